<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.TreeNodeObj,com.taltelin.modules.docflow.*,com.taltelin.modules.groupware.GwDocTplObj" %>
<%-- docform.jsp's form_view: add_item() opens an empty sign-off template, view_item(tpl_id) the template to edit
     (getTemplate); posted to inserttpl_result.jsp (action_type insert or update). Its title (subject) and content may
     hold the placeholders create_doc.jsp fills: {user.name} {user.dept} {user.title} {date.date} {date.sdate} {date.time} --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   GwDocService svc = DocServiceFactory.createService();
   int tplId = TextUtils.getIntParam(request, "tpl_id", 0);
   GwDocTplObj t = tplId == 0 ? null : svc.getTemplate(tplId);
   if (t != null && !clientId.equals(t.getClientId())) t = null;
   int box = t == null || t.getTplboxId() == null ? TextUtils.getIntParam(request, "tplbox_id", 0) : t.getTplboxId().intValue();
   List boxes = svc.listTemplates(clientId); %>
<html><head><title>模板</title></head><body>
<form method="post" action="inserttpl_result.jsp">
<input type="hidden" name="action_type" value="<%= t == null ? "insert" : "update" %>">
<input type="hidden" name="tpl_id" value="<%= t == null ? 0 : tplId %>">
<table><tr><td>名称</td><td><input name="name" size="40" value="<%= t == null ? "" : h(t.getName()) %>"></td></tr>
<tr><td>标题</td><td><input name="subject" size="60" value="<%= t == null ? "" : h(t.getTitle()) %>"></td></tr>
<tr><td>文件夹</td><td><select name="tplbox_id">
<% for (int i = 0; i < boxes.size(); i++) { TreeNodeObj b = (TreeNodeObj) boxes.get(i); %><option value="<%= b.getNodeId() %>" <%= b.getNodeId().intValue() == box ? "selected" : "" %>><%= h(b.getName()) %></option><% } %>
</select></td></tr>
<tr><td>内容</td><td><textarea name="EditorDefault" rows="15" cols="70"><%= t == null ? "" : h(t.getContent()) %></textarea></td></tr></table>
<p>{user.name} {user.dept} {user.title} {date.date} {date.sdate} {date.time}</p>
<input type="submit" value="保存"></form>
<p><a href="docform.jsp?box_num=<%= box %>">模板列表</a></p></body></html>
