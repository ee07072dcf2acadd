package com.taltelin.modules.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.modules.cop.CopMemberObj;

/**
 * One test a job of the community part, through the factories the pages use, on MariaDB.
 * Rows of client 990 are removed before each test.
 */
public class CommunityJobsTest {

    static final Integer CLIENT = new Integer(990);

    @Before
    public void clean() throws Exception {
        String[] tables = {TableNames.copTable, TableNames.copMemberTable, TableNames.boardBullTable,
                TableNames.chatMemoTable, TableNames.chatRoomTable, TableNames.chatRecordTable,
                TableNames.ROOM_USER_TABLE};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
    }

    /** Cop membership: a request waits (status 0); approve makes the user a member (status 1). */
    @Test
    public void approvingAMembershipRequest() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.copTable
                + " (cop_id,client_id,name,type,status,open,auto_enter) values(?,?,?,0,1,1,0)",
                new Object[]{new Integer(990001), CLIENT, "cop990"});
        CommunityOperations ops = CommunityFactory.createOperations();
        CopMemberObj m = new CopMemberObj();
        m.setCopId(new Integer(990001));
        m.setUserId(new Integer(990501));
        m.setClientId(CLIENT);
        m.setStatus(new Integer(0));
        m.setSubSysop(new Integer(0));
        ops.insertMember(m);
        assertEquals(0, ops.getMemberStatus(990001, "990501"));

        assertEquals(GroupMessages.message28, ops.applyMemberAction(990001, "990501", "approve", CLIENT));
        assertEquals(1, ops.getMemberStatus(990001, "990501"));
        // a second approve finds a member and changes nothing
        assertEquals(GroupMessages.message25, ops.applyMemberAction(990001, "990501", "approve", CLIENT));
        assertEquals(GroupMessages.message08, ops.applyMemberAction(990001, "990501", "bogus", CLIENT));
    }

    /** Board: writing a bulletin lists it on its board and counts it. */
    @Test
    public void writingAndListingBulletins() throws Exception {
        GroupDao dao = CommunityFactory.createCommunityService();
        BoardBullObj b = new BoardBullObj();
        b.setBoardId(new Integer(990101));
        b.setCopId(new Integer(0));
        b.setClientId(CLIENT);
        b.setParentId(new Integer(0));
        b.setTitle("hello board");
        b.setContent("text");
        b.setCreatedby(new Integer(990501));
        b.setReadCnt(new Integer(0));
        assertTrue(dao.insertBulletin(b) > 0);

        assertEquals(1, dao.countBulletins(990101, CLIENT));
        List page = dao.pageBulletins(990101, CLIENT, 10, 1);
        assertEquals(1, page.size());
        assertEquals("hello board", ((BoardBullObj) page.get(0)).getTitle());
    }

    /** Chat room: the cop's room is found and counts its members, a message sent to it is saved with its records and deleted by its id. */
    @Test
    public void chatRoomAndMessages() throws Exception {
        ChatRoomService rooms = CommunityFactory.createRecordService();
        ChatRoomObj room = new ChatRoomObj();
        room.setClientId(CLIENT);
        room.setChannelId(new Integer(0));
        room.setCopId(new Integer(990001));
        room.setGrpId(new Integer(0));
        room.setName("room990");
        room.setCreatedby(new Integer(990501));
        room.setStatus(new Integer(0));
        room.setMaxUser(new Integer(10));
        int roomId = rooms.addRoom(room);
        assertTrue(roomId > 0);

        ChatRoomObj found = rooms.getRoomByCop(990001, CLIENT);
        assertNotNull(found);
        assertEquals(roomId, found.getRoomId().intValue());
        assertEquals(1, rooms.countRoomMembers(roomId, CLIENT.intValue()));
        rooms.addRoomMember(roomId, 990502, CLIENT.intValue());
        assertEquals(2, rooms.countRoomMembers(roomId, CLIENT.intValue()));

        ChatRecordObj rec = new ChatRecordObj();
        rec.setClientId(CLIENT);
        rec.setRoomId(new Integer(roomId));
        rec.setCreatedby(new Integer(990501));
        rec.setContent("hi all");
        // the page buffers a message in ChatRecordCache; the timer task (or the record page) saves it
        ChatRecordCache cache = new ChatRecordCache();
        assertEquals(1, cache.addRecord(rec));
        cache.saveRoomRecords(new Integer(roomId));
        List records = rooms.listRecordsByRoom(roomId, CLIENT);
        assertEquals(1, records.size());
        assertEquals("hi all", ((ChatRecordObj) records.get(0)).getContent());
        // confer_del.jsp deletes a record by its id
        assertEquals(1, rooms.deleteRecord(((ChatRecordObj) records.get(0)).getRecId().intValue(), CLIENT.intValue()));
        assertEquals(0, rooms.listRecordsByRoom(roomId, CLIENT).size());

        assertEquals(1, rooms.closeRoom(roomId, CLIENT.intValue()));
        assertTrue(rooms.isRoomClosed(roomId, CLIENT.intValue()));
    }

    /** Memo: a sent memo waits unread in the receiver's box and stands in the sender's sent box. */
    @Test
    public void sendingAMemo() throws Exception {
        GroupDao dao = CommunityFactory.createCommunityService();
        ChatMemoObj memo = new ChatMemoObj();
        memo.setClientId(CLIENT);
        memo.setSender(new Integer(990501));
        memo.setReceiver(new Integer(990502));
        memo.setTitle("memo990");
        memo.setContent("see you");
        assertTrue(dao.insertMemo(memo) > 0);

        assertEquals(1, dao.countMemos("990502", 0, CLIENT));
        List box = dao.listMemos("990502", 0, 10, 1, CLIENT);
        assertEquals("memo990", ((ChatMemoObj) box.get(0)).getTitle());
        assertEquals(1, dao.countMemos("990501", 5, CLIENT));
        assertEquals(0, dao.countMemos("990501", 0, CLIENT));
    }
}
