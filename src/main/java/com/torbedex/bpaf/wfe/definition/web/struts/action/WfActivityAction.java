/*
 * Backs the web screens that edit one activity of a workflow process definition. It loads an
 * activity with its participants, time limit, operations and controlled fields into a
 * WfActivityForm for a page, and saves that form back through WfeAdaptor. editWfActivity and
 * saveWfActivity work as a pair: edit unpacks stored encodings (selectorgstrategy, timelimitvalue,
 * ';'-joined code lists) into separate form fields and display names, and save packs them back
 * before persisting, then unpacks them again to redraw the page. Participants are rebuilt by
 * deleting every row of the activity and recreating rows from the comma-separated id lists on the
 * form. editReadWfActivity and saveReadWfActivity change only participants and keep those the
 * caller's managecorpid does not cover.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.WFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.BeanUtil;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfActivityForm;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfWorkday;
import com.torbedex.wfengine.process.model.WfMapItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Each public method with the (mapping, form, request, response) signature is a Struts action
 * step. It reads the WfActivityForm or request parameters, calls the services, puts its results on
 * the request as attributes and returns a named forward. The fields hold only the injected
 * services, so no request data is shared between calls.
 */
public class WfActivityAction extends BaseStrutsAction {
	/**
	 * The four collaborators are set once through the setters below and are used without null
	 * checks, so each must be wired before any action runs.
	 */
	private WfeAdaptor wfeAdaptor = null;
	private RoleService roleService = null;
	private OrgtreeService orgtreeService = null;
	private UrmsAdaptor urmsAdaptor = null;

	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	// this function must load activity,expression,workday,apptype;
	public ActionForward editWfActivity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfActivityForm wfactivityForm = (WfActivityForm) form;
		String todo = wfactivityForm.getTodo();
		List activities = new ArrayList();
		List wfOrgList = new ArrayList();
		List wfGroupList = new ArrayList();
		List wfRoleList = new ArrayList();
		List wfexpress = new ArrayList();
		List wfworkday = new ArrayList();
		List wfWorkGroupList = new ArrayList();
		// isfirstnode starts as "N" and becomes "Y" only when the process's firstactivityid equals
		// this activity. saveWfActivity uses the flag to set or clear the process's first
		// activity.
		wfactivityForm.setIsfirstnode("N");
		
		HttpSession session = request.getSession();
		WebHelper.getLogon(session);
		String managecorpid = WebHelper.getManagecorpid(request);
		WfProcess process = wfeAdaptor.findWfProcessById(wfactivityForm
				.getProcessid());
		// syscode selects the app types offered in the apptype list further down and is also
		// passed to the page.
		String syscode = process.getSystemcode();

		if ("update".equals(todo)) {
			String id = wfactivityForm.getActivityid();
			WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
			// Copies the stored activity into the form (target first, source second, as in every
			// BeanUtil.copyProperties call here), so the rest of the method reads only the form.
			BeanUtil.copyProperties(wfactivityForm, wfactivity);
			WfActivityNote wfActivityNote = wfeAdaptor
					.findWfActivityNoteByActivityid(wfactivity
							.getActivityid());
			if (wfActivityNote != null) {
				wfactivityForm.setNote(wfActivityNote.getNote());
			}
			// The activity's own processid replaces whatever the request sent.
			wfactivityForm.setProcessid(wfactivity.getProcessid());
			if (process.getFirstactivityid() != null
					&& process.getFirstactivityid().equals(
							wfactivity.getActivityid()))
				wfactivityForm.setIsfirstnode("Y");
			// Participant rows exist only for DEFAULT and FILTER selection. They are sorted by
			// orgtype: YG goes to the person list, JS to roles, WG to work groups, and any other
			// type to wfGroupList. Each row must have a non-null orgtype.
			if (wfactivity.getSelectorgtype() != null
					&& (wfactivity.getSelectorgtype().equals("DEFAULT") || wfactivity
							.getSelectorgtype().equals("FILTER"))) {
				Object[] list = wfeAdaptor.queryWfParticipants(id)
						.getPageList();
				if (list != null && list.length > 0) {
					for (int i = 0; i < list.length; i++) {
						WfParticipant wfParticipant = (WfParticipant) list[i];
						if (wfParticipant.getOrgtype().equals("YG")) {
							wfOrgList.add(wfParticipant);
						} else if (wfParticipant.getOrgtype().equals("JS")) {
							wfRoleList.add(wfParticipant);
						} else if (wfParticipant.getOrgtype().equals("WG")) {
							wfWorkGroupList.add(wfParticipant);
						} else {
							wfGroupList.add(wfParticipant);
						}
					}
				}
			}

			// Attachments are loaded only for an existing activity, so a new activity gets no
			// attachList attribute.
			List attachList = wfeAdaptor
					.listWfProcessAttachByAttactivityid(
							wfactivityForm.getProcessid(),
							wfactivityForm.getActivityid());
			request.setAttribute("attachList", attachList);
		} else {
			wfactivityForm.setSelectorgtype("DEFAULT");
			// A new activity starts with DEFAULT selection and route priority "0" before the
			// shared display steps below.
			wfactivityForm.setRoutepriority("0");
		}
		// Every activity of the process is copied into its own WfActivityForm and these forms fill
		// the "activities" attribute.
		Object[] actiList = wfeAdaptor.findWfActivityByprocessid(
				process.getProcessid()).getPageList();
		if (actiList != null && actiList.length > 0) {
			for (int i = 0; i < actiList.length; i++) {
				WfActivity wfActivity = (WfActivity) actiList[i];
				WfActivityForm af = new WfActivityForm();
				BeanUtil.copyProperties(af, wfActivity);
				activities.add(af);
			}
		}

		// Each option list starts with a placeholder entry, so the page's select shows a prompt
		// before the real choices. Expressions are those of the process's apptype.
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");
		wfexpress.add(tmpaf);
		Object[] expression = wfeAdaptor.queryExprByApptype(
				process.getApptype()).getPageList();
		if (expression != null && expression.length > 0) {
			for (int i = 0; i < expression.length; i++) {
				WfExpression wfexpression = (WfExpression) expression[i];
				wfexpress.add(wfexpression);
			}
		}

		WfWorkday tmp = new WfWorkday();
		tmp.setShortname("--请选择--");
		wfworkday.add(tmp);
		// Workday calendars are listed in full, not filtered by process or apptype.
		Object[] workday = wfeAdaptor.listAllWfWorkdays().getPageList();
		if (workday != null && workday.length > 0) {
			for (int i = 0; i < workday.length; i++) {
				WfWorkday data = (WfWorkday) workday[i];
				wfworkday.add(data);
			}
		}

		// USERDEFINE and FILTER both store their setting in selectorgstrategy, but the page shows
		// each in its own field. For USERDEFINE the strategy moves into userdefine and
		// selectorgstrategy is cleared.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("USERDEFINE")) {
			wfactivityForm.setUserdefine(wfactivityForm.getSelectorgstrategy());
			wfactivityForm.setSelectorgstrategy(null);
		}
		// A FILTER activity is shown as DEFAULT with its filter in filterselector. A filter absent
		// from WFConfig's participant filter list shows as "QT", with the raw value kept in
		// otherfiltervalue; for example strategy "X" gives filterselector "QT" and
		// otherfiltervalue "X". saveWfActivity reverses this step.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("FILTER")) {
			wfactivityForm.setFilterselector(wfactivityForm
					.getSelectorgstrategy());
			wfactivityForm.setOtherfiltervalue(wfactivityForm
					.getFilterselector());
			if (!isNormaldFliter(wfactivityForm.getFilterselector()))
				wfactivityForm.setFilterselector("QT");
			wfactivityForm.setSelectorgstrategy(null);
			wfactivityForm.setSelectorgtype("DEFAULT");
		}
		// Unpacks timelimitvalue according to the type. For RULE and NAMEDATE the value must be
		// non-null, because it is split directly.
		if (wfactivityForm.getTimelimittype() != null) {
			if (wfactivityForm.getTimelimittype().equals("RULE")) {
				// 时限值格式为 规则:小时数
				String[] strValue = wfactivityForm.getTimelimitvalue().split(
						":");
				// RULE values have the form "rule:hours"; for example "R1:8" gives rule R1 and 8
				// hours. Any other number of parts sets the form's type to NONE.
				if (strValue.length == 2) {
					wfactivityForm.setTimelimit_rule(strValue[0]);
					wfactivityForm.setTimelimit_rulehours(strValue[1]);
				} else
					wfactivityForm.setTimelimittype("NONE");// 如果timelimitvalue中没有填值
			} else if (wfactivityForm.getTimelimittype().equals("NAMEDATE")) {
				// 表示时限值为指定时间
				String[] strValue = wfactivityForm.getTimelimitvalue().split(
						":");
				// NAMEDATE values have the form "month:day:hour:minute", as built by
				// saveWfActivity. String.split drops trailing empty parts, so "THISMONTH:15::"
				// yields two parts and sets only month and day. Four parts also set hour and
				// minute, and three parts set only month and day.
				if (strValue.length >= 2) {
					wfactivityForm.setTimelimit_namemonth(strValue[0]);
					wfactivityForm.setTimelimit_nameday(strValue[1]);
					if (strValue.length == 4) {
						wfactivityForm.setTimelimit_namehour(strValue[2]);
						wfactivityForm.setTimelimit_nameminute(strValue[3]);
					}
				} else
					wfactivityForm.setTimelimittype("NONE");// 如果timelimitvalue中没有填值
			}else if(wfactivityForm.getTimelimittype().equals("WHOLEDAY")){
				// 表示时限值为一整天，只填时限值即可
				wfactivityForm.setTimelimit_wholedayhours(wfactivityForm.getTimelimitvalue());
			}
		} else {
			// A null type is shown as no time limit.
			wfactivityForm.setTimelimittype("NONE");// 默认为没有时限
		}

		// App types come from urmsAdaptor by system code and follow a placeholder entry.
		List apptypeList = new ArrayList();
		WfApptype tmpapp = new WfApptype();
		tmpapp.setAppname("--请选择--");
		apptypeList.add(tmpapp);
		Object[] apptypes = urmsAdaptor
				.findWfApptypeBySyscode(syscode)
				.getPageList();
		if (apptypes != null && apptypes.length > 0) {
			for (int i = 0; i < apptypes.length; i++) {
				WfApptype apptype = (WfApptype) apptypes[i];
				apptypeList.add(apptype);
			}
		}

		// A blank apptype on the form falls back to the process's apptype. The operations,
		// controlled fields and esign fields below are all looked up with this value.
		if (wfactivityForm.getApptype() == null
				|| wfactivityForm.getApptype().trim().equals("")) {
			wfactivityForm.setApptype(process.getApptype());
		}

		// 得到所有可供设置的操作
		Object[] operationlist = wfeAdaptor.getOperations();
		// The form stores operations as ';'-joined codes, while the page shows names. The name is
		// also copied into preoperationname, so saveWfActivity can tell whether the user changed
		// it and re-derive codes only in that case.
		wfactivityForm.setOperationname(coverOperationCode2Name(wfactivityForm
				.getOperation(), operationlist));
		wfactivityForm.setPreoperationname(wfactivityForm.getOperationname());

		Pagelet fieldPage = wfeAdaptor.getAllControllFields(wfactivityForm
				.getApptype());
		// fieldlist stays null when there is no page or no page list, and covertFieldCode2Name
		// then returns "" for every field set.
		Object[] fieldlist = (Object[]) null;
		if (fieldPage != null && fieldPage.getPageList() != null)
			fieldlist = fieldPage.getPageList();

		Object[] esignfieldlist = wfeAdaptor.getEsignControllFields(wfactivityForm
				.getApptype());

		// Editable, not-null and esign fields follow the same code-to-name pattern, each with its
		// "pre" copy for change detection on save. Esign names come from the separate esign field
		// list.
		wfactivityForm.setEditfieldsname(covertFieldCode2Name(wfactivityForm
				.getEditfields(), fieldlist));
		wfactivityForm.setPreeditfieldsname(wfactivityForm.getEditfieldsname());

		wfactivityForm.setNotnullfieldsname(covertFieldCode2Name(wfactivityForm
				.getNotnullfields(), fieldlist));
		wfactivityForm.setPrenotnullfieldsname(wfactivityForm
				.getNotnullfieldsname());

		wfactivityForm.setEsignfieldsname(covertFieldCode2Name(wfactivityForm
				.getEsignfields(), esignfieldlist));
		wfactivityForm.setPreesignfieldsname(wfactivityForm.getEsignfieldsname());

		// 增加"指定操作人,发起人,活动执行人,用户自定义"
		List selectorgtypes = getSelectorgtype();
		// The attributes set here are the ones the edit page reads; saveWfActivity sets the same
		// names so the page can be redrawn after a save.
		request.setAttribute("activities", activities);
		request.setAttribute("wfactivity", wfactivityForm);
		request.setAttribute("wfOrgList", wfOrgList);
		request.setAttribute("wfGroupList", wfGroupList);
		request.setAttribute("wfRoleList", wfRoleList);
		request.setAttribute("wfWorkGroupList", wfWorkGroupList);
		// 设置处理人和处理单位的控制变量
		if ((wfOrgList != null && wfOrgList.size() > 0)
				|| (wfGroupList != null && wfGroupList.size() > 0)
				|| (wfRoleList != null && wfRoleList.size() > 0)
				|| (wfWorkGroupList != null && wfWorkGroupList.size() > 0)) {
			// handleFlag is set only when at least one participant list is non-empty; otherwise
			// the attribute is absent.
			request.setAttribute("handleFlag", "true");
		}
		request.setAttribute("wfexpression", wfexpress);
		request.setAttribute("wfworkday", wfworkday);

		request.setAttribute("namemonth", getNameMonths());
		request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
		// The nameday choices depend on the stored timelimitvalue: a week-based NAMEDATE gets
		// weekdays, and every other value gets days 1 to 31.
		request.setAttribute("nameday", getNamedays(wfactivityForm.getTimelimitvalue()));
		request.setAttribute("namehour", getNamehours());
		request.setAttribute("nameminute", getNameminutes());
		request.setAttribute("apptype", apptypeList);
		request.setAttribute("syscode", syscode);
		request.setAttribute("selectorgtypes", selectorgtypes);
		request.setAttribute("corpid", process.getCorpid());
		request.setAttribute("managecorpid", managecorpid);

		return mapping.findForward("wfactivity_edit");
	}

	public ActionForward saveWfActivity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Persists the form, then builds the same request attributes as editWfActivity so the page
		// redraws with the saved state. Selection and time limit are packed into the form before
		// it is copied onto the WfActivity, so the order of steps matters.
		WfActivityForm wfactivityForm = (WfActivityForm) form;
		String todo = wfactivityForm.getTodo();
		List activities = new ArrayList();
		List wfexpress = new ArrayList();
		List wfOrgList = new ArrayList();
		List wfGroupList = new ArrayList();
		List wfRoleList = new ArrayList();
		List wfworkday = new ArrayList();
		List wfWorkGroupList = new ArrayList();

		HttpSession session = request.getSession();
		WebHelper.getLogon(session);
		String managecorpid = WebHelper.getManagecorpid(request);
		// Reverses the FILTER-as-DEFAULT display of editWfActivity: a DEFAULT type with a
		// non-blank filterselector becomes FILTER again. selectorgtype and filterselector must
		// both be non-null here.
		if (wfactivityForm.getSelectorgtype().equals("DEFAULT")
				&& wfactivityForm.getFilterselector().trim().length() > 0)
			wfactivityForm.setSelectorgtype("FILTER");

		// The process is read before saving; only its system code and corpid are taken from this
		// copy, and it is the object updated when the first activity changes.
		WfProcess processTmp = wfeAdaptor.findWfProcessById(wfactivityForm
				.getProcessid());
		String syscode = processTmp.getSystemcode();

		// Packs the separate time-limit fields back into timelimitvalue, the reverse of the
		// unpacking in editWfActivity.
		if (wfactivityForm.getTimelimittype() != null) {
			if (wfactivityForm.getTimelimittype().equals("RULE")) {
				// RULE needs a rule and a non-blank numeric hour count; for example rule "R1" with
				// hours "8" gives "R1:8". Otherwise the type becomes NONE and timelimitvalue keeps
				// whatever was submitted.
				if (wfactivityForm.getTimelimit_rule() != null
						&& wfactivityForm.getTimelimit_rulehours() != null
						&& !"".equals(wfactivityForm.getTimelimit_rulehours().trim())
						&& StringHelper.isNumber(wfactivityForm
								.getTimelimit_rulehours())) {
					wfactivityForm.setTimelimitvalue(wfactivityForm
							.getTimelimit_rule()
							+ ":"
							+ wfactivityForm.getTimelimit_rulehours());
				} else {
					wfactivityForm.setTimelimittype("NONE");// 如果启用"规则"但是没有指定内容，
														// 则认为没有时限
				}
			} else if (wfactivityForm.getTimelimittype().equals("NAMEDATE")) {
				// 表示值为名义时限
				if (wfactivityForm.getTimelimit_namemonth() == null)
					wfactivityForm.setTimelimit_namemonth("");
				if (wfactivityForm.getTimelimit_nameday() == null)
					wfactivityForm.setTimelimit_nameday("");
				// Always writes four ':'-separated parts, with month and day first set to "" when
				// null. For example month THISMONTH, day 15, hour 09 and minute 30 give
				// "THISMONTH:15:09:30".
				StringBuffer sb = new StringBuffer();
				sb.append(
						StringHelper.convertStringNull(wfactivityForm
								.getTimelimit_namemonth())).append(":").append(
						StringHelper.convertStringNull(wfactivityForm
								.getTimelimit_nameday())).append(":").append(
						StringHelper.convertStringNull(wfactivityForm
								.getTimelimit_namehour())).append(":").append(
						StringHelper.convertStringNull(wfactivityForm
								.getTimelimit_nameminute()));
				wfactivityForm.setTimelimitvalue(sb.toString());
			}else if ((wfactivityForm.getTimelimittype().equals("WHOLEDAY"))) {
				// 表示值为一整天
				if (wfactivityForm.getTimelimit_wholedayhours() != null
						&& !"".equals(wfactivityForm.getTimelimit_wholedayhours().trim())) {
					wfactivityForm.setTimelimitvalue(wfactivityForm.getTimelimit_wholedayhours());	
				}else {
					// A missing or blank whole-day hour count is stored as "24".
					wfactivityForm.setTimelimitvalue("24");
				}	
			}
		} else {
			// A null type is saved as NONE, so the type is non-null from here on.
			wfactivityForm.setTimelimittype("NONE");
		}

		// USERDEFINE moves userdefine into selectorgstrategy. FILTER stores the chosen filter
		// there, or otherfiltervalue when "QT" was chosen.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("USERDEFINE")) {
			wfactivityForm.setSelectorgstrategy(wfactivityForm.getUserdefine());
			wfactivityForm.setUserdefine(null);
		}
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("FILTER")) {
			if (wfactivityForm.getFilterselector().equals("QT")) {
				wfactivityForm
						.setFilterselector(wfactivityForm.getOtherfiltervalue());
			}
			wfactivityForm
					.setSelectorgstrategy(wfactivityForm.getFilterselector());
			wfactivityForm.setUserdefine(null);
		}
		// Only USERDEFINE, EXECUTOR and FILTER keep a selectorgstrategy. Switching to DEFAULT or
		// CREATOR therefore drops any earlier strategy.
		if (wfactivityForm.getSelectorgtype() != null
				&& (!wfactivityForm.getSelectorgtype().equals("USERDEFINE"))
				&& (!wfactivityForm.getSelectorgtype().equals("EXECUTOR"))
				&& (!wfactivityForm.getSelectorgtype().equals("FILTER"))) {
			wfactivityForm.setSelectorgstrategy(null);
		}

		// 取出操作和字段列表
		Object[] operationlist = wfeAdaptor.getOperations();
		// Codes are re-derived from names only when a name differs from its "pre" copy, so an
		// unchanged name keeps the exact stored codes. The operation name and the three field-name
		// getters must return non-null values.
		if (!wfactivityForm.getOperationname().equals(
				wfactivityForm.getPreoperationname())) {
			wfactivityForm.setOperation(coverOperationName2Code(wfactivityForm
					.getOperationname(), operationlist));
			wfactivityForm.setPreoperationname(wfactivityForm.getOperationname());
		}

		// Field lists are fetched for the form's apptype, the same way as in editWfActivity.
		Pagelet fieldPage = wfeAdaptor.getAllControllFields(wfactivityForm
				.getApptype());
		Object[] fieldlist = (Object[]) null;
		if (fieldPage != null && fieldPage.getPageList() != null)
			fieldlist = fieldPage.getPageList();
		
		Object[] esignfieldlist = wfeAdaptor.getEsignControllFields(wfactivityForm
				.getApptype());

		// Each field set follows the same change rule. Esign names are resolved against the esign
		// list, not the general field list.
		if (!wfactivityForm.getEditfieldsname().equals(
				wfactivityForm.getPreeditfieldsname())) {
			wfactivityForm.setEditfields(covertFieldName2Code(wfactivityForm
					.getEditfieldsname(), fieldlist));
			wfactivityForm.setPreeditfieldsname(wfactivityForm.getEditfieldsname());
		}
		if (!wfactivityForm.getNotnullfieldsname().equals(
				wfactivityForm.getPrenotnullfieldsname())) {
			wfactivityForm.setNotnullfields(covertFieldName2Code(wfactivityForm
					.getNotnullfieldsname(), fieldlist));
			wfactivityForm.setPrenotnullfieldsname(wfactivityForm.getNotnullfieldsname());
		}
		if (!wfactivityForm.getEsignfieldsname().equals(
				wfactivityForm.getPreesignfieldsname())) {
			wfactivityForm.setEsignfields(covertFieldName2Code(wfactivityForm
					.getEsignfieldsname(), esignfieldlist));
			wfactivityForm.setPreesignfieldsname(wfactivityForm.getEsignfieldsname());
		}

		if ("update".equals(todo)) {
			String id = wfactivityForm.getActivityid();
			WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
			// Form values are copied onto the stored activity before updateWfActivity, so the time
			// limit, strategy and code lists prepared above are what get persisted.
			BeanUtil.copyProperties(wfactivity, wfactivityForm);
			wfeAdaptor.updateWfActivity(wfactivity);
			
			// A non-empty note updates the existing note row, or creates one with a random GUID as
			// its id. An empty or null note deletes the activity's note.
			if (wfactivityForm.getNote() != null && !"".equals(wfactivityForm.getNote())) {
				WfActivityNote wfActivityNote = wfeAdaptor.findWfActivityNoteByActivityid(wfactivity.getActivityid());
				if (wfActivityNote != null) {
					wfActivityNote.setNote(wfactivityForm.getNote());
					wfeAdaptor.updateWfActivityNote(wfActivityNote);
				} else {
					WfActivityNote wfActivityNote2 = new WfActivityNote();
					wfActivityNote2.setActivityid(wfactivity.getActivityid());
					wfActivityNote2.setProcessid(wfactivityForm.getProcessid());
					wfActivityNote2.setNote(wfactivityForm.getNote());
					wfActivityNote2.setNoteid(GuidHelper.genRandomGUID(true));
					wfeAdaptor.createWfActivityNote(wfActivityNote2);
				}
			} else {
				wfeAdaptor.deleteWfactivityNoteByActivityid(wfactivity.getActivityid());
			}
			
			// 更新流程的第一环节信息
			if (wfactivityForm.getIsfirstnode().equals("Y")) {
				processTmp.setFirstactivityid(wfactivity.getActivityid());
				wfeAdaptor.updateWfProcess(processTmp);
			}
			if (processTmp.getFirstactivityid() != null
					&& processTmp.getFirstactivityid().equals(
							wfactivityForm.getActivityid())
					&& wfactivityForm.getIsfirstnode().equals("N")) {
				processTmp.setFirstactivityid(null);
				wfeAdaptor.updateWfProcess(processTmp);
			}
			// 执行人
			wfeAdaptor.delWfParticipantProcessActivityId(wfactivity
					.getProcessid(), wfactivity.getActivityid());
			// The selection type was copied from the form and must be non-null here.
			if (wfactivity.getSelectorgtype().equals("DEFAULT")
					|| wfactivity.getSelectorgtype().equals("FILTER")) {
				// 得到处理人员
				String particStr = wfactivityForm.getHandleorg();
				// Each list holds comma-separated ids. An id the lookup does not find is skipped,
				// and showorder is the id's position in the submitted list, so skipped ids leave
				// gaps: ids a,b,c with b unknown give orders 0 and 2. Only person rows get
				// parentnames.
				String[] partic = StringHelper.split(particStr, ",");
				for (int i = 0; i < partic.length; i++) {
					Org org = orgtreeService.getOrg(partic[i], "YG");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						particVO.setParentnames(org.getParentnames());
						wfeAdaptor.createWfParticipant(particVO);
						wfOrgList.add(particVO);
					}
				}
				
				// 得到处理组
				String particStr2 = wfactivityForm.getHandlegroup();
				String[] partic2 = StringHelper.split(particStr2, ",");
				for (int i = 0; i < partic2.length; i++) {
					// Groups are looked up as type ZZ in this path; the create path further down
					// tries GS and then BM.
					Org org = orgtreeService.getOrg(partic2[i], "ZZ");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfGroupList.add(particVO);
					}
				}
				
				// 得到处理角色
				String particStr3 = wfactivityForm.getHandlerole();
				String[] partic3 = StringHelper.split(particStr3, ",");
				for (int i = 0; i < partic3.length; i++) {
					// Roles come from roleService and work groups from
					// orgtreeService.getWorkGroup. Both build rows the same way as persons.
					Org org = roleService.getRole(partic3[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfRoleList.add(particVO);
					}
				}
				
				// 得到处理工作组
				String particStr4 = wfactivityForm.getHandlewg();
				String[] partic4 = StringHelper.split(particStr4, ",");
				for (int i = 0; i < partic4.length; i++) {
					Org org = orgtreeService.getWorkGroup(partic4[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfWorkGroupList.add(particVO);
					}
				}

			}
		} else {
			// 首次保存，要新增
			WfActivity wfactivity = new WfActivity();
			BeanUtil.copyProperties(wfactivity, wfactivityForm);
			// The activity returned by createWfActivity replaces the local object. Its activityid
			// then keys the note, the first-activity update and the participant rows.
			wfactivity = wfeAdaptor.createWfActivity(wfactivity);
			
			// Only a non-empty note creates a note row; a new activity has no note to delete.
			if (wfactivityForm.getNote() != null && !"".equals(wfactivityForm.getNote())) {
				WfActivityNote wfActivityNote = new WfActivityNote();
				wfActivityNote.setActivityid(wfactivity.getActivityid());
				wfActivityNote.setProcessid(wfactivityForm.getProcessid());
				wfActivityNote.setNote(wfactivityForm.getNote());
				wfActivityNote.setNoteid(GuidHelper.genRandomGUID(true));
				wfeAdaptor.createWfActivityNote(wfActivityNote);
			}

			// 更新流程的第一环节信息
			if (wfactivityForm.getIsfirstnode().equals("Y")) {
				processTmp.setFirstactivityid(wfactivity.getActivityid());
				wfeAdaptor.updateWfProcess(processTmp);
			}
			// 如果新建的活动是指定操作人，那么需要更新处理人员
			if (wfactivity.getSelectorgtype() != null
					&& (wfactivity.getSelectorgtype().equals("DEFAULT") || wfactivity
							.getSelectorgtype().equals("FILTER"))) {
				// 得到处理人员
				String particStr = wfactivityForm.getHandleorg();
				String[] partic = StringHelper.split(particStr, ",");
				for (int i = 0; i < partic.length; i++) {
					Org org = orgtreeService.getOrg(partic[i], "YG");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						particVO.setParentnames(org.getParentnames());
						
						wfeAdaptor.createWfParticipant(particVO);
						wfOrgList.add(particVO);
					}
				}
				
				// 得到处理组
				String particStr2 = wfactivityForm.getHandlegroup();
				String[] partic2 = StringHelper.split(particStr2, ",");
				for (int i = 0; i < partic2.length; i++) {
					// A group id is tried first as a GS org and then as a BM org.
					Org org = orgtreeService.getOrg(partic2[i], "GS");
					if (org == null)
						org = orgtreeService.getOrg(partic2[i], "BM");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfGroupList.add(particVO);
					}
				}
				
				// 得到处理角色
				String particStr3 = wfactivityForm.getHandlerole();
				String[] partic3 = StringHelper.split(particStr3, ",");
				for (int i = 0; i < partic3.length; i++) {
					Org org = roleService.getRole(partic3[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfRoleList.add(particVO);
					}
				}
				
				// 得到处理工作组
				String particStr4 = wfactivityForm.getHandlewg();
				String[] partic4 = StringHelper.split(particStr4, ",");
				for (int i = 0; i < partic4.length; i++) {
					Org org = orgtreeService.getWorkGroup(partic4[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfWorkGroupList.add(particVO);
					}
				}
				
			}
			BeanUtil.copyProperties(wfactivityForm, wfactivity);
			wfactivityForm.setTodo("update");
		}

		// The process is read again after the possible firstactivityid update, and its apptype
		// drives the expression list.
		WfProcess process = wfeAdaptor.findWfProcessById(wfactivityForm
				.getProcessid());
		// 重取活动列表
		Object[] actiList = wfeAdaptor.findWfActivityByprocessid(
				process.getProcessid()).getPageList();
		if (actiList != null && actiList.length > 0) {
			for (int i = 0; i < actiList.length; i++) {
				WfActivity wfActivity = (WfActivity) actiList[i];
				WfActivityForm af = new WfActivityForm();
				BeanUtil.copyProperties(af, wfActivity);
				activities.add(af);
			}
		}

		// From here the saved form is unpacked again for display, the same way editWfActivity
		// does, so the redrawn page matches a fresh edit.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("USERDEFINE")) {
			wfactivityForm.setUserdefine(wfactivityForm.getSelectorgstrategy());
			wfactivityForm.setSelectorgstrategy(null);
		}
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("FILTER")) {
			wfactivityForm.setFilterselector(wfactivityForm
					.getSelectorgstrategy());
			wfactivityForm.setOtherfiltervalue(wfactivityForm
					.getFilterselector());
			if (!isNormaldFliter(wfactivityForm.getFilterselector()))
				wfactivityForm.setFilterselector("QT");
			wfactivityForm.setSelectorgstrategy(null);
			wfactivityForm.setSelectorgtype("DEFAULT");
		}
		// An unrecognised type becomes NONE here; a null type was already turned into NONE above.
		if (wfactivityForm.getTimelimittype() != null) {
			if (wfactivityForm.getTimelimittype().equals("RULE")) {
				// 时限值格式为 规则:小时数
				String[] strValue = wfactivityForm.getTimelimitvalue().split(
						":");
				if (strValue.length == 2) {
					wfactivityForm.setTimelimit_rule(strValue[0]);
					wfactivityForm.setTimelimit_rulehours(strValue[1]);
				} else
					wfactivityForm.setTimelimittype("NONE");// 如果timelimitvalue中没有填值
			} else if (wfactivityForm.getTimelimittype().equals("NAMEDATE")) {
				// 表示时限值为指定时间
				String[] strValue = wfactivityForm.getTimelimitvalue().split(
						":");
				if (strValue.length >= 2) {
					wfactivityForm.setTimelimit_namemonth(strValue[0]);
					wfactivityForm.setTimelimit_nameday(strValue[1]);
					if (strValue.length == 4) {
						wfactivityForm.setTimelimit_namehour(strValue[2]);
						wfactivityForm.setTimelimit_nameminute(strValue[3]);
					}
				} else
					wfactivityForm.setTimelimittype("NONE");
			}else if ((wfactivityForm.getTimelimittype().equals("WHOLEDAY"))) {
				wfactivityForm.setTimelimit_wholedayhours(wfactivityForm.getTimelimitvalue());
			} else {
				wfactivityForm.setTimelimittype("NONE");
			}
		}
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");
		wfexpress.add(tmpaf);
		Object[] expression = wfeAdaptor.queryExprByApptype(
				process.getApptype()).getPageList();
		if (expression != null && expression.length > 0) {
			for (int i = 0; i < expression.length; i++) {
				WfExpression wfexpression = (WfExpression) expression[i];
				wfexpress.add(wfexpression);
			}
		}
		WfWorkday tmp = new WfWorkday();
		tmp.setShortname("--请选择--");
		wfworkday.add(tmp);
		Object[] workday = wfeAdaptor.listAllWfWorkdays().getPageList();
		if (workday != null && workday.length > 0) {
			for (int i = 0; i < workday.length; i++) {
				WfWorkday data = (WfWorkday) workday[i];
				wfworkday.add(data);
			}
		}

		List apptypeList = new ArrayList();
		WfApptype tmpapp = new WfApptype();
		tmpapp.setAppname("--请选择--");
		apptypeList.add(tmpapp);
		Object[] apptypes = urmsAdaptor
				.findWfApptypeBySyscode(syscode)
				.getPageList();
		if (apptypes != null && apptypes.length > 0) {
			for (int i = 0; i < apptypes.length; i++) {
				WfApptype apptype = (WfApptype) apptypes[i];
				apptypeList.add(apptype);
			}
		}

		// 此处为附件信息的获取
		List attachList = wfeAdaptor
				.listWfProcessAttachByAttactivityid(wfactivityForm
						.getProcessid(), wfactivityForm.getActivityid());
		request.setAttribute("attachList", attachList);

		// 增加"指定操作人,发起人,活动执行人,用户自定义"
		List selectorgtypes = getSelectorgtype();

		// treeflush is set only by this method, while saveflag is also set by saveReadWfActivity.
		// The other attributes match those of editWfActivity.
		request.setAttribute("saveflag", "success");
		request.setAttribute("activities", activities);
		request.setAttribute("wfactivity", wfactivityForm);
		request.setAttribute("wfexpression", wfexpress);
		request.setAttribute("wfOrgList", wfOrgList);
		request.setAttribute("wfGroupList", wfGroupList);
		request.setAttribute("wfRoleList", wfRoleList);
		request.setAttribute("wfWorkGroupList", wfWorkGroupList);
		// 设置处理人和处理单位的控制变量
		if ((wfOrgList != null && wfOrgList.size() > 0)
				|| (wfGroupList != null && wfGroupList.size() > 0)
				|| (wfRoleList != null && wfRoleList.size() > 0)
				|| (wfWorkGroupList != null && wfWorkGroupList.size() > 0)) {
			request.setAttribute("handleFlag", "true");
		}
		request.setAttribute("wfworkday", wfworkday);
		request.setAttribute("treeflush", "true");
		request.setAttribute("namemonth", getNameMonths());
		request.setAttribute("nameday", getNamedays(wfactivityForm.getTimelimitvalue()));
		request.setAttribute("namehour", getNamehours());
		request.setAttribute("nameminute", getNameminutes());
		request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
		request.setAttribute("apptype", apptypeList);
		request.setAttribute("syscode", syscode);
		request.setAttribute("selectorgtypes", selectorgtypes);
		request.setAttribute("corpid", processTmp.getCorpid());
		request.setAttribute("managecorpid", managecorpid);
		
		// Forwards to "wfactivity", not to the edit forward used by editWfActivity.
		return mapping.findForward("wfactivity");
	}

	public ActionForward deleteWfActivity(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Deletes by the form's id, not its activityid. The note is removed first when the
		// activity exists, and then the activity itself.
		WfActivityForm wfactivityForm = (WfActivityForm) form;
		String id = wfactivityForm.getId();
		WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
		if (wfactivity != null) {
			wfeAdaptor.deleteWfactivityNoteByActivityid(wfactivity.getActivityid());
		}
		wfeAdaptor.deleteWfActivity(wfactivity);

		wfeAdaptor.findWfProcessById(wfactivityForm.getProcessid());
		/** 转到列表逻辑 */

		return mapping.findForward("wfactivity_list");
	}

	public ActionForward delflagActivity(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Reads activityid from the request rather than the form, removes the note and marks the
		// activity through delflagActivity. The activity must exist, because its processid is read
		// afterwards.
		String id = request.getParameter("activityid");
		WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
		wfeAdaptor.deleteWfactivityNoteByActivityid(id);
		wfeAdaptor.delflagActivity(id);
		wfeAdaptor.findWfProcessById(wfactivity.getProcessid());

		return mapping.findForward("wfprocess");
	}

	/**
	 * Month choices for a NAMEDATE limit are this month, next month, this week and next week, with
	 * values THISMONTH, NEXTMONTH, "0" and "1". getNamedays recognises the week values "0" and "1"
	 * and offers weekdays instead of month days for them.
	 */
	private List getNameMonths() {
		List list = new ArrayList();
		WfMapItem data = new WfMapItem();
		data.setKey("本月");
		data.setValue("THISMONTH");
		list.add(data);
		data = new WfMapItem();
		data.setKey("下月");
		data.setValue("NEXTMONTH");
		list.add(data);
		data = new WfMapItem();
		data.setKey("本周");
		data.setValue("0");
		list.add(data);
		data = new WfMapItem();
		data.setKey("下周");
		data.setValue("1");
		list.add(data);
		return list;
	}

	private List getNamedays(String timelimieType) {
		List list = new ArrayList();
		// Tests whether the part before the first ':' is a substring of "012". The week values "0"
		// and "1" match, while THISMONTH and NEXTMONTH do not. For example "1:3:09:30" gives
		// weekdays and "THISMONTH:15" gives month days.
		if (timelimieType != null && "012".indexOf(timelimieType.split(":", -1)[0]) != -1) {
			String[] weeks = { 
					"星期一", "星期二", "星期三",
					"星期四", "星期五", "星期六", 
					"星期日" };
			// Weekdays get values "1" for Monday through "7" for Sunday.
			for (int i = 1; i <= weeks.length; i++) {
				WfMapItem data = new WfMapItem();
				data.setKey(weeks[i-1]);
				data.setValue("" + i);
				list.add(data);
			}
		} else {
			// Month days get keys and values "1" to "31", with no check against the length of any
			// month.
			for (int i = 1; i < 32; i++) {
				WfMapItem data = new WfMapItem();
				data.setKey("" + i);
				data.setValue("" + i);
				list.add(data);
			}
		}

		return list;
	}

	private List getNamehours() {
		List list = new ArrayList();
		// Hours run from 00 to 23 and are zero-padded to two digits, so 5 becomes "05"; key and
		// value carry the same text.
		for (int i = 0; i < 24; i++) {
			WfMapItem data = new WfMapItem();
			String key = i < 10 ? "0" + String.valueOf(i) : String
					.valueOf(i);
			data.setKey(key);
			data.setValue(key);
			list.add(data);
		}
		return list;
	}

	private List getNameminutes() {
		List list = new ArrayList();
		// Minutes run from 00 to 59 and are padded the same way as hours.
		for (int i = 0; i < 60; i++) {
			WfMapItem data = new WfMapItem();
			String key = i < 10 ? "0" + String.valueOf(i) : String
					.valueOf(i);
			data.setKey(key);
			data.setValue(key);
			list.add(data);
		}
		return list;
	}

	private boolean isNormaldFliter(String filter) {
		// True when filter equals the value of some item in WFConfig's participant filter list. A
		// null list or no match gives false, which the display steps turn into the "QT" choice.
		// Each item must be a WfMapItem with a non-null value.
		boolean flag = false;
		Object[] preList = WFConfig.getParticipantFilterList();
		if (preList != null) {
			for (int i = 0; i < preList.length; i++) {
				WfMapItem data = (WfMapItem) preList[i];
				if (data.getValue().equals(filter)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 得到模块定义的所有可控字段
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getAllFields(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// A blank or missing businessType yields an empty list; otherwise each controlled field of
		// that type is copied in. The "fields" attribute is always set, because the list is never
		// null. Items must be WfMapItem objects.
		String businessType = request.getParameter("businessType");
		
		List fieldlist = new ArrayList();
		if (businessType != null && businessType.trim().length() > 0) {
			Object[] obj = wfeAdaptor
					.getAllControllFields(businessType).getPageList();
			if (obj != null && obj.length > 0) {
				for (int i = 0; i < obj.length; i++) {
					WfMapItem field = (WfMapItem) obj[i];
					fieldlist.add(field);
				}
			}
		}
		
		if (fieldlist != null) {
			request.setAttribute("fields", fieldlist);
		}
		return mapping.findForward("wffields");
	}
	
	/**
	 * 得到模块定义的所有可电子签章字段
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getEsignFields(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Any exception from the lookup is printed and replaced by an empty list, so the page gets
		// an empty "fields" attribute instead of an error. Arrays.asList gives a fixed-size list
		// backed by the returned array.
		String businessType = request.getParameter("businessType");
		
		List fieldlist = new ArrayList();
		try {
			if (businessType != null && businessType.trim().length() > 0) {
				Object[] obj = wfeAdaptor.getEsignControllFields(businessType);
				if (obj != null && obj.length > 0) {
					fieldlist = Arrays.asList(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			fieldlist = new ArrayList();
		}
		
		if (fieldlist != null) {
			request.setAttribute("fields", fieldlist);
		}
		return mapping.findForward("wffields");
	}

	/**
	 * 得到所有可供设置的权限
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getOperations(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The apptype parameter, after StringHelper.convertStringNull and trim, selects which
		// operations filterAppOperation keeps. Any exception is printed and leaves an empty
		// "operations" list.
		List operlist = new ArrayList();
		String apptype = StringHelper.convertStringNull(request
					.getParameter("apptype")).trim();

		try {
			List opertmplist = Arrays.asList(wfeAdaptor.getOperations());
			operlist = filterAppOperation(opertmplist, apptype);
		} catch (Exception e) {
			e.printStackTrace();
			operlist = new ArrayList();
		}

		if (operlist != null) {
			request.setAttribute("operations", operlist);
		}
		return mapping.findForward("wfoperations");
	}

	/**
	 * Offers four selection types: specified operator, creator, activity executor and
	 * user-defined, with values DEFAULT, CREATOR, EXECUTOR and USERDEFINE. FILTER is absent
	 * because the page shows it as DEFAULT with a filter selected.
	 */
	private List getSelectorgtype() {
		List list = new ArrayList();
		WfMapItem basedata = new WfMapItem();
		basedata.setKey("指定操作人");
		basedata.setValue("DEFAULT");
		list.add(basedata);
		basedata = new WfMapItem();
		basedata.setKey("发起人");
		basedata.setValue("CREATOR");
		list.add(basedata);
		basedata = new WfMapItem();
		basedata.setKey("活动执行人");
		basedata.setValue("EXECUTOR");
		list.add(basedata);
		basedata = new WfMapItem();
		basedata.setKey("用户自定义");
		basedata.setValue("USERDEFINE");
		list.add(basedata);
		return list;
	}

	private String coverOperationCode2Name(String operationStr,
			Object[] operationList) {
		// Maps each ';'-separated code to the key of every operation item whose value equals it,
		// joined by ';'. The separator is added only after something was written, so unknown codes
		// leave no empty slot: "a;x;b" with a→Read and b→Write gives "Read;Write". Blank input or
		// an empty list gives "".
		String name = "";
		if (operationStr == null || operationStr.trim().length() <= 0
				|| operationList == null || operationList.length <= 0)
			return name;

		String[] opers = operationStr.split(";");
		for (int i = 0; i < opers.length; i++) {
			String opertmp = opers[i];
			for (int j = 0; j < operationList.length; j++) {
				WfMapItem basedata = (WfMapItem) operationList[j];
				if (basedata.getValue().equals(opertmp)) {
					if (name.length() > 0) {
						name = name + ";";
					}
					name = name + basedata.getKey();
				}
			}
		}
		return name;
	}

	private String coverOperationName2Code(String operationStr,
			Object[] operationList) {
		// Reverse of coverOperationCode2Name: each name is matched against item keys and replaced
		// by the item's value, so "Read;Write" gives "a;b" with the same list.
		String code = "";
		if (operationStr == null || operationStr.trim().length() <= 0
				|| operationList == null || operationList.length <= 0)
			return code;

		String[] opers = operationStr.split(";");
		for (int i = 0; i < opers.length; i++) {
			String opertmp = opers[i];
			for (int j = 0; j < operationList.length; j++) {
				WfMapItem basedata = (WfMapItem) operationList[j];
				if (basedata.getKey().equals(opertmp)) {
					if (code.length() > 0) {
						code = code + ";";
					}
					code = code + basedata.getValue();
				}
			}
		}
		return code;
	}

	private String covertFieldCode2Name(String str, Object[] list) {
		// Maps ';'-separated field codes to names like coverOperationCode2Name, but writes the ';'
		// by the code's position in the input rather than by whether a name was already written.
		// For example "f1;f2" with f1→Title and f2→Date gives "Title;Date".
		String name = "";
		if (str == null || str.trim().length() <= 0 || list == null
				|| list.length <= 0)
			return name;

		String[] opers = str.split(";");
		for (int i = 0; i < opers.length; i++) {
			String opertmp = opers[i];

			if (list != null && list.length > 0) {
				for (int j = 0; j < list.length; j++) {
					WfMapItem fieldinfo = (WfMapItem) list[j];
					if (fieldinfo.getValue().equals(opertmp)) {
						if (i > 0) {
							name = name + ";";
						}
						name = name + fieldinfo.getKey();
					}
				}
			}
		}
		return name;
	}

	private String covertFieldName2Code(String str, Object[] list) {
		// Reverse mapping for fields: names are matched against keys and values are written, with
		// the same position-based ';' as covertFieldCode2Name.
		String code = "";
		if (str == null || str.trim().length() <= 0 || list == null
				|| list.length <= 0)
			return code;

		String[] opers = str.split(";");
		for (int i = 0; i < opers.length; i++) {
			String opertmp = opers[i];

			if (list != null && list.length > 0) {
				for (int j = 0; j < list.length; j++) {
					WfMapItem fieldinfo = (WfMapItem) list[j];
					if (fieldinfo.getKey().equals(opertmp)) {
						if (i > 0) {
							code = code + ";";
						}
						code = code + fieldinfo.getValue();
					}
				}
			}
		}
		return code;
	}

	private List filterAppOperation(List opertmplist, String apptype) {
			// Keeps operation codes shaped "prefix:code" only when they start with apptype, and
			// replaces their value with the second ':'-separated part; for apptype "HR",
			// "HR:approve" becomes "approve" and "FIN:approve" is dropped. Null codes, codes
			// without a ':' past position 0, and every code when apptype is empty pass through
			// unchanged. The test is a prefix match, so "HRX:a" also matches "HR". apptype must be
			// non-null, and setValue changes the items themselves.
			List operlist = new ArrayList();
			if (opertmplist == null || opertmplist.size() <= 0)
				return operlist;
			for(int i=0;i<opertmplist.size();i++){
				WfMapItem item = (WfMapItem)opertmplist.get(i);
				String operCode = (String)item.getValue();
				if(operCode != null && operCode.indexOf(":")>0 && apptype.length()>0){
					if(operCode.indexOf(apptype) == 0){
						String[] tmpstr = operCode.split(":");
						item.setValue(tmpstr[1]);
						operlist.add(item);
					}
				}else{
					operlist.add(item);
				}
			}
		return operlist;
}

	/**
	 * 获取只读活动页面，可修改节点处理人员
	 */
	public ActionForward editReadWfActivity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfActivityForm wfactivityForm = (WfActivityForm) form;
		String todo = wfactivityForm.getTodo();
		List wfOrgList = new ArrayList();
		List wfGroupList = new ArrayList();
		List wfRoleList = new ArrayList();
		List wfWorkGroupList = new ArrayList();
		wfactivityForm.setIsfirstnode("N");
		
		HttpSession session = request.getSession();
		WebHelper.getLogon(session);
		// managecorpid limits which person participants are listed and is passed on to the page
		// and to saveReadWfActivity.
		String managecorpid = WebHelper.getManagecorpid(request);
		WfProcess process = wfeAdaptor.findWfProcessById(wfactivityForm
				.getProcessid());
		String syscode = process.getSystemcode();

		if ("update".equals(todo)) {
			String id = wfactivityForm.getActivityid();
			WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
			BeanUtil.copyProperties(wfactivityForm, wfactivity);
			// The activity's own processid replaces whatever the request sent, as in
			// editWfActivity.
			wfactivityForm.setProcessid(wfactivity.getProcessid());
			if (process.getFirstactivityid() != null
					&& process.getFirstactivityid().equals(
							wfactivity.getActivityid()))
				wfactivityForm.setIsfirstnode("Y");
			if (wfactivity.getSelectorgtype() != null
					&& (wfactivity.getSelectorgtype().equals("DEFAULT") || wfactivity
							.getSelectorgtype().equals("FILTER"))) {
				Object[] list = wfeAdaptor.queryWfParticipants(id)
						.getPageList();
				if (list != null && list.length > 0) {
					for (int i = 0; i < list.length; i++) {
						WfParticipant wfParticipant = (WfParticipant) list[i];
						// On the read-only page a YG participant goes to the person list only when
						// managecorpid is non-blank and the participant belongs to it; other YG
						// participants are left out (the save keeps them). managecorpid must be
						// non-null here.
						if (wfParticipant.getOrgtype().equals("YG")) {
							if (managecorpid.trim().length() > 0
									&& (orgFilter(wfParticipant.getOrgid(),
											wfParticipant.getOrgtype(), managecorpid))) {
								wfOrgList.add(wfParticipant);
							}
						} else if (wfParticipant.getOrgtype().equals("JS")) {
							wfRoleList.add(wfParticipant);
						} else if (wfParticipant.getOrgtype().equals("WG")) {
							wfWorkGroupList.add(wfParticipant);
						} else {
							wfGroupList.add(wfParticipant);
						}
					}
				}
			}
		}

		// Selection type is unpacked for display the same way as in editWfActivity.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("USERDEFINE")) {
			wfactivityForm.setUserdefine(wfactivityForm.getSelectorgstrategy());
			wfactivityForm.setSelectorgstrategy(null);
		}
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("FILTER")) {
			wfactivityForm.setFilterselector(wfactivityForm
					.getSelectorgstrategy());
			wfactivityForm.setOtherfiltervalue(wfactivityForm
					.getFilterselector());
			if (!isNormaldFliter(wfactivityForm.getFilterselector()))
				wfactivityForm.setFilterselector("QT");
			wfactivityForm.setSelectorgstrategy(null);
			wfactivityForm.setSelectorgtype("DEFAULT");
		}

		List selectorgtypes = getSelectorgtype();

		request.setAttribute("managecorpid", managecorpid);
		request.setAttribute("wfactivity", wfactivityForm);
		request.setAttribute("wfOrgList", wfOrgList);
		request.setAttribute("wfGroupList", wfGroupList);
		request.setAttribute("wfRoleList", wfRoleList);
		request.setAttribute("wfWorkGroupList", wfWorkGroupList);

		// 设置处理人和处理单位的控制变量
		if ((wfOrgList != null && wfOrgList.size() > 0)
				|| (wfGroupList != null && wfGroupList.size() > 0)
				|| (wfRoleList != null && wfRoleList.size() > 0)
				|| (wfWorkGroupList != null && wfWorkGroupList.size() > 0)) {
			request.setAttribute("handleFlag", "true");
		}
		// Filter choices and selection types are passed so the read-only page can show the current
		// setting.
		request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
		request.setAttribute("syscode", syscode);
		request.setAttribute("selectorgtypes", selectorgtypes);

		return mapping.findForward("readactivity_edit");
	}
	
	/**
	 * 只读页面完成保存节点操作
	 * 只保存节点处理人员
	 */
	public ActionForward saveReadWfActivity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Rewrites the activity's participants but keeps the rows the current corporation does not
		// manage.
		WfActivityForm wfactivityForm = (WfActivityForm) form;
		String todo = wfactivityForm.getTodo();
		List wfOrgList = new ArrayList();
		List wfGroupList = new ArrayList();
		List wfRoleList = new ArrayList();
		List wfWorkGroupList = new ArrayList();

		WfProcess processTmp = wfeAdaptor.findWfProcessById(wfactivityForm
				.getProcessid());
		String syscode = processTmp.getSystemcode();
		// managecorpid decides, through orgFilter, which old non-role, non-work-group rows are
		// restored below.
		String managecorpid = WebHelper.getManagecorpid(request);

		if ("update".equals(todo)) {
			String id = wfactivityForm.getActivityid();
			WfActivity wfactivity = wfeAdaptor.findWfActivityById(id);
			// Form values are copied onto this WfActivity only to choose the branch below; this
			// object is never passed to updateWfActivity.
			BeanUtil.copyProperties(wfactivity, wfactivityForm);

			// The existing rows are read before the delete, because they are needed afterwards to
			// restore the ones this page does not manage.
			Object[] list = wfeAdaptor.queryWfParticipants(id).getPageList();
			wfeAdaptor.delWfParticipantProcessActivityId(wfactivity
					.getProcessid(), wfactivity.getActivityid());
			// Rows are recreated as in saveWfActivity's update path, except that persons get no
			// parentnames.
			if (wfactivity.getSelectorgtype().equals("DEFAULT")
					|| wfactivity.getSelectorgtype().equals("FILTER")) {
				// 得到处理人员
				String particStr = wfactivityForm.getHandleorg();
				String[] partic = StringHelper.split(particStr, ",");
				for (int i = 0; i < partic.length; i++) {
					Org org = orgtreeService.getOrg(partic[i], "YG");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfOrgList.add(particVO);
					}
				}
				
				// 得到处理组
				String particStr2 = wfactivityForm.getHandlegroup();
				String[] partic2 = StringHelper.split(particStr2, ",");
				for (int i = 0; i < partic2.length; i++) {
					Org org = orgtreeService.getOrg(partic2[i], "ZZ");
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfGroupList.add(particVO);
					}
				}
				
				// 得到处理角色
				String particStr3 = wfactivityForm.getHandlerole();
				String[] partic3 = StringHelper.split(particStr3, ",");
				for (int i = 0; i < partic3.length; i++) {
					Org org = roleService.getRole(partic3[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfRoleList.add(particVO);
					}
				}
				
				// 得到处理工作组
				String particStr4 = wfactivityForm.getHandlewg();
				String[] partic4 = StringHelper.split(particStr4, ",");
				for (int i = 0; i < partic4.length; i++) {
					Org org = orgtreeService.getWorkGroup(partic4[i]);
					if (org != null) {
						WfParticipant particVO = new WfParticipant();
						particVO.setProcessid(wfactivity.getProcessid());
						particVO.setActivityid(wfactivity.getActivityid());
						particVO.setOrgid(org.getOrgid());
						particVO.setOrgname(org.getOrgname());
						particVO.setOrgtype(org.getOrgtype());
						particVO.setShoworder(new Integer(i));
						
						wfeAdaptor.createWfParticipant(particVO);
						wfWorkGroupList.add(particVO);
					}
				}

				// 保留原先处理范围之外的人员
				for (int i = 0; list != null && i < list.length; i++) {
					boolean flag = true;
					WfParticipant tmpParticVO = (WfParticipant) list[i];
					for (int j = 0; j < partic.length; j++) {
						String personid = partic[j];
						if (tmpParticVO.getOrgid().equals(personid)
								&& tmpParticVO.getOrgtype().equals("YG")) {
							flag = false;
							break;
						}
					}
					if (flag) {
						for (int k = 0; k < partic2.length; k++) {
							String personid = partic2[k];
							if (tmpParticVO.getOrgid().equals(personid)
									&& (tmpParticVO.getOrgtype().equals("BM") ||
											tmpParticVO.getOrgtype().equals("GS"))) {
								flag = false;
								break;
							}
						}
					}
					if (flag) {
						for (int k = 0; k < partic3.length; k++) {
							String personid = partic3[k];
							if (tmpParticVO.getOrgid().equals(personid)
									&& tmpParticVO.getOrgtype().equals("JS")) {
								flag = false;
								break;
							}
						}
					}
					if (flag) {
						for (int k = 0; k < partic4.length; k++) {
							String personid = partic4[k];
							if (tmpParticVO.getOrgid().equals(personid)
									&& tmpParticVO.getOrgtype().equals("WG")) {
								flag = false;
								break;
							}
						}
					}
					// Unmatched JS and WG rows are always recreated; other types are recreated
					// only when orgFilter says they do not belong to managecorpid. So an old
					// person of another corporation, absent from the page, survives, while an
					// absent person of managecorpid is dropped.
					if (tmpParticVO.getOrgtype() != null && flag) {
						if (tmpParticVO.getOrgtype().equals("WG")
								|| tmpParticVO.getOrgtype().equals("JS")) {
							wfeAdaptor.createWfParticipant(tmpParticVO);
						} else {
							if (!orgFilter(tmpParticVO.getOrgid(),
									tmpParticVO.getOrgtype(), managecorpid)) {
								wfeAdaptor.createWfParticipant(tmpParticVO);
							}
						}
					}
				}
			}
		}

		// Unpacks the selection type again for redisplay, the same way as editReadWfActivity.
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("USERDEFINE")) {
			wfactivityForm.setUserdefine(wfactivityForm.getSelectorgstrategy());
			wfactivityForm.setSelectorgstrategy(null);
		}
		if (wfactivityForm.getSelectorgtype() != null
				&& wfactivityForm.getSelectorgtype().equals("FILTER")) {
			wfactivityForm.setFilterselector(wfactivityForm
					.getSelectorgstrategy());
			wfactivityForm.setOtherfiltervalue(wfactivityForm
					.getFilterselector());
			if (!isNormaldFliter(wfactivityForm.getFilterselector()))
				wfactivityForm.setFilterselector("QT");
			wfactivityForm.setSelectorgstrategy(null);
			wfactivityForm.setSelectorgtype("DEFAULT");
		}
		// The activity is reloaded and written back without form values, so only participant
		// changes persist from this save.
		WfActivity wfactivity = wfeAdaptor.findWfActivityById(wfactivityForm
				.getActivityid());
		wfeAdaptor.updateWfActivity(wfactivity);
		List selectorgtypes = getSelectorgtype();

		request.setAttribute("saveflag", "success");
		request.setAttribute("managecorpid", managecorpid);
		request.setAttribute("wfactivity", wfactivityForm);
		request.setAttribute("wfOrgList", wfOrgList);
		request.setAttribute("wfGroupList", wfGroupList);
		request.setAttribute("wfRoleList", wfRoleList);
		request.setAttribute("wfWorkGroupList", wfWorkGroupList);
		// 设置处理人和处理单位的控制变量
		if ((wfOrgList != null && wfOrgList.size() > 0)
				|| (wfGroupList != null && wfGroupList.size() > 0)
				|| (wfRoleList != null && wfRoleList.size() > 0)
				|| (wfWorkGroupList != null && wfWorkGroupList.size() > 0)) {
			request.setAttribute("handleFlag", "true");
		}
		request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
		request.setAttribute("syscode", syscode);
		request.setAttribute("selectorgtypes", selectorgtypes);

		return mapping.findForward("readactivity");
	}
	
	/**
	 * Returns the result of orgtreeService.isBelongOrg for the org of that type and corpid. Any
	 * null argument gives false, which saveReadWfActivity treats as a row to keep.
	 */
	public boolean orgFilter(String orgid, String orgtype, String corpid) {
		if (orgid == null || orgtype == null || corpid == null)
			return false;
		return orgtreeService.isBelongOrg(orgid, orgtype, corpid);
	}
}
