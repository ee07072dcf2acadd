/*
 * Keeps stock locator records in a cache map keyed by locator id and answers filtered lookups over
 * it. The superclass supplies getCachedMap and getCachedById and fills them through loadAll, which
 * reads every locator, and loadById, which reads one; both go through StockCaches.locatorCache().
 * The list methods scan the whole cached map on every call. Each keeps only records whose clientId
 * equals the given one, then applies its own organization rule. When the cache cannot be read,
 * lists come back empty and single lookups fall back to a default value instead of throwing.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 仓库货位的缓存管理类
 */
public class LocatorCache extends com.taltelin.common.util.CachedDataSource
{
    /**
     * Returned by getCacheKey and static, so every instance of this class addresses the same cache
     * entry.
     */
    public static String cacheKey = "_cache_LocatorCache_map";

    @Override
    public String getCacheKey() throws Exception
    {
        return cacheKey;
    }

    @Override
    public synchronized Map loadAll() throws Exception
    {
        // Synchronized on this instance, so two threads calling loadAll on the same cache object
        // do not run the full locator query at once.
        return StockCaches.locatorCache().mapAll();
    }

    /**
     * 取出某个OrgId的库位列表
     *
     * @param orgId 机构ID
     */
    public List locatorsByOrg(int orgId, Integer clientId)
    {
        List list = new ArrayList();
        Map locMap = null;
        try
        {
            locMap = getCachedMap();
        }
        catch (Exception ex)
        {
            return list;
        }

        if (locMap == null)
            return list;

        // Checked only after getCachedMap, so the cache is still loaded when orgId is 0, yet the
        // result is empty.
        if (orgId == 0)
            return list;

        Iterator iter = locMap.entrySet().iterator();

        // Looked up once before the loop. If it is null, no parent is matched and only locators
        // of orgId itself are kept.
        TreeNodeObj node = com.taltelin.system.SystemLookup.getTreeNode(new Integer(orgId));
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            LocatorObj value = (LocatorObj) entry.getValue();
            // clientId must be non-null: equals is called on it outside any try block, so a null
            // clientId throws NullPointerException once a non-null locator is reached.
            if (value != null)
            {
                //check ClienId first
                if ((clientId.equals(value.getClientId())) && (value.getOrgId().intValue() != 0))
                {
                    try
                    {
                        Integer parentId = (node == null) ? null : node.getParentId();
                        //是本组织或上级组织的货位
                        if (value.getOrgId().equals(parentId) || value.getOrgId().equals(new Integer(orgId)))
                        {
                            // Locators whose organization id is 0 never get here. Example: orgId 5
                            // whose tree node has parent 2 keeps this client's locators of
                            // organization 5 or 2 and drops those of organization 7.
                            list.add(value);
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
        return list;
    }

    /**
     * 取出某个OrgId的库位列表,只在本机构的范围内
     *
     * @param orgId 机构ID
     */
    public List locatorsByOrgExact(int orgId, Integer clientId)
    {
        List list = new ArrayList();
        Map locMap = null;
        try
        {
            locMap = getCachedMap();
        }
        catch (Exception ex)
        {
            return list;
        }

        if (locMap == null)
            return list;

        if (orgId == 0)
            return list;

        Iterator iter = locMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            LocatorObj value = (LocatorObj) entry.getValue();
            if (value != null)
            {
                //check ClienId first
                if ((clientId.equals(value.getClientId())) && (new Integer(orgId).equals(value.getOrgId())))
                {
                    // The parent organization is not consulted here: for orgId 5, only locators
                    // whose organization id is exactly 5 match. Calling equals on the new Integer
                    // also tolerates a locator with no organization id.
                    list.add(value);
                }
            }
        }
        return list;
    }

    /**
     * 取出所属机构的上级为其自身的库位列表；orgId只用于判断是否为0
     *
     * @param orgId 机构ID
     */
    public List locatorsByParentOrg(int orgId, Integer clientId)
    {
        List list = new ArrayList();
        Map locMap = null;
        try
        {
            locMap = getCachedMap();
        }
        catch (Exception ex)
        {
            return list;
        }

        if (locMap == null)
            return list;

        if (orgId == 0)
            return list;

        Iterator iter = locMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            LocatorObj value = (LocatorObj) entry.getValue();
            if (value != null)
            {
                //check ClienId first
                if ((clientId.equals(value.getClientId())))
                {
                    try
                    {
                        //所属机构的上级是其自身
                        TreeNodeObj orgTreeNode = com.taltelin.system.SystemLookup.getTreeNode(value.getOrgId());
                        // The tree node is fetched per locator inside the try, so a locator whose
                        // organization has no node or no parent id throws, lands in the empty
                        // catch and is skipped. Example: a locator of organization 3 is kept when
                        // node 3 lists 3 as its parent, and dropped when it lists 1.
                        if (orgTreeNode.getParentId().equals(value.getOrgId()))
                        {
                            list.add(value);
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
        return list;
    }

    /**
     * 某个Client的库位列表
     */
    public List locatorsByClient(Integer clientId)
    {
        List list = new ArrayList();
        Map locMap = null;
        try
        {
            locMap = getCachedMap();
        }
        catch (Exception ex)
        {
            return list;
        }

        if (locMap == null)
            return list;

        Iterator iter = locMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            LocatorObj value = (LocatorObj) entry.getValue();
            if (value != null)
            {
                //check ClienId first
                if ((clientId.equals(value.getClientId())))
                {
                    // No organization rule applies, so every locator of this client is returned;
                    // an empty cached map yields an empty list even for a null clientId.
                    list.add(value);
                }
            }

        }
        return list;
    }

    /**
     * 按ID取库位所属机构ID，当前固定返回0
     *
     * @param locId 库位ID
     */
    public int orgIdById(int locId)
    {
        Integer orgId = new Integer(0);
        try
        {
            LocatorObj locator = (LocatorObj) getCachedById(new Integer(locId));
            orgId = new Integer(0);
        }
        catch (Exception ex)
        {
        }

        return orgId.intValue();
    }

    /**
     * 按ID取库位的值
     *
     * @param locId 库位ID
     * @return String
     */
    public String valueById(int locId)
    {
        String value = "NOT EXISTS!";
        try
        {
            LocatorObj locator = (LocatorObj) getCachedById(new Integer(locId));
            // Whether getCachedById throws or hands back null for an unknown id, the exception
            // lands in the empty catch, leaving "NOT EXISTS!" as the result.
            value = locator.getValue();
        }
        catch (Exception ex)
        {
        }

        return value;
    }

    /**
     * 按ID取库位的对象
     *
     * @param locId 库位ID
     */
    public LocatorObj locatorById(int locId)
    {
        LocatorObj locator = new LocatorObj();
        try
        {
            // An exception leaves the blank LocatorObj created above, but a null from
            // getCachedById replaces it, so callers can receive either an empty object or null.
            locator = (LocatorObj) getCachedById(new Integer(locId));
        }
        catch (Exception ex)
        {
        }

        return locator;
    }

    /**
     * 从数据库中取出一个库位信息LocatorObj对象，供相应KEY值的缓存
     *
     * @throws Exception
     */
    @Override
    public Object loadById(Integer id) throws Exception
    {
        logMessage("loading... single LocatorObjCache(" + id + ") cache from db");
        // Overrides the single-record loader: it logs, then reads one row through the executor
        // built from locatorDef, which names locId as its id field.
        return StockCaches.locatorCache().getById(id);
    }
}
