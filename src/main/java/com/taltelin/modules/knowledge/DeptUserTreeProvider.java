package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 函数功能说明 ：　部门/用户的数据提供者.
 */
public class DeptUserTreeProvider extends TreeProvider {
	/**
	 * It is -1 when the session holds no client id.
	 */
	private Integer clientId = null;

	public DeptUserTreeProvider(HttpServletRequest request) {
		Integer tmp = SessionHelper.getClientId2(request);
		if (tmp == null)
			tmp = new Integer(-1);
		clientId = tmp;
	}

	/**
	 * 函数功能说明 ：　获取指定parentId下结点的数量并且用户也算在内. 参数： @param parentId
	 * 返回类型 int 函数名称 : countChildren
	 */
	public int countChildren(String parentId) {
		// Sums sub-departments and active users; a non-numeric id counts 0 for both.
		int numOfNodes = countNodes(parentId);
		int numOfUsers = countUsers(parentId);
		return numOfNodes + numOfUsers;
	}

	/**
	 * 函数功能说明 ：　指定结点下结点树的数量. 参数： @param parentId 返回类型 int 函数名称 : countNodes
	 */
	private int countNodes(String parentId) {
		long pId;
		try {
			// A non-numeric id means no sub-departments rather than an error.
			pId = Long.parseLong(parentId);
		} catch (NumberFormatException ex) {
			return 0;
		}
		// Same tree 10 that DbTreeProvider reads.
		String sql = "select count(node_id) num from "+TableNames.treeNodeTable+" where tree_id=10" + " and client_id="
				+ clientId + " and parent_id = " + pId;
		return QueryHelper.queryInt(sql, "num");
	}

	/**
	 * 函数功能说明 ：　指定结点下用户数量. 参数： @param parentId 返回类型 int 函数名称 : countUsers
	 */
	private int countUsers(String parentId) {
		long pId;
		try {
			pId = Long.parseLong(parentId);
		} catch (NumberFormatException ex) {
			return 0;
		}
		String sql = "select count(user_id) num from "+TableNames.userTable+" where client_id="
				+ clientId + "  and dept_id = " + pId + " and isactive='Y'";
		return QueryHelper.queryInt(sql, "num");
	}

	/**
	 * 函数功能说明 ：　判断指定结点是否为叶子. 参数： @param parentId 返回类型 boolean 函数名称 : isLeaf
	 */
	public boolean isLeaf(String parentId) {
		if (countChildren(parentId) <= 0)
			return true;
		else
			return false;
	}

	/**
	 * 函数功能说明 ：　获取指定parentId下的所有孩子. 参数： @param parentId
	 * 返回类型 List 函数名称 : getChildren
	 */
	public List getChildren(String parentId) {
		// Departments come first in seq_no order, then users by name, appended to the same list.
		List result = loadNodes(parentId);
		result = loadUsers(result, parentId);
		return result;
	}

	/**
	 * 函数功能说明 ：　加载节点. 参数： @param parentId 返回类型 List 函数名称 : loadNodes
	 */
	private List loadNodes(String parentId) {
		List result = new ArrayList();
		List lst = null;
		try {
			long pId = Long.parseLong(parentId);
			String sql = "select node_id , name from "+TableNames.treeNodeTable+" where tree_id=10" + " and client_id="
					+ clientId + " and parent_id = " + pId + " order by seq_no";
			lst = DbFactory.query(sql);
			for (int i = 0; i < lst.size(); i++) {
				Map map = (Map) lst.get(i);
				String nodeId = (String) map.get("node_id");
				String name = (String) map.get("name");
				TreeNode node = new TreeNode();
				node.setParentId(parentId);
				node.setNodeId(nodeId + "");
				node.setName(name);
				node.setLeaf(false);// 认为页节点都为父亲类型
				// The final department row is marked last only when no active users follow it.
				if (i == lst.size() - 1 && countUsers(parentId) == 0)
					node.setLast(true);
				else
					node.setLast(false);
				result.add(node);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 函数功能说明 ：　添加用户. 参数： @param result @param parentId 返回类型 List 函数名称 :
	 * loadUsers
	 */
	private List loadUsers(List result, String parentId) {
		// Appends to the list it receives and returns that same list.
		List lst = null;
		try {
			long pId = Long.parseLong(parentId);
			String sql = "select user_id,name from "+TableNames.userTable+" where dept_id = "
					+ pId + " and client_id=" + clientId + "  and isactive='Y' order by name";
			lst = DbFactory.query(sql);
			for (int i = 0; i < lst.size(); i++) {
				Map map = (Map) lst.get(i);
				TreeNode node = new TreeNode();
				String nodeId = (String) map.get("user_id");
				String name = (String) map.get("name");
				node.setParentId(parentId);
				node.setNodeId(nodeId);
				node.setName(name);
				// Users are always leaves.
				node.setLeaf(true);
				if (i == lst.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				result.add(node);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
