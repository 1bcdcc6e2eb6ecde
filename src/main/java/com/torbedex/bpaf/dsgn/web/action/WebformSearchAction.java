/*
 * Serves the Struts pages that list, edit and save form search settings, each with a child list of
 * search items, by calling the UrmsAdaptor held in a field. listWebformSearchs runs a paged query
 * from the request's filter parameters. editWebformSearch fills the form from a stored record when
 * an id is given. saveWebformSearch writes the record, then replaces its items. The edit and save
 * paths both end by loading the form types and the items for the form's current code, putting them
 * on the request for the same form page. A null page list from the adaptor always becomes an empty
 * list, so pages get a list rather than null.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.dsgn.web.form.WebformSearchForm;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmWebformSearch;
import com.torbedex.urms.core.model.UmWebformSearchitem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WebformSearchAction extends BaseStrutsAction {

    /**
     * 列出表单快捷设置列表页面
     */
    public ActionForward listWebformSearchs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 获取系统传参
        String webformSearchcode = request.getParameter("webformSearchcode");
        String webformSearchname = request.getParameter("webformSearchname");
        String webformtype = request.getParameter("webformtype");

        // getParameter returns null for an absent filter, and that null is passed on as is; the
        // type filter goes last, and page index and size come from the base class helpers that
        // read the request.
        Pagelet webformSearchsPagelet = urmsAdaptor.queryWebformSearchs(webformSearchcode, webformSearchname,
                getPageIndex(request), getPageSize(request), webformtype);
        Object obj[] = webformSearchsPagelet.getPageList();

        List webformSearchsList = null;
        // A query with no page list gives an empty list below, so the page can iterate without a
        // null check.
        if (obj != null) {
            webformSearchsList = Arrays.asList(obj);
        }
        if (webformSearchsList == null) {
            webformSearchsList = new ArrayList();
        }

        request.setAttribute("webformSearchsList", webformSearchsList);

        // 数据列表用到的数据
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", webformSearchsPagelet.getTotalRecord() + "");

        // 查询条件
        request.setAttribute("webformSearchcode", webformSearchcode);
        request.setAttribute("webformSearchname", webformSearchname);
        return mapping.findForward("webformSearch_list_child");
    }

    /**
     * 编辑表单快捷设置
     */
    public ActionForward editWebformSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        WebformSearchForm webformSearchssForm = (WebformSearchForm) form;
        String webformSearchsId = request.getParameter("webformSearchid");
        // Default title for a new record; it is replaced by the stored name only when an id is
        // given.
        String webformSearchsname = "新建参数";
        List formtypeList = null;
        // Both a null and an empty id mean a new record, so the form keeps its incoming values.
        if (webformSearchsId != null && !webformSearchsId.equals("")) {
            UmWebformSearch umWebformSearch = urmsAdaptor.findWebformSearchById(webformSearchsId);
            // Copies the stored record onto the form (destination first), then also keeps the
            // record's type in the form's webformtypetemp field.
            BeanUtil.copyProperties(webformSearchssForm, umWebformSearch);
            webformSearchssForm.setWebformtypetemp(umWebformSearch.getWebformtype());
            webformSearchsname = webformSearchssForm.getWebformsearchname();
        }

        // Form types are loaded on every visit, for new and existing records alike.
        Pagelet webformTypePagelet = urmsAdaptor.queryFormtypes(false);
        Object obj[] = webformTypePagelet.getPageList();

        if (obj != null) {
            formtypeList = Arrays.asList(obj);
        }

        if (formtypeList == null) {
            formtypeList = new ArrayList();
        }

        List webformSearchitemsList = null;

        // The code is read from the form after the copy, so an existing record shows its stored
        // items, while a new one with no code gets an empty item list.
        String webformSearchCode = webformSearchssForm.getWebformsearchcode();
        if (webformSearchCode != null && !"".equalsIgnoreCase(webformSearchCode)) {
            Pagelet webformSearchitems = urmsAdaptor.queryWebformSearchitems(webformSearchCode);

            Object objItem[] = webformSearchitems.getPageList();

            if (objItem != null) {
                webformSearchitemsList = Arrays.asList(objItem);
            }
        }

        if (webformSearchitemsList == null) {
            webformSearchitemsList = new ArrayList();
        }

        request.setAttribute("webformSearchsname", webformSearchsname);
        request.setAttribute("formtypeList", formtypeList);
        request.setAttribute("webformSearchitemsList", webformSearchitemsList);
        return mapping.findForward("webformSearch_form_child");
    }

    /**
     * 保存表单快捷设置
     */
    public ActionForward saveWebformSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        WebformSearchForm webformSearchssForm = (WebformSearchForm) form;

        UmWebformSearch umWebformSearch = null;

        // An update or a create writes the record and its items. Otherwise the method just
        // redisplays the form.
        if (isUpdate(request) || TODO_CREATE.equals(request.getParameter("todo"))) {
            // 修改或新建表单快捷设置
            String webformSearchsId = webformSearchssForm.getWebformsearchid();
            // On update the id comes from the posted form, so the page must post the record's id
            // back; a create starts from an empty record.
            umWebformSearch = isUpdate(request) ? urmsAdaptor.findWebformSearchById(webformSearchsId) : new UmWebformSearch();
            // The posted form values are copied onto the loaded (or new) record before it is saved.
            BeanUtil.copyProperties(umWebformSearch, webformSearchssForm);
            // Keeps the saved type in the form's webformtypetemp field, as editWebformSearch does.
            webformSearchssForm.setWebformtypetemp(umWebformSearch.getWebformtype());

            if (isUpdate(request)) {
                urmsAdaptor.updateWebformSearch(umWebformSearch);
            } else {
                // 新建表单快捷设置: the page posts update from then on, with the new id
                umWebformSearch.setWebformsearchid(GuidHelper.genRandomGUID());
                urmsAdaptor.createWebformSearch(umWebformSearch);
                webformSearchssForm.setWebformsearchid(umWebformSearch.getWebformsearchid());
            }

            // 删除表单快捷设置子表
            String webformsearchcode = umWebformSearch.getWebformsearchcode();

            List itemList = null;

            // Items are replaced, not merged: each stored item under the saved code is deleted,
            // then one item is created per posted row. The code is the record's value after the
            // copy, that is, the posted code.
            if (webformsearchcode != null && !"".equalsIgnoreCase(webformsearchcode)) {
                Pagelet webformSearchitems = urmsAdaptor.queryWebformSearchitems(webformsearchcode);

                Object objItem[] = webformSearchitems.getPageList();

                if (objItem != null) {
                    itemList = Arrays.asList(objItem);
                }
            }

            if (itemList == null) {
                itemList = new ArrayList();
            }

            for (int i = 0; i < itemList.size(); i++) {
                UmWebformSearchitem webformSearchitem = (UmWebformSearchitem) itemList.get(i);
                // Null entries in the page list are skipped instead of passed to the delete.
                if (webformSearchitem != null) {
                    urmsAdaptor.deleteWebformSearchitem(webformSearchitem);
                }
            }

            // 创建表单快捷设置子表
            String[] datasetids = webformSearchssForm.getDatasetids();
            // The item arrays are parallel: row i uses element i of each. All must be at least as
            // long as datasetids, or the loop throws.
            String[] searchitemcodes = webformSearchssForm.getSearchitemcodes();
            String[] searchitemnames = webformSearchssForm.getSearchitemnames();
            String[] indexcontents = webformSearchssForm.getIndexcontents();
            String[] shortexplains = webformSearchssForm.getShortexplains();

            // No or empty datasetids (a page without item rows) leaves the record with no items.
            for (int i = 0; datasetids != null && i < datasetids.length; i++) {

                UmWebformSearchitem webformSearchitem = new UmWebformSearchitem();
                // Every row gets a freshly generated id, so each save writes its items under new
                // ids.
                webformSearchitem.setWebformsearchitemid(GuidHelper.genRandomGUID());
                webformSearchitem.setDatasetid(datasetids[i]);
                webformSearchitem.setWebformsearchcode(webformsearchcode);
                webformSearchitem.setWebformsearchitemcode(searchitemcodes[i]);
                webformSearchitem.setWebformsearchitemname(searchitemnames[i]);
                webformSearchitem.setIsindexcontent(indexcontents[i]);
                webformSearchitem.setIsshortexplain(shortexplains[i]);
                // Show order follows the posted row position: rows 0, 1 and 2 get 0.0, 1.0 and
                // 2.0.
                webformSearchitem.setShoworder((float) i);
                urmsAdaptor.createWebformSearchitem(webformSearchitem);
            }

            // Success flag for the page. It is set only when an update or a create ran.
            request.setAttribute("savaUmWebformSearch", "savaSucceed");
        }

        // The rest runs on every call, whether or not a save happened, to redisplay the form; here
        // the title is always the default.
        String webformSearchsname = "新建参数";
        List formtypeList = null;

        Pagelet webformTypePagelet = urmsAdaptor.queryFormtypes(false);
        Object obj[] = webformTypePagelet.getPageList();

        if (obj != null) {
            formtypeList = Arrays.asList(obj);
        }

        if (formtypeList == null) {
            formtypeList = new ArrayList();
        }

        List webformSearchitemsList = null;

        // After a save the form holds the new or updated code, so the items are read back from
        // storage and the page shows what was just written.
        String webformSearchCode = webformSearchssForm.getWebformsearchcode();
        if (webformSearchCode != null && !"".equalsIgnoreCase(webformSearchCode)) {
            Pagelet webformSearchitems = urmsAdaptor.queryWebformSearchitems(webformSearchCode);

            Object objItem[] = webformSearchitems.getPageList();

            if (objItem != null) {
                webformSearchitemsList = Arrays.asList(objItem);
            }
        }

        if (webformSearchitemsList == null) {
            webformSearchitemsList = new ArrayList();
        }

        request.setAttribute("webformSearchsname", webformSearchsname);
        request.setAttribute("formtypeList", formtypeList);
        request.setAttribute("webformSearchitemsList", webformSearchitemsList);
        return mapping.findForward("webformSearch_form_child");
    }

    /**
     * Returns the list forward named webformSearchs_list_child without calling the adaptor.
     */
    public ActionForward deleteWebformSearchs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        return mapping.findForward("webformSearchs_list_child");
    }

    public ActionForward getCfgcodeFlag(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // A null forward tells Struts that no page is forwarded to after this action.
        return null;
    }

    public ActionForward exportWebformSearchs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return null;
    }

    public ActionForward importWebformSearchs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return mapping.findForward("import_result");
    }

    public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * Adaptor for every storage call, set through setUrmsAdaptor; the list, edit and save methods
     * call it, so it must be set before they run.
     */
    UrmsAdaptor urmsAdaptor;
}
