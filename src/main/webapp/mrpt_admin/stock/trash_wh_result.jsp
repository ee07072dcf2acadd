<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*" %>
<%-- trash_wh.jsp's form_result: the warehouses checked (item_list) are restored under their parent (restore, autorestore:
     WarehouseDaoMysql.restoreWarehouse) or deleted for good (remove: deleteTrashedWarehouse); emptyTrash deletes every
     trashed warehouse of the client (purgeTrashedWarehouses). --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   StockCountService stock = ServiceFactory.createStockCountService();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   int n = 0;
   if (action.equals("emptyTrash")) n = stock.purgeTrashedWarehouses(clientId);
   else for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (action.equals("restore") || action.equals("autorestore")) n += stock.restoreWarehouse(id, clientId);
       else if (action.equals("remove")) n += stock.deleteTrashedWarehouse(id, clientId);
   } %>
<html><head><title>仓库垃圾箱</title></head><body>
<p><%= n %> 个仓库已<%= action.equals("restore") || action.equals("autorestore") ? "恢复" : "删除" %>.</p>
<p><a href="trash_wh.jsp?page_num=<%= TextUtils.getIntParam(request, "page_num", 1) %>">仓库垃圾箱</a> <a href="index.jsp">所有仓库</a></p>
</body></html>
