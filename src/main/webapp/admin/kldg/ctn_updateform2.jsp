<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmCtnObj" %>
<%-- ctn_updateform.jsp's registform: saves the container ctn_id (KnowledgeService.updateCtn); the fields are packed as
     in ctn_createform2.jsp, the department, group and notices as the form shows them --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   KmCtnObj c = km.getCtnObj(TextUtils.getIntParam(request, "ctn_id", 0));
   int n = 0;
   if (c != null && clientId.equals(c.getClientId()) && TextUtils.getRequestParam(request, "ctn_name", "").trim().length() > 0) {
       c.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
       c.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
       c.setDeptId(new Integer(TextUtils.getIntParam(request, "usr_deptcode", 0)));
       c.setGrpId(new Integer(TextUtils.getIntParam(request, "usr_grpcode", 0)));
       c.setCtnType(new Integer((request.getParameter("ctn_type0") != null ? 100 : 0) + (request.getParameter("ctn_type1") != null ? 10 : 0)
               + (request.getParameter("ctn_type2") != null ? 1 : 0)));
       c.setKtId(new Integer(TextUtils.getIntParam(request, "kt_id", 0)));
       c.setMoreTpl(new Integer(request.getParameter("more_tpl") != null ? 1 : 0));
       c.setCanModify(new Integer(BitStatus.parseRequestBits(request, "ctl_status")));
       c.setWeight(new Integer(TextUtils.getIntParam(request, "ctn_weight", 1)));
       c.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
       c.setAsistant(new Integer(BitStatus.parseRequestBits(request, "ctn_asistant")));
       c.setAppCtnId(TextUtils.getRequestParam(request, "ctn_ids", ""));
       c.setAppImage(TextUtils.getRequestParam(request, "app_image", ""));
       c.setNotifyDept(TextUtils.getRequestParam(request, "notify_dept", ""));
       c.setNotifyUser(TextUtils.getRequestParam(request, "notify_user", ""));
       c.setUpdatedby(userId);
       n = km.updateCtn(c);
   } %>
<html><head><title>文件夹修改</title></head><body>
<p><%= n > 0 ? "文件夹已修改." : "文件夹没有修改." %></p>
<p><a href="index.jsp?ctn_id=<%= c == null ? 0 : c.getParentId().intValue() %>">文件夹列表</a></p></body></html>
