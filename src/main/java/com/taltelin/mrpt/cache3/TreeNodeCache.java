/*
 * Looks up organization tree nodes by id from a CacheBase cache whose type string is "30". It
 * returns a node's name, description or node code, or a fixed fallback when the lookup throws or
 * finds no node. childrenOf scans every cached node for a given parent id and returns them in
 * SeqNoComparator order.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.system.cache.CacheBase;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 组织结构项（树节点）的缓存管理类
 */
public class TreeNodeCache extends CacheBase
{
    public TreeNodeCache()
    {
    }


    @Override
    protected String cacheType()
    {
        return "30";
    }

    public String nameOf(int id)
    {
        String name = "顶级";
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

    public List childrenOf(int parentId)
    {
        List children = new ArrayList();
        try
        {
            Iterator v = getCachedMap().entrySet().iterator();
            while (v.hasNext())
            {
                Map.Entry entry = (Map.Entry) v.next();
                TreeNodeObj node = (TreeNodeObj) entry.getValue();
                if (node != null)
                {
                    // A node with a null parent id throws here; the outer catch then returns the
                    // children collected so far, unsorted.
                    if (node.getParentId().equals(new Integer(parentId)))
                    {
                        children.add(node);
                    }
                }
            }

            //进行排序
            Comparator comparator = new SeqNoComparator();
            // TreeSet drops any node the comparator reports as equal to one already added, so of
            // two children ranked equal only the first is kept.
            SortedSet sorted = new TreeSet(comparator);
            for (int i = 0; i < children.size(); i++)
                sorted.add(children.get(i));

            Iterator it = sorted.iterator();
            children = new ArrayList();
            while (it.hasNext())
                children.add(it.next());

        }
        catch (Exception ex2)
        {
        }

        return children;
    }

    public String descriptionOf(int id)
    {
        // Falls back to the path "/login.jsp", not an empty string as nodeCodeOf does.
        String desc = "/login.jsp";
        try
        {
            TreeNodeObj node = (TreeNodeObj) getCachedById(new Integer(id));
            desc = node.getDescription();
        }
        catch (Exception ex)
        {
        }

        return desc;
    }

    public String nodeCodeOf(int id)
    {
        String nodeCode = "";
        try
        {
            TreeNodeObj node = (TreeNodeObj) getCachedById(new Integer(id));
            nodeCode = node.getNodeCode();
        }
        catch (Exception ex)
        {
        }

        return nodeCode;
    }

}
