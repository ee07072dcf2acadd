package com.taltelin.common.util;

import java.io.File;

/**
 * Folder helpers: AttatchServiceImpl.getAttachDirSize reads the size of an attachment folder.
 */
public class FolderUtil {

	/**
	 * Total length in bytes of the files under {@code dir}, sub-folders included; 0 when it is
	 * missing.
	 */
	public static long getFolderSize(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return dir.isFile() ? dir.length() : 0;
		}
		long size = 0;
		for (int i = 0; i < files.length; i++) {
			size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
		}
		return size;
	}
}
