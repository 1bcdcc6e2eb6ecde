/*
 * Builds the same merged portal XML reply with JDOM, but queries the configured services
 * concurrently. queryDocument starts one WorkService per usable URL, then polls them in turn under
 * this instance's monitor until each has finished or two minutes have passed. It moves the
 * top-level elements of each returned document under the root of the skeleton from
 * createBaseDocument, then writes GBK pretty-printed XML to the response. Unlike the dom4j
 * variant, uid is the plain user id and no loginfrom parameter is sent.
 */
package com.torbedex.bpaf.frame.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.taglib.CssTool;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.impl.WorkService;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.ProcessingInstruction;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PortalExAction extends BaseStrutsAction {

	public final static String F_UNION_WORKPEND = "uinon_work_pend";
	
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


		// Requires a LogonVO stored under the session attribute LOGONVO.
		LogonVO logonVO = (LogonVO)request.getSession().getAttribute("LOGONVO");
		String loginfrom = logonVO.getLoginfrom();
		// The logon id is encoded once for all URLs; null stays null and is appended as the text
		// null.
		String acc = logonVO.getLogonid() == null ? null : URLEncoder.encode(logonVO.getLogonid(), "GBK");

		// The whole fetch and write holds this instance's monitor, which this.wait needs. wait(50)
		// releases the monitor during each pause, so another request on the same instance can run
		// between polls.
		synchronized  (this) {
			List serv = URMSConfig.getServiceUrl(loginfrom);
			// 创建基础文档
			Document outdoc = createBaseDocument(request,xslfile);
			List<WorkService> wsList=new ArrayList<WorkService>();
			for (int j = 0; j < serv.size(); j++) {
				String servUrl = (String) serv.get(j);
				if (servUrl != null && servUrl.length() >= 5) {
					// Same joining rule as before: '&' if a '?' follows the first character,
					// otherwise '?'.
					if (servUrl.indexOf("?") > 0) {
						servUrl = new StringBuilder(servUrl).append("&action=")
								.append(action).append("&uid=").append(logonVO.getUserid()).append("&acc=").append(acc)
								.toString();
					} else {
						servUrl = new StringBuilder(servUrl).append("?action=").append(
								action).append("&uid=").append(logonVO.getUserid()).append("&acc=").append(acc).toString();
					}
					logger.debug(new StringBuilder("service URL: ").append(servUrl).toString());
					WorkService ws=new WorkService(servUrl);
					wsList.add(ws);
					// Every service is started before any is polled, so the fetches overlap.
					ws.start();
					logger.info(new StringBuilder("start server: ").append(servUrl).toString());
				}
			}
			
			// 轮询各服务线程，直到全部结束或超时
			long stm=System.currentTimeMillis();
			// Round-robin example with three services: ix visits 0, 1, 2 and then wraps to 0. When
			// a finished service is removed, cnt drops and ix is reset on the next pass if it is
			// past the end. Each step waits 50 ms, so each service is checked about every cnt*50
			// ms.
			int cnt=wsList.size();
			int ix=0;
			while (cnt>0){
				this.wait(50);
				if (ix>(cnt-1)) ix=0;
				WorkService ws=wsList.get(ix++);
				// After 120000 ms from the start of polling the loop stops, and services not yet
				// removed add nothing. Only the id of the service being checked at that moment is
				// logged.
				if ((System.currentTimeMillis()-stm)>120000){
					logger.error(new StringBuilder(String.valueOf(ws.getId())).append(" timeout. ").toString());
					break;
				}
				if (!ws.terminated()) continue;
				// ix was already advanced, so ix-1 is the index of the finished service.
				wsList.remove(ix-1);
				cnt=wsList.size();
				Document doc=ws.getDoc();
				// A null document is skipped, which matches how a failed fetch is handled.
				if (doc != null) {
					Element root = outdoc.getRootElement();
					List list = doc.getRootElement().getChildren();
					// detach 会从列表中移除节点，因此始终取第一个
					for (int i = 0;i< list.size();) {
						Object obj=list.get(0);
						if (obj instanceof Element){
							Element elt = (Element) obj;
							// 从源文档中将列表节点剥离出来
							elt.detach();
							// 添加到输出文档中进行返回
							root.addContent(elt);
						}
					}
				}
			}
			
			// The reply is written only after polling ends, and returning null tells Struts the
			// response is complete.
			response.setContentType(CONTENT_TYPE);
			PrintWriter out = response.getWriter();

			Format format = org.jdom.output.Format.getPrettyFormat();
			format.setEncoding("GBK");
			
			XMLOutputter output =new XMLOutputter(format);
		
			output.output( outdoc, out);
			
			
			output=null;
			
			
			// Closing the writer ends the response body.
			out.close();

			return null;
		}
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
		// 风格图片路径
		String globalPicURL =new StringBuilder(baseURL).append( CssTool.getCurrentCss(session) != null ? new StringBuilder("/css/style/").append(CssTool.getCurrentCss(session).getCsscode()).append("/image").toString():"").toString();
				// 公共路径
		String commonPicURL =new StringBuilder(baseURL).append("/css/style/base/image").toString();
		// 创建文档
		Document xmldoc = new Document();
		// 创建指令p
		ProcessingInstruction pi = new ProcessingInstruction("xml-stylesheet",new StringBuilder("href=\"").append(baseURL).append("/bpaf/portal/").append(xslfile).append("\"  type=\"text/xsl\"").toString());
		// The instruction is added before the root element so it comes before document in the
		// output.
		xmldoc.addContent(pi);
		// 启动文档
		Element root = new Element("document");
		xmldoc.addContent(root);
		// 根节点增加config节点
		Element config = new Element("config");
		// config is always the first child of document, and the fetched elements follow it.
		root.addContent(config);
		// 增加应用链接
		Element node = new Element("baseURL");
		node.addContent(new CDATA(baseURL));
		config.addContent(node);
		// 增加样式文件
		node = new Element("currentCssURL");
		node.addContent(new CDATA(currentCssURL));
		config.addContent(node);
		// 增加全局图片
		node = new Element("globalPicURL");
		node.addContent(new CDATA(globalPicURL));
		config.addContent(node);
		// 增加公共图片
		node = new Element("commonPicURL");
		node.addContent(new CDATA(commonPicURL));
		config.addContent(node);
		return xmldoc;
	}

}
