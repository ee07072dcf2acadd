package com.taltelin.system;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 检验服务请求
 */
public interface RequestMonitor {

	/**
	 * 记录一次请求及其用时
	 * @throws Exception 
	 */
	public boolean logRequest(HttpServletRequest request,
			HttpServletResponse response, long timeTaken) throws Exception;

	/**
	 * 判断该地址是否需要记录
	 * @throws Exception 异常
	 */
	public boolean shouldLog(String url) throws Exception;

}
