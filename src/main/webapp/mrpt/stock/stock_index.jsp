<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP side menu's section page "库存管理": links to the section's pages that exist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; String ctx = request.getContextPath(); %>
<html><head><title>库存管理</title></head><body><h3>库存管理</h3><ul>
<li><a href="<%= ctx %>/mrpt/stock/inout_edit.jsp?inouttype=0">新建发货单</a></li>
<li><a href="<%= ctx %>/mrpt/stock/inout_edit.jsp?inouttype=1">新建入库单</a></li>
<li><a href="<%= ctx %>/mrpt/stock/inout_list.jsp?inouttype=0">发货单</a></li>
<li><a href="<%= ctx %>/mrpt/stock/inout_list.jsp?inouttype=1">入库单</a></li>
<li><a href="<%= ctx %>/mrpt/stock/storage_list.jsp">库存</a></li>
<li><a href="<%= ctx %>/mrpt/report/inventory_body.jsp?ifprint=0">库存报表</a></li>
<li><a href="<%= ctx %>/mrpt_admin/stock/index.jsp">仓库管理</a></li>
</ul></body></html>
