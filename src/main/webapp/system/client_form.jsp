<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.model.ClientObj" %>
<%-- system part: add (ClientAction.showInput) or change (showEdit: theClientObj) a client --%>
<% ClientObj c = (ClientObj) request.getAttribute("theClientObj"); %>
<html><head><title>客户管理</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/client.do">
<input type="hidden" name="op" value="<%= c == null ? "add" : "update" %>"><% if (c != null) { %><input type="hidden" name="clientId" value="<%= c.getClientId() %>"><% } %>
名称 <input name="name" value="<%= c == null || c.getName() == null ? "" : c.getName() %>">
描述 <input name="description" value="<%= c == null || c.getDescription() == null ? "" : c.getDescription() %>">
网址 <input name="weburl" value="<%= c == null || c.getWeburl() == null ? "" : c.getWeburl() %>">
邮件 <input name="email" value="<%= c == null || c.getEmail() == null ? "" : c.getEmail() %>">
有效 <input name="isactive" value="<%= c == null || c.getIsactive() == null ? "Y" : c.getIsactive() %>">
<input type="submit" value="保存"></form></body></html>
