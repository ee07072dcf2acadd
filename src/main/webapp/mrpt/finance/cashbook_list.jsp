<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.CacheRegistry,com.taltelin.mrpt.finance.CashbookObj" %>
<%-- The cashbooks of the schema with their balance (?cashtype=), where cash_edit_result.jsp ends after its check:
     each links its journals (cash_list.jsp); the form posts the picked cashbook_id to cash_edit_result.jsp (check: the
     balance against the journals, brought up to date when they differ). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "cashtype", 0);
   List books = (List) CacheRegistry.cashbookCache().listWithParams(new String[]{"client_id", "as_id"}, new Object[]{clientId, asId}); %>
<html><head><title>现金簿</title></head><body>
<form method="post" action="cash_edit_result.jsp"><input type="hidden" name="cashtype" value="<%= type %>">
<table border="1"><tr><th>校验</th><th>名称</th><th>余额</th><th>默认</th><th>说明</th></tr>
<% for (int i = 0; books != null && i < books.size(); i++) { CashbookObj b = (CashbookObj) books.get(i); %>
<tr><td><input type="radio" name="cashbook_id" value="<%= b.getCashbookId() %>"></td>
<td><a href="cash_list.jsp?cashtype=<%= type %>&cashbook_id=<%= b.getCashbookId() %>"><%= b.getName() == null ? "" + b.getCashbookId() : TextUtils.escapeHtml(b.getName()) %></a></td>
<td><%= b.getCurrentbalance() %></td><td><%= b.getIsdefault() %></td><td><%= b.getDescription() == null ? "" : TextUtils.escapeHtml(b.getDescription()) %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="check">校验</button> <a href="cash_list.jsp?cashtype=<%= type %>">现金日记账</a>
</form></body></html>
