<%-- The message agent (SmsSender.downloadAttachmentName) fetches here the name of a queued mail's attachment: sys_attatch row att_id of type att_type --%>
<%@ page contentType="text/plain; charset=GBK" import="com.taltelin.common.mail.SmsSender,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.system.model.SysAttatchObj" %><%
  if (!SmsSender.agentName.equals(request.getParameter("url_pass"))) { response.sendError(403); return; }
  SysAttatchObj att = AttachTypeFactory.createAttachInfoDao().getAttachById(Integer.parseInt(request.getParameter("att_id")));
  if (att == null || !String.valueOf(att.getAttType()).equals(request.getParameter("att_type"))) { response.sendError(404); return; }
  out.clear();
  out.print(att.getName());
%>