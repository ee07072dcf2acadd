<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.community.*,com.taltelin.modules.cop.CopObj" %>
<%-- A community of copmrg_list.jsp (cop_id, copStatus; form_view of copmrg_edit.jsp): its request is approved, denied,
     stopped, deleted or put back in use (GroupDao.processCopAction with action doApprove|doDeny|doStop|doDelete|doUse) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int copId = TextUtils.digitsToInt(request.getParameter("cop_id"));
   int copStatus = TextUtils.parseIntSafe(request.getParameter("copStatus"), -1);
   GroupDao dao = CommunityFactory.createCommunityService();
   CopObj cop = dao.getCop(copId);
   String action = TextUtils.getRequestParam(request, "action", ""), mesg = "";
   if (cop != null && !action.equals("")) {
       mesg = dao.processCopAction(copId, userId.toString(), action, clientId, request);
       cop = dao.getCop(copId);
   } %>
<html><head><title>社群管理</title></head><body><p><%= TextUtils.escapeHtml(mesg) %></p>
<% if (cop != null) { %>
<table border="1"><tr><td>名称</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(cop.getName())) %></td></tr>
<tr><td>主题</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(cop.getSubject())) %></td></tr>
<tr><td>描述</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(cop.getDescription())) %></td></tr>
<tr><td>申请理由</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(cop.getReason())) %></td></tr>
<tr><td>管理员</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(cop.getCreatedby()))) %></td></tr>
<tr><td>状态</td><td><%= cop.getStatus() %></td></tr>
<tr><td>创建日期</td><td><%= TextUtils.timestampToMinute(cop.getCreated()) %></td></tr></table>
<form method="post" action="copmrg_view.jsp"><input type="hidden" name="cop_id" value="<%= copId %>"><input type="hidden" name="copStatus" value="<%= copStatus %>">
<button name="action" value="doApprove">批准</button> <button name="action" value="doDeny">拒绝</button> <button name="action" value="doStop">停止</button>
<button name="action" value="doUse">恢复使用</button> <button name="action" value="doDelete">删除</button></form>
<a href="copmrg_edit.jsp?cop_id=<%= copId %>&copStatus=<%= copStatus %>">修改</a> <% } %>
<a href="copmrg_list.jsp?copStatus=<%= copStatus %>">社群列表</a></body></html>
