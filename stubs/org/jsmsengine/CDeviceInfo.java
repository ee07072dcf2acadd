package org.jsmsengine;

/**
 * Stand-in for jSMSEngine's modem information (org.jsmsengine, not served): what SmsUtil
 * prints after connecting. There is no device, so it names the stand-in and its port.
 */
public class CDeviceInfo {
    private final String port;
    private final int baud;

    CDeviceInfo(String port, int baud) {
        this.port = port;
        this.baud = baud;
    }

    public String getManufacturer() {
        return "stand-in (no modem)";
    }

    public String getModel() {
        return port + "@" + baud;
    }

    public String getSerialNo() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getSwVersion() {
        return "";
    }

    public int getBatteryLevel() {
        return 0;
    }

    public int getSignalLevel() {
        return 0;
    }
}
