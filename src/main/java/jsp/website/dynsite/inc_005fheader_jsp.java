/*
 * Renders the shared page header for a per-client dynamic site: the head section with its styles,
 * a logo cell, links to set home page, add a favorite or open site management, a navigation bar
 * and a banner row. VhostUtil turns the request into a client id, and that id drives the cache
 * keys, the image lookups and the menu labels. The menu marks the entry for the current page by
 * comparing the servlet name and request parameters with each entry, and wraps the match in
 * setOpen/setClose markup. Each request gets a page context, writes into its buffered writer and
 * releases the context in finally.
 */
package jsp.website.dynsite;

import com.taltelin.common.util.NameValuePair;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.vhost.VhostUtil;

import java.io.IOException;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class inc_005fheader_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * Shared by all instances; it supplies a page context for each request and the JSP application
   * context read in _jspInit.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Left null in this class, so getDependants returns null.
   */
  private static List _jspx_dependants;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;
  
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * Runs once before the first request. It resolves the EL expression factory from the
   * application's JSP context, and reads the annotation processor from a servlet-context attribute
   * keyed by its class name, which is null when that attribute is not set.
   */
  public void _jspInit()
  {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jsp_annotationprocessor = 
      ((org.apache.AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName()));
  }
  
  /**
   * Holds nothing that needs releasing, so teardown does no work.
   */
  public void _jspDestroy() {}
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    // Declared before the try block and filled in once the client id is known.
    String headerCacheKey = null;
    String headerCacheKey1 = null;
    try
    {
      // Set before the page context is created, because the writer obtained from it takes the
      // response encoding at that point; text written later is encoded as GBK.
      response.setContentType("text/html; charset=GBK");
      // Arguments: no error page URL, a session joined or created, an 8192-byte buffer and
      // auto-flush on. Output reaches the client in chunks, so only the part still buffered can be
      // cleared on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      out.write("\r\n\r\n\r\n");
      out.write(13);
      out.write(10);
      

      String clientIdString = VhostUtil.getClientIdString(request);
      // For a client id of 42 the keys become headerdynsite_42 and headerdynsite1_42.
      headerCacheKey = "headerdynsite_" + clientIdString;
      headerCacheKey1 = "headerdynsite1_" + clientIdString;
      

      out.write("\r\n<head>\r\n<TITLE>");
      out.print(VhostUtil.getDocumentDirAndSiteKey(request));
      out.write("</TITLE>\r\n<META http-equiv=Content-Type content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\nA{TEXT-DECORATION: none;}\nA:link {color: #000000;}\nA:visited {color: #000000}\nA:active {color: #000000}\nA:hover{COLOR: #72bf44;position: relative; right: 0px; top: 1px}\n\nBODY\n{\nFONT-SIZE: 9pt;background:#034ea2\n}\nTD\n{\nFONT-FAMILY: 宋体; FONT-SIZE: 9pt;\ncolor: #000000;\nline-height: 150%; \n\n}\nInput\n{\nBACKGROUND-COLOR: #FFFDFB; \nBORDER-BOTTOM: #89a5e6 1px solid;\nBORDER-LEFT: #89a5e6 1px solid;\nBORDER-RIGHT: #89a5e6 1px solid;\nBORDER-TOP: #89a5e6 1px solid;\nCOLOR: #205064;\nHEIGHT: 18px;\nborder-color: #B2C2D7 #B2C2D7 #B2C2D7 #B2C2D7; font-size: 9pt\n}\nButton\n{\nFONT-SIZE: 9pt;HEIGHT: 20px; \n\n}\nSelect\n{\nFONT-SIZE: 9pt;HEIGHT: 20px;\n\n}\n.border\n{\nborder: 1px solid #72bf44;\n}\n.border2\n{\nbackground:#DFE6EE;\nBORDER-bottom: #B2C2D7 1px solid;\n}\n.title_txt\n{\nbackground:#000000;\n}\n\n.title\n{\nbackground:url(images/head_bg.gif);height: 30;\n\n}\n.tdbg\n{\nbackground:#fff000;\n}\n.txt_css\n{\n\n}\n.title_lefttxt\n{\n\n}\n.title_left\n{\nbackground:url(images/left_bg.gif);height: 34;\n");
      out.write("}\n.tdbg_left\n{\nbackground:#F3F1F1;\nborder: 1px solid #72bf44;\n}\n.title_left2\n{\n\n}\n.tdbg_left2\n{\n\n}\n.tdbg_leftall\n{\nbackground:#DFE6EE;\nBORDER-right: #B2C2D7 1px solid;\n\n}\n.title_righttxt\n{\n\n}\n.title_right\n{\nbackground:url(images/right_bg.gif);height: 32;\n}\n.tdbg_right\n{\n\n}\n.title_right2\n{\n\n}\n.tdbg_right2\n{\n\n}\n.tdbg_rightall\n{\n\n}\n</style>\n\n<style type=\"text/css\">\n<!--\n.style2 {color: #000000; }\na:link {\n\tcolor: #000000;\n\ttext-decoration: none;\n}\na:visited {\n\ttext-decoration: none;\n}\na:hover {\n\ttext-decoration: none;\n}\na:active {\n\ttext-decoration: none;\n\tcolor: #009900;\n}\n\n-->\n</style>\r\n</style>\r\n<LINK href=\"css/mt_style.css\" type=text/css rel=stylesheet>\r\n</head>\r\n<BODY leftMargin=0 topMargin=0 marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"760\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FFFFFF\">\r\n  <tr>\r\n    <td width=\"760\" height=\"45\" ><table width=\"748\"  border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n        <!-- <cache:cache key=\"");
      // The key is written inside an HTML comment, so the browser receives it only as comment text
      // next to the markup.
      out.print(headerCacheKey);
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\"> -->  \r\n        <tr>\r\n           ");
      

      // Image slot "1" fills the logo cell. An empty URL means none is set, and then the default
      // logo is shown with the document directory in bold, instead of a 145x35 image.
      String logoUrl = VhostUtil.buildImageUrl("1", clientIdString, request);
      
      if (logoUrl.equals("")) {
        out.write("  \r\n          <td width=\"252\"><div align=\"left\">&nbsp;&nbsp;<img src=\"images/samlogo.gif\" width=\"40\" height=\"35\" align=\"middle\" >&nbsp;<strong>");
        out.print(VhostUtil.getDocumentDir(request));
        out.write("</strong></div></td>\r\n          ");
      } else {
        out.write("\r\n          <td width=\"252\"><div align=\"center\"><img src=\"");
        out.print(logoUrl);
        out.write("\" width=\"145\" height=\"35\" align=\"middle\"></div></td>       \r\n       ");
      }
      out.write(" \n         <!-- </cache:cache> --> \r\n          <td width=\"10\" height=\"45\">&nbsp;</td>\r\n          <td width=\"486\" background=\"images/007.gif\" class=\"3dText\"  height=\"45\" align=\"right\" valign=\"bottom\" >&nbsp;<a href=\"#\" onClick=\"this.style.behavior='url(#default#homepage)';this.setHomePage('http://");
      // The server name comes from the request, so the set-home-page and add-favorite links point
      // at whichever host name the visitor used.
      out.print(request.getServerName());
      out.write("/');return(false);\" style=\"behavior: url(#default#homepage)\"><font color=\"#737173\">设为首页</font></a>|<a target=_top href=javascript:window.external.AddFavorite('http://");
      out.print(request.getServerName());
      out.write(39);
      out.write(44);
      out.write(39);
      out.print(VhostUtil.getDocumentDir(request));
      out.write("')><font color=\"#737173\">加入收藏</font></a>|<a href=\"");
      // The context path prefix keeps the login link correct whether the application runs at the
      // root or under a path; after login the target is the management page.
      out.print(request.getContextPath());
      out.write("/login.jsp?targetUrlSuccess=/topurl_main.jsp?main_url=/website_mgr/virtual_msg.jsp\" target=\"_blank\"><font color=\"#737173\">网站管理</font></a></td>\r\n        </tr>\r\n      </table>\r\n  <tr>\r\n    <td><TABLE class=\"title\"  width=760 height=\"28\" border=0 align=center cellPadding=0 cellSpacing=0>\r\n        <TR>\r\n          <TD height=\"8\"  colspan=\"2\" bgcolor=\"#72bf44\"></TD>\r\n          <TD ></TD>\r\n        </TR>\r\n        <TR>\r\n        ");
      


      // Site parameter type 1 is an article id. The fixed second menu entry links to it, and on
      // oart.jsp it decides whether that entry is highlighted.
      int oartCompany = VhostUtil.getSiteParaIntOfType(request, 1);
      

      // Each pair holds an id as its name and a one-letter type code as its value; list order is
      // the order of the extra menu entries.
      List list = VhostUtil.getSiteParaPairs(request);
      

      String setOpen = "<font color=\"#009900\"><strong>";
      String setClose = "</strong></font>";
      

      // Flags marking which fixed menu entry belongs to the current page
      String servletName = VhostUtil.getServletName(request);
      // Each flag is 0 or 1. At most one is set because the branches below are exclusive, and a
      // set flag wraps that fixed entry's label in setOpen/setClose.
      int isindex = 0;
      int isart = 0;
      int istype = 0;
      int isguest = 0;
      
      if (servletName.equals("home.jsp"))
      {
        isindex = 1;
      }
      else if (servletName.equals("oart.jsp"))
      {
        // A missing article_id reads as 0. With oartCompany 7, oart.jsp?article_id=7 highlights
        // the fixed entry, while article_id=9 leaves it plain.
        if (TextUtils.getIntParam(request, "article_id", 0) == oartCompany)
        {
          isart = 1;
        }
      }
      else if ((servletName.equals("otype.jsp")) || (servletName.equals("otype_detail.jsp")))
      {
        // The fixed news entry is highlighted only for the unfiltered list: otype.jsp with no
        // ntypeid, or with ntypeid=0, sets istype. With ntypeid=5 the flag stays off, and a
        // configured entry with id 5 can match below instead.
        if (TextUtils.getIntParam(request, "ntypeid", 0) == 0)
        {
          istype = 1;
        }
        

      }
      else if (servletName.equals("guestbook.jsp"))
      {
        isguest = 1;
      }
      

      out.write("\r\n          <TD  colspan=\"2\" background=\"images/head_bg.gif\"><div align=\"left\">&nbsp;&nbsp;<a href=\"home.jsp\">");
      out.print(isindex == 0 ? "" : setOpen);
      out.write(39318);
      out.write(32);
      out.write(39029);
      out.print(isindex == 0 ? "" : setClose);
      out.write("</a></a>&nbsp;|&nbsp;<a href=\"oart.jsp?article_id=");
      out.print(oartCompany);
      out.write("\" id=menu1>");
      out.print(isart == 0 ? "" : setOpen);
      out.write("关于我们");
      out.print(isart == 0 ? "" : setClose);
      out.write("</a>&nbsp;|&nbsp;<a A href=\"otype.jsp\" id=menu2>");
      out.print(istype == 0 ? "" : setOpen);
      out.write("新闻资讯");
      out.print(istype == 0 ? "" : setClose);
      out.write("</a>&nbsp;\r\n          ");
      
      // Configured menu entries: "P" product type, "N" news type, "A" article
      for (int i = 0; i < list.size(); i++) {
        NameValuePair pair = (NameValuePair)list.get(i);
        String subId = pair.getName();
        String subtype = pair.getValue();
        
        String url = "";
        String titlename = "";
        int issubhead = 0;
        int subint = 0;
        try
        {
          // A non-numeric id leaves subint at 0. Such an entry then counts as current on any
          // matching page whose parameter is absent or 0.
          subint = Integer.parseInt(subId);
        }
        catch (Exception e) {}
        
        // Types P and N take their label from the subject name and differ only in the target page.
        // A type other than P, N or A leaves url and title empty.
        if (subtype.equals("P")) {
          url = "pro.jsp?ntypeid=" + subId;
          titlename = VhostUtil.getSubjectNameById(subId, clientIdString);
        } else if (subtype.equals("N")) {
          url = "otype.jsp?ntypeid=" + subId;
          titlename = VhostUtil.getSubjectNameById(subId, clientIdString);
        }
        
        if (subtype.equals("A"))
        {
          url = "oart.jsp?article_id=" + subId;
          // For type A the label is the article's title, read from the map returned for the parsed
          // id and the client.
          Map artmap = VhostUtil.readArticleAndCount(subint, clientIdString);
          titlename = artmap.get("title").toString();
        }
        
        // Highlighting compares the request's ntypeid or article_id with this entry's id, whatever
        // the entry's type. For example, on pro.jsp?ntypeid=3 any entry with id 3 is marked.
        if ((servletName.equals("pro.jsp")) || (servletName.equals("pro_detail.jsp")))
        {
          if (TextUtils.getIntParam(request, "ntypeid", 0) == subint)
          {
            issubhead = 1;
          }
        }
        else if (servletName.equals("oart.jsp"))
        {
          if (TextUtils.getIntParam(request, "article_id", 0) == subint)
          {
            issubhead = 1;
          }
        }
        else if ((servletName.equals("otype.jsp")) || (servletName.equals("otype_detail.jsp")))
        {
          if (TextUtils.getIntParam(request, "ntypeid", 0) == subint)
          {
            issubhead = 1;
          }
        }
        

        // One link is written per pair, even when url and title are empty.
        out.write("\r\n          |&nbsp;<a  href=\"");
        out.print(url);
        out.write(34);
        out.write(32);
        out.write(62);
        out.print(issubhead == 0 ? "" : setOpen);
        out.print(titlename);
        out.print(issubhead == 0 ? "" : setClose);
        out.write("</a>&nbsp;\r\n          ");
      }
      
      // The guestbook entry always closes the menu, after the configured entries.
      out.write("\r\n          |&nbsp;<a id=menu7 href=\"guestbook.jsp\">");
      out.print(isguest == 0 ? "" : setOpen);
      out.write("客户留言");
      out.print(isguest == 0 ? "" : setClose);
      out.write("</a>&nbsp;&nbsp;</div></TD>\r\n          <TD width=\"1\" ></TD>\r\n        </TR>        \r\n      </TABLE>      \r\n    </td>\r\n  </tr>\r\n</table>\r\n<table width=\"760\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <!-- <cache:cache key=\"");
      out.print(headerCacheKey1);
      out.write("\" time=\"3600\" refresh=\"false\" scope=\"application\"> --> \n  <tr>\r\n  ");
      

      // Image slot "4" fills the banner row. An empty URL falls back to the default background
      // image, and a URL containing .swf anywhere is embedded as Flash through both object and
      // embed tags. Anything else becomes a 760x120 img.
      String imgUrl = VhostUtil.buildImageUrl("4", clientIdString, request);
      
      if (imgUrl.equals("")) {
        out.write("  \r\n    <td background=\"images/dynsite.jpg\" height=\"120\">&nbsp;</td>\r\n     ");
      } else if (imgUrl.indexOf(".swf") != -1) {
        out.write("\r\n            <TD height=\"65\"><object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" width=\"760\" height=\"150\">\r\n              <param name=\"movie\" value=\"");
        out.print(imgUrl);
        out.write("\">\r\n              <param name=\"quality\" value=\"high\">\r\n              <param name=\"BGCOLOR\" value=\"#CCCCCC\">\r\n              <param name=\"SCALE\" value=\"exactfit\">\r\n              <embed src=\"");
        out.print(imgUrl);
        out.write("\" width=\"760\" height=\"120\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" type=\"application/x-shockwave-flash\" bgcolor=\"#CCCCCC\" scale=\"exactfit\"></embed>\r\n            </object>\r\n            </TD>\n    ");
      }
      else
      {
        out.write("\r\n    <td height=\"120\"><IMG src=\"");
        out.print(imgUrl);
        out.write("\" height=\"120\" width=\"760\" border=\"0\"></td>\r\n    ");
      }
      out.write("\r\n  </tr>\r\n  <!-- </cache:cache> -->\r\n</table>");
    }
    catch (Throwable t)
    {
      // SkipPageException ends the page quietly. Any other failure discards the output still in
      // the buffer and passes the exception to the page context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          try
          {
            out.clearBuffer();
          }
          catch (IOException e) {}
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Runs on every exit path, so the page context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
