/*
 * Chinese notification and result strings for community membership flows: join requests accepted
 * or refused, expulsion, status changes between stopped and active, member removal, system
 * administrator rights and handing over management. The fields are public static and not final, so
 * an assignment anywhere changes them for all readers.
 */
package com.taltelin.modules.community;

public class GroupMessages{
public static  String message01 ="来自你想加入社群的消息.";
public static  String message02 ="社群允许你加入.";
public static  String message03 ="你已被社群开除.";
public static  String message04 ="拒绝(允许)社群失败.";
public static  String message05 ="加入被拒绝.";
public static  String message06 ="允许(拒绝) 加入社群失败.";
public static  String message07 ="无拒绝.";
public static  String message08 ="命令不正确.";
public static  String message09 ="状态被改变为停止.";
/**
 * Reads the same as message14, so callers that pick a text by number get identical wording from
 * either one.
 */
public static  String message10 ="改变状态失败.";
public static  String message11 ="停止使用失败.";
public static  String message12 ="改变状态从停止到活动失败.";
public static  String message13 ="改变状态从停止到活动.";
public static  String message14 ="改变状态失败.";
public static  String message15 ="删除成员失败.";
public static  String message16 ="成员被删除.";
public static  String message17 ="无允许.";
public static  String message18 ="系统管理员的权利不被允许";
public static  String message19 ="你没有系统管理员的权限";
public static  String message20 ="系统管理员的权限被确认";
/**
 * Identical to message22.
 */
public static  String message21 ="你是申请新社群的用户 ";
public static  String message22 ="你是申请新社群的用户 ";
public static  String message23 ="该用户有错误";
public static  String message24 ="你已有系统管理员的权限";
public static  String message25 ="你已是个正确用户";
public static  String message26 ="修改普通成员失败";
public static  String message27 ="修改普通用户";
public static  String message28 ="加入被允许";
public static  String message29 ="撤消被允许";
public static  String message30 ="修改普通用户失败";
public static  String message31 ="移交管理权限成功";
public static  String message32 ="查看创建新社群结果.";
public static  String message33 ="拒绝离开社群失败.";
public static  String message34 ="你拒绝离开社群.";
public static  String message35 ="拒绝离开社群结果.";






}
