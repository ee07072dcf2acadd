package com.taltelin.modules.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The knowledge pages written for the compiled handlers: the private list and item form
 * (listpkldg.jsp, insertpkldg.jsp), the container links (ctnlink_list.jsp, ctnlink_edit.jsp) and
 * the container trash and move of admin/kldg/index.jsp (ctn_delete.jsp, ctn_moveform.jsp). Posts
 * carry the fields those pages send; logged in as user 995501 of client 995, whose rows are removed
 * before each test.
 */
public class KnowledgeFormPagesTest {

	static final Integer CLIENT = new Integer(995);
	static final int USER = 995501, CTN_A = 995001, CTN_B = 995002;

	WebApp app;
	KnowledgeService km = ServiceFactory.createCacheStore();

	@Before
	public void setUp() throws Exception {
		tearDown();
		DbFactory.updateWithParams("insert into " + TableNames.CLIENT + " (client_id,name,description) values (?,'kldg995','1#10,2#10,3#10,4#10,5#10,6#10')", new Object[] { CLIENT });
		DbFactory.updateWithParams("insert into " + TableNames.userTable + " (user_id,client_id,dept_id,name,login_name,isactive,status) values (?,?,0,'kldg995','kldg995','Y',0)",
				new Object[] { new Integer(USER), CLIENT });
		LicensedState.enter();
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT.intValue(), "kldg995");
	}

	@After
	public void tearDown() throws Exception {
		LicensedState.clear();
		String[] byClient = { TableNames.CLIENT, TableNames.userTable, TableNames.ctnTable, TableNames.ctnPrivateTable, TableNames.kldgPrivateTable, TableNames.ctnLinkTable };
		for (int i = 0; i < byClient.length; i++) {
			DbFactory.updateWithParams("delete from " + byClient[i] + " where client_id=?", new Object[] { CLIENT });
		}
	}

	/**
	 * An item posted from insertpkldg.jsp is listed in its cabinet as listpkldg.jsp lists it (and found
	 * by its keyword); moved from the list (listpkldg_result.jsp, moveKldg) it is listed in the other
	 * cabinet, where the page returns.
	 */
	@Test
	public void privateItemListedAndMoved() throws Exception {
		// the user's mail cabinets, as the mail folder list makes them
		String cabinets = km.createMailDir(new Integer(USER), CLIENT);
		int from = BitStatus.parseIntField(cabinets, 0), to = BitStatus.parseIntField(cabinets, 1);
		app.post("/kldg_private/insertpkldg_result.jsp", WebApp.form("pctn_id", "" + from, "action_type", "insert", "pk_id", "0",
				"subject", "会议记录", "keyword", "weekly", "EditorDefault", "x", "ifcipher", "0"));
		assertEquals(1, km.countPrivateKldg(from, USER, "", ""));
		KmKldgPrivateObj item = (KmKldgPrivateObj) km.listPrivateKldg(from, USER, "week", KnowledgeService.COL_KEYWORD, 1, 10).get(0);
		assertEquals("会议记录", km.decodeTitle(item.getTitle(), item.getCipherType()));

		String body = app.post("/kldg_private/listpkldg_result.jsp", WebApp.form("pctn_id", "" + from, "k_action", "moveKldg",
				"pk_id", "" + item.getKlId(), "move_pctn_id", "" + to, "search_key", "", "search_term", "", "pageNumber", "1", "itemPerPage", "10")).body();
		assertTrue(body, body.contains("./listpkldg.jsp?pctn_id=" + to + "&"));
		assertEquals(0, km.countPrivateKldg(from, USER, "", ""));
		assertEquals(1, km.countPrivateKldg(to, USER, "", ""));
	}

	/**
	 * A link added from ctnlink_edit.jsp (ctnlink_treat.jsp, insert) is the container the sales
	 * activity list opens (BusinessQuota.getCtnId, as mrpt/sales/doc_list.jsp looks it up); changed,
	 * the lookup follows at once; deleted from ctnlink_list.jsp, it is gone.
	 */
	@Test
	public void containerLinkAdded() throws Exception {
		String body = app.post("/admin/kldg/ctnlink_treat.jsp", WebApp.form("action_type", "insert", "ctn_id", "0", "ctnlink_id", "0",
				"as_id", "0", "lctn_id", "" + CTN_A, "key_id", "0", "key_type", "D", "app_type", "A")).body();
		assertTrue(body, body.contains("url=ctnlink_list.jsp?ctn_id=0"));
		assertEquals(new Integer(CTN_A), BusinessQuota.getCtnId(CLIENT, new Integer(0), new Integer(0), "D", "A"));

		int link = KnowledgeJobsTest.n("select ctnlink_id from " + TableNames.ctnLinkTable + " where client_id=?", CLIENT);
		app.post("/admin/kldg/ctnlink_treat.jsp", WebApp.form("action_type", "update", "ctn_id", "0", "ctnlink_id", "" + link,
				"as_id", "0", "lctn_id", "" + CTN_B, "key_id", "0", "key_type", "D", "app_type", "A"));
		assertEquals(new Integer(CTN_B), BusinessQuota.getCtnId(CLIENT, new Integer(0), new Integer(0), "D", "A"));

		app.post("/admin/kldg/ctnlink_treat.jsp", WebApp.form("action_type", "delete", "ctn_id", "0", "itemlist", "" + link));
		assertEquals(0, KnowledgeJobsTest.n("select count(*) from " + TableNames.ctnLinkTable + " where client_id=?", CLIENT));
	}

	/**
	 * ctn_moveform.jsp moves a container under the one chosen (moveCtnUnder), where index.jsp lists
	 * it; ctn_delete.jsp puts it in the trash (negateParentIds), out of the list, from where it comes
	 * back under the same parent (restoreNegativeParent, as trash_ctn_result.jsp restores it).
	 */
	@Test
	public void containerTrashedAndMoved() throws Exception {
		for (KmCtnObj c : new KmCtnObj[] { KnowledgeJobsTest.ctn(CTN_A, "policies", 0), KnowledgeJobsTest.ctn(CTN_B, "handbook", 0) }) {
			c.setClientId(CLIENT);
			km.createCtn(c);
		}

		assertEquals(1, km.moveCtnUnder(CTN_A, km.getCtnObj(CTN_B)));
		assertTrue(app.get("/admin/kldg/index.jsp?ctn_id=" + CTN_B).body().contains("index.jsp?ctn_id=" + CTN_A + ">policies</a>"));

		assertEquals(1, km.negateParentIds(CTN_A, CLIENT));
		assertEquals(0, km.getContainers(CTN_B, CLIENT).size());
		assertEquals(1, km.restoreNegativeParent(CTN_A, CLIENT));
		assertEquals(new Integer(CTN_B), km.getCtnObj(CTN_A).getParentId());
	}

	/**
	 * index.jsp names each container's owner as text: left and right in a row, and the last one
	 * of an odd count.
	 */
	@Test
	public void ownerNamesShownAsText() throws Exception {
		DbFactory.updateWithParams("insert into " + TableNames.userTable + " (user_id,client_id,dept_id,name,login_name,isactive,status) values (?,?,0,'<b>Ann</b>','ann995','Y',0)",
				new Object[] { new Integer(USER + 1), CLIENT });
		for (KmCtnObj c : new KmCtnObj[] { KnowledgeJobsTest.ctn(CTN_A, "policies", 0), KnowledgeJobsTest.ctn(CTN_B, "handbook", 0), KnowledgeJobsTest.ctn(CTN_B + 1, "forms", 0) }) {
			c.setClientId(CLIENT);
			c.setCreatedby(new Integer(USER + 1));
			km.createCtn(c);
		}

		String body = app.get("/admin/kldg/index.jsp?ctn_id=1").body();
		assertEquals(body, 3, body.split("&lt;b&gt;Ann&lt;/b&gt;", -1).length - 1);
		assertTrue(body, !body.contains("<b>Ann</b>"));
	}
}
