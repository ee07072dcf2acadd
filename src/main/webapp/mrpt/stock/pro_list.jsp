<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.ServiceFactory,com.taltelin.mrpt.stock.ProductObj" %>
<%-- The products of a product type (?ctn_id=, 1 for all), where pro_treat.jsp ends and what productframe_main.jsp shows:
     the active products of the client and account schema, 50 a page (&page=), each with its lots --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   List pros = ServiceFactory.createMovementService().queryProducts(String.valueOf(ctnId), -1, clientId.intValue(),
       asId == null ? 0 : asId.intValue(), "", "", 0, pageNo, 50); %>
<html><head><title>产品</title></head><body>
<table border="1"><tr><th>编号</th><th>名称</th><th>规格</th><th>条码</th><th>SKU</th><th></th></tr>
<% for (int i = 0; i < pros.size(); i++) { ProductObj pro = (ProductObj) pros.get(i);
   String[] v = {pro.getName(), pro.getValue(), pro.getUpc(), pro.getSku()}; %>
<tr><td><%= pro.getProId() %></td><% for (int j = 0; j < v.length; j++) { %><td><%= v[j] == null ? "" : TextUtils.escapeHtml(v[j]) %></td><% } %>
<td><a href="<%= request.getContextPath() %>/mrpt/stock/lot_list.jsp?pro_id=<%= pro.getProId() %>">批次</a></td></tr><% } %>
</table>
<% if (pros.size() == 50) { %><p><a href="<%= request.getContextPath() %>/mrpt/stock/pro_list.jsp?ctn_id=<%= ctnId %>&page=<%= pageNo + 1 %>">下一页</a></p><% } %>
</body></html>
