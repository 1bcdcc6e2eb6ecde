/*
 * Holds one code-to-text dictionary and answers lookups against it. When iscache is "1", getString
 * reads keymap. load() fills keymap from translatorsql rows of "code,text" and records their order
 * under the "_showorder" key. For any other iscache, getString runs translatorsql once per lookup
 * through flexDAO, with the key as its parameter. A FlexDAO must be set, by constructor, setter or
 * load(FlexDAO), before any query runs; the remaining fields are plain bean properties.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.dao.FlexDAO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class Translator {

    /**
     * The iscache value that switches getString to map lookups; any other value, including null,
     * means one query per lookup.
     */
    public static final String CACHETRUE = "1";
    /**
     * Derived from iscache by the constructors and again at the start of every getString call.
     */
    private boolean cache = false;
    /**
     * Code-to-text entries plus the "_showorder" entry written by load().
     */
    private HashMap<String, String> keymap = new HashMap<String, String>();
    private FlexDAO flexDAO;
	
	private String translatorid;
	private String translatorcode;
	private String translatorname;
	private String iscache;
	private String translatorsql;
	/**
	 * Bean property only; load() keeps the display order in keymap under "_showorder", not here.
	 */
	private String showorder;
	private String mapcode;
	private String mapvalue;
	
	public Translator()
	{		
		// iscache has not been assigned when this runs, so cache starts false; getString reads
		// iscache again on each call.
		if(CACHETRUE.equals(iscache)){
			this.cache=true;
		}else{
			this.cache=false;
		}
	}
	
    public Translator(FlexDAO flexdao)
    {
    	flexDAO =flexdao;
    	if(CACHETRUE.equals(iscache)){
			this.cache=true;
		}else{
			this.cache=false;
		}
    }
    
    public Translator(String translatorname)
    {
    	this.translatorname=translatorname;
    	if(CACHETRUE.equals(iscache)){
			this.cache=true;
		}else{
			this.cache=false;
		}
    }
    
    
    /**
     * Unlike the other constructors this one sets iscache. It keeps the given keymap object
     * itself, so load() and putString() write into the caller's map.
     */
    public Translator(String translatorcode, String translatorname, String iscache, 
            String translatorsql, HashMap<String, String> keymap)
    {
    	this.translatorcode=translatorcode;
    	this.translatorname=translatorname;
    	if(CACHETRUE.equals(iscache)){
			this.cache=true;
		}else{
			this.cache=false;
		}
    	this.iscache=iscache;
    	this.translatorsql=translatorsql;
    	this.keymap=keymap;
    }

    //存缓存，翻译Table数据 key为pk
    public boolean containKey(String key){
    	return this.keymap.containsKey(key);
    }
    
    //获取字典 key 为code
    public String getString(String key)
    {
    	// Recomputes cache from iscache on each call, so a value passed to setCache does not
    	// decide the lookup path.
    	if(CACHETRUE.equals(iscache)){
			this.cache=true;
		}else{
			this.cache=false;
		}
    	if (cache)
            return this.keymap.get(key);
        else
        {
            try
            {
                // The query path needs translatorsql of at least five characters containing a '?'
                // placeholder for the key; otherwise null is returned without a query.
                if (translatorsql != null && translatorsql.length() >= 5
                        && translatorsql.indexOf('?') != -1){
                    return flexDAO.findFieldString(translatorsql,key);
                }else{
                	return null;
                }
            } catch (SQLException e)
            {
                // A failed query is printed and falls through to return null, the same result as
                // an unknown key.
                e.printStackTrace();
            }
        }
        return null;
    }
   
    public void load(FlexDAO flexdao)
    {
    	this.flexDAO = flexdao;
        try
        {
            load();
        } catch (SQLException e)
        {
            // Wraps the checked SQLException so callers of this overload need no throws clause.
            throw new RuntimeException(e);
        }
    }
    
    public void load() throws SQLException{
        // Dictionaries without SQL, or with SQL shorter than five characters, keep whatever keymap
        // already holds.
        if(translatorsql==null||translatorsql.length()<5){
        	//逻辑类字典不用加载数据
            return;
        }
        List<String> list=flexDAO.queryFieldsString(translatorsql,2);
		 for(int i=0;i<list.size();i++){
			 String str=list.get(i);
			 // Splits at the first comma only, so "A,Apple, red" gives key "A" and text "Apple,
			 // red". Each row must contain a comma for ss[1] to exist.
			 String[] ss =str.split(",", 2);
			 keymap.put(ss[0], ss[1]);//设置缓存
			 String showorder = keymap.get("_showorder");
	         // Appends each key in row order: rows "A,Apple" then "B,Banana" make "_showorder"
	         // equal "A;B;". A repeated code is listed twice, while its map entry keeps the later
	         // text.
	         keymap.put("_showorder",(showorder==null?"":showorder)+ss[0]+";");
		 }
        return;
    }

    public void putString(String key, String value){
    	keymap.put(key, value);
    }
    
	public HashMap<String, String> getKeymap() {
		return keymap;
	}

	public void setKeymap(HashMap<String, String> keymap) {
		this.keymap = keymap;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}
	public FlexDAO getFlexDAO() {
		return flexDAO;
	}
	public void setFlexDAO(FlexDAO flexDAO) {
		this.flexDAO = flexDAO;
	}

	
	public String getTranslatorid() {
		return translatorid;
	}

	public void setTranslatorid(String translatorid) {
		this.translatorid = translatorid;
	}

	public String getTranslatorcode() {
		return translatorcode;
	}

	public void setTranslatorcode(String translatorcode) {
		this.translatorcode = translatorcode;
	}

	public String getTranslatorname() {
		return translatorname;
	}

	public void setTranslatorname(String translatorname) {
		this.translatorname = translatorname;
	}

	public String getIscache() {
		return iscache;
	}

	public void setIscache(String iscache) {
		this.iscache = iscache;
	}

	public String getTranslatorsql() {
		return translatorsql;
	}

	public void setTranslatorsql(String translatorsql) {
		this.translatorsql = translatorsql;
	}

	public String getShoworder() {
		return showorder;
	}

	public void setShoworder(String showorder) {
		this.showorder = showorder;
	}

	public String getMapcode() {
		return mapcode;
	}

	public void setMapcode(String mapcode) {
		this.mapcode = mapcode;
	}

	public String getMapvalue() {
		return mapvalue;
	}

	public void setMapvalue(String mapvalue) {
		this.mapvalue = mapvalue;
	}

}
