/*
 * Matches a message when any recipient address of the chosen type matches the pattern under
 * AddressStringTerm's test. MailUtils.joinAddresses joins the addresses into one comma-separated
 * string, which is parsed back into InternetAddress objects and tried one by one. A failure while
 * reading or parsing, or a list with no addresses, means no match.
 */
package com.taltelin.modules.mail;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.search.AddressStringTerm;

public final class RecipientTerm extends AddressStringTerm {

    private Message.RecipientType recipientType;

    public RecipientTerm(Message.RecipientType recipientType, String pattern) {
        super(pattern);
        this.recipientType = recipientType;
    }

    public Message.RecipientType getRecipientType() {
        return recipientType;
    }

    @Override
    public boolean match(Message msg) {
        InternetAddress[] address;
        try {
            // Only CC asks joinAddresses for kind cc; BCC and every other type pass the empty
            // kind.
            if (recipientType == Message.RecipientType.CC) {
                address = InternetAddress.parse(MailUtils.joinAddresses(msg, "cc", ", "));
            } else if (recipientType == Message.RecipientType.BCC) {
                address = InternetAddress.parse(MailUtils.joinAddresses(msg, "", ", "));
            } else {
                address = InternetAddress.parse(MailUtils.joinAddresses(msg, "", ", "));
            }
        } catch (Exception e) {
            return false;
        }

        if (address == null) {
            return false;
        }

        for (int i = 0; i < address.length; i++) {
            if (super.match(address[i])) {
                return true;
            }
        }
        return false;
    }

}
