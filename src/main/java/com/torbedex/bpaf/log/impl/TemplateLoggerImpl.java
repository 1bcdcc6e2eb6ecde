/*
 * Turns a log template into a log record. isExecute decides from request parameters whether to log
 * at all. before() and after() each call getInfo() to gather the primary object or objects, plus
 * one list of sub rows per sub-config, when the template's log status asks for that phase.
 * Parameters are resolved from the request, the session, the logon object or the current primary.
 * getInfo(befores, afters) then builds an "xml:"-prefixed log element. For a status of exactly
 * "before" or "after" it dumps every captured row. For any other status it pairs before and after
 * rows by key and emits each pair through getPrimaryInfo and getSubInfo.
 */
package com.torbedex.bpaf.log.impl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.Logger;
import com.torbedex.bpaf.log.model.ConfigVO;
import com.torbedex.bpaf.log.model.FieldVO;
import com.torbedex.bpaf.log.model.HQLVO;
import com.torbedex.bpaf.log.model.InfoVO;
import com.torbedex.bpaf.log.model.LogVO;
import com.torbedex.bpaf.log.model.MethodVO;
import com.torbedex.bpaf.log.model.ParamVO;
import com.torbedex.bpaf.log.model.SQLVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于日志模板配置，实现日志基类中的抽象方法
 */
public class TemplateLoggerImpl extends Logger {
	private static final long serialVersionUID = 6503977454237836188L;

	/**
	 * Hands the LogVO to the Logger base class; its template is read again by every method here.
	 */
	public TemplateLoggerImpl(LogVO log){
		super(log);
	}
	
	/**
	 * 是否执行日记记录
	 * @return boolean
	 * @throws LogException 
	 */
	@Override
	public boolean isExecute() throws LogException {
		// The status is either "always", or "condition:" followed by one expression. An expression
		// is a chain of name=value or name!=value tests joined by && or by ||. Mixing the two
		// joiners is not supported, because && is tested first and wins.
		String executestatus = log.getTemplate().getExecutestatus();
		if ("always".equalsIgnoreCase(executestatus)){//如果是always则直接返回true
			return true;
		}else if (executestatus != null && executestatus.startsWith("condition")){//如果是condition则要拆分后进入逻辑判断
			// Removes every "condition:" occurrence, so "condition:type=1" becomes "type=1".
			String condition = executestatus.replaceAll("condition\\:", "");
			// AND mode: any failing test returns false at once. For example, "type=1&&id!=null"
			// needs request parameter type to equal "1" and id to be non-blank.
			if (condition.indexOf("&&") > -1){
				String[] css = condition.split("\\&\\&");
				for (int i = 0;i < css.length;i ++){
					// "!=" must be checked before "=", because every "!=" term also contains "="
					// and would otherwise be split on the wrong operator.
					if (css[i].indexOf("!=") > -1){
						String[] cs = css[i].split("\\!\\=");
						String v = this.getRequestParameterValues(cs[0],",");
						// A right-hand side of '' or null means "must be non-empty". A blank
						// value, or the literal text "null", fails the test.
						if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示非空
							if (v == null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
								return false;
							}
						}else{
							// Any other right-hand side is compared as an exact, case-sensitive
							// string against the parameter value joined with commas.
							if (cs[1].equals(v)){
								return false;
							}
						}
					}else if (css[i].indexOf("=") > -1){
						String[] cs = css[i].split("\\=");
						String v = this.getRequestParameterValues(cs[0],",");
						if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示空||v==没长度
							if (v != null && !"".equals(v.trim()) && !"null".equalsIgnoreCase(v.trim())){
								return false;
							}
						}else{
							if (!cs[1].equals(v)){
								return false;
							}
						}
					}
				}
				return true;
			}else if (condition.indexOf("||") > -1){
				String[] css = condition.split("\\|\\|");
				for (int i = 0;i < css.length;i ++){
					if (css[i].indexOf("!=") > -1){
						String[] cs = css[i].split("\\!\\=");
						String v = this.getRequestParameterValues(cs[0],",");
						if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示非空||v==有长度
							// In this mode "non-empty" only rejects null or blank values, so a
							// parameter whose text is "null" still satisfies it.
							if (v != null && !"".equals(v.trim())){
								return true;
							}
						}else{//不等于预设值
							if (!cs[1].equals(v)){
								return true;
							}
						}
					}else if (css[i].indexOf("=") > -1){
						String[] cs = css[i].split("\\=");
						String v = this.getRequestParameterValues(cs[0],",");
						if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示空||v==没长度
							if (v == null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
								return true;
							}
						}else{
							if (cs[1].equals(v)){
								return true;
							}
						}
					}
				}
				return false;
			}else{
				if (condition.indexOf("!=") > -1){
					String[] cs = condition.split("\\!\\=");
					String v = this.getRequestParameterValues(cs[0],",");
					if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示非空||v==有长度
						if (v != null && !"".equals(v.trim())){
							return true;
						}
					}else{
						if (!cs[1].equals(v)){
							return true;
						}
					}
				}else if (condition.indexOf("=") > -1){
					String[] cs = condition.split("\\=");
					String v = this.getRequestParameterValues(cs[0],",");
					if ("''".equalsIgnoreCase(cs[1]) || "null".equalsIgnoreCase(cs[1])){//表示空||v==没长度
						if (v == null || "".equals(v.trim()) || "null".equalsIgnoreCase(v.trim())){
							return true;
						}
					}else{
						if (cs[1].equals(v)){
							return true;
						}
					}
				}
			}
		}
		// Reached for a null status, any status other than "always" or "condition…", a failed
		// single test, or a term with no operator.
		return false;
	}

	/**
	 * Resolves each ParamVO, in list order, into the positional argument array used by the SQL,
	 * HQL and method calls, so the list order must match the placeholders or the method signature.
	 */
	private Object[] doParams(List<ParamVO> paramList,Object primary) throws LogException{
		Object[] pvalues = new Object[paramList.size()];
		for (int i = 0;i < paramList.size();i ++){
			ParamVO param = paramList.get(i);
			String pname = param.getName();
			String pfrom = param.getFrom();
			Object pvalue = null;
			if ("request.getParameter".equalsIgnoreCase(pfrom)){
				pvalue = this.getRequestParameterValues(pname,",");
			}else if ("session.getAttribute".equalsIgnoreCase(pfrom)){
				// A dotted name reads a session attribute and then a property of it. For example,
				// "user.id" reads attribute "user" and then its "id" property through objectValue.
				int index = pname.indexOf(".");
				if (index > -1){
					Object o = this.getSessionAttribute(pname.substring(0,index));
					pvalue = this.objectValue(o, pname.substring(index + 1));
				}else{
					pvalue = this.getSessionAttribute(pname);
				}
			}else if ("LOGONVO".equalsIgnoreCase(pfrom)){
				pvalue = this.objectValue(this.getLogon(), pname);
			}else if ("primary".equalsIgnoreCase(pfrom)){
				// "primary" reads a property of the current primary object; getInfo passes null
				// here when it resolves the primary itself.
				pvalue = this.objectValue(primary, pname);
			}
			// An unknown source leaves the value null, so it is reported here too. Any unresolved
			// parameter aborts the whole query instead of passing null.
			if (pvalue == null){
				throw new LogException("无法获取到参数:key=" + pname + ",from=" + pfrom);
			}
			pvalues[i] = pvalue;
		}
		return pvalues;
	}
	
	private Object doSQL(SQLVO sql,Object primary) throws LogException{
		String value = sql.getValue();
		String from = sql.getFrom();
		List<ParamVO> paramList = sql.getParamList();
		Object[] pvalues = this.doParams(paramList, primary);
		
		// The statement text and the resolved arguments go to logService.doSQL, and its result is
		// returned as is.
		if ("bpaf".equalsIgnoreCase(from)){
			return this.logService.doSQL(value, pvalues);
		}else if ("urms".equalsIgnoreCase(from)){
			
		}else if ("wfcsvc".equalsIgnoreCase(from)){
			
		}else if ("esb".equalsIgnoreCase(from)){
			
		}else if ("bpse".equalsIgnoreCase(from)){
			
		}
		return null;
	}
	
	/**
	 * Runs an HQL query. "bpaf" uses logService directly; "urms" and "wfcsvc" go through their
	 * adaptors and unwrap the page list.
	 */
	private Object doHQL(HQLVO hql,Object primary) throws LogException{
		String value = hql.getValue();
		String from = hql.getFrom();
		List<ParamVO> paramList = hql.getParamList();
		Object[] pvalues = this.doParams(paramList, primary);
		
		if ("bpaf".equalsIgnoreCase(from)){
			return this.logService.doFind(value, pvalues);
		}else if ("urms".equalsIgnoreCase(from)){
			// Adaptor failures are logged and turned into null. getInfo then stores that null as a
			// single-element list.
			try {
				return this.urmsAdaptor.doFind(value, pvalues).getPageList();
			} catch (Exception e) {
				this.error("日志通过hql查询方式获取数据-调用urmsAdaptor.doFind时出错:" + value, e);
				return null;
			}
		}else if ("wfcsvc".equalsIgnoreCase(from)){
			try {
				return this.wfeAdaptor.doFind(value, pvalues).getPageList();
			} catch (Exception e) {
				this.error("日志通过hql查询方式获取数据-wfeAdaptor.doFind时出错:" + value, e);
				return null;
			}
		}else if ("esb".equalsIgnoreCase(from)){
			
		}else if ("bpse".equalsIgnoreCase(from)){
			
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object doMethod(MethodVO method,Object primary) throws LogException{
		String value = method.getValue();
		String from = method.getFrom();
		// from names a Spring bean, and value names a public method on that bean's runtime class.
		Object bean = SpringHelper.getBean(from);
		Class clazz = bean.getClass();
		List<ParamVO> paramList = method.getParamList();
		Object[] pvalues = this.doParams(paramList, primary);
		Class[] argsClass = new Class[pvalues.length];
		// Argument types come from the runtime classes of the values, which doParams guarantees
		// are non-null. getMethod needs an exact match, so a method declared with a supertype or
		// primitive parameter will not be found.
		for (int i = 0,j = pvalues.length;i < j;i ++ ){
			// Calendar values are widened to Calendar.class because their runtime class is a
			// concrete subclass such as GregorianCalendar, which would not match a Calendar
			// parameter.
			if (pvalues[i] instanceof Calendar) {  
                argsClass[i] = Calendar.class;  
            }else{
            	argsClass[i] = pvalues[i].getClass();  
            }
		}
		// A missing method or an exception thrown by the target is logged, and null is returned.
		try {
			Method m = clazz.getMethod(value, argsClass);
			return m.invoke(bean, pvalues);
		} catch (Exception e) {
			this.error("日志通过方法来获取数据时出错:" + value, e);
			return null;
		} 
	}

	/**
	 * Collects the named request parameters into a map from name to comma-joined value, used as
	 * the primary or a sub object.
	 */
	private Map<String,String> doRequest(List<ParamVO> paramList) throws LogException{
		Map<String,String> map = new HashMap<String,String>();
		for (ParamVO paramVO:paramList){
			String key = paramVO.getName();
			String value = this.getRequestParameterValues(key, ",");
			map.put(key, value);
		}
		return map;
	}
	/**
	 * 功能描述：获取一个日志需要纪录的字段信息
	 * @return
	 */
	private List<InfoVO> getInfo(){
		List<InfoVO> infoList = new ArrayList<InfoVO>();
		
		// The primary config is resolved once, with no primary object available, so its parameters
		// cannot use the "primary" source.
		ConfigVO primary = this.log.getTemplate().getPrimary();
		
		Object primaryObj = null;
		try { 
			if ("method".equalsIgnoreCase(primary.getFrom())){
				MethodVO method = primary.getMethod();
				primaryObj = this.doMethod(method,null);
			}else if ("hql".equalsIgnoreCase(primary.getFrom())){
				HQLVO hql= primary.getHql();
				primaryObj = this.doHQL(hql,null);
			}else if ("sql".equalsIgnoreCase(primary.getFrom())){
				SQLVO sql = primary.getSql();
				primaryObj = this.doSQL(sql,null);
			}else if ("LOGONVO".equalsIgnoreCase(primary.getFrom())){
				primaryObj = this.getLogon();
			}else if ("session.getAttribute".equalsIgnoreCase(primary.getFrom())){
				primaryObj = this.getSessionAttribute(primary.getSessionGetAttribute());
			}else if ("request.getAttribute".equalsIgnoreCase(primary.getFrom())){
				primaryObj = this.getRequestAttribute(primary.getRequestGetAttribute());
			}else if ("request.getParameter".equalsIgnoreCase(primary.getFrom())){
				primaryObj = this.doRequest(primary.getReqParamList());
			}
		} catch (LogException e) {
			this.logger.error("日志模板获取主表数据错误",e);
		}
			
		// Normalises the result to a list. An array is copied, a List is used directly, and
		// anything else, including null, becomes a one-element list. A failed lookup therefore
		// still yields one InfoVO with a null primary.
		List primaryList= new ArrayList();
		if (primaryObj instanceof Object[]){	//如果对象是一个对象数组
			primaryList.addAll((Collection) Arrays.asList((Object[])primaryObj));
		}else if (primaryObj instanceof List){
			primaryList = (List)primaryObj;
		}else{
			primaryList.add(primaryObj);
		}
		for (Object o:primaryList){
			InfoVO info  = new InfoVO();
			info.setPrimary(o);
			
			//读取所有的配置子项
			List<ConfigVO> subConfigList = this.log.getTemplate().getSubConfigList();
			// Each sub-config is resolved once per primary object, so sub queries can take
			// parameters from that primary.
			for (ConfigVO configVO:subConfigList){
				try {
					Object subObj = null;
					if ("method".equalsIgnoreCase(configVO.getFrom())){
						MethodVO method = configVO.getMethod();
						subObj = this.doMethod(method,o);
					}else if ("hql".equalsIgnoreCase(configVO.getFrom())){
						HQLVO hql= configVO.getHql();
						subObj = this.doHQL(hql,o);
					}else if ("sql".equalsIgnoreCase(configVO.getFrom())){
						SQLVO sql = configVO.getSql();
						subObj = this.doSQL(sql,o);
					}else if ("LOGONVO".equalsIgnoreCase(configVO.getFrom())){
						subObj = this.getLogon();
					}else if ("session.getAttribute".equalsIgnoreCase(configVO.getFrom())){
						subObj = this.getSessionAttribute(configVO.getSessionGetAttribute());
					}else if ("request.getAttribute".equalsIgnoreCase(configVO.getFrom())){
						subObj = this.getRequestAttribute(configVO.getRequestGetAttribute());
					}else if ("request.getParameter".equalsIgnoreCase(configVO.getFrom())){
						subObj = this.doRequest(configVO.getReqParamList());
					}
					// Sub results are normalised the same way as the primary result.
					List<Object> subObjList= new ArrayList<Object>();
					if (subObj instanceof Object[]){	//如果对象是一个对象数组
						subObjList.addAll((Collection) Arrays.asList((Object[])subObj));
					}else if (subObj instanceof List){
						subObjList = (List)subObj;
					}else{
						subObjList.add(subObj);
					}
					info.addSub(subObjList);
				} catch (LogException e) {
					this.logger.error("日志模板获取子表数据错误",e);
					// An empty list keeps info.getSubList() index-aligned with getSubConfigList(),
					// which the XML builders rely on.
					info.addSub(new ArrayList<Object>());
				}
			}
			infoList.add(info);
		}
		return infoList;
	}
	
	/**
	 * 在执行方法之前获取日志信息
	 * @return List<InfoVO>
	 * @throws LogException 
	 */
	@Override
	public List<InfoVO> before() throws LogException {
		List<InfoVO> infoList = new ArrayList<InfoVO>();
		try{
			String logstatus = this.log.getTemplate().getLogstatus();
			// startsWith lets a combined status that begins with "before" capture data here too.
			// Any exception, such as a null status, is logged and an empty list is returned.
			if (logstatus.startsWith("before")){		//只要是在该方法之前记录的日志则将数据取出
				infoList = this.getInfo();
			}
		}catch(Exception e){
			this.error(e.getMessage(), e);
		}
		return infoList;
	}

	/**
	 * 方法执行之后获取日志信息
	 * @return List<InfoVO>
	 * @throws LogException 
	 */
	@Override
	public List<InfoVO> after() throws LogException {
		List<InfoVO> infoList = new ArrayList<InfoVO>();
		try{
			String logstatus = this.log.getTemplate().getLogstatus();
			// The counterpart of before(): every status ending in "after" captures data once the
			// method has run.
			if (logstatus.endsWith("after")){		//只要是在该方法之后记录的日志则将数据取出
				infoList = this.getInfo();
			}
		}catch(Exception e){
			this.error(e.getMessage(), e);
		}
		return infoList;
	}

	/**
	 * 获取信息
	 * @param befores
	 * @param afters
	 * @return String
	 * @throws LogException 
	 */
	@Override
	public String getInfo(List<InfoVO> befores, List<InfoVO> afters) throws LogException {
		// The output is a string beginning with "xml:" followed by one log element carrying the
		// template's status.
		StringBuffer sb = new StringBuffer("xml:");
		String logstatus = this.log.getTemplate().getLogstatus();
		sb.append("<log status=\"").append(logstatus).append("\">");
		if ("before".equalsIgnoreCase(logstatus) || "after".equalsIgnoreCase(logstatus)){		//如果仅仅是前或是后，则直接将所有数据显示出来（不用作比较）
			ConfigVO config = this.log.getTemplate().getPrimary();
			List<FieldVO> pfieldList = config.getFieldList();
			List<ConfigVO> subConfigList = this.log.getTemplate().getSubConfigList();
			
			// In single-phase mode only the matching list is used, and each field is rendered with
			// null as the after value.
			List<InfoVO> list = "before".equalsIgnoreCase(logstatus)?befores:afters;
			for (InfoVO info:list){
				Object pInfo = info.getPrimary();
				sb.append("<primary title=\"").append(config.getTitle()).append("\">");
				sb.append("<info>");
				
				for (FieldVO fieldVO:pfieldList){
					sb.append(getFieldInfo(fieldVO,pInfo,null));
				}
				sb.append("</info>");
				
				List<List<Object>> subList = info.getSubList();
				for (int i = 0;i < subConfigList.size();i ++){
					ConfigVO subConfig = subConfigList.get(i);
					List<FieldVO> subfieldList = subConfig.getFieldList();
					sb.append("<sub title=\"").append(subConfig.getTitle()).append("\">");
					// subList.get(i) assumes getInfo() added exactly one sub list per sub-config,
					// in the same order.
					List subObjList = subList.get(i);
					
					for (Object subInfo:subObjList){
						sb.append("<info>");
						for (FieldVO fieldVO:subfieldList){
							sb.append(getFieldInfo(fieldVO,subInfo,null));
						}
						sb.append("</info>");
					}
					sb.append("</sub>");
				}
				sb.append("</primary>");
			}
		}else{
			ConfigVO config = this.log.getTemplate().getPrimary();
			List<FieldVO> primaryFields = config.getPrimaryFields();	//获取主表的主键值
			
			Map<String,InfoVO> beforeMap = new HashMap<String,InfoVO>();
			for (InfoVO info:befores){
				Object p = info.getPrimary();
				StringBuffer key = new StringBuffer();
				for (FieldVO fieldVO:primaryFields){
					key.append(changeValue(objectValue(p,fieldVO.getName())));
				}
				beforeMap.put(key.toString(), info);
				// Runs for every before row, so the appid ends up derived from the last key
				// iterated.
				this.setAppid(key.toString());	//获取本次日志记录的appid
			}
			Map<String,InfoVO> afterMap = new HashMap<String,InfoVO>();
			for (InfoVO info:afters){
				Object p = info.getPrimary();
				StringBuffer key = new StringBuffer();
				for (FieldVO fieldVO:primaryFields){
					key.append(changeValue(objectValue(p,fieldVO.getName())));
				}
				afterMap.put(key.toString(), info);
			}
			
			Set<String> keySet = beforeMap.keySet();
			for (String key:keySet){
				InfoVO before = beforeMap.get(key);
				// remove takes matched rows out of afterMap, so the second loop emits only rows
				// that exist after but not before. Rows found only before are emitted with a null
				// after.
				InfoVO after = afterMap.remove(key);
				sb.append(this.getPrimaryInfo(config, before, after));
			}
			// Output order follows HashMap iteration, not the order the rows were captured in.
			keySet = afterMap.keySet();
			for (String key:keySet){
				InfoVO before = null;
				InfoVO after = afterMap.get(key);
				sb.append(this.getPrimaryInfo(config, before, after));
			}
		}
		sb.append("</log>");
		return sb.toString();
	}
	/**
	 * 获取主表数据
	 * @param config
	 * @param before
	 * @param after
	 * @return String
	 * @throws LogException 
	 */
	private String getPrimaryInfo(ConfigVO config,InfoVO before,InfoVO after) throws LogException{
		StringBuffer sb = new StringBuffer();
		// A missing side becomes an empty InfoVO with one empty sub list per sub-config. This lets
		// the indexed lookups below work for records that were only added or only removed.
		if (before == null){
			before = new InfoVO();
			for (int i = 0;i < this.log.getTemplate().getSubConfigList().size();i ++){
				before.addSub(new ArrayList<Object>());
			}
		}
		if (after == null){
			after = new InfoVO();
			for (int i = 0;i < this.log.getTemplate().getSubConfigList().size();i ++){
				after.addSub(new ArrayList<Object>());
			}
		}
		List<FieldVO> pfieldList = config.getFieldList();
		List<ConfigVO> subConfigList = this.log.getTemplate().getSubConfigList();
		sb.append("<primary title=\"").append(config.getTitle()).append("\">");
		StringBuffer info=new StringBuffer();
		for (FieldVO fieldVO:pfieldList){
			// Each primary field is rendered from the before and after primaries together. The
			// <info> element is written only when that produces some text.
			info.append(getFieldInfo(fieldVO,before.getPrimary(),after.getPrimary()));
		}
		if (info.length() > 0){
			sb.append("<info>").append(info.toString()).append("</info>");
		}
		//将明细的数据进行过滤
		List<Map<String,Object>> beforeSubMapList = new ArrayList<Map<String,Object>>();
		List<Map<String,Object>> afterSubMapList = new ArrayList<Map<String,Object>>();
		
		List<List<Object>> beforeSubList = before.getSubList();
		List<List<Object>> afterSubList = after.getSubList();
		
		// For each sub-config, before and after rows are keyed by that config's own primary
		// fields, just as primary records are. Rows with the same key collapse into one, and the
		// last one wins.
		for (int i = 0;i < subConfigList.size();i ++){
			ConfigVO subConfig = subConfigList.get(i);
			List<FieldVO> subPrimaryFields = subConfig.getPrimaryFields();
			Map<String,Object> beforeSubMap = new HashMap<String,Object>();
			List<Object> beforeSubObjList = beforeSubList.get(i);
			for (Object subInfo:beforeSubObjList){
				StringBuffer subKey = new StringBuffer();
				for (FieldVO fieldVO:subPrimaryFields){
					subKey.append(changeValue(objectValue(subInfo,fieldVO.getName())));
				}
				beforeSubMap.put(subKey.toString(), subInfo);
			}
			beforeSubMapList.add(beforeSubMap);

			Map<String,Object> afterSubMap = new HashMap<String,Object>();
			List<Object> afterSubObjList = afterSubList.get(i);
			for (Object subInfo:afterSubObjList){
				StringBuffer subKey = new StringBuffer();
				for (FieldVO fieldVO:subPrimaryFields){
					subKey.append(changeValue(objectValue(subInfo,fieldVO.getName())));
				}
				afterSubMap.put(subKey.toString(), subInfo);
			}
			afterSubMapList.add(afterSubMap);
		}
		
		// Each sub-config always produces a sub element, even an empty one. Inside it, matched and
		// before-only rows come first, then after-only rows left in the after map.
		for (int i = 0;i < beforeSubMapList.size();i ++){
			Map<String,Object> beforeSubMap = beforeSubMapList.get(i);
			Map<String,Object> afterSubMap = afterSubMapList.get(i);
			ConfigVO subConfig = subConfigList.get(i);
			sb.append("<sub title=\"").append(subConfig.getTitle()).append("\">");
			Set<String> subSeySet = beforeSubMap.keySet();
			for (String subKey:subSeySet){
				Object beforeSub = beforeSubMap.get(subKey);
				Object afterSub = afterSubMap.remove(subKey);
				sb.append(this.getSubInfo(subConfig, beforeSub, afterSub));
			}
			subSeySet = afterSubMap.keySet();
			for (String subKey:subSeySet){
				Object beforeSub = null;
				Object afterSub = afterSubMap.get(subKey);
				sb.append(this.getSubInfo(subConfig, beforeSub, afterSub));
			}
			sb.append("</sub>");
		}
		sb.append("</primary>");
		return sb.toString();
	}
	
	/**
	 * 获取明细信息
	 * @param subConfig
	 * @param beforeSub
	 * @param afterSub
	 * @return String
	 * @throws LogException 
	 */
	private String getSubInfo(ConfigVO subConfig,Object beforeSub,Object afterSub) throws LogException{
		// Renders one sub row from its before and after objects, either of which may be null. It
		// returns an empty string when no field produced output, so such rows add nothing to the
		// sub element.
		StringBuffer sb = new StringBuffer();
		List<FieldVO> subfieldList = subConfig.getFieldList();
		StringBuffer info = new StringBuffer();
		
		for (FieldVO fieldVO:subfieldList){
			info.append(getFieldInfo(fieldVO,beforeSub,afterSub));
		}
		if (info.length() > 0){
			sb.append("<info>").append(info.toString()).append("</info>");
		}
		return sb.toString();
	}
}
