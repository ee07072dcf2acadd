/*
 * Works through a message queue table each time the timer fires, first for queue type 4 and then
 * for type 5. Each pass reads up to 20 pending rows (status 0), claims each one with a conditional
 * update to status 1 and passes it to the operator log and message sender. It then copies the row
 * into the queue history table and deletes it from the queue. Both passes share one static JDBC
 * connection, which getConnection reopens when it is null or closed. Type 4 rows whose subject
 * contains the alert_mobile setting are first offered to handleCommand, which answers or prints
 * #ECHO# and #REBOOT# commands and deletes them without archiving.
 */
package com.taltelin.common.timer;

import com.taltelin.common.db.BeanConverter;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailStore;
import com.taltelin.mrpt.msg.MsgDao;
import com.taltelin.mrpt.msg.MsgDaoFactory;
import com.taltelin.mrpt.msg.MsgQueueObj;
import com.taltelin.mrpt.msg.MsgType;
import com.taltelin.mrpt.msg.NativeDbUtil;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.log4j.Category;

/**
 * 定时处理消息队列：逐条锁定待处理的消息，处理后转存并从队列中删除
 */
public class MsgQueueTask extends TimerTask {
    private static Category log = Category.getInstance("SmsReadTask");
    private static GroupDao operLog = CommunityFactory.createCommunityService();
    private static MailStore mailStore = MailDaoFactory.createMailStore();
    private static MsgDao msgSender = MsgDaoFactory.createDao();
    /**
     * When true, progress and each row are printed to standard output.
     */
    public static boolean debug = false;

    /**
     * Static, so every instance and both queue passes use the same connection.
     */
    private static Connection dbConnection = null;

    public void run() {
        try {
            Connection conn = getConnection();
            // If opening the connection throws, both queues are skipped for this run and the
            // error is logged.
            treatQueue(conn, 4, 0);
            // The type 5 pass runs after the type 4 pass on the same connection. It does not run
            // if treatQueue returns early after handling a command.
            treatQueueSimple(conn, 5, 0);
        } catch (Exception e) {
            log.error("MsgQueueTask run error", e);
        }
    }

    public Connection getConnection() throws SQLException {
        // The connection is reopened lazily, so a connection closed elsewhere is replaced on the
        // next run.
        if (dbConnection == null || dbConnection.isClosed()) {
            dbConnection = DbFactory.getConnection();
        }

        return dbConnection;
    }

    /**
     * A clientId of 0 selects rows for every client, and any other value adds a client_id filter.
     * Errors from the query or conversion are logged and end the pass.
     */
    public static void treatQueue(Connection conn, int msgType, int clientId) {
        String typeName = "";
        Integer sentby = null;
        Integer clientIdValue = new Integer(0);
        if (debug) {
            typeName = MsgType.typeName(msgType);
            String srcs = TextUtils.timestampToSecond(TextUtils.now());
            System.out.println("treatMsg " + typeName + "......:" + srcs);
        }

        TableRelation table = new TableRelation(ModelCodes.queueHistoryTable, "queueId",
                "clientId", new MsgQueueObj());
        String sql = "select * from " + ModelCodes.modelCode34
                + " where queue_type=" + msgType + " and status=0 ";
        if (clientId != 0) {
            sql += " and client_id=" + clientId;
        }
        // Rows with the fewest failures come first, then the oldest queue_id. At most 20 are
        // handled per run and the rest wait for later runs.
        sql += " order by fail_num asc ,queue_id asc limit 0,20";
        try {

            List rows = NativeDbUtil.executeQuery(conn, sql, null);
            MsgQueueObj prototype = new MsgQueueObj();
            BeanConverter helper = new BeanConverter();
            for (int k = 0; k < rows.size(); k++) {
                Map map = (Map) rows.get(k);
                new MsgQueueObj();
                // A null result from the conversion is skipped by the check below.
                MsgQueueObj obj = (MsgQueueObj) helper.mapToBean(prototype, map);
                if (debug) {
                    System.out.println("treating " + typeName + " detail..."
                            + ":" + obj + "\n");
                }
                if (obj != null) {
                    String subject = obj.getSubject();
                    String content = obj.getContent();
                    if (msgType == 4) {
                        if (subject.indexOf(NativeDbUtil
                                .getSetting("alert_mobile")) != -1) {
                            // Returning here stops the whole pass, so the remaining rows of this
                            // batch wait for the next run.
                            if (handleCommand(conn, obj)) {
                                return;
                            }
                        }
                    }

                    // 防止并发
                    sql = "update " + ModelCodes.modelCode34
                            + " set status=1,locked=? where status=0 and queue_type="
                            + msgType + " and queue_id=?";
                    Object[] params = { TextUtils.now(), obj.getQueueId() };
                    // The status=0 condition lets only one claimant succeed. An update count of 0
                    // means another run already took the row, so it is skipped here.
                    int rc = NativeDbUtil.executeUpdate(conn, sql, params);
                    if (rc != 0) {
                        rc = 0;
                        sentby = null;
                        clientIdValue = new Integer(0);
                        try {
                            // 发送短信部分
                            String msg = subject + ":" + content;
                            // 按通用接口准备参数
                            sentby = new Integer(msgSender.countByName(subject,obj.getQueueId().intValue()));
                            if (sentby != null && sentby.intValue() != 0) {
                                operLog.addLog(sentby, msg, msg);
                                // 生成短信日志，供后续轮询
                                try {
                                    // If the user lookup fails, the history row is saved with
                                    // client id 0.
                                    clientIdValue = SystemLookup
                                            .getUser(sentby).getClientId();
                                } catch (Exception e) {
                                    clientIdValue = new Integer(0);
                                }
                                // A message record is added only when the sender passes
                                // hasPermissionWithClient with code 19. The operator log entry
                                // above is written either way.
                                if (SessionHelper.hasPermissionWithClient(
                                        sentby, 19)) {
                                    // A subject containing "+" and longer than three characters
                                    // loses its first three characters, so "+ab123" becomes "123".
                                    if (subject.indexOf("+") != -1 && subject.length() > 3) {
                                        subject = subject.substring(3);
                                    }
                                    msg = subject + ":" + content;
                                    // The message is capped at 70 characters, so a 100-character
                                    // text keeps its first 70.
                                    if (msg.length() > 70) {
                                        msg = msg.substring(0, 70);
                                    }
                                    msgSender.addRecordWithStatus(sentby,sentby.toString(),clientIdValue, msg, 3);
                                }
                            }
                            rc = 1;
                        } catch (Exception e) {
                            System.out.println("handle Msg error:" + e);
                            // The flag is set to 1 on failure as well, so a row whose sending
                            // failed is still moved to history.
                            rc = 1;
                        }
                        if (rc > 0) {
                            rc = 0;
                            try {
                                // The remark records which host processed the row.
                                obj.setRemark(NativeDbUtil.getLocalAddress());
                                if (sentby != null && sentby.intValue() != 0) {
                                    obj.setSentby(sentby);
                                    obj.setClientId(clientIdValue);
                                }
                                // If saving to history fails, rc stays 0 and the delete is
                                // skipped. The row then stays in the queue with status 1, which
                                // the status=0 query no longer selects.
                                rc = (int)NativeDbUtil.saveRecord(conn, obj,table);
                            } catch (Exception e) {
                                System.out.println("move data error:" + e);
                            }

                            if (rc > 0) {
                                sql = "delete from "
                                        + ModelCodes.modelCode34
                                        + " where queue_id="
                                        + obj.getQueueId();
                                // The delete runs only after a successful history insert, so the
                                // row exists in at least one of the two tables.
                                rc = NativeDbUtil.executeUpdate(conn, sql, null);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("treatQueue error", e);
        }
    }
    /**
     * Same claim, archive and delete flow as treatQueue, but the sender and client come from the
     * row itself. Only the subject is sent, and there is no command check and no permission check.
     */
    public static void treatQueueSimple(Connection conn, int msgType, int clientId) {
        String typeName = "";
        Integer sentby = null;
        Integer clientIdValue = new Integer(0);
        if (debug) {
            typeName = MsgType.typeName(msgType);
            String srcs = TextUtils.timestampToSecond(TextUtils.now());
            System.out.println("treatMsg " + typeName + "......:" + srcs);
        }

        TableRelation table = new TableRelation(ModelCodes.queueHistoryTable, "queueId",
                "clientId", new MsgQueueObj());
        String sql = "select * from " + ModelCodes.modelCode34
                + " where queue_type=" + msgType + " and status=0 ";
        if (clientId != 0) {
            sql += " and client_id=" + clientId;
        }
        sql += " order by fail_num asc ,queue_id asc limit 0,20";
        try {

            List rows = NativeDbUtil.executeQuery(conn, sql, null);
            MsgQueueObj prototype = new MsgQueueObj();
            BeanConverter helper = new BeanConverter();
            for (int k = 0; k < rows.size(); k++) {
                Map map = (Map) rows.get(k);
                new MsgQueueObj();
                MsgQueueObj obj = (MsgQueueObj) helper.mapToBean(prototype, map);
                if (debug) {
                    System.out.println("treating " + typeName + " detail..."+ ":" + obj + "\n");
                }
                if (obj != null) {

                    // 防止并发
                    sql = "update " + ModelCodes.modelCode34
                            + " set status=1,locked=? where status=0 and queue_type="
                            + msgType + " and queue_id=?";
                    Object[] params = { TextUtils.now(), obj.getQueueId() };
                    int rc = NativeDbUtil.executeUpdate(conn, sql, params);
                    if (rc != 0) {
                        rc = 0;
                        try {
                            String msg=obj.getSubject();
                            
                            // 按通用接口准备参数
                            sentby = obj.getSentby();
                            clientIdValue = obj.getClientId();
                            if (sentby != null && sentby.intValue() != 0) {
                                operLog.addLog(sentby, msg, msg);
                                // The operator log above gets the full subject. Only the sent
                                // record is capped at 70 characters.
                                if (msg.length() > 70) {
                                    msg = msg.substring(0, 70);
                                }
                                msgSender.addRecordWithStatus(sentby,sentby.toString(),obj.getClientId(), msg, 3);
                            }
                            rc = 1;
                        } catch (Exception e) {
                            System.out.println("handle Msg error:" + e);
                            rc = 1;
                        }
                        if (rc > 0) {
                            rc = 0;
                            try {
                                obj.setRemark(NativeDbUtil.getLocalAddress());
                                if (sentby != null && sentby.intValue() != 0) {
                                    obj.setSentby(sentby);
                                    obj.setClientId(clientIdValue);
                                }
                                rc = (int)NativeDbUtil.saveRecord(conn, obj,table);
                            } catch (Exception e) {
                                System.out.println("move data error:" + e);
                            }

                            if (rc > 0) {
                                sql = "delete from "
                                        + ModelCodes.modelCode34
                                        + " where queue_id="
                                        + obj.getQueueId();
                                rc = NativeDbUtil.executeUpdate(conn, sql, null);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("treatQueueSimple error", e);
        }
    }

    
    /**
     * The #ECHO# marker is checked before #REBOOT#, so content holding both is treated as an echo
     * only. A handled command is deleted from the queue without a history copy, and the method
     * returns true. Otherwise the row is left untouched and it returns false.
     */
    public static boolean handleCommand(Connection conn, MsgQueueObj msgObj) {
        boolean rc = false;
        String subject = msgObj.getSubject();
        String content = msgObj.getContent();
        int ps = 0;

        if (content.indexOf("#ECHO#:") != -1) {
            // The text passed on starts at the marker, so the echo handler can strip it at a fixed
            // length.
            replyEcho(content.substring(content.indexOf("#ECHO#:")));
            ps = 1;
        } else if (content.indexOf("#REBOOT#:") != -1) {
            doReboot(content);
            ps = 1;
        }

        if (ps != 0) {
            deleteMsg(conn, msgObj);
            rc = true;
        }

        return rc;
    }

    public static boolean replyEcho(String content) {
        boolean rc = true;

        // Dropping 7 characters removes "#ECHO#:", so "#ECHO#:ping" sends "You send me:ping" to
        // the alert_mobile number. Send errors are ignored and the result is always true.
        String params = content.substring(7);
        String msg = "You send me:" + params;
        String mobileNo = NativeDbUtil.getSetting("alert_mobile");
        try {
            msgSender.addTemplateRecordTimed(new Integer(0),new Integer(0),null, mobileNo, msg, 0, null);
        } catch (Exception e) {
        }

        return rc;
    }

    public static boolean doReboot(String content) {
        boolean rc = true;
        // Drops the first 9 characters of the text it receives and only prints the result. Nothing
        // else is done.
        String params = content.substring(9);
        String msg = "reboot:" + params;
        System.out.println(msg);
        return rc;
    }

    /**
     * Deletes by queue id and ignores any error, so callers cannot tell whether the row was
     * removed.
     */
    public static void deleteMsg(Connection conn, MsgQueueObj obj) {
        int rc = 0;

        try {
            String sql = "delete from " + ModelCodes.modelCode34
                    + " where queue_id=" + obj.getQueueId();
            rc = NativeDbUtil.executeUpdate(conn, sql, null);
        } catch (Exception e) {
        }
    }
}
