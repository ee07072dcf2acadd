<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.ServiceLocator" %>
<%-- The user's own password (main_side.jsp, mail/index.jsp's bad-password warning #modify, send_pass.jsp): posted with the
     old password, AuthService.changePassword(loginName, old, new) stores the new one --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   String mesg = "";
   if (request.getMethod().equalsIgnoreCase("post")) {
       String loginName = SessionHelper.getSessionUser(request).getLoginName();
       boolean ok = ServiceLocator.getPermissionChecker().changePassword(loginName,
           TextUtils.getRequestParam(request, "old_pass", ""), TextUtils.getRequestParam(request, "new_pass", ""));
       mesg = ok ? "密码已修改." : "原密码不正确, 密码未修改.";
   } %>
<html><head><title>修改密码</title></head><body><a name="modify"></a>
<p><%= mesg %></p>
<form method="post" action="pri_mod.jsp" onsubmit="if (this.new_pass.value != this.new_pass2.value) { alert('两次输入的新密码不一致'); return false; }">
原密码 <input type="password" name="old_pass"><br>
新密码 <input type="password" name="new_pass"><br>
确认新密码 <input type="password" name="new_pass2"><br>
<input type="submit" value="修改"></form></body></html>
