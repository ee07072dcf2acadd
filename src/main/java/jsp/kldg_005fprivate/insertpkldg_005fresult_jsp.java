/*
 * Saves a private knowledge entry from a submitted form, either inserting a new one or updating an
 * existing one, then redirects. The session user is checked first, then an access check on the
 * container, then the entry's owner is resolved from the container, with -1 meaning stop. An
 * insert builds a full entry and stores it only while the owner is under a space limit. An update
 * changes an existing entry only if it belongs to that owner. Both paths can store the text
 * encrypted through the service, flag the session's attachments against the saved id, and end in a
 * redirect chosen from the outcome.
 */
package jsp.kldg_005fprivate;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;

public final class insertpkldg_005fresult_jsp extends HttpJspBase implements
		org.apache.jasper.runtime.JspSourceDependent {
	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
			.getDefaultFactory();

	private static java.util.List _jspx_dependants;

	private javax.el.ExpressionFactory _el_expressionfactory;
	private org.apache.AnnotationProcessor _jsp_annotationprocessor;

	public Object getDependants() {
		return _jspx_dependants;
	}

	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(
				getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig()
				.getServletContext().getAttribute(
						org.apache.AnnotationProcessor.class.getName());
	}

	public void _jspDestroy() {
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		Integer userId = null;
		Integer clientId = null;
		// Owner of the entry, resolved from the container; it can differ from the session user,
		// who is recorded separately as the creator.
		Integer creatUserId = null;
		javax.servlet.jsp.PageContext pageContext = null;
		insertpkldg_005fresult_jsp page = this;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		try {
			response.setContentType("text/html; charset=gb2312");
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"/error.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n\r\n");

		userId = SessionHelper.requireUserId(request, response);

		if((userId==null)) {
			return;
		}

		clientId= SessionHelper.requireClientId(request, response);
		KnowledgeService knowledg = ServiceFactory.createCacheStore();
		SysAttachDao  attachTxtDao = AttachTypeFactory.createAttachInfoDao();

	String action_type ="";
	int ctnId = 0;
	int pgi = 1;
	int iscipher= 0;
	boolean result = true;  //在校验失败之后将其值设成false
	boolean ifUpdate = false;
	// Missing or unparsable values fall back to container 0 and page 1.
	ctnId = TextUtils.getIntParam(request, "pctn_id", 0);
	pgi = TextUtils.getIntParam(request, "pageNumber", 1);
	action_type = TextUtils.getRequestParam(request, "action_type", "");

	// This access check, with argument 2, runs before any read of form content; on false the page
	// returns without redirecting.
	if(!knowledg.checkAccess(ctnId, 2, request, response)) {
			return;	
	}
	// The owner lookup returns -1 as a stop value, compared here after unboxing.
	creatUserId = knowledg.resolveUserId(ctnId, request);
	if(creatUserId==-1) {
		return;
	}
	
	try{
	SqlExecutor operator = DaoFactory.createPrivateKldgExecutor();
	

	  String strContent="";
	  String subject="";
	  String keyword="";
	  int pkid=0;
	 
		// The text fields are read through the GBK-aware helper and default to empty strings.
		strContent= TextUtils.getRequestParamGbk(request, "EditorDefault", "");
		subject = TextUtils.getRequestParamGbk(request, "subject", "");
		keyword = TextUtils.getRequestParamGbk(request, "keyword", "");
		iscipher = TextUtils.getIntParam(request, "ifcipher", 0);
		
		// An action type other than "insert" or "update" writes nothing, leaves result true, and
		// falls through to the plain list redirect.
		if(action_type.equals("insert")){
			KmKldgPrivateObj  privateKldg   = new KmKldgPrivateObj();
			// The id is taken from the executor's sequence before the insert, and the insert's
			// return value becomes pkid for the attachment step.
			privateKldg.setKlId(operator.getNextId());
			privateKldg.setUserId(new Integer(creatUserId));
			privateKldg.setClientId(clientId);
			privateKldg.setCtnId(new Integer(ctnId));
			
			privateKldg.setCreated(TextUtils.now());
			privateKldg.setKeyword(keyword);
			// The creator is the session user, while the owner set above is the resolved owner id.
			privateKldg.setCreatedby(SessionHelper.getUserId(request));
			privateKldg.setStatus(new Integer(1));
			
			if(iscipher==1){//加密
				privateKldg.setCipherType(new Integer(1));
				// Title and content are both transformed with mode 1, matching the cipher type of
				// 1 stored on the entry.
				String title = knowledg.cipherText(subject,1);
				String content = knowledg.cipherText(strContent,1);
				privateKldg.setTitle(title);
				privateKldg.setContent(content);
			} else{
				privateKldg.setCipherType(new Integer(0));
				privateKldg.setTitle(subject);
				privateKldg.setContent(strContent);
			}
			privateKldg.setVersion(new Integer(0));
		
			// The quota compares existing items with the owner's limit: with a limit of 50, a
			// count of 49 inserts and a count of 50 does not, setting result false so the redirect
			// goes to the error page.
			int count = knowledg.countUserItems(creatUserId);
			int total = SystemLookup.getUserSpaceLimit(creatUserId, 5);
			if (count < total) {
				pkid = (int)operator.insertReturningId(privateKldg);
			}
			else {
				result = false;
			}
			
			// Attachments are flagged only when the insert returned a positive id, so a blocked
			// insert, where pkid stays 0, skips them.
			if(pkid>0){
				attachTxtDao.saveAttachSessionFlag(session,pkid,1, creatUserId,clientId, true);
			}
			
				
			}else if(action_type.equals("update")) {
				pkid =TextUtils.getIntParam(request, "pk_id", 0);
				ifUpdate = true;
				
				// The entry is looked up by container, owner and id; if it is missing or owned by
				// someone else, nothing is written, yet the redirect still goes to the list.
				KmKldgPrivateObj  privateKldg = (KmKldgPrivateObj)knowledg.findItem(ctnId, creatUserId, pkid);
				if(privateKldg!=null&&creatUserId.equals(privateKldg.getUserId())){
					privateKldg.setKeyword(keyword);
					if(iscipher==1){//加密
						privateKldg.setCipherType(new Integer(1));
						String title = knowledg.cipherText(subject,1);
						String content = knowledg.cipherText(strContent,1);
						privateKldg.setTitle(title);
						privateKldg.setContent(content);
						
					}else{
						privateKldg.setCipherType(new Integer(0));
						privateKldg.setTitle(subject);
						privateKldg.setContent(strContent);
						
					}
					// Only keyword, cipher type, title and content are changed here; the version
					// and the other fields keep their loaded values.
					operator.updateRow(privateKldg);

					if(pkid>0){
						attachTxtDao.saveAttachSessionFlag(session,pkid, 1,creatUserId,clientId, true);
					}
				}
		}
		
		String returnURL = request.getContextPath()+"/kldg_private/listpkldg.jsp?pctn_id="+ctnId;
		// Three outcomes: insert goes to the list; update goes to the list on the same page, such
		// as container 7, page 3 giving listpkldg.jsp?pctn_id=7&pageNumber=3; a blocked insert
		// goes to the error page with message type 8.
		if(result&&(!ifUpdate)){
			returnURL = request.getContextPath()+"/kldg_private/listpkldg.jsp?pctn_id="+ctnId;
		}else if(result&&ifUpdate){
			returnURL = request.getContextPath()+"/kldg_private/listpkldg.jsp?pctn_id="+ctnId+"&pageNumber="+pgi;
		} else {
			returnURL = request.getContextPath()+"/home/home_error.jsp?msg_type="+8;
		}  
	 response.sendRedirect(returnURL);
	
	} catch(Exception  exception){
			// The exception is printed and rethrown so the outer handler still routes it to the
			// error page.
			exception.printStackTrace(System.out);
			throw exception;
	}
	
		} catch (Throwable t) {
			// Apart from a skip-page signal, buffered output is dropped and the throwable is
			// passed to the page context's error handling.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {}
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
