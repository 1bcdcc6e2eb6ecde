package com.torbedex.bpaf.common.taglib;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.StringHelper;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.taglib.TagUtils;

/**
 * 分页标签：按请求中的总记录数（setTotalRecord放入的totalRecord属性）、每页行数（pageSize属性或参数）和当前页
 * （pageIndex参数）输出"共N条 第x/y页"与首页、上一页、下一页、末页的链接，链接指向当前请求（经转发到列表Action时指向该Action）并带上原有参数。
 * 列表的总数在Pagelet中、页码参数另有名称（如intCurrPage）时，用total与pageParam属性给出。
 */
public class SplitPage extends TagSupport {

	private static final long serialVersionUID = 1L;

	public static final String TOTAL_RECORD = "totalRecord";

	private String total;

	private String pageParam = "pageIndex";

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPageParam(String pageParam) {
		this.pageParam = pageParam;
	}

	/**
	 * Action中查出总记录数后放入请求，供分页标签使用
	 */
	public static void setTotalRecord(HttpServletRequest request, long totalRecord) {
		request.setAttribute(TOTAL_RECORD, String.valueOf(totalRecord));
	}

	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		long total = StringHelper.convert2Int(this.total != null ? this.total
				: StringHelper.doWithNull(request.getAttribute(TOTAL_RECORD)));
		int pageSize = StringHelper.convert2Int(StringHelper.doWithNull(request.getAttribute("pageSize")));
		if (pageSize == 0) {
			pageSize = StringHelper.convert2Int(request.getParameter("pageSize"));
		}
		if (pageSize == 0) {
			pageSize = BPAFConfig.getPageSize();
		}
		int pageIndex = StringHelper.convert2Int(request.getParameter(pageParam));
		if (pageIndex == 0) {
			pageIndex = 1;
		}
		long pageCount = total == 0 ? 1 : (total - 1) / pageSize + 1;

		String base = baseUrl(request);
		StringBuffer sb = new StringBuffer("<div class=\"splitpage\">");
		sb.append("共").append(total).append("条记录 第").append(pageIndex).append("/").append(pageCount).append("页 ");
		link(sb, base, 1, "首页", pageIndex > 1);
		link(sb, base, pageIndex - 1, "上一页", pageIndex > 1);
		link(sb, base, pageIndex + 1, "下一页", pageIndex < pageCount);
		link(sb, base, pageCount, "末页", pageIndex < pageCount);
		sb.append("</div>");
		try {
			pageContext.getOut().print(sb.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	private void link(StringBuffer sb, String base, long page, String text, boolean active) {
		if (active) {
			sb.append("<a href=\"").append(StringHelper.htmlEncode(base + pageParam + "=" + page)).append("\">")
					.append(text).append("</a> ");
		} else {
			sb.append(text).append(" ");
		}
	}

	/**
	 * 当前请求地址加上除页码参数外的原有参数，以"?"或"&"结尾
	 */
	private String baseUrl(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer();
		Object forwardUri = request.getAttribute("javax.servlet.forward.request_uri");
		Object mapping = request.getAttribute(Globals.MAPPING_KEY); // the last action forwarded to: the list, not the operation before it
		if (mapping instanceof ActionMapping) {
			forwardUri = TagUtils.getInstance().getActionMappingURL(((ActionMapping) mapping).getPath(), pageContext);
		}
		sb.append(forwardUri != null ? forwardUri.toString() : request.getRequestURI()).append("?");
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (pageParam.equals(name)) {
				continue;
			}
			String[] values = request.getParameterValues(name);
			for (int i = 0; i < values.length; i++) {
				try {
					sb.append(java.net.URLEncoder.encode(name, "UTF-8")).append("=")
							.append(java.net.URLEncoder.encode(values[i], "UTF-8")).append("&");
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return sb.toString();
	}
}
