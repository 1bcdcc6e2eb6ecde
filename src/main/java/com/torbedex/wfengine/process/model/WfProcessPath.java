/*
 * Holds four raw lists describing how a process ran: paths, activities, processes and time costs.
 * Each setter stores the list it receives and each getter returns that same list. The element
 * types, and any match between positions in the lists, are decided by the code that fills them.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;
import java.util.List;

/**
 * 流程运行过程结果描述
 *
 */
public class WfProcessPath implements Serializable  {

	private static final long serialVersionUID = 10011098L;
	private List pathList;
	private List activityList;
	private List processList;
	private List timecostList;
	
	public List getPathList()
	{
		return pathList;
	}
	public void setPathList(List pathList)
	{
		this.pathList=pathList;
	}
	
	public List getActivityList()
	{
		return activityList;
	}
	public void setActivityList(List activityList)
	{
		this.activityList=activityList;
	}
	public List getProcessList()
	{
		return processList;
	}
	public void setProcessList(List processList)
	{
		this.processList=processList;
	}
	
	public List getTimecostList()
	{
		return timecostList;
	}
	public void setTimecostList(List timecostList)
	{
		this.timecostList=timecostList;
	}
}
