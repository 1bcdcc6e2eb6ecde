/*
 * Struts dispatch actions for certificate records, backed by the injected UrmsAdaptor. The list
 * and query handlers copy each UmCert on the page into a CertForm, format dates as yyyy-MM-dd, and
 * hand the list and total count to the paged child view. editCert and saveCert drive the child
 * form, where an empty certid means a new certificate. The bulk free, bind and delete actions take
 * comma-separated ids and return to the main list.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.CertForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCert;
import com.torbedex.urms.core.model.UmUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CertAction extends BaseStrutsAction {
	/**
	 * Forward names for the full list page, the paged list fragment and the form fragment.
	 */
	private static final String F_list = "cert_list"; // 列表
	private static final String F_list_child = "cert_list_child"; // 列表_子页
	private static final String F_form_child = "cert_form_child"; // 表单_子页

	private UrmsAdaptor urmsAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public ActionForward listCerts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);
		Pagelet pagelet = urmsAdaptor.queryAllCerts(pageIndex, pageSize);
		List certList = new ArrayList();
		UmCert cert;
		CertForm certForm;
		// getPageList returns an array whose elements are cast to UmCert. Each element is copied
		// into a new CertForm with its dates as yyyy-MM-dd strings, so the view works only with
		// forms.
		Object[] certs = pagelet.getPageList();
		for (int i = 0; i < certs.length; i++) {
			cert = (UmCert) certs[i];
			certForm = new CertForm();
			BeanUtil.copyProperties(certForm, cert, "yyyy-MM-dd");
			certList.add(certForm);
		}
		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		request.setAttribute("certList", certList);
		return mapping.findForward(F_list_child);
	}

	public ActionForward editCert(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String certid = StringHelper.convertStringNull(request.getParameter("certid"));
		UmCert cert;
		CertForm certForm = new CertForm();
		// An empty id leaves the form blank, so saveCert later sees an empty certid and creates a
		// new certificate.
		if (certid.length() > 0) {
			cert = urmsAdaptor.findCertById(certid);
			BeanUtil.copyProperties(certForm, cert, "yyyy-MM-dd");
		}
		request.setAttribute("certForm", certForm);
		return mapping.findForward(F_form_child);
	}

	public ActionForward saveCert(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		CertForm certForm = (CertForm) form;
		String certid = StringHelper.convertStringNull(certForm.getCertid());
		UmCert cert;
		if (certid.length() > 0) {
			// 更新用户Ukey状态
			String olduserid = StringHelper.convertStringNull(request.getParameter("olduserid"));
			// When the certificate moves to another user, the previous holder's ukeyenabled is
			// cleared and saved, and an old user id that finds no user is skipped. This step runs
			// before the certificate itself is updated.
			if (!olduserid.equals(certForm.getUserid())) {
				UmUser user = urmsAdaptor.findUserById(olduserid);
				if (user != null) {
					user.setUkeyenabled("");
					urmsAdaptor.updateUser(user);
				}
			}

			cert = urmsAdaptor.findCertById(certid);
			BeanUtil.copyProperties(cert, certForm, "yyyy-MM-dd");
			urmsAdaptor.updateCert(cert);
		} else {
			cert = new UmCert();
			BeanUtil.copyProperties(cert, certForm, "yyyy-MM-dd");
			// A new certificate gets a random GUID as its id, written to both the entity and the
			// form, so the redisplayed form carries the id and a second save updates instead of
			// creating again. The creation time is set to now, and the bind status starts at Y.
			certid = GuidHelper.genRandomGUID();
			cert.setCertid(certid);
			certForm.setCertid(certid);
			cert.setCreatedate(Calendar.getInstance());
			cert.setBindstatus("Y");
			urmsAdaptor.createCert(cert);
		}
		request.setAttribute("certForm", certForm);
		request.setAttribute("actionInfo", "保存成功");

		return mapping.findForward(F_form_child);
	}

	public ActionForward freeCerts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// An empty ids parameter skips the adaptor call. Otherwise the whole id array goes to the
		// adaptor in one call, and bindCerts and delCerts follow the same pattern.
		String ids = StringHelper.convertStringNull(request.getParameter("ids"));
		String[] idArr;
		if (ids.length() > 0) {
			idArr = ids.split(",");
			urmsAdaptor.freeCerts(idArr);
		}
		return mapping.findForward(F_list);
	}

	public ActionForward bindCerts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ids = StringHelper.convertStringNull(request.getParameter("ids"));
		String[] idArr;
		if (ids.length() > 0) {
			idArr = ids.split(",");
			urmsAdaptor.bindCerts(idArr);
		}
		return mapping.findForward(F_list);
	}

	public ActionForward delCerts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ids = StringHelper.convertStringNull(request.getParameter("ids"));
		String[] idArr;
		if (ids.length() > 0) {
			idArr = ids.split(",");
			urmsAdaptor.deleteCerts(idArr);
		}
		return mapping.findForward(F_list);
	}

	public ActionForward queryCerts(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);
		CertForm certForm = (CertForm) form;
		UmCert cert = new UmCert();
		BeanUtil.copyProperties(cert, certForm, "yyyy-MM-dd");
		// The criteria dates are widened by one day on each side before querying, so a from day D
		// is sent as D-1 and a to day D as D+1. add changes the Calendar held by cert in place, so
		// queryCerts receives the adjusted dates.
		Calendar from = cert.getFromdate();
		if (from != null) {
			from.add(Calendar.DATE, -1);
		}
		Calendar to = cert.getTodate();
		if (to != null) {
			to.add(Calendar.DATE, 1);
		}
		Pagelet pagelet = urmsAdaptor.queryCerts(cert, pageIndex, pageSize);
		List certList = new ArrayList();
		Object[] certs = pagelet.getPageList();
		// cert and certForm are reused here for the result rows, since the criteria objects are no
		// longer needed once the query has run.
		for (int i = 0; i < certs.length; i++) {
			cert = (UmCert) certs[i];
			certForm = new CertForm();
			BeanUtil.copyProperties(certForm, cert, "yyyy-MM-dd");
			certList.add(certForm);
		}
		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		request.setAttribute("certList", certList);
		return mapping.findForward(F_list_child);
	}
}
