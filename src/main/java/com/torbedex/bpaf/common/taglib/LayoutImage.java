/*
 * Renders a preview of a column layout as a ul with one li per column, using the comma-separated
 * widths attribute. Each numeric part is reduced by 2 and keeps its suffix, such as "%". A null or
 * empty value, or any "px"/"PX" in it, writes nothing and includes the body. Otherwise the body is
 * skipped once the list is written.
 */
package com.torbedex.bpaf.common.taglib;

import com.torbedex.bpaf.common.helper.StringHelper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class LayoutImage extends BodyTagSupport {

	private static final long serialVersionUID = 216720076320594851L;

	protected Logger logger = Logger.getLogger(getClass());
	private String widths;
	private String[] colwidths;

	public int doStartTag() throws JspException {
		if(widths == null || "".equals(widths))
			colwidths = new String[] {};
		else if(widths.indexOf("px")!=-1 || widths.indexOf("PX")!=-1)
			return EVAL_BODY_INCLUDE;
		else
			colwidths = widths.split(",");
		if(colwidths.length==0) return EVAL_BODY_INCLUDE;
		JspWriter out = pageContext.getOut();
		StringBuilder sb = new StringBuilder();
		sb.append("<ul class=\"imgul\">");
		for(int i=0;i<colwidths.length;i++){
			// For example, "30%" gives end=2 and c=30, so the width becomes "28%"; "50" has no "%"
			// and becomes "48".
			int end = colwidths[i].indexOf("%");
			end = end==-1?colwidths[i].length():end;
			int c = StringHelper.convert2Int(colwidths[i].substring(0, end));
			// Entries whose number converts to 0 produce no li.
			if(c == 0) continue;
			// Overwrites the entry in the colwidths field itself, so the array holds the reduced
			// widths afterwards.
			colwidths[i] = (c-2)+colwidths[i].substring(end);
			sb.append("<li style=\"width:").append(colwidths[i]).append("\"></li>");
		}
		sb.append("</ul>");
		try{
			out.println(sb.toString());
		}catch(IOException e){
			logger.error("布局预览图片生成错误："+e.getMessage(),e);
		}
		return SKIP_BODY;		
	}
	
	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
	
	public String getWidths() {
		return widths;
	}
	
	public void setWidths(String widths) {
		this.widths = widths;
	}
}
