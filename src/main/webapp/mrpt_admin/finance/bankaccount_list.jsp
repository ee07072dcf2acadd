<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.CacheRegistry,com.taltelin.mrpt.finance.*" %>
<%-- The bank accounts of the client and schema (?ctn_id=, kept for the edit form), where bankaccount_treat.jsp ends: each
     opens bankaccount_edit.jsp; the form posts the checked itemlist to bankaccount_treat.jsp (delete). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
   List rows = (List) CacheRegistry.bankaccountCache().listWithParams(new String[]{"client_id", "as_id"}, new Object[]{clientId, asId}); %>
<html><head><title>银行账户</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="bankaccount_treat.jsp" onsubmit="joinItems(this)"><input type="hidden" name="ctn_id" value="<%= ctnId %>">
<table border="1"><tr><th>选择</th><th>账号</th><th>银行</th><th>余额</th><th>默认</th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) { BankaccountObj b = (BankaccountObj) rows.get(i); BankObj bank = b.getBankId() == null ? null : (BankObj) CacheRegistry.bankCache().getById(b.getBankId()); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= b.getBankaccountId() %>"></td>
<td><a href="bankaccount_edit.jsp?ctn_id=<%= ctnId %>&bankaccount_id=<%= b.getBankaccountId() %>"><%= b.getAccountno() == null ? "" + b.getBankaccountId() : TextUtils.escapeHtml(b.getAccountno()) %></a></td>
<td><%= bank == null || bank.getName() == null ? "" : TextUtils.escapeHtml(bank.getName()) %></td><td><%= b.getCurrentbalance() %></td><td><%= b.getIsdefault() %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <a href="bankaccount_edit.jsp?ctn_id=<%= ctnId %>&bankaccount_id=0">新建</a>
</form></body></html>
