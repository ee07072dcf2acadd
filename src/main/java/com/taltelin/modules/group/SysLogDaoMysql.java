package com.taltelin.modules.group;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.dao.ModelQueries;
import com.taltelin.system.model.SysLogObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Category;

/**
 * Backs AttachTypeDao with the sys log table: listSysLogs lists log rows, countSysLogs counts them,
 * and the activate, deactivate and delete methods change a row's isactive flag or delete rows.
 */
public class SysLogDaoMysql implements AttachTypeDao{	
			
	private static Category log=Category.getInstance("SysLogDAOMysql");
	
	private SessionCache dbHelper = new SessionCache();
	
	private static String cacheKeyPrefix="_syslog_cache_";

	private static String cacheName="syslog";
	
	private static int cacheTtlSeconds=60*60*1;
	

	private static SystemCache cache = new SystemCache();
	
	/**
	 * Accepts one or more comma-separated column names, each optionally followed by asc or desc in
	 * any case. For example "vtime desc, log_id" matches, while "1" or "vtime)" does not.
	 */
	private static final Pattern ORDER_COLUMNS = Pattern.compile(
			"[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*");
	
	/**
	 * Returns "" when the column is null or fails the pattern, so the query then has no ordering.
	 * A direction other than asc or desc is dropped. For example ("vtime","DESC") gives " order by
	 * vtime DESC", and ("vtime","up") gives " order by vtime ".
	 */
	private static String orderByClause(String column, String direction) {
		if (column == null || !ORDER_COLUMNS.matcher(column.trim()).matches())
			return "";
		String dir = direction == null ? "" : direction.trim();
		if (!dir.equalsIgnoreCase("asc") && !dir.equalsIgnoreCase("desc"))
			dir = "";
		return " order by " + column.trim() + " " + dir;
	}
	
	/**
	 * list all of sys logs
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List listSysLogs(int clientId, int asId, int userId, String logType,String field,String keyword,String orderBy, String sortDir, int docStatus,int pageNum, int pageSize) throws SQLException {
		// Filled from the query. When the query throws, the catch below logs the error and passes it on.
		List order_list=new ArrayList();
		String sqlStr =null;
		// Starting with "1=1" lets every filter be appended as "and ...". Because wh is never
		// null, every "wh == null" test below takes the else branch.
		String wh = " where 1=1 ";
		int getObsCountStr = 0;
		boolean hasLogType = false;
		boolean hasPList =false;
		boolean hasLike = false;
		boolean isDirectLike = false;
		int array=0;
		
		// -1 means no filter. These ints are written into the SQL text, so they use no placeholder
		// position.
		if (userId != -1) {
			wh += " and user_id = " + userId + " ";			
		}
		if (asId != -1) {
			wh += " and as_id = " + asId + " ";
		}
		// A null or empty logType adds no filter. When it is set, it takes the first placeholder.
		if (logType != null &&!logType.equals("")) {
			hasLogType = true;
			wh += " and log_type = ? ";
		}
		
		if (clientId!= -1){
			hasPList=true;
			if (wh == null)
				wh = "where ";
			else
				wh += "and ";
			wh += "client_id = ? ";
		}
		
		//further filter by the column named in field
		if (field==null) field="";
		// Equality filter on the column named by field. keyword is bound unchanged.
		if (field.equals("user_id") || field.equals("log_type")
				||field.equals("vhost")||field.equals("vip")||
				field.equals("lip")){
			hasLike = true;
			isDirectLike = false;
			if (wh == null)
				wh = "where ";
			else
				wh += "and ";
			wh += field + " = ? ";
		} else if (field.equals("vtime")){
				hasLike=false;
				isDirectLike = false;
				if (wh == null)
					wh = "where ";
				else
					wh += "and ";
				if (keyword != null){
					String[] decTime = new String[2];
					int getArrayC = 1;
					decTime = DateHelper.getPeriodRange(keyword,getArrayC);
					if (decTime[0] != null && !decTime[0].equals(""))
						wh += " vtime between '" + decTime[0]+ "' and '" + decTime[1] + "' ";
				}
			} else if (field.equals("vuri")){
				// Substring match: keyword is bound wrapped in %, so "login" becomes "%login%".
				hasLike = true;
				isDirectLike = true;
				if (wh == null)
					wh = "where ";
				else
					wh += "and ";
				wh += field + " like ? ";
			}else if (field.equals("vcome")){
				// keyword must not be null here. "null" selects rows with no vcome, "out" excludes
				// values containing /weboa/, and any other value is a substring match.
				if(keyword.equals("null")){
					hasLike=false;
					isDirectLike = false;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " is null ";
				}else if (keyword.equals("out")){
					hasLike=false;
					isDirectLike = false;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " not like '%/weboa/%' ";
				}else{
					hasLike=true;
					isDirectLike = true;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " like ? ";
				}
			}		
		
		if (wh.endsWith("and "))
			wh += "1=1 ";
		//doc status filter. 0- doc not closed, 1- doc has been closed, 2..4- delivered or invoiced docs.
		if (docStatus == 0) {
			wh += " and ( docstatus is null or docstatus <>'F') ";
		} else if (docStatus == 1) {
			wh += " and docstatus ='F' ";
		} else if (docStatus == 2) {
			wh += " and isdelivered ='T' and isapproved<>'D'";
		} else if (docStatus == 3) {
			wh += " and isinvoiced ='T' and isapproved<>'D'";
		} else if (docStatus == 4) {
			wh += " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		} 		
				
		try {
			array=0;
			String cq="select * from "+TableNames.sysLogTable+" "
			            + wh + orderByClause(orderBy, sortDir);			
					
			// Keys must follow the order of the ? marks in wh: log_type, then client_id, then the
			// field filter. If a filter block moves, this order must change with it.
			Map paramMap = new HashMap();
			if (hasLogType){
				paramMap.put(new Integer(++array), logType);
			}
			if (hasPList){
				paramMap.put(new Integer(++array),
						new Integer(clientId));
			}
			if (hasLike && isDirectLike==false)
				paramMap.put(new Integer(++array), keyword);
			else if (hasLike && isDirectLike)
				paramMap.put(new Integer(++array), "%" + keyword + "%");

			int pCount = paramMap.size();
			Object[] sqlParams = null;
			// With no placeholders, a one-element array holding null is passed instead of an empty
			// array. The count method does the same.
			if (pCount ==0 ){
				sqlParams = new Object[1];
				sqlParams[0] = null;
			}
			else {
				sqlParams= new Object[pCount];
				// Keys run from 1 to pCount without gaps, because array counts up from 0.
				for(int i=0; i<pCount;i++){
					sqlParams[i] = paramMap.get(new Integer(i+1));
				}
			}
			
			
			PageInfo pageInfo = null;
			
			pageInfo=QueryHelper.queryPageInfo(cq,
								sqlParams, pageSize, true);
			
			List cpList= null;
			// A negative page number falls back to page 1. Zero is passed on unchanged.
			if (pageNum >=0)
				cpList=pageInfo.gotoPage(pageNum);
			else
				cpList=pageInfo.gotoPage(1);
			
			order_list= pageInfo.copyToBeans(new SysLogObj(), cpList);		
		} catch(Exception e) {
			log.error("listSysLog:"+e);
			throw new SQLException("listSysLog:" + e, e);
		}
		return order_list;	
	}
	
	/**
	 * count the sys logs matching the given filters
	 * @return
	 * @throws Exception
	 */
	@Override
	public int countSysLogs(
			int clientId,
			int asId, 
			int userId,
			String logType,
			String field,
			String keyword,
			int docStatus) throws Exception {
		// Builds the same filters as listSysLogs. Keep the two methods identical so the count
		// matches the listed pages.
		int nPid=0;
		
		Object resultCount = null;
		String cq =null;
		String wh = " where 1=1 ";
		int getObsCountStr = 0;
		boolean hasLogType = false;
		boolean hasPList =false;
		boolean hasLike = false;
		boolean isDirectLike = false;
		int array=0;
		
		if (userId != -1) {
			wh += " and user_id = " + userId + " ";			
		}
		if (asId != -1) {
			wh += " and as_id = " + asId + " ";
		}
		if (logType != null &&!logType.equals("")) {
			hasLogType = true;
			wh += " and log_type = ? ";
		}
		
		if (clientId!= -1){
			hasPList=true;
			if (wh == null)
				wh = "where ";
			else
				wh += "and ";
			wh += "client_id = ? ";
		}
		
		//further filter by the column named in field
		if (field==null) field="";
		if (field.equals("user_id") || field.equals("log_type")
				||field.equals("vhost")||field.equals("vip")||
				field.equals("lip")){
			hasLike = true;
			isDirectLike = false;
			if (wh == null)
				wh = "where ";
			else
				wh += "and ";
			wh += field + " = ? ";
		} else if (field.equals("vtime")){
				hasLike=false;
				isDirectLike = false;
				if (wh == null)
					wh = "where ";
				else
					wh += "and ";
				if (keyword != null){
					String[] decTime = new String[2];
					int getArrayC = 1;
					decTime = DateHelper.getPeriodRange(keyword,getArrayC);
					if (decTime[0] != null && !decTime[0].equals(""))
						wh += " vtime between '" + decTime[0]+ "' and '" + decTime[1] + "' ";
				}
			} else if (field.equals("vuri")){
				hasLike = true;
				isDirectLike = true;
				if (wh == null)
					wh = "where ";
				else
					wh += "and ";
				wh += field + " like ? ";
			}else if (field.equals("vcome")){
				if(keyword.equals("null")){
					hasLike=false;
					isDirectLike = false;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " is null ";
				}else if (keyword.equals("out")){
					hasLike=false;
					isDirectLike = false;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " not like '%/weboa/%' ";
				}else{
					hasLike=true;
					isDirectLike = true;
					if (wh == null)
						wh = "where ";
					else
						wh += "and ";		
					wh += field + " like ? ";
				}			
			}				
		
		if (wh.endsWith("and "))
			wh += "1=1 ";
		//doc status filter. 0- doc not closed, 1- doc has been closed, 2..4- delivered or invoiced docs.
		if (docStatus == 0) {
			wh += " and ( docstatus is null or docstatus <>'F') ";
		} else if (docStatus == 1) {
			wh += " and docstatus ='F' ";
		} else if (docStatus == 2) {
			wh += " and isdelivered ='T' and isapproved<>'D'";
		} else if (docStatus == 3) {
			wh += " and isinvoiced ='T' and isapproved<>'D'";
		} else if (docStatus == 4) {
			wh += " and isinvoiced ='T' and isdelivered='Y' and isapproved<>'D'";
		} 		
				
		try {			
			array=0;
			cq="select count(log_id) num from "+TableNames.sysLogTable+" "
			            + wh ;			
					
			Map paramMap = new HashMap();
			if (hasLogType){
				paramMap.put(new Integer(++array), logType);
			}
			if (hasPList){
				paramMap.put(new Integer(++array),
						new Integer(clientId));
			}
			if (hasLike && isDirectLike==false)
				paramMap.put(new Integer(++array), keyword);
			else if (hasLike && isDirectLike)
				paramMap.put(new Integer(++array), "%" + keyword + "%");

			int pCount = paramMap.size();
			Object[] sqlParams = null;
			if (pCount ==0 ){
				sqlParams = new Object[1];
				sqlParams[0] = null;
			}
			else {
				sqlParams= new Object[pCount];
				for(int i=0; i<pCount;i++){
					sqlParams[i] = paramMap.get(new Integer(i+1));
				}
			}		
			// Reads the row count from the "num" alias in the select.
			nPid=QueryHelper.queryInt(cq, sqlParams,"num");
		} catch(Exception e){
	          // Only the original exception's text goes into the message. The exception itself is
	          // not attached as the cause.
	          throw new Exception("It failed to get the number of order. : " + e);	
		}	
		return nPid;
	}


	/**
	 * return a bean according to given bean id
	 * @param logId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Object getSysLog(int logId) throws SQLException{
		return ModelQueries.sysLogService().getById(new Integer(logId));
	}
	
	/**
	 * mark a record of the given client as not active
	 * @param logId log id
	 * @param clientId client id
	 * @throws SQLException
	 */
	@Override
	public void deactivateSysLog(int logId,int clientId) throws SQLException {
		// Marks the row inactive instead of deleting it. The client_id condition leaves rows with
		// the same log id but another client untouched.
		String nT = "update "+TableNames.sysLogTable+" set  isactive= 'N', updated = ? where log_id = ? and client_id=?";
		DbFactory.updateWithParams(nT, new Object[]{TextUtils.now(),new Integer(logId),new Integer(clientId)});
			
	}
	
	/**
	 * delete record whose status is not active
	 * @param logId log id
	 * @param clientId client id
	 */
	@Override
	public void deleteInactiveSysLog(int logId,int clientId) throws SQLException {
		// Deletes the row only if it is already inactive, so deactivateSysLog must run
		// first.
		String cId = "delete from "+TableNames.sysLogTable+" where  isactive = 'N' and  log_id = ? and client_id=?";
		DbFactory.updateWithParams(cId, new Object[]{new Integer(logId),new Integer(clientId)});
	}
	
	/**
	 * set a not active record of the given client active again.
	 * @param logId log id
	 * @param clientId client id
	 */
	@Override
	public void activateSysLog(int logId,int clientId) throws SQLException {
		// Only an inactive row is switched back to active, and updated is stamped again.
		String dC = "update "+TableNames.sysLogTable+" set isactive = 'Y', updated = ? where isactive ='N' and log_id = ? and client_id=?";
		   DbFactory.updateWithParams(dC,new Object[]{TextUtils.now(),new Integer(logId),new Integer(clientId)});
	}
	
	/**
	 * delete all not active records of the given client.
	 * @param clientId client id
	 */
	@Override
	public void deleteInactiveSysLogs(int clientId) throws SQLException {
		// Deletes every inactive row of one client.
		String dId = "delete from "+TableNames.sysLogTable+" where isactive ='N' and client_id=?";	
			
		DbFactory.updateWithParams(dId,new Object[]{new Integer(clientId)});
	}

	@Override
	public void deleteAllInactiveSysLogs() throws SQLException {
		// Deletes inactive rows of all clients, because there is no client condition.
		String dId = "delete from "+TableNames.sysLogTable+" where isactive ='N'";	
		
		DbFactory.update(dId);		
	}	
	
	@Override
	public void clearAll() throws SQLException{
		// Each table is truncated by its own statement. MySQL TRUNCATE commits implicitly, so if a
		// later statement fails, the tables before it stay emptied.
		DbFactory.update("truncate table "+TableNames.sysLogTable);
		DbFactory.update("truncate table "+TableNames.logLoginTable);
		DbFactory.update("truncate table "+TableNames.logAuthTable);
		DbFactory.update("truncate table "+TableNames.sysLogRunTable);
	}
}
