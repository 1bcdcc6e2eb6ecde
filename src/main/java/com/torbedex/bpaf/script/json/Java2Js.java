/*
 * Generates JavaScript that exposes a Java class's declared methods as functions on a namespaced
 * object, and writes it to a .js file. js builds two dispatchers, js and multi, and each one runs
 * the given methodInfo statement and then passes the call to gdcn.Java. Each method name declared
 * once gets a function that calls js with that method's parameter types. Overloaded names get a
 * single function that calls multi with the parameter types of every overload. jsBean and jsStatic
 * differ only in their methodInfo, which sets either a bean name or the class name.
 */
package com.torbedex.bpaf.script.json;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.FileHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Java2Js {

	public static Logger logger = Logger.getLogger(Java2Js.class);
	public static final String JS_PATH = "/bpaf/js/gdcn";

	/**
	 * methodInfo is pasted verbatim as a JavaScript statement into both dispatchers.
	 */
	public static String js(Class clazz, String jsName, String methodInfo) {
		Method[] methods = clazz.getDeclaredMethods();
		StringBuffer sb = new StringBuffer("gdcn.ns('" + jsName + "');\n");

		sb.append(jsName + "={\n");
		sb.append("    js : function(method,args){\n");
		sb.append("         " + methodInfo + ";return gdcn.Java.js(method,args);\n");
		sb.append("    },\n");

		sb.append("    multi : function(method,args){\n");
		sb.append("         " + methodInfo + ";return gdcn.Java.multi(method,args);\n");
		sb.append("    },\n");

		Map<String, List<Method>> map = new HashMap<String, List<Method>>();
		Map<String, Method> temp = new HashMap<String, Method>();
		// First pass: temp keeps the first method seen for each name. A second method with the
		// same name starts a list in map holding both, and any later ones are appended, so map
		// ends up holding exactly the overloaded names with all their methods.
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String name = method.getName();
			if (temp.containsKey(name)) {
				Method m = temp.get(name);
				List<Method> list = map.get(name);

				if (list == null) {
					list = new ArrayList<Method>();
					list.add(m);
				}
				list.add(method);
				map.put(name, list);
			} else {
				temp.put(name, method);
			}
		}

		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String name = method.getName();
			// Only names declared once are emitted here. The generated function declares no
			// parameters and forwards the JavaScript arguments object instead.
			if (!map.containsKey(name)) {
				sb.append("    " + name + " : function(");

				sb.append("){\n");
				// Rewrites JVM array descriptors in the JSON text into bracket form, so
				// "[Ljava.lang.String;" becomes "java.lang.String[]" and "[I" becomes "int[]". Any
				// remaining ";" is also turned into "[]".
				String argTypes = JsonUtil.getJsonString4JavaPOJO(method.getParameterTypes()).replaceAll("\\[L",
						"").replaceAll("\\[I", "int[]").replaceAll("\\[F", "float[]")
						.replaceAll("\\[D", "double[]").replaceAll("\\[B", "byte[]").replaceAll("\\[C",
								"char[]").replaceAll("\\[J", "long[]").replaceAll("\\[S", "short[]")
						.replaceAll("\\[Z", "boolean[]").replaceAll(";", "[]");
				sb.append("        return this.js({fn:\"" + name + "\",argTypes:" + argTypes + "},arguments);\n");
				sb.append("    },\n");
			}
		}

		// Removes the comma after the last member, even when that member is multi, so the literal
		// stays valid; the overload section below adds its own leading comma.
		if (sb.toString().endsWith(",\n")) {
			sb = new StringBuffer(sb.substring(0, sb.length() - 2));
		}

		if (!map.isEmpty()) {
			sb.append(",\n");
			Object[] keys = map.keySet().toArray();
			for (int n = 0; n < keys.length; n++) {
				String key = (String) keys[n];
				List<Method> list = map.get(key);
				sb.append("    " + key + " : function(){\n");
				StringBuffer argTypes = new StringBuffer("{");
				for (int i = 0; i < list.size(); i++) {
					Method method = list.get(i);
					String argType = JsonUtil.getJsonString4JavaPOJO(method.getParameterTypes()).replaceAll(
							"\\[L", "").replaceAll("\\[I", "int[]").replaceAll("\\[F", "float[]")
							.replaceAll("\\[D", "double[]").replaceAll("\\[B", "byte[]")
							.replaceAll("\\[C", "char[]").replaceAll("\\[J", "long[]").replaceAll("\\[S",
									"short[]").replaceAll("\\[Z", "boolean[]").replaceAll(";", "[]");
					// A no-argument overload has the type list "[]" and is keyed "0". Any other
					// overload is keyed by its types with brackets removed and joined by "_":
					// ["int","java.lang.String"] gives "int_java.lang.String".
					if ("[]".equals(argType))
						argTypes.append("\"0\":" + argType);
					else
						argTypes.append(argType.replaceAll("\\[|\\]", "").replaceAll("\",\"", "_")).append(
								":").append(argType);

					if (i < list.size() - 1) {
						argTypes.append(",");
					}
				}
				argTypes.append("}");
				sb.append("        return this.multi({fn:\"" + key + "\",argTypes:" + argTypes + "},arguments);\n");
				sb.append("    }");
				// Puts commas only between overloaded members, so the last one is followed
				// directly by the closing brace.
				if (n < keys.length - 1) {
					sb.append(",");
				}
				sb.append("\n");
			}
		}

		sb.append("}");
		return sb.toString();
	}

	public static void jsBean(Class clazz, String jsName, String beanName) {
		try {
			String path = FileHelper.getFileRealPath(JS_PATH);
			String jsFile = path + "/" + jsName + ".js";
			// Any failure while finding the path or writing the file is only logged, so callers
			// cannot tell whether the file was written.
			FileHelper.createFile(jsFile, js(clazz, jsName, "method.beanName='" + beanName + "'"));
			logger.debug("create js file successful:" + jsFile);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	public static void jsStatic(Class clazz, String jsName) {
		try {
			String path = FileHelper.getFileRealPath(JS_PATH);
			String jsFile = path + "/" + jsName + ".js";
			FileHelper.createFile(
					jsFile,
					js(clazz, jsName, "method.className='" + clazz.getName() + "'"));
			logger.debug("create js file successful:" + jsFile);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints the declared method names of URMSConfig, which are the names js would turn into
	 * functions.
	 */
	public static void main(String[] args) {
		Method[] methods = URMSConfig.class.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			System.out.println(method.getName());
		}
	}
}
