package com.taltelin.system.cache;

/**
 * 按树类型缓存树节点的基类: 子类以 cacheType() 给出 tree_id，缓存本身即 BaseTreeNodeCache。
 */
public abstract class CacheBase extends BaseTreeNodeCache {

	protected abstract String cacheType();

	@Override
	protected String getTreeId() {
		return cacheType();
	}

	/** 载入该树的全部节点 */
	public void load() throws Exception {
		refreshAllCache();
	}

	public void init() throws Exception {
		refreshAllCache();
	}

	public void reloadAll() throws Exception {
		refreshAllCache();
	}

	/** 重新载入一个节点，节点已不存在时从缓存中去掉 */
	public void refresh(Integer nodeId) throws Exception {
		refreshSingleById(nodeId);
	}

	public void reloadNode(Integer nodeId) throws Exception {
		refreshSingleById(nodeId);
	}
}
