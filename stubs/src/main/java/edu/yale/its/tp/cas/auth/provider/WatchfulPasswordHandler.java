/*
 * Stand-in for the CAS 2 server's base class of password handlers, which the application's
 * handlers (UrmsPasswordHandler, ADPasswordHandler) extend; it adds nothing to PasswordHandler.
 */
package edu.yale.its.tp.cas.auth.provider;

import edu.yale.its.tp.cas.auth.PasswordHandler;

public abstract class WatchfulPasswordHandler implements PasswordHandler {

	protected WatchfulPasswordHandler() {
	}
}
