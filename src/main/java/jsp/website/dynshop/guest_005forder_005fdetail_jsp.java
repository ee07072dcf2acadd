/*
 * Renders a logged-in guest's view of one shop order: line items with a computed total, the stored
 * delivery details in a form, and the order's message thread with a box for posting a new message.
 * _jspService first resolves the current guest and redirects to the login page when there is none,
 * then reads optype and order_id. An addmsg post saves a message and redirects back here, while a
 * missing or unfound order ends the page with no body. Otherwise it loads the order, its lines and
 * its messages, and writes the header, sidebar and ad includes, then the tables, then the footer
 * include. Order and message text passes through escapeHtml before output, and the page context is
 * released in finally on every path, early returns included.
 */
package jsp.website.dynshop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.GuestUserObj;
import com.taltelin.modules.vhost.VhostOrderMsgObj;
import com.taltelin.modules.vhost.VhostOrderObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class for the page; the container calls _jspInit once, then _jspService for each
 * request.
 */
public final class guest_005forder_005fdetail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Never assigned in this class, so getDependants hands back the default value of the static
   * field.
   */
  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Looks up the EL expression factory for this servlet context, and the annotation processor
   * stored as a context attribute keyed by its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for HTML element content and quoted attribute values; null prints as "null".
  private static String escapeHtml(Object value) {
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      response.setContentType("text/html; charset=GBK");
      // The arguments are: no error page, a session required, an 8192-character buffer, and
      // auto-flush on. Because of the buffer, the whitespace written next is still unsent when the
      // redirects below run, so the response can still be redirected.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("  \r\n  \r\n  ");
      
		// This string form of the client id is used only for the product lookup in the line loop;
		// the Integer form below goes to the order queries.
		String spid = VhostUtil.getClientIdString(request);

		GuestUserObj objGuestUser = VhostGuestManager.getCurrentGuestUser(request);
		// Without a current guest the browser is sent to the guest login page with a successUrl
		// pointing at the order list. The return still runs the finally block that releases the
		// page context.
		if (objGuestUser == null) {
			response.sendRedirect(request.getContextPath()
					+ "/website/dynshop/guest_login.jsp?successUrl=guest_order.jsp");
			return;
		}

		// The pattern always gives two decimal places, so 28 prints as "28.00" and 1.5 as "1.50".
		DecimalFormat df = new DecimalFormat("0.00");
				
		String optype = TextUtils.getRequestParam(request, "optype", "");
		// A missing or non-numeric order_id is read as 0, which the checks below treat as no
		// order.
		int nOrderID = TextUtils.getIntParam(request, "order_id", 0);

        Integer nClientID = VhostUtil.getClientIdOrDefault(request);

		// If this is an 'addmsg' post, then add the message and return to the order detail screen
		if (optype.equals("addmsg")) {
			// The message is saved only when the id is positive and the order is found for this
			// guest and client id. The whole request goes to saveOrderMessage, so the posted form
			// fields travel with it.
			if (nOrderID > 0 && VhostGuestManager.findVhostOrder(nOrderID, objGuestUser.getGuserId(), nClientID) != null)
				VhostGuestManager.saveOrderMessage(nOrderID, nClientID.intValue(), objGuestUser.getGuserId(), request);
			// The redirect runs whether or not anything was saved. It turns the post into a plain
			// request for the detail page, so a browser refresh reloads the page rather than
			// resending the message.
			response.sendRedirect(request.getContextPath()
					+ "/website/dynshop/guest_order_detail.jsp?order_id="
					+ nOrderID);
			return;
		}

		// If no order ID has been specified, then return nothing.
		if (nOrderID <= 0)
			return;

		// Get the order information; if no info can be retrieved, then cancel
		VhostOrderObj objOrder = VhostGuestManager.findVhostOrder(nOrderID, objGuestUser.getGuserId(), nClientID);
		// An unfound order ends the page after only the leading whitespace has been written; no
		// header or tables are sent.
		if (objOrder == null)
			return;

		// Get the order lines for the particular order and the comments.
		List listOrderLines = VhostGuestManager.findVhostOrderLines(nOrderID, objGuestUser.getGuserId(), nClientID);
		List listComments = VhostGuestManager.findOrderMessages(nOrderID, objGuestUser.getGuserId().intValue(), nClientID.intValue());

      out.write("\r\n  ");
      // With flush set to true, the buffered output is sent before the include runs, which commits
      // the response. For that reason every redirect above has to happen before this point.
      JspRuntimeLibrary.include(request, response, "inc_header.jsp", out, true);
      out.write("\r\n  <script Language=\"JavaScript\">\r\n  <!--\r\nfunction FORM1_onsubmit()\r\n{\r\nif (document.FORM1.Comane.value.length==0)\r\n{\r\nalert(\"请输入正确的公司名称。\");\r\ndocument.FORM1.Comane.focus();\r\nreturn false;\r\n}\r\nif (document.FORM1.Somane.value.length==0)\r\n{\r\nalert(\"请输入正确的收货人名字。\");\r\ndocument.FORM1.Somane.focus();\r\nreturn false;\r\n}\r\nif (document.FORM1.Add.value.length==0)\r\n{\r\nalert(\"请输入正确的收货地址。\");\r\ndocument.FORM1.Add.focus();\r\nreturn false;\r\n}\r\nif (document.FORM1.Zip.value.length==0)\r\n{\r\nalert(\"请输入正确的邮政编码。\");\r\ndocument.FORM1.Zip.focus();\r\nreturn false;\r\n}\r\nif (document.FORM1.Phone.value.length==0)\r\n{\r\nalert(\"请输入正确的联系电话。\");\r\ndocument.FORM1.Phone.focus();\r\nreturn false;\r\n}\r\nif (document.FORM1.Email.value.length==0)\r\n{\r\nalert(\"请输入正确的联系E-mail。\");\r\ndocument.FORM1.Email.focus();\r\nreturn false;\r\n}\r\n}\r\n//-->\r\n</script>\r\n  <TABLE width=\"760\" border=0 align=\"center\" cellPadding=0 cellSpacing=0 bgcolor=\"#FFFFFF\">\r\n    <TR>\r\n      <TD width=196 vAlign=top bgcolor=\"#FFFFFF\">");
      JspRuntimeLibrary.include(request, response, "inc_left_guest.jsp", out, true);
      out.write("</TD>\r\n      <TD width=1 background=images/kropki_pion_naBialym.gif><IMG height=2 src=\"images/1x1_pix.gif\" width=1></TD>\r\n      <TD width=\"563\" vAlign=top><TABLE width=\"100%\" border=0 align=\"right\" cellPadding=0 cellSpacing=0>\r\n          <!-- 广告栏 -->\r\n          ");
      JspRuntimeLibrary.include(request, response, "inc_ad.jsp", out, true);
      out.write("\r\n          <TR>\r\n            <TD background=images/naBialym.gif height=1><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=1><IMG height=1 src=\"images/1x1_pix.gif\" width=1></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD><TABLE cellSpacing=0 cellPadding=0 width=\"555\" border=0>\r\n                <TR>\r\n                  <TD class=\"title_right\" height=15>&nbsp;&nbsp;<img src=\"images/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;订单明细</TD>\r\n                </TR>\r\n              </TABLE></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD>\r\n            <TABLE width=\"99%\" align=\"center\" cellSpacing=1 bgColor=#666666 >\r\n\t\t\t\t<TR bgColor=#999999> \r\n\t\t\t\t\t<TD height=\"22\"  colSpan=2><div align=\"center\"><font color=\"#FFFFFF\">购物信息</font></div></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<tr bgcolor=\"#F0FCFF\"> \r\n\t\t\t\t\t<TD height=22 align=\"right\" colspan=\"2\">\r\n");
      out.write("\t\t\t\t\t\t<div align=\"center\"><br>\r\n\t\t\t\t\t\t<table border=\"0\" cellspacing=\"1\" width=\"550\"  height=\"61\" bgcolor=\"#666666\" bordercolorlight=\"#000000\" bordercolordark=\"#FFFFFF\">\r\n\t\t\t\t\t\t\t<tr bgcolor=\"#006699\"> \r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"117\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">商品编号</font></td>\r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"335\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">名称</font></td>\r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"118\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">价格</font></td>\r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"118\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">数量</font></td>\r\n\t\t\t\t\t\t\t</tr>\r\n ");

 // Holds the running sum of price times quantity, in float, for the line loop.
 float fOrderPrice = 0.0f; // 订单总价
 // The null test is part of the loop condition, so a null list writes no rows and the total prints
 // as 0.00.
 for (int nCtr = 0; listOrderLines != null && nCtr < listOrderLines.size(); nCtr++) {
 com.taltelin.modules.vhost.VhostOrderLineObj objOrderLine = (com.taltelin.modules.vhost.VhostOrderLineObj)listOrderLines.get(nCtr);
float temp = objOrderLine.getPrice();
float temp1 = objOrderLine.getQuantity();
// For example, lines of 12.5 × 2 and 3.0 × 1 add 25.0 and then 3.0, so 28.00 is printed as the
// total.
fOrderPrice = fOrderPrice + temp * temp1;
// Looks up the article's details by its id and the string client id; only the "title" entry is
// printed below.
Map product = VhostUtil.getArticle(objOrderLine.getArticleId(), spid);


      out.write("\r\n\t\t\t\t\t\t\t<tr> \r\n\t\t\t\t\t\t\t\t  <td align=\"center\" width=\"132\" bgcolor=\"#F0FCFF\">");
      out.print(objOrderLine.getArticleId());
      out.write(" </td>\r\n                              <td align=\"center\" width=\"421\" bgcolor=\"#F0FCFF\">");
      out.print(escapeHtml(product.get("title")));
      out.write("</td>\r\n                               <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\">");
      // The price is printed through the float's own string form, not df, so 12.5 shows as "12.5".
      // The quantity in the next cell does go through df.
      out.print(objOrderLine.getPrice());
      out.write("</td> \r\n                              <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\">");
      out.print(df.format(temp1));
      out.write("</td>                                                          \r\n\t\t\t\t\t\t\t</tr>\r\n                            ");

}

      out.write("\r\n\t\t\t\t\t\t\t<tr> \r\n\t\t\t\t\t\t\t<td Align=\"Right\" ColSpan=\"4\" height=\"22\" bgcolor=\"#EEEEEE\">&nbsp;共计：￥");
      out.print(df.format(fOrderPrice));
      out.write("元&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>  \r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t</TD>  \r\n\t\t\t\t</tr>  \t\t\t\r\n\t\t\t</TABLE> <br> \r\n\t<TABLE align=\"center\" width=\"99%\" cellPadding=4 cellSpacing=1 bgColor=#666666>\r\n\t   <FORM language=javascript name=FORM1 onsubmit=\"return FORM1_onsubmit()\" action=\"\" method=post>\r\n\t\t<TR vAlign=top bgColor=#999999> \r\n\t\t\t<TD height=\"22\"  colSpan=4><div align=\"center\"><font color=\"#FFFFFF\">收货人信息及付款方式</font></div></TD>\r\n\t\t</TR>\t\t\r\n\t\t<TR> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">公司名称：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=36 size=13 value=\"");
      // Each stored order field is written into the value attribute of an input, so escapeHtml has
      // to cover the double quote that closes the attribute.
      out.print(escapeHtml(objOrder.getConName()));
      out.write("\" name=con_name ></TD>\r\n\t\t</TR>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">收货人：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=36 value=\"");
      // The field named userName is filled from getProvince, and the fax field further down is
      // filled from getCity.
      out.print(escapeHtml(objOrder.getProvince()));
      out.write("\" name=userName ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">收货地址：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=36 size=13 value=\"");
      out.print(escapeHtml(objOrder.getAddress()));
      out.write("\" name=address ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">邮政编码：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=23 value=\"");
      out.print(escapeHtml(objOrder.getZip()));
      out.write("\" name=zip ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">联系电话：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
      out.print(escapeHtml(objOrder.getConTel()));
      out.write("\" name=con_tel ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">联系传真：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
      out.print(escapeHtml(objOrder.getCity()));
      out.write("\" name=city ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">邮件地址：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
      out.print(escapeHtml(objOrder.getConMail()));
      out.write("\" name=con_mail ></TD>\r\n\t\t</tr>\t\t\t\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">货运方式：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <select size=\"1\" name=\"shipmment\" >  \r\n                                      <option>自提</option> \r\n                                      <option>快递</option> \r\n                                      </select></TD>                                \r\n\t\t</tr>\t\r\n\t\t<tr> \t\t\t\r\n                        <TD width=100 height=25 bgColor=#F0FCFF align=\"right\">付款方式：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <select size=\"1\" name=\"paymethod\" >  \r\n                                      <option>自提付款</option> \r\n                                      <option>货到付款</option> \r\n                                      <option>转帐付款</option> \r\n                                      </select></TD>              \r\n\t\t</tr>\t\r\n\t\t</FORM>\r\n\t</TABLE>\r\n\t<TABLE align=\"center\" width=\"99%\" cellPadding=4 cellSpacing=1 bgColor=#666666>\r\n\t  \r\n\t\t<TR vAlign=top bgColor=#999999> \r\n");
      out.write("\t\t\t<TD height=\"22\"  colSpan=4><div align=\"center\"><font color=\"#FFFFFF\">订单留言</font></div></TD>\r\n\t\t</TR>\r\n\t\t");

		// Writes one row per stored message, in the order the list holds them; a null list writes
		// none.
		for (int nCtr = 0; listComments != null && nCtr < listComments.size(); nCtr++) {
			VhostOrderMsgObj objComment = (VhostOrderMsgObj) listComments.get(nCtr);
			// Messages default to the customer-service label. The guest's own name replaces it
			// only when the message's creator equals the guest id, compared by value with equals.
			String sAuthor = "客服人员"; // If the guest posted the comment, the name will be theirs, otherwise the customer service label is shown
			if (objComment.getCreatedby().equals(objGuestUser.getGuserId()))
				sAuthor = objGuestUser.getName();
	
      out.write("\r\n\t\t<TR>\t\t\t\r\n\t\t\t<TD colSpan=4 height=25 bgcolor=\"#F0FCFF\"><font color=\"#0033FF\"> ");
      out.print(escapeHtml(sAuthor));
      out.write(' ');
      out.write('[');
      // Only the first 16 characters of the creation value's string form are shown.
      out.print(objComment.getCreated().toString().substring(0,16));
      out.write("]</font><br>&nbsp;&nbsp;");
      out.print(escapeHtml(objComment.getContent()));
      out.write("</TD>\r\n\t\t</TR>\r\n\t\t");

		}
	
      // The form posts back to this same page (empty action). Its hidden optype=addmsg and
      // order_id fields route the post into the branch that saves the message and redirects.
      out.write("\t\t\r\n\t\t\t\t\t\t\r\n\t\t<FORM language=javascript name=ordermsg action=\"\" method=post>\r\n\t\t<TR> \r\n\t\t\t<TD width=10% height=25 bgColor=#F0FCFF align=\"right\">留言：</TD>\r\n\t\t\t<TD width=90% colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=100 size=60 value=\"\" name=remark >&nbsp;&nbsp;&nbsp;<INPUT type=\"submit\" size=3 value=\"提交\" name=\"Submitmsg\"></TD>\r\n\t\t</TR>\r\n\t\t<INPUT type=\"hidden\" size=3 value=\"addmsg\" name=\"optype\">\r\n\t\t<INPUT type=\"hidden\" size=3 value=\"");
      // The order id is an int, so it is printed without escaping.
      out.print(nOrderID);
      out.write("\" name=\"order_id\">\t\t\r\n\t\t</FORM>\r\n\t</TABLE>\r\n\r\n            </TD>\r\n          </TR>\r\n          <TR>\r\n            <TD height=1 background=images/naBialym.gif><IMG height=1 src=\"images/1x1_pix.gif\" width=10></TD>\r\n          </TR>\r\n          <TR>\r\n            <TD><IMG height=1 src=\"images/1x1_pix.gif\" width=10> </TD>\r\n          </TR>\r\n        </TABLE></TD>\r\n    </TR>\r\n  </TABLE>\r\n  ");
      JspRuntimeLibrary.include(request, response, "inc_bottom.jsp", out, true);
      out.write("\r\n</div>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is let through silently. For any other throwable, whatever is still
      // buffered is discarded and the page context's error handling takes over.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        // A zero buffer size means nothing is held back, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, after any of the early returns above, and after an
      // exception, so the page context obtained at the start is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
