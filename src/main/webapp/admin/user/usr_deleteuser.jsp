<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*" %>
<%-- op=delete of usr_userlist.jsp: deletes the checked users (itemlist), their info and mail settings (SystemDao.deleteUsers) --%>
<% Integer adminId = SessionHelper.requireUserId(request, response); if (adminId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   List ids = new ArrayList(), items = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
   for (int i = 0; i < items.size(); i++) ids.add(new Integer((String) items.get(i)).toString());
   String mesg = "请选择用户.";
   if (!ids.isEmpty() && "delete".equals(request.getParameter("op")))
       mesg = AttachTypeFactory.createAttachTypeManager().deleteUsers(ids, clientId) ? "删除用户成功." : "删除用户失败."; %>
<html><head><title>删除用户</title></head><body><p><%= mesg %></p><p><a href="usr_userlist.jsp">用户列表</a></p></body></html>
