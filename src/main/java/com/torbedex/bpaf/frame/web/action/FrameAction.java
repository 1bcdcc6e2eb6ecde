/*
 * Struts action that builds the application frame: the top bar, the left menu panel, a single
 * menu's tree, and logout. Each view handler reads the logged-in user from the session through
 * WebHelper, asks URMSConfig for that user's systems or menus, stores the result as request
 * attributes, and forwards to the matching view. The handlers share no state with each other
 * beyond the HTTP session.
 */
package com.torbedex.bpaf.frame.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.MenuTreeHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmSystem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FrameAction extends BaseStrutsAction {
    public static final String F_Left = "left";

    public static final String F_Top = "top";

    public static final String F_LoginOut = "loginout";
    
    public static final String F_LeftMenu = "leftMenu";

    Logger logger = Logger.getLogger(FrameAction.class);

    private UrmsAdaptor urmsAdaptor;


    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor)
    {
        this.urmsAdaptor = urmsAdaptor;
    }


    public ActionForward top(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        LogonVO logon = WebHelper.getLogon(session);
        // Starting from an empty array means a request without a logon still gets a non-null
        // LoginSystems attribute.
        Object[] systems = new Object[0];
        if (logon != null) {
            systems = URMSConfig.getUserSystems(logon.getUserid()).toArray();
        }

        if (systems == null) {
            systems = new Object[0];
        }
        request.setAttribute("LoginSystems", systems);

        return mapping.findForward("top");
    }


    /**
     * 系统框架左边的界面，用于再根据不同的业务系统进行构建
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    public ActionForward left(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        LogonVO logon = WebHelper.getLogon(session);
        String flag = request.getParameter("flag");
        String syscode = request.getParameter("syscode");
        // A flag of "0" overrides any syscode parameter, so the panel shows the user's URMS menus.
        if ("0".equals(flag)) {
            syscode = "URMS";
        }

        // Requires a logged-in session, since logon is used here without a null check.
        UmMenu[] menus = URMSConfig.getUserMenus(syscode, logon.getUserid());
        // A user with no menu rights in this system is only logged, and the page still renders
        // with an empty menu list.
        if (menus.length == 0) {
            logger.info("the logining user " + logon.getLogonid() + " has not " + syscode
                    + " menu rights. please check it.");
        }

        UmSystem cursys = URMSConfig.getUmSystem(syscode);
        request.setAttribute("menus", menus);
        request.setAttribute("system", cursys);

        return mapping.findForward("left");
    }
    
    public ActionForward leftMenu(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String syscode = request.getParameter("syscode");
        String menuId = request.getParameter("menuId");
        
        HttpSession session = request.getSession();
        LogonVO logon = WebHelper.getLogon(session);
        // Looks up the single menu named by menuId in the given system for this user, then renders
        // it as a tree string that the leftMenu view reads from treeStr.
        UmMenu menu = URMSConfig.getUserMenu(syscode, logon.getUserid(), menuId);
        MenuTreeHelper menuHelper = new MenuTreeHelper(request, "loadtree");
        String treeStr = menuHelper.createTree(menu);
        
        request.setAttribute("treeStr", treeStr);

        return mapping.findForward("leftMenu");
    }


    public ActionForward loginout(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            // Passing false avoids creating a new session only to destroy it.
            HttpSession session = request.getSession(false);
            if (session != null) {
                session.invalidate();
            }
        } catch (Exception e) {
        }

        return mapping.findForward(F_LoginOut);
    }

}
