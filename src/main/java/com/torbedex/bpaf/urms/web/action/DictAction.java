/*
 * Struts action methods that manage dictionaries and their items through the injected UrmsAdaptor.
 * They list dictionaries page by page, load one into a DictForm for editing, save a new or changed
 * dictionary and rebuild its items, report whether a dictionary code is taken, and delete
 * dictionaries together with their items. The list, form and save handlers each turn a possibly
 * null page array into a list for the view and forward to a named view, while the code check
 * writes plain text to the response. Every handler uses the urmsAdaptor field, so it must be set
 * before any request is handled.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.DictForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DictAction extends BaseStrutsAction {
    /**
     * Shared by every handler and set through setUrmsAdaptor; if it is null, each handler fails on
     * its first adaptor call.
     */
    UrmsAdaptor urmsAdaptor;

    public DictAction() {

    }

    public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    public ActionForward listDicts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        String pageIndex = request.getParameter("pageIndex");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();
        // The page number and size come from the inherited helpers; the page array returned by
        // getPageList may be null.
        Pagelet dictPagelet = urmsAdaptor.queryDicts(getPageIndex(request), getPageSize(request));
        //不允许在java代码中出现null，进行处理
        Object[] obj = dictPagelet.getPageList();
        // Arrays.asList gives a fixed-size list over the array; the null case is replaced by an
        // empty list so the view always gets a list.
        List dictsList = null;
        if (obj != null) {
            dictsList = Arrays.asList(obj);
        }
        if (dictsList == null) {
            dictsList = new ArrayList();
        }

        request.setAttribute("dictsList", dictsList);
        // Both numbers are stored as strings by appending an empty string.
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", dictPagelet.getTotalRecord() + "");

        return mapping.findForward("dict_list_child");
    }


    public ActionForward editDicts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        DictForm dictsForm = (DictForm) form;
        String dictid = request.getParameter("dictid");

        List dictitemList = null;

        // With no dictid parameter the form is treated as a new dictionary, and it gets a random
        // GUID only if it carries no id yet, so a redisplayed form keeps its id.
        if (dictid == null || dictid.equals("")) {
            if (dictsForm.getDictid() == null || dictsForm.getDictid().equals("")) {
                dictsForm.setDictid(GuidHelper.genRandomGUID());
            }
        }
        else {
            UmDict umDict = urmsAdaptor.findDictById(dictid);

            // The first argument is the target, as in saveDicts: here the stored dictionary's
            // values fill the form.
            com.torbedex.bpaf.common.helper.BeanUtil.copyProperties(dictsForm, umDict);
            //不允许在java代码中出现null，进行处理
            Object[] obj = urmsAdaptor.findDictitemByDictId(dictid).getPageList();
            if (obj != null) {
                dictitemList = Arrays.asList(obj);
            }
            if (dictitemList == null) {
                dictitemList = new ArrayList();
            }
        }

        // The new-dictionary branch leaves the list null, so this gives the view an empty list
        // instead.
        if (dictitemList == null) {
            dictitemList = new ArrayList();
        }

        request.setAttribute("dictitemList", dictitemList);
        // The form itself, not the loaded entity, is exposed under the name umDict.
        request.setAttribute("umDict", dictsForm);

        return mapping.findForward("dict_form_child");
    }

    public ActionForward saveDicts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        DictForm dictsForm = (DictForm) form;
        UmDict umDict = null;

        // An update loads the stored dictionary and overwrites its properties from the form, while
        // a create copies the form onto a fresh entity.
        if (isUpdate(request)) {
            String dictid = dictsForm.getDictid();
            umDict = urmsAdaptor.findDictById(dictid);
            com.torbedex.bpaf.common.helper.BeanUtil.copyProperties(umDict, dictsForm);
            urmsAdaptor.updateDict(umDict);

            request.setAttribute("savaUmDict", "savaSucceed");

        }
        else {
            umDict = new UmDict();
            com.torbedex.bpaf.common.helper.BeanUtil.copyProperties(umDict, dictsForm);
            urmsAdaptor.createDict(umDict);

            request.setAttribute("savaUmDict", "savaSucceed");
            // Marking the form as update and taking the id from the entity means resubmitting the
            // same page updates this dictionary rather than creating another.
            dictsForm.setTodo("update");

            dictsForm.setDictid(umDict.getDictid());
        }

        //deal with dictitem
        //first,delete dictitems which related with this dict
        //不允许在java代码中出现null，进行处理
        Object[] obj = urmsAdaptor.findDictitemByDictId(umDict.getDictid()).getPageList();
        List list = null;
        if (obj != null) {
            list = Arrays.asList(obj);
        }
        if (list == null) {
            list = new ArrayList();
        }

        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            UmDictitem umDictitem = (UmDictitem) iter.next();
            urmsAdaptor.deleteDictitem(umDictitem);
        }

        // One item object is reused for every row, and each iteration overwrites all of its fields
        // before createDictitem is called.
        UmDictitem umDictitem = new UmDictitem();
        umDictitem.setDictid(umDict.getDictid());

        String[] itemids = dictsForm.getDictitemid();

        String[] itemcodes = dictsForm.getItemcode();
        String[] itemvalues = dictsForm.getItemvalue();
        String[] itemmemos = dictsForm.getItemmemo();
        Float[] itemshoworders = dictsForm.getItemshoworder();

        // The loop indexes every array by the same i, so the id, value, memo and order arrays must
        // be non-null and at least as long as itemcodes.
        if (itemcodes != null) {

            for (int i = 0; i < itemcodes.length; i++) {
                // A row with a blank id gets a new GUID, which is also written back into the
                // form's array.
                if (itemids[i] == null || itemids[i].equals("")) {
                    itemids[i] = GuidHelper.genRandomGUID();
                }

                umDictitem.setDictitemid(itemids[i]);
                umDictitem.setItemcode(itemcodes[i]);
                umDictitem.setItemvalue(itemvalues[i]);
                umDictitem.setMemo(itemmemos[i]);
                umDictitem.setShoworder(itemshoworders[i]);
                urmsAdaptor.createDictitem(umDictitem);
            }
        }
        //不允许在java代码中出现null，进行处理
        Object[] objs = urmsAdaptor.findDictitemByDictId(umDict.getDictid()).getPageList();
        List dictitemList = null;
        if (objs != null) {
            dictitemList = Arrays.asList(objs);
        }
        if (dictitemList == null) {
            dictitemList = new ArrayList();
        }
        request.setAttribute("dictitemList", dictitemList);

        return mapping.findForward("dict_form_child");

    }

    /**
     * Answers a dictionary code lookup with the plain text "exist" or "notexist" and returns null,
     * so no view is forwarded.
     */
    public ActionForward getDictcodeFlag(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                         HttpServletResponse response) throws Exception {
        PrintWriter out = response.getWriter();
        String str = "";
        UmDict umDict = urmsAdaptor.findDictsByDictcode(request.getParameter("dictcode"));
        if (umDict == null) {

            str = "notexist";
        }
        else {
            str = "exist";
        }
        out.print(str);
        return null;
    }

    public ActionForward deleteDicts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        DictForm dictsForm = (DictForm) form;
        String[] ids = dictsForm.getIdArray();

        // Each dictionary is deleted first, and then the items found under its id are deleted one
        // by one.
        if (ids != null) { //delete dict, and then the dictitems which related with it
            for (int i = 0; i < ids.length; i++) {
                urmsAdaptor.deleteDictById(ids[i]);
                //不允许在java代码中出现null，进行处理
                Object[] obj = urmsAdaptor.findDictitemByDictId(ids[i]).getPageList();
                List list = null;
                if(obj!=null){
                    list = Arrays.asList(obj);
                }
                if(list == null){
                    list = new ArrayList();
                }

                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    UmDictitem umDictitem = (UmDictitem) iter.next();
                    urmsAdaptor.deleteDictitem(umDictitem);
                }

            }
        }
        // No list attributes are set here before forwarding to the list view.
        return mapping.findForward("dict_list_child");
    }

}
