/*
 * Keeps account schema objects in a cache and answers lookups from it. loadAll fills the whole map
 * and loadById a single entry, both through the executor that CacheRegistry.accschemaCache()
 * builds. The query methods read that data through getCachedMap and getCachedById from
 * CachedDataSource. The list methods then filter by client and by department or tree parent.
 * Lookup failures are swallowed and become an empty list, a fixed name, false or a blank schema.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.db.BitStatus;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccschemaCache extends CachedDataSource{

    /**
     * Public and not final, so assigning it changes the key that getCacheKey returns for every
     * instance.
     */
    public static String cacheKey = "_cache_AccschemaCache_map" ;

    @Override
    public String getCacheKey() throws Exception {
        return cacheKey;
    }

    @Override
    public synchronized Map loadAll() throws Exception {
        Map cacheObj = new HashMap();
        return CacheRegistry.accschemaCache().mapAll();

    }

    // schemas of the given department or of its parent department
    public List getSubDeptSchemas(int deptId, Integer clientId) {
        // Returns an empty list when reading the cache throws, when the map is null, or when
        // deptId is 0.
        List list = new ArrayList();
        Map cachedMap = null;
        try {
            cachedMap = this.getCachedMap();
        } catch (Exception e) {
            return list;
        }
        if (cachedMap==null) return list;
        if (deptId==0) return list;
        Iterator it = cachedMap.entrySet().iterator();
        // Looked up once before the loop; if it comes back null, getParentId throws inside the try
        // below, so every schema is skipped.
        TreeNodeObj obj = SystemLookup.getTreeNode(new Integer(deptId));

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            AccschemaObj schemaObj = (AccschemaObj) entry.getValue();
            // clientId must not be null, since equals is called on it outside any try.
            if(schemaObj!=null && clientId.equals(schemaObj.getClientId())) {
                // Schemas in department 0 are never returned, even when the parent of deptId is 0.
                if (schemaObj.getDeptId().intValue()==0) continue;
                try {
                    Integer parentId = obj.getParentId();
                    // Example: deptId 7 with parent 3 keeps this client's schemas in department 7
                    // or 3, but not one in department 9 that sits under 7.
                    if (schemaObj.getDeptId().equals(parentId) ||
                            schemaObj.getDeptId().equals(new Integer(deptId))) {
                        list.add(schemaObj);
                    }
                } catch (Exception e) {}
            }
        }
        return list;
    }

    /**
     * Same empty-list rules as getSubDeptSchemas, but keeps only schemas whose department equals
     * deptId exactly, with no tree lookup.
     */
    public List getSchemasByDept(int deptId, Integer clientId) {
        List list = new ArrayList();
        Map cachedMap = null;
        try {
            cachedMap = this.getCachedMap();
        } catch (Exception e) {
            return list;
        }
        if (cachedMap==null) return list;
        if (deptId==0) return list;
        Iterator it = cachedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            AccschemaObj schemaObj = (AccschemaObj) entry.getValue();
            if(schemaObj!=null && clientId.equals(schemaObj.getClientId())) {
                try {
                    // Comparing from the deptId side means a schema with a null department id
                    // simply does not match.
                    if (new Integer(deptId).equals(schemaObj.getDeptId())) {
                        list.add(schemaObj);
                    }
                } catch (Exception e) {}
            }
        }
        return list;
    }

    /**
     * Same empty-list rules as getSubDeptSchemas, and matches schemas whose department's parent is deptId. A
     * failed tree lookup skips that schema.
     */
    public List getSchemasByParentDept(int deptId, Integer clientId) {
        List list = new ArrayList();
        Map cachedMap = null;
        try {
            cachedMap = this.getCachedMap();
        } catch (Exception e) {
            return list;
        }
        if (cachedMap==null) return list;
        if (deptId==0) return list;
        Iterator it = cachedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            AccschemaObj schemaObj = (AccschemaObj) entry.getValue();
            if(schemaObj!=null && clientId.equals(schemaObj.getClientId())) {
                try {
                    // One tree lookup per matching schema. Example: deptId 3 keeps schemas in
                    // departments 7 and 8 when both have parent 3, but not schemas in department 3
                    // itself.
                    TreeNodeObj tnobj = SystemLookup.getTreeNode(schemaObj.getDeptId());
                    if (tnobj.getParentId().equals(new Integer(deptId))) {
                        list.add(schemaObj);
                    }
                } catch (Exception e) {}
            }
        }
        return list;
    }

    /**
     * Every cached schema for the client, with no department filter; an exception from
     * getCachedMap gives an empty list, and there is no null-map or deptId check here.
     */
    public List getSchemasByClient(Integer clientId) {
        List list = new ArrayList();
        Map cachedMap = null;
        try {
            cachedMap = this.getCachedMap();
        } catch (Exception e) {
            return list;
        }
        Iterator it = cachedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            AccschemaObj schemaObj = (AccschemaObj) entry.getValue();
            if(schemaObj!=null && clientId.equals(schemaObj.getClientId())) {
                list.add(schemaObj);
            }
        }
        return list;
    }

    public String getSchemaName(int schemaId){
        // Returned when the lookup throws, including when the cached entry is null and getName
        // fails.
        String schemaName = "NOT EXISTS!";
        try {
            AccschemaObj schema = (AccschemaObj) this.getCachedById(new Integer(schemaId));
            schemaName = schema.getName();
        } catch (Exception e) {}
        return schemaName;
    }

    public AccschemaObj getSchema(int schemaId) {
        AccschemaObj obj = new AccschemaObj();
        try {
            // The blank object survives only if getCachedById throws; if it returns null, null is
            // assigned and returned.
            obj = (AccschemaObj) this.getCachedById(new Integer(schemaId));
        } catch (Exception e) {}
        return obj;
    }

    /**
     * True when the given bit of status is set per BitStatus.isBitSet; any exception, such as a
     * null schema from getSchema, gives false.
     */
    public boolean checkStatus(int schemaId, int bit) {
        try {
            AccschemaObj obj = this.getSchema(schemaId);
            boolean isBitset = BitStatus.isBitSet(obj.getStatus(), bit);
            if (isBitset) return true;
            else return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean checkStatus1(int schemaId, int bit) {
        try {
            AccschemaObj obj = this.getSchema(schemaId);
            boolean isBitset = BitStatus.isBitSet(obj.getStatus1(), bit);
            if (isBitset) return true;
            else return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tests status2 with BitStatus.isFlagSet instead of isBitSet; a null status2 makes intValue
     * throw, which gives false.
     */
    public boolean checkStatus2(int schemaId, int bit) {
        try {
            AccschemaObj obj = this.getSchema(schemaId);
            boolean isBitset = BitStatus.isFlagSet(obj.getStatus2().intValue(), bit);
            if (isBitset) return true;
            else return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Object loadById(Integer objKey) throws Exception {
        logMessage("loading... single AccschemaObjCache("+objKey+") cache from db");
        return CacheRegistry.accschemaCache().getById(objKey);
    }

}
