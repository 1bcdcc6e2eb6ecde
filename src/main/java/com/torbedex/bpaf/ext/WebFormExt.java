/*
 * Defines the base for web-form extensions. Its string constants name the hook points around
 * building, loading and saving data, grid saves, flow binding, flow running and the final bill
 * save. getMemo turns the instance's extension type into a descriptive label. The varargs ext
 * entry point unpacks positional arguments into request, response, page and helper, then hands
 * them to the typed abstract ext that subclasses implement.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.dsgn.model.WebPage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class WebFormExt extends Ext{
	
	
		public static final String EXT_BUILDDATA_BEFORE = "EXT_BUILDDATA_BEFORE";
		public static final String EXT_SAVEDATA_BEFORE = "EXT_SAVEDATA_BEFORE";
		public static final String EXT_SAVEDATA_AFTER = "EXT_SAVEDATA_AFTER";
		public static final String EXT_BINDFLOW_BEFORE = "EXT_BINDFLOW_BEFORE";
		public static final String EXT_BINDFLOW_AFTER = "EXT_BINDFLOW_AFTER";
		public static final String EXT_RUNFLOW_BEFORE = "EXT_RUNFLOW_BEFORE";
		public static final String EXT_RUNFLOW_AFTER = "EXT_RUNFLOW_AFTER";
		public static final String EXT_SAVEBILL_AFTER = "EXT_SAVEBILL_AFTER";
		
		public static final String EXT_LOADDATA_AFTER = "EXT_LOADDATA_AFTER";
		public static final String EXT_SAVEGRID_BEFORE = "EXT_SAVEGRID_BEFORE";
		public static final String EXT_SAVEGRID_AFTER = "EXT_SAVEGRID_AFTER";

	@Override
	public String getMemo(){
		String extType = this.getExtType();
		StringBuffer memo = new StringBuffer("表单自定义扩展-");
		if (EXT_BUILDDATA_BEFORE.equals(extType)){
			memo.append("构建数据前扩展");
		}
		else if (EXT_SAVEDATA_BEFORE.equals(extType)){
			memo.append("保存数据前扩展");
		}
		else if (EXT_SAVEDATA_AFTER.equals(extType)){
			memo.append("保存应用数据后");
		}
		else if (EXT_BINDFLOW_BEFORE.equals(extType)){
			memo.append("流程绑定前扩展");
		}
		else if (EXT_BINDFLOW_AFTER.equals(extType)){
			memo.append("流程绑定后扩展");
		}
		else if (EXT_RUNFLOW_BEFORE.equals(extType)){
			memo.append("提交流程前扩展");
		}
		else if (EXT_RUNFLOW_AFTER.equals(extType)){
			memo.append("提交流程后扩展");
		}else if (EXT_SAVEBILL_AFTER.equals(extType)){
			memo.append("保存表单后扩展，此时所有保存表单的任务已经全部完成，可以通过这个扩展定制返回页面地址");
		}else if (EXT_LOADDATA_AFTER.equals(extType)){
			memo.append("加载数据后扩展");
		}else if (EXT_SAVEGRID_BEFORE.equals(extType)){
			memo.append("保存网格数据前扩展");
		}else if (EXT_SAVEGRID_AFTER.equals(extType)){
			memo.append("保存网格数据后扩展");
		}
		
		else{
			memo = new StringBuffer("错误：未知扩展类型");
		}
		
		
		return memo.toString();
	}
	
	
	
	
	@Override
	public int ext(Object...objects) throws Exception{
		// Arguments are positional: 0 request, 1 response, 2 page, 3 helper. Missing trailing ones
		// stay null, so a call with two arguments passes null page and helper, and anything past
		// four is ignored. A wrong type at a position throws ClassCastException.
		int len = objects.length;
		HttpServletRequest request = null;
		HttpServletResponse response = null;
		WebPage epage = null;
		WFWebHelper wfhelper = null;
		
		if (len>0){
			request = (HttpServletRequest)objects[0];
		}
		if (len>1){
			response = (HttpServletResponse)objects[1];
		}
		if (len>2){
			epage = (WebPage)objects[2];
		}
		if (len>3){
			wfhelper = (WFWebHelper)objects[3];
		}
		return ext(request,response,epage,wfhelper);
	}

	/**
	 * Subclasses implement this; the varargs ext returns its result unchanged.
	 */
	abstract protected int ext(HttpServletRequest request, HttpServletResponse response, 
					WebPage epage,WFWebHelper wfhelper) throws Exception;
}
