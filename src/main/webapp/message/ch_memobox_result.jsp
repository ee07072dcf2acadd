<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.StringTokenizer,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.ChatMemoObj" %>
<%-- The memo box's delete, save and delete-all (ch_memobox.jsp): indexnum lists the memo ids, each followed by "*" --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   GroupDao groupDao = CommunityFactory.createCommunityService();
   String op = TextUtils.getRequestParam(request, "op", "");
   int status = TextUtils.getIntParam(request, "status", 0);
   StringTokenizer st = new StringTokenizer(TextUtils.getRequestParam(request, "indexnum", ""), "*");
   String done;
   if (op.equals("delete")) {
       done = "删除";
       while (st.hasMoreTokens()) groupDao.deleteUserMemo(userId.toString(), TextUtils.digitsToInt(st.nextToken()), clientId);
   } else if (op.equals("save")) {
       done = "保存";
       while (st.hasMoreTokens()) {
           int id = TextUtils.digitsToInt(st.nextToken());
           ChatMemoObj memo = groupDao.getMemo(id, clientId);
           if (memo != null && userId.equals(memo.getUserId())) groupDao.archiveMemo(id, clientId);
       }
   } else if (op.equals("deleteall")) {
       done = "全部删除";
       groupDao.deleteMemosByStatus(userId, status, clientId);
   } else return; %>
<html><head><title>消息箱</title></head><body>
<p>已<%= done %>.</p><a href="ch_memobox.jsp?status=<%= status %>&page_num=1">确认</a></body></html>
