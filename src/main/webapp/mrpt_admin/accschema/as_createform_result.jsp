<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache.*,com.taltelin.mrpt.finance.AccschemaObj" %>
<%-- Saves the account schema that as_createform.jsp posts, with the steps of ClientSetup.createAccountScheme:
     the schema (status bits of ctn_status, as_status, as_status2), the creator's right on it, and with
     ifautocreate its default warehouse, locator, units, price list and partner (saveAccschema). --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response);
   CacheQueryDao dao = ServiceFactory.createCacheQueryDao();
   AccschemaObj so = new AccschemaObj();
   int asId = dao.getNextId();
   so.setAsId(new Integer(asId));
   so.setClientId(clientId);
   so.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
   so.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
   so.setAddress(TextUtils.getRequestParamGbk(request, "address", ""));
   so.setCode(TextUtils.getRequestParamGbk(request, "code", ""));
   so.setTelphone(TextUtils.getRequestParamGbk(request, "telphone", ""));
   so.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
   so.setContractCtnId(new Integer(TextUtils.getIntParam(request, "ctn_ids", 0)));
   so.setPrintTpl(new Integer(TextUtils.getIntParam(request, "printtpl", 0)));
   so.setDeptId(new Integer(TextUtils.getIntParam(request, "seqtype", 0)));
   so.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
   so.setStatus1(new Integer(BitStatus.parseRequestBits(request, "as_status")));
   so.setStatus2(new Integer(BitStatus.getStatusFromRequest(request, "as_status2")));
   so.setCreatedby(userId);
   int tk = dao.insertAccschema(so);
   new AccschemaCache().refreshAllCache();
   if (tk > 0) {
       dao.addUserAuth(asId, userId.intValue());
       if (request.getParameter("ifautocreate") != null) dao.saveAccschema(so);
       response.sendRedirect("index.jsp");
       return;
   } %>
<html><head><title>新建帐套</title></head><body>
<p>帐套没有保存.</p><p><a href="javascript:history.back()">返回</a></p>
</body></html>
