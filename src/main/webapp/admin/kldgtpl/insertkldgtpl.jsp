<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgTplObj" %>
<%-- A knowledge template: index.jsp's frm_view (action_type=update, kt_id) shows one to edit, its doAdd an empty one;
     saved by insertkldgtpl_result.jsp --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KmKldgTplObj t = null;
   if ("update".equals(request.getParameter("action_type")))
       t = (KmKldgTplObj) ServiceFactory.createCacheStore().getKnowledgeTpl(TextUtils.getIntParam(request, "kt_id", 0));
   if (t != null && !clientId.equals(t.getClientId())) t = null; %>
<html><head><title>知识模板</title></head><body>
<form method="post" action="insertkldgtpl_result.jsp">
<input type="hidden" name="action_type" value="<%= t == null ? "insert" : "update" %>">
<input type="hidden" name="kt_id" value="<%= t == null ? 0 : t.getKtId().intValue() %>">
<table><tr><td>名称</td><td><input name="name" value="<%= t == null ? "" : h(t.getName()) %>"></td></tr>
<tr><td>标题</td><td><input name="title" value="<%= t == null ? "" : h(t.getTitle()) %>"></td></tr>
<tr><td>内容</td><td><textarea name="content" rows="12" cols="60"><%= t == null ? "" : h(t.getContent()) %></textarea></td></tr>
<tr><td>活动</td><td><input type="checkbox" name="isactive" value="Y" <%= t == null || "Y".equals(t.getIsactive()) ? "checked" : "" %>></td></tr></table>
<input type="submit" value="保存"></form>
<p><a href="index.jsp">模板列表</a></p></body></html>
