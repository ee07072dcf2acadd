package com.taltelin.system.stats;

import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.timer.MainTimerTask;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The timer's MainTimerTask counts today's page views per client; sta/tj_day.jsp shows the count. */
public class DayStatsTest {

    @Test
    public void todaysViewsAreCountedAndShownOnTheDayPage() throws Exception {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        DbFactory.updateWithParams("delete from " + TableNames.STA_VIEW + " where client_id=990630", new Object[0]);
        for (int i = 1; i <= 3; i++) {
            DbFactory.updateWithParams("insert into " + TableNames.STA_VIEW + " (id,client_id,vyear,vmonth,vday) values(?,990630,?,?,?)",
                    new Object[] { Integer.valueOf(990630 + i), Integer.valueOf(y), Integer.valueOf(m), Integer.valueOf(d) });
        }

        new MainTimerTask().run();

        WebApp app = new WebApp();
        LoginSession.login(app, 990630, 990630, "sta990");
        String body = app.get("/sta/tj_day.jsp").body();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(body, body.contains("alt=\"3次,(" + today + ")100.00%\""));
    }
}
