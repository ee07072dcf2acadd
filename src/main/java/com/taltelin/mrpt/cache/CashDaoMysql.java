/*
 * Stores and queries cash documents and their lines in SQL tables through QueryHelper and
 * DbFactory, covering line lookup and numbering, a filtered paged listing with a matching count,
 * status changes and cashbook balance reconciliation. Status checks read the CashObj returned by
 * CacheRegistry.cashCache(), while every write goes straight to the table. The isapproved column
 * is shared by approval and disapproval: 'D' blocks later posting and approval. sumCash totals
 * statementdifference over active documents, updateCashbookBalance stores that total as the
 * cashbook's currentbalance, and isBalanced compares the two within 0.01.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.finance.CashObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class CashDaoMysql implements CashDao
{
	/**
	 * Only listCashPaged writes to this logger; the other methods rethrow without logging.
	 */
	private static Category log = Category.getInstance("CashDAOMysql");
	private SessionCache cache = new SessionCache();
	private static String cacheKeyPrefix = "_cash_cache_";
	private static String entityName = "cash";
	private static int cacheTtlSeconds = 3600;
	private static SystemCache configHelper = new SystemCache();

	private static SalesDataAccess cashService = ServiceFactory.createOrderService();

	@Override
	public List getCashLines(int cashId, Integer clientId)
		throws SQLException
	{
		List lineList = new ArrayList();
		try
		{
			String strSql = "select ol.line,ol.invoice_id,ol.description,ol.amount,ol.discountamt,ol.writeoffamt from " + ModelCodes.modelCode11 + " ol ";
			// Only active lines of the cash document are returned, sorted by line ascending; the
			// client id is bound first and the cash id second to match the placeholder order. Any
			// failure is rethrown as SQLException carrying the original message.
			lineList = QueryHelper.queryList(strSql + " where ol.isactive='Y' and ol.client_id=? " + " and ol.cash_id=? " + " order by ol.line asc", new Object[] { clientId, new Integer(cashId) }, 50);
		}
		catch (Exception e)
		{
			throw new SQLException("listByClient:" + e);
		}
		return lineList;
	}

	@Override
	public List getCashInvoices(int cashId, Integer clientId)
		throws SQLException
	{
		List invoiceList = new ArrayList();
		try
		{
			String invoiceIds = "";
			CashObj cash = (CashObj)CacheRegistry.cashCache().getById(new Integer(cashId));
			String strSql = "select ol.invoice_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from " + ModelCodes.modelCode35 + " ol, " + ModelCodes.modelCode46 + " pro ";
			if ((invoiceIds != null) && (!invoiceIds.equals("")))
				invoiceList = QueryHelper.queryList(strSql + " where ol.client_id=? " + " and ol.invoice_id in (" + invoiceIds + ")" + " and ol.partner_id=pro.partner_id " + " order by ol.invoice_id desc", new Object[] { clientId }, 50);
		}
		catch (Exception e)
		{
		}
		return invoiceList;
	}

	@Override
	public List listByCashId(int cashId, Integer clientId)
		throws SQLException
	{
		List lineList = new ArrayList();
		try
		{
			SqlExecutor executor = CacheRegistry.cashlineCache();
			// There is no isactive filter here, so deactivated lines are included, unlike
			// getCashLines; the cash id is bound before the client id to match the placeholders.
			lineList = (List)executor.listWithArgs(executor.selectColumnsSql() + " where cash_id=? and client_id=?", new Object[] { new Integer(cashId), clientId });
		}
		catch (Exception e)
		{
			throw new SQLException("listByCashId:" + e);
		}
		return lineList;
	}

	@Override
	public Object getCashLine(int cashId, int line, Integer clientId)
		throws SQLException
	{
		Object cashLine = null;
		try
		{
			SqlExecutor executor = CacheRegistry.cashlineCache();
			String strSql = executor.selectColumnsSql() + " where cash_id=? and line = ? and client_id=?";
			System.out.println(" strSql:" + strSql);
			List lineList = (List)executor.listWithArgs(strSql, new Object[] { new Integer(cashId), new Integer(line), clientId });
			// If several rows match, only the first is returned; with none, cashLine stays null.
			if (lineList.size() > 0)
				cashLine = lineList.get(0);
		}
		catch (Exception e)
		{
			throw new SQLException("getCash:" + e);
		}
		return cashLine;
	}

	@Override
	public int getNextCashLine(int cashId, Integer clientId)
		throws SQLException
	{
		int maxLine = 0;
		try
		{
			String strSql = "select max(line) num from " + ModelCodes.modelCode11;
			maxLine = QueryHelper.queryInt(strSql + " where client_id=?  and cash_id=? ", new Object[] { clientId, new Integer(cashId) }, "num");
		}
		catch (Exception e)
		{
			throw new SQLException("countCash:" + e);
		}
		return maxLine + 1;
	}

	@Override
	public int deleteCashLine(int line, int cashId, Integer clientId)
		throws SQLException
	{
		int deleted = 0;
		try
		{
			// A hard delete that ignores isactive, so active and inactive lines alike are removed;
			// the count DbFactory reports is returned, which is 0 when no such line exists.
			String strSql = "delete from " + ModelCodes.modelCode11 + " where  client_id=? and cash_id = ? and line=?";
			deleted = DbFactory.updateWithParams(strSql, new Object[] { clientId, new Integer(cashId), new Integer(line) });
		}
		catch (Exception e)
		{
			throw new SQLException("deleteCashLine:" + e);
		}
		return deleted;
	}

	@Override
	public List listCashPaged(int clientId, int asId, int cashbookId, int doctypeId, String searchField, String searchValue, String orderBy, String orderDirection, int postedFilter, int page, int pageSize)
		throws SQLException
	{
		List cashList = new ArrayList();
		String prefix;
		// Inactive cash documents are always excluded.
		String strSql = " where isactive='Y' ";
		int hasSearch = 0;
		int isLike = 0;
		int hasClient = 0;
		if (clientId != -1)
		{
			hasClient = 1;
			prefix = strSql == null ? "where " : strSql + "and ";
			strSql = prefix + "client_id = ? ";
		}
		// asId, cashbookId and doctypeId are appended as literals rather than placeholders, so
		// only the client id and the search value consume parameters; -1 means no filter for each
		// of the four ids.
		if (asId != -1)
			strSql = strSql + " and as_id = " + asId + " ";
		if (cashbookId != -1)
			strSql = strSql + " and cashbook_id = " + cashbookId + " ";
		if (doctypeId != -1)
			strSql = strSql + " and doctype_id = " + doctypeId + " ";
		if (searchField == null)
			searchField = "";
		// Only these five field names add a condition: the first three match exactly, while
		// keyword and title match a substring with LIKE. Any other searchField, including null,
		// adds nothing and searchValue goes unused.
		if ((searchField.equals("approvedby")) || (searchField.equals("createdby")) || (searchField.equals("origin_id")))
		{
			hasSearch = 1;
			prefix = strSql == null ? "where " : strSql + "and ";
			strSql = prefix + searchField + " = ? ";
		}
		else if ((searchField.equals("keyword")) || (searchField.equals("title")))
		{
			hasSearch = 1;
			isLike = 1;
			prefix = strSql == null ? "where " : strSql + "and ";
			strSql = prefix + searchField + " like ? ";
		}
		// postedFilter 1 keeps posted rows, 2 keeps rows not posted (null included), and 0 or any
		// other value applies no posted filter.
		if (postedFilter != 0)
		{
			if (postedFilter == 1)
				strSql = strSql + " and posted = 'Y' ";
			if (postedFilter == 2)
				strSql = strSql + " and (posted is null or posted<>'Y') ";
		}
		try
		{
			int paramIndex = 0;
			String querySql = "select * from " + ModelCodes.modelCode30 + " " + strSql + " order by " + orderBy + " " + orderDirection;
			Map params = new HashMap();
			// Parameters are numbered in the order their placeholders were appended, client first
			// and then search, and are copied into args by that index. Example: clientId 5,
			// searchField title and searchValue abc give where isactive='Y' and client_id = ? and
			// title like ? with args [5, %abc%].
			if (hasClient != 0)
				params.put(new Integer(++paramIndex), new Integer(clientId));
			if ((hasSearch != 0) && (isLike == 0))
				params.put(new Integer(++paramIndex), searchValue);
			else if ((hasSearch != 0) && (isLike != 0))
				params.put(new Integer(++paramIndex), "%" + searchValue + "%");
			int paramCount = params.size();
			Object[] args = null;
			// With no placeholders, a one-element array holding null is passed instead of an empty
			// array.
			if (paramCount == 0)
			{
				args = new Object[1];
				args[0] = null;
			}
			else
			{
				args = new Object[paramCount];
				for (int i = 0; i < paramCount; i++)
					args[i] = params.get(new Integer(i + 1));
			}
			System.out.println("listCash sql:" + querySql);
			PageInfo pageInfo = QueryHelper.queryPageInfo(querySql, args, pageSize, true);
			List rows = null;
			// A negative page falls back to page 1; 0 and above go to gotoPage unchanged.
			if (page >= 0)
				rows = pageInfo.gotoPage(page);
			else
				rows = pageInfo.gotoPage(1);
			cashList = pageInfo.copyToBeans(new CashObj(), rows);
		}
		catch (Exception e)
		{
			log.error("listCash:" + e);
			throw new SQLException("listCash:" + e);
		}
		return cashList;
	}

	@Override
	public int countCashes(int clientId, int asId, int cashbookId, int doctypeId, String searchField, String searchValue, int postedFilter)
		throws Exception
	{
		int isLike = 0;
		String prefix;
		// Builds the same WHERE clause and parameter order as listCashPaged, so for identical
		// filters the count equals the number of rows that listing pages through; the two must be
		// changed together.
		String whereSql = " where isactive='Y' ";
		int hasClient = 0;
		int hasSearch = 0;
		if (clientId != -1)
		{
			hasClient = 1;
			prefix = whereSql == null ? "where " : whereSql + "and ";
			whereSql = prefix + "client_id = ? ";
		}
		if (asId != -1)
			whereSql = whereSql + " and as_id = " + asId + " ";
		if (cashbookId != -1)
			whereSql = whereSql + " and cashbook_id = " + cashbookId + " ";
		if (doctypeId != -1)
			whereSql = whereSql + " and doctype_id = " + doctypeId + " ";
		if (searchField == null)
			searchField = "";
		if ((searchField.equals("approvedby")) || (searchField.equals("createdby")) || (searchField.equals("origin_id")))
		{
			hasSearch = 1;
			prefix = whereSql == null ? "where " : whereSql + "and ";
			whereSql = prefix + searchField + " = ? ";
		}
		else if ((searchField.equals("keyword")) || (searchField.equals("title")))
		{
			hasSearch = 1;
			isLike = 1;
			prefix = whereSql == null ? "where " : whereSql + "and ";
			whereSql = prefix + searchField + " like ? ";
		}
		if (postedFilter != 0)
		{
			if (postedFilter == 1)
				whereSql = whereSql + " and posted = 'Y' ";
			if (postedFilter == 2)
				whereSql = whereSql + " and (posted is null or posted<>'Y') ";
		}
		try
		{
			int paramIndex = 0;
			String countSql = "select count(cash_id) num from " + ModelCodes.modelCode30 + " " + whereSql;
			Map params = new HashMap();
			if (hasClient != 0)
				params.put(new Integer(++paramIndex), new Integer(clientId));
			if ((hasSearch != 0) && (isLike == 0))
				params.put(new Integer(++paramIndex), searchValue);
			else if ((hasSearch != 0) && (isLike != 0))
				params.put(new Integer(++paramIndex), "%" + searchValue + "%");
			int paramCount = params.size();
			Object[] args = null;
			if (paramCount == 0)
			{
				args = new Object[1];
				args[0] = null;
			}
			else
			{
				args = new Object[paramCount];
				for (int i = 0; i < paramCount; i++)
					args[i] = params.get(new Integer(i + 1));
			}
			return QueryHelper.queryInt(countSql, args, "num");
		}
		catch (Exception e)
		{
			// Failures surface as a plain Exception rather than SQLException, matching the throws
			// clause.
			throw new Exception("It failed to get the number of order. : " + e);
		}
	}

	@Override
	public int postCash(int cashId, int userId, int clientId, Integer ignoredId)
		throws SQLException
	{
		int updated = 0;
		// A disapproved document is never posted and 0 is returned. An already-posted document is
		// not checked for, so posting again just rewrites updated and updatedby.
		if (isDisapprovedById(cashId, clientId))
			return 0;
		String strSql = "update " + ModelCodes.modelCode30 + " set  posted= 'Y', updated = ?, updatedby=? where  cash_id = ? and client_id=?";
		updated = DbFactory.updateWithParams(strSql, new Object[] { TextUtils.now(), new Integer(userId), new Integer(cashId), new Integer(clientId) });
		return updated;
	}

	@Override
	public boolean isCashPosted(int cashId, int clientId)
		throws SQLException
	{
		// Posted state is read from the CashObj returned by CacheRegistry.cashCache(), keyed by
		// cash id alone; a missing object yields false.
		return isPosted((CashObj)CacheRegistry.cashCache().getById(new Integer(cashId)));
	}

	@Override
	public boolean isPosted(CashObj cash)
		throws SQLException
	{
		if ((cash != null) && (cash.getPosted() != null) && (cash.getPosted().equals("Y")))
			return true;
		return false;
	}

	@Override
	public void approveCash(int cashId, int userId, int clientId)
		throws SQLException
	{
		// Approval silently does nothing once a document is disapproved, and no method in this
		// class clears the 'D' flag.
		if (isDisapprovedById(cashId, clientId))
			return;
		String strSql = "update " + ModelCodes.modelCode30 + " set  isapproved= 'Y', updated = ?, updatedby=? where  cash_id = ? and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { TextUtils.now(), new Integer(userId), new Integer(cashId), new Integer(clientId) });
	}

	@Override
	public boolean isApprovedById(int cashId, int clientId)
		throws SQLException
	{
		return isApproved((CashObj)CacheRegistry.cashCache().getById(new Integer(cashId)));
	}

	@Override
	public boolean isApproved(CashObj cash)
		throws SQLException
	{
		if ((cash != null) && (cash.getIsapproved() != null) && (cash.getIsapproved().equals("Y")))
			return true;
		return false;
	}

	@Override
	public void disapproveCash(int cashId, int userId, int clientId)
		throws SQLException
	{
		// Sets isapproved to 'D' unconditionally, overwriting a prior approval; isApproved and
		// isDisapproved read this same column, so it holds Y, D or any other value meaning
		// neither.
		String strSql = "update " + ModelCodes.modelCode30 + " set  isapproved= 'D', updated = ?, updatedby=? where  cash_id = ? and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { TextUtils.now(), new Integer(userId), new Integer(cashId), new Integer(clientId) });
	}

	@Override
	public boolean isDisapprovedById(int cashId, int clientId)
		throws SQLException
	{
		return isDisapproved((CashObj)CacheRegistry.cashCache().getById(new Integer(cashId)));
	}

	@Override
	public boolean isDisapproved(CashObj cash)
		throws SQLException
	{
		if ((cash != null) && (cash.getIsapproved() != null) && (cash.getIsapproved().equals("D")))
			return true;
		return false;
	}

	@Override
	public Object getCashById(int cashId)
		throws SQLException
	{
		// The cached object is returned as Object; callers cast it to CashObj, as the status
		// methods here do.
		return CacheRegistry.cashCache().getById(new Integer(cashId));
	}

	@Override
	public void deactivateCash(int cashId, int clientId)
		throws SQLException
	{
		// A soft delete: the row stays in the table with isactive 'N' and drops out of
		// listCashPaged, countCashes and sumCash.
		String strSql = "update " + ModelCodes.modelCode30 + " set  isactive= 'N', updated = ? where cash_id = ? and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { TextUtils.now(), new Integer(cashId), new Integer(clientId) });
	}

	@Override
	public void purgeInactiveCash(int cashId, int clientId)
		throws SQLException
	{
		// Deletes only a document that was already deactivated, so deactivateCash must run first;
		// an active document is left untouched.
		String strSql = "delete from " + ModelCodes.modelCode30 + " where  isactive = 'N' and  cash_id = ? and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { new Integer(cashId), new Integer(clientId) });
	}

	@Override
	public void activateCash(int cashId, int clientId)
		throws SQLException
	{
		// Matches only inactive rows, so calling it on an active document changes nothing, not
		// even the updated timestamp.
		String strSql = "update " + ModelCodes.modelCode30 + " set isactive = 'Y', " + "updated = ? where isactive ='N' " + "and cash_id = ? and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { TextUtils.now(), new Integer(cashId), new Integer(clientId) });
	}

	@Override
	public void purgeInactiveCashes(int clientId)
		throws SQLException
	{
		String strSql = "delete from " + ModelCodes.modelCode30 + " where isactive ='N' and client_id=?";
		DbFactory.updateWithParams(strSql, new Object[] { new Integer(clientId) });
	}

	@Override
	public void purgeAllInactiveCashes()
		throws SQLException
	{
		// Has no client condition, so inactive cash documents of every client are deleted.
		String strSql = "delete from " + ModelCodes.modelCode30 + " where isactive ='N'";
		DbFactory.update(strSql);
	}

	@Override
	public float sumCash(int cashbookId, int clientId)
		throws SQLException
	{
		// Sums statementdifference over the cashbook's active cash documents; deactivated
		// documents do not count toward the balance.
		String strSql = "select sum(statementdifference) total from " + ModelCodes.modelCode30 + " where isactive ='Y' and cashbook_id = ? and client_id=?";
		return QueryHelper.queryFloat(strSql, new Object[] { new Integer(cashbookId), new Integer(clientId) }, "total");
	}

	@Override
	public float getCashbookBalance(int cashbookId, int clientId)
		throws SQLException
	{
		String strSql = "select currentbalance total from " + ModelCodes.modelCode09 + " where isactive ='Y' and cashbook_id = ? and client_id=?";
		return QueryHelper.queryFloat(strSql, new Object[] { new Integer(cashbookId), new Integer(clientId) }, "total");
	}

	@Override
	public boolean isBalanced(int cashbookId, int clientId)
		throws SQLException
	{
		// The 0.01 tolerance absorbs float rounding. Example: stored 100.00 against a sum of
		// 99.995 differs by 0.005 and counts as balanced; against 99.98 it differs by 0.02 and
		// does not.
		if (Math.abs(getCashbookBalance(cashbookId, clientId) - sumCash(cashbookId, clientId)) < 0.01F)
			return true;
		return false;
	}

	@Override
	public int updateCashbookBalance(int cashbookId, int clientId)
		throws SQLException
	{
		// Overwrites currentbalance with sumCash, after which isBalanced reports true until cash
		// rows change; the count DbFactory reports is returned.
		float total = sumCash(cashbookId, clientId);
		String strSql = "update " + ModelCodes.modelCode09 + " set currentbalance=? where cashbook_id=? and client_id=?";
		return DbFactory.updateWithParams(strSql, new Object[] { new Float(total), new Integer(cashbookId), new Integer(clientId) });
	}
}
