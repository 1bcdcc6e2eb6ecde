package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.OpinionForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOpinion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OpinionAction extends BaseStrutsAction {

    private static final String FORWARD_OpinionList = "opinionList";

    private static final String FORWARD_OpinionEdit = "opinionEdit";

    private static final String FORWARD_SaveToOpinionList = "saveToOpinionList";

    private static final String FORWARD_DelToList = "delToList";

    private static final String PoEdit_Class = "com.torbedex.urms.model.UmOpinion";

    private static final String FormEdit_Class = "com.torbedex.urms.web.form.OpinionForm";

    private UrmsAdaptor urmsAdaptor;

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * True only when the opinion exists, a user id is known and the two match exactly. A null on
     * either side counts as not owned.
     */
    private boolean isOwnedBy(UmOpinion opinion, String userid) {
        return opinion != null && userid != null && userid.equals(opinion.getOwner());
    }

    public ActionForward listOpinions(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        //Opinion 意见
        HttpSession session = request.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        String pageIndex = request.getParameter("pageIndex");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        String userid = logonVO.getUserid();
        // Only this user's opinions are queried, with page index and size taken from the
        // base-class helpers.
        Pagelet pageUser = this.urmsAdaptor.queryOpinionByUserId(userid,
                getPageIndex(request), getPageSize(request));
        List opinionList = null;
        Object[] obj = pageUser.getPageList();
        if (obj != null) {
            opinionList = Arrays.asList(obj);
        }
        // An empty list replaces null, so the page always receives a list.
        if (opinionList == null) {
            opinionList = new ArrayList();
        }
        request.setAttribute("opinionList", opinionList);
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");

        return mapping.findForward(FORWARD_OpinionList);
    }

    public ActionForward showOpinion(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        OpinionForm opinionForm = (OpinionForm) form;
        String opinionid = request.getParameter("opinionid");
        UmOpinion opinionPo = this.urmsAdaptor.findOpinionById(opinionid);
        // A missing opinion and one owned by another user raise the same error text, so the
        // response does not reveal whether the id exists.
        if (!isOwnedBy(opinionPo, WebHelper.getLogon(request.getSession()).getUserid())) {
            throw new Exception("showOpinion: opinion not found");
        }
        opinionForm.setOpinioncontent(opinionPo.getOpinioncontent());
        opinionForm.setOpinionid(request.getParameter("opinionid"));
        HttpSession session = request.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        String userid = logonVO.getUserid();
        // The owner is set from the session user, which the ownership check above has just shown
        // to equal the stored owner.
        opinionForm.setOwner(userid);
        request.setAttribute("opinionForm", opinionForm);
        opinionForm.setTodo("update");
        return mapping.findForward(FORWARD_OpinionEdit);
    }

    public ActionForward initOpinion(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // A new form is built here rather than using the incoming one, so no earlier values carry
        // over into a create.
        OpinionForm opinionForm = new OpinionForm();
        HttpSession session = request.getSession();

        LogonVO logonVO = WebHelper.getLogon(session);
        String userid = logonVO.getUserid();
        opinionForm.setOwner(userid);
        request.setAttribute("opinionForm", opinionForm);

        opinionForm.setTodo("create");
        return mapping.findForward(FORWARD_OpinionEdit);
    }

    public ActionForward saveOpinion(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        OpinionForm opinionForm = (OpinionForm) form;
        UmOpinion umOpinion = new UmOpinion();
        HttpSession session = request.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        String userid = logonVO.getUserid();

        if (isUpdate(request)) {
            // Ownership is checked on the stored record named by the submitted id before any form
            // value is copied.
            if (!isOwnedBy(this.urmsAdaptor.findOpinionById(opinionForm.getOpinionid()), userid)) {
                throw new Exception("saveOpinion: opinion not found");
            }
            BeanUtil.copyProperties(umOpinion, opinionForm);
            // After the copy, the owner is forced back to the session user, so a posted owner
            // field cannot move the opinion to another user.
            umOpinion.setOwner(userid);
            this.urmsAdaptor.updateOpinion(umOpinion);
            request.setAttribute("savaUmOpinion", "savaSucceed");
        } else {
            String opinionContent = opinionForm.getOpinioncontent().trim();
            // Duplicates are checked per user on the trimmed text. On a match, the edit page is
            // shown again with the repeat flag and nothing is saved.
            boolean b = this.urmsAdaptor.isExistOpinion(opinionContent, userid);
            if (b) {
                request.setAttribute("repeat", "repeat");
                return mapping.findForward(FORWARD_OpinionEdit);
            }
            umOpinion = new UmOpinion();
            umOpinion.setOpinionid(GuidHelper.genRandomGUID());
            umOpinion.setOpinioncontent(opinionForm.getOpinioncontent());
            umOpinion.setOwner(userid);
            this.urmsAdaptor.createOpinion(umOpinion);
            request.setAttribute("savaUmOpinion", "savaSucceed");
            // The generated id is written back to the form, so a later save of the same form takes
            // the update path.
            opinionForm.setOpinionid(umOpinion.getOpinionid());
        }

        request.setAttribute("savaUmOpinion", "savaSucceed");
        request.setAttribute("todo", "update");

        opinionForm.setTodo("update");
        return mapping.findForward(FORWARD_SaveToOpinionList);
    }

    public ActionForward delOpinion(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.debug("delOpinion ...");

        try {
            String[] ids = request.getParameterValues("idArray");
            // Every id is checked before anything is deleted, so one missing or foreign id aborts
            // the whole batch with nothing removed.
            if (ids != null) {
                String userid = WebHelper.getLogon(request.getSession()).getUserid();
                for (int i = 0; i < ids.length; i++) {
                    if (!isOwnedBy(urmsAdaptor.findOpinionById(ids[i]), userid)) {
                        throw new Exception("opinion not found: " + ids[i]);
                    }
                }
            }
            urmsAdaptor.deleteOpinionByIds(ids);
            request.setAttribute("delOpinion", "delSucceed");
            return mapping.findForward(FORWARD_DelToList);
        } catch (Exception e) {
            // The message is prefixed with "delOpinion:", for example "delOpinion:opinion not
            // found: x", logged together with the cause, and rethrown as a new Exception that
            // carries only that text.
            String errmsg = new StringBuilder("delOpinion:").append(e.getMessage())
                    .toString();
            logger.error(errmsg, e);
            throw new Exception(errmsg);
        }
    }
}
