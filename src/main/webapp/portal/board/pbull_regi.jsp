<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.BoardBullObj" %>
<%-- Saves pbull_regi_form.jsp (rform): op insert posts to board bd_id, reply answers bull_id, update changes bull_id's title and text; the files of the attachment frame (common/upload_attatch_form.jsp) go with the post --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   GroupDao dao = CommunityFactory.createCommunityService();
   String op = TextUtils.getRequestParam(request, "op", "insert");
   int bdId = TextUtils.getIntParam(request, "bd_id", 0);
   int bullId = TextUtils.getIntParam(request, "bull_id", 0);
   BoardBullObj b = new BoardBullObj();
   b.setTitle(TextUtils.getRequestParamGbk(request, "bull_title", ""));
   b.setContent(TextUtils.getRequestParamGbk(request, "EditorDefault", ""));
   int ok;
   if (op.equals("update")) {
       b.setBullId(new Integer(bullId));
       ok = dao.updateBulletin(b);
   } else {
       b.setBoardId(new Integer(bdId));
       b.setCopId(new Integer(0));
       b.setClientId(SessionHelper.getClientId2(request));
       b.setCreatedby(userId);
       b.setName(TextUtils.getRequestParamGbk(request, "anonymous", SessionHelper.getUserName(request)));
       b.setRegistName(TextUtils.getRequestParamGbk(request, "regist_name", SessionHelper.getUserName(request)));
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
<html><head><title>公告栏</title></head><body>
<p><%= ok > 0 ? "已保存." : "保存失败." %></p><a href="pbull_list.jsp?bd_id=<%= bdId %>">列表</a></body></html>
