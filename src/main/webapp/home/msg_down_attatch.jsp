<%-- The message agent (SmsSender.downloadAttachment) fetches here the file of a queued mail's attachment: sys_attatch row att_id of type att_type --%>
<%@ page import="java.io.*,com.taltelin.common.mail.SmsSender,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.modules.group.SysAttachDao,com.taltelin.system.model.SysAttatchObj" %><%
  if (!SmsSender.agentName.equals(request.getParameter("url_pass"))) { response.sendError(403); return; }
  SysAttachDao attachManager = AttachTypeFactory.createAttachInfoDao();
  SysAttatchObj att = attachManager.getAttachById(Integer.parseInt(request.getParameter("att_id")));
  if (att == null || !String.valueOf(att.getAttType()).equals(request.getParameter("att_type"))) { response.sendError(404); return; }
  File f = new File(attachManager.getAttachDirById(att.getAttatchId(), att.getClientId()) + File.separator + att.getAttatchUrl());
  if (!f.isFile()) { response.sendError(404); return; }
  response.setContentType("application/octet-stream");
  response.setHeader("Content-Disposition", "attachment; filename=" + att.getName());
  response.setContentLength((int) f.length());
  out.clear();
  OutputStream os = response.getOutputStream();
  InputStream in = new FileInputStream(f);
  byte[] buf = new byte[8192];
  for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
  in.close();
  os.flush();
%>