/*
 * Builds a small popup HTML page that frames another page of the application. The `type` request
 * parameter selects one of the branches, and each branch sets a target page path, a query string
 * copied or rebuilt from other request parameters, and a window title. The page then writes that
 * title into `<title>` and the path, escaped, into the `src` of an iframe that fills the whole
 * window. Any exception other than `SkipPageException` clears buffered output and is passed to the
 * page context for error handling, and the page context is released in every case.
 */
package jsp.mrpt;

import com.taltelin.common.util.TextUtils;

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

public final class popup_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Reads the EL expression factory and the annotation processor from the servlet context
        // once, when the page is initialised.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    // Escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        // Sized to the input length because most characters are copied one for one. A null `text`
        // would throw at `text.length()`, but the only caller passes a string that is never null.
        // Example: `a<b` becomes `a&lt;b`.
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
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

        
        // These defaults are used when the `type` parameter is absent or no branch matches.
        String strWindowTitle="";
        int intType=1;


        try {
            // Set before the page context and its writer are obtained, so that the writer uses the
            // gb2312 charset.
            response.setContentType("text/html;charset=gb2312");
            // The arguments name `/error.jsp` as the error page, request a session, and set an
            // 8192-character output buffer with autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\r\n\r\n\r\n");


//将传入参数填充到变量
intType=TextUtils.getIntParam(request,"type",1);
String strURL="";
// A generic title set before the branches. If `type` matches none of them, `strURL` stays empty,
// so the iframe gets an empty `src` and this title is kept.
strWindowTitle="弹出页面";

if (intType==1){ //添加产品先择关联的
	strURL="./sales/pro_select.jsp";
	// `getParameter` results are concatenated as they are, so a missing parameter is appended as
	// the literal text `null` by Java string concatenation.
	strURL+="?order_id="+request.getParameter("order_id");
	strURL+="&parent_type="+request.getParameter("parent_type");
	strURL+="&partner_id="+TextUtils.getIntParam(request,"partner_id",-1);
	int intProAtt=TextUtils.getIntParam(request,"pro_att",-1);
	strURL+="&pro_att="+intProAtt;
	int intIfMul=TextUtils.getIntParam(request,"ifmul",1);
	strURL+="&ifmul="+intIfMul;
	strURL+="&ifname="+TextUtils.getIntParam(request,"ifname",0);
	int intIfHistoryPrice=TextUtils.getIntParam(request,"ifhistoryprice",0);
	// `ifhistoryprice` is appended only when it is 1. Any other value is left out of the query
	// entirely.
	if (intIfHistoryPrice==1)
		strURL+="&ifhistoryprice="+intIfHistoryPrice;

	String strCode=TextUtils.getRequestParamGbk(request,"pro_code","");
	// The product code is URL-encoded as GBK and is added only when it is non-empty.
	if (strCode!=null && !strCode.equals(""))
		strURL+="&pro_code="+java.net.URLEncoder.encode(strCode,"GBK");

	// The order of checks sets precedence. For example, `pro_att=6` together with
	// `ifhistoryprice=1` still gives the first title, because `pro_att` is tested first.
	if (intProAtt==6)
		strWindowTitle="添加费用";
	else if (intIfHistoryPrice==1)
		strWindowTitle="历史价格管理";
	else if (intIfMul==1)
		strWindowTitle="添加产品";
	else
		strWindowTitle="选择产品";
}
else if (intType==2){ //修改订单明细
	strURL="./sales/orderline_edit.jsp";
	strURL+="?order_id="+request.getParameter("order_id");
	strURL+="&line="+request.getParameter("line");

	strWindowTitle="修改明细";
}
else if (intType==3){ //产品移动
	strURL="./stock/pro_move.jsp";
	strURL+="?itemlist="+request.getParameter("itemlist");

	strWindowTitle="产品移动";
}
else if (intType==4){ //修改入出库明细
	strURL="./stock/inoutline_edit.jsp";
	strURL+="?inout_id="+request.getParameter("inout_id");
	strURL+="&line="+request.getParameter("line");

	strWindowTitle="修改明细";
}
else if (intType==5){ //修改发票明细
	strURL="./finance/invoiceline_edit.jsp";
	strURL+="?invoice_id="+request.getParameter("invoice_id");
	strURL+="&line="+request.getParameter("line");

	strWindowTitle="修改明细";
}
else if (intType==10){ //选择业务伙伴
	strURL="./sales/partner_select.jsp";
	int intPartnerType=TextUtils.getIntParam(request,"partnertype",0);
	// Partner types 2 and 4 get the same title as type 0, and they are rewritten to 0 before being
	// appended. For example, `partnertype=4` produces `?partnertype=0`.
	if (intPartnerType==0) strWindowTitle="选择客户";
	else if (intPartnerType==1) strWindowTitle="选择供应商";
	else if (intPartnerType==2) {strWindowTitle="选择客户";intPartnerType=0;}
	else if (intPartnerType==4) {strWindowTitle="选择客户";intPartnerType=0;}
	else strWindowTitle="选择业务伙伴";
	strURL+="?partnertype="+intPartnerType;
	strURL+="&ifsalesid="+TextUtils.getIntParam(request,"ifsalesid",0);
}
else if (intType==11){ //增加业务伙伴
	strURL="./sales/partner_edit_popup.jsp";
	// Unlike type 10, this branch passes the partner type through unchanged and picks the title
	// from it afterwards.
	int intPartnerType=TextUtils.getIntParam(request,"partnertype",0);
	strURL+="?partnertype="+intPartnerType;
	strURL+="&iffromselect="+TextUtils.getIntParam(request,"iffromselect",0);
	if (intPartnerType==0) strWindowTitle="新增客户";
	else if (intPartnerType==1) strWindowTitle="新增供应商";
	else strWindowTitle="新增业务伙伴";
}
else if (intType==12){ //选择发票
	strURL="./finance/invoice_select.jsp";
	// The default `partner_id` here is 0, while the type 1 branch uses -1.
	strURL+="?partner_id="+TextUtils.getIntParam(request,"partner_id",0);
	strURL+="&ifpaid="+TextUtils.getIntParam(request,"ifpaid",0);
	strURL+="&ifmul="+TextUtils.getIntParam(request,"ifmul",1);
	strWindowTitle="选择发票";
}
else if (intType==13){ //选择仓库
	strURL="./stock/warehouse_select.jsp";
	strWindowTitle="选择仓库";
}
else if (intType==14){ //选择货位
	strURL="./stock/locator_select.jsp";
	strWindowTitle="选择货位";
}
else if (intType==15){ //现金明细修改
	strURL="./finance/cashline_edit.jsp";
	strURL+="?cash_id="+TextUtils.getIntParam(request,"cash_id",0);
	strWindowTitle="现金明细";
}
else if (intType==16){ //产品分类
	strURL="./sales/pro_select_cat.jsp";
	strWindowTitle="产品分类";
}
else if (intType==17){ //选择出入库单
	strURL="./finance/inout_select.jsp";
	int intInoutType=TextUtils.getIntParam(request,"inouttype",0);
	strURL+="?inouttype="+intInoutType;
	strURL+="&ifmul="+TextUtils.getIntParam(request,"ifmul",1);
	strURL+="&invoice_status="+TextUtils.getIntParam(request,"invoice_status",1);
	strWindowTitle="选择出入库单";
	// Only `inouttype` values 0 and 1 replace the general title. Any other value keeps the title
	// set just above.
	if (intInoutType==0) strWindowTitle="选择出库单";
	else if (intInoutType==1) strWindowTitle="选择入库单";
}
else if (intType==18){ //业务伙伴移动
	strURL="./sales/partner_move.jsp";
	strURL+="?itemlist="+request.getParameter("itemlist");

	strWindowTitle="业务伙伴移动";
}
else if (intType==19){ //选择批次
	strURL="./stock/lot_select.jsp";
	strURL+="?pro_id="+request.getParameter("pro_id");
	strWindowTitle="选择批次";
}
else if (intType==20){ //新增产品
	// Types 20 and 21 build the path by going up to `../mrpt/` rather than starting from `./` like
	// the other branches.
	strURL="../mrpt/stock/pro_edit_popup.jsp";
	strWindowTitle="新增产品";
}
else if (intType==21){ //查看产品
	strURL="../mrpt/stock/pro_edit_popup.jsp";
	strURL+="?pro_id="+request.getParameter("pro_id");
	strWindowTitle="查看产品";
}
else if (intType==22){ //客户的产品销售明细
	strURL="./sales/prolist_bypartner.jsp";
	strURL+="?partner_id="+request.getParameter("partner_id");
	// The product id is sent as the search term, with the search key fixed to `product_id`.
	strURL+="&search_key=product_id&search_term="+request.getParameter("pro_id");

	strWindowTitle="产品销售明细";
}

      out.write("\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<meta http-equiv=Pragma content=No-Cache>\r\n<meta http-equiv=Expires content=-1>\r\n<title>");
      out.print(strWindowTitle);
      out.write("</title>\r\n<noscript><iframe src=*.html></iframe></noscript> \r\n</head>\r\n<body leftmargin=0 topmargin=0 marginwidth=0 marginheight=0 bgcolor=#ffffff>\r\n<iframe id=\"frame_content\" src=\"");
      // The escaping turns each "&" in the query into "&amp;", which the browser decodes back when
      // it reads the attribute, so the parameters still arrive separately. For example,
      // "?order_id=5&line=2" is written as "?order_id=5&amp;line=2".
      out.print(escapeHtml(strURL));
      out.write("\" frameborder=0 width=100% height=100% style=\"position:absolute; visibility: default\"></iframe>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A `SkipPageException` is passed over silently. For any other throwable, buffered output is
      // discarded first so partial page content is not sent ahead of the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on both the normal path and the exception path, so the page context is returned to
      // the factory after every request.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
