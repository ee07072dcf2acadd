<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.ServiceFactory" %>
<%-- The stock on hand, what the toolbar's stock button and the stock tabs open (?ctn_id= a product type, 1 or none for all;
     &search_key=product_id|locator_id|wh_id|product_name|upc&search_term=): StorageDaoMysql.listStockRecords of the client
     and schema, 50 a page (&page=). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 1), pageNo = TextUtils.getIntParam(request, "page", 1);
   String key = TextUtils.getRequestParam(request, "search_key", ""), term = TextUtils.getRequestParamGbk(request, "search_term", "");
   List rows = ServiceFactory.createStockCostService().listStockRecords(String.valueOf(ctnId > 1 ? ctnId : 1), -1, clientId.intValue(),
       asId == null ? 0 : asId.intValue(), key, term, 0, pageNo, 50);
   String[] cols = {"name", "value", "upc", "wh_id", "locator_id", "qtyonhand", "qtyreserved", "qtyordered"}; %>
<html><head><title>库存</title></head><body>
<table border="1"><tr><th>产品</th><th>编号</th><th>条码</th><th>仓库</th><th>货位</th><th>在库</th><th>预留</th><th>在订</th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) { Map row = (Map) rows.get(i); %><tr>
<% for (int j = 0; j < cols.length; j++) { Object v = row.get(cols[j]); %><td><%= v == null ? "" : TextUtils.escapeHtml(v.toString()) %></td><% } %></tr><% } %>
</table>
<% if (rows != null && rows.size() == 50) { %><p><a href="storage_list.jsp?ctn_id=<%= ctnId %>&search_key=<%= TextUtils.escapeHtml(key) %>&search_term=<%= java.net.URLEncoder.encode(term, "GBK") %>&page=<%= pageNo + 1 %>">下一页</a></p><% } %>
</body></html>
