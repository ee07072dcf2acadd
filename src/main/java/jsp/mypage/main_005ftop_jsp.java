/*
 * Renders the top tab bar of the personal pages: a row of four tab images and four hover drop-down
 * menus built by embedded JavaScript. The service method first requires a user id from the
 * session, then fetches that user's template entries through a MenuLayoutService and turns each
 * one into an item of the first drop-down. The request parameter menu picks which tab shows its
 * highlighted image. The emitted script fills a Layer array through LayerSpecs, writes each entry
 * as an absolutely positioned block with id L1 to L4, and only then makes the hidden menubar
 * visible.
 */
package jsp.mypage;

import com.taltelin.common.WebScriptHelper;
import com.taltelin.modules.menulayout.MenuLayoutService;
import com.taltelin.modules.menulayout.MenuLayoutServices;
import com.taltelin.modules.mypage.UserTemplatesObj;
import com.taltelin.system.SessionHelper;

import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class main_005ftop_jsp extends HttpJspBase
    implements JspSourceDependent {

	
  /**
   * One factory shared by all instances; it hands out and takes back the per-request PageContext
   * used in _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Nothing in this class assigns it, so getDependants returns null.
   */
  private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;

  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Looked up once per servlet instance when it is initialised, not on every request.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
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


    try {
      response.setContentType("text/html;charset=gb2312");
      // No error page is given, the page joins the session, output is buffered in 8192 characters
      // and the buffer auto-flushes when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

  
   // When no user id is available the method returns before any page markup is written; the
   // finally block still releases the page context.
   Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) {
      return;
   }
   SessionHelper.requireClientId(request, response);
   // A new service is created on each request and is used both for the template list and, inside
   // the loop, for each menu's name and URL.
   MenuLayoutService menuLayoutService = MenuLayoutServices.create();
   int u_id=userId.intValue();
   List templatesList = menuLayoutService.getUserTemplates(u_id);
   UserTemplatesObj daily = null;
   String menuName="";
   String menuURL="";
   String menu_code="";
   String menu="";
   // The entry count drives both the empty-list branch and the choice of separator after each menu
   // item.
   int s0=templatesList.size();

   String contextPath = request.getContextPath();

   // Every asset URL is prefixed with the context path so the links resolve under whatever path
   // the application is deployed at.
   out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"");
   out.print(contextPath);
   out.write("/css/css.html\">\r\n");
   out.print(WebScriptHelper.frameLoginScript(request, response));
   out.print(WebScriptHelper.shortcutKeyScripts(request));
   // Show() first hides every layer in Layer, then makes visible each layer whose number is passed
   // in. Hide() calls Show() with no arguments after 500 ms, which hides them all. The layer's own
   // onMouseOver clears that timer, so moving the pointer from a tab into its menu keeps the menu
   // open.
   out.write("\r\n<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\">\r\n<!--\r\nNo3 = (parseInt(navigator.appVersion) > 3) ? 1:0;\r\nlayer = (document.all && No3) ? \"document.all['L'+menu].style\" : (document.layers && No3) ? \"document.layers['L'+menu]\" : 0;\r\nvar timer;\r\n\r\nfunction Show() { if(layer) {\r\n        if(timer) clearTimeout(timer);\r\n        for(menu=0; menu<Layer.length; menu++) { if(Layer[menu]) { eval(layer).visibility = \"hidden\"; } }\r\n        for(i=0; i<arguments.length; i++) { menu=arguments[i]; eval(layer).visibility = \"visible\"; }\r\n} }\r\nfunction Hide() { timer = setTimeout(\"Show()\", 500); }\r\n//-->\r\n</SCRIPT>\r\n\r\n<body ");
   out.print(WebScriptHelper.contextMenuBlockAttr());
   out.write(">\r\n            <SPAN ID=\"menubar\" STYLE=\"position:relative; visibility:hidden;\">\r\n              <table width=\"840\" height=24 border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <TR>\r\n                  <td width=\"420\">\r\n                    <img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab.gif\" width=\"420\" height=\"24\">\r\n                  </td>\r\n                  <td width=\"105\">\r\n");
  // Each of the four tabs compares the menu parameter with its own key (new, kldg, stat, set) and
  // prints the "_1" highlighted image on a match. For example, a page including this with menu=new
  // gets my_tab1_1.gif on the first tab and plain images on the other three.
  if(request.getParameter("menu").equals("new")){
   out.write("\r\n                    <A HREF=\"main.jsp\" onMouseOver=\"Show(1)\" onMouseOut=\"Hide(1)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab1_1.gif\" width=\"105\" height=\"24\" border=0></A>\r\n");
 }else{
   out.write("\r\n                    <A HREF=\"main.jsp\" onMouseOver=\"Show(1)\" onMouseOut=\"Hide(1)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab1.gif\" width=\"105\" height=\"24\" border=0></A>\r\n");
 }
   out.write("\r\n                  </TD>\r\n                  <td width=\"104\">\r\n");
  if(request.getParameter("menu").equals("kldg")){
   out.write("\r\n                    <A HREF=\"main_kldg.jsp\" onMouseOver=\"Show(2)\" onMouseOut=\"Hide(2)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab2_2.gif\" width=\"104\" height=\"24\" border=0></A>\r\n");
 }else{
   out.write("\r\n                    <A HREF=\"main_kldg.jsp\" onMouseOver=\"Show(2)\" onMouseOut=\"Hide(2)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab2.gif\" width=\"104\" height=\"24\" border=0></A>\r\n");
 }
   out.write("\r\n                  </TD>\r\n                  <td width=\"104\">\r\n");
  if(request.getParameter("menu").equals("stat")){
   out.write("\r\n                    <A HREF=\"main_stat.jsp\" onMouseOver=\"Show(3)\" onMouseOut=\"Hide(3)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab4_1.gif\" width=\"104\" height=\"24\" border=0></A>\r\n");
 }else{
   out.write("\r\n                    <A HREF=\"main_stat.jsp\" onMouseOver=\"Show(3)\" onMouseOut=\"Hide(3)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab4.gif\" width=\"104\" height=\"24\" border=0></A>\r\n");
 }
   out.write("\r\n                  </TD>\r\n                  <td width=\"107\">\r\n");
  if(request.getParameter("menu").equals("set")){
   out.write("\r\n                    <A HREF=\"main_set.jsp\" onMouseOver=\"Show(4)\" onMouseOut=\"Hide(4)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab5_1.gif\" width=\"107\" height=\"24\" border=0></A>\r\n");
 }else{
   out.write("\r\n                    <A HREF=\"main_set.jsp\" onMouseOver=\"Show(4)\" onMouseOut=\"Hide(4)\"><img src=\"");
   out.print(contextPath);
   out.write("/images/table/my_tab5.gif\" width=\"107\" height=\"24\" border=0></A>\r\n");
 }
   // LayerSpecs keeps its first three arguments as left, top and width, and turns every further
   // argument into one row of the drop-down. In browsers with document.all it shifts the box by 7
   // down and 2 right, narrows it by 6, and renders each row as a table cell with an arrow icon
   // and a hover colour.
   out.write("\r\n                  </TD>\r\n                </TR>\r\n              </TABLE>\r\n            </SPAN>\r\n\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\n<!--\r\n\r\n//////////////////////////////////////////////////////\r\n\r\n        hovercolor   = \"#E1FFFF\";\r\n        bgcolor      = \"#E1FFFF\";\r\n        background   = \"\";                        \r\n\r\n        menu_border  = 1;             \r\n        border_color = \"#0198D1\";        \r\n\r\n//////////////////////////////////////////////////////\r\n\r\n\r\nif(document.all) { if(!background) { background=bgcolor; } else { background = \"url(\"+background+\")\"; } }\r\n\r\nfunction LayerSpecs(Left,Top,Width) { if(No3) {\r\n        if(document.all) { Top+=7; Left+=2; Width-=6; }\r\n        this.left  = Left;\r\n        this.top   = Top;\r\n        this.width = Width ;\r\n        this.info  = \"\";\r\n        T=0;\r\n        //this.info += \"<table>\";\r\n        for(i=3; i<arguments.length; i++) {\r\n                if(document.all) {\r\n                    this.info += \"<TR><TD class = c3 WIDTH=\"+Width+\" onMouseOver='this.bgColor=\\\"\"+hovercolor+\"\\\"' onMouseOut='this.bgColor=\\\"\\\"'><img src='");
   out.print(contextPath);
   out.write("/images/icon/my_arrowblue.gif'>&nbsp;\"+arguments[i]+\"</TD></TR>\";\r\n                }else {\r\n                    this.info += \"<LAYER onMouseOver='this.bgColor=\\\"\"+hovercolor+\"\\\"' onMouseOut='this.bgColor=\\\"\"+bgcolor+\"\\\"' WIDTH=\"+Width+\" POSITION=absolute TOP=\"+T+\">...\"+arguments[i]+\"</LAYER>\";\r\n                }\r\n                T+=20;\r\n        }\r\n} }\r\n\r\nLayer = new Array();\r\n\r\n//////////////////////////////////////////////\r\nLayer[1] =        new LayerSpecs(420,33,107,\r\n");


   String mname="";
   String murl="";
   // Separator printed after each generated JavaScript argument; it becomes empty for the last
   // entry so the LayerSpecs call has no trailing comma.
   String s=",";   
if(s0>0){
   // With three templates, s is "," after items 0 and 1 and "" after item 2. The result is 'a',
   // 'b', 'c' inside the LayerSpecs(...) call that the output opened just above.
   for(int i=0;i<s0;i++) {
           // no separator after the last entry
           if(i==s0-1)
	      s="";
       daily = (UserTemplatesObj)templatesList.get(i);
	   // A menu id equal to 0 yields a plain text item with a fixed label instead of a link. Any
	   // other id is resolved to a name and URL through the service.
	   if(!daily.getMenuId().equals(new Integer(0))){
	       mname = menuLayoutService.getMenuName(daily.getMenuId());
	       murl = menuLayoutService.getMenuUrl(daily.getMenuId());
	      // Each item is written as a single-quoted JavaScript string, so the menu name and URL
	      // land inside a script literal.
	      out.write("\r\n                        '<A HREF=\"");
      out.print(murl);
      out.write("\" onMouseOver=\"Show(1)\">");
      out.print(mname);
      out.write("</A> '");
      out.print(s);
      out.write("\r\n");

	   }else{
	      mname = "没有菜单";
	      out.write("\r\n                        '");
      out.print(mname);
      out.write('\'');
      out.print(s);
      out.write("\r\n");
	   }
   }
   }else{
   // With no templates the first menu still receives one quoted string argument, so the LayerSpecs
   // call stays well-formed.
   out.write("\r\n                  '请设置.'\r\n");
}
   // Menus 2 to 4 have fixed items. Their left offsets step across the bar (524, 628, 732), with
   // all three sharing top 33 and width 107.
   out.write("\r\n);\r\n\r\nLayer[2] =        new LayerSpecs(524,33,107,\r\n                        '<A HREF=\"main_kldg.jsp\" onMouseOver=\"Show(2)\">我的知识</A> ',\r\n                        '<A HREF=\"mybookmark.jsp\" onMouseOver=\"Show(2)\">我的收藏夹</A> ',\n                        '<A HREF=\"pushkldg.jsp\" onMouseOver=\"Show(2)\">自定义知识</A> ',\r\n                        '<A HREF=\"weekkldg.jsp\" onMouseOver=\"Show(2)\">每周知识推荐</A> ',\r\n                        '<A HREF=\"totalqna.jsp\" onMouseOver=\"Show(2)\">所有问题列表</A> ',\r\n                        '<A HREF=\"myqna.jsp\" onMouseOver=\"Show(2)\">我的问题</A> ',\r\n                        '<A HREF=\"requestqna.jsp\" onMouseOver=\"Show(2)\">请求回复列表</A> '\r\n);\r\n\r\nLayer[3] =        new LayerSpecs(628,33,107,\r\n                        '<A HREF=\"#\" onMouseOver=\"Show(3)\">个人统计</A> ',\r\n                        '<A HREF=\"#\" onMouseOver=\"Show(3)\">积分统计</A> ',\r\n                        '<A HREF=\"#\" onMouseOver=\"Show(3)\">注册知识统计</A> '\r\n);\r\n\r\nLayer[4] =        new LayerSpecs(732,33,107,\r\n                        '<A HREF=\"main_set.jsp\" onMouseOver=\"Show(4)\">修改门户</A> ',\r\n");
   // j is 1 because Layer[0] is never set, so one block is written for each of Layer[1] to
   // Layer[4]. The bar is made visible only after those blocks exist, so hovering cannot call
   // Show() on a layer that is not there yet.
   out.write("                        '<A HREF=\"requestkldg.jsp\" onMouseOver=\"Show(4)\">待审批知识</A> '\r\n);\r\n////////////////////////////////////////////////////////////////\r\n\r\nj = (Layer[0]) ? 0:1;\r\n\r\nfor(i=j; i<Layer.length; i++) {\r\n        if(document.all && No3) { document.write(\"<div onMouseOver='clearTimeout(timer)' onMouseOut='Hide(\"+i+\")' ID='L\"+i+\"' STYLE='position:absolute; visibility:hidden; background:\"+background+\"; top:\"+Layer[i].top+\"; left:\"+Layer[i].left+\" ; width:\"+Layer[i].width+\" ; z-index:100; '><TABLE STYLE='border:solid \"+menu_border+\" \"+border_color+\"'>\"+Layer[i].info+\"</TABLE></div>\"); }\r\n        else if(document.layers && No3) { document.write(\"<LAYER onMouseOver='clearTimeout(timer)' onMouseOut='Hide(\"+i+\")' ID='L\"+i+\"' POSITION=ABSOLUTE VISIBILITY=HIDDEN BGCOLOR='\"+bgcolor+\"' BACKGROUND='\"+background+\"' TOP=\"+Layer[i].top+\" LEFT=\"+Layer[i].left+\">\"+Layer[i].info+\"</LAYER>\"); }\r\n}\r\n\r\nif(document.all) { document.all[\"menubar\"].style.visibility = \"visible\"; }\r\nelse if(document.layers) { document.layers[\"menubar\"].visibility = \"visible\"; }\r\n");
   out.write("\r\n// -->\r\n</SCRIPT>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable discards whatever is still
      // buffered and goes to handlePageException.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return when there is no user id.
      _jspxFactory.releasePageContext(pageContext);
    }
  }
}
