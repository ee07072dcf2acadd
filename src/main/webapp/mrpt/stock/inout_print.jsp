<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper" %>
<%-- The print page that inout_edit_result.jsp (post with autoinout) and order_edit_result.jsp (settle) end on
     (?inouttype=&inout_id=): it frames the document as InoutPrintServlet renders it, whose onload calls print_orders()
     of this page to print it. --%>
<% if (SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>打印</title><script>function print_orders() { window.frames["print_body"].focus(); window.frames["print_body"].print(); }</script></head>
<frameset rows="*"><frame name="print_body" src="<%= request.getContextPath() %>/InoutPrintServlet?inouttype=<%= TextUtils.getIntParam(request, "inouttype", 0) %>&inout_id=<%= TextUtils.getIntParam(request, "inout_id", 0) %>"></frameset>
</html>
