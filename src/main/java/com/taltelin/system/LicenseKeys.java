/*
 * Keeps license state in static fields and turns it into a run status. loadCertificate decodes a
 * certificate file into key=value pairs. It accepts the certificate only when its content field
 * equals a SHA-1 hash over an MD5 hash of the identity fields plus the dates. checkStatus reads
 * only stored state: the flags, the expiry, the certificateFields map and the limit. These must be
 * set through the setters beforehand. It combines them with the server creation time and the
 * online user count into one code.
 */
package com.taltelin.system;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.ContactSender;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.UserCertificateObj;

import com.taltelin.system.cache.UserEnvCache;

import java.io.File;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class LicenseKeys
{

	public LicenseKeys()
	{
	}

	/**
	 * Returns a UserCertificateObj, or null when the content field is missing, a field fails to
	 * parse, or the hash does not match.
	 */
	public static Object loadCertificate(File file)
	{
		Map contentMap = new HashMap();
		try
		{
			RandomAccessFile certFile = new RandomAccessFile(file, "r");
			String line = "";
			String key = "";
			String value = "";
			int i = -1;
			// every decoded line holds one key=value pair
			while(true)
			{
				// A line without '=' makes substring throw, which ends reading with the pairs
				// gathered so far.
				line = UserEnvCache.decryptMailPass(certFile.readLine());
				if(line == null)
				{
					certFile.close();
					break;
				}
				i = line.indexOf("=");
				key = line.substring(0, i);
				value = line.substring(i + 1);
				contentMap.put(key, value);
			}
		} catch(Exception exception) { }
		try
		{
			String oldValue = (String)contentMap.get("content");
			String user_id = (String)contentMap.get("user_id");
			String client_id = (String)contentMap.get("client_id");
			String private_key = (String)contentMap.get("private_key");
			String public_key = (String)contentMap.get("public_key");
			String signdate = (String)contentMap.get("signdate");
			String validedate = (String)contentMap.get("validedate");
			String oldSignature = "";
			String sig = PasswordEncoder.md5Hex(user_id + client_id + private_key);
			String content = PasswordEncoder.sha1Hex(sig + signdate + validedate);
			// the stored content must match the hash of the certificate fields
			if(oldValue.equals(content))
			{
				UserCertificateObj obj = new UserCertificateObj();
				obj.setUserId(new Integer(user_id));
				obj.setClientId(new Integer(client_id));
				obj.setPriKey(private_key);
				obj.setPubKey(public_key);
				obj.setValidTo(TextUtils.parseDashDate(validedate));
				obj.setContent(content);
				return obj;
			}
		} catch(Exception exception) { }
		return null;
	}

	 /**
	  * Checks are made in order and the first failure decides the result. -4 means not ready. -6
	  * means licensed while ContactSender.licenceOk is false. -2 means no certificate fields. -1
	  * means the status field differs from the expected field. -3 means the validTo date is
	  * missing or still ahead of now, or the valid flag is off. -5 means the expiry or creation
	  * time is missing, expiry has passed, or creation time is ahead of now. -7 means the online
	  * count is over the limit. 1 means every check passed.
	  */
	 public static int checkStatus()
	 {
		 Timestamp now = TextUtils.now();
		 Timestamp timestamp = null;
		 String statusValue = "";
		 String expectedValue = "1";
		 int status = 0;
		 try
		 {
			 if(!isReady())
			 {
				 status = -4;
				 return status;
			 }
			 if(licensed && !ContactSender.licenceOk)
			 {
				 status = -6;
				 return status;
			 }
			 if(certificateFields == null)
			 {
				 status = -2;
				 return status;
			 }
			 timestamp = TextUtils.parseDashDate((String)certificateFields.get(validToKey));
			 statusValue = (String)certificateFields.get(statusKey);
			 expectedValue = (String)certificateFields.get(expectedStatusKey);
		 }
		 catch(Exception exception) { }
		 if(statusValue != null && statusValue.equals(expectedValue))
		 {
			 if(timestamp != null && !now.before(timestamp))
			 {
				 if(!isValid())
					 status = -3;
				 else
				 if(expiry == null || !now.before(expiry))
				 {
					 status = -5;
				 } else
				 {
					 if(ServerConfig.getCreatedTime() == null || now.before(ServerConfig.getCreatedTime()))
						 return -5;
					 // If the online count cannot be read it stays 10000, which gives -7 unless
					 // the limit is at least 10000.
					 int onlineCount = 10000;
					 try
					 {
						 onlineCount = SystemCache.getOnlineCount();
					 }
					 catch(Exception exception) { }
					 if(onlineCount > limit)
						 status = -7;
					 else
						 status = 1;
				 }
			 } else
			 {
				 status = -3;
			 }
		 } else
		 {
			 status = -1;
		 }
		 return status;
	 }

	public static void setLimit(int i)
	{
		limit = i;
	}

	public static int getLimit()
	{
		return limit;
	}

	public static void setExpiry(Timestamp timestamp)
	{
		expiry = timestamp;
	}

	public static Timestamp getExpiry()
	{
		return expiry;
	}
	
	public static void setReady(boolean flag)
	{
		ready = flag;
	}

	public static boolean isReady()
	{
		return ready;
	}

	public static void setValid(boolean flag)
	{
		valid = flag;
	}

	public static boolean isValid()
	{
		return valid;
	}

	public static void setChecked(boolean flag)
	{
		checked = flag;
	}

	public static boolean isChecked()
	{
		return checked;
	}

	public static void setCertificateFields(Map fields)
	{
		certificateFields = fields;
	}

	public static Map getCertificateFields()
	{
		return certificateFields;
	}

	public static boolean isLicensed()
	{
		return licensed;
	}

	public static void setLicensed(boolean flag)
	{
		licensed = flag;
	}

	public static void setActive(boolean flag)
	{
		active = flag;
	}

	public static boolean isOnlineCheckDisabled()
	{
		return onlineCheckDisabled;
	}

	/**
	 * checkStatus reads certificateFields through validToKey, statusKey and expectedStatusKey
	 * only.
	 */
	public static String keyI = "i";
	public static String keyTwo = "2";
	public static String keyN = "n";
	public static String keyThree = "3";
	public static String keyR = "r";
	public static String validToKey = "a";
	public static String statusKey = "d";
	public static String expectedStatusKey = "b";
	public static String keyD = "d";
	public static String keyB = "b";
	public static String keyT = "t";
	public static String keyC = "c";
	public static String keyV = "v";
	public static String keyH = "h";
	/**
	 * With the default limit of 0, any online user at all gives -7.
	 */
	private static int limit = 0;
	private static Timestamp expiry = null;
	private static Map certificateFields = null;
	private static SystemCache versionChecker = new SystemCache();

	private static boolean licensed= false;
	private static boolean ready = false;
	/**
	 * Starts true, so checkStatus returns -3 for this flag only after setValid(false).
	 */
	private static boolean valid = true;
	private static boolean checked = false;
	public static boolean strict = false;
	public static String statusMessage = "";
	public static String errorMessage = "";
	public static boolean updateAvailable = false;
	public static String patchVersion = "";
	public static String updateUrl = "";
	private static boolean active = false;
	private static boolean onlineCheckDisabled = false;

	 static
	 {
		 // Being licensed here adds the -6 check to checkStatus, which then also requires
		 // ContactSender.licenceOk.
		 if(ServerConfig.hasRegisteredKey())
			 licensed = true;
	 }
}
