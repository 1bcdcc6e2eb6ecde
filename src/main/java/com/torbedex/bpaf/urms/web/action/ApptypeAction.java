/*
 * Struts dispatch action that manages business types (apptypes) and their dynamic form fields:
 * listing, editing, saving and deleting them, exporting selected apptypes to an Excel sheet and
 * importing them back, and exporting or importing one apptype's field definitions as XML. Every
 * persistence call goes through the injected urmsAdaptor, and the workflow adaptor from
 * SpringHelper is asked whether an apptype has processes before it may be hidden. Page-rendering
 * methods put their results in request attributes and forward to a named view. Download and AJAX
 * methods write straight to the response and return null so Struts forwards nowhere. The Excel
 * column order and the XML attribute names are shared by each export and its import, so exported
 * files can be read back.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.FieldHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.urms.web.form.ApptypeForm;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmSystem;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ApptypeAction extends BaseStrutsAction {
	/**
	 * Set through the setter before any request is handled; every action method except the private
	 * helpers calls it.
	 */
	private UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * Description: 列出某个系统下所有动态表单的业务类型
	 */
	public ActionForward listApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The apptype and apptypename filters are trimmed when present, paging comes from the base
		// class helpers, and the logged-on user id is passed so the query can limit results to
		// that user.
		String syscode = request.getParameter("syscode");
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();
		String apptype = request.getParameter("apptype");
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		if (apptype != null) {
			apptype = apptype.trim();
		}
		String apptypename = request.getParameter("apptypename");
		if (apptypename != null) {
			apptypename = apptypename.trim();
		}
		Pagelet apptypePagelet = urmsAdaptor.queryApptypes(apptype,
				apptypename, getPageIndex(request), getPageSize(request),
				syscode, logonVO.getUserid());
		// A null page list becomes an empty list, so the view always receives a non-null
		// apptypesList.
		Object[] apptypes = apptypePagelet.getPageList();
		List apptypesList = null;
		if (apptypes != null)
			apptypesList = Arrays.asList(apptypes);
		if (apptypesList == null)
			apptypesList = new ArrayList();
		request.setAttribute("apptypesList", apptypesList);
		// Paging values are stored as strings, built by concatenating with "".
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", apptypePagelet.getTotalRecord()
				+ "");
		request.setAttribute("apptype", apptype);
		request.setAttribute("apptypename", apptypename);
		return mapping.findForward("apptype_list_child");
	}

	/**
	 * Description: 列出某个动态表单里所有的动态字段
	 */
	public ActionForward listFields(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String apptype = request.getParameter("apptype");
		List fieldList = null;
		// Fields are looked up by the apptype code from the request, and a null page list is again
		// turned into an empty list.
		Object[] obj = urmsAdaptor.queryFieldsByApptype(apptype).getPageList();
		if (obj != null) {
			fieldList = Arrays.asList(obj);
		}
		if (fieldList == null) {
			fieldList = new ArrayList();
		}
		request.setAttribute("fieldList", fieldList);
		return mapping.findForward("field_list_child");
	}

	/**
	 * Description: 弹出公共表单详细信息
	 */
	public ActionForward editApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ApptypeForm apptypesForm = (ApptypeForm) form;
		String apptypeId = request.getParameter("apptypeid");
		HttpSession session = request.getSession();

		LogonVO logonVO = WebHelper.getLogon(session);

		// A missing or empty apptypeid means create mode, taking syscode from the caller.
		// Otherwise the stored apptype is copied into the form and the mode becomes update.
		if (apptypeId == null || apptypeId.equals("")) {
			// 从父界面传过来的syscode
			String syscode = request.getParameter("syscode");
			apptypesForm.setSyscode(syscode);
			apptypesForm.setTodo("create");
		} else {
			UmApptype umApptype = urmsAdaptor.findApptypeById(apptypeId);
			BeanUtil.copyProperties(apptypesForm, umApptype);
			apptypesForm.setTodo("update");
		}

		// canHidden是用来控制是否显示隐藏业务，如果该业务有流程，则不能隐藏
		boolean canHidden = true;

		// In create mode the form's apptype is usually null, so the workflow check is skipped and
		// hiding stays allowed. Any process returned for the code turns canHidden off.
		String apptype = apptypesForm.getApptype();
		if (apptype != null) {
			WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
			Object[] objs = wfeAdaptor.queryProcessByApptype(apptype);
			if (objs != null && objs.length > 0) {
				canHidden = false;
			}
		}

		// 找出系统列表
		Object[] systems = urmsAdaptor
				.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		List systemList = null;
		if (systems != null)
			systemList = Arrays.asList(systems);
		if (systemList == null)
			systemList = new ArrayList();
		request.setAttribute("systemList", systemList);

		// The form itself, not an entity, is exposed as umApptype for the view.
		request.setAttribute("umApptype", apptypesForm);
		request.setAttribute("canHidden", canHidden);
		return mapping.findForward("apptype_form_child");
	}

	/**
	 * Description: 保存公共表单
	 */
	public ActionForward saveApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ApptypeForm apptypesForm = (ApptypeForm) form;
		UmApptype umApptype = null;
		boolean canHidden = true;
		// Update path: the stored entity is loaded by the form's apptypeid and then overwritten by
		// the form's properties.
		if (isUpdate(request)) {
			String apptypeId = apptypesForm.getApptypeid();
			umApptype = urmsAdaptor.findApptypeById(apptypeId);

			// 检查业务类型是否有定义工作流，如果有工作流，则不能隐藏业务
			WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
			Object[] objs = wfeAdaptor.queryProcessByApptype(umApptype
					.getApptype());
			// Hidden is forced to "N" on the form before the copy below, so the saved entity can
			// never be hidden while processes exist for its code.
			if (objs != null && objs.length > 0) {
				// 已经存在工作流了，不允许隐藏业务
				apptypesForm.setHidden("N");
				canHidden = false;
			}

			// Form-to-entity copy; it must run after the hidden override, or the submitted hidden
			// value would be saved.
			BeanUtil.copyProperties(umApptype, apptypesForm);
			urmsAdaptor.updateApptype(umApptype);
			request.setAttribute("savaUmApptype", "savaSucceed");

		} else {
			// Create path: a fresh entity is filled from the form and handed to createApptype.
			umApptype = new UmApptype();
			BeanUtil.copyProperties(umApptype, apptypesForm);
			urmsAdaptor.createApptype(umApptype);
			request.setAttribute("savaUmApptype", "savaSucceed");
			// The form switches to update mode and takes the entity's id after creation, so a
			// second submit of the redisplayed form updates this record instead of creating
			// another.
			apptypesForm.setTodo("update");
			apptypesForm.setApptypeid(umApptype.getApptypeid());
		}

		String apptype = apptypesForm.getApptype();

		HttpSession session = request.getSession();

		LogonVO logonVO = WebHelper.getLogon(session);

		// 找出系统列表
		Object[] systems = urmsAdaptor
				.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		List systemList = null;
		if (systems != null)
			systemList = Arrays.asList(systems);
		if (systemList == null)
			systemList = new ArrayList();

		request.setAttribute("systemList", systemList);
		// canHidden stays true on the create path because no workflow check is made there.
		request.setAttribute("canHidden", canHidden);

		return mapping.findForward("apptype_form_child");
	}

	/**
	 * Description: 查找业务编码是否已经存在
	 */
	public ActionForward getApptypeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// AJAX check that writes only the plain text "exist" or "notexist" to the response body,
		// based on a lookup by apptype code.
		PrintWriter out = response.getWriter();
		String str = "";
		UmApptype umApptype = urmsAdaptor.findApptypeByApptype(request
				.getParameter("apptype"));
		if (umApptype == null)
			str = "notexist";
		else
			str = "exist";
		out.print(str);
		// Returning null tells Struts the response is already complete.
		return null;
	}

	/**
	 * Description: 删除公共表单
	 */
	public ActionForward deleteApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ApptypeForm apptypesForm = (ApptypeForm) form;
		// Each selected id is deleted one at a time; a null id array deletes nothing.
		String[] ids = apptypesForm.getIdArray();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				urmsAdaptor.deleteApptypeById(ids[i]);
			}
		}
		// 删除后直接显示list页面
		return mapping.findForward("apptype_list_child");
	}

	/**
	 * Description: 系统的业务树
	 */
	public ActionForward apptypeSystemTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception { // 找出系统列表

		HttpSession session = request.getSession();

		LogonVO logonVO = WebHelper.getLogon(session);
		Object[] systems = urmsAdaptor
				.queryViewRoleSystems(logonVO.getUserid()).getPageList();

		List systemList = null;
		if (systems != null)
			systemList = Arrays.asList(systems);
		if (systemList == null)
			systemList = new ArrayList();

		request.setAttribute("systemList", systemList);

		// 找出所有业务类型
		Object[] apptype = urmsAdaptor.listAllApptypes().getPageList();

		List apptypeList = null;
		if (apptype != null)
			apptypeList = Arrays.asList(apptype);
		if (apptypeList == null)
			apptypeList = new ArrayList();

		request.setAttribute("apptypeList", apptypeList);
		return mapping.findForward("apptype_tree");
	}

	/**
	 * Null becomes "", anything else its string form, e.g. Float 2.0 gives "2.0".
	 */
	private String nul2str(Object obj) {
		if (obj == null)
			return "";
		else
			return obj + "";
	}

	private Float parseFloat(Object obj) {
		// Default show order of 100, used when the value is null or cannot be parsed; e.g. "2.5"
		// gives 2.5, while "abc" prints a stack trace and gives 100.
		Float ret = new Float(100);
		if (obj != null) {
			try { // 转换显示顺序
				ret = new Float(obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Description:保存动态字段
	 */
	public ActionForward saveField(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The field is built only from raw request parameters. Each absent parameter becomes ""
		// through nul2str, and the form bean is not used.
		UmField field = new UmField();

		field.setFieldid(nul2str(request.getParameter("fieldid")));
		field.setApptype(nul2str(request.getParameter("apptype")));
		field.setSyscode(nul2str(request.getParameter("syscode")));
		field.setFieldcode(nul2str(request.getParameter("fieldcode")));
		field.setFieldname(nul2str(request.getParameter("fieldname")));
		field.setValidatetype(nul2str(request.getParameter("validatetype")));
		field
				.setEnableinfotip(nul2str(request
						.getParameter("enableinfotip")));
		field.setInfotip(nul2str(request.getParameter("infotip")));
		field.setEnableerrortip(nul2str(request
				.getParameter("enableerrortip")));
		field.setErrortip(nul2str(request.getParameter("errortip")));
		field.setPrefix(nul2str(request.getParameter("prefix")));
		field.setStatus(nul2str(request.getParameter("status")));
		// Full-width colons in the attributes text are replaced with "#" before storing.
		field.setAttributes(nul2str(request.getParameter("attributes"))
				.replace("：", "#"));
		field.setSigned(nul2str(request.getParameter("signed")));
		// Show order falls back to 100 when missing or not numeric (see parseFloat).
		field.setShoworder(parseFloat(request.getParameter("showorder")));

		// isUpdate from the base class, not the presence of fieldid, decides between update and
		// create.
		if (isUpdate(request)) {
			urmsAdaptor.updateField(field);
		} else {
			urmsAdaptor.createField(field);
		}
		// No forward: the caller gets an empty response body.
		return null;
	}

	/**
	 * Description:编辑动态字段
	 */
	public ActionForward editField(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// All three parameters are normalised to "" so the empty check on fieldid cannot hit null.
		String apptype = nul2str(request.getParameter("apptype"));
		String fieldid = nul2str(request.getParameter("fieldid"));
		String syscode = nul2str(request.getParameter("syscode"));
		UmField field = null;
		if (fieldid.length() == 0) { // 新增字段
			field = new UmField();
			// A new field gets its id here, before it is ever saved, so the form already carries
			// the id that saveField will store.
			field.setFieldid(GuidHelper.genRandomGUID());
			field.setApptype(apptype);
			field.setSyscode(syscode);
		} else { // 修改字段
			field = urmsAdaptor.findFieldById(fieldid);
		}
		request.setAttribute("field", field);
		return mapping.findForward("field_form_child");
	}

	/**
	 * Description: 删除动态字段
	 */
	public ActionForward deleteFields(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// All checked fieldid values are deleted in one adaptor call, and the field list view is
		// shown afterwards.
		String[] ids = request.getParameterValues("fieldid");
		urmsAdaptor.deleteFields(ids);
		return mapping.findForward("field_list_child");
	}

	/**
	 * Description: 导出动态表单
	 */
	public ActionForward exportApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ApptypeForm apptypesForm = (ApptypeForm) form;
		// Excel download: the content type declares GBK, and the attachment file name is
		// URL-encoded as UTF-8 with ".xls" appended.
		String contentType = "application/vnd.ms-excel;charset=GBK";
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("业务类型", "UTF-8") + ".xls");
		OutputStream fos = response.getOutputStream();

		String[] ids = apptypesForm.getIdArray();
		// Without selected ids no workbook is created, and the download body stays empty.
		if (ids != null) {
			WritableWorkbook wwb = null;
			try {
				wwb = Workbook.createWorkbook(fos);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// Data rows start at 1 because row 0 holds the header.
			int indexapptype = 1;// 应用表单记录行号
			if (wwb != null) {

				WritableFont font = new WritableFont(WritableFont
						.createFont("GBK"), 10, WritableFont.BOLD);
				WritableCellFormat format = new WritableCellFormat(font);
				format.setAlignment(Alignment.CENTRE);
				// Both the sheet name and the header labels are fixed Chinese text.
				WritableSheet wsApptype = wwb.createSheet("业务类型", 0);

				// 业务列表sheet
				String[] wsAppCellHeader = { "业务名称", "业务编码", "链接地址", "表单地址", "所属系统", "显示顺序", "备注" };
				// Header row: seven labels in columns 0 to 6, in the same order the data array
				// fills below.
				for (int i = 0; i < wsAppCellHeader.length; i++) {
					Label labelapptypes = new Label(i, 0, wsAppCellHeader[i]);
					try {
						wsApptype.addCell(labelapptypes);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 动态应用表单列表
				for (int i = 0; i < ids.length; i++) {
					// Ids that no longer resolve are skipped without taking up a row.
					UmApptype apptype = urmsAdaptor.findApptypeById(ids[i]);
					if (apptype == null)
						continue;
					// Column order is name, code, url, docurl, system name, show order, memo.
					// importApptypes reads the same order and resolves column 4 back by system
					// name.
					String[] apptypes = new String[7];
					apptypes[0] = apptype.getApptypename();
					apptypes[1] = apptype.getApptype();
					apptypes[2] = apptype.getUrl();
					apptypes[3] = apptype.getDocurl();

					// 业务所属系统
					String syscode = apptype.getSyscode();
					// The system name stays null when no system matches the syscode, and becomes
					// "" when the system has no name.
					UmSystem system = urmsAdaptor.findSystemsBySyscode(syscode);
					String systemname = null;
					if (system != null) {
						systemname = system.getSysname();
						systemname = (systemname == null) ? "" : systemname;
					}
					apptypes[4] = systemname;
					// Show order is written as text via string concatenation, e.g. 3.0 becomes
					// "3.0".
					apptypes[5] = apptype.getShoworder() + "";
					apptypes[6] = apptype.getMemo();

					for (int k = 0; k < apptypes.length; k++) {
						Label labelapps = new Label(k, indexapptype,
								apptypes[k]);
						try {
							wsApptype.addCell(labelapps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The row index advances only for written records. With ids A, B, C where B is
					// missing, A goes to row 1 and C to row 2.
					indexapptype++;
				}

			}
			try {
				// Writing must come before close(), which runs in finally even when the write
				// fails; the exception is rethrown after logging.
				wwb.write();
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				wwb.close();
			}
		}
		return null;
	}

	/**
	 * 导入业务类型
	 */
	public ActionForward importApptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Excel import of apptypes from the uploaded file's first sheet. Each data row is either
		// created or used to update the apptype with the same code, and each row counts as one
		// success or one failure.
		FileUploadForm fileUploadForm = (FileUploadForm) form;
		FormFile file = fileUploadForm.getFile();
		InputStream ins = file.getInputStream();
		Workbook workbook = null;
		// Error messages are grouped per sheet name for the import_result view.
		HashMap<String, NoticeMessages> hm = new HashMap<String, NoticeMessages>();
		NoticeMessages nm1 = new NoticeMessages();
		int impSuccessCount = 0;// 导入成功记录数
		int impFailureCount = 0;// 导入失败记录数
		try {
		// Only sheet 0 is read; other sheets are ignored.
		workbook = Workbook.getWorkbook(ins);
		if (workbook != null) {
			Sheet apptypeSheet = workbook.getSheet(0);

			// 读取业务类型
			int rows = apptypeSheet.getRows();
			// A column count other than 7 records one error for row 1 carrying the actual count,
			// and no rows are imported.
			int columns = apptypeSheet.getColumns();
			// 判断列数，防止导入数据列数不匹配
			if (columns != 7) { // 列数不匹配
				nm1.add("apptype.columns", new ExcelError(1, 0,
						"apptype.error.columns", columns));
			} else {
				// Row 0 is the header. Errors report i + 1 so row numbers are 1-based as shown in
				// a spreadsheet, e.g. sheet index 3 is reported as row 4.
				for (int i = 1; i < rows; i++) {
					Cell[] cells = apptypeSheet.getRow(i);
					// A row can have fewer cells than the sheet's column count, so every cell read
					// below is guarded by cellnum.
					int cellnum = cells.length;
					// 业务名称
					String apptypename = cellnum > 0 ? cells[0].getContents() : "";
					// An empty name (column 1) fails the row before any lookup.
					if (apptypename == null || apptypename.equals("")) { // 必填
						nm1.add("apptype.apptypename",
								new ExcelError(i + 1, 1,
										"apptype.error.apptypename"));
						impFailureCount += 1;
						continue;
					}
					// 业务编码
					String apptype = cellnum > 1 ? cells[1].getContents() : "";
					// An empty code (column 2) fails the row; the code is the key that decides
					// between insert and update.
					if (apptype == null || apptype.equals("")) { // 必填
						nm1.add("apptype.apptype", new ExcelError(i + 1, 2,
								"apptype.error.apptype"));
						impFailureCount += 1;
						continue;
					}
					// 业务编码是否已经存在
					UmApptype umApptype = urmsAdaptor
							.findApptypeByApptype(apptype);
					// No apptype with this code exists, so a new one is built with a fresh GUID.
					if (umApptype == null) {// 不存在记录，插入
						umApptype = new UmApptype();
						umApptype.setApptypeid(GuidHelper.genRandomGUID());
						umApptype.setApptypename(apptypename);
						umApptype.setApptype(apptype);
						if (cellnum >= 3)
							umApptype.setUrl(cells[2].getContents());
						if (cellnum >= 4)
							umApptype.setDocurl(cells[3].getContents());

						String systemname = null;
						if (cellnum >= 5) // 业务所属系统
							systemname = cells[4].getContents();
						// The system name is trimmed and then resolved by name, not by code. A
						// missing cell becomes "" before the lookup.
						systemname = (systemname == null) ? "" : systemname
								.trim();
						UmSystem umSystem = urmsAdaptor
								.findSystemBySysname(systemname);
						String syscode = "";
						// An unknown system fails the row and skips createApptype, so nothing
						// partial is saved.
						if (umSystem == null) { // 系统名称在系统里不存在
							nm1.add("apptype.sysnoexist", new ExcelError(i + 1,
									5, "apptype.error.sysnoexist"));
							impFailureCount += 1;
							continue;
						} else {
							syscode = umSystem.getSyscode();
							umApptype.setSyscode(syscode);
						}

						// Show order is converted with StringHelper.convert2Float only when the
						// sixth cell exists.
						if (cellnum >= 6)
							umApptype.setShoworder(StringHelper
									.convert2Float(cells[5].getContents()));

						// Memo is set only when the row has all seven cells.
						if (cells.length == 7)
							umApptype.setMemo(cells[6].getContents());

						urmsAdaptor.createApptype(umApptype);
					} else { // 存在记录，更新
						// An existing apptype is updated in place under the same cell rules. Its
						// id is kept, and any cell a short row lacks leaves the stored value
						// unchanged.
						umApptype.setApptypename(apptypename);
						umApptype.setApptype(apptype);
						if (cellnum >= 3)
							umApptype.setUrl(cells[2].getContents());
						if (cellnum >= 4)
							umApptype.setDocurl(cells[3].getContents());

						String systemname = null;
						if (cellnum >= 5) // 业务所属系统
							systemname = cells[4].getContents();
						systemname = (systemname == null) ? "" : systemname
								.trim();
						UmSystem umSystem = urmsAdaptor
								.findSystemBySysname(systemname);
						String syscode = "";
						if (umSystem == null) { // 系统名称在系统里不存在
							nm1.add("apptype.sysnoexist", new ExcelError(i + 1,
									5, "apptype.error.sysnoexist"));
							impFailureCount += 1;
							continue;
						} else {
							syscode = umSystem.getSyscode();
							umApptype.setSyscode(syscode);
						}

						if (cellnum >= 6)
							umApptype.setShoworder(StringHelper
									.convert2Float(cells[5].getContents()));

						if (cells.length == 7)
							umApptype.setMemo(cells[6].getContents());

						urmsAdaptor.updateApptype(umApptype);
					}

					// Reached only after a create or update; every skipped row has already been
					// counted as a failure.
					impSuccessCount += 1;
				}
			}
			// 如果有异常信息，放入到hashmap中
			if (nm1.size() > 0)
				hm.put(apptypeSheet.getName(), nm1);
		}
		} finally {
		// The upload stream and the workbook are closed even when parsing throws; close errors are
		// only printed.
		try {
			ins.close();
			if (workbook != null)
				workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		// result is a two-element array: {successCount, failureCount}, e.g. {5, 2} for five saved
		// rows and two rejected rows.
		request.setAttribute("errorMap", hm);
		request.setAttribute("result", new int[] { impSuccessCount,
				impFailureCount });
		return mapping.findForward("import_result");
	}

	/**
	 * Description:导出动态表单xml
	 */
	public ActionForward exportXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// XML download of every field of one apptype, as a "form" root holding one "field" element
		// per field.
		String contentType = "text/xml;charset=UTF-8";
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("form.xml", "UTF-8"));
		OutputStream fos = response.getOutputStream();

		String apptypeid = request.getParameter("apptypeid");
		UmApptype apptype = urmsAdaptor.findApptypeById(apptypeid);
		// Fields are looked up by the apptype's code, not by its id.
		Pagelet pagelet = urmsAdaptor.queryFieldsByApptype(apptype.getApptype());
		Object[] fieldList = pagelet.getPageList();

		Document doc = new Document();
		Element root = new Element("form");
		doc.setRootElement(root);
		for (Object object : fieldList) {
			UmField field = (UmField) object;
			String fieldname = nul2str(field.getFieldname());
			String fieldcode = nul2str(field.getFieldcode());
			String validatetype = nul2str(field.getValidatetype());
			String attributes = nul2str(field.getAttributes());
			String status = nul2str(field.getStatus());
			String enableerrortip = nul2str(field.getEnableerrortip());
			String errortip = nul2str(field.getErrortip());
			String enableinfotip = nul2str(field.getEnableinfotip());
			String infotip = nul2str(field.getInfotip());
			String prefix = nul2str(field.getPrefix());
			String signed = nul2str(field.getSigned());
			// Optional rule values come from the field's attributes text via FieldHelper.
			String regexp = FieldHelper.getAttribute(field, "regexp");
			String precise = FieldHelper.getAttribute(field, "precise");
			String format = FieldHelper.getAttribute(field, "format");
			String to = FieldHelper.getAttribute(field, "to");
			String theValue = FieldHelper.getAttribute(field, "theValue");
			String opt = FieldHelper.getAttribute(field, "opt");
			String min = FieldHelper.getAttribute(field, "min");
			String max = FieldHelper.getAttribute(field, "max");
			String accept = FieldHelper.getAttribute(field, "accept");
			Element e = new Element("field");
			e.setAttribute("name", fieldcode);
			e.setAttribute("text", fieldname);
			e.setAttribute("validateType", validatetype);
			e.setAttribute("status",status);
			e.setAttribute("enableErrorTip",enableerrortip);
			e.setAttribute("errorTip",errortip);
			e.setAttribute("enableInfoTip",enableinfotip);
			e.setAttribute("infoTip",infotip);
			e.setAttribute("prefix",prefix);
			// Optional attributes are written only when non-empty; importXML rebuilds the
			// attributes text from exactly these names.
			if(!"".equals(regexp))
				e.setAttribute("regexp",regexp);
			if(!"".equals(precise))
				e.setAttribute("precise",precise);
			if(!"".equals(format))
				e.setAttribute("format",format);
			if(!"".equals(to))
				e.setAttribute("to",to);
			if(!"".equals(theValue))
				e.setAttribute("theValue",theValue);
			if(!"".equals(opt))
				e.setAttribute("opt",opt);
			if(!"".equals(min))
				e.setAttribute("min",min);
			if(!"".equals(max))
				e.setAttribute("max",max);
			if(!"".equals(accept))
				e.setAttribute("accept",accept);
			root.addContent(e);
		}
		try {
			XMLOutputter serializer = new XMLOutputter();
			// Pretty-printed UTF-8 output to match the declared content type; serialization errors
			// are printed and the method still returns null.
			Format format = Format.getPrettyFormat();
			format.setEncoding("UTF-8");
			serializer.setFormat( format);//设置编辑格式信息
			serializer.output(doc, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Description: 业务单据导入xml
	 */
	public ActionForward importXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Replaces all fields of the apptype given by apptypeid with the "field" elements of the
		// uploaded XML file, and takes apptype and syscode from the stored apptype.
		FileUploadForm fileUploadForm = (FileUploadForm) form;
		FormFile file = fileUploadForm.getFile();
		String apptypeid = request.getParameter("apptypeid");
		UmApptype umApptype = urmsAdaptor.findApptypeById(apptypeid);
		String apptype = umApptype.getApptype();
		String syscode = umApptype.getSyscode();
		// 读取XML，并转换成Document对象
		Document doc = null;
		InputStream is = null;

		try {
			// External general entities, external parameter entities and external DTD loading are
			// turned off before parsing the upload.
			SAXBuilder PrintSaxBuilder = new SAXBuilder();
			// 禁止解析外部实体
			PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			PrintSaxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			is = file.getInputStream();
			doc = PrintSaxBuilder.build(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 文件无法解析
		if (doc == null) {
			// A file that cannot be parsed returns here, before any existing field is deleted.
			return null;
		}
		// root
		Element root = doc.getRootElement();
		// Only direct "field" children of the root are read. After this point the apptype's old
		// fields are deleted and the list replaces them completely.
		List list = root.getChildren("field");
		// 未找到相应节点
		if (list == null) {
			return null;
		}
		// 删除原来所有记录
		urmsAdaptor.deleteFieldsByApptype(apptype);
		// 循环取得field值并保存到数据库中
		for (int i = 0; i < list.size(); i++) {
			// Each element becomes a brand-new field with its own GUID; missing XML attributes
			// become values through StringHelper.doWithNull.
			Element eField = (Element) list.get(i);
			String code = StringHelper.doWithNull(eField.getAttributeValue("name"));
			String name = StringHelper.doWithNull(eField.getAttributeValue("text"));
			String validateType = StringHelper.doWithNull(eField.getAttributeValue("validateType"));
			String min = StringHelper.doWithNull(eField.getAttributeValue("min"));
			String max = StringHelper.doWithNull(eField.getAttributeValue("max"));
			String enableErrorTip = StringHelper.doWithNull(eField.getAttributeValue("enableErrorTip"));
			String precise = StringHelper.doWithNull(eField.getAttributeValue("precise"));
			String theValue = StringHelper.doWithNull(eField.getAttributeValue("theValue"));
			String opt = StringHelper.doWithNull(eField.getAttributeValue("opt"));
			String regexp = StringHelper.doWithNull(eField.getAttributeValue("regexp"));
			String format = StringHelper.doWithNull(eField.getAttributeValue("format"));
			String to = StringHelper.doWithNull(eField.getAttributeValue("to"));
			String accept = StringHelper.doWithNull(eField.getAttributeValue("accept"));
			String status = StringHelper.doWithNull(eField.getAttributeValue("status"));
			String enableInfoTip = StringHelper.doWithNull(eField.getAttributeValue("enableInfoTip"));
			String errorTip = StringHelper.doWithNull(eField.getAttributeValue("errorTip"));
			String infoTip = StringHelper.doWithNull(eField.getAttributeValue("infoTip"));
			String prefix = StringHelper.doWithNull(eField.getAttributeValue("prefix"));
			// prefix and enableInfoTip default to "N" unless exactly "Y", while enableErrorTip
			// defaults to "Y" unless exactly "N".
			prefix = ("Y".equals(prefix))?"Y":"N";
			enableInfoTip = ("Y".equals(enableInfoTip))?"Y":"N";
			enableErrorTip = ("N".equals(enableErrorTip))?"N":"Y";
			// Non-empty rule values are joined as " name=value;" pieces, e.g. regexp "\d+" and min
			// "1" give " regexp=\d+; min=1;".
			String attributes = "";
			if(!"".equals(regexp))
				attributes += " regexp="+regexp+";";
			if(!"".equals(precise))
				attributes += " precise="+precise+";";
			if(!"".equals(format))
				attributes += " format="+format+";";
			if(!"".equals(to))
				attributes += " to="+to+";";
			if(!"".equals(theValue))
				attributes += " theValue="+theValue+";";
			if(!"".equals(opt))
				attributes += " opt="+opt+";";
			if(!"".equals(min))
				attributes += " min="+min+";";
			if(!"".equals(max))
				attributes += " max="+max+";";
			if(!"".equals(accept))
				attributes += " accept="+accept+";";
			// The trailing ";" is dropped, so the example becomes " regexp=\d+; min=1". An empty
			// result is stored as "".
			if(!"".equals(attributes))
				attributes =attributes.substring(0, attributes.length() - 1);
			
			UmField field = new UmField();
			field.setFieldid(GuidHelper.genRandomGUID());
			field.setApptype(apptype);
			field.setSyscode(syscode);
			field.setFieldcode(code);
			field.setFieldname(name);
			field.setEnableerrortip(enableErrorTip);
			field.setEnableinfotip(enableInfoTip);
			field.setErrortip(errorTip);
			field.setInfotip(infoTip);
			field.setPrefix(prefix);
			// Status is set only when the XML provides one; otherwise the new field's default is
			// left in place.
			if(!"".equals(status))
				field.setStatus(status);
			// Show order follows document order: the first field gets 0, the second 1, and so on.
			field.setShoworder(new Float(i));
			// Signed is always "N" for imported fields, because exportXML does not write it.
			field.setSigned("N");
			field.setValidatetype(validateType);
			field.setAttributes(attributes);
			urmsAdaptor.createField(field);
		}
		// No forward: the import reports nothing back, even on success.
		return null;
	}
}
