/*
 * Builds and sends one MIME message through JavaMail's default session, with localhost as the SMTP
 * host. Callers set the charset and content type first, then the sender, recipients, subject and
 * text, and finally call send, which stamps the current date and passes the message to Transport.
 * Each setter reads charset when it is called, so changing the charset later does not re-encode
 * parts already set. Setter failures become IllegalStateException without the original cause.
 */
package com.taltelin.modules.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {
    Session session = null;

    /**
     * Created once in the constructor and changed in place by every setter, so added recipients
     * pile up until setRecipients replaces those of a type.
     */
    MimeMessage message = null;
    String contentType = "text/html";
    String charset = "GBK";

    public MailSender() throws Exception {
    	
        String hostName = "localhost";
        if (hostName == null) {
            throw new MailException("Can not found hostname.");
        }

        Properties props = new Properties();
        props.put("mail.smtp.host", hostName);
        // getDefaultInstance returns the JVM-wide default session; if some other code created it
        // first, these properties are ignored.
        session = Session.getDefaultInstance(props, null);
        message = new MimeMessage(session);
    }

    
    /**
     * Only the word text, trimmed and in any case, switches to text/plain. Any other value, null
     * included, keeps the current type, which starts as text/html.
     */
    public void setContentType(String typeStr) {
        if (typeStr != null) {
            if (typeStr.trim().equalsIgnoreCase("text")) {
                contentType = "text/plain";
            }
        }
    }

    public void setCharset(String charsetStr) {
        if (charsetStr != null) {
            charset = charsetStr;
        }
    }

    
    public void setFrom(String address) throws IllegalStateException {
        setFromWithName(address, "");
    }

    public void setFromWithName(String address, String name) throws IllegalStateException {
        try {
            // The display name is encoded with the current charset; setFrom passes an empty name.
            InternetAddress encodedAddress = new InternetAddress(address, name, charset);
            message.setFrom(encodedAddress);
        } catch (Exception e) {
            throw new IllegalStateException("bad address form.");
        }

    }

    public void setFromAddress(GbkInternetAddress addr) throws IllegalStateException {
        try {
            message.setFrom(addr);
        } catch (Exception e) {
            throw new IllegalStateException("bad address form.");
        }
    }

    public void addRecipient(String kind, String address) throws IllegalStateException {
        addRecipientWithName(kind, address, "");
    }

    public void addRecipientWithName(String kind, String address, String name) throws IllegalStateException {
        try {
            InternetAddress[] recipientAddress = { new InternetAddress(address, name, charset) };

            // Kind cc picks CC, the empty string picks BCC, and any other value picks TO. A null
            // kind throws inside the try and so comes out as IllegalStateException.
            Message.RecipientType kindType = Message.RecipientType.TO;
            if (kind.equalsIgnoreCase("cc")) {
                kindType = Message.RecipientType.CC;
            } else if (kind.equalsIgnoreCase("")) {
                kindType = Message.RecipientType.BCC;
            }

            message.addRecipients(kindType, recipientAddress);
        } catch (Exception e) {
            throw new IllegalStateException("bad address form.");
        }
    }

    public void setRecipients(String kind, GbkInternetAddress[] recipientAddress) throws IllegalStateException {
        // Uses the same kind mapping as addRecipientWithName, but here it runs outside the try, so
        // a null kind escapes as NullPointerException. setRecipients replaces the list for that
        // type instead of adding to it.
        Message.RecipientType kindType = Message.RecipientType.TO;
        if (kind.equalsIgnoreCase("cc")) {
            kindType = Message.RecipientType.CC;
        } else if (kind.equalsIgnoreCase("")) {
            kindType = Message.RecipientType.BCC;
        }
        try {
            message.setRecipients(kindType, recipientAddress);
        } catch (Exception e) {
            throw new IllegalStateException("bad address form.");
        }
    }

    public void setSubject(String subject) throws IllegalStateException {
        try {
            message.setSubject(subject, charset);
        } catch (Exception e) {
            throw new IllegalStateException("bad subject form.");
        }
    }


    
    public void setText(String text) throws IllegalStateException {
        try {
            // The header value combines both fields, for example text/html; charset=GBK with the
            // defaults.
            message.setContent(text, contentType + "; charset=" + charset);
        } catch (Exception e) {
            throw new IllegalStateException("bad text form.");
        }
    }

    public void send() throws MailerException {
        try {
            // Any failure is rethrown as MailerException, whose text is read through
            // getErrorMessage.
            message.setSentDate(new Date());
            Transport.send(message);
        } catch (Exception e) {
            throw new MailerException("could not send mail.");
        }
    }


}
