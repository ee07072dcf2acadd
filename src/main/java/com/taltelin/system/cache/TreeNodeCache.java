package com.taltelin.system.cache;

/**
 * 按树类型缓存树节点: 子类以 getTreeType() 或 getTypeCode() 给出 tree_id。
 */
public class TreeNodeCache extends BaseTreeNodeCache {

	public TreeNodeCache() {
	}

	protected String getTreeType() {
		return super.getTreeId();
	}

	protected String getTypeCode() {
		return getTreeType();
	}

	@Override
	protected String getTreeId() {
		return getTypeCode();
	}

	/** 缓存中的节点，没有时单独载入 */
	public Object getNode(Integer nodeId) {
		return getOrLoadById(nodeId);
	}

	public Object loadTreeNode(Integer nodeId) {
		return getOrLoadById(nodeId);
	}

	public void init() throws Exception {
		refreshAllCache();
	}

	public void refresh(Integer nodeId) throws Exception {
		refreshSingleById(nodeId);
	}
}
