<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.docflow.*,com.taltelin.modules.groupware.GwDocTplObj" %>
<%-- "创建公文" of the sign-off pages (sidemenu.jsp's createdoc(), form_id=0) and the template chosen in select_form.jsp
     (form_id=N): a new document posted to create_doc_result.jsp. A template's title and content come filled by
     DocTemplateFiller ({user.name}, {user.dept}, {user.title}, {date.date}, {date.sdate}, {date.time}). The line starts
     with the writer (decision_entry, method_list 1 批准 / 2 同意, ref_entry) and is chosen in select_line.jsp
     (open_sort.jsp?type=52), as doc_write.jsp does; 提交 sends it (action_type and action2 send), 保存 keeps it (temp_save) --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   int formId = Math.max(TextUtils.getIntParam(request, "form_id", 0), 0);
   GwDocTplObj tpl = formId == 0 ? null : DocServiceFactory.createService().getTemplate(formId);
   if (tpl != null && clientId.equals(tpl.getClientId())) new DocTemplateFiller().fillTemplate(tpl, request, response);
   else { tpl = null; formId = 0; }
   String ctx = request.getContextPath(); %>
<html><head><title>创建公文</title>
<script>
function open_windowtpl() {
    var info = new Object(); info.value = -1;
    window.showModalDialog("<%= ctx %>/open_sort.jsp?type=50", info, "dialogHeight:355px; dialogWidth:568px; center:yes; help:no; status:no;");
    if (info.value != -1) window.location = "create_doc.jsp?form_id=" + info.value;
}
function open_windowline() {
    var f = document.submitdoc, info = new Object();
    info[0] = f.method_list; info[1] = f.decision_entry; info[2] = f.doc_id; info[3] = f.ref_entry;
    window.showModalDialog("<%= ctx %>/open_sort.jsp?type=52", info, "dialogHeight:565px; dialogWidth:566px; center:yes; help:no; status:no;");
    document.line_change.method_list.value = f.method_list.value;
    document.line_change.decision_entry.value = f.decision_entry.value;
    document.line_change.submit();
}
function send(method) {
    var f = document.submitdoc;
    if (f.title.value == "") { alert("请输入主题!"); return; }
    f.action_type.value = method; f.action2.value = method; f.submit();
}
</script></head><body>
<p><a href="#" onclick="open_windowtpl(); return false;">模板选择</a> | <a href="#" onclick="open_windowline(); return false;">审批流程选择</a> |
<a href="#" onclick="send('send'); return false;">提交</a> | <a href="#" onclick="send('temp_save'); return false;">保存</a> | <a href="main.jsp">关闭</a></p>
<iframe name="line_view" frameborder="0" width="400" height="100" src="line_view.jsp?decision_entry=<%= userId %>&method_list=1&doc_id=0"></iframe>
<form name="submitdoc" method="post" action="create_doc_result.jsp">
<input type="hidden" name="doc_id" value="0"><input type="hidden" name="form_id" value="<%= formId %>">
<input type="hidden" name="action_type"><input type="hidden" name="action2">
<input type="hidden" name="method_list" value="1"><input type="hidden" name="decision_entry" value="<%= userId %>"><input type="hidden" name="ref_entry" value="">
<input type="hidden" name="deptauth"><input type="hidden" name="titleauth"><input type="hidden" name="userauth">
<table><tr><td>主题</td><td><input name="title" size="80" value="<%= tpl == null ? "" : h(tpl.getTitle()) %>"></td></tr>
<tr><td>内容</td><td><textarea name="EditorDefault" rows="20" cols="90"><%= tpl == null ? "" : h(tpl.getContent()) %></textarea></td></tr></table>
</form>
<form name="line_change" action="line_view.jsp" target="line_view"><input type="hidden" name="decision_entry"><input type="hidden" name="method_list"><input type="hidden" name="doc_id" value="0"></form>
</body></html>
