/*
 * Converts between Java objects and JSON text with json-lib. On output, arrays and collections
 * become a JSONArray and all else a JSONObject. An optional config drops named properties and
 * prints dates with one pattern. On input, JSON text becomes a plain object array, one bean, or a
 * list of beans of a given class.
 */
package com.torbedex.bpaf.script.json;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

/**
 * Java对象与JSON字符串之间的转换（json-lib）：数组、集合输出为JSON数组，其他对象输出为JSON对象。
 */
public class JsonUtil {

	/**
	 * Java对象转JSON字符串（数组、集合为JSON数组，其余为JSON对象）
	 */
	public static String getJsonString4JavaPOJO(Object javaObj) {
		// A default config, so dates are left to json-lib's own handling.
		return toJson(javaObj, new JsonConfig());
	}

	/**
	 * Java对象转JSON字符串
	 * 
	 * @param javaObj
	 * @param excludes 不输出的属性名
	 * @param datePattern 日期（Date、Calendar）的输出格式
	 */
	public static String getJsonString4JavaPOJO(Object javaObj, String[] excludes, String datePattern) {
		JsonConfig config = new JsonConfig();
		// Property names listed here are left out of the output at every level.
		config.setExcludes(excludes);
		DateJsonValueProcessor processor = new DateJsonValueProcessor(datePattern);
		// One shared processor is registered for the three Date types and the two Calendar types,
		// so all five print with datePattern.
		config.registerJsonValueProcessor(Date.class, processor);
		config.registerJsonValueProcessor(java.sql.Date.class, processor);
		config.registerJsonValueProcessor(Timestamp.class, processor);
		config.registerJsonValueProcessor(Calendar.class, processor);
		config.registerJsonValueProcessor(GregorianCalendar.class, processor);
		return toJson(javaObj, config);
	}

	private static String toJson(Object javaObj, JsonConfig config) {
		// null is not an array, so it takes the JSONObject path. Arrays of primitives count as
		// arrays.
		if (javaObj != null && (javaObj.getClass().isArray() || javaObj instanceof Collection)) {
			return JSONArray.fromObject(javaObj, config).toString();
		}
		return JSONObject.fromObject(javaObj, config).toString();
	}

	/**
	 * JSON数组字符串转对象数组，元素为JSONObject、JSONArray(List)或简单值
	 */
	public static Object[] getObjectArray4Json(String jsonString) {
		// Elements stay json-lib values such as JSONObject, not beans of any given class.
		return JSONArray.fromObject(jsonString).toArray();
	}

	/**
	 * JSON对象字符串转为pojoClass的实例
	 */
	public static Object getObject4JsonString(String jsonString, Class pojoClass) {
		return JSONObject.toBean(JSONObject.fromObject(jsonString), pojoClass);
	}

	/**
	 * JSON数组字符串转为pojoClass实例的列表
	 */
	public static List getList4Json(String jsonString, Class pojoClass) {
		return getList4Json(jsonString, pojoClass, null);
	}

	/**
	 * JSON数组字符串转为pojoClass实例的列表
	 * 
	 * @param classMap 属性名到其元素类的映射（集合、数组属性用）
	 */
	public static List getList4Json(String jsonString, Class pojoClass, Map classMap) {
		JSONArray array = JSONArray.fromObject(jsonString);
		List list = new ArrayList(array.size());
		for (Iterator it = array.iterator(); it.hasNext();) {
			// Each element must be a JSON object, so an input like [1,2] fails with a
			// ClassCastException.
			JSONObject obj = (JSONObject) it.next();
			// Without a classMap, the two-argument toBean is used, so nested collections are not
			// turned into beans of a chosen class.
			if (classMap == null) {
				list.add(JSONObject.toBean(obj, pojoClass));
			} else {
				list.add(JSONObject.toBean(obj, pojoClass, classMap));
			}
		}
		return list;
	}
}
