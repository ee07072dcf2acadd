<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgTplObj" %>
<%-- Saves insertkldgtpl.jsp's form (action_type insert or update), or acts on the templates checked in index.jsp
     (itemlist): doActive, doDeactive, doDelete --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   String action = TextUtils.getRequestParam(request, "action_type", "");
   int n = 0;
   if (action.equals("insert") || action.equals("update")) {
       KmKldgTplObj t = action.equals("update") ? (KmKldgTplObj) km.getKnowledgeTpl(TextUtils.getIntParam(request, "kt_id", 0)) : new KmKldgTplObj();
       if (t != null && (action.equals("insert") || clientId.equals(t.getClientId()))) {
           t.setName(TextUtils.getRequestParamGbk(request, "name", ""));
           t.setTitle(TextUtils.getRequestParamGbk(request, "title", ""));
           t.setContent(TextUtils.getRequestParamGbk(request, "content", ""));
           t.setIsactive(request.getParameter("isactive") != null ? "Y" : "N");
           if (action.equals("insert")) {
               t.setCtnId(new Integer(0));
               t.setClientId(clientId);
               t.setCreatedby(userId);
               n = km.insertKnowledgeTpl(t) > 0 ? 1 : 0;
           } else {
               t.setUpdatedby(userId);
               n = km.updateKnowledgeTpl(t);
           }
       }
   } else {
       List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
       for (int i = 0; i < ids.size(); i++) {
           int ktId = TextUtils.digitsToInt((String) ids.get(i));
           if (action.equals("doActive")) n += km.activateKnowledgeTpl(ktId, clientId);
           else if (action.equals("doDeactive")) n += km.deactivateKnowledgeTpl(ktId, clientId);
           else if (action.equals("doDelete")) n += km.deleteKnowledgeTpl(ktId, clientId);
       }
   } %>
<html><head><title>知识模板</title></head><body>
<p><%= n %> 个模板已处理.</p>
<p><a href="index.jsp?pageNumber=<%= TextUtils.getIntParam(request, "pageNumber", 1) %>">模板列表</a></p></body></html>
