package com.torbedex.components.eiacunify;

import static com.torbedex.bpaf.wfe.WfeAdminTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.WfeAdminTest;
import com.torbedex.components.eiacunify.service.GetProcessInstance;
import com.torbedex.components.eiacunify.service.WfeAdaptorReturnAdvice;
import com.torbedex.test.WebApp;
import com.torbedex.wfengine.client.model.Org;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The after-returning advice of components/eiacunify: each call on the workflow adaptor that the
 * administration makes is followed by GetProcessInstanceImpl working out the process instances it touched. The test
 * listens to what it works out (a recorder in front of the real one) while the administrator suspends and
 * restores a document and changes its handler, and asks it directly about a started activity instance.
 */
public class EiacunifyTest {

	@BeforeClass
	public static void start() throws Exception {
		WfeAdminTest.start();
	}

	@Test
	public void instancesOfEachCall() throws Exception {
		String[] def = WfeAdminTest.definedProcess("统一监控流程");
		Org ann = new Org();
		ann.setOrgid("wfa_ann");
		ann.setOrgname("Ann");
		ann.setOrgtype("YG");
		String workitem = WfeAdminTest.wfe().startup("WFA-EIAC-1", def[0], "监控件", ann, new HashMap());
		String instance = str("SELECT processinstanceid FROM WFC_WfWorkitemn WHERE workitemid = ?", workitem);
		String activityInstance = str("SELECT activityinstanceid FROM WFC_WfWorkitemn WHERE workitemid = ?", workitem);

		final GetProcessInstance real = (GetProcessInstance) WebApp.spring().getBean("getProcessInstance");
		final List<String> seen = new ArrayList<String>();
		WfeAdaptorReturnAdvice advice = (WfeAdaptorReturnAdvice) WebApp.spring().getBean("wfeAdaptorReturnAdvice");
		advice.setGetProcessInstance(new GetProcessInstance() {
			public Set<String> getProcessInstanceIds(Object returnValue, Method method, Object[] args, Object target) {
				Set<String> ids = real.getProcessInstanceIds(returnValue, method, args, target);
				if (!ids.isEmpty()) {
					seen.add(method.getName() + ":" + ids);
				}
				return ids;
			}
		});
		try {
			WebApp.Browser admin = WfeAdminTest.admin;
			admin.get("/handleProcessInst.do?oper=suspend&instid=" + instance);
			admin.get("/handleProcessInst.do?oper=restore&instid=" + instance);
			admin.post("/changeOperator.do", "workitemid", workitem, "personcode", "wfa_ben", "personname", "Ben",
					"orgtype", "YG", "prompt", "代办");
		} finally {
			advice.setGetProcessInstance(real);
		}
		assertTrue(seen.toString(), seen.contains("suspendProcessInst:[" + instance + "]"));
		assertTrue(seen.toString(), seen.contains("resumeProcessInst:[" + instance + "]"));
		assertTrue(seen.toString(), seen.contains("alterOperator:[" + instance + "]"));
		assertEquals(3, seen.size());
		// a started activity instance gives the process instance it belongs to
		assertEquals("[" + instance + "]", real.getProcessInstanceIds(null, WfeAdaptor.class.getMethod("startActivity",
				String.class), new Object[] { activityInstance }, null).toString());
	}
}
