package com.taltelin.modules.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The knowledge pages through the program's own servlets and filters, behind the licence check,
 * logged in as user 990501 of client 990 (users 990501, 990502; the client's quotas as the
 * client config page stores them in its description); rows of client 990 are removed before each test.
 */
public class KnowledgePagesTest {

	static final Integer CLIENT = new Integer(990);
	static final int CTN = 990001, USER = 990501, OTHER = 990502;

	WebApp app;
	KnowledgeService km = ServiceFactory.createCacheStore();

	@Before
	public void setUp() throws Exception {
		new KnowledgeJobsTest().clean();
		tearDown();
		DbFactory.updateWithParams("insert into " + TableNames.CLIENT + " (client_id,name,description) values (?,'kldg990','1#10,2#10,3#10,4#10,5#10,6#10')", new Object[] { CLIENT });
		String u = "insert into " + TableNames.userTable + " (user_id,client_id,dept_id,name,login_name,isactive,status) values (?,?,0,?,?,'Y',0)";
		DbFactory.updateWithParams(u, new Object[] { new Integer(USER), CLIENT, "kldg990", "kldg990" });
		DbFactory.updateWithParams(u, new Object[] { new Integer(OTHER), CLIENT, "other990", "other990" });
		LicensedState.enter();
		app = new WebApp();
		LoginSession.login(app, USER, CLIENT.intValue(), "kldg990");
	}

	@After
	public void tearDown() throws Exception {
		LicensedState.clear();
		DbFactory.updateWithParams("delete from " + TableNames.CLIENT + " where client_id=?", new Object[] { CLIENT });
		DbFactory.updateWithParams("delete from " + TableNames.userTable + " where client_id=?", new Object[] { CLIENT });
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
	 * Private knowledge: the owner's item is written within the client's space quota and the page
	 * returns to the cabinet; another user's cabinet is refused, with nothing written.
	 */
	@Test
	public void privateKnowledgeInsert() throws Exception {
		int mine = cabinet(USER), theirs = cabinet(OTHER);
		WebApp.Response r = app.post("/kldg_private/insertpkldg_result.jsp", params("pctn_id", "" + mine, "action_type", "insert", "subject", "todo", "EditorDefault", "x"));
		assertEquals(WebApp.CONTEXT + "/kldg_private/listpkldg.jsp?pctn_id=" + mine, r.redirect);
		assertEquals(1, km.countPrivateKldg(mine, USER, "", ""));
		r = app.post("/kldg_private/insertpkldg_result.jsp", params("pctn_id", "" + theirs, "action_type", "insert", "subject", "todo", "EditorDefault", "x"));
		assertEquals(null, r.redirect);
		assertEquals(0, km.countPrivateKldg(theirs, OTHER, "", ""));
	}

	/**
	 * Inserting a public item within the client's item quota: the row is written, the notice goes
	 * out as a popup memo to the container's users and the page returns to the list. It is edited
	 * with the fields of insertkldg.jsp's form with k_id, then as a new version (versionup), which
	 * keeps one copy of the old text, none in the trash, offered on the item's page.
	 */
	@Test
	public void publicKnowledgeInsertAndVersion() throws Exception {
		KmCtnObj c = KnowledgeJobsTest.ctn(CTN, "handbook", 0);
		c.setAsistant(new Integer(64)); // bit 2: notify the container's users by memo
		km.createCtn(c);
		km.addCtnUser(CTN, OTHER);
		DbFactory.updateWithParams("delete from " + TableNames.chatMemoTable + " where client_id=?", new Object[] { CLIENT });
		WebApp.Response r = app.post("/kldg/insertkldg_result.jsp", params("ctn_id", "" + CTN, "action_type", "insert", "subject", "faq", "EditorDefault", "x"));
		assertEquals(WebApp.CONTEXT + "/kldg/listkldg.jsp?ctn_id=" + CTN + "&key_type=0&key_id=0&status=2", r.redirect);
		assertEquals(1, km.getKldgCount(CLIENT));
		assertEquals(1, KnowledgeJobsTest.n("select count(*) from " + TableNames.chatMemoTable + " where client_id=? and receiver=? and ifpopup=1", CLIENT, new Integer(OTHER)));

		int k = KnowledgeJobsTest.n("select kl_id from " + TableNames.kldgTable + " where client_id=? and title='faq'", CLIENT);
		Map<String, String> edit = params("ctn_id", "" + CTN, "k_id", "" + k, "key_type", "0", "key_id", "0", "action_type", "update", "subject", "faq1",
				"keyword", "help", "expire_year", "", "expire_month", "", "expire_day", "", "EditorDefault", "x1");
		app.post("/kldg/insertkldg_result.jsp", edit);
		assertEquals("faq1", ((KmKldgObj) km.getKnowledge(k)).getTitle());
		assertEquals(1, km.getVersions(k, false).size());
		edit.put("action_type", "versionup");
		edit.put("subject", "faq2");
		app.post("/kldg/insertkldg_result.jsp", edit);
		assertEquals(2, km.getVersions(k, false).size());
		assertEquals(0, KnowledgeJobsTest.n("select count(*) from " + TableNames.kldgTable + " where client_id=? and removed is not null", CLIENT));
		assertEquals("faq2", ((KmKldgObj) km.getKnowledge(k)).getTitle());
		int old = KnowledgeJobsTest.n("select kl_id from " + TableNames.kldgTable + " where origin_id=? and title='faq1' and version=1", new Integer(k));
		String page = app.get("/mypage/kldgview.jsp?ctn_id=" + CTN + "&k_id=" + k).body();
		assertTrue(page, page.contains("<option value='" + old + "' >1"));
	}

	/** Over the client's item quota (2#10) the item is refused: the page goes to the error page and no memo tells of it. */
	@Test
	public void anItemOverTheQuotaIsRefusedWithoutNotice() throws Exception {
		KmCtnObj c = KnowledgeJobsTest.ctn(CTN, "handbook", 0);
		c.setAsistant(new Integer(64));
		km.createCtn(c);
		km.addCtnUser(CTN, OTHER);
		DbFactory.updateWithParams("delete from " + TableNames.chatMemoTable + " where client_id=?", new Object[] { CLIENT });
		for (int i = 0; i < 10; i++)
			DbFactory.updateWithParams("insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,status) values (?,?,?,?,2)",
					new Object[] { new Integer(990110 + i), new Integer(CTN), CLIENT, new Integer(USER) });
		WebApp.Response r = app.post("/kldg/insertkldg_result.jsp", params("ctn_id", "" + CTN, "action_type", "insert", "subject", "faq", "EditorDefault", "x"));
		assertEquals(WebApp.CONTEXT + "/home/home_error.jsp?msg_type=9", r.redirect);
		assertEquals(0, KnowledgeJobsTest.n("select count(*) from " + TableNames.chatMemoTable + " where client_id=?", CLIENT));
	}

	/** ctn_auto.jsp's standard folders 1 and 3 are made as root containers with their names, ids from the container counter. */
	@Test
	public void autoCreateFolders() throws Exception {
		String body = app.post("/admin/kldg/ctn_auto_control.jsp", params("itemlist", "1,3", "section", "5")).body();
		assertTrue(body, body.contains("2: "));
		assertEquals(2, KnowledgeJobsTest.n("select count(*) from " + TableNames.ctnTable + " where client_id=? and parent_id=0 and name in (?,?)", CLIENT,
				KnowledgeService.AUTO_FOLDERS[0], KnowledgeService.AUTO_FOLDERS[2]));
		assertEquals(ValueCache.peekCounter(TableNames.ctnTable), KnowledgeJobsTest.n("select max(ctn_id) from " + TableNames.ctnTable + " where client_id=?", CLIENT));
	}

	/**
	 * Sharing a cabinet on its rights page lets the user named open it; only its owner shares it
	 * there. A cabinet never takes the id of a container, whose rights the same page would show.
	 */
	@Test
	public void privateCabinetSharing() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		int mine = cabinet(USER);
		assertEquals(null, km.getCtnObj(mine));
		WebApp other = new WebApp();
		LoginSession.login(other, OTHER, CLIENT.intValue(), "other990");
		Map<String, String> open = params("pctn_id", "" + mine, "pageNumber", "1");
		assertEquals("", other.post("/kldg_private/listpkldg_result.jsp", open).body().trim());
		other.get("/kldg_private/grp_listforctn.jsp?ctn_id=" + mine + "&status=add&usr_id_list=" + OTHER);
		assertEquals(0, km.getUserRights(mine).size());
		app.post("/kldg_private/grp_listforctn.jsp", params("ctn_id", "" + mine, "status", "add", "usr_id_list", "" + OTHER));
		assertTrue(other.post("/kldg_private/listpkldg_result.jsp", open).body().contains("listpkldg.jsp?pctn_id=" + mine));
	}

	/**
	 * A folder's manager approves and deletes the folder's items on the list's result page; an item of
	 * another folder, posted with the managed folder's id, is left as it was.
	 */
	@Test
	public void managerActsOnTheFolderItemsOnly() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		km.createCtn(KnowledgeJobsTest.ctn(CTN + 1, "policies", 0));
		km.addManager(CTN, USER);
		String k = "insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,status) values (?,?,?,?,1)";
		DbFactory.updateWithParams(k, new Object[] { new Integer(990104), new Integer(CTN), CLIENT, new Integer(OTHER) });
		DbFactory.updateWithParams(k, new Object[] { new Integer(990105), new Integer(CTN + 1), CLIENT, new Integer(OTHER) });
		for (String action : new String[] { "approveKldg", "removemKldg" }) {
			app.post("/kldg/listkldg_result.jsp", params("ctn_id", "" + CTN, "k_id", "990104", "k_action", action));
			app.post("/kldg/listkldg_result.jsp", params("ctn_id", "" + CTN, "k_id", "990105", "k_action", action));
		}
		KmKldgObj mine = (KmKldgObj) km.getKnowledge(990104), theirs = (KmKldgObj) km.getKnowledge(990105);
		assertEquals(new Integer(2), mine.getStatus());
		assertTrue(mine.getRemoved() != null);
		assertEquals(new Integer(1), theirs.getStatus());
		assertEquals(null, theirs.getRemoved());
	}

	/** An item forwarded by mail from its folder fills the compose page; one of another folder, named with that folder, does not. */
	@Test
	public void itemForwardedByMailFromItsFolder() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		km.createCtn(KnowledgeJobsTest.ctn(CTN + 1, "policies", 0));
		String k = "insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,cipher_type,title,content,status) values (?,?,?,?,0,?,'x',2)";
		DbFactory.updateWithParams(k, new Object[] { new Integer(990106), new Integer(CTN), CLIENT, new Integer(OTHER), "faq990106" });
		DbFactory.updateWithParams(k, new Object[] { new Integer(990107), new Integer(CTN + 1), CLIENT, new Integer(OTHER), "faq990107" });
		assertTrue(app.get("/mail/compose.jsp?action=forwardkldg&ctn_id=pub" + CTN + "&kldg_id=990106").body().contains("faq990106"));
		assertTrue(!app.get("/mail/compose.jsp?action=forwardkldg&ctn_id=pub" + CTN + "&kldg_id=990107").body().contains("faq990107"));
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

	/** An item that is not there is refused as one of another container is: the page goes to cop_fail.jsp. */
	@Test
	public void missingItemRefused() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		String to = app.get("/mypage/kldgview.jsp?ctn_id=" + CTN + "&k_id=990199").redirect;
		assertTrue(to, String.valueOf(to).startsWith(WebApp.CONTEXT + "/cop/cop_fail.jsp?"));
	}

	/**
	 * The files insertkldg.jsp keeps in the session (name to saved path) become the item's attachments;
	 * its page links each to down_attatch.jsp with the stored url, and the attachment of the item with that
	 * url, which the download page streams, is the file sent, byte for byte.
	 */
	@Test
	public void itemAttachmentsLinkedForDownload() throws Exception {
		km.createCtn(KnowledgeJobsTest.ctn(CTN, "handbook", 0));
		DbFactory.updateWithParams("delete from " + TableNames.kldgAttatchTable + " where client_id=?", new Object[] { CLIENT });
		File dir = new File(ServerConfig.getKldgAttachRoot(), USER + "_" + System.currentTimeMillis());
		dir.mkdirs();
		Map<String, String> files = new HashMap<String, String>();
		for (String name : new String[] { "a990.txt", "b990.bin" }) {
			File f = new File(dir, name);
			Files.write(f.toPath(), (name + " bytes").getBytes());
			files.put(name, f.getPath());
		}
		app.session.put("attatchFileMap_kldg_cache_", new HashMap<String, String>(files));
		app.post("/kldg/insertkldg_result.jsp", params("ctn_id", "" + CTN, "action_type", "insert", "subject", "files", "EditorDefault", "x"));
		int k = KnowledgeJobsTest.n("select kl_id from " + TableNames.kldgTable + " where client_id=? and title='files'", CLIENT);
		String page = app.get("/mypage/kldgview.jsp?ctn_id=" + CTN + "&k_id=" + k).body();
		List atts = km.getAttachments(k, CLIENT);
		assertEquals(2, atts.size());
		for (String name : files.keySet()) {
			Matcher m = Pattern.compile("down_attatch.jsp\\?kid=" + k + "&ctn_id=" + CTN + "&url=([^\"]*)\">" + name).matcher(page);
			assertTrue(page, m.find());
			KmKldgAttatchObj att = null;
			for (Object a : atts) if (m.group(1).equals(((KmKldgAttatchObj) a).getAttatchUrl())) att = (KmKldgAttatchObj) a;
			assertEquals(name, att.getName());
			assertTrue(Arrays.equals(Files.readAllBytes(new File(files.get(name)).toPath()), Files.readAllBytes(new File(att.getAttatchUrl()).toPath())));
		}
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

	/** The HTML editor's table dialog: its first field (id col) counts the rows, its second (id row) the cells of a row. */
	@Test
	public void tableDialogTakesTheRowsFromItsFirstField() throws Exception {
		String body = app.get("/common/htmlEditor/create_table.jsp").body();
		assertTrue(body, body.contains("<input size=3 id=col value=2>&#215;<input size=3 id=row value=2>")
				&& body.contains("i<eval(col.value)") && body.contains("j<eval(row.value)"));
	}
}
