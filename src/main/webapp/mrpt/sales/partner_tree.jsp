<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.*,com.taltelin.system.model.TreeNodeObj" %>
<%-- The tree frame of partner_index.jsp (?partnertype=): the client's partner categories (PartnerDao.listTreeNodes from
     the root 0 down), each opening partner_list.jsp of its category in content_frame. --%>
<%! void nodes(JspWriter out, PartnerService dao, int parentId, Integer clientId, int type) throws Exception {
      List list = dao.listTreeNodes(parentId, clientId);
      if (list == null || list.size() == 0) return;
      out.print("<ul>");
      for (int i = 0; i < list.size(); i++) { TreeNodeObj n = (TreeNodeObj) list.get(i);
          out.print("<li><a target=\"content_frame\" href=\"partner_list.jsp?partnertype=" + type + "&ctn_id=" + n.getNodeId() + "\">"
              + TextUtils.escapeHtml(n.getName()) + "</a>");
          nodes(out, dao, n.getNodeId().intValue(), clientId, type);
          out.print("</li>"); }
      out.print("</ul>"); } %>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   int type = TextUtils.getIntParam(request, "partnertype", 0); %>
<html><head><title>业务伙伴分类</title></head><body>
<a target="content_frame" href="partner_list.jsp?partnertype=<%= type %>">业务伙伴分类</a>
<% nodes(out, ServiceFactory.createPartnerLocationService(), 0, clientId, type); %>
</body></html>
