/*
 * Holds the activity instances, route instances and pending workitems of a process for tracing.
 * Setting the route instances also rebuilds traceList, which groups routes into "from#to" strings.
 * getTraceList therefore returns null until setRouteInstanceList has been called.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流程跟踪器
 *
 */
public class WfProcessTrace implements Serializable {

	private static final long serialVersionUID = 10006019L;
	
	public WfProcessTrace(){
		
	}
	
	@Deprecated
	private Object[] traceList;
	/**
     * 活动实例列表
     */
	private Object[] activityInstanceList;
	
	/**
     * 路由实例列表
     */
	private Object[] routeInstanceList;
	
	/**
     * 待办工作项
     */
	private Object[] workitemnList;
	

	public Object[] getActivityInstanceList() {
		return activityInstanceList;
	}
	public void setActivityInstanceList(Object[] activityInstanceList) {
		this.activityInstanceList = activityInstanceList;
	}


	public Object[] getRouteInstanceList() {
		return routeInstanceList;
	}
	public void setRouteInstanceList(Object[] routeInstanceList) {
		this.routeInstanceList = routeInstanceList;
		// Recomputed on every call, so traceList always matches the latest route array.
		this.traceList = createTraceList(routeInstanceList);
	}


	/**
	 * Merges routes that share a source or a target into one entry: routes A→B, A→C, D→E and F→E
	 * give "A#B,C" and "D,F#E". A route whose source was seen adds its target to that entry.
	 * Otherwise, one whose target was seen adds its source. Otherwise it opens a new entry indexed
	 * in both maps. Merged ids are not indexed, so a later route from C is matched only by its
	 * target.
	 */
	private Object[] createTraceList(Object[] routeInstList) {
		List tmpList = new ArrayList();
		// Null or empty input gives an empty array, not null.
		if (routeInstList == null || routeInstList.length == 0) {
			return tmpList.toArray();
		}

		HashMap fromMap = new HashMap();
		HashMap toMap = new HashMap();
		for (int i = 0, j = 0; i < routeInstList.length; i++) {
			// Each element must be a WfRouteInstance or the cast fails.
			WfRouteInstance wfRouteInstance = (WfRouteInstance) routeInstList[i];
			String fromId = wfRouteInstance.getFromactivityinstid();
			String toId = wfRouteInstance.getToactivityinstid();
			// Routes with no target share the key "" and print an empty target after "#".
			if (toId == null) {
				toId = "";
			}
			if (fromMap.containsKey(fromId)) {
				Integer idx = (Integer) fromMap.get(fromId);
				Object[] arr = (Object[]) tmpList.get(idx);
				arr[1] = arr[1] + "," + toId;
			} else {
				if (toMap.containsKey(toId)) {
					Integer idx = (Integer) toMap.get(toId);
					Object[] arr = (Object[]) tmpList.get(idx);
					arr[0] = arr[0] + "," + fromId;
				} else {
					Object[] arr = new Object[2];
					arr[0] = fromId;
					arr[1] = toId;

					fromMap.put(fromId, new Integer(j));
					toMap.put(toId, new Integer(j));
					j++;
					tmpList.add(arr);
				}
			}
		}
		List result = new ArrayList();
		for (int i = 0; i < tmpList.size(); i++) {
			Object[] arr = (Object[]) tmpList.get(i);
			String str = arr[0] + "#" + arr[1];
			result.add(str);
		}
		return result.toArray();
	}
	public Object[] getTraceList() {
		return this.traceList;
	}

	public Object[] getWorkitemnList() {
		return workitemnList;
	}

	public void setWorkitemnList(Object[] workitemnList) {
		this.workitemnList = workitemnList;
	}

}
