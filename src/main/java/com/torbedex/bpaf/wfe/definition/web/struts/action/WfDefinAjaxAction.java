/*
 * Answers AJAX requests from the workflow-definition pages. It returns three kinds of response:
 * JDOM tree documents that lazily load organization, level-organization, role and work-group
 * nodes; small <selects> XML lists that fill dropdowns of processes, activities, business types
 * and expressions; and HTML fragments for the activity-participant panels. The tree handlers
 * normalise request parameters, build a Document through a builder method or orgtreeService, and
 * pretty-print it to the response writer. Expandable tree nodes carry a src URL that points back
 * to the same handler, so each expansion becomes a new request. The list handlers concatenate
 * strings behind an XML declaration. Every handler writes the response itself and returns null,
 * and all of them rely on the four services having been injected first.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.WFConfig;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.process.model.WfMapItem;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Each public method with the Struts action signature writes its whole reply to the response and
 * returns null, so Struts follows no forward afterwards.
 */
public class WfDefinAjaxAction extends BaseStrutsAction {

	/**
	 * Used by getOrgNodesXML and createWorkGroupXMLDocument; it stays null until setOrgtreeService
	 * is called, and those paths dereference it without a check.
	 */
	private OrgtreeService orgtreeService = null;

	/**
	 * Read only by createRoleXMLDocument, which loads the role list for a system code.
	 */
	private RoleService roleService = null;
	/**
	 * Supplies process, activity, expression, business-type and level-organization queries, and
	 * also the update that flushActivityApptypeXml performs.
	 */
	private WfeAdaptor wfeAdaptor = null;
	/**
	 * Supplies system-code and business-type lookups: findWfSyscodeByCode,
	 * findWfApptypeBySyscodeid, queryWfApptypeByType and getAllApptypes.
	 */
	private UrmsAdaptor urmsAdaptor = null;

	/**
	 * Setter injection. A handler that reaches a service whose setter was never called fails with
	 * a NullPointerException, so all four must be wired before requests arrive.
	 */
	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * Returns one level of the organization tree. Building is delegated to
	 * orgtreeService.createXMLDocument, which receives parentid, orgid, orgtype, flgShow and the
	 * context path so it can form child URLs.
	 */
	public ActionForward getOrgNodesXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String CONTENT_TYPE = "text/xml;charset=GBK";
		String strFlgShow = request.getParameter("flgShow");
		// A missing flgShow becomes an empty string, so the builder and any URL it forms never
		// receive null.
		strFlgShow = (strFlgShow == null) ? "" : strFlgShow.trim();
		
		response.setContentType(CONTENT_TYPE);
		// The writer is fetched after setContentType, so the charset named there applies to the
		// writer; the servlet API ignores a charset set after getWriter.
		PrintWriter out = response.getWriter();
		String orgid = request.getParameter("orgid");
		String parentid = request.getParameter("parentid");
		String orgtype = request.getParameter("orgtype");
		orgid = orgid == null ? "" : orgid.trim();
		parentid = parentid == null ? "" : parentid.trim();
		orgtype = orgtype == null ? "" : orgtype.trim();
		// setEncoding changes only the encoding named in the XML declaration. When output goes to
		// a Writer, the bytes are produced by the response writer's charset.
		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter output = new XMLOutputter(format);
		output.output(orgtreeService.createXMLDocument(parentid, orgid,
				orgtype, strFlgShow, request.getContextPath()), out);
		output = null;
		// Closing the writer flushes and commits the response before null is returned.
		out.close();
		return null;
	}

	/**
	 * Same flow as getOrgNodesXML, but the document comes from createLevelOrgXMLDocument, whose
	 * expandable nodes link back to getLevelOrgNodesXML.
	 */
	public ActionForward getLevelOrgNodesXML(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String CONTENT_TYPE = "text/xml;charset=GBK";
		String strFlgShow = request.getParameter("flgShow");
		strFlgShow = (strFlgShow == null) ? "" : strFlgShow.trim();
		
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		String orgid = request.getParameter("orgid");
		String parentid = request.getParameter("parentid");
		String orgtype = request.getParameter("orgtype");
		orgid = orgid == null ? "" : orgid.trim();
		parentid = parentid == null ? "" : parentid.trim();
		orgtype = orgtype == null ? "" : orgtype.trim();
		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter output = new XMLOutputter(format);
		output.output(createLevelOrgXMLDocument(parentid, orgid, orgtype,
				strFlgShow, request.getContextPath()), out);
		output = null;
		out.close();
		return null;
	}

	/**
	 * Returns the role list as a flat tree. The system code comes from the request parameter
	 * syscode, which is passed on untrimmed and may be null.
	 */
	public ActionForward getRoleNodesXML(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String CONTENT_TYPE = "text/xml;charset=GBK";
		String strFlgShow = request.getParameter("flgShow");
		strFlgShow = (strFlgShow == null) ? "" : strFlgShow.trim();
		
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		String orgid = request.getParameter("orgid");
		String parentid = request.getParameter("parentid");
		String orgtype = request.getParameter("orgtype");
		String sysCode = request.getParameter("syscode");
		orgid = orgid == null ? "" : orgid.trim();
		parentid = parentid == null ? "" : parentid.trim();
		orgtype = orgtype == null ? "" : orgtype.trim();
		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter output = new XMLOutputter(format);
		output.output(createRoleXMLDocument(sysCode, parentid, orgid, orgtype,
				strFlgShow, request.getContextPath()), out);
		output = null;
		out.close();
		return null;
	}

	/**
	 * Returns one level of the work-group tree. Unlike getRoleNodesXML, the system code here is
	 * read from the session attribute syscode, not from a request parameter.
	 */
	public ActionForward getWorkGroupNodesXML(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String CONTENT_TYPE = "text/xml;charset=GBK";
		String strFlgShow = request.getParameter("flgShow");
		strFlgShow = (strFlgShow == null) ? "" : strFlgShow.trim();
		
		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		String orgid = request.getParameter("orgid");
		String parentid = request.getParameter("parentid");
		String orgtype = request.getParameter("orgtype");
		orgid = orgid == null ? "" : orgid.trim();
		parentid = parentid == null ? "" : parentid.trim();
		orgtype = orgtype == null ? "" : orgtype.trim();
		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter output = new XMLOutputter(format);
		// getSession() with no argument creates a session if none exists, so the attribute read
		// returns null instead of failing when no session was open.
		HttpSession session = request.getSession();
		String sysCode = (String) session.getAttribute("syscode");
		output.output(
				createWorkGroupXMLDocument(sysCode, parentid, orgid, orgtype,
						strFlgShow, request.getContextPath()), out);
		output = null;
		out.close();
		return null;
	}

	/**
	 * 流程定义之活动配置项目：获取活动路由下拉框
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getActivityRouteXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The request encoding must be set before any parameter is read. Here that happens before
		// getParameter on the next lines, so GBK-encoded values decode correctly.
		request.setCharacterEncoding("GBK");
		// no-cache keeps the browser from reusing an earlier dropdown when the same URL is
		// requested again after the selection changes.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		// The id parameter is required; when it is absent, getParameter returns null and toString
		// throws.
		String targetId = request.getParameter("id").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		// The placeholder option uses "--" as its value. The same "--" sent back as id means no
		// process is chosen, and the response then holds only this placeholder.
		xml += "<select><value>--</value><text>--请选择--</text></select>";
		if (!targetId.equals("--")) {
			// The process is looked up first and its processid is used for the activity query; an
			// unknown id yields whatever findWfProcessById returns, which is dereferenced at once.
			WfProcess wfprocess = wfeAdaptor.findWfProcessById(targetId);
			Object[] activity = wfeAdaptor.findWfActivityByprocessid(
					wfprocess.getProcessid()).getPageList();
			if (activity != null && activity.length > 0) {
				for (int i = 0; i < activity.length; i++) {
					WfActivity wfActivity = (WfActivity) activity[i];
					// Activity ids and names go through escapeAttribute, so characters such as &
					// or < in a name do not break the XML the client parses.
					xml += "<select><value>" + escapeAttribute(wfActivity.getActivityid())
							+ "</value>" + "<text>"
							+ escapeAttribute(wfActivity.getActivityname()) + "</text></select>";
				}
			}
		}
		// For example, a process with one activity A1 named Review yields
		// <?xml…?><selects><select>--placeholder--</select><select><value>A1</value><text>Review</text></select></selects>.
		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 根据syscode加载流程定义页面的适用业务及表达式的下拉框
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getSyscodeApptypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Fills two dropdowns from one response. select1 elements list the business types of the
		// system code, and select2 elements list the expressions of the first of those types.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String syscode = request.getParameter("syscode").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		// The select1 placeholder is always emitted, even for syscode "--", so the client always
		// finds a first option.
		xml += "<select1><value>--</value><text>--请选择--</text></select1>";
		Object[] expressionList = null;
		if (!syscode.equals("--")) {
			WfSyscode wfsyscode = urmsAdaptor.findWfSyscodeByCode(syscode);
			Object[] apptypeList = urmsAdaptor.findWfApptypeBySyscodeid(
					wfsyscode.getSyscodeid()).getPageList();
			WfApptype wfapptype = null;
			if (apptypeList != null && apptypeList.length > 0) {
				// Expressions are queried only for apptypeList[0], so the select2 list matches
				// whichever business type the lookup returns first.
				wfapptype = (WfApptype) apptypeList[0];
				expressionList = wfeAdaptor.queryExprByApptype(
						wfapptype.getApptype()).getPageList();
			}

			if (apptypeList != null && apptypeList.length > 0) {

				for (int i = 0; i < apptypeList.length; i++) {
					WfApptype wfApptype = (WfApptype) apptypeList[i];
					xml += "<select1><value>" + wfApptype.getApptype()
							+ "</value>" + "<text>" + escapeAttribute(wfApptype.getAppname())
							+ "</text></select1>";

				}
			}

		}

		// The select2 placeholder is emitted unconditionally. With syscode "--", expressionList
		// stays null, and the response is just the two placeholders:
		// <selects><select1>--…</select1><select2>--…</select2></selects>.
		xml += "<select2><value>--</value><text>--请选择--</text></select2>";
		// 表达式下拉框
		if (expressionList != null && expressionList.length > 0) {
			for (int j = 0; j < expressionList.length; j++) {
				WfExpression wfExpression = (WfExpression) expressionList[j];
				xml += "<select2><value>" + wfExpression.getExpressionid()
						+ "</value>" + "<text>"
						+ wfExpression.getExpressionname()
						+ "</text></select2>";

			}
		}

		String last_xml = xmlhead + xml_start + xml + xml_end;

		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 根据适用业务类型加载其相应的表达式下拉框
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getApptypeExprXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Reloads only the expression dropdown (select2 elements) for a chosen business type. A
		// type of "--" returns just the placeholder, and the type parameter must be present.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String apptype = request.getParameter("type").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		// The element name select2 matches the one used by getSyscodeApptypeXml, so the same
		// client code can read both responses.
		xml += "<select2><value>--</value><text>--请选择--</text></select2>";
		if (!apptype.equals("--")) {
			Object[] expressionList = wfeAdaptor.queryExprByApptype(apptype)
					.getPageList();
			// 表达式下拉框
			if (expressionList != null && expressionList.length > 0) {
				for (int j = 0; j < expressionList.length; j++) {
					WfExpression wfExpression = (WfExpression) expressionList[j];
					xml += "<select2><value>"
							+ wfExpression.getExpressionid() + "</value>"
							+ "<text>" + wfExpression.getExpressionname()
							+ "</text></select2>";

				}
			}
		}
		String last_xml = xmlhead + xml_start + xml + xml_end;

		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * WfDefin 流程定义活动参与者配置页
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getActivityRouteCfgXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Lists the activities of a process for the participant page. There is no "--"
		// short-circuit here, so id must name an existing process.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String targetId = request.getParameter("id").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		// This placeholder carries the literal text null as its value, unlike the "--" used by
		// getActivityRouteXml, and the client must compare against that text.
		String xml = "<select><value>null</value><text>---请选择---</text></select>";
		WfProcess wfprocess = wfeAdaptor.findWfProcessById(targetId);
		Object[] activity = wfeAdaptor.findWfActivityByprocessid(
				wfprocess.getProcessid()).getPageList();
		if (activity != null && activity.length > 0) {
			for (int i = 0; i < activity.length; i++) {
				WfActivity wfActivity = (WfActivity) activity[i];
				xml += "<select><value>" + wfActivity.getActivityid()
						+ "</value>" + "<text>" + escapeAttribute(wfActivity.getActivityname())
						+ "</text></select>";
			}
		}
		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 验证适用业务的代码是否已经存在
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward checkApptypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Reports whether a business-type code may be used. 1 means usable, which is the case when
		// no type has the code or when the first match is the record being edited.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		// id is required but may be empty, which marks a new record; type is the code being
		// checked.
		String id = request.getParameter("id").toString();
		String apptype = request.getParameter("type").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";
		String result = "0";// 代码已经存在为0，否则为1
		Object[] list = urmsAdaptor.queryWfApptypeByType(apptype);
		// Traces: code taken and id empty gives 0; code taken and list[0].apptypeid equals id
		// gives 1; code free gives 1. Only the first match is compared with id.
		if (list != null && list.length > 0) {
			if (id != null && id.trim().length() > 0) {
				WfApptype wfapptypeObj = (WfApptype) list[0];
				if (wfapptypeObj.getApptypeid().equals(id))
					result = "1";
			}
		} else {
			result = "1";
		}

		xml += "<select><value>" + result + "</value></select>";
		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 刷新在此流程下的子流程活动的业务类型
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward flushActivityApptypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Updates the business type of the activities under a process through
		// wfeAdaptor.flushActivitesApptype and reports 1 when that call returns true, otherwise 0.
		// Both processid and apptype must be present.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String processid = request.getParameter("processid").toString();
		String apptype = request.getParameter("apptype").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";
		String result = "0";// 成功为1，否则为0

		boolean flag = wfeAdaptor.flushActivitesApptype(processid, apptype);
		if (flag)
			result = "1";

		xml += "<select><value>" + result + "</value></select>";
		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * Builds a one-level tree with a root <tree> and one <tree> child per role from
	 * roleService.getRoleList(syscode). Only syscode and path shape the result. A null collection
	 * returns null, and an empty one returns a root with no children.
	 */
	public Document createRoleXMLDocument(String syscode, String parentid,
			String orgid, String orgtype, String restrict, String path) {

		Document xmlDoc = null;
		Collection cols = null;
		cols = roleService.getRoleList(syscode);

		if (cols != null) {
			Iterator iterator = cols.iterator();
			Element tree = new Element("tree");
			xmlDoc = new Document(tree);
			String action = "";
			while (iterator.hasNext()) {
				Element nodeTree = new Element("tree");
				Org org = (Org) iterator.next();
				// The action calls the client function openSrc with orgid, orgtype, orgid again
				// and orgname. orgtype passes through StringHelper.convertStringNull before trim,
				// while orgid and orgname are trimmed directly and so must be non-null.
				action = "javascript:openSrc('" + org.getOrgid() + "','"
						+ StringHelper.convertStringNull(org.getOrgtype()).trim() + "','" + org.getOrgid().trim() + "','"
						+ org.getOrgname().trim() + "')";

				// A node with a non-null type other than JS gets an empty src and no icon. A JS
				// node, or one with a null type, gets the node.gif icon under the context path
				// instead.
				if (org.getOrgtype() != null && !org.getOrgtype().equals("JS")) {
					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					nodeTree.setAttribute(new Attribute("src", ""));
					nodeTree.setAttribute(new Attribute("action", action));
				} else {
					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					nodeTree.setAttribute(new Attribute("icon", path
							+ "/images/xloadtree/node.gif"));
					nodeTree.setAttribute(new Attribute("action", action));
				}
				tree.addContent(nodeTree);
			}
			return xmlDoc;
		} else {
			return xmlDoc;
		}
	}

	/**
	 * Builds one level of the work-group tree from orgtreeService.getChildrenWorkGroup(orgid,
	 * orgtype) and returns null when that collection is null. Nodes that are not WG can be
	 * expanded, and WG nodes are leaves.
	 */
	public Document createWorkGroupXMLDocument(String syscode,
			String parentid, String orgid, String orgtype, String restrict,
			String path) {
		Document xmlDoc = null;
		Collection cols = null;

		cols = orgtreeService.getChildrenWorkGroup(orgid, orgtype);

		if (cols != null) {
			Iterator iterator = cols.iterator();
			Element tree = new Element("tree");
			xmlDoc = new Document(tree);
			String srcurl = "";
			String action = "";
			while (iterator.hasNext()) {
				Element nodeTree = new Element("tree");
				Org org = (Org) iterator.next();
				// The action string has the same shape as in createRoleXMLDocument, so one client
				// openSrc handler serves both trees.
				action = "javascript:openSrc('" + org.getOrgid() + "','"
						+ StringHelper.convertStringNull(org.getOrgtype()).trim() + "','" + org.getOrgid().trim() + "','"
						+ org.getOrgname().trim() + "')";

				// A node with a null type takes the leaf branch, because the condition requires a
				// non-null type before comparing it with WG.
				if (org.getOrgtype() != null && !org.getOrgtype().equals("WG")) {

					// The src URL makes the client tree request this node's children. For example,
					// path /app, restrict 1, orgid D01, parentid C01 and orgtype BM give
					// /app/getWorkGroupNodesXML.do?flgShow=1&orgid=D01&parentid=C01&orgtype=BM;
					// XMLOutputter writes each & as &amp; in the attribute.
					srcurl = path + "/getWorkGroupNodesXML.do?flgShow="
							+ restrict + "&orgid=" + org.getOrgid().trim() + "&parentid="
							+ org.getParentid() + "&orgtype=" + org.getOrgtype();

					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					nodeTree.setAttribute(new Attribute("src", srcurl));
					nodeTree.setAttribute(new Attribute("action", action));
				} else {
					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					// Leaf nodes carry an icon instead of a src, so the client has no URL to
					// expand them.
					nodeTree.setAttribute(new Attribute("icon", path
							+ "/images/xloadtree/node.gif"));
					nodeTree.setAttribute(new Attribute("action", action));
				}
				tree.addContent(nodeTree);
			}
			return xmlDoc;
		} else {
			return xmlDoc;
		}
	}

	/**
	 * Builds one level of the level-organization tree from wfeAdaptor.getLevelChildrenOrgs. An
	 * exception from the lookup or from wrapping its result is printed, leaves cols null and makes
	 * the method return null instead of throwing.
	 */
	public Document createLevelOrgXMLDocument(String parentid,
			String orgid, String orgtype, String restrict, String path) {
		Document xmlDoc = null;
		Collection cols = null;
		try {
			cols = Arrays
					.asList(wfeAdaptor.getLevelChildrenOrgs(orgid, orgtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cols != null) {
			Iterator iterator = cols.iterator();
			Element tree = new Element("tree");
			xmlDoc = new Document(tree);
			String srcurl = "";
			String action = "";
			while (iterator.hasNext()) {
				Element nodeTree = new Element("tree");
				Org org = (Org) iterator.next();
				// Unlike the role and work-group builders, orgtype is trimmed here without
				// convertStringNull.
				action = "javascript:openSrc('" + org.getOrgid() + "','"
						+ org.getOrgtype().trim() + "','" + org.getOrgid().trim() + "','"
						+ org.getOrgname().trim() + "')";
				// YG nodes become leaves with user.gif. Every other type gets a src back to
				// getLevelOrgNodesXML, and the t=Math.random() suffix makes each expansion URL
				// unique, so the browser cannot answer it from cache.
				if (org.getOrgtype() != null && !org.getOrgtype().equals("YG")) {
					srcurl = path + "/getLevelOrgNodesXML.do?flgShow="
							+ restrict + "&orgid=" + org.getOrgid().trim() + "&parentid="
							+ org.getParentid() + "&orgtype=" + org.getOrgtype()
							+ "&t=" + Math.random();
					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					nodeTree.setAttribute(new Attribute("src", srcurl));
					nodeTree.setAttribute(new Attribute("action", action));
				} else {
					nodeTree.setAttribute(new Attribute("text", org
							.getOrgname()));
					nodeTree.setAttribute(new Attribute("icon", path
							+ "/images/xloadtree/user.gif"));
					nodeTree.setAttribute(new Attribute("action", action));
				}
				tree.addContent(nodeTree);
			}
			return xmlDoc;
		} else {
			return xmlDoc;
		}
	}

	/**
	 * 获取企业对应的适用业务类型下拉框
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getCorpApptypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Fills the business-type dropdown for a company. A non-empty corpid queries
		// wfeAdaptor.queryApptypeByCorp; otherwise every business type comes from
		// urmsAdaptor.getAllApptypes.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		// A missing corpid becomes an empty string, so the null test at the branch below always
		// passes and only the length decides which source is used.
		String corpid = request.getParameter("corpid") == null ? "" : request
				.getParameter("corpid").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		Object[] list = null;
		Pagelet pagelet = null;

		// This placeholder's value is NONE_SELECT, not the "--" used by the other dropdown
		// handlers.
		xml += "<select><value>" + "NONE_SELECT"
				+ "</value><text>--请选择--</text></select>";

		if (corpid != null && corpid.length() > 0) {
			list = wfeAdaptor.queryApptypeByCorp(corpid);
		} else {
			// The pagelet from getAllApptypes is dereferenced without a null check, while its page
			// list is checked before use.
			pagelet = urmsAdaptor.getAllApptypes();
			if (pagelet.getPageList() != null) {
				list = pagelet.getPageList();
			}
		}

		if (list != null && list.length > 0) {
			for (int j = 0; j < list.length; j++) {
				WfApptype wfApptype = (WfApptype) list[j];
				xml += "<select><value>" + wfApptype.getApptype() + "</value>"
						+ "<text>" + escapeAttribute(wfApptype.getAppname()) + "</text></select>";
			}
		}

		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 根据适用业务类型查找所有流程信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getApptypeProcessXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Lists every process of a business type with no placeholder, so an empty result gives
		// just <selects></selects>. The apptype parameter must be present.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String apptype = request.getParameter("apptype").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		Object[] list = wfeAdaptor.queryProcessByApptype(apptype);
		if (list != null && list.length > 0) {
			for (int j = 0; j < list.length; j++) {
				WfProcess wfProcess = (WfProcess) list[j];
				xml += "<select><value>" + wfProcess.getProcessid() + "</value>"
						+ "<text>" + escapeAttribute(wfProcess.getProcessname())
						+ "</text></select>";

			}
		}

		String last_xml = xmlhead + xml_start + xml + xml_end;

		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 显示操作者信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward showSelectOrgtypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Returns an HTML fragment, not a <selects> list, behind the XML declaration for the
		// participant panel. The fragment is chosen by selectorgtype: DEFAULT, EXECUTOR,
		// USERDEFINE, FILTERACTIVITY, CREATOR or NOASSIGN. Any other value, or none, yields
		// &nbsp;.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		List list = null;
		// selectorgtype is the only parameter not passed through convertStringNull, which is why
		// it gets an explicit null check before the branches.
		String selectorgtype = request.getParameter("selectorgtype");
		String filterselector = StringHelper.convertStringNull(request
				.getParameter("filterselector"));
		String processid = StringHelper.convertStringNull(request
				.getParameter("processid"));
		String selectorgstrategy = StringHelper.convertStringNull(request
				.getParameter("selectorgstrategy"));
		String apptype = StringHelper.convertStringNull(request
				.getParameter("apptype"));
		String userdefine = StringHelper.convertStringNull(request
				.getParameter("userdefine"));
		String otherfiltervalue = StringHelper.convertStringNull(request
				.getParameter("otherfiltervalue"));
		String routeotherfilter = StringHelper.convertStringNull(request
				.getParameter("routeotherfilter"));
		String routefilterselector = StringHelper.convertStringNull(request
				.getParameter("routefilterselector"));
		String orglevel = StringHelper.convertStringNull(request
				.getParameter("orglevel"));

		// Both wrappers are empty, so the body is a bare fragment right after the declaration.
		String xml_start = "";
		String xml_end = "";

		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		StringBuffer xml = new StringBuffer("");
		if (selectorgtype != null) {
			// DEFAULT builds four rows for person, organization, role and work-group choice, each
			// with a button that calls a client function such as openorgwin. These are followed by
			// the filter dropdown and the organization-level field.
			if (selectorgtype.equals("DEFAULT")) {
				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml.append("<td width='85%' valign='top'>");
				xml
						.append("<textarea readonly cols='40' rows='12' id='flw_node_orgoperator' wrap='off' class='FormFont'>&nbsp;</textarea>")
						.append("</td>");
				xml
						.append("<td width='15%' align='center' nowrap><input class='FormButton' type='button' value='人员选择' onClick='openorgwin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml
						.append("<td width='85%' class='FormFont'><div id='flw_node_groupoperator'></div></td>");
				xml
						.append("<td width='15%' align='center'><input class='FormButton' type='button' value='组织选择' onClick='opengroupwin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml
						.append("<td width='85%' class='FormFont'><div id='flw_node_roleoperator'></div></td>");
				xml
						.append("<td width='15%' align='center'><input class='FormButton' type='button' value='角色选择' onClick='openrolewin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%' class='FormFont'>");
				xml.append("<tr>");
				xml
						.append("<td width='85%' class='FormFont'><div id='flw_node_workgroupoperator'></div></td>");
				xml
						.append("<td width='15%' align='center' nowrap><input class='FormButton' type='button' value='工作组选择' onClick='openworkgroupwin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table>");
				xml.append("<tr>");

				xml
						.append("<td class='FormFont'>过滤条件：<select name='filterselector' onchange='checkOther()' class='FormSelect'>");
				// The filter options come from WFConfig.getParticipantFilterList; each WfMapItem
				// supplies the option value and uses its key as the visible label.
				list = Arrays.asList(WFConfig.getParticipantFilterList());
				String selectValue = "";
				for (int i = 0; i < list.size(); i++) {
					WfMapItem data = (WfMapItem) list.get(i);
					// The option whose value equals the request's filterselector is marked
					// selected and remembered in selectValue. When none matches, selectValue stays
					// empty, and the text box below is disabled.
					if (data.getValue().equals(filterselector)) {
						xml.append("<option value='" + data.getValue()
								+ "' selected>" + data.getKey() + "</option>");
						selectValue = (String) data.getValue();
					} else
						xml.append("<option value='" + data.getValue() + "'>"
								+ data.getKey() + "</option>");
				}
				xml
						.append("</select>&nbsp;&nbsp;<input type='text' name='otherfiltervalue' size='10' value='"
								+ escapeAttribute(otherfiltervalue) + "' class='FormText'");
				// The free-text filter box is editable only when the selected filter is QT. For
				// example, filterselector=QT leaves it enabled, and any other value adds
				// disabled='true'.
				if (selectValue.equals("QT")) {
					xml.append("/></td>");
				} else {
					xml.append(" disabled='true'/></td>");
				}

				// The previous orglevel is echoed back escaped, and maxlength='3' limits the entry
				// to three characters.
				xml
						.append("</tr><tr><td class='FormFont'>组织层级：<input type='text' name='orglevel' id='orglevel' size='10' maxlength='3' class='FormText' value='"
								+ escapeAttribute(orglevel) + "'/></td></tr>");
				xml
						.append("<tr><td class='FormFont'><font color='ff0000'>层级说明：只能录入数字，从1开始，正数表示从顶开始，负数表示从底开始，例：2表示从顶开始第二层</font></td></tr>");

				xml.append("</table>");

			} else if (selectorgtype.equals("EXECUTOR")) {
				xml.append("<table><tr>");
				xml
						.append("<select name='selectorgstrategy' class='FormSelect'>");

				// EXECUTOR lists the activities of processid. The activity whose id equals
				// selectorgstrategy is preselected, and names are escaped because they sit inside
				// HTML.
				list = this.getActivityList(processid);
				if (list == null)
					list = new ArrayList();

				for (int i = 0; i < list.size(); i++) {
					WfActivity wfActivity = (WfActivity) list.get(i);
					if (wfActivity.getActivityid().equals(selectorgstrategy)) {
						xml.append("<option value='"
								+ wfActivity.getActivityid() + "' selected>"
								+ escapeAttribute(wfActivity.getActivityname()) + "</option>");
					} else
						xml.append("<option value='"
								+ wfActivity.getActivityid() + "'>"
								+ escapeAttribute(wfActivity.getActivityname()) + "</option>");
				}
				xml.append("</select>");
				xml.append("</tr></table>");
			} else if (selectorgtype.equals("USERDEFINE")) {
				xml.append("<table><tr>");
				xml.append("<select name='userdefine' class='FormSelect'>");

				// When apptype is blank, the business type is taken from the process itself, so a
				// process with a null type falls back through convertStringNull instead of passing
				// null on.
				if (apptype.trim().length() == 0) {
					WfProcess process = wfeAdaptor
							.findWfProcessById(processid);
					apptype = StringHelper
							.convertStringNull(process.getApptype());
				}
				// getExpressionList puts a placeholder with an empty id first, so userdefine=""
				// preselects that placeholder.
				list = this.getExpressionList(apptype);
				if (list == null)
					list = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					WfExpression wfExpression = (WfExpression) list.get(i);
					if (wfExpression.getExpressionid().equals(userdefine)) {
						xml.append("<option value='"
								+ wfExpression.getExpressionid() + "' selected>"
								+ wfExpression.getExpressionname()
								+ "</option>");
					} else
						xml.append("<option value='"
								+ wfExpression.getExpressionid() + "'>"
								+ wfExpression.getExpressionname()
								+ "</option>");
				}
				xml.append("</select>");
				xml.append("</tr></table>");
			} else if (selectorgtype.equals("FILTERACTIVITY")) {
				xml.append("<table><tr>");
				xml
						.append("<td class='FormFont'><select name='routefilterselector' onchange='checkRouteOther()' class='FormSelect'>");
				list = Arrays.asList(WFConfig.getParticipantFilterList());
				String selectValue = "";
				for (int i = 0; i < list.size(); i++) {
					WfMapItem data = (WfMapItem) list.get(i);
					// Works like the DEFAULT filter loop but matches routefilterselector; the
					// selected value again decides whether the text box is enabled.
					if (data.getValue().equals(routefilterselector)) {

						xml.append("<option value='" + data.getValue()
								+ "' selected>" + data.getKey() + "</option>");
						selectValue = (String) data.getValue();
					} else
						xml.append("<option value='" + data.getValue() + "'>"
								+ data.getKey() + "</option>");
					// When routeotherfilter is blank, the first filter's value fills the box
					// unless that first option was selected and is QT. For example, a first item A
					// that is not selected gives routeotherfilter=A, and a selected first item QT
					// leaves it blank for the user.
					if (i == 0
							&& (routeotherfilter == null || routeotherfilter
									.trim().length() == 0)) {

						if (!"QT".equals(selectValue)) {
							routeotherfilter = (String) data.getValue();
						}
					}

				}
				xml
						.append("</select>&nbsp;&nbsp;<input type='text' name='routeotherfilter' size='10' class='FormText' value='"
								+ escapeAttribute(routeotherfilter) + "'");
				if (selectValue.equals("QT")) {
					xml.append("/>");
				} else {
					xml.append(" disabled='true'/>");
				}
				xml
						.append("<br>&nbsp;&nbsp;<font color='ff0000'>注：从下游活动取操作人信息按过滤设置过滤</font></td></tr>");
				// The organization-level field and its help line repeat the DEFAULT layout, so the
				// client reads orglevel by the same id in both modes.
				xml
						.append("<tr><td class='FormFont'>组织层级：<input type='text'  name='orglevel' id='orglevel' size='10' maxlength='3' class='FormText' value='"
								+ escapeAttribute(orglevel) + "'/></td></tr>");
				xml
						.append("<tr><td class='FormFont'><font color='ff0000'>层级说明：只能录入数字，从1开始，正数表示从顶开始，负数表示从底开始，例：2表示从顶开始第二层</font></td></tr>");
				xml.append("</table>");

			} else if (selectorgtype.equals("CREATOR")) {
				// CREATOR and NOASSIGN need no inputs and return only a fixed red note.
				xml
						.append("&nbsp;&nbsp;<font color='ff0000'>注：直接采用本流程发起人作为本活动参与者</font>");

			} else if (selectorgtype.equals("NOASSIGN")) {
				xml
						.append("&nbsp;&nbsp;<font color='ff0000'>注：直接从本路由指向的活动配置选取参与者</font>");
			}
		}
		// An empty fragment becomes &nbsp;, so the client always receives some content to insert
		// after the declaration.
		if (xml.toString().length() == 0) {
			xml.append("&nbsp;");
		}

		String last_xml = xmlhead + xml_start + xml.toString() + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 取流程的活动信息列表
	 * 
	 * @param processid
	 * @return
	 */
	private List getActivityList(String processid) {
		// Copies the page of activities for a process into a new list. A null pagelet, an empty
		// page or a caught exception (printed) all leave the list empty, so every path returns a
		// list and never null.
		List activities = new ArrayList();
		try {

			Object[] actiList = null;
			Pagelet pagelet = wfeAdaptor.findWfActivityByprocessid(processid);

			if (pagelet != null)
				actiList = pagelet.getPageList();

			if (actiList != null && actiList.length > 0) {
				for (int i = 0; i < actiList.length; i++) {
					WfActivity wfActivity = (WfActivity) actiList[i];
					activities.add(wfActivity);
				}
			} else {
				return activities;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activities;
	}

	/**
	 * 取业务类型对应的表达式列表，首项为“--请选择--”
	 * 
	 * @param apptype
	 * @return
	 */
	private List getExpressionList(String apptype) {
		// Returns the expressions of a business type behind a placeholder whose id is empty. The
		// list therefore always has at least one element, even when the query fails or finds
		// nothing.
		List wfexpress = new ArrayList();
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");
		tmpaf.setExpressionid("");
		wfexpress.add(tmpaf);
		try {
			Object[] expression = null;
			Pagelet pagelet = wfeAdaptor.queryExprByApptype(apptype);
			if (pagelet != null)
				expression = pagelet.getPageList();

			if (expression != null && expression.length > 0) {

				for (int k = 0; k < expression.length; k++) {
					WfExpression wfexpression = (WfExpression) expression[k];
					wfexpress.add(wfexpression);
				}
			} else {
				return wfexpress;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wfexpress;
	}

	/**
	 * 将文本转换为可放入HTML属性值的形式
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeAttribute(String value) {
		// null is returned unchanged, so a caller that concatenates the result writes the text
		// null. For example, A&B's becomes A&amp;B&#39;s.
		if (value == null)
			return value;
		// Escaping all five characters lets the result sit in element text and in the
		// single-quoted attributes that showSelectOrgtypeXml builds.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 显示其他节点的操作者信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward showReadSelectOrgtypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Read-only variant of showSelectOrgtypeXml. DEFAULT keeps the person and organization
		// buttons but shows role and work group as labels, NOASSIGN gives a fixed note, and any
		// other non-null type gets the "not supported" note.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		String selectorgtype = request.getParameter("selectorgtype");
		String xml_start = "";
		String xml_end = "";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		StringBuffer xml = new StringBuffer("");

		if (selectorgtype != null) {
			if (selectorgtype.equals("DEFAULT")) {
				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml.append("<td width='80%' valign='top'>");
				xml
						.append("<textarea readonly cols='40' rows='12' id='flw_node_orgoperator' wrap='off' class='FormFont'>&nbsp;</textarea>")
						.append("</td>");
				xml
						.append("<td width='20%' align='center' nowrap><input class='FormButton' type='button' value='人员选择' onClick='openorgwin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml
						.append("<td width='80%' class='FormFont'><div id='flw_node_groupoperator'></div></td>");
				xml
						.append("<td width='20%' align='center'><input class='FormButton' type='button' value='组织选择' onClick='opengroupwin()'>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml
						.append("<td width='80%'><div id='flw_node_roleoperator' class='FormDiv'></div></td>");
				xml
						.append("<td width='20%' align='center' class='FormText'>指定角色</td>");
				xml.append("</tr>");
				xml.append("</table>");

				xml.append("<table width='98%'>");
				xml.append("<tr>");
				xml
						.append("<td width='80%'><div id='flw_node_workgroupoperator' class='FormDiv'></div></td>");
				xml
						.append("<td width='20%' align='center' class='FormText'>指定工作组</td>");
				xml.append("</tr>");
				xml.append("</table>");

			} else if (selectorgtype.equals("NOASSIGN")) {
				xml.append("&nbsp;&nbsp;<font color='ff0000'>不指定</font>");

			} else {
				xml
						.append("&nbsp;&nbsp;<font color='ff0000'>不支持分区域配人!</font>");
			}

		}
		// Only a null selectorgtype reaches this point with an empty buffer, because every
		// non-null value appends something.
		if (xml.toString().length() == 0) {
			xml.append("&nbsp;");
		}
		String last_xml = xmlhead + xml_start + xml.toString() + xml_end;

		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 获取适用业务类型
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getAccreditApptypeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Lists business types for authorization. ALLSYS yields a single synthetic ALLAPP entry,
		// "--" yields only the placeholder, and any other code yields ALLAPP followed by that
		// system's types.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String syscode = request.getParameter("syscode").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		xml += "<select1><value>--</value><text>--请选择--</text></select1>";
		Pagelet pagelet = null;
		if (!syscode.equals("--")) {
			List apptypeList = new ArrayList();
			// For example, syscode=ALLSYS gives
			// <select1>--placeholder--</select1><select1><value>ALLAPP</value>…</select1> without
			// any lookup.
			if (syscode.equals("ALLSYS")) {
				WfApptype af = new WfApptype();
				af.setAppname("全部业务");
				af.setApptype("ALLAPP");
				apptypeList.add(af);
			} else {
				WfSyscode wfsyscode = urmsAdaptor.findWfSyscodeByCode(syscode);
				pagelet = urmsAdaptor.findWfApptypeBySyscodeid(wfsyscode
						.getSyscodeid());
				// When the system has no page list, nothing is added, not even ALLAPP, and the
				// response holds just the placeholder.
				if (pagelet != null && pagelet.getPageList() != null) {
					List apptypetmpList = Arrays
							.asList(pagelet.getPageList());
					WfApptype af = new WfApptype();
					af.setAppname("全部业务");
					af.setApptype("ALLAPP");
					apptypeList.add(af);
					apptypeList.addAll(apptypetmpList);
				}
			}
			if (apptypeList != null && apptypeList.size() > 0) {
				for (Iterator actit = apptypeList.iterator(); actit.hasNext();) {
					WfApptype wfApptype = (WfApptype) actit.next();
					xml += "<select1><value>" + wfApptype.getApptype()
							+ "</value>" + "<text>" + escapeAttribute(wfApptype.getAppname())
							+ "</text></select1>";
				}
			}

		}

		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}

	/**
	 * 根据SysCode查找具体的所有流程
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 *             ActionForward
	 */
	public ActionForward getProcessBySyscodeXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Lists the processes of a system code that are not deleted, with no placeholder. The
		// syscode parameter must be present, and the pagelet is dereferenced without a check.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		String syscode = request.getParameter("syscode").toString();
		String xml_start = "<selects>";
		String xml_end = "</selects>";
		String xmlhead = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
		String xml = "";

		Object[] list = wfeAdaptor.queryProcessNotDeleteBySystem(syscode)
				.getPageList();
		if (list != null && list.length > 0) {
			for (int j = 0; j < list.length; j++) {
				WfProcess wfProcess = (WfProcess) list[j];
				xml += "<select><value>" + wfProcess.getProcessid()
						+ "</value><text>" + escapeAttribute(wfProcess.getProcessname())
						+ "</text></select>";
			}
		}

		String last_xml = xmlhead + xml_start + xml + xml_end;
		response.getWriter().write(last_xml);
		return null;
	}
}
