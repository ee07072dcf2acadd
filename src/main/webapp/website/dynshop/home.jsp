<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.vhost.VhostUtil" %>
<%-- web site part: the home of a shop site (PortalAction, template F): the site header, the guest box, the products of each top subject with their price and a link into the cart, the bottom --%>
<jsp:include page="/website/dynsite/inc_header.jsp"/>
<table width="760" align="center"><tr><td width="196" valign="top"><jsp:include page="inc_left_guest.jsp"/></td><td valign="top">
<% String clientId = VhostUtil.getClientIdString(request);
   List subjects = VhostUtil.listChildSubjects(0, clientId, request, 20);
   for (int i = 0; i < subjects.size(); i++) { Map s = (Map) subjects.get(i);
       List pros = VhostUtil.listArticlesBySubject(Integer.parseInt(String.valueOf(s.get("subject_id"))), clientId, request, 10); %>
<h4><%= s.get("subject_name") %></h4><table border="1">
<% for (int j = 0; j < pros.size(); j++) { Map p = (Map) pros.get(j); %><tr><td><%= p.get("title") %></td><td><%= p.get("price") == null ? "" : p.get("price") %></td>
<td><a href="shop_cart.jsp?optype=add&pro_id=<%= p.get("article_id") %>">购买</a></td></tr><% } %>
</table><% } %>
</td></tr></table>
<jsp:include page="inc_bottom.jsp"/>
