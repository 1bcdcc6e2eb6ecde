package com.torbedex.bpaf.common.helper;

import java.net.InetAddress;
import java.net.URL;

/**
 * 字符串辅助类：空值处理、数值转换、拆分与替换（拆分、替换交给StringTools，按字面分隔符处理，不是正则）。
 */
public class StringHelper {

	/**
	 * null转换为空串
	 * 
	 * @param str
	 * @return 原串，null时为""
	 */
	public static String convertStringNull(String str) {
		if (str == null) {
			return "";
		}
		return str;
	}

	/**
	 * 对象转换为字符串，null时为""
	 * 
	 * @param obj
	 * @return
	 */
	public static String doWithNull(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

	/**
	 * 对象转换为字符串，null时为""
	 * 
	 * @param obj
	 * @return
	 */
	public static String objectToString(Object obj) {
		return doWithNull(obj);
	}

	/**
	 * 是否为null或全空格
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 字符串转整数，为空或格式不对时返回0
	 * 
	 * @param str
	 * @return
	 */
	public static int convert2Int(String str) {
		if (isNull(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 字符串转浮点数，为空或格式不对时返回0
	 * 
	 * @param str
	 * @return
	 */
	public static float convert2Float(String str) {
		if (isNull(str)) {
			return 0f;
		}
		try {
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * 按分隔符拆分（分隔符按字面处理，如"|"），null时返回空数组
	 * 
	 * @param str
	 * @param mark
	 * @return
	 */
	public static String[] split(String str, String mark) {
		if (str == null) {
			return new String[0];
		}
		return StringTools.split(str, mark);
	}

	/**
	 * 字符串替换（按字面）
	 */
	public static String replace(String str, String from, String to) {
		return StringTools.replace(str, from, to);
	}

	/**
	 * HTML特殊字符转义：&amp; &lt; &gt; &quot;
	 * 
	 * @param str
	 * @return
	 */
	public static String htmlEncode(String str) {
		if (str == null) {
			return "";
		}
		str = StringTools.replace(str, "&", "&amp;");
		str = StringTools.replace(str, "<", "&lt;");
		str = StringTools.replace(str, ">", "&gt;");
		str = StringTools.replace(str, "\"", "&quot;");
		return str;
	}

	/**
	 * 把URL中的主机名换成它的IP地址；解析不了时原样返回
	 * 
	 * @param url
	 * @return
	 */
	public static String getIP(String url) {
		try {
			URL u = new URL(url);
			String host = u.getHost();
			String ip = InetAddress.getByName(host).getHostAddress();
			if (host.equals(ip)) {
				return url;
			}
			int idx = url.indexOf(host);
			return url.substring(0, idx) + ip + url.substring(idx + host.length());
		} catch (Exception e) {
			return url;
		}
	}
}
