/*
 * Starts the timer tasks and preloads the system caches when the servlet is initialised, and
 * answers GET requests with a short page showing the current time. Any exception during init is
 * logged to the servlet context and rethrown as UnavailableException, so the container does not
 * put the servlet into service.
 */
package com.taltelin.common.timer;

import com.taltelin.common.ServerConfig;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache2.AuthorityListCache;
import com.taltelin.system.cache2.ResControllerCache;
import com.taltelin.system.cache2.VipExcludeCache;
import com.taltelin.system.cache2.VipIncludeCache;
import com.taltelin.modules.group.AttachTypeDao;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pre-Load System Static Data Configer.
 * And Run Timer Tasks.
 * <br>
 */
public class LoadTimerServlet extends HttpServlet {
	private TimerManager timerManager = new TimerManager();
	/**
	 * These statics are created at class load, outside init's try block, so a failure here is not
	 * turned into UnavailableException.
	 */
	private static PermissionChecker permissionChecker= ServiceLocator.getPermissionChecker();
	private static SystemCache systemCache = new SystemCache();
	private static SysAttachDao attachService = AttachTypeFactory.createAttachInfoDao();
	private static AttachTypeDao attachTypeDao = AttachTypeFactory.createAttachTypeDao();

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			// Tasks start before the caches load, so a failure in a later step throws only after
			// the tasks have already started.
			timerManager.startTasks();

			AuthorityListCache.getAuthorityListMap();
			ResControllerCache.getResControllerMap();
			systemCache.initialize();
			VipExcludeCache.getExcludeVipMap();
			VipIncludeCache.getIncludeVipMap();
			CacheManager.refreshAll();

			attachService.deleteExpiredAttach(-90);
			ServerConfig.writeMinderExe();
		} catch (Exception e) {
			getServletContext().log("Error loading timer..." + e.getMessage(), e);
			throw new UnavailableException("Error loading timer..." + e.getMessage());
		}
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Sets the GBK encoding before getWriter, because the writer's encoding is fixed once it
		// is obtained.
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("status monitor<br>");
		java.util.Iterator it = timerManager.getTaskMap().entrySet().iterator();

		java.sql.Timestamp now = new java.sql.Timestamp( System.currentTimeMillis() );
		
		out.println("Now:" +now + "<br><br>");
	}
}
