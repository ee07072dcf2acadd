/*
 * Reads and writes ResourceObj rows of the resource table through JDBC, implementing the insert,
 * update, delete, get and list methods of SqlDataAccess. Each of the five overridden methods opens
 * its own connection from DbFactory, prepares one statement, and closes the statement and
 * connection in finally. The only state these methods share is the static logger and table name.
 * An exception thrown inside a try block is logged and rethrown as a new SQLException built from
 * its toString text, so the original type is kept only in the message. getById and listAll both
 * turn rows into objects through mapRow.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.ResourceObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

public class ResourceDao extends SqlDataAccess {
	private static Category log = Category.getInstance(ResultCodes.RESOURCE_CATEGORY);
	/**
	 * Static and not final, and concatenated into every SQL string at call time, so a change to it
	 * redirects every later query from any instance.
	 */
	private static String tableName = TableNames.RESOURCE_TABLE;

    
	@Override
	public long insertReturningId(Object pObj) throws SQLException {
		long id = 0;
		// The cast runs before the try, so a non-ResourceObj argument escapes as
		// ClassCastException rather than SQLException, while a null argument fails later inside
		// the try and is wrapped.
		ResourceObj obj = (ResourceObj) pObj;
		Connection connection = null;
		PreparedStatement pstmt = null;
		
		// Fourteen columns, then fourteen placeholders; the column order here fixes the bind
		// indexes below, so adding a column means adding a ? and a setter with the next index.
		String sql = "INSERT INTO " + tableName + "(" +
		"res_id," +                              
		"client_id," +                                
		"dept_id," +                               
		"isactive," +                                
		"created," +                              
		"createdby," +                                
		"updated," +                              
		"updatedby," +                                
		"name," +                              
		"description," +                                
		"res_group_id," +                               
		"tree_id," +                              
		"tree_node_id," +                               
		"issummary" +                              
		"  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);            
	
			// Index n binds the nth column in the list above: 1 is res_id and 14 is issummary.
			StateUtil.setIntParam(pstmt, 1,obj.getResId());
			StateUtil.setIntParam(pstmt, 2,obj.getClientId());
			StateUtil.setIntParam(pstmt, 3,obj.getDeptId());
			StateUtil.setStringParam(pstmt, 4,obj.getIsactive());
			StateUtil.setTimestampParam(pstmt, 5,obj.getCreated());
			StateUtil.setIntParam(pstmt, 6,obj.getCreatedby());
			StateUtil.setTimestampParam(pstmt, 7,obj.getUpdated());
			StateUtil.setIntParam(pstmt, 8,obj.getUpdatedby());
			StateUtil.setStringParam(pstmt, 9,obj.getName());
			StateUtil.setStringParam(pstmt, 10,obj.getDescription());
			StateUtil.setIntParam(pstmt, 11,obj.getResGroupId());
			StateUtil.setIntParam(pstmt, 12,obj.getTreeId());
			StateUtil.setIntParam(pstmt, 13,obj.getTreeNodeId());
			StateUtil.setStringParam(pstmt, 14,obj.getIssummary());
            // execute's boolean result is not read; a failed insert shows up only as an exception.
            pstmt.execute();            
        }
        catch (Exception e) {	log.error("error:" + e.getMessage());
            throw new SQLException(e.toString());
        }
        finally {
        	// An exception thrown from this finally replaces any exception already leaving the try
        	// block, so a failed close hides the original error.
        	try {
				DbFactory.closePreparedStatement(pstmt);
			    // Both closes share one try, so if closing the statement throws, the connection is
			    // never closed.
			    DbFactory.closeConnection(connection);
			} catch (SQLException e) {				
				throw new SQLException(e.toString());
			}
        }
        return id;
	}

	@Override
	public void updateRow(Object resObj) throws SQLException {				
		// As with the insert, the cast sits outside the try, so a wrong type is not converted to
		// SQLException.
		ResourceObj obj = (ResourceObj) resObj;
		Connection connection = null;
		PreparedStatement pstmt = null;	
		// Thirteen SET placeholders take indexes 1 to 13 in the order listed, and the WHERE
		// placeholder is index 14.
		String sql = "UPDATE "+tableName + " SET " +
				"client_id=?," +				                    
				"dept_id=?," +				                    
				"isactive=?," +				                    
				"created=?," +				                    
				"createdby=?," +				                    
				"updated=?," +				                    
				"updatedby=?," +				                    
				"name=?," +				                    
				"description=?," +				                    
				"res_group_id=?," +				                    
				"tree_id=?," +				                    
				"tree_node_id=?," +				                    
				"issummary=?"+	
				" WHERE  id=? ";
		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			
			// the id is the last placeholder (WHERE clause)
			StateUtil.setIntParam(pstmt, 14, obj.getResId());			
			// JDBC binds by index, not by call order, so setting index 14 first and the rest
			// afterwards produces the same statement.
			StateUtil.setIntParam(pstmt, 1, obj.getClientId());			
			StateUtil.setIntParam(pstmt, 2, obj.getDeptId());			
			StateUtil.setStringParam(pstmt, 3, obj.getIsactive());			
			StateUtil.setTimestampParam(pstmt, 4, obj.getCreated());			
			StateUtil.setIntParam(pstmt, 5, obj.getCreatedby());			
			StateUtil.setTimestampParam(pstmt, 6, obj.getUpdated());			
			StateUtil.setIntParam(pstmt, 7, obj.getUpdatedby());			
			StateUtil.setStringParam(pstmt, 8, obj.getName());			
			StateUtil.setStringParam(pstmt, 9, obj.getDescription());			
			StateUtil.setIntParam(pstmt, 10, obj.getResGroupId());			
			StateUtil.setIntParam(pstmt, 11, obj.getTreeId());			
			StateUtil.setIntParam(pstmt, 12, obj.getTreeNodeId());			
			StateUtil.setStringParam(pstmt, 13, obj.getIssummary());
			// The affected row count is not checked, so an id that matches no row completes
			// without error.
			pstmt.executeUpdate();
			
 		} catch (Exception e) {
 			log.error("Update failed : " + e.getMessage());
 			throw new SQLException(e.toString());
 		} finally {
 			try {
			   DbFactory.closePreparedStatement(pstmt);
			   DbFactory.closeConnection(connection);
			} catch (SQLException e) {				
				throw new SQLException(e.toString());
			}
 		}
	}
	
	@Override
	public void removeById(Integer aId) throws SQLException {
		int result = 0;
		Connection connection = null;
		PreparedStatement pstmt = null;

		// The id is bound as a parameter rather than concatenated into the text.
		String sql = "delete from " + tableName + " where id= ? ";

		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			StateUtil.setIntParam(pstmt, 1, aId);			
			// Deleting an id that does not exist raises no error, because the returned row count
			// is ignored.
			pstmt.executeUpdate();
		} catch (Exception e) {
			log.error("delete attendance failed : " + e.getMessage());
			throw new SQLException(e.toString());
		}finally {
			try {
			   DbFactory.closePreparedStatement(pstmt);
			   DbFactory.closeConnection(connection);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}

	@Override
	public void deleteByIds(String strQuery) throws SQLException {
		int result = 0;
		Connection connection = null;
		PreparedStatement pstmt = null;

		// strQuery is a comma-separated list of ids
		try {
			// For "3, 7,12" the split gives "3", " 7" and "12", the loop builds "?,?,?", and the
			// SQL becomes DELETE ... WHERE id in(?,?,?).
			String[] ids = strQuery.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			// Each id gets its own placeholder, so the ids are bound, not spliced into the SQL.
			String sql = "DELETE FROM " + tableName + " WHERE id in("
					+ placeholders + ")";

			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			for (int i = 0; i < ids.length; i++) {
				// trim removes the spaces in values such as " 7". An empty element, as in "3,,7"
				// or an empty input, makes Integer.valueOf throw NumberFormatException, which is
				// rethrown as SQLException. A trailing comma is harmless because split drops
				// trailing empty strings.
				StateUtil.setIntParam(pstmt, i + 1, Integer.valueOf(ids[i].trim()));
			}
			// All ids go in one statement, so they are removed together or the call fails as a
			// whole.
			pstmt.executeUpdate();

		} catch (Exception e) {
			log.error("delete attendance failed : " + e.getMessage());
			throw new SQLException(e.toString());
		}finally {
			try {
			   DbFactory.closePreparedStatement(pstmt);
			   DbFactory.closeConnection(connection);
			} catch (SQLException e) {
				throw new SQLException(e.toString());
			}
		}
	}
	
   @Override
   public Object getById(Integer aID) throws SQLException {
       ResourceObj obj = null;
       // aID is concatenated directly, so a null id throws NullPointerException here, before the
       // try, instead of SQLException.
       String sql = "SELECT res_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,res_group_id,tree_id,tree_node_id,issummary FROM " + tableName +
                    " WHERE id = " + aID.toString();
       Connection connection = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       try {            
    	   log.debug(sql);
           connection = DbFactory.getConnection();
           pstmt = connection.prepareStatement(sql);
           rs = pstmt.executeQuery();
           // Only the first matching row is mapped; with no match the method returns null.
           if (rs.next()) {
               obj = mapRow(rs);
           }
       }
       catch (Exception e) {
           log.error("select error: " + e.toString());
           throw new SQLException(e.toString());
       }
       finally {          
       	try {
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
           DbFactory.closeConnection(connection);
		} catch (SQLException e) {
				throw new SQLException(e.toString());
		}
       }
       return obj;
   }
   
   @Override
   public Collection listAll() throws SQLException {
       // A table with no rows yields an empty list, never null.
       ArrayList objList = new ArrayList();
       ResourceObj obj = null;
       String sql = "SELECT res_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,res_group_id,tree_id,tree_node_id,issummary FROM " +
                    tableName;
       Connection connection = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;

       try {
    	   log.debug(sql);
           connection = DbFactory.getConnection();
           pstmt = connection.prepareStatement(sql);
           rs = pstmt.executeQuery();

           while (rs.next()) {
               objList.add(mapRow(rs));
           }
       }
       catch (Exception e) {
           log.error("select error: " + e.toString());
           throw new SQLException(e.toString());
       }
       finally {          
       	try {
			DbFactory.closeResultSet(rs);
			DbFactory.closePreparedStatement(pstmt);
           DbFactory.closeConnection(connection);
		} catch (SQLException e) {				
			throw new SQLException(e.toString());
		}
       }
       return objList;
   }
	   
   /**
    * mapRow is public and has no catch of its own; getById and listAll call it inside their try,
    * so its failures reach their callers as SQLException.
    */
   public ResourceObj mapRow(ResultSet rs) throws SQLException {
       ResourceObj obj = null;

       obj = new ResourceObj();
       // getInt returns 0 for SQL NULL, so a null integer column becomes Integer 0, not null.
       obj.setResId  ( new Integer(rs.getInt("res_id")) );
       obj.setClientId  ( new Integer(rs.getInt("client_id")) );
       obj.setDeptId  ( new Integer(rs.getInt("dept_id")) );
       obj.setIsactive  ( rs.getString("isactive") );
       // The timestamp is read as text and parsed by Timestamp.valueOf, which expects the
       // yyyy-mm-dd hh:mm:ss[.f] form; other text throws IllegalArgumentException. A null column
       // leaves the field unset.
       if (rs.getString("created") != null) 
    	   obj.setCreated  ( Timestamp.valueOf(rs.getString("created")) );
       obj.setCreatedby  ( new Integer(rs.getInt("createdby")) );
       if (rs.getString("updated") != null)
           obj.setUpdated  ( Timestamp.valueOf(rs.getString("updated")) );
       obj.setUpdatedby  ( new Integer(rs.getInt("updatedby")) );
       obj.setName  ( rs.getString("name") );
       obj.setDescription  ( rs.getString("description") );
       obj.setResGroupId  ( new Integer(rs.getInt("res_group_id")) );
       obj.setTreeId  ( new Integer(rs.getInt("tree_id")) );
       obj.setTreeNodeId  ( new Integer(rs.getInt("tree_node_id")) );
       obj.setIssummary  ( rs.getString("issummary") );
       return obj;
   }
}
