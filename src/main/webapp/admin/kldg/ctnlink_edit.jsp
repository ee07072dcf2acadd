<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.*" %>
<%-- The form of ctnlink_treat.jsp: a new container link (action_type=insert) or the link ctnlink_id (update): the
     container lctn_id, the key (key_id: a department, 0 for all; key_type D 销售活动), app_type (A sales, O service) and
     as_id (the current account schema for a new link) --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0), linkId = TextUtils.getIntParam(request, "ctnlink_id", 0);
   KmCtnLinkObj l = linkId == 0 ? null : (KmCtnLinkObj) DaoFactory.getCtnLinkExecutor().getById(new Integer(linkId));
   if (l != null && !clientId.equals(l.getClientId())) l = null;
   Integer asId = l == null ? SessionHelper.getCurrentAccSchemaId(request, response) : l.getAsId();
   int lctn = l == null || l.getCtnId() == null ? ctnId : l.getCtnId().intValue();
   String appType = l == null ? "A" : l.getAppType();
   List ctns = km.listCtnByClient(clientId); %>
<html><head><title>文件夹关联</title></head><body>
<form method="post" action="ctnlink_treat.jsp">
<input type="hidden" name="action_type" value="<%= l == null ? "insert" : "update" %>">
<input type="hidden" name="ctn_id" value="<%= ctnId %>"><input type="hidden" name="ctnlink_id" value="<%= l == null ? 0 : linkId %>">
<input type="hidden" name="as_id" value="<%= asId == null ? 0 : asId.intValue() %>">
<table><tr><td>文件夹</td><td><select name="lctn_id">
<% for (int i = 0; i < ctns.size(); i++) { KmCtnObj c = (KmCtnObj) ctns.get(i); %><option value="<%= c.getCtnId() %>" <%= c.getCtnId().intValue() == lctn ? "selected" : "" %>><%= h(km.getContainerPath(c.getCtnId().intValue())) %></option><% } %>
</select></td></tr>
<tr><td>部门</td><td><input name="key_id" value="<%= l == null ? 0 : l.getKeyId().intValue() %>"></td></tr>
<tr><td>类型</td><td><input name="key_type" value="<%= l == null ? "D" : h(l.getKeyType()) %>"></td></tr>
<tr><td>应用</td><td><select name="app_type"><option value="A">销售活动</option><option value="O" <%= "O".equals(appType) ? "selected" : "" %>>服务</option></select></td></tr></table>
<input type="submit" value="保存"></form>
<p><a href="ctnlink_list.jsp?ctn_id=<%= ctnId %>">文件夹关联</a></p></body></html>
