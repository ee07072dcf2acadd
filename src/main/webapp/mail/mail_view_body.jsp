<%-- The body frame of mail_view.jsp: the text of message n of folder f (cid: pictures through mail_stream.jsp) --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" errorPage="error.jsp" import="com.taltelin.system.SessionHelper,com.taltelin.common.util.TextUtils,com.taltelin.modules.mail.*" %><%
  if (SessionHelper.requireUserId(request, response) == null) return;
  String folder = TextUtils.getRequestParam(request, "f", "inbox");
  int n = TextUtils.digitsToInt(request.getParameter("n"));
  MailSession mSession = new MailSession(request);
  MailFolder mFolder = mSession.getFolder(folder);
  String stream = request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/mail/mail_stream.jsp";
  String body = mFolder.getMessage(n).getDecoder(stream).getTextContent(true, true);
  mSession.closeConnection();
%><html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"></head>
<body><%= body %></body></html>
