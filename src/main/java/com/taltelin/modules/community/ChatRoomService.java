/*
 * Declares the chat module's operations over four kinds of data: channel nodes of a tree, chat
 * rooms, room membership and presence rows, and chat records. In the implementation, channels are
 * nodes of tree 7 whose names come from a cache. A room's status of 7 means closed. Entry to a
 * room is decided by comparing the room's password with one taken from the request or the session.
 * Many calls take a client id to keep rows of different clients apart. Each paged list call has a
 * count twin that builds the same query again.
 */
package com.taltelin.modules.community;

import com.taltelin.modules.cop.ChatRecordObj;
import com.taltelin.modules.cop.ChatRoomObj;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface ChatRoomService 
{

    TreeNodeObj getTreeNode(int id);

  public int addTreeNode(TreeNodeObj node) throws SQLException;

  public void updateTreeNode(TreeNodeObj node) throws SQLException;

  public void deleteTreeNode(int code) throws Exception;

  public int countRoomsByChannel(int user_id) throws Exception;

  public int getMaxUserTotal(int element) throws Exception;

  public List listAllChannels(Integer user_id) throws SQLException;

    String getTreeNodeName(int treeId);

    public int addRoom(ChatRoomObj view) throws SQLException;

    /**
     * The implementation reads the arguments as room id, user id and client id, in that order, and
     * inserts one membership row without looking for an existing one.
     */
    public int addRoomMember(int department_id, int user_id, int user_total) throws SQLException;

    /**
     * Read as room id, user id and client id: the presence time is refreshed when a row exists,
     * and a row is inserted only when that refresh touched none.
     */
    public int addRoomMemberIfAbsent(int treeId, int roomId, int userId) throws SQLException;

    int removeRoomMember(int treeId, int roomId, int userId) throws SQLException;

    int updateRoomMemberTime(int left,int top, int roomId) throws SQLException;
    
    List listRecentRoomMembers(int user_id, int line_count) throws SQLException;

    int countRoomMembers(int department_id, int user_total) throws Exception;

    public int updateRoom(ChatRoomObj view) throws SQLException;

    public int closeRoom(int closed, int roomId) throws SQLException;

    public boolean isRoomClosed(int roomId, int closed) throws SQLException;

    public int deleteRoom(int treeId, int roomId) throws SQLException;

    /**
     * Read as room id and client id, and removes every membership row of the room rather than one
     * user's.
     */
    int deleteRoomMember(int user_id, int room_id) throws SQLException;

    ChatRoomObj getRoom(int user_id) throws SQLException;

    public ChatRoomObj getRoomByName(String roomName) throws SQLException;

    int getRoomIdByName(String room_name) throws SQLException;

    List listRoomsByCop(int roomId, Integer copId) throws SQLException;

    ChatRoomObj getRoomByCop(int roomId, Integer copId) throws SQLException;

    List listRoomsByGroup(int copId, Integer group_id) throws SQLException;

  public ChatRoomObj getRoomByGroup(int group_id, Integer copId) throws SQLException;

  public boolean checkRoomPasswordById(int roomId, Integer password, String name)
      throws SQLException;

  public boolean checkRoomPassword(ChatRoomObj password, Integer roomId, String password2)
      throws SQLException;

  public boolean canEnterRoomById(int roomId, HttpServletRequest request) throws SQLException;

  public boolean canEnterRoom(ChatRoomObj password, HttpServletRequest request)
      throws SQLException;

  public List listRoomsByChannel(int deptId, Integer channelId) throws SQLException;

  /**
   * Read as channel id, page size, page number and client id; a negative page number is served as
   * page 1.
   */
  public List listRoomsByChannelPage(int channelId, int channelType, int deptId, Integer pageSize)
     throws SQLException;

 public int countRoomsByChannelPage(int channelId, int channelType, int deptId, Integer pageSize)
      throws SQLException;

  /**
   * Read as user id, page size, page number and client id: lists rooms outside any channel and cop
   * in which the user holds a membership row.
   */
  public List listRoomsForUser(int channelId, int channelType, int deptId, Integer pageSize)
    throws SQLException;

  public int countRoomsForUser(int channelId, int channelType, int deptId, Integer pageSize)
      throws SQLException;

    public int addRecord(ChatRecordObj view) throws SQLException;

    public int updateRecord(ChatRecordObj view) throws SQLException;

    public int deleteRecord(int recordId, int recordIds) throws SQLException;

    int deleteRecordsByRoom(int roomId, int record_id) throws SQLException;

    public ChatRecordObj getRecord(int record_id) throws SQLException;

    /**
     * Read as room id and client id; records come oldest first.
     */
    public List listRecordsByRoom(int room_id, Integer page) throws SQLException;

    /** The client's records, newest first: the list of conference/confer_listview.jsp. */
    public List listRecords(Integer clientId) throws SQLException;

    /** The client id of the room list page; the list and count calls take it again as argument. */
    void setConfigId(Integer configId);


}
