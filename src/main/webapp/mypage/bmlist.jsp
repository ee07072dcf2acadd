<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.ServiceLocator,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.workplace.BookmarkObj" %>
<%-- The bookmarks of bookmark.jsp: the user's, or with ifclient=1 the client's (user 0) for holders of role 18, as bm_addform.jsp keeps them; the checked ones (number[]) are deleted by bm_addform.jsp (b_id, stat=3) --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   int ifClient = TextUtils.getIntParam(request, "ifclient", 0);
   boolean clientList = ifClient == 1 && ServiceLocator.getPermissionChecker().hasRoleId(request, new Integer(18));
   List list = ServiceFactory.createWorkplaceService().getUserBookmarks(clientList ? 0 : userId.intValue(), SessionHelper.getClientId2(request)); %>
<html><head><title>收藏</title>
<script>
function del_entry() {
    var ids = "", boxes = document.getElementsByName("number[]");
    for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) ids += (ids == "" ? "" : ",") + boxes[i].value;
    if (ids == "") { alert("请选择收藏进行删除."); return; }
    document.form_entry.b_id.value = ids;
    document.form_entry.submit();
}
</script></head><body>
<form name="form_list"><table width="96%">
<% for (int i = 0; i < list.size(); i++) { BookmarkObj b = (BookmarkObj) list.get(i); %>
<tr><td><input type="checkbox" name="number[]" value="<%= b.getBkId() %>"></td>
<td><a href="bm_addform.jsp?op=update&b_id=<%= b.getBkId() %>&ifclient=<%= ifClient %>" target="bmadd"><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getTitle())) %></a></td>
<td><%= TextUtils.escapeHtml(TextUtils.blankToEmpty(b.getUrl())) %></td></tr>
<% } %></table></form>
<form name="form_entry" method="post" action="bm_addform.jsp" target="bmadd">
<input type="hidden" name="b_id"><input type="hidden" name="stat" value="3"><input type="hidden" name="ifclient" value="<%= ifClient %>">
</form><a href="javascript:del_entry()">删除</a></body></html>
