package com.taltelin.modules.docflow;

import com.taltelin.system.cache.TreeNodeCache;
import com.taltelin.system.model.TreeNodeObj;

public class TreeNodeNameResolver extends TreeNodeCache {
	@Override
	protected String getTreeType() {
		return "8";
	}
	/**
	 * Any failure during the lookup, including a null node, returns 顶级 instead of throwing an
	 * exception.
	 */
	public String getNodeName(int treeId) {
		String strReturn = "顶级";
		try {
			TreeNodeObj ptn = (TreeNodeObj)getNode(new Integer(treeId));
			strReturn = ptn.getName();
		} catch (Exception ex) {
			// falls back to the top-level label
		}
		return strReturn;
	}
}
