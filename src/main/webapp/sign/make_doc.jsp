<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper" %>
<%-- doc_write.jsp's 模板选择 (open_windowtpl): hands the template chosen in select_form.jsp (form_id; -1 when the dialog
     was closed: none) on to create_doc.jsp --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   response.sendRedirect("create_doc.jsp?form_id=" + Math.max(TextUtils.getIntParam(request, "form_id", 0), 0)); %>
