package org.jsmsengine;

import java.util.LinkedList;

/**
 * Stand-in for the jSMSEngine GSM modem service (org.jsmsengine), which no registry serves: a
 * serial-port device. Only the members the project calls. There is no modem: connect() opens
 * nothing, sendMessage() takes the message, writes it to the log and reports it sent when the
 * recipient is a phone number and there is text (0), else failed (-1); no message ever arrives.
 */
public class CService {
    private final String port;
    private final int baud;
    private boolean connected = false;

    public CService(String port, int baud) {
        this.port = port;
        this.baud = baud;
    }

    public void initialize() {
    }

    /** 0: connected. */
    public int connect() {
        connected = true;
        return 0;
    }

    public void disconnect() {
        connected = false;
    }

    public void setOperationMode(int mode) {
    }

    public void setSmscNumber(String number) {
    }

    public CDeviceInfo getDeviceInfo() {
        return new CDeviceInfo(port, baud);
    }

    /** 0: sent; -1: not connected, no phone number or no text. */
    public int sendMessage(COutgoingMessage message) {
        String to = message.getRecipient();
        if (!connected || to == null || !to.matches("\\+?[0-9]{3,}") || message.getText() == null
                || message.getText().length() == 0) {
            return -1;
        }
        System.out.println("SMS stand-in (" + port + "): to " + to + ": " + message.getText());
        return 0;
    }

    /** Adds the messages the modem holds: without a modem none. */
    public void readMessages(LinkedList messageList, int messageClass) {
    }

    public void deleteMessage(int memIndex) {
    }
}
