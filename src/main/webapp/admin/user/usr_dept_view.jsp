<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.system.SessionHelper,com.taltelin.modules.group.AttachTypeFactory,com.taltelin.system.model.TreeNodeObj" %>
<%-- A department of the tree in usr_dept_index.jsp (node=..): its form, which usr_dept_modify.jsp saves (a new parent moves it);
     sent by GET: usr_dept_modify.jsp reads its fields as GBK bytes in the query string --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   TreeNodeObj d = (TreeNodeObj) AttachTypeFactory.createAttachTypeManager().getDeptNode(new Integer(request.getParameter("node")));
   if (d == null) { out.println("部门不存在."); return; } %>
<html><head><title>修改部门</title></head><body>
<form method="get" action="usr_dept_modify.jsp"><input type="hidden" name="d_code" value="<%= d.getNodeId() %>">
<table><tr><td>部门名称</td><td><input name="d_name" value="<%= d.getName() %>"></td></tr>
<tr><td>描述</td><td><input name="d_description" value="<%= d.getDescription() == null ? "" : d.getDescription() %>"></td></tr>
<tr><td>上级部门编号</td><td><input name="parentId" value="<%= d.getParentId() %>"></td></tr></table>
<input type="submit" value="保存"></form></body></html>
