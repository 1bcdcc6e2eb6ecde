/*
 * Struts action handlers that configure search fields tied to menu entries and forward to named
 * pages, passing results as request attributes. Editing starts in initEditField or
 * initEditFieldByResourceid, and saving goes through saveField, which keeps each field's scheduled
 * job in line with its status. Picker handlers read tables, fields and relations from the data
 * source service. The form-parameter pair loads per-role settings, then saves them and pushes
 * changed action settings into BpseRun. The three services are set through setters and are not
 * null-checked here, and initSearch stores its lookup map in the session rather than the request.
 */
package com.torbedex.bpse.field.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpse.field.BpseRun;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.model.UMSearchFieldSetting;
import com.torbedex.bpse.field.model.UMSearchTask;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.bpse.util.BpseOtherUtil;
import com.torbedex.bpse.util.BpseQuertzUtil;
import com.torbedex.reportserver.datasource.service.IDataSourceService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Unchecked suppression covers the raw Map and List values used below, such as the untyped lists
 * from getParameterSaveMap that updateBpseParaMap casts to typed maps.
 */
@SuppressWarnings("unchecked")
public class FieldAction extends BaseStrutsAction {

    // ==============================================常量定义
    public static final String F_List = "list";

    /**
     * Forward for the edit page, used by the edit loaders and saveField; commitFieldToBpse
     * forwards to the same name by its literal value.
     */
    public static final String F_Edit = "showEdit";
    
    public static final String EditFlag = "editFlag";

    public static final String Edit = "edit";

    public static final String Add = "add";

    /**
     * Menu lookups for initEditField: finding a menu by id and paging its children.
     */
    private UrmsAdaptor urmsAdaptor;

    /**
     * Persistence for search fields, their settings and their indexes; most handlers call it
     * directly.
     */
    private ISearchFieldService searchFieldService;

    /**
     * Reads tables and columns from a data source; the caller resolves the data source first with
     * findDataSourceById.
     */
    private IDataSourceService dataSourceService;

    public IDataSourceService getDataSourceService() {
        return dataSourceService;
    }

    public void setDataSourceService(IDataSourceService dataSourceService) {
        this.dataSourceService = dataSourceService;
    }

    public UrmsAdaptor getUrmsAdaptor() {
        return this.urmsAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * 初始化栏目编辑，顶级菜单则显示其子菜单列表
     */
    public ActionForward initEditField(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Uses the submitted form instance so the converted values reach the page through the
        // FieldForm attribute.
        FieldForm fieldForm = (FieldForm) form;
        String menuid = StringHelper.convertStringNull(request.getParameter("menuid"));
        // 根据菜单id获取菜单的实体
        UmMenu menu = urmsAdaptor.findMenuById(menuid);
        if (menu != null) {
            // A menu with a non-empty parent id has its own search field, looked up by the menu
            // code rather than the id; a menu without a parent shows its child menus instead.
            if (!StringHelper.convertStringNull(menu.getParentid()).equals("")) {
                // 根据菜单Code获取FieldVo
                UMSearchField searchField = searchFieldService.findUMSearchFieldByMenuid(menu.getMenucode());
                // 加载fieldForm FieldVo 的值 到 jsp
                String todo = BpseOtherUtil.converSearchFieldVoToForm(searchField, fieldForm, menu);
                request.setAttribute("FieldForm", fieldForm);
                request.setAttribute("todo", todo);
            } else {
                Pagelet clildPagelet = urmsAdaptor.queryMenuChildrens(menuid);
                List menusList = new ArrayList();
                // When the child query returns no pagelet, the empty list stays, so the page never
                // receives a null menusList.
                if (clildPagelet != null) {
                    menusList = Arrays.asList(clildPagelet.getPageList());
                }
                request.setAttribute("menusList", menusList);
                return mapping.findForward(F_List);
            }
        } else {
            // An unknown menuid yields a null forward, so Struts follows no page for this request.
            return null;
        }
        return mapping.findForward(F_Edit);
    }

    /**
     * 根据资源id加载栏目编辑界面
     */
    public ActionForward initEditFieldByResourceid(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // A new form is filled, not the submitted one, so stale request values cannot leak into
        // the page.
        FieldForm fieldForm = new FieldForm();
        String resourceId = StringHelper.convertStringNull(request.getParameter("resourceId"));
        if (!resourceId.equals("")) {
            // 根据资源id获取栏目
            UMSearchField searchField = searchFieldService.findUMSearchFieldById(resourceId);
            // 加载fieldForm FieldVo 的值 到 jsp
            String todo = BpseOtherUtil.converSearchFieldVoToForm(searchField, fieldForm, null);
            request.setAttribute("FieldForm", fieldForm);

            request.setAttribute("todo", todo);
            return mapping.findForward(F_Edit);
        }
        // A blank resourceId returns no forward at all.
        return null;
    }
    
    /**
     * 新增或修改栏目
     */
    public ActionForward saveField(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            FieldForm fieldForm = (FieldForm) form;
            // isTming picks the timing unit: "Hour" sets the hour flag to Y and "Minite" (spelled
            // this way in the request) sets the minute flag. Any other value leaves both flags as
            // the form posted them.
            String isTming = StringHelper.convertStringNull(request.getParameter("isTming"));
            String todo = StringHelper.convertStringNull(request.getParameter("todo"));
            String flag = StringHelper.convertStringNull(request.getParameter("flag"));
            // Both arrays stay null when the form's comma lists are blank, so the service receives
            // null and not an empty array.
            String[] dataTables = (String[]) null;
            String[] dataRelation = (String[]) null;
            if ("Hour".equals(isTming)) {
                fieldForm.setHourIsTming("Y");
            } else if ("Minite".equals(isTming)) {
                fieldForm.setMinuteIsTming("Y");
            }
            // A comma list such as "T_A,T_B" becomes {"T_A","T_B"}, one element per table.
            if (!StringHelper.convertStringNull(fieldForm.getDataTables()).equals("")) {
                dataTables = fieldForm.getDataTables().split(",");
            }
            if (!StringHelper.convertStringNull(fieldForm.getDataRelation()).equals("")) {
                dataRelation = fieldForm.getDataRelation().split(",");
            }

            // Maps each index role to its column name, by position: the sixth argument becomes
            // ownerName and the seventh becomes ownerId.
            Map settingMap = getSettingMap(fieldForm.getResourceidFieldName(), fieldForm.getIndexTitleFieldName(), fieldForm
                    .getShortExplainFieldName(),fieldForm.getIndexContentFieldName(),fieldForm
                    .getLastmodifyDateFieldName(), fieldForm.getCreatorFieldName(),fieldForm.getCreatorCodeFieldName());

            // Same role keys as settingMap, but the values are the names of the form parameters
            // for each role.
            Map formParmeterMap = getSettingMap(fieldForm.getResourceidFormParameter(), fieldForm
                    .getIndexTitleFormParameter(), fieldForm.getShortExplainFormParameter(),fieldForm
                    .getIndexContentFormParameter(),fieldForm.getLastmodifiedFormParameter(), fieldForm
                    .getOwnerNameFormParameter(),fieldForm.getOwnerIdFormParameter());

            Map<String, UMSearchTask> taskMap = BpseOtherUtil.getTaskMap(fieldForm);

            UMSearchField searchField = null;

            // Update loads the stored entity and lays the form values over it, so properties the
            // form lacks keep their stored values.
            if ("update".equals(todo)) {
                searchField = searchFieldService.findUMSearchFieldById(fieldForm.getResourceId());
                BeanUtil.copyProperties(searchField, fieldForm);
                searchFieldService.updateUMSearchField(searchField, dataTables, dataRelation, settingMap, taskMap,
                        formParmeterMap);
                // A field whose status is "start" has its job rescheduled with its schedule
                // string. Any other status removes the job, so a stopped field never keeps
                // running.
                if (StringHelper.convertStringNull(searchField.getStatus()).equals("start")) {
                    BpseQuertzUtil.modifyJobTime(searchField.getQuertZString(), searchField.getResourceId());
                } else {
                    BpseQuertzUtil.removeJob(searchField.getResourceId());
                }

            } else if ("add".equals(todo)) {
                // Add begins from an empty entity, and the job is keyed by getResourceId() read
                // after createUMSearchField returns.
                searchField = new UMSearchField();
                BeanUtil.copyProperties(searchField, fieldForm);
                searchFieldService.createUMSearchField(searchField, dataTables, dataRelation, settingMap, taskMap,
                        formParmeterMap);
                // Only a new field already in "start" status gets a job; a field created in
                // another status gets none until a later update sets it to start.
                if (StringHelper.convertStringNull(searchField.getStatus()).equals("start")) {
                    BpseQuertzUtil.addJob(searchField.getQuertZString(), searchField.getResourceId());
                }
            }
            // Copies the saved entity back into the form so the page shows what was stored,
            // including any values the service set.
            BeanUtil.copyProperties(fieldForm, searchField);
            request.setAttribute("todo", "update");
            // A createIndex flag sends the flow to the commitFieldToBpse forward, so the index is
            // built right after the save.
            if (flag.equals("createIndex")) {
                return mapping.findForward("commitFieldToBpse");
            } else {
                return mapping.findForward(F_Edit);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 删除栏目
     */
    public ActionForward deleteFieldToBpse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The resourceIds value goes to the service unparsed; a missing parameter passes null.
        String resourceid = request.getParameter("resourceIds");
        String message = "删除数据成功!";
        try {
            // A failure does not propagate: it only swaps the message, and the list page is shown
            // either way.
            searchFieldService.deleteUMSearchField(resourceid);
        } catch (Exception e) {
            e.printStackTrace();
            message = "删除数据失败，请找管理员联系！";
        }
        request.setAttribute("todo", "update");
        request.setAttribute("message", message);
        return mapping.findForward(F_List);
    }

    /**
     * 生成栏目索引
     */
    public ActionForward commitFieldToBpse(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String resourceid = request.getParameter("resourceId");
        String message = "生成索引成功!";
        try {
            // The field is reloaded by id, so the index is built from the stored data and not from
            // anything posted.
            UMSearchField fieldvo = searchFieldService.findUMSearchFieldById(resourceid);
            searchFieldService.saveIndex(fieldvo);
        } catch (Exception e) {
            e.printStackTrace();
            message = "生成索引失败，请找管理员联系！";
        }
        request.setAttribute("todo", "update");
        request.setAttribute("message", message);
        return mapping.findForward("showEdit");
    }

    /**
     * 跳转到显示数据表
     */
    public ActionForward initShowDataTable(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String dataSourceCode = StringHelper.convertStringNull(request.getParameter("dataSourceCode"));
        String dataTables = StringHelper.convertStringNull(request.getParameter("dataTables"));
        // Lists every user table of the chosen data source for the left-hand choice list.
        List<FieldVo> tableList = dataSourceService.getAllUserTable(dataSourceService
                .findDataSourceById(dataSourceCode));
        List<FieldVo> selectTableList = null;
        // With no preselected tables, dataTables is set to null rather than to an empty list.
        if (!dataTables.equals("")) {
            selectTableList = dataSourceService.getSelectTableList(dataTables, dataSourceService
                    .findDataSourceById(dataSourceCode));
        }
        request.setAttribute("tableList", tableList);
        request.setAttribute("dataTables", selectTableList);
        return mapping.findForward("showTable");
    }

    /**
     * 跳转到表关系
     */
    public ActionForward initShowDataRelation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String strTables = StringHelper.convertStringNull(request.getParameter("dataTables"));
        String dataRelation = StringHelper.convertStringNull(request.getParameter("dataRelation"));
        String dataSourceCode = StringHelper.convertStringNull(request.getParameter("dataSourceCode"));
        // An empty dataTables still splits into one empty string, so tableSize is 1, not 0.
        String[] tables = strTables.split(",");
        int size = tables != null ? tables.length : 0;
        request.setAttribute("dataSourceCode", dataSourceCode);
        request.setAttribute("tableSize", size);
        request.setAttribute("tables", Arrays.asList(tables));
        // Relations are parsed only when some were posted; otherwise the page gets just the table
        // data.
        if (!dataRelation.equals("")) {
            List<List<String>> mainfieldLists = new ArrayList<List<String>>();
            List<List<String>> subfieldLists = new ArrayList<List<String>>();
            List<String> mainSelectedField = new ArrayList<String>();
            List<String> subSelectedField = new ArrayList<String>();
            List<String> mainSelectTable = new ArrayList<String>();
            List<String> subSelectTable = new ArrayList<String>();
            // Each relation needs at least four colon-separated parts. For example,
            // "ORDERS:ID:ITEMS:ORDER_ID" gives main table ORDERS with field ID and sub table ITEMS
            // with field ORDER_ID. Fewer parts throw ArrayIndexOutOfBoundsException, which
            // propagates.
            String[] dataRelations = dataRelation.split(",");
            for (int i = 0; i < dataRelations.length; i++) {
                // 每条关系格式：主表:主表字段:子表:子表字段
                String[] data = dataRelations[i].split(":");
                int mainTableIndex = 0;
                int mainTableSelectFieldIndex = 1;
                int subTableIndex = 2;
                int subTableSelectFieldIndex = 3;
                String mainTable = data[mainTableIndex];
                String mainTableSelectField = data[mainTableSelectFieldIndex];
                String subTable = data[subTableIndex];
                String subTableSelectField = data[subTableSelectFieldIndex];
                // Both tables' column lists are fetched for every relation, so the same table is
                // queried again each time it appears.
                List<String> mainfieldList = dataSourceService.getFieldName(dataSourceService
                        .findDataSourceById(dataSourceCode), mainTable);
                List<String> subfieldList = dataSourceService.getFieldName(dataSourceService
                        .findDataSourceById(dataSourceCode), subTable);
                // The six lists stay parallel: index i in each one describes relation i, which the
                // page relies on to pair them.
                mainfieldLists.add(mainfieldList);
                subfieldLists.add(subfieldList);
                mainSelectedField.add(mainTableSelectField);
                subSelectedField.add(subTableSelectField);
                mainSelectTable.add(mainTable);
                subSelectTable.add(subTable);
            }
            request.setAttribute("mainfieldList", mainfieldLists);
            request.setAttribute("subfieldList", subfieldLists);
            request.setAttribute("mainSelectedField", mainSelectedField);
            request.setAttribute("subSelectedField", subSelectedField);
            request.setAttribute("todo", "selected");
            request.setAttribute("mainSelectTable", mainSelectTable);
            request.setAttribute("subSelectTable", subSelectTable);
        }
        return mapping.findForward("showRelation");
    }

    /**
     * 根据 表名称，数据源编号 得到字段
     */
    public ActionForward showFieldByTable(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String dataSourceCode = StringHelper.convertStringNull(request.getParameter("dataSourceCode"));
        String table = StringHelper.convertStringNull(request.getParameter("table"));
        List<FieldVo> fieldList = dataSourceService.getFieldNames(
                dataSourceService.findDataSourceById(dataSourceCode), table);
        // Builds two strings from the same field list, one for mode "1" and one for mode "2" of
        // the helper.
        String fields = BpseOtherUtil.getStringListByFieldVoList(fieldList, "1");
        String chFields = BpseOtherUtil.getStringListByFieldVoList(fieldList, "2");
        request.setCharacterEncoding("GBK");
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType("text/xml;charset=GBK");
        // The body is the two strings joined by a colon, sent as uncached GBK text.
        response.getWriter().write(fields + ":" + chFields);
        // The response is already written, so no forward is returned.
        return null;
    }

    /**
     * 跳转选取字段的界面
     */
    public ActionForward initSelectField(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            String strTables = StringHelper.convertStringNull(request.getParameter("dataTables"));
            String dataSourceCode = StringHelper.convertStringNull(request.getParameter("dataSourceCode"));
            String[] tables = strTables.split(",");
            String flag = StringHelper.convertStringNull(request.getParameter("flag"));
            String fieldName = StringHelper.convertStringNull(request.getParameter("fieldName"));
            request.setAttribute("fieldName", fieldName);
            request.setAttribute("dataSourceCode", dataSourceCode);
            // Flag "1" is the single-field picker; flag "2" is the multi-field picker; any other
            // flag returns no forward.
            if ("1".equals(flag)) {
                // The dot is escaped because split takes a regex. For example, "ORDERS.ID"
                // preselects table ORDERS and field ID.
                String[] fieldNames = fieldName.split("\\.");
                if (fieldNames != null && fieldNames.length > 1) {
                    List<FieldVo> fieldList = dataSourceService.getFieldNames(dataSourceService
                            .findDataSourceById(dataSourceCode), fieldNames[0]);
                    List<FieldVo> tableList = dataSourceService.getSelectTableList(fieldNames[0], dataSourceService
                            .findDataSourceById(dataSourceCode));
                    request.setAttribute("fieldList", fieldList);
                    request.setAttribute("selectTable", fieldNames[0]);
                    request.setAttribute("selectField", fieldNames[1]);
                    request.setAttribute("tables", tableList);
                } else {
                    // Without a table prefix the picker opens on the first table of dataTables,
                    // which is "" when none were given.
                    List<FieldVo> fieldList = dataSourceService.getFieldNames(dataSourceService
                            .findDataSourceById(dataSourceCode), tables[0]);
                    String table = tables[0];
                    List<FieldVo> tableList = dataSourceService.getSelectTableList(table, dataSourceService
                            .findDataSourceById(dataSourceCode));
                    request.setAttribute("fieldList", fieldList);
                    request.setAttribute("tables", tableList);
                }
                return mapping.findForward("siglePage");
            } else if ("2".equals(flag)) {
                List<FieldVo> tableList = null;
                List<FieldVo> fieldList = null;
                // With no tables, both lists stay null. With tables but no fieldName, only the
                // table list is filled.
                if (!strTables.equals("")) {
                    tableList = dataSourceService.getSelectTableList(strTables, dataSourceService
                            .findDataSourceById(dataSourceCode));
                    if (!fieldName.equals("")) {
                        fieldList = dataSourceService.getSelectFieldList(strTables, fieldName, dataSourceService
                                .findDataSourceById(dataSourceCode));
                    }
                }
                request.setAttribute("selectField", fieldList);
                request.setAttribute("tables", tableList);
                return mapping.findForward("multiPage");
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 跳转到列表界面，并显示更新的信息
     */
    public ActionForward listIndexUpdateInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String flag = StringHelper.convertStringNull(request.getParameter("flag"));
        List<UMSearchField> list = searchFieldService.getUMSearchFieldListByUpdateInfo();
        request.setAttribute("list", list); 
        // The same list data feeds either the form-parameter page or the normal list page, chosen
        // by flag.
        if(flag.equals("formParameter")){
            return mapping.findForward("formParameter");
        }else{
        return mapping.findForward(F_List);
        }
    }
    
    /**
     * 初始化搜索界面
     */
    public ActionForward initSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession sessin = request.getSession();
        Map<String,String> map = searchFieldService.getIsPutOutSys();
        String classes = StringHelper.convertStringNull(request.getParameter("classes")); 
        String keyword = StringHelper.convertStringNull(request.getParameter("keyword")); 
        String or_and = StringHelper.convertStringNull(request.getParameter("or_and")); 
        // A missing or blank or_and defaults to "or"; classes likewise defaults to "all" below.
        or_and = or_and.equals("")?"or":or_and;
        int size = 0;
        // size is 0 when the map is null or empty, so the session always holds a count.
        if(map != null && map.size() > 0){
            size = map.size();
        }
        if(!classes.equals("")){
            request.setAttribute("classes", classes);
        }else{
            request.setAttribute("classes", "all");
        }
        request.setAttribute("keyword", keyword);
        request.setAttribute("or_and", or_and);
        // Both values go into the session, not the request, so later requests in the same session
        // can read them.
        sessin.setAttribute("putOutSysSize", size);
        sessin.setAttribute("putOutSys",map);
        return mapping.findForward(F_List);
    }
    /**
     * 跳转到设置参数的界面
     */
    public ActionForward initEditFormParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        FieldForm fieldForm = (FieldForm) form;
        String resourceId = request.getParameter("resourceId");
        UMSearchField searchField =  searchFieldService.findUMSearchFieldById(resourceId);
        List<UMSearchFieldSetting> searchFieldSettingList = searchFieldService.getSearchFieldSettingListById(resourceId);
        // Groups the settings by role, under the same seven keys getSettingMap writes.
        Map<String,List<FieldVo>> map = BpseOtherUtil.getFieldVoMapSetting(searchFieldSettingList);
        List<FieldVo> resouceidList = map.get("resourceid");
        List<FieldVo> titleList = map.get("indexTitle");
        List<FieldVo> shortExplainList = map.get("shortExplain");
        List<FieldVo> indexContentList = map.get("indexContent");
        List<FieldVo> lastmodifiedList = map.get("lastmodified");
        List<FieldVo> ownerIdList = map.get("ownerId");
        List<FieldVo> ownerNameList = map.get("ownerName");
        BpseOtherUtil.converSearchFieldVoToForm(searchField, fieldForm, null);
        // Single-valued roles expose only their first entry, or an empty FieldVo when the role has
        // no list. A present but empty list would throw on get(0).
        request.setAttribute("resourceid",resouceidList == null ? new FieldVo("","","") : resouceidList.get(0));
        request.setAttribute("indexTitle",titleList == null ? new FieldVo("","","") : titleList.get(0));
        // The two multi-valued roles pass their whole list, which stays null when the role has no
        // settings.
        request.setAttribute("shortExplain",shortExplainList);
        request.setAttribute("indexContent",indexContentList);
        request.setAttribute("lastmodified",lastmodifiedList == null ? new FieldVo("","","") :lastmodifiedList.get(0));
        request.setAttribute("ownerId",ownerIdList == null ? new FieldVo("","","") : ownerIdList.get(0));
        request.setAttribute("ownerName",ownerNameList == null ? new FieldVo("","","") : ownerNameList.get(0));
        request.setAttribute("FieldForm", fieldForm);
        request.setAttribute("resourceId", resourceId);
        return mapping.findForward(F_List);
    }
    
    /**
     * 保存表单参数设置
     */
    public ActionForward saveFormParameter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        FieldForm fieldForm = (FieldForm)form;
        String resourceId = request.getParameter("resourceId");
        UMSearchField newsearchField =  searchFieldService.findUMSearchFieldById(resourceId);
        // Snapshots the old action settings before they are overwritten, so updateBpseParaMap can
        // compare before and after.
        UMSearchField oldFiled = new UMSearchField();
        // Every value goes through convertStringNull, and updateBpseParaMap relies on that when it
        // calls equals on these getters directly.
        oldFiled.setAddDo(StringHelper.convertStringNull(newsearchField.getAddDo()));
        oldFiled.setUpdateDo(StringHelper.convertStringNull(newsearchField.getUpdateDo()));
        oldFiled.setDeleteDo(StringHelper.convertStringNull(newsearchField.getDeleteDo()));
        oldFiled.setAddDoParameter(StringHelper.convertStringNull(newsearchField.getAddDoParameter()));
        oldFiled.setUpdateDoParameter(StringHelper.convertStringNull(newsearchField.getUpdateDoParameter()));
        oldFiled.setDeleteDoParameter(StringHelper.convertStringNull(newsearchField.getDeleteDoParameter()));
        oldFiled.setAddSubmitDo(StringHelper.convertStringNull(newsearchField.getAddSubmitDo()));
        oldFiled.setAddSubmitDoParameter(StringHelper.convertStringNull(newsearchField.getAddSubmitDoParameter()));
        oldFiled.setUpdateSubmitDo(StringHelper.convertStringNull(newsearchField.getUpdateSubmitDo()));
        oldFiled.setUpdateSubmitDoParameter(StringHelper.convertStringNull(newsearchField.getUpdateSubmitDoParameter()));
        oldFiled.setDeletekey(StringHelper.convertStringNull(newsearchField.getDeletekey()));
        oldFiled.setAddAttributeKey(StringHelper.convertStringNull(newsearchField.getAddAttributeKey()));
        oldFiled.setAddAttributeType(StringHelper.convertStringNull(newsearchField.getAddAttributeType()));
        List<UMSearchFieldSetting> searchFieldSettingList = searchFieldService.getSearchFieldSettingListById(resourceId);
        // Each setting reads its own request parameter named by its id plus "_form", and is saved
        // on its own; an absent parameter stores null.
        for(UMSearchFieldSetting searchFieldSetting : searchFieldSettingList){
            String values = request.getParameter(searchFieldSetting.getResourceId() + "_form");
            searchFieldSetting.setFormParameter(values);
            searchFieldService.saveUMSearchFieldSetting(searchFieldSetting);
        }
        newsearchField.setAddDo(StringHelper.convertStringNull(fieldForm.getAddDo()));
        newsearchField.setUpdateDo(StringHelper.convertStringNull(fieldForm.getUpdateDo()));
        newsearchField.setDeleteDo(StringHelper.convertStringNull(fieldForm.getDeleteDo()));
        newsearchField.setAddDoParameter(StringHelper.convertStringNull(fieldForm.getAddDoParameter()));
        newsearchField.setUpdateDoParameter(StringHelper.convertStringNull(fieldForm.getUpdateDoParameter()));
        newsearchField.setDeleteDoParameter(StringHelper.convertStringNull(fieldForm.getDeleteDoParameter()));
        newsearchField.setAddSubmitDo(StringHelper.convertStringNull(fieldForm.getAddSubmitDo()));
        newsearchField.setAddSubmitDoParameter(StringHelper.convertStringNull(fieldForm.getAddSubmitDoParameter()));
        newsearchField.setUpdateSubmitDo(StringHelper.convertStringNull(fieldForm.getUpdateSubmitDo()));
        newsearchField.setUpdateSubmitDoParameter(StringHelper.convertStringNull(fieldForm.getUpdateSubmitDoParameter()));
        newsearchField.setDeletekey(StringHelper.convertStringNull(fieldForm.getDeletekey()));
        newsearchField.setAddAttributeKey(StringHelper.convertStringNull(fieldForm.getAddAttributeKey()));
        newsearchField.setAddAttributeType(StringHelper.convertStringNull(fieldForm.getAddAttributeType()));
        // The field is saved before BpseRun is updated, and the settings list passed on already
        // carries the new form parameters.
        searchFieldService.updateUMSearchField(newsearchField);
        updateBpseParaMap(oldFiled, newsearchField, searchFieldSettingList);
        // The result is a forward (redirect is false) to the list path with the id appended, for
        // example "<list path>?resourceId=42".
        String path = mapping.findForward(F_List).getPath() + "?resourceId=" + resourceId;
        return new ActionForward(path, false);  
    }
    
    /**
     *  根据新旧设置更新BpseRun中的参数映射
     */
    private void updateBpseParaMap(UMSearchField oldsearchField, UMSearchField newUMSearchField,List<UMSearchFieldSetting> searchFieldSettingList){
        // Element 0 is the per-key parameter map and element 1 is the display-word map; both go
        // unchanged to every updateToParaMap call.
        List<Map> lists = BpseOtherUtil.getParameterSaveMap(searchFieldSettingList);
        Map<String,List<String>> parameterSaveMap = lists.get(0);
        Map<String,String> showWordMap = lists.get(1);
        // Each of the five blocks is skipped when both the old and the new action are empty. It
        // acts only when the action or its compared settings changed: an emptied new action
        // deletes the old entry, anything else updates it. The add and add-submit blocks also
        // compare the attribute key and type.
        if(!oldsearchField.getAddDo().equals("") || !newUMSearchField.getAddDo().equals("")){
            if(!oldsearchField.getAddDo().equals(newUMSearchField.getAddDo()) || !oldsearchField.getAddDoParameter().equals(newUMSearchField.getAddDoParameter())
                    || !oldsearchField.getAddAttributeKey().equals(newUMSearchField.getAddAttributeKey()) || !oldsearchField.getAddAttributeType().equals(newUMSearchField.getAddAttributeType())){
                if(newUMSearchField.getAddDo().equals("")){
                   BpseRun.deleParaMap(oldsearchField.getAddDo(), oldsearchField.getAddDoParameter()); 
                 }else{
                     // Entries are addressed by the old action and parameter. Setting addDo from
                     // "" to "a.do" calls updateToParaMap with "", "" and "addFlag".
                     BpseRun.updateToParaMap(oldsearchField.getAddDo(), oldsearchField.getAddDoParameter(), "addFlag", 
                             newUMSearchField, parameterSaveMap, showWordMap); 
                 }
            }
        }
        // The update and update-submit blocks compare only the action and its parameter, so
        // changing the attribute or delete keys never triggers them.
        if(!oldsearchField.getUpdateDo().equals("") || !newUMSearchField.getUpdateDo().equals("")){
            if(!oldsearchField.getUpdateDo().equals(newUMSearchField.getUpdateDo()) || !oldsearchField.getUpdateDoParameter().equals(newUMSearchField.getUpdateDoParameter())){
                if(newUMSearchField.getUpdateDo().equals("")){
                    BpseRun.deleParaMap(oldsearchField.getUpdateDo(), oldsearchField.getUpdateDoParameter());     
                 }else{
                     BpseRun.updateToParaMap(oldsearchField.getUpdateDo(), oldsearchField.getUpdateDoParameter(), "saveFlag", 
                             newUMSearchField, parameterSaveMap, showWordMap); 
                 }
            }
        }
        // The delete block also reacts to a changed delete key, even when the action and parameter
        // are unchanged.
        if(!oldsearchField.getDeleteDo().equals("") || !newUMSearchField.getDeleteDo().equals("")){
            if(!oldsearchField.getDeleteDo().equals(newUMSearchField.getDeleteDo()) || 
                    !oldsearchField.getDeleteDoParameter().equals(newUMSearchField.getDeleteDoParameter())
                    || !oldsearchField.getDeletekey().equals(newUMSearchField.getDeletekey())){
                if(newUMSearchField.getDeleteDo().equals("")){
                    BpseRun.deleParaMap(oldsearchField.getDeleteDo(), oldsearchField.getDeleteDoParameter());    
                }else{
                    BpseRun.updateToParaMap(oldsearchField.getDeleteDo(), oldsearchField.getDeleteDoParameter(), "deleteFlag", 
                            newUMSearchField, parameterSaveMap, showWordMap); 
                }
            }
        }
        if(!oldsearchField.getAddSubmitDo().equals("") || !newUMSearchField.getAddSubmitDo().equals("")){
            if(!oldsearchField.getAddSubmitDo().equals(newUMSearchField.getAddSubmitDo()) || 
                    !oldsearchField.getAddSubmitDoParameter().equals(newUMSearchField.getAddSubmitDoParameter())
                    || !oldsearchField.getAddAttributeKey().equals(newUMSearchField.getAddAttributeKey())
                    || !oldsearchField.getAddAttributeType().equals(newUMSearchField.getAddAttributeType())){
                if(newUMSearchField.getAddSubmitDo().equals("")){
                    BpseRun.deleParaMap(oldsearchField.getAddSubmitDo(), oldsearchField.getAddSubmitDoParameter()); 
                }else{
                    BpseRun.updateToParaMap(oldsearchField.getAddSubmitDo(), oldsearchField.getAddSubmitDoParameter(), "addsubmit", 
                            newUMSearchField, parameterSaveMap, showWordMap); 
                }
            }
        }
        if(!oldsearchField.getUpdateSubmitDo().equals("") || !newUMSearchField.getUpdateSubmitDo().equals("")){
            if(!oldsearchField.getUpdateSubmitDo().equals(newUMSearchField.getUpdateSubmitDo()) || 
                    !oldsearchField.getUpdateSubmitDoParameter().equals(newUMSearchField.getUpdateSubmitDoParameter())){
                if(newUMSearchField.getUpdateSubmitDo().equals("")){
                    BpseRun.deleParaMap(oldsearchField.getUpdateSubmitDo(), oldsearchField.getUpdateSubmitDoParameter());
                }else{
                    BpseRun.updateToParaMap(oldsearchField.getUpdateSubmitDo(), oldsearchField.getUpdateSubmitDoParameter(), "savesubmit", 
                            newUMSearchField, parameterSaveMap, showWordMap); 
                }
            }
        }
    }

    public ISearchFieldService getSearchFieldService() {
        return searchFieldService;
    }

    public void setSearchFieldService(ISearchFieldService searchFieldService) {
        this.searchFieldService = searchFieldService;
    }

    /**
     * 将各字段名称设置成map
     */
    private Map getSettingMap(String resourceidFieldName, String indexTitleFieldName, String shortExplainFieldName,String indexContentFieldName,
            String lastmodifyDateFieldName, String creatorFieldName,String creatorCodeFieldName) {
        // Five roles map to a single column name and two map to lists, so readers of this map must
        // expect both value types.
        Map returnMap = new HashMap();
        returnMap.put("resourceid", resourceidFieldName);
        returnMap.put("indexTitle", indexTitleFieldName);
        returnMap.put("lastmodified", lastmodifyDateFieldName);
        returnMap.put("ownerName", creatorFieldName);
        returnMap.put("ownerId", creatorCodeFieldName);
        // Both list arguments must be non-null because split is called on them directly. For
        // example, "TITLE,SUMMARY" becomes ["TITLE","SUMMARY"].
        String[] shortExplain = shortExplainFieldName.split(",");
        String[] indexContent = indexContentFieldName.split(",");
        returnMap.put("shortExplain", Arrays.asList(shortExplain));
        returnMap.put("indexContent", Arrays.asList(indexContent));
        return returnMap;
    }

}
