/*
 * Serves portal message lists by fetching XML from every service URL configured for the user's
 * login source and merging the results into one XSL-styled XML reply. Each public action method
 * only picks an action code and a stylesheet name, then delegates to queryDocument. queryDocument
 * builds a skeleton with createBaseDocument and appends the user's query parameters to each
 * configured URL. It fetches the URLs one at a time through retrieveMessage, which reads the body
 * with debugURL and parses it, and moves the top-level children of each reply under the skeleton's
 * root. It then writes the result as GBK-encoded, pretty-printed XML straight to the response. A
 * failed or empty fetch adds nothing and does not abort the request.
 */
package com.torbedex.bpaf.frame.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.CssTool;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmCss;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class PortalAction extends BaseStrutsAction {

	public final static String F_UNION_WORKPEND = "uinon_work_pend";
	
	/**
	 * Content type of every reply; it names the same GBK charset that the XMLWriter is set to, so
	 * the declared and actual encodings match.
	 */
	public final static String CONTENT_TYPE ="text/xml;charset=GBK";

	/**
	 * 获取待办信息，公用
	 * 
	 * @param request
	 * @param response
	 * @param action
	 * @param xslfile
	 * @return ActionForward
	 * @throws Exception
	 */
	protected ActionForward queryDocument(HttpServletRequest request, HttpServletResponse response, String action,String xslfile)
			throws Exception {
		// The login source selects which list of service URLs URMSConfig returns.
		LogonVO logonVO = WebHelper.getLogon(request);
		String loginfrom = logonVO.getLoginfrom();
		List serv = URMSConfig.getServiceUrl(loginfrom);
		// 创建基础文档
		Document outdoc = createBaseDocument(request,xslfile);
		// Services are queried one after another, so the request takes the sum of all fetch times,
		// and fetched elements appear in configured-URL order.
		for (int j = 0; j < serv.size(); j++) {
			String servUrl = (String) serv.get(j);

			// Null entries and entries shorter than five characters are skipped without any
			// request.
			if (servUrl != null && servUrl.length() >= 5) {
				if (servUrl.indexOf("?") > 0) {
					servUrl = new StringBuffer(servUrl).append("&action=")
							.append(action).append("&uid=").append(enc(logonVO.getAllIdentityIds())).append("&acc=").append(enc(logonVO.getLogonid()))
							.append("&loginfrom=").append(loginfrom)
							.toString();
				} else {
					servUrl = new StringBuffer(servUrl).append("?action=").append(
							action).append("&uid=").append(enc(logonVO.getAllIdentityIds())).append("&acc=").append(enc(logonVO.getLogonid()))
							.append("&loginfrom=").append(loginfrom).toString();
				}
				// The elapsed time is only logged at debug level.
				long starttime=System.currentTimeMillis();
				logger.debug(new StringBuilder("service URL: ").append(servUrl).append(",starttime:").append(starttime).toString());
				Document doc = retrieveMessage(servUrl);
				logger.debug(new StringBuilder("endtime:").append((System.currentTimeMillis()-starttime)).toString());

				// A null document, from a non-200 status, an empty body or a parse failure, is
				// ignored so that one failing service does not spoil the rest.
				if (doc != null) {
					Element root = outdoc.getRootElement();
					List list = doc.getRootElement().elements();
					for (int i = 0; i < list.size(); i++) {
						Element elt = (Element) list.get(i);
						// 从源文档中将列表节点剥离出来
						elt.detach();
						// 添加到输出文档中进行返回
						root.add(elt);
					}
				}

			}
		}

		// The XML is written directly and null is returned, so Struts performs no forward.
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();

		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("GBK");

		XMLWriter writer = new XMLWriter(out, format);
		writer.write(outdoc);
		writer.close();
		return null;
	}

	/**
	 * A null value stays null, and StringBuffer.append then puts the text null into the URL.
	 */
	private static String enc(Object value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value.toString(), "GBK");
	}

	/**
	 * 获取待办信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryPendingMessage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The action code tells the remote service which list to return, and the xsl name ends up
		// in the stylesheet instruction.
		return queryDocument(request,response,"pendingmsg","recmsg.xsl");
	}

	/**
	 * 获取待审信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryToreadMessage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return queryDocument(request,response,"toreadmsg","toreadmsg.xsl");
	}

	/**
	 * 获取待办总数，用于大概标签
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryOutlinePendingMessage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The four outline actions share msgtotal.xsl and differ only in the action code they
		// send.
		return queryDocument(request,response,"outlinePendingMsg","msgtotal.xsl");
	}
	
	/**
	 * 获取已办总数，用于大概标签
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryOutlineWorkover(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return queryDocument(request,response,"outlineOverMsg","msgtotal.xsl");
	}
	/**
	 * 已阅
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryOutlineToread(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return queryDocument(request,response,"outlineToread","msgtotal.xsl");
	}
	
	/**
	 * 发出
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryOutlineSendto(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return queryDocument(request,response,"outlineSendto","msgtotal.xsl");
	}

	/**
	 * 创建基础文档，包括一些共同的参数和变量
	 * 
	 * @return Document
	 */
	protected Document createBaseDocument(HttpServletRequest request,String xslfile) {
		// 获取当前风格信息
		HttpSession session = request.getSession();
		// 应用环境
		String baseURL = request.getContextPath();
		// 当前样式文件
		String currentCssURL = CssTool.getCurrentCssFile(request);
		// css may be null. With context /app and csscode blue, globalPicURL is
		// /app/css/style/blue/image; with no css it is just /app.
		UmCss css=CssTool.getCurrentCss(session);
		// 风格图片路径
		String globalPicURL =new StringBuffer(baseURL).append(css != null ? new StringBuffer("/css/style/").append(css.getCsscode()).append("/image").toString():"").toString();
				// 公共路径
		String commonPicURL =new StringBuffer(baseURL).append("/css/style/base/image").toString();
		// Resulting layout is a stylesheet instruction pointing at
		// <context>/bpaf/portal/<xslfile>, then document/config with four CDATA children.
		// queryDocument appends the fetched elements after config.
		Document xmldoc = DocumentHelper.createDocument();
		// 创建指令p
		xmldoc.add(DocumentHelper.createProcessingInstruction("xml-stylesheet",new StringBuffer("href=\"").append(baseURL).append("/bpaf/portal/").append(xslfile).append("\"  type=\"text/xsl\"").toString()));
		
		Element root = xmldoc.addElement("document");
		
		// 根节点增加config节点
		Element config = root.addElement("config");
		// 增加应用链接
		Element node = config.addElement("baseURL");
		node.add(DocumentHelper.createCDATA(baseURL));
		// 增加样式文件
		node = config.addElement("currentCssURL");
		node.add(DocumentHelper.createCDATA(currentCssURL));
		// 增加全局图片
		node = config.addElement("globalPicURL");
		node.add(DocumentHelper.createCDATA(globalPicURL));
		// 增加公共图片
		node = config.addElement("commonPicURL");
		node.add(DocumentHelper.createCDATA(commonPicURL));
		return xmldoc;
	}

	/**
	 * 调试URL
	 * @param url
	 * @return
	 */
	protected String debugURL(String url) {
		// Performs a plain GET and returns the body as text with each line ending in a newline. It
		// returns an empty string on a non-200 status, on a non-http scheme or on any exception.
		HttpURLConnection uc = null;
		try {
			URL u = new URL(url);
			// https and other schemes are refused by throwing, and the catch below turns that into
			// an empty string.
			if (!u.getProtocol().equals("http"))
				throw new IOException("only 'http' URLs are valid for this method");
			uc = (HttpURLConnection) u.openConnection();
			int statusCode = uc.getResponseCode();
			logger.debug(new StringBuilder(">>>> response code=").append(statusCode).toString());
			if (statusCode == 200) {
				// The subsystems answer in GBK (ClientPortalAction.CONTENT_TYPE).
				BufferedReader r = new BufferedReader(new InputStreamReader(uc.getInputStream(), "GBK"));
				StringBuffer buf = new StringBuffer();
				String text = null;
				// Line breaks are normalised to \n, and the full body is also logged at debug
				// level.
				while ((text = r.readLine()) != null) {
					buf.append(text).append("\n");

				}
				String content = buf.toString();
				logger.debug(content);
				return content;
			} else {
				return "";
			}
		} catch (Exception e) {
			logger.error(new StringBuilder("debug retrieve message error, url =").append(url).toString(),e);
			return "";
		} finally {
			// The connection is disconnected on every path, including the early returns and the
			// error path.
			if (uc != null)
				uc.disconnect();
		}

	}

	/**
	 * 检索信息
	 * @param url
	 * @return
	 */
	protected Document retrieveMessage(String url) {

		Document doc = null;
		try {
			String content=debugURL(url);
			// Empty or whitespace-only content yields null without parsing; a parse exception is
			// logged and also yields null.
			if (content != null && content.trim().length() > 0) {
				// 创建文档
			     doc = Dom4jHelper.loadXML(content);
			}

		} catch (Exception ex) {
			logger.error(new StringBuilder("retrieve message error,url=").append(url).toString(),ex);
		}
		return doc;
	}


	/**
	 * Manual check that fetches one fixed URL through debugURL, saves the text to a local file and
	 * prints it.
	 */
	public static void main(String[] args) throws Exception {
		String url ="http://portal.example:3001/oa/queryWorkData.do?action=toreadmsg&uid=00000000000000000000000000000000&acc=demo";
		PortalAction p = new PortalAction();
	    String text=p.debugURL(url);
	    FileHelper.createFile("c://11.txt", text);
	    System.out.println(text);
	}
}
