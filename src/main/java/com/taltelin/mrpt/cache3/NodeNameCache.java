/*
 * Looks up tree-node names by id from a CacheBase cache whose type string is "20", returning "无"
 * whenever the lookup throws or finds no node.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.system.cache.CacheBase;
import com.taltelin.system.model.TreeNodeObj;

/**
 * 节点名称的缓存管理类
 */
public class NodeNameCache extends CacheBase
{
    public NodeNameCache()
    {
    }

    @Override
    protected String cacheType()
    {
        return "20";
    }

    public String nameOf(int id)
    {
        String name = "无";
        try
        {
            TreeNodeObj node = (TreeNodeObj) getCachedById(new Integer(id));
            name = node.getName();
        }
        catch (Exception ex)
        {
        }

        return name;
    }

}
