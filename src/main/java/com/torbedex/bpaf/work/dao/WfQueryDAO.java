/*
 * Contract for three paged inbox searches: workitems, to-read items and delegated workitems. Each
 * takes request parameters, an optional WfQuery, the owner id, and a 1-based page number and size.
 */
package com.torbedex.bpaf.work.dao;

import com.torbedex.bpaf.work.model.WfQuery;
import com.torbedex.wfengine.common.helper.Pagelet;

import java.util.HashMap;

public interface WfQueryDAO {
	public Pagelet searchWorkitemData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize);
	public Pagelet searchToreadData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize);
	public Pagelet searchGrantData(HashMap parameterMap,WfQuery wfQueryVO,String orgid,int currpage,int pagesize);
}
