<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.*" %>
<%-- web site part: a logged-in shop guest changes their details (the guest box inc_left_guest.jsp links here): op=modify hands con_name, address, userName, zip, con_tel, city, con_mail to VhostGuestManager.updateCurrentGuestUser; a guest not logged in goes to guest_login.jsp --%>
<%! static String v(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% GuestUserObj guest = VhostGuestManager.getCurrentGuestUser(request);
   if (guest == null) { response.sendRedirect(request.getContextPath() + "/website/dynshop/guest_login.jsp?successUrl=guest_modi.jsp"); return; }
   String msg = "";
   if ("modify".equals(request.getParameter("op")))
       msg = VhostGuestManager.updateCurrentGuestUser(request) > 0 ? "会员资料已修改" : "会员资料修改失败"; %>
<html><head><title>修改会员资料</title></head><body>
<p><%= v(guest.getName()) %> <a href="guest_order.jsp">我的订单</a> <a href="guest_modipass.jsp">修改会员密码</a> <a href="home.jsp">首页</a> <%= msg %></p>
<form method="post" action="guest_modi.jsp"><input type="hidden" name="op" value="modify"><table>
<tr><td>登录名</td><td><%= v(guest.getLoginName()) %></td></tr>
<tr><td>公司名称</td><td><input name="con_name" value="<%= v(guest.getConName()) %>"></td></tr>
<tr><td>收货地址</td><td><input name="address" value="<%= v(guest.getAddress()) %>"></td></tr>
<tr><td>收货人</td><td><input name="userName" value="<%= v(guest.getName()) %>"></td></tr>
<tr><td>邮政编码</td><td><input name="zip" value="<%= v(guest.getZip()) %>"></td></tr>
<tr><td>联系电话</td><td><input name="con_tel" value="<%= v(guest.getConTel()) %>"></td></tr>
<tr><td>传真</td><td><input name="city" value="<%= v(guest.getCity()) %>"></td></tr>
<tr><td>邮件地址</td><td><input name="con_mail" value="<%= v(guest.getConMail()) %>"></td></tr>
</table><input type="submit" value="修改"></form></body></html>
