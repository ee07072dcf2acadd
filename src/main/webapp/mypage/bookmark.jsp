<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper" %>
<%-- The bookmark window (main_side.jsp's openBookmark): the form bm_addform.jsp (frame bmadd) over the list bmlist.jsp (frame bmlist), which bm_addform.jsp reloads after each change --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int ifClient = TextUtils.getIntParam(request, "ifclient", 0); %>
<html><head><title>收藏</title></head>
<frameset rows="180,*" border="0" frameborder="0">
<frame name="bmadd" src="bm_addform.jsp?ifclient=<%= ifClient %>" scrolling="no">
<frame name="bmlist" src="bmlist.jsp?ifclient=<%= ifClient %>">
</frameset></html>
