package com.taltelin.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.model.MailFilterObj;
import com.taltelin.system.cache.UserEnvCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * POP3 accounts and fetching (setup_pop3_result.jsp, loadpop3.jsp) and filters with their
 * rules, through the pages and the mail store, for user 990711 of client 990 whose mail
 * settings (t_53) point at the GreenMail server on localhost.
 */
public class MailSettingsJobsTest {

	static final int USER = 990711, CLIENT = 990;
	static final String ME = "u990711@localhost", PASS = "pw990711", REMOTE = "far990711@localhost";

	GreenMail mail;
	WebApp app;

	@Before
	public void setUp() throws Exception {
		LicensedState.enter();
		clean();
		storeMailSettings(USER, CLIENT, ME, PASS);
		mail = MailboxJobsTest.startMailServer();
		mail.setUser(ME, ME, PASS);
		mail.setUser(REMOTE, REMOTE, "far");
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT, "mail990711");
	}

	/** The user's mail settings (t_53): the account on the GreenMail server on localhost. */
	static void storeMailSettings(int user, int client, String address, String pass) throws Exception {
		MailEnvObj env = new MailEnvObj();
		env.setUserId(user);
		env.setClientId(client);
		env.setMailId(address);
		env.setMailPass(UserEnvCache.encryptMailPass(pass));
		env.setMailHost("localhost");
		env.setStatus(0);
		MailDescriptors.envCriteria().insertReturningId(env);
	}

	@After
	public void tearDown() throws Exception {
		mail.stop();
		clean();
		LicensedState.clear();
	}

	static void clean() throws Exception {
		for (String t : new String[] { TableNames.mailEnvTable, TableNames.POP3_TABLE, TableNames.POP3_INDEX_TABLE, TableNames.FILTER_TABLE })
			DbFactory.updateWithParams("delete from " + t + " where user_id=?", new Object[] { USER });
		DbFactory.updateWithParams("delete from " + TableNames.FILTER_TABLE + " where client_id=?", new Object[] { CLIENT });
	}

	static Map<String, String> params(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	void deliver(String to, String from, String subject) throws Exception {
		MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
		m.setFrom(new InternetAddress(from));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		m.setSubject(subject);
		m.setText("body of " + subject);
		mail.getManagers().getUserManager().getUserByEmail(to).deliver(m);
	}

	/**
	 * A POP3 account set up on its page is stored for the logged-in user; the fetch page
	 * (loadpop3.jsp) moves the account's new mail into the user's inbox and keeps an index row
	 * per fetched mail (mail_pop3i), so a second fetch brings nothing again.
	 */
	@Test
	public void pop3AccountSetupAndFetch() throws Exception {
		app.post("/mail/setup_pop3_result.jsp", params("action", "add", "ex_server", "127.0.0.1", "ex_port", "110",
				"ex_id", REMOTE, "ex_passwd", "far", "ex_msgdel", "0", "ex_folder", "INBOX"));
		List accounts = MailDaoFactory.createMailStore().listPop3Accounts("" + USER);
		assertEquals(1, accounts.size());
		assertEquals("far", ((com.taltelin.modules.mail.model.MailPop3Obj) accounts.get(0)).getExPasswd());
		deliver(REMOTE, "friend@localhost", "from afar");

		app.get("/mail/loadpop3.jsp");
		app.get("/mail/loadpop3.jsp");
		MailSession s = new MailSession(ME, PASS, "localhost", ServerConfig.tmpDir());
		assertEquals(1, s.getFolder("INBOX").getMessageCount());
		assertEquals("from afar", s.getFolder("INBOX").getMessage(1).getSubject());
		s.closeConnection();
		assertEquals(1, DbFactory.query("select * from " + TableNames.POP3_INDEX_TABLE + " where user_id=" + USER).size());
	}

	/** A user's filter rule (from the store, through UserRuleCache) moves matching mail. */
	@Test
	public void filterRuleMovesMail() throws Exception {
		MailStore store = MailDaoFactory.createMailStore();
		MailFilterObj rule = new MailFilterObj();
		rule.setUserId(USER);
		rule.setClientId(CLIENT);
		rule.setType(2);
		rule.setRlFrom("ads@localhost");
		rule.setAction(1);
		rule.setTargetFolder("junk");
		assertTrue(store.addFilter(rule) > 0);
		new UserRuleCache().refresh(ME);
		assertEquals(1, store.listUserFiltersByMailId(ME).size());

		deliver(ME, "ads@localhost", "buy now");
		deliver(ME, "boss@localhost", "meeting");
		MailSession s = new MailSession(ME, PASS, "localhost", ServerConfig.tmpDir());
		s.createFolder("junk");
		MailFolder inbox = s.getFolder("INBOX");
		assertTrue(inbox.applyFilters(false) >= 1);
		assertEquals(1, s.getFolder("junk").getMessageCount());
		assertEquals("meeting", s.getFolder("INBOX").getMessage(1).getSubject());
		s.closeConnection();
	}

	/** A rule after one that moved mail (and so closed the inbox) still applies in the same pass. */
	@Test
	public void filterRulesAfterAMoveApply() throws Exception {
		MailStore store = MailDaoFactory.createMailStore();
		for (String from : new String[] { "ads@localhost", "promo@localhost" }) {
			MailFilterObj rule = new MailFilterObj();
			rule.setUserId(USER);
			rule.setClientId(CLIENT);
			rule.setType(2);
			rule.setRlFrom(from);
			rule.setAction(1);
			rule.setTargetFolder("junk");
			assertTrue(store.addFilter(rule) > 0);
		}
		new UserRuleCache().refresh(ME);

		deliver(ME, "ads@localhost", "buy now");
		deliver(ME, "promo@localhost", "half price");
		deliver(ME, "boss@localhost", "meeting");
		MailSession s = new MailSession(ME, PASS, "localhost", ServerConfig.tmpDir());
		s.createFolder("junk");
		assertEquals(2, s.getFolder("INBOX").applyFilters(false));
		assertEquals(2, s.getFolder("junk").getMessageCount());
		assertEquals(1, s.getFolder("INBOX").getMessageCount());
		s.closeConnection();
	}

	/** The admin filter page saves a client-wide rule (user 0) that the store lists for the client. */
	@Test
	public void clientFilterPage() throws Exception {
		app.post("/admin/mail/setup_filter_result.jsp", params("action", "save", "rl_subject", "lottery", "ft_action", "3"));
		List rules = MailDaoFactory.createMailStore().listClientFilters(CLIENT);
		assertEquals(1, rules.size());
		MailFilterObj rule = (MailFilterObj) rules.get(0);
		assertEquals("lottery", rule.getRlSubject());
		assertEquals(Integer.valueOf(0), rule.getUserId());
		assertEquals(Integer.valueOf(3), rule.getAction());
	}
}
