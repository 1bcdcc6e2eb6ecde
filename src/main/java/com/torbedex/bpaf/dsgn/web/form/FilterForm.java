/*
 * Holds one quick-query filter as bound from a request. Single-valued header properties describe
 * the filter, while String arrays, plus one Integer array, hold its item rows. Struts fills each
 * array from the repeated request parameter whose name matches the bean property, as taken from
 * the accessors, so parameter names must match case exactly, for example "dataType" and
 * "itemshowOrder". No method does more than store or return its field, and nothing relates the
 * arrays to each other or checks their lengths.
 */
package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 快捷查询表单
 */
public class FilterForm extends BaseStrutsForm {
    /**
     * A constant serialVersionUID avoids a computed-ID mismatch on deserialization after class
     * edits.
     */
    private static final long  serialVersionUID = 1L;
    // 快捷查询表
    private String             filterid;
    private String             filtername;
    private String             formcode;
    private String             defaulted;
    private String             userid;
    /**
     * andor and defaulted are free Strings; no set of allowed values is enforced here.
     */
    private String             andor;

    private String             memo;
    /**
     * Boxed Integer, so it stays null when the request has no such parameter, which a primitive
     * int could not show.
     */
    private Integer              showorder;

    // 查询项明细
    private String[]           filterItemId;
    /**
     * itemFilterId is an array of its own, separate from the single filterid above, so each item
     * row carries its own filter id value.
     */
    private String[]           itemFilterId;
    private String[]           fieldName;
    private String[]           fieldTitle;
    private String[]           dataType;
    private String[]           dictCode;
    private String[]           dispFormat;
    private String[]           comparetype;
    private String[]           jsFunction;
    private String[]           value1;
    private String[]           value2;
    private String[]           itemMemo;
    /**
     * Integer array for per-item order; its length follows how many values the request sends and
     * may differ from the String arrays' lengths.
     */
    private Integer[]            itemshowOrder;

    public String getAndor() {
        return andor;
    }

    public void setAndor(String andor) {
        this.andor = andor;
    }

    public String[] getComparetype() {
        return comparetype;
    }

    public void setComparetype(String[] comparetype) {
        this.comparetype = comparetype;
    }

    public String[] getDataType() {
        return dataType;
    }

    public void setDataType(String[] dataType) {
        this.dataType = dataType;
    }

    public String getDefaulted() {
        return defaulted;
    }

    public void setDefaulted(String defaulted) {
        this.defaulted = defaulted;
    }

    public String[] getDictCode() {
        return dictCode;
    }

    public void setDictCode(String[] dictCode) {
        this.dictCode = dictCode;
    }

    public String[] getDispFormat() {
        return dispFormat;
    }

    public void setDispFormat(String[] dispFormat) {
        this.dispFormat = dispFormat;
    }

    public String[] getFieldName() {
        return fieldName;
    }

    public void setFieldName(String[] fieldName) {
        this.fieldName = fieldName;
    }

    public String[] getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String[] fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFilterid() {
        return filterid;
    }

    public void setFilterid(String filterid) {
        this.filterid = filterid;
    }

    public String[] getFilterItemId() {
        return filterItemId;
    }

    public void setFilterItemId(String[] filterItemId) {
        this.filterItemId = filterItemId;
    }

    public String getFiltername() {
        return filtername;
    }

    public void setFiltername(String filtername) {
        this.filtername = filtername;
    }

    public String getFormcode() {
        return formcode;
    }

    public void setFormcode(String formcode) {
        this.formcode = formcode;
    }

    public String[] getItemFilterId() {
        return itemFilterId;
    }

    public void setItemFilterId(String[] itemFilterId) {
        this.itemFilterId = itemFilterId;
    }

    public String[] getItemMemo() {
        return itemMemo;
    }

    public void setItemMemo(String[] itemMemo) {
        this.itemMemo = itemMemo;
    }

    /**
     * Like the other array getters, returns the stored array itself rather than a copy.
     */
    public Integer[] getItemshowOrder() {
        return itemshowOrder;
    }

    public void setItemshowOrder(Integer[] itemshowOrder) {
        this.itemshowOrder = itemshowOrder;
    }

    public String[] getJsFunction() {
        return jsFunction;
    }

    public void setJsFunction(String[] jsFunction) {
        this.jsFunction = jsFunction;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getShoworder() {
        return showorder;
    }

    public void setShoworder(Integer showorder) {
        this.showorder = showorder;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String[] getValue1() {
        return value1;
    }

    public void setValue1(String[] value1) {
        this.value1 = value1;
    }

    public String[] getValue2() {
        return value2;
    }

    public void setValue2(String[] value2) {
        this.value2 = value2;
    }

}
