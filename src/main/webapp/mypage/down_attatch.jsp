<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.FileDownloader,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.*" %><%--
  The attachment links of mypage/kldgview.jsp (kid, ctn_id, url): of item kid's attachments (getAttachments), the file
  whose stored url is url, on the view page's access check --%><%
  Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
  Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
  int kid = TextUtils.getIntParam(request, "kid", 0), cid = TextUtils.getIntParam(request, "ctn_id", 0);
  String url = TextUtils.getRequestParamGbk(request, "url", "");
  KnowledgeService km = ServiceFactory.createCacheStore();
  KmKldgObj k = (KmKldgObj) km.getKnowledge(kid);
  KmKldgAttatchObj att = null;
  if (k != null && k.getCtnId().intValue() == cid && km.checkAccess(request, cid, userId.intValue(), clientId)) {
      List l = km.getAttachments(kid, clientId);
      for (int i = 0; i < l.size(); i++)
          if (url.equals(((KmKldgAttatchObj) l.get(i)).getAttatchUrl())) att = (KmKldgAttatchObj) l.get(i);
  }
  if (att == null) { response.sendError(404); return; }
  out.clear();
  new FileDownloader(out, request, response).writeFileDownload(att.getAttatchUrl(), att.getName());
  return;
%>