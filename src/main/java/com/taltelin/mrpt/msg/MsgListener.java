/*
 * Runs a polling loop that sends pending SMS and mail rows from a queue table, copies incoming SMS
 * into a second database and hands fax and mail queues to other jobs, each part switched on by a
 * setting. main opens the connections once and calls execute until a stop task appears, and
 * execute calls the enabled handlers in a fixed order, then either consumes an SMS task or sleeps.
 * The SMS and mail handlers share one pattern: read up to twenty pending rows, lock each with a
 * conditional update, send, save the row through saveRecord and delete it, then return locks older
 * than thirty minutes to pending. smsSentCount and the attachment cache live for the whole
 * process.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.BeanConverter;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.mail.MailSender;
import com.taltelin.common.mail.SmsSender;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;

import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class MsgListener {

	/**
	 * Maps a queue type to how many times addQueue was called since the last removeQueue.
	 */
	private static Map queueCounts = new HashMap();

	/**
	 * Caches downloaded attachment file maps by attachment id, so later mails naming the same id
	 * reuse the first download; no entry is ever removed in this class.
	 */
	private static Map attachSessions = new HashMap();

	/**
	 * Set once the threshold alert has gone out and never cleared here, so at most one alert is
	 * sent per process.
	 */
	private static boolean alertSent = false;

	/**
	 * Counts SMS parts sent since start, so a message over 70 characters adds 2; it is never reset
	 * here, so once it reaches the alert threshold doBiz stops sending until restart.
	 */
	private static int smsSentCount = 0;

	public static int defaultRepeatTime = 10;

	public static int repeatTime = 5;

	public static int routerRepeatTime = 10;

	static {
		// A setting below 1, such as 0 or a negative value, is raised to 1, so both intervals are
		// always positive; defaultRepeatTime stays at 10.
		repeatTime = NativeDbUtil.getIntSetting("repeat_time");
		if (repeatTime < 1) {
			repeatTime = 1;
		}
		routerRepeatTime = NativeDbUtil.getIntSetting("router_repeat_time");
		if (routerRepeatTime < 1) {
			routerRepeatTime = 1;
		}
	}

	public static int getRouterRepeatTime() {
		return routerRepeatTime;
	}

	public static void addQueue(Integer queueType) {
		if (queueCounts.containsKey(queueType)) {
			int size = ((Integer) queueCounts.get(queueType)).intValue() + 1;

			queueCounts.put(queueType, new Integer(size));
		} else {
			queueCounts.put(queueType, new Integer(1));
		}
	}

	/**
	 * Drops the whole count rather than decrementing it, so after one removeQueue hasNewMessage
	 * reports false however many adds came before.
	 */
	public static void removeQueue(Integer queueType) {
		if (queueCounts.containsKey(queueType)) {
			queueCounts.remove(queueType);
		}
	}

	public static boolean hasNewMessage(Integer queueType) {
		if (queueCounts.containsKey(queueType)) {
			return true;
		}
		return false;
	}

	public static String showAll() {
		return queueCounts.toString();
	}

	public static void main(String[] arg) {
		try {
			if (NativeDbUtil.isNetAgentEnabled()) {
				Timer timer = new Timer(true);
				if (NativeDbUtil.isRouterAgentEnabled()) {
				}
			}
		} catch (Exception ea) {
		}

		try {
			Connection nativeConn = NativeDbUtil.openNativeConnection();
			Connection mysqlConn = null;
			if (NativeDbUtil.isSmsAgentEnabled() || NativeDbUtil.isReadAgentEnabled()) {
				mysqlConn = NativeDbUtil.openOdbcConnection();
			}
			// Both connections are opened once and reused for every cycle. mysqlConn stays null
			// when both the SMS agent and the read agent are off.
			boolean bb = false;
			// Loops until hasStopTask reports true; the check runs after each execute, so at least
			// one cycle always runs, and errors inside execute are caught there and do not end the
			// loop.
			while (!bb) {
				execute(nativeConn, mysqlConn);
				if (NativeDbUtil.hasStopTask()) {
					System.out.println("stopping......");
					bb = true;
				}
			}
			NativeDbUtil.closeConnection(nativeConn);
			NativeDbUtil.closeConnection(mysqlConn);

			if (NativeDbUtil.isSmsAgentEnabled()) {
				new SmsUtil();
				SmsUtil.closeService();
			}
		} catch (Exception ea) {
			System.out.println("Main Error:" + ea.getMessage());
		}
	}

	/**
	 * One exception from any handler skips the later handlers and the sleep for that cycle,
	 * because a single catch wraps them all.
	 */
	public static void execute(Connection nativeConn, Connection mysqlConn) {
		try {
			if (NativeDbUtil.isSmsAgentEnabled()) {
				SmsUtil smsDevice = new SmsUtil();
				doBiz(nativeConn, mysqlConn, smsDevice);
			}
			if (NativeDbUtil.isReadAgentEnabled()) {
				SmsUtil smsDevice = new SmsUtil();
				doBizReadSms(nativeConn, mysqlConn, smsDevice);
			}
			if (NativeDbUtil.isFaxAgentEnabled()) {
				FaxQueueJob.processFaxQueue(nativeConn);
			}
			if (NativeDbUtil.isMailAgentEnabled()) {
				MailQueueJob.processMailQueue(nativeConn);
			}
			if (NativeDbUtil.isUserAgentEnabled()) {
				doBizMail(nativeConn);
			}

			// A pending SMS task is consumed instead of sleeping, so the next cycle starts at
			// once; with no task the thread waits getSleepSecond(), a value Thread.sleep reads as
			// milliseconds.
			if (NativeDbUtil.hasSmsTask()) {
				NativeDbUtil.consumeSmsTask();
			} else if (!NativeDbUtil.hasSmsTask()) {
				Thread.sleep(NativeDbUtil.getSleepSecond());
			}
		} catch (Exception ea) {
			System.out.println("execute error:" + ea.getMessage());
		}
	}

	public static void doBiz(Connection nativeConn, Connection mysqlConn, SmsUtil SMS) {
		String nowDateTime = TextUtils.timestampToSecond(TextUtils.now());
		
		// Once smsSentCount reaches the threshold the method returns before touching the queue, so
		// no SMS is sent; an alert is attempted only when the alert number is longer than 8
		// characters.
		if (smsSentCount >= NativeDbUtil.getAlertThreshold()){
			String alertMobile = NativeDbUtil.getSetting("alert_mobile");
			if (alertMobile != null && alertMobile.length() > 8) {
				// alertSent is set only when sendSms reports the alert sent, so a failed alert is
				// tried again on the next call.
				if (!alertSent) {
					String content = "短信代理:"+NativeDbUtil.getLocalAddress()+":已发送"+smsSentCount+":总数"+NativeDbUtil.getAlertNumber()+"##请更换卡!";
					try {
						if (SmsUtil.sendSms(alertMobile, content))
							alertSent = true;
					} catch (Exception ea) {	}
				}
			}
			return;
		}
		TableRelation table = new TableRelation(ModelCodes.modelCodeQueue, "queueId", "clientId",
				new MsgQueueObj());

		// Fetches at most 20 pending SMS rows (queue_type 0, status 0), fewest failures first and
		// then lowest queue id.
		String sql = "select * from " + ModelCodes.queueTable
				+ " where queue_type=0 and status=0 order by fail_num asc ,queue_id asc limit 0,20";

		try {
			List resultSet = NativeDbUtil.executeQuery(nativeConn, sql, (Object[]) null);
			MsgQueueObj mo = new MsgQueueObj();
			BeanConverter conv = new BeanConverter();
			for (int j = 0; j < resultSet.size(); j++) {
				Map rowMap = (Map) resultSet.get(j);
				MsgQueueObj resultObj = new MsgQueueObj();
				resultObj = (MsgQueueObj) conv.mapToBean(mo, rowMap);

				if (resultObj != null) {
					// 锁定队列记录，避免重复发送
					String lockSql = "update " + ModelCodes.queueTable
							+ " set status=1,locked=? where status=0 and queue_id=?";
					Object[] lockBind = new Object[] { TextUtils.now(), resultObj.getQueueId() };
					// The update matches only while status is still 0, so if another process
					// locked the row first it returns 0 rows and this row is skipped.
					int rows = NativeDbUtil.executeUpdate(nativeConn, lockSql, lockBind);
					if (rows != 0) {
						String content = resultObj.getSubject();

						String insertSql = "insert into SendMessage(Name,TelPhone,Message,SmsTime, Flag) values('msgagent',?,?,?,'e')";
						Object[] insertBind = new Object[] { resultObj.getSmsTo(), content, nowDateTime };
						// flag stays 0 unless every part is sent; a false from sendSms continues
						// to the next row, leaving this one at status 1 until the thirty-minute
						// reset returns it to pending.
						int flag = 0;
						try {
							// 发送
							if (!SmsUtil.sendSms(resultObj.getSmsTo(), content.length() > 70 ? content.substring(0, 70) : content))
								continue;
							smsSentCount++;
							// 超过70字的部分作为第二条发送
							if (content.length() > 70) {
								// For a 100-character text the first send carries characters 0 to
								// 69 and this one "2:" plus the remaining 30, 32 characters in
								// all, and smsSentCount rises by 2.
								String nextCon = "2:" + content.substring(70);
								if (!SmsUtil.sendSms(resultObj.getSmsTo(), nextCon))
									continue;
								smsSentCount++;
							}
							flag=1;
							// flag is set before this insert, so if writing the SendMessage copy
							// fails the queue row is still saved and deleted below.
							NativeDbUtil.executeUpdate(mysqlConn,insertSql, insertBind);
							// With getLogNumber of 10 this prints at 10, 20, 30 sent parts; counts
							// of 5 or fewer are never logged.
							if (smsSentCount>5 && smsSentCount % NativeDbUtil.getLogNumber() == 0){
								System.out.println(nowDateTime+":sent sms number:"+smsSentCount);
							}
						} catch (Exception ea) {
							System.out.println("error:" + ea);
						}
						if (flag > 0) {
							// 这种情况下发送成功
							int status = 0;
							try {
								resultObj.setRemark(NativeDbUtil.getLocalAddress());
								// remark is overwritten with the local address before saving, and
								// the queue row is deleted only when saveRecord returns a positive
								// value; otherwise it stays locked until the reset.
								status = (int) NativeDbUtil.saveRecord(nativeConn, resultObj, table);
							} catch (Exception ea) {
								System.out.println("error:" + ea);
							}
							if (status > 0) {
								NativeDbUtil.executeUpdate(nativeConn, "delete from "+ ModelCodes.queueTable +" where queue_id="+ resultObj.getQueueId(), null);
							}
						}
					}
				}
			}
			// 将被锁定的队列记录恢复为待发送
			NativeDbUtil.executeUpdate(nativeConn,
					"update " + ModelCodes.queueTable + " set status=0 where queue_type=0 and status=1 and locked <?",
					new Object[] { TextUtils.addMinutesFromNow(-30) });
		} catch (Exception ea) {
			System.out.println("error:" + ea);
		}
	}

	public static void doBizReadSms(Connection nativeConn, Connection mysqlConn, SmsUtil SMS) {
		final LinkedList datas = new LinkedList();
		try {
			SmsUtil.readSms(datas);
		} catch (Exception e) {
		}
		String nowDateTime = TextUtils.timestampToSecond(TextUtils.now());
		for (int i = 0; i < datas.size(); i++) {

			org.jsmsengine.CIncomingMessage receiveMSG = (org.jsmsengine.CIncomingMessage) datas
					.get(i);
			try {
				String insertsql = "insert into ReceiveMessage(Name,TelPhone,Message,SmsTime, Flag) values('msgagent',?,?,?,'e')";
				Object[] insertBind = new Object[] { receiveMSG.getOriginator(), receiveMSG.toString(), nowDateTime };
				NativeDbUtil.executeUpdate(mysqlConn, insertsql, insertBind);
				// The device copy is deleted only after the insert succeeds; if the insert throws,
				// the delete is skipped and the message is read again next cycle.
				SmsUtil.deleteSms(receiveMSG.getMemIndex());
			} catch (Exception ea) {
				System.out.println("error:" + ea);
			}
		}
	}

	/**
	 * Follows the same lock, send, save and delete sequence as doBiz but for queue_type 3 rows,
	 * with no send-count limit, sending through sendMail and storing the local address in phoneTo
	 * instead of remark.
	 */
	public static void doBizMail(Connection nativeConn) {

		TableRelation table = new TableRelation(ModelCodes.modelCodeQueue, "queueId", "clientId",
				new MsgQueueObj());

		String sql = "select * from " + ModelCodes.queueTable
				+ " where queue_type=3 and status=0 order by fail_num asc ,queue_id asc limit 0,20";

		try {
			List resultSet = NativeDbUtil.executeQuery(nativeConn, sql, (Object[]) null);
			MsgQueueObj mo = new MsgQueueObj();
			BeanConverter conv = new BeanConverter();
			for (int j = 0; j < resultSet.size(); j++) {
				Map rowMap = (Map) resultSet.get(j);
				MsgQueueObj resultObj = new MsgQueueObj();
				resultObj = (MsgQueueObj) conv.mapToBean(mo, rowMap);

				if (resultObj != null) {
					// 锁定队列记录，避免重复发送
					String lockSql = "update " + ModelCodes.queueTable
							+ " set status=1,locked=? where status=0 and queue_id=?";
					Object[] lockBind = new Object[] { TextUtils.now(), resultObj.getQueueId() };
					int rows=NativeDbUtil.executeUpdate(nativeConn, lockSql, lockBind);
					if (rows != 0) {
						String subject = resultObj.getSubject();
						String content = resultObj.getContent();
						String mailFrom = resultObj.getMailSender();
						String mailTo = resultObj.getMailTo();

						int flag = 0;
						try {
							// An exception from sendMail leaves flag at 0, so the row stays locked
							// until the thirty-minute reset at the end.
							if (sendMail(resultObj)) {
								flag = 1;
							} else {
								flag = 0;
							}
						} catch (Exception ea) {
						}
						if (flag > 0) {
							int status = 0;
							try {
								resultObj.setPhoneTo(NativeDbUtil.getLocalAddress());
								status = (int) NativeDbUtil.saveRecord(nativeConn, resultObj, table);
							} catch (Exception ea) {
								System.out.println("error:" + ea);
							}
							if (status > 0) {
								NativeDbUtil.executeUpdate(nativeConn, "delete from "
										+ ModelCodes.queueTable + " where queue_id="+ resultObj.getQueueId(), null);
							}
						}
					}
				}
			}
			NativeDbUtil.executeUpdate(nativeConn,
					"update " + ModelCodes.queueTable + " set status=0 where queue_type=3 and status=1 and locked <?",
					new Object[] { TextUtils.addMinutesFromNow(-30) });
		} catch (Exception ea) {
			System.out.println("error:" + ea);
		}
	}

	/**
	 * Returns true only when the chosen path completes: plain mail reports MailSender.send's
	 * result, while the attachment path succeeds unless an exception is thrown.
	 */
	public static boolean sendMail(MsgQueueObj rm) {
		boolean success = true;
		if (rm == null) {
			return false;
		}
		String subject = rm.getSubject();
		String content = rm.getContent();
		String mailFrom = rm.getMailSender();
		String mailTo = rm.getMailTo();
		boolean hasAttatch = false;
		int rev = 0;
		// The attachment path is taken only when attatchId parses as a positive integer; an id
		// such as "abc" or "0" falls through to plain mail, and rev stays 0 if parsing fails.
		if (rm != null && rm.getAttatchId() != null && rm.getAttatchId().length() > 0) {
			try {
				int attNo = Integer.parseInt(rm.getAttatchId());
				if (attNo > 0) {
					hasAttatch = true;
				}
				rev = rm.getReceivedby();
			} catch (Exception ea) {
			}
		}
		if (hasAttatch) {
			try {
				int aida = Integer.parseInt(rm.getAttatchId());
				SmsSender mailer = new SmsSender();
				Map attfiles = (Map) attachSessions.get(new Integer(aida));
				String attpath = ServerConfig.getAttachPath();
				String aid = "";
				String flag = "";
				if (attfiles == null) {
					// On a cache miss a name is built from year, month plus one, day, an
					// underscore and the current milliseconds, and the attachment is downloaded
					// under the attach path with that name.
					Calendar now = Calendar.getInstance();
					aid = String.valueOf(now.get(Calendar.YEAR))
							+ String.valueOf(now.get(Calendar.MONTH) + 1)
							+ String.valueOf(now.get(Calendar.DATE)) + "_"
							+ String.valueOf(now.getTimeInMillis());
					mailer.downloadAttachment(aida, attpath + aid, NativeDbUtil
							.getSetting("attatch_host"), NativeDbUtil.getIntSetting("attatch_port"),
							SmsSender.agentName);
					String ext = rm.getRemark();
					HashMap files = new HashMap();
					files.put(aid, new FileInfo(attpath, ext, flag));
					attachSessions.put(new Integer(aida), files);
					attfiles = files;
				}
				if (attfiles != null) {
					mailer.send(mailTo, content, subject, "localhost", mailFrom,
							"", false, attfiles, rev);
					mailer.commit();
				}
			} catch (Exception ea) {
				success = false;
			}
		} else {
			MailSender mailer = new MailSender(mailTo, content, subject, "localhost", mailFrom);
			try {
				if (mailer.send()) {
					success = true;
				} else {
					success = false;
				}
			} catch (Exception ex) {
				success = false;
			}
		}
		return success;
	}

}
