<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" isErrorPage="true" %>
<html><head><title>系统错误</title></head>
<body><p>系统处理时出错：<%= exception == null ? "" : String.valueOf(exception.getMessage()) %></p>
<p><a href="javascript:history.back()">返回</a></p></body></html>
