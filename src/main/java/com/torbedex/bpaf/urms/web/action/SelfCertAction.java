/*
 * Struts dispatch actions that let the logged-in user view, save, unbind, bind and delete their
 * own certificate record. Every action takes the user from the session through WebHelper.getLogon.
 * Edit, free, bind and delete run the same HQL lookup on that user's id and act only on the first
 * row returned. Save updates a stored certificate only when it belongs to the session user and
 * otherwise creates a new one. All five actions forward to the same form view and pass their
 * results through request attributes.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.CertForm;
import com.torbedex.urms.core.model.UmCert;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SelfCertAction extends BaseStrutsAction {
	private static final String F_list = "cert_list";
	private static final String F_form_child = "selfcert_form_child";
	private UrmsAdaptor urmsAdaptor;
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	public ActionForward editSelfCert(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		CertForm certForm = new CertForm();
		UmCert cert = null;
		
		// The ? placeholder is bound from values, so the user id travels as a query parameter and
		// is not spliced into the HQL text.
		String hql = "from UmCert t where t.userid=?";
		Object[] values = new Object[]{userid};
		Object[] rs = null;
		try {
			// A lookup failure is logged and rethrown, so the forward below is never reached and
			// the caller's exception handling decides the response.
			rs = urmsAdaptor.doFind(hql, values).getPageList();
		} catch (Exception e) {
			logger.warn("读取umcert数据出错 \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		// If the user has several certificates, only the first in query order is shown; if there
		// are none, cert stays null.
		if (rs != null && rs.length > 0) {
			cert = (UmCert)rs[0];
		}
		if (cert != null) {
			// Destination comes first, as in saveSelfCert where the entity filled this way is then
			// persisted; yyyy-MM-dd is the date pattern used for the copy.
			BeanUtil.copyProperties(certForm, cert, "yyyy-MM-dd");
		} else {
    		// With no stored certificate, only the identity fields are prefilled, so the
    		// new-certificate form still shows whose it is.
    		certForm.setLogonid(logonVO.getLogonid());
    		certForm.setUsername(logonVO.getUsername());
		}
		request.setAttribute("certForm", certForm);
		
		return mapping.findForward(F_form_child);
	}
	
	public ActionForward saveSelfCert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
	
		CertForm certForm = (CertForm)form;
		// These three values come from the session and replace whatever the form submitted before
		// being copied into the entity.
		certForm.setLogonid(logonVO.getLogonid());
		certForm.setUsername(logonVO.getUsername());
		certForm.setUserid(logonVO.getUserid());
		
		String certid = StringHelper.convertStringNull(certForm.getCertid());
		UmCert ownCert = null;
		if (certid.length() > 0) {
			ownCert = urmsAdaptor.findCertById(certid);
			// A certificate id owned by a different user is treated as not found, so the save
			// falls through to creating a new record instead of changing the other user's.
			if (ownCert != null && !logonVO.getUserid().equals(ownCert.getUserid())) {
				ownCert = null;
			}
		}
		if (ownCert != null) {
			UmCert cert = ownCert;
			BeanUtil.copyProperties(cert, certForm, "yyyy-MM-dd");
			urmsAdaptor.updateCert(cert);
		} else {
			UmCert cert = new UmCert();
			BeanUtil.copyProperties(cert, certForm, "yyyy-MM-dd");
			// The fresh GUID is also written back to the form, so the re-rendered page carries the
			// id of the record just created and the next save finds and updates it.
			certid = GuidHelper.genRandomGUID();
			cert.setCertid(certid);
			certForm.setCertid(certid);
			cert.setCreatedate(Calendar.getInstance());
			// New certificates always start with bind status "Y" and the current time as creation
			// date, whatever the form held.
			cert.setBindstatus("Y");
			urmsAdaptor.createCert(cert);
		}
		request.setAttribute("certForm", certForm);
		request.setAttribute("actionInfo", "保存成功");
		return mapping.findForward(F_form_child);
	}
	
	public ActionForward freeSelfCert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String hql = "from UmCert t where t.userid=?";
		Object[] values = new Object[]{logonVO.getUserid()};
		Object[] rs = null;
		try {
			rs = urmsAdaptor.doFind(hql, values).getPageList();
		} catch (Exception e) {
			logger.warn("读取umcert数据出错 \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		if (rs != null && rs.length > 0) {
			UmCert cert = (UmCert)rs[0];
	        // Only the first certificate's id is passed, and the boolean result picks the success
	        // or failure message.
	        if (urmsAdaptor.freeCerts(new String[]{cert.getCertid()})) request.setAttribute("actionInfo", "成功解除绑定");
	        else request.setAttribute("actionInfo", "解除绑定失败");
		} else {
			request.setAttribute("actionInfo", "对不起，您尚未拥有任何证书");
		}
		return mapping.findForward(F_form_child);
	}
	
	public ActionForward bindSelfCert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String hql = "from UmCert t where t.userid=?";
		Object[] values = new Object[]{logonVO.getUserid()};
		Object[] rs = null;
		try {
			rs = urmsAdaptor.doFind(hql, values).getPageList();
		} catch (Exception e) {
			logger.warn("读取umcert数据出错 \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		if (rs != null && rs.length > 0) {
			UmCert cert = (UmCert)rs[0];
	        if (urmsAdaptor.bindCerts(new String[]{cert.getCertid()})) request.setAttribute("actionInfo", "成功绑定证书");
	        else request.setAttribute("actionInfo", "绑定证书失败");
		} else {
			request.setAttribute("actionInfo", "对不起，您尚未拥有任何证书");
		}
		return mapping.findForward(F_form_child);
	}
	
	public ActionForward delSelfCert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String hql = "from UmCert t where t.userid=?";
		Object[] values = new Object[]{logonVO.getUserid()};
		Object[] rs = null;
		try {
			rs = urmsAdaptor.doFind(hql, values).getPageList();
		} catch (Exception e) {
			logger.warn("读取umcert数据出错 \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		if (rs != null && rs.length > 0) {
			UmCert cert = (UmCert)rs[0];
	        // Unlike lookup errors, a failed delete is caught here and reported to the page as a
	        // message instead of propagating.
	        try {
	        	urmsAdaptor.deleteCerts(new String[]{cert.getCertid()});
	            request.setAttribute("actionInfo", "删除成功");
	        } catch(Exception e) {
	            request.setAttribute("actionInfo", "删除失败");
	        }
		} else {
			request.setAttribute("actionInfo", "对不起，您尚未拥有任何证书");
		}
		return mapping.findForward(F_form_child);
	}
}
