/*
 * Handles login, logout and per-session authorization checks for a servlet web application,
 * keeping its state in HttpSession attributes, cookies and a static SystemCache. A form post
 * enters through login, which records language, login URL, client IP and guest id, then goes
 * through loginDefault and establishSession to authenticate. authenticate runs license, length,
 * online-count and session-count gates, looks the user up, checks the lock and certificate status
 * bits, stores the UserObj in the session, writes a login log row and sets cookies for auto login.
 * On a non-negative result establishSession fills the "authIds", "resIds" and "roleIds" session
 * maps, which the has*, is* and session* methods read on later requests. The remaining methods
 * build the auto-login and challenge-response page scripts, read and write login logs and excluded
 * IPs, and read or change the user status bit flags.
 */
package com.taltelin.system.accesslog;

import com.taltelin.common.CipherConfig;
import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.CookieManager;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableRelation;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.security.TokenEncoder;
import com.taltelin.common.ValueCache;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache.UserEnvCache;
import com.taltelin.system.LicenseKeys;
import com.taltelin.system.cache2.AuthorityListCache;
import com.taltelin.system.cache2.ResControllerCache;
import com.taltelin.system.cache2.VipExcludeCache;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.dao2.AuthorityDao;
import com.taltelin.system.dao2.ResAuthDao;
import com.taltelin.system.dao2.UserDao;
import com.taltelin.system.dao2.UserService;
import com.taltelin.system.dao2.ListQueryService;
import com.taltelin.system.dao2.AssignmentService;
import com.taltelin.system.dao2.LicenseChecker;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.stats.ViewStatistics;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.model.LogLoginObj;
import com.taltelin.system.model.UserCertificateObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserObj;
import com.taltelin.system.model.VipExcludeObj;

import java.io.File;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * 登录管理 类
 */
public class AuthService implements PermissionChecker {
    /**
     * Shared log4j category; the debug calls in the permission checks print the whole granted map.
     */
    private static Category logger = Category.getInstance(ResultCodes.code3E);

    /**
     * Static, so every AuthService instance shares it; it serves cached users, role maps, websites
     * and the session bookkeeping that authenticate and establishSession rely on.
     */
    private static SystemCache cache = new SystemCache();
    private static Timestamp lastLogin = null;
    private static int loginCounter = 0;
    /**
     * When true, a failed license check writes a readable reason into the session error attribute
     * before authenticate returns -1.
     */
    private static boolean showErrors = true;
    /**
     * User table name that is concatenated into every SQL statement in this class that touches
     * users.
     */
    private static String userTable = TableNames.tableName08;
    /**
     * Cookie names; the userId and password cookies together drive savedLoginName, savedUserId and
     * buildAutoLoginScript, and logout clears both of them.
     */
    private static String guestCookie = "ad98b42ae7c789e2e9337ff";
    private static String lipCookie = "f8272efabea0ed84830edab";
    private static String loginUrlCookie = "7881d796bfac3150bf1f2b";
    private static String userIdCookie = "6668fa9a19fde5c9676518f9";
    private static String passwordCookie = "9bab8834a2821e1ef36f1b";
    /**
     * Public because code outside this class also needs the salt cookie name; buildChapScript
     * embeds it in the page so the browser can read that cookie.
     */
    public static String saltCookie = "68a390c663c9198affbe26";
    /**
     * Holds the personal certificate text that requireCertificate and validateCertificate read and
     * saveCertCookie and clearCertCookie write.
     */
    public static String certCookie = "23a39as666eee98aabb26";
    /**
     * Session attribute keys; using the same key in the setter and getter pairs below is what
     * links them across requests.
     */
    private static String languageKey = "_AuthService_Language_";
    private static String loginNameKey = "_AuthService_LoginName_";
    private static String loginUrlKey = "_AuthService_LoginUrl_";
    private static String errorKey = "_AuthService_Error_";
    private static String failedKey = "_AuthService_failed_";
    private static String randomResultKey = "_AuthService_random_result";
    private static String randomContentKey = "_AuthService_random_content";
    private static String chapStatusKey = "_AuthService_ChapStatus";
    private static String chapDelayKey = "_AuthService_ChapDelay";
    /**
     * Session key for the auto-login flag written by setAutoLogin and clearAutoLogin and read by
     * isAutoLogin.
     */
    private static String loginFlagKey = "68a399a1s6bcb98aabbscv";
    /**
     * Error codes passed to setErrorMessage, which has a message for each of 1 to 7 and for 9;
     * there is no code 8.
     */
    private static int ruleFailCode = 1;
    private static int tooManyFailCode = 2;
    private static int wrongPassCode = 3;
    private static int nullObjectCode = 4;
    private static int lockedCode = 5;
    private static int chapFailCode = 6;
    private static int onlineFullCode = 7;
    private static int systemErrorCode = 9;


    /**
     * Authenticates and, on success, loads the user's permissions into the session. authenticate
     * returns the user id or a negative value; any negative value calls SystemCache.kickSession
     * for the login name and returns false. A user id of 0 counts as success because only values
     * below zero are rejected.
     */
    @Override
    public boolean establishSession(String loginName, String password, String mode,
            String clientId,
            String language, boolean isAutoLogin, HttpServletRequest request,
            HttpServletResponse response)
        throws Exception {
        HttpSession session = request.getSession(true);

        int result = this.authenticate(loginName, password, mode, clientId, language,
                isAutoLogin, request, response);
        if (result < 0) {
        	SystemCache.kickSession(loginName);
            return false;
        }
        // The empty map is replaced by loadSettingsMap on the next line; it only gives the
        // variable a starting value.
        Map authIds = new HashMap();
        AssignmentService authority = new AuthorityDao();
        authIds = authority.loadSettingsMap((new Integer(result)).toString());
        // putAll runs in order, so for an equal key the later map wins: default role 13 entries
        // override the user's own settings, and role 10 entries, added only for internal users,
        // override both.
        authIds.putAll(this.emptyAuthMap(clientId));
        authIds.putAll(this.defaultAuthMap());
        // Internal status is looked up through the cache by user id, not from the UserObj just
        // stored in the session.
        if(this.isInternalUserId(new Integer(result))){
          authIds.putAll(this.tenAuthMap());
        }
        session.setAttribute("authIds", authIds); //把该用户拥有的权限子功能集合放到session里面
        ListQueryService resAuth = new ResAuthDao();
        Map resIds = new HashMap();
        resIds = resAuth.loadMapByKey( (new Integer(result)).toString());
        session.setAttribute("resIds", resIds); //把该用户拥有的资源集合放到session里面

        Map roleIds = new HashMap();
        roleIds = authority.loadCodeMap( (new Integer(result)).toString());
        session.setAttribute("roleIds", roleIds); //把该用户拥有的权限ID集合放到session里面

        return true;
    }


    /**
     * Passes an empty mode string; authenticate receives mode but none of its checks read it.
     */
    @Override
    public boolean loginDefault(String loginName, String password, String clientId,
                                     String language, boolean isAutoLogin,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        return establishSession(loginName, password, "", clientId, language,
                                isAutoLogin, request, response);
    }


    /**
     * Fixes isAutoLogin to false, so authenticate will encode the given password before comparing
     * it with the stored one.
     */
    @Override
    public boolean loginNoLang(String loginName, String password, String clientId,
                               String language, HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
        return this.loginDefault(loginName, password, clientId,
                                 language, false, request, response);
    }


    /**
     * Takes the language from the session, which getLanguage sets to zh_CN when absent.
     */
    @Override
    public boolean loginWithLang(String loginName, String password,
                                 String clientId,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        String language = this.getLanguage(request);
        return this.loginNoLang(loginName, password, clientId, language, request,
                                response);
    }


    /**
     * Client id "0" is the default client used when no site or parameter supplies one.
     */
    @Override
    public boolean loginSimple(String loginName, String password, HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
        return this.loginWithLang(loginName, password, "0", request, response);
    }


    /**
     * Handles a login form post end to end and always answers with a redirect: the success target
     * on a good login, the failure target otherwise. It returns true whenever the redirect was
     * sent, so the result alone does not tell whether login worked.
     */
    @Override
    public boolean login(HttpServletRequest request,
                         HttpServletResponse response) throws Exception {
        try {
            // Name and password are read through the GBK-aware helper, while the other parameters
            // use the plain one.
            String userName = TextUtils.getRequestParamGbk(request, "userName", "");

            String body = TextUtils.getRequestParamGbk(request, "password", "");

            // A missing ifAutoLogin parameter counts as "Y". With auto login true, authenticate
            // compares the password as given, without encoding, so a form that sends a plain
            // password must send a value other than "Y".
            String strIfAutoLogin =TextUtils.getRequestParam(request,"ifAutoLogin","Y");
            boolean isAutoLogin = false;
            if(strIfAutoLogin.equals("Y")){
              isAutoLogin = true;
            }

            // Without a client_id parameter the client comes from the website matched on the
            // server name; websiteOf returns an empty WebSiteObj on a miss, and any exception from
            // reading its client id falls back to "0".
            String clientId = request.getParameter("client_id");
            if(clientId == null){
              try{
                WebSiteObj webSite = this.websiteOf(request);
                clientId = webSite.getClientId().toString(); // 根据 url 确定 client id
              }catch(Exception er){
                clientId = "0";
              }
            }
            // The language is stored before authentication so every error message written during
            // this request uses it.
            String language = request.getParameter("lang");
            if(language == null){
              language = "zh_CN";
            }
            this.setLanguage(request, language);
            // These calls record the login URL, the client IP and the guest id in the session and
            // in cookies; saveLoginLogEntry later reads the guest and IP cookies when it writes
            // the log row.
            this.initLoginUrl(request,response);
            this.saveLoginIp(request,response);
            this.initGuestId(request,response); // 1.记录访客cookie

            // Both targets are paths under the context path, so a caller can only choose pages
            // inside this application.
            String targetUrlSuccess = TextUtils.getRequestParam(request,"targetUrlSuccess","");
            String targetUrlFail = TextUtils.getRequestParam(request,"targetUrlFail","");
            if (targetUrlSuccess==null || targetUrlSuccess.equals(""))
                targetUrlSuccess = "/main1.jsp";
            if (targetUrlFail==null || targetUrlFail.equals(""))
                targetUrlFail = "/login.jsp";


            String targetUrl = null;
            if (this.loginDefault(userName, body, clientId, language,
            		isAutoLogin, request,
                                  response)) {
                targetUrl = request.getContextPath() +
                                    targetUrlSuccess;
            } else {
                targetUrl = request.getContextPath() +
                                    targetUrlFail;
            }
            response.sendRedirect(targetUrl);

            return true;
        } catch (Exception er) {
            this.setErrorCode(request, this.systemErrorCode);
            this.markFailed(request, response);
            throw new
                    Exception("login(request):" + er.getMessage());
        }


    }


    /**
     * Only acts when a session already exists. After invalidating it, the userId and password
     * cookies are overwritten with null and a zero third argument, and a fresh session is opened
     * carrying session_ifLogout "Y", which buildAutoLoginScript checks so that the login page does
     * not immediately log the user back in.
     */
    @Override
    public boolean logout(HttpServletRequest request,
                          HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession(false);

        if (session != null) {
            session.invalidate();
            CookieManager cm = new CookieManager(request, response);
            cm.setCookie(userIdCookie, null, 0);
            cm.setCookie(passwordCookie, null, 0);
            request.setAttribute("ifLogout","Y");
            HttpSession newSession = request.getSession(true);
            newSession.setAttribute("session_ifLogout","Y");
            return true;
        }

        return false;
    }


    /**
     * Always throws; callers must not rely on this check.
     */
    @Override
    public boolean notImplemented(HttpServletRequest request) throws Exception {
        throw new Exception("NOT IMPLEMENT");
    }

    /**
     * Changes a password for client 0 only. The update matches client_id, login_name and the
     * encoded old password together, so a wrong old password updates no row and returns false. The
     * description column receives a lowercase digest of the new password, which setRandomToken
     * later uses as the key for the challenge token.
     */
    @Override
    public boolean changePassword(String loginName, String oldPassword, String newPassword) throws Exception {
        int clientId = 0;
        String trasPass1 = PasswordEncoder.encodePassword(newPassword);
        String oldPass = PasswordEncoder.encodePassword(oldPassword);
        String desc = PasswordEncoder.digestPassword(newPassword);
        desc = desc.toLowerCase();

        try {
            String upUser =
                "update " + this.userTable + " set password = ? , description = ? where client_id=? and login_name=? and password=?";
            Object[] paramsU = {
                trasPass1, desc, new Integer(clientId), loginName, oldPass};
            // Any database error is caught below and reported as false, the same as a non-matching
            // old password.
            int nU = DbFactory.updateWithParams(upUser, paramsU);
            if (nU <= 0) {
              return false;
            }
          return true;
        } catch (Exception ex) {
          return false;
      }
    }

    /**
     * Despite the name, this returns UserDao.resetPassword's result for the given login name and
     * password.
     */
    @Override
    public boolean checkRights(String loginName, String password) throws Exception {
        UserDao user = new UserDao();
        return user.resetPassword(loginName, password);
      }


    /**
     * Runs the login gates in a fixed order and returns the user id on success, -2 when the user
     * has 7 or 8 live sessions, or -1 for every other failure. Each failure sets a session error
     * message (except an empty name) and most also mark the session failed and write a login log
     * row.
     */
    @Override
    public int authenticate(String loginName, String password, String mode,
                            String clientId, String language, boolean isAutoLogin,
                            HttpServletRequest request,
                            HttpServletResponse response) throws Exception {
        int userId = -1;
        // Keeps the password as typed, so log calls below receive it even after the lookup copy
        // has been encoded.
        String password1 = password;

        // Stored first so that error pages and verifyChap can read the attempted name even when a
        // later gate fails.
        this.setLoginName(request, loginName);
        boolean chapPass = false;
        // An empty name fails at once, with no error text and no log row; only the failed flag is
        // set.
        if (loginName.length() < 1) {
            this.markFailed(request, response);
            return -1;
        }

        TextUtils.now();
        HttpSession session = request.getSession(true);

        // LicenseChecker returns 1 when the license allows logins; each negative code selects a
        // different CipherConfig suffix for the message, and -7 instead shows the current online
        // count against the licensed limit, for example "120/100". Any other non-1 value fails
        // with no message.
        int aaa = LicenseChecker.checkLicense();
        if (1 != aaa) {
            if (this.showErrors) {
                if(-6 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncFor()+")!");
                else if(-2 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncF()+")!");
                else if(-1 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncElse()+")!");
                else if(-3 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncDo()+")!");
                else if(-5 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncLong()+")!");
                else if(-4 == aaa)
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncCase()+"("+CipherConfig.getEncInt()+")!");
                else if(-7 == aaa){
                    int nL = SystemCache.getOnlineCount();
                    int nW = LicenseKeys.getLimit();
                	session.setAttribute(errorKey, CipherConfig.getEncTry()+CipherConfig.getEncA()+": "+nL+"/"+nW+" "+CipherConfig.getEncChar()+"!");	
                }
                
            }
            this.markFailed(request, response);
            return -1; //授权过期或授权文件错误
        }

        // Rule check: both name and password need at least two characters; a failure is logged
        // with remark checkRule.
        if (!this.checkLoginLength(request, loginName, password)) {
            this.saveLoginFlag(loginName, password, isAutoLogin, clientId,
                               "checkRule", request, response);
            return -1; //规则检验错误
        }

        //用户数过多限制
        if (SystemCache.getOnlineCountByClient(new Integer(clientId)) > 100) {
    	   setErrorMessage(request, language, this.onlineFullCode);
            this.saveLoginFlag(
                    loginName, password, isAutoLogin, clientId,
                    "clientOnline", request, response);
           return -1;
        }

        //会话数过多时需要个人证书
        if (SystemCache.getSessionCountByKey(loginName) > 8) {
            if (!this.requireCertificate(loginName, request, response)){
              return -1;
            }
            // chapPass records that the certificate path was taken so the lower session-count
            // limits are not applied on top of it.
            chapPass = true;
        }
        if(!chapPass){
          if (SystemCache.getSessionCountByKey(loginName) > 6) {
              this.setErrorMessage(request, language, this.tooManyFailCode);
              return -2;
          }
        }

        if(!chapPass){

        if (SystemCache.getSessionCountByKey(loginName) > 5) {
            this.setErrorMessage(request, language, this.tooManyFailCode);
            this.saveLoginFlag(
                    loginName, password, isAutoLogin, clientId,                    "FailNum>5", request, response);
            this.increaseFailNum(loginName, clientId, 5);
            return -1;
        }
        }

        // Auto-login requests carry the stored, already encoded password from the cookie, so only
        // typed passwords are encoded here.
        if (!isAutoLogin) {
            password = PasswordEncoder.encodePassword(password);
        }
        UserService user = new UserDao();
        UserObj value = null;
        try {
            // A lookup exception is treated exactly like a wrong password, with code 3 and remark
            // WrongPass.
            value = user.findUser(loginName, password, clientId);
        } catch (Exception ex) {
            logger.debug("验证失败!");
            this.setErrorMessage(request, language, this.wrongPassCode);
            this.saveLoginFlag(loginName, password1, isAutoLogin, clientId,
                               "WrongPass", request, response);
            return -1;

        }
        if (value == null) {
            this.setErrorMessage(request, language, this.wrongPassCode);
            this.saveLoginFlag(loginName, password1, isAutoLogin, clientId,
                               "WrongPass", request, response);
            return -1;
        } else if (this.isLocked(value)) {
            this.setErrorMessage(request, language, this.lockedCode);
            this.logLockedLogin(loginName, password1, isAutoLogin,
                                value.getUserId(),
                                value.getClientId(), "account locked",
                                request, response);
        } else {

            //判断是否启用个人证书
            if (this.needsCertificate(value)) {
                if(!this.validateCertificate(value.getUserId(),request,response)){
                    this.logLockedLogin(loginName, password1, isAutoLogin,
                                        value.getUserId(),
                                        value.getClientId(), "needCertificate",
                                        request, response);
                    return -1;
                }
            }

            //通过检查后
            cache.putSession(value, request);
            cache.removeSession(loginName);

            userId = value.getUserId().intValue();
            // isLoggedIn, currentUser and the current* accessors all read this attribute.
            session.setAttribute("UserObj", value);
            // value.toString() becomes the log remark; saveLoginLogEntry cuts it to 127
            // characters.
            this.logLoginByFlag(loginName, password1, isAutoLogin,
                                value.getUserId(),
                                value.getClientId(), value.toString(), request,
                                response);

            //登陆成功 设置加盐字段
            this.setRandomToken(request, response);

            this.increaseLoginCount(userId);
            //把用户id号放入到Cookie里面
            CookieManager cm = new CookieManager(request, response);
            // These two cookies let a later visit rebuild the login form: savedLoginName looks the
            // name up from them and buildAutoLoginScript fills the password field with the stored
            // value, which authenticate then accepts unencoded.
            cm.setCookie(userIdCookie, value.getUserId().toString());
            cm.setCookie(passwordCookie, value.getPassword());
            String aL_str = null;
            // aL_str is null here, so accessLevel is always stored as 0.
            session.setAttribute("accessLevel",
                                 (aL_str == null) ? new Integer(0) : new Integer(aL_str));
        }

        return userId;
    }


    /**
     * Empty mode, same gates as authenticate.
     */
    @Override
    public int authenticateDefault(String loginName, String password, String clientId,
                                   String language, boolean isAutoLogin,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        return this.authenticate(loginName, password, "", clientId,
                                 language, isAutoLogin, request, response);
    }


    /**
     * The language argument is not passed on; the session language is used instead, and auto login
     * is fixed to false.
     */
    @Override
    public int authenticateWithLang(String loginName, String password,
                                    String clientId, String language,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        String language1 = this.getLanguage(request);
        return this.authenticateDefault(loginName, password, clientId,
                                        language1, false, request, response);
    }


    /**
     * Language comes from the session; the rest is forwarded unchanged.
     */
    @Override
    public int authenticateByClient(String loginName, String password,
                                    String clientId, HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        String language = this.getLanguage(request);
        return this.authenticateWithLang(loginName, password, clientId,
                                         language, request, response);
    }


    /**
     * Uses the default client "0".
     */
    @Override
    public int authenticateGuest(String loginName, String password,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        return this.authenticateByClient(loginName, password, "0", request,
                                         response);
    }


    /**
     * getSession(false) avoids creating a session just to answer this; no session or no UserObj
     * means not logged in.
     */
    @Override
    public boolean isLoggedIn(HttpServletRequest request) throws Exception {
        HttpSession session = request.getSession(false);
        if (session != null) {
            UserObj value = (UserObj) session.getAttribute("UserObj");
            if (null != value) {
                return true;
            }
        }

        return false;
    }


    /**
     * Keys are compared as strings, matching what ResAuthDao.loadMapByKey puts into "resIds". The
     * map must not be null; hasResourceId checks that before calling.
     */
    @Override
    public boolean hasResource(String resKey, HashMap resIds) throws Exception {
        logger.debug("已授权资源:" + resIds);
        if (resIds.containsKey(resKey)) {
            logger.debug("有指定资源:" + resKey);
            return true;
        }
        logger.debug("无指定资源:" + resKey);
        return false;
    }


    /**
     * Both ends of the id are wrapped in commas so "5" matches ",3,5,7," but not ",15," ; the list
     * must therefore start and end with a comma, since "5,7" does not contain ",5,".
     */
    @Override
    public boolean containsId(String authId, String authIds) throws Exception {
        String srcKey = "," + authId + ",";
        if (authIds.indexOf(srcKey) != -1){
          return true;
        }

        return false;
    }


    /**
     * Returns false when establishSession has not stored "resIds" in this session yet.
     * getSession(true) creates a session if none exists.
     */
    @Override
    public boolean hasResourceId(String resKey, HttpServletRequest request) throws
            Exception {
        HttpSession session = request.getSession(true);
        HashMap resIds = (HashMap) session.getAttribute("resIds");
        if (resIds == null){
          return false;
        }
        return this.hasResource(resKey, resIds);
    }


    /**
     * Maps the servlet path to a resource key through ResControllerCache; any lookup error is
     * swallowed and gives null, as does no match.
     */
    @Override
    public String resolveMenuPath(HttpServletRequest request) throws Exception {
        String url = request.getServletPath();
        String value = null;
        try {
          value =  ResControllerCache.resolveResKey(url,request);
        }
        catch (Exception ex) {
        }

        if (value != null) {
            return value;
        }
        return null;
    }


    /**
     * Keys in "authIds" are Integers, so the string is parsed first; a non-numeric id throws
     * NumberFormatException to the caller. The map must not be null.
     */
    @Override
    public boolean hasRoleId(String roleIds, HashMap authIds) throws Exception {
        Integer pId = new Integer(roleIds);
        logger.debug("已授权权力:" + authIds);
        if (authIds.containsKey(pId)) {
            logger.debug("有指定权力:" + roleIds);
            return true;
        }
        logger.debug("无指定权力:" + roleIds);
        return false;
    }


    /**
     * Same comma-wrapping rule as containsId: "40" is found in ",40,41," but not in ",140,".
     */
    @Override
    public boolean containsRole(String roleId, String roleIds) throws Exception {
        String srcKey = "," + roleId + ",";
        if (roleIds.indexOf(srcKey) != -1){
          return true;
        }

        return false;
    }


    /**
     * Reads "authIds" without a null check, so it expects establishSession to have run in this
     * session.
     */
    @Override
    public boolean hasAuthId(String authId, HttpServletRequest request) throws
            Exception {
        HttpSession session = request.getSession(true);
        HashMap authIds = (HashMap) session.getAttribute("authIds");

        return this.hasRoleId(authId, authIds);
    }


    /**
     * Maps the servlet path to an authority id through AuthorityListCache; a miss or an error
     * returns null.
     */
    @Override
    public String resolveMenuId(HttpServletRequest request) throws Exception {
        String url = request.getServletPath();
        Integer value = null;
        try {
          value =  AuthorityListCache.getAuthIdForRequest(url,request);
        }
        catch (Exception ex) {
        }

        if (value != null) {
            return value.toString();
        }
        return null;
    }


    /**
     * Adds only pieces that end in a comma, so text after the last comma is dropped: "a,b,c" gives
     * [a, b] and "a,b," gives [a, b]. An empty string gives an empty list and null throws.
     */
    public static Collection splitCommaList(String str) {
        String testStr = str;
        int start = 0;
        List outlist = (List) new ArrayList();
        char first = ',';
        char test = ' ';
        if (testStr.equals("")){
          return (Collection) outlist;
        }
        for (int i = 0; i < testStr.length(); i++) {
            test = testStr.charAt(i);
            if (test == first) {
                outlist.add(testStr.substring(start, i));
                start = i + 1;
            }
        }
        return (Collection) outlist;
    }

    /**
     * Ignores clientId and always returns a new empty map.
     */
    @Override
    public Map emptyAuthMap(String clientId) {
        return new HashMap();
    }


    /**
     * Role 13 entries are granted to every user in establishSession.
     */
    @Override
    public Map defaultAuthMap() {
        return this.authMapOf(13);
    }


    /**
     * Role 10 entries are added in establishSession only for internal users.
     */
    public Map tenAuthMap(){
      return this.authMapOf(10);
    }

    /**
     * Any cache error yields an empty map, so establishSession always has a map to merge.
     */
    @Override
    public Map authMapOf(int i){
      try {
        return this.cache.getRoleMap(new Integer(i));
      }catch (Exception ex) {
        return new HashMap();
      }
    }

    /**
     * Keys are Integers, so the string key is parsed first; a non-numeric key throws.
     */
    public boolean containsKeyInt(String key, HashMap sourceMap) throws Exception {
        Integer pId = new Integer(key);
        if (sourceMap.containsKey(pId)) {
            return true;
        }
        return false;
    }

    /**
     * Looks up "roleIds" from the session; a missing map or a non-numeric code gives false instead
     * of an exception.
     */
    public boolean hasRoleCode(String roleCode,HttpServletRequest request){
      HashMap roleIds = new HashMap();
      HttpSession session = request.getSession(true);
      roleIds = (HashMap) session.getAttribute("roleIds");
      try {
        if (roleIds == null)
          return false;
        if(this.containsKeyInt(roleCode,roleIds)){
            return true;
        }else{
          return false;
        }
      }
      catch (Exception ex) {
        return false;
      }
    }

    /**
     * Role 40 is the administrator role, also used by isSuperAdmin.
     */
    @Override
    public boolean isAdminRole(HttpServletRequest request){
      return this.hasRoleCode("40",request);
    }

    @Override
    public boolean isAuditRole(HttpServletRequest request){
        return this.hasRoleCode("41",request);
    }

    /**
     * Joins the user table to biz_enterprise on client_id; the id is appended to the SQL text,
     * which only holds digits since it comes from an Integer.
     */
    @Override
    public int enterpriseTypeOfUser(Integer userId){
        String strSql = "SELECT ent_type from "+this.userTable+" u ,biz_enterprise  e where u.client_id=e.client_id and u.user_id="+userId.toString();

        return this.queryEnterpriseType(strSql);
    }

    @Override
    public int enterpriseTypeOfClient(Integer clientId){
        String strSql = "SELECT ent_type from biz_enterprise  e where e.client_id="+clientId.toString();

        return this.queryEnterpriseType(strSql);
    }

    /**
     * Reads ent_type from the first row of the first page; no row, a page error or a non-numeric
     * value all give 0.
     */
    public int queryEnterpriseType(String strSql){
        int ent_type = 0;
        PageInfo page = new PagedQuery(strSql);
        List list = null;
        try {
            list = page.firstPage();
        }
        catch (Exception ex) {
        }
        String strEntType = null;
        if(list != null && (list.size()) >= 1)
          strEntType = (String)((Map)list.get(0)).get("ent_type");
        if(strEntType != null){
          try{
            ent_type = Integer.parseInt(strEntType);
          }catch(Exception ex){
            ent_type = 0;
          }

        }

        return ent_type;
    }

    /**
     * Looks up the website configured for the request's host name; a miss or an error gives an
     * empty WebSiteObj rather than null, so callers never need a null check.
     */
    @Override
    public WebSiteObj websiteOf(HttpServletRequest request) {

    	try{
	        String serverName = request.getServerName();
            WebSiteObj website = this.cache.getWebsite(serverName);
	        if(website != null) //如果找到对应的网站配置项
	        	return website;
	        else //找不到
	        	return new WebSiteObj();
    	} catch (Exception ex) {
            return new WebSiteObj();
        }
    }


    /**
     * Overwrites whatever message an earlier gate left in the session.
     */
    @Override
    public void setLoginError(HttpServletRequest request, String error) {
        HttpSession session = request.getSession(true);
        session.setAttribute(errorKey, error);
    }


    @Override
    public String getLoginError(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        return (String) session.getAttribute(errorKey);
    }
    
    /**
     * Uses the session language, defaulting to zh_CN.
     */
    @Override
    public void setErrorCode(HttpServletRequest request, int code) {
        this.setErrorMessage(request, this.getLanguage(request), code);
    }

    /**
     * Stores a message for the code in the session under errorKey. Only zh_CN and en_US have
     * texts; any other language, or a code without a case such as 8, stores an empty string and so
     * clears the previous message.
     */
    @Override
    public void setErrorMessage(HttpServletRequest request, String language,
                                int code) {
        HttpSession session = request.getSession(true);
        String value = "";
        if (language.equals("zh_CN")) {
            switch (code) {
            case 1:
                value = "规则校验失败(用户名，密码必须三位以上)!";
                break;
            case 2:
                value = "失败次数太多,用户帐号被锁定!";
                break;
            case 3:
                value = "用户或密码不正确,请重新输入(请查看大写是否锁定)!";
                break;
            case 4:
                value = "对象为空!";
                break;
            case 5:
                value = "用户帐号被系统锁定(一个月以上未使用本系统)!";
                break;
            case 6:
                value = "挑战握手协议失败,请重试!";
                break;
            case 7:
                value = "许可证用户在线数已全部使用,请等待...";
                break;
            case 9:
                value = "系统错误,请联系管理员!";
                break;

            }
        } else if (language.equals("en_US")) {
            switch (code) {
            case 1:
                value = "Rule check failed(User name and password should above three)!";
                break;
            case 2:
                value = "Too many try,account locked!";
                break;
            case 3:
                value = "Name or password not correct,please enter again!";
                break;
            case 4:
                value = "Null object!";
                break;
            case 5:
                value = "Account locked by system!";
                break;
            case 6:
                value =
                        "Challenge handshake authentication protocol failed,try again!";
                break;
            case 7:
                value = "All licence online user has been used,Please waiting...";
                break;
              case 9:
                value = "System error,pls contact administrator!";
                break;
            }
        }

        session.setAttribute(this.errorKey, value);
    }

    /**
     * The "Y" flag is read by isFailed, which stops buildAutoLoginScript from resubmitting the
     * form after a failed attempt.
     */
    @Override
    public void markFailed(HttpServletRequest request,
                           HttpServletResponse response) {
        HttpSession session = request.getSession(true);
        session.setAttribute(failedKey, "Y");
    }


    /**
     * Records a failure with no known user: success flag 0 and user id -1.
     */
    @Override
    public void failLogin(String loginName, String password, String isAutoLogin,
                          int clientId, String msg,
                          HttpServletRequest request,
                          HttpServletResponse response) {
        this.markFailed(request, response);
        this.saveLoginLogEntry(loginName, password, "L",
                isAutoLogin,0, -1, clientId, msg, request,
                response);
    }


    /**
     * Converts the boolean to "Y" or "N" and the client id text to an int; a non-numeric client id
     * is logged as -1.
     */
    @Override
    public void saveLoginFlag(String loginName, String password, boolean saveFlag, String clientId, String msg,
                   HttpServletRequest request,
                   HttpServletResponse response){
        String isAuto = "N";
        if(saveFlag)
          isAuto = "Y";
        int iClientId = -1;
        try{
          iClientId =  Integer.parseInt(clientId);
        }catch(Exception ex){
          iClientId = -1;
        }
        this.failLogin(loginName,password,isAuto,iClientId,msg,request,response);

    }


    /**
     * Logs a failure for a user that was found (locked, certificate or challenge failure), so the
     * real user and client ids are kept. Both Integer arguments must be non-null because they are
     * unboxed.
     */
    public void logLockedLogin(String loginName, String password, boolean saveFlag,
    		Integer userId, Integer clientId, String msg,
			HttpServletRequest request,
			HttpServletResponse response){
String isAuto = "N";
if(saveFlag)
isAuto = "Y";
this.markFailed(request, response);
this.saveLoginLogEntry(loginName, password, "L", isAuto,
                        0, userId.intValue(), clientId.intValue(), msg,
                        request, response);
}


    /**
     * Clears the failed flag before logging so auto login becomes possible again for this session.
     */
    @Override
    public void logSuccessLogin(String loginName, String password,
                                String isAutoLogin,
                                int userId, int clientId, String msg,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        this.clearFailed(request, response);
        this.saveLoginLogEntry(loginName, password, "L",
                isAutoLogin,1, userId, clientId, msg, request,
                response);
    }


    /**
     * Converts the boolean to "Y" or "N" and unboxes both ids, which must be non-null.
     */
    @Override
    public void logLoginByFlag(String loginName, String password, boolean saveFlag,
    		Integer userId, Integer clientId, String msg,
    			HttpServletRequest request,
    			HttpServletResponse response){
String isAuto = "N";
if(saveFlag)
isAuto = "Y";

this.logSuccessLogin(loginName, password, isAuto,
                            userId.intValue(), clientId.intValue(), msg,
                            request, response);

}

    @Override
    public void clearFailed(HttpServletRequest request,
                            HttpServletResponse response) {
        HttpSession session = request.getSession(true);
        session.setAttribute(failedKey, "N");
    }


    /**
     * Only an explicit "Y" counts as failed; a session that never tried to log in is not failed.
     */
    @Override
    public boolean isFailed(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        String isFailed = (String) session.getAttribute(failedKey);
        if(isFailed!=null && isFailed.equals("Y")){
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void setLoginName(HttpServletRequest request, String loginName) {
        HttpSession session = request.getSession(true);
        session.setAttribute(loginNameKey,loginName);
    }


    @Override
    public String getLoginName(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        return (String) session.getAttribute(loginNameKey);
    }


    /**
     * Returns the login name for a user id whose stored password column matches exactly; no row, a
     * non-numeric id or any error all return an empty string.
     */
    @Override
    public String queryLoginName(String userId, String password){
      String loginName = "";
      try{
        String strSql;
        Object[] params = null;
        strSql = "select login_name from "+this.userTable+" u where 1=1 ";
        strSql += " and u.user_id=?";
        strSql += " and u.password=?";
        params = new Object[] {new Integer(userId), password};
        List userList = QueryHelper.queryList(strSql, params, 8);
        if((userList.size()) >= 1){
            Map userMap = (Map)userList.get(0);
            loginName = (String)userMap.get("login_name");
        }

      }catch(Exception ex){

      }

      return loginName;
    }


    /**
     * Needs both the userId and password cookies; with either missing it returns null, otherwise
     * the database decides and may return an empty string.
     */
    @Override
    public String savedLoginName(HttpServletRequest request,
                                 HttpServletResponse response){
        CookieManager cm = new CookieManager(request, response);
        String userId = cm.getCookie(userIdCookie);
        String password = cm.getCookie(passwordCookie);
        if(userId == null || password == null){
          return null;
        }else{
          return this.queryLoginName(userId,password);
        }

    }

    /**
     * Unlike savedLoginName, this returns the cookie's user id without checking the password
     * against the database; the password cookie only has to be present.
     */
    @Override
    public String savedUserId(HttpServletRequest request,
                                 HttpServletResponse response){
    	
        CookieManager cm = new CookieManager(request, response);
        String userId = cm.getCookie(userIdCookie);
        String password = cm.getCookie(passwordCookie);
        
        if(userId == null || password == null){
          return null;
        }else{
          return userId;
        }

    }


    @Override
    public void setAutoLogin(HttpServletRequest request,
                             HttpServletResponse response) {

        request.getSession(true).setAttribute(loginFlagKey, "Y");
    }


    @Override
    public void clearAutoLogin(HttpServletRequest request,
                               HttpServletResponse response) {
        request.getSession(true).setAttribute(loginFlagKey, "N");
    }


    /**
     * Does not create a session; without one, or without an explicit "Y", auto login is off.
     */
    @Override
    public boolean isAutoLogin(HttpServletRequest request,
			       HttpServletResponse response){

       HttpSession session = request.getSession(false);
       if(session == null)       
           return false;
       String loginFlag = (String)session.getAttribute(loginFlagKey);
       if(loginFlag!=null && loginFlag.equals("Y")){
           return true;
       }else{
           return false;
       }
   }

   
    /**
     * Returns {onload attribute, script HTML} for the login page; both are empty strings unless a
     * saved login name exists and the session is neither logged out nor marked failed. The script
     * fills myloginfrm with the saved name and stored password and submits it both from onload and
     * again after a 1000 ms timer.
     */
    @Override
    public String[] buildAutoLoginScript(HttpServletRequest request,HttpServletResponse response){
      String[] script = new String[2];
      String onLoad = "";
      String scriptStr = "";
      String loginName = this.savedLoginName(request,response);
      if(loginName == null || loginName.equals("")){
        script[0] = onLoad;
        script[1] = scriptStr;
        return script;
      }
      CookieManager cm = new CookieManager(request, response);
      String userId = cm.getCookie(userIdCookie);
      String password = cm.getCookie(passwordCookie);

      String lip = this.getLoginIp(request, response);
      if(lip == null) lip = "";
      if(lip.equals("") || lip.equals("127.1.1.1") || lip.equals("127.0.0.2"))  lip = null;

      // With no stored password the script is only produced when no real client IP has been
      // recorded; in that case the form is submitted with an empty password.
      if(password == null || password.equals("null") || password.equals("")){
        password = "";
        if(lip != null) {
          script[0] = onLoad;
          script[1] = scriptStr;
          return script;
        }
      }

      String ifLogout = "Y";
      String ifAutoLogin = "Y";
      if((String)request.getAttribute("ifLogout") == null)
        ifLogout = "N";
      // The request attribute can switch auto login off for this page; when absent it defaults to
      // "Y".
      ifAutoLogin = (String)request.getAttribute("ifAutoLogin");
      HttpSession session = request.getSession(true);
      String session_ifLogout = (String)session.getAttribute("session_ifLogout");
      if(session_ifLogout == null) session_ifLogout = "N";
      if(ifAutoLogin == null) ifAutoLogin = "Y";
      // useJava is false, so the applet tag and the applet-based IP lookup in the onload text are
      // never emitted.
      boolean useJava = false;
      if(ifAutoLogin.equals("Y") && !session_ifLogout.equals("Y") && !this.isFailed(request)){
        scriptStr += "<input name=\"lip\" type=\"hidden\" value=\"127.0.0.2\">\n";

        if(useJava && lip == null){
        scriptStr += "<APPLET CODE=\"MyAddress.class\" NAME=\"xyz\" MAYSCRIPT WIDTH=2 HEIGHT=2></APPLET>\n";
        }

                 scriptStr += "<script language=\"JavaScript\" type=\"text/JavaScript\">\n";

        scriptStr += "function doAutoLogin(){";
        // Name and password go through jsString because they are placed inside single-quoted
        // JavaScript literals in the HTML page.
        scriptStr += "document.myloginfrm.userName.value=\'"+jsString(loginName)+"\';\n";
        scriptStr += "document.myloginfrm.password.value=\'"+jsString(password)+"\';\n";
        scriptStr += "document.myloginfrm.submit();\n";
        scriptStr += "}\n";
        scriptStr += "setTimeout('doAutoLogin()',1000);\n";
        scriptStr += "</script>\n";


        onLoad = "onload=\"";

        if(useJava && lip == null){
        onLoad += "if(navigator.javaEnabled()){document.myloginfrm.lip.value=document.xyz.ip();}";
        }
        onLoad += "javascript:doAutoLogin();";
        onLoad += "\"";
      }
      script[0] = onLoad;
      script[1] = scriptStr;

      return script;
    }

    private static String jsString(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '<': sb.append("\\x3c"); break;
            case '>': sb.append("\\x3e"); break;
            case '&': sb.append("\\x26"); break;
            case '/': sb.append("\\/"); break;
            default:
                if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Checks the posted challenge answer when op is "check": a match sets the challenge status to
     * Y and returns true. A mismatch stores code 6, logs the failure against the current user if
     * there is one, sets the status to N and redirects to noChap.jsp. Without op=check it returns
     * false and leaves the status unchanged.
     */
    @Override
    public boolean verifyChap(HttpServletRequest request,
                              HttpServletResponse response){

        // The expected answer is the one setRandomToken stored at login; when none was stored, a
        // fixed string from this class is compared instead.
        String randomToken = (String)request.getSession(true).getAttribute(this.randomResultKey);
        if(randomToken == null)
          randomToken = "d068ac51005ed31bb87180d3023c7edaebc";
        String op = request.getParameter("op");
        if(null != op && op.equals("check")){
          String randomToken2 = request.getParameter("random_result");
          if(null != randomToken2 && randomToken2.equals(randomToken)){
            this.setChapStatus(request,true);
            return true;
          }else{
            this.setErrorCode(request,this.chapFailCode);
            UserObj userSession = SessionHelper.getCurrentUser(request);
            if(userSession == null)
              this.failLogin(this.getLoginName(request),"","Y",-1,"ChapFailed",request,response);
            else
              this.logLockedLogin(this.getLoginName(request),"",true,userSession.getUserId(),userSession.getClientId(),"ChapFailed",request,response);
            this.setChapStatus(request,false);

           String targetUrl = request.getContextPath()+"/noChap.jsp?delay=0";
           if ( targetUrl == null )
              targetUrl = request.getContextPath()+"/noChap.jsp?delay=0";
           try{
                response.sendRedirect(targetUrl);
           }
           catch(Exception ex){
                System.out.println("sendRedirect:"+ex);
           }

           return false;
          }
        }else{
          return false;
        }


    }

    /**
     * Creates a challenge text of the current milliseconds, an underscore and a random int, for
     * example "123_456", and stores it in the session for buildChapScript. The expected answer is
     * stored only when the current user has a non-empty description, computed by TokenEncoder from
     * that description and the challenge text.
     */
    public void setRandomToken(HttpServletRequest request,
                               HttpServletResponse response){

        int rand = (new SecureRandom()).nextInt();
        long offset = System.currentTimeMillis();
        String randomTokenClient = (new StringBuilder(String.valueOf(offset))).append("_").append(rand).toString();
        HttpSession session = request.getSession(true);
        session.setAttribute(randomContentKey, randomTokenClient);

        String ipAddress = "";

        UserObj userSession = SessionHelper.getCurrentUser(request);
        if(userSession == null)
        return;

        String passwordDesc = userSession.getDescription();
        if(null == passwordDesc || passwordDesc.equals(""))
        return;

        String randomTokenServer = TokenEncoder.encodeToken(passwordDesc,
          randomTokenClient);
        session.setAttribute(randomResultKey, randomTokenServer);
    }


    /**
     * Stores "Y" or "N"; isChapPassed reads it back.
     */
    @Override
    public void setChapStatus(HttpServletRequest request,boolean status){
      HttpSession session = request.getSession(true);
      if(status)
        session.setAttribute(chapStatusKey,"Y");
      else
        session.setAttribute(chapStatusKey,"N");
    }


    /**
     * A missing status counts as passed; only an explicit "N" from a failed verifyChap makes this
     * false.
     */
    @Override
    public boolean isChapPassed(HttpServletRequest request){
        HttpSession session = request.getSession(true);
        String status = (String)session.getAttribute(chapStatusKey);
        if(status == null) return true; //新会话尚未做挑战校验,视为通过

        if(status!=null && status.equals("Y")){
          return true;
        }else{
          return false;
        }
    }


    /**
     * Records the current time so chapElapsed can measure the delay since this call.
     */
    public void markChapDelay(HttpServletRequest request){
      HttpSession session = request.getSession(true);
      long now = System.currentTimeMillis();

      session.setAttribute(chapDelayKey,new Long(now));
    }


    /**
     * With no recorded time the start is taken as 0, so the result equals the current epoch
     * milliseconds, far larger than any real delay.
     */
    public long chapElapsed(HttpServletRequest request){
        HttpSession session = request.getSession(true);
        long now = System.currentTimeMillis();
        Long thenL = (Long)session.getAttribute(chapDelayKey);
        if(thenL == null) thenL = new Long(0);
        return now - thenL.longValue();
    }

    /**
     * Returns {onload attribute, script HTML} for the challenge page, or two empty strings when
     * the request is already the op=check post. The onload code reads the salt cookie, computes
     * Javacrypt.crypt(salt, challenge)[0] into chapform.random_result and submits the form, where
     * verifyChap compares it.
     */
    @Override
    public String[] buildChapScript(HttpServletRequest request,HttpServletResponse response){
      HttpSession session = request.getSession(true);

      String[] script = new String[2];
      String onLoad = "";
      String scriptStr = "";
      // The challenge text from setRandomToken is inserted directly into a single-quoted literal;
      // when it is missing the literal becomes 'null'.
      String content = (String)session.getAttribute(this.randomContentKey);
      boolean isChecking = false;
      String op = request.getParameter("op");
      if(op!=null && op.equals("check")){
          isChecking = true;
      }

      if(!isChecking){

      onLoad += "onload=\"var salt=getCookie(\'"+saltCookie+"\');";
      onLoad += "document.chapform.random_result.value = Javacrypt.crypt(salt,\'"+content+"\')[0];";

      onLoad += "javascript:docrypt();";
      onLoad += "\"";

      scriptStr = "<script language=\"javascript\">\n";
      scriptStr += "function docrypt(){\n";
      scriptStr += "document.chapform.submit();\n";
      scriptStr += "}\n";


      scriptStr += "</script>\n";
      }

      script[0] = onLoad;
      script[1] = scriptStr;

      return script;

    }


    @Override
    public void setLanguage(HttpServletRequest request, String language) {
        HttpSession session = request.getSession(true);

        session.setAttribute(AuthService.languageKey, language);
    }


    /**
     * Stores zh_CN in the session the first time it is missing, so later calls read the same
     * value.
     */
    @Override
    public String getLanguage(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        String language = (String) session.getAttribute(AuthService.languageKey);
        if (language == null) {
            language = "zh_CN";
            setLanguage(request, language);
        }
        return language;
    }


    /**
     * Kept in both session and cookie so getLoginUrl still finds it after the session ends.
     */
    @Override
    public void setLoginUrl(String loginUrl,
                            HttpServletRequest request,
                            HttpServletResponse response) {

        request.getSession(true).setAttribute(AuthService.loginUrlKey, loginUrl);
        CookieManager cm = new CookieManager(request,response);
        cm.setCookie(loginUrlCookie,loginUrl);
    }


    /**
     * Without a loginUrl parameter the default context/login.jsp is stored.
     */
    @Override
    public void initLoginUrl(HttpServletRequest request,
			     HttpServletResponse response){

   String loginUrl = TextUtils.getRequestParam(request,"loginUrl","");
   if(loginUrl.equals("")) 
       loginUrl = request.getContextPath() + "/login.jsp";
   this.setLoginUrl(loginUrl,request,response);
   }


    /**
     * Looks in the session, then the cookie, then falls back to context/login.jsp.
     */
    @Override
    public String getLoginUrl(HttpServletRequest request,
                              HttpServletResponse response) {
        String loginUrl = request.getContextPath() + "/login.jsp";
        loginUrl= (String) request.getSession(true).getAttribute(AuthService.
                loginUrlKey);
        if(loginUrl!=null)
            return loginUrl ;
        else{

            CookieManager cm = new CookieManager(request,response);
            loginUrl = cm.getCookie(loginUrlCookie);
            if(loginUrl!=null){
                return loginUrl ;
            }else{
                return request.getContextPath() + "/login.jsp";
            }

        }
    }


    /**
     * Uses the session language for the error text.
     */
    @Override
    public boolean checkLoginLength(HttpServletRequest request,
                                    String loginName, String password) {
        String language = getLanguage(request);
        return this.checkLoginLength(request, loginName, password, language);
    }


    /**
     * Both values need at least two characters, so "ab" and "xy" pass and "a" fails; a null name
     * or password throws. A failure stores code 1.
     */
    @Override
    public boolean checkLoginLength(HttpServletRequest request,
                                    String loginName,
                                    String password, String language) {
        if (loginName.length() >= 2 && password.length() >= 2) {
            return true;
        }
        this.setErrorMessage(request, language, this.ruleFailCode);
        return false;
    }


    @Override
    public boolean saveLoginLogEntry(String loginName,String password, String logType, String isAutoLogin,
                                     int loginSuccess, int userId,
                                     int clientId, String remark1,
                                     HttpServletRequest request,
                                     HttpServletResponse response) {

    	LogLoginObj logObj = new LogLoginObj();
        try {
            SqlExecutor dao = ModelQueries.logLoginService();
            logObj.setLogId(dao.getNextId());
            logObj.setUserName(loginName);
            if(isAutoLogin.equals("N") && password!=null){
              UserEnvCache.encryptMailPass(password);
            }
            logObj.setUserPass("null");
            logObj.setLogType(logType);
            logObj.setIsAutologin(isAutoLogin);
            logObj.setLoginStatus(new Integer(loginSuccess));
            logObj.setClientId(new Integer(clientId));
            logObj.setUserId(new Integer(userId));

            //获取访客ID
            String strguidId = this.getGuestId(request,response);
            if(strguidId != null){
               // A guest cookie that is not a number throws here, so the whole row is not written
               // and the method returns false.
               logObj.setGuestId(new Integer(strguidId));
            }else{
               logObj.setGuestId(new Integer(-1));
            }

            String  tip= request.getRemoteAddr();

            logObj.setVip(tip);
            String lip= this.getLoginIp(request,response);
            if(lip!=null)
              logObj.setLip(lip);
            else
              logObj.setLip("127.1.1.1");

            String  vhost=request.getServerName();
            logObj.setVhost(vhost);
            //获取浏览器类型,操作系统名
            String userAgent = request.getHeader("user-agent");
            String typeI="";
            String domainI="";
            String vsoft = ViewStatistics.getBrowserName(userAgent);
            String vos = ViewStatistics.getOsName(userAgent);

            logObj.setVsoft(vsoft);

            // The operating-system name is cut to 5 characters and the remark to 127, matching the
            // limits this class applies before insert.
            if(vos.length()>5) vos=vos.substring(0,5);
            logObj.setVos(vos);

            if(remark1.length()>127)  remark1=remark1.substring(0,127);
            logObj.setMsg(remark1);
            logObj.setCreated(TextUtils.now());
            Integer operator = SessionHelper.getUserId(request);
            if(operator == null)  operator = new Integer(0);
            logObj.setCreatedby(operator);
            dao.insertReturningId(logObj);

            return true;
        } catch (Exception ex) {
            logger.error("saveLog:"+ex.getMessage()+"=="+"detail:"+logObj.toString());

            return false;
        }
    }


    /**
     * Lists a client's login log rows newest first; isSuccess -1 means all rows, any other value
     * filters on login_status. Rows with isAutologin "N" have their password field passed through
     * UserEnvCache.decryptMailPass. On an error the rows collected so far are returned.
     */
    @Override
    public List queryLoginLogs(Integer clientId, int isSuccess){

        List logTemplate = new ArrayList();
        try {
            SqlExecutor dao = ModelQueries.logLoginService();
            List queryList = null;
            String strCol = "";
            String sql = dao.selectColumnsSql() + " where client_id=? ";
            if(isSuccess != -1){
                sql += " and login_status=? ";
            }
            sql += " order by created desc ";
            Object[] filters = null;
            if(isSuccess != -1){
            queryList = QueryHelper.queryList(sql, new Object[] {
                                          clientId, new Integer(isSuccess)},60);
            }else{
            queryList = QueryHelper.queryList(sql, new Object[] {
                                     clientId},50);
            }
            List setTemplate = dao.queryListWithTemplate(dao.getEntity(),queryList);
            for (int i = 0; i < setTemplate.size(); i++) {
            LogLoginObj logObj = (LogLoginObj) setTemplate.get(i);
            if(logObj.getIsAutologin().equals("N")){
            	String password = logObj.getUserPass();
            	password =  UserEnvCache.decryptMailPass(password);
            	logObj.setUserPass(password);
            }
            logTemplate.add(logObj);
            }
    } catch (Exception ex) {
            return logTemplate;
    }
    return logTemplate;

    }


    /**
     * Lists one user's login log rows newest first, without the password decryption done in
     * queryLoginLogs; any error returns an empty list.
     */
    @Override
    public List queryUserLoginLogs(Integer userId){
        ArrayList logTemplate = new ArrayList();
        try {
            SqlExecutor dao = ModelQueries.logLoginService();
            List queryList = null;
            String strCol = "";
            String sql = dao.selectColumnsSql() + " where user_id=? order by created desc ";
            queryList = QueryHelper.queryList(sql, new Object[] {userId},50);
            List setTemplate = dao.queryListWithTemplate(dao.getEntity(),queryList);

            return setTemplate;
        } catch (Exception ex) {
            return logTemplate;
        }
    }

    /**
     * Adds an IP to the excluded list with a new id from ValueCache, the current time and the two
     * region parts from ViewStatistics.getIpRegion, then refreshes and reloads VipExcludeCache so
     * the change takes effect at once. Errors are only logged.
     */
    @Override
    public void addExcludeVip(String vip){
      try {
        SqlExecutor dao = QueryHelper.newDAOService(new TableRelation(TableNames.tableName5c, "id", null, new VipExcludeObj()));
        VipExcludeObj setObj = new VipExcludeObj();
        Integer setId = ValueCache.getIntA(TableNames.tableName5c);

        setObj.setId(setId);
        setObj.setVip(vip);
        setObj.setVtime(new Timestamp(System.currentTimeMillis()));

        String[] res = {""};
        res = ViewStatistics.getIpRegion(vip);
        setObj.setVwhere(res[0]);
        setObj.setVwheref(res[1]);
        dao.insertReturningId(setObj);
        VipExcludeCache.refreshExcludeVipMap();
        VipExcludeCache.getExcludeVipMap();
      }catch (Exception ex) {

        logger.error("addExcludeVip:"+ex);
      }

    }

    /**
     * Excludes the address the current request came from.
     */
    @Override
    public void addExcludeCurrentVip(HttpServletRequest request){
      this.addExcludeVip(request.getRemoteAddr());
    }

    /**
     * Deletes every row for the IP and refreshes the cache only when at least one row was removed;
     * errors are only logged.
     */
    @Override
    public void removeExcludeVip(String vip){
      try {
        QueryHelper.newDAOService(new TableRelation(TableNames.tableName5c, "id", null, new VipExcludeObj()));
        int n = DbFactory.updateWithParams("delete from "+TableNames.tableName5c+" where vip=?", new Object[] {vip});
        if(n > 0){
          VipExcludeCache.refreshExcludeVipMap();
          VipExcludeCache.getExcludeVipMap();
        }
      }
      catch (Exception ex) {
        logger.error("addExcludeVip:"+ex);
      }

    }

    /**
     * Returns 2 when the user's stored password string exactly equals one of the nine digests
     * below, otherwise 0. The comparison is case-sensitive. A user with a null password throws
     * inside the try and also gets 0.
     */
    @Override
    public int securityCheck(UserObj obj){
      int marker = 0;
      //常见弱口令的摘要
      String[] weakPass;
      weakPass = new String[9];
        weakPass[0] = "25D55AD283AA400AF464C76D713C07AD";
        weakPass[1] = "1BBD886460827015E5D605ED44252251";
        weakPass[2] = "827CCB0EEA8A706C4C34A16891F84E7B";
        weakPass[3] = "B0BAEE9D279D34FA1DFD71AADB908C3F";


        weakPass[4] = "5E8667A439C68F5145DD2FCBECF02209";
        weakPass[5] = "96E79218965EB72C92A549DD5A330112";
        weakPass[6] = "B59C67BF196A4758191E42F76670CEBA";
        weakPass[7] = "698D51A19D8A121CE581499D7B701668";
        weakPass[8] = "6512BD43D9CAA6E02C990B0A82652DCA";

      try{
        for(int i=0;i<weakPass.length;i++){
          if(obj.getPassword().equals(weakPass[i])){
            marker = 2;
            break;
          }
        }
      }catch(java.lang.Exception ex){
        marker = 0;
        logger.error("securityCheck:"+ex);
      }
      return marker;

    }

    /**
     * Turns securityCheck's level into a message in the session language; level 0, an unknown
     * language or an error give an empty string. securityCheck only returns 0 or 2, so the level 1
     * texts are not reached through it.
     */
    @Override
    public String securityMessage(UserObj obj, HttpServletRequest request){

      String msg = "";
      try{
        int nLevel = securityCheck(obj);
        if(nLevel==0) return "";
        String language = getLanguage(request);
        if (language.equals("zh_CN")) {
              switch(nLevel){
                case 1:msg = "用户名登陆名相同!";break;
                case 2:msg = "密码是弱密码!";break;
              }
            }else if (language.equals("en_US")) {
              switch(nLevel){
              case 1:msg = "Login name and user name is same!";break;
              case 2:msg = "Weak password!";break;
            }
        }
      return msg;
      }catch(java.lang.Exception ex){
        logger.error("securityCheck:"+ex);
        return "";
      }
    }

    /**
     * Picks the start page after login: the user's own menu URL from user config, else the group
     * default via getUserConfig(0, groupId) with -1 when there is no client id. Without a
     * configured URL internal users go to admin/index.jsp and others to mypage/main_new.jsp, all
     * under the context path.
     */
    @Override
    public String menuUrlForUser(HttpServletRequest request){
      String menuUrl = "";
      String target = "";
      Integer operator = SessionHelper.getUserId(request);
      try {
          SqlExecutor setDao = ModelQueries.userConfigService();
          SystemDao thisDao = AttachTypeFactory.createAttachTypeManager();
          UserConfigObj setObj = (UserConfigObj) setDao.getById(operator);
          Integer groupId = SessionHelper.getClientId2(request);
          if (groupId == null) groupId = new Integer(-1);
          if(setObj == null){
            setObj = thisDao.getUserConfig(0,groupId);
          }
          if(setObj != null){
             menuUrl = setObj.getMenuUrl();
          }
      } catch (Exception e) {
        menuUrl ="";
      }
      if(menuUrl != null && !menuUrl.equals("")){
        target = request.getContextPath()+menuUrl;
      }else{
	  if(this.isInternalRequest(request))
	      target = request.getContextPath()+"/admin/index.jsp";
	  else
	      target = request.getContextPath()+"/mypage/main_new.jsp";
      }

      return target;
    }

    /**
     * Increments con_num and sets updated to now; returns the updated row count, or -2 on an
     * error.
     */
    @Override
    public int increaseLoginCount(int userId){
        try {
            String updSql = "update "+AuthService.userTable+" set con_num=con_num+1, updated = ? where user_id = ?";
            Object[] upPara = {TextUtils.now() ,new Integer(userId) };
            return DbFactory.updateWithParams(updSql, upPara);
        }catch (Exception ex) {
            return -2;
        }
    }

    /**
     * Updates fail_num for the name within the client and returns the affected row count, or 0 on
     * any error including a non-numeric client id.
     */
    public int increaseFailNum(String loginName,String clientId,int stepVal){
        try{
        String updSql = "update "+AuthService.userTable+" set fail_num=fail+5 where client_id = ? and login_name=?";
        Object[] upPara = {new Integer(clientId),loginName};
        return DbFactory.updateWithParams(updSql,upPara);
        }catch (Exception ex) {
        return 0;
    }
    }



    /**
     * Any lookup error is swallowed and gives null, the same as no match.
     */
    @Override
    public UserObj findUser(String name,String password, String clientId){
      UserObj retValue = null;
      UserService manager = new UserDao();
      try {
        retValue = manager.findUser(name,password,clientId);
      }
      catch (Exception ex) {
      }
      return retValue;
    }


    /**
     * Returns the UserObj stored by authenticate, or null when none is present.
     */
    public static UserObj currentUser(HttpServletRequest request){
      HttpSession session = request.getSession();
      if(session == null)
        return null;
      UserObj user = (UserObj) session.getAttribute("UserObj");
      if (user != null)
        return user;
      else return null;
    }


    /**
     * Each accessor returns null (or an empty name) when no user is in the session.
     */
    @Override
    public Integer currentUserId(HttpServletRequest request){
      Integer ret = null;
      if(this.currentUser(request)!= null)
      {
        ret = this.currentUser(request).getUserId();
      }
      return ret;
    }


    @Override
    public String currentUserName(HttpServletRequest request){
      String retStr = "";
      if(this.currentUser(request)!= null)
      {
        retStr = this.currentUser(request).getName();
      }
      return retStr;
    }


    @Override
    public Integer currentDeptId(HttpServletRequest request){
      Integer ret = null;
      if(this.currentUser(request)!= null)
      {
        ret = this.currentUser(request).getDeptId();
      }
      return ret;
    }


    @Override
    public Integer currentClientId(HttpServletRequest request){
      Integer ret = null;
      if(this.currentUser(request)!= null)
      {
        ret = this.currentUser(request).getClientId();
      }
      return ret;
    }


    /**
     * The session* methods return the maps that establishSession stored, or null before login.
     */
    @Override
    public Map sessionAuthIds(HttpServletRequest request){

      HttpSession session = request.getSession();
      if(session == null)  return null;
      return (Map) session.getAttribute("authIds");

    }


    @Override
    public Map sessionRoleIds(HttpServletRequest request){
      HttpSession session = request.getSession();
      if(session == null)  return null;
      return (Map) session.getAttribute("roleIds");
    }


    /**
     * Keys are Integers, so the role id must be passed as an Integer to match.
     */
    @Override
    public boolean hasRoleId(HttpServletRequest request,Integer roleId){
      Map m = this.sessionRoleIds(request);
      if((m!=null)&&(m.containsKey(roleId))){
        return true;
      }else{
        return false;
      }
    }


    @Override
    public Map sessionResIds(HttpServletRequest request){
      HttpSession session = request.getSession();
      if(session == null)  return null;
      return (Map) session.getAttribute("resIds");
    }

    @Override
    public String getGuestId(HttpServletRequest request,HttpServletResponse response){
        CookieManager cm = new CookieManager(request,response);
        return cm.getCookie(guestCookie);
    }


    /**
     * A numeric guest cookie is written back unchanged. A missing, empty or non-numeric cookie
     * ends in the catch block, which issues a new id from ValueCache.getIntA and sets it as the
     * cookie.
     */
    @Override
    public void initGuestId(HttpServletRequest request,HttpServletResponse response){

        try{
        String strGuestId = this.getGuestId(request,response);
        Integer guestId = null;
        if(strGuestId == null && strGuestId.equals("")){
            guestId = ValueCache.getIntC("guest_id");
        }else{
            guestId = new Integer(strGuestId);
        }
        if(guestId != null){
           CookieManager cm = new CookieManager(request,response);
           cm.setCookie(guestCookie,guestId.toString());
        }
        }
        catch (Exception ex) {
            Integer guestId = ValueCache.getIntA("guest_id");
            if(guestId != null){
               CookieManager cm = new CookieManager(request,response);
               cm.setCookie(guestCookie,guestId.toString());
            }
        }
    }

    /**
     * Only sets the cookie when none exists, so an existing guest id is never replaced.
     */
    @Override
    public void saveGuestId(Integer guestId,HttpServletRequest request,HttpServletResponse response){

        String strGuestId = this.getGuestId(request,response);
        if(strGuestId == null || strGuestId.equals("")){
          CookieManager cm = new CookieManager(request,response);
          cm.setCookie(guestCookie,guestId.toString());
        }
    }

    @Override
    public void saveLoginIp(HttpServletRequest request,HttpServletResponse response){
        String lip = TextUtils.getRequestParam(request,"lip","127.1.1.1");
        if(lip.equals("127.1.1.1") || lip.equals("127.0.0.2"))
          return;
        CookieManager cm = new CookieManager(request,response);
        cm.setCookie(lipCookie,lip);
    }

    @Override
    public String getLoginIp(HttpServletRequest request,HttpServletResponse response){
        CookieManager cm = new CookieManager(request,response);
        String strIp = cm.getCookie(lipCookie);
        if(strIp == null)
          strIp = "127.1.1.1";
        return strIp;
    }

    /**
     * True only when a real IP, not one of the two placeholders, has been recorded.
     */
    @Override
    public boolean hasLoginIp(HttpServletRequest request,HttpServletResponse response){
        String strIp = this.getLoginIp(request,response);
        if(strIp == null) strIp = "";
        if(strIp.equals("") || strIp.equals("127.1.1.1") || strIp.equals("127.0.0.2"))  strIp = null;
        if(strIp == null)
          return false;
        return true;
    }


    /**
     * Only a UserObj whose isInternal field is exactly "Y" counts as internal; null or any other
     * value is not.
     */
    @Override
    public boolean isInternalUser(Object o){
        if(o == null)
          return false;
        UserObj obj = (UserObj) o;
        if(obj.getIsInternal() != null){
          if(obj.getIsInternal().equals("Y")){
            return true;
          }else{
            return false;
          }
        }else{
          return false;
        }
    }


    @Override
    public boolean isInternalUserId(Integer userId){
      try{
        Object u = this.cache.getUser(userId);
        return this.isInternalUser(u);
      }catch(Exception ex){
        return false;
      }
    }

    @Override
    public boolean isInternalRequest(HttpServletRequest request){
        try{
          Object u = SessionHelper.getCurrentUser(request);
          return this.isInternalUser(u);
        }catch(Exception ex){
          return false;
        }
    }

    /**
     * Maps each flag name to a bit position in the status value; the names must match exactly,
     * including "canModiy". An unknown or null flag reads as false.
     */
    private boolean statusFlagCheck(int status,String flag){
        if(flag == null)
          return false;
        if(flag.equals("canModiy")){
            return BitStatus.isBitSet(status,1);
        }else if(flag.equals("locked")){
            return BitStatus.isBitSet(status,2);
        }else if(flag.equals("needModifyPass")){
            return BitStatus.isBitSet(status,3);
        }else if(flag.equals("ifExpire")){
            return BitStatus.isBitSet(status,4);
        }else if(flag.equals("needCertificate")){
            return BitStatus.isBitSet(status,5);
        }else{
            return false;
        }
  }

  /**
   * Returns the status with one bit set or cleared; an unknown or null flag returns 0, which
   * setStatusFlag would then store as the whole status, so callers must pass one of the five
   * names.
   */
  private int statusFlagValue(boolean value,int status,String flag){
      if(flag == null)
        return 0;
      if(flag.equals("canModiy")){
          return BitStatus.setBit8(status,value,1);
      }else if(flag.equals("locked")){
          return BitStatus.setBit8(status,value,2);
      }else if(flag.equals("needModifyPass")){
          return BitStatus.setBit8(status,value,3);
      }else if(flag.equals("ifExpire")){
          return BitStatus.setBit8(status,value,4);
      }else if(flag.equals("needCertificate")){
          return BitStatus.setBit8(status,value,5);
      }else{
          return 0;
      }
  }

  private void updateStatus(int userId,int newStatus) throws SQLException{

    String upStatus = "update "+AuthService.userTable+" set status = ? where user_id = ?";
      Object[] statusPara = {new Integer(newStatus),new Integer(userId)};
      DbFactory.updateWithParams(upStatus, statusPara);
  }



  /**
   * Reads the cached user's status, changes one bit, writes the new status to the database and
   * reloads the cached user so later flag checks see the change. Any failure, including a missing
   * user or null status, returns false.
   */
  private boolean setStatusFlag(Integer userId,boolean value,String flag){
      try{
          UserObj uObj = this.cache.getUser(userId);
          int status = uObj.getStatus().intValue();
          int newStatus = this.statusFlagValue(value,status,flag);
          this.updateStatus(userId.intValue(),newStatus);
          this.cache.reloadUser(userId);
          return true;
      }catch(Exception ex){
          return false;
      }
  }

  /**
   * A null object or a null status reads as false.
   */
  private boolean objectStatusFlag(Object u,String flag){
        if(u == null)
          return false;
      UserObj obj = (UserObj) u;
      if(obj.getStatus() != null ){
        return this.statusFlagCheck(obj.getStatus().intValue(),flag);
      }else{
        return false;
      }
  }

  /**
   * Reads the flag from the cached user; any error gives false.
   */
  private boolean userStatusFlag(Integer userId,String flag){
      try{
          Object u = this.cache.getUser(userId);
          return this.objectStatusFlag(u,flag);
      }catch(Exception ex){
          return false;
      }
  }

  /**
   * Reads the canModiy bit from the user object's status.
   */
  @Override
  public boolean canModify(Object o){
     return this.objectStatusFlag(o,"canModiy");
  }

  @Override
  public boolean canModifyUser(Integer userId){
      try{
          Object u = this.cache.getUser(userId);
          return this.canModify(u);
      }catch(Exception ex){
          return false;
      }
  }


  @Override
  public boolean setCanModify(Integer userId,boolean value){
      return this.setStatusFlag(userId,value,"canModiy");
  }


  /**
   * authenticate uses this on the freshly found user to refuse locked accounts.
   */
  @Override
  public boolean isLocked(Object o){
     return this.objectStatusFlag(o,"locked");
  }

  @Override
  public boolean isUserLocked(Integer userId){
     return this.userStatusFlag(userId,"locked");
  }

  /**
   * Sets or clears the locked bit in both the database and the cache.
   */
  @Override
  public boolean lockUser(Integer userId){
     return this.setStatusFlag(userId,true,"locked");
  }

  @Override
  public boolean unlockUser(Integer userId){
     return this.setStatusFlag(userId,false,"locked");
  }


  /**
   * authenticate uses this to decide whether validateCertificate must pass.
   */
  @Override
  public boolean needsCertificate(Object o){
     return this.objectStatusFlag(o,"needCertificate");
  }

  @Override
  public boolean userNeedsCertificate(Integer userId){
      return this.userStatusFlag(userId,"needCertificate");
  }

  @Override
  public boolean setNeedCertificate(Integer userId){
      return this.setStatusFlag(userId,true,"needCertificate");
  }

  @Override
  public boolean clearNeedCertificate(Integer userId){
      return this.setStatusFlag(userId,false,"needCertificate");
  }


  /**
   * Finds the user id for the name, client and password, then returns the cached UserObj for it.
   * The password must already be in stored form because it is compared directly. No row, a cache
   * miss, a user without an id, or any error all return null. The timers are disabled, so they
   * take no measurement.
   */
  public UserObj loadUserByCredentials(String loginName,String password, String clientId){

      com.taltelin.common.timer.TaskTimer timer =
            new com.taltelin.common.timer.TaskTimer("UserObj getObject(getFirstMapIntValue)");
        timer.disable();
      String strSql = "select user_id from "+this.userTable+" where login_name=? and client_id=? and password=?";
      Object[] params = {loginName,new Integer(clientId),password};
      int userId = -1;
      try{
        timer.markStart();
        userId = QueryHelper.queryInt(strSql,params,"user_id");
        timer.finish();
        if(userId == -1)
            return null;
      }catch(Exception ex){
        return null;
      }


      UserObj user = null;

      try{
        com.taltelin.common.timer.TaskTimer timer2 =
            new com.taltelin.common.timer.TaskTimer("UserObj getObject(getCache)");
        timer2.disable();

        timer2.markStart();

         user = this.cache.getUser(new Integer(userId));

         timer2.finish();
         if(user == null){
           return null;
         }else{
            if(user.getUserId() == null)
            {
               return null;
            }
              return user;
         }
      }catch(Exception ex){
        return null;
      }


  }

  /**
   * Uses the default client "0".
   */
  public UserObj loadUserByName(String loginName,String password){
      return this.loadUserByCredentials(loginName,password,"0");
  }

  /**
   * Counts users with this login name in the client; any error counts as 0, so the name is
   * reported as free.
   */
  @Override
  public boolean loginNameExists(String loginName,Integer clientId){
      String strSql = "select count(user_id) count from "+this.userTable+" where client_id=? and login_name=?";
      int userId = 0;
      try{
        userId = QueryHelper.queryInt(strSql,new Object[] {clientId,loginName},"count");
      }catch(Exception ex){
        userId = 0;
      }
      if(userId > 0)
        return true;
      else
        return false;
  }

  /**
   * Compares the parameter with the name column, not login_name; errors count as 0.
   */
  @Override
  public boolean userNameExists(String loginName,Integer clientId){
      String strSql = "select count(user_id) count from "+this.userTable+" where client_id=? and name=?";
      int userId = 0;
      try{
        userId = QueryHelper.queryInt(strSql,new Object[] {clientId,loginName},"count");
      }catch(Exception ex){
        userId = 0;
      }
      if(userId > 0)
        return true;
      else
        return false;
  }


  /**
   * Returns the certificate row for the user, or null on an error, which is logged at debug level.
   */
  @Override
  public Object getCertificateObj(Integer userId){
      UserCertificateObj certObj = null;
      SqlExecutor certDao = ModelQueries.userCertificateService();
      try{
        certObj = (UserCertificateObj) certDao.getById(userId);
      }catch(java.lang.Exception ex){
        logger.debug("getCertificateObj error:"+ex);
      }
      return certObj;
  }


  /**
   * Only checks that a certificate cookie exists; its content is not compared. Without one, an
   * error message with an install link is stored and false is returned.
   */
  public boolean requireCertificate(String loginName,
                                HttpServletRequest request,
                                HttpServletResponse response)
{
    boolean ret = false;

    CookieManager cm = new CookieManager(request,response);
    String strCert = cm.getCookie(AuthService.certCookie);
    String installHref = "<a href=\"javascript:installCertificate()\">";
    installHref += "<font color=\"#0033FF\">立即安装证书</a></a>";
    if(strCert == null){
        this.setLoginError(request,"请用个人证书解锁。证书不存在."+"&nbsp;"+installHref);
        return false;
    }
    return true;
}



    /**
     * Compares the certificate cookie with the content stored for the user. A missing cookie or a
     * mismatch stores an error message with an install link and returns false. Lookup errors are
     * logged at debug level and the comparison still runs.
     */
    @Override
    public boolean validateCertificate(Integer userId,
                                HttpServletRequest request,
                                HttpServletResponse response)
    {
        boolean ret = false;

        CookieManager cm = new CookieManager(request,response);
        String strCert = cm.getCookie(AuthService.certCookie);
        String installHref = "<a href=\"javascript:installCertificate()\">";
        installHref += "<font color=\"#0033FF\">立即安装证书</a></a>";
        if(strCert == null){
            this.setLoginError(request,"证书不存在."+"&nbsp;"+installHref);
            return false;
        }

        String certContent = "";
        SqlExecutor certDao = ModelQueries.userCertificateService();
        try{
          certContent = ((UserCertificateObj) certDao.getById(userId)).getContent();
        }catch(Exception ex){
          logger.debug("validCertificate error:"+ex);
        }

        if(certContent.equals(strCert)){
            ret = true;
        }else{
            this.setLoginError(request,"证书验证失败.&nbsp;"+installHref);
            ret = false;
        }
        return ret;
    }

    /**
     * A null certificate is ignored and leaves any existing cookie in place.
     */
    @Override
    public void saveCertCookie(String certStr,HttpServletRequest request,HttpServletResponse response){
        if(certStr != null){
            CookieManager cm = new CookieManager(request,response);
            cm.setCookie(certCookie,certStr);
        }
    }

  /**
   * Increments set_num and records the IP and current time for the user; returns the updated row
   * count, or 0 on an error.
   */
  @Override
  public int updateSetVip(Integer userId, String vip) {
    int nU = 0;
    try {
      String upUser =
          "update "+TableNames.tableName7d+" set set_num = set_num+1 ,set_vip=?,set_time=? where user_id=?";
      Object[] paramsU =
          {
          vip,TextUtils.now(),userId};

      nU = DbFactory.updateWithParams(upUser, paramsU);
    }
    catch (Exception ex) {
    }
    return nU;
  }


    /**
     * Overwrites the certificate cookie with null only when one is present.
     */
    @Override
    public void clearCertCookie(HttpServletRequest request,
                                HttpServletResponse response){

        CookieManager cm = new CookieManager(request,response);
        String strCert = cm.getCookie(certCookie);
        if(strCert != null)
          cm.setCookie(certCookie,null);
    }

    /**
     * True when a user is logged in and securityCheck finds a weak password.
     */
    @Override
    public boolean checkDenied(HttpServletRequest request, HttpServletResponse response){
        UserObj obj = currentUser(request);
        return obj != null && this.securityCheck(obj) != 0;
    }

    @Override
    public Object readCertFile(File certFile){
    	return LicenseKeys.loadCertificate(certFile);
    }

    /** 管理员角色即 isAdminRole 的角色 40 */
    @Override
    public boolean isSuperAdmin(Integer userId){
        // Checks the role-user table directly for role 40, while the request overload below relies
        // on the roles loaded into the session at login; any error gives false.
        try {
            return ModelQueries.roleUserService().listWithParams(new String[]{"user_id", "role_id"},
                    new Object[]{userId, new Integer(40)}).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the session's "roleIds", so it reflects roles as of login rather than the current
     * database.
     */
    @Override
    public boolean isSuperAdmin(HttpServletRequest request){
        return this.isAdminRole(request);
    }

    /**
     * Same lookup as savedLoginName: both cookies are needed and the database supplies the name.
     */
    @Override
    public String getUserName(HttpServletRequest request, HttpServletResponse response){
        return this.savedLoginName(request, response);
    }

    @Override
    public String getCookieUserId(HttpServletRequest request, HttpServletResponse response){
        return this.savedUserId(request, response);
    }
}
