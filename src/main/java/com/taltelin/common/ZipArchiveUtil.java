package com.taltelin.common;

import com.taltelin.common.timer.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** The zip helper under the name the pages and FileDownloader use. */
public class ZipArchiveUtil extends ZipUtil {

	/**
	 * 输出授权文件包: zips the one existing file dir+fileName as it stands (its content is not
	 * read into, made or changed here).
	 */
	public static void writeLicencePackage(String dir, String fileName, OutputStream out) {
		zipFiles(new String[] { dir + fileName }, out, null);
	}

	/** The package of the file fileName with width, height and port in its comment; no config. */
	public static void writeMinderPackageWithPort(int width, int height, String fileName, int port,
			OutputStream out) throws IOException {
		writeMinderPackageWithData(width, height, fileName, port, null, null, out);
	}

	/**
	 * The package of the file fileName plus, when given, an entry configFileName holding
	 * configBytes; width, height and port are recorded in the zip comment.
	 */
	public static void writeMinderPackageWithData(int width, int height, String fileName, int port,
			String configFileName, byte[] configBytes, OutputStream out) throws IOException {
		String comment = "width=" + width + ";height=" + height + ";port=" + port;
		if (configFileName == null || configBytes == null) {
			zipFiles(new String[] { fileName }, out, comment);
			return;
		}
		File dir = Files.createTempDirectory("package").toFile();
		File config = new File(dir, configFileName);
		FileOutputStream fos = new FileOutputStream(config);
		fos.write(configBytes);
		fos.close();
		zipFiles(new String[] { fileName, config.getPath() }, out, comment);
		config.delete();
		dir.delete();
	}
}
