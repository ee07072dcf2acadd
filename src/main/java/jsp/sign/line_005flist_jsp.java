/*
 * Renders a frame page that lists sign-off lines in a multi-select box and posts save or delete
 * requests back to itself. The request must carry a logged-in user; the mode parameter picks the
 * save or delete branch, which only reads the posted line name, decisions and methods. The
 * embedded script reads values from sibling frames named list_people and list_ref, fills hidden
 * fields and submits form_submit. Choosing an option calls load, which splits its value and pushes
 * the parts into those frames.
 */
package jsp.sign;

import com.taltelin.modules.docflow.DocServiceFactory;
import com.taltelin.modules.groupware.GwDocLineObj;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;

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

public final class line_005flist_jsp extends HttpJspBase
    implements JspSourceDependent {



  /**
   * Shared by every request to this page; getPageContext and releasePageContext below must be
   * called in pairs on it.
   */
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

  // Encodes characters that could break out of an unquoted HTML attribute value.
  private static String escapeAttribute(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '`' || c == '=' || Character.isWhitespace(c))
        sb.append("&#").append((int) c).append(';');
      else
        sb.append(c);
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
      // Set before the page context creates the writer, so gb2312 is the encoding the response
      // writer uses.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page, a session is needed, an 8192-character buffer, and auto-flush is
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\t\r\n");
	
    Integer userId = SessionHelper.requireUserId(request, response);
    // A null id means no logged-in user, so the page returns before writing any markup.
    if (userId == null) return;
    Integer clientId=SessionHelper.getClientId2(request);
    String user_ID=userId.toString();
    DocServiceFactory.createService();
    String mode=request.getParameter("mode");
    String decisions=null;
    String defined_methods=null;
    String doc_ID=request.getParameter("doc_id"); 
    GwDocLineObj dwoi=null;
    // Only the exact values "save" and "del" pick a branch; any other mode, or none, just shows
    // the list.
    if(mode!=null && mode.equals("save"))
    {
        String line_name=request.getParameter("line_name");
        decisions=request.getParameter("decisions");
        defined_methods=request.getParameter("methods");
        dwoi=new GwDocLineObj();
        
    }
    else if(mode!=null && mode.equals("del"))
    {
        // For delete, methods holds the comma-joined ids that del() cut from the selected option
        // values.
        defined_methods=request.getParameter("methods");
        
    }
    int num=0;
    List lineList=new ArrayList();

      // The script expects option values shaped as id|decision:ref/method; load reads the ref as
      // empty when '/' directly follows ':', and del() keeps only the part before '|'.
      out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n<!--\r\nfunction isempty(content)\r\n{\r\n    var temp=content.replace(/ /g, \"\");\r\n    if(temp==\"\") return true;\r\n    else return false;\r\n}\r\n  function save()\r\n  {\r\n      if(isempty(form_submit.line_name.value)) return;\r\n      form_submit.mode.value=\"save\";\r\n      form_submit.methods.value=parent.list_people.form_entry.defined_method.value+parent.list_people.selectedMethod();\r\n      form_submit.decisions.value=parent.list_people.form_entry.decision_entry.value+\":\"+parent.list_ref.form_entry.ref_entry.value;\r\n      form_submit.submit();\r\n  }\r\n  function del()\r\n  {\r\n      var temp=line_list.value;\r\n\r\n      if(temp==\"\") {\r\n        alert(\"请选择所需删除的实体!\");\r\n        return;\r\n      }\r\n      if(!confirm(\"确定删除?\")) return;\r\n      var id=\"\"\r\n      for(var i=0;i<line_list.length;i++)\r\n        if(line_list.options[i].selected)\r\n");
      out.write("        {\r\n          temp=line_list[i].value;\r\n          if(id==\"\")\r\n            id+=temp.substring(0,temp.indexOf(\"|\"));\r\n          else\r\n            id+=\",\"+temp.substring(0,temp.indexOf(\"|\"));\r\n        }\r\n      form_submit.mode.value=\"del\";\r\n      form_submit.methods.value=id;\r\n      form_submit.submit();\r\n  }\r\n  function load(temp)\r\n  {\r\n      var id=temp.indexOf(\"|\");\r\n      var first=temp.indexOf(\":\");\r\n      var second=temp.indexOf(\"/\");\r\n      var decision=temp.substring(id+1,first);\r\n      var ref=temp.substring(first+1,second);\r\n      if(second==first+1) ref=\"\";\r\n      var method=temp.substring(second+1);\r\n      parent.list_people.form_entry.method_list.value=method;\r\n      parent.list_people.form_entry.decision_entry.value=decision;\r\n      parent.list_ref.form_entry.ref_entry.value=ref;\r\n      parent.list_people.form_entry.submit();\r\n      parent.list_ref.form_entry.submit();\r\n  }\r\n\r\n    function add_decision()\r\n    {\r\n    }\r\n\r\n    function add_ref()\r\n    {\r\n    }\r\n//-->\r\n</script>\r\n</head>\r\n<body>\r\n");
      out.write("<select style=\"width:160\" size=15 name=\"line_list\" MULTIPLE ");
      // The onChange handler is attached only while num is 0; otherwise the select is written
      // without it.
      out.print(num==0?"onChange=load(this.value)":"");
      out.write('>');
      out.write('\r');
      out.write('\n');
    // Each element of lineList must be a GwDocLineObj, since the cast fails on anything else; the
    // option value is written unquoted.
    for(int i=0;i<lineList.size();i++)
    { 
        GwDocLineObj dsRc1=(GwDocLineObj)lineList.get(i);
        out.print("<option value="+dsRc1.getLineId()+"|"+dsRc1.getLineDecision()+"/"+dsRc1.getLineMethod()+">"+"dsRc.getLine_name()"+"</option>");} 
      out.write("\r\n</select>\r\n\r\n<form name=form_submit action=line_list.jsp>\r\n<font size=2>请输入方式名称! <input type=text name=line_name></font>\r\n<input type=hidden name=decisions>\r\n<input type=hidden name=methods>\r\n<input type=hidden name=mode>\r\n<input type=hidden name=doc_id value=");
      // doc_id sits in an unquoted attribute, so escapeAttribute encodes spaces and '=' as well as
      // quotes and angle brackets.
      out.print(escapeAttribute(doc_ID));
      out.write(">\r\n</form>\r\n\r\n<center>\r\n<a href=\"JavaScript:save()\"><img src=\"../images/button/my_save.gif\" border=0></a>\r\n<a href=\"JavaScript:del()\"><img src=\"../images/button/my_del_menu.gif\" border=0></a>\r\n</center>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error clears buffered output so the
      // error page starts on an empty body.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return for a missing user, so the page context is
      // always handed back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
