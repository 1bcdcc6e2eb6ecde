/*
 * Pushes a submitted web form's content into a portal search index. ext looks up a search
 * configuration by form code and returns 1 when there is none. For each writable table whose
 * dataset id arrives as a JSON request parameter, it builds comma-delimited key lists of fields
 * flagged for the short explanation and for the index content. json2Table loads the JSON rows into
 * the table's fields through getJsonValue, which also returns the text of flagged fields. Short
 * and long text travel as one string joined by "#_BPSE_#", with "#0000#" for an empty half; they
 * are split back, packed into a BsCommonVO with URL, menu, system and owner data, and sent to the
 * index service, returning 0.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.util.BpseServiceUtil;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmWebformSearch;
import com.torbedex.urms.core.model.UmWebformSearchitem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

/**
 * 
 * 1、判断是否配置了表单搜索扩展 
 * 2、根据表、字段配置情况 
 * 3、通过json串获取表及字段信息 
 * 4、通过服务更新门户索引内容 
 *
 */
public class WebformSearchExt extends WebFormExt {

	// 表单搜索扩展类型名称
	public static final String EXT_WEBFORMSEARCH = "webformSearchExt";

	/**
	 * 表单扩展具体执行方法
	 */
	@Override
	protected int ext(HttpServletRequest request, HttpServletResponse response, WebPage epage,
			WFWebHelper wfhelper) throws Exception {
		epage.isBindflow();
		HttpSession session = request.getSession(false);
		// A session holding the logged-on user under "LOGONVO" is expected; it later supplies the
		// owner name and id.
		LogonVO logonVO = (LogonVO) session.getAttribute("LOGONVO");
		request.getParameter("resourceId");

		// 步骤1、通过表单编码查询表单搜索配置，未配置时返回1
		UrmsAdaptor urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");

		String webformSearchCode = epage.getFormcode();
		UmWebformSearch webformSearch;
		webformSearch = urmsAdaptor.findWebformSearchsByCode(webformSearchCode);
		// 表单搜索扩展没有配置
		if (webformSearch == null) {
			// 1 marks a form without search configuration; the normal path returns 0.
			return 1;
		}
		// shortBuf and longBuf accumulate text across all tables, while querys is rebuilt from
		// them after each table that contributes.
		StringBuffer querys = new StringBuffer();
		StringBuffer shortBuf = new StringBuffer();
		StringBuffer longBuf = new StringBuffer();
		// 步骤2、循环判断
		for (int j = 0; j < epage.tbsize(); j++) {
			Table table = epage.getTable(j);
			// Read-only tables are skipped and add nothing to the index.
			if (table.isReadonly()) {
				continue;
			}
			// 取得json串
			String str = request.getParameter(table.getDsid());
			// 步骤2.1、空判断
			if (str == null || str.length() == 0) {
				continue;
			}
			List webformSearchitemsList = null;

			// 通过formcode字段到URMS查询服务中查询field配置信息
			if (webformSearchCode != null && !"".equalsIgnoreCase(webformSearchCode)) {
				// 根据formcode查询所有的配置字段
				Pagelet webformSearchitems = urmsAdaptor.queryWebformSearchitems(webformSearchCode);
				Object[] objItem = webformSearchitems.getPageList();
				if (objItem != null) {
					// A null page list leaves the list null, and it becomes empty below, so no
					// field is flagged.
					webformSearchitemsList = Arrays.asList(objItem);
				}
			}
			if (webformSearchitemsList == null) {
				webformSearchitemsList = new ArrayList();
			}
			// 步骤、生成表配置字符串
			String shortexplain = ",";
			String indexcontent = ",";
			// Each flagged item appends its key and a comma. Example: dataset "d1", with item
			// "name" flagged short and "memo" flagged index, gives ",d1_name," and ",d1_memo,".
			// The surrounding commas let getJsonValue match whole keys, so ",d1_name," is not
			// found in ",d1_name2,".
			for (int i = 0; i < webformSearchitemsList.size(); i++) {
				UmWebformSearchitem webformSearchitem = (UmWebformSearchitem) webformSearchitemsList.get(i);
				if (webformSearchitem != null) {
					String filedname = webformSearchitem.getWebformsearchitemcode();
					if (webformSearchitem.getIsshortexplain() != null
							&& "Y".equalsIgnoreCase(webformSearchitem.getIsshortexplain())) {
						shortexplain += (table.getDsid() + "_" + filedname) + ",";
					}
					if (webformSearchitem.getIsindexcontent() != null
							&& "Y".equalsIgnoreCase(webformSearchitem.getIsindexcontent())) {
						indexcontent += (table.getDsid() + "_" + filedname) + ",";
					}
				}
			}
			// 步骤2.2、通过表循环判断字段
			String str1 = json2Table(str, table, shortexplain, indexcontent);
			str1 = str1 == null ? "" : str1.trim();
			// json2Table puts "#0000#" in an empty half because split drops trailing empty
			// strings; the placeholder keeps two parts.
			String[] parts = str1.split("#_BPSE_#");
			if (parts.length == 2) {
				shortBuf.append("#0000#".equalsIgnoreCase(parts[0]) ? "" : parts[0]);
				longBuf.append("#0000#".equalsIgnoreCase(parts[1]) ? "" : parts[1]);
				// If no table contributes, querys stays empty. The split below then yields one
				// element, and nothing is sent.
				querys.setLength(0);
				querys.append(shortBuf.length() == 0 ? "#0000#" : shortBuf.toString()).append("#_BPSE_#")
						.append(longBuf.length() == 0 ? "#0000#" : longBuf.toString());
			}
		}
		// 步骤3、调用服务保存、修改门户索引内容
		try {
			String[] arr = (querys.toString()).split("#_BPSE_#");
			if (arr != null && arr.length == 2) {
				String shortExplain = arr[0];
				String indexContent = arr[1];
				if ("#0000#".equalsIgnoreCase(shortExplain)) {
					shortExplain = "";
				}
				if ("#0000#".equalsIgnoreCase(indexContent)) {
					indexContent = "";
				}
				// 步骤、通过服务更新bs_common_vo
				String url = "/editBill.do?formcode=" + epage.getFormcode() + "&resourceId=" + epage.getResourceid();
				// Forms bound to a flow get extra parameters so the link opens the form for flow
				// update.
				if (epage.isBindflow()) {
					url += "&openSrc=LIST&runFlow=Y&todo=update";
				}
				// The regex "&" is literal. Every ampersand becomes "&amp;" so the URL can be
				// embedded in markup.
				url = url.replaceAll("&", "&amp;");
				BsCommonVO bsCommon = new BsCommonVO();
				bsCommon.setResourceid(epage.getResourceid());
				bsCommon.setIndexTitle(epage.getTitle());
				bsCommon.setShortExplain(shortExplain);
				bsCommon.setIndexContent(indexContent);
				bsCommon.setUrl(url);
				bsCommon.setLastmodified(DateHelper.getCurrentTimeStr());
				// 添加所属系统
				String menucode = epage.getMenucode();
				bsCommon.setMenucode(menucode);
				if (menucode != null && !"".equalsIgnoreCase(menucode)) {
					UmMenu menu = urmsAdaptor.findMenusByMenucode(menucode);
					if (menu != null) {
						bsCommon.setMenuname(menu.getMenuname());
						String refsys = menu.getRefsys();
						String syscode = menu.getSyscode();
						// A non-empty refsys overrides the menu's own syscode. Example: syscode
						// "A" with refsys "B" stores "B".
						if (refsys != null && !"".equalsIgnoreCase(refsys)) {
							syscode = refsys;
						}
						bsCommon.setSyscode(syscode);
					}
				}
				// 添加是否加密
				bsCommon.setIsSecret(webformSearch.getWebformsearchsecret());
				session = request.getSession();
				bsCommon.setOwnername(logonVO.getUsername());
				bsCommon.setOwnerId(logonVO.getUserid());
				// 默认为表单
				bsCommon.setDataType("WebForm");
				BpseServiceUtil.updateBsCommonVO(bsCommon);
			}
		} catch (Exception e) {
			// Any exception in this block is logged as the search service not running. That
			// includes a failing menu lookup or a missing logon record. The method still returns
			// 0.
			logger.error("门户搜索系统服务未启动！");
		}
		return 0;
	}

	private String json2Table(String jsonstr, Table table, String shortexplain, String indexcontent) throws Exception {
		// Clears the table, then visits the JSON rows. Null objects and rows without "_flag" are
		// skipped, and a non-numeric flag throws NumberFormatException out of ext. For each kept
		// row it sets that row's status, then reads every field of type 0 through getJsonValue and
		// collects its index text. The result is "short#_BPSE_#long", with "#0000#" for an empty
		// half.
		StringBuffer querys = new StringBuffer();
		StringBuffer queryShortexplain = new StringBuffer();
		StringBuffer queryIndexContent = new StringBuffer();

		table.clearData();
		FieldSet fields = table.getFields();
		Object[] jsons = JsonUtil.getObjectArray4Json(jsonstr);
		int j = 0;
		for (int i = 0; i < jsons.length; ++i) {
			JSONObject json = (JSONObject) jsons[i];
			if (json.isNullObject()) {
				continue;
			}
			String stat = json.optString("_flag");
			if (stat == null || stat.length() == 0) {
				continue;
			}

			int flag = Integer.parseInt(stat);
			// j counts only kept rows. For rows [valid, null object, valid], the statuses go to
			// positions 0 and 1, matching the values added to the fields.
			fields.setStatus(j++, flag);

			for (int k = 0; k < fields.size(); ++k) {
				Field field = fields.getField(k);
				// Only type-0 fields are read from JSON here; fields of other types get no value
				// for the row.
				if (field.getFieldtype() == 0) {
					String str = getJsonValue(json, field, shortexplain, indexcontent, table.getDsid());
					str = str == null ? "" : str.trim();
					String[] arr = str.split("#_BPSE_#");
					if (arr != null && arr.length == 2) {
						// arr[0]为返回的短索引，arr[1]为长索引
						String shortexplaintemp = arr[0];
						String indexcontenttemp = arr[1];
						if ("#0000#".equalsIgnoreCase(shortexplaintemp)) {
							shortexplaintemp = "";
						}
						if ("#0000#".equalsIgnoreCase(indexcontenttemp)) {
							indexcontenttemp = "";
						}
						queryShortexplain.append(shortexplaintemp);
						queryIndexContent.append(indexcontenttemp);
					}
				}
			}
		}
		// 组装短索引、长索引
		// 短索引
		String str1 = queryShortexplain.toString();
		if (str1 == null || "".equals(str1)) {
			str1 = "#0000#";
		}
		// 长索引
		String str2 = queryIndexContent.toString();
		if (str2 == null || "".equals(str2)) {
			str2 = "#0000#";
		}
		querys.append(str1).append("#_BPSE_#").append(str2);
		return querys.toString();
	}

	/**
	 * 返回json中组合的字段，分别组装短索引和长索引字段，最后返回抽取的短索引和长索引信息
	 */
	private String getJsonValue(JSONObject json, Field field, String shortexplain, String indexcontent, String datasetid)
			throws Exception {
		// 返回值字符拼接，将短索引、长索引信息返回，用"#_BPSE_#"分割
		StringBuffer queryShortexplain = new StringBuffer();
		StringBuffer queryIndexContent = new StringBuffer();

		// 字段值
		Object val = json.get(field.getFieldname());
		// 字段名
		String strFieldname = "," + datasetid + "_" + field.getFieldname() + ",";

		// An empty key field gets a fresh random GUID so every stored row has a key.
		if (field.isKey() && (val == null || val.toString().length() == 0)) {
			val = GuidHelper.genRandomGUID();
		}

		// An empty value is stored as null and adds no index text.
		if (val == null || "".equals(val.toString())) {
			field.addValue(null);
		} else if (val instanceof Boolean) {
			// A boolean becomes Integer 1 or 0 for number and float fields and "1" or "0" for
			// string fields; other field types keep the Boolean. The converted value is what gets
			// indexed.
			boolean b = ((Boolean) val).booleanValue();
			if (field.isNumber() || field.isFloat()) {
				val = new Integer(b ? 1 : 0);
			} else if (field.isString()) {
				val = new String(b ? "1" : "0");
			}
			field.addValue(val);
			// 短索引、长索引字段获取
			if (shortexplain.indexOf(strFieldname) != -1) {
				queryShortexplain.append(val);
			}
			if (indexcontent.indexOf(strFieldname) != -1) {
				queryIndexContent.append(val);
			}
		} else {
			// 短索引、长索引字段获取
			String dataVal = val.toString().trim();
			try {
				if (field.isDate()) {
					// A date containing "1900-01-01T" is stored as null and not indexed.
					if (dataVal.indexOf("1900-01-01T") != -1) {
						field.addValue(null);
					} else {
						// The 'T' separator is replaced with a space before parsing. The index
						// text uses the original value, with the 'T' still in it.
						dataVal = dataVal.replace('T', ' ');
						Date dt = DateHelper.convertStrToDate(dataVal);
						field.addValue(dt);
						// 短索引、长索引字段获取
						if (shortexplain.indexOf(strFieldname) != -1) {
							queryShortexplain.append(val);
						}
						if (indexcontent.indexOf(strFieldname) != -1) {
							queryIndexContent.append(val);
						}
					}
				} else {
					field.addValueStr(dataVal);
					// 短索引、长索引字段获取
					if (shortexplain.indexOf(strFieldname) != -1) {
						queryShortexplain.append(val);
					}
					if (indexcontent.indexOf(strFieldname) != -1) {
						queryIndexContent.append(val);
					}
				}
			} catch (ParseException e) {
				// On a parse failure the field gets a null value for this row and nothing is indexed.
				// The placeholders below still keep the two-part format.
				field.addValue(null);
				e.printStackTrace();
			}
		}
		// An empty half becomes "#0000#", so json2Table's split always finds exactly two parts
		// unless a value itself contains the separator.
		String shortexplaintemp = queryShortexplain.toString();
		if (shortexplaintemp == null || "".equalsIgnoreCase(shortexplaintemp)) {
			shortexplaintemp = "#0000#";
		}
		String indexcontenttemp = queryIndexContent.toString();
		if (indexcontenttemp == null || "".equalsIgnoreCase(indexcontenttemp)) {
			indexcontenttemp = "#0000#";
		}
		return shortexplaintemp + "#_BPSE_#" + indexcontenttemp;
	}

}
