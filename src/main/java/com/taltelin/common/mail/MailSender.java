/*
 * Builds one message to a single recipient and sends it over SMTP with JavaMail. Two constructors
 * take host and sender from MailConfig keys "host" and "senderuser"; the third takes them as
 * arguments. send and sendWithAuth build their own Session from properties, including the optional
 * "port" setting read from MailConfig on each call. sendWithAuth adds SMTP login through
 * SimpleAuthenticator. Both methods wrap any MessagingException in a plain Exception prefixed
 * "mail server busy!" and return true whenever they return normally.
 */
package com.taltelin.common.mail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender
{
  private String body = "";
  private String recipient = "";
  /**
   * Only the two-argument constructor keeps this default subject.
   */
  private String subject = "hello";
  private boolean debug = false;
  private String sender = "sender@mail.example";

  private String host = "smtp.mail.example";

  public MailSender(String to, String msg)
  {
    this.recipient = to;
    this.body = msg;
    MailConfig cfg = new MailConfig();
    // A key missing from the bundle yields "", so these defaults become empty strings rather than
    // staying as declared.
    this.host = cfg.getSetting("host");
    this.sender = cfg.getSetting("senderuser");
  }

  public MailSender(String to, String msg, String subject)
  {
    this.recipient = to;
    this.body = msg;
    this.subject = subject;
    MailConfig cfg = new MailConfig();
    this.host = cfg.getSetting("host");
    this.sender = cfg.getSetting("senderuser");
  }

  /**
   * Host and sender are not read from MailConfig here, but send and sendWithAuth still read the
   * port from it.
   */
  public MailSender(String to, String msg, String subject, String host,String sender)
  {
    this.recipient = to;
    this.body = msg;
    this.subject = subject;
    this.host=host;
    this.sender=sender;

  }

  public boolean send()
    throws Exception
  {
    String to = this.recipient;
    String from = this.sender;
    String host = this.host;
    boolean debug = false;
    Properties props = new Properties();

    props.put("mail.smtp.host", host);
    // An empty setting leaves mail.smtp.port unset, so JavaMail falls back to the standard SMTP
    // port 25.
    String port = new MailConfig().getSetting("port");
    if (port.length() > 0)
    {
      props.put("mail.smtp.port", port);
    }

    if (debug)
    {
      props.put("mail.debug", "false");
    }

    // With a null authenticator and no mail.smtp.auth property, the transport does not log in.
    Session session = Session.getInstance(props, null);
    session.setDebug(debug);
    try {
      MimeMessage msg = new MimeMessage(session);

      msg.setFrom(new InternetAddress(from));

      // A malformed recipient makes InternetAddress throw AddressException, a MessagingException,
      // which the catch below wraps.
      InternetAddress[] address = { new InternetAddress(to) };

      msg.setRecipients(Message.RecipientType.TO, address);

      msg.setSubject(this.subject, "GBK");
      msg.setSentDate(new Date());

      msg.setText(this.body, "GBK");
      // The data handler set last replaces the content from setText, so the body is passed on with
      // the type text/html.
      msg.setDataHandler(new DataHandler(new StringDataSource(body,"text/html")));

      Transport.send(msg);
    } catch (MessagingException mex) {
      throw new Exception("mail server busy!" + mex.getMessage());
    }

    return true;
  }

  public boolean sendWithAuth(String user, String password)
    throws Exception
  {

    String to = this.recipient;
    String from = this.sender;
    String host = this.host;
    boolean debug = false;

    Properties props = new Properties();

    props.put("mail.smtp.host", host);
    String port = new MailConfig().getSetting("port");
    if (port.length() > 0)
    {
      props.put("mail.smtp.port", port);
    }

    if (debug)
    {
      props.put("mail.debug", "false");
    }

    // This property makes the SMTP transport log in, taking the credentials from the Authenticator
    // given to the Session.
    props.put("mail.smtp.auth", "true");

    Authenticator auth = new SimpleAuthenticator(user, password);
    Session session = Session.getInstance(props, auth);
    session.setDebug(debug);
    try {
      MimeMessage msg = new MimeMessage(session);

      msg.setFrom(new InternetAddress(from));

      InternetAddress[] address = { new InternetAddress(to) };

      msg.setRecipients(Message.RecipientType.TO, address);

      // Unlike send, the subject is set without naming a charset.
      msg.setSubject(this.subject);
      msg.setSentDate(new Date());

      msg.setDataHandler(new DataHandler(new StringDataSource(body,"text/html")));

      URLName urln = new URLName("smtp://" + user + ":" + password + "@" + host);
      session.setPasswordAuthentication(urln, new PasswordAuthentication(user, password));

      javax.mail.Transport tr = session.getTransport(urln);

      // The static Transport.send uses the message's own session, so the SimpleAuthenticator
      // supplies user and password.
      Transport.send(msg);
    }
    catch (MessagingException mex) {
      throw new Exception("mail server busy!" + mex.getMessage());
    }

    return true;
  }
}
