/*
 * Inserts one mailbox row through JDBC, taking its own connection from DbFactory and binding the
 * nine columns in order with StateUtil. Failures are logged and rethrown as SQLException, and the
 * statement and connection are closed in the finally block.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.MailboxObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Category;

/**
 * Mailbox Engine
 */
public class MailboxDao  {

    /**
     * log4j category for mailbox errors and for the debug output of the SQL text.
     */
    private static Category logger = Category.getInstance(ResultCodes.mailboxCategory);

    private static String table = TableNames.mailboxTable;


     /**
      * The argument must be a MailboxObj; the cast is outside the try, so another type fails with
      * ClassCastException.
      */
     public boolean insert(Object parmObj)  throws SQLException {
        int rc = 0;
        MailboxObj parm = (MailboxObj) parmObj;

        Connection conn = null;
		PreparedStatement stmt = null;
		boolean outcome=false;
		
		String sql = new StringBuilder()
                .append("insert into ")
                .append(table)
                .append("(")
                .append("username,")
                .append("password,")
                .append("name,")
                .append("maildir,")
                .append("quota,")
                .append("domain,")
                .append("created,")
                .append("modified,")
                .append("active")

                .append("  ) VALUES(?,?,?,?,?,?,?,?,?)")
                .toString();	

                logger.debug("strSqlInsert:" + sql);
                try {
			conn = DbFactory.getConnection();
			stmt = conn.prepareStatement(sql);

			StateUtil.setStringParam(stmt,1,parm.getUsername());
			StateUtil.setStringParam(stmt,2,parm.getPassword());
			StateUtil.setStringParam(stmt,3,parm.getName());
                        StateUtil.setStringParam(stmt,4,parm.getMaildir());
                        StateUtil.setIntParam(stmt,5,parm.getQuota());
                        StateUtil.setStringParam(stmt,6,parm.getDomain());
                        StateUtil.setTimestampParam(stmt,7,parm.getCreated());
                        StateUtil.setTimestampParam(stmt,8,parm.getModified());
                        StateUtil.setIntParam(stmt,9,parm.getActive());
                        
			// execute() returns true only when the first result is a ResultSet; an INSERT gives an
			// update count, so a successful insert returns false, and failures show up only as
			// SQLException.
			outcome = stmt.execute();
		} catch (Exception e) {
                    logger.error("error:"+e.getMessage());
                    throw new SQLException(e.toString());
		}
		finally {
			try {
				DbFactory.closePreparedStatement(stmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException e2) {
                            throw new SQLException(e2.toString());
			}
		}
        return outcome;
     }




}
