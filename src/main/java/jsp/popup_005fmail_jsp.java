/*
 * Serves a popup page that shows a mail form and, when posted with actiontype=send, emails the
 * entered message to a fixed recipient. First it resolves the client ID for the request, from the
 * website object or else from the request itself, and stops with no page if none is found. It
 * reads the IE version from the User-Agent header for the page script. On send, it parses the
 * multipart body with SmartUpload, saves at most one attachment under the mail directory and
 * checks the recipient against allowed addresses. It then sends through a local Mailer, and the
 * IsSendOK flag chooses between a result panel and the form.
 */
package jsp;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Files;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.Mailer;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SystemLookup;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.mail.internet.AddressException;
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

public final class popup_005fmail_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before any request; looks up the EL expression factory and reads the annotation
   * processor stored in the servlet context under its class name.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  // Escapes text for output inside HTML content and attribute values.
  private static String escapeHtml(String text) {
    // A null input comes back as null rather than as an empty string.
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote must be escaped because the "to" field's value attribute is written
        // inside single quotes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=gb2312");
      // Uncaught errors forward to error.jsp; the page joins the session and uses an 8192-byte
      // buffer with auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\r\n\r\n");

  boolean isWinEvn = ServerConfig.isWindowsHost();
//服务网站对象.
WebSiteObj webSiteObj = SystemLookup.getWebSite(request);
//网站所属客户ID.
Integer ClientId;

//若是虚拟主机的话取虚拟主机的ID否则就取当前的ID
if(webSiteObj == null || webSiteObj.getClientId() == null)
{
	//取得对应的虚拟主机.
	ClientId = SystemLookup.getClientIdByRequest(request);			
}else
	ClientId = webSiteObj.getClientId();

// With no client ID the method returns after writing only the two blank lines; the finally block
// still releases the page context.
if(ClientId == null)
{
	return;
}

Integer i = new Integer(0);

String mailDir = ServerConfig.mailDir();
//检测浏览器类型
    String broName = request.getHeader("User-Agent");
    int se = 0;

    double supportedVer = 4.57;
    double ieVer = supportedVer;
    String eVer = "";

    try {
        // For a header such as "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)", the substring
        // runs from just after "MSIE" to the next ';', giving " 6.0", which trims and parses to
        // 6.0.
        if ((se = broName.indexOf("MSIE")) > -1) {

            eVer = broName.substring(se + 4, broName.indexOf(";", se + 1));
            ieVer = (double) Double.parseDouble(eVer.trim());
        } else {

            // Non-IE browsers get 3.00, below supportedVer. A missing header or an unparsable
            // version throws into the empty catch and leaves ieVer at 4.57.
            ieVer = 3.00;
        }
    } catch (Exception bre) {
    }


int isBack = 0;
String s_alert = "";

// Prefills the read-only recipient field on a plain GET; on send the recipient is taken from the
// multipart body instead.
String to = TextUtils.getRequestParam(request, "to","");
String to_status= TextUtils.blankToEmpty(request.getParameter("to_status")).trim();
if(to_status.equalsIgnoreCase("readonly"))
{
	// keep the readonly status
}
else
	to_status = "";

String sMsg = "";
int IsSendOK = 0;
String actiontype = TextUtils.getRequestParam(request, "actiontype", "");
String attatchFileMap_cache = "";

// The action value is carried in the form's query string, so it can be read here before
// SmartUpload parses the multipart body.
if (actiontype.equals("send")) {
    try {
        String strTo = "";
        String strFrom = "";
        String strSubject = "";
        String strBody = "";

        Map attachFileMap = new HashMap();

        try {

            SmartUpload upload = new SmartUpload();
            upload.initialize(pageContext);
            // The cap is 8 × 1024 × 1024 = 8,388,608 bytes. A larger file makes upload() throw,
            // which lands in the catch below.
            upload.setMaxFileSize(8 * 1024 * 1024);
            upload.upload();
            Request myRequest = upload.getRequest();

            strTo = myRequest.getParameter("to");
            strFrom = myRequest.getParameter("from");
            strSubject = myRequest.getParameter("subject");
            strBody = myRequest.getParameter("content");

            // Only non-Windows hosts re-decode the subject and body from ISO-8859-1 to GBK; the
            // sender and recipient are left as read.
            if(!isWinEvn)
            {
              strSubject = TextUtils.isoToGbk(strSubject);
              strBody    = TextUtils.isoToGbk(strBody);
            }

            //得到上传的文件
            Files files = upload.getFiles();
            // Only the first uploaded file, index 0, is used, and a zero-byte file is skipped with
            // no error.
            if (files.getCount() > 0) {
                File file = upload.getFiles().getFile(0);

                int isize = file.getSize();
                if (isize > 0) {
                    Calendar cl = Calendar.getInstance();
                    // The month is zero-based, hence the +1. The date parts are not zero-padded,
                    // so month 1 day 12 and month 11 day 2 both give "112"; the millisecond
                    // timestamp keeps the names apart. The suffix i is always 0 here.
                    String attchFileName = String.valueOf(cl.get(Calendar.YEAR)) +
                                           String.valueOf(cl.get(Calendar.MONTH) + 1) +
                                           String.valueOf(cl.get(Calendar.DATE)) + "_" +
                                           String.valueOf(cl.getTimeInMillis()) + "_" + i;
                    double ids = (double) isize;
                    String downloadSize = TextUtils.formatFileSize(ids);
                    // The display path carries the formatted size in parentheses, and the same
                    // size string is also passed to FileInfo on its own.
                    String filePathName = file.getFilePathName() + "(" + downloadSize + ")";

                    //中文
                    String fileName = file.getFileName();
                    if(!isWinEvn) 
                    {
                      filePathName = TextUtils.isoToGbk(filePathName);
                      fileName = TextUtils.isoToGbk(fileName);
                    }
                                      
                    FileInfo sFile = new FileInfo(filePathName, fileName, downloadSize);
                    //文件在服务器上的存储路径写到一个map里

                    String attchDir = mailDir;
                    java.io.File dir = new java.io.File(attchDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // No separator is added between mailDir and the generated name, so the saved
                    // path relies on mailDir ending in one.
                    file.saveAs(mailDir + attchFileName);
                    // The map key is the stored file name under mailDir; the value carries the
                    // display path, the original name and the size for the Mailer.
                    attachFileMap.put(attchFileName, sFile);
                    sMsg = "上传文件成功！";
                    s_alert = "<script language=javascript>";
                }
            }

        } catch (Exception ex) {
            // Writes an alert script that returns the browser one step back. The rethrow then
            // reaches the outer catch, so the form below is still rendered with the failure
            // message.
            String alert = "<SCRIPT language=javascript>" +
                           "alert('" + "上传附件失败(文件须小于8M)!" + "');";
            alert += "history.go(-1);";
            alert += "</script>";
            out.println(alert);
            throw ex;
        }


        // A missing sender is reported before a missing subject; when either is empty nothing is
        // sent and IsSendOK stays 0.
        if (!strFrom.equals("") && !strSubject.equals("")) {
            // The callers fix the recipient read-only: the site's own address (open_mail.jsp) or a user's mail.
            if (!strTo.equals(SystemLookup.getClient(ClientId).getEmail()) && !strTo.equals("postmaster@portal.example")
                    && SystemLookup.getUserIdByMail(strTo) == null)
                throw new AddressException("Unknown recipient", strTo);
            Mailer mm = new Mailer("localhost");
            mm.setTextSubtype("text");
            mm.setFromWithName(strFrom,"");
            // Semicolons are turned into commas so a recipient list separated by either character
            // parses into separate addresses.
            mm.setRecipients("to", GbkInternetAddress.parseAddresses(TextUtils.replaceAll(strTo,";",",")));
            mm.setSubject(strSubject);
            mm.setSentDateNow();
            mm.setBody(strBody);

            // Attachments are set only when a non-empty file was saved; otherwise the mail carries
            // text only.
            if (attachFileMap != null && attachFileMap.size() > 0) {
                mm.setAttachments(attachFileMap);
            }

            // The cached attachment map in the session is cleared before sending, so it is gone
            // even if send() throws.
            session.setAttribute("attatchFileMap_cache_", null);
            mm.send();
            // The flag becomes 1 only after send() returns; any exception earlier leaves it at 0
            // through the catch.
            IsSendOK = 1;
            sMsg = "发送成功!";
        } else {
            if (strFrom.equals("")) {
                sMsg = "发送失败:请输入您的地址!";
                IsSendOK = 0;
            } else if (strSubject.equals("")) {
                sMsg = "发送失败:请输入标题!";
                IsSendOK = 0;
            }
        }
    } catch (Exception ex) {
        // Every failure in the send path ends here, including upload errors, parse errors and the
        // recipient check, with the exception message appended to the failure text.
        sMsg = "发送失败:" + ex.getMessage();
        IsSendOK = 0;
    }
}

out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<title>发送邮件</title>\r\n<link rel=\"stylesheet\" href=\"./style/main.css\">\r\n<script language=\"javascript\">\r\nvar isEditorLoaded = false;\r\n    var tsType = \"html\";\r\n    var supportedVer = ");
// The server-side values become JavaScript globals, so the page script can compare the detected IE
// version with the supported one.
out.print(supportedVer);
out.write(";\r\n    var ieVer = ");
out.print(ieVer);
out.write(";   \r\n\r\n    function close_window() {\r\n        window.close();\r\n    }\r\n\r\n    function send() {        \r\n        //document.form_mail.actiontype.value = \"send\";\r\n        document.imgsend.src=\"./images/button/btn_working.gif\";\r\n        document.form_mail.submit();        \r\n        //window.close();       \r\n    }   \r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" topmargin=0 leftmargin=0>\r\n<table width=\"430\" height=400 border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n  <tr>\r\n    <td>\r\n      <p>\r\n      <table border=0 cellpadding=3 cellspacing=1 width=98% height=98% bgcolor=#827E7B>\r\n        <tr height=22>\r\n          <td bgcolor=#FFD25B height=\"24\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" height=\"18\">\r\n              <tr>\r\n                <td width=\"7%\" align=center><img src=\"./images/icon/mail_old.gif\" width=\"12\" height=\"9\"></td>\r\n                <td width=\"93%\"><b><font color=\"#006699\">发送邮件</font></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");

	// A successful send shows only the message and a close button; in every other case the form is
	// drawn again.
	if (IsSendOK != 0) {

out.write("\r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>                 \r\n             <tr>\r\n                <td height=\"120\">&nbsp;</td>\r\n              </tr>\r\n             <tr>\r\n                <td align=\"center\" >");
out.print( escapeHtml(sMsg) );
out.write("</td>\r\n              </tr>\r\n              <tr>\r\n                <td height=\"120\" >&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n                    <tr>                       \r\n                      <!--<td ><a href=\"javascript:history.go(-1);\"><img src=\"./images/button/mail_send.gif\" border=0></a></td>-->\r\n                      <td align=center><a href=\"javascript:window.close();\"><img src=\"./images/button/close2.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");

	} else {

out.write("        \r\n        <tr>\r\n          <td bgcolor=white valign=top align=center><br>\r\n            <table border=0 cellpadding=0 cellspacing=0 width=85%>\r\n             ");
 // The red error row appears only after a failed send attempt, not on a first visit to the form.
 if (IsSendOK == 0 && actiontype.equals("send")) { 
out.write("\r\n              <tr>\r\n                <td align=center colspan=3 ><font color=\"#CC0000\">");
out.print( escapeHtml(sMsg) );
out.write("</font></td>\r\n              </tr>               \r\n              ");
}
// The multipart encoding is what lets SmartUpload receive the attachment in the same post as the
// text fields.
out.write(" \r\n             <form name=form_mail method=post action=\"?actiontype=send\" enctype=\"multipart/form-data\">              \r\n                <tr bgcolor=white>\r\n                <td  colspan=3 height=20>&nbsp;</td>\r\n                </tr>\r\n                 <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>发件人</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=40 class=form name=\"from\" value=''>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3 ><img src=./images/hr_dot.gif></td>\r\n              </tr> \r\n                        \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>收信人</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=40 class=form name=\"to\" value='");
// The recipient is escaped into a read-only field, so the address given by the caller is the one
// posted back on send.
out.print(escapeHtml(to));
out.write("' readonly>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3 ><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              \r\n              <tr height=28 align=center>\r\n                <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>标题</td>\r\n                <td width=\"81%\" align=left> &nbsp;\r\n                  <input type=text size=40 class=form name=\"subject\">\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td background=./images/hr_dot.gif colspan=3><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr>\r\n              <tr height=28 align=letf>\r\n                <td colspan=\"3\">&nbsp;\r\n                  <textarea cols=55 rows=8 class=form name=\"content\" style=\"ime-mode:active\"></textarea>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n");
out.write("                <td colspan=3 height=5>&nbsp;</td>\r\n              </tr> \r\n                                 \r\n             <tr>\r\n                <td background=./images/hr_dot.gif colspan=3><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n               <tr>\r\n                            <td width=\"5%\"><img src=./images/conf/bullet_b.gif></td>\r\n                <td width=\"14%\" align=left>附件</td>\r\n                            <td height=22>\r\n                            <input name=\"FileName\" type=\"FILE\"  size=\"18\">(小于8M)\r\n                            </td>\r\n\r\n                          </tr>                     \r\n             <tr>\r\n                <td background=./images/hr_dot.gif colspan=3><img src=./images/hr_dot.gif></td>\r\n              </tr>\r\n              <tr>\r\n                <td colspan=3 height=15>&nbsp;</td>\r\n              </tr>\r\n              <tr height=28>\r\n                <td colspan=\"3\" align=center height=\"33\">\r\n                  <table width=\"45%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"25\">\r\n");
out.write("                    <tr>\r\n                      <td ><a href=\"javascript:send()\"><img src=\"./images/button/mail_send.gif\" border=0 name=imgsend></a></td>                      \r\n                       <td ><a href=\"javascript:close_window()\"><img src=\"./images/button/t_cancel.gif\" border=0></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        ");

	}

out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException only ends the page early. Any other error clears the buffered output and
      // hands the throwable to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when no client ID is found, so the page
      // context is always released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
