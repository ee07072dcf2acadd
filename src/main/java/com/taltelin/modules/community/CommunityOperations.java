/*
 * Declares the membership operations of the community module: role checks for a user in a
 * community (cop), board permission levels, member counts and paged lists, and writes that insert
 * or delete members or change a member's status, sub-sysop flag or comment. Most methods take a
 * copId and a userId string, and many take an Integer account as well. The CODE constants are
 * status and result codes; several carry more than one meaning, as their own notes show.
 * CommunityFactory.createOperations returns CopMemberDao as the implementation.
 */
package com.taltelin.modules.community;

import com.taltelin.modules.cop.CopMemberObj;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface CommunityOperations {
  /** 操作正常运行/创建/不处理 */
  public static final int CODE_0 = 0;
  /** 判定存在/批准/活动 */
  public static final int CODE_1 = 1;
  /** 登记/停止 */
  public static final int CODE_2 = 2;
  /** 社群在系统管理员等待/ 拒绝删除 */
  public static final int CODE_3 = 3;
  /** 删除社群 */
  public static final int CODE_4 = 4;

  /**
   * The is and has checks throw SQLException on a database error rather than returning false.
   */
  public boolean isMember(int copId, String userId,
                                    Integer account) throws
      SQLException;

  public boolean isNormalMember(int copId, String userId, Integer account) throws
      SQLException;

  public boolean isCreator(int copId, String userId, Integer account) throws
      SQLException;

  public boolean hasCreatedCommunity(String userId, Integer account) throws
      SQLException;

  public boolean hasSysopRight(int copId, String userId,
                                 Integer account) throws
      SQLException;

  public boolean canManage(String userId, Integer account) throws SQLException;

  public boolean hasSubSysopRight(String userId, Integer account) throws SQLException;

  /**
   * getBoardAuth gives an int permission level for one board (postId) and one user;
   * getGuestBoardAuth gives the level without any user id.
   */
  public int getBoardAuth(int copId,
                             int postId,
                             String userId,
                             Integer account) throws SQLException;

  public int getGuestBoardAuth(int copId, int postId, Integer account) throws
      SQLException;

  /**
   * countMembers and listMembers share the filters status, sysop, userId and userName, so a count
   * can size the pages; listMembers adds the sort order, pattern, rows per page and page number.
   */
  public int countMembers(Integer account, int copId, int status,
                       boolean sysop, String userId, String userName) throws Exception;

  public List listMembers(int copId, int status,
                              boolean sysop, String userId, String userName,
                              String order, int pattern, int rows, int pageno) throws
      Exception;

  public Map getMemberInfo(int copId, String userId, Integer account) throws
      SQLException;

  /**
   * This overload adds includeComment, which chooses whether the member's comment is part of the
   * returned map.
   */
  public Map getMemberInfo(int copId, String userId, boolean includeComment,
                              Integer account) throws SQLException;

  public int deleteAllMembers(int copId, Integer account);

  public int deleteMember(int copId, String userId, Integer account);

  public int insertMember(CopMemberObj member);

  public List listCopIdsByUser(String userId, Integer account);

  public int getMemberStatus(int copId, String userId) throws Exception;

  /**
   * Unlike the String-returning actions further down, these writes return an int and declare no
   * checked exception.
   */
  public int updateMemberStatus(int copId, String userId, int status);

  public int updateLeaved(int copId, String userId);

  public int updateSubSysop(int copId, String userId, boolean sysop);

  public int updateComment(int copId, String userId, String comment);

  public String applyMemberAction(int copId, String userId, String mode, Integer account) ;

  public String approveMember(int copId, String userId, Integer account) throws Exception;

  public String denyMember(int copId, String userId, Integer account) throws Exception;

  public String suspendMember(int copId, String userId) throws Exception;

  public String resumeMember(int copId, String userId) throws Exception;

  public String deleteMemberAndRefresh(int copId, String userId, Integer account) throws Exception;

  public String grantSubSysop(int copId, String userId, Integer account) throws Exception;

  public String revokeSubSysop(int copId, String userId, Integer account) throws Exception;

  /**
   * These two work from the creator's userId rather than from a copId.
   */
  public int countPendingMembersByCreator(String userId);

  public List listPendingMembersByCreator(String userId);

  public List listMemberUserIds(int copId);

  /**
   * Takes only a copId, with no account or status filter, unlike countMembers.
   */
  public int countNormalMembers(int copId);
}
