package com.taltelin.common.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.util.ByteArrayDataSource;

/**
 * A mail body held in a String, for MailSender's DataHandler. The text comes as the program holds
 * text read from the database (its GBK bytes one char each: BeanConverter.populateFields), so the
 * bytes are taken back as they are and sent as GBK, the charset MailSender gives the mail.
 */
public class StringDataSource extends ByteArrayDataSource {

    public StringDataSource(String data, String type) throws UnsupportedEncodingException {
        super(data.getBytes("ISO-8859-1"), type + "; charset=GBK");
    }
}
