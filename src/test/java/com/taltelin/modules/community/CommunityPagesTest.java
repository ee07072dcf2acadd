package com.taltelin.modules.community;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/** The community pages behind login, on rows of client 990 made here. */
public class CommunityPagesTest {

    static final Integer CLIENT = new Integer(990);

    WebApp app;

    @Before
    public void rows() throws Exception {
        new CommunityJobsTest().clean();
        DbFactory.updateWithParams("delete from " + TableNames.boardTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id in (990501,990502)", new Object[0]);
        String user = "insert into " + TableNames.USER + " (user_id,client_id,dept_id,name,login_name,status) values(?,?,0,?,?,0)";
        DbFactory.updateWithParams(user, new Object[]{new Integer(990501), CLIENT, "Sender990", "sender990"});
        DbFactory.updateWithParams(user, new Object[]{new Integer(990502), CLIENT, "Reader990", "reader990"});
        app = new WebApp();
        LoginSession.login(app, 990502, 990, "reader990");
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

    @Test
    public void boardPageAndRecentPostsListTheBulletin() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.boardTable
                + " (board_id,cop_id,client_id,name,type_id,status,member_auth,guest_auth) values(990101,0,?,'board990',0,1,1,1)",
                new Object[]{CLIENT});
        // the board cache loads all boards at once; a single board is reloaded by id, which the
        // licence check answers with nothing on this unlicensed install
        new BoardCache().refreshAllCache();
        BoardBullObj b = new BoardBullObj();
        b.setBoardId(new Integer(990101));
        b.setCopId(new Integer(0));
        b.setClientId(CLIENT);
        b.setParentId(new Integer(0));
        b.setTitle("bulletin990");
        b.setContent("text");
        b.setCreatedby(new Integer(990501));
        b.setReadCnt(new Integer(0));
        CommunityFactory.createCommunityService().insertBulletin(b);

        String body = app.get("/portal/board/pbull_list.jsp?bd_id=990101").body();
        assertTrue(body, body.contains("bulletin990"));
        String recent = app.get("/portal/board/recent_pbull_list.jsp").body();
        assertTrue(recent, recent.contains("bulletin990"));
    }
}
