/*
 * Groups filesystem helpers that one instance runs with its own fields as scratch state: reading
 * and writing text, properties lookups, renames, copies, recursive deletes and zip extraction.
 * Directory listing walks the tree recursively into fileInfos and tags each file with its path
 * relative to the scan root. Directory copying reuses that listing, keeps only files at relative
 * path "", and drives its descent through dirStack, a stack of pending sibling lists. Recursive
 * delete uses the same dirStack, and both entry points reset it, so calls on one instance must not
 * overlap. Failures are mostly printed and turned into false, "" or null rather than thrown.
 */
package com.taltelin.common.file;

import com.taltelin.common.Function;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	private boolean initialized = false;
	/**
	 * fileInfos holds the latest listing, and pending holds the immediate subdirectories of the
	 * directory that copyDirectoryTree is visiting.
	 */
	private List fileInfos, pending, matches, dirs, entries;
	/**
	 * Each element is a list of directory paths whose head is the directory now being processed
	 * and whose rest are siblings still to visit.
	 */
	private Stack dirStack;
	private Function function = new Function();
	/**
	 * Files queued for copySelected; copyFiles and copyFileInfos set it and then clear it.
	 */
	private File[] selected;
	/**
	 * Extension filter read by collectFiles; null accepts every file.
	 */
	private String[] extensions;
	private String currentPath;

	/** 测试文件(绝对路径)是否存在 **/
	public boolean fileExists(String sPath) {
		File f = new File(sPath);
		String sMsg = "";
		if (f.exists()) {
			sMsg = "File \"" + sPath + "\" exists!";
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 规范化路径名称，即保证最后是目录分隔符(或\);如果传入的路径<br>
	 * 不存在，则建立相应目录
	 */
	public String normalizeDirPath(String str) {
		String tmpStr = null;
		try {
			File dir = new File(str);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!str.endsWith("/") && !str.endsWith("\\"))
				tmpStr = str + "/";
			else
				tmpStr = str;
		} catch (Exception e2) {
			System.out.print("ErrMsg at addpath:" + e2.toString() + "<br>");
			return "";
		}
		return tmpStr;
	}

	/**
	 * 将字符串写到指定文件中，文件已存在时是否覆盖由overwrite参数控制<br>
	 * 
	 * @param content
	 *            ：传入的字符串
	 * @param fileName
	 *            ：包括绝对路径的文件名称
	 * @param overwrite
	 *            ：true-覆盖;false-文件已存在时不写入
	 * @return 写入成功返回true，否则返回false
	 */
	public boolean writeString(String content, String fileName, boolean overwrite) {
		boolean doSave = false;
		FileOutputStream f = null;
		try {
			File tmpFile = new File(fileName);
			// Returns false when the file exists and overwrite is false, or when an IOException
			// occurs.
			if (!tmpFile.exists() || overwrite) {
				File parent = tmpFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				f = new FileOutputStream(tmpFile);
				// getBytes encodes with the platform default charset.
				byte[] buff = content.getBytes();
				f.write(buff);
				f.close();
				doSave = true;
			}
			// f is cleared after a successful close, so the finally block only closes a stream
			// left open by a failed write.
			f = null;

		} catch (IOException ie) {
			doSave = false;
			System.out.println(ie.getMessage());
		} finally {
			closeQuietly(f);
		}

		return doSave;
	}

	/** 删除指定文件(绝对路径) **/
	public boolean deleteFile(String sPath) {
		String sMsg = "";
		try {
			File f = new File(sPath);
			if (f.exists()) {
				return f.delete();

			}
			return true;
		} catch (Exception e2) {
			sMsg = "删除文件时出错：" + e2.toString() + "<br>";
			System.out.println(sMsg);
			return false;
		}

	}

	/** 删除指定目录(绝对路径) **/
	public boolean deleteDirectory(String dirName) {
		File dir = new File(dirName);
		if (dir.exists()) {
			dirStack = new Stack();
			deleteTree(dirName);
			dir.delete();
			dirStack = null;
			return true;
		} else {
			return false;
		}
	}

	/** 真正执行目录的删除工作，递归调用 **/
	private void deleteTree(String dirName) {
		File dir = new File(dirName);
		File subDirs[] = dir.listFiles();
		int curLen = subDirs == null ? 0 : subDirs.length;
		if (curLen == 0) {
			// An empty stack means dirName is the root, which is left for deleteDirectory to
			// remove.
			if (dirStack.empty())
				return;
			dir.delete();

			List pendingDirs = (List) dirStack.pop();
			pendingDirs.remove(0);
			if (pendingDirs.size() == 0) {
				if (dirStack.empty())
					return;
				else
					pendingDirs = (List) dirStack.pop();

			}
			String nextDirName = pendingDirs.get(0).toString();
			dirStack.push(pendingDirs);
			deleteTree(nextDirName);

		} else {
			File dirTmp[] = new File[curLen];
			List subDirList = new ArrayList();
			for (int i = 0; i < curLen; i++) {
				if (subDirs[i].isFile()) {
					subDirs[i].delete();
				} else {
					// Anything that is not a regular file is treated as a subdirectory to descend
					// into.
					subDirList.add(subDirs[i].getPath());
				}
			}
			if (subDirList.size() > 0) {
				String nextDirName = subDirList.get(0).toString();
				dirStack.push(subDirList);
				deleteTree(nextDirName);
			} else {
				if (dirStack.empty())
					return;
				dir.delete();
				List pendingDirs = (List) dirStack.pop();
				pendingDirs.remove(0);
				if (pendingDirs.size() == 0) {
					if (dirStack.empty())
						return;
					else
						pendingDirs = (List) dirStack.pop();
				}
				String nextDirName = pendingDirs.get(0).toString();
				dirStack.push(pendingDirs);
				deleteTree(nextDirName);
			}
		}
	}

	/**
	 * 用于给定的路径及列入无扩展名（支持多个扩展名）的匹配，以方便与<br>
	 * 搜集文件名称列表
	 */
	public List listFilesWithExtensions(String basePath, String[] extensions) {
		// The filter is stored on the instance, so it also applies to later listFileInfos and
		// copyDirectory calls until setExtensions changes it.
		this.setExtensions(extensions);
		return listFileInfos(basePath);
	}
	
	/**
	 * 用于范围路径下的所有文件名称，例如，
	 * 给定路径f:\jad,结果例为:<br>
	 * （1）MellonService.jar ---MellonService;0;0<br>
	 * （2）myDemopackage.jar---Garden_putong;2621440;1041237417000<br>
	 * （3）MellonService.jad ---MellonService;251;1039632362000
	 */
	public List listFileInfos(String path1) {
		int tmpCount;

		fileInfos = new ArrayList();
		File dir = new File(path1);
		currentPath = "";
		if (!dir.exists()) {
			fileInfos = null;
			return null;
		} else {
			File[] tmpFiles = dir.listFiles();
			tmpCount = tmpFiles == null ? 0 : tmpFiles.length;
			if (tmpCount != 0) {
				this.collectFiles(path1);
			} else
				return null;
		}
		return fileInfos;
	}

	/**
	 * 给定搜寻路径的文件扩展名限定，例如：
	 * <br>扩展名可以是一个或多个，例如：jad，jar,html<br>
	 * 传入的是<code>new String[]{"jad","jar","html"}<code><br>
	 * 如果参数为null，则收集所有文件（包括无扩展名）
	 */
	public void setExtensions(String[] ext) {
		this.extensions = ext;
	}

	/**
	 * collectFiles用于执行实际列出文件功能，被listFileInfos调用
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
						// Case-sensitive test on the trimmed extension plus a dot: "jar" accepts
						// "a.jar" but not "a.JAR" or "ajar".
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
			// currentPath is restored after each recursion so every sibling starts from its
			// parent's relative path.
			String tmppath = currentPath;
			currentPath = currentPath + File.separatorChar
					+ ((File) dirsTmp.get(j)).getName();
			collectFiles(dirsTmp.get(j).toString());
			currentPath = tmppath;
		}
	}

	/** 将指定文件(完整路径)全部装入一个字符串变量中 **/
	public String readFile(String szPath) {
		FileReader tf = null;
		BufferedReader f = null;
		String line = "";
		String sResult = "";
		try {
			tf = new FileReader(szPath);
			f = new BufferedReader(tf);

			line = f.readLine();
			while (line != null) {
				sResult = sResult + line;
				line = f.readLine();
			}
		} catch (IOException fe) {
			return "";
		} finally {
			try {
				if (f != null)
					f.close();
				if (tf != null)
					tf.close();
			} catch (IOException fe) {
				return "";
			}
		}
		f = null;
		tf = null;
		return sResult;
	}

	/** 将指定文件(完整路径)逐行装入一个字符串变量中 **/
	public String readLines(String szPath) {
		FileReader tf = null;
		BufferedReader f = null;
		String line = "";
		String sResult = "";
		try {
			tf = new FileReader(szPath);
			f = new BufferedReader(tf);

			line = f.readLine();
			while (line != null) {
				sResult = sResult + line;
				sResult = sResult + "\n";
				line = f.readLine();
			}
			;
		} catch (IOException fe) {
			return "";
		} finally {
			try {
				if (f != null)
					f.close();
				if (tf != null)
					tf.close();
			} catch (IOException fe) {
				return "";
			}
		}
		f = null;
		tf = null;
		return sResult;
	}

	/**
	 * 将指定文件(完整路径)逐行装入一个字符串变量中，各行之后加一个分隔符 <br>
	 * 
	 * @param szPath
	 *            ：文件名（绝对路径）
	 * @param joinChar
	 *            ：连结各行之间的字符
	 * @return
	 */
	public String readJoinedLines(String szPath, String joinChar) {
		FileReader tf = null;
		BufferedReader f = null;
		String line = "";
		String sResult = "";
		try {
			tf = new FileReader(szPath);
			f = new BufferedReader(tf);

			line = f.readLine();
			while (line != null) {
				sResult = sResult + line;
				sResult = sResult + joinChar;

				line = f.readLine();
			}
		} catch (IOException fe) {
			return "";
		} finally {
			try {
				if (f != null)
					f.close();
				if (tf != null)
					tf.close();
			} catch (IOException fe) {
				return "";
			}
		}
		f = null;
		tf = null;
		return sResult;
	}

	/**
	 * 读取Resource资源文件，其中path指定相应包路径，例如：<br>
	 * "/com/taltelin/common/resources/dbcnfg.properties<br>
	 * 
	 * @param path
	 *            ：包路径信息，包括properties文件名称<br>
	 * @param propertyName
	 *            ：属性名称<br>
	 * @return
	 */
	public String loadResourceProperty(String path, String propertyName) {
		String returnValue = "";
		InputStream is = this.getClass().getResourceAsStream(path);

		Properties p = new Properties();

		//load a properties file
		try {
			p.load(is); 
		} catch (Exception e) {

			System.err
					.println("不能读取属性文件. 请确保db.properties在CLASSPATH指定的路径中");
			return returnValue;
		} finally {
			closeQuietly(is);
		}

		//get the property value
		returnValue = p.getProperty(propertyName);
		returnValue = function.convertEncoding(returnValue, 1);
		return returnValue;
	}

	/**
	 * 对properties参数文件的内容进行修改
	 * 
	 * @param fileName
	 * @param propertyName
	 * @param propertyValue
	 * @return
	 */
	public boolean setPropertyInFile(String fileName, String propertyName,
			String propertyValue) {
		FileInputStream fi = null;
		FileOutputStream fo = null;
		try {
			fi = new FileInputStream(fileName);
			Properties p = new Properties();
			//load a properties file
			p.load(fi);
			// The input is closed before FileOutputStream reopens the same file, because opening
			// the output truncates it; loading must finish first.
			fi.close();
			fi = null;
			p.setProperty(propertyName, propertyValue);
			fo = new FileOutputStream(fileName);
			// store rewrites all entries under a "propheader" comment and a timestamp, so earlier
			// comments and key order are not kept. Any failure, including a missing file, returns
			// false.
			p.store(fo, "propheader\n");
			fo.close();
			fo = null;
			return true;
		} catch (Exception e) {

			System.err
					.println("不能读取属性文件. 请确保db.properties在CLASSPATH指定的路径中");
			return false;
		} finally {
			closeQuietly(fi);
			closeQuietly(fo);
		}
	}

	/**
	 * loadResourcePropertyQuiet出错时只打印异常堆栈, loadResourceProperty打印错误提示信息
	 */
	public String loadResourcePropertyQuiet(String path, String propertyName) {
		String returnValue = "";
		InputStream is = this.getClass().getResourceAsStream(path);

		Properties p = new Properties();

		//load a properties file


		try {
			p.load(is); 
		} catch (Exception e) {
			e.printStackTrace();
			return returnValue;
		} finally {
			closeQuietly(is);
		}

		//get the property value
		returnValue = p.getProperty(propertyName);
		returnValue = function.convertEncoding(returnValue, 1);
		return returnValue;
	}

	/**
	 * 更改文件名称
	 * 
	 * @param oldfilename
	 *            : 原文件名称
	 * @param newfilename
	 *            : 新文件名称
	 * @return
	 */
	public boolean renameFile(String oldfilename, String newfilename) {
		String sMsg = "";

		if (oldfilename.length() < 1) {
			System.out.println("oldfilename is null");
			return false;
		}
		if (newfilename.length() < 1) {
			newfilename = oldfilename + ".bak";
		}

		File f1 = new File(oldfilename);
		File f2 = new File(newfilename);
		if (f1.exists()) {
			return f1.renameTo(f2);
		} else {
			sMsg = "File \"" + oldfilename + "\" not exists!";
			System.out.println(sMsg);
			return false;
		}

	}

	/**
	 * 将指定的文件拷贝到指定目录
	 * 
	 * @param fileName
	 *            ：拟复制的文件名称(绝对路径)
	 * @param destPath
	 *            ：目标路径(绝对路径)
	 * @param overWrite
	 *            ：是否在目标志已存在的情况下执行覆盖
	 */
	public void copyFile(String fileName, String destPath, boolean overWrite) {
		File sourceFile = new File(fileName);
		copyIntoDirectory(sourceFile, destPath, overWrite);
		sourceFile = null;
	}

	/**
	 * 将指定的文件拷贝到指定目录, 是否覆盖由overWrite决定
	 * 
	 * @param sourceFile
	 *            ：拟复制的文件(Java对象类型File)
	 * @param destPath
	 *            ：目标路径(绝对路径)
	 * @param overWrite
	 *            ：是否在目标志已存在的情况下执行覆盖
	 */
	public void copyFileIntoDir(File sourceFile, String destPath,
			boolean overWrite) {
		copyIntoDirectory(sourceFile, destPath, overWrite);
	}

	/**
	 * 将指定的文件拷贝(改写)到指定名称目标文件, 可考虑的更名保存
	 * 
	 * @param sourceFile
	 *            ：拟复制的文件(File object)
	 * @param destFile
	 *            ：目标文件File object
	 * @param overWrite
	 *            ：是否覆盖
	 */
	public void copyFileTo(File sourceFile, File destFile, boolean overWrite) {
		copyFileContents(sourceFile, destFile, overWrite);
	}

	/**
	 * 将源文件拷贝到指定目录, 是否覆盖由overWrite决定
	 * 注：destPath为目录时文件名称不变，否则目标文件名称由destPath给定
	 * @param sourceFile
	 *            ：拟复制的文件(Java对象类型File)
	 * @param destPath
	 *            ：目标路径(不存在情况下自动(递归式)生成)
	 * @param overWrite
	 *            ：是否在目标志已存在的情况下执行覆盖
	 */
	private void copyIntoDirectory(File sourceFile, String destPath,
			boolean overWrite) {
		int totalLen = 0;
		FileInputStream infile = null;
		FileOutputStream outfile = null;
		File outFile;
		try {

			if (sourceFile.exists()) {
				outFile = new File(destPath);
				if (outFile.isDirectory()) {
					String tmpdir = String.valueOf(File.separatorChar);
					if (destPath.endsWith(tmpdir)) {
						destPath = destPath + sourceFile.getName();
					} else {
						destPath = destPath + tmpdir + sourceFile.getName();
					}
					outFile = new File(destPath);
				}
				if (!outFile.exists() || overWrite) {
					totalLen = 0;
					int bufsize = 1024000;
					// Missing parent directories of the target are created before it is opened.
					File outDirectory = new File(getParentDir(destPath));
					if (!outDirectory.exists())
						outDirectory.mkdirs();
					infile = new FileInputStream(sourceFile);
					// available() sets the copy length and the buffer size, at most 1,024,000
					// bytes per read. A 2,500,000-byte file takes at least three reads (1,024,000,
					// 1,024,000, 452,000). An empty source skips the loop and leaves an empty
					// target.
					int totalSize = infile.available();
					outfile = new FileOutputStream(destPath);
					while (totalLen < totalSize) {
						byte[] filearray = new byte[(totalSize > bufsize) ? bufsize
								: totalSize];
						int readLen = infile.read(filearray);
						// A negative read means the stream ended before totalSize was reached; the
						// loop stops with what was copied.
						if (readLen < 0)
							break;
						totalLen += readLen;
						outfile.write(filearray, 0, readLen);
					}

					// The streams are closed and nulled here, so the finally block only closes
					// streams left open by an exception.
					infile.close();
					outfile.close();
					infile = null;
					outfile = null;

				}
				outFile = null;

			}
		} catch (IOException fe) {
			System.out.println("Copying file \"" + sourceFile
					+ "\" occurs error:" + fe.getMessage());
		} finally {
			closeQuietly(infile);
			closeQuietly(outfile);
		}
	}
	
	/**
	 * 将源文件(文件)拷贝至目标文件(名称自己决定), 注意与(加入目录名称)加入者的差别<br>
	 * 是否覆盖由overWrite决定
	 * 
	 * @param sourceFile
	 *            ：拟复制的源文件(Java对象类型File)
	 * @param destFile
	 *            ：目标文件(Java对象类型File): 可能的父子路径需存在, 否则报错
	 * @param overWrite
	 *            ：是否在目标志已存在的情况下执行覆盖
	 */
	private void copyFileContents(File sourceFile, File destFile,
			boolean overWrite) {
		int totalLen = 0;
		FileInputStream infile = null;
		FileOutputStream outfile = null;
		File outFile;
		try {

			if (sourceFile.exists()) {
				outFile = destFile;
				if (outFile.isDirectory()) {
					return;
				}
				if (!outFile.exists() || overWrite) {
					totalLen = 0;
					int bufsize = 1024000;
					infile = new FileInputStream(sourceFile);
					int totalSize = infile.available();
					outfile = new FileOutputStream(destFile);
					while (totalLen < totalSize) {
						byte[] filearray = new byte[(totalSize > bufsize) ? bufsize
								: totalSize];
						int readLen = infile.read(filearray);
						if (readLen < 0)
							break;
						totalLen += readLen;
						outfile.write(filearray, 0, readLen);
					}

					infile.close();
					outfile.close();

					infile = null;
					outfile = null;
				}
				outFile = null;
			}
		} catch (IOException fe) {
			System.out.println("Copying file \"" + sourceFile
					+ "\" occurs error:" + fe.getMessage());
		} finally {
			closeQuietly(infile);
			closeQuietly(outfile);
		}
	}

	/**
	 * 将多个文件拷贝到指定目录，这里不包括路径信息，例如：<br>
	 * 在List中是全路径(如 d:\tomcat5\logs\readme.txt), 但似乎在复制到目标目录时<br>
	 * 丢弃源文件路径相对信息
	 */
	public void copyFiles(File[] fileNames, String destPath, boolean overWrite) {
		int totalLen = fileNames.length;
		if (totalLen > 0) {
			selected = new File[totalLen];
			selected = fileNames;
			copySelected(destPath, overWrite);
			selected = null;
		}
	}

	/**
	 * 将FileInfo列表中的多个文件拷贝到指定目录，<br>
	 * 源文件由FileInfo中的所在目录及文件名称确定
	 */
	public void copyFileInfos(List sourceFileInfos, String destPath,
			boolean overWrite) {
		FileInfo fileInfo;
		int totalLen = sourceFileInfos.size();
		if (totalLen > 0) {
			selected = new File[totalLen];
			for (int i = 0; i < totalLen; i++) {
				fileInfo = (FileInfo) sourceFileInfos.get(i);
				String keepPath = fileInfo.directory + File.separatorChar
						+ fileInfo.name;
				selected[i] = new File(keepPath);
			}
			copySelected(destPath, overWrite);
			selected = null;
		}
	}

	/**
	 * Entries that are neither a file nor a directory, such as paths that no longer exist, are
	 * skipped.
	 */
	private void copySelected(String destPath, boolean overWrite) {
		for (int i = 0; i < selected.length; i++) {
			if (selected[i].isFile()) {
				copyIntoDirectory(selected[i], destPath, overWrite);
			} else if (selected[i].isDirectory()) {
				copyDirectory(selected[i].getPath(), destPath, overWrite);
			}
		}
	}

	/**
	 * 拷贝目录(包括给定目录名称以及下层各相应目录)
	 * @param sourceDirName
	 * 		包括绝对路径的目录名称
	 * @param destPath
	 * 		拷贝到目标路径（绝对路径),若欲该拷贝包括给定目录
	 * 		的名称(sourceDirName给定的最后部分),则destPath本身应含此目录名称
	 * @param overWrite
	 * 		对于同名但非目录(即文件)的处理，overWrite=true
	 * 		则为覆盖，否则为保留不动
	 */
	public void copyDirectory(String sourceDirName, String destPath,
			boolean overWrite) {
		File dir = new File(sourceDirName);
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				System.out.println("Not specify a proper directory name!");
				return;
			}
			dirStack = new Stack();
			String filesep = String.valueOf(File.separatorChar);
			if (!destPath.endsWith(filesep)) {
				destPath = destPath + filesep;
			}
			copyDirectoryTree(sourceDirName, destPath, overWrite);
			dirStack = null;
		}

	}

	/** 
	 * 拷贝目录树(包括给定目录名称以及下层各相应目录)
	 */
	private void copyDirectoryTree(String dirName, String destPath,
			boolean overWrite) {

		if (dirName.equals("")) {
			if (dirStack.empty())
				return;
			List pendingDirs = (List) dirStack.pop();
			// destPath is the finished child's destination, so its parent is where the next
			// sibling's copy goes.
			String parentDestPath = getParentDir(destPath);
			pendingDirs.remove(0);
			if (pendingDirs.size() == 0) {
				if (dirStack.empty()) {
					return;
				} else {
					// The popped list is not pushed back, so this call pops the grandparent's list
					// and moves one destination level up.
					copyDirectoryTree("", parentDestPath, overWrite);
				}
			} else {
				String nextDirName = pendingDirs.get(0).toString();
				dirStack.push(pendingDirs);
				String nextDestPath = parentDestPath + getSeparatedName(nextDirName);
				File f1 = new File(nextDestPath);
				if (!f1.exists())
					f1.mkdir();
				copyDirectoryTree(nextDirName, nextDestPath, overWrite);
			}

		} else {

			// listFileInfos walks the whole subtree and applies the current extension filter, but
			// only entries with relativePath "", the files directly in dirName, are copied at this
			// level.
			listFileInfos(dirName);
			List directFiles = new ArrayList();
			// A new list is needed on each visit because the previous one may still be held on
			// dirStack.
			pending = new ArrayList();
			File[] children = new File(dirName).listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				if (children[i].isDirectory())
					pending.add(children[i].getPath());
			}
			for (int i = 0; getFileInfos() != null && i < getFileInfos().size(); i++) {
				FileInfo fi = (FileInfo) getFileInfos().get(i);
				if ("".equals(fi.relativePath))
					directFiles.add(fi);
			}
			copyFileInfos(directFiles, destPath, overWrite);
			List pendingDirs = getPending();

			if (pendingDirs != null && pendingDirs.size() > 0) {
				String nextDirName = pendingDirs.get(0).toString();
				dirStack.push(pendingDirs);
				String nextDestPath = destPath + getSeparatedName(nextDirName);
				File f1 = new File(nextDestPath);
				if (!f1.exists())
					f1.mkdir();
				copyDirectoryTree(nextDirName, nextDestPath, overWrite);
			} else {
				copyDirectoryTree("", destPath, overWrite);
			}

		}
	}


	/** 取得子目录名称（假定目录名称不具备文件分隔符,/或\） **/
	public String getSeparatedName(String fileName) {
		// Returns the last component with its leading separator, e.g. "/src/a" gives "/a"; a name
		// with no separator, or with one only at index 0, gives "".
		int idx = fileName.lastIndexOf(File.separatorChar);
		if (idx > 0) {
			return fileName.substring(idx);			
		} else {
			return "";
		}
	}

	/**
	 * 获取父目录名称(绝对路径)
	 * @param fileName
	 * 		拟处理的师文件名称(绝对路径)
	 * @return
	 * 		返回父目录名称
	 */
	public String getParentDir(String fileName) {
		// File.getParent returns null when the path has no parent part, e.g. "a.txt".
		return new File(fileName).getParent();
	}

	private List getEntries() {
		return entries;
	}

	private List getFileInfos() {
		return fileInfos;
	}

	private List getPending() {
		return pending;
	}

	@SuppressWarnings("unused")
	private List getDirs() {
		return dirs;
	}

	@SuppressWarnings("unused")
	private List getMatches() {
		return matches;
	}

	/**
	 * Accepts null and ignores IOException from close, so it can run in finally blocks after a
	 * stream was already closed.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads the current zip entry 8192 bytes at a time until the stream reports -1 at the entry's
	 * end; used when the entry size is unknown.
	 */
	private byte[] readEntry(ZipInputStream zipis) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte buf[] = new byte[8192];
		int readLen;
		while ((readLen = zipis.read(buf, 0, buf.length)) != -1) {
			bos.write(buf, 0, readLen);
		}
		return bos.toByteArray();
	}

	/** 
	 * 将byte数组保存为文件，供unzipTo调用<br>
	 * 支持覆盖模式
	 */
	private void writeBytes(byte[] sbyte, String fileName, boolean overWrite) {
		FileOutputStream f = null;
		try {
			File tmpFile = new File(fileName);
			if (!tmpFile.exists() || overWrite) {
				File parent = tmpFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				f = new FileOutputStream(tmpFile);

				f.write(sbyte);
				f.close();
			}

			tmpFile = null;
			f = null;

		} catch (IOException ie) {
			
			System.out.println(ie.getMessage());
		} finally {
			closeQuietly(f);
		}
	}
	
	/**
	 * 将zip文件中所有压缩内容解压到指定目录<br>
	 * 是否覆盖(如果已存在)需要输入参数指定
	 * @param fileName
	 * 		zip文件名称（绝对路径）
	 * @param destPath
	 * 		指定目标目录名称（绝对路径）
	 * @param overWrite
	 * 		是否覆盖<br>
	 * 		<b>true</b>:表示如果目标文件已存在, 执行覆盖; <br>
	 * 		否则：已存在的文件保持不动<br>
	 * 	 
	 */
	public void unzipTo(String fileName, String destPath, boolean overWrite) {
		FileInputStream fis = null;
		ZipInputStream zipis = null;
		try {
			File outFile = new File(destPath);
			if (outFile.exists()) {
				if (outFile.isDirectory()) {
					String dstring = String.valueOf(File.separatorChar);
					if (!destPath.endsWith(dstring)) {
						destPath = destPath + dstring;
					}
					// Canonical form with a trailing separator, so the prefix test below cannot
					// accept a sibling such as "/out2" against "/out".
					String basePath = outFile.getCanonicalPath();
					if (!basePath.endsWith(dstring)) {
						basePath = basePath + dstring;
					}
					fis = new FileInputStream(fileName);
					zipis = new ZipInputStream(fis);
					ZipEntry entry;
					while ((entry = zipis.getNextEntry()) != null) {
						String outFileName = destPath
								+ entry.getName().trim();
						String entryPath = new File(outFileName).getCanonicalPath();
						// Entries whose canonical target lies outside the destination, such as
						// names starting with "../", are skipped.
						if (!entryPath.startsWith(basePath)) {
							System.out.println("Zip entry \"" + entry.getName()
									+ "\" is outside of the target directory, skipped");
							entry = null;
							continue;
						}
						// getSize() is -1 when the entry header does not give the size. In that
						// case readEntry consumes the whole entry, and the loop below meets end of
						// stream at once.
						byte data[] = entry.getSize() < 0 ? readEntry(zipis)
								: new byte[(int) entry.getSize()];
						// the stream may return fewer bytes per call, so read until the entry is complete
						int offset = 0;
						while (offset < data.length) {
							int readLen = zipis.read(data, offset, data.length - offset);
							if (readLen < 0)
								break;
							offset += readLen;
						}
						writeBytes(data, outFileName, overWrite);
						data = null;
						entry = null;
					}
					zipis.close();
					fis.close();
					zipis = null;
					fis = null;
				} else {
					System.out.println("Not specify a proper directory");
				}
			} else {
				System.out.println("Destinate directory not exists!");
			}
			outFile = null;
		} catch (IOException ie) {
			System.out.println(ie.getMessage());
		} finally {
			closeQuietly(zipis);
			closeQuietly(fis);
		}
	}

}
