/*
 * Saves a knowledge item posted from the edit form, then redirects to the list page or back to the
 * edit page. Access is checked first with canAccess. The action_type parameter then picks insert,
 * update or versionup; any other value writes nothing and only redirects. Each branch fills a
 * KmKldgObj from request parameters, encrypting title and content when the container has option 3,
 * and hands it to the DAO or KnowledgeService. It then writes permissions and moves attachments
 * cached in the session onto the item. Insert also sets the approval state, enforces the client's
 * item limit and sends notifications whose body carries a breadcrumb path to the container.
 */
package jsp.kldg;

import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.access.DaoFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * <p>功能: 知识库</p>
 * SESSION 变量: attatchFileMap_kldg_cache_
 * 页面 FORM 参数: 
 * <table width="500" border="1" cellspacing="0" cellpadding="0">
 *   <tr> 
 *      <td >参数名</td><td>意义</td><td>EL</td>
 *    </tr> 
 *	<tr> 
 *      <td >action_type</td><td>操作类型,插入,更新,版本升级</td><td>${param.action_type}</td>
 *    </tr> 
 *	<tr> 
 *      <td >updateauth</td><td>更新权限</td><td>${param.updateauth}</td>
 *    </tr> 
 *	<tr> 
 *      <td >ctn_id</td><td>空间ID</td><td>${param.ctn_id}</td>
 *    </tr> 
 *	<tr> 
 *      <td >k_id</td><td>项目ID</td><td>${param.k_id}</td>
 *    </tr>
  *	<tr> 
 *      <td >expire_year</td><td>失效期年</td><td>${param.expire_year}</td>
 *    </tr>
 *	<tr> 
 *      <td >expire_month</td><td>失效期月</td><td>${param.expire_month}</td>
 *    </tr>
 *	<tr> 
 *      <td >expire_day</td><td>失效期日</td><td>${param.expire_day}</td>
 *    </tr>
 *	<tr> 
 *      <td >keyword</td><td>关键字</td><td>${param.keyword}</td>
 *    </tr>
 *	<tr> 
 *      <td >EditorDefault</td><td>内容</td><td>${param.EditorDefault}</td>
 *    </tr>
 *	<tr> 
 *      <td >deptauth_list</td><td>部门权限</td><td>${param.deptauth_list}</td>
 *    </tr>
 *	<tr> 
 *      <td >titleauth_list</td><td>岗位权限</td><td>${param.titleauth_list}</td>
 *    </tr>
 *	<tr> 
 *      <td >userauth_list</td><td>用户权限</td><td>${param.userauth_list}</td>
 *    </tr>
 *	<tr> 
 *      <td >key_type</td><td>关键字类型</td><td>${param.key_type}</td>
 *    </tr>
 *	<tr> 
 *      <td >key_id</td><td>关键字ID</td><td>${param.key_id}</td>
 *    </tr> 
* </table> 
 */
public final class insertkldg_005fresult_jsp  extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.List _jspx_includes;

  public Object getDependants() {
    return _jspx_includes;
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.AnnotationProcessor _jsp_annotationprocessor;

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
  }

  public void _jspDestroy() {
  }

  /**
   * Replaces the five HTML-special characters with entities and returns an empty string for null,
   * so the text can sit in element content or a quoted attribute; e.g. a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;. It is used only for the HTML message body, not for the plain mail
   * subject.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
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
      response.setContentType("text/html;charset=gb2312");
      // No error page is passed here, so a failure reaches handlePageException in the outer catch
      // with no page-level error target.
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

	String kldgAuth = "0";



 
	String userID = null;
	// Without a logged-in user the method returns at once and saves nothing; the response object
	// is handed to the helper.
	Integer userId = SessionHelper.requireUserId(request, response);
	if (userId == null) {
	    return;
	}
	userID = userId.toString();

	Integer clientId = SessionHelper.requireClientId(request, response);
	KnowledgeService kmManager = ServiceFactory.createCacheStore();
	GroupDao groupManager = CommunityFactory.createCommunityService();

	SystemCache systemCache = new SystemCache();


	// k_id ends as the id returned by insert, or as the posted k_id on update and versionup, and
	// is echoed into the edit-page redirect.
	int k_id = 0;
	int id = 0;
	
	// toMain and isUpdate together choose the redirect at the end; toMain drops to 0 for some key
	// types so the user goes back to the edit page.
	int toMain = 1;
	// key_type and key_id link the item to another record; they are stored on insert and carried
	// into every redirect URL.
	int keyType = TextUtils.getIntParam(request, "key_type", 0);
	int keyId = TextUtils.getIntParam(request, "key_id", 0);
	int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
	// Holds "2" or "1" to match the status given to an inserted item and is appended to list
	// redirects; the update branches leave it at "0".
	String	kldgStatus = "0";
	int isUpdate = 0;
	// A missing action_type counts as insert.
	String action_type = TextUtils.getRequestParam(request, "action_type", "insert");

	// Only the update and versionup branches read updateauth; insert always writes the posted
	// permission lists.
	int updateAuth = TextUtils.getIntParam(request, "updateauth", 0);
	int autoAudit = TextUtils.getIntParam(request, "auto_audit", 0);

    int ctn_Id =TextUtils.getIntParam(request, "ctn_id", 0);


	// The container is loaded before the access check but is read only in the insert branch, for
	// its notification recipients.
	KmCtnObj ctnObj = (KmCtnObj)kmManager.getCtn(ctn_Id);
	String notifyDept = null;
	String notifyUser = null;
	if ( userID == null || userID.trim().length() <= 0  ) {
		return;
	}

	try{

		String subject 		= TextUtils.getRequestParamGbk(request, "subject", "");

		// The expiry parts default to 0 and are later joined as year-month-day for parseDashDate;
		// with nothing posted the string is "0-0-0".
		int expire_year 	= TextUtils.getIntParam(request, "expire_year", 0);
		int expire_month	= TextUtils.getIntParam(request, "expire_month", 0);
		int expire_day		= TextUtils.getIntParam(request, "expire_day", 0);

		String gbENTracticle = TextUtils.getRequestParamGbk(request, "EditorDefault", "");
		// Two subjects are built: the raw one is the mail and popup subject, and the escaped one
		// goes into the HTML body, so markup typed in the title is shown as text there.
		String messageSubject = "新知识(" + kmManager.getCtnName(ctn_Id) + "):" + subject ;
		
		String messageSubject1 = "新知识(" + kmManager.getCtnName(ctn_Id) + "):" + escapeHtml(subject);
		String messageBody = messageSubject1 + "<br>请尽快阅读";

		//访问路径: 从当前空间逐级向上拼接到根
		String ctnPath = "";
		int pathCtnId = ctn_Id;
		int parentCtnId;
		// Walks up from the current container, prepending a linked name for each container that
		// has a parent, and stops when it reaches parent id 0. At that point the fixed root label
		// is prepended instead of that container's name. E.g. for 7 under 4, where
		// getParentCtnId(4) is 0, the result is the root label followed by a link for 7 only.
		do {
			parentCtnId = kmManager.getParentCtnId(pathCtnId);
			if (parentCtnId != 0) {
				ctnPath = " &gt; <a href=\"" + request.getContextPath() + "/kldg/kmskldg.jsp?page="
					+ request.getContextPath() + "/kldg/listkldg.jsp?ctn_id=" + pathCtnId + "\" target=content><b>"
					+ kmManager.getCtnName(pathCtnId) + "</b></a>" + ctnPath;
				pathCtnId = parentCtnId;
			} else {
				ctnPath = "<b>全体知识</b>" + ctnPath;
			}
		} while (parentCtnId != 0);
		messageBody = messageBody + "<br>访问路径:" + ctnPath;

		DateHelper dbFunc = new DateHelper();

		//判断自己是否有权限访问
		if (!kmManager.canAccess(request,ctn_Id,userId.intValue(),clientId)){
				out.println("非法访问,已被禁止!");
				return;
		}
		if ( action_type.equals("insert") ){
			KmKldgObj kmKldg = new KmKldgObj();
			 
			
			
			SqlExecutor typeKabDao = DaoFactory.getKldgDao();
			// The id comes from getNextId before the insert; the id actually used afterwards is
			// the one insertReturningId returns.
			kmKldg.setKlId(typeKabDao.getNextId());

			// Approved at once when the poster asked for auto-audit, audits this container and the
			// container does not force audit, or whenever audit is off for the container.
			// Otherwise approver 0 and status 1 are stored. E.g. autoAudit=1 from an auditor in a
			// force-audit container still gets status 1.
			if ( (autoAudit == 1 && kmManager.isAuditor(ctn_Id, userId.intValue()) && !kmManager.isForceAudit(ctn_Id)) || !kmManager.isAuditEnabled(ctn_Id) ){
				
				kmKldg.setApproved(TextUtils.now());
				kmKldg.setApprovedby(userId);
				kmKldg.setStatus(new Integer(2));
				kldgStatus = "2";
			}else{
				kmKldg.setApprovedby(new Integer(0));
				kmKldg.setStatus(new Integer(1));
				kldgStatus = "1";
			}
			// A fresh item has originId 0; versionup puts the old id in this field on its backup
			// copy.
			kmKldg.setOriginId(new Integer(0));
			kmKldg.setCtnId(new         Integer(ctn_Id));
			kmKldg.setClientId(clientId);
			kmKldg.setDeptId(new  Integer(0));
			kmKldg.setReadCount(new        Integer(0));
			kmKldg.setPoint(new          Integer(0));
			kmKldg.setIsactive(      "Y");
			kmKldg.setCreatedby(userId);
			kmKldg.setCreated(              TextUtils.now());

			kmKldg.setExpired( TextUtils.parseDashDate(expire_year + "-" + expire_month + "-" + expire_day));

			kmKldg.setKeyword(TextUtils.getRequestParamGbk(request, "keyword", ""));
			kmKldg.setVersion(new             Integer(1));

			// With option 3 the subject and content variables are replaced by their encrypt(...,1)
			// output, and cipher type 1 is recorded with them. The notification texts were built
			// earlier from the plain subject.
			if (kmManager.hasOption(ctn_Id, 3) ){
					//加密保存
					subject				= kmManager.encrypt(subject			, 1);
					gbENTracticle	= kmManager.encrypt(gbENTracticle	, 1);
					kmKldg.setCipherType(    new    Integer(1));
					kmKldg.setTitle(				  subject		);
					kmKldg.setContent(				  gbENTracticle	);
			}else{
				kmKldg.setCipherType(    new    Integer(0));
				kmKldg.setTitle(				  subject		);
				kmKldg.setContent(				  gbENTracticle	);
			}

			int thread = TextUtils.getIntParam(request, "thread", 0);
			kmKldg.setThread(      new    		Integer(thread));
			kmKldg.setKeyType(new    		Integer(keyType));
			kmKldg.setKeyId(new    Integer(keyId));
			// The insert happens only while the client's item count is below the value
			// SystemLookup returns for code 2. At or above it the user is sent to the error page
			// and nothing below runs, so no permissions, attachments or notifications are written.
			if (kmManager.getKldgCount(clientId) < SystemLookup.getClientLimit(clientId, 2) ){
				k_id = (int)typeKabDao.insertReturningId(kmKldg);
			}else{
				response.sendRedirect(request.getContextPath() + "/home/home_error.jsp?msg_type=9");
				return;
			}

			//更新订单
			if (k_id> 0 && keyType == 1){
				//updateOrderContract sets the order's contract_id to the new item
				com.taltelin.mrpt.cache2.ServiceFactory.createOrderService().updateOrderContract(keyId, clientId.intValue(), k_id);
			}
			//附件操作
			
			if ( k_id > 0 && kmManager.saveAttachments(k_id, (Map)session.getAttribute("attatchFileMap_kldg_cache_"), userId, clientId) > 0){
				session.setAttribute("attatchFileMap_kldg_cache_", null);
			}
			//插入
			
			List deptAuthList	=TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("deptauth_list")), "::");
			List titleAuthList	= TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("titleauth_list")), "::");
			List userAuthList	= TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("userauth_list")), "::");

			if ( k_id > 0){
				for (int i = 0; i < deptAuthList.size() ; i++ ){
					kmManager.addDeptAuth(k_id,(String)deptAuthList.get(i),clientId);
				}
				for (int i = 0; i < titleAuthList.size() ; i++ ){
					kmManager.addTitleAuth(k_id,(String)titleAuthList.get(i),clientId);
				}
				for (int i = 0; i < userAuthList.size() ; i++ ){
					kmManager.addUserAuth(k_id ,(String)userAuthList.get(i),clientId);
				}
			}
			//考虑是否发邮件
			List userList = null;
			if (kmManager.isNotifyEnabled(ctn_Id, 1)){
					userList = kmManager.getCtnUsers(ctn_Id);
					groupManager.sendMailToList(userList,messageSubject,messageBody);
			}

			//考虑是否发短信
			if (kmManager.isNotifyEnabled(ctn_Id, 2)){
				if (userList==null)
					userList = kmManager.getCtnUsers(ctn_Id);
				groupManager.sendMemosPopup(clientId, userList,messageSubject,messageBody);
			}
			// These recipients come from the container itself and get both mail and popup,
			// whatever the two notify flags above say.
			notifyUser= ctnObj.getNotifyUser();
			notifyDept =  ctnObj.getNotifyDept();

		  	List notifyUserList = TextUtils.splitComma(notifyUser);
			List  receiverList = new ArrayList();
			int receiverID = 0;

			for (int i = 0; i < notifyUserList.size(); i++){

				// Each comma-separated entry is turned into an Integer with digitsToInt before it
				// is added to the receiver list.
				receiverID = TextUtils.digitsToInt((String)notifyUserList.get(i));
				receiverList.add(new Integer(receiverID));

			}
			if (receiverList.size() > 0){
							groupManager.sendMailToList(receiverList,messageSubject,messageBody);
							groupManager.sendMemosPopup(clientId, receiverList,messageSubject,messageBody);
			}

			//给部门发
			  List notifyDeptList = TextUtils.splitComma(notifyDept);
			  int deptNo = 0;
				  for (int i = 0; i < notifyDeptList.size(); i++){
				  // Each department has its own try block, so a bad entry or failed lookup skips
				  // only that department and the rest are still notified.
				  try{
					deptNo = TextUtils.digitsToInt((String)notifyDeptList.get(i));
					notifyUserList = systemCache.getDeptIds(new Integer(deptNo));
					if (notifyUserList.size() > 0){
						groupManager.sendMailToList(notifyUserList, messageSubject, messageBody);
						groupManager.sendMemosPopup(clientId, notifyUserList, messageSubject, messageBody);
					}
				  }catch(Exception ex){
				  }
				  }

			// Key types 1, 3 and 5 send the user back to the edit page after insert.
			if (keyType == 1 || keyType == 5)
				toMain = 0;

			if (keyType == 3){
				toMain = 0;
			}

		}
		else if ( action_type.equals("update") ){
			isUpdate = 1;
			// Only id, expiry, keyword, cipher type, title and content are set; updateKldg also
			// gets the container, user and autoAudit flag.
			KmKldgObj kmKldg = new KmKldgObj();
			SqlExecutor typeKabDao = DaoFactory.getKldgDao();

			k_id = TextUtils.getIntParam(request, "k_id", 0);
			kmKldg.setKlId(new Integer(k_id));

			kmKldg.setExpired(TextUtils.parseDashDate(expire_year + "-" + expire_month + "-" + expire_day));

			kmKldg.setKeyword(TextUtils.getRequestParamGbk(request, "keyword", ""));

			if (kmManager.hasOption(ctn_Id, 3) ){
					//加密保存
					subject				= kmManager.encrypt(subject			, 1);
					gbENTracticle	= kmManager.encrypt(gbENTracticle	, 1);
					kmKldg.setCipherType(    new    Integer(1));
					kmKldg.setTitle(				  subject		);
					kmKldg.setContent(				  gbENTracticle	);
			}else{
				kmKldg.setCipherType(    new    Integer(0));
				kmKldg.setTitle(				  subject		);
				kmKldg.setContent(				  gbENTracticle	);
			}



			kmManager.updateKldg(kmKldg,"",ctn_Id,userId,autoAudit);


			if (updateAuth == 1){
				List deptAuthList	=TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("deptauth_list")), "::");
				List titleAuthList	= TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("titleauth_list")), "::");
				List userAuthList	= TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("userauth_list")), "::");
				// resetAuth runs once per kind; the letters D, T and U pair with the department,
				// title and user lists in that order.
				kmManager.resetAuth(k_id, deptAuthList, "D",clientId);
				kmManager.resetAuth(k_id, titleAuthList, "T",clientId);
				kmManager.resetAuth(k_id, userAuthList, "U",clientId);
			}

			
			if ( k_id > 0 && kmManager.saveAttachments(k_id, (Map)session.getAttribute("attatchFileMap_kldg_cache_"), userId, clientId) > 0){
				session.setAttribute("attatchFileMap_kldg_cache_", null);
			}

			// On update, key type 1 goes back to the edit page; other types end on the list page
			// with pageNumber.
			if (keyType == 1)
				toMain = 0;


	}else if ( action_type.equals("versionup") ){
			isUpdate = 1;
			KmKldgObj kmKldg = new KmKldgObj();
			SqlExecutor typeKabDao = DaoFactory.getKldgDao();

			k_id = TextUtils.getIntParam(request, "k_id", 0);
			// Loads the current row, gives it a new id with the current id as originId, and
			// inserts it as a copy of the old state. The row under k_id is then rewritten by
			// upgradeKldg.
			kmKldg = (KmKldgObj)typeKabDao.getById(new Integer(k_id));


			//先做备份
			kmKldg.setKlId(typeKabDao.getNextId());
			kmKldg.setOriginId(new Integer(k_id));
			typeKabDao.insertReturningId(kmKldg);

			// A fresh object is used so that only the posted fields, not the loaded ones, go to
			// upgradeKldg.
			kmKldg = new KmKldgObj();
			kmKldg.setKlId(new Integer(k_id));
			kmKldg.setExpired(TextUtils.parseDashDate(expire_year + "-" + expire_month + "-" + expire_day));

			kmKldg.setKeyword(TextUtils.getRequestParamGbk(request, "keyword", ""));

			if (kmManager.hasOption(ctn_Id, 3) ){
					//加密保存
					subject				= kmManager.encrypt(subject			, 1);
					gbENTracticle	= kmManager.encrypt(gbENTracticle	, 1);
					kmKldg.setCipherType(    new    Integer(1));
					kmKldg.setTitle(				  subject		);
					kmKldg.setContent(				  gbENTracticle	);
			}else{
				kmKldg.setCipherType(    new    Integer(0));
				kmKldg.setTitle(				  subject		);
				kmKldg.setContent(				  gbENTracticle	);
			}



			kmManager.upgradeKldg(kmKldg,"",ctn_Id,userId,autoAudit);


			if (updateAuth == 1){
				List deptAuthList	=TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("deptauth_list")), "::");
				List titleAuthList	= TextUtils.splitTokens( TextUtils.blankToEmpty(request.getParameter("titleauth_list")), "::");
				List userAuthList	= TextUtils.splitTokens(TextUtils.blankToEmpty(request.getParameter("userauth_list")), "::");
				kmManager.resetAuth(k_id, deptAuthList, "D",clientId);
				kmManager.resetAuth(k_id, titleAuthList, "T",clientId);
				kmManager.resetAuth(k_id, userAuthList, "U",clientId);
			}

			if ( k_id > 0 && kmManager.saveAttachments(k_id, (Map)session.getAttribute("attatchFileMap_kldg_cache_"), userId, clientId) > 0){
				session.setAttribute("attatchFileMap_kldg_cache_", null);
			}

			if (keyType == 1)
				toMain = 0;

	}

	// Traced: insert with key_type 0 gives the list URL with status; insert with key_type 1 gives
	// the edit URL with the new k_id. Update with key_type 0 gives the list URL with pageNumber
	// and status "0", and update with key_type 1 gives the edit URL.
	String url = request.getContextPath() + "/kldg/listkldg.jsp?ctn_id="
		+ ctn_Id + "&key_type=" + keyType + "&key_id=" + keyId ;

	if ( toMain == 0 || isUpdate != 0){
		url = request.getContextPath() + "/kldg/insertkldg.jsp?ctn_id="
		+ ctn_Id + "&k_id=" + k_id + "&key_type=" + keyType + "&key_id=" + keyId ;
	}



	if (toMain != 0 && isUpdate == 0)
		url = request.getContextPath() + "/kldg/listkldg.jsp?ctn_id="
		+ ctn_Id + "&key_type=" + keyType + "&key_id=" + keyId + "&status=" + kldgStatus;

	if (toMain != 0 && isUpdate != 0)
		url = request.getContextPath() + "/kldg/listkldg.jsp?ctn_id="
		+ ctn_Id + "&key_type=" + keyType + "&key_id=" + keyId + "&pageNumber=" + pageNumber + "&status=" + kldgStatus;
	response.sendRedirect(url);
  }catch (Exception e){
	 // The stack trace is printed and the error is rethrown wrapped, so the outer catch hands it
	 // to handlePageException.
	 e.printStackTrace(System.out);
	 throw new ServletException(e);
  }

    } catch (Throwable t) {
      // SkipPageException ends the page quietly; for anything else the buffered output is dropped
      // before the page context handles the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns above.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
