<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,java.util.ArrayList,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.SystemLookup,com.taltelin.modules.community.ChatRecordCache,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.cop.ChatRecordObj,com.taltelin.modules.cop.ChatRoomObj" %>
<%-- The 1:1 chat of room room_id (ch_toarea_form.jsp): the saved records and those still in ChatRecordCache; reloads every 5 seconds --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int roomId = TextUtils.getIntParam(request, "room_id", 0);
   ChatRoomObj room = CommunityFactory.createRecordService().getRoom(roomId);
   if (room == null || (!userId.equals(room.getCreatedby()) && !userId.toString().equals(room.getRoot()))) return;
   ChatRecordCache cache = new ChatRecordCache();
   List records = new ArrayList(cache.getRecordListDb(request, new Integer(roomId), SessionHelper.getClientId2(request)));
   records.addAll(cache.getRoomRecords(new Integer(roomId))); %>
<html><head><meta http-equiv="refresh" content="5;url=ch_toarea.jsp?room_id=<%= roomId %>"><title>1:1</title></head><body>
<% for (int i = records.size() - 1; i >= 0; i--) { ChatRecordObj r = (ChatRecordObj) records.get(i); %>
<div><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(SystemLookup.getUserName(r.getCreatedby()))) %>(<%= r.getCreated() %>): <%= r.getContent() %></div>
<% } %></body></html>
