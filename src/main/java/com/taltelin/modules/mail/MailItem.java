/*
 * Holds the summary of one listed mail message as a plain mutable bean: an int position plus
 * subject, sender, recipient, date, folder, uid and flags, all kept as strings with no checks or
 * derived values.
 */
package com.taltelin.modules.mail;

public class MailItem
{

	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index;
	private String subject;
	private String sender;
	private String recipient;
	private String date;
	private String folder;
	private String uid;
	private String flags;

	public MailItem(){}
	public int getIndex(){return index;}
	public String getSubject(){return subject;}
	public String getSender(){return sender;}
	public String getRecipient(){return recipient;}
	public String getDate(){return date;}
	public String getFolder(){return folder;}
	public String getUid(){return uid;}
	public String getFlags(){return flags;}

	public void setIndex(int s){index = s;}
	public void setSubject(String s){subject = s;}
	public void setSender(String s){sender = s;}
	public void setRecipient(String s){recipient = s;}
	public void setDate(String s){date = s;}
	public void setFolder(String s){folder = s;}
	public void setUid(String s){uid = s;}
	public void setFlags(String s){flags = s;}

}
