/*
 * Renders the mail compose page, prefilling recipients, subject, body and attachments according to
 * the request's action parameter. Prefill sources are a stored message (reply, reply-all, forward
 * or resumed draft), a knowledge item, or the user's contacts, groups, departments, communities or
 * system users. Every branch writes into the same locals (toAddress, ccAddress, sub, messageBody,
 * attch_msgs). The HTML section then prints them into the form fields, the pooled rich-editor tag
 * and a hidden textarea. A per-render pid links the mail form to the attachment upload and delete
 * forms, and the MSIE version parsed from User-Agent picks HTML or plain-text paths on both server
 * and client.
 */
package jsp.mail;

import com.fredck.FCKeditor.tags.FCKeditorTag;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.WebScriptHelper;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.community.CommunityFactory;
import com.taltelin.modules.community.GroupDao;
import com.taltelin.modules.cop.CopObj;
import com.taltelin.modules.group.AttachTypeFactory;
import com.taltelin.modules.group.SysAttachDao;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.modules.kldg.KmKldgAttatchObj;
import com.taltelin.modules.kldg.KmKldgObj;
import com.taltelin.modules.kldg.KmKldgPrivateObj;
import com.taltelin.modules.mail.model.MailContactObj;
import com.taltelin.modules.mail.model.MailEnvObj;
import com.taltelin.modules.mail.MailDao;
import com.taltelin.modules.mail.MailDaoFactory;
import com.taltelin.modules.mail.MailFlags;
import com.taltelin.modules.mail.MailFolder;
import com.taltelin.modules.mail.MailMessage;
import com.taltelin.modules.mail.MailPartParser;
import com.taltelin.modules.mail.MailSession;
import com.taltelin.modules.mail.MailSupport;
import com.taltelin.modules.mail.MailUtils;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;
import com.taltelin.system.model.SysAttatchObj;
import com.taltelin.system.model.TreeNodeObj;
import com.taltelin.system.model.UserObj;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Servlet for the compose page: the container calls _jspInit once before serving, _jspService once
 * per request, and _jspDestroy when the servlet is taken out of service.
 */
public final class compose_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Shared by all requests; it creates and releases each request's PageContext and supplies the
     * application context used in _jspInit.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    private static List dependants;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Lends the FCKeditorTag handler used while rendering the editor; each handler taken with get
     * must go back through reuse after doEndTag, on both the normal and the skip-page path.
     */
    private TagHandlerPool tagHandlerPool;
    private ExpressionFactory expressionFactory;
    private AnnotationProcessor annotationProcessor;

    /**
     * Must run before any request, because _jspService takes the editor tag from tagHandlerPool
     * without a null check.
     */
    public void _jspInit() {
        tagHandlerPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor)getServletConfig().getServletContext().getAttribute(
        AnnotationProcessor.class.getName());
    }

    /**
     * Releases every pooled tag handler; no request may be in progress when this runs.
     */
    public void _jspDestroy() {
        tagHandlerPool.release();
    }

    // Escapes a value written into a quoted HTML attribute.
    private static String escapeHtmlAttr(final String value) {
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities made by the later replacements are not
        // escaped again; for example a"b<c becomes a&quot;b&lt;c, not a&amp;quot;b&amp;lt;c.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Works in two phases: first the action branch fills the shared locals, then one long run of
     * writes emits the page with those values. Any Throwable goes to the catch at the end, and the
     * finally releases the page context on every exit from the try, including the early returns
     * for a missing login or a denied container.
     */
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
        throws java.io.IOException, ServletException {
        PageContext context = null;
        JspWriter pageOut = null;
        try {
        // Set before the page context and its writer are created, so the buffered output is
        // encoded as GBK.
        response.setContentType("text/html; charset=GBK");
        // The arguments name error.jsp as the error page, ask for a session, and give an
        // 8192-character buffer with autoflush; handlePageException in the outer catch relies on
        // that error page.
        final PageContext pageContext = jspFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
        context = pageContext;
        pageContext.getServletContext();
        pageContext.getServletConfig();
        final HttpSession session = pageContext.getSession();
        JspWriter out = pageContext.getOut();
        pageOut = out;
        // Written before the login check, so a request that fails requireUserId gets only these
        // blank lines from this page.
        out.write("\r\n\r\n\r\n");
        // A null id ends the request here; whatever requireUserId did to the response stays as it
        // is.
        final Integer userid = SessionHelper.requireUserId(request, response);
        if (userid == null) {
            return;
        }
        // clientID scopes the knowledge and attachment lookups in the forwardkldg branch.
        final Integer clientID = SessionHelper.getClientId2(request);
        // Only entries 2, 3 and 5 of the skin array are read; they become the three cell colours
        // used throughout the table markup.
        final String[] fkzz = SessionHelper.getSkinColorsForRequest(request);
        final String color1 = fkzz[2];
        final String color2 = fkzz[3];
        final String color3 = fkzz[5];
        // On non-Windows hosts the mailbox branches pass subjects, addresses and bodies through
        // TextUtils.isoToGbk, and only there does the toaddress branch open the message.
        final boolean IS_WINDOWS = ServerConfig.isWindowsHost();
        String prefixName = "";
        final MailDao md = MailDaoFactory.createMailDao();
        final GroupDao gd = CommunityFactory.createCommunityService();
        String messageBody = "";
        final String currentAgent = request.getHeader("User-Agent");
        // Threshold compared with ieVer here and in the emitted script; at or above it the page
        // takes the rich HTML editor path, below it the plain-text path.
        final double supportedVer = 4.57;
        // Starts equal to the threshold, so if parsing fails the rich path is kept.
        double ieVer = supportedVer;
        int msieIndex = -1;
        // Browser version decides between the rich editor and plain text
        try {
            // Reads the text between "MSIE" and the next semicolon; for "Mozilla/4.0 (compatible;
            // MSIE 6.0; Windows NT 5.1)" the slice is " 6.0", trimmed and parsed to 6.0.
            if ((msieIndex = currentAgent.indexOf("MSIE")) > -1) {
                ieVer = Double.parseDouble(currentAgent.substring(msieIndex + 4, currentAgent.indexOf(";", msieIndex + 1)).trim());
            }
            else {
                // Any agent without "MSIE" gets 3.0, which is below the threshold and selects
                // plain text.
                ieVer = 3.0;
            }
        }
        catch (final Exception ex) {}
        // Digits of the current millisecond time; only its last five characters are used below.
        final String strTemp = System.currentTimeMillis() + "";
        // Per-render key written into the attach, send, delete and reset form targets. It is the
        // request object's identity hash plus the last five characters of the time string
        // converted by TextUtils.digitsToInt, so two renders rarely share it.
        final int pid = System.identityHashCode(request) + TextUtils.digitsToInt(strTemp.substring(strTemp.length() - 5));
        // Passed unchanged to sendmail.jsp in the form action; defaults to 0 when absent.
        final int pop_id = TextUtils.getIntParam(request, "pop_id", 0);
        String opt = "";
        // The value "mto" replaces the visible To, Cc and Bcc rows with a single hidden "to"
        // field.
        if (request.getParameter("option") != null) {
            opt = request.getParameter("option");
        }
        final String action = TextUtils.blankToEmpty(request.getParameter("action"));
        String folder = TextUtils.getRequestParamGbk(request, "folder", "");
        // A blank or whitespace-only folder falls back to the inbox.
        if (folder.trim().equals("")) {
            folder = "inbox";
        }
        // With the inbox prefix enabled, any folder name not containing "inbox" gets "inbox."
        // prepended, e.g. "sentbox" becomes "inbox.sentbox". prefixName is kept so the sentbox
        // test in the toaddress branch compares against the prefixed name.
        if (ServerConfig.useInboxPrefix()) {
            prefixName = "inbox.";
            if (folder.indexOf("inbox") == -1) {
                folder = "inbox." + folder;
            }
        }
        // Message number in the folder; 0 when absent, which makes the toaddress branch skip
        // opening the message.
        final int number = TextUtils.getIntParam(request, "msgno", 0);
        // Comma list of message numbers to attach. It starts from the request, reply branches
        // clear it, forward sets it to the current number, and a forward with no parts clears it
        // again before it is written into the hidden field.
        String attch_msgs = TextUtils.blankToEmpty(request.getParameter("attachmsgs"));
        // String form of the user id, used as the owner key for contact and group lookups.
        final String userKey = userid.toString();
        // Mailbox id; combined with domain it forms the own address that reply_all drops from the
        // To and Cc lists.
        final String username = MailSupport.getMailId(request);
        MailSupport.getMailPass(request);
        final String domain = "localhost";
        // Per-user mail settings: the signature, the saveSent and withsign defaults, status flags
        // for receipt and encryption, and forwardset.
        final MailEnvObj me = SystemLookup.getMailEnvWithDefaults(userid);
        String toAddress = new String("");
        String ccAddress = new String("");
        String sub = new String("");
        // conn, msg and parser are set only by the branches that read a stored message; parser
        // being non-null later decides whether the hidden textarea gets quoted content.
        MailFolder conn = null;
        MailMessage msg = null;
        MailPartParser parser = null;
        // Printed into the body tag; only "donew" sets it, so that the address picker opens when a
        // blank compose page loads.
        String str_onload = "";
        if (action.equalsIgnoreCase("donew")) {
            str_onload = "onload=\"javacript:popup_address(document.form_mail)\"";
        }
        else if (action.equalsIgnoreCase("forwardkldg")) {
            String pctn_id = TextUtils.nullDefault(request.getParameter("ctn_id"), "");
            final int kldg_id = TextUtils.digitsToInt(request.getParameter("kldg_id"));
            int ctn_id = 0;
            String ctnt = "";
            String nm = "";
            // ms supplies access checks, item content, decoding and the public attachment list;
            // siad supplies the attachment list and directory for the private path.
            final KnowledgeService ms = ServiceFactory.createCacheStore();
            final SysAttachDao siad = AttachTypeFactory.createAttachInfoDao();
            if (pctn_id.indexOf("prv") != -1) {
                // Drops the three-letter prefix, e.g. "prv42" gives private container 42.
                final int pctn = TextUtils.digitsToInt(pctn_id.substring(3));
                try {
                    // Access mode 1 is required; on denial the page writes a script redirect to
                    // the error page with msg_type 4 and returns, and the finally still releases
                    // the page context.
                    if (!ms.canAccessPrivateContainer(request, pctn, 1)) {
                        out.println("<script>");
                        out.println("window.location='" + request.getContextPath() + "/home/home_error.jsp?msg_type=4'");
                        out.println("</script>");
                        return;
                    }
                    // The owner id is needed because private items are looked up by container,
                    // owner and item together.
                    final int ukid = ms.getPrivateOwnerId(pctn, request);
                    final KmKldgPrivateObj kkpo = (KmKldgPrivateObj)ms.getPrivateKnowledge(pctn, ukid, kldg_id);
                    nm = kkpo.getTitle();
                    ctnt = kkpo.getContent();
                    // The cipher type is passed with both title and content to decodeText, so
                    // stored text comes back readable.
                    final Integer isK = kkpo.getCipherType();
                    nm = ms.decodeText(nm, isK);
                    ctnt = ms.decodeText(ctnt, isK);
                    // Copy the knowledge attachments into the mail attachment cache
                    final List attachs = siad.listAttachByOwner(1, kldg_id, clientID);
                    for (int j = 0; j < attachs.size(); ++j) {
                        final SysAttatchObj siao = (SysAttatchObj)attachs.get(j);
                        siao.getName();
                        final String pStr = siao.getAttatchUrl();
                        // Source file is the attachment directory for this id and client, plus the
                        // stored relative URL.
                        final String strPath = siad.getAttachDirByType(1, siao.getAttatchId(), clientID) + File.separator;
                        final File f = new File(strPath + pStr);
                        final String strSaveDir = ServerConfig.getAttachTempDir();
                        final Calendar cl = Calendar.getInstance();
                        // Calendar fields 1, 2 and 5 are year, zero-based month (hence +1) and day
                        // of month, with no zero padding. After them come "_", the millisecond
                        // time, "_", then the user id and the loop index with nothing between, so
                        // user 7 at index 2 ends in "_72".
                        final String strFileName = String.valueOf(cl.get(1)) + String.valueOf(cl.get(2) + 1) + String.valueOf(cl.get(5)) + "_" + String.valueOf(cl.getTimeInMillis()) + "_" + userid + j;
                        final String strDir = strSaveDir;
                        final File dir = new File(strDir);
                        // The temp directory is created on first use; mkdirs also creates missing
                        // parents.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        final String attcSize = siao.getSize();
                        final String attcPath = siao.getName();
                        final String attatchName = siao.getName();
                        // The attachment name fills both the path and display-name slots of
                        // FileInfo, together with the stored size.
                        final FileInfo fileInfo = new FileInfo(attcPath, attatchName, attcSize);
                        final FileUtil ft2 = new FileUtil();
                        // Copies into the temp directory under the generated name; the final true
                        // argument is passed through to FileUtil as given.
                        ft2.copyFileIntoDir(f, strDir + strFileName, true);
                        // The map is read, extended and stored back on every pass, so files copied
                        // before a failure stay registered; it is created only if the session has
                        // none yet.
                        Map map = (Map) session.getAttribute("attatchFileMap_cache_");
                        if (map == null) {
                            map = new HashMap();
                        }
                        map.put(strFileName, fileInfo);
                        session.setAttribute("attatchFileMap_cache_", map);
                    }
                }
                catch (final Exception ex2) {}
            }
            else {
                // "lnk" names a private link container whose getPctn2ctn gives the public
                // container id; new Integer throws if the rest is not numeric.
                if (pctn_id.indexOf("lnk") != -1) {
                    pctn_id = pctn_id.substring(3);
                    final KmCtnPrivateObj pctnObj = (KmCtnPrivateObj)ms.getPrivateContainer(new Integer(pctn_id), userid);
                    ctn_id = pctnObj.getPctn2ctn();
                }
                // "plk" is only stripped, so ctn_id stays 0 unless the remainder itself contains
                // "pub".
                if (pctn_id.indexOf("plk") != -1) {
                    pctn_id = pctn_id.substring(3);
                }
                // "pub" carries the public container id directly, e.g. "pub15" gives 15.
                if (pctn_id.indexOf("pub") != -1) {
                    ctn_id = TextUtils.digitsToInt(pctn_id.substring(3));
                }
            }
            try {
                // Reads the item only when a public container was found, the user may access it,
                // and the item really belongs to that container. A private forward leaves ctn_id
                // at 0 and skips this block.
                if (ctn_id != 0 && ms.canAccessContainer(request, ctn_id, userid, clientID) && ms.getCtnIdByKldg(kldg_id, clientID) == ctn_id) {
                    final KmKldgObj kko = (KmKldgObj)ms.getKnowledge(kldg_id);
                    nm = kko.getTitle();
                    ctnt = kko.getContent();
                    final Integer isK2 = kko.getCipherType();
                    nm = ms.decodeText(nm, isK2);
                    ctnt = ms.decodeText(ctnt, isK2);
                    final List attachs2 = ms.listKnowledgeAttachments(kldg_id, clientID);
                    for (int i = 0; i < attachs2.size(); ++i) {
                        final KmKldgAttatchObj kkao = (KmKldgAttatchObj)attachs2.get(i);
                        kkao.getName();
                        final String pStr2 = kkao.getAttatchUrl();
                        // Public attachments sit under the knowledge attachment root, then the
                        // client id, then the container id.
                        final String strPath2 = ServerConfig.getKldgAttachRoot() + clientID + File.separator + ctn_id + File.separator;
                        final File f2 = new File(strPath2 + pStr2);
                        final String strSaveDir2 = ServerConfig.getAttachTempDir();
                        final Calendar cl2 = Calendar.getInstance();
                        // Same naming scheme as the private loop, with this loop's index i
                        // appended after the user id.
                        final String strFileName2 = String.valueOf(cl2.get(1)) + String.valueOf(cl2.get(2) + 1) + String.valueOf(cl2.get(5)) + "_" + String.valueOf(cl2.getTimeInMillis()) + "_" + userid + i;
                        final String strDir2 = strSaveDir2;
                        final File dir2 = new File(strDir2);
                        if (!dir2.exists()) {
                            dir2.mkdirs();
                        }
                        final String attcSize = kkao.getSize();
                        final String attcPath = kkao.getName();
                        final String attatchName = kkao.getName();
                        final FileInfo fileInfo = new FileInfo(attcPath, attatchName, attcSize);
                        final FileUtil ft2 = new FileUtil();
                        ft2.copyFileIntoDir(f2, strDir2 + strFileName2, true);
                        // Same read-extend-store cycle on the session attachment map as in the
                        // private loop.
                        Map map = (Map) session.getAttribute("attatchFileMap_cache_");
                        if (map == null) {
                            map = new HashMap();
                        }
                        map.put(strFileName2, fileInfo);
                        session.setAttribute("attatchFileMap_cache_", map);
                    }
                }
            }
            catch (final Exception ex3) {}
            // Subject is a fixed prefix plus the item title (empty if nothing was read); the body
            // starts with the ">>" quote marker line.
            sub = "转发知识库: " + nm;
            messageBody = ">>\n" + ctnt;
        }
        else if (action.equalsIgnoreCase("tempbox") || action.equalsIgnoreCase("reply") || action.equalsIgnoreCase("reply_all") || action.equalsIgnoreCase("forward")) {
            try {
                conn = new MailSession(request).getFolder(folder);
                msg = conn.getMessage(number);
                parser = msg.getDecoder();
                if (action.equalsIgnoreCase("reply")) {
                    // Reply-To addresses take precedence; with none, the single From value is
                    // used.
                    final String[] to = msg.getReplyToAddresses();
                    if (to.length > 0) {
                        toAddress = TextUtils.joinArray(to, ", ");
                    }
                    else {
                        toAddress = msg.getFrom();
                    }
                    sub = "Re:" + msg.getSubject();
                    // A reply carries no original attachments, so any attachmsgs from the request
                    // is dropped.
                    attch_msgs = "";
                    messageBody = ">>\n";
                    // The arguments false and true are passed to the parser's text extraction as
                    // given; the result follows the ">>" marker line.
                    messageBody += parser.getTextContent(false, true);
                    // On non-Windows hosts the raw strings are re-decoded with isoToGbk before
                    // display.
                    if (!IS_WINDOWS) {
                        sub = TextUtils.isoToGbk(sub);
                        toAddress = TextUtils.isoToGbk(toAddress);
                        messageBody = TextUtils.isoToGbk(messageBody);
                    }
                    // The reply address is passed to the contact store, like in the other
                    // address-producing branches.
                    md.addContactByAddress(toAddress, userid);
                }
                else if (action.equalsIgnoreCase("reply_all")) {
                    toAddress = msg.getFrom();
                    final String[] to = msg.getToAddresses();
                    for (int i = 0; i < to.length; ++i) {
                        if (to[i].indexOf(username + "@" + domain) < 0) {
                            toAddress = toAddress + ", " + to[i];
                        }
                    }
                    final String[] cc = msg.getCcAddresses();
                    // Cc entries go through the same own-address filter, joined with ", " and no
                    // leading separator.
                    for (int i = 0; i < cc.length; ++i) {
                        if (cc[i].indexOf(username + "@" + domain) < 0) {
                            if (ccAddress.length() > 0) {
                                ccAddress += ", ";
                            }
                            ccAddress += cc[i];
                        }
                    }
                    // Only the subject and To list are re-decoded here; the Cc list and body are
                    // not touched, and messageBody stays empty for reply_all.
                    sub = "Re: " + msg.getSubject();
                    if (!IS_WINDOWS) {
                        sub = TextUtils.isoToGbk(sub);
                        toAddress = TextUtils.isoToGbk(toAddress);
                    }
                    attch_msgs = "";
                    md.addContactByAddress(toAddress, userid);
                }
                else if (action.equalsIgnoreCase("forward")) {
                    // The message number becomes the attachment list, so the send step can attach
                    // the original; it is cleared at the end of the page if the message has no
                    // parts.
                    sub = "Fw: " + msg.getSubject();
                    attch_msgs = number + "";
                    messageBody = ">>\n";
                    messageBody += parser.getTextContent(false, true);
                    if (!IS_WINDOWS) {
                        sub = TextUtils.isoToGbk(sub);
                        toAddress = TextUtils.isoToGbk(toAddress);
                        messageBody = TextUtils.isoToGbk(messageBody);
                    }
                    md.addContactByAddress(toAddress, userid);
                }
                else {
                    // Resumes a draft: To, Cc and subject come straight from the stored message;
                    // its body is later written into the hidden textarea instead of the editor.
                    toAddress = TextUtils.joinArray(msg.getToAddresses(), ", ");
                    ccAddress = TextUtils.joinArray(msg.getCcAddresses(), ", ");
                    sub = msg.getSubject();
                    if (!IS_WINDOWS) {
                        sub = TextUtils.isoToGbk(sub);
                        toAddress = TextUtils.isoToGbk(toAddress);
                    }
                }
            }
            catch (final Exception e) {
                // The exception text is written into the page before the html element, and the
                // form is still rendered with whatever fields were filled.
                out.println(e.toString());
            }
        }
        else if (action.equalsIgnoreCase("toaddress")) {
            toAddress = TextUtils.getRequestParamGbk(request, "to", "");
            if (!IS_WINDOWS && number > 0) {
                try {
                    conn = new MailSession(request).getFolder(folder);
                    msg = conn.getMessage(number);
                    String firstTo = "";
                    String from = msg.getFrom().trim();
                    // A bare bracketed address "<a@b>" loses its brackets; a remaining "<", as in
                    // "Name <a@b>", means the display-name form, which
                    // MailUtils.extractDisplayName reduces.
                    if (from.startsWith("<") && from.endsWith(">")) {
                        from = from.substring(1, from.length() - 1);
                    }
                    if (from.indexOf("<") != -1) {
                        from = MailUtils.extractDisplayName(from);
                    }
                    final String[] to2 = msg.getToAddresses();
                    // The first To entry is read only when the list exists and is non-empty; it is
                    // trimmed and unbracketed like the sender.
                    if (to2 != null && to2.length > 0) {
                        firstTo = TextUtils.blankToEmpty(to2[0]).trim();
                        if (firstTo.startsWith("<") && firstTo.endsWith(">")) {
                            firstTo = firstTo.substring(1, firstTo.length() - 1);
                        }
                    }
                    if (!IS_WINDOWS) {
                        from = TextUtils.isoToGbk(from);
                        firstTo = TextUtils.isoToGbk(firstTo);
                    }
                    // The sender is shortened to 20 bytes with a truncation mark before use.
                    final String shortFrom = TextUtils.truncateBytesWithMark(from, 20, true);
                    // In the sent box the recipient is the interesting address, elsewhere the sender
                    if (folder.equalsIgnoreCase(prefixName + "sentbox")) {
                        toAddress = firstTo;
                    }
                    else {
                        toAddress = shortFrom;
                    }
                }
                catch (final Exception e) {
                    // Any failure falls back to the unchanged "to" parameter.
                    toAddress = TextUtils.getRequestParamGbk(request, "to", "");
                }
            }
            // Runs for every toaddress request, including the Windows case where only the
            // parameter is used.
            md.addContactByAddress(toAddress, userid);
        }
        else if (action.equalsIgnoreCase("toaddressid")) {
            final String addr_id = TextUtils.getRequestParam(request, "con_id", "0");
            // con_id defaults to "0"; the contact is then dereferenced without a null check.
            final MailContactObj mail_contact = (MailContactObj)md.loadContact(userKey, addr_id);
            mail_contact.getName();
            final String mail = mail_contact.getEmail();
            // A contact without a non-blank email adds nothing; otherwise the entry takes the form
            // "Name" <email>.
            if (TextUtils.blankToEmpty(mail_contact.getEmail()).trim().length() > 0) {
                if (toAddress.length() > 0) {
                    toAddress += ", ";
                }
                toAddress = toAddress + "\"" + mail_contact.getName() + "\" " + "<" + mail + ">";
            }
        }
        else if (action.equalsIgnoreCase("toaddressdept")) {
            final int dept_id = TextUtils.getIntParam(request, "dept_id", 0);
            if (dept_id > 0) {
                // Departments get a generated address from their node id, e.g. node 12 named Sales
                // gives "Sales" <ktg_d12@localhost>.
                final TreeNodeObj depts = SystemLookup.getTreeNode(new Integer(dept_id));
                final String name2 = depts.getName();
                final String mail2 = "ktg_d" + depts.getNodeId() + "@localhost";
                if (toAddress.length() > 0) {
                    toAddress += ", ";
                }
                toAddress = toAddress + "\"" + name2 + "\" " + "<" + mail2 + ">";
            }
        }
        else if (action.equalsIgnoreCase("toaddresscop")) {
            final int cop_id = TextUtils.getIntParam(request, "cop_id", 0);
            if (cop_id > 0) {
                // Same scheme for a community, with "ktg_p" and the community id.
                final CopObj cpo = gd.getCop(cop_id);
                final String name2 = cpo.getName();
                final String mail2 = "ktg_p" + cpo.getCopId() + "@localhost";
                if (toAddress.length() > 0) {
                    toAddress += ", ";
                }
                toAddress = toAddress + "\"" + name2 + "\" " + "<" + mail2 + ">";
            }
        }
        else if (action.equalsIgnoreCase("toaddressuserid")) {
            final String user_id = TextUtils.getRequestParam(request, "user_id", "0");
            // new Integer throws NumberFormatException on a non-numeric user_id; nothing local
            // catches it, so it reaches the outer handler and error.jsp.
            final UserObj users = SystemLookup.getUser(new Integer(user_id));
            final String name3 = users.getName();
            final String mail3 = users.getMail();
            if (TextUtils.blankToEmpty(users.getMail()).trim().length() > 0) {
                if (toAddress.length() > 0) {
                    toAddress += ", ";
                }
                toAddress = toAddress + "\"" + name3 + "\" " + "<" + mail3 + ">";
            }
        }
        else if (action.equalsIgnoreCase("fromAddress")) {
            toAddress = "";
            // The entry parameter is a comma list of tagged ids: "G" a contact group, "C" a single
            // contact, "D" a department (not expanded). For example "C5,G2" adds contact 5, then
            // every "C" member of group 2.
            final List entry = TextUtils.splitComma(TextUtils.blankToEmpty(request.getParameter("entry")).trim());
            if (entry.size() > 0) {
                try {
                    for (int k = 0; k < entry.size(); ++k) {
                        final String unit = (String)entry.get(k);
                        if (unit.startsWith("G")) {
                            // Group members carry the same tags; only "C" members are resolved to
                            // addresses.
                            final List grpList = md.listGroupMembers(userKey, unit.substring(1));
                            for (int l = 0; l < grpList.size(); ++l) {
                                final String value2 = (String)grpList.get(l);
                                if (value2.startsWith("C")) {
                                    final MailContactObj mail_contact2 = (MailContactObj)md.loadContact(userKey, value2.substring(1));
                                    mail_contact2.getName();
                                    final String mail4 = mail_contact2.getEmail();
                                    if (TextUtils.blankToEmpty(mail_contact2.getEmail()).trim().length() > 0) {
                                        if (toAddress.length() > 0) {
                                            toAddress += ", ";
                                        }
                                        toAddress = toAddress + "\"" + mail_contact2.getName() + "\" " + "<" + mail4 + ">";
                                    }
                                }
                                else if (value2.startsWith("D")) {
                                    // department entries are not expanded
                                }
                            }
                        }
                        else if (unit.startsWith("D")) {
                            // department entries are not expanded
                        }
                        // Kept as a separate test, because "G" and "D" units can never also start
                        // with "C".
                        if (unit.startsWith("C")) {
                            final MailContactObj mail_contact2 = (MailContactObj)md.loadContact(userKey, unit.substring(1));
                            mail_contact2.getName();
                            final String mail4 = mail_contact2.getEmail();
                            if (TextUtils.blankToEmpty(mail_contact2.getEmail()).trim().length() > 0) {
                                if (toAddress.length() > 0) {
                                    toAddress += ", ";
                                }
                                toAddress = toAddress + "\"" + mail_contact2.getName() + "\" " + "<" + mail4 + ">";
                            }
                        }
                    }
                }
                catch (final Exception ex4) {}
            }
        }
        else if (action.equalsIgnoreCase("fromInform")) {
            toAddress = "";
            // Each entry is a system user id; users without a non-blank mail address are skipped.
            final List infentry = TextUtils.splitComma(TextUtils.blankToEmpty(request.getParameter("entry")).trim());
            if (infentry.size() > 0) {
                try {
                    for (int inf = 0; inf < infentry.size(); ++inf) {
                        final String infvalue = (String)infentry.get(inf);
                        final UserObj userobj = SystemLookup.getUser(new Integer(infvalue));
                        final String name5 = userobj.getName();
                        final String mail5 = userobj.getMail();
                        if (TextUtils.blankToEmpty(mail5).trim().length() > 0) {
                            if (toAddress.length() > 0) {
                                toAddress += ", ";
                            }
                            toAddress = toAddress + "\"" + name5 + "\" " + "<" + mail5 + ">";
                        }
                    }
                }
                catch (final Exception ex5) {}
            }
        }
        // Page output begins; everything computed above is only read from here on.
        out.write("\r\n<html>\r\n<head>\r\n<title>:::JGQ KMS:::</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=gb2312\">\r\n");
        // Inserts the script snippet returned by WebScriptHelper.frameLoginScript for this
        // request.
        out.print(WebScriptHelper.frameLoginScript(request, response));
        // The server's threshold and parsed version are copied into script variables, so the
        // client makes the same rich-or-plain choice when sending.
        out.write("\r\n<link rel=stylesheet type=\"text/css\" href=\"../css/css.html\">\r\n<script language=\"javascript\">\r\n\r\n    var isEditorLoaded = false;\r\n    var tsType = \"html\";\r\n    var supportedVer = ");
        out.print(supportedVer);
        out.write(";\r\n    var ieVer = ");
        out.print(ieVer);
        // The upload form posts to attach_file.jsp with this render's pid, the same key used by
        // the send and delete forms.
        out.write(";\r\n\r\n    function attach_file() {\r\n        document.form_attach.action='attach_file.jsp?pid=");
        out.print(pid);
        out.write("';\r\n        if(isNull(document.form_attach.attach_file.value)){\r\n\r\n        }else{\r\n            top.attach_flag = false ;\r\n            document.form_attach.submit();\r\n        }\r\n    }\r\n    function addsign() {        \r\n        if (document.form_mail.withsign.checked == true) {            \r\n            EditorDefault___Frame.eEditorArea.focus();            \r\n            var range = EditorDefault___Frame.eEditorArea.document.selection.createRange();\r\n            range.pasteHTML(\"<br>");
        // The signature is HTML-escaped before being pasted into the editor when the checkbox is
        // ticked.
        out.print(TextUtils.escapeHtmlText(me.getSign()));
        out.write("\");\r\n            EditorDefault___Frame.eEditorArea.focus();\r\n        }\r\n    }    \r\n\r\n    function delete_file() {\r\n        var selected_attach = document.form_attach.attach_list.value;\r\n        if (selected_attach == \"\" || selected_attach < 0) {\r\n            alert (\"从附件列表里选择所需删除的文件.\");\r\n            return;\r\n        }\r\n        document.form_attach_delete.action='attach_file_delete.jsp';\r\n        document.form_attach_delete.attach_num.value = selected_attach;\r\n        document.form_attach_delete.submit();\r\n    }\r\n\r\n    function send_mail() {       \r\n        /*if (isNull(document.form_mail.to.value)) {\r\n            alert(\"请输入接收人的姓名.\");\r\n            document.form_mail.to.focus();\r\n            return;\r\n        }*/\r\n        if (isNull(document.form_mail.subject.value)) {\r\n            alert(\"请输入标题.\");\r\n            document.form_mail.subject.focus();\r\n            return;\r\n        }\r\n        if (document.form_mail.savesent.checked == true) {\r\n            document.form_mail.savesent.value = 1;\r\n        } else {\r\n            document.form_mail.savesent.value = 0;\r\n");
        // Checkbox values are rewritten to 1 or 0 before submit, so the server receives a value
        // for each of them.
        out.write("        }\r\n       \r\n        if (document.form_mail.withsign.checked == true) {\r\n            document.form_mail.withsign.value = 1;\r\n        } else {\r\n            document.form_mail.withsign.value = 0;\r\n        }\r\n\r\n");
        // The script for attach_org_att is emitted only for forward, the only action that renders
        // that field as a checkbox.
        if (action.equalsIgnoreCase("forward")) {
            out.write("\r\n        if (document.form_mail.attach_org_att.checked == true) {\r\n            document.form_mail.attach_org_att.value = 1;\r\n        } else {\r\n            document.form_mail.attach_org_att.value = 0;\r\n        }\r\n");
        }
        // send_mail sets the hidden action to "send" and copies the editor's text and HTML into
        // hidden fields before submitting; below the threshold only plain text is sent.
        out.write("\r\n        document.form_mail.action.value=\"send\";\r\n       \r\n        if (ieVer >= supportedVer) {\r\n            if (tsType == \"html\") {\r\n                document.form_mail.content_text.value = document.all.EditorDefault.text;\r\n                document.form_mail.content_html.value = document.all.EditorDefault.content;\r\n                //document.form_mail.bgcolor.value = document.all.editBox.bgcolor;\r\n            } else if (tsType == \"text\") {\r\n                document.form_mail.content_text.value = document.all.EditorDefault.text;\r\n            }\r\n            document.form_mail.tsType.value = tsType;\r\n        } else {\r\n            document.form_mail.tsType.value = \"text\";\r\n            document.form_mail.content_text.value = document.all.EditorDefault.value;\r\n        }\r\n       \r\n        //if(top.attach_flag){\r\n        //    document.form_mail.submit();\r\n        //}else{\r\n        //    if(confirm(\"上传文件?\")){\r\n        //       document.form_mail.submit();\r\n        //    }else{\r\n        //    }\r\n        //}\r\n        /*if(file_attach()){\r\n");
        out.write("            document.form_mail.submit();\r\n            window.close();\r\n        }*/\r\n        document.form_mail.submit();\r\n\r\n    }\r\n\r\n    function file_attach()\t{        \r\n        form_attach.postup.action = \"/mail/attach_file.jsp?pid=");
        // file_attach passes the same pid both in the URL and as an upload parameter.
        out.print(pid);
        out.write("\";\r\n\r\n        form_attach.postup.message = \"上传文件.\";\r\n\r\n        form_attach.postup.cookie = document.cookie;\r\n        form_attach.postup.setParameter(\"pid\",\"");
        out.print(pid);
        out.write("\");\r\n        form_attach.postup.post();\r\n\r\n        if (form_attach.postup.retval ==  -2) {\r\n            alert(\"发送邮件失败.\");\r\n            status = 2;\r\n            return false;\r\n        } else if (form_attach.postup.retval < 1) {\r\n            alert(\"发送邮件失败 : \" + form_attach.postup.retval);\r\n            status = 2;\r\n            return false;\r\n        }\r\n        return true;\r\n    }\r\n\r\n    function temp_mail() {\r\n        if (document.form_mail.savesent.checked == true) {\r\n            document.form_mail.savesent.value = 1;\r\n        } else {\r\n            document.form_mail.savesent.value = 0;\r\n        }\r\n\r\n        if (document.form_mail.withsign.checked == true) {\r\n            document.form_mail.withsign.value = 1;\r\n        } else {\r\n            document.form_mail.withsign.value = 0;\r\n        }\r\n\r\n");
        if (action.equalsIgnoreCase("forward")) {
            out.write("\r\n        if (document.form_mail.attach_org_att.checked == true) {\r\n            document.form_mail.attach_org_att.value = 1;\r\n        } else {\r\n            document.form_mail.attach_org_att.value = 0;\r\n        }\r\n");
        }
        // temp_mail submits the same form with action "savetemp" to store a draft.
        out.write("\r\n        document.form_mail.action.value = \"savetemp\";\r\n\r\n        if (ieVer >= supportedVer) {\r\n            if (tsType == \"html\") {\r\n                //document.form_mail.content_text.value = document.all.editBox.text;\r\n                //document.form_mail.content_html.value = document.all.editBox.content;\r\n                //document.form_mail.bgcolor.value = document.all.editBox.bgcolor;\r\n            } else if (tsType == \"text\") {\r\n                //document.form_mail.content_text.value = document.all.editBox.text;\r\n            }\r\n            document.form_mail.tsType.value = tsType;\r\n        } else {\r\n            document.form_mail.tsType.value = \"text\";\r\n            //document.form_mail.content_text.value = document.all.editBox.value;\r\n        }\r\n\r\n        document.form_mail.submit();\r\n    }\r\n\r\n    function reset_mail() {\r\n        //document.form_attach.attach_file.value = \"\";\r\n        document.form_mail.reset();\r\n        //document.form_reset_mail.action='attach_file_reset.jsp';\r\n        //document.form_reset_mail.submit();\r\n");
        out.write("    }\r\n\r\n    function isNull(str) {\r\n        var charCnt = 0;\r\n        for (var i=0; i < str.length; i++) {\r\n            if (!(str.charAt(i) == ' ')) {\r\n                charCnt++;\r\n            }\r\n        }\r\n        return (charCnt > 0 ? false:true);\r\n    }\r\n\r\n    function switchMode(mode) {\r\n        document.all.editBox.editmode = mode;\r\n    }\r\n\r\n    function setTsType(type) {\r\n        tsType = type;\r\n        document.form_mail.tsType.value = type;\r\n    }\r\n\r\n    function init() {\r\n        if (ieVer >= supportedVer) {\r\n            if (isEditorLoaded == true) {\r\n                //document.all.editBox.html = document.all.content.value;\r\n                //document.all.to.focus();\r\n            }\r\n        } else {\r\n            //document.all.editBox.value = document.all.content.value;\r\n            //document.all.to.focus();\r\n        }\r\n    }\r\n\r\n    function popup_address(obj) {\r\n\tvar winopts = \"dialogHeight:560px; dialogWidth:580px; center:yes; help:no; resizable:no; scroll:no; status:no;\";\r\n\tvar popWindow = window.showModalDialog(\"popup_mailaddress.jsp\", obj , winopts);\r\n");
        // Pressing Enter in an address field loads to_mailaddress.jsp into the hidden noshow frame
        // with the field name and its typed value.
        out.write("    }\r\n\r\n    function to_Mail_Addr(obj){\r\n        if(event.keyCode == '13'){\r\n            noshow.location  = \"to_mailaddress.jsp?target=form_mail.\"+obj.name+\"&source=\"+obj.value ;\r\n        }\r\n    }\r\n  // top.attach_flag = true ;\r\n</script>\r\n</head>\r\n<body topmargin=0 leftmargin=6 marginwidth=6 marginheight=0 ");
        // Empty unless the action was "donew".
        out.print(str_onload);
        out.write(32);
        out.print(WebScriptHelper.contextMenuBlockAttr());
        out.write(" bgcolor=#ffffff >\r\n<table cellpadding=0 cellspacing=0 border=0  height=100%>\r\n");
        // The side menu is included with flush, so the buffered output so far is sent before it.
        JspRuntimeLibrary.include(request, response, "side_mail_menu.jsp", out, true);
        out.write("\r\n         <td width=597 valign=top>\r\n\t\t\t<table cellpadding=0 cellspacing=0 border=0>\r\n\t\t\t\t<tr>\r\n          <td ><img src=\"../images/table/p_dot.gif\" width=825 height=15 border=0></td>\r\n\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n          <td >\r\n            <table cellpadding=0 cellspacing=0 border=0>\r\n              <tr>\r\n                <td bgcolor=");
        out.print(color3);
        out.write(" >\r\n                  <table cellpadding=1 width=825 cellspacing=1 border=0>\r\n                    <tr>\r\n                      <td bgcolor=\"");
        out.print(color2);
        out.write("\"  height=25 class=\"t4\" valign=middle>\r\n                        <table width=\"800\" cellpadding=1 cellspacing=1 border=0>\r\n                          <tr>\r\n                            <td width=20 align=right><img src=../images/icon/conf_folder-1.gif>\r\n                            <td class=\"t1\">写邮件</td>\r\n                            <td  align=\"right\" class=\"t1\">&quot;");
        out.print(SessionHelper.getUserName(request));
        out.write("&quot;&lt;");
        out.print(MailSupport.getMailId(request));
        out.write("&gt;</td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=10 border=0></td>\r\n              </tr>\r\n              <tr>\r\n                <td>\r\n                  <table cellpadding=0 cellspacing=0 border=0>\r\n                    <tr>\r\n                      <td align=right>\r\n                        <a href=\"javascript:send_mail()\"><img src=\"../images/button/mail_send.gif\" border=0></a>\r\n                        <a href=\"javascript:temp_mail()\"><img src=\"../images/button/mail_temp.gif\" border=0></a>\r\n                        <a href=\"./mail_list.jsp?folder=");
        // The folder is URL-encoded for the return-to-list link.
        out.print(TextUtils.urlEncode(folder));
        // The send target carries pid and pop_id in its query string.
        out.write("\"><img src=\"../images/button/t_list.gif\" border=0></a>\r\n                        <a href=\"javascript:reset_mail()\"><img src=\"../images/button/t_rewrite.gif\" border=0></a>\r\n                      </td>\r\n                    </tr>\r\n                    <form name=form_mail method=post action=./sendmail.jsp?pid=");
        out.print(pid);
        out.write("&pop_id=");
        out.print(pop_id);
        out.write(">\r\n                    ");
        // In "mto" mode the recipients travel in a hidden field, escaped for the double-quoted
        // attribute.
        if (opt.equals("mto")) {
            out.write("\r\n                    <input type=\"hidden\" name=\"to\" value=\"");
            out.print(TextUtils.escapeDoubleQuotes(toAddress));
            out.write("\">\r\n\r\n                    ");
        }
        out.write("\r\n                    <tr>\r\n                      <td>\r\n                        <input type=hidden name=action>\r\n                        <table cellpadding=0 cellspacing=0 border=0>\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"");
        out.print(color3);
        out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td width=10% height=0 bgcolor=\"");
        out.print(color1);
        out.write("\" align=center class=\"t1\">\r\n                            </td>\r\n                            <td width=90% height=0 bgcolor=\"");
        out.print(color2);
        out.write("\" class=\"t1\">\r\n                            </td>\r\n                          </tr>\r\n                          ");
        // The visible To, Cc and Bcc rows are drawn only outside "mto" mode; Bcc always starts
        // empty.
        if (!opt.equals("mto")) {
            out.write("\r\n\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=2 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td width=10% height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\"><a href=\"#\" onClick=\"popup_address(document.form_mail)\">[接收人]</a>\r\n                            </td>\r\n                            <td width=90% height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">&nbsp;&nbsp;<input type=\"text\" name=\"to\" value=\"");
            out.print(TextUtils.escapeDoubleQuotes(toAddress));
            out.write("\" size=\"95\" class=form onkeydown=\"JavaScript:to_Mail_Addr(this)\">\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\"><a href=\"#\" onClick=\"popup_address(document.form_mail)\">[抄送]</a>\r\n                            </td>\r\n                            <td height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">&nbsp;&nbsp;<input type=\"text\" name=\"cc\" value=\"");
            out.print(TextUtils.escapeDoubleQuotes(ccAddress));
            out.write("\" size=\"95\" class=form onkeydown=\"JavaScript:to_Mail_Addr(this)\">\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\"><a href=\"#\" onClick=\"popup_address(document.form_mail)\">[密送]</a>\r\n                            </td>\r\n                            <td height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">&nbsp;&nbsp;<input type=\"text\" name=\"bcc\" value=\"\" size=\"95\" class=form onkeydown=\"JavaScript:to_Mail_Addr(this)\">\r\n                            </td>\r\n                          </tr>\r\n                          ");
        }
        out.write("\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
        out.print(color1);
        out.write("\" align=center class=\"t1\">标题\r\n                            </td>\r\n                            <td height=22 bgcolor=\"");
        out.print(color2);
        out.write("\" class=\"t1\">&nbsp;&nbsp;<input type=\"text\" name=\"subject\" value=\"");
        out.print(TextUtils.escapeDoubleQuotes(sub));
        out.write("\" size=\"95\" class=form style=\"ime-mode:active\">\r\n                            </td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr> \r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
        out.print(color1);
        out.write("\" align=center class=\"t1\">\r\n                                发送选项 </td>\r\n                            <td height=22 bgcolor=\"");
        out.print(color2);
        out.write("\" class=\"t1\">\r\n                                <table  border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"t1\">\r\n                                  <tr>\r\n                                    <td>&nbsp;<input type=\"checkbox\" name=\"savesent\" value=\"1\" ");
        // Save-to-sent and signature checkboxes start from the user's saved defaults.
        out.print((me.getSaveSent() == 1) ? "checked" : "");
        out.write(">\r\n                                      发件箱备份\r\n                                      <input type=\"checkbox\" name=\"withsign\" onclick=\"javascript:addsign()\" value=\"1\" ");
        out.print((me.getWithsign() == 1) ? "checked" : "");
        out.write(">\r\n                                      包含签名\r\n                                      <input type=\"checkbox\" name=\"withanswer\" value=\"1\" ");
        // Receipt and encryption checkboxes start from flags in the saved status value.
        out.print((MailFlags.hasReceiptFlag(me.getStatus())) ? "checked" : "");
        out.write(">\r\n                                      请求回执 \r\n                                      <input type=\"checkbox\" name=\"cipher_type\" value=\"1\" ");
        out.print((MailFlags.hasEncryptFlag(me.getStatus())) ? "checked" : "");
        out.write(">\r\n                                      加密\r\n                                      <input type=\"checkbox\" name=\"ifSplit\" value=\"1\" >\r\n                                      拆分发送</td>\r\n                                      <td  bgcolor=\"");
        out.print(color2);
        out.write("\" width=\"45\" align=\"right\">&nbsp;</td>\r\n                                      <td  bgcolor=\"#FFFAEC\" align=\"right\">\r\n                                          <iframe class=\"TBGen\" style=\"top:2px\" ID=\"UploadFiles\" src=\"");
        out.print(request.getContextPath());
        out.write("/common/editor/upload_image_form.jsp\" frameborder=0 scrolling=no width=\"250\" height=\"23\"></iframe>\r\n                                      </td>\r\n                                  </tr>\r\n                                </table>\r\n                            </td>\r\n                          </tr>                         \r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=240 colspan=2 bgcolor=\"#F6F6F6\" valign=top class=\"t1\" align=center>\r\n                       ");
        // File-browser URLs for images and links, both under the context's common path, handed to
        // the editor tag.
        final String commonPath = request.getContextPath() + "/common/";
        final String imageBrowserUrl = commonPath + "editor/filemanager/browser/default/browser.html?Type=Image&Connector=connectors/jsp/connector";
        final String linkBrowserUrl = commonPath + "editor/filemanager/browser/default/browser.html?Connector=connectors/jsp/connector";
        // With the signature default on, the escaped signature is added to the editor body here,
        // on top of the addsign script that pastes it when the checkbox is ticked.
        if (me.getWithsign() == 1) {
            messageBody = messageBody + "<br>" + TextUtils.escapeHtmlText(me.getSign());
        }
        out.write("  \r\n                        ");
        // Standard tag lifecycle: take a handler from the pool, set context and attributes, run
        // start, body and end, then return it.
        final FCKeditorTag editorTag = (FCKeditorTag)tagHandlerPool.get(FCKeditorTag.class);
        editorTag.setPageContext(context);
        editorTag.setParent(null);
        editorTag.setId("EditorDefault");
        editorTag.setHeight("300");
        editorTag.setImageBrowserURL(imageBrowserUrl);
        editorTag.setLinkBrowserURL(linkBrowserUrl);
        final int editorEval = editorTag.doStartTag();
        // A return of 0 (SKIP_BODY) means the body, and so messageBody, is not written.
        if (editorEval != 0) {
            // A return of 1 (EVAL_BODY_INCLUDE) writes straight to the page; any other non-zero
            // return buffers the body in a pushed BodyContent the tag reads.
            if (editorEval != 1) {
                out = context.pushBody();
                editorTag.setBodyContent((BodyContent)out);
                editorTag.doInitBody();
            }
            // The body is written again as long as doAfterBody returns 2 (EVAL_BODY_AGAIN).
            do {
                out.write("\r\n\t\t\t\t");
                // messageBody is printed unescaped as the editor's starting content; quoted text
                // and the signature were built above.
                out.print(messageBody);
                out.write("\r\n\t\t\t");
            } while (editorTag.doAfterBody() == 2);
            if (editorEval != 1) {
                // The page writer must be restored here, otherwise the rest of the page would land
                // in the tag's buffer.
                out = context.popBody();
            }
        }
        // A return of 5 (SKIP_PAGE) ends the page at once, but the handler is still returned to
        // the pool first.
        if (editorTag.doEndTag() == 5) {
            tagHandlerPool.reuse(editorTag);
            return;
        }
        tagHandlerPool.reuse(editorTag);
        // The hidden textarea holds the original message text; its writes come between the opening
        // tag here and the closing tag written after the branch.
        out.write("\t\r\n\t\t\t\r\n                        <input type=hidden name=bgcolor>\r\n                        <input type=hidden name=content_text>\r\n                        <input type=hidden name=content_html>\r\n                        <textarea name=\"content\" style=\"display:none; width:0; height:0;\">");
        // Only the four mailbox actions get content, and only when the message was actually
        // opened.
        if (parser != null && (action.equalsIgnoreCase("reply") || action.equalsIgnoreCase("reply_all") || action.equalsIgnoreCase("tempbox") || action.equalsIgnoreCase("forward"))) {
            if (action.equalsIgnoreCase("tempbox")) {
                // A draft gets its own text, escaped, with no header block.
                out.print(TextUtils.escapeHtmlText(parser.getTextFormatted(false)));
            }
            else {
                // Rich clients get header lines with <br> breaks and angle brackets escaped; plain
                // clients get line breaks and full HTML escaping.
                if (ieVer >= supportedVer) {
                    out.println("<br><br>");
                    out.println("---------- Original Message ----------<br>");
                    out.println("sender : " + TextUtils.escapeAngleBrackets(msg.getFrom()) + "<br>");
                    out.println("receiver : " + TextUtils.escapeAngleBrackets(TextUtils.joinArray(msg.getToAddresses(), ", ")) + "<br>");
                    if (msg.getCcAddresses().length > 0) {
                        out.println("Cc : " + TextUtils.escapeAngleBrackets(TextUtils.joinArray(msg.getCcAddresses(), ", ")) + "<br>");
                    }
                    // The stored sent time goes straight to formatEpochSeconds; the two branches
                    // use slightly different patterns.
                    final long lsd = msg.getSentTime();
                    final DateHelper hk = new DateHelper();
                    final String timeSent = hk.formatEpochSeconds(lsd, "YYYY.M.D(W), AP h:I");
                    out.println("time sent : " + timeSent + "<br>");
                    out.println("title : " + TextUtils.escapeAngleBrackets(msg.getSubject()) + "<br>");
                    out.println("<p>");
                }
                else {
                    out.println("");
                    out.println("");
                    out.println("---------- Original Message ----------");
                    out.println("sender : " + TextUtils.escapeHtmlText(msg.getFrom()));
                    out.println("receiver : " + TextUtils.escapeHtmlText(TextUtils.joinArray(msg.getToAddresses(), ", ")));
                    if (msg.getCcAddresses().length > 0) {
                        out.println("Cc : " + TextUtils.escapeHtmlText(TextUtils.joinArray(msg.getCcAddresses(), ", ")));
                    }
                    final long lsd = msg.getSentTime();
                    final DateHelper hk = new DateHelper();
                    final String timeSent = hk.formatEpochSeconds(lsd, "YYYY.M.D(W), AP h:i ");
                    out.println("time sent : " + timeSent);
                    out.println("title : " + TextUtils.escapeHtmlText(msg.getSubject()));
                    out.println("\n");
                }
                // The main content type is trimmed and lower-cased before the text/plain test, and
                // a null type takes the else branch.
                String mtype = parser.getMainContentType();
                if (mtype != null) {
                    mtype = mtype.trim().toLowerCase();
                }
                // Only text/plain originals sent to a rich client use getTextFormatted(true);
                // every other case uses false.
                if (mtype != null && mtype.startsWith("text/plain")) {
                    if (ieVer < supportedVer) {
                        out.println(TextUtils.escapeHtmlText(parser.getTextFormatted(false)));
                    }
                    else {
                        out.println(TextUtils.escapeHtmlText(parser.getTextFormatted(true)));
                    }
                }
                else {
                    out.println(TextUtils.escapeHtmlText(parser.getTextFormatted(false)));
                }
            }
        }
        out.write("</textarea>\r\n                            </td>\r\n                          </tr>\r\n                         \r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n");
        // The send-type radio buttons appear only for rich clients; below the threshold the script
        // forces text.
        if (ieVer >= supportedVer) {
            out.write("\r\n\r\n                        <!--<tr>\r\n                            <td height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\"> 编辑模式 </td>\r\n                            <td height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">\r\n                              &nbsp;&nbsp;<input type='radio' name='editmode' value='editor' checked onClick=\"switchMode('html')\"> 编辑器\r\n                              <input type='radio' name='editmode' value='text' onClick=\"switchMode('text')\"> 直接用 HTML 写\r\n                            </td>\r\n                          </tr>-->\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\"> 发送类型 </td>\r\n                            <td height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">\r\n                              &nbsp;&nbsp;<input type='radio' name='mailtype' value='html' checked onClick=\"setTsType('html')\"> HTML\r\n                              <input type='radio' name='mailtype' value='text' onClick=\"setTsType('text')\"> 文本\r\n                            </td>\r\n                          </tr>\r\n");
        }
        out.write("\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td height=22 bgcolor=\"");
        out.print(color1);
        out.write("\" align=center class=\"t1\"> 重要性</td>\r\n                            <td height=22 bgcolor=\"");
        out.print(color2);
        out.write("\" class=\"t1\"> &nbsp;\r\n                                <input type=hidden name=tsType>\r\n                                <select name=\"priority\" >\r\n                                  <option value=5>低</option>\r\n                                  <option value=3 selected>普通</option>\r\n                                  <option value=1>重要</option>\r\n                                </select>\r\n                                重要项目标记 &quot;<img src=\"../images/icon/alarm.gif\" border=0>&quot;</td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>                          \r\n");
        // Only the literal action "forwards" shows this row, with the count of entries in the
        // attachment list.
        if (action.equalsIgnoreCase("forwards")) {
            final List all = TextUtils.splitComma(attch_msgs);
            out.write("\r\n                    <tr>\r\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\"  height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td height=22 bgcolor=\"");
            out.print(color1);
            out.write("\" align=center class=\"t1\">\r\n                        原始消息\r\n                      </td>\r\n                      <td height=22 bgcolor=\"");
            out.print(color2);
            out.write("\" class=\"t1\">\r\n                        &nbsp;&nbsp;这是 ");
            out.print(all.size());
            out.write(" 原始复制附件.\r\n                      </td>\r\n                    </tr>\r\n");
        }
        if (action.equalsIgnoreCase("forward")) {
            // With parts, forward offers a checked box to include the original; otherwise a hidden
            // 0 is sent.
            if (parser != null && parser.countParts() != 0) {
                out.write("\r\n                    <tr>\r\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\"  height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td height=22 bgcolor=\"");
                out.print(color1);
                out.write("\" align=center class=\"t1\">\r\n                       原始消息\r\n                      </td>\r\n                      <td height=22 bgcolor=\"");
                out.print(color2);
                out.write("\" class=\"t1\">\r\n                       &nbsp;&nbsp;<input type=\"checkbox\" name=\"attach_org_att\" checked> 包括原始消息.\r\n                      </td>\r\n                    </tr>\r\n");
            }
            else {
                out.write("\r\n                    <tr>\r\n                      <td colspan=2><img src=\"../images/table/p_dot.gif\"  height=1 border=0></td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td height=22 bgcolor=\"");
                out.print(color1);
                out.write("\" align=center class=\"t1\">\r\n                       原始消息\r\n                      </td>\r\n                      <td height=22 bgcolor=\"");
                out.print(color2);
                out.write("\" class=\"t1\">\r\n                       &nbsp;&nbsp;<input type=\"hidden\" name=\"attach_org_att\" value=\"0\"> 附件无内容.\r\n                      </td>\r\n                    </tr>\r\n");
                // Must run before attch_msgs is written into the hidden field below, so a partless
                // forward sends an empty attachment list.
                attch_msgs = "";
            }
        }
        else {
            // Every non-forward action sends attach_org_att as 0.
            out.write("\r\n                    <input type=hidden name=attach_org_att value=0>\r\n");
        }
        out.write("\r\n                    <input type=hidden name=write_action value=\"");
        // These hidden values come from request parameters, so each goes through escapeHtmlAttr
        // before entering a quoted attribute.
        out.print(escapeHtmlAttr(action));
        out.write("\">\r\n                    <input type=hidden name=forwardset value=\"");
        // The user's forwardset setting is passed through unchanged to the send step.
        out.print(me.getForwardset());
        out.write("\">\r\n                    <input type=hidden name=folder value=\"");
        out.print(escapeHtmlAttr(folder));
        out.write("\">\r\n                    <input type=hidden name=attach_msgs value=\"");
        out.print(escapeHtmlAttr(attch_msgs));
        out.write("\">\r\n                    </form>\r\n                          \r\n                        <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          \r\n                          <tr>\r\n                            <td colspan=2>\r\n                            <iframe name=file_attatch src=upload_attatch_form.jsp scrolling=\"No\" height=22 width=100%  frameborder=\"0\"></iframe>\r\n                            </td>\r\n                          </tr>                                                 \r\n                          <tr>\r\n                            <td colspan=2><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                          </tr>\r\n                          <tr>\r\n                            <td colspan=2 bgcolor=\"");
        out.print(color3);
        out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                          </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td><img src=\"../images/table/p_dot.gif\" width=825 height=5 border=0></td>\r\n                    </tr>\r\n                    <tr align=right>\r\n                      <td width=\"825\">\r\n                        <a href=\"javascript:send_mail()\"><img src=\"../images/button/mail_send.gif\" border=0></a>\r\n                        <a href=\"javascript:temp_mail()\"><img src=\"../images/button/mail_temp.gif\" border=0></a>\r\n                        <a href=\"./mail_list.jsp?folder=");
        out.print(TextUtils.urlEncode(folder));
        out.write("\"><img src=\"../images/button/t_list.gif\" border=0></a>\r\n                        <a href=\"javascript:reset_mail()\"><img src=\"../images/button/t_rewrite.gif\" border=0></a>\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td bgcolor=\"");
        out.print(color3);
        out.write("\"><img src=\"../images/table/p_dot.gif\" width=825 height=1 border=0></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td><img src=\"../images/table/p_dot.gif\" width=825 height=20 border=0></td>\r\n              </tr>\r\n            </table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n\r\n<!------------------------- iframe -------------------------------------------->\r\n<iframe name=noshow src=blank.html scrolling=\"No\" height=0 width=0  frameborder=\"0\"></iframe>\r\n\r\n<!------------------------ FORMS ---------------------------------------------->\r\n<form target=noshow name=\"form_attach_delete\" method=post>\r\n    <input type=hidden name=pid value=");
        // The delete and reset forms post into the hidden noshow frame, keyed by the same pid as
        // the uploads.
        out.print(pid);
        out.write(">\r\n    <input type=hidden name=attach_num>\r\n</form>\r\n<form target=noshow name=\"form_reset_mail\" method=post>\r\n    <input type=hidden name=pid value=");
        out.print(pid);
        out.write(">\r\n</form>\r\n<!------------------------ FORMS END------------------------------------------->\r\n\r\n");
        // conn is null for actions that open no folder; that exception, or any failure while
        // closing, is ignored so the closing markup is still written.
        try {
            conn.closeFolder();
        }
        catch (final Exception e2) {}
        out.write("\r\n</body>\r\n</html>");
        return;
        }
        catch (final Throwable t) {
            // SkipPageException means the page chose to stop, so it is not treated as an error.
            if (!(t instanceof SkipPageException)) {
                final JspWriter errorOut = pageOut;
                // Buffered output is discarded before the error page renders; a failure to clear
                // is ignored.
                if (errorOut != null && errorOut.getBufferSize() != 0) {
                    try {
                        errorOut.clearBuffer();
                    }
                    catch (final IOException e1) {}
                }
                if (context != null) {
                    // Forwards to error.jsp, as named when the page context was created.
                    context.handlePageException(t);
                }
            }
            return;
        }
        finally {
            // Runs on every exit from the try, including early returns, and hands the page context
            // back to the factory.
            jspFactory.releasePageContext(context);
        }
    }

}
