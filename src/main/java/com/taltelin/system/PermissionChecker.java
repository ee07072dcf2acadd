/*
 * Declares the authentication and authorization contract: credential and code checks that return
 * booleans or int codes, lookups of the current user, roles and menu, login-failure and login-log
 * bookkeeping, and auto-login, chap, guest, login-IP and language values tied to a request. It
 * also covers per-user flags for locking, modification and certificates. Most methods take the
 * current HttpServletRequest, and many also the HttpServletResponse, so their results depend on
 * that request. Every method declared before isAdminRole declares throws Exception, and none after
 * it declares a checked exception.
 */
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
	 * As an interface field it is implicitly public static final, and its constant String
	 * initializer makes it a compile-time constant that javac inlines into callers, so a change
	 * takes effect in a caller only after that caller is recompiled.
	 */
	public final static String CONFIG_TOKEN = "YOUR_CONFIG_TOKEN";

	/**
	 * 判断用户是否有相应的权限
	 * @param forReadOrWrite 读或者写权限
	 * @return 有返回true,否则返回false
	 * @throws Exception 
	 */
	public boolean establishSession(String userName, String pwd,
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
	public boolean loginDefault(String userName, String hostName, String apId, String reqType, boolean forReadOrWrite,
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
	public boolean loginNoLang(String userName,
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
	public boolean loginWithLang(String userName,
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
	public boolean loginSimple(String userName, String pwd,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	
	/**
	 * 判断用户是否通过了菜单检查
	 * @param request request
	 * @param response response
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean login( HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	/**
	 * Returns a boolean like login, and it takes no user name, so it can act only on what the
	 * request and response carry plus whatever state the implementing class holds.
	 */
	public boolean logout( HttpServletRequest request, HttpServletResponse response)
			throws Exception;
	/**
	 * 判断用户是否通过了检查
	 * @param request request
	 * @return 有返回true,否则返回false
	 * @throws Exception
	 */
	public boolean notImplemented(HttpServletRequest request) throws Exception;

	/**
	 * Takes no request, so its outcome can rest only on the three strings and on state the
	 * implementing class holds.
	 */
	public boolean changePassword(String stuff, String host, String id) throws Exception;

	/**
	 *  根据客户返回的加密字串及所需参数进行权鉴
	 * @param stuff 加密字符串
	 * @param host 主机所在端口
	 * @return
	 */
	public boolean checkRights(String stuff, String host) throws Exception;

	/**
	 * Argument order is hostName, apId, userName, pwd, unlike establishSession's userName, pwd,
	 * hostName, apId; all four are String, so a swapped call still compiles. It returns an int
	 * code instead of a boolean, and the authenticate variants below share that int result.
	 */
	public int authenticate(String hostName, String apId, String userName, String pwd,
			String reqType, boolean forReadOrWrite, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * 判断所输入验证码是否一致
	 * @throws Exception
	 */
	public int authenticateDefault(String hostName, String apId, String userName, String code,
			boolean forReadOrWrite, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * 判断输入的身份证是否正确
	 * @throws Exception
	 */
	public int authenticateWithLang(String hostName, String apId, String userName, String idNumber,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * 判断自定义服务器非法用户登录统计次数
	 * @throws Exception
	 */
	public int authenticateByClient(String hostName, String apId, String userName,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * The only authenticate variant with no user name or credential argument; it has only host,
	 * apId and the request and response to work from.
	 */
	public int authenticateGuest(String hostName, String apId,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	public boolean isLoggedIn(HttpServletRequest request)
			throws Exception;

	/**
	 * Raw HashMap parameter: keys and values are unchecked at compile time, so the
	 * implementation's casts decide what the map must hold.
	 */
	public boolean hasResource(String key, HashMap config)
			throws Exception;

	public boolean containsId(String userName,
			String pwd) throws Exception;

	public boolean hasResourceId(String userName, HttpServletRequest request)
			throws Exception;

	public String resolveMenuPath(HttpServletRequest request)
			throws Exception;

	/**
	 * Overloaded with hasRoleId(HttpServletRequest, Integer); the parameter types differ, so the
	 * overload is picked at compile time, and a call with two null literals is ambiguous and will
	 * not compile.
	 */
	public boolean hasRoleId(String roleName, HashMap roles) throws Exception;

	public boolean containsRole(String roleName, String key) throws Exception;

	public boolean hasAuthId(String key, HttpServletRequest request)
			throws Exception;

	public String resolveMenuId(HttpServletRequest request)
			throws Exception;
	
	/**
	 * No throws clause from here on, so implementations may throw only unchecked exceptions and
	 * callers need no try block for them.
	 */
	public boolean isAdminRole(HttpServletRequest request);

	public boolean isAuditRole(HttpServletRequest request);

	/**
	 * Takes an Integer, so callers may pass null, but the int result cannot be null, so an absent
	 * case has to be reported as some int value or an unchecked exception.
	 */
	public int enterpriseTypeOfUser(Integer userId);
	
	public int enterpriseTypeOfClient(Integer userId);
	
	/**
	 * emptyAuthMap, defaultAuthMap and authMapOf return raw Map, so callers cast the entries
	 * themselves.
	 */
	public Map emptyAuthMap(String configName);

	public Map defaultAuthMap();

	public Map authMapOf(int configType);

	public WebSiteObj websiteOf(HttpServletRequest request);

	public void setLoginError(HttpServletRequest request, String name);

	public void setErrorCode(HttpServletRequest request, int id);

	public void setErrorMessage(HttpServletRequest request, String name, int id);

	public String getLoginError(HttpServletRequest request);

	/**
	 * markFailed, clearFailed and isFailed form a set, clear and query group; only the first two
	 * also receive the response.
	 */
	public void markFailed(HttpServletRequest request,
			HttpServletResponse response);

	public void logSuccessLogin(String title, String content,
			String url, int userId, int menuId, String sender,
			HttpServletRequest request, HttpServletResponse response);

	public void logLoginByFlag(String title, String content, boolean flag,
			Integer subMenuId, Integer userId, String sender, 
			HttpServletRequest request, HttpServletResponse response);

	public void clearFailed(HttpServletRequest request,
			HttpServletResponse response);

	public void failLogin(String title, String content, String url,
			int userId, String sender, HttpServletRequest request, HttpServletResponse response);

	public void saveLoginFlag(String title, String content, boolean flag,
			String from, String to, HttpServletRequest request, HttpServletResponse response);

	public boolean isFailed(HttpServletRequest request);

	public void setLoginName(HttpServletRequest request, String pageTitle);

	public String getLoginName(HttpServletRequest request);

	public String queryLoginName(String base, String query);

	/**
	 * Returns the user id as a String, unlike currentUserId's Integer, so callers parse it
	 * themselves.
	 */
	public String savedLoginName(HttpServletRequest request,
			HttpServletResponse response);

	public String savedUserId(HttpServletRequest request,
			HttpServletResponse response);

	public void setAutoLogin(HttpServletRequest request,
			HttpServletResponse response);

	public void clearAutoLogin(HttpServletRequest request,
			HttpServletResponse response);

	public boolean isAutoLogin(HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * buildAutoLoginScript and buildChapScript both return String arrays; this signature fixes
	 * neither the array length nor what each element holds.
	 */
	public String[] buildAutoLoginScript(HttpServletRequest request,
			HttpServletResponse response);

	public boolean verifyChap(HttpServletRequest request,
			HttpServletResponse response);

	public void setChapStatus(HttpServletRequest request, boolean debugMode);

	public boolean isChapPassed(HttpServletRequest request);

	public String[] buildChapScript(HttpServletRequest request,
			HttpServletResponse response);

	public void setLanguage(HttpServletRequest request, String value);

	public String getLanguage(HttpServletRequest request);

	public void setLoginUrl(String url, HttpServletRequest request, HttpServletResponse response);

	public void initLoginUrl(HttpServletRequest request,
			HttpServletResponse response);

	public String getLoginUrl(HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * Overloaded by arity: this three-argument form and the four-argument form with defaultValue;
	 * null literals still resolve to one overload, since the argument counts differ.
	 */
	public boolean checkLoginLength(HttpServletRequest request, String key, String value);

	public boolean checkLoginLength(HttpServletRequest request, String key, String value, String defaultValue);

	public boolean saveLoginLogEntry(String field, String label, String value,
			String type, int minVal, int maxVal, int defVal, String name,
			HttpServletRequest request, HttpServletResponse response);

	public List queryLoginLogs(Integer userId, int status);
	
	public List queryUserLoginLogs(Integer userId);

	public void addExcludeVip(String eventName);

	public void addExcludeCurrentVip(HttpServletRequest request);

	public void removeExcludeVip(String userName);

	public int securityCheck(UserObj userObj);

	public String securityMessage(UserObj userObj, HttpServletRequest request);

	public String menuUrlForUser(HttpServletRequest request);

	public int increaseLoginCount(int defaultLimit);

	/**
	 * currentUserId, currentDeptId and currentClientId return Integer, so null is a possible
	 * result that callers unboxing to int must guard against.
	 */
	public Integer currentUserId(HttpServletRequest request);

	public String currentUserName(HttpServletRequest request);

	public UserObj findUser(String firstName, String lastName, String email);

	public Integer currentDeptId(HttpServletRequest request);

	public Integer currentClientId(HttpServletRequest request);

	/**
	 * sessionAuthIds, sessionRoleIds and sessionResIds return raw Map; UserAuthInfo in this
	 * package keeps HashMaps named authIds, roleIds and resIds.
	 */
	public Map sessionAuthIds(HttpServletRequest request);

	public Map sessionRoleIds(HttpServletRequest request);

	public Map sessionResIds(HttpServletRequest request);

	public String getGuestId(HttpServletRequest request,
			HttpServletResponse response);

	public void initGuestId(HttpServletRequest request,
			HttpServletResponse response);

	public void saveGuestId(Integer userId, HttpServletRequest request,
			HttpServletResponse response);

	public void saveLoginIp(HttpServletRequest request,
			HttpServletResponse response);

	public String getLoginIp(HttpServletRequest request,
			HttpServletResponse response);

	public boolean hasLoginIp(HttpServletRequest request,
			HttpServletResponse response);

	public boolean isInternalUserId(Integer itemId);

	public boolean isInternalRequest(HttpServletRequest request);

	/**
	 * canModify, isLocked and needsCertificate accept any Object, while their counterparts
	 * canModifyUser, isUserLocked and userNeedsCertificate take an Integer id, so the Object forms
	 * get their argument type checked only at run time.
	 */
	public boolean canModify(Object value);

	public boolean canModifyUser(Integer itemId);

	/**
	 * setCanModify, lockUser, unlockUser, setNeedCertificate and clearNeedCertificate each take a
	 * user id and return a boolean.
	 */
	public boolean setCanModify(Integer itemId, boolean enabled);

	public boolean isUserLocked(Integer itemId);

	public boolean isLocked(Object value);

	public boolean lockUser(Integer itemId);

	public boolean unlockUser(Integer itemId);

	public boolean needsCertificate(Object value);

	public boolean userNeedsCertificate(Integer itemId);

	public boolean loginNameExists(String roleName, Integer itemId);

	public boolean userNameExists(String accessName, Integer itemId);

	public Object getCertificateObj(Integer itemId);

	public boolean validateCertificate(Integer itemId, HttpServletRequest request, HttpServletResponse response);

	public void saveCertCookie(String url, HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * Returns int, unlike the other per-user flag setters, which return boolean.
	 */
	public int updateSetVip(Integer itemId, String type);

	public void clearCertCookie(HttpServletRequest request, HttpServletResponse response);

	/** True when the session user fails securityCheck (AccessFilter's strong-password clients). */
	public boolean checkDenied(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Takes a java.io.File and returns Object, so the caller casts the result to whatever type the
	 * implementation reads.
	 */
	public Object readCertFile(File file);

	/** 用户是否为超级管理员(拥有管理员角色) */
	public boolean isSuperAdmin(Integer userId);

	/**
	 * Overloaded with isSuperAdmin(Integer); isSuperAdmin(null) is ambiguous between the two and
	 * does not compile, so pass a typed value.
	 */
	public boolean isSuperAdmin(HttpServletRequest request);

	/** 会话用户是否有该功能代码 / 角色 */
	public boolean hasRoleCode(String roleCode, HttpServletRequest request);

	public boolean hasRoleId(HttpServletRequest request, Integer roleId);

	/** Cookie 中保存的登录名 */
	public String getUserName(HttpServletRequest request, HttpServletResponse response);

	/** Cookie 中保存的用户id */
	public String getCookieUserId(HttpServletRequest request, HttpServletResponse response);

	/** 用户是否为内部(隐藏)用户; UserManager 按它分开用户列表 */
	public boolean isInternalUser(Object o);

	/** 置/清用户的需要证书标志; UserManager 重置与清除用户权限时调用 */
	public boolean setNeedCertificate(Integer userId);

	/**
	 * Counterpart to setNeedCertificate; both take only a user id and return boolean.
	 */
	public boolean clearNeedCertificate(Integer userId);

}
