/*
 * Stand-in for the CAS 2 server's ticket cache ("tgcCache" in the servlet context, which
 * LogonAction reads to end a login): tickets by random id, each dropped after its lifetime.
 */
package edu.yale.its.tp.cas.ticket;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrantorCache {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final String prefix;

	private final long lifetime;

	private final Map<String, Object[]> tickets = new ConcurrentHashMap<String, Object[]>();

	/** Ids start with the prefix; a ticket lives the given milliseconds. */
	public GrantorCache(String prefix, long lifetime) {
		this.prefix = prefix;
		this.lifetime = lifetime;
	}

	/** Keeps the ticket; returns its new id. */
	public String addTicket(Object ticket) {
		byte[] b = new byte[20];
		RANDOM.nextBytes(b);
		StringBuffer id = new StringBuffer(prefix).append('-').append(System.currentTimeMillis()).append('-');
		for (int i = 0; i < b.length; i++) {
			id.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
		}
		tickets.put(id.toString(), new Object[] { ticket, new Long(System.currentTimeMillis() + lifetime) });
		return id.toString();
	}

	/** The ticket of the id, or null when there is none or it has expired. */
	public Object getTicket(String id) {
		Object[] t = id == null ? null : tickets.get(id);
		if (t == null) {
			return null;
		}
		if (((Long) t[1]).longValue() < System.currentTimeMillis()) {
			tickets.remove(id);
			return null;
		}
		return t[0];
	}

	public void deleteTicket(String id) {
		if (id != null) {
			tickets.remove(id);
		}
	}
}
