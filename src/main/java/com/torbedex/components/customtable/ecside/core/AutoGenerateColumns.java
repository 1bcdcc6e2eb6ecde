/*
 * Single-method hook that adds columns to a TableModel.
 */
package com.torbedex.components.customtable.ecside.core;

public interface AutoGenerateColumns {

    public abstract void addColumns(TableModel model);

}
