<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>您尚未登录或已在别处登录，请重新登录。</title></head>
<body><p>您尚未登录或已在别处登录，请重新登录。</p><p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">重新登录</a></p></body></html>
