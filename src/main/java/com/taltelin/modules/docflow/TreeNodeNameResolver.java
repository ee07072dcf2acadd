/*
 * Looks up tree node names through the cache in BaseTreeNodeCache for tree id "8". Any failure,
 * including a node that is not found, yields "顶级".
 */
package com.taltelin.modules.docflow;

import com.taltelin.system.cache.BaseTreeNodeCache;
import com.taltelin.system.model.TreeNodeObj;

public class TreeNodeNameResolver extends BaseTreeNodeCache {
	@Override
	protected String getTreeId() {
		return "8";
	}
	public String getNodeName(int treeId) {
		String strReturn = "顶级";
		try {
			TreeNodeObj ptn = (TreeNodeObj)getOrLoadById(new Integer(treeId));
			// A node that exists but has a null name returns null, not the default.
			strReturn = ptn.getName();
		} catch (Exception ex) {
			// falls back to the top-level label
		}
		return strReturn;
	}
}
