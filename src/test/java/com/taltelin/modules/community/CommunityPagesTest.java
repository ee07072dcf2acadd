package com.taltelin.modules.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * The community pages behind login, on rows of client 990 made here. The tests begin behind the
 * licence check (LicensedState).
 */
public class CommunityPagesTest {

    static final Integer CLIENT = new Integer(990);

    WebApp app;

    @Before
    public void rows() throws Exception {
        LicensedState.enter();
        new CommunityJobsTest().clean();
        DbFactory.updateWithParams("delete from " + TableNames.boardTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990501,990502)", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,status) values(?,?,0,?,?,0)";
        DbFactory.updateWithParams(user, new Object[]{new Integer(990501), CLIENT, "Sender990", "sender990"});
        DbFactory.updateWithParams(user, new Object[]{new Integer(990502), CLIENT, "Reader990", "reader990"});
        app = new WebApp();
        LoginSession.login(app, 990502, 990, "reader990");
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    @Test
    public void memoBoxListsAReceivedMemo() throws Exception {
        ChatMemoObj memo = new ChatMemoObj();
        memo.setClientId(CLIENT);
        memo.setSender(new Integer(990501));
        memo.setReceiver(new Integer(990502));
        memo.setTitle("memo990");
        memo.setContent("see you");
        CommunityFactory.createCommunityService().insertMemo(memo);

        String body = app.get("/message/ch_memobox.jsp?status=0").body();
        assertTrue(body, body.contains("memo990"));
    }

    /** The board as the view pboard_regi.jsp makes it: insertBoard stores it and loads it into the board cache by id. */
    static Integer board() throws Exception {
        BoardObj board = new BoardObj();
        board.setClientId(CLIENT);
        board.setCopId(new Integer(0));
        board.setTypeId(new Integer(0));
        board.setName("board990");
        board.setSubject("board990");
        board.setCreatedby(new Integer(990501));
        board.setStatus(new Integer(0));
        board.setMemberAuth(new Integer(3));
        board.setGuestAuth(new Integer(1));
        board.setBulletinNum(new Integer(0));
        board.setNewbullNum(new Integer(0));
        assertTrue(CommunityFactory.createCommunityService().insertBoard(board) > 0);
        return board.getBoardId();
    }

    /** A post as pbull_regi.jsp makes it: its name from the form's author field (anonymous), its regist_name (the author the list shows) from the form's regist_name. */
    static int bulletin(Integer boardId) throws Exception {
        BoardBullObj b = new BoardBullObj();
        b.setBoardId(boardId);
        b.setCopId(new Integer(0));
        b.setClientId(CLIENT);
        b.setParentId(new Integer(0));
        b.setTitle("bulletin990");
        b.setContent("text");
        b.setCreatedby(new Integer(990501));
        b.setName("Sender990");
        b.setRegistName("Sender990");
        b.setReadCnt(new Integer(0));
        return CommunityFactory.createCommunityService().insertBulletin(b);
    }

    @Test
    public void boardPageAndRecentPostsListTheBulletin() throws Exception {
        Integer boardId = board();
        bulletin(boardId);
        assertEquals(1, QueryHelper.queryInt("select bulletin_num num from " + TableNames.boardTable + " where board_id=?", new Object[]{boardId}, "num"));
        String body = app.get("/portal/board/pbull_list.jsp?bd_id=" + boardId).body();
        assertTrue(body, body.contains("bulletin990") && body.contains("Sender990"));
        String recent = app.get("/portal/board/recent_pbull_list.jsp").body();
        assertTrue(recent, recent.contains("bulletin990"));
    }

    /** pbull_view.jsp: reading a post counts it; its reply link opens pbull_regi_form.jsp as the answer to it. */
    @Test
    public void aPostIsReadAndAnswered() throws Exception {
        Integer boardId = board();
        int bullId = bulletin(boardId);
        GroupDao dao = CommunityFactory.createCommunityService();
        dao.increaseReadCount(bullId, CLIENT);
        assertEquals(new Integer(1), dao.getBulletin(bullId).getReadCnt());
        String form = app.get("/portal/board/pbull_regi_form.jsp?type=&bd_id=" + boardId + "&bull_id=" + bullId + "&reply=1").body();
        assertTrue(form, form.contains("name=\"op\" value=\"reply\"") && form.contains("回复:bulletin990"));
    }
}
