/*
 * Loads customtable.properties once from the classpath when the class is first used and serves its
 * values through static getters; a missing or unreadable file is only logged, leaving the property
 * set empty so every getter returns null.
 */
package com.torbedex.components.customtable.common;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述:读取classspath下的Customtable.properties文件,并能获得属性值 ...
 */
public class SysProperties {

	private static final Log log = LogFactory.getLog(SysProperties.class);
	/** 定义Properties对象. */
	private static Properties properties;

    static{
    	ClassLoader classLoader = CustomCacheImpl.class.getClassLoader();
    	// A missing resource yields a null stream, which load rejects; the catch below absorbs
    	// that failure.
    	InputStream confInput=classLoader.getResourceAsStream("components/customtable/customtable.properties");
    	properties=new Properties();
    	try {
			properties.load(confInput);
		} catch (Exception e) {
			log.info("读取/components/customtable/customtable.properties文件失败!");
		} finally {
			if (confInput != null) {
				try {
					confInput.close();
				} catch (Exception e) {
					log.info("关闭customtable.properties输入流失败!");
				}
			}
		}
	}
	private SysProperties(){};
	
	public static String getPropertie(String value) {
		return properties.getProperty(value);
	}
	
	public static String getDataBaseType(){
		return properties.getProperty("filter.dataBaseInterface");
	}

}
