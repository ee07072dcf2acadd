<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.*" %>
<%-- usr_resetpass_check.jsp's frmsend (itemlist: reset records, ifagree Y/N, page): each reset is approved
     (SystemDao.approvePasswordReset: the user gets the new password) or refused (rejectPasswordReset), with the messages they throw --%>
<% Integer adminId = SessionHelper.requireUserId(request, response); if (adminId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   boolean agree = TextUtils.getRequestParam(request, "ifagree", "").equals("Y");
   List items = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
   SystemDao dao = AttachTypeFactory.createAttachTypeManager();
   StringBuffer mesg = new StringBuffer();
   for (int i = 0; i < items.size(); i++) {
       Integer lrId = new Integer(TextUtils.digitsToInt((String) items.get(i)));
       try {
           int n = agree ? dao.approvePasswordReset(lrId, clientId, adminId) : dao.rejectPasswordReset(lrId, clientId, adminId);
           mesg.append(lrId).append(agree ? (n > 0 ? " 重置口令已通过." : " 重置口令未通过.") : " 重置口令已驳回.");
       } catch (Exception e) {
           mesg.append(lrId).append(" ").append(TextUtils.escapeAngleBrackets(e.getMessage()));
       }
       mesg.append("<br>");
   } %>
<html><head><title>重置口令审核</title></head><body><p><%= mesg %></p>
<a href="usr_resetpass_audit.jsp?page=<%= TextUtils.digitsToInt(request.getParameter("page")) %>">返回</a></body></html>
