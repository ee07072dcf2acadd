/*
 * Reads and writes payment documents, and the cash, bank-statement and prepayment records that
 * posting a payment produces, through SQL helpers and the cached table executors from
 * CacheRegistry. Lookups by id go through the payment cache. Status changes (approve, disapprove,
 * post, activate, purge) are direct parameterized updates keyed by payment id and client id.
 * Posting runs in a fixed order: mark the row posted, reload it, mark its comma-listed invoices
 * paid, write a cash entry or a bank statement depending on the bank account, then book any
 * over/under amount to the partner's prepay account. Amounts are signed by getPaymentSign, so
 * receipts add to balances and payments with isreceipt 'N' subtract.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.common.ValueCache;
import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.SalesDataAccess;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.finance.BankstatementObj;
import com.taltelin.mrpt.finance.CashObj;
import com.taltelin.mrpt.finance.CashlineObj;
import com.taltelin.mrpt.finance.PaymentObj;
import com.taltelin.mrpt.finance.PrepayObj;
import com.taltelin.mrpt.finance.PrepaylineObj;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Implements PaymentDao. Every write is scoped by client_id, so callers must pass the owning
 * client for updates to match any row.
 */
public class PaymentDaoMysql implements PaymentDao {
	private static Category logger = 
			Category.getInstance("PaymentDAOMysql");

	private SessionCache dbHelper = new SessionCache();
	private static String cachePrefix = "_payment_cache_";
	private static String cacheRegion = "payment";
	private static int cacheSeconds = 60 * 60;

	private static SystemCache cache = new SystemCache();
	
	private static SalesDataAccess paymentService = 
		ServiceFactory.createOrderService();
	/**
	 * Balance lookups for the beginning balance of a new bank statement (insertBankstatement) or
	 * cash entry (insertCash).
	 */
	private static BankstatementDao bankBalanceService = com.taltelin.mrpt.cache.ServiceFactory.createBankstatementDao();
	private static CashDao cashBalanceService = com.taltelin.mrpt.cache.ServiceFactory.createCashDao();
	
	/**
	*Method name:getPayments<BR>
	*Description:查询指定对象
	*/
	@Override
	public List getPayments(int paymentId, Integer clientId) 
		throws SQLException
	{
		// Stays empty and is returned unchanged when the payment is not found or has no doctype.
		List payments = new ArrayList();
		try{
			String sql="";
			PaymentObj payment=(PaymentObj)getPayment(paymentId);
			if (payment==null || payment.getDoctypeId()==null) {return payments;}

			// Doctype 2 resolves the partner name from the user table by user_id; every other
			// doctype joins the partner table by partner_id. Both select the invoices whose
			// payment_id points at this payment, oldest invoice id first.
			if(payment.getDoctypeId().intValue()==2)
			{
				sql="select ol.invoice_id,ol.doctype_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+TableNames.userTable+" pro ";
				sql+=" where ol.client_id=?  and ol.payment_id=? and ol.partner_id=pro.user_id  order by ol.invoice_id asc";
			}
			else
			{
				sql="select ol.invoice_id,ol.doctype_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+ModelCodes.partnerTable+" pro ";
				sql+=" where ol.client_id=?  and ol.payment_id=? and ol.partner_id=pro.partner_id  order by ol.invoice_id asc";
				}
			// Arguments follow placeholder order: client id, then payment id.
			payments = QueryHelper.queryList(sql,
					new Object[]{clientId, new Integer(paymentId)},50);
		}catch(Exception e){
			// Any failure, including a failed cast of the cached object, surfaces as an
			// SQLException carrying the method name.
			throw new SQLException("getPayments: " + e);
		}
		return payments;
	}
	
	@Override
	public List getPaymentLines(int paymentId, Integer clientId) 
		throws SQLException
	{
		List paymentLines = new ArrayList();
		try{
			String sql1="",sql="";
			// The payment is read from the payment cache, not from the database.
			PaymentObj payment=(PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
			if (payment==null || payment.getDoctypeId()==null) {return paymentLines;}
			// oprocessing holds comma-separated invoice ids that are pasted directly into the IN
			// list. For example "12,15" becomes "in (12,15)". A null or empty value skips the
			// query and returns an empty list.
			String invoiceIds=payment.getOprocessing();
			int DoctypeId=payment.getDoctypeId().intValue();
			if (invoiceIds!=null && !invoiceIds.equals("")){
				// Same doctype 2 user/partner split as getPayments, but restricted to the listed
				// invoices and ordered newest invoice id first.
				if(DoctypeId==2)
				{
					sql="select ol.invoice_id,ol.doctype_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+TableNames.userTable+" pro ";
					sql+=" where ol.client_id=?  and ol.invoice_id in ("+invoiceIds+") and ol.partner_id=pro.user_id  order by ol.invoice_id desc";
				}
				else
				{
					sql="select ol.invoice_id,ol.doctype_id,ol.documentno,ol.grandtotal,ol.salesrep_id,ol.order_id,ol.dateordered,pro.name from "+ModelCodes.invoiceTable+" ol, "+ModelCodes.partnerTable+" pro ";
					sql+=" where ol.client_id=?  and ol.invoice_id in ("+invoiceIds+") and ol.partner_id=pro.partner_id  order by ol.invoice_id desc";
				}
				paymentLines = QueryHelper.queryList(sql,
						new Object[]{clientId},50);
			}
		}catch(Exception e){
			throw new SQLException("getPaymentLines: " + e);
		}
		return paymentLines;
	}
	

	@Override
	public List getPaymentInvoices(int paymentId, Integer clientId) 
		throws SQLException
	{
		return new java.util.ArrayList();
	}
	
	/** 以下针对收款细节的操作 */
	
	@Override
	public Object getPaymentLine(int paymentId, int line, Integer clientId) 
		throws SQLException
	{
		return null;
	}
	
	/**
	*Method name:getNextPaymentLineNumber<BR>
	*Description:查询指定对象下的最新Id
	*/
	@Override
	public int getNextPaymentLineNumber(int paymentId, Integer clientId) 
		throws SQLException
	{
		int line = 0;
		try{
			String sql ="select max(line) num from "+ModelCodes.paymentlineTable;
			line =QueryHelper.queryInt(sql+" where client_id=?  and payment_id=? ",
				new Object[]{clientId,new Integer(paymentId)},"num");
		}
		catch(Exception e){
			throw new SQLException("getNextPaymentLineNumber: " + e);
		}
		++line;	
		return line;
	}

	/**
	*Method name:deletePaymentLine<BR>
	*Description:删除指定收款单下的某个细节
	*/
	@Override
	public int deletePaymentLine(int line, int paymentId, Integer clientId) 
		throws SQLException
	{
		int num = 0;
		try{
			String sql="delete  max(line) num from "+ModelCodes.paymentlineTable;
			// Deletes one line by client, payment and line number. The affected-row count is
			// returned, and it is 0 when nothing matched.
			sql="delete from "+ModelCodes.paymentlineTable+" where  client_id=? and payment_id = ? and line=?";
			num =DbFactory.updateWithParams(sql,
                    new Object[]{clientId,new Integer(paymentId), new Integer(line)});
		}
		catch(Exception e){
			throw new SQLException("deletePaymentLine: " + e);
		}
		return num;	
	}
	
	/** 以下针对收款单集的操作 */

	@Override
	public List listPayments(int clientId,
		int asId, int doctypeId,
		String findWhat, String searchValue, String posOrder, String desc, int postedQuery, int page, int pageSize) 
		throws SQLException
	{
		List orders = new ArrayList();
		List m = null;
		// Only active rows are listed. Each optional condition below is appended with "and".
		String filter = " where isactive='Y' ";		
		int hasSearch=0,intPatharrays=0;	 	
		boolean hasClient=false;
		boolean needQC=false;
		boolean isLike=false;
		// A value of -1 for clientId, asId or doctypeId means no restriction on that column.
		if (clientId != -1) 
		{
			hasClient=true;
			filter = (filter==null? "where ": filter+"and ") + "client_id = ? ";
		}
		if (asId != -1) 
		{
			// asId and doctypeId are ints concatenated into the SQL. Client id and search values
			// are bound as ? parameters instead.
			filter +=" and as_id = "+asId +" ";
		}
		if (doctypeId != -1) 
		{
			filter +=" and doctype_id = "+doctypeId +" ";
		}
		
		if (findWhat == null) 
		{
			findWhat = "";
		}
		// documentno and partner_id are exact matches on searchValue. A findWhat not handled by
		// any branch adds no search condition.
		if (findWhat.equals("documentno") || findWhat.equals("partner_id"))
		{
			hasSearch=1;
			filter = (filter==null? "where ": filter+"and ") + findWhat + " = ? ";
		}
		else if (findWhat.equals("created"))
		{
			hasSearch=0;
			if (searchValue != null) 
			{				
				String[] dateRange=new String[2];
				dateRange = DateHelper.getPeriodRange(searchValue, 1);
				if(dateRange[0]==null || dateRange[0].equals(""))
				{
				}
				else
				{
					filter = (filter==null? "where ": filter+"and ") + " created between '" +dateRange[0]+ "' and '" +dateRange[1]+ "' ";
				}
			}
		}
		else if (findWhat.equals("invoice_id"))
		{
			hasSearch=1;
			isLike=true;
			filter = (filter==null? "where ": filter+"and ") + " oprocessing  like ? ";
		}

		// postedQuery 1 keeps posted rows only, and 2 keeps rows not posted, including null. 0 or
		// any other value leaves posting unfiltered.
		if (postedQuery != 0)
		{
			if(postedQuery == 1)
			{
				filter += " and posted = 'Y' ";
			}
			if(postedQuery == 2)				
			{
				filter += " and (posted is null or posted<>'Y') ";
			}
		}
		try{	
			int i=0;
			// The ORDER BY text comes from sortClause, which rejects anything but a plain column
			// name and asc/desc.
			String sql = "select * from "+ModelCodes.paymentTable+" "+filter+" order by " +sortClause(posOrder, desc);
			// Keys are 1-based positions in placeholder order: the client id first when present,
			// then the search value. The args array is rebuilt from them in key order.
			Map map = new HashMap();
			if(hasClient==true)
			{
				i++;
				map.put(new Integer(i),new Integer(clientId));
				
			}
			
			if ((hasSearch!=0)&&(isLike!=true))
			{
				i++;	 
				map.put(new Integer(i), searchValue);	 
				
			}
			else if ((hasSearch!=0)&&(isLike==true))
			{ 
				i++; 
				map.put(new Integer(i), "%"+ searchValue +"%");				
			}
			
			int paramCount = map.size();
			Object[] args=null;
			// With no placeholders in the SQL, a one-element array holding null is passed.
			if(paramCount == 0)
			{
				args = new Object[1];
				args[0] = null;
			}
			else
			{
				args = new Object[paramCount];
				for(i=0; i<args.length; i++)
					args[i] = map.get(new Integer(i+1));
			}
			PageInfo pageInfo=QueryHelper.queryPageInfo(sql,args,pageSize,true);
			List rows=null;
			// A negative page number falls back to page 1.
			if(page >=0)
				rows =pageInfo.gotoPage(page);
			else
				rows =pageInfo.gotoPage(1);	
								
			// The selected rows are copied into PaymentObj beans, using the PaymentObj instance as
			// the template.
			orders =pageInfo.copyToBeans(new PaymentObj(),rows);
		}catch(Exception e){
			logger.error("listPayment:"+e);
			throw new SQLException("listPayment:"+e);
		}
		return orders;
	}
	
	/**
	 * Builds "column direction" for ORDER BY. The column must start with a letter or underscore
	 * and contain only letters, digits, underscores or dots. The direction must be empty, asc or
	 * desc in any case. For example, ("created", "DESC") gives "created DESC", while "a b" throws.
	 * A null posOrder becomes empty and throws, so listPayments always needs a sort column.
	 */
	private static String sortClause(String posOrder, String desc) throws SQLException {
		String column = posOrder == null ? "" : posOrder.trim();
		if (!column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new SQLException("Invalid sort column: " + posOrder);
		}
		String direction = desc == null ? "" : desc.trim();
		if (!direction.equals("") && !direction.equalsIgnoreCase("asc") && !direction.equalsIgnoreCase("desc")) {
			throw new SQLException("Invalid sort direction: " + desc);
		}
		return column + " " + direction;
	}

	/**
	*Method name:countPayments<BR>
	*Description:查询指定范围的收、付款单总数
	*/
	@Override
	public int countPayments(int clientId,
		int asId,
		int doctypeId,
		String findWhat, String searchValue,int postedQuery)	throws Exception
	{
		java.util.List m = null;		
		int arrayNo = 0;
		// Builds the same filter as listPayments so the total matches the listed pages; a change
		// to one filter needs the same change in the other.
		String filter = " where isactive='Y' ";	
		
		int hasSearch=0;	 	
		boolean hasClient=false;
		boolean isLike=false;
		
		if (clientId != -1) {
			hasClient=true;
			filter = (filter==null? "where ": filter+"and ") + "client_id = ? ";		 
		}
		if (asId != -1)
		{
			filter +=" and as_id = "+asId+" ";
		}
		if (doctypeId != -1)
		{
			filter +=" and doctype_id = "+doctypeId +" ";
		}
		if (findWhat == null) 
		{
			findWhat = "";
		}
		if (findWhat.equals("documentno") || findWhat.equals("partner_id"))
		{
			hasSearch=1;
			filter = (filter==null? "where ": filter+"and ")+findWhat + " = ? ";
		}
		else if (findWhat.equals("created"))
		{
			hasSearch=0;
			if (searchValue != null) 
			{				
				String[] dateRange=new String[2];
				dateRange = DateHelper.getPeriodRange(searchValue, 1);
				if(dateRange[0]==null || dateRange[0].equals(""))
				{
				}
				else
				{
					filter = (filter==null? "where ": filter+"and ") + " created between '" +dateRange[0]+ "' and '" +dateRange[1]+ "' ";
				}
			}
		}
		else if (findWhat.equals("invoice_id"))
		{
			hasSearch=1;
			isLike=true;
			filter = (filter==null? "where ": filter+"and ") + " oprocessing  like ? ";
		}
		if (postedQuery != 0)
		{
			if(postedQuery == 1)
			{
				filter += " and posted = 'Y' ";
			}
			if(postedQuery == 2)				
			{
				filter += " and (posted is null or posted<>'Y') ";
			}
		}
		// Placeholder values are gathered exactly as in listPayments: client id first, then the
		// exact or %-wrapped search value.
		try{	
			int i=0;
			String sql="select count(payment_id) num from "+ModelCodes.paymentTable+" "+filter;
			Map maps = new HashMap();
			if(hasClient==true)
			{
				i++;
				maps.put(new Integer(i),new Integer(clientId));
				
			}
			
			if ((hasSearch!=0)&&(isLike!=true))
			{
				i++;	 
				maps.put(new Integer(i), searchValue);	 
				
			}
			else if ((hasSearch!=0)&&(isLike==true))
			{ 
				i++; 
				maps.put(new Integer(i), "%"+ searchValue +"%");				
			}
			
			int paramCount = maps.size();
			Object[] args=null;
			if(paramCount == 0)
			{
				args = new Object[1];
				args[0] = null;
			}
			else
			{
				args = new Object[paramCount];
				for(i=0; i<args.length; i++)
					args[i] = maps.get(new Integer(i+1));
			}
			// Returns the number of matching payment_ids from the query's num column.
			return QueryHelper.queryInt(sql, args,"num");
		}catch(Exception e){
			throw new Exception("It failed to get the number of order. : "+e);	
		}
	}

	/**
	*Method name:postPayment<BR>
	*Description:收款
	*/		
	@Override
	public int postPayment(int paymentId, int updatedBy, int clientId, Integer asId) 
		throws SQLException
	{
		int cnt = 0;
		// Returns 0 without any update when isDisapprovedById reports true or the cached payment
		// is already posted.
		if(isDisapprovedById(paymentId, clientId)) {
			return 0;
		}
		if(isPaymentPosted(paymentId, clientId)) {
			return 0;
		}		
		String sql = "update "+ModelCodes.paymentTable
			+" set  posted= 'Y', updated = ?, updatedby=? where  payment_id = ? and client_id=?";
		// Sets posted='Y' with the current time and user. The row count decides whether the
		// invoices and ledger get applied.
		cnt =DbFactory.updateWithParams(sql , new Object[]{TextUtils.now(),
           new Integer(updatedBy), new Integer(paymentId), new Integer(clientId)});
		PaymentObj obj = null;
		if (cnt > 0) {
			// The payment is reloaded and must belong to clientId. Otherwise 0 is returned and no
			// prepayment is booked.
			obj = (PaymentObj)getPayment(paymentId);
			if (obj == null || !new Integer(clientId).equals(obj.getClientId())) {
				return 0;
			}
			// The result becomes the number of invoices applyPayment marked paid, not the posting
			// row count.
			cnt = applyPayment(obj, updatedBy, clientId, asId);
		}
		// Runs even when the update matched no rows; obj is then null and applyPrepayment returns
		// 0. asId must be non-null here.
		applyPrepayment(obj, new Integer(clientId), asId.intValue());
		return cnt;
	}
	
	/**
	 * Applies a cached payment's invoices and ledger entry directly. It neither sets posted nor
	 * checks the approval or posted state that postPayment checks.
	 */
	public int postPaymentById(int paymentId, int updatedBy, int clientId, Integer asId) 
		throws SQLException
	{
		ServiceFactory.createOrderlineDao();
		PaymentObj obj = (PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
		if (obj == null) {
			return 0;
		}
		return applyPayment(obj, updatedBy, clientId, asId);
	}
	
	/**
	 * Marks the payment's invoices paid, then records the money movement. It returns the count
	 * from markInvoicesPaid, which is 0 when oprocessing is empty.
	 */
	public int applyPayment(PaymentObj obj, int updatedBy, int clientId, Integer asId) 
		throws SQLException
	{
		int cnt = 0;
		OrderlineDao orderline = ServiceFactory.createOrderlineDao();
		CacheRegistry.paymentCache();
		if (obj == null) {
			return 0;
		}
		
		String invoiceIds = obj.getOprocessing();
		
		Vector invoicesIdvector=TextUtils.splitCommaVector(invoiceIds);
		
		
		int paymentId = obj.getPaymentId();
		if(invoiceIds!=null&&!invoiceIds.equals("")){
			try{
				// markInvoicesPaid failures are printed and rethrown as SQLException before any
				// ledger entry is written.
				cnt= orderline.markInvoicesPaid(invoiceIds,obj.getPaymentId(), updatedBy, clientId);
			}
			catch(Exception e){
				e.printStackTrace(System.out);
				throw new SQLException("applyPayment: " + e);
			}
			if(cnt> 0){
				// Each id in the list is parsed with Integer.parseInt, so a non-numeric entry
				// throws NumberFormatException. Line descriptions are only touched when at least
				// one invoice was marked paid.
				for(int i=0;i < invoicesIdvector.size();i++ ) {	
					orderline.updateLineDescription(Integer.parseInt((String)invoicesIdvector.elementAt(i)),
						paymentId, clientId,"ispaid", "Y");
				}
			}
		}
		
		// A bank account id of 0 routes the amount to the default cashbook. Any other id writes a
		// bank statement for that account. This happens whether or not invoices were listed.
		int bankaccountId = obj.getBankaccountId();
		if(bankaccountId == 0){
			
			insertCash(paymentId, new Integer(clientId), asId.intValue());
		}
		else{
			insertBankstatement(paymentId, new Integer(clientId), asId.intValue(), bankaccountId);
		}
		
		return cnt;
	}

	/**
	*Method name:isPaymentPosted<BR>
	*Description:是否已过账
	*/
	@Override
	public boolean isPaymentPosted(int paymentId, int clientId) 
		throws SQLException
	{
		// A payment missing from the cache counts as not posted.
		PaymentObj payer = (PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
		return isPosted(payer);
	}
	
	@Override
	public boolean isPosted(PaymentObj obj) 
		throws SQLException
	{
		if (obj != null && obj.getPosted() != null && obj.getPosted().equals("Y")) {
			return true;
		}
		return false;
	}

	/**
	*Method name:approvePayment<BR>
	*Description:付款单审核
	*/
	@Override
	public void approvePayment(int paymentId, int updatedBy, int clientId) 
		throws SQLException
	{
		// Skipped when isDisapprovedById reports true. Otherwise isapproved becomes 'Y' whatever
		// its previous value.
		if(isDisapprovedById(paymentId, clientId)) {
			return;
		}
		String sql = "update "+ModelCodes.paymentTable
			+" set  isapproved= 'Y', updated = ?, updatedby=? where  payment_id = ? and client_id=?";
        DbFactory.updateWithParams(sql, new Object[]{TextUtils.now(),
                new Integer(updatedBy), new Integer(paymentId), new Integer(clientId)  });
	}
	
	@Override
	public boolean isApprovedById(int paymentId, int clientId) 
		throws SQLException
	{
		PaymentObj payer = (PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
		return isApproved(payer);
	}
	
	@Override
	public boolean isApproved(PaymentObj obj) 
		throws SQLException
	{
		if (obj != null && obj.getIsapproved() != null && obj.getIsapproved().equals("Y")) {
			return true;
		}
		return false;
	}
	
	/**
	*Method name:disapprovePayment<BR>
	*Description:收款单否决
	*/
	@Override
	public void disapprovePayment(int paymentId, int updatedBy, int clientId) 
		throws SQLException
	{
		// Writes 'D', which isApproved treats as not approved and isDisapproved treats as
		// disapproved.
		String sql = "update "+ModelCodes.paymentTable
			+" set  isapproved= 'D', updated = ?, updatedby=? where  payment_id = ? and client_id=?";
        DbFactory.updateWithParams(sql,new Object[]{TextUtils.now(),
                new Integer(updatedBy), new Integer(paymentId), new Integer(clientId)});
	}
	
	@Override
	public int createReversal(int paymentId, int updatedBy, Integer clientId, Integer asId)
		throws SQLException
	{
		int cnt = 0;
	
		// The order service copies the payment in reverse. Its positive result is used below as
		// the new payment's id.
		cnt = ServiceFactory.createOrderService().copyOrReversePayment(paymentId, clientId, new Integer(updatedBy), asId, true);
		if(cnt > 0){
		
			// Flags the original with creditcardtype 'Y' and a label ending in the reversal's id.
			// isDisapprovedById checks that flag through isCreditCard, so approvePayment and
			// postPayment then skip the original.
			String sql = "update "+ModelCodes.paymentTable
				+" set  creditcardtype= 'Y', updated = ?, updatedby=? ,creditcardnumber=? where  payment_id = ? and client_id=?";
			DbFactory.updateWithParams(sql , new Object[]{TextUtils.now(),
				new Integer(updatedBy), "已作废:红冲"+cnt, new Integer(paymentId), clientId});
			// The reversal is approved and posted at once, so its invoices, ledger entry and
			// prepayment are applied through postPayment.
			approvePayment(cnt, updatedBy, clientId.intValue());
			postPayment(cnt, updatedBy, clientId.intValue(), asId);
		}
		return cnt;
	}

	public boolean isCreditCardById(int paymentId, int clientId) 
		throws SQLException
	{
		PaymentObj payer = (PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
		return isCreditCard(payer);
	}
	public boolean isDisapproved(PaymentObj obj) 
		throws SQLException
	{
		if (obj != null && obj.getIsapproved() != null && obj.getIsapproved().equals("D")) {
			return true;
		}
		return false;
	}
	@Override
	public boolean isDisapprovedById(int paymentId, int clientId) 
		throws SQLException
	{
		// Reads the cached payment and returns isCreditCard for it, which is true only when
		// creditcardtype is 'Y'.
		PaymentObj payer = (PaymentObj)CacheRegistry.paymentCache().getById(new Integer(paymentId));
		return isCreditCard(payer);
	}
	@Override
	public boolean isCreditCard(PaymentObj obj) 
		throws SQLException
	{
		if (obj != null && obj.getCreditcardtype() != null && obj.getCreditcardtype().equals("Y")) {
			return true;
		}
		return false;
	}
	
	/**
	*Method name:getPayment<BR>
	*Description:获取指定付款单
	*/	
	@Override
	public Object getPayment(int paymentId) 
		throws SQLException	
	{	
		// Served from the payment cache, keyed by the boxed id.
		SqlExecutor cache = CacheRegistry.paymentCache();	
		return cache.getById(new Integer(paymentId));
	}

	/**
	*Method name:deactivatePayment<BR>
	*Description:禁用某个收、付款单据
	*/	
	@Override
	public void deactivatePayment(int paymentId, int clientId) throws SQLException {
		
		// Soft delete: the row stays and only isactive and updated change.
		String sql= "update "+ModelCodes.paymentTable+" set  isactive= 'N', updated = ? where payment_id = ? and client_id=?";
		DbFactory.updateWithParams(sql ,new Object[]{TextUtils.now(),new Integer(paymentId), new Integer(clientId)});
		
	}



    @Override
    public void purgeInactivePayment(int paymentId, int clientId)
	   	throws SQLException
    {
        // Removes the row only if it was already deactivated, so deactivatePayment must run first
        // for this to delete anything.
        String sql = "delete from "+ModelCodes.paymentTable+" where  isactive = 'N' and  payment_id = ? and client_id=?";
        DbFactory.updateWithParams(sql , new Object[]{ new Integer(paymentId), new Integer(clientId)  });
    }
		
	/**
	*Method name:activatePayment<BR>
	*Description:启用某个收、付款单据
	*/	
	@Override
	public void activatePayment(int paymentId, int clientId) throws SQLException {
		// Only rows currently inactive are reactivated; an active row is left untouched, including
		// its updated time.
		String sql= "update "+ModelCodes.paymentTable+" set isactive = 'Y', updated = ? where isactive ='N' and payment_id = ? and client_id=?";
		DbFactory.updateWithParams(sql , new Object[]{TextUtils.now(),new Integer(paymentId), new Integer(clientId)  });
	}

	/**
	*Method name:purgeInactivePayments<BR>
	*Description:删除所有禁用的收、付款单据
	*/	
	@Override
	public void purgeInactivePayments(int clientId) throws SQLException {
		String sql = "delete from "+ModelCodes.paymentTable+" where isactive ='N' and client_id=?";
		DbFactory.updateWithParams(sql,new Object[]{new Integer(clientId)});
	}
	
	@Override
	public void purgeAllInactivePayments() throws SQLException {
		// Deletes inactive payments for every client, not just one.
		DbFactory.update("delete from "+ModelCodes.paymentTable+" where isactive ='N'");
	}
	
	@Override
	public int addCashbookBalance(int cashbookId, int clientId, float amount) 
		throws SQLException
	{
		// The increment happens in SQL, so concurrent adds accumulate. For example, a balance of
		// 500 with amount -100 becomes 400.
		String sql = "update " + ModelCodes.cashbookTable + " set currentbalance=currentbalance+? where cashbook_id=? and client_id=?";
        return DbFactory.updateWithParams(sql, new Object[]{new Float(amount), new Integer(cashbookId), new Integer(clientId)});
	}
	
	@Override
	public int setCashbookBalance(int cashbookId, int clientId, float balance) 
		throws SQLException
	{
		// Overwrites the balance outright, unlike addCashbookBalance.
		String sql = "update " + ModelCodes.cashbookTable + " set currentbalance=? where cashbook_id=? and client_id=?";
        return DbFactory.updateWithParams(sql, new Object[]{new Float(balance), new Integer(cashbookId), new Integer(clientId)});
	}
	
	@Override
	public int addBankaccountBalance(int bankaccountId, int clientId, float amount) 
		throws SQLException
	{
		String sql = "update " + ModelCodes.bankaccountTable + " set currentbalance=currentbalance+? where bankaccount_id=? and client_id=?";
        return DbFactory.updateWithParams(sql, new Object[]{new Float(amount), new Integer(bankaccountId), new Integer(clientId)});
	}
	
	@Override
	public int setBankaccountBalance(int bankaccountId, int clientId, float balance) 
		throws SQLException
	{
		String sql = "update " + ModelCodes.bankaccountTable + " set currentbalance=? where bankaccount_id=? and client_id=?";
        return DbFactory.updateWithParams(sql, new Object[]{new Float(balance), new Integer(bankaccountId), new Integer(clientId)});
	}
	
	@Override
	public float getPaymentSignById(int paymentId) 
		throws SQLException
	{
		PaymentObj payment = (PaymentObj)getPayment(paymentId);
		return getPaymentSign(payment);
	}
	
	@Override
	public float getPaymentSign(PaymentObj payment) 
		throws SQLException
	{
		// Returns 1 unless isreceipt is 'N', in which case it returns -1. A null isreceipt counts
		// as a receipt. The payment itself must be non-null.
		float changeTotal = 1.0f;
		if(payment.getIsreceipt() != null  && payment.getIsreceipt().equals("N")) {
			changeTotal = -1.0f;
		}
		return changeTotal;
	}
	
	public String getReceiptTypeName(PaymentObj payment) 
		throws SQLException
	{
		// Becomes the prefix of the cash or bank-statement name, followed by ":" and the document
		// number.
		String receiptTypeName = "收款单";
		if(payment.getIsreceipt() != null  && payment.getIsreceipt().equals("N")) {
			receiptTypeName = "付款单";
		}
		return receiptTypeName;
	}
	
	@Override
	public int insertCash(int paymentId, Integer clientId, int asId) 
		throws SQLException
	{
		PaymentObj payment = (PaymentObj)getPayment(paymentId);
		// Only a payment that exists and belongs to clientId gets a cash entry; otherwise 0 is
		// returned.
		if(payment != null && clientId.equals(payment.getClientId())) {
			List invoices = getPaymentInvoices(paymentId, clientId);
			
			SqlExecutor cashCache = CacheRegistry.cashCache();
			SqlExecutor cashlineCache = CacheRegistry.cashlineCache();
			
			CashObj cash = new CashObj();
			CashlineObj cashline = new CashlineObj();
			List cashlines = new ArrayList();
			// The cashbook is the one BusinessQuota assigns to this client and accounting set.
			Integer cashbookId = BusinessQuota.getCashbookId(clientId, new Integer(asId));
			
			cash.setCashId(cashCache.getNextId());
			cash.setClientId(clientId);
			cash.setAsId(new Integer(asId));
			cash.setOrgId(payment.getOrgId());
			cash.setCreatedby(payment.getCreatedby());
			cash.setCreated(TextUtils.now());
			cash.setIsactive("Y");
			cash.setCashbookId(cashbookId);
		
			float beginningBalance = 0, endingBalance = 0, statementTotal = 0;
			// Example: payamt 100 with isreceipt 'N' gives a sign of -1 and a total of -100. A
			// cashbook balance of 500 then gives an ending balance of 400.
			float balance = getPaymentSign(payment);
			statementTotal = balance * payment.getPayamt();
			beginningBalance = cashBalanceService.getCashbookBalance(cashbookId, clientId);
			endingBalance = beginningBalance+statementTotal;
			cash.setStatementdifference(new Float(statementTotal));
			cash.setBeginningbalance(new Float(beginningBalance));
			cash.setEndingbalance(new Float(endingBalance));
			
			String receiptTypeName = getReceiptTypeName(payment);
			cash.setName(receiptTypeName + ":" + payment.getDocumentno());
			cash.setIsapproved("Y");
			cash.setPosted("Y");
			
			// A positive returned id means the header row was stored. The lines and the balance
			// change depend on it.
			int cashId = (int) cashCache.insertReturningId(cash);
			// The cashline table name is the ValueCache key for handing out line ids; the cached
			// value is cleared after the loop.
			String cashlineIdCache = cashlineCache.getTable();
			if(cashId > 0) {
				for(int i=0; i<invoices.size(); i++) {
					// Lines are numbered from 1 in invoice order, and each invoice id must be a
					// numeric string.
					cashlines.add(newCashline((String)invoices.get(i), ValueCache.getIntC(cashlineIdCache), new Integer(cashId), i+1));
				}
				ValueCache.clearValue(cashlineIdCache);
				if (cashlines.size() > 0) {
					cashlineCache.executeBatchList(cashlines);
				}
			}
			
			if(cashId > 0){
				// The cashbook balance moves by the same signed amount used for the ending
				// balance, and only after the header insert succeeded.
				addCashbookBalance(cashbookId.intValue(), clientId.intValue(), payment.getPayamt() * balance);
			}
			return cashId;
		}
		return 0;
	}
	
	@Override
	public CashlineObj newCashline(String invoiceId, Integer cashlineId, Integer cashId, int line) 
		throws SQLException
	{
		SqlExecutor cache = CacheRegistry.cashCache();
		// The cash header must already be in the cache, since its client, accounting set and org
		// are copied onto the line.
		CashObj o = (CashObj)cache.getById(cashId);
		CashlineObj cashline=new CashlineObj();
		cashline.setCashlineId(cashlineId);
		cashline.setClientId(o.getClientId());
		cashline.setAsId(o.getAsId());
		cashline.setOrgId(o.getOrgId());
        cashline.setIsactive("Y");
        cashline.setCreatedby(new Integer(0));
        cashline.setCreated(TextUtils.now());  
		cashline.setLine(new Integer(line));
        cashline.setInvoiceId(new Integer(invoiceId));
        cashline.setCashId(cashId);
		return cashline;
	}
	

	@Override
	public int insertBankstatementForDefaultAccount(int paymentId, Integer clientId, int asId) 
		throws SQLException
	{
		// Uses the bank account that BusinessQuota assigns to the client and accounting set.
		Integer bankaccountId = BusinessQuota.getBankaccountId(clientId, new Integer(asId));
		return insertBankstatement(paymentId, clientId, asId, bankaccountId.intValue());
	}
	
	@Override
	public int insertBankstatement(int paymentId, Integer clientId, int asId, int bankaccountId) 
		throws SQLException
	{
		PaymentObj payment = (PaymentObj)getPayment(paymentId);
		if(payment != null && clientId.equals(payment.getClientId())) {
			List invoices = getPaymentInvoices(paymentId, clientId);
			
			SqlExecutor bankstatementCache = CacheRegistry.bankstatementCache();
			
			BankstatementObj bankstatement = new BankstatementObj();
			List bankstatementlines = new ArrayList();
			Integer bankaccountIds = new Integer(bankaccountId);
			
			bankstatement.setBankstatementId(bankstatementCache.getNextId());
			bankstatement.setClientId(clientId);
			bankstatement.setAsId(new Integer(asId));
			bankstatement.setOrgId(payment.getOrgId());
			// Unlike cash entries, the creator is recorded as 0 rather than the payment's creator.
			bankstatement.setCreatedby(new Integer(0));
			bankstatement.setCreated(TextUtils.now());
			bankstatement.setIsactive("Y");
			bankstatement.setBankaccountId(bankaccountIds);
		
			float beginningBalance = 0, endingBalance = 0, statementTotal = 0;
			float balance = getPaymentSign(payment);
			statementTotal = balance * payment.getPayamt();
			// Beginning balance is the account's bank statement total. The signed payment amount
			// is then added, as in insertCash.
			beginningBalance = bankBalanceService.getBankstatementTotal(bankaccountId, clientId);
			endingBalance = beginningBalance+statementTotal;
			bankstatement.setStatementdifference(new Float(statementTotal));
			bankstatement.setBeginningbalance(new Float(beginningBalance));
			bankstatement.setEndingbalance(new Float(endingBalance));
			
			String receiptTypeName = getReceiptTypeName(payment);
			bankstatement.setName(receiptTypeName + ":" + payment.getDocumentno());
			bankstatement.setIsapproved("Y");
			bankstatement.setPosted("Y");
			
			int bankstatementId = (int) bankstatementCache.insertReturningId(bankstatement);
			
			if(bankstatementId > 0){
				// The account balance is changed only after the statement row was inserted.
				addBankaccountBalance(bankaccountId, clientId.intValue(), payment.getPayamt() * balance);
			}
			return bankstatementId;
		}
		return 0;
	}
	
	@Override
	public Object findOrCreatePrepay(int partnerId, Integer clientId, int asId) 
		throws SQLException
	{
		Object obj = null;
		SqlExecutor prepayCache = CacheRegistry.prepayCache();
		// Looks up the partner's prepay account for this client and accounting set. The first
		// match is used if several exist.
		List l = (List) prepayCache.listWithParams(new String[] {"clientId", "asId", "partner_id"},
										new Object[] {clientId, new Integer(asId), new Integer(partnerId)});
		obj = null;
		if(l.size() > 0) {
			obj = l.get(0);
		}
		else {
			// A new account starts with zero on hand, currency 1 and isreceipt 'Y'.
			PrepayObj prepay = new PrepayObj();
			prepay.setPrepayId(prepayCache.getNextId());
			prepay.setClientId(clientId);
			prepay.setOrgId(new Integer(0));
			prepay.setAsId(new Integer(asId));
			prepay.setDoctypeId(new Integer(0));
			prepay.setIsreceipt("Y");
			prepay.setIsactive("Y");
			prepay.setCreatedby(new Integer(0));
			prepay.setCreated(TextUtils.now());
			prepay.setPartnerId(new Integer(partnerId));
			prepay.setCurrencyId(new Integer(1));
			prepay.setOnhandamt(new Float(0.0f));
			int prepayId = (int) prepayCache.insertReturningId(prepay);
			// Returns null when the insert yields no positive id. applyPrepayment then books
			// nothing.
			if(prepayId > 0) {
				obj = prepay;
			}
		}
		return obj;
	}
	
	@Override
	public int applyPrepaymentById(int paymentId, Integer clientId, int asId) 
		throws SQLException
	{
		PaymentObj payment = (PaymentObj)getPayment(paymentId);
		if(payment != null && clientId.equals(payment.getClientId())) {
			return applyPrepayment(payment, clientId, asId);
		}
		return 0;
	}
	
	public int applyPrepayment(PaymentObj payment, Integer clientId, int asId) 
		throws SQLException
	{
		int cnt = 0;
		if(payment != null && clientId.equals(payment.getClientId())) {
			// Only a nonzero over/under amount is booked. The payment must belong to clientId.
			if(Math.abs(payment.getOverunderamt().floatValue()) <= 0.0f) {
				return 0;
			}
			int partnerId = 0;
			if(payment.getPartnerId() != null) {
				partnerId = payment.getPartnerId().intValue();
			}				
			// A null or zero partner id means there is no prepay account to use, so nothing is
			// booked.
			if(partnerId==0){
				return 0;
			}
				
			PrepayObj prepay = (PrepayObj)findOrCreatePrepay(partnerId, clientId, asId);
			if(prepay == null) {
				return 0;
			}
			// The prepay line stores the unsigned over/under amount, while the on-hand total below
			// receives it signed.
			int outPrepayline = insertPrepayline(prepay.getPrepayId().intValue(), payment, clientId, asId);
			float balance = getPaymentSign(payment);
			if(outPrepayline> 0) {
				// Example: an over/under of 20 on a payment with isreceipt 'N' lowers onhandamt by
				// 20. On a receipt it raises it by 20.
				cnt = addPrepayOnhandAmount(prepay.getPrepayId().intValue(), clientId.intValue(), asId, payment.getOverunderamt().floatValue() * balance);
			}
			return cnt;
		}
		return 0;
	}
	
	@Override
	public int addPrepayOnhandAmount(int prepayId, int clientId, int asId, float overunderAmount) 
		throws SQLException
	{
		// Adds to onhandamt in SQL and returns the affected-row count.
		String sql = "update " + ModelCodes.prepayTable + " set onhandamt=onhandamt+? where prepay_id=? and client_id=?";
        return DbFactory.updateWithParams(sql, new Object[]{new Float(overunderAmount), new Integer(prepayId), new Integer(clientId)});
	}
	
	@Override
	public int insertPrepayline(int prepayId, PaymentObj payment, Integer clientId, int asId) 
		throws SQLException
	{
		SqlExecutor prepaylineCache = CacheRegistry.prepaylineCache();
		PrepaylineObj prepayline = new PrepaylineObj();
		// The id comes from the prepayline executor before insert; the returned id from
		// insertReturningId is what callers check.
		prepayline.setPrepaylineId(prepaylineCache.getNextId());
		prepayline.setClientId(clientId);
		prepayline.setOrgId(new Integer(0));
		prepayline.setAsId(new Integer(asId));
		prepayline.setDoctypeId(new Integer(0));
		prepayline.setIsreceipt(payment.getIsreceipt());
		prepayline.setIsactive("Y");
		prepayline.setIsapproved("Y");
		prepayline.setCreatedby(payment.getCreatedby());
		prepayline.setCreated(TextUtils.now());
		prepayline.setDatetrx(TextUtils.now());
		prepayline.setPaymentId(payment.getPaymentId());
		prepayline.setPrepayId(new Integer(prepayId));
		prepayline.setPartnerId(payment.getPartnerId());
		prepayline.setCurrencyId(new Integer(1));
		// payamt is the payment's over/under amount, and isreceipt is copied from the payment.
		prepayline.setPayamt(payment.getOverunderamt());
		return (int) prepaylineCache.insertReturningId(prepayline);
	}
}
