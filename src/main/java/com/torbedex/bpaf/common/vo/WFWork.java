/*
 * Holds one configured work view: title, name, path, system, paging values and a list of named
 * Forward entries. The static getForward picks a configured WFWork through URMSConfig, using a key
 * chosen by the first WFWebHelper check that returns true. It then resolves the requested forward
 * name to a path on that work. Finally it appends openSrc, system, cy and cs from the request as
 * URL-encoded query parameters and returns a Struts ActionForward.
 */
package com.torbedex.bpaf.common.vo;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

public class WFWork implements Serializable {
	
	private static final long serialVersionUID = -697605455210694556L;
	
	private String title;
	private String name;
	private String path;
	private String system;
	private int pageIndex;
	private int pageSize;
	/**
	 * Elements are Forward objects; getForward casts each one.
	 */
	private List forwardList;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public List getForwardList() {
		return forwardList;
	}
	public void setForwardList(List forwardList) {
		this.forwardList = forwardList;
	}
	public String getForward(String name)
	{
		// A null list means no forwards are configured, so the lookup returns null instead of
		// throwing.
		if(this.forwardList != null)
		{
			Iterator it = this.forwardList.iterator();
			while(it.hasNext())
			{
				Forward forward = (Forward) it.next();
				// Only the stored name is trimmed: stored " list " matches "list", but the
				// argument " list" matches nothing. The first match wins.
				if(forward.getName().trim().equals(name))
					return forward.getPath();
			}
		}
		return null;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	/**
	 * Returns null when no work is configured for the chosen key or that work lacks the named
	 * forward.
	 */
	public static ActionForward getForward(HttpServletRequest request, String name)
	{
		WFWebHelper webhelper = WFWebHelper.getInstance(request);
		String forwardPath = null;
		WFWork work = null;
		String system = StringHelper.doWithNull(request.getParameter("system"));
		// The checks are ordered, so if several hold, the earliest decides the key; if none holds,
		// the key is "/pend".
		if(webhelper.isCS())
		{ 
			work = URMSConfig.getWFWork("/send");
		}
		else if(webhelper.isYB())
		{
			work = URMSConfig.getWFWork("/over");
		}
		else if(webhelper.isCY())
		{
			work = URMSConfig.getWFWork("/read");
		}
		else if(webhelper.isSQ())
		{
			work = URMSConfig.getWFWork("/grant");
		}
		else
		{
			work = URMSConfig.getWFWork("/pend");
		}
		if(work != null)
		{
			forwardPath = work.getForward(name);
			// The request's system parameter takes precedence; the configured system is used only
			// when the parameter is blank.
			if(system == null || system.trim().length() == 0)
				system = work.getSystem();	
		}
		
		String openSrc = StringHelper.doWithNull(request.getParameter("openSrc"));
		String cy = StringHelper.doWithNull(request.getParameter("cy"));
		String cs = StringHelper.doWithNull(request.getParameter("cs"));
		
		// Values pass through String.valueOf before encoding, so a null value is sent as the text
		// "null"; a system of "a b" becomes "system=a+b".
		String param = "openSrc=" + encodeParam(openSrc) + "&system=" + encodeParam(system) + "&cy=" + encodeParam(cy) + "&cs=" + encodeParam(cs);
		if(forwardPath != null)
			return new ActionForward(forwardPath + "?" + param);
		return null;
	}
	private static String encodeParam(String value) {
		try {
			// Every Java platform supports UTF-8, so the checked exception is wrapped in a
			// RuntimeException and callers need not declare it.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
}
