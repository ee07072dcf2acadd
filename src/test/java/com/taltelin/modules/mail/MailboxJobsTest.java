package com.taltelin.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.FileInfo;
import com.taltelin.system.RegisteredHost;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Mailbox, compose and send through the program's own classes against a GreenMail server on
 * localhost's standard ports (SMTP 25, POP3 110, IMAP 143: the ports Mailer, MailSession and a
 * POP3 account name).
 */
public class MailboxJobsTest {

	static final int USER = 990701, CLIENT = 990;
	static final String ME = "u990701@localhost", PASS = "pw990701";

	GreenMail mail;

	@Before
	public void setUp() {
		mail = startMailServer();
		mail.setUser(ME, ME, PASS);
	}

	@After
	public void tearDown() {
		mail.stop();
	}

	static GreenMail startMailServer() {
		GreenMail m = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", "smtp"),
				new ServerSetup(110, "127.0.0.1", "pop3"), new ServerSetup(143, "127.0.0.1", "imap") });
		m.start();
		return m;
	}

	MailSession session() throws Exception {
		return new MailSession(ME, PASS, "localhost", ServerConfig.tmpDir());
	}

	static List<String> names(MailFolder[] folders) {
		List<String> l = new ArrayList<String>();
		for (MailFolder f : folders) l.add(f.getFolderName());
		return l;
	}

	/** Folders: create, rename, delete on the user's IMAP store. */
	@Test
	public void folders() throws Exception {
		MailSession s = session();
		assertTrue(s.createFolder("work"));
		assertTrue(s.renameFolder("work", "jobs"));
		assertTrue(names(s.listAllFolders()).contains("jobs"));
		assertTrue(s.deleteFolder("jobs"));
		assertTrue(!names(s.listAllFolders()).contains("jobs"));
		s.closeConnection();
	}

	/** Compose with an attachment, send over SMTP; read it back with its parts; search; move. */
	@Test
	public void sendReadSearchMove() throws Exception {
		String tmp = "webmail990701.txt";
		File f = new File(ServerConfig.mailDir() + tmp);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write("attached text".getBytes());
		out.close();

		Mailer m = new Mailer("localhost");
		m.setTextSubtype("text");
		m.setFromWithName("boss@localhost", "Boss");
		m.setRecipients("TO", GbkInternetAddress.parseAddresses(ME));
		m.setSubject("quarterly report");
		m.setSentDateNow();
		m.setBody("see the file");
		Map<String, FileInfo> files = new HashMap<String, FileInfo>();
		files.put(tmp, new FileInfo(f.getPath(), "report.txt", "13"));
		m.setAttachments(files);
		m.send();
		sendPlain("lunch");
		assertTrue(mail.waitForIncomingEmail(5000, 2));

		MailSession s = session();
		MailFolder inbox = s.getFolder("INBOX");
		assertEquals(2, inbox.getMessageCount());
		MailMessage msg = inbox.getMessage(1);
		assertEquals("quarterly report", msg.getSubject());
		List<String> parts = new ArrayList<String>();
		for (Enumeration e = msg.getDecoder().getPartInfos(); e.hasMoreElements();)
			parts.add(String.valueOf(((Hashtable) e.nextElement()).values()));
		assertTrue(parts.toString(), parts.toString().contains("report.txt"));
		assertTrue(msg.getDecoder().getTextContent(false, false).contains("see the file"));

		SearchCriteria search = inbox.newSearch();
		search.setSubject("lunch");
		MailMessage[] found = search.executeSearch();
		assertEquals(1, found.length);

		assertTrue(s.createFolder("archive"));
		inbox.moveMessages(new int[] { found[0].getMessageNumber() }, "archive");
		inbox.closeFolder();
		assertEquals(1, s.getFolder("archive").getMessageCount());
		assertEquals(1, s.getFolder("INBOX").getMessageCount());
		s.closeConnection();
	}

	/** The session-cached form (a request and a flag): the first one made on a session opens the user's folders too. */
	@Test
	public void sessionCachedMailSession() throws Exception {
		LicensedState.enter();
		try {
			MailSettingsJobsTest.storeMailSettings(USER, CLIENT, ME, PASS);
			WebApp app = new WebApp();
			LoginSession.login(app, USER, CLIENT, "mail990701");
			MailSession s = new MailSession(app.newRequest("/mail/index.jsp", WebApp.form()), true);
			assertEquals(0, s.getFolder("INBOX").getMessageCount());
			s.closeConnection();
		} finally {
			DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where user_id=?", new Object[] { USER });
			LicensedState.clear();
		}
	}

	/** A body in the charset it names (gb2312) reads as typed, as the message view (mail_view_body.jsp) shows it. */
	@Test
	public void chineseBodyReadsAsTyped() throws Exception {
		javax.mail.internet.MimeMessage m = new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
		m.setFrom(new javax.mail.internet.InternetAddress("cook@localhost"));
		m.setRecipient(javax.mail.Message.RecipientType.TO, new javax.mail.internet.InternetAddress(ME));
		m.setSubject("menu");
		m.setText("午饭 at noon", "gb2312");
		mail.getManagers().getUserManager().getUserByEmail(ME).deliver(m);
		MailSession s = session();
		assertEquals("午饭&nbsp;at&nbsp;noon", s.getFolder("INBOX").getMessage(1).getDecoder("localhost/weboa/mail/mail_stream.jsp").getTextContent(true, true));
		s.closeConnection();
	}

	/** Forward: the received message goes out again attached whole to a new mail. */
	@Test
	public void forward() throws Exception {
		mail.setUser("friend990701@localhost", "friend990701@localhost", "pw");
		sendPlain("minutes");
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MailSession s = session();
		MailMessage original = s.getFolder("INBOX").getMessage(1);

		Mailer m = new Mailer("localhost");
		m.setTextSubtype("text");
		m.setFrom(ME);
		m.setRecipients("TO", GbkInternetAddress.parseAddresses("friend990701@localhost"));
		m.setSubject("Fw: minutes");
		m.setSentDateNow();
		m.setBody("fyi");
		m.setSingleForwardedMessage(original);
		m.send();
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		s.closeConnection();

		javax.mail.internet.MimeMessage fw = mail.getReceivedMessagesForDomain("localhost")[1];
		javax.mail.internet.MimeMultipart mp = (javax.mail.internet.MimeMultipart) fw.getContent();
		boolean attached = false;
		for (int i = 0; i < mp.getCount(); i++)
			attached |= mp.getBodyPart(i).isMimeType("message/rfc822");
		assertTrue(attached);
	}

	/**
	 * Compose and send as the user does: compose.jsp's form posts to sendmail.jsp, whose thread
	 * keeps a copy in the Sent folder (sentbox, made when the user opens it in mail_list.jsp) and
	 * sends the mail.
	 */
	@Test
	public void composeAndSendPage() throws Exception {
		LicensedState.enter();
		try {
			MailSettingsJobsTest.storeMailSettings(USER, CLIENT, ME, PASS);
			mail.setUser("friend990701@localhost", "friend990701@localhost", "pw");
			WebApp app = new WebApp();
			LoginSession.login(app, USER, CLIENT, "mail990701");
			app.get("/mail/mail_list.jsp?folder=sentbox");
			Matcher form = Pattern.compile("sendmail\\.jsp\\?pid=\\d+&pop_id=\\d+").matcher(app.get("/mail/compose.jsp").body());
			assertTrue(form.find());
			app.post("/mail/" + form.group(), MailSettingsJobsTest.params("action", "send", "to", "friend990701@localhost", "cc", "",
					"bcc", "", "subject", "agenda", "EditorDefault", "see <b>you</b>", "savesent", "1", "bgcolor", "", "content_text", "",
					"content_html", "", "content", "", "tsType", "html", "priority", "3", "attach_org_att", "0", "write_action", "",
					"forwardset", "", "folder", "inbox", "attach_msgs", ""));
			assertTrue(mail.waitForIncomingEmail(5000, 1));
			assertEquals("agenda", mail.getReceivedMessages()[0].getSubject());
			MailSession s = session();
			assertEquals("agenda", s.getFolder("sentbox").getMessage(1).getSubject());
			s.closeConnection();
		} finally {
			DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where user_id=?", new Object[] { USER });
			LicensedState.clear();
		}
	}

	/** Sent one by one (sendmail.jsp's ifSplit): each recipient, the Cc one too, gets a single copy. */
	@Test
	public void composeAndSendIndividually() throws Exception {
		LicensedState.enter();
		try {
			MailSettingsJobsTest.storeMailSettings(USER, CLIENT, ME, PASS);
			String[] to = { "ann990701@localhost", "bob990701@localhost", "cc990701@localhost" };
			for (String a : to) mail.setUser(a, a, "pw");
			WebApp app = new WebApp();
			LoginSession.login(app, USER, CLIENT, "mail990701");
			Matcher form = Pattern.compile("sendmail\\.jsp\\?pid=\\d+&pop_id=\\d+").matcher(app.get("/mail/compose.jsp").body());
			assertTrue(form.find());
			app.post("/mail/" + form.group(), MailSettingsJobsTest.params("action", "send", "to", to[0] + "," + to[1], "cc", to[2],
					"bcc", "", "ifSplit", "1", "subject", "agenda", "EditorDefault", "see you", "savesent", "0", "bgcolor", "",
					"content_text", "", "content_html", "", "content", "", "tsType", "html", "priority", "3", "attach_org_att", "0",
					"write_action", "", "forwardset", "", "folder", "inbox", "attach_msgs", ""));
			assertTrue(mail.waitForIncomingEmail(5000, 3));
			assertTrue(!mail.waitForIncomingEmail(2000, 4));
			for (String a : to) assertEquals(a, 1, mail.getReceivedMessagesForDomain(a).length);
		} finally {
			DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where user_id=?", new Object[] { USER });
			LicensedState.clear();
		}
	}

	/**
	 * A visitor's mail from popup_mail.jsp (opened with a user's address fixed read-only) reaches
	 * that user; an address that is no user's nor the site's is not mailed.
	 */
	@Test
	public void guestMailForm() throws Exception {
		String user = "insert into " + TableNames.userTable + " (user_id,client_id,dept_id,name,login_name,isactive,status,mail) values (?,?,0,?,?,'Y',0,?)";
		DbFactory.updateWithParams(user, new Object[] { 990702, CLIENT, "Ann", "ann990702", "ann990702@localhost" });
		LicensedState.enter();
		try {
			RegisteredHost.localhost();
			WebApp app = new WebApp();
			String[] to = { "ann990702@localhost", "stranger990702@elsewhere.example" };
			for (String a : to)
				app.multipart("/popup_mail.jsp?actiontype=send", MailSettingsJobsTest.params("from", "guest990702@localhost", "to", a,
						"subject", "question", "content", "hello"), "FileName", "", new byte[0]);
			assertTrue(mail.waitForIncomingEmail(5000, 1));
			assertTrue(!mail.waitForIncomingEmail(2000, 2));
			assertEquals(1, mail.getReceivedMessagesForDomain(to[0]).length);
		} finally {
			DbFactory.updateWithParams("delete from " + TableNames.userTable + " where user_id=?", new Object[] { 990702 });
			LicensedState.clear();
		}
	}

	void sendPlain(String subject) throws Exception {
		Mailer m = new Mailer("localhost");
		m.setTextSubtype("text");
		m.setFrom("cook@localhost");
		m.setRecipients("TO", GbkInternetAddress.parseAddresses(ME));
		m.setSubject(subject);
		m.setSentDateNow();
		m.setBody("noon");
		m.send();
	}
}
