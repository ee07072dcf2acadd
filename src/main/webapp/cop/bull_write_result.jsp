<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.BoardBullObj" %>
<%-- Saves bull_write.jsp (myform): op insert posts to the community's board, reply answers bull_id, update changes bull_id's title and text; the files of the attachment frame (common/upload_attatch_form.jsp) go with the post --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   GroupDao dao = CommunityFactory.createCommunityService();
   String op = TextUtils.getRequestParam(request, "op", "insert");
   int copId = TextUtils.getIntParam(request, "copid", 0);
   int boardId = TextUtils.getIntParam(request, "boardid", 0);
   int bullId = TextUtils.getIntParam(request, "bull_id", 0);
   BoardBullObj b = new BoardBullObj();
   b.setTitle(TextUtils.getRequestParamGbk(request, "title", ""));
   b.setContent(TextUtils.getRequestParamGbk(request, "EditorDefault", ""));
   int ok;
   if (op.equals("update")) {
       b.setBullId(new Integer(bullId));
       ok = dao.updateBulletin(b);
   } else {
       b.setBoardId(new Integer(boardId));
       b.setCopId(new Integer(copId));
       b.setClientId(SessionHelper.getClientId2(request));
       b.setCreatedby(userId);
       b.setName(SessionHelper.getUserName(request));
       b.setReadCnt(new Integer(0));
       b.setStatus(new Integer(1));
       b.setParentId(new Integer(0));
       b.setBullDepth(new Integer(0));
       if (op.equals("reply")) {
           BoardBullObj parent = dao.getBulletin(bullId);
           b.setParentId(parent.getBullId());
           b.setThread(parent.getThread());
           b.setBullDepth(new Integer(parent.getBullDepth() == null ? 1 : parent.getBullDepth().intValue() + 1));
       }
       ok = dao.insertBulletin(b);
   }
   if (ok > 0) AttachTypeFactory.createAttachInfoDao().saveAttachSession(session, b.getBullId().intValue(), 2, userId, SessionHelper.getClientId2(request)); %>
<html><head><title>社群版面</title></head><body>
<p><%= ok > 0 ? "已保存." : "保存失败." %></p><a href="user_cop_home.jsp?cop_id=<%= copId %>">社群首页</a></body></html>
