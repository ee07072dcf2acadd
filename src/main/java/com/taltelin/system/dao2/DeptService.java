package com.taltelin.system.dao2;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.system.model.DeptObj;

import java.sql.SQLException;

/**
 * Looks up a single department by its dept id.
 */
public interface DeptService  extends SqlExecutor  {

	    /**
    * 
    * @param dept_id
    * @throws java.sql.SQLException
    */
    DeptObj getDept(int dept_id) throws SQLException ;

}
