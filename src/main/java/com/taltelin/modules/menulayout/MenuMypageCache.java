/*
 * Provides menu rows to the CachedDataSource base class: getCacheKey names the cache entry and
 * loadAll reads every menu row through the menu store's mapAll. Lookups flow from getMenuName or
 * getMenuUrl through getMenu into getAllCached, keyed by an Integer menu id. A missing menu or any
 * failure gives null, "NOT EXISTS!" or "untitle.jsp" instead of an exception.
 */
package com.taltelin.modules.menulayout;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.CachedDataSource;
import com.taltelin.modules.mypage.MenuMypageObj;

import java.util.HashMap;
import java.util.Map;

public class MenuMypageCache extends CachedDataSource {
    public static String CACHE_KEY = "_cache_MenuMypageCache_map";
    @Override
    public String getCacheKey() throws Exception {
        return CACHE_KEY;
    }
    @Override
    public synchronized Map loadAll() throws Exception {
        Map map = new HashMap();

        SqlExecutor sd = MenuLayoutQueries.menuStore();
        map = sd.mapAll();

        return map;
    }

    public MenuMypageObj getMenu(int menuId) {
         MenuMypageObj mmo=null;
         try{
             // The lookup uses an Integer key, so it finds a menu only when mapAll keys its
             // entries by Integer ids.
             mmo=(MenuMypageObj)getAllCached().get(new Integer(menuId));
         }catch(Exception ex){

         }
         return mmo;
    }

    public String getMenuName(int menuId) {
         String s="NOT EXISTS!";
         try{
             s=getMenu(menuId).getName();
         }catch(Exception ex){

         }
         return s;
    }

    public String getMenuUrl(int menuId) {
         // When getMenu returns null, the resulting NullPointerException is caught and this
         // default url is kept.
         String s="untitle.jsp";
         try{
             s=getMenu(menuId).getUrl();
         }catch(Exception ex){

         }
         return s;
    }


}
