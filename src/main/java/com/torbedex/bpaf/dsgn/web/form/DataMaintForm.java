/*
 * Carries a table definition edit between page and action. It holds a table name and label, one
 * String array per column attribute for the submitted values, and a matching old* array per
 * attribute for the prior values. It also holds a per-row state array and a single fieldDrop
 * string. Struts binds each repeated request parameter to the array property of the same name.
 * Nothing here checks that the arrays have equal lengths, so code reading them by a shared index
 * must check that itself.
 */
package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class DataMaintForm extends BaseStrutsForm {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after class edits that leave
     * the fields unchanged.
     */
    private static final long serialVersionUID = 3596135564200787125L;

    private String tablename;
    private String tablechname;
    private String[] fieldlabel;
    private String[] fieldname;
    private String[] datatype;
    private String[] dotlength;
    private String[] fieldlength;
    private String[] nullable;
    private String[] state;
    private String[] oldFieldlabel;
    private String[] oldFieldname;
    private String[] oldDatatype;
    private String[] oldDotlength;
    /**
     * This binds from the parameter "oldLength": bean property names come from the accessors, so
     * the old and new length parameters are named differently, unlike the other old* pairs.
     */
    private String[] oldLength;
    private String[] oldNullable;
    /**
     * A single String, so when a request repeats this parameter only one value is bound.
     */
    private String fieldDrop;

    public String getFieldDrop() {
        return fieldDrop;
    }

    public void setFieldDrop(String fieldDrop) {
        this.fieldDrop = fieldDrop;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Getters return the stored arrays themselves, so changes a caller makes to an element show
     * through the form.
     */
    public String[] getDatatype() {
        return datatype;
    }

    public void setDatatype(String[] datatype) {
        this.datatype = datatype;
    }

    public String[] getDotlength() {
        return dotlength;
    }

    public void setDotlength(String[] dotlength) {
        this.dotlength = dotlength;
    }

    public String[] getFieldlabel() {
        return fieldlabel;
    }

    public void setFieldlabel(String[] fieldlabel) {
        this.fieldlabel = fieldlabel;
    }

    public String[] getFieldname() {
        return fieldname;
    }

    public void setFieldname(String[] fieldname) {
        this.fieldname = fieldname;
    }

    public String[] getNullable() {
        return nullable;
    }

    public void setNullable(String[] nullable) {
        this.nullable = nullable;
    }

    public String[] getState() {
        return state;
    }

    public void setState(String[] state) {
        this.state = state;
    }

    public String[] getOldDatatype() {
        return oldDatatype;
    }

    public void setOldDatatype(String[] oldDatatype) {
        this.oldDatatype = oldDatatype;
    }

    public String[] getOldDotlength() {
        return oldDotlength;
    }

    public void setOldDotlength(String[] oldDotlength) {
        this.oldDotlength = oldDotlength;
    }

    public String[] getOldFieldlabel() {
        return oldFieldlabel;
    }

    public void setOldFieldlabel(String[] oldFieldlabel) {
        this.oldFieldlabel = oldFieldlabel;
    }

    public String[] getOldFieldname() {
        return oldFieldname;
    }

    public void setOldFieldname(String[] oldFieldname) {
        this.oldFieldname = oldFieldname;
    }

    public String[] getOldLength() {
        return oldLength;
    }

    public void setOldLength(String[] oldLength) {
        this.oldLength = oldLength;
    }

    public String[] getOldNullable() {
        return oldNullable;
    }

    public void setOldNullable(String[] oldNullable) {
        this.oldNullable = oldNullable;
    }

    public String[] getFieldlength() {
        return fieldlength;
    }

    public void setFieldlength(String[] fieldlength) {
        this.fieldlength = fieldlength;
    }

    public String getTablechname() {
        return tablechname;
    }

    public void setTablechname(String tablechname) {
        this.tablechname = tablechname;
    }

}
