/*
 * Struts dispatch actions that manage system configuration parameters (UmConfig): paged listing,
 * loading a form for a new or existing entry, saving, deleting selected ids, and an existence
 * check on a parameter code. They also export parameters to an Excel sheet with JXL and import
 * them back from an uploaded one. Every action reaches storage only through urmsAdaptor, so it
 * must be injected before any request runs. Export and import share one five-column layout (code,
 * name, value, show order, editable). In that layout the editable flag "Y" appears as "可", and any
 * other value is written as "否" or read back as "N".
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.ConfigForm;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmConfig;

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

/**
 * 配置参数管理
 */
public class ConfigAction extends BaseStrutsAction {

	/**
	 * 提供urmsAdaptor业务实现逻辑
	 */
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	/**
	 * Setter used for injection; every action method dereferences urmsAdaptor without a null
	 * check.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 系统参数列表
	 */
	public ActionForward listConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Either filter is null when its parameter is absent; both are passed unchanged to
		// queryConfigs with the page index and size from the base action.
		String cfgcode = request.getParameter("cfgcode");
		String cfgname = request.getParameter("cfgname");
		Pagelet configPagelet = urmsAdaptor.queryConfigs(cfgcode, cfgname,
				this.getPageIndex(request), this.getPageSize(request));

		// getPageList may return null, so the view gets an empty list instead; Arrays.asList gives
		// a fixed-size list over the array.
		Object[] obj = configPagelet.getPageList();
		List configsList = null;
		if (obj != null) {
			configsList = Arrays.asList(obj);
		}
		if (configsList == null) {
			configsList = new ArrayList();
		}
		request.setAttribute("configsList", configsList);
		// Both paging values are stored as strings by concatenating with "".
		request.setAttribute("pageSize", this.getPageSize(request) + "");
		request.setAttribute("totalRecord",
				configPagelet.getTotalRecord() + "");
		return mapping.findForward("config_list_child");
	}

	/**
	 * 编辑系统参数信息（新建或修改）
	 */
	public ActionForward editConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ConfigForm configsForm = (ConfigForm) form;
		String configId = request.getParameter("configid");

		// Title used only for a new entry; an existing entry replaces it with its stored name.
		String configname = "新建参数";
		// A missing or empty configid means a new entry: the form gets editable "Y" and a fresh
		// random GUID before anything is stored.
		if (configId == null || configId.equals("")) {
			configsForm.setEditable("Y");
			configsForm.setConfigid(GuidHelper.genRandomGUID());
		} else {
			UmConfig umConfig = urmsAdaptor.findConfigById(configId);
			BeanUtil.copyProperties(configsForm, umConfig);

			configname = configsForm.getCfgname();
			// For an existing entry the view's editable attribute comes from the stored record;
			// for a new entry only the form property is set.
			request.setAttribute("editable", umConfig.getEditable());
		}

		request.setAttribute("configname", configname);
		request.setAttribute("umConfig", configsForm);

		return mapping.findForward("config_form_child");
	}

	/**
	 * 保存系统参数信息
	 */
	public ActionForward saveConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ConfigForm configsForm = (ConfigForm) form;
		UmConfig umConfig = null;

		// isUpdate from the base action picks the path; an update reloads the stored record by the
		// form's configid and copies the form onto it before saving.
		if (isUpdate(request)) {
			String configId = configsForm.getConfigid();
			umConfig = urmsAdaptor.findConfigById(configId);
			
			BeanUtil.copyProperties(umConfig, configsForm);
			urmsAdaptor.updateConfig(umConfig);

			request.setAttribute("savaUmConfig", "savaSucceed");
		} else {
			umConfig = new UmConfig();
			BeanUtil.copyProperties(umConfig, configsForm);
			urmsAdaptor.createConfig(umConfig);
			request.setAttribute("savaUmConfig", "savaSucceed");
			configsForm.setTodo("update"); // 之后再保存即为修改
			configsForm.setConfigid(umConfig.getConfigid()); // 新保存参数存后的ID
		}

		// 编辑系统参数后显示编辑界面使用
		String configname = configsForm.getCfgname();
		request.setAttribute("configname", configname);
		// In the update path this reads the reloaded record, so umConfig must not come back null
		// from findConfigById.
		request.setAttribute("editable", umConfig.getEditable());

		return mapping.findForward("config_form_child");
	}

	/**
	 * 删除系统参数信息
	 */
	public ActionForward deleteConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ConfigForm configsForm = (ConfigForm) form;
		// A null id array deletes nothing; otherwise each id is deleted with its own adaptor call,
		// in array order.
		String[] ids = configsForm.getIdArray();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {

				urmsAdaptor.deleteConfigById(ids[i]);
			}
		}
		return mapping.findForward("config_list_child");
	}

	// 检查参数编码的有效性(是否已经存在)
	public ActionForward getCfgcodeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Answers an asynchronous check with the bare text "exist" or "notexist"; returning null
		// tells Struts not to forward.
		PrintWriter out = response.getWriter();
		String flag = "";

		UmConfig umConfig = urmsAdaptor.findConfigsByCfgcode(request
				.getParameter("cfgcode"));

		if (umConfig == null) {
			flag = "notexist";
		} else {
			flag = "exist";
		}
		out.print(flag);
		return null;
	}

	/**
	 * 导出参数
	 * 
	 * @throws Exception
	 */
	public ActionForward exportConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ConfigForm configsForm = (ConfigForm) form;

		// Headers must be set before the output stream is obtained; the file name is URL-encoded
		// as UTF-8.
		String contentType = "application/vnd.ms-excel;charset=GBK";
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("系统参数.xls", "UTF-8"));
		OutputStream fos = response.getOutputStream();
		String ids[] = configsForm.getIdArray();
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Next sheet row to write; row 0 holds the header.
		int indexconfig = 1;
		if (wwb != null) {
			WritableFont font = new jxl.write.WritableFont(
					WritableFont.createFont("GBK"), 10, WritableFont.BOLD);
			WritableCellFormat format = new WritableCellFormat(font);
			format.setAlignment(Alignment.CENTRE);

			WritableSheet wsConfig = wwb.createSheet("系统参数", 0);
			// Five headers; importConfigs only accepts a sheet with exactly this many columns,
			// read in this order.
			String[] wsConfCellHeader = { "配置编码", "配置名称", "配置值", "显示顺序",
					"可否修改" };
			for (int i = 0; i < wsConfCellHeader.length; i++) {
				Label labelconfigs = new Label(i, 0, wsConfCellHeader[i]);
				try {
					wsConfig.addCell(labelconfigs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Selected ids are exported in order, and an id whose record is not found adds no row
			// because indexconfig only advances on a hit; ids A, missing B, C fill rows 1 and 2.
			if (ids != null && ids.length > 0) {
				String conys[];
				for (int i = 0; i < ids.length; i++) {
					UmConfig umConfig = urmsAdaptor.findConfigById(ids[i]);
					if (umConfig != null) {
						conys = new String[5];
						conys[0] = umConfig.getCfgcode();
						conys[1] = umConfig.getCfgname();
						conys[2] = umConfig.getCfgvalue();
						conys[3] = StringHelper.objectToString(umConfig
								.getShoworder());
						String edit = umConfig.getEditable();
						// Only "Y" becomes "可"; null or any other value becomes "否".
						if ("Y".equals(edit)) {
							edit = "可";
						} else {
							edit = "否";
						}
						conys[4] = edit;
						for (int k = 0; k < conys.length; k++) {
							Label labelconys = new Label(k, indexconfig,
									conys[k]);
							try {
								wsConfig.addCell(labelconys);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						indexconfig++;
					}
				}
			} else { // 当导出的系统参数为空时 默认导出全部系统参数
				// With no selection, every parameter from listAllConfigs is exported.
				Pagelet pagelet = urmsAdaptor.listAllConfigs();
				Object[] oarray = pagelet.getPageList();
				if (oarray != null && oarray.length > 0) {
					String conys[];
					for (int i = 0; i < oarray.length; i++) {
						UmConfig umConfig = (UmConfig) oarray[i];
						if (umConfig != null) {
							conys = new String[5];
							conys[0] = umConfig.getCfgcode();
							conys[1] = umConfig.getCfgname();
							conys[2] = umConfig.getCfgvalue();
							conys[3] = StringHelper.objectToString(umConfig
									.getShoworder());
							String edit = umConfig.getEditable();
							if ("Y".equals(edit)) {
								edit = "可";
							} else {
								edit = "否";
							}
							conys[4] = edit;
							for (int k = 0; k < conys.length; k++) {
								Label labelconys = new Label(k, indexconfig,
										conys[k]);
								try {
									wsConfig.addCell(labelconys);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							indexconfig++;
						}
					}
				}
			}
		}
		// The workbook is written before the stream is flushed; the finally block closes the
		// workbook even when writing fails.
		try {
			wwb.write();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			wwb.close();
		}
		// The response body is already the spreadsheet, so no forward is returned.
		return null;
	}

	/**
	 * 导入参数到系统
	 * 
	 * @throws Exception
	 */
	public ActionForward importConfigs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		FileUploadForm fileUploadForm = (FileUploadForm) form;
		FormFile file = fileUploadForm.getFile();
		InputStream ins = file.getInputStream();
		// Parses the uploaded stream as an Excel workbook; only sheet 0 is read below.
		Workbook workbook = Workbook.getWorkbook(ins);

		// Maps a sheet name to its collected row errors for the import_result view.
		HashMap hm = new HashMap();
		NoticeMessages nm1 = new NoticeMessages();
		int impSuccessCount = 0;
		int impFailureCount = 0;

		try {
		if (workbook != null) {
			Cell[] cells;
			Sheet conySheet = workbook.getSheet(0);
			int columns = conySheet.getColumns();

			// Any column count other than 5 records one error carrying the actual count and
			// imports no rows.
			if (columns == 5) {
				// Row 0 is the header; i + 1 turns the zero-based row into the sheet's one-based
				// row number for error messages, so i = 1 is reported as row 2.
				for (int i = 1; i < conySheet.getRows(); i++) {
					cells = conySheet.getRow(i);

					String cfgcode = cellText(cells, 0);
					// Code, name and value are required, and they are checked in that order; the
					// first blank one records a single error, counts one failure and skips the
					// row.
					if (cfgcode == null || cfgcode.equals("")) {
						nm1.add("config.cfgcode", new ExcelError(i + 1, 1,
								"config.error.cfgcode"));
						impFailureCount++;
						continue;
					}

					String cfgname = cellText(cells, 1);
					if (cfgname == null || cfgname.equals("")) {
						nm1.add("config.cfgname", new ExcelError(i + 1, 2,
								"config.error.cfgname"));
						impFailureCount++;
						continue;
					}

					String cfgvalue = cellText(cells, 2);
					if (cfgvalue == null || cfgvalue.equals("")) {
						nm1.add("config.cfgvalue", new ExcelError(i + 1, 3,
								"config.error.cfgvalue"));
						impFailureCount++;
						continue;
					}

					// Upsert keyed by cfgcode: an existing record keeps its configid and is
					// overwritten, otherwise a new record gets a random GUID.
					UmConfig umConfig = urmsAdaptor.findConfigsByCfgcode(cfgcode);
					if (umConfig == null) {
						umConfig = new UmConfig();

						umConfig.setConfigid(GuidHelper.genRandomGUID());
						umConfig.setCfgcode(cfgcode);
						umConfig.setCfgname(cfgname);
						umConfig.setCfgvalue(cfgvalue);
						// Show order is converted from column 4's text by
						// StringHelper.convert2Float.
						umConfig.setShoworder(StringHelper
								.convert2Float(cellText(cells, 3)));

						String edit = cellText(cells, 4);
						// Only "可" maps to "Y"; blank or any other text maps to "N", the reverse
						// of the export mapping.
						if ("可".equals(edit)) {
							edit = "Y";
						} else {
							edit = "N";
						}
						umConfig.setEditable(edit);

						urmsAdaptor.createConfig(umConfig);
					} else {
						umConfig.setCfgcode(cfgcode);
						umConfig.setCfgname(cfgname);
						umConfig.setCfgvalue(cfgvalue);
						umConfig.setShoworder(StringHelper
								.convert2Float(cellText(cells, 3)));

						String edit = cellText(cells, 4);
						if ("可".equals(edit)) {
							edit = "Y";
						} else {
							edit = "N";
						}
						umConfig.setEditable(edit);

						urmsAdaptor.updateConfig(umConfig);
					}
					impSuccessCount++;
				}
			} else {
				nm1.add("config.columns", new ExcelError(1, 0,
						"config.error.columns", Integer.valueOf(columns)));
			}
			// The sheet's errors are attached only if at least one was recorded.
			if (nm1.size() > 0) {
				hm.put(conySheet.getName(), nm1);
			}
		}
		} finally {
		// Closes the upload stream and the workbook; a failure while closing is only printed.
		try {
			ins.close();
			workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

		// result holds two counts: rows imported and rows rejected.
		request.setAttribute("errorMap", hm);
		request.setAttribute("result",
				new int[] { impSuccessCount, impFailureCount });

		return mapping.findForward("import_result");
	}

	/**
	 * The row array may be shorter than the sheet's column count, so an index past its end yields
	 * ""; a row with cells only in columns 0 to 2 gives "" for k = 4.
	 */
	private static String cellText(Cell[] cells, int k) {
		return k < cells.length ? cells[k].getContents() : "";
	}
}
