/*
 * Validates a licence. loadCertificate rebuilds a certificate from a file of encoded key=value
 * lines and accepts it only when its stored content matches a digest recomputed from the other
 * fields. checkLicense runs an ordered series of checks against LicenseKeys, ServerConfig and the
 * online user count and returns a status code. The small static getters delegate to LicenseKeys,
 * and the one field is a SystemCache read only for the online count.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ContactSender;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache.UserEnvCache;
import com.taltelin.system.model.UserCertificateObj;

import java.io.File;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class LicenseChecker {
	private static SystemCache counter = new SystemCache();

	public static Object loadCertificate(File f) {

		Map vMap = new HashMap();
		try {
			RandomAccessFile in = new RandomAccessFile(f, "r");
			Object confirm = null;
			String line = "";
			String certificate = "";
			int start = -1;
			String key = "";
			String val = "";
			String sLine = "";

			int i = -1;
			// Each line is decoded before parsing, and the loop ends when the decoded value is
			// null; text before the first '=' becomes the key and the rest the value, so a line
			// without '=' throws and the empty catch ends reading with the entries collected so
			// far.
			while ((sLine = UserEnvCache.decryptMailPass(in.readLine())) != null) {
				int l = sLine.indexOf("=");
				key = sLine.substring(0, l);
				val = sLine.substring(l + 1);

				vMap.put(key, val);
			}
			in.close();

		} catch (Exception e) {

		}

		try {
			String content = (String) vMap.get("content");

			String user_id = (String) vMap.get("user_id");
			String client_id = (String) vMap.get("client_id");
			String privatekey = (String) vMap.get("private_key");
			String publickey = (String) vMap.get("public_key");
			String signdate = (String) vMap.get("signdate");
			String validedate = (String) vMap.get("validedate");
			String confirm = "";
			// The check value is the encrypted concatenation of user id, client id and private
			// key, digested together with the sign and valid dates; a certificate whose content
			// differs gives null.
			String val = PasswordEncoder.encrypt(user_id+client_id+ privatekey);
			String cont = PasswordEncoder.digest(val + signdate
					+ validedate);
			if (!content.equals(cont)) {
				return null;
			}

			UserCertificateObj cert = new UserCertificateObj();

			cert.setUserId(new Integer(user_id));
			cert.setClientId(new Integer(client_id));
			cert.setPriKey(privatekey);
			cert.setPubKey(publickey);

			cert.setValidTo(TextUtils.parseDashDate(validedate));
			cert.setContent(cont);
			return cert;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * The checks run in a fixed order and the first that fails decides the code: -4, -6 and -2
	 * from the licence state, -1 for a status mismatch, -3 from the valid-to check, -5 from expiry
	 * or creation time and -7 for too many users; 1 is returned only when every check passes.
	 */
	public static int checkLicense() {
		int rc = 0;
		Timestamp now = TextUtils.now();
		Timestamp expire = null;
		String sn = "";
		String ce = "";
		try {
			if (!isLicensed()) {
				rc = -4;
				return rc;
			}
			if (isTrial() && !ContactSender.licenceOk) {
				rc = -6;
				return rc;
			}

			if (getLicenseInfo() == null) {
				rc = -2;
				return rc;
			}

			expire = TextUtils.parseDashDate((String) getLicenseInfo().get(
					LicenseKeys.validToKey));
			sn = (String) getLicenseInfo().get(LicenseKeys.statusKey);
			ce = (String) getLicenseInfo().get(LicenseKeys.expectedStatusKey);

		} catch (Exception ex) {

		}
		// An exception while reading the licence fields above is swallowed, and these checks run
		// on whatever values were set before it.
		if (sn == null || !sn.equals(ce)) {
			rc = -1;
			return rc;
		}
		if (expire == null || now.before(expire) || !LicenseKeys.isValid()) {
			rc = -3;
			return rc;
		}
		if (getExpireTime() == null || !now.before(getExpireTime())) {
			rc = -5;
			return rc;
		}
		if (ServerConfig.getCreatedTime() == null
				|| now.before(ServerConfig.getCreatedTime())) {

			rc = -5;
			return rc;
		}

		// If the online count cannot be read, the default of 10000 stays and is compared with the
		// user limit.
		int count = 10000;
		try {
			count = counter.getOnlineCount();
		} catch (Exception ex) {

		}
		if (count > getUserLimit()) {
			rc = -7;
			return rc;
		}
		rc = 1;
		return rc;
	}

	public static int getUserLimit() {
		return LicenseKeys.getLimit();
	}

	public static Timestamp getExpireTime() {
		return LicenseKeys.getExpiry();
	}

	public static boolean isLicensed() {
		return LicenseKeys.isLicensed();
	}

	public static Map getLicenseInfo() {
		return LicenseKeys.getCertificateFields();
	}

	public static boolean isTrial() {
		return LicenseKeys.isLicensed();
	}

}
