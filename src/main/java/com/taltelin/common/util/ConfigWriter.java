/*
 * Serializes a mail account profile into a binary record: a fixed 12-byte header followed by
 * tagged fields, each written as a little-endian field code, a little-endian payload size and the
 * payload. writeConfig streams the record to a DataOutputStream, and toBytes adds the same field
 * sequence to a list of boxed bytes and then unboxes it into an array. exportConfig fills a
 * MailConfig from the current request's session and mail helpers and hands it to toBytes. The
 * password is passed through encodeString, a 4-byte block XOR chain, and stored as 01 01, a length
 * and the encoded bytes; the remaining helpers handle byte order, slicing, concatenation and debug
 * printing.
 */
package com.taltelin.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.taltelin.modules.mail.MailSupport;
import com.taltelin.system.SessionHelper;

/**
 * 邮箱个人资料导出器
 */
public class ConfigWriter {

	/**
	 * Sets only popUser before saving, because saveConfig uses popUser as the output file path.
	 */
	public static void main(String[] args) {
		ConfigWriter cfgWriter = new ConfigWriter();
		//write to a single file
		MailConfig mailConfig = new MailConfig();
		mailConfig.popUser = "kuka1.iaf";
		cfgWriter.saveConfig(mailConfig);
	}

	/**
	 * Fields are written in the same order that toBytes adds them. Any exception, including a
	 * NullPointerException from a null field reaching writeStringField, is rethrown wrapped in a
	 * RuntimeException, so callers never see a checked IOException.
	 */
	public void writeConfig(MailConfig config, DataOutputStream dos) {
		try {
			byte[] header = new byte[] { 102, 77, 65, 73, 0, 0, 5, 0, 1, 0, 0,
					0 };
			for (int i = 0; i < header.length; i++) {
				dos.writeByte(header[i]);
			}
			int index = 0;
			
			// 用户邮箱，目前只是用户email
			writeStringField(dos, MailConfig.CODE_305464304, config.userEmail);
			
			// 这里是未识别的四个字节 必须是 01 00 00 00
			writeIntField(dos, MailConfig.CODE_306185193, 1);

			// 接收邮件服务器
			writeStringField(dos, MailConfig.CODE_331613168, config.popHost);

			// 接收邮箱用户
			writeStringField(dos, MailConfig.CODE_331678704, config.popAccount);

			// 接收邮箱密码，此密码必须编码后写入
			// password encode
			String pass = config.popPassword;
			// Makes sure the encoded password ends with the terminating zero; a password that
			// already contains "\0" anywhere is left as it is. A null popPassword throws here and
			// leaves through the catch as a RuntimeException.
			if (pass.indexOf("\0") == -1) {
				pass += "\0";
			}
			byte[] encodeBytes = encodeString(pass);
			// The declared size covers the whole payload: 2 marker bytes, a 4-byte length and the
			// encoded bytes. A 5-byte encoding therefore gives a size of 4 + 5 + 2 = 11.
			writeBytesField(dos, MailConfig.CODE_331744246, 4 + encodeBytes.length
					+ 2, encodeBytes);

			// 待识别的属性，这里采用的是一个0
			writeIntField(dos, MailConfig.CODE_332137461, 0);

			// 待识别的属性，这里采用的是一个0 
			writeIntField(dos, MailConfig.CODE_332530677, 0);

			// =====以下为用户信息=====
			// 用户名
			writeStringField(dos, MailConfig.CODE_338691056, config.displayName);

			// 用户email
			writeStringField(dos, MailConfig.CODE_338822128, config.senderEmail);

			// 发送邮件服务器
			writeStringField(dos, MailConfig.CODE_338166768, config.smtpHost);

			// account
			writeStringField(dos, MailConfig.CODE_338232304, config.smtpAccount);
			
			// 没识别出来的属性，写入0
			writeIntField(dos, MailConfig.CODE_338428905, 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns "" when requireUserId yields no user. Otherwise it returns the mail id from
	 * MailSupport with ".iaf" appended.
	 */
	public String getConfigFileName(HttpServletRequest request, HttpServletResponse response)
	{
	    Integer userId = SessionHelper.requireUserId(request,response);
	    if(userId==null)
	    {
	    	return "";
	    }
        String mailAddr = MailSupport.getMailId(request);
        return mailAddr+".iaf";
	}

	/**
	 * 通过请求生成当前登录用户个人资料
	 * @param request
	 * @param response
	 * @return
	 */
	public byte[] exportConfig(HttpServletRequest request, HttpServletResponse response) {
		// Returns null, not an empty array, when no user id is available, so callers must check
		// for null before sending the bytes.
		Integer my365UserId = SessionHelper.requireUserId(request, response);
		if (my365UserId == null) {
			return null;
		}
        // The host name the client used for this request is reused as both popHost and smtpHost
        // below.
        String pop3Server = request.getServerName();
		
        Integer clientId = SessionHelper.requireClientId(request,response);
		String userId = MailSupport.getUserIdString(request);
		String mailAddr = MailSupport.getMailId(request);
		String userPass = MailSupport.getMailPass(request);
		// The address must contain "@", because with indexOf returning -1 the substring call
		// throws StringIndexOutOfBoundsException. For "name@domain", nickName is "name" and
		// becomes the POP account, the SMTP account and the display name.
		int index = mailAddr.indexOf("@");
		String nickName = mailAddr.substring(0, index);
		String domain = mailAddr.substring(index+1);
        String displayName = nickName;
        
        MailConfig mailConfig = new MailConfig();
        mailConfig.userEmail = mailAddr;
        mailConfig.popHost = pop3Server;
        mailConfig.popAccount = nickName;
        mailConfig.popPassword =userPass;
        mailConfig.displayName = nickName;
        mailConfig.senderEmail = mailAddr;
        mailConfig.smtpHost = pop3Server;
        mailConfig.smtpAccount = nickName;
		return toBytes(mailConfig);
	}  
	
	/**
	 * 转成字节码的方法
	 * @param config
	 * @return
	 */
	public byte[] toBytes(MailConfig config) {
		
		// Collects the record in a raw List of Byte objects and sizes the array only at the end,
		// so the total length need not be known in advance.
		byte[] sc = null;
		List scList = new ArrayList();
		try {
			byte[] header = new byte[] { 102, 77, 65, 73, 0, 0, 5, 0, 1, 0, 0,
					0 };
			for (int i = 0; i < header.length; i++) {
				scList.add(new Byte(header[i]));
			}
			int index = 0;
			
			// 用户邮箱，目前只是用户email
			addStringField(scList, MailConfig.CODE_305464304, config.userEmail);
			
			// 这里是未识别的四个字节 必须是 01 00 00 00
			addIntField(scList, MailConfig.CODE_306185193, 1);

			// 接收邮件服务器
			addStringField(scList, MailConfig.CODE_331613168, config.popHost);

			// 接收邮箱用户
			addStringField(scList, MailConfig.CODE_331678704,
					config.popAccount);

			// 接收邮箱密码，此密码必须编码后写入
			// password encode
			String pass = config.popPassword;
			// Uses the same terminator rule as writeConfig: a zero is appended only when none is
			// present.
			if (pass.indexOf("\0") == -1) {
				pass += "\0";
			}
			byte[] encodeBytes = encodeString(pass);
			addBytesField(scList, MailConfig.CODE_331744246, 4 + encodeBytes.length
					+ 2, encodeBytes);

			// 待识别的属性，这里采用的是一个0
			addIntField(scList, MailConfig.CODE_332137461, 0);

			// 待识别的属性，这里采用的是一个0 
			addIntField(scList, MailConfig.CODE_332530677, 0);

			// =====以下为用户信息=====
			// 用户名
			addStringField(scList, MailConfig.CODE_338691056,
					config.displayName);

			// 用户email
			addStringField(scList, MailConfig.CODE_338822128,
					config.senderEmail);

			// 发送邮件服务器
			addStringField(scList, MailConfig.CODE_338166768, config.smtpHost);

			// account
			addStringField(scList, MailConfig.CODE_338232304,
					config.smtpAccount);

			// 没识别出来的属性，写入0
			addIntField(scList, MailConfig.CODE_338428905, 0);

			// The array length equals the 12 header bytes plus each field's 4-byte code, 4-byte
			// size and payload.
			sc = new byte[scList.size()];
			for (int i = 0; i < scList.size(); i++) {
				sc[i] = ((Byte) scList.get(i)).byteValue();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return sc;
	}

	/**
	 * An IOException from opening or closing the file is only printed. The RuntimeException that
	 * writeConfig throws is not an IOException, so it escapes after the finally block has closed
	 * the stream.
	 */
	public void saveConfig(MailConfig mailConfig) {
		try {
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
					mailConfig.popUser));
			try {
				this.writeConfig(mailConfig, dos);
			} finally {
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 仅写文件测试
	 * @param fileName 输出的文件名称
	 */
	public void writeTestConfig(String fileName) {
		// Writes the header and fields with literal codes and sample values straight to fileName,
		// so the format can be checked by hand.
		try {
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
					fileName));
			byte[] header = new byte[] { 102, 77, 65, 73, 0, 0, 5, 0, 1, 0, 0, 0 };
			for (int i = 0; i < header.length; i++) {
				dos.writeByte(header[i]);
			}
			int index = 0;
			// 1
			writeStringField(dos, 305464304, "test@test.ru");
			// 2
			writeIntField(dos, 306185193, 1);
			// 3
			writeStringField(dos, 331613168, "pop3.test.ru");
			// 4
			writeStringField(dos, 331678704, "test");
			// 5
			String pass = "YOUR_PASSWORD";
			pass += "\0";
			byte[] encodeBytes = encodeString(pass);
			// pass.length() is used as the encoded length here. encodeString returns one byte per
			// byte of the default-charset encoding, so the two agree for ASCII text.
			writeBytesField(dos, 331744246, 4 + pass.length() + 2, encodeBytes);
			// 6
			writeIntField(dos, 332137461, 0);
			//  7
			writeIntField(dos, 332530677, 0);
			
			// 8
			writeStringField(dos, 338691056, "Test User");
			// 9
			writeStringField(dos, 338822128, "test@test.ru");
			// 10
			writeStringField(dos, 338166768, "smtp.test.ru");
			// 11
			writeStringField(dos, 338232304, "test");
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加密字符串
	 * @param str 要加密的字符串
	 * @return 加密后的字节数组
	 */
	public byte[] encodeString(String str) {
		byte[] result = null;
		try {
			// Re-reading the default-charset bytes as ISO-8859-1 gives one char per byte, so all
			// the chunk arithmetic below counts bytes.
			String myStr = new String(str.getBytes(), "ISO-8859-1");
			int index = 0;
			int cypher_len = myStr.length() + 1;
			int sc_wrap_code_class_name = 331744246;
			byte[] class_name = new byte[] { 0, 0, 0, 0 }; // 初始密钥
			byte[] last_cypher_block = new byte[] { 1, 1 };
			
			byte[] cypher = new byte[class_name.length];
			byte[] cypher_block = copyBytes(class_name);
			byte[] resultbb = null;
			// Works through 4 bytes per pass. Each pass appends exactly 4 - deltaIndex bytes and
			// advances index by the same amount, so the output length always equals
			// myStr.length().
			while (index < myStr.length()) {
				int deltaIndex = 0;
				// 当index+4超过myStr的长度时，超过部分使用0补充填满4位
				if (index + 4 > myStr.length()) {
					// Counts the bytes missing from a short final chunk. For a 5-byte input the
					// second pass starts at index 4 with 1 byte left, so deltaIndex is 3.
					deltaIndex = index + 4 - myStr.length();
				}

				// repeatByte returns null when deltaIndex is 0, and concatBytes treats null as
				// empty, so full chunks get no padding.
				byte[] temp_class_name = repeatByte((byte) '\0', deltaIndex);

				byte[] reverseBytes = reverseBytes(cypher_block);
				// For a full chunk raaa is just the reversed previous block. For a short chunk,
				// its first deltaIndex bytes are replaced by zero padding.
				byte[] raaa = concatBytes(temp_class_name, copyFrom(
						reverseBytes, deltaIndex));
				byte[] one_cypher_block = reverseBytes(raaa);

				// result2 holds the chunk's bytes from reversedStringBytes, left-padded with zeros
				// to 4 bytes. The chunk holding the appended zero goes through
				// reversedStringBytes' zero handling.
				byte[] result2 = concatBytes(temp_class_name, reversedStringBytes(myStr
						.substring(index, 4 - deltaIndex + index)));
				byte[] one_cypher_block_result = reverseBytes(xorBytes(
						result2, one_cypher_block));
				// Drops the padding positions, so only the 4 - deltaIndex bytes that belong to
				// real input reach the output.
				resultbb = concatBytes(resultbb, copyFrom(
						one_cypher_block_result, deltaIndex));
				// The next pass combines its chunk with this chunk's prepared plain bytes
				// (result2), not with this pass's output.
				cypher_block = copyBytes(result2);
				index += (4 - deltaIndex);
			}

			result = resultbb;
		} catch(Exception e){
			// On any exception the stack trace is printed and null is returned. An empty input
			// skips the loop and also returns null, and callers then fail on encodeBytes.length.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 拷贝子字节数组
	 * @param src 源数组
	 * @param from 起始值
	 * @return 拷贝后的子字节数组
	 */
	public final byte[] copyFrom(byte[] src, int from) {

		// from must lie between 0 and src.length. from == src.length gives an empty array, and a
		// larger value throws NegativeArraySizeException.
		byte[] child = new byte[src.length - from];
		for (int index = 0; index < child.length; index++) {
			child[index] = src[index + from];
		}
		return child;
	}

	/**
	 * 拷贝子字节数组
	 * @param src 源数组
	 * @param from 起始值
	 * @param length 子数组的长度
	 * @return 拷贝后的子字节数组
	 */
	public final byte[] copyRange(byte[] src, int from, int length) {
		// Returns null instead of throwing when fewer than length bytes remain after from.
		if (src.length - from < length) {
			return null;
		}
		byte[] child = new byte[length];
		for (int i = 0; i < child.length; i++) {
			child[i] = src[i + from];
		}
		return child;
	}

	/**
	 * 拷贝整个字节数组
	 * @param src 源数组
	 * @return 拷贝后的字节数组
	 */
	public final byte[] copyBytes(byte[] src) {
		byte[] result = new byte[src.length];
		for (int index = 0; index < result.length; index++) {
			result[index] = src[index];
		}
		return result;
	}

	/**
	 * 颠倒字节数组的顺序
	 * @param src 源数组
	 * @return 颠倒后的字节数组
	 */
	public final byte[] reverseBytes(byte[] src) {
		byte[] result = new byte[src.length];

		for (int index = 0; index < result.length; index++) {
			result[index] = src[result.length - 1 - index];
		}
		return result;

	}
	
	/**
	 * 字节数组的拼接
	 * @param before 被拼接的源数组
	 * @param after 被拼接的源数组
	 * @return 拼接完成后的字节数组
	 */
	public final byte[] concatBytes(byte[] before, byte[] after) {
		// A null side is treated as empty and a fresh copy of the other side is returned. This
		// lets encodeString start from a null accumulator and pass repeatByte's null padding. Two
		// nulls throw NullPointerException.
		if (before == null) {

			before = new byte[after.length];
			for (int index = 0; index < after.length; index++) {
				before[index] = after[index];
			}
			return before;
		}

		if (after == null) {

			after = new byte[before.length];
			for (int index = 0; index < before.length; index++) {
				after[index] = before[index];
			}
			return after;
		}
		Byte[] temp = null;

		byte[] result = new byte[before.length + after.length];
		int i = 0;
		for (int index = 0; index < result.length; index++) {

			if (index < before.length) {
				result[index] = before[index];
			} else {
				result[index] = after[i];
				i++;
			}
		}
		return result;
	}

	/**
	 * 异或运算
	 * @param mail_block 要与密钥异或的字节
	 * @param cypher_block 异或的密钥
	 * @return 异或后的字节数组
	 */
	public final byte[] xorBytes(byte[] mail_block, byte[] cypher_block) {
		byte[] result = null;
		int temp;

		// The result length follows mail_block. cypher_block must be at least as long, or the loop
		// throws ArrayIndexOutOfBoundsException.
		result = new byte[mail_block.length];
		for (int index = 0; index < result.length; index++) {
			result[index] = (byte) (mail_block[index] ^ cypher_block[index]);
		}
		return result;
	}

	public final byte[] reversedStringBytes(String source) {
		byte[] result = null;

		// copy bytes of String and reverse them

		int al = 0;

		// When the string contains a zero char anywhere, only the bytes before the last one are
		// reversed and the last position is forced to 0. For example, "ab\0" gives b, a, 0, while
		// "abc" gives c, b, a.
		if (source.indexOf("\0") != -1) {

			al = 1;

		}

		// ISO-8859-1 maps each char below 256 to one byte, so lengths stay aligned with
		// encodeString's one-char-per-byte string.
		byte[] sb = source.getBytes(StandardCharsets.ISO_8859_1);

		result = new byte[sb.length];

		for (int i = 0; i < result.length; i++) {

			if (al == 0) {

				result[i] = sb[result.length - 1 - i];

			} else {

				if (i < result.length - 1) {

					result[i] = sb[result.length - 1 - i - 1];

				}

				result[result.length - 1] = 0;

			}

		}

		return result;

	}




	public final byte[] repeatByte(byte b, int number) {
		// Returns null rather than an empty array for counts below 1; concatBytes accepts that
		// null as empty.
		if (number < 1) {
			return null;
		}
		byte[] result = new byte[number];
		for (int i = 0; i < result.length; i++) {
			result[i] = b;
		}

		return result;

	}

	public final void printBytes(String temp, byte[] source) {
		String result = "";
		// The loop condition tolerates a null source, in which case only the label and a colon are
		// printed.
		for (int i = 0; source != null && i < source.length; i++) {
			result += source[i] + " ";
		}
		;
		System.out.println(temp + ":" + result);

	}

	public final void printHexBytes(String temp, byte[] source) {
		String result = "";
		for (int i = 0; source != null && i < source.length; i++) {
			// Bytes are sign-extended to int first, so negative values print as eight hex digits;
			// for example, -1 prints as ffffffff.
			result += (Integer.toHexString(source[i]) + " ");
		}
		;
		System.out.println(temp + ":" + result);

	}

	public final void writeStringField(DataOutputStream dos, int code,
			int size, String value) throws IOException {
		// The given size is written unchecked. The payload is the low byte of each char followed
		// by a zero terminator.
		writeLittleEndianInt(dos, code);
		writeLittleEndianInt(dos, size);
		dos.writeBytes(value);
		dos.writeByte(0);
	}

	public final void writeStringField(DataOutputStream dos, int code,
			String value) throws IOException {
		// The size counts chars plus the terminator, and writeBytes emits only the low 8 bits of
		// each char. So "pop" is written with size 4, as 3 bytes and a 0.
		int size = value.length() + 1;
		writeLittleEndianInt(dos, code);
		writeLittleEndianInt(dos, size);
		dos.writeBytes(value);
		dos.writeByte(0);
	}

	public final void addStringField(List list, int code, String value)
			throws IOException {
		// Here the size counts the bytes of the default-charset encoding plus the terminator, and
		// those same bytes are added.
		int size = value.getBytes().length + 1;
		addLittleEndianInt(list, code);
		addLittleEndianInt(list, size);
		byte[] temp = value.getBytes();
		for (int i = 0; i < temp.length; i++) {
			list.add(new Byte(temp[i]));
		}
		list.add(new Byte((byte) 0));
	}

	public final void writeIntField(DataOutputStream dos, int code, int size,
			int value) throws IOException {
		// The caller's size is written unchanged ahead of the 4-byte value.
		writeLittleEndianInt(dos, code);
		writeLittleEndianInt(dos, size);
		writeLittleEndianInt(dos, value);
	}

	public final void writeIntField(DataOutputStream dos, int code, int value)
			throws IOException {
		// Int fields always declare 4 bytes. For example, writeIntField(dos, code, 1) appends the
		// code, then 04 00 00 00, then 01 00 00 00.
		int size = 4;
		writeLittleEndianInt(dos, code);
		writeLittleEndianInt(dos, size);
		writeLittleEndianInt(dos, value);
	}

	public final void addIntField(List list, int code, int value)
			throws IOException {
		int size = 4;
		addLittleEndianInt(list, code);
		addLittleEndianInt(list, size);
		addLittleEndianInt(list, value);
	}

	public final void writeBytesField(DataOutputStream dos, int code,
			int size, byte[] source) throws IOException {
		writeLittleEndianInt(dos, code);
		writeLittleEndianInt(dos, size);
		// 先写入01 01
		dos.writeByte(1);
		dos.writeByte(1);
		writeLittleEndianInt(dos, source.length);
		// 写入加密后的字节
		writeByteArray(dos, source);
	}

	public final void addBytesField(List list, int code, int size,
			byte[] source) throws IOException {
		addLittleEndianInt(list, code);
		addLittleEndianInt(list, size);
		// 先写入01 01
		list.add(new Byte((byte) 1));
		list.add(new Byte((byte) 1));
		addLittleEndianInt(list, source.length);
		// 写入加密后的字节
		addByteArray(list, source);
	}

	/**
	 * 将整数按小字节序写入流中
	 * @param dos 数据输出流
	 * @param code 要写入的整数
	 * @throws IOException
	 */
	public final void writeLittleEndianInt(DataOutputStream dos, int code)
			throws IOException {
		byte[] codeStr = new byte[4];
		// Writes the least significant byte first; for example, 258 is written as 02 01 00 00.
		codeStr[0] = (byte) code;
		codeStr[1] = (byte) (code >> 8);
		codeStr[2] = (byte) (code >> 16);
		codeStr[3] = (byte) (code >> 24);

		dos.writeByte(codeStr[0]);
		dos.writeByte(codeStr[1]);
		dos.writeByte(codeStr[2]);
		dos.writeByte(codeStr[3]);

	}

	public final void addLittleEndianInt(List list, int code)
			throws IOException {
		byte[] codeStr = new byte[4];
		codeStr[0] = (byte) code;
		codeStr[1] = (byte) (code >> 8);
		codeStr[2] = (byte) (code >> 16);
		codeStr[3] = (byte) (code >> 24);
		// Produces the same four bytes, in the same order, as writeLittleEndianInt.
		list.add(new Byte(codeStr[0]));
		list.add(new Byte(codeStr[1]));
		list.add(new Byte(codeStr[2]));
		list.add(new Byte(codeStr[3]));
	}

	public final void writeByteArray(DataOutputStream dos, byte[] source)
			throws IOException {
		for (int i = 0; i < source.length; i++) {
			dos.writeByte(source[i]);
		}

	}

	public final void addByteArray(List list, byte[] source)
			throws IOException {
		for (int i = 0; i < source.length; i++) {
			list.add(new Byte(source[i]));
		}

	}

	private String stringToBinary(String str) {
		char[] strChar = str.toCharArray();
		String result = "";
		for (int i = 0; i < strChar.length; i++) {
			result += Integer.toBinaryString(strChar[i]) + " ";
		}
		return result;
	}

	private String bytesToBinary(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Integer.toBinaryString of a negative byte already yields 32 digits, so the zero
			// padding only affects non-negative bytes.
			String str = Integer.toBinaryString(bytes[i]);
			while (str.length() < 8) {
				str = "0" + str;
			}
			result += (str + " ");
		}
		return result;
	}

	private int bytesToInt(byte[] bytes) {
		String str = bytesToBinary(bytes).replaceAll(" ", "");
		// Concatenates the 8-bit groups and parses them in base 2; for example, the bytes 1, 2
		// give "0000000100000010", which is 258.
		return Integer.parseInt(str, 2);
	}

	private byte[] intToBytes(int a) {
		byte[] b = new byte[4];
		// Puts the most significant byte first, the opposite of writeLittleEndianInt, so 258
		// becomes 00 00 01 02.
		b[3] = (byte) a;
		b[2] = (byte) (a >> 8);
		b[1] = (byte) (a >> 16);
		b[0] = (byte) (a >> 24);
		return b;
	}

	public void writeSampleFile() {
		String fileName = "kuka.dat";
		try {
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(fileName)));
			// DataOutputStream counts the bytes it writes, so the printed sizes are 4, 12 and 16
			// after the int, the double and the four ASCII bytes.
			dos.writeInt(10);
			System.out.println(dos.size() + " bytes have been written.");
			dos.writeDouble(31.2);
			System.out.println(dos.size() + " bytes have been written.");
			dos.writeBytes("JAVA");
			System.out.println(dos.size() + " bytes have been written.");
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void readSampleFile() {
		String fileName = "kuka1.dat";
		int sum = 0;
		try {
			DataInputStream dis = new DataInputStream(new BufferedInputStream(
					new FileInputStream(fileName)));
			try {
				// Reads three 4-byte big-endian ints; a file shorter than 12 bytes ends in
				// EOFException, which is printed.
				sum = dis.readInt() + dis.readInt() + dis.readInt();
				System.out.println("The sum is:" + sum);
			} finally {
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void printFileBytes() {
		try {
			FileInputStream fis = new FileInputStream("kuka.dat");
			try {
				int code;
				// read returns each byte as 0 to 255 and returns -1 only at end of file, which
				// ends the loop.
				while ((code = fis.read()) != -1) {
					System.out.println(code);
				}
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
