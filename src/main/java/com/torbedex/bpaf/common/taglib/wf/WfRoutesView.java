/*
 * A JSP tag that, for the DB or new state only, writes a placeholder div and a script. The script
 * hands DIV_RoutesView and the request's showRoutes value to WFRouteContainer and renders routes
 * 10 ms after window load. Other states write nothing.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 流程路由显示标签
 */
public class WfRoutesView extends BodyTagSupport {

	private static final long serialVersionUID = 2019724604021417936L;
	/**
	 * Only sets the container's display to block or none. The container and script are written
	 * either way.
	 */
	private boolean visible = true;
	
	/**
	 * 开启调试模式
	 */
	private boolean debug = false;
	
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Any exception is caught and its stack trace printed, so a failure here leaves the rest of
	 * the page rendering without route output.
	 */
	public int doEndTag() throws JspException {

		try {
			JspWriter out = pageContext.getOut();
			StringBuffer sb = new StringBuffer();
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);

			if (wfWebHelper.isOther()) {
				// 其它类型不输出路由
				return BodyTag.EVAL_PAGE;
			}
			if (wfWebHelper.isDB() || wfWebHelper.isNew()) {
				
				if (debug) {
					// debug模式，输出路由信息
					sb
							.append("<div align='left' style='width: 100%;padding-left: 10px'><a style='color:green' href='javascript:WFRouteContainer.toString();'>路由信息</a></div>\n");
				}
				// 路由面板容器，页面加载后由WFRouteContainer渲染
				sb
						.append("<div id='DIV_RoutesView' align='center' style='width: 100%;display:"
								+ (visible ? "block" : "none")
								+ "'>正在加载路由数据......请稍候。 </div>\n");
				
				// The request attribute "showRoutes" is inserted between single quotes as a
				// JavaScript string literal.
				String showRoutes = StringHelper.doWithNull(request.getAttribute("showRoutes"));
				// 页面加载后渲染路由
				sb.append("<script>\n");
				sb.append("function _onload_routesView(){\n");
				sb.append("WFRouteContainer.renderTo ='DIV_RoutesView';\n");
				sb.append("WFRouteContainer.showRoutes ='"+showRoutes+"';\n");
				sb.append("WFRouteContainer.show(true);\n");
				sb.append("} \n");
				// The render call waits until 10 ms after window load, so the DIV_RoutesView
				// element written above already exists.
				sb.append("if(_isIE) window.attachEvent('onload',function(){setTimeout(_onload_routesView,10);}); \n");
				sb.append("else window.addEventListener('load',function(){setTimeout(_onload_routesView,10);},false); \n");
				sb.append("</script>");
				out.println(sb.toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return BodyTag.EVAL_PAGE;
	}
}
