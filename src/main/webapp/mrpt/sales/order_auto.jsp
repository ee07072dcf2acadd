<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.mrpt.BusinessQuota,com.taltelin.mrpt.cache2.ServiceFactory,com.taltelin.mrpt.sales.PartnerObj" %>
<%-- The shop order's "生成进销存销售订单" (website_mgr/shop_mgr/order_detail.jsp, form formorder: op=docreate, gorder_id):
     OrderDaoMysql.createOrderFromVhostOrder makes a sales order of the current account schema from the shop order and its lines,
     for the schema's summary partner (PartnerDao.findOrder), the user's department (as order_edit_result.jsp sets org_id)
     and the schema's warehouse; it ends on the new order's edit form. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   PartnerObj partner = (PartnerObj) ServiceFactory.createPartnerLocationService().findOrder(asId, clientId);
   int orderId = 0;
   if ("docreate".equals(request.getParameter("op")) && partner != null)
       orderId = ServiceFactory.createOrderService().createOrderFromVhostOrder(TextUtils.getIntParam(request, "gorder_id", 0),
               partner.getPartnerId().intValue(), clientId, userId.intValue(), SystemLookup.getUserDeptId(userId).intValue(),
               asId.intValue(), BusinessQuota.getWarehouseId(clientId, asId).intValue());
   if (orderId > 0) {
       response.sendRedirect("order_edit.jsp?order_id=" + orderId);
       return;
   } %>
<html><head><title>生成销售订单</title></head><body>
<p>没有生成销售订单<%= partner == null ? ": 当前帐套没有汇总业务伙伴" : "" %>.</p><p><a href="javascript:history.back()">返回</a></p>
</body></html>
