<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmCtnObj" %>
<%-- The left frame of kmskldg.jsp: the containers the user may read, each opening its list in content_frame --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   List ctns = km.listAccessibleCtns(clientId, userId.toString()); %>
<html><head><title>知识</title></head><body>
<p><b>全体知识</b></p>
<% for (int i = 0; i < ctns.size(); i++) { KmCtnObj c = (KmCtnObj) ctns.get(i); %>
<a href="listkldg.jsp?ctn_id=<%= c.getCtnId() %>" target="content_frame"><%= km.getContainerPath(c.getCtnId().intValue()) %></a><br>
<% } %>
</body></html>
