<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService" %>
<%-- The members of project pro_id; its manager sets them anew from the user ids of members (comma separated) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int clientId = SessionHelper.getClientId2(request).intValue();
   int proId = TextUtils.getIntParam(request, "pro_id", 0);
   WorkplaceService ws = ServiceFactory.createWorkplaceService();
   boolean manager = ws.isProjectManager(proId, userId.toString()) || ws.isProjectCreator(proId, userId.toString());
   String msg = "";
   if ("POST".equalsIgnoreCase(request.getMethod())) {
       msg = manager ? ws.resetProjectMembers(TextUtils.getRequestParam(request, "members", ""), proId, clientId) + "名成员已设定." : "只有项目管理员可以设定成员.";
   }
   List ids = ws.getProjectMemberIds(proId, new Integer(clientId)); %>
<html><head><title>项目成员</title></head><body>
<p><%= msg %></p>
<table border="1"><tr><th>ID</th><th>姓名</th></tr>
<% for (int i = 0; i < ids.size(); i++) { %><tr><td><%= ids.get(i) %></td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(new Integer(ids.get(i).toString())))) %></td></tr><% } %>
</table>
<% if (manager) { %><form method="post" action="control_member.jsp"><input type="hidden" name="pro_id" value="<%= proId %>">
成员ID <input name="members" value="<%= ids.toString().replaceAll("[\\[\\] ]", "") %>"> <input type="submit" value="设定"></form><% } %>
<a href="control_menu.jsp">我的项目</a></body></html>
