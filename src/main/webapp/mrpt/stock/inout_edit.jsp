<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.cache3.StockCaches,com.taltelin.mrpt.sales.*,com.taltelin.mrpt.stock.*" %>
<%-- The in/out document edit form that inout_edit_result.jsp sends back to (?inouttype=&inout_id=; 0 for a new one):
     the header it saves (partnerId, warehouseId, description, documentno), its actions (check, audit, post, hong),
     the lines (inoutline_treat.jsp: added, their quantity and locator set, deleted) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int inouttype = TextUtils.getIntParam(request, "inouttype", 0), id = TextUtils.getIntParam(request, "inout_id", 0);
   InoutObj io = id == 0 ? null : (InoutObj) StockCaches.inoutCache().getById(new Integer(id));
   List partners = (List) CacheLoaders.partnerCache().listWithParams(new String[]{"client_id", "as_id", "isactive"}, new Object[]{clientId, asId, "Y"});
   List whs = (List) StockCaches.warehouseCache().listWithParams(new String[]{"client_id", "as_id"}, new Object[]{clientId, asId});
   String lineTreat = "inoutline_treat.jsp", typeParam = "inouttype"; int docId = id, typeValue = inouttype; %>
<html><head><title>出入库单</title></head><body>
<form method="post" action="inout_edit_result.jsp">
<input type="hidden" name="action_type" value="<%= io == null ? "insert" : "update" %>">
<input type="hidden" name="inouttype" value="<%= inouttype %>"><input type="hidden" name="inout_id" value="<%= id %>">
<% if (io == null) { %><input type="hidden" name="new_inout_id" value="<%= StockCaches.inoutCache().getNextId() %>"><% } %>
<table><tr><td>编号</td><td><input name="documentno" value="<%= io == null ? "" : TextUtils.escapeHtml(io.getDocumentno()) %>"></td></tr>
<tr><td>业务伙伴</td><td><select name="partnerId"><% for (int i = 0; partners != null && i < partners.size(); i++) { PartnerObj p = (PartnerObj) partners.get(i); %>
<option value="<%= p.getPartnerId() %>" <%= io != null && p.getPartnerId().equals(io.getPartnerId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(p.getName()) %></option><% } %></select></td></tr>
<tr><td>仓库</td><td><select name="warehouseId"><% for (int i = 0; whs != null && i < whs.size(); i++) { WarehouseObj w = (WarehouseObj) whs.get(i); %>
<option value="<%= w.getWhId() %>" <%= io != null && w.getWhId().equals(io.getWarehouseId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(w.getName()) %></option><% } %></select></td></tr>
<tr><td>说明</td><td><input name="description" value="<%= io == null || io.getDescription() == null ? "" : TextUtils.escapeHtml(io.getDescription()) %>"></td></tr>
</table><input type="submit" value="保存"></form>
<% if (io != null) { String[] acts = {"check", "库存检查", "audit", "审核", "post", "过账", "hong", "红冲"};
   for (int a = 0; a < acts.length; a += 2) { %>
<form method="post" action="inout_edit_result.jsp" style="display:inline"><input type="hidden" name="action_type" value="<%= acts[a] %>">
<input type="hidden" name="inouttype" value="<%= inouttype %>"><input type="hidden" name="inout_id" value="<%= id %>"><input type="submit" value="<%= acts[a + 1] %>"></form>
<% } %>
<p>审核 <%= io.getIsapproved() %> 过账 <%= io.getPosted() %></p>
<table border="1"><tr><th>行</th><th>产品</th><th>数量</th><th>货位</th></tr>
<% List lines = (List) StockCaches.inoutLineCache().listWithParams(new String[]{"inout_id", "client_id"}, new Object[]{new Integer(id), clientId});
   for (int i = 0; lines != null && i < lines.size(); i++) { InoutLineObj l = (InoutLineObj) lines.get(i);
       ProductObj pro = (ProductObj) StockCaches.productCache().getById(l.getProductId()); %>
<tr><td><%= l.getLine() %></td><td><%= pro == null ? "" + l.getProductId() : TextUtils.escapeHtml(pro.getName()) %></td><td><%= l.getMovementqty() %></td><td><%= l.getLocatorId() %></td></tr><% } %></table>
<%@ include file="/WEB-INF/mrpt/lines.jspf" %>
<form method="post" action="inoutline_treat.jsp" target="treat" onsubmit="document.getElementById('treat').posted=1">
<input type="hidden" name="action_type" value="update"><input type="hidden" name="order_id" value="<%= id %>"><input type="hidden" name="inouttype" value="<%= inouttype %>">
行号 <input name="line" size="3"> 数量 <input name="qty" size="5"> 货位 <select name="locatorId">
<% List locs = (List) StockCaches.locatorCache().listWithParams(new String[]{"wh_id", "client_id"}, new Object[]{io.getWarehouseId(), clientId});
   for (int i = 0; locs != null && i < locs.size(); i++) { LocatorObj loc = (LocatorObj) locs.get(i); %>
<option value="<%= loc.getLocId() %>"><%= TextUtils.escapeHtml(loc.getValue()) %></option><% } %></select> <input type="submit" value="修改明细"></form>
<% } %>
</body></html>
