/*
 * Runs chains of Ext extensions in three ways: exeExts takes Spring bean names, runExts takes
 * class names resolved through ExtFactory, and execute takes an extension type. execute uses a
 * registry that is built once from all Ext beans, grouped by type and sorted. Each chain skips
 * stopped extensions, logs the timing of each call at debug level, and ends early when runNext
 * returns false. The result is that of the last extension that ran, or 0 if none ran.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.helper.SpringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ExtManager {
	
	private static Logger logger=Logger.getLogger(ExtManager.class);
	
	/**
	 * volatile lets a thread see the finished load without locking; load rechecks it under the
	 * class lock.
	 */
	private static volatile boolean isLoad=false;
	
	public static Map<String,List<Ext>> extMap=new ConcurrentHashMap<String,List<Ext>>();
	
	private static long startTime=0;
	private static long endTime=0;
	
	public ExtManager() {
	}
	
	/**
	 * 执行扩展类
	 * @param extNames
	 */
	public static int exeExts(String extNames,Object... objects) throws Exception{
		int n=0;
		// A null or blank list runs nothing and returns 0.
		if(extNames==null||extNames.trim().length()==0) return n;
		String[] extNameArr=extNames.split(",");
		for(String extName:extNameArr){
			// Names are split on commas without trimming, so "a, b" looks up the bean " b".
			Ext ext=(Ext) SpringHelper.getBean(extName);
			if(ext!=null&&!ext.isStop()){
				start(ext);
				n=ext.ext(objects);
				end(ext);
				// runNext is asked after the extension has run, with the same arguments; false
				// ends the chain, so later names are never run.
				if(!ext.runNext(objects)){
					stop(ext);
					break;
				}
			}
		}
		return n;
	}
	/**
	 * 执行扩展类
	 * @param extcls
	 */
	public static int runExts(String extcls,Object... objects) throws Exception{
		int n=0;
		if(extcls==null||extcls.trim().length()==0) return n;
		String[] extNameArr=extcls.split(",");
		for(String extName:extNameArr){
			Ext ext=ExtFactory.createExt(extName);
			if(ext!=null&&!ext.isStop()){
				start(ext);
				n=ext.ext(objects);
				end(ext);
				if(!ext.runNext(objects)){
					stop(ext);
					break;
				}
			}
		}
		return n;
	}
	
	public static int execute(String extType, Object... objects) throws Exception {
		int n = 0;
		if (extType == null || extType.trim().length() == 0)
			return n;
		// The registry is built lazily on the first typed call.
		if (!isLoad)
			load();
		List<Ext> exts = extMap.get(extType);
		if (exts != null)
			for (Ext ext : exts) {
				// A stopped extension is skipped, but the extensions after it still run.
				if(ext.isStop()) continue;
				
				start(ext);
				n = ext.ext(objects);
				end(ext);
				if(!ext.runNext(objects)){
					stop(ext);
					break;
				}
			}
		return n;
	}
	
	/**
	 * Only instances already in the registry are changed, and the class name must match exactly.
	 * Before the first execute the registry is empty, so nothing is changed.
	 */
	public static void setStop(String className,boolean stop){
		Set<String> keySet=extMap.keySet();
		for(String key:keySet){
			List<Ext> extList=extMap.get(key);
			for(Ext ext:extList){
				if(ext.getClass().getName().equals(className)){
					ext.setStop(stop);
				}
			}
		}
	}
	
	private synchronized static void load(){
		// Rechecked under the lock so that threads waiting here do not load a second time.
		if(isLoad) return;
		extMap.clear();
		Map<String,Ext> map=SpringHelper.getBeansOfType(Ext.class);
		Set<String> keySet=map.keySet();
		for(String key:keySet){
			Ext ext=map.get(key);
			String extType=ext.getExtType();
			// Beans with a blank type are not registered; they can still run through exeExts or
			// runExts.
			if(extType==null||extType.trim().length()==0) continue;
			if(extMap.containsKey(extType)){
				List<Ext> extList = extMap.get(extType);
				extList.add(ext);
			}else{
				List<Ext> extList=new ArrayList<Ext>();
				extList.add(ext);
				extMap.put(extType, extList);
			}
			logger.debug(new StringBuffer("loading Ext...").append(ext.getExtType()).append("-").append(ext.getClass().getName()).append(",isStop=").append(ext.isStop()));
		}
		keySet=extMap.keySet();
		for(String key:keySet){
			List<Ext> extList=extMap.get(key);
			// Uses Ext's natural ordering, which sets the run order within each type.
			Collections.sort(extList);
		}
		// Set only after every list is filled and sorted, so execute never reads a partly built
		// registry through this flag.
		isLoad=true;
	}
	
	private static void start(Ext ext){
		startTime=System.currentTimeMillis();
		logger.debug(new StringBuffer(ext.getExtType()).append("-").append(ext.getClass().getName()).append(" ext start......").append(startTime).append(" ms."));
	}
	
	private static void end(Ext ext){
		endTime=System.currentTimeMillis();
		logger.debug(new StringBuffer(ext.getExtType()).append("-").append(ext.getClass().getName()).append(" ext end......").append(endTime).append(" ms,take ").append(endTime-startTime).append(" ms."));
	}
	
	private static void stop(Ext ext){
		logger.debug(new StringBuffer(ext.getExtType()).append("-").append(ext.getClass().getName()).append(" ext stop run next ext......"));
	}
}
