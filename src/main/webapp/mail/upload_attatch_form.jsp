<%-- The attachment frame of compose.jsp: each file posted here is saved in the mail folder and put in the session's attachment map that sendmail.jsp sends with the mail --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.jspsmart.upload.SmartUpload,com.taltelin.system.SessionHelper,com.taltelin.common.ServerConfig,com.taltelin.common.util.FileInfo,com.taltelin.common.util.TextUtils" %><%
  Integer userId = SessionHelper.requireUserId(request, response);
  if (userId == null) return;
  Map map = (Map) session.getAttribute("attatchFileMap_cache_");
  if (request.getMethod().equalsIgnoreCase("post")) {
    SmartUpload su = new SmartUpload();
    su.initialize(pageContext);
    su.upload();
    com.jspsmart.upload.File f = su.getFiles().getFile(0);
    if (f.getSize() > 0) {
      String saveName = new java.text.SimpleDateFormat("yyyyMd").format(new Date()) + "_" + new Date().getTime() + "_" + userId;
      new java.io.File(ServerConfig.mailDir()).mkdirs();
      f.saveAs(ServerConfig.mailDir() + saveName);
      if (map == null) map = new HashMap();
      String name = f.getFileName();
      map.put(saveName, new FileInfo(name, name, TextUtils.formatFileSize((double) f.getSize())));
      session.setAttribute("attatchFileMap_cache_", map);
    }
  }
%><html><body style="margin:0">
<form method="post" enctype="multipart/form-data" action="upload_attatch_form.jsp"><input type="file" name="FileName"> <input type="submit" value="附件">
<% if (map != null) for (Iterator it = map.values().iterator(); it.hasNext(); ) { %> <%= TextUtils.escapeAngleBrackets(((FileInfo) it.next()).getName()) %><% } %>
</form></body></html>
