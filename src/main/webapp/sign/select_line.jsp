<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.dao2.UserDao,com.taltelin.system.model.UserObj" %>
<%-- The approval-line dialog, in open_sort.jsp's frame (type=52, from doc_write.jsp's and create_doc.jsp's
     open_windowline): it reads the opener's fields from open_sort's dialogArguments (targetObject[0..3]: method_list,
     decision_entry, doc_id, ref_entry) and writes the line back through parent.savePara (method_list), savePara1
     (decision_entry) and savePara3 (ref_entry). The compiled frames dept_tree.jsp, search_people.jsp and line_list.jsp
     call list_people (add_onemember, selectedMethod, form_entry's decision_entry, method_list, defined_method) and list_ref
     (addone_ref, delete_one, form_entry's ref_entry): this page serves those two itself (part=people: the signers in
     order, each 1 批准 or 2 同意; part=ref: the referees), each also picking from the client's users --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.getClientId2(request);
   String part = TextUtils.nullDefault(request.getParameter("part"), "");
   if (part.equals("people") || part.equals("ref")) {
       boolean people = part.equals("people");
       Map names = new LinkedHashMap();
       for (Iterator it = new UserDao().listAll().iterator(); it.hasNext();) {
           UserObj u = (UserObj) it.next();
           if (clientId.equals(u.getClientId()) && "Y".equals(u.getIsactive())) names.put(u.getUserId().toString(), u.getName());
       }
       String field = people ? "decision_entry" : "ref_entry";
       String entry = TextUtils.nullDefault(request.getParameter(field), "");
       List ids = TextUtils.splitTokens(entry, ","), methods = TextUtils.splitTokens(TextUtils.nullDefault(request.getParameter("method_list"), ""), ","); %>
<html><head><script>
function edit(i, method) {
    var f = document.form_entry, ids = f.<%= field %>.value.split(","), ms = f.method_list ? f.method_list.value.split(",") : [];
    if (method) ms[i] = method; else { ids.splice(i, 1); ms.splice(i, 1); }
    f.<%= field %>.value = ids.join(",");
    if (f.method_list) f.method_list.value = ms.join(",");
    f.submit();
}
function add(id) {
    var f = document.form_entry;
    if (!id || ("," + f.<%= field %>.value + ",").indexOf("," + id + ",") >= 0) return;
    f.<%= field %>.value += (f.<%= field %>.value == "" ? "" : ",") + id;
    if (f.method_list) f.method_list.value += (f.method_list.value == "" ? "" : ",") + "1";
    f.submit();
}
function add_onemember(id) { add(id); }
function selectedMethod() { return document.form_entry.method_list.value; }
function addone_ref(id) { add(id); }
function delete_one(id) { var ids = document.form_entry.<%= field %>.value.split(","); for (var i = 0; i < ids.length; i++) if (ids[i] == id) edit(i); }
</script></head><body>
<b><%= people ? "审批" : "参考" %></b>
<form name="form_entry" action="select_line.jsp"><input type="hidden" name="part" value="<%= part %>">
<input type="hidden" name="<%= field %>" value="<%= TextUtils.escapeHtml(entry) %>">
<% if (people) { %><input type="hidden" name="method_list" value="<%= TextUtils.escapeHtml(TextUtils.nullDefault(request.getParameter("method_list"), "")) %>"><input type="hidden" name="defined_method" value=""><% } %>
<table>
<% for (int i = 0; i < ids.size(); i++) { String m = i < methods.size() ? (String) methods.get(i) : "1"; %>
<tr><td><%= i + 1 %></td><td><%= TextUtils.escapeHtml(TextUtils.nullDefault((String) names.get(ids.get(i)), (String) ids.get(i))) %></td>
<% if (people) { %><td><select onchange="edit(<%= i %>, this.value)"><option value="1" <%= m.equals("1") ? "selected" : "" %>>批准</option><option value="2" <%= m.equals("2") ? "selected" : "" %>>同意</option></select></td><% } %>
<td><a href="#" onclick="edit(<%= i %>); return false;">删除</a></td></tr>
<% } %>
</table>
<select name="pick"><% for (Iterator it = names.keySet().iterator(); it.hasNext();) { String id = (String) it.next(); %><option value="<%= id %>"><%= TextUtils.escapeHtml((String) names.get(id)) %></option><% } %></select>
<input type="button" value="增加" onclick="add(this.form.pick.value)">
</form></body></html>
<%     return;
   } %>
<html><head><title>选择流程</title>
<script>
function init() {
    var a = parent.targetObject;
    document.people.method_list.value = a[0].value;
    document.people.decision_entry.value = a[1].value;
    document.ref.ref_entry.value = a[3].value;
    line_list.location = "line_list.jsp?doc_id=" + a[2].value;
    document.people.submit();
    document.ref.submit();
}
function ok() {
    parent.savePara(list_people.document.form_entry.method_list.value);
    parent.savePara1(list_people.document.form_entry.decision_entry.value);
    parent.savePara3(list_ref.document.form_entry.ref_entry.value);
    parent.close();
}
</script></head><body onload="init()">
<table><tr valign="top">
<td><iframe name="dept_tree" src="dept_tree.jsp" width="180" height="250" frameborder="0"></iframe><br>
<input type="button" value="审批" onclick="dept_tree.add_decision()"> <input type="button" value="参考" onclick="dept_tree.add_ref()"><br>
<iframe name="search_people" src="search_people.jsp" width="180" height="150" frameborder="0"></iframe><br>
<input type="button" value="审批" onclick="search_people.add_decision()"> <input type="button" value="参考" onclick="search_people.add_ref()"></td>
<td><iframe name="list_people" src="select_line.jsp?part=people" width="200" height="250" frameborder="0"></iframe><br>
<iframe name="list_ref" src="select_line.jsp?part=ref" width="200" height="180" frameborder="0"></iframe></td>
<td><iframe name="line_list" src="line_list.jsp" width="170" height="380" frameborder="0"></iframe></td>
</tr></table>
<p><input type="button" value="确定" onclick="ok()"> <input type="button" value="取消" onclick="parent.close()"></p>
<form name="people" action="select_line.jsp" target="list_people"><input type="hidden" name="part" value="people"><input type="hidden" name="decision_entry"><input type="hidden" name="method_list"></form>
<form name="ref" action="select_line.jsp" target="list_ref"><input type="hidden" name="part" value="ref"><input type="hidden" name="ref_entry"></form>
</body></html>
