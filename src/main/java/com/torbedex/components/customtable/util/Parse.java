/*
 * Contract for reading a mapped class's short name and its columns.
 */
package com.torbedex.components.customtable.util;

import java.util.Set;

public interface Parse {
    
	/**
	 * 取类名（不含包名）
	 */
    public String getClassName();
    
    /**
     * 取栏目
     */
    public Set getPropertys();

}
