<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.VhostGuestManager" %>
<%-- web site part: a shop guest logs out (the guest box inc_left_guest.jsp links here): VhostGuestManager.logout, then the shop's home.jsp --%>
<% VhostGuestManager.logout(request);
   response.sendRedirect(request.getContextPath() + "/website/dynshop/home.jsp"); %>
