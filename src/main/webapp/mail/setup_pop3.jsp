<%-- The user's POP3 accounts (where setup_pop3_result.jsp returns): edit on setup_pop3_edit.jsp, delete / activate / deactivate through setup_pop3_result.jsp, fetch on loadpop3.jsp --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" errorPage="error.jsp" import="java.util.List,com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.MailDaoFactory,com.taltelin.modules.mail.model.MailPop3Obj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  List accounts = MailDaoFactory.createMailStore().listAllPop3Accounts(userId.toString());
%><html><head><title>POP3</title></head><body>
<table border=1 cellpadding=3><tr><th>服务器</th><th>帐号</th><th>邮箱</th><th>状态</th><th></th></tr>
<% for (int i = 0; i < accounts.size(); i++) {
     MailPop3Obj a = (MailPop3Obj) accounts.get(i); %>
<tr><td><a href="setup_pop3_edit.jsp?action=edit&num=<%= a.getPopId() %>"><%= TextUtils.escapeAngleBrackets(a.getExServer() + ":" + a.getExPort()) %></a></td>
<td><%= TextUtils.escapeAngleBrackets(a.getExId()) %></td><td><%= TextUtils.escapeAngleBrackets(a.getExFolder()) %></td>
<td><%= a.getIsactive() != null && a.getIsactive().intValue() == 0 ? "停用" : "启用" %></td>
<td><form method="post" action="setup_pop3_result.jsp"><input type="hidden" name="itemlist" value="<%= a.getPopId() %>">
<select name="action"><option value="active">启用</option><option value="deactive">停用</option><option value="delete">删除</option></select>
<input type="submit" value="确定"></form></td></tr>
<% } %>
</table>
<a href="setup_pop3_edit.jsp?action=add">添加</a> <a href="loadpop3.jsp">收取邮件</a></body></html>
