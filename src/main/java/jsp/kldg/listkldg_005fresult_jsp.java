/*
 * Applies one POSTed action to a knowledge item in a folder and then sends the browser back to
 * that folder's list. User and client ids come from SessionHelper; without a user id, or for a
 * method other than POST, the page stops before any action. Once canAccessFolder allows ctn_id,
 * the page works out two rights: folder manager of the item's own folder, and editor of the item.
 * k_action then selects remove, finish, copy, move, approve or reject on the KnowledgeService.
 * Unless an Exception is thrown, the response ends with a zero-delay meta refresh to listkldg.jsp
 * carrying the list's filter and paging values; an Exception prints its message instead.
 */
package jsp.kldg;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.system.SessionHelper;

import java.net.URLEncoder;
import java.util.List;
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

public final class listkldg_005fresult_jsp
        extends HttpJspBase
        implements JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static java.util.List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {

    }

    public void _jspService(
            HttpServletRequest request,
            HttpServletResponse response)
            throws java.io.IOException, ServletException {
        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter jspx_out = null;
        PageContext jspx_page_context = null;


        try {
            response.setContentType("text/html; charset=gb2312");
            jspxFactory = _jspxFactory;
            pageContext = jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            jspx_out = out;

            out.write("\r\n\r\n");

            // Without a user id the page stops here and writes nothing further itself.
            Integer i_user_id = SessionHelper.requireUserId(request, response);
            if (i_user_id == null) {
                return;
            }
            Integer i_client_id = SessionHelper.requireClientId(request, response);

            // Only POST requests act; any other method gets back just the two leading line breaks.
            if (request.getMethod() == null || !request.getMethod().equalsIgnoreCase("post")) {
                return;
            }

            int user_id = i_user_id;
            int group_type = 9;

            // Missing parameters take these defaults. Only k_action, ctn_code, ctn_id, k_id and
            // cm_valuelists drive the action, while status, paging and the search fields are only
            // carried into the return URL; sending none of them gives
            // status=2&pageNumber=1&itemPerPage=10.
            String k_action = TextUtils.getRequestParam(request, "k_action", "");
            String ctn_code = TextUtils.getRequestParam(request, "ctn_code", "");
            int ctn_id = TextUtils.getIntParam(request, "ctn_id", 0);
            int k_id = TextUtils.getIntParam(request, "k_id", 0);
            String search_key = TextUtils.getRequestParam(request, "search_key", "");
            String search_term = TextUtils.getRequestParam(request, "search_term", "");
            int status = TextUtils.getIntParam(request, "status", 2);
            int pageNumber = TextUtils.getIntParam(request, "pageNumber", 1);
            int itemPerPage = TextUtils.getIntParam(request, "itemPerPage", 10);

            String cm_valuelists = TextUtils.getRequestParam(request, "cm_valuelists", "");

            KnowledgeService kldgService = ServiceFactory.createCacheStore();
            // Access to the folder named by ctn_id gates every action; without it the page prints
            // a refusal and changes nothing.
            if (kldgService.canAccessFolder(request, ctn_id, i_user_id, i_client_id)) {
                // 判断用户对知识库管理组的权限
                boolean bManageFolder = kldgService.isFolderManager(ctn_id, i_user_id) && kldgService.getCtnIdByKldg(k_id, i_client_id) == ctn_id;
                // 判断用户对知识的编辑权限
                boolean bEditKldgObj = kldgService.canEditKldg(k_id, i_user_id + "");

                // Any Exception inside, including the permission messages thrown below, lands in
                // the matching catch, which prints its message in place of the redirect.
                try {
                    // Each of these three actions needs either the manager right or the edit right
                    // on the item. The manager right also requires the item's folder, as
                    // getCtnIdByKldg reports it, to equal ctn_id.
                    if (k_action.equalsIgnoreCase("removeKldg")) {
                        if (bManageFolder == false && bEditKldgObj == false) {
                            throw new Exception("你没有删除知识的权限。");
                        }
                        kldgService.removeKldg(k_id);
                    } else if (k_action.equalsIgnoreCase("removemKldg")) {
                        if (bManageFolder == false && bEditKldgObj == false) {
                            throw new Exception("你没有删除知识的权限。");
                        }
                        kldgService.deleteKldg(k_id, true);
                    } else if (k_action.equalsIgnoreCase("finishKldg")) {
                        if (bManageFolder == false && bEditKldgObj == false) {
                            throw new Exception("你没有完成知识的权限。");
                        }
                        kldgService.finishKldg(k_id);
                    }
                    // This is a separate if rather than part of the chain above, but the action
                    // names are distinct, so at most one action runs per request.
                    if (k_action.equalsIgnoreCase("copyKldg") ||
                            k_action.equalsIgnoreCase("copymKldg") ||
                            k_action.equalsIgnoreCase("moveKldg")) {
                        // 检查管理员是否具有相关权限

                        // 取来源文件夹类型
                        int iFolderType = 1;  //公有文件夹
                        // Folder type and destination id both come from ctn_code: a prv prefix
                        // gives type 0, anything else type 1, and the id is TextUtils.digitsToInt
                        // of the same code.
                        if (ctn_code.startsWith("prv")) {
                            iFolderType = 0;  //私有文件夹
                        }
                        int dst_ctn_id = TextUtils.digitsToInt(ctn_code);
                        boolean pass = kldgService.canAccessFolder(request, dst_ctn_id, i_user_id, i_client_id);
                        boolean bCheckManageFolderRole = false;
                        // The role flag passed to copyKldg is true when the user manages the
                        // source folder or that folder is not a managed one.
                        if (bManageFolder || !kldgService.isManagedFolder(ctn_id)) {
                            bCheckManageFolderRole = true;
                        }
                        // Destination access is checked before the manager right; either failure
                        // only prints an alert, and the page still falls through to the redirect.
                        if (!pass) {
                            out.println("<script>alert('您没有访问目标文件夹的权限!');</script>");
                        } else if (!bManageFolder) {
                            out.println("<script>alert('只有管理员才能复制移动知识!');</script>");
                        } else {
                            if (k_action.equalsIgnoreCase("copyKldg")) { //复制
                                kldgService.copyKldg(k_id, iFolderType, user_id, dst_ctn_id, i_client_id, false, bCheckManageFolderRole);
                            } else if (k_action.equalsIgnoreCase("copymKldg")) {
                                kldgService.copyKldg(k_id, iFolderType, user_id, dst_ctn_id, i_client_id, true, bCheckManageFolderRole);
                            } else if (k_action.equalsIgnoreCase("moveKldg")) { //移动,则要删除原知识
                                // A move is a copy plus the same delete that removemKldg uses; if
                                // copyKldg throws, the source is not deleted.
                                kldgService.copyKldg(k_id, iFolderType, user_id, dst_ctn_id, i_client_id, true, bCheckManageFolderRole);
                                kldgService.deleteKldg(k_id, true);
                            } else {
                                kldgService.copyKldg(k_id, iFolderType, user_id, dst_ctn_id, i_client_id, true, bCheckManageFolderRole);
                            }
                        }
                    }//end of copyKldg||moveKldg
                    else if (k_action.equalsIgnoreCase("approveKldg")) {
                        // Approval and rejection need the folder-manager right alone; edit
                        // permission is not enough.
                        if (bManageFolder) {        //拥有知识管理权限

                            // The approver may not be an operator of the item; in that case only
                            // an alert is shown.
                            if (!kldgService.isKldgOperator(ctn_id, k_id, new Integer(user_id))) {
                                kldgService.approveKldg(k_id, user_id);

                                //向历史管理表中添加一条审核的记录
                                if (kldgService.isOperLogEnabled(ctn_id, 7)) {
                                    // The approval is logged with true only when isOperLogEnabled
                                    // allows it for this folder.
                                    kldgService.addCheckLog(k_id, true, request);
                                }

                                int iCustomScore = 0;

                                KmKldgObj knowledge = (KmKldgObj) kldgService.getKldg(k_id);

                                // 计算自定义评分的平均值,结果未被使用
                                if (iCustomScore == 0 && !cm_valuelists.equals("")) {
                                    Vector vValueLists = new Vector();
                                    String strSQL = "";

                                    int iCategoryID = 0;
                                    int iCMValueID = 0;
                                    float fValueScore = 0;
                                    float fCMValue = (float) 0;

                                    List lLists = TextUtils.splitComma(cm_valuelists);

                                    for (int i = 0; i < lLists.size(); i++) {
                                        // Each comma-separated entry is split on dots and its
                                        // first two parts parsed as integers. An entry like 3.x
                                        // throws NumberFormatException after approveKldg has
                                        // already run, so the message is printed instead of the
                                        // redirect.
                                        List values = TextUtils.splitTokens(String.valueOf(lLists.get(i)), ".");
                                        iCategoryID = Integer.parseInt(String.valueOf(values.get(0)));
                                        iCMValueID = Integer.parseInt(String.valueOf(values.get(1)));
                                        // Adds each entry's category divided by 5, weighted by one
                                        // over the entry count; for 3.7,5.2 that is 0.5*0.6 +
                                        // 0.5*1.0, about 0.8.
                                        fCMValue += 1.0F / lLists.size() * (iCategoryID / 5.0F);
                                    }
                                }
                            } else
                                out.println("<script>alert('知识操作员与审核人不能为同一人');</script>");
                        } else {
                            throw new Exception("您没有权限审批知识。");
                        }
                    }
                    else if (k_action.equalsIgnoreCase("rejectKldg")) {
                        if (bManageFolder) {
                            if (!kldgService.isKldgOperator(ctn_id, k_id, new Integer(user_id))) {
                                KmKldgObj knowledge = (KmKldgObj) kldgService.getKldg(k_id);
                                // Sets the item's status to 3, then logs the check with false when
                                // isOperLogEnabled allows it for this folder.
                                kldgService.setKldgStatus(k_id, 3);
                                //向历史管理表中添加一条审核的记录
                                if (kldgService.isOperLogEnabled(ctn_id, 8)) {
                                    kldgService.addCheckLog(k_id, false, request);
                                }
                            } else {
                                out.println("<script>alert('知识操作员与审核人不能为同一人');</script>");
                            }
                        } else {
                            throw new Exception("您没有权限驳回知识。");
                        }
                    }
                    // Rebuilds the list address from the request's own folder, status, paging and
                    // search values so the user returns to the same view; the search strings are
                    // encoded as ISO-8859-1, so a space becomes +.
                    String url = "listkldg.jsp?ctn_id=" + ctn_id
                            + "&"
                            + "status=" + status
                            + "&"
                            + "pageNumber=" + pageNumber
                            + "&"
                            + "itemPerPage=" + itemPerPage
                            + "&"
                            + "search_key=" + URLEncoder.encode(search_key, "ISO-8859-1")
                            + "&"
                            + "search_term=" + URLEncoder.encode(search_term, "ISO-8859-1");
                    // A zero-delay meta refresh is used instead of a server redirect, so alerts
                    // printed earlier in this response are delivered with it; the URL is escaped
                    // because it sits in a single-quoted attribute.
                    out.write("\r\n<meta http-equiv='refresh' content='0; url=");
                    out.print(escapeAttr(url));
                    out.write("'>\r\n");
                    // Ends the action path; the finally block still releases the page context.
                    return;
                } catch (Exception e) {
                    System.out.println("listkldg_result.jsp error:" + e.getMessage());
                    // String.valueOf turns a null message into the text null, so escapeAttr never
                    // receives null here.
                    out.println(escapeAttr(String.valueOf(e.getMessage())));
                }

            } else {
                out.println("非法访问,已被禁止!");
            }
        } catch (Throwable t) {
            // This page context has no error page, so a failure is handed on by
            // handlePageException instead of being forwarded.
            if (!(t instanceof SkipPageException)) {
                out = jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (java.io.IOException e) {
                    }
                if (pageContext != null) pageContext.handlePageException(t);
            }
        } finally {
            _jspxFactory.releasePageContext(pageContext);
        }
    }

    // 转义会破坏HTML属性值的字符
    private static String escapeAttr(String value) {
        if (value == null) {
            return null;
        }
        // & is replaced first so later entities are not escaped twice; a null value returns null.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
}
