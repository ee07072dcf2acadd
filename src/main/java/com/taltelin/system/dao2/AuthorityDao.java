/*
 * Reads and writes authority rows and the link tables that tie roles to authorities and users to
 * roles, all through JDBC. Each public method opens its own connection from DbFactory, runs its
 * statements, and closes the statement and the connection in a finally block, so no connection is
 * held between calls. Writes bind AuthorityObj fields to numbered parameters through StateUtil,
 * and reads turn each row back into an AuthorityObj through mapRow. The save methods take
 * comma-separated id lists: inPlaceholders builds the IN clause and bindIdList fills it, and the
 * two must skip the same blank entries. Lookups reduce their results to a boolean, an id, a map or
 * a collection.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlDataAccess;
import com.taltelin.common.db.StateUtil;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.model.AuthorityObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Implements AssignmentService on top of SqlDataAccess; the only fields are the two statics below,
 * so no per-call state is kept on the instance.
 */
public class AuthorityDao extends SqlDataAccess implements AssignmentService
{
    /**
     * Shared log4j category named by ResultCodes.logCategory. Most failures are logged here before
     * being rethrown, but findIdByUrl rethrows without logging.
     */
    private static Category logger = Category.getInstance(ResultCodes.logCategory);
    /**
     * Authority table name, read once when the class loads. Every SQL string on the authority
     * table is built from it, while the link table names are read from TableNames on each call.
     */
    private static String authTable =TableNames.authorityTable;

    /**
     * Inserts one authority row with all eighteen columns, including auth_id, so the caller
     * supplies the id. The argument must be an AuthorityObj, or the cast throws ClassCastException
     * before any connection is opened.
     */
    @Override
    public long insertReturningId(Object _authority) throws SQLException
    {
        long lngResult = 0;
        AuthorityObj authority = (AuthorityObj)_authority;
        Connection con = null;
        PreparedStatement statement = null;
        // The column order fixes the parameter numbers below: auth_id is 1 and issummary is 18.
        // Adding a column means adding a placeholder and renumbering in the same order.
        String strSQL = "INSERT INTO " +authTable+ "(" +
            "auth_id," +
            "client_id," +
            "dept_id," +
            "isactive," +
            "created," +
            "createdby," +
            "updated," +
            "updatedby," +
            "name," +
            "description," +
            "auth_group_id," +
            "auth_url," +
            "auth_url_type," +
            "url_op," +
            "url_op_list," +
            "tree_id," +
            "tree_node_id," +
            "issummary" +
            "  ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try
        {
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);

            // StateUtil setters bind each value by its own type; how a null field value is bound
            // is decided inside StateUtil.
            StateUtil.setIntParam(statement, 1, authority.getAuthId());
            StateUtil.setIntParam(statement, 2, authority.getClientId());
            StateUtil.setIntParam(statement, 3, authority.getDeptId());
            StateUtil.setStringParam(statement, 4, authority.getIsactive());
            StateUtil.setTimestampParam(statement, 5, authority.getCreated());
            StateUtil.setIntParam(statement, 6, authority.getCreatedby());
            StateUtil.setTimestampParam(statement, 7, authority.getUpdated());
            StateUtil.setIntParam(statement, 8, authority.getUpdatedby());
            StateUtil.setStringParam(statement, 9, authority.getName());
            StateUtil.setStringParam(statement, 10, authority.getDescription());
            StateUtil.setIntParam(statement, 11, authority.getAuthGroupId());
            StateUtil.setStringParam(statement, 12, authority.getAuthUrl());
            StateUtil.setStringParam(statement, 13, authority.getAuthUrlType());
            StateUtil.setStringParam(statement, 14, authority.getUrlOp());
            StateUtil.setStringParam(statement, 15, authority.getUrlOpList());
      StateUtil.setIntParam(statement, 16, authority.getTreeId());
      StateUtil.setIntParam(statement, 17, authority.getTreeNodeId());
      StateUtil.setStringParam(statement, 18, authority.getIssummary());
      statement.execute();
        }
        catch(Exception ex)
        {
            // Any failure, including one from a setter, is logged and rethrown as a new
            // SQLException carrying only the original exception's text; the original is not
            // attached as a cause.
            logger.error("error:" + ex.getMessage());
            throw new SQLException(ex.toString() );
        }
        finally
        {
            // The statement is closed before the connection. If either close throws, the
            // SQLException raised here replaces any exception already leaving the try block.
            try
            {
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString() );
            }
        }

        return lngResult;
    }

    /**
     * Rewrites every column except auth_id on the row whose auth_id matches, and the argument must
     * be an AuthorityObj. The executeUpdate count is discarded, so zero matching rows is not
     * reported.
     */
    @Override
    public void updateRow(Object _authority) throws SQLException
    {

        AuthorityObj authority = (AuthorityObj)_authority;
        Connection con = null;
        PreparedStatement statement = null;
        String strSQL = "UPDATE " + authTable + " SET " +
                        "client_id=?," +
                        "dept_id=?," +
                        "isactive=?," +
                        "created=?," +
                        "createdby=?," +
                        "updated=?," +
                        "updatedby=?," +
                        "name=?," +
                        "description=?," +
                        "auth_group_id=?," +
                        "auth_url=?," +
                        "auth_url_type=?," +
                        "url_op=?," +
                        "url_op_list=?," +
                        "tree_id=?," +
                        "tree_node_id=?," +
                        "issummary=?"+
                        " WHERE  auth_id=? ";
        try
        {

            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);

            // auth_id is bound to 18, the WHERE placeholder, before the SET values. JDBC matches
            // parameters by index, so the binding order does not matter, but numbers 1 to 17 must
            // follow the SET list order.
            StateUtil.setIntParam(statement, 18, authority.getAuthId());
            StateUtil.setIntParam(statement, 1, authority.getClientId());
            StateUtil.setIntParam(statement, 2, authority.getDeptId());
            StateUtil.setStringParam(statement, 3, authority.getIsactive());
            StateUtil.setTimestampParam(statement, 4, authority.getCreated());
            StateUtil.setIntParam(statement, 5, authority.getCreatedby());
            StateUtil.setTimestampParam(statement, 6, authority.getUpdated());
            StateUtil.setIntParam(statement, 7, authority.getUpdatedby());
            StateUtil.setStringParam(statement, 8, authority.getName());
            StateUtil.setStringParam(statement, 9, authority.getDescription());
            StateUtil.setIntParam(statement, 10, authority.getAuthGroupId());
            StateUtil.setStringParam(statement, 11, authority.getAuthUrl());
            StateUtil.setStringParam(statement, 12, authority.getAuthUrlType());
            StateUtil.setStringParam(statement, 13, authority.getUrlOp());
            StateUtil.setStringParam(statement, 14, authority.getUrlOpList());
      StateUtil.setIntParam(statement, 15, authority.getTreeId());
      StateUtil.setIntParam(statement, 16,
          authority.getTreeNodeId());
      StateUtil.setStringParam(statement, 17, authority.getIssummary());


            statement.executeUpdate();
        }
        catch(Exception ex)
        {
            logger.error("Update failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }
    }

  /**
   * Replaces role-to-authority links for one role in two steps on one connection. For example,
   * roleId 5 with oldAuthIdList 4 and authIdList 4,7 deletes the pair (5,4) and then inserts (5,4)
   * and (5,7).
   */
  @Override
  public void saveRoleAuths(Integer roleId, String authIdList, String oldAuthIdList)throws
        SQLException
    {
        Connection con = null;
        PreparedStatement statement = null;
        // The second list (oldAuthIdList) chooses the rows to delete, and the first list (authIdList)
        // chooses the rows to insert. Deleting first keeps the inserts from duplicating pairs that
        // already exist for this role_id.
        String strSQL = "delete from " +TableNames.roleAuthorityTable+ " where role_id=? and auth_id in(" + inPlaceholders(oldAuthIdList) + ")";

        try
        {

            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);

          StateUtil.setIntParam(statement,1,roleId);
          bindIdList(statement, 2, oldAuthIdList);

            statement.executeUpdate();
            // This loop does not skip blank entries. Every entry of authIdList must therefore
            // parse as an int, or the insert fails part way through, after the delete has already
            // run.
            String[] list = authIdList.split(",");

            // A null authIdList throws NullPointerException at the split, which is wrapped as
            // SQLException. An empty string splits into one empty entry, which parseInt rejects.
            for(int i = 0; i < list.length; i++)
            {
                String strAuth = list[i];
                strSQL = "insert into " +TableNames.roleAuthorityTable+ " (role_id,auth_id) values(?,?)";
                // The previous statement, which on the first pass is the delete, is closed before
                // a new one is prepared, so only one statement is open on the connection at a
                // time. The last one is closed in the finally block.
                DbFactory.closePreparedStatement(statement);
                statement = con.prepareStatement(strSQL);
                StateUtil.setIntParam(statement, 1, roleId);
                statement.setInt(2, Integer.parseInt(strAuth.trim()));
                statement.executeUpdate();
            }
        }
        catch(Exception ex)
        {
            logger.error("Update failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }
    }

    /**
     * Deletes the authority row with this auth_id; a missing row is not an error. Rows in the
     * role-authority table are not changed by this method.
     */
    @Override
    public void removeById(Integer _authId) throws SQLException
    {
        int intResult = 0;
        Connection con = null;
        PreparedStatement statement = null;
        String strSQL = "delete from " + authTable + " where auth_id= ? ";

    try
        {
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            StateUtil.setIntParam(statement,1, _authId);
            statement.executeUpdate();
        }
        catch(Exception ex)
        {
            logger.error("delete attendance failed : " + ex.getMessage());
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }
    }

  /**
   * Deletes every authority row whose id appears in the comma-separated _idList. For example, " 3,
   * ,8" yields in(?,?), with 3 bound to 1 and 8 bound to 2; a null or blank list yields in(NULL)
   * and deletes nothing.
   */
  @Override
  public void deleteByIds(String _idList) throws SQLException
  {
    int intResult = 0;
    Connection con = null;
    PreparedStatement statement = null;
    String strSQL = "DELETE FROM " + authTable + " WHERE auth_id in(" + inPlaceholders(_idList) +")";

    try
    {
      con = DbFactory.getConnection();
      statement = con.prepareStatement(strSQL);
      // A non-numeric entry throws inside bindIdList before executeUpdate runs, so no row is
      // deleted by that call.
      bindIdList(statement, 1, _idList);
      statement.executeUpdate();
    }
    catch (Exception ex)
    {
      logger.error("delete attendance failed : " + ex.getMessage());
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        DbFactory.closePreparedStatement(statement);
        DbFactory.closeConnection(con);
      }
      catch (SQLException ex1)
      {
        throw new SQLException(ex1.toString());
      }
    }
  }

    /**
     * Returns the AuthorityObj for this id, or null when no row matches. A null _authId throws
     * NullPointerException at toString, before the try, so it is not wrapped.
     */
    @Override
    public Object getById(Integer _authId) throws SQLException
    {

        Object objResult = null;
    // The select list names every column mapRow reads. A column added to mapRow must also be added
    // here, in findIdByUrl and in listAll.
    String strSQL = "SELECT auth_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,auth_group_id,auth_url,auth_url_type,url_op,url_op_list,tree_id,tree_node_id,issummary FROM " +authTable+ " WHERE auth_id = " +  _authId.toString();
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            logger.debug(strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            rs = statement.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if (rs.next())
                objResult = mapRow(rs);
        }
        catch(Exception ex)
        {
            logger.error("select error: " + ex.toString() );
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }

        return objResult;
    }

  /**
   * Parses both strings with new Integer before delegating. A null or non-numeric value throws
   * NumberFormatException directly, not SQLException.
   */
  @Override
  public boolean isRoleAuth(String roleId, String authId) throws SQLException
  {


    return isRoleAuth(new Integer(roleId), new Integer(authId));

  }

    /**
     * True when at least one role-authority row exists for this pair; the row's columns are never
     * read.
     */
    @Override
    public boolean isRoleAuth(Integer roleId, Integer authId) throws
        SQLException
    {
        boolean blnResult = false;
        Object objResult = null;
    String strSQL = "select * from " + TableNames.roleAuthorityTable
        + " where role_id=? and auth_id=?";
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            logger.debug(strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            StateUtil.setIntParam(statement,1,roleId);
            StateUtil.setIntParam(statement,2,authId);
            rs = statement.executeQuery();
      if (rs.next())
        blnResult = true;
        }
        catch(Exception ex)
        {
            logger.error("select error: " + ex.toString() );
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }

        return blnResult;
    }

  /**
   * Replaces user-to-role links for one user: it deletes the ids in oldRoleIdList, then inserts
   * one row per nonblank id in roleIdList, all on one connection.
   */
  @Override
  public void saveUserRoles(Integer userId, String roleIdList, String oldRoleIdList) throws SQLException
  {
    // First of all, we have to delete all roles in them

    Connection con = null;
    PreparedStatement statement = null;
    // Rows are deleted by the second list (oldRoleIdList) and inserted from the first list
    // (roleIdList). A blank entry such as the middle one in "3,,5" is skipped by the length check
    // below, but a whitespace-only entry still reaches parseInt.
    String strSQL = "delete from " + TableNames.userRoleTable
        + " where user_id=? and role_id in(" + inPlaceholders(oldRoleIdList) + ")";

    try
    {

      con = DbFactory.getConnection();
      statement = con.prepareStatement(strSQL);

      StateUtil.setIntParam(statement, 1, userId);
      bindIdList(statement, 2, oldRoleIdList);

      statement.executeUpdate();
      String[] list = roleIdList.split(",");

      for (int i = 0; i < list.length; i++)
      {
        String strRole = list[i];

        strSQL = "insert into " + TableNames.userRoleTable
            + " (user_id,role_id) values(?,?)";

        // An empty roleIdList splits into one empty entry, which this check skips. In that case
        // the old roles are removed and nothing is inserted; a null roleIdList instead throws at
        // the split.
        if (strRole.length() >= 1)
        {
          DbFactory.closePreparedStatement(statement);
          statement = con.prepareStatement(strSQL);
          StateUtil.setIntParam(statement, 1, userId);
          statement.setInt(2, Integer.parseInt(strRole.trim()));
          statement.executeUpdate();
        }
      }
    }
    catch (Exception ex)
    {
      logger.error("Update failed : " + ex.getMessage());
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        DbFactory.closePreparedStatement(statement);
        DbFactory.closeConnection(con);
      }
      catch (SQLException ex1)
      {
        throw new SQLException(ex1.toString());
      }
    }
  }
  /**
   * Adds a creator id, which is bound to createdby on each insert; how a null createdby is bound
   * is left to StateUtil.setIntParam.
   */
  @Override
  public void saveUserRolesWithCreator(Integer userId, String roleIdList, String oldRoleIdList, Integer createdby) throws SQLException
  {
    // First of all, we have to delete all roles in them

    Connection con = null;
    PreparedStatement statement = null;
    // This works like saveUserRoles, but each inserted row also records a creation time and the
    // creator id.
    String strSQL = "delete from " + TableNames.userRoleTable
        + " where user_id=? and role_id in(" + inPlaceholders(oldRoleIdList) + ")";

    try
    {

      con = DbFactory.getConnection();
      statement = con.prepareStatement(strSQL);

      StateUtil.setIntParam(statement, 1, userId);
      bindIdList(statement, 2, oldRoleIdList);

      statement.executeUpdate();
      String[] list = roleIdList.split(",");

      for (int i = 0; i < list.length; i++)
      {
        String strRole = list[i];

        strSQL = "insert into " + TableNames.userRoleTable
            + " (user_id,role_id,created,createdby) values(?,?,?,?)";

        if (strRole.length() >= 1)
        {
          DbFactory.closePreparedStatement(statement);
          statement = con.prepareStatement(strSQL);
          StateUtil.setIntParam(statement, 1, userId);
          statement.setInt(2, Integer.parseInt(strRole.trim()));
          // The current time from TextUtils is turned into text with String.valueOf and bound as a
          // string, so the created column receives that text form.
          statement.setString(3, String.valueOf(TextUtils.currentDateTime()));
          StateUtil.setIntParam(statement, 4, createdby);
          statement.executeUpdate();
        }
      }
    }
    catch (Exception ex)
    {
      logger.error("Update failed : " + ex.getMessage());
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        DbFactory.closePreparedStatement(statement);
        DbFactory.closeConnection(con);
      }
      catch (SQLException ex1)
      {
        throw new SQLException(ex1.toString());
      }
    }
  }

  /**
   * Mirrors saveUserRoles from the role side: links for this role are deleted for the users in
   * oldUserIdList and inserted for each nonblank id in userIdList.
   */
  @Override
  public void saveRoleUsers(Integer roleId, String userIdList, String oldUserIdList) throws SQLException
  {
    // First of all, we have to delete all users in them

    Connection con = null;
    PreparedStatement statement = null;
    String strSQL = "delete from " + TableNames.userRoleTable
        + " where role_id=? and user_id in(" + inPlaceholders(oldUserIdList) + ")";

    try
    {

      con = DbFactory.getConnection();
      statement = con.prepareStatement(strSQL);

      StateUtil.setIntParam(statement, 1, roleId);
      bindIdList(statement, 2, oldUserIdList);

      statement.executeUpdate();

      String[] list = userIdList.split(",");

      for (int i = 0; i < list.length; i++)
      {
        String strUser = list[i];

        strSQL = "insert into " + TableNames.userRoleTable
            + " (user_id,role_id) values(?,?)";
        if (strUser.length() >= 1)
        {
          DbFactory.closePreparedStatement(statement);
          statement = con.prepareStatement(strSQL);
          // The parsed list entry goes to parameter 1 (user_id) and roleId to 2, the reverse of
          // saveUserRoles, to match this insert's column order.
          statement.setInt(1, Integer.parseInt(strUser.trim()));
          StateUtil.setIntParam(statement, 2, roleId);
          statement.executeUpdate();
        }
      }
    }
    catch (Exception ex)
    {
      logger.error("Update failed : " + ex.getMessage());
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        DbFactory.closePreparedStatement(statement);
        DbFactory.closeConnection(con);
      }
      catch (SQLException ex1)
      {
        throw new SQLException(ex1.toString());
      }
    }

  }
  /**
   * Like saveUserRolesWithCreator, the time is read again for each row inside the loop, so rows
   * inserted by one call can carry slightly different created values.
   */
  @Override
  public void saveRoleUsersWithCreator(Integer roleId, String userIdList, String oldUserIdList,Integer createdby) throws SQLException
  {
    // First of all, we have to delete all users in them

    Connection con = null;
    PreparedStatement statement = null;
    // This works like saveRoleUsers, and also stamps created and createdby on every inserted row.
    String strSQL = "delete from " + TableNames.userRoleTable
        + " where role_id=? and user_id in(" + inPlaceholders(oldUserIdList) + ")";

    try
    {

      con = DbFactory.getConnection();
      statement = con.prepareStatement(strSQL);

      StateUtil.setIntParam(statement, 1, roleId);
      bindIdList(statement, 2, oldUserIdList);

      statement.executeUpdate();

      String[] list = userIdList.split(",");

      for (int i = 0; i < list.length; i++)
      {
        String strUser = list[i];

        strSQL = "insert into " + TableNames.userRoleTable
            + " (user_id,role_id,created,createdby) values(?,?,?,?)";
        if (strUser.length() >= 1)
        {
          DbFactory.closePreparedStatement(statement);
          statement = con.prepareStatement(strSQL);
          statement.setInt(1, Integer.parseInt(strUser.trim()));
          StateUtil.setIntParam(statement, 2, roleId);
          statement.setString(3, String.valueOf(TextUtils.currentDateTime()));
          StateUtil.setIntParam(statement, 4, createdby);
          statement.executeUpdate();
        }
      }
    }
    catch (Exception ex)
    {
      logger.error("Update failed : " + ex.getMessage());
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        DbFactory.closePreparedStatement(statement);
        DbFactory.closeConnection(con);
      }
      catch (SQLException ex1)
      {
        throw new SQLException(ex1.toString());
      }
    }

  }
    /**
     * String overload. Both ids are parsed with new Integer outside any try, so bad input surfaces
     * as NumberFormatException.
     */
    @Override
    public boolean isUserRole(String userId, String roleId) throws SQLException
  {
    return isUserRole(new Integer(userId), new Integer(roleId));
  }


  /**
   * True when a user-role row exists for the pair, whatever its status; checkUserRole adds a
   * status test. Role is bound first and user second, to match the WHERE order.
   */
  @Override
  public boolean isUserRole(Integer userId, Integer roleId) throws
        SQLException
    {
        boolean blnResult = false;
        Object objResult = null;
    String strSQL = "select * from " + TableNames.userRoleTable
        + " where role_id=? and user_id=?";
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;


        try
        {
            logger.debug(strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            StateUtil.setIntParam(statement,1,roleId);
            StateUtil.setIntParam(statement,2,userId);
            rs = statement.executeQuery();
      if (rs.next())
        blnResult = true;
        }
        catch(Exception ex)
        {
            logger.error("select error: " + ex.toString() );
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }

        return blnResult;
    }


    /**
     * String overload of checkUserRole. Parsing failures propagate as NumberFormatException rather
     * than SQLException.
     */
    @Override
    public boolean checkUserRole(String userId, String roleId) throws SQLException
  {
    return checkUserRole(new Integer(userId), new Integer(roleId));
  }

    @Override
    public boolean checkUserRole(Integer userId, Integer roleId) throws
        SQLException
    {
        boolean blnResult = false;
        Object objResult = null;
    // This has the same lookup as isUserRole, but the row must also have a status column, or getInt
    // throws and the call fails. Only the first matching row is examined.
    String strSQL = "select * from " + TableNames.userRoleTable + " where role_id=? and user_id=?";
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            logger.debug(strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            StateUtil.setIntParam(statement,1,roleId);
            StateUtil.setIntParam(statement,2,userId);
            rs = statement.executeQuery();
      // When no row matches, the result stays false, the same as when the row's status is not 1.
      if (rs.next())
      {
        // only an active assignment (status 1) counts
        if (rs.getInt("status") == 1)
        {
          blnResult = true;
        }
      }
        }
        catch(Exception ex)
        {
            logger.error("select error: " + ex.toString() );
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }

        return blnResult;
    }

    /**
     * Returns the id of the first authority whose auth_url equals url and, when opList is given,
     * whose url_op_list contains opList. Returns null when nothing matches.
     */
    @Override
    public Integer findIdByUrl(String url, String opList) throws
        SQLException
    {
        Object objResult = null;
    // When opList is null, both the LIKE clause and its parameter are left out. The null checks
    // here and at the bind must stay in agreement.
    String strSQL = "SELECT auth_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,auth_group_id,auth_url,auth_url_type,url_op,url_op_list,tree_id,tree_node_id,issummary FROM " +authTable+ " WHERE auth_url = ?";
    if (opList != null) strSQL+=" AND url_op_list LIKE  ?";
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            statement.setString(1, url);
            // The value is wrapped in % so that LIKE matches anywhere in the column: opList edit
            // matches both view,edit and editall. A % or _ inside opList also acts as a wildcard.
            if (opList != null) statement.setString(2, "%" + opList + "%");
            rs = statement.executeQuery();
            if (rs.next())
                objResult = mapRow(rs);
        }
        catch(Exception ex)
        {
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex)
            {
                throw new SQLException(ex.toString());
            }
        }
        // Only the id is used, yet mapRow still reads and parses every column, so an unparsable
        // created value makes the whole lookup fail.
        if(objResult != null)
            return ( (AuthorityObj)objResult).getAuthId();
        else
            return null;
    }





    /**
     * Builds the set of authority ids a user reaches through any of its roles, as a map whose keys
     * and values are the same Integer. It never throws: failures are logged, and the ids collected
     * so far are returned.
     */
    @Override
    public Map loadSettingsMap(String userId)
    {
        Map mapAuthIds = new HashMap(); // Auth(Integer id)
        Connection con = null;
        PreparedStatement statement = null;

        // Joins authority to role-authority on auth_id, and role-authority to user-role on
        // role_id. An authority granted by two roles comes back twice but lands on one map key.
        String strSQL = "SELECT a.auth_id  FROM  " +TableNames.authorityTable +" a ,"+TableNames.roleAuthorityTable+
        " ra,"+TableNames.userRoleTable+" ru "+
        " where a.auth_id=ra.auth_id and ra.role_id=ru.role_id "+
       " and ru.user_id"+" = ?";

    ResultSet rs = null;
        try
        {
            logger.debug("getAuthIds strSQL:"+strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            // A null or non-numeric userId throws here. That is caught below, so the caller gets
            // an empty map rather than an exception.
            statement.setInt(1, Integer.parseInt(userId.trim()));
            rs = statement.executeQuery();

            while(rs.next() )
            {
                Integer id = new Integer(rs.getInt("auth_id"));
                mapAuthIds.put(id,id);
            }
        }
        catch(Exception ex)
        {
            // Because errors are only logged, an empty map can mean either that the user has no
            // authorities or that the lookup failed.
            logger.error("getAuthIds error: " + ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex1)
            {
                logger.error("getAuthIds error: " + ex1.toString());
            }
        }

        return mapAuthIds;
    }

   /**
    * Returns the role ids assigned to this user, keyed and valued by the same Integer, by joining
    * the role table to user-role. Like loadSettingsMap, it logs failures and returns whatever was
    * gathered.
    */
   @Override
   public Map loadCodeMap(String userId)
   {
       Map mapAuthIds = new HashMap(); // Role(Integer id)
       Connection con = null;
       PreparedStatement statement = null;

       String strSQL = "SELECT r.role_id  FROM  " +TableNames.roleTable +" r ,"+TableNames.userRoleTable+" ru"+
       " where r.role_id=ru.role_id "+
      " and ru.user_id"+" = ?";

	  ResultSet rs = null;
       try
       {
           logger.debug("getRoleIds strSQL:"+strSQL);
           con = DbFactory.getConnection();
           statement = con.prepareStatement(strSQL);
           // A null or non-numeric userId fails here, and the caller gets an empty map.
           statement.setInt(1, Integer.parseInt(userId.trim()));
           rs = statement.executeQuery();

           while(rs.next() )
           {
               Integer id = new Integer(rs.getInt("role_id"));
               mapAuthIds.put(id,id);
           }
       }
       catch(Exception ex)
       {
           logger.error("getRoleIds error: " + ex.toString());
       }
       finally
       {
           try
           {
               DbFactory.closeResultSet(rs);
               DbFactory.closePreparedStatement(statement);
               DbFactory.closeConnection(con);
           }
           catch(SQLException ex1)
           {
               logger.error("getRoleIds error: " + ex1.toString());
           }
       }

       return mapAuthIds;
   }




    /**
     * Loads every authority row through mapRow into an ArrayList, and an empty table gives an
     * empty collection. There is no ORDER BY, so the database decides the order.
     */
    @Override
    public Collection listAll() throws SQLException
    {
        Collection colAuths = new ArrayList();
        Object objResult = null;
    String strSQL = "SELECT auth_id,client_id,dept_id,isactive,created,createdby,updated,updatedby,name,description,auth_group_id,auth_url,auth_url_type,url_op,url_op_list,tree_id,tree_node_id,issummary FROM " +authTable;
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            logger.debug(strSQL);
            con = DbFactory.getConnection();
            statement = con.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while(rs.next() )
                colAuths.add(mapRow(rs) );
        }
        catch(Exception ex)
        {
            logger.error("select error: " + ex.toString());
            throw new SQLException(ex.toString());
        }
        finally
        {
            try
            {
                DbFactory.closeResultSet(rs);
                DbFactory.closePreparedStatement(statement);
                DbFactory.closeConnection(con);
            }
            catch(SQLException ex1)
            {
                throw new SQLException(ex1.toString());
            }
        }

        return colAuths;
    }

  /**
   * Builds one ? per nonblank id, joined by commas: 3,,5 gives ?,? and a null or all-blank list
   * gives NULL. The NULL fallback keeps the IN list from being empty, and in(NULL) matches no row.
   */
  private static String inPlaceholders(String _idList)
  {
    StringBuilder sb = new StringBuilder();
    if (_idList != null)
    {
      for (String id : _idList.split(","))
      {
        // This trim-and-length test must match the one in bindIdList, or the placeholder count and
        // the bound values differ.
        if (id.trim().length() > 0)
        {
          if (sb.length() > 0) sb.append(',');
          sb.append('?');
        }
      }
    }
    return sb.length() > 0 ? sb.toString() : "NULL";
  }

  /**
   * Binds each nonblank id, trimmed and parsed, to consecutive indices from start. With start 2
   * and 3,,5 it sets 3 at index 2 and 5 at index 3; a non-numeric entry throws
   * NumberFormatException, which callers wrap in SQLException.
   */
  private static void bindIdList(PreparedStatement statement, int start, String _idList) throws SQLException
  {
    if (_idList == null) return;
    int index = start;
    for (String id : _idList.split(","))
    {
      String value = id.trim();
      if (value.length() > 0)
        statement.setInt(index++, Integer.parseInt(value));
    }
  }

  /**
   * Copies one result row into a new AuthorityObj. Integer columns go through getInt, so a SQL
   * NULL comes back as 0 rather than null.
   */
  public AuthorityObj mapRow(ResultSet rs) throws SQLException
  {
    Object objResult = null;
    AuthorityObj auth = new AuthorityObj();

    auth.setAuthId(new Integer(rs.getInt("auth_id")));
    auth.setClientId(new Integer(rs.getInt("client_id")));
    auth.setDeptId(new Integer(rs.getInt("dept_id")));
    auth.setIsactive(rs.getString("isactive"));
    // created and updated are read as text and parsed with Timestamp.valueOf, which accepts only
    // the JDBC timestamp escape form and otherwise throws IllegalArgumentException. A null column
    // leaves the field unset.
    if(rs.getString("created")!=null)
    auth.setCreated(Timestamp.valueOf(rs.getString("created")));
    auth.setCreatedby(new Integer(rs.getInt("createdby")));
    if(rs.getString("updated")!=null)
    auth.setUpdated(Timestamp.valueOf(rs.getString("updated")));
    auth.setUpdatedby(new Integer(rs.getInt("updatedby")));
    auth.setName(rs.getString("name"));
    auth.setDescription(rs.getString("description"));
    auth.setAuthGroupId(new Integer(rs.getInt("auth_group_id")));
    auth.setAuthUrl(rs.getString("auth_url"));
    auth.setAuthUrlType(rs.getString("auth_url_type"));
    auth.setUrlOp(rs.getString("url_op"));
    auth.setUrlOpList(rs.getString("url_op_list"));
    auth.setTreeId(new Integer(rs.getInt("tree_id")));
    auth.setTreeNodeId(new Integer(rs.getInt("tree_node_id")));
    auth.setIssummary(rs.getString("issummary"));

    return auth;
  }


}
