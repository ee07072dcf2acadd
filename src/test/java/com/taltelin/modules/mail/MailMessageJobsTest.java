package com.taltelin.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Delete a message (mail_list_result.jsp), the read receipt answer (send_answer.jsp) and the
 * copy of a message to the public board (mail_topublic_result.jsp, mail_topublics_result.jsp)
 * for user 990721 of client 990, whose mail settings (t_53) point at the GreenMail server on
 * localhost. The tests begin behind the licence check (LicensedState).
 */
public class MailMessageJobsTest {

	static final int USER = 990721, CLIENT = 990, CTN = 990721;
	static final String ME = "u990721@localhost", PASS = "pw990721", PEER = "peer990721@localhost";

	GreenMail mail;
	WebApp app;

	@Before
	public void setUp() throws Exception {
		LicensedState.enter();
		clean();
		MailSettingsJobsTest.storeMailSettings(USER, CLIENT, ME, PASS);
		mail = MailboxJobsTest.startMailServer();
		mail.setUser(ME, ME, PASS);
		mail.setUser(PEER, PEER, "peer");
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT, "mail990721");
		// a knowledge container (ctn_type 100: the 知识 box of the container form) of the client
		DbFactory.updateWithParams("insert into " + TableNames.ctnTable + " (ctn_id,name,ctn_type,parent_id,client_id,status) values (?,?,100,0,?,0)",
				new Object[] { CTN, "board990721", CLIENT });
	}

	static void clean() throws Exception {
		DbFactory.updateWithParams("delete from " + TableNames.kldgAttatchTable + " where kl_id in (select kl_id from " + TableNames.kldgTable + " where ctn_id=?)", new Object[] { CTN });
		DbFactory.updateWithParams("delete from " + TableNames.kldgTable + " where ctn_id=?", new Object[] { CTN });
		DbFactory.updateWithParams("delete from " + TableNames.ctnTable + " where ctn_id=?", new Object[] { CTN });
		DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where user_id=?", new Object[] { USER });
	}

	@After
	public void tearDown() throws Exception {
		mail.stop();
		clean();
		LicensedState.clear();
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

	/** Delete from the inbox list moves the chosen message to the trash; deleting it there removes it for good. */
	@Test
	public void deleteMessage() throws Exception {
		deliver("old news", null);
		deliver("keep me", null);
		app.post("/mail/mail_list_result.jsp", MailSettingsJobsTest.params("actiontype", "remove", "pageNumber", "1", "itemPerPage", "10",
				"itemlist", "1", "origin_folder", "inbox", "folder", "inbox", "des_folder", "trash", "ifsearch", "0", "op", ""));
		MailSession s = session();
		assertEquals(1, s.getFolder("INBOX").getMessageCount());
		assertEquals("keep me", s.getFolder("INBOX").getMessage(1).getSubject());
		assertEquals("old news", s.getFolder("trash").getMessage(1).getSubject());
		s.closeConnection();

		app.post("/mail/mail_list_result.jsp", MailSettingsJobsTest.params("actiontype", "remove", "pageNumber", "1", "itemPerPage", "10",
				"itemlist", "1", "origin_folder", "trash", "folder", "trash", "des_folder", "trash", "ifsearch", "0", "op", ""));
		s = session();
		assertEquals(0, s.getFolder("trash").getMessageCount());
		s.closeConnection();
	}

	/** send_answer (posted by mail_view.jsp's frm_parse): the receipt goes to the Disposition-Notification-To address. */
	@Test
	public void readReceiptAnswer() throws Exception {
		deliver("please confirm", PEER);
		app.post("/mail/send_answer.jsp", MailSettingsJobsTest.params("folder", "inbox", "msgno", "1", "ifsend", "1"));
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		MimeMessage receipt = mail.getReceivedMessages()[1];
		assertEquals(PEER, receipt.getAllRecipients()[0].toString());
		assertEquals("回执:please confirm", receipt.getSubject());
	}

	/**
	 * To the public board: each page (mail_topublic.jsp, mail_topublics.jsp post to them) puts
	 * the message body into the knowledge container named pubN.
	 */
	@Test
	public void toPublicBoard() throws Exception {
		deliver("minutes", null);
		String one = app.post("/mail/mail_topublic_result.jsp", MailSettingsJobsTest.params("folder", "inbox",
				"msgno", "1", "ctn_id", "pub" + CTN, "ktitle", "minutes", "keyword", "")).body();
		assertTrue(one, one.contains("知识已登载"));
		String many = app.post("/mail/mail_topublics_result.jsp", MailSettingsJobsTest.params("folder", "inbox",
				"msgnos", "1", "ctn_id", "pub" + CTN, "keyword", "")).body();
		assertTrue(many, many.contains("知识已登载"));

		List posted = (List) DaoFactory.getPublicKldgDao().listByForeignKey(CTN);
		assertEquals(2, posted.size());
		// the body as the message view shows it (MailPartParser.getTextContent: text as HTML)
		for (Object k : posted) {
			assertTrue(((KmKldgObj) k).getContent(), ((KmKldgObj) k).getContent().contains("body&nbsp;of&nbsp;minutes"));
		}
	}

	/** The keyword typed on each page (a GBK form) is stored as typed. */
	@Test
	public void toPublicBoardKeepsTheKeyword() throws Exception {
		deliver("minutes", null);
		app.post("/mail/mail_topublic_result.jsp", MailSettingsJobsTest.params("folder", "inbox",
				"msgno", "1", "ctn_id", "pub" + CTN, "ktitle", "minutes", "keyword", "会议"));
		app.post("/mail/mail_topublics_result.jsp", MailSettingsJobsTest.params("folder", "inbox",
				"msgnos", "1", "ctn_id", "pub" + CTN, "keyword", "会议"));

		List posted = (List) DaoFactory.getPublicKldgDao().listByForeignKey(CTN);
		assertEquals(2, posted.size());
		for (Object k : posted) assertEquals("会议", ((KmKldgObj) k).getKeyword());
	}

	/** A message whose title the knowledge row can't hold (255 characters) is reported as not posted. */
	@Test
	public void toPublicBoardReportsAFailedSave() throws Exception {
		deliver("minutes ".repeat(30), null);
		String many = app.post("/mail/mail_topublics_result.jsp", MailSettingsJobsTest.params("folder", "inbox",
				"msgnos", "1", "ctn_id", "pub" + CTN, "keyword", "")).body();
		assertTrue(many, many.contains("知识未登载"));
	}

	/**
	 * A message with an attachment moved to the board by each page: the item's attachment is listed
	 * on its page with the file's name and size, and its stored file is the attachment, byte for byte.
	 */
	@Test
	public void toPublicBoardWithAttachment() throws Exception {
		byte[] data = "notes of the meeting990".getBytes();
		MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
		m.setFrom(new InternetAddress(PEER));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress(ME));
		m.setSubject("report");
		MimeBodyPart text = new MimeBodyPart(), file = new MimeBodyPart();
		text.setText("body of report");
		file.setText(new String(data));
		file.setFileName("notes990.txt");
		MimeMultipart parts = new MimeMultipart();
		parts.addBodyPart(text);
		parts.addBodyPart(file);
		m.setContent(parts);
		mail.getManagers().getUserManager().getUserByEmail(ME).deliver(m);
		app.post("/mail/mail_topublic_result.jsp", MailSettingsJobsTest.params("folder", "inbox", "msgno", "1", "ctn_id", "pub" + CTN, "ktitle", "report", "keyword", ""));
		app.post("/mail/mail_topublics_result.jsp", MailSettingsJobsTest.params("folder", "inbox", "msgnos", "1", "ctn_id", "pub" + CTN, "keyword", ""));

		List posted = (List) DaoFactory.getPublicKldgDao().listByForeignKey(CTN);
		assertEquals(2, posted.size());
		for (Object k : posted) {
			int kl = ((KmKldgObj) k).getKlId().intValue();
			List atts = ServiceFactory.createCacheStore().getAttachments(kl, new Integer(CLIENT));
			assertEquals(1, atts.size());
			KmKldgAttatchObj att = (KmKldgAttatchObj) atts.get(0);
			String page = app.get("/mypage/kldgview.jsp?ctn_id=" + CTN + "&k_id=" + kl).body();
			assertTrue(page, page.contains("&url=" + att.getAttatchUrl() + "\">notes990.txt(&nbsp;" + data.length + "B&nbsp;)"));
			assertTrue(Arrays.equals(data, Files.readAllBytes(new File(att.getAttatchUrl()).toPath())));
		}
	}
}
