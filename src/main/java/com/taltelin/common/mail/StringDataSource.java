package com.taltelin.common.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.util.ByteArrayDataSource;

/**
 * A mail body held in a String, for MailSender's DataHandler: the text is sent as GBK, the charset
 * MailSender gives the mail.
 */
public class StringDataSource extends ByteArrayDataSource {

    public StringDataSource(String data, String type) throws UnsupportedEncodingException {
        super(data.getBytes("GBK"), type + "; charset=GBK");
    }
}
