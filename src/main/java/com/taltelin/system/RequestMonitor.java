package com.taltelin.system;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 检验服务请求
 */
public interface RequestMonitor {

	/**
	 * 判断用户请求的次数是否过于频繁
	 * @return 有返回true,否则返回false
	 * @throws Exception 
	 */
	public boolean monitor(HttpServletRequest request,
			HttpServletResponse response, long minInterval) throws Exception;

	/**
	 * 判断用户是否已经被锁死
	 * @return 如果被锁返回true,否则返回false
	 * @throws Exception 异常
	 */
	public boolean isBlocked(String userName) throws Exception;

}
