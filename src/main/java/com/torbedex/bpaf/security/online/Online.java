/*
 * Keeps a process-wide registry of the logons of open sessions, keyed by session id, in one static
 * ConcurrentHashMap shared by all threads. add stores a logon together with its HttpSession,
 * remove drops the entry and then invalidates that session, and the lookups read the map without
 * any further locking.
 */
package com.torbedex.bpaf.security.online;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import com.torbedex.bpaf.security.model.LogonVO;

/**
 * 在线用户. <br/>
 * The logons of the sessions now open, by session id; HttpSessionLogonListener keeps it as
 * LOGONVO enters and leaves a session.
 */
public class Online {

	private static Logger logger = Logger.getLogger(Online.class);

	/**
	 * Each value pairs the logon with its session so that remove can end the session from its id
	 * alone.
	 */
	private static final Map<String, Entry> ONLINE = new ConcurrentHashMap<String, Entry>();

	private static class Entry {
		private final LogonVO logon;

		private final HttpSession session;

		Entry(LogonVO logon, HttpSession session) {
			this.logon = logon;
			this.session = session;
		}
	}

	/** 登记在线用户. */
	public static void add(LogonVO logon, HttpSession session) {
		// A second add for the same session id replaces the earlier entry, so a session id maps to
		// at most one logon.
		ONLINE.put(session.getId(), new Entry(logon, session));
	}

	/** 注销在线用户：移出登记并结束其会话(踢出). */
	public static void remove(String sessionid) {
		if (sessionid == null) {
			return;
		}
		Entry e = ONLINE.remove(sessionid);
		if (e != null) {
			try {
				// The entry is removed before invalidating. A session that is already invalid
				// throws IllegalStateException, which is only logged at debug level.
				e.session.invalidate();
			} catch (IllegalStateException ex) {
				logger.debug("session already invalidated: " + sessionid);
			}
		}
	}

	/** 在线用户数. */
	public static int getSize() {
		return ONLINE.size();
	}

	public static LogonVO getBySessionid(String sessionid) {
		// A null id or an unknown id gives null.
		Entry e = sessionid == null ? null : ONLINE.get(sessionid);
		return e == null ? null : e.logon;
	}

	/** 某用户的所有在线登录. */
	public static List<LogonVO> getByUserid(String userid) {
		List<LogonVO> list = new ArrayList<LogonVO>();
		for (Iterator<Entry> it = ONLINE.values().iterator(); it.hasNext();) {
			LogonVO logon = it.next().logon;
			// Entries whose logon has a null userid never match, and a null userid argument
			// matches none.
			if (logon.getUserid() != null && logon.getUserid().equals(userid)) {
				list.add(logon);
			}
		}
		return list;
	}
}
