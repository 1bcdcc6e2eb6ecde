/*
 * Stand-in for the NETCA security library's PKCS#7 signed-data reader used by the UKey login
 * (LogonAction.secuLogin): reads a CMS SignedData with its content attached and checks its
 * signatures, on BouncyCastle's CMS.
 */
package net.netca.jce;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignerDigestMismatchException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;

public class SimplePKCS7SignedData {

	private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

	private final CMSSignedData signed;

	public SimplePKCS7SignedData(InputStream in) throws IOException, CMSException {
		this.signed = new CMSSignedData(in);
	}

	/** Whether there is a signature and each signer's signature holds with its certificate (false where the content was altered). */
	public boolean verify() throws Exception {
		Collection signers = signed.getSignerInfos().getSigners();
		if (signers.isEmpty() || signed.getSignedContent() == null) {
			return false;
		}
		Store certs = signed.getCertificates();
		for (Iterator it = signers.iterator(); it.hasNext();) {
			SignerInformation signer = (SignerInformation) it.next();
			Collection matches = certs.getMatches(signer.getSID());
			if (matches.isEmpty()) {
				return false;
			}
			X509CertificateHolder holder = (X509CertificateHolder) matches.iterator().next();
			try {
				if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(PROVIDER).build(holder))) {
					return false;
				}
			} catch (CMSSignerDigestMismatchException e) {
				return false;
			}
		}
		return true;
	}

	/** The signed content. */
	public byte[] getContent() {
		return (byte[]) signed.getSignedContent().getContent();
	}

	/** The signers' certificates, in the order of the signers. */
	public X509Certificate[] getSignCertificates() throws Exception {
		List list = new ArrayList();
		Store certs = signed.getCertificates();
		JcaX509CertificateConverter conv = new JcaX509CertificateConverter().setProvider(PROVIDER);
		for (Iterator it = signed.getSignerInfos().getSigners().iterator(); it.hasNext();) {
			SignerInformation signer = (SignerInformation) it.next();
			Collection matches = certs.getMatches(signer.getSID());
			if (!matches.isEmpty()) {
				list.add(conv.getCertificate((X509CertificateHolder) matches.iterator().next()));
			}
		}
		return (X509Certificate[]) list.toArray(new X509Certificate[list.size()]);
	}
}
