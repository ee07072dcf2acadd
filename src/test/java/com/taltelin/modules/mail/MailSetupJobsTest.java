package com.taltelin.modules.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.model.MailAliasObj;
import com.taltelin.modules.mail.model.MailContactObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Mail settings of user 990731 of client 990731: basic setup (mail/setup_basic.jsp), the client's
 * signature (admin/mail/setup_basic.jsp), aliases (MailStore) and contact groups (MailDao). The
 * tests begin behind the licence check (LicensedState).
 */
public class MailSetupJobsTest {

	static final int USER = 990731, CLIENT = 990731;

	WebApp app;

	@Before
	public void setUp() throws Exception {
		LicensedState.enter();
		clean();
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT, "mail990731");
	}

	@After
	public void tearDown() throws Exception {
		clean();
		LicensedState.clear();
	}

	static void clean() throws Exception {
		DbFactory.updateWithParams("delete from " + TableNames.mailEnvTable + " where user_id=? or (user_id=0 and client_id=?)", new Object[] { USER, CLIENT });
		DbFactory.updateWithParams("delete from " + TableNames.ALIAS_TABLE + " where client_id=?", new Object[] { CLIENT });
		DbFactory.updateWithParams("delete from " + TableNames.groupTable + " where user_id=?", new Object[] { USER });
		DbFactory.updateWithParams("delete from " + TableNames.groupMemberTable + " where user_id=?", new Object[] { USER });
	}

	static Map env(int userId) throws Exception {
		List rows = DbFactory.queryWithParams("select * from " + TableNames.mailEnvTable + " where user_id=?", new Object[] { userId });
		assertEquals(1, rows.size());
		return (Map) rows.get(0);
	}

	/** Basic setup: the posted options are stored as the user's mail settings (row of t_53). */
	@Test
	public void basicSetup() throws Exception {
		app.post("/mail/setup_basic.jsp", MailSettingsJobsTest.params("NameSet", "manual", "manualname", "Desk 31",
				"returnpath", "back@localhost", "forwardset", "attach", "SaveSent", "1", "mailperpage", "15", "mail_host", "localhost"));
		Map row = env(USER);
		assertEquals("manual", row.get("name_set"));
		assertEquals("Desk 31", row.get("manual_name"));
		assertEquals("attach", row.get("forwardset"));
		assertEquals("15", String.valueOf(row.get("mailperpage")));
		assertEquals("1", String.valueOf(row.get("save_sent")));
	}

	/** Signature: the admin page stores the client's signature (user 0 of the client) and shows it again. */
	@Test
	public void clientSignature() throws Exception {
		app.post("/admin/mail/setup_basic.jsp", MailSettingsJobsTest.params("op", "save", "NameSet", "default", "returnpath", "",
				"withsign", "1", "sign_value", "Regards from 31", "mail_host", "", "mailperpage", "10"));
		Map row = env(0);
		assertEquals(String.valueOf(CLIENT), String.valueOf(row.get("client_id")));
		assertEquals("Regards from 31", row.get("sign"));
		assertEquals("1", String.valueOf(row.get("withsign")));
		String page = app.get("/admin/mail/setup_basic.jsp").body();
		assertTrue(page, page.contains(">Regards from 31</textarea>"));
	}

	/** Aliases: added, listed and deleted for the client. */
	@Test
	public void aliases() throws Exception {
		MailStore store = MailDaoFactory.createMailStore();
		MailAliasObj alias = new MailAliasObj();
		alias.setName("sales990731");
		alias.setDomain("localhost");
		alias.setAliasGoto("u990731@localhost");
		alias.setClientId(CLIENT);
		alias.setGrpId(0);
		int id = store.addAlias(alias);
		assertTrue(id > 0);
		assertTrue(store.hasAlias(CLIENT, "sales990731"));
		List listed = store.listClientAliases(CLIENT);
		assertEquals(1, listed.size());
		assertEquals("u990731@localhost", ((MailAliasObj) listed.get(0)).getAliasGoto());
		assertEquals(1, store.deleteAliases(CLIENT, id));
		assertEquals(0, store.listClientAliases(CLIENT).size());
	}

	/** Groups: a group with a contact as member; compose expands the group to its addresses; the group is deleted. */
	@Test
	public void contactGroups() throws Exception {
		MailDao dao = MailDaoFactory.createMailDao();
		String user = String.valueOf(USER);
		int group = dao.addContactGroup(user, "team31", "the team");
		assertTrue(group > 0);
		MailContactObj contact = new MailContactObj();
		contact.setUserId(USER);
		contact.setName("Ann");
		contact.setEmail("ann990731@localhost");
		int con = dao.addContact(contact);
		assertTrue(con > 0);
		assertEquals(1, dao.addGroupMember(user, "" + group, 1, "" + con));
		assertEquals(Arrays.asList("C" + con), dao.listGroupMembers(user, "" + group));

		String page = app.post("/mail/compose.jsp", MailSettingsJobsTest.params("action", "fromAddress", "entry", "G" + group)).body();
		assertTrue(page, page.contains("ann990731@localhost"));

		assertEquals(1, dao.listContactGroups(user).size());
		assertEquals(1, dao.deleteContactGroup(user, "" + group));
		assertEquals(0, dao.listContactGroups(user).size());
	}
}
