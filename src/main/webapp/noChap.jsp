<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>身份验证未通过，请重新登录。</title></head>
<body><p>身份验证未通过，请重新登录。</p><p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">重新登录</a></p></body></html>
