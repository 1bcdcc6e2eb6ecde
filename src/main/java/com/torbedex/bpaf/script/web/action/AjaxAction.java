/*
 * Provides a Struts DispatchAction endpoint that writes, as plain text in the response body, how
 * many user-role rows have roleids containing a given role id.
 */
package com.torbedex.bpaf.script.web.action;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class AjaxAction extends DispatchAction {
	
	/**
     * 查询此角色用户数
     */
    public ActionForward getRoleuserCount(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The adaptor is looked up in the Spring context on every call.
        UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper
                .getBean("urmsAdaptor");
        PrintWriter out = response.getWriter();
        int count = 0;
        String roleid = request.getParameter("roleid");
        // A missing or blank roleid skips the query entirely and writes "0".
        if (roleid != null && roleid.trim().length() != 0) {
            // quotes are doubled so the id stays inside the string literal
            Pagelet pagelet = urmsAdaptor
                    .doFind("select count(*) from  UmUserRole t where t.roleids like '%"
                            + roleid.replace("'", "''") + "%'");
            Object[] objs = pagelet.getPageList();
            if (objs != null && objs.length > 0) {
                // The count query returns one row whose first element is a Number; an empty result
                // leaves count at 0.
                count = ((Number) objs[0]).intValue();
            }
            out.write("" + count);
            // Returning null tells Struts the response is already written, so no forward follows.
            return null;
        }
        out.write("0");

        return null;
    }
}
