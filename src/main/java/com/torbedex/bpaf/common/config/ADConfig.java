package com.torbedex.bpaf.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取AD（活动目录）登录配置ad.properties（类路径下）：AD是否启用AD验证(Y/N)，ADSERVER为AD服务器地址，
 * ADMINDN为管理员DN，EIPADLOGIN为管理员口令，MISIII为用户所在的OU。
 */
public class ADConfig {

	private static final String CONFIG_FILE = "ad.properties";

	private static Properties props;

	private static synchronized Properties load() {
		if (props == null) {
			Properties p = new Properties();
			InputStream in = ADConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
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

	public static String getProperty(String key) {
		return load().getProperty(key);
	}
}
