<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache3.ServiceFactory,com.taltelin.mrpt.stock.LotObj" %>
<%-- The lots of a product (?pro_id=), where lot_treat.jsp ends: the client's active lots, 50 a page (&page=), each deleted
     through lot_treat.jsp (itemlist), and the form adding one with the fields lot_treat.jsp saves --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int proId = TextUtils.getIntParam(request, "pro_id", 0), pageNo = TextUtils.getIntParam(request, "page", 1);
   List lots = ServiceFactory.createMovementService().queryLots(-1, clientId.intValue(), proId, "", "", "", "", 0, pageNo, 50);
   String today = TextUtils.now().toString().substring(0, 10); %>
<html><head><title>批次</title></head><body>
<table border="1"><tr><th>批次</th><th>批号</th><th>开始</th><th>结束</th><th></th></tr>
<% for (int i = 0; i < lots.size(); i++) { LotObj lot = (LotObj) lots.get(i); %>
<tr><td><%= lot.getName() == null ? "" : TextUtils.escapeHtml(lot.getName()) %></td><td><%= lot.getValue() == null ? "" : TextUtils.escapeHtml(lot.getValue()) %></td>
<td><%= lot.getDateFrom() == null ? "" : lot.getDateFrom().toString().substring(0, 10) %></td><td><%= lot.getDateTo() == null ? "" : lot.getDateTo().toString().substring(0, 10) %></td>
<td><a href="lot_treat.jsp?action_type=delete&pro_id=<%= proId %>&itemlist=<%= lot.getLotId() %>">删除</a></td></tr><% } %>
</table>
<% if (lots.size() == 50) { %><p><a href="lot_list.jsp?pro_id=<%= proId %>&page=<%= pageNo + 1 %>">下一页</a></p><% } %>
<form method="post" action="lot_treat.jsp"><input type="hidden" name="action_type" value="insert"><input type="hidden" name="pro_id" value="<%= proId %>">
批次 <input name="name"> 批号 <input name="value"> 开始 <input name="date_from" value="<%= today %>" size="10"> 结束 <input name="date_to" value="<%= today %>" size="10">
<input type="submit" value="添加批次"></form>
</body></html>
