/*
 * Handles a posted guest-user operation that the "op" parameter selects. "delete" and "reset" act
 * on the comma-separated ids in "guser_id" and limit their SQL to the client id from the session.
 * "update" loads one user and swaps in a blank GuestUserObj when the row belongs to another
 * client. The page is a bare HTML shell coloured from a page-scoped JspInterface. When an
 * operation succeeds it emits a script that sets returnValue to "1" and closes the window. Each
 * operation's exception is caught and printed as an "ErrMsg" line, so a failure leaves the window
 * open with the message.
 */
package jsp.website_005fmgr.shop_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.GuestUserObj;
import com.taltelin.modules.vhost.VhostGuestManager;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.system.PasswordEncoder;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class guser_005faction_jsp extends HttpJspBase implements JspSourceDependent {
   private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
   private static List _jspx_dependants;
   private ExpressionFactory _el_expressionfactory;
   private AnnotationProcessor _jsp_annotationprocessor;

   public Object getDependants() {
      return _jspx_dependants;
   }

   public void _jspInit() {
      this._el_expressionfactory = _jspxFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
      this._jsp_annotationprocessor = (AnnotationProcessor)this.getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
   }

   public void _jspDestroy() {
   }

   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Object page = this;
      Object _jspx_page = null;
      Object session = null;
      Object application = null;
      Object config = null;
      JspWriter _jspx_out = null;
      PageContext _jspx_page_context = null;

      try {
         response.setContentType("text/html; charset=GBK");
         // No error page, a session, an 8192-byte buffer and autoflush; the buffer is what lets
         // the catch block below discard partial HTML before handling an exception.
         PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
         _jspx_page_context = pageContext;
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         JspWriter out = pageContext.getOut();
         _jspx_out = out;
         out.write("\r\n\r\n\r\n");
         out.write(13);
         out.write(10);
         String page_title = "会员管理";
         String page_style = "../../css/criterion_popup.css";
         String page_backgroup_image = "";
         out.write(13);
         out.write(10);
         out.write(13);
         out.write(10);
         JspInterface jspinterface = null;
         // Scope 1 is PageContext.PAGE_SCOPE, so each request gets a fresh instance; the lock
         // guards the check-then-set pair.
         synchronized(pageContext) {
            Function function = (Function)pageContext.getAttribute("function", 1);
            if (function == null) {
               function = new Function();
               pageContext.setAttribute("function", function, 1);
            }
         }

         out.write(13);
         out.write(10);
         synchronized(pageContext) {
            jspinterface = (JspInterface)pageContext.getAttribute("jspinterface", 1);
            if (jspinterface == null) {
               jspinterface = new JspInterface();
               pageContext.setAttribute("jspinterface", jspinterface, 1);
            }
         }

         out.write("\r\n\r\n\r\n");
         out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
         out.print(page_title);
         out.write("</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
         out.print(page_style);
         out.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
         out.print(jspinterface.getBorderColor());
         out.write("\">\r\n\r\n");
         out.write(13);
         out.write(10);
         // Defaults to "" when absent; for delete and reset it may hold several ids.
         String guser_ids = TextUtils.getRequestParam(request, "guser_id", "");
         boolean shouldUpdateParent = false;
         String op = TextUtils.getRequestParam(request, "op", "");
         SqlExecutor gum = null;
         // The manager is fetched and the id list cleaned only when some op was given, so the
         // update branch below can rely on gum being set; e.g. ",3,7" becomes "3,7".
         if (!op.equals("")) {
            gum = com.taltelin.modules.vhost.VhostModels.guestUserManager();
            if (guser_ids.startsWith(",")) {
               guser_ids = guser_ids.substring(1);
            }
         }

         if (op.equals("delete")) {
            try {
               // only a comma-separated list of numeric ids may reach the SQL
               if (!guser_ids.matches("\\d+(\\s*,\\s*\\d+)*")) {
                  throw new IllegalArgumentException("invalid guser_id");
               }
               // Rows must match both the session client id and the id list, so an id owned by
               // another client is left untouched; e.g. guser_id "3, 7" yields "guser_id in(3,
               // 7)".
               DbFactory.update("delete from " + TableNames.guestUserTable + " where client_id=" + SessionHelper.getClientId(request) + " and guser_id in(" + guser_ids + ")");
               // Reached only if the update call returned without throwing, so the closing script
               // is emitted only after a completed delete.
               shouldUpdateParent = true;
            } catch (Exception e) {
               // A list such as "3,,7" or "" fails the pattern above and prints "ErrMsg
               // delete:invalid guser_id" here.
               out.print("ErrMsg delete:" + e.getMessage() + "<BR>");
            }
         } else if (op.equals("reset")) {
            try {
               // only a comma-separated list of numeric ids may reach the SQL
               if (!guser_ids.matches("\\d+(\\s*,\\s*\\d+)*")) {
                  throw new IllegalArgumentException("invalid guser_id");
               }
               // The new password defaults to "" when absent and is stored only in encoded form,
               // passed as a bound parameter rather than spliced into the SQL.
               String newPass = PasswordEncoder.encode(TextUtils.getRequestParam(request, "newPass", ""));
               DbFactory.updateWithParams("update " + TableNames.guestUserTable + " set password=? where client_id=" + SessionHelper.getClientId(request) + " and guser_id in(" + guser_ids + ")", new Object[]{newPass});
               shouldUpdateParent = true;
            } catch (Exception e) {
               out.print("ErrMsg doreset:" + e.getMessage() + "<BR>");
            }
         } else if (op.equals("update")) {
            try {
               // Update handles a single id; getIntParam falls back to 0 when the parameter is
               // absent.
               int guest_user_id = TextUtils.getIntParam(request, "guser_id", 0);
               GuestUserObj obj = (GuestUserObj)gum.getById(new Integer(guest_user_id));
               // A row owned by a different client is replaced by an empty object, so that
               // client's record is never passed on for updating.
               if (!obj.getClientId().equals(SessionHelper.getClientId(request))) {
                  obj = new GuestUserObj();
               }

               VhostGuestManager.updateGuestUserInfo(request, obj, true);
               shouldUpdateParent = true;
            } catch (Exception e) {
               out.print("ErrMsg update:" + e.getMessage() + "<BR>");
            }
         }

         out.write(13);
         out.write(10);
         // Set only by a successful branch; the returnValue of "1" is what the opening dialog
         // receives when this window closes.
         if (shouldUpdateParent) {
            out.write("\r\n\t\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\t\treturnValue=\"1\";\r\n\t\t\twindow.close();\r\n\t\t</SCRIPT>\r\n");
         }

         out.write("\r\n</body>\r\n</HTML>\r\n\r\n");
      } catch (Throwable t) {
         // A SkipPageException signals a deliberate stop, so the page returns without error
         // handling.
         if (t instanceof SkipPageException) {
            return;
         }

         JspWriter out = _jspx_out;
         // Drops buffered, half-written HTML so the exception handling does not append to it; a
         // buffer size of 0 means there is nothing to clear.
         if (out != null && out.getBufferSize() != 0) {
            try {
               out.clearBuffer();
            } catch (IOException e) {
            }
         }

         if (_jspx_page_context != null) {
            // No error page was given to getPageContext, so the exception goes on to the
            // container.
            _jspx_page_context.handlePageException(t);
         }
      } finally {
         // Runs on every path, including the early SkipPageException return, so the page context
         // is always handed back.
         _jspxFactory.releasePageContext(_jspx_page_context);
      }

   }
}
