package com.taltelin.common;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The address of this host: the IP of the local host name and the hardware (MAC) address of the
 * first network interface that has one, as "00-1A-2B-3C-4D-5E".
 */
public class MacAddressReader {

    public String getIpAddress() throws Exception {
        return InetAddress.getLocalHost().getHostAddress();
    }

    public String getMacAddress() throws Exception {
        for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
            byte[] mac = ((NetworkInterface) e.nextElement()).getHardwareAddress();
            if (mac == null || mac.length == 0) continue;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i > 0) sb.append('-');
                sb.append(String.format("%02X", new Object[] { new Integer(mac[i] & 0xff) }));
            }
            return sb.toString();
        }
        return "";
    }
}
