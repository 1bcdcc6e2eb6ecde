/*
 * Struts form bean carrying string settings: msgtype, smscfg, mailcfg, memo and msgid. The
 * accessors do no checks or trimming, so null or blank values pass through unchanged.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class ContentCfgVo extends BaseStrutsForm {


	private String msgid;
	//½ÓÊÕ¶ÌÐÅµÄºÅÂë
    private String msgtype;
    //¶ÌÐÅÄÚÈÝ
    private String smscfg;
    //ÓÊ¼þÄÚÈÝ
    private String mailcfg;
    
    private String memo;
    
	/**
	 * Plain accessor pairs; each setter stores the given reference and each getter returns it.
	 */
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getMailcfg() {
		return mailcfg;
	}
	public void setMailcfg(String mailcfg) {
		this.mailcfg = mailcfg;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getSmscfg() {
		return smscfg;
	}
	public void setSmscfg(String smscfg) {
		this.smscfg = smscfg;
	}
    
}
