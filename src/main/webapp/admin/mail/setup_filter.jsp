<%-- The client's filter rules (user 0): edit and add on setup_filter_edit.jsp, delete through setup_filter_result.jsp --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" errorPage="error.jsp" import="java.util.List,com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.MailDaoFactory,com.taltelin.modules.mail.model.MailFilterObj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  List rules = MailDaoFactory.createMailStore().listClientFilters(SessionHelper.getClientId2(request));
%><html><head><title>过滤</title></head><body>
<table border=1 cellpadding=3><tr><th>发件人</th><th>收件人</th><th>抄送人</th><th>标题</th><th></th></tr>
<% for (int i = 0; i < rules.size(); i++) {
     MailFilterObj r = (MailFilterObj) rules.get(i); %>
<tr><td><a href="setup_filter_edit.jsp?ft_num=<%= r.getFilterId() %>"><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlFrom())) %>&nbsp;</a></td>
<td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlTo())) %></td><td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlCc())) %></td>
<td><a href="setup_filter_edit.jsp?ft_num=<%= r.getFilterId() %>"><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlSubject())) %>&nbsp;</a></td>
<td><form method="post" action="setup_filter_result.jsp"><input type="hidden" name="action" value="delete"><input type="hidden" name="ft_num" value="<%= r.getFilterId() %>"><input type="submit" value="删除"></form></td></tr>
<% } %>
</table>
<a href="setup_filter_edit.jsp">添加</a></body></html>
