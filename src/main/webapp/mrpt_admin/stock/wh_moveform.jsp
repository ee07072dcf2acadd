<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*,com.taltelin.mrpt.stock.WarehouseObj" %>
<%-- The move of index.jsp (itemlist: the checked warehouses, comma-separated; ctn_id: the list they were checked in):
     a new parent is chosen among the account schema's other warehouses, not below the chosen ones (or the root, 1) and posted back here as
     ctn_parent; WarehouseDaoMysql.setParentId moves each of the client's chosen warehouses under it, and the new
     parent's list is shown. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   StockCountService stock = ServiceFactory.createStockCountService();
   List all = stock.listByClientAndAccSchema(clientId, SessionHelper.getCurrentAccSchemaId(request, response).intValue());
   String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
   List ids = TextUtils.splitComma(itemlist);
   int parent = TextUtils.getIntParam(request, "ctn_parent", 0);
   if (parent > 0) {
       for (int i = 0; i < all.size(); i++) {
           WarehouseObj wh = (WarehouseObj) all.get(i);
           if (ids.contains(wh.getWhId().toString())) stock.setParentId(parent, wh.getWhId().intValue());
       }
       response.sendRedirect("index.jsp?ctn_id=" + parent);
       return;
   } %>
<html><head><title>移动仓库</title></head><body>
<form method="post" action="wh_moveform.jsp"><input type="hidden" name="itemlist" value="<%= TextUtils.escapeHtml(itemlist) %>">
<p>移动: <% for (int i = 0; i < all.size(); i++) { WarehouseObj wh = (WarehouseObj) all.get(i);
   if (ids.contains(wh.getWhId().toString())) { %><b><%= TextUtils.escapeHtml(wh.getName()) %></b> <% } } %></p>
<p>上级仓库 <select name="ctn_parent"><option value="1">所有仓库</option>
<% java.util.Map parentOf = new java.util.HashMap();
   for (int i = 0; i < all.size(); i++) { WarehouseObj wh = (WarehouseObj) all.get(i); parentOf.put(wh.getWhId().toString(), String.valueOf(wh.getParentId())); }
   for (int i = 0; i < all.size(); i++) { WarehouseObj wh = (WarehouseObj) all.get(i);
   boolean under = false; // a chosen warehouse or one below it: moving there would make the parent chain a loop
   for (String p = wh.getWhId().toString(); p != null && !under; p = (String) parentOf.get(p)) under = ids.contains(p);
   if (wh.getParentId() != null && wh.getParentId().intValue() > 0 && !under) { %>
<option value="<%= wh.getWhId() %>"><%= TextUtils.escapeHtml(wh.getName()) %></option><% } } %></select>
<input type="submit" value="移动"> <a href="index.jsp?ctn_id=<%= TextUtils.getIntParam(request, "ctn_id", 1) %>">取消</a></p>
</form></body></html>
