/*
 * Gives static access to six caches (products, partners, warehouses, locators, banks and uoms), so
 * callers never hold a cache instance themselves. The caches are built once when the class
 * initializes. Every public method is synchronized static and so takes the CacheManager class
 * lock, which lets one caller in at a time and still lets nested calls such as getPartnerName into
 * getPartner reenter. For each kind the same group repeats: reload all, reload one id, fetch by
 * id, fetch a display name, and list objects or their ids for one client id by scanning the
 * cache's map.
 */
package com.taltelin.mrpt;

import com.taltelin.mrpt.cache.BankCache;
import com.taltelin.mrpt.cache2.PartnerCacheLoader;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.LocatorCache;
import com.taltelin.mrpt.cache3.ProductCache;
import com.taltelin.mrpt.cache3.WarehouseCache;
import com.taltelin.mrpt.finance.BankObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.sales.UomObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.mrpt.stock.WarehouseObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheManager {
    /**
     * Shared by every caller in the JVM; being private and assigned only in the static block, the
     * references never change, so refreshes alter what the caches hold, not which cache is used.
     */
    private static ProductCache productCache;
    private static PartnerCacheLoader partnerCache;
    private static WarehouseCache warehouseCache;
    private static LocatorCache locatorCache;
    private static BankCache bankCache;
    private static UomCache uomCache;

    static {
        // Runs once at class initialization; if any constructor throws, initialization fails with
        // ExceptionInInitializerError and later uses of the class get NoClassDefFoundError, so no
        // method here becomes reachable.
        productCache = new ProductCache();
        partnerCache = new PartnerCacheLoader();
        warehouseCache = new WarehouseCache();
        locatorCache = new LocatorCache();
        bankCache = new BankCache();
        uomCache = new UomCache();

    }

    /**
     * Only prints to standard output; the throws clause still makes every caller handle Exception.
     */
    public static void log(String str) throws Exception {
        System.out.println(str);
    }

    /**
     * Calls getAllCached on each cache in a fixed order, partner first and bank last, and discards
     * the results, unlike reloadAllLogged, which calls refreshAllCache. An exception from one
     * cache stops the ones after it.
     */
    public synchronized static void refreshAll() throws Exception {
        partnerCache.getAllCached();
        warehouseCache.getAllCached();
        locatorCache.getAllCached();
        productCache.getAllCached();
        uomCache.getAllCached();
        bankCache.getAllCached();

    }

    /**
     * Reloads all six caches, but only the partner and warehouse steps print a progress line. The
     * class lock is held throughout, so every other CacheManager call waits until all six finish,
     * and a failure part way leaves the later caches unreloaded.
     */
    public synchronized static void reloadAllLogged() throws Exception {
        CacheManager.log("refresh partner...");
        partnerCache.refreshAllCache();
        CacheManager.log("refresh warehoue...");
        warehouseCache.refreshAllCache();
        locatorCache.refreshAllCache();
        productCache.refreshAllCache();
        uomCache.refreshAllCache();
        bankCache.refreshAllCache();
    }

    /**
     * Reloads the partner cache alone; the other five keep their current contents.
     */
    public synchronized static void refreshPartners() throws Exception {
        partnerCache.refreshAllCache();
    }

    /**
     * Calls refreshSingleById on the partner cache. What happens to the entry is decided by that
     * cache.
     */
    public synchronized static void refreshPartner(Integer id) throws Exception {
        partnerCache.refreshSingleById(id);
    }

    public synchronized static PartnerObj getPartner(Integer id) throws Exception {
        return (PartnerObj) partnerCache.getCachedById(id);
    }

    /**
     * A null lookup result gives a fixed fallback label instead of null; a found partner yields
     * getName(), which can itself be null.
     */
    public synchronized static String getPartnerName(Integer id) throws Exception {
        PartnerObj partner = getPartner(id);
        if (partner == null)
            return "未定义";
        else
            return partner.getName();
    }

    /**
     * Scans the partner cache's whole map and returns a new list, so the caller can change it
     * without touching the cache. Null values are skipped and client ids are compared with equals,
     * so a null id matches nothing and yields an empty list, while a cached partner whose
     * getClientId() returns null throws NullPointerException. Results come in the map's iteration
     * order.
     */
    public synchronized static List listPartnersByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = partnerCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            PartnerObj partner = (PartnerObj) ent.getValue();
            if (partner != null && partner.getClientId().equals(id)) {
                arr.add(partner);
            }

        }
        return arr;
    }

    /**
     * Maps each partner from listPartnersByClient to getPartnerId() in the same order; two
     * partners of client 4 with ids 10 and 12 give those two ids. The nested call reenters the
     * lock already held.
     */
    public synchronized static List listPartnerIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listPartnersByClient(id);
        for (int i = 0; i < all.size(); i++) {
            PartnerObj obj = (PartnerObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getPartnerId());
            }
        }
        return arr;
    }

    public synchronized static void refreshWarehouses() throws Exception {
        warehouseCache.refreshAllCache();
    }

    public synchronized static void refreshWarehouse(Integer id) throws Exception {
        warehouseCache.refreshSingleById(id);
    }

    public synchronized static WarehouseObj getWarehouse(Integer id) throws Exception {
        return (WarehouseObj) warehouseCache.getCachedById(id);
    }

    /**
     * No fallback label here; the result is whatever getWarehouseName returns for the id.
     */
    public synchronized static String getWarehouseName(Integer id) throws Exception {
        return warehouseCache.getWarehouseName(id);
    }

    /**
     * Same scan and null rules as listPartnersByClient, applied to the warehouse cache's map.
     */
    public synchronized static List listWarehousesByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = warehouseCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            WarehouseObj warehouse = (WarehouseObj) ent.getValue();
            if (warehouse != null && warehouse.getClientId().equals(id)) {
                arr.add(warehouse);
            }

        }
        return arr;
    }

    /**
     * Collects getWhId() for each warehouse listed by listWarehousesByClient, keeping its order.
     */
    public synchronized static List listWarehouseIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listWarehousesByClient(id);
        for (int i = 0; i < all.size(); i++) {
            WarehouseObj obj = (WarehouseObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getWhId());
            }
        }
        return arr;
    }

    public synchronized static void refreshLocators() throws Exception {
        locatorCache.refreshAllCache();
    }

    public synchronized static void refreshLocator(Integer id) throws Exception {
        locatorCache.refreshSingleById(id);
    }

    public synchronized static LocatorObj getLocator(Integer id) throws Exception {
        return (LocatorObj) locatorCache.getCachedById(id);
    }

    /**
     * Delegates to the cache's valueById instead of reading a LocatorObj's name, so the result for
     * a missing id is whatever that method returns.
     */
    public synchronized static String getLocatorName(Integer id) throws Exception {
        return locatorCache.valueById(id);
    }

    /**
     * Same scan and null rules as listPartnersByClient, applied to the locator cache's map.
     */
    public synchronized static List listLocatorsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = locatorCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            LocatorObj locator = (LocatorObj) ent.getValue();
            if (locator != null && locator.getClientId().equals(id)) {
                arr.add(locator);
            }

        }
        return arr;
    }

    public synchronized static List listLocatorIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listLocatorsByClient(id);
        for (int i = 0; i < all.size(); i++) {
            LocatorObj obj = (LocatorObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getLocId());
            }
        }
        return arr;
    }

    public synchronized static void refreshProducts() throws Exception {
        productCache.refreshAllCache();
    }

    public synchronized static void refreshProduct(Integer id) throws Exception {
        productCache.refreshSingleById(id);
    }

    public synchronized static ProductObj getProduct(Integer id) throws Exception {
        return (ProductObj) productCache.getCachedById(id);
    }

    /**
     * A missing product gets a fixed label different from the one used for partners, uoms and
     * banks.
     */
    public synchronized static String getProductName(Integer id) throws Exception {
        ProductObj product = getProduct(id);
        if (product == null)
            return "已删除";
        else
            return product.getName();
    }

    /**
     * Same scan as listPartnersByClient over the product cache; listProductIdsByClient below turns
     * its result into getProId() values.
     */
    public synchronized static List listProductsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = productCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            ProductObj product = (ProductObj) ent.getValue();
            if (product != null && product.getClientId().equals(id)) {
                arr.add(product);
            }

        }
        return arr;
    }

    public synchronized static List listProductIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listProductsByClient(id);
        for (int i = 0; i < all.size(); i++) {
            ProductObj obj = (ProductObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getProId());
            }
        }
        return arr;
    }

    public synchronized static void refreshUoms() throws Exception {
        uomCache.refreshAllCache();
    }

    public synchronized static void refreshUom(Integer id) throws Exception {
        uomCache.refreshSingleById(id);
    }

    public synchronized static UomObj getUom(Integer id) throws Exception {
        return (UomObj) uomCache.getCachedById(id);
    }

    /**
     * Uses the same fallback label as partners and banks when getUom returns null.
     */
    public synchronized static String getUomName(Integer id) throws Exception {
        UomObj uom = getUom(id);
        if (uom == null)
            return "未定义";
        else
            return uom.getName();
    }

    /**
     * Same scan and null rules as listPartnersByClient, applied to the uom cache's map.
     */
    public synchronized static List listUomsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = uomCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            UomObj uom = (UomObj) ent.getValue();
            if (uom != null && uom.getClientId().equals(id)) {
                arr.add(uom);
            }

        }
        return arr;
    }

    public synchronized static List listUomIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listUomsByClient(id);
        for (int i = 0; i < all.size(); i++) {
            UomObj obj = (UomObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getUomId());
            }
        }
        return arr;
    }

    public synchronized static void refreshBanks() throws Exception {
        bankCache.refreshAllCache();
    }

    public synchronized static void refreshBank(Integer id) throws Exception {
        bankCache.refreshSingleById(id);
    }

    public synchronized static BankObj getBank(Integer id) throws Exception {
        return (BankObj) bankCache.getCachedById(id);
    }

    public synchronized static String getBankName(Integer id) throws Exception {
        BankObj bank = getBank(id);
        if (bank == null)
            return "未定义";
        else
            return bank.getName();
    }

    /**
     * Same scan and null rules as listPartnersByClient, applied to the bank cache's map.
     */
    public synchronized static List listBanksByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        Map cache = bankCache.getCachedMap();
        for (Iterator itr = cache.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry ent = (Map.Entry) itr.next();
            BankObj bank = (BankObj) ent.getValue();
            if (bank != null && bank.getClientId().equals(id)) {
                arr.add(bank);
            }

        }
        return arr;
    }

    /**
     * Collects getBankId() for each bank listed by listBanksByClient; an empty client gives an
     * empty list.
     */
    public synchronized static List listBankIdsByClient(Integer id) throws Exception {
        List arr = new ArrayList();
        List all = listBanksByClient(id);
        for (int i = 0; i < all.size(); i++) {
            BankObj obj = (BankObj) all.get(i);
            if (obj != null && obj.getClientId().equals(id)) {
                arr.add(obj.getBankId());
            }
        }
        return arr;
    }

}
