<%-- Add (action=add) or rename (action=edit, folder_id) a folder of the user: posts to setup_folder_result.jsp --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" errorPage="error.jsp" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.MailDescriptors,com.taltelin.modules.mail.model.MailFolderObj" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  String action = TextUtils.getRequestParam(request, "action", "add");
  int folderId = TextUtils.digitsToInt(request.getParameter("folder_id"));
  String name = "";
  if (action.equals("edit")) {
    MailFolderObj folder = (MailFolderObj) MailDescriptors.folderCriteria().getById(new Integer(folderId));
    if (folder != null && userId.equals(folder.getUserId())) name = folder.getName();
  }
%><html><head><title>邮箱</title></head><body>
<form method="post" action="setup_folder_result.jsp">
<input type="hidden" name="action" value="<%= action.equals("edit") ? "edit" : "add" %>">
<input type="hidden" name="itemlist" value="<%= folderId %>">
邮箱名称 <input name="name" value="<%= TextUtils.escapeAngleBrackets(name).replaceAll("\"", "&quot;") %>">
<input type="submit" value="保存"></form>
<a href="setup_folder.jsp">返回</a></body></html>
