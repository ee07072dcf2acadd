<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.vhost.VhostUtil" %>
<%-- web site part: the home of a dynamic site (PortalAction, template E): the site's header and left column, the latest articles of each top subject, the bottom --%>
<jsp:include page="inc_header.jsp"/>
<jsp:include page="inc_left.jsp"/>
</td><td valign="top">
<% String clientId = VhostUtil.getClientIdString(request);
   List subjects = VhostUtil.listChildSubjects(0, clientId, request, 20);
   for (int i = 0; i < subjects.size(); i++) { Map s = (Map) subjects.get(i);
       List arts = VhostUtil.listArticlesBySubject(Integer.parseInt(String.valueOf(s.get("subject_id"))), clientId, request, 5); %>
<h4><%= s.get("subject_name") %></h4><ul>
<% for (int j = 0; j < arts.size(); j++) { Map a = (Map) arts.get(j); %><li><a href="oart.jsp?article_id=<%= a.get("article_id") %>"><%= a.get("title") %></a> <%= a.get("updated") == null ? "" : a.get("updated") %></li><% } %>
</ul><% } %>
</td></tr></table>
<jsp:include page="/website/dynshop/inc_bottom.jsp"/>
