/*
 * Wraps a Living1 device behind static methods that share one handle array. LIV_open fills its
 * first slot, and every later read, write, password and close call passes that slot back. The
 * static initializer creates the array and the device and loads the login password from
 * CipherConfig.getEncC. read, write and changePassword therefore depend on an earlier successful
 * open in login or verifyPassword. checkDevice and isDeviceValid test for the device by logging in
 * and then closing. Records are fixed 512-byte buffers carrying ConfigFileCodec-encoded text.
 */
package com.taltelin.common.util;

import com.taltelin.common.CipherConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sense.Living1.Living1;

public class KeyDevice {
	/**
	 * The fixed device id that login and verifyPassword pass to LIV_open.
	 */
	private static int deviceId = 0x44454D4F; // the DEMO KEY
	private static String password = "";
	private static Living1 device = null;
	private static int[] phandle = null;
	/**
	 * login and verifyPassword return -1 when this flag is true, and close clears it.
	 */
	private static boolean opened = false;

	static {
		phandle = new int[1];
		device = new Living1();
		password = CipherConfig.getEncC();
	}

	public static int login() {
		if (device != null && !opened) {
			int connoproc = device.LIV_open(deviceId, 0, phandle);
			if (connoproc != Living1.LIV_SUCCESS) {
				return connoproc;
			}
			
			// Presents the stored password with user type 1 and returns the LIV_passwd code
			// unchanged, whether or not it succeeded.
			int p = device.LIV_passwd(phandle[0], 1, password.getBytes());
			if (p != Living1.LIV_SUCCESS) {
				return p;
			}
			return p;
		}
		// Returns -1 when there is no device object or opened is set.
		return -1;
		
	}
	
	public static int verifyPassword(String password) {
		if (device != null && !opened) {
			int connoproc = device.LIV_open(deviceId, 0, phandle);
			if (connoproc != Living1.LIV_SUCCESS) {
				return connoproc;
			}
			// Works like login but uses user type 0 and the caller's password, which shadows the
			// static field.
			int p = device.LIV_passwd(phandle[0], 0, password.getBytes());
			if (p != Living1.LIV_SUCCESS) {
				return p;
			}
			return p;
		}
		return -1;
		
	}
	
	public static int close() {
		int connoproc = device.LIV_close(phandle[0]);
		
		// The flag is cleared whatever LIV_close returns.
		opened = false;
		
		if (connoproc != Living1.LIV_SUCCESS) {
			return connoproc;
		}
		
		return connoproc;
	}
	
	public static int changePassword(int usertype, String password) {
		
		int p = device.LIV_set_passwd(phandle[0], usertype, password.getBytes(),-1);
		// Any nonzero device code collapses to -1, so callers cannot tell failures apart.
		if (p != 0) {
			return -1;
		}
		return p;
	}
	
	public static Map readRecord(int rid) {
		return readRecordFromDevice(rid);
	}
	
	public static Map readRecordFromDevice(int rid) {
		Map recordMap = new HashMap();
		
		byte[] recordBuffer = new byte[512];
		int cmdproc = device.LIV_read(phandle[0], rid, recordBuffer);
		if (cmdproc != Living1.LIV_SUCCESS) {
			// A failed read returns the empty map, which looks the same as an empty record.
			return recordMap;
		}

		List<Byte> list = new ArrayList<Byte>();
		for (int j = 0; j < recordBuffer.length; j++) {
			// Every zero byte is dropped, not just trailing padding, so {65, 0, 66, 0, 0} becomes
			// {65, 66} before parsing.
			if (recordBuffer[j] != 0) {
				list.add(new Byte(recordBuffer[j]));
			}
		}
		
		byte[] realBuffer = new byte[list.size()];
		for (int j = 0; j < list.size(); j++) {
			realBuffer[j] = list.get(j);
		}
		
		recordMap = ConfigFileCodec.parseConfig(realBuffer);
		
		return recordMap;
	}
	
	public static int checkDevice() {
		int result = -1;
		try {
			result = login();
			// A nonzero login code is returned without closing. After a successful login, the
			// result is close's code.
			if (0 != result) {
				return result;
			}
			result = close();
			if (0 == result) {
				return result;
			}
			return result;
		} catch (Exception e) {
			// An exception returns whatever result held at that point, which is -1 if login itself
			// threw.
			return result;
		}
	}
	
	public static boolean isDeviceValid() {
		boolean result = false;
		try {
			int nResult = checkDevice();
			if (0 != nResult) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return result;
		}
	}
	
	public static void writeRecord(int rid, String authString) {
		writeRecordData(rid, authString);
	}
	
	public static void writeRecordData(int rid, String authString) {
		
		byte[] recordBuffer = new byte[512];
		
		byte[] authBytes = ConfigFileCodec.encodeToBytes(authString);
		
		int availLen = authBytes.length;
		// Encoded data longer than 512 bytes is cut to 512. Shorter data leaves the rest of the
		// buffer zero, and readRecordFromDevice strips those zeros.
		if(availLen > 512) {
			availLen = 512;
		}
		
		for(int i=0;i<availLen;i++) {
			recordBuffer[i] = authBytes[i];
		}
		
		int cmdproc = device.LIV_write(phandle[0], rid, recordBuffer);
		// A failed write is ignored, and the method gives no result either way.
		if (cmdproc != Living1.LIV_SUCCESS) {
			return;
		}
	}

	public static void main(String[] args) {
	}
	
}
