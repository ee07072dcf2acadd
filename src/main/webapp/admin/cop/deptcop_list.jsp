<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.CopObj" %>
<%-- The department (ifgrp=0) or group (ifgrp=1) communities, and the form that deptcop_result.jsp makes one with --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int ifgrp = TextUtils.getIntParam(request, "ifgrp", 0);
   int pageNum = TextUtils.getIntParam(request, "pageNumber", 1);
   GroupDao groupDao = CommunityFactory.createCommunityService();
   List cops = ifgrp == 0 ? groupDao.listDeptCops(clientId, -1, -1, null, null, null, -1, 20, pageNum)
                          : groupDao.listGroupCops(clientId, -1, -1, null, null, null, -1, 20, pageNum); %>
<html><head><title><%= ifgrp == 0 ? "部门社群" : "群组社群" %></title></head><body>
<table border="1"><tr><th>ID</th><th>名称</th><th>主题</th><th><%= ifgrp == 0 ? "部门" : "群组" %></th></tr>
<% for (int i = 0; i < cops.size(); i++) { CopObj c = (CopObj) cops.get(i); %>
<tr><td><a href="copmrg_edit.jsp?cop_id=<%= c.getCopId() %>"><%= c.getCopId() %></a></td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(c.getName())) %></td>
<td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(c.getSubject())) %></td><td><%= ifgrp == 0 ? c.getDeptId() : c.getGrpId() %></td></tr>
<% } %></table>
<% if (pageNum > 1) { %><a href="deptcop_list.jsp?ifgrp=<%= ifgrp %>&pageNumber=<%= pageNum - 1 %>">上一页</a><% } %>
<% if (cops.size() == 20) { %><a href="deptcop_list.jsp?ifgrp=<%= ifgrp %>&pageNumber=<%= pageNum + 1 %>">下一页</a><% } %>
<form method="post" action="deptcop_result.jsp"><input type="hidden" name="ifgrp" value="<%= ifgrp %>">
<%= ifgrp == 0 ? "部门" : "群组" %>ID <input name="deptcode" size="6"> 管理员ID <input name="usercode" size="6">
<select name="cop_open"><option value="1">开放</option><option value="0">封闭</option></select>
<input type="submit" value="创建社群"></form></body></html>
