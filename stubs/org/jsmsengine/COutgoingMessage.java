package org.jsmsengine;

/**
 * Stand-in for jSMSEngine's outgoing message (org.jsmsengine, not served): recipient and text,
 * and the encoding the caller sets.
 */
public class COutgoingMessage {
    private final String recipient;
    private final String text;
    private int messageEncoding;

    public COutgoingMessage(String recipient, String text) {
        this.recipient = recipient;
        this.text = text;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getText() {
        return text;
    }

    public void setMessageEncoding(int encoding) {
        this.messageEncoding = encoding;
    }
}
