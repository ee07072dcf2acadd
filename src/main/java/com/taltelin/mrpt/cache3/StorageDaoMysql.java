/*
 * Keeps per-product, per-locator stock quantities (on hand, reserved and ordered). It lists,
 * counts, adjusts and reconciles them through SQL built as strings, with positional bind values.
 * Listing and counting build a WHERE clause step by step from category ids, client, accounting
 * schema, creator and one filter field, then bind values in the same order the placeholders were
 * appended. Order and inout movements read their lines from caches and turn each line into
 * quantity deltas. saveStorageFromRequest hands those deltas to saveStorage, which adds them to an
 * existing row or inserts a new one. checkStorage recomputes quantities from posted movement lines
 * and approved order lines, and overwrites the row through setQuantities when they drift. Products
 * are deactivated and reactivated by negating isactive, and are deleted only while isactive is
 * negative.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.cache.SessionCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.stock.InoutLineObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.mrpt.stock.StorageObj;
import com.taltelin.system.PermissionChecker;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.cache.SystemCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;

public class StorageDaoMysql implements StockCostService {
	/**
	 * Only listRecordsForItemsExt uses this logger, to record a failed query just before the
	 * failure is rethrown as SQLException.
	 */
	private static Category logger = Category.getInstance("StorageDAOMysql");
	private SessionCache idGenerator = new SessionCache();
	// session Cache中的Key的前缀
	private static String cacheKeyPrefix = "_storage_cache_";
	private static String cacheName = "storage";
	private static int cacheTtlSeconds = 3600;

	private static PermissionChecker cacheManager = ServiceLocator.getPermissionChecker();

	WarehouseCache storageSql = new WarehouseCache();

	private static SystemCache sessionHelper = new SystemCache();

	// cache 默认的页大小
	private static Integer defaultPageSize = new Integer(20);

	private static String storageCode = TableNames.tableName04;

	/**
	 * 查询符合条件的库存
	 * 
	 * @param proCatId
	 *            String值.
	 * @param createdBy
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @param asId
	 *            int值.
	 * @param filterField
	 *            String值.
	 * @param filterValue
	 *            String值.
	 * @param isPaged
	 *            int值.
	 * @param pageNum
	 *            int值.
	 * @param pageSize
	 *            int值.
	 * @return List 符合条件的StorageObj对象的列表.
	 * @throws SQLException
	 */
	@Override

	public List listStockRecords(String proCatId, int createdBy, int clientId,
			int asId, String filterField, String filterValue, int isPaged,
			int pageNum, int pageSize) throws SQLException {
		// proCatId is handed to TextUtils.splitComma, and the resulting list goes to
		// listRecordsForItems together with every other argument unchanged.
		return this.listRecordsForItems(TextUtils.splitComma(proCatId),
				createdBy, clientId, asId, filterField, filterValue, isPaged,
				pageNum, pageSize);
	}

	/**
	 * 查询符合条件的库存
	 * 
	 * @param proCatId
	 *            List值.
	 * @param createdBy
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @param asId
	 *            int值.
	 * @param filterField
	 *            String值.
	 * @param filterValue
	 *            String值.
	 * @param isPaged
	 *            int值.
	 * @param pageNum
	 *            int值.
	 * @param pageSize
	 *            int值.
	 * @return List 符合条件的StorageObj对象的列表.
	 * @throws SQLException
	 */
	@Override
	public List listRecordsForItems(List proCatId, int createdBy, int clientId,
			int asId, String filterField, String filterValue, int isPaged,
			int pageNum, int pageSize) throws SQLException {
		// This overload fixes the sort to pro_id descending; callers that need another order call
		// listRecordsForItemsExt directly.
		return listRecordsForItemsExt(proCatId, createdBy, clientId, asId,
				filterField, filterValue, "pro_id", "DESC", isPaged, pageNum,
				pageSize);
	}

	/**
	 * 查询符合条件的库存
	 * 
	 * @param proCatId
	 *            List值.
	 * @param createdBy
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @param asId
	 *            int值.
	 * @param filterField
	 *            String值.
	 * @param filterValue
	 *            String值.
	 * @param orderField
	 *            String值.
	 * @param direction
	 *            String值.
	 * @param isPaged
	 *            int值.
	 * @param pageNum
	 *            int值.
	 * @param pageSize
	 *            int值.
	 * @return List 符合条件的StorageObj对象的列表.
	 * @throws SQLException
	 */
	@Override
	public List listRecordsForItemsExt(List proCatId, int createdBy,
			int clientId, int asId, String filterField, String filterValue,
			String orderField, String direction, int isPaged, int pageNum,
			int pageSize) throws SQLException {
		List list = new ArrayList();
		List vec = null;
		String whereExp = " where pro.isactive=1 ";
		boolean filterValueSqlLike = false;
		boolean filterValueParameter = false;
		boolean isClient = false;
		// isAllZero becomes 1 as soon as any category id prints as "1", and then no category
		// condition is added at all. For example, ["3","1"] gives no category filter, while
		// ["3","5"] appends " and (pro.pro_cat_id =  3 or pro.pro_cat_id =  5) ".
		int isAllZero = 0;
		if (proCatId.size() > 0) {
			for (int i = 0; i < proCatId.size(); i++) {
				if (proCatId.get(i).toString().equals("1")) {
					isAllZero = 1;
					break;
				}
			}
		}
		if (isAllZero == 0 && proCatId.size() > 0) {
			StringBuffer whereExpBuffer;
			// whereExp still holds its initial literal at this point, so the else branch is the
			// one that runs.
			if (whereExp == null)
				whereExpBuffer = new StringBuffer("where (");
			else {
				whereExpBuffer = new StringBuffer(whereExp + " and (");
			}
			for (int i = 0; i < proCatId.size(); i++) {
				if (i > 0) {
					whereExpBuffer.append(" or ");
				}
				// Category ids are written into the SQL text itself, so they add no entry to
				// params and do not shift the numbering of the ? placeholders.
				whereExpBuffer.append("pro.pro_cat_id =  " + proCatId.get(i));
			}
			whereExpBuffer.append(") ");
			whereExp = whereExpBuffer.toString();
		}

		// -1 means no client filter. When a client is given, its placeholder is the first one
		// appended, so clientId must be the first bound value below.
		if (clientId != -1) {
			isClient = true;

			if (whereExp == null) {
				whereExp = "where ";
			} else {
				whereExp += "and ";
			}
			whereExp = whereExp + "store.client_id = ? ";
		}
		// 按accschemaId过滤
		if (asId != -1) {
			// asId is inlined as a literal and its text starts with " and ", which works because
			// whereExp already holds the isactive condition.
			whereExp = whereExp + " and store.as_id = " + asId + " ";
		}
		if (createdBy != -1) {
			if (whereExp == null) {
				whereExp = "where ";
			} else {
				whereExp += "and ";
			}
			whereExp = whereExp + "createdby = ? ";
		}
		if (filterField == null) {
			filterField = "";
		}
		// These three fields become an equality test on the store column with a bound value;
		// filterField is spliced in by name, and only these exact strings reach this branch.
		if ((filterField.equals("locator_id"))
				|| (filterField.equals("wh_id"))
				|| (filterField.equals("product_id"))) {
			filterValueParameter = true;

			if (whereExp == null) {
				whereExp = "where ";
			} else {
				whereExp += " and ";
			}
			whereExp = whereExp + "store." + filterField + " = ? ";
		} else if ((filterField.equals("product_name"))
				|| (filterField.equals("upc"))) {
			filterValueParameter = false;
			filterValueSqlLike = false;
			if (whereExp == null) {
				whereExp = "where ";
			} else {
				whereExp += "and ";
			}
			String getStr = "";
			// product_name and upc are resolved through the movement service to matching product
			// ids, which are then inlined in an IN list. For example, products 7 and 9 give
			// "store.product_id in (7,9) ". No bind value is added, because both flags stay false.
			MovementService movementService = ServiceFactory
					.createMovementService();
			List products = null;
			if (filterField.equals("product_name")) {
				products = movementService.queryProducts("", -1, clientId,
						asId, "name", filterValue, 0, 1, 50);
			} else if (filterField.equals("upc")) {
				products = movementService.queryProducts("", -1, clientId,
						asId, "upc", filterValue, 0, 1, 50);
			}
			for (int i = 0; i < products.size(); i++) {
				ProductObj tmpObj = (ProductObj) products.get(i);
				getStr = getStr + tmpObj.getProId().toString();
				if (i != products.size() - 1) {
					getStr = getStr + ",";
				}
			}
			if (!getStr.equals("")) {
				whereExp += "store.product_id in (" + getStr + ") ";
			} else {
				whereExp = "";
			}
		} else if ((filterField.equals("keyword"))
				|| (filterField.equals("title"))) {
			// keyword and title use LIKE, and the value is wrapped in % on both sides further
			// down. For example, "bolt" is bound as "%bolt%".
			filterValueParameter = true;
			filterValueSqlLike = true;
			if (whereExp == null) {
				whereExp = "where ";
			} else {
				whereExp += "and ";
			}
			whereExp += filterField + " like ? ";
		}

		try {
			int count = 0;

			// whereExp is followed by " and pro.pro_id=store.product_id", so the join condition
			// relies on whereExp already containing a condition. orderField and direction are
			// spliced in verbatim.
			String getExp = "select distinct store.*,pro.name,pro.uom_id,pro.upc ,pro.value from "
					+ ModelCodes.modelCode52+ " pro, "
					+ ModelCodes.modelCode20 + " store "
					+ whereExp + " and pro.pro_id=store.product_id order by "
					+ orderField + " " + direction;
			// isPaged == 1 does not change paging, which always goes through queryPageInfo below.
			// Instead it swaps in a query that keeps only rows whose qtyonhand is below the
			// product's level_min.
			if (isPaged == 1) {
				getExp = "select distinct store.*,pro.name,pro.uom_id,pro.upc ,pro.value from "
						+ ModelCodes.modelCode52+ " pro, "
						+ ModelCodes.modelCode20 + " store "
						+ whereExp
						+ " and pro.pro_id=store.product_id  and store.qtyonhand< pro.level_min order by "
						+ orderField + " " + direction;
			}
			// Keys are 1-based positions, and count is advanced in the same order the placeholders
			// were appended: client, then creator, then filter value. For example, clientId 4,
			// createdBy -1 and filterField "wh_id" with value "12" give {1:4, 2:"12"}, which
			// becomes args [4, "12"].
			Map params = new HashMap();

			if (isClient) {
				// search storage within client
				params.put(new Integer(++count), new Integer(clientId));
			}
			if (createdBy != -1) {
				params.put(new Integer(++count), new Integer(createdBy));
			}
			if (filterValueParameter && !filterValueSqlLike) {
				params.put(new Integer(++count), filterValue);
			} else if (filterValueParameter && filterValueSqlLike) {
				params.put(new Integer(++count), "%" + filterValue + "%");
			}

			int length = params.size();
			Object[] args = (Object[]) null;

			// When nothing is bound, a one-element array holding null is passed instead of an
			// empty array.
			if (length == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[length];
				for (int i = 0; i < length; i++) {
					args[i] = params.get(new Integer(i + 1));
				}
			}

			PageInfo pageInfo = QueryHelper.queryPageInfo(getExp, args,
					pageSize, true);
			// A negative pageNum falls back to page 1. Zero is passed through as gotoPage(0),
			// because the test is >= 0.
			if (pageNum >= 0) {// ask for special pageNum

				vec = pageInfo.gotoPage(pageNum);
			} else {// default

				vec = pageInfo.gotoPage(1);

			}
			list = vec;

		} catch (Exception e) {

			// Any failure, including one from the product lookup, is logged and rethrown as
			// SQLException. Only its toString text survives in the message.
			logger.error("listStorage:" + e);
			throw new SQLException("listStorage:" + e);

		}

		return list;
	}

	/**
	 * 查询符合条件的记录数
	 * 
	 * @param proCatId
	 *            String值.
	 * @param createdBy
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @param asId
	 *            int值.
	 * @param filterField
	 *            String值.
	 * @param filterValue
	 *            String值.
	 * @param isOrdered
	 *            int值.
	 * @return int 符合条件的记录个数.
	 * @throws Exception
	 */
	@Override

	public int countRecords(String proCatId, int createdBy, int clientId,
			int asId, String filterField, String filterValue, int isOrdered)
			throws Exception {

		// Passes the result of TextUtils.splitComma(proCatId) to countRecordsForItems, with every
		// other argument unchanged.
		return this.countRecordsForItems(TextUtils.splitComma(proCatId),
				createdBy, clientId, asId, filterField, filterValue, isOrdered);

	}

	/**
	 * Counts rows of the ModelCodes.modelCode20 table using the same category, client, schema,
	 * creator and filter scheme as listRecordsForItemsExt, but on unqualified columns of that one
	 * table, with no product join. It tests isactive against 'Y' rather than 1. There is no
	 * product_name/upc branch, so those filter fields add no condition here. It also adds a status
	 * condition chosen by isOrdered.
	 */
	@Override
	public int countRecordsForItems(List proCatId, int createdBy, int clientId,
			int asId, String filterField, String filterValue, int isOrdered)
			throws Exception {

		int result = 0;

		String whereExp = " where isactive='Y' ";

		boolean filterValueSqlLike = false;

		boolean filterValueParameter = false;
		boolean isClient = false;
		int isAllZero = 0;
		if (proCatId.size() > 0) {
			for (int i = 0; i < proCatId.size(); i++) {
				if (proCatId.get(i).toString().equals("1")) {
					isAllZero = 1;
					break;
				}
			}
		}
		// As in the listing, a category id of "1" drops the category condition. The ids are
		// inlined, so they take no placeholder.
		if (isAllZero == 0 && proCatId.size() > 0) {
			StringBuffer whereExpBuffer;
			if (whereExp == null)
				whereExpBuffer = new StringBuffer("where (");
			else {
				whereExpBuffer = new StringBuffer(whereExp + " and (");
			}
			for (int i = 0; i < proCatId.size(); i++) {
				if (i > 0) {
					whereExpBuffer.append(" or ");
				}
				whereExpBuffer.append("pro_cat_id =  " + proCatId.get(i));
			}
			whereExpBuffer.append(") ");
			whereExp = whereExpBuffer.toString();
		}

		if (clientId != -1) {
			isClient = true;

			if (whereExp == null) {

				whereExp = "where ";

			} else {

				whereExp += "and ";

			}

			// The client placeholder comes first, matching the first value put into params below.
			whereExp = whereExp + "client_id = ? ";

		}
		if (asId != -1) {
			whereExp = whereExp + " and as_id = " + asId + " ";
		}
		if (createdBy != -1) {
			if (whereExp == null) {
				whereExp = "where ";
			} else {

				whereExp += "and ";
			}

			whereExp = whereExp + "createdby = ? ";
		}

		if (filterField == null) {

			filterField = "";

		}

		if ((filterField.equals("locator_id"))
				|| (filterField.equals("wh_id"))
				|| (filterField.equals("product_id"))) {

			filterValueParameter = true;

			if (whereExp == null) {

				whereExp = "where ";

			} else {

				whereExp += " and ";

			}

			whereExp = whereExp + filterField + " = ? ";

		} else if ((filterField.equals("keyword"))
				|| (filterField.equals("title"))) {

			filterValueParameter = true;

			filterValueSqlLike = true;

			if (whereExp == null) {

				whereExp = "where ";

			} else {

				whereExp += "and ";

			}

			whereExp += filterField + " like ? ";

		}

		// isOrdered maps to a status condition: 1 gives status = 1, both 2 and 4 give status = 2,
		// 3 gives status = 3, -1 gives status < 0, and 5 gives status > 0. 0 adds nothing.
		if (isOrdered != 0) {

			if (whereExp == null) {

				whereExp = "where ";

			} else {

				whereExp += "and ";

			}

			if (isOrdered == 1) {

				whereExp = whereExp + "status = 1 ";

			} else if (isOrdered == 2) {

				whereExp = whereExp + "status = 2 ";

			} else if (isOrdered == 4) {

				whereExp = whereExp + "status = 2 ";

			} else if (isOrdered == 3) {

				whereExp = whereExp + "status = 3 ";

			} else if (isOrdered == -1) {

				whereExp = whereExp + "status < 0 ";

			} else if (isOrdered == 5) {

				whereExp = whereExp + "status > 0 ";

			}

		}

		try {

			int count = 0;

			String getExp = "select count(product_id) num from "
					+ ModelCodes.modelCode20 + " " + whereExp;

			Map params = new HashMap();

			if (isClient) {
				// search storage within client

				params.put(new Integer(++count), new Integer(clientId));

			}

			if (createdBy != -1) {

				params.put(new Integer(++count), new Integer(createdBy));

			}

			// The filter value is bound after client and creator, in the same order its
			// placeholder was appended above.
			if (filterValueParameter && !filterValueSqlLike) {

				params.put(new Integer(++count), filterValue);

			} else if (filterValueParameter && filterValueSqlLike) {

				params.put(new Integer(++count), "%" + filterValue + "%");

			}

			int length = params.size();
			Object[] args = (Object[]) null;

			if (length == 0) {
				args = new Object[1];
				args[0] = null;
			} else {
				args = new Object[length];
				for (int i = 0; i < length; i++) {
					args[i] = params.get(new Integer(i + 1));

				}

			}

			// The count is read from the column aliased num in the select.
			result = QueryHelper.queryInt(getExp, args, "num");

		} catch (Exception e) {
			// Failures are rethrown as a plain Exception carrying the cause's text, not as
			// SQLException.
			throw new Exception("It failed to get the number of storage. : "
					+ e);
		}

		return result;
	}

	@Override

	public Object findById(int id) throws SQLException {

		// The storage row is read from the StockCaches storage cache by boxed id, with no direct
		// query here.
		Object obj = StockCaches.storageCache().getById(
				new Integer(id));

		return obj;
	}

	/**
	 * Web方式获取成本
	 */
	@Override
	public int updateStorageByOrder(int ord_id, HttpServletRequest req,
			HttpServletResponse resp) throws SQLException {

		// If requireClientId yields null, the method returns 0 without touching any stock.
		Integer clientId = SessionHelper.requireClientId(req, resp);
		if (clientId == null)
			return 0;
		int result = 0;
		OrderObj order = (OrderObj) CacheLoaders.orderCache().getById(
				new Integer(ord_id));

		int inoutId = 0;

		if (order != null && order.getDoctypeId() != null) {

			// Determine if the order is a sales or purchase order
			Integer doctypeId = order.getDoctypeId();
			int doctypeId_int = doctypeId.intValue();
			// Only doctype 0 (sales) and 1 (purchase) are processed; any higher doctype returns 0
			// before any line is read.
			if (doctypeId_int > 1)
				return 0;

			// Lines are selected by both order_id and client_id, so lines of the same order under
			// another client are not touched.
			List details = (List) CacheLoaders.orderlineCache().listWithParams(
					new String[] { "order_id", "client_id" },
					new Object[] { new Integer(ord_id), clientId });

			// Iterate through the detail
			for (int i = 0; i < details.size(); i++) {

				OrderlineObj inoutLine = (OrderlineObj) details.get(i);

				Integer productId = inoutLine.getProductId();

				Integer loc_id = new Integer(0);
				try {
					// The locator is the one BusinessQuota gives for the client and current
					// accounting schema, and it is fetched again for each line. A failure aborts
					// the loop as SQLException, so lines saved before it stay saved.
					loc_id = BusinessQuota.getLocatorId(clientId, SessionHelper
							.getCurrentAccSchemaId(req, resp));
				} catch (Exception e) {
					throw new SQLException("getLocatorId: " + e);
				}

				Float movementqty = inoutLine.getQtyordered();
				float movementqty_positive = 0f;
				// The quantity is made positive. For example, -3 becomes 3 and 4 stays 4. Its sign
				// is then fixed by which column receives it.
				if (movementqty < 0) {
					movementqty_positive = (-1) * movementqty;
				} else {
					movementqty_positive = movementqty;
				}
				// sales
				if (doctypeId_int == 0) {
					// A sales line adds to qtyreserved and a purchase line adds to qtyordered. On
					// hand is passed as 0f, which saveStorageFromRequest leaves unset, so on hand
					// is not changed. result sums what each save returns.
					result += saveStorageFromRequest(0f, movementqty_positive, 0f,
							productId, loc_id, req, resp);
					// purchase order
				} else {
					result += saveStorageFromRequest(0f, 0f, movementqty_positive,
							productId, loc_id, req, resp);
				}

			}// for
		}

		return result;
	}

	/**
	 * Method updateStorageByInout. Web方式
	 * 
	 * @param affectedStatus
	 *            int值.
	 * @param inout_id
	 *            int值.
	 * @param req
	 *            HttpServletRequest值.
	 * @param resp
	 *            HttpServletResponse值.
	 * @return int 结果处理.
	 * @throws SQLException
	 */
	@Override
	public int updateStorageByInout(int affectedStatus, int inout_id,
			HttpServletRequest req, HttpServletResponse resp)
			throws SQLException {

		// If requireClientId yields null, the method returns 0 without touching any stock.
		Integer clientId = SessionHelper.requireClientId(req, resp);
		if (clientId == null)
			return 0;
		int result = 0;
		InoutObj inout = (InoutObj) StockCaches.inoutCache().getById(
				new Integer(inout_id));

		int inoutId = 0;

		if (inout != null && inout.getDoctypeId() != null) {

			// Determine if the inout exists and is a receiver or shipment
			Integer doctype_id = inout.getDoctypeId();
			int doctype_id_int = doctype_id.intValue();

			// Inout lines are selected by inout_id and client_id from the StockCaches inout line
			// cache.
			List inoutLineList = (List) StockCaches.inoutLineCache()
					.listWithParams(
							new String[] { "inout_id", "client_id" },
							new Object[] { new Integer(inout_id), clientId });

			// Iterate through the inout detail
			for (int i = 0; i < inoutLineList.size(); i++) {

				InoutLineObj inoutLine = (InoutLineObj) inoutLineList.get(i);

				Integer productId = inoutLine.getProductId();

				Integer loc_id = new Integer(0);
				try {
					// If getLocatorId throws, loc_id keeps its initial value 0.
					loc_id = inoutLine.getLocatorId();
				} catch (Exception e) {

				}

				Float movementqty = inoutLine.getMovementqty();
				float movementqty_positive = 0f;
				float movementqty_negive = 0f;
				// Both branches leave movementqty_positive at minus the absolute value. For
				// example, 5 gives -5 and -3 gives -3.
				if (movementqty < 0) {
					movementqty_positive = movementqty;
				} else {
					movementqty_positive = (-1) * movementqty;
				}

				// The on-hand delta is affectedStatus times the signed movement quantity. For
				// example, affectedStatus 1, movementqty 5 and doctype 0 give on hand +5 and
				// reserved -5. With affectedStatus -1, on hand gets -5 while reserved still gets
				// -5.
				if (doctype_id_int == 0) {
					result += saveStorageFromRequest(affectedStatus
							* movementqty.floatValue(), movementqty_positive,
							0f, productId, loc_id, req, resp);
				}

				else if (doctype_id_int == 1) {
					// Doctype 1 applies the same non-positive value to qtyordered instead of
					// qtyreserved.
					result += saveStorageFromRequest(affectedStatus
							* movementqty.floatValue(), 0f,
							movementqty_positive, productId, loc_id, req, resp);

				} else {
					// Any other doctype changes only on hand.
					result += saveStorageFromRequest(affectedStatus
							* movementqty.floatValue(), 0f, 0f, productId,
							loc_id, req, resp);

				}

			}
		}

		return result;
	}

	/**
	 * 根据web传过来的数据，计算产品在库中的数量
	 * 
	 * @param qtyOnHand
	 *            float值.
	 * @param qtyReserved
	 *            float值.
	 * @param qtyOrdered
	 *            float值.
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param req
	 *            HttpServletRequest值.
	 * @param resp
	 *            HttpServletResponse值.
	 * @return int 结果处理.
	 * @throws SQLException
	 */
	@Override
	public int saveStorageFromRequest(float qtyOnHand, float qtyReserved,
			float qtyOrdered, Integer productId, Integer locatorId,
			HttpServletRequest req, HttpServletResponse resp)
			throws SQLException {

		// Builds a delta record for saveStorage from the session's user, client, department,
		// accounting schema and the given product and locator.
		StorageObj storeObj = new StorageObj();

		Integer userId = SessionHelper.requireUserId(req, resp);
		// With no session user the method returns 0 and saves nothing.
		if (userId == null)
			return 0;
		Integer clientId = SessionHelper.requireClientId(req, resp);
		Integer orgId = SessionHelper.getDeptId2(req);
		int as_id = SessionHelper.getCurrentAccSchemaId(req, resp);
		storeObj.setClientId(clientId);

		storeObj.setAsId(new Integer(as_id));

		storeObj.setOrgId(orgId);

		storeObj.setProductId(productId);

		storeObj.setLocatorId(locatorId);

		try {
			// The warehouse id comes from the locator cached in CacheManager. If the lookup
			// throws, whId is simply left unset.
			storeObj.setWhId((CacheManager.getLocator(locatorId)).getWhId());
		} catch (Exception e) {

		}

		storeObj.setDatelastinventory(TextUtils.now());

		// A zero quantity leaves its field null. saveStorage then leaves that column out of an
		// update and inserts it as 0. For example, (0, 4, 0) updates only
		// qtyreserved=qtyreserved+4.0.
		if (qtyOnHand != 0f) {

			storeObj.setQtyonhand(new Float(qtyOnHand));

		}
		if (qtyReserved != 0f) {

			storeObj.setQtyreserved(new Float(qtyReserved));

		}
		if (qtyOrdered != 0f) {

			storeObj.setQtyordered(new Float(qtyOrdered));

		}

		return this.saveStorage(clientId.intValue(), userId.intValue(), storeObj);

	}

	/**
	 * 根据传入的参数，计算产品在库中的数量
	 * 
	 * @param qtyOnHand
	 *            float值.
	 * @param qtyReserved
	 *            float值.
	 * @param qtyOrdered
	 *            float值.
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param userId
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @return int 被更新的库存的个数.
	 * @throws SQLException
	 */
	@Override
	public int setQuantities(float qtyOnHand, float qtyReserved,
			float qtyOrdered, Integer productId, Integer locatorId, int userId,
			int clientId) throws SQLException {

		// Unlike saveStorage, this overwrites the three quantities with absolute values instead of
		// adding to them. The float values are inlined as text, while the five ? values are bound
		// in the order user, time, product, locator, client.
		String query = "update " + ModelCodes.modelCode20
				+ " set updatedby=?,updated = ? ";

		query += ",qtyonhand=" + qtyOnHand;
		query += ",qtyreserved=" + qtyReserved;
		query += ",qtyordered=" + qtyOrdered;

		query += "  where product_id = ? and locator_id=? and client_id=?";
		Object[] params = new Object[5];
		params[0] = new Integer(userId);
		params[1] = TextUtils.now();
		params[2] = productId;
		params[3] = locatorId;
		params[4] = new Integer(clientId);
		// Returns the number of rows updated, which can be 0 when no row matches product, locator
		// and client.
		return DbFactory.updateWithParams(query, params);
	}

	/**
	 * 根据传入的参数，更新库存中产品的数量信息
	 * 
	 * @param clientId
	 *            int值.
	 * @param userId
	 *            int值.
	 * @param sourceObject
	 *            Object值.
	 * @return int 结果处理.
	 * @throws SQLException
	 */
	@Override
	public int saveStorage(int clientId, int userId, Object sourceObject)
			throws SQLException {

		// The local storageSql below is the storage cache accessor, and it is used instead of the
		// instance field of the same name.
		int result = 0;

		// 取得对Storage表的存取器
		SqlExecutor storageSql = StockCaches.storageCache();

		StorageObj storeObj = (StorageObj) sourceObject;

		try {

			Integer productId = storeObj.getProductId();

			Integer locatorId = storeObj.getLocatorId();

			// Looks for an existing row for the same product, locator and client, matched by
			// StorageObj property names rather than by column names.
			StorageObj existingStoreObj = (StorageObj) storageSql
					.queryValues(new String[] { "productId", "locatorId",
							"clientId" }, new Object[] { productId, locatorId,
							new Integer(clientId) });

			// 如果存在，则更新
			if ((existingStoreObj != null)
					&& (existingStoreObj.getStorageId() != null)) {

				// Each non-null quantity is added to its column. For example, an existing
				// qtyonhand of 10 and a delta of -5.0 produce "qtyonhand=qtyonhand+-5.0", leaving
				// 5. Null deltas leave their columns out of the statement.
				String query = "update " + ModelCodes.modelCode20
						+ " set updatedby=?,updated = ? ";

				if (storeObj.getQtyonhand() != null) {
					query += ",qtyonhand=qtyonhand+" + storeObj.getQtyonhand();
				}
				if (storeObj.getQtyreserved() != null) {
					query += ",qtyreserved=qtyreserved+"
							+ storeObj.getQtyreserved();
				}
				if (storeObj.getQtyordered() != null) {
					query += ",qtyordered=qtyordered+"
							+ storeObj.getQtyordered();
				}

				query += "  where product_id = ? and locator_id=? and client_id=?";
				Object[] params = new Object[5];
				params[0] = new Integer(userId);
				params[1] = TextUtils.now();
				params[2] = productId;
				params[3] = locatorId;
				params[4] = new Integer(clientId);

				// In the update branch the result is the row count from updateWithParams.
				result = DbFactory.updateWithParams(query, params);

				// 如果不存在，则插入新纪录

			} else {
				// A new row gets its id from the accessor's getNextId and is marked active with
				// creator and creation time. Quantities that are still null become 0, so an
				// inserted row holds only the non-zero deltas.
				storeObj.setStorageId(storageSql.getNextId());

				storeObj.setIsactive("Y");

				storeObj.setClientId(new Integer(clientId));

				storeObj.setCreatedby(new Integer(userId));

				java.sql.Timestamp now = TextUtils.now();

				storeObj.setCreated(now);

				if (storeObj == null) {

					storeObj.setQtyonhand(new Float(0));
					storeObj.setQtyreserved(new Float(0));
					storeObj.setQtyordered(new Float(0));

				} else {

					if (storeObj.getQtyonhand() == null) {

						storeObj.setQtyonhand(new Float(0));

					}

					if (storeObj.getQtyreserved() == null) {

						storeObj.setQtyreserved(new Float(0));

					}

					if (storeObj.getQtyordered() == null) {

						storeObj.setQtyordered(new Float(0));

					}

				}

				// In the insert branch the result is whatever insertReturningId returns, cast to
				// int.
				result = (int) storageSql.insertReturningId(storeObj);

			}

		} catch (Exception e) {
			// Any failure, whether in lookup, update or insert, is rethrown as SQLException
			// prefixed "saveCost: ".
			throw new SQLException("saveCost: " + e);
		}

		return result;
	}

	/**
	 * 根据产品、货位以及客户ID获取库存中的某项数量
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @param type
	 *            int值.
	 * @return float 库存产品的数量.
	 * @throws SQLException
	 */
	@Override
	public float getQuantity(Integer productId, Integer locatorId,
			Integer clientId, int type) throws SQLException {

		// Only active rows are read. The bind order is product, client, locator, matching the
		// placeholders.
		String query = "select qtyonhand,qtyreserved,qtyordered from "
				+ ModelCodes.modelCode20
				+ " where isactive ='Y' and product_id = ? and client_id=? and locator_id=?";
		Object[] params = new Object[3];
		params[0] = productId;
		params[1] = clientId;
		params[2] = locatorId;

		String quantity = "qtyonhand";

		// type 2 reads qtyreserved and type 3 reads qtyordered. Type 1 and any other value read
		// qtyonhand.
		if (type == 1) {
			quantity = "qtyonhand";
		} else if (type == 2) {
			quantity = "qtyreserved";
		} else if (type == 3) {
			quantity = "qtyordered";
		}

		return QueryHelper.queryFloat(query, params, quantity);

	}

	/**
	 * Method getQuantities.
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @return float[] 结果处理.
	 * @throws SQLException
	 */
	public float[] getQuantities(Integer productId, Integer locatorId,
			Integer clientId) throws SQLException {

		float[] x = new float[3];

		x[0] = 0;
		x[1] = 0;
		x[2] = 0;

		float qtyOnHand = 0f;

		float qtyReserved = 0f;

		float qtyOrdered = 0f;

		// The same query runs three times, once per column. The array order [on hand, reserved,
		// ordered] is what checkStorage indexes by position.
		String query = "select qtyonhand,qtyreserved,qtyordered from "
				+ ModelCodes.modelCode20
				+ " where isactive ='Y' and product_id = ? and client_id=? and locator_id=?";
		Object[] params = new Object[3];
		params[0] = productId;
		params[1] = clientId;
		params[2] = locatorId;

		qtyOnHand = QueryHelper.queryFloat(query, params, "qtyonhand");

		qtyReserved = QueryHelper.queryFloat(query, params, "qtyreserved");

		qtyOrdered = QueryHelper.queryFloat(query, params, "qtyordered");

		x[0] = qtyOnHand;

		x[1] = qtyReserved;

		x[2] = qtyOrdered;

		return x;

	}

	/**
	 * 现存数量加上给定的值
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @param rate
	 *            float值.
	 * @return float 结果处理.
	 * @throws SQLException
	 */
	@Override
	public float getQtyOnHandPlus(Integer productId, Integer locatorId,
			Integer clientId, float rate) throws SQLException {

		// Returns on hand plus rate. For example, 12 on hand and rate 3 give 15.
		float result = getQuantity(productId, locatorId, clientId, 1);

		result = result + rate;

		return result;

	}

	/**
	 * 通过入码类的一个实例，再根据它的内容数量，得差异.
	 * 
	 * @param clientId
	 *            Integer值.
	 * @param line
	 *            InoutLineObj值.
	 * @return float 结果处理.
	 * @throws SQLException
	 */
	@Override
	public float getQtyOnHandWithInoutLine(Integer clientId, InoutLineObj line)
			throws SQLException {

		float result = 0;

		float unitCost = 0f;

		// unitCost actually holds the locator's on-hand quantity, not a cost.
		float movementQty = 0f;

		// 取得该货位的现存数量

		unitCost = this.getQuantity(line != null ? line.getProductId()
				: new Integer(0), line != null ? line.getLocatorId()
				: new Integer(0), clientId, 1);

		// With a null line, product 0 and locator 0 are queried, and a null movement quantity
		// counts as 0. The result is on hand plus movement; for example, 8 plus -2 gives 6.
		if ((line != null) && (line.getMovementqty() != null)) {

			movementQty = ((Float) line.getMovementqty()).floatValue();

		}

		result = unitCost + movementQty;

		return result;

	}

	/**
	 * 通过一个订单类的实例来得到差异.
	 * 
	 * @param clientId
	 *            Integer值.
	 * @param accSchemaId
	 *            Integer值.
	 * @param line
	 *            OrderlineObj值.
	 * @return float 结果处理.
	 * @throws SQLException
	 */
	@Override
	public float getQtyOnHandLessOrderline(Integer clientId, Integer accSchemaId,
			OrderlineObj line) throws SQLException {

		float result = 0;

		float unitCost = 0f;

		float qtyOrdered = 0f;

		// 取得默认货位的现存数量
		Integer locatorId = BusinessQuota.getLocatorId(clientId, accSchemaId);
		unitCost = this.getQuantity(line != null ? line.getProductId()
				: new Integer(0), locatorId, clientId, 1);

		if ((line != null) && (line.getQtyordered() != null)) {

			qtyOrdered = ((Float) line.getQtyordered()).floatValue();

		}

		// The result is on hand minus qtyordered. For example, 10 on hand and 4 ordered give 6; a
		// null line or null quantity subtracts 0.
		result = unitCost - qtyOrdered;

		return result;

	}

	/**
	 * 得到已过账的出入库明细数量合计.
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @return float 数量合计.
	 * @throws SQLException
	 */
	@Override
	public float getPostedInoutQty(Integer productId, Integer locatorId,
			Integer clientId) throws SQLException {

		float result = 0;

		// Sums movementqty over active lines whose inout header is posted 'Y' or 'D'. Note that
		// the bind order here is client, locator, product, which differs from getQuantity.
		String query = "select sum(iline.movementqty) total from "
				+ ModelCodes.modelCode48 + " iline,"
				+ ModelCodes.modelCode27 + " myinout where "
				+ "iline.isactive ='Y' and iline.client_id = ? and iline.locator_id=? and iline.product_id=? and "
				+ "iline.inout_id=myinout.inout_id and (myinout.posted='Y' or myinout.posted='D')";

		Object[] params = new Object[3];
		params[0] = clientId;
		params[1] = locatorId;
		params[2] = productId;
		result = QueryHelper.queryFloat(query, params, "total");
		return result;
	}

	/**
	 * 得到已审核订单中的订购数量合计.
	 * 
	 * @param productId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @param isOrdered
	 *            int值.
	 * @return float 结果处理.
	 * @throws SQLException
	 */
	@Override
	public float getApprovedOrderQty(Integer productId, Integer clientId,
			int isOrdered) throws SQLException {

		float result = 0;

		// Sums qtyordered over active lines of approved orders for the product across all
		// locators, since there is no locator condition.
		String query = "select sum(oline.qtyordered) total from "
				+ ModelCodes.modelCode23 + " oline, "
				+ ModelCodes.modelCode25 + " ordr"
				+ " where oline.isactive ='Y' and ordr.isapproved='Y' and oline.client_id = ?"
				+ " and oline.product_id=? and oline.order_id=ordr.order_id ";
		// isOrdered 0 restricts the sum to doctype 0 and 1 to doctype 1. Any other value sums
		// both.
		if (isOrdered == 0) {
			query += " and doctype_id=0 ";
		} else if (isOrdered == 1) {
			query += " and doctype_id=1 ";
		}
		Object[] params = new Object[2];
		params[0] = clientId;
		params[1] = productId;
		result = QueryHelper.queryFloat(query, params, "total");
		return result;
	}

	/**
	 * 
	 * 更新
	 * 
	 * @param clientId
	 *            Integer值.
	 * @param req
	 *            HttpServletRequest值.
	 * @param resp
	 *            HttpServletResponse值.
	 * @return int 结果处理.
	 * @throws SQLException
	 */
	@Override
	public int resetNullQuantitiesWeb(Integer clientId, HttpServletRequest req,
			HttpServletResponse resp) throws SQLException {

		// req and resp are not used; the call goes straight to resetNullQuantities.
		int affected = this.resetNullQuantities(clientId);

		return affected;

	}

	/**
	 * 将空的数量信息更新为0
	 * 
	 * @param clientId
	 *            Integer值.
	 * @return int 结果处理.
	 * @throws SQLException
	 */
	public int resetNullQuantities(Integer clientId) throws SQLException {

		// 返回的值，这里是被处理的条数

		int result = 0;

		// Each column is reset by its own statement, and the counts are added together. A row with
		// two null columns therefore counts twice, so the total is not a row count.
		String query = "update " + ModelCodes.modelCode20
				+ " set qtyonhand=0 where qtyonhand is null and client_id=?";

		Object[] params = new Object[1];
		params[0] = clientId;

		// 获取更新后的条数

		result += DbFactory.updateWithParams(query, params);

		query = "update " + ModelCodes.modelCode20
				+ " set qtyreserved=0 where qtyreserved is null and client_id=?";

		result += DbFactory.updateWithParams(query, params);

		query = "update " + ModelCodes.modelCode20
				+ " set qtyordered=0 where qtyordered is null and client_id=?";

		result += DbFactory.updateWithParams(query, params);

		return result;

	}

	/**
	 * Method checkStorageWeb.
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @param req
	 *            HttpServletRequest值.
	 * @param resp
	 *            HttpServletResponse值.
	 * @return String 结果处理.
	 * @throws SQLException
	 */
	@Override
	public String checkStorageWeb(Integer productId, Integer locatorId,
			Integer clientId, HttpServletRequest req, HttpServletResponse resp)
			throws SQLException {

		// If userId is null, checkStorage returns "" without checking anything.
		Integer userId = SessionHelper.requireUserId(req, resp);

		// loc_id is the default locator for the client and current schema. checkStorage compares
		// it with locatorId to decide whether order totals apply.
		Integer loc_id = BusinessQuota.getLocatorId(clientId, SessionHelper
				.getCurrentAccSchemaId(req, resp));

		return this.checkStorage(productId, locatorId, clientId, userId, loc_id);

	}

	/**
	 * 构造信息显示给用户
	 * 
	 * @param productId
	 *            Integer值.
	 * @param locatorId
	 *            Integer值.
	 * @param clientId
	 *            Integer值.
	 * @param userId
	 *            Integer值.
	 * @param loc_id
	 *            Integer值.
	 * @return String 结果处理.
	 * @throws SQLException
	 */
	@Override
	public String checkStorage(Integer productId, Integer locatorId,
			Integer clientId, Integer userId, Integer loc_id)
			throws SQLException {

		String costPage = "";
		if (userId == null)
			return "";

		float statOnHand = 0;

		float statOnHandGet = 0;

		float statReservable = 0;

		float statReservableGet = 0;

		float statSalable = 0;

		float statSalableGet = 0;

		float statAverageOnHand = 0;

		float detOnHand = 0;

		float detOnHand2 = 0;

		float detReservable = 0;

		float detSalable = 0;

		boolean modified = false;

		Integer cId = clientId;

		// Nulls are reset to 0 for the whole client first, so the reads below and the comparisons
		// with 0.01 work on numbers. The row count is not used.
		int rows = this.resetNullQuantities(cId);

		float[] quantities = new float[3];

		quantities = this.getQuantities(productId, locatorId, clientId);

		statOnHand = quantities[0];

		statReservableGet = quantities[1];

		statSalableGet = quantities[2];

		statAverageOnHand = this.getPostedInoutQty(productId, locatorId, clientId);

		// On hand is compared with the posted movement sum, with a tolerance of 0.01. For example,
		// stored 10 against posted 9.995 differ by 0.005, so nothing is flagged. The posted sum is
		// used in both branches, but only a mismatch sets modified.
		if (Math.abs(statOnHand - statAverageOnHand) > 0.01f) {

			costPage += "现存库存不一致!  ";

			statOnHandGet = statAverageOnHand;

			modified = true;

		} else {

			statOnHandGet = statAverageOnHand;

		}

		// Reserved and ordered are checked against approved sales (doctype 0) and purchase
		// (doctype 1) totals only at the default locator, because those totals are not per
		// locator.
		if ((locatorId != null) && (locatorId.equals(loc_id))) {

			detReservable = this.getApprovedOrderQty(productId, cId, 0);

			detSalable = this.getApprovedOrderQty(productId, cId, 1);

			if (Math.abs(statReservableGet - detReservable) > 0.01f) {

				costPage += "预约库存不一致!  ";

				statReservableGet = detReservable;

				modified = true;

			} else {

				statReservableGet = statReservableGet;

			}

			if (Math.abs(statSalableGet - detSalable) > 0.01f) {

				costPage += "在单库存不一致!  ";

				statSalableGet = detSalable;

				modified = true;

			} else {

				statSalableGet = statSalableGet;

			}

		} else {

			// At other locators no totals are compared; a negative reserved or ordered value is
			// clamped to 0, which marks the row for writing but adds no message.
			if (statReservableGet < 0) {

				statReservableGet = 0;

				modified = true;

			} else {

				statReservableGet = statReservableGet;

			}

			if (statSalableGet < 0) {

				statSalableGet = 0;

				modified = true;

			} else {

				statSalableGet = statSalableGet;

			}

		}

		// All three values are written with setQuantities only when something changed. The
		// returned text lists one warning per mismatched quantity, or "" when all agree.
		if (modified) {

			setQuantities(statOnHandGet, statReservableGet, statSalableGet,
					productId, locatorId, userId.intValue(), cId.intValue());

		}

		return costPage;

	}

	/**
	 * 切换产品的isactive状态
	 * 
	 * @param proId
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @throws SQLException
	 */
	@Override
	public void toggleProductActive(int proId, int clientId) throws SQLException {

		// Multiplying by -1 flips the sign of isactive whatever it is, so 1 becomes -1 and then 1
		// again. listRecordsForItemsExt keeps only pro.isactive=1, so a toggled-off product leaves
		// the listing.
		String query = "update "
				+ ModelCodes.modelCode52
				+ " set  isactive= isactive*(-1), updated = ? where pro_id = ? and client_id=?";
		Object[] params = new Object[3];
		params[0] = TextUtils.now();
		params[1] = new Integer(proId);
		params[2] = new Integer(clientId);
		DbFactory.updateWithParams(query, params);

	}

	/**
	 * 删除未激活的产品
	 * 
	 * @param proId
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @throws SQLException
	 */
	@Override
	public void deleteInactiveProduct(int proId, int clientId) throws SQLException {
		// The isactive < 0 condition makes this a no-op for an active product. The row count is
		// ignored, so the caller cannot tell whether a row was deleted.
		String query = "delete from "
				+ ModelCodes.modelCode52
				+ " where  isactive <0 and  pro_id = ? and client_id=?";
		Object[] params = new Object[2];
		params[0] = new Integer(proId);
		params[1] = new Integer(clientId);
		DbFactory.updateWithParams(query, params);

	}

	/**
	 * 重新激活未激活的产品
	 * 
	 * @param proId
	 *            int值.
	 * @param clientId
	 *            int值.
	 * @throws SQLException
	 */
	@Override
	public void reactivateProduct(int proId, int clientId) throws SQLException {

		// Unlike toggleProductActive, this flips only negative values, so calling it on an active
		// product changes nothing.
		String query = "update "
				+ ModelCodes.modelCode52
				+ " set isactive = isactive*(-1), updated = ? where isactive <0 and pro_id = ? and client_id=?";
		Object[] params = new Object[3];
		params[0] = TextUtils.now();
		params[1] = new Integer(proId);
		params[2] = new Integer(clientId);
		DbFactory.updateWithParams(query, params);

	}

	/**
	 * 删除某客户所有未激活的产品
	 * 
	 * @param clientId
	 *            int值.
	 * @throws SQLException
	 */
	@Override
	public void deleteInactiveProducts(int clientId) throws SQLException {

		// Deletes every deactivated product of one client in one statement.
		String query = "delete from " + ModelCodes.modelCode52
				+ " where isactive < 0 and client_id=?";
		Object[] params = new Object[1];
		params[0] = new Integer(clientId);
		DbFactory.updateWithParams(query, params);

	}

	/**
	 * Method deleteAllInactiveProducts.
	 * 
	 * @throws SQLException
	 */
	@Override
	public void deleteAllInactiveProducts() throws SQLException {

		// 删除产品表中未激活的数据

		String query = "delete from " + ModelCodes.modelCode52
				+ " where isactive < 0";
		// No client condition is applied, so deactivated products of every client are deleted.
		DbFactory.update(query);

	}

}
