<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.net.URLEncoder" %>
<%-- The tree that pages include (id, initid, width, height, target, detail, type): a frame named by id that shows
     /tree/dtree/inittree.jsp, the tree of that type from node initid; a node's link opens detail?node=.. in target. --%>
<% String[] keys = {"type", "initid", "target", "detail"}; String q = "";
   for (int i = 0; i < keys.length; i++) { String v = request.getParameter(keys[i]);
       if (v != null) q += (q.length() == 0 ? "?" : "&") + keys[i] + "=" + URLEncoder.encode(v, "UTF-8"); } %>
<iframe name="<%= request.getParameter("id") %>" id="<%= request.getParameter("id") %>" width="<%= request.getParameter("width") %>" height="<%= request.getParameter("height") %>" frameborder="0" src="<%= request.getContextPath() %>/tree/dtree/inittree.jsp<%= q %>"></iframe>
