<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.cop.ChatRoomObj" %>
<%-- Saves ch_room_regiview.jsp (room_make): a chat room (room_status=0) or conference room (1) of channel room_channel; access_group 1 limits it to department group_code, 2 to community cop_code; passwd_status 1 makes it private with passwd --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int channel = TextUtils.getIntParam(request, "room_channel", 0);
   int access = TextUtils.getIntParam(request, "access_group", 0);
   ChatRoomObj room = new ChatRoomObj();
   room.setClientId(SessionHelper.getClientId2(request));
   room.setChannelId(new Integer(channel));
   room.setName(TextUtils.getRequestParamGbk(request, "name", ""));
   room.setSubject(TextUtils.getRequestParamGbk(request, "subject", ""));
   room.setAccessGroup(new Integer(access));
   room.setGrpId(new Integer(access == 1 ? TextUtils.getIntParam(request, "group_code", 0) : 0));
   room.setCopId(new Integer(access == 2 ? TextUtils.getIntParam(request, "cop_code", 0) : 0));
   room.setPasswd(TextUtils.getIntParam(request, "passwd_status", 0) == 1 ? TextUtils.getRequestParamGbk(request, "passwd", "") : "");
   room.setMaxUser(new Integer(TextUtils.getIntParam(request, "max_user", 5)));
   room.setStatus(new Integer(TextUtils.getIntParam(request, "room_status", 0)));
   room.setCreatedby(userId);
   int roomId = CommunityFactory.createRecordService().addRoom(room); %>
<html><head><title>创建会议室</title></head><body>
<p><%= roomId > 0 ? "会议室已创建." : "会议室创建失败." %></p><a href="ch_room_listview.jsp?channel=<%= channel %>">会议室列表</a></body></html>
