/*
 * Struts dispatch action that administers three cache managers: fix, instant and method.
 * clearCache removes single keys or whole caches, chosen by the cacheFlag and keys parameters,
 * then forwards to an info page. controlCache sets one manager's stop flag and writes back the
 * state it reads afterwards as plain text. showCacheInfo looks up a named cache through
 * CacheFactory and writes a two-slot JSON array that describes one entry.
 */
package com.torbedex.bpaf.cache.web.action;

import com.torbedex.bpaf.cache.Cache;
import com.torbedex.bpaf.cache.CacheFactory;
import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.cache.MethodEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.script.json.JsonUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.ehcache.Element;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 动态缓存管理
 */
public class CacheAction extends BaseStrutsAction {
	
	/**
	 * Forward used after individual keys have been removed.
	 */
	public static final String F_Cache_Info = "cache_info";
	/**
	 * Forward used after whole caches have been cleared.
	 */
	public static final String F_Cache_Total_Info = "cache_total_info";
	
	/**
	 * 清空缓存
	 */	
	public ActionForward clearCache(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String cacheFlag = StringHelper.convertStringNull(request
				.getParameter("cacheFlag"));
		// 类型
		StringHelper.convertStringNull(request
				.getParameter("flag"));
		// key值
		String keys = StringHelper.convertStringNull(request
				.getParameter("keys"));
		
		String forward = "";
		
		//如果没有传递name的参数，就默认清除全部
		if ("all".equals(cacheFlag) || cacheFlag.length() == 0) {
			FixEhCacheManager.removeAll();
			InstantEhCacheManager.removeAll();
			MethodEhCacheManager.removeAll();
			
			forward = F_Cache_Total_Info;
		}
		else if (keys.length() > 0 && cacheFlag.length() > 0) {
			// Keys are comma-separated; for example, keys "a,b" with cacheFlag
			// "instantCache,fixCache" removes both a and b from both the instant and the fix
			// cache.
			String[] keyArr = keys.split(",");
			for (int k = 0; k < keyArr.length; k++) {
				// Flags are matched by substring, so a single cacheFlag can name several caches at
				// once.
				if (cacheFlag.indexOf("instantCache") > -1) {
					InstantEhCacheManager.remove(keyArr[k]);
				}
				if (cacheFlag.indexOf("fixCache") > -1) {
					FixEhCacheManager.remove(keyArr[k]);
				}
				if (cacheFlag.indexOf("methodCache") > -1) {
					MethodEhCacheManager.remove(keyArr[k]);
				}
			}
			forward = F_Cache_Info;
		} else {
			// Reached when caches are named but no keys are given, so every named cache is cleared
			// completely; a flag that matches no cache clears nothing but still forwards.
			if (cacheFlag.indexOf("instantCache") > -1) {
				InstantEhCacheManager.removeAll();
			}
			if (cacheFlag.indexOf("fixCache") > -1) {
				FixEhCacheManager.removeAll();
			}
			if (cacheFlag.indexOf("methodCache") > -1) {
				MethodEhCacheManager.removeAll();
			}

			forward = F_Cache_Total_Info;
		}

		//清空后页面重定向
		return mapping.findForward(forward);
	}
	
	/**
	 * 暂停/启动缓存
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward controlCache(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The encoding must be set before any parameter is read, or the servlet container ignores
		// it.
		request.setCharacterEncoding("GBK");
		request.getSession();
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		//默认返回值
		String responseText = "";
		try {
			//缓存类型
			String cacheFlag = request.getParameter("cacheFlag");
			//设置状态
			boolean stop = "N".equals(request.getParameter("status"));
			
			if("instantCache".equals(cacheFlag)) {
				InstantEhCacheManager.setStop(stop);
				// The state is read back after setting it; an unknown cacheFlag leaves the
				// response empty.
				responseText = String.valueOf(InstantEhCacheManager.isStop());
			}
			else if("fixCache".equals(cacheFlag)) {
				FixEhCacheManager.setStop(stop);
				responseText = String.valueOf(FixEhCacheManager.isStop());
			}
			else if("methodCache".equals(cacheFlag)) {
				MethodEhCacheManager.setStop(stop);
				responseText = String.valueOf(MethodEhCacheManager.isStop());
			}
		} catch(Exception ex) {
			// Any failure is reported to the client as the literal text "fail".
			responseText = "fail";
		}
		
		response.getWriter().write(responseText);
		// Returns a null forward because the response body has already been written.
		return null;
	}
	
	/**
	 * 显示缓存信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward showCacheInfo(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		//默认返回值
		String responseText = "";
		// Slot 0 holds the Element's string form and slot 1 its value as JSON; both stay null if
		// the cache, element or value is missing.
		String[] values = new String[2];
		try {
			String cacheName = request.getParameter("cacheName");
			String key = request.getParameter("key");
			
			Cache cache = CacheFactory.getCache(cacheName);
			if(cache != null) {
				Element element = cache.getOriginal(key);
				if(element != null) {
					values[0] = element.toString();
					Object value = element.getObjectValue();
					if(value != null) {
						// Date fields are formatted as yyyy-MM-dd, and no properties are excluded.
						values[1] = JsonUtil.getJsonString4JavaPOJO(value, 
								new String[] {}, "yyyy-MM-dd");
					}
				}
			}
		}
		catch(Exception ex) {
			// Unlike controlCache, errors are rethrown here rather than turned into a fallback
			// response.
			ex.printStackTrace();
			throw ex;
		}
		
		// The whole array is serialized, null slots included.
		responseText = JsonUtil.getJsonString4JavaPOJO(values, 
				new String[] {}, "yyyy-MM-dd");
		response.getWriter().write(responseText);
		return null;
	}
}
