<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*,com.taltelin.mrpt.stock.WarehouseObj" %>
<%-- Saves the warehouse that wh_createform.jsp posts (StockCountService.insertWarehouse, as AccschemaDao.createDefaultWarehouse
     does) under its parent, for the current account schema, and goes back to the parent's list. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   int parent = TextUtils.getIntParam(request, "ctn_parent", 1);
   WarehouseObj wh = new WarehouseObj();
   wh.setClientId(clientId);
   wh.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
   wh.setParentId(new Integer(parent));
   wh.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
   wh.setValue(TextUtils.getRequestParamGbk(request, "ctn_code", ""));
   wh.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
   wh.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
   wh.setCreatedby(userId);
   if (ServiceFactory.createStockCountService().insertWarehouse(wh) > 0) {
       response.sendRedirect("index.jsp?ctn_id=" + parent);
       return;
   } %>
<html><head><title>新建仓库</title></head><body>
<p>仓库没有保存.</p><p><a href="javascript:history.back()">返回</a></p>
</body></html>
