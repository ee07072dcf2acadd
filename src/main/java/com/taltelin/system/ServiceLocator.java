/*
 * Lazily creates and caches three shared services: AuthService as the PermissionChecker,
 * VipStatsTask as the RequestMonitor, and TaskDao as the TaskService. Each getter checks its
 * volatile field and calls the synchronized init when it is null. init fills only fields that are
 * still null, so concurrent first calls build each service once. If construction throws, the error
 * is logged and the field stays null, so the next getter call tries again.
 */
package com.taltelin.system;

import com.taltelin.common.ResultCodes;
import com.taltelin.system.accesslog.AuthService;
import com.taltelin.system.accesslog.VipStatsTask;
import com.taltelin.system.dao2.TaskDao;
import com.taltelin.system.dao2.TaskService;

import org.apache.log4j.Category;

public class ServiceLocator
{

	public ServiceLocator()
	{
	}

	/**
	 * Returns null after logging when construction throws.
	 */
	public static PermissionChecker createAuthService()
	{
		PermissionChecker authService = null;
		try
		{
			authService = new AuthService();
		} catch(Exception exception)
		{
			logger.error("AuthService newInstance error:" + exception.getMessage());
		}
		return authService;
	}

	public static RequestMonitor createLogService()
	{
		RequestMonitor logService = null;
		try
		{
			logService = new VipStatsTask();
		} catch(Exception exception)
		{
			logger.error("LogService newInstance error:" + exception.getMessage());
		}
		return logService;
	}

	public static TaskService createTaskDaoService()
	{
		TaskService taskService = null;
		try
		{
			taskService = new TaskDao();
		} catch(Exception exception)
		{
			logger.error("TaskDAOService newInstance error:" + exception.getMessage());
		}
		return taskService;
	}

	private static volatile PermissionChecker permissionChecker;
	private static volatile RequestMonitor requestMonitor;
	private static volatile TaskService taskService;

	/** 创建各共享服务 */
	public static synchronized void init()
	{
		// Each field is checked again inside the lock, so a thread that waited here does not
		// replace an instance another thread already created.
		if(permissionChecker == null)
			permissionChecker = createAuthService();
		if(requestMonitor == null)
			requestMonitor = createLogService();
		if(taskService == null)
			taskService = createTaskDaoService();
	}

	public static PermissionChecker getPermissionChecker()
	{
		if(permissionChecker == null)
			init();
		return permissionChecker;
	}

	public static RequestMonitor getRequestMonitor()
	{
		if(requestMonitor == null)
			init();
		return requestMonitor;
	}

	/**
	 * Same instance as getRequestMonitor.
	 */
	public static RequestMonitor getMonitor()
	{
		return getRequestMonitor();
	}

	public static TaskService getTaskService()
	{
		if(taskService == null)
			init();
		return taskService;
	}

	private static Category logger;

	static 
	{
		// The logger is created when the class loads, before any factory method can log through
		// it.
		logger = Category.getInstance(ResultCodes.logCategory);
	}
}
