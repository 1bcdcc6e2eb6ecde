/*
 * A JSP tag that writes the workflow's hidden form data at most once per request. It first emits a
 * script that calls overwrite_submit() on window load, using attachEvent when the page global
 * _isIE is true and addEventListener otherwise. It then prints the hidden HTML from WFWebHelper
 * and marks the request with the attribute hasWfInfoHidden = "Y". Any later WfInfo tag in the same
 * request sees that mark and writes nothing.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 工作流信息面板（隐藏）
 * 
 */
public class WfInfo extends BodyTagSupport {
    private static final long serialVersionUID = 7300747235138828870L;
    private Logger logger = Logger.getLogger(WfInfo.class);

    public int doStartTag() {
	return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
	WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);

	String hasWfInfoHidden = StringHelper.doWithNull(request.getAttribute("hasWfInfoHidden"));
	// This guard is what keeps the hidden fields from being written twice when the tag is used
	// more than once, e.g. in an included page.
	if ("Y".equals(hasWfInfoHidden))
	    return EVAL_PAGE;

	JspWriter out = pageContext.getOut();

	StringBuffer js = new StringBuffer();

	js.append("\n<script type=\"text/javascript\" language=\"javascript\">");
	// The generated script relies on _isIE and overwrite_submit being defined as page globals: the
	// first when this script runs, the second by load time.
	js.append("\nif(_isIE)");
	js.append("\n\twindow.attachEvent('onload',new Function('overwrite_submit();'));");
	js.append("\nelse");
	js.append("\n\twindow.addEventListener('load',new Function('overwrite_submit();'),false);");
	js.append("\n</script>\n");

	try {
	    out.println(js.toString());
	} catch (IOException e) {
	    logger.error(e);
	}

	StringBuffer sb = new StringBuffer();
	sb.append(wfWebHelper.getHiddenHtml());

	try {
	    out.println(sb.toString());
	    // The mark is set only after the hidden HTML prints successfully. If that print fails, a
	    // later tag will write both the script and the fields again.
	    request.setAttribute("hasWfInfoHidden", "Y");
	} catch (IOException e) {
	    logger.error(e);
	}

	return EVAL_PAGE;
    }
}
