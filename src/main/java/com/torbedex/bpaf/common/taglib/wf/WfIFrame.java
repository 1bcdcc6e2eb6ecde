/*
 * Renders a JSP tag that writes an iframe whose address is the context path plus the given src,
 * with WFWebHelper's mapping parameters appended as query text. doStartTag checks src and skips
 * the body when it is blank, and doEndTag repeats the check and writes nothing in that case. The
 * other attributes are copied into the tag as written.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.WFWebHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 工作流嵌套页面Iframe
 * 
 */
public class WfIFrame extends BodyTagSupport {
    private static final long serialVersionUID = 7300747235138828870L;
    private Logger logger = Logger.getLogger(WfIFrame.class);

    private String id;
    private String name;
    private String src;
    private String width;
    private String height;
    /**
     * Unless set, frames are drawn with a border.
     */
    private String frameborder = "1";

    public void setFrameborder(String frameborder) {
	this.frameborder = frameborder;
    }

    public int doStartTag() {
	if ((src == null) || (src.trim().equals(""))) {
	    String message = "src 不可为空。";
	    // A JspException is built only to carry a stack trace into the log; it is not thrown, so
	    // the page goes on rendering.
	    logger.error(message, new JspException(message));
	    return SKIP_BODY;
	}
	return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
	if ((src == null) || (src.trim().equals(""))) {
	    return EVAL_PAGE;
	}
	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
	String baseURL = request.getContextPath();
	WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
	String realSrc = baseURL;
	// The separator depends on whether src already has a query; for example "/form.jsp?a=1"
	// becomes "<context>/form.jsp?a=1&" followed by the mapping text, and "/form.jsp" gets "?"
	// instead.
	if (src.indexOf("?") > -1) {
	    realSrc = realSrc + src + "&" + wfWebHelper.getMappingURL();
	} else {
	    realSrc = realSrc + src + "?" + wfWebHelper.getMappingURL();
	}

	JspWriter out = pageContext.getOut();
	StringBuffer sb = new StringBuffer();
	sb.append("<iframe src='" + realSrc + "' ");
	sb.append("id='" + id + "' ");
	sb.append("name='" + name + "' ");
	sb.append("width='" + width + "' ");
	sb.append("height='" + height + "' ");
	sb.append("frameborder='" + frameborder + "' ");
	sb.append("/>");

	try {
	    out.println(sb.toString());
	} catch (IOException e) {
	    logger.error(e);
	}

	return EVAL_PAGE;
    }

    public void release() {
	super.release();
    }

    public void setHeight(String height) {
	this.height = height;
    }

    public void setId(String id) {
	this.id = id;
    }

    public void setLogger(Logger logger) {
	this.logger = logger;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setWidth(String width) {
	this.width = width;
    }

    public void setSrc(String src) {
	this.src = src;
    }

}
