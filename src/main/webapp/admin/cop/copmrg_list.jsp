<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.community.*,com.taltelin.modules.cop.CopObj" %>
<%-- The communities of the client by copStatus (form_coplist of coptypemrg.jsp and copmrg_edit.jsp: -1 all, 0 running,
     1 stopped, 2 requests, 3 new, 4 transfer, 5 delete), GroupDao.listCops/countCops; each opens copmrg_view.jsp --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int copStatus = TextUtils.parseIntSafe(request.getParameter("copStatus"), -1);
   int pageNo = Math.max(TextUtils.getIntParam(request, "page", 1), 1), size = 20;
   GroupDao dao = CommunityFactory.createCommunityService();
   int total = dao.countCops(clientId, copStatus, -1, null, null);
   List cops = dao.listCops(clientId, copStatus, -1, null, null, null, -1, size, pageNo);
   String[] names = { "全部", "运行", "停止", "申请", "新申请", "移交", "删除" }; %>
<html><head><title>社群管理</title></head><body>
<p><% for (int s = -1; s <= 5; s++) { %><a href="copmrg_list.jsp?copStatus=<%= s %>"><%= s == copStatus ? "<b>" + names[s + 1] + "</b>" : names[s + 1] %></a> <% } %></p>
<p>共 <%= total %> 个社群</p>
<table border="1"><tr><th>名称</th><th>主题</th><th>管理员</th><th>状态</th><th>创建日期</th></tr>
<% for (int i = 0; i < cops.size(); i++) { CopObj c = (CopObj) cops.get(i); %>
<tr><td><a href="copmrg_view.jsp?cop_id=<%= c.getCopId() %>&copStatus=<%= copStatus %>"><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(c.getName())) %></a></td>
<td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(c.getSubject())) %></td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(c.getCreatedby()))) %></td><td><%= c.getStatus() %></td>
<td><%= TextUtils.timestampToMinute(c.getCreated()) %></td></tr><% } %></table>
<p><% for (int p = 1; p <= (total + size - 1) / size; p++) { %><a href="copmrg_list.jsp?copStatus=<%= copStatus %>&page=<%= p %>"><%= p %></a> <% } %></p>
</body></html>
