/*
 * Checks the certificate operations of the UrmsAdaptor that SpringHelper supplies. It first runs
 * read-only lookups against fixed ids that must already exist in the backing store. It then takes
 * a freshly generated certificate through create, bind, free, update and delete, and finally runs
 * a separate create-and-bulk-delete round. Each step runs in its own try block, appends one line
 * to a shared message buffer and clears the shared result flag on a null or empty answer or a
 * RuntimeException, so a failing step never stops later ones. The lifecycle steps share certId and
 * depend on running in this order.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCert;

public class UrmsCertTest extends TestAdaptor<String>{

	/**
	 * Not injected; validate assigns it at the start of every run.
	 */
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		// Starts true and is only ever set to false, so a single failing step makes the whole run
		// fail.
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return and line feed, appended after every message so each step result ends up
		// on its own line.
		char[] enter = {13,10};
		
		//以下为黑盒测试用例
		String certIdInit = "F52E91B42Aeab8A9F92B65F87E508E8F";
		// These fixed values are only looked up, never created here, so the lookup steps pass only
		// if matching records already exist.
		String thunbPrintInit = "F52E91B42A4890A9F92B65F87E508E8F56461";
		String userIdInit = "eeab91B42A4890A9F92B65F87E508E8F";
		// A second user, so the final deleteCerts check by user id sees only the certificate that
		// step creates, provided no other certificate exists for this user.
		String userIdForDel = "145291B42A4890A9F92B65F87E508E8F";
		UmCert cert = null;
		Pagelet page = null;
		
		//findCertById
		try {
			cert =urmsAdaptor.findCertById(certIdInit);
			if (cert != null) {
				msg.append("findCertById(String)接口查询成功。").append(enter);
			}
			else {
				msg.append("findCertById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findCertById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryCerts
		try {
			UmCert certWhere = new UmCert();
			// An empty UmCert acts as a filter with no conditions, and both int arguments are 1;
			// the step passes only when the page holds at least one row.
			page = urmsAdaptor.queryCerts(certWhere,1,1);
			if (page != null && page.getPageList() != null && page.getPageList().length>0) {
				msg.append("queryCerts(UmCert, int, int)接口查询成功。").append(enter);
			}
			else {
				msg.append("queryCerts(UmCert, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryCerts(UmCert, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryAllCerts
		try {
			page = urmsAdaptor.queryAllCerts(1, 1);
			if (page != null && page.getPageList() != null && page.getPageList().length>0) {
				msg.append("queryAllCerts(int, int)接口查询成功。").append(enter);
			}
			else {
				msg.append("queryAllCerts(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAllCerts(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//getCertByThumbPrint
		try {
			cert =urmsAdaptor.getCertByThumbPrint(thunbPrintInit);
			if (cert != null) {
				msg.append("getCertByThumbPrint(String)接口查询成功。").append(enter);
			}
			else {
				msg.append("getCertByThumbPrint(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getCertByThumbPrint(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//getCertByUserid
		try {
			cert =urmsAdaptor.getCertByUserid(userIdInit);
			if (cert != null) {
				msg.append("getCertByUserid(String)接口查询成功。").append(enter);
			}
			else {
				msg.append("getCertByUserid(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getCertByUserid(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//isExistCert
		try {
			// Given the user id rather than a certificate id; the step passes only on true.
			boolean isExists =urmsAdaptor.isExistCert(userIdInit);
			if (isExists) {
				msg.append("isExistCert(String)接口检查证书是否已经存在成功。").append(enter);
			}
			else {
				msg.append("isExistCert(String)接口检查证书是否已经存在失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("isExistCert(String)接口检查证书是否已经存在异常。").append(enter);
			result = false;
		}
		
		//createCert
		cert = createCert(userIdInit);
		String certId = cert.getCertid();
		try {
			urmsAdaptor.createCert(cert);
			// Success is judged by reading the record back by id, not by anything createCert
			// returns.
			cert =urmsAdaptor.findCertById(certId);
			if (cert != null) {
				msg.append("createCert(UmCert)接口创建证书成功。").append(enter);
			}
			else {
				msg.append("createCert(UmCert)接口创建证书失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createCert(UmCert)接口创建证书异常。").append(enter);
			result = false;
		}
		
		//bindCerts
		try {
			urmsAdaptor.bindCerts(new String[]{certId});
			cert =urmsAdaptor.findCertById(certId);
			// The helper stored "N", so "Y" here shows that bindCerts changed the stored status.
			if (cert != null && "Y".equals(cert.getBindstatus())) {
				msg.append("bindCerts(String[])接口绑定证书成功。").append(enter);
			}
			else {
				msg.append("bindCerts(String[])接口绑定证书失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("bindCerts(String[])接口绑定证书异常。").append(enter);
			result = false;
		}
		
		//freeCerts
		try {
			urmsAdaptor.freeCerts(new String[]{certId});
			cert =urmsAdaptor.findCertById(certId);
			// The status must return to "N" after the bind step above set it to "Y".
			if (cert != null && "N".equals(cert.getBindstatus())) {
				msg.append("freeCerts(String[])接口解除证书绑定成功。").append(enter);
			}
			else {
				msg.append("freeCerts(String[])接口解除证书绑定失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("freeCerts(String[])接口解除证书绑定异常。").append(enter);
			result = false;
		}
		
		//updateCert
		try {
			// If the certificate is missing, setMemo throws a NullPointerException, which the
			// RuntimeException handler reports as an exception.
			cert =urmsAdaptor.findCertById(certId);
			// The id doubles as the memo value, so the read-back comparison has a known,
			// run-specific value to match.
			cert.setMemo(certId);
			urmsAdaptor.updateCert(cert);
			cert =urmsAdaptor.findCertById(certId);
			if (cert != null && certId.equals(cert.getMemo())) {
				msg.append("updateCert(UmCert)修改证书成功。").append(enter);
			}
			else {
				msg.append("updateCert(UmCert)修改证书失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateCert(UmCert)修改证书异常。").append(enter);
			result = false;
		}
		
		//deleteCert
		try {
			cert =urmsAdaptor.findCertById(certId);
			// deleteCert takes the entity fetched just above rather than an id.
			urmsAdaptor.deleteCert(cert);
			cert =urmsAdaptor.findCertById(certId);
			if (cert == null) {
				msg.append("deleteCert(UmCert)接口删除证书成功。").append(enter);
			}
			else {
				msg.append("deleteCert(UmCert)接口删除证书失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteCert(UmCert)接口删除证书异常。").append(enter);
			result = false;
		}
		
		//deleteCerts
		try {
			// Creates and removes its own certificate inside the try, so a failure here is
			// reported against deleteCerts only.
			UmCert[] certs = {createCert(userIdForDel)};
			String[] certIds = {certs[0].getCertid()};
			urmsAdaptor.createCert(certs[0]);
			urmsAdaptor.deleteCerts(certIds);
			// Verified by user id, not by certificate id, so the null check expects no certificate
			// at all for userIdForDel.
			cert =urmsAdaptor.getCertByUserid(userIdForDel);
			if (cert == null) {
				msg.append("deleteCerts(String[])接口删除证书成功。").append(enter);
			}
			else {
				msg.append("deleteCerts(String[])接口删除证书失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteCerts(String[])接口删除证书异常。").append(enter);
			result = false;
		}
		

		// The full log is stored whether the run passed or failed; the boolean alone carries the
		// verdict.
		setResultValue(msg.toString());
		return result;
	}

	/**
	 * Returns an unsaved certificate for the given user with status "N". The title is the first 8
	 * characters of the generated id, so substring throws if the id is shorter.
	 */
	private UmCert createCert(String userId){
		String certId = GuidHelper.genRandomGUID();
		UmCert cert = new UmCert();
		cert.setCertid(certId);
		cert.setCerttitle(certId.substring(0, 8));
		cert.setUserid(userId);
		cert.setBindstatus("N");
		return cert;
	}
}
