<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.training.TestTblObj" %>
<%-- field part: add (TestTblAction.showAddForm) or change (edit: theTestTblObj) a row of the training table --%>
<% TestTblObj t = (TestTblObj) request.getAttribute("theTestTblObj"); String id = request.getParameter("id"); %>
<html><head><title>XXX管理</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/testTbl.do">
<input type="hidden" name="op" value="<%= id == null ? "add" : "update" %>"><% if (id != null) { %><input type="hidden" name="testId" value="<%= id %>"><% } %>
字符串 <input name="testStr" value="<%= t == null || t.getTestStr() == null ? "" : t.getTestStr() %>">
整数 <input name="testInt" value="<%= t == null || t.getTestInt() == null ? "" : t.getTestInt() %>">
<input type="submit" value="保存"></form></body></html>
