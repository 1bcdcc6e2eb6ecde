/*
 * Preference lookup for one table: it is initialised with a web context and a table id, then read
 * by key.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

public interface Preferences {

    public abstract void init(WebContext context, String tableId);

    public abstract String getPreference(String key);

}
