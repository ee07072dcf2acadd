/*
 * Sends a queued message's subject as one or two SMS texts through SmsUtil, then records the send
 * in the SendMessage table on the task connection. A static counter shared by all instances tracks
 * the texts sent, for periodic console output.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.util.TextUtils;

import java.sql.Connection;

public class SmsProcessor implements MsgHandler {
	public static boolean flagEnabled = false;
	public static int sentCount = 0;
	/**
	 * 处理消息，成功返回1，抛出例外为系统异常
	 */
	@Override
	public int handle(Connection con, Connection taskcon, SmsUtil smsService2, MsgQueueObj msgQueue) throws Exception {
		String nowTime = TextUtils.timestampToSecond(TextUtils.now());
		String content = msgQueue.getSubject();
		String sql = "insert into SendMessage(Name,TelPhone,Message,SmsTime, Flag) values('smsuser',?,?,?,'e')";
		// A failed first send returns 0 with nothing recorded; a failed second part returns 0
		// after the first text was already sent and counted.
		if (!SmsUtil.sendSms(msgQueue.getSmsTo(), content.length() > 70 ? content.substring(0, 70) : content))
			return 0;
		sentCount = sentCount + 1;
		
		// 超过70字的部分另发一条
		if (content.length() > 70) {
			// A 100-character subject is sent as its first 70 characters, then as "2:" plus characters 71 to 100.
			// Text past 140 characters stays in the second message.
			String newContent = "2:" + content.substring(70);
			if (!SmsUtil.sendSms(msgQueue.getSmsTo(), newContent))
				return 0;
			sentCount = sentCount + 1;
		}
		
		int ret = 1;

		NativeDbUtil.executeUpdate(taskcon,sql,new Object[] { String.valueOf(msgQueue.getSmsTo()), content, String.valueOf(nowTime) });
		
		// With logNumber 100, this prints at counts 100, 200 and so on.
		if(sentCount > 5 && sentCount % NativeDbUtil.getLogNumber() == 0)
			System.out.println(nowTime + ":sent sms number:"+sentCount);
		return ret;
	}

	/**
	 * 在备注中记录本机地址，返回处理过的msgQueue
	 */
	@Override
	public MsgQueueObj assignPhone(MsgQueueObj msgQueue) throws Exception {		
		MsgQueueObj record = msgQueue;

		// Changes and returns the same object that was passed in.
		record.setRemark(NativeDbUtil.getLocalAddress());

		return msgQueue;
	}
}
