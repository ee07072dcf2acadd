<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.*" %>
<%-- pboard_info_view.jsp's delete link (bd_id): the board's posts (GroupDao.deleteBulletinsByBoard) and the board (deleteBoard) --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int clientId = SessionHelper.getClientId2(request).intValue();
   int bdId = TextUtils.getIntParam(request, "bd_id", 0);
   GroupDao dao = CommunityFactory.createCommunityService();
   dao.deleteBulletinsByBoard(bdId, clientId);
   int ok = dao.deleteBoard(bdId, clientId); %>
<html><head><title>公告管理</title></head><body>
<p><%= ok > 0 ? "公告栏已删除." : "公告栏删除失败." %></p><a href="pboard_regi_form.jsp">公告管理</a></body></html>
