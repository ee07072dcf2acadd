/*
 * Caches each user's mail settings with the mail password already decrypted. loadAll and loadById
 * read rows through the mail env criteria and decrypt the password in place with one shared key,
 * and the static encryptMailPass and decryptMailPass use that same key for callers storing or
 * reading a password.
 */
package com.taltelin.system.cache;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.MailDescriptors;
import com.taltelin.modules.mail.model.MailEnvObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserEnvCache extends CachedDataSource {
	public static String cacheKey = "_cache_UserEnvCache_map";

	//  to encrypt mail password
	private static String mailPassKey = "CHANGE_ME_MAIL_PASS_KEY";
	
	@Override
	public String getCacheKey() throws Exception {
		return cacheKey;
	}

	@Override
	public synchronized Map loadAll() throws Exception {
		Map cache = new HashMap();
		logMessage("loading... UserEnvCache cache from db");

		cache = MailDescriptors.envCriteria().mapAll();
		
		// Decrypt mail password
		Set eset = cache.entrySet();		
		Iterator it = eset.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MailEnvObj obj = (MailEnvObj) entry.getValue();
			Integer key = (Integer) entry.getKey();
			
			String decrypted_pass = TextUtils.decryptGbkString(obj.getMailPass(), mailPassKey);	
			obj.setMailPass(decrypted_pass);
			
			// Putting a value back under a key already present is not a structural change, so it
			// does not disturb the iterator; the object was already changed in place by
			// setMailPass.
			cache.put(key, obj);
		}
		
		return cache;	
	}

	@Override
	public Object loadById(Integer username) throws Exception {
		logMessage("loading... single UserEnvCache("+ username + ") cache from db");	
		Object obj = null;	

		MailEnvObj mailEnvObj = (MailEnvObj) MailDescriptors.envCriteria().getById(username);
		if (mailEnvObj == null) {
			return obj;
		}
			
		// Decrypt mail password
		String encrypted_pass = mailEnvObj.getMailPass();
		String decrypted_pass = TextUtils.decryptGbkString(encrypted_pass, mailPassKey);
		mailEnvObj.setMailPass(decrypted_pass);
		
		return mailEnvObj;
	}
	
	public static String encryptMailPass(String rawpass) {
		return TextUtils.encryptString(rawpass, mailPassKey);
	}

	public static String decryptMailPass(String encrypted_pass) {
		return TextUtils.decryptGbkString(encrypted_pass, mailPassKey);
	}
}
