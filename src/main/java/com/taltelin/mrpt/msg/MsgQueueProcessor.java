/*
 * Sends messages from a database queue table and adds new messages to it. processQueue selects a
 * batch of pending rows of one type and claims each by switching its status from 0 to 1. The
 * type's MsgHandler then sends the message; on success the row is copied into the archive table
 * and deleted from the queue. addMsgQueue gives a new message its id and default fields so it
 * enters that pending state. Both methods print errors to standard output instead of throwing
 * them.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.db.BeanConverter;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.util.TextUtils;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class MsgQueueProcessor{
	public static boolean debugEnabled=false;

	//处理发送队列
	public static void processQueue(Connection conn,Connection conn2,SmsUtil service2,MsgHandler msgHandler,int queueType,int clientId) {
		String typeName="";
		if (debugEnabled){
			typeName=MsgType.typeName(queueType);
			String sendTime=TextUtils.timestampToSecond(TextUtils.now());
			System.out.println("treatMsg "+ typeName +"......:"+sendTime);
		}
		TableRelation relation=new TableRelation(ModelCodes.MSG_ARCHIVE_TABLE,"queueId","clientId",new MsgQueueObj());
		// Selects rows at status 0 whose received time is empty or already past, so messages dated
		// in the future wait. Rows with the fewest failures come first, then the oldest queue id,
		// with at most 30 rows per call.
		String sql="select * from "+ModelCodes.MSG_QUEUE_TABLE+" where queue_type="+queueType
		+" and status=0 and (received is null || received<?)";//0=待发送
		// A clientId of 0 adds no client filter, so rows of every client are read.
		if (clientId!=0){
			sql+=" and client_id="+clientId;
		}
		sql+=" order by fail_num asc "
		+",queue_id asc limit 0,30";
		try{
			List retData=NativeDbUtil.executeQuery(conn,sql,new Object[]{TextUtils.now()});
			MsgQueueObj template=new MsgQueueObj();//转换模板
			BeanConverter converter=new BeanConverter();
			for (int i=0;i<retData.size();i++){
				Map record=(Map) retData.get(i);
				MsgQueueObj item=new MsgQueueObj();
				item=(MsgQueueObj) converter.mapToBean(template,record);
				if (debugEnabled) System.out.println("treating " + typeName + " detail...:"+item+"\n");
				if (item==null){
					continue;
				} else {
					//锁定(队列状态=1)
					sql="update "+ModelCodes.MSG_QUEUE_TABLE+" set status=1,locked=? where status=0 and queue_type="+queueType+" and queue_id=?";
					int upCount=NativeDbUtil.executeUpdate(conn,sql,new Object[]{TextUtils.now(),item.getQueueId()});
					if (upCount==0){
						continue;
					} else {
						int transMethod=0;
						try{
							transMethod=msgHandler.handle(conn,conn2,service2,item);
						} catch(Exception e){
							System.out.println("handle Msg error:"+e);
						}
						// A handler result of 0 or less, which includes a thrown exception, leaves
						// the row at status 1 with its locked time, and the reset below returns it
						// to status 0 later.
						if (transMethod<=0){
							continue;
						} else {
							int saveCount=0;
							try{
								item=msgHandler.assignPhone(item);
								saveCount=(int)NativeDbUtil.saveRecord(conn,item,relation);
							} catch (Exception e){
								System.out.println("move data error:"+e);
							}
							// The queue row is deleted only after the archive save reports a
							// positive count, so a failed save leaves the row in the queue at
							// status 1.
							if (saveCount>0){
								sql="delete from "+ModelCodes.MSG_QUEUE_TABLE+" where queue_id="+item.getQueueId();
								NativeDbUtil.executeUpdate(conn,sql,null);
							}
						}
					}

				}
			}
			//将发送中(status=1)且锁定时间(locked)超过30分钟的消息重置为待发送
			String overTimeMsgSql="and locked <?";
			// This runs after the batch, so rows left at status 1 whose locked time is older than
			// 30 minutes are picked up again on a later call.
			NativeDbUtil.executeUpdate(conn,"update "+ModelCodes.MSG_QUEUE_TABLE+" set status=0 where status=1 "+overTimeMsgSql,new Object[]{TextUtils.addMinutesFromNow(-30)});
		} catch (Exception ex){
			System.out.println("processQueue error:"+ex);
		}
	}

	
    //将消息加入发送队列
    public static void addMsgQueue(Connection conn,MsgQueueObj msg) {
        try{
            TableRelation relation=new TableRelation(ModelCodes.MSG_QUEUE_TABLE,"queueId","clientId",new MsgQueueObj());
            // Ids come from a named sequence; if it returns null, nothing is saved.
            Integer queueId=NativeDbUtil.fetchSequence(ModelCodes.MSG_QUEUE_TABLE);
            if (queueId!=null){
                Timestamp sendDt=TextUtils.now();
                msg.setQueueId(queueId);
                if (msg.getClientId()==null){
                    msg.setClientId(new Integer(0));
                }
                msg.setSent(sendDt);
                if (msg.getSentby()==null){
                    msg.setSentby(new Integer(0));
                }
                // Every new row starts pending, with no failures, no receiver, and an empty
                // attachment id and remark, overwriting any values the caller set.
                msg.setReceivedby(null);
                msg.setStatus(new Integer(0));//默认初始状态为待发送
                msg.setFailNum(new Integer(0));//默认初始为未失败
                msg.setAttatchId("");
                msg.setRemark("");
                NativeDbUtil.saveRecord(conn,msg,relation);
            } else {
                System.out.println("序列号错误:请检查服务器配置(attatch_host)");
            }            
        } catch (Exception e){
            System.out.println("addMsgQueue:"+e);
        }
    }
    
}
