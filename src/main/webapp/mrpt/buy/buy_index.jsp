<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP side menu's section page "采购管理": links to the section's pages that exist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; String ctx = request.getContextPath(); %>
<html><head><title>采购管理</title></head><body><h3>采购管理</h3><ul>
<li><a href="<%= ctx %>/mrpt/sales/order_edit.jsp?ordertype=1">新建采购订单</a></li>
<li><a href="<%= ctx %>/mrpt/stock/inout_edit.jsp?inouttype=1">新建入库单</a></li>
<li><a href="<%= ctx %>/mrpt/sales/order_list.jsp?ordertype=1">采购订单</a></li>
<li><a href="<%= ctx %>/mrpt/sales/partner_list.jsp?partnertype=1">供应商</a></li>
<li><a href="<%= ctx %>/mrpt/report/payable_body.jsp?ifprint=0">应付报表</a></li>
</ul></body></html>
