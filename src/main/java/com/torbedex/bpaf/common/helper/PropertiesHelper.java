/*
 * Keeps one process-wide Properties loaded from a classpath resource. init resolves the resource
 * to a file and loads it, getProperty and setProperty read and change the in-memory copy, and
 * commit writes that copy back to the same file and then empties it. All state is static, so init
 * must run before any other method, and every caller shares one set of values.
 */
package com.torbedex.bpaf.common.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

/**
 * 属性文件访问的类
 *
 */
public class PropertiesHelper {

	// 属性文件实体
	private static File configFile = null;

	/**
	 * Created on the first init and reused; a second init loads into the same object, so keys from
	 * both files are merged and the later file wins.
	 */
	private static Properties props = null;

	/**
	 * The file part of the resource URL; commit writes to this path.
	 */
	private static String PptURL = null;

	private PropertiesHelper() {
	}

	/**
	 * 装载属性文件
	 * 
	 * @param PropertiesURL
	 *            属性文件路径
	 */
	public static void init(String PropertiesURL) {

		URL url = PropertiesHelper.class.getClassLoader().getResource(
				PropertiesURL);
		try {
			// A missing resource gives a null url, which fails here before anything is loaded.
			configFile = new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		FileInputStream in = null;
		PptURL = url.getFile();
		if (props == null) {
			props = new Properties();
		}
		try {
			in = new FileInputStream(configFile);
			props.load(in);
			in.close();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("找不到Property文件 " + PptURL, e);
		} catch (IOException e) {
			throw new RuntimeException("读取Property文件出错 " + PptURL, e);
		}

	}

	/**
	 * 根据关键字获取属性值
	 * 
	 * @param key
	 *            关键字
	 * @return 属性值
	 */
	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	/**
	 * 根据关键字设置属性值
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            属性值
	 */
	public static void setProperty(String key, String value) {
		props.setProperty(key, value);
	}

	/**
	 * 提交属性文件的更改，属性文件不改变需要调用，然后所有设置属性的调用都将无效；并退还属性文件
	 * 
	 */
	public static void commit() {
		try {
			OutputStream out = new FileOutputStream(PptURL);
			props.store(out, null);
			out.close();
			// Because of the clear, getProperty returns null after commit until init is called
			// again.
			props.clear();
		} catch (Exception e) {
			throw new RuntimeException("写入Property文件出错 " + PptURL, e);
		}
	}
}
