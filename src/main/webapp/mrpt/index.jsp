<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP side menu's section page "销售管理": links to the section's pages that exist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; String ctx = request.getContextPath(); %>
<html><head><title>销售管理</title></head><body><h3>销售管理</h3><ul>
<li><a href="<%= ctx %>/mrpt/sales/order_edit.jsp?ordertype=0">新建销售订单</a></li>
<li><a href="<%= ctx %>/mrpt/sales/order_list.jsp?ordertype=0">销售订单</a></li>
<li><a href="<%= ctx %>/mrpt/sales/partner_list.jsp?partnertype=0">客户</a></li>
<li><a href="<%= ctx %>/mrpt/sales/doc_list.jsp">合同文档</a></li>
<li><a href="<%= ctx %>/mrpt/report/sales_body.jsp?ifprint=0">销售报表</a></li>
<li><a href="<%= ctx %>/mrpt/report/sales_daily_body.jsp">销售日报</a></li>
</ul></body></html>
