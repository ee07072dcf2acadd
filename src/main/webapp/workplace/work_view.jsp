<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.BusinessObj" %>
<%-- Task work_id (open_sort.jsp?type=9 from pri_side.jsp): shown with accept (acceptBusiness) and reject (rejectBusiness, the task's creator); hands op modify or delete back to the dialog's caller --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   WorkplaceService ws = ServiceFactory.createWorkplaceService();
   int workId = TextUtils.getIntParam(request, "work_id", 0);
   String op = TextUtils.getRequestParam(request, "op", "");
   if (op.equals("accept") || op.equals("reject")) {
       boolean accept = op.equals("accept");
       int done = accept ? ws.acceptBusiness(workId, userId.toString(), clientId) : ws.rejectBusiness(workId, userId.intValue(), clientId); %>
<html><head><title>查看任务</title></head><body>
<p><%= done > 0 ? (accept ? "任务已接受." : "任务已删除.") : "操作失败." %></p>
<script>if (parent.savePara) parent.savePara('<%= done > 0 ? (accept ? "modify" : "delete") : "" %>');</script>
<a href="javascript:parent.close()">关闭</a></body></html>
<%     return;
   }
   BusinessObj b = ws.getBusiness(workId);
   if (b == null || !clientId.equals(b.getClientId())) { %><html><body><p>任务不存在.</p></body></html><% return; } %>
<html><head><title>查看任务</title></head><body>
<table>
<tr><td>任务名称</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getBizName())) %></td></tr>
<tr><td>请求人</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(b.getCreatedby()))) %></td></tr>
<tr><td>期间</td><td><%= b.getSdate() == null ? "" : b.getSdate().toString().substring(0, 10) %> ~ <%= b.getEdate() == null ? "" : b.getEdate().toString().substring(0, 10) %></td></tr>
<tr><td>进程</td><td><%= b.getProgress() %>%</td></tr>
<tr><td>任务描述</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getBizDesc())) %></td></tr></table>
<form method="post" action="work_view.jsp"><input type="hidden" name="work_id" value="<%= workId %>">
<button name="op" value="accept">接受</button> <button name="op" value="reject">拒绝</button></form>
</body></html>
