/*
 * Per-table parameter store in which values are added as objects but read back as strings;
 * handleState takes the table's parameter map and returns a map.
 */
package com.torbedex.components.customtable.ecside.core;

import java.util.Map;

public interface Registry {

    public abstract Map handleState(Map tableParameterMap);

    public abstract void addParameter(String name, Object value);
    
    public abstract String getParameter(String name);
    
    public abstract void setParameterMap();
    
    public abstract Map getParameterMap();
    
    public abstract void removeParameter(String name);

}
