<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.field.FieldEntry,com.taltelin.common.db.TableRelation,org.apache.commons.beanutils.PropertyUtils" %>
<%-- field part: the form of one row of a configured table (theObj, opStr add or update; FieldConfigAction.add / edit) --%>
<% List fields = (List) request.getAttribute("theFields"); if (fields == null) fields = new ArrayList();
   Object o = request.getAttribute("theObj"); TableRelation tb = (TableRelation) request.getAttribute("tb");
   String op = "add".equals(request.getAttribute("opStr")) ? "insert" : "update"; %>
<html><head><title>编辑</title></head><body>
<form method="post" action="<%= request.getContextPath() + request.getAttribute("javax.servlet.forward.servlet_path") %>">
<input type="hidden" name="op" value="<%= op %>"><input type="hidden" name="table_id" value="<%= request.getParameter("table_id") %>">
<% if (o != null && "update".equals(op)) { %><input type="hidden" name="<%= tb.getPrimaryKey() %>" value="<%= PropertyUtils.getProperty(o, tb.getPrimaryKey()) %>"><% } %>
<table><% for (Object f : fields) { FieldEntry e = (FieldEntry) f; String p = e.getField().getName(); Object v = o == null ? null : PropertyUtils.getProperty(o, p); %>
<tr><td><%= e.getFieldTrl() != null ? e.getFieldTrl().getName() : e.getField().getName() %></td><td><input name="<%= p %>" value="<%= v == null ? "" : v %>"></td></tr><% } %>
</table><input type="submit" value="保存"></form></body></html>
