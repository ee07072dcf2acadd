<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.StringTokenizer,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.community.ChatRoomService,com.taltelin.modules.community.CommunityFactory" %>
<%-- The delete of confer_listview.jsp: record_id lists the checked meeting records, each followed by "*"; back to the list --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int clientId = SessionHelper.getClientId2(request).intValue();
   ChatRoomService service = CommunityFactory.createRecordService();
   StringTokenizer st = new StringTokenizer(TextUtils.getRequestParam(request, "record_id", ""), "*");
   while (st.hasMoreTokens()) service.deleteRecord(TextUtils.digitsToInt(st.nextToken()), clientId);
   response.sendRedirect("confer_listview.jsp"); %>
