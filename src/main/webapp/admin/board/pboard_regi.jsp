<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.StringTokenizer,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao,com.taltelin.modules.cop.BoardObj" %>
<%-- Saves pboard_regi_form.jsp (frm): a new board named bd_name under the type parent_type, its managers the user ids of itemlist --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   GroupDao dao = CommunityFactory.createCommunityService();
   BoardObj board = new BoardObj();
   board.setClientId(clientId);
   board.setCopId(new Integer(0));
   board.setTypeId(new Integer(TextUtils.getIntParam(request, "parent_type", 0)));
   board.setName(TextUtils.getRequestParamGbk(request, "bd_name", ""));
   board.setSubject(board.getName());
   board.setCreatedby(userId);
   board.setStatus(new Integer(0));
   board.setMemberAuth(new Integer(3));
   board.setGuestAuth(new Integer(1));
   board.setBulletinNum(new Integer(0));
   board.setNewbullNum(new Integer(0));
   int ok = board.getName().trim().equals("") ? 0 : dao.insertBoard(board);
   if (ok > 0) {
       StringTokenizer st = new StringTokenizer(TextUtils.getRequestParam(request, "itemlist", ""), ",");
       while (st.hasMoreTokens()) dao.addBoardUser(board.getBoardId().intValue(), st.nextToken().trim(), clientId);
   } %>
<html><head><title>公告管理</title></head><body>
<p><%= ok > 0 ? "公告栏已创建." : "公告栏创建失败." %></p><a href="pboard_regi_form.jsp?type_id=<%= board.getTypeId() %>">返回</a></body></html>
