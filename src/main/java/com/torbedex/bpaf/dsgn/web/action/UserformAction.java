/*
 * Serves the form designer's Struts requests: listing and querying user-form records through
 * urmsAdaptor, editing and saving each list page's definition as XML at <web
 * root>/<savepath>/<formcode>.xml, compiling .dj templates into .jsp pages, maintaining
 * translator.xml, building the form-type tree, and packaging plugins as zip downloads.
 * editUserform reads back the XML that saveUserform writes, and toJsonArray turns its dosql and
 * fields rows into the JSON that saveUserform parses. The createDDL branch of packageusrfromBill
 * returns a 16-slot DDL array in the order that packageUserform's ddls loop decodes. Services
 * arrive through setters, and init fills the shared static MIME map before a download.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.PathTool;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.helper.XMLHelper;
import com.torbedex.bpaf.common.helper.ZipHelper;
import com.torbedex.bpaf.dsgn.model.FormTemplate;
import com.torbedex.bpaf.dsgn.service.MapFormService;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.dsgn.web.form.PackageUserformForm;
import com.torbedex.bpaf.dsgn.web.form.UserformForm;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmFormtype;
import com.torbedex.urms.core.model.UmUserForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.DocumentHelper;
import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Each public method taking mapping, form, request and response handles one request. Handlers that
 * write straight to the response return null instead of a forward. The others put their results in
 * request attributes and forward to a named view.
 */
public class UserformAction extends BaseStrutsAction {

    /**
     * These are the forward names for the list and edit views. The handlers pass the same strings
     * as literals to findForward, so renaming a view means changing both the constant and those
     * literals.
     */
    public static final String F_List = "userform_list_child";

    public static final String F_Edit = "userform_edit_child";
    /**
     * Maps a lower-case file extension to a MIME type and is shared by all instances. It stays
     * empty until init runs, and packageUserform calls init just before it looks up the zip's
     * type.
     */
    private static Map<String, String> fileType = new HashMap();
    /**
     * These collaborators are injected through the setters and called by the handlers. Each must
     * be set before a handler that uses it runs. wfeAdaptor is used only by the createDDL branch
     * of packageusrfromBill.
     */
    WebFormService webformService;
    MapFormService mapformService;
    UrmsAdaptor urmsAdaptor;
    WfeAdaptor wfeAdaptor;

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
     * Runs one of three queries. A code and name search runs when type is query, and it wins even
     * if formtypecode is also given. A filter by form type runs when formtypecode is non-empty.
     * Otherwise a plain page of the user's forms is fetched.
     */
    public ActionForward listUserforms(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        List userforms = null;
        String formtypecode = request.getParameter("formtypecode");
        String type = request.getParameter("type");
        // When isMap equals "true", the map-form variant of each query runs and the flag goes back
        // to the view. Any other value, or none, selects ordinary forms.
        String isMap = request.getParameter("isMap");

        String pageIndex = request.getParameter("pageIndex");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        Pagelet userformPagelet = new Pagelet();

        // The logged-on user's id scopes every query below, so each user sees only the forms the
        // adaptor returns for that id.
        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();
        if (type != null && type.equals("query")) {
            String formCode = request.getParameter("formcode");
            String formName = request.getParameter("formname");
            if ("true".equals(isMap)) {
                userformPagelet = this.urmsAdaptor.queryUserForms(formCode, formName, userId, true, getPageIndex(request), getPageSize(request));
            } else {
                userformPagelet = this.urmsAdaptor.queryUserForms(formCode, formName, userId, false, getPageIndex(request), getPageSize(request));
            }

        } else if ((formtypecode != null) && (!formtypecode.equals(""))) {
            userformPagelet = this.urmsAdaptor.queryUserFormsByFormtype(formtypecode, userId, getPageIndex(request), getPageSize(request));
        } else {
            if ("true".equals(isMap)) {
                userformPagelet = this.urmsAdaptor.queryUserForms(getPageIndex(request), getPageSize(request), userId, true);
            } else {
                userformPagelet = this.urmsAdaptor.queryUserForms(getPageIndex(request), getPageSize(request), userId, false);
            }

        }

        // A null page list becomes an empty list, so the view can iterate without checking for
        // null.
        Object[] obj = userformPagelet.getPageList();

        if (obj != null) {
            userforms = Arrays.asList(obj);
        }
        if (userforms == null) {
            userforms = new ArrayList();
        }
        request.setAttribute("userforms", userforms);
        request.setAttribute("isMap", isMap);
        // Page size and total record count are stored as strings for the paging view.
        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userformPagelet.getTotalRecord() + "");
        return mapping.findForward("userform_list_child");
    }

    /**
     * 编辑表单
     */
    public ActionForward editUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Without an update request, the form bean goes to the view as posted, with only the user
        // table list added. This is the path for starting a new form.
        UserformForm userformForm = (UserformForm) form;
        // The user tables are put on the request on both paths, update or new.
        List userTables = this.webformService.getUserTables();
        if (isUpdate(request)) {
            String userformid = userformForm.getUserformid();
            // The stored record is copied into the form bean first. Values read from the
            // definition file then overlay it.
            UmUserForm userForm = this.urmsAdaptor.findUserFormById(userformid);
            BeanUtil.copyProperties(userformForm, userForm);
            //读取表单内容
            String savepath = userformForm.getSavepath();
            String formcode = userformForm.getFormcode();

            // The definition lives at <web root>/<savepath>/<formcode>.xml, the same path
            // saveUserform writes. isInsideFolder rejects a savepath or formcode that resolves
            // outside the web root, for example a savepath of ../../conf. A missing or rejected
            // file leaves the bean holding only the record's values.
            String baseURL = SpringHelper.getServletContext().getRealPath(File.separator);
            String xmlFile = baseURL + File.separator + savepath + File.separator + formcode + ".xml";
            File file = new File(xmlFile);
            if ((file.exists()) && (file.isFile()) && isInsideFolder(baseURL, file)) {
                SAXBuilder builder = new SAXBuilder();
                Document doc = builder.build(new File(xmlFile));
                // The toolbar, table, linkurl and script elements are used without a null check,
                // so a file missing any of them makes the request fail with an exception. dosql
                // and fields go to toJsonArray, which also needs them present.
                Element root = doc.getRootElement();
                Element toolbar = root.getChild("toolbar");

                String pagetype = StringHelper.doWithNull(toolbar.getAttributeValue("pagetype"));
                String menucode = StringHelper.doWithNull(toolbar.getAttributeValue("menucode"));
                Element table = root.getChild("table");
                String tableName = StringHelper.doWithNull(table.getText());
                Element opensql = root.getChild("opensql");

                // The data source kind is recovered from opensql the way saveUserform encodes it.
                // Empty or absent text means table. A "proc:" prefix means a stored procedure,
                // with the prefix stripped. Any other text is custom SQL. For example,
                // "proc:sp_list" gives type proc and procedure name sp_list.
                String type = "table";
                String sql = "";
                if (opensql != null) {
                    sql = StringHelper.doWithNull(opensql.getText());
                    if ((sql == null) || ("".equals(sql.trim()))) {
                        type = "table";
                    } else if (sql.startsWith("proc:")) {
                        type = "proc";
                        sql = sql.substring("proc:".length());
                    } else {
                        type = "sql";
                    }
                }

                Element dosql = root.getChild("dosql");

                Element fields = root.getChild("fields");

                userformForm.setPagetype(pagetype);
                userformForm.setMenucode(menucode);
                userformForm.setTablename(tableName);
                // Only the bean field that matches the type receives the text; the other field is
                // set empty. For type table, both are empty.
                userformForm.setCustomSQL(("sql".equalsIgnoreCase(type)) ? sql : "");
                userformForm.setProc(("proc".equalsIgnoreCase(type)) ? sql : "");
                //系统按钮 
                Element linkurl = root.getChild("linkurl");

                Element add = linkurl.getChild("add");
                if (add != null) {
                    String addlinkurl = StringHelper.doWithNull(add.getText());
                    userformForm.setAddlinkurl(addlinkurl);
                }

                Element edit = linkurl.getChild("edit");
                if (edit != null) {
                    String editlinkurl = StringHelper.doWithNull(edit.getText());
                    userformForm.setEditlinkurl(editlinkurl);
                }

                Element del = linkurl.getChild("del");
                if (del != null) {
                    String dellinkurl = StringHelper.doWithNull(del.getText());
                    userformForm.setDellinkurl(dellinkurl);
                }
                Element back = linkurl.getChild("back");
                if (back != null) {
                    String backlinkurl = StringHelper.doWithNull(back.getText());
                    userformForm.setBacklinkurl(backlinkurl);
                }
                Element print = linkurl.getChild("print");
                if (print != null) {
                    String printlinkurl = StringHelper.doWithNull(print.getText());
                    userformForm.setPrintlinkurl(printlinkurl);
                }

                Element exp = linkurl.getChild("exp");
                if (exp != null) {
                    String explinkurl = StringHelper.doWithNull(exp.getText());
                    userformForm.setExplinkurl(explinkurl);
                }

                Element imports = linkurl.getChild("import");
                if (imports != null) {
                    String importlinkurl = StringHelper.doWithNull(imports.getText());
                    userformForm.setImportlinkurl(importlinkurl);
                }


                // The raw elements and their JSON forms are both exposed. toJsonArray renames the
                // keys to the ones saveUserform reads: a sql row becomes dosqlcode and dosql, and
                // a field row keeps its attributes and puts its text under fieldname.
                request.setAttribute("dosql", dosql);
                request.setAttribute("fields", fields);
                request.setAttribute("dosqlArray", toJsonArray(dosql, "dosqlcode", "dosql"));
                request.setAttribute("objArray", toJsonArray(fields, "name", "fieldname"));

                userformForm.setType(type);

                // The event script is read back from the CDATA section that saveUserform writes.
                // jdom's getText returns its content without the CDATA markers.
                Element script = root.getChild("script");
                String events = script.getText();
                userformForm.setEvents(events);
                request.setAttribute("pagetype", pagetype);
            }
        }
        request.setAttribute("userTables", userTables);
        request.setAttribute("userformForm", userformForm);
        return mapping.findForward("userform_edit_child");
    }

    /**
     * 保存表单
     */
    public ActionForward saveUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Saving first creates or updates the database record. It then regenerates the whole XML
        // definition from the posted bean and the JSON parameters. The file is rebuilt from an
        // empty document, so any element the page does not post back is dropped.
        UserformForm userformForm = (UserformForm) form;
        LogonVO logon = WebHelper.getLogon(request);
        // Whether this save updates or creates follows isUpdate(request), the same test
        // editUserform uses.
        if (isUpdate(request)) {
            String userformid = userformForm.getUserformid();
            UmUserForm userForm = this.urmsAdaptor.findUserFormById(userformid);
            // The creator and creation date are saved before the bean is copied onto the record
            // and restored afterwards. An update therefore keeps the original author and date,
            // whatever the posted form carries.
            String creator = userForm.getCreator();
            Calendar createdate = userForm.getCreatedate();

            BeanUtil.copyProperties(userForm, userformForm);

            userForm.setCreator(creator);
            userForm.setCreatedate(createdate);
            // Every saved form is recorded with type LIST, on update and on create alike.
            userForm.setType("LIST");
            this.urmsAdaptor.updateUserForm(userForm);
        } else {
            UmUserForm userForm = new UmUserForm();
            BeanUtil.copyProperties(userForm, userformForm);
            userForm.setCreator(logon.getUsername());
            userForm.setCreatedate(Calendar.getInstance());
            // A new record gets a random GUID. The GUID is written back into the bean, so the
            // redisplayed page carries the id of the record just created.
            userForm.setUserformid(GuidHelper.genRandomGUID());
            userForm.setType("LIST");
            this.urmsAdaptor.createUserForm(userForm);
            userformForm.setUserformid(userForm.getUserformid());
        }

        String type = userformForm.getType();
        // A null or blank type defaults to table; for example, "  " becomes "table". From here on,
        // type is never empty.
        type = (type == null) || (type.trim().equals("")) ? "table" : type;


        // The root is pagelist, with children in this order: template, toolbar, table, opensql,
        // dosql, fields, linkurl, script.
        Document doc = new Document();
        Element root = new Element("pagelist");
        doc.setRootElement(root);


        Element template = new Element("template");
        template.setText(userformForm.getTemplate());
        root.addContent(template);

        Element toolbar = new Element("toolbar");
        toolbar.setAttribute("pagetype", StringHelper.doWithNull(userformForm.getPagetype()));
        toolbar.setAttribute("menucode", StringHelper.doWithNull(userformForm.getMenucode()));
        root.addContent(toolbar);
        //表格
        String tableName = userformForm.getTablename();
        if ("sql".equalsIgnoreCase(type)) {
            tableName = request.getParameter("tablename_sql");
        } else if ("proc".equalsIgnoreCase(type)) {
            tableName = request.getParameter("tablename_proc");
        }

        Element table = new Element("table");
        table.setText(StringHelper.doWithNull(tableName));
        root.addContent(table);

        userformForm.setTablename(tableName);



        // Since type cannot be empty here, an opensql element is always written. For type table it
        // has no text, which editUserform reads back as table. For proc, the "proc:" prefix is
        // what editUserform looks for and strips.
        if (!"".equalsIgnoreCase(type)) {
            Element opensql = new Element("opensql");
            if ("sql".equalsIgnoreCase(type)) {
                opensql.setText(StringHelper.doWithNull(userformForm.getCustomSQL()));

            } else if ("proc".equalsIgnoreCase(type)) {
                opensql.setText("proc:" + StringHelper.doWithNull(userformForm.getProc()));
            }
            root.addContent(opensql);
        }

        //提交SQL
        String dosqlArray = request.getParameter("dosqlArray");
        // dosqlArray is a JSON array of objects holding dosqlcode and dosql. JSON null entries are
        // skipped. Every other entry becomes a sql element whose name attribute is dosqlcode and
        // whose text is dosql, kept in posted order.
        Object[] jsons = JsonUtil.getObjectArray4Json(dosqlArray);
        Element dosql = new Element("dosql");

        for (int i = 0; i < jsons.length; ++i) {
            JSONObject json = (JSONObject) jsons[i];
            if (!json.isNullObject()) {
                Element sql = new Element("sql");
                sql.setAttribute("name", StringHelper.doWithNull((String) json.get("dosqlcode")));
                sql.setText(StringHelper.doWithNull((String) json.get("dosql")));
                dosql.addContent(sql);
            }
        }
        root.addContent(dosql);
        //字段
        String objArray = request.getParameter("objArray");
        jsons = JsonUtil.getObjectArray4Json(objArray);
        Element fields = new Element("fields");

        // Each field always gets the label, datatype, sum, hidden and iskey attributes, and its
        // element text is fieldname. The format, width, href, translator and expr attributes are
        // added only when non-empty. For example,
        // {"label":"Name","datatype":"string","sum":"N","hidden":"N","iskey":"Y","fieldname":"NAME"}
        // becomes a field with those five attributes and the text NAME.
        for (int i = 0; i < jsons.length; ++i) {
            JSONObject json = (JSONObject) jsons[i];
            if (!json.isNullObject()) {
                Element field = new Element("field");
                field.setAttribute("label", StringHelper.doWithNull((String) json.get("label")));
                field.setAttribute("datatype", StringHelper.doWithNull((String) json.get("datatype")));
                String format = StringHelper.doWithNull((String) json.get("format"));
                if (!"".equals(format)) {
                    field.setAttribute("format", format);
                }
                String width = StringHelper.doWithNull((String) json.get("width"));
                if (!"".equals(width)) {
                    field.setAttribute("width", width);
                }
                String href = StringHelper.doWithNull((String) json.get("href"));
                if (!"".equals(href)) {
                    field.setAttribute("href", href);
                }
                String translator = StringHelper.doWithNull((String) json.get("translator"));
                if ("".equals(translator)) {
                } else {
                    field.setAttribute("translator", translator);
                }

                String expr = StringHelper.doWithNull((String) json.get("expr"));
                if ("".equals(expr)) {
                } else {
                    field.setAttribute("expr", expr);
                }

                field.setAttribute("sum", StringHelper.doWithNull((String) json.get("sum")));
                field.setAttribute("hidden", StringHelper.doWithNull((String) json.get("hidden")));
                field.setAttribute("iskey", StringHelper.doWithNull((String) json.get("iskey")));

                field.setText(StringHelper.doWithNull((String) json.get("fieldname")));
                fields.addContent(field);
            }
        }
        root.addContent(fields);
        //系统按钮  linkurl 
        Element linkurl = new Element("linkurl");
        Element fieldAdd;
        String addlinkurl = userformForm.getAddlinkurl();
        if ((addlinkurl != null) && (!"".equals(addlinkurl))) {
            fieldAdd = new Element("add");
            fieldAdd.setText(addlinkurl);
            linkurl.addContent(fieldAdd);
        }

        Element fieldEdit;
        String editlinkurl = userformForm.getEditlinkurl();
        if ((editlinkurl != null) && (!"".equals(editlinkurl))) {
            fieldEdit = new Element("edit");
            fieldEdit.setText(editlinkurl);
            linkurl.addContent(fieldEdit);
        }

        Element fieldDel;
        String dellinkurl = userformForm.getDellinkurl();
        if ((dellinkurl != null) && (!"".equals(dellinkurl))) {
            fieldDel = new Element("del");
            fieldDel.setText(dellinkurl);
            linkurl.addContent(fieldDel);
        }

        Element fieldBack;
        String backlinkurl = userformForm.getBacklinkurl();
        if ((backlinkurl != null) && (!"".equals(backlinkurl))) {
            fieldBack = new Element("back");
            fieldBack.setText(backlinkurl);
            linkurl.addContent(fieldBack);
        }

        Element fieldPrint;
        String printlinkurl = userformForm.getPrintlinkurl();
        if ((printlinkurl != null) && (!"".equals(printlinkurl))) {
            fieldPrint = new Element("print");
            fieldPrint.setText(printlinkurl);
            linkurl.addContent(fieldPrint);
        }

        Element fieldExp;
        String explinkurl = userformForm.getExplinkurl();
        if ((explinkurl != null) && (!"".equals(explinkurl))) {
            fieldExp = new Element("exp");
            fieldExp.setText(explinkurl);
            linkurl.addContent(fieldExp);
        }

        Element fieldImport;
        String importlinkurl = userformForm.getImportlinkurl();
        if ((importlinkurl != null) && (!"".equals(importlinkurl))) {
            fieldImport = new Element("import");
            fieldImport.setText(importlinkurl);
            linkurl.addContent(fieldImport);
        }

        root.addContent(linkurl);


        // The event script is wrapped in CDATA, so characters such as < and & in the code are
        // stored as written rather than escaped.
        Element script = new Element("script");
        CDATA c = new CDATA(StringHelper.doWithNull(userformForm.getEvents()));
        script.addContent(c);
        root.addContent(script);

        // This is the same <web root>/<savepath>/<formcode>.xml path that editUserform reads. A
        // path that resolves outside the web root ends the save with an IOException before
        // writing. By then the database record has already been created or updated.
        String fileName = userformForm.getFormcode() + ".xml";
        String baseURL = SpringHelper.getServletContext().getRealPath(File.separator);
        String savepath = userformForm.getSavepath();
        String filePath = baseURL + File.separator + savepath + File.separator;

        if (!isInsideFolder(baseURL, new File(filePath + fileName))) {
            throw new IOException("Form file path is outside the web application folder: " + savepath + File.separator + fileName);
        }
        XMLHelper.createXML(filePath + fileName, doc, "UTF-8");

        List userTables = this.webformService.getUserTables();
        request.setAttribute("userTables", userTables);
        request.setAttribute("userformForm", userformForm);
        // These attributes mark the redisplayed edit page as saved and as an update. They also
        // echo the posted dosqlArray and objArray strings back unchanged.
        request.setAttribute("savaUserform", "savaSucceed");
        request.setAttribute("dosql", dosql);
        request.setAttribute("fields", fields);
        request.setAttribute("dosqlArray", dosqlArray);
        request.setAttribute("objArray", objArray);
        request.setAttribute("todo", "update");

        request.setAttribute("pagetype", userformForm.getPagetype());
        return mapping.findForward("userform_edit_child");
    }

    /**
     * 删除表单
     * 
     */
    public ActionForward delUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Each selected id that still has a record gets a DELFORM log entry. All log entries are
        // written before deleteUserForms receives the whole id array in one call. Ids with no
        // record are passed to that call too but are not logged.
        UserformForm userformForm = (UserformForm) form;
        String[] ids = userformForm.getIdArray();

        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();
        if (ids != null) {
            for (int i = 0; i < ids.length; ++i) {
                UmUserForm userForm = this.urmsAdaptor.findUserFormById(ids[i]);
                if (userForm != null) {
                    // 记录日志
                    UmDolog dolog = new UmDolog();
                    dolog.setLogid(GuidHelper.genRandomGUID());
                    dolog.setUserid(logon.getUserid());
                    dolog.setUsername(logon.getUsername());
                    dolog.setCreatedate(Calendar.getInstance());
                    dolog.setLogonid(logon.getLogonid());
                    dolog.setDeptname(logon.getParentnames());
                    // The company name comes from the user's organisation, looked up with the
                    // CFG_ORG_BGS configuration value. delUserform, compileUserform and
                    // presetPackageUserform all build their log entries this way.
                    dolog.setCorpname(logon.getSelfOrgname(URMSConfig.getCfgdbValue("CFG_ORG_BGS")));
                    dolog.setSpuser(logon.isSpuser() ? "Y" : "N");
                    dolog.setHost(logon.getLoginhost());
                    dolog.setIpaddr(logon.getLoginip());
                    dolog.setDoctitle("删除表单");
                    dolog.setOperate("DELFORM");
                    dolog.setExtinfo("删除表单【" + userForm.getFormname() + "（" + userForm.getFormcode() + "）】");
                    dolog.setLogtype("DELFORM");
                    this.urmsAdaptor.createDolog(dolog);
                }
            }
            this.urmsAdaptor.deleteUserForms(ids);
        }

        // After deleting, the list is rebuilt like listUserforms, minus the query branch.
        // pageIndex defaults to 1 but otherwise must be numeric, because Integer.parseInt throws
        // NumberFormatException on any other text.
        List userforms = null;
        String formtypecode = request.getParameter("formtypecode");

        String pageIndex = request.getParameter("pageIndex");
        String isMap = request.getParameter("isMap");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        Pagelet userformPagelet = new Pagelet();
        if ((formtypecode != null) && (!formtypecode.equals(""))) {
            userformPagelet = this.urmsAdaptor.queryUserFormsByFormtype(formtypecode, userId, Integer.parseInt(pageIndex), getPageSize(request));
        } else {
            if ("true".equals(isMap)) {
                userformPagelet = this.urmsAdaptor.queryUserForms(Integer.parseInt(pageIndex), getPageSize(request), userId, true);
            } else {
                userformPagelet = this.urmsAdaptor.queryUserForms(Integer.parseInt(pageIndex), getPageSize(request), userId, false);
            }
        }

        Object[] obj = userformPagelet.getPageList();

        if (obj != null) {
            userforms = Arrays.asList(obj);
        }
        if (userforms == null) {
            userforms = new ArrayList();
        }
        request.setAttribute("userforms", userforms);

        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userformPagelet.getTotalRecord() + "");
        return mapping.findForward("userform_list_child");
    }

    /**
     *
     * 编译表单
     */
    public ActionForward compileUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Compiles each selected form. It logs the form, reads the .dj template, and builds the
        // page with mapformService when isMap is "true" or with webformService otherwise. It then
        // writes <savepath>/<formcode>.jsp and stamps the compile date. A form whose template
        // cannot be read, or whose page cannot be built or written, is logged as an error and
        // skipped, keeping its previous compile date.
        UserformForm userformForm = (UserformForm) form;
        String[] ids = userformForm.getIdArray();

        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();
        String isMap = request.getParameter("isMap");

        if (ids != null) {
            for (int i = 0; i < ids.length; ++i) {
                UmUserForm userForm = this.urmsAdaptor.findUserFormById(ids[i]);
                if (userForm != null) {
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
                    dolog.setDoctitle("编译表单");
                    dolog.setOperate("COMPILEFORM");
                    dolog.setExtinfo("编译表单【" + userForm.getFormname() + "（" + userForm.getFormcode() + "）】");
                    dolog.setLogtype("COMPILEFORM");
                    this.urmsAdaptor.createDolog(dolog);

                    // The template path is the child URL, or the main URL when the child URL is
                    // blank, with the extension swapped for .dj; forms/a/list.jsp becomes
                    // forms/a/list.dj. The URL must contain a dot. Otherwise substring receives -1
                    // and throws outside the inner try blocks, which ends the whole request.
                    String sFile = userForm.getFormchildurl();
                    if ((sFile == null) || (sFile.trim().length() == 0)) {
                        sFile = userForm.getFormurl();
                    }
                    sFile = sFile.substring(0, sFile.lastIndexOf("."));
                    String pageContent = "";
                    String templateFile = FileHelper.getFileRealPath(sFile + ".dj");
                    try {
                        FileInputStream fileinputstream = new FileInputStream(templateFile);
                        // The buffer is sized from available() and filled by a single read. The
                        // bytes are decoded as GBK, so the templates are read as that encoding.
                        byte[] byteComDJ = new byte[fileinputstream.available()];
                        fileinputstream.read(byteComDJ);
                        fileinputstream.close();
                        pageContent = new String(byteComDJ, "GBK");
                    } catch (Exception e) {
                        this.logger.error(e);
                        continue;
                    }
                    String djsn = userForm.getFormcode();
                    String typePath = userForm.getSavepath();
                    String extname = "jsp";
                    String returnString = "";
                    String str = "";
                    try {
                        String webPage = null;
                        // writeUsrForm and writeMapUsrForm return an empty string on success and
                        // the exception message otherwise. A non-empty message is turned into an
                        // IOException, so the shared catch logs the form and skips it.
                        if ((isMap != null) && ("true".equals(isMap))) {
                            webPage = this.mapformService.buildMapPage(pageContent);
                            str = writeMapUsrForm(request, djsn, typePath, extname, webPage);
                        } else {
                            webPage = this.webformService.buildWebpage(pageContent);

                            str = writeUsrForm(request, djsn, typePath, extname, webPage);
                        }
                        if (!str.equals("")) {
                            throw new IOException(str);
                        }
                        str = djsn + "." + extname;
                    } catch (Exception exception) {
                        returnString = exception.getMessage();
                        this.logger.error(exception);
                        continue;
                    }

                    userForm.getFormtype();

                    // This is reached only after a successful write. The record is then updated
                    // with the current time as its compile date.
                    userForm.setCompiledate(Calendar.getInstance());
                    this.urmsAdaptor.updateUserForm(userForm);
                }
            }
        }

        // The list is redisplayed as in delUserform, using the isMap flag read at the start.
        List userforms = null;
        String formtypecode = request.getParameter("formtypecode");

        String pageIndex = request.getParameter("pageIndex");

        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        Pagelet userformPagelet = new Pagelet();
        if ((formtypecode != null) && (!formtypecode.equals(""))) {
            userformPagelet = this.urmsAdaptor.queryUserFormsByFormtype(formtypecode, userId, Integer.parseInt(pageIndex), getPageSize(request));
        } else {
            if ("true".equals(isMap)) {
                userformPagelet = this.urmsAdaptor.queryUserForms(Integer.parseInt(pageIndex), getPageSize(request), userId, true);
            } else {
                userformPagelet = this.urmsAdaptor.queryUserForms(Integer.parseInt(pageIndex), getPageSize(request), userId, false);
            }
        }

        Object[] obj = userformPagelet.getPageList();

        if (obj != null) {
            userforms = Arrays.asList(obj);
        }
        if (userforms == null) {
            userforms = new ArrayList();
        }
        request.setAttribute("userforms", userforms);

        request.setAttribute("pageSize", getPageSize(request) + "");
        request.setAttribute("totalRecord", userformPagelet.getTotalRecord() + "");
        return mapping.findForward("userform_list_child");
    }

    /**
     *
     * 获取表单以及明细Vm文件
     */
    public ActionForward getVmFormAndChild(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Answers with the two parts of a form template joined by the marker ##::::##; parts A and
        // B give "A##::::##B". The body is empty when BPAFConfig returns no template for the code
        // and type. templateType defaults to pc. The handler returns null because it writes the
        // body itself.
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();

        String templateType = request.getParameter("templateType");
        templateType = templateType == null ? "pc" : templateType.trim();
        String templateCode = request.getParameter("templateCode");
        FormTemplate template = BPAFConfig.getFormTemplate(templateCode, templateType);
        String vmFormAndChild = "";
        if (template != null) {
            vmFormAndChild = template.getVmform() + "##::::##" + template.getVmformchild();
        }
        out.print(vmFormAndChild);

        return null;
    }

    /**
     * Puts the translator list from BPAFConfig on the request for the translator view.
     */
    public ActionForward listTranslators(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        List translator = BPAFConfig.getTranslator();
        request.setAttribute("translator", translator);
        return mapping.findForward("translator_list_child");
    }

    public ActionForward saveTranslators(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Rewrites WEB-INF/classes/cfg/bpaf/translator.xml from the posted translatorArray, but
        // only when that file already exists. Otherwise nothing is written and the current list is
        // simply shown again.
        UserformForm userformForm = (UserformForm) form;
        String strpath = SpringHelper.getServletContext().getRealPath(File.separator);
        strpath = strpath + File.separator + "WEB-INF" + File.separator + "classes";
        String xmlFile = strpath + File.separator + "cfg" + File.separator + "bpaf" + File.separator + "translator.xml";
        File file = new File(xmlFile);
        if (file.exists() && file.isFile()) {
            Document doc = new Document();
            Element root = new Element("root");
            doc.setRootElement(root);
            String translatorArray = request.getParameter("translatorArray");
            Object[] jsons = JsonUtil.getObjectArray4Json(translatorArray);
            // The output is a root element holding one translator element, which holds one element
            // per entry. Each entry element is named after the entry's name and carries name,
            // title, cache and sql attributes, plus one field child per keymap pair. Because the
            // name becomes an XML tag, it must be a legal XML name; otherwise jdom rejects it and
            // the request fails.
            Element translator = new Element("translator");
            for (int i = 0; i < jsons.length; ++i) {
                JSONObject json = (JSONObject) jsons[i];
                if (!json.isNullObject()) {
                    Element field = new Element(StringHelper.doWithNull((String) json.get("name")));
                    field.setAttribute("name", StringHelper.doWithNull((String) json.get("name")));
                    field.setAttribute("title", StringHelper.doWithNull((String) json.get("title")));
                    field.setAttribute("cache", StringHelper.doWithNull((String) json.get("cache")));
                    field.setAttribute("sql", StringHelper.doWithNull((String) json.get("sql")));
                    try {
                        // The keymap is the text between the first { and the first }, split on
                        // commas, with each part split on =. For example, "{1=Yes, 0=No}" yields
                        // code 1 with value Yes and code 0 with value No. Without braces the whole
                        // string is used. Parts with no = are skipped, and for a=b=c only a and b
                        // are kept.
                        String keymap = StringHelper.doWithNull((String) json.get("keymap"));
                        int start = keymap.indexOf("{");
                        int end = keymap.indexOf("}");
                        keymap = keymap.substring(start + 1, end > start ? end : keymap.length());
                        String[] keymapArray = keymap.split(",");

                        for (int j = 0; j < keymapArray.length; j++) {
                            String map = keymapArray[j];
                            String[] pair = map == null ? new String[0] : map.split("=");
                            if (pair.length < 2) {
                                continue;
                            }
                            Element fieldMapping = new Element("field");
                            fieldMapping.setAttribute("code", pair[0].trim());
                            fieldMapping.setAttribute("value", pair[1].trim());
                            field.addContent(fieldMapping);
                        }
                    } catch (Exception e) {
                    }
                    translator.addContent(field);
                }
            }
            root.addContent(translator);
            XMLHelper.createXML(xmlFile, doc, "UTF-8");
            // Removes the cache entry stored under the key for BPAFConfig's getTranslator before
            // the list is read again below.
            String key = InstantEhCacheManager.getCacheKey(BPAFConfig.class, "getTranslator");
            InstantEhCacheManager.remove(key);
        }// if end
        List translator = BPAFConfig.getTranslator();
        request.setAttribute("translator", translator);
        return mapping.findForward("translator_list_child");
    }

    /*
     * 获得表单类型树
     */
    public ActionForward userform_formtypeTree(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {


        // Builds a flat form-type list for the requested isMap variant. newCreatTree fills it in
        // depth-first order, starting from the root types.
        ArrayList formtypeTree = new ArrayList();
        String isMap = request.getParameter("isMap");

        Pagelet formtypeP = null;
        LogonVO logon = WebHelper.getLogon(request);
        String userId = logon.getUserid();

        if ("true".equals(isMap)) {
            formtypeP = this.urmsAdaptor.listAllFormtype(userId, true);
        } else {
            formtypeP = this.urmsAdaptor.listAllFormtype(userId, false);
        }
        Object[] typeList = formtypeP.getPageList();
        newCreatTree(formtypeTree, (typeList == null) ? new ArrayList() : Arrays.asList(typeList), "");
        request.setAttribute("formtypeList", formtypeTree);
        return mapping.findForward("userform_formtypeTree");
    }

    /**
     * Appends to tree, depth first, each type whose parent id equals parentid, each followed
     * directly by its descendants. An empty parentid selects the roots, whose parent id is null or
     * empty. Roots A and B, with C under A, give A, C, B. A type whose parent id matches no added
     * type is never appended. Each level rescans the whole original list.
     */
    void newCreatTree(ArrayList tree, List original, String parentid) {

        UmFormtype formtype = null;
        if ("".equals(parentid)) {
            for (int i = 0; i < original.size(); ++i) {
                formtype = (UmFormtype) original.get(i);
                if ((formtype.getParentsid() == null) || ("".equals(formtype.getParentsid()))) {
                    tree.add(formtype);
                    newCreatTree(tree, original, formtype.getFormtypeid());
                }
            }
        } else {
            for (int j = 0; j < original.size(); ++j) {
                formtype = (UmFormtype) original.get(j);
                if (parentid.equals(formtype.getParentsid())) {
                    tree.add(formtype);
                    newCreatTree(tree, original, formtype.getFormtypeid());
                }
            }
        }
    }

    /**
     * The rows of dosql or fields of a list-page definition as the JSON array saveUserform reads (the attributes,
     * "name" as nameKey, the text as textKey), so that the edit page posts them back and a save keeps them.
     */
    static String toJsonArray(Element rows, String nameKey, String textKey) {
        // For example, a dosql holding one sql element named q1 with text select 1, passed with
        // keys dosqlcode and dosql, gives [{"dosqlcode":"q1","dosql":"select 1"}]. Attributes
        // other than name keep their own names, so a field's label, datatype and other settings
        // come through unchanged. rows must not be null.
        JSONArray array = new JSONArray();
        for (Object o : rows.getChildren()) {
            Element row = (Element) o;
            JSONObject json = new JSONObject();
            for (Object a : row.getAttributes()) {
                Attribute attribute = (Attribute) a;
                json.put("name".equals(attribute.getName()) ? nameKey : attribute.getName(), attribute.getValue());
            }
            json.put(textKey, row.getText());
            array.add(json);
        }
        return array.toString();
    }

    /**
     * Compares canonical paths, which resolve . and .. segments. The test is against the base plus
     * a trailing separator, so /web/app accepts /web/app/x.xml but rejects /web/app2/x.xml, even
     * though it shares the raw prefix. The file does not need to exist. A path that cannot be made
     * canonical raises an IOException.
     */
    private static boolean isInsideFolder(String base, File file) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Returns true when s contains a forward slash or a backslash, and false for null.
     * packageUserform uses it to keep the plugin code, name, version and file type to single path
     * segments.
     */
    private static boolean hasPathSeparator(String s) {
        return s != null && (s.indexOf('/') >= 0 || s.indexOf('\\') >= 0);
    }

    /**
     * Writes pageContent as UTF-8 to typePath/djsn.extname under the path PathTool.ToPhyPath gives
     * for the request, after isInsideFolder confirms the file stays inside that path. It returns
     * an empty string on success, or the exception's message on any failure, including a rejected
     * path. Callers therefore test the returned string instead of catching.
     */
    private String writeUsrForm(HttpServletRequest request, String djsn, String typePath, String extname, String pageContent) {
        byte[] bytePageContent = (byte[]) null;
        String strPath1 = PathTool.ToPhyPath(request, "");
        String strReturn = "";
        String strFile = strPath1 + typePath + "/" + djsn + "." + extname;
        try {
            if (!isInsideFolder(strPath1, new File(strFile))) {
                throw new IOException("Form file path is outside the web application folder: " + typePath + "/" + djsn + "." + extname);
            }
            bytePageContent = pageContent.getBytes("UTF-8");
            if (bytePageContent != null) {
                FileOutputStream fileoutputstream = new FileOutputStream(strFile);
                fileoutputstream.write(bytePageContent);
                fileoutputstream.close();
            }
        } catch (Exception exception) {
            strReturn = exception.getMessage();
        }
        return strReturn;
    }

    /**
     * Uses the same steps and the same return convention as writeUsrForm. It is called when isMap
     * is "true".
     */
    private String writeMapUsrForm(HttpServletRequest request, String djsn, String typePath, String extname, String pageContent) {
        byte[] bytePageContent = (byte[]) null;
        String strPath1 = PathTool.ToPhyPath(request, "");
        String strReturn = "";
        String strFile = strPath1 + typePath + "/" + djsn + "." + extname;
        try {
            if (!isInsideFolder(strPath1, new File(strFile))) {
                throw new IOException("Form file path is outside the web application folder: " + typePath + "/" + djsn + "." + extname);
            }
            bytePageContent = pageContent.getBytes("UTF-8");
            if (bytePageContent != null) {
                FileOutputStream fileoutputstream = new FileOutputStream(strFile);
                fileoutputstream.write(bytePageContent);
                fileoutputstream.close();
            }
        } catch (Exception exception) {
            strReturn = exception.getMessage();
        }
        return strReturn;
    }

    /**
     *
     * 表单打包 预加载对应表单的jsp文件
     */
    public ActionForward presetPackageUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Runs the same compile steps as compileUserform for each selected form, logging with
        // operate PACKAGEFORM, so the .jsp files are current before packaging. It then forwards to
        // the package view rather than redisplaying the list.
        UserformForm userformForm = (UserformForm) form;
        String[] ids = userformForm.getIdArray();
        String isMap = request.getParameter("isMap");

        if (ids != null) {
            for (int i = 0; i < ids.length; ++i) {
                UmUserForm userForm = this.urmsAdaptor.findUserFormById(ids[i]);
                if (userForm != null) {
                    // 记录日志
                    LogonVO logon = WebHelper.getLogon(request);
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
                    dolog.setDoctitle("表单打包");
                    dolog.setOperate("PACKAGEFORM");
                    dolog.setExtinfo("表单打包【" + userForm.getFormname() + "（" + userForm.getFormcode() + "）】");
                    dolog.setLogtype("COMPILEFORM");
                    this.urmsAdaptor.createDolog(dolog);

                    String sFile = userForm.getFormchildurl();
                    if ((sFile == null) || (sFile.trim().length() == 0)) {
                        sFile = userForm.getFormurl();
                    }
                    sFile = sFile.substring(0, sFile.lastIndexOf("."));
                    String pageContent = "";
                    String templateFile = FileHelper.getFileRealPath(sFile + ".dj");
                    try {
                        FileInputStream fileinputstream = new FileInputStream(templateFile);
                        byte[] byteComDJ = new byte[fileinputstream.available()];
                        fileinputstream.read(byteComDJ);
                        fileinputstream.close();
                        pageContent = new String(byteComDJ, "GBK");
                    } catch (Exception e) {
                        this.logger.error(e);
                        continue;
                    }

                    String djsn = userForm.getFormcode();
                    String typePath = userForm.getSavepath();
                    String extname = "jsp";
                    String returnString = "";
                    String str = "";
                    try {
                        String webPage = null;
                        if ((isMap != null) && ("true".equals(isMap))) {
                            webPage = this.mapformService.buildMapPage(pageContent);
                            str = writeMapUsrForm(request, djsn, typePath, extname, webPage);
                        } else {
                            webPage = this.webformService.buildWebpage(pageContent);

                            str = writeUsrForm(request, djsn, typePath, extname, webPage);
                        }
                        if (!str.equals("")) {
                            throw new IOException(str);
                        }
                        str = djsn + "." + extname;
                    } catch (Exception exception) {
                        returnString = exception.getMessage();
                        this.logger.error(exception);
                        continue;
                    }

                    userForm.getFormtype();

                    userForm.setCompiledate(Calendar.getInstance());
                    this.urmsAdaptor.updateUserForm(userForm);
                }
            }
        }
        return mapping.findForward("userform_package_child");
    }

    public ActionForward packageUserform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // packageobj is decoded twice as UTF-8 and then parsed into a PackageUserformForm, so the
        // client sends it encoded twice.
        String packageobj = request.getParameter("packageobj");
        packageobj = URLDecoder.decode(URLDecoder.decode(packageobj, "UTF-8"), "UTF-8");
        PackageUserformForm packageForm = (PackageUserformForm) JsonUtil.getObject4JsonString(packageobj, PackageUserformForm.class);
        String pCode = packageForm.getPlugingcode();
        String pName = packageForm.getPlugingname();
        String pAuthor = packageForm.getAuthor();
        String pVersion = packageForm.getVersion();
        String pDependPage = packageForm.getDepend();
        String pReminder = packageForm.getReminder();
        String pShortMemo = packageForm.getTitle();
        String pMemo = packageForm.getMemo();
        String pCertification = "Y";

        // The work is done in PLUGING_PATH/_PACKEDPLUGING, which is deleted and recreated first.
        // The result is PLUGING_PATH/<code>_<name>【<version>】.zip; code P1, name Demo and version
        // 1.0 give P1_Demo【1.0】.zip.
        String direcotry = BPAFConfig.getProperty("PLUGING_PATH");
        String packedPath = direcotry + "/_PACKEDPLUGING";
        String newPlugingName = pCode + "_" + pName + "【" + pVersion + "】" + ".zip";
        String context = request.getRealPath("/");

        String packedTime = DateHelper.dateToSecstr(new Date());
        String outputDirectory = direcotry + File.separator + "_PACKEDPLUGINGTEMP";
        packedTime = ((packedTime == null) || ("".equalsIgnoreCase(packedTime))) ? DateHelper.dateToSecstr(new Date()) : packedTime;
        // readme.txt lists the package metadata as tag blocks. Each value sits on its own
        // tab-indented line between CRLF-separated opening and closing tags. The certification
        // value is always Y.
        String strContent = "<CODE>\r\n\t" + pCode + "\r\n</CODE>" + "\r\n<NAME>\r\n\t" + pName + "\r\n</NAME>" + "\r\n<TITLE>\r\n\t" + pShortMemo + "\r\n</TITLE>" + "\r\n<MEMO>\r\n\t" + pMemo + "\r\n</MEMO>" + "\r\n<REMINDER>\r\n\t" + pReminder + "\r\n</REMINDER>" + "\r\n<AUTHOR>\r\n\t" + pAuthor + "\r\n</AUTHOR>" + "\r\n<VERSION>\r\n\t" + pVersion + "\r\n</VERSION>" + "\r\n<DEPEND>\r\n\t" + pDependPage + "\r\n</DEPEND>" + "\r\n<CERTIFICATION>\r\n\t" + pCertification + "\r\n</CERTIFICATION>" + "\r\n<TIME>\r\n\t" + packedTime + "\r\n</TIME>";

        String returnStr = "";
        String result = "";
        WritableWorkbook book = null;
        try {
            // The code, name and version form the zip file name. A slash or backslash in any of
            // them stops packaging here, before the work folder is touched, and no zip is sent.
            if (hasPathSeparator(pCode) || hasPathSeparator(pName) || hasPathSeparator(pVersion)) {
                throw new IOException("Plugin code, name or version contains a path separator");
            }
            this.logger.info("正在：打包插件");
            File packedTemp = new File(packedPath);
            FileHelper.delFolder(packedPath);
            packedTemp.mkdirs();
            FileHelper.createFile(packedPath + "/" + "readme.txt", strContent);
            FileHelper.createFolder(packedPath + "/setup");
            // Each packaged item is described twice with the same seven values: as a PLUGING
            // element in setup/readme.xml and as a row of setup/readme.xls. The sheet's first row
            // holds the column headers, and num is the row of the most recent item.
            org.dom4j.Document doc = DocumentHelper.createDocument();
            org.dom4j.Element root = doc.addElement("root");
            book = Workbook.createWorkbook(new File(packedPath + "/setup" + "/readme.xls"));
            WritableSheet sheet = book.createSheet("第一页", 0);
            Label label = new Label(0, 0, "文件名称");
            sheet.addCell(label);
            label = new Label(1, 0, "文件路径");
            sheet.addCell(label);
            label = new Label(2, 0, "文件类型");
            sheet.addCell(label);

            label = new Label(3, 0, "替换包路径");
            sheet.addCell(label);
            label = new Label(4, 0, "替换工程名");
            sheet.addCell(label);
            label = new Label(5, 0, "替换路径");
            sheet.addCell(label);
            label = new Label(6, 0, "替换类型");
            sheet.addCell(label);

            // ddls is read as consecutive groups of four, one group per system in sysArr order.
            // Within a group, there is one script per database in datebaseArr order, the same
            // order the createDDL branch returns. For example, index 5 gives iflag 1 and sysflag
            // 1, which means BPAF for SQLSERVER, written to
            // setup/BPAF/database/<code>_bpaf_sqlserver.sql.
            String[][] sysArr = { { "URMS", "基础平台" }, { "BPAF", "企业门户应用" }, { "WFCSVC", "工作流" }, { "ESB", "企业信息通讯" } };
            String[] datebaseArr = { "ORACLE", "SQLSERVER", "MYSQL", "SYBASE" };

            int sysflag = 0;
            int num = 0;

            String[] ddls = packageForm.getDdls();
            for (int i = 0; i < ddls.length; ++i) {
                int iflag = i / sysArr.length;
                if ((i % datebaseArr.length) == 0) {
                    sysflag = 0;
                }
                String ddl = ddls[i];
                String syscode = sysArr[iflag][0];
                String datebasecode = datebaseArr[sysflag];

                // A blank script creates no file, XML entry or sheet row, and does not advance
                // num.
                if (ddl.trim().length() > 0) {
                    ++num;
                    FileHelper.createFolder(packedPath + "/setup/" + syscode + "/database");
                    String fname = pCode + "_" + syscode.toLowerCase() + "_" + datebasecode.toLowerCase() + ".sql";
                    FileHelper.createFile(packedPath + "/setup/" + syscode + "/database/" + fname, ddl);

                    org.dom4j.Element el = root.addElement("PLUGING");
                    el.addElement("FILENAME").addText(fname);
                    el.addElement("FILEPATH").addText("/" + syscode + "/database/");
                    el.addElement("FILETYPE").addText(datebasecode);

                    el.addElement("REPLABAGPATH").addText("");
                    el.addElement("REPLABAG").addText(syscode);
                    el.addElement("REPLAPATH").addText("/database/");
                    el.addElement("REPLATYPE").addText("ADD");

                    label = new Label(0, num, fname);
                    sheet.addCell(label);
                    label = new Label(1, num, "/" + syscode + "/database/");
                    sheet.addCell(label);
                    label = new Label(2, num, datebasecode);
                    sheet.addCell(label);
                    label = new Label(3, num, "");
                    sheet.addCell(label);
                    label = new Label(4, num, syscode);
                    sheet.addCell(label);
                    label = new Label(5, num, "/database/");
                    sheet.addCell(label);
                    label = new Label(6, num, "ADD");
                    sheet.addCell(label);
                }
                ++sysflag;
            }
            // Each files row is read by position: 0 is the file name, 1 the source path under the
            // web root, 2 the target path, 3 the replace type, 4 the target project and 5 the file
            // type. Null rows are skipped.
            String[][] files = packageForm.getFiles();
            for (int i = 0; i < files.length; ++i) {
                String[] temp = files[i];
                if (temp != null) {
                    ++num;
                    String fileName = temp[0];
                    String sourcPath = temp[1];
                    String tagPath = temp[2];
                    String tagProject = temp[4];
                    String replatype = temp[3];

                    // DELFROM, ADDFROM and UPDATEFROM are shortened to DEL, ADD and UPDATE,
                    // ignoring case. Any other value passes through as given.
                    if ("DELFROM".equalsIgnoreCase(replatype)) {
                        replatype = "DEL";
                    } else if ("ADDFROM".equalsIgnoreCase(replatype)) {
                        replatype = "ADD";
                    } else if ("UPDATEFROM".equalsIgnoreCase(replatype)) {
                        replatype = "UPDATE";
                    }

                    String filetype = temp[5];
                    // A missing or empty file type means a directory.
                    if ((filetype == null) || (filetype.length() == 0)) {
                        filetype = "DIR";
                    }
                    String tagbagpath = "";
                    String replaPath = "";
                    // A target path containing .jar is split just after that suffix into the jar
                    // path and the path inside it; lib/app.jar/com/x gives lib/app.jar and /com/x.
                    // Otherwise the whole target path is the replace path, and the jar path stays
                    // empty.
                    if ((tagPath != null) && (!"".equalsIgnoreCase(tagPath))) {
                        int index = tagPath.indexOf(".jar");
                        if (index != -1) {
                            tagbagpath = tagPath.substring(0, index + 4);
                            replaPath = tagPath.substring(index + 4);
                        } else {
                            replaPath = tagPath;
                        }
                    }

                    tagPath = tagPath == null ? "" : tagPath.trim();
                    // The target path is then prefixed with the project and must stay inside
                    // setup. The readme entries record this prefixed form, while the replace paths
                    // keep the unprefixed split from above.
                    tagPath = tagProject + File.separator + tagPath;
                    if (!isInsideFolder(packedPath + "/setup/", new File(packedPath + "/setup/" + tagPath))) {
                        throw new IOException("Target path is outside the package folder: " + tagPath);
                    }

                    if ((tagPath != null) && (!"".equalsIgnoreCase(tagPath))) {
                        // 文件路径
                        FileHelper.createFolders(packedPath + "/setup/", tagPath);
                    }

                    org.dom4j.Element el = root.addElement("PLUGING");
                    el.addElement("FILENAME").addText(fileName);
                    el.addElement("FILEPATH").addText(tagPath);
                    el.addElement("FILETYPE").addText(filetype);

                    el.addElement("REPLABAGPATH").addText(tagbagpath);
                    el.addElement("REPLABAG").addText(tagProject);

                    el.addElement("REPLAPATH").addText(replaPath);
                    el.addElement("REPLATYPE").addText(replatype);

                    label = new Label(0, num, fileName);
                    sheet.addCell(label);
                    label = new Label(1, num, tagPath);
                    sheet.addCell(label);
                    label = new Label(2, num, filetype);
                    sheet.addCell(label);
                    label = new Label(3, num, tagbagpath);
                    sheet.addCell(label);
                    label = new Label(4, num, tagProject);
                    sheet.addCell(label);
                    label = new Label(5, num, replaPath);
                    sheet.addCell(label);
                    label = new Label(6, num, replatype);
                    sheet.addCell(label);

                    // The source is resolved under the web root and the target under setup. A file
                    // name that leaves either folder, or a file type containing a separator, stops
                    // the whole packaging.
                    sourcPath = context + "/" + sourcPath;
                    if (hasPathSeparator(filetype) || !isInsideFolder(context, new File(sourcPath + File.separator + fileName))
                            || !isInsideFolder(packedPath + "/setup/", new File(packedPath + "/setup/" + tagPath + "/" + fileName))) {
                        throw new IOException("File path is outside the allowed folder: " + fileName);
                    }
                    // The file type decides what is copied. DIR copies a folder, creating the
                    // target first if needed. SPRING, STRUTS and WEB copy <name>.xml. The four
                    // database codes copy <name>.sql. Any other type is used as the extension, so
                    // type js copies <name>.js.
                    if ("DIR".equalsIgnoreCase(filetype)) {
                        File sourcFile = new File(sourcPath + File.separator + fileName);
                        File tagerFile = new File(packedPath + "/setup/" + tagPath + "/" + fileName);
                        if (!tagerFile.exists()) {
                            FileHelper.createFolders(packedPath + "/setup/" + tagPath + "/", fileName);
                        }
                        FileHelper.copyFloder(sourcFile, tagerFile);
                    } else if (("SPRING".equalsIgnoreCase(filetype)) || ("STRUTS".equalsIgnoreCase(filetype)) || ("WEB".equalsIgnoreCase(filetype))) {
                        File sourcFile = new File(sourcPath + File.separator + fileName + ".xml");
                        File tagerFile = new File(packedPath + "/setup/" + tagPath + "/" + fileName + ".xml");
                        FileHelper.copy(sourcFile, tagerFile);
                    } else if (("ORACLE".equalsIgnoreCase(filetype)) || ("SQLSERVER".equalsIgnoreCase(filetype)) || ("MYSQL".equalsIgnoreCase(filetype)) || ("SYBASE".equalsIgnoreCase(filetype))) {
                        File sourcFile = new File(sourcPath + File.separator + fileName + ".sql");
                        File tagerFile = new File(packedPath + "/setup/" + tagPath + "/" + fileName + ".sql");
                        FileHelper.copy(sourcFile, tagerFile);
                    } else {
                        File sourcFile = new File(sourcPath + File.separator + fileName + "." + filetype);
                        File tagerFile = new File(packedPath + "/setup/" + tagPath + "/" + fileName + "." + filetype);
                        FileHelper.copy(sourcFile, tagerFile);
                    }
                    this.logger.info("正在生成插件文件！");
                }
            }

            // 生成配置文件readme.xml
            Dom4jHelper.createXML(packedPath + "/setup/" + "readme.xml", doc, "UTF-8");
            // readme.xml is written just before this. The workbook is then written and closed, and
            // book is set to null so the outer catch does not close it a second time.
            book.write();
            book.close();
            book = null;
            this.logger.info("生成插件文件生成完毕\t！");


            // An older zip with the same name is deleted before the new one is created. Both work
            // folders are then removed, so only the zip remains.
            File f = new File(direcotry + "/" + newPlugingName);
            if ((f != null) && (f.isFile())) {
                f.delete();
            }

            ZipHelper.createZip(packedPath, direcotry + "/" + newPlugingName);
            this.logger.info("插件打包完毕！");
            FileHelper.delFolder(outputDirectory);
            FileHelper.delFolder(packedPath);
            this.logger.info("删除临时文件！");
            if ((returnStr != null) && (returnStr.length() > 0)) {
                result = returnStr;
            } else {
                result = "true";

                OutputStream opStream = null;
                InputStream bis = null;
                String mime = null;
                String extendName = null;
                try {
                    // init fills the MIME map, so the zip is sent as application/zip. An extension
                    // missing from the map gets an empty content type.
                    init();
                    String showName = newPlugingName;
                    // The content length and buffer size both come from available() on the newly
                    // opened file. The loop copies until read returns zero or less, then flushes
                    // and closes the output.
                    bis = new FileInputStream(new File(direcotry + File.separator + newPlugingName));
                    if (bis != null) {
                        byte[] plugingByte;
                        int bytesRead = 0;
                        int bytesA = bis.available();
                        plugingByte = new byte[bytesA];
                        String titleName;
                        extendName = getFileExtName(showName);
                        mime = fileType.get(extendName);
                        if (mime == null) {
                            mime = "";
                        }

                        response.setContentType(mime);
                        response.setContentLength(bytesA);
                        opStream = response.getOutputStream();

                        // The name is turned into GBK bytes and read back as ISO-8859-1, so the
                        // header carries the GBK bytes of the name unchanged.
                        titleName = new String(showName.getBytes("GBK"), "iso8859-1");
                        response.setHeader("Content-Disposition", "plugingment;filename=\"" + titleName + "\"");

                        while (true) {
                            bytesRead = bis.read(plugingByte, 0, plugingByte.length);
                            if (bytesRead <= 0) {
                                opStream.flush();
                                opStream.close();
                                break;
                            }
                            opStream.write(plugingByte, 0, bytesRead);
                        }
                    }
                    // After streaming, the zip is deleted from the server, so only the download
                    // holds it.
                    File ftemp = new File(direcotry + "/" + newPlugingName);
                    if ((ftemp != null) && (ftemp.isFile())) {
                        ftemp.delete();
                    }
                } catch (Exception e) {
                    this.logger.error(super.getClass(), e);
                    return null;
                } finally {
                    bis.close();
                    bis = null;
                }
            }

        } catch (Exception e) {
            // Any packaging error is logged, and the workbook is closed if it is still open. No
            // zip is sent, and the handler returns null like every other path through it.
            this.logger.error(e);
            result = "false";
            if (book != null) {
                try {
                    book.close();
                } catch (Exception closeException) {
                    this.logger.error(closeException);
                }
            }
        }
        return null;
    }

    /**
     * Registers the MIME types for zip and rar in the shared static map. Repeated calls overwrite
     * the same two keys.
     */
    public void init() throws ServletException {
        fileType.put("zip", "application/zip");
        fileType.put("rar", "application/rar");
    }

    /**
     * Returns the text after the last dot, in lower case, so P1_Demo【1.0】.ZIP gives zip even
     * though the version also holds a dot. A name without a dot gives an empty string.
     */
    public String getFileExtName(String fileName) {
        int i = fileName.lastIndexOf(".");
        if (i == -1) {
            return "";
        }
        return fileName.substring(i + 1, fileName.length()).toLowerCase();
    }

    /**
     * One endpoint serves three checks, chosen by key and compared ignoring case. Each answers
     * with plain text or JSON. An unknown key gets an empty body.
     */
    public ActionForward packageusrfromBill(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String key = request.getParameter("key");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        String returnText = "";
        //验证表单文件是否存在
        if ("validusrfrom".equalsIgnoreCase(key)) {
            // For each id in the comma-separated fromids that has a record, both the .dj template
            // and the .jsp beside it must exist. The answer is the message for the last form that
            // fails, or empty when every form passes. fromids must be present, because it is split
            // without a null check.
            String fromids = request.getParameter("fromids");
            String[] fromidarr = fromids.split(",");
            for (int i = 0; i < fromidarr.length; i++) {
                String formid = fromidarr[i];
                if ((formid != null) && (formid.length() > 0)) {
                    UmUserForm userForm = this.urmsAdaptor.findUserFormById(formid);
                    if (userForm != null) {
                        String sFile = userForm.getFormchildurl();
                        String formcode = userForm.getFormcode();
                        String formname = userForm.getFormname();
                        if ((sFile == null) || (sFile.trim().length() == 0)) {
                            sFile = userForm.getFormurl();
                        }
                        sFile = sFile.substring(0, sFile.lastIndexOf("."));

                        String templateFile_dj = FileHelper.getFileRealPath(sFile + ".dj");
                        String templateFile_jsp = FileHelper.getFileRealPath(sFile + ".jsp");

                        File f_dj = new File(templateFile_dj);
                        File f_jsp = new File(templateFile_jsp);

                        if (f_dj.exists() && f_jsp.exists()) {

                        } else {
                            returnText = "表单" + formname + "【" + formcode + "】的DJ文件或JSP文件不存在，请检查！";
                        }
                    }
                }
            }//for end
        } //if end
        else if ("validusrfromexists".equalsIgnoreCase(key)) {
            // Answers with an overwrite prompt when the zip that packageUserform would produce for
            // this code, name and version already exists, for example P1_Demo【1.0】.zip. Otherwise
            // the answer is empty.
            String plugingcode = request.getParameter("plugingcode");
            String plugingname = request.getParameter("plugingname");
            String version = request.getParameter("version");
            String newPlugingName = plugingcode + "_" + plugingname + "【" + version + "】";
            String direcotry = BPAFConfig.getProperty("PLUGING_PATH");
            File f = new File(direcotry + "/" + newPlugingName + ".zip");
            if ((f != null) && (f.isFile())) {
                returnText = "服务器目录下已经存在插件" + newPlugingName + "文件,确定要覆盖吗？";
            }

        } else if ("createDDL".equalsIgnoreCase(key)) {
            // fromids and fromstruts form one pair of parallel comma lists, and tablenames and
            // tablestruts form another. Entry i of the second list gives the action for entry i of
            // the first, so the second needs at least as many entries. A null parameter becomes a
            // list with one blank entry, which the loops skip.
            String fromids = request.getParameter("fromids");
            fromids = fromids == null ? "" : fromids;
            String fromstruts = request.getParameter("fromstruts");
            fromstruts = fromstruts == null ? "" : fromstruts;

            String tablenames = request.getParameter("tablenames");
            tablenames = tablenames == null ? "" : tablenames;
            String tablestruts = request.getParameter("tablestruts");
            tablestruts = tablestruts == null ? "" : tablestruts;

            String[] fromidarr = fromids.split(",");
            String[] fromstrutsarr = fromstruts.split(",");

            String[] tablenamearr = tablenames.split(",");
            String[] tablestrutsarr = tablestruts.split(",");

            String urms_insertDDL_oracle = "";
            String urms_insertDDL_sqserver = "";
            String urms_insertDDL_mysql = "";
            String urms_insertDDL_sybase = "";

            String bpaf_insertDDL_oracle = "";
            String bpaf_insertDDL_sqserver = "";
            String bpaf_insertDDL_mysql = "";
            String bpaf_insertDDL_sybase = "";

            String wfcsvc_insertDDL_oracle = "";
            String wfcsvc_insertDDL_sqserver = "";
            String wfcsvc_insertDDL_mysql = "";
            String wfcsvc_insertDDL_sybase = "";

            String esb_insertDDL_oracle = "";
            String esb_insertDDL_sqserver = "";
            String esb_insertDDL_mysql = "";
            String esb_insertDDL_sybase = "";

            // Sixteen slots, four per system in the order URMS, BPAF, WFCSVC, ESB. Within each
            // system the order is ORACLE, SQLSERVER, MYSQL, SYBASE, matching how packageUserform
            // assigns its ddls entries.
            String[] ddlArray = new String[16];


            for (int i = 0; i < fromidarr.length; i++) {
                String formid = fromidarr[i];
                String uerfromstruts = fromstrutsarr[i];

                if ((formid != null) && (formid.length() > 0)) {
                    UmUserForm userForm = this.urmsAdaptor.findUserFormById(formid);
                    // A form can add to several groups: its own record, its menu and its app type
                    // each add their own statements.
                    if (userForm != null) {

                        userForm.getFormchildurl();
                        String formcode = userForm.getFormcode();
                        userForm.getFormname();
                        userForm.getFormtype();
                        String apptype = userForm.getApptype();
                        String menucode = userForm.getMenucode();
                        String pagetype = userForm.getPagetype();

                        //生成form所有的DDL
                        if ((formcode != null) && (formcode.length() > 0)) {
                            String ddls = "";
                            // DELFROM produces delete statements for the form record, by id. Any
                            // other action produces insert statements for the form record and for
                            // its form type, both found by form code.
                            if ("DELFROM".equalsIgnoreCase(uerfromstruts)) {
                                //先删除表单
                                ddls = this.urmsAdaptor.getUrmsDDL("UMUSERFORM,FORMID," + formid, "DELETE");
                                if ((ddls != null) && (ddls.length() > 0)) {
                                    String[] ddlarr = ddls.split("#DDLSPLIT#");
                                    if ((ddlarr != null) && (ddlarr.length == 4)) {
                                        urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                        urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                        urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                        urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                                    }
                                }

                            } else {

                                //保存表单（数据库）
                                ddls = this.urmsAdaptor.getUrmsDDL("SELECT * FROM UMUSERFORM WHERE FORMCODE='" + formcode.replace("'", "''") + "'", "INSERT");
                                if ((ddls != null) && (ddls.length() > 0)) {
                                    String[] ddlarr = ddls.split("#DDLSPLIT#");
                                    if ((ddlarr != null) && (ddlarr.length == 4)) {
                                        urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                        urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                        urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                        urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                                    }
                                }


                                //保存表单类型
                                ddls = this.urmsAdaptor.getUrmsDDL("SELECT * FROM UMFORMTYPE WHERE FORMTYPECODE=( SELECT FORMTYPE FROM UMUSERFORM WHERE FORMCODE='" + formcode.replace("'", "''") + "')", "insert");
                                if ((ddls != null) && (ddls.length() > 0)) {
                                    String[] ddlarr = ddls.split("#DDLSPLIT#");
                                    if ((ddlarr != null) && (ddlarr.length == 4)) {
                                        urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                        urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                        urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                        urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                                    }
                                }
                            }
                        } //form DDL end

                        // A menu code adds insert statements for the menu and for its items that
                        // have the form's page type.
                        if ((menucode != null) && (menucode.length() > 0)) {
                            //树菜单（数据库）
                            String ddls = this.urmsAdaptor.getUrmsDDL("SELECT * FROM UMMENU WHERE MENUCODE='" + menucode + "'", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");
                                if ((ddlarr != null) && (ddlarr.length == 4)) {
                                    urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                    urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                    urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                    urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                                }
                            }


                            //菜单明细（数据库）
                            ddls = this.urmsAdaptor.getUrmsDDL("SELECT * FROM UMMENUITEM WHERE MENUID=(SELECT MENUID FROM UMMENU WHERE MENUCODE='" + menucode + "') AND PAGETYPE='" + pagetype + "'", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");
                                if ((ddlarr != null) && (ddlarr.length == 4)) {
                                    urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                    urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                    urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                    urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                                }
                            }
                        }

                        //生成appType DDL
                        if ((apptype != null) && (apptype.length() > 0)) {
                            // An app type adds inserts for its UMAPPTYPE row. Through wfeAdaptor,
                            // it also adds the workflow processes of that type together with their
                            // activities and routes.
                            String ddls = "";
                            ddls = this.urmsAdaptor.getUrmsDDL("SELECT * FROM UMAPPTYPE WHERE APPTYPE='" + apptype + "'", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");

                                urms_insertDDL_oracle = urms_insertDDL_oracle + ddlarr[0] + "\n";
                                urms_insertDDL_sqserver = urms_insertDDL_sqserver + ddlarr[1] + "\n";
                                urms_insertDDL_mysql = urms_insertDDL_mysql + ddlarr[2] + "\n";
                                urms_insertDDL_sybase = urms_insertDDL_sybase + ddlarr[3] + "\n";
                            }

                            ddls = this.wfeAdaptor.getWfcsvcDDL("SELECT * FROM WFPROCESS WHERE APPTYPE='" + apptype + "'", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");
                                if ((ddlarr != null) && (ddlarr.length == 4)) {
                                    wfcsvc_insertDDL_oracle = wfcsvc_insertDDL_oracle + ddlarr[0] + "\n";
                                    wfcsvc_insertDDL_sqserver = wfcsvc_insertDDL_sqserver + ddlarr[1] + "\n";
                                    wfcsvc_insertDDL_mysql = wfcsvc_insertDDL_mysql + ddlarr[2] + "\n";
                                    wfcsvc_insertDDL_sybase = wfcsvc_insertDDL_sybase + ddlarr[3] + "\n";
                                }
                            }
                            ddls = this.wfeAdaptor.getWfcsvcDDL("SELECT * FROM WFACTIVITY  WHERE PROCESSID in (SELECT PROCESSID FROM WFPROCESS WHERE APPTYPE='" + apptype + "')", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");
                                if ((ddlarr != null) && (ddlarr.length == 4)) {
                                    wfcsvc_insertDDL_oracle = wfcsvc_insertDDL_oracle + ddlarr[0] + "\n";
                                    wfcsvc_insertDDL_sqserver = wfcsvc_insertDDL_sqserver + ddlarr[1] + "\n";
                                    wfcsvc_insertDDL_mysql = wfcsvc_insertDDL_mysql + ddlarr[2] + "\n";
                                    wfcsvc_insertDDL_sybase = wfcsvc_insertDDL_sybase + ddlarr[3] + "\n";
                                }
                            }
                            ddls = this.wfeAdaptor.getWfcsvcDDL("SELECT * FROM WFROUTE  WHERE FROMPROCESSID in (SELECT PROCESSID FROM WFPROCESS WHERE APPTYPE='" + apptype + "')", "insert");
                            if ((ddls != null) && (ddls.length() > 0)) {
                                String[] ddlarr = ddls.split("#DDLSPLIT#");
                                if ((ddlarr != null) && (ddlarr.length == 4)) {
                                    wfcsvc_insertDDL_oracle = wfcsvc_insertDDL_oracle + ddlarr[0] + "\n";
                                    wfcsvc_insertDDL_sqserver = wfcsvc_insertDDL_sqserver + ddlarr[1] + "\n";
                                    wfcsvc_insertDDL_mysql = wfcsvc_insertDDL_mysql + ddlarr[2] + "\n";
                                    wfcsvc_insertDDL_sybase = wfcsvc_insertDDL_sybase + ddlarr[3] + "\n";
                                }
                            }
                        }

                    }


                }

            }// for end
            // A table name is used only if it consists of word characters, dots, $ and #. BP_ORDER
            // and dbo.T1 pass, while a name containing a space or a quote is skipped. The WHERE
            // 1=2 condition matches no rows, and the table's entry from tablestruts is passed as
            // the second argument.
            for (int i = 0; i < tablenamearr.length; i++) {
                String tablename = tablenamearr[i];
                String tabstruts = tablestrutsarr[i];
                //表名只允许标识符字符，防止拼入SQL语句
                if ((tablename != null) && (tablename.length() > 0) && tablename.matches("[\\w.$#]+")) {
                    String ddls = this.webformService.getBpafDDL("SELECT * FROM " + tablename + " WHERE 1=2", tabstruts);
                    if ((ddls != null) && (ddls.length() > 0)) {
                        String[] ddlarr = ddls.split("#DDLSPLIT#");
                        if ((ddlarr != null) && (ddlarr.length == 4)) {
                            bpaf_insertDDL_oracle = bpaf_insertDDL_oracle + ddlarr[0] + "\n";
                            bpaf_insertDDL_sqserver = bpaf_insertDDL_sqserver + ddlarr[1] + "\n";
                            bpaf_insertDDL_mysql = bpaf_insertDDL_mysql + ddlarr[2] + "\n";
                            bpaf_insertDDL_sybase = bpaf_insertDDL_sybase + ddlarr[3] + "\n";
                        }
                    }
                }//tablename end

            }//for end

            // Only the URMS, BPAF and WFCSVC accumulators are filled above, so the ESB slots stay
            // empty strings.
            ddlArray[0] = urms_insertDDL_oracle;
            ddlArray[1] = urms_insertDDL_sqserver;
            ddlArray[2] = urms_insertDDL_mysql;
            ddlArray[3] = urms_insertDDL_sybase;

            ddlArray[4] = bpaf_insertDDL_oracle;
            ddlArray[5] = bpaf_insertDDL_sqserver;
            ddlArray[6] = bpaf_insertDDL_mysql;
            ddlArray[7] = bpaf_insertDDL_sybase;

            ddlArray[8] = wfcsvc_insertDDL_oracle;
            ddlArray[9] = wfcsvc_insertDDL_sqserver;
            ddlArray[10] = wfcsvc_insertDDL_mysql;
            ddlArray[11] = wfcsvc_insertDDL_sybase;

            ddlArray[12] = esb_insertDDL_oracle;
            ddlArray[13] = esb_insertDDL_sqserver;
            ddlArray[14] = esb_insertDDL_mysql;
            ddlArray[15] = esb_insertDDL_sybase;

            // The answer is the 16 strings as a JSON array, in slot order.
            returnText = JSONArray.fromObject(ddlArray).toString();

        }// createddl end
        out.print(returnText);
        return null;
    }

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
        this.wfeAdaptor = wfeAdaptor;
    }

}
