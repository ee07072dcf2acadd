/*
 * Handles the POST that creates a community for a department (ifgrp 0) or a group (ifgrp 1) and
 * then renders a result page. The composed name drives everything that follows: it labels the
 * community, its description and subject, and the knowledge-tree nodes. Once the insert returns a
 * positive id, the page adds the creator as sub-sysop and then every other member as an ordinary
 * member. It then adds a fixed set of boards and one knowledge node under each requested parent
 * node. A single CopMemberObj, BoardObj and KmCtnObj are each reused across their loops, so only
 * the fields set inside a loop change between inserts. Only copID and errMsg carry the outcome
 * into the HTML.
 */
package jsp.admin.cop;

import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.CommunityOperations;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.BoardObj;
import com.taltelin.modules.cop.CopMemberObj;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.cache.SystemCache;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet generated from a JSP page; the container calls _jspInit once, then _jspService for each
 * request.
 */
public final class deptcop_005fresult_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * One factory shared by all requests; it hands out and takes back the per-request PageContext.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    /**
     * Stays null, so getDependants reports no included files for the container to track.
     */
    private static List dependants = null;
    private ExpressionFactory expressionFactory;
    private AnnotationProcessor annotationProcessor;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Caches the EL expression factory and annotation processor from the servlet context when the
     * page is first loaded.
     */
    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Object o0 = null;
        Object o1 = null;
        Object o2 = null;
        Object o3 = null;
        Object o4 = null;

        deptcop_005fresult_jsp _jspx_page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            response.setContentType("text/html;charset=gb2312");
            // The error page is "/error.jsp", a session is required, the buffer is 8192 bytes and
            // it auto-flushes; handlePageException in the catch block relies on this error page.
            PageContext pageContext = jspFactory.getPageContext(this, request, response, "/error.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;


            out.write("\r\n\r\n");
            // When no user id comes back, the page stops with no output; the finally block still
            // releases the page context.
            Integer userID = SessionHelper.requireUserId(request, response);
            if (userID == null) return;
            Integer clientID = SessionHelper.getClientId2(request);
            String userSessionID = userID.toString();

            GroupDao copSession = CommunityFactory.createCommunityService();
            CommunityOperations copUserSession = CommunityFactory.createOperations();
            SystemCache systemSession = new SystemCache();
            KnowledgeService ktSession = ServiceFactory.createCacheStore();
            KmCtnObj ktCtn = new KmCtnObj();

            // 0 selects department mode and 1 selects group mode. Any other value skips both
            // branches below, so nothing is inserted, copID stays 0 and the failure message is
            // shown with an empty errMsg.
            int ifgrp = TextUtils.getIntParam(request, "ifgrp", 0);

            // Anything but a POST closes the writer and returns an empty body, so a plain GET
            // never creates anything.
            if (null == request.getMethod() || !request.getMethod().trim().equalsIgnoreCase("POST")) //not submit action

            {
                out.close();
                return;
            }

            String copName = TextUtils.getRequestParamGbk(request, "cop_name", "");
            int copID = 0;
            int copOpen = TextUtils.digitsToInt(request.getParameter("cop_open"));
            String copSubject = TextUtils.getRequestParamGbk(request, "cop_subject", "");

            // usercode comes from the form and becomes the community's creator and first member.
            // The session user (userID) is recorded only as createdby on member rows and knowledge
            // nodes.
            int usercode = TextUtils.getIntParam(request, "usercode", 0);
            int deptcode = TextUtils.getIntParam(request, "deptcode", 0);
            CopObj newCop = new CopObj();
            newCop.setCreatedby(new Integer(usercode));
            newCop.setClientId(clientID);
            String deptName = "";
            String deptSubject = "";
            // Department mode. The name is the department name plus its parent in parentheses:
            // department "Sales" under parent "East" gives "Sales(East)". deptName keeps the bare
            // name for the knowledge node.
            if (ifgrp == 0) {
                deptSubject = SystemLookup.getDeptName(new Integer(deptcode));
                deptName = SystemLookup.getDeptName(new Integer(deptcode));
                TreeNodeObj mdNode = SystemLookup.getTreeNode(new Integer(deptcode));
                Integer pid = new Integer(0);
                // Without a tree node, pid stays 0, and a parent id of 0 or null adds no suffix.
                if (mdNode != null) pid = mdNode.getParentId();
                if (pid != null && !pid.equals(new Integer(0))) {
                    String pDeptName = SystemLookup.getDeptName(pid);
                    deptSubject = deptSubject + "(" + pDeptName + ")";
                }
                newCop.setName(deptSubject);
                newCop.setDeptId(new Integer(deptcode));
                newCop.setGrpId(new Integer(0));
                newCop.setDescription(deptSubject + ":部门社群");
            } else if (ifgrp == 1) {
                // Group mode uses getTreeNodeSafe and tree-node names instead of department
                // lookups; deptId is 0 and grpId carries the code.
                TreeNodeObj mdNode = SystemLookup.getTreeNodeSafe(new Integer(deptcode));
                deptSubject = SystemLookup.getTreeNodeName(new Integer(deptcode));
                deptName = SystemLookup.getTreeNodeName(new Integer(deptcode));
                Integer pid = new Integer(0);
                if (mdNode != null) pid = mdNode.getParentId();
                if (pid != null && !pid.equals(new Integer(0))) {
                    String pDeptName = SystemLookup.getTreeNodeName(pid);
                    deptSubject = deptSubject + "(" + pDeptName + ")";
                }
                newCop.setName(deptSubject);
                newCop.setDescription(deptSubject + ":群组社群");
                newCop.setGrpId(new Integer(deptcode));
                newCop.setDeptId(new Integer(0));
            }
            // The subject is the same composed label as the name.
            newCop.setSubject(deptSubject);
            newCop.setOpen(new Integer(copOpen));
            newCop.setType(new Integer(0));
            newCop.setStatus(new Integer(0));
            String errMsg = "";
            // first check if the dept comm exists before create it
            if (ifgrp == 0) {
                // At most one community per department or group: if one already exists, copID
                // stays 0 and errMsg is added to the failure text.
                if (copSession.getCopByDept(deptcode) == null)
                    copID = copSession.insertCop(newCop);
                else {
                    copID = 0;
                    errMsg = "(部门社群已存在)";
                }
            } else if (ifgrp == 1) {
                if (copSession.getCopByGroup(deptcode) == null) {
                    copID = copSession.insertCop(newCop);
                } else {
                    copID = 0;
                    errMsg = "(群组社群已存在)";
                }
            }
            // Members, boards and knowledge nodes are created only when the insert returned a
            // positive id.
            if (copID > 0) {
                CopMemberObj copMember = new CopMemberObj();
                copMember.setCopId(new Integer(copID));
                copMember.setUserId(new Integer(usercode));
                copMember.setClientId(clientID);
                copMember.setCreatedby(userID);
                // The creator is inserted first with status 1 and sub-sysop 1. Resetting sub-sysop
                // to 0 afterwards is what makes every later insert from this shared object an
                // ordinary member, so these two steps must stay in this order.
                copMember.setStatus(new Integer(1));
                copMember.setSubSysop(new Integer(1));
                copMember.setComment("no");
                copUserSession.insertMember(copMember);
                copMember.setSubSysop(new Integer(0));
                List uList = null;
                // Department mode takes the users from getAllUsersOfClient(deptcode). In group
                // mode, a failure in getGroupMembers falls back to an empty list, leaving the
                // creator as the only member.
                if (ifgrp == 0)

                    uList = systemSession.getAllUsersOfClient(new Integer(deptcode));
                else {
                    try {
                        uList = systemSession.getGroupMembers(new Integer(deptcode));
                    } catch (Exception e) {
                        uList = new ArrayList();
                    }
                }
                for (int i = 0; i < uList.size(); i++) {

                    UserObj u = (UserObj) uList.get(i);
                    // check if this user is the creator then continue
                    if (u.getUserId().equals(new Integer(usercode))) continue;
                    copMember.setUserId(u.getUserId());
                    // A failed member insert is rethrown, so the outer catch sends the request to
                    // the error page and no boards or nodes are created.
                    try {
                        copUserSession.insertMember(copMember);
                    } catch (Exception e) {
                        throw e;
                    }
                }
                // One BoardObj serves every board: member auth 3, guest auth 1, status 0 and zero
                // bulletin counts stay fixed, and only name and subject change per iteration.
                BoardObj boardDetail = new BoardObj();
                int memberAuth = 3;
                int guestAuth = 1;
                boardDetail.setMemberAuth(new Integer(memberAuth));
                boardDetail.setGuestAuth(new Integer(guestAuth));
                boardDetail.setCopId(new Integer(copID));
                boardDetail.setCreatedby(new Integer(usercode));
                boardDetail.setClientId(clientID);
                boardDetail.setStatus(new Integer(0));
                boardDetail.setBulletinNum(new Integer(0));
                boardDetail.setNewbullNum(new Integer(0));

                // Parallel arrays indexed together: a department gets four boards and a group
                // three, and boardSubject[i] describes boardName[i].
                String[] boardName;
                String[] boardSubject;
                if (ifgrp == 0) {
                    boardName = new String[]{"新人起步", "部门共享", "部门论坛", "外部共享"};
                    boardSubject = new String[]{"新来员工,快速进入角色", "部门内部共享,快速交换信息", "部门内部论坛,快速交换思想", "外部共享,,快速与外部交流"};
                } else {
                    boardName = new String[]{"群组共享", "群组论坛", "外部共享"};
                    boardSubject = new String[]{"群组内部共享,快速交换信息", "群组内部论坛,快速交换思想", "外部共享,,快速与外部交流"};
                }

                for (int i = 0; i < boardName.length; i++) {
                    boardDetail.setName(boardName[i]);
                    boardDetail.setSubject(boardSubject[i]);
                    try {
                        copSession.insertBoard(boardDetail);
                    } catch (Exception e) {
                        throw e;
                    }
                }
                // ctn_ids is a comma-separated list of parent node ids. For example, "12,40" tries
                // to add one node under 12 and one under 40. An entry that is not an integer
                // throws NumberFormatException and ends on the error page.
                String pids = TextUtils.getRequestParam(request, "ctn_ids", "");
                List ctnList = TextUtils.splitComma(pids);
                for (int i = 0; i < ctnList.size(); i++) {
                    Integer pid = new Integer((String) ctnList.get(i));
                    // A parent that already has a child for this code (deptcode, in both modes) is
                    // skipped, so resubmitting does not duplicate nodes.
                    boolean exists = ktSession.hasChildInDept(pid.intValue(), new Integer(deptcode), clientID);
                    if (exists) continue;

                    // The id is reserved with nextCtnId before the insert. addManager and the
                    // grants use that reserved nodeID, while the value returned by createCtn is
                    // only checked for being positive.
                    int nodeID = ktSession.nextCtnId();
                    ktCtn.setCtnId(new Integer(nodeID));
                    ktCtn.setClientId(clientID);
                    ktCtn.setDeptId(new Integer(deptcode));
                    // Type, status and assistant values are fixed constants, and every field of
                    // the shared ktCtn is reassigned on each pass, so no value from an earlier
                    // parent carries over.
                    ktCtn.setCtnType(new Integer(110));

                    ktCtn.setKtId(new Integer(0));
                    ktCtn.setName(deptName);
                    ktCtn.setParentId(pid);
                    ktCtn.setDescription(deptSubject);
                    ktCtn.setWeight(new Integer(1));
                    ktCtn.setCanModify(new Integer(0));
                    ktCtn.setStatus(new Integer(208));
                    ktCtn.setAsistant(new Integer(192));
                    ktCtn.setCreatedby(userID);
                    // create the dept knowledge tree node
                    int ctnID = ktSession.createCtn(ktCtn);

                    if (ctnID > 0) {

                        // The form's usercode becomes the node manager, and access goes to the
                        // department or the group according to ifgrp.
                        ktSession.addManager(nodeID, usercode);
                        if (ifgrp == 0) {
                            ktSession.grantDeptRight(nodeID, deptcode);
                        }
                        if (ifgrp == 1) {
                            ktSession.grantGroupRight(nodeID, deptcode);
                        }
                    }
                }
            }


            // The HTML is written only after all database work, so any exception above discards it
            // through the buffer clear in the catch block.
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>:::JGQ KKS::: </title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n<link rel=stylesheet type=\"text/css\" href=\"../../css/css.html\">\r\n</head>\r\n\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 bgcolor=#ffffff>\r\n<table cellpadding=0 cellspacing=0 border=0 width=990 height=100%>\r\n<!---------------side menu ------------------->\r\n        ");
            // Includes sidemenu.jsp in place, flushing what has been written so far first.
            JspRuntimeLibrary.include(request, response, "sidemenu.jsp", out, true);
            out.write("\r\n\t\t<!---------------end of side menu ------------------->\r\n<td><img src=\"../../images/table/p_dot.gif\" width=24 height=1 border=0></td>\r\n\r\n<td valign=top>\r\n<br>\r\n<table border=0 cellpadding=0 cellspacing=0 width=825>\r\n<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n<tr><td>\r\n<table border=0 cellpadding=0 cellspacing=0>\r\n<tr>\r\n<Td><img src=../../images/icon/cop_page.gif></td>\r\n<Td bgcolor=#A0BFE0 width=115><font class=t1><b>创建部门社群确认</b></font></td>\r\n<Td><img src=../../images/cop_title_end.gif></td>\r\n</tr>\r\n</table>\r\n</td></tr>\r\n<tr><td bgcolor=#ffffff><img src=../../images/1.gif></td></tr>\r\n<tr><td bgcolor=#4A4945><img src=../../images/1.gif></td></tr>\r\n</table>\r\n<p>\r\n\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td colspan=4><img src=\"../../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td>\r\n<table border=0 cellpadding=40 cellspacing=1 width=100% bgcolor=#9C958F>\r\n");
            out.write("<tr bgcolor=\"#F1F2F2\">\r\n<td class=t1>\r\n<div align=\"center\">\r\n       ");
            // Success means copID > 0. Otherwise the failure text shows errMsg, which is empty
            // unless a duplicate community was found.
            if (copID > 0) {
                out.write("\r\n             创建部门社群成功.\r\n            ");
            } else {
                out.write("\r\n            创建部门社群失败");
                out.print(errMsg);
                out.write(".\r\n            ");
            }
            out.write("\r\n</div>\r\n</td>\r\n</tr>\r\n</table>\r\n</td>\r\n</tr>\r\n<tr>\r\n<td bgcolor=#ffffff><img src=../../images/1.gif></td>\r\n</tr>\r\n<tr>\r\n<td colspan=4><img src=\"../../images/table/p_line.gif\" width=100% height=1 border=0></td>\r\n</tr>\r\n</table>\r\n<p>\r\n<table border=0 cellpadding=0 cellspacing=0 width=100%>\r\n<tr>\r\n<td align=center>\r\n    ");
            // copID 0 and positive ids link back to deptcop_list.jsp with ifgrp kept. Only copID
            // -2 sends the browser one step back in history.
            if (copID == 0) {
                out.print("<a href='./deptcop_list.jsp?ifgrp=" + ifgrp + "'>");
            } else {
                if (copID == -2) {
                    out.print("<a href='javascript:history.go(-1)'>");
                } else {
                    out.print("<a href='./deptcop_list.jsp?ifgrp=" + ifgrp + "'>");
                }
            }
            out.write("<img src=\"../../images/button/t_confirm.gif\" border=0></a>\r\n</td>\r\n</tr>\r\n</table>\r\n\r\n</td>\r\n\r\n</tr>\r\n</table>\r\n</BODY>\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // A SkipPageException just ends the page. Any other throwable discards buffered output
            // and goes to the page context's handler, which uses the error page.
            if (!(t instanceof SkipPageException)) {
                JspWriter out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early returns, so each PageContext goes back to
            // the factory.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}
