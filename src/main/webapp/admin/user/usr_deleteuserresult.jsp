<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*" %>
<%-- The users checked in usr_userlist.jsp (itemlist): op=forbid disables them (SystemDao.disableUsers), op=leave marks them
     as left (markUsersLeft: disabled, department negated), op=normal restores them (restoreUsers) --%>
<% Integer adminId = SessionHelper.requireUserId(request, response); if (adminId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   String op = TextUtils.getRequestParam(request, "op", ""), mesg;
   List ids = new ArrayList(), items = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
   for (int i = 0; i < items.size(); i++) ids.add(new Integer((String) items.get(i)).toString());
   SystemDao dao = AttachTypeFactory.createAttachTypeManager();
   if (ids.isEmpty()) mesg = "请选择用户.";
   else if (op.equals("forbid")) mesg = "禁用用户: " + dao.disableUsers(ids, clientId);
   else if (op.equals("leave")) mesg = "离职用户: " + dao.markUsersLeft(ids, clientId);
   else if (op.equals("normal")) { dao.restoreUsers(ids, clientId); mesg = "恢复用户成功."; }
   else mesg = "无效的操作."; %>
<html><head><title>用户管理</title></head><body><p><%= mesg %></p><p><a href="usr_userlist.jsp">用户列表</a></p></body></html>
