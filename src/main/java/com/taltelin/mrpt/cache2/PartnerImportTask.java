/*
 * Imports partner rows parsed from a CSV file and, separately, writes stock-count adjustment
 * documents. parseCsv skips the first line and keeps only lines with eight comma-separated fields.
 * The constructors store those rows with the client and org ids, and run, the TimerTask entry
 * point, passes them to importPartners. importPartners inserts one partner per row through the
 * partner executor from CacheLoaders, plus a location and contact through PartnerService when a
 * location name is given. importStockLines writes one inout header with insertInout, then one line
 * per row whose counted quantity differs from stock, using the same product and storage lookups in
 * isStockDifferent and insertInoutLine.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.system.SystemLookup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class PartnerImportTask extends TimerTask

{
	/**
	 * Holds String arrays of nine entries as parseCsv returns them. It is null after the
	 * no-argument constructor, and importPartners then treats it as no rows and returns true.
	 */
	private List rows = null;
	private int clientId = 0;
	private int orgId = 0;
	private int asId = 0;
  private int warehouseId = 0;

	public PartnerImportTask()
  {
	}

	public PartnerImportTask(List rows, int clientId, int orgId, int asId,int warehouseId)
  {
		this.rows = rows;
		this.clientId = clientId;
		this.orgId = orgId;
		this.asId = asId;
    this.warehouseId = warehouseId;
	}

	public PartnerImportTask(String csvFilePath, int clientId, int orgId,
			int asId,int warehouseId)
  {
		FileUtil fu = new FileUtil();
		byte[] data = null;
		// Only the accepted-row list in datar[1] is kept; the total line count in datar[0] is
		// dropped here.
		Object[] datar = parseCsv(fu.readLines(csvFilePath));
		rows = (List) datar[1];
		this.clientId = clientId;
		this.orgId = orgId;
		this.asId = asId;
    this.warehouseId = warehouseId;
	}

	@Override
	public void run()
  {
		// importPartners catches its own exceptions, so the boolean result is discarded and a
		// failure shows only in console output.
		importPartners(rows, clientId, orgId, asId,warehouseId);
	}

	/**
	 * Returns a two-slot array: slot 0 is the number of lines after the first as an Integer, and
	 * slot 1 is the list of accepted rows. Quotes are stripped and ",1" is appended before
	 * splitting, so a line needs exactly eight fields to reach the required nine. For example,
	 * "a,b,c,d,e,f,g,h" gives nine fields and is kept, while a seven-field line, or one whose
	 * quoted text held a comma, is dropped without a message.
	 */
	public Object[] parseCsv(String datas)
  {
		Object[] parsed = new Object[2];
		List reData = new ArrayList();

		try {
			// If datas is null, the outer catch leaves slot 0 null and slot 1 empty. An empty or
			// blank string gives one line, so slot 0 becomes 0.
			String[] lines = datas.trim().split("\n");
			for (int i = 1; i < lines.length; i++) {
				try {
					lines[i] = lines[i].trim();
					lines[i] = lines[i].replaceAll("\"", "");
					// The appended field keeps the empty columns, because split drops trailing
					// empty strings. Without it, "a,b,,,,,," would lose its blank columns and fail
					// the length test.
					lines[i] += ",1";

					String[] linedata = lines[i].split(",");
					if (linedata != null && linedata.length == 9) {
						try {
							linedata[0] = linedata[0].trim();
							linedata[1] = linedata[1].trim();
							linedata[2] = linedata[2].trim();
							linedata[3] = linedata[3].trim();
							linedata[4] = linedata[4].trim();
							linedata[5] = linedata[5].trim();
              linedata[6] = linedata[6].trim();
              linedata[7] = linedata[7].trim();
							reData.add(linedata);
						} catch (Exception ie) {
							ie.printStackTrace(System.out);
						}
					}
				} catch (Exception ex) {
				}
			}
			// The count includes dropped lines; buildUploadMessage compares it with the size of
			// the accepted list.
			parsed[0] = new Integer(lines.length - 1);
		}
    catch (Exception ex) {
			reData = new ArrayList();
		}
		parsed[1] = reData;
		return parsed;
	}

	/**
	 * Builds an HTML fragment with the total line count, adding the accepted count only when some
	 * lines were dropped. Returns null when lines were dropped and none were accepted, or when
	 * data lacks an Integer and a List (for example after parseCsv got null input). With 10 total
	 * and 10 accepted only the total appears; with 10 and 7 both appear; with 10 and 0 the result
	 * is null.
	 */
	public String buildUploadMessage(Object[] data)
  {
		String msg = null;
		try {
			int allrownum = ((Integer) data[0]).intValue();
			int okrownum = ((List) data[1]).size();

			msg = "";
			msg += "总共上传的数据" + allrownum + "条<br>";
			if(allrownum != okrownum){
				if(okrownum == 0)
					throw new Exception();

				msg += "其中有效数据" + okrownum + "条。";
			}
		}
    catch (Exception ex) {
			msg = null;
		}

		return msg;
	}

  /**
   * Each row gets a new id from partnerCache.getNextId and a partner number from PartnerService.
   * Columns 1 and 2 give the name and account number, and the credit fields, sales rep and payment
   * term are zeroed. Returns true when the loop finishes, even if some inserts failed and were
   * skipped. Returns false when anything outside the insert's own try throws; partners inserted
   * before that point stay in place.
   */
  public boolean importPartners(List rows, int clientId, int orgId, int userId, int iscustomer)
  {
    PartnerCacheLoader pl = new PartnerCacheLoader();
    int partnerId = 0;
    int id = 0;

    PartnerService ps = ServiceFactory.createPartnerLocationService();
    PartnerLocationObj pl2 = null;
    String pcpname = null;
    SqlExecutor partnerCache = CacheLoaders.partnerCache();

    Integer cId = new Integer(clientId);
    Integer uId = new Integer(userId);
    try {
      for (int j = 0; rows!= null && j < rows.size(); j++) {
        pl2 = null;
        id = 0;
        String[] variables = (String[])rows.get(j);
        PartnerObj po = new PartnerObj();

        po.setPartnerId(partnerCache.getNextId());
        po.setClientId(new Integer(clientId));
        po.setOrgId(SystemLookup.getUserDeptId(new Integer(userId)));
        po.setAsId(new Integer(orgId));
        po.setValue(ps.getNextPartnerNo(cId));
        po.setName(variables[1]);
        po.setAccountNo(variables[2]);
        po.setTaxNo("");
        po.setBankNo("");
        po.setSoCreditlimit(Float.parseFloat("0.0"));
        po.setSoCreditused(Float.parseFloat("0.0"));
        po.setSalesrepId(Integer.valueOf(0));

        // An iscustomer value of 0 marks a customer and 1 marks a vendor; any other value leaves
        // both flags N.
        if (iscustomer == 0)
       {
           po.setIscustomer("Y");
        } else {
          po.setIscustomer("N");
        }
        if (iscustomer == 1) {
           po.setIsvendor("Y");
        } else {
          po.setIsvendor("N");
        }

        po.setIssalesrep("N");
        po.setIssummary("N");
        po.setInvoicerule("1");
        po.setPaymentrule("1");
        po.setPaymenttermId(Integer.valueOf(0));

        po.setDescription("");

        po.setIsactive("Y");
        po.setCreatedby(Integer.valueOf(userId));
        po.setCreated(TextUtils.now());

        try {
          // The cast truncates whatever the executor returns. A result of 0 or below skips the
          // location and contact step for this row.
          partnerId = (int)partnerCache.insertReturningId(po);

        }catch(Exception e){
          // skip the location and contact of a partner that failed to save
          e.printStackTrace(System.out);
          continue;
        }
        if (partnerId > 0) {
          pcpname = variables[3];
          pl2 = null;
          // Column 3 names the location, and columns 4 and 5 give the contact name and phone. An
          // empty column 3 skips both.
          if (!pcpname.equals("") && pl2 == null) {
            PartnerLocationObj pl3 = null;
            PartnerContactObj bp= null;

            pl3 = new PartnerLocationObj();
            bp = new PartnerContactObj();
            pl3.setPartnerLocationId(Integer.valueOf(id));
            pl3.setName(pcpname);

            bp.setPartnerContactId(Integer.valueOf(0));
            bp.setName(variables[4]);
            bp.setPhone(variables[5]);
            // A failure here is not caught per row, so it ends the whole import and the method
            // returns false.
            ps.saveOrderAddress(partnerId, cId, uId, pl3, bp);
          }
        }
      }
      return true;  //## 导入成功
    } catch (Exception E) {
     System.out.println( "treatDB Error:"+E.getMessage());
    }
    return false;  //## 导入失败
  }


	public void importStockLines(List rows, int clientId, int orgId, int userId)
  {
		int no = 0;
		Integer invoiceId = ValueCache.nextId(ModelCodes.INOUT_TABLE);

		insertInout(invoiceId, clientId, orgId, userId);
		for (int j = 0; j < rows.size(); j++)
    {
			String[] variables = (String[]) rows.get(j);
			if (isStockDifferent(variables, clientId, invoiceId, orgId, userId,
					j + 1))
      {
				no++;
				try
        {
					insertInoutLine(variables, clientId, invoiceId, orgId,
							userId, no);
				} catch (Exception e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}

	/**
	 * Returns true only when exactly one product has the UPC in column 0, the storage lookup does
	 * not throw, and the count minus the on-hand quantity exceeds 0.001 in absolute value. For
	 * example, a count of 10 with 7.5 on hand leaves 2.5 and returns true, while 7.5 with 7.5
	 * leaves 0 and returns false. Without a single storage row the full count is the difference,
	 * so any nonzero count returns true.
	 */
	public boolean isStockDifferent(String[] data, int clientId,
			Integer invoiceId, int orgId, int userId, int line)
  {
		List rows = null;
		int issystem = 0;
		// A non-numeric quantity in data[3] makes the row count as not different.
		// data[0] is the UPC and data[2] the locator id.
		float movementqty = 0;
		try {
			movementqty = Float.parseFloat(data[3]);
		} catch (NumberFormatException ex) {
			return false;
		}
		String sql = "";
		Map row = null;
		try{
			sql = "select * from  "+ModelCodes.PRODUCT_TABLE+" where upc='" + data[0].replace("\\", "\\\\").replace("'", "''") + "'";
			PageInfo pi = new PagedQuery(sql);
			pi.setPageSize(1000);
			rows = pi.getCurrentRecords();
			if (rows != null && rows.size() == 1){
				row = (Map) rows.get(0); issystem = 1;
			}
		} catch (Exception ex) {
		}
		if (issystem != 0) {
			try {
				// A non-numeric locator id in column 2 throws here and is caught, which makes the
				// row count as not different.
				sql = "select * from " + ModelCodes.STORAGE_TABLE+ " where product_id=" + row.get("pro_id").toString() + " and locator_id=" + Integer.parseInt(data[2]);
				PageInfo pi = new PagedQuery(sql);
				pi.setPageSize(1000);
				rows = pi.getRows();
				if (rows != null && rows.size() == 1) {
					movementqty -= Float.parseFloat(((Map) rows.get(0)).get(
							"qtyonhand").toString());
				}
			} catch (Exception ex) {
				issystem = 0;
			}
		}
		return (issystem != 0) && (Math.abs(movementqty) > 0.001F) ? true: false;
	}

	/**
	 * Repeats the lookups in isStockDifferent so it stores the same difference as movementqty,
	 * taking the product and unit ids from the matched product row. It writes nothing when that
	 * difference is not above 0.001. A non-numeric column 3 throws NumberFormatException, and an
	 * SQL failure is rethrown as a RuntimeException; importStockLines catches both for the row.
	 */
	public void insertInoutLine(String[] data, int clientId, Integer invoiceId,
			int orgId, int userId, int line)
  {
		Connection conn = null;
		PreparedStatement ps = null;

		List rows = null;
		int issystem = 0;
		float movementqty = Float.parseFloat(data[3]);
		String sql = "";
		Map row = null;
		try {
			sql = "select * from  "+ModelCodes.PRODUCT_TABLE+" where upc='" + data[0].replace("\\", "\\\\").replace("'", "''") + "'";
			PageInfo pi = new PagedQuery(sql);
			pi.setPageSize(1000);
			rows = pi.getCurrentRecords();
			if (rows != null && rows.size() == 1)
      {
				row = (Map) rows.get(0); issystem = 1;
			}
		} catch (Exception ex) {
		}
		if (issystem != 0) {
			try {
				sql = "select * from " +  ModelCodes.STORAGE_TABLE + " where product_id=" +
						row.get("pro_id").toString() + " and locator_id=" + Integer.parseInt(data[2]);
				PageInfo pi = new PagedQuery(sql);
				pi.setPageSize(1000);
				rows = pi.getRows();
				if (rows != null && rows.size() == 1) {
					movementqty -= Float
							.parseFloat(((Map) rows.get(0)).get(
									"qtyonhand").toString());
				}
			} catch (Exception ex) {
				issystem = 0;
			}
		}
		if ((issystem != 0) && (Math.abs(movementqty) > 0.001F)) {
			// i numbers the placeholders in order, so each setter below must keep the same order
			// as the column list in the insert.
			int i = 1;
			Integer invoicelineId = ValueCache.nextId(ModelCodes.INOUTLINE_TABLE);
			sql = "insert into "
					+ ModelCodes.INOUTLINE_TABLE
					+ " (inoutline_id,client_id,org_id,as_id,isactive,created,createdby,inout_id,locator_id,product_id,uom_id,movementqty,line) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			try {
				conn = DbFactory.getConnection();
				ps = conn.prepareStatement(sql);
				ps.setInt(i++, invoicelineId.intValue());
				ps.setInt(i++, clientId);
				ps.setInt(i++, 0);
				ps.setInt(i++, orgId);
				ps.setString(i++, "Y");
				ps.setString(i++, TextUtils.now().toString());
				ps.setInt(i++, userId);
				ps.setInt(i++, invoiceId.intValue());
				ps.setInt(i++, Integer.parseInt(data[2]));
				ps.setInt(i++, Integer.parseInt(row.get("pro_id").toString()));
				ps.setInt(i++, Integer.parseInt(row.get("uom_id").toString()));
				ps.setFloat(i++, movementqty);
				ps.setInt(i++, line);
				ps.execute();
			}
			catch (SQLException ex1) {
				throw new RuntimeException(ex1);
			}
			finally {
			try {
				if (ps != null) ps.close();
			}
			catch (SQLException ex1) {
			}
			try {
				if (conn != null) conn.close();
			}
			catch (SQLException ex1) {
			}
			}
		}
	}

	/**
	 * Inserts the header that the lines from importStockLines refer to through inoutId. The
	 * warehouse comes from BusinessQuota for the client and org, or 0 when none is found; this
	 * local warehouseId shadows the field of the same name. The description is the fixed text in
	 * roleId, doctype_id is fixed at 2, and the document number comes from DocNoGenerator in inout
	 * mode. Any failure is printed and rethrown as a RuntimeException.
	 */
	public void insertInout(Integer inoutId, int clientId, int orgId, int userId)
  {
		Connection conn = null;
		PreparedStatement ps = null;
		int i = 1;
		int warehouseId = 0;
		String roleId = "盘库";

		Integer inId = BusinessQuota.getWarehouseId(new Integer(clientId),
				new Integer(orgId));
		if (inId != null) {
			warehouseId = inId.intValue();
		}
		try {
			String sql = "insert into " + ModelCodes.INOUT_TABLE
					+ " (inout_id,client_id,org_id,as_id,isactive,created,"
					+ "createdby,documentno,description,warehouse_id,doctype_id)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?)";
			conn = DbFactory.getConnection();
			ps = conn.prepareStatement(sql);

			i = 1;
			ps.setInt(i++, inoutId.intValue());
			ps.setInt(i++, clientId);
			ps.setInt(i++, 0);
			ps.setInt(i++, orgId);
			ps.setString(i++, "Y");
			ps.setString(i++, TextUtils.now().toString());
			ps.setInt(i++, userId);
			ps.setString(i++, DocNoGenerator.buildDocumentNoByMode("inout",1,new Integer(orgId)));
			ps.setString(i++, roleId);
			ps.setInt(i++, warehouseId);
			ps.setInt(i++, 2);

			ps.execute();
		} catch (Exception E) {
			System.out.println( "error:"+E.getMessage());
			throw new RuntimeException(E);
		} finally {
		try {
			if (ps != null) ps.close();
		} catch (SQLException ex1) {
		}
		try {
			if (conn != null) conn.close();
		} catch (SQLException ex1) {
		}
		}
	}

	public static void main(String[] args){
	}
}
