package com.taltelin.mrpt.cache3;

import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Storage quantity operations over stock records. The list, find and update methods throw
 * SQLException, but the two count methods declare the wider Exception, so callers need a broader
 * catch there.
 */
public interface StockCostService
	{
	public java.util.List listStockRecords(
		final String proCatId,
		final int createdBy,
		final int clientId,
		final int asId,
		final String filterField,
		final String filterValue,
		final int isPaged,
		final int pageNum,
		final int pageSize) throws SQLException;
	/**
	 * Takes the same parameters as listStockRecords, except that a list replaces the proCatId
	 * string.
	 */
	public java.util.List listRecordsForItems(
		final java.util.List proCatId,
		final int createdBy,
		final int clientId,
		final int asId,
		final String filterField,
		final String filterValue,
		final int isPaged,
		final int pageNum,
		final int pageSize) throws SQLException;
	/**
	 * Unlike listRecordsForItems, this also takes orderField and direction.
	 */
	public java.util.List listRecordsForItemsExt(
		final java.util.List proCatId,
		final int createdBy,
		final int clientId,
		final int asId,
		final String filterField,
		final String filterValue,
		final String orderField,
		final String direction,
		final int isPaged,
		final int pageNum,
		final int pageSize) throws SQLException;
	/**
	 * Takes isOrdered where the list methods take isPaged, pageNum and pageSize.
	 */
	public int countRecords(
		final String proCatId,
		final int createdBy,
		final int clientId,
		final int asId,
		final String filterField,
		final String filterValue,
		final int isOrdered) throws Exception;
	public int countRecordsForItems(
		final java.util.List proCatId,
		final int createdBy,
		final int clientId,
		final int asId,
		final String filterField,
		final String filterValue,
		final int isOrdered) throws Exception;
	public Object findById(
		final int id) throws SQLException;
	public int updateStorageByOrder(
		final int ord_id,
		final HttpServletRequest req,
		final HttpServletResponse resp) throws SQLException;
	/**
	 * Like updateStorageByOrder for an inout, with an extra affectedStatus before the inout id.
	 */
	public int updateStorageByInout(
		final int affectedStatus,
		final int inout_id,
		final HttpServletRequest req,
		final HttpServletResponse resp) throws SQLException;
	public int setQuantities(
		final float qtyOnHand,
		final float qtyReserved,
		final float qtyOrdered,
		final Integer productId,
		final Integer locatorId,
		final int userId,
		final int clientId) throws SQLException;
	/**
	 * Takes the servlet request and response in place of the userId and clientId that
	 * setQuantities receives.
	 */
	public int saveStorageFromRequest(
		final float qtyOnHand,
		final float qtyReserved,
		final float qtyOrdered,
		final Integer productId,
		final Integer locatorId,
		final HttpServletRequest req,
		final HttpServletResponse resp) throws SQLException;
	/**
	 * The amount is passed as an untyped Object, so the compiler does not check its type.
	 */
	public int saveStorage(
		final int clientId,
		final int userId,
		final Object sourceObject) throws SQLException;
	/**
	 * Both quantity methods return a float; this one is keyed by an int type and the next by a
	 * float rate.
	 */
	public float getQuantity(
		final Integer productId,
		final Integer locatorId,
		final Integer clientId,
		final int type) throws SQLException;
	public float getQtyOnHandPlus(
		final Integer productId,
		final Integer locatorId,
		final Integer clientId,
		final float rate) throws SQLException;
	public float getQtyOnHandWithInoutLine(
		final Integer clientId,
		final InoutLineObj line) throws SQLException;
	public float getQtyOnHandLessOrderline(
		final Integer clientId,
		final Integer accSchemaId,
		final OrderlineObj line) throws SQLException;
	public float getPostedInoutQty(
		final Integer productId,
		final Integer locatorId,
		final Integer clientId) throws SQLException;
	public float getApprovedOrderQty(
		final Integer productId,
		final Integer clientId,
		final int isOrdered) throws SQLException;
	public int resetNullQuantitiesWeb(
		final Integer clientId,
		final HttpServletRequest req,
		final HttpServletResponse resp) throws SQLException;
	public String checkStorageWeb(
		final Integer productId,
		final Integer locatorId,
		final Integer clientId,
		final HttpServletRequest req,
		final HttpServletResponse resp) throws SQLException;
	public String checkStorage(
		final Integer productId,
		final Integer locatorId,
		final Integer clientId,
		final Integer userId,
		final Integer loc_id) throws SQLException;
	public void toggleProductActive(
		final int proId,
		final int clientId) throws SQLException;
	public void deleteInactiveProduct(
		final int proId,
		final int clientId) throws SQLException;
	public void reactivateProduct(
		final int proId,
		final int clientId) throws SQLException;
	public void deleteInactiveProducts(
		final int clientId) throws SQLException;
	public void deleteAllInactiveProducts() throws SQLException;
	}
