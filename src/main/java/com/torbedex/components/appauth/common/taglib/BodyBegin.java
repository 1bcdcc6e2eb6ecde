/*
 * Writes an opening HTML body tag when the tag ends, built from attributes that the container sets
 * through the setters before doEndTag runs. The hidden flag picks an inline style that hides
 * overflow. Non-empty onload and onunload strings are copied into event attributes. The prompt
 * flag adds an onbeforeunload handler that returns the result of the page script isClose().
 */
package com.torbedex.components.appauth.common.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 生成页面body开始标签的JSP标签
 */
public class BodyBegin extends BodyTagSupport {
	private static final long serialVersionUID = 341188493966140320L;
	
	//在页面加载时调用的JavaScript函数,由使用者去设定
	private String onload;
	//在页面退出时调用的JavaScript函数,由使用者去设定
	private String onunload;
	//提示是否保存 默认提示
	private boolean prompt = true ;
	//帮助路径
	private String helpPath;
	
	//控制隐藏水平滚动条
	private boolean hidden =false;

	/**
     * 取得帮助路径getter方法 
     * @return String 
     */
    public String getHelpPath() {
        return helpPath;
    }

    /**
     * 设置帮助路径setter方法 
     * @param helpPath
     */
    public void setHelpPath(String helpPath) {
        this.helpPath = helpPath;
    }

    /**
	 * 重写BodyTagSupport的doEndTag()方法,以生成body标签
	 * 获得页面加载或退出时见调用JavaScript函数,并写入到界面中去
	 */
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer buf = new StringBuffer();
			
			// With hidden true the tag starts with a style that hides overflow; otherwise it
			// starts with a trailing space. Either way, each attribute appended next begins with
			// its own space.
			if(this.hidden){
				buf.append("<body  style='overflow:hidden'");
			} else {
				buf.append("<body "); 
			}
			
			// Null and empty strings both leave the attribute out; the value is inserted as
			// written inside double quotes, e.g. onload init() yields onload="init()".
			if(this.onload != null && !this.onload.equals("")) {
				buf.append(" onload=\"" + onload + "\"");
			}
			if(this.onunload != null && !this.onunload.equals("")) {
				buf.append(" onunload=\"" + onunload + "\"");
			}
			// The prompt flag defaults to true, so the beforeunload handler is written unless the
			// page sets it to false.
			if(this.prompt) {
				buf.append(" onbeforeunload='return(isClose())'");
			}
			buf.append(">");
			out.println(buf.toString());
		} catch(Exception e) {
			// Any failure, including an IOException from the writer, is rethrown as JspException
			// with the original message and cause.
			throw new JspException(e.getMessage(), e);
		}
		// EVAL_PAGE lets the container go on processing the rest of the page after this tag.
		return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
	}

	public String getOnload() {
		return onload;
	}

	public void setOnload(String onload) {
		this.onload = onload;
	}

	public String getOnunload() {
		return onunload;
	}

	public void setOnunload(String onunload) {
		this.onunload = onunload;
	}

	public boolean isPrompt() {
		return prompt;
	}

	public void setPrompt(boolean prompt) {
		this.prompt = prompt;
	}
	
	private boolean oncontextmenu =false ;

	public boolean isOncontextmenu() {
		return oncontextmenu;
	}

	public void setOncontextmenu(boolean oncontextmenu) {
		this.oncontextmenu = oncontextmenu;
	}

    /**
     * 取得控制隐藏水平滚动条getter方法 
     * @return boolean 
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * 设置控制隐藏水平滚动条setter方法 
     * @param hidden
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
	
}
