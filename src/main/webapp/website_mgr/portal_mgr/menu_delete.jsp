<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.VhostModels" %>
<%-- web site part: deletes the menus marked on menu_mgr.jsp (menu_id=,N,M), through VhostModels.menuManager().deleteByIds as portal_delete.jsp does, and hands "1" back to the list's dialog --%>
<% String error = null;
   try { VhostModels.menuManager().deleteByIds(request.getParameter("menu_id")); }
   catch (Exception e) { error = e.getMessage(); } %>
<html><body><% if (error == null) { %><script language="JavaScript">returnValue="1"; window.close();</script>
<% } else { %>ErrMsg at delete Menu: <%= error %><% } %></body></html>
