/*
 * Stores tree nodes as rows of the table named by TableNames.tableName04 through plain JDBC and
 * implements the AccessDao operations. Each data-access method opens its own connection from
 * DbFactory, builds one SQL string, binds values through StateUtil or setLong, runs the statement,
 * and closes the statement and connection in a finally block, so no connection or transaction is
 * shared between calls. Reads go through mapRow, which turns one result row into a TreeNodeObj.
 * The batch deletes share splitIds and placeholders, which turn a comma-separated id string into a
 * matching list of bound parameters. Failures raised inside each method's try block are logged and
 * rethrown as SQLException.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

/**
 * Holds no per-instance state. The two static fields are the only shared values, so each call
 * stands alone and instances are interchangeable.
 */
public class TreeNodeJdbcDao extends SqlDataAccess implements AccessDao{
	
    /**
     * Log category for the debug SQL text and the error messages below. Its name comes from
     * ResultCodes.code46.
     */
    private static Category logger = Category.getInstance(ResultCodes.code46);
    /**
     * This name is concatenated into every statement in the class, so all operations act on the
     * same table.
     */
    private static String treeTable = TableNames.tableName04;
	
	
    @Override
    public long insertReturningId(Object obj)
    throws SQLException
    {       
    	long id = 0;
    	// The cast comes before the try, so an argument that is not a TreeNodeObj throws
    	// ClassCastException without being wrapped.
    	TreeNodeObj inst = (TreeNodeObj) obj;
    	Connection conn = null;
        PreparedStatement pstmt = null;

        
        // The column list and the eighteen placeholders must stay in the same order as the
        // numbered setters below: tree_id is parameter 1 and ifclient is parameter 18. Adding a
        // column means adding a name, a '?' and a setter with the next index.
        StringBuffer buf = new StringBuffer();
        	buf.append("INSERT INTO " + treeTable + "(");
            buf.append("tree_id,");
            buf.append("node_id,");
            buf.append("parent_id,");
            buf.append("seq_no,");
            buf.append("node_code,");
            buf.append("node_level,");
            buf.append("client_id,");
            buf.append("dept_id,");
            buf.append("isactive,");
            buf.append("created,");
            buf.append("createdby,");
            buf.append("updated,");
            buf.append("updatedby,");
            
            buf.append("name,");
            buf.append("description,");
            buf.append("treetype,");
            buf.append("isallnodes,");
            
            buf.append("ifclient");
            buf.append("  ) VALUES(");
            buf.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        	
        String strSqlInsert = buf.toString();        
        // Only the SQL text is logged; the bound values are not included.
        logger.debug("strSqlInsert:" + strSqlInsert);
                 
        try{    
	        // Each call takes a fresh connection and issues no commit, so the row persists under
	        // the connection's auto-commit setting as supplied by DbFactory.
	        conn=DbFactory.getConnection();
	        pstmt = conn.prepareStatement(strSqlInsert);     
	      
                
            StateUtil.setIntParam(pstmt,1, inst.getTreeId());
            StateUtil.setIntParam(pstmt,2, inst.getNodeId());
            StateUtil.setIntParam(pstmt,3, inst.getParentId());
            StateUtil.setIntParam(pstmt,4, inst.getSeqNo());
            StateUtil.setStringParam(pstmt,5, inst.getNodeCode());
            StateUtil.setIntParam(pstmt,6, inst.getNodeLevel());
            StateUtil.setIntParam(pstmt,7, inst.getClientId());
            StateUtil.setIntParam(pstmt,8, inst.getDeptId());
            StateUtil.setStringParam(pstmt,9, inst.getIsactive());
            StateUtil.setTimestampParam(pstmt,10, inst.getCreated());
            StateUtil.setIntParam(pstmt,11, inst.getCreatedby());
            StateUtil.setTimestampParam(pstmt,12, inst.getUpdated());
            StateUtil.setIntParam(pstmt,13, inst.getUpdatedby());
            StateUtil.setStringParam(pstmt,14, inst.getName());
            StateUtil.setStringParam(pstmt,15, inst.getDescription());
            StateUtil.setStringParam(pstmt,16, inst.getTreetype());
            StateUtil.setStringParam(pstmt,17, inst.getIsallnodes());
            StateUtil.setStringParam(pstmt,18, inst.getIfclient());
            pstmt.execute();
	     
        } catch(Exception se){ 
        	// Any failure in connecting, binding or executing is logged and rethrown as an
        	// SQLException whose message is the original exception's toString text, so callers
        	// only ever catch SQLException.
        	logger.error("error:"+ se.getMessage()) ;
            throw new SQLException(se.toString());
            
        }finally{   
           // The statement is closed before its connection. Both calls run even when the try
           // failed, and they receive null handles if getConnection or prepareStatement never
           // completed.
           try {
        	   DbFactory.closePreparedStatement(pstmt);
        	   DbFactory.closeConnection(conn);
           } catch (SQLException e) {
               throw new SQLException(e.toString());
           }
        }
      // id is never assigned after its initial value, so this returns 0 on every successful
      // insert. No generated key is read back.
      return id;    
    }
    
   
    @Override
    public void updateRow(Object obj)
    throws SQLException
    {
    	// As in insertReturningId, the cast sits outside the try, so a wrong type throws
    	// ClassCastException rather than SQLException.
    	TreeNodeObj inst= (TreeNodeObj) obj;
    	Connection conn = null;
        PreparedStatement pstmt = null;
      
        // This updates the row matching node_id and tree_id. It rewrites
        // every column except node_id and ifclient, so a caller must pass a fully populated object
        // or the missing fields are written as-is. tree_id is set to the same value it is matched
        // on.
        StringBuffer buf = new StringBuffer();

        buf.append("UPDATE " + treeTable + " SET ");
        
        buf.append("tree_id=?,");
        buf.append("parent_id=?,");
        buf.append("seq_no=?,");
        buf.append("node_code=?,");
        buf.append("node_level=?,");
        buf.append("client_id=?,");
        buf.append("dept_id=?,");
        buf.append("isactive=?,");
        buf.append("created=?,");
        buf.append("createdby=?,");
        buf.append("updated=?,");
        buf.append("updatedby=?,");
        buf.append("name=?,");
        buf.append("description=?,");
        buf.append("treetype=?,");
        buf.append("isallnodes=?");
        buf.append(" WHERE  node_id=?  and tree_id=?");
			
        String strSqlUpdate = buf.toString();        
        try {
        	
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(strSqlUpdate);    
	           
	            // Parameters 17 and 18 belong to the WHERE clause. JDBC binds by index, so setting
	            // them first does not matter. For example, node 12 in tree 3 binds 17=12 and 18=3,
	            // and also 1=3 for the SET tree_id.
	            StateUtil.setIntParam(pstmt,17, inst.getNodeId());
	            StateUtil.setIntParam(pstmt,18, inst.getTreeId());
	            
	            StateUtil.setIntParam(pstmt,1, inst.getTreeId());
	            StateUtil.setIntParam(pstmt,2, inst.getParentId());
	            StateUtil.setIntParam(pstmt,3, inst.getSeqNo());
	            StateUtil.setStringParam(pstmt,4, inst.getNodeCode());
	            StateUtil.setIntParam(pstmt,5, inst.getNodeLevel());
	            StateUtil.setIntParam(pstmt,6, inst.getClientId());
	            StateUtil.setIntParam(pstmt,7, inst.getDeptId());
	            StateUtil.setStringParam(pstmt,8, inst.getIsactive());
	            StateUtil.setTimestampParam(pstmt,9, inst.getCreated());
	            StateUtil.setIntParam(pstmt,10, inst.getCreatedby());
	            StateUtil.setTimestampParam(pstmt,11, inst.getUpdated());
	            StateUtil.setIntParam(pstmt,12, inst.getUpdatedby());
	            StateUtil.setStringParam(pstmt,13, inst.getName());
	            StateUtil.setStringParam(pstmt,14, inst.getDescription());
	            StateUtil.setStringParam(pstmt,15, inst.getTreetype());
	            StateUtil.setStringParam(pstmt,16, inst.getIsallnodes());
	            
	            
	            // The affected-row count is not examined, so an update that matches no row
	            // finishes without error.
	            pstmt.executeUpdate();
	            
        }catch(Exception ex) {
        	logger.error("Update failed : " + ex.getMessage());	        	
        	throw new SQLException(ex.toString());
            
        }finally {	    	
         try {
        	DbFactory.closePreparedStatement(pstmt);
        	 DbFactory.closeConnection(conn);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        } 
    }
    
    /*修改节点的父节点*/
    @Override
    public void updateParent(Integer node_id, Integer parent_id, Integer tree_id)
    throws SQLException
    {
    	
    	Connection conn = null;
        PreparedStatement pstmt = null;
      
        StringBuffer buf = new StringBuffer();

        buf.append("UPDATE " + treeTable + " SET ");
        // Only parent_id changes. node_level and seq_no are not recomputed here, so they keep
        // their old values after a move.
        buf.append("parent_id=?");
		buf.append(" WHERE  node_id=?  and tree_id=?");
			
        String strSqlUpdate = buf.toString();      
        
        try {
        	
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(strSqlUpdate);    
	            // The bind order follows the SQL: the new parent comes first, then the node id and
	            // tree id that select the row.
	            StateUtil.setIntParam(pstmt,1, parent_id);
	            StateUtil.setIntParam(pstmt,2, node_id);
	            StateUtil.setIntParam(pstmt,3, tree_id);
	           	      
	            pstmt.executeUpdate();
	            
        }catch(Exception ex) {
        	logger.error("Update failed : " + ex.getMessage());	        	
        	throw new SQLException(ex.toString());
           
        }finally {	    	
         try {
        	DbFactory.closePreparedStatement(pstmt);
        	 DbFactory.closeConnection(conn);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        } 
    }
    
    /*删除指定树中的节点*/
    @Override
    public void deleteNode(Integer node_id, Integer tree_id)
    throws SQLException
    {

    	Connection conn = null;
        PreparedStatement pstmt = null;
        int state = 0;

			 // Deletes only the node's row in the given tree. removeById drops the node id from
			 // every tree.
			 String sql = "delete from " + treeTable + " where node_id= ? and tree_id=?";

	        try {
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(sql);
	            StateUtil.setIntParam(pstmt,1, node_id);
	            StateUtil.setIntParam(pstmt,2, tree_id);
	            state = pstmt.executeUpdate();
	            
	                  
	        } catch(Exception e) {
	            logger.error("delete attendance failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt);
	            	DbFactory.closeConnection(conn);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }
	 }
    
    
    @Override
    public void removeById(Integer node_id)
    throws SQLException
    {
    	
    	Connection conn = null;
        PreparedStatement pstmt = null;
        int state = 0;

			 // There is no tree_id filter, so every row with this node_id is deleted across all
			 // trees.
			 String sql = "delete from " + treeTable + " where node_id= ? ";

	        try {
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(sql);
	            StateUtil.setIntParam(pstmt,1, node_id);
	            	            
	            state = pstmt.executeUpdate();
	                        
	        } catch(Exception e) {
	            logger.error("delete attendance failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt);
	            	DbFactory.closeConnection(conn);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }
	  }

    /**
	 * 批量删除
	 */
    @Override
    public void deleteByIds(String ids) throws SQLException {
		
    	Connection conn = null;
        PreparedStatement pstmt = null;
        int state = 0;
      
        // Matches on the id column, not node_id. Each token must parse as a long, and a
        // NumberFormatException is caught below and rethrown as SQLException. A null or blank
        // string deletes nothing.
        String[] idList = splitIds(ids);
        if (idList.length == 0) return;
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM " + treeTable);
        // For example, ids "5, 8,13" yields "WHERE id in(?,?,?)" with 5, 8 and 13 bound as longs
        // at positions 1 to 3.
        buf.append(" WHERE id in(").append(placeholders(idList.length)).append(")");

        String sql = buf.toString();
		
		try {
			
            conn=DbFactory.getConnection();
            pstmt = conn.prepareStatement(sql);
            // The position is i + 1 because JDBC parameters start at 1.
            for (int i = 0; i < idList.length; i++) {
                pstmt.setLong(i + 1, Long.parseLong(idList[i]));
            }
			  
            state = pstmt.executeUpdate();
            
		}catch(Exception e) { 
			
			 logger.error("delete attendance failed : " + e.getMessage());
             throw new SQLException(e.toString());
            
        } finally {
            try {
            	DbFactory.closePreparedStatement(pstmt);
            	DbFactory.closeConnection(conn);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
		
	}

    /*批量删除指定树中的节点*/
    @Override
    public void deleteNodes(String nodeIds, Integer tree_id)
    throws SQLException
    {

    	Connection conn = null;
        PreparedStatement pstmt = null;
        int state = 0;
        
 		// Node ids are split and trimmed the same way as in deleteByIds.
 		String[] nodeList = splitIds(nodeIds);
 		// For example, nodeIds "3,7" with tree 2 gives "node_id in(?,?) and tree_id=?". It binds 3
 		// and 7 at positions 1 and 2 and the tree id at position 3.
 		String sql = "DELETE FROM " + treeTable + " WHERE node_id in(" + placeholders(nodeList.length)
 				      + ") and tree_id=?";
 		 
	        try {
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(sql);
	            for (int i = 0; i < nodeList.length; i++) {
	                // A token that is not a valid long throws NumberFormatException. The catch
	                // turns it into SQLException before executeUpdate runs, so nothing is deleted.
	                pstmt.setLong(i + 1, Long.parseLong(nodeList[i]));
	            }
	            // The tree id always follows the last node placeholder, so its index is the count
	            // of node ids plus one.
	            StateUtil.setIntParam(pstmt, nodeList.length + 1, tree_id);
	            state = pstmt.executeUpdate();
	                  
	        } catch(Exception e) {
	            logger.error("delete failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt);
	            	DbFactory.closeConnection(conn);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }          
     
	 }
    
    
    @Override
    public Object getById(Integer node_id)
    throws SQLException	{    	
        Object obj = null;
        // node_id is dereferenced before the try block, so a null id raises NullPointerException
        // instead of the wrapped SQLException.
        String strQueryById = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,ifclient,isallnodes FROM " + treeTable + " WHERE node_id = " + node_id.toString();         
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        	    logger.debug(strQueryById);
	            conn=DbFactory.getConnection();
	            // The id is already concatenated into the SQL text, so the prepared statement has
	            // no parameters to bind.
	            pstmt = conn.prepareStatement(strQueryById);  
	            rs = pstmt.executeQuery();
	            // When no row matches, obj stays null.
	            if (rs.next())
	                obj = this.mapRow(rs);
        } catch(Exception e){
        	logger.error("select error: " + e.toString());
            throw new SQLException(e.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs);
            	DbFactory.closePreparedStatement(pstmt);
            	DbFactory.closeConnection(conn);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return obj;   
    } 
    /*取得指定树中的节点*/
    @Override
    public Object findNode(Integer node_id, Integer tree_id)
    throws SQLException	{    	
        Object obj = null;
        // Reads the same columns as listAll, without ifclient. Both ids are concatenated before
        // the try, so either being null throws NullPointerException unwrapped.
        String strQueryById = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,isallnodes FROM " + treeTable + " WHERE node_id = " + node_id.toString()+ " and tree_id="+tree_id.toString();         
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        	    logger.debug(strQueryById);
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(strQueryById);  
	            rs = pstmt.executeQuery();
	            // Only the first matching row is mapped. Further rows for the same node and tree
	            // are ignored, and when no row matches, null is returned.
	            if (rs.next())
	                obj = this.mapRow(rs);
        } catch(Exception e){
        	logger.error("select error: " + e.toString());
            throw new SQLException(e.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs);
            	DbFactory.closePreparedStatement(pstmt);
            	DbFactory.closeConnection(conn);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return obj;   
    } 
    

    @Override
    public Collection listAll()
    throws SQLException {
        // Returns an empty list, not null, when the table has no rows. There is no ORDER BY, so
        // rows come in whatever order the database returns them.
        ArrayList avl = new ArrayList();
        Object obj = null;
        String strQueryById = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,isallnodes FROM " + treeTable ;  
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        		logger.debug(strQueryById);
	            conn=DbFactory.getConnection();
	            pstmt = conn.prepareStatement(strQueryById);
	            rs = pstmt.executeQuery();

	            while (rs.next()) {
	            	obj = this.mapRow(rs);	    	    	
	                avl.add(obj);
	        }
        } catch(Exception e){
        	logger.error("select error: " + e.toString());
            throw new SQLException(e.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs);
            	DbFactory.closePreparedStatement(pstmt);
            	DbFactory.closeConnection(conn);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return avl;
    }
    
    /**
     * Splits on commas, trims each piece and drops empty ones, so " 4, ,9," gives ["4","9"], and
     * null or "" gives an empty array. Tokens are not checked as numbers here; the callers parse
     * them with Long.parseLong.
     */
    private static String[] splitIds(String ids) {
        ArrayList<String> list = new ArrayList<String>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String t = part.trim();
                if (t.length() > 0) {
                    list.add(t);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Builds n comma-separated '?' marks, for example 3 gives "?,?,?" and 0 gives an empty string,
     * so the count always matches the ids the caller binds.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Reads columns by name, so it works with all three SELECT lists above. ifclient is never
     * read, so the extra column that getById selects is dropped. Integer columns use getInt, which
     * returns 0 for SQL NULL, so a null parent_id comes back as 0 rather than null.
     */
    public TreeNodeObj mapRow(ResultSet rs) throws SQLException{
    	TreeNodeObj inst = new TreeNodeObj();
            inst.setTreeId(new Integer(rs.getInt("tree_id")));
            inst.setNodeId(new Integer(rs.getInt("node_id")));
            inst.setParentId(new Integer(rs.getInt("parent_id")));
            inst.setSeqNo(new Integer(rs.getInt("seq_no")));
            inst.setNodeCode(rs.getString("node_code"));

            inst.setNodeLevel(new Integer(rs.getInt("node_level")));
            inst.setClientId(new Integer(rs.getInt("client_id")));
            inst.setDeptId(new Integer(rs.getInt("dept_id")));
            inst.setIsactive(rs.getString("isactive"));
            
            // Timestamps are read as strings and parsed with Timestamp.valueOf. That requires the
            // yyyy-mm-dd hh:mm:ss[.fffffffff] form and throws IllegalArgumentException otherwise.
            // A NULL column leaves created unset on the object.
            if(rs.getString("created")!=null)
            inst.setCreated( java.sql.Timestamp.valueOf((rs.getString("created"))) );
            inst.setCreatedby(new Integer(rs.getInt("createdby")));
            if(rs.getString("updated")!=null)
            inst.setUpdated( java.sql.Timestamp.valueOf((rs.getString("updated"))) );
            inst.setUpdatedby(new Integer(rs.getInt("updatedby")));
            
            inst.setName(rs.getString("name"));
            inst.setDescription(rs.getString("description"));
            inst.setTreetype(rs.getString("treetype"));
            inst.setIsallnodes(rs.getString("isallnodes"));
    	
    	return inst;
    }

}
