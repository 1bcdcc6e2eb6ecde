/*
 * Struts dispatch handlers for listing, editing, saving and deleting advice records tied to
 * workflow processes and activities, plus XML feeds for the pages' pickers and trees. Every
 * handler shares the three adaptor fields set through the setters: wfeAdaptor and urmsAdaptor
 * supply systems, processes and activities, and esbAdaptor reads and writes advices and their
 * activity links, participants and excluded participants. Page handlers fill request attributes
 * and forward to a named mapping. The XML handlers write GBK text straight to the response and
 * return null, so Struts does no forward. Saving stores the advice row first, then rebuilds its
 * child rows from comma-separated hidden request fields.
 */
package com.torbedex.bpaf.esb.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.esb.web.form.AdviceForm;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfSyscode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdviceAction extends BaseStrutsAction {
	/**
	 * Injected through setEsbAdaptor; each handler dereferences it without a null check, so it
	 * must be set before any request arrives.
	 */
	private EsbAdaptor esbAdaptor;

	private WfeAdaptor wfeAdaptor;

	private UrmsAdaptor urmsAdaptor;

	/**
	 * Fills the list page with one page of advices plus the process list for the filter. The
	 * paging values come from the inherited getPageIndex and getPageSize, not from the local
	 * pageIndex.
	 */
	public ActionForward listAdvice(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String syscode = request.getParameter("syscode");
		String processId = request.getParameter("processId");
		String activeName = request.getParameter("activeName");
		List processList = new ArrayList();

		// A non-empty syscode narrows the process choices to that system; a null or empty one
		// falls back to every process that is not deleted.
		if (syscode != null && !syscode.equals("")) {
			Pagelet pagelet = wfeAdaptor
					.queryProcessNotDeleteBySystem(syscode);
			if (pagelet != null && pagelet.getPageList() != null) {
				// Arrays.asList gives a fixed-size view, so the JSP may read this list but code
				// must not add to it.
				processList = Arrays.asList(pagelet.getPageList());
			}
		} else {
			Pagelet pagelet = this.wfeAdaptor.listNotDelWfProcesses();
			if (pagelet != null && pagelet.getPageList() != null) {
				processList = Arrays.asList(pagelet.getPageList());
			}
		}
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		int pageSize = AdviceForm.PAGE_SIZE;
		List adviceList = null;
		com.torbedex.esb.common.helper.Pagelet pagelet = esbAdaptor.listAdvices(
				getPageIndex(request), getPageSize(request), syscode,
				processId, activeName);
		if (pagelet != null) {
			Object[] objs = pagelet.getPageList();
			if (objs != null) {
				adviceList = Arrays.asList(objs);
			}
		}
		// An empty list, not null, is always handed to the page, so it can iterate without
		// checking.
		if (adviceList == null) {
			adviceList = new ArrayList();
		}
		request
				.setAttribute("pageSize", getPageSize(request) + "");
		// When the adaptor returns no pagelet the total is "0", so the pager shows an empty result
		// instead of failing.
		request.setAttribute("totalRecord", (pagelet != null ? pagelet.getTotalRecord() : 0) + "");
		request.setAttribute("processList", processList);
		request.setAttribute("adviceList", adviceList);

		return mapping.findForward("advice_list");
	}

	public ActionForward editAdvice(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AdviceForm adviceForm = (AdviceForm) form;
		String flag = request.getParameter("flag");
		Advice advice = null;
		String activityId = request.getParameter("activityId");
		String adviceId = request.getParameter("adviceId");
		// flag=fromList means the caller has an advice id; any other flag looks the advice up by
		// the activity it is bound to.
		if (flag != null && flag.equals("fromList")) {
			advice = esbAdaptor.findAdviceById(adviceId);
		} else {
			advice = esbAdaptor.findAdviceByActivityId(activityId);
		}
		List adparticipantList = new ArrayList();
		List nonAdparticipantList = new ArrayList();
		if (advice != null) {
			BeanUtil.copyProperties(adviceForm, advice);
			adparticipantList = esbAdaptor.findAdparticipantsByAdviceId(advice
					.getAdviceId());
			nonAdparticipantList = esbAdaptor
					.findNonAdparticipantsByAdviceId(advice.getAdviceId());
			adviceForm.setTodo("update");
		} else {
			// A fresh form replaces the Struts form, so no stale values carry over; it is seeded
			// from the request and the new record gets status "SY".
			adviceForm = new AdviceForm();
			String sysCode = request.getParameter("sysCode");
			String sysName = request.getParameter("sysName");
			String processId = request.getParameter("processId");
			String processName = request.getParameter("processName");
			String activityName = request.getParameter("activityName");
			adviceForm.setSysCode(sysCode);
			adviceForm.setSysName(sysName);
			adviceForm.setProcessId(processId);
			adviceForm.setProcessName(processName);
			adviceForm.setActiveId(activityId);
			adviceForm.setActiveName(activityName);
			adviceForm.setTodo("create");
			adviceForm.setStatus("SY");
		}
		// A null or zero interval unticks the checkbox on the page; any other value ticks it.
		if (adviceForm.getAlarmPerTime() == null
				|| adviceForm.getAlarmPerTime().intValue() == 0) {
			request.setAttribute("ifAlarmPerTimeChecked", "false");
		} else {
			request.setAttribute("ifAlarmPerTimeChecked", "true");
		}

		if (adviceForm.getOverPerTime() == null
				|| adviceForm.getOverPerTime().intValue() == 0) {
			request.setAttribute("ifOverPerTimeChecked", "false");
		} else {
			request.setAttribute("ifOverPerTimeChecked", "true");
		}

		request.setAttribute("adviceForm", adviceForm);
		request.setAttribute("adparticipantList", adparticipantList);
		request.setAttribute("nonAdparticipantList", nonAdparticipantList);

		return mapping.findForward("advice_edit");
	}

	/**
	 * Saves the form as one advice row, then recreates its activity link, participants and
	 * excluded participants. The same edit page is then redisplayed with the saved lists.
	 */
	public ActionForward saveAdvice(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AdviceForm adviceForm = (AdviceForm) form;
		String adviceId = adviceForm.getAdviceId();
		Advice advice = new Advice();
		String yg_exceptor_ids = request
				.getParameter("HIDDEN_EXCEPT_ID");
		String yg_exceptor_names = request
				.getParameter("HIDDEN_EXCEPT_NAME");
		
		String yg_ids = request.getParameter("HIDDEN_YG_ID");
		String yg_names = request.getParameter("HIDDEN_YG_NAME");
		
		String org_ids = request.getParameter("HIDDEN_ORG_ID");
		String org_names = request.getParameter("HIDDEN_ORG_NAME");
		
		String role_ids = request.getParameter("HIDDEN_ROLE_ID");
		String role_names = request.getParameter("HIDDEN_ROLE_NAME");
		
		String group_ids = request.getParameter("HIDDEN_GROUP_ID");
		String group_names = request.getParameter("HIDDEN_GROUP_NAME");
		String executor_ids = request
				.getParameter("HIDDEN_EXECUTOR_ID");
		String executor_names = request
				.getParameter("HIDDEN_EXECUTOR_NAME");
		
		String exclude_ids =  request.getParameter("HIDDEN_UD_YG_ID");
		String exclude_names = request.getParameter("HIDDEN_UD_YG_NAME");
		
		// An absent or empty field counts as 0. A non-numeric value makes the Double constructor
		// throw NumberFormatException, which propagates out of the action.
		Double alarm_per_time = null;
		if (request.getParameter("alarmPerTime") != null
				&& !request.getParameter("alarmPerTime").equals("")) {
			alarm_per_time = new Double(request.getParameter("alarmPerTime"));
		} else {
			alarm_per_time = new Double(0);
		}
		Double over_per_time = null;
		if (request.getParameter("overPerTime") != null
				&& !request.getParameter("overPerTime").equals("")) {
			over_per_time = new Double(request.getParameter("overPerTime"));
		} else {
			over_per_time = new Double(0);
		}

		// The checkbox flags are set from the values as entered, before the scaling below.
		if (alarm_per_time == null || alarm_per_time.doubleValue() == 0) {
			request.setAttribute("ifAlarmPerTimeChecked", "false");
		} else {
			request.setAttribute("ifAlarmPerTimeChecked", "true");
		}

		if (over_per_time == null || over_per_time.doubleValue() == 0) {
			request.setAttribute("ifOverPerTimeChecked", "false");
		} else {
			request.setAttribute("ifOverPerTimeChecked", "true");
		}

		// Entered values are multiplied by 60 and truncated to whole numbers for storage, e.g. 1.5
		// becomes 90.0 and then 90, and 0.01 becomes 0.6 and then 0.
		alarm_per_time = new Double(alarm_per_time.doubleValue() * 60);
		over_per_time = new Double(over_per_time.doubleValue() * 60);
		int altmp = alarm_per_time.intValue();
		int ovtmp = over_per_time.intValue();
		Integer alarmpertime = new Integer(altmp);
		Integer overpertime = new Integer(ovtmp);
		adviceForm.setAlarmPerTime(alarmpertime);
		adviceForm.setOverPerTime(overpertime);

		// The scaled intervals must be on the form before this copy so that the advice saved below
		// carries them.
		BeanUtil.copyProperties(advice, adviceForm);
		// On create the adaptor sets the advice id, which is copied back to the form so the
		// redisplayed page edits this record.
		if (!isUpdate(request)) {
			esbAdaptor.createAdvice(advice);
			adviceForm.setAdviceId(advice.getAdviceId());
			request.setAttribute("actionInfo", "增加成功");
		} else {
			// Before the update, participants and the activity link are removed so that the
			// compActivity and compActor calls below do not leave duplicates.
			esbAdaptor.delAdparticipantByAdviceId(adviceId);
			esbAdaptor.delActivityByAdviceId(adviceId);
			esbAdaptor.modAdvice(advice);
			request.setAttribute("actionInfo", "修改成功");
		}
		adviceForm.setTodo("update");
		compActivity(advice, advice.getActiveId());
		// Strategy keywords are matched as substrings, so one value such as "DEFAULT,EXECUTOR"
		// turns on both participant groups.
		String strategy = advice.getStrategy() == null ? "" : advice.getStrategy();
		if (strategy.indexOf("DEFAULT") != -1) {
			// Each call stores one participant type; a hidden field that is empty or missing adds
			// nothing for that type.
			compActor(advice, yg_ids, yg_names, "YG");
			compActor(advice, org_ids, org_names, "ORG");
			compActor(advice, role_ids, role_names, "JS");
			compActor(advice, group_ids, group_names, "WG");
		}
		if (strategy.indexOf("EXECUTOR") != -1) {
			compActor(advice, executor_ids, executor_names, "HD");
		}
		if (strategy.indexOf("CREATOR") != -1) {
		}
		if (strategy.indexOf("USERDEFINE") != -1) {
			String userDefineStrategy = advice.getUserDefineStrategy();
			// Entries of type UD_WG are stored only when the user-defined strategy is exactly
			// "ASSIGN".
			if ("ASSIGN".equals(userDefineStrategy)) {
				compActor(advice, exclude_ids, exclude_names, "UD_WG");
			}
		}
		// Uses the adviceId read from the form before saving, so on create it is whatever id the
		// form carried in.
		esbAdaptor.delNonAdparticipantByAdviceId(adviceId);
		compExceptor(advice, yg_exceptor_ids, yg_exceptor_names, "YG");
		List adparticipantList = esbAdaptor.findAdparticipantsByAdviceId(advice
				.getAdviceId());
		List nonAdparticipantList = esbAdaptor
				.findNonAdparticipantsByAdviceId(advice.getAdviceId());
		// Reloads the stored rows so the page shows what is actually saved.
		Activity activity = esbAdaptor.findActivitysByAdviceId(advice
				.getAdviceId());
		request.setAttribute("adparticipantList", adparticipantList);
		request.setAttribute("activity", activity);
		request.setAttribute("nonAdparticipantList", nonAdparticipantList);
		request.setAttribute("adviceForm", adviceForm);
		return mapping.findForward("advice_edit");

	}

	/**
	 * Links the advice to one activity under a new GUID; it does nothing without an advice id or
	 * with a blank activity id.
	 */
	private void compActivity(Advice advice, String id) throws Exception {
		if (advice == null || advice.getAdviceId() == null) {
			return;
		}
		if (id == null || id.trim().length() == 0) {
			return;
		}
		Activity activity = new Activity();
		activity.setAdviceId(advice.getAdviceId());
		activity.setProcessId(advice.getProcessId());
		activity.setActivityId(id);
		activity.setActId(GuidHelper.genRandomGUID());
		esbAdaptor.createActivity(activity);
	}

	

	/**
	 * Stores one participant per comma-separated id, pairing names by position. For ids "a,b,c"
	 * and names "x,y", c gets an empty name. String.split drops trailing empty pieces, so a
	 * trailing comma adds no entry. showOrder is the position, starting at 0.
	 */
	private void compActor(Advice advice, String ids, String names,
			String actorType) throws Exception {
		if (advice == null || advice.getAdviceId() == null) {
			return;
		}
		if (ids == null || ids.trim().length() == 0) {
			return;
		}
		// A null name list is treated as empty, so ids are still stored, each with a blank name.
		if (names == null) {
			names = "";
		}
		String[] idArr = ids.split(",");
		String[] nameArr = names.split(",");
		for (int i = 0; i < idArr.length; i++) {
			String id = idArr[i];
			String name;
			if (i < nameArr.length) {
				name = nameArr[i];
			} else {
				name = "";
			}
			Adparticipant adparticipant = new Adparticipant();
			adparticipant.setParticipantId(GuidHelper.genRandomGUID());
			adparticipant.setAdviceId(advice.getAdviceId());
			adparticipant.setActorId(id);
			adparticipant.setActorName(name);
			adparticipant.setActorType(actorType);
			adparticipant.setProcessId(advice.getProcessId());
			adparticipant.setShowOrder(i);
			esbAdaptor.createAdparticipant(adparticipant);
		}
	}

	/**
	 * Same pairing and ordering rules as compActor, but it writes excluded-participant rows. These
	 * carry no actor type, so the actorType argument is not stored.
	 */
	private void compExceptor(Advice advice, String ids, String names,
			String actorType) throws Exception {
		if (advice == null || advice.getAdviceId() == null) {
			return;
		}
		if (ids == null || ids.trim().length() == 0) {
			return;
		}
		if (names == null) {
			names = "";
		}
		String[] idArr = ids.split(",");
		String[] nameArr = names.split(",");
		for (int i = 0; i < idArr.length; i++) {
			String id = idArr[i];
			String name;
			if (i < nameArr.length) {
				name = nameArr[i];
			} else {
				name = "";
			}
			Nonadparticipant nonadparticipant = new Nonadparticipant();
			nonadparticipant.setNonParticipantId(GuidHelper.genRandomGUID());
			nonadparticipant.setAdviceId(advice.getAdviceId());
			nonadparticipant.setActorId(id);
			nonadparticipant.setActorName(name);
			nonadparticipant.setProcessId(advice.getProcessId());
			nonadparticipant.setShowOrder(i);
			esbAdaptor.createNonAdparticipant(nonadparticipant);
		}
	}

	/**
	 * Deletes the advices whose ids come comma-separated in "ids", then reuses listAdvice to
	 * redisplay the list with the same request filters. The message is set even when no ids were
	 * sent.
	 */
	public ActionForward delAdvice(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String ids = request.getParameter("ids");
		if (ids != null && ids.length() > 0) {
			esbAdaptor.deleteAdvicesByIds(ids.split(","));
		}
		request.setAttribute("actionInfo", "删除成功");
		return listAdvice(mapping, form, request, response);
	}

	/**
	 * Writes an items XML feed for a picker. flag=EXECUTOR lists the activities of processId. Any
	 * other flag lists the processes of sysCode that have no advice yet. It returns null because
	 * the response has already been written.
	 */
	public ActionForward getStrategyData(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Decodes request parameters as GBK, matching the charset declared for the response below.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<items>");
		String flag = request.getParameter("flag");
		if ("EXECUTOR".equals(flag)) {
			String processId = request.getParameter("processId");
			Pagelet pagelet = wfeAdaptor.getAllActivityByProcessid(processId);
			// With no pagelet the method returns before writing, so the response body stays empty.
			if (pagelet == null) {
				return null;
			}
			Object[] objs = pagelet.getPageList();
			WfActivity act;
			for (int i = 0; i < objs.length; i++) {
				act = (WfActivity) objs[i];
				sb.append("<item id=\"" + act.getActivityid() + "\" name=\""
						+ act.getActivityname() + "\"/>");
			}
		} else {
			String sysCode = request.getParameter("sysCode");
			Pagelet processes = wfeAdaptor
					.queryProcessNotDeleteBySystem(sysCode);
			Object[] objs = processes == null ? new Object[0] : processes.getPageList();
			List advices;
			for (int j = 0; j < objs.length; j++) {
				WfProcess p = (WfProcess) objs[j];
				advices = esbAdaptor.getAdviceByProcessId(p.getProcessid());
				// Only the processes that have no advice yet are listed.
				if (advices == null || advices.isEmpty()) {
					sb.append("<item id=\"" + p.getProcessid()
							+ "\" name=\"" + p.getProcessname() + "\"/>");
				}
			}

		}
		sb.append("</items>");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 获取系统列表，或该系统下的流程
	 */
	public ActionForward getNotAdviceProcesses(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Writes an items XML feed. flag=syscode lists every system from urmsAdaptor; any other
		// flag lists the non-deleted processes of sysCode, skipping null entries.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\n");
		sb.append("<items>");
		WfSyscode sys;
		String flag = request.getParameter("flag");
		if ("syscode".equals(flag)) {
			Pagelet pagelet = urmsAdaptor.listAllWfSyscodes();
			Object[] objs = pagelet.getPageList();
			for (int i = 0; i < objs.length; i++) {
				sys = (WfSyscode) objs[i];
				sb.append("<item id=\"" + sys.getSyscode() + "\" name=\""
						+ sys.getSysname() + "\"/>");
			}
		} else {
			String sysCode = request.getParameter("sysCode");

			Pagelet processes = wfeAdaptor
					.queryProcessNotDeleteBySystem(sysCode);
			// A null pagelet is treated as no processes, so the feed still returns an empty,
			// well-formed items element.
			Object[] objs = processes == null ? new Object[0] : processes.getPageList();
			WfProcess p;
			for (int j = 0; j < objs.length; j++) {
				p = (WfProcess) objs[j];
				if (p != null) {
					sb.append("<item id=\"" + p.getProcessid() + "\" name=\""
							+ p.getProcessname() + "\"/>");
				}

			}
		}

		sb.append("</items>");
		response.getWriter().write(sb.toString());
		return null;
	}

	/**
	 * 获取通知配置树
	 */
	public ActionForward getAdviceTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Builds a tree with one fixed root, one open node per system and, under each system, one
		// node per advice. The XML goes into the treeXML attribute and is not written to the
		// response.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		sb.append("<tree id=\"tree\">");
		sb.append("<item text=\"通知配置\" id=\"通知配置\" >");
		Pagelet pagelet = wfeAdaptor.listAllWfSyscodes();
		if (pagelet == null) {
			return null;
		}
		Object[] objs = pagelet.getPageList();
		WfSyscode sys;
		List advices;
		for (int i = 0; i < objs.length; i++) {
			sys = (WfSyscode) objs[i];
			String select = "";
			// Only the first system node carries select="1", so the tree opens with that system
			// selected.
			if (i == 0) {
				select = "select=\"1\"";
			}
			sb
					.append("<item text=\"" + sys.getSysname() + "\" id=\""
							+ sys.getSyscodeid() + "\" open=\"1\" " + select
							+ ">");
			advices = esbAdaptor.findAdvicesBySysCode(sys.getSyscode());
			if (advices != null) {
				for (int j = 0; j < advices.size(); j++) {
					Advice advice = (Advice) advices.get(j);
					if (advice != null) {
						sb.append(getUserDataForTree(advice));
					}
				}
			}
			sb.append("</item>");

		}

		sb.append("</item>");
		sb.append("</tree>");

		request.setAttribute("treeXML", sb.toString());
		return mapping.findForward("advice_tree");
	}

	/**
	 * 获取流程节点树
	 */
	public ActionForward getProcessTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Builds a tree whose root is the process and whose children are its activities. Each
		// child carries userdata holding the ids and names the page passes on when a node is
		// picked. flag is passed through unchanged.
		String flag = request.getParameter("flag");
		String processId = request.getParameter("processId");
		String sysName = request.getParameter("sysName");
		String sysCode = request.getParameter("sysCode");
		WfProcess pro = wfeAdaptor.findWfProcessById(processId);
		// An unknown processId returns null, so there is no forward and no body.
		if (pro == null) {
			return null;
		}
		String processName = pro.getProcessname();
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		sb.append("<tree id=\"tree\">");
		sb.append("<item text=\"" + processName + "\" id=\"流程环节\" >");
		Pagelet pagelet = wfeAdaptor.getAllActivityByProcessid(processId);
		Object[] objs = pagelet.getPageList();
		WfActivity act;
		for (int i = 0; i < objs.length; i++) {
			act = (WfActivity) objs[i];
			sb.append("<item id=\"" + act.getActivityid() + "\" text=\""
					+ act.getActivityname() + "\">");
			sb.append("<userdata name=\"activeId\">");
			sb.append(act.getActivityid());
			sb.append("</userdata>");
			sb.append("<userdata name=\"activeName\">");
			sb.append(act.getActivityname());
			sb.append("</userdata>");
			sb.append("<userdata name=\"processId\">");
			sb.append(pro.getProcessid());
			sb.append("</userdata>");
			sb.append("<userdata name=\"processName\">");
			sb.append(pro.getProcessname());
			sb.append("</userdata>");
			sb.append("<userdata name=\"sysName\">");
			// sysName and sysCode come straight from the request and are escaped. A missing one
			// comes back from escapeXml as null, which StringBuffer.append writes as the text
			// "null".
			sb.append(escapeXml(sysName));
			sb.append("</userdata>");
			sb.append("<userdata name=\"sysCode\">");
			sb.append(escapeXml(sysCode));
			sb.append("</userdata>");

			sb.append("</item>");
		}
		sb.append("</item>");
		sb.append("</tree>");
		request.setAttribute("treeXML", sb.toString());
		request.setAttribute("flag", flag);
		return mapping.findForward("process_tree");
	}

	/**
	 * Replaces the five XML special characters with entities and copies all other characters
	 * unchanged, e.g. a<b&c becomes a&lt;b&amp;c; a null input returns null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Builds one tree node per advice. The node id is the process id, repeated as processId
	 * userdata for the page's click handling.
	 */
	private String getUserDataForTree(Advice advice) {
		StringBuffer sb = new StringBuffer();
		sb.append("<item text=\"" + advice.getProcessName() + "\" id=\""
				+ advice.getProcessId() + "\" >");
		sb.append("<userdata name=\"processId\">");
		sb.append(advice.getProcessId());
		sb.append("</userdata>");
		sb.append("</item>");
		return sb.toString();
	}

	/**
	 * Called by the container or by setup code. The three setters hold the only way the adaptor
	 * fields get their values.
	 */
	public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
		this.esbAdaptor = esbAdaptor;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
}
