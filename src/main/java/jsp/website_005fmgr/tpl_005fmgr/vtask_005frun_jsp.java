/*
 * Builds static HTML pages for the selected tasks of the session's client and site, then shows a
 * completion page. Task rows come from an SQL query limited to the session client, the site's
 * vhost id and the ids in the vtask_id parameter. Each row's paras string is parsed into settings
 * for the template, output file, subjects, page size, ordering and extra pages. Output paths are
 * checked against the site's static page directory. For each page, the subject and article lists
 * are collected into a config map and handed to a VelocityWriteTask on a timer shared by all
 * requests, so the writes run on the timer's thread and not on the request thread.
 */
package jsp.website_005fmgr.tpl_005fmgr;

import com.taltelin.common.Function;
import com.taltelin.common.JspInterface;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.BeanConverter;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.tpl.VelocityWriteTask;
import com.taltelin.modules.vhost.ArticleManager;
import com.taltelin.modules.vhost.SubArticlesObj;
import com.taltelin.modules.vhost.SubjectObj;
import com.taltelin.modules.vhost.WebSiteObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class vtask_005frun_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.List _jspx_dependants;

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;
  /**
   * One timer per servlet instance, created in _jspInit and cancelled in _jspDestroy; every
   * request schedules its write tasks here, so they run one after another on a single background
   * thread.
   */
  private Timer _vtask_timer;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    // true makes the timer thread a daemon, so it does not keep the JVM alive.
    _vtask_timer = new Timer(true);
  }

  public void _jspDestroy() {
    // cancel discards any scheduled writes that have not run yet when the page is taken out of
    // service.
    if (_vtask_timer != null) _vtask_timer.cancel();
  }

  /**
   * Resolves name against baseDir, where null or empty means the working directory, canonicalizes
   * both paths so ".." and symbolic links are resolved, and accepts only paths strictly below the
   * base. With base /srv/site, "/news/a.htm" becomes /srv/site/news/a.htm and passes, while
   * "/../etc/a.htm" becomes /srv/etc/a.htm and fails. An empty name resolves to the base itself
   * and fails.
   */
  private static boolean isWithinDir(String baseDir, String name) throws java.io.IOException {
    java.io.File base = new java.io.File(baseDir == null || baseDir.length() == 0 ? "." : baseDir).getCanonicalFile();
    java.io.File target = new java.io.File(base, name).getCanonicalFile();
    // The trailing separator stops a sibling such as /srv/site2 from matching the base /srv/site.
    String prefix = base.getPath().endsWith(java.io.File.separator) ? base.getPath() : base.getPath() + java.io.File.separator;
    return target.getPath().startsWith(prefix);
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the writer is obtained, so the page is encoded in GBK.
      response.setContentType("text/html; charset=GBK");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

// Sends a redirect to the login page when the session has no client id.
if(SessionHelper.getClientId2(request)==null)
{  	
	response.sendRedirect(request.getContextPath()+"/login.jsp");
}
// o_site supplies both the vhost id for the query and the static page path used as the root for
// templates and output.
WebSiteObj o_site=SystemLookup.getWebSite(request);
Integer vhost_id=o_site.getVhostId();

      out.write("\r\n\r\n");
      out.write("\r\n");

String title="任务管理";
String cssPath="../../css/criterion_list.css";
String tableNames="";
      out.write("\r\n");
      Function function = null;
      synchronized (_jspx_page_context) {
        function = (Function) _jspx_page_context.getAttribute("function", PageContext.PAGE_SCOPE);
        if (function == null){
          function = new Function();
          _jspx_page_context.setAttribute("function", function, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n");
      JspInterface jspinterface = null;
      synchronized (_jspx_page_context) {
        jspinterface = (JspInterface) _jspx_page_context.getAttribute("jspinterface", PageContext.PAGE_SCOPE);
        if (jspinterface == null){
          jspinterface = new JspInterface();
          _jspx_page_context.setAttribute("jspinterface", jspinterface, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n<script language=\"javascript\"> \r\n\tfunction submitCheck(obj)\r\n\t{   \r\n\t    return(true);\r\n\t}\r\n\tfunction doit()\r\n\t{\r\n\t document.goform.submit();\r\n\t}\r\n\t\r\n\tfunction toPage(page)\r\n\t{\r\n\t   document.goform.pageNum.value=page;\r\n\t   document.goform.submit();\r\n\t}\t\r\n</script>\r\n");
      out.write("\r\n");

String checkeds="";
String value="";
String listShows="";
String control="1";
// A leading comma is dropped: ",3,5" becomes "3,5".
String vtaskId=function.getParam(request,"vtask_id",1);
if (vtaskId.charAt(0)==','){
	vtaskId=vtaskId.substring(1);
}
// only ids and separators may go into the query
vtaskId=vtaskId.replaceAll("[^0-9,\\s]","");
// With client 7, vhost 2 and ids "3,5", the condition reads client_id=7 and vhost_id=2 and
// vtask_id in(3,5), so only this client's tasks on this site are loaded.
String sql="select * from "+TableNames.vhostTaskTable+" where client_id="+SessionHelper.getClientId2(request)+" and vhost_id="+vhost_id+" and vtask_id in("+vtaskId+")";
PageInfo pageInfo = QueryHelper.newPageInfo();  
pageInfo.setSql(sql);
pageInfo.setPageSize(10);
// Each returned row is read below as a Map keyed by column name.
List tasks = pageInfo.loadFromRequest(request);

// Local alias of the shared instance timer; tasks scheduled on it outlive this request.
Timer timer = _vtask_timer;
	Map mapTemp=new HashMap();
	int loopminute=0;
	String templateDir="";
	String tpl_file="/tpl/test.vm";
	String out_file="/test.htm";
	String order_field="created";
	int page_size=10;
	int has_next=0;
	int order_type=1;
	String paras="";
	Map config=new HashMap();
	int run=0;
	int clientId=0;
 String staticDir=o_site.getStaticPagePath();
 // Templates and output files share one root, so both isWithinDir checks use the site's static
 // page path.
 templateDir=staticDir;

for(int i=0;i<tasks.size();i++){	
	    Map task=(Map)tasks.get(i);
		paras=task.get("paras").toString();
		mapTemp=new HashMap();
		// Pairs are split on & and then on =, and only those with exactly two parts are kept;
		// split drops trailing empty strings, so "key=" is lost, as is "a=b=c". The default string
		// "subject_id=&tpl_file=&page_size=10" keeps only page_size. A repeated key keeps its last
		// value.
		String[] paras_arr=paras.split("&");
		for(int j=0;j<paras_arr.length;j++){
			String[] map=paras_arr[j].split("=");
			if(map.length==2)
			    mapTemp.put(map[0],map[1]);
		}
		
        //循环间隔
		loopminute=0;
		

        //模板文件名
		tpl_file="/tpl/test.vm";
		// Each setting is reassigned its default on every pass, so a task without tpl_file uses
		// /tpl/test.vm and not the previous task's template.
		if(mapTemp.get("tpl_file")!=null)
		    tpl_file=mapTemp.get("tpl_file").toString();
		
        //输出文件名
		out_file="/test.htm";
		if(mapTemp.get("out_file")!=null)
		    out_file=mapTemp.get("out_file").toString();

		// A task whose template or output path resolves outside the static directory is skipped,
		// and no page is written for it.
		if(!isWithinDir(templateDir,tpl_file) || !isWithinDir(staticDir,out_file))
		    continue;
		
        //排序字段
		order_field="created";
		if(mapTemp.get("order_field")!=null)
		    order_field=mapTemp.get("order_field").toString();
		
        //分页大小
		page_size=10;
		// A non-numeric value keeps the default: page_size=abc leaves 10; has_next and order_type
		// behave the same way.
		if(mapTemp.get("page_size")!=null){
			try {
		     page_size=Integer.parseInt(mapTemp.get("page_size").toString());
			} catch (Exception e) {
			   
			}
		}


        //是否有下一页
		has_next=0;
		// Only the value 1 turns on the extra pages written further down.
		if(mapTemp.get("has_next")!=null){
			try {
			   has_next=Integer.parseInt(mapTemp.get("has_next").toString());
			} catch (Exception e) {
			  
			}
		}


        //排序方式
		order_type=1;
		if(mapTemp.get("order_type")!=null){
			try {
			   order_type=Integer.parseInt(mapTemp.get("order_type").toString());
			} catch (Exception e) {
			}			
		}
		config=new HashMap();
		config.put("theConfig","myname");
		//客户id
		clientId=0;
		// The client id for subject and article lookups comes from the task's parameters, not from
		// the session, and stays 0 when client_id is absent.
		if(mapTemp.get("client_id")!=null)
		    clientId=Integer.parseInt(mapTemp.get("client_id").toString());

		ArticleManager manager=new ArticleManager();		
        // Without subject_id, subjectInfos stays empty and maxPage stays 0, so the template gets
        // an empty list and no extra pages are scheduled.
        String sub_ids=mapTemp.get("subject_id")==null?null:mapTemp.get("subject_id").toString();
    	List subjectInfos=new ArrayList();
	    int maxPage=0;
        if(sub_ids!=null){
			BeanConverter converter = new BeanConverter();
			String[]  sub_ids_int=sub_ids.split(",");
			// Non-numeric parts and 0 leave theId at 0 and are skipped: "4,x,0,9" looks up only
			// subjects 4 and 9.
			for(int k=0;k<sub_ids_int.length;k++){
			    int theId=0;
				try {
				    theId=Integer.parseInt(sub_ids_int[k]);
				} catch (Exception e) {
				}
				if(theId!=0){
					SubjectObj subject=ArticleManager.findSubject(clientId,theId);
					// On hosts other than Windows, the subject and later its article list are
					// passed through BeanConverter decoding before use.
					if(!ServerConfig.isWindowsHost()){
					     subject=(SubjectObj)converter.decodeObject(subject);
					}
		            // Subjects that are not found, or that have no id, are left out of the list.
		            if (subject == null || subject.getSubjectId() == null) {
						subject=null;
		                continue;
		            }
					Map pageInfo_temp=ArticleManager.buildPagination(clientId,theId,10);
					pageInfo_temp.put("pageNum",new Integer(1));
					Integer theMaxPage=(Integer)pageInfo_temp.get("maxPage");
					// maxPage keeps the largest maxPage reported across all subjects: subjects
					// with 3 and 5 give 5.
					if(theMaxPage.intValue()>maxPage)maxPage=theMaxPage;
					// Page 1 of each subject is requested with the task's page_size, order_field
					// and order_type.
					List articleList=ArticleManager.listArticles(clientId,theId,1,page_size,order_field,order_type);
					if(!ServerConfig.isWindowsHost()){
					     articleList=converter.decodeList(articleList);
					}
					subjectInfos.add(new SubArticlesObj(subject,articleList,pageInfo_temp));
				}
			}				
		}
		config.put("subjectInfos",subjectInfos);
	    // Schedules the page 1 write into out_file to run once, 100 ms later, on the timer thread;
	    // run is 0 for every task scheduled here.
	    timer.schedule(new VelocityWriteTask(config,templateDir,
                                                 tpl_file,staticDir,out_file,run),100);	
		// Extra pages k+1 are built for k from 1 to maxPage-1, so a maxPage of 3 schedules pages 2
		// and 3.
		if(has_next==1){
	    if(sub_ids!=null){
			for(int k=1;k<maxPage;k++){
				subjectInfos=new ArrayList();
				config=new HashMap();
				config.put("theConfig","myname");
				// subjectInfos goes into config before it is filled; the map holds the same list,
				// so entries added below are visible to the task.
				config.put("subjectInfos",subjectInfos);
				BeanConverter converter = new BeanConverter();
				String[]  sub_ids_int=sub_ids.split(",");
				for(int ii=0;ii<sub_ids_int.length;ii++){
				    int theId=0;
					try {
					    theId=Integer.parseInt(sub_ids_int[ii]);
					} catch (Exception e) {
					}
					if(theId!=0){
						SubjectObj subject=ArticleManager.findSubject(clientId,theId);
						if(!ServerConfig.isWindowsHost()){
						     subject=(SubjectObj)converter.decodeObject(subject);
						}
			            if (subject == null || subject.getSubjectId() == null) {
							subject=null;
			                continue;
			            }
						Map pageInfo_temp=ArticleManager.buildPagination(clientId,theId,10);
						// pageNum in each subject's pagination map is set to the page being
						// rendered, k+1.
						pageInfo_temp.put("pageNum",new Integer(k+1));
						List articleList=ArticleManager.listArticles(clientId,theId,k+1,page_size,order_field,order_type);
						if(!ServerConfig.isWindowsHost()){
						     articleList=converter.decodeList(articleList);
						}
						subjectInfos.add(new SubArticlesObj(subject,articleList,pageInfo_temp));
					}
				}				
				String numStr="";
				// k is inserted before the first dot of the output name: /test.htm becomes
				// /test1.htm for page 2 and /test2.htm for page 3. A name without a dot gets k
				// appended, so /list becomes /list1. The first dot can sit in a directory name:
				// /v1.0/a.htm with k=1 becomes /v11.0/a.htm.
				int dot_idx=out_file.indexOf(".");
				if(dot_idx!=-1){
				   numStr=out_file.substring(0,dot_idx)+""+k+""+out_file.substring(dot_idx);
				}else{
				   numStr=out_file+k;
				}
			    // The numbered name differs from out_file, so it is checked again; a page whose
			    // name leaves the directory is not scheduled and produces no message.
			    if(isWithinDir(staticDir,numStr))
			        timer.schedule(new VelocityWriteTask(config,templateDir,
					                                 tpl_file,staticDir, numStr,run),100);				
				
			}				
		
		}
	  }
	
}   


      // The completion page is written straight away, so scheduled files may still be pending when
      // it reaches the browser.
      out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<TITLE>");
      out.print(title);
      out.write("</TITLE>\r\n<link href=\"../../css/webstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"");
      out.print(jspinterface.getBorderColor());
      out.write("\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // With flush set to true, the buffered output is written out before the included page runs.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/website_mgr/portal_mgr/list_javascript.jsp", out, true);
      out.write("\r\n<Table width=\"978\" cellpadding=\"0\" cellspacing=\"0\">\r\n<tR>\r\n<td width=\"150\"  bgcolor=\"#B1DCFE\" valign=\"top\">\r\n<!------主页面左侧导航菜单开始--------------->\r\n\r\n");
      // The left menu is included with sKB=KB6 in its query string, both parts URL-encoded with
      // the request's character encoding.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/website_mgr/inc_left.jsp" + (("/website_mgr/inc_left.jsp").indexOf('?')>0? '&': '?') + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("sKB", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("KB6", request.getCharacterEncoding()), out, true);
      out.write("\r\n\r\n<!------主页面左侧导航菜单结束--------------->\r\n</td>\r\n<td width=\"928\" valign=\"top\" align=\"center\">\r\n<br><br><br><br><br>\r\n 处理完成。。。<a href=\"javascript:history.go(-1)\">返回</a>\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before handlePageException so the error page is not mixed
      // with partial HTML; SkipPageException is not reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
