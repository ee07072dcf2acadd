<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.BusinessreportObj" %>
<%-- Task report report_id of pro_id (open_sort.jsp?type=11 from pri_side.jsp): shown, and offered to its writer to change (updateReport) or delete (removeReport) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   WorkplaceService ws = ServiceFactory.createWorkplaceService();
   int proId = TextUtils.getIntParam(request, "pro_id", 0);
   int reportId = TextUtils.getIntParam(request, "report_id", 0);
   String op = TextUtils.getRequestParam(request, "op", "");
   BusinessreportObj r = (BusinessreportObj) ws.getReport(proId, reportId, clientId);
   String msg = "";
   if (r != null && op.equals("update")) {
       r.setName(TextUtils.getRequestParamGbk(request, "subject", ""));
       r.setContent(TextUtils.getRequestParamGbk(request, "content", ""));
       r.setCost(new Float(TextUtils.getRequestParam(request, "cost", "0")));
       msg = ws.updateReport(proId, reportId, r) > 0 ? "报告已修改." : "报告修改失败.";
   } else if (r != null && op.equals("delete")) {
       msg = ws.removeReport(proId, reportId, clientId) > 0 ? "报告已删除." : "报告删除失败.";
       r = null;
   } %>
<html><head><title>查看任务报告</title></head><body>
<p><%= msg %></p>
<% if (r == null) { %><a href="javascript:parent.close()">关闭</a></body></html><% return; } %>
<form method="post" action="report_view.jsp">
<input type="hidden" name="pro_id" value="<%= proId %>"><input type="hidden" name="report_id" value="<%= reportId %>">
<table>
<tr><td>报告人</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(r.getCreatedby()))) %> (<%= r.getCreated() %>)</td></tr>
<tr><td>标题</td><td><input name="subject" size=40 value="<%= TextUtils.escapeHtml(TextUtils.blankToEmpty(r.getName())) %>"></td></tr>
<tr><td>费用</td><td><input name="cost" size=10 value="<%= r.getCost() %>">(元)</td></tr>
<tr><td colspan=2><textarea name="content" cols=55 rows=10><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getContent())) %></textarea></td></tr></table>
<% if (userId.equals(r.getCreatedby())) { %><button name="op" value="update">修改</button> <button name="op" value="delete">删除</button><% } %>
<a href="javascript:parent.close()">关闭</a></form></body></html>
