<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.sales.PartnerLocationObj" %>
<%-- The partner address form that partner_loc_treat.jsp sends back to (?partner_id=&partnertype=&partner_location_id=;
     0 for a new one): the fields partner_loc_treat.jsp saves --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int partnerId = TextUtils.getIntParam(request, "partner_id", 0), id = TextUtils.getIntParam(request, "partner_location_id", 0);
   PartnerLocationObj loc = id == 0 ? null : (PartnerLocationObj) CacheLoaders.partnerLocationCache().getById(new Integer(id));
   String[] texts = {"name", "地址", "phone", "电话", "phone2", "电话2", "fax", "传真"};
   String[] flags = {"isbillto", "收票地址", "isshipto", "送货地址", "ispayfrom", "付款地址", "isremitto", "汇款地址"}; %>
<html><head><title>业务伙伴地址</title></head><body>
<form method="post" action="partner_loc_treat.jsp">
<input type="hidden" name="action_type" value="<%= loc == null ? "insert" : "update" %>">
<input type="hidden" name="partner_id" value="<%= partnerId %>"><input type="hidden" name="partner_location_id" value="<%= id %>">
<input type="hidden" name="partnertype" value="<%= TextUtils.getIntParam(request, "partnertype", 0) %>">
<table><% for (int i = 0; i < texts.length; i += 2) {
   String v = loc == null ? null : i == 0 ? loc.getName() : i == 2 ? loc.getPhone() : i == 4 ? loc.getPhone2() : loc.getFax(); %>
<tr><td><%= texts[i + 1] %></td><td><input name="<%= texts[i] %>" value="<%= v == null ? "" : TextUtils.escapeHtml(v) %>"></td></tr><% } %>
<tr><td></td><td><% for (int i = 0; i < flags.length; i += 2) {
   String v = loc == null ? null : i == 0 ? loc.getIsbillto() : i == 2 ? loc.getIsshipto() : i == 4 ? loc.getIspayfrom() : loc.getIsremitto(); %>
<input type="checkbox" name="<%= flags[i] %>" value="Y" <%= "Y".equals(v) ? "checked" : "" %>><%= flags[i + 1] %> <% } %></td></tr>
</table><input type="submit" value="保存"></form>
<% if (loc != null) { %><p><a href="partner_con_edit.jsp?partner_id=<%= partnerId %>&partnertype=<%= TextUtils.getIntParam(request, "partnertype", 0) %>&partner_location_id=<%= id %>">添加联系人</a></p><% } %>
</body></html>
