/*
 * Looks up an address string for an IP via IPSeeker; getAddAll returns it in a two-slot array,
 * with null becoming empty and slot two always empty.
 */
package com.valriria.ip;

public class IpUtil {
    public static String getAddress(String ip)
   {
		IPSeeker seeker = IPSeeker.getInstance();
		return seeker.getAddress(ip);
  }

	public static String[] getAddAll(String ip) {
		String[] temp = new String[2];
		String value = getAddress(ip);
		if(value == null) value = "";
		temp[0] = value;
		temp[1] = "";
		return temp;
	}

	public static void main(String[] args) {
		System.out.println("地址:" + getAddress("203.0.113.157"));
	}
}
