<%@ page contentType="text/javascript; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.stats.ViewStatistics" %>
<%-- the counter a site page loads (<script src=".../website_sta/mystat.jsp?client_id=..&user_id=..">): records the visit (sta_view, sta_summary) --%>
<% String htmlCode = ViewStatistics.recordViewDirect(request, response);
htmlCode = htmlCode.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n"); %>
document.write("<%= htmlCode %>");
