package com.taltelin.common.util;

import com.taltelin.common.security.CryptoUtil;
import com.taltelin.system.cache.UserEnvCache;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFileCodec {

	/**
	 * 加密密钥
	 */
	public static final String cryptKey = "CRYPT_KEY_PLACEHOLDER";
	/**
	 * 行分隔字符
	 */
	public static final String LINE_SEPARATOR = "\n";

	private static byte[] entryTags = { 106, 43, 55, 43, 66, 43, 65, 102, 43, 49 }; // 10

	private static byte[] headerBytes = { 102, 73, 65, 101, 54, 66, 77, 99 }; // 8

	/**
	 * 配置文件编码 输入以\n分隔的多行字符串，
	 * 返回文件头加上各行编码后的byte[]对象，不加密，用于程序保存到文件或其它操作
	 */
	public static byte[] encodeToBytes(String inStr) {
		byte entries[];
		byte wholeBytes[];
		entries = buildEntries(inStr);
		wholeBytes = concatBytes(headerBytes, entries);
		return wholeBytes;
	}

	/**
	 * 编码 将字符串按行转化为编码二进制数组，空行被去掉，最多编码10行，
	 * 每行前加标记字节和长度字节 @return: 返回编码数据,不加密,明码
	 */
	public static byte[] buildEntries(String inStr) {
		// 变量声明部分
		byte outs[];
		int codeLen;
		int offset;
		int pos;
		byte newCodes[];
		// 变量初始化赋值部分
		byte pair[] = { 0 };
		String aStr[] = inStr.split(LINE_SEPARATOR);
		List tmpList = new ArrayList(); // 去掉所有空串
		for (int i = 0; i < aStr.length; i++) {
			if (aStr[i].length() > 0)
				tmpList.add(aStr[i]);
		}
		aStr = new String[tmpList.size()];
		for (int i = 0; i < tmpList.size(); i++)
			aStr[i] = (String) tmpList.get(i);
		codeLen = 0;
		pos = 0;
		int count = 0;
		for (int i = 0; i < aStr.length; i++) {
			int strLen = aStr[i].length();
			if (aStr[i].length() > 0) {
				count++;
				codeLen += strLen + 2; // 每个元素根据长度标识和长度值(两个字节)
			}
		}
		outs = new byte[codeLen];
		offset = 0;
		while (offset < outs.length && pos < 10) {
			int value;
			outs[offset] = entryTags[pos];
			if (aStr[pos].length() < 60) {
				value = 60 + aStr[pos].length();
				outs[offset + 1] = (byte) value;
			} else {
				outs[offset] = 101;
				outs[offset + 1] = (byte) aStr[pos].length();

			}
			newCodes = aStr[pos].getBytes();
			for (int i = 0; i < newCodes.length; i++)
				outs[offset + 2 + i] = newCodes[i];
			pos++;
			offset += 2 + newCodes.length;
		}
		return outs;
	}

	/**
	 * 将字符串内容编码并加密后写入文件
	 * 
	 * @param inFileName
	 * @param outFileName
	 */
	public static void writeEncodedFile(String inFileName, String outFileName) {
		saveEncrypted(outFileName, encodeToBytes(inFileName));
	}

	/**
	 * 连接两个字节数组，其中一个为null时返回另一个的副本
	 */
	public static byte[] concatBytes(byte data1[], byte data2[]) {
		if (data1 == null) {
			byte fullData[] = new byte[data2.length];
			for (int i = 0; i < data2.length; i++)
				fullData[i] = data2[i];
			return (fullData);
		} else if (data2 == null) {
			byte fullData[] = new byte[data1.length];
			for (int i = 0; i < data1.length; i++)
				fullData[i] = data1[i];
			return (fullData);
		} else {
			byte fullData[] = new byte[data1.length + data2.length];
			int fullLength = 0;
			for (int i = 0; i < fullData.length; i++) {
				if (i < data1.length)
					fullData[i] = data1[i];
				else {
					fullData[i] = data2[fullLength];
					fullLength++;
				}
			}
			return fullData;
		}
	}

	public static void writeBytes(DataOutputStream out, byte[] buf)
			throws IOException {

		for (int i = 0; i < buf.length; i++)
			out.writeByte(buf[i]);
	}

	/**
	 * 将配置字节流加密后写入文件
	 * 
	 * @param fileName
	 * @param codes
	 */
	public static void saveEncrypted(String fileName, byte codes[]) {
		DataOutputStream out;
		try {
			out = new DataOutputStream(new FileOutputStream(fileName));
			byte[] pair = { 0 };
			writeBytes(out, CryptoUtil.cryptBytes(codes, cryptKey, true));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解码二进制数据，跳过8字节文件头，按标记字节和长度字节依次读出各行字符串
	 * 
	 * @param data
	 * @return 各行字符串
	 */
	public static List decodeEntries(byte[] data) {
		List result = new ArrayList();
		int pos = 8;
		while (pos < data.length) {
			int length;
			boolean isBignum = data[pos] == 101;
			if (!isBignum) {
				length = data[pos + 1] - 60;
			} else {
				length = data[pos + 1];
			}
			byte[] strData = new byte[length];
			for (int i = 0; i < length; i++) {
				strData[i] = data[pos + 2 + i];
			}
			pos = pos + 2 + length;
			result.add(new String(strData));
		}

		return result;
	}

	/**
	 * 解码各行，每行经UserEnvCache.decryptMailPass转换后按第一个=拆分为键值对
	 * 
	 * @param data
	 * @return 键值对Map
	 */
	public static Map parseConfig(byte[] data) {

		Map result = new HashMap();
		List entries = decodeEntries(data);
		String aLine = "";
		String aKey, aValue;
		String aStr = "";
		int pos = -1;
		for (int i = 0; i < entries.size(); i++) {
			aLine = (String) entries.get(i);
			aLine = UserEnvCache.decryptMailPass(aLine);

			pos = aLine.indexOf("=");
			if (pos != -1)
				result.put(aLine.substring(0, pos), aLine.substring(pos + 1));
		}

		return result;
	}

	/**
	 * 从加密的配置文件中读取配置，出错时返回空Map
	 */
	public static Map loadConfig(String fileName) {
		Map result = new HashMap();
		try {
			byte[] data = readFileBytes(fileName);
			byte[] pair = { 0 };
			data = CryptoUtil.cryptBytes(data, cryptKey, false);
			result = parseConfig(data);
		} catch (Exception ex) {

		}
		return result;
	}

	public static byte[] readFileBytes(String fname) throws IOException {

		InputStream fin;
		fin = new FileInputStream(fname);
		byte[] data = new byte[(int) (new File(fname).length())];
		int r = 0;
		int ret = -2;
		while ((r < data.length) && ((ret = fin.read(data, r, data.length - r)) >= 0)) {
			r += ret;
		}

		if (r < data.length) {

		}
		fin.close();
		return data;
	}

	public static byte[] readAllBytes(String fileName) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				fileName));
		int size = (int) new File(fileName).length();

		byte[] buffer = new byte[size];
		int n = in.read(buffer, 0, size);
		in.close();
		return buffer;
	}

	public static boolean writeFile(byte[] buf, String fileName, boolean overWrite) {
		try {
			File f = new File( fileName );
			if( !f.exists() || overWrite ){
				File df = f.getParentFile();
				if( df != null && !df.exists() )
					df.mkdirs();
				FileOutputStream fos = new FileOutputStream( f );
				fos.write( buf );
				fos.close();
				fos=null;
				return true;
			}
			f = null;
		}catch( IOException ex ){
			return false;
		}
		return false;
	}

	public static void printBytesDec(String prompt, byte[] tbuf) {
		String ts = "";
		for (int i = 0; (tbuf != null) && (i < tbuf.length); i++) {
			ts += tbuf[i] + " ";
		}
		System.out.println(prompt + ":" + ts);
	}

	public static void printBytesHex(String prompt, byte[] tbuf) {
		String ts = "";
		for (int i = 0; (tbuf != null) && (i < tbuf.length); i++) {
			ts += Integer.toHexString(tbuf[i]) + " ";
		}
		System.out.println(prompt + ":" + ts);
	}

	public static void main(String args[]) {
		System.out.println("begin...");
	}
}
