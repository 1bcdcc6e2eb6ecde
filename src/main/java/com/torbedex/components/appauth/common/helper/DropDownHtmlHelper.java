/*
 * Renders HTML option tags for a dropdown from DictHelperVo entries, without the surrounding
 * select element. The entries are either loaded through DictionaryHelper by type code or passed in
 * as a list. Each method returns an empty string for an empty type code or for no entries. An
 * entry is marked selected when its value matches one of the comma-separated values in
 * defaultValue. The first method can instead select entries flagged as default, and the other two
 * copy each entry's extra map into attributes.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.components.appauth.common.vo.DictHelperVo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * 功能：字典解析类,用于解析从字典中读出的数据，并在页面中拼写出字典下拉列表
 */
public class DropDownHtmlHelper {
	/**
	 * 功能：自动从DictionaryHelper，即字典助手里面取出数据，所以要求在应用字典表的时候一定要先初始化
	 * 此字典类别中的数据，否则取不到数据
	 * @param dictionaryType 表示字典的类型查询值
	 * @param defaultValue 表示检索数据id,可以为空
	 * @return
	 */
	public static String getHtmlByDictionary(String dictionaryType,String defaultValue , boolean require){
		if(dictionaryType==null || dictionaryType.equals("")) return "";
		defaultValue=StringHelper.doWithNull(defaultValue);
		// defaultValue may name several entries, e.g. "2,5" marks both the entry with value 2 and
		// the one with value 5 as selected.
		String [] defaultValueArr=StringHelper.split(defaultValue,",");
		List list=DictionaryHelper.getDictionaryByTypeCode(dictionaryType);
		StringBuffer sb=new StringBuffer();
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				DictHelperVo dictHelperVo=(DictHelperVo)list.get(i);
				//如果是生效数据则输出
				if(StringHelper.doWithNull(dictHelperVo.getUsering()).equals("1")) continue;
				String isDefault=StringHelper.doWithNull(dictHelperVo.getDefaultValue());
				String dictionaryValue=dictHelperVo.getValue();
				String dictionaryName=dictHelperVo.getText();
				String select="";
				// Matching against defaultValue applies unless require is true and no default was
				// given. In that case the entries whose own defaultValue is "0" are selected; e.g.
				// require true with defaultValue null selects those flagged entries.
				if(!require || !defaultValue.equals("") ){
					for(int j=0;j<defaultValueArr.length;j++){
						if(defaultValueArr[j].equals(dictionaryValue)){
							select=" selected";
							break;
						}
					}
				}else{
					if(isDefault.equals("0")){
						select=" selected";
					}
				}
				sb.append("<option value='"+dictionaryValue+"' "+select+">"+dictionaryName+"</option>");
			}
		}
	  return sb.toString();
	}
	/**
	 * 功能：自动从DictionaryHelper，即字典助手里面取出数据，所以要求在应用字典表的时候一定要先初始化
	 * 此字典类别中的数据，否则取不到数据
	 * @param dictionaryType 表示字典的类型查询值
	 * @param defaultValue 表示检索数据id,可以为空
	 * @return
	 */
	public static String getHtmlByDictionaryInitLoadSQL(String dictionaryType,String defaultValue,boolean require){
		if(dictionaryType==null || dictionaryType.equals("")) return "";
		// Unlike getHtmlByDictionary, this method keeps every entry regardless of usering.
		List list=DictionaryHelper.getDictionaryByTypeCode(dictionaryType);
		defaultValue=StringHelper.doWithNull(defaultValue);
		String [] defaultValueArr=StringHelper.split(defaultValue,",");
		StringBuffer sb=new StringBuffer();
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				DictHelperVo dictHelperVo=(DictHelperVo)list.get(i);
				String dictionaryValue=dictHelperVo.getValue();
				String dictionaryName=dictHelperVo.getText();

				// getMapExt must return a non-null map, since keySet is called on it directly.
				Map map=dictHelperVo.getMapExt();
				Set set=map.keySet();
				Iterator iterator=set.iterator();
				String extraProperty="";
				// Each map key becomes an attribute; e.g. {code=A} adds code="A" to the option
				// tag.
				while(iterator.hasNext()){
					String keyValue=(String)iterator.next();
					extraProperty+=keyValue+"=\""+StringHelper.doWithNull(map.get(keyValue))+"\" ";				
				}
				String select="";
				// Here require gates selection itself: when it is false no option is selected,
				// even if defaultValue matches.
				if(require){
					for(int j=0;j<defaultValueArr.length;j++){
						if(defaultValueArr[j].equals(dictionaryValue)){
							select=" selected";
							break;
						}
					}
				}
				sb.append("<option value=\""+dictionaryValue+"\" "+extraProperty+" "+select+">"+dictionaryName+"</option>");
			}
		}
	  return sb.toString();
	}
	/**
	 * 功能：是从数据库中直接取数据，程序会将数据取出来，以List的方式传入，程序会采用List算法，但此类取数据只有一个要求，就是可以取出两列，
	 * 一个是value,一个是text,但也可以取多列，用于拼写多余数据
	 * 注意：在数据SQL语句中，value是列只能是value,text列也只能是text,其它的可以随便拼，不需要指定为额外数据
	 * @param dictionaryType 表示字典的类型查询值
	 * @param defaultValue 表示检索数据id
	 * @param list 传入从数据库中取出的数据的list
	 * @return
	 */
	public static String getHtmlByDictionarySQL(String dictionaryType,String defaultValue , List list){
		
		// dictionaryType is used only for this check; an empty type yields no options even when
		// list has entries.
		if(dictionaryType==null || dictionaryType.equals("")) return "";
		defaultValue=StringHelper.doWithNull(defaultValue);
		String [] defaultValueArr=StringHelper.split(defaultValue,",");
		StringBuffer sb=new StringBuffer();
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				DictHelperVo dictHelperVo=(DictHelperVo)list.get(i);
				String dictionaryValue=dictHelperVo.getValue();
				String dictionaryName=dictHelperVo.getText();

				Map map=dictHelperVo.getMapExt();
				Set set=map.keySet();
				Iterator iterator=set.iterator();
				String extraProperty="";
				while(iterator.hasNext()){
					String keyValue=(String)iterator.next();
					extraProperty+=keyValue+"=\""+StringHelper.doWithNull(map.get(keyValue))+"\" ";				
				}
				String select="";
				// Selection always comes from matching defaultValue; this method has no require
				// flag and no fallback to flagged defaults.
				for(int j=0;j<defaultValueArr.length;j++){
					if(defaultValueArr[j].equals(dictionaryValue)){
						select=" selected";
						break;
					}
				}
				sb.append("<option value=\""+dictionaryValue+"\" "+extraProperty+" "+select+">"+dictionaryName+"</option>");
			}
		}
	  return sb.toString();
	}
	
}
