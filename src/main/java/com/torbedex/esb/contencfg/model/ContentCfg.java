/*
 * Serializable pair of Strings, a configuration key and its template text, with plain accessors.
 * It is one of the bean classes that EsbServiceSoapBindingStub registers for transport.
 */
package com.torbedex.esb.contencfg.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 消息内容模板配置（配置键、配置值）
 * </pre>
 * 
 */
public class ContentCfg implements Serializable
{

    private static final long serialVersionUID = 76554234528L;

    // 配置键，如 TODO_MAILFORMAT
    private String cfgKey;

    // 配置值（模板内容）
    private String cfgVal;

    public String getCfgKey()
    {
        return cfgKey;
    }

    public void setCfgKey(String cfgKey)
    {
        this.cfgKey = cfgKey;
    }

    public String getCfgVal()
    {
        return cfgVal;
    }

    public void setCfgVal(String cfgVal)
    {
        this.cfgVal = cfgVal;
    }

}
