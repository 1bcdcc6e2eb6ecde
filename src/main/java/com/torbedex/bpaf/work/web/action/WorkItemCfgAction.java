/*
 * Struts actions that list and replace the work item configurations for one status through the
 * urms adaptor. Listing falls back to URMSConfig defaults when the adaptor returns an empty list.
 * Saving reads the current list, deletes it, renumbers and re-keys the posted list, then creates
 * it. If saving fails after the delete, it tries to put the old list back.
 */
package com.torbedex.bpaf.work.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmWorkItemCfg;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkItemCfgAction extends BaseStrutsAction {

	private UrmsAdaptor urmsAdaptor;
	
	public ActionForward listWorkItemCfgs(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

		super.getPageIndex(request);
        
        int pageSize = 50;
        
        String status = request.getParameter("status");
        
        if(status == null || "".equals(status)){
        	//默认显示数据库中的配置
        	status = "DB";
        }
        
        List showList = new ArrayList();
        
        showList = this.urmsAdaptor.listWorkItemCfgs(status);
        
        if(showList.size() == 0){
        	//如果数据库中配置为空，则显示默认配置
        	showList = URMSConfig.getDefaultUmWorkItemCfgs(status);
        }
        
        request.setAttribute("showList", showList);
        request.setAttribute("status", status);
        // Both the list and the resolved status go to the listAllPage view.
        return mapping.findForward("listAllPage");
    }
	
	/**
	 * 保存待办事项的配置
	 */
	public ActionForward saveWorkItemCfg(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

		String status = request.getParameter("status");
		
		// Holds a URL-encoded JSON array of UmWorkItemCfg objects, decoded as UTF-8 before
		// parsing.
		String cfgsJson = request.getParameter("cfgs");//json
		
		cfgsJson = URLDecoder.decode(cfgsJson, "UTF-8");
		
		List<UmWorkItemCfg> saveList = JsonUtil.getList4Json(cfgsJson, UmWorkItemCfg.class);
		
		List oldList = null;
		// These two values tell the catch block whether rows were removed and what to recreate.
		boolean deleted = false;
		try {
			//保留原有配置，创建失败时恢复
			oldList = this.urmsAdaptor.listWorkItemCfgs(status);
			
			//删除该状态下的配置
			this.urmsAdaptor.deleteWorkItemCfgs(status);
			deleted = true;
			
			//设置显示顺序及主键
			for(int i = 0;i < saveList.size();i++){
				UmWorkItemCfg cfg = saveList.get(i);
				// Showorder follows position in the posted array, so the third item gets 2.
				cfg.setShoworder(i);
				// Items whose fieldtype is null or anything other than "0" get a fresh GUID; items
				// with "0" keep the key they were posted with.
				if(!"0".equals(cfg.getFieldtype())){
					//新增的非标准字段，需要人为的添加主键
					cfg.setWkcfgid(GuidHelper.genRandomGUID());
				}
			}
			
			//创建新的配置
			this.urmsAdaptor.createWorkItemCfgs(saveList);
			
			// The reply is written straight to the response, and the null return means Struts
			// forwards nowhere.
			response.getWriter().write("suc");
			
		} catch (Exception e) {
			logger.debug(e);
			// The restore deletes again to clear any partial create before recreating oldList; a
			// failed restore is only logged.
			if(deleted){
				try {
					//恢复原有配置
					this.urmsAdaptor.deleteWorkItemCfgs(status);
					this.urmsAdaptor.createWorkItemCfgs(oldList);
				} catch (Exception re) {
					logger.debug(re);
				}
			}
			response.getWriter().write("warm");
		}
		
		return null;
	}

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }
}
