<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*" %>
<%-- index.jsp's frm (itemlist, ctn_id): the containers checked go to the trash (KnowledgeService.negateParentIds), from
     where trash_ctn.jsp restores or empties them --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
   int n = 0;
   for (int i = 0; i < ids.size(); i++) n += km.negateParentIds(TextUtils.digitsToInt((String) ids.get(i)), clientId); %>
<html><head><title>文件夹删除</title></head><body>
<p><%= n %> 个文件夹已移到垃圾箱.</p>
<p><a href="index.jsp?ctn_id=<%= TextUtils.getIntParam(request, "ctn_id", 1) %>">文件夹列表</a> | <a href="trash_ctn.jsp">垃圾箱</a></p></body></html>
