<%-- The folder list the mail and memo pages include in their left column: the folders on the user's mail server (a folder made by moving mail too),
     and the default and own folders (MailFolderList) the server does not hold yet (mail_list.jsp makes a folder when it is opened), each opening its mail list --%>
<%@ page pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*" %><%
  if (SessionHelper.getUserIdFromSession(session) == null) return;
  MailFolderList names = new MailFolderList(session);
  MailFolder[] folders = new MailFolder[0];
  MailSession mSession = null;
  try {
    mSession = new MailSession(request);
    folders = mSession.listAllFolders();
  } catch (Exception e) {
  }
%><tr><td width=160 valign=top>
<a href="<%= request.getContextPath() %>/mail/compose.jsp">写邮件</a><br>
<% for (int i = 0; i < folders.length; i++) {
     String name = folders[i].getFolderName();
     if (name.equalsIgnoreCase("inbox")) name = "inbox";
%><a href="<%= request.getContextPath() %>/mail/mail_list.jsp?folder=<%= TextUtils.urlEncode(name) %>"><%= TextUtils.escapeAngleBrackets(names.getFolderDisplayName(name)) %></a> (<%= folders[i].getUnreadCount() %>/<%= folders[i].getMessageCount() %>)<br>
<% }
   java.util.Set shown = new java.util.HashSet();
   for (int i = 0; i < folders.length; i++) shown.add(folders[i].getFolderName().toLowerCase());
   for (java.util.Enumeration e = names.getRealFolderNames(); e.hasMoreElements();) {
     String name = (String) e.nextElement();
     if (shown.contains(name.toLowerCase())) continue;
%><a href="<%= request.getContextPath() %>/mail/mail_list.jsp?folder=<%= TextUtils.urlEncode(name) %>"><%= TextUtils.escapeAngleBrackets(names.getFolderDisplayName(name)) %></a><br>
<% }
   if (mSession != null) mSession.closeConnection(); %>
<a href="<%= request.getContextPath() %>/mail/setup_folder.jsp">邮箱管理</a><br>
<a href="<%= request.getContextPath() %>/message/ch_memobox.jsp">消息箱</a>
</td>
