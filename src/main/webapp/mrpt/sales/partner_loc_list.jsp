<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.ServiceFactory,com.taltelin.mrpt.sales.PartnerLocationObj" %>
<%-- The partner's addresses, where partner_loc_treat.jsp ends (?partner_id=&partnertype=): each opens its form
     partner_loc_edit.jsp or is deleted through partner_loc_treat.jsp (itemlist) --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int partnerId = TextUtils.getIntParam(request, "partner_id", 0);
   String q = "partner_id=" + partnerId + "&partnertype=" + TextUtils.getIntParam(request, "partnertype", 0);
   List locs = ServiceFactory.createPartnerLocationService().listPartnerLocations(partnerId, clientId); %>
<html><head><title>业务伙伴地址</title></head><body>
<table border="1"><tr><th>地址</th><th>电话</th><th>传真</th><th>收票</th><th>送货</th><th>付款</th><th>汇款</th><th></th></tr>
<% for (int i = 0; i < locs.size(); i++) { PartnerLocationObj loc = (PartnerLocationObj) locs.get(i); %>
<tr><td><%= loc.getName() == null ? "" : TextUtils.escapeHtml(loc.getName()) %></td>
<td><%= loc.getPhone() == null ? "" : TextUtils.escapeHtml(loc.getPhone()) %></td><td><%= loc.getFax() == null ? "" : TextUtils.escapeHtml(loc.getFax()) %></td>
<td><%= loc.getIsbillto() %></td><td><%= loc.getIsshipto() %></td><td><%= loc.getIspayfrom() %></td><td><%= loc.getIsremitto() %></td>
<td><a href="partner_loc_edit.jsp?<%= q %>&partner_location_id=<%= loc.getPartnerLocationId() %>">修改</a> <a href="partner_loc_treat.jsp?action_type=delete&<%= q %>&itemlist=<%= loc.getPartnerLocationId() %>">删除</a></td></tr><% } %>
</table>
<p><a href="partner_loc_edit.jsp?<%= q %>&partner_location_id=0">添加地址</a> <a href="partner_con_list.jsp?<%= q %>">联系人</a></p>
</body></html>
