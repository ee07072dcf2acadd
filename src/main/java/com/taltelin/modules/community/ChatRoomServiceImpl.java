/*
 * Implements the chat room service over tables reached through DbFactory, QueryHelper and DAO
 * executors. A static cache of tree-7 channel names is loaded when the class loads and refreshed
 * after each node add, update and delete. Rooms, membership rows, presence rows and records are
 * written by separate calls. addRoom inserts the room, then the creator's membership. deleteRoom
 * removes only the room row and leaves membership and records to deleteRoomMember and
 * deleteRecordsByRoom. Presence acts as a heartbeat: addRoomMemberIfAbsent stamps or inserts a
 * row, and listRecentRoomMembers returns rows stamped within 20 minutes. Almost every method
 * catches its own exceptions and answers with 0, false, null or an empty list.
 */
package com.taltelin.modules.community;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.dao2.TreeNodeDao;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * 聊天室管理服务类
 */
public class ChatRoomServiceImpl implements ChatRoomService {
    private static Category log = Category.getInstance(ResultCodes.LOG_CATEGORY);

    private SessionCache helper = new SessionCache();
    private static String cachePrefix = "_room_cache_";
    private static int cacheSeconds = 3600; // 1hour
    /**
     * This tree id is passed with node lookups, inserts, deletes and channel lists, and it forms
     * part of the sequence key for new node ids.
     */
    private static Integer treeId = new Integer(7);
    private static BoardCache treeCache = new BoardCache();
    /**
     * getTreeNodeName reads names from this cache. It is loaded once below and refreshed for a
     * single node after each add, update and delete.
     */
    private static TypeSevenTreeCache roomCache = new TypeSevenTreeCache();

    static{
        // try to load all nodes
        try{
            // A failed load is swallowed so the class still initialises when the database can't be
            // read at that moment.
            roomCache.loadAll();
        }catch(Exception e){
        }
    }

    // --------------- tree node handling -------------------------------

    @Override
    public TreeNodeObj getTreeNode(int nodeId) {
        TreeNodeObj bean = null;
        try {
            TreeNodeDao dao = new TreeNodeDao();
            // Any exception is swallowed and leaves null, so callers can't tell a missing node
            // from a failed query.
            bean = (TreeNodeObj) dao.findNode(new Integer(nodeId), treeId);
        } catch (Exception e) {
        }
        return bean;
    }

    @Override
    public int addTreeNode(TreeNodeObj bean) throws SQLException {
        SqlExecutor me = ModelQueries.treeNodeService();

        TreeNodeObj node = new TreeNodeObj();
        // The id is drawn before the insert from the sequence named sys_tree_ plus the tree id,
        // that is sys_tree_7. The caller's bean is filled in place with it.
        Integer nodeId = ValueCache.nextValue("sys_tree_"+treeId);

        bean.setNodeId(nodeId);
        bean.setTreeId(treeId);
        bean.setCreated(TextUtils.now());
        bean.setIsactive("Y");
        bean.setSeqNo(new Integer(0));

        TreeNodeDao dao = new TreeNodeDao();
        try {
            dao.insertReturningId(bean);

            // add to cache
            roomCache.refresh(nodeId);
            // Returns the drawn id; 0 means the insert or the cache refresh threw.
            return nodeId.intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void updateTreeNode(TreeNodeObj bean) throws SQLException {
        TreeNodeDao dao = new TreeNodeDao();
        // Only name and description take the caller's values, and every other column is written
        // back as stored. A node that can't be found turns the call into a silent no-op.
        TreeNodeObj node = getTreeNode(bean.getNodeId());
        if (node == null)
            return;
        node.setName(bean.getName());
        node.setDescription(bean.getDescription());

        // A failure here is not caught in this method and reaches the caller, unlike a failure in
        // the cache refresh below.
        dao.updateRecord(node);

        try{
            roomCache.refresh(bean.getNodeId());
        }catch(Exception e){
        }
    }

    @Override
    public void deleteTreeNode(int nodeId) throws Exception {
        TreeNodeDao dao = new TreeNodeDao();
        // Errors from the delete reach the caller, and the cache refresh is then skipped.
        dao.deleteNode(new Integer(nodeId), treeId);

        try{
            // The cache is refreshed after the node is deleted, so name lookups reflect the change.
            roomCache.refresh(new Integer(nodeId));
        }catch(Exception e){
        }
    }

    @Override
    public int countRoomsByChannel(int channelId) throws Exception{
        int count = 0;

        try{
            // Counts the rooms whose channel_id matches; a failed query leaves 0.
            String sqlq = "select count(*) num from " + TableNames.CHAT_ROOM_TABLE
                + " where channel_id=?";
            count = QueryHelper.queryInt(sqlq, new Object[]{new Integer(channelId)}, "num");
        }catch(Exception qe){
        }

        return count;
    }

    @Override
    public int getMaxUserTotal(int channelId) throws Exception{
        int total = 0;

        try{
            // Sums max_user over the channel's rooms, skipping values that don't parse as
            // integers, null among them. For values "10", "x" and "5" the total is 15.
            String sqlq = "select max_user from " + TableNames.CHAT_ROOM_TABLE
                + " where channel_id=?";
            List list = DbFactory.queryWithParams(sqlq, new Object[]{new Integer(channelId)});
            for(int i=0;i<list.size();i++){
                Map map = (Map) list.get(i);
                String maxStr = (String) map.get("max_user");
                try{
                    total += Integer.parseInt(maxStr);
                }catch(Exception e){
                }
            }
        }catch(Exception qe){
        }

        return total;
    }

    @Override
    public List listAllChannels(Integer clientId) throws SQLException {
        List list = null;
        SqlExecutor me = ModelQueries.treeNodeService();

        try {
            // Returns only the nodes of tree 7 that belong to the given client, with
            // selectColumnsSql supplying the select part. On failure the error is logged and an
            // empty list is returned.
            list = (List) me.listWithArgs(me.selectColumnsSql() + " where tree_id=? and  client_id=?",
                new Object[] { treeId, clientId });
        } catch (Exception e) {
            log.error("allChannel:" + e);
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public String getTreeNodeName(int nodeId) {
        // Answered from the cache alone, with no database query.
        return roomCache.getNodeName(nodeId);
    }

    // ------------------------ for chat rooms ---------------------------//
    @Override
    public int addRoom(ChatRoomObj bean) throws SQLException {
        int retval = 0;

        SqlExecutor dao = CopDaoFactory.chatRoomDao();
        // getNextId sets an id on the bean, but the method returns the id that the insert reports.
        bean.setRoomId(dao.getNextId());
        bean.setCreated(TextUtils.now());
        try {
            retval = (int) dao.insertReturningId(bean);

            // The creator becomes the first member only when the insert gave a positive id, and
            // the membership row takes the room's client id. A null creator or client id throws
            // inside the try, which still leaves retval as the room id.
            if(retval>0){
                addRoomMember(retval, bean.getCreatedby().intValue(), bean.getClientId().intValue());
            }
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int addRoomMember(int roomId, int userId, int clientId) throws SQLException {
        int retval = 0;
        // Membership rows go to the room user table, which countRoomMembers and the per-user room
        // list read. Nothing here checks whether the user is already a member.
        String sqlu = "insert into " + TableNames.ROOM_USER_TABLE
            + "(room_id,client_id,user_id,created) values(?,?,?,?)";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId),
                    new Integer(userId), TextUtils.now() });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int addRoomMemberIfAbsent(int roomId, int userId, int clientId) throws SQLException {
        int retval = 0;

        // The update doubles as the existence check because it returns the number of presence rows
        // it stamped. On a first visit it updates 0 rows, so one row is inserted. A visit a minute
        // later updates 1 row and skips the insert.
        retval = updateRoomMemberTime(roomId, userId, clientId);
        if(retval==0){ // room member not exist
            String sqlu = "insert into " + TableNames.ROOM_PRESENCE_TABLE
                + "(room_id,client_id,user_id,created) values(?,?,?,?)";
            try {
                retval = DbFactory.updateWithParams(sqlu,
                    new Object[] { new Integer(roomId), new Integer(clientId),
                        new Integer(userId), TextUtils.now() });
            } catch (Exception e) {
            }
        }

        return retval;
    }

    @Override
    public int removeRoomMember(int roomId, int userId, int clientId) throws SQLException {
        int retval = 0;
        // Deleting the presence row drops the user from listRecentRoomMembers at once, rather than
        // after 20 minutes.
        String sqlu = "delete from " + TableNames.ROOM_PRESENCE_TABLE
            + " where room_id=? and client_id=? and user_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId),
                    new Integer(userId) });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int updateRoomMemberTime(int roomId, int userId, int clientId) throws SQLException {
        int retval = 0;
        // Here the created column serves as a last-seen time, moved to now on each call.
        String sqlu = "update " + TableNames.ROOM_PRESENCE_TABLE
            + " set created=? where room_id=? and client_id=? and user_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { TextUtils.now(), new Integer(roomId), new Integer(clientId),
                    new Integer(userId) });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public List listRecentRoomMembers(int roomId, int clientId) throws SQLException {
        List list = null;
        String sql = "select * from " + TableNames.ROOM_PRESENCE_TABLE
            + " where room_id=? and client_id=? and created >?";

        try {
            // The window is 20 minutes in milliseconds: 1000*60*20 = 1,200,000. With the clock at
            // t, only rows stamped after t minus 1,200,000 ms are returned.
            long dur = 1000*60*20l; // in 20 minutes
            long time = System.currentTimeMillis() - dur;
            list = DbFactory.queryWithParams(sql,
                new Object[] { new Integer(roomId), new Integer(clientId),
                    new Timestamp(time)});
        } catch (Exception e) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public int countRoomMembers(int roomId, int clientId) throws Exception{
        int count = 0;

        try{
            // Counts membership rows, not presence rows, so it reports who joined rather than who
            // is active.
            String sqlq = "select count(*) num from " + TableNames.ROOM_USER_TABLE
                + " where room_id=? and client_id=?";
            count = QueryHelper.queryInt(sqlq,
                new Object[]{new Integer(roomId), new Integer(clientId)},
                "num");
        }catch(Exception qe){
        }

        return count;
    }

    @Override
    public int updateRoom(ChatRoomObj bean) throws SQLException {
        int retval = 0;

        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        // A missing room returns 0 without writing. Creation data, owner, client, cop, channel,
        // group and status are copied from the stored row, so an update changes only the bean's
        // other fields. Because status is kept, closeRoom is the way status 7 gets set here.
        ChatRoomObj origUser = getRoom(bean.getRoomId());
        if (origUser == null)
            return 0;

        bean.setCreated(origUser.getCreated());
        bean.setCreatedby(origUser.getCreatedby());
        bean.setClientId(origUser.getClientId());
        bean.setCopId(origUser.getCopId());
        bean.setChannelId(origUser.getChannelId());
        bean.setGrpId(origUser.getGrpId());
        bean.setStatus(origUser.getStatus());

        try {
            retval = dao.updateRecord(bean);
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int closeRoom(int roomId, int clientId) throws SQLException {
        int retval = 0;
        // Status 7 is the marker that isRoomClosed tests. The room must also belong to the given
        // client, or no row changes.
        String sqlu = "update " + TableNames.CHAT_ROOM_TABLE + " set status=7 where room_id=? "
            + " and client_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId) });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public boolean isRoomClosed(int roomId, int clientId) throws SQLException {
        boolean close = false;

        String sqlu = "select status from " + TableNames.CHAT_ROOM_TABLE + " where room_id=? "
            + " and client_id=?";

        try {
            // Only status 7 counts as closed; any exception leaves the answer false.
            int status = QueryHelper.queryInt(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId) }, "status");
            if(status==7)
                close = true;
        } catch (Exception e) {
        }

        return close;
    }

    @Override
    public int deleteRoom(int roomId, int clientId) throws SQLException {
        int retval = 0;
        // Removes only the room row; the room's membership rows and chat records stay until
        // deleteRoomMember and deleteRecordsByRoom run.
        String sqlu = "delete from " + TableNames.CHAT_ROOM_TABLE + " where room_id=? "
            + " and client_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId) });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int deleteRoomMember(int roomId, int clientId) throws SQLException {
        int retval = 0;
        // Deletes every membership row of the room for that client, not one user's.
        String sqlu = "delete from " + TableNames.ROOM_USER_TABLE + " where room_id=? "
            + " and client_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId) });
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public ChatRoomObj getRoom(int roomId) throws SQLException {
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        ChatRoomObj bean = null;

        try {
            // Any exception leaves null.
            bean = (ChatRoomObj) dao.getById(new Integer(roomId));
        } catch (Exception e) {
        }

        return bean;
    }

    @Override
    public ChatRoomObj getRoomByName(String roomName) throws SQLException {
        ChatRoomObj bean = null;
        List beanList = null;
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        try {
            // The name match spans all clients; when several rooms share a name, the one with the
            // highest room_id is returned.
            String sql = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.name=? "
                + " order by room_id desc";

            beanList = (List) dao.listWithArgs(sql, new Object[] { roomName });
            if (beanList.size() > 0)
                bean = (ChatRoomObj) beanList.get(0);
        } catch (Exception e) {
        }

        return bean;
    }

    @Override
    public int getRoomIdByName(String roomName) throws SQLException {
        List beanList = null;

        // 0 stands for no room of that name.
        ChatRoomObj bean = getRoomByName(roomName);
        if(bean==null)
            return 0;

        return bean.getRoomId();
    }

    @Override
    public List listRoomsByCop(int copId, Integer clientId) throws SQLException {
        List list = null;

        SqlExecutor dao = CopDaoFactory.chatRoomDao();
        try {
            String sqlu = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.cop_id=?"
                + " order by room_id desc";
            list = (List) dao.listWithArgs(sqlu,
                new Object[] { clientId, new Integer(copId)});
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public ChatRoomObj getRoomByCop(int copId, Integer clientId) throws SQLException {
        ChatRoomObj bean = null;
        List beanList = null;
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        try {
            // Runs the same query as listRoomsByCop but keeps only the first row, the highest
            // room_id, or null when nothing matches.
            String sql = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.cop_id=?"
                + " order by room_id desc";

            beanList = (List) dao.listWithArgs(sql, new Object[] { clientId, new Integer(copId)});
            if (beanList.size() > 0)
                bean = (ChatRoomObj) beanList.get(0);
        } catch (Exception e) {
        }

        return bean;
    }

    @Override
    public List listRoomsByGroup(int grpId, Integer clientId) throws SQLException {
        List list = null;

        SqlExecutor dao = CopDaoFactory.chatRoomDao();
        try {
            String sqlu = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.grp_id=?"
                + " order by room_id desc";
            list = (List) dao.listWithArgs(sqlu,
                new Object[] { clientId, new Integer(grpId)});
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public ChatRoomObj getRoomByGroup(int grpId, Integer clientId) throws SQLException {
        ChatRoomObj bean = null;
        List beanList = null;
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        try {
            // Keeps the newest room of the group, by highest room_id, or null when none match.
            String sql = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.grp_id=?"
                + " order by room_id desc";

            beanList = (List) dao.listWithArgs(sql, new Object[] { clientId, new Integer(grpId)});
            if (beanList.size() > 0)
                bean = (ChatRoomObj) beanList.get(0);
        } catch (Exception e) {
        }

        return bean;
    }

    @Override
    public boolean checkRoomPassword(ChatRoomObj room, Integer userId, String passwd)
        throws SQLException {
        if(room==null)
            return false;

        boolean retval = false;
        // Checks run in this order. A null room gives false, and a room with a null or empty
        // password admits anyone. Otherwise the creator is admitted without a password, and anyone
        // else must give an equal one. A null user id never matches the creator, because
        // Integer.equals(null) is false.
        if(room.getPasswd()==null || room.getPasswd().equals("")){
            retval = true;
        }else{ // room has password
            if(room.getCreatedby().equals(userId)){
                retval = true;
            }else if(passwd!=null && passwordEquals(passwd, room.getPasswd())){
                retval = true;
            }
        }

        return retval;
    }

    private static boolean passwordEquals(String given, String expected) {
        // The loop never stops at the first mismatch: the length difference and each character
        // difference are ORed into diff over the whole expected string. Positions past the end of
        // the given string read as 0. For "abd" against "abc" the lengths give 0 and 'd'^'c' gives
        // 7, so false. For "ab" against "abc" the lengths alone give 2^3 = 1.
        int diff = given.length() ^ expected.length();
        for (int i = 0; i < expected.length(); i++) {
            char c = i < given.length() ? given.charAt(i) : 0;
            diff |= c ^ expected.charAt(i);
        }
        return diff == 0;
    }

    @Override
    public boolean checkRoomPasswordById(int roomId, Integer userId, String passwd)
        throws SQLException {
        // A missing room reaches checkRoomPassword as null and yields false.
        ChatRoomObj room = getRoom(roomId);

        return checkRoomPassword(room, userId, passwd);
    }

    @Override
    public boolean canEnterRoomById(int roomId, HttpServletRequest request)
        throws SQLException{
        ChatRoomObj room = getRoom(roomId);
        return canEnterRoom(room, request);
    }

    @Override
    public boolean canEnterRoom(ChatRoomObj room, HttpServletRequest request)
        throws SQLException{
        HttpSession session = request.getSession();
        if(session==null)
            return false;

        // This user id decides whether the creator rule in checkRoomPassword applies.
        Integer userId = SessionHelper.getUserId(request);
        // first from request
        String passwd = request.getParameter("room_in_password");
        if(passwd==null || passwd.equals("")){
            passwd = (String) session.getAttribute("room_in_password");
        }

        return checkRoomPassword(room, userId, passwd);
    }

    @Override
    public List listRoomsByChannel(int channelId, Integer clientId) throws SQLException {
        List list = null;

        SqlExecutor dao = CopDaoFactory.chatRoomDao();
        try {
            String sqlu = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.channel_id=?"
                + " order by room_id desc";
            list = (List) dao.listWithArgs(sqlu,
                new Object[] { clientId, new Integer(channelId)});
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    /**
     * Builds a PageInfo over the client's rooms in the channel, newest first. It returns null on
     * failure, and callers then fail on it inside their own try and fall back to an empty list or
     * 0.
     */
    private PageInfo queryRoomsByChannelPage(int channelId, int pagesize,
        int columns, Integer clientId) throws SQLException {
        PageInfo pInfo = null;

        try {
            String select = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd where bd.client_id=? and bd.channel_id=?"
                + " order by room_id desc";

            pInfo= QueryHelper.queryPageInfo(select,
                new Object[]{clientId, new Integer(channelId)}, pagesize, true);
        } catch (Exception e) {
        }

        return pInfo;
    }

    @Override
    public List listRoomsByChannelPage(int channelId, int pagesize, int pageno,
        Integer clientId) throws SQLException {
        List list = null;
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        try {
            PageInfo pInfo = queryRoomsByChannelPage(channelId, pagesize, pageno, clientId);

            List pageList = null;
            // A negative page number falls back to page 1, while 0 and above are passed through as
            // given. copyToBeans then turns the page's rows into room beans.
            if(pageno>=0)
                pageList = pInfo.gotoPage(pageno);
            else
                pageList = pInfo.gotoPage(1);

            list = pInfo.copyToBeans(dao.getEntity(), pageList);
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public int countRoomsByChannelPage(int channelId, int pagesize, int pageno,
        Integer clientId) throws SQLException {
        int count = 0;

        try {
            PageInfo pInfo = queryRoomsByChannelPage(channelId, pagesize, pageno, clientId);

            // Runs the whole query again just to get its count; the page number plays no part.
            count = (int) pInfo.getMaxCount();
        } catch (Exception ee) {
        }

        return count;
    }

    private PageInfo queryRoomsForUser(int userId, int pagesize,
        int columns, Integer clientId) throws SQLException {
        PageInfo pInfo = null;

        try {
            // Joins rooms with membership rows to keep the client's rooms with channel_id 0 and
            // cop_id 0 in which the user holds a row, newest first. Two membership rows for one
            // user in one room list that room twice.
            String select = "select bd.* from " + TableNames.CHAT_ROOM_TABLE
                + " bd ," + TableNames.ROOM_USER_TABLE + " ru where bd.client_id=? and bd.channel_id=0" +
                    " and cop_id=0 and ru.user_id=?" +
                    " and bd.room_id=ru.room_id " +
                " order by bd.room_id desc";

            pInfo= QueryHelper.queryPageInfo(select,
                new Object[]{clientId, new Integer(userId)}, pagesize, true);
        } catch (Exception e) {
        }

        return pInfo;
    }

    @Override
    public List listRoomsForUser(int userId, int pagesize, int pageno,
        Integer clientId) throws SQLException {
        List list = null;
        SqlExecutor dao = CopDaoFactory.chatRoomDao();

        try {
            PageInfo pInfo = queryRoomsForUser(userId, pagesize, pageno, clientId);

            List pageList = null;
            // As in the channel list, a negative page number is served as page 1.
            if(pageno>=0)
                pageList = pInfo.gotoPage(pageno);
            else
                pageList = pInfo.gotoPage(1);

            list = pInfo.copyToBeans(dao.getEntity(), pageList);
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public int countRoomsForUser(int userId, int pagesize, int pageno,
        Integer clientId) throws SQLException {
        int count = 0;

        try {
            PageInfo pInfo = queryRoomsForUser(userId, pagesize, pageno, clientId);

            count = (int) pInfo.getMaxCount();
        } catch (Exception ee) {
        }

        return count;
    }

    // ------------------------ for chat records ---------------------------//
    @Override
    public int addRecord(ChatRecordObj bean) throws SQLException {
        int retval = 0;

        SqlExecutor dao = CopDaoFactory.chatRecordDao();
        // Id, creation time and a read count of 0 are set before the insert. The method returns
        // the id the insert reports, or 0 on failure.
        bean.setRecId(dao.getNextId());
        bean.setCreated(TextUtils.now());
        bean.setReadCount(new Integer(0));
        try {
            retval = (int) dao.insertReturningId(bean);
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int updateRecord(ChatRecordObj bean) throws SQLException {
        int retval = 0;

        SqlExecutor dao = CopDaoFactory.chatRecordDao();

        // Creation time, author, client and room are kept from the stored record, so an update
        // can't move a record to another room or client. A missing record returns 0.
        ChatRecordObj origUser = getRecord(bean.getRecId());
        if (origUser == null)
            return 0;

        bean.setCreated(origUser.getCreated());
        bean.setCreatedby(origUser.getCreatedby());
        bean.setClientId(origUser.getClientId());
        bean.setRoomId(origUser.getRoomId());

        try {
            retval = dao.updateRecord(bean);
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int deleteRecord(int recId, int clientId) throws SQLException {
        int retval = 0;
        // A record is deleted only when it also belongs to the given client.
        String sqlu = "delete from " + TableNames.CHAT_RECORD_TABLE + " where record_id=? "
            + " and client_id=?";

        try {
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(recId), new Integer(clientId)});
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public int deleteRecordsByRoom(int roomId, int clientId) throws SQLException {
        int retval = 0;
        String sqlu = "delete from " + TableNames.CHAT_RECORD_TABLE + " where room_id=? "
            + " and client_id=?";

        try {
            // Removes every record of the room for that client in one statement, returning the
            // number of rows deleted.
            retval = DbFactory.updateWithParams(sqlu,
                new Object[] { new Integer(roomId), new Integer(clientId)});
        } catch (Exception e) {
        }

        return retval;
    }

    @Override
    public ChatRecordObj getRecord(int recId) throws SQLException {
        SqlExecutor dao = CopDaoFactory.chatRecordDao();

        ChatRecordObj bean = null;

        try {
            bean = (ChatRecordObj) dao.getById(new Integer(recId));
        } catch (Exception e) {
        }

        return bean;
    }

    @Override
    public List listRecordsByRoom(int roomId, Integer clientId) throws SQLException {
        List list = null;

        SqlExecutor dao = CopDaoFactory.chatRecordDao();
        try {
            String sqlu = "select bd.* from  " + TableNames.CHAT_RECORD_TABLE
                + " bd where bd.client_id=? and bd.room_id=? order by rec_id asc";
            list = (List) dao.listWithArgs(sqlu,
                new Object[] { clientId, new Integer(roomId)});
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }

    @Override
    public List listRecords(Integer clientId) throws SQLException {
        List list = null;

        SqlExecutor dao = CopDaoFactory.chatRecordDao();
        try {
            String sqlu = "select bd.* from  " + TableNames.CHAT_RECORD_TABLE
                + " bd where bd.client_id=? order by rec_id desc";
            list = (List) dao.listWithArgs(sqlu, new Object[] { clientId });
        } catch (Exception ee) {
            list = new ArrayList();
        }

        return list;
    }
    private Integer configId;

    @Override
    public void setConfigId(Integer configId) {
        this.configId = configId;
    }
}
