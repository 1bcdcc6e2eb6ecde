/*
 * Struts actions that list, edit, save, delete and compile user report records held through
 * UrmsAdaptor, and keep each report's layout in an XML file under the servlet context root.
 * editUserrep reads that XML back into a UserrepForm and request attributes. saveUserrep first
 * persists the record, then rebuilds the XML from form fields plus two JSON arrays posted by the
 * page. delUserrep and compileUserrep write one operation log per existing record, then redisplay
 * the paged list the same way listUserreps does. The translator actions list and rewrite a fixed
 * translator.xml and evict its cached list, and isInsideBase keeps report file paths under the
 * context root.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.PathTool;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.helper.XMLHelper;
import com.torbedex.bpaf.dsgn.model.FormTemplate;
import com.torbedex.bpaf.dsgn.service.MapFormService;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.dsgn.web.form.UserformForm;
import com.torbedex.bpaf.dsgn.web.form.UserrepForm;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmReptype;
import com.torbedex.urms.core.model.UmUserRep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Every public method with the Struts signature either returns a forward named by F_List, F_Edit
 * or a literal, or writes the response directly and returns null; the private helpers serve path
 * checks and tree building.
 */
public class UserrepAction extends BaseStrutsAction {
	
    // 定义表单层次位置
    public static final String F_List = "userrep_list_child";
    /**
     * F_List is the forward for the list, delete and compile actions, and F_Edit the forward for
     * the edit and save actions.
     */
    public static final String F_Edit = "userrep_edit_child";
    
    /**
     * Only used to fetch the user table list shown on the edit page.
     */
    WebFormService webformService;
    MapFormService mapformService;
    /**
     * Backs all report record lookups, paging, saves, deletes and operation logs; the actions fail
     * with a NullPointerException if it was never set.
     */
    UrmsAdaptor urmsAdaptor;
    
    /**
     * The three services arrive through these setters rather than a constructor, so they stay null
     * until the setters are called.
     */
    public void setMapformService(MapFormService mapformService) {
		this.mapformService = mapformService;
	}
    
	public void setWebformService(WebFormService webformService) {
		this.webformService = webformService;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	/**
	 * Shows one page of the current user's reports, chosen by search terms, by report type, or
	 * unfiltered.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward listUserreps(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
        
        List userreps = null;
        String reptypecode = request.getParameter("reptypecode");
        String type = request.getParameter("type");
        String isMap = request.getParameter("isMap");

	     // 获取用户信息
        LogonVO logon = WebHelper.getLogon(request);
        // The user id scopes every query below to the logged-in user's reports.
        String userId = logon.getUserid();

        // 当前页
        String strPageIndex = request.getParameter("pageIndex");
        strPageIndex = strPageIndex == null ? "1" : strPageIndex.trim();
        
        Pagelet userrepPagelet = new Pagelet();
        // The query branch wins over reptypecode: with type=query and reptypecode=A, the search
        // uses repcode and repname and ignores the type.
        if(type != null && type.equals("query")){
        	String repCode = request.getParameter("repcode");
    		String repName = request.getParameter("repname");
    	    userrepPagelet = urmsAdaptor.queryUserReps(repCode, repName, userId , getPageIndex(request), getPageSize(request));
        }else if(reptypecode != null && reptypecode.length()>0 ){
        	userrepPagelet = urmsAdaptor.queryUserRepsByReptype(reptypecode, userId , getPageIndex(request), getPageSize(request));
        }else{
    	    userrepPagelet = urmsAdaptor.queryUserReps(getPageIndex(request), getPageSize(request),userId);
        }
        // Arrays.asList wraps the page array without copying; a null page list falls through to an
        // empty ArrayList, so the view always gets a list.
        Object[] obj = userrepPagelet.getPageList();
        if(obj != null){
	        userreps = Arrays.asList(obj);
        }
        if(userreps == null){
        	userreps = new ArrayList();
        }
        request.setAttribute("userreps", userreps);
        request.setAttribute("isMap", isMap);
        // Page size and total count go to the view as strings, which is why they are concatenated
        // with an empty string.
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userrepPagelet.getTotalRecord()+ "");
		return mapping.findForward(F_List);
	}

	/**
	 * Opens the edit page; in update mode it fills the form from the stored record and then from
	 * the report's XML file when that file is present.
	 */
	public ActionForward editUserrep(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

        UserrepForm userrepForm = (UserrepForm) form;

        // 获取用户表
        List userTables = webformService.getUserTables();
        
        // In create mode nothing is loaded, and the form is shown as submitted with only the user
        // table list added.
        if (isUpdate(request)) {
            
            String userrepid = userrepForm.getUserrepid();
            UmUserRep userRep = urmsAdaptor.findUserRepById(userrepid);
            // BeanUtil.copyProperties takes the destination first (saveUserrep copies the other
            // way), so this fills the form from the stored record.
            BeanUtil.copyProperties(userrepForm, userRep);
            
            String savepath = userrepForm.getSavepath();
            String repcode = userrepForm.getRepcode();
            
            //读取xml文件内容
            String baseURL = SpringHelper.getServletContext().getRealPath(File.separator);
            // With a base of /app/, savepath reports and repcode R01, this yields
            // /app///reports/R01.xml; the extra separators disappear when isInsideBase compares
            // canonical paths.
            String xmlFile = baseURL + File.separator + savepath+ File.separator + repcode +".xml";
    		File file = new File(xmlFile);
    		// 判断文件是否存在;
    		if(file.exists() && file.isFile() && isInsideBase(new File(baseURL), file)){
	    		SAXBuilder builder = new SAXBuilder();
	    		// 不解析外部实体
	    		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		Document doc = builder.build(new File(xmlFile));
	    		Element root = doc.getRootElement();
	    		
	    		// The file must contain toolbar, table, linkurl and script children; getChild
	    		// returns null when one is absent, and the next call on it would throw.
	    		Element toolbar = root.getChild("toolbar");
	    		String pagetype = StringHelper.doWithNull(toolbar.getAttributeValue("pagetype"));
	    		String menucode = StringHelper.doWithNull(toolbar.getAttributeValue("menucode"));
	    		
	    		Element table = root.getChild("table");
	    		String tableName = StringHelper.doWithNull(table.getText());
	    		
	    		// dosql and fields may be null, and they are passed to the view as raw elements as
	    		// well as converted below.
	    		Element dosql = root.getChild("dosql");
	    		Element fields = root.getChild("fields");
	    		
	    		userrepForm.setPagetype(pagetype);
	    		userrepForm.setMenucode(menucode);
	    		userrepForm.setTablename(tableName);
	    		
	    		// Each link child is optional, and a missing one leaves the form field as it was
	    		// after the record copy.
	    		Element linkurl = root.getChild("linkurl");
	    		Element add = linkurl.getChild("add");
	    		if(add != null){
	    			String addlinkurl = StringHelper.doWithNull(add.getText());
	    			userrepForm.setAddlinkurl(addlinkurl);
	    		}
	    		
	    		Element edit = linkurl.getChild("edit");
	    		if(edit != null){
	    			String editlinkurl = StringHelper.doWithNull(edit.getText());
	    			userrepForm.setEditlinkurl(editlinkurl);
	    		}
	    		
	    		Element del = linkurl.getChild("del");
	    		if(del != null){
	    			String dellinkurl = StringHelper.doWithNull(del.getText());
	    			userrepForm.setDellinkurl(dellinkurl);
	    		}
	    		
	    		Element back = linkurl.getChild("back");
	    		if(back != null){
	    			String backlinkurl = StringHelper.doWithNull(back.getText());
	    			userrepForm.setBacklinkurl(backlinkurl);
	    		}
	    		
	    		Element print = linkurl.getChild("print");
	    		if(print != null){
	    			String printlinkurl = StringHelper.doWithNull(print.getText());
	    			userrepForm.setPrintlinkurl(printlinkurl);
	    		}
	    		
	    		Element exp = linkurl.getChild("exp");
	    		if(exp != null){
	    			String explinkurl = StringHelper.doWithNull(exp.getText());
	    			userrepForm.setExplinkurl(explinkurl);
	    		}
	    		
	    		Element imports = linkurl.getChild("import");
	    		if(imports != null){
	    			String importlinkurl = StringHelper.doWithNull(imports.getText());
	    			userrepForm.setImportlinkurl(importlinkurl);
	    		}
	    		
	    		request.setAttribute("dosql", dosql);
	    		request.setAttribute("fields", fields);
	    		// These attributes carry the same names saveUserrep fills from the posted JSON
	    		// strings, so the page finds them under one name after an edit or a save.
	    		request.setAttribute("dosqlArray", UserformAction.toJsonArray(dosql, "dosqlcode", "dosql"));
	    		request.setAttribute("objArray", UserformAction.toJsonArray(fields, "name", "fieldname"));
	    		
	    		Element script = root.getChild("script");
	    		// saveUserrep stores the script as CDATA, and getText returns its content
	    		// unescaped.
	    		String events = script.getText();
	    		userrepForm.setEvents(events);
	    		request.setAttribute("pagetype", pagetype);
    		}
    	}
        request.setAttribute("userTables", userTables);
       
        request.setAttribute("userrepForm", userrepForm);
        
        return mapping.findForward(F_Edit);
    }

    @SuppressWarnings("unchecked")
	public ActionForward saveUserrep(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
    		throws Exception {

            // Saves the record, writes its XML layout file and reopens the edit page in update
            // mode.
            UserrepForm userrepForm = (UserrepForm) form;

            // 获取用户信息
            LogonVO logon = WebHelper.getLogon(request);
            
            // On update, the creator and creation date are read first, because copying the form
            // onto the record would overwrite them with whatever the form holds.
            if (isUpdate(request)) {
                String userrepid = userrepForm.getUserrepid();
                UmUserRep userRep = urmsAdaptor.findUserRepById(userrepid);
               
                String creator = userRep.getCreator();
                Calendar createdate = userRep.getCreatedate();
                
                BeanUtil.copyProperties(userRep, userrepForm);
                userRep.setCreator(creator);
                userRep.setCreatedate(createdate);
                
                urmsAdaptor.updateUserRep(userRep);
            } else {
                // On create, the record gets a random GUID, the logged-in user's name (not the
                // user id) as creator, and the current time.
                UmUserRep userRep = new UmUserRep();
                BeanUtil.copyProperties(userRep, userrepForm);

                userRep.setCreator(logon.getUsername());
                userRep.setCreatedate(Calendar.getInstance());
                
                userRep.setUserrepid(GuidHelper.genRandomGUID());
                
                urmsAdaptor.createUserRep(userRep);
                // The new id goes back into the form so the edit page rendered below refers to the
                // record just created.
                userrepForm.setUserrepid(userRep.getUserrepid());
            }
            //生成Xml
            // 新建一个文档
            Document doc = new Document();
    		// Children are added in the order template, toolbar, table, dosql, fields, linkurl,
    		// script; editUserrep reads all of these by name except template.
    		Element root = new Element("pagelist");
    		doc.setRootElement(root);
            // 添加模版
            Element template = new Element("template");
            template.setText(userrepForm.getTemplate());
            root.addContent(template);
            // 添加标题栏
            Element toolbar = new Element("toolbar");
            toolbar.setAttribute("pagetype", StringHelper.doWithNull(userrepForm.getPagetype()));
            toolbar.setAttribute("menucode", StringHelper.doWithNull(userrepForm.getMenucode()));
            root.addContent(toolbar);
            // 添加表名
            Element table = new Element("table");
            table.setText(StringHelper.doWithNull(userrepForm.getTablename()));
            root.addContent(table);
            
            //添加SQL
    		String dosqlArray = request.getParameter("dosqlArray");
    		// Entries that are JSON null objects are skipped; for example,
    		// [{"dosqlcode":"q1","dosql":"select 1"}] becomes <sql name="q1">select 1</sql>.
    		Object[] jsons = JsonUtil.getObjectArray4Json(dosqlArray);
    		Element dosql = new Element("dosql");
    		for(int i=0;i<jsons.length;i++){
    			JSONObject json = (JSONObject)jsons[i];
    			if(!json.isNullObject()){
    				Element sql = new Element("sql");
    				// The (String) casts need each value to be a JSON string or absent, so a
    				// numeric value here throws ClassCastException.
    				sql.setAttribute("name", StringHelper.doWithNull((String)json.get("dosqlcode")));
    				sql.setText(StringHelper.doWithNull((String)json.get("dosql")));
    				dosql.addContent(sql);
    			}
    		}
    		root.addContent(dosql);
    		
    		String objArray = request.getParameter("objArray");
    		jsons = JsonUtil.getObjectArray4Json(objArray);
    		
    		Element fields = new Element("fields");
    		for(int i=0;i<jsons.length;i++){
    			JSONObject json = (JSONObject)jsons[i];
    			if(!json.isNullObject()){
    				Element field = new Element("field");
    				
    				field.setAttribute("label", StringHelper.doWithNull((String)json.get("label")));
    				field.setAttribute("datatype", StringHelper.doWithNull((String)json.get("datatype")));
    				// format, width, href, translator and expr are written only when non-empty,
    				// while label, datatype, sum, hidden and iskey are always written.
    				String format = StringHelper.doWithNull((String)json.get("format"));
    				if(!"".equals(format)){
	    				field.setAttribute("format", format);
    				}
    				String width = StringHelper.doWithNull((String)json.get("width"));
    				if(!"".equals(width)){
	    				field.setAttribute("width", width);
    				}
    				String href = StringHelper.doWithNull((String)json.get("href"));
    				if(!"".equals(href)){
	    				field.setAttribute("href", href);
    				}
    				String translator = StringHelper.doWithNull((String)json.get("translator"));
    				if(!"".equals(translator)){
	    				field.setAttribute("translator", translator);
    				}
    				String expr = StringHelper.doWithNull((String)json.get("expr"));
    				if(!"".equals(expr)){
	    				field.setAttribute("expr", expr);
    				}
    				field.setAttribute("sum", StringHelper.doWithNull((String)json.get("sum")));
    				field.setAttribute("hidden", StringHelper.doWithNull((String)json.get("hidden")));
    				field.setAttribute("iskey", StringHelper.doWithNull((String)json.get("iskey")));
    				
    				// The field's column name is stored as element text, not as an attribute.
    				field.setText(StringHelper.doWithNull((String)json.get("fieldname")));
    				fields.addContent(field);
    			}
    		}
    		root.addContent(fields);
        	
            //添加连接
            Element linkurl = new Element("linkurl");
            //添加
            String addlinkurl = userrepForm.getAddlinkurl();
            // A link element is added only for a non-null, non-empty URL, which is why editUserrep
            // checks each link child for null.
            if(addlinkurl != null && !"".equals(addlinkurl)){
	            Element fieldAdd = new Element("add");
	            fieldAdd.setText(addlinkurl);
	            linkurl.addContent(fieldAdd);
            }
            //编辑
            String editlinkurl = userrepForm.getEditlinkurl();
            if(editlinkurl != null && !"".equals(editlinkurl)){
	            Element fieldEdit = new Element("edit");
	            fieldEdit.setText(editlinkurl);
	            linkurl.addContent(fieldEdit);
            }
            //删除
            String dellinkurl = userrepForm.getDellinkurl();
            if(dellinkurl != null && !"".equals(dellinkurl)){
	            Element fieldDel = new Element("del");
	            fieldDel.setText(dellinkurl);
	            linkurl.addContent(fieldDel);
            }
            //关闭
            String backlinkurl = userrepForm.getBacklinkurl();
            if(backlinkurl != null && !"".equals(backlinkurl)){
	            Element fieldBack = new Element("back");
	            fieldBack.setText(backlinkurl);
	            linkurl.addContent(fieldBack);
            }
            //打印
            String printlinkurl = userrepForm.getPrintlinkurl();
            if(printlinkurl != null && !"".equals(printlinkurl)){
	            Element fieldPrint = new Element("print");
	            fieldPrint.setText(printlinkurl);
	            linkurl.addContent(fieldPrint);
            }
            //导出
            String explinkurl = userrepForm.getExplinkurl();
            if(explinkurl != null && !"".equals(explinkurl)){
	            Element fieldExp = new Element("exp");
	            fieldExp.setText(explinkurl);
	            linkurl.addContent(fieldExp);
            }
            //导入
            String importlinkurl = userrepForm.getImportlinkurl();
            if(importlinkurl != null && !"".equals(importlinkurl)){
	            Element fieldImport = new Element("import");
	            fieldImport.setText(importlinkurl);
	            linkurl.addContent(fieldImport);
            }
            root.addContent(linkurl);
        	
        	//添加脚本
            Element script = new Element("script");
            // Wrapping the events in CDATA stores script characters such as < and & as they are
            // instead of escaping them.
            CDATA c = new CDATA(StringHelper.doWithNull(userrepForm.getEvents()));
            script.addContent(c);
            root.addContent(script);
        	
            //写xml文件
            String fileName = userrepForm.getRepcode() +".xml";
            
            // The database record is already saved by this point, so a rejected path raises the
            // exception with the record saved but no XML file written.
            String baseURL = SpringHelper.getServletContext().getRealPath(File.separator);;
            String savepath = userrepForm.getSavepath();
            String filePath = baseURL +File.separator + savepath+File.separator;
            if(!isInsideBase(new File(baseURL), new File(filePath+fileName))){
            	throw new IllegalArgumentException("Invalid report path: " + savepath + File.separator + fileName);
            }
            XMLHelper.createXML(filePath+fileName,doc,"UTF-8");
            
            // 获取用户表
            List userTables = webformService.getUserTables();
            request.setAttribute("userTables", userTables);
            
            request.setAttribute("userrepForm", userrepForm);
            // savaUserrep is the flag the edit page receives after a successful save.
            request.setAttribute("savaUserrep", "savaSucceed");
            request.setAttribute("dosql", dosql);
            request.setAttribute("fields", fields);
            // The posted JSON strings are handed back to the page as they were sent, not
            // regenerated from the XML just written.
            request.setAttribute("dosqlArray", dosqlArray);
            request.setAttribute("objArray", objArray);
            request.setAttribute("todo", "update");
            request.setAttribute("pagetype", userrepForm.getPagetype());
            
        return mapping.findForward(F_Edit);

    }
    
	/**
	 * Logs and deletes the selected reports, then shows the report list again.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward delUserrep(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

        UserrepForm userrepForm = (UserrepForm) form;

        // With no selected ids, nothing is logged or deleted, but the list is still rendered.
        String[] ids = userrepForm.getIdArray();
        
	     // 获取用户信息
        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();

        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                // Only ids that resolve to a record get a log entry, yet deleteUserReps below
                // receives every id, including those with no record.
                UmUserRep userRep = urmsAdaptor.findUserRepById(ids[i]);
                if(userRep!=null)
                {
                    // 记录日志
                    UmDolog dolog = new UmDolog();
                    dolog.setLogid(GuidHelper.genRandomGUID());
                    dolog.setUserid(logon.getUserid());
                    dolog.setUsername(logon.getUsername());
                    dolog.setCreatedate(Calendar.getInstance());
                    dolog.setLogonid(logon.getLogonid());
                    dolog.setDeptname(logon.getParentnames());
                    // The company name comes from the user's own organisation, looked up with the
                    // configured CFG_ORG_BGS value.
                    dolog.setCorpname(logon.getSelfOrgname(URMSConfig.getCfgdbValue("CFG_ORG_BGS")));
                    dolog.setSpuser(logon.isSpuser() ? "Y" : "N");
                    dolog.setHost(logon.getLoginhost());
                    dolog.setIpaddr(logon.getLoginip());
                    dolog.setDoctitle("删除表单");
                    dolog.setOperate("DELREP");
                    dolog.setExtinfo(new StringBuilder().append("删除表单【").append(userRep.getRepname()).append("（")
                            .append(userRep.getRepcode()).append("）】").toString());
                    dolog.setLogtype("DELREP");
                    urmsAdaptor.createDolog(dolog);
                }
            }
                    

            // All deletes go out in one batch call after every log entry has been written.
            urmsAdaptor.deleteUserReps(ids);
        }

        // This listing matches listUserreps without the search branch and without the isMap
        // attribute.
        List userreps = null;
        String reptypecode = request.getParameter("reptypecode");
        // 当前页
        String strPageIndex = request.getParameter("pageIndex");
        strPageIndex = strPageIndex == null ? "1" : strPageIndex.trim();
        
        Pagelet userrepPagelet = new Pagelet();
        if(reptypecode != null && reptypecode.length()>0 ){
        	userrepPagelet = urmsAdaptor.queryUserRepsByReptype(reptypecode, userId , getPageIndex(request), getPageSize(request));
        }else{
    	    userrepPagelet = urmsAdaptor.queryUserReps(getPageIndex(request), getPageSize(request),userId);
        }
        Object[] obj = userrepPagelet.getPageList();
        if(obj != null){
	        userreps = Arrays.asList(obj);
        }
        if(userreps == null){
        	userreps = new ArrayList();
        }
        request.setAttribute("userreps", userreps);
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userrepPagelet.getTotalRecord()+ "");

		return mapping.findForward(F_List);
    }
	
	/**
	 * Logs a compile entry for each selected report, saves each one again as loaded, then shows
	 * the list.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward compileUserrep(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

        UserrepForm userrepForm = (UserrepForm) form;

        String[] ids = userrepForm.getIdArray();
        
	     // 获取用户信息
        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();

        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                UmUserRep userRep = urmsAdaptor.findUserRepById(ids[i]);
                if(userRep!=null)
                {
                    // 记录日志
                    UmDolog dolog = new UmDolog();
                    dolog.setLogid(GuidHelper.genRandomGUID());
                    dolog.setUserid(logon.getUserid());
                    dolog.setUsername(logon.getUsername());
                    dolog.setCreatedate(Calendar.getInstance());
                    dolog.setLogonid(logon.getLogonid());
                    dolog.setDeptname(logon.getParentnames());
                    dolog.setCorpname(logon.getSelfOrgname(URMSConfig.getCfgdbValue("CFG_ORG_BGS")));
                    dolog.setSpuser(logon.isSpuser() ? "Y" : "N");
                    dolog.setHost(logon.getLoginhost());
                    dolog.setIpaddr(logon.getLoginip());
                    dolog.setDoctitle("编译报表");
                    dolog.setOperate("COMPILEREP");
                    dolog.setExtinfo(new StringBuilder().append("编译报表【").append(userRep.getRepname()).append("（")
                            .append(userRep.getRepcode()).append("）】").toString());
                    dolog.setLogtype("COMPILEREP");
                    urmsAdaptor.createDolog(dolog);
                    
                    // No fields change before this call, so the record is stored exactly as it was
                    // read, and any effect comes from updateUserRep itself.
                    urmsAdaptor.updateUserRep(userRep);
                }
            }
        }

        // The listing here matches the one in delUserrep.
        List userreps = null;
        String reptypecode = request.getParameter("reptypecode");
        // 当前页
        String strPageIndex = request.getParameter("pageIndex");
        strPageIndex = strPageIndex == null ? "1" : strPageIndex.trim();
        
        Pagelet userrepPagelet = new Pagelet();
        if(reptypecode != null && reptypecode.length()>0 ){
        	userrepPagelet = urmsAdaptor.queryUserRepsByReptype(reptypecode, userId , getPageIndex(request), getPageSize(request));
        }else{
    	    userrepPagelet = urmsAdaptor.queryUserReps(getPageIndex(request), getPageSize(request),userId);
        }
        Object[] obj = userrepPagelet.getPageList();
        if(obj != null){
	        userreps = Arrays.asList(obj);
        }
        if(userreps == null){
        	userreps = new ArrayList();
        }
        request.setAttribute("userreps", userreps);
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userrepPagelet.getTotalRecord()+ "");

		return mapping.findForward(F_List);
    }
	
	/**
	 * Writes a form template's two parts as plain text to the response instead of forwarding to a
	 * page.
	 */
	public ActionForward getVmFormAndChild(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		
		String templateType = request.getParameter("templateType");
        // The template type defaults to pc when the parameter is absent.
        templateType = templateType == null ? "pc" : templateType.trim();
        String templateCode = request.getParameter("templateCode");
        
        FormTemplate template = BPAFConfig.getFormTemplate(templateCode,templateType);
        
        String vmFormAndChild = "";
        
        if(template != null){
        	// For example, vmform A and vmformchild B give A##::::##B, so a caller must split on
        	// that marker; an unknown template gives an empty body.
        	vmFormAndChild =template.getVmform()+"##::::##"+template.getVmformchild(); 
        }
        out.print(vmFormAndChild);

		// A null forward tells Struts not to forward, since the response has already been written.
		return null;
	}
	
	public ActionForward listTranslators(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

        // Shows the translator list that BPAFConfig provides.
        List translator = BPAFConfig.getTranslator();
        request.setAttribute("translator", translator);
		return mapping.findForward("translator_list_child");
		
	}
	
	
	/**
	 * Rewrites translator.xml from a posted JSON array, clears the cached translator list, and
	 * shows the list again.
	 */
	public ActionForward saveTranslators(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		UserformForm userformForm = (UserformForm) form;
		
        // The target is WEB-INF/classes/cfg/bpaf/translator.xml under the context root.
        String strpath = SpringHelper.getServletContext().getRealPath(File.separator);
        strpath = new StringBuilder().append(strpath).append(File.separator).append("WEB-INF").append(File.separator)
        .append("classes").toString();
        
        String xmlFile = new StringBuilder().append(strpath).append(File.separator).append("cfg").append(File.separator)
        .append("bpaf").append(File.separator).append("translator.xml").toString();
        
		File file = new File(xmlFile);
		// 判断文件是否存在;
		if(file.exists() && file.isFile()){
			// 新建一个文档
	        Document doc = new Document();
			Element root = new Element("root");
			doc.setRootElement(root);
			
    		String translatorArray = request.getParameter("translatorArray");
    		Object[] jsons = JsonUtil.getObjectArray4Json(translatorArray);
    		Element translator = new Element("translator");
    		for(int i=0;i<jsons.length;i++){
    			JSONObject json = (JSONObject)jsons[i];
    			if(!json.isNullObject()){
    				// The translator name becomes the element name, so it must be a legal XML
    				// name, and JDOM rejects an empty or invalid one with an exception that is not
    				// caught here.
    				Element field = new Element(StringHelper.doWithNull((String)json.get("name")));
    				
    				field.setAttribute("name", StringHelper.doWithNull((String)json.get("name")));
    				field.setAttribute("title", StringHelper.doWithNull((String)json.get("title")));
    				field.setAttribute("cache", StringHelper.doWithNull((String)json.get("cache")));
    				field.setAttribute("sql", StringHelper.doWithNull((String)json.get("sql")));
    				try {
    					// A keymap of {1=Yes, 0=No} yields start 0 and end 12, inner text "1=Yes,
    					// 0=No", and field elements code 1 value Yes and code 0 value No; a
    					// missing brace falls back to the string's start or end.
    					String keymap = StringHelper.doWithNull((String)json.get("keymap"));
    					int start = keymap.indexOf("{");
    					int end = keymap.indexOf("}");
    					keymap = keymap.substring(start + 1, end > start ? end : keymap.length());
    					String[] keymapArray = keymap.split(",");
    					for(int k=0;k<keymapArray.length;k++){
    						String map = keymapArray[k];
    						String[] pair = map == null ? new String[0] : map.split("=");
    						// Pieces without an equals sign are dropped, and for a=b=c only a and
    						// b are used.
    						if(pair.length > 1){
				        		Element fieldMapping = new Element("field");
				        		fieldMapping.setAttribute("code", pair[0].trim());
				        		fieldMapping.setAttribute("value", pair[1].trim());
				        		field.addContent(fieldMapping);
    						}
    					}
    				} catch (Exception e) {
					}
    				translator.addContent(field);
    				
    			}
    		}
    		root.addContent(translator);
			XMLHelper.createXML(xmlFile,doc,"UTF-8");
			// 清除翻译器缓存
	        String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getTranslator");
	        InstantEhCacheManager.remove(key);
		}
        
		List translator = BPAFConfig.getTranslator();
        request.setAttribute("translator", translator);
		return mapping.findForward("translator_list_child");
		
	}
	
	/**
	 * Builds the current user's report type list in tree order for the type tree page.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward userrep_reptypeTree(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        ArrayList reptypeTree = new ArrayList();
        
        String isMap = request.getParameter("isMap");
        Pagelet reptypeP = null;
        // 获取用户信息
        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();
        reptypeP = urmsAdaptor.listAllReptype(userId);
        // Starting from the empty parent id gathers the root types first, and each root is
        // followed by its descendants.
        newCreatTree(reptypeTree,Arrays.asList(reptypeP.getPageList()),"");
        request.setAttribute("reptypeList", reptypeTree);
        return mapping.findForward("userrep_reptypeTree");
    }
	
	/**
	 * Flattens types depth-first into tree: for root A with child B and root C, the result is A,
	 * B, C. Types whose parent is not in the list never appear, and the parent links must not form
	 * a cycle, because each call recurses into every matching child.
	 */
	void newCreatTree(ArrayList tree,List original,String parentid){
    	UmReptype reptype = null;
    	//无父节点的时候
    	if("".equals(parentid)){
    		for (int i = 0; i < original.size(); i++) {
    			reptype = (UmReptype)original.get(i);
    			//无父节点表示是0级
    			if(reptype.getParentsid()==null || "".equals(reptype.getParentsid())){
    				tree.add(reptype);
    				newCreatTree(tree,original,reptype.getReptypeid());
    			}
    		}
    	}else{
    		for (int i = 0; i < original.size(); i++) {
    			reptype = (UmReptype)original.get(i);
    			if(parentid.equals(reptype.getParentsid())){
    				tree.add(reptype);
    				newCreatTree(tree,original,reptype.getReptypeid());
    			}
    		}
    	}
    }
	
	/**
	 * Canonical paths resolve .. and symbolic links before the comparison. With base /srv/app,
	 * target /srv/app/../etc/R.xml becomes /srv/etc/R.xml and fails the check. The trailing
	 * separator keeps /srv/app2 from matching, and the base itself is never accepted.
	 * getCanonicalPath may throw IOException.
	 */
	private static boolean isInsideBase(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
	
	/**
	 * Writes pageContent as GBK bytes to <physical path><typePath>/<djsn>.<extname>; it returns an
	 * empty string on success or the exception message on failure instead of throwing.
	 */
	private String writeUsrForm(HttpServletRequest request,String djsn,String typePath,String extname,String pageContent){
		
        byte[] bytePageContent =  (byte[]) null;
        String strPath1 = PathTool.ToPhyPath(request, "");
        String strReturn = "";
        String strFile = new StringBuilder().append(strPath1).append(typePath).append("/")
        .append(djsn).append(".").append(extname).toString();
        try{
            bytePageContent  = pageContent.getBytes("GBK");
            if(bytePageContent!=null){
                FileOutputStream fileoutputstream = new FileOutputStream(strFile);
                fileoutputstream.write(bytePageContent);
                fileoutputstream.close();
            }
            	
        }catch(Exception exception){
        	strReturn = exception.getMessage();
        }
        return strReturn;
	}
	
	/**
	 * Works like writeUsrForm but encodes the content as UTF-8.
	 */
	private String writeMapUsrForm(HttpServletRequest request,String djsn,String typePath,String extname,String pageContent){
		
        byte[] bytePageContent =  (byte[]) null;
        String strPath1 = PathTool.ToPhyPath(request, "");
        String strReturn = "";
        String strFile = new StringBuilder().append(strPath1).append(typePath).append("/")
        .append(djsn).append(".").append(extname).toString();
        try{
            bytePageContent  = pageContent.getBytes("UTF-8");
            if(bytePageContent!=null){
                FileOutputStream fileoutputstream = new FileOutputStream(strFile);
                fileoutputstream.write(bytePageContent);
                fileoutputstream.close();
            }
            	
        }catch(Exception exception){
        	strReturn = exception.getMessage();
        }
        return strReturn;
	}
	
}
