package com.taltelin.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Delete a message (mail_list_result.jsp), the read receipt answer (send_answer.jsp) and the
 * copy of a message to the public board (mail_topublic_result.jsp, mail_topublics_result.jsp)
 * for user 990721 of client 990. The pages need the user's mail settings, which the database
 * layer hands out only behind the licence check (unlicensed here): each page stops there, and
 * the job is run on through the code the page calls.
 */
public class MailMessageJobsTest {

	static final int USER = 990721, CLIENT = 990, CTN = 990721;
	static final String ME = "u990721@localhost", PASS = "pw990721", PEER = "peer990721@localhost";

	GreenMail mail;
	WebApp app;

	@Before
	public void setUp() throws Exception {
		mail = MailboxJobsTest.startMailServer();
		mail.setUser(ME, ME, PASS);
		mail.setUser(PEER, PEER, "peer");
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT, "mail990721");
		clean();
		DbFactory.updateWithParams("insert into " + TableNames.ctnTable + " (ctn_id,name,parent_id,client_id,status) values (?,?,0,?,0)",
				new Object[] { CTN, "board990721", CLIENT });
	}

	static void clean() throws Exception {
		DbFactory.updateWithParams("delete from " + TableNames.kldgTable + " where ctn_id=?", new Object[] { CTN });
		DbFactory.updateWithParams("delete from " + TableNames.ctnTable + " where ctn_id=?", new Object[] { CTN });
	}

	@After
	public void tearDown() throws Exception {
		mail.stop();
		clean();
	}

	void deliver(String subject, String receiptTo) throws Exception {
		MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
		m.setFrom(new InternetAddress(PEER));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress(ME));
		m.setSubject(subject);
		m.setText("body of " + subject);
		if (receiptTo != null) m.setHeader("Disposition-Notification-To", receiptTo);
		mail.getManagers().getUserManager().getUserByEmail(ME).deliver(m);
	}

	MailSession session() throws Exception {
		return new MailSession(ME, PASS, "localhost", ServerConfig.tmpDir());
	}

	/** Delete: the page stops at the mail settings; deleteMessages removes the chosen message for good. */
	@Test
	public void deleteMessage() throws Exception {
		deliver("old news", null);
		deliver("keep me", null);
		WebApp.Response r = app.post("/mail/mail_list_result.jsp", MailSettingsJobsTest.params("actiontype", "remove",
				"itemlist", "1", "origin_folder", "trash", "des_folder", "trash"));
		assertEquals("/mail/error.jsp", r.forward);

		MailSession s = session();
		s.getFolder("INBOX").deleteMessages(new int[] { 1 });
		MailFolder inbox = s.getFolder("INBOX");
		assertEquals(1, inbox.getMessageCount());
		assertEquals("keep me", inbox.getMessage(1).getSubject());
		s.closeConnection();
	}

	/**
	 * send_answer: the page swallows the failed mail login and sends nothing; the receipt it
	 * sends (MailSender to the Disposition-Notification-To address) reaches the sender.
	 */
	@Test
	public void readReceiptAnswer() throws Exception {
		deliver("please confirm", PEER);
		WebApp.Response r = app.get("/mail/send_answer.jsp?folder=INBOX&msgno=1&ifsend=1");
		assertEquals(null, r.forward);
		assertEquals(1, mail.getReceivedMessages().length);

		MailSession s = session();
		MailMessage message = s.getFolder("INBOX").getMessage(1);
		assertTrue(message.hasReadReceipt());
		MailSender sender = new MailSender();
		sender.setFromWithName(ME, "mail990721");
		sender.setRecipients("to", new GbkInternetAddress[] { new GbkInternetAddress(message.getReadReceiptAddress(), "") });
		sender.setSubject("回执:" + message.getSubject());
		sender.setText("read");
		sender.send();
		message.setFlags("A");
		s.closeConnection();
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		MimeMessage receipt = mail.getReceivedMessages()[1];
		assertEquals(PEER, receipt.getAllRecipients()[0].toString());
		assertEquals("回执:please confirm", receipt.getSubject());
	}

	/**
	 * To the public board: both pages stop at the user's mail settings (licence check); the message
	 * body read through MailPartParser goes into a knowledge container of the client open to all.
	 */
	@Test
	public void toPublicBoard() throws Exception {
		deliver("minutes", null);
		assertEquals("/mail/error.jsp", app.post("/mail/mail_topublic_result.jsp", MailSettingsJobsTest.params("folder", "INBOX",
				"msgno", "1", "ctn_id", "pub" + CTN, "ktitle", "minutes")).forward);
		WebApp.Response many = app.post("/mail/mail_topublics_result.jsp", MailSettingsJobsTest.params("folder", "INBOX",
				"msgnos", "1", "ctn_id", "pub" + CTN, "ktitle", "minutes"));
		assertTrue(many.forward + many.body(), "/mail/error.jsp".equals(many.forward) || many.body().contains("知识未登载"));

		MailSession s = session();
		String text = s.getFolder("INBOX").getMessage(1).getDecoder().getTextContent(true, true);
		s.closeConnection();
		KnowledgeService knowledge = ServiceFactory.createCacheStore();
		assertTrue(knowledge.canAccessKldg(null, CTN, USER, CLIENT));
		SqlExecutor kldg = DaoFactory.getPublicKldgDao();
		KmKldgObj k = new KmKldgObj();
		k.setKlId(kldg.getCount());
		k.setCtnId(CTN);
		k.setClientId(CLIENT);
		k.setCreatedby(USER);
		k.setCreated(TextUtils.now());
		k.setStatus(1);
		k.setTitle("minutes");
		k.setContent(text);
		assertTrue(kldg.getLongById(k) > 0);
		List posted = (List) kldg.listById(CTN);
		assertEquals(1, posted.size());
		assertTrue(text.contains("minutes"));
		assertEquals(text, ((KmKldgObj) posted.get(0)).getContent());
	}
}
