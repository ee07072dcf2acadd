<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP frame that the login menu (UserManager), the admin side menu and the toolbar (ifcontent=1) open
     (?page_url= a page of this application; the ERP start page mrptnav1.jsp when there is none): the ERP side menu
     (sidemenu.jsp) beside the frame "content" that shows page_url and in which the side menu's links open. --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   String url = request.getParameter("page_url");
   if (url == null || !url.startsWith("/")) url = "/mrpt/mrptnav1.jsp"; %>
<html><head><title>进销存</title><base target="content"></head><body>
<table width="100%" height="100%"><tr><td valign="top" width="150"><table><jsp:include page="/mrpt/sidemenu.jsp" /></table></td>
<td valign="top"><iframe name="content" src="<%= request.getContextPath() + url.replace("\"", "%22") %>" width="100%" height="100%" frameborder="0"></iframe></td></tr></table>
</body></html>
