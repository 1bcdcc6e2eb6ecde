package com.torbedex.bpaf.common.helper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取邮件配置文件emailcfg.properties（类路径下）。
 */
public class EmailCfgHelper {

	private static final String CONFIG_FILE = "emailcfg.properties";

	private static Properties props;

	private static synchronized Properties load() {
		if (props == null) {
			Properties p = new Properties();
			InputStream in = EmailCfgHelper.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
			if (in != null) {
				try {
					try {
						p.load(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
				}
			}
			props = p;
		}
		return props;
	}

	/**
	 * @return 配置值，没有配置时为null
	 */
	public static String getProperty(String key) {
		return load().getProperty(key);
	}
}
