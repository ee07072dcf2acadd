<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.cache3.StockCaches,com.taltelin.mrpt.sales.*,com.taltelin.mrpt.stock.ProductObj" %>
<%-- The invoice edit form that invoice_edit_result.jsp sends back to (?invoicetype=&invoice_id=; 0 for a new one):
     the header it saves (partnerId, invoicerule, description, documentno), its actions (audit, post, hong),
     the lines (invoiceline_treat.jsp) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int invoicetype = TextUtils.getIntParam(request, "invoicetype", 0), id = TextUtils.getIntParam(request, "invoice_id", 0);
   InvoiceObj inv = id == 0 ? null : (InvoiceObj) CacheLoaders.invoiceCache().getById(new Integer(id));
   List partners = (List) CacheLoaders.partnerCache().listWithParams(new String[]{"client_id", "as_id", "isactive"}, new Object[]{clientId, asId, "Y"});
   String lineTreat = "invoiceline_treat.jsp", typeParam = "invoicetype"; int docId = id, typeValue = invoicetype; %>
<html><head><title>发票</title></head><body>
<form method="post" action="invoice_edit_result.jsp">
<input type="hidden" name="action_type" value="<%= inv == null ? "insert" : "update" %>">
<input type="hidden" name="invoicetype" value="<%= invoicetype %>"><input type="hidden" name="invoice_id" value="<%= id %>">
<% if (inv == null) { %><input type="hidden" name="new_invoice_id" value="<%= CacheLoaders.invoiceCache().getNextId() %>"><% } %>
<table><tr><td>编号</td><td><input name="documentno" value="<%= inv == null ? "" : TextUtils.escapeHtml(inv.getDocumentno()) %>"></td></tr>
<tr><td>业务伙伴</td><td><select name="partnerId"><% for (int i = 0; partners != null && i < partners.size(); i++) { PartnerObj p = (PartnerObj) partners.get(i); %>
<option value="<%= p.getPartnerId() %>" <%= inv != null && p.getPartnerId().equals(inv.getPartnerId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(p.getName()) %></option><% } %></select></td></tr>
<tr><td>销售</td><td><select name="invoicerule"><option value="1">是</option><option value="0" <%= inv != null && "0".equals(inv.getIssotrx()) ? "selected" : "" %>>否</option></select></td></tr>
<tr><td>说明</td><td><input name="description" value="<%= inv == null || inv.getDescription() == null ? "" : TextUtils.escapeHtml(inv.getDescription()) %>"></td></tr>
</table><input type="submit" value="保存"></form>
<% if (inv != null) { String[] acts = {"audit", "审核", "post", "过账", "hong", "红冲"};
   for (int a = 0; a < acts.length; a += 2) { %>
<form method="post" action="invoice_edit_result.jsp" style="display:inline"><input type="hidden" name="action_type" value="<%= acts[a] %>">
<input type="hidden" name="invoicetype" value="<%= invoicetype %>"><input type="hidden" name="invoice_id" value="<%= id %>"><input type="submit" value="<%= acts[a + 1] %>"></form>
<% } %>
<p>审核 <%= inv.getIsapproved() %> 过账 <%= inv.getPosted() %> 合计 <%= inv.getGrandtotal() %></p>
<table border="1"><tr><th>行</th><th>产品</th><th>数量</th><th>单价</th><th>实价</th><th>金额</th></tr>
<% List lines = (List) CacheLoaders.invoicelineCache().listWithParams(new String[]{"invoice_id", "client_id"}, new Object[]{new Integer(id), clientId});
   for (int i = 0; lines != null && i < lines.size(); i++) { InvoicelineObj l = (InvoicelineObj) lines.get(i);
       ProductObj pro = (ProductObj) StockCaches.productCache().getById(l.getProductId()); %>
<tr><td><%= l.getLine() %></td><td><%= pro == null ? "" + l.getProductId() : TextUtils.escapeHtml(pro.getName()) %></td><td><%= l.getQtyinvoiced() %></td>
<td><%= l.getPricelist() %></td><td><%= l.getPriceactual() %></td><td><%= l.getLinenetamt() %></td></tr><% } %></table>
<%@ include file="/WEB-INF/mrpt/lines.jspf" %>
<% } %>
</body></html>
