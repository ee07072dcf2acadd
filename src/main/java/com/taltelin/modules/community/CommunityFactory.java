/*
 * Creates the community module's service implementations behind their interfaces, giving a new
 * instance on each call, so callers depend only on GroupDao, CommunityOperations and
 * ChatRoomService.
 */
package com.taltelin.modules.community;

/**
 * 创建各种社群的操作
 */
public final class CommunityFactory {

  /**
   * 创建记录个案数目操作
   */
  public static GroupDao createCommunityService() {
    return new CommunityServiceImpl();
  }

  /**
   * 创建社群用户记录操作
   */
  public static CommunityOperations createOperations() {
    return new CopMemberDao();
  }

  /**
   * 创建信息记录操作
   */
  public static ChatRoomService createRecordService() {
    return new ChatRoomServiceImpl();
  }

}
