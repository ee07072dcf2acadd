package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 函数功能说明 ：　类别树的数据提供者.
 */
public class CategoryTreeProvider extends TreeProvider {
	private Integer clientId = null;
	/**
	 * Category nodes are read from tree 9.
	 */
	private int treeId = 9;

	/**
	 * 函数功能说明 ：　构造器，参数： @param request
	 * 函数名称 : CategoryTreeProvider
	 */
	public CategoryTreeProvider(HttpServletRequest request) {
		Integer tmp = SessionHelper.getClientId2(request);
		if (tmp == null)
			tmp = new Integer(-1);
		clientId = tmp;
	}

	/**
	 * 函数功能说明 ：　获取指定parentId下元素的数量. 参数： @param parentId
	 * 返回类型 int 函数名称 : countChildren
	 */
	public int countChildren(String parentId) {
		// Counting loads the full child list, so it costs the same query as getChildren.
		return getChildren(parentId).size();
	}

	/**
	 * 函数功能说明 ：　指定的parentId对应元素是否为叶子. 参数： @param parentId
	 * 返回类型 boolean 函数名称 : isLeaf
	 */
	public boolean isLeaf(String parentId) {
		// Also true when parentId is not numeric, because getChildren then
		// returns an empty list.
		return !(countChildren(parentId) > 0);
	}

	/**
	 * 函数功能说明 ：　获取指定parentId下的所有孩子. 参数： @param parentId
	 * 返回类型 List 函数名称 : getChildren
	 */
	public List getChildren(String parentId) {
		List result = new ArrayList();
		List lst = null;
		try {
			// Ids carry no prefix; a non-numeric id ends in the catch and gives an empty list.
			long pId = Long.parseLong(parentId);
			String sql = "select node_id , name from " + TableNames.treeNodeTable + " where tree_id="
					+ treeId + " and client_id=" + clientId + " and parent_id = " + pId
					+ " order by seq_no";
			lst = DbFactory.query(sql);
			for (int i = 0; i < lst.size(); i++) {
				TreeNode node = new TreeNode();
				Map map = (Map) lst.get(i);
				String name = (String) map.get("name");
				String nodeId = (String) map.get("node_id");
				node.setName(name);
				// The id is stored as read, so a null node_id stays null.
				node.setNodeId(nodeId);
				node.setParentId(parentId);
				node.setLeaf(false);// 认为页节点都为父亲类型
				if (i == lst.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				result.add(node);
			}

		} catch (NumberFormatException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
}
