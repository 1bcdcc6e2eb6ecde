package com.torbedex.bpse.field;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.field.model.UMSearchField;
import com.torbedex.bpse.field.web.form.ParameterVo;
import com.torbedex.bpse.util.BpseOtherUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * ConcurrentHashMap<String, Map<String, ParameterVo>> bpseParaMap
 * key is Action String Do, value maps the action parameter ("_" when empty) to its ParameterVo
 */
public class  BpseRun implements Serializable{
	
	private static final long serialVersionUID = -2333485989594982515L;
	private static final Logger logger = Logger.getLogger(BpseRun.class);	
	
	//Control all Action bpse server
	public static ConcurrentHashMap<String,Map<String,ParameterVo>> bpseParaMap = new ConcurrentHashMap<String,Map<String,ParameterVo>>();
	
	
	/**
	 * Adds to the existing map without clearing it. A later entry with the same action and
	 * parameter replaces the earlier one.
	 */
	public static synchronized void load(List<ParameterVo> list){
		ParameterVo vo = null;
		for(Iterator<ParameterVo> itr = list.iterator();itr.hasNext();){
			vo = itr.next();
			saveMap(vo);
		}
	}
	
	/**
	 * Not synchronized itself; it is only called from synchronized methods, which keeps the plain
	 * inner HashMaps under the class lock.
	 */
	private static void saveMap(ParameterVo vo ){
		String paraKey=getParaKey(vo.getActionParameter());
	
		if(bpseParaMap.get(vo.getActionDo())==null){
			Map<String,ParameterVo> temp = new HashMap<String,ParameterVo>();
			temp.put(paraKey, vo);
			bpseParaMap.put(vo.getActionDo(), temp);
		}else{
				bpseParaMap.get(vo.getActionDo()).put(paraKey, vo);
		}
	}
	
	public static synchronized void saveToParaMap(ParameterVo vo ){
	   saveMap(vo);
	}
	
	
	//update a UMSearchField and bpseParaMap
	public static synchronized void updateToParaMap(String oldDo,String oldPara,String flagAutoSave,UMSearchField newUMSearchField,
			Map<String,List<String>> parameterSaveMap,Map<String,String> showWordMap){
	
		// Delete runs before save, so an update that keeps the same action and parameter ends with
		// the new entry still present.
		deleParaMap(oldDo,oldPara);
		
		ParameterVo addVo = BpseOtherUtil.getParameterVo(newUMSearchField,parameterSaveMap,flagAutoSave,showWordMap);
		saveToParaMap(addVo);
		
	}
	
	/**
	 * A single-entry action is removed whole when that entry is the one deleted, so no action key is
	 * left holding an empty inner map.
	 */
	public static synchronized void deleParaMap(String key,String paraKey){
		if(bpseParaMap.get(key)!=null){
		   if(bpseParaMap.get(key).size()==1){
			      if(bpseParaMap.get(key).containsKey(getParaKey(paraKey))){
			    	  bpseParaMap.remove(key);
			      }
		     }else if(bpseParaMap.get(key).size()>1){
		    	   bpseParaMap.get(key).remove(getParaKey(paraKey));
			 }
		}
	
	}
	
	/**
	 * An empty parameter, as StringHelper.convertStringNull sees it, becomes "_", so parameterless
	 * actions share one slot. A real parameter "_" lands in that same slot.
	 */
	public static String getParaKey(String key){
		String paraKey=key;
		if(StringHelper.convertStringNull(key).equals("")){
			paraKey="_";
		}
		return paraKey;
	}
	
}
