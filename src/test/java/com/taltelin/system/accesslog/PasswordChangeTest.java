package com.taltelin.system.accesslog;

import static com.taltelin.testsupport.Sql.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.ServiceLocator;

import org.junit.Test;

/** mypage/pri_mod.jsp: the user's own password, changed by AuthService.changePassword only with the right old one. */
public class PasswordChangeTest {

    @Test
    public void thePasswordChangesOnlyWithTheRightOldPassword() throws Exception {
        DbFactory.updateWithParams("delete from " + TableNames.USER + " where user_id=990680", new Object[0]);
        DbFactory.updateWithParams("insert into " + TableNames.USER + " (user_id,client_id,name,login_name,password,status) values(990680,0,'Pw990','pw990',?,0)",
                new Object[] { PasswordEncoder.encodePassword("old990") });
        String row = "select password from " + TableNames.USER + " where user_id=990680";

        assertFalse(ServiceLocator.getPermissionChecker().changePassword("pw990", "wrong", "new990"));
        assertEquals(PasswordEncoder.encodePassword("old990"), one(row));

        assertTrue(ServiceLocator.getPermissionChecker().changePassword("pw990", "old990", "new990"));
        assertEquals(PasswordEncoder.encodePassword("new990"), one(row));
    }
}
