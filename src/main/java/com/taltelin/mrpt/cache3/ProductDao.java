/*
 * Implements MovementService over a category tree, products, product prices, BOM rows and lots,
 * and builds inout documents from sales orders. Tree methods go through TreeNodeDao or the
 * treeNodeService SqlExecutor, and insertTreeNode and updateTreeNode refresh the static treeCache
 * after their writes. Product lookups by id go through CacheManager. Most list and count methods
 * come in pairs that build the same where clause. They number their placeholder values in the
 * order the clauses were appended, then run the SQL through QueryHelper. createInoutFromOrder
 * reads an order and its lines, inserts one inout header, and batch-writes lines from
 * createLineFromOrder or createLineFromBom.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.LotObj;
import com.taltelin.mrpt.stock.ProductBomObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.mrpt.stock.ProductpriceObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.dao2.TreeNodeDao;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Instances keep only the two instance fields below; the tree id, the tree table name and the tree
 * name cache are static and shared by every instance.
 */
public class ProductDao implements MovementService {
	/**
	 * Failures in the list methods are written to this logger under the name "ProductDAOMysql"
	 * instead of being thrown.
	 */
	private static Category logger =
			Category.getInstance("ProductDAOMysql");  
	private SessionCache cacheHelper = new SessionCache();
	private static String cacheKeyPrefix = "_product_cache_";
	private static String cacheName = "product";
	/**
	 * One hour, as 60 * 60 = 3600 seconds.
	 */
	private static int cacheTtlSeconds = 60 * 60;
	private static PermissionChecker systemConfig=ServiceLocator.getPermissionChecker();
	WarehouseCache productLister=new WarehouseCache();
	private static SystemCache systemCache = new SystemCache();
	/**
	 * The tree methods that take no tree id of their own scope their SQL to this id. It also forms
	 * the ValueCache key "sys_tree_" + treeId, which evaluates to "sys_tree_20".
	 */
	private static Integer treeId=new Integer(20);
	/**
	 * The table that saveNodeOrderInTree writes seq_no values into.
	 */
	private static String treeTable=TableNames.tableName04;
	/**
	 * Static and shared, so a refresh made by one instance is seen by all of them.
	 */
	private static NodeNameCache treeCache=new NodeNameCache();
	/**
	 * Runs once, when the class is initialised. An exception from load is dropped, so the class
	 * still loads and the cache keeps whatever state load left it in.
	 */
	static 
	{
		 try
		 {
			 treeCache.load();
		 }catch(Exception e)
		 {
			 
		 }
	}
	/**
	 * Returns null when the node is absent or the lookup throws. updateTreeNode uses the result
	 * directly, so the node must exist before it is called.
	 */
	@Override
	public TreeNodeObj findTreeNode(int nodeId) 
	{
		TreeNodeObj obj=null;
		try
		{
			TreeNodeDao dao=new TreeNodeDao();
			obj=(TreeNodeObj) dao.findNode(new Integer(nodeId), treeId);
		}catch(Exception e)
		{
			
		}
		return obj;
	}
 
	/**
	 * The new node id comes from ValueCache for this tree, not from the caller. nodeId, treeId,
	 * created, isactive "Y" and seqNo 0 are written onto the passed object before the insert.
	 * Returns the id, or 0 when the insert or the cache refresh throws.
	 */
	@Override
	public int insertTreeNode(TreeNodeObj obj) throws SQLException 
	{
		SqlExecutor helper=ModelQueries.treeNodeService();;
		TreeNodeObj o=new TreeNodeObj();
		String key="sys_tree_"+treeId;
		// With the static treeId the key is "sys_tree_20". The id handed out depends only on
		// ValueCache and this key.
		Integer id = ValueCache.getIntA(key);
		 
		obj.setNodeId(id);
		obj.setTreeId(treeId);
		obj.setCreated(TextUtils.now());
		obj.setIsactive("Y");
		obj.setSeqNo(new Integer(0));
		TreeNodeDao dao=new TreeNodeDao();
		try
		{
			dao.insert(obj);
			// Refreshes the cached entry for the new id so that tree name lookups see the new
			// node. An exception here also returns 0, although the row is already inserted.
			treeCache.refresh(id);
			return id;
		}catch(Exception e)
		{
			
		}
		return 0;
	}

	/**
	 * Only name and description are copied from obj onto the stored node, so any other field set
	 * on obj is not saved. An exception from the update propagates, but a failed cache refresh is
	 * ignored.
	 */
	@Override
	public void updateTreeNode(TreeNodeObj obj) throws SQLException {
		TreeNodeDao dao=new TreeNodeDao();
		TreeNodeObj o=findTreeNode(obj.getNodeId().intValue());
		o.setName(obj.getName());
		 
		o.setDescription(obj.getDescription());
		dao.update(o);
		try
		{
			treeCache.refresh(obj.getNodeId());
		}catch(Exception e)
		{
			
		}
 
	}

	/**
	 * Deletes the node by id within the static tree. The tree cache is not refreshed here.
	 */
	@Override
	public void revokeNodeAccess(int nodeId) throws Exception 
	{
		TreeNodeDao dao=new TreeNodeDao();
		dao.deleteNode(new Integer(nodeId),treeId);
	}

	/**
	 * selectColumnsSql() is used as the select-from prefix that the where clause is appended to.
	 * Children come in node_id order, and a failure gives an empty list, never null.
	 */
	@Override
	public List getChildNodes(int nodeId) {
		List vec=null;
		SqlExecutor helper=ModelQueries.treeNodeService();
		String sql="";
		Object[] args=null;
		try
		{
			// treeId is a fixed static Integer and is concatenated into the SQL; only the parent
			// id is bound as a parameter.
			sql=helper.selectColumnsSql()+" where tree_id="+treeId+" and parent_id=? order by node_id asc";
			args=new Object[1];
			args[0]=new Integer(nodeId);
			vec=(List) helper.listWithArgs(sql,args);
		}
		catch (Exception e)
		{
			vec=new ArrayList();
		}
		return vec;
		 
	}
	/**
	 * Same as getChildNodes, with a second placeholder bound to orgId for client_id. A failure
	 * gives an empty list.
	 */
	@Override
	public List getChildNodesByClient(int nodeId,Integer orgId) {
		List vec=null;
		SqlExecutor helper=ModelQueries.treeNodeService();;
		String sql="";
		Object args[]=null;
		try
		{
			sql=helper.selectColumnsSql()+" where tree_id="+treeId+" and parent_id=? and client_id=? order by node_id asc";
			args=new Object[2];
			args[0]=new Integer(nodeId);
			args[1]=orgId;
			vec=(List) helper.listWithArgs(sql,args);
		}
		catch (Exception e)
		{
			vec=new ArrayList();
		}
		return vec;
		 
	}
	 
	/**
	 * Counts the rows of ModelCodes.modelCode52 whose type column equals nodeId. Any failure
	 * yields 0 instead of an exception, despite the throws clause.
	 */
	@Override
	public int countProductsWithType(int nodeId) throws Exception {
		String sql="";
		Object[] args=null;
		int count=0;
		try
		{
			sql="select count(*) num from "+ModelCodes.modelCode52+" where   type=?";
			args=new Object[1];
			args[0]=new Integer(nodeId);
			count=QueryHelper.queryInt(sql,args,"num");
		}
		catch(Exception e)
		{
			
		}
		
		return count;
	}
 
	/**
	 * As countProductsWithType, with client_id also bound to orgId. Failures give 0.
	 */
	@Override
	public int countProductsWithTypeAndClient(int nodeId, Integer orgId) throws Exception 
	{
		String sql="";
		Object[] args=null;
		int count=0;
		try
		{
			sql="select count(*) num from "+ModelCodes.modelCode52+" where  type=? and client_id=?";
			args=new Object[2];
			args[0]=new Integer(nodeId);
			args[1]=orgId;
			count=QueryHelper.queryInt(sql,args,"num");
		}
		catch(Exception e)
		{
		}
		return count;
	}

	/**
	 * Each element is a node id string, and its list position becomes its seq_no. For example,
	 * ["7","3"] sets node 7 to 0 and node 3 to 1. orgId is bound to the tree_id column. Returns
	 * the row count of the last update, 1 for an empty list, or -1 on the first failure. Updates
	 * already made before a failure stay.
	 */
	@Override
	public int saveNodeOrderInTree(List vec, Integer orgId) throws Exception 
	{
		int count=1;
		try
		{
			for(int i=0;i<vec.size();i++)
			{
				String nodeId=(String) vec.get(i);
				String sql="update "+treeTable+" set seq_no=? where node_id=? and tree_id=?";
				Object[] args=new Object[3];
				args[0]=new Integer(i);
				// A non-numeric element throws NumberFormatException here, which ends the loop
				// with -1.
				args[1]=new Integer(nodeId);
				args[2]=orgId;
				count=DbFactory.updateWithParams(sql,args);
			}
		}catch(Exception e)
		{
			count=-1;
		}
		return count;
	}
 
	/**
	 * Orders nodes within the static tree by passing treeId where saveNodeOrderInTree expects the
	 * tree_id value.
	 */
	@Override
	public int saveNodeOrder(List vec) throws Exception 
	{
		return saveNodeOrderInTree(vec,treeId);
	}
 
	/**
	 * conditions must hold a single numeric parent id, which is parsed with new Integer. Children
	 * come back in seq_no order, the order that saveNodeOrderInTree stores. The treeId parameter
	 * shadows the static field. A failure is logged and gives an empty list.
	 */
	@Override
	public List getChildrenInTree(String conditions, Integer orgId, Integer treeId) throws SQLException 
	{
		List vec=new ArrayList();
		String sql="";
		SqlExecutor helper=ModelQueries.treeNodeService();
		
		try
		{
			vec=(List) helper.listWithArgs(helper.selectColumnsSql()+" where tree_id=? and parent_id=? and client_id=? order by seq_no",new Object[]{treeId,new Integer(conditions),orgId});
		}catch(Exception e)
		{
			logger.error("getChildren:"+e);
		}
		return vec;
	}
	 
	/**
	 * Uses the static treeId, so name is read as the parent id string.
	 */
	@Override
	public List getChildren(String name, Integer orgId)
			throws SQLException {
		return getChildrenInTree(name,orgId,treeId);
	}
	 
	/**
	 * The comma-split code gets one placeholder per element. For example, "5,9" becomes "pro_id
	 * in(?,?)". orgId is concatenated into the SQL as as_id. Only page 1 at 10 rows per page is
	 * read and copied into ProductObj beans. A failure is logged and gives an empty list.
	 */
	@Override
	public List findProductsByCode(int orgId, String code) throws SQLException {
		List list = new ArrayList();
		 
		try {
			int offset = 0;
			List codes = TextUtils.splitComma(code);
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < codes.size(); i++) {
				if (i > 0) {
					marks.append(",");
				}
				marks.append("?");
			}
			String sql = "select pro.* from " + ModelCodes.modelCode52 + " pro"+
					" where as_id="+orgId+" and pro_id in("+marks+")";

			int pageAmount = 10;
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, codes.toArray(), pageAmount, true);
			List info = null;
			offset = 1;
			info = pageInfo.gotoPage(offset);
			list = pageInfo.copyToBeans(new ProductObj(), info);
		} catch (Exception e) {
			logger.error("listProduct:" + e);
		}
		return list;
	}
	 
	/**
	 * Entry to a chain of overloads that each fill one default. The chain runs
	 * queryProductsByList, then queryProductsSorted (sort pro_id DESC), then
	 * queryProductsByCustomer (customerId -1), then queryProductsByType (prodType -1). searchWords
	 * is split on commas into category ids.
	 */
	@Override
	public List queryProducts(String searchWords, int searchType,
			int det8, int orgId,
			String match, String content, int isLeaf, int offset, int limit)
			throws SQLException {

		List ids = TextUtils.splitComma(searchWords);
		return queryProductsByList(ids, searchType, det8, orgId, match, content, isLeaf,
				offset, limit);
	}
	 
	/**
	 * Fixes the sort to pro_id descending.
	 */
	@Override
	public List queryProductsByList(List ids, int searchType,
			int det8, int orgId,
			String match, String content, int isLeaf, int offset, int limit)
			throws SQLException {
		  return queryProductsSorted(ids, searchType, det8, orgId, match,
					content, "pro_id",  "DESC", isLeaf,offset,limit);
	}

	/**
	 * Passes customerId -1, so no join with order lines is made.
	 */
	@Override
	public List queryProductsSorted(List ids, int searchType,
			int det8, int orgId,
			String match, String content, String sortName, String sortType,
			int isLeaf, int offset, int limit) throws SQLException {
		return queryProductsByCustomer(ids, searchType, det8, orgId, -1, match,
				content, sortName, sortType, isLeaf,offset,limit);
	}
	 
	/**
	 * Passes prodType -1, which excludes expense products and keeps sortName and sortType in
	 * effect when customerId is -1.
	 */
	@Override
	public List queryProductsByCustomer(List ids, int searchType,
			int det8, int orgId, int customerId,
			String match, String content, String sortName, String sortType,
			int isLeaf, int offset, int limit) throws SQLException {
		return queryProductsByType(ids, searchType, det8, orgId, customerId,
				-1, match, content, sortName, sortType, isLeaf,offset,limit);
	}
	 
	/**
	 * For each int filter, -1 means no filter. The where clause is built in s in this order:
	 * category ids, det8 as client_id, orgId, prodType flags, searchType as createdby, match, then
	 * isLeaf. Only category, det8, searchType and match add placeholders, and their values are
	 * bound later in that same order. countProductsByType repeats this construction.
	 */
	@Override
	public List queryProductsByType(List ids, int searchType,
			int det8, int orgId, int customerId, int prodType, String match,
			String content, String sortName, String sortType, int isLeaf,int offset, int limit)
			throws SQLException {
		List list = new ArrayList();
		String sql = "";

		String s = "";
		// isLeaf -1 opens with 1=1 and later adds "pro.isactive = -1", so it returns only the rows
		// that toggleProductActive has negated from 1. Any other isLeaf value keeps only rows with
		// isactive 1.
		if (isLeaf == -1) {

			s = " where 1=1 ";
		} else {
			s = " where pro.isactive=1 ";
		}
		boolean b_searchTypeId = false;
		boolean b_matchType = false;
		boolean b_matchLike = false;
		boolean b_det8 = false;
		boolean all_cat=false;
		if (ids.size() == 0) 
		{
			
		} else {
			
			// Compares through toString, so both String and Integer category ids match "1".
			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}
		// category filter, skipped when the root category "1" is selected
		if(all_cat==false)
		{
			if (ids.size() > 0) {
				if (s == null) {
					s = "where (";
				} else {
					s = s + " and (";
				}
				// Adds one OR'd equality per id. For example, ids [4,6] give " and (pro.pro_cat_id
				// = ? or pro.pro_cat_id = ? ) ".
				for (int j = 0; j < ids.size(); j++) {
					if (j > 0) {
						s += " or ";
					}
					s += "pro.pro_cat_id = ? ";
				}
				s += ") ";
			}
		}
		if (det8 != -1) {
			b_det8 = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.client_id = ? ";
		}
		// orgId is concatenated rather than bound, so it takes no slot in the parameter map.
		if (orgId != -1) {
			s = s + " and pro.as_id = " + orgId + " ";
		}
		// Codes 0 to 6 each add one flag condition. Code 0 accepts products that are purchased,
		// sold or drawn, and any other code adds nothing. With no prodType (-1), expense products
		// are left out.
		if (prodType != -1) {
			if (prodType == 0)
				s = s
						+ " and ( pro.ispurchased = 1 or pro.issold = 1 or pro.isdraw = 1) ";
			else if (prodType == 1)
				s = s + " and pro.ispurchased = 1 ";
			else if (prodType == 2)
				s = s + " and pro.issold = 1 ";
			else if (prodType == 3)
				s = s + " and pro.isstocked = 1 ";
			else if (prodType == 4)
				s = s + " and pro.isbom = 1 ";
			else if (prodType == 5)
				s = s + " and pro.isdraw = 1 ";
			else if (prodType == 6)
				s = s + " and pro.isexpense = 1 ";

		} else {
			s = s + " and pro.isexpense <> 1 ";
		}
		if (searchType != -1) {
			b_searchTypeId = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.createdby = ? ";
		}
		// A null match is treated as empty and adds no match condition.
		if (match == null)
			match = "";
		if (match.equals("product_id")) {
			b_matchType = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.pro_id = ? ";
		} else if (match.equals("upc") || match.equals("sku") || match.equals("pro_cat_id")) {
			b_matchType = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro." + match + " = ? ";
		} else if (match.equals("name")) {
			b_matchType = true;
			b_matchLike = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro." + match + " like ? ";
		}
		if (isLeaf == -1) {
			
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == -1) {
				s = s + "pro.isactive = -1 ";
			}
		}
		try {
			sql += "select pro.* from " + ModelCodes.modelCode52 + " pro "
					+ s;
			// orderBy throws IllegalArgumentException for a malformed column or direction. That
			// exception is inside this try, so it ends with a logged error and an empty list.
			sql += orderBy(sortName, sortType);
			// for a customer, join the products with that customer's order lines
			if (customerId != -1 && prodType != -1) {
				// Replaces the plain select, so sortName and sortType do not apply when customerId
				// is set. Rows come ordered by pro_id, then orderline_id, both descending. Only
				// order lines whose ref_orderline_id is 0 or null are joined, and their actual and
				// list prices are added to each row.
				sql = "select  distinct pro.*,odline.priceactual,odline.pricelist from " + ModelCodes.modelCode52 + " pro, "
						+ ModelCodes.modelCode25 + " od ," + ModelCodes.modelCode23 + " odline " + s;
				sql += " and (odline.ref_orderline_id=0 or odline.ref_orderline_id is null) and pro.pro_id=odline.product_id  and odline.order_id=od.order_id and od.partner_id=" + customerId;
				sql += " order by pro.pro_id desc ,odline.orderline_id desc ";
			} else if (customerId != -1 && prodType == -1) {
				sql = "select  distinct pro.*,odline.priceactual,odline.pricelist,odline.created,odline.order_id,odline.orderline_id,odline.ref_orderline_id, odline.qtyordered" +
						" from " + ModelCodes.modelCode52 + " pro, "
						+ ModelCodes.modelCode25 + " od ," + ModelCodes.modelCode23 + " odline " + s;
				sql += " and pro.pro_id=odline.product_id  and odline.order_id=od.order_id and od.partner_id=" + customerId;
				sql += " order by pro.pro_id desc,odline.orderline_id desc ";
			}
			// Keys are 1-based placeholder positions. For example, ids [4,6], det8 2 and match
			// "name" with content "bolt" give args [4, 6, 2, "%bolt%"].
			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			if (b_det8)  
				map.put(new Integer(++parm), new Integer(det8));
			
			if (b_searchTypeId)  
				map.put(new Integer(++parm), new Integer(searchType));
			
			if (b_matchType && b_matchLike == false)  
				map.put(new Integer(++parm), content);
			
			else if (b_matchType && b_matchLike)  
				map.put(new Integer(++parm), "%" + content + "%");
			
			Object[] args = null;
			int size = map.size();
			// With no placeholders, a one-element array holding null is passed instead of an empty
			// array.
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, limit,
					true);
			List info = null;
			// offset is passed to gotoPage as a page number, and any negative value becomes page
			// 1. limit is the page size.
			if (offset >= 0) {
				info = pageInfo.gotoPage(offset);
			} else {
				offset = 1;
				info = pageInfo.gotoPage(offset);
			}
			// Customer queries return the rows from gotoPage unconverted, so the joined order line
			// columns stay available. Other queries are copied into ProductObj beans.
			if (customerId != -1) {
				list = info;
			} else
				list = pageInfo.copyToBeans(new ProductObj(), info);
		} catch (Exception e) {
			logger.error("listProduct:" + e);
		}
		return list;
	}


	/**
	 * Mirrors the queryProducts chain and splits searchWords on commas into category ids.
	 */
	@Override
	public int countProducts(String searchWords, int searchType,
			int det8, int orgId,
			String match, String content, int isLeaf) throws Exception {
 
		List ids = TextUtils.splitComma(searchWords);

		return countProductsByList(ids, searchType, det8, orgId, match, content,
				isLeaf);
	}

	@Override
	public int countProductsByList(List ids, int searchType, int det8, int orgId,
			String match, String content, int isLeaf) throws Exception {
	 
		return countProductsByCustomer(ids, searchType, det8, orgId, -1, match, content, isLeaf);
	}

	/**
	 * Always passes prodType -1, so a customer count uses the plain joined count and not the
	 * distinct subquery.
	 */
	@Override
	public int countProductsByCustomer(List ids, int searchType, int det8, int orgId,
			int customerId, String match, String content, int isLeaf)
			throws Exception {

		int cnt = countProductsByType(ids, searchType, det8, orgId, customerId,
				-1, match, content, isLeaf);
		return cnt;
	}

	/**
	 * Counts the rows that queryProductsByType pages through. The where clause is built the same way,
	 * so changes to one belong in the other. Unlike the list method, a failure is rethrown rather
	 * than turned into an empty result.
	 */
	@Override
	public int countProductsByType(List ids, int searchType, int det8, int orgId,
			int customerId, int prodType, String match, String content,
			int isLeaf) throws Exception {
		int cnt = 0;
		String sql = "";
		String s = "";
		if (isLeaf == -1) {

			s = " where 1=1 ";
		} else {
			s = " where pro.isactive=1 ";
		}
		boolean b_searchTypeId = false;
		boolean b_matchType = false;
		boolean b_matchLike = false;
		boolean b_det8 = false;

		boolean all_cat = false;

		if (ids.size() == 0) {

		} else {

			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}

		if (all_cat == false) {
			if (ids.size() > 0) {
				if (s == null) {
					s = "where (";
				} else {
					s = s + " and (";
				}
				for (int j = 0; j < ids.size(); j++) {
					if (j > 0) {
						s += " or ";
					}
					s += "pro.pro_cat_id = ? ";
				}
				s += ") ";
			}
		}

		if (det8 != -1) {
			b_det8 = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.client_id = ? ";
		}
		if (orgId != -1) {
			s = s + " and pro.as_id = " + orgId + " ";
		}
		if (prodType != -1) {
			if (prodType == 0)
				s = s
						+ " and ( pro.ispurchased = 1 or pro.issold = 1 or pro.isdraw = 1) ";
			else if (prodType == 1)
				s = s + " and pro.ispurchased = 1 ";
			else if (prodType == 2)
				s = s + " and pro.issold = 1 ";
			else if (prodType == 3)
				s = s + " and pro.isstocked = 1 ";
			else if (prodType == 4)
				s = s + " and pro.isbom = 1 ";
			else if (prodType == 5)
				s = s + " and pro.isdraw = 1 ";
			else if (prodType == 6)
				s = s + " and pro.isexpense = 1 ";

		} else {
			s = s + " and pro.isexpense <> 1 ";
		}
		if (searchType != -1) {
			b_searchTypeId = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.createdby = ? ";
		}
		if (match == null) {
			match = "";
		}

		if (match.equals("product_id")) {
			b_matchType = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro.pro_id = ? ";
		} else if (match.equals("upc") || match.equals("sku")|| match.equals("pro_cat_id")) {
			b_matchType = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro." + match + " = ? ";
		} else if (match.equals("name")) {
			b_matchType = true;
			b_matchLike = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "pro." + match + " like ? ";
		}

		if (isLeaf == -1) {
			 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == -1) {
				s = s + "pro.isactive = -1 ";
			}
		}
		try {
			// s starts with a space, so no separator is needed after the alias.
			sql += "select count(pro.pro_id) num from " + ModelCodes.modelCode52 + " pro"
					+ s;

			// Counts distinct combinations of product id and the two order line prices, through a
			// subquery aliased t.
			if (customerId != -1 && prodType != -1) {
				sql = "select count(*) num from (select distinct pro.pro_id,odline.priceactual,odline.pricelist from " + ModelCodes.modelCode52 + " pro ," + ModelCodes.modelCode25 + " od ,"
						+ ModelCodes.modelCode23 + " odline " + s
						+ " and (odline.ref_orderline_id=0 or odline.ref_orderline_id is null) and pro.pro_id=odline.product_id  and odline.order_id=od.order_id and od.partner_id="
						+ customerId + ") t";
			} else if (customerId != -1) {
				// Counts joined rows without distinct, so a product on several of the customer's
				// order lines is counted once per line.
				sql = "select  count(pro.pro_id) num from " + ModelCodes.modelCode52 + " pro ," + ModelCodes.modelCode25 + " od ,"
						+ ModelCodes.modelCode23 + " odline " + s;
				sql += " and pro.pro_id=odline.product_id  and odline.order_id=od.order_id and od.partner_id="
						+ customerId;
			}
			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}
			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(searchType));
			}
			if (b_matchType && b_matchLike == false) {
				map.put(new Integer(++parm), content);
			} else if (b_matchType && b_matchLike) {
				map.put(new Integer(++parm), "%" + content + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			// queryInt reads the column aliased num.
			cnt = QueryHelper.queryInt(sql, args, "num");

		} catch (Exception e) {
			// Wraps the failure in a plain Exception whose message carries the original
			// exception's text.
			throw new Exception("It failed to get the number of product. : "
					+ e);
		}
		return cnt;
	}

	/**
	 * Reads StockCaches.productCache by Integer key. This is a different cache from the
	 * CacheManager one that getProduct uses.
	 */
	public Object getCachedProduct(int key) throws SQLException {
		return StockCaches.productCache().get(new Integer(key));
	}
	 
	/**
	 * det8 is concatenated as as_id and det8_1 as client_id, while isbn is bound against upc.
	 * Returns the first bean from page 1 at 10 rows per page, or null when there is no match or
	 * the query fails.
	 */
	@Override
	public Object findProductByUpc(String isbn, Integer det8,Integer det8_1) throws SQLException {
		List list = new ArrayList();
		 
		try {
			int offset = 0;
			String sql = "select pro.* from " + ModelCodes.modelCode52 + " pro"
					+" where as_id="+det8+" and client_id="+det8_1
					+ " and upc=?";

			int pageAmount = 10;
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, new Object[]{isbn}, pageAmount, true);
			List info = null;
			offset = 1;
			info = pageInfo.gotoPage(offset);
			list = pageInfo.copyToBeans(new ProductObj(), info);
			if(list!=null && list.size()>0)
			{
				return list.get(0);
			}
			else
			{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		 
	}
	 
	/**
	 * Same lookup as findProductByUpc, but both name and value must match. Returns the first match
	 * or null.
	 */
	@Override
	public Object findProductByNameAndValue(String name, String value,
			Integer det8,Integer det8_1) throws SQLException {
		List list = new ArrayList();
		 
		try {
			int offset = 0;
			String sql = "select pro.* from " + ModelCodes.modelCode52 + " pro"
					+" where as_id="+det8+" and client_id="+det8_1
					+ " and name=?"+" and value=?";

			int pageAmount = 10;
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, new Object[]{name, value}, pageAmount, true);
			List info = null;
			offset = 1;
			info = pageInfo.gotoPage(offset);
			list = pageInfo.copyToBeans(new ProductObj(), info);
			if(list!=null && list.size()>0)
			{
				return list.get(0);
			}
			else
			{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	 
	/**
	 * Returns null when CacheManager throws. isBom, getProductName and getBomLines all rely on
	 * this null to mean an unknown product.
	 */
	@Override
	public Object getProduct(int id) throws SQLException {
		ProductObj obj = null;
		try {
			obj = CacheManager.getProduct(new Integer(id));

		} catch (Exception e) {

		}
		return obj;
	}

	/**
	 * True only when the product loads and isbom is exactly 1. A null, 0 or any other value gives
	 * false.
	 */
	@Override
	public boolean isBom(int id) throws SQLException 
	{
		boolean b=false;
		try
		{
			ProductObj obj=(ProductObj) getProduct(id);
			if(obj!=null)
			{
				if(obj.getIsbom()!=null && obj.getIsbom().intValue()==1)
				{
					b=true;
				}
			}
		}catch(Exception e)
		{
			
		}
		return b;
	}
	 
	/**
	 * Never returns null. An unknown product or a null name gives the empty string.
	 */
	@Override
	public String getProductName(int id) throws SQLException {
		ProductObj obj = (ProductObj) getProduct(id);

		if(obj!=null && obj.getName()!=null)
		{
		  return obj.getName();
		}
		else
		{
			return "";
		}
	}
 
	/**
	 * Reads through the productPriceCache executor and returns the first row for the product and
	 * the pl_id price list version. Returns null when there are no rows or the query fails.
	 */
	@Override
	public Object getProductPrice(int id, int pl_id) throws SQLException {
		ProductpriceObj obj = null;

		String sql = "";
		SqlExecutor helper = StockCaches.productPriceCache();
		Object[] args = null;
		try {
			sql = "select bd.* from " + ModelCodes.modelCode39 + " bd where product_id=?  and pl_version_id=?";
			args = new Object[2];
			args[0] = new Integer(id);
			args[1] = new Integer(pl_id);
			List list = (List) helper.listWithArgs(sql, args);
			if (list.size() > 0) {
				obj = (ProductpriceObj) list.get(0);
			}
		} catch (Exception ex) 
		{

		}
		return obj;
	}

	/**
	 * Joins the price rows with the version table in ModelCodes.modelCode40 and keeps only
	 * versions whose proccreate is '1'. If several rows match, the first one listed wins.
	 */
	@Override
	public Object getDefaultProductPrice(int product_id) throws SQLException {
		ProductpriceObj obj = null;

		String sql = "";
		SqlExecutor helper = StockCaches.productPriceCache();
		Object[] args = null;
		try {
			sql = "select bd.* from " + ModelCodes.modelCode39 + " bd ," + ModelCodes.modelCode40 + " plv where bd.product_id=?  and bd.pl_version_id=plv.pl_version_id and plv.proccreate='1'";
			args = new Object[1];
			args[0] = new Integer(product_id);
			List list = (List) helper.listWithArgs(sql, args);
			if (list.size() > 0) {
				obj = (ProductpriceObj) list.get(0);
			}
		} catch (Exception ex) 
		{

		}
		return obj;
		 
	}
	 
	/**
	 * The third argument, named price_id, is bound to client_id. The update's row count is not
	 * returned.
	 */
	@Override
	public void setProductCategory(int product_id,int cat_id, int price_id) throws SQLException 
	{
		String sql = "update " + ModelCodes.modelCode52 + " set  pro_cat_id=? where pro_id = ? and client_id=?";
		Object[] args = new Object[3];
		args[0] = new Integer(cat_id);
		args[1] = new Integer(product_id);
		args[2] = new Integer(price_id);
		DbFactory.updateWithParams(sql, args);
	 
	}
	 
	/**
	 * Multiplying by -1 flips isactive between 1 and -1, so a second call reverses the first. The
	 * updated timestamp is set each time.
	 */
	@Override
	public void toggleProductActive(int id, int det8) throws SQLException {

		String sql = "update " + ModelCodes.modelCode52
				+ " set  isactive= isactive*(-1), updated = ? where pro_id = ? and client_id=?";
		Object[] args = new Object[3];
		args[0] = TextUtils.now();
		args[1] = new Integer(id);
		args[2] = new Integer(det8);
		DbFactory.updateWithParams(sql, args);

	}
	 
	/**
	 * Deletes only when the product is already inactive (isactive below zero). Calling it on an
	 * active product changes nothing and raises no error.
	 */
	@Override
	public void deleteInactiveProduct(int id, int det8) throws SQLException {

		String sql = "delete from " + ModelCodes.modelCode52
				+ " where  isactive <0 and  pro_id = ? and client_id=?";
		Object[] args = new Object[2];
		args[0] = new Integer(id);
		args[1] = new Integer(det8);
		DbFactory.updateWithParams(sql, args);

	}
	 
	/**
	 * Because of the isactive < 0 guard, this flip can only turn -1 back into 1 and never
	 * deactivates an active product.
	 */
	@Override
	public void reactivateProduct(int id, int det8) throws SQLException {
		String sql = "update " + ModelCodes.modelCode52
				+ " set isactive = isactive*(-1), updated = ? where isactive <0 and pro_id = ? and client_id=?";
		Object[] args = new Object[3];
		args[0] = TextUtils.now();
		args[1] = new Integer(id);
		args[2] = new Integer(det8);
		DbFactory.updateWithParams(sql, args);

	}
	 
	/**
	 * Removes every inactive product whose client_id equals id.
	 */
	@Override
	public void deleteInactiveProducts(int id) throws SQLException {
		String sql = "delete from " + ModelCodes.modelCode52
				+ " where isactive < 0 and client_id=?";
		Object[] args = new Object[1];
		args[0] = new Integer(id);
		DbFactory.updateWithParams(sql, args);
	}
	 
	/**
	 * Has no client filter, so it removes inactive products across all clients. With no parameters
	 * it uses DbFactory.update.
	 */
	@Override
	public void deleteAllInactiveProducts() throws SQLException {
		String sql = "delete from " + ModelCodes.modelCode52
				+ " where isactive < 0";

		DbFactory.update(sql);
	}
	 
	/**
	 * Maps det1 to createdBy, det8 to det8 and det8_1 to productId. It applies no category, search
	 * or status filter, since isLeaf 0 adds no status condition.
	 */
	@Override
	public List listPrices(int det1, int det8, int det8_1, int checktype,
			int offset, int limit) throws SQLException {
		List v = queryPricesByList(new ArrayList(), det1,
				det8, det8_1, "", "", 0, offset, limit);
		return v;
	}
	 
	/**
	 * Splits conditions on commas into category ids, then sorts by price_id descending through
	 * queryPricesByList.
	 */
	@Override
	public List queryPrices(String conditions, int createdBy,
			int det8, int productId, String searchType, String caForm, int isLeaf,
			int offset, int limit) throws SQLException {

		List ids = TextUtils.splitComma(conditions);
		return queryPricesByList(ids, createdBy, det8, productId,
				searchType, caForm, isLeaf, offset, limit);
	}

	@Override
	public List queryPricesByList(List ids, int createdBy,
			int det8, int productId, String searchType, String caForm, int isLeaf,
			int offset, int limit) throws SQLException {
		return queryPricesSorted(ids, createdBy, det8, productId, searchType,
				caForm, "price_id", "DESC", isLeaf, offset, limit);
	}
	 
	/**
	 * Runs against the price table in ModelCodes.modelCode39. Here isactive is compared with the
	 * string 'Y', and every -1 int means no filter. The placeholder order is category ids, det8,
	 * createdBy, then caForm. countPricesByList builds the same clause.
	 */
	@Override
	public List queryPricesSorted(List ids, int createdBy, int det8,
			int product_id, String searchType, String caForm, String orderType,
			String orderWay, int isLeaf, int offset, int limit)
			throws SQLException {
		List list = new ArrayList();
		String sql = "";
		String s = "";
		 
		s = " where isactive='Y' ";

		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;
		boolean all_cat = false;

		if (ids==null || ids.size() == 0) {
			 
		} else {

			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}

		if (all_cat == false && ids!=null &&ids.size() > 0) {

			if (s == null) {
				s = "where (";
			} else {
				s = s + " and (";
			}

			for (int j = 0; j < ids.size(); j++) {
				if (j > 0) {
					s += " or ";
				}
				s += "pro_cat_id = ? ";
			}
			s += ") ";
		}

		if (det8 != -1) {
			b_det8 = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}
		 
		// product_id is concatenated into the SQL and takes no placeholder slot.
		if (product_id != -1) {
			s = s + " and product_id = " + product_id + " ";
		}

		if (createdBy != -1) {
			b_searchTypeId = true;
			
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "createdby = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}

		// searchType names the column and caForm supplies the value. Only the five names tested
		// here can become a column in the SQL.
		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}

		// Status codes work as follows. 0 adds no condition, 1 gives status 1, 2 and 4 both give
		// status 2, and 3 gives status 3. A value of -1 selects negative statuses and 5 selects
		// positive ones.
		if (isLeaf != 0) {
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			sql = "select * from " + ModelCodes.modelCode39 + " " + s;
			sql += orderBy(orderType, orderWay);
			// Values are numbered in the same order their placeholders were appended to s.
			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false && ids != null) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(createdBy));
			}

			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, limit,
					true);
			List info = null;
		 
			if (offset >= 0) {
				info = pageInfo.gotoPage(offset);
			} else {
				offset = 1;
				info = pageInfo.gotoPage(offset);
			}

			// Rows are copied into ProductpriceObj beans. On any failure the empty list is
			// returned.
			list = pageInfo.copyToBeans(new ProductpriceObj(), info);
		} catch (Exception e) {
			logger.error("listProductPrice:" + e);
		}
		return list;
	}


	@Override
	public int countPrices(String conditions, int createdBy, int det8,
			int productId, String searchType, String caForm, int isLeaf)
			throws Exception {

		 
		// Splits conditions on commas into category ids.
		List ids = TextUtils.splitComma(conditions);

		return countPricesByList(ids, createdBy, det8, productId, searchType,
				caForm, isLeaf);
	}

	/**
	 * Counts what queryPricesSorted pages through; keep the clause building in step with it.
	 */
	@Override
	public int countPricesByList(List ids, int createdBy, int det8,
			int productId, String searchType, String caForm, int isLeaf)
			throws Exception {
		int totalcnt = 0;

		String sql = "";
		String s = "";
		 
		s = " where isactive='Y' ";
		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;

		boolean all_cat = false;

		if (ids==null || ids.size() == 0) {

		} else {

			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}
		if (all_cat == false && ids!=null && ids.size() > 0) {

			if (s == null) {
				s = "where (";
			} else {
				s = s + " and (";
			}

			for (int j = 0; j < ids.size(); j++) {
				if (j > 0) {
					s += " or ";
				}
				s += "pro_cat_id = ? ";
			}
			s += ") ";
		}
		if (det8 != -1) {
			b_det8 = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}
	 
		if (productId != -1) {
			s = s + " and product_id = " + productId + " ";
		}

		if (createdBy != -1) {
			b_searchTypeId = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "createdby = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}
		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}
		if (isLeaf != 0) {
			 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			// A count needs no sort, so orderBy is not applied here.
			sql = "select count(price_id) num from " + ModelCodes.modelCode39 + " " + s;
			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false && ids != null) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(createdBy));
			}

			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			totalcnt = QueryHelper.queryInt(sql, args, "num");

		} catch (Exception e) {
			throw new Exception("It failed to get the number of product. : "
					+ e);
		}
		return totalcnt;
	}

	/**
	 * Maps det1 to parentBomId and det8_1 to productId, with no category, search or status filter.
	 */
	@Override
	public List listBoms(int det1, int det8, int det8_1, int checktype,
			int offset, int limit) throws SQLException {
		List v = queryBomsByList(new ArrayList(),
				det1, det8, det8_1, "", "", 0, offset, limit);
		return v;
	}

	@Override
	public List queryBoms(String conditions, int parentBomId, int det8,
			int productId, String searchType, String caForm, int isLeaf,
			int offset, int limit) throws SQLException {

		// Splits conditions on commas into category ids.
		List ids = TextUtils.splitComma(conditions);

		return queryBomsByList(ids, parentBomId, det8, productId, searchType,
				caForm, isLeaf, offset, limit);
	}

	@Override
	public List queryBomsByList(List ids, int parentBomId, int det8,
			int productId, String searchType, String caForm, int isLeaf,
			int offset, int limit) throws SQLException {

		// BOM rows default to bom_id ascending, unlike the descending default for products and
		// prices.
		return queryBomsSorted(ids, parentBomId, det8, productId, searchType,
				caForm, "bom_id", "ASC", isLeaf, offset, limit);
	}

	/**
	 * In the BOM table, parentBomId filters parent_bom_id, not createdby.
	 */
	@Override
	public List queryBomsSorted(List ids, int parentBomId, int det8,
			int productId, String searchType, String caForm, String orderType,
			String orderWay, int isLeaf, int offset, int limit)
			throws SQLException {
		List list = new ArrayList();
		String sql = "";
		String s = "";
		 
		// In the BOM table isactive is tested as the number 1, not the 'Y' used by the price
		// table.
		s = " where isactive=1 ";

		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;

		boolean all_cat = false;

		if (ids==null || ids.size() == 0) {

		} else {
			
			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}
		if (all_cat == false && ids!=null && ids.size() > 0) {

			if (s == null) {
				s = "where (";
			} else {
				s = s + " and (";
			}

			for (int j = 0; j < ids.size(); j++) {
				if (j > 0) {
					s += " or ";
				}
				s += "pro_cat_id = ? ";
			}
			s += ") ";
		}

		if (det8 != -1) {
			b_det8 = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}

		if (productId != -1) {
			s = s + " and product_id = " + productId + " ";
		}

		if (parentBomId != -1) {
			b_searchTypeId = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "parent_bom_id = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}
		
		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}
		
		if (isLeaf != 0) {
			 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			// Reads the BOM table in ModelCodes.modelCode58. Its placeholder order is category
			// ids, det8, parentBomId, then caForm.
			sql = "select * from " + ModelCodes.modelCode58 + " " + s;
			sql += orderBy(orderType, orderWay);

			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false && ids != null) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			// This tests det8 != -1, the same condition that sets b_det8, so the binding stays
			// aligned with the client_id placeholder.
			if (det8 != -1) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(parentBomId));
			}
			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, limit,
					true);
			List info = null;
		 
			if (offset >= 0) {
				info = pageInfo.gotoPage(offset);
			} else {
				offset = 1;
				info = pageInfo.gotoPage(offset);
			}

			// Rows are copied into ProductBomObj beans. On any failure the empty list is returned.
			list = pageInfo.copyToBeans(new ProductBomObj(), info);
		} catch (Exception e) {
			logger.error("listProductBom:" + e);
		}
		return list;
	}
	 
	@Override
	public int countBoms(String conditions, int parentBomId, int det8,
			int productId, String searchType, String caForm, int isLeaf)
			throws Exception {

		// Splits conditions on commas into category ids.
		List ids = TextUtils.splitComma(conditions);

		return countBomsByList(ids, parentBomId, det8, productId, searchType,
				caForm, isLeaf);
	}

	/**
	 * Counts what queryBomsSorted pages through; keep the clause building in step with it.
	 */
	@Override
	public int countBomsByList(List ids, int parentBomId, int det8,
			int productId, String searchType, String caForm, int isLeaf)
			throws Exception {
		int totalcnt = 0;

		String sql = "";
		String s = "";
		 
		s = " where isactive=1 ";
		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;

		boolean all_cat = false;

		if (ids==null || ids.size() == 0) {

		} else {

			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).toString().equals("1")) {
					all_cat = true;
					break;
				}
			}
		}
		if (all_cat == false && ids!=null && ids.size() > 0) {

			if (s == null) {
				s = "where (";
			} else {
				s = s + " and (";
			}

			for (int j = 0; j < ids.size(); j++) {
				if (j > 0) {
					s += " or ";
				}
				s += "pro_cat_id = ? ";
			}
			s += ") ";
		}
		if (det8 != -1) {
			b_det8 = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}
	 
		if (productId != -1) {
			s = s + " and product_id = " + productId + " ";
		}

		if (parentBomId != -1) {
			b_searchTypeId = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "parent_bom_id = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}

		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}

		if (isLeaf != 0) {
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			// Counts bom_id over the same where clause, with no sort.
			sql = "select count(bom_id) num from " + ModelCodes.modelCode58 + " " + s;
			Map map = new HashMap();
			int parm = 0;
			if (all_cat == false && ids != null) {
				for (int j = 0; j < ids.size(); j++) {
					map.put(new Integer(++parm), ids.get(j));
				}
			}
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(parentBomId));
			}

			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			totalcnt = QueryHelper.queryInt(sql, args, "num");

		} catch (Exception e) {
			throw new Exception(
					"It failed to get the number of product BOM. : " + e);
		}
		return totalcnt;
	}
	 
	/**
	 * Gives the next BOM line number for a product as the highest existing line plus 1; for
	 * example, lines 1 to 3 give 4.
	 */
	@Override
	public int getNextBomLineNo(int user_id,Integer det8) 
	throws SQLException {
		 int cnt=0;
		 String sql="";
		 try
		{
			 sql="select max(line) num from "+ModelCodes.modelCode58;
			 // The parameter named user_id is bound to product_id and det8 to client_id, so the
			 // maximum is taken over one product's BOM lines for one client.
			 cnt=QueryHelper.queryInt(sql+" where client_id=?  and product_id=? ", new Object[]{det8,new Integer(user_id)},"num");
		}catch(Exception e)
		{
			 // A query failure is rethrown as an SQLException whose message is prefixed
			 // "countLines:".
			 throw new SQLException("countLines:" + e);
		}
		return cnt+1;
	}
	 
	/**
	 * Returns the product's direct BOM lines first, followed by the BOM lines of each component,
	 * and goes one level deep only. For example, if A lists B and C and B lists D and E, the
	 * result is [B, C, D, E]. A component that is not a BOM adds nothing, because getBomLines
	 * returns an empty list for it.
	 */
	@Override
	public List getBomLinesWithComponents(int id, Integer det8) 
	throws SQLException {
		List vec=new ArrayList();
		List vec2=getBomLines(id,det8);
		ProductBomObj bomObj=null;
		 
		List vec3=null;
		 vec.addAll(vec2);
		 for(int i=0;i<vec2.size();i++)
		 {
			 bomObj=(ProductBomObj) vec2.get(i);
			 // Rows with no component product are kept in the result but are not expanded.
			 if(bomObj.getBomProId()==null)
				 continue;
			 vec3=getBomLines(bomObj.getBomProId().intValue(),det8);
			 if(vec3!=null && vec3.size()>0)
			 {
				 vec.addAll(vec3);
			 }
		 }
		return vec;
	}
	 
	/**
	 * Returns an empty list unless the product loads with isbom 1. Otherwise it returns the
	 * product's active BOM rows for det8, sorted by line ascending. Only page 1 at 50 rows per
	 * page is read, so at most 50 lines come back.
	 */
	@Override
	public List getBomLines(int id, Integer det8) 
	throws SQLException 
	{
		ProductObj obj=(ProductObj) getProduct(id);
		boolean b=false;
		if(obj!=null)
		{
			if(obj.getIsbom()!=null && obj.getIsbom().intValue()==1)
			{
				b=true;
			}
		}
		if(b==false)
			return new ArrayList();
		return queryBomsSorted(new ArrayList(), -1, det8,id, "", "", "line", "asc", 0, 1, 50);
	}
	 
	/**
	 * Stores checkType as a string in the order's isprinted field through the order service and
	 * returns that service's result.
	 */
	@Override
	public int setOrderIsprinted(int id, Integer det8,
			int checkType) throws SQLException {
		return com.taltelin.mrpt.cache2.ServiceFactory.createOrderService().updateOrderField(id,det8.intValue(),"isprinted",checkType+"");
	}
	 
	/**
	 * isprinted is parsed into cost, and a missing order or unparsable value leaves cost at 0. The
	 * default answer is cost < checktype, but checktype 2 needs cost 1 and checktype 3 needs cost
	 * 0. For example, checktype 1 with "0" gives true, and with "1" gives false.
	 */
	@Override
	public boolean checkOrderIsprinted(int order_id, Integer det8, int checktype) throws SQLException {
		boolean b = false;
		OrderObj obj = (OrderObj) com.taltelin.mrpt.cache2.ServiceFactory.createOrderService().getOrderById(order_id);
		int cost = 0;
		try {
			cost = Integer.parseInt(obj.getIsprinted());
		} catch (Exception e) {

		}
		if (cost < checktype)
			b = true;
		if (checktype == 2) {
			if (cost == 1)
				b = true;
			else
				b = false;
		}
		if (checktype == 3) {
			if (cost == 0)
				b = true;
			else
				b = false;
		}
		return b;
	}

	/**
	 * Returns 0 when the order is missing or belongs to another client than det8. It also returns
	 * 0 for order doctypes 5, 7 and 8, which create nothing. The order doctype is mapped as 2 to
	 * 0, with 3 and 4 kept. Doctype 6 becomes 3 when costing and 5 otherwise, and other values
	 * pass unchanged. pl_id is used as asId, for the document number and for the locator, and
	 * payterm_id is used as warehouseId. price_id becomes the partner when costing and is the
	 * createdby of every line.
	 */
	@Override
	public int createInoutFromOrder(int id, Integer det8, int pl_id, int payterm_id,
			boolean bCosting, int price_id) throws SQLException {
		SalesDataAccess d = com.taltelin.mrpt.cache2.ServiceFactory.createOrderService();
		OrderObj order = (OrderObj) d.getOrderById(id);
		OrderlineObj orderLine = null;
		int cnt = 0;
		if (order == null || det8.equals(order.getClientId()) == false)
			return 0;
		// The order lines are loaded before the doctype check, so they are read even when the
		// doctype then returns 0.
		List vec = d.listLinesByOrder(id, det8);
		SqlExecutor helper = StockCaches.inoutCache();
		SqlExecutor helper2 = StockCaches.inoutLineCache();
		InoutObj headerObj = new InoutObj();
		InoutLineObj lineObj = new InoutLineObj();
		List objs2 = new ArrayList();
		// map the order's document type to the inout document type; some types create no inout
		int doctype_id = order.getDoctypeId();
		Integer inout_id = null;
		if (doctype_id == 2) {
			doctype_id = 0;

		} else if (doctype_id == 3) {
			doctype_id = 3;

		} else if (doctype_id == 4) {
			doctype_id = 4;

		} else if (doctype_id == 5) {
			return cnt;
		} else if (doctype_id == 6) {
			if (bCosting) {
				doctype_id = 3;
			} else {
				doctype_id = 5;
			}
		} else if (doctype_id == 7) {
			return cnt;

		} else if (doctype_id == 8) {
			return cnt;
		}
		// The id returned by insertReturningId replaces this preallocated one. Lines are built and
		// written only when that returned id is positive.
		inout_id = helper.getNextId();
		headerObj.setInoutId(inout_id);
		headerObj.setClientId(det8);
		headerObj.setAsId(new Integer(pl_id));
		headerObj.setOrgId(order.getOrgId());
		headerObj.setDoctypeId(new Integer(doctype_id));
		headerObj.setWarehouseId(new Integer(payterm_id));
		headerObj.setCreatedby(order.getCreatedby());
		headerObj.setCreated(TextUtils.now());
		headerObj.setOrderId(new Integer(id));
		headerObj.setIsactive("Y");
		// The document number is built from the "inout" mode, the mapped doctype and pl_id.
		headerObj.setDocumentno(DocNoGenerator.buildDocumentNoByMode("inout",
				doctype_id, new Integer(pl_id)));
		// Costing headers take price_id as the partner, and other headers keep the order's
		// partner.
		if (bCosting)
			headerObj.setPartnerId(new Integer(price_id));
		else
			headerObj.setPartnerId(order.getPartnerId());
		headerObj.setGrandtotal(order.getGrandtotal());
		// The description prefix differs between costing and non-costing runs and is followed by
		// the order id.
		if (bCosting)
			headerObj.setDescription("生产领料:" + id);
		else
			headerObj.setDescription("生产入库:" + id);
		inout_id = new Integer((int) helper.insertReturningId(headerObj));
		orderLine = null;
		// The line table name serves as the ValueCache key for drawing line ids. The key is
		// cleared once the lines are built.
		String key = helper2.getTable();
		Integer line_id = null;
		// This is the default locator for every line. A product's own nonzero locator replaces it
		// inside the line builders.
		Integer locator_id = BusinessQuota.getLocatorId(det8,
				new Integer(pl_id));
		if (inout_id.intValue() > 0) {
			if (bCosting == false) {
				// Non-costing runs create one inout line per order line, keeping each order line's
				// number.
				for (int i = 0; i < vec.size(); i++) {

					orderLine = (OrderlineObj) vec.get(i);
					line_id = ValueCache.getIntC(key);
					lineObj = createLineFromOrder(orderLine, line_id, inout_id,
							locator_id, doctype_id,price_id);
					objs2.add(lineObj);
				}
			}

		}
		if (inout_id.intValue() > 0) {
			if (bCosting) {

				ProductBomObj bom = null;
				orderLine = null;
				int product_id = 0;
				float qty = 0;
				List vec2 = null;
				// Numbering runs across all order lines and advances only when a line is built, so
				// BOM rows without a component leave no gaps. A line id is still drawn for such
				// rows.
				int line = 1;
				// costing: one line per BOM component of each ordered product
				for (int i = 0; i < vec.size(); i++) {
					orderLine = (OrderlineObj) vec.get(i);
					product_id = orderLine.getProductId()==null?0:orderLine.getProductId().intValue();
					// A null ordered quantity counts as 0, which gives component movements of
					// zero.
					qty = orderLine.getQtyordered()==null?0:orderLine.getQtyordered().floatValue();
					vec2 = getBomLinesWithComponents(product_id, det8);
					for (int k = 0; k < vec2.size(); k++) 
					{
						bom = (ProductBomObj) vec2.get(k);
						line_id = ValueCache.getIntC(key);
						lineObj = createLineFromBom(bom, line, line_id, qty,
								inout_id, locator_id, doctype_id,price_id);
						if(lineObj!=null)
						{
						objs2.add(lineObj);
						line++;
						}
					}

				}
			}
		}
		if (inout_id.intValue() > 0) {
			// The key is cleared after the line ids are drawn and before the batch write.
			ValueCache.clearValue(key);
			// The header is already inserted. When no lines were built it stays without lines, and
			// its id is still returned.
			if (objs2.size() > 0) {
				helper2.executeBatchList(objs2);
			}
		}

		return inout_id.intValue();
	}

	/**
	 * Copies the order line's ids, product, unit, line number, description and actual price.
	 * user_id becomes createdby. The product is loaded through a MovementService from
	 * ServiceFactory, and a nonzero product locator overrides locator_id.
	 */
	@Override
	public InoutLineObj createLineFromOrder(OrderlineObj orderLine,
			Integer line_id, Integer inout_id, Integer locator_id,
			int doctype_id, int user_id) 
	throws SQLException {

		InoutLineObj lineObj = new InoutLineObj();
		lineObj.setInoutlineId(line_id);
		lineObj.setClientId(orderLine.getClientId());
		lineObj.setAsId(orderLine.getAsId());
		lineObj.setOrgId(orderLine.getOrgId());
		lineObj.setIsactive(orderLine.getIsactive());
		lineObj.setCreatedby(new Integer(user_id));
		lineObj.setCreated(TextUtils.now());
		lineObj.setProductId(orderLine.getProductId());
		lineObj.setUomId(orderLine.getUomId());
		lineObj.setLine(orderLine.getLine());
		lineObj.setInoutId(inout_id);
		lineObj.setOrderlineId(orderLine.getOrderlineId());
		lineObj.setDescription(orderLine.getDescription());
		lineObj.setPriceactual(orderLine.getPriceactual());
		// Mapped doctype 0 negates the ordered quantity, so 5 is stored as -5. Every other doctype
		// keeps the sign, and qtyordered must be non-null in either branch.
		if (doctype_id == 0) {
			float f = orderLine.getQtyordered()
					.floatValue() * (-1);
			lineObj.setMovementqty(new Float(f));
		} else if (doctype_id == 1)
			lineObj.setMovementqty(orderLine.getQtyordered());
		else
			lineObj.setMovementqty(orderLine.getQtyordered());
		lineObj.setLocatorId(locator_id);
		MovementService dao =  ServiceFactory.createMovementService();
		ProductObj obj = (ProductObj) dao.getProduct(orderLine
				.getProductId());
		if (obj != null) {
			if (obj.getLocatorId() != null && obj.getLocatorId().intValue()!=0) {
				lineObj.setLocatorId(obj.getLocatorId());
			}
		}

		return lineObj;
	}

	/**
	 * Returns null when the BOM row has no component product. A component product that does not
	 * load leaves the line without a unit of measure and on the default locator.
	 */
	@Override
	public InoutLineObj createLineFromBom(ProductBomObj bom, int line,
			Integer line_id, float qty, Integer inout_id, Integer locator_id,
			int doctype_id, int user_id) 
	throws SQLException {
		MovementService dao =  ServiceFactory.createMovementService();
		InoutLineObj lineObj = new InoutLineObj();
		int product_id=0;
		 
		 
		product_id = bom.getBomProId()==null?0:bom.getBomProId().intValue();
		if(product_id==0)
			return null;
		ProductObj obj = (ProductObj) dao.getProduct(product_id);
		 
		float f = 0;
		lineObj.setInoutlineId(line_id);
		lineObj.setClientId(bom.getClientId());
		lineObj.setAsId(bom.getAsId());
		lineObj.setOrgId(bom.getOrgId());
		lineObj.setIsactive("Y");
		lineObj.setCreatedby(new Integer(user_id));
		lineObj.setCreated(TextUtils.now());
		lineObj.setProductId(bom.getBomProId());
		lineObj.setUomId(obj==null?null:obj.getUomId());
		lineObj.setLine(new Integer(line));
		lineObj.setInoutId(inout_id);
		lineObj.setOrderlineId(new Integer(0));
		lineObj.setDescription("");
		lineObj.setPriceactual(new Float(0));
		// components are always issued, so the movement is negative
		f = bom.getBomqty().floatValue() * qty * (-1);

		// For a bomqty of 2 and an ordered qty of 3, the movement stored is 2 * 3 * -1 = -6.
		lineObj.setMovementqty(new Float(f));
		lineObj.setLocatorId(locator_id);

		if (obj != null) {
			// A component whose product has a nonzero locator is moved there instead of the
			// default locator.
			if (obj.getLocatorId() != null && obj.getLocatorId().intValue()!=0) {
				lineObj.setLocatorId(obj.getLocatorId());
			}
		}

		return lineObj;
	}
	 
	/**
	 * Lot rows have no category filter. productId filters pro_id, and the sort defaults to lot_id
	 * ascending.
	 */
	@Override
	public List queryLots(int createdBy, int det8,
			int productId, String searchType, String caForm, String orderType,
			String orderWay, int isLeaf, int offset, int limit)
			throws SQLException {
		List list = new ArrayList();
		String sql = "";
		String s = "";
		 
		s = " where isactive=1 ";
		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;
		// A null or empty sort column falls back to lot_id, and a null or empty direction falls
		// back to asc.
		if (orderType == null || orderType.equals(""))
			orderType = "lot_id";
		if (orderWay == null || orderWay.equals(""))
			orderWay = "asc";
		if (det8 != -1) {
			b_det8 = true;
		 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}

		if (productId != -1) {
			// The lot table's product column is pro_id, concatenated into the SQL without a
			// placeholder.
			s = s + " and pro_id = " + productId + " ";
		}

		if (createdBy != -1) {
			b_searchTypeId = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "createdby = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}

		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}

		if (isLeaf != 0) 
		{

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			// Reads the lot table in ModelCodes.modelCode64. Its placeholder order is det8,
			// createdBy, then caForm.
			sql = "select * from " + ModelCodes.modelCode64 + " " + s;
			sql += orderBy(orderType, orderWay);
			Map map = new HashMap();
			int parm = 0;
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(createdBy));
			}

			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			PageInfo pageInfo = QueryHelper.queryPageInfo(sql, args, limit,
					true);
			List info = null;
		 
			if (offset >= 0) {
				info = pageInfo.gotoPage(offset);
			} else {
				offset = 1;
				info = pageInfo.gotoPage(offset);
			}

			// Rows are copied into LotObj beans. On any failure the empty list is returned.
			list = pageInfo.copyToBeans(new LotObj(), info);
		} catch (Exception e) {
			logger.error("listProductLot:" + e);
		}
		return list;
	}

	/**
	 * Counts what queryLots pages through; keep the clause building in step with it.
	 */
	@Override
	public int countLots(int createdBy, int det8, int productId,
			String searchType, String caForm, int isLeaf) throws Exception {

		String sql = "";
		String s = "";
		 
		s = " where isactive=1 ";
		int totalcnt = 0;
		boolean b_searchTypeId = false;
		boolean b_caFormLike = false;
		boolean b_caForm = false;
		boolean b_det8 = false;

		if (det8 != -1) {
			b_det8 = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "client_id = ? ";
		}

		if (productId != -1) {
			s = s + " and pro_id = " + productId + " ";
		}

		if (createdBy != -1) {
			b_searchTypeId = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + "createdby = ? ";
		}
		if (searchType == null) {
			searchType = "";
		}

		if (searchType.equals("approvedby") || searchType.equals("createdby")
				|| searchType.equals("origin_id")) {
			b_caForm = true;

			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " = ? ";
		} else if (searchType.equals("keyword") || searchType.equals("title")) {
			b_caForm = true;
			b_caFormLike = true;
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			s = s + searchType + " like ? ";
		}

		if (isLeaf != 0) {
			 
			if (s == null) {
				s = "where ";
			} else {
				s = s + "and ";
			}
			if (isLeaf == 1)
				s = s + "status = 1 ";
			else if (isLeaf == 2)
				s = s + "status = 2 ";
			else if (isLeaf == 4)
				s = s + "status = 2 ";
			else if (isLeaf == 3)
				s = s + "status = 3 ";
			else if (isLeaf == -1)
				s = s + "status < 0 ";
			else if (isLeaf == 5)
				s = s + "status > 0 ";
		}
		try {
			// Counts lot_id over the same where clause, with no sort.
			sql = "select count(lot_id) num from " + ModelCodes.modelCode64 + " " + s;
			Map map = new HashMap();
			int parm = 0;
			if (b_det8) {
				map.put(new Integer(++parm), new Integer(det8));
			}

			if (b_searchTypeId) {
				map.put(new Integer(++parm), new Integer(createdBy));
			}

			if (b_caForm && b_caFormLike == false) {
				map.put(new Integer(++parm), caForm);
			} else if (b_caForm && b_caFormLike) {
				map.put(new Integer(++parm), "%" + caForm + "%");
			}
			Object[] args = null;
			int size = map.size();
			if (size == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[size];
				for (int i = 0; i < size; i++) {
					args[i] = map.get(new Integer(i + 1));
				}
			}
			totalcnt = QueryHelper.queryInt(sql, args, "num");

		} catch (Exception e) {
			throw new Exception("It failed to get the number of product. : "
					+ e);
		}
		return totalcnt;
	}

	/**
	 * Builds the order by suffix that the list methods append. The column must start with a letter
	 * or underscore and may contain letters, digits, underscores and dots, so "pro.pro_id" passes.
	 * The direction may be empty, asc or desc in any case. For example, ("line", "asc") gives "
	 * order by line asc" and ("bom_id", null) gives " order by bom_id ". Anything else throws
	 * IllegalArgumentException.
	 */
	private static String orderBy(String column, String direction) {
		if (column == null || !column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new IllegalArgumentException("sort column: " + column);
		}
		String way = direction == null ? "" : direction.trim();
		if (way.length() > 0 && !way.equalsIgnoreCase("asc") && !way.equalsIgnoreCase("desc")) {
			throw new IllegalArgumentException("sort order: " + direction);
		}
		return " order by " + column + " " + way;
	}

}
