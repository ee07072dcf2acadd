/*
 * Reads record 0 from the key device into a map, logging in first and closing afterward. A failed
 * login or any thrown exception yields an empty map rather than an error.
 */
package com.taltelin.modules.access;

import com.taltelin.common.util.KeyDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存映射工具：从加密狗设备读取数据到映射中。
 */
public final class CacheMapUtil {
	/**
	 * 登录加密狗，读取其中的数据到MAP中，再关闭设备
	 * 
	 * @return 读取到的数据；登录失败或出错时为空MAP
	 */
	public static Map loadCtnMap() {
		Map map = new HashMap();
		try {
			int errCode = KeyDevice.login();
			if (0 != errCode) {
				return map;
			}
			map = KeyDevice.readRecordFromDevice(0);
			errCode = KeyDevice.close();
			if (0 != errCode) {
			}
		} catch (Exception ex) {
			// ignore
		}
		return map;
	}

}
