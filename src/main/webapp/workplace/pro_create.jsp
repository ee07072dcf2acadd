<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.ProjectObj" %>
<%-- A new project: its creator is its manager and a member with the user ids of members (comma separated) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   String msg = "";
   if ("POST".equalsIgnoreCase(request.getMethod())) {
       WorkplaceService ws = ServiceFactory.createWorkplaceService();
       ProjectObj p = new ProjectObj();
       p.setClientId(clientId);
       p.setParentId(new Integer(0));
       p.setProName(TextUtils.getRequestParamGbk(request, "pro_name", ""));
       p.setProDesc(TextUtils.getRequestParamGbk(request, "pro_desc", ""));
       p.setProOpen(new Integer(TextUtils.getIntParam(request, "pro_open", 1)));
       p.setProPm(userId);
       p.setCreatedby(userId);
       p.setStatus(new Integer(0));
       if (!p.getProName().trim().equals("") && ws.addProject(p) > 0) {
           ws.addProjectMembers(userId + "," + TextUtils.getRequestParam(request, "members", ""), p.getProId().intValue(), clientId.intValue());
           msg = "项目已创建.";
       } else msg = "项目创建失败.";
   } %>
<html><head><title>创建项目</title></head><body>
<p><%= msg %></p>
<form method="post" action="pro_create.jsp"><table>
<tr><td>项目名称</td><td><input name="pro_name"></td></tr>
<tr><td>项目描述</td><td><textarea name="pro_desc" cols="50" rows="4"></textarea></td></tr>
<tr><td>公开</td><td><select name="pro_open"><option value="1">公开</option><option value="0">不公开</option></select></td></tr>
<tr><td>成员ID</td><td><input name="members"> (以逗号分隔)</td></tr></table>
<input type="submit" value="创建"></form><a href="control_menu.jsp">我的项目</a></body></html>
