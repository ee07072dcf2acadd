<%-- A part of message n of folder f: part path pid (the part list of mail_view.jsp) or content id cid (pictures in the body); desc=...download saves it as a file --%>
<%@ page errorPage="error.jsp" import="java.io.*,java.util.Hashtable,com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*" %><%
  if (SessionHelper.requireUserId(request, response) == null) return;
  MailSession mSession = new MailSession(request);
  MailFolder mFolder = mSession.getFolder(TextUtils.getRequestParam(request, "f", "inbox"));
  MailPartParser parts = mFolder.getMessage(TextUtils.digitsToInt(request.getParameter("n"))).getDecoder();
  String pid = request.getParameter("pid");
  if (pid == null) pid = parts.getPartPathByContentId(request.getParameter("cid"));
  Hashtable part = parts.getPartInfo(pid);
  response.setContentType((String) part.get("contenttype"));
  if (TextUtils.blankToEmpty(request.getParameter("desc")).indexOf("download") != -1)
    response.setHeader("Content-Disposition", "attachment; filename=\"" + TextUtils.urlEncode((String) part.get("filename")) + "\"");
  out.clear();
  OutputStream os = response.getOutputStream();
  InputStream in = (InputStream) part.get("inputstream");
  byte[] buf = new byte[8192];
  for (int k; (k = in.read(buf)) > 0; ) os.write(buf, 0, k);
  in.close();
  os.flush();
  mSession.closeConnection();
%>