/*
 * Serves the Struts dispatch actions behind a form's filter designer and its runtime query page.
 * The designer actions list, edit, save and delete Filter records with their FilterItem rows, and
 * the query actions load, save and save-as the compare values of those items. Each action reads
 * request parameters or the cast ActionForm, calls FilterService, puts results into request
 * attributes and forwards to a named mapping: filter_left, filter_child, filter_main or query.
 * delFilter and getFilterItemRandId return null instead. The three query actions share
 * createItemHTML, which renders one table row per item and escapes values with htmlAttr and
 * jsString.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.dsgn.model.Filter;
import com.torbedex.bpaf.dsgn.model.FilterItem;
import com.torbedex.bpaf.dsgn.service.FilterService;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.dsgn.web.form.FilterForm;
import com.torbedex.bpaf.dsgn.web.form.QueryPageForm;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds only the injected services. Every per-request value lives in local variables or request
 * attributes.
 */
public class FilterAction extends BaseStrutsAction {
	
    /**
     * Read by every action except filterEditor and getFilterItemRandId, so it must be injected
     * before those actions run.
     */
    protected FilterService filterService;
    
    /**
     * Read only inside createItemHTML, to fetch dictionary translations for items that carry a
     * dictcode. It must be set before a query page renders such an item.
     */
    private WebFormService webformService;
    
    UrmsAdaptor urmsAdaptor;
    
	public WebFormService getWebformService() {
		return webformService;
	}
	public void setWebformService(WebFormService webformService) {
		this.webformService = webformService;
	}
	public void setFilterService(FilterService filterService) {
		this.filterService = filterService;
	}
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	/**
	 * 返回界面左边的 页面过滤器 查询对象列表
	 */
	@SuppressWarnings("unchecked")
	public ActionForward listFormFilters(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{	
    	// Both keys go straight to the purview query and are echoed back, so the filter_left view
    	// gets the same keys it was called with.
    	String formcode = request.getParameter("formcode");
    	String userid = request.getParameter("userid");
    	List<Filter> filterList = filterService.queryFilterByFormCodeInPurview(formcode,userid);    	
    	request.setAttribute("filterList", filterList);
    	request.setAttribute("formcode", formcode);
    	request.setAttribute("userid", userid);
    	return mapping.findForward("filter_left");
    }
	
    /**
     * 去到页面过滤器对象编辑页面
     */
    @SuppressWarnings("unchecked")
	public ActionForward editFilter(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
    	FilterForm filterForm = (FilterForm) form;
    	String filterId = request.getParameter("filterId");
    	String formCode = request.getParameter("formcode");
    	String todo = request.getParameter("todo");
       	List<FilterItem> itemList = null;
    	if("update".equals(todo)&& filterId!=null && !"".equals(filterId)){
    		Filter filter = filterService.queryFilterById(filterId);
    		request.setAttribute("userid", filter.getUserid());
    		itemList = filterService.queryFilterItem(filter.getFilterid());
        	// Uses the same argument order as saveFilter, where the destination comes first. Here
        	// the form is filled from the loaded filter, so the edit page shows the stored values.
        	BeanUtil.copyProperties(filterForm, filter);
    	}
    	if("create".equals(todo)){
    		String userid = request.getParameter("userid");    		
        	// Defaults apply only to a brand-new filter: a fresh GUID, formcode and userid taken
        	// from the request, andor "A" and showorder 100. A create request that already carries
        	// a filterId keeps the posted form unchanged.
        	if(filterId==null || "".equals(filterId)){
        		filterForm.setFilterid(GuidHelper.genRandomGUID());
        		filterForm.setFormcode(formCode);
        		filterForm.setUserid(userid);
        		filterForm.setAndor("A");
        		filterForm.setShoworder(100);
        	}
    	}

    	if(itemList == null){
    		itemList = new ArrayList<FilterItem>();
    	}
    	request.setAttribute("filterForm", filterForm); 
    	request.setAttribute("itemList", itemList);   	
    	return mapping.findForward("filter_child");
    }
    /**
     *  删除 页面查询对象
     */
    public ActionForward delFilter(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
    	// filtersId is a comma-separated id list. For example, "a1,,b2" splits into ["a1", "",
    	// "b2"], and the empty middle entry is skipped by the loop.
    	String filtersId = request.getParameter("filtersId");
    	String[] filterIdList = filtersId.split(",");
    	String todo = request.getParameter("todo");
    	if("delete".equals(todo) && filterIdList != null){
    		for(int i =0;i<filterIdList.length ;i++){
    			if(!"".equals(filterIdList[i])){
    				// Items are removed by their filter id before the filter itself, so no item
    				// row is left pointing at a deleted filter.
    				filterService.delFilterItem(filterIdList[i]);
    				filterService.delFilter(filterIdList[i]);
		    	}
    		}   		    
	    	// Both paths return null. Struts then forwards nowhere and the response body stays
	    	// empty.
	    	return null;
    	}   	
    	return null;    	
    }
    
    /**
     * 保存   页面查询对象
     */
    public ActionForward saveFilter(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
    	FilterForm filterForm = (FilterForm) form;
    	Filter filter = null;
    	FilterItem[] itemArr;
    	String todo = request.getParameter("todo");
    	HttpSession session = request.getSession();
    	// The logon is read only at the end, to expose the session user's id to the view.
    	LogonVO logonVO = WebHelper.getLogon(session); 
    	
    	if("update".equals(todo)){
    	
    		// Update loads the stored filter, overlays the form's values on it and writes it back.
    		// Stored properties the form also carries are overwritten.
    		String filterId = filterForm.getFilterid();
    		filter = filterService.queryFilterById(filterId);
    		//设置过滤器其余参数
    		BeanUtil.copyProperties(filter, filterForm);    
        	filterService.modFilter(filter);        	
        	request.setAttribute("saveFilter", "savaSucceed");
    	}
    	if("create".equals(todo)){
    		filter = new Filter();
        	// Create builds the filter entirely from the form. The filterid generated earlier by
        	// editFilter becomes its key.
        	BeanUtil.copyProperties(filter, filterForm);       	
        	filterService.createFilter(filter);
        	request.setAttribute("saveFilter", "savaSucceed");
    	}    	
    	
    	
		// 如果过滤条件不为空则进行赋值
		if (filterForm.getFilterItemId()!= null) {
			
			//根据相同数量来决定FormItem对象的多少
			int itemNum = filterForm.getFilterItemId().length;
			if (itemNum > 0) {
				itemArr = new FilterItem[itemNum];
				for (int i = 0; i < itemNum; i++) {

					itemArr[i] = new FilterItem();

					// 设置表单间冗余的相同参数
					itemArr[i].setFilteritemid(filterForm.getFilterItemId()[i]);
					itemArr[i].setFilterid(filterForm.getItemFilterId()[i]);
					itemArr[i].setFieldname(filterForm.getFieldName()[i]);
					itemArr[i].setFieldtitle(filterForm.getFieldTitle()[i]);
					itemArr[i].setDatatype(filterForm.getDataType()[i]);
					itemArr[i].setDictcode(filterForm.getDictCode()[i]);
					itemArr[i].setDispformat(filterForm.getDispFormat()[i]);
					itemArr[i].setComparetype(filterForm.getComparetype()[i]);
					itemArr[i].setJsfunction(filterForm.getJsFunction()[i]);
					itemArr[i].setValue1(filterForm.getValue1()[i]);
					itemArr[i].setValue2(filterForm.getValue2()[i]);
					itemArr[i].setMemo(filterForm.getItemMemo()[i]);
					itemArr[i].setShoworder(filterForm.getItemshowOrder()[i]);
				}
				// All rows are sent together under the form's filter id. Each item's own filterid
				// still comes from the posted itemFilterId array.
				filterService.modFilterItem(filterForm.getFilterid(), itemArr);
			}
		} else {
			//根据Id清除所有的页面过滤项
			filterService.delFilterItem(filterForm.getFilterid());
		}
		filterForm.setTodo("update");
		request.setAttribute("filterForm", filterForm);
		// Items are re-read from the service, so the view shows what was stored rather than the
		// posted arrays.
		request.setAttribute("itemList", filterService.queryFilterItem(filterForm.getFilterid()));
		// Here userid comes from the session logon. editFilter takes it from the request or the
		// stored filter instead.
		request.setAttribute("userid",logonVO.getUserid());
		return mapping.findForward("filter_child");
    }   
    
    /**
     * 根据 表单Id 去到 查询对象定义主界面
     */
    public ActionForward filterEditor(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	// Opens the designer frame. No lookup happens here; the two keys are just passed on to
    	// filter_main.
    	String formcode = request.getParameter("formcode");   
    	String userid = request.getParameter("userid");
    	request.setAttribute("formcode",formcode);
    	request.setAttribute("userid", userid);
    	return mapping.findForward("filter_main");
    }
    /**
     * 生成 查询对象关联的过滤项code
     */
    public ActionForward getFilterItemRandId(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	
    	
    	// The new GUID is written as the whole plain-text response body, for the client to use as
    	// the id of a new item row. Returning null keeps Struts from rendering anything after it.
    	String filterItemRandId = GuidHelper.genRandomGUID();    	
        PrintWriter out = response.getWriter();
    	out.print(filterItemRandId);   	
    	return null;
    }
    /**
     * 加载页面过滤器
     */
    public ActionForward queryPage(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	// The filter attribute is set only when the lookup finds one. The items are turned into
    	// ready-made HTML by createItemHTML.
    	String filterId = request.getParameter("filterid");
    	Filter filter = filterService.queryFilterById(filterId);
		List itemList = filterService.queryFilterItem(filterId);
		String htmlString = createItemHTML(itemList);
		// createItemHTML returns an empty string only for a null list. Any non-null list yields at
		// least the header row, so itemhtml is set.
		if (htmlString != null && !"".equals(htmlString)) {
			request.setAttribute("itemhtml", htmlString);
		}
		if (filter != null) {
			request.setAttribute("filter", filter);
		}    	
    	return mapping.findForward("query");
    }
    /**
     * 保存 页面过滤器
     */
    public ActionForward queryPageSave(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
   	
    	// Posted value1 and value2 arrays are matched to the stored items by position. This works
    	// because createItemHTML emits one value1 and one value2 input per item, in the order
    	// queryFilterItem returns them.
    	QueryPageForm queryPageForm = (QueryPageForm)form;
       	String filterId = queryPageForm.getFilterid();
    	Filter filter = filterService.queryFilterById(filterId);
		List itemList = filterService.queryFilterItem(filterId);
		
		FilterItem[] itemArr = new FilterItem[itemList.size()];
		
		String[] itemValue1 = queryPageForm.getValue1();
		String[] itemValue2 = queryPageForm.getValue2(); 				
		
		if (itemList !=null) {
			
			for(int i = 0;i<itemList.size();i++){						
				// itemArr holds the list's own FilterItem objects. The update therefore sends the
				// stored items with only value1 and value2 replaced.
				itemArr[i] = ((FilterItem)itemList.get(i));				
				itemArr[i].setValue1(itemValue1[i]);
				itemArr[i].setValue2(itemValue2[i]);
				((FilterItem)itemList.get(i)).setValue1(itemValue1[i]);
				((FilterItem)itemList.get(i)).setValue2(itemValue2[i]);
	    	}	
	    	// After writing, the items are queried again and re-rendered, so the page reflects
	    	// what was persisted.
	    	filterService.modFilterItem(filterId, itemArr);
			String htmlString = createItemHTML(filterService.queryFilterItem(filterId));
			if (htmlString != null && !"".equals(htmlString)) {
				request.setAttribute("itemhtml", htmlString);
			}
		} 
		if (filter != null) {
			request.setAttribute("filter", filter);
		}    	
    	return mapping.findForward("query");
    }
    /**
     * 页面过滤器另存为
     */
    
    public ActionForward queryPageSaveAs(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	
    	// Copies the filter and its items under new ids, applies the posted values to the copies
    	// and leaves the original filter and items untouched.
    	QueryPageForm queryPageForm = (QueryPageForm)form;
    	//找到原值
       	String filterId = queryPageForm.getFilterid();
    	String[] itemValue1 = queryPageForm.getValue1();
		String[] itemValue2 = queryPageForm.getValue2(); 	
    	String newfiltername = request.getParameter("filtername");
    	Filter filter = filterService.queryFilterById(filterId);
		List itemList = filterService.queryFilterItem(filterId);
				
		FilterItem[] itemArr = new FilterItem[itemList.size()];
		
		Filter newfilter = new Filter();
		// The copy keeps every property of the source filter except the two set next: a new GUID
		// and the name from the filtername parameter.
		BeanUtil.copyProperties(newfilter, filter);
		newfilter.setFilterid(GuidHelper.genRandomGUID());
		newfilter.setFiltername(newfiltername);
		
		if (itemList !=null) {			
			for(int i = 0;i<itemList.size();i++){						
				itemArr[i] = new FilterItem();
				BeanUtil.copyProperties(itemArr[i], ((FilterItem)itemList.get(i)));
				// Each copied item gets its own GUID and points at the new filter. This is why the
				// original's items stay where they are.
				itemArr[i].setFilteritemid(GuidHelper.genRandomGUID());
		    	itemArr[i].setFilterid(newfilter.getFilterid());
				itemArr[i].setValue1(itemValue1[i]);
				itemArr[i].setValue2(itemValue2[i]);
	    	}
	    	// The new filter is created before its items are written under its id.
	    	filterService.createFilter(newfilter);
	    	filterService.modFilterItem(newfilter.getFilterid(), itemArr);
			String htmlString = createItemHTML(filterService.queryFilterItem(newfilter.getFilterid()));
			if (htmlString != null && !"".equals(htmlString)) {
				request.setAttribute("itemhtml", htmlString);
			}
		} 
		if (filter != null) {
			// The page is given the copy, so later saves from it target the new filter, not the
			// original.
			request.setAttribute("filter", newfilter);
		}
    	return mapping.findForward("query");
    	
    	
    }
    /**
     * 根据FilterItem列表返回对应的html内容
     * @param itemList 过滤条件项列表
     */
	private String createItemHTML(List itemList) {
		// Emits a header row, then one row per item. Each row carries hidden fieldname,
		// comparetype and datatype inputs plus value1 and value2 inputs, always in list order.
		if (itemList != null) {
			StringBuffer htmlString = new StringBuffer();
			
			htmlString.append("<tr>")
			.append("<td  class='gdcn-table-list-title-bgcolor' align='center'><span class='gdcn-table-list-text' >字段名</span></td>")
			.append("<td  class='gdcn-table-list-title-bgcolor' align='center'><span class='gdcn-table-list-text' >比较类型</span></td>")
			.append("<td  class='gdcn-table-list-title-bgcolor' align='center'><span class='gdcn-table-list-text' >比较值1</span></td>")
			.append("<td  class='gdcn-table-list-title-bgcolor' align='center' ")
			.append("colspan=3><span class='gdcn-table-list-text' >比较值2</span></td>").append("</tr>");

			for (int i = 0; i < itemList.size(); i++) {
				FilterItem item = (FilterItem) itemList.get(i);

				htmlString.append("<tr class='gdcn-table-list-bgcolor' >");
				// Only the field title is shown. The field name travels back to the server in the
				// hidden input.
				htmlString.append("<td class='gdcn-table-list-text' align='center'><input type='hidden' "
										+ "name='fieldname' value='"
										+ item.getFieldname()
										+ "' /><span class='gdcn-table-list-text' >"
										+ htmlAttr(item.getFieldtitle())
										+ "</span></td>");

				String compareType = item.getComparetype();
				String dataType = item.getDatatype();
				
				htmlString.append("<td valign='middle' align='center' class='gdcn-table-list-text' ><input type='hidden' name='comparetype' value='"+ compareType + "' />");
				htmlString.append("<input type='hidden' name='datatype' value='"+ dataType + "' />");
								
				// A label is picked by compareType. The three equality types share one label, and
				// datespan and numspan share another. An unrecognised type leaves the cell with
				// only its hidden inputs.
				if ("dateequal".equals(compareType)
						|| "equal".equals(compareType) 
						|| "numequal".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >等于</span>");
				}
				if ("before".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >早于</span>");
				}
				if ("after".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >迟于</span>");
				}
				if ("datespan".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >介于</span>");
				}
				if ("larger".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >大于</span>");
				}
				if ("less".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >小于</span>");
				}
				if ("numspan".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >介于</span>");
				}
				if ("like".equals(compareType)) {
					htmlString.append("<span class='gdcn-table-list-text' >包含</span>");
				}
				
				htmlString.append("</td>");
				
				
				//定义第一组 类型模板
				if (!((item.getDictcode() == null) || ("".equals(item.getDictcode().trim())))) {
				
					htmlString.append("<td class='gdcn-table-list-text' align='left' ><input type='hidden' name='value1' value='"
									+ htmlAttr(item.getValue1()) + "' />");
				     
					// dictcode holds two comma-separated parts. For example, "abc,y" gives the
					// dictionary code "abc", which is passed to trans2Json, and the choice flag
					// "y", which is written as isMultiple.
					String[] dictInfo = item.getDictcode().split(",");
					
					String dictCode = dictInfo[0];
					String dictChoice = dictInfo[1];
					String transStr = "";
					transStr = webformService.trans2Json(dictCode);		

					// Drops the first 12 characters and the last one of the trans2Json result. For
					// example, a 20-character result keeps indexes 12 to 18. The rest is parsed as
					// an array of objects with value and text keys.
					transStr = transStr.substring(12,transStr.length()-1);
				
					if (transStr.length() > 0) {											
						Object[] trans = JsonUtil.getObjectArray4Json(transStr);	
						int transNum = trans.length;
						JSONObject tranObj = null;
						if (transNum >= 0) {
							// The script globals are suffixed with the row index, such as trans0,
							// isMultiple0 and selectedValue0, so client script can find each row's
							// dictionary. The stored value passes through jsString.
							htmlString.append("<script type=\"text/javascript\">  var trans"+i+"="+ transStr +"; ");			
							htmlString.append(" var isMultiple"+i+"=\""+dictChoice+"\"; ");
							htmlString.append(" var selectedValue"+i+"=\""+jsString(item.getValue1())+"\"; ");	
							htmlString.append(" </script>");
						
							// Maps each dictionary value to its text. A duplicate value keeps the
							// text of its last occurrence.
							Map transMap = new HashMap();							
							
							for(int k =0 ;k<trans.length ;k++){
								tranObj = (JSONObject)trans[k];					
								transMap.put(tranObj.getString("value"), tranObj.getString("text"));								
							}
							String[] selectedVal = null;						
							StringBuffer selectedText = new StringBuffer();
							
							if(item.getValue1() != null){
								// Multi-select values are stored joined by "#,,#". For example,
								// "01#,,#03" splits into ["01", "03"], each is looked up, and
								// unknown keys are skipped.
								selectedVal = item.getValue1().split("#,,#");
								
								for(int m = 0;m<selectedVal.length;m++){
									if(transMap.containsKey(selectedVal[m])){										
										selectedText.append(transMap.get(selectedVal[m]))
										.append(",");
									}
								}								
							}
							
							// elindex and the id suffix tie this read-only box to the row's trans
							// and selectedValue globals. The raw stored value is shown escaped.
							htmlString.append("<input id='itemval_txt1_"+i+"' elindex='"+i+"' type='text' readonly='true' class='gdcn-form-textfield' style='width:90px;' value='"
									  + htmlAttr(item.getValue1()) 
									  + "' jqmulitselector='y' "+"isMultiple='"+dictChoice 
									  + "' selectedvalue='"+htmlAttr(item.getValue1())+"'/>");
						}
					} else {
						// Reached when nothing is left after trimming the translation string. The
						// cell is still closed below, so the row stays well-formed.
						logger.error("无法获取翻译器("+dictCode+")的 翻译项！"); 
					}			
					htmlString.append("</td>");					
				} else if ((item.getJsfunction() != null)&& (!"".equals(item.getJsfunction().trim()))) {
					// 定义第二组 类型模板
					
					htmlString.append("<td class='gdcn-table-list-text' ><input type='text' name='value1' class='gdcn-form-textfield' style='width:100%;' value='"
									+htmlAttr(item.getValue1())
									+ "' onclick='runJs(\""+item.getJsfunction()+"\")' readonly='true' /></td>");
				} else 	if ((String.valueOf(91).equals(item.getDatatype())) 
						|| (String.valueOf(93).equals(item.getDatatype())) ){
					//定义第三组 类型模板
					
					htmlString.append("<td class='gdcn-table-list-text' ><input type='text' name='value1' class='gdcn-form-textfield' style='width:100%;' value='"
									+htmlAttr(item.getValue1())
									+ "' onclick='setday(this,this,false)' readonly='true' /></td>");
					
				} else {
					htmlString.append("<td class='gdcn-table-list-text' align='left'><input type='text' class='gdcn-form-textfield' name='value1' style='width:100%;' value='"
									+htmlAttr(item.getValue1())
									+ "'  /></td>");
				}

				// Only span types get a value2 editor. Every other type posts an empty hidden
				// value2, so each row sends exactly one value2 and the value1 and value2 arrays
				// keep the same length.
				if (!"datespan".equals(compareType) && !"numspan".equals(compareType)) { 
					//定义第一种 等于，大于，小于等 类型模板
					htmlString.append("<td class='gdcn-table-list-text' ><input type='hidden' name='value2' value='' /></td>");
				} else {

					if (!((item.getDictcode() == null) || ("".equals(item.getDictcode().trim())))) {
						
						htmlString.append("<td  class='gdcn-table-list-text' >");
						htmlString.append("<div style='float:left;width:30%'><span class='gdcn-table-list-text' >与</span></div>");

						htmlString.append("<div style='float:left;width:40%'><input type='hidden' name='value2' value='"
										+ htmlAttr(item.getValue2())
										+ "' />");

						String[] dictInfo = item.getDictcode().split(",");
						
						String dictCode = dictInfo[0];
						String dictChoice = dictInfo[1];
						String transStr = "";
						
						transStr = webformService.trans2Json(dictCode);						

						transStr = transStr.substring(12,transStr.length()-1);
						
						if (transStr.length() > 0) {								
							Object[] trans = JsonUtil.getObjectArray4Json(transStr);	
							int transNum = trans.length;
							JSONObject tranObj = null;
							if (transNum >= 0) {
								htmlString.append("<script type=\"text/javascript\"> ");
								// Only anotherSelectedValue is written here. The trans and
								// isMultiple globals for this row come from the value1 cell
								// emitted just before.
								htmlString.append(" var anotherSelectedValue"+i+"=\""+jsString(item.getValue2())+"\"; ");	
								htmlString.append(" </script>");
								
								Map transMap = new HashMap();								
								for(int k =0 ;k<trans.length ;k++){
									tranObj = (JSONObject)trans[k];					
									transMap.put(tranObj.getString("value"), tranObj.getString("text"));								
								}
								
								String[] selectedVal = null;						
								StringBuffer selectedText = new StringBuffer();
								
								if(item.getValue2() != null){
									selectedVal = item.getValue2().split("#,,#");
									
									for(int m = 0;m<selectedVal.length;m++){
										if(transMap.containsKey(selectedVal[m])){										
											selectedText.append(transMap.get(selectedVal[m]))
											.append(",");
										}
									}
									
								}																
								
								htmlString.append("<input id='itemval_txt2_"+i+"' elindex='"+i+"' type='text' readonly='true' class='gdcn-form-textfield' style='width:90px;' value='"
										  + htmlAttr(item.getValue2())  
										  + "' jqmulitselector='y' isMultiple='"+dictChoice 
										  + "' selectedvalue='"+htmlAttr(item.getValue2())+"' >");
							}
						} else {
							logger.error("无法获取翻译器("+dictCode+")的 翻译项！"); 
						}
			
						htmlString.append("</div>");
					} else if ((item.getJsfunction() != null)&& (!"".equals(item.getJsfunction().trim()))) {
						
						htmlString.append("<td align='center' valign='middle' class='gdcn-table-list-text' ><span class='gdcn-table-list-text' >与</span></td>"
								+ "<td class='gdcn-table-list-text' ><input type='text' name='value2' class='gdcn-form-textfield' style='width:100%;' value='"
								+ htmlAttr(item.getValue2())
								+ "' onclick='runJs(\""+item.getJsfunction()+"\")' readonly='true' />");
					} else if ((String.valueOf(91).equals(item.getDatatype())) 
							|| (String.valueOf(93).equals(item.getDatatype())) ){
						//定义第三组 类型模板
						
						htmlString.append("<td align='center' valign='middle' width=8px class='gdcn-table-list-text' ><span class='gdcn-table-list-text' >与</span></td>"
								+"<td width=100px class='gdcn-table-list-text' ><input type='text' name='value2' class='gdcn-form-textfield' style='width:100%;' value='"
								+htmlAttr(item.getValue2())
								+ "' onclick='setday(this,this,false)' readonly='true' />");
					} else{
						
						// The plain value2 box calls onelttwo whenever its value changes.
						htmlString.append("<td align='center' valign='middle' class='gdcn-table-list-text' ><span class='gdcn-table-list-text' >与</span></td>"
								+ "<td class='gdcn-table-list-text' ><input type='text' name='value2' class='gdcn-form-textfield' style='width:100%;' value='"
								+htmlAttr(item.getValue2())
								+ "' onchange='onelttwo(this)' />");
					}
					htmlString.append("<div style='float:left;width:30%;'><span class='gdcn-table-list-text' nowrap>之间</span></div></td>");
				}
				htmlString.append("</tr>");
			}
			return htmlString.toString();
		}
		return "";
	}

	/**
	 * Returns "" for null. It replaces the five characters that could end or break an attribute,
	 * so for example O'Neil & <b> becomes O&#39;Neil &amp; &lt;b&gt;.
	 */
	private static String htmlAttr(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
