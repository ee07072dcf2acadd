<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The toolbar's report button and the login menu's "统计报表": links to the ERP reports (shown without printing) --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   String[] reports = {"sales_body", "销售报表", "sales_daily_body", "销售日报", "sales_invoice_body", "销售发票报表", "sales_invoiceline_body", "销售发票明细",
       "payable_body", "应付报表", "fee_body", "费用报表", "inventory_body", "库存报表"}; %>
<html><head><title>统计报表</title></head><body><h3>统计报表</h3><ul>
<% for (int i = 0; i < reports.length; i += 2) { %><li><a href="<%= reports[i] %>.jsp?ifprint=0"><%= reports[i + 1] %></a></li><% } %>
</ul></body></html>
