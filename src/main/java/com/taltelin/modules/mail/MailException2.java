package com.taltelin.modules.mail;

public class MailException2 extends java.lang.Exception {

	private String errorMessage = new String("");

	// 无参构造函数
	public MailException2() {
		super();
	}

	// 有一个参数的构造函数
	public MailException2(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

}
