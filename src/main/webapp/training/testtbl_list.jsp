<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.training.TestTblObj,com.taltelin.common.db.PageInfo" %>
<%-- field part: the training table (TestTblAction.doList: theTestTblObjs, the page of pageInfo) --%>
<% List rows = (List) request.getAttribute("theTestTblObjs"); String action = request.getContextPath() + "/testTbl.do"; PageInfo pageInfo = (PageInfo) request.getAttribute("pageInfo"); %>
<html><head><title>XXX管理</title></head><body>
<p><a href="<%= action %>?op=showAddForm">新增</a></p>
<table border="1"><tr><th>ID</th><th>字符串</th><th>整数</th><th>日期</th><th></th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) { TestTblObj t = (TestTblObj) rows.get(i); %>
<tr><td><%= t.getTestId() %></td><td><%= t.getTestStr() %></td><td><%= t.getTestInt() %></td><td><%= t.getTestDate() %></td>
<td><a href="<%= action %>?op=edit&id=<%= t.getTestId() %>">修改</a> <a href="<%= action %>?op=delete&id=<%= t.getTestId() %>">删除</a></td></tr><% } %>
</table>
<% if (pageInfo != null) { %><p>共 <%= pageInfo.getMaxCount() %> 条 第 <%= pageInfo.getPageNum() %>/<%= pageInfo.getPageCount() %> 页
<% if (pageInfo.hasPrevious()) { %><a href="<%= action %>?pageNum=<%= pageInfo.getPreviousPage() %>">上一页</a><% } %>
<% if (pageInfo.hasNext()) { %><a href="<%= action %>?pageNum=<%= pageInfo.getNextPage() %>">下一页</a><% } %></p><% } %>
</body></html>
