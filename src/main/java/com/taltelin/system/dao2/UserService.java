/*
 * Declares user lookups by login name and password, with or without a client id, updates to a
 * user's client and department, and password change and reset, all added on top of SqlExecutor.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.UserObj;

import java.sql.SQLException;

public interface UserService extends SqlExecutor {

	UserObj findUser(String loginName, String password, String clientId) throws SQLException;

	UserObj findUserByCode(String loginName, String password) throws SQLException;

	void updateUserClient(Integer userId, Integer clientId) throws SQLException;

	void updateUserDept(Integer userId, Integer deptId) throws SQLException;

	boolean changePassword(String loginName, String password, String newPassword) throws Exception;

	boolean resetPassword(String loginName, String newPassword) throws Exception;

}
