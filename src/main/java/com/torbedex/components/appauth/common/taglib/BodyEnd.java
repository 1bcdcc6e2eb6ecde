/*
 * Writes the closing body tag and, when a non-empty form id is set, a script that reports edits
 * whenever an element of that form changes. The script looks up the form by id and stores it in a
 * global named EVENT_ followed by the form id. It then gives every element without its own
 * onchange handler one that calls the page function changeEditModel().
 */
package com.torbedex.components.appauth.common.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class BodyEnd extends BodyTagSupport {

	private static final long serialVersionUID = -2824338186609113140L;
	// 表单id 准备在 加载是调用 JS 判断表单内容是否修改 以便给予 保存提示
	private String formId = "";

	private boolean savePrompt = false;
	
	private boolean exception= false;
	
	private String validationId ="" ;
	
	private boolean powerButton =true ;
	
	private boolean runFlow =false;

	public boolean isRunFlow() {
		return runFlow;
	}

	public void setRunFlow(boolean runFlow) {
		this.runFlow = runFlow;
	}

	public boolean isPowerButton() {
		return powerButton;
	}

	public void setPowerButton(boolean powerButton) {
		this.powerButton = powerButton;
	}

	public String getValidationId() {
		return validationId;
	}

	public void setValidationId(String validationId) {
		this.validationId = validationId;
	}

	public boolean isSavePrompt() {
		return savePrompt;
	}

	public void setSavePrompt(boolean savePrompt) {
		this.savePrompt = savePrompt;
	}

	public String getFormId() {
		return formId;
	}
	
	public void setFormId(String formId) {
		this.formId = formId;
	}

	public boolean isException() {
		return exception;
	}

	public void setException(boolean exception) {
		this.exception = exception;
	}


	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer buf = new StringBuffer();
			
			buf.append("</body>\n");
			
			// The script follows </body> and runs as it is parsed, so the form must appear earlier
			// in the page; e.g. formId f1 yields var EVENT_f1= document.getElementById("f1").
			if(this.getFormId()!=null && !this.getFormId().equals("")){
				buf.append("<script  type=\"text/javascript\" language=\"JavaScript\">\n");
				buf.append("var EVENT_").append(this.getFormId()).append(
				"= document.getElementById(\"").append(this.getFormId()).append("\")\n");
				buf.append(" var ALL_ELEMENT_EVENT= EVENT_").append(this.getFormId()).append(".elements\n");
				buf.append("for(var i=0;i<ALL_ELEMENT_EVENT.length;i++){ \n");
				// Existing onchange handlers are left in place, so only elements without one are
				// made to call changeEditModel().
				buf.append(" if(ALL_ELEMENT_EVENT[i].onchange==null) { \n");
				buf.append(" ALL_ELEMENT_EVENT[i].onchange=function() {changeEditModel(); }\n");
				buf.append(" }\n  }\n");
				buf.append("</script>\n");
			}
			
			out.println(buf.toString());
		} catch(Exception e) {
			// Any failure, including an IOException from the writer, is wrapped as the cause of a
			// JspException.
			throw new JspException(e);
			
		}
		return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
	}
	
}
