/*
 * Checked exception whose text is kept in errorMessage rather than in the superclass message, so
 * read it through getErrorMessage.
 */
package com.taltelin.modules.mail;

public class MailerException extends java.lang.Exception {

	private String errorMessage = new String("");

	// 无参构造函数
	public MailerException() {
		super();
	}

	// 有一个参数的构造函数
	public MailerException(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

}
