<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.field.FieldEntry,com.taltelin.common.db.NameUtil,com.taltelin.common.db.TableRelation,org.apache.commons.beanutils.PropertyUtils" %>
<%-- field part: the rows of a configured table (theObjs), one column per configured field (theFields, FieldConfigAction.list / showFieldList) --%>
<%! static String prop(String column) { String p = NameUtil.toCamelName(column); return p.substring(0, 1).toLowerCase() + p.substring(1); } %>
<% List fields = (List) request.getAttribute("theFields"); if (fields == null) fields = new ArrayList();
   List objs = (List) request.getAttribute("theObjs"); TableRelation tb = (TableRelation) request.getAttribute("tb");
   String action = (String) request.getAttribute("javax.servlet.forward.servlet_path"); String tableId = request.getParameter("table_id"); %>
<html><head><title>列表</title></head><body>
<p><a href="<%= request.getContextPath() + action %>?op=add&table_id=<%= tableId %>">新增</a></p>
<table border="1"><tr><% for (Object f : fields) { FieldEntry e = (FieldEntry) f; %><th><%= e.getFieldTrl() != null ? e.getFieldTrl().getName() : e.getField().getName() %></th><% } %><th></th></tr>
<% for (int i = 0; objs != null && i < objs.size(); i++) { Object o = objs.get(i); Object id = PropertyUtils.getProperty(o, tb.getPrimaryKey()); %><tr>
<% for (Object f : fields) { %><td><%= PropertyUtils.getProperty(o, prop(((FieldEntry) f).getField().getName())) %></td><% } %>
<td><a href="<%= request.getContextPath() + action %>?op=edit&table_id=<%= tableId %>&id=<%= id %>">修改</a>
<a href="<%= request.getContextPath() + action %>?op=delete&table_id=<%= tableId %>&id=<%= id %>">删除</a></td></tr><% } %>
</table></body></html>
