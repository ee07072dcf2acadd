/*
 * Tree node cache for one node type code that turns a node id into its name. It returns "无" when
 * the load throws or finds no node, since the null object throws inside the try.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.system.cache.TreeNodeCache;
import com.taltelin.system.model.TreeNodeObj;

public class TreeNodeLabelProvider extends TreeNodeCache
{

    public TreeNodeLabelProvider()
    {
    }

    @Override
    protected String getTypeCode()
    {
        return "21";
    }

    public String getNodeName(int nodeId)
    {
        String name = "无";
        try
        {
            TreeNodeObj obj = (TreeNodeObj)loadTreeNode(new Integer(nodeId));
            name = obj.getName();
        }
        catch(Exception ex) { }
        return name;
    }
}
