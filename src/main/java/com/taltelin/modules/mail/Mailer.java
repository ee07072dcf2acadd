package com.taltelin.modules.mail;

import com.taltelin.common.util.TextUtils;
import com.taltelin.common.ServerConfig;
import com.taltelin.common.mail.SimpleAuthenticator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * MimeMessage를 새롭게 만들어 전송하거나 보관함에 넣는 기능을 담고 있습니다.
 * <p>
 * 수신인 주소와 발신인 주소, 제목, 본문, 우선 순위 등을 설정한 뒤 send()로 전송하거나 saveTo()로 보관함에
 * 저장합니다. 스레드로 실행할 때에는 setAction()으로 할 일을 지정합니다.
 * </p>
 */
public class Mailer extends Thread
{
	/** javax session */
	private Session session = null;
	/** 전송을 위해 편집하는 메시지 */
	private MimeMessage message = null;
	/** 보관하기 위해 편집하는 메시지 */
	private MimeMessage savedMessage = null;
	/** 본문 타입 */
	private String contentType = "text/html";
	/** 송신,보관 메시지에 바인딩된 캐릭터셋 */
	private String charset = "GBK";
	/** 첨부 디렉토리를 직접 비우는 것이 아니라, 올린 첨부파일들을 부른다. */
	private TempFileManager fileLister;
	/** 전송할 첨부물들 */
	private File[] attachments = null;
	/** 본문 */
	private String body;
	/** 첨부물 디렉토리 지정 */
	private String attachmentDir;
	/** 전달하는 한 메일 */
	private MailMessage forwardedMessage = null;
	/** 전달하는 여러 메일 */
	private MailMessage[] forwardedMessages = null;
	/** HTML등의 본문 */
	private Vector alternativeBodies = new Vector();
	/** 본문의 실제 subType이 들어간 백터 */
	private Vector alternativeTypes = new Vector();
	/** 이미 메시지가 만들어져 있는 경우를 알려주자 */
	private boolean bodyBuilt = false;
	/** 각각의 수신자에게 개별적으로 보낼 것인가? */
	private boolean sendIndividually = false;
	/** 보관함 모드? */
	private boolean saveMode = false;
	/** 보관함 모드에서 추가 본문들로부터 제거할 문자열들 */
	private Vector replacements = new Vector();
	/** tempdir */
	private static String tempDir = null;
	/** 보관함 이름 앞에 붙는 접두어 */
	private static String folderPrefix = "";
	/**
	 * The saved attachment names are appended straight onto tempDir (tempDir + name), so
	 * ServerConfig.mailDir() must end with a path separator. folderPrefix goes in front of the
	 * "tempbox" and "sentbox" folder names used in run().
	 */
	static
	{
		tempDir = ServerConfig.mailDir(); // 첨부파일 디렉토리
		if (ServerConfig.isLegacyInbox())
		{
			folderPrefix = "inbox.";
		}
	}/** 첨부물들의 이름 */
	private List attachmentNames = null;
	private Map attachmentNameMap = null;
	/** javax store */
	private MailSession mailStore;
	/** 이 메일 클라이언트가 처리하고 있는 이벤트 */
	private String action;
	/** 1이면 전송 전에 보낸편지함에 저장한다. */
	private int actionType;

	/**
	 * constructor
	 * 
	 * @param pHost
	 *          mail server hostname.
	 * @exception Exception
	 *              throws generic exception.
	 */
	public Mailer(String pHost) throws Exception
	{
		String mailServer = pHost;

		if (mailServer == null)
		{
			throw new Exception("Can not found hostname.");
		}
		java.util.Properties javaProperties = new java.util.Properties();

		javaProperties.put("mail.smtp.host", mailServer);

		// getDefaultInstance returns the one shared default session. The properties given on the
		// first call in the JVM are the ones that session keeps.
		session = Session.getDefaultInstance(javaProperties, null);
		message = new MimeMessage(session);

		fileLister = new TempFileManager();
	}/**
	 * constructor SMTP 인증에 사용자명과 패스워드를 이용한다.
	 * 
	 * @param pHost
	 *          mail server address
	 * @param user
	 *          사용자명
	 * @param password
	 *          password
	 * @exception Exception
	 *              throws generic exception.
	 */
	public Mailer(String pHost, String user, String password) throws Exception
	{
		String mailServer = pHost;

		if (mailServer == null)
		{
			throw new Exception("Can not found hostname.");
		}

		java.util.Properties javaProperties = new java.util.Properties();

		javaProperties.put("mail.smtp.host", mailServer);
		javaProperties.put("mail.smtp.auth", "true");

		// getInstance builds a separate session for each Mailer, carrying its own authenticator,
		// and mail.smtp.auth turns SMTP authentication on.
		session =
				Session.getInstance(javaProperties, new SimpleAuthenticator(user, password));
		message = new MimeMessage(session);

		fileLister = new TempFileManager();
	}

	/**
	 * "text"가 들어오면 본문 타입을 text/plain으로 한다.
	 * 
	 * @param sType
	 *          text/plain인경우
	 */
	public void setTextSubtype(String sType)
	{
		// Only "text" (any case, trimmed) switches to text/plain. Any other value, including null,
		// leaves the current type unchanged.
		if ((sType != null) && (sType.trim().equalsIgnoreCase("text")))
		{
			this.contentType = "text/plain";
		}
	}/**
	 * 기본은 GBK이다. the charset is mime-encoded when you set the header.
	 * 
	 * @param charset
	 *          안들어 오면 그냥 GBK
	 */
	public void setCharset(String charset)
	{
		// A null charset keeps the previous one. The charset is applied when each header setter
		// runs, so set it before setFrom, addRecipient and setSubject.
		if (charset != null)
		{
			this.charset = charset;
		}
	}

	/**
	 * set From: name이 없는 email 주소만으로 구성된 헤드.
	 * 
	 * @param mailAddress
	 *          the address
	 * @exception IllegalStateException
	 *              이 설정이 누락되면 메일을 만들 수 없다.
	 */
	public void setFrom(String mailAddress) throws IllegalStateException
	{
		setFromWithName(mailAddress, "");
	}/**
	 * this is sender's name to display.
	 * 
	 * @param address
	 *          the address
	 * @param name
	 *          the name to display
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setFromWithName(String address, String name)
			throws IllegalStateException
	{
		try
		{
			// The display name is encoded with the charset in effect at this call. Any failure,
			// including a null address, becomes IllegalStateException.
			InternetAddress from = new InternetAddress(address, name, charset);

			message.setFrom(from);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad address form.");
		}
	}

	/**
	 * set From with an GbkInternetAddress object
	 * 
	 * @param address
	 *          GbkInternetAddress instance.
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setFrom(GbkInternetAddress address) throws IllegalStateException
	{
		try
		{
			message.setFrom(address);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad address form.");
		}
	}

	/**
	 * replay to 메일 주소
	 * 
	 * @param mailAddresses
	 *          the addresses is delimited by comma(,)
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setReplyTo(String mailAddresses) throws IllegalStateException
	{
		try
		{
			// This takes a comma-separated list. Parse errors and null input both end up as
			// IllegalStateException.
			InternetAddress[] replyAddresses = InternetAddress.parse(mailAddresses);

			message.setReplyTo(replyAddresses);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad address replyTo.");
		}
	}

	/**
	 * recipient 더한다.
	 * 
	 * @param type
	 *          to를 비롯해서 cc, bcc인 경우 3개가 있다.
	 * @param mailAddress
	 *          the address
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void addRecipient(String type, String mailAddress)
			throws IllegalStateException
	{
		addRecipient(type, mailAddress, "");
	}/**
	 * add single recipient.
	 * 
	 * @param type
	 *          to를 비롯해서 cc, bcc인 경우 3개가 있다.
	 * @param address
	 *          the address
	 * @param name
	 *          the name to display
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void addRecipient(String type, String address, String name)
			throws IllegalStateException
	{
		try
		{
			InternetAddress[] to =
			{
				new InternetAddress(address, name, charset)
			};

			// Any type other than "cc" or "bcc" (case-insensitive) is treated as TO. A null type
			// fails inside the try and becomes IllegalStateException.
			Message.RecipientType rType = Message.RecipientType.TO;

			if (type.equalsIgnoreCase("cc"))
			{
				rType = Message.RecipientType.CC;
			} else if (type.equalsIgnoreCase("bcc"))
			{
				rType = Message.RecipientType.BCC;
			}
			message.addRecipients(rType, to);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad address form.");
		}
	}/**
	 * set multiple recipients
	 * 
	 * @param type
	 *          to를 비롯해서 cc, bcc인 경우 3개가 있다.
	 * @param addresses
	 *          more than two email addresses.
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setRecipients(String type, GbkInternetAddress[] addresses)
			throws IllegalStateException
	{
		// Unlike addRecipient, this check sits outside the try, so a null type throws
		// NullPointerException to the caller.
		Message.RecipientType rType = Message.RecipientType.TO;

		if (type.equalsIgnoreCase("cc"))
		{
			rType = Message.RecipientType.CC;
		} else if (type.equalsIgnoreCase("bcc"))
		{
			rType = Message.RecipientType.BCC;
		}
		try
		{
			message.setRecipients(rType, addresses);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad address form.");
		}
	}

	/**
	 * 아무 일도 하지 않는다.
	 * 
	 * @param host
	 *          mailserver hostname
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setNoOp(String host) throws IllegalStateException
	{
	}

	/**
	 * set subject.
	 * 
	 * @param subject
	 *          string
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setSubject(String subject) throws IllegalStateException
	{
		try
		{
			message.setSubject(subject, charset);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad subject form.");
		}
	}

	/**
	 * X-Priority 헤더를 설정한다.
	 * 
	 * @param priority
	 *          integer number
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setMailPriority(int priority) throws IllegalStateException
	{
		try
		{
			// This is written as a decimal string, for example 1 becomes "1".
			// MailMessage.getPriority reads it back and uses 3 when it is absent.
			message.setHeader("X-Priority", priority + "");
		} catch (Exception e)
		{
			throw new IllegalStateException("bad priority form.");
		}
	}

	/**
	 * add receipt request header.
	 * 
	 * @param email
	 *          empty string or email.
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setReadReceipt(String email) throws IllegalStateException
	{
		try
		{
			message.setHeader("Disposition-Notification-To", email);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad replySign form.");
		}
	}

	/**
	 * true sending mail to each destination.
	 * 
	 * @param yes
	 *          default is false means "send at once".
	 */
	public void setSendIndividually(boolean yes)
	{
		this.sendIndividually = yes;
	}

	/**
	 * X-CipherType 헤더를 설정한다.
	 * 
	 * @param cipherCode
	 *          은닉코드값을 주자.
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setCipherType(int cipherCode) throws IllegalStateException
	{
		try
		{
			// MailMessage.getCipherType reads this back and uses 0 when it is absent.
			message.setHeader("X-CipherType", cipherCode + "");
		} catch (Exception e)
		{
			throw new IllegalStateException("bad cipher_type form.");
		}
	}

	/**
	 * 지금을 보낸 날짜로,
	 * 
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setSentDateNow() throws IllegalStateException
	{
		setSentDate(new Date());
	}/**
	 * 보낸 날짜를 설정한다.
	 * 
	 * @param date
	 *          보낸날짜
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	public void setSentDate(Date date) throws IllegalStateException
	{
		try
		{
			message.setSentDate(date);
		} catch (Exception e)
		{
			throw new IllegalStateException("bad sent date form..");
		}
	}

	/**
	 * body
	 * 
	 * @param body
	 *          본문
	 */
	public void setBody(String body)
	{
		this.body = body;
	}/**
	 * alternative파트
	 * 
	 * @param altBody
	 *          내용
	 * @param type
	 *          타입
	 */
	public void addAlternativeBody(String altBody, String type)
	{
		alternativeBodies.add(altBody);
		alternativeTypes.add(type);
	}/**
	 * 첨부디렉토리를 지정하고, 그에 해당하는 파일들을 첨부물로 삼는다.
	 * 
	 * @param attachmentDir
	 *          첨부 디렉토리
	 */
	public void setAttachmentDir(String attachmentDir)
	{
		this.attachmentDir = attachmentDir;
		// Only the File array is filled here. attachmentNames and attachmentNameMap keep their
		// earlier values, and buildMessage loops over attachmentNames.
		attachments = fileLister.listFilesByPrefix(attachmentDir);
	}

	/**
	 * 임시 디렉토리의 파일 이름을 키로 하는 맵으로 첨부들을 지정합니다. 맵의 값에서 표시할 이름을 얻습니다.
	 * 
	 * @param namesHash
	 *          변경된 이름이 있는 히쉬맵
	 */
	public void setAttachments(java.util.Map namesHash)
	{
		// The keys are file names inside tempDir. attachments[i] and attachmentNames[i] come from
		// the same list, so index i refers to the same file in both.
		java.util.Set idLists = namesHash.keySet();
		java.util.List attaches = new ArrayList();
		Iterator keys = idLists.iterator();

		while (keys.hasNext())
		{
			attaches.add((String) keys.next());
		}
		// An empty map leaves attachments at its previous value, but attachmentNames becomes an
		// empty list, so no attachment parts are built.
		if (attaches.size() > 0)
		{
			attachments = new File[attaches.size()];
			for (int i = 0; i < attaches.size(); i++)
			{
				String aAttachment = (String) attaches.get(i);
				File attach = new File(tempDir + aAttachment);

				attachments[i] = attach;
			}
		}
		// buildMessage expects each value to be a FileInfo, while buildMessageWithFileNames
		// expects a path String. A value of the wrong type fails the attachment step.
		this.attachmentNameMap = namesHash;
		this.attachmentNames = attaches;
	}

	/**
	 * include forwarded mail. 전달하는 메일의 첨부 파트와 메시지 파트를 그대로 옮겨 담는다.
	 * 
	 * @param message
	 */
	public void setForwardedMessage(MailMessage message)
	{
		// The parts of this one message are copied straight into the new multipart. Forwards given
		// through setSingleForwardedMessage or setForwardedMessages are attached as whole
		// message/rfc822 parts instead.
		this.forwardedMessage = message;
	}

	/**
	 * 한개의 메일을 전달 첨부할 때.
	 * 
	 * @param message
	 */
	public void setSingleForwardedMessage(MailMessage message)
	{
		this.forwardedMessages = new MailMessage[1];
		this.forwardedMessages[0] = message;
	}

	/**
	 * 여러 메일을 전달할 때
	 * 
	 * @param messages
	 */
	public void setForwardedMessages(MailMessage[] messages)
	{
		this.forwardedMessages = messages;
	}

	/**
	 * new meal 파일이름은 리스트되어 있는 것으로부터, 본문은 고정된 것이 들어온다. alternative는 개별적으로
	 * addAlternativeBody에서 처리된다. 임의의 유형의 본문이라 따로 인코딩을 진행할 필요가 없다.
	 * 
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	private void buildMessage() throws IllegalStateException
	{
		// Each call rebuilds all content from the fields, so saveTo followed by send builds the
		// message twice, once in each mode.
		bodyBuilt = true;

		// A multipart/mixed wrapper is used only when there is at least one attachment or forward.
		// Otherwise the alternative or single-body branches below are used.
		if (((attachments != null) && (attachments.length != 0))
				|| ((forwardedMessages != null) && (forwardedMessages.length != 0))
				|| (forwardedMessage != null))
		{
			MimeMultipart multi = new MimeMultipart(); // mixed. default.

			if (alternativeBodies.size() > 0)
			{
				// 본문과 추가 본문들을 multipart/alternative 하나에 담는다.
				try
				{
					MimeBodyPart orpMultiBody = new MimeBodyPart(); // contener
					MimeMultipart multi2 = new MimeMultipart();
					MimeBodyPart orpBody = new MimeBodyPart(); // 일반적인 본문

					orpBody.setContent(body, contentType + "; charset=" + charset);
					multi2.addBodyPart(orpBody);

					// 추가 본문들
					for (int i = 0; i < alternativeBodies.size(); i++)
					{
						MimeBodyPart orpBodyAlt = new MimeBodyPart(); // 추가 본문들
						String body2 = (String) alternativeBodies.get(i);

						// The replacement strings are removed only from alternative bodies, and
						// only in the saved copy. The main body and the sent message keep them.
						if (saveMode)
						{
							for (int a = 0; a < replacements.size(); a++)
							{
								// Concatenating with "" turns each entry into a String, so a null
								// entry is removed as the text "null".
								body2 = TextUtils.replaceAll(body2, replacements.get(a) + "", "");
							}
						}
						// The alternative type is used as the full content type, with no charset
						// added, so callers put any charset into the type they pass.
						orpBodyAlt.setContent(body2, (String) alternativeTypes.get(i));
						multi2.addBodyPart(orpBodyAlt);
					}
					multi2.setSubType("alternative");
					orpMultiBody.setContent(multi2);
					multi.addBodyPart(orpMultiBody);
				}
				catch (Exception e)
				{
					throw new IllegalStateException("bad alternative form..");
				}
			}
			// alternative 대비책, plaintext
			else
			{
				// 01. plain version 본문
				try
				{
					MimeBodyPart orpMultiBody = new MimeBodyPart(); // contener

					orpMultiBody.setContent(body, contentType + "; charset=" + charset);
					multi.addBodyPart(orpMultiBody);
				} catch (Exception e)
				{
					throw new IllegalStateException("bad text form (bodypart.1)");
				}
			}

			// attachment
			for (int i = 0; ((attachmentNames != null) && (i < attachmentNames.size())); i++)
			{
				try
				{
					// attachments[i] must exist for every name index. setAttachments guarantees
					// this, but a File array set by setAttachmentDir alone does not.
					MimeBodyPart attachBody = new MimeBodyPart(); // here create...
					// target path.
					javax.activation.FileDataSource fds =
							new javax.activation.FileDataSource(attachments[i]);

					attachBody.setDataHandler(new javax.activation.DataHandler(fds));

					// set file more properly. This can be different from real file name.
					String newFileName = (String) attachmentNames.get(i);
					String displayName =
							((com.taltelin.common.util.FileInfo) attachmentNameMap.get(newFileName))
									.getName();
					// This is RFC 2047 B-encoding, giving the form "=?charset?B?...?=". Long names
					// can be folded across lines, which the two replacements below undo.
					String newName =
							MimeUtility.encodeText(displayName, this.charset, "B");

					newName = TextUtils.replaceAll(newName, "\r", ""); // 엔터, 끝라인. 붙어나오는 것들 다 제거
					newName = TextUtils.replaceAll(newName, "\n", "");
					// \r, \n, this is trime. 안넣으면, filename중에 가로로 줄이 바뀌는 것이
					// 들어와버린다..

					attachBody.setFileName(newName);
					multi.addBodyPart(attachBody);
				} catch (Exception e)
				{
					// The part number is i + 2 because part 1 is the body.
					throw new IllegalStateException("bad attach form (bodypart."
							+ (i + 2) + ")");
				}

			}
			// forward multiple non-nested message.
			if ((forwardedMessages != null) && (forwardedMessages.length > 0))
			{
				// getOriginalMessage is used here, which is the message as passed to MailMessage
				// and not its Mime-Version-patched copy.
				try
				{
					for (int fm = 0; fm < forwardedMessages.length; fm++)
					{
						MimeBodyPart attachBody = new MimeBodyPart(); // here create...

						// from original message(which can be disconnected) target path.
						MimeMessage cMesasge = forwardedMessages[fm].getOriginalMessage();
						attachBody.setDataHandler(new javax.activation.DataHandler(cMesasge,
								"message/rfc822"));
						multi.addBodyPart(attachBody);
					}
				} catch (Exception e)
				{
					throw new IllegalStateException("bad attach message form.. ");
				}
			}
			// forward one-nested message.
			if (forwardedMessage != null)
			{
				try
				{
					// Attachment parts are added first, then message parts. On any failure the
					// rest is skipped silently, and parts already added stay.
					MailPartParser decoder = forwardedMessage.getDecoder();

					Enumeration attElements = decoder.getAttachmentPaths();

					while (attElements.hasMoreElements())
					{
						BodyPart attBody =
								decoder.getMimePart((String) attElements
										.nextElement());

						multi.addBodyPart(attBody);
					}
					Enumeration msgElements = decoder.getMessagePaths();

					while (msgElements.hasMoreElements())
					{
						BodyPart attBody =
								decoder.getMimePart((String) msgElements.nextElement());

						multi.addBodyPart(attBody);
					}
				} catch (Exception e)
				{// 전달 메일의 파트를 읽지 못하면 건너뛴다.
				}
			}
			// set to message
			try
			{
				// option to save mode.
				if (saveMode)
				{
					// 일단 text/plain의 빈 본문파트로 만들고, headers는 다 가져온다.
					message.setContent("", "text/plain");

					// Copying a MimeMessage writes the source out, so the source needs content
					// first; that is why the empty text/plain body is set above. The copy takes
					// all headers. message itself is left with an empty body until send() rebuilds
					// it.
					savedMessage = new MimeMessage(message);

					savedMessage.setContent(multi);
				}
				else
				{
					message.setContent(multi);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad message form (message)");
			}

		} // if without any attachments, body is set to the message.
		// 파일 첨부는 없는데 alternative body가 있다.
		else if (alternativeBodies.size() > 0)
		{ // no includes
			// set to message
			try
			{
				// Without attachments the alternative multipart is the top-level content, with the
				// main body first.
				MimeMultipart multi = new MimeMultipart("alternative");
				MimeBodyPart text = new MimeBodyPart();

				text.setContent(body, contentType + "; charset=" + charset);
				multi.addBodyPart(text);

				// add alternatives
				for (int i = 0; i < alternativeBodies.size(); i++)
				{
					MimeBodyPart bodyPart = new MimeBodyPart();
					String body2 = (String) alternativeBodies.get(i);

					if (saveMode)
					{
						for (int a = 0; a < replacements.size(); a++)
						{
							body2 = TextUtils.replaceAll(body2, replacements.get(a) + "", "");
						}
					}
					bodyPart.setContent(body2, (String) alternativeTypes.get(i));
					multi.addBodyPart(bodyPart);
				}
				if (saveMode)
				{
					// headers만 빼가지고
					message.setContent("", "text/plain");

					savedMessage = new MimeMessage(message);

					savedMessage.setContent(multi);
				}
				else
				{
					message.setContent(multi);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad alternative form..");
			}
		} // simple body message.
		// try set message
		else
		{
			try
			{
				if (saveMode)
				{
					// headers만 빼가지고
					message.setContent("", "text/plain");

					savedMessage = new MimeMessage(message);
					savedMessage.setContent(body, contentType + "; charset=" + charset);
				} else
				{
					message.setContent(body, contentType + "; charset=" + charset);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad text form (message)");
			}
		}
	}/**
	 * buildMessage와 같으나, 첨부 이름맵의 값을 경로 문자열로 보고 파일 이름만 잘라 쓴다.
	 * 
	 * @exception IllegalStateException
	 *              형식에 문제가 생기면 exception들여보냄.
	 */
	private void buildMessageWithFileNames() throws IllegalStateException
	{
		bodyBuilt = true;

		if (((attachments != null) && (attachments.length != 0))
				|| ((forwardedMessages != null) && (forwardedMessages.length != 0))
				|| (forwardedMessage != null))
		{
			MimeMultipart multi = new MimeMultipart(); // mixed. default.

			if (alternativeBodies.size() > 0)
			{
				// 본문과 추가 본문들을 multipart/alternative 하나에 담는다.
				try
				{
					MimeBodyPart orpMultiBody = new MimeBodyPart(); // contener
					MimeMultipart multi2 = new MimeMultipart();
					MimeBodyPart orpBody = new MimeBodyPart(); // 일반적인 본문

					orpBody.setContent(body, contentType + "; charset=" + charset);
					multi2.addBodyPart(orpBody);

					// 추가 본문들
					for (int i = 0; i < alternativeBodies.size(); i++)
					{
						MimeBodyPart orpBodyAlt = new MimeBodyPart(); // 추가 본문들
						String body2 = (String) alternativeBodies.get(i);

						if (saveMode)
						{
							for (int a = 0; a < replacements.size(); a++)
							{
								body2 = TextUtils.replaceAll(body2, replacements.get(a) + "", "");
							}
						}
						orpBodyAlt.setContent(body2, (String) alternativeTypes.get(i));
						multi2.addBodyPart(orpBodyAlt);
					}
					multi2.setSubType("alternative");
					orpMultiBody.setContent(multi2);
					multi.addBodyPart(orpMultiBody);
				}
				catch (Exception e)
				{
					throw new IllegalStateException("bad alternative form..");
				}
			}
			// alternative 대비책, plaintext
			else
			{
				// 01. plain version 본문
				try
				{
					MimeBodyPart orpMultiBody = new MimeBodyPart(); // contener

					orpMultiBody.setContent(body, contentType + "; charset=" + charset);
					multi.addBodyPart(orpMultiBody);
				} catch (Exception e)
				{
					throw new IllegalStateException("bad text form (bodypart.1)");
				}
			}

			// attachment
			for (int i = 0; ((attachmentNames != null) && (i < attachmentNames.size())); i++)
			{
				try
				{
					MimeBodyPart attachBody = new MimeBodyPart(); // here create...
					// target path.
					javax.activation.FileDataSource fds =
							new javax.activation.FileDataSource(attachments[i]);

					attachBody.setDataHandler(new javax.activation.DataHandler(fds));

					// set file more properly. This can be different from real file name.
					String newFileName = (String) attachmentNames.get(i);
					String displayName = (String) attachmentNameMap.get(newFileName);
					// This works out the display name from a stored path. For example
					// "/up/report.doc(1)" gives "report.doc". A "(" is cut only when it comes
					// after the last separator. A value with no separator is used whole, "("
					// included.
					int separatorIdx = displayName.lastIndexOf(File.separator);
					int idx = displayName.lastIndexOf("(");

					if (separatorIdx != -1)
					{
						if ((idx != -1) && (idx > separatorIdx))
						{
							// 중복 파일 조정에 의한 인덱스가 붙어 있으면 그만큼 제외해줘야한다.
							displayName = displayName.substring(separatorIdx + 1, idx);
						} else
						{
							displayName = displayName.substring(separatorIdx + 1);
						}
					}
					displayName = MimeUtility.encodeText(displayName, this.charset, "B");
					displayName = TextUtils.replaceAll(displayName, "\r", ""); // 엔터, 끝라인. 붙어나오는
																																			// 것들 다 제거
					displayName = TextUtils.replaceAll(displayName, "\n", "");
					// \r, \n, this is trime. 안넣으면, filename중에 가로로 줄이 바뀌는 것이
					// 들어와버린다..

					attachBody.setFileName(displayName);
					multi.addBodyPart(attachBody);
				} catch (Exception e)
				{
					throw new IllegalStateException("bad attach form (bodypart."
							+ (i + 2) + ")");
				}
			}
			// forward multiple non-nested message.
			if ((forwardedMessages != null) && (forwardedMessages.length > 0))
			{
				try
				{
					for (int fm = 0; fm < forwardedMessages.length; fm++)
					{
						MimeBodyPart attachBody = new MimeBodyPart(); // here create...

						// from original message(which can be disconnected) target path.
						MimeMessage cMesasge = forwardedMessages[fm].getOriginalMessage();
						attachBody.setDataHandler(new javax.activation.DataHandler(cMesasge,
								"message/rfc822"));
						multi.addBodyPart(attachBody);
					}
				} catch (Exception e)
				{
					throw new IllegalStateException("bad attach message form.. ");
				}
			}
			// forward one-nested message.
			if (forwardedMessage != null)
			{
				try
				{
					MailPartParser decoder = forwardedMessage.getDecoder();

					Enumeration attElements = decoder.getAttachmentPaths();

					while (attElements.hasMoreElements())
					{
						BodyPart attBody =
								decoder.getMimePart((String) attElements
										.nextElement());

						multi.addBodyPart(attBody);
					}
					Enumeration msgElements = decoder.getMessagePaths();

					while (msgElements.hasMoreElements())
					{
						BodyPart attBody =
								decoder.getMimePart((String) msgElements.nextElement());

						multi.addBodyPart(attBody);
					}
				} catch (Exception e)
				{// 전달 메일의 파트를 읽지 못하면 건너뛴다.
				}
			}
			// set to message
			try
			{
				// option to save mode.
				if (saveMode)
				{
					// 일단 text/plain의 빈 본문파트로 만들고, headers는 다 가져온다.
					message.setContent("", "text/plain");

					savedMessage = new MimeMessage(message);

					savedMessage.setContent(multi);
				}
				else
				{
					message.setContent(multi);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad message form (message)");
			}

		} // if without any attachments, body is set to the message.
		// 파일 첨부는 없는데 alternative body가 있다.
		else if (alternativeBodies.size() > 0)
		{ // no includes
			// set to message
			try
			{
				MimeMultipart multi = new MimeMultipart("alternative");
				MimeBodyPart text = new MimeBodyPart();

				text.setContent(body, contentType + "; charset=" + charset);
				multi.addBodyPart(text);

				// add alternatives
				for (int i = 0; i < alternativeBodies.size(); i++)
				{
					MimeBodyPart bodyPart = new MimeBodyPart();
					String body2 = (String) alternativeBodies.get(i);

					if (saveMode)
					{
						for (int a = 0; a < replacements.size(); a++)
						{
							body2 = TextUtils.replaceAll(body2, replacements.get(a) + "", "");
						}
					}
					bodyPart.setContent(body2, (String) alternativeTypes.get(i));
					multi.addBodyPart(bodyPart);
				}
				if (saveMode)
				{
					// headers만 빼가지고
					message.setContent("", "text/plain");

					savedMessage = new MimeMessage(message);

					savedMessage.setContent(multi);
				}
				else
				{
					message.setContent(multi);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad alternative form..");
			}
		} // simple body message.
		// try set message
		else
		{
			try
			{
				if (saveMode)
				{
					// headers만 빼가지고
					message.setContent("", "text/plain");

					savedMessage = new MimeMessage(message);
					savedMessage.setContent(body, contentType + "; charset=" + charset);
				} else
				{
					message.setContent(body, contentType + "; charset=" + charset);
				}
			} catch (Exception e)
			{
				throw new IllegalStateException("bad text form (message)");
			}
		}
	}

	/**
	 * 보관함 모드에서 추가 본문들로부터 제거할 문자열을 더한다.
	 * 
	 * @param replacement
	 *          제거할 문자열
	 */
	public void addReplacement(String replacement)
	{
		this.replacements.add(replacement);
	}

	/**
	 * 보관함에 저장한다. IMAP sent, temp..
	 * 
	 * @param mailStore
	 *          mail sotre with connected status.
	 * @param path
	 *          sent, temp..
	 * @exception IllegalStateException
	 *              메시지를 만드는 중에 exception이 발생
	 * @exception MailerException
	 *              보관함 저장에는 실패했다.(애러)
	 */
	public void saveTo(MailSession mailStore, String path)
			throws IllegalStateException, MailerException
	{
		this.saveTo(mailStore, path, false);
	}/**
	 * 보관함에 저장한다. IMAP
	 * 
	 * @param mailStore
	 *          mail sotre with connected status.
	 * @param path
	 *          sent, temp..
	 * @param deleteAttachments
	 *          BE WARE OF THIS. 일시적으로 만들어놓은 첨부본을 저장 후에 삭제할 것인가..
	 * @exception IllegalStateException
	 *              메시지를 만드는 중에 exception이 발생
	 * @exception MailerException
	 *              보관함 저장에는 실패했다.(애러)
	 */
	public void saveTo(MailSession mailStore, String path,
			boolean deleteAttachments) throws IllegalStateException, MailerException
	{
		// saveMode makes buildMessage fill savedMessage rather than message, and it stays true
		// until send() resets it.
		saveMode = true;
		buildMessage();
		try
		{
			// 저장본은 읽은 메일로 표시한다.
			Flags flags = new Flags(savedMessage.getFlags());

			// The stored copy is marked seen and not recent. A failure here is ignored, and the
			// append below still runs.
			flags.remove(Flags.Flag.RECENT);
			flags.add(Flags.Flag.SEEN);
			savedMessage.setFlags(flags, true);
			savedMessage.saveChanges();
		} catch (Exception e)
		{
		}
		try
		{
			// The folder named by path has to exist in the connected store. Any failure becomes
			// MailerException naming the path.
			Folder aFolder = mailStore.getStore().getFolder(path);

			aFolder.appendMessages(new Message[]
			{
				savedMessage
			});
		} catch (Exception e)
		{
			throw new MailerException("could not save mail.. to " + path);
		}
		// Temporary files are removed only after a successful append, and only when the caller
		// asks.
		if (deleteAttachments)
		{
			deleteTempFiles();
		}
	}

	/**
	 * 메시지를 전송한다. 실패하면 발신인에게 실패 알림 메일을 보내고, 성공하면 임시 첨부파일들을 삭제한다.
	 */
	public void send() throws IllegalStateException, MailerException
	{
		// This must be false so that buildMessage sets the content on message itself.
		saveMode = false;
		buildMessage();

		try
		{
			if (!sendIndividually)
			{
				Transport.send(message);
			} else
			{
				// getAllRecipients covers TO, CC and BCC. Each pass sets TO to one of these
				// addresses and sends. A message with no recipients fails here and takes the
				// failure path.
				Address[] addressesAllRecipients = message.getAllRecipients();

				message.setRecipients(Message.RecipientType.CC, (Address[]) null);
				message.setRecipients(Message.RecipientType.BCC, (Address[]) null);

				for (int i = 0; i < addressesAllRecipients.length; i++)
				{
					Address[] tmpAddr = new Address[1];

					tmpAddr[0] = addressesAllRecipients[i];
					message.setRecipients(Message.RecipientType.TO, tmpAddr);
					Transport.send(message);
				}
			}
		} catch (Exception e)
		{
			// On any send failure a notice goes to the first From address. If the notice cannot be
			// built or sent, only the original error is printed. MailerException is thrown either
			// way, and the temp files are kept.
			try
			{
				MailSender mSender = new MailSender();

				mSender.setFromWithName("admin@mailhost.example", "邮件管理员");

				String fromAddrString =
						com.taltelin.modules.mail.MailUtils.getAddressList(message, "from")[0];

				mSender.setRecipients("to", new GbkInternetAddress[]
				{
					new GbkInternetAddress(fromAddrString, "")
				});
				mSender.setSubject("邮件发送失败");
				String contents = "主题:" + com.taltelin.modules.mail.MailUtils.getSubject(message);
				String[] toAddrString = MailUtils.getAddressList(message, "to");

				contents += "<br>\n地址:";
				for (int i = 0; i < toAddrString.length; i++)
				{
					contents += toAddrString[i] + ";";
				}
				mSender.setText("以下邮件发送失败<br><br>\n" + contents);
				mSender.send();
			} catch (Exception e2)
			{
				System.out.println("Sending error:" + e.getMessage());
			}
			throw new MailerException("could not send mail.");
		}
		// Reached only after every send has succeeded.
		deleteTempFiles();
	}/**
	 * 임시 첨부파일들을 제거한다.
	 */
	public void deleteTempFiles()
	{
		// Only files named through setAttachments are deleted. Results of delete are not checked.
		if ((attachmentNames != null) && (attachmentNames.size() > 0))
		{
			for (int i = 0; i < attachmentNames.size(); i++)
			{
				String attach = (String) attachmentNames.get(i);

				(new File(tempDir + attach)).delete();
			}
		}
	}

	/**
	 * set event to run.
	 * 
	 * @param mailStore
	 *          mail sotre with connected status.
	 * @param action
	 *          event 이름(savetemp이면 임시보관함에 저장, 그 나머지는 전송)
	 * @param actionType
	 *          1일 때 메일 보관후에 전송.
	 */
	public void setAction(MailSession mailStore, String action, int actionType)
	{
		// This must be called before start(), because run() uses action and mailStore without null
		// checks.
		this.mailStore = mailStore;
		this.action = action;
		this.actionType = actionType;
	}/**
	 * start sending event.
	 */
	@Override
	public void run()
	{
		// Every exception is swallowed, and closeConnection runs whether or not a step throws. With
		// actionType 1, a failed save throws before send(), so nothing is sent. When
		// isJamesMailType() is true, no folder copies are made and savetemp does nothing except
		// close.
		try
		{
			// savetemp 이벤트일 때는 그냥 임시보관함에 저장
			if (action.equalsIgnoreCase("savetemp"))
			{
				if (!ServerConfig.isJamesMailType())
				{ // add to temp box.
					saveTo(mailStore, folderPrefix + "tempbox");
				}
			} else
			{
				if (actionType == 1)
				{
					if (!ServerConfig.isJamesMailType())
					{ // add sent to sent box.
						saveTo(mailStore, folderPrefix + "sentbox");
					}
				}
				send();
			}
		} catch (Exception e)
		{
		} finally
		{
			// close connection...
			try
			{
				mailStore.closeConnection();
			} catch (Exception e)
			{
			}
		}
	}
}
