/*
 * Renders a printable HTML delivery or stock-movement slip for one in/out document chosen by the
 * inout_id request parameter. The request handler checks the session user and client, then loads
 * the document header, its product lines and its linked order. It writes the page in a fixed
 * order: the header block, one table row per line with running totals, blank filler rows, then the
 * totals and signature footer. Any failure clears the buffered output and hands the throwable to
 * the page context, and the page context is always released at the end.
 */
package jsp.mrpt.stock;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.LocatorObj;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class inout_005fprint_005f113513_jsp extends HttpJspBase implements JspSourceDependent {

	private static final javax.servlet.jsp.JspFactory _jspxFactory = JspFactory
			.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Runs once before requests and caches the EL expression factory and the annotation processor,
	 * which is read from a servlet-context attribute keyed by its class name.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	/**
	 * Every local below is shared by the try block and the catch and finally clauses, so each
	 * starts as null and the catch must check for null before use.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			// 设置页面字符编码
			response.setContentType("text/html;charset=gb2312");

			// Uses an 8 KB buffer with autoflush, so output stays clearable by the catch clause
			// until 8 KB has been written.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out.write("\r\n");

			// 取得session确定用户已登录，并从session中提取相关信息，
			if (SessionHelper.requireUserId(request, response) == null) {
				return;
			}
			Integer clientId = SessionHelper.requireClientId(request, response);

			// The accounting schema looked up by the session's current id supplies the phone
			// number and address shown in the header, and both print as blanks when it is null.
			UomCache uomCache = new UomCache();
			AccschemaCache asc = new AccschemaCache();
			AccschemaObj asObj = (AccschemaObj) asc
					.getCachedById(SessionHelper.getCurrentAccSchemaId(request, response));
			// inouttype picks the slip title; 0, which is also the default, gives the delivery
			// title and any other value goes to Labels.getInOutLabel.
			int inouttype = TextUtils.getIntParam(request, "inouttype", 0);

			InoutService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();
			PartnerService partnerService = com.taltelin.mrpt.cache2.ServiceFactory
					.createPartnerLocationService();
			SqlExecutor inoutCache = StockCaches.inoutCache();
			SqlExecutor orderCache = CacheLoaders.orderCache();
			// With no inout_id (0), list, obj and order all stay null, so the page prints an empty
			// slip with zero totals and no filler rows.
			int itemId = TextUtils.getIntParam(request, "inout_id", 0);
			List list = null;
			// 金额格式化定义
			DecimalFormat df = new DecimalFormat("0.00");
			InoutObj obj = null;
			OrderObj order = null;
			if (itemId != 0) {
				list = inoutService.getLinesWithProduct(itemId, clientId);
				obj = (InoutObj) inoutCache.getById(new Integer(itemId));
				// A document that belongs to another client is dropped here, so its header prints
				// as blank even though its lines were already fetched by client id.
				if (obj != null && !clientId.equals(obj.getClientId()))
					obj = null;
				// Without a document or order id this looks up order id 0, and the code below
				// handles a null order.
				int orderid = obj != null && obj.getOrderId() != null ? obj.getOrderId()
						.intValue() : 0;
				order = (OrderObj) orderCache.getById(new Integer(orderid));

			}
			out
					.write("    \r\n<HTML><HEAD>\r\n <script> \r\n  function docopy()\r\n  {       \r\n        try\r\n        {   var sel=document.body.createTextRange();                       \r\n            sel.select();\r\n            sel.execCommand(\"Copy\");                   \r\n        }catch(Exception){                      \r\n        }\r\n  }\r\n </script> \r\n<STYLE>TD {\r\n\tFONT-SIZE: 15px\r\n}\r\n.mark{\r\n     FONT-SIZE: 12px\r\n}\r\n.num{\r\n     FONT-SIZE: 17px\r\n}\r\n.caption1 {\r\n\tFONT: bold 18pt 宋体; TEXT-DECORATION: underline\r\n}\r\n\r\n.caption {\r\n\tFONT: bold 16pt 宋体;\r\n}\r\n.captionname {\r\n\tFONT: 18pt 宋体;\r\n}\r\n</STYLE></HEAD>\r\n");
			int ifprint = TextUtils.getIntParam(request, "ifprint", 1);
			// By default the body's onload calls parent.print_orders(), so the page expects a
			// parent frame that defines that function; ifprint=0 leaves the body without an onload
			// handler.
			String ifok = "onload=\"javascript:parent.print_orders();\"";
			if (ifprint == 0)
				ifok = "";
			out
					.write("\r\n<BODY bottomMargin=0 leftMargin=0 topMargin=0 rightMargin=0  ");
			out.print(ifok);
			out
					.write(" oncontextmenu=\"window.event.returnValue=false\">\r\n<TABLE height=\"100%\" cellSpacing=0 cellPadding=0 width=\"100%\" id=\"tableToCopy\">\r\n<TBODY>\r\n<TR vAlign=top>\r\n<TD>\r\n<CENTER><SPAN class=captionname>");
			out.print(SessionHelper.getAccSchemaName(request, response));
			out
					.write("</SPAN><BR><SPAN class=caption>");
			out.print(inouttype == 0 ? "送 货 " : Labels.getInOutLabel(inouttype));
			out
					.write("单</SPAN> </CENTER>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD width=\"60%\" class=\"num\">&nbsp;</TD>\r\n<TD width=\"5%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\"><b>NO:");
			out.print(obj != null ? obj.getDocumentno() : "");
			out
					.write("</b></TD></TR>\r\n<TR>\r\n<TD width=\"60%\">送货时间：");
			// Uses the document's last-updated time as the delivery time, and prints the
			// not-yet-shipped text when it is missing.
			out
					.print(obj != null && obj.getUpdated() != null ? TextUtils
							.toChineseDate(obj.getUpdated()) : "未出库");
			out
					.write("</TD>\r\n<TD width=\"5%\">&nbsp;</TD>\r\n<TD width=\"35%\" align=\"left\">送货热线</TD></TR>\r\n\r\n<TR>\r\n<TD width=\"60%\">收货单位：");
			out
					.print(obj != null && obj.getPartnerId() != null ? partnerService
							.getPartnerName(obj.getPartnerId().intValue())
							: "");
			out
					.write("</TD>\r\n<TD width=\"5%\">&nbsp;</TD>\r\n<TD width=\"35%\"><b>");
			out.print(asObj != null ? asObj.getTelphone() : "");
			out
					.write("</b></TD></TR>\r\n<TR>\r\n<TD width=\"60%\">收货地址：");
			// Looks up the partner location twice, once for the null test and again to read its
			// name.
			out
					.print(obj != null && obj.getPartnerId() != null
							&& partnerService.newPartnerLocation(
									obj.getPartnerId().intValue(), clientId) != null ? partnerService
							.newPartnerLocation(obj.getPartnerId().intValue(),
									clientId).getName()
							: "");
			out
					.write("</TD>\r\n<TD width=\"5%\">&nbsp;</TD>\r\n<TD width=\"35%\">");
			out.print(asObj != null ? asObj.getAddress() : "");
			out.write("</TD></TR>\r\n<TR>\r\n");
			String commentlabel = "";
			String paymentstr = "";
			// The order's payment term in days picks the text: no order or term gives -1 and an
			// empty string, 0 gives cash, 30 gives monthly, and any other value such as 45 gives
			// "45天".
			int pa = order != null && order.getPaymenttermId() != null ? order
					.getPaymenttermId().intValue() : -1;
			if (pa < 0)
				paymentstr = "";
			else if (pa == 0)
				paymentstr = "现结";
			else if (pa == 30)
				paymentstr = "月结";
			else if (pa != -1)
				paymentstr = pa + "天";
			out
					.write("\r\n<TD width=\"60%\">帐&nbsp;&nbsp;&nbsp;期：");
			out.print(paymentstr);
			out
					.write("</TD>\r\n<TD width=\"5%\">&nbsp;</TD>\r\n<TD width=\"35%\">&nbsp;               \r\n</TD></TR>\r\n</TBODY></TABLE>\r\n<TABLE style=\"BORDER-COLLAPSE: collapse\" borderColor=black cellSpacing=0 cellPadding=1 width=\"98%\" border=1>\r\n<TBODY>\r\n<TR align=middle>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">№</TD>\r\n<TD>&nbsp;&nbsp;&nbsp;商品名称&nbsp;&nbsp;&nbsp;</TD>\r\n<TD>单位</TD>\r\n<TD>单价</TD>\r\n<TD>数量</TD>\r\n<TD>金额</TD></TR>\r\n");
			// b_man sums quantities and b_camount sums line amounts, and both feed the totals row;
			// b_man is a float, so each += narrows the double sum.
			float b_man = 0f;
			float paraval = 0f;
			double b_camount = 0;
			if (list != null) {
				Map temp = null;
				double dengji = 0;
				double num = 0;
				double amount = 0;
				// Sets iocount but never reads it.
				int iocount = 100;
				for (int i = 0; i < list.size(); i++) {
					temp = (Map) list.get(i);
					num = 0;
					dengji = 0;
					// If movementqty fails to parse, both values stay 0; if only priceactual
					// fails, the quantity is kept and the price stays 0, so that line adds its
					// quantity but no amount.
					try {
						num = new Double(temp.get("movementqty").toString())
								.doubleValue();
						// Outbound movements carry negative quantities, and this makes them
						// positive; for example -4 at price 12.50 becomes 4 with an amount of
						// 50.00.
						if (num < 0)
							num = -1 * num;
						dengji = new Double(temp.get("priceactual").toString())
								.doubleValue();
					} catch (Exception ee) {
					}
					amount = dengji * num;
					b_man += num;
					b_camount += amount;
					out
							.write("\r\n<TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">");
					out.print(i + 1);
					out
							.write("</TD>\r\n<TD align=center>");
					// The product name is HTML-escaped before printing, and a missing name prints
					// as the text "null".
					out.print(TextUtils.escapeHtml(String.valueOf(temp.get("name"))));
					out.write("</TD>\r\n");
					String className = "";
					int baseuomnum = 0;
					int uomnum = 0;
					int productid = 0;
					// The unit comes from uom_id; the locator lookup reads the warehouse id into a
					// local that is not used further.
					try {
						baseuomnum = Integer
								.parseInt(temp.get("uom_id").toString());
						int loactorid = Integer.parseInt(temp
								.get("locator_id").toString());
						LocatorObj locator = CacheManager.getLocator(new Integer(loactorid));
						if (locator != null) {
							int warehouseid = locator.getWhId().intValue();
						}
					} catch (Exception ee) {

					}
					// uomnum is still 0 at this point, so the displayed unit is always the base
					// unit, or id 0 if uom_id failed to parse.
					if (uomnum == 0)
						uomnum = baseuomnum;
					out
							.write("\r\n<TD align=center>");
					out.print(CacheManager.getUomName(new Integer(uomnum)));
					out
							.write("</TD>\r\n<TD align=right>");
					out.print(df.format(dengji));
					out
							.write("</TD>\r\n<TD align=right>");
					out.print(df.format(num));
					out
							.write("</TD>\r\n\r\n<TD align=right>");
					out.print(df.format(amount));
					out.write("</TD></TR>\r\n");
				}

			}
			out.write("\r\n");
			// 不足7行时补空行
			if (list != null && list.size() < 7) {
				// list.size() is re-read each pass but does not change, so the bound is fixed.
				for (int i = 0; i < 7 - list.size(); i++) {
					out
							.write("\r\n    <TR>\r\n<TD height=20 style=\"WIDTH: 10mm; TEXT-ALIGN: center\">&nbsp;</TD>\r\n<TD>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD>\r\n<TD align=right>&nbsp;</TD></TR>\r\n");
				}
			}
			out.write("    \r\n<TR>\r\n<TD height=20 align=right colSpan=4>合计</TD>\r\n<TD align=right>");
			out.print(df.format(b_man));
			out.write("</TD>\r\n<TD align=right>￥");
			out.print(df.format(b_camount));
			out
					.write("</TD></TR>\r\n<TR>\r\n<TD height=20 noWrap align=middle colSpan=2>合计&nbsp;（大写）</TD>\r\n<TD colSpan=6>\r\n<TABLE cellSpacing=0 cellPadding=1 width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD>");
			// The Chinese uppercase amount is built from the two-decimal formatted total, for
			// example "50.00", so the words and the figure beside them match after rounding.
			out.print(TextUtils.toChineseAmount(df.format(b_camount)));
			out.write("</TD>\r\n<TD align=right>（小写） ￥");
			out.print(df.format(b_camount));
			out
					.write(" &nbsp;&nbsp;&nbsp;&nbsp; </TD></TR></TBODY></TABLE></TD></TR></TBODY></TABLE>\r\n<TABLE width=\"100%\">\r\n<TBODY>\r\n<TR>\r\n<TD colSpan=2 class=\"mark\">说明：如发现产品质量问题可退换，但供货单位不承担其他经济责任。</TD>\r\n<TD align=right >【");
			// The footer timestamp is the time the page is printed, cut to the minute, and not the
			// document's time.
			out.print(TextUtils.timestampToMinute(TextUtils.now()));
			out
					.write("】</TD></TR>\r\n<TR>\r\n<TD colSpan=3 noWrap>&nbsp;</TD>\r\n</TR>\r\n<TR>\r\n<TD>收货单位签名:</TD>\r\n<TD>制单:</TD>\r\n<TD>&nbsp;</TD></TR>\r\n</TBODY></TABLE></TD>\r\n<td align=\"left\">\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<br>\r\n<TABLE width=\"100%\" height=100 valign=\"center\">\r\n<TBODY>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">白红</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">存结</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">根算</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">&nbsp;</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">蓝黄</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">联联</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">记客</TD>\r\n</TR>\r\n<TR valign=\"center\">\r\n<TD class=\"mark\">账户</TD>\r\n</TR>\r\n</TBODY>\r\n</td>\r\n</TR></TBODY></TABLE></BODY></HTML>\r\n");
			out.write("</body>");
		} catch (Throwable t) {
			// SkipPageException is not treated as an error; any other throwable discards buffered
			// output and goes to the page context's error handling.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						// Clearing fails if the buffer was already flushed, and that IOException
						// is ignored so the original throwable is still handled.
						out.clearBuffer();
					} catch (IOException e) {
					}
				if (pageContext != null)
					pageContext.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early return after the login check.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}
