/*
 * Static helpers for exercising a mail server on localhost. sendTestMail sends one authenticated
 * message over SMTP, and readInbox prints every INBOX message fetched over POP3 on port 110.
 * encodeSubject B-encodes text as GB2312. addTestUser inserts one user row into a MySQL "mail"
 * database. Both mail methods log in with the shared static user and password fields through
 * anonymous Authenticators, and main runs send before read. Failures are printed rather than
 * thrown.
 */
package com.taltelin.common.mail;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.james.security.DigestUtil;

public class MailTestUtil {
	private static String user = "user@mail.example";
	private static String password = "PASSWORD";

	public static void sendTestMail() {
		String host;
		String from, to;

		host = "localhost";
		from = "user@mail.example";
		to = "user@mail.example";
		// These are the JVM-wide system properties, so the host and auth entries stay set for the
		// rest of the process.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.auth", "true");

		Authenticator auth = new Authenticator() {
			public PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		};
		// getDefaultInstance returns the process-wide default session; once it exists, later calls
		// reuse it instead of building one from the given properties.
		Session mailSession = Session.getDefaultInstance(props, auth);

		try {
			MimeMessage message = new MimeMessage(mailSession);

			message.setFrom(new InternetAddress(from));

			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

			message.setSubject("I hava my own mail server");

			message.setText("From now, you have your own mail server, congratulation!");

			Transport transport = mailSession.getTransport("smtp");

			// send is static, so it uses the message's session and its authenticator, not this
			// transport instance.
			transport.send(message);

			System.out.println("SendMail Process Over!");

		} catch (MessagingException e) {
			e.printStackTrace();
		}	
	}

	public static void readInbox() {
		String host = "localhost";

		Session session = Session.getDefaultInstance(new Properties(),
				new Authenticator() {
			public PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});

		Store store = null;
		Folder folder = null;
		try {
			// The URLName carries user and password, so connect() with no arguments logs in with
			// them.
			store = session.getStore(new URLName("pop3", "localhost",
					110, null, user, password));
			store.connect();
			folder = store.getFolder("INBOX");
			folder.open(Folder.READ_ONLY);
			Message[] message = folder.getMessages();
			for ( int i = 0, n = message.length ; i < n ; i++ ) {
				// Prints index, first From address and subject, then the whole raw message.
				System.out.println(i + ": "
						+ message[i].getFrom()[0] + "\t"
						+ message[i].getSubject());
				try {
					// An IOException on one message is printed, and the loop moves on to the next
					// message.
					message[i].writeTo(System.out);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			try {
				if (folder != null && folder.isOpen()) {
					// false closes the folder without expunging anything.
					folder.close(false);
				}
				if (store != null) {
					store.close();
				}
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}

		System.out.println("GetMail Process Over!");
	}

	public static String encodeSubject(String str) {
		String tem = str;

		try {
			// "B" selects base64 encoded-word form; on any failure the input string is returned
			// unchanged.
			tem = javax.mail.internet.MimeUtility.encodeText(str, "GB2312", "B");
		} catch (Exception err) {
			err.printStackTrace();
		}

		return tem;
	}

	public static void main(String[] args) {	
		sendTestMail();
		readInbox();
	}

	public static void addTestUser() {
		String driverName = "com.mysql.jdbc.Driver";
		String dbUsername = "root";
		String dbPassword = "DB_PASSWORD";
		String dbUrl = "jdbc:mysql://localhost/mail?autoReconnect=true";
		Connection conn = null;
		try {
			Class.forName(driverName);
			conn = DriverManager.getConnection(dbUrl, dbUsername, dbPassword);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Returns silently when loading the driver or connecting failed, since both errors were
		// only printed.
		if (conn == null) {
			return;
		}
		String ss = "";
		Statement stmt = null;
		try {
			// Values are positional, so they must match the column order of the users table; the
			// password is stored as a SHA digest, with "SHA" named alongside it.
			ss = "insert into users values('hello','"+DigestUtil.digestString("USER_PASSWORD","SHA")+"','SHA',0,NULL,0,null)";
			stmt = conn.createStatement();
			stmt.executeUpdate(ss);
			System.out.println("用户添加成功");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				// The connection is closed in finally, even when the insert fails.
				conn.close();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}

	}
}
