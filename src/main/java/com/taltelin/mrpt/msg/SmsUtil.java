/*
 * Wraps a single process-wide jSMSEngine modem connection used to send, read and delete SMS.
 * getService opens the connection on first use and keeps it. sendSms, readSms and deleteSms each
 * fetch it first, and return false or an empty list if it is missing. closeService disconnects it.
 * When simulationMode is true, the three message methods only print and return success or an empty
 * list, without using the modem.
 */
package com.taltelin.mrpt.msg;

import com.taltelin.common.util.TextUtils;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;
import org.jsmsengine.COutgoingMessage;
import org.jsmsengine.CService;

public class SmsUtil{
    private static Category log = Category.getInstance("SmsUtil");
    /**
     * Set only after a successful connect; null means no modem is connected yet.
     */
    private static CService service = null;
    private static boolean simulationMode=false;//是否模拟短信通信
    /**
     * Set before the first connection attempt and never cleared, so each process tries to open the
     * modem at most once.
     */
    private static boolean initFailed=false; //是否初始化失败
    
    //获取sms连接
    public static CService getService() throws Exception{
        if (service!=null){
            return service;
        } else if (initFailed){
            System.out.println("已初始化失败!");
            return null;
        } else {
            initFailed=true;
            try{
                // Opens the modem on serial port com1 at 9600 baud.
                CService modem = new CService("com1", 9600);
                System.out.println(" staring at: " + TextUtils.now());
                System.out.println(" Using " + "jSMSEngine API" + " " + "1.2.1");
                modem.initialize();
	            //连通上modem
    	        if (modem.connect()==0){
                    modem.setOperationMode(2);
        	        modem.setSmscNumber(""); //设置SMS服务中心号码
            	    System.out.println("Mobile Device Information: ");
                	System.out.println(" Manufacturer : " + modem.getDeviceInfo().getManufacturer());
                	System.out.println(" Model : " + modem.getDeviceInfo().getModel());
                	System.out.println(" Serial No : " + modem.getDeviceInfo().getSerialNo());
                	System.out.println(" IMSI : " + modem.getDeviceInfo().getImsi());
                	System.out.println(" S/W Version : " + modem.getDeviceInfo().getSwVersion());
                	System.out.println(" Battery Level : " + modem.getDeviceInfo().getBatteryLevel() + "%");
                	System.out.println(" Signal Level : " + modem.getDeviceInfo().getSignalLevel() + "%");
                    service=modem;
                    return modem;
                } else {
                    System.out.println("getSmsService:初始化失败!");
                    service=null;
                    System.exit(1);
                }
    	    } catch (Exception e){
        	    System.out.println("初始化失败:"+e.getMessage());
        	    service=null;
        	    System.out.println("系统退出..."+TextUtils.now());
            	System.exit(1);
            }
            return null;
        }
    }    
    
    //关闭短信服务
    public static void closeService() throws Exception{
        try{
            if (service!=null){
                service.disconnect();
            }
        } catch(Exception e){
            // Any disconnect failure is thrown again as an SQLException that carries the original
            // message.
            throw new SQLException("closeSmsService:"+e.getMessage());
        }
    }    
    
    /**
     * phone must not be null, because its indexOf is called before anything is sent.
     */
    public static boolean sendSms(String phone, String msg) throws Exception {
        int k = 0;
        if (simulationMode){
    		System.out.println("MSG:"+phone+":"+msg);
    		return true;
        }
        CService modem = getService();
        if (modem == null) return false;
        String tempPhone=phone;
        // Numbers without a plus sign get +86 put in front, so "123" becomes "+86123"; a number
        // that already contains + is sent unchanged.
        if (tempPhone.indexOf("+")==-1){
        	tempPhone="+86"+phone; //中国手机号码
        }
        COutgoingMessage com = new COutgoingMessage(tempPhone, msg);
        com.setMessageEncoding(8);
        // The send counts as successful only when sendMessage returns 0.
        return (modem.sendMessage(com) == 0);
    }
    
    public static List readSms(LinkedList messageList) throws Exception {
        LinkedList retList = new LinkedList();
        if (simulationMode){
            System.out.println("reading sms...");
            return retList;
        }
        CService modem = getService();
        if (modem == null) return retList;
        try{
            // readMessages fills the caller's list, and that list is returned; if it throws, a new
            // empty list is returned instead.
            modem.readMessages(messageList, 0);
            return messageList;
        } catch (Exception e) {
            return retList;
        }
    }
    
    public static boolean deleteSms(int position) throws Exception {
        int retVal = 0;
        if (simulationMode){
    		System.out.println("deleting sms...");
    		return true;
        }
        CService modem = getService();
        if (modem == null) return false;
        // Returns true whenever deleteMessage does not throw.
        modem.deleteMessage(position);
        return true;
    }

}
