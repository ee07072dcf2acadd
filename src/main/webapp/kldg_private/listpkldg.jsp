<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.*" %>
<%-- Where insertpkldg_result.jsp and listpkldg_result.jsp end: the items of the private cabinet pctn_id
     (listPrivateKldg / countPrivateKldg; search_key in the title or, search_term=keyword, the keyword; pageNumber,
     itemPerPage), each deleted or moved to another of the user's cabinets by listpkldg_result.jsp (k_action
     deleteKldg or moveKldg, pk_id, move_pctn_id); the user's cabinets link their lists; insertpkldg.jsp adds an item --%>
<%! static String h(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   int pctnId = TextUtils.getIntParam(request, "pctn_id", 0);
   String key = TextUtils.getRequestParamGbk(request, "search_key", ""), term = TextUtils.getRequestParamGbk(request, "search_term", "");
   int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1), itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 10);
   List cabinets = km.listPrivateCtns(userId.toString());
   if (pctnId != 0 && !km.checkAccess(pctnId, 1, request, response)) { out.println("非法访问,已被禁止!"); return; }
   int owner = km.getPrivateOwnerId(pctnId, request);
   List items = pctnId == 0 ? new ArrayList() : km.listPrivateKldg(pctnId, owner, key, term, pageNumber, itemPerPage);
   int total = pctnId == 0 ? 0 : km.countPrivateKldg(pctnId, owner, key, term); %>
<html><head><title>个人知识</title>
<script>
function act(action, pkId) {
    var f = document.frm_list;
    if (action == "deleteKldg" && !confirm("确定删除?")) return;
    f.k_action.value = action; f.pk_id.value = pkId; f.submit();
}
</script></head><body>
<p><% for (int i = 0; i < cabinets.size(); i++) { KmCtnPrivateObj c = (KmCtnPrivateObj) cabinets.get(i); %>
<a href="listpkldg.jsp?pctn_id=<%= c.getCtnId() %>"><%= c.getCtnId().intValue() == pctnId ? "<b>" + h(c.getName()) + "</b>" : h(c.getName()) %></a> <% } %></p>
<% if (pctnId != 0) { %>
<p><b><%= h(km.getPrivateKldgName(pctnId)) %></b> (<%= total %>) &nbsp; <a href="insertpkldg.jsp?pctn_id=<%= pctnId %>">注册新知识</a></p>
<form method="get" action="listpkldg.jsp"><input type="hidden" name="pctn_id" value="<%= pctnId %>">
<select name="search_term"><option value="title">标题</option><option value="keyword" <%= "keyword".equals(term) ? "selected" : "" %>>关键字</option></select>
<input name="search_key" value="<%= h(key) %>"> <input type="submit" value="检索"></form>
<form name="frm_list" method="post" action="listpkldg_result.jsp">
<input type="hidden" name="pctn_id" value="<%= pctnId %>"><input type="hidden" name="k_action"><input type="hidden" name="pk_id">
<input type="hidden" name="search_key" value="<%= h(key) %>"><input type="hidden" name="search_term" value="<%= h(term) %>">
<input type="hidden" name="pageNumber" value="<%= pageNumber %>"><input type="hidden" name="itemPerPage" value="<%= itemPerPage %>">
<table border="1" cellspacing="0" cellpadding="2"><tr><td>编号</td><td>标题</td><td>关键字</td><td>注册日期</td><td></td></tr>
<% for (int i = 0; i < items.size(); i++) { KmKldgPrivateObj k = (KmKldgPrivateObj) items.get(i); %>
<tr><td><%= k.getKlId() %></td><td><a href="insertpkldg.jsp?pctn_id=<%= pctnId %>&pk_id=<%= k.getKlId() %>"><%= h(km.decodeTitle(k.getTitle(), k.getCipherType())) %></a></td>
<td><%= h(k.getKeyword()) %></td><td><%= k.getCreated() == null ? "" : TextUtils.timestampToMinute(k.getCreated()) %></td>
<td><a href="#" onclick="act('moveKldg', <%= k.getKlId() %>); return false;">移动</a> <a href="#" onclick="act('deleteKldg', <%= k.getKlId() %>); return false;">删除</a></td></tr>
<% } %>
</table>
移动到 <select name="move_pctn_id"><% for (int i = 0; i < cabinets.size(); i++) { KmCtnPrivateObj c = (KmCtnPrivateObj) cabinets.get(i); if (c.getCtnId().intValue() != pctnId) { %><option value="<%= c.getCtnId() %>"><%= h(c.getName()) %></option><% } } %></select>
</form>
<p><% for (int p = 1; p <= (total + itemPerPage - 1) / itemPerPage; p++) { %><a href="listpkldg.jsp?pctn_id=<%= pctnId %>&pageNumber=<%= p %>&itemPerPage=<%= itemPerPage %>&search_term=<%= h(term) %>&search_key=<%= java.net.URLEncoder.encode(key, "GBK") %>">[<%= p %>]</a> <% } %></p>
<% } %>
</body></html>
