<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.StringTokenizer,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.CommunityOperations" %>
<%-- Member management of copm_membermrg_list.jsp: the action (approve, deny, sysop, normal, reserve, use, remove) on each user id of itemlist --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int copId = TextUtils.getIntParam(request, "cop_id", 0);
   String action = TextUtils.getRequestParam(request, "action", "");
   CommunityOperations ops = CommunityFactory.createOperations();
   StringBuffer msg = new StringBuffer();
   StringTokenizer st = new StringTokenizer(TextUtils.getRequestParam(request, "itemlist", ""), ",");
   while (st.hasMoreTokens()) {
       String member = st.nextToken().trim();
       msg.append(TextUtils.escapeHtml(member)).append(": ").append(ops.applyMemberAction(copId, member, action, clientId)).append("<br>");
   } %>
<html><head><title>成员管理</title></head><body>
<p><%= msg %></p><a href="copm_membermrg_list.jsp?cop_id=<%= copId %>">成员管理</a></body></html>
