/*
 * Stand-in for the CAS 2 server's ticket-granting ticket: what the login servlet
 * (com.torbedex.sso.stub.UrloginServlet) remembers of a login, kept in GrantorCache under the
 * id it sends as the CASTGC cookie.
 */
package edu.yale.its.tp.cas.ticket;

public class TicketGrantingTicket {

	/** The user string "userid#spuser#logonid#loginMode". */
	private final String username;

	public TicketGrantingTicket(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
