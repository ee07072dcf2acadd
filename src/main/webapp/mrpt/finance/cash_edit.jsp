<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.CacheRegistry,com.taltelin.mrpt.finance.*" %>
<%-- The cash journal edit form that cash_edit_result.jsp sends back to (?cashtype=&cash_id=; 0 for a new one): what it
     saves (name, cashbook_id, beginningbalance, statementdifference), its actions (post, cancel), the lines
     (cashline_treat.jsp: description, amount, discountamt, writeoffamt; deleted by line) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int cashtype = TextUtils.getIntParam(request, "cashtype", 0), id = TextUtils.getIntParam(request, "cash_id", 0);
   CashObj cash = id == 0 ? null : (CashObj) CacheRegistry.cashCache().getById(new Integer(id));
   List books = (List) CacheRegistry.cashbookCache().listWithParams(new String[]{"client_id", "as_id"}, new Object[]{clientId, asId}); %>
<html><head><title>现金日记账</title></head><body>
<form method="post" action="cash_edit_result.jsp">
<input type="hidden" name="action_type" value="<%= cash == null ? "insert" : "update" %>">
<input type="hidden" name="cashtype" value="<%= cashtype %>"><input type="hidden" name="cash_id" value="<%= id %>">
<% if (cash == null) { %><input type="hidden" name="new_cash_id" value="<%= CacheRegistry.cashCache().getNextId() %>"><% } %>
<table><tr><td>名称</td><td><input name="name" value="<%= cash == null || cash.getName() == null ? "" : TextUtils.escapeHtml(cash.getName()) %>"></td></tr>
<% if (cash == null) { %><tr><td>现金簿</td><td><select name="cashbook_id"><% for (int i = 0; books != null && i < books.size(); i++) { CashbookObj b = (CashbookObj) books.get(i); %>
<option value="<%= b.getCashbookId() %>"><%= TextUtils.escapeHtml(b.getName()) %></option><% } %></select></td></tr><% } %>
<tr><td>上期余额</td><td><input name="beginningbalance" value="<%= cash == null || cash.getBeginningbalance() == null ? "0" : "" + cash.getBeginningbalance() %>"></td></tr>
<tr><td>差异额</td><td><input name="statementdifference" value="<%= cash == null || cash.getStatementdifference() == null ? "0" : "" + cash.getStatementdifference() %>"></td></tr>
</table><input type="submit" value="保存"></form>
<% if (cash != null) { String[] acts = {"post", "过账", "cancel", "撤销过账"};
   for (int a = 0; a < acts.length; a += 2) { %>
<form method="post" action="cash_edit_result.jsp" style="display:inline"><input type="hidden" name="action_type" value="<%= acts[a] %>">
<input type="hidden" name="cashtype" value="<%= cashtype %>"><input type="hidden" name="cash_id" value="<%= id %>"><input type="submit" value="<%= acts[a + 1] %>"></form>
<% } %>
<p>过账 <%= cash.getPosted() %> 期末余额 <%= cash.getEndingbalance() %></p>
<table border="1"><tr><th>行</th><th>说明</th><th>金额</th><th>折扣</th><th>核销</th></tr>
<% List lines = (List) CacheRegistry.cashlineCache().listWithParams(new String[]{"cash_id", "client_id"}, new Object[]{new Integer(id), clientId});
   for (int i = 0; lines != null && i < lines.size(); i++) { CashlineObj l = (CashlineObj) lines.get(i); %>
<tr><td><%= l.getLine() %></td><td><%= l.getDescription() == null ? "" : TextUtils.escapeHtml(l.getDescription()) %></td><td><%= l.getAmount() %></td><td><%= l.getDiscountamt() %></td><td><%= l.getWriteoffamt() %></td></tr><% } %></table>
<iframe id="treat" name="treat" style="display:none" onload="if(this.posted)location.reload()"></iframe>
<form method="post" action="cashline_treat.jsp" target="treat" onsubmit="document.getElementById('treat').posted=1">
<input type="hidden" name="action_type" value="insert"><input type="hidden" name="cash_id" value="<%= id %>">
说明 <input name="description"> 金额 <input name="amount" size="8" value="0"> 折扣 <input name="discountamt" size="6" value="0">
核销 <input name="writeoffamt" size="6" value="0"> <input type="submit" value="添加明细"></form>
<form method="post" action="cashline_treat.jsp" target="treat" onsubmit="document.getElementById('treat').posted=1">
<input type="hidden" name="action_type" value="delete"><input type="hidden" name="cash_id" value="<%= id %>">
行号 <input name="line" size="3"> <input type="submit" value="删除明细"></form>
<% } %>
</body></html>
