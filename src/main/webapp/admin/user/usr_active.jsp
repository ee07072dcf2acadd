<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*" %>
<%-- Account thaw (userngroup_sidemenu.jsp): the client's disabled users (isactive N, e.g. registered by popup_user.jsp);
     ?user_id=N activates one (SystemDao.restoreUsers sets isactive Y and reloads the user) --%>
<% Integer adminId = SessionHelper.requireUserId(request, response); if (adminId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   SystemDao dao = AttachTypeFactory.createAttachTypeManager(); String mesg = "";
   int userId = TextUtils.getIntParam(request, "user_id", 0);
   if (userId > 0) { dao.restoreUsers(new ArrayList(Collections.singletonList(String.valueOf(userId))), clientId); mesg = "帐号已激活."; }
   List rows = dao.listUsersByActive(100, 1, clientId, "N"); %>
<html><head><title>帐号解冻</title></head><body><p><%= mesg %></p>
<table border="1"><tr><th>登录名</th><th>姓名</th><th></th></tr>
<% for (int i = 0; i < rows.size(); i++) { Map m = (Map) rows.get(i); %>
<tr><td><%= TextUtils.escapeHtml((String) m.get("login_name")) %></td><td><%= TextUtils.escapeHtml((String) m.get("name")) %></td>
<td><a href="usr_active.jsp?user_id=<%= m.get("user_id") %>">激活</a></td></tr><% } %>
</table><p><a href="usr_userlist.jsp">用户列表</a></p></body></html>
