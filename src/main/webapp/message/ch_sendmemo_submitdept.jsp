<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.jspsmart.upload.SmartUpload,com.taltelin.common.ServerConfig,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.cache.SystemCache,com.taltelin.modules.community.*,com.taltelin.modules.cop.CopMemberObj" %>
<%-- ch_sendmemo_win.jsp's action when it is opened for a department (dept_id) or a community (cop_id): the memo goes
     from the user to each user of the department, else to each member of the community (GroupDao.sendMemosFrom) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   SmartUpload su = new SmartUpload();
   su.initialize(pageContext);
   su.upload();
   com.jspsmart.upload.Request form = su.getRequest();
   int deptId = TextUtils.digitsToInt(form.getParameter("dept_id"));
   int copId = TextUtils.digitsToInt(form.getParameter("cop_id"));
   String message = TextUtils.blankToEmpty(form.getParameter("message"));
   if (!ServerConfig.isWindowsHost()) message = TextUtils.isoToGbk(message);
   message = TextUtils.replaceAll(TextUtils.replaceAll(message, "\n", "<br>"), "\r", "");
   List receivers = new ArrayList();
   if (deptId != 0) {
       receivers = new SystemCache().getDeptIds(new Integer(deptId));
   } else if (copId != 0) {
       CommunityOperations ops = CommunityFactory.createOperations();
       int count = ops.countMembers(clientId, copId, 1, false, null, null);
       List members = ops.listMembers(copId, 1, false, null, null, null, -1, Math.max(count, 1), 1);
       for (int i = 0; i < members.size(); i++) receivers.add(((CopMemberObj) members.get(i)).getUserId());
   }
   int[] sent = receivers.isEmpty() ? null
       : CommunityFactory.createCommunityService().sendMemosFrom(clientId, userId, true, false, receivers, null, message); %>
<html><head><title>发送短消息</title></head><body>
<p><%= receivers.isEmpty() ? "没有接收者, 短消息未发送." : sent == null ? "短消息发送失败." : "短消息已发送给 " + sent.length + " 人." %></p>
<a href="#" onclick="parent.close();window.close()">关闭</a></body></html>
