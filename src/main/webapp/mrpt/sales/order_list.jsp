<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.Labels,com.taltelin.mrpt.cache2.*,com.taltelin.mrpt.sales.OrderObj" %>
<%-- The orders of a type (?ordertype=), where order_edit_result.jsp ends (delete, fdelete) and the sales tabs link:
     OrderDaoMysql.listOrders of the client and schema that are not finished (status 0), newest first, 50 a page
     (&page=); each opens order_edit.jsp. The form posts to order_edit_result.jsp the checked itemlist (delete) or the
     picked order_id (fdelete, the forced delete). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "ordertype", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = ServiceFactory.createOrderService().listOrders(clientId.intValue(), asId == null ? 0 : asId.intValue(), -1, -1, type,
       "", "", "order_id", "desc", 0, pageNo, 50); %>
<html><head><title><%= Labels.getSalesTypeName(type) %>订单</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="order_edit_result.jsp" onsubmit="joinItems(this)"><input type="hidden" name="ordertype" value="<%= type %>">
<table border="1"><tr><th>选择</th><th>强制删除</th><th>编号</th><th><%= Labels.getPartyTypeName(type) %></th><th>交货日期</th><th>合计</th><th>审核</th><th>发货</th><th>开票</th></tr>
<% for (int i = 0; i < rows.size(); i++) { OrderObj ord = (OrderObj) rows.get(i); Integer id = ord.getOrderId(); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= id %>"></td><td><input type="radio" name="order_id" value="<%= id %>"></td>
<td><a href="order_edit.jsp?ordertype=<%= type %>&order_id=<%= id %>"><%= TextUtils.escapeHtml(ord.getDocumentno()) %></a></td>
<td><%= partnerName(ord.getPartnerId()) %></td>
<td><%= ord.getDatepromised() == null ? "" : ord.getDatepromised().toString().substring(0, 10) %></td><td><%= ord.getGrandtotal() %></td>
<td><%= ord.getIsapproved() %></td><td><%= ord.getIsdelivered() %></td><td><%= ord.getIsinvoiced() %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <button type="submit" name="action_type" value="fdelete">强制删除</button>
<a href="order_edit.jsp?ordertype=<%= type %>&order_id=0">新建</a>
<% if (rows.size() == 50) { %><a href="order_list.jsp?ordertype=<%= type %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
