<%-- The user's filter rules (UserRuleCache applies them to the mail list): add and delete through setup_filter_result.jsp --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" errorPage="error.jsp" import="java.util.*,com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*,com.taltelin.modules.mail.model.MailFilterObj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  List rules = MailDaoFactory.createMailStore().listUserFiltersByMailId(MailSupport.getMailId(request));
  MailFolderList folders = new MailFolderList(session);
  String[] actions = { "", "移到", "复制", "删除" };
%><html><head><title>过滤</title></head><body>
<table border=1 cellpadding=3><tr><th>发件人</th><th>收件人</th><th>抄送人</th><th>标题</th><th>操作</th><th></th></tr>
<% for (int i = 0; i < rules.size(); i++) {
     MailFilterObj r = (MailFilterObj) rules.get(i);
     int a = r.getAction() == null ? 1 : r.getAction().intValue(); %>
<tr><td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlFrom())) %></td><td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlTo())) %></td>
<td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlCc())) %></td><td><%= TextUtils.escapeAngleBrackets(TextUtils.blankToEmpty(r.getRlSubject())) %></td>
<td><%= a >= 1 && a <= 3 ? actions[a] : "" %> <%= a == 3 ? "" : TextUtils.escapeAngleBrackets(folders.getFolderDisplayName(TextUtils.blankToEmpty(r.getTargetFolder()))) %></td>
<td><form method="post" action="setup_filter_result.jsp"><input type="hidden" name="action" value="delete"><input type="hidden" name="ft_num" value="<%= r.getFilterId() %>"><input type="submit" value="删除"></form></td></tr>
<% } %>
</table>
<form method="post" action="setup_filter_result.jsp"><input type="hidden" name="action" value="save">
发件人 <input name="rl_from"> 收件人 <input name="rl_to"> 抄送人 <input name="rl_cc"> 标题 <input name="rl_subject"><br>
<select name="ft_action"><option value="1">移到</option><option value="2">复制</option><option value="3">删除</option></select>
<select name="target_folder"><% for (Enumeration r = folders.getRealFolderNames(), v = folders.getViewFolderNames(); r.hasMoreElements(); ) { String real = (String) r.nextElement(); %><option value="<%= TextUtils.escapeAngleBrackets(real) %>"><%= TextUtils.escapeAngleBrackets((String) v.nextElement()) %></option><% } %></select>
<input type="submit" value="添加"></form></body></html>
