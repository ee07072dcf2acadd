<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.system.model.ClientObj" %>
<%-- system part: the clients (ClientAction.showList: theClientObjs) --%>
<% Collection rows = (Collection) request.getAttribute("theClientObjs"); String action = request.getContextPath() + "/client.do"; %>
<html><head><title>客户管理</title></head><body>
<p><a href="<%= action %>?op=input">新增</a></p>
<table border="1"><tr><th>ID</th><th>名称</th><th>描述</th><th>网址</th><th>邮件</th><th>有效</th><th></th></tr>
<% for (Iterator it = rows == null ? new ArrayList().iterator() : rows.iterator(); it.hasNext();) { ClientObj c = (ClientObj) it.next(); %>
<tr><td><%= c.getClientId() %></td><td><%= c.getName() %></td><td><%= c.getDescription() %></td><td><%= c.getWeburl() %></td><td><%= c.getEmail() %></td><td><%= c.getIsactive() %></td>
<td><a href="<%= action %>?op=edit&id=<%= c.getClientId() %>">修改</a> <a href="<%= action %>?op=delete&id=<%= c.getClientId() %>">删除</a></td></tr><% } %>
</table></body></html>
