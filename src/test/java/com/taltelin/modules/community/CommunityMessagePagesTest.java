package com.taltelin.modules.community;

import static com.taltelin.modules.community.CommunityCopPagesTest.count;
import static com.taltelin.modules.community.CommunityCopPagesTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.timer.ChatMemoNotifyTask;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.WebApp;

/**
 * The chat room, memo and SMS pages behind login, and the chat-memo notice timer, on rows of
 * client 990 made here (see CommunityCopPagesTest: Reader990 990502 is logged in).
 */
public class CommunityMessagePagesTest {

    static final Integer CLIENT = CommunityJobsTest.CLIENT;

    WebApp app;

    @Before
    public void rows() throws Exception {
        CommunityCopPagesTest cop = new CommunityCopPagesTest();
        cop.rows();
        app = cop.app;
        DbFactory.updateWithParams("delete from " + TableNames.treeNodeTable + " where client_id=? and tree_id=7", new Object[]{CLIENT});
        DbFactory.update("delete from m_41 where queue_id=990901");
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    static ChatMemoObj memo(String title) {
        ChatMemoObj memo = new ChatMemoObj();
        memo.setClientId(CLIENT);
        memo.setSender(new Integer(990501));
        memo.setReceiver(new Integer(990502));
        memo.setTitle(title);
        memo.setContent("see you");
        return memo;
    }

    static ChatRoomObj roomBean(String name) {
        ChatRoomObj room = new ChatRoomObj();
        room.setClientId(CLIENT);
        room.setChannelId(new Integer(990401));
        room.setCopId(new Integer(0));
        room.setGrpId(new Integer(0));
        room.setName(name);
        room.setCreatedby(new Integer(990502));
        room.setStatus(new Integer(0));
        room.setMaxUser(new Integer(10));
        return room;
    }

    int room(String name) throws Exception {
        return CommunityFactory.createRecordService().addRoom(roomBean(name));
    }

    /** Registering a room: the form offers the client's channels (tree 7). */
    @Test
    public void roomFormOffersTheChannels() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.treeNodeTable
                + " (tree_id,node_id,parent_id,client_id,name,isactive) values(7,990401,0,?,'chan990','Y')", new Object[]{CLIENT});
        String body = app.get("/conference/ch_room_regiview.jsp").body();
        assertTrue(body, body.contains("chan990"));
    }

    /** The form's room type radios (status_sel) enable and disable only controls the form shows, none that stands in an HTML comment. */
    @Test
    public void roomTypeRadiosTouchOnlyShownControls() throws Exception {
        String body = app.get("/conference/ch_room_regiview.jsp").body();
        String shown = body.replaceAll("(?s)<!--.*?-->", "");
        Matcher m = Pattern.compile("(?m)^\\s*document\\.room_make\\.(\\w+)(\\[\\d\\])?\\.disabled").matcher(body);
        while (m.find()) {
            assertTrue(m.group(1), shown.contains("name=" + m.group(1)));
        }
    }

    /** The room list of a channel shows its rooms. */
    @Test
    public void roomListShowsTheChannelsRooms() throws Exception {
        room("room990");
        String body = app.get("/conference/ch_room_listview.jsp?channel=990401").body();
        assertTrue(body, body.contains("room990"));
    }

    /** The room list of a channel with more rooms than a page of 10 holds shows its first room on page 2. */
    @Test
    public void roomListPagesThroughTheChannelsRooms() throws Exception {
        int first = room("room990");
        for (int i = 0; i < 10; i++) room("room990");
        String body = app.get("/conference/ch_room_listview.jsp?channel=990401&page_num=2").body();
        assertTrue(body, body.contains("]['room_num'] = '" + first + "'"));
    }

    /** The room list's search form (category 1 room name, 2 subject) lists the channel's rooms that hold the word. */
    @Test
    public void roomSearchListsTheMatchingRooms() throws Exception {
        room("room990");
        room("other990");
        String body = app.post("/conference/ch_room_listview.jsp?channel=990401&page_num=1", params("category", "1", "search_word", "room9")).body();
        assertTrue(body, body.contains("room990") && !body.contains("other990"));
    }

    /** Changing a room renames it; finishing closes the room. */
    @Test
    public void changingAndFinishingARoom() throws Exception {
        int id = room("room990");
        Map<String, String> p = params("room_num", String.valueOf(id), "name", "renamed990", "subject", "s",
                "room_channel", "990401", "passwd", "", "max_user", "5");
        String body = app.post("/conference/ch_room_change.jsp", p).body();
        assertTrue(body, body.contains("房间信息已正常修改"));
        assertEquals(1, count(TableNames.chatRoomTable + " where name='renamed990'"));

        p.put("op", "finish");
        body = app.post("/conference/ch_room_change.jsp", p).body();
        assertTrue(body, body.contains("会议已结束"));
        assertTrue(CommunityFactory.createRecordService().isRoomClosed(id, CLIENT.intValue()));
    }

    /** Another owner's room is neither changed nor finished. */
    @Test
    public void anotherOwnersRoomIsNotChanged() throws Exception {
        int id = oneToOne("990502");
        Map<String, String> p = params("room_num", String.valueOf(id), "name", "renamed990", "subject", "s",
                "room_channel", "990401", "passwd", "", "max_user", "5");
        String body = app.post("/conference/ch_room_change.jsp", p).body();
        assertTrue(body, body.contains("房间信息修改失败"));
        p.put("op", "finish");
        app.post("/conference/ch_room_change.jsp", p);
        assertEquals(0, count(TableNames.chatRoomTable + " where name='renamed990'"));
        assertTrue(!CommunityFactory.createRecordService().isRoomClosed(id, CLIENT.intValue()));
    }

    /** A 1:1 room of Sender990 (990501) with the user it invited (root), holding a saved and a buffered record. */
    static int oneToOne(String root) throws Exception {
        ChatRoomObj room = roomBean("990501to" + root);
        room.setCreatedby(new Integer(990501));
        room.setRoot(root);
        int id = CommunityFactory.createRecordService().addRoom(room);
        for (int i = 0; i < 2; i++) {
            ChatRecordObj rec = new ChatRecordObj();
            rec.setRoomId(new Integer(id));
            rec.setClientId(CLIENT);
            rec.setCreatedby(new Integer(990501));
            rec.setContent("said990");
            if (i == 0) CommunityFactory.createRecordService().addRecord(rec);
            else new ChatRecordCache().addRecord(rec);
        }
        return id;
    }

    /** My 1:1 chats (ch_mychat.jsp): with more rooms than a page of 10 holds, the head counts the rooms and pages and links the next page, which shows the first room. */
    @Test
    public void myChatsCountTheirRoomsAndPages() throws Exception {
        int first = 0;
        for (int i = 0; i < 11; i++) {
            ChatRoomObj room = roomBean("990502to990501");
            room.setChannelId(new Integer(0));
            room.setRoot("990501");
            int id = CommunityFactory.createRecordService().addRoom(room);
            if (i == 0) first = id;
        }
        String body = app.get("/conference/ch_mychat.jsp").body();
        assertTrue(body, body.contains("总数: <b>2</b> (1:1对话记录总数: <b>11</b>") && body.contains("page_num=2 ><img border=0 align=top src=../images/button/t_next.gif>"));
        body = app.get("/conference/ch_mychat.jsp?page_num=2").body();
        assertTrue(body, body.contains("ch_mychat_record.jsp?room_id=" + first + ">"));
    }

    /** The record pages (my 1:1 records, the guest's chat) show a 1:1 chat to its invited user, not to a third one. */
    @Test
    public void aOneToOneChatIsShownToItsPartiesOnly() throws Exception {
        int mine = oneToOne("990502"), other = oneToOne("990503");
        String[] pages = {"/conference/ch_mychat_record.jsp?room_id=", "/conference/ch_toarea_guest.jsp?room_id="};
        for (int i = 0; i < pages.length; i++) {
            String body = app.get(pages[i] + mine).body();
            assertTrue(body, body.contains("said990"));
            body = app.get(pages[i] + other).body();
            assertTrue(body, !body.contains("said990"));
        }
    }

    /**
     * A private chat room as ch_room_regi.jsp makes it from room_make (passwd_status 1, no access
     * group): the channel's room list offers it behind its password.
     */
    @Test
    public void aPrivateRoomIsListedBehindItsPassword() throws Exception {
        ChatRoomObj room = roomBean("private990");
        room.setAccessGroup(new Integer(0));
        room.setPasswd("pw990");
        int id = CommunityFactory.createRecordService().addRoom(room);
        String body = app.get("/conference/ch_room_listview.jsp?channel=990401").body();
        assertTrue(body, body.contains("private990") && body.contains("room_in_passwd('990401','" + id + "')"));
    }

    /** The room list's popup data gives each room its own member count. */
    @Test
    public void eachListedRoomHasItsMemberCount() throws Exception {
        CommunityFactory.createRecordService().addRoomMember(room("room990"), 990501, CLIENT.intValue());
        room("room990b");
        String body = app.get("/conference/ch_room_listview.jsp?channel=990401").body();
        assertTrue(body, body.contains("]['exist_user'] = '2'") && body.contains("]['exist_user'] = '1'"));
    }

    /** The invitee refuses by the memo's link, which carries the room id only: the refusal is recorded under the room's name. */
    @Test
    public void aRefusalIsRecordedUnderTheRoomsName() throws Exception {
        int id = room("990501to990502");
        app.get("/conference/ch_toarea_form.jsp?room_id=" + id + "&op=refuse");
        List recs = ChatRecordCache.getRoomRecords(new Integer(id));
        assertEquals("990501to990502", ((ChatRecordObj) recs.get(recs.size() - 1)).getRoomName());
    }

    /** ch_open_content.jsp: the receiver reads a memo, which leaves the unread box for the read one. */
    @Test
    public void readingAMemoMarksItRead() throws Exception {
        GroupDao dao = CommunityFactory.createCommunityService();
        dao.insertMemo(memo("memo990"));
        int id = ((ChatMemoObj) dao.listMemos("990502", 0, 10, 1, CLIENT).get(0)).getMemoId().intValue();
        assertEquals("see you", dao.getMemo(id, CLIENT).getContent());
        dao.markReceiverMemoRead(id, new Integer(990502), CLIENT);
        assertEquals(0, dao.countMemos("990502", 0, CLIENT));
        assertEquals(1, dao.countMemos("990502", 1, CLIENT));
    }

    /** Sending a memo with an attachment: the receiver's box holds it. */
    @Test
    public void sendingAMemoWithAFile() throws Exception {
        String body = app.multipart("/message/ch_sendmemo_result.jsp",
                params("userId", "990502", "message", "hello990"), "file", "note.txt", "file990".getBytes("GBK")).body();
        assertTrue(body, body.contains("已发送"));
        List box = CommunityFactory.createCommunityService().listMemos("990502", 0, 10, 1, CLIENT);
        assertEquals(1, box.size());
        assertEquals("hello990", ((ChatMemoObj) box.get(0)).getContent());
    }

    /**
     * Chinese text in a multipart form: jspSmartUpload hands the fields over undecoded and the page
     * turns them into GBK itself (isoToGbk); the memo is stored as typed.
     */
    @Test
    public void aChineseMemoIsStoredAsTyped() throws Exception {
        app.multipart("/message/ch_sendmemo_result.jsp", params("userId", "990502", "message", "中文备忘42"),
                "file", "附件.txt", "file990".getBytes("GBK"));
        assertEquals(1, count(TableNames.chatMemoTable + " where client_id=? and user_id=990502 and ifsend=0 and content=?", CLIENT, "中文备忘42"));
    }

    /**
     * A Chinese memo read back through the data layer (BeanConverter.populateBean) comes as typed:
     * the memo box shows it, and the reply form (ch_sendmemo_win.jsp) carries it into the memo it sends.
     */
    @Test
    public void aChineseMemoIsShownAndRepliedAsTyped() throws Exception {
        app.multipart("/message/ch_sendmemo_result.jsp", params("userId", "990502", "message", "备忘录测试中文"),
                "FileName", "", new byte[0]);
        String box = app.get("/message/ch_memobox.jsp?status=0").body();
        assertTrue(box, box.contains("备忘录测试中文"));
        int id = QueryHelper.queryInt("select memo_id num from " + TableNames.chatMemoTable + " where client_id=? and user_id=990502 and ifsend=0 and content=?",
                new Object[]{CLIENT, "备忘录测试中文"}, "num");
        String form = app.get("/message/ch_sendmemo_win.jsp?indexnum=" + id).body();
        String reply = form.substring(form.indexOf('>', form.indexOf("<textarea name=\"message\"")) + 1, form.indexOf("</textarea>"));
        app.multipart("/message/ch_sendmemo_result.jsp", params("userId", "990502", "message", reply.replace("&gt;", ">")),
                "FileName", "", new byte[0]);
        assertEquals(1, count(TableNames.chatMemoTable + " where client_id=? and user_id=990502 and ifsend=0 and content=?", CLIENT,
                "<br>>>回复:备忘录测试中文"));
    }

    /** The reply form carries only a memo the user sent or received. */
    @Test
    public void theReplyFormCarriesNoOtherUsersMemo() throws Exception {
        ChatMemoObj memo = memo("memo990");
        memo.setReceiver(new Integer(990503));
        int id = CommunityFactory.createCommunityService().insertMemo(memo);
        String form = app.get("/message/ch_sendmemo_win.jsp?indexnum=" + id).body();
        assertTrue(form, !form.contains("see you"));
    }

    /** The home page's memo form: a guest's memo goes to the receiver from the system (sender 0). */
    @Test
    public void sendingAMemoFromTheHomePage() throws Exception {
        DbFactory.update("update " + TableNames.webSiteTable + " set domain='localhost-990' where domain='localhost'");
        DbFactory.updateWithParams("insert into " + TableNames.webSiteTable
                + " (vhost_id,domain,client_id,dept_id,isactive,template_type) values(990001,'localhost',?,990001,'Y','E')", new Object[]{CLIENT});
        try {
            new SystemCache().reloadWebsites();
            String body = app.multipart("/home/sendmemo_result.jsp",
                params("userId", "990502", "message", "guest990"), "file", "note.txt", "file990".getBytes("GBK")).body();
            assertTrue(body, body.contains("短消息已发送"));
        } finally {
            DbFactory.update("delete from " + TableNames.webSiteTable + " where vhost_id=990001");
            DbFactory.update("update " + TableNames.webSiteTable + " set domain='localhost' where domain='localhost-990'");
            new SystemCache().reloadWebsites();
        }
        List box = CommunityFactory.createCommunityService().listMemos("990502", 0, 10, 1, CLIENT);
        assertEquals(1, box.size());
        assertEquals("guest990", ((ChatMemoObj) box.get(0)).getContent());
        assertEquals(new Integer(0), ((ChatMemoObj) box.get(0)).getSender());
    }

    /** The user menus' script (js/user_function_box.jsp): each row's click calls a function the script defines, so the expert menu's memo row opens the memo dialog. */
    @Test
    public void userMenuRowsCallDefinedFunctions() throws Exception {
        String body = app.get("/js/user_function_box.jsp").body();
        Matcher m = Pattern.compile("onclick=(?:\\\\\"|javascript:)?(\\w+)\\(").matcher(body);
        while (m.find()) {
            assertTrue(m.group(1), body.contains("function " + m.group(1) + "("));
        }
    }

    /** The SMS box lists the user's sent short messages. */
    @Test
    public void smsBoxListsSentMessages() throws Exception {
        DbFactory.updateWithParams("insert into m_41 (queue_id,client_id,queue_type,sentby,sms_to,content,status,fail_num,sent)"
                + " values(990901,?,0,990502,'13800990502','sms990',1,0,now())", new Object[]{CLIENT});
        String body = app.get("/message/ch_smsbox.jsp?status=0").body();
        assertTrue(body, body.contains("13800990502"));
    }

    /** Deleting a message from the SMS box deletes the sent message it lists. */
    @Test
    public void smsBoxDeletesASentMessage() throws Exception {
        DbFactory.updateWithParams("insert into m_41 (queue_id,client_id,queue_type,sentby,sms_to,content,status,fail_num,sent)"
                + " values(990901,?,0,990502,'13800990502','sms990',1,0,now())", new Object[]{CLIENT});
        app.post("/message/ch_smsbox_result.jsp?op=delete&status=0&indexnum=990901*", params());
        assertEquals(0, count("m_41 where queue_id=990901"));
    }

    /** Saving from the SMS box archives the user's own memos only. */
    @Test
    public void smsBoxSavesOnlyTheUsersMemos() throws Exception {
        CommunityFactory.createCommunityService().insertMemo(memo("memo990"));
        String ids = "";
        List rows = DbFactory.queryWithParams("select memo_id from " + TableNames.chatMemoTable + " where client_id=? and title='memo990'", new Object[]{CLIENT});
        for (int i = 0; i < rows.size(); i++) ids += ((Map) rows.get(i)).get("memo_id") + "*";
        app.post("/message/ch_smsbox_result.jsp?op=save&status=0&indexnum=" + ids, params());
        assertEquals(1, count(TableNames.chatMemoTable + " where title='memo990' and status=2 and user_id=990502"));
        assertEquals(2, count(TableNames.chatMemoTable + " where title='memo990' and status=0"));
    }

    /** Memo to public: a memo is stored as a knowledge of the user's private folder. */
    @Test
    public void memoToAPrivateFolder() throws Exception {
        int id = CommunityFactory.createCommunityService().insertMemo(memo("memo990"));
        String body = app.post("/message/memo_topublic_result.jsp",
                params("memoid", String.valueOf(id), "ctn_id", "prv990", "ktitle", "k990")).body();
        assertTrue(body, body.contains("知识已登载"));
    }

    /** Memo to public: a memo the user neither sent nor received is not stored. */
    @Test
    public void anotherUsersMemoIsNotStored() throws Exception {
        ChatMemoObj memo = memo("memo990");
        memo.setReceiver(new Integer(990503));
        int id = CommunityFactory.createCommunityService().insertMemo(memo);
        String body = app.post("/message/memo_topublic_result.jsp",
                params("memoid", String.valueOf(id), "ctn_id", "prv990", "ktitle", "k990")).body();
        assertTrue(body, body.contains("知识未登载"));
    }

    /** The notice timer hands an unread memo of a counted user who takes notices (bit 16) to the SMS sender and marks it read. */
    @Test
    public void noticeTimerForwardsUnreadMemos() throws Exception {
        DbFactory.update("delete from " + TableNames.userConfigTable + " where user_id=990502");
        DbFactory.update("insert into " + TableNames.userConfigTable + " (user_id,client_id,status,status1,status2) values(990502,990,0,1,0)");
        new SystemCache().initialize();
        CommunityFactory.createCommunityService().insertMemo(memo("memo990"));
        CommunityUserCache.incrementCount(new Integer(990502));
        new ChatMemoNotifyTask().run();
        assertEquals(1, count(TableNames.chatMemoTable + " where title='memo990' and user_id=990502 and status=1"));
    }
}
