/*
 * Declares the data-access operations for payments: reading payments, their lines and invoices, a
 * filtered paged listing with a matching count, posting, approval and reversal, activation and
 * purging, adjusting cashbook and bank account balances, and creating cash, bank statement and
 * prepayment records from a payment. Its line lookup, listing, posting, approval and activation
 * methods follow the same shape as those CashDaoMysql implements. Every method declares
 * SQLException except countPayments, which declares Exception.
 */
package com.taltelin.mrpt.cache;

import com.taltelin.mrpt.finance.CashlineObj;
import com.taltelin.mrpt.finance.PaymentObj;

import java.sql.SQLException;
import java.util.List;

public abstract interface PaymentDao
{
	public abstract List getPayments(int paymentId, Integer clientId)
		throws SQLException;

	public abstract List getPaymentLines(int paymentId, Integer clientId)
		throws SQLException;

	public abstract List getPaymentInvoices(int paymentId, Integer clientId)
		throws SQLException;

	public abstract Object getPaymentLine(int paymentId, int line, Integer clientId)
		throws SQLException;

	public abstract int getNextPaymentLineNumber(int paymentId, Integer clientId)
		throws SQLException;

	/**
	 * The line number comes before the payment id, the reverse of getPaymentLine.
	 */
	public abstract int deletePaymentLine(int line, int paymentId, Integer clientId)
		throws SQLException;

	/**
	 * Shares its filter arguments with countPayments, so callers paging the list should pass the
	 * same filters to both.
	 */
	public abstract List listPayments(int clientId, int asId, int doctypeId, String searchField, String searchValue, String orderBy, String orderDirection, int postedFilter, int page, int pageSize)
		throws SQLException;

	public abstract int countPayments(int clientId, int asId, int doctypeId, String searchField, String searchValue, int postedFilter)
		throws Exception;

	public abstract int postPayment(int paymentId, int userId, int clientId, Integer asId)
		throws SQLException;

	public abstract boolean isPaymentPosted(int paymentId, int clientId)
		throws SQLException;

	public abstract boolean isPosted(PaymentObj payment)
		throws SQLException;

	public abstract void approvePayment(int paymentId, int userId, int clientId)
		throws SQLException;

	public abstract boolean isApprovedById(int paymentId, int clientId)
		throws SQLException;

	public abstract boolean isApproved(PaymentObj payment)
		throws SQLException;

	public abstract void disapprovePayment(int paymentId, int userId, int clientId)
		throws SQLException;

	public abstract int createReversal(int paymentId, int updatedBy, Integer clientId, Integer asId)
		throws SQLException;

	public abstract boolean isDisapprovedById(int paymentId, int clientId)
		throws SQLException;

	public abstract boolean isCreditCard(PaymentObj payment)
		throws SQLException;

	public abstract Object getPayment(int paymentId)
		throws SQLException;

	public abstract void deactivatePayment(int paymentId, int clientId)
		throws SQLException;

	public abstract void purgeInactivePayment(int paymentId, int clientId)
		throws SQLException;

	public abstract void activatePayment(int paymentId, int clientId)
		throws SQLException;

	public abstract void purgeInactivePayments(int clientId)
		throws SQLException;

	public abstract void purgeAllInactivePayments()
		throws SQLException;

	/**
	 * Add and set variants exist for both cashbooks and bank accounts, each taking an id, a client
	 * id and a float, and returning an int.
	 */
	public abstract int addCashbookBalance(int cashbookId, int clientId, float amount)
		throws SQLException;

	public abstract int setCashbookBalance(int cashbookId, int clientId, float balance)
		throws SQLException;

	public abstract int addBankaccountBalance(int bankaccountId, int clientId, float amount)
		throws SQLException;

	public abstract int setBankaccountBalance(int bankaccountId, int clientId, float balance)
		throws SQLException;

	public abstract float getPaymentSignById(int paymentId)
		throws SQLException;

	public abstract float getPaymentSign(PaymentObj payment)
		throws SQLException;

	/**
	 * Mixes a boxed Integer client id with a primitive int asId, so a null client id compiles but
	 * a null asId cannot be passed.
	 */
	public abstract int insertCash(int paymentId, Integer clientId, int asId)
		throws SQLException;

	/**
	 * The only method here that takes an invoice id as a String and returns a typed CashlineObj
	 * rather than Object or a count.
	 */
	public abstract CashlineObj newCashline(String invoiceId, Integer cashlineId, Integer cashId, int line)
		throws SQLException;

	public abstract int insertBankstatementForDefaultAccount(int paymentId, Integer clientId, int asId)
		throws SQLException;

	public abstract int insertBankstatement(int paymentId, Integer clientId, int asId, int bankaccountId)
		throws SQLException;

	/**
	 * Returns Object, so callers must cast the result.
	 */
	public abstract Object findOrCreatePrepay(int partnerId, Integer clientId, int asId)
		throws SQLException;

	public abstract int applyPrepaymentById(int paymentId, Integer clientId, int asId)
		throws SQLException;

	public abstract int addPrepayOnhandAmount(int prepayId, int clientId, int asId, float amount)
		throws SQLException;

	/**
	 * Takes the whole PaymentObj rather than a payment id, unlike the other insert methods.
	 */
	public abstract int insertPrepayline(int prepayId, PaymentObj payment, Integer clientId, int asId)
		throws SQLException;
}
