<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper" %>
<%-- The ERP side menu's section page "产品管理": links to the section's pages that exist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; String ctx = request.getContextPath(); %>
<html><head><title>产品管理</title></head><body><h3>产品管理</h3><ul>
<li><a href="<%= ctx %>/mrpt/stock/pro_list.jsp?ctn_id=1">产品</a></li>
<li><a href="<%= ctx %>/mrpt/stock/storage_list.jsp">库存</a></li>
<li><a href="<%= ctx %>/mrpt/report/inventory_body.jsp?ifprint=0">库存报表</a></li>
<li><a href="<%= ctx %>/mrpt_admin/stock/protypemrg.jsp">产品分类</a></li>
</ul></body></html>
