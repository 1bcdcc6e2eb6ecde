/*
 * Shows and exports, for one role (orgtype "JS") or one user ("YG"), the processes that id has
 * rights on, together with the activity and route names granted in each. constructWfForm builds
 * one QueryWfForm row per process. To fill each row it calls formActivitynames and formRoutenames,
 * and each of those re-queries all of the id's rights and keeps only the entries for that process.
 * listWfRight puts the rows into the request; exportWfRight streams them as an .xls attachment,
 * laid out by exportExcel with JExcelApi. Within constructWfForm, the system-name lookup is reused
 * while consecutive processes share a system code.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.definition.web.struts.form.QueryWfForm;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 角色/用户流程权限Action
 */
public class WfOrgRightAction extends BaseStrutsAction {

    private WfeAdaptor wfeAdaptor = null;

    private UrmsAdaptor urmsAdaptor = null;

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
        this.wfeAdaptor = wfeAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * 机构节点流程权限list
     * 
     * wfright_list
     */
    public ActionForward listWfRight(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        // id is a role id or a user id, depending on orgtype.
        String id = request.getParameter("id");
        String orgtype = request.getParameter("orgtype");// JS,YG
        String showname = "";
        UmRole umrole = null;
        UmUser umuser = null;
        List list = new ArrayList();
        // Any orgtype other than "JS" or "YG" leaves an empty list and a blank showname.
        if (orgtype.equals("JS")) {
            umrole = urmsAdaptor.findRoleById(id);
            if (umrole != null) {
                // Passing "export" keeps the "\n\r" separators in the names; only "show" turns
                // them into <br>.
                list = this.constructWfForm(umrole.getRoleid(), "JS", "export");
                showname = umrole.getRolename();
            }
        }
        if (orgtype.equals("YG")) {
            umuser = urmsAdaptor.findUserById(id);
            if (umuser != null) {
                list = this.constructWfForm(umuser.getUserid(), "YG", "export");
                // The user's parent names are put in front of the user name, separated by a space.
                showname = umuser.getParentnames() + " " + umuser.getUsername();
            }
        }
        request.setAttribute("orgtype", orgtype);
        request.setAttribute("showname", showname);
        request.setAttribute("recordlist", list);
        return mapping.findForward("wfright_list");
    }

    /**
     * 导出
     */
    public ActionForward exportWfRight(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        String contentType = "";
        String id = request.getParameter("id");
        String orgtype = request.getParameter("orgtype");// JS,YG

        String showname = "";
        String title = "";
        String filename = "";
        UmRole umrole = null;
        UmUser umuser = null;
        List list = new ArrayList();
        if (orgtype.equals("JS")) {
            umrole = urmsAdaptor.findRoleById(id);
            if (umrole != null) {
                list = this.constructWfForm(umrole.getRoleid(), "JS", "export");
                showname = umrole.getRolename();
                // The title is the bare role or user name; it becomes the start of the download
                // file name.
                title = showname;
            }
        }
        if (orgtype.equals("YG")) {
            umuser = urmsAdaptor.findUserById(id);
            if (umuser != null) {
                list = this.constructWfForm(umuser.getUserid(), "YG", "export");
                showname = umuser.getParentnames() + " " + umuser.getUsername();
                title = umuser.getUsername();
            }
        }
        // The name is cut to its first 10 characters before encoding, so percent-encoding never
        // splits a character. The suffix is 7 characters long, so a 3-character title fits
        // exactly, while a 4-character title loses the suffix's last character.
        filename = title + "_流程操作权限";
        if (filename.length() > 10) {
            filename = filename.substring(0, 10);
        }
        // Encoded as UTF-8 URL form so that non-ASCII names can travel in the header; spaces
        // become '+'.
        filename = new String(URLEncoder.encode(filename, "utf-8"));
        try {
            contentType = "application/vnd.ms-excel;charset=GBK";

            response.setContentType(contentType);
            response.addHeader("Content-disposition", "attachment; filename=" + filename + ".xls");
            OutputStream fos = response.getOutputStream();

            // The workbook writes straight to the response stream, so no headers can change after
            // this point. The order is: fill the sheet, write, flush the stream, close the book.
            WritableWorkbook book = Workbook.createWorkbook(fos);
            // 泛性写报表方法
            exportExcel(book, list, showname, orgtype);
            // 写入输出流
            book.write();
            // 必须关闭book流
            fos.flush();
            book.close();
        }
        catch (Exception e) {
            // Export errors are printed here and passed on.
            e.printStackTrace();
            // Rethrown after printing so that the framework still sees the failure.
            throw e;
        }
        // On success null is returned and no forward happens, because the response body has
        // already been written.
        return null;
    }

    /**
     * 封装权限列表数据
     */
    private List constructWfForm(String id, String orgtype, String status) throws Exception {
        // 先取得所有的流程
        List result = new ArrayList();
        // These are the processes on which the given role or user has any right.
        Object[] processlist = wfeAdaptor.queryWfProcessByOrg(id, orgtype);
        if (processlist != null && processlist.length > 0) {
            UmSystem systemTmp = null;
            for (int i = 0; i < processlist.length; i++) {
                WfProcess wfprocess = (WfProcess) processlist[i];
                QueryWfForm queryWfForm = new QueryWfForm();
                // Caches the last system looked up. A repeated system code only reuses the lookup
                // when the processes are next to each other, and a null result causes a fresh
                // lookup on the next row.
                if (systemTmp == null || !systemTmp.getSyscode().equals(wfprocess.getSystemcode())) {
                    systemTmp = urmsAdaptor.findSystemsBySyscode(wfprocess.getSystemcode());
                }
                if (systemTmp != null) {
                    queryWfForm.setSysname(systemTmp.getSysname());
                }
                else {
                    // A row with no matching system gets an empty system name rather than null.
                    queryWfForm.setSysname("");
                }
                queryWfForm.setProcessname(wfprocess.getProcessname());
                // 对于环节名
                String activitiesname = this.formActivitynames(id, orgtype, wfprocess.getProcessid());
                // 对于路由
                String routesname = this.formRoutenames(id, orgtype, wfprocess.getProcessid());

                if (status.equals("show")) {
                    activitiesname = activitiesname.replaceAll("\n\r", "<br>");
                    routesname = routesname.replaceAll("\n\r", "<br>");
                }
                queryWfForm.setActivityname(activitiesname);
                queryWfForm.setRoutename(routesname);
                result.add(queryWfForm);
            }
            return result;
        }
        else {
            return result;
        }
    }

    /**
     * 构造环节字符串
     */
    private String formActivitynames(String id, String orgtype, String processid) throws Exception {
        String str = "";
        Pagelet activityPage = wfeAdaptor.queryWfActivityByOrg(id, orgtype);
        if (activityPage != null && activityPage.getPageList() != null) {
            for (int i = 0; i < activityPage.getPageList().length; i++) {
                // Each entry is a List holding [WfActivity, WfProcess]. Names for matching
                // processes are joined with "\n\r", e.g. "Draft" and "Approve" give
                // "Draft\n\rApprove".
                List objlist = (List) activityPage.getPageList()[i];
                WfActivity wfactivity = (WfActivity) objlist.get(0);
                WfProcess wfprocess = (WfProcess) objlist.get(1);
                if (wfprocess.getProcessid().equals(processid)) {
                    if (str.trim().length() == 0) {
                        str = wfactivity.getActivityname();
                    }
                    else {
                        str = str + "\n\r" + wfactivity.getActivityname();
                    }
                }
            }
            return str;
        }
        else {
            return str;
        }
    }

    /**
     * 构造路由字符串
     */
    private String formRoutenames(String id, String orgtype, String processid) throws Exception {
        String str = "";
        Pagelet routePage = wfeAdaptor.queryWfRouteByOrg(id, orgtype);
        if (routePage != null && routePage.getPageList() != null) {
            for (int i = 0; i < routePage.getPageList().length; i++) {
                List objlist = (List) routePage.getPageList()[i];
                WfRoute wfroute = (WfRoute) objlist.get(0);
                WfProcess wfprocess = (WfProcess) objlist.get(1);
                WfActivity wfactivity = (WfActivity) objlist.get(2);
                if (wfprocess.getProcessid().equals(processid)) {
                    if (str.trim().length() == 0) {
                        str = "(起始活动:" + wfactivity.getActivityname() + "->)" + wfroute.getRoutename();
                    }
                    else {
                        str = str + "\n\r" + "(起始活动:" + wfactivity.getActivityname() + "->)"
                                + wfroute.getRoutename();
                    }
                }
            }
            return str;
        }
        else {
            return str;
        }
    }

    /**
     * 导出Excel工作表
     * 
     * @param book 工作簿
     * @param list 结果集
     * @throws Exception
     */
    public void exportExcel(WritableWorkbook book, List list, String name, String orgtype)
            throws Exception {
        // 表格头文字
        String reportHead = "流程权限信息";
        // 标题文字
        String titleArray[] = { "序号", "所属系统", "流程名称", "环节名称", "路由名称", };
        // Layout: row 0 holds the report title, row 1 the current role or user, row 2 the column
        // headers, and data starts at row 3. The four cell formats differ only in size, weight,
        // alignment and wrap.
        WritableSheet sheet = null;
        int excelRowIndex = 0;
        int excelColIndex = 0;
        // 标题样式
        WritableFont Title = new WritableFont(WritableFont.TIMES, 14, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat titleFormat = new WritableCellFormat(Title);
        titleFormat.setAlignment(Alignment.LEFT);
        titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        // 字头样式
        WritableFont headerFont = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD,
                false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
        headerFormat.setAlignment(Alignment.CENTRE);
        headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        headerFormat.setWrap(true);
        // 说明字体
        WritableFont desp = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat headerFormat3 = new WritableCellFormat(desp);
        headerFormat3.setAlignment(Alignment.LEFT);
        headerFormat3.setVerticalAlignment(VerticalAlignment.CENTRE);
        headerFormat3.setBorder(Border.ALL, BorderLineStyle.THIN);
        headerFormat3.setWrap(true);

        // 内容样式
        WritableFont headerFont2 = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD,
                false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        WritableCellFormat headerFormat2 = new WritableCellFormat(headerFont2);
        headerFormat2.setAlignment(Alignment.CENTRE);
        headerFormat2.setVerticalAlignment(VerticalAlignment.CENTRE);
        headerFormat2.setBorder(Border.ALL, BorderLineStyle.THIN);
        headerFormat2.setWrap(true);
        // 生成工作表
        sheet = book.createSheet(reportHead, 0);
        excelRowIndex = 0;
        excelColIndex = 0;

        // 生成表头
        sheet.addCell(new Label(0, 0, reportHead, titleFormat));
        // Merges across titleArray.length - 1 = 4, so the title spans all five columns.
        sheet.mergeCells(0, 0, titleArray.length - 1, 0);
        excelRowIndex++;
        // "JS" gives the role label; any other orgtype gives the user label.
        String showname = "当前" + (orgtype.equals("JS") ? "角色" : "用户") + "：" + name;
        sheet.addCell(new Label(0, 1, showname, headerFormat3));
        sheet.mergeCells(0, 1, 4, 1);
        // 字头
        excelRowIndex++;
        excelColIndex = 0;
        // 设置列宽
        sheet.setColumnView(0, 10);
        sheet.setColumnView(1, 20);
        sheet.setColumnView(2, 20);
        sheet.setColumnView(3, 40);
        sheet.setColumnView(4, 40);
        // 创建表头标题
        for (int k = 0; k < titleArray.length; k++) {
            sheet.addCell(new Label(excelColIndex, excelRowIndex, titleArray[k], headerFormat));
            excelColIndex++;
        }
        // 创建表格
        excelRowIndex++;
        // With an empty or null list, the sheet keeps only its three heading rows.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                QueryWfForm tmpVO = (QueryWfForm) list.get(i);
                // 每次循环填充一行数据
                excelColIndex = 0;
                // 第一列
                sheet.addCell(new Label(excelColIndex, excelRowIndex, (i + 1) + "", headerFormat2));
                excelColIndex++;
                // 第二列
                sheet.addCell(new Label(excelColIndex, excelRowIndex, tmpVO.getSysname(),
                        headerFormat2));
                excelColIndex++;
                // 第三列
                sheet.addCell(new Label(excelColIndex, excelRowIndex, tmpVO.getProcessname(),
                        headerFormat2));
                excelColIndex++;
                // 第四列
                sheet.addCell(new Label(excelColIndex, excelRowIndex, tmpVO.getActivityname(),
                        headerFormat2));
                excelColIndex++;
                // 第五列
                sheet.addCell(new Label(excelColIndex, excelRowIndex, tmpVO.getRoutename(),
                        headerFormat2));
                excelColIndex++;

                excelRowIndex++;
            }
        }
    }
}
