package com.taltelin.modules.vhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * One test a job of the web site part, through the pages and Struts action, on MariaDB.
 * The site of client 960 answers for "localhost" (the host WebApp's requests name); its rows are
 * made again before each test, which begins behind the licence check.
 */
public class WebsiteJobsTest {

    static final Integer CLIENT = new Integer(960);
    static final Integer VHOST = new Integer(960001);

    WebApp app;

    @Before
    public void site() throws Exception {
        String[] tables = {TableNames.webSiteTable, TableNames.subjectTable, TableNames.articleTable,
                TableNames.vhostTaskTable, TableNames.guestImageTable, TableNames.guestUserTable,
                TableNames.guestBookTable, TableNames.domainTable, TableNames.portalTable, TableNames.menuTable,
                TableNames.vhostOrderTable, TableNames.vhostOrderLineTable};
        for (int i = 0; i < tables.length; i++) {
            DbFactory.updateWithParams("delete from " + tables[i] + " where client_id=?", new Object[]{CLIENT});
        }
        DbFactory.update("delete from " + TableNames.webSiteTable + " where domain='localhost'");
        DbFactory.updateWithParams("insert into " + TableNames.webSiteTable
                + " (vhost_id,domain,client_id,isactive,template_type,static_page_path) values(?,?,?,'Y','E',?)",
                new Object[]{VHOST, "localhost", CLIENT, "/tmp/site960"});
        new SystemCache().reloadWebsites();
        app = new WebApp();
        LicensedState.enter();
    }

    @After
    public void clear() {
        LicensedState.clear();
    }

    /**
     * /portal.do: web.xml hands it to Struts' ActionServlet, whose struts-config maps it to
     * PortalAction; the guest of a template E site is sent to the dynamic site.
     */
    @Test
    public void portalDispatchesByTemplateType() throws Exception {
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        assertEquals(WebApp.CONTEXT + "/website/dynsite/home.jsp", app.get("/portal.do").redirect);
        // a one-letter type with no template of its own gets the blue one
        DbFactory.updateWithParams("update " + TableNames.webSiteTable + " set template_type='G' where vhost_id=?", new Object[]{VHOST});
        new SystemCache().reloadWebsites();
        assertEquals("/website/blue/index.jsp", app.get("/portal.do").forward);
    }

    /** The info type tree: add writes a subject of the client under its parent, its name as typed. */
    @Test
    public void addingAnInfoType() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("op", "add");
        p.put("subject_id", "0");
        p.put("subject_name", "栏目960");
        p.put("client_id", CLIENT.toString());
        p.put("remark", "r");
        p.put("seq_num", "1");
        p.put("content_flag", "N");
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        app.post("/website_mgr/article_mgr/tree/do_infotype.jsp", p);
        Map row = QueryHelper.queryMap("select * from " + TableNames.subjectTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals("栏目960", row.get("subject_name"));
        assertEquals("0", row.get("parent_id").toString());
    }

    /**
     * Template tasks: save defines a task of the current site, its Chinese name and file name as
     * typed (the page converts them itself), listed by vtask_mgr.jsp; run writes its page under
     * that name with the task's subjects (found by getById, a single-row load) in GBK, delete
     * removes it.
     */
    @Test
    public void savingRunningAndDeletingATemplateTask() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.subjectTable + " (subject_id,parent_id,subject_name,client_id) values(?,0,?,?)",
                new Object[]{new Integer(960201), "新闻960", CLIENT});
        java.io.File dir = new java.io.File("/tmp/site960");
        new java.io.File(dir, "新闻960.htm").delete();
        new java.io.File(dir, "tpl").mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "tpl/t.vm").toPath(),
                "page:#foreach($s in $subjectInfos)$s.subjectObj.subjectName#end".getBytes());
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        Map<String, String> p = new HashMap<String, String>();
        p.put("vtask_name", "中文新闻任务");
        p.put("vtask_type", "1");
        p.put("vtask_paras", "tpl_file=/tpl/t.vm&out_file=/新闻960.htm&subject_id=960201&client_id=960");
        p.put("loopminute", "0");
        p.put("clientId", CLIENT.toString());
        app.post("/website_mgr/tpl_mgr/vtask_detail_save.jsp", p);
        Map task = QueryHelper.queryMap("select * from " + TableNames.vhostTaskTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals("中文新闻任务", task.get("name"));
        assertEquals(VHOST.toString(), task.get("vhost_id").toString());
        assertTrue(app.get("/website_mgr/tpl_mgr/vtask_mgr.jsp").body().contains(task.get("vtask_id") + "/中文新闻任务"));

        app.get("/website_mgr/tpl_mgr/vtask_run.jsp?vtask_id=" + task.get("vtask_id"));
        java.io.File page = new java.io.File(dir, "新闻960.htm");
        for (int i = 0; i < 50 && page.length() == 0; i++) Thread.sleep(100);
        assertEquals("page:新闻960", new String(java.nio.file.Files.readAllBytes(page.toPath()), "GBK").trim());

        app.get("/website_mgr/tpl_mgr/vtask_delete.jsp?vtask_id=" + task.get("vtask_id"));
        assertTrue(QueryHelper.queryList("select * from " + TableNames.vhostTaskTable + " where client_id=?", new Object[]{CLIENT}).isEmpty());
    }

    /** The task form fills in, and save and delete change, a task of the session's client only. */
    @Test
    public void taskFormShowsOnlyTheClientsTask() throws Exception {
        DbFactory.update("delete from " + TableNames.vhostTaskTable + " where vtask_id=960522");
        DbFactory.updateWithParams("insert into " + TableNames.vhostTaskTable + " (vtask_id,name,client_id,vhost_id) values(960521,'ours960',?,?),(960522,'theirs961',961,?)", new Object[]{CLIENT, VHOST, VHOST});
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        assertTrue(app.get("/website_mgr/tpl_mgr/vtask_detail.jsp?vtask_id=960521").body().contains("ours960"));
        assertFalse(app.get("/website_mgr/tpl_mgr/vtask_detail.jsp?vtask_id=960522").body().contains("theirs961"));
        app.post("/website_mgr/tpl_mgr/vtask_detail_save.jsp", WebApp.form("vtask_id", "960522", "vtask_name", "ours960",
                "vtask_type", "1", "vtask_paras", "", "loopminute", "0", "clientId", CLIENT.toString()));
        assertEquals("theirs961", QueryHelper.queryMap("select * from " + TableNames.vhostTaskTable + " where vtask_id=?", new Object[]{new Integer(960522)}).get("name"));
        app.get("/website_mgr/tpl_mgr/vtask_delete.jsp?vtask_id=960521,960522");
        assertEquals(2, QueryHelper.queryList("select * from " + TableNames.vhostTaskTable + " where vtask_id in (?,?)", new Object[]{new Integer(960521), new Integer(960522)}).size());
    }

    /** The pages a template task writes for a subject: ten articles a page, eleven make two. */
    @Test
    public void aSubjectsArticlesArePagedByTen() throws Exception {
        for (int i = 0; i < 11; i++)
            DbFactory.updateWithParams("insert into " + TableNames.articleTable + " (article_id,subject_id,client_id,title) values(?,?,?,?)",
                    new Object[]{new Integer(960410 + i), new Integer(960202), CLIENT, "a" + i});
        assertEquals(new Integer(2), ArticleManager.buildPagination(960, 960202, 10).get("maxPage"));
    }

    /** A task with has_next writes each page of its subject's articles under its own number: ten on /p960.htm, the eleventh on /p9601.htm. */
    @Test
    public void aTemplateTaskWritesEachPageOnce() throws Exception {
        for (int i = 0; i < 11; i++)
            DbFactory.updateWithParams("insert into " + TableNames.articleTable + " (article_id,subject_id,client_id,title) values(?,?,?,?)",
                    new Object[]{new Integer(960430 + i), new Integer(960205), CLIENT, "a" + i});
        DbFactory.updateWithParams("insert into " + TableNames.subjectTable + " (subject_id,parent_id,subject_name,client_id) values(?,0,?,?)",
                new Object[]{new Integer(960205), "s960", CLIENT});
        java.io.File dir = new java.io.File("/tmp/site960");
        new java.io.File(dir, "tpl").mkdirs();
        java.io.File first = new java.io.File(dir, "p960.htm"), second = new java.io.File(dir, "p9601.htm");
        first.delete();
        second.delete();
        java.nio.file.Files.write(new java.io.File(dir, "tpl/p.vm").toPath(),
                "#foreach($s in $subjectInfos)#foreach($a in $s.articleObjs)$a.title,#end#end".getBytes());
        DbFactory.updateWithParams("insert into " + TableNames.vhostTaskTable + " (vtask_id,name,client_id,vhost_id,paras) values(?,?,?,?,?)",
                new Object[]{new Integer(960501), "pages960", CLIENT, VHOST,
                        "tpl_file=/tpl/p.vm&out_file=/p960.htm&subject_id=960205&client_id=960&page_size=10&has_next=1&order_field=article_id&order_type=0"});
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        app.get("/website_mgr/tpl_mgr/vtask_run.jsp?vtask_id=960501");
        for (int i = 0; i < 50 && second.length() == 0; i++) Thread.sleep(100);
        assertEquals("a10,", new String(java.nio.file.Files.readAllBytes(second.toPath())).trim());
        assertEquals("a0,a1,a2,a3,a4,a5,a6,a7,a8,a9,", new String(java.nio.file.Files.readAllBytes(first.toPath())).trim());
    }

    /** The query bars of the portal, guest user and template task lists list only the rows of the name asked for. */
    @Test
    public void listsShowOnlyTheNameQueried() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.portalTable + " (portal_id,portal_name,client_id) values(960011,'north960',?),(960012,'south960',?)", new Object[]{CLIENT, CLIENT});
        DbFactory.updateWithParams("insert into " + TableNames.guestUserTable + " (guser_id,client_id,login_name,created) values(960711,?,'g1',now()),(960712,?,'g2',now())", new Object[]{CLIENT, CLIENT});
        DbFactory.updateWithParams("insert into " + TableNames.vhostTaskTable + " (vtask_id,name,client_id,vhost_id) values(960511,'t1',?,?),(960512,'t2',?,?)", new Object[]{CLIENT, VHOST, CLIENT, VHOST});
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        String portals = app.get("/website_mgr/portal_mgr/portal_mgr.jsp?portal_name=north960").body();
        assertTrue(portals.contains("960011") && !portals.contains("960012"));
        String gusers = app.get("/website_mgr/shop_mgr/guser_mgr.jsp?portal_name=g1").body();
        assertTrue(gusers.contains("row_val='960711'") && !gusers.contains("row_val='960712'"));
        String tasks = app.get("/website_mgr/tpl_mgr/vtask_mgr.jsp?portal_name=t1").body();
        assertTrue(tasks.contains("960511") && !tasks.contains("960512"));
    }

    /** Site images: the image of a position is found by SiteFileUtil and deleted from the page. */
    @Test
    public void deletingASiteImage() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.guestImageTable + " (image_id,client_id,image_url,show_id) values(?,?,?,?)",
                new Object[]{new Integer(960301), CLIENT, "1960logo.gif", new Integer(1)});
        assertEquals("1960logo.gif", SiteFileUtil.loadEnterpriseImageUrl(960, 1));
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        app.get("/website_mgr/virtual_images.jsp?deleteImage=true&imageid=960301&filename=1960logo.gif");
        assertNull(SiteFileUtil.loadEnterpriseImageUrl(960, 1));
    }

    /** A site image's URL by its position (VhostUtil.buildImageUrl): each position gives its own image. */
    @Test
    public void eachPositionGivesItsOwnImage() throws Exception {
        for (int i = 1; i <= 3; i++) {
            DbFactory.updateWithParams("insert into " + TableNames.guestImageTable + " (image_id,client_id,image_url,show_id) values(?,?,?,?)",
                    new Object[]{new Integer(960310 + i), CLIENT, "img" + i + ".gif", new Integer(i)});
        }
        for (int i = 1; i <= 3; i++) {
            assertTrue(VhostUtil.buildImageUrl("" + i, CLIENT.toString(), app.newRequest("/website/dynsite/index.jsp", new HashMap<String, String>()))
                    .endsWith("/portal_res/960/images/img" + i + ".gif"));
        }
    }

    /**
     * Site files (virtual_files.jsp): a file of the site's folder is listed with its download link, a
     * folder whose name holds markup is listed and opened with the name shown as text,
     * an upload lands in the folder, download sends the file with FileDownloader's headers, delete
     * (site config flag 17) removes it.
     */
    @Test
    public void siteFilesListedUploadedDownloadedAndDeleted() throws Exception {
        siteConfigFlag(17);
        java.io.File dir = new java.io.File("/tmp/site960");
        dir.mkdirs();
        new java.io.File(dir, "up960.txt").delete();
        java.nio.file.Files.write(new java.io.File(dir, "f960.txt").toPath(), "file960".getBytes());
        java.io.File folder = new java.io.File(dir, "<b>960");
        folder.mkdir();
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        String page = "/website_mgr/virtual_files.jsp";
        String listed = app.get(page + "?dir=/").body();
        assertTrue(listed, listed.contains("?op=download&amp;detail=/f960.txt") && listed.contains("?dir=/&lt;b&gt;960"));
        assertFalse(listed, listed.contains("<b>960"));
        String opened = app.get(page + "?dir=/%3Cb%3E960").body();
        assertTrue(opened, opened.contains("value=\"/&lt;b&gt;960\""));
        assertFalse(opened, opened.contains("<b>960"));
        folder.delete();

        app.multipart(page + "?dir=/&op=upload", new HashMap<String, String>(), "file", "up960.txt", "up960".getBytes());
        assertEquals("up960", new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, "up960.txt").toPath())));

        WebApp.Response r = app.get(page + "?op=download&detail=/f960.txt");
        assertEquals("attachment;filename=f960.txt;", r.headers.get("Content-Disposition"));
        assertEquals("file960", r.body().trim());

        app.get(page + "?op=delete_dir&detail=/f960.txt&dir=/");
        assertFalse(new java.io.File(dir, "f960.txt").exists());
    }

    /** An auto-extracted zip upload holding a file of a denied extension (asp, jsp) is not extracted, as such a file alone is refused. */
    @Test
    public void aZipWithADeniedFileIsNotExtracted() throws Exception {
        java.io.File dir = new java.io.File("/tmp/site960");
        dir.mkdirs();
        new java.io.File(dir, "x960.txt").delete();
        new java.io.File(dir, "x960.jsp").delete();
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip);
        out.putNextEntry(new java.util.zip.ZipEntry("x960.txt"));
        out.putNextEntry(new java.util.zip.ZipEntry("x960.jsp"));
        out.close();
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        app.get("/website_mgr/virtual_files.jsp?dir=/");
        app.multipart("/website_mgr/virtual_files.jsp?dir=/&op=upload&is=true", new HashMap<String, String>(), "file", "x960.zip", zip.toByteArray());
        assertFalse(new java.io.File(dir, "x960.jsp").exists() || new java.io.File(dir, "x960.txt").exists());
    }

    /**
     * Site resources (virtual_res.jsp, site config flag 18): a file under portal_res/960 of the web
     * app is listed, and its download sends it with FileDownloader's headers.
     */
    @Test
    public void siteResourceListedAndDownloaded() throws Exception {
        siteConfigFlag(18);
        java.io.File res = new java.io.File("src/main/webapp/portal_res");
        new java.io.File(res, "960").mkdirs();
        try {
            java.nio.file.Files.write(new java.io.File(res, "960/r960.txt").toPath(), "res960".getBytes());
            LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
            String page = "/website_mgr/virtual_res.jsp";
            assertTrue(app.get(page + "?dir=/").body().contains("?op=download&amp;detail=/r960.txt"));
            WebApp.Response r = app.get(page + "?op=download&detail=/r960.txt");
            assertEquals("attachment;filename=r960.txt;", r.headers.get("Content-Disposition"));
            assertEquals("res960", r.body().trim());
        } finally {
            SiteFileUtil.deleteRecursively(res);
        }
    }

    /** Site files under portal_res: virtual_res makes the client's folder; an image upload makes its images folder and lands there. */
    @Test
    public void siteImageUploadedIntoANewFolder() throws Exception {
        java.io.File res = new java.io.File("src/main/webapp/portal_res");
        SiteFileUtil.deleteRecursively(res);
        try {
            LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
            siteConfigFlag(18);
            app.get("/website_mgr/virtual_res.jsp?dir=/");
            assertTrue(new java.io.File(res, "960").isDirectory());
            SiteFileUtil.deleteRecursively(res);
            app.multipart("/website_mgr/virtual_images.jsp?op=uploadimage&showid=1", new HashMap<String, String>(), "uploadImage", "logo.gif", "gif960".getBytes());
            assertTrue(new java.io.File(res, "960/images/1960logo.gif").isFile());
            assertEquals("1960logo.gif", SiteFileUtil.loadEnterpriseImageUrl(960, 1));
            assertTrue(app.get("/website_mgr/virtual_res.jsp?dir=/").body().contains("?dir=/images"));
        } finally {
            SiteFileUtil.deleteRecursively(res);
        }
    }

    /** Articles: what edit.jsp posts, saved by do_article.jsp with its dates, listed by adminIndex.jsp. */
    @Test
    public void anArticleIsAddedAndListed() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.subjectTable + " (subject_id,parent_id,subject_name,client_id) values(?,0,?,?)",
                new Object[]{new Integer(960203), "news960", CLIENT});
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        Map<String, String> p = new HashMap<String, String>();
        String[] empty = {"subtitle", "title_img", "keyword", "author", "source"};
        for (int i = 0; i < empty.length; i++) p.put(empty[i], "");
        p.put("op", "add");
        p.put("subject_id", "960203");
        p.put("targetUrl", "adminIndex.jsp?subject_id=960203");
        p.put("title", "art960");
        p.put("read_level", "0");
        p.put("price", "0");
        p.put("pro_id", "0");
        p.put("content", "body960");
        p.put("content_flag", "0");
        assertEquals("adminIndex.jsp?subject_id=960203", app.post("/website_mgr/article_mgr/do_article.jsp", p).redirect);
        Map row = QueryHelper.queryMap("select * from " + TableNames.articleTable + " where client_id=?", new Object[]{CLIENT});
        assertNotNull(row.get("created"));
        assertTrue(app.get("/website_mgr/article_mgr/adminIndex.jsp?subject_id=960203").body().contains("art960"));
        try { // a second article of the same title fails instead of redirecting as if saved
            app.post("/website_mgr/article_mgr/do_article.jsp", p);
            fail();
        } catch (javax.servlet.ServletException refused) {
        }

        // edited with the read level left empty: the price is kept as typed, the creation date stays
        Object id = row.get("article_id");
        DbFactory.updateWithParams("update " + TableNames.articleTable + " set created='2020-01-02 03:04:05' where article_id=?", new Object[]{id});
        p.put("op", "update");
        p.put("article_id", id.toString());
        p.put("read_level", "");
        p.put("price", "12.5");
        app.post("/website_mgr/article_mgr/do_article.jsp", p);
        row = QueryHelper.queryMap("select * from " + TableNames.articleTable + " where article_id=?", new Object[]{id});
        assertEquals(12.5f, Float.parseFloat(row.get("price").toString()), 0.001);
        assertEquals("2020-01-02 03:04:05", row.get("created").toString());
    }

    /** Searches (forms posted outside the GBK filter, the pages convert the keyword): a Chinese keyword finds its article on the site and in the manager's list. */
    @Test
    public void aChineseKeywordFindsItsArticle() throws Exception {
        String sql = "insert into " + TableNames.articleTable + " (article_id,subject_id,client_id,title,created,updated) values(?,?,?,?,now(),now())";
        DbFactory.updateWithParams("insert into " + TableNames.subjectTable + " (subject_id,parent_id,subject_name,client_id) values(?,0,?,?)",
                new Object[]{new Integer(960204), "news960", CLIENT});
        DbFactory.updateWithParams(sql, new Object[]{new Integer(960421), new Integer(960204), CLIENT, "中文新闻960"});
        DbFactory.updateWithParams(sql, new Object[]{new Integer(960422), new Integer(960204), CLIENT, "other960"});
        DbFactory.updateWithParams("delete from " + TableNames.clientTable + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("insert into " + TableNames.clientTable + " (client_id,name,product_root) values(?,'c960','0')", new Object[]{CLIENT});
        String found = app.post("/website/blue/dosearch_all.jsp", WebApp.form("keyword", "中文")).body();
        assertTrue(found.contains("中文新闻960") && !found.contains("other960"));
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        found = app.post("/website_mgr/article_mgr/adminIndex.jsp?subject_id=960204", WebApp.form("keyword", "中文", "scope", "current")).body();
        assertTrue(found.contains("中文新闻960") && !found.contains("other960"));
        assertTrue(found.contains("keyword=%D6%D0%CE%C4&amp;scope=current")); // the next page keeps the keyword
    }

    /** Site management (client 0): a site added at site_edit.jsp is listed by site_list.jsp (t_27), its domain as text, and switched off there. */
    @Test
    public void aSiteIsAddedListedAndForbidden() throws Exception {
        LoginSession.login(app, 960502, 0, "admin960");
        Map<String, String> p = new HashMap<String, String>();
        String[] empty = {"real_host", "login_real_host", "site_paras", "site_key"};
        for (int i = 0; i < empty.length; i++) p.put(empty[i], "");
        p.put("exec", "add");
        p.put("client_id", CLIENT.toString());
        p.put("dept_id", "0");
        p.put("domain", "<b>site960</b>.test");
        p.put("domain_type", "0");
        p.put("website_type", "0");
        p.put("template_type", "E");
        p.put("path", "/tmp/site960");
        p.put("fee_expire_time", "2099-01-01");
        assertEquals("site_list.jsp", app.post("/system/site_mgr/site_edit.jsp", p).redirect);
        Object vid = QueryHelper.queryMap("select * from " + TableNames.domainTable + " where domain=?", new Object[]{"<b>site960</b>.test"}).get("vhost_id");
        String list = app.get("/system/site_mgr/site_list.jsp").body();
        assertTrue(list, list.contains(">&lt;b&gt;site960&lt;/b&gt;.test</td>") && list.contains("href=\"http://&lt;b&gt;site960&lt;/b&gt;.test\""));
        assertFalse(list, list.contains("<b>site960"));
        app.get("/system/site_mgr/site_list.jsp?op=forbid&vid=" + vid);
        assertEquals("N", QueryHelper.queryMap("select * from " + TableNames.webSiteTable + " where vhost_id=?", new Object[]{vid}).get("isactive"));
    }

    /**
     * A portal page's file (VhostUtil.writePortalPageFile) is a server page around the page's
     * code: a "<%" or "${" the page's text holds is written for the page to print, not to run.
     */
    @Test
    public void aPortalPageFilePrintsItsText() throws Exception {
        PortalpageObj page = new PortalpageObj();
        page.setClientId(CLIENT);
        page.setPortalId(new Integer(960));
        page.setSaveFile("p960.jsp");
        page.setFinishCode("<p>JSP: <%= a %> ${b}</p>");
        java.io.File dir = new java.io.File(app.getContext().getRealPath("/portal/portal_page"));
        try {
            VhostUtil.writePortalPageFile(page, null, app.getContext());
            String written = new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, "960/960/p960.jsp").toPath()));
            assertTrue(written, written.contains("<p>JSP: <\\%= a %> \\${b}</p>"));
        } finally {
            SiteFileUtil.deleteRecursively(dir);
        }
    }

    /**
     * Updating a shop site (refresh_cache.jsp, template F, flag 25) writes its static home page
     * from the dynamic one (home.jsp, a view; here the foot it includes, inc_bottom.jsp, that holds
     * the statistics script), fetched over HTTP from the port the harness's requests name; the
     * static page still loads the script, from the server's address.
     */
    @Test
    public void aStaticShopPageLoadsTheStatisticsScript() throws Exception {
        DbFactory.updateWithParams("update " + TableNames.webSiteTable + " set template_type='F' where vhost_id=?", new Object[]{VHOST});
        siteConfigFlag(25);
        new java.io.File("/tmp/site960").mkdirs();
        final WebApp guest = new WebApp();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(8080), 0);
        server.createContext(WebApp.CONTEXT, x -> {
            byte[] b;
            try {
                b = guest.get("/website/dynshop/inc_bottom.jsp?client_id=960").body().getBytes("GBK");
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        try {
            LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
            app.post("/website_mgr/refresh_cache.jsp", WebApp.form("optype", "doUpdate"));
        } finally {
            server.stop(0);
        }
        String page = new String(java.nio.file.Files.readAllBytes(new java.io.File("/tmp/site960/index.htm").toPath()), "GBK");
        assertTrue(page, page.contains("<script src=\"http://localhost:8080/weboa/sta/mystat.jsp?client_id=960"));
    }

    /** Sets the one site config flag at position (VhostUtil.hasSiteConfigFlag) on the site. */
    void siteConfigFlag(int position) throws Exception {
        DbFactory.updateWithParams("update " + TableNames.webSiteTable + " set site_config=? where vhost_id=?",
                new Object[]{new Integer(BitStatus.setFlag(0, true, position)), VHOST});
        new SystemCache().reloadWebsites();
    }

    /** Shop: a guest registers (and is logged in), then puts a product in the cart at its price. */
    @Test
    public void guestRegistersAndFillsTheCart() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("op", "createuser");
        p.put("client_id", CLIENT.toString());
        p.put("loginName", "guest960");
        p.put("userPass", "pw960");
        WebApp.Response r = app.post("/website/dynshop/guest_reg.jsp", p);
        assertEquals(WebApp.CONTEXT + "/website/dynshop/guest_order.jsp", r.redirect);
        GuestUserObj guest = VhostGuestManager.findGuestUser("guest960", "pw960", CLIENT);
        assertNotNull(guest);
        // the same login name again is refused (vhost_guser's unique key): no second row, no redirect
        assertNull(new WebApp().post("/website/dynshop/guest_reg.jsp", p).redirect);
        assertEquals(1, QueryHelper.queryList("select * from " + TableNames.guestUserTable + " where client_id=?", new Object[]{CLIENT}).size());

        DbFactory.updateWithParams("insert into " + TableNames.articleTable + " (article_id,subject_id,client_id,title,price,pro_id) values(?,?,?,?,?,?)",
                new Object[]{new Integer(960401), new Integer(0), CLIENT, "pen960", new Float(2.5f), new Integer(7)});
        app.get("/website/dynshop/shop_cart.jsp?optype=add&pro_id=960499");   // no such product: not put in the cart
        app.get("/website/dynshop/shop_cart.jsp?optype=add&pro_id=960401");
        app.get("/website/dynshop/shop_cart.jsp?optype=add&pro_id=960401");
        List cart = (List) app.session.get("shcadfasdf4bvds");
        assertEquals(1, cart.size());
        ShopcartObj line = (ShopcartObj) cart.get(0);
        assertEquals("pen960", line.getProName());
        assertEquals(2.5f, line.getPrice().floatValue(), 0.001);
        assertEquals(2f, line.getQuantity().floatValue(), 0.001);
    }

    /** Guest book: an entry written through its DAO is listed for the client. */
    @Test
    public void guestBookEntry() throws Exception {
        GBookObj b = new GBookObj();
        b.setBookId(new Integer(960601));
        b.setClientId(CLIENT);
        b.setTitle("hello960");
        b.setContent("c");
        VhostModels.guestBookManager().insertRecord(b);
        List books = (List) VhostModels.guestBookManager().listByForeignKey(CLIENT);
        assertEquals(1, books.size());
        assertEquals("hello960", ((GBookObj) books.get(0)).getTitle());
    }

    /**
     * The shop guest's own account: guest_modi.jsp, guest_modipass.jsp and guest_logout.jsp hand
     * their forms to VhostGuestManager. Details are stored as typed (GBK form), a wrong old
     * password or confirmation is refused, the new password stays when details are saved after it
     * (the session's guest is saved whole), and logout ends the guest's session.
     */
    @Test
    public void guestChangesDetailsAndPasswordAndLogsOut() throws Exception {
        app.post("/website/dynshop/guest_reg.jsp", WebApp.form("op", "createuser", "loginName", "guest960", "userPass", "pw960"));
        String pass = "/website/dynshop/guest_modipass.jsp";
        assertEquals("修改密码失败,可能是提供的旧密码不正确!", VhostGuestManager.changePasswordFromRequest(app.newRequest(pass,
                WebApp.form("op", "modify", "oldPassword", "bad", "newPassword", "new960", "newPwdConfirm", "new960"))));
        assertEquals("确认密码不一致!", VhostGuestManager.changePasswordFromRequest(app.newRequest(pass,
                WebApp.form("op", "modify", "oldPassword", "pw960", "newPassword", "new960", "newPwdConfirm", "other"))));
        assertEquals("修改密码成功!", VhostGuestManager.changePasswordFromRequest(app.newRequest(pass,
                WebApp.form("op", "modify", "oldPassword", "pw960", "newPassword", "new960", "newPwdConfirm", "new960"))));

        assertEquals(1, VhostGuestManager.updateCurrentGuestUser(app.newRequest("/website/dynshop/guest_modi.jsp",
                WebApp.form("op", "modify", "con_name", "公司960", "address", "南京路9号", "userName", "张三", "zip", "200960",
                        "con_tel", "021-960", "city", "021-961", "con_mail", "g@960.test"))));
        Map row = QueryHelper.queryMap("select * from " + TableNames.guestUserTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals("公司960", row.get("con_name"));
        assertEquals("张三", row.get("name"));
        assertEquals("g@960.test", row.get("con_mail"));
        assertNotNull(VhostGuestManager.findGuestUser("guest960", "new960", CLIENT));

        VhostGuestManager.logout(app.newRequest("/website/dynshop/guest_logout.jsp", WebApp.form()));
        assertFalse(VhostGuestManager.isLoggedIn(app.newRequest("/website/dynshop/guest_modi.jsp", WebApp.form())));
    }

    /**
     * Portals: open_frame.jsp frames portal_detail.jsp, whose form saves at portal_detail_save.jsp:
     * without portal_id a portal of the client is added, with it the same row is changed; the
     * form shows the stored name and bars as typed, and a re-save keeps the bars.
     */
    @Test
    public void aPortalIsAddedAndChanged() throws Exception {
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        Map<String, String> p = WebApp.form("portal_type", "W", "portal_name", "门户960", "lang", "zh_CN",
                "portal_style", "使用系统缺省", "portalTop", "欢迎光临", "portalFoot", "版权所有", "portalLeft", "左菜单", "portalRight", "右菜单",
                "hasLeft", "Y", "topLinkMethod", "T", "topAlign", "L", "portalImageUrl", "", "portal_id", "",
                "clientId", CLIENT.toString());
        String save = "/website_mgr/portal_mgr/portal_detail_save.jsp";
        assertTrue(app.post(save, p).body().contains("window.close()"));
        Map row = QueryHelper.queryMap("select * from " + TableNames.portalTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals("门户960", row.get("portal_name"));
        assertEquals("欢迎光临", row.get("portal_top"));
        String id = row.get("portal_id").toString();
        String form = app.get("/website_mgr/portal_mgr/portal_detail.jsp?portal_id=" + id).body();
        assertTrue(form.contains("value=\"门户960\"") && form.contains("value=\"欢迎光临\"") && form.contains("value=\"右菜单\""));

        p.put("portal_id", id);
        p.put("portal_name", "门户961");
        app.post(save, p);
        List rows = QueryHelper.queryList("select * from " + TableNames.portalTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals(1, rows.size());
        assertEquals("门户961", ((Map) rows.get(0)).get("portal_name"));
        assertEquals("版权所有", ((Map) rows.get(0)).get("portal_foot"));
        assertEquals("左菜单", ((Map) rows.get(0)).get("portal_left"));
    }

    /**
     * Guest users marked on guser_mgr.jsp (rows carry their id in row_val) are deleted by
     * guser_action.jsp with the ids the list's script sends (",N,M"); a guest of another client
     * named among them stays.
     */
    @Test
    public void guestUsersMarkedAndDeleted() throws Exception {
        String sql = "insert into " + TableNames.guestUserTable + " (guser_id,client_id,login_name,created) values(?,?,?,now())";
        DbFactory.updateWithParams(sql, new Object[]{new Integer(960701), CLIENT, "g1"});
        DbFactory.updateWithParams(sql, new Object[]{new Integer(960702), CLIENT, "g2"});
        DbFactory.updateWithParams(sql, new Object[]{new Integer(960703), new Integer(961), "g3"});
        try {
            LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
            String list = app.get("/website_mgr/shop_mgr/guser_mgr.jsp").body();
            assertTrue(list.contains("row_val='960701'") && list.contains("row_val='960702'"));
            String done = app.get("/website_mgr/shop_mgr/guser_action.jsp?op=delete&guser_id=,960701,960702,960703").body();
            assertTrue(done.contains("returnValue=\"1\""));
            assertTrue(QueryHelper.queryList("select * from " + TableNames.guestUserTable + " where client_id=?", new Object[]{CLIENT}).isEmpty());
            assertEquals(1, QueryHelper.queryList("select * from " + TableNames.guestUserTable + " where guser_id=?", new Object[]{new Integer(960703)}).size());
        } finally {
            DbFactory.update("delete from " + TableNames.guestUserTable + " where guser_id=960703");
        }
    }

    /**
     * Orders marked on order_mgr.jsp: order_action.jsp finds each of the client's orders
     * (VhostGuestManager.findVhostOrder; another client's is not found), moves it to the status
     * (setField) or deletes it with its lines (the order-line manager's deleteByForeignKey deletes by
     * order_id) and leaves the other orders' lines.
     */
    @Test
    public void ordersMovedToAStatusAndDeletedWithTheirLines() throws Exception {
        String order = "insert into " + TableNames.vhostOrderTable + " (order_id,client_id,status) values(?,?,0)";
        String line = "insert into " + TableNames.vhostOrderLineTable + " (oline_id,order_id,client_id) values(?,?,?)";
        DbFactory.updateWithParams(order, new Object[]{new Integer(960801), CLIENT});
        DbFactory.updateWithParams(order, new Object[]{new Integer(960802), CLIENT});
        DbFactory.updateWithParams(line, new Object[]{new Integer(960811), new Integer(960801), CLIENT});
        DbFactory.updateWithParams(line, new Object[]{new Integer(960812), new Integer(960802), CLIENT});
        assertNull(VhostGuestManager.findVhostOrder(960801, -1, 961));

        VhostOrderObj first = VhostGuestManager.findVhostOrder(960801, -1, CLIENT.intValue());
        VhostModels.vhostOrderManager().setField(first.getOrderId(), "status", new Integer(5));
        assertEquals(new Integer(5), VhostGuestManager.findVhostOrder(960801, -1, CLIENT.intValue()).getStatus());

        VhostModels.orderLineManager().deleteByForeignKey(first.getOrderId());
        VhostModels.vhostOrderManager().removeById(first.getOrderId());
        assertNull(VhostGuestManager.findVhostOrder(960801, -1, CLIENT.intValue()));
        assertTrue(VhostGuestManager.findVhostOrderLines(960801, -1, CLIENT.intValue()).isEmpty());
        assertEquals(1, VhostGuestManager.findVhostOrderLines(960802, -1, CLIENT.intValue()).size());
    }

    /** Menus marked on menu_mgr.jsp: menu_delete.jsp hands the ids as sent (",N,M") to the menu manager's deleteByIds. */
    @Test
    public void menusMarkedAndDeleted() throws Exception {
        String sql = "insert into " + TableNames.menuTable + " (menu_id,portal_id,parent_id,name,client_id) values(?,960,0,?,?)";
        for (int i = 1; i <= 3; i++) DbFactory.updateWithParams(sql, new Object[]{new Integer(960900 + i), "m" + i, CLIENT});
        LoginSession.login(app, 960501, CLIENT.intValue(), "web960");
        assertTrue(app.get("/website_mgr/portal_mgr/menu_mgr.jsp?portal_id=960").body().contains("row_val='960901'"));
        VhostModels.menuManager().deleteByIds(",960901,960903");
        List rows = QueryHelper.queryList("select * from " + TableNames.menuTable + " where client_id=?", new Object[]{CLIENT});
        assertEquals(1, rows.size());
        assertEquals("m2", ((Map) rows.get(0)).get("name"));
    }
}
