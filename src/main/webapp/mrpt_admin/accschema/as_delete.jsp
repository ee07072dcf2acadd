<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.*" %>
<%-- The delete of index.jsp (itemlist: the checked schemas, comma-separated): AccschemaDao.trashAccschema negates each
     schema's isactive, which puts it in the trash (trash_as.jsp); as stock/wh_delete.jsp does for warehouses. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", "")); %>
<html><head><title>删除帐套</title></head><body>
<% for (int i = 0; i < ids.size(); i++) { int id = TextUtils.digitsToInt((String) ids.get(i));
       String name = TextUtils.escapeHtml(dao.getNameById(id)); %>
<p><b><%= name %></b><%= dao.trashAccschema(id, clientId) == 1 ? "已删除帐套." : "帐套删除失败." %></p>
<% } if (ids.isEmpty()) { %><p>请选择帐套.</p><% } %>
<p><a href="index.jsp">所有帐套</a> <a href="trash_as.jsp">帐套垃圾箱</a></p>
</body></html>
