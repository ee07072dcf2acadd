package com.taltelin.common.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.util.ByteArrayDataSource;

/**
 * A mail body held in a String, for MailSender's DataHandler. The text is sent in GBK, the
 * charset MailSender gives the subject and the plain text, and the content type says so.
 */
public class StringDataSource extends ByteArrayDataSource {

    public StringDataSource(String data, String type) throws UnsupportedEncodingException {
        super(data.getBytes("GBK"), type + "; charset=GBK");
    }
}
