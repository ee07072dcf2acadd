/*
 * Serves a page that uploads a stock-count CSV and turns it into a count document with adjustment
 * lines. On a multipart POST, _jspService passes the first uploaded file's text to parseCsv, which
 * keeps well-formed rows. buildSummary turns the row counts into the message shown on the page, or
 * returns null to reject the file. When the file is accepted, a background thread calls addItems:
 * addInout inserts one header row, then for each row needAdd checks whether the counted quantity
 * differs from stock on hand, and if so addInoutline inserts the difference. findProductByUpc
 * resolves a barcode for both checks, and each helper writes through its own connection.
 */
package jsp.mrpt.stock;

import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.ValueCache;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.DocNoGenerator;
import com.taltelin.system.SessionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspFactory;

public final class storage_005fupload_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  /**
   * Returned by getDependants; nothing shown here assigns it, so it stays null.
   */
  private static java.util.List dependants;

  private javax.el.ExpressionFactory expressionFactory;
  private org.apache.AnnotationProcessor annotationProcessor;

  public Object getDependants() {
    return dependants;
  }

	/**
	 * Returns a two-slot array: slot 0 is the number of lines after the header, and slot 1 is the
	 * list of kept rows, each a String[4] of trimmed fields.
	 */
	Object[] parseCsv(String t){
		Object res[]=new Object[2];
		List list=new ArrayList();
		try {
			String lines[]=t.trim().split("\n");
			for(int i=1;i<lines.length;i++){
				try {
					lines[i] = lines[i].trim();
					// Quotes are removed before splitting, so a quoted field that contains a comma
					// splits into extra columns and the row fails the four-column test.
					String cs = lines[i].replaceAll("\"", "");
					String cols[] = cs.split(",");
					if(cols!=null&&cols.length==4){// 要求字段数必须为4个
						try {
							cols[0]=cols[0].trim();
							cols[1]=cols[1].trim();
							cols[2]=cols[2].trim();
							cols[3]=cols[3].trim();
							Integer.parseInt(cols[2]);// 要求第3个字段为数字
							Float.parseFloat(cols[3]);// 要求第4个字段为数字
							// A line such as "403000","油墨","1","10012" becomes {403000, 油墨, 1,
							// 10012} and is kept. A line whose third field is 1.5 fails parseInt
							// and is dropped without notice.
							list.add(cols);
						} catch (Exception e) {
						}	
					}
				} catch (Exception e) {
				}
			}
			// Counts every line after the header, including rejected and blank interior lines, so
			// buildSummary can compare it with the kept rows. If t is null, the trim throws before
			// this line and res[0] stays null.
			res[0]=new Integer(lines.length-1);
		} catch (Exception e) {
			// On a failure outside the per-line handling, the kept rows are discarded so the
			// caller sees an empty list.
			list=new ArrayList();
		}
		res[1]=list;
		return res;		
	}
	/**
	 * Returns null to mark a rejected upload: when the counts differ and no row was kept, or when
	 * o[0] is null and the unboxing throws. E.g. 10 lines with 7 kept gives the total plus the
	 * valid count, and 10 of 10 gives only the total. A header-only file gives a zero total and is
	 * still accepted.
	 */
	String buildSummary(Object[] o){
		String summary=null;
		try {
			int n_all=((Integer)o[0]).intValue();// 一共上传了多少行数据
			int n_ok=((List)o[1]).size();// 有效数据行数
			summary="";
			summary+="总共上传的数据"+n_all+"条<br>";
			if(n_all!=n_ok){
				if(n_ok==0){
					throw new Exception();
				}else{
					summary+="其中有效数据"+n_ok+"条。";
				}
			}			
		} catch (Exception e) {
			summary=null;
		}
		return summary;
	}
	/**
	 * Runs on the thread started by _jspService. The header row is inserted first because every
	 * line stores its inout_id. If addInout throws, its RuntimeException ends this method before
	 * any line is inserted.
	 */
	void addItems(List list,int user_id,int as_id,int org_id){
		Integer inout_id=ValueCache.getIntA(ModelCodes.modelCode27);
		// 先添加一个出入库单据		
		addInout(inout_id,user_id,as_id,org_id);
		// Advances only for rows that get a line, so inserted lines are numbered 1, 2, 3 without
		// gaps even when rows in between are skipped.
		int line=0;
		for(int i=0;i<list.size();i++){
			// 添加一个出入库单据行
			String cols[]=(String[]) list.get(i);
			if(needAdd(cols,user_id,inout_id,as_id,org_id,i+1)){
				line++;
				// A failure on one row is swallowed so the remaining rows are still tried. needAdd
				// sits outside this try, so an exception there stops the loop.
				try {
					addInoutline(cols,user_id,inout_id,as_id,org_id,line);
				} catch (Exception e) {
				}
			}
		}				
	}
	/**
	 * Looks up the product by barcode and returns a map with pro_id and uom_id. It returns null on
	 * any error and closes the result set, statement and connection in every case.
	 */
	private Map findProductByUpc(String upc){
		Map product=null;
		Connection con=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try {
			con=DbFactory.getConnection();
			ps=con.prepareStatement(" select * from "+ModelCodes.modelCode52+" where upc=?");
			ps.setString(1,upc);
			rs=ps.executeQuery();
			int count=0;
			// All matching rows are counted but only the first is copied. The map is discarded
			// unless exactly one product has the barcode, so a missing barcode and a duplicated
			// barcode both give null.
			while(rs.next()){
				count++;
				if(count==1){
					product=new HashMap();
					product.put("pro_id",rs.getObject("pro_id"));
					product.put("uom_id",rs.getObject("uom_id"));
				}
			}
			if(count!=1){
				product=null;
			}
		} catch (Exception e) {
			product=null;
		} finally {
			try {if(rs!=null)rs.close();} catch (SQLException ee) {}
			try {if(ps!=null)ps.close();} catch (SQLException ee) {}
			try {if(con!=null)con.close();} catch (SQLException ee) {}
		}
		return product;
	}
	/**
	 * Computes the counted quantity minus the on-hand quantity. Answers true only when the barcode
	 * resolves to one product, the stock query succeeds, and the difference is not within 0.001 of
	 * zero.
	 */
	boolean needAdd(String cols[],int u_id,Integer inout_id,int as_id,int org_id,int line){
		// 返回值：是否要添加本行
		boolean res=false;
		boolean p_ok=false;
		Map product=null;
		float f=0;
		// 首先检查物品编号存在否
		f=Float.parseFloat(cols[3]);
		product=findProductByUpc(cols[0]);
		if(product!=null){
			p_ok=true;
		}
		if(p_ok){
			try {
				String sql=
					" select * "+
					"	from  "+ModelCodes.modelCode20+
					" where product_id="+product.get("pro_id").toString()
					+" and locator_id="+Integer.parseInt(cols[2])
				;  
				PageInfo pageInfo = new PagedQuery(sql); 
				int pageSize = 1000;
				pageInfo.setPageSize(pageSize);
				List items = pageInfo.getRows();
				// When the product has no stock row at that locator, or has more than one, nothing
				// is subtracted and the whole counted quantity counts as the difference. E.g. a
				// count of 10012 with 10000 on hand gives 12 and the row is added; a count of
				// 10012 with 10012 on hand gives 0 and the row is skipped.
				if(items!=null&&items.size()==1){
					Map m=(Map)items.get(0);
					f-=Float.parseFloat(m.get("qtyonhand").toString());
				}				
			} catch (Exception e) {
				p_ok=false;
			}
		}
		// Differences within 0.001 either way count as no change.
		if(p_ok&&Math.abs(f)>0.001F){
			res=true;
		}		
		return res;	
	}
	/**
	 * Repeats needAdd's lookup and subtraction to get the quantity to store, then inserts one line
	 * whose movementqty is that signed difference. The value is negative when stock on hand
	 * exceeds the count. Stock is read again here, so the stored figure reflects stock at insert
	 * time.
	 */
	void addInoutline(String cols[],int u_id,Integer inout_id,int as_id,int org_id,int line){
		boolean p_ok=false;
		Map product=null;
		float f=0;
		Connection con=null;
		PreparedStatement ps=null;
		// 首先检查物品编号存在否
		f=Float.parseFloat(cols[3]);
		product=findProductByUpc(cols[0]);
		if(product!=null){
			p_ok=true;
		}
		if(p_ok){
			try {
				String sql=
					" select * "+
					"	from  "+ModelCodes.modelCode20+
					" where product_id="+product.get("pro_id").toString()
					+" and locator_id="+Integer.parseInt(cols[2])
				;  
				PageInfo pageInfo = new PagedQuery(sql); 
				int pageSize = 1000;
				pageInfo.setPageSize(pageSize);
				List items = pageInfo.getRows();
				if(items!=null&&items.size()==1){
					Map m=(Map)items.get(0);
					f-=Float.parseFloat(m.get("qtyonhand").toString());
				}				
			} catch (Exception e) {
				p_ok=false;
			}
		}
		if(p_ok&&Math.abs(f)>0.001F){
			// 添加
		    String sql="insert into "+ModelCodes.modelCode48
		    	+" (inoutline_id,client_id,org_id,as_id,isactive,created,createdby,inout_id,locator_id,product_id,uom_id,movementqty,line)"
				+" values(?,?,?,?,?,?,?,?,?,?,?,?,?)"
			; 
			// The integer ValueCache.getIntA returns for modelCode48 becomes the new line's key.
			// It is fetched before the connection opens.
			Integer inoutline_id=ValueCache.getIntA(ModelCodes.modelCode48);
			int index=0;
			// Only SQLException is caught here. The parseInt calls can throw
			// NumberFormatException, which propagates to the catch in addItems.
			try {
				con=(DbFactory.getConnection());
				ps=con.prepareStatement(sql);
				ps.setInt(1,inoutline_id);// inoutline_id
				ps.setInt(2,u_id);// client_id
				ps.setInt(3,0);// org_id
				ps.setInt(4,as_id);// as_id
				ps.setString(5,"Y");// //isactive
				ps.setString(6,TextUtils.now().toString());// //created
				ps.setInt(7,org_id);// //createdby
				ps.setInt(8,inout_id);// inout_id
				ps.setInt(9,Integer.parseInt(cols[2]));// locator_id
				ps.setInt(10,Integer.parseInt(product.get("pro_id").toString()));// product_id
				ps.setInt(11,Integer.parseInt(product.get("uom_id").toString()));// uom_id
				ps.setFloat(12,f);// movementqty	
				ps.setInt(13,line);// line	
				ps.execute();
			} catch (SQLException e) {
			} finally {
				try {if(ps!=null)ps.close();} catch (SQLException ee) {}
				try {if(con!=null)con.close();} catch (SQLException ee) {}
			}
		}		
	}
	/**
	 * Inserts the header row that all lines of this upload point to. It stores the description 盘库,
	 * a document number from DocNoGenerator in "inout" mode, and the warehouse BusinessQuota
	 * returns for the user and account schema.
	 */
	void addInout(Integer inout_id,int u_id,int as_id,int org_id){
	    Connection con=null;
		PreparedStatement ps=null;
		int warehouse=0;
		String description="盘库";
		Integer warehouse_id=BusinessQuota.getWarehouseId(new Integer(u_id),new Integer(as_id));
		// When no warehouse is found, the header is stored with warehouse_id 0.
		if(warehouse_id!=null){
			warehouse=warehouse_id.intValue();
		}
		try {
			// 添加
		    String sql="insert into "+ModelCodes.modelCode27
		    	+" (inout_id,client_id,org_id,as_id,isactive,created,createdby,documentno,description,warehouse_id,doctype_id)"
				+" values(?,?,?,?,?,?,?,?,?,?,?)"
			; 
			con=(DbFactory.getConnection());
			ps=con.prepareStatement(sql);
			ps.setInt(1,inout_id.intValue());// inout_id
			ps.setInt(2,u_id);// client_id
			ps.setInt(3,0);// org_id
			ps.setInt(4,as_id);// as_id
			ps.setString(5,"Y");// //isactive
			ps.setString(6,TextUtils.now().toString());// //created
			ps.setInt(7,org_id);// //createdby
			ps.setString(8,DocNoGenerator.buildDocumentNoByMode("inout",1,new Integer(as_id)));// documentno
			ps.setString(9,description);// description
			ps.setInt(10,warehouse);// warehouse_id
			ps.setInt(11,2);// doctype_id盘点单据的id	
			ps.execute();
		} catch (Exception e) {
			// Errors are printed and rethrown as RuntimeException, so addItems stops instead of
			// adding lines under a header that was not stored.
			System.out.println("error:"+e.getMessage());
			throw new RuntimeException(e);
		} finally {
			try {if(ps!=null)ps.close();} catch (SQLException ee) {}
			try {if(con!=null)con.close();} catch (SQLException ee) {}
		}
	}

  /**
   * Runs once before any request and reads the EL expression factory and the annotation processor
   * from the servlet context into the instance fields.
   */
  public void _jspInit() {
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=gbk");
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");

		// A null user id ends the request before any page output beyond the leading blank lines.
		Integer user_id_input=SessionHelper.requireUserId(request,response);
		if (user_id_input==null){
			return;
		}
		Integer org_id_input=SessionHelper.requireClientId(request,response);
		int as_id_input=SessionHelper.getCurrentAccSchemaId(request,response);
		// final定义之后才能在内部类使用
		final int org_id=org_id_input.intValue();
		final int user_id=user_id_input.intValue();
		final int as_id=as_id_input;

		String summary="";
		// Only a multipart request triggers processing. Any other request, such as the first GET,
		// renders the form with an empty message.
		if(request.getHeader("Content-Type")!=null&&request.getHeader("Content-Type").startsWith("multipart/form-data;")){
			// 判断是否是文件上传
			String t="";
			try {
				SmartUpload up=new SmartUpload();
				up.getRequest();
				up.initialize(pageContext);// 初始化
				up.setMaxFileSize(1024000);// 限制文件上传大小 ,byte 单位
				up.setAllowedFilesList("csv,CSV"); // 设定允许上传的文件，多个文件类型用逗号分割
				up.upload();//上传
				// 解析Csv得到数据列表
				final Object o[]=parseCsv(up.getFiles().getFile(0).getContentString());
				// 显示概要
				summary=buildSummary(o);
				if(summary!=null){
					summary+="请到出入单做审核和出入库操作，现在您可以<a href=\"javascript:window.close()\">关闭窗口</a>。";
					// 添加出入库单和单据项 
					final List l=(List)o[1];
					// Inserting runs on a new thread, so the page shows the summary before the
					// rows are written, and a later failure never reaches the browser.
					Thread trun=new Thread(
						new Runnable(){
							public void run(){							
								addItems(l,org_id,as_id,user_id) ;
							}
						}
					);
					trun.start(); 					
				}else{
					summary="上传格式错误，请检查！";
				}
			} catch (Exception e) {
				// Any exception raised while uploading, reading or parsing replaces the message
				// with the failure text, and no rows are added.
				summary="上传失败！";
			}
		}
      out.write(13);
      out.write(10);
      out.write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(request.getContextPath());
      out.write("/css/css.html\">\r\n<title>盘库文件上传</title>\r\n<script>\nfunction self_close() {\n    self.close();\n}\n</script>\r\n<style type=\"text/css\">\n#box {width:490; height:350; overflow:auto; padding:0px; border:0}\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=\"4\" leftmargin=\"4\">\n<table width=\"490\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td>\n      <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\" class=t1>\n        <tr class=t3>\n          <td align=center bgcolor=\"#FFFFFF\">\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\n              <tr>\n                <td>\n                  <table border=0 cellspacing=0 cellpadding=0 align=center width=390 class=t1>\n\n\n                    <tr>\n                      <td bgcolor=#8FB0CF>\n                        <table border=0 cellspacing=1 cellpadding=1 align=center class=t1>\n                          <tr  bgcolor=CED7EB  align=\"center\">\n                            <td width=490 bgcolor=\"#F2F2F2\" >盘库文件上传</td>\n");
      out.write("                          </tr>\n                          <tr  bgcolor=white  align=\"center\">                           \n                            <td width=490 bgcolor=\"dceaf5\"> \n                              <table border=0 cellspacing=1 cellpadding=1 align=center class=t1>\n                               <form name=\"frm\" action=\"\" method=\"post\" enctype=\"multipart/form-data\">\n                                <tr>\n                                  <td colspan=3 height=30 width=490 align=center bgcolor=\"DCEAF5\">\n                                   请选择要上传的文件。注意，只能上传后缀名为csv格式的文件。<br/>文件格式如下：<br>\"#条码\",\"名称\",\"货位\",\"现存量\"<br>\"403000\",\"油墨\",\"1\",\"10012\"<br>\"403000\",\"油墨\",\"3\",\"10023\"<br>&nbsp;\r\n                                   <br>&nbsp;提示：<font color=\"#0033FF\">可在库存导出的文件基础上删除<b>预约量、在单量、仓库</b>三列。</font><br></td>                                  \n                                </tr>                 \n                               \n                                <tr>                                  \n                                  <td colspan=3  width=490 bgcolor=\"DCEAF5\">\n");
      out.write("                                   文件:<input type=\"file\" name=\"upfile\" size=\"30\">\n                                  </td>\n                                </tr>                              \n                                <tr>\n                                  <td colspan=3  width=490 align=center bgcolor=\"DCEAF5\">\n                                   &nbsp;<font color=\"red\">");
      // The summary is printed inside the form, so the same page shows the result under the file
      // chooser.
      out.print(summary);
      out.write("</font>\n                                  </td>                                  \n                                </tr>                               \n                                </form>\n                              </table>\n                              </div>                          \n                            </td>\n                          </tr>\n                        </table>\n                      </td>\n                    </tr>\n                    <tr>\n                      <td>&nbsp; </td>\n                    </tr>\n                  </table>\n                </td>\n              </tr>\n              <tr>\n                <td bgcolor=\"#000000\"><img src=\"img/p_dot.gif\" width=\"1\" height=\"1\"></td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n        <tr>\n          <td align=center>\n            <table width=\"100%\" border=\"0\" cellspacing=\"3\" cellpadding=\"0\">\n              <tr>\n                <td width=50>&nbsp;</td>              \n                <td align=center><a href=\"javascript:document.frm.submit()\"><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/button/add_upload.gif\" height=20 border=0 ></a>                                \n                <a href = \"#\" onclick=\"parent.close()\" ><img src=\"");
      out.print(request.getContextPath());
      out.write("/images/button/close2.gif\"  border=\"0\"></a>\n                </td>\n               \n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</body>\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException means the page ended on purpose and is not reported. Any other error
      // clears buffered output and goes to the page context's error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
