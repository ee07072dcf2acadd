<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.access.*,com.taltelin.modules.kldg.KmKldgObj" %>
<%-- The right frame of kmskldg.jsp: the items of the container ctn_id in status (2 approved by default; 1 waiting,
     3 refused, 4 expired), each opening /mypage/kldgview.jsp and edited on insertkldg.jsp?k_id=, and the link to insertkldg.jsp --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   KnowledgeService km = ServiceFactory.createCacheStore();
   int ctnId = TextUtils.getIntParam(request, "ctn_id", 0);
   int status = TextUtils.getIntParam(request, "status", 2);
   if (ctnId == 0) { out.println("请选择文件夹."); return; }
   if (!km.canAccess(request, ctnId, userId.intValue(), clientId)) { out.println("非法访问,已被禁止!"); return; }
   List items = km.searchKnowledge("" + ctnId, status, clientId.intValue(), "", "", 0, "", 0, 0); %>
<html><head><title>知识列表</title></head><body>
<p><b><%= km.getContainerPath(ctnId) %></b> &nbsp; <a href="insertkldg.jsp?ctn_id=<%= ctnId %>">注册新知识</a></p>
<table border="1" cellspacing="0" cellpadding="2"><tr><td>编号</td><td>标题</td><td>创建时间</td><td></td></tr>
<% for (int i = 0; i < items.size(); i++) { KmKldgObj k = (KmKldgObj) items.get(i); %>
<tr><td><%= k.getKlId() %></td><td><a href="<%= request.getContextPath() %>/mypage/kldgview.jsp?ctn_id=<%= ctnId %>&k_id=<%= k.getKlId() %>"><%= km.decodeTitle(k.getTitle(), k.getCipherType()) %></a></td>
<td><%= k.getCreated() == null ? "" : TextUtils.timestampToMinute(k.getCreated()) %></td>
<td><a href="insertkldg.jsp?ctn_id=<%= ctnId %>&k_id=<%= k.getKlId() %>">修改</a></td></tr>
<% } %>
</table></body></html>
