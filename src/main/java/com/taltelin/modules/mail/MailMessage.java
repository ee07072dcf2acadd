package com.taltelin.modules.mail;

import com.taltelin.common.util.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * 하나의 메시지에 관한 모든 정보를 담고 있습니다.
 * 
 */
public class MailMessage 
{
	/** this message's source message. diconnected mode. */
	private MimeMessage sourceMessage = null;
	/** original copy. */
	private MimeMessage originalMessage = null;
	/** given mailbox */
	private String folderName = "";
	/** message number */
	private int messageNumber = 1;
	
	/**
	 * constructor
	 * Mime-Version 헤더가 없으면 복사본을 만들어 헤더를 붙인다.
	 *
	 * @param	message	original message.
	 */
	public MailMessage(MimeMessage message)
	{
		// The caller's message is kept unchanged so forwards can attach it as message/rfc822.
		this.originalMessage = message;
		
		try 
		{
			// A message with no folder throws here and leaves sourceMessage null. After that,
			// getters with a catch return defaults, and the others throw.
			this.folderName = message.getFolder().getName().trim();
			this.messageNumber = message.getMessageNumber();
			// getHeader with a delimiter returns null when the header is absent. In that case an
			// in-memory copy is parsed, so setFlags applies later flag changes to the original
			// message as well as to the copy.
			if (message.getHeader("Mime-Version", "") == null)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				message.writeTo(baos);
				byte[] byteLines = baos.toByteArray(); 			
				this.sourceMessage = new MimeMessage(null, new ByteArrayInputStream(byteLines));
				// The flags are copied because reparsing the raw bytes does not carry them over.
				this.sourceMessage.setFlags(message.getFlags(), true);
				this.sourceMessage.setHeader("Mime-Version", "1.0");
			}
			else
			{
				this.sourceMessage = message;
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public Enumeration getAllHeaders() throws MessagingException
	{
		return this.sourceMessage.getAllHeaders();
	}

	/**
	 * Subject
	 *
	 * @return	subject of show in form mode.
	 * @exception	MailException	this is the only exception occured in parsing.
	 */
	
	public String getSubject() throws MailException
	{
		String subject = new String("");
		
		try 
		{
			subject = MailUtils.getSubject(sourceMessage);
		} 
		catch (Exception e)
		{
			throw new MailException("Cound not know subject of message.. : " + e.getMessage());
		}
		return subject;
	}
	/**
	 * From
	 * 여기서는 완성된 bean이므로 주소 분석이 필요하지 않다.
	 *
	 * @return		발신인 주소, 실패하면 ""
	 */
	public String getFrom()
	{
		String from = new String("");
		
		try
		{
			// This returns the first From address only. Any failure, including no From, gives "".
			from = MailUtils.getAddressList(sourceMessage, "from")[0];
		}
		catch (Exception e)
		{
		}
		return from;
	}
	/**
	 * TO, header
	 *
	 * @return		수신인 주소들
	 * @exception	MailException	this is the only exception occured in parsing.
	 */
	public String[] getToAddresses() throws MailException
	{
		String[] toAddr = new String[]{};
		
		try
		{
			toAddr = MailUtils.getAddressList(sourceMessage, "to");
		}
		catch (Exception e)
		{
			throw new MailException("Could not kown recipient(to)'s address.. : " + e.getMessage());
		}
		return toAddr;
	}
	/**
	 * CC address header
	 *
	 * @return		참조 주소들
	 * @exception	MailException	this is the only exception occured in parsing.
	 */
	public String[] getCcAddresses() throws MailException
	{
		String[] ccAddr = new String[]{};
		
		try
		{
			ccAddr = MailUtils.getAddressList(sourceMessage, "cc");
		}
		catch (Exception e)
		{
			throw new MailException("Could not know recipient(cc)'s address.. : " + e.getMessage());
		}
		return ccAddr;
	}
	/**
	 * ReplyTo header
	 *
	 * @return		회신 주소들, 실패하면 빈 배열
	 */
	public String[] getReplyToAddresses()
	{
		String[] replyToAddr = new String[]{};
		
		try
		{
			replyToAddr = MailUtils.getAddressList(sourceMessage, "reply-to");
		}
		catch (Exception e)
		{
		}
		return replyToAddr;
	}
	
	/**
	 * 
	 *
	 * @return		true is read, false is not.
	 */
	public boolean isSeen()
	{
		boolean seen = false;
		
		try
		{
			seen = (this.sourceMessage.getFlags().contains(Flags.Flag.SEEN) ? true : false);
		}
		catch (Exception e)
		{
		}
		return seen;
	}
	
	/**
	 * 
	 *
	 * @return		true is answered, false is not.
	 */
	public boolean isAnswered()
	{
		boolean answered = false;
		
		try 
		{
			answered = (sourceMessage.getFlags().contains(Flags.Flag.ANSWERED) ? true : false);
		}
		catch (Exception e)
		{
		}
		return answered;		
	}
	
	/**
	 * set flags to string.
	 * 업데이트는 여기서 해 주어야 한다. remote 보관함을 바꾸기 때문이다.
	 *
	 * @param	state	abcd, bcd applied state must be determined.
	 */
	public void setFlags(String state)
	{
		Flags messageFlags = MailUtils.parseFlags(state);
		
		try
		{
			// Passing true sets the parsed flags and leaves all other flags as they were.
			this.sourceMessage.setFlags(messageFlags, true);
			if (this.sourceMessage != this.originalMessage)
			{
				this.originalMessage.setFlags(messageFlags, true);
			}
		}
		catch (Exception e)
		{		
			throw new IllegalStateException("Could not set flags of message.. : " + e.getMessage(), e);
		}
	}
	/**
	 * flags to string.
	 *
	 * @return	state	abcd, bcd applied state must be determined
	 */
	public String getFlagsString()
	{
		String flags = new String("");
		
		try
		{
			Flags messageFlags = sourceMessage.getFlags();
			
			flags = MailUtils.flagsToString(messageFlags);
		}
		catch (Exception e)
		{
		}
		return flags;
	}

	/**
	 * 읽음표시 확인 요청했는가(헤더를 보고 판단)
	 *
	 * @return	true면 확인 요청했다.
	 */
	public boolean hasReadReceipt() throws MessagingException
	{
		boolean hasReceipt = false;
		
		// This tests only that the header is present, whatever its value, including an empty one.
		if (this.sourceMessage.getHeader("Disposition-Notification-To") != null)
		{
			hasReceipt = true;
		}
		return hasReceipt;
	}
	
	/**
	 * 읽음표시 확인 요청한 사람의 이메일 주소를 반환
	 *
	 * @return	이메일 주소 or ""
	 */
	public String getReadReceiptAddress()
	{
		String address = "";
		
		try
		{
			String[] dispositions = this.sourceMessage.getHeader("Disposition-Notification-To");
			
			if (dispositions != null && dispositions.length > 0 && dispositions[0] != null)
			{
				address = dispositions[0];
			}
		}
		catch (Exception e)
		{
		}
		return address;
	}
	
	/**
	 * 
	 *
	 * @return	이메일의 Message-ID
	 * @exception	MessagingException	원인불명
	 */
	public String getMessageId() throws MessagingException
	{
		return this.sourceMessage.getMessageID();
	}
	
	/**
	 * 
	 * 
	 *
	 * @return	multipart/mixed 메시지이다.
	 */
	public boolean isMultipartMixed()
	{
		boolean mixed = false;
		
		try
		{
			if (this.sourceMessage.isMimeType("multipart/mixed"))
			{
				mixed = true;
			}
		}
		catch (Exception e)
		{
		}
		return mixed;
	}
	
	/**
	 * X-Priority 헤더 값.
	 * 아무것도 없으면 3으로 가정
	 *
	 * @return	priority
	 */
	public int getPriority()
	{
		int priority = 3;
		
		try
		{
			String[] priorities = this.sourceMessage.getHeader("X-Priority");
			
			if (priorities != null && priorities.length > 0 && priorities[0] != null)
			{
				// The first X-Priority value is used. A missing header or a parse failure keeps 3.
				priority = TextUtils.digitsToInt(priorities[0]);
			}
		}
		catch (Exception e)
		{
		}
		return priority;
	}
	
	/**
	 * X-CipherType 헤더 값.
	 * 아무것도 없으면 0으로 가정
	 *
	 * @return	cipher type
	 */
	public int getCipherType()
	{
		int cipherType = 0;
		
		try
		{
			String[] types = this.sourceMessage.getHeader("X-CipherType");
			
			if (types != null && types.length > 0 && types[0] != null)
			{
				cipherType = TextUtils.digitsToInt(types[0]);
			}
		}
		catch (Exception e)
		{
		}
		return cipherType;
	}

	/**
	 * 
	 *
	 * @return	message number in <em>remote mailbox</em>.
	 */
	public int getMessageNumber()
	{
		return this.messageNumber;
	}
	
	/**
	 * 
	 *
	 * @return	host mailbox's name.
	 */
	public String getFolderName()
	{
		return this.folderName;
	}
	
	/**
	 * 받은 시각
	 *
	 * @return	seconds
	 */
	public long getReceivedTime()
	{
		long receivedTime = 0;
		
		try
		{
			// This converts milliseconds to seconds, for example 1500 ms becomes 1. A missing
			// received date gives 0.
			receivedTime = this.sourceMessage.getReceivedDate().getTime() / 1000;
		}
		catch (Exception e)
		{
		}
		return receivedTime;
	}
	/**
	 * 보낸 시각 1970년 1월 1일부터 지금까지 경과한 초시간(seconds)
	 *
	 * @return	seconds from 1970 1/1
	 */
	public long getSentTime()
	{
		long sentTime = 0;
		
		try
		{
			// A null sent date throws NullPointerException here, and the received time, possibly
			// 0, is used instead.
			sentTime = this.sourceMessage.getSentDate().getTime() / 1000;
		}
		catch (NullPointerException e)
		{// to avoid not having date. if then use received date.
			sentTime = getReceivedTime();
		}
		catch (Exception e)
		{
		}
		return sentTime;
	}
	
	/**
	 * message size. in bytes
	 *
	 * @return	in bytes
	 */
	public int getSize()
	{
		int size = 0;
		
		try
		{
			// MimeMessage.getSize returns -1 when the size is unknown, so callers can see -1 as
			// well as 0.
			size = this.sourceMessage.getSize();
		}
		catch (Exception e)
		{
		}
		return size;
	}
	
	/**
	 * retrieve MimeDecoder object.
	 *
	 * @return	mimedecoder
	 */
	public MailPartParser getDecoder() throws Exception
	{
		return getDecoder("");
	}

	/**
	 * retrieve MimeDecoder object with proxy URL.
	 * 
	 * @param	proxiedPath	proxy script path.(original path)
	 * @return	mimedecoder
	 */
	public MailPartParser getDecoder(String proxiedPath) throws Exception
	{
		MailPartParser mimeDecoder = null;
		
		try
		{
			// The folder name and message number go to the parser together with the possibly
			// copied source message.
			mimeDecoder = new MailPartParser(this.sourceMessage, proxiedPath, this.folderName, this.messageNumber);
		}
		catch (Exception e)
		{
			throw new MailException("Could not get MimeDecoder Object.. : " + e);
		}
		return mimeDecoder;
	}
	
	/**
	 * for forwarded message, it could be useful.
	 *
	 * @return	original message
	 */
	public MimeMessage getOriginalMessage()
	{
		// This is the same object passed to the constructor, never the Mime-Version-patched copy.
		return this.originalMessage;
	}
}
