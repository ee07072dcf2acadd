<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.vhost.VhostUtil" %>
<%-- web site part: the home of a blue template site (PortalAction forwards here, template A): the site search, each top subject with its latest articles, opened by show_category.jsp and show_product_detail.jsp --%>
<% String base = request.getContextPath() + "/website/blue/"; String clientId = VhostUtil.getClientIdString(request); %>
<html><head><title><%= VhostUtil.getDocumentDir(request) %></title></head><body>
<h3><%= VhostUtil.getDocumentDir(request) %></h3>
<form method="post" action="<%= base %>dosearch_all.jsp">搜索: <input name="keyword"> <input type="submit" value="搜索"></form>
<% List subjects = VhostUtil.listChildSubjects(0, clientId, request, 20);
   for (int i = 0; i < subjects.size(); i++) { Map s = (Map) subjects.get(i);
       List arts = VhostUtil.listArticlesBySubject(Integer.parseInt(String.valueOf(s.get("subject_id"))), clientId, request, 5); %>
<h4><a href="<%= base %>show_category.jsp?subject_id=<%= s.get("subject_id") %>"><%= s.get("subject_name") %></a></h4><ul>
<% for (int j = 0; j < arts.size(); j++) { Map a = (Map) arts.get(j); %><li><a href="<%= base %>show_product_detail.jsp?product_id=<%= a.get("article_id") %>"><%= a.get("title") %></a></li><% } %>
</ul><% } %>
<p><a href="<%= request.getContextPath() %>/login.jsp">网站管理</a></p>
</body></html>
