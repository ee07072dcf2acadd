<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.modules.field.FieldEntry,com.taltelin.common.db.PageInfo,com.taltelin.common.db.TableRelation,org.apache.commons.beanutils.PropertyUtils" %>
<%-- field part: the rows of a configured table (theObjs), one column per configured field (theFields, FieldConfigAction.list), the page of pageInfo; names are the properties generateFields writes --%>
<% List fields = (List) request.getAttribute("theFields"); if (fields == null) fields = new ArrayList();
   List objs = (List) request.getAttribute("theObjs"); TableRelation tb = (TableRelation) request.getAttribute("tb");
   String action = (String) request.getAttribute("javax.servlet.forward.servlet_path"); String tableId = request.getParameter("table_id"); PageInfo pageInfo = (PageInfo) request.getAttribute("pageInfo"); %>
<html><head><title>列表</title></head><body>
<p><a href="<%= request.getContextPath() + action %>?op=add&table_id=<%= tableId %>">新增</a></p>
<table border="1"><tr><% for (Object f : fields) { FieldEntry e = (FieldEntry) f; %><th><%= e.getFieldTrl() != null ? e.getFieldTrl().getName() : e.getField().getName() %></th><% } %><th></th></tr>
<% for (int i = 0; objs != null && i < objs.size(); i++) { Object o = objs.get(i); Object id = PropertyUtils.getProperty(o, tb.getPrimaryKey()); %><tr>
<% for (Object f : fields) { %><td><%= PropertyUtils.getProperty(o, ((FieldEntry) f).getField().getName()) %></td><% } %>
<td><a href="<%= request.getContextPath() + action %>?op=edit&table_id=<%= tableId %>&id=<%= id %>">修改</a>
<a href="<%= request.getContextPath() + action %>?op=delete&table_id=<%= tableId %>&id=<%= id %>">删除</a></td></tr><% } %>
</table>
<% if (pageInfo != null) { String go = request.getContextPath() + action + "?op=list&table_id=" + tableId + "&pageNum="; %><p>共 <%= pageInfo.getMaxCount() %> 条 第 <%= pageInfo.getPageNum() %>/<%= pageInfo.getPageCount() %> 页
<% if (pageInfo.hasPrevious()) { %><a href="<%= go + pageInfo.getPreviousPage() %>">上一页</a><% } %>
<% if (pageInfo.hasNext()) { %><a href="<%= go + pageInfo.getNextPage() %>">下一页</a><% } %></p><% } %>
</body></html>
