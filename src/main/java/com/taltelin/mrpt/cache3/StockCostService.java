package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cost operations over stock records. The list, find and process methods throw SQLException, but
 * the two count methods declare the wider Exception, so callers need a broader catch there.
 */
public interface StockCostService
	{
	public java.util.List listStockRecords(
		final String barcode,
		final int orgid,
		final int wh1,
		final int wh2,
		final String obyy,
		final String odir,
		final int cpage,
		final int width,
		final int atgid) throws SQLException;
	/**
	 * Takes the same parameters as listStockRecords, except that a list of ids replaces the
	 * barcode.
	 */
	public java.util.List listRecordsForItems(
		final java.util.List ids,
		final int orgid,
		final int wh1,
		final int wh2,
		final String obyy,
		final String odir,
		final int cpage,
		final int width,
		final int atgid) throws SQLException;
	/**
	 * Unlike listRecordsForItems, this takes filter1, filterVal2 and filterOp and has no atgid
	 * parameter.
	 */
	public java.util.List listRecordsForItemsExt(
		final java.util.List ids,
		final int orgid,
		final int wh1,
		final int wh2,
		final String filter1,
		final String obyy,
		final String odir,
		final String filterVal2,
		final int filterOp,
		final int cpage,
		final int width) throws SQLException;
	/**
	 * Takes a single wh where the list methods take wh1 and wh2, and it also takes cpage.
	 */
	public int countRecords(
		final String barcode,
		final int orgid,
		final int wh,
		final int atgid,
		final String obyy,
		final String odir,
		final int cpage) throws Exception;
	public int countRecordsForItems(
		final java.util.List ids,
		final int orgid,
		final int wh,
		final int atgid,
		final String obyy,
		final String odir,
		final int cpage) throws Exception;
	public Object findById(
		final int id) throws SQLException;
	public int processCostRequest(
		final int atgid,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	/**
	 * Same as processCostRequest with an extra atid before the servlet request and response.
	 */
	public int processCostRequestWithId(
		final int atgid,
		final int atid,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int calcCostAmount(
		final float tamount,
		final float tprice,
		final float trate,
		final Integer tpid,
		final Integer updatedby,
		final int atid,
		final int atgid) throws SQLException;
	/**
	 * Takes the servlet request and response in place of the atid and atgid that calcCostAmount
	 * receives.
	 */
	public int calcCostAmountWeb(
		final float tamount,
		final float tprice,
		final float trate,
		final Integer tpid,
		final Integer updatedby,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	/**
	 * The amount is passed as an untyped Object, so the compiler does not check its type.
	 */
	public int saveCost(
		final int atid,
		final int atgid,
		final Object money) throws SQLException;
	/**
	 * Both unit cost methods return a float; this one is keyed by an int dt and the next by a
	 * float rate.
	 */
	public float getUnitCostByDept(
		final Integer tpid,
		final Integer deptid,
		final Integer orgid,
		final int dt) throws SQLException;
	public float getUnitCostByRate(
		final Integer tpid,
		final Integer deptid,
		final Integer orgid,
		final float rate) throws SQLException;
	public float getCostByInoutLine(
		final Integer tpid,
		final InoutLineObj il) throws SQLException;
	public float getCostByOrderline(
		final Integer tpid,
		final Integer deptId,
		final OrderlineObj ol) throws SQLException;
	public float getAverageCost(
		final Integer deptId,
		final Integer orgId,
		final Integer productId) throws SQLException;
	public float getCostByWarehouse(
		final Integer warehouseId,
		final Integer productId,
		final int wtp) throws SQLException;
	public int processCostLookup(
		final Integer baseTableId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public String renderCostPage(
		final Integer deptId,
		final Integer userId,
		final Integer segId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public String buildCostKey(
		final Integer t,
		final Integer c,
		final Integer d,
		final Integer a,
		final Integer o) throws SQLException;
	public void setCostStatus(
		final int t,
		final int a) throws SQLException;
	public void updateCost(
		final int impid,
		final int atid) throws SQLException;
	public void removeCost(
		final int seqno,
		final int keyId) throws SQLException;
	public void deleteCostById(
		final int p) throws SQLException;
	public void refreshCosts() throws SQLException;
	}
