<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.ChatMemoObj" %>
<%-- Memo indexnum (open_sort.jsp?type=62 from ch_memobox.jsp, ch_smsbox.jsp, main_side.jsp): shown, and marked read when the user is its receiver --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   GroupDao dao = CommunityFactory.createCommunityService();
   int memoId = TextUtils.getIntParam(request, "indexnum", 0);
   ChatMemoObj memo = dao.getMemo(memoId, clientId);
   if (memo == null || !(userId.equals(memo.getSender()) || userId.equals(memo.getReceiver()))) { %><html><body><p>短消息不存在.</p></body></html><% return; }
   dao.markReceiverMemoRead(memoId, userId, clientId); %>
<html><head><title>短消息</title></head><body>
<table>
<tr><td>发送人</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(memo.getSender()))) %></td></tr>
<tr><td>发送时间</td><td><%= memo.getSended() %></td></tr>
<tr><td>标题</td><td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(memo.getTitle())) %></td></tr>
<tr><td colspan=2><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(memo.getContent())) %></td></tr></table>
<a href="javascript:parent.close()">关闭</a></body></html>
