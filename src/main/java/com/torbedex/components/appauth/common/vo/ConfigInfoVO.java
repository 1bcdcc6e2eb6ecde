package com.torbedex.components.appauth.common.vo;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

/**
 * Static holder for settings from web_conf.properties on the class path. The file is loaded on the
 * first getProperty call and kept for later calls.
 */
public class ConfigInfoVO implements Serializable {

	private static final long serialVersionUID = -291996993288028782L;
	private static Properties configInfoProps = null;


	/**
	 * Returns the {@link #configInfoProps}.
	 * 
	 * @return the configInfoProps
	 */
	public static Properties getConfigInfoProps() {
		return configInfoProps;
	}

	public static synchronized String getProperty(String name) {
		String retrunValue = "";

		// Once loaded, the properties are reused. A key that is absent from the file gives null,
		// not the empty default.
		if (configInfoProps != null) {
			retrunValue = configInfoProps.getProperty(name);
		} else {
			ClassLoader loader = ConfigInfoVO.class.getClassLoader();
			InputStream web_confInput = loader
					.getResourceAsStream("web_conf.properties");

			try {
				// The field is assigned before load, so if load throws an IOException, later calls
				// reuse an empty Properties and return null without reading the file again.
				configInfoProps = new Properties();
				configInfoProps.load(web_confInput);
				retrunValue = configInfoProps.getProperty(name);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (web_confInput != null) {
					try {
						web_confInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return retrunValue;
	}

	/**
	 * 功能： 获得工作流引擎的ip地址
	 */
	public static String getWflow_IpAddress() {
		String ipAddress = "";

		String ip0 = getProperty("WORKFLOW_SERVICE_URL");
		String ip1 = getProperty("WORKFLOW_SERVICE_URL1");
		String ip2 = getProperty("WORKFLOW_SERVICE_URL2");

		List ipList = new ArrayList();

		if (ip0 != null && !ip0.trim().equals("")) {
			ipList.add(ip0);
		}
		if (ip1 != null && !ip1.trim().equals("")) {
			ipList.add(ip1);
		}
		if (ip2 != null && !ip2.trim().equals("")) {
			ipList.add(ip2);
		}

		// Blank or missing URLs are left out. With one URL left it is used directly. With more than
		// one, a URL is picked at random on each call, so with three URLs each has a one-in-three chance.
		if (ipList.size() == 1) {
			ipAddress = (String) ipList.get(0);
		} else if (ipList.size() > 1) {
			Random r = new Random();
			int n = r.nextInt(ipList.size());

			try {
				ipAddress = (String) ipList.get(n);

			} catch (Exception e) {
				e.printStackTrace();
				ipAddress = ip0;
			}
		}

		return ipAddress;
	}

	/**
	 * 功能： 获得WFlow-WfeRunner地址
	 */
	public static String getWflow_WfeRunnerAddress() {
		// Each call may pick a different base URL, so the three service addresses can point at
		// different servers.
		return getWflow_IpAddress() + "/services/WfeRunner?wsdl";
	}

	/**
	 * 功能： 获得WFlow-WfeAdmin地址
	 */
	public static String getWflow_WfeAdminAddress() {
		return getWflow_IpAddress() + "/services/WfeAdmin?wsdl";
	}

	/**
	 * 功能： 获得WFlow-WfeDef地址
	 */
	public static String getWflow_WfeDefAddress() {
		return getWflow_IpAddress() + "/services/WfeDef?wsdl";
	}
}
