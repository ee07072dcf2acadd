package com.taltelin.testsupport;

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
        app.session.put("_AuthService_LoginName_", user.getLoginName());
        app.session.put("UserObj", user);
        app.session.put("_AuthService_random_content", System.currentTimeMillis() + "_" + user.getUserId());
        app.session.put("accessLevel", Integer.valueOf(0));
        app.session.put("authIds", new HashMap());
        app.session.put("resIds", new HashMap());
        app.session.put("roleIds", new HashMap());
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
