<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.BusinessObj,com.taltelin.modules.workplace.ProjectObj" %>
<%-- A new task of one of the user's projects, for the users whose ids users lists (comma separated) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   WorkplaceService ws = ServiceFactory.createWorkplaceService();
   String msg = "";
   if ("POST".equalsIgnoreCase(request.getMethod())) {
       BusinessObj b = new BusinessObj();
       b.setClientId(clientId);
       b.setProId(new Integer(TextUtils.getIntParam(request, "pro_id", 0)));
       b.setBizName(TextUtils.getRequestParamGbk(request, "biz_name", ""));
       b.setBizDesc(TextUtils.getRequestParamGbk(request, "biz_desc", ""));
       b.setCreatedby(userId);
       b.setProgress(new Integer(0));
       b.setCost(new Float(0));
       b.setSdate(TextUtils.parseDashDate(TextUtils.getRequestParam(request, "sdate", "")));
       b.setEdate(TextUtils.parseDashDate(TextUtils.getRequestParam(request, "edate", "")));
       msg = ws.saveBusiness(b, TextUtils.getRequestParam(request, "users", "")) > 0 ? "任务已创建." : "任务创建失败.";
   }
   List projects = ws.getUserProjectList(userId.intValue(), 50, 1, clientId); %>
<html><head><title>创建任务</title></head><body>
<p><%= msg %></p>
<form method="post" action="work_write.jsp"><table>
<tr><td>项目</td><td><select name="pro_id"><% for (int i = 0; i < projects.size(); i++) { ProjectObj p = (ProjectObj) projects.get(i); %>
<option value="<%= p.getProId() %>"><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(p.getProName())) %></option><% } %></select></td></tr>
<tr><td>任务名称</td><td><input name="biz_name"></td></tr>
<tr><td>任务描述</td><td><textarea name="biz_desc" cols="40" rows="4"></textarea></td></tr>
<tr><td>开始日期</td><td><input name="sdate"> (yyyy-mm-dd)</td></tr>
<tr><td>结束日期</td><td><input name="edate"> (yyyy-mm-dd)</td></tr>
<tr><td>执行人ID</td><td><input name="users"> (以逗号分隔)</td></tr></table>
<input type="submit" value="创建"></form></body></html>
