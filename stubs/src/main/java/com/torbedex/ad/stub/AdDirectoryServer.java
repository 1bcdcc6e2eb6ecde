/*
 * Stand-in for the Active Directory server of the AD login (ADMisUtil over jldap): an in-memory
 * LDAP directory (UnboundID) started with the application only when ad.properties says AD=Y. It
 * listens on ADSERVER (this machine) at the LDAP port 389, holds the domain of ADMINDN
 * ("user@dom.ain" gives dc=dom,dc=ain) with the organisational unit MISIII, the administrator of
 * ADMINDN (password EIPADLOGIN) and the accounts of ad/directory.ldif, and like AD accepts a bind
 * by user principal name (name@dom.ain).
 */
package com.torbedex.ad.stub;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

import com.torbedex.bpaf.common.config.ADConfig;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

public class AdDirectoryServer implements InitializingBean, DisposableBean {

	private static Logger logger = Logger.getLogger(AdDirectoryServer.class);

	private int port = 389;

	private String ldif = "ad/directory.ldif";

	private InMemoryDirectoryServer server;

	public void setPort(int port) {
		this.port = port;
	}

	public void setLdif(String ldif) {
		this.ldif = ldif;
	}

	public void afterPropertiesSet() throws Exception {
		if (!"Y".equalsIgnoreCase(ADConfig.getProperty("AD"))) {
			return;
		}
		String admin = ADConfig.getProperty("ADMINDN");
		String suffix = admin.substring(admin.indexOf('@') + 1);
		StringBuffer base = new StringBuffer();
		String[] dcs = suffix.split("\\.");
		for (int i = 0; i < dcs.length; i++) {
			base.append(i > 0 ? "," : "").append("dc=").append(dcs[i]);
		}
		String ou = "ou=" + ADConfig.getProperty("MISIII") + "," + base;

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base.toString());
		// With no schema the directory accepts any object class and attribute, such as
		// sAMAccountName and userPrincipalName, whereas AD checks every entry against its schema.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ad",
				InetAddress.getByName(ADConfig.getProperty("ADSERVER")), port, null));
		final InMemoryDirectoryServer[] self = new InMemoryDirectoryServer[1];
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
				String name = request.getRequest().getBindDN();
				if (name.indexOf('@') != -1 && name.indexOf('=') == -1) {
					SearchResultEntry entry = self[0].searchForEntry(self[0].getBaseDNs().get(0).toString(),
							SearchScope.SUB, Filter.createEqualityFilter("userPrincipalName", name));
					String dn = entry != null ? entry.getDN() : new com.unboundid.ldap.sdk.DN(new com.unboundid.ldap.sdk.RDN(
							"cn", name), self[0].getBaseDNs().get(0)).toString();
					request.setRequest(new SimpleBindRequest(dn, request.getRequest().getPassword().getValue()));
				}
			}
		});
		server = new InMemoryDirectoryServer(config);
		self[0] = server;
		server.add("dn: " + base, "objectClass: top", "objectClass: domain", "dc: " + dcs[0]);
		server.add("dn: " + ou, "objectClass: top", "objectClass: organizationalUnit", "ou: "
				+ ADConfig.getProperty("MISIII"));
		String adminName = admin.substring(0, admin.indexOf('@'));
		String adminPwd = ADConfig.getProperty("EIPADLOGIN");
		// The password is held as a plain userPassword attribute, which the simple bind checks; AD
		// keeps it in unicodePwd, which no search can read back.
		server.add("dn: cn=" + adminName + "," + ou, "objectClass: top", "objectClass: person", "cn: " + adminName,
				"sn: " + adminName, "sAMAccountName: " + adminName, "userPrincipalName: " + admin, "userPassword: "
						+ (adminPwd == null ? "" : adminPwd));
		InputStream in = getClass().getClassLoader().getResourceAsStream(ldif);
		if (in != null) {
			StringBuffer text = new StringBuffer();
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = r.readLine()) != null;) {
				text.append(line.replace("${ou}", ou).replace("${suffix}", suffix)).append("\n");
			}
			r.close();
			LDIFReader reader = new LDIFReader(new BufferedReader(new java.io.StringReader(text.toString())));
			server.importFromLDIF(false, reader);
		}
		server.startListening();
		logger.info("AD directory stand-in listening on " + ADConfig.getProperty("ADSERVER") + ":" + port + ", " + base);
	}

	public void destroy() {
		if (server != null) {
			server.shutDown(true);
		}
	}
}
