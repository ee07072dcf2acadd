/*
 * Static helpers for tree nodes: they map a node type code to a fixed label, find, insert, update
 * and delete nodes through TreeNodeDao, list a parent's children (optionally only one client's)
 * through the SqlExecutor from ModelQueries, and rewrite sequence numbers from an ordered id list.
 * Insert takes its new id from ValueCache under a per-tree key, and update relies on findNode to
 * load the stored row before copying edited fields onto it. Lookups report failure softly:
 * findNode gives null and the child listings give an empty list, after logging.
 */
package com.taltelin.system.dao2;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.TreeNodeObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class TreeHelper {
	private static Category log = Category.getInstance(ResultCodes.code0B);
	private static String	tableName = TableNames.tableName71;

	/**
	 * Returns a fixed label per type code; codes 7, 8 and 9 get the same text as the default
	 * branch, so any unlisted code such as 4 yields that label too.
	 */
	public static String getTypeName(int nodeType) throws SQLException{
		String  name = "";
		
		switch(nodeType){
			case 1:
				name = "\u6743\u529b\u7ec4";
				break;
			case 2:
				name = "\u89d2\u8272\u7ec4";
				break;
			case 3:
				name = "\u5b89\u5168\u7ec4";
				break;
			case 5:
				name = "\u8d44\u6e90\u63a7\u5236\u5668\u7ec4";
				break;
			case 6:
				name = "\u793e\u7fa4\u5206\u7c7b";
				break;
			case 7:
				name = "\u672a\u5b9a\u4e49";
				break;
			case 8:
				name = "\u672a\u5b9a\u4e49";
				break;
			case 9:
				name = "\u672a\u5b9a\u4e49";
				break;
			case 10:
				name = "\u90e8\u95e8";
				break;
			case 20:
				name = "\u4ea7\u54c1\u5206\u7c7b";
				break;
			case 30:
				name = "\u8fdb\u9500\u5b58\u83dc\u5355";
				break;
			default:		
				name = "\u672a\u5b9a\u4e49";			
		}
		return name;
	}

	/**
	 * 确定某个树结点
	 */
	public static TreeNodeObj findNode(int nodeId, int treeId) {
		// Stays null when no node matches or when the lookup throws (the exception is logged), so
		// callers must check for null as updateNode does.
		TreeNodeObj theCheckObj = null;
		try {
			TreeNodeDao nodeDao = new TreeNodeDao();
			theCheckObj = (TreeNodeObj) nodeDao.findNode(new Integer(nodeId),
					new Integer(treeId));
		} catch (Exception e) {
			log.error("findNode failed, nodeId=" + nodeId + ", treeId=" + treeId, e);
		}
		return theCheckObj;

	}

	/**
	 * 插入结点
	 */
	public static int insertNode(TreeNodeObj nodeObj, int treeId)
			throws SQLException {
		SqlExecutor localService = ModelQueries
				.treeNodeService();
		TreeNodeObj nodeBean = new TreeNodeObj();
		// The id is drawn before the insert from a per-tree ValueCache key, e.g. treeId 4 reads
		// "sys_tree_4", and the same id is returned on success.
		Integer curNodeId = ValueCache.getIntA("sys_tree_" + treeId);

		nodeObj.setNodeId(curNodeId);
		nodeObj.setTreeId(new Integer(treeId));
		nodeObj.setCreated(TextUtils.now());
		nodeObj.setIsactive("Y");
		// New nodes start active with seq_no 0; updateSeqNos assigns their real order later.
		nodeObj.setSeqNo(new Integer(0));

		TreeNodeDao nodeDao = new TreeNodeDao();
		try {
			nodeDao.insertReturningId(nodeObj);
		} catch (Exception e) {
			// Any insert failure is reduced to 0 without logging, so callers treat 0 as the
			// failure signal.
			return 0;
		}
		return curNodeId.intValue();
	}

	/**
	 * 更新
	 */
	public static void updateNode(TreeNodeObj nodeObj, int treeId)
			throws SQLException {
		TreeNodeDao nodeDao = new TreeNodeDao();
		// The stored row is loaded first and only name, description and node code are copied onto
		// it, so every other column keeps its stored value.
		TreeNodeObj old = TreeHelper.findNode(nodeObj.getNodeId().intValue(),
				treeId);
		if (old == null) {
			throw new SQLException("tree node not found, nodeId="
					+ nodeObj.getNodeId() + ", treeId=" + treeId);
		}
		old.setName(nodeObj.getName());
		old.setDescription(nodeObj.getDescription());
		old.setNodeCode(nodeObj.getNodeCode());
		nodeDao.updateRecord(old);
	}

	/**
	 * 删除
	 */
	public static void deleteNode(int nodeId, int treeId) throws Exception {
		TreeNodeDao nodeDao = new TreeNodeDao();
		nodeDao.deleteNode(new Integer(nodeId), new Integer(treeId));
	}

	/**
	 * 某个结点下的所有子结点
	 */
	public static List findChildren(int curNodeId, int treeId) {
		Object obj = null;
		SqlExecutor localService = ModelQueries
				.treeNodeService();
		try {
			// Tree id is concatenated as an int while the parent id is bound as a parameter; rows
			// come back in ascending node_id order.
			String whereClause = localService.selectColumnsSql()
					+ " where tree_id=" + treeId
					+ " and parent_id=? order by node_id asc";

			Object[] paras = new Object[]{new Integer(curNodeId)};
			List theList = (List) localService.listWithArgs(whereClause, paras);
			obj = theList;
		} catch (Exception e) {
			log.error("findChildren failed, nodeId=" + curNodeId + ", treeId=" + treeId, e);
			// On failure an empty list is returned, which callers cannot tell apart from a node
			// with no children.
			obj = new ArrayList();
		}
		return (List) obj;
	}

	/**
	 * 某个结点下的所有子结点
	 */
	public static List findChildrenByClient(int curNodeId, Integer clientId,
			int treeId) {
		Object obj = null;
		SqlExecutor localService = ModelQueries
				.treeNodeService();
		try {
			// Same query as findChildren with an extra client_id filter bound as the second
			// parameter.
			String whereClause = localService.selectColumnsSql()
					+ " where tree_id=" + treeId
					+ " and parent_id=? and client_id=? order by node_id asc";

			Object[] paras = new Object[]{new Integer(curNodeId), clientId};
			List theList = (List) localService.listWithArgs(whereClause, paras);
			obj = theList;
		} catch (Exception e) {
			log.error("findChildrenByClient failed, nodeId=" + curNodeId
					+ ", clientId=" + clientId + ", treeId=" + treeId, e);
			obj = new ArrayList();
		}
		return (List) obj;
	}

	/**
	 * 更新序号
	 * @throws Exception 
	 */
	public static int updateSeqNos(List orderedNodes, Integer treeId) throws Exception{
		// Holds only the row count of the last update; it starts at 1, so an empty list returns 1.
		int successCount = 1;
		try{
			for(int nodeNo = 0; nodeNo < orderedNodes.size(); nodeNo++){
				// Elements must be strings holding integers, and the list position becomes seq_no,
				// e.g. ["12","7"] gives node 12 seq_no 0 and node 7 seq_no 1; a non-string or
				// non-numeric element throws and the method returns -1.
				String curNodeId = (String)orderedNodes.get(nodeNo);
				String sql = "update "+TableNames.tableName04 +" set seq_no=? where node_id=? and tree_id=?";
				Object[] paras = new Object[]{new Integer(nodeNo), new Integer(curNodeId), treeId};
				successCount = DbFactory.updateWithParams(sql, paras);				
			}			
		}catch(Exception e){
			successCount = -1;
		}
		     
		return successCount;
	}

}
