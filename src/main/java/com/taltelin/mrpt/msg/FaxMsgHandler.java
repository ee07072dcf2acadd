/*
 * Queue handler for fax messages. handle runs sendFax and reports 1 to the queue processor unless
 * it throws. assignPhone stamps the local address on the message before it is archived. When the
 * message has an attachment, sendFax downloads it once per attachment id into the mail directory,
 * keeps its file map in a process-wide cache, and prints which kind of send it is doing.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.mail.SmsSender;
import com.taltelin.common.util.FileInfo;

import java.sql.Connection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FaxMsgHandler implements MsgHandler{
	/**
	 * Keyed by attachment id as an Integer; each value maps the saved file stamp to its FileInfo.
	 * Entries are only added, so later messages with the same id reuse the first download.
	 */
	private static Map attachCache=new HashMap(); //附件缓存
	
	//处理队列
	@Override
	public int handle(Connection conn,Connection conn2,SmsUtil service2,MsgQueueObj msg) throws Exception{
		// processQueue archives and deletes the row only when this is positive; 0 leaves the row
		// at status 1 until the 30-minute reset there.
		int transMethod=0;
		try{
			boolean sendRes=sendFax(msg);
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

    //发送传真
    public static boolean sendFax(MsgQueueObj queue) {
        boolean result=true;
		if (queue==null) return false;
		queue.getSubject();
		queue.getContent();
		queue.getFaxCode();
		queue.getFaxTo();
		
		boolean attatchFlag=false;
		int attatchId=0;
        // Only a positive integer id turns on the attachment path; an empty, non-numeric or zero
        // id sends without one.
        if (queue!=null && queue.getAttatchId()!=null && queue.getAttatchId().length()>0){
            try{
                attatchId=Integer.parseInt(queue.getAttatchId());
                if (attatchId>0) attatchFlag=true;                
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
                    // Year, month and day are joined without zero padding, and the millisecond
                    // time follows the underscore, so each download gets its own file name.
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
	    			System.out.println("sending fax with attatch...");
				}
			} catch (Exception ex){
				// Any failure while downloading or caching makes sendFax return false; the path
				// without an attachment always returns true.
				result=false;
			}            
        } else {
			System.out.println("sending fax without attatch...");
        }
		return result;
    }
}
