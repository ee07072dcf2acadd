<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.Labels,com.taltelin.mrpt.stock.InoutObj" %>
<%-- The in/out documents of a type and status (?inouttype=&inout_status=, 1 posted, 2 not posted, 0 all), where
     inout_edit_result.jsp ends (delete, hong) and the stock tabs link: InoutService.queryInoutsByOrder of the client and
     schema, newest first, 50 a page (&page=); each opens inout_edit.jsp. The form posts to inout_edit_result.jsp the
     checked itemlist (delete) or the picked inout_id (hong: the reversing document, listed as type 2 posted). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "inouttype", 0), status = TextUtils.getIntParam(request, "inout_status", 0);
   int pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService().queryInoutsByOrder(clientId.intValue(), asId == null ? 0 : asId.intValue(),
       type, -1, "", "", "inout_id", "desc", status, pageNo, 50); %>
<html><head><title><%= Labels.getInOutLabel(type) %>单</title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="inout_edit_result.jsp" onsubmit="joinItems(this)">
<input type="hidden" name="inouttype" value="<%= type %>"><input type="hidden" name="inout_status" value="<%= status %>">
<table border="1"><tr><th>选择</th><th>红冲</th><th>编号</th><th><%= Labels.getPartyTypeName(type) %></th><th>仓库</th><th>日期</th><th>审核</th><th>过账</th><th>说明</th></tr>
<% for (int i = 0; i < rows.size(); i++) { InoutObj io = (InoutObj) rows.get(i); Integer id = io.getInoutId(); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= id %>"></td><td><input type="radio" name="inout_id" value="<%= id %>"></td>
<td><a href="inout_edit.jsp?inouttype=<%= type %>&inout_id=<%= id %>"><%= TextUtils.escapeHtml(io.getDocumentno()) %></a></td>
<td><%= partnerName(io.getPartnerId()) %></td><td><%= io.getWarehouseId() %></td>
<td><%= io.getCreated() == null ? "" : io.getCreated().toString().substring(0, 10) %></td><td><%= io.getIsapproved() %></td><td><%= io.getPosted() %></td>
<td><%= io.getDescription() == null ? "" : TextUtils.escapeHtml(io.getDescription()) %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <button type="submit" name="action_type" value="hong">红冲</button>
<a href="inout_edit.jsp?inouttype=<%= type %>&inout_id=0">新建</a>
<% if (rows.size() == 50) { %><a href="inout_list.jsp?inouttype=<%= type %>&inout_status=<%= status %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
