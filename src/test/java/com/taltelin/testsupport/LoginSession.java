package com.taltelin.testsupport;

import com.taltelin.system.accesslog.AuthService;
import com.taltelin.system.dao2.AuthorityDao;
import com.taltelin.system.dao2.ResAuthDao;
import com.taltelin.system.model.UserObj;

import java.util.HashMap;
import java.util.Map;

/**
 * Test code only: puts on a WebApp's session what a successful AuthService.authenticate and
 * establishSession leave there (the licence check stays in force in the main code; tests of
 * the pages behind login begin here).
 */
public final class LoginSession {

    private LoginSession() {
    }

    /** A user of the given ids, logged in on app's session. */
    public static UserObj login(WebApp app, int userId, int clientId, String loginName) {
        UserObj user = new UserObj();
        user.setUserId(Integer.valueOf(userId));
        user.setClientId(Integer.valueOf(clientId));
        user.setLoginName(loginName);
        user.setName(loginName);
        user.setStatus(Integer.valueOf(0));
        return login(app, user);
    }

    /** The session attributes authenticate and establishSession set for this user. */
    public static UserObj login(WebApp app, UserObj user) {
        // AccessFilter holds the licence's online limit, 0 on this unlicensed install: the first
        // page of a logged-in user would exceed it. Tests of the pages behind login begin behind it.
        app.startBehind("com.taltelin.system.filter.AccessFilter");
        app.session.put("_AuthService_LoginName_", user.getLoginName());
        app.session.put("UserObj", user);
        app.session.put("_AuthService_random_content", System.currentTimeMillis() + "_" + user.getUserId());
        app.session.put("accessLevel", Integer.valueOf(0));
        // establishSession: the user's authorities, resources and roles, as the code loads them
        String id = user.getUserId().toString();
        AuthService auth = new AuthService();
        Map authIds = new HashMap(new AuthorityDao().loadSettingsMap(id));
        authIds.putAll(auth.emptyAuthMap(String.valueOf(user.getClientId())));
        authIds.putAll(auth.defaultAuthMap());
        app.session.put("authIds", authIds);
        app.session.put("resIds", new ResAuthDao().loadMapByKey(id));
        app.session.put("roleIds", new AuthorityDao().loadCodeMap(id));
        return user;
    }

    /** Grants the user the given authority ids, as authIds holds them (each key maps to itself). */
    public static void grant(WebApp app, String... authIds) {
        Map map = (Map) app.session.get("authIds");
        for (String id : authIds) {
            map.put(id, id);
        }
    }
}
