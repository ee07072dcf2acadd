<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,java.util.Map,com.taltelin.common.db.PageInfo,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.search.MessageSearchFactory" %>
<%-- Message search of search_condition.jsp and the personal page's box: by title, author id, content and dates --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
   String title = TextUtils.getRequestParamGbk(request, "v_title", "");
   String register = TextUtils.getRequestParam(request, "v_register", "");
   String content = TextUtils.getRequestParamGbk(request, "content", "");
   String date1 = TextUtils.getRequestParam(request, "date1", "").replace('/', '-');
   String date2 = TextUtils.getRequestParam(request, "date2", "").replace('/', '-');
   String[] desc = {""};
   PageInfo info = MessageSearchFactory.createSearch().searchMessages(desc, title, register, content, date1, date2, pageNumber, 10, SessionHelper.getClientId2(request));
   List rows = info.gotoPage(pageNumber);
   long total = info.getMaxCount(); %>
<html><head><title>查询结果</title></head><body>
<p>查询: <%= TextUtils.escapeHtml(desc[0]) %> (共 <%= total %> 条)</p>
<table border="1"><tr><th>标题</th><th>作者</th><th>日期</th></tr>
<% for (int i = 0; i < rows.size(); i++) { Map r = (Map) rows.get(i); %>
<tr><td><%= TextUtils.escapeHtml(String.valueOf(r.get("title"))) %></td><td><%= r.get("createdby") %></td><td><%= r.get("created") %></td></tr>
<% } %></table>
<% if (pageNumber > 1) { %><a href="search_result.jsp?v_title=<%= java.net.URLEncoder.encode(title, "GBK") %>&v_register=<%= java.net.URLEncoder.encode(register, "GBK") %>&content=<%= java.net.URLEncoder.encode(content, "GBK") %>&date1=<%= date1 %>&date2=<%= date2 %>&pageNumber=<%= pageNumber - 1 %>">上一页</a><% } %>
<% if (pageNumber * 10L < total) { %><a href="search_result.jsp?v_title=<%= java.net.URLEncoder.encode(title, "GBK") %>&v_register=<%= java.net.URLEncoder.encode(register, "GBK") %>&content=<%= java.net.URLEncoder.encode(content, "GBK") %>&date1=<%= date1 %>&date2=<%= date2 %>&pageNumber=<%= pageNumber + 1 %>">下一页</a><% } %>
<a href="search_condition.jsp">新查询</a></body></html>
