<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.knowledge.*" %>
<%-- The department picker that usr_modifyuser.jsp (and usr_adduser.jsp) open with showModalDialog: the client's department
     tree (ProviderFactory type 1, tree 10 from node 0); a department's link puts its id and name into the opener's
     fields (dialogArguments[0], [1]) and closes the dialog --%>
<%! void tree(TreeProvider p, String parent, JspWriter out) throws Exception {
        List nodes = p.getChildren(parent);
        if (nodes.isEmpty()) return;
        out.println("<ul>");
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode n = (TreeNode) nodes.get(i);
            String name = TextUtils.escapeHtml(n.getName());
            out.println("<li><a href=\"#\" onclick=\"pick('" + n.getNodeId() + "', this.innerText || this.textContent); return false;\">" + name + "</a>");
            tree(p, n.getNodeId(), out);
            out.println("</li>");
        }
        out.println("</ul>");
    } %>
<% if (SessionHelper.requireUserId(request, response) == null) return; %>
<html><head><title>组织图表</title>
<script>function pick(id, name) { var a = window.dialogArguments; a[0].value = id; a[1].value = name; window.close(); }</script>
</head><body>
<% tree(ProviderFactory.createProvider(1, request), "0", out); %>
<a href="#" onclick="window.close(); return false;">关闭</a></body></html>
