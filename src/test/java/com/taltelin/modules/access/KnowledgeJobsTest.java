package com.taltelin.modules.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgTplObj;
import com.taltelin.modules.kldg.KmQuestionObj;

/**
 * One test a job of the knowledge base, through ServiceFactory as the pages use it, on MariaDB.
 * Rows of client 990 (ids 99xxxx) are removed before each test.
 */
public class KnowledgeJobsTest {

	static final Integer CLIENT = new Integer(990);
	static final int CTN = 990001, USER = 990501, OTHER = 990502, DEPT = 990601;

	KnowledgeService km = ServiceFactory.createCacheStore();

	static int n(String sql, Object... args) throws Exception {
		List l = DbFactory.queryWithParams(sql, args);
		return Integer.parseInt(((Map) l.get(0)).values().iterator().next().toString());
	}

	@Before
	public void clean() throws Exception {
		String[] byClient = { TableNames.ctnTable, TableNames.kldgTable, TableNames.kldgTplTable, TableNames.kldgPrivateTable, TableNames.ctnPrivateTable,
				TableNames.questionTable, TableNames.logAuthTable };
		for (int i = 0; i < byClient.length; i++) {
			DbFactory.updateWithParams("delete from " + byClient[i] + " where client_id=?", new Object[] { CLIENT });
		}
		DbFactory.updateWithParams("delete from " + TableNames.ctnRightTable + " where ctn_id between 990000 and 999999", new Object[0]);
		DbFactory.updateWithParams("delete from " + TableNames.ctnMgrTable + " where ctn_id between 990000 and 999999", new Object[0]);
		DbFactory.updateWithParams("delete from " + TableNames.kldgRightTable + " where client_id=?", new Object[] { CLIENT });
	}

	static KmCtnObj ctn(int id, String name, int status) {
		KmCtnObj c = new KmCtnObj();
		c.setCtnId(new Integer(id));
		c.setName(name);
		c.setParentId(new Integer(1));
		c.setStatus(new Integer(status));
		c.setAsistant(new Integer(0));
		c.setClientId(CLIENT);
		c.setDeptId(new Integer(0));
		c.setGrpId(new Integer(0));
		return c;
	}

	/** Containers: create, rename, trash and restore; the path runs up to the root, named from the cache or the row. */
	@Test
	public void containerLifecycle() throws Exception {
		KmCtnObj top = ctn(CTN, "manuals", 0);
		top.setParentId(new Integer(0));
		assertEquals(CTN, km.createCtn(top));
		KmCtnObj child = ctn(CTN + 1, "printers", 0);
		child.setParentId(new Integer(CTN));
		km.createCtn(child);
		assertEquals("manuals > printers", km.getContainerPath(CTN + 1));
		// a container the loaded cache does not hold yet (written by another server) is named from its row
		DbFactory.updateWithParams("insert into " + TableNames.ctnTable + " (ctn_id,name,parent_id,client_id) values (?,'toner',?,?)", new Object[] { new Integer(CTN + 2), new Integer(CTN + 1), CLIENT });
		assertEquals("manuals > printers > toner", km.getContainerPath(CTN + 2));
		DbFactory.updateWithParams("delete from " + TableNames.ctnTable + " where ctn_id=?", new Object[] { new Integer(CTN + 2) });
		child.setName("copiers");
		km.updateCtn(child);
		assertEquals("copiers", ((KmCtnObj) km.getCtn(CTN + 1)).getName());

		km.negateParentIds(CTN + 1, CLIENT);
		assertEquals(1, km.getTrashList(10, 1, CLIENT).size());
		assertEquals(1, km.listCtnByClient(CLIENT).size());
		km.restoreNegativeParent(CTN + 1, CLIENT);
		assertEquals(CTN, km.getParentCtnId(CTN + 1));
	}

	/**
	 * Rights by user and department: a container with no rights is open; once a right is set,
	 * only those named (and managers) may read it. With audit of rights (status bit 8) the page's
	 * addRight waits as a request until it is approved; its id is not shared with another request.
	 */
	@Test
	public void rightsAndTheirAudit() throws Exception {
		km.createCtn(ctn(CTN, "open", 0));
		assertTrue(km.canAccessCtnByUserString(CTN, "" + OTHER));
		km.addUserRight(CTN, USER);
		assertTrue(km.canAccessCtnByUserString(CTN, "" + USER));
		assertFalse(km.canAccessCtnByUserString(CTN, "" + OTHER));
		km.addManager(CTN, OTHER);
		assertTrue(km.canAccessCtnByUserString(CTN, "" + OTHER));

		km.createCtn(ctn(CTN + 1, "audited", 1)); // 1 = bit 8, audit of rights
		assertTrue(km.hasRight(CTN + 1, 8));
		km.addRight(CTN + 1, DEPT, "D", USER, CLIENT);
		assertEquals(0, km.getDeptRights(CTN + 1).size());
		List pending = km.listPendingAuth(CLIENT);
		assertEquals(1, pending.size());
		Integer laId = ((com.taltelin.system.model.LogAuthObj) pending.get(0)).getLaId();
		// the ERP's rights requests take their ids from the same counter
		assertEquals(laId.intValue() + 1, com.taltelin.mrpt.cache.ServiceFactory.createCacheQueryDao().addRightLogAuth(CTN, USER, "U", USER, CLIENT));
		// another client's request under the same id stays waiting when this one is approved
		DbFactory.updateWithParams("insert into " + TableNames.logAuthTable + " (la_id,client_id,obj_type,if_treated) values (?,991,'A','N')", new Object[] { laId });
		assertEquals(1, km.approveFolderAuth(laId, CLIENT, new Integer(OTHER)));
		assertEquals(1, n("select count(*) from " + TableNames.logAuthTable + " where la_id=? and client_id=991 and if_treated='N'", laId));
		DbFactory.updateWithParams("delete from " + TableNames.logAuthTable + " where client_id=991", new Object[0]);
		assertEquals(1, km.getDeptRights(CTN + 1).size());
		assertEquals(0, km.listPendingAuth(CLIENT).size());
	}

	/** Managers: one main manager a container. */
	@Test
	public void mainManager() throws Exception {
		km.createCtn(ctn(CTN, "c", 0));
		km.addManager(CTN, USER);
		km.addManager(CTN, OTHER);
		km.setMainManager(CTN, USER);
		km.setMainManager(CTN, OTHER);
		assertEquals("" + OTHER, km.getMainManagerId(CTN));
		assertEquals(2, km.listManagers(CTN).size());
		km.removeManager(CTN, OTHER);
		assertEquals("", km.getMainManagerId(CTN));
	}

	/** Knowledge items: an encrypting container (status bit 3) keeps the text unreadable in the table. */
	@Test
	public void encryptedKnowledgeReadsBack() throws Exception {
		km.createCtn(ctn(CTN, "secret", 32)); // 32 = bit 3
		assertTrue(km.hasOption(CTN, 3));
		KmKldgObj k = new KmKldgObj();
		k.setKlId(new Integer(990101));
		k.setCtnId(new Integer(CTN));
		k.setClientId(CLIENT);
		k.setCreatedby(new Integer(USER));
		k.setCipherType(new Integer(1));
		k.setTitle(km.encrypt("plans", 1));
		DbFactory.updateWithParams("insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,cipher_type,title,status) values (?,?,?,?,?,?,1)",
				new Object[] { k.getKlId(), k.getCtnId(), CLIENT, k.getCreatedby(), k.getCipherType(), k.getTitle() });
		KmKldgObj read = (KmKldgObj) km.getKldg(990101);
		assertFalse("plans".equals(read.getTitle()));
		assertEquals("plans", km.decodeTitle(read.getTitle(), read.getCipherType()));

		km.removeKldg(990101);
		assertEquals(1, km.countKnowledge("", -1, CLIENT.intValue(), "", "", -1, ""));
		km.approveKldg(990101, OTHER);
		assertTrue(km.isKnowledgeApproved(990101));
	}

	/** Read keys of an item: with a user key only that user and the writer may read it. */
	@Test
	public void knowledgeReadKeys() throws Exception {
		DbFactory.updateWithParams("insert into " + TableNames.kldgTable + " (kl_id,ctn_id,client_id,createdby,status) values (990102,?,?,?,2)",
				new Object[] { new Integer(CTN), CLIENT, new Integer(USER) });
		assertTrue(km.canAccessKnowledgeByUser(990102, OTHER, null));
		km.addUserAuth(990102, "990503", CLIENT);
		assertFalse(km.canAccessKnowledgeByUser(990102, OTHER, null));
		assertTrue(km.canAccessKnowledgeByUser(990102, USER, null));
		km.resetAuth(990102, java.util.Arrays.asList(new String[] { "" + OTHER }), "U", CLIENT);
		assertEquals(1, km.listUserAuths(990102, CLIENT).size());
		assertTrue(km.canAccessKnowledgeByUser(990102, OTHER, null));
	}

	/** Templates: listed and counted by client; a deactivated one is not offered for a container. */
	@Test
	public void templatesAreListedByClient() throws Exception {
		KmKldgTplObj t = new KmKldgTplObj();
		t.setName("minutes");
		t.setTitle("Minutes");
		t.setCtnId(new Integer(0));
		t.setClientId(CLIENT);
		t.setIsactive("Y");
		t.setContent("{parent.titlepart}");
		km.insertKnowledgeTpl(t);
		assertEquals(1, km.countTemplates(CLIENT));
		assertEquals(1, km.getTemplates(1, 10, CLIENT).size());
		km.deactivateKnowledgeTpl(t.getKtId().intValue(), CLIENT);
		assertEquals(0, km.listKnowledgeTplByCtn(CTN, CLIENT).size());
	}

	/** Q&A: a question is counted in its container and its read count rises. */
	@Test
	public void questionsAndAnswers() throws Exception {
		KldgDataService qna = ServiceFactory.createDataService();
		int before = qna.countQuestions(CTN);
		qna.insertQuestion(USER, "why?", "because", CTN, CLIENT.intValue());
		assertEquals(before + 1, qna.countQuestions(CTN));
	}

	/** The key device's stand-in finds no key, so the cache map stays empty. */
	@Test
	public void keyDeviceGivesNoMap() {
		assertTrue(CacheMapUtil.loadCtnMap().isEmpty());
	}
}
