<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgPrivateObj" %>
<%-- The form of insertpkldg_result.jsp: a new item of the private cabinet pctn_id (action_type=insert), or the item
     pk_id to edit (update); ifcipher=1 stores title and content enciphered --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   int pctnId = TextUtils.getIntParam(request, "pctn_id", 0), pkId = TextUtils.getIntParam(request, "pk_id", 0);
   if (!km.checkAccess(pctnId, 2, request, response)) { out.println("非法访问,已被禁止!"); return; }
   KmKldgPrivateObj k = pkId == 0 ? null : (KmKldgPrivateObj) km.findItem(pctnId, km.resolveUserId(pctnId, request), pkId); %>
<html><head><title>个人知识</title></head><body>
<p><b><%= h(km.getPrivateKldgName(pctnId)) %></b></p>
<form method="post" action="insertpkldg_result.jsp">
<input type="hidden" name="pctn_id" value="<%= pctnId %>">
<input type="hidden" name="action_type" value="<%= k == null ? "insert" : "update" %>">
<input type="hidden" name="pk_id" value="<%= k == null ? 0 : pkId %>">
<table><tr><td>标题</td><td><input name="subject" size="60" value="<%= k == null ? "" : h(km.decodeTitle(k.getTitle(), k.getCipherType())) %>"></td></tr>
<tr><td>关键字</td><td><input name="keyword" size="60" value="<%= k == null ? "" : h(k.getKeyword()) %>"></td></tr>
<tr><td>内容</td><td><textarea name="EditorDefault" rows="15" cols="70"><%= k == null ? "" : h(km.decodeContent(k.getContent(), k.getCipherType())) %></textarea></td></tr>
<tr><td>加密</td><td><input type="checkbox" name="ifcipher" value="1" <%= k != null && k.getCipherType() != null && k.getCipherType().intValue() == 1 ? "checked" : "" %>></td></tr></table>
<input type="submit" value="保存"></form>
<p><a href="listpkldg.jsp?pctn_id=<%= pctnId %>">知识列表</a></p></body></html>
