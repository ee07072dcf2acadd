package com.taltelin.system;

import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.model.UserObj;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 权限校验服务
 */
public interface PermissionChecker {
	
	/**
	 * Interface fields are implicitly public static final, so every implementor shares this one
	 * value, and changing it changes it for all of them.
	 */
	public final static String CONFIG_TOKEN = "YOUR_CONFIG_TOKEN";

	/**
	 * 判断用户是否有相应的权限
	 * @param forReadOrWrite 读或者写权限
	 * @return 有返回true,否则返回false
	 * @throws Exception 
	 */
	public boolean checkPermission(String userName, String pwd,
			String hostName, String apId, String reqType, boolean forReadOrWrite,
			HttpServletRequest request, HttpServletResponse response) throws Exception;
	
	/**
	 * 检查用户是否有相应的权限
	 * @param userName
	 * @param hostName
	 * @param apId
	 * @param reqType
	 * @param forReadOrWrite
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public boolean checkFlagged(String userName, String hostName, String apId, String reqType, boolean forReadOrWrite,
			HttpServletRequest request, HttpServletResponse response) throws Exception;
	
	/**
	 * 判断用户是否有相应的权限
	 * @param userName
	 * @param hostName
	 * @param apId
	 * @param reqType
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public boolean checkNamed(String userName,
			String hostName, String apId, String reqType, HttpServletRequest request,
			HttpServletResponse response) throws Exception;
	
	/**
	 * 判断用户是否有相应的权限
	 * @param userName user name
	 * @param pwd password
	 * @param hostName 网址名称
	 * @param request request
	 * @param response response
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean checkKeys(String userName,
			String pwd, String hostName, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * 判断用户是否有相应的权限
	 * @param userName user name
	 * @param pwd password
	 * @param request request
	 * @param response response
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean checkPair(String userName, String pwd,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	
	/**
	 * 判断用户是否通过了菜单检查
	 * @param request request
	 * @param response response
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean checkMenuRequest( HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	/**
	 * Same request and response pair as checkMenuRequest. It declares Exception in the same way,
	 * so a failed check and a false result stay distinct.
	 */
	public boolean checkRoleRequest( HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	/**
	 * 判断用户是否通过了检查
	 * @param request request
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean checkLogin(HttpServletRequest request) throws Exception;

	/**
	 * Takes the same stuff and host arguments as authenticate, plus an id. It is declared to
	 * throw, so a failure to evaluate is not folded into false.
	 */
	public boolean validateToken(String stuff, String host, String id) throws Exception;

	/**
	 *  根据客户返回的加密字串及所需参数进行权鉴
	 * @param stuff 加密字符串
	 * @param host 主机所在端口
	 * @return
	 */
	public boolean authenticate(String stuff, String host) throws Exception;

	/**
	 * Returns an int rather than a boolean, so callers can tell apart more than pass or fail. The
	 * interface itself fixes no meaning for any value.
	 */
	public int loginUser(String hostName, String apId, String userName, String pwd,
			String reqType, boolean forReadOrWrite, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * 判断所输入验证码是否一致
	 * @throws Exception
	 */
	public int loginWithCode(String hostName, String apId, String userName, String code,
			boolean forReadOrWrite, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * 判断输入的身份证是否正确
	 * @throws Exception
	 */
	public int loginWithId(String hostName, String apId, String userName, String idNumber,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * 判断自定义服务器非法用户登录统计次数
	 * @throws Exception
	 */
	public int loginWithPin(String hostName, String apId, String userName,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * The lightest login variant, taking no user name or credential. Like the other login methods
	 * it returns an int code, not a boolean.
	 */
	public int loginSimple(String hostName, String apId,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	public boolean checkSession(HttpServletRequest request)
			throws Exception;

	/**
	 * Takes a raw HashMap, so key and value types are not checked at compile time and any cast
	 * happens in the implementation.
	 */
	public boolean applyConfig(String key, HashMap config)
			throws Exception;

	public boolean updatePassword(String userName,
			String pwd) throws Exception;

	public boolean checkOwner(String userName, HttpServletRequest request)
			throws Exception;

	public String getRemoteUser(HttpServletRequest request)
			throws Exception;

	/**
	 * The roles map is raw, so no key or value type is enforced at this boundary.
	 */
	public boolean checkRole(String roleName, HashMap roles) throws Exception;

	public boolean checkRoleKey(String roleName, String key) throws Exception;

	public boolean checkRequestKey(String key, HttpServletRequest request)
			throws Exception;

	public String getHostName(HttpServletRequest request)
			throws Exception;
	
	/**
	 * Unlike the check methods, this declares no checked exception. Any failure has to come back
	 * as a result or a runtime exception.
	 */
	public boolean isDisabled(HttpServletRequest request);

	public boolean isLocked(HttpServletRequest request);

	/**
	 * Takes a boxed Integer, so callers may pass null. The interface fixes no result for that
	 * case.
	 */
	public int getUserLevel(Integer userId);
	
	public int getUserStatus(Integer userId);
	
	/**
	 * The raw Map results here and below leave every cast to the caller, unchecked.
	 */
	public Map getConfigByName(String configName);

	public Map getAllConfigs();

	public Map getConfigByType(int configType);

	public WebSiteObj getCurrentWebSite(HttpServletRequest request);

	public void storeName(HttpServletRequest request, String name);

	public void storeId(HttpServletRequest request, int id);

	public void storeNameId(HttpServletRequest request, String name, int id);

	public String getStoredName(HttpServletRequest request);

	public void handleRequest(HttpServletRequest request,
			HttpServletResponse response);

	public void notifyUser(String title, String content,
			String url, int userId, int menuId, String sender,
			HttpServletRequest request, HttpServletResponse response);

	public void notifyWithFlag(String title, String content, boolean flag,
			Integer subMenuId, Integer userId, String sender, 
			HttpServletRequest request, HttpServletResponse response);

	public void showPage(HttpServletRequest request,
			HttpServletResponse response);

	public void sendNotice(String title, String content, String url,
			int userId, String sender, HttpServletRequest request, HttpServletResponse response);

	public void sendMail(String title, String content, boolean flag,
			String from, String to, HttpServletRequest request, HttpServletResponse response);

	public boolean isAdmin(HttpServletRequest request);

	public void setPageTitle(HttpServletRequest request, String pageTitle);

	public String getPageTitle(HttpServletRequest request);

	public String buildUrl(String base, String query);

	public String renderView(HttpServletRequest request,
			HttpServletResponse response);

	public String renderPage(HttpServletRequest request,
			HttpServletResponse response);

	public void writeHeader(HttpServletRequest request,
			HttpServletResponse response);

	public void writeFooter(HttpServletRequest request,
			HttpServletResponse response);

	public boolean checkFile(HttpServletRequest request,
			HttpServletResponse response);

	public String[] listFiles(HttpServletRequest request,
			HttpServletResponse response);

	public boolean checkUpload(HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * The flag is passed along with the request object. The interface does not say how long the
	 * setting lasts.
	 */
	public void setDebugMode(HttpServletRequest request, boolean debugMode);

	public boolean isDebugMode(HttpServletRequest request);

	public String[] getAllowedTypes(HttpServletRequest request,
			HttpServletResponse response);

	public void setCookieValue(HttpServletRequest request, String value);

	public String getCookieValue(HttpServletRequest request);

	public void redirectTo(String url, HttpServletRequest request, HttpServletResponse response);

	public void forward(HttpServletRequest request,
			HttpServletResponse response);

	public String getErrorPage(HttpServletRequest request,
			HttpServletResponse response);

	public boolean checkParam(HttpServletRequest request, String key, String value);

	public boolean checkParams(HttpServletRequest request, String key, String value, String defaultValue);

	/**
	 * The range bounds and the default are plain ints, so callers cannot express a value outside
	 * int range. The interface does not say whether the bounds are inclusive.
	 */
	public boolean checkWithRange(String field, String label, String value,
			String type, int minVal, int maxVal, int defVal, String name,
			HttpServletRequest request, HttpServletResponse response);

	public List listRecords(Integer userId, int status);
	
	public List listRecordsOf(Integer userId);

	public void logEvent(String eventName);

	public void clearSession(HttpServletRequest request);

	public void removeUser(String userName);

	public int getUserRank(UserObj userObj);

	public String getUserLabel(UserObj userObj, HttpServletRequest request);

	public String getClientIp(HttpServletRequest request);

	/**
	 * The caller supplies its own default. The interface does not say when that default is used.
	 */
	public int getLimit(int defaultLimit);

	public Integer getUserId(HttpServletRequest request);

	public String getSessionKey(HttpServletRequest request);

	public UserObj findUser(String firstName, String lastName, String email);

	public Integer getDeptId(HttpServletRequest request);

	public Integer getTitleId(HttpServletRequest request);

	public Map getParams(HttpServletRequest request);

	public Map getParamMap(HttpServletRequest request);

	public boolean isOwner(HttpServletRequest request, Integer userId);

	public Map getQueryMap(HttpServletRequest request);

	public String getRedirectUrl(HttpServletRequest request,
			HttpServletResponse response);

	public void logAccess(HttpServletRequest request,
			HttpServletResponse response);

	public void sendUserNotice(Integer userId, HttpServletRequest request,
			HttpServletResponse response);

	public void clearCache(HttpServletRequest request,
			HttpServletResponse response);

	public String getPageContent(HttpServletRequest request,
			HttpServletResponse response);

	public boolean checkLimit(HttpServletRequest request,
			HttpServletResponse response);

	public boolean isValid(Object value);

	public boolean isActive(Integer itemId);

	public boolean isGuest(HttpServletRequest request);

	public boolean isEmpty(Object value);

	public boolean isEnabled(Integer itemId);

	public boolean updateEnabled(Integer itemId, boolean enabled);

	public boolean isOnline(Integer itemId);

	public boolean isSupported(Object value);

	public boolean isHidden(Integer itemId);

	public boolean isDeleted(Integer itemId);

	public boolean canDelete(Object value);

	public boolean canEdit(Integer itemId);

	public boolean canView(Integer itemId);

	public boolean canCreate(Integer itemId);

	public boolean hasRole(String roleName, Integer itemId);

	public boolean hasAccess(String accessName, Integer itemId);

	public Object loadEntity(Integer itemId);

	public boolean checkOwnership(Integer itemId, HttpServletRequest request, HttpServletResponse response);

	public void redirect(String url, HttpServletRequest request,
			HttpServletResponse response);

	public int countOf(Integer itemId, String type);

	public void processRequest(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Returns Object, so callers must cast the result. No checked exception is declared, so an I/O
	 * failure cannot leave as an IOException.
	 */
	public Object readFile(File file);

	/** 用户是否为超级管理员(拥有管理员角色) */
	public boolean isSuperAdmin(Integer userId);

	public boolean isSuperAdmin(HttpServletRequest request);

	/** 会话用户是否有该功能代码 / 角色 */
	public boolean hasRoleCode(String roleCode, HttpServletRequest request);

	public boolean hasRoleId(HttpServletRequest request, Integer roleId);

	/** Cookie 中保存的登录名 */
	public String getUserName(HttpServletRequest request, HttpServletResponse response);

	/** Cookie 中保存的用户id */
	public String getCookieUserId(HttpServletRequest request, HttpServletResponse response);

}
