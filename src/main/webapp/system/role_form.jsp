<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.model.RoleObj" %>
<%-- system part: add (RoleAction.showInput) or change (showEdit: theRoleObj) a role --%>
<% RoleObj r = (RoleObj) request.getAttribute("theRoleObj"); %>
<html><head><title>角色管理</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/role.do">
<input type="hidden" name="op" value="<%= r == null ? "add" : "update" %>"><% if (r != null) { %><input type="hidden" name="roleId" value="<%= r.getRoleId() %>"><% } %>
客户 <input name="clientId" value="<%= r == null || r.getClientId() == null ? "" : r.getClientId() %>">
名称 <input name="name" value="<%= r == null || r.getName() == null ? "" : r.getName() %>">
描述 <input name="description" value="<%= r == null || r.getDescription() == null ? "" : r.getDescription() %>">
有效 <input name="isactive" value="<%= r == null || r.getIsactive() == null ? "Y" : r.getIsactive() %>">
<input type="submit" value="保存"></form></body></html>
