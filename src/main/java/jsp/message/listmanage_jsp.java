/*
 * Renders the pager row for a list page: first-page and previous-group buttons, the page numbers
 * of the current group, then next-group and last-page buttons. Every link calls the client-side
 * submit_page function with a target page number. All position data comes from six integer request
 * parameters, so the caller must send them. Groups are numbered from 1, and group g holds pages
 * PGRP_NUM*(g-1)+1 through PGRP_NUM*g. The last group lists only the pages that exist and pads the
 * rest of the group with greyed numbers.
 */
package jsp.message;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class listmanage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by all instances; it hands out and takes back the PageContext on each
   * request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both fields come from the servlet context once per servlet instance, before any request is
    // served.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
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
      response.setContentType("text/html; charset=gb2312");
      // No error page is given (null), the page takes part in the session, and output is buffered
      // in 8192 bytes with auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

	// Each of the six parameters must be present and numeric; otherwise parseInt throws, and the
	// catch at the end clears the buffer and passes the exception to handlePageException.
	int MAX_LINE = Integer.parseInt(request.getParameter("MAX_LINE"));// 显示页码个数
	int PGRP_NUM = Integer.parseInt(request.getParameter("PGRP_NUM"));// 每组页数

	int page_num = Integer.parseInt(request.getParameter("page_num"));// 当前页
	int page_group = Integer.parseInt(request.getParameter("page_group"));// 当前页组
	int total_pgroup = Integer.parseInt(request.getParameter("total_pgroup"));// 总页组数
	int total_page = Integer.parseInt(request.getParameter("total_page"));// 总页数  

      out.write("\r\n<table border=0 cellpadding=0 cellspacing=2>\r\n\t<tr>\r\n");
 // The first-page link is always active, but the previous-group button becomes a link only from
 // group 2 on; with PGRP_NUM=10 and page_group=3 it targets (3-2)*10+1 = 11, the first page of
 // group 2.
 if (page_group>1){ 
      out.write("\r\n\t\t<td align=right><A href=\"javascript:submit_page(");
      out.print(1);
      out.write(")\"><img src=../images/button/b_con_button06.gif width=51 height=20 border=0></a></td>\r\n\t\t<td align=right width=51><A href=\"javascript:submit_page(");
      out.print((page_group-2)*PGRP_NUM+1);
      out.write(")\"><img src=../images/button/b_con_button07.gif width=51 height=20 border=0></a></td>\r\n\t\t<td align=center class=\"");
      out.print("t1");
      out.write("\">&nbsp;&nbsp;\r\n");
  }else{ 
      out.write("\r\n\t\t<td align=right><A href=\"javascript:submit_page(");
      out.print(1);
      out.write(")\"><img src=../images/button/b_con_button06.gif width=51 height=20 border=0></a></td>\r\n\t\t<td align=right width=51><img src=../images/button/b_con_button07.gif width=51 height=20 border=0></td>\r\n\t\t<td align=center class=\"");
      out.print("t1");
      out.write("\">&nbsp;&nbsp;\r\n");
  } 


 // A group before the last is full, so all PGRP_NUM numbers are printed; for example, PGRP_NUM=10
 // and page_group=3 give pages 21 through 30.
 if (page_group<total_pgroup){                             // 不是组中最大页组

          for (int i=PGRP_NUM*page_group-(PGRP_NUM-1);i<=PGRP_NUM*page_group;i++){

            // The current page is shown in red with no link; every other number is a link.
            if (page_num==i){  

	      
      out.write("\r\n\t\t    <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n");
            }else{ 

	      
      out.write("\r\n\t\t    <A href=\"javascript:submit_page(");
      out.print(i);
      out.write(")\">[");
      out.print(i);
      out.write("]</A>\r\n");
            } 

            } // for

	
      out.write("\r\n\t\t&nbsp;&nbsp; </td>\r\n\t\t<td width=51><A href=\"javascript:submit_page(");
      // Next-group target is the first page of the following group: 10*3+1 = 31 in the example
      // above.
      out.print(PGRP_NUM*page_group+1);
      out.write(")\" ><img src=../images/button/b_con_button08.gif width=51 height=20 border=0></a></td>\r\n\t\t<td><A href=\"javascript:submit_page(");
      out.print(total_page);
      out.write(")\" ><img src=../images/button/b_con_button09.gif width=51 height=20 border=0></a></td>\r\n");
 
        }else{  // 是组中最大值

          // In the last group the loop stops at total_page; with total_page=25 and page_group=3 it
          // prints 21 to 25.
          for (int i=PGRP_NUM*page_group-(PGRP_NUM-1);i<=total_page;i++){
             if (page_num==i){
	     
      out.write("\r\n\t\t    <font color=red>[");
      out.print(i);
      out.write("]</font>\r\n");
            }else{  

	     
      out.write("\r\n\t\t    <A href=\"javascript:submit_page(");
      out.print(i);
      out.write(")\">[");
      out.print(i);
      out.write("]</A>\r\n");

           }
          }  // for

          // Pads the last group with grey, unlinked numbers up to the group end (26 to 30 in the
          // example), so the row keeps the width of a full group; no numbers are added when
          // total_page already ends the group.
          for (int i=total_page+1;i<=PGRP_NUM*page_group;i++){ 

	      
      out.write("\r\n\t\t    <font color=#cccccc>[");
      out.print(i);
      out.write("]</font>\r\n");
          } // for

	       
      // In the last group the next-group image has no link, while the last-page link still points
      // at total_page.
      out.write("\r\n\t\t&nbsp;&nbsp; </td>\r\n\t\t<td width=51><img src=../images/button/b_con_button08.gif width=51 height=20 border=0></td>\r\n\t\t<td><A href=\"javascript:submit_page(");
      out.print(total_page);
      out.write(")\" ><img src=../images/button/b_con_button09.gif width=51 height=20 border=0></a></td>\r\n");
 	} 
      out.write("\r\n\t</tr>\r\n</table>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently; any other throwable discards the buffered
      // output before it is handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, so the PageContext is always returned to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
