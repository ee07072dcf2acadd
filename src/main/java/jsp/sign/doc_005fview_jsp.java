/*
 * Renders an HTML view of one document for the logged-in user, picked by the doc_id request
 * parameter. _jspService checks the session, loads the document, three line lists (types 1, 2 and
 * 3), and memos through the document service. It then writes the page top to bottom: a header
 * table, a grid of type-1 lines, a row per type-2 line, the type-3 names, the document body, the
 * memo table and a hidden form that carries the list state back. The type-1 status loop sets
 * b_submited, submit_user and submit_date, which the later date row and the type-2 rows read, so
 * those loops must keep their order. Rendering is not read-only: a line of the viewing user with
 * status 1 is passed to approveLine while its cell is written.
 */
package jsp.sign;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.docflow.GwDocService;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.modules.groupware.GwDocMemoObj;
import com.taltelin.modules.groupware.GwDocObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.util.List;
import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.jsp.JspFactory;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Compiled JSP: /sign/doc_view.jsp
 * Document view page
 */
public final class doc_005fview_jsp extends HttpJspBase
    implements JspSourceDependent {


/**
 * One factory shared by all instances; _jspInit reads the application context through it, and
 * _jspService gets and releases a page context from it on each request.
 */
private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

private static java.util.List _jspx_dependants;

private ExpressionFactory _el_expressionfactory;
private AnnotationProcessor _jsp_annotationprocessor;

/**
 * Returns whatever list _jspx_dependants holds, for the container's dependency tracking of this
 * page.
 */
public Object getDependants() {
    return _jspx_dependants;
}

/**
 * Runs once before any request is served and fills the two instance fields; if the servlet context
 * has no attribute under the processor's class name, _jsp_annotationprocessor is left null.
 */
public void _jspInit() {
  _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
  _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
}

/**
 * Holds nothing to release; both fields set in _jspInit only refer to objects owned by the
 * container.
 */
public void _jspDestroy() {
}

// escapes text echoed back into an HTML attribute value
private static String escapeHtml(String s) {
    // A null input comes back as null rather than an empty string, so callers print whatever
    // JspWriter.print makes of a null String.
    if (s == null) return null;
    // The input length is only the starting capacity; each escaped character adds four to five
    // characters and the builder grows as needed.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        // Example: the input a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;, which covers the five
        // characters that can end an attribute value or open a tag.
        switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            // Every other character is copied unchanged, including non-ASCII text, so encoding is
            // left to the response charset.
            default: sb.append(c);
        }
    }
    return sb.toString();
}

/**
 * Handles each request in one pass: session check, data loading, then sequential writes to out.
 * Any throwable other than SkipPageException is handed to the page context's error handling, and
 * the page context is released in finally on every path, including the early return.
 */
public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
      throws java.io.IOException, javax.servlet.ServletException {
    com.taltelin.modules.docflow.GwDocService gwt_monitor_model = null ;
    com.taltelin.modules.groupware.GwDocLineObj gwlObj = null ;
    com.taltelin.system.ModuleName moduleName = null ;
    com.taltelin.common.timer.FileHelper file = null ;
    com.taltelin.system.model.SysAttatchObj att = null ;

  final javax.servlet.jsp.PageContext pageContext;
  javax.servlet.http.HttpSession session = null;
  final javax.servlet.ServletContext application;
  final javax.servlet.ServletConfig config;
  javax.servlet.jsp.JspWriter out = null;
  final Object page = this;
  // Keeps a second reference to the writer so the catch block can still reach the original page
  // writer when clearing the buffer.
  javax.servlet.jsp.JspWriter _jspx_out = null;
  javax.servlet.jsp.PageContext _jspx_page_context = null;


  try {
    // The content type is set before getPageContext so the writer it creates uses GBK encoding for
    // the Chinese labels below.
    response.setContentType("text/html;charset=GBK");
    // Arguments mean no error page URL, a session is required, an 8192-character buffer, and
    // autoflush on; only output still inside the buffer can be discarded by clearBuffer in the
    // catch block.
    pageContext = _jspxFactory.getPageContext(this, request, response,
      null, true, 8192, true);
    _jspx_page_context = pageContext;
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();
    _jspx_out = out;
    out.write("\r\n\t\r\n");

    // When requireUserId yields null the page stops here; the finally block still releases the
    // page context and only the leading whitespace has been written.
    Integer user_id = SessionHelper.requireUserId(request, response);
    if (user_id == null) return;
    // The client id is used both boxed (newDoc, listMemos) and unboxed through intValue
    // (listDocLines).
    Integer client_id = SessionHelper.getClientId2(request);

    // avoid caching
    response.setHeader("Cache-Control","no-cache");

    String user_id_str = user_id.toString();

    // create document service
    GwDocService gt_model = DocServiceFactory.createService();

    // A missing doc_id falls back to 0, which is then passed to newDoc and every list call.
    int int_client_id = client_id.intValue();
    int int_doc_id = TextUtils.parseIntSafe(request.getParameter("doc_id"), 0);  //doc_id
    int box_num = TextUtils.parseIntSafe(request.getParameter("box_num"), 0);
    // These request values are not used to load data; they are only echoed, escaped, into the move
    // form at the end so the list view can be restored with the same search, box, sort and
    // direction.
    String search_key = TextUtils.nullDefault(request.getParameter("searchKey"), "");
    String search_keyW = TextUtils.nullDefault(request.getParameter("keyword"), "");
    String orderSort = TextUtils.nullDefault(request.getParameter("sort"), "");
    // The sort direction falls back to DESC when the how parameter is absent.
    String orderHow = TextUtils.nullDefault(request.getParameter("how"), "DESC");

    String action_type = TextUtils.nullDefault(request.getParameter("action"), "");

    String strtempvalue="";
    String security_="";
    String contextpath = request.getContextPath();
    boolean b_submited = false;

    String submit_user = "";
    String submit_date = "";
    // Fixed file code sent to sign_image.jsp for every status-5 cell in the type-1 grid; it does
    // not vary per line or user.
    String sign_image_filename = "1.gif";

    // Loads the document object for the requested id and client; its title, creator, creation
    // time, security level and content feed the header and body sections.
    GwDocObj monitor_doc = gt_model.newDoc(int_doc_id, client_id);
    int checkopinion=0;
    GwDocLineObj p_obj = new GwDocLineObj();
    Vector fileObjs = null;
    //get line of approve
    List vec_union_monitor = gt_model.listDocLines(int_doc_id, -1, 1, int_client_id);
    //get line of agree
    List vec_agree_monitor = gt_model.listDocLines(int_doc_id, -1, 2, int_client_id);
    //get line of refer
    List vec_refer_monitor = gt_model.listDocLines(int_doc_id, -1, 3, int_client_id);
    //get memo
    List vec_memo = gt_model.listMemos(int_doc_id, 1, client_id);

    //prepare some data
    int userScrollHeight = 0;
    DateHelper dt = new DateHelper();
    // Creation time formatted to minute resolution for the header's date row.
    String propose_date = TextUtils.timestampToMinute(monitor_doc.getCreated());  //get data
    String limit_store_save;
    if(monitor_doc.getDeadline() == null)
    {
      limit_store_save = "permanent store"; // if store time is null
    }
    else
    {
      limit_store_save = "";
    }


    // security level
    switch(monitor_doc.getSecurity())
    {
       // Security codes 3, 2 and 1 map to the three labels; any other value leaves security_ as
       // the empty string, so the header's security cell prints empty.
       case 3:
         security_ = "externally confidential";
       break;
       case 2:
         security_ = "confidential";
       break;
       case 1:
         security_ = "common";
       break;
    }
    // Starts empty and nothing is added in the shown code, so its size() - 1 is -1 in the check
    // below.
    Vector jsp_vec_map = new Vector();
    if( action_type.equalsIgnoreCase("tempbox")
    || action_type.equalsIgnoreCase("turndown")
    || action_type.equalsIgnoreCase("callback")
    || action_type.equalsIgnoreCase("sent")
    || action_type.equalsIgnoreCase("decision")
    || action_type.equalsIgnoreCase("userbox")
    || action_type.equalsIgnoreCase("trash")
    )
    {
    }
    // Writes the page head. The relocation script sorts all DIV elements by their offsetTop, and
    // for each DIV whose rendered clientHeight exceeds its declared style height it adds the
    // excess to a running offset that pushes every later DIV down, then sizes user_view_content to
    // end 10 pixels below the last DIV.
    out.write("\r\n<html>\r\n<head>\r\n\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<style type=\"text/css\">\r\n<!--\r\nP,td,br {font-family:宋体;font-size:9pt}\r\nP {margin-top:2px;margin-bottom:2px;}\r\n//-->\r\n</style>\r\n<script Language=\"JavaScript\">\r\n<!--\r\nfunction SortSet(a,b)\r\n{\r\n\treturn a.offsetTop-b.offsetTop;\r\n}\r\nfunction relocation()\r\n{\r\n\tvar add=0;\r\n\tvar changed=-1;\r\n        var ifs = document.getElementsByTagName(\"DIV\");\r\n\ttarray=new Array(ifs.length);\r\n\r\n\tfor (var i = 0; i < ifs.length; i++) {\r\n\t\ttarray[i]=ifs[i];\r\n\t}\r\n\ttarray.sort(SortSet);\r\n// && tarray[i].offsetTop>=parseInt(tarray[changed].style.height)+tarray[changed].offsetTop\r\n\tfor (var i= 0;i<ifs.length;i++){\r\n\t\tif(changed!=-1){\r\n\t\t\ttarray[i].style.top=(tarray[i].offsetTop+add);\r\n\t\t}\r\n\t\tif(tarray[i].clientHeight>parseInt(tarray[i].style.height,10)){\r\n\t\t\tadd=add+(tarray[i].clientHeight-parseInt(tarray[i].style.height,10));\r\n\t\t\ttarray[i].style.height=tarray[i].offsetHeight;\r\n\t\t\tchanged=i;\r\n");
    out.write("\t\t}\r\n\r\n\t}\r\n      var j=ifs.length-1;\r\n      document.all(\"user_view_content\").height=parseInt(tarray[j].style.top)+parseInt(tarray[j].style.height)+10;\r\n}\r\n//-->\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" topmargin=0 leftmargin=0 >\r\n");

    // right
    int right = 1;

    // right is 1 here, so control goes to the else branch that renders the document view.
    if(right == -1)
    {
      out.write("\r\n    <script language=\"JavaScript\">\r\n      if(");
      out.print(right);
      out.write("<0)\r\n        //alert(\"processed\");\r\n      //parent.opener.location.reload();\r\n      //parent.close();\r\n    </script>\r\n");
    }
    else
    {

      int pre = 0;
      int next = 0;
    // With right at 1 and jsp_vec_map.size() - 1 at -1 the condition holds, so the opening of the
    // linesize input is written before its value below.
    if(right != 0 && right != jsp_vec_map.size() - 1)
    {
    out.write("\r\n    <input type=hidden name=linesize value=");
    }
    // linesize carries the number of type-1 lines; pre and next below are both 0 at this point.
    out.print(vec_union_monitor.size());
    out.write(">\r\n    <input type=hidden name=pre value=");
    out.print(pre);
    out.write(">\r\n    <input type=hidden name=next value=");
    out.print(next);
    out.write(">\r\n    <input type=hidden name=doc_id value=");
    out.print(int_doc_id);
    // downloadShow builds a query string from its six arguments and opens FileDownload.jsp under
    // the context path in a fixed-size popup; the context path is printed in so the URL works
    // under any deployment root.
    out.write(">\r\n<span id=in>\r\n<script>\r\nfunction downloadShow(file_id, file_name, file_size, tablename, pkname, blobname) {\r\n        var src = \"?pkvalue=\"+file_id+\"&filename=\"+file_name+\"&filesize=\"+file_size+\"&tablename=\"+tablename+\"&pkname=\"+pkname+\"&blobname=\"+blobname;\r\n        var url = \"");
    out.print(contextpath);
    out.write("/common/download/FileDownload.jsp\"+src;\r\n        //var url = \"FileDownloadApp.jsp\"+src;\r\n        window.open(url,\"view_work\",\"toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=no,resizable=no,width=500,height=150,left=100,top=150, screenX=1, screenY=1\");\r\n}\r\n</script>\r\n<table width=\"720\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n<form name=\"docview\" method=\"post\" action=doc_view.jsp>\r\n  <tr align=center valign=top>\r\n    <td height=2>&nbsp;</td>\r\n  </tr>\r\n  <tr align=center valign=top>\r\n    <td height=40>\r\n      <table width=\"700\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"27\" bgcolor=\"#666666\"  class=t1>\r\n        <tr>\r\n          <td bgcolor=\"cccccc\">&nbsp;<b><font color=\"#993333\">");
    // The title is escaped before output, unlike the document content written further down.
    out.print(escapeHtml(monitor_doc.getTitle()));
    out.write("</font></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr align=center valign=top>\r\n    <td height=110>\r\n      <table width=\"690\"  height=100 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td width=\"178\" align=right>\r\n            \r\n            <table width=\"170\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=25>\r\n                <td width=\"32%\">&nbsp;公文编号</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    out.print(int_doc_id);
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"32%\">&nbsp;提议日期</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    out.print(propose_date);
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"32%\">&nbsp;提议人</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    // Creator name and creator department are both looked up from the document's createdby id.
    out.print(SystemLookup.getUserName(monitor_doc.getCreatedby()));
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <tr height=25>\r\n                <td width=\"32%\">&nbsp;部门</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    out.print(SystemLookup.getUserDeptName(monitor_doc.getCreatedby()));
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    // The title row here sits inside an HTML comment, so the browser shows nothing for it; its
    // value cell is left empty.
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n              <!--<tr height=25>\r\n                <td width=\"32%\">&nbsp;标题</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>-->\r\n              <tr height=25>\r\n                <td width=\"32%\">&nbsp;安全</td>\r\n                <td width=\"6%\">:</td>\r\n                <td width=\"62%\">");
    out.print(security_);
    out.write("</td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td colspan=3><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>             \r\n            </table>\r\n            \r\n          </td>\r\n          <td width=\"20\"><img src=\"");
    out.print(contextpath);
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n          <td width=\"400\" height=100 align=right>            \r\n            <table border=0 width=400 height=100% cellpadding=\"0\" cellspacing=\"0\">\r\n              <tr>\r\n                <td>\r\n<table width=\"396\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td>\r\n      <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr height=1>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=15% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=85% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n        </tr>\r\n        <tr height=100%>\r\n          <td width=1 height=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n          <td height=100% align=center bgcolor=\"f4f4f4\"><b>批准</b></td>\r\n          <td width=1 height=100%><img src=\"");
    out.print(contextpath);
    // Opens the type-1 grid, made of five rows: names, a separator, a status or input row, a
    // separator, and a date row, all sharing the same column layout.
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n          <td height=100%>\r\n\r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr align=center>\r\n");

  // column widths in percent; the last column takes the remainder
  int x=100;
  // The size check avoids dividing by zero; for an empty list x stays 100 and no cells are written
  // by the loops below.
  if(vec_union_monitor.size()>0)
  {
	  x = 100 / vec_union_monitor.size();
  }
  // The last column takes the rounding remainder so widths sum to 100: with 3 lines x is 33 and y
  // is 100 - 33 * 2 = 34; with 7 lines x is 14 and y is 16.
  int y = 100-(x*(vec_union_monitor.size()-1));

  // Each line gets a department and name cell, and every column but the last is followed by a
  // 1-pixel separator cell, so n lines give 2n - 1 cells per row.
  for(int i=0;i<vec_union_monitor.size();i++)
  {
      GwDocLineObj doc_monitor_obj = (GwDocLineObj)vec_union_monitor.get(i);
      if(i != vec_union_monitor.size()-1){
		out.print("<td height=\"42%\" width=\""+x+"%\">"+SystemLookup.getUserDeptName(doc_monitor_obj.getUserId())+"<br>"+SystemLookup.getUserName(doc_monitor_obj.getUserId())+"</td>");
		out.print("<td width=1 height=\"42%\"><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>");
      }else{
	      out.print("<td height=\"42%\" width=\""+y+"%\">"+SystemLookup.getUserDeptName(doc_monitor_obj.getUserId())+"<br>"+SystemLookup.getUserName(doc_monitor_obj.getUserId())+"</td>");
      }
  }
  out.print("</tr><tr height=1>");
  // Separator row repeating the same 2n - 1 cell pattern so columns stay aligned with the name
  // row.
  for(int i=0;i<vec_union_monitor.size();i++)
  {
      if(i != vec_union_monitor.size()-1){
		out.print("<td width=\""+x+"%\" height=1><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>");
		out.print("<td width=1 height=1><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>");
      }else{
	      out.print("<td width=\""+y+"%\" height=1><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>");
      }
  }
  out.print("</tr><tr align=center>");
  // Line list
  for(int i=0;i<vec_union_monitor.size();i++)
  {
      // Statuses 0, 1, 2 and 4 go to the per-user branch further down; every other status is shown
      // as a sign image, a submit mark or a placeholder here.
      GwDocLineObj doc_monitor_obj = (GwDocLineObj)vec_union_monitor.get(i);
     if(doc_monitor_obj.getStatus().intValue()!=0 &&
        doc_monitor_obj.getStatus().intValue()!=1 &&
        doc_monitor_obj.getStatus().intValue()!=2 &&
        doc_monitor_obj.getStatus().intValue()!=4){
      // A status-5 line shows the fixed sign image at 45 by 45 pixels.
      if(doc_monitor_obj.getStatus().intValue() == 5)
	  {
    out.write("\r\n                <td><img width=45 height=45 src=\"sign_image.jsp?file_code=");
    out.print(sign_image_filename);
    out.write("\"></td>\r\n                      ");
	  }
	  else if(doc_monitor_obj.getStatus().intValue() == 7)
	  {
		  // A status-7 line records that the document was submitted, with the submitter's name and
		  // time; because the loop runs in column order, only the later columns of this loop see
		  // b_submited set.
		  b_submited = true;
		  submit_user = SystemLookup.getUserName(doc_monitor_obj.getCreatedby());
		  submit_date = TextUtils.timestampToMinute(doc_monitor_obj.getCreated());
	      out.print("<td height=\"42%\"><img src=\""+contextpath+"/images/icon/submit_x.gif\"></td>");
	  }
	 else if(b_submited)
	 {
          // After a status-7 column, middle columns get the submit icon and the last column shows
          // the submitter's name in colour.
          if(i != vec_union_monitor.size()-1){
	      out.print("<td height=\"42%\"><img src=\""+contextpath+"/images/icon/submit_x.gif\"></td>");
	      }else{
          out.println("<td height=\"42%\"><font color=\"#0391D3\">"+submit_user+"</font></td>");
          }
	 }
	 else
     {

	     // With no submission seen yet, the cell is blank and carries an HTML comment marker,
	     // which differs for the last column.
	     if(i != vec_union_monitor.size()-1){
		     out.print("<td height=\"42%\"><!--decision-->&nbsp</td>");
	     }else{
		     out.print("<td height=\"42%\"><!--lastdecision-->&nbsp</td>");
	     }
	 }

     }
	 else if(doc_monitor_obj.getUserId().equals(user_id)){
	      // For the viewer's own line with status 1, approveLine is called with 0 before the
	      // select is written, so opening the page changes that line's state on the server.
	      if(doc_monitor_obj.getStatus().intValue()==1)
	      {
	          gt_model.approveLine(int_doc_id, doc_monitor_obj.getLineId(), 0);
	      }

    out.write("\r\n        <td align=\"center\" height=\"42%\"><select name=\"how\">\r\n            <option value=1>批准</option>\r\n");
	// The status tested here is from the object loaded before approveLine. Example: column 0 with
	// status 4 offers only option 1; a middle column of three offers 1, 2 and 3; the last column
	// offers 1 and 3.
	if( i != 0 || doc_monitor_obj.getStatus().intValue() != 4){
            if(i != vec_union_monitor.size()-1){
    out.write("\r\n            <option value=2>审批完成</option>\r\n");
    }
    out.write("\r\n            <option value=3>返回</option>\r\n");
	}

    out.write("\r\n        </select></td>\r\n");

	 }else{
	      // Lines in statuses 0, 1, 2 or 4 that belong to other users show an empty cell.
	      out.print("<td height=\"42%\">&nbsp</td>");
	 }

	 if(i != vec_union_monitor.size()-1){
	     out.print("<td width=1 height=\"42%\" ><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>");
	}
  }


 // Separator row with the same 2n - 1 cell layout as the rows above.
 out.println("</tr><tr height=1>");

 for(int i=0;i<vec_union_monitor.size();i++)
  {
		out.print("<td height=1><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>");
		if(i != vec_union_monitor.size()-1){
		out.print("<td width=1 height=1><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>");
		}
 }
  out.print("</tr><tr align=center>");
  // Date row: a status-5 line shows its own time, and the last column shows submit_date once any
  // line was submitted.
  for(int i=0; i<vec_union_monitor.size(); i++) {
    GwDocLineObj doc_monitor_obj = (GwDocLineObj)vec_union_monitor.get(i);
	if(doc_monitor_obj.getStatus().intValue()==5){
		out.print("<td height=\"16%\">"+TextUtils.timestampToMinute(doc_monitor_obj.getCreated())+"</td>");
	}else
	{
        // Here b_submited reflects all type-1 lines, since the status loop has finished; a
        // status-7 line anywhere in the list puts submit_date in the last column.
        if(b_submited && i == vec_union_monitor.size()-1)
        {
        out.println("<td height=\"16%\">"+submit_date+"</td>");
        }
		else if(i == vec_union_monitor.size()-1)
		{
			out.println("<td height=\"16%\"><!--lastdate-->&nbsp</td>");
		}
		else
		{
            out.println("<td height=\"16%\">&nbsp</td>");
		}
	}
	if(i != vec_union_monitor.size()-1){
	    out.print("<td width=1 height=\"16%\"><img src=\""+contextpath+"/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>");
	}
  }
  // Closes the type-1 grid and opens the type-2 block, whose first row is already started by this
  // write.
  out.write("\r\n              </tr>\r\n            </table>\r\n\r\n         </td>\r\n          <td width=1 height=70%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n        </tr>\r\n      </table>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n        <tr height=1>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=15% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=85% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n        </tr>\r\n        <tr height=100%>\r\n          <td width=1 height=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n          <td height=100% align=center bgcolor=\"f4f4f4\"><b>同意</b></td>\r\n          <td width=1 height=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n          <td height=100%>\r\n\r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr align=center>\r\n\r\n");

  // Each type-2 line gets one row of department and creator, a status or input cell, and a date
  // cell, with widths 33, 33 and 34 percent and separators between them.
  for(int i=0; i<vec_agree_monitor.size(); i++)
  {
      GwDocLineObj doc_monitor_obj = (GwDocLineObj)vec_agree_monitor.get(i);
    out.write("\r\n        <td width=\"33%\">");
    out.print(SystemLookup.getDeptName(doc_monitor_obj.getDeptId()));
    // Writes character 58, a colon, between the department name and the creator name.
    out.write(58);
    out.print(SystemLookup.getUserName(doc_monitor_obj.getCreatedby()));
    out.write("</td>\r\n        <td width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n");

     // The grouping is the reverse of the type-1 loop: statuses 0, 1, 2 and 4 lead to the viewer's
     // select or a blank cell.
     if(doc_monitor_obj.getStatus().intValue()==0 ||
        doc_monitor_obj.getStatus().intValue()==1 ||
        doc_monitor_obj.getStatus().intValue()==2 ||
        doc_monitor_obj.getStatus().intValue()==4)
	 {
	    // Only the line whose user id equals the session user gets a select; a status-1 line is
	    // first passed to approveLine, as in the type-1 grid.
	    if(doc_monitor_obj.getUserId().equals(user_id))
		{
	      if(doc_monitor_obj.getStatus().intValue()==1)
	      {
	          gt_model.approveLine(int_doc_id, doc_monitor_obj.getLineId(), 0);
	      }

    // This select offers only options 1 and 3; the select in the type-1 grid also offers 2 for
    // middle columns.
    out.write("\r\n                <td width=33%><select name=\"how\">\r\n                    <option value=1>同意</option>\r\n                    <option value=3>返回</option>\r\n                </select></td>\r\n");

		}
		 else
		 {
	      out.println("<td width=\"30%\">&nbsp</td>");
		 }

	 }
	 else if(doc_monitor_obj.getStatus().intValue() == 5){
	       // A finished status-5 line shows the creator's name in colour in the middle cell.
	       out.println("<td width=\"33%\"><font color=\"#0391D3\">"+SystemLookup.getUserName(doc_monitor_obj.getCreatedby())+"</font></td>");
	 }
     else if(b_submited)
	 {
	   out.print("<td width=\"33%\"><img src=\""+contextpath+"/images/icon/submit_x.gif\"></td>");
     }
	 else
     {
        out.println("<td width=\"33%\"><!--agree-->&nbsp</td>");
	 }

    out.write("\r\n        <td width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n");

       // The date cell is filled only for status-5 lines and is blank otherwise.
       if(doc_monitor_obj.getStatus().intValue()==5){
	      out.println("<td width=\"34%\">"+TextUtils.timestampToMinute(doc_monitor_obj.getCreated())+"</td>");
	   }
	   else
       {
	       out.println("<td width=\"34%\">&nbsp</td>");
	   }

    out.println("</tr>");

	// A separator row and a new row opening follow every line but the last; the last row's closing
	// tag is followed by the extra closing tag at the end of this block, and for an empty list
	// that tag closes the row opened before the loop.
	if(i != vec_agree_monitor.size()-1){

   out.write("\r\n              <tr height=1>\r\n                <td width=33% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td width=1 height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td width=33% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td width=1 height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td width=34% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n              </tr>\r\n");
out.print("<tr align=center>");
             }
  }

    // Closes the type-2 block and writes its bottom border row.
    out.write("\r\n              </tr>\r\n            </table>\r\n\r\n        </td>\r\n          <td width=1 height=70%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n        <tr height=1>\r\n          <td width=1 height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=15% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n          <td width=85% height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n          <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n        </tr>\r\n    </tr>\r\n    </table>\r\n  </td>\r\n  </tr>\r\n  </table>\r\n\r\n                </td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td><img src=\"");
    out.print(contextpath);
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n  </tr>  \r\n  <tr align=center>\r\n    <td>\r\n      <table width=\"98%\" height=30 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>\r\n            \r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=1>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center bgcolor=\"f4f4f4\"><font color=\"#990033\">主题</font></td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center>\r\n                  <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                      <td>");
    // The title appears again in the subject section, escaped the same way as in the header.
    out.print(escapeHtml(monitor_doc.getTitle()));
    out.write("</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>  \r\n  <tr align=center>\r\n    <td><img src=\"");
    out.print(contextpath);
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"5\"></td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td valign=\"top\">\r\n      <table width=\"98%\" height=30 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n           \r\n            <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr height=1>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    // The body table gets id user_view_content, the element the relocation script resizes; with
    // userScrollHeight at 0 its initial height is 10.
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td>                  \r\n                  <table id=\"user_view_content\" style=\"position:relative\" width=98% height=");
    out.print(userScrollHeight+10);
    out.write(" valign=\"top\" align=\"center\">\r\n                    <tr>\r\n                         <td valign=\"top\">                           \r\n                            ");
    // Document content is written as-is, without escapeHtml, so any HTML it holds renders as
    // markup.
    out.print(monitor_doc.getContent());
    out.write("                            \r\n                        </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td height=15><img src=\"");
    out.print(contextpath);
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"15\"></td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td>\r\n      <table width=\"98%\" height=40 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>\r\n            \r\n            <table width=\"100%\" height=100% border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=1>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center bgcolor=\"f4f4f4\">参考</td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td align=center>\r\n                  <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr>\r\n                     <td>\r\n");

	// Type-3 entries are written as department:creator with a slash after each entry but the last;
	// an empty list leaves the cell empty.
	for(int i = 0; i < vec_refer_monitor.size(); i++){
      GwDocLineObj doc_monitor_obj = (GwDocLineObj)vec_refer_monitor.get(i);
      if(i == vec_refer_monitor.size()-1)
      out.println(SystemLookup.getDeptName(doc_monitor_obj.getDeptId())+":"+SystemLookup.getUserName(doc_monitor_obj.getCreatedby()));
      else
      out.println(SystemLookup.getDeptName(doc_monitor_obj.getDeptId())+":"+SystemLookup.getUserName(doc_monitor_obj.getCreatedby())+"/");
	 }

    out.write("\r\n                    </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr height=1>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=85%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr height=30 valign=bottom>\r\n    <td class=t1>&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#990033\">评价</font></td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td height=8><img src=\"");
    out.print(contextpath);
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"8\"></td>\r\n  </tr>\r\n ");

    out.write("\r\n  <tr align=center>\r\n    <td>\r\n      <table width=\"98%\" height=20 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>\r\n            \r\n            <table width=\"100%\" height=100%  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n              <tr height=1>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                <td>\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=t1>\r\n                    <tr align=center bgcolor=f4f4f4>\r\n                      <td width=\"15%\">评价</td>\r\n                      <td height=50% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                      <td width=\"70%\">内容</td>\r\n                      <td height=50% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                      <td width=\"15%\">日期</td>\r\n                    </tr>\r\n");

	// Each memo writes a separator row and then a row with the creator's name, the escaped memo
	// text and the creation time.
	for(int i = 0; i < vec_memo.size(); i++){
      GwDocMemoObj doc_memo_obj = (GwDocMemoObj)vec_memo.get(i);

    out.write("\r\n                    <tr>\r\n                      <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                      <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                      <td height=1 width=70%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                      <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                      <td height=1 width=15%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                    </tr>\r\n                    <tr align=center>\r\n                      <td width=\"15%\">");
    out.print(SystemLookup.getUserName(doc_memo_obj.getCreatedby()));
    out.write("</td>\r\n                      <td height=50% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                      <td width=\"70%\">");
    out.print(escapeHtml(doc_memo_obj.getContent()));
    out.write("</td>\r\n                      <td height=50% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n                      <td width=\"15%\">");
    out.print(TextUtils.timestampToMinute(doc_memo_obj.getCreated()));
    out.write("</td>\r\n                    </tr>\r\n");
	}

    out.write("\r\n                  <!--theend-->\r\n                  </table>\r\n                </td>\r\n                <td height=100% width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"100%\"></td>\r\n              </tr>\r\n              <tr>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n                <td height=1 width=100%><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"100%\" height=\"1\"></td>\r\n                <td height=1 width=1><img src=\"");
    out.print(contextpath);
    out.write("/images/sign/black_dot.gif\" width=\"1\" height=\"1\"></td>\r\n              </tr>\r\n            </table>\r\n            \r\n          </td>\r\n        </tr>\r\n      </table>\r\n\r\n    </td>\r\n  </tr>\r\n  <tr align=center>\r\n    <td height=30><img src=\"");
    out.print(contextpath);
    // Inside the docview form doc_id, pre and next all carry the document id, while the earlier
    // hidden pre and next fields written before the form opened carry 0.
    out.write("/images/table/p_dot.gif\" width=\"15\" height=\"30\"></td>\r\n  </tr>\r\n  <input type=hidden name=doc_id value=\"");
    out.print(int_doc_id);
    out.write("\">\r\n  <input type=hidden name=pre value=\"");
    out.print(int_doc_id);
    out.write("\">\r\n  <input type=hidden name=next value=\"");
    out.print(int_doc_id);
    // The move form posts the list state back to entire_doc.jsp; the string values come from the
    // request and are escaped for the quoted attributes, while box_num is an int and written
    // unquoted.
    out.write("\">\r\n  </form>\r\n</table>\r\n</span>\r\n<form name=move action=entire_doc.jsp>\r\n<input type=hidden name=searchKey value=\"");
    out.print(escapeHtml(search_key));
    out.write("\">\r\n<input type=hidden name=keyword value=\"");
    out.print(escapeHtml(search_keyW));
    out.write("\">\r\n<input type=hidden name=box_num value=");
    out.print(box_num);
    out.write(">\r\n<input type=hidden name=action value=\"");
    out.print(escapeHtml(action_type));
    out.write("\">\r\n<input type=hidden name=sort value=\"");
    out.print(escapeHtml(orderSort));
    out.write("\">\r\n<input type=hidden name=how value=\"");
    out.print(escapeHtml(orderHow));
    out.write("\">\r\n<input type=hidden name=doc_id>\r\n</form>\r\n");

    }
    // Written outside the if/else, so the closing tags follow either branch.
    out.write("\r\n</body>\r\n</html>");
  } catch (Throwable t) {
    // SkipPageException means the page was stopped on purpose and is not treated as an error.
    if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        try {
          // Unflushed output is discarded so the error handling does not add to a half-written
          // page; an IOException while clearing is ignored so the original throwable still reaches
          // handlePageException.
          out.clearBuffer();
        } catch (java.io.IOException e) {}
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit, including the early return after a failed user check, so each page
    // context from getPageContext is handed back.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
