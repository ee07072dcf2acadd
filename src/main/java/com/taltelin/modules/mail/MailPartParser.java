/*
 * Walks a JavaMail message tree once, at construction, and records where its text bodies,
 * attachments and embedded messages sit as comma-separated part paths such as "0:1:0", where "0"
 * stands for the message and each further number is a body-part index inside the enclosing
 * multipart. Later calls turn those paths back into parts: getPartInfo and getMimePart re-navigate
 * the message content, getTextContent reads and joins the text parts, and getPartInfos and the
 * path getters list attachments and embedded messages. Content-IDs seen during the walk are kept
 * so cid references can be resolved to a path.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

public class MailPartParser
{
    /**
     * Comma-separated part paths filled by the walk; attachment and message paths feed the listing
     * methods, text paths feed getTextContent.
     */
    private String textPartPaths = "";
    private String attachmentPaths = "";
    private String messagePaths = "";
    private String serverHost = "";
    /**
     * Maps each trimmed Content-ID header value to the path of its part; a later part with the
     * same ID overwrites the earlier entry.
     */
    private Hashtable contentIdMap = new Hashtable();

    private Message message = null;

    /**
     * First text content type seen, or "mixed" once text parts with differing content types have
     * been found; null when the message has no text part.
     */
    private String mainContentType = null;
    /**
     * folderName and messageIndex are only used to build the URLs that replace cid references.
     */
    private String folderName = "";
    private int messageIndex = 0;
    private String charset = "";

    public MailPartParser()
    {
    }

    /**
     * Walks the whole message immediately, so the path fields are complete once the constructor
     * returns; any failure while reading the parts propagates as an exception.
     */
    public MailPartParser(Message msg, String serverHost) throws Exception
    {
        this.serverHost = serverHost;
        this.message = msg;
        walkParts(message, "0");
    }

    /**
     * Same walk as the two-argument constructor, also storing the folder and index used when cid
     * references are expanded.
     */
    public MailPartParser(Message msg, String serverHost, String folderName, int messageIndex) throws Exception
    {
        this.serverHost = serverHost;
        this.message = msg;
        this.folderName = folderName;
        this.messageIndex = messageIndex;
        walkParts(message, "0");
    }

    /**
     * Prefix test, so parameters after the type are ignored; callers lower-case the value first
     * because the comparison is case-sensitive.
     */
    private boolean isDisplayable(String contentType) throws Exception
    {
        if (contentType.startsWith("text/plain") || contentType.startsWith("text/html")
            || contentType.startsWith("text/enriched") || contentType.startsWith("text/richtext")
            || contentType.startsWith("multipart/mixed") || contentType.startsWith("multipart/alternative")
            || contentType.startsWith("multipart/related") || contentType.startsWith("multipart/digest")
            || contentType.startsWith("multipart/parallel") || contentType.startsWith("message/rfc822"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private void walkParts(Object o, String partPath) throws Exception
    {
        walkPartsSkipEntry(o, partPath, false);
    }

    /**
     * skipEntry is true only for the non-first parts of a multipart/related; such parts record
     * their Content-ID but are kept out of every path list.
     */
    private void walkPartsSkipEntry(Object o, String partPath, boolean skipEntry) throws Exception
    {
        if (o instanceof Multipart)
        {
            Multipart multipart = (Multipart) o;
            String mpContentType = multipart.getContentType();

            if (mpContentType == null)
            {
                // A multipart without a content type is handled like multipart/mixed, so every
                // part gets walked.
                mpContentType = "multipart/mixed";
            }
            mpContentType = mpContentType.toLowerCase().trim();

            if (mpContentType.startsWith("multipart/alternative"))
            {
                // Scanning from the last part backwards picks the richest alternative first; for
                // parts [text/plain, text/html] index 1 is displayable, so only path partPath:1 is
                // walked and the plain version is never listed.
                for (int i = multipart.getCount() - 1; i >= 0; i--)
                {
                    BodyPart bp = multipart.getBodyPart(i);
                    String partContentType = bp.getContentType();

                    if (partContentType == null)
                    {
                        partContentType = "text/plain";
                    }
                    partContentType = partContentType.toLowerCase().trim();

                    // Only process the last displayable body part,
                    // or the first one if none is displayable
                    if (isDisplayable(partContentType) || (i == 0))
                    {
                        walkParts(bp, partPath + ":" + i);
                        return;
                    }

                }
            }
            else if (mpContentType.startsWith("multipart/related"))
            {
                // Only process the first body part
                // Subsequent parts are used by the first - don't show as
                // attachments
                for (int i = 0; i < multipart.getCount(); i++)
                {
                    if (i == 0)
                    {
                        walkParts(multipart.getBodyPart(0), partPath + ":" + 0);
                    }
                    else
                    {
                        // These specified by a ContentID - so make sure don't display to view
                        walkPartsSkipEntry(multipart.getBodyPart(i), partPath + ":" + i, true);

                    }
                }
            }
            else
            {
                // Treat any other multipart type the same
                for (int i = 0; i < multipart.getCount(); i++)
                {
                    // Paths grow by appending ":" and the part index, e.g. the third part of the
                    // top multipart becomes "0:2".
                    walkParts(multipart.getBodyPart(i), partPath + ":" + i);
                }
            }
        }
        else if (o instanceof BodyPart)
        {
            // Individual body part
            MimeBodyPart bp = (MimeBodyPart) o;

            // intercept the Content-Id: xxx
            String cid = bp.getContentID();

            // Content-IDs are recorded before the skip check, so hidden related parts can still be
            // found by getPartPathByContentId.
            if (cid != null)
            {
                contentIdMap.put(cid.trim(), partPath);
            }

            // If we're skipping this entry, then don't add to attachments/parts
            if (skipEntry)
            {
                return;
            }

            // Uses the raw first Content-Type header, lower-cased with its parameters kept; a
            // missing header defaults to text/plain.
            String contentType[] = bp.getHeader("content-type");
            String ct = "text/plain";

            if (contentType != null && contentType.length > 0)
            {
                ct = contentType[0];
            }

            if (ct == null)
            {
                ct = "text/plain";
            }
            ct = ct.toLowerCase().trim();

            // is Attachement
            String disposition = bp.getDisposition();

            // An attachment disposition wins over the content type, so an attached text/plain file
            // goes to attachmentPaths, not to the text list.
            if ((disposition != null) && (disposition.trim()).equalsIgnoreCase(bp.ATTACHMENT))
            {

                // Keep a list of attachment paths separated by commas
                if (!attachmentPaths.equals(""))
                {
                    attachmentPaths += ",";

                    if (!attachmentPaths.endsWith(","))
                    {
                        attachmentPaths += ":";
                    }
                }
                attachmentPaths += partPath;

            }
            else if (ct.startsWith("multipart/"))
            {
                // A nested multipart keeps the same path, because its parts are numbered beneath
                // this part's path when walked.
                walkParts(bp.getContent(), partPath);
            }
            else if (ct.startsWith("message/"))
            {

                // Keep a list of message paths separated by commas
                if (!messagePaths.equals(""))
                {
                    messagePaths += ",";

                    if (!messagePaths.endsWith(","))
                    {
                        messagePaths += ":";
                    }
                }
                messagePaths += partPath;

            }
            else
            {
                // Keep a list of text paths separated by commas
                if (ct.startsWith("text/"))
                {
                    if (!textPartPaths.equals(""))
                    {
                        textPartPaths += ",";

                        if (!textPartPaths.endsWith(","))
                        {
                            textPartPaths += ":";
                        }
                    }

                    // The full lower-cased header is compared, so "text/plain; charset=utf-8"
                    // followed by "text/html" turns mainContentType into "mixed".
                    if (mainContentType == null)
                    {
                        mainContentType = ct;
                    }
                    else if (!mainContentType.equalsIgnoreCase(ct))
                    {
                        mainContentType = "mixed";
                    }

                    textPartPaths += partPath;

                }
                else
                {
                    // Any other non-text type without attachment disposition, such as an inline
                    // image, is still listed as an attachment.
                    if (!attachmentPaths.equals(""))
                    {
                        attachmentPaths += ",";

                        if (!attachmentPaths.endsWith(","))
                        {
                            attachmentPaths += ":";
                        }
                    }
                    attachmentPaths += partPath;
                }
            }

        }
        else if (o instanceof Message)
        {

            // A Message reached here, normally the top-level message at path "0", is sorted by the
            // same rules as a body part, but its Content-ID is not recorded and skipEntry has no
            // effect.
            Message m = (Message) o;

            String contentType[] = m.getHeader("content-type");
            String ct = "text/plain";

            if (contentType != null && contentType.length > 0)
            {
                ct = contentType[0];
            }

            if (ct == null)
            {
                ct = "text/plain";
            }
            ct = ct.toLowerCase().trim();

            // is Attachement
            String disposition = m.getDisposition();

            if ((disposition != null) && (disposition.trim()).equalsIgnoreCase(m.ATTACHMENT))
            {
                // Keep a list of attachment paths separated by commas
                if (!attachmentPaths.equals(""))
                {
                    attachmentPaths += ",";

                    if (!attachmentPaths.endsWith(","))
                    {
                        attachmentPaths += ":";
                    }
                }
                attachmentPaths += partPath;

            }
            else if (ct.startsWith("multipart/"))
            {
                // For a top-level multipart message this calls back into the Multipart branch with
                // path "0", so its parts become "0:0", "0:1" and so on.
                walkParts(m.getContent(), partPath);
            }
            else if (ct.startsWith("message/"))
            {

                // Keep a list of message paths separated by commas
                if (!messagePaths.equals(""))
                {
                    messagePaths += ",";

                    if (!messagePaths.endsWith(","))
                    {
                        messagePaths += ":";
                    }
                }
                messagePaths += partPath;

            }
            else
            {
                // Keep a list of text paths separated by commas
                if (ct.startsWith("text/"))
                {
                    if (!textPartPaths.equals(""))
                    {
                        textPartPaths += ",";

                        if (!textPartPaths.endsWith(","))
                        {
                            textPartPaths += ":";
                        }
                    }

                    if (mainContentType == null)
                    {
                        mainContentType = ct;
                    }
                    else if (!mainContentType.equalsIgnoreCase(ct))
                    {
                        mainContentType = "mixed";
                    }

                    textPartPaths += partPath;

                }
                else
                {
                    if (!attachmentPaths.equals(""))
                    {
                        attachmentPaths += ",";

                        if (!attachmentPaths.endsWith(","))
                        {
                            attachmentPaths += ":";
                        }
                    }
                    attachmentPaths += partPath;
                }
            }
        }
    }

    /**
     * Linear scan over the recorded IDs; a bare cid such as "img1" also matches a key stored as
     * "<img1>"; returns null when nothing matches.
     */
    public String getPartPathByContentId(String cid) throws Exception
    {
        Enumeration keyList = contentIdMap.keys();
        String tempKey = null;

        while (keyList.hasMoreElements())
        {
            tempKey = keyList.nextElement().toString();

            if (tempKey.equals(cid) || tempKey.equals("<" + cid + ">"))
            {
                return contentIdMap.get(tempKey).toString();
            }

        }
        return null;
    }

    public Hashtable getPartInfo(String partPath) throws Exception
    {

        // A path with one token, such as "0", means the message itself; longer paths skip the
        // leading "0" and descend one multipart per remaining index, e.g. "0:1:0" takes part 1 of
        // the message content, then part 0 of that part's content.
        StringTokenizer st = new StringTokenizer(partPath, ":");
        MimeBodyPart p;
        Multipart mmp;
        boolean bRoot = true;

        //Hashtable to contain information about this part
        Hashtable h = new Hashtable();

        // We have path information
        if (st.countTokens() > 1)
        {

            // dummy root node, skip first token
            st.nextToken();

            p = null;

            while (st.hasMoreTokens())
            {
                if (bRoot)
                {
                    // Each step assumes the current content is a Multipart; a path that does not
                    // match the message structure fails with a cast or index exception.
                    mmp = (Multipart) message.getContent();
                    bRoot = false;
                }
                else
                {
                    mmp = (Multipart) p.getContent();
                }
                p = (MimeBodyPart) mmp.getBodyPart(Integer.parseInt(st.nextToken()));
            }

            String contentType = p.getContentType();

            String ct = contentType;
            int index = -1;

            // Parameters after ';' are cut and the rest lower-cased; a content type with no ';' is
            // stored as it comes.
            if (ct != null)
            {
                index = ct.indexOf(";");

                if (index >= 0)
                {
                    ct = ct.substring(0, index).trim().toLowerCase();
                }
            }

            String subject = MailUtils.getAttachmentName(p);

            // Save part information
            h.put("contenttype", ct + "");
            // Appending "" turns a null value into the text "null", so every key except
            // inputstream holds a String.
            h.put("disposition", p.getDisposition() + "");
            h.put("description", p.getDescription() + "");
            h.put("contentid", p.getContentID() + "");
            h.put("filename", subject + "");
            h.put("part", partPath + "");
            h.put("size", p.getSize() + "");
            // The stream is opened here and handed to the caller, which must read and close it, as
            // getTextContent does.
            h.put("inputstream", p.getInputStream());
        }
        else
        {


            /*
             * there is no sub parts
             * maybe a mail with a text only
             * save informations
             */
            String contentType = MailUtils.getContentType(message);

            String ct = contentType;
            int index = -1;

            if (ct != null)
            {
                index = ct.indexOf(";");

                if (index >= 0)
                {
                    ct = ct.substring(0, index).trim().toLowerCase();
                }
            }

            String subject = null;

            // For a message without sub-parts the name comes from its decoded file name, or from
            // the subject when there is none; this branch stores no contentid key.
            if (message.getFileName() != null)
            {
                subject = MailUtils.decodeTextSafe(message.getFileName());
            }
            else
            {
                subject = message.getSubject();
            }

            // Save part information
            h.put("contenttype", ct + "");
            h.put("disposition", message.getDisposition() + "");
            h.put("description", message.getDescription() + "");
            h.put("filename", subject + "");
            h.put("part", partPath + "");
            h.put("size", message.getSize() + "");
            h.put("inputstream", message.getInputStream());
        }

        return h;
    }

    /**
     * Returns null for a one-token path such as "0", which callers treat as "use the message
     * itself".
     */
    public MimeBodyPart getMimePart(String partPath) throws Exception
    {

        StringTokenizer st = new StringTokenizer(partPath, ":");
        MimeBodyPart p = null;
        Multipart mmp;
        boolean bRoot = true;

        // We have path information
        if (st.countTokens() > 1)
        {

            // dummy root node, skip first token

            st.nextToken();

            while (st.hasMoreTokens())
            {

                if (bRoot)
                {
                    mmp = (Multipart) message.getContent();
                    bRoot = false;
                }
                else
                {
                    mmp = (Multipart) p.getContent();
                }
                p = (MimeBodyPart) mmp.getBodyPart(Integer.parseInt(st.nextToken()));
            }

        }

        return p;
    }

    public String  getText() throws Exception
    {
        return getTextContent(true, false);
    }

    public String  getTextFormatted(boolean formatPlainText) throws Exception
    {
        return getTextContent(formatPlainText, false);
    }

    /**
     * 显示HTML 或者 纯文本(PLAIN) 格式的正文
     * @param formatPlainText 将纯文本(text/plain)正文转换为HTML显示
     * @param expandCid 将 "cid:" 引用替换为取附件的地址
     * @throws Exception
     * @return String 返回HTML或者纯文本(text/plain)格式的邮件文字正文
     */
    public String  getTextContent(boolean formatPlainText, boolean expandCid) throws Exception
    {
        // Text parts are joined in walk order with no separator between them.
        StringTokenizer st = new StringTokenizer(textPartPaths, ",");
        String content = "";

        while (st.hasMoreTokens())
        {
            String textPath = st.nextToken();
            Hashtable partHash = getPartInfo(textPath);
            InputStream is = (InputStream)partHash.get("inputstream");
            int e = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            // read from input stream, write to buffer
            try
            {
                // Copies the whole part into memory in 1024-byte reads before decoding, so the
                // charset is applied to the complete content.
                while ((e = is.read(buffer)) > 0)
                {
                    bos.write(buffer, 0, e);
                }
            }
            finally
            {
                is.close();
            }

            MimeBodyPart textPart = getMimePart(textPath);
            // Decodes with the part's declared charset when the JVM supports it, otherwise with
            // the platform default; a root path gets no MimeBodyPart, so the message's own content
            // type is used.
            String partCs = partCharset(textPart != null ? textPart.getContentType() : MailUtils.getContentType(message));
            String c = (partCs != null) ? bos.toString(partCs) : bos.toString();

            if (formatPlainText)
            {
                // Plain text is turned into HTML: angle brackets escaped, spaces made
                // non-breaking, carriage returns dropped and each newline turned into a <br>; HTML
                // passes through untouched.
                if (partHash.get("contenttype").toString().toLowerCase().trim().startsWith("text/plain"))
                {
                    //处理纯文本(PLAINT)信件正文

                    //处理特殊字符//处理 '<' 和 > 符号
                    c = TextUtils.escapeAngleBrackets(c);
                    //显示空格
                    c = TextUtils.replaceAll(c, " ", "&nbsp;");
                    //处理回车
                    c = TextUtils.replaceAll(c, "\r", "");
                    //处理换行
                    c = TextUtils.replaceAll(c, "\n", "<br>");
                }
                else if (partHash.get("contenttype").toString().toLowerCase().trim().startsWith("text/html"))
                {
                    //HTML信件正文保持原样
                }
            }

            if (expandCid)
            {
                // Each "cid:" prefix is replaced by a URL on serverHost whose query carries the
                // folder name, message index and, after cid=, the original reference, so embedded
                // images are fetched through the server.
                c = TextUtils.replaceWithCase(c, "cid:", "http://" + serverHost + "?f=" + folderName + "&n=" + messageIndex + "&cid=", true);
            }
            content += c;
        }

        if (!charset.trim().equals(""))
        {
            return new String(content.getBytes(), charset);
        }
        else
        {
            return content;
        }
    }

    private static String partCharset(String contentType)
    {
        try
        {
            // Parses the Content-Type, maps the MIME charset name to its Java name and returns it
            // only if supported; a missing parameter, unknown charset or parse error all give
            // null.
            String cs = new ContentType(contentType).getParameter("charset");
            if (cs != null && Charset.isSupported(MimeUtility.javaCharset(cs)))
            {
                return MimeUtility.javaCharset(cs);
            }
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    public String getMainContentType()
    {
        return mainContentType;
    }

    public Enumeration getPartInfos() throws Exception
    {
        // Attachments and embedded messages are listed together; StringTokenizer skips empty
        // tokens, so an empty list on either side adds nothing, e.g. "0:1" + "," + "" yields the
        // single path "0:1".
        StringTokenizer st = new StringTokenizer(attachmentPaths + "," + messagePaths, ",");
        String _path;
        Hashtable ht = new Hashtable();
        Hashtable tempHt = null;

        while (st.hasMoreTokens())
        {
            _path = st.nextToken();

            // Keyed by path, so a repeated path yields one entry, and the returned enumeration
            // follows Hashtable order rather than walk order.
            ht.put(_path, getPartInfo(_path));
        }

        return ht.elements();
    }

    public int countParts() throws Exception
    {
        // Counts attachments plus embedded messages; text parts are not included.
        List al = TextUtils.splitComma(attachmentPaths);
        List ml = TextUtils.splitComma(messagePaths);

        return al.size() + ml.size();
    }

    public Enumeration getAttachmentPaths() throws Exception
    {
        return TextUtils.splitCommaVector(attachmentPaths).elements();
    }

    public Enumeration getMessagePaths() throws Exception
    {
        return TextUtils.splitCommaVector(messagePaths).elements();
    }
}
