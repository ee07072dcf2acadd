/*
 * Implements BankstatementDao with SQL run through QueryHelper and DbFactory, while single
 * statements are read from CacheRegistry.bankstatementCache(). Status lives in flag columns of the
 * statement table: isactive 'Y' or 'N' for soft deletion, isapproved 'Y' or 'D' for approval, and
 * posted 'Y' for posting. A 'D' read from the cached object blocks both approval and posting.
 * Balances are kept by summing the active statements' differences into the bank account's current
 * balance.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.finance.BankstatementObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class MysqlBankstatementDao  implements BankstatementDao{

  private static Category LOG = Category.getInstance("BankDAOMysql");
  private SessionCache dbHelper = new SessionCache();
   private static String CACHE_PREFIX = "_payment_cache_";
  private static String PAYMENT_CACHE_NAME = "payment";
  private static int CACHE_TTL_SECONDS = 3600;
  private static SystemCache cache = new SystemCache();
  private static SalesDataAccess service = com.taltelin.mrpt.cache2.ServiceFactory
                                         .createOrderService();



  @Override
  public List getBankstatementLines(int bankstatementId, Integer clientId) throws SQLException {
    List result = new ArrayList();
    try {
    	// Invoices are joined to partners on partner_id so each line carries the partner name,
    	// ordered by ascending invoice id.
    	String sql = "select ol.invoice_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+ModelCodes.partnerTable+" pro ";
	    // Values must follow placeholder order: client first, then statement.
	    Object[] queryparams1 = new Object[]{ clientId,  new Integer(bankstatementId)};

	    result = QueryHelper.queryList(sql +
	                                         " where ol.client_id=?  and ol.bankstatement_id=? and ol.partner_id=pro.partner_id  order by ol.invoice_id asc",
	                                         queryparams1, 50);

    }catch (Exception ex) {
      // Any failure is rethrown as SQLException with the method name prefixed, so callers see one
      // exception type.
      throw new SQLException("getBankstatementLines:" + ex);
    }
    return result;
  }
  @Override
  public List getBankstatements(int bankstatementId, Integer clientId) throws SQLException {
	    List result = new ArrayList();
	    try {
	    	String salesrepIdsquery = "";
	    	BankstatementObj bA = (BankstatementObj) CacheRegistry.bankstatementCache().getById(new Integer(bankstatementId));
	    	String value="";
	    	if (value!=null&&!value.equals("")){
		    	String sql = "select ol.invoice_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+ModelCodes.partnerTable+" pro ";
			    Object[] queryparams1 = new Object[]{ clientId};
			    result = QueryHelper.queryList(sql +
			                                         " where ol.client_id=?  and ol.invoice_id in ("+value+") and ol.partner_id=pro.partner_id  order by ol.invoice_id desc",
			                                         queryparams1, 50);
	    	}
	    }catch (Exception ex) {
	    }
	    return result;
	  }
  @Override
  public List getBankstatementsByClient(int bankstatementId,  Integer clientId) throws SQLException {
    List result = new ArrayList();

    return result;
  }

  @Override
  public Object getBankstatementLine(int orderId, int bankstatementId, Integer clientId) throws SQLException {

    return null;
  }

  @Override
  public int getNextBankstatementLine(int bankstatementId, Integer clientId) throws SQLException {
    int result = 0;
    try {
      // The next line number is max(line) + 1 within one client's statement.
      String sql = "select max(line) num from " + ModelCodes.bankstatementLineTable;

      // Line numbers are scoped to one client and statement, bound in the placeholder order
      // client, then statement.
      Object[] params = {clientId, new Integer(bankstatementId)};
      result = QueryHelper.queryInt(sql + " where client_id=?  and bankstatement_id=? ", params, "num");

    }
    catch (Exception ex) {
      throw new SQLException("getNextBankstatementLine:" + ex);
    }
    return result + 1;
  }

  @Override
  public int deleteBankstatementLine(int bankstatementLineId, int bankstatementId, Integer clientId) throws
      SQLException {
    int result = 0;

    try {

      String sql = "delete  max(line) num from " + ModelCodes.bankstatementLineTable;
      sql = "delete from " + ModelCodes.bankstatementLineTable +
          " where  client_id=? and bankstatement_id = ? and line=?";
      // The line argument is matched against the line column, not a row id, and is bound third,
      // after client and statement.
      Object[] params = {clientId, new Integer(bankstatementId),new Integer(bankstatementLineId)};
      result+= DbFactory.updateWithParams(sql, params); // result is numOfLines affected, should be 0 or 1 in this case

    }
    catch (Exception ex) {
      throw new SQLException("deleteBankstatementLine:" + ex);
    }
    return result;
  }

  @Override
  public List listBankstatements(int clientId,int asId, int bankaccountId,
                            int doctypeId, String searchKey, String searchValue, String sortField,
                            String orderDir, int postedFilter, int pageNo, int pageSize) throws SQLException {
    List result = new ArrayList();
    Object[] params = null;
    // The clause starts non-null with the active filter, so each ternary below always takes its
    // append branch, adding "and ".
    String whereClause = " where "+
    "isactive='Y' ";
    boolean needClient = false;
    boolean needSearch = false;
    boolean isLiked = false;
    boolean needCb = false;

    if (clientId != -1) {
      needClient = true;
      whereClause = whereClause == null ? "where " : whereClause + "and ";
      whereClause += "client_id = ? ";
    }
    // These numeric filters are written into the SQL text rather than bound, so only client and
    // search value use placeholders. A value of -1 disables each filter.
    if (asId != -1) {
    	 whereClause += " and as_id = "+ asId+" ";
    }
    if (bankaccountId != -1) {
    	whereClause += " and bankaccount_id = "+ bankaccountId+" ";
       }
    if (doctypeId != -1) {
    	whereClause += " and doctype_id = "+ doctypeId+" ";
       }
    // Only five keys are recognised: approvedby, createdby and origin_id match exactly, while
    // keyword and title match as substrings. Any other key, or null, adds no condition.
    if (searchKey != null) {
    	  if (searchKey.equals("approvedby") || searchKey.equals("createdby") || searchKey.equals("origin_id")) {
      	needSearch = true;
      	whereClause = whereClause == null ? "where " : whereClause + "and ";
      	whereClause += searchKey + " = ? ";
      }
      else if (searchKey.equals("keyword") || searchKey.equals("title")) {
        needSearch = true;
        isLiked = true;
        whereClause = whereClause == null ? "where " : whereClause + "and ";
        whereClause += searchKey + " like ? ";
      }
    }
    // A value of 1 keeps posted statements, 2 keeps those whose posted is null or not 'Y', and any
    // other value filters nothing.
    if (postedFilter != 0) {
		if (postedFilter == 1) {
			whereClause += " and posted = 'Y' ";
		}
		if (postedFilter == 2) {
			whereClause += " and (posted is null or posted<>'Y') ";
		}
    }
    try {
      int index = 0;
      String sql = "select * from " + ModelCodes.bankstatementTable;
       String oderBy = sortField + " " + orderDir;
      // sort field and direction are concatenated, so only plain column names and asc/desc are accepted
      if (isSafeOrderBy(sortField, orderDir)) {
        sql += " "+ whereClause +" order by " + oderBy;
      }
      else {
        // A rejected sort field or direction drops the order by clause silently, leaving row order
        // to the database.
        sql += " "+ whereClause;
      }
      // Placeholders are keyed by 1-based position in clause order, client before search value.
      // Example: clientId 5 with searchKey "title" and value "x" binds [5, "%x%"].
      Map paramMap = new HashMap();

      if (needClient) {
        paramMap.put(new Integer(++index), new Integer(clientId));
      }

      if (needSearch && !isLiked) {
        paramMap.put(new Integer(++index), searchValue);
      }
      else if (needSearch && isLiked) {
          paramMap.put(new Integer(++index), "%" + searchValue + "%");
      }

      int size = paramMap.size();

      // With no placeholders, a one-element array holding null is passed, so params is never
      // empty.
      if (size == 0) { // initialized buffer array
        params = new Object[1];
        params[0] = null;
      }
      else {
        params = new Object[size];
        for (int i = 0; i < size; i++) {
          params[i] = paramMap.get(new Integer(i + 1));
        }
      }

      PageInfo pageInfo = QueryHelper.queryPageInfo(sql, params, pageSize,
          true);

      List pageContent = null;
      // A negative pageNo falls back to page 1, while zero and positive numbers reach gotoPage
      // unchanged.
      if (pageNo >= 0) {
        pageContent = pageInfo.gotoPage(pageNo);
      }
      else {
        pageContent = pageInfo.gotoPage(1);
      }

      // The page's rows are copied into BankstatementObj beans, with a fresh instance as the
      // template.
      result = pageInfo.copyToBeans(new BankstatementObj(), pageContent);
    }catch (Exception ex) {
  	LOG.error("listBank:"+ex);
  	throw new SQLException("listBank:"+ex);
  	}

    return result;
  }

  /**
   * The field must start with a letter or underscore and continue with letters, digits,
   * underscores or dots. The trimmed direction must be asc, desc in any case, or empty. For
   * example, "t.documentno" with " DESC" passes, "documentno desc" as the field fails on the
   * space, and null for either fails.
   */
  private static boolean isSafeOrderBy(String sortField, String orderDir) {
    return sortField != null && sortField.matches("[A-Za-z_][A-Za-z0-9_.]*")
        && orderDir != null && orderDir.trim().matches("(?i)(asc|desc)?");
  }

  /**
   * The where clause must stay identical to listBankstatements so counts match the listed pages.
   * Failures are rethrown, as in the list.
   */
  @Override
  public int countBankstatements(int clientId, int asId, int bankaccountId, int doctypeId, String searchKey, String searchValue, int postedFilter) throws Exception {
	    int result = 0;
	    Object[] params = null;
	    String whereClause = " where "+
	    "isactive='Y' ";
	    boolean needClient = false;
	    boolean needSearch = false;
	    boolean isLiked = false;
	    if (clientId != -1) {
	      needClient = true;
	      whereClause = whereClause == null ? "where " : whereClause + "and ";
	      whereClause += "client_id = ? ";
	    }
	    if (asId != -1) {
	    	 whereClause += " and as_id = "+ asId+" ";
	    }
	    if (bankaccountId != -1) {
	    	whereClause += " and bankaccount_id = "+ bankaccountId+" ";
	       }
	    if (doctypeId != -1) {
	    	whereClause += " and doctype_id = "+ doctypeId+" ";
	       }
	    if (searchKey != null) {
	    	  if (searchKey.equals("approvedby") || searchKey.equals("createdby") || searchKey.equals("origin_id")) {
	      	needSearch = true;
	      	whereClause = whereClause == null ? "where " : whereClause + "and ";
	      	whereClause += searchKey + " = ? ";
	      }
	      else if (searchKey.equals("keyword") || searchKey.equals("title")) {
	        needSearch = true;
	        isLiked = true;
	        whereClause = whereClause == null ? "where " : whereClause + "and ";
	        whereClause += searchKey + " like ? ";
	      }
	    }
	 if (postedFilter != 0) {
			if (postedFilter == 1) {
				whereClause += " and posted = 'Y' ";
			}
			if (postedFilter == 2) {
				whereClause += " and (posted is null or posted<>'Y') ";
			}
	    }
	    try {
	      int index = 0;
	      // Counts ids under the list's filters, with no ordering or paging. Failures surface as a
	      // plain Exception, not SQLException.
	      String sql = "select count(bankstatement_id) num from " + ModelCodes.bankstatementTable;
	      sql += " "+ whereClause;
	      Map paramMap = new HashMap();

	      if (needClient) {
	        paramMap.put(new Integer(++index), new Integer(clientId));
	      }

	      if (needSearch && !isLiked) {
	        paramMap.put(new Integer(++index), searchValue);
	      }
	      else if (needSearch && isLiked) {
	          paramMap.put(new Integer(++index), "%" + searchValue + "%");
	      }

	      int size = paramMap.size();

	      if (size == 0) { // initialized buffer array
	        params = new Object[1];
	        params[0] = null;
	      }
	      else {
	        params = new Object[size];
	        for (int i = 0; i < size; i++) {
	          params[i] = paramMap.get(new Integer(i + 1));
	        }
	      }

	      result = QueryHelper.queryInt(sql, params, "num");
	    }
	    catch (Exception ex) {
	      throw new Exception("It failed to get the number of order. : " + ex);
	    }
	    return result;
	  }

  @Override
  public int postBankstatement(int bankstatementId, int userId, int clientId, Integer changelogId) throws SQLException {
	    int results = 0; //result is numOfLines affected, should be 0 or 1 in this case
	    // A statement marked 'D' in the cache is not posted and 0 is returned. Approval is not
	    // checked, so a statement never approved can still be posted.
	    if (isDisapprovedById(bankstatementId,clientId)) return 0;
	    String sql1 = "update " + ModelCodes.bankstatementTable +
	        " set  posted= 'Y', updated = ?, updatedby=? where  bankstatement_id = ? and client_id=?";
	    Object[] params1 = {TextUtils.now(), new Integer(userId), new Integer(bankstatementId),
	        new Integer(clientId)};
	    results = DbFactory.updateWithParams(sql1, params1);

	    return results;
	  }

  @Override
  public boolean isBankstatementPosted(int bankstatementId, int clientId) throws SQLException {
	  // The lookup uses the cached object by id only, and clientId plays no part. A null object
	  // counts as not posted.
	  return isPosted((BankstatementObj) CacheRegistry.bankstatementCache().getById(new Integer(bankstatementId)));
  }

  @Override
  public boolean isPosted(BankstatementObj bd) throws SQLException {
    // Only the exact value 'Y' counts, and a null object or null flag gives false.
    if (bd != null && bd.getPosted() != null && bd.getPosted().equals("Y")) {
		return true;
	}

    return false;
  }

  @Override
  public void approveBankstatement(int bankstatementId, int userId, int clientId) throws SQLException {
	  // A disapproved statement is left as it is, and the method returns without reporting it, so
	  // approval cannot undo a 'D'.
	  if (isDisapprovedById(bankstatementId,clientId)) return;    
	  String sql1 = "update " + ModelCodes.bankstatementTable +
	        " set  isapproved= 'Y', updated = ?, updatedby=? where  bankstatement_id = ? and client_id=?";
	    Object[] params1 = {TextUtils.now(), new Integer(userId), new Integer(bankstatementId),
	        new Integer(clientId)};
	    DbFactory.updateWithParams(sql1, params1);
	  }
  
  @Override
  public boolean isApprovedById(int bankstatementId,int clientId) throws SQLException {
	  return isApproved((BankstatementObj) CacheRegistry.bankstatementCache().getById(new Integer(bankstatementId)));
  }
  @Override
  public boolean isApproved(BankstatementObj bd) throws SQLException {
	  // The isapproved flag holds 'Y' for approved and 'D' for disapproved. Any other value, null
	  // included, is neither.
	  if (bd != null && bd.getIsapproved() != null && bd.getIsapproved().equals("Y")) {
			return true;
		}

	    return false;
	  }

  @Override
  public void disapproveBankstatement(int bankstatementId, int userId, int clientId) throws SQLException {
	    // There is no guard here, so a 'D' overwrites any state, including 'Y', and then blocks
	    // both approveBankstatement and postBankstatement.
	    String sql1 = "update " + ModelCodes.bankstatementTable +
	    " set  isapproved= 'D', updated = ?, updatedby=? where  bankstatement_id = ? and client_id=?";
	    Object[] params1 = {TextUtils.now(), new Integer(userId), new Integer(bankstatementId),
	        new Integer(clientId)};
	    DbFactory.updateWithParams(sql1, params1);
	  }

  @Override
  public boolean isDisapprovedById(int bankstatementId,int clientId) throws SQLException {
  	return isDisapproved((BankstatementObj) CacheRegistry.bankstatementCache().getById(new Integer(bankstatementId)));
  }
  @Override
  public boolean isDisapproved(BankstatementObj bd) throws SQLException {
  	  if (bd != null && bd.getIsapproved() != null && bd.getIsapproved().equals("D")) {
  		return true;
  	}

    return false;
  }

  @Override
  public Object getBankstatement(int bankstatementId) throws SQLException {
    return CacheRegistry.bankstatementCache().getById(new Integer(bankstatementId));
  }

   @Override
   public void deactivateBankstatement(int bankstatementId, int clientId) throws SQLException {
    // This is a soft delete: the row stays but drops out of the list, the count and the balance
    // sum, which all require isactive 'Y'.
    String sql = "update " + ModelCodes.bankstatementTable +
				 " set  isactive= 'N', updated = ? where bankstatement_id = ? and client_id=?";
	Object[] params = {TextUtils.now(), new Integer(bankstatementId), new Integer(clientId)};
	DbFactory.updateWithParams(sql, params);
  }

  @Override
  public void purgeInactiveBankstatement(int bankstatementId, int clientId) throws SQLException {
    // Only rows already set to 'N' are deleted, so deactivateBankstatement must run first, and an
    // active statement is left untouched.
    String sql = "delete from " + ModelCodes.bankstatementTable +
    " where  isactive = 'N' and  bankstatement_id = ? and client_id=?";
    Object[] params = {new Integer(bankstatementId), new Integer(clientId)};
    DbFactory.updateWithParams(sql, params);
  }

  @Override
  public void activateBankstatement(int bankstatementId, int clientId) throws SQLException {
    String sql = "update " + ModelCodes.bankstatementTable +
				 " set isactive = 'Y', updated = ? where isactive ='N' and bankstatement_id = ? and client_id=?";
	Object[] params = {TextUtils.now(), new Integer(bankstatementId), new Integer(clientId)};
	DbFactory.updateWithParams(sql, params);
  }

  @Override
  public void purgeInactiveBankstatements(int clientId) throws SQLException {
    String sql = "delete from " + ModelCodes.bankstatementTable +
    		" where isactive ='N' and client_id=?";
	Object[] params= {new Integer(clientId)};
	DbFactory.updateWithParams(sql, params);
  }

  @Override
  public void purgeAllInactiveBankstatements() throws SQLException {
    // Removes inactive statements of every client, with no client filter.
    String sql = "delete from " + ModelCodes.bankstatementTable +
    		" where isactive ='N'";
	DbFactory.update(sql);
  }
  @Override
  public float getBankstatementBalance(int bankaccountId, int clientId) throws SQLException {
	    // Only active statements are summed.
	    String sql1 = "select sum(statementdifference) total from " + ModelCodes.bankstatementTable +" where isactive ='Y' and bankaccount_id = ? and client_id=?";
	    Object[] params1 = {new Integer(bankaccountId), new Integer(clientId)};
	    return QueryHelper.queryFloat(sql1, params1, "total");
	  }
  @Override
  public float getBankstatementTotal(int bankaccountId, int clientId) throws SQLException {
	    // Reads the account's stored current balance instead of summing statements.
	    String sql1 = "select currentbalance total from " + ModelCodes.bankaccountTable+" where isactive ='Y' and bankaccount_id = ? and client_id=?";
	    Object[] params1 = {new Integer(bankaccountId), new Integer(clientId)};
	    return QueryHelper.queryFloat(sql1, params1, "total");
	  }
  @Override
  public boolean isBalanced(int bankaccountId,int clientId) throws SQLException {
		// A tolerance of 0.01 absorbs float rounding: 100.004 against 100.0 is balanced, while
		// 100.02 against 100.0 is not.
		if( Math.abs(getBankstatementTotal(bankaccountId,clientId)-getBankstatementBalance(bankaccountId, clientId)) < 0.01f ) {
			return true;
		}

		return false;
	}
  @Override
  public int updateBankstatementBalance(int bankaccountId, int clientId) throws SQLException {
	  // The summed differences become the account's current balance, so right afterwards
	  // isBalanced compares equal figures unless statements change in between. The result is the
	  // number of rows updated.
	  float balance = getBankstatementBalance(bankaccountId, clientId);
	  String sql1 = "update " + ModelCodes.bankaccountTable +
	  " set currentbalance=? where bankaccount_id=? and client_id=?";
	  Object[] params1 = {new Float(balance),new Integer(bankaccountId), new Integer(clientId)};
	  return DbFactory.updateWithParams(sql1, params1);
	}
}
