package com.taltelin.mrpt.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.taltelin.common.ValueCache;
import com.taltelin.common.mail.MailConfig;
import com.taltelin.common.sequence.SequenceManager;
import com.taltelin.common.sequence.SequenceNumber;
import com.taltelin.common.util.TextUtils;
import com.taltelin.testsupport.LicensedState;
import com.taltelin.testsupport.LoginSession;
import com.taltelin.testsupport.Sql;
import com.taltelin.testsupport.WebApp;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The message agent's jobs: a queued mail goes to the local SMTP server (GreenMail on the port of
 * the `mail` settings), a queued SMS goes out through the SMS engine (the stand-in modem).
 */
public class MsgQueueJobsTest {
    private static final int MAIL_ID = 990501, SMS_ID = 990502, SENDER = 990504;
    private Connection conn;

    @Before
    public void setUp() throws Exception {
        conn = NativeDbUtil.openNativeConnection();
        clean();
    }

    @After
    public void tearDown() throws Exception {
        clean();
        conn.close();
        LicensedState.clear();
    }

    private void clean() throws Exception {
        for (String t : new String[] { "m_22", "m_41" }) {
            NativeDbUtil.executeUpdate(conn, "delete from " + t + " where queue_id in (?,?)",
                    new Object[] { MAIL_ID, SMS_ID });
        }
        NativeDbUtil.executeUpdate(conn, "delete from SendMessage where TelPhone in (?,?)", new Object[] { "13800990502", "bob990502" });
        NativeDbUtil.executeUpdate(conn, "delete from m_41 where sentby=?", new Object[] { 990503 });
        for (String t : new String[] { "m_22 where sentby", "m_41 where sentby", "m_3b where user_id", "t_08 where user_id" }) {
            NativeDbUtil.executeUpdate(conn, "delete from " + t + "=?", new Object[] { SENDER });
        }
    }

    private void queue(int id, int type, String mailTo, String smsTo, String subject, String content) throws Exception {
        NativeDbUtil.executeUpdate(conn, "insert into m_22(queue_id,client_id,queue_type,mail_sender,mail_to,sms_to,"
                + "subject,content,attatch_id,status,fail_num,sentby) values(?,0,?,?,?,?,?,?,'',0,0,0)",
                new Object[] { id, type, "office@localhost", mailTo, smsTo, subject, content });
    }

    private int count(String table, int id) throws Exception {
        return NativeDbUtil.executeQuery(conn, "select queue_id from " + table + " where queue_id=?", new Object[] { id }).size();
    }

    @Test
    public void queuedMailReachesTheLocalMailServerAndLeavesTheQueue() throws Exception {
        int port = Integer.parseInt(new MailConfig().getSetting("port"));
        GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
        try {
            queue(MAIL_ID, 3, "someone@localhost", null, "队列邮件主题 990501", "<b>hello</b> 你好");

            MailQueueJob.processMailQueue(conn);
            MimeMessage[] got = server.getReceivedMessages();
            assertEquals(1, got.length);
            assertEquals("队列邮件主题 990501", got[0].getSubject());
            assertTrue(String.valueOf(got[0].getContent()).contains("你好"));
            assertEquals(0, count("m_22", MAIL_ID));
            assertEquals(1, NativeDbUtil.executeQuery(conn, "select queue_id from m_41 where queue_id=? and subject=?",
                    new Object[] { MAIL_ID, "队列邮件主题 990501" }).size());
        } finally {
            server.stop();
        }
    }

    /** A mail left locked over 30 minutes, as after a crash while sending, is pending again after the next run. */
    @Test
    public void aMailLockedLongAgoIsPendingAgain() throws Exception {
        queue(MAIL_ID, 3, "someone@localhost", null, "stale 990501", "stale");
        NativeDbUtil.executeUpdate(conn, "update m_22 set status=1, locked=? where queue_id=?", new Object[] { TextUtils.addMinutesFromNow(-60), MAIL_ID });
        MailQueueJob.processMailQueue(conn);
        assertEquals(1, NativeDbUtil.executeQuery(conn, "select queue_id from m_22 where queue_id=? and status=0", new Object[] { MAIL_ID }).size());
    }

    @Test
    public void queuedSmsGoesOutThroughTheSmsEngineAndIsLogged() throws Exception {
        Connection smsDb = NativeDbUtil.openOdbcConnection();
        try {
            queue(SMS_ID, 0, null, "13800990502", "sms 990502", "sms 990502");
            MsgListener.doBiz(conn, smsDb, new SmsUtil());
            List sent = NativeDbUtil.executeQuery(smsDb, "select Message from SendMessage where TelPhone=?", new Object[] { "13800990502" });
            assertEquals(1, sent.size());
            assertEquals("sms 990502", ((Map) sent.get(0)).get("message"));
            assertEquals(0, count("m_22", SMS_ID));
            assertEquals(1, count("m_41", SMS_ID));
        } finally {
            smsDb.close();
        }
    }

    /** An SMS the modem refuses (no phone number) is not logged as sent: the agent leaves it queued, SmsProcessor returns 0. */
    @Test
    public void smsTheModemRefusesIsNotLoggedAsSent() throws Exception {
        Connection smsDb = NativeDbUtil.openOdbcConnection();
        try {
            queue(SMS_ID, 0, null, "bob990502", "sms 990502", "sms 990502");
            MsgListener.doBiz(conn, smsDb, new SmsUtil());
            MsgQueueObj msg = new MsgQueueObj();
            msg.setSmsTo("bob990502");
            msg.setSubject("sms 990502");
            assertEquals(0, new SmsProcessor().handle(conn, smsDb, null, msg));
            assertEquals(0, NativeDbUtil.executeQuery(smsDb, "select Message from SendMessage where TelPhone=?", new Object[] { "bob990502" }).size());
            assertEquals(1, count("m_22", SMS_ID));
            assertEquals(0, count("m_41", SMS_ID));
        } finally {
            smsDb.close();
        }
    }

    @Test
    public void gatewaySmsIsStoredAsSentAndAShortNumberIsRefused() throws Exception {
        MsgDao dao = MsgDaoFactory.createDao();
        assertEquals(0, dao.addTemplateRecordTimed(990503, 0, null, "1380099", "too short", 0, null));
        assertTrue(dao.addTemplateRecordTimed(990503, 0, null, "13800990503", "gateway 990503", 0, null) > 0);
        List rows = NativeDbUtil.executeQuery(conn, "select sms_to,status from m_41 where sentby=? and subject=?",
                new Object[] { 990503, "gateway 990503" });
        assertEquals(1, rows.size());
        assertEquals("13800990503", ((Map) rows.get(0)).get("sms_to"));
    }

    /**
     * The queue form (ch_sendmemo_win.jsp posts to ch_sendmemo_submitattatch.jsp, which hands on to
     * ch_sendmemo_result.jsp): an SMS to a mobile goes out through the gateway and is stored as sent,
     * a mail is queued and the agent sends it once. Both ids come from the queue's counter, so where
     * the queue's and the archive's counters stand equal (a new install) the agent's archive insert
     * does not collide with the SMS and the mail is not sent again on the next cycle.
     */
    @Test
    public void queueFormSmsAndMailAreSentOnce() throws Exception {
        Sql.exec("insert into t_08(user_id,client_id,dept_id,isactive,name,login_name,status,mail) values(" + SENDER
                + ",990,1,'Y','sender504','sender504',0,'s504@localhost')",
                "insert into m_3b(user_id,client_id,msg_num,mail_num,status) values(" + SENDER + ",990,10,10,0)");
        SequenceNumber archive = SequenceManager.getInstance().getSequence("m_41");
        archive.saveValue(ValueCache.peekCounter("m_22"));
        archive.release();
        LicensedState.enter();
        WebApp app = new WebApp();
        LoginSession.login(app, SENDER, 990, "sender504");
        GreenMail server = new GreenMail(new ServerSetup(Integer.parseInt(new MailConfig().getSetting("port")), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
        try {
            HashMap<String, String> sms = new HashMap<String, String>(), mail = new HashMap<String, String>();
            sms.put("userId", "13800990504");
            sms.put("message", "sms 990504");
            sms.put("issms", "Y");
            mail.put("userId", "r504@localhost");
            mail.put("message", "mail 990504");
            mail.put("ismail", "1");
            mail.put("subject", "mail 990504");
            app.multipart("/message/ch_sendmemo_result.jsp", sms, "FileName", "", new byte[0]);
            app.multipart("/message/ch_sendmemo_result.jsp", mail, "FileName", "", new byte[0]);
            MailQueueJob.processMailQueue(conn);
            MailQueueJob.processMailQueue(conn);
            assertEquals(1, server.getReceivedMessages().length);
            assertEquals("mail 990504", server.getReceivedMessages()[0].getSubject());
            assertEquals(0, NativeDbUtil.executeQuery(conn, "select queue_id from m_22 where sentby=?", new Object[] { SENDER }).size());
            assertEquals(2, NativeDbUtil.executeQuery(conn, "select queue_id from m_41 where sentby=?", new Object[] { SENDER }).size());
        } finally {
            server.stop();
        }
    }
}
