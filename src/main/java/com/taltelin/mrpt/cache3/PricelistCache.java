/*
 * Keeps price list versions in the shared cache under CACHE_NAME, loading the whole map through
 * loadAll and single entries through loadById, both from StockCaches.pricelistVersionCache(). Each
 * list lookup fetches the map with getCachedMap, returns an empty list if that throws, and scans
 * every entry. The scan skips null values and versions of other clients before any organisation
 * test. Tests that need the org tree read nodes from SystemLookup.getTreeNode, and an entry whose
 * check throws is dropped silently. Single-item getters read through getCachedById and turn a
 * thrown failure into a fallback value.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.util.CachedDataSource;
import com.taltelin.mrpt.stock.PricelistVersionObj;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PricelistCache extends CachedDataSource {

  /**
   * This field is public and non-final, so reassigning it changes the key that getCacheKey
   * reports.
   */
  public static String CACHE_NAME = "_cache_PricelistCache_map";

  @Override
  public String getCacheKey() {
      return CACHE_NAME;
  }

  @Override
  public synchronized Map loadAll() throws Exception {
      return StockCaches.pricelistVersionCache().mapAll();
  }

  /**
   * Keeps the client's versions whose org is as_id or the parent of as_id's tree node, never org
   * 0. Example: an as_id of 12 whose parent is 5 keeps versions of org 5 and org 12.
   */
  public List getPricelistsForOrgTree(int as_id, Integer client_id) {
      List list = new ArrayList();
      Map map = null;
      try {
          map = getCachedMap();
      } catch (Exception ex) {
          return list;
      }
      if (map == null)
          return list;
      if (as_id == 0)

          return list;
      Iterator it = map.entrySet().iterator();
      // The node is looked up once before the loop. If it is null, getParentId throws inside the
      // try for every entry, so nothing is added.
      TreeNodeObj treenode=com.taltelin.system.SystemLookup.getTreeNode(new Integer(as_id));
      while (it.hasNext()) {
          Map.Entry me = (Map.Entry) it.next();
          PricelistVersionObj pricelistversion = (PricelistVersionObj) me.getValue();

          if ( pricelistversion == null)
            continue;
          // client_id is dereferenced outside any try, so a null client throws
          // NullPointerException out of the method once a non-null entry is reached.
          if (!client_id.equals(pricelistversion.getClientId()))
            continue;

         if(pricelistversion.getOrgId().intValue()==0)
               continue;
         try
         {
           Integer parentid=treenode.getParentId();
           if(pricelistversion.getOrgId().equals(parentid)||pricelistversion.getOrgId().equals(new Integer(as_id)))
                 list.add(pricelistversion);
         }
         catch(Exception exce)
         {

         }
      }
      return list;
  }


   /**
    * Exact match only: a version is kept when its org id equals as_id, with no tree lookup.
    */
   public List getPricelistsByOrg(int as_id, Integer client_id) {
     List list = new ArrayList();
     Map map = null;
     try {
         map = getCachedMap();
     } catch (Exception ex) {
         return list;
     }
     if (map == null)
         return list;
     if (as_id == 0)
         return list;
     Iterator it=map.entrySet().iterator();
     while (it.hasNext()) {
         Map.Entry me = (Map.Entry) it.next();
         PricelistVersionObj pricelistversion = (PricelistVersionObj) me.getValue();

         if ( pricelistversion == null)
           continue;
         if (!client_id.equals(pricelistversion.getClientId()))
           continue;;
         if (new Integer(as_id).equals(pricelistversion.getOrgId()))
              list.add(pricelistversion);
              continue;
     }
     return list;
  }

    /**
     * Looks one level up per version: a version of org 12 whose node's parent is 5 is kept for an
     * org_id of 5. Versions whose node lookup or parent comparison throws are skipped.
     */
    public List getPricelistsByParentOrg(int org_id, Integer client_id) {
        List list = new ArrayList();
        Map map = null;
        try {
            map = getCachedMap();
        } catch (Exception ex) {
            return list;
        }
        if (map == null)
            return list;
        if (org_id == 0)
            return list;
        Iterator it=map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            PricelistVersionObj pricelistversion = (PricelistVersionObj) me.getValue();

            if ( pricelistversion == null)
              continue;
            if (!client_id.equals(pricelistversion.getClientId()))
              continue;;


            try
            {
            TreeNodeObj obj=com.taltelin.system.SystemLookup.getTreeNode(pricelistversion.getOrgId());
               if(obj.getParentId().equals(new Integer(org_id)))
                    list.add(pricelistversion);
                    continue;

            }
               catch(Exception e){
               }

        }
        return list;


   }


  /**
   * Returns every version of the client, with no organisation test.
   */
  public List getPricelistsByClient(Integer client_id) {
    List list = new ArrayList();
    Map map = null;
    try {
        map = getCachedMap();
    } catch (Exception ex) {
        return list;
    }

    Iterator it=map.entrySet().iterator();
    while (it.hasNext()) {
        Map.Entry me = (Map.Entry) it.next();
        PricelistVersionObj pricelistversion = (PricelistVersionObj) me.getValue();

        if ( pricelistversion == null)
          continue;
        if (!client_id.equals(pricelistversion.getClientId()))
          continue;
        list.add(pricelistversion);
    }

    return list;
  }


   public int getIdOrDefault(int obj_id)
      {
        Integer id = new Integer(0);
        try
        {

            PricelistVersionObj notice = (PricelistVersionObj)getCachedById(new Integer(obj_id));
            id = new Integer(0);
        }
        catch(Exception exception) { }
          return id;
       }

       /**
        * Falls back to the text NOT EXISTS! when the lookup throws or returns null, since a null
        * makes getName throw inside the try.
        */
       public String getPricelistName(int pricelist_id)
          {
            String res="NOT EXISTS!";
            try
            {

              PricelistVersionObj notice = (PricelistVersionObj)getCachedById(new Integer(pricelist_id));
              res = notice.getName();
            }
            catch(Exception exception) { }
              return res;
           }

           /**
            * The preset empty object survives only if getCachedById throws; a null from the cache
            * replaces it, so callers can still receive null.
            */
           public PricelistVersionObj getPricelist(int id)
              {
                PricelistVersionObj ap=new PricelistVersionObj();
                try
                {

                  ap = (PricelistVersionObj)getCachedById(new Integer(id));
                }
                catch(Exception exception) { }
                  return ap;
               }

  @Override
  public Object loadById(Integer id) throws Exception {
      logMessage("loading... single PricelistVersionObjCache(" + id + ") cache from db");
      return StockCaches.pricelistVersionCache().getById(id);
  }
}
