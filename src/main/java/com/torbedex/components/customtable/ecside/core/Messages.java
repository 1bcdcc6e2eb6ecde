/*
 * Message source for tables: it is initialised with a web context and a locale, then queried by
 * key, optionally with an argument array.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

import java.util.Locale;

public interface Messages {

    public abstract void init(WebContext context, Locale locale);
    
    public abstract String getMessage(String key);
    
    public abstract String getMessage(String key, Object[] arguments);

}
