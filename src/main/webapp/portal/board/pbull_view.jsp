<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.net.URLEncoder,java.util.List,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.system.model.SysAttatchObj,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.BoardBullObj" %>
<%-- Post bull_id of board bd_id (from pbull_list.jsp and recent_pbull_list.jsp): read (its count goes up) with its files (down_attatch.jsp), with reply and, for its writer, edit on pbull_regi_form.jsp and the way back to the list (type, keyword, gubun, page_num) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   GroupDao dao = CommunityFactory.createCommunityService();
   int bullId = TextUtils.getIntParam(request, "bull_id", 0);
   dao.increaseReadCount(bullId, SessionHelper.getClientId2(request));
   BoardBullObj b = dao.getBulletin(bullId);
   if (b == null) { %><html><body><p>公告不存在.</p></body></html><% return; }
   String type = URLEncoder.encode(TextUtils.getRequestParam(request, "type", ""), "ISO-8859-1");
   String q = "type=" + type + "&bd_id=" + b.getBoardId(); %>
<html><head><title>公告栏</title></head><body>
<h3><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getTitle())) %></h3>
<p><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getName())) %> <%= b.getCreated() %> 阅读 <%= b.getReadCnt() %></p>
<div><%= TextUtils.blankToEmpty(b.getContent()) %></div><hr>
<% List files = AttachTypeFactory.createAttachInfoDao().listAttachByOwner(2, bullId, SessionHelper.getClientId2(request));
   for (int i = 0; i < files.size(); i++) { SysAttatchObj f = (SysAttatchObj) files.get(i); %><a href="<%= request.getContextPath() %>/common/down_attatch.jsp?att_type=1&key_id=<%= f.getKeyId() %>&att_id=<%= f.getAttatchId() %>&url=<%= TextUtils.escapeHtml(f.getAttatchUrl()) %>"><%= TextUtils.escapeHtml(f.getName()) %></a>&nbsp;&nbsp;<% } %><hr>
<a href="pbull_regi_form.jsp?<%= q %>&bull_id=<%= bullId %>&reply=1">回复</a>
<% if (userId.equals(b.getCreatedby())) { %><a href="pbull_regi_form.jsp?<%= q %>&bull_id=<%= bullId %>">修改</a><% } %>
<a href="pbull_list.jsp?<%= q %>&keyword=<%= URLEncoder.encode(TextUtils.getRequestParam(request, "keyword", ""), "ISO-8859-1") %>&gubun=<%= URLEncoder.encode(TextUtils.getRequestParam(request, "gubun", ""), "ISO-8859-1") %>&page_num=<%= TextUtils.getIntParam(request, "page_num", 1) %>">列表</a>
</body></html>
