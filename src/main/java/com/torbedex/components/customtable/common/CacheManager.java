/*
 * Hands out one shared CustomCache whose class is named by the table.cache.impl property; it is
 * created by reflection on first call and kept in the static field.
 */
package com.torbedex.components.customtable.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheManager {

    private static Log logger = LogFactory.getLog(CacheManager.class);

    public static CustomCache customCache = null;

    private CacheManager() {
    }

    public synchronized static CustomCache getInstance() {
        try {
            if (customCache == null) {
                // 动态生成instance
                Class clazz = Class.forName(SysProperties
                        .getPropertie("table.cache.impl"));
                // newInstance needs a public no-argument constructor. Any failure is logged and
                // null is returned, and the field stays null so the next call tries again.
                customCache = (CustomCache) clazz.newInstance();
            }
            return customCache;
        } catch (Exception e) {
            logger.info("动态生成:"
                    + SysProperties.getPropertie("table.cache.impl") + "类失败!");
            return null;
        }
    }

}
