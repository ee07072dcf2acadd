<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.BoardBullObj,com.taltelin.modules.cop.BoardObj" %>
<%-- The posts of board boardid of community copid (from user_cop_home.jsp, side_cop_menu.jsp and bull_write.jsp): each opens in bull_write.jsp (bullid, reply=1 to answer); a new post is written there too --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   GroupDao dao = CommunityFactory.createCommunityService();
   int copId = TextUtils.getIntParam(request, "copid", 0);
   int boardId = TextUtils.getIntParam(request, "boardid", 0);
   BoardObj board = dao.getBoard(boardId);
   List list = dao.listBulletinsByBoard(boardId, SessionHelper.getClientId2(request));
   String q = "copid=" + copId + "&boardid=" + boardId; %>
<html><head><title>社群版面</title></head><body>
<h3><%= board == null ? "" : TextUtils.escapeHtml(TextUtils.blankToEmpty(board.getName())) %></h3>
<table width="820"><tr><td>编号</td><td>标题</td><td>作者</td><td>阅读</td><td>发表日期</td><td></td></tr>
<% for (int i = 0; i < list.size(); i++) { BoardBullObj b = (BoardBullObj) list.get(i); %>
<tr><td><%= b.getBullId() %></td>
<td><a href="bull_write.jsp?<%= q %>&bullid=<%= b.getBullId() %>"><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getTitle())) %></a></td>
<td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getName())) %></td><td><%= b.getReadCnt() %></td><td><%= b.getCreated() %></td>
<td><a href="bull_write.jsp?<%= q %>&bullid=<%= b.getBullId() %>&reply=1">回复</a></td></tr>
<% } %></table>
<a href="bull_write.jsp?<%= q %>">写文章</a> <a href="user_cop_home.jsp?cop_id=<%= copId %>">社群首页</a></body></html>
