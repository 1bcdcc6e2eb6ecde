/*
 * Builds a list of objects of a class named at run time from a form's request parameters, where
 * each field parameter carries a row number. Every matching parameter is first gathered into a map
 * keyed by field name plus row number. Then, for each row from 1 to the submitted count, an object
 * is created and its setters are called reflectively with values converted to the field types.
 */
package com.torbedex.components.appauth.common.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 从form页面中提取出一个list
 * 
 */
public class CombineListFormPageHelper {
	/**
	 * 
	 * @param pageFlagNum
	 *            代表传回来的计数
	 * @param pageFlagCreate
	 *            代表form的标记
	 * @param request
	 * @param className
	 *            'com.torbedex.components.appauth.bm.dto.PO_ProjectReport'
	 * @return
	 * @throws Exception
	 */
	public static List CombinationListFromPage(String pageFlagNum,
			String pageFlagCreate, HttpServletRequest request, String className)
			throws Exception {
		List returnValue = new ArrayList();
		// get list number
		String numStr = request.getParameter(pageFlagNum);
		// The count parameter must be present and numeric, or parsing throws and no list is
		// returned.
		int numInt = Integer.parseInt(numStr);

		Map map = new HashMap();

		Enumeration e = request.getParameterNames();

		// 把所有表格中的元素存入map中
		while (e.hasMoreElements()) {
			String paraName = (String) e.nextElement();
			// 判断是否是数组的标志名,或者不是以num标识的数据
			// 如果是以NUM或其它的命名的话就会有问题，必须以ARRAY标示
			if (paraName.equals(pageFlagNum) == true
					|| paraName.indexOf(pageFlagNum) < 0) {
				continue;
			}

			// 分解名称，后面一段表示字段
			// 如果不需要转换成java对象属性而直接插入到数据库中，则，字段名必需放到java对象属性名的前面，字段名+对象属性名，
			// 一定前面以字段名，后面以对象属性名
			/**
			 * 例： Input RecvDatetime COM_BM_PO_PROJECTREPORT_CREATE_RECVDATETIME
			 * new时也是这样的方法但转换成java对象属性名
			 */
			String[] temp = paraName.split("_");

			// Names need at least three underscore-separated parts; for example, ROW_name_2 gives
			// the key name2, which matches field name in row 2.
			String key = temp[1] + temp[2];
			String value = "";
			// 放到map中,如果把相应的一个数组中的值存到另外的对象中的一个字段中
			if (paraName.indexOf(pageFlagNum + "ARRAY") >= 0) {

				// Multi-valued parameters whose name holds the flag followed by ARRAY are joined
				// with commas, skipping empty values, so a, "" and b give a,b.
				String[] temp1 = request.getParameterValues(paraName);
				for (int i = 0; i < temp1.length; i++) {

					// 查到的，与前面的用逗号分离
					if (temp1[i].equals(""))
						continue;
					value += temp1[i] + ",";
				}

				if (!value.equals(""))
					value = value.substring(0, value.length() - 1);
			} else {
				value = request.getParameter(paraName);
			}

			map.put(key, value);

		}

		// 这里开始构造list
		for (int i = 1; i <= numInt; i++) {

			// 这里选用name字段来做标记
			String temp = request.getParameter(pageFlagNum + "_"
					+ pageFlagCreate + "_" + i);
			// A row whose marker parameter flag_create_i is missing or empty produces no object,
			// so the list can be shorter than the count.
			if (temp == null || temp.equals(""))
				continue;

			// 通过类名生成实例类对象
			Class classDTO = CombineListFormPageHelper.class.getClassLoader()
					.loadClass(className);
			Object objectDTO = classDTO.newInstance();

			// 得到类属性值
			Field[] fields = objectDTO.getClass().getDeclaredFields();
			String methodName = "";

			for (int j = 0; j < fields.length; j++) {

				// 判断在表单中名称对应的值不能为null
				// 如果标准方法中是后面加了i的数
				if (map.containsKey(fields[j].getName() + i)) {
					// 取首字母大写
					String firstChar = fields[j].getName().substring(0, 1);
					String leaveChar = fields[j].getName().substring(1);
					methodName = firstChar.toUpperCase() + leaveChar;

					Class[] type = new Class[1];
					// The setter is looked up by the field's declared type, so set plus the
					// capitalised name must take exactly that type.
					type[0] = fields[j].getType();

					Object[] arglist = new Object[1];
					arglist[0] = map.get(fields[j].getName() + i);
					// 如果参数类型是int的话，会发生问题
					if (type[0].getName().equals("int")) {
						// An empty value for an int field is skipped, while empty Float and
						// Integer values become null; types not listed here receive the raw
						// string.
						if ("".equals(arglist[0]))
							continue;
						arglist[0] = new Integer((String) map.get(fields[j]
								.getName()
								+ i));
					} else if (type[0].getName().equals("java.lang.Float")) {
						arglist[0] = "".equals(arglist[0]) ? null : new Float((String) map.get(fields[j]
								.getName()
								+ i));
					} else if (type[0].getName().equals("java.lang.String")) {
						arglist[0] = new String((String) map.get(fields[j]
								.getName()
								+ i));
					}else if (type[0].getName().equals("java.lang.Integer")) {
						if (map.get(fields[j].getName()+ i)!=null)
						{
						arglist[0] = "".equals(arglist[0]) ? null : new Integer((String) map.get(fields[j]
								.getName()
								+ i));
						}
					}
					// 调用set方法给参数赋值
					Method meth = objectDTO.getClass().getMethod(
							"set" + methodName, type);
					meth.invoke(objectDTO, arglist);
				}

			}
			returnValue.add(objectDTO);
		}
		return returnValue;
	}
}
