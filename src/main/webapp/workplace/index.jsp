<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The personal workplace, where includemenu.jsp and pri_side.jsp return after creating, viewing and reporting tasks: the tabs, the user's tasks (pri_side.jsp) and the form tmpdata whose op the task dialog sets --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>个人工作区</title></head><body>
<table cellpadding=0 cellspacing=0 border=0 width=990>
<jsp:include page="includemenu.jsp"><jsp:param name="set" value="1"/></jsp:include>
<tr><jsp:include page="pri_side.jsp"/><td valign=top>&nbsp;</td></tr>
</table>
<form name="tmpdata"><input type="hidden" name="op" value=""></form>
</body></html>
