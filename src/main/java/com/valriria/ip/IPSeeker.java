package com.valriria.ip;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.taltelin.common.util.IpAddress;

/**
 * Looks up where an IP address lies from the data file ipdata.txt beside this class: one range a
 * line, "beginIp endIp country area" separated by tabs; '#' starts a comment.
 */
public class IPSeeker {
	private static IPSeeker instance;
	private final List entries = new ArrayList();

	public static synchronized IPSeeker getInstance() {
		if (instance == null)
			instance = new IPSeeker();
		return instance;
	}

	private IPSeeker() {
		try {
			InputStream in = IPSeeker.class.getResourceAsStream("ipdata.txt");
			if (in == null)
				return;
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] cols = line.split("\t");
				IPEntry entry = new IPEntry();
				entry.beginIp = cols[0].trim();
				entry.endIp = cols[1].trim();
				entry.country = cols.length > 2 ? cols[2].trim() : "";
				entry.area = cols.length > 3 ? cols[3].trim() : "";
				entries.add(entry);
			}
			reader.close();
		} catch (Exception e) {
			System.out.println("IPSeeker: " + e.getMessage());
		}
	}

	/** The country and area of the range holding ip, or null when no range holds it. */
	public String getAddress(String ip) {
		long value = toLong(ip);
		if (value < 0)
			return null;
		for (int i = 0; i < entries.size(); i++) {
			IPEntry entry = (IPEntry) entries.get(i);
			if (toLong(entry.beginIp) <= value && value <= toLong(entry.endIp))
				return (entry.country + " " + entry.area).trim();
		}
		return null;
	}

	/** The address as a number (IpAddress.ipToLong), or -1 when it is not one. */
	private static long toLong(String ip) {
		try {
			return IpAddress.ipToLong(ip.trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
