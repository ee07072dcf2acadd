/*
 * Serves a bookmark add/edit form for the logged-in user and applies the change that the form
 * posted back. The request parameter stat picks the action: 1 adds, 2 updates, 3 deletes a
 * comma-separated list of ids, and any other value changes nothing. The page then writes HTML
 * whose hidden fields carry the next stat, the bookmark id and ifclient back to the same URL. When
 * ifclient is 1 and the user holds the checked role, every lookup and change uses the owner key
 * "0" instead of the user's id. The change runs before any page markup is written, so the script
 * that reloads the sibling bmlist frame fetches the list after the change.
 */
package jsp.mypage;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.WorkplaceService;
import com.taltelin.modules.workplace.BookmarkObj;
import com.taltelin.system.ServiceLocator;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.PermissionChecker;

import java.util.List;

import javax.el.ExpressionFactory;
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

public final class bm_005faddform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	/**
	 * Shared factory that hands out and later releases the page context for every request this
	 * servlet serves.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Runs once per servlet instance, before any request, and caches the application's expression
    // factory.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    // Reads the annotation processor from a servlet-context attribute; if nothing is stored under
    // that class name, the field stays null.
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * HTML-escapes the five characters that can break out of a quoted attribute, so "a&b\"" becomes
   * "a&amp;b&quot;". The argument must be non-null because s.length() is called first; every
   * caller checks for null before calling.
   */
  private static String escapeAttr(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
      // The gb2312 content type is set before the page context and writer are created, so the
      // writer encodes output in that charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write('\r');
      out.write('\n');
	 

            Integer userId=SessionHelper.requireUserId(request,response);  //获取客户id
    		// A null id ends the request here, after only the leading CRLF has been written; the
    		// finally block still releases the page context.
    		if (userId == null) return;
    		Integer clientId=SessionHelper.getClientId2(request);     //取得当前活动的客户id
	    	//共享服务初始化
			WorkplaceService workplace =ServiceFactory.createWorkplaceService();
			PermissionChecker  pc=ServiceLocator.getPermissionChecker();  //取得权限检查的对象	    	
		    
			// 是否是主动把客户提供的收藏组合加入当前员工的收藏组合中
            //对于客户同样作为request传递值能够传递到下层
			TextUtils tu = new TextUtils();
			// A missing or non-numeric ifclient falls back to 0, which keeps every action on the
			// user's own bookmarks.
			int ifClient = tu.getIntParam(request, "ifclient", 0);
			
			// sysUser stays true when ifclient is not 1, but every branch that uses it also
			// requires ifClient == 1. So the shared owner "0" is chosen only when both the flag
			// and the role check hold.
			boolean sysUser = true;
			if(ifClient == 1){
		    	sysUser = pc.hasRoleId(request,new Integer(18));	//18是权限编号
			}
		    
	    	BookmarkObj bookmark = null;
	    	String user = userId.toString();
	    	// A missing or unparsable stat becomes 0, which matches none of the branches below, so
	    	// the page only renders the form.
	    	int stat = TextUtils.parseIntSafe(request.getParameter("stat"), 0);
	    	int num = TextUtils.parseIntSafe(request.getParameter("b_id"),0);    	
	    	//表单填写状态,1表示添加,2表示修改
	    	int fStat = 1;
	    	String formOp = TextUtils.getRequestParam(request, "op", "");
	    	// After this block, bookmark is non-null exactly when op is "update". If the lookup
	    	// finds nothing, an empty object keeps the edit form and its modify button while
	    	// leaving the fields blank.
	    	if (formOp.equals("update")){
	    		fStat = 2;
	    		if(sysUser && ifClient == 1){
		    		bookmark = workplace.getBookmark("0",num);
		    	}else{
		    		bookmark = workplace.getBookmark(user,num);
		    	}
		    	if(bookmark == null){
		    		bookmark = new BookmarkObj();
		    	}
	    	}    	

	    	if(stat == 1){    //添加收藏
	    		// parseInt throws on a missing or non-numeric b_id. The catch block then sends the
	    		// exception to the page's error handling, and the add does not happen.
	    		int b_id = Integer.parseInt(request.getParameter("b_id"));
	    		String title = TextUtils.getRequestParamGbk(request, "title","");
	    		String url = TextUtils.getRequestParam(request, "url","");
	    		int target = TextUtils.getIntParam(request,"target_type",1);	    			    		 
	    		if(sysUser && ifClient == 1){
	    			// The id that addBookmark returns replaces num, so the hidden b_id field
	    			// written below carries the new bookmark's id.
	    			num = workplace.addBookmark("0",title,url,target,clientId);
	    		}else{
	    			num = workplace.addBookmark(user,title,url,target,clientId);
	    		}
	    	}else if(stat == 2){    //修改收藏
	    		// As with the add, a bad b_id aborts the update through the catch block before the
	    		// service is called.
	    		int	b_id	=	Integer.parseInt(request.getParameter("b_id"));
	    		String title = TextUtils.getRequestParamGbk(request, "title","");
	    		String url = TextUtils.getRequestParam(request, "url","");	    		
	    		int target = TextUtils.getIntParam(request,"target_type",1);	    			    		 
	    		int j = 0;
	    		if(sysUser && ifClient == 1){
		    		workplace.updateBookmark(b_id,"0", title,url,target,clientId);
	    		}else{
	    			workplace.updateBookmark(b_id,user,title,url,target,clientId);
	    		}
	    	}else if(stat == 3){    //删除收藏
	    		// The value is the comma-joined list that getSelectedList builds from the checked
	    		// number[] boxes. For example, if splitComma yields ["4","7"], bookmark 4 is
	    		// deleted and then 7, leaving num at 7.
	    		String temp_info = request.getParameter("b_id");
	    		List idList = TextUtils.splitComma(temp_info);	    		 
	    		if(idList.size()>0){
		    		for(int i = 0;i<idList.size();i++){
		    			// Each element is turned back into a string and parsed. A non-numeric
		    			// element throws here, after the earlier ids have already been deleted and
		    			// before the later ones are tried.
		    			num = Integer.parseInt(String.valueOf(idList.get(i)));
		    			if(sysUser && ifClient == 1){
			    			workplace.deleteBookmark(num,"0",clientId);
			    		}else{		    		
			    			workplace.deleteBookmark(num,user,clientId);
			    		}
		    		}
	    		}
	    	}
	    
      // The script reloads the bmlist frame with the same ifclient value, so the list shows the
      // same owner's bookmarks that this request changed. reset() reloads this frame as a blank
      // form for that owner.
      out.write("\r\n<html>\r\n<head>\r\n<title>统一门户管理信息系统</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=javascript>\r\n<!--\r\n    parent.bmlist.location=\"bmlist.jsp?ifclient=");
      out.print(ifClient);
      out.write("\"; \r\n     \r\n    function reset(){       \r\n        parent.bmadd.location=\"bm_addform.jsp?ifclient=");
      out.print(ifClient);
      // getTitle reads the title and URL from the two form elements right after each checked box,
      // so it depends on the list page's element order.
      out.write("\";        \r\n    }\r\n    \r\n    function check_selected () {\r\n        var chk_count = 0;\r\n        var i;\r\n        for ( i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked == true && document.form_list.elements[i].name == 'number[]')\r\n                chk_count++;\r\n        }\r\n        return chk_count;\r\n    }\r\n\r\n    function getSelectedList() {\r\n        var itemlist = \"\";\r\n        for (i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n                if (itemlist == \"\")\r\n                    itemlist += document.form_list.elements[i].value;\r\n                else\r\n                    itemlist += \",\"+document.form_list.elements[i].value;\r\n            }\r\n        }\r\n        return itemlist;\r\n    }\r\n\r\n    function getTitle() {\r\n        for (i=0; i< document.form_list.elements.length; i++) {\r\n            if (document.form_list.elements[i].checked && document.form_list.elements[i].name == \"number[]\"){\r\n");
      out.write("                document.regist.b_id.value =document.form_list.elements[i].value;\r\n                parent.bmadd.bookmark.title.value =document.form_list.elements[i+1].value;\r\n                parent.bmadd.bookmark.url.value =document.form_list.elements[i+2].value;\r\n            }\r\n        }\r\n    }\r\n\r\n    function del_entry() {\r\n        if (check_selected() < 1) {\r\n            alert(\"请选择收藏进行删除.\");\r\n            return;\r\n        }\r\n        document.form_entry.b_id.value = getSelectedList();\r\n        document.form_entry.stat.value = 3;\r\n        document.form_entry.submit();        \r\n    }\r\n\r\n    function url(u){\r\n        u = u.toLowerCase()\r\n        var h = u.substring(0,7);\r\n        if(h != \"http://\"){\r\n            u = \"http://\" + u;\r\n        }\r\n        return u;\r\n    }\r\n\r\n    function reg(){\r\n        var t = document.bookmark.title.value;\r\n        var u = document.bookmark.url.value;\r\n        if(t == \"\"){\r\n            alert(\"请输入标题.\");\r\n            return;\r\n        }else if(u == \"\"){\r\n            alert(\"请输入URL.\");\r\n");
      // The form has an empty action, so it submits back to this page's own URL, and its hidden
      // fields become the next request's parameters.
      out.write("            return;\r\n        }\r\n        document.bookmark.url.value = url(u);       \r\n        document.bookmark.submit();       \r\n    }   \r\n-->\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=0 rightmargin=0 marginheight=0 bgcolor=#ffffff >\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<table cellpadding=0 cellspacing=0 border=0 width=100%>\r\n\r\n<FORM name=bookmark action=\"\">\r\n<input type=hidden name=b_id value=");
      out.print( num);
      out.write(">\r\n<input type=hidden name=stat value=");
      // fStat is 2 only when op was "update", so the next submit runs the update branch. Otherwise
      // it is 1, so the next submit adds.
      out.print( fStat);
      out.write(">\r\n<input type=hidden name=ifclient value=");
      out.print( ifClient);
      out.write(">\r\n\r\n    <tr>\r\n        <td align=center>\r\n            <table width=\"96%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <tr>\r\n                    <td align=center>\r\n                        <table cellpadding=0 cellspacing=0 border=0>\r\n                            <tr>\r\n                                <td><img src=\"../images/table/p_dot.gif\" width=24 height=20 border=0></td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td height=\"4\">\r\n                        <table width=\"99%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr bgcolor=8CB68C>\r\n                                <td height=\"4\"><img src=\"../images/table/p_dot.gif\"  height=4 border=0></td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td align=center>\r\n                        <table width=\"99%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#FFFFFF\" class=t1>\r\n");
      out.write("                            <tr>\r\n                                <td width=\"20%\" height=\"13\" bgcolor=\"EFF2E7\" align=center>标题</td>\r\n                                <td width=\"80%\" height=\"13\" bgcolor=\"f5f5f5\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\r\n                                        <tr>\r\n                                            <td width=\"70%\"><input type=text size=15 class=form name=\"title\" value=\"");
      // Stored text is escaped so a quote or angle bracket in it stays inside the value attribute;
      // a null bookmark or title gives an empty field.
      out.print( bookmark!=null && bookmark.getTitle()!=null ? escapeAttr(bookmark.getTitle()) : "");
      out.write("\"  maxlength=25></td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td width=\"20%\" bgcolor=\"EFF2E7\" align=center><p>URL</p></td>\r\n                                <td width=\"80%\" bgcolor=\"f5f5f5\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                                        <tr>\r\n                                            <td width=\"70%\"><input type=text size=15 class=form name=\"url\" value=\"");
      out.print( bookmark!=null && bookmark.getUrl()!=null ? escapeAttr(bookmark.getUrl()) : "");
      // Option 1 is always marked selected; option 2 or 3 also gets the attribute when the stored
      // target matches it.
      out.write("\" maxlength=100></td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                            <tr>\r\n                                <td width=\"20%\" bgcolor=\"EFF2E7\" align=center><p>目标</p></td>\r\n                                <td width=\"80%\" bgcolor=\"f5f5f5\">\r\n                                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" class=t1>\r\n                                        <tr>\r\n                                            <td width=\"70%\">\r\n                                            <select name=target_type>               \r\n                    <option value=\"1\" selected>新窗口</option>\r\n                    <option value=\"2\" ");
      out.print( (bookmark!=null && bookmark.getTarget()!=null && bookmark.getTarget().intValue()==2) ? "selected" : "");
      out.write(">工作区</option>\r\n                    <option value=\"3\" ");
      out.print( (bookmark!=null && bookmark.getTarget()!=null && bookmark.getTarget().intValue()==3) ? "selected" : "");
      out.write(">右侧</option>\r\n                     </select> \r\n                    </td>\r\n                                        </tr>\r\n                                    </table>\r\n                                </td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td height=4 align=center>\r\n                        <table width=\"99%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr bgcolor=8CB68C>\r\n                                <td height=\"4\"><img src=\"../images/table/p_dot.gif\"  height=4 border=0></td>\r\n                            </tr>\r\n                        </table>\r\n                    </td>\r\n                </tr>\r\n                <tr>\r\n                    <td>&nbsp;</td>\r\n                </tr>\r\n                <tr>\r\n                    <td width=\"44%\" height=\"100%\" align=center>\r\n                    ");
 
                    // The modify image appears exactly when op is "update", because bookmark is
                    // non-null only on that path.
                    String regName = "t_register.gif";
                    if(bookmark!=null){
                    	regName = "t_mod.gif";
                    }
                     
      out.write("\r\n                                                    <a href=javascript:reg()><img src=\"../images/button/");
      out.print( regName);
      out.write("\" height=\"20\" border=0></a>\r\n                                                    <a href=javascript:reset()><img src=\"../images/button/t_cancel.gif\" width=\"51\" height=\"20\" border=0></a>\r\n                                                    <a href=\"javascript:window.close()\"><img src=\"../images/button/close2.gif\" width=\"69\" height=\"20\" border=0></a>\r\n                                                </td>\r\n                </tr>                \r\n            </table>\r\n        </td>\r\n    </tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException deliberately stops the page, so it is passed over without error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // The buffer is cleared when it is in use, so partial output is not sent ahead of the
        // error handling; an IOException from clearing is ignored.
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return for a missing user, so the page
      // context is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
