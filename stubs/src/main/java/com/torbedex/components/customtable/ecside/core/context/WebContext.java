/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the web request, session and page a table is rendered in.
 */
package com.torbedex.components.customtable.ecside.core.context;

import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

public class WebContext {
	private final PageContext pageContext;
	private final HttpServletRequest request;

	public WebContext(PageContext pageContext) {
		this.pageContext = pageContext;
		this.request = (HttpServletRequest) pageContext.getRequest();
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public ServletContext getServletContext() {
		return pageContext.getServletContext();
	}

	public String getInitParameter(String name) {
		return getServletContext().getInitParameter(name);
	}

	public Object getRequestAttribute(String name) {
		return request.getAttribute(name);
	}

	public void setRequestAttribute(String name, Object value) {
		request.setAttribute(name, value);
	}

	public Object getSessionAttribute(String name) {
		return request.getSession().getAttribute(name);
	}

	public void setSessionAttribute(String name, Object value) {
		request.getSession().setAttribute(name, value);
	}




	public String getParameter(String name) {
		return request.getParameter(name);
	}

	/** name -> String[] */
	public Map getParameterMap() {
		return request.getParameterMap();
	}

	public Locale getLocale() {
		return request.getLocale();
	}

}
