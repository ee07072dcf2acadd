<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgObj" %>
<%-- trash_kldg.jsp's form_result: the items checked (item_list) are restored (restore, autorestore: back to their
     container) or deleted for good (remove); emptyTrash deletes every item of the client's trash --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   if (action.equals("emptyTrash")) {
       ids = new ArrayList();
       List removed = km.listKnowledge(new ArrayList(), -1, clientId.intValue(), "", "", "removed", "DESC", -1, "", 1, 0);
       for (int i = 0; i < removed.size(); i++) ids.add(((KmKldgObj) removed.get(i)).getKlId().toString());
       action = "remove";
   }
   int n = 0;
   for (int i = 0; i < ids.size(); i++) {
       int klId = TextUtils.digitsToInt((String) ids.get(i));
       KmKldgObj k = (KmKldgObj) km.getKnowledge(klId);
       if (k == null || !clientId.equals(k.getClientId())) continue;
       if (action.equals("restore") || action.equals("autorestore")) { km.restoreKnowledge(klId, false); n++; }
       else if (action.equals("remove")) { km.purgeKnowledge(klId); n++; }
   } %>
<html><head><title>垃圾箱</title></head><body>
<p><%= n %> 项已<%= action.equals("remove") ? "删除" : "恢复" %>.</p>
<p><a href="trash_kldg.jsp?pagenumber=<%= TextUtils.getIntParam(request, "pagenumber", 1) %>">垃圾箱</a></p></body></html>
