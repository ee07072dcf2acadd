/*
 * Serves the shopping-cart page, with the request's optype parameter choosing between changing the
 * cart and showing it. The values "add", "delete" and "modquantity" each pass request data to
 * VhostGuestManager, redirect back to this same page and stop, so a change is shown only by the
 * follow-up request. Any other value, including the "" default, renders the page: the cart list is
 * fetched, the header, left, ad and bottom fragments are included, and one table row per cart
 * entry is written with a running total. The emitted JavaScript posts the form back here with
 * optype and itemlist filled in.
 */
package jsp.website.dynshop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.ShopcartObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Jasper servlet for the page; its two instance fields are filled once in _jspInit and kept for
 * the servlet's lifetime.
 */
public final class shop_005fcart_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every instance to obtain the page context at the start of each request and release
   * it at the end.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // The expression factory comes from the JSP application context bound to this servlet's
    // ServletContext.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Read as a context attribute keyed by the class name, so it is null if no such attribute is
    // set.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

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
      // The content type is set before the page context is created, so the writer it hands out
      // encodes output as GBK, which covers the Chinese text in the markup.
      response.setContentType("text/html; charset=GBK");
      // Arguments mean no error page, sessions enabled, an 8192-byte buffer and autoflush; the
      // buffer is what lets the catch block discard unsent output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("  \r\n  \r\n  ");

  // The returned string is discarded here.
  VhostUtil.getClientIdString(request);
	// Missing optype yields "", which matches none of the three actions and so falls through to
	// rendering.
	String opType =TextUtils.getRequestParam(request, "optype", "");
	// Built with the context path so every redirect lands on this page wherever the application is
	// deployed.
	String uri= request.getContextPath()+"/website/dynshop/shop_cart.jsp"; 
	
	//增加到购物车中
	if(opType.equals("add")){
		// 0 is the default handed to getIntParam when pro_id is not usable.
		int proId = TextUtils.getIntParam(request, "pro_id", 0); 
		VhostGuestManager.addToShopcart(request, proId);
		// Redirecting after the change means a browser refresh reloads the list instead of
		// resending the form; return keeps the page markup from being written after the redirect.
		response.sendRedirect(uri);
		return;
	}
	else if(opType.equals("delete")){
		// itemlist is the comma-joined checkbox values built by getSelectedList, for example
		// "12,15", passed on as one string.
		String proId = TextUtils.getRequestParam(request, "itemlist", "");
		VhostGuestManager.removeFromShopcartByIds(request, proId);
		response.sendRedirect(uri);
		return;
	}
	else if(opType.equals("modquantity")) {
	   	// modify_item submits only when exactly one checkbox is ticked, so itemlist normally holds
	   	// a single id such as "12".
	   	String sProId=TextUtils.getRequestParam(request, "itemlist", "");
	   	String quantity = "1.0f";
	   	int proId = 0;
	   	float nquantity = 0;
		// Trace: itemlist "12" leads to reading field quantity12; its value "3" parses to 3.0. If
		// itemlist were "12,15", parseInt throws and both proId and nquantity stay 0; if only the
		// quantity fails to parse, proId keeps 12 and nquantity stays 0.
		try{
			proId = Integer.parseInt(sProId);
			quantity =TextUtils.getRequestParam(request, "quantity"+proId, ""); 
			nquantity = Float.parseFloat(quantity);
			// Float.parseFloat accepts "NaN" and "Infinity", so these and negative values are
			// collapsed to 0, leaving nquantity finite and non-negative.
			if (Float.isNaN(nquantity) || Float.isInfinite(nquantity) || nquantity < 0) {
				nquantity = 0;
			}
	    	}catch(Exception ex){
	    	}
	   	// Reached whether or not parsing succeeded, with whatever proId and nquantity the try
	   	// block left.
	   	VhostGuestManager.updateShopcartQuantity(request, proId, nquantity);
		response.sendRedirect(uri);
		return;
	} 

	// The pattern gives two decimals, for example 2.5 becomes "2.50" and 3 becomes "3.00".
	DecimalFormat myformat = new DecimalFormat("0.00");
	//列表输出
    List  shopcartList = VhostGuestManager.getShopcart(request);
    // A null list is replaced by an empty one so the loop below writes no rows and the total
    // prints as 0.00.
    if( shopcartList == null )  shopcartList = new ArrayList();

      out.write("\r\n  ");
      // Including with flush true first sends the buffered output, so the fragment appears after
      // the markup already written.
      JspRuntimeLibrary.include(request, response, "inc_header.jsp", out, true);
      // The script requires at least one ticked number[] box to delete and exactly one to change a
      // quantity, then fills the hidden optype and itemlist fields and submits.
      out.write("\r\n  <script Language=\"JavaScript\">\r\n  <!--\r\n    function delete_item() {\r\n      if (check_selected() < 1) {\r\n        alert(\"请选择购物单明细.\");\r\n        return;\r\n      }\r\n    \r\n      var itemlist = getSelectedList();       \r\n      document.form_submit.optype.value = \"delete\";     \r\n      document.form_submit.itemlist.value = itemlist;     \r\n      document.form_submit.submit();\r\n    }  \r\n    \r\n    function modify_item() {\r\n      if (check_selected() != 1) {\r\n        alert(\"请选择单个购物单明细修改数量.\");\r\n        return;\r\n      }\r\n    \r\n      var itemlist = getSelectedList();       \r\n      document.form_submit.optype.value = \"modquantity\";     \r\n      document.form_submit.itemlist.value = itemlist;     \r\n      document.form_submit.submit();\r\n    }           \r\n    \r\n    var check_foo = false;  \r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked == true && document.form_submit.elements[i].name == 'number[]')\r\n");
      out.write("                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n    \r\n     function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_submit.elements.length; i++) {\r\n            if (document.form_submit.elements[i].checked && document.form_submit.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_submit.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_submit.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n    \r\nfunction FrontPage_Form1_Validator(theForm)\r\n{\r\n\r\n  var checkOK = \"0123456789-\";\r\n  var checkStr = theForm.Q_10814462916.value;\r\n  var allValid = true;\r\n  var decPoints = 0;\r\n  var allNum = \"\";\r\n  for (i = 0;  i < checkStr.length;  i++)\r\n  {\r\n    ch = checkStr.charAt(i);\r\n    for (j = 0;  j < checkOK.length;  j++)\r\n      if (ch == checkOK.charAt(j))\r\n        break;\r\n    if (j == checkOK.length)\r\n    {\r\n      allValid = false;\r\n");
      out.write("      break;\r\n    }\r\n    allNum += ch;\r\n  }\r\n  if (!allValid)\r\n  {\r\n    alert(\"在 请输入正确的产品数量！ 域中，只能输入 数字 个字符。\");\r\n    theForm.Q_10814462916.focus();\r\n    return (false);\r\n  }\r\n  return (true);\r\n}\r\n\r\n//函数名：fucCheckNUM\r\n//功能介绍：检查是否为数字\r\n//参数说明：要检查的数字\r\n//返回值：1为是数字，0为不是数字\r\nfunction fucCheckNUM(NUM)\r\n{\r\nvar i,j,strTemp;\r\nstrTemp=\"0123456789\";\r\nif ( NUM.length== 0)\r\nreturn 0\r\nfor (i=0;i<NUM.length;i++)\r\n{\r\nj=strTemp.indexOf(NUM.charAt(i));\t\r\nif (j==-1)\r\n{\r\n//说明有字符不是数字\r\nreturn 0;\r\n}\r\n}\r\n//说明是数字\r\nreturn 1;\r\n}\r\n\r\n//-->\r\n</script>\r\n  <TABLE width=\"760\" border=0 align=\"center\" cellPadding=0 cellSpacing=0 bgcolor=\"#FFFFFF\">\r\n    <TR>\r\n      <TD width=196 vAlign=top bgcolor=\"#FFFFFF\">");
      JspRuntimeLibrary.include(request, response, "inc_left_guest.jsp", out, true);
      out.write("</TD>\r\n      <TD width=1 background=images/kropki_pion_naBialym.gif><IMG height=2 src=\"images/1x1_pix.gif\" width=1></TD>\r\n      <TD width=\"563\" vAlign=top><TABLE width=\"90%\" border=0 align=\"right\" cellPadding=0 cellSpacing=0>\r\n          <!-- 广告栏 -->\r\n          ");
      JspRuntimeLibrary.include(request, response, "inc_ad.jsp", out, true);
      // The empty form action posts back to the current page URL, where the optype branches above
      // handle it.
      out.write("\r\n          <TR>\r\n            <TD background=images/naBialym.gif height=1><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=2><IMG height=1 src=\"images/1x1_pix.gif\" width=1></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD><TABLE cellSpacing=0 cellPadding=0 width=\"555\" border=0>\r\n                <TR>\r\n                  <TD class=\"title_right\" height=15>&nbsp;&nbsp;<img src=\"images/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;购物车</TD>\r\n                </TR>\r\n              </TABLE></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD ><table width=\"100%\" border=\"0\" align=\"center\" cellspacing=\"0\">\r\n                <tr>\r\n                  <td width=\"100%\" valign=\"top\"><p align=\"center\"> </p>\r\n                    <p align=\"center\"> <font color=\"#0000FF\" >您所选购的产品清单</font></p>\r\n                    <form Action=\"\" Method=\"POST\" onSubmit=\"return FrontPage_Form1_Validator(this)\" name=\"form_submit\">\r\n");
      out.write("                      <input type=\"hidden\" name=\"optype\" value=\"\">\r\n                      <input type=hidden name=itemlist>\r\n                      <div align=\"center\">\r\n                        <center>\r\n                          <table border=\"0\" cellspacing=\"1\" width=\"100%\"  cellpadding=\"0\" bgcolor=\"#666666\">\r\n                            <tr>\r\n                              <td align=\"center\" width=\"40\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">选择</font></td>\r\n                              <td align=\"center\" width=\"132\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">产品编号</font></td>\r\n                              <td align=\"center\" width=\"421\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">产品名称</font></td>\r\n                              <td align=\"center\" width=\"128\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">价格</font></td>\r\n                              <td align=\"center\" width=\"128\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">数量</font></td>                              \r\n");
      out.write("                            </tr>\r\n                            ");
 
              // The total sums price times quantity per entry, for example 9.99 × 2 + 5 × 1 =
              // 24.98, printed as "24.98".
              float totalPrices =0;
         	  for (int  i = 0; i<shopcartList.size(); i++) {
	        	ShopcartObj scObj = (ShopcartObj)shopcartList.get(i); 
	        	float price = scObj.getPrice();
	        	float quantity = scObj.getQuantity();
	        	totalPrices += price*quantity;

      // The checkbox value is the article id, which getSelectedList joins into itemlist for the
      // delete and modquantity branches.
      out.write("\r\n                            <tr>\r\n                              <td align=\"center\" width=\"40\" bgcolor=\"#F0FCFF\"><input type=\"checkbox\" name=\"number[]\" value=\"");
      out.print(scObj.getArticleId());
      out.write("\" >\r\n                              <td align=\"center\" width=\"132\" bgcolor=\"#F0FCFF\">");
      out.print(scObj.getArticleId());
      out.write(" </td>\r\n                              <td align=\"center\" width=\"421\" bgcolor=\"#F0FCFF\">");
      out.print(scObj.getProName());
      out.write(" </td>\r\n                               <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\">");
      out.print(scObj.getPrice());
      // Naming the field "quantity" plus the article id lets the modquantity branch find it from
      // the single selected id.
      out.write("</td> \r\n                              <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\"><input name=\"quantity");
      out.print(scObj.getArticleId());
      out.write("\" Value=\"");
      // The quantity is shown with two decimals, while the price above is printed as the raw
      // float, for example 12.5 appears as "12.5".
      out.print( myformat.format(quantity));
      out.write("\" Size=\"5\"></td>                                                          \r\n                              </td>\r\n                            </tr>\r\n                            ");
} 
      out.write("\r\n                            <tr bgcolor=\"#F0FCFF\">\r\n                              <td height=\"22\" ColSpan=\"5\" Align=\"Right\">&nbsp;共计：￥");
      // Formatted with the same two-decimal pattern after the loop has added up every entry.
      out.print(myformat.format(totalPrices));
      out.write("元&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </center>\r\n                      </div>\r\n                      <blockquote>\r\n                         <p align=\"center\"><font color=FF0000;> 注意：改变“产品数量”,需点击“更改数量”按钮！ </font> \r\n                        <p align=\"center\">\r\n                           <input Type=\"button\" Value=\"删除\" name=\"B0\" onClick=\"javascript:delete_item();\" style=\"font-size: 9pt\">                       \r\n                          <input Type=\"button\" Value=\"更改数量\" name=\"B1\" onClick=\"javascript:modify_item();\" style=\"font-size: 9pt\">                         \r\n                          <input type=\"button\" value=\"继续购物\" name=\"B2\" onClick=\"location.href='pro.jsp'\" style=\"font-size: 9pt\">\r\n                          <input type=\"button\" value=\"去收银台\" name=\"B4\" onClick=\"location.href='shop_settle.jsp'\" style=\"font-size: 9pt\" >                                                 \r\n                      </blockquote>\r\n                    </form></td>\r\n");
      out.write("                </tr>\r\n              </table></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD><IMG height=1 src=\"images/1x1_pix.gif\" width=10> </TD>\r\n          </TR>\r\n        </TABLE></TD>\r\n    </TR>\r\n  </TABLE>\r\n  ");
      // The footer fragment is included last, after the cart table and buttons have been written.
      JspRuntimeLibrary.include(request, response, "inc_bottom.jsp", out, true);
      out.write("\r\n</div>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException passes without further handling; any other throwable has its unsent
      // buffered output cleared and is handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means output is unbuffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after each redirect, so the page context
      // is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
