<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.ServiceFactory,com.taltelin.mrpt.stock.PricelistVersionObj" %>
<%-- Saves what pv_updateform.jsp's registform posts (ctn_id, ctn_name, ctn_description, ctn_status: the "default" box,
     kept in proccreate as pv_createform2.jsp keeps it) through PricelistDaoMysql.updateVersion, and goes back to the list. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   PricelistVersionObj pv = new PricelistVersionObj();
   pv.setPlVersionId(new Integer(TextUtils.getIntParam(request, "ctn_id", 0)));
   pv.setClientId(SessionHelper.requireClientId(request, response));
   pv.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
   pv.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
   pv.setProccreate("" + TextUtils.getIntParam(request, "ctn_status", 0));
   if (ServiceFactory.createPricingService().updateVersion(pv) > 0) {
       response.sendRedirect("index.jsp");
       return;
   } %>
<html><head><title>修改价格模式</title></head><body>
<p>价格模式没有保存.</p><p><a href="javascript:history.back()">返回</a></p>
</body></html>
