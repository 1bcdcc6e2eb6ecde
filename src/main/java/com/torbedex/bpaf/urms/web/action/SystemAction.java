/*
 * Serves the web pages that list, edit, save, check, delete, export and import system records
 * (UmSystem), with every read and write going through the injected UrmsAdaptor. A record's host is
 * one comma-separated string of five address segments in which "0" marks an empty slot. The edit
 * and export paths split it into five address fields, and the save and import paths join the
 * fields back into one string. Every path that writes records, except the comeback branch when no
 * record matches, then clears the cached results of URMSConfig's getSystem method so later lookups
 * see the change.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.NoticeMessages;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.vo.ExcelError;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.FileUploadForm;
import com.torbedex.bpaf.urms.web.form.SystemForm;
import com.torbedex.urms.common.helper.Pagelet;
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
 * Each action method returns either a named forward or null; the methods that return null write
 * the response body themselves.
 */
public class SystemAction extends BaseStrutsAction {
	/** urmsAdaptor */
	UrmsAdaptor urmsAdaptor;

	/**
	 * @return the urmsAdaptor
	 */
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	/**
	 * @param urmsAdaptor
	 *            the urmsAdaptor to set
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		// No action method checks this field for null, so the adaptor must be injected before the
		// first request is handled.
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 列出所有系统
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward listSystems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 获取当前页码数
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null ? "1" : pageIndex.trim());

		// 系统编码、系统名称
		String syscode = request.getParameter("syscode");
		String sysname = request.getParameter("sysname");
		// 查询系统列表
		Pagelet systemPagelet = urmsAdaptor.querySystems(syscode, sysname,
				getPageIndex(request), getPageSize(request));
		List systemsList = null;
		Object obj[] = systemPagelet.getPageList();
		// An empty page from the adaptor (null array) becomes an empty list, so the view always
		// receives a non-null systemsList; Arrays.asList gives a fixed-size view of the returned
		// array.
		if (obj != null) {
			systemsList = Arrays.asList(obj);
		}
		if (systemsList == null) {
			systemsList = new ArrayList();
		}
		request.setAttribute("systemsList", systemsList);

		// Both counts are stored as strings by concatenating with an empty string.
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", systemPagelet.getTotalRecord() + "");
		// The search terms are echoed back, possibly null, so the filter fields keep what the user
		// typed.
		request.setAttribute("syscode", syscode);
		request.setAttribute("sysname", sysname);

		return mapping.findForward("system_list_child");
	}

	/**
	 * 编辑系统
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward editSystems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		SystemForm systemsForm = (SystemForm) form;
		String systemId = request.getParameter("systemid");

		// A non-empty systemid parameter means an existing record is being edited; otherwise the
		// form is prepared for a new system.
		if (systemId != null && !systemId.equals("")) {
			// 根据系统GUID查询系统
			UmSystem umSystem = urmsAdaptor.findSystemById(systemId);
			// The form is the first argument here, the reverse of the order saveSystems uses,
			// because data flows from the stored record into the form.
			BeanUtil.copyProperties(systemsForm, umSystem);

			String host = umSystem.getHost();
			// A missing host is treated as five empty slots, so all five address fields come out
			// blank.
			host = host == null ? "0,0,0,0,0" : host.trim();
			// 将主机地址分为5段加在相应的textfiled中
			String hosts[] = host.split(",");
			int length = hosts.length;
			for (int j = length; j < 5; j++) {
				host = host + ",0";
			}
			hosts = host.split(",");
			String address1 = hosts[0];
			// The "0" placeholder is shown as an empty text field; saveSystems turns empty fields
			// back into "0".
			address1 = (address1.equals("0") ? "" : address1.trim());
			String address2 = hosts[1];
			address2 = (address2.equals("0") ? "" : address2.trim());
			String address3 = hosts[2];
			address3 = (address3.equals("0") ? "" : address3.trim());
			String address4 = hosts[3];
			address4 = (address4.equals("0") ? "" : address4.trim());
			String address5 = hosts[4];
			address5 = (address5.equals("0") ? "" : address5.trim());

			systemsForm.setAddress1(address1);
			systemsForm.setAddress2(address2);
			systemsForm.setAddress3(address3);
			systemsForm.setAddress4(address4);
			systemsForm.setAddress5(address5);
		} else {
			// A new id is generated only when the form does not already carry one, so a
			// redisplayed new-system form keeps its id.
			if (systemsForm.getSystemid() == null
					|| systemsForm.getSystemid().equals("")) {
				systemsForm.setSystemid(GuidHelper.genRandomGUID());
			}
			// New systems default to status TY and cosys N, the codes the export shows as 停用 and
			// 否.
			systemsForm.setStatus("TY");
			systemsForm.setCosys("N");
		}

		List framesetList = null;
		// 设置框架下拉框
		Object obj[] = urmsAdaptor.listAllFramesets().getPageList();

		if (obj != null) {
			framesetList = Arrays.asList(obj);
		}

		if (framesetList == null) {
			framesetList = new ArrayList();
		}
		// The frameset dropdown uses the same null-to-empty-list rule as listSystems.
		request.setAttribute("framesetList", framesetList);

		// The view reads the form under the attribute name umSystem, in both the edit and the new
		// case.
		request.setAttribute("umSystem", systemsForm);

		return mapping.findForward("system_form_child");
	}

	/**
	 * 保存系统
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward saveSystems(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		SystemForm systemsForm = (SystemForm) form;
		UmSystem umSystem = null;
		// 判断是否修改
		if (isUpdate(request)) {
			String systemId = systemsForm.getSystemid();
			umSystem = urmsAdaptor.findSystemById(systemId);

			if (umSystem != null) {
				BeanUtil.copyProperties(umSystem, systemsForm);
				
				String address1 = systemsForm.getAddress1();
				// Each empty address field becomes the "0" placeholder so that the five positions
				// survive the join below.
				address1 = (address1.equals("") ? "0" : address1.trim());
				String address2 = systemsForm.getAddress2();
				address2 = (address2.equals("") ? "0" : address2.trim());
				String address3 = systemsForm.getAddress3();
				address3 = (address3.equals("") ? "0" : address3.trim());
				String address4 = systemsForm.getAddress4();
				address4 = (address4.equals("") ? "0" : address4.trim());
				String address5 = systemsForm.getAddress5();
				address5 = (address5.equals("") ? "0" : address5.trim());

				String host = address1 + "," + address2 + "," + address3 + ","+ address4 + "," + address5 + ",";
				umSystem.setHost(host);
				urmsAdaptor.updateSystem(umSystem);

				// 清除缓存
				FixEhCacheManager.removeCacheByMethod(URMSConfig.class,"getSystem");

				// The page uses savaUmSystem to pick its message: savaSucceed after a save,
				// comebackSucceed after a comeback.
				request.setAttribute("savaUmSystem", "savaSucceed");
			}
		} else {
			// The comeback branch changes only the status of the record that already holds this
			// syscode (getSyscodeFlag reports scexist for one in status SC) and then copies the
			// stored record back into the form so the page shows its saved values.
			if (request.getParameter("todo").equals("comeback")) {
				String syscode = systemsForm.getSyscode();

				umSystem = urmsAdaptor.findSystemsBySyscode(syscode);

				if (umSystem != null) {
					umSystem.setStatus(systemsForm.getStatus());
					urmsAdaptor.updateSystem(umSystem);
					// 清除缓存
					FixEhCacheManager.removeCacheByMethod(URMSConfig.class,"getSystem");
					BeanUtil.copyProperties(systemsForm, umSystem);

					request.setAttribute("savaUmSystem", "comebackSucceed");
				}
			} else {
				// The create branch builds a fresh record from the form, including the systemid
				// that editSystems generated.
				umSystem = new UmSystem();
				BeanUtil.copyProperties(umSystem, systemsForm);
				
				String address1 = systemsForm.getAddress1();
				address1 = (address1.equals("") ? "0" : address1.trim());
				String address2 = systemsForm.getAddress2();
				address2 = (address2.equals("") ? "0" : address2.trim());
				String address3 = systemsForm.getAddress3();
				address3 = (address3.equals("") ? "0" : address3.trim());
				String address4 = systemsForm.getAddress4();
				address4 = (address4.equals("") ? "0" : address4.trim());
				String address5 = systemsForm.getAddress5();
				address5 = (address5.equals("") ? "0" : address5.trim());

				String host = address1 + "," + address2 + "," + address3 + ","	+ address4 + "," + address5 + ",";
				umSystem.setHost(host);
				
				urmsAdaptor.createSystem(umSystem);

				// 清除缓存
				FixEhCacheManager.removeCacheByMethod(URMSConfig.class,"getSystem");

				request.setAttribute("savaUmSystem", "savaSucceed");
			}

			// After a create or a comeback that found a record, the form switches to update mode
			// with that record's id, so submitting again updates the record instead of creating a
			// duplicate.
			if (umSystem != null) {
				systemsForm.setTodo("update");
				systemsForm.setSystemid(umSystem.getSystemid());
			}
		}

		// The same form view is rendered again, so the frameset dropdown is rebuilt after every
		// save.
		List framesetList = null;
		// 设置框架下拉框
		Object obj[] = urmsAdaptor.listAllFramesets().getPageList();

		if (obj != null) {
			framesetList = Arrays.asList(obj);
		}
		if (framesetList == null) {
			framesetList = new ArrayList();
		}
		request.setAttribute("framesetList", framesetList);

		return mapping.findForward("system_form_child");
	}

	/**
	 * 获取系统编码唯一性标识flag。<br/> notexist代表不存在该系统编码<br/>
	 * scexist表示系统编码存在而且状态为删除<br/> exist表示系统编码存在
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getSyscodeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The answer is written to the response as plain text, and the null return tells Struts
		// not to forward.
		PrintWriter out = response.getWriter();
		String str = "";
		UmSystem umSystem = urmsAdaptor.findSystemsBySyscode(request.getParameter("syscode"));
		// There are three possible answers: notexist when no record has the syscode, scexist when
		// its status is SC, and exist for any other status.
		if (umSystem == null) {
			str = "notexist";
		} else {
			if (umSystem.getStatus().equals("SC")) {
				str = "scexist";
			} else {
				str = "exist";
			}
		}
		out.print(str);
		return (null);
	}

	/**
	 * 删除系统
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deleteSystems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SystemForm systemsForm = (SystemForm) form;
		// Each selected id costs one adaptor call; if no ids were submitted, nothing is deleted
		// and the cache is left untouched.
		String ids[] = systemsForm.getIdArray();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				urmsAdaptor.deleteSystemById(ids[i]);
			}

			// 清除缓存
			FixEhCacheManager.removeCacheByMethod(URMSConfig.class,
					"getSystem");
		}
		return mapping.findForward("system_list_child");
	}

	/**
	 * 导出系统信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward exportSystems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SystemForm systemsForm = (SystemForm) form;

		// The headers are set before the output stream is obtained; the Chinese file name is
		// URL-encoded as UTF-8 for the Content-disposition header.
		String contentType = "application/vnd.ms-excel;charset=GBK";
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("系统.xls", "UTF-8"));
		OutputStream fos = response.getOutputStream();

		String ids[] = systemsForm.getIdArray();
		// With no ids selected, the response has the spreadsheet headers but an empty body.
		if (ids != null) {

			WritableWorkbook wwb = null;
			try {
				wwb = Workbook.createWorkbook(fos);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// Data rows start at row 1 because row 0 holds the column titles.
			int indexsystem = 1;
			if (wwb != null) {

				// 将excel文件的单元格字体进行设置、加粗
				WritableFont font = new WritableFont(WritableFont
						.createFont("GBK"), 10, WritableFont.BOLD);
				WritableCellFormat format = new WritableCellFormat(font);
				// 设置单元格的对齐方式
				format.setAlignment(Alignment.CENTRE);

				// 系统信息
				WritableSheet wsSystem = wwb.createSheet("系统", 0);
				// These 16 titles fix the column order that importSystems expects, which accepts
				// only sheets with exactly 16 columns and reads fields by these positions.
				String wsSysCellHeader[] = { "系统编码", "系统名称", "上下文",
						"SSO登陆链接", "状态", "扩展属性", "地址一", "地址二", "地址三", "地址四", "地址五",
						"服务地址", "框架编码", "虚拟系统", "显示顺序", "备注" };

				for (int i = 0; i < wsSysCellHeader.length; i++) {
					Label labelsystems = new Label(i, 0, wsSysCellHeader[i]);
					try {
						wsSystem.addCell(labelsystems);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				for (int i = 0; i < ids.length; i++) {
					// Ids with no stored record are skipped, and because indexsystem only advances
					// for found records, no blank rows appear.
					UmSystem system = urmsAdaptor.findSystemById(ids[i]);
					if (system != null) {
						String systs[] = new String[wsSysCellHeader.length];

						systs[0] = system.getSyscode();// 系统编码
						systs[1] = system.getSysname();// 系统名称
						systs[2] = system.getContext();// 上下文
						systs[3] = system.getSsopage();// SSO登陆链接
						String status = system.getStatus();// 状态
						// SY and TY become their display words; any other status code, such as SC,
						// is written unchanged.
						if (status.equals("SY")) {
							status = "使用";
						}
						if (status.equals("TY")) {
							status = "停用";
						}
						systs[4] = status;
						systs[5] = system.getExtprop();// 扩展属性

						// 主机
						String host = system.getHost();
						// A missing host becomes "0", which the padding turns into "0,0,0,0,0", so
						// all five address cells are empty.
						host = host == null ? "0" : host.trim();
						String hosts[] = host.split(",");
						int n = hosts.length;
						for (int j = n; j < 5; j++) {
							host = (host + ",0");
						}

						// 地址一
						String host0 = host.split(",")[0];
						host0 = host0.equals("0") ? "" : host0.trim();
						systs[6] = host0;
						// 地址二
						String host1 = host.split(",")[1];
						host1 = host1.equals("0") ? "" : host1.trim();
						systs[7] = host1;
						// 地址三
						String host2 = host.split(",")[2];
						host2 = host2.equals("0") ? "" : host2.trim();
						systs[8] = host2;
						// 地址四
						String host3 = host.split(",")[3];
						host3 = host3.equals("0") ? "" : host3.trim();
						systs[9] = host3;
						// 地址五
						String host4 = host.split(",")[4];
						host4 = host4.equals("0") ? "" : host4.trim();
						systs[10] = host4;

						systs[11] = system.getServiceaddr();// 服务地址
						systs[12] = system.getFramesetcode();// 框架编码
						String cosys = system.getCosys();// 虚拟系统
						// Y and N become 是 and 否; other values pass through unchanged, and
						// importSystems maps anything but 是 back to N.
						if (cosys.equals("Y")) {
							cosys = "是";
						}
						if (cosys.equals("N")) {
							cosys = "否";
						}
						systs[13] = cosys;
						systs[14] = system.getShoworder() + "";// 显示顺序
						systs[15] = system.getMemo();// 备注

						for (int k = 0; k < systs.length; k++) {
							Label labelsysts = new Label(k, indexsystem,
									systs[k]);
							try {
								wsSystem.addCell(labelsysts);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						indexsystem++;
					}
				}
			}
			try {
				// The workbook must be written before the stream is flushed, and the finally block
				// closes it even if writing fails.
				wwb.write();
				fos.flush();
			} finally {
				wwb.close();
			}
		}

		return null;
	}

	/**
	 * 系统信息导入
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward importSystems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		FileUploadForm fileUploadForm = (FileUploadForm) form;
		FormFile file = fileUploadForm.getFile();

		// The upload stream stays open until the clean-up near the end of the method.
		InputStream ins = file.getInputStream();

		HashMap hm = new HashMap();
		NoticeMessages nm = null;

		nm = new NoticeMessages();

		int impSuccessCount = 0;
		int impFailureCount = 0;

		Sheet sysSheet = null;

		Workbook workbook = null;
		// A file that jxl cannot parse leaves workbook null, which is reported below as a single
		// all.error.file message.
		try {
			workbook = Workbook.getWorkbook(ins);
		} catch (Exception e) {}

		// This name becomes the key of the error map: the first sheet's name once it is read, else
		// this default.
		String sheetName = "错误信息";
		if (workbook != null) {
			try {
				sysSheet = workbook.getSheet(0);
				sheetName = sysSheet.getName();

				int rows = sysSheet.getRows();
				int columns = sysSheet.getColumns();
				// Only the 16-column layout that exportSystems produces is accepted; any other
				// width adds one columns error with the actual count, and no rows are read.
				if (columns == 16) {
					// Row 0 is the title row; errors report i + 1 so the row number matches the
					// spreadsheet, e.g. i = 2 is reported as row 3, and column numbers count from
					// 1.
					for (int i = 1; i < rows; i++) {
						Cell contents[] = new Cell[columns];
						for (int c = 0; c < columns; c++) {
							contents[c] = sysSheet.getCell(c, i);
						}

						String syscode = contents[0].getContents();
						// Checks run in order: syscode required and at most 20 characters, sysname
						// required and at most 50, context at most 50. The first failure records
						// one error, counts one failure and skips the row.
						if (syscode == null || syscode.equals("")) {
							nm.add("system.syscode", new ExcelError((i + 1), 1,
									"system.error.syscode"));
							impFailureCount++;

							continue;
						}
						if (syscode.length() > 20) {
							nm.add("system.bigsyscode", new ExcelError((i + 1),
									1, "system.error.bigsyscode",
									new Integer(20)));
							impFailureCount++;

							continue;
						}

						String sysname = contents[1].getContents();
						if (sysname == null || sysname.equals("")) {
							nm.add("system.sysname", new ExcelError((i + 1), 2,
									"system.error.sysname"));
							impFailureCount++;

							continue;
						}
						if (sysname.length() > 50) {
							nm.add("system.bigsysname",
									new ExcelError((i + 1), 2,
											"system.error.bigsysname",
											new Integer(50)));
							impFailureCount++;

							continue;
						}

						String context = contents[2].getContents();
						if (context != null && context.length() > 50) {
							nm.add("system.bigcontext", new ExcelError(
									(i + 1), 3, "system.error.bigcontext",
									new Integer(50)));
							impFailureCount++;

							continue;
						}

						// 判断数据库中是否已经存在
						UmSystem umSystem = urmsAdaptor.findSystemsBySyscode(syscode);
						if (umSystem == null) {
							umSystem = new UmSystem();
							umSystem.setSystemid(GuidHelper.genRandomGUID());
							umSystem.setSyscode(syscode);// 系统编码
							umSystem.setSysname(sysname);// 系统名称
							umSystem.setContext(contents[2].getContents());// 上下文
							umSystem.setSsopage(contents[3].getContents());// SSO登陆链接
							
							// 状态
							String status = contents[4].getContents();
							// Any status other than 使用 is stored as TY.
							if ("使用".equals(status)) {
								status = "SY";
							} else {
								status = "TY";
							}
							umSystem.setStatus(status);
							umSystem.setExtprop(contents[5].getContents());// 扩展属性
							
							// 主机地址
							String host0 = contents[6].getContents();
							host0 = host0.equals("") ? "0" : host0.trim();//地址一
							String host1 = contents[7].getContents();
							host1 = host1.equals("") ? "0" : host1.trim();//地址二
							String host2 = contents[8].getContents();
							host2 = host2.equals("") ? "0" : host2.trim();//地址三
							String host3 = contents[9].getContents();
							host3 = host3.equals("") ? "0" : host3.trim();//地址四
							String host4 = contents[10].getContents();
							host4 = host4.equals("") ? "0" : host4.trim();//地址五
							
							// The host is joined without the trailing comma that saveSystems adds;
							// both forms split into the same five parts when read back.
							String host = host0 + "," + host1 + "," + host2 + ","
									+ host3 + "," + host4;
							umSystem.setHost(host);
							
							umSystem.setServiceaddr(contents[11].getContents());// 服务地址
							umSystem.setFramesetcode(contents[12].getContents());// 框架编码
							
							// 虚拟系统
							String cosys = contents[13].getContents();
							if ("是".equals(cosys)) {
								cosys = "Y";
							} else {
								cosys = "N";
							}
							umSystem.setCosys(cosys);// 虚拟系统
							umSystem.setShoworder(StringHelper.convert2Float(contents[14].getContents()));
							umSystem.setMemo(contents[15].getContents());// 备注

							urmsAdaptor.createSystem(umSystem);
						} else {
							umSystem.setSyscode(syscode);// 系统编码
							umSystem.setSysname(sysname);// 系统名称
							umSystem.setContext(contents[2].getContents());// 上下文
							umSystem.setSsopage(contents[3].getContents());// SSO登陆链接
							
							// 状态
							String status = contents[4].getContents();
							if ("使用".equals(status)) {
								status = "SY";
							} else {
								status = "TY";
							}
							umSystem.setStatus(status);
							umSystem.setExtprop(contents[5].getContents());// 扩展属性
							
							// 主机地址
							String host0 = contents[6].getContents();
							host0 = host0.equals("") ? "0" : host0.trim();//地址一
							String host1 = contents[7].getContents();
							host1 = host1.equals("") ? "0" : host1.trim();//地址二
							String host2 = contents[8].getContents();
							host2 = host2.equals("") ? "0" : host2.trim();//地址三
							String host3 = contents[9].getContents();
							host3 = host3.equals("") ? "0" : host3.trim();//地址四
							String host4 = contents[10].getContents();
							host4 = host4.equals("") ? "0" : host4.trim();//地址五
							
							String host = host0 + "," + host1 + "," + host2 + ","
							+ host3 + "," + host4;
							umSystem.setHost(host);
							
							umSystem.setServiceaddr(contents[11].getContents());// 服务地址
							umSystem.setFramesetcode(contents[12].getContents());// 框架编码
							
							// 虚拟系统
							String cosys = contents[13].getContents();
							if ("是".equals(cosys)) {
								cosys = "Y";
							} else {
								cosys = "N";
							}
							umSystem.setCosys(cosys);// 虚拟系统
							umSystem.setShoworder(StringHelper.convert2Float(contents[14].getContents()));
							umSystem.setMemo(contents[15].getContents());// 备注

							urmsAdaptor.updateSystem(umSystem);
						}
						// A row counts as a success only after createSystem or updateSystem
						// returns without an exception.
						impSuccessCount++;
					}
				} else {
					nm.add("system.columns", new ExcelError(1, 0,
							"system.error.columns", new Integer(columns)));
				}
			} catch (Exception e) {
				// Any exception stops the remaining rows and adds one unknown error; rows already
				// saved stay saved and counted.
				nm.add("all.error.unknown", new ExcelError(0, 0,
						"all.error.unknown"));
			}
		} else {
			nm.add("all.error.file", new ExcelError(0, 0, "all.error.file"));
		}
		// The sheet name appears in the error map only when messages were collected, so an empty
		// map means a clean import.
		if (nm.size() > 0) {
			hm.put(sheetName, nm);
		}
		// 清除缓存
		FixEhCacheManager.removeCacheByMethod(URMSConfig.class,"getSystem");
		// Errors while closing the stream or workbook are printed and not passed on, so the result
		// page is still shown.
		try {
			ins.close();
			if (workbook != null) {
				workbook.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setAttribute("errorMap", hm);
		// Both counts reach the page as ready-made text messages.
		request.setAttribute("impSysSuccessResult", impSuccessCount + " 个系统导入成功");
		request.setAttribute("impSysErrorResult", impFailureCount + " 个系统导入失败");

		return mapping.findForward("system_import");
	}
}
