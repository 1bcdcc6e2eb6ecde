/*
 * Struts action that lets the logged-in user manage work-flow accredit records, each naming a
 * grantor, an acceptor, a system code and an application type. It can list the records the user
 * granted, split by the isstartup flag, and those the user accepts. It builds the edit page with
 * system and application-type dropdowns. On save it expands an ALLSYS or ALLAPP choice into one
 * record per application type and acceptor, updating any record that already matches the same
 * system, type and acceptor instead of adding another. Delete and status changes apply only to ids
 * the user granted. The three collaborators are injected through the setters and must be set
 * before any action runs.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.CalendarUtil;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfAccreditForm;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfSyscode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WfAccreditAction extends BaseStrutsAction {

	/**
	 * Used only by saveWfAccredit, to turn acceptor ids into display names through getPerson.
	 */
	private OrgtreeService orgtreeService;

	/**
	 * Every read and write of accredit records and of the accredit log goes through this adaptor.
	 */
	private WfeAdaptor wfeAdaptor = null;

	/**
	 * Supplies the system codes and application types for the dropdowns and for expanding ALLSYS
	 * and ALLAPP on save.
	 */
	private UrmsAdaptor urmsAdaptor = null;

	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * With no logon in the session all three attributes stay null, and the list page is still
	 * forwarded to.
	 */
	public ActionForward listWfAccredits(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		Pagelet accreditStart = null;
		Pagelet accreditStop = null;
		Pagelet accreditAccept = null;
		if (logonVO != null) {
			// The same query runs twice, once per value of the isstartup flag, so the page gets
			// the user's granted records in two separate pagelets.
			accreditStart = this.wfeAdaptor.queryAccreditsByIsStartup(logonVO
					.getUserid(), "Y");
			accreditStop = this.wfeAdaptor.queryAccreditsByIsStartup(logonVO
					.getUserid(), "N");
			accreditAccept = this.wfeAdaptor.queryAcceptAccredits(logonVO
					.getUserid());
		}
		request.setAttribute("accreditsStart", accreditStart);
		request.setAttribute("accreditsStop", accreditStop);
		request.setAttribute("accreditAccept", accreditAccept);
		return mapping.findForward("wfaccredit_list");
	}

	/**
	 * Forwards to the same list page as listWfAccredits but sets only the received list, so the
	 * other two attributes are absent from the request.
	 */
	public ActionForward listAcceptedAccredits(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		Pagelet accreditAccept = null;
		if (logonVO != null) {
			accreditAccept = this.wfeAdaptor.queryAcceptAccredits(logonVO
					.getUserid());
		}
		request.setAttribute("accreditAccept", accreditAccept);
		return mapping.findForward("wfaccredit_list");
	}

	public ActionForward editWfAccredit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfAccreditForm wfaccreditForm = (WfAccreditForm) form;

		String todo = wfaccreditForm.getTodo();
		WfAccredit wfaccredit;
		List syscodes = new ArrayList();
		List apptypes = new ArrayList();
		List syscodesTmp = new ArrayList();
		String corpid = WebHelper.getSelectUserRange(request);

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// For update the form is refilled from the stored record. VO2Form ignores a null record,
		// so an unknown id leaves the submitted form as it was.
		if ("update".equals(todo)) {
			String accreditid = wfaccreditForm.getAccreditid();
			wfaccredit = this.wfeAdaptor.findWfAccreditById(accreditid);
			VO2Form(wfaccreditForm, wfaccredit);
		} else {
			// A new record starts with isstartup Y and the current user as grantor. This branch
			// needs a logon in the session, since logonVO is used without a check.
			wfaccreditForm.setIsstartup("Y");
			wfaccreditForm.setGrantorid(logonVO.getUserid());
			wfaccreditForm.setGrantorname(logonVO.getUsername());
		}
		List wfsyscodeList = null;
		Pagelet pagelet = this.urmsAdaptor.listAllWfSyscodes();
		if ((pagelet != null) && (pagelet.getPageList() != null)) {
			wfsyscodeList = Arrays.asList(pagelet.getPageList());
		}

		if (wfsyscodeList != null) {
			for (Iterator it = wfsyscodeList.iterator(); it.hasNext();) {
				// 循环显示所有系统
				WfSyscode wfSyscode = (WfSyscode) it.next();
				syscodesTmp.add(wfSyscode);
			}
		}

		// The synthetic ALLSYS entry always comes first. Two stored systems therefore give three
		// options: ALLSYS, then the two systems in the order the adaptor returns them.
		WfSyscode systop = new WfSyscode();
		systop.setSyscode("ALLSYS");
		systop.setSysname("全部系统");

		syscodes.add(systop);
		syscodes.addAll(syscodesTmp);
		WfSyscode wfsyscodetmp = null;
		if (wfaccreditForm.getSyscode() != null) {
			wfsyscodetmp = this.urmsAdaptor.findWfSyscodeByCode(wfaccreditForm
					.getSyscode());
		}
		// Application types load only when the form's syscode resolves to a stored system that has
		// an id.
		if ((wfsyscodetmp != null) && (wfsyscodetmp.getSyscodeid() != null)) {
			List appList = null;
			pagelet = this.urmsAdaptor.findWfApptypeBySyscodeid(wfsyscodetmp
					.getSyscodeid());
			if ((pagelet != null) && (pagelet.getPageList() != null)) {
				appList = Arrays.asList(pagelet.getPageList());
			}
			// With a resolved system the list is ALLAPP followed by that system's types, or ALLAPP
			// followed by the "--" placeholder when it has none.
			WfApptype alltype = new WfApptype();
			alltype.setAppname("全部业务");
			alltype.setApptype("ALLAPP");
			apptypes.add(alltype);
			if ((appList != null) && (appList.size() > 0)) {
				for (Iterator its = appList.iterator(); its.hasNext();) {
					// 循环显示所有应用类型
					WfApptype wfApptype = (WfApptype) its.next();
					apptypes.add(wfApptype);
				}
			} else {
				WfApptype af = new WfApptype();
				af.setAppname("--请选择--");
				af.setApptype("--");

				apptypes.add(af);
			}

		} else {
			// Without a resolved system the order is reversed: the "--" placeholder first, then
			// ALLAPP.
			WfApptype af = new WfApptype();
			af.setAppname("--请选择--");
			af.setApptype("--");

			apptypes.add(af);

			af = new WfApptype();
			af.setAppname("全部业务");
			af.setApptype("ALLAPP");
			apptypes.add(af);
		}

		request.setAttribute("corpid", corpid);
		request.setAttribute("wfaccredit", wfaccreditForm);
		request.setAttribute("apptypes", apptypes);
		request.setAttribute("syscodes", syscodes);

		return mapping.findForward("wfaccredit_edit");
	}

	public ActionForward saveWfAccredit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfAccreditForm wfaccreditForm = (WfAccreditForm) form;

		String todo = wfaccreditForm.getTodo();
		WfAccredit accredit;
		List apptypes = new ArrayList();
		List syscodes = new ArrayList();
		List syscodesTmp = new ArrayList();
		String forward = "wfaccredit_edit";
		String apptype = wfaccreditForm.getApptype();
		String corpid = WebHelper.getSelectUserRange(request);
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		// Without a logon nothing is read or written.
		if (logonVO == null) {
			return mapping.findForward("wfaccredit_list");
		}
		wfaccreditForm.setGrantorid(logonVO.getUserid());
		wfaccreditForm.setGrantorname(logonVO.getUsername());
		// The acceptor field is comma-separated, so "u1,u2" gives idlist [u1, u2]. namelist stays
		// index-aligned with idlist, and an id that getPerson cannot resolve leaves null at its
		// index and is left out of the joined names.
		String[] idlist = wfaccreditForm.getAcceptorid().split(",");
		String[] namelist = new String[idlist.length];
		StringBuffer namebf = new StringBuffer();
		Org acceptortmp = null;
		for (int i = 0; i < idlist.length; i++) {
			acceptortmp = this.orgtreeService.getPerson(idlist[i]);
			if (acceptortmp != null) {
				namelist[i] = acceptortmp.getOrgname();
				namebf.append(namelist[i] + ",");
			}
		}
		// Positional parameters are system code, application type and acceptor id. A hit means a
		// record for that triple already exists and is updated in place.
		String hql = "select c from WfAccredit c where c.syscode=? and c.apptype=? and c.acceptorid=?";

		// Drops the trailing comma, so "Ann,Bob," becomes "Ann,Bob". At least one acceptor must
		// resolve to a person, because an empty buffer makes substring(0, -1) throw.
		wfaccreditForm.setAcceptorname(namebf.substring(0, namebf.length() - 1));
		if ("update".equals(todo)) {
			// The ownership check runs before anything is deleted. An id the user did not grant
			// sends the request back to the list with the record unchanged.
			if (ownedAccreditIds(new String[] { wfaccreditForm.getAccreditid() },
					logonVO).length == 0) {
				return mapping.findForward("wfaccredit_list");
			}
			// The edited record is removed first and then rewritten as one record per acceptor,
			// each with a fresh GUID unless a matching triple already exists, in which case that
			// record keeps its id.
			this.wfeAdaptor.deleteWfAccredits(new String[] { wfaccreditForm
					.getAccreditid() });
			for (int i = 0; i < idlist.length; i++) {
				accredit = new WfAccredit();
				Form2VO(accredit, wfaccreditForm);

				accredit.setAccreditid(GuidHelper.genRandomGUID());
				accredit.setAcceptorid(idlist[i]);
				accredit.setAcceptorname(namelist[i]);

				WfAccredit tp = null;

				Object[] objs = this.wfeAdaptor
						.doFind(hql, new Object[] { accredit.getSyscode(),
								accredit.getApptype(), accredit.getAcceptorid() }, 1, 100)
						.getPageList();
				// Only the first returned row is used as the match.
				if ((objs != null) && (objs.length > 0)) {
					tp = ((WfAccredit) objs[0]);
				}

				if (tp != null) {
					System.out.println("1. " + tp.getAccreditid() + "----已存在，修改");
					accredit.setAccreditid(tp.getAccreditid());
					this.wfeAdaptor.updateWfAccredit(accredit);
				} else {
					System.out.println("1. " + accredit.getAccreditid()
							+ "----不存在，创建");
					this.wfeAdaptor.createWfAccredit(accredit);
				}
			}
		}

		else {
			// A new save first builds apptypeList, in which each entry carries its system code in
			// the syscodeid field.
			List apptypeList = new ArrayList();
			// ALLSYS takes every type of every system. Systems A with two types and B with none
			// give two entries, both tagged A by apptypeExchange.
			if (wfaccreditForm.getSyscode().equals("ALLSYS")) {
				Pagelet sysPage = this.urmsAdaptor.listAllWfSyscodes();
				List syslist = Arrays.asList(sysPage.getPageList());
				for (int i = 0; i < syslist.size(); i++) {
					WfSyscode wfsyscode = (WfSyscode) syslist.get(i);
					Pagelet apptypetmpPage = this.urmsAdaptor
							.findWfApptypeBySyscode(wfsyscode.getSyscode());

					if ((apptypetmpPage == null)
							|| (apptypetmpPage.getPageList() == null)
							|| (apptypetmpPage.getPageList().length <= 0))
						continue;
					apptypeList.addAll(apptypeExchange(apptypetmpPage.getPageList(),
							wfsyscode.getSyscode()));
				}
			} else if ((!wfaccreditForm.getSyscode().equals("ALLSYS"))
					&& (wfaccreditForm.getApptype().equals("ALLAPP"))) {
				Pagelet apptypetmpPage = this.urmsAdaptor
						.findWfApptypeBySyscode(wfaccreditForm.getSyscode());
				if ((apptypetmpPage != null)
						&& (apptypetmpPage.getPageList() != null)
						&& (apptypetmpPage.getPageList().length > 0))
					apptypeList.addAll(apptypeExchange(apptypetmpPage.getPageList(),
							wfaccreditForm.getSyscode()));
			} else {
				// A specific choice becomes one synthetic entry holding the form's type and system
				// code.
				WfApptype wfapptype = new WfApptype();
				wfapptype.setApptype(wfaccreditForm.getApptype());
				wfapptype.setSyscodeid(wfaccreditForm.getSyscode());
				apptypeList.add(wfapptype);
			}

			if (apptypeList.size() > 0) {
				for (int i = 0; i < apptypeList.size(); i++) {
					WfApptype wfapptype = (WfApptype) apptypeList.get(i);
					// One object per type is reused for every acceptor, with id and acceptor
					// fields overwritten before each write. That makes types times acceptors
					// writes, so three types and two acceptors give six.
					WfAccredit createAccredit = new WfAccredit();
					Form2VO(createAccredit, wfaccreditForm);
					createAccredit.setApptype(wfapptype.getApptype());
					createAccredit.setSyscode(wfapptype.getSyscodeid());
					for (int j = 0; j < idlist.length; j++) {
						createAccredit.setAccreditid(GuidHelper.genRandomGUID());
						createAccredit.setAcceptorid(idlist[j]);
						createAccredit.setAcceptorname(namelist[j]);

						WfAccredit tp = null;

						Object[] objs = this.wfeAdaptor.doFind(hql,
								new Object[] { createAccredit.getSyscode(),
										createAccredit.getApptype(),
										createAccredit.getAcceptorid() }, 1,
								100).getPageList();
						if ((objs != null) && (objs.length > 0)) {
							tp = ((WfAccredit) objs[0]);
						}

						if (tp != null) {
							System.out.println("2. " + tp.getAccreditid()
									+ "---已存在，修改");
							createAccredit.setAccreditid(tp.getAccreditid());
							this.wfeAdaptor.updateWfAccredit(createAccredit);
						} else {
							System.out.println("2. "
									+ createAccredit.getAccreditid()
									+ "---不存在，创建");
							this.wfeAdaptor.createWfAccredit(createAccredit);
						}
					}
					if (!apptype.equals("ALLAPP")) {
						VO2Form(wfaccreditForm, createAccredit);
						wfaccreditForm.setTodo("update");
					}
				}
			}
		}

		// An ALLAPP save returns to the list. Any other save redisplays the edit page with
		// saveflag set and rebuilt dropdowns.
		if (!apptype.equals("ALLAPP")) {
			List wfsyscodeList = null;
			Pagelet pagelet = this.urmsAdaptor.listAllWfSyscodes();
			if ((pagelet != null) && (pagelet.getPageList() != null)) {
				wfsyscodeList = Arrays.asList(pagelet.getPageList());
			}
			if (wfsyscodeList != null) {
				for (Iterator it = wfsyscodeList.iterator(); it.hasNext();) {
					WfSyscode wfSyscode = (WfSyscode) it.next();
					syscodesTmp.add(wfSyscode);
				}
			}
			WfSyscode systop = new WfSyscode();
			systop.setSyscode("ALLSYS");
			systop.setSysname("全部系统");

			syscodes.add(systop);
			syscodes.addAll(syscodesTmp);
			WfSyscode wfsyscodetmp = null;
			if (wfaccreditForm.getSyscode() != null) {
				wfsyscodetmp = this.urmsAdaptor.findWfSyscodeByCode(wfaccreditForm
						.getSyscode());
			} else if ((wfsyscodeList != null) && (wfsyscodeList.size() > 0)) {
				wfsyscodetmp = (WfSyscode) wfsyscodeList.get(0);
			}

			if ((wfsyscodetmp != null) && (wfsyscodetmp.getSyscodeid() != null)) {
				List appList = null;
				pagelet = this.urmsAdaptor
						.findWfApptypeBySyscodeid(wfsyscodetmp.getSyscodeid());
				if ((pagelet != null) && (pagelet.getPageList() != null)) {
					appList = Arrays.asList(pagelet.getPageList());
				}
				// Unlike editWfAccredit, the resolved branch here adds no ALLAPP entry before the
				// types.
				if ((appList != null) && (appList.size() > 0)) {
					for (Iterator its = appList.iterator(); its.hasNext();) {
						WfApptype wfApptype = (WfApptype) its.next();
						apptypes.add(wfApptype);
					}
				} else {
					WfApptype af = new WfApptype();
					af.setAppname("--请选择--");
					af.setApptype("--");

					apptypes.add(af);
				}
			} else {
				WfApptype af = new WfApptype();
				af.setAppname("--请选择--");
				af.setApptype("--");

				apptypes.add(af);

				af = new WfApptype();
				af.setAppname("全部业务");
				af.setApptype("ALLAPP");
				apptypes.add(af);
			}

			request.setAttribute("saveflag", "success");
			request.setAttribute("corpid", corpid);
			request.setAttribute("wfaccredit", wfaccreditForm);
			request.setAttribute("syscodes", syscodes);
			request.setAttribute("apptypes", apptypes);
		} else {
			forward = "wfaccredit_list";
		}
		return mapping.findForward(forward);
	}

	public ActionForward deleteWfAccredit(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The checkboxname parameter names the request parameter that carries the selected ids.
		// Ids the user did not grant are dropped, and an empty result deletes nothing.
		String checkboxname = request.getParameter("checkboxname");
		String[] ids = request.getParameterValues(checkboxname);
		if (ids != null) {
			ids = ownedAccreditIds(ids, WebHelper.getLogon(request.getSession()));
			if (ids.length > 0) {
				this.wfeAdaptor.deleteWfAccredits(ids);
			}
		}

		return mapping.findForward("wfaccredit_list");
	}

	public ActionForward changeWfAccreditStatus(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The isstartup value is passed through as sent and applied to every owned id.
		String isstartup = request.getParameter("isstartup");
		String checkboxname = request.getParameter("checkboxname");
		String[] ids = request.getParameterValues(checkboxname);
		if (ids != null) {
			ids = ownedAccreditIds(ids, WebHelper.getLogon(request.getSession()));
			if (ids.length > 0) {
				this.wfeAdaptor.updateWfAccredits(ids, isstartup);
			}
		}
		return mapping.findForward("wfaccredit_list");
	}

	public ActionForward viewAccreditLog(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		String currPage = request.getParameter("intCurrPage");
		// A missing page number, or the literal "null", means page 1. A non-numeric value makes
		// parseInt throw.
		if ((currPage != null) && (!(currPage.equals("null")))) {
			iCurrPage = Integer.parseInt(currPage);
		}
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// Requires a logon in the session, since logonVO is used without a check.
		Pagelet accreditList = this.wfeAdaptor.queryAccreditsLog(logonVO
				.getUserid(), iCurrPage, iPageSize);
		request.setAttribute("accreditslist", accreditList);
		return mapping.findForward("wfaccreditlog_list");
	}

	/**
	 * Dates are parsed from the form's strings through CalendarUtil. A null form leaves the record
	 * untouched.
	 */
	private void Form2VO(WfAccredit accredit, WfAccreditForm form) {
		if (form != null) {
			accredit.setAcceptorid(form.getAcceptorid());
			accredit.setAcceptorname(form.getAcceptorname());
			accredit.setAccreditid(form.getAccreditid());
			accredit.setApptype(form.getApptype());
			accredit.setCreatedate(CalendarUtil.ConvertStrToCalendar(form
					.getCreatedate()));
			accredit.setGrantdate(CalendarUtil.ConvertStrToCalendar(form
					.getGrantdate()));
			accredit.setGrantorid(form.getGrantorid());
			accredit.setGrantorname(form.getGrantorname());
			accredit.setIsstartup(form.getIsstartup());
			accredit.setRecededate(CalendarUtil.ConvertStrToCalendar(form
					.getRecededate()));
			accredit.setSyscode(form.getSyscode());
		}
	}

	/**
	 * Dates are formatted as "yyyy-MM-dd HH:mm", the same text Form2VO parses back on save.
	 */
	private void VO2Form(WfAccreditForm form, WfAccredit accredit) {
		if (accredit != null) {
			form.setAcceptorid(accredit.getAcceptorid());
			form.setAcceptorname(accredit.getAcceptorname());
			form.setAccreditid(accredit.getAccreditid());
			form.setApptype(accredit.getApptype());
			form.setCreatedate(CalendarUtil.ConvertCalendarToStr(accredit
					.getCreatedate(), "yyyy-MM-dd HH:mm"));
			form.setGrantdate(CalendarUtil.ConvertCalendarToStr(accredit
					.getGrantdate(), "yyyy-MM-dd HH:mm"));
			form.setGrantorid(accredit.getGrantorid());
			form.setGrantorname(accredit.getGrantorname());
			form.setIsstartup(accredit.getIsstartup());
			form.setRecededate(CalendarUtil.ConvertCalendarToStr(accredit
					.getRecededate(), "yyyy-MM-dd HH:mm"));
			form.setSyscode(accredit.getSyscode());
		}
	}

	// Keeps only the ids of authorisations granted by the logged-in user
	private String[] ownedAccreditIds(String[] ids, LogonVO logonVO)
			throws Exception {
		// Makes one lookup per id and keeps the input order. Ids with no stored record are
		// dropped, and a null logon yields an empty array.
		List owned = new ArrayList();
		for (int i = 0; i < ids.length; i++) {
			WfAccredit accredit = this.wfeAdaptor.findWfAccreditById(ids[i]);
			if ((accredit != null) && (logonVO != null)
					&& logonVO.getUserid().equals(accredit.getGrantorid())) {
				owned.add(ids[i]);
			}
		}
		return (String[]) owned.toArray(new String[owned.size()]);
	}

	// Tags each application type with the given system code
	private List apptypeExchange(Object[] list, String syscode) {
		// The objects from the given array are changed in place and added to the result. The code
		// string goes into syscodeid, which saveWfAccredit then reads back as the record's system
		// code.
		List apptypelist = new ArrayList();
		for (int i = 0; i < list.length; i++) {
			WfApptype apptype = (WfApptype) list[i];
			apptype.setSyscodeid(syscode);
			apptypelist.add(apptype);
		}
		return apptypelist;
	}
}
