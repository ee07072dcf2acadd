/*
 * Enforces per-client plan limits and caches per-client, per-scheme lookups for a servlet
 * application. Rule checks delegate to a rule cache that is loaded when the class loads, and fixed
 * limit tables by client type feed both an HTML usage summary and request-time quota checks. Two
 * synchronized maps, keyed by strings built from client and scheme ids, hold the default account
 * context and content links; entries are invalidated by storing null, which forces a rebuild on
 * the next read. The class also runs bulk SQL deletes that clear client rows or whole tables.
 */
package com.taltelin.mrpt;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.kldg.KmCtnLinkObj;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.finance.BankaccountObj;
import com.taltelin.mrpt.finance.CashbookObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.mrpt.stock.WarehouseObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.ClientObj;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BusinessQuota {
	
	/**
	 * Not read by any method here.
	 */
	private static SystemCache helper = new SystemCache();
	/**
	 * Maps "clientId.asId" to a StockLocationRef. Each get and put is synchronized, but a lookup
	 * followed by a store is not atomic, so two threads that miss the same key may both build it
	 * and the later put wins.
	 */
	private static Map summaryCache = Collections.synchronizedMap(new HashMap());
	private static Map ctnLinkCache = Collections.synchronizedMap(new HashMap());
	/**
	 * Loaded eagerly in the static block below; a load failure is swallowed so the class still
	 * initialises.
	 */
	private static AccschemaCache quotaRules = new AccschemaCache();
	
	static {
		try {
			quotaRules.getAllCached();
		} catch (Exception e) {
		}
	}
	
    /**
     * These also serve as the quotaType argument of getQuotaLimit and isWithinQuota, and
     * DAILY_QUOTA is passed as the period code to countSchedules.
     */
    private static final int DAILY_QUOTA = 1;
    private static final int MONTHLY_QUOTA = 2;
    private static final int YEARLY_QUOTA = 3;
    private static final int ACCOUNT_QUOTA = 4;
	
	// rules 1-8, 9-16 and 17 upwards are checked against three separate groups
	public static boolean checkQuota(Integer clientId,int rule) {
        boolean is = false;
        int t = 0;
        // The rule is rebased into its group, so rule 12 becomes checkStatus1(clientId, 4) and
        // rule 28 becomes checkStatus2(clientId, 12).
        if(rule<9){
        	is = quotaRules.checkStatus(clientId, rule);
        }else if(rule<17){
        	is = quotaRules.checkStatus1(clientId, rule-8);
        }else{
        	is = quotaRules.checkStatus2(clientId, rule-16);
        }
        return is;
    }
	
	public static boolean checkQuotaRequest(HttpServletRequest request, HttpServletResponse response,int rule) {
        return checkQuota(SessionHelper.getCurrentAccSchemaId(request,
            response),rule);
    }
	
	public static int getContractCtnId(Integer clientId,Integer asId) {
        int ctnId = 0;
        AccschemaObj o = new AccschemaObj();
        try {
            // The scheme is looked up by asId alone. Returns 0 when it is not cached, has no
            // contract id, or the lookup throws.
            o = (AccschemaObj)quotaRules.getCachedById(asId);
            if (o!=null && o.getContractCtnId() != null) {
                ctnId = o.getContractCtnId().intValue();
            }                        
        } catch (Exception ex) {
        }
        return ctnId;
    }

	
	public static Integer getBankaccountId(Integer clientId,Integer asId) {
		// getAccountContext never returns null, so these getters cannot fail on the context
		// itself, though the field they read may be 0 or null.
		return getAccountContext(clientId,asId).getParentId();
	}

	public static Integer getCashbookId(Integer clientId,Integer asId) {
		return getAccountContext(clientId,asId).getOwnerId();
	}

	public static Integer getWarehouseId(Integer clientId,Integer asId) {
		return getAccountContext(clientId,asId).getWhId();
	}

	public static Integer getLocatorId(Integer clientId,Integer asId){
		return getAccountContext(clientId,asId).getLocId();
	}

	public static Object getLinkedObject(Integer clientId,Integer asId){
		return getAccountContext(clientId,asId).getExtra();
	}

	/**
	 * On a cache miss, builds the context from the four finders and the linked object and caches
	 * it. Any finder that finds nothing stores 0. A null clientId or asId throws while building
	 * the key and the fresh empty object is returned uncached; an exception after that returns the
	 * partly filled object, also uncached.
	 */
	public static StockLocationRef getAccountContext(Integer clientId,Integer asId) {
		StockLocationRef o = new StockLocationRef();
		try {
			String key = clientId.toString()+"."+asId.toString();
			o = (StockLocationRef)summaryCache.get(key);
			// A null value, including one left by clearAccountContext, falls through to a rebuild.
			if (o != null) {
				return o;
			}
			o = new StockLocationRef();
			
			int bankaccountId = findBankaccountId(clientId, asId);			
			o.setParentId(new Integer(bankaccountId));

			int cashbookId = findCashbookId(clientId, asId);			
			o.setOwnerId(new Integer(cashbookId));

			int warehouseId = findWarehouseId(clientId, asId);			
			o.setWhId(new Integer(warehouseId));

			int locatorId = findLocatorId(clientId, asId);			
			o.setLocId(new Integer(locatorId));
			
			Object linked = findAccountScheme(clientId, asId);
			o.setExtra(linked);
			summaryCache.put(key, o);
		} catch (Exception e) {
		}
		return o;
	}

	public static void clearAccountContext(Integer clientId,Integer asId) {
		try {
			String key = clientId.toString()+"."+asId.toString();
			// Stores null rather than removing the key; getAccountContext treats null as a miss
			// and rebuilds.
			summaryCache.put(key, null);
		} catch (Exception e) {
		}
	}

	
	public static int findBankaccountId(Integer clientId,Integer asId) {
        int id = 0;
        try {
        	// Matches only the client's default account for the scheme, marked "Y"; 0 means none
        	// found or the lookup failed.
        	BankaccountObj o = (BankaccountObj)CacheRegistry.bankaccountCache().findOne(
        		new String[]{"clientId","asId","isdefault"},new Object[]{clientId,asId,"Y"});
            if (o != null) {
                id = o.getBankaccountId().intValue();
            }
        } catch (Exception e) {
        }
        return id;
    }

	public static int findCashbookId(Integer clientId,Integer asId) {
        int id = 0;
        try {
        	CashbookObj o = (CashbookObj)CacheRegistry.cashbookCache().findOne(
        		new String[]{"clientId","asId","isdefault"},new Object[]{clientId,asId,"Y"});
            if (o != null) {
            	id = o.getCashbookId().intValue();
            }
        } catch (Exception e) {
        }
        return id;
    }

	public static int findWarehouseId(Integer clientId,Integer asId) {
        int id = 0;
        try {
        	WarehouseObj o = (WarehouseObj)StockCaches.warehouseCache().findOne(
        		new String[]{"clientId","asId"},new Object[]{clientId,asId});
            if (o != null) {
            	id = o.getWhId().intValue();
            }
        } catch (Exception e) {
        }
        return id;
    }

	public static int findLocatorId(Integer clientId,Integer asId) {
        int id = 0;
        try {
        	LocatorObj o = (LocatorObj)StockCaches.locatorCache().findOne(
        		new String[]{"clientId","asId","isdefault"},new Object[]{clientId,asId,new Integer(1)});
            if (o != null) {
            	id = o.getLocId().intValue();
            }
        } catch (Exception e) {
        }
        return id;
    }

	public static Object findAccountScheme(Integer clientId,Integer asId) {
		Object linked = null;
        try {
        	// The scheme id is passed first and the client id second. Returns null if the service
        	// throws.
        	Object o = ServiceFactory.createPartnerLocationService().findOrder(asId,clientId);
        	return o;
        } catch (Exception e) {
        }
        return null;
    }

    public static Integer getCtnId(Integer clientId,Integer asId,Integer keyId,String keyType,String appType){
    	// Returns null when no link exists, the lookup failed, or the link carries no ctn id.
    	KmCtnLinkObj o = findCtnLink(clientId,asId,keyId,keyType,appType);
    	if(o!=null && o.getCtnId()!=null){
    		return o.getCtnId();
    	}
    	return null;
    }

	public static KmCtnLinkObj findCtnLink(Integer clientId,Integer asId,Integer keyId,String keyType,String appType) {
		KmCtnLinkObj o = null;
		try {
			// The key is clientId.asId.keyId followed by the types, for example client 5, scheme 12, key 7,
			// "A", "B" gives "5.12.7AB". asId is part of the key but not of the query below.
			String key = clientId.toString()+"."+asId+"."+keyId.toString()+keyType+appType;
			o = (KmCtnLinkObj)ctnLinkCache.get(key);
			if (o != null)
				return o;
			// If the DAO throws, this empty object is what gets returned, and it is not cached.
			o = new KmCtnLinkObj();
			String[] colName = new String[] {"clientId","keyId","keyType","appType"};
	        Object[] colValue = new Object[] {clientId,keyId,keyType,appType};
			o = (KmCtnLinkObj)DaoFactory.ctnLinkDao().findOne(colName,colValue);
			// A miss is cached as an empty object, so repeated misses for the same key skip the
			// DAO until the entry is cleared.
			if(o==null){
				o = new KmCtnLinkObj();
			}
			ctnLinkCache.put(key, o);
		} catch (Exception e) {
		}
		return o;
	}
	
	public static void clearCtnLink(Integer clientId,Integer asId,Integer keyId,String keyType,String appType) {
		try {
			// Builds the same key as findCtnLink, so it clears exactly that entry; the next call
			// queries again.
			String key = clientId.toString()+"."+asId+"."+keyId.toString()+keyType+appType;
			ctnLinkCache.put(key, null);
		} catch (Exception e) {
		}
	}
	public static void clearCtnLinkByKey(Integer clientId,Integer asId,String key0) {
		try {
			// key0 must carry everything after the scheme id to match a findCtnLink key, e.g.
			// ".7AB" for key 7 with types "A" and "B". Unlike findCtnLink, a null asId throws here
			// and is swallowed, so nothing is cleared.
			String key = clientId.toString()+"."+asId.toString()+key0;
			ctnLinkCache.put(key, null);
		} catch (Exception e) {
		}
	}
	
    // quotaType: 1 business volume, 2 products, 3 business partners, 4 account sets
    public static int getQuotaLimit(int type, int quotaType) {
        // Unknown client types such as 3, 4 or 10 leave every limit at 0, and an unknown quotaType
        // also yields 0. For example, type 6 with quotaType 3 returns 500.
        int t = 0;
        int dailyQuota = 0;
        int monthlyQuota = 0;
        int yearlyQuota = 0;
        int accountQuota = 0;
        if (type==1) {
            dailyQuota = 3;
            accountQuota = 1;
            yearlyQuota = 5;
            monthlyQuota = 10;
        }else if (type==2) {
            dailyQuota = 300;
            accountQuota = 1;
            yearlyQuota = 50;
            monthlyQuota = 200;
        }else if (type==5) {
            dailyQuota = 1000;
            accountQuota = 1;
            yearlyQuota = 200;
            monthlyQuota = 500;
        }else if (type==6) {
            dailyQuota = 2000;
            accountQuota = 3;
            yearlyQuota = 500;
            monthlyQuota = 1000;
        }else if (type==7) {
            dailyQuota = 3000;
            accountQuota = 5;
            yearlyQuota = 1000;
            monthlyQuota = 2000;
        }else if (type==8) {
            dailyQuota = 5000;
            accountQuota = 5;
            yearlyQuota = 2000;
            monthlyQuota = 5000;
        }else if (type==9) {
            // Type 9 returns this value for every quotaType.
            return 1000000;
        }
        if (quotaType==1) {
            t = dailyQuota;
        }else if (quotaType==2) {
            t = monthlyQuota;
        }else if (quotaType==3) {
            t = yearlyQuota;
        }else if (quotaType == 4) {
            t = accountQuota;
        }
        return t;
    }
    
    public static String getPlanDescription() {
    	// A fixed display text; its figures are not read by getQuotaLimit.
    	String msg = "试用用户 每日限制业务量为3笔(产品数10个 业务伙伴5个);"+
    				 "300套餐用户 每月累计业务量不超过300(产品数200个 业务伙伴50个);"+
	    			 "1K套餐用户 每月累计业务量不超过1000(产品数500个 业务伙伴200个);"+
	    			 "2K套餐用户 每月累计业务量不超过1000(产品数1900个 业务伙伴500个);"+
	    			 "3K套餐用户 每月累计业务量不超过3000笔(产品数2000个 业务伙伴1000个);"+
	    			 "5K套餐用户 每月累计业务量不超过5000笔(产品数5000个 业务伙伴2000个);"+
    				 "超级用户 无业务量限制";
    	return msg;
    }
    
    /**
     * Returns an HTML fragment of usage against limits, or "" when clientId is null or any step
     * throws. A missing client or client type counts as type 1, and type 0 is also mapped to 1,
     * the same defaulting as isWithinQuota.
     */
    public static String getUsageSummary(Integer clientId) {
        String msg = "";
        int t,accountQuota,dailyQuota,monthlyQuota,yearlyQuota;
        try {
            if (clientId != null) {
            	ClientObj client = SystemLookup.getClient(clientId);
                t = 1;
                SalesDataAccess svc = ServiceFactory.createOrderService();
                if (client!=null && ((ClientObj)client).getClientType() != null) {
                    t = ((ClientObj)client).getClientType().intValue();
                }
                if (t==0) t=1;
                Timestamp now = TextUtils.now();
                // Daily usage uses period 1 and monthly usage period 3, the same codes
                // isWithinQuota labels as day and month.
                int dailyUsage = svc.countSchedules(clientId, now, DAILY_QUOTA);
                int monthlyUsage = svc.countSchedules(clientId, now, 3);
                int yearlyUsage = svc.countSchedules(clientId, now, 6);

                int productQuotaUsage = svc.findSchedules(clientId, now, -1); 
                int partnerQuotaUsage = svc.findScheduleByDate(clientId.intValue(),now, -1);
                int acctQuotaUsage = svc.deleteSchedules(clientId,now, -1);

            	dailyQuota = getQuotaLimit(t, DAILY_QUOTA);
                monthlyQuota = getQuotaLimit(t, MONTHLY_QUOTA);
                yearlyQuota = getQuotaLimit(t, YEARLY_QUOTA);
                accountQuota = getQuotaLimit(t, ACCOUNT_QUOTA);
            	
                String dailyQuotaLimit = "";
                String monthlyQuotaLimit = "";
                // Only type 1 shows a limit after the daily figure; every other type shows one
                // after the monthly figure instead.
                if (t==1) {
                    dailyQuotaLimit = "/<font color=\"#F92B23\">" + dailyQuota + "</font>";
                }else {
                    monthlyQuotaLimit = "/<font color=\"#F92B23\">" + dailyQuota + "</font>";
                }
                String productQuotaLimit = "";
                String partnerQuotaLimit = "";
                String acctQuotaLimit = "";
                if (t == 9) {
                    productQuotaLimit = "/无限";
                    partnerQuotaLimit = "/无限";
                    acctQuotaLimit = "/无限";
                }else {
                    // Products are shown against the quotaType 2 limit, partners against quotaType
                    // 3 and account sets against quotaType 4, the mapping documented on
                    // getQuotaLimit.
                    productQuotaLimit = "/<font color=\"#F92B23\">" + monthlyQuota + "</font>";
                    partnerQuotaLimit = "/<font color=\"#F92B23\">" + yearlyQuota + "</font>";
                    acctQuotaLimit = "/<font color=\"#F92B23\">" + accountQuota + "</font>";
                }
                msg = "当日业务量:" + dailyUsage + dailyQuotaLimit + 
                	  "  本月业务量:" + monthlyUsage + monthlyQuotaLimit + 
                	  "  年度业务量:" + yearlyUsage + "<br>" + 
                	  "产品数:" + productQuotaUsage	+ productQuotaLimit + 
                	  "   业务伙伴数:" + partnerQuotaUsage + partnerQuotaLimit + 
                	  "   帐套数数:" + acctQuotaUsage + acctQuotaLimit;
            }
        }
        catch (Exception e) {
        }
        return msg;
    }
    
    /**
     * Returns false without a session client id and true for type 9 before any counting. Otherwise
     * usage over the current day (type 1) or month (others) is compared with getQuotaLimit(type,
     * quotaType).
     */
    public static boolean isWithinQuota(HttpServletRequest request, HttpServletResponse response, int quotaType){
    	int dailyQuota = 0;
		Integer clientId = SessionHelper.requireClientId(request, response);
        if (clientId == null)
            return false;

        ClientObj client = SystemLookup.getClient(clientId);            
        
        SalesDataAccess svc = ServiceFactory.createOrderService();
        int type = 1;
        if(client != null && ((ClientObj)client).getClientType() != null)
            type = ((ClientObj)client).getClientType().intValue();
        
        if (type == 0)
            type = 1;
        
        if (type == 9)
            return true;
        

        Timestamp now = TextUtils.now();
        int dateType = 3; //本月
        if(type == 1) dateType = 1;  //当日
        int usage = 0;
        int quota = getQuotaLimit(type, quotaType);
        try {
			usage = svc.saveSchedule(clientId.intValue(), now, dateType,quotaType);
		} catch (Exception e) {
			// A failed count is set above every finite limit in getQuotaLimit, so the check fails
			// closed.
			usage = 10000000;
		}
        
        // The comparison is inclusive: with type 2 and quotaType 2 the limit is 200, so usage of
        // 200 passes and 201 fails. Unknown types have limit 0 and pass only with zero usage.
        if (usage <= quota){
        	return true; 
        }
		return false;
    }
    
    public static boolean isWithinDailyQuota(HttpServletRequest request, HttpServletResponse response){
    	// These four wrappers pass quotaType 1 to 4, which getQuotaLimit reads as the daily,
    	// monthly, yearly and account columns.
    	return isWithinQuota(request,response,DAILY_QUOTA);
    }
    public static boolean isWithinMonthlyQuota(HttpServletRequest request, HttpServletResponse response){
    	return isWithinQuota(request,response,MONTHLY_QUOTA);
    }
    public static boolean isWithinYearlyQuota(HttpServletRequest request, HttpServletResponse response){
    	return isWithinQuota(request,response,YEARLY_QUOTA);
    }
    public static boolean isWithinAccountQuota(HttpServletRequest request, HttpServletResponse response){
    	return isWithinQuota(request,response,ACCOUNT_QUOTA);
    }

 
    
    public static void resetClientData(String acctId,	
			Integer clientId,
			HttpServletRequest request,
			ServletContext servletContext){
 	
    	
    }
    public static void clearClientTables(String acctId,
    		HttpServletRequest request,
			ServletContext servletContext) {
    	// Each delete runs and reports its own errors, so one failing table does not stop the
    	// rest.
    	deleteClientRows(acctId,ModelCodes.modelCode34);
    	deleteClientRows(acctId,ModelCodes.modelCode12);
    	deleteClientRows(acctId,ModelCodes.modelCode32);
    	deleteClientRows(acctId,ModelCodes.modelCode52);
    	deleteClientRows(acctId,ModelCodes.modelCode21);
    	deleteClientRows(acctId,ModelCodes.modelCode24);
    	deleteClientRows(acctId,ModelCodes.modelCode46);
    	deleteClientRows(acctId,ModelCodes.modelCode57);
    }
    public static void clearUserTables(String acctId,
    		HttpServletRequest request,
			ServletContext servletContext) {
    	// The same thirteen model codes are emptied completely, across all clients, by
    	// clearTemplateTables.
    	deleteClientRows(acctId,ModelCodes.modelCode25);
    	deleteClientRows(acctId,ModelCodes.modelCode23);
    	deleteClientRows(acctId,ModelCodes.modelCode35);
    	deleteClientRows(acctId,ModelCodes.modelCode49);
    	deleteClientRows(acctId,ModelCodes.modelCode27);
    	deleteClientRows(acctId,ModelCodes.modelCode48);
    	deleteClientRows(acctId,ModelCodes.modelCode07);
    	deleteClientRows(acctId,ModelCodes.modelCode03);
    	deleteClientRows(acctId,ModelCodes.modelCode30);
    	deleteClientRows(acctId,ModelCodes.modelCode11);
    	deleteClientRows(acctId,ModelCodes.modelCode54);
    	deleteClientRows(acctId,ModelCodes.modelCode29);
    	deleteClientRows(acctId,ModelCodes.modelCode17);
    }
    public static void clearTemplateTables() {
    	// Every call to deleteNamedDocs empties a whole table with no client filter and also runs
    	// its cleanup statements on tableName7b, so those run once for each of the 28 names.
    	deleteNamedDocs(ModelCodes.modelCode25);
    	deleteNamedDocs(ModelCodes.modelCode23);
    	deleteNamedDocs(ModelCodes.modelCode35);
    	deleteNamedDocs(ModelCodes.modelCode49);
    	deleteNamedDocs(ModelCodes.modelCode27);
    	deleteNamedDocs(ModelCodes.modelCode48);
    	deleteNamedDocs(ModelCodes.modelCode07);
    	deleteNamedDocs(ModelCodes.modelCode03);
    	deleteNamedDocs(ModelCodes.modelCode30);
    	deleteNamedDocs(ModelCodes.modelCode11);
    	deleteNamedDocs(ModelCodes.modelCode54);
    	deleteNamedDocs(ModelCodes.modelCode29);
    	deleteNamedDocs(ModelCodes.modelCode17);
    	
    	
    	deleteNamedDocs(TableNames.tableName42);
    	deleteNamedDocs(TableNames.tableName1d);
    	deleteNamedDocs(TableNames.tableName32);
    	deleteNamedDocs(TableNames.tableName16);
    	deleteNamedDocs(TableNames.tableName52);
    	deleteNamedDocs(TableNames.tableName9e);
    	deleteNamedDocs(TableNames.tableName85);
    	deleteNamedDocs(TableNames.tableName1e);
    	deleteNamedDocs(TableNames.tableName2d);

    	deleteNamedDocs(ModelCodes.modelCode61);
    	deleteNamedDocs(ModelCodes.modelCode52);
    	deleteNamedDocs(TableNames.tableName5f);
    	deleteNamedDocs(TableNames.tableName5c);
    	deleteNamedDocs(ModelCodes.modelCode40);
    	deleteNamedDocs(ModelCodes.modelCode39);
    }
    public static void deleteClientRows(String clientId,String tableName) {
    	try{
    		// client id must be numeric; it is concatenated into the statement
    		String strSql="delete from "+tableName+"  where client_id="+Integer.parseInt(clientId.trim());
    		DbFactory.update(strSql);
    	}catch (Exception e) {
    		System.out.println("error:"+e.getMessage());
        } 
    }
    
    public static void deleteNamedDocs(String name) {
    	// Deletes every row of the named table.
    	String strSql="delete from "+name;
    	try{
    		System.out.println("strSql:"+strSql);
    		DbFactory.update(strSql);
    		
    		// Sets current to 0 on the tableName7b row whose name equals the table name. The two
    		// statements after it run on every call whatever the name. If the first delete throws,
    		// none of the later statements run.
    		strSql="update "+TableNames.tableName7b+" set current=0 where name='"+name+"'";
    		System.out.println("upSql:"+strSql);
    		DbFactory.update(strSql);
    		strSql="delete FROM  "+TableNames.tableName7b +" where name like 'docno%'";
    		DbFactory.update(strSql);
    		strSql="delete FROM "+TableNames.tableName7b +" where current>10000 and seq_id <>157";
    		DbFactory.update(strSql);
    	}catch (Exception e) {
    		System.out.println("error:"+e.getMessage());
        } 
    	
    
    }
    
    public static int getMaxRecords(Integer clientId){
    	// Starts at 300 and is raised to 1000 when rule 28 passes, which checkQuota maps to
    	// checkStatus2 with 12.
    	int maxRecords = 300;
    	try {
    		if (checkQuota(clientId,28)){
    			maxRecords = 1000;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return maxRecords;
    }

	public static void main(String[] args) {

	}

}
