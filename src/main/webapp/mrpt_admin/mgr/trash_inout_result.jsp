<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.*" %>
<%-- trash_inout.jsp's form_result: the in/out documents checked (item_list) are restored with their lines (restore,
     autorestore: InoutDaoMysql.restoreInout) or deleted for good with their lines (remove: deleteTrashedInout); emptyTrash deletes
     every trashed document of the client (purgeTrashedInouts). Each call takes the document id first and the client second. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int clientId = SessionHelper.requireClientId(request, response).intValue();
   InoutService inouts = ServiceFactory.createInoutService();
   String action = TextUtils.getRequestParam(request, "ret_action", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "item_list", ""));
   boolean restore = action.equals("restore") || action.equals("autorestore");
   if (action.equals("emptyTrash")) inouts.purgeTrashedInouts(clientId);
   else for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (restore) inouts.restoreInout(id, clientId);
       else if (action.equals("remove")) inouts.deleteTrashedInout(id, clientId);
   } %>
<html><head><title>出入库单垃圾箱</title></head><body>
<p><%= action.equals("emptyTrash") ? "垃圾箱已清空" : ids.size() + " 张出入库单已" + (restore ? "恢复" : "删除") %>.</p>
<p><a href="trash_inout.jsp?pagenumber=<%= TextUtils.getIntParam(request, "pagenumber", 1) %>">出入库单垃圾箱</a></p>
</body></html>
