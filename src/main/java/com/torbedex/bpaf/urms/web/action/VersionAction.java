/*
 * Struts handlers for version information: one shows a single version with its patches, the other
 * pages through version history alongside a map built from patch-count rows. Both read through the
 * injected UrmsAdaptor and pass the results to views as request attributes, putting immutable
 * empty lists in place of missing data.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class VersionAction extends BaseStrutsAction{

	private UrmsAdaptor urmsAdaptor;
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	/**
	 * 查询版本详情
	 */
	public ActionForward getVersion(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String version = request.getParameter("version");
		//获取版本信息
		List versionList = this.urmsAdaptor.queryVersionsByVersion(version);
		request.setAttribute("versionList", versionList);
		
		List patchList = null;
		// Patches are looked up by the version value of the first matching record rather than by
		// the raw parameter; with no match, patchList stays null and becomes the empty list below.
		if(versionList != null && versionList.size() >0){
			UmVersion uv = (UmVersion)versionList.get(0);
			version = uv.getVersion();
			//根据version查询补丁表
			patchList = this.urmsAdaptor.queryPatchByVersion(version);
		}
		
		
		if(patchList == null){
			patchList = Collections.EMPTY_LIST;
		}
		request.setAttribute("patchList", patchList);
		return mapping.findForward("showVersion");
	}
	
	/**
	 * 查询所有历史版本信息 
	 */
	public ActionForward listHistoryVersion(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		Pagelet pagelet = this.urmsAdaptor.queryHistoryVersion(getPageIndex(request),getPageSize(request));
		List versionList;
		if (pagelet != null && pagelet.getPageList() != null) {
			versionList = Arrays.asList(pagelet.getPageList());
		} else {
			versionList = Collections.EMPTY_LIST;
		}
		
		//查询 补丁版本编号和 每次版本升级所打补丁个数
		Object[] obj = this.urmsAdaptor.queryPatchNum();
		Object[] sub;
		HashMap map = new HashMap();
		if(obj != null){
			// Each row is an array whose first value becomes the key and second the value; a
			// repeated key keeps the value from the later row.
			for(int i=0;i<obj.length;i++){
				sub = (Object[])obj[i];
				map.put(sub[0], sub[1]);
			}
		}
		request.setAttribute("versionList", versionList);
		request.setAttribute("numMap", map);
		// The total is boxed and set to 0 when the adaptor returns no page.
		request.setAttribute("totalRecord", pagelet != null ? pagelet.getTotalRecord() : 0);
		return mapping.findForward("listHistorys");
	}

}
