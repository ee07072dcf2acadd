<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.docflow.DocServiceFactory,com.taltelin.modules.groupware.GwDocMemoObj" %>
<%-- The opinion dialog entire_doc.jsp opens to sign or return a document (open_sort.jsp?type=54&doc_id=&action=, in its
     frame): the opinion typed is kept as the document's memo (GwDocService.saveMemo, status 1, which doc_view.jsp lists
     under 评价) and goes back to the opener through open_sort's savePara (info[0], the opinion) and savePara1
     (info[1]="1"), so the opener's ok() posts it to doc_view_result.jsp --%>
<%! static String js(String s) { return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "").replace("\n", "\\n").replace("<", "\\x3c"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int docId = TextUtils.getIntParam(request, "doc_id", 0);
   if ("POST".equalsIgnoreCase(request.getMethod())) {
       String opinion = TextUtils.getRequestParamGbk(request, "opinion", "");
       if (opinion.trim().length() > 0) {
           GwDocMemoObj memo = new GwDocMemoObj();
           memo.setDocId(new Integer(docId));
           memo.setClientId(clientId);
           memo.setCreatedby(userId);
           memo.setStatus(new Integer(1));
           memo.setContent(opinion);
           DocServiceFactory.createService().saveMemo(memo);
       } %>
<script>parent.savePara("<%= js(opinion) %>"); parent.savePara1("1"); parent.close();</script>
<%     return;
   } %>
<html><head><title>公文备忘录</title></head><body>
<form method="post" action="opinion.jsp"><input type="hidden" name="doc_id" value="<%= docId %>">
意见<br><textarea name="opinion" rows="6" cols="45"></textarea><br>
<input type="submit" value="确定"> <input type="button" value="取消" onclick="parent.close()"></form>
</body></html>
