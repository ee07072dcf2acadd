<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.FileInfo,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.group.AttachTypeFactory" %>
<%-- The attachment frame of cop/bull_write.jsp and portal/board/pbull_regi_form.jsp (att_type=2): each file posted here is saved
     in the attachment folder (SysAttachDao.uploadAttach) and kept in the session's attatchFileMap_sys_cache_, which
     saveAttachSession stores with the post that bull_write_result.jsp or pbull_regi.jsp saves --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int attType = TextUtils.getIntParam(request, "att_type", 2);
   Map map = (Map) session.getAttribute("attatchFileMap_sys_cache_");
   String mesg = "";
   if (request.getMethod().equalsIgnoreCase("post")) {
       Object[] up = AttachTypeFactory.createAttachInfoDao().uploadAttach(attType, userId, SessionHelper.getClientId2(request), pageContext);
       mesg = (String) up[2];
       if (map == null) map = new HashMap();
       map.putAll((Map) up[0]);
       session.setAttribute("attatchFileMap_sys_cache_", map);
   } %><html><body style="margin:0"><%= mesg %>
<form method="post" enctype="multipart/form-data" action="upload_attatch_form.jsp?att_type=<%= attType %>"><input type="file" name="FileName"> <input type="submit" value="附件">
<% if (map != null) for (Iterator it = map.values().iterator(); it.hasNext(); ) { %> <%= TextUtils.escapeAngleBrackets(((FileInfo) it.next()).getName()) %><% } %>
</form></body></html>
