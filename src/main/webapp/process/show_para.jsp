<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.process.ProcessParaObj" %>
<%-- field part: the parameters a process asks for before it starts (ProcessAction.dispatch: theProcessParaObjs) --%>
<% Collection paras = (Collection) request.getAttribute("theProcessParaObjs"); %>
<html><head><title>过程参数</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/process.do">
<input type="hidden" name="op" value="startProcessInstance"><input type="hidden" name="process_id" value="<%= request.getParameter("process_id") %>">
<% for (Iterator it = paras.iterator(); it.hasNext();) { ProcessParaObj p = (ProcessParaObj) it.next(); %>
<p><%= p.getName() == null || p.getName().equals("") ? p.getColumnname() : p.getName() %> <input name="<%= p.getColumnname() %>"></p><% } %>
<input type="submit" value="运行"></form></body></html>
