package com.taltelin.modules.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The knowledge pages through the program's own servlets and filters, logged in as user 990501
 * of client 990; rows of client 990 are removed before each test.
 */
public class KnowledgePagesTest {

	static final Integer CLIENT = new Integer(990);
	static final int CTN = 990001, USER = 990501, OTHER = 990502;

	WebApp app;
	KnowledgeService km = ServiceFactory.createCacheStore();

	@Before
	public void setUp() throws Exception {
		new KnowledgeJobsTest().clean();
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT.intValue(), "kldg990");
	}

	static Map<String, String> params(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** Rights by department, group and user set on the admin page land on the container. */
	@Test
	public void rightsPageAddsAndRemoves() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		app.post("/admin/kldg/grp_listforctn.jsp", params("ctn_id", "" + CTN, "status", "add", "dept_id_list", "990601_990602", "usr_id_list", "" + OTHER));
		assertEquals(2, km.getDeptRights(CTN).size());
		assertEquals(1, km.getUserRights(CTN).size());
		app.post("/admin/kldg/grp_listforctn.jsp", params("ctn_id", "" + CTN, "status", "del", "dept_id_list", "990601"));
		assertEquals(1, km.getDeptRights(CTN).size());
	}

	/** The managers page: add two, make one the main manager. */
	@Test
	public void managersPage() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		app.post("/admin/kldg/cm_listforctn.jsp", params("ctn_id", "" + CTN, "status", "add", "usr_id_list", USER + "_" + OTHER));
		app.post("/admin/kldg/cm_listforctn.jsp", params("ctn_id", "" + CTN, "status", "mainadd", "usr_id_list", "" + OTHER));
		assertEquals(2, km.listManagers(CTN).size());
		assertEquals("" + OTHER, km.getMainManagerId(CTN));
	}

	/**
	 * Private knowledge: the owner's post passes the cabinet check and reaches the space limit,
	 * which stays behind the licence check (unlicensed, no user loads: limit 0, error page 8);
	 * another user's cabinet is refused before that, with nothing written.
	 */
	@Test
	public void privateKnowledgeInsert() throws Exception {
		int mine = cabinet(USER), theirs = cabinet(OTHER);
		WebApp.Response r = app.post("/kldg_private/insertpkldg_result.jsp", params("pctn_id", "" + mine, "action_type", "insert", "subject", "todo", "EditorDefault", "x"));
		assertEquals("/home/home_error.jsp?msg_type=8", r.redirect);
		r = app.post("/kldg_private/insertpkldg_result.jsp", params("pctn_id", "" + theirs, "action_type", "insert", "subject", "todo", "EditorDefault", "x"));
		assertEquals(null, r.redirect);
		assertEquals(0, km.countPrivateKldg(theirs, OTHER, "", ""));
	}

	/**
	 * Inserting a public item: the writer passes the container check and the notice goes out as
	 * a popup memo to the container's users; the item itself stays behind the licence check
	 * (unlicensed, no client loads: limit 0, no row written; the page's error redirect (msg_type=9)
	 * is replaced by its closing redirect to the list, as the page is written).
	 */
	@Test
	public void publicKnowledgeInsert() throws Exception {
		KmCtnObj c = KnowledgeJobsTest.ctn(CTN, "handbook", 0);
		c.setAsistant(new Integer(64)); // bit 2: notify the container's users by memo
		km.createCtn(c);
		km.addCtnUser(CTN, OTHER);
		DbFactory.updateWithParams("delete from " + TableNames.chatMemoTable + " where client_id=?", new Object[] { CLIENT });
		WebApp.Response r = app.post("/kldg/insertkldg_result.jsp", params("ctn_id", "" + CTN, "action_type", "insert", "subject", "faq", "EditorDefault", "x"));
		assertEquals("/kldg/listkldg.jsp?ctn_id=" + CTN + "&key_type=0&key_id=0&status=2", r.redirect);
		assertEquals(0, km.getKldgCount(CLIENT));
		assertEquals(1, KnowledgeJobsTest.n("select count(*) from " + TableNames.chatMemoTable + " where client_id=? and receiver=? and ifpopup=1", CLIENT, new Integer(OTHER)));
	}

	/** Viewing an item records the visit and counts the read of a reader who did not write it. */
	@Test
	public void viewRecordsVisit() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		DbFactory.updateWithParams("insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,cipher_type,title,status,read_count) values (990103,?,?,?,0,'faq',2,0)",
				new Object[] { new Integer(CTN), CLIENT, new Integer(OTHER) });
		DbFactory.updateWithParams("delete from km_kldg_visit where kl_id=990103", new Object[0]);
		app.get("/mypage/kldgview.jsp?ctn_id=" + CTN + "&k_id=990103");
		assertEquals(1, KnowledgeJobsTest.n("select count(*) from km_kldg_visit where kl_id=990103 and user_id=?", new Integer(USER)));
		assertEquals(1, KnowledgeJobsTest.n("select read_count from " + TableNames.kldgTable + " where kl_id=990103"));
	}

	int cabinet(int owner) throws Exception {
		KmCtnPrivateObj p = new KmCtnPrivateObj();
		p.setName("notes");
		p.setParentId(new Integer(0));
		p.setUserId(new Integer(owner));
		p.setClientId(CLIENT);
		p.setPctn2ctn(new Integer(0));
		return km.createPrivateCtn(p);
	}

	/** The cabinet tree lists the shared containers under the whole-knowledge node. */
	@Test
	public void cabinetTree() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "tree990", 0));
		String body = app.get("/tree/dtree/addtree.jsp?type=3&parent_id=pub1&last=&target=&detail=").body();
		assertTrue(body, body.contains("NODEID=pub" + CTN));
	}

	/** The search and editor pages render. */
	@Test
	public void searchAndEditorPages() throws Exception {
		assertEquals(200, app.get("/search/index.jsp").status);
		assertTrue(app.get("/common/richeditor/editor.jsp").body().length() > 0);
	}
}
