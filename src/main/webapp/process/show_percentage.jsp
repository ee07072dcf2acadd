<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.db.DbFactory,java.util.*" %>
<%-- field part: the progress of a process instance (ProcessAction.startProcessInstance / showProgress: pInstanceId) --%>
<% Object id = request.getAttribute("pInstanceId");
   List rows = DbFactory.queryWithParams("select percentage,isprocessing,result from ad_pinstance where pinstance_id=?", new Object[] { id });
   Map row = rows.isEmpty() ? new HashMap() : (Map) rows.get(0); %>
<html><head><title>过程进度</title></head><body>
<p>过程实例 <%= id %>：<%= row.get("percentage") == null ? 0 : row.get("percentage") %>%（<%= "Y".equals(row.get("isprocessing")) ? "运行中" : "未运行" %>）</p>
<p><a href="<%= request.getContextPath() %>/process.do?op=showProgress&pinstance_id=<%= id %>">刷新</a></p></body></html>
