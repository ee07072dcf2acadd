<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.migrate.DataMigrate" %><%--
 system part: copies the old site's articles into info_article (DataMigrate.migrateData; the old database is migrate.properties), writing its progress as the page
--%><% if ("migrate".equals(request.getParameter("op"))) { DataMigrate.migrateData(request, response); return; } %>
<html><head><title>数据迁移</title></head><body>
<form method="post" action="data_migrate.jsp"><input type="hidden" name="op" value="migrate">
<p>从旧网站数据库复制文章到 info_article</p><input type="submit" value="开始迁移"></form>
</body></html>
