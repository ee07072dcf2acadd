/*
 * Serves a catalog tree that mixes directories and boards. Parent "-1" yields a single synthetic
 * root "TS0", and any other "TS"-prefixed id yields its subdirectories from the tree node table,
 * followed by the boards whose type_id equals the numeric part. Directory children get "TS" ids
 * and are marked non-leaf; boards get "BS" ids and are leaves, and expanding a "BS" id returns
 * nothing. countChildren rebuilds both lists and counts them, so isLeaf costs the same queries as
 * getChildren. Both loaders are protected so subclasses can drop or replace one part.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class KnowledgeTreeProvider extends TreeProvider {
	private Integer clientId = null;
	private Integer ownerId = null;
	private int treeId = -1;

	public KnowledgeTreeProvider(HttpServletRequest request, int treeId) {
		Integer tmp = SessionHelper.getClientId2(request);
		if (tmp == null)
			tmp = new Integer(-1);
		clientId = tmp;
		Integer userId = SessionHelper.getUserId(request);
		if (userId == null)
			userId = new Integer(-1);
		this.treeId = treeId;
	}

	public int countChildren(String parentId) {
		if (parentId.equals("-1")) {
			return rootNodes().size();
		} else {
			return countSubNodes(parentId) + countBoards(parentId);
		}

	}

	public boolean isLeaf(String parentId) {
		if (countChildren(parentId) <= 0)
			return true;
		return false;
	}

	public List getChildren(String parentId) {
		List result = new ArrayList();
		if (parentId.equals("-1")) {// Root Catalog
			result = rootNodes();
		} else { // normal catalog
			result = getNodes(parentId);
			// The combined list is the mutable list returned by getNodes, extended in place with
			// the boards.
			result.addAll(getBoards(parentId));
		}
		return result;
	}

	private List rootNodes() {
		List result = new ArrayList();
		TreeNode node = new TreeNode();
		node.setName("board_msg");
		node.setNodeId("TS0");
		node.setParentId("-1");
		node.setLast(false);
		node.setLeaf(false);
		result.add(node);
		return result;
	}

	private int countSubNodes(String parentId) {
		return getNodes(parentId).size();
	}

	private int countBoards(String parentId) {
		return getBoards(parentId).size();
	}

	/**
	 * 加载目录节点.
	 * 
	 * @param parentId
	 * @return
	 */
	protected List getNodes(String parentId) {
		// Parsing happens before the prefix test, so any id must be two characters then an
		// integer; e.g. "TS7" queries parent_id 7, while "TSa" throws NumberFormatException.
		int pId = Integer.parseInt(parentId.substring(2));
		List result = new ArrayList();
		if (parentId.substring(0, 2).equals("BS")) {
			return result;
		} else {
			String sql = "select node_id , name from "+TableNames.treeNodeTable+" where tree_id=" + treeId + " and client_id="
					+ clientId + " and parent_id = " + pId + " order by seq_no";
			List lst = null;
			try {
				lst = DbFactory.query(sql);
				for (int i = 0; i < lst.size(); i++) {
					TreeNode node = new TreeNode();
					Map map = (Map) lst.get(i);
					String name = (String) map.get("name");
					String nodeId = (String) map.get("node_id");
					node.setName(name);
					node.setNodeId("TS" + nodeId);
					node.setParentId(parentId);
					node.setLeaf(false);// 认为页节点都为父亲类型
					if (i == lst.size() - 1)
						node.setLast(true);
					else
						node.setLast(false);
					result.add(node);
				}

			} catch (Exception e) {
				// Query failures surface as unchecked exceptions carrying the parent id, unlike
				// the "BS" path, which returns an empty list without any SQL.
				throw new RuntimeException("Failed to load catalog nodes for " + parentId, e);
			}
		}
		return result;
	}

	/**
	 * 加载面板.
	 * 
	 * @param parentId
	 * @return
	 */
	protected List getBoards(String parentId) {
		List result = new ArrayList();
		if (parentId.substring(0, 2).equals("BS")) {
			return result;
		} else {
			// Here the prefix is checked first, so "BS" ids of any form return empty without
			// parsing; e.g. "TS7" lists the boards with type_id 7 in ascending ordernum.
			int pId = Integer.parseInt(parentId.substring(2));
			String sql = "select board_id, name from "+TableNames.boardTable+" where type_id = "
					+ pId + " and client_id=" + clientId + " order by ordernum asc";
			try {
				List lst = DbFactory.query(sql);
				for (int i = 0; i < lst.size(); i++) {
					Map map = (Map) lst.get(i);
					TreeNode node = new TreeNode();
					String nodeId = (String) map.get("board_id");
					String name = (String) map.get("name");
					node.setParentId(parentId);
					node.setNodeId("BS" + nodeId);
					node.setName(name);
					node.setLeaf(true);// 面板为叶子节点
					if (i == lst.size() - 1)
						node.setLast(true);
					else
						node.setLast(false);
					result.add(node);
				}
			} catch (Exception e) {
				throw new RuntimeException("Failed to load boards for " + parentId, e);
			}
		}
		return result;
	}

}
