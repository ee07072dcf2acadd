<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,java.util.Map,java.util.ArrayList,java.sql.Timestamp,com.taltelin.modules.access.*,com.taltelin.modules.kldg.*,com.taltelin.common.db.PageInfo,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.search.MessageSearchFactory" %>
<%-- Message search of search_condition.jsp and the personal page's box: by title, author id, content and dates --%>
<%-- With search_type 0 (all) or 1 (knowledge) it also lists the approved knowledge items, in the containers the user
     may read, whose title holds v_title (KnowledgeService.searchKnowledgeByCtns), written by v_register, whose text
     holds content and that were created from date1 to date2 --%>
<% if (SessionHelper.requireUserId(request, response) == null) return;
   int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
   String title = TextUtils.getRequestParamGbk(request, "v_title", "");
   String register = TextUtils.getRequestParam(request, "v_register", "");
   String content = TextUtils.getRequestParamGbk(request, "content", "");
   String date1 = TextUtils.getRequestParam(request, "date1", "").replace('/', '-');
   String date2 = TextUtils.getRequestParam(request, "date2", "").replace('/', '-');
   String[] desc = {""};
   PageInfo info = MessageSearchFactory.createSearch().searchMessages(desc, title, register, content, date1, date2, pageNumber, 10, SessionHelper.getClientId2(request));
   List rows = info.gotoPage(pageNumber);
   long total = info.getMaxCount(); %>
<html><head><title>查询结果</title></head><body>
<p>查询: <%= TextUtils.escapeHtml(desc[0]) %> (共 <%= total %> 条)</p>
<table border="1"><tr><th>标题</th><th>作者</th><th>日期</th></tr>
<% for (int i = 0; i < rows.size(); i++) { Map r = (Map) rows.get(i); %>
<tr><td><%= TextUtils.escapeHtml(String.valueOf(r.get("title"))) %></td><td><%= r.get("createdby") %></td><td><%= r.get("created") %></td></tr>
<% } %></table>
<% if (pageNumber > 1) { %><a href="search_result.jsp?v_title=<%= java.net.URLEncoder.encode(title, "GBK") %>&v_register=<%= java.net.URLEncoder.encode(register, "GBK") %>&content=<%= java.net.URLEncoder.encode(content, "GBK") %>&date1=<%= date1 %>&date2=<%= date2 %>&pageNumber=<%= pageNumber - 1 %>">上一页</a><% } %>
<% if (pageNumber * 10L < total) { %><a href="search_result.jsp?v_title=<%= java.net.URLEncoder.encode(title, "GBK") %>&v_register=<%= java.net.URLEncoder.encode(register, "GBK") %>&content=<%= java.net.URLEncoder.encode(content, "GBK") %>&date1=<%= date1 %>&date2=<%= date2 %>&pageNumber=<%= pageNumber + 1 %>">下一页</a><% } %>
<% String searchType = TextUtils.getRequestParam(request, "search_type", "");
   if (searchType.equals("0") || searchType.equals("1")) {
       Integer clientId = SessionHelper.getClientId2(request);
       KnowledgeService km = ServiceFactory.createCacheStore();
       int registerId = TextUtils.digitsToInt(register);
       Timestamp from = TextUtils.parseDashDate(date1), to = TextUtils.parseDashDate(date2);
       List ctns = km.listAccessibleCtns(clientId, SessionHelper.getUserId(request).toString()), ctnIds = new ArrayList();
       for (int i = 0; i < ctns.size(); i++) ctnIds.add(((KmCtnObj) ctns.get(i)).getCtnId());
       List found = ctnIds.isEmpty() ? new ArrayList() : km.searchKnowledgeByCtns(ctnIds, 2, clientId.intValue(), title.trim(), KnowledgeService.COL_TITLE, 0, "", 2, 0); %>
<p>知识</p>
<table border="1"><tr><th>文件夹</th><th>标题</th><th>日期</th></tr>
<% for (int i = 0; i < found.size(); i++) {
       KmKldgObj k = (KmKldgObj) found.get(i);
       if (registerId != 0 && (k.getCreatedby() == null || k.getCreatedby().intValue() != registerId)) continue;
       if (content.trim().length() > 0 && String.valueOf(km.decodeContent(k.getContent(), k.getCipherType())).indexOf(content.trim()) < 0) continue;
       if (from != null && (k.getCreated() == null || k.getCreated().before(from))) continue;
       if (to != null && (k.getCreated() == null || !k.getCreated().before(new Timestamp(to.getTime() + 24L * 3600 * 1000)))) continue; %>
<tr><td><%= km.getContainerPath(k.getCtnId().intValue()) %></td>
<td><a href="<%= request.getContextPath() %>/mypage/kldgview.jsp?ctn_id=<%= k.getCtnId() %>&k_id=<%= k.getKlId() %>"><%= km.decodeTitle(k.getTitle(), k.getCipherType()) %></a></td><td><%= k.getCreated() %></td></tr>
<% } %></table>
<% } %>
<a href="search_condition.jsp">新查询</a></body></html>
