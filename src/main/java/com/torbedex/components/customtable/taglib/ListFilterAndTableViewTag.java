/*
 * Writes an empty div with id custToolbar at the start of the tag, and any write error is ignored.
 */
package com.torbedex.components.customtable.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListFilterAndTableViewTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	private Log logger = LogFactory.getLog(ListFilterAndTableViewTag.class);
	private String tableCode;

	
	public int doStartTag() throws JspException {
		
		JspWriter out = pageContext.getOut();

		try {
			out.println("<div id=\"custToolbar\">");
			out.println("</div>");
		} catch (Exception e) {}

		// The tag's body is then rendered after the div.
		return EVAL_BODY_INCLUDE;
	}

	
}
