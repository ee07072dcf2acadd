/*
 * Hands callers the mail DAO implementations, creating a new ContactDao or MailDataDao on each
 * call.
 */
package com.taltelin.modules.mail;

public final class MailDaoFactory {

    public static MailDao createMailDao() {
        return new ContactDao();
    }

    public static MailStore createMailStore() {
        return new MailDataDao();
    }

}
