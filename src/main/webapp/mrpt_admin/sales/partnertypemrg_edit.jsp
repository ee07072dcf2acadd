<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.TreeNodeObj,com.taltelin.mrpt.cache2.ServiceFactory" %>
<%-- The folderFrame of partnertypemrg.jsp, opened by its category tree (?node=TSn): form_gene (action=insert|update|delete,
     copType: the chosen category, 0 at the top; parent_name; typeName) posts to partnertypemrg.jsp, which adds a category
     under the chosen one, renames or deletes it; like stock/protypemrg_edit.jsp for product categories. --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int node = 0;
   try { node = Integer.parseInt(request.getParameter("node").substring(2)); } catch (Exception e) {}
   TreeNodeObj cur = node == 0 ? null : ServiceFactory.createPartnerLocationService().getTreeNode(node);
   String name = cur == null || cur.getName() == null ? "" : TextUtils.escapeHtml(cur.getName()); %>
<html><head><title>业务伙伴分类</title>
<script>function act(a) { var f = document.form_gene;
  if (a != "delete" && f.typeName.value.replace(/ /g, "") == "") { alert("输入业务伙伴分类的名称!"); return; }
  f.action.value = a; f.submit(); }</script></head><body>
<form name="form_gene" method="post" action="partnertypemrg.jsp" target="_parent">
<input type="hidden" name="action"><input type="hidden" name="copType" value="<%= cur == null ? 0 : cur.getNodeId().intValue() %>">
<p>上级业务伙伴分类: <input name="parent_name" size="20" readonly value="<%= cur == null ? "顶级" : name %>"></p>
<p>业务伙伴分类名称: <input name="typeName" size="20" value="<%= name %>"></p>
<p><a href="javascript:act('insert')">新增</a> <a href="javascript:act('update')">修改</a> <a href="javascript:act('delete')">删除</a></p>
</form></body></html>
