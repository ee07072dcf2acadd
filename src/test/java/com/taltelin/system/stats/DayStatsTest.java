package com.taltelin.system.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.timer.MainTimerTask;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The visit counter of the site pages (website_sta/mystat.jsp, a view: it calls
 * ViewStatistics.recordViewDirect) records each visit; the statistics timer (MainTimerTask)
 * counts them for sta/tj_day.jsp and ranks them for sta/tj_detail.jsp.
 */
public class DayStatsTest {

    static final int CLIENT = 990630;

    @Before
    public void setUp() throws Exception {
        LicensedState.enter();
        clean();
        DbFactory.updateWithParams("insert into " + TableNames.webSiteTable
                + " (vhost_id,domain,client_id,isactive) values(990630,'site990630.example',990630,'Y')", new Object[0]);
    }

    @After
    public void tearDown() throws Exception {
        clean();
        LicensedState.clear();
    }

    static void clean() throws Exception {
        for (String t : new String[] { TableNames.STA_VIEW, TableNames.STA_VIEW_DAY, TableNames.STA_SUMMARY,
                TableNames.STA_SUMMARY_DETAIL, TableNames.webSiteTable })
            DbFactory.updateWithParams("delete from " + t + " where client_id=?", new Object[] { CLIENT });
    }

    /** what mystat.jsp hands on: a guest's request for it from a page of the client's site */
    static Object visit(final Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
            switch (m.getName()) {
            case "getParameter": return "client_id".equals(a[0]) ? String.valueOf(CLIENT) : "user_id".equals(a[0]) ? "0" : null;
            case "getHeader": return "referer".equalsIgnoreCase((String) a[0]) ? "http://site990630.example/index.htm" : "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)";
            case "getRemoteAddr": return "127.0.0.1";
            case "getServerName": return "localhost";
            case "getServerPort": return 8080;
            case "getContextPath": return WebApp.CONTEXT;
            default: return null;
            }
        });
    }

    @Test
    public void countedVisitsShowOnTheDayAndDetailPages() throws Exception {
        for (int i = 0; i < 3; i++)
            ViewStatistics.recordViewDirect((HttpServletRequest) visit(HttpServletRequest.class), (HttpServletResponse) visit(HttpServletResponse.class));

        new MainTimerTask().run();

        WebApp app = new WebApp();
        LoginSession.login(app, CLIENT, CLIENT, "sta990");
        String day = app.get("/sta/tj_day.jsp").body();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(day, day.contains("alt=\"3次,(" + today + ")100.00%\""));
        String detail = app.get("/sta/tj_detail.jsp?detail_type=P").body();
        assertTrue(detail, detail.contains("title=\"http://site990630.example/index.htm\n访问3次，100%\""));
    }

    /** The counter of a site's very first visit (style=text shows the total) counts it once. */
    @Test
    public void theFirstVisitIsCountedOnce() throws Exception {
        final Object guest = visit(HttpServletRequest.class);
        HttpServletRequest counter = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (p, m, a) -> "getParameter".equals(m.getName()) && "style".equals(a[0]) ? "text" : m.invoke(guest, a));
        assertEquals("1", ViewStatistics.recordViewDirect(counter, (HttpServletResponse) visit(HttpServletResponse.class)));
    }
}
