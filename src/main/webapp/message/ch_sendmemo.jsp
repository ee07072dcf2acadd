<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- Writes a memo: ch_sendmemo_result.jsp sends it to the users whose ids userId lists (comma separated), with one file --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>发送短消息</title></head><body>
<form method="post" action="ch_sendmemo_result.jsp" enctype="multipart/form-data">
<table><tr><td>接收人ID</td><td><input name="userId" value="<%= request.getParameter("userId") == null ? "" : request.getParameter("userId").replaceAll("[^0-9,]", "") %>"></td></tr>
<tr><td>消息</td><td><textarea name="message" cols="50" rows="5"></textarea></td></tr>
<tr><td>附件</td><td><input type="file" name="FileName"></td></tr></table>
<input type="submit" value="发送"></form>
<a href="ch_memobox.jsp">消息箱</a></body></html>
