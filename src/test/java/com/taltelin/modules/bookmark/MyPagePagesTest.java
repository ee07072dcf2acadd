package com.taltelin.modules.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.menulayout.MenuLayoutService;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.modules.menulayout.MenuLayoutServices;
import com.taltelin.modules.mypage.UserTemplatesObj;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

/**
 * Personal page: bookmarks added and deleted through /mypage/bm_addform.jsp (the delete as
 * bmlist.jsp posts it) and listed by the side frame /mypage/main_side.jsp, and the user's menu
 * templates that the top frame /mypage/main_top.jsp lays out from the menu table (t_70) through
 * MenuMypageCache. Rows of client 972 / user 972501 are removed before each test.
 */
public class MyPagePagesTest {

    static final Integer CLIENT = new Integer(972);
    static final int USER = 972501;

    WebApp app;

    @Before
    public void clean() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.BOOKMARK + " where client_id=?", new Object[]{CLIENT});
        DbFactory.updateWithParams("delete from " + TableNames.tableName95 + " where user_id=?", new Object[]{new Integer(USER)});
        DbFactory.updateWithParams("delete from " + TableNames.tableName70 + " where client_id=?", new Object[]{CLIENT});
        app = new WebApp();
        LoginSession.login(app, USER, CLIENT.intValue(), "u972501");
    }

    int bookmarks() {
        return QueryHelper.queryInt("select count(*) n from " + TableNames.BOOKMARK + " where client_id=? and user_id=?",
                new Object[]{CLIENT, new Integer(USER)}, "n");
    }

    @Test
    public void bookmarkIsAddedAndDeleted() throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("stat", "1");
        p.put("b_id", "0");
        p.put("title", "news");
        p.put("url", "http://localhost/news");
        p.put("target_type", "1");
        app.post("/mypage/bm_addform.jsp", p);
        p.put("title", "docs");
        app.post("/mypage/bm_addform.jsp", p);
        assertEquals(2, bookmarks());
        List list = ServiceFactory.createWorkplaceService().getUserBookmarks(USER, CLIENT);
        assertEquals(2, list.size());
        String side = app.get("/mypage/main_side.jsp").body();
        assertTrue(side, side.contains("news") && side.contains("http://localhost/news"));
        // bmlist.jsp's delete: the checked ids as one comma list
        String ids = ((BookmarkObj) list.get(0)).getBkId() + "," + ((BookmarkObj) list.get(1)).getBkId();
        app.post("/mypage/bm_addform.jsp", WebApp.form("b_id", ids, "stat", "3", "ifclient", "0"));
        assertEquals(0, bookmarks());
    }

    @Test
    public void topFrameShowsTheUsersMenuTemplates() throws Exception {
        DbFactory.updateWithParams("insert into " + TableNames.tableName70 + " (menu_id,parent_id,client_id,isactive,name,url) values (?,?,?,?,?,?)",
                new Object[]{new Integer(972901), new Integer(1), CLIENT, "1", "Reports972", "/workplace/pri_side.jsp"});
        MenuLayoutService layout = MenuLayoutServices.create();
        layout.addUserTemplate(USER, 0, 0, 200, 100, 0, 972901);
        layout.addUserTemplate(USER, 0, 100, 200, 100, 0, 0);
        List templates = layout.getUserTemplates(USER);
        assertEquals(2, templates.size());
        assertEquals(200, layout.getBottomY(USER));
        assertEquals(1, layout.updateTemplateLayout(USER, 2, 200, 0, 300, 150));
        assertEquals(new Integer(300), ((UserTemplatesObj) layout.getUserTemplates(USER).get(1)).getWidth());
        String top = app.get("/mypage/main_top.jsp?menu=new").body();
        assertTrue(top, top.contains("Reports972") && top.contains("/workplace/pri_side.jsp"));
        assertTrue(layout.deleteUserTemplate(USER, 1));
        assertEquals(1, layout.getUserTemplates(USER).size());
    }

    @Test
    public void updatePageLinksTheUpdateAndSendsAPostponeBackToTheMenu() throws Exception {
        String page = app.get("/mypage/main_update.jsp").body();
        assertTrue(page, page.contains("javascript:doNoUpdate();"));
        WebApp.Response r = app.get("/mypage/main_update.jsp?op=doNoUpdate");
        assertTrue(r.redirect != null && !r.body().contains("doNoUpdate()"));
    }
}
