/*
 * Reads a field's attribute string of semicolon-separated key=value pairs, either returning one
 * value by key or listing every key. Both methods apply the same entry filter, and a null
 * attribute string gives an empty result.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.urms.core.model.UmField;

import java.util.ArrayList;
import java.util.List;

public class FieldHelper {
	public static final String separator = ";";

	/**
	 * @param field
	 *            whose attributes look like "ip=10.0.0.1;fname=Alex;lname=Sample"
	 * @param key
	 *            like "fname"
	 * @return "ip=10.0.0.1;fname=Alex;lname=Sample;" would get "Alex"
	 */

	public static String getAttribute(UmField field, String key) {
		String value = "";
		String attributes = field.getAttributes();
		if (attributes == null) {
			return value;
		}
		String[] as = attributes.split(separator);
		for (int i = 0; i < as.length; i++) {
			String a = as[i];
			// An entry is kept only if its first "=" is neither at index 0 nor its last character,
			// so "=x", "k=" and "k" are skipped.
			if (!(a.startsWith("=") || a.indexOf("=") == a.length() - 1) && a.indexOf("=") > 0) {
				// The limit of 2 keeps later "=" in the value: "url=a=b" yields "a=b".
				String[] aa = a.split("=", 2);
				// Keys match after trimming, but the value is returned untrimmed; the first match
				// wins.
				if (key.trim().equals(aa[0].trim())) {
					value = aa[1];
					break;
				}
			}
		}
		return value;
	}
	

	/**
	 * 取得扩展属性key (name=aa;sex=vv===>name,sex)
	 */
	public static List getAttributeKeys(UmField field) {
		List keys = new ArrayList();
		String attributes = field.getAttributes();
		if (attributes == null) {
			return keys;
		}
		String[] as = attributes.split(separator);
		for (int i = 0; i < as.length; i++) {
			String a = as[i];
			if (!(a.startsWith("=") || a.indexOf("=") == a.length() - 1) && a.indexOf("=") > 0) {
				// The key is added untrimmed, and duplicates are kept.
				String n = a.split("=")[0];
				keys.add(n);
			}
		}
		return keys;
	}
}
