/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the table preferences - the library's defaults overlaid with the properties file the
 * web application names in its context parameter ctPreferencesLocation.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesPreferences implements Preferences {
	public static final String LOCATION_PARAMETER = "ctPreferencesLocation";
	private static final String DEFAULTS = "com/torbedex/components/customtable/ecside/preferences.properties";
	private static final Map LOADED = new HashMap();

	private Properties properties;
	private String tableId;

	public void init(WebContext context, String tableId) {
		this.tableId = tableId;
		String location = context.getInitParameter(LOCATION_PARAMETER);
		String key = String.valueOf(location);
		synchronized (LOADED) {
			properties = (Properties) LOADED.get(key);
			if (properties == null) {
				properties = new Properties();
				load(properties, PropertiesPreferences.class.getClassLoader().getResourceAsStream(DEFAULTS), DEFAULTS);
				if (location != null && !"".equals(location.trim())) {
					String path = location.trim();
					InputStream in = context.getServletContext().getResourceAsStream(path.startsWith("/") ? path : "/" + path);
					if (in == null) {
						in = PropertiesPreferences.class.getClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
					}
					if (in == null) {
						throw new IllegalStateException("The table preferences " + path + " (context parameter " + LOCATION_PARAMETER + ") are missing");
					}
					load(properties, in, path);
				}
				LOADED.put(key, properties);
			}
		}
	}

	/** The value of TABLEID.KEY when set, else of KEY; null when neither is. */
	public String getPreference(String key) {
		String value = properties.getProperty(tableId + "." + key);
		if (value == null) {
			value = properties.getProperty(key);
		}
		return value == null ? null : value.trim();
	}

	private static void load(Properties properties, InputStream in, String name) {
		try {
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the table preferences " + name, e);
		}
	}
}
