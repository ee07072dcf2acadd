/*
 * Carries out the insert, update or delete for bank account records that is named in
 * `action_type`, then sends the browser on with a zero-second meta refresh. A valid user and
 * client id must both be present before anything else runs. Each action checks the client id
 * before changing a record and writes through the bank account cache; after an insert, and after
 * an update of a record the client owns, the stored account context of `BusinessQuota` is cleared
 * for that client and account schema. On success the refresh goes to the list page; otherwise it
 * goes back to the edit page.
 */
package jsp.mrpt_005fadmin.finance;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.mrpt.cache.CacheRegistry;
import com.taltelin.mrpt.BusinessQuota;
import com.taltelin.mrpt.finance.BankaccountObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

@SuppressWarnings("all")
public final class bankaccount_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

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

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

final javax.servlet.jsp.PageContext pageContext;
javax.servlet.http.HttpSession session = null;
final javax.servlet.ServletContext application;
final javax.servlet.ServletConfig config;
javax.servlet.jsp.JspWriter out = null;
final java.lang.Object page = this;
javax.servlet.jsp.JspWriter _jspx_out = null;
javax.servlet.jsp.PageContext _jspx_page_context = null;


  	int ctn_id;
	String act_type;
	int bankaccount_id;		
	boolean no_error;
	Integer userint;
	Integer _client_id;
	String userid;
	
	//*************************  init screen's value **********************
    try {
      response.setContentType("text/html;charset=gb2312");
      // No error page is set here, so any throwable passed to `handlePageException` is left to the
      // container's own error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");

	//*************************** ensure that user had logged in **********
	userint  = SessionHelper.requireUserId(request, response);
	if(userint==null)
		return;

	// *** Get and check client_id
	_client_id = SessionHelper.requireClientId(request, response);
	if(_client_id==null)
		return;
	
	//******************************* fetch screen parameters ********************************
	// *** HTTP request arguments
    SqlExecutor cache = CacheRegistry.bankaccountCache();
    
    int acc_schema_id = SessionHelper.getCurrentAccSchemaId(request, response);
    // becomes true only when a known action has been carried out
    no_error = false;
	userid = userint.toString();

  	ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
  	
  	// An empty or unknown action matches no branch, so `no_error` stays false and the browser is
  	// sent back to the edit page.
  	act_type = TextUtils.getRequestParam(request, "action_type", "");
  	bankaccount_id = TextUtils.getIntParam(request, "bankaccount_id", 0);
  	

  	//*************************************  Begin processing ****************************************
	if ((userid != null) && (userid.trim().length() > 0)) { 
		try {
			if (act_type.equals("insert")) {//***** insert
			    		    BankaccountObj bankaccountObj = new BankaccountObj();
				bankaccountObj.setBankaccountId(cache.getNextId());
				bankaccountObj.setClientId(_client_id);
				bankaccountObj.setOrgId(SessionHelper.getDeptId2(request));
				bankaccountObj.setAsId(SessionHelper.getCurrentAccSchemaId(request, response));
				bankaccountObj.setIsactive("Y");
				bankaccountObj.setCreatedby(userint);
				bankaccountObj.setCreated(TextUtils.now());
				// The account number is read with the GBK-decoding helper so Chinese text typed
				// into the gb2312 form is kept.
				bankaccountObj.setAccountno(TextUtils.getRequestParamGbk(request, "name", ""));
				// A missing or non-numeric `bankId` gives 0, which is stored as the bank id.
				bankaccountObj.setBankId(new Integer(TextUtils.getIntParam(request,"bankId",0)));             
				bankaccountObj.setIsdefault(TextUtils.getRequestParam(request, "isdefault", "N"));
                // A new account always starts at a zero balance in currency 1, whatever the form
                // posted.
                bankaccountObj.setCurrentbalance(new Float(0));
                bankaccountObj.setCurrencyId(new Integer(1));
                
               
				bankaccount_id = (int) cache.insertReturningId(bankaccountObj);
				BusinessQuota.clearAccountContext(_client_id, new Integer(acc_schema_id));
				no_error = true;
			}
			else if (act_type.equals("update")) { //****** update

				BankaccountObj bankaccountObj = (BankaccountObj) cache.getById(new Integer(bankaccount_id));
				
				// Another client's id, or an id that is not found, changes nothing, yet `no_error`
				// is still set, so the user lands on the list page as if the save had worked.
				if (bankaccountObj != null && bankaccountObj.getClientId().equals(_client_id)) {				          
					bankaccountObj.setAccountno(TextUtils.getRequestParamGbk(request, "name", ""));
					bankaccountObj.setIsdefault(TextUtils.getRequestParam(request, "isdefault", "N"));
					bankaccountObj.setBankId(new Integer(TextUtils.getIntParam(request,"bankId",0)));
					cache.updateRecord(bankaccountObj);
					
					BusinessQuota.clearAccountContext(_client_id, new Integer(acc_schema_id));
				}
				no_error = true;
			}
			else if (act_type.equals("delete")) { //******** delete record
				// `itemlist` holds comma-separated ids; for `12,x,15`, record 12 is removed, then
				// parsing `x` throws and skips 15, and the redirect goes to the edit page because
				// `no_error` never became true.
				String itemlist = TextUtils.getRequestParam(request, "itemlist", "");
				Vector items = TextUtils.splitCommaVector(itemlist);

				for (int xi = 0; xi < items.size(); xi++) {
					int deleteid = Integer.parseInt((String) items.elementAt(xi));
					BankaccountObj bankaccountObj = (BankaccountObj) cache.getById(new Integer(deleteid));
					// Only records owned by the session's client are removed; other ids are
					// skipped silently.
					if(bankaccountObj!=null && bankaccountObj.getClientId().equals(_client_id)){
					    cache.removeById(new Integer(deleteid));
					}
				}
				no_error = true;
			}
		}
		catch (Exception e) {
			// A failure is only printed to standard output; the page still writes a redirect, and
			// `no_error` stays false unless it was already set.
			e.printStackTrace(System.out);
		}
    }

      out.write("\r\n");
if (no_error == true) { 
      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=bankaccount_list.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("'>\r\n");
}else{ 
      // After a failed insert, `bankaccount_id` is still the posted value (normally 0), so the
      // edit page opens the empty create form again.
      out.write("\r\n<META HTTP-EQUIV='Refresh' CONTENT='0; url=bankaccount_edit.jsp?ctn_id=");
      out.print(ctn_id);
      out.write("&bankaccount_id=");
      out.print(bankaccount_id);
      out.write("'>\r\n");
 } 
      out.write("\r\n");

// *************************************** End main processing *********************

    } catch (Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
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
