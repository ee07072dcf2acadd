package com.taltelin.mrpt.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.taltelin.common.mail.MailConfig;

import java.sql.Connection;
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
    private static final int MAIL_ID = 990501, SMS_ID = 990502;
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
    }

    private void clean() throws Exception {
        for (String t : new String[] { "m_22", "m_41" }) {
            NativeDbUtil.executeUpdate(conn, "delete from " + t + " where queue_id in (?,?)",
                    new Object[] { MAIL_ID, SMS_ID });
        }
        NativeDbUtil.executeUpdate(conn, "delete from SendMessage where TelPhone=?", new Object[] { "13800990502" });
        NativeDbUtil.executeUpdate(conn, "delete from m_41 where sentby=?", new Object[] { 990503 });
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
            queue(MAIL_ID, 3, "someone@localhost", null, "queued mail 990501", "<b>hello</b> 你好");

            MailQueueJob.processMailQueue(conn);
            MimeMessage[] got = server.getReceivedMessages();
            assertEquals(1, got.length);
            assertEquals("queued mail 990501", got[0].getSubject());
            assertTrue(String.valueOf(got[0].getContent()).contains("你好"));
            assertEquals(0, count("m_22", MAIL_ID));
            assertEquals(1, count("m_41", MAIL_ID));
        } finally {
            server.stop();
        }
    }

    @Test
    public void queuedSmsGoesOutThroughTheSmsEngineAndIsLogged() throws Exception {
        Connection smsDb = NativeDbUtil.openOdbcConnection();
        try {
            queue(SMS_ID, 0, null, "13800990502", "sms 990502", "sms 990502");
            MsgListener.doBiz(conn, smsDb, new SmsService2());
            List sent = NativeDbUtil.executeQuery(smsDb, "select Message from SendMessage where TelPhone=?", new Object[] { "13800990502" });
            assertEquals(1, sent.size());
            assertEquals("sms 990502", ((Map) sent.get(0)).get("message"));
            assertEquals(0, count("m_22", SMS_ID));
            assertEquals(1, count("m_41", SMS_ID));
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
}
