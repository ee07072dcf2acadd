<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.docflow.*,com.taltelin.modules.groupware.GwDocTplObj" %>
<%-- The template picker, in open_sort.jsp's frame (type=50, from sidemenu.jsp's open_window and doc_write.jsp's
     open_windowtpl): the folders in select_box.jsp, which calls select_box(folder); that folder's templates
     (listTemplatesByType); the one chosen goes back in the opener's info.value (open_sort's targetObject), 0 for none --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int box = TextUtils.getIntParam(request, "box_num", 0);
   List tpls = box == 0 ? new ArrayList() : DocServiceFactory.createService().listTemplatesByType(box, clientId); %>
<html><head><title>选择模板</title>
<script>
function select_box(box) { location = "select_form.jsp?box_num=" + box; }
function choose(tplId) { parent.targetObject.value = tplId; parent.close(); }
</script></head><body>
<table><tr valign="top"><td><iframe name="box_list" src="select_box.jsp" width="220" height="300" frameborder="0"></iframe></td><td>
<% for (int i = 0; i < tpls.size(); i++) { GwDocTplObj t = (GwDocTplObj) tpls.get(i); %>
<a href="#" onclick="choose(<%= t.getTplId() %>); return false;"><%= h(t.getName()) %></a> <%= h(t.getDescription()) %><br>
<% } %>
<p><a href="#" onclick="choose(0); return false;">不用模板</a> | <a href="#" onclick="parent.close(); return false;">关闭</a></p>
</td></tr></table></body></html>
