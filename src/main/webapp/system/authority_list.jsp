<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.system.model.AuthorityObj" %>
<%-- system part: the authorities (AuthorityAction.showList: theAuthorityObjs) --%>
<% Collection rows = (Collection) request.getAttribute("theAuthorityObjs"); String action = request.getContextPath() + "/authority.do"; %>
<html><head><title>权限管理</title></head><body>
<p><a href="<%= action %>?op=input">新增</a></p>
<table border="1"><tr><th>ID</th><th>客户</th><th>名称</th><th>URL</th><th>操作</th><th>有效</th><th></th></tr>
<% for (Iterator it = rows == null ? new ArrayList().iterator() : rows.iterator(); it.hasNext();) { AuthorityObj a = (AuthorityObj) it.next(); %>
<tr><td><%= a.getAuthId() %></td><td><%= a.getClientId() %></td><td><%= a.getName() %></td><td><%= a.getAuthUrl() %></td><td><%= a.getUrlOp() %></td><td><%= a.getIsactive() %></td>
<td><a href="<%= action %>?op=edit&id=<%= a.getAuthId() %>">修改</a> <a href="<%= action %>?op=delete&id=<%= a.getAuthId() %>">删除</a></td></tr><% } %>
</table></body></html>
