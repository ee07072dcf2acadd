package com.taltelin.common.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimerManagerTest {

    /** web.xml starts LoadTimerServlet; its init has TimerManager register the timer tasks. */
    @Test
    public void theStartRegistersTheTimerTasks() throws Exception {
        new WebApp().servlet("LoadTimerServlet");
        Map tasks = new TimerManager().getTaskMap();
        assertTrue(tasks.keySet().toString(), tasks.containsKey("quotaCheck_quotacheck"));
        assertTrue(tasks.containsKey("mailNotify_mail"));
        assertTrue(tasks.containsKey("LogCache_LogServiceMgr"));
        assertTrue(tasks.containsKey("StorageCheck_StorageCheckLoopTask"));
        assertTrue(tasks.containsKey("updateSystime_SystimeTask"));
    }

    /** A wrapped task runs on its timer and its run is written to the timer log. */
    @Test
    public void aWrappedTaskRunsOnItsScheduleAndIsLogged() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        String timerKey = "sysTest" + System.nanoTime();
        Timer timer = new Timer(true);
        TimerManager.scheduleWrappedTask("test task", timerKey, timer, "count", new TimerTask() {
            public void run() {
                ran.countDown();
            }
        }, 0, 1);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        Thread.sleep(500);
        timer.cancel();

        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement("select count(*) from " + TableNames.sysLogTimerTable
                    + " where timer_name=? and task_name=?");
            ps.setString(1, timerKey);
            ps.setString(2, timerKey + "_count");
            ResultSet rs = ps.executeQuery();
            rs.next();
            assertEquals(1, rs.getInt(1));
        } finally {
            DbFactory.closeConnection(con);
        }
    }
}
