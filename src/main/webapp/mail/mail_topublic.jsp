<%-- Copy message msgno of folder to knowledge (open_sort.jsp?type=25): posts to mail_topublic_result.jsp; ctn_id names the container, prvN (private) or pubN (public) --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils" %><%
  if (SessionHelper.requireUserId(request, response) == null) return;
%><html><head><title>复制邮件</title></head><body>
<form method="post" action="mail_topublic_result.jsp">
<input type="hidden" name="folder" value="<%= TextUtils.escapeAngleBrackets(TextUtils.getRequestParam(request, "folder", "inbox")).replaceAll("\"", "&quot;") %>">
<input type="hidden" name="msgno" value="<%= TextUtils.digitsToInt(request.getParameter("msgno")) %>">
<table><tr><td>知识库</td><td><input name="ctn_id"> (prvN / pubN)</td></tr>
<tr><td>标题</td><td><input name="ktitle" size="40"></td></tr>
<tr><td>关键字</td><td><input name="keyword" size="40"></td></tr></table>
<input type="submit" value="复制"></form></body></html>
