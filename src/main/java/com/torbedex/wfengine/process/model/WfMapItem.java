/*
 * Serializable key-value pair representing one Map entry passed in remote calls; key and value are
 * untyped Objects and must themselves be serializable for Java serialization to succeed.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;

/**
 * <p>
 * 
 * <pre>
 * 远程调用中传递Map的一项（键、值）
 * </pre>
 * 
 */
public class WfMapItem implements Serializable
{

    private static final long serialVersionUID = 10017033L;

    // 键
    private Object key;

    // 值
    private Object value;

    public WfMapItem()
    {
    }

    /**
     * Stores both references as given, and null is accepted for either; the no-argument
     * constructor leaves both null for later setters.
     */
    public WfMapItem(Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    public Object getKey()
    {
        return key;
    }

    public void setKey(Object key)
    {
        this.key = key;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

}
