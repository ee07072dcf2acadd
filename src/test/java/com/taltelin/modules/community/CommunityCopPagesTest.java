package com.taltelin.modules.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.WebApp;

/**
 * The community (cop) and board pages behind login, on rows of client 990 made here. Reader990
 * (990502) is logged in; cop990 (990001) of department 990301 is Sender990's (990501). The tests
 * begin behind the licence check (LicensedState); the caches are loaded as the program's start
 * loads them (SystemCache.initialize).
 */
public class CommunityCopPagesTest {

    static final Integer CLIENT = CommunityJobsTest.CLIENT;

    WebApp app;

    @Before
    public void rows() throws Exception {
        LicensedState.enter();
        CommunityPagesTest pages = new CommunityPagesTest();
        pages.rows();
        app = pages.app;
        // login.jsp marks the session as opened from the frame login
        app.session.put("sesFromFrameLogin", new Integer(1));
        // the user cache loads the active users
        DbFactory.update("update " + TableNames.USER + " set isactive='Y' where user_id in (990501,990502)");
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where client_id=? and tree_id in (5,6,10)", new Object[]{CLIENT});
        cop(990001, "cop990", 990301);
        new SystemCache().initialize();
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    static void cop(int id, String name, int deptId) throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.copTable
                + " (cop_id,client_id,name,type,status,open,auto_enter,createdby,dept_id,grp_id,recommend,isactive,created)"
                + " values(?,?,?,0,1,1,0,990501,?,0,1,1,now())", new Object[]{new Integer(id), CLIENT, name, new Integer(deptId)});
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    static int count(String sql, Object... args) throws Exception {
        return QueryHelper.queryInt("select count(*) num from " + sql, args.length == 0 ? null : args, "num");
    }

    /** Community types: insert adds a node of the cop type tree (6) for the client. */
    @Test
    public void addingACommunityType() throws Exception {
        app.post("/admin/cop/coptypemrg.jsp", params("action", "insert", "typeName", "type990", "copType", "0"));
        assertEquals(1, count(TableNames.treeNodeTable + " where tree_id=6 and client_id=? and name='type990'", CLIENT));
    }

    /** Renaming a community type changes its node's name. */
    @Test
    public void renamingACommunityType() throws Exception {
        node(6, 990203, "type990");
        String body = app.post("/admin/cop/coptypemrg_edit.jsp", params("action", "update", "typeName", "renamed990", "copType", "990203")).body();
        assertTrue(body, !body.contains("修改社群分类失败"));
        assertEquals(1, count(TableNames.treeNodeTable + " where tree_id=6 and node_id=990203 and name='renamed990'"));
    }

    /**
     * Chinese text in a form: the page reads its GBK bytes undecoded and turns them into GBK
     * itself (isoToGbk); the type is stored and shown as typed.
     */
    @Test
    public void aChineseCommunityTypeIsStoredAndShownAsTyped() throws Exception {
        app.post("/admin/cop/coptypemrg.jsp", params("action", "insert", "typeName", "类型12", "copType", "0"));
        Map row = QueryHelper.queryMap("select node_id from " + TableNames.treeNodeTable + " where tree_id=6 and client_id=? and name=?", new Object[]{CLIENT, "类型12"});
        String body = app.get("/admin/cop/coptypemrg_edit.jsp?node=TS" + row.get("node_id")).body();
        assertTrue(body, body.contains("name=\"typeName\" value=\"类型12\""));
    }

    static void node(int treeId, int nodeId, String name) throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.treeNodeTable + " (tree_id,node_id,parent_id,client_id,name,isactive)"
                + " values(?,?,0,?,?,'Y')", new Object[]{new Integer(treeId), new Integer(nodeId), CLIENT, name});
    }

    /** A department community is named after its department, not after a node of another tree with the same id. */
    @Test
    public void departmentCommunityIsNamedAfterItsDepartment() throws Exception {
        node(6, 990303, "type990");
        node(10, 990303, "dept990");
        app.post("/admin/cop/deptcop_result.jsp", params("cop_open", "1", "usercode", "990502", "deptcode", "990303"));
        assertEquals(1, count(TableNames.copTable + " where dept_id=990303 and name='dept990'"));
    }

    /** Searching the community list by name lists the matching communities only. */
    @Test
    public void searchingCommunitiesByName() throws Exception {
        cop(990002, "other990", 0);
        String body = app.get("/cop/user_cop_list.jsp?searchKey=cop_name&searchTerm=cop990").body();
        assertTrue(body, body.contains("cop990") && !body.contains("other990"));
    }

    /** A department community: created with its creator as sub-sysop member, found by its department, made once. */
    @Test
    public void creatingADepartmentCommunity() throws Exception {
        Map<String, String> p = params("cop_open", "1", "usercode", "990502", "deptcode", "990302");
        String body = app.post("/admin/cop/deptcop_result.jsp", p).body();
        Map row = QueryHelper.queryMap("select cop_id from " + TableNames.copTable + " where client_id=? and dept_id=990302", new Object[]{CLIENT});
        String copId = String.valueOf(row.get("cop_id"));
        assertEquals(1, count(TableNames.copMemberTable + " where cop_id=? and user_id=990502 and sub_sysop=1 and status=1", new Integer(copId)));

        assertEquals(WebApp.CONTEXT + "/cop/user_cop_home.jsp?cop_id=" + copId, app.get("/cop/dept_cop_home.jsp?dept_id=990302").redirect);
        body = app.post("/admin/cop/deptcop_result.jsp", p).body();
        assertTrue(body, body.contains("部门社群已存在"));
    }

    /** Join request: a cop without auto enter records a waiting member and tells its creator by memo. */
    @Test
    public void requestingMembership() throws Exception {
        String body = app.post("/cop/user_regist_cop_result.jsp", params("cop_id", "990001", "comment", "pls")).body();
        assertTrue(body, body.contains("申请加入已成功"));
        assertEquals(1, count(TableNames.copMemberTable + " where cop_id=990001 and user_id=990502 and status=0"));
        assertEquals(1, CommunityFactory.createCommunityService().countMemos("990501", 0, CLIENT));

        body = app.post("/cop/user_regist_cop_result.jsp", params("cop_id", "990001")).body();
        assertTrue(body, body.contains("你已申请加入"));
    }

    /** The user becomes a member (status 1) of cop990. */
    static void member(int userId) {
        CopMemberObj m = new CopMemberObj();
        m.setCopId(new Integer(990001));
        m.setUserId(new Integer(userId));
        m.setClientId(CLIENT);
        m.setStatus(new Integer(1));
        m.setSubSysop(new Integer(0));
        CommunityFactory.createOperations().insertMember(m);
    }

    /** Member management lists the cop's members. */
    @Test
    public void listingMembers() throws Exception {
        member(990501);
        String body = app.get("/cop/copm_membermrg_list.jsp?cop_id=990001").body();
        assertTrue(body, body.contains("Sender990"));
    }

    /** Recommend order: update numbers the recommended cops in the given order. */
    @Test
    public void orderingRecommendedCops() throws Exception {
        cop(990002, "cop990b", 0);
        String body = app.post("/admin/cop/recommend_order.jsp", params("action", "update", "itemlist", "990002,990001")).body();
        assertTrue(body, body.contains("已成功"));
        assertEquals(1, count(TableNames.copTable + " where cop_id=990002 and recommend=2"));
        assertEquals(1, count(TableNames.copTable + " where cop_id=990001 and recommend=1"));
    }

    /** The community home pages: the cop's own, and the one of the site whose department is the cop. */
    @Test
    public void communityHomePages() throws Exception {
        String body = app.get("/cop/user_cop_home.jsp?cop_id=990001").body();
        assertTrue(body, body.contains("cop990"));

        // the site of host localhost names the cop; another test's localhost site is set aside meanwhile
        DbFactory.update("update " + TableNames.webSiteTable + " set domain='localhost-990' where domain='localhost'");
        DbFactory.updateWithParams("insert into " + TableNames.webSiteTable
                + " (vhost_id,domain,client_id,dept_id,isactive,template_type) values(990001,'localhost',?,990001,'Y','E')", new Object[]{CLIENT});
        try {
            new SystemCache().reloadWebsites();
            body = app.get("/home/user_cop_home.jsp").body();
            assertTrue(body, body.contains("cop990"));
        } finally {
            DbFactory.update("delete from " + TableNames.webSiteTable + " where vhost_id=990001");
            DbFactory.update("update " + TableNames.webSiteTable + " set domain='localhost' where domain='localhost-990'");
            new SystemCache().reloadWebsites();
        }
    }

    /** Board types: the board form names the type node it is opened under. */
    @Test
    public void boardFormNamesItsType() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.treeNodeTable
                + " (tree_id,node_id,parent_id,client_id,name,isactive) values(5,990201,0,?,'btype990','Y')", new Object[]{CLIENT});
        String body = app.get("/admin/board/pboard_regi_form.jsp?type_id=990201").body();
        assertTrue(body, body.contains("btype990"));
    }

    /** bull_list.jsp: a community board lists its own posts; a post's link opens it in bull_write.jsp for a member. */
    @Test
    public void listingACommunityBoard() throws Exception {
        Integer board = CommunityPagesTest.board();
        int bullId = CommunityPagesTest.bulletin(board);
        CommunityPagesTest.bulletin(new Integer(990602));
        List list = CommunityFactory.createCommunityService().listBulletinsByBoard(board.intValue(), CLIENT);
        assertEquals(1, list.size());
        assertEquals(bullId, ((BoardBullObj) list.get(0)).getBullId().intValue());
        member(990502);
        String body = app.get("/cop/bull_write.jsp?copid=990001&boardid=" + board + "&bullid=" + bullId).body();
        assertTrue(body, body.contains("value=\"bulletin990\""));
    }

    /** confer_listview.jsp lists the client's meeting records, each with the box confer_del.jsp deletes it by. */
    @Test
    public void listingAndDeletingAConferenceRecord() throws Exception {
        ChatRecordObj rec = new ChatRecordObj();
        rec.setClientId(CLIENT);
        rec.setRoomId(new Integer(990701));
        rec.setRoomName("room990");
        rec.setCreatedby(new Integer(990501));
        rec.setContent("hi all");
        ChatRecordCache cache = new ChatRecordCache();
        cache.addRecord(rec);
        cache.saveRoomRecords(new Integer(990701));
        String body = app.get("/conference/confer_listview.jsp").body();
        assertTrue(body, body.contains("<input type=checkbox confer_id='" + rec.getRecId() + "'") && body.contains("room990")
                && body.contains("会议录总数: <b>1</b>"));
        // a page past the records lists none
        body = app.get("/conference/confer_listview.jsp?page_num=2").body();
        assertTrue(body, !body.contains("confer_id='" + rec.getRecId()) && body.contains("会议录总数: <b>1</b>"));

        // confer_del.jsp?record_id=ID* deletes the ticked record of the client
        assertEquals(1, CommunityFactory.createRecordService().deleteRecord(rec.getRecId().intValue(), CLIENT.intValue()));
        body = app.get("/conference/confer_listview.jsp").body();
        assertTrue(body, body.contains("会议录总数: <b>0</b>"));
    }

    /**
     * A user's community request: user_request_cop.jsp takes its type from the picker, which lists
     * the client's community types; the request waits (status -1), and copmrg_view.jsp's deny deletes it;
     * a later action on it tells that it is deleted.
     */
    @Test
    public void aCommunityRequestIsDenied() throws Exception {
        node(6, 990204, "type990");
        assertTrue(app.get("/cop/user_request_cop.jsp").body().contains("/cop/coptype_treeindex.jsp"));
        GroupDao dao = CommunityFactory.createCommunityService();
        assertEquals("type990", ((TreeNodeObj) dao.listCopTreeChildren(0, CLIENT).get(0)).getName());
        cop(990003, "asked990", 0);
        DbFactory.update("update " + TableNames.copTable + " set status=-1, type=990204 where cop_id=990003");

        String msg = dao.processCopAction(990003, "990501", "doDeny", CLIENT,
                app.newRequest("/admin/cop/copmrg_view.jsp", params("cop_id", "990003", "action", "doDeny")));
        assertEquals("asked990" + CommunityMessages.message34, msg);
        assertEquals(0, count(TableNames.copTable + " where cop_id=990003"));
        // a second deny, as from a page opened before the first, finds the community gone
        assertEquals("社群已删除", dao.processCopAction(990003, "990501", "doDeny", CLIENT,
                app.newRequest("/admin/cop/copmrg_view.jsp", params("cop_id", "990003", "action", "doDeny"))));
    }

    /**
     * copm_chatt.jsp: the subject's length check counts a Chinese character as two bytes, and a
     * subject that the check refuses is not submitted.
     */
    @Test
    public void chatRoomSubjectCheckTakesChineseAndStopsARefusedSubject() throws Exception {
        String body = app.get("/cop/copm_chatt.jsp?cop_id=990001").body();
        assertTrue(body, body.contains("if((key_num < \"2000\") || (key_num > \"FFEF\"))")
                && body.contains("if (len == null) {"));
    }

    /** bull_write.jsp sends one who may not write to the board to cop_fail.jsp with the link back to the board. */
    @Test
    public void aNonMemberIsSentBackToTheBoard() throws Exception {
        Integer board = CommunityPagesTest.board();
        String to = app.get("/cop/bull_write.jsp?copid=990001&boardid=" + board).redirect;
        assertTrue(to, to.endsWith("/cop/bull_list.jsp?copid=990001&boardid=" + board));
    }
}
