/*
 * Struts dispatch handlers that let administrators and ordinary users list, edit, save, delete and
 * preview portlets placed in the frames of a frameset, with all data going through urmsAdaptor.
 * Most handlers read request parameters, call the adaptor, put lists into request attributes and
 * forward to a named view. Save, delete and some lookup handlers return null, and a few write
 * plain text straight to the response. The frame list kept in the session links three handlers:
 * preview empties it unless preview=Y, setPorlets appends "frameid,name" entries, and editPortlets
 * offers them as choices. On the user path (flag=user), savePortlets and clearallPortlets can
 * first copy a shared frameset into a personal one through createUserFrame and then work on that
 * copy.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.PortletForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmLayout;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmPortlet;
import com.torbedex.urms.core.service.UrmsException;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Each public method with the mapping, form, request and response signature is a dispatch target;
 * getRand and compareMax are plain helpers.
 */
public class PortletAction extends BaseStrutsAction {
	/**系统管理服务代理对象*/
	UrmsAdaptor urmsAdaptor;
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	/**
	 * The handlers that read or store data call through this adaptor, so it has to be set before
	 * any of them runs.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/** The frames this session's preview has shown (preview clears them, setPorlets adds), offered by editPortlets. */
	private static List frameList(HttpServletRequest request) {
		HttpSession session = request.getSession();
		List frameList = (List) session.getAttribute("portletFrameList");
		// Created on first use as a Vector and stored in the session, so later calls in the same
		// session get the same list and see its additions and clears.
		if (frameList == null) {
			frameList = new Vector();
			session.setAttribute("portletFrameList", frameList);
		}
		return frameList;
	}

	/**
	 * 查询所有
	 */
	public ActionForward listPortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();
		/* 查询本页记录 */
		Pagelet portletPagelet = urmsAdaptor.queryPortlets(getPageIndex(request),getPageSize(request));
		Object[] obj = portletPagelet.getPageList();
		List portletsList = null;
		// A null page list becomes an empty list, so the view can always iterate it.
		if (obj != null) {
			portletsList = Arrays.asList(obj);
		}
		if (portletsList == null) {
			portletsList = new ArrayList();
		}
		request.setAttribute("portletsList", portletsList);

		request.setAttribute("pageSize", getPageSize(request)+"");
		request.setAttribute("totalRecord", portletPagelet.getTotalRecord()+"");

		return mapping.findForward("portlet_list_child");
	}

	/**
	 * 新增编辑
	 */
	public ActionForward editPortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		PortletForm portletsForm = (PortletForm) form;
		/* 表单元素 */
		String portletid = request.getParameter("portletid");
		String flag = request.getParameter("flag");
		String bound = null;
		// When an id is given, the portlet's other fields arrive packed into the title parameter
		// rather than as separate parameters.
		if (portletid != null && !portletid.equals("")) {
			bound = request.getParameter("bound");
			// The bound arrives with 'A' in place of '%', so '50A,0,100A,20' is restored to
			// '50%,0,100%,20'; a missing bound parameter makes this throw.
			bound = bound.replaceAll("A", "%");
			String title = request.getParameter("title");
			//url 有可能带有&才需要替换
			title = title.replaceAll(":URL:", "&");
			// Fields are split on ',:::,' in fixed order: code, name, frame id, frameset id, url,
			// syscode, memo, show order, scrolling, img; indexes 0 to 9 are read, so the title
			// must carry ten fields.
			String[] portlet = title.split(",:::,");
			String frameid = portlet[2];//框架ID指定位置ID主键
			String framesetid = portlet[3];//所属框架集主键
			String portletcode = portlet[0];
			String portletname = portlet[1];

			String url = portlet[4];
			// The literal text NULL marks an empty optional field and is shown as an empty string.
			url = url.equals("NULL") ? "" : url;
			String syscode = portlet[5];
			syscode = syscode.equals("NULL") ? "" : syscode;
			String memo = portlet[6];
			memo = memo.equals("NULL") ? "" : memo;
			String showorder = portlet[7];
			String scrolling = portlet[8];
			String img = portlet[9];
			img = img.equals("NULL") ? "" : img;
			portletsForm.setPortletid(portletid);

			portletsForm.setFrameid(frameid);
			portletsForm.setFramesetid(framesetid);
			portletsForm.setPortletcode(portletcode);
			portletsForm.setPortletname(portletname);
			portletsForm.setBound(bound);
			portletsForm.setUrl(url);
			portletsForm.setSyscode(syscode);
			portletsForm.setScrolling(scrolling);
			portletsForm.setImg(img);

			// Show order must parse as a float, otherwise Float.valueOf throws
			// NumberFormatException.
			portletsForm.setShoworder(Float.valueOf(showorder));
			portletsForm.setMemo(memo);

		} else {
			// A new portlet starts with show order 0.
			portletsForm.setShoworder(Float.valueOf("0"));
		}
		/* 子系统编号 */
		List sysList = URMSConfig.getSystem();
		if (sysList == null)
			sysList = new ArrayList();
		request.setAttribute("sysList", sysList);

		/* 查询框架名字与code */
		List tempFrameList = new ArrayList();
		// User-area editing offers only the work area frame; any other request offers the frames
		// collected in this session by setPorlets.
		if("user".equals(flag)){
			tempFrameList.add("contentFrame,工作区");
			request.setAttribute("frameList", tempFrameList);
		}else{
			request.setAttribute("frameList", frameList(request));
		}

		// Stays null for a new portlet, because bound is only read when an id is given.
		request.setAttribute("bound", bound);
		request.setAttribute("umPortlet", portletsForm);

		return mapping.findForward("portlet_form_child");
	}

	/**
	 * 保存
	 */
	public ActionForward savePortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		PortletForm portletsForm = (PortletForm) form;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String flag = request.getParameter("flag");

		String bound = request.getParameter("bound");
		// Same 'A' to '%' decoding as in editPortlets.
		bound = bound.replaceAll("A", "%");
		portletsForm.setBound(bound);
		//默认参数
		String url = request.getParameter("url");
		// A missing url becomes empty before ':URL:' is turned back into '&'.
		url = url ==null?"":url;
		url = url.replaceAll(":URL:", "&");
		portletsForm.setUrl(url);
		//还原UM_xxxx的Null字符
		if("NULL".equals(portletsForm.getMemo())){
			portletsForm.setMemo(null);
		}
		if("NULL".equals(portletsForm.getUrl())){
			portletsForm.setUrl(null);
		}
		if("NULL".equals(portletsForm.getSyscode())){
			portletsForm.setSyscode(null);
		}
		String framesetid = portletsForm.getFramesetid();
		
		if("NULL".equals(portletsForm.getImg())){
			portletsForm.setImg(null);
		}
		if("NULL".equals(portletsForm.getScrolling())){
			portletsForm.setScrolling(null);
		}
		
		// On the user path the target is the logged-on user's frameset. When the user isn't
		// special and that frameset isn't a personal one (org type YG), a personal copy is created
		// first and its id is used instead.
		if (flag != null && flag.equals("user")) {
			framesetid = logonVO.getFramesetid();
			String scale = request.getParameter("scale");
			UmFrameset frameset = urmsAdaptor.findFramesetById(framesetid);
			String iniFrameId = framesetid;
			//if user is not specialuser and the frameset is not for personal account
			if (!logonVO.isSpuser() && (!"YG".equals(frameset.getOrgtype()))) {
				framesetid = createUserFrame(logonVO, scale, frameset);
			}
		}
		String portletid = portletsForm.getPortletid();

		UmPortlet umPortlet = urmsAdaptor.findPortletById(portletid);

		// A new row is written when no portlet has this id or the found one belongs to another
		// frameset, as happens right after createUserFrame switched to a personal copy; otherwise
		// the existing row is updated in place.
		if (umPortlet == null || (!umPortlet.getFramesetid().equals(framesetid))) {
			umPortlet = new UmPortlet();
			BeanUtil.copyProperties(umPortlet, portletsForm);
			//如果是个人区域
			if (flag != null && flag.equals("user")) {

				// On the user path the new row gets a fresh GUID instead of the id copied from the
				// form.
				umPortlet.setPortletid(GuidHelper.genRandomGUID());
			}
			umPortlet.setFramesetid(framesetid);
			urmsAdaptor.createPortlet(umPortlet);
		} else {
			BeanUtil.copyProperties(umPortlet, portletsForm);
			urmsAdaptor.updatePortlet(umPortlet);
		}

		// Returns no forward, so the client receives an empty response.
		return null;
	}

	/**
	 * 创建自定义帐号区域
	 */
	private String createUserFrame(LogonVO logonVO,String scale,UmFrameset frameset) throws RemoteException, UrmsException {
		
		// Read before the frameset object is changed below, because that same object is then saved
		// as the personal frameset.
		String iniFrameId = frameset.getFramesetid();
		String strRand = getRand();
		// Codes look like logonid_xxxx, where xxxx is four hex characters from getRand; the loop
		// draws again until no frameset has that code.
		String framesetcode = logonVO.getLogonid() + "_" + strRand;
		UmFrameset framesettemp = urmsAdaptor
				.findFramesetByFramesetcode(framesetcode);

		//如果框架集存在
		while (framesettemp != null) {
			strRand = getRand();
			framesetcode = logonVO.getLogonid() + "_" + strRand;
			framesettemp = urmsAdaptor
					.findFramesetByFramesetcode(framesetcode);//如果框架集编号存在，则重新生成
		}

		// The passed frameset serves as the template: id, code, name, owner, org fields and scale
		// are overwritten, and every field not set here carries over.
		String framesetid = GuidHelper.genRandomGUID();
		frameset.setFramesetid(framesetid);
		frameset.setFramesetcode(framesetcode);
		frameset.setFramesetname(logonVO.getUsername() + "_默认框架");
		// The owner is the user id with org type YG. savePortlets and deletePortlets check the
		// type, and deletePortlets, clearallPortlets and setPorlets compare this owner to treat a
		// frameset as the user's own.
		frameset.setOrgrange(logonVO.getUserid());
		frameset.setOrgtype("YG");
		frameset.setOrgname("【" + logonVO.getParentnames() + "】"
				+ logonVO.getUsername());
		frameset.setScale(scale);
		urmsAdaptor.createFrameset(frameset);
		//复制原框架集中的页面元素
		Pagelet portlets = urmsAdaptor.queryPortlets(iniFrameId);
		Object[] obj = portlets.getPageList();
		if (obj != null) {
			for (int i = 0; i < obj.length; i++) {
				UmPortlet portlet = (UmPortlet) obj[i];
				//跳过contentFrame项
				if (!"contentFrame".equals(portlet.getFrameid())) {
					portlet.setPortletid(GuidHelper.genRandomGUID());
					portlet.setFramesetid(framesetid);//框架集编号指定为个人的框架集
					urmsAdaptor.createPortlet(portlet);
				}
			}
		}
		//保存后重置登录者的framesetid
		logonVO.setFramesetid(framesetid);
		return framesetid;
	}
	
	
	/**
	 * 保存portlets边界尺寸
	 */
	public ActionForward savePortletBound(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		//框架页样式应用于指定portlets
		PortletForm portletsForm = (PortletForm) form;
		//默认参数
		String bound = request.getParameter("bound");
		// Same 'A' to '%' decoding as in the save and edit handlers.
		bound = bound.replaceAll("A", "%");
		portletsForm.setBound(bound);

		String portletid = portletsForm.getPortletid();
		UmPortlet umPortlet = urmsAdaptor.findPortletById(portletid);
		// Only the bound is changed; an unknown id is ignored without error.
		if (umPortlet != null) {
			umPortlet.setBound(bound);
			urmsAdaptor.updatePortlet(umPortlet);
		}

		return null;
	}
	/**
	 * 删除portlets
	 */
	public ActionForward deletePortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String portletid = request.getParameter("portletid");
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		String flag = request.getParameter("flag");
		// Without an id the portlet is looked up by code, frame and frameset; if nothing matches,
		// nothing is deleted.
		if (portletid == null || "".equals(portletid)) {
			//未传入ID时按编号、框架和框架集查找
			String portletcode = request.getParameter("portletcode");
			String frameid = request.getParameter("frameid");
			String framesetid = request.getParameter("framesetid");
			UmPortlet portlet = urmsAdaptor.findPortletByCode(portletcode,
					frameid, framesetid);
			if(portlet != null){
				portletid = portlet.getPortletid();
			}
		}
		
		if (portletid != null && !"".equals(portletid)) {

			UmPortlet portlet = urmsAdaptor.findPortletById(portletid);
			//框架对象不存在，不作处理
			if (portlet == null) {
				return null;
			} else {
				//如果为自定义框架项，且不是管理用户，则判断框架集是否属于个人名下
				if ("user".equals(flag) && (!logonVO.isSpuser())) {
					UmFrameset frameset = urmsAdaptor.findFramesetById(portlet
							.getFramesetid());
					//检测是否操作的个人名下的指定框架集
					if ("YG".equals(frameset.getOrgtype()) && logonVO.getUserid().equals(frameset.getOrgrange())) {
						urmsAdaptor.deletePortletById(portletid);
					}
				} else {
					//否则直接删除
					urmsAdaptor.deletePortletById(portletid);
				}
			}
		}

		return null;
	}
	
	/**
	 * 批量删除所有框架
	 */
	public ActionForward clearallPortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String framesetid = request.getParameter("framesetid");
		String flag = request.getParameter("flag");
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		
		UmFrameset uf = urmsAdaptor.findFramesetById(framesetid);
		
		// A normal user on the user path who doesn't own the frameset gets a personal copy at
		// scale 100 instead; the copy already leaves out contentFrame portlets, so the result
		// matches clearing.
		if ((!logonVO.isSpuser()) && ("user".equals(flag)) &&(!logonVO.getUserid().equals(uf.getOrgrange()))) {
			//普通用户新建专属框架集
			createUserFrame(logonVO,"100",uf);
		} else {
			Pagelet pagelet = urmsAdaptor.queryPortlets(framesetid);
			Object[] obj = pagelet.getPageList();
			if (obj != null) {
				for (int i = 0; i < obj.length; i++) {
					UmPortlet portlet = (UmPortlet) obj[i];
					// Only work area (contentFrame) portlets are removed; portlets in other frames
					// remain.
					if (portlet != null && portlet.getFrameid().equals("contentFrame")) {
						urmsAdaptor.deletePortletById(portlet.getPortletid());
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * 点击框架按钮时触发
	 */
	public ActionForward setPorlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String frameid = request.getParameter("frameid");
		String framename = request.getParameter("name");
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		String flag = request.getParameter("flag");
		flag = (flag == null ? "" : flag.trim());
		String fixed = request.getParameter("fixed");
		fixed = (fixed == null ? "" : fixed.trim());
		
		// Entries are 'frameid,name'. On the user path, frames sent with fixed=Y are not offered
		// for editing. Each call appends, so a frame can appear more than once until preview
		// clears the list.
		if(flag.equals("user"))
		{
			if(!fixed.equals("Y"))
			{
				frameList(request).add(frameid+","+framename);
			}
		}
		else
		{
			frameList(request).add(frameid+","+framename);
		}
		
		
		String framesetid = request.getParameter("framesetid");
		
		UmFrameset uf = urmsAdaptor.findFramesetById(framesetid);
		// An unknown frameset ends the request with no forward, after the frame entry has already
		// been recorded.
		if(uf == null){
			return null;
		}

		Object[] obj = urmsAdaptor.queryPortlets(frameid, framesetid)
				.getPageList();
		List portletList = null;
		if (obj != null) {
			portletList = Arrays.asList(obj);
		}
		if (portletList == null) {
			portletList = new ArrayList();
		}

		request.setAttribute("portletList", portletList);
		if (uf.getLayoutmod() == null) {
			// A missing layout mode is treated as 0 by every check below.
			uf.setLayoutmod(0);
		}

		boolean saveframe = false;

		// saveframe is false only on the user path when this user doesn't own the frameset, and it
		// reaches the view as a Boolean.
		if (("user".equals(flag) && !logonVO.getUserid().equals(uf.getOrgrange()))) {
			request.setAttribute("saveframe", saveframe);
		} else {
			saveframe = true;
			request.setAttribute("saveframe", saveframe);
		}

		// A stored column layout applies when layout mode is above 0 and the request is on the
		// user path or targets contentFrame; its column count and widths go to the portlet_fix
		// view.
		if ((uf.getLayoutmod() > 0) && ("user".equals(flag) || "contentFrame".equals(frameid))) {
			UmLayout ul = urmsAdaptor.findLayoutById(uf.getLayoutid());
			// If the layout id no longer resolves, the frameset is reset to mode 0 and saved. A
			// user non-work frame then gets one 100% column; any other frame falls back to the
			// portlet view.
			if (ul == null) {
				uf.setLayoutid("");
				uf.setLayoutmod(0);
				urmsAdaptor.updateFrameset(uf);
				if ("user".equals(flag) && !"contentFrame".equals(frameid)) {
					request.setAttribute("layout", 1);//只有1列
					request.setAttribute("colwidth", "100%");
					return mapping.findForward("portlet_fix");
				}
				return mapping.findForward("portlet");
			}
			if (saveframe) {
				request.setAttribute("layout", ul.getLaycolumn());
				request.setAttribute("colwidth", ul.getColwidth());
			} else {
				request.setAttribute("layout", ul.getLaycolumn());
				request.setAttribute("colwidth", ul.getColwidth());
			}
			return mapping.findForward("portlet_fix");
		} else {
			// Layout mode above 0 for a non-user, non-work frame, or mode 0 for a user non-work
			// frame, gives a single 100% column; everything else uses the portlet view.
			if (uf.getLayoutmod() > 0
					|| (uf.getLayoutmod() == 0 && "user".equals(flag) && (!"contentFrame".equals(frameid)))) {
				request.setAttribute("layout", 1);//只有1列
				request.setAttribute("colwidth", "100%");
				return mapping.findForward("portlet_fix");
			}
		}

		return mapping.findForward("portlet");
	}

	/**
	 * 获取porlet的树形数据
	 */
	public ActionForward porletTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String frameid = request.getParameter("frameid");
		String framesetid = request.getParameter("framesetid");

		// Same null-to-empty handling as setPorlets, with no ownership or layout checks.
		Object[] obj = urmsAdaptor.queryPortlets(frameid, framesetid)
				.getPageList();
		List portletList = null;
		if (obj != null) {
			portletList = Arrays.asList(obj);
		}
		if (portletList == null) {
			portletList = new ArrayList();
		}
		request.setAttribute("portletList", portletList);

		return mapping.findForward("porlettree");
	}

	/**
	 * 预览效果
	 */
	public ActionForward preview(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String preview = request.getParameter("preview");
		preview = preview==null?"":preview;
		//preview不为Y时重置框架列表
		if(!"Y".equals(preview)){
			frameList(request).clear();
		}

		String scale = request.getParameter("scale");
		String framesetid = request.getParameter("framesetid");
		UmFrameset frameset = urmsAdaptor.findFramesetById(framesetid);
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// frameset1 is the frameset found for this user's id, separate from the frameset being
		// previewed.
		UmFrameset frameset1 = urmsAdaptor.findFrameset(logonVO.getUserid());
		// These sizes are used when the previewed frameset isn't found.
		int iwidth = 1024;
		int iheight = 768;
		if (frameset != null) {
			// A given scale is stored on the user's own frameset for normal users and on the
			// previewed frameset for special users; without one, the previewed frameset's stored
			// scale is used.
			if (scale != null) {
				//如果是普通用户则更新普通用户的框架集
				if(!logonVO.isSpuser()){
					if(frameset1 != null){
						frameset1.setScale(scale);
						urmsAdaptor.updateFrameset(frameset1);
					}
				}else{
					frameset.setScale(scale);
					urmsAdaptor.updateFrameset(frameset);
				}
			} else {
				scale = frameset.getScale();
			}

			String width = frameset.getWidth();
			String height = frameset.getHeight();
			// Scale is a percentage: width 1280 at scale 80 gives 1280*80/100 = 1024. Width,
			// height and scale must be integer strings, or parseInt throws.
			iwidth = Integer.parseInt(width) * Integer.parseInt(scale) / 100;
			iheight = Integer.parseInt(height) * Integer.parseInt(scale) / 100;
		}

		request.setAttribute("iwidth", iwidth + "");
		request.setAttribute("iheight", iheight + "");

		return mapping.findForward("preview");
	}

	/**
	 * 预览portlet
	 */
	
	public ActionForward previewPortlets(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LogonVO logon=(LogonVO)request.getSession().getAttribute("LOGONVO");//获取登录者信息
		// The service receives the login origin and the context path joined by '#'.
		String contextPath  = logon.getLoginfrom()+ "#" + request.getContextPath();
		String frameid=request.getParameter("frameid");
		String framesetid = request.getParameter("framesetid");
		//获取框架集内容
		String content = this.urmsAdaptor.getPortalFrame(contextPath, frameid, framesetid);
		PrintWriter out = response.getWriter();
			// The service's text is written to the response without change, and no forward
			// follows.
			out.println(content);
	
		return null;
	}
	
	
	/**
	 * 生成GUID
	 */
	public ActionForward getPortletRandId(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response)throws Exception {
		// Writes a new GUID as plain text; the client uses it as an id for a portlet it is about
		// to create.
		String portletRandId =  GuidHelper.genRandomGUID();
		PrintWriter out = response.getWriter();
		out.print(portletRandId);
		return null;
	}
	
	
	/**
	 * 生成随机数
	 */
	public String getRand()
	{
		String strRand="";
		Random random = new Random();
		int index = 5;
		byte[] bytes = new byte[9];
		random.nextBytes(bytes);
		// Two random bytes are each formatted as two hex digits, giving four characters every
		// time; bytes 0x1a and 0x05 give '1a05'.
		String rand = String.format("%02x%02x", bytes[index], bytes[index+1]);
		strRand = rand;
		
		return strRand;
	}
	
	
	/**
	 * Collects what the template picker view needs: frameset geometry and layout, the user's menus
	 * offered as templates, the codes already placed, and the layouts grouped by column count.
	 */
	public ActionForward listPortletTemplates(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {

		//获取登录者信息
		LogonVO logon=(LogonVO)request.getSession().getAttribute("LOGONVO");
		String userid = logon.getUserid();

		String syscode = request.getParameter("syscode");
		String flag = request.getParameter("flag");
		String framesetid = request.getParameter("framesetid");
		UmFrameset frameset = urmsAdaptor.findFramesetById(framesetid);
		// A null layout mode becomes 0, so unboxing it below can't fail.
		if(frameset != null && frameset.getLayoutmod()==null){
			frameset.setLayoutmod(0);
		}
		String template = "";
		String scale = "";
		String rows = "";
		String cols = "";

		int layoutmod = 0;
		String layoutid = "";

		if (frameset != null) {
			template = frameset.getTemplate();
			rows = frameset.getFramesetrows();
			cols = frameset.getFramesetcols();
			scale = frameset.getScale();
			layoutmod = frameset.getLayoutmod();
			if(layoutmod>0){
				layoutid = frameset.getLayoutid();	
			}
		}

		request.setAttribute("rows", rows);
		request.setAttribute("cols", cols);
		request.setAttribute("scale", scale);
		request.setAttribute("layoutmod", layoutmod);
		request.setAttribute("layoutid", layoutid);
		
		//查询当前用户在该子系统下的菜单
		Pagelet pagelet = urmsAdaptor.queryUserMenus(syscode, userid);
		
		Object[] obj = pagelet.getPageList();
		List portletTemplates = null;
		if (obj != null) {
			// On the user path only the first menu whose code is contentFrame is offered;
			// otherwise every menu the service returns is offered.
			if("user".equals(flag))
			{
				portletTemplates = new ArrayList(1);
				for (Object o : obj) {
					UmMenu menu = (UmMenu) o;
					if(menu.getMenucode().equals("contentFrame")){
						portletTemplates.add(menu);
						break;
					}
				}
				
			}
			else
			{
				portletTemplates = Arrays.asList(obj);
			}
		}
		if (portletTemplates == null) {
			portletTemplates = new ArrayList();
		}
		request.setAttribute("template", template);
		request.setAttribute("portletTemplates", portletTemplates);
		
		//获取当前框架集中的menucode列表信息
		String portletCodes = "";
		Pagelet pageletPortlets = urmsAdaptor.queryPortlets(framesetid);
	    Object[] objPortlets = pageletPortlets.getPageList();
	    if(objPortlets!=null){
	    	for(int i=0;i<objPortlets.length;i++){
	    		UmPortlet portlet = (UmPortlet)objPortlets[i];
	    		if(portlet!=null){
	    			// Builds frameid_portletcode###, joined by commas, so frames top and main give
	    			// 'top_news###,main_mail###,'.
	    			portletCodes=portletCodes+portlet.getFrameid()+"_"+portlet.getPortletcode()+"###,";
	    		}
	    	}
	    }
	    List layout = urmsAdaptor.queryAllLayout();
	    
	    //按列数分组布局
	    Map sepLayout = new LinkedHashMap();
	    int colnum = -1;
	    List temp = new ArrayList();
	    // Layouts in a row with the same column count share one list keyed by that count. A count
	    // that returns after a different one starts a new list under the same key.
	    for(int i=0;i<layout.size();i++){
	    	UmLayout ul = (UmLayout)layout.get(i);
	    	if(ul.getLaycolumn()!=colnum){
				colnum= ul.getLaycolumn();
				temp=new ArrayList();
				sepLayout.put(colnum , temp);
	    	}
	    	temp.add(ul);
	    }
		request.setAttribute("layoutList", sepLayout);
		
		if("user".equals(flag)){
			// portletFlag=user marks a normal user whose frameset is missing or owned by someone
			// else.
			if(!(logon.isSpuser()) && (frameset == null || !(logon.getUserid().equals(frameset.getOrgrange()))))
			{
				request.setAttribute("portletFlag", "user");
			}
		}
		
		request.setAttribute("portletCodes", portletCodes);
		
		return mapping.findForward("portlet_template_child");
	}
	
	
	/**
	 * 获取框框架里面所有的portlet高度的最大值
	 */
	public ActionForward getPortletMaxHeight(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
		int maxHeight = 0;
		String frameid = request.getParameter("frameid");
		String framesetid = request.getParameter("framesetid");
		Pagelet pagelet = urmsAdaptor.queryPortlets(frameid, framesetid);
		Object[] obj = pagelet.getPageList();
		
		if(obj!=null){
			
			for(int i=0;i<obj.length;i++){
				UmPortlet portlet = (UmPortlet)obj[i];
				if(portlet!=null){
					String bound = portlet.getBound();
					// The bound is comma-separated with top at index 1 and height at index 3. A
					// trailing px is stripped, so '0px,40px,300px,250px' gives 40+250=290.
					String top = bound.split(",")[1];
					String height = bound.split(",")[3];
					if(top.indexOf("px")!=-1){
						top = top.substring(0,top.indexOf("px"));
					}
					if(height.indexOf("px")!=-1){
						height = height.substring(0,height.indexOf("px"));
					}
					
					int h=0;
					try{
						// A value that doesn't parse, such as a percentage, leaves h at 0 for that
						// portlet.
						h = Integer.parseInt(top)+Integer.parseInt(height);
					}catch(Exception e){
						
					}
					
					
					maxHeight=compareMax(h,maxHeight);
				}
				
			}
			
		}
		
		PrintWriter out = response.getWriter();
		// The maximum is printed as plain text, and it is 0 when the frame has no portlets.
		out.print(maxHeight);
		return null;
	}
	
	
	/**
	 * Returns the larger value; on a tie, second is returned, which equals first.
	 */
	public int compareMax(int first,int second){
		if(first>second){
			return first;
		}else{
			return second;
		}
	}
	

}
