<%-- Copy the messages itemlist (comma separated numbers) of folder to knowledge (open_sort.jsp?type=26): posts to mail_topublics_result.jsp; ctn_id names the container, prvN (private) or pubN (public) --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils" %><%
  if (SessionHelper.requireUserId(request, response) == null) return;
%><html><head><title>批复制邮件</title></head><body>
<form method="post" action="mail_topublics_result.jsp">
<input type="hidden" name="folder" value="<%= TextUtils.escapeAngleBrackets(TextUtils.getRequestParam(request, "folder", "inbox")).replaceAll("\"", "&quot;") %>">
<input type="hidden" name="msgnos" value="<%= TextUtils.blankToEmpty(request.getParameter("itemlist")).replaceAll("[^0-9,]", "") %>">
<table><tr><td>知识库</td><td><input name="ctn_id"> (prvN / pubN)</td></tr>
<tr><td>关键字</td><td><input name="keyword" size="40"></td></tr></table>
<input type="submit" value="复制"></form></body></html>
