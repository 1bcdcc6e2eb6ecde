package com.torbedex.bpse.index.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.index.web.form.IndexForm;
import com.torbedex.bpse.util.BpseRequestUtil;
import com.torbedex.bpse.util.BpseServiceUtil;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class IndexAction extends BaseStrutsAction {
	
	public static final String F_List = "list";

	public static final String F_Edit = "showEdit";

	public static final String EditFlag = "editFlag";

	public static final String Edit = "edit";

	public static final String Add = "add";
	
	/**
	 * Injected through the setter; listIndexField and initAddIndexField use it for menu lookups.
	 */
	private UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	public ActionForward listIndexField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);
		
		String menuid = StringHelper.convertStringNull(request
				.getParameter("menuid"));
		request.setAttribute("menuid", menuid);
		UmMenu menu = urmsAdaptor.findMenuById(menuid);
		// Returning null gives Struts no forward, so this method renders no page for an unknown
		// menu id.
		if(menu==null){return null;}
		
		String parentid=StringHelper.convertStringNull(menu.getParentid());
		//是叶子菜单
		if(!parentid.equals("")){
			// The request's page index is shifted down by one, so page 1 becomes 0. The query
			// string is built as "menucode:" followed by the menu's code.
			List list=BpseRequestUtil.getXmlDocument(pageIndex-1, pageSize, "menucode:"+menu.getMenucode());
			// The result is read as a two-element list: the records at index 0 and a paging map
			// holding "totalCount" at index 1.
			List<BsCommonVO> bslist=(List<BsCommonVO>) list.get(0);
			Map<String, Integer> splitPageMap=(Map<String, Integer>) list.get(1);

			SplitPage.setTotalRecord(request, splitPageMap.get("totalCount").intValue());
			request.setAttribute("list", bslist);
			// A leaf menu shows the edit view together with its record list, not the list view.
			return mapping.findForward(F_Edit);
		}
		//是非叶子菜单，展示子菜单
		else{
			Pagelet clildPagelet= urmsAdaptor.queryMenuChildrens(menuid);
			List menusList=new ArrayList();
			// Without a pagelet the view gets an empty list instead of null.
			if(clildPagelet != null){
				menusList=Arrays.asList(clildPagelet.getPageList()); 
			}
			request.setAttribute("menusList", menusList);
			return mapping.findForward(F_List);
		}
	}
	
	public ActionForward initUpdateIndexField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		IndexForm indexForm = (IndexForm) form;
		String resourceid = StringHelper.convertStringNull(request
				.getParameter("resourceid"));
		BsCommonVO bsCommonVO = BpseRequestUtil.getBsCommonVOById(resourceid);

		BeanUtil.copyProperties(indexForm, bsCommonVO);

		request.setAttribute("IndexForm", indexForm);
		// "update" marks the form as an existing record, so saveIndexField keeps its resourceid.
		request.setAttribute("todo", "update");
		return mapping.findForward(F_Edit);
	}
	
	public ActionForward initAddIndexField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		IndexForm indexForm = (IndexForm) form;
		String menuid = StringHelper.convertStringNull(request
				.getParameter("menuid"));
		UmMenu menu = urmsAdaptor.findMenuById(menuid);
		// An unknown menu still opens the add page, with the menu fields left unset.
		if(menu!=null){
			indexForm.setMenucode(menu.getMenucode());
			indexForm.setMenuname(menu.getMenuname());
			indexForm.setSyscode(menu.getSyscode());
		}
		request.setAttribute("IndexForm", indexForm);
		request.setAttribute("todo", "add");
		return mapping.findForward(F_Edit);
	}
	
	
	public ActionForward saveIndexField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String todo=StringHelper.convertStringNull(request
				.getParameter("todo"));
		IndexForm indexForm = (IndexForm) form;
		BsCommonVO  bsCommonVO=new BsCommonVO();
		BeanUtil.copyProperties(bsCommonVO, indexForm);
		if("add".equals(todo)){
			String resourceid = GuidHelper.genRandomGUID();
			bsCommonVO.setResourceid(resourceid);
		}
		String  url=bsCommonVO.getUrl();
		// Every ampersand is escaped, including ones already escaped: "a?x=1&y=2" becomes
		// "a?x=1&amp;y=2", while "&amp;" becomes "&amp;amp;".
		url=url.replaceAll("&", "&amp;");
		bsCommonVO.setUrl(url);
		BpseServiceUtil.addBsCommonVO(bsCommonVO);
		request.setAttribute("IndexForm", indexForm);
		// After any save, whether add or update, the page is reopened treating the record as
		// existing.
		request.setAttribute("todo", "update");
		
		return mapping.findForward(F_Edit);
	}
	
	public ActionForward deleteIndexField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String[] resourceids = request.getParameterValues("idArray");
		String menuid=request.getParameter("menuid");
		// A missing idArray is treated as an empty array. Each id is deleted through a VO that
		// carries only its resourceid.
		for(String resourceid:resourceids==null?new String[0]:resourceids){
			BsCommonVO  bsCommonVO=new BsCommonVO();
			bsCommonVO.setResourceid(resourceid);
			BpseServiceUtil.deleteBsCommonVO(bsCommonVO);
		}

		String path = "/listIndexField.do?menuid="+menuid;
		// The false flag means a server-side forward, not a redirect. If menuid was absent, the
		// path carries the text "null".
		return new ActionForward(path, false);
	}

}
