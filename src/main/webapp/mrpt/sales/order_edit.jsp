<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.cache3.StockCaches,com.taltelin.mrpt.sales.*,com.taltelin.mrpt.stock.ProductObj" %>
<%-- The order edit form that the ERP frame, toolbar and order_edit_result.jsp open (?ordertype=&order_id=; 0 for a new one):
     the header order_edit_result.jsp saves, its actions (audit, check, cancel), the lines (orderline_treat.jsp) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int ordertype = TextUtils.getIntParam(request, "ordertype", 0), id = TextUtils.getIntParam(request, "order_id", 0);
   OrderObj ord = id == 0 ? null : (OrderObj) CacheLoaders.orderCache().getById(new Integer(id));
   if (ord != null) ordertype = ord.getDoctypeId().intValue();
   List partners = (List) CacheLoaders.partnerCache().listWithParams(new String[]{"client_id", "as_id", "isactive"}, new Object[]{clientId, asId, "Y"});
   String lineTreat = "orderline_treat.jsp", typeParam = "ordertype"; int docId = id, typeValue = ordertype; %>
<html><head><title>订单</title></head><body>
<form method="post" action="order_edit_result.jsp">
<input type="hidden" name="action_type" value="<%= ord == null ? "insert" : "update" %>">
<input type="hidden" name="ordertype" value="<%= ordertype %>"><input type="hidden" name="order_id" value="<%= id %>">
<input type="hidden" name="salesrepId" value="<%= ord == null || ord.getSalesrepId() == null ? userId : ord.getSalesrepId() %>">
<% if (ord == null) { %><input type="hidden" name="new_order_id" value="<%= CacheLoaders.orderCache().getNextId() %>"><% } %>
<table><tr><td>编号</td><td><input name="documentno" value="<%= ord == null ? "" : TextUtils.escapeHtml(ord.getDocumentno()) %>"></td></tr>
<tr><td>业务伙伴</td><td><select name="partnerId"><% for (int i = 0; partners != null && i < partners.size(); i++) { PartnerObj p = (PartnerObj) partners.get(i); %>
<option value="<%= p.getPartnerId() %>" <%= ord != null && p.getPartnerId().equals(ord.getPartnerId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(p.getName()) %></option><% } %></select></td></tr>
<tr><td>交货日期</td><td><input name="datepromised" value="<%= ord == null || ord.getDatepromised() == null ? "" : ord.getDatepromised().toString().substring(0, 10) %>"></td></tr>
<tr><td>付款期限(天)</td><td><input name="paymentterm_id" value="<%= ord == null || ord.getPaymenttermId() == null ? 30 : ord.getPaymenttermId().intValue() %>"></td></tr>
<tr><td>付款方式</td><td><input name="paymentrule" value="<%= ord == null || ord.getPaymentrule() == null ? "1" : TextUtils.escapeHtml(ord.getPaymentrule()) %>"></td></tr>
<tr><td>开票方式</td><td><input name="invoicerule" value="<%= ord == null || ord.getInvoicerule() == null ? "1" : TextUtils.escapeHtml(ord.getInvoicerule()) %>"></td></tr>
<tr><td>预付款</td><td><input name="prepay" value="<%= ord == null || ord.getPrepay() == null ? "0" : "" + ord.getPrepay() %>"></td></tr>
<tr><td>说明</td><td><input name="description" value="<%= ord == null || ord.getDescription() == null ? "" : TextUtils.escapeHtml(ord.getDescription()) %>"></td></tr>
</table><input type="submit" value="保存"></form>
<% if (ord != null) { String[] acts = {"audit", "审核", "check", "库存检查", "cancel", "完成"};
   for (int a = 0; a < acts.length; a += 2) { %>
<form method="post" action="order_edit_result.jsp" style="display:inline"><input type="hidden" name="action_type" value="<%= acts[a] %>">
<input type="hidden" name="ordertype" value="<%= ordertype %>"><input type="hidden" name="order_id" value="<%= id %>"><input type="submit" value="<%= acts[a + 1] %>"></form>
<% } %>
<p>审核 <%= ord.getIsapproved() %> 发货 <%= ord.getIsdelivered() %> 合计 <%= ord.getGrandtotal() %></p>
<table border="1"><tr><th>行</th><th>产品</th><th>数量</th><th>单价</th><th>实价</th><th>金额</th></tr>
<% List lines = (List) CacheLoaders.orderlineCache().listWithParams(new String[]{"order_id", "client_id"}, new Object[]{new Integer(id), clientId});
   for (int i = 0; lines != null && i < lines.size(); i++) { OrderlineObj l = (OrderlineObj) lines.get(i);
       ProductObj pro = (ProductObj) StockCaches.productCache().getById(l.getProductId()); %>
<tr><td><%= l.getLine() %></td><td><%= pro == null ? "" + l.getProductId() : TextUtils.escapeHtml(pro.getName()) %></td><td><%= l.getQtyordered() %></td>
<td><%= l.getPricelist() %></td><td><%= l.getPriceactual() %></td><td><%= l.getLinenetamt() %></td></tr><% } %></table>
<%@ include file="/WEB-INF/mrpt/lines.jspf" %>
<% } %>
</body></html>
