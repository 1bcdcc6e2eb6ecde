package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.urms.core.model.UmDictitem;

/**
 * Form bean for a dictionary and its items. Nothing here checks that the item arrays have equal
 * lengths or are non-null, so code pairing them by index must handle both cases.
 */
public class DictForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 1964707193653884583L;
	private String dictid;
	private String dictcode;
	private String dictname;
	private String memo;
	private Float showorder;
	/**
	 * dictitems holds model objects, while the arrays below hold raw field values. The two are set
	 * independently and this class does not keep them in step.
	 */
	private UmDictitem[] dictitems;

    /**
     * The array setters store the caller's array reference, not a copy. Later changes to that
     * array show through this form, and the getters hand out the same reference.
     */
    private String[] dictitemid;
	private String[] itemcode;
	private String[] itemvalue;
	private String[] itemmemo;
    /**
     * Float[] rather than float[], so individual entries may be null.
     */
    private Float[] itemshoworder;
    
    /**
     * A new form gets a generated dictid. setDictid replaces it when an existing dictionary is
     * edited.
     */
    public DictForm() {
    	this.dictid=GuidHelper.genRandomGUID();
    }
	/**
	 * @return the dictid
	 */
	public String getDictid() {
		return dictid;
	}
	/**
	 * @param dictid the dictid to set
	 */
	public void setDictid(String dictid) {
		this.dictid = dictid;
	}
	/**
	 * @return the dictitems
	 */
	public UmDictitem[] getDictitems() {
		return dictitems;
	}
	/**
	 * @param dictitems the dictitems to set
	 */
	public void setDictitems(UmDictitem[] dictitems) {
		this.dictitems = dictitems;
	}
	/**
	 * @return the dictname
	 */
	public String getDictname() {
		return dictname;
	}
	/**
	 * @param dictname the dictname to set
	 */
	public void setDictname(String dictname) {
		this.dictname = dictname;
	}
	/**
	 * @return the dictcode
	 */
	public String getDictcode() {
		return dictcode;
	}
	/**
	 * @param dictcode the dictcode to set
	 */
	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}
	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return the showorder
	 */
	public Float getShoworder() {
		return showorder;
	}
	/**
	 * @param showorder the showorder to set
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}
	/**
	 * @return the dictitemid
	 */
	public String[] getDictitemid() {
		return dictitemid;
	}
	/**
	 * @param dictitemid the dictitemid to set
	 */
	public void setDictitemid(String[] dictitemid) {
		this.dictitemid = dictitemid;
	}
	/**
	 * @return the itemcode
	 */
	public String[] getItemcode() {
		return itemcode;
	}
	/**
	 * @param itemcode the itemcode to set
	 */
	public void setItemcode(String[] itemcode) {
		this.itemcode = itemcode;
	}
	/**
	 * @return the itemmemo
	 */
	public String[] getItemmemo() {
		return itemmemo;
	}
	/**
	 * @param itemmemo the itemmemo to set
	 */
	public void setItemmemo(String[] itemmemo) {
		this.itemmemo = itemmemo;
	}
	/**
	 * @return the itemshoworder
	 */
	public Float[] getItemshoworder() {
		return itemshoworder;
	}
	/**
	 * @param itemshoworder the itemshoworder to set
	 */
	public void setItemshoworder(Float[] itemshoworder) {
		this.itemshoworder = itemshoworder;
	}
	/**
	 * @return the itemvalue
	 */
	public String[] getItemvalue() {
		return itemvalue;
	}
	/**
	 * @param itemvalue the itemvalue to set
	 */
	public void setItemvalue(String[] itemvalue) {
		this.itemvalue = itemvalue;
	}

}
