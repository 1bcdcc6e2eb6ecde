/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the table texts - the resource bundle the web application names in its context
 * parameter ctMessagesLocation, then the library's own.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleMessages implements Messages {
	public static final String LOCATION_PARAMETER = "ctMessagesLocation";
	private static final String DEFAULTS = "com.torbedex.components.customtable.ecside.messages";

	private ResourceBundle bundle;
	private ResourceBundle defaults;
	private Locale locale;

	public void init(WebContext context, Locale locale) {
		this.locale = locale == null ? Locale.getDefault() : locale;
		ClassLoader loader = BundleMessages.class.getClassLoader();
		this.defaults = ResourceBundle.getBundle(DEFAULTS, this.locale, loader);
		String location = context.getInitParameter(LOCATION_PARAMETER);
		if (location != null && !"".equals(location.trim())) {
			String name = location.trim();
			if (name.endsWith(".properties")) {
				name = name.substring(0, name.length() - ".properties".length());
			}
			name = name.replace('/', '.');
			if (name.startsWith(".")) {
				name = name.substring(1);
			}
			this.bundle = ResourceBundle.getBundle(name, this.locale, loader);
		}
	}

	/** The text of the key, or null when neither bundle has it. */
	public String getMessage(String key) {
		if (key == null) {
			return null;
		}
		if (bundle != null) {
			try {
				return bundle.getString(key);
			} catch (MissingResourceException e) {
				// fall through to the library's texts
			}
		}
		try {
			return defaults.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public String getMessage(String key, Object[] arguments) {
		String message = getMessage(key);
		if (message == null) {
			return null;
		}
		return new MessageFormat(message, locale).format(arguments);
	}
}
