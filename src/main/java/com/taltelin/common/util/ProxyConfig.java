package com.taltelin.common.util;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * 设置java程序网络访问的代理服务器配置。实现方式为向系统属性配置变量。
 */
public class ProxyConfig {

	/**
	 * 
	 * <p>
	 * 设置系统代理到默认值：172.16.2.206:8080
	 *            </p>
	 */
	public static void useDefaultProxy() {
		setProxy("172.16.2.206", "8080");
	}

	// if using proxy server for Internet access
	public static void setProxy(String host, String port) {
		Properties systemProperties = System.getProperties();
		systemProperties.put("proxySet", "true");
		systemProperties.put("proxyHost", host); // 命令代理服务器地址
		systemProperties.put("proxyPort", port); // 命令代理服务器端口
	}

	public static void setFtpProxy(String host, String port) {
		Properties systemProperties = System.getProperties();
		systemProperties.put("ftpProxySet", "true");
		systemProperties.put("ftpProxyHost", host); // 命令代理服务器地址
		systemProperties.put("ftpProxyPort", port); // 命令代理服务器端口
	}

	public static PasswordAuthentication getProxyAuthentication() {
		String prompt = "Enter UID and passwd";
		String scheme = "basic";
		String protocol = "http/1.1";
		int port = 80;

		return Authenticator.requestPasswordAuthentication(
				getLocalHostAddress(), port, protocol, prompt, scheme);
	}

	private static InetAddress getLocalHostAddress() {
		try {
			return InetAddress.getLocalHost();
		} catch (UnknownHostException unhe) {
			System.out.println("unable to get localhost IP address!");
			return null;
		}
	}
}
