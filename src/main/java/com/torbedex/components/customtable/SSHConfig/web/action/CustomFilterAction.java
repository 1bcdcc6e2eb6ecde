/*
 * Struts action for the saved filter schemes of a custom table: it lists, edits, saves and deletes
 * them, either by forwarding to a view or by writing JavaScript/JSON text straight to the
 * response. isAdminAuth, inherited from CustomBaseAction, decides who may act on public schemes,
 * which are filterType "3" with userId "pub"; other users may change only their own non-public
 * schemes. After a permitted save or delete, the code clears CacheManager's filter lists (public
 * ones by filterCode, personal ones by filterCode and user) and the session's history table map,
 * so later cached reads see the change. extGetCustomFilter writes the chosen filter id into the
 * session history map, and extListCustomFilter reads that id to mark the selected entry. Both
 * services are injected through setters and must be set before any action runs.
 */
package com.torbedex.components.customtable.SSHConfig.web.action;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.script.json.DateJsonValueProcessor;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.SSHConfig.service.CustomFilterService;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableService;
import com.torbedex.components.customtable.SSHConfig.web.form.CustomFilterForm;
import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomFilterProperty;
import com.torbedex.components.customtable.model.CustomTableColumn;

import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.util.WebUtils;

/**
 * 自定义表格过滤方案维护
 * 
 * <p>
 * 说明: <br>
 * 1.显示过滤方案<br>
 * 2.编辑、保存、删除过滤方案 <br>
 * </p>
 */
public class CustomFilterAction extends CustomBaseAction {
	
	/**
	 * Does every scheme lookup, count, save and delete in this action, including deletes of detail
	 * rows from getChild.
	 */
	private CustomFilterService service_CustomFilter;

	/**
	 * Read only by extSaveCustomFilter, to list the table's filter-only columns.
	 */
	private CustomTableService service_CustomTable;

	/**
	 * Request attribute key set to true when the user holds public-scheme authority, so the
	 * forwarded view can offer public-scheme editing.
	 */
	private final String isAdmin = "_ct_admin";

	/**
	 * 列表显示自定义表所有过滤条件种类
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward listCustomFilterByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// filterCode and the current userId form the query map that the count and list calls below
		// both receive.
		String filterCode = request.getParameter("filterCode");
		HashMap filterPropertyMap = new HashMap();
		filterPropertyMap.put("filterCode", filterCode);
		LogonVO logon = WebHelper.getLogon(request);
		filterPropertyMap.put("userId", logon.getUserid());
		// Non-admins pass a type list of "2,1,0", which leaves out public type "3"; admins get no
		// type key and instead have the _ct_admin flag set for the view.
		if(!isAdminAuth(request)){//判断是否有公共方案授权
			filterPropertyMap.put("filterType","2,1,0");
		}else{
			request.setAttribute(isAdmin,true);
		}
		// The total row count is then used as the page size, with offset 0, so the whole list
		// comes back as one page.
		int rowSize = service_CustomFilter.getCustomFilterRows(filterPropertyMap);
		// 查询过滤方案
		List customFilterList = service_CustomFilter.findCustomFilterWithPage(rowSize,
				0, null, filterPropertyMap);
		// 返回过滤方案列表
		request.setAttribute("customFilterList", customFilterList);
		return mapping.findForward("listCustomFilterByPage");
	}

	/**
	 * 编辑过滤方案
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward editCustomFilter(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String resourceid = request.getParameter("resourceId");
		// The bound form is filled in place and set as a request attribute, so the view sees
		// whatever the branches below leave in it.
		final CustomFilterForm customFilterForm = (CustomFilterForm) form;
		CustomFilter customFilter = new CustomFilter();
		if(isAdminAuth(request)){//判断是否有公共方案授权
			request.setAttribute(isAdmin,true);
    	}
		// A blank resourceId means a new personal scheme, so only the AND combining default is
		// set.
		if (resourceid != null && !"".equals(resourceid)) {
			// 查询过滤方案
			customFilter = service_CustomFilter.getCustomFilterById(resourceid);
			// No stored scheme, plus a form whose filterCode equals its resourceId, marks a
			// request for a new public scheme: the id is cleared, the type is set to "3" and AND
			// is the default. If nothing was found and the codes differ, the form stays as bound.
			if(customFilter == null&&customFilterForm.getFilterCode().equals(customFilterForm.getResourceId())){//说明是新增的公共方案，在过滤条件列表上选择了新增公共方案
				customFilterForm.setResourceId(null);
				customFilterForm.setFilterType("3");
				customFilterForm.setCombiningCriteria("AND");
			}else if(customFilter != null){
				// Admins get any stored scheme copied into the form, and other users get only
				// non-public ones. When another user opens a public scheme, none of its fields are
				// copied; its id is cleared so the form starts as a new scheme.
				if(isAdminAuth(request)){
					PropertyUtils.copyProperties(customFilterForm, customFilter);
				}else if(!customFilter.getFilterType().equals("3")){
					PropertyUtils.copyProperties(customFilterForm, customFilter);
				}else{
					customFilterForm.setResourceId(null);
					customFilterForm.setCombiningCriteria("AND");
				}
			}
		}else{
			customFilterForm.setCombiningCriteria("AND");
		}
		// 返回表单对象
		request.setAttribute("customFilterForm", customFilterForm);
		return mapping.findForward("editCustomFilter");
	}

	/**
	 * 保存过滤方案
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward saveCustomFilter(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CustomFilterForm customFilterForm = (CustomFilterForm) form;
		CustomFilter customFilter = new CustomFilter();
		// PropertyUtils.copyProperties(dest, orig) copies the posted form into a fresh entity, so
		// the save below uses only submitted values.
		PropertyUtils.copyProperties(customFilter, customFilterForm);
		// getChild builds detail rows from the parallel request arrays. During this call it also
		// deletes any rows named in deleteIds.
		customFilter.setCustomFilterPropertys(getChild(request, customFilter));
		LogonVO logon = WebHelper.getLogon(request);
		// A missing owner defaults to the logged-in user.
		if(customFilter.getUserId()==null||"".equals(customFilter.getUserId())){
			customFilter.setUserId(logon.getUserid());
		}
		// A blank type defaults to "0". Type "3" forces userId "pub" and overrides any posted
		// owner, so all public schemes share one owner value.
		if(customFilter.getFilterType()==null||"".equals(customFilter.getFilterType().trim())){
			customFilter.setFilterType("0");
		}else{
			if("3".equals(customFilter.getFilterType())){
				customFilter.setUserId("pub");//公共方案强制设置userId
			}
		}
		// Non-admins are refused when the scheme is public or owned by someone else. Example: user
		// u1 posting userId u2 with type "0" throws, and u1 posting type "3" ends up with owner
		// "pub" and throws too.
		if(!isAdminAuth(request)&&("3".equals(customFilter.getFilterType())||!logon.getUserid().equals(customFilter.getUserId()))){
			throw new SecurityException("没有保存该过滤方案的权限");
		}
		service_CustomFilter.saveCustomFilter(customFilter);
    	// A public scheme is visible to all users, so its whole filterCode cache is cleared; a
    	// personal change clears only this user's entry.
    	if("3".equals(customFilter.getFilterType())){
    		CacheManager.getInstance().clearCachedCustomFilters(customFilter.getFilterCode());
    	}else{
    		CacheManager.getInstance().clearCachedCustomFilters(customFilter.getFilterCode(),logon.getUserid());
    	}
    	CacheManager.getInstance().clearCachedHistoryCustomTableMap(request.getSession().getId());
		// Builds the redirect path as listCustomFilterFrame's path plus tableCode, filterCode and
		// filterId. filterId is the entity's resourceId as it stands after the save.
		String forward = new StringBuilder(String.valueOf(mapping
				.findForward("listCustomFilterFrame").getPath())).append("?tableCode=")
				.append(customFilter.getTableCode()).append("&filterCode=")
				.append(customFilter.getFilterCode()).append("&filterId=").append(
						customFilter.getResourceId()).toString();
		// The false flag makes Struts forward inside the server rather than send a client
		// redirect.
		return new ActionForward(forward, false);
	}

	/**
	 * 获取过滤方案的过滤条件明细
	 * @param request HttpServletRequest
	 * @param parent CustomFilter
	 * @return Set
	 */
	private Set getChild(HttpServletRequest request, CustomFilter parent) {
		// Reuses the parent's existing set if it has one; otherwise a LinkedHashSet keeps the rows
		// in posted order.
		Set set = parent.getCustomFilterPropertys();
		if (set == null) {
			set = new LinkedHashSet();
		}
		// All arrays are read by the same index as childresourceid, so each must have at least
		// that many entries, or an ArrayIndexOutOfBoundsException is thrown.
		if (request.getParameter("childresourceid") != null) {
			String[] childresourceid = request.getParameterValues("childresourceid");
			String[] propertyName = request.getParameterValues("propertyName");
			String[] propertyCode = request.getParameterValues("propertyCode");
			String[] propertyDataType = request.getParameterValues("propertyDataType");
			String[] dataTypeExpression = request.getParameterValues("dataTypeExpression");
			String[] filterCriteria = request.getParameterValues("filterCriteria");
			String[] jsFunction = request.getParameterValues("jsFunction");
			String[] extFields = request.getParameterValues("extFields");
			String[] propertyValue1 = request.getParameterValues("propertyValue1");
			String[] propertyValue2 = request.getParameterValues("propertyValue2");
			String[] showOrder = request.getParameterValues("showOrder");
			String[] childRemark = request.getParameterValues("childRemark");
			String[] dictCode = request.getParameterValues("dictCode");
			String[] filterProcessingMode = request.getParameterValues("filterProcessingMode");
			for (int childIndex = 0; childIndex < childresourceid.length; childIndex++) {
				CustomFilterProperty childvo = new CustomFilterProperty();
				// A blank child id leaves resourceId unset, so the row is treated as new.
				if (!"".equals(childresourceid[childIndex].trim()))
					childvo.setResourceId(childresourceid[childIndex]);
				childvo.setPropertyName(propertyName[childIndex]);
				// A blank showOrder becomes 10, and "3" becomes 3. A non-numeric value throws
				// NumberFormatException.
				if (showOrder[childIndex] != null && !"".equals(showOrder[childIndex].trim())) {
					childvo.setShowOrder(Integer.valueOf(showOrder[childIndex]));
				} else {
					childvo.setShowOrder(new Integer(10));
				}
				childvo.setRemark(childRemark[childIndex]);
				childvo.setPropertyCode(propertyCode[childIndex]);
				childvo.setPropertyDataType(propertyDataType[childIndex]);
				childvo.setPropertyValue1(propertyValue1[childIndex]);
				childvo.setPropertyValue2(propertyValue2[childIndex]);
				childvo.setDictCode(dictCode[childIndex]);
				childvo.setJsFunction(jsFunction[childIndex]);
				childvo.setExtFields(extFields[childIndex]);
				childvo.setDataTypeExpression(dataTypeExpression[childIndex]);//日期函数
				childvo.setFilterCriteria(filterCriteria[childIndex]);
				childvo.setFilterProcessingMode(filterProcessingMode[childIndex]);//过滤器处理模式
				// The back reference ties each detail row to the scheme being saved.
				childvo.setParentCustomFilter(parent);
				set.add(childvo);
			}
		}
		// deleteIds is a comma list, for example "a,b" becomes ["a","b"]. Those rows are deleted
		// through the service at once, apart from the set this method returns.
		if (request.getParameter("deleteIds") != null
				&& !request.getParameter("deleteIds").equals("")) {
			String[] deleteIds = request.getParameter("deleteIds").split(",");
			if (deleteIds != null && deleteIds.length > 0) {
				service_CustomFilter.delChildCustomFilterDetails(deleteIds);
			}
		}
		return set;
	}

	/**
	 * 删除过滤方案
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward delCustomFilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String filterCode = request.getParameter("filterCode");
		String tableCode = request.getParameter("tableCode");
		// Each selected id is loaded and deleted on its own, and only if the user is an admin or
		// owns the non-public scheme. Any other id is skipped without an error.
		String[] ids = request.getParameterValues("selectedRow");
		for (int i = 0; ids != null && i < ids.length; i++) {
			CustomFilter cf = ids[i] == null || "".equals(ids[i]) ? null : service_CustomFilter.getCustomFilterById(ids[i]);
			if (cf != null && (isAdminAuth(request) || (!"3".equals(cf.getFilterType())
					&& WebHelper.getLogon(request).getUserid().equals(cf.getUserId())))) {
				service_CustomFilter.delCustomFilters(new String[]{ids[i]});
			}
		}
		// This user's cached list is always cleared. The shared public entry is cleared only for
		// admins, the only users who can delete public schemes here.
		LogonVO logon = WebHelper.getLogon(request);
		CacheManager.getInstance().clearCachedCustomFilters(filterCode,logon.getUserid());
		if(isAdminAuth(request)){
			CacheManager.getInstance().clearCachedCustomFilters(filterCode);
		}
		CacheManager.getInstance().clearCachedHistoryCustomTableMap(request.getSession().getId());
		// Returns to the delCustomFilter path carrying the same filterCode and tableCode.
		String forward = new StringBuilder(String.valueOf(mapping
				.findForward("delCustomFilter").getPath())).append("?filterCode=").append(filterCode)
				.append("&tableCode=").append(tableCode).toString();
		return new ActionForward(forward, false);
	}

	/**
	 * Writes one cached scheme and its detail rows as JSON, then records its id as the session's
	 * current filter. A blank resourceId writes nothing.
	 */
	public void extGetCustomFilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String resourceid = request.getParameter("resourceId");
		LogonVO logon = WebHelper.getLogon(request);
		String filterCode = request.getParameter("filterCode");
		if (resourceid != null && !"".equals(resourceid)) {
			// Reads the scheme from CacheManager, keyed by filterCode, user and id, rather than
			// from the service.
			CustomFilter customFilter = CacheManager.getInstance()
					.getCachedCustomFilter(filterCode,logon.getUserid(),resourceid);
			try {
		 		response.setContentType("text/javascript;charset=GBK");
		 		PrintWriter out = response.getWriter();
		 		JsonConfig jsonConfig = new JsonConfig();
		 		// Serialising the scheme first without its children, and then the children without
		 		// parentCustomFilter, keeps the parent/child back reference from looping. Dates
		 		// are written as yyyy-MM-dd.
		 		jsonConfig.setExcludes(new String[] {"customFilterPropertys"});//把子对象过滤掉，单独解析
		 		jsonConfig.registerJsonValueProcessor(Date.class,
		 				new DateJsonValueProcessor("yyyy-MM-dd"));
		 		JSONObject cfJson = JSONObject.fromObject(customFilter,
		 				jsonConfig);
		 		 //单独解析customFilterPropertys子对象
		 		jsonConfig.setExcludes(new String[] {"parentCustomFilter"});
		 		JSONArray cfpJson = JSONArray.fromObject(customFilter.getCustomFilterPropertys(),
		 				jsonConfig);
		 		cfJson.put("customFilterPropertys",cfpJson);
				out.write(cfJson.toString());
				out.close();
				// The key is the session id plus "_filter_" plus filterCode, for example
				// "S1_filter_f1". It has to match the key extListCustomFilter builds.
				String cachedId = new StringBuilder(String.valueOf(request.getSession().getId())).append("_filter_").append(
						filterCode==null?"":filterCode).toString();
				Object historyCustomTableObj = CacheManager.getInstance().getCachedHistoryCustomTableMap(cachedId);
				// The map is updated in place and only when it already exists; a missing map is
				// not created here.
				if(historyCustomTableObj!=null){
					Map historyCustomTableMap = (Map)historyCustomTableObj;
					historyCustomTableMap.put("_filter_Id", customFilter.getResourceId());
				}
			} catch (Exception e) {
				// Errors are only printed, so the client receives whatever had been written before
				// the failure.
				e.printStackTrace();
			}
		}

	}

	public void extDelCustomFilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The reply stays {success:false} unless the scheme exists and passes the same ownership
		// check used by delCustomFilter.
		String jsonString = "{success:false}";
		String resourceId = request.getParameter("resourceId");
		if (resourceId != null && !"".equals(resourceId)) {
			CustomFilter cf = service_CustomFilter.getCustomFilterById(resourceId);
			if (cf != null && (isAdminAuth(request) || (!"3".equals(cf.getFilterType())
					&& WebHelper.getLogon(request).getUserid().equals(cf.getUserId())))) {
				// Code and type are read before the delete because the cache clearing below needs
				// them.
				String filterCode = cf.getFilterCode();
				String filterType = cf.getFilterType();
	    		service_CustomFilter.delCustomFilters(new String[]{resourceId});
				jsonString = "{success:true}";
				LogonVO logon = WebHelper.getLogon(request);
	    		if("3".equals(filterType)){
	    			CacheManager.getInstance().clearCachedCustomFilters(filterCode);
	    		}else{
	    			CacheManager.getInstance().clearCachedCustomFilters(filterCode,logon.getUserid());
	    		}
	    		CacheManager.getInstance().clearCachedHistoryCustomTableMap(request.getSession().getId());
			}
		}
		// The reply is written whether or not anything was deleted.
		try {
	 		response.setContentType("text/javascript;charset=GBK");
	 		PrintWriter out = response.getWriter();
			out.write(jsonString);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存FilterForm
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void extSaveCustomFilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CustomFilterForm customFilterForm = (CustomFilterForm) form;
		CustomFilter customFilter = null;
		// Spring strips the "SEARCH_" prefix from the keys, so SEARCH_FIELD_name=abc is stored
		// under FIELD_name.
		final Map filterPropertyMap = WebUtils.getParametersStartingWith(request,
				"SEARCH_");
		// An existing scheme is loaded by id and keeps its stored fields. Form values are copied
		// only into a new scheme.
		if(customFilterForm.getResourceId()!=null&&!"".equals(customFilterForm.getResourceId().trim())){
			customFilter = service_CustomFilter.getCustomFilterById(customFilterForm.getResourceId());
		}
		if(customFilter==null){
			customFilter = new CustomFilter();
			PropertyUtils.copyProperties(customFilter, customFilterForm);
		}
		LogonVO logon = WebHelper.getLogon(request);
		// Owner, type and permission follow the same rules as saveCustomFilter.
		if(customFilter.getUserId()==null||"".equals(customFilter.getUserId())){
			customFilter.setUserId(logon.getUserid());
		}
		if(customFilter.getFilterType()==null||"".equals(customFilter.getFilterType().trim())){
			customFilter.setFilterType("0");
		}else{
			if("3".equals(customFilter.getFilterType())){
				customFilter.setUserId("pub");//公共方案强制设置userId
			}
		}
		if(!isAdminAuth(request)&&("3".equals(customFilter.getFilterType())||!logon.getUserid().equals(customFilter.getUserId()))){
			throw new SecurityException("没有保存该过滤方案的权限");
		}
		// The existing detail rows are cleared, so the set is rebuilt entirely from the current
		// search inputs.
		Set childSet = customFilter.getCustomFilterPropertys();
		if(childSet==null){
			childSet = new LinkedHashSet();
		}
		childSet.clear();//清除
		Map queryMap = new HashMap();
		queryMap.put("tableCode", customFilter.getTableCode());
		queryMap.put("supportType", "only_filter");//只过滤条件
		// Fetches every filter-only column of the table as one page of Integer.MAX_VALUE rows.
		List<CustomTableColumn> list = (List<CustomTableColumn>)service_CustomTable.findCustomTableColumnWithPage(Integer.MAX_VALUE, 0,new HashMap(),queryMap);
		CustomFilterProperty filterProperty = null;
		for(CustomTableColumn ctc:list){
			//对于string类型,过滤器处理模式为"1"时以columnCode本身作为参数名
			String columnCode = new StringBuilder("FIELD_").append(ctc.getColumnCode()).toString();
			String criteriaCode = new StringBuilder("CRITERIA_").append(ctc.getColumnCode()).toString();
			// A string column needs a non-blank value or it is skipped. Criteria
			// "_DICT_MultiSelect" is kept; any other value becomes "like".
			if(ctc.getColumnDataType().equals("string")){//字符串;字典;下拉
				if("1".equals(ctc.getFilterProcessingMode())){
					columnCode=ctc.getColumnCode();
				}
				String valueObj1 = (String)filterPropertyMap.get(columnCode);
				String valueObj2 = (String)filterPropertyMap.get(criteriaCode);
				if(valueObj1!=null&&!"".equals(valueObj1.trim())){
					filterProperty = copyFilterProperty(ctc, customFilter);
					filterProperty.setPropertyValue1(valueObj1);
					if("_DICT_MultiSelect".equals(valueObj2)){
						filterProperty.setFilterCriteria("_DICT_MultiSelect");//多选框组件
					}else{
						filterProperty.setFilterCriteria("like");
					}
					//hidden:propertyName:propertyValue#
					valueObj2 = ctc.getExtFields();
					// extFields is read as a comma list such as "hidden:FIELD_a,hidden:FIELD_b".
					// indexOf > 0 requires a colon that is not the first character.
					if(valueObj2!=null&&!"".equals(valueObj2.trim())&&valueObj2.indexOf(":")>0){
						String[] hiddenObj=valueObj2.split(",");
						String hiddenValue="";
						for(int i=0;i<hiddenObj.length;i++){
							String[] field = hiddenObj[i].split(":");
							// Only entries with a colon whose first part is "hidden" count. Each
							// adds "hidden:name", then ":value" when that parameter is non-empty,
							// then "#". Example: FIELD_a=7 and FIELD_b empty give
							// "hidden:FIELD_a:7#hidden:FIELD_b#".
							if(field.length>1){
								if("hidden".equals(field[0])){
									String mapKey = field[1];
									hiddenValue = new StringBuilder(hiddenValue).append(field[0]).append(":").append(field[1]).toString();
									if("1".equals(ctc.getFilterProcessingMode())){
										// In mode "1" the lookup key drops the first seven
										// characters of the name: the six of "FIELD_" plus one
										// more.
										mapKey=field[1].substring("FIELD_".length() + 1, field[1].length());
									}
									if(filterPropertyMap.get(mapKey)!=null&&!"".equals(filterPropertyMap.get(mapKey))){
										hiddenValue = new StringBuilder(hiddenValue).append(":").append(filterPropertyMap.get(mapKey)).toString();
									}
									hiddenValue = new StringBuilder(hiddenValue).append("#").toString();
								}
							}
						}
						// Strips the trailing '#'. When no hidden entry matched, the string stays
						// empty and extFields keeps the null left by copyFilterProperty.
						if(hiddenValue.length()>1){
							hiddenValue = hiddenValue.substring(0, hiddenValue.length()-1);
							filterProperty.setExtFields(hiddenValue);
						}
					}
				}else{
					continue;
				}
			}else if(ctc.getColumnDataType().equals("date")){//日期
				String valueObj1 = (String)filterPropertyMap.get(new StringBuilder(columnCode)
				.append("_PropertyValue1").toString());
				String valueObj2 = (String)filterPropertyMap.get(new StringBuilder(columnCode)
				.append("_PropertyValue2").toString());
				if((valueObj1!=null&&!"".equals(valueObj1.trim())==true)
						||(valueObj2!=null&&!"".equals(valueObj2.trim())==true)){
					filterProperty = copyFilterProperty(ctc, customFilter);
					filterProperty.setPropertyValue1(valueObj1);
					filterProperty.setPropertyValue2(valueObj2);
					filterProperty.setFilterCriteria("span");
				}else{
					continue;
				}
			}else if(ctc.getColumnDataType().equals("number")){//数字
				String valueObj1 = (String)filterPropertyMap.get(new StringBuilder(columnCode)
				.append("_PropertyValue1").toString());
				String valueObj2 = (String)filterPropertyMap.get(new StringBuilder(columnCode)
				.append("_PropertyValue2").toString());
				if((valueObj1!=null&&!"".equals(valueObj1.trim())==true)
						||(valueObj2!=null&&!"".equals(valueObj2.trim())==true)){
					filterProperty = copyFilterProperty(ctc, customFilter);
					filterProperty.setPropertyValue1(valueObj1);
					filterProperty.setPropertyValue2(valueObj2);
					filterProperty.setFilterCriteria("numberspan");
				}else{
					continue;
				}
			}//end else if
			
			childSet.add(filterProperty);
		}//end for CustomTableColumn
		customFilter.setCustomFilterPropertys(childSet);
		// Saves the rebuilt scheme, then clears the caches by the same public/personal rule as
		// saveCustomFilter.
		service_CustomFilter.saveCustomFilter(customFilter);
		if("3".equals(customFilter.getFilterType())){
			CacheManager.getInstance().clearCachedCustomFilters(customFilter.getFilterCode());
		}else{
			CacheManager.getInstance().clearCachedCustomFilters(customFilter.getFilterCode(),logon.getUserid());
		}
		CacheManager.getInstance().clearCachedHistoryCustomTableMap(request.getSession().getId());
		try {
	 		response.setContentType("text/javascript;charset=GBK");
	 		PrintWriter out = response.getWriter();
			// The client receives the fixed text "FilterSaver:ok" instead of JSON.
			out.write("FilterSaver:ok");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * CustomTableColumn对象转换成同构的CustomFilterProperty对象
	 * @param ctc
	 * @param parentCustomFilter
	 * @return CustomFilterProperty
	 */
	private CustomFilterProperty copyFilterProperty(CustomTableColumn ctc,CustomFilter parentCustomFilter){
		// Copies only the column's descriptive fields. Values, criteria and extFields are left for
		// the caller to set.
		CustomFilterProperty filterProperty = new CustomFilterProperty();
		filterProperty.setDataTypeExpression(ctc.getDataTypeExpression());
		filterProperty.setDictCode(ctc.getDictCode());
		filterProperty.setFilterProcessingMode(ctc.getFilterProcessingMode());
		filterProperty.setJsFunction(ctc.getJsFunction());
		filterProperty.setPropertyCode(ctc.getColumnCode());
		filterProperty.setPropertyDataType(ctc.getColumnDataType());
		filterProperty.setPropertyName(ctc.getColumnName());
		filterProperty.setRemark(ctc.getRemark());
		filterProperty.setShowOrder(ctc.getShowOrder());
		filterProperty.setParentCustomFilter(parentCustomFilter);
		return filterProperty;
	}

	/**
	 * 获取过滤器列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void extListCustomFilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		String filterCode = request.getParameter("filterCode");
		LogonVO logon = WebHelper.getLogon(request);
		response.setContentType("text/javascript;charset=GBK");
 		PrintWriter out = response.getWriter();
 		// Builds a JavaScript array literal by hand, for example
 		// [{name:"A",selected:"true",id:"1"},{name:"B",selected:"",id:"2"}]. Names are escaped
 		// with JSONUtils.quote, while ids are wrapped in quotes as they are.
 		StringBuilder sb = new StringBuilder();
 		sb.append("[");
		List customFilters = CacheManager.getInstance().getCachedCustomFilters(filterCode,logon.getUserid());
		if(customFilters!=null&&customFilters.size()>0){
			CustomFilter currCustomFilter = null;
			String cachedId = new StringBuilder(String.valueOf(request.getSession().getId())).append("_filter_").append(
					filterCode==null?"":filterCode).toString();
			Object historyCustomTableObj = CacheManager.getInstance().getCachedHistoryCustomTableMap(cachedId);
			if(historyCustomTableObj!=null){
				Map historyCustomTableMap = (Map)historyCustomTableObj;
				// The remembered id is used only when the history map belongs to the same
				// filterCode.
				if(filterCode.equals(historyCustomTableMap.get("filterCode"))){
					String currFilterId = (String)historyCustomTableMap.get("_filter_Id");
					currCustomFilter = (CustomFilter)CustomMapUtil.getCurrentCustomObj(customFilters,currFilterId);
				}
			}
			// When no remembered filter matches, CustomMapUtil's default entry is marked instead.
			if(currCustomFilter==null){
				currCustomFilter = (CustomFilter)CustomMapUtil.getDefaultCustomObj(customFilters);
			}
			// With no current filter, no entries are added and the reply is "[]".
			if(currCustomFilter!=null){
				for(CustomFilter customFilter:(List<CustomFilter>)customFilters){
					sb.append("{name:").append(JSONUtils.quote(customFilter.getFilterName()));
					sb.append(",selected:").append("\"");
					if(currCustomFilter.getResourceId().equals(customFilter.getResourceId())){
						sb.append("true");
					}
					sb.append("\"");
					// Each entry ends with a comma, and the final one is removed after the loop.
					sb.append(",id:").append(new StringBuilder("\"").append(customFilter.getResourceId()).append("\"").toString()).append("},");
				}
				// 去掉末尾多余的逗号
				sb.delete(sb.length()-1,sb.length());
			}
		}
 		try {
 			// The closing bracket is added here, so an empty or missing list still yields "[]".
 			sb.append("]");
			out.write(sb.toString());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public CustomFilterService getService_CustomFilter() {
		return service_CustomFilter;
	}

	/**
	 * Injected; every action method here calls this service.
	 */
	public void setService_CustomFilter(CustomFilterService service_CustomFilter) {
		this.service_CustomFilter = service_CustomFilter;
	}

	/**
	 * Injected; needed only by extSaveCustomFilter.
	 */
	public void setService_CustomTable(CustomTableService service_CustomTable) {
		this.service_CustomTable = service_CustomTable;
	}

}
