package com.taltelin.modules.knowledge;

/**
 * 函数功能说明 ：　树结点信息.
 */
public class TreeNode {
	protected String nodeId;
	protected String name;
	protected String parentId;
	protected boolean leaf;
	/**
	 * Set for the final row of a single query's result, not necessarily of the whole child list.
	 */
	protected boolean last;
	/**
	 * Defaults to false; the providers here set only leaf and last.
	 */
	protected boolean hasChild;

	/**
	 * @return Returns the nodeId.
	 */
	public String getNodeId() {
		return nodeId;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the parentId.
	 */
	public String getParentId() {
		return parentId;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public boolean isLast() {
		return last;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	/**
	 * @param nodeId
	 *            The nodeId to set.
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param parentId
	 *            The parentId to set.
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * @param isleaf
	 *            The leaf to set.
	 */
	public void setLeaf(boolean isleaf) {
		this.leaf = isleaf;
	}

	public void setLast(boolean islast) {
		last = islast;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	/**
	 * Fields are joined as name=value; pairs, and null fields print as "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("nodeId=").append(getNodeId()).append(";");
		sb.append("name=").append(getName()).append(";");
		sb.append("parentId=").append(getParentId()).append(";");
		sb.append("isleaf=").append(isLeaf()).append(";");
		sb.append("islast=").append(isLast()).append(";");
		sb.append("haschild=").append(isHasChild()).append(";");
		return sb.toString();
	}
}
