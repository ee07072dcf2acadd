/*
 * Tree-node cache for tree type "7" that maps node ids to names.
 */
package com.taltelin.modules.community;

import com.taltelin.system.cache.TreeNodeCache;
import com.taltelin.system.model.TreeNodeObj;

public class TypeSevenTreeCache extends TreeNodeCache {

  @Override
  protected String getTreeType() {
    return "7";
  }

 
  public String getNodeName(int id) {
    // Stays "顶级" (top level) when the lookup throws or returns null, since the resulting getName
    // failure is caught.
    String name = "顶级";
    try {
      TreeNodeObj obj = (TreeNodeObj) this.getCachedById(new Integer(id));
      name = obj.getName();
    } catch (Exception e) {
    }
    return name;
  }

}
