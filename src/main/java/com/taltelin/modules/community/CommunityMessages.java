/*
 * Holds the community module's user-facing Chinese message texts and board type names as public
 * static strings, numbered message01 to message53. They are plain fields, not final constants, so
 * code that assigns one changes the text for every later reader. Some texts repeat under different
 * numbers, for example message15 and message38, message20 and message28, and message46 and
 * message48.
 */
package com.taltelin.modules.community;

/**
 * 该对象包含社群模块的所有消息。
 */
public class CommunityMessages {

  /**
   * message01 to message43 cover community state changes: transfer of admin rights, deletion,
   * creation, suspension and resumption, with their success and failure texts.
   */
  public static String message01 = "移交管理权限过程中.";
  public static String message02 = "改变状态失败.";
  public static String message03 = "删除";
  public static String message04 = "等待删除";
  public static String message05 = "这是系统管理员";
  public static String message06 = "新社群";
  public static String message07 = "社群被申请";
  public static String message08 = "移动";
  public static String message09 = "操作暂停";
  public static String message10 = "社群被管理员修改";
  public static String message11 = "正常";
  public static String message12 = "操作正常运行";
  public static String message13 = "停止";
  public static String message14 = "不可能停止.";
  public static String message15 = "移交管理员权限失败.";
  public static String message16 = "拒绝新社群失败.";
  public static String message17 = "查看创建新社群的结果.";
  public static String message18 = "移交管理员权限处理中.";
  public static String message19 = "删除社群处理中.";
  public static String message20 = "社群等待被创建.";
  public static String message21 = "因为该社群等待允许被创建, 所以不能停止它.";
  public static String message22 = "该社群停止活动, 所以没什么可拒绝的.";
  public static String message23 = "该社群停止活动, 所以没什么可允许的.";
  public static String message24 = "该社群已停止活动.";
  public static String message25 = "该社群已开始活动.";
  public static String message26 = "该社群正常活动, 所以没什么可拒绝的..";
  public static String message27 = "该社群正常活动, 所以没什么可允许的..";
  public static String message28 = "社群等待被创建.";
  public static String message29 = "社群被停止活动.";
  public static String message30 = "改变社群状态到活动失败.";
  public static String message31 = "社群已活动.";
  public static String message32 = "处理结果消息.";
  public static String message33 = "拒绝得到管理员权限.";
  public static String message34 = "社群已删除.";
  public static String message35 = "删除社群失败.";
  public static String message36 = "拒绝删除社群.";
  public static String message37 = "删除社群被拒绝.";
  public static String message38 = "移交管理员权限失败.";
  public static String message39 = "创建新社群失败.";
  public static String message40 = "创建新社群完成.";
  public static String message41 = "创建新社群结果.";
  public static String message42 = "停止社群活动失败.";
  public static String message43 = "请检查.";
  /**
   * message44 to message52 are access-refusal texts: a faulty or stopped community, too few rights
   * to read or write, refused admin access, failed authentication and illegal access.
   */
  public static String message44 = "社群有误.不能访问.";
  public static String message45 = "社群停止.不能访问.";
  public static String message46 = "权限不够,不能访问.";
  public static String message47 = "权限不够,不能写.";
  public static String message48 = "权限不够,不能访问.";
  public static String message49 = "拒绝访问社群管理.";
  public static String message50 = "鉴定有误.不能访问.";
  public static String message51 = "不能正确查看所选社群.";
  public static String message52 = "非法访问,已被禁止!";
  /**
   * message53 says that knowledge cannot be created directly in this folder.
   */
  public static String message53 = "本文件夹不能直接创建知识!";
  // board type names, by BoardObj type id (getBoardTypeName)
  public static String TYPE_NAME_0 = "公告栏";
  public static String TYPE_NAME_1 = "讨论区";
  public static String TYPE_NAME_2 = "资料室";
  public static String TYPE_NAME_3 = "相册";
  public static String TYPE_NAME_4 = "投票";

  /**
   * Every field is static, so an instance adds nothing over using the class directly.
   */
  public CommunityMessages() {
  }

}
