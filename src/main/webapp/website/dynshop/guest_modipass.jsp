<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.*" %>
<%-- web site part: a logged-in shop guest changes their password (the guest box inc_left_guest.jsp links here): op=modify hands oldPassword, newPassword, newPwdConfirm to VhostGuestManager.changePasswordFromRequest and shows its message; a guest not logged in goes to guest_login.jsp --%>
<% GuestUserObj guest = VhostGuestManager.getCurrentGuestUser(request);
   if (guest == null) { response.sendRedirect(request.getContextPath() + "/website/dynshop/guest_login.jsp?successUrl=guest_modipass.jsp"); return; }
   String msg = "";
   if ("modify".equals(request.getParameter("op"))) msg = VhostGuestManager.changePasswordFromRequest(request); %>
<html><head><title>修改会员密码</title></head><body>
<p><a href="guest_order.jsp">我的订单</a> <a href="guest_modi.jsp">修改会员资料</a> <a href="home.jsp">首页</a> <%= msg %></p>
<form method="post" action="guest_modipass.jsp"><input type="hidden" name="op" value="modify"><table>
<tr><td>旧密码</td><td><input type="password" name="oldPassword"></td></tr>
<tr><td>新密码</td><td><input type="password" name="newPassword"></td></tr>
<tr><td>确认新密码</td><td><input type="password" name="newPwdConfirm"></td></tr>
</table><input type="submit" value="修改"></form></body></html>
