/*
 * Persists client rows through JDBC. Each public method takes its own connection from DbFactory,
 * prepares one statement, binds values through StateUtil and closes the statement, result set and
 * connection in a finally block. Writes bind a ClientObj field by field in the column order of the
 * SQL text. Reads turn each row back into a ClientObj through mapRow, which getById and listAll
 * share. Any failure inside a try is logged and rethrown as a new SQLException carrying the
 * original exception's text, so callers see only SQLException from the JDBC work.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.ClientObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

public class ClientDao extends SqlDataAccess {

    /**
     * Table name read once from TableNames when the class loads; every statement in this class is
     * built against it.
     */
    private static String table = TableNames.clientTable;

    /**
     * Shared log4j category under the client category code; errors are logged here before each
     * rethrow.
     */
    private static Category logger = Category.getInstance(ResultCodes.clientCategory);	
	
    public ClientDao() {
    }

    /**
     * This inserts one client row. The client_id comes from the caller, no
     * generated key is read, and the result is always 0.
     */
    @Override
    public long insertReturningId(Object parmObj)  throws SQLException {
        long lngPK = 0;
        // The cast sits outside the try, so a non-ClientObj argument throws ClassCastException
        // directly instead of a wrapped SQLException.
        ClientObj parm = (ClientObj) parmObj;

        Connection conn = null;
		PreparedStatement stmt = null;
		
		// Nineteen column names, one per placeholder, and placeholder n receives the nth column,
		// so adding a column means adding both a name and a ? and keeping the bindings below in
		// step.
		String sql = new StringBuilder()
		.append("INSERT INTO ")
		.append(table)
		.append("(")
		.append("client_id,")
		.append("isactive,").append("created,").append("createdby,")
		.append("updated,").append("updatedby,")
		.append("name,").append("description,").append("ismultilingual,").append("ad_language,")
		.append("webdir,").append("documentdir,").append("weburl,")
		.append("email,").append("email_host,").append("email_user,").append("email_pw,").append("email_folder,")
                
		.append("client_parent_id")
		
		.append("  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")		
		.toString();
        
		try {
			conn = DbFactory.getConnection();
			stmt = conn.prepareStatement(sql);
			// Bindings follow the column list exactly: 1 is client_id, 2 to 6 the audit fields, 7
			// to 13 the descriptive fields, 14 to 18 the mail settings and 19 the parent id.
			StateUtil.setIntParam(stmt,1,parm.getClientId());
			StateUtil.setStringParam(stmt,2,parm.getIsactive());
			StateUtil.setTimestampParam(stmt,3,parm.getCreated());
			StateUtil.setIntParam(stmt,4,parm.getCreatedby());
			StateUtil.setTimestampParam(stmt,5,parm.getUpdated());
			StateUtil.setIntParam(stmt,6,parm.getUpdatedby());
                        
			StateUtil.setStringParam(stmt,7,parm.getName());
			StateUtil.setStringParam(stmt,8,parm.getDescription());
			StateUtil.setStringParam(stmt,9,parm.getIsmultilingual());
			StateUtil.setStringParam(stmt,10,parm.getAdLanguage());			
			StateUtil.setStringParam(stmt,11,parm.getWebdir());
			StateUtil.setStringParam(stmt,12,parm.getDocumentdir());
			StateUtil.setStringParam(stmt,13,parm.getWeburl());
                        
			StateUtil.setStringParam(stmt,14,parm.getEmail());
			StateUtil.setStringParam(stmt,15,parm.getEmailHost());
			StateUtil.setStringParam(stmt,16,parm.getEmailUser());
			StateUtil.setStringParam(stmt,17,parm.getEmailPw());
			StateUtil.setStringParam(stmt,18,parm.getEmailFolder());
			
			StateUtil.setIntParam(stmt,19,parm.getClientParentId());
                        
			// execute() is used and its result is not read, so the inserted row count is never
			// checked.
			stmt.execute();
		} catch (Exception e) {
                    logger.error("error:"+e.getMessage());
                    throw new SQLException(e.toString());
		}
		finally {
			// The nested finally closes the connection even when closing the statement throws; an
			// exception from closing then propagates in place of any exception thrown from the
			// try.
			try {
				try {
					DbFactory.closePreparedStatement(stmt);
				} finally {
					DbFactory.closeConnection(conn);
				}
			} catch (SQLException e2) {
                            throw new SQLException(e2.toString());
			}
		}
        return lngPK;
     }

    /**
     * This updates every column of the row whose id equals the object's client
     * id; no row is removed.
     */
    @Override
    public void updateRow(Object parmObj)  throws SQLException {
        // As in the insert, the cast is outside the try and fails with ClassCastException for
        // another type.
        ClientObj parm = (ClientObj) parmObj;
        Connection conn = null;
		PreparedStatement stmt = null;
		
		// Placeholders 1 to 18 follow the SET list and 19 is the WHERE client_id, so the client id is
		// bound to index 19.
		String sql = new StringBuilder()
		.append("UPDATE ")
		.append(table)
		.append(" SET ")
		.append("isactive=?,").append("created=?,").append("createdby=?,")
		.append("updated=?,").append("updatedby=?,")
		.append("name=?,").append("description=?,").append("ismultilingual=?,").append("ad_language=?,")		
		.append("webdir=?,").append("documentdir=?,").append("weburl=?,")
		.append("email=?,").append("email_host=?,").append("email_user=?,").append("email_pw=?,").append("email_folder=?,")
                .append("client_parent_id=?")
                
		.append(" WHERE  client_id=? ")
		.toString();

		try {
			conn = DbFactory.getConnection();
			stmt = conn.prepareStatement(sql);
			// Only the index matters to JDBC, not the order of the calls; 19 is the WHERE client_id.
			StateUtil.setIntParam(stmt,19,parm.getClientId());
			StateUtil.setStringParam(stmt,1,parm.getIsactive());
			StateUtil.setTimestampParam(stmt,2,parm.getCreated());
			StateUtil.setIntParam(stmt,3,parm.getCreatedby());
			StateUtil.setTimestampParam(stmt,4,parm.getUpdated());
			StateUtil.setIntParam(stmt,5,parm.getUpdatedby());
                        
			StateUtil.setStringParam(stmt,6,parm.getName());
			StateUtil.setStringParam(stmt,7,parm.getDescription());
			StateUtil.setStringParam(stmt,8,parm.getIsmultilingual());
			StateUtil.setStringParam(stmt,9,parm.getAdLanguage());
			StateUtil.setStringParam(stmt,10,parm.getWebdir());
			StateUtil.setStringParam(stmt,11,parm.getDocumentdir());
			
			StateUtil.setStringParam(stmt,12,parm.getWeburl());
			StateUtil.setStringParam(stmt,13,parm.getEmail());
			StateUtil.setStringParam(stmt,14,parm.getEmailHost());
			StateUtil.setStringParam(stmt,15,parm.getEmailUser());
			StateUtil.setStringParam(stmt,16,parm.getEmailPw());
			StateUtil.setStringParam(stmt,17,parm.getEmailFolder());			
			StateUtil.setIntParam(stmt,18,parm.getClientParentId());			
                        
			// The affected row count is ignored, so an id that matches no row updates nothing and
			// the method still returns normally.
			stmt.executeUpdate();
		}
		catch (Exception e) {
                    logger.error("Update failed : "+e.getMessage());
                    throw new SQLException(e.toString());
		}
		finally {
			try {
				// The statement is closed before the connection that owns it.
				DbFactory.closePreparedStatement(stmt);
				DbFactory.closeConnection(conn);
			} catch (SQLException e2) {
                            throw new SQLException(e2.toString());
			}
		}        
    }

    @Override
    public void removeById(Integer parm)  throws SQLException {

		Connection conn = null;
                int rc=0;
		PreparedStatement stmt = null;
		
		// The id is bound as a parameter, and the number of rows removed, zero or more, is not
		// checked.
		String sql = "delete from "+table + " where client_id= ? ";

		try {
                   conn = DbFactory.getConnection();
                   stmt = conn.prepareStatement(sql);
                   StateUtil.setIntParam(stmt,1,parm);
                   stmt.executeUpdate();
		}
		catch (Exception e) {
                   logger.error("delete attendance failed : "+e.getMessage());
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
             
    }

    @Override
    public void deleteByIds(String script)  throws SQLException {

		Connection conn = null;
                int rc=0;
		PreparedStatement stmt = null;
		
		// The id list is pasted into the IN clause as text, so it must be a comma-separated list
		// of integers; for example "3, 7,12" gives WHERE client_id in(3, 7,12).
		String sql = "DELETE FROM "+table + " WHERE client_id in("+script+")";

		try {
                   // only a plain list of numeric ids may be put into the statement
                   if (script != null && !script.matches("[0-9,\\s-]*")) {
                       // Thrown inside the try, so it is logged and wrapped again by the catch
                       // below; the check runs before any connection is taken, and a null list
                       // skips it.
                       throw new SQLException("invalid id list: " + script);
                   }
                   conn = DbFactory.getConnection();
                   stmt = conn.prepareStatement(sql);

                   // Nothing is bound because the statement text already holds the ids.
                   stmt.executeUpdate();
		}
		catch (Exception e) {
                   logger.error("delete attendance failed : "+e.getMessage());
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
             
    }    
    
    /**
     * Loads one client by id; null when no row matches.
     */
    @Override
    public Object getById(Integer parm)  throws SQLException {

        Object obj = null;

        // The id is joined into the text with toString(), so a null id throws NullPointerException
        // here, before the try, and it is not wrapped.
        String strSelect = "SELECT client_id,isactive,created,createdby,updated,updatedby,name,description,ismultilingual,ad_language,webdir,documentdir,weburl,email,email_host,email_user,email_pw,email_folder,client_parent_id FROM "+table+" WHERE client_id = " + parm.toString();
	Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
	try {
            logger.debug(strSelect);
            conn = DbFactory.getConnection();
            stmt = conn.prepareStatement(strSelect);
            rs = stmt.executeQuery();
            // Only the first matching row is mapped; any further rows are ignored and no row
            // leaves obj null.
            if (rs.next())
                obj = mapRow(rs);
        }
        catch (Exception e) {
            logger.error("select error: "+e.toString());
            throw new SQLException(e.toString());
	}
	finally {
            try {
                // Result set, statement and connection are closed in the reverse order of opening.
                DbFactory.closeResultSet(rs);
		DbFactory.closePreparedStatement(stmt);
		DbFactory.closeConnection(conn);
            }
            catch (SQLException e2) {
                throw new SQLException(e2.toString());
            }
	}

        return obj;
    }

     @Override
     public Collection listAll()  throws SQLException {

        // Raw List; an empty table yields an empty list, not null.
        List results = new ArrayList();
        Object obj = null;

        String strSelect = "SELECT client_id,isactive,created,createdby,updated,updatedby,name,description,ismultilingual,ad_language,webdir,documentdir,weburl,email,email_host,email_user,email_pw,email_folder,client_parent_id FROM "+table;
	Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
	try {
            logger.debug(strSelect);
            conn = DbFactory.getConnection();
            stmt = conn.prepareStatement(strSelect);
            rs = stmt.executeQuery();
            // Rows are added in the order the database returns them, and with no ORDER BY that
            // order is not fixed by this query.
            while(rs.next()) {
		results.add(mapRow(rs));
            }
        }
        catch (Exception e) {
            logger.error("select error: "+e.toString());
            throw new SQLException(e.toString());
	}
	finally {
            try {
                DbFactory.closeResultSet(rs);
		DbFactory.closePreparedStatement(stmt);
		DbFactory.closeConnection(conn);
            }
            catch (SQLException e2) {
                throw new SQLException(e2.toString());
            }
	}
        return results;
     }

     /**
      * Reads the current row by column name, so the cursor must already be on a row through
      * next(); being public, it can map any result set that holds these column names.
      */
     public ClientObj mapRow(ResultSet rs) throws SQLException {
        Object result = null;
        ClientObj obj = new ClientObj();
        // getInt returns 0 for SQL NULL, so a null id, creator, updater or parent comes back as 0,
        // never as null.
        obj.setClientId(new Integer(rs.getInt("client_id")));
        obj.setIsactive(rs.getString("isactive"));
        // Timestamps are read as strings and parsed by Timestamp.valueOf, which accepts only the
        // yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws IllegalArgumentException otherwise; a
        // NULL column leaves the field unset.
        if ( rs.getString("created") != null) {
                obj.setCreated(Timestamp.valueOf(rs.getString("created")));
        }
        obj.setCreatedby(new Integer(rs.getInt("createdby")));
        if ( rs.getString("updated") != null) {
                obj.setUpdated(Timestamp.valueOf(rs.getString("updated")));
        }
        obj.setUpdatedby(new Integer(rs.getInt("updatedby")));
        obj.setName(rs.getString("name"));
        obj.setDescription(rs.getString("description"));
        obj.setIsmultilingual(rs.getString("ismultilingual"));
        obj.setAdLanguage(rs.getString("ad_language"));
        obj.setWebdir(rs.getString("webdir"));
        obj.setDocumentdir(rs.getString("documentdir"));
        obj.setWeburl(rs.getString("weburl"));
        obj.setEmail(rs.getString("email"));
        obj.setEmailHost(rs.getString("email_host"));
        obj.setEmailUser(rs.getString("email_user"));
        obj.setEmailPw(rs.getString("email_pw"));
        obj.setEmailFolder(rs.getString("email_folder"));
        obj.setClientParentId(new Integer(rs.getInt("client_parent_id")));
    	return obj;
    }

}
