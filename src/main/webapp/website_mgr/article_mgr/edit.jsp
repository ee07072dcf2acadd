<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.modules.vhost.ArticleObj,com.taltelin.modules.vhost.VhostModels" %>
<%-- web site part: adds (op=add) or edits (op=update&id=N) an article of a subject (adminIndex.jsp links here); do_article.jsp saves it through ArticleManager and goes back to the list (targetUrl) --%>
<% String op = "update".equals(request.getParameter("op")) ? "update" : "add";
   ArticleObj a = "update".equals(op) ? (ArticleObj) VhostModels.articleManager().getById(new Integer(request.getParameter("id"))) : null;
   if (a == null) a = new ArticleObj();
   String targetUrl = (String) session.getAttribute("targetUrl");
   if (targetUrl == null) targetUrl = "adminIndex.jsp?subject_id=" + request.getParameter("subject_id"); %>
<html><head><title>信息编辑</title></head><body>
<form method="post" action="do_article.jsp">
<input type="hidden" name="op" value="<%= op %>"><input type="hidden" name="subject_id" value="<%= request.getParameter("subject_id") %>">
<% if ("update".equals(op)) { %><input type="hidden" name="article_id" value="<%= a.getArticleId() %>"><% } %>
<input type="hidden" name="targetUrl" value="<%= targetUrl.replace("\"", "&quot;") %>">
<table>
<tr><td>标题</td><td><input name="title" size="60" value="<%= a.getTitle() == null ? "" : a.getTitle() %>"></td></tr>
<tr><td>副标题</td><td><input name="subtitle" size="60" value="<%= a.getSubTitle() == null ? "" : a.getSubTitle() %>"></td></tr>
<tr><td>标题图片</td><td><input name="title_img" size="60" value="<%= a.getTitleImg() == null ? "" : a.getTitleImg() %>"></td></tr>
<tr><td>关键字</td><td><input name="keyword" value="<%= a.getDocKeys() == null ? "" : a.getDocKeys() %>"></td></tr>
<tr><td>作者</td><td><input name="author" value="<%= a.getAuthor() == null ? "" : a.getAuthor() %>"></td></tr>
<tr><td>来源</td><td><input name="source" value="<%= a.getDocSource() == null ? "" : a.getDocSource() %>"></td></tr>
<tr><td>阅读级别</td><td><input name="read_level" value="<%= a.getReadLevel() == null ? 0 : a.getReadLevel() %>"></td></tr>
<tr><td>价格</td><td><input name="price" value="<%= a.getPrice() == null ? 0 : a.getPrice() %>"></td></tr>
<tr><td>产品编号</td><td><input name="pro_id" value="<%= a.getProId() == null ? 0 : a.getProId() %>"></td></tr>
<tr><td>置顶</td><td><input type="checkbox" name="top_tag" value="1"<%= "1".equals(a.getTopTag()) ? " checked" : "" %>></td></tr>
<tr><td>内容</td><td><textarea name="content" rows="15" cols="80"><%= a.getContent() == null ? "" : a.getContent() %></textarea></td></tr>
</table>
<input type="hidden" name="content_flag" value="<%= a.getContentFlag() == null ? "0" : a.getContentFlag() %>">
<input type="submit" value="保存"></form></body></html>
