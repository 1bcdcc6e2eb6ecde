/*
 * Renders a JSP filter form for the CustomFilter stored in the request attribute
 * "_CurrCustomFilter" as an HTML table of labelled inputs. doStartTag loads the session's cached
 * history map and keeps its "filterPropertyMap" in a field. It then builds the rows, calling
 * getHtmlInput for each property, which dispatches by data type to the string, date or number
 * builder. Each builder puts a hidden criteria input from getHiddenInput before its visible
 * inputs. Values come from getPropertyValue or getDictSelect, which read filterPropertyMap, so
 * doStartTag must run before either is called.
 */
package com.torbedex.components.customtable.taglib;

import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.dict.DictItem;
import com.torbedex.components.customtable.dict.DictionaryManager;
import com.torbedex.components.customtable.ecside.tag.TagUtils;
import com.torbedex.components.customtable.model.CustomFilter;
import com.torbedex.components.customtable.model.CustomFilterProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterTableTag_bak extends TagSupport {

	private static final long serialVersionUID = 1L;

	private Log logger = LogFactory.getLog(FilterTableTag_bak.class);

	private String styleClass;

	private String style;

	private String styleId;

	private String title;

	private String name;

	/**
	 * Default form id; no method shown here reads it.
	 */
	private String formId = "ec";

	private int size = 1;

	private String filterCode;

	private String tableCode;

	/**
	 * Prefixes for submitted form names. For property code AGE the visible input is
	 * SEARCH_FIELD_AGE and the hidden criteria input is SEARCH_CRITERIA_AGE.
	 */
	private String field_flag = "SEARCH_FIELD_";
	private String criteria_flag = "SEARCH_CRITERIA_";

	/**
	 * Holds previously submitted filter values for this session. Set in doStartTag and read by
	 * getPropertyValue and getDictSelect, which fail with a null pointer if it was never set.
	 */
	private Map filterPropertyMap = null;

	/**
	 * 
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		// When TagUtils reports that the body is being iterated, the table is not rendered again.
		if (TagUtils.isIteratingBody(this)) {
			return EVAL_PAGE;
		}
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

		CustomFilter currCustomFilter = (CustomFilter) req.getAttribute("_CurrCustomFilter");
		// Without a current filter in the request, nothing is written and the rest of the page is
		// still evaluated.
		if (currCustomFilter == null) {
			return EVAL_PAGE;
		}
		// The history map is keyed by session id, so each session sees only its own earlier
		// values.
		Map historyMap = CacheManager.getInstance().getCachedHistoryCustomTableMap(req.getSession().getId());
		// Reset on every call so a map from an earlier use of this tag instance is not carried
		// over to another request.
		filterPropertyMap = null;
		if (historyMap != null && historyMap.size() > 0) {
			filterPropertyMap = (Map) historyMap.get("filterPropertyMap");
		}
		// An empty map keeps the later lookups free of null checks.
		if (filterPropertyMap == null) {
			filterPropertyMap = new HashMap();
		}

		JspWriter out = pageContext.getOut();

		StringBuffer buf = new StringBuffer();

		// Sends the filter's combining criteria back with the form.
		buf.append("<input type='hidden'  name='SEARCH_Combining_Criteria' ");
		buf.append("value='" + currCustomFilter.getCombiningCriteria() + "'>\n");

		buf.append("<table width='100%' align='center' bordercolorlight='#95A4B2' bordercolordark='#FFFFFF' bordercolor='#D7D7D7' border='0' cellspacing='0'>\n");

		// Group 1 properties are laid out two per row. When the count is odd, the last one gets a
		// row of its own.
		List list = currCustomFilter.getCustomFilterPropertys(1);
		int totalSize = list.size();
		CustomFilterProperty customFilterProperty;
		Iterator iterator = list.iterator();
		for (int i = 0; i < totalSize; i++) {
			// Trace for 3 properties: i=0 writes a row with items 0 and 1, and the extra increment
			// makes i=2. At i=2 the count is odd and i+1 equals 3, so the single-item branch runs.
			// For 4 properties, i=0 and i=2 each write a pair.
			if (totalSize % 2 == 0 || i + 1 != totalSize) {
				buf.append("<tr>\n");
				for (int j = 0; j < 2; j++) {
					customFilterProperty = (CustomFilterProperty) iterator.next();
					buf.append("\t<td width='15%' nowrap='nowrap'>\n");
					buf.append(customFilterProperty.getPropertyName() + "\n");
					buf.append("\t</td>\n");
					buf.append("\t<td width='35%'>\n");
					buf.append(getHtmlInput(customFilterProperty));
					buf.append("\t</td>\n");
				}
				buf.append("</tr>\n");
				// Together with the loop's own increment this skips the second item just consumed.
				// The iterator and i must stay in step, or next() runs past the end.
				i++;
				continue;
			}
			buf.append("<tr>\n");
			customFilterProperty = (CustomFilterProperty) iterator.next();
			buf.append("\t<td width='15%' nowrap='nowrap'>\n");
			buf.append(customFilterProperty.getPropertyName() + "\n");
			buf.append("\t</td>\n");
			// colspan 3 spans the empty label and input cells of the missing second item.
			buf.append("\t<td colspan='3'>\n");
			buf.append(getHtmlInput(customFilterProperty));
			buf.append("\t</td>\n");
			buf.append("</tr>\n");
			break;
		}

		// Group 2 properties always get one full-width row each.
		list = currCustomFilter.getCustomFilterPropertys(2);
		totalSize = list.size();
		iterator = list.iterator();
		for (int i = 0; i < totalSize; i++) {
			buf.append("<tr>\n");
			customFilterProperty = (CustomFilterProperty) iterator.next();
			buf.append("\t<td width='15%' nowrap='nowrap'>\n");
			buf.append(customFilterProperty.getPropertyName() + "\n");
			buf.append("\t</td>\n");
			buf.append("\t<td colspan='3'>\n");
			buf.append(getHtmlInput(customFilterProperty));
			buf.append("\t</td>\n");
			buf.append("</tr>\n");
		}

		buf.append("</table>\n");

		// Any exception from writing is caught and ignored, and page evaluation continues.
		try {
			out.print(buf.toString());
		} catch (Exception e) {
		}

		return EVAL_PAGE;
	}

	/**
	 * Builds read-only date inputs whose values are chosen through the property's JavaScript link.
	 * "span" gives two inputs named with the suffixes _PropertyValue1 and _PropertyValue2. Each
	 * other listed criterion gives one input. An unlisted criterion returns an empty string with
	 * no hidden input.
	 */
	public String getDateTypeInput(CustomFilterProperty customFilterProperty) {
		StringBuffer buf = new StringBuffer();
		String fieldName = field_flag + customFilterProperty.getPropertyCode();
		String jsFunction = customFilterProperty.getJsFunction();
		String filterCriteria = customFilterProperty.getFilterCriteria();
		if ("span".equals(filterCriteria)) { // 是否为日期范围
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u4ece<input type='text' style='width:32%' name='" + fieldName + "_PropertyValue1" + "' readonly='true' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, true, 1) + "'>");
			// Both links in a span run the same jsFunction, so that script must decide which field
			// it fills.
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
			buf.append(",\u5230<input type='text' style='width:32%' name='" + fieldName + "_PropertyValue2" + "' readonly='true' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, true, 2) + "'>");
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
		} else if ("after".equals(filterCriteria)) { // 是否为早于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u65e9\u4e8e<input type='text' style='width:60%' name='" + fieldName + "' readonly='true' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
		} else if ("before".equals(filterCriteria)) { // 是否为晚于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u8fdf\u4e8e<input type='text' style='width:60%' name='" + fieldName + "' readonly='true' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
		} else if ("dateequal".equals(filterCriteria)) { // 是否为等于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u7b49\u4e8e<input type='text' style='width:60%' name='" + fieldName + "' readonly='true' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
		}
		return buf.toString();
	}

	/**
	 * 数字输入
	 * 
	 * @param customFilterProperty
	 * @return 输入框的HTML
	 */
	public String getNumberTypeInput(CustomFilterProperty customFilterProperty) {
		StringBuffer buf = new StringBuffer();
		String fieldName = field_flag + customFilterProperty.getPropertyCode();
		String filterCriteria = customFilterProperty.getFilterCriteria();
		if ("numberspan".equals(filterCriteria)) { // 是否为范围
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u5927\u4e8e<input type='text' style='width:38%' name='" + fieldName + "_PropertyValue1" + "' onblur='validateNumber(this)' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, true, 1) + "'>");
			buf.append(",\u5c0f\u4e8e<input type='text' style='width:38%' name='" + fieldName + "_PropertyValue2" + "' onblur='validateNumber(this)' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, true, 2) + "'>");
		} else if ("larger".equals(filterCriteria)) { // 是否为大于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u5927\u4e8e<input type='text' style='width:80%' name='" + fieldName + "' onblur='validateNumber(this)' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
		} else if ("less".equals(filterCriteria)) { // 是否为小于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u5c0f\u4e8e<input type='text' style='width:80%' name='" + fieldName + "' onblur='validateNumber(this)' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
		} else if ("numberequal".equals(filterCriteria)) { // 是否为等于
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("\u7b49\u4e8e<input type='text' style='width:80%' name='" + fieldName + "' onblur='validateNumber(this)' ");
			buf.append("value='" + getPropertyValue(customFilterProperty, false, 1) + "'>");
		}
		return buf.toString();
	}

	/**
	 * 文本相关的输入
	 * 
	 * @param customFilterProperty
	 * @return 输入框的HTML
	 */
	public String getStringTypeInput(CustomFilterProperty customFilterProperty) {
		StringBuffer buf = new StringBuffer();
		String fieldName = field_flag + customFilterProperty.getPropertyCode();

		String filterProcessingMode = customFilterProperty.getFilterProcessingMode();
		// Processing mode "1" switches the visible name to the shorter SEARCH_ prefix.
		// getHiddenInput switches the criteria name the same way.
		if ("1".equals(filterProcessingMode)) {
			fieldName = "SEARCH_" + customFilterProperty.getPropertyCode();
		}

		String jsFunction = customFilterProperty.getJsFunction();
		String dictCode = customFilterProperty.getDictCode();
		// getPropertyValue has already turned null into "" and escaped quotes, so this getStr call
		// changes nothing further.
		Object propertyValue1 = getStr(getPropertyValue(customFilterProperty, false, 1));
		if (customFilterProperty.getJsFunction() != null && !"".equals(jsFunction.trim())) {
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("<input type='text' style='width:80%' name='" + fieldName + "' ");
			buf.append("value='" + propertyValue1 + "'>");
			buf.append("<a href='javascript:void(0)' onclick=\"" + jsFunction + "\">\u9009\u62e9</a>\n");
		} else if (dictCode != null && !"".equals(dictCode.trim())) {
			// Returns at once because getDictSelect writes its own hidden input.
			return getDictSelect(dictCode, customFilterProperty);
		} else {
			buf.append(getHiddenInput(customFilterProperty));
			buf.append("<input type='text' style='width:99%' name='" + fieldName + "' ");
			buf.append("value='" + propertyValue1 + "'>\n");
		}
		return buf.toString();
	}

	/**
	 * Requires a non-null data type, since trim is called on it. A type other than string, date or
	 * number yields an empty string, which leaves the input cell blank.
	 */
	public String getHtmlInput(CustomFilterProperty customFilterProperty) {
		String dateType = customFilterProperty.getPropertyDataType().trim(); // 数据类型.
		String htmlInput = "";
		if ("string".equals(dateType)) { // string,date,number

			htmlInput = getStringTypeInput(customFilterProperty);

		} else if ("date".equals(dateType)) {
			htmlInput = getDateTypeInput(customFilterProperty);
		} else if ("number".equals(dateType)) {
			htmlInput = getNumberTypeInput(customFilterProperty);
		}

		return htmlInput;
	}

	/**
	 * The hidden input carries the filter criterion, for example "span" or "larger", so the server
	 * knows how to apply the visible value. A null criterion is written as an empty value.
	 */
	public String getHiddenInput(CustomFilterProperty customFilterProperty) {
		String fieldName = criteria_flag + customFilterProperty.getPropertyCode();
		String filterProcessingMode = customFilterProperty.getFilterProcessingMode();
		if ("1".equals(filterProcessingMode)) {
			fieldName = "CRITERIA_" + customFilterProperty.getPropertyCode();
		}

		StringBuffer buf = new StringBuffer();
		buf.append("<input type='hidden'  name='" + fieldName + "' ");
		buf.append("value='" + getStr(customFilterProperty.getFilterCriteria()) + "'>\n");
		return buf.toString();
	}

	/**
	 * Renders dictionary items as checkboxes when the criterion is "_DICT_MultiSelect", otherwise
	 * as a select list. Its value lookup follows the same order as getPropertyValue's single-value
	 * case, but the result is not escaped, because it is only compared with item codes.
	 */
	public String getDictSelect(String dictCode, CustomFilterProperty customFilterProperty) {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		String fieldName = field_flag + customFilterProperty.getPropertyCode();
		StringBuffer buf = new StringBuffer();
		List<DictItem> list = DictionaryManager.getInstance().getDictItem(dictCode, request);

		// Multi-select reads every submitted value as an array, while a single select reads just
		// one string.
		Object obj = "_DICT_MultiSelect".equals(customFilterProperty.getFilterCriteria()) ? request.getParameterValues(fieldName) : request.getParameter(fieldName);
		String propertyCode = customFilterProperty.getPropertyCode();
		if (obj == null && filterPropertyMap.get("FIELD_" + propertyCode) != null) {
			obj = filterPropertyMap.get("FIELD_" + propertyCode);
		}
		if (obj == null && filterPropertyMap.get(propertyCode) != null) {
			obj = filterPropertyMap.get(propertyCode);
		}

		if (obj == null) {
			obj = customFilterProperty.getPropertyValue1();
		}

		buf.append(getHiddenInput(customFilterProperty));
		// 判断是否为多选
		if ("_DICT_MultiSelect".equals(customFilterProperty.getFilterCriteria())) {
			for (DictItem dictItem : list) {
				buf.append("<input type='checkbox'  name='" + fieldName + "' id='" + fieldName + "' value='");
				buf.append(dictItem.getItemCode()).append("' ");
				// For multi-select all submitted values are read as an array; the history map or
				// the property value may also hold an array.
				if (obj instanceof String[]) {
					String[] obj1 = (String[]) obj;
					for (String str : obj1) {
						if (dictItem.getItemCode().equals(str)) {
							buf.append(" checked='true' ");
						}
					}
				} else if (dictItem.getItemCode().equals(obj)) {
					buf.append(" checked='true' ");
				}
				buf.append("/>");
				buf.append(dictItem.getItemValue() + "&nbsp;");
			}
		} else {
			buf.append("<select name='" + fieldName + "' id='" + fieldName + "' >\n");
			// The first option has an empty value, so submitting it leaves this field unfiltered.
			buf.append("<option value='' >\u6240\u6709</option>\n");
			for (DictItem dictItem : list) {
				buf.append("<option value='" + dictItem.getItemCode() + "' ");
				// equals only matches a String, so an array value from history selects no option.
				if (dictItem.getItemCode().equals(obj)) {
					buf.append(" selected ");
				}
				buf.append(">" + dictItem.getItemValue() + "</option>\n");
			}
			buf.append("</select> ");
		}

		return buf.toString();
	}

	/**
	 * Finds the value to show in an input. For a span it reads the request parameter with the
	 * _PropertyValue1 or _PropertyValue2 suffix, falling back to the property's stored value; the
	 * history map is not consulted. Otherwise it reads the request, then history under
	 * "FIELD_"+code, then history under the bare code, then the stored value. A colOrder other
	 * than 1 or 2 in a span yields "".
	 */
	public Object getPropertyValue(CustomFilterProperty customFilterProperty, boolean isSpan, int colOrder) {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		String fieldName = field_flag + customFilterProperty.getPropertyCode();
		Object obj = "";
		String propertyCode = customFilterProperty.getPropertyCode();
		if (isSpan) {
			if (1 == colOrder) {
				obj = request.getParameter(fieldName + "_PropertyValue1");
				if (obj == null) {
					obj = customFilterProperty.getPropertyValue1();
				}
			} else if (2 == colOrder) {
				obj = request.getParameter(fieldName + "_PropertyValue2");
				if (obj == null) {
					obj = customFilterProperty.getPropertyValue2();
				}
			}
		} else {
			obj = request.getParameter(fieldName);

			if (obj == null && filterPropertyMap.get("FIELD_" + propertyCode) != null) {
				obj = filterPropertyMap.get("FIELD_" + propertyCode);
			}
			if (obj == null && filterPropertyMap.get(propertyCode) != null) {
				obj = filterPropertyMap.get(propertyCode);
			}

			if (obj == null) {
				obj = customFilterProperty.getPropertyValue1();
			}
		}
		// A null value becomes "", and quotes are escaped so the value cannot close the attribute.
		// Example: a'b becomes a&#39;b.
		return escapeHtml(getStr(obj));
	}

	/**
	 * The literal text "null" is also shown as empty, so a value saved as that string does not
	 * appear in the form.
	 */
	public Object getStr(Object obj) {
		if (obj == null || "null".equals(obj)) {
			return "";
		}
		return obj;
	}

	// Escapes a value that is written into an HTML attribute.
	private String escapeHtml(Object value) {
		// "&" is replaced first so entities added later are not escaped again. Example: "<"
		// becomes "&lt;", not "&amp;lt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}

	/**
	 * Shares filterCode with getFilterCode, so setting either name sets both.
	 */
	public String getTableViewCode() {
		return this.filterCode;
	}

	public void setTableViewCode(String filterCode) {
		this.filterCode = filterCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getFilterCode() {
		return filterCode;
	}

	public void setFilterCode(String filterCode) {
		this.filterCode = filterCode;
	}

}
