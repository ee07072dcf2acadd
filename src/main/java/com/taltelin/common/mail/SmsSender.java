/*
 * Prepares and sends mail through Mailer in two steps, and fetches attachments and text from a web
 * server over HTTP. send, or sendWithAttachment, builds a Mailer and stores it in mailSender;
 * commit then sends it. If preparation fails, mailSender is null and commit throws, so callers
 * must run send before commit on the same instance. The three download methods GET pages under
 * "/weboa", appending url_pass, and retry the request up to three times when it throws. They
 * decode text responses as GBK.
 */
package com.taltelin.common.mail;

import com.taltelin.common.util.FileInfo;
import com.taltelin.common.util.TextUtils;
import com.taltelin.modules.mail.GbkInternetAddress;
import com.taltelin.modules.mail.Mailer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class SmsSender
{
    private Mailer mailSender = null;
    public static String agentName = "smsagent";

    public SmsSender()
    {
    }
    
    /**
     * Wraps one attachment in a map keyed by fileName; i is passed through, where 1 requests a
     * read receipt.
     */
    public void sendWithAttachment(String addressTo, String body, String subject, String smtpServer, String fromName, String fromAddress, boolean istext, String fileName,
            String srcFileName, String contenttype, int i)
        {
            Map map = new HashMap();
            map.put(fileName, new FileInfo(fileName, srcFileName, contenttype));
            // Only prepares the message; commit() must still be called to send it.
            send(addressTo, body, subject, smtpServer, fromName, fromAddress, istext, map, i);
        }

        /**
         * A null or empty map means no attachments are added.
         */
        public void send(String addressTo, String body, String subject, String smtpServer, String fromName, String fromAddress, boolean istext, Map map, int i)
        {
            try
            {
                // Any Mailer prepared by an earlier call is replaced, so an uncommitted message is
                // dropped.
                mailSender = new Mailer(smtpServer);
                mailSender.setTextSubtype("text");
                mailSender.setFromWithName(fromName, fromAddress);
                String to;
                // Semicolons become commas, so a list like "a;b" is parsed as two addresses, the
                // same as "a,b".
                GbkInternetAddress recipients[] = GbkInternetAddress.parseAddresses(TextUtils.replaceAll
                        (addressTo, ";", ","));
                mailSender.setRecipients("to", recipients);
                mailSender.setSubject(subject);
                mailSender.setSentDateNow();
                mailSender.setBody(body);
                if(i == 1)
                    mailSender.setReadReceipt(fromName);
                if(map != null && map.size() > 0)
                    mailSender.setAttachments(map);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                // Clearing the field makes commit throw instead of sending a half-built message.
                mailSender = null;
            }
        }    

    public boolean commit()
        throws Exception
    {
        if(mailSender != null)
        {
            // mailSender is not cleared afterwards, so calling commit again sends the same message
            // again.
            mailSender.send();
            return true;
        } else
        {
            throw new Exception("SendMail not initialized!");
        }
    }

    public String downloadAttachment(int attId, String newFilePathName, String serverIp, int serverPort, String urlpass)
        throws Exception
    {
        String realFName = "";
        String serverUrl = "http://" + serverIp;
        if(serverPort != 80)
            serverUrl = serverUrl + ":" + serverPort;
        String idstr = serverUrl + "/weboa/home/msg_down_attatch.jsp?att_type=3&att_id=" + attId;
        idstr = idstr + "&url_pass=" + urlpass;
        HttpClient httpclient = new HttpClient();
        HttpMethod md = new GetMethod(idstr);
        int statusCode;
        int attempts = 0;
        // try the request at most three times
        for(statusCode = -1; statusCode == -1 && attempts < 3; attempts++)
            try
            {
            	// When executeMethod throws, statusCode stays -1 and the loop tries again; any
            	// returned status, even an error code, ends the loop.
            	statusCode = httpclient.executeMethod(md);
            }
            catch(HttpRecoverableException e) { }
            catch(IOException e) { }

        // Anything other than 200 fails here, including -1 after three attempts that all threw.
        if(statusCode != HttpStatus.SC_OK)
        {
            md.releaseConnection();
            throw new IOException("Attachment download failed, status " + statusCode);
        }
        Header h = md.getResponseHeader("Content-Disposition");
        if(h != null)
        {
            int beginIndex = -1;
            // Everything after "filename=" is kept, quotes and later parameters included; for
            // example, the header value attachment; filename="a.doc" yields "a.doc" with its
            // quotes.
            if((beginIndex = h.getValue().indexOf("filename=")) != -1)
                realFName = h.getValue().substring(beginIndex + 9);
            String tmp = null;
            tmp = new String(realFName.getBytes("utf-8"), "GBK");
        }
        // The whole body is held in memory, and the connection is released before the file is
        // written.
        byte responseBody[] = md.getResponseBody();
        md.releaseConnection();
        RandomAccessFile raf = new RandomAccessFile(newFilePathName, "rw");
        try
        {
            // Truncating first keeps old bytes from surviving when an existing file is longer than
            // the download.
            raf.setLength(0);
            raf.write(responseBody);
        }
        finally
        {
            raf.close();
        }
        // "" when the response had no Content-Disposition header.
        return realFName;
    }

    public String downloadAttachmentName(int attId, String newFilePathName, String serverIp, int serverPort, 
            String urlpass)
        throws Exception
    {
        String realFName = "";
        String serverUrl = "http://" + serverIp;
        if(serverPort != 80)
            serverUrl = serverUrl + ":" + serverPort;
        String idstr = serverUrl + "/weboa/home/msg_down_name.jsp?att_type=3&att_id=" + attId;
        idstr = idstr + "&url_pass=" + urlpass;
        HttpClient httpclient = new HttpClient();
        HttpMethod md = new GetMethod(idstr);
        int statusCode;
        int attempts = 0;
        // try the request at most three times
        for(statusCode = -1; statusCode == -1 && attempts < 3; attempts++)
            try
            {
            	statusCode = httpclient.executeMethod(md);
            }
            catch(HttpRecoverableException e) { }
            catch(IOException e) { }

        // Unlike downloadAttachment, only a request that threw every time fails here; a body sent
        // with an error status is still returned as text.
        if(statusCode == -1)
        {
            md.releaseConnection();
            throw new IOException("Attachment name request failed after " + attempts + " attempts");
        }
        byte responseBody[] = md.getResponseBody();
        md.releaseConnection();
        return new String(responseBody, "GBK");
    }

    public static String fetchText(String serverIp, int serverPort, String urlpass, String idstr)
        throws Exception
    {
        String realFName = "";
        String serverUrl = "http://" + serverIp;
        if(serverPort != 80)
            serverUrl = serverUrl + ":" + serverPort;
        idstr = serverUrl + "/weboa" + idstr;
        idstr = idstr + "&url_pass=" + urlpass;
        HttpClient httpclient = new HttpClient();
        HttpMethod md = new GetMethod(idstr);
        int statusCode;
        int attempts = 0;
        // try the request at most three times
        for(statusCode = -1; statusCode == -1 && attempts < 3; attempts++)
            try
            {
            	statusCode = httpclient.executeMethod(md);
            }
            catch(HttpRecoverableException e) { }
            catch(IOException e) { }

        if(statusCode == -1)
        {
            md.releaseConnection();
            throw new IOException("Request failed after " + attempts + " attempts");
        }
        byte responseBody[] = md.getResponseBody();
        md.releaseConnection();
        return new String(responseBody, "GBK");
    }    
}
