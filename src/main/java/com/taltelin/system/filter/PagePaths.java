/*
 * Holds the context-relative JSP paths that the filters forward or redirect to when a request is
 * refused, expired or rerouted. The fields are public static and not final, and SessionFilter
 * copies several of them into its own fields when it is initialized, so later reassignment does
 * not reach those copies.
 */
package com.taltelin.system.filter;

/**
 * 页面跳转
 */
public class PagePaths {
	public static String errorPage = "/error.jsp";
	public static String noAuthPage = "/noAuth.jsp";
	public static String overDuePage = "/overDue.jsp";
	public static String overDueNoDataPage = "/overDueNoData.jsp";
	public static String noResPage = "/noRes.jsp";
	public static String noChapPage = "/noChap.jsp";
	public static String excludeVipPage = "/excludeVip.jsp";
	public static String notSamePage = "/notSame.jsp";
	public static String moreOnlinePage = "/moreOnline.jsp";
	public static String startPage = "/start.jsp";
	public static String notOnlinePage = "/notOnline.jsp";
	public static String notPermitPage = "/notPermit.jsp";
	public static String notPermitClientPage = "/notPermitClient.jsp";
	public static String mypageWarnPage = "/mypage/main_warn.jsp";
	public static String mypageUpdatePage = "/mypage/main_update.jsp";
	public static String userHomePage = "/home/user_home.jsp";
}
