<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.system.model.RoleObj" %>
<%-- system part: the roles (RoleAction.showList: theRoleObjs) --%>
<% Collection rows = (Collection) request.getAttribute("theRoleObjs"); String action = request.getContextPath() + "/role.do"; %>
<html><head><title>角色管理</title></head><body>
<p><a href="<%= action %>?op=input">新增</a></p>
<table border="1"><tr><th>ID</th><th>客户</th><th>名称</th><th>描述</th><th>有效</th><th></th></tr>
<% for (Iterator it = rows == null ? new ArrayList().iterator() : rows.iterator(); it.hasNext();) { RoleObj r = (RoleObj) it.next(); %>
<tr><td><%= r.getRoleId() %></td><td><%= r.getClientId() %></td><td><%= r.getName() %></td><td><%= r.getDescription() %></td><td><%= r.getIsactive() %></td>
<td><a href="<%= action %>?op=edit&id=<%= r.getRoleId() %>">修改</a> <a href="<%= action %>?op=delete&id=<%= r.getRoleId() %>">删除</a></td></tr><% } %>
</table></body></html>
