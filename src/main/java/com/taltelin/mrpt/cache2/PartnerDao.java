package com.taltelin.mrpt.cache2;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.support.SqlHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.WarehouseCache;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.cache.TreeNodeCache;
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
 * Data access for business partners, their locations and contacts,
 * and for the partner tree.<BR>
 */
public class PartnerDao implements PartnerService {
	/** Logging... */
	private static Category log = Category.getInstance("PartnerDAOMysql");
	/** Role of SQL auxiliary... */

	private SqlHelper sqlHelper = new SqlHelper();
	/** Prefix of cache key... */
	private static String cacheKeyPrefix = "_Partner_cache_";
	/** Type of cached object... */
	private static String partnerType = "Partner";
	/** Cache timeout in seconds... */
	private static int cacheTimeout = 60 * 60; // hour
	private static PermissionChecker systemConfig = ServiceLocator.getPermissionChecker();
	WarehouseCache partnerCache = new WarehouseCache();
	/** Partner cache... */
	private static PartnerCacheLoader partnerCacheHelper = new PartnerCacheLoader();
	private static SystemCache sequenceGenerator = new SystemCache();
	
	/** Tree ID... */
	private static Integer treeId = new Integer(21);
    private static String partnerTable = TableNames.treeNodeTable;
    /** Cache of tree nodes... */
    private static TreeNodeCache treeCache = new TreeNodeCache();

	static {	
		try {
			partnerCacheHelper.getAllCached();	
			treeCache.init();
		} catch (Exception e) {
		}
	}

	/**
	 * Default constructor.
	 * <BR>
	 * 
	 */
	public PartnerDao() {
	}

	/**
	 * Reads a node of the partner tree.
	 * <BR>
	 * 
	 * @param nodeId
	 *            ID of the node<BR>
	 * @return The node, or null if it could not be read<BR>
	 */
	@Override
	public TreeNodeObj getTreeNode(int nodeId) {
		TreeNodeObj node = null;
		try {
			node = (TreeNodeObj)(new TreeNodeDao()).findNode(new Integer(nodeId), treeId); 
		} catch (Exception e) {	
		}

		return node;
	}

	/**
	 * Inserts a node into the partner tree.
	 * <BR>
	 * 
	 * @param treeNode
	 *            Node to insert<BR>
	 * @return ID of the new node, or 0 if the insert failed<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public int insertTreeNode(TreeNodeObj treeNode) throws SQLException {
		ModelQueries.treeNodeService();
		new TreeNodeObj();
		
		Integer nodeId = ValueCache.nextValue("sys_tree_" + treeId);
		treeNode.setNodeId(nodeId);
		treeNode.setTreeId(treeId);
		treeNode.setCreated(TextUtils.now());
		treeNode.setIsactive("Y");
		treeNode.setSeqNo(new Integer(0));

		TreeNodeDao dao = new TreeNodeDao();
		try {
			dao.insert(treeNode);
		} catch (Exception e) {
			return 0; 
		}
		try {
			treeCache.refresh(nodeId);
		} catch (Exception e) {
		}
		return nodeId;
	}
	
	/**
	 * Updates name and description of a node of the partner tree.
	 * <BR>
	 * 
	 * @param treeNode
	 *            Node holding the new values<BR>
	 */
	@Override
	public void updateTreeNode(TreeNodeObj treeNode) throws SQLException {
		TreeNodeDao dao = new TreeNodeDao();
		TreeNodeObj obj = getTreeNode(treeNode.getNodeId().intValue());
		obj.setName(treeNode.getName());
		obj.setDescription(treeNode.getDescription());
		dao.update(obj);
		try {
			treeCache.refresh(treeNode.getNodeId());	
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes a node of the partner tree.
	 * <BR>
	 * 
	 * @param nodeId
	 *            ID of the node<BR>
	 */
	@Override
	public void deleteTreeNode(int nodeId) throws Exception {
		TreeNodeDao dao = new TreeNodeDao();
		dao.deleteNode(new Integer(nodeId), treeId);
	}
	
	/**
	 * List of nodes pertaining to the parent node.
	 *
	 * @param parentId 
	 * @return List of nodes
	 */
	@Override
	public List listTreeNodesByParent(int parentId) {
		TreeNodeObj obj = null;
		List list = null;
		SqlExecutor executor = ModelQueries.treeNodeService();
		try {
			String where = executor.selectColumnsSql() + " where tree_id=" + treeId + " and parent_id=? order by node_id asc";
			Object[] paras = new Object[1];
			paras[0] = new Integer(parentId);
			list = (List)executor.listWithArgs(where, paras);
		} catch (Exception e) {
			list =  new ArrayList();
		}
		return list;
	}

	/**
	 * List of nodes pertaining to the parent node for a client.
	 * <BR>
	 * @param parentId 
	 * @param clientId 
	 * @return List of nodes
	 */
	@Override
	public List listTreeNodes(int parentId, Integer clientId) {
		TreeNodeObj obj = null;
		List list = null;
		SqlExecutor executor = ModelQueries.treeNodeService();
		try {
			String where = executor.selectColumnsSql() + " where tree_id="
			 + treeId + " and parent_id=? and client_id=? order by node_id asc";
			Object[] paras = new Object[2];
			paras[0] = new Integer(parentId);
			paras[1] = clientId;
			list = (List)executor.listWithArgs(where, paras);
		} catch (Exception e) {
			list =  new ArrayList();
		}
		return list;
	}

	/**
	 * Counts the partners of a type.
	 * <BR>
	 * @param type 
	 * @return Number of partners, 0 on error
	 */
	@Override
	public int countPartnersWithType(int type) throws Exception {
		int count = 0;
		try {
			String sql = "select count(*) num from " + ModelCodes.partnerTable + 
				" where  type=?";
			Object[] param = new Object[1];
			param[0] = new Integer(type);
			count = QueryHelper.queryInt(sql, param, "num");
		} catch (Exception e) {
		}

		return count;
	}

	/**
	 * Counts the partners of a type for a client.
	 */
	@Override
	public int countPartnersWithTypeAndClient(int type, Integer clientId) throws Exception {
		int count = 0;
		try {
			String sql = "select count(*) num from " + ModelCodes.partnerTable + 
				" where  type=? and client_id=?";
			Object[] param = new Object[2];
			param[0] = new Integer(type);
			param[1] = clientId;
			count = QueryHelper.queryInt(sql, param, "num");
		} catch (Exception e) {
		}

		return count;
	}
	
    /**
     * Stores the position of each node in the list as its sequence number.
     *
     * @param nodes IDs of the nodes, in order
     * @param treeId ID of the tree
     * @return Result of the last update, or -1 on error
     */
    @Override
    public int saveNodeOrderInTree( List nodes, Integer treeId) throws Exception {
        int count = 1;
        try {
	        for (int i = 0; i < nodes.size(); i++) {
	            String node = (String)nodes.get(i);
		        String sql = "update " + partnerTable + " set seq_no=? where node_id=? and tree_id=?";
				Object[] param = new Object[3];
				param[0] = new Integer(i);
				param[1] = new Integer(node);
				param[2] = treeId;
				count = DbFactory.updateWithParams(sql, param);
	        }
        } catch (Exception e) {
            count = -1;
        }
        return count;
    }
    
    /**
     * Stores the order of nodes of the partner tree.
     *
     * @param nodes IDs of the nodes, in order
     * @return Result of the last update, or -1 on error
     */
    @Override
    public int saveNodeOrder( List nodes) throws Exception {
        return saveNodeOrderInTree(nodes, treeId);
    } 

	/**
	 * Lists the child nodes of a tree node for a client, ordered by sequence number.
	 * <BR>
	 * 
	 * @param key
	 *            ID of the parent node<BR>
	 * @param clientId
	 *            ID of client<BR>
	 * @param treeId
	 *            ID of the tree<BR>
	 */
	@Override
	public List listChildNodes(String key, Integer clientId, Integer treeId) throws SQLException {
		List list = new ArrayList();
		String whereOrderBy = "";
		SqlExecutor executor = ModelQueries.treeNodeService();

		try {
			whereOrderBy = executor.selectColumnsSql() + " where tree_id=? and parent_id=? and client_id=? order by seq_no";
			Object[] params = new Object[3];
			params[0] = treeId;
			params[1] = new Integer(key);
			params[2] = clientId;
			list = (List)executor.listWithArgs(whereOrderBy, params);
		} catch (Exception e) {
			log.error("getChildren:" + e);
		}

		return list;
	}
	
	/**
	 * Lists the child nodes of a node of the partner tree.
	 */
	@Override
	public List listChildNodes(String key, Integer clientId) throws SQLException {
	
		return listChildNodes( key, clientId, treeId);
	}

	/**
	 * Lists one page of partners matching the search conditions.
	 * <BR>
	 * @param groupIds Comma separated partner group IDs<BR>
	 * @return Partners of the page<BR>
	 */
	@Override
	public List queryPartners(
						int orgId,
						int isCustomerOrVendor,
						String groupIds,
						int salesRepId,
						int clientId,
						int asId,
						String field, 
						String value,
						int status,
						int curPage, 
						int pageSize) throws SQLException {
		List groupList = TextUtils.splitComma(groupIds);
		return queryPartnersByIds(orgId, isCustomerOrVendor, groupList,
							salesRepId,
							clientId,
							asId,
							field,
							value,
							status,
							curPage, 
							pageSize);
	}
						
	@Override
	public List queryPartnersByIds(
						int orgId,
						int isCustomerOrVendor,
						List groupIds,
						int salesRepId,
						int clientId,
						int asId,
						String field, 
						String value,
						int status,
						int curPage, 
						int pageSize) throws SQLException {
		return queryPartnersPaged(orgId, isCustomerOrVendor, groupIds,
			salesRepId, clientId, asId, field, value, 
			"partner_id", "DESC", status, curPage, pageSize);
	}
						
	/**
	 * Lists one page of partners matching the search conditions.
	 * <BR>
	 * @param orgId ID of organization, -1 for any<BR>
	 * @param isCustomerOrVendor 0 for customers, 1 for vendors, -1 for any<BR>
	 * @param groupIds Partner group IDs; group 1 means all groups<BR>
	 * @param salesRepId ID of sales representative, -1 for any<BR>
	 * @param clientId ID of client, -1 for any<BR>
	 * @param asId -1 for any<BR>
	 * @param field Name of column to search<BR>
	 * @param searchValue Value to search<BR>
	 * @param columnName Column to sort by<BR>
	 * @param orderDir Sort direction<BR>
	 * @param status 0 for any, 1 or 2 for that status, -1 for inactive partners<BR>
	 * @param curPage 
	 * @param pageSize 
	 * @return Partners of the page, empty on error<BR>
	 */
	@Override
	public List queryPartnersPaged(
							int orgId,
							int isCustomerOrVendor,
							List groupIds,
							int salesRepId,
							int clientId,
							int asId,
							String field, 
							String searchValue,
							String columnName,
							String orderDir,
							int status,
							int curPage, 
							int pageSize) throws SQLException {
		List records = new ArrayList();
		PageInfo page = null;
		String interCondition = "";
		if (status == -1) {
			interCondition = " where 1=1 ";
		} else {
			interCondition = " where isactive='Y' ";

		}
		
		boolean hasInnerParam = false; // sales rep is bound
		boolean isItemId = false; // search value is bound
		boolean isLikeName = false;
		boolean hasClientIdParam = false;

		if (orgId != -1) {
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			
			interCondition = interCondition + "(org_id = " +
				+ orgId + " or org_id=0)";
		}
  
		if (isCustomerOrVendor != -1) {
			if (isCustomerOrVendor == 0) {
				interCondition =  interCondition + " and iscustomer='Y' ";
			} else if (isCustomerOrVendor == 1) {
				interCondition =  interCondition + " and isvendor='Y' ";
			}
		}

		boolean isAll = false;
		if (groupIds.size() > 0) {
			for (int i = 0; i < groupIds.size(); i++) {
				if (groupIds.get(i).toString().equals("1")) {
					isAll = true;
					break;
				}
			}
		}
  
		if (isAll == false && groupIds.size() > 0) {
			if (interCondition == null) {
				interCondition = "where (";
			} else {
				interCondition =  interCondition + " and (";
			}

			for (int i = 0; i < groupIds.size(); i++) {
				if (i > 0) {
					interCondition =  interCondition + " or ";
				}	
				interCondition =  interCondition + "bp_group_id =  ? ";
			}
			interCondition = interCondition + ") ";
		}
		
 
		if (clientId != -1) {
			hasClientIdParam = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + "client_id = ? ";
		}

		if (asId != -1) {
			interCondition = interCondition + " and as_id = "
				+ asId + " ";
		}

		if (salesRepId != -1) {
			hasInnerParam = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}	
			interCondition = interCondition + "(salesrep_id = ? or salesrep_id=0) ";
		}

		if (field == null) {
			field = "";
		}

		if (field.equals("value") || field.equals("salesrep_id")) {
			isItemId = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + field + " = ? ";


		} else if (field.equals("name") || field.equals("description")) {
			isItemId = true;
			isLikeName = true;

			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + field + " like ? ";

		} else if (field.equals("validtime")) {

			isItemId = false;
			isLikeName = false;

			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";

			}
			String yyyy_mm_dd = searchValue.replaceAll("/", "-") + " 00:00:00.00";
			interCondition = interCondition + "("
					+ field + " < '" + escapeSql(yyyy_mm_dd)	+ "' and validtime is not null)";
		} else if (field.equals("address")) {
			isItemId = false;
			isLikeName = false;
			List list = DbFactory.query("select partner_id from  "
				+ ModelCodes.partnerLocationTable + " where name like '%" + escapeSql(searchValue) + "%'");
			String partners = "";
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String partner = map.get("partner_id").toString();
				partners = partners + partner;
				if (i != (list.size() - 1)) {
					partners =  partners + ",";
				}
			}

			if (list.size() > 0) {
				if (interCondition == null) {
					interCondition = "where ";
				} else {
					interCondition =  interCondition + "and ";
				}		
				interCondition =  interCondition + " partner_id  in(" + partners + ")";

			} else {
				if (interCondition == null) {
					interCondition = "where ";
				} else {
					interCondition =  interCondition + "and ";
				}
  
				interCondition =  interCondition + " 1=2 ";
			}
		}


		if (status != 0) {
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}		
	
			if (status == 1) {
				interCondition = interCondition + "status = 1 ";
			} else if (status == 2) {
				interCondition = interCondition + "status = 2 ";
			} else if (status == -1) {
				interCondition = interCondition + "  ( isactive is null or isactive='N') ";
			}
		}


		try {
			String sql = "select * from " + ModelCodes.partnerTable + " " + interCondition
				+ " order by " + columnName + " " + orderDir;

			if (field.equals("validtime")) {
				sql = "select * from " + ModelCodes.partnerTable + " " +
					interCondition + " order by  validtime asc ";	
			} else if (field.equals("description")) {
				sql = "select * from " + ModelCodes.partnerTable + " " +
					interCondition + " order by  description asc ";	
			}

			Map bindings = new HashMap();
			int wildcardoption = 0;
			for (int i = 0; isAll == false && i < groupIds.size(); i++) {
				bindings.put(new Integer(++wildcardoption), groupIds.get(i));
			}
			if (hasClientIdParam == true) {
				bindings.put(new Integer(++wildcardoption),
					new Integer(clientId));
			}
			if (hasInnerParam == true) {
				bindings.put(new Integer(++wildcardoption),
					new Integer(salesRepId));
			}
			if (isItemId == true && isLikeName == false) {
				bindings.put(new Integer(++wildcardoption),
					searchValue);
			} else if (isItemId == true && isLikeName == true) {
				bindings.put(new Integer(++wildcardoption),
						"%" + searchValue + "%");
			}

			Object[] searchValues = null;
			if (bindings.size() == 0) {
				searchValues = new Object[1];
				searchValues[0] = null;
			} else {
				searchValues = new Object[bindings.size()];
				for (int i = 0; i < bindings.size(); i++) {
					searchValues[i] = bindings.get(new Integer(i + 1));
				}
			}
		 	
			page = QueryHelper.queryPageInfo(sql, searchValues, pageSize, true);
			List pageRecords = null;
			if (curPage >= 0) {
				pageRecords = page.gotoPage(curPage);
			} else {
				pageRecords = page.gotoPage(1);
			}

			records = page.copyToBeans( new PartnerObj(), pageRecords );
	
		} catch (Exception e) {
			log.error("listPartner:" + e);
		}

		return records; 
	}
						
	/**
	 * Counts the partners matching the search conditions.
	 * <BR>
	 * @param groupIds Comma separated partner group IDs<BR>
	 * @return Number of partners<BR>
	 */
	@Override
	public int countPartners(
				int orgId,
				int isCustomerOrVendor,
				String groupIds,
				int salesRepId,
				int clientId,
				int asId,
				String field, 
				String value,
				int status) throws Exception {
		List groupList = TextUtils.splitComma(groupIds);
		return countPartnersByIds(orgId, isCustomerOrVendor, groupList,
							salesRepId,
							clientId,
							asId,
							field,
							value,
							status);
	}
	
	/**
	 * Counts the partners matching the search conditions.
	 * The conditions are those of queryPartnersPaged.
	 * <BR>
	 * @return Number of partners<BR>
	 */
	@Override
	public int countPartnersByIds(
						int orgId,
						int isCustomerOrVendor,
						List groupIds,
						int salesRepId,
						int clientId,
						int asId,
						String field, 
						String searchValue,
						int status) throws Exception {
		int ret = 0;
		String interCondition = "";
		if (status == -1) {
			interCondition = " where 1=1 ";
		} else {
			interCondition = " where isactive='Y' ";
		}

		boolean hasInnerParam = false; // sales rep is bound
		boolean isItemId = false; // search value is bound
		boolean isLikeName = false; 
		boolean hasClientIdParam = false;

		if (orgId != -1) {
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			
			interCondition = interCondition + "(org_id = " +
				+ orgId + " or org_id=0)";
		}
  
		if (isCustomerOrVendor != -1) {
			if (isCustomerOrVendor == 0) {
				interCondition =  interCondition + " and iscustomer='Y' ";
			} else if (isCustomerOrVendor == 1) {
				interCondition =  interCondition + " and isvendor='Y' ";
			}
		}

		boolean isAll = false;
		if (groupIds.size() > 0) {
			for (int i = 0; i < groupIds.size(); i++) {
				if (groupIds.get(i).toString().equals("1")) {
					isAll = true;
					break;
				}
			}
		}
  
		if (isAll == false && groupIds.size() > 0) {
			if (interCondition == null) {
				interCondition = "where (";
			} else {
				interCondition =  interCondition + " and (";
			}

			for (int i = 0; i < groupIds.size(); i++) {
				if (i > 0) {
					interCondition =  interCondition + " or ";
				}	
				interCondition =  interCondition + "bp_group_id =  ? ";
			}
			interCondition = interCondition + ") ";
		}
 
		if (clientId != -1) {
			hasClientIdParam = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + "client_id = ? ";
		}

		if (asId != -1) {
			interCondition = interCondition + " and as_id = "
				+ asId + " ";
		}

		if (salesRepId != -1) {
			hasInnerParam = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}	
			interCondition = interCondition + "(salesrep_id = ? or salesrep_id=0) ";
		}

		if (field == null) {
			field = "";
		}

		if (field.equals("salesrep_id") || field.equals("value")) {
			isItemId = true;
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + field + " = ? ";


		} else if (field.equals("name") || field.equals("description")) {
			isItemId = true;
			isLikeName = true;

			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}
			interCondition = interCondition + field + " like ? ";

		} else if (field.equals("validtime")) {

			isItemId = false;
			isLikeName = false;

			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";

			}
			String yyyy_mm_dd = searchValue.replaceAll("/", "-") + " 00:00:00.00";
			interCondition = interCondition + "("
					+ field + " < '" + escapeSql(yyyy_mm_dd)	+ "' and validtime is not null)";
		} else if (field.equals("address")) {
			isItemId = false;
			isLikeName = false;
			List list = DbFactory.query("select partner_id from  "
				+ ModelCodes.partnerLocationTable + " where name like '%" + escapeSql(searchValue) + "%'");
			String partners = "";
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String partner = map.get("partner_id").toString();
				partners = partners + partner;
				if (i != (list.size() - 1)) {
					partners =  partners + ",";
				}
			}

			if (list.size() > 0) {
				if (interCondition == null) {
					interCondition = "where ";
				} else {
					interCondition =  interCondition + "and ";
				}		
				interCondition =  interCondition + " partner_id  in(" + partners + ")";

			} else {
				if (interCondition == null) {
					interCondition = "where ";
				} else {
					interCondition =  interCondition + "and ";
				}
  
				interCondition =  interCondition + " 1=2 ";
			}
		}


		if (status != 0) {
			if (interCondition == null) {
				interCondition = "where ";
			} else {
				interCondition =  interCondition + "and ";
			}		
	
			if (status == 1) {
				interCondition = interCondition + "status = 1 ";
			} else if (status == 2) {
				interCondition = interCondition + "status = 2 ";
			} else if (status == -1) {
				interCondition = interCondition + " ( isactive is null or isactive='N') ";
			}
		}

		try {
			String sql = "select count(partner_id) num from " + ModelCodes.partnerTable + 
					" " + interCondition;

			Map bindings = new HashMap();
			int wildcardoption = 0;
			for (int i = 0; isAll == false && i < groupIds.size(); i++) {
				bindings.put(new Integer(++wildcardoption), groupIds.get(i));
			}
			if (hasClientIdParam == true) {
				bindings.put(new Integer(++wildcardoption),
					new Integer(clientId));
			}
			if (hasInnerParam == true) {
				bindings.put(new Integer(++wildcardoption),
					new Integer(salesRepId));
			}
			if (isItemId == true && isLikeName == false) {
				bindings.put(new Integer(++wildcardoption),
					searchValue);
			} else if (isItemId == true && isLikeName == true) {
				bindings.put(new Integer(++wildcardoption),
						"%" + searchValue + "%");
			}

			Object[] searchValues = null;
			if (bindings.size() == 0) {
				searchValues = new Object[1];
				searchValues[0] = null;
			} else {
				searchValues = new Object[bindings.size()];
				for (int i = 0; i < bindings.size(); i++) {
					searchValues[i] = bindings.get(new Integer(i + 1));
				}
			}
		 	
			ret = QueryHelper.queryInt(sql, searchValues, "num");

		} catch (Exception e) {
			throw new Exception("It failed to get the number of partner. : " + e);
		}

	 	
		return ret;
	}

	/**
	 * Escapes a value for use inside a quoted MySQL string literal.
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/** 
	 * Reads data of partner from the partner cache<BR> 
	 * @param partnerId ID of partner<BR> 
	 * @return data of partner<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public Object loadPartner(int partnerId) throws SQLException {
		return partnerCacheHelper.getOrLoadById(new Integer(partnerId));
	}

	/** 
	 * Reads data of partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @return data of partner<BR> 
	 * @exception java.sql.SQLException<BR>
	 */
	public Object getPartnerCached(int partnerId) throws SQLException {
		return (CacheLoaders.partnerCache()).getById(new Integer(partnerId));
	}

	/** 
	 * Moves a partner to a partner group<BR> 
	 * @param partnerId ID of partner<BR> 
	 * @param bpGroupId ID of partner group<BR> 
	 * @param clientId ID of client<BR> 
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void movePartnerToGroup(int partnerId, int bpGroupId, int clientId) throws SQLException {
		String sql = "update " + ModelCodes.partnerTable + " set " + " bp_group_id=? where partner_id = ? and client_id=?";

		Object[] paras = new Object[3];
		paras[0] = new Integer(bpGroupId);
		paras[1] = new Integer(partnerId);
		paras[2] = new Integer(clientId);

		DbFactory.updateWithParams(sql, paras);
	}

	/** 
	 * Reads the summary partner<BR> 
	 * @param asId <BR> 
	 * @param clientId ID of client<BR> 
	 * @return The first matching partner, or null<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public Object findOrder(Integer asId, Integer clientId) throws SQLException {
		List list = null;
		SqlExecutor executor = CacheLoaders.partnerCache();
		try {
			String where = executor.selectColumnsSql() + " where as_id=?  and client_id=? and issummary='Y' ";

			Object[] paras = new Object[2];
			paras[0] = asId;
			paras[1] = clientId;

			list  = (List)executor.listWithArgs(where, paras);
			if ( list.size() <= 0 ) {
				return null;
			} 
			return list.get(0);
		} catch (Exception e) {
		}

		return null;
	}
	
	/** 
	 * Returns the name of a partner<BR> 
	 * <BR>
	 * @param partnerId ID of partner<BR> 
	 * @return Name of the partner, empty if unknown<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public String getPartnerName(int partnerId) throws SQLException {
		PartnerObj obj = (PartnerObj)loadPartner(partnerId);
		return formatValue(obj);
	}

	/** 
	 * Returns the next partner number, counted from 1000<BR> 
	 * <BR>
	 * @param clientId Key of the number sequence<BR> 
	 * @return Next number<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	 @Override
	 public String getNextPartnerNo(Integer clientId)	throws SQLException {
		int name = 1000;
		int temp = ValueCache.nextValue("prno" + clientId).intValue();
		name = name + temp;
		return name + "";
	 }

	/** 
	 * Returns the name of a partner object<BR> 
	 * @param obj PartnerObj object<BR> 
	 * @return Name of the partner, empty if it is missing<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public String formatValue(Object obj) throws SQLException {
		try {
			PartnerObj order = (PartnerObj)obj;
			if (order == null || order.getName() == null) {
				return "";
			}

			return order.getName();
		} catch (Exception e) {
			return "";
		}
	}

	/** 
	 * Saves location and contact of a partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @param employeeId ID of the creating employee<BR>
	 * @param partnerLocation Partner location object<BR>
	 * @param partnerContact Partner contact object<BR>
	 * @return Result of saving the contact, 0 if nothing was saved<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public int saveOrderAddress(int partnerId,
						Integer clientId,
						Integer employeeId,
						PartnerLocationObj partnerLocation,
						PartnerContactObj partnerContact) throws SQLException {
		if (partnerLocation == null || partnerContact == null) {
			return 0;
		}

		SqlExecutor locationCache = null;
		SqlExecutor contactCache = null;

		locationCache = CacheLoaders.partnerLocationCache();
		contactCache = CacheLoaders.partnerContactCache();
			

		int ret = 0;
		
		if (partnerId == 0) {

			return 0;
		}
		
		int locationId = 0;
		if (partnerLocation != null
			&& partnerLocation.getPartnerLocationId() != null) {
			locationId = partnerLocation.getPartnerLocationId().intValue();
		}
		
		

		if (locationId == 0) {
			PartnerLocationObj obj = new PartnerLocationObj();
			obj.setPartnerLocationId(locationCache.getNextId());
			obj.setClientId(clientId);
			obj.setName(partnerLocation.getName());
			obj.setIsbillto("Y");
			obj.setIsshipto("Y");
			obj.setIspayfrom("Y");
			obj.setIsremitto("Y");
			obj.setIsactive("Y");
			obj.setCreatedby(employeeId);
			obj.setCreated(TextUtils.now());
			obj.setPartnerId(new Integer(partnerId));
			locationId = (int)locationCache.insertReturningId(obj);
			
			
		} else {
			PartnerLocationObj obj = null;
			obj = (PartnerLocationObj)locationCache.getById(new Integer(locationId));
			
			if (obj != null && clientId.equals(obj.getClientId())) {
				obj.setName(partnerLocation.getName());
				locationCache.updateRecord(obj);
				
			}
		}

		int contactId = 0;
		if (partnerContact != null
			&& partnerContact.getPartnerContactId() != null) {
			contactId = partnerContact.getPartnerContactId().intValue();
		}

		if (locationId == 0) {
			return ret;
		}
		
		if (contactId == 0) {

			PartnerContactObj obj = new PartnerContactObj();
			obj.setPartnerContactId(contactCache.getNextId());
			obj.setClientId(clientId);
			obj.setName(partnerContact.getName());
			obj.setPhone(partnerContact.getPhone());
			obj.setIsactive("Y");
			obj.setCreatedby(employeeId);
			obj.setCreated(TextUtils.now());
			obj.setPartnerId(new Integer(partnerId));
			obj.setPartnerLocationId(new Integer(locationId));
			ret = (int)contactCache.insertReturningId(obj);
			
			
		} else {
			PartnerContactObj obj = null;
			obj = (PartnerContactObj)contactCache.getById(new Integer(contactId));
			
			if (obj != null) {
				if (!clientId.equals(obj.getClientId())) {
														
					return ret;
				}
				obj.setName(partnerContact.getName());
				obj.setPhone(partnerContact.getPhone());
				ret = contactCache.updateRecord(obj);
				
			}
		}

		return ret;
	}
	
	/** 
	 * Returns the first location of a partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @return Partner location object, or null if there is none<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public PartnerLocationObj newPartnerLocation(int partnerId, Integer clientId) 
		throws SQLException {
		List locations = listPartnerLocations(partnerId, clientId);
		if ( locations.size() > 0) {
			return (PartnerLocationObj)locations.get(0);
		}
		return null;
	}
	
	/** 
	 * Returns the first location of a partner that has the given flag set<BR> 
	 * <BR>
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @param flagName Name of isbillto, isshipto, ispayfrom, isremitto<BR>
	 * @return Partner location object, or null if there is none<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public PartnerLocationObj findPartnerLocation(int partnerId, Integer clientId, String flagName) 
		throws SQLException {
		List locations = listPartnerLocations(partnerId, clientId);
		for (int i = 0; i < locations.size(); i++) {
			PartnerLocationObj obj = (PartnerLocationObj)locations.get(i);
			if (flagName.equals("isbillto")) {
				if (obj.getIsbillto() != null 
					&& obj.getIsbillto().equals("Y")) {
					return obj;
				}
			} else if (flagName.equals("isshipto")) {
				if (obj.getIsshipto() != null 
					&& obj.getIsshipto().equals("Y")) {
					return obj;
				}
			} else if (flagName.equals("ispayfrom")) {
				if (obj.getIspayfrom() != null
					&& obj.getIspayfrom().equals("Y")) {
					return obj;
				}
			} else if (flagName.equals("isremitto")) {
				if (obj.getIsremitto() != null
					&& obj.getIsremitto().equals("Y")) {
					return obj;
				}
			}
		}
		
		return null;
	}
	
	/** 
	 * Lists the locations of a partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @return List of PartnerLocationObj objects<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public List listPartnerLocations(int partnerId, Integer clientId) throws SQLException{
		List list = null;
		SqlExecutor executor = CacheLoaders.partnerLocationCache(); 
		try {
			String where = executor.selectColumnsSql() + " where partner_id=?  and client_id=?";
			
			Object[] paras = new Object[2];
			paras[0] = new Integer(partnerId);
			paras[1] = clientId;
			
			list  = (List)executor.listWithArgs(where, paras);
		} catch (Exception e) {
		}
		
		if ( list == null ) {
			list = new ArrayList();
		}
			
		return list;
	}

	/** 
	 * Returns the first contact of a partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @return Partner contact object, or null if there is none<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public PartnerContactObj findPartnerContact(int partnerId, Integer clientId) throws SQLException{
		List contacts = listPartnerContacts(partnerId, clientId);
		if ( contacts.size() > 0) {
			return (PartnerContactObj)contacts.get(0);
		}
		return null;
	}
	
	/** 
	 * Lists the contacts of a partner<BR> 
	 * @param partnerId ID of partner<BR>
	 * @param clientId ID of client<BR>
	 * @return List of PartnerContactObj objects<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public List listPartnerContacts(int partnerId, Integer clientId) throws SQLException {
		List list = null;
		SqlExecutor executor = CacheLoaders.partnerContactCache(); 
		try {
			String where = executor.selectColumnsSql() + " where partner_id=?  and client_id=?";
			
			Object[] paras = new Object[2];
			paras[0] = new Integer(partnerId);
			paras[1] = clientId;
			
			list  = (List)executor.listWithArgs(where, paras);
		} catch (Exception e) {
		}
		
		if ( list == null ) {
			list = new ArrayList();
		}
			
		return list;
	}

	/** 
	 * Deactivates a partner<BR> 
	 * @param partnerId ID of partner<BR> 
	 * @param clientId ID of client<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void deactivatePartner(int partnerId, int clientId)throws SQLException {
		String sql = "update " + ModelCodes.partnerTable + " set " +
				" isactive= 'N', updated = ? where partner_id = ? and client_id=?";

		Object[] paras = new Object[3];
		paras[0] = TextUtils.now();
		paras[1] = new Integer(partnerId);
		paras[2] = new Integer(clientId);

		DbFactory.updateWithParams(sql, paras);

		try {	
			partnerCacheHelper.refreshSingleById(new Integer(partnerId));
		} catch (Exception e) {
		}
		
	}
	
	/** 
	 * Deletes an inactive partner<BR> 
	 * @param partnerId ID of partner<BR> 
	 * @param clientId ID of client<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void purgeInactivePartner(int partnerId, int clientId) throws SQLException{
		String sql = "delete from " + ModelCodes.partnerTable + " where " +
				" isactive = 'N' and  partner_id = ? and client_id=?";

		Object[] paras = new Object[2];
		paras[0] = new Integer(partnerId);
		paras[1] = new Integer(clientId);
		
		DbFactory.updateWithParams(sql, paras);

		try {	
			partnerCacheHelper.refreshSingleById(new Integer(partnerId));
		} catch (Exception e) {
		}
			
	}
	
	/** 
	 * Reactivates an inactive partner<BR> 
	 * @param partnerId ID of partner<BR> 
	 * @param clientId ID of client<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void activatePartner(int partnerId, int clientId) throws SQLException{
		String sql = "update " + ModelCodes.partnerTable + " set "
			+ "isactive = 'Y', updated = ? where isactive ='N' and partner_id = ? and client_id=?";

		Object[] paras = new Object[3];
		paras[0] = TextUtils.now();
		paras[1] = new Integer(partnerId);
		paras[2] = new Integer(clientId);

		DbFactory.updateWithParams(sql, paras);
		
		try {	
			partnerCacheHelper.refreshSingleById(new Integer(partnerId));
		} catch (Exception e) {
		}
	}
	
	/** 
	 * Deletes all inactive partners of a client<BR> 
	 * @param clientId ID of client<BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void purgeInactivePartners(int clientId) throws SQLException{
		String sql = "delete from " + ModelCodes.partnerTable + " where isactive ='N' and client_id=?";

		Object[] paras = new Object[1];
		paras[0] = new Integer(clientId);
		
		DbFactory.updateWithParams(sql, paras);
		
	}
	
	/** 
	 * Deletes all inactive partners<BR> 
	 * <BR>
	 * @exception java.sql.SQLException<BR>
	 */
	@Override
	public void purgeAllInactivePartners() throws SQLException {
		String sql = "delete from " + ModelCodes.partnerTable + 
			" where isactive ='N'";

		DbFactory.update(sql);
		
	}
}
