package com.taltelin.mrpt.cache3;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Product counterpart of StockCostService. The count methods declare Exception, while the other
 * methods declare SQLException.
 */
public interface ProductCostService
	{
	public java.util.List listProducts(
		final String barcode,
		final int orgid,
		final int wh,
		final int docseqno,
		final String obyy,
		final String odir,
		final int adocid,
		final int ennum,
		final int pg) throws SQLException;
	/**
	 * Same as listProducts, except that a list of ids replaces the barcode.
	 */
	public java.util.List listProductsByIds(
		final java.util.List ids,
		final int orgid,
		final int wh,
		final int docseqno,
		final String obyy,
		final String odir,
		final int adocid,
		final int ennum,
		final int pg) throws SQLException;
	/**
	 * Adds searchk, filterVal2 and filterOp, and takes cpage and width in place of ennum and pg.
	 */
	public java.util.List listProductsByIdsExt(
		final java.util.List ids,
		final int orgid,
		final int wh,
		final int docseqno,
		final String searchk,
		final String obyy,
		final String odir,
		final String filterVal2,
		final int filterOp,
		final int cpage,
		final int width) throws SQLException;
	public int countProducts(
		final String barcode,
		final int orgid,
		final int wh,
		final int adocid,
		final String obyy,
		final String odir,
		final int ennum) throws Exception;
	public int countProductsByIds(
		final java.util.List ids,
		final int orgid,
		final int wh,
		final int adocid,
		final String obyy,
		final String odir,
		final int ennum) throws Exception;
	public Object findProduct(
		final int id) throws SQLException;
	public float getProductCost(
		final int id) throws SQLException;
	public int processProductRequest(
		final int adocid,
		final int enable,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int processProductCostRequest(
		final float amount,
		final float blocPrice,
		final Integer accqtyunitctnid,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int processProductListRequest(
		final int rate,
		final int tpid,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public int processProductQtyRequest(
		final float roeamt,
		final Integer roeamtcry,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	/**
	 * The amount is passed as an untyped Object, so the compiler does not check its type.
	 */
	public int saveProduct(
		final int adocid,
		final int etid,
		final Object money) throws SQLException;
	public float getProductUnitCost(
		final Integer a,
		final Integer b,
		final int c) throws SQLException;
	public float getProductTotalCost(
		final Integer id,
		final Integer productQty,
		final int ecl) throws SQLException;
	public String renderProductPage(
		final Integer deptId,
		final Integer userId,
		final HttpServletRequest request,
		final HttpServletResponse response) throws SQLException;
	public String buildProductKey(
		final Integer tid,
		final Integer up,
		final Integer dc) throws SQLException;
	/**
	 * Three float inputs and an int moneyPrecision supplied by the caller; none of them is fixed
	 * by this interface.
	 */
	public int calcProductAmount(
		final float a,
		final float b,
		final float c,
		final Integer s,
		final int w,
		final int moneyPrecision) throws SQLException;
	public void updateProductStatus(
		final int tpid,
		final int ast) throws SQLException;
	public void updateProduct(
		final int impid,
		final int clientId) throws SQLException;
	public void deleteProduct(
		final int id,
		final int cid) throws SQLException;
	public void removeProduct(
		final int p) throws SQLException;
	public void refreshProducts() throws SQLException;
	}
