/*
 * Applies the action posted by the expense-category form to the product cache, then sends the
 * browser on with an immediate meta refresh. After confirming a user and a client through
 * SessionHelper, action_type picks the work. Insert builds a new ProductObj flagged as an expense
 * and as not purchased, sold, stocked, BOM or draw. Update rewrites the editable fields of an
 * existing record, and delete removes each id in the comma-separated itemlist. Update and delete
 * touch only records whose client id equals the session's, and any exception during this work is
 * printed and rethrown as a ServletException.
 */
package jsp.mrpt_005fadmin.config;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.stock.ProductObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class expense_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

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
      response.setContentType("text/html;charset=gb2312");
      // No error page is given here, so handlePageException reports failures through the
      // container.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
 
  Integer psnId = null;
  
   
	int treeCtnId =0;
  
  //取登录者的资料
  boolean verified = false;
  
  do
  {
  	psnId = SessionHelper.requireUserId(request, response);
  	if (psnId == null)
  		return;
  	
  	verified = true;
  } while (false);
  
  if (!verified)
  	return;
  
  // This page requires a client id as well as a user id; a null client id ends the request.
  Integer clientId = SessionHelper.requireClientId(request, response);
  if (clientId == null)
  	return;
  int accSchemaId = SessionHelper.getCurrentAccSchemaId(request, response);

  //初始化品类资料
  SqlExecutor proCache 		= StockCaches.productCache();
  
  String psnIdStr = psnId.toString();
  
	int success = 0;

	  //将由上一页传过来的报价目录或产品类别树id
  	treeCtnId = TextUtils.getIntParam(request, "ctn_id", 0); 
	String actionType = TextUtils.getRequestParam(request, "action_type", "");				
	int propertyId = TextUtils.getIntParam(request, "expense_id", 0);				

  	int goBack = 0; 
	
	if (psnIdStr != null && psnIdStr.trim().length() > 0)
	{
        do
        {
        	try
        	{            
		         // An empty or unknown action_type changes nothing and leaves goBack at 0, so the
		         // refresh returns to the edit page with the posted ctn_id and expense_id.
		         if (actionType.equals("insert"))
		         {
			            ProductObj proObj = new ProductObj();		            		           
			           	// The id comes from getNextId, and propertyId is then replaced with the id
			           	// that insertReturningId returns.
			           	proObj.setProId(proCache.getNextId());
						proObj.setClientId(clientId);
						proObj.setOrgId(SessionHelper.getDeptId2(request));
						proObj.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
						proObj.setIsactive(new Integer(1));
						proObj.setCreatedby(psnId);
						proObj.setCreated(TextUtils.now());
						proObj.setUpc(TextUtils.getRequestParam(request, "upc", ""));
	        	    	// The upc field is stored as both the UPC and the SKU; the free-text
	        	    	// fields are read with the GBK variant.
	        	    	proObj.setSku(TextUtils.getRequestParam(request, "upc", ""));
						proObj.setName(TextUtils.getRequestParamGbk(request, "proName", ""));
						proObj.setValue(TextUtils.getRequestParamGbk(request, "proValue", ""));
	        	    	proObj.setSalesrepId(new Integer(TextUtils.getIntParam(request, "salesrepId", 0)));
	        	    	proObj.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
						proObj.setIspurchased(new Integer(0));
	        	    	proObj.setIssold(new Integer(0));
			            proObj.setIsstocked(new Integer(0));
	        	    	proObj.setIsbom(new Integer(0));
			            proObj.setIsdraw(new Integer(0));
			            // Of the six flags, only isexpense is 1; the category is fixed at 0.
			            proObj.setIsexpense(new Integer(1));
						proObj.setProCatId(new Integer(0));
	        	    	proObj.setUomId(new Integer(TextUtils.getIntParam(request, "uomId", 0)));
						
		            	propertyId = (int) proCache.insertReturningId(proObj);
						
						goBack = 1;
		         }     
		         else if (actionType.equals("update"))
		         {         	
						ProductObj proObj = (ProductObj) proCache.getById(new Integer(propertyId));
						
						// A missing record or one owned by another client is left unsaved, but
						// goBack is still set, so the browser goes to the list either way.
						if (proObj != null && proObj.getClientId().equals(clientId)) {
							proObj.setUpc(TextUtils.getRequestParam(request, "upc", ""));
	        	    		proObj.setSku(TextUtils.getRequestParam(request, "upc", ""));
							proObj.setName(TextUtils.getRequestParamGbk(request, "proName", ""));
							proObj.setValue(TextUtils.getRequestParamGbk(request, "proValue", ""));
	        	    		proObj.setSalesrepId(new Integer(TextUtils.getIntParam(request, "salesrepId", 0)));
	        	    		proObj.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
	        	    		proObj.setUomId(new Integer(TextUtils.getIntParam(request, "uomId", 0)));
							proCache.updateRecord(proObj);		            		
		            }
		            
		            goBack = 1;
				}
				else if (actionType.equals("delete"))
				{
		        	
					String itemlist = TextUtils.getRequestParam(request, "itemlist", ""); 
		        	
		            Vector itemlist_v = TextUtils.splitCommaVector(itemlist);
					
					for (int i = 0; i < itemlist_v.size(); i++)
					{
						// A non-numeric entry makes parseInt throw. The catch below rethrows it,
						// and any ids before that entry stay removed.
						int itemId = Integer.parseInt((String) itemlist_v.elementAt(i));
						
		    			ProductObj proObj = (ProductObj) proCache.getById(new Integer(itemId));	
						
		            	// Ids that belong to another client, or that find no record, are skipped
		            	// without notice.
		            	if (proObj != null && proObj.getClientId().equals(clientId))
							proCache.removeById(new Integer(itemId));
					}
					goBack = 1;
				}  
			}
            catch (Exception ex)
            {
            	// The stack trace goes to standard output before wrapping; the outer catch then
            	// hands the ServletException to the page context.
            	ex.printStackTrace(System.out);
            	throw new ServletException(ex);
            }
        } while (false);
    
        
        
    }

      out.write('\r');
      out.write('\n');

	// goBack 1 refreshes to the list. treeCtnId here is the raw parameter, so a missing ctn_id is
	// sent on as 0.
	if (goBack == 1) {

      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=expense_list.jsp?ctn_id=");
      out.print(treeCtnId );
      out.write("'>\r\n");
	}
	else
	{

      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=expense_edit.jsp?ctn_id=");
      out.print(treeCtnId);
      out.write("&expense_id=");
      out.print(propertyId);
      out.write("'>\r\n");
		
	}

      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
