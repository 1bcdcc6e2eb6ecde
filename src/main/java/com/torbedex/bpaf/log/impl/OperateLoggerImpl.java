/*
 * Decides whether an operation log entry is written, from the execute status in the LogVO that the
 * constructor hands to Logger. isExecute reads that status: "always" turns logging on, and a
 * "condition:" rule compares request parameters with literal values. before and after return null.
 * getInfo returns the operate info text unchanged and ignores both lists.
 */
package com.torbedex.bpaf.log.impl;

import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.Logger;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.log.model.LogVO;

import java.util.List;

public class OperateLoggerImpl extends Logger{

	private static final long serialVersionUID = -668850936573742042L;

	public OperateLoggerImpl(LogVO log){
		super(log);
	}

	public boolean isExecute() throws LogException {
		// "always" is matched case-insensitively, but a rule must start with lowercase
		// "condition"; any other status, including null, gives false.
		String executestatus = this.log.getOperate().getExecutestatus();
		//总是操作Log
		if("always".equalsIgnoreCase(executestatus))
			return true;
		//指定数据下，才操作Log
		else if(executestatus!=null && executestatus.startsWith("condition")){
			// Strips the prefix, so "condition:a=1&&b!=''" leaves "a=1&&b!=''". "&&" is tested
			// before "||", so a rule holding both is split only on "&&".
			String condition = executestatus.replaceAll("condition\\:","");
			if(condition.indexOf("&&")>-1){
				String[] css = condition.split("\\&\\&");
				for(int i=0;i<css.length;i++){
					// "!=" is tested before "=" because every "!=" clause also contains "="; a
					// clause with neither is skipped. Names and values are not trimmed.
					if(css[i].indexOf("!=")>-1){
						String[] cs = css[i].split("\\!\\=");
						String v = this.getRequestParameter(cs[0]);
						// The literals '' and null ask for an empty check: the parameter is
						// missing, blank after trimming, or the text null.
						if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
							if(v==null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
								return false;
							}
						}else{
							if(cs[1].equals(v))
								return false;
						}
					}else if(css[i].indexOf("=")>-1){
						String[] cs = css[i].split("\\=");
						String v = this.getRequestParameter(cs[0]);
						if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
							if(v!=null && !"".equals(v.trim()) && !"null".equalsIgnoreCase(v.trim())){
								return false;
							}
						}else{
							if(!cs[1].equals(v))
								return false;
						}
					}
				}
				// Reached only when no clause failed, so a=1&&b!='' with a=1 and b=x gives true.
				return true;
			}else if(condition.indexOf("||")>-1){
				String[] css = condition.split("\\|\\|");
				for(int i=0;i<css.length;i++){
					if(css[i].indexOf("!=")>-1){
						String[] cs = css[i].split("\\!\\=");
						String v = this.getRequestParameter(cs[0]);
						if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
							// In this branch a parameter holding the text null counts as present.
							if(v!=null && !"".equals(v.trim())){
								return true;
							}
						}else{
							if(!cs[1].equals(v))
								return true;
						}
					}else if(css[i].indexOf("=")>-1){
						String[] cs = css[i].split("\\=");
						String v = this.getRequestParameter(cs[0]);
						if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
							if(v==null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
								return true;
							}
						}else{
							if(cs[1].equals(v))
								return true;
						}
					}
				}
				return false;
			}else{
				if(condition.indexOf("!=")>-1){
					String[] cs = condition.split("\\!\\=");
					String v = this.getRequestParameter(cs[0]);
					if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
						if(v!=null && !"".equals(v.trim())){
							return true;
						}
					}else{
						if(!cs[1].equals(v))
							return true;
					}
				}else if(condition.indexOf("=")>-1){
					String[] cs = condition.split("\\=");
					String v = this.getRequestParameter(cs[0]);
					if("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){
						if(v==null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
							return true;
						}
					}else{
						if(cs[1].equals(v))
							return true;
					}
				}
				// A single clause that does not match, or has no operator, gives false.
				return false;
			}
		}
		return false;
	}

	public List<InfoVO> before() throws LogException {

		return null;
	}

	public List<InfoVO> after() throws LogException {

		return null;
	}

	public String getInfo(List<InfoVO> befores, List<InfoVO> afters) throws LogException {
		
		return this.log.getOperate().getInfo();
	}

}
