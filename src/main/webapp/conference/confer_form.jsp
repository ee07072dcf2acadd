<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory" %>
<%-- The chat room window: the user enters room room_num (presence), the panel, the room's records and the send form --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int roomNum = TextUtils.getIntParam(request, "room_num", 0);
   int channel = TextUtils.getIntParam(request, "room_channel", 0);
   CommunityFactory.createRecordService().addRoomMemberIfAbsent(roomNum, userId.intValue(), SessionHelper.getClientId2(request).intValue());
   String q = "room_num=" + roomNum + "&room_channel=" + channel; %>
<html><head><title>会议室</title></head>
<frameset rows="60,*,60" border="0" frameborder="0">
<frame name="user" src="ch_panel.jsp?<%= q %>" scrolling="no">
<frame name="chatting_area" src="ch_room_record.jsp?room_id=<%= roomNum %>">
<frame name="message_send" src="ch_message_send.jsp?<%= q %>" scrolling="no">
</frameset></html>
