<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><head><title>您没有使用此资源的权限。</title></head>
<body><p>您没有使用此资源的权限。</p><p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">返回登录</a></p></body></html>
