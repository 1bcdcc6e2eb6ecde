/*
 * Declares the work-item and process-instance operations the web layer needs: paged listing,
 * moving an item to another activity, sending it back, changing or reassigning its handler,
 * suspending, resuming or aborting an instance, and deleting items or an application's workflow
 * data. Every method may throw WfeException or RemoteException, so callers must handle both engine
 * and remote failures.
 */
package com.torbedex.bpaf.wfe.process.service;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

public interface WorkItemService {

	public Pagelet listItems(HashMap paramap, String datatype, int offset,
			int count) throws WfeException, RemoteException;

	public void transferItem(Org operator, String workitemId,
			String toactivityid, List toUserList, HashMap paraMap)
			throws WfeException, RemoteException;

	public void recedeDB(Org operator, String workitemId, HashMap paraMap)
			throws WfeException, RemoteException;

	public void alterOperator(String workItemId, Org modifyOrg,
			String changeReason, String ownertype) throws WfeException,
			RemoteException;

	public void changeDBsOperator(Org selectedOrg, List selectedOrgList,
			String workitemId, HashMap paraMap) throws WfeException,
			RemoteException;

	/**
	 * optype selects the action; the implementation shown acts only on terminate, suspend and
	 * resume.
	 */
	public void manageProcessInst(String processinstId, Org optorg,
			HashMap paramMap, String optype, String vsseltype)
			throws WfeException, RemoteException;

	public void deleteItem(String[] workitemids, HashMap paraMap)
			throws WfeException, RemoteException;

	public void delProcessInst(String application, HashMap paraMap)
			throws WfeException, RemoteException;


}
