/*
 * Builds a directory tree limited to the session's client and department. The fixed root "-1"
 * yields one synthetic node "TS0"; any other id that is not prefixed "BS" is read from the tree
 * node table, filtered by tree id, client and department. Child ids carry the two-letter prefix
 * "TS", and that prefix is stripped again when the id is expanded. countChildren and isLeaf rerun
 * the same loaders as getChildren rather than a count query. loadExtras is an empty hook whose
 * results are appended after the directory nodes.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 按部门限定的目录树数据提供者.
 * 
 */
public class DeptScopedTreeProvider extends TreeProvider {
	private Integer clientId = null;
	private Integer deptId = null;
	private Integer scopeId = null;
	private int treeId = -1;

	public DeptScopedTreeProvider(HttpServletRequest request, int treeId) {
		Integer tmp = SessionHelper.getClientId2(request);
		// The department filter falls back to 0 when the session yields none, and the client falls
		// back to -1.
		Integer dpId = SessionHelper.resolveAccSchemaId(request);
		if (dpId == null)
			dpId = new Integer(0);
		if (tmp == null)
			tmp = new Integer(-1);
		clientId = tmp;
		deptId = dpId;
		Integer userId = SessionHelper.getUserId(request);
		if (userId == null)
			userId = new Integer(-1);
		this.treeId = treeId;
	}

	public int countChildren(String parentId) {
		if (parentId.equals("-1")) {
			return rootNodes().size();
		} else {
			return countDeptNodes(parentId) + countExtraNodes(parentId);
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
			result = loadNodes(parentId);
			result.addAll(loadExtras(parentId));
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

	private int countDeptNodes(String parentId) {
		return loadNodes(parentId).size();
	}

	private int countExtraNodes(String parentId) {
		return loadExtras(parentId).size();
	}

	/**
	 * 加载目录节点.
	 * 
	 * @param parentId
	 * @return
	 */
	protected List loadNodes(String parentId) {
		// Requires two characters followed by an integer, e.g. "TS12" gives 12; a non-numeric tail
		// such as "TSx" throws NumberFormatException even for "BS" ids, since this runs before the
		// prefix check.
		int pId = Integer.parseInt(parentId.substring(2));
		List result = new ArrayList();
		if (parentId.substring(0, 2).equals("BS")) {
			return result;
		} else {
			String sql = "select node_id , name from "+TableNames.treeNodeTable+" where tree_id=" + treeId + " and client_id="
					+ clientId + " and dept_id=" + deptId + " and parent_id = " + pId
					+ " order by seq_no";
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
				throw new RuntimeException(e);
			}
		}
		return result;
	}

	protected List loadExtras(String parentId) {
		return new ArrayList();
	}

}
