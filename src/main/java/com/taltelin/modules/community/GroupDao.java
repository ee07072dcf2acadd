/*
 * Declares the community data contract: memos and mail, board tree nodes, boards and their users,
 * communities (cops) with recommendation and paging, bulletins, and community tree nodes. Many
 * methods take a clientId alongside the target id. Paged queries pair a list method taking maxRows
 * and currentPage with a count method over the same filters. Every default method forwards to an
 * abstract one, so an implementation supplies the abstract set and inherits the aliases.
 */
package com.taltelin.modules.community;

import com.taltelin.common.db.PageInfo;
import com.taltelin.modules.cop.BoardBullObj;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.ChatMemoObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface GroupDao {

	/**
	 * Codes run consecutively from -1 to 5.
	 */
	public final static int CODE_MINUS_1 = -1;
	public final static int CODE_0 = 0;
	public final static int CODE_1 = 1;
	public final static int CODE_2 = 2;
	public final static int CODE_3= 3;
	public final static int CODE_4= 4;
	public final static int CODE_5= 5;
	
    /**
     * The send variants differ by flags and recipients: a single user with a popup flag;
     * popup-only; a receiver List with popup and notice flags; the same with an explicit senderId;
     * and popup to a List.
     */
    public int sendMemo(Integer userId, boolean popup, String title, String content) throws SQLException;	
	public int sendMemoPopup(Integer userId, String title, String content) throws SQLException;
	public int[] sendMemos(Integer clientId, boolean popup, boolean notice, List receivers, String title, String content) throws SQLException;	
	public int[] sendMemosFrom(Integer clientId, Integer senderId, boolean popup, boolean notice, List receivers, String title, String content) throws SQLException;
	public int[] sendMemosPopup(Integer clientId, List receivers, String title, String content) throws SQLException;
	/**
	 * sendMail takes all receivers in one String, whereas sendMailToList takes a List.
	 */
	public int sendMail(String receivers, String title, String content)throws SQLException;
	public int sendMemoMail(Integer userId, String title, String content) throws SQLException;
	public int sendMailToList(List receivers, String title, String content) throws SQLException;
	
   /**
    * insertMemoContent takes raw ids and content. insertMemo and insertMemoWithStats take a built
    * ChatMemoObj, and the latter also takes a Map.
    */
   public int insertMemoContent(Integer senderId, Integer receiverId, Integer clientId, String content) throws SQLException;
   public int insertMemo(ChatMemoObj memo) throws SQLException;
   public int insertMemoWithStats(ChatMemoObj memo,Map stats) throws SQLException;

   public ChatMemoObj getMemo(int memoId, Integer clientId) throws SQLException;
   /**
    * The user id arrives as a String rather than an Integer.
    */
   public int markMemosRead(String userId, Integer clientId) throws SQLException;
   /**
    * markReceiverMemoRead narrows the update to one receiver, while markMemoRead takes only the
    * memo and client ids.
    */
   public int markReceiverMemoRead(int memoId, Integer receiverId, Integer clientId) throws SQLException;
   public int markMemoRead(int memoId, Integer clientId) throws SQLException;
   public int archiveMemo(int memoId, Integer clientId) throws SQLException;
   public int deleteMemo(int memoId, Integer clientId) throws SQLException;
   public int deleteThread(int memoId, Integer clientId) throws SQLException;
   /**
    * User ids are Strings here but an Integer in deleteMemosByStatus, so callers convert depending
    * on the method.
    */
   public int deleteUserMemo(String userId, int memoId, Integer clientId) throws SQLException;
   public int deleteMemosByStatus(Integer userId, int status, Integer clientId) throws SQLException;
   public int deleteUserMemos(String userId, Integer clientId) throws SQLException;

   public List listMemosByUser(String userId, Integer clientId) throws SQLException;
   /**
    * listMemos pages with maxRows and currentPage. Pass the same userId, status and clientId to
    * countMemos to get a matching total.
    */
   public List listMemos(String userId, int status, int maxRows, int currentPage, Integer clientId) throws SQLException;
   public int countMemos(String userId, int status, Integer clientId) throws SQLException;

   public boolean hasMemoWithTitle(String userId, int status, String title) throws SQLException;
   /**
    * These two take a ready where-clause string instead of typed filters. Give both the same
    * string so that the count and the page agree.
    */
   public int countMemosWhere(String where) throws SQLException;
   public List listMemosWhere(String where, int maxRows, int currentPage) throws SQLException;

   public List listNoticeMemos(Integer clientId, int maxRows, int currentPage) throws SQLException;
   /**
    * listUserNoticeMemos adds a userId to the client filter, while countNoticeMemos has only the
    * client-wide form.
    */
   public List listUserNoticeMemos(Integer clientId, Integer userId, int maxRows, int currentPage) throws SQLException;
   public int countNoticeMemos(Integer clientId) throws SQLException;

   /**
    * Board tree node operations. The cop tree node set further down mirrors them with separate
    * methods.
    */
   public TreeNodeObj getBoardTreeNode(int id);
   public int insertBoardTreeNode(TreeNodeObj node) throws SQLException;
   public void updateTreeNode(TreeNodeObj node) throws SQLException;
   public void deleteBoardTreeNode(int id) throws Exception;
   public boolean isAllowed(int id, String userId) throws SQLException;
   public List listTreeChildren(int parentId, Integer clientId) throws SQLException;
   public int sortTreeNodes(List nodes, Integer clientId) throws Exception;
   public void updateBoardDummy(String key, String value) throws SQLException;

   public int insertBoard(BoardObj board) throws SQLException;
   public int updateBoard(BoardObj board) throws SQLException;
   /**
    * clientId is a primitive int here and in deleteCopBoards, deleteClientBoards, deleteCop and
    * the two bulletin deletes. A null Integer passed by a caller therefore throws
    * NullPointerException on unboxing.
    */
   public int deleteBoard(int boardId, int clientId) throws SQLException;
   public int deleteCopBoards(int copId, int clientId) throws SQLException;
   public int deleteClientBoards(int clientId) throws SQLException;
   public BoardObj getBoard(int boardId) throws SQLException;
   /**
    * Two access checks: one works from a loaded BoardObj, the other from a board id.
    */
   public boolean canAccessBoard(BoardObj board, String userId, Integer clientId) throws SQLException;
   public boolean canAccessBoardById(int boardId, String userId, Integer clientId) throws SQLException;
   public List listBoardsByType(int type, Integer clientId) throws SQLException;
   public List listBoardsByCop(int copId, int status, Integer clientId) throws SQLException;
   public int reorderBoards(List boards, Integer clientId) throws Exception;
   /**
    * Among the board user methods, only addBoardUser declares SQLException. removeBoardUser is
    * keyed by boardBdId rather than by board and user.
    */
   public int addBoardUser(int boardId, String userId, Integer clientId) throws SQLException;
   public List listUserBoards(String userId, Integer clientId);
   public List listBoardUsers(int boardId, Integer clientId);
   public boolean hasBoardUser(int boardId, String userId, Integer clientId);
   public int removeBoardUser(int boardBdId, Integer clientId);
   public boolean isBoardUser(int boardId, String userId, Integer clientId);

   public int setRecommendOrder(List cops, Integer clientId) throws Exception;
   public int insertCop(CopObj cop) throws SQLException;
   public int updateCop(CopObj cop) throws SQLException;
   public int updateCopType(int copId, int type, Integer clientId) throws SQLException;
   public int updateCopStatus(int copId, int status, Integer clientId) throws SQLException;
   /**
    * updateCopTypes applies one type to a List of cop ids; it is the batch form of updateCopType.
    */
   public  int updateCopTypes(List copIds, int type, Integer clientId)throws SQLException;
   public int deleteCop(int copId, int clientId) throws SQLException;
   public CopObj getCop(int copId) throws SQLException;
   /** SystemLookup.getCreatorIdByRequest: the community of a website's dept id. */
   default CopObj getGroup(int copId) throws SQLException { return getCop(copId); }
   public boolean hasDept(int copId) throws SQLException;
   public String getCopKindName(int copId) throws SQLException;
   /**
    * Look up a community from its department or group id instead of its own id.
    */
   public CopObj getCopByDept(int deptId) throws SQLException;
   public CopObj getCopByGroup(int groupId) throws SQLException;
   /**
    * Three user lookups differ by key type and scope: an int id with a client, an int id alone,
    * and a String user id.
    */
   public List listCopsByUser(int userId, Integer clientId) throws SQLException;
   public List listCopsOfUser(int userId) throws SQLException;
   public List listCopsByUserId(String userId) throws SQLException;
   /**
    * countCops and listCops share their filter parameters; pass identical values so the total
    * agrees with the paged list. Only the list takes orderField, orderType, maxRows and currentPage.
    */
   public int countCops(Integer clientId, int status, int type, String searchField, String keyword) throws Exception;
   public List listCops(Integer clientId, int status, int type, String searchField, String keyword, String orderField, int orderType, int maxRows, int currentPage) throws Exception;
   /**
    * The dept variants take the same filter set as countCops and listCops. listGroupCops has no
    * matching count method here.
    */
   public int countDeptCops(Integer clientId, int status, int type, String searchField, String keyword) throws Exception;
   public List listDeptCops(Integer clientId, int status, int type, String searchField, String keyword, String orderField, int orderType, int maxRows, int currentPage) throws Exception;
   public List listGroupCops(Integer clientId, int status, int type, String searchField, String keyword, String orderField, int orderType, int maxRows, int currentPage) throws Exception;
   /**
    * initDefaultBoards and processCopAction take the current HttpServletRequest besides the ids.
    * processCopAction returns a String result for the given action.
    */
   public void initDefaultBoards(int copId, String userId, Integer clientId, HttpServletRequest request) throws Exception;
   public String processCopAction(int copId, String approverId, String action, Integer clientId, HttpServletRequest request) throws Exception;
   /**
    * Code-to-name lookups. getCopTypeName takes a boxed Integer, while the board type and status
    * lookups take a primitive int.
    */
   public String getBoardTypeName(int type);
   public String getCopStatus(int status);
   public String getCopTypeName(Integer type);
   public List listRecommendCandidates(String where, Integer clientId) throws Exception;
   /**
    * recommendCops takes ids as a String array, while cancelRecommendations takes them in a single
    * String.
    */
   public  int recommendCops(String[] copIds, Integer clientId)throws Exception;
   public int unused(int id, String name, String value, String extra) throws Exception;
   public List listRecommendedCops(Integer clientId, int maxRows, int currentPage) throws Exception;
   public int countRecommendedCops(Integer clientId) throws Exception;
   public int cancelRecommendations(String copIds, Integer clientId) throws Exception;

   public int insertBulletin(BoardBullObj bulletin) throws SQLException;
   public int updateBulletin(BoardBullObj bulletin) throws SQLException;
   public int deleteBulletinsByBull(int bullId, int clientId) throws SQLException;
   public int deleteBulletinsByBoard(int boardId, int clientId) throws SQLException;
   public BoardBullObj getBulletin(int bullId) throws SQLException;
   public int increaseReadCount(int bullId, Integer clientId);
   public List listBulletinsByBoard(int boardId, Integer clientId) throws SQLException;
   public List pageBulletins(int boardId, Integer clientId, int maxRows, int currentPage);
   public int countBulletins(int boardId, Integer clientId);
   /**
    * listRecentBulletins and countRecentBulletins span a whole client rather than one board.
    */
   public List listRecentBulletins(Integer clientId, int maxRows, int currentPage);
   public int countRecentBulletins(Integer clientId);
   /**
    * Cached forms of the two recent-bulletin queries, which also take the request.
    */
   public List getCachedRecentBulletins(HttpServletRequest request, Integer clientId, int maxRows, int currentPage);
   public int getCachedRecentBulletinCount(HttpServletRequest request, Integer clientId);
   /**
    * buildBulletinSearch returns a PageInfo for the same board, field and keyword filters that
    * searchBulletins and countSearchBulletins take.
    */
   public PageInfo buildBulletinSearch(int boardId, String field, String keyword, int maxRows, int currentPage, Integer clientId);
   public List searchBulletins(int boardId, String field, String keyword, int maxRows, int currentPage, Integer clientId);
   public int countSearchBulletins(int boardId, String field, String keyword, int maxRows, int currentPage, Integer clientId);
   /**
    * The order differs from the other paged methods: currentPage comes before maxRows. Both are
    * int, so swapped arguments still compile.
    */
   public List searchBulletinsByField(int currentPage, int maxRows, int boardId, int copId, String field, String keyword, Integer clientId) throws Exception;
   public int countBulletinsByField(int currentPage, int maxRows, int boardId, int copId, String field, String keyword, Integer clientId) throws Exception;

   /**
    * Community tree node operations, parallel to the board tree set. listCopTreeRoots takes no
    * clientId.
    */
   public TreeNodeObj getCopTreeNode(int id);
   public int insertCopTreeNode(TreeNodeObj node) throws SQLException;
   public void updateCopTreeNode(TreeNodeObj node) throws SQLException;
   public void deleteCopTreeNode(int id) throws Exception;
   public List listCopTreeRoots(int parentId);
   public List listCopTreeChildren(int parentId, Integer clientId);
   /**
    * countCopsByTypeForClient adds a clientId filter that the plain form does not take.
    */
   public int countCopsByType(int type) throws Exception;
   public int countCopsByTypeForClient(int type, Integer clientId) throws Exception;
	   
   /* the forms other parts call (msgsend, ERP order and SMS pages, the message queue task) */
   default int saveMemo(ChatMemoObj memo) throws SQLException { return insertMemo(memo); }
   /**
    * fromId and toId map to the senderId and receiverId of insertMemoContent, in that order.
    */
   default int sendMessage(Integer fromId, Integer toId, Integer clientId, String content) throws SQLException { return insertMemoContent(fromId, toId, clientId, content); }
   /**
    * addNotice always pops up, because it goes through sendMemoPopup.
    */
   default int addNotice(Integer userId, String title, String content) throws SQLException { return sendMemoPopup(userId, title, content); }
   default boolean hasNotice(String userId, int status, String title) throws SQLException { return hasMemoWithTitle(userId, status, title); }
   /**
    * addLog(5, "t", "c") runs sendMemo(5, false, "t", "c"), which sends a memo without a popup.
    */
   default int addLog(Integer userId, String title, String content) throws SQLException { return sendMemo(userId, false, title, content); }
}
