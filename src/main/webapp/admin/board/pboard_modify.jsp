<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.db.BitStatus,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.*,com.taltelin.modules.cop.BoardObj" %>
<%-- Saves pboard_info_view.jsp (frm): board bd_id's name, type parent_type, functions (board_status bits, as the view reads
     them with BitStatus.isBitSet; hasFile and isAnonymous in bull_type's digits) and its managers, the user ids of itemlist --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int bdId = TextUtils.getIntParam(request, "bd_id", 0);
   GroupDao dao = CommunityFactory.createCommunityService();
   BoardObj board = dao.getBoard(bdId);
   String name = TextUtils.getRequestParamGbk(request, "bd_name", "").trim();
   int ok = 0;
   if (board != null && !name.equals("")) {
       board.setName(name);
       board.setSubject(name);
       board.setTypeId(new Integer(TextUtils.getIntParam(request, "parent_type", 0)));
       board.setStatus(new Integer(BitStatus.parseRequestBits(request, "board_status")));
       board.setBullType(String.valueOf((TextUtils.getIntParam(request, "isAnonymous", 0) == 1 ? 0 : 10)
           + (TextUtils.getIntParam(request, "hasFile", 0) == 1 ? 1 : 0)));
       ok = dao.updateBoard(board);
       dao.removeBoardUser(bdId, clientId);
       List users = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
       for (int i = 0; i < users.size(); i++) dao.addBoardUser(bdId, ((String) users.get(i)).trim(), clientId);
   } %>
<html><head><title>公告管理</title></head><body>
<p><%= ok > 0 ? "公告栏已修改." : "公告栏修改失败." %></p><a href="pboard_info_view.jsp?bd_id=<%= bdId %>">返回</a></body></html>
