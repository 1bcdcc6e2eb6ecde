package com.torbedex.bpaf.ext.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.ext.ExtManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 扩展模块的控制
 */
public class ExtAction extends BaseStrutsAction {

    public ActionForward controlExt(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        //输入参数
        String className = request.getParameter("className");
        boolean stop = "N".equals(request.getParameter("status"));
        //修改扩展的运行状态
        ExtManager.setStop(className, stop);

        return null;
    }

}
