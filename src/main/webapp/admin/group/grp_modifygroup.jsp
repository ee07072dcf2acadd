<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.TreeNodeObj,com.taltelin.modules.group.*" %>
<%-- grp_index.jsp's "修改" (delete_form posted here into folderFrame with grp_id): the group's form (SystemDao.findGroupNode),
     saved with its name and description (updateGroup), then grp_index.jsp reloads its tree --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   String grpId = String.valueOf(TextUtils.getIntParam(request, "grp_id", 0));
   SystemDao dao = AttachTypeFactory.createAttachTypeManager();
   TreeNodeObj grp = (TreeNodeObj) dao.findGroupNode(grpId);
   if (grp == null) { %><html><body><p>请选择群组.</p></body></html><% return; }
   String name = TextUtils.getRequestParamGbk(request, "grp_name", "").trim();
   if (request.getParameter("grp_name") != null) {
       int ok = name.equals("") ? 0 : dao.updateGroup(grpId, name, TextUtils.getRequestParamGbk(request, "grp_desc", ""),
           grp.getParentId(), clientId); %>
<html><head><title>修改群组</title></head><body><p><%= ok > 0 ? "群组已修改." : "群组名称不能为空." %></p>
<% if (ok > 0) { %><script language="JavaScript">parent.location.reload()</script><% } %></body></html>
<% return; } %>
<html><head><title>修改群组</title></head><body>
<form method="post" action="grp_modifygroup.jsp"><input type="hidden" name="grp_id" value="<%= grpId %>">
群组名称 <input name="grp_name" value="<%= TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(grp.getName())) %>"><br>
描述 <input name="grp_desc" value="<%= TextUtils.escapeDoubleQuotes(TextUtils.blankToEmpty(grp.getDescription())) %>"><br><input type="submit" value="修改"></form></body></html>
