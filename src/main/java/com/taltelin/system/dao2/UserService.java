package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.UserObj;

import java.sql.SQLException;

public interface UserService extends SqlExecutor {

	UserObj findUser(String userCode, String password, String clientCode1) throws SQLException;

	UserObj findUserByCode(String userId, String clientId) throws SQLException;

	void bindUserToGroup(Integer userId, Integer group_id) throws SQLException;

	void unbindUserFromGroup(Integer userId, Integer group_id) throws SQLException;

	boolean checkUserAuth(String userId, String global_page, String clientId) throws Exception;

	boolean checkUserPassword(String userId, String password) throws Exception;

}
