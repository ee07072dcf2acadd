/*
 * Stores and charges outgoing messages, and manages the quota and prepaid-card tables behind them,
 * using SqlExecutor stores from MsgRecordFactory and the static QueryHelper and DbFactory helpers.
 * The queue-record wrappers all end in addRecordTimed. It reads the msg_num balance with
 * countIdPairs and builds the text. It then hands the text to addTemplateRecordTimed for a phone
 * number, or to addClientRecordTimed for a user id that is resolved to a phone. It deducts the
 * cost with updateIdStatus only when a row id came back. Fax, mail and file-download charges
 * follow the same check, insert, deduct pattern against the quota columns that updateByIdPair and
 * updateIdStatusPair pick. The class keeps no state of its own besides the logger; ids come from
 * store counters or from ValueCache keyed by a table name.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserInfoObj;
import com.taltelin.system.model.UserObj;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import montnets.MWGateway;
import montnets.MWUtil;

import org.apache.log4j.Category;

public class MsgDaoMysql implements MsgDao{
	/**
	 * One logger shared by every instance; the catch blocks that swallow an error and return a
	 * default (0, null or an empty list) write to it, so a failed insert or lookup often shows up
	 * only here.
	 */
	private static Category log = Category.getInstance("MsgDAOMysql");

	@Override
	public int addQueueRecord(Integer clientId, String authId, Integer userId , String mobile)throws SQLException{
		// Status 1 reaches addRecordTimed with both display flags at 2. The result is
		// addRecordTimed's: 1 whenever it gets past the text step, whether or not a message was
		// actually queued.
		int temp = addRecordWithStatus(clientId,authId,userId,mobile, 1);

		return temp;
	}

	@Override
	public int updateQueueRecord(Integer clientId, String authId, Integer userId , String mobile)throws SQLException{
		// Status 2 takes the second fixed-prefix branch in addRecordTimed; no user lookup or
		// permission check runs for it.
		return addRecordWithStatus(clientId,authId,userId,mobile, 2);
	}

	@Override
	public int removeQueueRecord(Integer clientId, String authId, Integer userId , String mobile)throws SQLException{
		// Status 0 falls into addRecordTimed's last branch, so the sender's name and reply number
		// are decided by the permission checks, because both display flags arrive as 2.
		return addRecordWithStatus(clientId,authId,userId,mobile, 0);
	}

	@Override
	public int addRecordWithStatus(Integer clientId, String authId, Integer userId , String mobile,int status)throws SQLException{
		// Passes showClient=2 and showUserName=2, the values that keep the permission-based
		// defaults in addRecordTimed, and unlimitedSms=0, which ends up as the queue row's
		// failNum.
		int temp = addRecordFull(clientId,authId,userId ,mobile,status,2, 2,0);

		return temp;
	}

	@Override
	public int updateRecordStatus(Integer clientId, String authId, Integer userId , String mobile,int showClient,int showUserName, int unlimitedSms)throws SQLException{
		// Only a status outside 1, 2 and 3 reads showClient and showUserName, so with status 1 the
		// caller's display flags have no effect on the text.
		int temp = addRecordFull(clientId,authId,userId ,mobile,1,showClient,showUserName,unlimitedSms);

		return temp;
	}

	@Override
	public int addRecordDetail(Integer clientId, String authId, Integer userId , String mobile,int showClient,int showUserName, int unlimitedSms)throws SQLException{
		// Status 2 likewise ignores the two display flags; only unlimitedSms is carried through to
		// the queue row.
		int temp = addRecordFull(clientId,authId,userId ,mobile,2,showClient,showUserName,unlimitedSms);

		return temp;
	}

	@Override
	public int deleteRecordDetail(Integer clientId, String authId, Integer userId , String mobile,int showClient,int showUserName, int unlimitedSms)throws SQLException{
		// Status 0 is the one case of these three that applies the caller's showClient and
		// showUserName overrides.
		int temp = addRecordFull(clientId,authId,userId ,mobile,0,showClient,showUserName,unlimitedSms);

		return temp;
	}

	@Override
	public int addRecordFull(Integer clientId, String authId, Integer userId , String mobile,int status,int showClient,int showUserName, int unlimitedSms)throws SQLException{
		// A null received time means the queue row's received field is left unset.
		int temp = addRecordTimed(clientId,authId,userId ,mobile,status,showClient,showUserName,unlimitedSms,null);

		return temp;
	}

	@Override
	public int addRecordTimed(Integer clientId, String mobile, Integer userId , String authId,int status,int showClient,int showUserName, int unlimitedSms,Timestamp received)throws SQLException{
		// The community service is used only to post failure notices to clientId (bad number or
		// insufficient balance).
		GroupDao sn = CommunityFactory.createCommunityService();

		// The msg_num balance of the quota row (user_id=clientId, client_id=userId) is read before
		// the text is built. A SQLException here propagates, because this call sits outside the
		// try.
		int total = this.countIdPairs(clientId,userId);
		// From this point authId holds the message text and mobile the destination (a phone number
		// or a user id).
		try {
			// Applied before any prefix, so the labels, sender name and reply number below are
			// added on top of the value this call returns.
			authId = TextUtils.truncateBytesWithMark(authId, 200, false);

			// status 1 and 2 get a fixed prefix, 3 is sent as is, any other value may add the sender's name and reply number
			if(status == 1){
				authId = "网站发送:"+authId;
			}else if(status == 2){
				authId = "短信转发:"+authId;
			}else if(status == 3){

			}else{
				// Only the last branch needs the sender. A missing user or a user without a name
				// returns 0 at once, with nothing queued, charged or noticed.
				UserObj user = SystemLookup.getUser(clientId);
				if(user==null || user.getName()==null){
					return 0;
				}

				String userName = user.getName();

				// flag decides whether "name:" is prepended. It starts at 1 when clientId lacks
				// permission 17, and at 0 otherwise.
				int flag = 0;
				int userMobile = 0;
				if(!SessionHelper.hasPermissionWithClient(clientId, 17)){
					flag=1;
				}

				// showClient 2 keeps the permission result, 1 forces the name off, 0 forces it on.
				// Example: showClient 0, user name "A", text "hi" gives "A:hi" regardless of
				// permissions.
				if(showClient==2){
				}else if(showClient==1){
					flag=0;
				}else if(showClient==0){
					flag=1;
				}
				if(flag!=0){
					authId = userName+":"+authId;
				}

				// userMobile works the same way with permission 15 and showUserName: 2 keeps the
				// permission result, 1 forces the reply number on, 0 forces it off.
				if(SessionHelper.hasPermissionWithClient(clientId, 15)){
					userMobile = 1;
				}
				if(showUserName==2){
				}else if(showUserName==1){
					userMobile=1;
				}else if(showUserName==0){
					userMobile=0;
				}
				if(userMobile != 0){
					// The reply phone comes from the user info of (clientId, userId). Any
					// exception here, such as missing info, leaves the text without the ":reply"
					// suffix and the send still goes ahead.
					try {
						com.taltelin.modules.group.SystemDao oo = AttachTypeFactory.createAttachTypeManager();
						UserInfoObj info = null;
						String tel = ((UserInfoObj) oo.findUserInfo(clientId.toString(),userId)).getTelMobile();
						authId = authId+":回复"+tel;
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e1) {

		}
		// one message is charged for every started block of 71 characters
		int sendMsgCount = 1;
		// Worked numbers: a null or empty text stays at 1; 70 characters gives 70/71+1 = 1; 71
		// gives 2; 150 gives 3.
		if(authId!=null && authId.length() >0 ){
			sendMsgCount = (authId.length()/71)+1;
		}
		// The balance must be strictly greater than the cost. Balance 3 with cost 2 sends; balance
		// 2 with cost 2 takes the insufficient-balance branch and nothing is queued.
		if((total-sendMsgCount)>0){
			int i = 0;
			// A destination longer than 8 characters is treated as a phone number. A shorter one
			// is parsed with Integer.valueOf as a user id, whose phone addClientRecordTimed looks
			// up.
			if(mobile!=null && mobile.length()>8){
				i = this.addTemplateRecordTimed(clientId, userId,null,mobile, authId, unlimitedSms,received);
			}else{
				i = this.addClientRecordTimed(clientId, Integer.valueOf(mobile), authId, unlimitedSms,received);
			}
			// A zero result means no row was written (bad or short number, missing user). The
			// sender gets a notice and no charge.
			if(i==0){
				String info2 = "手机短信发送失败,对方手机号码不正确!";
				// hasNotice is checked first so the same notice text is added at most once for
				// this client.
				if(!sn.hasNotice(clientId.toString(),0,info2)){
					sn.addNotice(clientId,info2,info2);
				}
			}else{
			   // Only a written row is charged: sendMsgCount units move from msg_num to
			   // msg_sended.
			   this.updateIdStatus(clientId,userId,sendMsgCount);
		    }
		}else{
			// Insufficient-balance notice, stored with its HTML markup and posted at most once per
			// client like the one above.
			String info2 = "手机短信发送失败,存储金额不足,请充值!<a href=\"ch_open_value.jsp\"><font color=\"#0033FF\">现在充值</font></a>";
			if(!sn.hasNotice(clientId.toString(),0,info2)){
				sn.addNotice(clientId,info2,info2);
			}
		}
		// Always 1 on this path, so callers cannot use the return value to tell a queued message
		// from a refused one.
		return 1;
	}

	@Override
	public int addTemplateRecord(Integer clientId, Integer userId , Integer userId2 , String mobile,String authId, int unlimitedSms)throws SQLException{
		// No received time: the row's received field stays unset.
		return this.addTemplateRecordTimed(clientId,userId,userId2,mobile,authId,unlimitedSms,null);
	}

	@Override
	public int addTemplateRecordTimed(Integer clientId, Integer userId , Integer userId2 , String mobile,String authId, int unlimitedSms,Timestamp received)throws SQLException{
		int i = 0;
		// The row goes to the alternate store (the one queryObject opens for type "finish"), while
		// the text itself is sent directly by MWUtil.sendSms below.
		SqlExecutor dbMsg = MsgRecordFactory.msgAltQueueStore();
		try {

			// Null, empty or shorter-than-11-character numbers return 0 before any row is written
			// or any send is tried.
			if(mobile==null || mobile.equals("") ||  mobile.length()<11){
				return 0;
			}

			MsgQueueObj queue = new MsgQueueObj();
			// The id comes from the queue's counter, as every queued message's does, so the sent
			// archive, where the agent moves queued rows with their ids, never holds one id twice.
			Integer queueId = MsgRecordFactory.msgQueueStore().getNextId();

			Timestamp sent = TextUtils.now();
			queue.setQueueId(queueId);
			// The row's client_id takes userId and sentby takes clientId; queryObject and
			// countByTypeAndClient match on those two columns in the same roles.
			queue.setClientId(userId);
			queue.setSent(sent);
			queue.setSentby(clientId);
			queue.setQueueType(MsgType.SMS_TYPE);
			queue.setSubject(authId);
			queue.setContent(authId);
			// receivedby is set only when a receiver user is given. addClientRecordTimed passes
			// the user id the phone was looked up for.
			if(userId2!=null){
				queue.setReceivedby(userId2);
			}
			if(received!=null){
				queue.setReceived(received);
			}
			queue.setSmsTo(mobile);
			queue.setStatus(new Integer(0));
			queue.setFailNum(new Integer(unlimitedSms));
			// The row is inserted before the send, so a gateway error still leaves the row in
			// place; i is the id returned by the insert.
			i = (int)dbMsg.insertReturningId(queue);

			// A reply containing "Err," is turned into readable text by formatString and posted
			// once as a notice to the sender.
			String rn2 = MWUtil.sendSms(mobile, authId,1);
			if(rn2.indexOf("Err,")!=-1){
				rn2 = this.formatString(rn2);
				GroupDao sn = CommunityFactory.createCommunityService();
				if(!sn.hasNotice(clientId.toString(),0,rn2)){
					sn.addNotice(clientId,rn2,rn2);
				}
			}
            // MsgListener is signalled only when the insert returned a positive id. An exception
            // after the insert is logged, and the id is still returned.
            if(i>0){
            	MsgListener.addQueue(MsgType.SMS_TYPE);
			}
		} catch (Exception e) {
			log.error("notifyMsg:"+e);

		}
		return i;
	}

	/**
	 * Builds the same SMS row as addTemplateRecordTimed but writes it to msgQueueStore with that
	 * store's own next id and does not call the gateway. Sending is left to whatever handles the
	 * queue after MsgListener.addQueue. Numbers that are null, empty or shorter than 11 characters
	 * return 0.
	 */
	public int enqueueSmsOnly(Integer clientId, Integer userId , Integer userId2 , String mobile,String authId, int unlimitedSms, Timestamp received)throws SQLException{
		int i = 0;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		try {
			if(mobile==null || mobile.equals("") ||  mobile.length()<11){
				return 0;
			}

			MsgQueueObj queue = new MsgQueueObj();
			Integer queueId = dbMsg.getNextId();
			Timestamp sent = TextUtils.now();
			queue.setQueueId(queueId);
			queue.setClientId(userId);
			queue.setSent(sent);
			queue.setSentby(clientId);
			queue.setQueueType(MsgType.SMS_TYPE);
			queue.setSubject(authId);
			queue.setContent(authId);
			if(userId2!=null){
				queue.setReceivedby(userId2);
			}
			if(received!=null){
				queue.setReceived(received);
			}
			queue.setSmsTo(mobile);
			queue.setStatus(new Integer(0));
			queue.setFailNum(new Integer(unlimitedSms));
			i = (int)dbMsg.insertReturningId(queue);
	            if(i>0){
	            	MsgListener.addQueue(MsgType.SMS_TYPE);
				}
		} catch (Exception e) {
			log.error("notifyMsg:"+e);

		}
		return i;
	}

	@Override
	public int addClientRecord(Integer clientId, Integer userId , String authId, int unlimitedSms)throws SQLException{
		// Null received time, so the row's received field stays unset.
		return this.addClientRecordTimed(clientId,userId,authId,unlimitedSms,null);
	}

	@Override
	public int addClientRecordTimed(Integer clientId, Integer userId , String authId, int unlimitedSms,Timestamp received)throws SQLException{
		int i = 0;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		com.taltelin.modules.group.SystemDao oo = AttachTypeFactory.createAttachTypeManager();
		try {

			// userId names a user. getClientId on that user gives the value stored as the row's
			// client_id. A missing user throws inside the try and the method logs and returns 0.
			UserObj users = SystemLookup.getUser(userId);

			Integer userId2 = users.getClientId();
			if(userId2 == null){
				return 0;
			}

			String mobile = "";
			UserInfoObj info = null;
			try {
				// The phone comes from the user info of (userId, userId2). Any failure leaves
				// mobile empty, which the next check rejects.
				mobile = ((UserInfoObj) oo.findUserInfo(userId.toString(),userId2)).getTelMobile();
			} catch (Exception e) {

			}

			if(mobile==null || mobile.equals("") ||  mobile.length()<11){
				return 0;
			}

			// Delegates with userId2 as the row's client id and userId as receivedby, so the row
			// records which user the number belongs to. The text is sent immediately by
			// addTemplateRecordTimed.
			i = this.addTemplateRecordTimed(clientId, userId2,userId,mobile, authId, unlimitedSms,received);

		} catch (Exception e) {
			log.error("notifyMsg:"+e);

		}
		return i;
	}

	@Override
	public int[] addBatchRecords(Integer clientId, Integer userId , java.util.List listUserId , String authId)throws SQLException{
		int[] result = null;
		// Batch rows go to the alternate store, like addTemplateRecordTimed, since each text is
		// sent here through one gateway connection.
		SqlExecutor dbMsg = MsgRecordFactory.msgAltQueueStore();
		com.taltelin.modules.group.SystemDao oo = AttachTypeFactory.createAttachTypeManager();
		try {

			List list = new ArrayList();
            // ids from the queue's counter (see addTemplateRecordTimed)
            String queueId = MsgRecordFactory.msgQueueStore().getTable();

			String smsType = "0";
			Timestamp sent = TextUtils.now();
			MsgQueueObj queue = null;
			UserObj users = null;

			MWGateway smsbj = new MWGateway();
			int myid = 0;

			// A gateway connection is opened only when there is at least one receiver, and it is
			// shared by every send in the loop.
			if(listUserId.size()>0){

				myid = MWGateway.Connect(MWUtil.hostip, 8018, MWUtil.userid, MWUtil.passwd);
				// A negative connection id posts a login-failure notice to userId. The loop still
				// builds rows, but the myid > 0 test below skips every send.
				if(myid<0){
					String mystr = "Err,-10001用户登陆不成功";
					GroupDao sn = CommunityFactory.createCommunityService();
					if(!sn.hasNotice(userId.toString(),0,mystr)){
						sn.addNotice(userId,mystr,mystr);
					}

				}
			}
			for(int i=0;i<listUserId.size();i++){
				// Each list element must be an Integer; any other element throws into the outer
				// catch, which logs the error and returns null.
				Integer receiverId = (Integer)listUserId.get(i);
				queue = new MsgQueueObj();
				queue.setClientId(clientId);
				queue.setSent(sent);
				queue.setSentby(userId);
				// Every batch row gets queue type 0, the value that queryListByName and
				// countByName filter on with queue_type=0.
				queue.setQueueType(new Integer(smsType));
				queue.setSubject(authId);
				queue.setContent(authId);
				queue.setStatus(new Integer(0));
				queue.setFailNum(new Integer(0));

				String mobile = "";
				UserInfoObj info = null;
				try {
					mobile = ((UserInfoObj) oo.findUserInfo(receiverId.toString(),clientId)).getTelMobile();
				} catch (Exception e) {

				}
				// A receiver without a phone of at least 11 characters gets no row and no send, so
				// the batch can hold fewer rows than listUserId.
				if(mobile == null || mobile.equals("") || mobile.length() < 11){
					queue.setSmsTo("11111");
				}else{
					queue.setSmsTo(mobile);
					// Queue ids are drawn from ValueCache under the queue's key, and only for
					// rows that are kept.
					queue.setQueueId(ValueCache.getIntC(queueId));

				    if(myid > 0){
						// This uses the shared connection opened above rather than the single-shot
						// sendSms overload, and error replies are handled as in
						// addTemplateRecordTimed.
						String rn2 = MWUtil.sendSms(smsbj,myid,mobile, authId,1);
						if(rn2.indexOf("Err,")!=-1){
							rn2 = this.formatString(rn2);
							GroupDao sn = CommunityFactory.createCommunityService();
							if(!sn.hasNotice(userId.toString(),0,rn2)){
								sn.addNotice(userId,rn2,rn2);
							}
						}
				    }

					list.add(queue);
				}
			}
			// The ValueCache entry for this key is dropped once every id for the batch has been
			// drawn.
			ValueCache.clearValue(queueId);
			if(myid > 0){
				// The connection is closed before the batch insert, so a failed insert does not
				// leave it open.
				MWGateway.Disconnect(myid);
			}
			// All kept rows are written in one batch. A non-empty result array signals MsgListener
			// once, whatever counts it holds.
			result = dbMsg.executeBatchList(list);
			if(result.length>0){
            	MsgListener.addQueue(MsgType.SMS_TYPE);
			}

		} catch (Exception e) {
			log.error("notifyMsgs:"+e);

		}
		return result;
	}

	/**
	 * Same receiver filtering and id drawing as addBatchRecords, but the rows go to msgQueueStore
	 * with that store's table name as the ValueCache key, and nothing is sent here. Returns null
	 * if anything throws.
	 */
	public int[] enqueueBatchSms(Integer clientId, Integer userId , java.util.List listUserId , String authId)throws SQLException{
		int[] result = null;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		com.taltelin.modules.group.SystemDao oo = AttachTypeFactory.createAttachTypeManager();
		try {

			List list = new ArrayList();
            String queueId = dbMsg.getTable();

			String smsType = "0";
			Timestamp sent = TextUtils.now();
			MsgQueueObj queue = null;
			UserObj users = null;

			for(int i=0;i<listUserId.size();i++){
				Integer receiverId = (Integer)listUserId.get(i);
				queue = new MsgQueueObj();
				queue.setClientId(clientId);
				queue.setSent(sent);
				queue.setSentby(userId);
				queue.setQueueType(new Integer(smsType));
				queue.setSubject(authId);
				queue.setContent(authId);
				queue.setStatus(new Integer(0));
				queue.setFailNum(new Integer(0));

				String mobile = "";
				UserInfoObj info = null;
				try {
					mobile = ((UserInfoObj) oo.findUserInfo(receiverId.toString(),clientId)).getTelMobile();
				} catch (Exception e) {

				}
				if(mobile == null || mobile.equals("") || mobile.length() < 11){
					queue.setSmsTo("11111");
				}else{
					queue.setSmsTo(mobile);
					queue.setQueueId(ValueCache.getIntC(queueId));

					list.add(queue);
				}
			}
			ValueCache.clearValue(queueId);
			result = dbMsg.executeBatchList(list);
			if(result.length>0){
            	MsgListener.addQueue(MsgType.SMS_TYPE);
			}

		} catch (Exception e) {
			log.error("notifyMsgs:"+e);

		}
		return result;
	}

	@Override
	public int addMailRecord(Integer clientId, Integer userId , String authId ,  String mobile ,String authId2 , String content , int unlimitedSms, int showClient,String transno ,Timestamp received)throws SQLException{
		GroupDao sn = CommunityFactory.createCommunityService();

		// The balance is read from the column updateByIdPair picks for MsgType.FAX_TYPE's value.
		// It must be above 1: balance 2 queues, balance 1 posts the notice.
		int count = this.updateByIdPair(clientId,userId,MsgType.FAX_TYPE);
		if((count - 1)>0){
			int i = 0;
			// Arguments shift roles here: authId becomes the fax code, mobile the fax destination
			// and authId2 the subject.
			i = this.updateMailRecord(clientId, userId, authId, mobile, authId2, content, unlimitedSms, showClient, transno, received);
			if(i!=0){
				// One unit is charged only when updateMailRecord returned a non-zero id. The
				// method returns 1 either way.
				this.updateIdStatusPair(clientId,userId,1,MsgType.FAX_TYPE.intValue());
			}
		}else{
			String info2 = "传真群发发送失败,存储金额不足,请充值!<a href=\"ch_open_value.jsp\"><font color=\"#0033FF\">现在充值</font></a>";
			if(!sn.hasNotice(clientId.toString(),0,info2)){
				sn.addNotice(clientId,info2,info2);
			}
		}
		return 1;
	}

	@Override
	public int updateMailRecord(Integer clientId, Integer userId , String authId , String authId2 , String authId3 , String content , int unlimitedSms, int showClient,String transno ,Timestamp received)throws SQLException{
		int i = 0;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		try {

			// An empty or null destination (authId2 here) returns 0 with no row written.
			if(authId2==null || authId2.equals("")){
				return 0;
			}

			MsgQueueObj queue = new MsgQueueObj();
			Integer queueId = dbMsg.getNextId();

			Timestamp sent = TextUtils.now();
			queue.setQueueId(queueId);
			queue.setClientId(userId);
			queue.setSent(sent);
			queue.setSentby(clientId);
			queue.setQueueType(MsgType.FAX_TYPE);
			queue.setSubject(authId3);
			queue.setContent(content);
			queue.setFaxCode(authId);
			queue.setFaxTo(authId2);
			queue.setStatus(new Integer(0));
			queue.setFailNum(new Integer(unlimitedSms));
			// showClient is stored as text in attatchId and transno in remark; updateMailRecord
			// itself does not read either.
			queue.setAttatchId(showClient+"");
			queue.setRemark(transno);
			if(received!=null){
				queue.setReceived(received);
			}
			i = (int)dbMsg.insertReturningId(queue);
            if(i>0){
            	MsgListener.addQueue(MsgType.FAX_TYPE);
			}
		} catch (Exception e) {
			log.error("notifyFaxMsg:"+e);

		}
		return i;
	}

	@Override
	public int addSmsRecord(Integer clientId, String authId , Integer userId ,  String mobile , String content , int unlimitedSms, int showClient,String transno ,int showName)throws SQLException{
		GroupDao sn = CommunityFactory.createCommunityService();

		// The same check-then-charge pattern as addMailRecord, using the column updateByIdPair
		// picks for MsgType.MAIL_TYPE's value.
		int count = this.updateByIdPair(clientId,userId,MsgType.MAIL_TYPE);
		if((count - 1)>0){
			int i = 0;
			// The sender address is the mail of the user clientId. Caller's authId becomes the
			// recipient, caller's mobile the subject, and showName is passed as mailType.
			i = this.addFaxRecord(clientId, userId,null,  SystemLookup.getUser(clientId).getMail(), authId ,  mobile , content ,  unlimitedSms,  showClient, transno,showName);
			if(i!=0){
				this.updateIdStatusPair(clientId,userId,1,MsgType.MAIL_TYPE.intValue());
			}
		}else{
			String info2 = "邮件群发发送失败,存储金额不足,请充值!<a href=\"ch_open_value.jsp\"><font color=\"#0033FF\">现在充值</font></a>";
			if(!sn.hasNotice(clientId.toString(),0,info2)){
				sn.addNotice(clientId,info2,info2);
			}
		}
		return 1;
	}

	@Override
	public int addFaxRecord(Integer clientId, Integer userId , Integer userId2 ,  String authId ,String mobile , String authId2 , String content , int unlimitedSms, int showClient,String transno,int mailType)throws SQLException{
		int i = 0;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		try {
			// The recipient is the mobile parameter. A null or empty one returns 0 with no row
			// written.
			if(mobile==null || mobile.equals("")){
				return 0;
			}

			MsgQueueObj queue = new MsgQueueObj();
			Integer queueId = dbMsg.getNextId();
			Timestamp sent = TextUtils.now();
			queue.setQueueId(queueId);
			queue.setClientId(userId);
			queue.setSent(sent);
			queue.setSentby(clientId);
			queue.setQueueType(MsgType.MAIL_TYPE);
			queue.setSubject(authId2);
			queue.setContent(content);
			if(userId2!=null){
				queue.setReceivedby(userId2);
			}
			// The sender address is stored in mailSender and the recipient in mailTo.
			queue.setMailSender(authId);
			queue.setMailTo(mobile);
			queue.setStatus(new Integer(0));
			queue.setFailNum(new Integer(unlimitedSms));
			queue.setAttatchId(showClient+"");
			queue.setRemark(transno);

			// receivedby ends up holding mailType, replacing any userId2 set above.
			queue.setReceivedby(new Integer(mailType));
			i = (int)dbMsg.insertReturningId(queue);
            if(i>0){
            	MsgListener.addQueue(MsgType.MAIL_TYPE);
			}
		} catch (Exception e) {
			log.error("notifyMailMsg:"+e);

		}
		return i;
	}

	@Override
	public int addOwnerRecord(Integer clientId, Integer userId , Integer userId2 , int unlimitedSms)throws SQLException{
		int i = 0;
		SqlExecutor dbMsg = MsgRecordFactory.msgQueueStore();
		try {
			// A null or zero target user returns 0. A target that SystemLookup cannot find throws
			// inside the try, and the method logs and returns 0.
			if(userId2==null || userId2.intValue()==0){
				return 0;
			}

			UserObj current = SystemLookup.getUser(userId2);
			String deptName = "";
			String parentName = "";

			TreeNodeObj current2 = SystemLookup.getTreeNode(current.getDeptId());
			TreeNodeObj current3 = null;
			// An unknown department, or one with node id 0, leaves both names empty, because the
			// parent is looked up only from a found department.
			if(current2==null || current2.getNodeId()==null || current2.getNodeId().intValue()==0){

			}else{
				deptName = current2.getName();
				current3 = SystemLookup.getTreeNode(current2.getParentId());
			}

			if(current3==null || current3.getNodeId()==null || current3.getNodeId().intValue()==0){

			}else{
				parentName = current3.getName();
			}

			MsgQueueObj queue = new MsgQueueObj();
			Integer queueId = dbMsg.getNextId();
			Timestamp sent = TextUtils.now();
			queue.setQueueId(queueId);
			queue.setClientId(userId);
			queue.setSent(sent);
			queue.setSentby(clientId);
			// The row is typed USER_TYPE and carries the target's name, login name, department
			// (subject) and parent department (content). After a successful insert the mail-type
			// listener is signalled.
			queue.setQueueType(MsgType.USER_TYPE);
			queue.setReceivedby(userId2);
			queue.setMailSender(current.getName());
			queue.setMailTo(current.getLoginName());

			queue.setSubject(deptName);
			queue.setContent(parentName);
			queue.setStatus(new Integer(0));
			queue.setFailNum(new Integer(unlimitedSms));
			queue.setAttatchId("");
			queue.setRemark("");
			i = (int)dbMsg.insertReturningId(queue);

            if(i>0){
            	MsgListener.addQueue(MsgType.MAIL_TYPE);
			}
		} catch (Exception e) {
			log.error("notifyMailMsg:"+e);

		}
		return i;
	}

	@Override
	public int countRecords(Integer clientId, Integer userId )throws SQLException{
		int i = 0;
		GroupDao sn = CommunityFactory.createCommunityService();

		// Status 4 makes updateByIdPair read file_num. Example: file_num 2 charges one download
		// and leaves 1; file_num 1 is refused with a notice.
		int total = this.updateByIdPair(clientId,userId,4);
		if((total - 1)>0){
			// One unit moves from file_num to file_downloaded, and the method returns 1; the
			// refusal path returns 0.
			this.updateIdStatusPair(clientId,userId,1,4);
			i = 1;
		}else{
			String info2 = "文件下载失败,存储金额不足,请充值!<a href=\"ch_open_value.jsp\"><font color=\"#0033FF\">现在充值</font></a>";
			if(!sn.hasNotice(clientId.toString(),0,info2)){
				sn.addNotice(clientId,info2,info2);
			}
		}
		return i;
	}

	@Override
	public String queryStringByName(String type)throws SQLException{
		String modelcode = "";
		// Maps "queue", "finish" and "fail" to table names. Any other type yields an empty string,
		// so SQL built from it names no table; a null type throws.
		if(type.equals("queue")) modelcode = ModelCodes.modelCode34;
		else if(type.equals("finish")) modelcode = ModelCodes.modelCodeFinish;
		else if(type.equals("fail")) modelcode = ModelCodes.modelCode22;

		return modelcode;
	}

	@Override
	public List queryListByName(String mobile)throws SQLException{
		List list = new ArrayList();
		String type = "finish";
		String sql = "";
		int count = 0;
		try {
			// Finished SMS rows (queue_type 0) sent to this number in the last 30 minutes, newest
			// first; only the first page of 5 is returned. Any error gives an empty list.
			PageInfo pageBean = QueryHelper.queryPageInfo("select * from "+this.queryStringByName(type)+" where sms_to=? and queue_type=0 and sent>? order by sent desc", new Object[]{mobile,TextUtils.addMinutesFromNow(-30)}, 5, true);
			List alist = pageBean.gotoPage(1);
			list =  pageBean.copyToBeans(new MsgQueueObj(), alist);
		} catch (Exception e) {

		}
		return list;
	}

	@Override
	public int countByName(String mobile,int content)throws SQLException{
		int i = 0;
		String type = "finish";
		String sql = "";
		int count = 0;
		String mobile2 = mobile;
		// Numbers containing "10086" never resolve to a sender.
		if(mobile.indexOf("10086")!=-1) return 0;
		// A number containing '+' loses its first three characters. Example: "+8613912345678"
		// becomes "13912345678".
		if(mobile.indexOf("+")!=-1){
			mobile2 = mobile.substring(3);
		}

		try {
			// Distinct senders of SMS to this number within the last 30 minutes. Exactly one
			// sender is returned as the owner of the reply.
			List list = QueryHelper.queryList("select distinct sentby from "+this.queryStringByName(type)+" where sms_to=? and queue_type=0 and sent>? order by sent desc", new Object[]{mobile2,TextUtils.addMinutesFromNow(-30)});
			if(list.size()>0){
				if(list.size()==1){
					return Integer.parseInt(((Map)list.get(0)).get("sentby").toString()) ;
				}else{
					// several senders match this number: report the ambiguous reply
					GroupDao sn = CommunityFactory.createCommunityService();
					String myname = "回复短信重复,请查对:";
					// content is a queue id. If no queue row has it, msg is null, the getContent
					// call below throws into the catch, and 0 is returned without any notice.
					MsgQueueObj msg = (MsgQueueObj)queryObjectByKey(content,"queue");
					boolean b = true;
					myname = myname +content+":";
		            for(int j=0;j<list.size();j++){
		            	i = Integer.parseInt(((Map)list.get(j)).get("sentby").toString()) ;
		            	UserObj ui = SystemLookup.getUser(new Integer(i));
		            	if(ui!=null && ui.getUserId()!=null){
		            		myname = myname + ui.getName();
		            		if(j !=list.size()-1) myname = myname +",";
		            	}
		            }
		            myname = myname + msg.getContent();
				    // The notice goes to the id from ServerConfig.getBuildNumber, not to any of
				    // the matching senders.
				    Integer cid = new Integer(ServerConfig.getBuildNumber());
					sn.addNotice(cid,myname,myname);

					if(b){
						// The text is cut to 70 characters. addRecordTimed receives cid.toString()
						// as its destination and this text as the message; status 3 keeps it
						// unprefixed, and (cid, 0) is the quota row charged.
						if(myname.length()>70) myname = myname.substring(0,70);
						this.addRecordWithStatus(cid, cid.toString(), new Integer(0), myname, 3);
					}
					return 0;
				}
			}else{
				// With no recent sender, the search is repeated without the time window.
				return this.findSingleSenderId(mobile,content);
			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * Same number handling as countByName, but with no time limit. It returns a sender only when
	 * exactly one distinct sender exists; none, several or any error give 0.
	 */
	public int findSingleSenderId(String mobile,int content)throws SQLException{
		int nid = 0;
		int i = 0;
		String type = "finish";
		String sql = "";
		int count = 0;
		String mobile2 = mobile;
		if(mobile.indexOf("10086")!=-1) return 0;
		if(mobile.indexOf("+")!=-1){
			mobile2 = mobile.substring(3);
		}

		try {
			List list = QueryHelper.queryList("select distinct sentby from "+this.queryStringByName(type)+" where sms_to=? and queue_type=0 order by sent desc", new Object[]{mobile2});
			if(list.size()<=0){
				return nid;
			}else{
				if(list.size()==1){
					return Integer.parseInt(((Map)list.get(0)).get("sentby").toString()) ;
				}
			}
		} catch (Exception e) {
            return nid;
		}
		return 0;
	}

	@Override
	public java.util.List queryPagedList(String type,int clientId,int page,int status , String keywords,String value,String orderby,String ascOrDesc ,int func ,int nPage,int pageSize)throws SQLException{
		List list = new ArrayList();
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isString = false;
		boolean isInt = false;

		// page and status are written into the SQL text; only clientId and the keyword value are
		// bound as parameters.
		if(page!=-1){
			where = where + " and sentby = "+page+" ";
		}
		if(status!=-1){
			where = where + " and queue_type = "+status+" ";
		}

		// client_id is appended before any keyword condition. That keeps its bound value at
		// position 1, matching the order in which the map below is filled.
		if(clientId!=-1){
			isInt = true;
			where = (where ==null?"where " : where + "and ") + "client_id = ? ";
		}
		if(keywords==null) keywords="";
		// Only these listed column names are written into the SQL as keywords. Any other keyword
		// adds no condition.
		if(keywords.equals("user_id") || keywords.equals("log_type") || keywords.equals("vhost")
                || keywords.equals("vip") || keywords.equals("lip") ){
            isString = true;
			where = (where ==null?"where " : where + "and ") + keywords + " = ? ";
        }else if(keywords.equals("vtime")){
        	isString = false;
    		if(value == null){
    		}else{
    			String days[] = new String[2];
    			// vtime turns value into a date range and writes both ends into the SQL. An empty
    			// start date adds no condition.
    			days = DateHelper.getPeriodRange(value,1);
    			if(days[0]==null || days[0].equals("")){
    			}else{
    				where = (where ==null?"where " : where + "and ") +" vtime between '"+days[0]+"' and '"+days[1]+"' ";
    			}
    		}
        }else if(keywords.equals("vuri")){
        	isString = true;
        	like = true;
    		where = (where ==null?"where " : where + "and ") + keywords + " like ? ";
        }else if(keywords.equals("vcome")){
        	// For vcome, the value "null" matches rows with no vcome and "out" excludes paths
        	// containing /weboa/; any other value is matched with LIKE.
        	if(value.equals("null")){
        		isString = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + keywords + " is null ";
        	}else if(value.equals("out")){
        		isString = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + keywords + " not like '%/weboa/%' ";
        	}else{
            	isString = true;
            	like = true;

	    		where = (where ==null?"where " : where + "and ") + keywords + " like ? ";
        	}
        }

		// func adds one more queue_type filter for 0 to 3; other values add nothing.
		if(func==0){
			where = where + " and queue_type=0 ";
		}else if(func==1){
			where = where + " and queue_type=1 ";
		}else if(func==2){
			where = where + " and queue_type=2 ";
		}else if(func==3){
			where = where + " and queue_type=3 ";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				String orderClause = "";
				// orderby is accepted only as an identifier (letters, digits, '_', '.'), and the
				// direction only as exactly asc or desc. Anything else leaves the list unsorted by
				// this clause.
				if(orderby!=null && orderby.trim().matches("[A-Za-z_][A-Za-z0-9_\\.]*")){
					orderClause = " order by "+orderby.trim();
					if(ascOrDesc!=null && (ascOrDesc.trim().equalsIgnoreCase("asc") || ascOrDesc.trim().equalsIgnoreCase("desc"))){
						orderClause = orderClause+" "+ascOrDesc.trim();
					}
				}
				sql  = "select * from "+this.queryStringByName(type)+" "+where+orderClause;
				if(isInt){
					// Parameters are stored under 1-based keys in the order their '?' marks were
					// appended, then copied into bArgs in that order.
					hs.put(new Integer(++pnum),new Integer(clientId));
				}

				if(isString){
					if(like){
						hs.put(new Integer(++pnum),"%"+value+"%");
					}else{
						hs.put(new Integer(++pnum),value);
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					// With no parameters a one-element {null} array is passed, not an empty one.
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int i=0;i<pi;i++){
						bArgs[i] = hs.get(new Integer(i+1));
					}
				}

				PageInfo pageBean = QueryHelper.queryPageInfo(sql, bArgs, pageSize, true);
				List alist = null;
				// A negative page number shows page 1. pageSize rows make one page.
				if(nPage>=0){
					alist = pageBean.gotoPage(nPage);
				}else{
					alist = pageBean.gotoPage(1);
				}
				list =  pageBean.copyToBeans(new MsgQueueObj(), alist);

			} catch (Exception e) {
				this.log.error("listMsgQueue:"+e);
			}
			return list;
	}

	@Override
	public int addSimpleRecord(String type,int clientId,int page,int status , String keywords,String value , int func)throws Exception{
		int i = 0;
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isString = false;
		boolean isInt = false;

		if(page!=-1){
			where = where + " and sentby = "+page+" ";
		}
		if(status!=-1){
			where = where + " and queue_type = "+status+" ";
		}

		if(clientId!=-1){
			isInt = true;
			where = (where ==null?"where " : where + "and ") + "client_id = ? ";
		}
		if(keywords==null) keywords="";
		if(keywords.equals("user_id") || keywords.equals("log_type") || keywords.equals("vhost")
                || keywords.equals("vip") || keywords.equals("lip") ){
            isString = true;
			where = (where ==null?"where " : where + "and ") + keywords + " = ? ";
        }else if(keywords.equals("vtime")){
        	isString = false;
    		if(value == null){
    		}else{
    			String days[] = new String[2];
    			days = DateHelper.getPeriodRange(value,1);
    			if(days[0]==null || days[0].equals("")){
    			}else{
    				where = (where ==null?"where " : where + "and ") +" vtime between '"+days[0]+"' and '"+days[1]+"' ";
    			}
    		}
        }else if(keywords.equals("vuri")){
        	isString = true;
        	like = true;
    		where = (where ==null?"where " : where + "and ") + keywords + " like ? ";
        }else if(keywords.equals("vcome")){
        	if(value.equals("null")){
        		isString = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + keywords + " is null ";
        	}else if(value.equals("out")){
        		isString = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + keywords + " not like '%/weboa/%' ";
        	}else{
            	isString = true;
            	like = true;

	    		where = (where ==null?"where " : where + "and ") + keywords + " like ? ";
        	}
        }

		if(func==0){
			where = where + " and queue_type=0 ";
		}else if(func==1){
			where = where + " and queue_type=1 ";
		}else if(func==2){
			where = where + " and queue_type=2 ";
		}else if(func==3){
			where = where + " and queue_type=3 ";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				// The count is taken from the "num" column of count(queue_id) over the table
				// chosen by type.
				sql  = "select count(queue_id) num from "+this.queryStringByName(type)+" "+where;
				if(isInt){
					hs.put(new Integer(++pnum),new Integer(clientId));
				}

				if(isString){
					if(like){
						hs.put(new Integer(++pnum),"%"+value+"%");
					}else{
						hs.put(new Integer(++pnum),value);
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int j=0;j<pi;j++){
						bArgs[j] = hs.get(new Integer(j+1));
					}
				}
				i = QueryHelper.queryIntWithArgs(sql, bArgs, "num");

			} catch (Exception e) {
				throw new Exception("It failed to get the number of order. : "+e);
			}
			return i;
	}

	@Override
	public Object queryObject(int id,Integer clientId,String type)throws SQLException{
		Object oo = null;
		SqlExecutor dbMsg = null;
		// type must be "queue", "finish" or "fail"; any other value leaves dbMsg null and the
		// getById call throws.
		if(type.equals("queue")) dbMsg = MsgRecordFactory.msgQueueStore();
		else if(type.equals("finish")) dbMsg = MsgRecordFactory.msgAltQueueStore();
		else if(type.equals("fail")) dbMsg = MsgRecordFactory.msgAuxQueueStore();

		Object tempBean = (MsgQueueObj)dbMsg.getById(new Integer(id));
			// The row is returned only when its sentby equals clientId; otherwise null, the same
			// as a missing row.
			if(tempBean!=null && clientId.equals(((MsgQueueObj)tempBean).getSentby())){
				oo = tempBean;
			}
			return oo;
	}

	/**
	 * Deletes the message of this queue id from the queue and from the sent archive (the SMS box
	 * lists either), only when queue id, sentby and client_id all match. Returns the number of
	 * rows removed.
	 */
	@Override
	public int countByTypeAndClient(int id2,Integer clientId,Integer id)throws SQLException{
		int i = 0;
		i = DbFactory.update("delete from "+ModelCodes.modelCode34+" where queue_id="+id2+" and sentby="+clientId+" and client_id="+id);
		i += DbFactory.updateWithParams("delete from "+ModelCodes.modelCodeFinish+" where queue_id=? and sentby=? and client_id=?",
				new Object[]{new Integer(id2),clientId,id});

		return i;
	}

	@Override
	public Object queryObjectByKey(int id,String type)throws SQLException{
		Object oo = null;
		SqlExecutor dbMsg = null;
		// Same store choice as queryObject, but with no check on who sent the row.
		if(type.equals("queue")) dbMsg = MsgRecordFactory.msgQueueStore();
		else if(type.equals("finish")) dbMsg = MsgRecordFactory.msgAltQueueStore();
		else if(type.equals("fail")) dbMsg = MsgRecordFactory.msgAuxQueueStore();

		Object obj = (MsgQueueObj)dbMsg.getById(new Integer(id));

		return obj;
	}

	@Override
	public int findStatusCount(int status){
		int st = 99;
		// Buckets a count: up to 1 gives 0, 2–5 gives 1, 6–10 gives 2, and so on up to 501–1000
		// giving 8; above 1000 gives 99. Example: 30 gives 4; negatives give 0.
		if(status<=1){
			st = 0;
		}else if(status<=5){
			st = 1;
		}else if(status<=10){
			st = 2;
		}else if(status<=20){
			st = 3;
		}else if(status<=50){
			st = 4;
		}else if(status<=100){
			st = 5;
		}else if(status<=200){
			st = 6;
		}else if(status<=500){
			st = 7;
		}else if(status<=1000){
			st = 8;
		}
		return st;
	}

	@Override
	public int countByKeyword(String id)throws SQLException{
		int temp = 0;
		// Deletes queue rows for a comma list of ids. Example: "3,'7'" parses to [3, 7] and
		// becomes "in(?,?)".
		Object[] args = parseIdList(id);
		String pStr = "delete from "+ModelCodes.modelCode34+" where queue_id in("+placeholders(args.length)+")";

		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public int addTimedRecord(String id,Timestamp status)throws SQLException{
		int temp = 0;
		Object[] ids = parseIdList(id);
		// The timestamp is bound first, then the ids, matching the order of the '?' marks.
		String pStr = "update "+ModelCodes.modelCode34+" set received=? where queue_id in("+placeholders(ids.length)+")";
		Object[] args = new Object[1+ids.length];

		args[0] = status;
		System.arraycopy(ids, 0, args, 1, ids.length);
		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public MsgQuotaObj getQuota(Integer clientId,Integer id)throws SQLException{
		SqlExecutor dbMsg = MsgRecordFactory.userQuotaStore();
		// Reads the quota row keyed by user_id=clientId and client_id=id. The result is cast to
		// MsgQuotaObj.
		MsgQuotaObj tempBean = (MsgQuotaObj)dbMsg.queryInteger("select * from "+ModelCodes.modelCode59+" where user_id="+clientId+" and client_id="+id, new Object[]{null});

		return tempBean;
	}

	@Override
	public MsgQuotaObj getQuotaFromRequest(HttpServletRequest request) throws SQLException{
		Integer uid = SessionHelper.getUserId(request);
		// The quota owner is the session user, and the second key comes from
		// SessionHelper.getClientId2.
		Integer id = SessionHelper.getClientId2(request);

		return getQuota(uid,id);
	}

	@Override
	public String queryStringByIds(Integer clientId,Integer id)throws SQLException{
		SqlExecutor dbMsg = MsgRecordFactory.userQuotaStore();
		// The status column of the quota row is turned into a label by queryStringById.
		int status = QueryHelper.queryInt("select status from "+ModelCodes.modelCode59+" where user_id="+clientId+" and client_id="+id, "status");
		String result = this.queryStringById(status);

		return result;
	}

	@Override
	public String getRequestString(HttpServletRequest request) throws SQLException{
		Integer uid = SessionHelper.getUserId(request);
		Integer id = SessionHelper.getClientId2(request);

		return queryStringByIds(uid,id);
	}

	@Override
	public String queryStringById(int status)throws SQLException{
		// Status 1 and every unlisted value give the same default label; 2 to 8 each have their
		// own label.
		String rs = "正常";
		if(status==1){
			rs = "正常";
		}else if(status==2){
			rs = "永久";
		}else if(status==3){
			rs = "10套餐";
		}else if(status==4){
			rs = "50套餐";
		}else if(status==5){
			rs = "100套餐";
		}else if(status==6){
			rs = "200套餐";
		}else if(status==7){
			rs = "1000套餐";
		}else if(status==8){
			rs = "2000套餐";
		}
		return rs;
	}

	@Override
	public int countIdPairs(Integer clientId,Integer id)throws SQLException{
		int temp = 0;
		// The same msg_num balance addRecordTimed compares against the per-message cost.
		temp = QueryHelper.queryInt("select msg_num from "+ModelCodes.modelCode59+" where user_id="+clientId+" and client_id="+id, "msg_num");

		return temp;
	}

	@Override
	public int updateByIdPair(Integer clientId,Integer id,int status)throws SQLException{
		int temp = 0;
		String key = "msg_num";
		// Status 3 reads mail_num and 4 reads file_num; every other value reads msg_num.
		if(status==3){
			key = "mail_num";
		}else if(status==4){
			key = "file_num";
		}
		temp = QueryHelper.queryInt("select "+key+" from "+ModelCodes.modelCode59+" where user_id="+clientId+" and client_id="+id, key);

		return temp;
	}

	@Override
	public int addIdRecord(Integer clientId,Integer id,int status,String authId,String mobile)throws SQLException{
		int temp = 0;
		// Adds status units to msg_num. When no quota row matched, a new row is inserted with
		// msg_num=status, every other counter 0, status 1 and validtime now.
		String pStr = "update "+ModelCodes.modelCode59+" set  msg_num=msg_num+? where user_id="+clientId+" and client_id="+id;
		Object[] args = new Object[1];
		args[0] = new Integer(status);
		temp = DbFactory.updateWithParams(pStr,args);
		if(temp==0){
			SqlExecutor dbMsg = MsgRecordFactory.userQuotaStore();
			MsgQuotaObj quota = new MsgQuotaObj();

			quota.setUserId(clientId);
			quota.setClientId(id);
			quota.setMsgNum(new Integer(status));
			quota.setMsgSended(new Integer(0));
			quota.setFaxMinute(new Integer(0));
			quota.setFaxSended(new Integer(0));
			quota.setPhoneMinute(new Integer(0));
			quota.setPhoneCalled(new Integer(0));
			quota.setMailNum(new Integer(0));
			quota.setMailSended(new Integer(0));
			quota.setStatus(new Integer(1));
			quota.setValidtime(TextUtils.now());

			// temp is then the inserted row's id rather than the update count.
			temp = (int)dbMsg.insertReturningId(quota);
		}

		// A quota-log row is written whether the row was updated or created. It records the
		// amount, "C:" plus mobile (or "A:" when mobile is null) and authId as vip.
		SqlExecutor dbMsg2 = MsgRecordFactory.quotaLogStore();

		MsgQuotaLogObj queueLog = new MsgQuotaLogObj();

		queueLog.setLogId(dbMsg2.getNextId());
		queueLog.setUserId(clientId);
		queueLog.setClientId(id);
		queueLog.setCreated(TextUtils.now());
		queueLog.setCreateby(clientId);
		queueLog.setAddType(new Integer(0));
		queueLog.setAddValue(new Integer(status));
		// This "C" is always replaced by one of the two setMethod calls that follow.
		queueLog.setMethod("C");
		if(mobile!=null){
			queueLog.setMethod("C:"+mobile);
		}else{
			queueLog.setMethod("A:");
		}

		queueLog.setVip(authId);
		dbMsg2.insertReturningId(queueLog);

		return temp;
	}

	@Override
	public int addIdRecordWithFlag(Integer clientId,Integer id,int status,String authId,String mobile,int flag)throws SQLException{
		int temp = 0;
		String key = "msg_num";
		// The column is chosen by flag: 3 is mail_num, 1 is fax_minute, 4 is file_num, and any
		// other flag is msg_num.
		if(flag==3){
			key = "mail_num";
		}else if(flag==1){
			key = "fax_minute";
		}else if(flag==4){
			key = "file_num";
		}
		String pStr = "update "+ModelCodes.modelCode59+" set  "+key+"="+key+"+? where user_id="+clientId+" and client_id="+id;
		Object[] args = new Object[1];
		args[0] = new Integer(status);
		temp = DbFactory.updateWithParams(pStr,args);
		if(temp==0){
			SqlExecutor dbMsg = MsgRecordFactory.userQuotaStore();
			MsgQuotaObj quota = new MsgQuotaObj();

			quota.setUserId(clientId);
			quota.setClientId(id);
			if(flag==0){
				quota.setMsgNum(new Integer(status));
			}else{
				quota.setMsgNum(new Integer(0));
			}
			quota.setMsgSended(new Integer(0));
			quota.setFaxMinute(new Integer(0));
			quota.setFaxSended(new Integer(0));
			quota.setPhoneMinute(new Integer(0));
			quota.setPhoneCalled(new Integer(0));
			quota.setFileNum(new Integer(0));
			// For a new row, the credited amount goes into the column matching flag; msg_num gets
			// it only when flag is 0.
			if(flag==3){
				quota.setMailNum(new Integer(status));
			}else if(flag==1){
				quota.setFaxMinute(new Integer(status));
			}else if(flag==4){
				quota.setFileNum(new Integer(status));
			}else{
				quota.setMailNum(new Integer(0));
			}
			quota.setMailSended(new Integer(0));
			quota.setStatus(new Integer(1));
			quota.setValidtime(TextUtils.now());

			temp = (int)dbMsg.insertReturningId(quota);
		}

		SqlExecutor dbMsg2 = MsgRecordFactory.quotaLogStore();

		MsgQuotaLogObj queueLog = new MsgQuotaLogObj();

		queueLog.setLogId(dbMsg2.getNextId());
		queueLog.setUserId(clientId);
		queueLog.setClientId(id);
		queueLog.setCreated(TextUtils.now());
		queueLog.setCreateby(clientId);
		queueLog.setAddType(new Integer(0));
		queueLog.setAddValue(new Integer(status));
		queueLog.setMethod("C");
		if(mobile!=null){
			queueLog.setMethod("C:"+mobile);
		}else{
			queueLog.setMethod("A:");
		}

		queueLog.setVip(authId);
		dbMsg2.insertReturningId(queueLog);

		return temp;
	}

	@Override
	public int updateIdStatus(Integer clientId,Integer id,int status)throws SQLException{
		int temp = 0;
		// Moves status units from msg_num to msg_sended without checking the balance; callers such
		// as addRecordTimed check msg_num first.
		String pStr = "update "+ModelCodes.modelCode59+" set  msg_num=msg_num-?, msg_sended=msg_sended+? where user_id="+clientId+" and client_id="+id;
		Object[] args = new Object[2];
		args[0] = new Integer(status);
		args[1] = new Integer(status);
		temp = DbFactory.updateWithParams(pStr,args);

		return temp;
	}

	@Override
	public int updateIdStatusPair(Integer clientId,Integer id,int status,int flag)throws SQLException{
		int temp = 0;
		String key = "msg_num";
		String key2 = "msg_sended";
		// Flag 3 moves mail_num to mail_sended and 4 moves file_num to file_downloaded; any other
		// flag moves msg_num to msg_sended.
		if(flag==3){
			key = "mail_num";
			key2 = "mail_sended";
		}else if(flag==4){
			key = "file_num";
			key2 = "file_downloaded";
		}
		String pStr = "update "+ModelCodes.modelCode59+" set  "+key+"="+key+"-?, "+key2+"="+key2+"+? where user_id="+clientId+" and client_id="+id;
		Object[] args = new Object[2];
		args[0] = new Integer(status);
		args[1] = new Integer(status);
		temp = DbFactory.updateWithParams(pStr,args);

		return temp;
	}

	@Override
	public int createByName(String id)throws SQLException{
		int temp = 0;
		Object[] args = parseIdList(id);
		// Deletes the quota rows of every user id in the comma list; parseIdList rejects an empty
		// or non-numeric list before any SQL runs.
		String pStr = "delete from "+ModelCodes.modelCode59+" where user_id in("+placeholders(args.length)+")";

		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public int updateByName(String id,int status)throws SQLException{
		int temp = 0;
		Object[] args = parseIdList(id);
		// The new status is written into the SQL as an int, and the user ids are bound.
		String pStr = "update "+ModelCodes.modelCode59+" set status="+status+" where user_id in("+placeholders(args.length)+")";

		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public int updateTimeByName(String id,Timestamp sp)throws SQLException{
		int temp = 0;
		Object[] ids = parseIdList(id);
		// validtime is bound first, then the user ids.
		String pStr = "update "+ModelCodes.modelCode59+" set validtime=? where user_id in("+placeholders(ids.length)+")";
		Object[] args = new Object[1+ids.length];

		args[0] = sp;
		System.arraycopy(ids, 0, args, 1, ids.length);
		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public int countAll()throws SQLException{
		int count = 0;
		float f = 0;

		// The sum is parsed as a float and truncated. A null or unparseable result, such as a
		// table with no rows, gives 0.
		String str = QueryHelper.queryString("select sum(msg_sended) num from "+ModelCodes.modelCode59, "num");
		try {
			f = Float.parseFloat(str);
			count = (int) f;
		} catch (Exception e) {

		}
		return count;
	}

	@Override
	public int countTotal()throws SQLException{
		int count = 0;
		float f = 0;

		// Same parsing as countAll, over the msg_num balances instead of the sent counts.
		String str = QueryHelper.queryString("select sum(msg_num) num from "+ModelCodes.modelCode59, "num");
		try {
			f = Float.parseFloat(str);
			count = (int) f;
		} catch (Exception e) {

		}
		return count;
	}

	@Override
	public int addStringRecord(Integer clientId,Integer id,String mobile,String authId,int status,String authId2)throws SQLException{
		int temp = 0;
		int count = 0;
		int dayType = 0;

		// Finds an unused card (status 0) by card number (mobile) and password (authId). The same
		// query runs twice, once to read card_id and once to read money.
		String qy = "select card_id,money from "+ModelCodes.modelCode60+" where status=0 and card_num=? and card_pass=?";
		Object[] cardArgs = new Object[]{mobile, authId};
		try {
			count = QueryHelper.queryIntWithArgs(qy, cardArgs, "card_id");
			dayType = QueryHelper.queryIntWithArgs(qy, cardArgs, "money");
		} catch (Exception e) {
			// Non-SQL errors from the lookups are rethrown wrapped in SQLException, so callers
			// only catch one type.
			if(e instanceof SQLException) throw (SQLException)e;
			throw new SQLException(e.toString());
		}
		// A positive card_id means a match. status picks what the card buys, each amount scaled
		// from money: status 0 adds money*10 to msg_num. Example: money 5 gives 50 message units.
		if(count>0){
			if(status==0){
				this.addIdRecord(clientId,id,dayType*10,authId2,mobile);

				Object[] args = new Object[2];
				// After crediting, the card is marked used (status 1) with the time and the
				// redeeming user, so the status=0 lookup above will not match it again.
				String sql = "update "+ModelCodes.modelCode60+" set  status=1,added=?,addedby=? where card_id="+count;
				args[0] = TextUtils.now();
				args[1] = clientId;
				DbFactory.updateWithParams(sql,args);
				temp = 1;
			}else if(status==1){
				// status 1 credits money*3 to the column addIdRecordWithFlag picks for
				// MsgType.FAX_TYPE's value.
				this.addIdRecordWithFlag(clientId,id,dayType*3,authId2,mobile,MsgType.FAX_TYPE.intValue());

				Object[] args = new Object[2];
				String sql = "update "+ModelCodes.modelCode60+" set  status=1,added=?,addedby=? where card_id="+count;
				args[0] = TextUtils.now();
				args[1] = clientId;
				DbFactory.updateWithParams(sql,args);
				temp = 1;
			}else if(status==3){
				// status 3 credits money*100 to the column picked for MsgType.MAIL_TYPE's value.
				this.addIdRecordWithFlag(clientId,id,dayType*100,authId2,mobile,MsgType.MAIL_TYPE.intValue());

				Object[] args = new Object[2];
				String sql = "update "+ModelCodes.modelCode60+" set  status=1,added=?,addedby=? where card_id="+count;
				args[0] = TextUtils.now();
				args[1] = clientId;
				DbFactory.updateWithParams(sql,args);
				temp = 1;
			}else if(status==4){
				// status 4 credits money*5*3 to file_num. Example: money 2 gives 30 downloads.
				this.addIdRecordWithFlag(clientId,id,dayType*5*3,authId2,mobile,4);

				Object[] args = new Object[2];
				String sql = "update "+ModelCodes.modelCode60+" set  status=1,added=?,addedby=? where card_id="+count;
				args[0] = TextUtils.now();
				args[1] = clientId;
				DbFactory.updateWithParams(sql,args);
				temp = 1;
			}
		}
		// Returns 1 only when a card matched and status was 0, 1, 3 or 4. Any other status leaves
		// the card unused and returns 0.
		return temp;
	}

	@Override
	public int addTypedRecord(int status,int sendMsg,Integer clientId)throws SQLException{
		int temp = 0;
		SqlExecutor dbMsg = MsgRecordFactory.cardQuotaStore();

		// One card object is reused for every insert. Each iteration sets every field again,
		// including a fresh id from the store's counter.
		MsgQuotaCardObj question = new MsgQuotaCardObj();
		for(int i=0;i<sendMsg;i++){
			Integer questionId = dbMsg.getNextId();

			Timestamp questionTime = TextUtils.now();
			question.setCardId(questionId);
			question.setCreated(questionTime);
			question.setCreateby(clientId);
			question.setStatus(new Integer(0));
			question.setMoney(new Integer(status));

			// Each card gets a random 12-character number and a 6-character password, with
			// money=status and status 0 (unused).
			String cardnum = TextUtils.randomString(12);
			String randCode = TextUtils.randomString(6);

			question.setCardNum(cardnum);
			question.setCardPass(randCode);

			temp = (int)dbMsg.insertReturningId(question);
		}
		// Returns the id of the last inserted card, or 0 when sendMsg is 0 or negative.
		return temp;
	}

	@Override
	public int removeByName(String id)throws SQLException{
		int temp = 0;
		Object[] args = parseIdList(id);
		// Deletes cards by id from a comma list checked by parseIdList.
		String pStr = "delete from "+ModelCodes.modelCode60+" where card_id in("+placeholders(args.length)+")";

		temp = DbFactory.updateWithParams(pStr,args);
		return temp;
	}

	@Override
	public String lookupValue(String type){
		String ss = "";

		// "quota" selects the quota table. Null or any other value selects modelCode63.
		if(type==null){
			ss = ModelCodes.modelCode63;
		}else{
			if(type.equals("quota")) ss = ModelCodes.modelCode59;
			else ss = ModelCodes.modelCode63;
		}

		return ss;
	}

	@Override
	public java.util.List queryMessages(String id,String authId,String mobile,String authId2,int status,int nPage,int nFlag,String page)throws SQLException{
		List list = new ArrayList();
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isString = false;
		boolean isInt = false;
		boolean gender = false;

		if(id==null) id="";
		// The only bound condition is user_id = authId, added when id is "user_id"; otherwise the
		// list is unfiltered by user.
		if(id.equals("user_id")){
            isInt = true;
			where = (where ==null?"where " : where + "and ") + id + " = ? ";
        }

		// status 0 to 4 adds a fixed docstatus or delivery/invoice filter; other values add none.
		if(status==0){
			where = where + " and ( docstatus is null or docstatus <>'F') ";
		}else if(status==1){
			where = where + " and docstatus ='F' ";
		}else if(status==2){
			where = where + " and isdelivered ='T' and isapproved<>'D'";
		}else if(status==3){
			where = where + " and isinvoiced ='T' and isapproved<>'D'";
		}else if(status==4){
			where = where + " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				// The table comes from lookupValue(page), and rows are sorted by user_id and
				// copied into MsgQuotaObj beans.
				sql  = "select * from "+this.lookupValue(page)+" "+where+" order by user_id";
				if(isInt){
					if(gender){
						hs.put(new Integer(++pnum),authId);

					}else{
					    hs.put(new Integer(++pnum),authId);
					}
				}

				if(like){
					if(isString){
						hs.put(new Integer(++pnum),authId);

					}else{
						hs.put(new Integer(++pnum),"%"+authId+"%");
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int i=0;i<pi;i++){
						bArgs[i] = hs.get(new Integer(i+1));
					}
				}

				PageInfo pageBean = QueryHelper.queryPageInfo(sql, bArgs, nFlag, true);
				List alist = null;
				// A negative page number shows page 1; nFlag is the page size.
				if(nPage>=0){
					alist = pageBean.gotoPage(nPage);
				}else{
					alist = pageBean.gotoPage(1);
				}
				list =  pageBean.copyToBeans(new MsgQuotaObj(), alist);

			} catch (Exception e) {
				this.log.error("listQuota:"+e);
			}
			return list;
	}

	@Override
	public int addMessage(String id,String authId,int status,String mobile)throws Exception{
		int i = 0;
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isString = false;
		boolean isInt = false;
		boolean gender = false;

		if(id==null) id="";
		if(id.equals("user_id")){
            isInt = true;
			where = (where ==null?"where " : where + "and ") + id + " = ? ";
        }

		if(status==0){
			where = where + " and ( docstatus is null or docstatus <>'F') ";
		}else if(status==1){
			where = where + " and docstatus ='F' ";
		}else if(status==2){
			where = where + " and isdelivered ='T' and isapproved<>'D'";
		}else if(status==3){
			where = where + " and isinvoiced ='T' and isapproved<>'D'";
		}else if(status==4){
			where = where + " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				sql  = "select count(user_id) num from "+this.lookupValue(mobile)+" "+where;
				if(isInt){
					if(gender){
						hs.put(new Integer(++pnum),authId);

					}else{
					    hs.put(new Integer(++pnum),authId);
					}
				}

				if(like){
					if(isString){
						hs.put(new Integer(++pnum),authId);

					}else{
						hs.put(new Integer(++pnum),"%"+authId+"%");
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int j=0;j<pi;j++){
						bArgs[j] = hs.get(new Integer(j+1));
					}
				}
				i = QueryHelper.queryIntWithArgs(sql, bArgs, "num");

			} catch (Exception e) {
				throw new Exception("It failed to get the number of order. : "+e);
			}
			return i;
	}

	@Override
	public java.util.List queryMessagesNoFilter(String type,String id,String keyword,String mobile,int status,int nPage,int nFlag)throws SQLException{
		List list = new ArrayList();
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isInt = false;

		if(type==null) type="";
		// Lists cards from modelCode60. type names a column that is compared with, or LIKE-matched
		// against, the bound id value, using the same keyword rules as queryPagedList.
		if(type.equals("user_id") || type.equals("log_type") || type.equals("vhost")
                || type.equals("vip") || type.equals("lip") ){
            isInt = true;
			where = (where ==null?"where " : where + "and ") + type + " = ? ";
        }else if(type.equals("vtime")){
        	isInt = false;
    		if(id == null){
    		}else{
    			String days[] = new String[2];
    			days = DateHelper.getPeriodRange(id,1);
    			if(days[0]==null || days[0].equals("")){
    			}else{
    				where = (where ==null?"where " : where + "and ") +" vtime between '"+days[0]+"' and '"+days[1]+"' ";
    			}
    		}
        }else if(type.equals("vuri")){
        	isInt = true;
        	like = true;
    		where = (where ==null?"where " : where + "and ") + type + " like ? ";
        }else if(type.equals("vcome")){
        	if(id.equals("null")){
        		isInt = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + type + " is null ";
        	}else if(id.equals("out")){
        		isInt = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + type + " not like '%/weboa/%' ";
        	}else{
            	isInt = true;
            	like = true;

	    		where = (where ==null?"where " : where + "and ") + type + " like ? ";
        	}
        }

		if(status==0){
			where = where + " and ( docstatus is null or docstatus <>'F') ";
		}else if(status==1){
			where = where + " and docstatus ='F' ";
		}else if(status==2){
			where = where + " and isdelivered ='T' and isapproved<>'D'";
		}else if(status==3){
			where = where + " and isinvoiced ='T' and isapproved<>'D'";
		}else if(status==4){
			where = where + " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				// Unused cards (status 0) sort first, and within each status the newest card_id
				// comes first.
				sql  = "select * from "+ModelCodes.modelCode60+" "+where+" order by status asc, card_id desc";
				if(isInt){
					if(like){
						hs.put(new Integer(++pnum),"%"+id+"%");
					}else{
					    hs.put(new Integer(++pnum),id);
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int i=0;i<pi;i++){
						bArgs[i] = hs.get(new Integer(i+1));
					}
				}
				PageInfo pageBean = QueryHelper.queryPageInfo(sql, bArgs, nFlag, true);
				List alist = null;
				if(nPage>=0){
					alist = pageBean.gotoPage(nPage);
				}else{
					alist = pageBean.gotoPage(1);
				}
				list =  pageBean.copyToBeans(new MsgQuotaCardObj(), alist);
			} catch (Exception e) {
				this.log.error("listQuotaCard:"+e);
			}
			return list;
	}

	@Override
	public int addSimpleMessage(String type,String id,int status)throws Exception{
		int i = 0;
		String sql = "";
		String where = " where 1=1 ";

		boolean like = false;
		boolean isInt = false;

		if(type==null) type="";
		if(type.equals("user_id") || type.equals("log_type") || type.equals("vhost")
                || type.equals("vip") || type.equals("lip") ){
            isInt = true;
			where = (where ==null?"where " : where + "and ") + type + " = ? ";
        }else if(type.equals("vtime")){
        	isInt = false;
    		if(id == null){
    		}else{
    			String days[] = new String[2];
    			days = DateHelper.getPeriodRange(id,1);
    			if(days[0]==null || days[0].equals("")){
    			}else{
    				where = (where ==null?"where " : where + "and ") +" vtime between '"+days[0]+"' and '"+days[1]+"' ";
    			}
    		}
        }else if(type.equals("vuri")){
        	isInt = true;
        	like = true;
    		where = (where ==null?"where " : where + "and ") + type + " like ? ";
        }else if(type.equals("vcome")){
        	if(id.equals("null")){
        		isInt = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + type + " is null ";
        	}else if(id.equals("out")){
        		isInt = false;
        		like = false;

	    		where = (where ==null?"where " : where + "and ") + type + " not like '%/weboa/%' ";
        	}else{
            	isInt = true;
            	like = true;

	    		where = (where ==null?"where " : where + "and ") + type + " like ? ";
        	}
        }

		if(status==0){
			where = where + " and ( docstatus is null or docstatus <>'F') ";
		}else if(status==1){
			where = where + " and docstatus ='F' ";
		}else if(status==2){
			where = where + " and isdelivered ='T' and isapproved<>'D'";
		}else if(status==3){
			where = where + " and isinvoiced ='T' and isapproved<>'D'";
		}else if(status==4){
			where = where + " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		}

			try {
				int pnum = 0;
				Map hs = new HashMap();
				sql  = "select count(card_id) num from "+ModelCodes.modelCode60+" "+where;
				if(isInt){
					if(like){
						hs.put(new Integer(++pnum),"%"+id+"%");
					}else{
					    hs.put(new Integer(++pnum),id);
					}
				}

				Object[] bArgs = null;
				int pi = hs.size();
				if(pi == 0) {
					bArgs = new Object[]{null};
				}else{
					bArgs = new Object[pi];
					for(int j=0;j<pi;j++){
						bArgs[j] = hs.get(new Integer(j+1));
					}
				}
				i = QueryHelper.queryIntWithArgs(sql, bArgs, "num");

			} catch (Exception e) {
				throw new Exception("It failed to get the number of order. : "+e);
			}
			return i;
	}

	/**
	 * selectColumnsSql() supplies the statement head that the where clause is appended to. Returns at
	 * most 30 rows, ordered by sms_id. Errors yield an empty list.
	 */
	@Override
	public java.util.List queryByTypeAndId(int id,Integer clientId)throws Exception{
		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		dbMsg.setMaxRows(30);

		Object o = null;
		String qy = dbMsg.selectColumnsSql()+" where user_id=? and client_id=? order by sms_id";
		List list = null;
		try {
			// id binds to user_id and clientId to client_id.
			list = (List)dbMsg.listWithArgs(qy, new Object[]{new Integer(id),clientId});
		} catch (Exception e) {
			list = new ArrayList();
		}
		return list;
	}

	@Override
	public java.util.List queryPaged(int id,Integer clientId,int nPage,int nFlag)throws Exception{
		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		// The 30-row limit is set on dbMsg, while this page is read through QueryHelper with nFlag
		// rows per page.
		dbMsg.setMaxRows(30);

		Object o = null;
		String qy = dbMsg.selectColumnsSql()+" where user_id=? and client_id=? order by sms_id";
		List list = null;
		try {
			PageInfo pageBean = QueryHelper.queryPageInfo(qy, new Object[]{new Integer(id),clientId}, nFlag, true);
			List alist = null;
			if(nPage>=0){
				alist = pageBean.gotoPage(nPage);
			}else{
				alist = pageBean.gotoPage(1);
			}
			list =  pageBean.copyToBeans(new MsgSmsObj(), alist);

		} catch (Exception e) {
			list = new ArrayList();
		}
		return list;
	}

	@Override
	public int countByType(int id,Integer clientId)throws Exception{
		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		dbMsg.setMaxRows(30);

		int i = 0;

		// Counts the same user_id/client_id rows that queryPaged lists; any error gives 0.
		String qy = "select count(sms_id) num from "+dbMsg.getTable()+" where user_id=? and client_id=? order by sms_id";
		try {
			i = QueryHelper.queryIntWithArgs(qy, new Object[]{new Integer(id),clientId}, "num");
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public MsgSmsObj getSmsObject(String id,int clientId)throws Exception{
		MsgSmsObj sms = null;
		String str = "";

		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		try {
			// id binds to user_id and clientId to sms_id. The first matching row is returned, or
			// null when there is none or on error.
			List list = (List)dbMsg.listWithArgs(dbMsg.selectColumnsSql()+" where user_id=? and sms_id=? ",new Object[]{new Integer(id), new Integer(clientId)});
			if(list.size()>0){
				sms = (MsgSmsObj)list.get(0);
			}
		} catch (Exception e) {
			this.log.error("getMsgSms:"+e);
		}
		return sms;
	}

	@Override
	public MsgSmsObj loadSmsObject(String id,int clientId)throws Exception{
		MsgSmsObj sms = null;
		String str = "";

		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		try {
			// Unlike getSmsObject, id binds to client_id here; clientId still binds to sms_id.
			List list = (List)dbMsg.listWithArgs(dbMsg.selectColumnsSql()+" where client_id=? and sms_id=? ",new Object[]{new Integer(id), new Integer(clientId)});
			if(list.size()>0){
				sms = (MsgSmsObj)list.get(0);
			}
		} catch (Exception e) {
			this.log.error("getMsgSms:"+e);
		}
		return sms;
	}

	@Override
	public int addSmsMessage(String id,String authId,Integer clientId)throws Exception{
		SqlExecutor dbMsg = MsgRecordFactory.smsStore();
		int id2 = 0;

		// The id is drawn before the try, so an id is taken even when the insert below fails.
		Integer questionId = dbMsg.getNextId();
		MsgSmsObj question = new MsgSmsObj();
		try {
			question.setSmsId(questionId);
			question.setClientId(clientId);
			// A non-numeric id throws inside the try and the method returns 0.
			question.setUserId(new Integer(id));
			question.setIsactive(new Integer(1));
			question.setContent(authId);
			question.setCreated(TextUtils.now());
			question.setStatus(new Integer(1));

			id2 = (int)dbMsg.insertReturningId(question);
		} catch (Exception e) {

		}
		return id2;
	}

	@Override
	public int addTypedMessage(int id,String authId,Integer clientId,String mobile)throws Exception{
		int temp = 0;
		String pStr = "update "+ModelCodes.modelCode62+" set content=? where client_id=? and sms_id=? and user_id=?";
		try {
			Object[] args = new Object[4];
			args[0] = authId;
			args[1] = clientId;
			args[2] = new Integer(id);
			// mobile is parsed as the user_id. A non-numeric value throws NumberFormatException
			// out of the method, since only SQLException is caught.
			args[3] = new Integer(mobile);

			temp = DbFactory.updateWithParams(pStr,args);
		} catch (SQLException e) {
		}
		return temp;
	}

	@Override
	public int addTypedMessageSimple(int id,String mobile,Integer clientId)throws Exception{
		int temp = 0;
		String pStr = "delete from "+ModelCodes.modelCode62+" where user_id=? and client_id=? and sms_id=?";
		// The statement is printed to standard output on every call.
		System.out.println("sql:"+pStr);
		try {
			Object[] args = new Object[3];
			// mobile is the user_id; parsing happens inside the try but is not caught, because the
			// catch covers only SQLException.
			args[0] = new Integer(mobile);
			args[1] = clientId;
			args[2] = new Integer(id);
			temp = DbFactory.updateWithParams(pStr,args);
		} catch (SQLException e) {
		}
		return temp;
	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and skips
	 * empty parts. Example: " 4, '9' ,," gives [4, 9]. A null list, a list with no ids or any
	 * non-integer part throws SQLException.
	 */
	private static Object[] parseIdList(String ids) throws SQLException{
		if(ids==null){
			throw new SQLException("Invalid id list");
		}
		String[] parts = ids.split(",");
		List values = new ArrayList();
		for(int k=0;k<parts.length;k++){
			String p = parts[k].trim();
			if(p.length()>1 && p.startsWith("'") && p.endsWith("'")){
				p = p.substring(1, p.length()-1).trim();
			}
			if(p.length()==0) continue;
			try {
				values.add(Integer.valueOf(p));
			} catch (NumberFormatException e) {
				throw new SQLException("Invalid id: "+p);
			}
		}
		if(values.isEmpty()){
			throw new SQLException("Invalid id list");
		}
		return values.toArray();
	}

	/**
	 * Returns n comma-separated '?' marks. Example: 3 gives "?,?,?". 0 gives "", which callers
	 * never reach, since parseIdList rejects empty lists.
	 */
	private static String placeholders(int n){
		StringBuilder sb = new StringBuilder();
		for(int k=0;k<n;k++){
			if(k>0) sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	@Override
	public String formatString(String authId){
		String str = "";
		// Codes are tested in this order by substring. A listed code gives its description, an
		// unlisted "Err," reply keeps the reply itself, and text without "Err," yields "".
		if(authId.indexOf("Err,-10001")!=-1){
			str = "用户登陆不成功";
		}else if(authId.indexOf("Err,-10002")!=-1){
			str = "提交格式不正确";
		}else if(authId.indexOf("Err,-10003")!=-1){
			str = "用户余额不足";
		}else if(authId.indexOf("Err,-10004")!=-1){
			str = "手机号码不正确";
		}else if(authId.indexOf("Err,-10005")!=-1){
			str = "计费用户帐号错误";
		}else if(authId.indexOf("Err,-10006")!=-1){
			str = "计费用户密码错";
		}else if(authId.indexOf("Err,-10007")!=-1){
			str = "账号已经被停用";
		}else if(authId.indexOf("Err,-10008")!=-1){
			str = "账号类型不支持该功能";
		}else if(authId.indexOf("Err,-10010")!=-1){
			str = "企业代码不正确";
		}else if(authId.indexOf("Err,-10011")!=-1){
			str = "信息内容超长";
		}else if(authId.indexOf("Err,-10012")!=-1){
			str = "不能发送联通号码";
		}else if(authId.indexOf("Err,-10015")!=-1){
			str = "服务器繁忙";
		}else if(authId.indexOf("Err,-10017")!=-1){
			str = "此时间段不允许发送";
		}else if(authId.indexOf("Err,-10018")!=-1){
			str = "经销商用户名或密码错";
		}else if(authId.indexOf("Err,-10019")!=-1){
			str = "手机列表或规则错误";
		}else if(authId.indexOf("Err,-10031")!=-1){
			str = "手机号码(段)非法";
		}else if(authId.indexOf("Err,-10033")!=-1){
			str = "非法关键词";
		}else if(authId.indexOf("Err,-10043")!=-1){
			str = "超过单个帐号的最大登陆数";
		}else if(authId.indexOf("Err,")!=-1){
			str = authId;
		}

		// The raw reply is appended after a colon unless str already equals it. Example:
		// "Err,-10004" becomes its description + ":Err,-10004"; an unlisted error comes back
		// unchanged.
		if(!str.equals(authId)) str= str+":"+authId;

		return str;
	}

	/**
	 * Billing stand-in: no billing service is here, so a download is always unpaid (returns 0)
	 * and nothing is charged.
	 */
	@Override
	public int chargeDownload(Integer compId, Integer payId) {
		return 0;
	}
}
