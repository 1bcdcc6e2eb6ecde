/*
 * Serializable holder pairing a menu id with its request input and output parameter strings; every
 * accessor stores or returns the field as given, with no checks, so any field may be null.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 菜单传入传出参数
 */
public class UmParam implements Serializable {
    /**
     * Fixed serial version id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 30021016L;

    private String menuid;
    private String paramin;
    private String paramout;

    /**
     * @return the menuid
     */
    public String getMenuid() {
        return menuid;
    }

    /**
     * @param menuid the menuid to set
     */
    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    /**
     * 请求入参
     */
    public String getParamin() {
        return paramin;
    }

    public void setParamin(String paramin) {
        this.paramin = paramin;
    }

    /**
     * 请求出参
     */
    public String getParamout() {
        return paramout;
    }

    public void setParamout(String paramout) {
        this.paramout = paramout;
    }
}
