/*
 * Renders the edit form for one guest user inside a dialog. A session without a client id is
 * redirected to topurl.jsp. Otherwise the user named by "guser_id" is loaded and shown only if it
 * belongs to the session client; a missing id or another client's row yields an empty
 * GuestUserObj. Each stored field is HTML-escaped by escapeAttribute before it is placed in an
 * input value. The form posts to guser_action.jsp with op=update and the hidden guser_id, and the
 * save button submits it through f_updateportal.
 */
package jsp.website_005fmgr.shop_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.vhost.GuestUserObj;
import com.taltelin.modules.vhost.VhostModels;
import com.taltelin.system.SystemLookup;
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

public final class guser_005fdetail_jsp extends HttpJspBase implements JspSourceDependent {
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

   /**
    * Replaces the five characters that can end or break a quoted HTML attribute with entities;
    * e.g. a"<b becomes a&quot;&lt;b. Null passes through as null.
    */
   private static String escapeAttribute(String value) {
      if (value == null) {
         return null;
      }
      // The initial capacity fits the unescaped text; the builder grows when entities lengthen it.
      StringBuilder sb = new StringBuilder(value.length());
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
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

   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      Object page = this;
      Object _jspx_page = null;
      Object session = null;
      Object application = null;
      Object config = null;
      JspWriter _jspx_out = null;
      PageContext _jspx_page_context = null;

      try {
         response.setContentType("text/html; charset=gb2312");
         PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
         _jspx_page_context = pageContext;
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         JspWriter out = pageContext.getOut();
         _jspx_out = out;
         out.write("\r\n\r\n");
         // Output so far sits in the 8192-byte buffer, so the redirect can still change the
         // response; the return ends the request before any form is built.
         if (SessionHelper.getClientId(request) == null) {
            response.sendRedirect(request.getContextPath() + "/vhost_mgr/topurl.jsp");
            return;
         }

         // Used below only to fill the vhost_id value in the setdata script's query string.
         Integer vhostId = SystemLookup.getWebSite(request).getVhostId();
         out.write(13);
         out.write(10);
         out.write(13);
         out.write(10);
         String page_title = "会员信息详细信息";
         String page_style = "../../css/criterion_popup.css";
         String page_backgroup_image = "";
         out.write(13);
         out.write(10);
         out.write(13);
         out.write(10);
         Function function = null;
         // Scope 1 is page scope, so a fresh Function is created for each request; it is needed
         // below to read guser_id.
         synchronized(pageContext) {
            function = (Function)pageContext.getAttribute("function", 1);
            if (function == null) {
               function = new Function();
               pageContext.setAttribute("function", function, 1);
            }
         }

         JspInterface jspinterface = null;
         synchronized(pageContext) {
            jspinterface = (JspInterface)pageContext.getAttribute("jspinterface", 1);
            if (jspinterface == null) {
               jspinterface = new JspInterface();
               pageContext.setAttribute("jspinterface", jspinterface, 1);
            }
         }

         out.write(13);
         out.write(10);
         String pg_flag = "";
         String popup_pagestyle = "";
         // Fixed at "1", so the save button further down is always rendered.
         String showhide = "1";
         String portalpage_id = "111";
         String guser_id = function.getParam(request, "guser_id", 0);
         GuestUserObj guestUser = null;
         SqlExecutor hostManager = VhostModels.guestUserManager();
         // An absent or empty id means a new user: the form opens with an empty object.
         if (guser_id != null && !guser_id.equals("")) {
            int gu_id = 0;

            try {
               // A non-numeric id such as "abc" is ignored here, leaving gu_id at 0 for the
               // lookup.
               gu_id = Integer.parseInt(guser_id);
            } catch (Exception e) {
            }

            guestUser = (GuestUserObj)hostManager.getById(new Integer(gu_id));
            // Another client's user is swapped for an empty object, so none of its fields are
            // written into the form.
            if (!guestUser.getClientId().equals(SessionHelper.getClientId(request))) {
               guestUser = new GuestUserObj();
            }
         } else {
            guestUser = new GuestUserObj();
         }

         out.write("\r\n<META http-equiv=\"Pragma\" content=\"no-cache\">\r\n<META http-equiv=\"Cache-Control\" content=\"no-cache\">\r\n<META http-equiv=\"expires\" content=\"-1\">\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
         out.print(page_title);
         out.write("</TITLE>\r\n<LINK rel='stylesheet' type='text/css' href='");
         out.print(page_style);
         out.write("'>\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
         out.print(jspinterface.getButtonBgColor());
         out.write("\" scroll=no onselectstart=\"javascript:{return true}\">\r\n");
         // setdata appends a fixed query string to the guser_paras field when the selected
         // option's value is '1', embedding the site's vhost id and the session client id.
         out.write("\r\n<SCRIPT SRC='../../common/js/browser.js' LANGUAGE='JavaScript'></SCRIPT>\r\n<SCRIPT SRC='../../common/js/winSubmit.js' LANGUAGE='JavaScript'></SCRIPT>\r\n<script language=\"javascript\">\t\r\n\tfunction setdata(obj)\r\n\t{   \r\n\t   for (var opts=0; opts<obj.length; ++opts) {\r\n             if (obj.options[opts].selected==true){\r\n                    if(obj.options[opts].value=='1'){\r\n                        document.Frm_portal.guser_paras.value=document.Frm_portal.guser_paras.value+\"subject_id=&tpl_file=&out_file=&page_size=10&has_next=0&order_field=created&order_type=1&vhost_id=");
         out.print(vhostId);
         out.write("\"+\"&client_id=");
         out.print(SessionHelper.getClientId(request));
         out.write("\";\r\n                    }\r\n                return ;\r\n             }         \r\n           }\r\n\t    //alert(obj.options.selected.value);\r\n\t}\r\n\t\r\n</script>\r\n<FORM NAME=\"Frm_portal\" METHOD=POST ACTION=\"guser_action.jsp\">\r\n  <table width=\"100%\" height=\"100%\" border=\"0\" cellSpacing=\"0\" valign=top>\r\n    <tr>\r\n      <td>");
         out.write("\r\n        <TABLE border=0 align=center width=\"95%\">     \r\n          <TR class=\"tdbg\" >\r\n            <TD width=\"120\" align=\"right\"><b>用 户 名：</b></TD>\r\n            <TD><INPUT name=loginName value=\"");
         // String.valueOf turns a null getter result into the text "null", which then appears as
         // the field's value; escaping keeps quotes in stored data from closing the attribute.
         out.print(escapeAttribute(String.valueOf(guestUser.getLoginName())));
         out.write("\" size=30   maxLength=14></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD width=\"120\" align=\"right\"><strong>公司名称：</strong></TD>\r\n            <TD><INPUT name=con_name value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getConName())));
         out.write("\" size=30 maxLength=20></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD width=\"120\" align=\"right\"><strong>收货地址：</strong></TD>\r\n            <TD><INPUT name=address value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getAddress())));
         out.write("\" size=30 maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD align=\"right\"><strong>收货人：</strong></TD>\r\n            <TD><INPUT name=userName value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getName())));
         out.write("\" size=30 maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD align=\"right\"><strong>邮政编码：</strong></TD>\r\n            <TD><INPUT name=zip value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getZip())));
         out.write("\" size=30 maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD align=\"right\"><strong>联系电话：</strong><br></TD>\r\n            <TD><INPUT name=con_tel value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getConTel())));
         out.write("\" size=30 maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD align=\"right\"><strong>传 真：</strong></TD>\r\n            <TD><INPUT name=city value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getCity())));
         out.write("\" size=30 maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD width=\"120\" align=\"right\"><strong>Email地址：</strong></TD>\r\n            <TD><INPUT name=con_mail value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getConMail())));
         out.write("\" size=30   maxLength=50></TD>\r\n          </TR>\r\n          <TR class=\"tdbg\" >\r\n            <TD width=\"120\" align=\"right\"><strong>关联客户：</strong></TD>\r\n            <TD><INPUT name=partner_id value=\"");
         out.print(escapeAttribute(String.valueOf(guestUser.getPartnerId())));
         out.write("\" size=30   maxLength=50></TD>\r\n          </TR>\r\n        </TABLE>\r\n        <INPUT TYPE=\"hidden\" NAME=\"guser_id\" value=\"");
         // This is the raw request id rather than the loaded row's id; JspWriter prints a null
         // String as "null".
         out.print(escapeAttribute(guser_id));
         // op=update routes the post to the single-user update branch of guser_action.jsp.
         out.write("\">\r\n        <INPUT TYPE=\"hidden\" NAME=\"op\" value=\"update\">\r\n      </td>\r\n      <INPUT TYPE=\"hidden\" NAME=\"clientId\" value=\"");
         out.print(SessionHelper.getClientId(request));
         out.write("\">\r\n      </td>\r\n    </tr>\r\n    ");
         out.write("\r\n    <tr height=\"");
         out.print(jspinterface.getColumnWidth());
         out.write("\" bgcolor=\"");
         out.print(jspinterface.getStripeRowBgColor());
         out.write("\">\r\n      <td align=right valign=middle  style=\"border-top:1px solid ");
         out.print(jspinterface.getNavBgColor());
         out.write("\"");
         out.write(62);
         // Always true because showhide is never reassigned.
         if (showhide.equals("1")) {
            out.write("\r\n        <INPUT TYPE=\"button\" onClick=\"javascript:f_updateportal();\" value=\"保存\">\r\n        &nbsp;&nbsp;\r\n        ");
         }

         // returnValue is set to "1" as soon as the page loads, so the dialog reports 1 even when
         // it is closed with the return button; f_updateportal submits the form directly to its
         // ACTION.
         out.write("\r\n        <INPUT TYPE=\"button\" onClick=\"javascript:window.close();\" value=\"返回\">\r\n        &nbsp;&nbsp;\r\n        <input type=\"button\" style=\"width:60\" value=\"帮助\">\r\n        &nbsp;&nbsp;</td>\r\n    </tr>\r\n  </table>\r\n</FORM>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n\r\nvar\tportalpage=dialogArguments;\r\nreturnValue=\"1\";\r\n\r\nfunction preview_pg(){\r\n\tvar temp_preview=window.open(\"\",\"update_win\",\"height=600,width=800,toolbar=no,menubar=yes,resizable=yes,location=no,top=0,left=0\"); \r\n\ttemp_preview.document.body.innerHTML=temp_portalpage.innerHTML;\r\n}\r\n\r\nfunction f_updateportal(){\r\n\t//if(confirm(\"确定要更新整个站点吗！\")){\r\n\t\t//document.Frm_portal.action=\"guser_detail_save.jsp\";\r\n\t\t//strCurrentFormName='Frm_portal';\r\n\t\t//submitWindow();\r\n\t\tdocument.Frm_portal.submit();\r\n\t//}\r\n}\r\n\r\n</SCRIPT>\r\n");
      } catch (Throwable t) {
         // A SkipPageException is a deliberate stop, and this branch also covers the return after
         // the redirect path.
         if (t instanceof SkipPageException) {
            return;
         }

         JspWriter out = _jspx_out;
         // Discards the partly written form so that exception handling starts from an empty
         // buffer.
         if (out != null && out.getBufferSize() != 0) {
            try {
               out.clearBuffer();
            } catch (IOException e) {
            }
         }

         if (_jspx_page_context != null) {
            _jspx_page_context.handlePageException(t);
         }
      } finally {
         // Runs after the redirect's return as well, so the context is released on every path.
         _jspxFactory.releasePageContext(_jspx_page_context);
      }

   }
}
