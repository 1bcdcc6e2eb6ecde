/*
 * Implements WorkItemService by forwarding each call to an injected WfeAdaptor, mostly with the
 * arguments unchanged but under engine method names (recedeDB to sendback, transferItem to
 * jumptoActivity, changeDBsOperator to assign). Only manageProcessInst does work of its own,
 * choosing an engine call from the operation type. setWfeAdaptor must run before any other method,
 * since no method checks the field for null.
 */
package com.torbedex.bpaf.wfe.process.service.impl;

import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.process.service.WorkItemService;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

public class WorkItemServiceImpl implements WorkItemService {

	private WfeAdaptor wfeAdaptor;

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void alterOperator(String workItemId, Org modifyOrg,
			String changeReason, String ownertype) throws WfeException,
			RemoteException {
		wfeAdaptor.alterOperator(workItemId, modifyOrg, changeReason, ownertype);
	}

	public void changeDBsOperator(Org selectedOrg, List selectedOrgList,
			String workitemId, HashMap paraMap) throws WfeException,
			RemoteException {
		wfeAdaptor.assign(selectedOrg, selectedOrgList, workitemId, paraMap);
	}

	public void delProcessInst(String application, HashMap paraMap)
			throws WfeException, RemoteException {
		wfeAdaptor.deleteWorkflowInfo(application, paraMap);
	}

	public void deleteItem(String[] workitemids, HashMap paraMap)
			throws WfeException, RemoteException {
		wfeAdaptor.deleteWorkitem(workitemids, paraMap);
	}

	public Pagelet listItems(HashMap paramap, String datatype, int offset,
			int count) throws WfeException, RemoteException {
		return wfeAdaptor.queryWorkitemsByCondition(paramap, datatype, offset,
				count);
	}

	public void manageProcessInst(String processinstId, Org optorg,
			HashMap paramMap, String optype, String vsseltype)
			throws WfeException, RemoteException {
		// paramMap must be non-null; the _PROCESSMSG entry is read first, but only the terminate
		// branch passes it on, while the other branches hand the whole map to the engine.
		String msg = (String) paramMap.get("_PROCESSMSG");
		// The three checks are independent ifs on exact strings, so an unknown optype does nothing
		// and a null optype throws NullPointerException.
		if (optype.equals("terminate")) {

			// Aborting needs the application id, so the instance is loaded by id first.
			wfeAdaptor.abortProcessInstance(optorg, wfeAdaptor.findWfProcessInstanceById(processinstId).getAppid(), vsseltype,
					msg);

		}

		if (optype.equals("suspend")) {
			wfeAdaptor.suspendProcessInst(processinstId, optorg, paramMap);

		}

		if (optype.equals("resume")) {
			wfeAdaptor.resumeProcessInst(processinstId, optorg, paramMap);
		}

	}

	public void recedeDB(Org operator, String workitemId, HashMap paraMap)
			throws WfeException, RemoteException {
		wfeAdaptor.sendback(operator, workitemId, paraMap);

	}

	public void transferItem(Org operator, String workitemId,
			String toactivityid, List toUserList, HashMap paraMap)
			throws WfeException, RemoteException {
		wfeAdaptor.jumptoActivity(operator, workitemId, toactivityid,
				toUserList, paraMap);

	}

}
