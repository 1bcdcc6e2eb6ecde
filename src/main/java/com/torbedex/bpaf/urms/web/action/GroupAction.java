/*
 * Serves the group management screens: it lists the groups visible to the logged-in user, prepares
 * the create and edit form, saves a group with its member items, deletes groups with their items,
 * and feeds a tree view whose nodes load lazily as XML. Each action method reads request
 * parameters and the logon from the session, then calls the injected UrmsAdaptor. Most methods put
 * the results in request attributes and forward to a named mapping. Paged results come back as
 * Object arrays and become lists, with null replaced by an empty list. Saving and deleting first
 * remove a group's existing items, then create new items or delete the group.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.GroupForm;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;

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

public class GroupAction extends BaseStrutsAction {
    /**
     * Set only through setUrmsAdaptor and used by every action method, so it must be injected
     * before any request reaches this action.
     */
    UrmsAdaptor urmsAdaptor;

    public UrmsAdaptor getUrmsAdaptor() {
        return urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * With a non-empty syscode it shows that system's groups for the user; with a missing or empty
     * syscode it shows the user's public groups. deleteGroups also ends here, so after a delete
     * the same request's syscode picks the list.
     */
    public ActionForward listGroups(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        List groupsList = null;
        String syscode = request.getParameter("syscode");
        HttpSession session = request.getSession();
        // The logon is dereferenced without a check, so a logged-in session is a precondition here
        // and in the other actions that read it.
        LogonVO logonVO = WebHelper.getLogon(session);
        String userId = logonVO.getUserid();
        if (syscode != null && !syscode.equals("")) {
            Object[] obj = urmsAdaptor.queryViewGroups(syscode,userId).getPageList();
            if (obj != null) {
                groupsList = Arrays.asList(obj);
            }
        } else {
            Object[] obj = urmsAdaptor.queryPublicGroups(userId).
                    getPageList();
            if (obj != null) {
                groupsList = Arrays.asList(obj);
            }
        }
        if(groupsList==null){
            groupsList = new ArrayList();
        }
        request.setAttribute("groupsList", groupsList);
        return mapping.findForward("group_list_child");
    }

    public ActionForward editGroups(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        GroupForm groupsForm = (GroupForm) form;
        String groupid = request.getParameter("groupid");
        String todo = request.getParameter("todo");
        List groupitemList = null;
        if (todo != null && !todo.equals("")) {
            groupitemList = new ArrayList();
            // The full group list is loaded in both modes and exposed as groupList, independent of
            // the group being edited.
            Object[] obj = urmsAdaptor.listAllGroups().getPageList();
            List groupList = null;
            if (obj != null) {
                groupList = Arrays.asList(obj);
            }
            if(groupList==null){
                groupList = new ArrayList();
            }
            UmGroup umGroup = null;
            String ownerName = "";
            String menuname = "新建群组";
            if (groupid != null && !groupid.equals("")) {
                menuname = "更新群组";
                // In edit mode the stored group supplies the form's fields through BeanUtil, and
                // its current member items are loaded for display.
                umGroup = urmsAdaptor.findGroupById(groupid);
                BeanUtil.copyProperties(groupsForm,umGroup);
                Object[] objs = urmsAdaptor.queryGroupitems(groupid).getPageList();
                if (objs != null) {
                    groupitemList = Arrays.asList(objs);
                }
                if(groupitemList==null){
                    groupitemList = new ArrayList();
                }
            } else {
                // A missing parentid becomes an empty string, so the parent lookup below is
                // skipped for a top-level group.
                String parentid = request.getParameter("parentid");
                parentid = parentid == null ? "" : parentid.trim();
                umGroup = new UmGroup();
                groupsForm.setParentid(parentid);
                umGroup.setParentid(parentid);
                LogonVO loginVO = WebHelper.getLogon(request.getSession());
                groupsForm.setOwner(loginVO.getUserid());
                ownerName = loginVO.getUsername();
                // In create mode the form owner is always the current user, but the group's owner
                // is set only for a non-special user. For a special user umGroup.getOwner() stays
                // null, so the check below resets ownerName to "".
                if(!loginVO.isSpuser()){
                	umGroup.setOwner(loginVO.getUserid());
                }
            }
            // A non-empty owner id is resolved first as an organisation and then as a user. If
            // neither matches, ownerName keeps its earlier value: "" in edit mode, or the logon
            // username in create mode.
            if (umGroup.getOwner() == null || umGroup.getOwner().equals("")) {
                ownerName = "";
            }else{
                UmOrg umOrgTemp = null;
                UmUser umUser = null;
            	umOrgTemp = urmsAdaptor.findOrgById(umGroup.getOwner());
            	if(umOrgTemp==null){
                    UmUser umUserTemp = urmsAdaptor.findUserById(umGroup.getOwner());
                    if(umUserTemp!=null){
                    	ownerName = umUserTemp.getUsername();
                    }
            	}else{
            		ownerName = umOrgTemp.getOrgname();
            	}
            }
            request.setAttribute("ownerName", ownerName);
            String parentName = "";
            // parentName stays empty when there is no parent id or when the parent group cannot be
            // found.
            if (umGroup.getParentid() == null ||
                umGroup.getParentid().equals("")) {
                parentName = "";
            } else {
                UmGroup umGroupTemp = urmsAdaptor.findGroupById(umGroup.getParentid());
                if (umGroupTemp != null) {
                    parentName = umGroupTemp.getGroupname();
                } else {
                    parentName = "";
                }
            }
            request.setAttribute("groupList", groupList);
            // The form, not the UmGroup entity, is exposed as umGroup, so the view reads the
            // values held on the form.
            request.setAttribute("umGroup", groupsForm);
            request.setAttribute("parentName", parentName);
            if(groupitemList==null){
                groupitemList = new ArrayList();
            }
            request.setAttribute("groupitemList", groupitemList);
            request.setAttribute("menuname", menuname);
            return mapping.findForward("group_form_child");
        } else {
            return null;
        }
    }

    /**
     * isUpdate, inherited from the base action, chooses between updating the stored group with the
     * form values and creating a new group from them.
     */
    public ActionForward saveGroups(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws
            Exception {
        GroupForm groupsForm = (GroupForm) form;
        UmGroup umGroup = null;
        if (isUpdate(request)) {
            String groupid = groupsForm.getGroupid();
            // The stored group is loaded before the form values are copied onto it.
            umGroup = urmsAdaptor.findGroupById(groupid);
            BeanUtil.copyProperties(umGroup, groupsForm);
            urmsAdaptor.updateGroup(umGroup);
            request.setAttribute("savaUmGroup", "savaSucceed");
        } else {
            umGroup = new UmGroup();
            BeanUtil.copyProperties(umGroup, groupsForm);
            // The group id read later from umGroup is whatever createGroup has left on the object,
            // so item queries and inserts depend on createGroup assigning it.
            urmsAdaptor.createGroup(umGroup);
            request.setAttribute("savaUmGroup", "savaSucceed");
            groupsForm.setGroupid(umGroup.getGroupid());
            groupsForm.setTodo("update");
        }
        String ownerName = "";
        // Resolves ownerName and parentName the same way editGroups does: owner as organisation,
        // then as user, and a missing parent gives an empty name.
        if (umGroup.getOwner() == null || umGroup.getOwner().equals("")) {
            ownerName = "";
        } else {
            UmOrg umOrgTemp = null;
            UmUser umUser = null;
        	umOrgTemp = urmsAdaptor.findOrgById(umGroup.getOwner());
        	if(umOrgTemp==null){
                UmUser umUserTemp = urmsAdaptor.findUserById(umGroup.getOwner());
                if(umUserTemp!=null){
                	ownerName = umUserTemp.getUsername();
                }
        	}else{
        		ownerName = umOrgTemp.getOrgname();
        	}
        }
        request.setAttribute("ownerName", ownerName);
        String parentName = "";
        if (umGroup.getParentid() == null ||
            umGroup.getParentid().equals("")) {
            parentName = "";
        } else {
            UmGroup umGroupTemp = urmsAdaptor.findGroupById(umGroup.getParentid());
            if (umGroupTemp != null) {
                parentName = umGroupTemp.getGroupname();
            } else {
                parentName = "";
            }
        }
        request.setAttribute("parentName", parentName);
        // Membership is replaced, not merged: every existing item of the group is deleted before
        // the submitted items are inserted.
        Object[] obj = urmsAdaptor.queryGroupitems(umGroup.getGroupid()).
                getPageList();
        List groupitemList = null;
        if (obj != null) {
            groupitemList = Arrays.asList(obj);
        }
        if(groupitemList==null){
            groupitemList = new ArrayList();
        }
        //删除以前的组成员
        Iterator iter = groupitemList.iterator();
        while (iter.hasNext()) {
            UmGroupitem umGroupitem = (UmGroupitem) iter.next();
            urmsAdaptor.deleteGroupitem(umGroupitem);
        }
        //插入新的组成员
        String[] itemorgid = groupsForm.getItemorgid();
        String[] itemorgname = groupsForm.getItemorgname();
        String[] itemorgtype = groupsForm.getItemorgtype();
        if (itemorgid != null) {
            for (int i = 0; i < itemorgid.length; i++) {
                UmGroupitem umGroupitem = new UmGroupitem();
                // Each saved item gets a fresh GUID, so item ids change on every save even when
                // the members stay the same.
                umGroupitem.setGroupitemid(GuidHelper.genRandomGUID());
                umGroupitem.setGroupid(umGroup.getGroupid());
                umGroupitem.setOrgid(itemorgid[i]);
                umGroupitem.setOrgname(itemorgname[i]);
                umGroupitem.setOrgtype(itemorgtype[i]);
                // Display order follows the submitted position: index 2 becomes the string "2",
                // which parses to 2.0.
                umGroupitem.setShoworder( Float.valueOf(i+""));
                urmsAdaptor.createGroupitem(umGroupitem);
            }
        }
        // 查询出插入新的成员
        obj = urmsAdaptor.queryGroupitems(umGroup.getGroupid()).
                getPageList();
        if (obj != null) {
            groupitemList = Arrays.asList(obj);
        }
        if(groupitemList==null){
            groupitemList = new ArrayList();
        }
        request.setAttribute("groupitemList", groupitemList);
        request.setAttribute("umGroup", groupsForm);
        String menuname = "新建群组";
        request.setAttribute("menuname", menuname);
        return mapping.findForward("group_form_child");
    }

    /**
     * A groupid request parameter takes precedence over the form's idArray. In either case each
     * group's items are deleted before the group. If both are absent, nothing is deleted and the
     * list is simply shown again.
     */
    public ActionForward deleteGroups(ActionMapping mapping, ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws
            Exception {
        GroupForm groupsForm = (GroupForm) form;
        String groupid = request.getParameter("groupid");
        if (groupid != null && !groupid.equals("")) {
            Object[] obj = urmsAdaptor.queryGroupitems(groupid).getPageList();
            List groupitemList = null;
            if (obj != null) {
                groupitemList = Arrays.asList(obj);
            }
            if(groupitemList==null){
                groupitemList = new ArrayList();
            }
            Iterator iter = groupitemList.iterator();
            while (iter.hasNext()) {
                UmGroupitem umGroupitem = (UmGroupitem) iter.next();
                urmsAdaptor.deleteGroupitem(umGroupitem);
            }
            urmsAdaptor.deleteGroupById(groupid);
        } else {
            String[] ids = groupsForm.getIdArray();
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    Object[] obj = urmsAdaptor.queryGroupitems(ids[i]).getPageList();
                    List groupitemList = null;
                    if (obj != null) {
                        groupitemList = Arrays.asList(obj);
                    }
                    if(groupitemList==null){
                        groupitemList = new ArrayList();
                    }
                    Iterator iter = groupitemList.iterator();
                    while (iter.hasNext()) {
                        UmGroupitem umGroupitem = (UmGroupitem) iter.next();
                        urmsAdaptor.deleteGroupitem(umGroupitem);
                    }
                    urmsAdaptor.deleteGroupById(ids[i]);
                }
            }
        }
        // Delegates to listGroups with the same request, so the response is the refreshed group
        // list.
        return listGroups(mapping, form, request, response);
    }

    /**
     * Only type "tree" gives the group tree, listing the system's groups for a non-empty syscode
     * or otherwise the public groups. Any other type shows the system chooser, with the form's
     * syscode preset to the logon's current system. flgShow defaults to "all" when absent.
     */
    public ActionForward groupTree(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        GroupForm groupsForm = (GroupForm) form;
        String flgShow = request.getParameter("flgShow");
        String syscode = request.getParameter("syscode");
        String type = request.getParameter("type");
        flgShow = flgShow == null ? "all" : flgShow.trim();
        HttpSession session = request.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        String userId = logonVO.getUserid();
        if (type != null && type.equals("tree")) {
            List groupList = null;
            Object[] obj = null;
            if (syscode != null && !syscode.equals("")) {
                obj = urmsAdaptor.queryViewGroups(syscode,userId).getPageList();
            } else {
                obj = urmsAdaptor.queryPublicGroups(userId).getPageList();
            }
            if (obj != null) {
                groupList = Arrays.asList(obj);
            }
            if(groupList==null){
                groupList = new ArrayList();
            }
            request.setAttribute("groupList", groupList);
            request.setAttribute("flgShow", flgShow);
            return mapping.findForward("group_tree");
        } else {
            Object[] obj = urmsAdaptor.queryViewRoleSystems(userId).
                    getPageList();
            List systemList = null;
            if (obj != null) {
                systemList = Arrays.asList(obj);
            }
            if(systemList==null){
                systemList = new ArrayList();
            }
            request.setAttribute("systemList", systemList);
            groupsForm.setSyscode(logonVO.getCurrsys());
            return mapping.findForward("group_system");
        }
    }

    /**
     * Writes the XML straight to the response and returns null, so Struts performs no forward. A
     * missing groupid becomes "", and that is what is passed to queryGroupChildrens.
     */
    public ActionForward getGroupNodesXML(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
        final String CONTENT_TYPE = "text/xml;charset=GBK";
        String strFlgShow = request.getParameter("flgShow");
        strFlgShow = strFlgShow == null ? "all" : strFlgShow.trim();
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        String groupid = request.getParameter("groupid");
        groupid = groupid == null ? "" : groupid.trim();
         // The pretty format's encoding sets the XML declaration written by XMLOutputter, while
         // the content type above sets the HTTP header.
         Format format = Format.getPrettyFormat();
         format.setEncoding("GB2312");
         XMLOutputter output = new XMLOutputter(format);
         output.output(createXMLDocument(groupid,request.getContextPath(),strFlgShow),out);
         output = null;
         out.close();
         return null;
    }

    /**
     * Builds a root tree element with one child tree element per child group. Each child has text,
     * src and action attributes, and src points back to getGroupNodesXML, so a node's children
     * load only when the node is expanded. Null entries are skipped, and a group with no children
     * gives an empty root.
     */
    public Document createXMLDocument(String groupid,String path,String flgShow) throws Exception {
       logger.debug("createXMLDocument ...");
       try {
         Document xmlDoc = null;
         Collection cols = new ArrayList();
         String srcurl = "";
         String action = "";
         Element tree = new Element("tree");
         xmlDoc = new Document(tree);
         Object[] obj = urmsAdaptor.queryGroupChildrens(groupid).getPageList();
         if (obj != null) {
             cols = (Collection) Arrays.asList(obj);
         }
         Iterator iterator = cols.iterator();
         while (iterator.hasNext()) {
             Element nodeTree = new Element("tree");
             UmGroup group = (UmGroup)iterator.next();
             if(group!=null){
                 // The action passes the group id and parent id to a page-side openSrc function.
                 // Unlike src, it uses the id untrimmed.
                 action = "javascript:openSrc('" + group.getGroupid() + "','" +group.getParentid()+ "')";
                 // With path "/app", flgShow "all" and group id "g1", src becomes
                 // "/app/getGroupNodesXML.do?flgShow=all&groupid=g1". This carries flgShow down to
                 // every deeper level.
                 srcurl = path +"/getGroupNodesXML.do?flgShow="+flgShow+"&groupid=" + group.getGroupid().trim();
                 nodeTree.setAttribute(new Attribute("text", group.getGroupname()));
                 nodeTree.setAttribute(new Attribute("src", srcurl));
                 nodeTree.setAttribute(new Attribute("action", action));
                 tree.addContent(nodeTree);
             }
         }
         return xmlDoc;
       } catch (Exception e) {
          String errmsg =  "createXMLDocument error:" + e.getMessage();
          logger.error(errmsg,e);
          throw new Exception(errmsg);
       }
   }
}
