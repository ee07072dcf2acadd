<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.Labels,com.taltelin.mrpt.finance.PaymentObj" %>
<%-- The receipts or payments (?paymenttype=, 0 receipts, 1 payments), where pay_edit_result.jsp ends (delete, hong):
     PaymentDaoMysql.listPayments of the client and schema, newest first, 50 a page (&page=); each opens pay_edit.jsp.
     The form posts to pay_edit_result.jsp the checked itemlist (delete) or the picked payment_id (hong). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "paymenttype", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = com.taltelin.mrpt.cache.ServiceFactory.createPaymentDao().listPayments(clientId.intValue(), asId == null ? 0 : asId.intValue(), type,
       "", "", "payment_id", "desc", 0, pageNo, 50); %>
<html><head><title><%= Labels.getReceiptLabel(type) %></title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="pay_edit_result.jsp" onsubmit="joinItems(this)"><input type="hidden" name="paymenttype" value="<%= type %>">
<table border="1"><tr><th>选择</th><th>红冲</th><th>编号</th><th>业务伙伴</th><th>日期</th><th>金额</th><th>差额</th><th>审核</th><th>过账</th></tr>
<% for (int i = 0; i < rows.size(); i++) { PaymentObj pay = (PaymentObj) rows.get(i); Integer id = pay.getPaymentId(); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= id %>"></td><td><input type="radio" name="payment_id" value="<%= id %>"></td>
<td><a href="pay_edit.jsp?paymenttype=<%= type %>&payment_id=<%= id %>"><%= TextUtils.escapeHtml(pay.getDocumentno()) %></a></td>
<td><%= partnerName(pay.getPartnerId()) %></td>
<td><%= pay.getCreated() == null ? "" : pay.getCreated().toString().substring(0, 10) %></td><td><%= pay.getPayamt() %></td><td><%= pay.getOverunderamt() %></td>
<td><%= pay.getIsapproved() %></td><td><%= pay.getPosted() %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <button type="submit" name="action_type" value="hong">红冲</button>
<a href="pay_edit.jsp?paymenttype=<%= type %>&payment_id=0">新建</a>
<% if (rows.size() == 50) { %><a href="pay_list.jsp?paymenttype=<%= type %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
