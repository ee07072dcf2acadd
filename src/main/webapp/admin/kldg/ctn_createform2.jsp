<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.common.db.BitStatus,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmCtnObj" %>
<%-- ctn_createform.jsp's registform: a container under ctn_parent (KnowledgeService.createCtn). ctn_type packs
     知识 (ctn_type0) 100, 专家 (ctn_type1) 10 and QnA (ctn_type2) 1; ctl_status, ctn_status and ctn_asistant are
     bits 1-8 as ctn_updateform.jsp reads them --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   KmCtnObj c = new KmCtnObj();
   c.setName(TextUtils.getRequestParamGbk(request, "ctn_name", ""));
   c.setDescription(TextUtils.getRequestParamGbk(request, "ctn_description", ""));
   c.setParentId(new Integer(TextUtils.getIntParam(request, "ctn_parent", 0)));
   c.setCtnType(new Integer((request.getParameter("ctn_type0") != null ? 100 : 0) + (request.getParameter("ctn_type1") != null ? 10 : 0)
           + (request.getParameter("ctn_type2") != null ? 1 : 0)));
   c.setKtId(new Integer(TextUtils.getIntParam(request, "kt_id", 0)));
   c.setCtnOrder(new Integer(0));
   c.setCanModify(new Integer(BitStatus.parseRequestBits(request, "ctl_status")));
   c.setWeight(new Integer(TextUtils.getIntParam(request, "ctn_weight", 1)));
   c.setStatus(new Integer(BitStatus.parseRequestBits(request, "ctn_status")));
   c.setAsistant(new Integer(BitStatus.parseRequestBits(request, "ctn_asistant")));
   c.setAppCtnId(TextUtils.getRequestParam(request, "ctn_ids", ""));
   c.setAppImage(TextUtils.getRequestParam(request, "app_image", ""));
   c.setClientId(clientId);
   c.setDeptId(new Integer(0));
   c.setGrpId(new Integer(0));
   c.setIsactive("Y");
   c.setCreatedby(userId);
   int id = c.getName().trim().length() == 0 ? 0 : km.createCtn(c); %>
<html><head><title>文件夹增加</title></head><body>
<p><%= id > 0 ? "文件夹已增加." : "文件夹没有增加." %></p>
<p><a href="index.jsp?ctn_id=<%= c.getParentId() %>">文件夹列表</a></p></body></html>
