<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmCtnObj" %>
<%-- index.jsp's frm (itemlist, ctn_id): the containers checked, moved under the container chosen here (to_ctn_id;
     KnowledgeService.moveCtnUnder) --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
   List ids = TextUtils.splitComma(itemlist), moving = new ArrayList();
   for (int i = 0; i < ids.size(); i++) {
       KmCtnObj c = km.getCtnObj(TextUtils.digitsToInt((String) ids.get(i)));
       if (c != null && clientId.equals(c.getClientId())) moving.add(c);
   }
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 1);
   KmCtnObj to = km.getCtnObj(TextUtils.getIntParam(request, "to_ctn_id", 0));
   if (to != null && clientId.equals(to.getClientId())) {
       int n = 0;
       for (int i = 0; i < moving.size(); i++) n += km.moveCtnUnder(((KmCtnObj) moving.get(i)).getCtnId().intValue(), to); %>
<html><head><title>文件夹移动</title></head><body>
<p><%= n %> 个文件夹已移到 <%= h(km.getContainerPath(to.getCtnId().intValue())) %>.</p>
<p><a href="index.jsp?ctn_id=<%= to.getCtnId() %>">文件夹列表</a></p></body></html>
<%     return;
   }
   List ctns = km.listCtnByClient(clientId); %>
<html><head><title>文件夹移动</title></head><body>
<form method="post" action="ctn_moveform.jsp"><input type="hidden" name="itemlist" value="<%= h(itemlist) %>"><input type="hidden" name="ctn_id" value="<%= ctnId %>">
<p><% for (int i = 0; i < moving.size(); i++) { %><%= h(((KmCtnObj) moving.get(i)).getName()) %> <% } %></p>
移到 <select name="to_ctn_id">
<% for (int i = 0; i < ctns.size(); i++) { KmCtnObj c = (KmCtnObj) ctns.get(i); %><option value="<%= c.getCtnId() %>"><%= h(km.getContainerPath(c.getCtnId().intValue())) %></option><% } %>
</select> <input type="submit" value="移动"></form>
<p><a href="index.jsp?ctn_id=<%= ctnId %>">文件夹列表</a></p></body></html>
