/*
 * Pushes invoice rows into the parent window's script. It reads a comma-separated list of invoice
 * ids from itemlist and loads each invoice through the OrderlineDao. It skips any invoice whose
 * client differs from the session client, loads the invoice's partner and, only when a partner is
 * found, writes a script block that fills a nine-slot array and passes it, with the formatted
 * grand total, to parent.add_invoice. After the rows it writes an empty HTML page, and text values
 * go through jsString before they are placed inside JavaScript string literals.
 */
package jsp.mrpt.finance;

import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.OrderlineDao;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.text.DecimalFormat;
import java.util.Vector;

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

public final class invoice_005ftreat_jsp extends HttpJspBase implements JspSourceDependent {
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspInit() {
    _el_expressionfactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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
      response.setContentType("text/html;charset=gb2312");
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      // Caching is turned off so that a repeated request with the same item list is run again
      // instead of being answered from a cache.
      response.setHeader("Pragma", "No-cache, must-revalidate");
  response.setHeader("Cache-Control", "no-cache");
  response.setHeader("Expires", "-1");

//先判断权限
  Integer user_id = SessionHelper.requireUserId(request,response);
  // Without a user id the page returns before writing any rows or HTML.
  if( user_id == null ) return;
  Integer client_id = SessionHelper.requireClientId(request,response);
  
  String uname=user_id.toString();
  int retint=0;
  String action_type="insert";
  int order_id=0;
  
  action_type = TextUtils.getRequestParam(request, "action_type",  "insert" );
  ServiceFactory.createOrderService();
  PartnerService orderService = ServiceFactory.createPartnerLocationService();
  OrderlineDao orderlineService = ServiceFactory.createOrderlineDao();
  // Grand totals print with exactly two decimals, e.g. 1234.5 becomes 1234.50 and 7 becomes 7.00.
  DecimalFormat dft = new DecimalFormat("0.00");


  boolean can_update=true;
  if(!can_update) {
      
  }else if( uname!=null && uname.trim().length()>0 ) {
    // One try covers the whole loop, so a non-numeric id (parseInt throws) or a failing lookup
    // stops it: rows already written stay in the output, later ones are dropped, the error is only
    // printed to standard output, and the empty page is still written.
    try {
      String tmpvalue="";
      Vector v_itemarray=null;


      if( action_type.equals("insert") ) {


                  v_itemarray = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));

                  InvoiceObj order=null;
                  PartnerObj orderlocation=null;
                  InvoiceObj borderhead=null;
                  for(int anindex=0; anindex<v_itemarray.size(); anindex++) {   
                       order = (InvoiceObj)orderlineService.getInvoice(Integer.parseInt((String)v_itemarray.elementAt(anindex)));
                       // Invoices of another client are skipped without output, and so is every
                       // invoice when the session has no client id.
                       if( client_id == null || !client_id.equals(order.getClientId()) ) continue;
                       orderlocation = null;

                       // A missing partner id maps to 0, which skips the partner lookup and
                       // therefore the whole row.
                       int bpartner_id=(order.getPartnerId() != null ) ? order.getPartnerId().intValue() :  0;

                       if( bpartner_id!=0 ) 
                         orderlocation = (PartnerObj)orderService.loadPartner(bpartner_id);

                       if( orderlocation!=null ) {

      // The array variable takes its name from the item's position in the list, not from a count
      // of written rows, so skipped items leave gaps such as aRowData0 then aRowData2, but names
      // never clash within one response.
      out.write("\r\n                      <script>\r\n                      var aRowData");
      out.print(anindex);
      out.write(" = new Array();\r\n                      \r\n                      aRowData");
      out.print(anindex);
      out.write("[0]=\"0\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[1]=\"");
      out.print( (order.getInvoiceId() != null) ? order.getInvoiceId().toString() : " ");
      out.write("\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[2]=\"");
      out.print( (order.getDocumentno()!=null) ? jsString(order.getDocumentno()) : " ");
      out.write("\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[3]=\"");
      out.print((orderlocation.getName() != null) ? jsString(orderlocation.getName()) : " ");
      out.write("\";\r\n                      aRowData");
      out.print(anindex );
      out.write("[4]=\"");
      // The user name is looked up only for a non-null, non-zero sales representative id; every
      // slot without data gets a single space.
      out.print( ((order.getSalesrepId() != null) && (order.getSalesrepId().intValue()!=0)) ? jsString(SystemLookup.getUserName(order.getSalesrepId())) : " ");
      out.write("\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[5]=\"人民币\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[6]=\"");
      // A missing grand total prints as 0.0, not in the two-decimal form, and the same expression
      // is repeated as the second argument of add_invoice.
      out.print( (order.getGrandtotal() != null ) ? dft.format(order.getGrandtotal().floatValue()) : "0.0" );
      out.write("\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[7]=\"");
      out.print((order.getOrderId()!=null) ? order.getOrderId().toString() : " ");
      out.write("\";\r\n                      aRowData");
      out.print(anindex);
      out.write("[8]=\"");
      out.print( (order.getDateinvoiced()!=null) ? jsString(TextUtils.dateToString(order.getDateinvoiced())) : " ");
      out.write("\";\r\n                         \r\n                      parent.add_invoice(aRowData");
      out.print(anindex );
      out.write(',');
      out.write('\'');
      out.print( (order.getGrandtotal() != null ) ? dft.format(order.getGrandtotal().floatValue()) : "0.0"  );
      out.write("');\r\n                      </script>\r\n                      ");

                       }

                  }
       }else if( action_type.equals("update") || action_type.equals("delete") ){
       
       }

    }catch(Exception e) {
          e.printStackTrace(System.out);
    }
  }

      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>invoice treat</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Apart from SkipPageException, any buffered output is discarded and the throwable goes to
      // the page context's error handling; the finally block releases the page context in every
      // case.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }
}
