/*
 * Serves form pages defined by a designer, with the actions dispatched through Struts. Each action
 * loads the page's WebPage definition by formcode through a cache and works on a clone of it. Its
 * Tables are then used to open, save, delete, query, stream binary fields and export rows. Save
 * paths decode JSON rows from request parameters into Table field values (json2Table,
 * getJsonValue) and hand the tables to WebFormService.updateTables, running ExtManager hooks named
 * by request parameters before and after. saveBill and submitBill also bind or submit a workflow
 * through WFOperator. An add/update token kept in the session under the resourceId, written by
 * editBillChild, decides whether saveBill writes data.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WFException;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.bpaf.mail.MailSenderInfo;
import com.torbedex.bpaf.mail.SimpleMailSender;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.util.BpseServiceUtil;
import com.torbedex.components.attach.web.form.WfAttachForm;
import com.torbedex.components.pluging.web.action.PlugingAction;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Types;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * <p>
 * Title: 表单类Action
 * </p>
 * <p>
 * Description: 表单类Action
 * </p>
 */
public class BillAction extends BaseStrutsAction {
	/**
	 * Service behind every load, query, save, delete and blob operation here; getWebPage and all
	 * data actions dereference it, so it must be set before they run.
	 */
	private WebFormService webformService;

	/**
	 * Log output from this action is written under the PlugingAction category.
	 */
	private Logger logger = Logger.getLogger(PlugingAction.class);

	public void setWebformService(WebFormService webformService) {
		this.webformService = webformService;
	}

	/**
	 * 读取表单对象
	 * 
	 * @param formcode
	 *            String
	 * @return WebPage
	 */
	public WebPage getWebPage(String formcode) {
		// The cache key is the formcode plus a fixed suffix, e.g. formcode "A01" gives
		// "A01_WebForm_BillAction".
		String key = formcode + "_WebForm_BillAction";
		WebPage obj = (WebPage) FixEhCacheManager.get(key);
		// On a cache miss the definition is loaded from the service; a null result is returned
		// without being cached, so the next call tries the load again.
		if (obj == null) {
			obj = webformService.loadWebPage(formcode);
			if (obj == null)
				return null;
			FixEhCacheManager.put(key, obj);
		}
		// Callers get a clone, not the cached object, because the actions go on to clear data, add
		// where clauses, set the resource id and add values on the page they receive.
		return (WebPage) obj.clone();
	}

	/**
	 * 传递请求的参数
	 * 
	 * @param request
	 *            HttpServletRequest
	 */
	private void transferParameters(HttpServletRequest request, String filter) {
		// The forwarded page reads the rebuilt query string from the "_params" request attribute.
		request.setAttribute("_params", buildParams(request, filter));
	}

	/**
	 * 构造参数字符串
	 * 
	 * @param request
	 * @param filter
	 * @return
	 */
	private String buildParams(HttpServletRequest request, String filter) {
		// Builds "key=value&" pairs from every request parameter, using only the first value of
		// each and appending names and values without encoding.
		StringBuffer buf = new StringBuffer(100);
		Iterator it = request.getParameterMap().keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (filter != null && filter.indexOf(key) != -1)
				continue;
			String val = request.getParameter(key);
			if (val != null && val.length() > 0) {
				// Empty values are dropped, so "a=&b=2" yields only "b=2&".
				buf.append(key).append("=").append(val).append("&");
			}
		}
		return buf.toString();
	}

	/**
	 * 单据HTML列表删除单据记录
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteBills(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String ids = request.getParameter("ids");
		String formcode = request.getParameter("formcode");
		// The grid's table is cleared so that it carries only the ids of this request when it is
		// handed to deleteRowsById.
		WebPage grid = getWebPage(formcode);
		Table table = grid.getTable();
		table.clearData();
		if (ids != null && ids.trim().length() > 0) {
			// ids is a comma-separated list of key values, e.g. "k1,k2" deletes two rows.
			String[] idArr = ids.split(",");
			Field keyfield = table.keyField();
			// The key field is set to operate code 2, then each id is added as one of its values.
			keyfield.setOperate(2);
			for (int i = 0; i < idArr.length; i++) {
				keyfield.addValue(idArr[i]);
				// 同步个人门户搜索同步文档删除
				try {
					BsCommonVO bsCommon = new BsCommonVO();
					bsCommon.setResourceid(idArr[i]);
					BpseServiceUtil.deleteBsCommonVO(bsCommon);
				} catch (Exception e) {
					this.logger.error("门户搜索系统服务未启动！");
				}
			}
			// All collected ids go to the service in one call after the loop.
			webformService.deleteRowsById(table);
		}
		// "ids" is kept out of _params so the forwarded page does not see the deleted list again.
		this.transferParameters(request, "ids");
		return null;
	}

	/**
	 * 打开或加载表单页面
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward editBill(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String formcode = request.getParameter("formcode");
		String resourceId = request.getParameter("resourceId");
		if (resourceId == null)
			resourceId = "";
		WebPage page = getWebPage(formcode);
		// The forward target defaults to the page's formurl.
		String formurl = page.getFormurl();
		String url = page.getFormchildurl();
		// When the page has no child URL, the request goes through editBillChild.do with the same
		// formcode instead of straight to formurl.
		if (url == null || "".equals(url))
			formurl = "/editBillChild.do?formcode=" + formcode;
		// The page is passed as a request attribute, and "epage" is filtered out of _params.
		request.setAttribute("epage", page);
		this.transferParameters(request, "epage");
		request.getRequestDispatcher(formurl).forward(request, response);
		return null;
	}

	/**
	 * 加载表单页面
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward editBillChild(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String resourceId = request.getParameter("resourceId");
		String formcode = request.getParameter("formcode");
		WebPage epage = getWebPage(formcode);
		WFWebHelper wfhelper = WFWebHelper.getInstance(request);
		// A non-empty resourceId opens an existing record as "update"; otherwise a new GUID is
		// made and the form opens as "add".
		String todo = "add";
		if (resourceId != null && resourceId.length() != 0) {
			todo = "update";
			request.getSession(false).setAttribute(resourceId, "update");
		} else {
			resourceId = GuidHelper.genRandomGUID();
			request.getSession(false).setAttribute(resourceId, "add");
		}
		request.setAttribute("epage", epage);
		StringBuffer path = new StringBuffer(200);
		// The child URL is preferred, and formurl is the fallback.
		String url = epage.getFormchildurl();
		if (url == null || "".equals(url))
			url = epage.getFormurl();
		path.append(url);
		// Chooses '&' or '?' depending on whether the URL already has a query part.
		if (path.indexOf("?") >= 0)
			path.append('&');
		else
			path.append('?');
		if (epage.isBindflow()) {
			path.append(this.buildParams(request, "resourceId,todo,epage")).append("todo=").append(todo);
		} else {
			path.append("todo=").append(todo);
		}
		path.append("&resourceId=").append(resourceId);
		this.transferParameters(request, "todo,epage,resourceId");
		// The USEESIGN configuration value names extensions that run before the forward.
		String ext = URMSConfig.getCfgdbValue("USEESIGN");
		if (ext != null && ext.length() > 0)
			ExtManager.exeExts(ext, request, response, epage, wfhelper);
		request.getRequestDispatcher(path.toString()).forward(request, response);
		return null;
	}

	/**
	 * 保存应用数据
	 * 
	 * @param epage
	 *            Webpage
	 * @param wfhelper
	 *            WFWebHelper
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	private void saveAppData(WebPage epage, WFWebHelper wfhelper,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// 构建数据前置处理
		// EXT_BUILDDATA_BEFORE
		String ext = request.getParameter("EXT_BUILDDATA_BEFORE");
		// Hook names come from request parameters, and ExtManager runs them with the page and
		// helper. The order is: EXT_BUILDDATA_BEFORE, then JSON parsing, then EXT_SAVEDATA_BEFORE,
		// then the save, then the WEBFORMSEARCH config hook, then EXT_SAVEDATA_AFTER.
		if (ext != null && ext.length() > 0) {
			ExtManager.exeExts(ext, request, response, epage, wfhelper);
		}

		Table table;
		String str;
		// Each non-readonly table reads its rows from the request parameter named after its dsid;
		// tables with no such parameter are left unparsed.
		for (int j = 0; j < epage.tbsize(); j++) {
			table = epage.getTable(j);
			// Readonly tables are never parsed from the request.
			if (table.isReadonly())
				continue;
			str = request.getParameter(table.getDsid());
			if (str == null || str.length() == 0)
				continue;
			// json2Table clears the table first, so the rows sent in this request replace any
			// earlier data.
			json2Table(str, table);
		}

		// EXT_SAVEDATA_BEFORE
		ext = request.getParameter("EXT_SAVEDATA_BEFORE");
		if (ext != null && ext.length() > 0) {
			ExtManager.exeExts(ext, request, response, epage, wfhelper);
		}

		// 应用数据保存
		webformService.updateTables(epage.getTables());

		// 同步搜索
		String webformSearchExt = URMSConfig.getCfgdbValue("WEBFORMSEARCH");
		// The search-sync extensions come from configuration, not from the request, and run only
		// after updateTables returns.
		if (webformSearchExt != null && webformSearchExt.length() > 0) {
			ExtManager.exeExts(webformSearchExt, request, response, epage,
					wfhelper);
		}

		// 表单保存后置处理
		// EXT_SAVEDATA_AFTER
		ext = request.getParameter("EXT_SAVEDATA_AFTER");
		if (ext != null && ext.length() > 0) {
			ExtManager.exeExts(ext, request, response, epage, wfhelper);
		}
	}

	/**
	 * 将json对象中某个成员的取值加入字段
	 * 
	 * @param json
	 *            JSONObject
	 * @param field
	 *            Field
	 * @return String
	 * @throws Exception
	 */
	private String getJsonValue(JSONObject json, Field field) throws Exception {
		// A member missing from the JSON row fails the save only for non-key fields whose operate
		// code is non-zero; key fields and operate-0 fields go on to json.get.
		if (!json.has(field.getFieldname())) {
			if (field.getOperate() != 0 && !field.isKey())
				throw new Exception("字段【" + field.getTablename() + "."
						+ field.getFieldname() + "】没有处理，可能导致数据丢失，请检查！");
		}
		Object val = json.get(field.getFieldname());
		// 主键处理
		if (field.isKey()) {
			// An empty or missing key value is replaced with a fresh random GUID, so new rows
			// receive generated keys.
			if (val == null || val.toString().length() == 0) {
				val = GuidHelper.genRandomGUID();
			}
		}

		if (val != null && !"".equals(val.toString())) {
			// Boolean values become Integer 1 or 0 for number and float fields and "1" or "0" for
			// string fields; other field types keep the Boolean.
			if (val instanceof Boolean) {
				boolean b = ((Boolean) val).booleanValue();
				if (field.isNumber() || field.isFloat()) {
					val = new Integer((b ? 1 : 0));
				} else if (field.isString()) {
					val = new String(b ? "1" : "0");
				}
				field.addValue(val);
			} else {
				// Other values are trimmed before use.
				String dataVal = val.toString().trim();
				try {
					if (field.isDate()) {
						// Date values containing "1900-01-01T" are stored as null.
						if (dataVal.indexOf("1900-01-01T") != -1) {
							field.addValue(null);
						} else {
							// The ISO-style 'T' separator is turned into a space before DateHelper
							// parses the value.
							dataVal = dataVal.replace('T', ' ');
							java.util.Date dt = DateHelper
									.convertStrToDate(dataVal);
							field.addValue(dt);
						}
					} else {
						field.addValueStr(dataVal);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					throw e;
				}
			}
		} else {
			// Null or empty values still add a null, so each call adds exactly one value to the
			// field (or throws); this keeps every column in step with the row count.
			field.addValue(null);
		}
		return null;
	}

	/**
	 * json数据解析到表格类
	 * 
	 * @param jsonstr
	 *            String
	 * @param table
	 *            Table
	 * @return String
	 * @throws Exception
	 */
	private String json2Table(String jsonstr, Table table) throws Exception {
		// Existing rows are dropped before parsing, so the table afterwards holds only the JSON
		// rows.
		table.clearData();
		FieldSet fields = table.getFields();
		// The string must be a JSON array of row objects.
		Object[] jsons = JsonUtil.getObjectArray4Json(jsonstr);
		int j = 0;
		for (int i = 0; i < jsons.length; i++) {
			JSONObject json = (JSONObject) jsons[i];
			// Null JSON objects are skipped.
			if (json.isNullObject())
				continue;
			String stat = json.optString("_flag");
			// Rows without a "_flag" member are skipped and do not consume a row index.
			if (stat == null || stat.length() == 0)
				continue;
			// "_flag" must be an integer string; anything else throws NumberFormatException.
			int flag = Integer.parseInt(stat);
			// The status index counts only accepted rows. For [{_flag:1},{},{_flag:3}], statuses
			// go to rows 0 and 1, matching the values added to the fields.
			fields.setStatus(j++, flag);
			for (int k = 0; k < fields.size(); k++) {
				Field field = fields.getField(k);
				// Only fields whose fieldtype is 0 take values from the JSON.
				if (field.getFieldtype() != 0)
					continue;
				this.getJsonValue(json, field);
			}
		}
		return null;
	}

	/**
	 * 单据HTML表格保存单据记录
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward saveGridData(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String dsid = request.getParameter("dataset");
		// The parameters are URL-decoded again here, on top of the container's own decoding.
		dsid = URLDecoder.decode(dsid, "UTF-8");
		String formcode = request.getParameter("formcode");
		formcode = URLDecoder.decode(formcode, "UTF-8");
		WebPage epage = getWebPage(formcode);
		String str = request.getParameter("data");
		str = URLDecoder.decode(str, "UTF-8");
		// "#amp#" is turned back into '&' only after decoding.
		str = str.replaceAll("#amp#", "&");

		// Only the table named by the dataset parameter is parsed and saved; its readonly flag is
		// not checked here.
		Table table = epage.getTableById(dsid);
		// Any failure from parsing, hooks or saving is caught and written to the response as GBK
		// text instead of being propagated.
		try {
			this.json2Table(str, table);
			WFWebHelper wfhelper = WFWebHelper.getInstance(request);
			// EXT_SAVEGRID_BEFORE
			String ext_savegrid_before = request
					.getParameter("EXT_SAVEGRID_BEFORE");
			if (ext_savegrid_before != null
					&& ext_savegrid_before.length() > 0) {
				ExtManager.exeExts(ext_savegrid_before, request, response,
						epage, wfhelper);
			}
			// 应用数据保存
			webformService.updateTables(new Table[] { table });

			// EXT_SAVEGRID_AFTER
			String ext_savegrid_after = request
					.getParameter("EXT_SAVEGRID_AFTER");
			if (ext_savegrid_after != null && ext_savegrid_after.length() > 0) {
				ExtManager.exeExts(ext_savegrid_after, request, response,
						epage, wfhelper);
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setHeader("Cache-Control", "no-cache");
			response.setContentType("text/html;charset=GBK");
			PrintWriter out = response.getWriter();

			out.write("保存错误：" + e.getMessage());
		}
		return null;
	}

	/**
	 * 多表格或者多页签表格数据保存
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward saveMultiDataset(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String datasets = request.getParameter("datasets");
		datasets = URLDecoder.decode(datasets, "UTF-8");
		// datasets decodes to a JSON array of lists; each list holds the dataset id at index 0 and
		// its data string at index 2.
		Object[] datasetarr = JsonUtil.getObjectArray4Json(datasets);

		String formcode = request.getParameter("formcode");
		formcode = URLDecoder.decode(formcode, "UTF-8");
		WebPage epage = getWebPage(formcode);

		Table[] tables = new Table[1];
		int tbsize = 0;
		try {
			for (int j = 0; j < datasetarr.length; j++) {

				List datasetitem = (List) datasetarr[j];
				String datasetid = (String) datasetitem.get(0);
				String data = (String) datasetitem.get(2);
				if (datasetid == null || datasetid.length() == 0) {
					continue;
				}
				Table table = epage.getTableById(datasetid);
				// Readonly tables are skipped and never saved.
				if (table.isReadonly())
					continue;
				data = data.replaceAll("#amp#", "&");
				// 获取裁切中间的数据json串
				data = data.substring(data.indexOf("["), data.lastIndexOf("]") + 1);
				if (data == null || data.length() == 0) {
					continue;
				}
				this.json2Table(data, table);
				// The array grows as needed with newCapacity = old*3/2+1, giving capacities 1, 2,
				// 4, 7 as tables are added.
				int minCapacity = tbsize + 1;
				int oldCapacity = tables.length;
				if (minCapacity > oldCapacity) {
					Object oldData[] = tables;
					int newCapacity = oldCapacity * 3 / 2 + 1;
					if (newCapacity < minCapacity)
						newCapacity = minCapacity;
					tables = new Table[newCapacity];
					// Only the first tbsize filled slots are copied into the larger array.
					System.arraycopy(oldData, 0, tables, 0, tbsize);
				}
				tables[tbsize++] = table;
			}
			WFWebHelper wfhelper = WFWebHelper.getInstance(request);
			// EXT_SAVEGRID_BEFORE
			String ext_savegrid_before = request
					.getParameter("EXT_SAVEGRID_BEFORE");
			if (ext_savegrid_before != null
					&& ext_savegrid_before.length() > 0) {
				ExtManager.exeExts(ext_savegrid_before, request, response,
						epage, wfhelper);
			}
			// 应用数据保存
			webformService.updateTables(tables);

			// EXT_SAVEGRID_AFTER
			String ext_savegrid_after = request
					.getParameter("EXT_SAVEGRID_AFTER");
			if (ext_savegrid_after != null && ext_savegrid_after.length() > 0) {
				ExtManager.exeExts(ext_savegrid_after, request, response,
						epage, wfhelper);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.setHeader("Cache-Control", "no-cache");
			response.setContentType("text/html;charset=GBK");
			PrintWriter out = response.getWriter();

			out.write("保存错误：" + e.getMessage());
		}
		return null;
	}

	/**
	 * 从url中获取工作流信息
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return HashMap
	 */
	@SuppressWarnings("unchecked") 
	private HashMap<String, Object> getFlowInfo(HttpServletRequest request) {
		// Collects the resourceId and _TITLE that bindFlow and submitFlow send to WFOperator.
		HashMap<String, Object> applink = new HashMap<String, Object>();
		Object obj = request.getParameter("resourceId");
		if (obj != null && obj.toString().length() != 0) {
			applink.put("resourceId", (String) obj);
		} else {
			// A missing resourceId is only logged here; bindFlow and submitFlow throw when the key
			// is absent.
			logger.error("没有配置绑定流程的表单ID");
		}
		obj = request.getParameter("_TITLE");
		if (obj != null && obj.toString().length() != 0) {
			applink.put("_TITLE", (String) obj);
		} else {
			// With no _TITLE, a fixed prefix plus the current time from DateHelper.dateToMinstr is
			// used.
			applink.put("_TITLE", "无标题"
					+ DateHelper.dateToMinstr(new java.util.Date()));
		}
		return applink;
	}

	/**
	 * 绑定流程
	 * 
	 * @param epage
	 *            WebPage
	 * @param wfhelper
	 *            WFWebHelper
	 * @param applink
	 *            HashMap
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked") 
	private void bindFlow(WebPage epage, WFWebHelper wfhelper,
			HashMap applink, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 绑定流程前置处理
		// EXT_BINDFLOW_BEFORE
		String ext_bindflow_before = request
				.getParameter("EXT_BINDFLOW_BEFORE");
		// The before-hook runs before the resourceId check, so it still runs when binding then
		// fails.
		if (ext_bindflow_before != null && ext_bindflow_before.length() > 0) {
			ExtManager.exeExts(ext_bindflow_before, request, response, epage,
					wfhelper);
		}
		if (!applink.containsKey("resourceId")) {
			logger.error("没有给流程指定应用表单ID，无法绑定流程。");
			throw new Exception("没有给流程指定应用表单ID，无法绑定流程。");
		}
		try {
			// WFOperator.save binds the record to its workflow using the applink map.
			WFOperator wfOperator = WFOperator.getInstance(wfhelper);
			wfOperator.save(applink);
		} catch (WFException e) {
			logger.error("bindFlow error: " + e.getMessage());
			// On a workflow error, the helper's isAdd is called and its result discarded before
			// the exception is rethrown.
			wfhelper.isAdd();
			throw e;
		}
		// EXT_BINDFLOW_AFTER
		String ext_bindflow_after = request
				.getParameter("EXT_BINDFLOW_AFTER");
		// The after-hook runs only when save succeeded.
		if (ext_bindflow_after != null && ext_bindflow_after.length() > 0) {
			ExtManager.exeExts(ext_bindflow_after, request, response, epage,
					wfhelper);
		}
	}

	/**
	 * 提交流程
	 * 
	 * @param epage
	 *            WebPage
	 * @param wfhelper
	 *            WFWebHelper
	 * @param applink
	 *            HashMap
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked") 
	private void submitFlow(WebPage epage, WFWebHelper wfhelper,
			HashMap applink, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		logger.debug("提交流程前时间："
				+ DateHelper.getCurrentDateTimeStr());

		// 提交流程前置处理
		// EXT_RUNFLOW_BEFORE
		int flg = 0;
		String ext_runflow_before = request.getParameter("EXT_RUNFLOW_BEFORE");
		if (ext_runflow_before != null && ext_runflow_before.length() > 0) {
			// exeExts returns a flag: 0 continues, and any other value ends submitFlow at once,
			// skipping the submit and EXT_RUNFLOW_AFTER without an error.
			flg = ExtManager.exeExts(ext_runflow_before, request, response,
					epage, wfhelper);
		}
		// flg为0:正常运行服务后置；1：中断运行后置。
		if (flg != 0)
			return;

		// 如果给流程应用表单id未指定抛出异常
		if (!applink.containsKey("resourceId")) {
			logger.error("没有给流程指定应用表单ID，无法提交流程。");
			throw new Exception("没有给流程指定应用表单ID，无法提交流程。");
		}

		try {
			WFOperator wfOperator = WFOperator.getInstance(wfhelper);
			// WFOperator.submit advances the workflow for this record.
			wfOperator.submit(applink);
		} catch (WFException e) {
			logger.error("submitFlow error: " + e.getMessage());
			wfhelper.isAdd();
			throw e;
		}

		// EXT_RUNFLOW_AFTER
		String ext_runflow_after = request.getParameter("EXT_RUNFLOW_AFTER");
		// The after-hook runs only after a successful submit.
		if (ext_runflow_after != null && ext_runflow_after.length() > 0) {
			ExtManager.exeExts(ext_runflow_after, request, response, epage,
					wfhelper);
		}

		logger.debug("提交流程后时间："
				+ DateHelper.getCurrentDateTimeStr());
	}

	/**
	 * 单据表单保存单据记录
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward saveBill(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// getSession(false) means this action needs a session created earlier, normally by
		// editBillChild.
		HttpSession session = request.getSession(false);
		String resourceId = request.getParameter("resourceId");
		// The token is the mode that editBillChild stored under this resourceId.
		Object token = session.getAttribute(resourceId);
		// The first save flips "add" to "update" in the session, but token keeps "add" for the
		// rest of this request.
		if ("add".equals(token)) { // 防止表单提交二次加载
			session.setAttribute(resourceId, "update");
		}
		WFWebHelper wfhelper = WFWebHelper.getInstance(request);

		logger.debug("保存数据前时间："
				+ DateHelper.getCurrentDateTimeStr());

		String formcode = request.getParameter("formcode");
		WebPage epage = getWebPage(formcode);
		epage.setResourceid(resourceId);
		if (token != null && token.equals(wfhelper.getTodo()))
			this.saveAppData(epage, wfhelper, request, response);
		request.setAttribute("epage", epage);

		// 获取表单要转向的action
		String url = epage.getFormchildurl();
		if (url == null || "".equals(url))
			url = epage.getFormurl();
		StringBuffer path = new StringBuffer(url);

		if (path.indexOf("?") >= 0)
			path.append('&');
		else
			path.append('?');

		// The workflow is bound under the same token condition, only for flow-bound pages, and the
		// helper's mapping URL is appended; otherwise the record reopens in update mode.
		if (token != null && epage.isBindflow()
				&& token.equals(wfhelper.getTodo())) {
			// 绑定流程
			HashMap<String, Object> flowinfo = this.getFlowInfo(request);
			this.bindFlow(epage, wfhelper, flowinfo, request, response);
			path.append(wfhelper.getMappingURL());
		} else {
			path.append("todo=").append("update").append("&resourceId=").append(
					resourceId);
		}

		// 保存后扩展处理
		String ext = request.getParameter("EXT_SAVEBILL_AFTER");
		// EXT_SAVEBILL_AFTER runs whether or not data was saved.
		if (ext != null && ext.length() > 0) {
			ExtManager.exeExts(ext, request, response, epage, wfhelper);
		}

		// 电子签名扩展处理
		String ext_sign = URMSConfig.getCfgdbValue("USEESIGN");
		// The USEESIGN extensions from configuration run after every save.
		if (ext_sign != null && ext_sign.length() > 0) {
			ExtManager.exeExts(ext_sign, request, response, epage, wfhelper);
		}

		// 扩展已输出响应时不再跳转
		if (response.isCommitted()) {
			return null;
		}

		logger.debug("保存数据后时间："
				+ DateHelper.getCurrentDateTimeStr());

		String customUrl = request.getParameter("CUSTOM_URL");
		String customUrlJumpType = request.getParameter("CUSTOM_URL_JUMPTYPE");
		// A CUSTOM_URL overrides the default target; a jump type of "redirect" in any letter case
		// redirects, and anything else forwards.
		if (!StringHelper.isNull(customUrl)) {
			if (!StringHelper.isNull(customUrlJumpType)
					&& "redirect".equals(customUrlJumpType.toLowerCase())) { // 重定向
				return new ActionForward(customUrl, true);
			} else {
				return new ActionForward(customUrl, false);
			}
		}

		// Forwards to the page URL built above.
		request.getRequestDispatcher(path.toString()).forward(request, response);

		return null;
	}

	/**
	 * 单据表单提交单据记录
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward submitBill(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WFWebHelper wfhelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfhelper);
		String formcode = request.getParameter("formcode");
		WebPage epage = getWebPage(formcode);
		request.setAttribute("epage", epage);
		request.setAttribute("wfhelper", wfhelper);
		// Unlike saveBill, the data is saved here with no session-token check.
		this.saveAppData(epage, wfhelper, request, response);

		@SuppressWarnings("unchecked") 
		HashMap<String, Object> appinfo = this.getFlowInfo(request);
		// The workflow is submitted after the data has been saved.
		this.submitFlow(epage, wfhelper, appinfo, request, response);
		
		// 扩展已输出响应时不再跳转
		if (response.isCommitted()) {
			return null;
		}

		String customUrl = request.getParameter("CUSTOM_URL");
		String customUrlJumpType = request.getParameter("CUSTOM_URL_JUMPTYPE");
		if (!StringHelper.isNull(customUrl)) {
			// Here "redirect" is compared case-sensitively, unlike in saveBill.
			if (!StringHelper.isNull(customUrlJumpType) && "redirect".equals(customUrlJumpType)) { // 重定向
				return new ActionForward(customUrl, true);
			} else {
				return new ActionForward(customUrl, false);
			}
		}

		// With no custom URL, WFOperator.toNext writes the navigation for the next step to the
		// response.
		wfOperator.toNext(response);

		return null;
	}

	/**
	 * 根据定义sql获取控件xml初始化内容
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward loadControlXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String sql = request.getParameter("sql");
		if (sql == null)
			return null;
		// The decoded statement is run as a table's open SQL, and the service's XML result is
		// written as-is.
		sql = URLDecoder.decode(sql, "UTF-8");

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();

		// The Table is created only to carry the statement into queryTablex.
		Table tb = new Table();
		tb.setOpensql(sql);
		String xml = webformService.queryTablex(tb);
		out.println(xml);
		return null;
	}

	/**
	 * 表达式执行获取json数据
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward getTransJson(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String trans = request.getParameter("translator");
		if (trans == null)
			return null;

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();

		// The translator value goes to trans2Json unchanged; a null result leaves the body empty.
		String xml = webformService.trans2Json(trans);
		if (xml != null)
			out.println(xml);
		return null;
	}

	/**
	 * 根据定义sql获取表格初始化内容
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward loadJsonData(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String sql = request.getParameter("sql");
		if (sql == null)
			return null;
		sql = URLDecoder.decode(sql, "UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();

		Table tb = new Table();
		tb.setOpensql(sql);
		// Same as loadControlXml, but the result is JSON from queryTablej.
		String json = webformService.queryTablej(tb);
		if (json != null)
			out.println(json);
		return null;
	}

	/**
	 * 加载树型控件 反回json数据
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward loadTreeNode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("id");
		String depth = request.getParameter("depth");
		String sql = request.getParameter("sql");
		String checked = request.getParameter("checked");
		if (sql == null || sql.length() == 0)
			return null;
		// Encoded CR/LF entities in the statement become spaces.
		sql = sql.replaceAll("&#13;&#10;", " ");
		int idepth = 0;
		// depth stays 0 unless it is all digits.
		if (isNum(depth)) {
			idepth = Integer.parseInt(depth);
		}
		// Statements for tree levels are separated by "#@#". A single statement serves every
		// depth; otherwise depth indexes the list and deeper levels reuse the last one. For
		// "A#@#B#@#C", depth 1 gives B and depth 5 gives C.
		String[] ss = sql.split("#@#");
		if (ss.length == 0)
			return null;
		if (ss.length == 1) {
			sql = ss[0];
		} else if (ss.length > idepth) {
			sql = ss[idepth];
		} else {
			sql = ss[ss.length - 1];
		}
		if (sql == null || sql.length() == 0)
			return null;
		int i;
		FieldSet fs = new FieldSet();
		Field param = new Field("id", Types.VARCHAR, 1);
		param.setValue(id);
		Table table = new Table();
		// Adds one parameter per '?' in the statement, all bound to the same id field. E.g. "where
		// p=? or q=?" binds id twice.
		for (i = sql.indexOf("?"); i > 0; i = sql.indexOf("?", i + 1)) {
			fs.addField(param);
		}
		if (fs.size() > 0)
			table.setParams(fs);
		table.setOpensql(sql);
		webformService.doQuery(table);
		// A "leaf" column, if present, is typed as boolean for the JSON output.
		Field field = table.getField("leaf");
		if (field != null)
			field.setDatatype(Types.BOOLEAN);

		// With checked=1, a "checked" boolean column is added with "1" in every row.
		if ("1".equals(checked)) {
			field = new Field("checked", Types.BOOLEAN, table.rownum());
			for (i = 0; i < table.rownum(); i++)
				field.addValueStr("1");
			table.addField(field);
		}
		String json = webformService.table2Json(table);
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		if (json != null)
			out.println(json.toString());
		return null;
	}

	/**
	 * 执行webservice服务
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward doWebService(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String serv = request.getParameter("service");
		String meth = request.getParameter("method");
		String argsize = request.getParameter("argsize");
		String argtype = request.getParameter("argtype");
		if (serv == null || meth == null)
			return null;
		// With no valid argsize, args stays empty; a bad number is printed, and size stays 0.
		Object[] args = {};
		int size = 0;
		if ((argsize != null) && (argsize.length() > 0)) {
			try {
				size = Integer.parseInt(argsize);
				args = new Object[size];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String[] types = null;

		// argtype is a comma list of type letters matched to args by position.
		if (argtype != null)
			types = argtype.split(",");

		// Each "argN" is converted by its letter: d to a Date, f to Float, i to Integer, s to
		// String, n to null. A missing letter keeps the string; an empty or unknown letter leaves
		// null. For argtype "i,,s" with args "5","x","y" this gives 5, null, "y".
		for (int i = 0; i < size; i++) {
			String obj = request.getParameter("arg" + i);
			if (obj == null) {
				args[i] = null;
			} else {
				char type = 's';
				if (types == null || (types.length - 1) < i) {
					args[i] = obj;
				} else {
					if (types[i].length() > 0) {
						type = types[i].charAt(0);
						switch (type) {
						case 'd':
							args[i] = (Object) DateHelper.convertStrToDate(obj);
							break;
						case 'f':
							args[i] = (Object) new Float(obj);
							break;
						case 'i':
							args[i] = (Object) new Integer(obj);
							break;
						case 'n':
							args[i] = null;
							break;
						case 's':
							args[i] = obj;
							break;
						}
					}
				}
			}
		}

		// The converted arguments go to the named service method, and its JSON is written as-is.
		String json = webformService.doWebService(serv, meth, args);
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		if (json != null)
			out.println(json);
		return null;
	}

	/**
	 * 获取当前登陆用户信息
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward getLogonUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The logged-on user is stored in the session as "LOGONVO"; without it nothing is written.
		LogonVO logon = (LogonVO) request.getSession(false).getAttribute(
				"LOGONVO");
		if (logon == null) {
			return null;
		}
		String json = BeanUtil.bean2Json(logon);
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		if (json != null)
			out.println(json);
		return null;
	}

	/**
	 * Accepts only non-empty strings of ASCII digits, so "-1" and "1.5" fail; a digit string too
	 * long for an int still passes and then makes Integer.parseInt throw.
	 */
	protected boolean isNum(String str) {
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ("0123456789".indexOf(c) == -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 根据表格id生成json数据给表格初始化
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward loadGridData(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("dataset");
		String start = request.getParameter("start");
		String limit = request.getParameter("limit");
		String where = request.getParameter("where");
		// where, params and paramtypes are URL-decoded only when loadtype is "dataset".
		String loadtype = request.getParameter("loadtype");// 为dataset时参数需要解码
		if (where != null && !"".equals(where) && "dataset".equals(loadtype)) {
			where = URLDecoder.decode(where, "UTF-8");
		}

		String formcode = request.getParameter("formcode");
		String params = request.getParameter("params");
		if (params != null && !"".equals(params)
				&& "dataset".equals(loadtype)) {
			params = URLDecoder.decode(params, "UTF-8");
		}
		String types = request.getParameter("paramtypes");
		if (types != null && !"".equals(types) && "dataset".equals(loadtype)) {
			types = URLDecoder.decode(types, "UTF-8");
		}
		String isxml = request.getParameter("isxml");
		String sort = request.getParameter("sort");
		String dir = request.getParameter("dir");

		if (id == null) {
			return null;
		}
		WebPage epage = getWebPage(formcode);
		Table tb = epage.getTableById(id);
		if (tb == null) {
			return null;
		}
		String data = null;
		// Rows and any previous where clause are reset, so each request queries with only its own
		// conditions.
		tb.clearData();
		if (where != null && where.length() > 0) {
			tb.addWhere(where);
		} else {
			tb.clearWhere();
		}

		// A sort column is accepted only if it names a field of the table.
		if (sort != null && !"".equals(sort) && tb.getField(sort) != null) {
			tb.setSort(sort);
		} 
		if (dir != null && !"".equals(dir)) {
			// The direction is reduced to DESC or ASC, so no other text reaches the SQL.
			tb.setDir("DESC".equalsIgnoreCase(dir.trim()) ? "DESC" : "ASC");
		}

		// formatSql runs after where, sort and direction are set, and before the query parameters
		// are attached.
		tb.formatSql();
		if (params != null && params.length() > 0) {
			FieldSet paras = new FieldSet();
			// Parameters are '#'-separated and named field0, field1 and so on.
			String[] ss = params.split("#");
			for (int i = 0; i < ss.length; i++) {
				Field field = new Field(1);
				field.setFieldname("field" + i);
				if (types == null) {
					field.setDatatype(Types.VARCHAR);
					field.setValue(ss[i]);
					paras.addField(field);
				} else {
					char type = 's';
					// paramtypes is also '#'-separated, with letters d/f/i/s. A missing entry
					// means VARCHAR; an empty or unknown letter keeps whatever datatype the
					// Field(1) constructor gave.
					String[] tt = types.split("#");
					if ((tt.length - 1) < i) {
						field.setDatatype(Types.VARCHAR);
					} else {
						if (tt[i].length() > 0) {
							type = tt[i].charAt(0);
							switch (type) {
							case 'd':
								field.setDatatype(Types.DATE);
								break;
							case 'f':
								field.setDatatype(Types.FLOAT);
								break;
							case 'i':
								field.setDatatype(Types.INTEGER);
								break;
							case 's':
								field.setDatatype(Types.VARCHAR);
								break;
							}
						}
					}
					// With types present, the value goes through setValueStr; without them,
					// through setValue as a VARCHAR.
					field.setValueStr(ss[i]);
					paras.addField(field);
				}
			}
			tb.setParams(paras); // 设置查询参数
		}
		if (isNum(start) && isNum(limit)) {
			// start is a zero-based offset, while the table's page start is one-based: start 20
			// with limit 10 sets page start 21 and size 10.
			int istart = Integer.parseInt(start) + 1;
			int ilimit = Integer.parseInt(limit);
			tb.setPagestart(istart);
			tb.setPagesize(ilimit);

			// XML is the default when isxml is absent or "Y"; any other value returns JSON.
			if (isxml == null || "Y".equals(isxml)) {
				data = webformService.queryPagex(tb);
			} else {
				data = webformService.queryPagej(tb);
			}
		} else {
			if (isxml == null || "Y".equals(isxml)) {
				data = webformService.queryTablex(tb);
			} else {
				data = webformService.queryTablej(tb);
			}
		}
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		// A null result is written as an empty body.
		data = (data == null ? "" : data);
		out.write(data);
		return null;
	}

	/**
	 * 删除图片
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteImage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String formcode = request.getParameter("formcode");
		String dsid = request.getParameter("dsid");
		String keyfield = request.getParameter("keyfield");
		String tablename = request.getParameter("tablename");
		String fieldname = request.getParameter("fieldname");
		String appid = request.getParameter("appid");
		// When a form and dataset are given, the table name and key field come from the form
		// definition and override the request's tablename and keyfield.
		if (dsid != null && formcode != null) {
			WebPage epage = getWebPage(formcode);
			Table table = epage.getTableById(dsid);
			if (table == null)
				return null;
			tablename = table.getTablename();
			keyfield = table.keyField().getFieldname();
		}
		// Passing null as the content stream clears the field for the row whose key equals appid.
		webformService.updateBlobContent(null, tablename, fieldname, keyfield,
				appid);
		return null;
	}

	/**
	 * 显示图片
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward showImage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String formcode = request.getParameter("formcode");
		String dsid = request.getParameter("dsid");
		String fieldname = request.getParameter("fieldname");
		String appid = request.getParameter("appid");
		String sql = request.getParameter("sql");
		String mime = "image/*";
		StringBuffer buf = new StringBuffer(50);
		// An explicit sql parameter is used as-is; otherwise the statement is built from the form
		// table.
		if (sql != null && sql.length() > 0)
			buf.append(sql);
		else {
			WebPage epage = getWebPage(formcode);
			Table table = epage.getTableById(dsid);
			if (table == null || fieldname == null
					|| table.getField(fieldname) == null)
				return null;
			// Builds, for example, "select PHOTO from T where ID='7'" from field PHOTO, table T,
			// key ID and appid 7.
			buf.append("select ").append(fieldname).append(" from ").append(
					table.getTablename()).append(" where ").append(
					table.keyField().getFieldname()).append("='").append(appid)
					.append("'");
		}

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType(mime);

		ServletOutputStream out = response.getOutputStream();

		InputStream input = webformService.getBlobContent(buf.toString());
		// With no blob, an empty body is sent.
		if (input == null) {
			out.print("");
			return null;
		}
		try {
			// The bytes are copied in 1 KB chunks, and both streams are closed in the finally
			// block even if a read fails.
			byte[] b = new byte[1024];
			int l;
			while ((l = input.read(b)) != -1) {
				out.write(b, 0, l);
			}
		} finally {
			out.close();
			input.close();
		}

		return null;
	}

	/**
	 * 获取大字段文本内容
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward getBlobText(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String formcode = request.getParameter("formcode");
		String dsid = request.getParameter("dsid");
		String fieldname = request.getParameter("fieldname");
		String appid = request.getParameter("appid");
		String sql = request.getParameter("sql");
		StringBuffer buf = new StringBuffer(50);
		if (sql != null && sql.length() > 0)
			buf.append(sql);
		else {
			WebPage epage = getWebPage(formcode);
			Table table = epage.getTableById(dsid);
			if (table == null || fieldname == null
					|| table.getField(fieldname) == null)
				return null;
			buf.append("select ").append(fieldname).append(" from ").append(
					table.getTablename()).append(" where ").append(
					table.keyField().getFieldname()).append("='").append(appid)
					.append("'");
		}

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();

		InputStream input = webformService.getBlobContent(buf.toString());
		if (input == null)
			return null;
		try {
			// The blob bytes are decoded as GBK and written through the GBK-typed writer.
			InputStreamReader reader = new InputStreamReader(input, "GBK");
			char[] b = new char[1024];
			int n;
			while ((n = reader.read(b)) != -1) {
				out.write(b, 0, n);
			}
		} finally {
			out.close();
			input.close();
		}

		return null;
	}

	/**
	 * 保存图片
	 * 
	 * @param mapping
	 *            ActionMapping
	 * @param form
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward saveImage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String formcode = request.getParameter("formcode");
		String dsid = request.getParameter("dsid");
		String keyfield = request.getParameter("keyfield");
		String tablename = request.getParameter("tablename");
		String fieldname = request.getParameter("fieldname");
		String appid = request.getParameter("appid");
		// The mapping must give this action a WfAttachForm, since the uploaded file is read from
		// it.
		WfAttachForm attachForm = (WfAttachForm) form;
		FormFile file = attachForm.getUploadfile();
		// A missing or empty upload is ignored.
		if (file == null || file.getFileSize() == 0)
			return null;
		// As in deleteImage, the form definition overrides the table name and key field.
		if (dsid != null && formcode != null) {
			WebPage epage = getWebPage(formcode);
			Table table = epage.getTableById(dsid);
			if (table == null)
				return null;
			tablename = table.getTablename();
			keyfield = table.keyField().getFieldname();
		}
		InputStream input = file.getInputStream();
		// The upload stream is closed in the finally block, whether or not the update succeeds.
		try {
			webformService.updateBlobContent(input, tablename, fieldname,
					keyfield, appid);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (input != null)
				input.close();
		}
		return null;
	}

	/**
	 * 执行DDL语句
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward executeDDL(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String sql = request.getParameter("sql");
		PrintWriter out = response.getWriter();
		LogonVO logon = WebHelper.getLogon(request);
		// Only a logged-on user with isSpuser may run the statement; everyone else gets "false".
		if (logon == null || !logon.isSpuser()) {// 仅超级用户可执行
			out.print(false);
			return null;
		}
		try {
			// The result is reported as the text true or false, and any exception is reduced to
			// false.
			webformService.executeDDL(sql);
			out.print(true);
		} catch (Exception e) {
			out.print(false);
		}
		return null;
	}

	/**
	 * 删除流程信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward destroyWfInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String appid = request.getParameter("appid");
		PrintWriter out = response.getWriter();
		try {
			// Prints true on success and false on any exception.
			webformService.destroyWfInfo(appid);
			out.print(true);
		} catch (Exception e) {
			out.print(false);
		}
		return null;
	}

	/**
	 * 表格导出execl
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward expGridData(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String ext = "xls";
		String dataset = request.getParameter("dataset");
		String start = request.getParameter("start");
		// start defaults to "0".
		start = start == null ? "0" : start;
		String limit = request.getParameter("limit");
		// The where clause and parameters come from "_exp_where" and "_exp_params", with no URL
		// decoding.
		String where = request.getParameter("_exp_where");
		String formcode = request.getParameter("formcode");
		String params = request.getParameter("_exp_params");
		String types = request.getParameter("paramtypes");
		String isxml = request.getParameter("isxml");
		String currentpage = request.getParameter("currentpage");
		String ishidden = request.getParameter("ishidden");
		String customcol = request.getParameter("customcol");
		if (dataset == null) {
			return null;
		}
		WebPage epage = getWebPage(formcode);
		Table tb = epage.getTableById(dataset);
		if (tb == null) {
			return null;
		}
		String data = null;
		tb.clearData();
		if (where != null && where.length() > 0) {
			tb.addWhere(where);
		} else {
			tb.clearWhere();
		}

		tb.formatSql();
		if (params != null && params.length() > 0) {
			FieldSet paras = new FieldSet();
			String[] ss = params.split("#");
			for (int i = 0; i < ss.length; i++) {
				Field field = new Field(1);
				field.setFieldname("field" + i);
				if (types == null) {
					field.setDatatype(Types.VARCHAR);
					field.setValue(ss[i]);
					paras.addField(field);
				} else {
					char type = 's';
					String[] tt = types.split("#");
					if ((tt.length - 1) < i) {
						field.setDatatype(Types.VARCHAR);
					} else {
						if (tt[i].length() > 0) {
							type = tt[i].charAt(0);
							switch (type) {
							case 'd':
								field.setDatatype(Types.DATE);
								break;
							case 'f':
								field.setDatatype(Types.FLOAT);
								break;
							case 'i':
								field.setDatatype(Types.INTEGER);
								break;
							case 's':
								field.setDatatype(Types.VARCHAR);
								break;
							}
						}
					}
					field.setValueStr(ss[i]);
					paras.addField(field);
				}
			}
			tb.setParams(paras); // 设置查询参数
		}

		// Paging applies only when currentpage is "Y"; otherwise the whole result set is exported.
		if ("Y".equals(currentpage) && isNum(start) && isNum(limit)) {
			int istart = Integer.parseInt(start) + 1;
			int ilimit = Integer.parseInt(limit);
			tb.setPagestart(istart);
			tb.setPagesize(ilimit);

			if (isxml == null || "Y".equals(isxml)) {
				data = webformService.queryPagex(tb);
			} else {
				data = webformService.queryPagej(tb);
			}
		} else {
			if (isxml == null || "Y".equals(isxml)) {
				data = webformService.queryTablex(tb);
			} else {
				data = webformService.queryTablej(tb);
			}
		}
		// 取数据
		data = data == null ? "" : data;
		FieldSet fieldSet = tb.getFields();
		// 导出execl
		if ("xls".equals(ext)) {
			String contentType = "application/vnd.ms-excel;charset=GBK";
			response.setContentType(contentType);
			// The download file name is the page title plus ".xls", URL-encoded as UTF-8.
			response
					.setHeader("Content-disposition", "attachment; filename="
							+ URLEncoder.encode(
									epage.getTitle() + ".xls", "UTF-8"));
			OutputStream fos = response.getOutputStream();
			WritableWorkbook wwb = null;
			try {
				// If the workbook cannot be created, wwb stays null and nothing is written.
				wwb = Workbook.createWorkbook(fos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (wwb != null) {
				// 字体设置
				WritableFont font = new WritableFont(WritableFont
						.createFont("GBK"), 10, WritableFont.BOLD);
				WritableCellFormat format = new WritableCellFormat(font);
				format.setAlignment(Alignment.CENTRE);
				// The sheet takes the page title and holds a bold, centred header in row 0.
				WritableSheet wsMenu = wwb.createSheet(epage.getTitle(), 0);
				int index = 0;
				// 将字段名写入表头
				for (int i = 0; i < fieldSet.size(); i++) {
					Field field = fieldSet.getField(i);
					if (field != null) {
						// With customcol set, only fields listed there are exported. Both sides
						// are wrapped in commas and lower-cased, so "name,age" matches NAME but
						// not NAM. Otherwise, ishidden "N" drops hidden fields.
						if (customcol != null && !"".equals(customcol)) {
							if (("," + customcol.toLowerCase() + ",")
									.indexOf("," + field.getFieldname()
											.toLowerCase() + ",") == -1) {
								continue;
							}
						} else if ("N".equals(ishidden) && field.isHidden()) { // 只取显示的表格
							continue;
						}
					} else {
						continue;
					}
					String chName = field.getFieldlabel();
					Label labelmenus = new Label(index, 0, chName, format);
					try {
						wsMenu.addCell(labelmenus);
					} catch (Exception e) {
						e.printStackTrace();
					}
					index++;
				}
				try {
					// The query result is parsed as XML whose "tr" elements hold one child per
					// field name. A JSON result, or any error while writing rows, is logged and
					// leaves only the rows written so far.
					Document fieldControlDoc = Dom4jHelper.loadXML(data);
					// 获取外围包元素
					Element root = fieldControlDoc.getRootElement();
					// 获取元素
					List list = root.elements("tr");
					for (int i = 0; i < list.size(); i++) {
						Element function = (Element) list.get(i);
						int index1 = 0;
						// The same column filter, in the same field order, keeps index1 aligned
						// with the header columns.
						for (int j = 0; j < fieldSet.size(); j++) {
							Field field = fieldSet.getField(j);
							if (field != null) {
								if (customcol != null && !"".equals(customcol)) {
									if (("," + customcol.toLowerCase() + ",")
											.indexOf("," + field.getFieldname()
													.toLowerCase() + ",") == -1) {
										continue;
									}
								} else if ("N".equals(ishidden)
										&& field.isHidden()) { // 只取显示的表格
									continue;
								}
							} else {
								continue;
							}
							String fieldValue = function.elementText(field
									.getFieldname());
							// A non-empty child named "_" plus the field name is written in place
							// of the raw value.
							String tempValue = function.elementText("_"
									+ field.getFieldname());
							if (null != tempValue && !"".equals(tempValue)) {
								fieldValue = tempValue;
							}
							// Float, number and sum fields are written as numeric cells; a
							// non-numeric value throws here and ends the export of the remaining
							// rows.
							if ((field.isFloat() || field.isNumber()
									|| field.isSum()) && fieldValue != null
									&& fieldValue.trim().length() > 0) {
								jxl.write.Number number = new jxl.write.Number(
										index1, i + 1, Double.valueOf(
												fieldValue.trim()).doubleValue());
								try {
									wsMenu.addCell(number);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (field.isDate() && fieldValue != null
									&& fieldValue.length() >= 10) {
								DateTime date = new DateTime(index1, i + 1,
										java.sql.Date.valueOf(fieldValue.substring(0, 10)));
								try {
									wsMenu.addCell(date);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Label labelmenus = new Label(index1, i + 1,
										fieldValue);
								try {
									wsMenu.addCell(labelmenus);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							index1++;
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				try {
					// The workbook is written and the stream flushed, and the workbook is closed
					// in the finally block.
					wwb.write();
					fos.flush();
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				} finally {
					wwb.close();
				}
			}
		}
		return null;
	}

	/**
	 * 通过java发送邮件
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward sendEmail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 设置返回信息
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		String returnValue = "";
		// 获取发送邮件参数值
		String mailsendInfo = request.getParameter("mailInfo");
		// mailInfo is URL-decoded JSON mapped onto MailSenderInfo.
		mailsendInfo = URLDecoder.decode(mailsendInfo, "UTF-8");
		String mailsendType = request.getParameter("mailsendType");
		
		MailSenderInfo mailInfo = (MailSenderInfo) JsonUtil.getObject4JsonString(mailsendInfo, MailSenderInfo.class);
		
		String cfgServerHost = URMSConfig.getCfgdbValue("MAIL_SERVERHOST");
		String mailServerHost = mailInfo.getMailServerHost();
		// With no host in the request, the MAIL_SERVERHOST configuration value is used.
		if (mailServerHost == null || "".equals(mailServerHost)) {
			mailServerHost = cfgServerHost;
			mailInfo.setMailServerHost(mailServerHost);
		}
		// Configured user name and password are filled in only when the host in use equals the
		// configured host.
		boolean cfgHost = mailServerHost != null && mailServerHost.equals(cfgServerHost);

		String userName = mailInfo.getUserName();
		if (cfgHost && (userName == null || "".equals(userName))) {
			userName = URMSConfig.getCfgdbValue("MAIL_USERNAME");
			mailInfo.setUserName(userName);
		}
		
		String password = mailInfo.getPassword();
		if (cfgHost && (password == null || "".equals(password))) {
			password = URMSConfig.getCfgdbValue("MAIL_PASSWORD");
			mailInfo.setPassword(password);
		}
		
		String fromAddress = mailInfo.getFromAddress();
		// The sender, recipient, subject and content each fall back to their MAIL_ configuration
		// values when empty.
		if (fromAddress == null || "".equals(fromAddress)) {
			fromAddress = URMSConfig.getCfgdbValue("MAIL_FROMADDRESS");
			mailInfo.setFromAddress(fromAddress);
		}
		
		String toAddress = mailInfo.getToAddress();
		if (toAddress == null || "".equals(toAddress)) {
			toAddress = URMSConfig.getCfgdbValue("MAIL_TOADDRESS");
			mailInfo.setToAddress(toAddress);
		}
		
		String subject = mailInfo.getSubject();
		if (subject == null || "".equals(subject)) {
			subject = URMSConfig.getCfgdbValue("MAIL_SUBJECT");
			mailInfo.setSubject(subject);
		}
		
		String content = mailInfo.getContent();
		if (content == null || "".equals(content)) {
			content = URMSConfig.getCfgdbValue("MAIL_CONTENT");
			mailInfo.setContent(content);
		}

		String mailServerPort = mailInfo.getMailServerPort();
		if (mailServerPort == null || "".equals(mailServerPort)) {
			// The port defaults to 25.
			mailInfo.setMailServerPort("25");
		}

		mailInfo.setValidate(true);
		// 进行参数检验
		if (userName == null || "".equals(userName)) {
			returnValue = "发送邮件用户名不能为空!请检查";
			out.print(returnValue);
			return null;
		}

		if (password == null || "".equals(password)) {
			returnValue = "发送邮件密码不能为空!请检查";
			out.print(returnValue);
			return null;
		}
		
		if (toAddress == null || "".equals(toAddress)) {
			returnValue = "发送邮件目标邮件地址不能为空!请检查";
			out.print(returnValue);
			return null;
		}
		
		if (subject == null || "".equals(subject)) {
			returnValue = "发送邮件邮件主题不能为空!请检查";
			out.print(returnValue);
			return null;
		}
		
		if (content == null || "".equals(content)) {
			returnValue = "发送邮件邮件内容不能为空!请检查";
			out.print(returnValue);
			return null;
		}

		// 进行邮件发送操作
		if (returnValue == null || "".equals(returnValue)) {
			SimpleMailSender sms = new SimpleMailSender();
			boolean b = false;
			// mailsendType "HTML" in any letter case sends HTML mail; anything else sends plain
			// text. Success prints true.
			if ("HTML".equalsIgnoreCase(mailsendType)) {
				b = sms.sendHtmlMail(mailInfo);
			} else {
				b = sms.sendTextMail(mailInfo);
			}
			if (b) {
				out.print(true);
			} else {
				out.print("发送邮件失败!");
			}
		}
		return null;
	}
}
