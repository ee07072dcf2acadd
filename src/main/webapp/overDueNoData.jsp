<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>会话中没有用户信息，请重新登录。</title></head>
<body><p>会话中没有用户信息，请重新登录。</p><p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">重新登录</a></p></body></html>
