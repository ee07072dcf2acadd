/*
 * Reads and writes RoleObj rows of the role table through JDBC, implementing SqlDataAccess's
 * insert, update, delete, get and list methods. Rows are keyed by role_id in every WHERE clause.
 * Each of the five overridden methods takes its own connection from DbFactory, runs one prepared
 * statement, and closes what it opened in finally. Failures are logged to the role category and
 * rethrown as a new SQLException carrying only the original toString text. getById and listAll
 * build objects through mapRow, which keeps the column list in step with the SELECT strings.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.RoleObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

public class RoleDao extends SqlDataAccess{
	private static Category log = Category.getInstance(ResultCodes.ROLE_CATEGORY);
	/**
	 * Static and not final; it is read each time a method builds its SQL, so reassigning it
	 * affects every later call on any instance.
	 */
	private static String tableName = TableNames.ROLE_TABLE;

    
	@Override
	public long insertReturningId(Object roleObj) throws SQLException {
		long id = 0;
		// The cast is done outside the try, so a wrong argument type escapes as
		// ClassCastException. A null argument gets past the cast and fails inside the try, where
		// it is wrapped as SQLException.
		RoleObj obj = (RoleObj) roleObj;
		Connection connection = null;
		PreparedStatement pstmt = null;
		
		// Seventeen columns match seventeen placeholders; role_id comes from the object, so the
		// caller must supply it before inserting.
		String sql = "INSERT INTO " + tableName + "(" +
		"role_id," +                              
		"client_id," +                                
		"dept_id," +                               
		"isactive," +                                
		"created," +                              
		"createdby," +                                
		"updated," +                              
		"updatedby," +                                
		"name," +                              
		"description," +                                
		"userlevel," +                               
		"role_type_id," +                              
		"approval_amt," +                                
		"remark," +                               
		"tree_id," +                              
		"tree_node_id," +                               
		"issummary" +                              
		"  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);            
	
			// Indexes follow the column list exactly: 1 is role_id, 12 is role_type_id, 13 is
			// approval_amt and 17 is issummary.
			StateUtil.setIntParam(pstmt, 1,obj.getRoleId());
			StateUtil.setIntParam(pstmt, 2,obj.getClientId());
			StateUtil.setIntParam(pstmt, 3,obj.getDeptId());
			StateUtil.setStringParam(pstmt, 4,obj.getIsactive());
			StateUtil.setTimestampParam(pstmt, 5,obj.getCreated());
			StateUtil.setIntParam(pstmt, 6,obj.getCreatedby());
			StateUtil.setTimestampParam(pstmt, 7,obj.getUpdated());
			StateUtil.setIntParam(pstmt, 8,obj.getUpdatedby());
			StateUtil.setStringParam(pstmt, 9,obj.getName());
			StateUtil.setStringParam(pstmt, 10,obj.getDescription());
			StateUtil.setStringParam(pstmt, 11,obj.getUserlevel());
			StateUtil.setIntParam(pstmt, 12,obj.getRoleTypeId());
			StateUtil.setIntParam(pstmt, 13,obj.getApprovalAmt());
			StateUtil.setStringParam(pstmt, 14,obj.getRemark());
			StateUtil.setIntParam(pstmt, 15,obj.getTreeId());
			StateUtil.setIntParam(pstmt, 16,obj.getTreeNodeId());
			StateUtil.setStringParam(pstmt, 17,obj.getIssummary());
            // The result of execute is ignored; only an exception signals failure.
            pstmt.execute();            
        }
        catch (Exception e) {	log.error("error:" + e.getMessage());
            throw new SQLException(e.toString());
        }
        finally {
        	// Throwing from this finally discards any exception already in flight from the try, so
        	// a close failure masks the real cause.
        	try {
				DbFactory.closePreparedStatement(pstmt);
			    // The two closes share one try, so a failing statement close skips the connection
			    // close.
			    DbFactory.closeConnection(connection);
			} catch (SQLException e) {				
				throw new SQLException(e.toString());
			}
        }
        return id;
	}

	@Override
	public void updateRow(Object roleObj) throws SQLException {				
		RoleObj obj = (RoleObj) roleObj;
		Connection connection = null;
		PreparedStatement pstmt = null;	
		// SET lists sixteen placeholders, 1 to 16, and the role_id in the WHERE clause is the
		// seventeenth, so any new SET column must move the key's index.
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
				"userlevel=?," +				                    
				"role_type_id=?," +				                    
				"approval_amt=?," +				                    
				"remark=?," +				                    
				"tree_id=?," +				                    
				"tree_node_id=?," +				                    
				"issummary=?"+	
				" WHERE  role_id=? ";
		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			
			// role_id is the last placeholder (WHERE clause)
			StateUtil.setIntParam(pstmt, 17, obj.getRoleId());			
			StateUtil.setIntParam(pstmt, 1, obj.getClientId());			
			StateUtil.setIntParam(pstmt, 2, obj.getDeptId());			
			StateUtil.setStringParam(pstmt, 3, obj.getIsactive());			
			StateUtil.setTimestampParam(pstmt, 4, obj.getCreated());			
			StateUtil.setIntParam(pstmt, 5, obj.getCreatedby());			
			StateUtil.setTimestampParam(pstmt, 6, obj.getUpdated());			
			StateUtil.setIntParam(pstmt, 7, obj.getUpdatedby());			
			StateUtil.setStringParam(pstmt, 8, obj.getName());			
			StateUtil.setStringParam(pstmt, 9, obj.getDescription());			
			StateUtil.setStringParam(pstmt, 10, obj.getUserlevel());			
			StateUtil.setIntParam(pstmt, 11, obj.getRoleTypeId());			
			StateUtil.setIntParam(pstmt, 12, obj.getApprovalAmt());			
			StateUtil.setStringParam(pstmt, 13, obj.getRemark());			
			StateUtil.setIntParam(pstmt, 14, obj.getTreeId());			
			StateUtil.setIntParam(pstmt, 15, obj.getTreeNodeId());			
			StateUtil.setStringParam(pstmt, 16, obj.getIssummary());
			// With no row for that role_id the update touches nothing and still returns normally,
			// because the count is discarded.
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
	public void removeById(Integer aRoleId) throws SQLException {
		int result = 0;
		Connection connection = null;
		PreparedStatement pstmt = null;

		// Uses the qualified static name, which refers to the same field as tableName elsewhere in
		// the class.
		String sql = "delete from " + RoleDao.tableName + " where role_id= ? ";

		try {
			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			StateUtil.setIntParam(pstmt, 1, aRoleId);			
			// The row count is not read, so removing an absent role is silent.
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

		// strQuery is a comma-separated list of role ids
		try {
			// For "4,9 , 15" the parts are "4", "9 " and " 15", three ? marks are joined with
			// commas, and the SQL is DELETE ... WHERE role_id in(?,?,?).
			String[] ids = strQuery.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			// The number of placeholders always equals the number of parts, so the bind loop below
			// fills each of them once.
			String sql = "DELETE FROM " + RoleDao.tableName + " WHERE role_id in("
					+ placeholders + ")";

			connection = DbFactory.getConnection();
			pstmt = connection.prepareStatement(sql);
			for (int i = 0; i < ids.length; i++) {
				// trim lets spaces around ids through. A blank part, as in "4,,9" or an empty
				// input, makes Integer.valueOf throw NumberFormatException, which is wrapped as
				// SQLException. Trailing commas are dropped by split and cause no error.
				StateUtil.setIntParam(pstmt, i + 1, Integer.valueOf(ids[i].trim()));
			}
			// One statement removes every listed role, so the list is deleted in a single database
			// call.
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
   public Object getById(Integer roleId) throws SQLException {
       RoleObj obj = null;
       // roleId.toString() runs before the try, so a null roleId throws NullPointerException
       // rather than SQLException.
       String sql = "SELECT role_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,userlevel,role_type_id,approval_amt,remark,tree_id,tree_node_id,issummary FROM " + tableName +
                    " WHERE role_id = " + roleId.toString();
       Connection connection = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       try {            
    	   log.debug(sql);
           connection = DbFactory.getConnection();
           pstmt = connection.prepareStatement(sql);
           rs = pstmt.executeQuery();
           // Only the first row is mapped; no matching row leaves obj null, which is returned as
           // is.
           if (rs.next())
               obj = mapRow(rs);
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
       // With no rows the caller gets an empty list, not null.
       ArrayList objList = new ArrayList();
       RoleObj obj = null;
       String sql = "SELECT role_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,userlevel,role_type_id,approval_amt,remark,tree_id,tree_node_id,issummary FROM " +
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
    * Public and without its own catch, so a direct caller sees raw SQLException or
    * IllegalArgumentException; inside getById and listAll these become SQLException.
    */
   public RoleObj mapRow(ResultSet rs) throws SQLException {
       RoleObj obj = null;

       obj = new RoleObj();
       // getInt gives 0 when a column is SQL NULL, so every Integer field here is set, with 0 for
       // null.
       obj.setRoleId  ( new Integer(rs.getInt("role_id")) );
       obj.setClientId  ( new Integer(rs.getInt("client_id")) );
       obj.setDeptId  ( new Integer(rs.getInt("dept_id")) );
       obj.setIsactive  ( rs.getString("isactive") );
       // created and updated are read as text and parsed with Timestamp.valueOf, which needs the
       // yyyy-mm-dd hh:mm:ss[.f] form and throws IllegalArgumentException otherwise. A null column
       // skips the setter.
       if (rs.getString("created") != null) 
    	   obj.setCreated  ( Timestamp.valueOf(rs.getString("created")) );
       obj.setCreatedby  ( new Integer(rs.getInt("createdby")) );
       if (rs.getString("updated") != null)
           obj.setUpdated  ( Timestamp.valueOf(rs.getString("updated")) );
       obj.setUpdatedby  ( new Integer(rs.getInt("updatedby")) );
       obj.setName  ( rs.getString("name") );
       obj.setDescription  ( rs.getString("description") );
       obj.setUserlevel  ( rs.getString("userlevel") );
       obj.setRoleTypeId  ( new Integer(rs.getInt("role_type_id")) );
       // approval_amt is read with getInt, matching the setIntParam used when it is written.
       obj.setApprovalAmt  ( new Integer(rs.getInt("approval_amt")) );
       obj.setRemark  ( rs.getString("remark") );
       obj.setTreeId  ( new Integer(rs.getInt("tree_id")) );
       obj.setTreeNodeId  ( new Integer(rs.getInt("tree_node_id")) );
       obj.setIssummary  ( rs.getString("issummary") );
       return obj;
   }
}
