<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils" %>
<%-- Where cop/bull_write.jsp (reason_nowrite: not a writer of the board) and mypage/kldgview.jsp (reason_forbid)
     send a user who may not go on: the reason and the link back. The callers append `link` unencoded, so it
     is everything after "link=" in the query string. --%>
<% String reason = request.getParameter("reason");
   String q = request.getQueryString() == null ? "" : request.getQueryString();
   String link = q.indexOf("link=") < 0 ? "" : q.substring(q.indexOf("link=") + 5); %>
<html><head><title>社群</title></head><body>
<p><%= "reason_nowrite".equals(reason) ? "您不是该讨论区的成员，不能发表文章。" : "您没有访问权限。" %></p>
<p><a href="<%= TextUtils.escapeHtml(link) %>">返回</a></p>
</body></html>
