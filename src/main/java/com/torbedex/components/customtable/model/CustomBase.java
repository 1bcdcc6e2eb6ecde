/*
 * Lets filters and table views share an id and type lookup.
 */
package com.torbedex.components.customtable.model;

/**
 * CustomTableView和CustomFilter共同的属性
 */
public interface CustomBase {
	public String getType();

	public String getId();
}
