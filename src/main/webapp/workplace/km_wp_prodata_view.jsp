<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.workplace.ProKldgObj" %>
<%-- A knowledge entry (data_id) of project pro_id, opened from km_wp_prodata.jsp --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int proId = TextUtils.getIntParam(request, "pro_id", 0);
   ProKldgObj k = ServiceFactory.createWorkplaceService().getProKldg(TextUtils.getIntParam(request, "data_id", 0));
   if (k == null) { out.println("该知识不存在."); return; } %>
<html><head><title>项目知识</title></head><body>
<h3><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(k.getSubject())) %></h3>
<p><%= k.getCreated() %> <%= TextUtils.escapeHtml(TextUtils.blankToEmpty(com.taltelin.system.SystemLookup.getUserName(k.getCreatedby()))) %></p>
<div><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(k.getContent())) %></div>
<a href="km_wp_prodata.jsp?pro_id=<%= proId %>&page_num=<%= TextUtils.getIntParam(request, "page_num", 1) %>">列表</a></body></html>
