<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.Labels,com.taltelin.mrpt.cache2.*,com.taltelin.mrpt.sales.InvoiceObj" %>
<%-- The invoices of a type (?invoicetype=), where invoice_edit_result.jsp ends and the toolbar's invoice button opens:
     InvoiceDAOMysql.searchInvoiceLines of the client and schema, newest first, 50 a page (&page=), with status 0 (its
     status filter names a column m_23 has not, so invoice_status filters nothing); each opens invoice_edit.jsp. The form
     posts to invoice_edit_result.jsp the checked itemlist (delete) or the picked invoice_id (hong). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "invoicetype", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = ServiceFactory.createOrderlineDao().searchInvoiceLines(clientId.intValue(), asId == null ? 0 : asId.intValue(), type,
       null, null, -1, -1, "", "", "invoice_id", "desc", 0, pageNo, 50); %>
<html><head><title><%= Labels.getVoucherLabel(type) %></title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="invoice_edit_result.jsp" onsubmit="joinItems(this)"><input type="hidden" name="invoicetype" value="<%= type %>">
<table border="1"><tr><th>选择</th><th>红冲</th><th>编号</th><th>业务伙伴</th><th>日期</th><th>合计</th><th>审核</th><th>过账</th><th>说明</th></tr>
<% for (int i = 0; i < rows.size(); i++) { InvoiceObj inv = (InvoiceObj) rows.get(i); Integer id = inv.getInvoiceId(); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= id %>"></td><td><input type="radio" name="invoice_id" value="<%= id %>"></td>
<td><a href="invoice_edit.jsp?invoicetype=<%= type %>&invoice_id=<%= id %>"><%= TextUtils.escapeHtml(inv.getDocumentno()) %></a></td>
<td><%= partnerName(inv.getPartnerId()) %></td>
<td><%= inv.getCreated() == null ? "" : inv.getCreated().toString().substring(0, 10) %></td><td><%= inv.getGrandtotal() %></td>
<td><%= inv.getIsapproved() %></td><td><%= inv.getPosted() %></td><td><%= inv.getDescription() == null ? "" : TextUtils.escapeHtml(inv.getDescription()) %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <button type="submit" name="action_type" value="hong">红冲</button>
<a href="invoice_edit.jsp?invoicetype=<%= type %>&invoice_id=0">新建</a>
<% if (rows.size() == 50) { %><a href="invoice_list.jsp?invoicetype=<%= type %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
