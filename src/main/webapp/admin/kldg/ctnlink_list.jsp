<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmCtnLinkObj" %>
<%-- Where ctnlink_treat.jsp ends, and mrpt/sales/doc_list.jsp's 立即初始化销售活动: the client's container links
     (km_ctn_link: the knowledge container a business key opens; key_id the department, 0 for all; key_type D 销售活动;
     app_type A sales, O service; as_id the account schema), each edited in ctnlink_edit.jsp; the checked ones
     (itemlist) deleted by ctnlink_treat.jsp --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
   List links = new ArrayList(DaoFactory.getCtnLinkExecutor().listWithParams(new String[] { "clientId" }, new Object[] { clientId })); %>
<html><head><title>文件夹关联</title>
<script>
function delete_item() {
    var f = document.form_submit, boxes = document.getElementsByName("number[]"), list = "";
    for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) list += (list == "" ? "" : ",") + boxes[i].value;
    if (list == "" || !confirm("确定删除?")) return;
    f.itemlist.value = list; f.submit();
}
</script></head><body>
<table border="1" cellspacing="0" cellpadding="2"><tr><td></td><td>编号</td><td>文件夹</td><td>关键字</td><td>类型</td><td>应用</td><td>会计体系</td></tr>
<% for (int i = 0; i < links.size(); i++) { KmCtnLinkObj l = (KmCtnLinkObj) links.get(i); %>
<tr><td><input type="checkbox" name="number[]" value="<%= l.getCtnlinkId() %>"></td>
<td><a href="ctnlink_edit.jsp?ctn_id=<%= ctnId %>&ctnlink_id=<%= l.getCtnlinkId() %>"><%= l.getCtnlinkId() %></a></td>
<td><%= l.getCtnId() == null ? "" : h(km.getContainerPath(l.getCtnId().intValue())) %></td><td><%= l.getKeyId() %></td>
<td><%= h(l.getKeyType()) %></td><td><%= h(l.getAppType()) %></td><td><%= l.getAsId() %></td></tr>
<% } %>
</table>
<p><a href="ctnlink_edit.jsp?ctn_id=<%= ctnId %>">增加</a> | <a href="#" onclick="delete_item(); return false;">删除</a></p>
<form name="form_submit" method="post" action="ctnlink_treat.jsp"><input type="hidden" name="action_type" value="delete">
<input type="hidden" name="ctn_id" value="<%= ctnId %>"><input type="hidden" name="itemlist"></form>
</body></html>
