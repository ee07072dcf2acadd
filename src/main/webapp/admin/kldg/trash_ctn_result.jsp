<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*" %>
<%-- trash_ctn.jsp's form_result: the containers checked (item_list) go back under their parent (restore, autorestore:
     KnowledgeService.restoreNegativeParent); emptyTrash deletes the client's trashed containers (deleteNegativeParents).
     No service method deletes a single container, so remove changes nothing --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   int n = 0;
   if (action.equals("emptyTrash")) n = km.deleteNegativeParents(clientId);
   else if (action.equals("restore") || action.equals("autorestore"))
       for (int i = 0; i < ids.size(); i++) n += km.restoreNegativeParent(TextUtils.digitsToInt((String) ids.get(i)), clientId); %>
<html><head><title>垃圾箱</title></head><body>
<p><%= n %> 个文件夹已<%= action.equals("emptyTrash") ? "删除" : "恢复" %>.</p>
<p><a href="trash_ctn.jsp?page_num=<%= TextUtils.getIntParam(request, "page_num", 1) %>">垃圾箱</a></p></body></html>
