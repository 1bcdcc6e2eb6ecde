/*
 * Sends one mail described by a MailSenderInfo through JavaMail, as plain text or as HTML. The two
 * public methods only choose the body content type and share one private send. send makes a
 * session from the info's properties and adds a login only when validation is on. It then builds a
 * multipart message, body first and then one part per attachment file, and sends it. Failures
 * after the session is made are logged and returned as false instead of thrown.
 */
package com.torbedex.bpaf.mail;

import java.io.File;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

/**
 * 用JavaMail发送文本或HTML邮件，可带附件；发送成功返回true，失败记日志并返回false。
 */
public class SimpleMailSender {

	private static Logger logger = Logger.getLogger(SimpleMailSender.class);

	public boolean sendTextMail(MailSenderInfo mailInfo) {
		return send(mailInfo, "text/plain;charset=UTF-8");
	}

	public boolean sendHtmlMail(MailSenderInfo mailInfo) {
		return send(mailInfo, "text/html;charset=UTF-8");
	}

	private boolean send(final MailSenderInfo mailInfo, String contentType) {
		Authenticator authenticator = null;
		// The authenticator is only built when validation is on. Otherwise it stays null, matching
		// mail.smtp.auth=false in the properties.
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		// getInstance makes a new session for each mail, so settings from one MailSenderInfo never
		// carry over to the next.
		Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
		try {
			Message message = new MimeMessage(session);
			message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			message.setRecipients(Message.RecipientType.TO,
					InternetAddress.parse(mailInfo.getToAddress().replace(';', ',')));
			// The subject is B-encoded as UTF-8 so that non-ASCII text survives in the header.
			message.setSubject(MimeUtility.encodeText(mailInfo.getSubject(), "UTF-8", "B"));
			message.setSentDate(new Date());

			// The body is always the first part, even when there are no attachments.
			Multipart multipart = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setContent(mailInfo.getContent(), contentType);
			multipart.addBodyPart(body);
			String[] files = mailInfo.getAttachFileNames();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					MimeBodyPart attach = new MimeBodyPart();
					FileDataSource source = new FileDataSource(files[i]);
					attach.setDataHandler(new DataHandler(source));
					// Only the last path part is used as the attachment name, B-encoded as UTF-8.
					// The file content is read while the message is sent, so a missing file makes
					// the send fail and return false.
					attach.setFileName(MimeUtility.encodeText(new File(files[i]).getName(), "UTF-8", "B"));
					multipart.addBodyPart(attach);
				}
			}
			message.setContent(multipart);
			Transport.send(message);
			return true;
		} catch (Exception e) {
			// The full exception is logged along with its message, and the caller only sees false.
			logger.error("send mail failed: " + e.getMessage(), e);
			return false;
		}
	}
}
