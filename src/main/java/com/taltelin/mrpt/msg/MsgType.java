/*
 * Integer codes for the message types, used as queue_type values, with a lookup of their display
 * names.
 */
package com.taltelin.mrpt.msg;

import java.io.Serializable;

//消息类型
public class MsgType implements Serializable{
	public static Integer SMS_TYPE=new Integer(0); //mobile phone
	public static Integer FAX_TYPE=new Integer(1);
	public static Integer PHONE_TYPE=new Integer(2);
	public static Integer MAIL_TYPE=new Integer(3);
	public static Integer USER_TYPE=new Integer(9);
	
	/**
	 * Code 4 has a name but no constant here; any code not listed returns the "unknown" name.
	 */
	public static String typeName(int type){
		String typeName="未知";
		switch (type){
			case 0:
				typeName="短消息";
				break;
			case 1:
				typeName="传镇";
				break;
			case 2:
				typeName="电话";
				break;
			case 3:
				typeName="邮件";
				break;
			case 4:
				typeName="读取短消息";
				break;
			case 9:
				typeName="用户";
				break;
		}
		return typeName;
	}
}
