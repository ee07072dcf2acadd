/*
 * Renders the order detail page for the client whose id comes from the session, after first
 * handling two post-backs to the same page. A request with optype "addmsg" saves a message for the
 * order and redirects back. A request with "modifystatus" updates that order's status for this
 * client and redirects back. Any other request loads the order, its lines and its messages through
 * VhostGuestManager. It then writes a status selector, a line table with a running total, the
 * receiver fields, the message list with a reply form, and a hidden form that posts the order id
 * to a sales-order page.
 */
package jsp.website_005fmgr.shop_005fmgr;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.vhost.VhostOrderLineObj;
import com.taltelin.modules.vhost.VhostOrderMsgObj;
import com.taltelin.modules.vhost.VhostOrderObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostUtil;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspInit once, then _jspService for each request, and _jspDestroy when the
 * page is taken out of service.
 */
public final class order_005fdetail_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by all instances: it hands out and takes back the PageContext for each request, and
   * gives _jspInit the JSP application context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs at init because getServletConfig only returns the config after the servlet has been
    // initialised.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // getAttribute returns null when no object is registered under this name, so the field can be
    // null.
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Turns any value into text that can sit in element content or in a double-quoted attribute.
   * String.valueOf makes null the text "null", not an empty string. Each input character is looked
   * at once, so an entity is never escaped a second time. For example, a<b & "c" becomes a&lt;b
   * &amp; &quot;c&quot;.
   */
  private static String htmlEscape(Object value) {
    String s = String.valueOf(value);
    // Sized to the input length, and the builder grows when entities make the output longer.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
      // Set before the PageContext is made, so the writer it wraps encodes the page in GBK.
      response.setContentType("text/html; charset=GBK");
      // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
      // auto-flush. While the buffer is unflushed, redirects can still go out and the catch block
      // can still clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    out.write(" \r\n  \r\n  ");

	
	// The result is dereferenced at once by toString, so a null id throws here and reaches the
	// catch block below.
	Integer clientID = SessionHelper.getClientId2(request);
String clientID_s = clientID.toString();		// 当前用户ID
// Pattern "0.00" always gives two decimals, so 2.5f prints as "2.50".
DecimalFormat df= new java.text.DecimalFormat("0.00");
	// An empty default means a request without optype matches neither branch and goes straight to
	// rendering.
	String optype=TextUtils.getRequestParam(request, "optype", "");	
	// An order_id of 0, whether passed as the default or sent, ends the request further down,
	// before any markup is written.
	int order_id=TextUtils.getIntParam(request, "order_id", 0);
	String con_name=null;
	String company=null;
	String address=null;
	// Passed unchanged to the message save and to all three lookups.
	int operatorId=-1;
// Handled before the order is looked up, so the message is saved for whatever order_id was posted.
// Only leading whitespace sits in the buffer, so the response is not committed and the redirect
// can be sent. Redirecting keeps a browser refresh from posting the message again.
if(optype.equals("addmsg"))
	{	
		// The whole request is passed on, so the form fields posted by the reply form reach the
		// save.
		VhostGuestManager.saveOrderMessage(order_id,clientID.intValue(), new Integer(operatorId),request);
		response.sendRedirect(request.getContextPath()+"/website_mgr/shop_mgr/order_detail.jsp?order_id="+order_id);
		return;
	}
	// Status change from statusform below. The WHERE clause takes both the session's client id and
	// the order id, so only a row of this client is changed. For example, newstatus=5, client 12
	// and order 40 give: update <table> set status=5 where client_id=12 and order_id =40.
	if(optype.equals("modifystatus"))
	{
		try {
			// A missing newstatus sets the status to 0.
			int newstatus=TextUtils.getIntParam(request, "newstatus", 0);
			String SQL = "update "+TableNames.tableName2b+" set status="+newstatus+" where client_id="+SessionHelper.getClientId2(request)+" and order_id ="+order_id;								
			DbFactory.update(SQL);
			response.sendRedirect(request.getContextPath() + "/website_mgr/shop_mgr/order_detail.jsp?order_id="+order_id);
			return;
		} catch (Exception e) {
			// On failure the message is printed and control falls through, so the page renders
			// with the stored status.
			out.print("ErrMsg modifystatus:" + e.getMessage() +"<BR>");
		}
	}
	// 为0时显示生成销售订单按钮
	int createOrder=1, statusTmp=0;
	// Returning inside try still runs the finally block, which releases the page context. Only
	// whitespace has been written at this point.
	if (order_id <= 0) return;
	VhostOrderObj vhostorder = VhostGuestManager.findVhostOrder(order_id,operatorId,clientID);
	// Drives which option of the status selector is marked selected.
	int status=(vhostorder!=null)?vhostorder.getStatus().intValue():0;
	// Only an order with status 0 gets the create button. For example, status 0 sets createOrder
	// to 0, and status 2 leaves it at 1 with the button hidden.
	if ((vhostorder!=null)&&(vhostorder.getStatus().intValue()==0))
	{
		createOrder=0;
	}
	// An order not found for this client ends the request with no markup. The status lines above
	// already guard against null on their own.
	if (vhostorder == null) return;
	// Lines and messages use the same order, operator and client ids. A null list is handled by
	// the loop conditions as empty.
	List vhostorderline = VhostGuestManager.findVhostOrderLines(order_id,operatorId,clientID);
	List ordermessage = VhostGuestManager.findOrderMessages(order_id,operatorId,clientID.intValue());

    out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>订单明细</TITLE>\r\n<link href=\"../../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<style type=\"text/css\">\r\nBODY {\r\n\tBACKGROUND-POSITION: center 50%; SCROLLBAR-FACE-COLOR: #c0c0c0; FONT-SIZE: 12px; BACKGROUND-IMAGE: url(../images/bg_00.gif); SCROLLBAR-HIGHLIGHT-COLOR: #c0c0c0; SCROLLBAR-SHADOW-COLOR: #c0c0c0; COLOR: #333333; SCROLLBAR-3DLIGHT-COLOR: #e0e0e0; SCROLLBAR-ARROW-COLOR: #333333; SCROLLBAR-TRACK-COLOR: #e0e0e0; FONT-FAMILY: \"宋体\"; SCROLLBAR-DARKSHADOW-COLOR: #c0c0c0\r\n}\r\nTD {\r\n\tFONT-SIZE: 12px; LINE-HEIGHT: 15px; FONT-FAMILY: 宋体\r\n}\r\nTD.TableBody1 {\r\n\tBACKGROUND-COLOR: #ffffff\r\n}\r\n.tableBorder1 {\r\n\tBORDER-RIGHT: 1px; BORDER-TOP: 1px; BORDER-LEFT: 1px; WIDTH: 100%; BORDER-BOTTOM: 1px; BACKGROUND-COLOR: #c5bdc5\r\n}\r\n.table {\r\n\tBORDER-RIGHT: #333333 1px solid; BORDER-LEFT: #333333 1px solid; BORDER-COLLAPSE: collapse; BACKGROUND-COLOR: #ffffff\r\n}\r\nINPUT {\r\n\tBORDER-TOP-WIDTH: 1px; PADDING-RIGHT: 1px; PADDING-LEFT: 1px; BORDER-LEFT-WIDTH: 1px; FONT-SIZE: 9pt; BORDER-LEFT-COLOR: #cccccc; BORDER-BOTTOM-WIDTH: 1px; BORDER-BOTTOM-COLOR: #cccccc; PADDING-BOTTOM: 1px; BORDER-TOP-COLOR: #cccccc; PADDING-TOP: 1px; HEIGHT: 18px; BORDER-RIGHT-WIDTH: 1px; BORDER-RIGHT-COLOR: #cccccc\r\n");
    out.write("}\r\n</style>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<Table width=\"978\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n\r\n");
    // Includes the left menu with the query sKB=KB7. The indexOf test picks '?' because the path
    // has no query yet. The final true flushes the buffer first, so the response is committed from
    // here on.
    org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/website_mgr/inc_left.jsp" + (("/website_mgr/inc_left.jsp".indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB7", request.getCharacterEncoding())), out, true);
    out.write("\r\n\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"928\" valign=\"top\" align=\"center\">\r\n       <TABLE cellSpacing=0 cellPadding=0 width=\"780\" border=0>\r\n          <TR>\r\n            <TD class=\"title_right\" height=15>&nbsp;&nbsp;<img src=\"../../images/website_mgr/smallbook.jpg\" width=\"10\" height=\"10\">&nbsp;&nbsp;订单明细&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<div align=\"right\">");
// The button submits the hidden formorder form written at the end of the page.
if(createOrder==0){
    out.write("<input type=\"button\" name=\"createOrder\" onclick=\"javascript:document.getElementById('formorder').submit();\" value=\"生成进销存销售订单\" />");
}
    out.write("</div></TD>\r\n          </TR>    \r\n          <TR>\r\n            <TD height=5 background=images/naBialym.gif><IMG height=1 src=\"../../images/website_mgr/1x1_pix.gif\" width=10></TD>\r\n          </TR> \r\n          <TR>\r\n          <form id=\"statusform\" name=\"statusform\" method=\"post\" action=\"\">\r\n            <TD >&nbsp;&nbsp;订单状态：<select name=\"newstatus\">   \r\n    <option value=\"0\" ");
    // Each option is compared with status. Values 4 and 8 have no option, so an order in either
    // state shows nothing selected and the browser shows the first option, "0".
    out.print(status==0?"selected":"");
    out.write(">待处理</option>\r\n    <option value=\"1\" ");
    out.print(status==1?"selected":"");
    out.write(">处理中</option>\r\n    <option value=\"2\" ");
    out.print(status==2?"selected":"");
    out.write(">已审核</option>\r\n     <option value=\"3\" ");
    out.print(status==3?"selected":"");
    out.write(">已备货</option>\r\n     <option value=\"5\" ");
    out.print(status==5?"selected":"");
    out.write(">已出库</option>\r\n     <option value=\"6\" ");
    out.print(status==6?"selected":"");
    out.write(">已收款</option>\r\n     <option value=\"7\" ");
    out.print(status==7?"selected":"");
    out.write(">已收货</option>\r\n     <option value=\"9\" ");
    out.print(status==9?"selected":"");
    // The empty action in statusform posts back to this page, where the hidden optype and order_id
    // select the status branch.
    out.write(">已完成</option>\r\n  </select>&nbsp;&nbsp;<INPUT TYPE=\"button\" onclick=\"javascript:document.statusform.submit();\" value=\"更改状态 \" style=\"height:22\">\r\n  <INPUT TYPE=\"hidden\" name=\"optype\" value=\"modifystatus\" >\t\t\r\n  <INPUT TYPE=\"hidden\" name=\"order_id\" value=\"");
    out.print(order_id);
    out.write("\" >\r\n\t\t</TD>\r\n\t\t</form>\r\n          </TR>    \r\n          <TR>\r\n            <TD height=5 background=images/naBialym.gif><IMG height=1 src=\"../../images/website_mgr/1x1_pix.gif\" width=10></TD>\r\n          </TR>   \r\n          <TR>\r\n            <TD>\r\n            <TABLE width=\"99%\" align=\"center\" cellSpacing=1 bgColor=#666666 >\r\n\t\t\t\t<TR bgColor=#999999> \r\n\t\t\t\t\t<TD height=\"22\"  colSpan=2><div align=\"center\"><font color=\"#FFFFFF\">购物信息</font></div></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<tr bgcolor=\"#F0FCFF\"> \r\n\t\t\t\t\t<TD height=22 align=\"right\" colspan=\"2\">\r\n\t\t\t\t\t\t<div align=\"center\"><br>\r\n\t\t\t\t\t\t<table border=\"0\" cellspacing=\"1\" width=\"100%\"  height=\"61\" bgcolor=\"#666666\" bordercolorlight=\"#000000\" bordercolordark=\"#FFFFFF\">\r\n\t\t\t\t\t\t\t<tr bgcolor=\"#006699\"> \r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"117\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">商品编号</font></td>\r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"335\"  height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">名称</font></td>\r\n\t\t\t\t\t\t\t\t<td align=\"center\" width=\"118\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">价格</font></td>\r\n");
    out.write("\t\t\t\t\t\t\t\t<td align=\"center\" width=\"118\" height=\"22\" bgcolor=\"#999999\"><font color=\"#FFFFFF\">数量</font></td>\r\n\t\t\t\t\t\t\t</tr>\r\n ");
// Float sum of price times quantity over all lines, shown with two decimals below. For example,
// 12.50×2 plus 3.00×1 gives "28.00".
float count = 0.0F; 
for (int num=0; (vhostorderline!=null) && (num<vhostorderline.size()); ++num)
{
	VhostOrderLineObj orderline=(VhostOrderLineObj)vhostorderline.get(num);
	float itemPrice =orderline.getPrice().floatValue();
	float itemQty = orderline.getQuantity().floatValue();
	count +=itemPrice * itemQty;
	// Looked up once per line with the article id and the client id as a string. If the map has no
	// "title" key, get returns null and the cell shows "null".
	Map itemInfo = VhostUtil.readArticleAndCount(orderline.getArticleId(), clientID_s);
	

    out.write("\r\n\t\t\t\t\t\t\t<tr> \r\n\t\t\t\t\t\t\t\t  <td align=\"center\" width=\"132\" bgcolor=\"#F0FCFF\">");
    out.print(orderline.getArticleId());
    out.write(" </td>\r\n                              <td align=\"center\" width=\"421\" bgcolor=\"#F0FCFF\">");
    out.print(htmlEscape(itemInfo.get("title")));
    out.write("</td>\r\n                               <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\">");
    // The price is printed through its own toString, unlike the quantity and the total, which go
    // through df.
    out.print(orderline.getPrice());
    out.write("</td> \r\n                              <td align=\"center\" width=\"128\" bgcolor=\"#F0FCFF\">");
    out.print(df.format(itemQty));
    out.write("</td>                                                          \r\n\t\t\t\t\t\t\t</tr>\r\n                            ");
    }
    // The ColSpan of 4 matches the four header columns, so the total spans the whole table.
    out.write("\r\n\t\t\t\t\t\t\t<tr> \r\n\t\t\t\t\t\t\t<td Align=\"Right\" ColSpan=\"4\" height=\"22\" bgcolor=\"#EEEEEE\">&nbsp;共计：￥");
    out.print(df.format(count));
    out.write("元&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>  \r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t</TD>  \r\n\t\t\t\t</tr>  \t\t\t\r\n\t\t\t</TABLE><br> \r\n\t<TABLE align=\"center\" width=\"99%\" cellPadding=4 cellSpacing=1 bgColor=#666666>\r\n\t   <FORM language=javascript name=FORM1 onsubmit=\"return FORM1_onsubmit()\" action=\"\" method=post>\r\n\t\t<TR vAlign=top bgColor=#999999> \r\n\t\t\t<TD height=\"22\"  colSpan=4><div align=\"center\"><font color=\"#FFFFFF\">收货人信息及付款方式</font></div></TD>\r\n\t\t</TR>\t\t\r\n\t\t<TR> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">公司名称：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=36 size=13 value=\"");
    // These values go into value="..." attributes. Escaping the double quote keeps each value
    // inside its attribute.
    out.print(htmlEscape(vhostorder.getConName()));
    out.write("\" name=con_name ></TD>\r\n\t\t</TR>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">收货人：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=36 value=\"");
    out.print(htmlEscape(vhostorder.getProvince()));
    out.write("\" name=userName ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">收货地址：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=36 size=13 value=\"");
    out.print(htmlEscape(vhostorder.getAddress()));
    out.write("\" name=address ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">邮政编码：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=23 value=\"");
    out.print(htmlEscape(vhostorder.getZip()));
    out.write("\" name=zip ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">联系电话：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
    out.print(htmlEscape(vhostorder.getConTel()));
    out.write("\" name=con_tel ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">联系传真：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
    out.print(htmlEscape(vhostorder.getCity()));
    out.write("\" name=city ></TD>\r\n\t\t</tr>\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">邮件地址：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=16 size=32 value=\"");
    out.print(htmlEscape(vhostorder.getConMail()));
    // Fixed choices. Nothing from the order is marked selected, so the first option always shows.
    out.write("\" name=con_mail ></TD>\r\n\t\t</tr>\t\t\t\r\n\t\t<tr> \r\n\t\t\t<TD width=100 height=25 bgColor=#F0FCFF align=\"right\">货运方式：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <select size=\"1\" name=\"shipmment\" >  \r\n                                      <option>自提</option> \r\n                                      <option>快递</option> \r\n                                      </select></TD>                                \r\n\t\t</tr>\t\r\n\t\t<tr> \t\t\t\r\n                        <TD width=100 height=25 bgColor=#F0FCFF align=\"right\">付款方式：</TD>\r\n\t\t\t<TD width=400 colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <select size=\"1\" name=\"paymethod\" >  \r\n                                      <option>自提付款</option> \r\n                                      <option>货到付款</option> \r\n                                      <option>转帐付款</option> \r\n                                      </select></TD>              \r\n\t\t</tr>\t\r\n\t\t</FORM>\r\n\t</TABLE>\r\n\t<TABLE align=\"center\" width=\"99%\" cellPadding=4 cellSpacing=1 bgColor=#666666>\r\n\t  \r\n\t\t<TR vAlign=top bgColor=#999999> \r\n");
    out.write("\t\t\t<TD height=\"22\"  colSpan=4><div align=\"center\"><font color=\"#FFFFFF\">订单留言</font></div></TD>\r\n\t\t</TR>\r\n\t\t");
    
	// Each message becomes one row holding the author label, the time and the escaped content.
	for (int num=0; (ordermessage!=null) && (num<ordermessage.size()); ++num)	{
	VhostOrderMsgObj message = (VhostOrderMsgObj)ordermessage.get(num);
	String mname = "客服人员";
	// A createdby above 0 is labelled as the customer. 0 or below keeps the staff label.
	if (message.getCreatedby().intValue() > 0) 
		mname = "客户";
	
    out.write("\r\n\t\t<TR>\t\t\t\r\n\t\t\t<TD colSpan=4 height=25 bgcolor=\"#F0FCFF\"><font color=\"#0033FF\"> ");
    out.print(mname);
    out.write(' ');
    out.write('[');
    // Keeps the first 16 characters, which for text in the form yyyy-mm-dd hh:mm:ss.f is
    // yyyy-mm-dd hh:mm. Shorter text makes substring throw, and the page's exception handling
    // takes over.
    out.print(message.getCreated().toString().substring(0, 16));
    out.write("]</font><br>&nbsp;&nbsp;");
    out.print(htmlEscape(message.getContent()));
    out.write("</TD>\r\n\t\t</TR>\r\n\t\t");

	}
	
    // The reply form posts optype=addmsg and the order id back to this page, which saves the
    // message and redirects.
    out.write("\t\t\r\n\t\t\t\t\t\t\r\n\t\t<FORM language=javascript name=ordermsg action=\"\" method=post>\r\n\t\t<TR> \r\n\t\t\t<TD width=10% height=25 bgColor=#F0FCFF align=\"right\">留言：</TD>\r\n\t\t\t<TD width=90% colSpan=3 height=25 bgcolor=\"#F0FCFF\"> <INPUT maxLength=100 size=60 value=\"\" name=remark >&nbsp;&nbsp;&nbsp;<INPUT type=\"submit\" size=3 value=\"提交\" name=\"Submitmsg\"></TD>\r\n\t\t</TR>\r\n\t\t<INPUT type=\"hidden\" size=3 value=\"addmsg\" name=\"optype\">\r\n\t\t<INPUT type=\"hidden\" size=3 value=\"");
    out.print(order_id);
    // Hidden form outside the visible layout. It posts op=docreate and gorder_id under the context
    // path, and only the create button submits it.
    out.write("\" name=\"order_id\">\t\t\r\n\t\t</FORM>\r\n\t</TABLE>\r\n\r\n            </TD>\r\n         </TR>         \r\n      </TABLE>\r\n</td>\r\n</tr>\r\n<form id=\"formorder\" name=\"form1\" method=\"post\" action=\"");
    out.print(request.getContextPath());
    out.write("/mrpt/sales/order_auto.jsp\">    \r\n    <input type=\"hidden\" name=\"op\" value=\"docreate\" />\r\n    <input type=\"hidden\" name=\"gorder_id\" value=\"");
    out.print(order_id);
    out.write("\" />\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // SkipPageException means the page stopped on purpose, so nothing else is done for it. For any
    // other throwable, unflushed output is cleared first, and an IOException from clearing is
    // ignored so the original error still reaches handlePageException.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        try { out.clearBuffer(); } catch (java.io.IOException e) {}
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit, including early returns and redirects, so each PageContext taken from
    // the factory is given back.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
