package com.taltelin.common.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
	public static void deleteRecursive(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				deleteRecursive(files[i]);
			}
		}
		file.delete();
	}

	public static long sizeOf(File file) {
		long size = 0;

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				size += sizeOf(files[i]);
			}
		} else {
			size += file.length();
		}

		return size;
	}

	public static String formatFileSize(File file) {
		return formatSize(sizeOf(file));
	}

	public static String formatSize(long bytes) {
		String fileSize = "";

		DecimalFormat df4 = new DecimalFormat("####0.00");

		if (bytes == 0) {
			fileSize = "0\u5b57\u8282";
		} else if (bytes / 1024 == 0) {
			fileSize = String.valueOf(bytes) + "\u5b57\u8282";
		} else if (bytes / 1048576 == 0) {
			float i = (Float.parseFloat(String.valueOf(bytes)) / Float.parseFloat(String.valueOf(1024)));
			fileSize = df4.format(i) + "KB";
		} else {
			float i = (Float.parseFloat(String.valueOf(bytes)) / Float.parseFloat(String.valueOf(1048576)));
			fileSize = df4.format(i) + "MB";
		}

		return fileSize;
	}
}
