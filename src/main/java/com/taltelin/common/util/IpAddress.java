package com.taltelin.common.util;

import com.taltelin.common.ResultCodes;

import org.apache.log4j.Category;

public class IpAddress {
	private static Category logger = Category.getInstance(ResultCodes.code48);

	public static long ipToLongSigned(String ip) {
		long iplong = 0;
		int dotlocation = 0;
		String[] ipsection = new String[4];

		for (int i = 0; i < 4; i++) {
			dotlocation = ip.indexOf(".");
			if (dotlocation != -1) {
				ipsection[i] = ip.substring(0, dotlocation);
				ip = ip.substring(dotlocation + 1);
			} else {
				ipsection[i] = ip;
			}
		}

		if (Integer.parseInt(ipsection[0]) < 128) {
			iplong = Long.parseLong(ipsection[0]) * 256 * 256 * 256 + Long.parseLong(ipsection[1]) * 256 * 256
					+ Long.parseLong(ipsection[2]) * 256 + Long.parseLong(ipsection[3]);
		} else {
			iplong = Long.parseLong(ipsection[0]) * 256 * 256 * 256 + Long.parseLong(ipsection[1]) * 256 * 256
					+ Long.parseLong(ipsection[2]) * 256 + Long.parseLong(ipsection[3]) - ((long) 2 * 2147483648L);
		}

		return iplong;
	}

	public static long ipToLong(String ip) {
		long iplong = 0;
		int dotlocation = 0;
		String[] ipsection = new String[4];

		for (int i = 0; i < 4; i++) {
			dotlocation = ip.indexOf(".");
			if (dotlocation != -1) {
				ipsection[i] = ip.substring(0, dotlocation);
				ip = ip.substring(dotlocation + 1);
			} else {
				ipsection[i] = ip;
			}
		}

		iplong = Long.parseLong(ipsection[0]) * 256 * 256 * 256 + Long.parseLong(ipsection[1]) * 256 * 256
				+ Long.parseLong(ipsection[2]) * 256 + Long.parseLong(ipsection[3]);

		return iplong;
	}

	public static void main(String[] args) {
		System.out.println(IpAddress.ipToLong("203.0.113.91"));
	}
}
