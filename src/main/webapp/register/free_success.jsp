<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.modules.vhost.VhostUtil" %>
<%-- The page free_register.jsp forwards to after a registration: the login name and the site's domain it sets
     (loginName, userName, domain, ifSub: a sub-domain of VhostUtil.getDomainSuffix) --%>
<% String domain = (String) request.getAttribute("domain");
   if (Boolean.TRUE.equals(request.getAttribute("ifSub"))) domain = domain + "." + VhostUtil.getDomainSuffix(request); %>
<html><head><title>注册成功</title></head><body>
<p>注册成功!</p>
<p>会员登录名: <%= TextUtils.escapeHtml((String) request.getAttribute("loginName")) %> (<%= TextUtils.escapeHtml((String) request.getAttribute("userName")) %>)</p>
<p>网站域名: <a href="http://<%= TextUtils.escapeHtml(domain) %><%= request.getContextPath() %>/login.jsp"><%= TextUtils.escapeHtml(domain) %></a></p>
</body></html>
