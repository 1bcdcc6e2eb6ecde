/*
 * Struts dispatch actions for test-info records: paged filtered listing, opening a blank or loaded
 * edit form, saving, deleting, listing test implementation class files, and running tests. Each
 * handler reads request parameters, calls the injected ITestInfoService, puts results in request
 * attributes and returns a named forward. The edit page's state travels in the editFlag value: add
 * on a new form and edit once a record exists, and saveTestInfo uses it to choose between create
 * and update. Running a test builds a class name from the record's impClassName, creates an
 * instance through UnitTestFactory, and stores the result map back on the record.
 */
package com.torbedex.bpaf.unitTest.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.unitTest.model.UMTestInfo;
import com.torbedex.bpaf.unitTest.run.interfaces.UnitTest;
import com.torbedex.bpaf.unitTest.run.util.UnitTestFactory;
import com.torbedex.bpaf.unitTest.service.ITestInfoService;
import com.torbedex.bpaf.unitTest.web.form.UMTestInfoForm;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;

import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TestInfoAction extends BaseStrutsAction {

	/**
	 * Forward names and request attribute keys shared with the views. F_List serves both as a
	 * forward and as the attribute that holds the page's rows.
	 */
	public static final String F_List = "list";
	public static final String F_Edit = "showEdit";
	public static final String EditFlag = "editFlag";
	
	public static final String Edit = "edit";
	public static final String Add = "add";
	private ITestInfoService testInfoService;
	
	public ITestInfoService getTestInfoService() {
		return testInfoService;
	}

	public void setTestInfoService(ITestInfoService testInfoService) {
		this.testInfoService = testInfoService;
	}


	public ActionForward listTestInfo(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		int pageIndex = super.getPageIndex(request); // 取得当前要求显示的页号
		int pageSize = super.getPageSize(request); // 取得分页时每页的记录数
		
		String usecaseName = request.getParameter("usecasename");
		String interfaceName = request.getParameter("interfacename");
		
		// Either name filter is null when its parameter is absent and is passed to the service as
		// is. The total record count is stored through SplitPage for the pager.
		Pagelet pagelet = testInfoService.listTestInfo(usecaseName,interfaceName,pageIndex, pageSize);
		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		request.setAttribute(F_List, pagelet.getPageList());
		return mapping.findForward(F_List);
	}
	
	public ActionForward initAddTestInfo(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		UMTestInfoForm testInfoForm = new UMTestInfoForm();
		// Marks the form as new, so the later save creates a record instead of updating one.
		request.setAttribute(EditFlag, Add);
		request.setAttribute("UMTestInfoForm", testInfoForm);
		return mapping.findForward(F_Edit);
	}
	
	public ActionForward initEditTestInfo(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		UMTestInfoForm testInfoForm = new UMTestInfoForm();
		String resourceid = StringHelper.convertStringNull(request.getParameter("resourceId")); // 取得记录的id
	
		UMTestInfo testInfo = testInfoService.findUMTestInfo(resourceid);
		// Fills the new form from the loaded record, with the target first and the source second.
		BeanUtil.copyProperties(testInfoForm, testInfo);
		
		request.setAttribute(EditFlag, Edit);
		request.setAttribute("UMTestInfoForm", testInfoForm);
		return mapping.findForward(F_Edit);
	}
	
	public ActionForward saveEditTestInfo(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		UMTestInfoForm testInfoForm = (UMTestInfoForm) form;
		// The flag comes from the submitted page. After saving, the attribute is reset to edit, so
		// a further save from the same page updates the record just created instead of inserting
		// it again.
		String editFlag = request.getParameter(EditFlag);
		saveTestInfo(editFlag, testInfoForm);
		request.setAttribute("UMTestInfoForm", testInfoForm);
		request.setAttribute(EditFlag, Edit);
		return mapping.findForward(F_Edit);
	}

	/**
	 * editFlag为edit时更新已有记录，否则新建记录
	 */
	private void saveTestInfo(String editFlag, UMTestInfoForm testInfoForm)
			throws Exception {
		// editFlag must be non-null because equals is called on it. Any value other than edit,
		// including add, creates a new record.
		if(editFlag.equals(Edit)){
			UMTestInfo testInfo = testInfoService.findUMTestInfo(testInfoForm.getResourceId());
			BeanUtil.copyProperties(testInfo, testInfoForm);
			//变更时间需要设定
			testInfo.setLastmodified(new Date());
			testInfoService.updateUMTestInfo(testInfo);
		}else{
			UMTestInfo testInfo = new UMTestInfo();
    		BeanUtil.copyProperties(testInfo, testInfoForm);
    		testInfo.setLastmodified(new Date());
			testInfoService.createUMTestInfo(testInfo);
			// Copies the saved entity back into the form, so anything the create call set on it
			// appears on the edit page.
			BeanUtil.copyProperties(testInfoForm, testInfo);
		}
	}
	
	
	public ActionForward listTestTable(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		//实现类名
		String impClassName = StringHelper.convertStringNull(request.getParameter("impClassName")); 

		// Lists the entry names in the deployed run/impl directory under WEB-INF/classes. These
		// are file names such as Foo.class, which runTest later turns into class names. File.list
		// returns null if the path is not a readable directory, and that null is passed to the
		// view.
		String path =request.getSession().getServletContext().getRealPath("");
		path += "/WEB-INF/classes/com/torbedex/bpaf/unitTest/run/impl/";
		File file = new File(path);
		String[] fil = file.list();
		request.setAttribute("impClassName", impClassName);
		request.setAttribute("files",fil);
		return mapping.findForward("showPage");
	}
	
	public ActionForward delTestInfo(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String ids = request.getParameter("ids");
		

		// A missing or blank ids parameter deletes nothing. Otherwise each comma-separated id is
		// deleted in turn. The ids are not trimmed, so "a, b" passes " b" with its leading space.
		if (ids != null && ids.trim().length() > 0) {
			String[] resourceids = ids.split(",");
			for(String resourceid : resourceids)
				testInfoService.deleteUMTestInfo(resourceid);
		}
		return mapping.findForward(F_List);
	}
	
	public ActionForward runTest(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		UMTestInfoForm testInfoForm = (UMTestInfoForm) form;
		//todo为edit时测试单个表单，否则批量测试列表中的记录
		String todo = StringHelper.convertStringNull(request.getParameter("todo")); 
		String editFlag = request.getParameter(EditFlag);
		String forward = F_Edit;
		if(!"edit".equals(todo)){
			forward = F_List;
		}
		
		String idss = request.getParameter("resourceId"); // 取得记录的id
		//表示批量测试
		if(!"edit".equals(todo)){
			String[] ids = idss.split(",");
			for(String id : ids){
				UMTestInfo testInfo = testInfoService.findUMTestInfo(id);
				
				String className = testInfo.getImpClassName();
				// impClassName holds a file name, and the text before its first dot is appended to
				// the impl package, so Foo.class becomes com.torbedex.bpaf.unitTest.run.impl.Foo.
				// A name with no dot makes indexOf return -1, and substring then throws.
				className = "com.torbedex.bpaf.unitTest.run.impl."+className.substring(0,className.indexOf("."));
				@SuppressWarnings("unchecked")
				UnitTest test = (UnitTest)(new UnitTestFactory(className)).getInstance();
				// The test runs with the record's id and interface name. converMapToVo copies the
				// result map onto the record, which is then stamped and updated. Records are
				// updated one at a time, so a failure partway through leaves the earlier ones
				// already saved.
				Map<String,String> map = test.run(testInfo.getResourceId(),testInfo.getInterfaceName());
				converMapToVo(testInfo,map);
				
				testInfo.setLastmodified(new Date());
				
				testInfoService.updateUMTestInfo(testInfo);
			}
		}else{
			//单个测试
			
	    	String className = testInfoForm.getImpClassName();
			className = "com.torbedex.bpaf.unitTest.run.impl."+className.substring(0,className.indexOf("."));
			@SuppressWarnings("unchecked")
			UnitTest test = (UnitTest)(new UnitTestFactory(className)).getInstance();
			Map<String,String> map = test.run(testInfoForm.getResourceId(),testInfoForm.getInterfaceName());
			converMapToVo(testInfoForm,map);
			
    		testInfoForm.setLastmodified(new Date());
    		
    		// Results go onto the form first, and then saveTestInfo persists the form according to
    		// editFlag. A test run on an unsaved form, where the flag is add, therefore creates
    		// the record.
    		this.saveTestInfo(editFlag, testInfoForm);
			request.setAttribute("UMTestInfoForm", testInfoForm);
			request.setAttribute(EditFlag, Edit);
		}
		return mapping.findForward(forward);
	}

	/**
	 * ValidateValue from the test's map is stored as testResult, and a key missing from the map
	 * sets its field to null. The overload below does the same for the form.
	 */
	private void converMapToVo(UMTestInfo testInfo, Map<String,String> map) {
		testInfo.setResultValue(map.get("ResultValue"));
		testInfo.setTestResult(map.get("ValidateValue"));
	}
	
	private void converMapToVo(UMTestInfoForm testInfo, Map<String,String> map) {
		testInfo.setResultValue(map.get("ResultValue"));
		testInfo.setTestResult(map.get("ValidateValue"));
	}
}
