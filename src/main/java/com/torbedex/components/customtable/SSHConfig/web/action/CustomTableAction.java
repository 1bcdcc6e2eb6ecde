/*
 * Serves the admin pages and script calls that define custom tables: each one is a table code plus
 * an ordered set of column definitions. Listing, editing, saving, soft deleting and parsing column
 * lists from an uploaded Hibernate mapping or a Java class each read request parameters, call the
 * table service and forward to a named view. Saving rebuilds the column set from parallel request
 * arrays and then refreshes the table's entry in the CacheManager. The two ext methods read that
 * cache or the base class's admin check and write a script body straight to the response.
 */
package com.torbedex.components.customtable.SSHConfig.web.action;

import com.torbedex.components.customtable.SSHConfig.service.CustomTableService;
import com.torbedex.components.customtable.SSHConfig.service.CustomTableViewService;
import com.torbedex.components.customtable.SSHConfig.web.form.CustomTableForm;
import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.Dictionary;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.table.limit.FilterSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.table.limit.Sort;
import com.torbedex.components.customtable.ecside.util.RequestUtils;
import com.torbedex.components.customtable.model.CustomTable;
import com.torbedex.components.customtable.model.CustomTableColumn;
import com.torbedex.components.customtable.util.ParseHbmXml;
import com.torbedex.components.customtable.util.ParseModelClass;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class CustomTableAction extends CustomBaseAction {
	/**
	 * Does every lookup, count and save of tables and columns here; it must be injected through
	 * its setter before any action method runs.
	 */
	private CustomTableService service_CustomTable;
	
	private CustomTableViewService service_CustomTableView;
	
	public ActionForward listCustomTableByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		Limit limit = RequestUtils.getLimit(request);
		// Passes Integer.MAX_VALUE and 0 with the sort and filter maps from the request's limit;
		// the resulting list reaches the view as customVoList.
		List customVoList=service_CustomTable.findCustomTableWithPage(Integer.MAX_VALUE ,
				 0 , limit.getSortValueMap(), limit.getFilterPropertyMap());
		request.setAttribute("customVoList", customVoList);
		return mapping.findForward("listCustomTableByPage");
	}
	public ActionForward listCustomTableColumnByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		
		Limit limit = RequestUtils.getLimit(request);
		Sort sort = limit.getSort();
		Map sortValueMap = sort.getSortValueMap();
		FilterSet filterSet = limit.getFilterSet();
		Map filterPropertyMap = filterSet.getPropertyValueMap();
		// The row count read here is replaced below by the service's count for the same filter
		// map.
		int totalRows = RequestUtils.getTotalRowsFromRequest(request);
		String tableCode=request.getParameter("tableCode");
		String selectedColumnCodes=request.getParameter("selectedColumnCodes");
		String supportType=request.getParameter("supportType");
		// The limit may carry no filters, so a fresh map is made before the three request values
		// are added; any of them may be null if the parameter is absent.
		if(filterPropertyMap==null){
			filterPropertyMap=new HashMap();
		}
		filterPropertyMap.put("tableCode", tableCode);
		filterPropertyMap.put("selectedColumnCodes", selectedColumnCodes);
		filterPropertyMap.put("supportType", supportType);
		totalRows=service_CustomTable.getCustomTableColumnRows(filterPropertyMap);
		// The service's count is used as the row total, with Integer.MAX_VALUE as the second
		// value, so the later fetch asks for that many rows from 0.
		limit.setRowAttributes(totalRows, Integer.MAX_VALUE);
        List list =service_CustomTable.findCustomTableColumnWithPage(totalRows ,
				 0 , sortValueMap, filterPropertyMap );
        // In filter mode, each column with a dictionary code gets a ready-made select box; columns
        // without one keep whatever htmlCode they had.
        if("only_filter".equals(supportType)){
        	Iterator iterator=list.iterator();
        	Dictionary dictionary=DictionaryManager.getInstance();
        	while(iterator.hasNext())
        	{
        		CustomTableColumn customTableColumn=(CustomTableColumn)iterator.next();
        		String dictCode=customTableColumn.getDictCode();
    			if(dictCode!=null&&!"".equals(dictCode))
    			{
    				List<DictItem> dictList= dictionary.getDictItem(dictCode, request);
    				StringBuffer buf=new StringBuffer();
    	            buf.append("<select name='propertyValue1' id='propertyValue1' >");
    	            buf.append("<option value='' >所有</option>");
    	            // For dictionary items A/Alpha and B/Beta the box is an "all" option with
    	            // empty value, then options A and B. An empty or null item list gives a closed
    	            // empty select, a red error note and a hidden _set_error_ field instead.
    	            if(dictList!=null&&dictList.size()>0)
    	            {
    	            	for(DictItem dictItem:dictList)
    	            	{
    	            		buf.append("<option value='"+dictItem.getItemCode()+"' ");
    	            		buf.append(">"+dictItem.getItemValue()+"</option>");
    	            	}
    	            	buf.append("</select> ");
    	            }
    	            else
    	            {
    	            	buf.append("</select> ");
    	            	buf.append("<span style='color: FF0000'>字典配置错误！</span>");
    	            	buf.append("<input type='hidden' name='_set_error_' value='true' >");
    	            }
    	            customTableColumn.setHtmlCode(buf.toString());
    			}
        	}
        }
		request.setAttribute("customTableColumns", list);
		// Both branches forward to the same view.
		if("Y".equals(request.getParameter("fromSelect"))){
			return mapping.findForward("selectCustomTableColumnByPage");
		}else{
			return mapping.findForward("selectCustomTableColumnByPage");
		}
	}
	public ActionForward editCustomTable(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		String resourceid=request.getParameter("resourceId");
		CustomTableForm customTableForm=(CustomTableForm)form;
		CustomTable customTable=new CustomTable();
		// A blank or missing resourceId leaves the form as posted, which shows an empty editor for
		// a new table.
		if(resourceid!=null&&!"".equals(resourceid))
		{
			customTable=service_CustomTable.getCustomTableById(resourceid);
			// copyProperties copies from the second argument into the first, so here the stored
			// table fills the form.
			PropertyUtils.copyProperties(customTableForm,customTable);
		}
		request.setAttribute("customTableForm", customTableForm);
		return mapping.findForward("editCustomTable");
	}
	public ActionForward saveCustomTable(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		CustomTableForm customTableForm=(CustomTableForm)form;
		Set<CustomTableColumn> customTableColumns=null;
		CustomTable customTable;
		if(customTableForm.getResourceId()!=null&&!"".equals(customTableForm.getResourceId()))
		{
			customTable=service_CustomTable.getCustomTableById(customTableForm.getResourceId());
			// Keeps the persisted column set so getChild can clear and refill that same set
			// instead of replacing it.
			customTableColumns=customTable.getCustomTableColumns();
		}
		else
		{
			customTable=new CustomTable();
		}
		// Form values overwrite the table's fields, including its columns, which is why the next
		// line puts the loaded set back.
		PropertyUtils.copyProperties(customTable,customTableForm);
		customTable.setCustomTableColumns(customTableColumns);
		// For a new table the set is null at this point, so getChild starts a new LinkedHashSet.
		customTable.setCustomTableColumns(getChild(request,customTable));
		// Every save makes the table live again, even one soft deleted earlier.
		customTable.setLogicDeleted("N");
		service_CustomTable.saveCustomTable(customTable);
		//重新加载缓存
		CacheManager.getInstance().cachedCustomTable(customTable.getTableCode(), customTable);
		// resourceId is read only after the save call, and is appended as a query parameter to the
		// frame forward's path.
		String path=mapping.findForward("listCustomTableFrame").getPath()+"?resourceId="+customTable.getResourceId();
		return new ActionForward(path);
	}
	/**
	 * Clears the table's current column set and refills it from request arrays that all share one
	 * index per row. Each array must be at least as long as columnName, or indexing throws. With
	 * no columnName parameter at all, the cleared and now empty set is returned, so the table is
	 * saved with no columns.
	 */
	private Set getChild(HttpServletRequest request,CustomTable parent) {

		Set set = parent.getCustomTableColumns();
		if (set == null) {
			set = new LinkedHashSet();
		}
		set.clear();
		if (request.getParameter("columnName") != null) {
			String [] columnName=request.getParameterValues("columnName");
			String [] columnCode=request.getParameterValues("columnCode");
			String [] columnType=request.getParameterValues("columnType");
			String [] columnDataType=request.getParameterValues("columnDataType");
			String [] linkUrl=request.getParameterValues("childLinkUrl");
			String [] parameters=request.getParameterValues("childParameters");
			String [] linkTarget=request.getParameterValues("childLinkTarget");
			String [] jsFunction=request.getParameterValues("jsFunction");
			String [] extFields=request.getParameterValues("extFields");
			String [] filterProcessingMode=request.getParameterValues("filterProcessingMode");
			
			String [] supportType=request.getParameterValues("supportType");
			String [] dataTypeExpression=request.getParameterValues("dataTypeExpression");
			String [] showOrder=request.getParameterValues("showOrder");
			String [] dictCode=request.getParameterValues("dictCode");
			String [] columnFilterable=request.getParameterValues("columnFilterable");
			String [] allTotalType=request.getParameterValues("allTotalType");
			String [] remark=request.getParameterValues("childRemark");
			for (int i=0;i<columnName.length;i++) {
				CustomTableColumn childvo = new CustomTableColumn();
				childvo.setColumnName(columnName[i]);
				childvo.setColumnCode(columnCode[i]);
				childvo.setColumnType(columnType[i]);
				childvo.setColumnDataType(columnDataType[i]);
				childvo.setLinkUrl(linkUrl[i]);
				childvo.setParameters(parameters[i]);
				childvo.setLinkTarget(linkTarget[i]);
				childvo.setJsFunction(jsFunction[i]);
				childvo.setExtFields(extFields[i]);
				childvo.setFilterProcessingMode(filterProcessingMode[i]);
				
				childvo.setSupportType(supportType[i]);
				childvo.setDataTypeExpression(dataTypeExpression[i]);
				// A blank or missing showOrder leaves the order unset; a non-numeric value makes
				// the Integer constructor throw NumberFormatException, and the whole save fails.
				if(showOrder[i] == null || "".equals(showOrder[i])){
				}else{
					childvo.setShowOrder(new Integer (showOrder[i]));
				}
				childvo.setDictCode(dictCode[i]);
				childvo.setColumnFilterable(columnFilterable[i]);
				childvo.setAllTotalType(allTotalType[i]);
				childvo.setColumnDataType(columnDataType[i]);
				childvo.setRemark(remark[i]);
				
				
				// Each column copies the parent's table name and keeps a reference back to the
				// parent, which the JSON output below has to exclude.
				childvo.setTableName(parent.getTableName());
				childvo.setParentTable(parent);
				set.add(childvo);
			}
		} else {
			return set;
		}
		return set;

	}
	public ActionForward delCustomTable(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		// A soft delete: each selected table is only flagged with logicDeleted Y and saved again.
		// Empty ids are skipped, and a request with no selectedRow does nothing.
		String[] id = request.getParameterValues("selectedRow");
		for (int i = 0; id != null && i < id.length; i++) {
			if ("".equals(id[i]) || id[i] == null) {
				continue;
			}
			CustomTable customTable=service_CustomTable.getCustomTableById(id[i]);
			customTable.setLogicDeleted("Y");
			service_CustomTable.saveCustomTable(customTable);
		}
		return mapping.findForward("delCustomTable");
	}
	
	public ActionForward parseTableColumn(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		CustomTableForm customTableForm=(CustomTableForm)form;
		// Fills the edit form from a parsed source without saving anything; the user still has to
		// submit saveCustomTable.
		String fileType=request.getParameter("fileType");
		if("hbm.xml".equals(fileType))
		{
			Hashtable fileh = form.getMultipartRequestHandler().getFileElements();
			if (fileh != null) {
				if (!fileh.isEmpty()) {
					Enumeration e = fileh.keys();
					while (e.hasMoreElements()) {
						String key = (String) e.nextElement();
						FormFile formfile = (FormFile) fileh.get(key);
						// Takes any non-empty upload whose name contains "xml" in any letter case.
						// If several match, each one overwrites the table code and columns set by
						// the one before, in the Hashtable's enumeration order.
						if (formfile.getFileName() != null && !"".equals(formfile.getFileName())&&
								formfile.getFileName().toLowerCase().indexOf("xml")>-1&&formfile.getFileSize() > 0) {
						   InputStream ins=formfile.getInputStream();
						   try {
							   ParseHbmXml parseHbmXml=new ParseHbmXml(ins);
							   customTableForm.setTableCode(parseHbmXml.getClassName());
							   customTableForm.setCustomTableColumns(parseHbmXml.getPropertys());
						   } finally {
							   // Closes the upload stream even when parsing throws.
							   ins.close();
						   }
						}
					}
				}
			}
		}else if("java".equals(fileType)){
			if(request.getParameter("javaClassName")!=null&&
					!"".equals(request.getParameter("javaClassName"))){
				// The class is named by a request parameter; a blank or missing name leaves the
				// form as it is.
				ParseModelClass parseModelClass=new ParseModelClass(request.getParameter("javaClassName"));
				customTableForm.setTableCode(parseModelClass.getClassName());
				customTableForm.setCustomTableColumns(parseModelClass.getPropertys());
			}
		}
		request.setAttribute("customTableForm", customTableForm);
		return mapping.findForward("editCustomTable");
	}
	
	public void extGetCustomTablePropertys(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception{
		String tableCode=request.getParameter("tableCode");
		String supportType=request.getParameter("supportType");
		if(tableCode!=null&&!"".equals(tableCode)){
			// Reads from the cache that saveCustomTable refreshes, not from the service.
			CustomTable customTable=CacheManager.getInstance().getCachedCustomTable(tableCode);
			Set<CustomTableColumn> set=customTable.getCustomTableColumns();
			try {
				// The body is a JavaScript array literal in GBK. Outside filter mode nothing is
				// written and the response is only closed, so the caller gets an empty body.
				response.setContentType("text/javascript;charset=GBK");
				PrintWriter out = response.getWriter();
				
				JsonConfig jsonConfig=new JsonConfig();
				if("only_filter".equals(supportType)){
					// Strips parentTable, which points back to the owning table, and display-only
					// fields, so only filter-relevant properties reach the script.
					jsonConfig.setExcludes(new String[]{"parentTable","htmlCode",
							"remark","linkUrl","parameters","linkTarget","allTotalType"});
					List<CustomTableColumn> list=new ArrayList<CustomTableColumn>();
					for(CustomTableColumn ctc:set){
						// A column is sent if its support type is "all" or equals the requested
						// type; supportType is not null here because this branch needs it to be
						// "only_filter".
						if("all".equals(ctc.getSupportType())||supportType.equals(ctc.getSupportType())){
							list.add(ctc);
						}
					}
					JSONArray cfpJson=JSONArray.fromObject(list,jsonConfig);
					out.write(cfpJson.toString());
				}
				
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void extGetCustomTableAuth(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception{
		// Writes an object literal with an unquoted key, which a script can evaluate directly; the
		// admin check comes from the base action.
		String strJson="{isAdmin:false}";
		if(isAdminAuth(request))
			strJson="{isAdmin:true}";
		try {
			response.setContentType("text/javascript;charset=GBK");
			PrintWriter out = response.getWriter();
			
			out.write(strJson);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public CustomTableService getService_CustomTable() {
		return service_CustomTable;
	}

	public void setService_CustomTable(CustomTableService service_CustomTable) {
		this.service_CustomTable = service_CustomTable;
	}
	public CustomTableViewService getService_CustomTableView() {
		return service_CustomTableView;
	}
	public void setService_CustomTableView(
			CustomTableViewService service_CustomTableView) {
		this.service_CustomTableView = service_CustomTableView;
	}

	
}
