<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*,com.taltelin.mrpt.stock.WarehouseObj" %>
<%-- Saves what wh_updateform.jsp posts (name, code, description, status, department) through
     StockCountService.updateWarehouse and goes back to the warehouse's list. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   StockCountService mo = ServiceFactory.createStockCountService();
   int whId = TextUtils.getIntParam(request, "ctn_id", 0);
   WarehouseObj wh = new WarehouseObj();
   wh.setWhId(new Integer(whId));
   wh.setClientId(clientId);
   wh.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
   wh.setValue(TextUtils.getRequestParamGbk(request, "ctn_code", ""));
   wh.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
   wh.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
   wh.setDeptId(new Integer(TextUtils.getIntParam(request, "usr_deptcode", 0)));
   if (mo.updateWarehouse(wh) > 0) {
       response.sendRedirect("index.jsp?ctn_id=" + mo.parentIdById(whId));
       return;
   } %>
<html><head><title>修改仓库</title></head><body>
<p>仓库没有保存.</p><p><a href="javascript:history.back()">返回</a></p>
</body></html>
