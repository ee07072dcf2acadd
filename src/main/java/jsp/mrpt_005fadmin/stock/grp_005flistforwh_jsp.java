/*
 * Applies a batch of grants or revocations of one warehouse's rights for departments, groups and
 * users, then renders that warehouse's current department, group and user rights as three HTML
 * tables. The request carries underscore-separated ID lists, a warehouse ID and a status of "add"
 * or "del". Each ID is passed to StockCountService: on add, the result of isAllowed decides
 * whether an authorization record is logged with a type code of "D", "G" or "U" or the right is
 * inserted directly. All changes run before any table is queried, so the tables show this
 * request's effects. Each table row links back to this page with status=del and that row's single
 * ID, so a removal returns through the same delete path.
 */
package jsp.mrpt_005fadmin.stock;

import com.taltelin.mrpt.cache3.ServiceFactory;
import com.taltelin.mrpt.cache3.StockCountService;
import com.taltelin.mrpt.stock.WarehouseRightObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class grp_005flistforwh_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds a copy of s with the five characters <, >, &, " and ' replaced by entities, so "a<b"
   * becomes "a&lt;b". The builder starts at the input length and grows as entities lengthen the
   * text. A null s throws NullPointerException at s.length().
   */
  private static String escapeHtml(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Checks the session, applies the requested changes, then writes the three tables. Every path,
   * including the early return and any thrown error, passes through the finally block that
   * releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is created, so the JspWriter obtained
      // below encodes the page in gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The page context uses "/error.jsp" as its error page, requires a session, and has an
      // 8192-character buffer with autoflush. The buffer is what lets the catch block discard
      // partial output before forwarding.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

          Integer ses_usr_id = SessionHelper.requireUserId(request, response);
          // A null user ID returns at once, before the HTML head is written and before any right
          // is changed.
          if (ses_usr_id == null) return;
          
          // The org ID is not null-checked here. It is only used as the last argument to
          // addRightLogAuthObj.
          Integer ses_org_id = SessionHelper.requireClientId(request, response);
          
          // 工厂模式 创建实例
          StockCountService scount = ServiceFactory.createStockCountService();        
          Object stockcount_obj = null;
          

      out.write("\r\n<html>\r\n<head>\r\n<title>::::::::JGQ KMS:::::::::::</title>\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n");

	String temporary_ids="";
	String ctn_id_list="";
	String usr_id_list = request.getParameter("usr_id_list"); 
	String dept_id_list = request.getParameter("dept_id_list");
    String grp_id_list = request.getParameter("grp_id_list");
	// A missing or non-numeric ctn_id throws here, and the catch block hands the error to the
	// error page. A value of 0 skips every add and delete branch, and because && short-circuits,
	// status is then never read. The lists below are still queried for warehouse 0.
	int ctn_id = Integer.parseInt(request.getParameter("ctn_id"));
	String status = request.getParameter("status");
	
	//--------------------------------- 添加仓库权限信息  ------------------------------
	if(dept_id_list!= null){
		
		// Tokens split on "_", so "3_17_42" gives three IDs, and empty segments are dropped, so
		// "3__17" gives two. countTokens is read once, before the loop starts.
		StringTokenizer st3 = new StringTokenizer(dept_id_list, "_");
		for( int i=0, max=st3.countTokens(); i<max; i++ ) {
			String t = st3.nextToken();
				// 仓库权限部门SN 
				if( ctn_id!=0 && status.equals("add") ){
					// 判断该仓中是否有商品
					if( scount.isAllowed( ctn_id, 8 ) ) {
						// 有商品 
						scount.addRightLogAuthObj( ctn_id, Integer.parseInt(t), "D", ses_usr_id.intValue(),ses_org_id ); 		// 更新商品仓库部门权限  
					} else {
						// 没有商品     					
						scount.insertDeptRight( ctn_id, Integer.parseInt(t) );			// 添加仓库部门权限
					}
				}						
				// 仓库权限部门(删除)状态DEL
				if( ctn_id!=0 && status.equals("del") ){
					// Deleting a department right is a single service call. The user branch below
					// also makes a second call.
					scount.deleteDeptRight( ctn_id, Integer.parseInt(t) );				
				}				
		}		
	}
    //-------------------------------- 结束仓库部门权限 ------------------------------	
	//--------------------------------- 添加仓库定参组权限信息  ------------------------------
	if(grp_id_list!= null){
		
		StringTokenizer st4 = new StringTokenizer(grp_id_list, "_");
		for( int i=0, max=st4.countTokens(); i<max; i++ ) {
			// Unlike department and user tokens, each group token is parsed once before any
			// branch. A non-numeric group token therefore fails before any service call is made
			// for it.
			int grp_id = Integer.parseInt(st4.nextToken());
				// 仓库权限组SN 
				if( ctn_id!=0 && status.equals("add") ){
					// 判断该仓中是否有商品
					if( scount.isAllowed( ctn_id, 8 ) ) {
						// 有商品 
						scount.addRightLogAuthObj( ctn_id, grp_id, "G", ses_usr_id.intValue(),ses_org_id ); 		// 更新商品仓库组权限  
					} else {
						// 没有商品     					
						scount.insertGroupRight( ctn_id, grp_id );			// 添加仓库组权限
					}
				}						
				// 仓库权限组(删除)状态DEL
				if( ctn_id!=0 && status.equals("del") ){
					scount.deleteGroupRight( ctn_id, grp_id );				
				}				
		}		
	}
    //-------------------------------- 结束仓库定参组权限 ------------------------------	


	//-------------------------------- 添加人权限信息 -------------------------------	
	if(usr_id_list!= null){
		StringTokenizer st = new StringTokenizer(usr_id_list, "_");
		for( int i=0, max=st.countTokens(); i<max; i++ ) {
			String t = st.nextToken();
				if( ctn_id!=0 && status.equals("add") ){
					// 判断该仓中是否有商品
					if( scount.isAllowed( ctn_id, 8 ) ) {
						// 有商品 
						scount.addRightLogAuthObj( ctn_id, Integer.parseInt(t), "U", ses_usr_id.intValue(),ses_org_id ); 	// 更新商品权限人等于本仓ID
					} else {
						// 没有商品     					
						scount.insertUserRight( ctn_id, Integer.parseInt(t) );	// 添加仓库权限								
					}					
				}
				// Removing a user makes two calls, deleteUserRight followed by deleteManager, for
				// the same warehouse and user.
				if( ctn_id!=0 && status.equals("del") ){
					// 删除权限人
					scount.deleteUserRight( ctn_id, Integer.parseInt(t) );
					// EL权限
					scount.deleteManager( ctn_id, Integer.parseInt(t) );
				}				
		}
	}
//---------------------------------------- 结束权限人----------------------------------
      out.write("\r\n<body bgcolor=\"#f1f2f2\" topmargin=0 leftmargin=0>\r\n<table width=\"190\" height=250  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#ffffff\" >\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">部门名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");

		// Rows come from listDeptRights after all changes above. A null name from the tree lookup
		// is shown as "已删除".
		List list = scount.listDeptRights(ctn_id);
		for (int i =0; i<list.size();i++){
			WarehouseRightObj wa_rightobj = (WarehouseRightObj)list.get(i);
			String department_name = SystemLookup.getTreeNode(wa_rightobj.getKeyId()).getName();
			if(department_name == null) department_name = "已删除";

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n");

			
      out.write("          <td width=\"137\" class=\"t1\">");
      out.print(department_name);
      // The removal link encodes one ID. For warehouse 5 and key 12 it requests
      // grp_listforwh.jsp?status=del&ctn_id=5&dept_id_list=12, which deletes through the
      // department loop above.
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforwh.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&dept_id_list=");
      out.print(wa_rightobj.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
		}
	// The placeholder row is written only when the query returned no rows, after the loop has run
	// zero times.
	if (list.size()==0) {

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择部门.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top><br>\r\n\r\n");
		
		// 查询商品定参组 权限
		List listGroup = scount.listGroupRights(ctn_id);

      out.write("\r\n\t  <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">群组名称</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n\r\n");
		
		for (int k =0; k<listGroup.size();k++){
			WarehouseRightObj wa_rightobj = (WarehouseRightObj)listGroup.get(k);
			// Group names go through getTreeNodeSafe, whereas departments use getTreeNode. A null
			// name falls back to "已删除" the same way.
			String group_name = SystemLookup.getTreeNodeSafe(wa_rightobj.getKeyId()).getName();
			if(group_name == null) group_name = "已删除";

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" class=\"t1\">");
      out.print(group_name);
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforwh.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&grp_id_list=");
      // The link carries the key in grp_id_list, so it is handled by the group delete loop.
      out.print(wa_rightobj.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
		}
	if (listGroup.size()==0) {

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择组.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td align=center valign=top>\r\n");

		// 查询人权限信息 
		List listup = scount.listUserRights(ctn_id);

      out.write("\r\n      <table width=\"88%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"9C958F\">\r\n        <tr bgcolor=ffffff height=21>\r\n          <td width=\"137\" align=center bgcolor=\"eeeeee\" class=\"t1\">用户</td>\r\n          <td width=\"22\" bgcolor=\"eeeeee\">&nbsp;</td>\r\n        </tr>\r\n");


		for (int p =0; p<listup.size();p++){
			WarehouseRightObj stock_user = (WarehouseRightObj)listup.get(p);
			// The user name falls back to "已删除" when null, and is passed through escapeHtml before
			// printing.
			String use_name = SystemLookup.getUser(stock_user.getKeyId()).getName();
			if(use_name == null) use_name = "已删除";

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td width=\"137\" align=center class=\"t1\">");
      out.print(escapeHtml(use_name));
      out.write("</td>\r\n          <td width=\"22\">\r\n\t\t  <a href=grp_listforwh.jsp?status=del&ctn_id=");
      out.print(ctn_id);
      out.write("&usr_id_list=");
      // The key goes in usr_id_list, so a removal here triggers both deleteUserRight and
      // deleteManager.
      out.print(stock_user.getKeyId());
      out.write(">\r\n\t\t  <img src=\"../../images/icon/remove2.gif\" width=\"20\" height=\"20\" border=0 alt=\"Deletion\"></a>\r\n\t\t  </td>\r\n        </tr>\r\n");
		}

	if (listup.size()==0) {

      out.write("\r\n        <tr bgcolor=ffffff align=center>\r\n          <td colspan=3 width=\"159\" align=center class=\"t1\">没有选择用户.</td>\r\n        </tr>\r\n");
}
      out.write("\r\n      </table><br>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</HTML>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without error handling. Any other Throwable discards
      // buffered output and is passed to handlePageException for the configured error page. An
      // IOException from clearBuffer is ignored so that the error page is still reached.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releasing here returns the page context to the factory on every exit, including the early
      // return when there is no user ID.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
