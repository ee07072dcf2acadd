<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.*" %>
<%-- trash_as.jsp's form_result: the schemas checked (item_list) are restored (restore, autorestore: AccschemaDao.restoreAccschema)
     or deleted for good (remove: deleteTrashedAccschema); emptyTrash deletes every trashed schema of the client (purgeTrashedAccschemas). --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   int n = 0;
   if (action.equals("emptyTrash")) n = dao.purgeTrashedAccschemas(clientId);
   else for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (action.equals("restore") || action.equals("autorestore")) n += dao.restoreAccschema(id, clientId);
       else if (action.equals("remove")) n += dao.deleteTrashedAccschema(id, clientId);
   } %>
<html><head><title>帐套垃圾箱</title></head><body>
<p><%= n %> 个帐套已<%= action.equals("restore") || action.equals("autorestore") ? "恢复" : "删除" %>.</p>
<p><a href="trash_as.jsp?page_num=<%= TextUtils.getIntParam(request, "page_num", 1) %>">帐套垃圾箱</a> <a href="index.jsp">所有帐套</a></p>
</body></html>
