/*
 * Walks a directory tree and gathers a FileInfo for each regular file whose name ends in one of
 * the configured extensions, or for every file when no extensions are set. listFileInfos resets
 * the shared result list and relative path, then collectFiles recurses depth-first. setExtensions
 * must therefore be called before listing for the filter to take effect.
 */
package com.taltelin.common.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于列出某目录下的所有文件清单,可以设置匹配的文件类别(即扩展名)<br>
 * 功能类似FileUtil中的listFileInfos
 * @see FileUtil
 */

public class FileLister {
	/**
	 * Result of the latest listFileInfos call; it is rebuilt on each call and set to null when the
	 * path is missing.
	 */
	private List fileInfos;
	/**
	 * Relative path of the directory being scanned, built from a separator before each name, e.g.
	 * "/a/b" on Unix for root/a/b, and "" for the root itself.
	 */
	private String currentPath;
	private String[] extensions = null;
	/**
	 * 用于范围路径下的所有文件名称，例如，给定路径:f:\jad,结果例为:<br>
	 * （1）MellonService.jar ---MellonService;0;0<br>
	 * （2）myDemopackage.jar---Garden_putong;2621440;1041237417000<br>
	 * （3）MellonService.jad ---MellonService;251;1039632362000
	 */
	public  List listFileInfos(String path1) {
		int tmpCount;

		fileInfos = new ArrayList();
		File dir = new File(path1);
		currentPath = "";
		if (!dir.exists()) {
			System.out.println("NO such directory");
			fileInfos = null;
			return null;
		} else {
			File[] tmpFiles = dir.listFiles();
			// A path that is not a directory gets null from listFiles; that case and an empty
			// directory both return null, while a tree with entries but no matching files returns
			// an empty list.
			tmpCount = tmpFiles == null ? 0 : tmpFiles.length;
			if (tmpCount != 0) {
				this.collectFiles(path1);
			} else {
				return null;
			}
		}
		return fileInfos;
	}
	
	/**
	 * 给定搜寻路径的文件扩展名限定，例如：
	 * 例如：jad，jar,html，传入的是new String{"jad","jar","html"}
	 * 如果参数为null，则收集所有文件（包括无扩展名）
	 */
	public void setExtensions(String[] extensions) {
		this.extensions = extensions;
	}

	/**
	 * collectFiles用于执行收集文件功能
	 * 
	 * @param dirName
	 */
	private void collectFiles(String dirName) {
		boolean matchPossible = false;
		List dirsTmp = new ArrayList();
		File dir = new File(dirName);
		File subDirs[] = dir.listFiles();
		int curLen = subDirs == null ? 0 : subDirs.length;
		if (curLen == 0) {
			return;
		}
		File dirTmp[] = new File[curLen];
		for (int i = 0; i < curLen; i++) {
			if (subDirs[i].isFile()) {
				matchPossible = false;
				if (extensions != null) {
					for (int k = 0; k < extensions.length; k++) {
						// Case-sensitive suffix test on the trimmed extension plus a dot: "jar"
						// accepts "a.jar" but not "a.JAR".
						if (subDirs[i].getName().endsWith(
								"." + extensions[k].trim())) {
							matchPossible = true;
							break;
						}
					}
				} else {
					matchPossible = true;
				}
				if (matchPossible) {
					FileInfo fi = new FileInfo();
					fi.name = subDirs[i].getName();
					fi.directory = dirName;
					fi.relativePath = currentPath;
					fi.length = subDirs[i].length();
					fi.lastModified = subDirs[i].lastModified();
					fileInfos.add(fi);
				}
			} else if (subDirs[i].isDirectory()) {
				dirsTmp.add(subDirs[i]);
			}
		}
		for (int j = 0; j < dirsTmp.size(); j++) {
			// Saved and restored around each recursive call so every sibling starts from its
			// parent's relative path.
			String tmppath = currentPath;
			currentPath = currentPath + File.separatorChar
					+ ((File) dirsTmp.get(j)).getName();
			collectFiles(dirsTmp.get(j).toString());
			currentPath = tmppath;
		}

	}

}
