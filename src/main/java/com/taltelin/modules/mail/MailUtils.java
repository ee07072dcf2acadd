/*
 * Static helpers for reading JavaMail messages. They format address headers and decode RFC 2047
 * encoded header text in two regex passes, which getAddressList, getSubject and getAttachmentName
 * all rely on. They also pick a safe attachment file name, convert between Flags and a compact
 * letter string, and Base64-encode or decode UTF-8 text. Most helpers catch their own errors and
 * return a fallback value (an empty array, "[test]", null or the input text) instead of throwing.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.util.Base64Decoder;
import com.taltelin.common.util.Base64Encoder;
import com.sun.mail.imap.IMAPInputStream;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.IMAPNestedMessage;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.regexp.RE;

/**
 * <pre>
 * 邮件工具类
 * </pre>
 */
public class MailUtils
{

    /**
     * All values of the header are joined with commas, decoded, then parsed. A missing header
     * gives null, which makes decodeHeaderText throw, so the result is then an empty array.
     */
    public static String[] getAddressList(javax.mail.Message m, String hdName)
    {

        Object obj = null;
        String[] persons = null;
        try
        {
            String sAll = ((javax.mail.internet.MimeMessage) m).getHeader(hdName, ",");
            sAll = decodeHeaderText(sAll);
            InternetAddress[] ias = javax.mail.internet.InternetAddress.parse(sAll);
            persons = new String[ias.length];
            for (int i = 0; i < ias.length; i++)
            {

                String pers = ias[i].getPersonal();
                String addr = ias[i].getAddress();
                if (pers == null || pers.trim().length() < 1)
                {
                    persons[i] = addr;
                }
                else
                {
                    // An entry with personal name Sales and address box becomes "\"Sales\" <box>";
                    // without a name it is just the address.
                    persons[i] = "\"" + pers + "\"" + " <" + addr + ">";
                }

            }
        }
        catch (Exception e)
        {
            persons = new String[0];
        }
        return persons;
    }

    public static String extractEmail(String s) throws Exception
    {
        // Returns the text between the last '<' and the last '>', e.g. "\"A\" <box>" gives "box";
        // if either bracket is missing or they are out of order, the whole string comes back
        // unchanged.
        int ia = s.lastIndexOf("<");
        int ib = s.lastIndexOf(">");
        if (ia > -1 && ib > -1 && ia < ib)
        {

            return s.substring(ia + 1, ib);
        }
        else
        {
            return s;
        }
    }

    /**
     * Takes the trimmed text before the last '<'; quotes are stripped only when that text starts
     * with one, and then all of them go. Without a '<' the result is an empty string.
     */
    public static String extractDisplayName(String s) throws Exception
    {
        int ia = s.lastIndexOf("<");
        String sName = new String("");
        if (ia > -1)
        {
            sName = s.substring(0, ia).trim();
            if (sName.startsWith("\""))
            {
                sName = TextUtils.replaceAll(sName, "\"", "");
            }
        }
        return sName;
    }

    /**
     * Joins the formatted entries from getAddressList with lnsep, giving an empty string when the
     * header is missing or unparsable.
     */
    public static String joinAddresses(javax.mail.Message m, String hdName, String lnsep) throws Exception
    {
        String[] s = MailUtils.getAddressList(m, hdName);

        String ads = "";
        for (int i = 0; i < s.length; i++)
        {
            if (i > 0)
            {
                ads += lnsep;
            }
            ads += s[i];
        }
        return ads;
    }

    /**
     * A null argument throws here, before any try. The first pass merges neighbouring encoded
     * words that share charset (groups 1 and 4) and encoding (groups 2 and 5) into one word
     * holding payloads 3 and 6, so a payload split across words decodes as one.
     */
    public static String decodeHeaderText(String s)
    {
        String sin = new String(s);
        try
        {
            RE r = RegexPrograms.createDefaultRegex();
            String sLst = "";
            // When a match has differing charsets nothing is replaced, sLst then equals sin, and
            // the loop ends instead of spinning.
            while (r.match(sin) && !sLst.equals(sin))
            {
                sLst = sin;
                if (r.getParen(1).equalsIgnoreCase(r.getParen(4)) && r.getParen(2).equalsIgnoreCase(r.getParen(5)))
                {
                    sin = r.subst(sin, "=?" + r.getParen(1) + "?" + r.getParen(2) + "?"
                            + r.getParen(3) + r.getParen(6) + "?=", 1);
                }
            }
        }
        catch (Exception e)
        {
            // Any regex error discards the first pass and restarts from the original text.
            sin = new String(s);
        }
        //fallback
        try
        {
            sin = MailUtils.identityString(sin);
            // The second pass decodes each whole fallback match with MimeUtility.decodeText and
            // puts it in place of the first match, stopping when nothing matches or the text no
            // longer changes. A decode error keeps whatever was reached so far.
            RE r = RegexPrograms.createFallbackRegex();
            String charset = null;
            InputStream ins = null;
            byte[] data = null;
            String sLst = "";
            String sd = null;
            while (r.match(sin) && !sLst.equals(sin))
            {
                sd = MimeUtility.decodeText(r.getParen(0));
                //charset of the encoded word
                charset = r.getParen(1);
                sLst = sin;
                try
                {
                    // Only the first match is replaced on each turn. The decoded text is used
                    // as it is.
                    sin = r.subst(sin, sd, 1);
                }
                catch (Exception e)
                {
                    sin = r.subst(sin, sd, 1);
                }
            }
        }
        catch (Exception e)
        {
        }
        return sin;
    }

    /**
     * Null gives null. Text starting with "=?GB" or "=?gb" is MIME-decoded; any other text is
     * turned back into ISO8859_1 bytes and rebuilt with the platform default charset, which
     * recovers raw 8-bit headers read as Latin-1. Any failure gives "".
     */
    public static String decodeGbHeader(String s) throws java.io.UnsupportedEncodingException
    {
        if (s == null)
        {
            return null;
        }
        String sn;
        try
        {
            if (!s.startsWith("=?GB") && !s.startsWith("=?gb"))
            {
                sn = new String(s.getBytes("ISO8859_1"));
            }
            else
            {
                sn = javax.mail.internet.MimeUtility.decodeText(s);
            }
        }
        catch (Exception e)
        {
            sn = "";
        }
        return sn;
    }

    /**
     * An unknown charset in the encoded text leaves the text as given instead of failing.
     */
    public static String decodeTextSafe(String codedText) throws Exception
    {
        String charEncoding = "";
        try
        {
            codedText = javax.mail.internet.MimeUtility.decodeText(codedText);
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            codedText = new String(codedText);
        }
        return codedText;
    }

    public static String identityText(String s) throws Exception
    {
        return s;
    }

    public static String identityString(String s) throws Exception
    {
        return s;
    }

    /**
     * Uses only the first Content-Type header, falling back to "text/plain; charset=us-ascii" when
     * the header is missing.
     */
    public static String getContentType(javax.mail.Message m) throws Exception
    {
        String[] cts = m.getHeader("content-type");
        Object _ct = null;
        if (cts != null && cts.length > 0)
        {
            _ct = cts[0];
        }
        else
        {
            _ct = "text/plain; charset=us-ascii";
        }
        return (String) _ct;
    }

    /**
     * Without a Subject header, getHeader returns null, the indexing throws, and "[test]" is
     * returned.
     */
    public static String getSubject(javax.mail.Message m)
    {
        String strSubject = "[test]";
        try
        {
            strSubject = m.getHeader("Subject")[0];
            strSubject = decodeHeaderText(strSubject);

        }
        catch (Exception e)
        {
        }
        return strSubject;
    }

    /**
     * Name lookup order: the Content-Disposition filename, then the Content-Type name, both
     * decoded. Only when both are absent is a name built from the part's type and content.
     */
    public static String getAttachmentName(MimeBodyPart part) throws Exception
    {
        String fname = null;
        String pref = null;
        String[] allhdrs = null;
        part.getAllHeaders();
        String sContentType = part.getHeader("Content-Type", "");
        String mailCD = part.getHeader("Content-Disposition", "");
        if (mailCD != null)
        {
            ContentDisposition cd = new ContentDisposition(mailCD);
            fname = cd.getParameter("filename");
            if (fname != null)
            {
                fname = decodeHeaderText(fname);
            }
        }
        if (fname == null && sContentType != null)
        {
            ContentType ct = new ContentType(sContentType);
            fname = ct.getParameter("name");
            if (fname != null)
            {
                fname = decodeHeaderText(fname);
            }
        }
        if (fname == null)
        {
            // The extension defaults to "dat" and is chosen from the MIME type, e.g. image/gif
            // gives "gif".
            pref = "dat";
            if (part.isMimeType("message/*"))
            {
                pref = "eml";
            }
            else if (part.isMimeType("image/gif"))
            {
                pref = "gif";
            }
            else if (part.isMimeType("image/jpeg") || part.isMimeType("image/jpg"))
            {
                pref = "jpg";
            }
            else if (part.isMimeType("audio/basic"))
            {
                pref = "pcm";
            }
            else if (part.isMimeType("video/mpeg"))
            {
                pref = "mpg";
            }
            else if (part.isMimeType("application/ps"))
            {
                pref = "ps";
            }
            else if (part.isMimeType("application/msword"))
            {
                pref = "doc";
            }

            // A message part is named after its nested message's subject, parsed from the raw
            // stream when IMAP hands back a stream. A subject of "Report" ends as "Report.eml".
            if (part.isMimeType("message/*"))
            {
                try
                {
                    Object oj = part.getContent();
                    if (oj instanceof IMAPNestedMessage || oj instanceof IMAPMessage)
                    {
                        fname = MailUtils.getSubject((MimeMessage) oj);
                    }
                    else if (oj instanceof IMAPInputStream)
                    {
                        InputStream ins = (InputStream) oj;
                        Message mm = new MimeMessage(null, ins);
                        fname = MailUtils.getSubject(mm);
                    }
                }
                catch (Exception e)
                {
                    fname = null;
                }
                if (fname == null)
                {
                    // Keeps the last four digits of the current millisecond time, e.g.
                    // 1700000001234 gives "1234", so the fallback name becomes "ATT1234.dat.eml".
                    String stamp = new Date().getTime() + "";
                    if (stamp.length() > 4)
                    {
                        stamp = stamp.substring(stamp.length() - 4);
                    }
                    fname = "ATT" + stamp + ".dat";
                }
            }
            else
            {
                // Other parts use their decoded Content-Description or "noname", so an unnamed GIF
                // becomes "noname.gif".
                String description = part.getDescription();
                if (description != null)
                {
                    fname = decodeTextSafe(description);
                }
                else
                {
                    fname = "noname";
                }
            }
            fname += "." + pref;
        }
        // Path separators and the characters * ? " < > | are replaced with '_', including in names
        // taken from headers, e.g. "a/b?.txt" gives "a_b_.txt".
        fname = fname.replace('\\', '_').replace('/', '_').replace('*', '_').replace('?', '_').replace('"',
                '_').replace('<', '_').replace('>', '_').replace('|', '_');
        return fname;
    }

    /**
     * Reads comma-separated letters case-insensitively and ignores unknown ones, e.g. "s,F" gives
     * SEEN and FLAGGED. "n" adds USER plus the user flag NEW.
     */
    public static Flags parseFlags(String egFlags)
    {
        Flags fls = new Flags();
        List ls = TextUtils.splitComma(egFlags);
        for (int i = 0; i < ls.size(); i++)
        {
            String f = (String) ls.get(i);
            if (f.equalsIgnoreCase("r"))
            {
                fls.add(Flags.Flag.RECENT);
            }
            else if (f.equalsIgnoreCase("d"))
            {
                fls.add(Flags.Flag.DELETED);
            }
            else if (f.equalsIgnoreCase("a"))
            {
                fls.add(Flags.Flag.ANSWERED);
            }
            else if (f.equalsIgnoreCase("s"))
            {
                fls.add(Flags.Flag.SEEN);
            }
            else if (f.equalsIgnoreCase("t"))
            {
                fls.add(Flags.Flag.DRAFT);
            }
            else if (f.equalsIgnoreCase("f"))
            {
                fls.add(Flags.Flag.FLAGGED);
            }
            else if (f.equalsIgnoreCase("u"))
            {
                fls.add(Flags.Flag.USER);
            }
            else if (f.equalsIgnoreCase("n"))
            {
                fls.add(Flags.Flag.USER);
                fls.add("NEW");
            }
        }
        return fls;
    }

    /**
     * Letters are always emitted in the order F R A D T S, then user flags, e.g. SEEN with
     * ANSWERED gives "AS", and parseFlags("n") renders as "U(NEW)".
     */
    public static String flagsToString(Flags fls)
    {
        String s = new String("");
        if (fls.contains(Flags.Flag.FLAGGED))
        {
            s = "F";
        }
        if (fls.contains(Flags.Flag.RECENT))
        {
            s += "R";
        }
        if (fls.contains(Flags.Flag.ANSWERED))
        {
            s += "A";
        }
        if (fls.contains(Flags.Flag.DELETED))
        {
            s += "D";
        }
        if (fls.contains(Flags.Flag.DRAFT))
        {
            s += "T";
        }
        if (fls.contains(Flags.Flag.SEEN))
        {
            s += "S";
        }
        if (fls.contains(Flags.Flag.USER))
        {
            s += "U(" + TextUtils.joinArray(fls.getUserFlags(), ",") + ")";
        }
        return s;

    }

    /**
     * Base64-encodes the UTF-8 bytes of the text; null input or any encoding error gives null.
     */
    public static String encodeUtf8(String s)
    {
        if (s == null)
        {
            return null;
        }

        String r = null;
        try
        {
            byte[] b = s.getBytes("UTF8");
            Base64Encoder bece = new Base64Encoder();
            r = bece.encodeBytes(b);
        }
        catch (Exception g)
        {
            r = null;
        }
        return r;

    }

    /**
     * Decodes Base64 and reads the bytes as UTF-8; null input or any exception from the decoder
     * gives null.
     */
    public static String decodeUtf8(String s)
    {
        if (s == null)
        {
            return null;
        }

        String r = null;
        Base64Decoder becd = new Base64Decoder();
        byte[] b = null;
        try
        {
            b = becd.decode(s);
            r = new String(b, "UTF8");
        }
        catch (Exception g)
        {
            r = null;
        }
        return r;

    }

}
