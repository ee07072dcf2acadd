/*
 * Matches a message when its subject, not its body, contains the pattern, using StringTerm's
 * case-insensitive substring test. A failing read or conversion, or a null subject, counts as no
 * match.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.util.TextUtils;

import javax.mail.Message;
import javax.mail.search.StringTerm;

public final class MailBodyTerm extends StringTerm {

    /**
     * When false, the subject goes through TextUtils.isoToGbk before matching; the value comes
     * from ServerConfig.isWindowsHost().
     */
    private boolean caseSensitive = ServerConfig.isWindowsHost();

    public MailBodyTerm(String pattern) {
        super(pattern);
    }

    @Override
    public boolean match(Message msg) {
        String subjectStr;
        try {
            subjectStr = MailUtils.getSubject(msg);
            if (!caseSensitive) {
                subjectStr = TextUtils.isoToGbk(subjectStr);
            }
        } catch (Exception e) {
            return false;
        }
        if (subjectStr == null) {
            return false;
        }
        return super.match(subjectStr);
    }

}
