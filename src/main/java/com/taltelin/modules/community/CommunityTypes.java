/*
 * Chinese UI strings for the community module: permission and error notes, question list titles,
 * staff fields, and bulletin board column labels such as author, title, hits and attachment. The
 * fields are public static and not final, so any code may reassign them for every reader.
 */
package com.taltelin.modules.community;

public class CommunityTypes{
public static  String text01 ="无权限.";
public static  String text02 ="错误1";
public static  String text03 ="连接";
public static  String text04 ="连接属性";
public static  String text05 ="问题列表";
public static  String text06 ="我的问题列表";
public static  String text07 ="回答问题列表";
public static  String text08 ="姓名";
public static  String text09 ="员工 ID";
public static  String text10 ="部门";
public static  String text11 ="工作类型";
public static  String text12 ="问题";
public static  String text13 ="不删除.";
public static  String text14 ="不升级.";
public static  String text15 ="无会议.";
public static  String text16 ="保存失败.";
public static  String text17 ="得到日期失败.";
public static  String text18 ="你不能删除该文章.";
public static  String text19 ="公告栏";
public static  String text20 ="写";
public static  String text21 ="读";
public static  String text22 ="无权限";
public static  String text23 ="写作日期";
public static  String text24 ="作者";
public static  String text25 ="标题";
public static  String text26 ="点击";
public static  String text27 ="附件";






}
