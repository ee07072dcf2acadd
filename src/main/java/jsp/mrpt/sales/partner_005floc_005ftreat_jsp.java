/*
 * Handles the form post for a partner's locations and then redirects, writing no page of its own.
 * The action_type parameter picks one path: insert or popupinsert builds a new PartnerLocationObj
 * from the request and inserts it, update rewrites an existing record, and delete removes each id
 * in itemlist. All three go through CacheLoaders.partnerLocationCache(), and update and delete
 * touch only records whose client id matches the session's. Any other action falls through to the
 * edit page instead of the list.
 */
package jsp.mrpt.sales;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerCacheLoader;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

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

public final class partner_005floc_005ftreat_jsp extends HttpJspBase implements JspSourceDependent
{
  /**
   * Shared by every instance; it hands out the per-request page context in _jspService and takes
   * it back in the finally block.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  /**
   * Not assigned anywhere in this class, so getDependants returns null.
   */
  private static List dependants;
  private ExpressionFactory expressionFactory;
  private AnnotationProcessor annotationProcessor;

  public Object getDependants()
  {
    return dependants;
  }

  public void _jspInit()
  {
    // Both lookups go through the servlet context; getAttribute yields null when no annotation
    // processor is registered.
    expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext()
        .getAttribute(AnnotationProcessor.class.getName());
  }

  public void _jspDestroy()
  {
  }
  
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException
  {
    JspWriter out = null;
    PageContext pageContext = null;
    
    try {
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page, a session, an 8192-byte buffer and autoflush. The buffer
      // keeps the response uncommitted, which sendRedirect below depends on.
      pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // These two bytes stay in the buffer, so the later redirect can still replace the response.
      out.write('\r');
      out.write('\n');
      
        // stop when no user is logged in
        Integer l__user_id=SessionHelper.requireUserId(request, response);
        if(l__user_id==null)return;
        // The client id is stored as is on insert, while update and delete check it for null
        // before comparing ownership.
        Integer l__client_id=SessionHelper.requireClientId(request, response);
        com.taltelin.mrpt.cache2.PartnerCacheLoader partnerCache = new com.taltelin.mrpt.cache2.PartnerCacheLoader();

        String l__partner=l__user_id.toString();
        int l__parent_id = 0;
        String l__name_chi="";
        String l__actiontype = TextUtils.getRequestParam(request,"action_type","");
        // Missing or non-numeric values fall back to 0 through getIntParam; for
        // partner_location_id, 0 names no record, and insert overwrites it.
        int l__partnerid=TextUtils.getIntParam(request,"partner_id",0);
        int type=TextUtils.getIntParam(request,"partnertype",0);
        int partner_location_id=TextUtils.getIntParam(request,"partner_location_id",0);

        
        if (l__partner != null && l__partner.trim().length() > 0) {
        
      
      
      try{
        l__name_chi=TextUtils.getRequestParamGbk(request,"partnerId","");
        
        int pop_year = TextUtils.getIntParam(request,"expire_year",0);
        int pop_month = TextUtils.getIntParam(request,"expire_month",0);
        int pop_day = TextUtils.getIntParam(request,"expire_day",0);

        DateHelper dh = new DateHelper();
        
        
       boolean processed = false;
   
       
       PartnerLocationObj obj = null;
       
       // Both insert actions share this path; the popup variant differs only in its action name.
       if(l__actiontype.equals("insert") || l__actiontype.equals("popupinsert")){

          PartnerLocationObj candidateForDup = new PartnerLocationObj();

          SqlExecutor partnerLocationCache = CacheLoaders.partnerLocationCache();

          // The object is stamped with the cache's next id, but partner_location_id afterwards
          // takes the id returned by insertReturningId, narrowed to int.
          candidateForDup.setPartnerLocationId(partnerLocationCache.getNextId());
          candidateForDup.setClientId(l__client_id);

          candidateForDup.setName(TextUtils.getRequestParamGbk(request, "name", ""));
          candidateForDup.setPhone(TextUtils.getRequestParamGbk(request, "phone", ""));
          candidateForDup.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
          candidateForDup.setPhone2(TextUtils.getRequestParamGbk(request, "phone2", ""));

          // A flag whose parameter is absent, such as an unticked checkbox, is stored as "N".
          candidateForDup.setIsbillto(TextUtils.getRequestParamGbk(request, "isbillto", "N"));
          candidateForDup.setIsshipto(TextUtils.getRequestParamGbk(request, "isshipto", "N"));
          candidateForDup.setIspayfrom(TextUtils.getRequestParamGbk(request, "ispayfrom", "N"));
          candidateForDup.setIsremitto(TextUtils.getRequestParamGbk(request, "isremitto", "N"));

          // New locations start active and record the current user and time as creator.
          candidateForDup.setIsactive("Y");
          candidateForDup.setCreatedby(l__user_id);
          candidateForDup.setCreated(TextUtils.now());
          candidateForDup.setPartnerId(new Integer(l__partnerid));

          partner_location_id = (int)partnerLocationCache.insertReturningId(candidateForDup);
          
          processed=true;
        }
        
        if(l__actiontype.equals("update")){
         
         obj = null;
       
            SqlExecutor ti = CacheLoaders.partnerLocationCache();
            obj = (PartnerLocationObj)ti.getById(new Integer(partner_location_id));
            // Fields are rewritten only when the record exists and belongs to the session's
            // client; otherwise nothing is written, yet processed is still set, so the user lands
            // on the list page.
            if(obj!=null && l__client_id!=null && l__client_id.equals(obj.getClientId())){

                obj.setName(TextUtils.getRequestParamGbk(request, "name", ""));
                obj.setPhone(TextUtils.getRequestParamGbk(request, "phone", ""));
                obj.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
                obj.setPhone2(TextUtils.getRequestParamGbk(request, "phone2", ""));

                obj.setIsbillto(TextUtils.getRequestParamGbk(request, "isbillto", "N"));
                obj.setIsshipto(TextUtils.getRequestParamGbk(request, "isshipto", "N"));
                obj.setIspayfrom(TextUtils.getRequestParamGbk(request, "ispayfrom", "N"));
                obj.setIsremitto(TextUtils.getRequestParamGbk(request, "isremitto", "N"));
                
                ti.updateRecord(obj);
            }
               
              processed=true;
          
        }
        
        if(l__actiontype.equals("delete")){
            SqlExecutor toi = CacheLoaders.partnerLocationCache();
            // For example, itemlist "12,15" yields "12" and "15". Each is parsed with parseInt, so
            // a non-numeric entry throws, and the catch below turns that into a ServletException.
            Vector deletelist = TextUtils.splitCommaVector(TextUtils.getRequestParam(request,"itemlist",""));

                     for(int i=0; i<deletelist.size(); i++) {

                          String l__id = (String)deletelist.elementAt(i);

                          int delId = Integer.parseInt(l__id);
                          PartnerLocationObj delObj = (PartnerLocationObj)toi.getById(new Integer(delId));
                          // Ids that are missing or owned by another client are skipped, so a
                          // mixed list deletes only the caller's rows.
                          if(delObj==null || l__client_id==null || !l__client_id.equals(delObj.getClientId()))
                              continue;
                          toi.removeById(new Integer(delId));
                    }//for
                    processed = true;
            
        }


        // back to the list after a handled action, else to the edit page
        String l__redirectstr=request.getContextPath() + "/mrpt/sales/partner_loc_list.jsp" + "?partner_id="+l__partnerid
                                +"&partnertype="+type;
        // For example, action_type "view" with partner_id=7, partnertype=2 and no location gives
        // partner_loc_edit.jsp?partner_id=7&partnertype=2&partner_location_id=0.
        if(! processed)
        l__redirectstr=request.getContextPath() + "/mrpt/sales/partner_loc_edit.jsp" + "?partner_id="+l__partnerid
                                +"&partnertype="+type+"&partner_location_id="+partner_location_id ;
            
        response.sendRedirect(l__redirectstr);
        
        
      } //end try
      
      catch (Exception e){
              // The trace goes to standard output before the wrapped exception reaches the outer
              // handler.
              e.printStackTrace(System.out);   
              throw new ServletException(e);
      }
      
        }//if null
        return;
        
      
    } catch (Throwable e) {
      // SkipPageException ends the page quietly; any other error discards buffered output and goes
      // to handlePageException.
      if (!(e instanceof SkipPageException)) {
        if (out != null && out.getBufferSize() != 0)
          try {
            out.clearBuffer();
          } catch (IOException e1) {}
          
        if (pageContext != null)
          pageContext.handlePageException(e);
      }
    } finally {
      // Runs on every exit, including the early return for a missing user.
      jspFactory.releasePageContext(pageContext);
    }
  }
  
}
