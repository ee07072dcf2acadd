<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.finance.CashObj" %>
<%-- The cash journals (?cashtype=, &cashbook_id= for one cashbook), where cash_edit_result.jsp ends after a delete:
     CashDaoMysql.listCashPaged of the client and schema, newest first, 50 a page (&page=), of any doctype (the insert
     stores none); each opens cash_edit.jsp. The form posts the checked itemlist to cash_edit_result.jsp (delete). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "cashtype", 0), book = TextUtils.getIntParam(request, "cashbook_id", -1);
   int pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = com.taltelin.mrpt.cache.ServiceFactory.createCashDao().listCashPaged(clientId.intValue(), asId == null ? 0 : asId.intValue(), book, -1,
       "", "", "cash_id", "desc", 0, pageNo, 50); %>
<html><head><title>现金日记账</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="cash_edit_result.jsp" onsubmit="joinItems(this)"><input type="hidden" name="cashtype" value="<%= type %>">
<table border="1"><tr><th>选择</th><th>名称</th><th>现金簿</th><th>日期</th><th>上期余额</th><th>期末余额</th><th>过账</th></tr>
<% for (int i = 0; i < rows.size(); i++) { CashObj cash = (CashObj) rows.get(i); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= cash.getCashId() %>"></td>
<td><a href="cash_edit.jsp?cashtype=<%= type %>&cash_id=<%= cash.getCashId() %>"><%= cash.getName() == null ? "" + cash.getCashId() : TextUtils.escapeHtml(cash.getName()) %></a></td>
<td><%= cash.getCashbookId() %></td><td><%= cash.getCreated() == null ? "" : cash.getCreated().toString().substring(0, 10) %></td>
<td><%= cash.getBeginningbalance() %></td><td><%= cash.getEndingbalance() %></td><td><%= cash.getPosted() %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <a href="cash_edit.jsp?cashtype=<%= type %>&cash_id=0">新建</a>
<a href="cashbook_list.jsp?cashtype=<%= type %>">现金簿</a>
<% if (rows.size() == 50) { %><a href="cash_list.jsp?cashtype=<%= type %>&cashbook_id=<%= book %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
