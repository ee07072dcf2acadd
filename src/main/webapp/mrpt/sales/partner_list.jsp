<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.Labels,com.taltelin.mrpt.cache2.ServiceFactory,com.taltelin.mrpt.sales.PartnerObj" %>
<%-- The customers or suppliers (?partnertype=, 0 customers, 1 suppliers; &ctn_id= a partner category of partner_tree.jsp,
     1 or none for all), what the toolbar and partner_index.jsp open: PartnerDao.queryPartners of the client and schema,
     newest first, 50 a page (&page=); each links its addresses (partner_loc_list.jsp). The form posts the checked itemlist
     to partner_treat.jsp (delete) or hands it on to partner_move.jsp (move to another category). --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   Integer asId = SessionHelper.getCurrentAccSchemaId(request, response);
   int type = TextUtils.getIntParam(request, "partnertype", 0), ctnId = TextUtils.getIntParam(request, "ctn_id", 1);
   int pageNo = TextUtils.getIntParam(request, "page", 1);
   List rows = ServiceFactory.createPartnerLocationService().queryPartners(-1, type, String.valueOf(ctnId > 1 ? ctnId : 1), -1, clientId.intValue(),
       asId == null ? 0 : asId.intValue(), "", "", 0, pageNo, 50); %>
<html><head><title><%= Labels.getPartyTypeName(type) %></title><%@ include file="/WEB-INF/mrpt/list.jspf" %></head><body>
<form method="post" action="partner_treat.jsp" onsubmit="joinItems(this)"><input type="hidden" name="partnertype" value="<%= type %>">
<table border="1"><tr><th>选择</th><th>名称</th><th>编号</th><th>分类</th><th>说明</th></tr>
<% for (int i = 0; i < rows.size(); i++) { PartnerObj p = (PartnerObj) rows.get(i); %>
<tr><td><input type="checkbox" name="itemlist" value="<%= p.getPartnerId() %>"></td>
<td><a href="partner_loc_list.jsp?partnertype=<%= type %>&partner_id=<%= p.getPartnerId() %>"><%= p.getName() == null ? "" + p.getPartnerId() : TextUtils.escapeHtml(p.getName()) %></a></td>
<td><%= p.getValue() == null ? "" : TextUtils.escapeHtml(p.getValue()) %></td><td><%= p.getBpGroupId() %></td>
<td><%= p.getDescription() == null ? "" : TextUtils.escapeHtml(p.getDescription()) %></td></tr><% } %>
</table>
<button type="submit" name="action_type" value="delete">删除</button> <button type="submit" formaction="partner_move.jsp" formtarget="_blank">移动</button>
<% if (rows.size() == 50) { %><a href="partner_list.jsp?partnertype=<%= type %>&ctn_id=<%= ctnId %>&page=<%= pageNo + 1 %>">下一页</a><% } %>
</form></body></html>
