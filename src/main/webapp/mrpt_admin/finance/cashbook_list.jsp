<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.CacheRegistry,com.taltelin.mrpt.finance.CashbookObj" %>
<%-- The cashbooks of the client and schema (?ctn_id=, kept for the edit form), where cashbook_treat.jsp ends: each opens
     cashbook_edit.jsp; the form posts the checked itemlist to cashbook_treat.jsp (delete). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
   List rows = (List) CacheRegistry.cashbookCache().listWithParams(new String[]{"client_id", "as_id"}, new Object[]{clientId, asId}); %>
<html><head><title>现金簿</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="cashbook_treat.jsp" onsubmit="joinItems(this)"><input type="hidden" name="ctn_id" value="<%= ctnId %>">
<table border="1"><tr><th>选择</th><th>名称</th><th>余额</th><th>默认</th><th>说明</th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) { CashbookObj b = (CashbookObj) rows.get(i); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= b.getCashbookId() %>"></td>
<td><a href="cashbook_edit.jsp?ctn_id=<%= ctnId %>&cashbook_id=<%= b.getCashbookId() %>"><%= b.getName() == null ? "" + b.getCashbookId() : TextUtils.escapeHtml(b.getName()) %></a></td>
<td><%= b.getCurrentbalance() %></td><td><%= b.getIsdefault() %></td><td><%= b.getDescription() == null ? "" : TextUtils.escapeHtml(b.getDescription()) %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <a href="cashbook_edit.jsp?ctn_id=<%= ctnId %>&cashbook_id=0">新建</a>
</form></body></html>
