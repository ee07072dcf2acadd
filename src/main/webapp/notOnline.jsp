<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>此域名没有开通的站点。</title></head>
<body><p>此域名没有开通的站点。</p><p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">返回登录</a></p></body></html>
