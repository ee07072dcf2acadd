/*
 * Records a document's approval routing from a form post and then shows a confirmation page. The
 * page first requires a logged-in user, then creates the document when no id is given and saves
 * its title, body and a draft or sent status. Each recipient in the comma-separated decision list
 * becomes an approval line whose status depends on the existing line at the same position, and
 * each reference entry becomes a line of its own. The page then marks the document finished if
 * every line is evaluated. It ends with a hidden form that passes the document id and a follow-up
 * action to entire_doc.jsp.
 */
package jsp.sign;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SessionHelper;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs as a servlet through HttpJspBase, so each request enters at _jspService.
 */
public final class doc_005fwrite_005fresult_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Shared by every request; it hands out and takes back the page context used in _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Returns the static dependants list, which nothing in this class assigns.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Called once before any request; caches the EL expression factory and the annotation processor
   * stored in the servlet context.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      // The content type is set before the writer is obtained so that output is encoded as gb2312,
      // matching the meta tag in the page.
      response.setContentType("text/html;charset=gb2312");
      // Asks for a session and an 8192-character buffer with auto-flush; the buffer is what the
      // error path later clears.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

		out.write("\r\n\t");
		out.write("\r\n");
		
Integer login_user;
// When no user id comes back, the page returns here, and the finally block still releases the page
// context.
login_user = (Integer)SessionHelper.requireUserId(request, response);
if (login_user == null) {
  return;
}

Integer clientId = SessionHelper.getClientId2(request);

String theUser = login_user.toString();

GwDocService docService1 = DocServiceFactory.createService();

int doc_id = TextUtils.digitsToInt(request.getParameter("doc_id"));

// These three department lists are split on "::" but are not read again further on.
List decision_dept = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("deptauth")),"::");
List reference_dept  = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("titleauth")),"::");
List recipient_dept  = TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("userauth")),"::");
int method_id = 0;

String action = TextUtils.nullDefault(request.getParameter("action2"),"");
String action_url = "decision";
int decision_year=0,decision_month=0,decision_day=0;
boolean decision_forever = false;
// Any value for "forever", even an empty one, turns the flag on; only a missing parameter leaves
// it false.
String decision_forever_str = request.getParameter("forever");
if(decision_forever_str==null) decision_forever = false;
else decision_forever = true;
int theDocpriv=0;

String decision_entry = TextUtils.nullDefault(request.getParameter("decision_entry"),"");
String ref_entry = TextUtils.nullDefault(request.getParameter("ref_entry"),"");
String list_method = TextUtils.nullDefault(request.getParameter("method_list"),"");

   // This link to the full document view is built from the incoming id, before a new document may
   // be created below.
   String url1 = "entire_doc.jsp?doc_id="+doc_id;
   
  // The existing lines are read with the request's doc_id before a new id can replace it, so for a
  // new document they are looked up with 0.
  List lineList = docService1.listDocLines(doc_id,-1,-1,clientId.intValue());
     // The method ids pair with recipients by position, so method_list needs at least as many
     // tokens as decision_entry; a missing one makes get throw, and that error is rethrown as a
     // ServletException.
     List list_method_list = TextUtils.splitTokens(list_method,",");
     List refList = TextUtils.splitTokens(ref_entry,",");
        
     DateHelper decision_date_date = new DateHelper(decision_year,decision_month,decision_day);


/*****************开始接收文件****************/

      
   if(doc_id==0){
        /**** 设定新的doc_id *****/
   		GwDocObj doc = new GwDocObj();
    // Only runs when doc_id parsed to 0; title and body are read as GBK text, and the id returned
    // by saveDoc is used for every line inserted below.
    String title = TextUtils.getRequestParamGbk(request,"title","");  
        doc.setContent(TextUtils.getRequestParamGbk(request,"EditorDefault",""));
        doc.setTitle(title);
        doc.setClientId(clientId);
        doc.setCreatedby(login_user);
        
        // action2 equal to "send", in any letter case, stores status 1; any other value stores the
        // draft status 0.
        if(action.equalsIgnoreCase("send")){
            doc.setStatus(new Integer(1) );
    	} else{
            doc.setStatus(new Integer(0) );
    	}
        
         doc_id = docService1.saveDoc(doc);
   } 



/*** recipient_list ****/

try{ 
     DateHelper mydate = new DateHelper();
     StringTokenizer st =  new StringTokenizer(decision_entry,",");
     // i is the 1-based position of the recipient and matches lineList.get(i-1); theinserted
     // becomes 1 once a line has taken the leading status.
     int i = 1;
     int theinserted = 0;
     
     while(st.hasMoreTokens()){
     	
     	String recipient_token = st.nextToken();
     	
	 if(i==1){
          // The count is computed once, on the first recipient only.
          int ref_num =docService1.countLinesByUser(doc_id,clientId);	 
	 }
      if(i<=lineList.size()){
	     GwDocLineObj gll = (GwDocLineObj) lineList.get(i-1);
	    // 按该位置原有审批线的状态决定新插入的状态
	    if(action.equalsIgnoreCase("send") ){
	     
	     // In send mode, the first matching line decides the new status. A 6 at that position
	     // gives a 1 and ends the search. A 5 keeps 5 and calls restoreTo with this position. A 0,
	     // 1, 2 or 4 inserts 5, calls restoreTo and sets the document status to 1. Everything else
	     // becomes 6.
	     if(theinserted==0 & gll.getStatus().intValue()==6 ) {
		docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),1,recipient_token,login_user.intValue(),clientId.intValue(),0);
		theinserted = 1;
		
	     } else if(theinserted==0 & gll.getStatus().intValue()==5 ){
		docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),gll.getStatus().intValue(),recipient_token,login_user.intValue(),clientId.intValue(),0);
		docService1.restoreTo(doc_id,i);
	   
	      } else if(theinserted==0 & (gll.getStatus().intValue()==0 || gll.getStatus().intValue()==1 || gll.getStatus().intValue()==2 || gll.getStatus().intValue()==4) ){
		  // Example: an old status of 2 at position 3 inserts a line with status 5, calls
		  // restoreTo(doc_id,3) and moves the document to status 1.
		  docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),5,recipient_token,login_user.intValue(),clientId.intValue(),0);
		  docService1.restoreTo(doc_id,i);
		  docService1.updateDocStatus(doc_id,1);
	       }else{
		  docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),6,recipient_token,login_user.intValue(),clientId.intValue(),0);
	       }
	     } else{
		 // Outside send mode, an old status of 0, 1, 2 or 4 is copied and ends the search. A 5 is
		 // copied and calls restoreTo but leaves the search open. Once a status has been taken,
		 // every later recipient gets 6.
		 if(theinserted==0 & gll.getStatus().intValue()==0 ) {
		     docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),0,recipient_token,login_user.intValue(),clientId.intValue(),0);
		     theinserted = 1;
		     
		    
		
		 } else if(theinserted==0 & gll.getStatus().intValue()==1) {
		    docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),1,recipient_token,login_user.intValue(),clientId.intValue(),0);
		    theinserted = 1;
		
	     } else if(theinserted==0 & gll.getStatus().intValue()==4 ) {
		    docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),4,recipient_token,login_user.intValue(),clientId.intValue(),0);
		    theinserted = 1;
		    // An old status of 4 at the first taken position makes the confirm button open
		    // entire_doc.jsp with action "callback" instead of "decision".
		    action_url = "callback";
		    
	    } else if(theinserted==0 & gll.getStatus().intValue()==2 ) {
		    docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),2,recipient_token,login_user.intValue(),clientId.intValue(),0);
		    theinserted = 1;
	    }  else if(theinserted==0 & gll.getStatus().intValue()==5 ){
		docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),5,recipient_token,login_user.intValue(),clientId.intValue(),0);
		docService1.restoreTo(doc_id,i);
	    } else{
		 docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),6,recipient_token,login_user.intValue(),clientId.intValue(),0);
		
	    }	     
	} 	    
       } else{ ///目标人员还未存在
	   // Example: for "a,b,c" with one existing line and no status taken yet, b and c fall here,
	   // so b gets 1 and c gets 6.
	   if(theinserted==0){  //第一人设成接收者
			docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),1,recipient_token,login_user.intValue(),clientId.intValue(),0);
			theinserted = 1;
	   } else{
           docService1.insertLine(doc_id,TextUtils.digitsToInt((String)list_method_list.get(i-1)),6,recipient_token,login_user.intValue(),clientId.intValue(),0);
	   }
       }
       i++;
            
      }
            
            
            
            
            
            
          /********** 参考清单 ***/
             for(int k=0;k<refList.size();k++){
                 // Each reference entry is inserted with the fixed method 3 and status 7, after
                 // all decision lines, so it never affects the position matching above.
                 docService1.insertLine(doc_id,3, 7,(String)refList.get(k),login_user.intValue(),clientId.intValue(),0);

             }
          /*** 已经全部批阅完毕 ***/
          if(docService1.isEvaluated(doc_id)){
         
              // The check runs after all inserts, so any new recipient whose status is not yet
              // evaluated keeps the document from moving to status 5.
              docService1.updateDocStatus(doc_id,5);
          }
} catch (Exception e) {  
  // Every failure in the routing step is wrapped and goes to the outer catch, which clears the
  // buffered output before handing it to the page context.
  throw new ServletException(e);
  }


String message = "公文已被注册.";


      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::DEMO KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n\r\n<script language=\"JavaScript\">\r\nfunction mod_result()\r\n{\r\ndocument.mod_result_submit.submit();\r\n}\r\n</script>\r\n\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=750 height=100%>\r\n");
      out.write("\r\n\r\n");
      out.write("<td><img src=\"../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n");
      out.write("\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td>\r\n      <table border=0 cellpadding=0 cellspacing=0>\r\n\t<tr>\r\n\t  <Td><img src=../images/icon/cop_page.gif></td>\r\n\t  <Td bgcolor=#A0BFE0 width=105><font class=t1><b>注册信息</b></font></td>\r\n\t  <Td><img src=../images/cop_title_end.gif></td>\r\n        </tr>\r\n      </table>\r\n  </td></tr>\r\n");
      out.write("  <tr><td bgcolor=#ffffff><img src=../images/1.gif></td></tr>\r\n  <tr><td bgcolor=#4A4945><img src=../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=597 height=1 border=0></td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=40 cellspacing=1 width=597 bgcolor=#9C958F>\r\n        <tr bgcolor=\"#F1F2F2\">\r\n          <td class=t1>\r\n            <div align=\"center\">\r\n            ");
      out.print(message);
      out.write("\r\n            </div>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td bgcolor=#ffffff><img src=../images/1.gif></td>\r\n  </tr>\r\n  <tr>\r\n    <td colspan=4><img src=\"../images/table/p_line.gif\" width=597 height=1 border=0></td>\r\n  </tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=597>\r\n  <tr>\r\n    <td align=center><a href=\"javascript:mod_result()\"><img src=\"../images/button/t_confirm.gif\" border=0></a>\r\n  </td>\r\n  </tr>\r\n</table>\r\n\r\n");
      out.write("\t\t</td>\r\n\r\n");
      // The hidden form carries the document id, which may be the newly saved one, so the confirm
      // button opens the right document.
      out.write("\t</tr>\r\n</table>\r\n\r\n<form name=mod_result_submit action=\"entire_doc.jsp\" >\r\n<input type=hidden name=doc_id value=\"");
      out.print(doc_id);
      out.write("\">\r\n<input type=hidden name=action value=\"");
      out.print(action_url);
      out.write("\">\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException is let through without clearing the buffer or calling the error handler.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return when no user is logged in.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
