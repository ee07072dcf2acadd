package org.jsmsengine;

/**
 * Stand-in for jSMSEngine's received message (org.jsmsengine, not served): who sent it, its text
 * and the modem memory slot it sits in. The stand-in modem receives none.
 */
public class CIncomingMessage {
    private final String originator;
    private final String text;
    private final int memIndex;

    public CIncomingMessage(String originator, String text, int memIndex) {
        this.originator = originator;
        this.text = text;
        this.memIndex = memIndex;
    }

    public String getOriginator() {
        return originator;
    }

    public int getMemIndex() {
        return memIndex;
    }

    public String toString() {
        return text;
    }
}
