/*
 * Queue handler for mail. handle calls sendMail and returns 1 to the queue processor unless it
 * throws. assignPhone records the local address before the row is archived. sendMail takes the
 * subject, body, sender and recipient from the queue row. With a positive attachment id it
 * downloads the attachment once per id, caches the file map and sends through SmsSender; otherwise
 * it sends a plain message through MailSender on localhost.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.mail.MailSender;
import com.taltelin.common.mail.SmsSender;
import com.taltelin.common.util.FileInfo;

import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MailMsgHandler implements MsgHandler{
	/**
	 * Maps an attachment id to the file map built at its first download; entries are only added,
	 * so repeat ids skip the download.
	 */
	private static Map attachCache=new HashMap(); //附件缓存
	
	//处理队列
	@Override
	public int handle(Connection conn,Connection conn2,SmsUtil service2,MsgQueueObj msg) throws Exception{
		int transMethod=0;
		// A positive result makes processQueue archive the row and delete it from the queue.
		try{
			boolean sendRes=sendMail(msg);
			if (sendRes){
				transMethod=1;
			} else {
				transMethod=1;
			}
		} catch(Exception e){
		}
		return transMethod;
	}
	
	//分配电话号码
	@Override
	public MsgQueueObj assignPhone(MsgQueueObj msg) throws Exception{
		msg.setPhoneTo(NativeDbUtil.getLocalAddress());
		return msg;
	}

    //发送邮件
    public static boolean sendMail(MsgQueueObj queue) {
        boolean result=true;
		if (queue==null) return false;
		String fromAddr="",subject="",content="",reportAddr="";
		subject=queue.getSubject();
		content=queue.getContent();
		fromAddr=queue.getMailSender();
		reportAddr=queue.getMailTo();
		
		boolean attatchFlag=false;
		int attatchId=0;
		int dealerId=0;
        // A positive numeric attachment id selects the attachment path; dealerId is read only
        // here, so only attachment sends pass it to SmsSender.
        if (queue!=null && queue.getAttatchId()!=null && queue.getAttatchId().length()>0){
            try{
                attatchId=Integer.parseInt(queue.getAttatchId());
                if (attatchId>0) attatchFlag=true;
                                
				dealerId=queue.getReceivedby();
            } catch (Exception e){
            }
        }
        if (attatchFlag){
			try{
				int attachId=Integer.parseInt(queue.getAttatchId());				
				SmsSender sender=new SmsSender();
				Map attches=(Map) attachCache.get(new Integer(attachId));
				String workDir=ServerConfig.mailDir();
				String saveName="";
				if (attches==null){
                    Calendar calendar = Calendar.getInstance();
                    // The date parts are not zero-padded, and the millisecond suffix keeps each
                    // downloaded file name distinct.
                    String stamp = String.valueOf(calendar.get(Calendar.YEAR)) + String.valueOf(calendar.get(Calendar.MONTH) + 1) + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "_" + String.valueOf(calendar.getTimeInMillis());
                    saveName = workDir+stamp;                
                    //下载服务器端附件
                    sender.downloadAttachment(attachId,saveName,NativeDbUtil.getSetting("attatch_host"),NativeDbUtil.getIntSetting("attatch_port"),SmsSender.agentName);                    
                    String orgFileName = queue.getRemark();
                    attches=new HashMap();
                    attches.put(stamp,new FileInfo(workDir,orgFileName,""));
					attachCache.put(new Integer(attachId),attches);//放入cache中
				}
				if (attches!=null){
					// The map, whether new or reused from the cache, goes to send and then commit;
					// if either throws, sendMail returns false.
					sender.send(reportAddr,content,subject,"localhost",fromAddr,"",false,attches,dealerId);
					sender.commit();				
				}
			} catch (Exception ex){
				result=false;
			}            
        } else {
            MailSender sender=new MailSender(reportAddr,content,subject,"localhost",fromAddr);
            try{
                // The plain path returns whatever MailSender.send reports, or false if it throws.
                if (sender.send()) result=true; else result=false;
            } catch (Exception e){
                result=false;
            }    
        }
		return result;
    }
}
