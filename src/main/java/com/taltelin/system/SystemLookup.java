/*
 * Resolves users, departments, clients, websites, mail settings and mail sending limits, mostly
 * through the static SystemCache held in dao, with a DomainCache for domain-to-client lookups and
 * direct SQL for a few queries. Most lookups catch Exception and return an empty object, null,
 * zero or a partly filled map instead of throwing. Request-based methods take the server name,
 * split it at its first dot with splitHostname, and treat the first label as a user id or mailbox
 * name and the remainder as a registered domain. The limit methods read positions from
 * '#'-containing setting strings through BitStatus.parseIntByIndex. regenerateMilterAccess turns
 * the resulting maps into lines of /etc/mail/access, then rebuilds the map and restarts the
 * milter-limit service.
 */
package com.taltelin.system;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.CommandRunner;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.cache.ClientEnvCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserConfigObj;
import com.taltelin.system.model.UserObj;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Lookup, 全局查询 支持在WEB系统运行过程中查询系统基础数据对象 增加用户基本信息属性对象缓存
 */
public class SystemLookup {

    // 定义系统缓存对象
    private static com.taltelin.system.cache.SystemCache dao = new com.taltelin.system.cache.SystemCache();
    
    /**
     * Used only by getDomainUserId to map the domain part of a host name to a client id; like dao
     * it is a single static instance shared by every caller.
     */
    private static com.taltelin.system.cache.DomainCache domainDao = new com.taltelin.system.cache.DomainCache();

	/**
	 * Session attribute name under which getSessionUserId expects an Integer user id; it is public
	 * and not final, so assigning it anywhere changes which attribute is read.
	 */
	public static String sessionUserKey = "65ldg68faatkldguserdf";

    /**
     * 获取用户对象
     * 
     * @param intUserId 用户Id
     * @return userobj
     */
    public static UserObj getUser(Integer intUserId) {
        // Never returns null: a cache miss or any exception yields a fresh empty UserObj, which is
        // why getUserName and getUserDeptId can chain getters on the result directly.
        try {
            UserObj userobj;
            userobj = dao.getUser(intUserId);
            if (userobj != null) {
                return userobj;
            } else {
                return new UserObj();
            }
        } catch (Exception ex1) {
            return new UserObj();
        }
    }

    /**
     * 通过用户邮件获取用户对象
     * 
     * @param strMailAddress strMailAddress
     * @return userobj
     */
    public static UserObj getUserByMail(String strMailAddress) {
        // An unknown address gives a null id, which is still passed on to getUser, so the result
        // is then the cached entry for that id or an empty UserObj, never null.
        Integer userid = getUserIdByMail(strMailAddress);
        return getUser(userid);
    }

    /**
     * 通过用户邮件获取用户Id
     * 
     * @param strMailAddress strMailAddress
     * @return userid
     */
    public static Integer getUserIdByMail(String strMailAddress) {
        // A failed query and a stored id of 0 both end as null, so callers cannot tell a missing
        // address from a database error; a query result of 42 returns Integer 42.
        int userid = 0;
        try {
            // The address is bound as a query parameter; only the table name is concatenated, and
            // it comes from TableNames.
            String strSql = "select user_id from " + TableNames.tableName08 + " where mail=?";
            Object[] params = new Object[1];
            params[0] = strMailAddress;
            userid = QueryHelper.queryInt(strSql, params, "user_id");
        } catch (Exception exp) {
            userid = 0;
        }
        if (userid == 0) {
            return null;
        }
        return new Integer(userid);
    }

    /**
     * 获取用户姓名
     * 
     * @param intUserId 用户ID
     * @return user.name
     */
    public static String getUserName(Integer intUserId) {
        // A missing name comes back as an empty string rather than null, so the result can be
        // concatenated or compared without a null check.
        String username = getUser(intUserId).getName();
        if (username == null || username.equals("")) {
            username = "";
        }
        return username;
    }

    /**
     * 获取用户所在部门
     * 
     * @param intUserId 用户ID
     * @return 部门ID
     */
    public static Integer getUserDeptId(Integer intUserId) {
        // An unknown user or a user without a department gives 0 rather than null.
        Integer deptid = getUser(intUserId).getDeptId();
        if (deptid == null) {
            deptid = new Integer(0);
        }
        return deptid;
    }

    /**
     * 获取用户邮件服务环境设置
     * 
     * @param intUserId 用户ID
     * @return mailenv
     */
    public static MailEnvObj getMailEnv(Integer intUserId) {
        MailEnvObj mailenv = null;
        MailEnvObj menv;
        try {
            // Baseline settings carry the given user id, zeros for the numeric fields and empty
            // strings for the text fields; they are returned when the cache has no entry or
            // dao.getMailEnv throws.
            mailenv = new MailEnvObj(intUserId, new Integer(0), "", "", "", "", "", "", "", "", "", new Integer(0), new Integer(0),
                    new Integer(0), new Integer(0));
            menv = dao.getMailEnv(intUserId);
            if (menv != null) {
                mailenv = menv;
            }
            return mailenv;
        } catch (Exception ex) {
            return mailenv;
        }
    }

    /**
     * 获取用户邮件环境设置，每页邮件数未设置时采用机构默认设置
     * 
     * @param intUserId 用户ID
     * @return MailEnvObj
     */
    public static MailEnvObj getMailEnvWithDefaults(Integer intUserId) {
        MailEnvObj mailenv = null;
        try {
            // 获取用户邮件环境设置
            mailenv = new MailEnvObj(intUserId, new Integer(0), "", "", "", "", "", "", "", "", "", new Integer(0), new Integer(0),
                    new Integer(0), new Integer(0));
            // A cache miss falls back to the same baseline object built above, so menv is never
            // null past this point.
            MailEnvObj menv = dao.getMailEnv(intUserId);
            if (menv == null) {
                menv = mailenv;
            }
            mailenv = menv;
            // 如果用户每页邮件显示设置为空或=0 则采用系统默认设置
            if (menv.getMailperpage() == null || menv.getMailperpage().intValue() == 0) {
                // A new ClientEnvCache is built on each call that reaches this branch; the client
                // id comes from getUser, which yields an empty UserObj for an unknown user.
                ClientEnvCache clientEnvCache = new ClientEnvCache();
                MailEnvObj sysMenv = clientEnvCache.getClientEnv(getUser(intUserId).getClientId()); // 获取机构邮件环境的默认设置
                if (sysMenv == null) {
                    return mailenv;
                } else {
                    return (sysMenv);
                }
            }

            return mailenv;
        } catch (Exception ex) {
            return mailenv;
        }
    }

    /**
     * 获取部门树节点对象
     * 
     * @param intTreeNodeId 树节点ID
     * @return 获取部门树节点对象
     */
    public static TreeNodeObj getTreeNode(Integer intTreeNodeId) {
        // Reads dao.getTreeNode and, like getUser, never returns null: a miss or exception gives
        // an empty TreeNodeObj.
        try {
            TreeNodeObj treenode;
            treenode = dao.getTreeNode(intTreeNodeId);
            if (treenode != null) {
                return treenode;
            } else {
                return new TreeNodeObj();
            }
        } catch (Exception ex1) {
            return new TreeNodeObj();
        }
    }

    /**
     * 获取部门名称
     * 
     * @param deptId 部门ID
     * @return 部门名称
     */
    public static String getDeptName(Integer deptId) {
        // Null or blank names, including those of unknown nodes, become a fixed placeholder name,
        // so the result is never empty.
        String deptName = getTreeNode(deptId).getName();
        if (deptName == null || deptName.equals("")) {
            deptName = "未定义";
        }
        return deptName;
    }

    /**
     * 取节点对象，节点不存在或出现异常时返回空对象
     * 
     * @param intTreeNodeId 树节点ID
     * @return 获取部门树节点对象
     */
    public static TreeNodeObj getTreeNodeSafe(Integer intTreeNodeId) {
        // Same contract as getTreeNode, but reads dao.getGroupNode instead of dao.getTreeNode.
        try {
            TreeNodeObj treenode;
            treenode = dao.getGroupNode(intTreeNodeId);
            if (treenode != null) {
                return treenode;
            } else {
                return new TreeNodeObj();
            }
        } catch (Exception ex1) {
            return new TreeNodeObj();
        }
    }

    /**
     * 获取树节点名称
     * 
     * @param intTreeNodeId 树节点ID
     * @return 树节点名称
     */
    public static String getTreeNodeName(Integer intTreeNodeId) {
        String rstval = "";
        // getTreeNodeSafe never returns null, so the result is the node's name as stored, which
        // may itself be null.
        TreeNodeObj nodeobj = getTreeNodeSafe(intTreeNodeId);
        if (nodeobj != null) {
            rstval = nodeobj.getName();
        }
        return rstval;
    }

    /**
     * 获取机构对象
     * 
     * @param intClientId 机构ID
     * @return 机构配置
     */
    public static ClientObj getClient(Integer intClientId) {
        // Returns the cached client as stored, without the defaults that getClientWithDefaults
        // fills in; an empty ClientObj on a miss or exception.
        try {
            ClientObj clientobj;
            clientobj = dao.getClient(intClientId);
            if (clientobj != null) {
                return clientobj;
            } else {
                return new ClientObj();
            }
        } catch (Exception ex1) {
            return new ClientObj();
        }
    }

    /**
     * 通过请求的主机名获取网站信息
     * 
     * @param request http请求对象
     * @return 网站定义对象
     */
    public static WebSiteObj getWebSite(HttpServletRequest request) {
        String strHost = request.getServerName();
        Integer intClientId = new Integer(-1);
        WebSiteObj obj = null;
        try {
            obj = dao.getWebsite(strHost);
        } catch (Exception ex) {

        }
        return obj;
    }

    /**
     * 通过请求的主机名获取机构
     * 
     * @param request http请求对象
     * @return 机构定义
     */
    public static ClientObj getClientByRequest(HttpServletRequest request) {
        // Resolution order is the website registered for the exact host, then getClientIdByRequest
        // (registered domain, then website again), and the chosen id is passed to
        // getClientWithDefaults, so the display fields are filled unless that lookup throws.
        String strHost = request.getServerName();
        Integer intClientId = new Integer(-1);
        WebSiteObj obj = null;
        try {
            obj = dao.getWebsite(strHost);
        } catch (Exception ex) {

        }
        if (obj != null && obj.getClientId() != null) {
            intClientId = obj.getClientId();
        } else {
            intClientId = getClientIdByRequest(request);
        }
        return getClientWithDefaults(intClientId);
    }

    /**
     * 获取当前服务器所属域URL
     * 
     * @param request http请求对象
     * @param portNumber 二级域名前缀编号，为0时只返回协议头
     * @return 地址链接
     */
    public static String buildBaseUrl(HttpServletRequest request, int portNumber) {
        String url = "http://";
        if (portNumber != 0) {
            url = url + portNumber + ".";
            ClientObj clientobj = getClientByRequest(request);
            if (clientobj != null) {
                url = url + clientobj.getEmailFolder();
                // The port is appended only when it is not 80.
                if (request.getServerPort() != 80) {
                    url = url + ":" + request.getServerPort();
                }
                url = url + request.getContextPath() + "/";
            } else {
                url = "";
            }

        }

        return (url);
    }

    /**
     * 获取客户机构ID
     * 
     * @param request
     *            当前用户session
     * @return 机构ID 如果无特殊域名设置，返回域名ID 如果在客户表中配置网址则返回网址ID
     */
    public static Integer getClientIdByRequest(HttpServletRequest request) {
        // A registered domain takes priority over a website entry; the result is null when neither
        // matches.
        Integer domainid = getDomainUserId(request);
        if (domainid == null) {
            // 如果域名为空，则查询网址
            WebSiteObj obj = getWebSite(request);
            if (obj != null) {
                domainid = obj.getClientId();
            }
        }
        return domainid;
    }

    /**
     * 获取客户机构ID,根据域名进行查询
     * 
     * @param request 当前用户session
     * @return 机构ID
     */
    public static Integer getDomainUserId(HttpServletRequest request) {
        String strHost = request.getServerName();

        String strArry[] = null;
        strArry = splitHostname(strHost);
        String secondDomain = null;
        secondDomain = strArry[1];

        Integer domainuserid;
        try {
            // The cast expects DomainCache to hold Integer values; a miss or any exception gives
            // null.
            domainuserid = (Integer) domainDao.getByDomain(secondDomain);
        } catch (Exception ex) {
            domainuserid = null;
        }

        return domainuserid;
    }

    /**
     * 请求的主机名(去掉第一段)是否为某个机构登记的域名
     */
    public static boolean isClientHost(HttpServletRequest request) {
        // An unknown domain (null) and a non-positive id both count as not a client host.
        Integer clientId = getDomainUserId(request);
        return clientId != null && clientId.intValue() > 0;
    }

    /**
     * 通过域名获取发件人邮件地址
     * 
     * @param request 当前用户session
     * @return 发件人ID
     */
    public static Integer getUserIdByRequest(HttpServletRequest request) {

        // Only hosts whose domain part is registered go on to the mailbox lookup; all others
        // return null at once.
        Integer domainuserid = null;
        if (getDomainUserId(request) == null) { // 查询域名所属机构
            return domainuserid;
        }
        // 获取发件人邮件地址
        String strHost = request.getServerName();

        String[] strArry = null;
        strArry = splitHostname(strHost);

        String mail = strArry[strArry.length - 2] + "@" + strArry[strArry.length - 1];
        try {
            domainuserid = dao.getUserIdByMail(mail);
        } catch (Exception ex) {

        }
        return domainuserid;
    }

    /**
     * 通过请求获取网站创建用户
     * 
     * @param request http请求对象
     * @return 创建用户Id
     */
    public static Integer getCreatorIdByRequest(HttpServletRequest request) {
        // Resolution order is a numeric first label of the host, then the website's department id
        // used as a group id, whose creator is returned; null when none of these yields a value.
        Integer iCreatedby = getUserIdFromSubdomain(request);
        if (iCreatedby == null) {
            WebSiteObj wObj = getWebSite(request);
            GroupDao groupService = CommunityFactory.createCommunityService();
            int groupId = 0;
            if (wObj != null && wObj.getDeptId() != null) {
                groupId = wObj.getDeptId().intValue();
            }
            CopObj gobj = null;
            try {
                // The group lookup is skipped for a missing or non-positive department id, and a
                // failing lookup is ignored, leaving the result null.
                if (groupId > 0) {
                    gobj = groupService.getGroup(groupId);
                }
            } catch (Exception ex) {

            }
            if (gobj != null) {
                iCreatedby = gobj.getCreatedby() != null ? gobj.getCreatedby() : null;
            }
        }
        return iCreatedby;
    }

    /**
     * 从域名中获取用户Id
     * 
     * @param request http请求对象
     * @return 用户Id
     */
    public static Integer getUserIdFromSubdomain(HttpServletRequest request) {
        Integer userid;
        String strHost = request.getServerName();

        String strArry[] = null;
        strArry = splitHostname(strHost);
        String secondDomain = null;
        secondDomain = strArry[0];

        try {
        	userid = new Integer(secondDomain);
        } catch (Exception ex) {
        	userid = null;
        }

        return userid;
    }

    /**
     * 从Session中获取用户Id
     * 
     * @param request http请求对象
     * @return 当前用户Id
     */
    public static Integer getSessionUserId(HttpServletRequest request) {
        Integer userid = null;
        // The no-argument getSession creates a session when none exists, so this call can start a
        // new one; the result is null when the attribute was never set.
        HttpSession session = request.getSession();
        if (session == null) {
            return userid;
        }
        userid = (Integer) session.getAttribute(sessionUserKey);
        return userid;

    }

    /**
     * 从Session中获取用户所属机构Id
     * 
     * @param request http请求对象
     * @return 当前用户机构Id
     */
    public static Integer getClientIdFromRequest(HttpServletRequest request) {
        // Delegates entirely to SessionHelper.getClientId2; unlike getClientIdByRequest it does
        // not look at the host name here.
        return (SessionHelper.getClientId2(request));
    }

    /**
     * 验证当前用户是否为当前域名机构内的用户 判断逻辑: 1:主机名前两段均为数字时返回FALSE 2:从二级域名取用户Id，
     * 用户所属机构与域名或网址所属机构一致时返回TRUE，否则返回FALSE
     * 
     * @param request http请求对象
     * @return 验证结果
     */
    public static boolean isUserInClient(HttpServletRequest request) {

        String strHost = request.getServerName();

        String[] strArry = null;
        strArry = splitHostname(strHost);

        String strTest1 = "", strTest2 = "";
        // splitHostname's result always has length 2, so this branch always runs; the second label
        // comes from splitting the remainder once more, so "12.34.example.com" gives "12" and
        // "34".
        if (strArry.length > 0) {
            strTest1 = strArry[0];
            String strdomain[] = splitHostname(strArry[1]);
            if (strdomain.length > 0) {
                strTest2 = strdomain[0];
            }

        }

        int itest1 = -1, itest2 = -1;
        // If the first label fails to parse, the second is never parsed and stays -1, so only
        // hosts whose first two labels are both non-negative integers are rejected below;
        // "1024.example.com" goes on.
        try {
            itest1 = Integer.parseInt(strTest1);
            itest2 = Integer.parseInt(strTest2);
        } catch (Exception ex5) {

        }

        if (itest1 >= 0 && itest2 >= 0) {
            return (false);
        }

        // True only when the numeric first label names a user whose client id equals the client
        // resolved from the domain or website; any missing piece yields false.
        Integer userid = getUserIdFromSubdomain(request);

        Integer clientid = getClientIdByRequest(request);

        if (userid != null && clientid != null && getUser(userid) != null && getUser(userid).getClientId() != null) {
            if (getUser(userid).getClientId().equals(clientid)) {
                return (true);
            } else {
                return (false);
            }
        } else {
            return (false);
        }

    }

    /**
     * 分拆申请机请求地址
     * 
     * @param hostname 申请机清求客户地址
     * @return 分拆的二级域名与一级域名
     * 
     */
    public static String[] splitHostname(String hostname) {
        String firstDomain = "";
        String secondDomain = "";
        String[] strDomain = new String[2];
        // Splits at the first dot only: "a.b.c" gives ["a", "b.c"], and "localhost" gives ["",
        // "localhost"] because indexOf returns -1 and substring(0) keeps the whole string.
        int iIndex = hostname.indexOf(".");
        if (iIndex != -1) {
            firstDomain = hostname.substring(0, iIndex);
        }

        secondDomain = hostname.substring(iIndex + 1);
        strDomain[0] = firstDomain;
        strDomain[1] = secondDomain;
        return strDomain;
    }

    /**
     * 获取机构信息,空值设置默认值
     * 
     * @param intClientId 机构ID
     * @return 机构对象
     */
    public static ClientObj getClientWithDefaults(Integer intClientId) {
        // Each null or blank field is replaced with a fixed default through setters on the object
        // dao.getClient returned; any exception returns a bare ClientObj with no defaults applied.
        try {
            ClientObj clientobj;
            clientobj = dao.getClient(intClientId);
            if (clientobj == null) {
                clientobj = new ClientObj();
            }

            String Default1 = "示例省示例市示例路100号";
            String Default2 = "信息科技有限公司";
            String Default3 = "";
            String Default4 = "000-00000000";
            String Default5 = "master@mail.example";
            String img1 = "1.gif";
            String img2 = "2.gif";
            String img3 = "3-3.gif";
            String img4 = "logo.gif";

            // 系统默认参数设置
            String webdir = clientobj.getWebdir();
            if (webdir == null || webdir.equals("")) {
                webdir = Default1;
            }
            clientobj.setWebdir(webdir);
            // 设置机构名称
            String documentdir = clientobj.getDocumentdir();
            if (documentdir == null || documentdir.equals("")) {
                documentdir = Default2;
            }
            clientobj.setDocumentdir(documentdir);
            // 设置域名
            String domain = clientobj.getEmailFolder();
            if (domain == null || domain.equals("")) {
                // buildBaseUrl uses the email folder as the domain part of its URL, so a client
                // without one gets "localhost".
                domain = "localhost";
            }
            clientobj.setEmailFolder(domain);

            String homepage = clientobj.getWeburl();
            if (homepage == null || homepage.equals("")) {
                homepage = Default4;
            }
            clientobj.setWeburl(homepage);

            String email = clientobj.getEmail();
            if (email == null || email.equals("")) {
                email = "netadmin@company.example";
            }
            clientobj.setEmail(email);

            String imgTop1 = clientobj.getImgTop1();
            if (imgTop1 == null || imgTop1.equals("")) {
                imgTop1 = img1;
            }
            clientobj.setImgTop1(imgTop1);

            String imgTop2 = clientobj.getImgTop2();
            if (imgTop2 == null || imgTop2.equals("")) {
                imgTop2 = img2;
            }
            clientobj.setImgTop2(imgTop2);

            String imgTop3 = clientobj.getImgTop3();
            if (imgTop3 == null || imgTop3.equals("")) {
                imgTop3 = img3;
            }
            clientobj.setImgTop3(imgTop3);

            String imgLogo = clientobj.getImgLogo();
            if (imgLogo == null || imgLogo.equals("")) {
                imgLogo = img4;
            }
            clientobj.setImgLogo(imgLogo);
            return clientobj;

        } catch (Exception ex1) {
            return new ClientObj();
        }
    }

    /**
     * 当前关键字类别名称
     * 
     * @param typeid
     * @param refCode
     * @return 名称，未找到时返回typeid
     */
    public static String getRefName(String typeid, Integer refCode) {
        try {
            // The cache key joins RefListDao.ONE, the type id and the code with underscores:
            // typeid "5" and code 7 give ONE + "_5_7"; a missing entry or an exception returns
            // typeid itself.
            String cacheid = RefListDao.ONE + "_" + typeid + "_" + refCode;
            RefListObj obj = dao.getRefList(cacheid);
            if (obj == null) {
                return typeid;
            }
            return obj.getName();
        } catch (Exception ex1) {
            return typeid;
        }
    }

    /**
     * 政角称呼
     * 
     * @param userid
     * @param clientId
     * @return String
     */
    public static String getUserTitleName(Integer userid, Integer clientId) {
        try {
            UserObj userObj = getUser(userid);
            if (userObj == null || userObj.getTitle() == null) {
                return "";
            }

            // The client id is passed as the reference code, so the key is built from the user's
            // title and the client.
            return getRefName(userObj.getTitle(), clientId);
        } catch (Exception ex1) {
            return "";
        }
    }

    /**
     * 用户部门名称
     * 
     * @param userid
     * @return String
     */
    public static String getUserDeptName(Integer userid) {
        try {
            UserObj userObj = getUser(userid);
            // getUser never returns null, so this branch covers users without a department,
            // unknown users included.
            if (userObj == null || userObj.getDeptId() == null) {
                return "";
            }
            return getDeptName(userObj.getDeptId());
        } catch (Exception ex1) {
            return "";
        }
    }

    /** 获取系统访问基本路径 */
    public static String getBaseUrl(HttpServletRequest request) {
        String strHost = request.getServerName();
        int iPort = request.getServerPort();
        String strPort = "";
        if (iPort != 80) {
            strPort = ":" + request.getServerPort();
        }

        return ("http://" + strHost + strPort + request.getContextPath());
    }

    /**
     * 获取机构描述中指定位置的限制值
     * 
     * @param iClientId
     * @param index
     * @return int
     */
    public static int getClientLimit(Integer iClientId, int index) {
        // Unknown clients and missing descriptions pass an empty string to
        // BitStatus.parseIntByIndex; any exception gives 0.
        int swtvalue = 0;
        try {
            ClientObj clientobj = getClient(iClientId);
            String bitvalue = "";
            if (clientobj != null && clientobj.getDescription() != null) {
                bitvalue = clientobj.getDescription();
            }
            swtvalue = BitStatus.parseIntByIndex(bitvalue, index);
            return swtvalue;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 获取机构邮件限制，按邮件域名
     * 
     * @param index
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public static Map getClientMailLimits(int index) {
        Map mailLimits = new HashMap();
        try {
            String username = "";
            String submode = "";
            StringBuffer SQL = new StringBuffer();
            // Selects, at most 1000 rows, clients whose email folder is set and not "localhost"
            // and whose description is not empty.
            SQL.append("select description");
            SQL.append(",email_folder from ");
            SQL.append(TableNames.tableName6a);
            SQL.append(" where not (email_folder is null || email_folder='localhost' || email_folder='' || description='')");
            int MAXROWS = 1000;
            List list = QueryHelper.queryList(SQL.toString(), MAXROWS);
            int failureCount = 0;
            for (int i = 0; i < list.size(); i++) {
                Map ret = (Map) list.get(i);
                String descp = ret.get("description").toString();
                String maildomain = ret.get("email_folder").toString();
                // Only descriptions containing "#" are parsed and only positive values are kept,
                // keyed by domain; a later row with the same domain replaces an earlier one, and
                // an exception midway returns the entries gathered so far.
                if (descp.indexOf("#") != -1) {
                    int iValue = BitStatus.parseIntByIndex(descp, index);
                    if (iValue > 0) {
                        mailLimits.put(maildomain, new Integer(iValue));
                    }
                }
            }

            return mailLimits;
        } catch (Exception ex) {
            return mailLimits;
        }
    }

    // 获取邮箱控制
    public static Map getMailboxLimits(int index) {
        Map mailLimits = new HashMap();
        try {
            String username = "";
            String submode = "";
            StringBuffer SQL = new StringBuffer();
            // Same scheme as getClientMailLimits but per mailbox: user rows with a non-empty
            // space_limit, keyed by mail address.
            SQL.append("select space_limit");
            SQL.append(",mail from ");
            SQL.append(TableNames.tableName08);
            SQL.append(" where not (space_limit is null || space_limit='')");
            int MAXROWS = 1000;
            List list = QueryHelper.queryList(SQL.toString(), MAXROWS);
            int failureCount = 0;
            for (int i = 0; i < list.size(); i++) {
                Map ret = (Map) list.get(i);
                String descp = ret.get("space_limit").toString();
                String maildomain = ret.get("mail").toString();
                if (descp.indexOf("#") != -1) {
                    int iValue = BitStatus.parseIntByIndex(descp, index);
                    if (iValue > 0) {
                        mailLimits.put(maildomain, new Integer(iValue));
                    }
                }
            }

            return mailLimits;
        } catch (Exception ex) {
            return mailLimits;
        }
    }

    /**
     * 获取所有机构与用户层限制
     * 
     * @param index
     * @return Map
     */
    public static Map getAllMailLimits(int index) {
        Map mailLimits = new HashMap();
        try {
            // putAll runs second, so a mailbox entry overrides a client entry under the same key.
            mailLimits = getClientMailLimits(index);
            mailLimits.putAll(getMailboxLimits(index));
            return mailLimits;
        } catch (Exception ex) {
            return mailLimits;
        }
    }

    /**
     * 为未单独设置限制的邮箱取其域名所属机构的限制
     * 
     * @return Map
     */
    public static Map getMailboxLimitsForDomain() {
        Map mailLimits = new HashMap();
        try {
            // Both maps read position 9 of the setting strings: domain-level limits, and mailboxes
            // that carry their own value.
            Map mailboxLimits = getClientMailLimits(9);
            Integer iLmt;
            Map boxcitymap = getMailboxLimits(9);
            StringBuffer SQL = new StringBuffer();
            SQL.append("select username");
            SQL.append(",domain from mailbox ");
            int MAXROWS = 10000;
            List list = QueryHelper.queryList(SQL.toString(), MAXROWS);
            String smail = "";
            String sdomian = "";
            iLmt = new Integer(100);
            for (int i = 0; i < list.size(); i++) {
                Map ret = (Map) list.get(i);
                smail = ret.get("username").toString();
                sdomian = ret.get("domain").toString();
                // A mailbox inherits its domain's limit only when the domain has one and the
                // mailbox has no entry of its own; a domain limit of 50 gives that mailbox 50.
                if (mailboxLimits.containsKey(sdomian) && mailboxLimits.containsKey(sdomian)
                        && !boxcitymap.containsKey(smail)) {
                    mailLimits.put(smail, (Integer) mailboxLimits.get(sdomian));
                }
            }

            return mailLimits;
        } catch (Exception ex) {
            return mailLimits;
        }
    }

    /** 邮件流量修改 */
    public static void regenerateMilterAccess() throws Exception {
        // The output starts as the template with blank lines dropped, then adds three groups of
        // lines in this order: mailboxes with their own limit, mailboxes inheriting a domain
        // limit, and whole domains; within a group the HashMap iteration order applies.
        String flmltplate = "/etc/mail/access.tpl";
        String mlaccess = "/etc/mail/access";
        FileUtil mlfile = new FileUtil();
        String content = null;
        String str = null;
        FileReader ml = new FileReader(flmltplate);
        BufferedReader dr = new BufferedReader(ml);
        String readLine = null;
        String sfield = "";
        content = "";
        int iLimits = 0;
        for (readLine = dr.readLine(); readLine != null; readLine = dr.readLine()) {
            sfield = "";
            str = readLine;
            if (str != null && str.length() > 0) {
                content = content + str + "\n";
            }
        }
        ;
        dr.close();
        ml.close();
        sfield = "";
        iLimits = 0;
        Map mailMaps = getClientMailLimits(9);
        Map boxcitymap = getMailboxLimits(9);
        Iterator iter1 = boxcitymap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            str = (String) entry.getKey();
            Integer iCity = (Integer) entry.getValue();
            content = content + "milter-limit-From:" + str + "                " + iCity + "/1d" + "\n";
        }

        // 用户邮件控制
        Map mailLimits = getMailboxLimitsForDomain();
        Iterator iter2 = mailLimits.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry entry = (Map.Entry) iter2.next();
            str = (String) entry.getKey();
            Integer iCity = (Integer) entry.getValue();
            content = content + "milter-limit-From:" + str + "                " + iCity + "/1d" + "\n";
        }
        // 机构邮件控制
        Iterator iter3 = mailMaps.entrySet().iterator();
        while (iter3.hasNext()) {
            Map.Entry entry = (Map.Entry) iter3.next();
            str = (String) entry.getKey();
            // Domain lines get four times the configured value: a client value of 50 becomes
            // "200/1d".
            iLimits = ((Integer) entry.getValue()).intValue() * 4;
            content = content + "milter-limit-From:" + str + "                " + iLimits + "/1d" + "\n";
        }

        // The file is written before makemap rebuilds the hash database from it, and the restart
        // runs after that; a failure reading the template propagates to the caller before anything
        // is written.
        mlfile.writeString(content, mlaccess, true);
        CommandRunner.runCommand("sudo /usr/sbin/makemap hash /etc/mail/access < /etc/mail/access ");
        CommandRunner.runCommand("sudo /sbin/service milter-limit restart ");
    }

    // 取用户限制值，用户未设置时取机构设置
    public static int getUserSpaceLimit(Integer userid, int index) {
        int swtvalue = 0;
        try {
            UserObj user = getUser(userid);
            String bitvalue = "";
            // A user without a client id, which includes an unknown user, gives 0.
            if (user == null || user.getClientId() == null) {
                return 0;
            }

            if (user != null) {
                bitvalue = user.getSpaceLimit();
            }
            // The user's own space limit string takes priority; an empty one falls back to the
            // client's description, so the same index can be read from different strings for
            // different users.
            if (bitvalue == null || bitvalue.equals("")) {
                ClientObj clientobj = getClient(user.getClientId());
                if (clientobj != null && clientobj.getDescription() != null) {
                    bitvalue = clientobj.getDescription();
                } else {
                    bitvalue = "";
                }
            }
            swtvalue = BitStatus.parseIntByIndex(bitvalue, index);
            return swtvalue;
        } catch (Exception ex) {
            return 0;
        }
    }

    /** 取每页记录条数 */
    public static int getUserPageSize(Integer iUserId) {
        // A null or 0 user gives 10; otherwise position 14 of the user or client setting is read,
        // 0 becomes 10 and anything above 50 is capped, so 80 gives 50 and 25 stays 25.
        int swtvalue = 10;
        int defaultvalue = 10;
        int maxvalue = 50;
        try {

            if (iUserId == null || iUserId.intValue() == 0) {
                swtvalue = defaultvalue;
            } else {
                swtvalue = getUserSpaceLimit(iUserId, 14);
            }
            if (swtvalue == 0) {
                swtvalue = defaultvalue;
            }
            if (swtvalue > maxvalue) {
                swtvalue = maxvalue;
            }
            return swtvalue;
        } catch (Exception ex) {
            return defaultvalue;
        }
    }

    /**
     * 读取配置中指定位置的设置值
     * 
     * @param userid
     * @param index
     * @return int
     */
    public static int getUserTitleValue(Integer userid, int index) {
        int settingValue = 0;
        try {
            // The config is looked up with the id as passed; getUserByDeptTitle and getUserByTitle
            // pass a client id here. A missing config parses an empty string, and any exception
            // gives 0.
            UserConfigObj settingObj = dao.getClientConfig(userid);
            String bitvalue = "";
            if (settingObj != null) {
                bitvalue = settingObj.getTitle();
            }
            settingValue = BitStatus.parseIntByIndex(bitvalue, index);
            return settingValue;
        } catch (Exception ex) {
            return settingValue;
        }
    }

    /**
     * 通过机构与部门获取部门主管
     * 
     * @param clientid
     * @param deptId
     * @return UserObj
     */
    public static UserObj getUserByDeptTitle(Integer clientid, Integer deptId) {
        UserObj deptmanager = null;
        SqlExecutor userService = ModelQueries.userService();

        try {
            // The value at position 3 is compared, as a string, with the title column of active
            // users in the given client and department; the result is null when the query throws.
            int userTitle = getUserTitleValue(clientid, 3);
            deptmanager = (UserObj) userService.queryValueArray(userService.getSelectSql() + " where isactive='Y' and client_id=? and dept_id=? and title=?", new Object[] { clientid, deptId, userTitle + "" });
            return deptmanager;
        } catch (Exception ex) {
            return deptmanager;
        }
    }

    /**
     * 获取机构主管
     * 
     * @param clientid
     * @return UserObj
     */
    public static UserObj getUserByTitle(Integer clientid) {
        UserObj deptmanager = null;
        SqlExecutor userService = ModelQueries.userService();
        try {
            // Same lookup as getUserByDeptTitle but with position 1 and across the whole client,
            // without a department filter.
            int userTitle = getUserTitleValue(clientid, 1);
            deptmanager = (UserObj) userService.queryValueArray(userService.getSelectSql() + " where isactive='Y' and client_id=? and title=?", new Object[] { clientid, userTitle + "" });
            return deptmanager;
        } catch (Exception ex) {
            return deptmanager;
        }
    }

}
