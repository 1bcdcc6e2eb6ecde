/*
 * A serialisable key and value pair for sending a Map remotely, one instance per entry.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 键值对象，用于远程传递Map. <br/>
 */
public class UmMapItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object key;

	private Object value;

	/**
	 * The no-argument constructor lets bean deserialisers create the object and then set its key
	 * and value.
	 */
	public UmMapItem() {
	}

	public UmMapItem(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
