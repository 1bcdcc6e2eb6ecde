/*
 * Builds HTML checkbox groups, one input per dictionary item, with each value and label passed
 * through escapeHtml. getHtmlByDictionary and getHtmlByDictionaryInitLoadSQL fetch items through
 * DictionaryHelper.getDictionaryByTypeCode, while getHtmlByDictionarySQL renders a list the caller
 * supplies. The first method skips items whose usering is "1" and can fall back to each item's own
 * default flag. The other two add each item's mapExt entries as extra attributes and check boxes
 * only from the caller's defaultValue. property, onchange and onclick are inserted as given, so
 * callers must pass text that holds no quote of the kind that encloses it.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 生成CheckBox的html语句
 * 
 */
public class CheckBoxHtmlHelper {

	/**
	 * 
	 * 根据类型返回对应的Html表单 根据dictionaryType中的数据，并根据defaultValue来返回Html代码
	 * 
	 * @param dictionaryType
	 *            数据字典的类型
	 * @param defaultValue
	 *            默认值
	 * @param addBr
	 *            是否加换行
	 * @return 返回复选框对应的Html代码
	 */

	public static String getHtmlByDictionary(String dictionaryType,
			String defaultValue, boolean addBr, String onchange,
			String onclick, String property) {
		StringBuffer sb = new StringBuffer();
		// A null or empty type returns an empty string before any dictionary lookup is made.
		if (dictionaryType == null || dictionaryType.equals("")) {
			return "";
		}
		defaultValue = StringHelper.doWithNull(defaultValue);
		// defaultValue may hold several comma-separated values; for example "A,C" gives two
		// entries, and each is compared with equals against an item's value.
		String[] defaultValueArr = StringHelper.split(defaultValue, ",");
		List list = DictionaryHelper.getDictionaryByTypeCode(dictionaryType);
		// A null or empty item list yields an empty string.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DictHelperVo dictHelperVo = (DictHelperVo) list.get(i);
				// 是否启用
				if (StringHelper.doWithNull(dictHelperVo.getUsering()).equals(
						"1"))
					continue;
				// Items whose usering is "1" were skipped just above and produce no checkbox.
				String isDefault = StringHelper.doWithNull(dictHelperVo
						.getDefaultValue());
				String dictionaryValue = dictHelperVo.getValue();
				String dictionaryName = dictHelperVo.getText();
				String checked = "";
				// 默认值是否为空
				if (!defaultValue.equals("")) {
					// 这里设计的是可以支持多个默认值
					for (int j = 0; j < defaultValueArr.length; j++) {
						// Any non-empty defaultValue takes precedence: with "A,C" and items A, B
						// and C, only A and C are checked, and the items' own default flags are
						// ignored.
						if (defaultValueArr[j].equals(dictionaryValue)) {
							checked = " checked";

							break;
						}
					}
				}
				// 如果指定为默认值
				else if (isDefault.equals("0")) {
					// Only when defaultValue is empty does an item whose default flag is "0" start
					// checked.
					checked = " checked";
				}

				String disabledStr = "";

				// Each item becomes, for example, <input type='checkbox'   checked name='prop'
				// value='A' onclick="f()" />Label&nbsp;&nbsp;, with two non-breaking spaces after
				// the label.
				sb
						.append("<input type='checkbox' " + disabledStr + " "
								+ checked + " name='" + property
								+ "' value='" + escapeHtml(dictionaryValue) + "'");
				// The handler attribute is written only when it is non-null and non-empty.
				if (onchange != null && !onchange.equals("")) {
					sb.append(" onchange=\"" + onchange + "\" ");
				}
				if (onclick != null && !onclick.equals("")) {
					sb.append(" onclick=\"" + onclick + "\" ");
				}
				sb.append("/>" + escapeHtml(dictionaryName) + "&nbsp;&nbsp;");
				// With addBr set, each checkbox ends in <br>, which stacks the boxes vertically.
				if (addBr == true) {
					sb.append("<br>");
				}
				checked = "";
			}
		}
		return sb.toString();
	}

	/**
	 * 
	 * 根据类型返回对应的Html表单 根据dictionaryType中的数据，并根据defaultValue来返回Html代码
	 * 
	 * @param dictionaryType
	 *            数据字典的类型
	 * @param defaultValue
	 *            默认值
	 * @param addBr
	 *            是否加换行
	 * @return 返回复选框对应的Html代码
	 */

	public static String getHtmlByDictionaryInitLoadSQL(String dictionaryType,
			String defaultValue, boolean addBr, String onchange,
			String onclick, String property) {
		if (dictionaryType == null || dictionaryType.equals("")) {
			return "";
		}
		// Unlike getHtmlByDictionary, no item is skipped for its usering value, and item default
		// flags are never consulted.
		List list = DictionaryHelper.getDictionaryByTypeCode(dictionaryType);
		defaultValue = StringHelper.doWithNull(defaultValue);
		String[] defaultValueArr = StringHelper.split(defaultValue, ",");

		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {

				DictHelperVo dictHelperVo = (DictHelperVo) list.get(i);
				String dictionaryValue = dictHelperVo.getValue();
				String dictionaryName = dictHelperVo.getText();

				// mapExt must not be null. Each entry becomes an extra attribute key="value" with
				// the value escaped, e.g. {title: A&B} adds title="A&amp;B". Attribute order
				// follows the map's iteration order.
				Map map = dictHelperVo.getMapExt();
				Set set = map.keySet();
				Iterator iterator = set.iterator();
				String extraProperty = "";

				while (iterator.hasNext()) {
					String keyValue = (String) iterator.next();
					extraProperty += keyValue + "=\""
							+ escapeHtml(StringHelper.doWithNull(map.get(keyValue)))
							+ "\" ";
				}
				String checked = ""; 
				
				// 这里设计的是可以支持多个默认值
				for (int j = 0; j < defaultValueArr.length; j++) {
					// A box is checked only when its value equals one of the defaultValue entries.
					if (defaultValueArr[j].equals(dictionaryValue)) {
						checked = " checked";

						break;
					}
				}
				

				String disabledStr = "";

				// Attribute order is checked, name, the mapExt attributes, then value, for example
				// <input type='checkbox'  checked  name='p' title="x"  value='A'.
				sb.append("<input type='checkbox' " + checked + " "
						+ disabledStr + " name='" + property + "' "
						+ extraProperty + " value='" + escapeHtml(dictionaryValue) + "'");
				if (onchange != null && !onchange.equals("")) {
					sb.append(" onchange=\"" + onchange + "\" ");
				}
				if (onclick != null && !onclick.equals("")) {
					sb.append(" onclick=\"" + onclick + "\" ");
				}
				sb.append("/>" + escapeHtml(dictionaryName) + "&nbsp;&nbsp;");
				if (addBr == true) {
					sb.append("<br>");
				}
				checked = "";
			}
		}

		return sb.toString();

	}

	/**
	 * 
	 * 根据类型返回对应的Html表单 根据dictionaryCacheList中的数据，并根据defaultValue来返回Html代码
	 * 
	 * @param dictionaryType
	 *            数据字典的类型
	 * @param defaultValue
	 *            默认值
	 * @param addBr
	 *            是否加换行
	 * @return 返回复选框对应的Html代码
	 */

	public static String getHtmlByDictionarySQL(String dictionaryType,
			String defaultValue, boolean addBr, String onchange,
			String onclick, String property, List dictionaryCacheList) {
		// dictionaryType is only checked for emptiness here; the items come from
		// dictionaryCacheList, so no lookup is made.
		if (dictionaryType == null || dictionaryType.equals("")) {
			return "";
		}

		defaultValue = StringHelper.doWithNull(defaultValue);
		String[] defaultValueArr = StringHelper.split(defaultValue, ",");

		StringBuffer sb = new StringBuffer();
		// A null or empty dictionaryCacheList yields an empty string.
		if (dictionaryCacheList != null && dictionaryCacheList.size() > 0) {
			for (int i = 0; i < dictionaryCacheList.size(); i++) {

				DictHelperVo dictHelperVo = (DictHelperVo) dictionaryCacheList
						.get(i);
				String dictionaryValue = dictHelperVo.getValue();
				String dictionaryName = dictHelperVo.getText();

				// As in getHtmlByDictionaryInitLoadSQL, mapExt must not be null, and each entry
				// becomes an escaped extra attribute.
				Map map = dictHelperVo.getMapExt();
				Set set = map.keySet();
				Iterator iterator = set.iterator();
				String extraProperty = "";

				while (iterator.hasNext()) {
					String keyValue = (String) iterator.next();
					extraProperty += keyValue + "=\""
							+ escapeHtml(StringHelper.doWithNull(map.get(keyValue)))
							+ "\" ";
				}
				String checked = ""; 
				
				// 这里设计的是可以支持多个默认值
				for (int j = 0; j < defaultValueArr.length; j++) {
					if (defaultValueArr[j].equals(dictionaryValue)) {
						checked = " checked";

						break;
					}
				}
				

				String disabledStr = "";

				sb.append("<input type='checkbox' " + checked + " "
						+ disabledStr + " name='" + property + "' "
						+ extraProperty + " value='" + escapeHtml(dictionaryValue) + "'");
				if (onchange != null && !onchange.equals("")) {
					sb.append(" onchange=\"" + onchange + "\" ");
				}
				if (onclick != null && !onclick.equals("")) {
					sb.append(" onclick=\"" + onclick + "\" ");
				}
				sb.append("/>" + escapeHtml(dictionaryName) + "&nbsp;&nbsp;");
				if (addBr == true) {
					sb.append("<br>");
				}
				checked = "";
			}
		}

		return sb.toString();
	}

	/**
	 * Replaces the five characters that can close an attribute or start markup, e.g. O'Neil & <b>
	 * becomes O&#39;Neil &amp; &lt;b&gt;. Escaping the single quote keeps value='...' intact. Null
	 * comes back as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// The buffer is sized to the input length and grows when entities make the output longer.
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
