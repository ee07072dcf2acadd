<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.VhostGuestManager" %>
<%-- web site part: a shop guest logs in (VhostGuestManager.loginByRequest: loginName, passwd) and goes on to successUrl (guest_order.jsp when none is given) --%>
<% String successUrl = request.getParameter("successUrl"); if (successUrl == null || successUrl.equals("")) successUrl = "guest_order.jsp";
   String msg = "";
   if ("login".equals(request.getParameter("op"))) {
       if (VhostGuestManager.loginByRequest(request)) { response.sendRedirect(request.getContextPath() + "/website/dynshop/" + successUrl); return; }
       msg = "用户名或密码错误";
   } %>
<html><head><title>会员登录</title></head><body>
<p><%= msg %></p>
<form method="post" action="guest_login.jsp"><input type="hidden" name="op" value="login"><input type="hidden" name="successUrl" value="<%= successUrl.replace("\"", "&quot;") %>">
登录名: <input name="loginName"> 密码: <input type="password" name="passwd"> <input type="submit" value="登录"></form>
<p><a href="guest_reg.jsp">新用户注册</a></p>
</body></html>
