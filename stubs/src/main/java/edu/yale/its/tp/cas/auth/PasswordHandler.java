/*
 * Stand-in for the password handler interface of the CAS 2 server the application ran beside:
 * the login servlet (com.torbedex.sso.stub.UrloginServlet) asks it whether the credentials hold.
 */
package edu.yale.its.tp.cas.auth;

import javax.servlet.ServletRequest;

public interface PasswordHandler {

	/** Whether the user name and password (and the request's other parameters) authenticate. */
	boolean authenticate(ServletRequest request, String username, String password);
}
