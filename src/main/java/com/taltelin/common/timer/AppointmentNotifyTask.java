/*
 * Timer task that fetches the upcoming appointment reminders and sends each one to its user id as
 * a mail, a memo or both, according to the appointment's notify method. The message subject is the
 * appointment subject behind a fixed prefix, and the body is the appointment content.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ResultCodes;
import com.taltelin.modules.bookmark.AppointmentService;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.workplace.AppointmentObj;

import java.util.List;
import java.util.TimerTask;

import org.apache.log4j.Category;

public class AppointmentNotifyTask extends TimerTask {

    private static Category log = Category.getInstance(ResultCodes.code1F);
    private static AppointmentService appointmentService = ServiceFactory.createAppointmentService();
    private static GroupDao chatService = CommunityFactory.createCommunityService();

    @Override
    public void run() {
    	try {
    		List list = null;
    		list = appointmentService.listUpcomingReminders();
    		for (int i=0; i<list.size(); ++i) {
    			AppointmentObj obj = (AppointmentObj)list.get(i);
    			Integer userId = obj.getUserId();
    			String title = obj.getSubject();
    			String subject = "行事历:"+title;
    			String content = obj.getContent();
    			// Each appointment has its own try, so a failed send is logged and the loop moves
    			// on to the next appointment.
    			try {
    				// Notify method 0 sends only the mail, 1 only the memo and 2 both; a null or
    				// any other value sends nothing.
    				if(obj.getNotifyMethod()!=null&&obj.getNotifyMethod().intValue()==0) {
    					chatService.sendMemoMail(userId, subject, content);
    				}else if(obj.getNotifyMethod()!=null&&obj.getNotifyMethod().intValue()==1) {
    					chatService.sendMemo(userId, false, subject, content);
    				}else if(obj.getNotifyMethod()!=null&&obj.getNotifyMethod().intValue()==2) {
    					chatService.sendMemoMail(userId, subject, content);
    					chatService.sendMemo(userId, false, subject, content);
    				}
    			} catch(Exception e) {
    				log.error("Failed to send appointment reminder to user " + userId, e);
    			}
    		}
    	} catch(Exception ee) {
    	}
    }

}
