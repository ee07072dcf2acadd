<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.TreeNodeObj,com.taltelin.modules.community.CommunityFactory,com.taltelin.modules.community.GroupDao" %>
<%-- The community type picker that cop/user_request_cop.jsp and admin/cop/copmrg_edit.jsp open with showModalDialog:
     the client's community types (tree 6, managed at admin/cop/coptypemrg.jsp); a type's link puts its id and name
     into the opener's fields (dialogArguments[0] ct_parent, [1] parent_name) and closes the dialog --%>
<%! void tree(GroupDao dao, int parent, Integer clientId, JspWriter out) throws Exception {
        List nodes = dao.listCopTreeChildren(parent, clientId);
        if (nodes.isEmpty()) return;
        out.println("<ul>");
        for (int i = 0; i < nodes.size(); i++) {
            TreeNodeObj n = (TreeNodeObj) nodes.get(i);
            out.println("<li><a href=\"#\" onclick=\"pick('" + n.getNodeId() + "', this.innerText || this.textContent); return false;\">"
                    + TextUtils.escapeHtml(TextUtils.blankToEmpty(n.getName())) + "</a>");
            tree(dao, n.getNodeId().intValue(), clientId, out);
            out.println("</li>");
        }
        out.println("</ul>");
    } %>
<% if (SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>社群分类</title>
<script>function pick(id, name) { var a = window.dialogArguments; a[0].value = id; a[1].value = name; window.close(); }</script>
</head><body>
<% tree(CommunityFactory.createCommunityService(), 0, SessionHelper.getClientId2(request), out); %>
<a href="#" onclick="window.close(); return false;">关闭</a></body></html>
