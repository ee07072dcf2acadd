/*
 * Lists the nodes of tree 10 for the session's client from the tree node table, one parent level
 * at a time. The client id is read from the request once in the constructor, defaults to -1, and
 * is embedded in every query. countChildren runs a count query and isLeaf derives from it, while
 * getChildren runs a separate ordered select. Both handle a non-numeric parentId or a query
 * failure by printing the trace and yielding 0 or an empty list.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 函数功能说明 ：　基于数据库的数据提供者.
 */
public class DbTreeProvider extends TreeProvider {
	private Integer clientId = null;

	public DbTreeProvider(HttpServletRequest request) {
		Integer tmp = SessionHelper.getClientId2(request);
		if (tmp == null)
			tmp = new Integer(-1);
		clientId = tmp;
	}

	public int countChildren(String parentId) {
		int count = 0;
		try {
			long pId = Long.parseLong(parentId);
			String sql = "select count(node_id) num from "+TableNames.treeNodeTable+" where tree_id=10"
					+ " and client_id=" + clientId + " and parent_id = " + pId;
			count = QueryHelper.queryInt(sql, "num");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * 函数功能说明 ：　判断当前结点是否为叶子节点. 参数： @param parentId　　父亲Id
	 * 返回类型 boolean 函数名称 : isLeaf
	 */
	public boolean isLeaf(String parentId) {
		if (countChildren(parentId) <= 0)
			return true;
		return false;
	}

	/**
	 * 函数功能说明 ：　返回指定父亲的儿子. 参数： @param parentId
	 * 返回类型 List<TreeNode> 函数名称 : getChildren
	 */
	public List getChildren(final String parentId) {
		List result = new ArrayList();
		List lst = null;
		try {
			// Parsing rejects a prefixed id such as "TS5" with an exception that is printed and
			// leaves the list empty; only the parsed long is put into the SQL.
			long pId = Long.parseLong(parentId);
			String sql = "select node_id , name from "+TableNames.treeNodeTable+" where tree_id=10" + " and client_id=" + clientId
					+ " and parent_id = " + pId + " order by seq_no";
			lst = DbFactory.query(sql);
			for (int i = 0; i < lst.size(); i++) {
				TreeNode node = new TreeNode();
				Map map = (Map) lst.get(i);
				String nodeId = (String) map.get("node_id");
				String name = (String) map.get("name");
				node.setParentId(parentId);
				node.setNodeId(nodeId + "");
				node.setName(name);
				node.setLeaf(false);// 认为页节点都为父亲类型
				if (i == lst.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				result.add(node);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
