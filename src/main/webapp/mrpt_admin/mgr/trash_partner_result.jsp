<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.*" %>
<%-- trash_partner.jsp's form_result: the partners checked (item_list) are restored (restore, autorestore: PartnerDao.activatePartner)
     or deleted for good (remove: purgeInactivePartner); emptyTrash deletes every trashed partner of the client (purgeInactivePartners). --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int clientId = SessionHelper.requireClientId(request, response).intValue();
   PartnerService partners = ServiceFactory.createPartnerLocationService();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   boolean restore = action.equals("restore") || action.equals("autorestore");
   if (action.equals("emptyTrash")) partners.purgeInactivePartners(clientId);
   else for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (restore) partners.activatePartner(id, clientId);
       else if (action.equals("remove")) partners.purgeInactivePartner(id, clientId);
   } %>
<html><head><title>业务伙伴垃圾箱</title></head><body>
<p><%= action.equals("emptyTrash") ? "垃圾箱已清空" : ids.size() + " 个业务伙伴已" + (restore ? "恢复" : "删除") %>.</p>
<p><a href="trash_partner.jsp?pagenumber=<%= TextUtils.getIntParam(request, "pagenumber", 1) %>">业务伙伴垃圾箱</a></p>
</body></html>
