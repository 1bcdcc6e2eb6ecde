/*
 * Holds pending search-index work as batches of BsCommonVO in two static first-in, first-out
 * queues, one for additions and one for deletions, reached through the keys AddIndex and
 * DeleteIndex. Producers call add; a consumer calls poll, which drains all deletions before any
 * addition.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpse.core.model.BsCommonVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 搜索引擎列队
 * <code>BpseQueue.java</code>
 *
 */
public class BpseQueue {
	
	private static Map<String,Queue<List<BsCommonVO>>> queueMap = new HashMap<String, Queue<List<BsCommonVO>>>();
	
	private static Queue<List<BsCommonVO>> addQueue=new LinkedList<List<BsCommonVO>>();

	private static Queue<List<BsCommonVO>> deleteQueue=new LinkedList<List<BsCommonVO>>();
	
	private static boolean boolFlag = true ;	
	
	static{
		queueMap.put("AddIndex", addQueue);
		queueMap.put("DeleteIndex", deleteQueue);
	}
	
	/**
	 * dualFlag must be AddIndex or DeleteIndex; any other key finds no queue in the map.
	 */
	public static synchronized void add(BsCommonVO vo ,String dualFlag) {
		List<BsCommonVO> list = new ArrayList<BsCommonVO>();
		list.add(vo);
		queueMap.get(dualFlag).offer(list);
	}
	
	public static synchronized void add(List<BsCommonVO> list ,String dualFlag) {
		queueMap.get(dualFlag).offer(list);
	}
	
	/**
	 * When both queues are empty this returns null yet still appends AddIndex to outlog.
	 */
	public static synchronized List<BsCommonVO> poll(StringBuffer outlog) {
		if(deleteQueue.size() > 0)
		{
			List<BsCommonVO> list = deleteQueue.poll();
			outlog.append("DeleteIndex");
			return list;
		}
		else
		{
			List<BsCommonVO> list = addQueue.poll();
			outlog.append("AddIndex");
			return list;
		}
	}

	public static synchronized int queueSize(){
		return addQueue.size() + deleteQueue.size();
	}

	public static boolean isBoolFlag() {
		return boolFlag;
	}

	public static void setBoolFlag(boolean boolFlag) {
		BpseQueue.boolFlag = boolFlag;
	}
	
}
