<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP side menu's section page "财务管理": links to the section's pages that exist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; String ctx = request.getContextPath(); %>
<html><head><title>财务管理</title></head><body><h3>财务管理</h3><ul>
<li><a href="<%= ctx %>/mrpt/finance/invoice_edit.jsp?invoicetype=0">新建发票</a></li>
<li><a href="<%= ctx %>/mrpt/finance/pay_edit.jsp?paymenttype=0">新建收款单</a></li>
<li><a href="<%= ctx %>/mrpt/finance/pay_edit.jsp?paymenttype=1">新建付款单</a></li>
<li><a href="<%= ctx %>/mrpt/finance/cash_edit.jsp?cashtype=0">新建现金日记账</a></li>
<li><a href="<%= ctx %>/mrpt/finance/invoice_list.jsp?invoicetype=0">发票</a></li>
<li><a href="<%= ctx %>/mrpt/finance/pay_list.jsp?paymenttype=0">收款单</a></li>
<li><a href="<%= ctx %>/mrpt/finance/pay_list.jsp?paymenttype=1">付款单</a></li>
<li><a href="<%= ctx %>/mrpt/finance/cash_list.jsp?cashtype=0">现金日记账</a></li>
<li><a href="<%= ctx %>/mrpt/finance/cashbook_list.jsp?cashtype=0">现金簿</a></li>
<li><a href="<%= ctx %>/mrpt/report/fee_body.jsp?ifprint=0">费用报表</a></li>
</ul></body></html>
