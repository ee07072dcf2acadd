/*
 * Handles the add-member form post by checking grp_id and usr_id, calling SystemDao.addGroupUser
 * with the group, the user, the client id and the acting user id, and rendering a message page
 * with a back link. msg is overwritten as each check runs, so the last check that applies sets the
 * text shown. A positive result from addGroupUser also adds an immediate refresh back to
 * grp_useradd.jsp for the same group.
 */
package jsp.admin.group;

import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SystemDao;
import com.taltelin.system.SessionHelper;

import java.io.IOException;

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

public final class grp_005fuseraddresult_jsp extends HttpJspBase implements JspSourceDependent {
  private static java.util.List dependants;
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  public Object getDependants() {
    return dependants;
  }

  public void _jspInit() {
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  private  javax.el.ExpressionFactory expressionFactory;
  private  org.apache.AnnotationProcessor annotationProcessor;
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    HttpSession session = null;
    Object page = this;
    JspWriter out = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    try {
      response.setContentType("text/html;charset=gb2312");
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config  = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write('\r');
      out.write('\n');

	// A null user id returns before any HTML; the finally block still releases the page context.
	Integer userId = SessionHelper.requireUserId(request,response);
	if(userId == null) return;
	Integer clientId = SessionHelper.requireClientId(request,response);
	SystemDao systemMng = AttachTypeFactory.createAttachTypeManager();
	String msg = "";
        int rv = 0;
    

    // A missing or non-numeric grp_id leaves it at 0 and sets the no-group message; a literal 0 is
    // caught by the check further down.
    int grp_id=0;
    try
    {
	grp_id = Integer.parseInt(request.getParameter("grp_id"));
    }catch (Exception e1)
    {
	msg = "未选择群组!" ;
    }
    String user_id="";
    // A whitespace-only usr_id counts as missing, but when it is accepted, the raw untrimmed value
    // is kept.
    if ( request.getParameter("usr_id")!=null && !request.getParameter("usr_id").trim().equals(""))
    {
	user_id = request.getParameter("usr_id");
    } else
    {
	msg = "用户名不存在<br>";
    }

    // The add runs only when both values are present. For example, grp_id=5 with no usr_id keeps
    // the missing-user message, while grp_id=0 always ends with the no-group message, whatever
    // usr_id holds.
    if (grp_id!=0 && !user_id.equals(""))
    {
    	// new Integer(user_id) throws on non-numeric text, and the outer catch hands that error to
    	// handlePageException.
    	rv = systemMng.addGroupUser(
        	new Integer(grp_id),  new Integer(user_id), clientId,
        	userId );
    	// Only a positive return counts as success; zero or a negative value both give the
    	// not-added-or-already-member message.
    	if (rv > 0)
    	{
    		msg = "成功添加用户!";
    	} else
    	{
    		msg = "用户未添加或已在群组中!";
    	}
    } else if (grp_id==0)
    {
    	msg = "未选择群组!";
    }
     
     

      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户信息管理系统</title>\r\n");
 // The refresh has a zero delay and is written only on success, so after a successful add the
 // browser goes straight back to the member page.
 if ( rv > 0 ){ 
      out.println("<META HTTP-EQUIV='Refresh' CONTENT='0; url=./grp_useradd.jsp?grp_id="+grp_id+"'>");
 } 
      out.write("\r\n<link rel=\"stylesheet\" href=\"../../style/main.css\">\r\n</head>\r\n<body bgcolor=#ffffff topmargin=0 leftmargin=0 marginheight=0 marginwidth=0>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%> \r\n<tr> \r\n  <td align=center> <table border=0 cellpadding=0 cellspacing=0 width=95%> \r\n      <tr> \r\n        <td bgcolor=#ffffff height=5><img src=../../images/1.gif height=5></td> \r\n      </tr> \r\n      <tr> \r\n        <td bgcolor=#56697E> <table border=0 cellpadding=2 cellspacing=0 width=100%> \r\n            <tr> \r\n              <td width=10% align=center><font class=white><img src=../../images/icon/selectall2.gif border=0></font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=20% align=center><font class=style1>登录名</font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=30% align=center><font class=style1>姓名</font></td> \r\n              <td><img src=../../images/table/vr1.gif></td> \r\n              <td width=40% align=center><font class=style1>群组名</font></td> \r\n");
      out.write("            </tr> \r\n          </table></td> \r\n      </tr> \r\n      <tr> \r\n        <td bgcolor=#ffffff><img src=../../images/1.gif></td> \r\n      </tr> \r\n      <tr> \r\n        <td bgcolor=#4A4846><img src=../../images/1.gif></td> \r\n      </tr> \r\n      <tr> \r\n        <td height=80 align=center colspan=4><P><font size=2>&nbsp;</font></td> \r\n      </tr> \r\n      <tr> \r\n        <td align=center colspan=4><P><font size=2>");
      // The back link uses browser history, so it returns to whichever page posted the form.
      out.print( msg+"&nbsp;<br><br><a href='javascript:history.go(-1)'>返回</a>" );
      out.write("</font></td> \r\n      </tr> \r\n    </table> \r\n</body>\r\n</html>\r\n ");

    } catch (Throwable t) {
      // Same error path as the add page: a SkipPageException is ignored, and for other errors the
      // buffer is cleared, if possible, before handlePageException.
      if (!(t instanceof SkipPageException)){
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e) {
          }
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      jspFactory.releasePageContext(pageContext);
    }
  }
}
