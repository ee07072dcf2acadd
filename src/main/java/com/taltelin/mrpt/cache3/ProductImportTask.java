/*
 * Imports stock-take CSV data as a timer task. A constructor either takes already parsed rows or
 * reads a file and keeps the rows from parseCsv. run hands these rows to importProducts, which
 * batch-inserts products not yet known by name and value and then refreshes the product cache. A
 * separate path, importMovements, writes one inout header and then one line per counted item whose
 * quantity differs from stock on hand, using needsAdjustment, insertInoutLine and
 * insertInoutHeader with direct JDBC statements. The positions in each String[] row differ between
 * the product layout and the movement layout.
 */
package com.taltelin.mrpt.cache3;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.stock.ProductObj;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 类描述：上传盘库数据
 */
public class ProductImportTask extends TimerTask {

	/**
	 * Holds String[] rows that run passes unchanged to importProducts; with the no-argument
	 * constructor it stays null and the import loop runs zero times.
	 */
	private List rows = null;
	private int clientId = 0;
	private int asId = 0;
	private int userId = 0;

	public ProductImportTask() {
	}

	/**
	 * run passes clientId, asId and userId to importProducts as clientId, as_id and user_id, in
	 * that order.
	 */
	public ProductImportTask(List rows, int clientId, int asId, int userId) {
		this.rows = rows;
		this.clientId = clientId;
		this.asId = asId;
		this.userId = userId;

	}

	/**
	 * Reads the whole file, keeps only the accepted rows from parseCsv and discards the line count
	 * in obj[0].
	 */
	public ProductImportTask(String file, int clientId, int asId, int userId) {
		FileUtil fu = new FileUtil();
		String content = fu.readLines(file);
		Object[] obj = parseCsv(content);
		this.rows = (List) obj[1];
		this.clientId = clientId;
		this.asId = asId;
		this.userId = userId;

	}

	@Override
	public void run() {
		importProducts(rows, clientId, asId, userId);
	}

	/**
	 * 解析CSV字符串内容
	 */
	public Object[] parseCsv(String content) {
		// Returns a pair: obj[0] holds the number of lines after the header as an Integer, and
		// obj[1] holds the list of accepted six-field rows.
		Object[] obj = new Object[2];
		List list = new ArrayList();
		try {
			String[] rows = content.trim().split("\n");
			// Starts at 1, so the first line is treated as a header and never imported.
			for (int i = 1; i < rows.length; i++) {
				try {
					rows[i] = rows[i].trim();
					// Quotes are stripped before splitting on commas, so a quoted field containing
					// a comma yields extra fields and the row fails the six-field test.
					String line = rows[i].replaceAll("\"", "");
					String[] ar = line.split(",");
					if (ar != null && ar.length == 6) {
						try {
							ar[0] = ar[0].trim();
							ar[1] = ar[1].trim();
							ar[2] = ar[2].trim();
							ar[3] = ar[3].trim();
							ar[4] = ar[4].trim();
							ar[5] = ar[5].trim();
							// These constructions only validate: fields 0, 4 and 5 must parse as
							// integers, or the inner catch drops the row. Example:
							// 12,Pen,pcs,blue,7,3 passes, while 12,Pen,pcs,blue,x,3 is dropped.
							new Integer(ar[0]);
							new Integer(ar[4]);
							new Integer(ar[5]);
							list.add(ar);
						} catch (Exception e2) {
						}
					}
				} catch (Exception ef) {
				}
			}
			// Counts every line after the header, including rejected ones; if content is null, the
			// outer catch leaves obj[0] null and the list empty.
			obj[0] = new Integer((rows.length - 1));
		} catch (Exception e) {
			list = new ArrayList();
		}
		obj[1] = list;
		return obj;
	}

	/**
	 * 生成上传数据提交成功消息
	 */
	public String buildSummaryMessage(Object[] obj) {
		// Adds the valid-count line only when some rows were rejected. Example: a total of 5 with
		// 3 valid gives both lines, and 5 valid gives only the first. 0 valid out of 5 throws into
		// the catch and yields null, as does a null obj[0].
		String return_value = null;
		try {
			int n1 = ((Integer) obj[0]).intValue();
			int n2 = ((List) obj[1]).size();
			return_value = "";
			return_value += "总共上传的数据" + n1 + "条<br>";
			if (n1 != n2) {
				if (n2 == 0) {
					throw new Exception();
				}
				return_value += "其中有效数据" + n2 + "条。";
			}
		} catch (Exception e) {
			return_value = null;
		}

		return return_value;
	}

	/**
	 * 导入产品数据
	 */
	public boolean importProducts(List rows, int clientId, int as_id, int user_id) {

		SqlExecutor sdt = StockCaches.productCache();
		String[] proFields = null;
		List values = new ArrayList();
		Timestamp ntime = new Timestamp(new Date().getTime());
		com.taltelin.mrpt.cache2.OrderQueryDao partnerCacheDao = com.taltelin.mrpt.cache2.ServiceFactory.createUomDao();
		MovementService movementService = ServiceFactory.createMovementService();

		try {
			for (int i = 0; rows != null && i < rows.size(); i++) {
				proFields = (String[]) rows.get(i);

				ProductObj proeObj = new ProductObj();
				// The id comes from ValueCache.getIntC for modelCode52; that key is cleared after
				// the loop, before the batch runs.
				proeObj.setProId(ValueCache.getIntC(ModelCodes.modelCode52));
				proeObj.setProCatId(new Integer(proFields[5]));
				proeObj.setClientId(new Integer(clientId));
				proeObj.setAsId(new Integer(as_id));
				// A UPC of "0" requests a generated code from the pro_upc counter; the SKU in
				// field 4 follows the same rule with pro_sku.
				if ("0".equals(proFields[0])) {
					proeObj.setUpc(ValueCache.getIntA("pro_upc").toString());
				} else {
					proeObj.setUpc(proFields[0]);
				}
				if ("0".equals(proFields[4])) {
					proeObj.setSku(ValueCache.getIntA("pro_sku").toString());
				} else {
					proeObj.setSku(proFields[4]);
				}
				proeObj.setName(proFields[1]);
				proeObj.setValue(proFields[3]);

				proeObj.setSalesrepId(new Integer(0));

				// Field 2 holds a unit name, resolved to its id for this client and as_id.
				int uomId = partnerCacheDao.findIdByName(new Integer(clientId), new Integer(as_id), proFields[2]);

				proeObj.setUomId(new Integer(uomId));
				proeObj.setIsactive(new Integer(1));
				proeObj.setIspurchased(new Integer(1));
				proeObj.setIssold(new Integer(1));
				proeObj.setIsstocked(new Integer(0));

				proeObj.setIsbom(new Integer(0));
				proeObj.setIsdraw(new Integer(0));
				proeObj.setIsexpense(new Integer(0));

				proeObj.setLocatorId(com.taltelin.mrpt.BusinessQuota.getLocatorId(new Integer(clientId), as_id));

				proeObj.setShelfwidth(new Integer(0));
				proeObj.setShelfheight(new Integer(0));
				proeObj.setShelfdepth(new Integer(0));
				proeObj.setUnitsperpallet(new Integer(1));

				// A failure setting the stock levels is swallowed, and the row is still imported.
				try {
					proeObj.setLevelMin(new Float(0.0f));
					proeObj.setLevelMax(new Float("0.0f"));
				} catch (Exception ex) {
				}

				proeObj.setCreatedby(new Integer(user_id));
				proeObj.setCreated(com.taltelin.common.util.TextUtils.now());
				proeObj.setDescription("");
				// Field 1 (name) and field 3 (value) form the duplicate key. Only rows not already
				// stored for this as_id and client are queued. Rows in the same file are not
				// compared with each other, because nothing is inserted until after the loop.
				Object inthash = movementService.findProductByNameAndValue(proFields[1], proFields[3], new Integer(as_id), new Integer(clientId));
				if (null == inthash) {
					values.add(proeObj);
				}
			}
			// 清除产品编码缓存
			ValueCache.clearValue(ModelCodes.modelCode52);
			// Any exception earlier in the loop returns false before this point, so either every
			// queued product goes in one batch or none does. The product cache is refreshed only
			// after the batch.
			sdt.executeBatchList(values);

			CacheManager.refreshProducts();
			return true;
		} catch (Exception e) {
			System.out.println("treatDB Error:" + e.getMessage());
			return false;
		}
	}

	/**
	 * 导入移动数据
	 */
	public void importMovements(List rows, int clientId, int org_id, int storage_id) {
		// One header id is drawn for the whole import and shared by every line; a header failure
		// escapes as RuntimeException, so no lines are attempted.
		Integer inoutId = ValueCache.getIntA(ModelCodes.modelCode27);
		insertInoutHeader(inoutId, clientId, org_id, storage_id);

		String[] movingFields = null;
		int lineno = 0;
		for (int i = 0; i < rows.size(); i++) {
			movingFields = (String[]) rows.get(i);
			// lineno counts only rows that need adjustment and is rolled back when an insert
			// throws, so the line numbers written stay consecutive.
			if (needsAdjustment(movingFields, clientId, inoutId, org_id, storage_id, i + 1)) {
				lineno++;
				try {
					insertInoutLine(movingFields, clientId, inoutId, org_id, storage_id, lineno);
				} catch (Exception ew) {
					lineno--;
					System.out.println("error:" + ew.getMessage());
				}
			}
		}

	}

	/**
	 * 判定单条数据是否需要调整库存
	 */
	public boolean needsAdjustment(String[] movingFields, int clientId, Integer inoutId, int org_id, int storage_id, int line) {
		boolean isyes = false;
		Map prohash = null;
		// Field 3 is the counted quantity; a non-numeric value throws NumberFormatException out of
		// this method, and importMovements does not catch it.
		float da = Float.parseFloat(movingFields[3]);
		try {
			List pro_cat_prs = findProductsByUpc(movingFields[0]);
			// Only a UPC in field 0 that matches exactly one product counts; zero or several
			// matches mean no adjustment.
			if (pro_cat_prs != null && pro_cat_prs.size() == 1) {
				prohash = (Map) pro_cat_prs.get(0);
				isyes = true;
			}
		} catch (Exception eq) {
		}

		if (isyes) {
			try {
				// Reads stock for the product at the locator in field 2; if no row or several rows
				// come back, da stays the full counted quantity.
				String sqlstr = "select * from " + com.taltelin.common.db.ModelCodes.modelCode20 + " where product_id=" + prohash.get("pro_id").toString() + " and locator_id="
						+ Integer.parseInt(movingFields[2]);
				PageInfo dre = new PagedQuery(sqlstr);
				dre.setPageSize(1000);
				List prores = dre.getRows();
				if (prores != null && prores.size() == 1) {
					Map obt = (Map) prores.get(0);
					da -= Float.parseFloat(obt.get("qtyonhand").toString());
				}
			} catch (Exception ew) {
				isyes = false;
			}

		}
		// Example: a count of 10 against 7.5 on hand gives 2.5, which is an adjustment; a count of
		// 7.5 gives 0, which is not.
		if (isyes && java.lang.Math.abs(da) > (float) 0.001) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * 导入单条移动数据;
	 */
	public void insertInoutLine(String[] movingFields, int clientId, Integer inoutId, int org_id, int storage_id, int lineno) {

		Connection conn = null;
		PreparedStatement ps = null;
		boolean isyes = false;
		Map prohash = null;
		// Recomputes the same counted-minus-on-hand difference as needsAdjustment and stores it as
		// movementqty. A row that no longer differs is not inserted, and no error is raised.
		float da = Float.parseFloat(movingFields[3]);
		try {
			List pro_cat_prs = findProductsByUpc(movingFields[0]);
			if (pro_cat_prs != null && pro_cat_prs.size() == 1) {
				prohash = (Map) pro_cat_prs.get(0);
				isyes = true;
			}
		} catch (Exception eq) {
		}

		if (isyes) {
			try {
				String sqlstr = "select * from " + com.taltelin.common.db.ModelCodes.modelCode20 + " where product_id=" + prohash.get("pro_id").toString() + " and locator_id="
						+ Integer.parseInt(movingFields[2]);
				PageInfo dre = new PagedQuery(sqlstr);
				dre.setPageSize(1000);
				List prores = dre.getRows();
				if (prores != null && prores.size() == 1) {
					Map obt = (Map) prores.get(0);
					da -= Float.parseFloat(obt.get("qtyonhand").toString());
				}
			} catch (Exception ew) {
				isyes = false;
			}

		}

		isyes = isyes && java.lang.Math.abs(da) > (float) 0.001;
		if (isyes) {
			Integer inoutlineId = ValueCache.getIntA(ModelCodes.modelCode48);
			SQLException failure = null;
			int coumn_no = 0;
			String sqlstr = "insert into " + com.taltelin.common.db.ModelCodes.modelCode48
					+ " (inoutline_id,client_id,org_id,as_id,isactive,created,createdby,inout_id,locator_id,product_id,uom_id,movementqty,line) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			try {
				conn = DbFactory.getConnection();
				ps = conn.prepareStatement(sqlstr);
				// Binds parameters in column-list order through the pre-incremented counter: the
				// caller's org_id fills as_id, org_id is bound as 0, and storage_id fills
				// createdby.
				ps.setInt(++coumn_no, inoutlineId); // inoutline_id
				ps.setInt(++coumn_no, clientId); // client_id
				ps.setInt(++coumn_no, 0); // org_id
				ps.setInt(++coumn_no, org_id); // as_id
				ps.setString(++coumn_no, "Y"); // isactive
				ps.setString(++coumn_no, TextUtils.now().toString()); // created
				ps.setInt(++coumn_no, storage_id); // createdby
				ps.setInt(++coumn_no, inoutId); // inout_id
				ps.setInt(++coumn_no, Integer.parseInt(movingFields[2])); // locator_id
				ps.setInt(++coumn_no, Integer.parseInt(prohash.get("pro_id").toString())); // product_id
				ps.setInt(++coumn_no, Integer.parseInt(prohash.get("uom_id").toString())); // uom_id
				ps.setFloat(++coumn_no, da); // movementqty

				ps.setInt(++coumn_no, lineno); // line
				ps.execute();
			} catch (SQLException ee) {
				failure = ee;
			}
			// Both resources are closed before a stored SQL failure is rethrown as
			// RuntimeException, which importMovements catches per line.
			try {
				ps.close();
			} catch (SQLException ee) {
			}
			try {
				conn.close();
			} catch (SQLException ee) {
			}
			if (failure != null) {
				throw new RuntimeException(failure);
			}
		}
	}

	/**
	 * 产生盘库记录头表
	 */
	public void insertInoutHeader(Integer inoutId, int clientId, int org_id, int storage_id) {
		Connection conn = null;
		PreparedStatement ps = null;
		int coumn_no = 0;
		String phyname = "盘库";
		Integer warehouseId = com.taltelin.mrpt.BusinessQuota.getWarehouseId(new Integer(clientId), new Integer(org_id));
		int document_type = 2;
		// A client and org without a warehouse are written with warehouse id 0.
		if (warehouseId == null) {
			warehouseId = 0;
		}

		String dquery = "";
		Exception failure = null;
		try {
			dquery = "insert into " + com.taltelin.common.db.ModelCodes.modelCode27
					+ " (inout_id,client_id,org_id,as_id,isactive,created,createdby,documentno,description,warehouse_id,doctype_id) values(?,?,?,?,?,?,?,?,?,?,?)";
			conn = DbFactory.getConnection();
			ps = conn.prepareStatement(dquery);
			// Binding mirrors the line insert: 0 for org_id, the caller's org_id for as_id and
			// storage_id for createdby. It also binds a generated document number, the fixed
			// description in phyname and doctype 2.
			ps.setInt(++coumn_no, inoutId);
			ps.setInt(++coumn_no, clientId);
			ps.setInt(++coumn_no, 0);
			ps.setInt(++coumn_no, org_id);
			ps.setString(++coumn_no, "Y");
			ps.setString(++coumn_no, TextUtils.now().toString());
			ps.setInt(++coumn_no, storage_id);
			ps.setString(++coumn_no, com.taltelin.mrpt.DocNoGenerator.buildDocumentNoByMode("inout", 1, new Integer(org_id)));
			ps.setString(++coumn_no, phyname);
			ps.setInt(++coumn_no, warehouseId);
			ps.setInt(++coumn_no, document_type);
			ps.execute();
		} catch (Exception eq) {
			System.out.println("error:" + eq.getMessage());
			failure = eq;
		}
		try {

			if (ps != null) ps.close();
		} catch (SQLException ee) {
		}
		try {

			if (conn != null) conn.close();
		} catch (SQLException ee) {
		}
		if (failure != null) {
			throw new RuntimeException(failure);
		}
	}

	/**
	 * Returns one map per product with the given UPC, holding pro_id and uom_id as strings.
	 * Resources close in finally, while query errors still propagate to the caller.
	 */
	private List findProductsByUpc(String upc) throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbFactory.getConnection();
			ps = conn.prepareStatement("select pro_id, uom_id from " + ModelCodes.modelCode52 + " where upc=?");
			ps.setString(1, upc);
			rs = ps.executeQuery();
			while (rs.next()) {
				Map row = new HashMap();
				row.put("pro_id", rs.getString("pro_id"));
				row.put("uom_id", rs.getString("uom_id"));
				list.add(row);
			}
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (SQLException ee) {
			}
			try {
				if (ps != null) ps.close();
			} catch (SQLException ee) {
			}
			try {
				if (conn != null) conn.close();
			} catch (SQLException ee) {
			}
		}
		return list;
	}

	public static void main(String[] args) {
	}
}
