/*
 * Names the HTTP session attributes and access-level numbers used with SessionHelper, which reads
 * the UserObj and accessLevel attributes under the same strings and compares levels in
 * hasAccessLevel and getMemberLevelName.
 */
package com.taltelin.system;

/**
 * Session 属性 Key 常量。
 */
public class SessionKeys {

    // 用户基本信息
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";

    // 用户身份
    public static final String USER_ID = "userId";
    /**
     * Must equal the literal under which SessionHelper reads the logged-in user.
     */
    public static final String USER_OBJ = "UserObj";
    public static final String DEPT_OBJ = "DeptObj";
    public static final String CLIENT_OBJ = "ClientObj";

    // 权限资源
    public static final String RES_IDS = "resIds";
    public static final String AUTH_IDS = "authIds";
    public static final String ROLE_IDS = "roleIds";

    // 访问等级
    public static final String ACCESS_LEVEL = "accessLevel";

    /** 普通会员 */
    public static final int LEVEL_GUEST = 0;
    /** 高级会员 */
    public static final int LEVEL_FOUR = 4;
    /** VIP会员 */
    public static final int LEVEL_SEVEN = 7;
    /** 级别 9：作为所需级别时不予放行 */
    public static final int LEVEL_NINE = 9;

    // 业务权限标记
    public static final String IS_INFO_DIRECTOR = "isInfoDirector";
    public static final String IS_BIZ_DIRECTOR = "isBizDirector";

}
