package com.taltelin.modules.community;

import static com.taltelin.modules.community.CommunityCopPagesTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.FileInfo;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.SysAttatchObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.WebApp;

/**
 * Plain pages of the community part (src/main/webapp), through the calls they make: admin/cop/copmrg_list.jsp and
 * copmrg_view.jsp (a request approved), admin/board/pboard_modify.jsp and pboard_delete.jsp (a board changed and
 * deleted), message/ch_sendmemo_submitdept.jsp (a memo to a department) and a post's attachment
 * (common/upload_attatch_form.jsp, pbull_regi.jsp, common/down_attatch.jsp); on the rows of CommunityCopPagesTest
 * (client 990, Reader990 990502 logged in).
 */
public class CommunityPlainPagesTest {

    static final Integer CLIENT = CommunityJobsTest.CLIENT;

    WebApp app;
    GroupDao dao = CommunityFactory.createCommunityService();

    @Before
    public void rows() throws Exception {
        CommunityCopPagesTest cop = new CommunityCopPagesTest();
        cop.rows();
        app = cop.app;
        DbFactory.updateWithParams("delete from " + TableNames.tableName68 + " where client_id=?", new Object[]{CLIENT});
    }

    @After
    public void leave() {
        LicensedState.clear();
    }

    /** A user's request (status -1) is listed and counted among the requests (copStatus 2); approving it starts the community with its boards. */
    @Test
    public void aCommunityRequestIsListedAndApproved() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.copTable
                + " (cop_id,client_id,name,type,status,open,auto_enter,createdby,dept_id,grp_id,recommend,isactive,created)"
                + " values(990003,?,'asked990',0,-1,1,0,990501,0,0,0,1,now())", new Object[]{CLIENT});
        List requests = dao.listCops(CLIENT, 2, -1, null, null, null, -1, 20, 1);
        assertEquals(1, requests.size());
        assertEquals("asked990", ((CopObj) requests.get(0)).getName());
        assertEquals(1, dao.countCops(CLIENT, 2, -1, null, null));

        String msg = dao.processCopAction(990003, "990502", "doApprove", CLIENT, null);
        assertTrue(msg, msg.contains("初始化成功"));
        assertEquals(1, count(TableNames.copTable + " where cop_id=990003 and status=0"));
        assertEquals(3, count(TableNames.boardTable + " where cop_id=990003"));
        assertEquals(0, dao.countCops(CLIENT, 2, -1, null, null));
    }

    /**
     * pboard_modify.jsp renames the board and replaces its managers (removeBoardUser deletes by t_68's bd_id), and
     * pboard_info_view.jsp shows them; pboard_delete.jsp deletes its posts and the board.
     */
    @Test
    public void aBoardIsChangedAndDeleted() throws Exception {
        int bdId = board();
        dao.addBoardUser(bdId, "990501", CLIENT);
        post(bdId);

        BoardObj changed = dao.getBoard(bdId);
        changed.setName("renamed990");
        changed.setStatus(new Integer(128));
        changed.setBullType("11");
        assertEquals(1, dao.updateBoard(changed));
        dao.removeBoardUser(bdId, CLIENT);
        dao.addBoardUser(bdId, "990502", CLIENT);
        List users = dao.listBoardUsers(bdId, CLIENT);
        assertEquals(1, users.size());
        assertEquals(new Integer(990502), ((UserObj) users.get(0)).getUserId());
        String view = app.get("/admin/board/pboard_info_view.jsp?bd_id=" + bdId).body();
        assertTrue(view, view.contains("value=\"renamed990\"") && view.contains("Reader990")
                && view.contains("name=\"board_status\" value=\"1\" checked"));

        dao.deleteBulletinsByBoard(bdId, CLIENT.intValue());
        assertEquals(1, dao.deleteBoard(bdId, CLIENT.intValue()));
        assertEquals(0, count(TableNames.boardBullTable + " where board_id=?", new Integer(bdId)));
    }

    /** pboard_info_view.jsp's and pboard_regi_form.jsp's getSelectedList leave out the fixed administrator entry by its value, so the first manager is sent even when that entry was removed. */
    @Test
    public void boardManagerListSendsTheFirstManager() throws Exception {
        String view = app.get("/admin/board/pboard_info_view.jsp?bd_id=" + board()).body();
        String list = view.substring(view.indexOf("function getSelectedList()"), view.indexOf("function send()"));
        assertTrue(list, list.contains("for(var i = 0 ;") && list.contains("if (elm.item(i).value == 'admin') continue;"));
        String form = app.get("/admin/board/pboard_regi_form.jsp").body();
        list = form.substring(form.indexOf("function getSelectedList()"), form.indexOf("function send()"));
        assertTrue(list, list.contains("for(var i = 0 ;") && list.contains("if (elm.item(i).value == 'administrator') continue;"));
    }

    /** The memo window of department 990301's community: each user of the department gets the memo from its sender. */
    @Test
    public void aMemoGoesToEachUserOfTheDepartment() throws Exception {
        CommunityCopPagesTest.node(10, 990301, "dept990");
        DbFactory.update("update " + TableNames.USER + " set dept_id=990301 where user_id in (990501,990502)");
        new SystemCache().reloadDept(new Integer(990301));
        List receivers = new SystemCache().getDeptIds(new Integer(990301));
        assertEquals(2, receivers.size());
        dao.sendMemosFrom(CLIENT, new Integer(990502), true, false, receivers, null, "dept990");
        for (String user : new String[]{"990501", "990502"}) {
            List box = dao.listMemos(user, 0, 10, 1, CLIENT);
            assertEquals(1, box.size());
            assertEquals("dept990", ((ChatMemoObj) box.get(0)).getContent());
            assertEquals(new Integer(990502), ((ChatMemoObj) box.get(0)).getSender());
        }
    }

    /**
     * A file the upload frame saved (getAttachPath) and kept in the session goes with the post (saveAttachSession);
     * pbull_regi_form.jsp links it to down_attatch.jsp, which reads it where it was saved (getAttachFullPath).
     */
    @Test
    public void aPostsAttachmentIsKeptAndFoundForItsDownload() throws Exception {
        SysAttachDao files = AttachTypeFactory.createAttachInfoDao();
        DbFactory.updateWithParams("delete from " + TableNames.sysAttatchTable + " where client_id=?", new Object[]{CLIENT});
        File saved = new File(files.getAttachPath(2, CLIENT, new Integer(990502)), "990_note_990502");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "file990".getBytes());
        Map<String, FileInfo> kept = new HashMap<String, FileInfo>();
        kept.put(saved.getName(), new FileInfo("note.txt(7B)", "note.txt", "7B"));
        app.session.put("attatchFileMap_sys_cache_", kept);
        HttpSession session = app.newRequest("/portal/board/pbull_regi.jsp", WebApp.form()).getSession();

        int bdId = board();
        int bullId = post(bdId);
        assertTrue(files.saveAttachSession(session, bullId, 2, new Integer(990502), CLIENT) > 0);
        assertEquals(null, app.session.get("attatchFileMap_sys_cache_"));

        SysAttatchObj att = (SysAttatchObj) files.listAttachByOwner(2, bullId, CLIENT).get(0);
        String form = app.get("/portal/board/pbull_regi_form.jsp?bd_id=" + bdId + "&bull_id=" + bullId).body();
        assertTrue(form, form.contains("/common/down_attatch.jsp?att_type=1&key_id=" + bullId + "&att_id=" + att.getAttatchId() + "&"));
        assertEquals("note.txt", files.getAttachById(att.getAttatchId().intValue()).getName());
        assertEquals(saved.getPath(), new File(files.getAttachFullPath(att.getAttatchId().intValue(), CLIENT)).getPath());
    }

    /** A board board990 of the client, as pboard_regi.jsp makes it; its id. */
    int board() throws Exception {
        BoardObj board = new BoardObj();
        board.setClientId(CLIENT);
        board.setCopId(new Integer(0));
        board.setTypeId(new Integer(0));
        board.setName("board990");
        board.setCreatedby(new Integer(990501));
        board.setStatus(new Integer(0));
        assertTrue(dao.insertBoard(board) > 0);
        return board.getBoardId().intValue();
    }

    /** A post of Reader990 on the board; its id. */
    int post(int bdId) throws Exception {
        BoardBullObj b = new BoardBullObj();
        b.setBoardId(new Integer(bdId));
        b.setClientId(CLIENT);
        b.setParentId(new Integer(0));
        b.setTitle("bulletin990");
        b.setCreatedby(new Integer(990502));
        dao.insertBulletin(b);
        return b.getBullId().intValue();
    }
}
