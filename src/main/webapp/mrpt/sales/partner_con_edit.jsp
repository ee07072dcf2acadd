<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.sales.PartnerContactObj" %>
<%-- The partner contact form that partner_con_treat.jsp sends back to (?partner_id=&partnertype=&partner_location_id=&partner_con_id=;
     0 for a new one): the fields partner_con_treat.jsp saves --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int id = TextUtils.getIntParam(request, "partner_con_id", 0);
   PartnerContactObj con = id == 0 ? null : (PartnerContactObj) CacheLoaders.partnerContactCache().getById(new Integer(id));
   String[] texts = {"name", "姓名", "title", "职务", "phone", "电话", "phone2", "电话2", "fax", "传真", "email", "邮件", "description", "说明", "comments", "备注"}; %>
<html><head><title>业务伙伴联系人</title></head><body>
<form method="post" action="partner_con_treat.jsp">
<input type="hidden" name="action_type" value="<%= con == null ? "insert" : "update" %>"><input type="hidden" name="partner_con_id" value="<%= id %>">
<input type="hidden" name="partner_id" value="<%= TextUtils.getIntParam(request, "partner_id", 0) %>">
<input type="hidden" name="partner_location_id" value="<%= TextUtils.getIntParam(request, "partner_location_id", 0) %>">
<input type="hidden" name="partnertype" value="<%= TextUtils.getIntParam(request, "partnertype", 0) %>">
<table><% for (int i = 0; i < texts.length; i += 2) {
   String v = con == null ? null : new String[]{con.getName(), con.getTitle(), con.getPhone(), con.getPhone2(), con.getFax(), con.getEmail(), con.getDescription(), con.getComments()}[i / 2]; %>
<tr><td><%= texts[i + 1] %></td><td><input name="<%= texts[i] %>" value="<%= v == null ? "" : TextUtils.escapeHtml(v) %>"></td></tr><% } %>
</table><input type="submit" value="保存"></form>
</body></html>
