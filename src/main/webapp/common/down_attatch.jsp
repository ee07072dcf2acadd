<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.FileDownloader,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.SysAttatchObj,com.taltelin.modules.group.*" %><%--
  The attachment links of cop/bull_write.jsp and portal/board/pbull_regi_form.jsp (att_type, key_id, att_id): the file of
  sys_attatch row att_id, from where the upload frame saved it (SysAttachDao.getAttachFullPath) --%><%
  if (SessionHelper.requireUserId(request, response) == null) return;
  SysAttachDao dao = AttachTypeFactory.createAttachInfoDao();
  SysAttatchObj att = dao.getAttachById(TextUtils.getIntParam(request, "att_id", 0));
  if (att == null) { response.sendError(404); return; }
  out.clear();
  new FileDownloader(out, request, response).writeFileDownload(dao.getAttachFullPath(att.getAttatchId().intValue(), att.getClientId()), att.getName());
  return;
%>