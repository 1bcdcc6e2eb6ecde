/*
 * Maintains organisation types through the URMS adaptor: a paged list, an edit form, create or
 * update on save, bulk delete, and a plain-text check of whether a type code is already taken.
 * editOrgtypes either loads an existing type into the form or seeds a new one with a fresh GUID,
 * and saveOrgtypes then chooses create or update from the base class's isUpdate check.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.OrgtypeForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrgtype;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrgtypeAction extends BaseStrutsAction {

    /**
     * This field has package visibility and is set through the setter before use.
     */
    UrmsAdaptor urmsAdaptor;

    public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    public ActionForward listOrgtypes(ActionMapping mapping, ActionForm _form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        String pageIndex = request.getParameter("pageIndex");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        // Paging comes from the base-class helpers, and an empty list replaces null below, so the
        // page always gets a list.
        Pagelet orgtypePagelet = urmsAdaptor.queryOrgtypes(getPageIndex(request),
                getPageSize(request));
        Object[] obj = orgtypePagelet.getPageList();
        List orgtypesList = null;
        if (obj != null) {
            orgtypesList = Arrays.asList(obj);
        }
        if (orgtypesList == null) {
            orgtypesList = new ArrayList();
        }
        request.setAttribute("orgtypesList", orgtypesList);
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", orgtypePagelet.getTotalRecord() + "");

        return mapping.findForward("orgtype_list_child");
    }

    public ActionForward editOrgtypes(ActionMapping mapping, ActionForm _form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        OrgtypeForm orgtypesForm = (OrgtypeForm) _form;
        String typeid = request.getParameter("typeid");
        // A missing or empty typeid means a new type. Its GUID is assigned here, so the form
        // already has an id before the first save.
        if (typeid != null && !typeid.equals("")) {
            UmOrgtype umOrgtype = urmsAdaptor.findOrgtypeById(typeid);
            BeanUtil.copyProperties(orgtypesForm, umOrgtype);
        } else {
            orgtypesForm.setTypeid(GuidHelper.genRandomGUID());
        }
        // The form is published under the name umOrgtype for the form page.
        request.setAttribute("umOrgtype", orgtypesForm);
        return mapping.findForward("orgtype_form_child");
    }

    public ActionForward saveOrgtypes(ActionMapping mapping, ActionForm _form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        OrgtypeForm orgtypesForm = (OrgtypeForm) _form;
        UmOrgtype umOrgtype = null;
        if (isUpdate(request)) {
            String typeid = orgtypesForm.getTypeid();
            // An update re-reads the stored type and copies the form values onto it. If that type
            // no longer exists, the form page is shown again without the success flag.
            umOrgtype = urmsAdaptor.findOrgtypeById(typeid);
            if (umOrgtype != null) {
                BeanUtil.copyProperties(umOrgtype, orgtypesForm);
                urmsAdaptor.updateOrgtype(umOrgtype);
            } else {
                return mapping.findForward("orgtype_form_child");
            }
        } else {
            umOrgtype = new UmOrgtype();
            // A create copies every form field, including the typeid seeded in editOrgtypes.
            BeanUtil.copyProperties(umOrgtype, orgtypesForm);
            urmsAdaptor.createOrgtype(umOrgtype);

            // The form is switched to update with the saved id, so the next save of the same form
            // updates instead of creating again.
            orgtypesForm.setTodo("update");
            orgtypesForm.setTypeid(umOrgtype.getTypeid());
        }
        request.setAttribute("savaUmOrgtype", "savaSucceed");
        return mapping.findForward("orgtype_form_child");
    }

    public ActionForward deleteOrgtypes(ActionMapping mapping, ActionForm _form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        OrgtypeForm orgtypesForm = (OrgtypeForm) _form;
        // Each id is deleted in its own adaptor call. A null array deletes nothing, and the list
        // page follows in both cases.
        String[] ids = orgtypesForm.getIdArray();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                urmsAdaptor.deleteOrgtypeById(ids[i]);
            }
        }
        return mapping.findForward("orgtype_list_child");

    }

    /*
     * 判断类型编码是否已经存在
     */
    public ActionForward getTypecodeFlag(ActionMapping mapping, ActionForm _form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        PrintWriter out = response.getWriter();
        String str = "";

        // The response body is exactly "exist" or "notexist" depending on whether a type with that
        // code is found, and the method returns null because the body is already written.
        UmOrgtype umOrgtype = urmsAdaptor.findOrgtypesByTypecode(request
                .getParameter("typecode"));
        if (umOrgtype == null) {
            str = "notexist";
        } else {
            str = "exist";
        }

        out.print(str);
        return null;
    }
}
