<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.vhost.*" %>
<%-- web site part: the orders marked on order_mgr.jsp (order_id=,N,M) moved to a status (op=modifystatus&newstatus=S, as order_detail.jsp's status form does for one) or deleted with their lines (op=delete); only orders of the manager's client (VhostGuestManager.findVhostOrder); hands "1" back to the list's dialog, as guser_action.jsp does --%>
<% Integer clientId = SessionHelper.getClientId2(request);
   if (clientId == null) { response.sendRedirect(request.getContextPath() + "/login.jsp"); return; }
   String op = TextUtils.getRequestParam(request, "op", "");
   String[] ids = TextUtils.getRequestParam(request, "order_id", "").split(",");
   String error = null;
   try {
       for (int i = 0; i < ids.length; i++) {
           if (ids[i].trim().length() == 0) continue;
           VhostOrderObj order = VhostGuestManager.findVhostOrder(Integer.parseInt(ids[i].trim()), -1, clientId.intValue());
           if (order == null) continue;
           if (op.equals("modifystatus")) {
               VhostModels.vhostOrderManager().setField(order.getOrderId(), "status", new Integer(TextUtils.getIntParam(request, "newstatus", 0)));
           } else if (op.equals("delete")) {
               // deleteByForeignKey deletes by the descriptor's second field: the lines whose order_id is the order's
               VhostModels.orderLineManager().deleteByForeignKey(order.getOrderId());
               VhostModels.vhostOrderManager().removeById(order.getOrderId());
           }
       }
   } catch (Exception e) { error = e.getMessage(); } %>
<html><body><% if (error == null) { %><script language="JavaScript">returnValue="1"; window.close();</script>
<% } else { %>ErrMsg <%= op %>: <%= error %><% } %></body></html>
