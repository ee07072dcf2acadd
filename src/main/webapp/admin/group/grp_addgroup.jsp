<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*" %>
<%-- grp_index.jsp's "新增群组" (folderFrame, grp_id: the selected group or 0): a new group under grp_id
     (SystemDao.addGroup), then grp_index.jsp reloads its tree --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int parentId = TextUtils.getIntParam(request, "grp_id", 0);
   String name = TextUtils.getRequestParamGbk(request, "grp_name", "").trim();
   if (request.getParameter("grp_name") != null) {
       int ok = name.equals("") ? 0 : AttachTypeFactory.createAttachTypeManager().addGroup(name,
           TextUtils.getRequestParamGbk(request, "grp_desc", ""), new Integer(parentId), clientId); %>
<html><head><title>新增群组</title></head><body><p><%= ok > 0 ? "群组已增加." : "群组名称不能为空." %></p>
<% if (ok > 0) { %><script language="JavaScript">parent.location.reload()</script><% } %></body></html>
<% return; } %>
<html><head><title>新增群组</title></head><body>
<form method="post" action="grp_addgroup.jsp"><input type="hidden" name="grp_id" value="<%= parentId %>">
群组名称 <input name="grp_name"><br>描述 <input name="grp_desc"><br><input type="submit" value="增加"></form></body></html>
