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
 * DAO for the tree node table. Each method gets its own connection from DbFactory and releases it
 * in finally, and nothing here commits or rolls back explicitly.
 */
public class TreeNodeJdbcDao extends SqlDataAccess implements AccessDao{
	
    private static Category log6 = Category.getInstance(ResultCodes.code46);
    private static String tableName4 = TableNames.tableName04;
	
	
    /**
     * Inserts one node row from a TreeNodeObj. The argument must be a TreeNodeObj, or the cast
     * fails.
     */
    @Override
    public long getLongById(Object obj4)
    throws SQLException
    {       
    	long id4 = 0;
    	TreeNodeObj inst4 = (TreeNodeObj) obj4;
    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;

        
        StringBuffer buf4 = new StringBuffer();
        	buf4.append("INSERT INTO " + tableName4 + "(");
            buf4.append("tree_id,");
            buf4.append("node_id,");
            buf4.append("parent_id,");
            buf4.append("seq_no,");
            buf4.append("node_code,");
            buf4.append("node_level,");
            buf4.append("client_id,");
            buf4.append("dept_id,");
            buf4.append("isactive,");
            buf4.append("created,");
            buf4.append("createdby,");
            buf4.append("updated,");
            buf4.append("updatedby,");
            
            buf4.append("name,");
            buf4.append("description,");
            buf4.append("treetype,");
            buf4.append("isallnodes,");
            
            buf4.append("ifclient");
            buf4.append("  ) VALUES(");
            // 18 markers, one per column above. ifclient is bound last, at index 18, so a new
            // column needs a marker here and a shifted index below.
            buf4.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        	
        String strSqlInsert4 = buf4.toString();        
        log6.debug("strSqlInsert:" + strSqlInsert4);
                 
        try{    
	        conn4=DbFactory.getConnection();
	        pstmt4 = conn4.prepareStatement(strSqlInsert4);     
	      
                
            StateUtil.setIntParam(pstmt4,1, inst4.getTreeId());
            StateUtil.setIntParam(pstmt4,2, inst4.getNodeId());
            StateUtil.setIntParam(pstmt4,3, inst4.getParentId());
            StateUtil.setIntParam(pstmt4,4, inst4.getSeqNo());
            StateUtil.setStringParam(pstmt4,5, inst4.getNodeCode());
            StateUtil.setIntParam(pstmt4,6, inst4.getNodeLevel());
            StateUtil.setIntParam(pstmt4,7, inst4.getClientId());
            StateUtil.setIntParam(pstmt4,8, inst4.getDeptId());
            StateUtil.setStringParam(pstmt4,9, inst4.getIsactive());
            StateUtil.setTimestampParam(pstmt4,10, inst4.getCreated());
            StateUtil.setIntParam(pstmt4,11, inst4.getCreatedby());
            StateUtil.setTimestampParam(pstmt4,12, inst4.getUpdated());
            StateUtil.setIntParam(pstmt4,13, inst4.getUpdatedby());
            StateUtil.setStringParam(pstmt4,14, inst4.getName());
            StateUtil.setStringParam(pstmt4,15, inst4.getDescription());
            StateUtil.setStringParam(pstmt4,16, inst4.getTreetype());
            StateUtil.setStringParam(pstmt4,17, inst4.getIsallnodes());
            StateUtil.setStringParam(pstmt4,18, inst4.getIfclient());
            pstmt4.execute();
	     
        } catch(Exception se4){ 
        	log6.error("error:"+ se4.getMessage()) ;
            throw new SQLException(se4.toString());
            
        }finally{   
           // The statement is closed before the connection it came from. An exception thrown here
           // replaces any exception already propagating from the try block.
           try {
        	   DbFactory.closePreparedStatement(pstmt4);
        	   DbFactory.closeConnection(conn4);
           } catch (SQLException e) {
               throw new SQLException(e.toString());
           }
        }
      // id4 is never assigned after its initial value, so this returns 0 on every successful
      // insert. No generated key is read back.
      return id4;    
    }
    
   
    @Override
    public void deleteRecord(Object obj4)
    throws SQLException
    {
    	TreeNodeObj inst4= (TreeNodeObj) obj4;
    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
      
        // Despite the method name, this updates the row matching node_id and tree_id. It rewrites
        // every column except node_id and ifclient, so a caller must pass a fully populated object
        // or the missing fields are written as-is. tree_id is set to the same value it is matched
        // on.
        StringBuffer buf4 = new StringBuffer();

        buf4.append("UPDATE " + tableName4 + " SET ");
        
        buf4.append("tree_id=?,");
        buf4.append("parent_id=?,");
        buf4.append("seq_no=?,");
        buf4.append("node_code=?,");
        buf4.append("node_level=?,");
        buf4.append("client_id=?,");
        buf4.append("dept_id=?,");
        buf4.append("isactive=?,");
        buf4.append("created=?,");
        buf4.append("createdby=?,");
        buf4.append("updated=?,");
        buf4.append("updatedby=?,");
        buf4.append("name=?,");
        buf4.append("description=?,");
        buf4.append("treetype=?,");
        buf4.append("isallnodes=?");
        buf4.append(" WHERE  node_id=?  and tree_id=?");
			
        String strSqlUpdate4 = buf4.toString();        
        try {
        	
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(strSqlUpdate4);    
	           
	            // JDBC binds parameters by index, so binding the WHERE values (17 and 18) before
	            // the SET values does not matter. The indexes must still match the order of the
	            // "?" marks in the text built above.
	            StateUtil.setIntParam(pstmt4,17, inst4.getNodeId());
	            StateUtil.setIntParam(pstmt4,18, inst4.getTreeId());
	            
	            StateUtil.setIntParam(pstmt4,1, inst4.getTreeId());
	            StateUtil.setIntParam(pstmt4,2, inst4.getParentId());
	            StateUtil.setIntParam(pstmt4,3, inst4.getSeqNo());
	            StateUtil.setStringParam(pstmt4,4, inst4.getNodeCode());
	            StateUtil.setIntParam(pstmt4,5, inst4.getNodeLevel());
	            StateUtil.setIntParam(pstmt4,6, inst4.getClientId());
	            StateUtil.setIntParam(pstmt4,7, inst4.getDeptId());
	            StateUtil.setStringParam(pstmt4,8, inst4.getIsactive());
	            StateUtil.setTimestampParam(pstmt4,9, inst4.getCreated());
	            StateUtil.setIntParam(pstmt4,10, inst4.getCreatedby());
	            StateUtil.setTimestampParam(pstmt4,11, inst4.getUpdated());
	            StateUtil.setIntParam(pstmt4,12, inst4.getUpdatedby());
	            StateUtil.setStringParam(pstmt4,13, inst4.getName());
	            StateUtil.setStringParam(pstmt4,14, inst4.getDescription());
	            StateUtil.setStringParam(pstmt4,15, inst4.getTreetype());
	            StateUtil.setStringParam(pstmt4,16, inst4.getIsallnodes());
	            
	            
	            pstmt4.executeUpdate();
	            
        }catch(Exception ex) {
        	log6.error("Update failed : " + ex.getMessage());	        	
        	throw new SQLException(ex.toString());
            
        }finally {	    	
         try {
        	DbFactory.closePreparedStatement(pstmt4);
        	 DbFactory.closeConnection(conn4);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        } 
    }
    
    /*修改节点的父节点*/
    @Override
    public void updateParent(Integer node_id4, Integer parent_id4, Integer tree_id4)
    throws SQLException
    {
    	
    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
      
        StringBuffer buf4 = new StringBuffer();

        buf4.append("UPDATE " + tableName4 + " SET ");
        // Only parent_id changes. seq_no, node_level and node_code keep their old values.
        buf4.append("parent_id=?");
		buf4.append(" WHERE  node_id=?  and tree_id=?");
			
        String strSqlUpdate4 = buf4.toString();      
        
        try {
        	
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(strSqlUpdate4);    
	            StateUtil.setIntParam(pstmt4,1, parent_id4);
	            StateUtil.setIntParam(pstmt4,2, node_id4);
	            StateUtil.setIntParam(pstmt4,3, tree_id4);
	           	      
	            pstmt4.executeUpdate();
	            
        }catch(Exception ex) {
        	log6.error("Update failed : " + ex.getMessage());	        	
        	throw new SQLException(ex.toString());
           
        }finally {	    	
         try {
        	DbFactory.closePreparedStatement(pstmt4);
        	 DbFactory.closeConnection(conn4);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        } 
    }
    
    /*删除指定树中的节点*/
    @Override
    public void deleteNode(Integer node_id4, Integer tree_id4)
    throws SQLException
    {

    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        int state4 = 0;

			 String sql4 = "delete from " + tableName4 + " where node_id= ? and tree_id=?";

	        try {
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(sql4);
	            StateUtil.setIntParam(pstmt4,1, node_id4);
	            StateUtil.setIntParam(pstmt4,2, tree_id4);
	            state4 = pstmt4.executeUpdate();
	            
	                  
	        } catch(Exception e) {
	            log6.error("delete attendance failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt4);
	            	DbFactory.closeConnection(conn4);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }
	 }
    
    
    @Override
    public void removeById(Integer node_id4)
    throws SQLException
    {
    	
    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        int state4 = 0;

			 // Has no tree_id condition, so the node is deleted from every tree that contains it.
			 String sql4 = "delete from " + tableName4 + " where node_id= ? ";

	        try {
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(sql4);
	            StateUtil.setIntParam(pstmt4,1, node_id4);
	            	            
	            state4 = pstmt4.executeUpdate();
	                        
	        } catch(Exception e) {
	            log6.error("delete attendance failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt4);
	            	DbFactory.closeConnection(conn4);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }
	  }

    /**
	 * 批量删除
	 */
    @Override
    public void executeScript(String ids) throws SQLException {
		
    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        int state4 = 0;
      
        // Matches on the id column, not node_id. Each token must parse as a long, and a
        // NumberFormatException is caught below and rethrown as SQLException. A null or blank
        // string deletes nothing.
        String[] idList4 = splitIds(ids);
        if (idList4.length == 0) return;
        StringBuffer buf4 = new StringBuffer();
        buf4.append("DELETE FROM " + tableName4);
        buf4.append(" WHERE id in(").append(placeholders(idList4.length)).append(")");

        String sql4 = buf4.toString();
		
		try {
			
            conn4=DbFactory.getConnection();
            pstmt4 = conn4.prepareStatement(sql4);
            for (int i = 0; i < idList4.length; i++) {
                pstmt4.setLong(i + 1, Long.parseLong(idList4[i]));
            }
			  
            state4 = pstmt4.executeUpdate();
            
		}catch(Exception e) { 
			
			 log6.error("delete attendance failed : " + e.getMessage());
             throw new SQLException(e.toString());
            
        } finally {
            try {
            	DbFactory.closePreparedStatement(pstmt4);
            	DbFactory.closeConnection(conn4);
            } catch (SQLException e) {
                throw new SQLException(e.toString());
            }
        }
		
	}

    /*批量删除指定树中的节点*/
    @Override
    public void deleteNodes(String nodeIds, Integer tree_id4)
    throws SQLException
    {

    	Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        int state4 = 0;
        
 		// The ids are bound with setLong at positions 1..n and the tree id goes last. For example,
 		// "5, 7" gives "node_id in(?,?) and tree_id=?", with the tree id bound at index 3.
 		String[] nodeList4 = splitIds(nodeIds);
 		String sql4 = "DELETE FROM " + tableName4 + " WHERE node_id in(" + placeholders(nodeList4.length)
 				      + ") and tree_id=?";
 		 
	        try {
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(sql4);
	            for (int i = 0; i < nodeList4.length; i++) {
	                pstmt4.setLong(i + 1, Long.parseLong(nodeList4[i]));
	            }
	            StateUtil.setIntParam(pstmt4, nodeList4.length + 1, tree_id4);
	            state4 = pstmt4.executeUpdate();
	                  
	        } catch(Exception e) {
	            log6.error("delete failed : " + e.getMessage());
	            throw new SQLException(e.toString());
	            
	        } finally {
	            try {
	            	DbFactory.closePreparedStatement(pstmt4);
	            	DbFactory.closeConnection(conn4);
	            } catch (SQLException e) {
	                throw new SQLException(e.toString());
	            }
	        }          
     
	 }
    
    
    @Override
    public Object getById(Integer node_id4)
    throws SQLException	{    	
        Object obj4 = null;
        // node_id4 is dereferenced before the try block, so a null id raises NullPointerException
        // instead of the wrapped SQLException.
        String strQueryById4 = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,ifclient,isallnodes FROM " + tableName4 + " WHERE node_id = " + node_id4.toString();         
        Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        ResultSet rs4 = null;
        try {
        	    log6.debug(strQueryById4);
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(strQueryById4);  
	            rs4 = pstmt4.executeQuery();
	            // When no row matches, obj4 stays null.
	            if (rs4.next())
	                obj4 = this.mapRow(rs4);
        } catch(Exception Econst4){
        	log6.error("select error: " + Econst4.toString());
            throw new SQLException(Econst4.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs4);
            	DbFactory.closePreparedStatement(pstmt4);
            	DbFactory.closeConnection(conn4);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return obj4;   
    } 
    /*取得指定树中的节点*/
    @Override
    public Object findNode(Integer node_id4, Integer tree_id4)
    throws SQLException	{    	
        Object obj4 = null;
        // Same select as getById but narrowed to one tree, and without the ifclient column.
        String strQueryById4 = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,isallnodes FROM " + tableName4 + " WHERE node_id = " + node_id4.toString()+ " and tree_id="+tree_id4.toString();         
        Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        ResultSet rs4 = null;
        try {
        	    log6.debug(strQueryById4);
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(strQueryById4);  
	            rs4 = pstmt4.executeQuery();
	            if (rs4.next())
	                obj4 = this.mapRow(rs4);
        } catch(Exception Econst4){
        	log6.error("select error: " + Econst4.toString());
            throw new SQLException(Econst4.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs4);
            	DbFactory.closePreparedStatement(pstmt4);
            	DbFactory.closeConnection(conn4);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return obj4;   
    } 
    

    @Override
    public Collection listAll()
    throws SQLException {
        ArrayList avl4 = new ArrayList();
        Object obj4 = null;
        // Not filtered by tree, client or isactive, so every node of every tree is returned.
        String strQueryById4 = "SELECT tree_id,node_id,parent_id,seq_no,node_code,node_level,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,treetype,isallnodes FROM " + tableName4 ;  
        Connection conn4 = null;
        PreparedStatement pstmt4 = null;
        ResultSet rs4 = null;
        try {
        		log6.debug(strQueryById4);
	            conn4=DbFactory.getConnection();
	            pstmt4 = conn4.prepareStatement(strQueryById4);
	            rs4 = pstmt4.executeQuery();

	            // Returns an empty list, not null, when the table has no rows.
	            while (rs4.next()) {
	            	obj4 = this.mapRow(rs4);	    	    	
	                avl4.add(obj4);
	        }
        } catch(Exception Econst4){
        	log6.error("select error: " + Econst4.toString());
            throw new SQLException(Econst4.toString());
            
        }finally {
         try {
            	DbFactory.closeResultSet(rs4);
            	DbFactory.closePreparedStatement(pstmt4);
            	DbFactory.closeConnection(conn4);
         } catch (SQLException e) {
             throw new SQLException(e.toString());
         }
        }
        return avl4;
    }
    
    /**
     * Splits on commas, trims, and drops empty tokens, so " 3, ,4 " gives ["3","4"]. Duplicates
     * are kept. A null input gives an empty array.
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
     * Returns n comma-separated markers, for example 3 gives "?,?,?". A value of 0 gives an empty
     * string.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Maps the current row only and never calls next. It reads every column the SELECTs below
     * share, but not ifclient, so getById's extra column is ignored. A column added here must also
     * be added to all three SELECT lists.
     */
    public TreeNodeObj mapRow(ResultSet rs) throws SQLException{
    	TreeNodeObj inst4 = new TreeNodeObj();
            // getInt returns 0 for SQL NULL, so a missing parent_id, dept_id or similar value
            // comes back as 0 and cannot be told apart from a stored 0.
            inst4.setTreeId(new Integer(rs.getInt("tree_id")));
            inst4.setNodeId(new Integer(rs.getInt("node_id")));
            inst4.setParentId(new Integer(rs.getInt("parent_id")));
            inst4.setSeqNo(new Integer(rs.getInt("seq_no")));
            inst4.setNodeCode(rs.getString("node_code"));

            inst4.setNodeLevel(new Integer(rs.getInt("node_level")));
            inst4.setClientId(new Integer(rs.getInt("client_id")));
            inst4.setDeptId(new Integer(rs.getInt("dept_id")));
            inst4.setIsactive(rs.getString("isactive"));
            
            // The created and updated columns are read as text and parsed with Timestamp.valueOf,
            // which accepts only the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" layout and throws
            // IllegalArgumentException for any other text. A SQL NULL leaves the field unset
            // rather than storing null.
            if(rs.getString("created")!=null)
            inst4.setCreated( java.sql.Timestamp.valueOf((rs.getString("created"))) );
            inst4.setCreatedby(new Integer(rs.getInt("createdby")));
            if(rs.getString("updated")!=null)
            inst4.setUpdated( java.sql.Timestamp.valueOf((rs.getString("updated"))) );
            inst4.setUpdatedby(new Integer(rs.getInt("updatedby")));
            
            inst4.setName(rs.getString("name"));
            inst4.setDescription(rs.getString("description"));
            inst4.setTreetype(rs.getString("treetype"));
            inst4.setIsallnodes(rs.getString("isallnodes"));
    	
    	return inst4;
    }

}
