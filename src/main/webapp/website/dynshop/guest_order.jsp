<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.vhost.*" %>
<%-- web site part: a logged-in shop guest orders the cart (optype=order: VhostGuestManager.createVhostOrder) and sees the orders placed --%>
<% GuestUserObj guest = VhostGuestManager.getCurrentGuestUser(request);
   if (guest == null) { response.sendRedirect(request.getContextPath() + "/website/dynshop/guest_login.jsp?successUrl=guest_order.jsp"); return; }
   int clientId = Integer.parseInt(VhostUtil.getClientIdString(request));
   List carts = VhostGuestManager.getShopcart(request);
   String msg = "";
   if ("order".equals(request.getParameter("optype")) && carts != null && carts.size() > 0) {
       int orderId = VhostGuestManager.createVhostOrder(carts, request);
       if (orderId > 0) {
           VhostGuestManager.initShopcart(request);
           response.sendRedirect(request.getContextPath() + "/website/dynshop/guest_order_detail.jsp?order_id=" + orderId);
           return;
       }
       msg = "订单保存失败";
   }
   List orders = VhostGuestManager.queryVhostOrderPage(clientId, guest.getGuserId().intValue(), "", "", "created", "desc", 0, 1, 20); %>
<html><head><title>我的订单</title></head><body>
<p><%= guest.getName() %> <a href="shop_cart.jsp">购物车</a> <a href="home.jsp">首页</a> <%= msg %></p>
<% if (carts != null && carts.size() > 0) { %>
<table border="1"><tr><th>商品</th><th>单价</th><th>数量</th></tr>
<% for (int i = 0; i < carts.size(); i++) { ShopcartObj c = (ShopcartObj) carts.get(i); %>
<tr><td><%= c.getProName() %></td><td><%= c.getPrice() %></td><td><%= c.getQuantity() %></td></tr><% } %></table>
<form method="post" action="guest_order.jsp"><input type="hidden" name="optype" value="order"><table>
<tr><td>收货人</td><td><input name="userName" value="<%= guest.getName() == null ? "" : guest.getName() %>"></td></tr>
<tr><td>公司名称</td><td><input name="con_name" value="<%= guest.getConName() == null ? "" : guest.getConName() %>"></td></tr>
<tr><td>收货地址</td><td><input name="address" value="<%= guest.getAddress() == null ? "" : guest.getAddress() %>"></td></tr>
<tr><td>邮政编码</td><td><input name="zip" value="<%= guest.getZip() == null ? "" : guest.getZip() %>"></td></tr>
<tr><td>联系电话</td><td><input name="con_tel" value="<%= guest.getConTel() == null ? "" : guest.getConTel() %>"></td></tr>
<tr><td>传真</td><td><input name="city" value="<%= guest.getCity() == null ? "" : guest.getCity() %>"></td></tr>
<tr><td>邮件地址</td><td><input name="con_mail" value="<%= guest.getConMail() == null ? "" : guest.getConMail() %>"></td></tr>
<tr><td>留言</td><td><input name="remark"></td></tr>
</table><input type="submit" value="提交订单"></form><% } %>
<table border="1"><tr><th>订单号</th><th>日期</th><th>金额</th><th>状态</th></tr>
<% for (int i = 0; i < orders.size(); i++) { VhostOrderObj o = (VhostOrderObj) orders.get(i); %>
<tr><td><a href="guest_order_detail.jsp?order_id=<%= o.getOrderId() %>"><%= o.getUnitName() %></a></td><td><%= o.getCreated() %></td><td><%= o.getTotal() %></td>
<td><%= VhostGuestManager.getOrderStatusText(String.valueOf(o.getStatus())) %></td></tr><% } %>
</table></body></html>
