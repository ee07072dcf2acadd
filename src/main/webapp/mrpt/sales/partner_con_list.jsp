<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.ServiceFactory,com.taltelin.mrpt.sales.PartnerContactObj" %>
<%-- The partner's contacts, where partner_con_treat.jsp ends (?partner_id=&partner_location_id=&partnertype=): each opens
     its form partner_con_edit.jsp or is deleted through partner_con_treat.jsp (itemlist); a new one goes under the address given --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int partnerId = TextUtils.getIntParam(request, "partner_id", 0);
   String q = "partner_id=" + partnerId + "&partnertype=" + TextUtils.getIntParam(request, "partnertype", 0);
   List cons = ServiceFactory.createPartnerLocationService().listPartnerContacts(partnerId, clientId); %>
<html><head><title>业务伙伴联系人</title></head><body>
<table border="1"><tr><th>姓名</th><th>职务</th><th>电话</th><th>邮件</th><th></th></tr>
<% for (int i = 0; i < cons.size(); i++) { PartnerContactObj con = (PartnerContactObj) cons.get(i);
   String[] v = {con.getName(), con.getTitle(), con.getPhone(), con.getEmail()}; %>
<tr><% for (int j = 0; j < v.length; j++) { %><td><%= v[j] == null ? "" : TextUtils.escapeHtml(v[j]) %></td><% } %>
<td><a href="partner_con_edit.jsp?<%= q %>&partner_location_id=<%= con.getPartnerLocationId() %>&partner_con_id=<%= con.getPartnerContactId() %>">修改</a> <a href="partner_con_treat.jsp?action_type=delete&<%= q %>&partner_location_id=<%= TextUtils.getIntParam(request, "partner_location_id", 0) %>&itemlist=<%= con.getPartnerContactId() %>">删除</a></td></tr><% } %>
</table>
<p><a href="partner_con_edit.jsp?<%= q %>&partner_location_id=<%= TextUtils.getIntParam(request, "partner_location_id", 0) %>&partner_con_id=0">添加联系人</a> <a href="partner_loc_list.jsp?<%= q %>">地址</a></p>
</body></html>
