/*
 * Renders the top level of an HTML tree for a requested tree kind. Request parameters pick a
 * TreeProvider through ProviderFactory. The provider's children of the start node become list
 * items, each with icons, a link and an info attribute that names addtree.jsp for loading deeper
 * levels. A bold root label is chosen by type, with account-schema links for type 8 and the user's
 * name for type 9. escapeHtml guards request text and node names, and linkTarget filters the
 * detail link by scheme before it becomes the base of every node's href. On error, buffered output
 * is discarded and page error handling takes over.
 */
package jsp.tree.dtree;

import com.taltelin.modules.knowledge.ProviderFactory;
import com.taltelin.modules.knowledge.TreeNode;
import com.taltelin.modules.knowledge.TreeProvider;
import com.taltelin.mrpt.cache.CacheQueryDao;
import com.taltelin.mrpt.cache.ServiceFactory;
import com.taltelin.mrpt.AccessChecker;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.SessionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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

public final class inittree_jsp extends HttpJspBase
    implements JspSourceDependent
{

    public inittree_jsp()
    {
    }

    public Object getDependants()
    {
        // Nothing in this class assigns the static list, so this returns null.
        return _jspx_dependants;
    }

    public void _jspInit()
    {
        // Looks up the EL expression factory of the servlet context's JSP application once, before
        // requests are served.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        // The annotation processor is read from a servlet-context attribute keyed by its class
        // name, so the result is null when that attribute is absent.
        _jsp_annotationprocessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy()
    {
    }

    // Escapes request-supplied text before it is written into HTML attributes
    private static String escapeHtml(String value)
    {
        // A null value stays null, and JspWriter.print then writes the text "null". Example: a"b<c
        // becomes a&quot;b&lt;c.
        if(value == null)
            return null;
        // The builder starts at the input length and grows past it as entities are added.
        StringBuilder sb = new StringBuilder(value.length());
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch(c)
            {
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

    // Keeps relative links and http/https links; any other scheme yields an empty link
    private static String linkTarget(String url)
    {
        // Only the first colon counts, and the text before it is the candidate scheme. The caller
        // passes detail, which defaults to the empty string, so url is never null here.
        int colon = url.indexOf(':');
        // No colon means a relative link such as list.jsp, which is returned unchanged; the empty
        // string also ends here.
        if(colon == -1)
            return url;
        String head = url.substring(0, colon);
        // A slash, question mark or hash before the colon means the colon sits inside a path,
        // query or fragment, as in a/b:c, so no scheme is present.
        if(head.indexOf('/') != -1 || head.indexOf('?') != -1 || head.indexOf('#') != -1)
            return url;
        // Characters up to and including space are stripped, then the text is lower-cased with a
        // fixed locale so locale-specific case rules cannot alter it; ' HTTP' and 'ht tp' both
        // compare as http.
        String scheme = head.replaceAll("[\\x00-\\x20]", "").toLowerCase(Locale.ENGLISH);
        if(scheme.equals("http") || scheme.equals("https"))
            return url;
        // Any other scheme, e.g. javascript:foo or mailto:x, yields an empty href base.
        return "";
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try
        {
            // Content type and charset are set before the page context is created, so the writer
            // obtained from it uses this encoding.
            response.setContentType("text/html; charset=gb2312");
            // Creates a session-enabled page context with an 8192-character auto-flushing buffer;
            // the buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write(13);
            out.write(10);
            // These three headers stop browsers and proxies from caching the tree, so each load
            // shows the current children.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setDateHeader("Expires", 0L);
            int level = 0;
            // type defaults to 3. A non-numeric value throws NumberFormatException, which the
            // catch block hands to page error handling.
            int type = Integer.parseInt(request.getParameter("type") != null ? request.getParameter("type") : "3");
            String initURL = "";
            // An absent initid starts from node id -1, which is passed as a string to getChildren.
            String parent_id = request.getParameter("initid") != null ? request.getParameter("initid") : "-1";
            String target = request.getParameter("target") != null ? request.getParameter("target") : "none";
            String detail = request.getParameter("detail") != null ? request.getParameter("detail") : "";
            String last = "1";
            new ProviderFactory();
            // The provider is chosen by type and request, and it supplies both the top-level list
            // and the per-node child counts used in the loop.
            TreeProvider treeProvider = ProviderFactory.createProvider(type, request);
            treeProvider.setFields(target, detail, initURL);
            // Only children of the start node are fetched here; each node's info attribute carries
            // an addtree.jsp path for the next level.
            List list = treeProvider.getChildren((parent_id + ""));
            out.write("\r\n<HTML>\r\n<HEAD>\r\n<TITLE>统一门户信息管理系统</TITLE>\r\n");
            String expand = request.getParameter("expand");
            // expand is forwarded to the tree script as a query; when it is absent, no query is
            // added.
            String expandClause = expand == null ? "" : ("?expand=" + expand);
            // This stays true unless type is 8 and the user does not own the current schema. When
            // false, the node loop writes nothing.
            boolean enforceAllowed = true;
            out.write("\r\n<SCRIPT LANGUAGE=\"JScript\" TYPE=\"text/javascript\" SRC=\"");
            out.print( request.getContextPath());
            out.write("/common/dtree/js/tree.jsp");
            // Escaped because expand comes straight from the request into a double-quoted
            // attribute; x"y becomes ?expand=x&quot;y.
            out.print(escapeHtml(expandClause));
            out.write("\"></SCRIPT>\r\n<LINK REL=\"stylesheet\" TYPE=\"text/css\" HREF=\"");
            out.print(request.getContextPath());
            out.write("/common/dtree/styles/styles.css\" />\r\n</HEAD>\r\n\r\n<BODY bgcolor=\"white\">\r\n<NOBR>\r\n\r\n<P style=\"line-height:100%; margin-left:0; margin-top:0; margin-bottom:0;\">\r\n\r\n<font size=\"2\">\r\n");
            String rootName = "";
            // Types 3, 0, 1, 2, 5, 6, 7 and 10 get a fixed label, while 8 and 9 build one from
            // session data. Any other type leaves the root label empty.
            if(type==3)
                rootName = "知识箱";
            else if(type==0)
                rootName = "公司组织";
            else if(type==1)
                rootName = "公司组织";
            else if(type==2)
                rootName = "群组";
            else if(type==5)
                rootName = "公告栏";
            else if(type==6)
                rootName = "社群分类";
            else if(type==7)
                rootName = "产品分类";
            else if(type==8)
            {
                String otherAccList = "";
                // Every account schema available to the session except the current one becomes a
                // link to forward.jsp.
                List accList = SessionHelper.getAccSchemas(request, response);
                Integer loginAccId = SessionHelper.getCurrentAccSchemaId(request, response);
                // A missing current schema id becomes 0, so the equals check and ownership check
                // below get a non-null value.
                if(loginAccId == null)
                    loginAccId = new Integer(0);
                for(Iterator it = accList.iterator(); it.hasNext();)
                {
                    AccschemaObj it_accId = (AccschemaObj)it.next();
                    if(!it_accId.getAsId().equals(loginAccId))
                        otherAccList += "&nbsp;<a href=\"" + request.getContextPath() + "/mrpt/forward.jsp?as_id=" + it_accId.getAsId() + "\">" + it_accId.getName() + "</a><br>";
                }

                CacheQueryDao cacheQueryDao = ServiceFactory.createCacheQueryDao();
                String loginAccName = "";
                // If the user does not own the current schema, its name is not shown and
                // enforceAllowed turns off, so no nodes are rendered; the links to other schemas
                // still appear.
                if(!AccessChecker.isAccschemaOwner(request, response, loginAccId))
                {
                    loginAccId = null;
                    enforceAllowed = false;
                }
                // An id of 0 or a cleared id both fall through to the fixed no-schema label.
                if(loginAccId != null && loginAccId.intValue() != 0)
                {
                    loginAccName = cacheQueryDao.getNameById(loginAccId);
                    rootName = otherAccList + "&nbsp;<font color=\"#FF9E31\">" + loginAccName + "</font><br>";
                } else
                {
                    rootName = otherAccList + "&nbsp;<font color=\"#FF9E31\">" + "无授权帐套" + "</font><br>";
                }
            } else
            if(type==9)
            {
                String userName = "";
                // The user id is tried from three sources in order (creator, session, then
                // request) and the first non-null one is used. If all are null, the name stays
                // empty.
                Integer userId = SystemLookup.getCreatorIdByRequest(request);
                if(userId == null)
                    userId = SystemLookup.getSessionUserId(request);
                if(userId == null)
                    userId = SystemLookup.getUserIdByRequest(request);
                if(userId != null)
                    userName = SystemLookup.getUserName(userId);
                rootName = "知识箱(<font color=\"#FF9E31\">" + userName + "</font>)";
            } else
            if(type==10)
                rootName = "业务伙伴分类";
            out.write("\r\n<!--<img align=absMiddle src=\"../../images/dtree/namsoo.gif\" width=\"16\" height=\"18\" border=\"0\"&nbsp;>--><b>");
            // Printed unescaped, because for type 8 the label holds the HTML links and font markup
            // built above.
            out.print( rootName);
            out.write("</b>\r\n\r\n<UL ID=\"ulRoot\" STYLE=\"display:block;\">\r\n<!----------------------------------------------------------------------------------- -->\r\n");
            ArrayList realList = null;
            boolean hasPrivs = false;
            boolean isManager = false;
            boolean isOpAll = false;
            boolean isSysAdmin = false;
            int size = list.size();
            boolean realSize = false;
            boolean cc = false;
            out.write(13);
            out.write(10);
            // The loop exits at once when enforceAllowed is false, leaving ulRoot empty.
            for(int i = 0; i < size && enforceAllowed; i++)
            {
                TreeNode node = (TreeNode)list.get(i);
                // The child count feeds the CHILD attribute and the connector icon; zero or less
                // counts as no children.
                int child = treeProvider.countChildren(node.getNodeId());
                int hasChild = child <= 0 ? 1 : 0;
                String refLink = linkTarget(detail);
                // Only the final list element is marked last. With 3 nodes, index 2 gets 1 and
                // indexes 0 and 1 get 0.
                int leaf = i != size - 1 ? 0 : 1;
                int ISLEAF = node.isLeaf() ? 1 : 0;
                int ISLAST = leaf != 0 ? 1 : 0;
                int ISLASTNUM = hasChild != 0 ? 5 : 1;
                out.write("\r\n  <LI CLASS=\"kid\" LEVEL=0 NODEID=");
                out.print( node.getNodeId());
                out.write(" ParentId=");
                out.print( node.getParentId());
                out.write(" NODENAME=\"");
                out.print( escapeHtml(node.getName()));
                out.write("\" CHILD=\'");
                out.print( child);
                out.write("\' ISLAST=\'");
                out.print( ISLAST);
                out.write("\' ISLEAF=\'");
                out.print( ISLEAF);
                out.write("\'>\r\n  <IMG align=absMiddle WIDTH=\"17\" Height=\"17\" SRC=\"");
                // The icon name joins ISLAST and ISLASTNUM: a last childless node gives
                // sign15.gif, and a middle node with children gives sign01.gif.
                out.print( "../../images/dtree/sign" + ISLAST + ISLASTNUM + ".gif");
                out.write("\" IMGNUM=\"0\"/>\r\n");
                // isLeaf, not the child count, picks the folder or user icon, so a non-leaf with
                // zero children still shows close.gif.
                if(!node.isLeaf())
                {
                    out.write("\r\n  <IMG align=absMiddle WIDTH=\"17\" Height=\"17\" SRC=\"");
                    out.print( "../../images/dtree/close.gif");
                    out.write("\" IMGNUM=\"1\"/>\r\n");
                } else
                {
                    out.write("\r\n  <IMG align=absMiddle WIDTH=\"17\" Height=\"17\" SRC=\"");
                    out.print( "../../images/dtree/user.gif");
                    out.write("\" IMGNUM=\"1\"/>\r\n");
                }
                out.write(13);
                out.write(10);
                // If the base already has a query, node and leaf are appended with & instead of ?.
                // view.jsp?a=1 becomes view.jsp?a=1&node=7&leaf, and an empty base gives
                // ?node=7&leaf.
                if(refLink.indexOf("?") == -1)
                {
                    out.write("\r\n<A HREF= \"");
                    out.print( escapeHtml(refLink + "?node=" + node.getNodeId() + "&leaf"));
                    out.write("\" info=\"");
                    // info carries the addtree.jsp query for this node, with level fixed at 0 plus
                    // the raw detail and target; escaping keeps its ampersands valid inside the
                    // attribute.
                    out.print( escapeHtml("tocPath=addtree.jsp?parent_id=" + node.getNodeId() + "&level=" + level + "&last=" + ISLAST + "&type=" + type + "&detail=" + detail + "&target=" + target));
                    out.write("\" target=\"");
                    out.print( escapeHtml(target));
                    out.write("\" >");
                    out.print( escapeHtml(node.getName()));
                    out.write("</A>\r\n");
                } else
                {
                    out.write("\r\n<A HREF= \"");
                    out.print( escapeHtml(refLink + "&node=" + node.getNodeId() + "&leaf"));
                    out.write("\" info=\"");
                    out.print( escapeHtml("tocPath=addtree.jsp?parent_id=" + node.getNodeId() + "&level=" + level + "&last=" + ISLAST + "&type=" + type + "&detail=" + detail + "&target=" + target));
                    out.write("\" target=\"");
                    out.print( escapeHtml(target));
                    out.write("\" >");
                    out.print( escapeHtml(node.getName()));
                    out.write("</A>\r\n");
                }
                out.write("\r\n  \r\n  </LI>\r\n\r\n  <UL CLASS=\"hdn\">\r\n  </UL>\r\n");
            }

            out.write("\r\n</UL>\r\n</font>\r\n\r\n</P>\r\n</NOBR>\r\n\r\n<IFRAME HEIGHT=\"0\" WIDTH=\"0\" SRC=\"\" NAME=\"hiddenframe\" BORDER=\"0\"></IFRAME>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
        }
        catch(Throwable t)
        {
            // SkipPageException ends the page quietly; any other throwable is handled below.
            if(!(t instanceof SkipPageException))
            {
                out = _jspx_out;
                // Clearing drops partial HTML already in the buffer before error handling; a
                // failure to clear is ignored.
                if(out != null && out.getBufferSize() != 0)
                    try{out.clearBuffer();}
                    catch (java.io.IOException e) {}
                // The page context is still null if the failure came before getPageContext, e.g.
                // in setContentType.
                if(_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        }
        finally
        {
            // Runs on every path, so the page context and its writer are released even after an
            // error.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * A single factory shared by all instances, fetched when the class loads.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static List _jspx_dependants;
    private ExpressionFactory _el_expressionfactory;
    private AnnotationProcessor _jsp_annotationprocessor;
}
