<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.model.AuthorityObj" %>
<%-- system part: add (AuthorityAction.showInput) or change (showEdit: theAuthorityObj) an authority --%>
<% AuthorityObj a = (AuthorityObj) request.getAttribute("theAuthorityObj"); %>
<html><head><title>权限管理</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/authority.do">
<input type="hidden" name="op" value="<%= a == null ? "add" : "update" %>"><% if (a != null) { %><input type="hidden" name="authId" value="<%= a.getAuthId() %>"><% } %>
客户 <input name="clientId" value="<%= a == null || a.getClientId() == null ? "" : a.getClientId() %>">
名称 <input name="name" value="<%= a == null || a.getName() == null ? "" : a.getName() %>">
描述 <input name="description" value="<%= a == null || a.getDescription() == null ? "" : a.getDescription() %>">
URL <input name="authUrl" value="<%= a == null || a.getAuthUrl() == null ? "" : a.getAuthUrl() %>">
操作 <input name="urlOp" value="<%= a == null || a.getUrlOp() == null ? "" : a.getUrlOp() %>">
有效 <input name="isactive" value="<%= a == null || a.getIsactive() == null ? "Y" : a.getIsactive() %>">
<input type="submit" value="保存"></form></body></html>
