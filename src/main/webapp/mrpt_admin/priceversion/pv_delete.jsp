<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*" %>
<%-- The delete of index.jsp (itemlist: the checked versions, comma-separated): PricelistDaoMysql.deactivateVersion sets
     each version of the client inactive, so the list no longer shows it; as stock/wh_delete.jsp does for warehouses. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   PricingService pricing = ServiceFactory.createPricingService();
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", "")); %>
<html><head><title>删除价格模式</title></head><body>
<% for (int i = 0; i < ids.size(); i++) { int id = TextUtils.digitsToInt((String) ids.get(i));
       String name = TextUtils.escapeHtml(pricing.nameById(id)); %>
<p><b><%= name %></b><%= pricing.deactivateVersion(id, clientId) == 1 ? "已删除价格模式." : "价格模式删除失败." %></p>
<% } if (ids.isEmpty()) { %><p>请选择价格模式.</p><% } %>
<p><a href="index.jsp">价格模式列表</a></p>
</body></html>
