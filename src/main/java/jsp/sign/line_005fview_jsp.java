/*
 * Renders the sign-off table for a document from two parallel comma lists: decision_entry holds
 * user ids and method_list holds a method code for each id. Entries with code 1 form the approval
 * columns at the top; entries with code 2 form one row each in the agreement table below. Each
 * column or row shows the user's title and name and, where a line record at the same index has
 * status 5, its signer and time. The lists and doc_id are echoed into hidden inputs so the page
 * can be posted again with the same state.
 */
package jsp.sign;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.RefListDao;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.model.RefListObj;
import com.taltelin.system.model.UserObj;

import java.util.List;
import java.util.Vector;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class line_005fview_jsp extends HttpJspBase
    implements JspSourceDependent {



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
   * Replaces the five HTML-special characters with entities, e.g. a"b becomes a&quot;b; the input
   * must be non-null, which the defaulted parameters below ensure.
   */
  private static String escapeAttr(String s) {
    StringBuilder sb = new StringBuilder();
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');

	
    Integer userId = SessionHelper.requireUserId(request, response);
    if (userId == null) return;
    Integer clientId=SessionHelper.getClientId2(request);
    String user_ID=userId.toString();
    DocServiceFactory.createService();
    RefListDao rldo=AttachTypeFactory.createRefListDao();
    UserObj uCache;
    RefListObj rlObj;
    // Missing or blank parameters end up as "", so the splits below and escapeAttr get non-null
    // text.
    String dc_entry_str=TextUtils.nullDefault(TextUtils.blankToEmpty(request.getParameter("decision_entry")),"");
    String method_entry_str=TextUtils.nullDefault(TextUtils.blankToEmpty(request.getParameter("method_list")),"");
    // A missing or unparseable doc_id falls back to -2 and is echoed into the form as that number.
    int doc_id=TextUtils.parseIntSafe(request.getParameter("doc_id"),-2);
    Integer docId=null;
    GwDocLineObj dsRc=null;
    // mds must have at least as many tokens as dcs, because every loop indexes mds by positions in
    // dcs.
    List dcs=TextUtils.splitTokens(dc_entry_str,",");
    List mds=TextUtils.splitTokens(method_entry_str,",");
    Vector lineObjs=new Vector();
    
    DateHelper dh=new DateHelper();
    int num=0;

      out.write("\r\n<html>\r\n<head>\r\n<title>Untitled Document</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\nP,td,br {font-family:宋体;font-size:9pt}\r\n-->\r\n</style>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=0 leftmargin=0>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n  <tr>\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#000000\">\r\n        <tr align=\"center\">\r\n          <td height=\"25\" rowspan=\"3\" width=\"7%\" bgcolor=\"#FDFAF7\"><b>批准</b></td>\r\n");

            // The 93% left beside the 7% label cell is shared equally, e.g. 3 entries give 31.0%
            // each; with no entries the division gives Infinity, but the loops write no cells.
            double len1 = 93.0/dcs.size();
            for(int i=0;i<dcs.size();i++)
            {
                // Only code-1 entries become approval columns, and num counts them so the
                // agreement table can size its label.
                if(TextUtils.digitsToInt((String)mds.get(i))==1)
                {
                    num++;
                    String uid = (String)dcs.get(i);
                    // Each decision token must be a numeric user id; new Integer throws
                    // NumberFormatException otherwise.
                    uCache=SystemLookup.getUser(new Integer(uid));
        
      out.write("\r\n            <td height=\"25\" width=\"");
      out.print( len1 );
      out.write("%\" bgcolor=\"#ffffff\">\r\n\t\t\t");
      // The title is resolved to its display name for this client before the user's name is
      // printed below it.
      out.print( SystemLookup.getRefName(uCache.getTitle(),clientId));
      out.write("<br>");
      out.print( uCache.getName());
      out.write("</td>\r\n");

                }
            }
            // The second row holds the signer: a line record at index i fills it only when its
            // method is 1 and its status is 5, and with no record a code-1 entry gets a blank
            // cell.
            out.println("</tr><tr align=\"center\">");
            for(int i=0;i<dcs.size();i++)
                if(i<lineObjs.size())
                {
                    dsRc=(GwDocLineObj)lineObjs.get(i);
                    if(dsRc.getLineMethod().intValue()==1)
                    {
                        if(dsRc.getStatus().intValue()==5)
                            out.println("<td height=\"25\" width=\""+len1+"%\" bgcolor=\"#ffffff\">"+dsRc.getCreatedby()+"</td>");
                        else
                            out.println("<td height=\"25\" width=\""+len1+"%\" bgcolor=\"#ffffff\">&nbsp</td>");
                    }
                }
                else if(TextUtils.digitsToInt((String)mds.get(i))==1)
                    out.println("<td height=\"25\" width=\""+len1+"%\" bgcolor=\"#ffffff\">&nbsp</td>");

            // The third row repeats that test and shows the first 16 characters of the creation
            // time's string form; a shorter string would throw.
            out.println("</tr><tr align=\"center\">");
            for(int i=0;i<dcs.size();i++)
                if(i<lineObjs.size())
                {
                    dsRc=(GwDocLineObj)lineObjs.get(i);
                    if(dsRc.getLineMethod().intValue()==1)
                    {
                        if(dsRc.getStatus().intValue()==5)
                            out.println("<td width=\""+len1+"%\" bgcolor=\"#ffffff\">"+dsRc.getCreated().toString().substring(0,16)+"</td>");
                        else
                            out.println("<td width=\""+len1+"%\" bgcolor=\"#ffffff\">&nbsp</td>");
                    }
                }
                else if(TextUtils.digitsToInt((String)mds.get(i))==1)
                    out.println("<td width=\""+len1+"%\" bgcolor=\"#ffffff\">&nbsp</td>");

            out.println("</tr>");

      out.write("\r\n        </table>\r\n    </td>\r\n    </tr>\r\n    <tr>\r\n    <td>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#000000\">\r\n      <tr align=\"center\">\r\n        <td rowspan=");
      // At this point num is the approval count, so rowspan covers the remaining entries, e.g. 4
      // entries with 1 approver give rowspan 3.
      out.print( dcs.size()-num);
      out.write(" width=7%  bgcolor=\"#FDFAF7\"><b>同意</b></td>\r\n");

            // Each code-2 entry writes one row: title and name, then signer and time cells.
            for(int i=0;i<dcs.size();i++)
                if(TextUtils.digitsToInt((String)mds.get(i))==2)
                {
                    num++;
                    String uid = (String)dcs.get(i);
                    uCache=SystemLookup.getUser(new Integer(uid));
                    String title=uCache.getTitle();
                    // When the cached reference list has an entry for the title, its name replaces
                    // the raw title; otherwise the title is shown as stored.
                    rlObj=(RefListObj)rldo.getCachedRefListObj(RefListDao.ONE,title,clientId);
                    if(rlObj!=null)
                        title=rlObj.getName();
        
      out.write("\r\n            <td width=30% bgcolor=\"#ffffff\">");
      out.print( title);
      out.write("<br>");
      out.print( uCache.getName());
      out.write("</td>\r\n");

                    // Signer and time appear only for a record at the same index with status 5; in
                    // every other case two blank cells keep the row at three columns.
                    if(i<lineObjs.size())
                    {
                        dsRc=(GwDocLineObj)lineObjs.get(i);
                        if(dsRc.getStatus().intValue()==5)
                        {
                            out.println("<td width=\"25%\" bgcolor=\"#ffffff\">"+dsRc.getCreatedby()+"</td>");
                            out.println("<td width=\"30%\" bgcolor=\"#ffffff\">"+dsRc.getCreated().toString().substring(0,16)+"</td>");
                        }
                        else
                        {
                            out.println("<td width=\"25%\" bgcolor=\"#ffffff\">&nbsp</td>");
                            out.println("<td width=\"30%\" bgcolor=\"#ffffff\">&nbsp</td>");
                        }
                    }
                    else
                    {
                        out.println("<td width=\"25%\" bgcolor=\"#ffffff\">&nbsp</td>");
                        out.println("<td width=\"30%\" bgcolor=\"#ffffff\">&nbsp</td>");
                    }
                    out.print("</tr>");
                    // A new row opens unless num has reached the total, which matches the last
                    // entry only when every code is 1 or 2; e.g. 1 approver and 3 agreers stop
                    // after the third agreer.
                    if(num!=dcs.size())
                        out.print("<tr align=\"center\">");
                }

      out.write("\r\n        </table>\r\n        </td>\r\n        </tr>\r\n        </table>\r\n\r\n\r\n<input type=hidden name=decision_entry value=\"");
      out.print( escapeAttr(dc_entry_str));
      out.write("\">\r\n<input type=hidden name=method_list value=\"");
      out.print( escapeAttr(method_entry_str));
      // doc_id is an int here, so it is written unquoted without escaping.
      out.write("\">\r\n<input type=hidden name=doc_id value=");
      out.print( doc_id);
      out.write(">\r\n</body>");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; other errors discard the buffered partial table
      // before the error page is shown.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
