<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.*" %>
<%-- trash_order.jsp's form_result: the orders checked (item_list) are restored (restore, autorestore: OrderDaoMysql.activateOrder)
     or deleted for good with their lines (remove: purgeInactiveOrder); emptyTrash deletes every trashed order of the client
     (purgeInactiveOrders). Each call takes the order id first and the client second. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int clientId = SessionHelper.requireClientId(request, response).intValue();
   SalesDataAccess orders = ServiceFactory.createOrderService();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   boolean restore = action.equals("restore") || action.equals("autorestore");
   if (action.equals("emptyTrash")) orders.purgeInactiveOrders(clientId);
   else for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (restore) orders.activateOrder(id, clientId);
       else if (action.equals("remove")) orders.purgeInactiveOrder(id, clientId);
   } %>
<html><head><title>订单垃圾箱</title></head><body>
<p><%= action.equals("emptyTrash") ? "垃圾箱已清空" : ids.size() + " 个订单已" + (restore ? "恢复" : "删除") %>.</p>
<p><a href="trash_order.jsp?pagenumber=<%= TextUtils.getIntParam(request, "pagenumber", 1) %>">订单垃圾箱</a></p>
</body></html>
