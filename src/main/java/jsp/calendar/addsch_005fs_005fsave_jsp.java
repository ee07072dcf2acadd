/*
 * A JSP page servlet that saves a calendar schedule entry built from request parameters. It
 * requires a logged-in user, splits the "date" parameter on slashes into year, month and day, and
 * reads the notification, lunar, repeat and importance fields as integers. It fills a SpecialObj
 * with these values. When sp_num is zero it adds a new entry through the special service.
 * Otherwise it loads the stored entry, returns without saving when the ownership check fails, and
 * updates it. After saving it writes a script that closes the browser window, and any error thrown
 * on the way goes to the page context's exception handling.
 */
package jsp.calendar;

import com.taltelin.common.util.CommonHelper;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.bookmark.ServiceFactory;
import com.taltelin.modules.bookmark.SpecialService;
import com.taltelin.modules.workplace.SpecialObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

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

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class addsch_005fs_005fsave_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all requests; it hands out the page context at the start of each request
   * and takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static List _jspx_dependants;

  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspInit() {
    // Both lookups happen once at init through the servlet context and are kept for the life of
    // this servlet instance.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    
    /////	 --- 일정정보를 저장한다

    String sp_subject;
    String sp_content;
    String sp_user_id;
    int sp_luna;
    int sp_leap;
    int sp_importance;
    int sp_dday;
    int sp_loop;
    int sp_notify_method;
    int sp_notify_day; //알림시작일
    int sp_notify_time;  // 시간
    int sp_awake;  // 재알림간격
    int sp_notify_minute; // 분
    int sp_sp_num;
 


    try {
      // The gb2312 charset is set before the page context and its writer are obtained, so that
      // output is encoded with it.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page, a session is needed, an 8192-byte buffer is used, and
      // the buffer flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");


	//--- CHECK LOGIN STATUS.  
	Integer p_sub_user_id = SessionHelper.requireUserId(request, response);
	// A null id means the user is not logged in; the page stops here and writes nothing more,
	// leaving any response to requireUserId.
	if (p_sub_user_id == null) return;
	Integer cId = SessionHelper.getClientId(request);
	int chk_org=0;
	int chk_team=0;

    int p_org_id = TextUtils.getIntParam(request, "org_id", 0); 
    int p_team_id = TextUtils.getIntParam(request, "team_id", 0); 
	// Org and team are exclusive. org_id=5 with team_id=0 gives chk_org=1. org_id=5 with team_id=3
	// clears both flags, so the entry is saved with org and team set to 0.
	if(p_org_id > 0) chk_org=1;
	if(p_team_id > 0) chk_team=1;
	if(p_team_id > 0 && p_org_id > 0){//team하고 부서하고 둘다 주어지면
		chk_team=0;
		chk_org=0;
	}


	String user_id = p_sub_user_id.toString();


      SpecialService sp_ser_obj = ServiceFactory.createSpecialService();
      SpecialObj model = new SpecialObj();
      TextUtils tx_util = new TextUtils();
      DateHelper day_obj = new DateHelper();
      CommonHelper common_obj = new CommonHelper();

      int y,m,day;
      /////////////////  --- 캘린더 파라메타 값 얻는다.
      String str;
      Vector day_info;
      str=request.getParameter("date");
      sp_subject=request.getParameter("subject");
      sp_content=request.getParameter("content");
      sp_luna=TextUtils.digitsToInt(request.getParameter("luna"));
      sp_leap=TextUtils.digitsToInt(request.getParameter("leap"));
      sp_importance=TextUtils.digitsToInt(request.getParameter("importance"));
      sp_dday=TextUtils.digitsToInt(request.getParameter("dday"));
      sp_loop=TextUtils.digitsToInt(request.getParameter("loop"));
      sp_awake = TextUtils.digitsToInt(request.getParameter("awake"));
      sp_notify_method = TextUtils.digitsToInt(request.getParameter("notify_method")); 
      sp_notify_day = TextUtils.digitsToInt(request.getParameter("notify_day")); 
      sp_notify_time = TextUtils.digitsToInt(request.getParameter("hour"));
      sp_notify_minute = TextUtils.digitsToInt(request.getParameter("min")); 
      int ampm = TextUtils.digitsToInt(request.getParameter("ampm"));
      sp_sp_num = TextUtils.digitsToInt(request.getParameter("sp_num")); 
     

      ///파싱해서 데이터 얻는다.
      day_info=new Vector();//날짜 토큰을 담을 vector 초기화.
      // A date with fewer than three slash-separated parts makes the get(2) below throw; the catch
      // block at the end handles it and nothing is saved.
      StringTokenizer slash1 = new StringTokenizer(str,"/");
      while(slash1.hasMoreTokens()){
        day_info.add(slash1.nextToken());
       }
       /////넘어온 데이터 저장할 변수에 할당
       y=TextUtils.digitsToInt((String)day_info.get(0));
       m=TextUtils.digitsToInt((String)day_info.get(1));
       day=TextUtils.digitsToInt((String)day_info.get(2));

       // ampm is added to the hour, so ampm=12 with hour=3 stores a notify time of 15.
       sp_notify_time = ampm + sp_notify_time; 
	 // A minute outside 0 to 59 is replaced by the current minute from DateHelper.
	 if(sp_notify_minute < 0 || sp_notify_minute > 59)  sp_notify_minute = TextUtils.digitsToInt(day_obj.getMinute());
    
       sp_subject=tx_util.isoToGbk(sp_subject);  
       sp_user_id="";
       // Only non-empty content is converted; missing or empty content is stored as the
       // placeholder "not schedule".
       if(sp_content != null && !sp_content.isEmpty()) sp_content=tx_util.isoToGbk(sp_content);  
       else sp_content="not schedule"; 
   
	// A zero sp_num means a new entry. Any other value names an existing entry to update.
	if(sp_sp_num == 0) {//  새로운 스케쥴 추가.
       model.setUserId(p_sub_user_id);
       model.setCreatedby(p_sub_user_id); // 최초 생성자
       model.setClientId(cId);


       // An org-level entry gets user id 0, so it belongs to the org instead of the current user;
       // the team branch below does the same for teams.
       if (chk_org == 1) {
	model.setOrgId(new Integer(p_org_id));
	model.setUserId(new Integer(0));
       } else model.setOrgId(new Integer(0));
         

	if(chk_team == 1){ 
	model.setTeamId(new Integer(p_team_id));
	model.setUserId(new Integer(0));
	} else model.setTeamId(new Integer(0));
        model.setSubject(sp_subject);
        model.setContent(sp_content);
        model.setNotifyMethod(new Integer(sp_notify_method));
        model.setNotifyTime(new Integer(sp_notify_time));
 	model.setNotifyMinute(new Integer(sp_notify_minute));
	model.setAwake(new Integer(sp_awake));
	model.setNotifyTerm(new Integer(sp_notify_day));
        model.setYear(new Integer(y));
        model.setMonth(new Integer(m));
        model.setDay(new Integer(day));
        model.setLunar(new Integer(sp_luna)); //양력/음력 구분
        model.setDday(new Integer(sp_dday));
        model.setLoop(new Integer(sp_loop));
        model.setLeap(new Integer(sp_leap));
        model.setImportance(new Integer(sp_importance));
	// The fields are the same as in the update branch, except that no SpId is set here.
	sp_ser_obj.addSpecial(model);
    
	} else { // 기존의 스케쥴 수정.
       SpecialObj stored = sp_ser_obj.getSpecialById(sp_sp_num);
       // Returns without saving, and without the closing script, when the stored entry belongs to
       // another user and is not a shared entry (user id 0) of the same client. When no stored
       // entry is found, the update still goes ahead.
       if (stored != null && !p_sub_user_id.equals(stored.getUserId()) && !(new Integer(0).equals(stored.getUserId()) && cId.equals(stored.getClientId()))) return;
       model.setUserId(p_sub_user_id);
       model.setCreatedby(p_sub_user_id); // 최초 생성자
       model.setClientId(cId);


       if (chk_org == 1) {
	model.setOrgId(new Integer(p_org_id));
	model.setUserId(new Integer(0));
       } else model.setOrgId(new Integer(0));
         

	if(chk_team == 1){ 
	model.setTeamId(new Integer(p_team_id));
	model.setUserId(new Integer(0));
	} else model.setTeamId(new Integer(0));
        model.setSubject(sp_subject);
        model.setContent(sp_content);
        model.setNotifyMethod(new Integer(sp_notify_method));
        model.setNotifyTime(new Integer(sp_notify_time));
 	model.setNotifyMinute(new Integer(sp_notify_minute));
	model.setAwake(new Integer(sp_awake));
	model.setNotifyTerm(new Integer(sp_notify_day));
        model.setYear(new Integer(y));
        model.setMonth(new Integer(m));
        model.setDay(new Integer(day));
        model.setLunar(new Integer(sp_luna)); //양력/음력 구분
        model.setDday(new Integer(sp_dday));
        model.setLoop(new Integer(sp_loop));
        model.setLeap(new Integer(sp_leap));
        model.setImportance(new Integer(sp_importance));
	// The update branch differs from the add branch only by this id, which selects the record that
	// updateSpecial changes.
	model.setSpId(new Integer(sp_sp_num)); // 업데이트 할 아이디.
	sp_ser_obj.updateSpecial(model);

	}



		// This is only reached after an add or an update, so the window closes only when a save
		// was requested.
		out.println("<script LANGUAGE='javascript'>");
		out.println("<!--");
		out.println("window.close();");
		out.println("//-->");
		out.println("</script>");

    } catch (Throwable t) {
      // A SkipPageException ends the page without handling. Other errors first drop any buffered
      // output so that the error page is not mixed with partial content.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The finally block runs on every path, including the early returns above, so the page
      // context is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
