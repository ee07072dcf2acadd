<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.ServiceFactory,com.taltelin.mrpt.stock.ProductObj" %>
<%-- The expense types (?ctn_id=, kept for the edit form), where expense_treat.jsp ends: the expense products of the client
     and schema (ProductDao.queryProductsByType, type 6), 50 a page (&page=); each opens expense_edit.jsp. The form posts the
     checked itemlist to expense_treat.jsp (delete). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = ServiceFactory.createMovementService().queryProductsByType(TextUtils.splitComma("1"), -1, clientId.intValue(), asId == null ? 0 : asId.intValue(),
       -1, 6, "", "", "pro_id", "desc", 0, pageNo, 50); %>
<html><head><title>费用类别</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="expense_treat.jsp" onsubmit="joinItems(this)"><input type="hidden" name="ctn_id" value="<%= ctnId %>">
<table border="1"><tr><th>选择</th><th>名称</th><th>编号</th><th>代码</th><th>说明</th></tr>
<% for (int i = 0; i < rows.size(); i++) { ProductObj pro = (ProductObj) rows.get(i); String[] v = {pro.getValue(), pro.getUpc(), pro.getDescription()}; %>
<tr><td><input type="checkbox" name="itemlist" value="<%= pro.getProId() %>"></td>
<td><a href="expense_edit.jsp?ctn_id=<%= ctnId %>&expense_id=<%= pro.getProId() %>"><%= pro.getName() == null ? "" + pro.getProId() : TextUtils.escapeHtml(pro.getName()) %></a></td>
<% for (int j = 0; j < v.length; j++) { %><td><%= v[j] == null ? "" : TextUtils.escapeHtml(v[j]) %></td><% } %></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <a href="expense_edit.jsp?ctn_id=<%= ctnId %>&expense_id=0">新建</a>
<% if (rows.size() == 50) { %><a href="expense_list.jsp?ctn_id=<%= ctnId %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
