package com.taltelin.common.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.system.cache.UserEnvCache;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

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
        assertTrue(tasks.containsKey("ViewStats_MainTimerTask"));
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
        // the log is written after the run (the first write also loads ServerConfig): wait for it
        int logged = 0;
        for (int i = 0; i < 40 && logged == 0; i++) {
            Thread.sleep(250);
            logged = timerLogRows(timerKey);
        }
        timer.cancel();
        assertEquals(1, logged);
    }

    private static int timerLogRows(String timerKey) throws Exception {
        Connection con = DbFactory.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement("select count(*) from " + TableNames.sysLogTimerTable
                    + " where timer_name=? and task_name=?");
            ps.setString(1, timerKey);
            ps.setString(2, timerKey + "_count");
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            DbFactory.closeConnection(con);
        }
    }

    /**
     * The mail timer (mailNotify_mail: MailFetchTask) loads the new mail of a POP3 account the user
     * set up on setup_pop3_result.jsp into the user's inbox, as loadpop3.jsp does on request.
     */
    @Test
    public void theMailTimerFetchesThePop3AccountsMail() throws Exception {
        final int user = 990641;
        final String me = "u990641@localhost", remote = "far990641@localhost";
        LicensedState.enter();
        GreenMail mail = null;
        for (int i = 0; mail == null; i++) {
            try {
                mail = new GreenMail(new ServerSetup[] { new ServerSetup(110, "127.0.0.1", "pop3"), new ServerSetup(143, "127.0.0.1", "imap") });
                mail.start();
            } catch (RuntimeException busy) {   // another test's server on the ports
                mail = null;
                if (i == 30) throw busy;
                Thread.sleep(2000);
            }
        }
        try {
            cleanMail(user);
            MailEnvObj env = new MailEnvObj();
            env.setUserId(user);
            env.setClientId(990);
            env.setMailId(me);
            env.setMailPass(UserEnvCache.encryptMailPass("pw"));
            env.setMailHost("localhost");
            env.setStatus(0);
            MailDescriptors.envCriteria().insertReturningId(env);
            mail.setUser(me, me, "pw");
            mail.setUser(remote, remote, "far");
            MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
            m.setFrom(new InternetAddress("friend@localhost"));
            m.setRecipient(Message.RecipientType.TO, new InternetAddress(remote));
            m.setSubject("from afar");
            m.setText("hello");
            mail.getManagers().getUserManager().getUserByEmail(remote).deliver(m);

            WebApp app = new WebApp();
            LoginSession.login(app, user, 990, "mail990641");
            Map<String, String> form = new HashMap<String, String>();
            for (String[] kv : new String[][] { { "action", "add" }, { "ex_server", "127.0.0.1" }, { "ex_port", "110" },
                    { "ex_id", remote }, { "ex_passwd", "far" }, { "ex_msgdel", "0" }, { "ex_folder", "INBOX" } })
                form.put(kv[0], kv[1]);
            app.post("/mail/setup_pop3_result.jsp", form);
            app.servlet("LoadTimerServlet");
            TimerManager.runImmediately("mailNotify", "mailNotify_mail");
            TimerManager.runImmediately("mailNotify", "mailNotify_mail");   // the index keeps it from loading the mail again

            MailSession s = new MailSession(me, "pw", "localhost", ServerConfig.tmpDir());
            assertEquals(1, s.getFolder("INBOX").getMessageCount());
            assertEquals("from afar", s.getFolder("INBOX").getMessage(1).getSubject());
            s.closeConnection();
        } finally {
            mail.stop();
            cleanMail(user);
            LicensedState.clear();
        }
    }

    static void cleanMail(int user) throws Exception {
        for (String t : new String[] { TableNames.mailEnvTable, TableNames.POP3_TABLE, TableNames.POP3_INDEX_TABLE })
            DbFactory.updateWithParams("delete from " + t + " where user_id=?", new Object[] { user });
    }
}
