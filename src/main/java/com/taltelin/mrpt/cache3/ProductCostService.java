/*
 * Declares the product costing contract: paged listing and counting of products filtered by
 * category id, approved, client_id, as_id and a fieldId/fieldValue pair; lookup of a product's
 * costing record and float cost; costing updates driven by an inout document or by servlet request
 * data; approved order quantity and amount queries; costing checks; and activation and deletion of
 * products. Only signatures are given here, so behaviour depends on the implementing class.
 */
package com.taltelin.mrpt.cache3;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ProductCostService
	{
	public java.util.List listProducts(
		final String proCatId,
		final int approved,
		final int client_id,
		final int as_id,
		final String fieldId,
		final String fieldValue,
		final int product_id,
		final int current_page,
		final int rows) throws SQLException;
	/**
	 * Same as listProducts, except that a list replaces the proCatId string.
	 */
	public java.util.List listProductsByIds(
		final java.util.List proCatIdList,
		final int approved,
		final int client_id,
		final int as_id,
		final String fieldId,
		final String fieldValue,
		final int product_id,
		final int current_page,
		final int rows) throws SQLException;
	/**
	 * Adds sortKey and sortDescAsc, and takes status, page and pageRows in place of product_id,
	 * current_page and rows.
	 */
	public java.util.List listProductsByIdsExt(
		final java.util.List prodCatIdList,
		final int approved,
		final int client_id,
		final int as_id,
		final String fieldId,
		final String fieldValue,
		final String sortKey,
		final String sortDescAsc,
		final int status,
		final int page,
		final int pageRows) throws SQLException;
	/**
	 * Takes the listProducts filters without paging arguments and declares Exception rather than
	 * SQLException, so callers need a broader catch than for the list methods.
	 */
	public int countProducts(
		final String proCatId,
		final int approved,
		final int client_id,
		final int as_id,
		final String fieldId,
		final String fieldValue,
		final int product_id) throws Exception;
	/**
	 * Takes a category id list like listProductsByIds but has status where countProducts has
	 * product_id, matching the filters of listProductsByIdsExt.
	 */
	public int countProductsByIds(
		final java.util.List prodCatIdList,
		final int approved,
		final int client_id,
		final int as_id,
		final String fieldId,
		final String fieldValue,
		final int status) throws Exception;
	/**
	 * Returns a plain Object, so callers must cast the costing record to its concrete type.
	 */
	public Object findCosting(
		final int productId) throws SQLException;
	public float getProductCost(
		final int productId) throws SQLException;
	/**
	 * updateBomCostingByInout has exactly this signature; both take the servlet request and
	 * response with doctypeId and inoutId.
	 */
	public int updateCostingByInout(
		final int doctypeId,
		final int inoutId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	/**
	 * Differs from saveBomCostingFromRequest only by the extra amount argument.
	 */
	public int saveCostingFromRequest(
		final float qty,
		final float amount,
		final Integer productId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int updateBomCostingByInout(
		final int doctypeId,
		final int inoutId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int saveBomCostingFromRequest(
		final float qty,
		final Integer productId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	/**
	 * Receives the record as an untyped Object with clientId and userId, and no servlet objects.
	 */
	public int saveCosting(
		final int clientId,
		final int userId,
		final Object obj) throws SQLException;
	/**
	 * getApprovedOrderQty and getApprovedOrderAmount take the same three parameters and both
	 * return float.
	 */
	public float getApprovedOrderQty(
		final Integer productId,
		final Integer clientId,
		final int doctypeId) throws SQLException;
	public float getApprovedOrderAmount(
		final Integer productId,
		final Integer clientId,
		final int doctypeId) throws SQLException;
	/**
	 * Takes servlet objects where checkCosting takes userId; both return a String.
	 */
	public String checkCostingWeb(
		final Integer productId,
		final Integer clientId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public String checkCosting(
		final Integer productId,
		final Integer clientId,
		final Integer userId) throws SQLException;
	/**
	 * Three float inputs (qty, amount, price) and the int clientId and userId supplied by the
	 * caller; none of them is fixed by this interface.
	 */
	public int setCosting(
		final float qty,
		final float amount,
		final float price,
		final Integer productId,
		final int clientId,
		final int userId) throws SQLException;
	/**
	 * toggleProductActive names its id product_id, while deleteInactiveProduct and
	 * reactivateProduct name theirs pro_priceId; deleteAllInactiveProducts takes no arguments at
	 * all.
	 */
	public void toggleProductActive(
		final int product_id,
		final int clientId) throws SQLException;
	public void deleteInactiveProduct(
		final int pro_priceId,
		final int clientId) throws SQLException;
	public void reactivateProduct(
		final int pro_priceId,
		final int clientId) throws SQLException;
	public void deleteInactiveProducts(
		final int clientId) throws SQLException;
	public void deleteAllInactiveProducts() throws SQLException;
	}
