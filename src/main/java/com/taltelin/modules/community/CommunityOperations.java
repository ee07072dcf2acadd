package com.taltelin.modules.community;

import com.taltelin.modules.cop.CopMemberObj;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Community operations, created by CommunityFactory.createOperations as CopMemberDao.
 */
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

  public boolean transferAdminRight(int companyId, String leaderType,
                                    Integer adminId) throws
      SQLException;

  public boolean removeMember(int id, String team, Integer userId) throws
      SQLException;

  public boolean setMemberStatus(int id, String membertype, Integer adminellerId) throws
      SQLException;

  public boolean checkCommunityAccess(String copstatus, Integer flag) throws
      SQLException;

  public boolean rejectCommunity(int id, String adminTeamcop,
                                 Integer sendtoCopid) throws
      SQLException;

  public boolean canManage(String string, Integer adminid) throws SQLException;

  public boolean canView(String string, Integer adminId) throws SQLException;

  public int createCommunity(int type,
                             int sendtotype,
                             String adminTeam,
                             Integer name) throws SQLException;

  public int countMembers(int adminId, int companyId, Integer listUsers) throws
      SQLException;

  /**
   * Unlike most methods here, it throws Exception, not only SQLException.
   */
  public int addMember(Integer companyId, int copId, int memberType,
                       boolean userId, String phone, String email) throws Exception;

  public List listCommunities(int id, int currentLevel,
                              boolean hasLoop, String key, String orderby,
                              String oldSortType, int start, int count, int num) throws
      Exception;

  public Map getMemberInfo(int memberId, String copId, Integer sendtoCopid) throws
      SQLException;

  public Map getCommunityInfo(int adminId, String fitlercondition, boolean type,
                              Integer copId) throws SQLException;

  /**
   * These lookups declare no checked exception, so implementations must handle database errors
   * themselves.
   */
  public int getCount(int id, Integer copId);

  public int getStatus(int id, String status, Integer adminId);

  public int countByMember(CopMemberObj member);

  public List listByName(String name, Integer id);

  public int getCode(int id, String string) throws Exception;

  public int resolveId(int id, String idName, int defaultValue);

  public int checkState(int id, String idName);

  public int updateFlag(int id, String flagName, boolean oldFlag);

  public int lookupValue(int id, String name, String defaultValue);

  public String buildLink(int id, String domain, String contextPath, Integer locale) ;

  public String getMemberName(int id, String team, Integer points) throws Exception;

  public String getNotice(int id, String copStatus, Integer adminId) throws Exception;

  public String getDescription(int id, String cop) throws Exception;

  public String getTitle(int id, String name) throws Exception;

  public String getHeader(int id, String invitermemo, Integer copAupduid) throws Exception;

  public String formatText(int id, String string, Integer id2) throws Exception;

  public String readText(int id, String string, Integer id2) throws Exception;

  public int countByName(String name);

  public List listByKeyword(String value);

  public List listByType(int type);

  public int getRoleCode(int status);
}
