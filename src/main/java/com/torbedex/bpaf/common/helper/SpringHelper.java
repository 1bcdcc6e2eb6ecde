/*
 * Holds the servlet context once it is bound and uses it to look up Spring beans and to map
 * request paths to files under the web application root. getSpringContext returns the root web
 * context, plus the Struts plugin context when Struts is on the classpath and that context is
 * stored; getBean and getBeansOfType search that array. ToPhyPath and ToPhyPathSub unescape a
 * path, join it to the real root path and pass it through requireInsideHome, which rejects
 * anything that resolves outside the root. bindSessionContext must run first, since every other
 * method reads the stored context.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.service.BpseAdaptor;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.struts.ContextLoaderPlugIn;

/**
 * 保存ServletContext，并通过Spring上下文获取Bean（service）的助手类
 * 
 */
public class SpringHelper {

	/**
	 * Set once; later bind calls are ignored while it is non-null.
	 */
	private static ServletContext servletContext = null;

	public static void bindSessionContext(javax.servlet.ServletContext context) {
		if (servletContext == null) {
			servletContext = context;
		}
	}

	/**
	 * 获取Spring Web应用上下文，存在Struts时一并返回Struts插件装入的上下文
	 * 
	 * @return
	 */
	public static WebApplicationContext[] getSpringContext() {

		// Throws IllegalStateException when no root context is registered in the servlet context.
		WebApplicationContext context = WebApplicationContextUtils
				.getRequiredWebApplicationContext(servletContext);
		try {
			// Only the presence of the class is tested; when Struts is absent the catch returns
			// the root context alone.
			Class.forName("org.apache.struts.action.PlugIn"); // 测试是否存在Struts
			String key = ContextLoaderPlugIn.SERVLET_CONTEXT_PREFIX;
			WebApplicationContext context1 = (WebApplicationContext) servletContext
					.getAttribute(key);
			if (context1 == null)
				return new WebApplicationContext[] { context };
			else
				return new WebApplicationContext[] { context, context1 };
		} catch (ClassNotFoundException e) {
			return new WebApplicationContext[] { context };
		}

	}

	/**
	 * 通过上下文，获取具名的Bean
	 * 
	 * @param name
	 * @return
	 */
	public static Object getBean(String name) {
		Object result = null;
		WebApplicationContext[] contexts = getSpringContext();
		// Contexts are tried in order, root first, so a bean defined in both comes from the root
		// context.
		for (int i = 0; i < contexts.length; i++) {
			WebApplicationContext context = contexts[i];
			try {
				result = context.getBean(name);
				if (result == null)
					continue;
				else
					return result;
			} catch (Exception ex) {
				// 当前上下文中不存在该Bean，继续查找下一个上下文
			}
		}
		// Reached only when no context returned the bean; repeating the root lookup lets the root
		// context's exception reach the caller instead of returning null.
		return contexts[0].getBean(name);
	}

	/**
	 * 通过上下文获取相同类型的Bean
	 * 
	 * @param clazz
	 * @return
	 */
	public static Map getBeansOfType(Class clazz) {
		Map map = new HashMap();
		WebApplicationContext[] contexts = getSpringContext();
		for (int i = 0; i < contexts.length; i++) {
			WebApplicationContext context = contexts[i];
			Map temp = context.getBeansOfType(clazz);
			// putAll lets a later context overwrite an entry with the same bean name, so here the
			// plugin's bean wins over the root one.
			map.putAll(temp);
		}
		return map;
	}

	/**
	 * 获取Web上下文
	 * 
	 * @return
	 */
	public static ServletContext getServletContext() {
		return servletContext;
	}

	/**
	 * Each adaptor getter casts the bean with a fixed name, so a bean of another type fails with
	 * ClassCastException.
	 */
	public static UrmsAdaptor getUrmsAdaptor() {
		return (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
	}

	public static BpseAdaptor getBpseAdaptor() {
		return (BpseAdaptor) SpringHelper.getBean("bpseAdaptor");
	}

	public static EsbAdaptor getEsbAdaptor() {
		return (EsbAdaptor) SpringHelper.getBean("esbAdaptor");
	}

	public static WfeAdaptor getWfeAdaptor() {
		return (WfeAdaptor) SpringHelper.getBean("wfeAdaptor");
	}

	/**
	 * 得到项目物理路径，去掉相对路径的第一级目录
	 * 
	 * @param path
	 *            相对路径
	 * @return 物理路径
	 */
	public static String ToPhyPath(String path) {
		// A null path gives an empty string, not the root path.
		if (path == null) {
			return "";
		}
		// getRealPath may or may not end with a separator, so flag adds a slash only when one is
		// missing.
		String realHome = SpringHelper.getServletContext().getRealPath("/");
		String flag = "/";
		if (realHome.endsWith("\\") || realHome.endsWith("/")) {
			flag = "";
		}
		path = Escape.unescape(path);
		// The search starts at index 1 to skip a leading separator, so the first directory segment
		// is dropped: "/app/img/a.png" finds "/" at 4 and becomes "img/a.png"; with no later
		// separator gaps stays -1 and substring(0) keeps the whole path.
		int slashIndex = path.indexOf("/", 1);
		int backslashIndex = path.indexOf("\\", 1);
		int gaps = -1;
		if (slashIndex == -1 && backslashIndex != -1) {
			gaps = backslashIndex;
		}
		if (slashIndex != -1 && backslashIndex == -1) {
			gaps = slashIndex;
		}
		if (slashIndex != -1 && backslashIndex != -1) {
			// When both separators occur, the earlier one ends the first segment.
			gaps = Math.min(slashIndex, backslashIndex);
		}
		path = path.substring(gaps + 1, path.length());
		return requireInsideHome(realHome, realHome + flag + path);
	}

	/**
	 * 校验物理路径位于项目根目录之内
	 * 
	 * @param realHome
	 *            项目根目录
	 * @param path
	 *            物理路径
	 * @return 物理路径
	 */
	private static String requireInsideHome(String realHome, String path) {
		try {
			// Canonical forms resolve ".", ".." and links, so "root/../x" is compared by where it
			// really points.
			String base = new File(realHome).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/web2" from passing as inside a root
			// "/web".
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			if (target.equals(base) || target.startsWith(prefix)) {
				return path;
			}
		} catch (IOException e) {
			// 无法解析路径时按越界处理
		}
		// A path that cannot be resolved also ends here, so the IOException never reaches the
		// caller.
		throw new IllegalArgumentException(
				"path is outside of the application root");
	}

	/**
	 * 得到项目物理路径
	 * 
	 * @param path
	 *            相对路径
	 * @return 物理路径
	 */
	public static String ToPhyPathSub(String path) {
		if (path == null) {
			return "";
		}
		String realHome = SpringHelper.getServletContext().getRealPath("/");
		String flag = "/";
		if (realHome.endsWith("\\") || realHome.endsWith("/")) {
			flag = "";
		}
		// Unlike ToPhyPath, the whole unescaped path is kept, first segment included.
		path = realHome + flag + Escape.unescape(path);
		return requireInsideHome(realHome, path);
	}
}
