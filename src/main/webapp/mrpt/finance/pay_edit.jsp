<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.CacheRegistry,com.taltelin.mrpt.cache2.CacheLoaders,com.taltelin.mrpt.finance.*,com.taltelin.mrpt.sales.PartnerObj" %>
<%-- The receipt/payment edit form that the toolbar and pay_edit_result.jsp open (?paymenttype=&payment_id=; 0 for a new one):
     what pay_edit_result.jsp saves (partnerId, bankaccountId, payamt, sumMoney, creditcardnumber, documentno) and its
     actions (audit, post, hong) --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int paymenttype = TextUtils.getIntParam(request, "paymenttype", 0), id = TextUtils.getIntParam(request, "payment_id", 0);
   PaymentObj pay = id == 0 ? null : (PaymentObj) CacheRegistry.paymentCache().getById(new Integer(id));
   List partners = (List) CacheLoaders.partnerCache().listWithParams(new String[]{"client_id", "as_id", "isactive"}, new Object[]{clientId, asId, "Y"});
   List accounts = (List) CacheRegistry.bankaccountCache().listWithParams(new String[]{"client_id"}, new Object[]{clientId}); %>
<html><head><title>收付款</title></head><body>
<form method="post" action="pay_edit_result.jsp">
<input type="hidden" name="action_type" value="<%= pay == null ? "insert" : "update" %>">
<input type="hidden" name="paymenttype" value="<%= paymenttype %>"><input type="hidden" name="payment_id" value="<%= id %>">
<table><% if (pay != null) { %><tr><td>编号</td><td><input name="documentno" value="<%= TextUtils.escapeHtml(pay.getDocumentno()) %>"></td></tr><% } %>
<tr><td>业务伙伴</td><td><select name="partnerId"><% for (int i = 0; partners != null && i < partners.size(); i++) { PartnerObj p = (PartnerObj) partners.get(i); %>
<option value="<%= p.getPartnerId() %>" <%= pay != null && p.getPartnerId().equals(pay.getPartnerId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(p.getName()) %></option><% } %></select></td></tr>
<tr><td>银行账户</td><td><select name="bankaccountId"><option value="0"></option><% for (int i = 0; accounts != null && i < accounts.size(); i++) { BankaccountObj b = (BankaccountObj) accounts.get(i); %>
<option value="<%= b.getBankaccountId() %>" <%= pay != null && b.getBankaccountId().equals(pay.getBankaccountId()) ? "selected" : "" %>><%= TextUtils.escapeHtml(b.getAccountno()) %></option><% } %></select></td></tr>
<tr><td>应收付金额</td><td><input name="sumMoney" value="<%= pay == null || pay.getPayamt() == null ? "0" : "" + (pay.getPayamt().floatValue() + (pay.getOverunderamt() == null ? 0 : pay.getOverunderamt().floatValue())) %>"></td></tr>
<tr><td>实收付金额</td><td><input name="payamt" value="<%= pay == null || pay.getPayamt() == null ? "0" : "" + pay.getPayamt() %>"></td></tr>
<tr><td>票据号</td><td><input name="creditcardnumber" value="<%= pay == null || pay.getCreditcardnumber() == null ? "" : TextUtils.escapeHtml(pay.getCreditcardnumber()) %>"></td></tr>
</table><input type="submit" value="保存"></form>
<% if (pay != null) { String[] acts = {"audit", "审核", "post", "过账", "hong", "红冲"};
   for (int a = 0; a < acts.length; a += 2) { %>
<form method="post" action="pay_edit_result.jsp" style="display:inline"><input type="hidden" name="action_type" value="<%= acts[a] %>">
<input type="hidden" name="paymenttype" value="<%= paymenttype %>"><input type="hidden" name="payment_id" value="<%= id %>"><input type="submit" value="<%= acts[a + 1] %>"></form>
<% } %>
<p>审核 <%= pay.getIsapproved() %> 过账 <%= pay.getPosted() %> 差额 <%= pay.getOverunderamt() %></p>
<% } %>
</body></html>
