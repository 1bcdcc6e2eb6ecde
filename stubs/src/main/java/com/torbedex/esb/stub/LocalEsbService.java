/*
 * Stand-in for the ESB server (the maker's enterprise service bus, EsbService), which the
 * application reaches through bpaf.service.EsbAdaptor and which cannot be had. It implements the
 * remote interface in process and keeps the urging and alert strategies (esb.advice), the
 * report-to-leader settings (esb.report) and the message templates (contencfg) through the
 * application's own Hibernate session factory (mappings in hbm/esb); the messages sent to the bus
 * are kept as they came in (EsbMessage). EsbAdaptorImpl gets it through setEsbService. The members
 * the application calls do the work their callers expect; the others throw
 * UnsupportedOperationException naming themselves.
 */
package com.torbedex.esb.stub;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.esb.bpaf.model.EsbMapItem;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;
import com.torbedex.esb.contencfg.model.ContentCfg;
import com.torbedex.esb.core.service.EsbService;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;
import com.torbedex.wfengine.stub.WfeStandInSupport;

public class LocalEsbService extends WfeStandInSupport implements EsbService {

	private static final String ADVICE = Advice.class.getName();

	private static final String ACTIVITY = Activity.class.getName();

	private static final String ADPARTICIPANT = Adparticipant.class.getName();

	private static final String NONADPARTICIPANT = Nonadparticipant.class.getName();

	private static final String REPORT = Report.class.getName();

	private static final String LEADER = Leader.class.getName();

	public boolean checkService() throws EsbException, RemoteException {
		return true;
	}

	private Pagelet esbPage(List rows, int pageIndex, int pageSize) {
		com.torbedex.wfengine.common.helper.Pagelet p = pagelet(rows, pageIndex, pageSize);
		Pagelet e = new Pagelet();
		e.setPageList(p.getPageList());
		e.setTotalRecord((int) p.getTotalRecord());
		return e;
	}

	// ------------------------------------------------------------------ advice (urging and alert strategies)

	/** Advices filtered by system, process and activity name (those given), in show order. */
	public Pagelet listAdvices(int pageIndex, int pageSize, String syscode, String processId, String activeName)
			throws EsbException, RemoteException {
		StringBuffer hql = new StringBuffer("from " + ADVICE + " a where 1 = 1");
		List params = new ArrayList();
		if (!isEmpty(syscode)) {
			hql.append(" and a.sysCode = ?");
			params.add(syscode);
		}
		if (!isEmpty(processId)) {
			hql.append(" and a.processId = ?");
			params.add(processId);
		}
		if (!isEmpty(activeName)) {
			hql.append(" and a.activeName like ?");
			params.add("%" + activeName + "%");
		}
		hql.append(" order by a.sysCode, a.processName, a.showOrder");
		return esbPage(find(hql.toString(), params.toArray()), pageIndex, pageSize);
	}

	public Advice getAdviceById(String id) throws EsbException, RemoteException {
		return (Advice) get(Advice.class, id);
	}

	public Advice getAdviceByActiveId(String activeId) throws EsbException, RemoteException {
		return (Advice) first("from " + ADVICE + " a where a.activeId = ? order by a.showOrder", activeId);
	}

	public Object[] findAdviceByActiveId(String activeId) throws EsbException, RemoteException {
		return find("from " + ADVICE + " a where a.activeId = ? order by a.showOrder", activeId).toArray();
	}

	public Object[] findAdvicesBySysCode(String syscode) throws EsbException, RemoteException {
		return find("from " + ADVICE + " a where a.sysCode = ? order by a.processName, a.showOrder", syscode).toArray();
	}

	public Object[] getAdviceByProcessId(String processId) throws EsbException, RemoteException {
		return find("from " + ADVICE + " a where a.processId = ? order by a.showOrder", processId).toArray();
	}

	public void createAdvice(Advice advice) throws EsbException, RemoteException {
		insert(advice);
	}

	public void modAdvice(Advice advice) throws EsbException, RemoteException {
		store(advice);
	}

	/** Deletes advices with their activities and (non-)participants. */
	public void delAdvicesByIds(String[] ids) throws EsbException, RemoteException {
		for (int i = 0; ids != null && i < ids.length; i++) {
			delActivityByAdviceId(ids[i]);
			delAdparticipantByAdviceId(ids[i]);
			delNonAdparticipantByAdviceId(ids[i]);
			remove(Advice.class, ids[i]);
		}
	}

	/** Sets the status (e.g. TY, stopped) of every advice of a system. */
	public void cfgAdviceBySysCode(String syscode, String status) throws EsbException, RemoteException {
		execute("update " + ADVICE + " a set a.status = ? where a.sysCode = ?", new Object[] { status, syscode });
	}

	public void createActivity(Activity activity) throws EsbException, RemoteException {
		insert(activity);
	}

	public Activity findActivitysByAdviceId(String adviceId) throws EsbException, RemoteException {
		return (Activity) first("from " + ACTIVITY + " a where a.adviceId = ? order by a.showOrder", adviceId);
	}

	public void delActivityByAdviceId(String adviceId) throws EsbException, RemoteException {
		execute("delete from " + ACTIVITY + " a where a.adviceId = ?", adviceId);
	}

	public void createAdparticipant(Adparticipant p) throws EsbException, RemoteException {
		insert(p);
	}

	public Object[] findAdparticipantsByAdviceId(String adviceId) throws EsbException, RemoteException {
		return find("from " + ADPARTICIPANT + " p where p.adviceId = ? order by p.showOrder", adviceId).toArray();
	}

	public void delAdparticipantByAdviceId(String adviceId) throws EsbException, RemoteException {
		execute("delete from " + ADPARTICIPANT + " p where p.adviceId = ?", adviceId);
	}

	public void createNonAdparticipant(Nonadparticipant p) throws EsbException, RemoteException {
		insert(p);
	}

	public Object[] findNonAdparticipantsByAdviceId(String adviceId) throws EsbException, RemoteException {
		return find("from " + NONADPARTICIPANT + " p where p.adviceId = ? order by p.showOrder", adviceId).toArray();
	}

	public void delNonAdparticipantByAdviceId(String adviceId) throws EsbException, RemoteException {
		execute("delete from " + NONADPARTICIPANT + " p where p.adviceId = ?", adviceId);
	}

	/** A user or organisation of the user server is gone: the participations naming it go too. */
	public void delRelatedDataByChangedUrmsId(String dataid) throws EsbException, RemoteException {
		execute("delete from " + ADPARTICIPANT + " p where p.actorId = ?", dataid);
		execute("delete from " + NONADPARTICIPANT + " p where p.actorId = ?", dataid);
	}

	// ------------------------------------------------------------------ report to leaders

	public Report queryReportByActiveId(String activeId) throws EsbException, RemoteException {
		return (Report) first("from " + REPORT + " r where r.activeid = ?", activeId);
	}

	public Object[] queryLeaderByReportId(String reportid) throws EsbException, RemoteException {
		return find("from " + LEADER + " l where l.reportid = ? order by l.showorder", reportid).toArray();
	}

	public void createReportCfg(Report report, Object[] leaders) throws EsbException, RemoteException {
		insert(report);
		storeLeaders(report, leaders);
	}

	/** Stores the report and puts the given leaders in place of its old ones. */
	public void modReportCfg(Report report, Object[] leaders) throws EsbException, RemoteException {
		store(report);
		execute("delete from " + LEADER + " l where l.reportid = ?", report.getReportid());
		storeLeaders(report, leaders);
	}

	private void storeLeaders(Report report, Object[] leaders) {
		for (int i = 0; leaders != null && i < leaders.length; i++) {
			Leader l = (Leader) leaders[i];
			l.setReportid(report.getReportid());
			insert(l);
		}
	}

	// ------------------------------------------------------------------ message templates

	/** The templates as EsbMapItem[] (key: template key, value: the ContentCfg). */
	public Object[] getAllContentCfg() throws EsbException, RemoteException {
		List rows = find("from " + ContentCfg.class.getName() + " c order by c.cfgKey");
		EsbMapItem[] items = new EsbMapItem[rows.size()];
		for (int i = 0; i < items.length; i++) {
			ContentCfg c = (ContentCfg) rows.get(i);
			items[i] = new EsbMapItem(c.getCfgKey(), c);
		}
		return items;
	}

	public void updateContentCfgs(Object[] cfgs) throws EsbException, RemoteException {
		for (int i = 0; cfgs != null && i < cfgs.length; i++) {
			store(cfgs[i]);
		}
	}

	// ------------------------------------------------------------------ messages

	/**
	 * Takes in a message for the service it names (e.g. YJ, mail): its items are kept as XML. A mail
	 * (YJ) also goes to the SMTP server that esb-standin.properties names (MAIL_SMTP_HOST,
	 * MAIL_SMTP_PORT; a system property of the same name comes first): from srcMail, logged in as
	 * srcUserName with srcMailPasswd, to descMail, with title and content as subject and text.
	 */
	public void sendToEsb(String senderid, String service, Object[] items) throws EsbException, RemoteException {
		org.dom4j.Element root = org.dom4j.DocumentHelper.createElement("message");
		for (int i = 0; items != null && i < items.length; i++) {
			EsbMapItem item = (EsbMapItem) items[i];
			org.dom4j.Element e = root.addElement("item");
			e.addAttribute("key", String.valueOf(item.getKey()));
			e.setText(item.getValue() == null ? "" : String.valueOf(item.getValue()));
		}
		EsbMessage m = new EsbMessage();
		m.setSenderid(senderid);
		m.setService(service);
		m.setContent(root.asXML());
		m.setCreatedate(now());
		insert(m);
		if ("YJ".equals(service)) {
			mail(items);
		}
	}

	private void mail(Object[] items) throws EsbException {
		java.util.Map values = new java.util.HashMap();
		for (int i = 0; items != null && i < items.length; i++) {
			EsbMapItem item = (EsbMapItem) items[i];
			values.put(String.valueOf(item.getKey()), item.getValue() == null ? null : String.valueOf(item.getValue()));
		}
		java.util.Properties settings = new java.util.Properties();
		try {
			java.io.InputStream in = getClass().getClassLoader().getResourceAsStream("esb-standin.properties");
			if (in != null) {
				settings.load(in);
				in.close();
			}
		} catch (java.io.IOException e) {
			throw new EsbException("esb-standin.properties: " + e.getMessage(), e);
		}
		com.torbedex.bpaf.mail.MailSenderInfo info = new com.torbedex.bpaf.mail.MailSenderInfo();
		info.setMailServerHost(System.getProperty("MAIL_SMTP_HOST", settings.getProperty("MAIL_SMTP_HOST")));
		info.setMailServerPort(System.getProperty("MAIL_SMTP_PORT", settings.getProperty("MAIL_SMTP_PORT")));
		String user = (String) values.get("srcUserName");
		info.setValidate(user != null && user.length() > 0);
		info.setUserName(user);
		info.setPassword((String) values.get("srcMailPasswd"));
		info.setFromAddress((String) values.get("srcMail"));
		info.setToAddress((String) values.get("descMail"));
		info.setSubject((String) values.get("title"));
		info.setContent((String) values.get("content"));
		if (info.getToAddress() == null || !new com.torbedex.bpaf.mail.SimpleMailSender().sendTextMail(info)) {
			throw new EsbException("mail to " + info.getToAddress() + " not sent");
		}
	}

	// ------------------------------------------------------------------ members nothing in the application calls

	public void cfgAdviceByAdviceId(Object[] arg0, Advice arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("cfgAdviceByAdviceId(Object[],Advice)");
	}

	public void cfgAdviceBySysCode(String arg0, Advice arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("cfgAdviceBySysCode(String,Advice)");
	}

	public int countRows(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("countRows(String)");
	}

	public int countRows(String arg0, Object arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("countRows(String,Object)");
	}

	public int countRows(String arg0, Object[] arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("countRows(String,Object[])");
	}

	public void delActivity(Activity arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("delActivity(Activity)");
	}

	public void delAdparticipant(Adparticipant arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("delAdparticipant(Adparticipant)");
	}

	public void delAdvice(Advice arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("delAdvice(Advice)");
	}

	public void delNonAdparticipant(Nonadparticipant arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("delNonAdparticipant(Nonadparticipant)");
	}

	public Pagelet doFind(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String)");
	}

	public Pagelet doFind(String arg0, int arg1, int arg2) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,int,int)");
	}

	public Pagelet doFind(String arg0, Object arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,Object)");
	}

	public Pagelet doFind(String arg0, Object arg1, int arg2, int arg3) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,Object,int,int)");
	}

	public Pagelet doFind(String arg0, Object[] arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,Object[])");
	}

	public Pagelet doFind(String arg0, Object[] arg1, int arg2, int arg3) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,Object[],int,int)");
	}

	public Pagelet doFindObjectListByParam(String arg0, String arg1, Object arg2) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFindObjectListByParam(String,String,Object)");
	}

	public Pagelet doFindObjectListByParams(String arg0, String[] arg1, Object[] arg2) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("doFindObjectListByParams(String,String[],Object[])");
	}

	public int executeUpdate(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("executeUpdate(String)");
	}

	public int executeUpdate(String arg0, Object[] arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("executeUpdate(String,Object[])");
	}

	public Object[] findActivitysByProcessId(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("findActivitysByProcessId(String)");
	}

	public Object[] findAdparticipantsByProcessId(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("findAdparticipantsByProcessId(String)");
	}

	public Object[] findNonAdparticipantsByProcessId(String arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("findNonAdparticipantsByProcessId(String)");
	}

	public String getEsbVersion() throws EsbException, RemoteException {
		throw new UnsupportedOperationException("getEsbVersion()");
	}

	public Object[] getEsbWebConfigProperties(Object[] arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("getEsbWebConfigProperties(Object[])");
	}

	public Object[] listAdvicedProcess(int arg0, int arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("listAdvicedProcess(int,int)");
	}

	public Pagelet listAdvices(int arg0, int arg1) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("listAdvices(int,int)");
	}

	public void modActivity(Activity arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("modActivity(Activity)");
	}

	public void modAdparticipant(Adparticipant arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("modAdparticipant(Adparticipant)");
	}

	public void modNonAdparticipant(Nonadparticipant arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("modNonAdparticipant(Nonadparticipant)");
	}

	public void setEsbWebConfigProperties(Object[] arg0) throws EsbException, RemoteException {
		throw new UnsupportedOperationException("setEsbWebConfigProperties(Object[])");
	}
}
