/*
 * Reads and writes warehouse rows, their access rights, warehouse-manager links, pending
 * authorization records and locator pages, with each statement sent through DbFactory, QueryHelper
 * or a SqlExecutor from StockCaches or ModelQueries. After most single-warehouse writes, the
 * shared WarehouseCache is refreshed for that id so that by-id reads served from the cache see the
 * change. Trashing negates parent_id, and restore, purge and the trashed-warehouse queries all
 * select on parent_id < 0. Access lists union four grant paths (user, department, role, group) and
 * can be kept in the HTTP session. Authorization records are created pending, and approval then
 * applies the change and marks the record, while rejection only marks it.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.LogAuthObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * DAO for warehouses (modelCode12), their access rights (modelCode26, key_type U, D, G or R),
 * warehouse-manager links (modelCode01), pending authorization records and locator queries. Most
 * methods catch every exception, so 0, false or an empty list can mean either no rows or a failed
 * statement.
 */
public class WarehouseDaoMysql implements StockCountService {

   /**
    * Only the authorization-record and locator methods write to this logger. The other methods
    * drop their exceptions without logging them.
    */
   private static Category logger=Category.getInstance("WareHouseDAOMysql");
   private SessionCache executor=new SessionCache();  
   private static String cachePrefix="_stock_cache_";
   private static String stockLabel="stock";
   private static int cacheTtl=3600;
   /**
    * Holds the same value as ModelCodes.modelCode12. Of the methods here, only getParentId and
    * getWarehouseName build their table name from this field.
    */
   private static String warehouseTable=ModelCodes.modelCode12;     // warehouse table ;

   /**
    * Obtained once, when the class loads. approveLogAuthObj and rejectLogAuthObj call it to refuse
    * approvers who are not super admins.
    */
   private static PermissionChecker permissionChecker=ServiceLocator.getPermissionChecker();

   /**
    * Each instance has its own cache. Insert, update, setParentId, deleteTrashedWarehouse and type
    * M approvals call refreshSingleById on it, and warehouseById, parentIdById, nameById and
    * isAllowed read from it.
    */
   WarehouseCache cache=new WarehouseCache();   // warehouse cache 

   private static SystemCache dataHelper=new SystemCache();   // data helper 

   //  insert a warehouse return id  
   @Override
   public int insertWarehouse(Object object)throws SQLException
   {
      // Stays 0 if insertReturningId throws, so a caller gets 0 for a failed insert.
      int warehouseId=0;
      // Executor bound to the warehouse entity. It supplies both the id and the insert.
      SqlExecutor exec=StockCaches.warehouseCache();  
      WarehouseObj p=(WarehouseObj)object;
      // created and updated are both stamped with the current time, and updatedby is set to -1
      // because no user is recorded for the change.
      p.setCreated(TextUtils.now());
      p.setUpdated(TextUtils.now());
      p.setUpdatedby(new Integer(-1)); 
      // A null department becomes 0, so the row is never written with a null dept_id.
      if(p.getDeptId()==null){p.setDeptId(new Integer(0));}
      // The new id is taken from exec.getNextId() and set on the object before the insert. The
      // returned id is whatever insertReturningId yields, and it is 0 if the insert throws.
      p.setWhId(exec.getNextId());
      // A new warehouse always starts active, whatever isactive the caller set.
      p.setIsactive(new Integer(1));
      
      // The cache is refreshed with the id assigned before the insert. If the refresh throws, the
      // id already returned by the insert is kept.
      try{ warehouseId=(int)exec.insertReturningId(p); 
           cache.refreshSingleById(p.getWhId());
      } catch(Exception e){
      }
      return warehouseId;
   }
   @Override
   public int getNextId() throws SQLException{
	   // Reads the same id source that insertWarehouse uses, through its own executor lookup.
	   SqlExecutor executor=StockCaches.warehouseCache();
	   return executor.getNextId();
   }
   //  update a warehouse by touple  
   @Override
   public int updateWarehouse(Object object)throws SQLException
   {
      int result=0; 
      WarehouseObj p=(WarehouseObj)object;
      // Only name, value, description, status and dept_id are written. Because client_id is in the
      // where clause, a warehouse belonging to another client matches no row and 0 is returned.
      String sql="update "+ModelCodes.modelCode12+" set name =?,value=?,description =?,status=?,dept_id=? where wh_id = ? and client_id=?";
      Object[] conditions={p.getName(),p.getValue(),p.getDescription(),p.getStatus(),p.getDeptId(),p.getWhId(),p.getClientId()}; 
      try{ result=DbFactory.updateWithParams(sql,conditions); 
           // The cache is refreshed only when a row actually changed, so a zero-row update leaves
           // it untouched.
           if(result>0){ cache.refreshSingleById(p.getWhId());
           } 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int trashWarehouse(int warehouseId,Integer ownerId)throws SQLException
   {
      // Negating parent_id marks the row trashed, for example parent 7 becomes -7. A parent of 0
      // stays 0 and so is never matched by the parent_id<0 filters. There is no parent_id>0 guard,
      // so a second call turns -7 back into 7. Exceptions reach the caller, and the cache is not
      // refreshed here.
      String sqlString="update "+ModelCodes.modelCode12+" set parent_id = -1*parent_id where wh_id=? and client_id=?";
      Object[] conditions={new Integer(warehouseId),ownerId};
      return DbFactory.updateWithParams(sqlString,conditions);
   }
   @Override
   public int purgeTrashedWarehouses(Integer ownerId)throws SQLException
   {
      // Deletes every trashed warehouse of the client in one statement. Rights rows and manager
      // links are not removed by this statement.
      String sqlString="delete from "+ModelCodes.modelCode12+" where parent_id <0 and client_id=?";
      Object[] conditions={ownerId};
      return DbFactory.updateWithParams(sqlString,conditions);
   }
   // delete a warehouse by key 
   @Override
   public int deleteTrashedWarehouse(int warehouseId,Integer ownerId)throws SQLException
   {
      int result=0;
      // The parent_id<0 condition means a warehouse that is not trashed is left alone and 0 is
      // returned.
      String sql="delete from "+ModelCodes.modelCode12+" where parent_id <0 and wh_id=? and client_id=?";
      Object[] conditions={new Integer(warehouseId), ownerId};
      try{ result=DbFactory.updateWithParams(sql,conditions);
           // The refresh runs even when no row was deleted, so the cache entry is reloaded from
           // the table either way.
           cache.refreshSingleById(new Integer(warehouseId));
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int restoreWarehouse(int warehouseId,Integer ownerId)throws SQLException
   {
      // Negates back only rows that are trashed, for example -7 becomes 7. Calling it on an active
      // warehouse changes nothing and returns 0.
      String sqlString="update "+ModelCodes.modelCode12+" set parent_id = -1*parent_id where parent_id<0 and wh_id=? and client_id=?";
      Object[] conditions={new Integer(warehouseId),ownerId};
      return DbFactory.updateWithParams(sqlString,conditions);
   }
   //  has locator 
   @Override
   public int countKnowledgeByWarehouse(int warehouseId)throws SQLException
   {
      int total=0, result=0; 
      // Counts rows in tableName4f that carry this wh_id. The result is 0 both when there are none
      // and when the query throws.
      try{ String sql="select count(kl_id) num  from "+TableNames.tableName4f+" where wh_id=? ";
           Object[] object={new Integer(warehouseId)};
           total=QueryHelper.queryInt(sql,object,"num");
      } catch(Exception e){
      }
      return total;
   }
   @Override
   public boolean existsByDept(int grpId,Integer parentId,Integer ownerId)throws SQLException
   {
      int total=0, result=0; 
      // grpId is matched against dept_id here, while existsByGroup matches it against grp_id.
      try{ String sql="select count(wh_id) num  from "+ModelCodes.modelCode12+" where client_id=? and dept_id=? and parent_id=?";
           // Binds in placeholder order: client, department, parent.
           Object[] object={ownerId,new Integer(grpId),parentId};
           total=QueryHelper.queryInt(sql,object,"num");
           // Any count of one or more gives true, and a failed query gives false.
           if(total<=0){return false;}else{return true;}
      } catch(Exception e){
           return false;
      }
   }
   @Override
   public boolean existsByGroup(int grpId,Integer parentId,Integer ownerId)throws SQLException
   {
      int total=0, result=0; 
      // Same shape as existsByDept, but the id is matched on grp_id.
      try{ String sql="select count(wh_id) num  from "+ModelCodes.modelCode12+" where client_id=? and grp_id=? and parent_id=?";
           Object[] object={ownerId,new Integer(grpId),parentId};
           total=QueryHelper.queryInt(sql,object,"num");
           if(total<=0){return false;}else{return true;}
      } catch(Exception e){
           return false;
      }
   }
   //  update warehouse by parentId 
   @Override
   public int moveWarehouse(int parentId,Object object)throws SQLException
   {
      // Only the object's whId is used. Its own parentId field is ignored and replaced with the
      // given parentId.
      return setParentId(parentId,((WarehouseObj)object).getWhId());
   }
   @Override
   public int setParentId(int parentId,int warehouseId)throws SQLException
   {
      int result=0; 
      // Unlike updateWarehouse, the where clause has no client_id, so the row is matched on wh_id
      // alone.
      String sql="update "+ModelCodes.modelCode12+" set parent_id =? where wh_id = ?";
      Object[] conditions={new Integer(parentId), new Integer(warehouseId)}; 
      try{ result=DbFactory.updateWithParams(sql,conditions); 
           // Refreshed even when no row changed, so the cache reloads this id either way.
           cache.refreshSingleById(new Integer(warehouseId));
      } catch(Exception e){
      }
      return result;
   }
   //  find parent id by KEY 
   public int getParentId(int warehouseId)throws SQLException
   { 
      int result=0;
      // The int id is concatenated into the SQL text. A failed query or a value that cannot be
      // parsed as an int leaves the result at 0.
      String sql="select parent_id from "+warehouseTable+" where wh_id="+warehouseId;
      try{ String resString=QueryHelper.queryString(sql,"parent_id");
           result=Integer.parseInt(resString);
      } catch(Exception e){
      } 
      return result;
   }
   //  find warehouse name by KEY 
   public String getWarehouseName(int warehouseId)throws SQLException
   { 
      // The "NOT EXIST" default is returned only when the query throws. Otherwise the value from
      // queryString is returned as it is.
      String result="NOT EXIST";
      String sql="select name from "+warehouseTable+" where wh_id="+warehouseId;
      try{ result=QueryHelper.queryString(sql,"name");
      } catch(Exception e){
      } 
      return result;
   }
   @Override
   public int parentIdById(int warehouseId)throws SQLException
   {
      // Cached lookups through WarehouseCache, unlike this class's getParentId and getWarehouseName,
      // which read the table.
      return cache.getParentId(warehouseId); 
   }
   @Override
   public String nameById(int warehouseId)throws SQLException
   {
      return cache.getWarehouseName(warehouseId); 
   } 
   @Override
   public int codeById(int warehouseId)throws SQLException
   {
      // Returns 0 for every id without running a query.
      return 0;
   } 

   //  qry warehouse by KEY 
   @Override
   public WarehouseObj warehouseById(int warehouseId)throws SQLException
   {
      // Served from WarehouseCache, so the result reflects the last refresh of this id.
      WarehouseObj p=cache.getWarehouse(warehouseId);
      return p; 
   }
   @Override
   public Object objectById(int warehouseId)throws SQLException
   {
      SqlExecutor exec=StockCaches.warehouseCache();  
      // Loaded through the warehouse executor's getById, not through WarehouseCache.
      Object p=exec.getById(new Integer(warehouseId));
      return p; 
   }

   @Override
   public List listByClient(Integer ownerId)throws SQLException
   { 
      // Starts empty, so a failed query returns an empty list rather than null.
      List res=new ArrayList();
      try{
          SqlExecutor exec=StockCaches.warehouseCache(); 
          // selectColumnsSql() supplies the leading select, and only the where clause is appended.
          String sql=exec.selectColumnsSql()+" where client_id=? order by wh_id asc";
          Object[] conditions={ownerId};
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listByClientAndAccSchema(Integer ownerId,int asId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          SqlExecutor exec=StockCaches.warehouseCache(); 
          // Adds an as_id filter to the client filter. Rows come back in wh_id order.
          String sql=exec.selectColumnsSql()+" where client_id=?  and as_id=? order by wh_id asc";
          Object[] conditions={ownerId,new Integer(asId)};
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listAccessible(Integer clientId,String userId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          SqlExecutor exec=StockCaches.warehouseCache(); 
          // First union branch: warehouses granted directly to the user through a U right whose
          // key_id is the user id.
          String sql="select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r where c.client_id=? and " +
                     "c.wh_id=r.wh_id "; 
          sql=sql+" and r.key_type='U' and r.key_id=? "; 
          sql=sql+" union "; 
          // Department branch: joins the user's department node in tree 10 to a D right with the
          // same key_id.
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName04+" dept,"+TableNames.tableName08+" usr"+
                     " where dept.tree_id=10 and c.client_id=? and usr.user_id=? "; 
          sql=sql+" and r.key_type='D' and c.wh_id=r.wh_id"+
                  " and dept.node_id=usr.dept_id"+
                  " and dept.node_id=r.key_id "; 
          sql=sql+" union "; 
          // Role branch: every role linked to the user through tableName24 that holds an R right
          // on the warehouse.
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName98+" role,"+
                           TableNames.tableName08+" usr,"+TableNames.tableName24+" ru"+
                     " where c.client_id=? and r.key_type='R' and usr.user_id=? "; 
          sql=sql+" and c.wh_id=r.wh_id"+
                  " and role.role_id=ru.role_id"+
                  " and usr.user_id=ru.user_id"+
                  " and role.role_id=r.key_id "; 
          sql=sql+" union "; 
          // Group branch: every group node in tree 9 that the user belongs to through tableName17
          // and that holds a G right.
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName04+" grp,"+
                          TableNames.tableName08+" usr,"+TableNames.tableName17+" gu"+
                     " where grp.tree_id=9 and c.client_id=? and usr.user_id=? "; 
          sql=sql+" and r.key_type='G' and c.wh_id=r.wh_id"+
                  " and grp.node_id=gu.group_id"+
                  " and usr.user_id=gu.user_id"+
                  " and grp.node_id=r.key_id "; 

          // Finds the parent node of the user's department. userId is parsed as an int here, so a
          // value that is not numeric throws and the method returns an empty list.
          int parentDept=QueryHelper.queryInt("select tn.parent_id from "+TableNames.tableName04+" tn,"+
                                                 TableNames.tableName08+" su"+
                                            " where tn.tree_id=10 and su.dept_id=tn.node_id and su.user_id="+Integer.parseInt(userId),
                                                      "parent_id"
                                            );
          // When the user's department has a parent, warehouses granted to that parent department
          // are added too. Only one level up is included, and the id is inlined as a literal, so
          // the bind array does not grow.
          if(parentDept!=0)
          { sql=sql+" union "; 
            sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r where c.client_id="+clientId;
            sql=sql+" and r.key_type='D' and c.wh_id=r.wh_id"+
                    " and r.key_id="+parentDept;
          }

          // One row for each group membership of the user, holding that group's parent node id.
          List groupList=QueryHelper.queryList("select tn.parent_id from "+TableNames.tableName04+" tn,"+
                                                TableNames.tableName17+" gu"+
                                               " where tn.tree_id=9 and gu.group_id=tn.node_id and gu.user_id="+Integer.parseInt(userId) 
                                              );
          if(groupList.size()>=0)
          { for(int i=0;i<groupList.size();i++)
            { Map group=(Map)groupList.get(i);
              // Each non-zero parent adds one branch. For example, groups with parents 4 and 0 add
              // a single branch with key_id=4. The same parent listed twice adds two identical
              // branches, and their rows are merged by the union.
              Integer parentGroup=new Integer(group.get("parent_id").toString());
              if(parentGroup.intValue()!=0)
              { sql=sql+" union "; 
                sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r where c.client_id="+clientId;
                sql=sql+" and r.key_type='G' and c.wh_id=r.wh_id"+
                        " and r.key_id="+parentGroup.intValue();
              } 
            }
          }
          
          // Eight binds: client and user for each of the four fixed branches, in their order. The
          // parent department and parent group branches use literals and add no binds.
          Object[] conditions={clientId, userId, 
                               clientId, userId, 
                               clientId, userId, 
                               clientId, userId};
          // UNION drops duplicate rows, so a warehouse reachable through several grant paths is
          // returned once.
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listAccessibleCached(HttpServletRequest req,Integer ownerId,String userId)throws SQLException
   { 
      HttpSession session=null;
      List res=new ArrayList(),resList=new ArrayList();
      try{ 
          // getSession(true) creates a session when none exists, so the list can always be stored.
          session=req.getSession(true); 
          // The attribute name contains neither owner nor user. Once it is set, the stored list is
          // returned for any arguments until the attribute is removed from the session.
          resList=(List)session.getAttribute("_allaccessWarehouseList_user_cache_"); 
          if(resList==null)
          { res=listAccessible(ownerId,userId);
            // Whatever listAccessible returns is stored, an empty list included, and later calls
            // in the session reuse it.
            session.setAttribute("_allaccessWarehouseList_user_cache_",res); 
            return res;
          }else{
            return resList;
          }
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listByIdClientAndCode(int parentId,Integer clientId,int asId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          SqlExecutor exec=StockCaches.warehouseCache();   
          // Builds the select from the executor's column list and table, filtering on parent,
          // client and account schema together.
          String sql="select "+exec.getColumnList()+" from "+exec.getTable()+" where parent_id=? and client_id=? and as_id=?";
          Object[] conditions={new Integer(parentId), clientId, new Integer(asId)};
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   // warehouses under a parent that the user can access directly or through dept, role or group
   public List listAccessibleByParent(int parentId,Integer clientId,String userId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          SqlExecutor exec=StockCaches.warehouseCache(); 
          // The same four access paths as listAccessible, each limited to one parent. No
          // parent department or parent group branches are added here.
          String sql="select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r where c.parent_id="+parentId+" and c.client_id=? and " +
                     "c.wh_id=r.wh_id "; 
          sql=sql+" and r.key_type='U' and r.key_id=? "; 
          sql=sql+" union "; 
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName04+" dept,"+TableNames.tableName08+" usr"+
                     " where c.parent_id="+parentId+" and dept.tree_id=10 and c.client_id=? and usr.user_id=? "; 
          sql=sql+" and r.key_type='D' and c.wh_id=r.wh_id"+
                  " and dept.node_id=usr.dept_id"+
                  " and dept.node_id=r.key_id "; 
          sql=sql+" union "; 
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName98+" role,"+
                           TableNames.tableName08+" usr,"+TableNames.tableName24+" ru"+
                     " where c.parent_id="+parentId+" and c.client_id=? and r.key_type='R' and usr.user_id=? "; 
          sql=sql+" and c.wh_id=r.wh_id"+
                  " and role.role_id=ru.role_id"+
                  " and usr.user_id=ru.user_id"+
                  " and role.role_id=r.key_id "; 
          sql=sql+" union "; 
          sql=sql+"select c.* from "+ModelCodes.modelCode12+" c,"+ModelCodes.modelCode26+" r,"+TableNames.tableName04+" grp,"+
                          TableNames.tableName08+" usr,"+TableNames.tableName17+" gu"+
                     " where c.parent_id="+parentId+" and grp.tree_id=9 and c.client_id=? and usr.user_id=? "; 
          sql=sql+" and r.key_type='G' and c.wh_id=r.wh_id"+
                  " and grp.node_id=gu.group_id"+
                  " and usr.user_id=gu.user_id"+
                  " and grp.node_id=r.key_id "; 
          // Same order as the placeholders: client then user, once for each of the four branches.
          Object[] conditions={clientId, userId, 
                               clientId, userId, 
                               clientId, userId, 
                               clientId, userId};
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listAccessibleChildren(int parentId,Integer clientId,String userId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          // Runs the full accessible query and filters by parent in memory. If a row has a null
          // parentId, the exception ends the loop and only the rows collected so far are returned.
          List accList=listAccessible(clientId,userId);
          WarehouseObj ware=null;
          for(int i=0;i<accList.size();i++)
          { ware=(WarehouseObj)accList.get(i);
            if(ware.getParentId().intValue()==parentId){res.add(ware);}
          }
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listAccessibleChildrenCached(HttpServletRequest req,int parentId,Integer clientId,String userId)throws SQLException
   { 
      List res=new ArrayList();
      try{
          // Same in-memory filter as listAccessibleChildren, but over the session-stored list, so
          // the session caveat of listAccessibleCached applies.
          List accList=listAccessibleCached(req,clientId,userId);
          WarehouseObj ware=null;
          for(int i=0;i<accList.size();i++)
          { ware=(WarehouseObj)accList.get(i);
            if(ware.getParentId().intValue()==parentId){res.add(ware);}
          }
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listTrashedWarehouses(int length,int curPage,int ownerId)throws SQLException
   { 
      List result=new ArrayList();
      PageInfo pageInfo=null;
      try{ 
          SqlExecutor exec=StockCaches.warehouseCache(); 
          // Trashed means parent_id<0 for this client, matching purgeTrashedWarehouses and
          // countTrashedWarehouses.
          String sql=exec.selectColumnsSql()+" where parent_id<0  and client_id=? order by wh_id asc";
          Object[] conditions={new Integer(ownerId)};
          // length is the page size that PageInfo uses to split the result.
          pageInfo=(PageInfo)QueryHelper.queryPageInfo(sql,conditions,length,true);
          List alllist=null;
          // A negative page number is replaced by page 1. Page 0 and higher are passed to gotoPage
          // unchanged.
          if(curPage>=0){ alllist=pageInfo.gotoPage(curPage);
          }else{          alllist=pageInfo.gotoPage(1); }      
          // The page's rows are copied into beans of the warehouse executor's entity type.
          result=(List)pageInfo.copyToBeans(exec.getEntity(), alllist);
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int countTrashedWarehouses(int ownerId)throws SQLException
   {
      int total=0, result=0; 
      // Uses the same filter as listTrashedWarehouses, so the count matches that paged list.
      try{ String sql="select count(wh_id) num  from "+ModelCodes.modelCode12+" where parent_id<0  and client_id=? order by wh_id asc";
           Object[] object={new Integer(ownerId)};
           total=QueryHelper.queryInt(sql,object,"num");
      } catch(Exception e){
      }
      return total;
   }

   @Override
   public List listDeptRights(int warehouseId)throws SQLException
   { 
      // Department, group and user rights are the D, G and U rows of the rights table. This class
      // lists no R rows.
      return listWarehouseAccessByType(warehouseId,"D");
   }
   private List listWarehouseAccessByType(int warehouseId,String type)throws SQLException
   { 
      List res=new ArrayList();
      try{
          // Uses the rights-table executor, so the rows come back as its entity type. key_type is
          // bound before wh_id, matching the placeholders.
          SqlExecutor exec=StockCaches.warehouseRightCache();   
          String sql=exec.selectColumnsSql()+" where key_type=? and wh_id=? ";
          Object[] conditions={type, new Integer(warehouseId)};
          res=(List)exec.listWithArgs(sql,conditions);
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listGroupRights(int warehouseId)throws SQLException
   { 
      return listWarehouseAccessByType(warehouseId,"G");
   }
   @Override
   public List listUserRights(int warehouseId)throws SQLException
   { 
      return listWarehouseAccessByType(warehouseId,"U");
   }
   //insert a warehouse right, type D, G or U
   @Override
   public int insertRight(int warehouseId,int targetId,String type)throws SQLException
   {
      int result=0;
      // Inserts one rights row. The return value is the number of rows inserted, or 0 if the
      // statement throws.
      try{ String sql="insert into "+ModelCodes.modelCode26+" (wh_id, key_id,key_type) values (?, ?,?)";
           Object[] conditions={new Integer(warehouseId), new Integer(targetId),type}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int insertDeptRight(int warehouseId,int targetId)throws SQLException
   {
      return insertRight(warehouseId,targetId,"D");
   }
   @Override
   public int insertGroupRight(int warehouseId,int targetId)throws SQLException
   {
      return insertRight(warehouseId,targetId,"G");
   }
   @Override
   public int insertUserRight(int warehouseId,int targetId)throws SQLException
   {
      return insertRight(warehouseId,targetId,"U");
   }
   //delete a warehouseright
   @Override
   public int deleteRights(int warehouseId)throws SQLException
   {
      int result=0;
      // Removes every right of the warehouse, of any key_type.
      try{ String sql="delete from "+ModelCodes.modelCode26+" where wh_id=? ";
           Object[] conditions={new Integer(warehouseId)}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   //delete a warehouseright
   @Override
   public int deleteRight(int warehouseId,int targetId,String type)throws SQLException
   {
      int result=0;
      // All three of warehouse, key_id and key_type must match, so a D right and a U right with
      // the same key_id are removed separately.
      try{ String sql="delete from "+ModelCodes.modelCode26+" where wh_id=? and key_id=? and key_type=?";
           Object[] conditions={new Integer(warehouseId), new Integer(targetId),type}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int deleteDeptRight(int warehouseId,int targetId)throws SQLException
   {
      return deleteRight(warehouseId,targetId,"D");
   }
   @Override
   public int deleteGroupRight(int warehouseId,int targetId)throws SQLException
   {
      return deleteRight(warehouseId,targetId,"G");
   }
   @Override
   public int deleteUserRight(int warehouseId,int targetId)throws SQLException
   {
      return deleteRight(warehouseId,targetId,"U");
   }
   //delete a warehouseright for TARGET_ID
   @Override
   public int deleteTargetRights(int targetId,String type)throws SQLException
   {
      int result=0;
      // Removes the target's rights of this type across every warehouse.
      try{ String sql="delete from "+ModelCodes.modelCode26+" where key_id=? and key_type=?";
           Object[] conditions={new Integer(targetId), type}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int deleteDeptRights(int targetId)throws SQLException
   {
      return deleteTargetRights(targetId,"D");
   }
   @Override
   public int deleteGroupRights(int targetId)throws SQLException
   {
      return deleteTargetRights(targetId,"G");
   }
   @Override
   public int deleteUserRights(int targetId)throws SQLException
   {
      return deleteTargetRights(targetId,"U");
   }

   @Override
   public int setActiveManager(int warehouseId,int userId)throws SQLException
   {
      int result=0;
      // These are two separate statements. First every active link of the warehouse is cleared,
      // then the given manager is set active. If the manager has no link row, the warehouse is
      // left with no active manager and 0 is returned. The U right is granted only when exactly
      // one row became active.
      try{ String sql="update "+ModelCodes.modelCode01+" set status=0 where wh_id=? and status=1";
           Object[] conditions={new Integer(warehouseId)};
           result=DbFactory.updateWithParams(sql,conditions); 
           sql="update "+ModelCodes.modelCode01+" set status=1 where wh_id=? and user_id=?";
           conditions=new Object[]{new Integer(warehouseId), new Integer(userId)};
           result=DbFactory.updateWithParams(sql,conditions); 
           // When exactly one link was activated, the value returned becomes the count from the U
           // right insert, not the link update.
           if(result==1)
           { result=insertUserRight(warehouseId,userId);
           }
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int insertManager(int warehouseId,int userId)throws SQLException
   {
      int result=0;
      // The link insert sets no status, so the new manager is not made active here. The U right is
      // granted as a side effect, but the value returned is the link insert count only.
      try{ String sql="insert into "+ModelCodes.modelCode01+"(wh_id, user_id) values (?, ?)";
           Object[] conditions={new Integer(warehouseId), new Integer(userId)}; 
           result=DbFactory.updateWithParams(sql,conditions); 
           if(result>0){ insertUserRight(warehouseId,userId);}
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int deleteManagerLinks(String userId)throws SQLException
   {
      int result=0;
      try{ String sql="delete from "+ModelCodes.modelCode01+" where user_id=?";
           // userId must be numeric. Otherwise the parse throws and 0 is returned.
           Object[] conditions={new Integer(userId)}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int deleteManagers(int warehouseId)throws SQLException
   {
      int result=0;
      // Removes all manager links of the warehouse. U rights granted by insertManager remain in
      // the rights table.
      try{ String sql="delete from "+ModelCodes.modelCode01+" where wh_id=?";
           Object[] conditions={new Integer(warehouseId)}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int deleteManager(int warehouseId,int userId)throws SQLException
   {
      int result=0;
      // Removes one link only. The U right granted with it is not deleted here.
      try{ String sql="delete from "+ModelCodes.modelCode01+" where  wh_id=? and user_id=?";
           Object[] conditions={new Integer(warehouseId), new Integer(userId)}; 
           result=DbFactory.updateWithParams(sql,conditions); 
      } catch(Exception e){
      }
      return result;
   }
   @Override
   public int warehouseIdOfKnowledge(int kldgId,int ownerId)throws SQLException
   {
      int key=0;
      // Maps a kldg_id to its warehouse. The result is 0 when the query throws.
      try{ String sql="select wh_id from "+TableNames.tableName4f+" where kldg_id=? and client_id=?";
           Object[] conditions={ new Integer(kldgId), new Integer(ownerId)};
           key=QueryHelper.queryInt(sql,conditions,"wh_id");
      } catch(Exception e){
      }
      return key; 
   }
   @Override
   public boolean isManager(int warehouseId,int userId)throws SQLException
   {
      boolean result=false; 
      int total=0; 
      try{ String sql="select count(*) num from "+ModelCodes.modelCode01+" where wh_id=? and user_id=?";
           Object[] conditions={ new Integer(warehouseId), new Integer(userId)};
           total=QueryHelper.queryInt(sql,conditions,"num");
           // Only exactly one link row counts as a manager. Zero rows or two duplicate rows both
           // give false.
           if(total==1){ result=true;}else{ result=false;}
      } catch(Exception e){
      }
      return result; 
   }
   @Override
   public boolean managesExactlyOne(String userId)throws SQLException
   {
      boolean result=false; 
      int total=0; 
      try{ String sql="select count(*) num from "+ModelCodes.modelCode01+" where user_id=?";
           // userId is parsed as an Integer, so a value that is not numeric throws inside the try
           // and false is returned.
           Object[] conditions={ new Integer(userId)};
           total=QueryHelper.queryInt(sql,conditions,"num");
           if(total==1){ result=true;}else{ result=false;}
      } catch(Exception e){
      }
      return result; 
   }
   @Override
   public String activeManagerOf(int warehouseId)throws SQLException
   {
      String userId="";
      int shipperCode=0; 
      // Reads the user with status 1, the link that setActiveManager switches on. "" is returned
      // when the query throws.
      try{ String sql="select user_id from "+ModelCodes.modelCode01+" where wh_id=? and status=1";
           Object[] conditions={ new Integer(warehouseId)};
           userId=QueryHelper.queryString(sql,conditions,"user_id");
      } catch(Exception e){
      }
      return userId;
   }
   //returns  id list   
   @Override
   public List listManagerRows(int warehouseId)throws SQLException
   {
      List res=new ArrayList();
      try{ String sql="select user_id from "+ModelCodes.modelCode01+" where wh_id=?";
           Object[] conditions={ new Integer(warehouseId)};
           // Each row is a map keyed by user_id, which is how listManagerIds reads it.
           res=QueryHelper.queryList(sql,conditions,20);
      } catch(Exception e){
      }
      return res;
   }
   //returns  id list   
   @Override
   public List listManagerIds(int warehouseId)throws SQLException
   {
      List res=new ArrayList();
      try{ List allwhList=listManagerRows(warehouseId);
           Map map=null;
           for(int i=0;i<allwhList.size();i++)
           { map=(Map)allwhList.get(i);
             // Each user_id is converted to an Integer through toString. A null or non-numeric
             // value ends the loop, and the ids collected so far are returned.
             res.add(new Integer(map.get("user_id").toString()));
           }
      } catch(Exception e){
      }
      return res;
   }
   @Override
   public List listClientManagers(Integer ownerId)throws SQLException
   {
      List res=new ArrayList();
      // One row per link with no distinct, so a user who manages two warehouses of the client
      // appears twice.
      try{ String sql="select m.user_id from "+ModelCodes.modelCode01+" m,"+ModelCodes.modelCode12+" ctn where ctn."+
                                 "wh_id=m.wh_id and client_id=?";
           Object[] conditions={ownerId};
           res=QueryHelper.queryList(sql,conditions,30);
      } catch(Exception e){
      }
      return res;
   }

   /********************************************************* 
    *  Log auth records 
   *********************************************************/
   @Override
   public List getLogAuthObjs(Integer clientId)throws SQLException
   {
      String sqlString="";
      List resList=new ArrayList();
      SqlExecutor exe=ModelQueries.logAuthService();
      // Only pending records, where if_treated is N, are returned, newest first. Errors are logged
      // and an empty list is returned.
      try{ sqlString=exe.selectColumnsSql()+" where client_id=? and if_treated='N' order by created desc";
           Object[] conditions={clientId};
           resList=(List)exe.listWithArgs(sqlString,conditions);
      } catch(Exception e){
           logger.error("getLogAuthObjs:"+e);
      }
      return resList;
   }

   //Use the table's key column to find a single object
   @Override
   public Object getLogAuthObj(Integer LA_ID,Integer clientId)throws SQLException
   {  Object laObjObj=null;
      String sqlString="";
      List resList=new ArrayList();
      SqlExecutor exe=ModelQueries.logAuthService();
      // Returns null for a record that is missing, belongs to another client or is no longer N.
      // Approve and reject rely on this.
      try{ sqlString=exe.selectColumnsSql()+" where if_treated='N' and client_id=? and la_id=?";
           Object[] conditions={clientId,LA_ID};
           resList=(List)exe.listWithArgs(sqlString,conditions);
           if(resList.size()>0){
             laObjObj=resList.get(0);
           }
      } catch(Exception e){
           logger.error("getLogAuthObj:"+e);
      }
      return laObjObj;
   }
    // insert a new log auth record, returns its id
   @Override
   public int addLogAuthObj(LogAuthObj laObj,int createdby,Integer clientId)throws SQLException
   {  int logId=0;
      SqlExecutor exe=ModelQueries.logAuthService(); 
      // The id comes from getNextId() before the insert. It is returned on success, and 0 when the
      // insert throws.
      Integer objId=exe.getNextId();
      // The id is set on the object before the insert, which is why objId, not the insert's return
      // value, is the result.
      laObj.setLaId(objId);
      laObj.setClientId(clientId);
      // Every new record starts pending ('N'), the state that getLogAuthObj and approval require.
      laObj.setIfTreated("N");
      // createdby is the requester. approveLogAuthObj and rejectLogAuthObj refuse an approver
      // whose id equals it.
      laObj.setCreatedby(new Integer(createdby));
      laObj.setCreated(TextUtils.now()); 

      laObj.setUpdatedby(new Integer(-1)); 
      laObj.setUpdated(TextUtils.now()); 
      try{ exe.insertReturningId(laObj); 
           return objId;
      } catch(Exception e){
           logger.error("addLogAuthObj:"+e); 
           return logId;
      }
   }
    // insert a new log auth record
   @Override
   public int addStatusLogAuthObj(int warehouseId,int newowner,Integer clientId)throws SQLException
   {  LogAuthObj laObj=new LogAuthObj();
      // Type M records carry only the warehouse id. The newowner argument becomes the record's
      // creator.
      laObj.setAuthType("M");
      laObj.setObjId(new Integer(warehouseId));
      laObj.setObjType("C"); 
      return addLogAuthObj(laObj,newowner,clientId);
   }
   @Override
   public int addManagerLogAuthObj(int warehouseId,int newowner,int creator,Integer clientId)throws SQLException
   {  LogAuthObj laObj=new LogAuthObj();
      laObj.setAuthType("C");
      laObj.setObjId(new Integer(warehouseId));
      laObj.setObjType("C");
      // Type C with key type M holds the manager to be added in keyId. It is applied by
      // insertManager on approval.
      laObj.setKeyId(new Integer(newowner));
      laObj.setKeyType("M");
      return addLogAuthObj(laObj,creator,clientId);
   }
   @Override
   public int addRightLogAuthObj(int warehouseId,int targetId,String type,int creator,Integer clientId)throws SQLException
   {  LogAuthObj laObj=new LogAuthObj();
      // Type R records carry the target in keyId and its kind (U, D or G) in keyType, and approval
      // uses them to choose the right to insert.
      laObj.setAuthType("R");
      laObj.setObjId(new Integer(warehouseId));
      laObj.setObjType("C"); 
      laObj.setKeyId(new Integer(targetId));
      laObj.setKeyType(type);
      return addLogAuthObj(laObj,creator,clientId);
   }
   // approve a pending log auth record and apply it
   @Override
   public int approveLogAuthObj(Integer laId,Integer clientId,Integer userId)throws Exception
   {
      // Approval runs in this order: load the pending record, refuse if the approver also created
      // it, require a super admin, apply the change, then mark the record. getLogAuthObj returns
      // null for a missing or already treated record, so such an id passes the checks and returns
      // 0.
      LogAuthObj laObj=null;
      int total=0;
      try{ 
           laObj=(LogAuthObj)getLogAuthObj(laId,clientId);
      }catch(Exception e){ throw new Exception("文件夹授权对象未找到!"); }
      // The check that creator and approver differ runs before the super-admin check, so a super
      // admin still cannot approve a record of their own.
      if(laObj!=null && laObj.getCreatedby().equals(userId))
      { throw new Exception("文件夹授权操作员与审核人不能为同一人!"); }

      if(!permissionChecker.isSuperAdmin(userId)) throw new Exception("只有超级管理员才能审核!");
       
      try{ 
           if(laObj!=null){  
             int currentStatus=0; 
             // A null auth type becomes "" and matches no branch, so total stays 0 and the record
             // stays pending.
             String type=laObj.getAuthType()!=null?laObj.getAuthType():"";
             String sql="";
             Object[] conditions=null;
             if(type.equals("M")){
                // The new status is computed with BitStatus.setBit8 from the cached warehouse's
                // status, with false and 8, then written for the warehouse within the client.
                currentStatus=BitStatus.setBit8(cache.getWarehouse(laObj.getObjId().intValue()).getStatus().intValue(),false,8);  
                sql="update "+ModelCodes.modelCode12+" set status = ? where wh_id=? and client_id=?"; 
                conditions=new Object[]{new Integer(currentStatus),laObj.getObjId(),clientId}; 
                total=DbFactory.updateWithParams(sql,conditions);
                cache.refreshSingleById(laObj.getObjId()); 
             }else if(type.equals("C")){  // add new manager 
                // insertManager's return value is ignored and total is set to 1, so the record is
                // marked treated even if the link insert returned 0.
                insertManager(laObj.getObjId(),laObj.getKeyId());
                total=1;
             }else if(type.equals("R")){  // warehouse right
                String locatorType=laObj.getKeyType()!=null?laObj.getKeyType():"";
                if(locatorType.equals("U"))      insertUserRight(laObj.getObjId(),laObj.getKeyId());
                else if(locatorType.equals("D")) insertDeptRight(laObj.getObjId(),laObj.getKeyId());
                else if(locatorType.equals("G")) insertGroupRight(laObj.getObjId(),laObj.getKeyId());
                // total is 1 for any key type. A type other than U, D or G inserts nothing but
                // still marks the record treated.
                total=1;
             }

             // Only a positive total marks the record. A type M update that matched no row leaves
             // it pending.
             if(total>0){
                // mark the record as treated ('P')
                sql="update "+TableNames.tableName8f+" set if_treated='P',updated=?,updatedby=? "+
                           "where la_id=? and client_id=?";
                conditions=new Object[]{TextUtils.now(),userId, laObj.getLaId(), laObj.getClientId()};
                // If this update throws, the catch returns 0 even though the change above was
                // already applied.
                DbFactory.updateWithParams(sql,conditions);
             }
           }
           return total;
      } catch(Exception e){ 
           // Failures while applying or marking are reported as 0, not thrown. Only the checks
           // before this try throw.
           return 0;
      }
   }
   // reject a pending log auth record
   @Override
   public int rejectLogAuthObj(Integer LA_ID,Integer clientId,Integer userId)throws Exception
   {
      LogAuthObj laObj=null;
      int total=0;
      try{ 
           // Loading works as in approveLogAuthObj. A missing or already treated id passes the
           // checks and returns 0.
           laObj=(LogAuthObj)getLogAuthObj(LA_ID,clientId);
      }catch(Exception e){ throw new Exception("文件夹授权对象未找到!"); }
      if(laObj!=null && laObj.getCreatedby().equals(userId))
      { throw new Exception("文件夹授权操作员与审核人不能为同一人!"); }

      if(!permissionChecker.isSuperAdmin(userId)) throw new Exception("只有超级管理员才能审核!");

      try{ 
           if(laObj!=null){  
             // Rejection only marks the record 'R' and applies nothing. The return value is the
             // number of records updated.
             String sql="update "+TableNames.tableName8f+" set  if_treated='R',updated=?,updatedby=? "+
                           "where la_id=? and client_id=?";
             Object[] conditions={TextUtils.now(),userId, laObj.getLaId(), laObj.getClientId()};
             total=DbFactory.updateWithParams(sql,conditions);
           }
           return total;
      } catch(Exception e){
           return 0;
      }
   }

   /********************************************************* 
    *  Locator queries 
   *********************************************************/
   @Override
   public List listLocators(String filter,int createId,int clientId,int type,String keyword,String valueKey,int qryStu,int aimPage,int pageLen)throws SQLException
   { List lstList=null;
     // The comma-separated filter is split into a list of warehouse ids. Results are ordered by
     // loc_id ascending.
     lstList=listLocatorsByList(TextUtils.splitComma(filter),createId,clientId,type,keyword,valueKey,qryStu,aimPage,pageLen);
     return lstList;
   }
   @Override
   public int countLocators(String filter, int createId, int clientId,int type,String keyword,String valueKey,int qryStu)throws Exception
   { int listCount=0;
     listCount=countLocatorsByList(TextUtils.splitComma(filter),createId,clientId,type,keyword,valueKey,qryStu);
     return listCount;
   }
   @Override
   public List listLocatorsByList(List filterList,int createId,int clientId,int type,String keyword,String valueKey,int qryStu,int aimPage,int pageLen)throws SQLException
   { return listLocatorsSorted(filterList,createId,clientId,type,keyword,valueKey,"loc_id","asc",qryStu,aimPage,pageLen); 
   }
   @Override
   public List listLocatorsSorted(List filterList,int createId,int clientId,int type,String keyword,String valueKey,String orderKey,String descKey,int qryStu,int aimPage,int pageLen)throws SQLException
   { int err=0;
     List result=new ArrayList();
     PageInfo pageInfo=null;
     // The clause starts with isactive=1, so each later condition is appended with "and".
     String sql=" where isactive=1 ";
     List filterValues=new ArrayList();
     boolean IS_ALL=false,qryKey=false,qryStr=false,qryCliend=false;
     // SE. begin construct SQL
         // construct where for Key
         for(int i=0;i<filterList.size();i++) 
         { if(filterList.get(i).toString().equals("1")){ IS_ALL=true; break; }
         } 
         if(!IS_ALL && filterList.size()>0)
         { if(sql==null) sql="where (";
           else sql=sql+" and ("; 
           // For example, filter [3,5] appends "and (wh_id = ? or wh_id = ?)", with 3 and 5 queued
           // as binds.
           for(int i=0;i<filterList.size();i++) 
           {      if(i>0) sql=sql+" or "; 
                  sql=sql+"wh_id =  ?";
                  filterValues.add(filterList.get(i));
           }
           sql=sql+") ";
         }
         // construct client
         if(clientId!=-1)
         { qryCliend=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+"client_id = ? ";
         }
         
         // as_id is written into the SQL as a literal, so it adds no bind.
         if(type!=-1)
         { sql=sql+" and as_id = "+type+" ";
         }

         // construct CREATEDBY 
         if(createId!=-1)
         { qryKey=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+"createdby = ? ";
         }

         // construct Key string (Flag)
         if(keyword==null) keyword="";
         // For these exact names, the keyword is inlined as the column name and compared for
         // equality with valueKey. Other keywords add no condition.
         if(keyword.equals("approvedby") || keyword.equals("createdby") || keyword.equals("origin_id"))
         { qryStr=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+keyword+" = ? ";
         }else if(keyword.equals("keyword") || keyword.equals("title")){
           err=1;
           qryStr=true;
           if(sql==null) sql="where ";
           else          sql=sql+"and ";
           sql=sql+keyword+" like ? ";                       
         } 

         if(qryStu!=0)
         { if(sql==null) sql="where ";
           else sql=sql+"and ";
           // Status codes: 1 selects status 1, both 2 and 4 select 2, 3 selects 3, -1 selects
           // negative statuses and 5 selects positive ones.
           if(qryStu==1)         sql=sql+"status = 1 ";
           else if(qryStu==2)    sql=sql+"status = 2 ";
           else if(qryStu==4)    sql=sql+"status = 2 ";
           else if(qryStu==3)    sql=sql+"status = 3 ";
           else if(qryStu==-1)   sql=sql+"status < 0 ";
           else if(qryStu==5)    sql=sql+"status > 0 ";
         }
     // SE. end construct SQL
         // bind the query parameters in the order of their placeholders
         int queryIndex=0;
         // The order column and direction pass through orderColumn and orderDirection before they
         // reach the SQL text.
         try{  sql="select * from "+ModelCodes.modelCode32+" "+sql+" order by "+orderColumn(orderKey)+" "+orderDirection(descKey);
               Map parasMap=new HashMap();
               // Binds are numbered in placeholder order: filter ids, then client, creator and
               // keyword value. For filter [3,5], client 2 and title "bolt", the binds are 3, 5,
               // 2, "%bolt%".
               for(int i=0;i<filterValues.size();i++) parasMap.put(new Integer(++queryIndex),filterValues.get(i));
               if(qryCliend)       parasMap.put(new Integer(++queryIndex),new Integer(clientId));
               if(qryKey)          parasMap.put(new Integer(++queryIndex),new Integer(createId));
               if(qryStr && err==0)parasMap.put(new Integer(++queryIndex),valueKey); 
               else if(qryStr && err==1) parasMap.put(new Integer(++queryIndex),"%"+valueKey+"%");  
               int keySize=parasMap.size();
               Object[] conditions=null;
               // With no placeholders, a one-element array holding null is passed.
               if(keySize==0){ conditions=new Object[1]; conditions[0]=null; 
               }else{ 
                 conditions=new Object[keySize];    
                 for(int i=0;i<keySize;i++) conditions[i]=parasMap.get(new Integer(i+1));   
               } 
               // pageLen is the page size, and a negative aimPage is replaced by page 1.
               pageInfo=(PageInfo)QueryHelper.queryPageInfo(sql,conditions,pageLen,true);
               List alllist=null;
               if(aimPage>=0){ alllist=pageInfo.gotoPage(aimPage);
               }else{          alllist=pageInfo.gotoPage(1); }      
               // The page's rows are copied into LocatorObj beans. An exception is logged and the
               // empty list is returned.
               result=pageInfo.copyToBeans(new LocatorObj(), alllist); 
         } catch(Exception e){
               logger.error("listLocator:"+e);
         }
     // SE. get serach result   
     return result;
   }
   /**
    * Accepts only an identifier that may contain dots, so "loc_id" is kept while "loc_id desc" or
    * null falls back to loc_id.
    */
   private static String orderColumn(String key)
   { return (key!=null && key.matches("[A-Za-z_][A-Za-z0-9_.]*"))?key:"loc_id";
   }
   /**
    * Only "desc", in any case and after trimming, gives descending order. null or any other value
    * gives "asc".
    */
   private static String orderDirection(String dir)
   { return "desc".equalsIgnoreCase(dir!=null?dir.trim():null)?"desc":"asc";
   }
   /**
    * This builds the same clauses as listLocatorsSorted, so the count matches the pages listed
    * with the same arguments. Keep both in step. Unlike the listing, a failure here is thrown, not
    * returned as 0.
    */
   @Override
   public int countLocatorsByList(List filterList,int createId,int clientId,int type,String keyword,String valueKey,int qryStu)throws Exception
   { int err=0;
     String sql=" where isactive=1 ";
     List filterValues=new ArrayList();
     boolean IS_ALL=false,qryKey=false,qryStr=false,qryCliend=false;
     // SE. begin construct SQL
         // construct where for Key
         for(int i=0;i<filterList.size();i++) 
         { if(filterList.get(i).toString().equals("1")){ IS_ALL=true; break; }
         } 
         if(!IS_ALL && filterList.size()>0)
         { if(sql==null) sql="where (";
           else sql=sql+" and ("; 
           for(int i=0;i<filterList.size();i++) 
           {      if(i>0) sql=sql+" or "; 
                  sql=sql+"wh_id =  ?";
                  filterValues.add(filterList.get(i));
           }
           sql=sql+") ";
         }

         // construct client
         if(clientId!=-1)
         { qryCliend=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+"client_id = ? ";
         }
         
         // Same literal as_id condition as the listing, so the two queries stay in step.
         if(type!=-1)
         { sql=sql+" and as_id = "+type+" ";
         }

         // construct CREATEDBY 
         if(createId!=-1)
         { qryKey=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+"createdby = ? ";
         }

         // construct Key string (Flag)
         if(keyword==null) keyword="";
         if(keyword.equals("approvedby") || keyword.equals("createdby") || keyword.equals("origin_id"))
         { qryStr=true;
           if(sql==null) sql="where ";
           else sql=sql+"and ";
           sql=sql+keyword+" = ? ";
         }else if(keyword.equals("keyword") || keyword.equals("title")){
           err=1;
           qryStr=true; 
           if(sql==null) sql="where ";
           else          sql=sql+"and ";
           sql=sql+keyword+" like ? ";                       
         }   

         if(qryStu!=0)
         { if(sql==null) sql="where ";
           else sql=sql+"and ";
           if(qryStu==1)         sql=sql+"status = 1 ";
           else if(qryStu==2)    sql=sql+"status = 2 ";
           else if(qryStu==4)    sql=sql+"status = 2 ";
           else if(qryStu==3)    sql=sql+"status = 3 ";
           else if(qryStu==-1)   sql=sql+"status < 0 ";
           else if(qryStu==5)    sql=sql+"status > 0 ";
         }
     // SE. end construct SQL
         // bind the query parameters in the order of their placeholders
         int queryIndex=0;
         // A count with no order by over the same where clause the listing builds.
         try{  sql="select count(loc_id) num from "+ModelCodes.modelCode32+" "+sql;
               Map parasMap=new HashMap();
               // Bind order is the same as in listLocatorsSorted: filter ids, client, creator,
               // keyword value.
               for(int i=0;i<filterValues.size();i++) parasMap.put(new Integer(++queryIndex),filterValues.get(i));
               if(qryCliend)       parasMap.put(new Integer(++queryIndex),new Integer(clientId));
               if(qryKey)          parasMap.put(new Integer(++queryIndex),new Integer(createId));
               if(qryStr && err==0)parasMap.put(new Integer(++queryIndex),valueKey); 
               else if(qryStr && err==1) parasMap.put(new Integer(++queryIndex),"%"+valueKey+"%");  
               int keySize=parasMap.size();
               Object[] conditions=null;
               if(keySize==0){ conditions=new Object[1]; conditions[0]=null; 
               }else{ 
                 conditions=new Object[keySize];    
                 for(int i=0;i<keySize;i++) conditions[i]=parasMap.get(new Integer(i+1));   
               } 
               return QueryHelper.queryInt(sql,conditions,"num");
         } catch(Exception e){
               throw new Exception("It failed to get the number of product. : "+e);
         }
   }

   @Override
   public boolean isAllowed(int warehouseId,int bit){
       try{
           // Tests the bit against the cached warehouse status. A missing warehouse or a null
           // status throws, and the result is false.
           boolean res=BitStatus.isBitSet(warehouseById(warehouseId).getStatus(),bit);
           if(!res){ return false;
           }else{  return true;  }
       }catch(Exception e){
           return false;
       }
   }
   @Override
   public int countKnowledgeByLocator(int locatorId)throws SQLException {
       int total=0,result=0;
       // Same count as countKnowledgeByWarehouse, but on loc_id. The result is 0 on failure.
       try{ String sql="select count(kl_id) num  from "+TableNames.tableName4f+" where loc_id=? ";
           Object[] object={new Integer(locatorId)};
           total=QueryHelper.queryInt(sql,object,"num");
       }catch(Exception e){
       }
       return total;
   }

}
