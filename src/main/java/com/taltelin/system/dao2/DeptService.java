package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.DeptObj;

import java.sql.SQLException;

/**
 * Looks up the department of a user by the user id.
 */
public interface DeptService  extends SqlExecutor  {

	    /**
    * 
    * @param userId
    * @throws java.sql.SQLException
    */
    DeptObj getDept(int userId) throws SQLException ;

}
