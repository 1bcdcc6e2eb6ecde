/*
 * Stand-in for the maker's search server (BPSE), which cannot be had: its submit service
 * (com.torbedex.bpse.core.service.BpseService), working on the application's own database.
 * AddIndex and UpdateIndex store the entry under its resourceid (replacing an entry of the same
 * id) with the time of the submit as its timestamp; DeleteIndex removes it. The entries are the
 * table BPSE_INDEX (hbm/bpsestub/BsCommonVO.hbm.xml); BpseSelectServlet answers the queries on them.
 * The Spring context hands this to bpseAdaptor through BpseAdaptorImpl.setBpseService.
 */
package com.torbedex.bpse.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.core.service.BpseService;

public class LocalBpseService extends HibernateDaoSupport implements BpseService {

	public void submit(BsCommonVO vo) throws BpseException {
		String id = vo.getResourceid();
		if (id == null || id.trim().length() == 0) {
			throw new BpseException("resourceid is required");
		}
		String flag = vo.getControlFlag();
		if ("AddIndex".equals(flag) || "UpdateIndex".equals(flag)) {
			BsCommonVO entry = new BsCommonVO();
			try {
				PropertyUtils.copyProperties(entry, vo);
			} catch (Exception e) {
				throw new BpseException("cannot read the entry " + id + ": " + e);
			}
			entry.setControlFlag(null);
			entry.setTimestamp(now());
			getHibernateTemplate().merge(entry);
		} else if ("DeleteIndex".equals(flag)) {
			Object entry = getHibernateTemplate().get(BsCommonVO.class, id);
			if (entry != null) {
				getHibernateTemplate().delete(entry);
			}
		} else {
			throw new BpseException("unknown controlFlag: " + flag);
		}
	}

	/** The time in the index's date form, e.g. 2010-05-01T08:30:00.000Z (UTC). */
	private static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}
}
