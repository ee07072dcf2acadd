/*
 * Renders a ranked list of one client's detail statistics for the type in the detail_type field,
 * with one row per entry holding a link, a horizontal bar and the visit count. _jspService builds
 * a query ordered by sum descending and fetches one page of at most 100 rows through PagedQuery.
 * It walks those rows twice: first to total the sums, then to print each row with its share of
 * that total. The first row, being the largest, fixes the bar scale for all later rows. escapeHtml
 * is applied to every piece of entry text written into the link, tooltip and alt attributes.
 */
package jsp.sta;

import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.PagedQuery;
import com.taltelin.system.stats.ViewStatistics;
import com.taltelin.system.stats.SiteConfig;

import java.util.List;
import java.util.Map;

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

import org.apache.jasper.runtime.HttpJspBase;

public final class tj_005fdetail_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Default factory shared by every instance; it supplies and later releases the per-request
     * PageContext.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        // Caches the EL expression factory and the annotation processor kept in the servlet
        // context under the processor's class name.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    // escapes text for use inside HTML content and attribute values
    private static String escapeHtml(String text) {
        // & is replaced first so the ampersands added by the later replacements are not escaped
        // again; a<b becomes a&lt;b, not a&amp;lt;b.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Builds the ranked list for one request; failures other than SkipPageException clear buffered
     * output and go to the page context's error handling.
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
            response.setContentType("text/html;charset=GBK");
            // Arguments: no error page URL, a session is needed, and an 8192-byte buffer with
            // automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n\r\n\r\n");

	int _client_id = ViewStatistics.getClientIdOrRedirect(request,response);
	

out.write("\r\n\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<meta http-equiv=\"Content-Language\" content=\"zh-cn\">\r\n");

	// Defaults to C; C, P, I, S and W each set the same heading text, and any other value leaves
	// the heading empty but is still used as the query's type.
	String detailType = request.getParameter("detail_type");
	if(detailType == null) detailType = "C";
	String sitetitle = "";
	if(detailType.equals("C"))	sitetitle = "来路";
	else if(detailType.equals("P")) sitetitle = "来路";
	else if(detailType.equals("I")) sitetitle = "来路";
	else if(detailType.equals("S")) sitetitle = "来路";
	else if(detailType.equals("W")) sitetitle = "来路";
	
	

out.write("\r\n<title>");
out.print( SiteConfig.siteTitle );
out.write('－');
out.print( sitetitle );
out.write("及访问统计</title>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"css/style.css\">\r\n</head>\r\n<body topmargin=5 rightmargin=0 leftmargin=0 vlink=#000000>\r\n");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "inc_top.jsp", out, true);
out.write("\r\n<br>\r\n<table width=500 cellspacing=0 align=center>\r\n  <tr><td>\r\n    <p style=\"line-height: 100%;text-indent: -35; margin-left: 50; margin-top: 5; margin-bottom: 10\">\r\n    Tips: 用鼠标点指图形柱或者网址可以看到对应的访问量。</p>\r\n  </td></tr>\r\n</table>\r\n\r\n<table width=\"500\" cellspacing=\"0\" align=\"center\" cellpadding=\"0\" border=\"0\">\r\n  <tr><td colspan=\"3\"><img src=\"images/photoup.gif\"></td></tr>\r\n  <tr height=\"30\">\r\n    <td width=\"1\" class=\"backs\"></td>\r\n    <td width=\"498\"class=\"backq\">\r\n\r\n\t\t&nbsp; <img src=\"images/tb_title.gif\" align=absmiddle> &nbsp;∷∷∷ ");
out.print( sitetitle );
out.write("及访问量 ∷∷∷<br>\r\n\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"450\" align=center>\r\n<tr height=\"9\"><td></td></tr>\r\n<tr height=\"10\">\r\n\t<td width=\"220\"></td><td width=\"230\"><img src=\"images/tu_back_up.gif\"></td>\r\n</tr>\r\n\r\n");

	
	
	// Page size and page number for PagedQuery; a missing or non-numeric toPage shows page 1.
	int numberPerPage = 100;
	int toPage = 1;
	String toPageStr = request.getParameter("toPage");
	if(toPageStr != null)
	{
		try { toPage = Integer.parseInt( toPageStr ); } catch (NumberFormatException e) { toPage = 1; }
	}
	
	// the type goes into a quoted SQL literal, so quotes and backslashes are escaped
	String safeType = detailType.replace("\\", "\\\\").replace("'", "''");
	// Rows come largest sum first, which lets the first row set the bar scale.
	String sql = "select detail_id,sum from "+TableNames.detailStats+" where client_id="+_client_id+" and type='"+safeType+"' order by sum desc ";
	PagedQuery query = new PagedQuery(sql,numberPerPage,toPage);
	
	// Each row is read below as a Map keyed by the column names sum and detail_id.
	List list = query.queryRows(null);
	int rows = list.size();
	// An empty page prints a single message row instead of bars.
	if(rows == 0)
	{
		

out.write("\r\n<tR>\r\n<Td class=\"14pttext\" colspan=7>&nbsp;&nbsp;&nbsp;&nbsp;尚无相关信息。</td>\r\n</tr>\r\n");

	}
	else
	{
		String str = "";
		String detail_id = "";
		int proportion = 0;
		int iteye = 0;
		int notemploy = 0;
		int value = 0;
		int sumvalue = 0;
		double dig = 0.01;
		
		
		// First pass: the total of the sums on this page only, which is the denominator for every
		// share below.
		for(int i=0; i<numberPerPage && i < rows ; i++)
		{
			Map map = (Map) list.get(i);
			value = Integer.parseInt( map.get("sum").toString() );
			sumvalue += value;
		}
		
		for(int i=0; i<numberPerPage && i < rows ; i++)
		{
			Map map = (Map) list.get(i);
			value = Integer.parseInt( map.get("sum").toString() );
			
			// The scale is fixed from the first, largest row: value 50 of sumvalue 200 gives
			// proportion 25 and dig = 183 / 5000 = 0.0366.
			if(i == 0)
			{
				proportion = (sumvalue == 0 ? 1 : value * 100 / sumvalue);
				dig = 183.0 / (proportion * 100 * 2.0);
			}
			
			detail_id = map.get("detail_id").toString();
			// An empty detail_id becomes a # link with a fixed label; ids of up to 30 characters
			// are shown whole, and longer ones are cut to 30 followed by ...
			if(detail_id.length() == 0)
			{
				detail_id = "#";
				str = "通过收藏夹或直接输入网址访问";
			}
			else if(detail_id.length()>0 && detail_id.length()<=30)
				str = detail_id;
			else if(detail_id.length()>30)
				str = detail_id.substring(0,30)+"...";
			
	
out.write("\r\n\r\n<tr>\r\n<td width=\"220\" align=right><a href=\"");
out.print( escapeHtml(detail_id) );
out.write("\" target=\"_blank\"\r\n\ttitle=\"");
out.print( escapeHtml(detail_id + "\n") );
out.write("访问");
out.print(value);
out.write("次，");
int percent;
// Integer share of the page total, truncated: 7 of 200 gives 7000/200/10 = 3; a division by zero
// is caught and prints 0.
try{percent = value * 1000 / sumvalue / 10;}catch(Exception e){percent = 0;}
out.print(percent);
out.write("%");
out.write("\">");
out.print( escapeHtml(str) );
out.write("</a>&nbsp;</td>\r\n<td width=\"230\" background=\"images/tu_back_2.gif\" align=left>\r\n<img style=\"BORDER-left: #000000 1px solid;\" src=\"images/tu.gif\"\r\n\twidth=\"");
// Bar width: with the first-row numbers above, percent 25 times 0.0366 times 183 is about 167.4.
out.print( percent * dig * 183.0 );
out.write("\" height=\"9\"\r\n\talt=\"");
out.print( escapeHtml(detail_id + "\n") );
out.write("访问");
out.print(value);
out.write("次，");
int altPercent;
// Same share computed again for the image's alt text.
try{altPercent = value * 1000 / sumvalue / 10;}catch(Exception e){altPercent = 0;}
out.print(altPercent);
out.write("%");
out.write("\"> ");
out.print(value);
out.write("</td>\r\n</tr>\r\n\r\n");

		}
		

out.write("\r\n\r\n<tr height=\"10\">\r\n\t<td width=\"220\"></td><td width=\"230\"><img src=\"images/tu_back_down.gif\"></td>\r\n</tr>\r\n\r\n\r\n                    ");

	}
	

out.write("\r\n\r\n\r\n<tr height=\"5\"><td colspan=29></td></tr>\r\n</table>\r\n\r\n\t</td>\r\n    <td width=\"1\" class=\"backs\"></td>\r\n  </tr>\r\n  <tr><td colspan=\"4\"><img src=\"images/photodown.gif\"></td></tr>\r\n</table>\r\n\r\n<br>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException ends the page without an error, so only other throwables clear the
            // buffer and reach handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, returning the page context obtained at the start of the request.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
