/*
 * Extracts zip streams into a folder and builds zip archives from lists of files. unzipFromStream
 * walks the entries, uses resolveEntry to keep each one inside the target folder, and writes files
 * or creates directories. The three zip methods all funnel into zipFiles, which adds each source
 * under its bare file name. The public methods report errors only by printing them.
 */
package com.taltelin.common.timer;

import com.taltelin.common.file.FileInfo;
import com.taltelin.common.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	// 标识是否把工作信息输出至控制台
	private boolean verbose = true;

	public void unzip(InputStream in, String target_folder) {

		unzipFromStream(in, target_folder, 9);
	}

	public void unzipFromStream(InputStream in, String filePath, int level) {
		try {
			// 解档zip档案
			ZipInputStream zis = new ZipInputStream(in);
			ZipEntry entry = null;
			byte[] b = new byte[512];
			while ((entry = zis.getNextEntry()) != null) {
				if (this.verbose)
					System.out.println("entry.getName:" + entry.getName());
				File target = resolveEntry(filePath, entry.getName());
				if (target == null) {
					System.out.println("Entry outside target folder skipped:" + entry.getName());
					continue;
				}
				if (!entry.isDirectory()) {

					String fileName = entry.getName();

					// The whole entry is buffered in memory before the file is opened; setLength
					// then trims an existing longer file down to the new size.
					ByteArrayOutputStream outs = new ByteArrayOutputStream();
					int read1;
					while ((read1 = zis.read(b)) > 0) {
						outs.write(b, 0, read1);
					}
					byte[] stra = outs.toByteArray();
					target.getParentFile().mkdirs();
					RandomAccessFile file = new RandomAccessFile(target, "rw");
					file.write(stra);
					file.setLength(stra.length);
					file.close();
				} else {
					String fileName = entry.getName();

					System.out.println("Directory is:" + fileName);
					File curFile = target;
					if (!curFile.exists()) {
						curFile.mkdirs();
					}
				} // end else
			} // end while
			zis.close();
		} catch (Exception e) {
			// An error stops extraction at the current entry; files already written stay in place.
			System.out.println("catch exception e=" + e);
		}

	}

	private static File resolveEntry(String folder, String name) throws IOException {
		// Both paths are canonical, so ".." parts are resolved: with folder "/data/out",
		// "../etc/p" becomes "/data/etc/p", which lacks the prefix "/data/out/" and is rejected.
		// The trailing separator stops a sibling such as "/data/outside" from passing.
		String basePath = new File(folder + File.separator).getCanonicalPath();
		File target = new File(folder + File.separator + name);
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			return null;
		}
		return target;
	}

	public static void zipFiles(String[] srcPath, OutputStream out, String comment) {
		byte[] b = new byte[512];
		try {
			ZipOutputStream zos = new ZipOutputStream(out);
			if (comment != null && !comment.equals("")) {
				zos.setComment(comment);

			}
			for (int i = 0; i < srcPath.length; i++) {
				String fileName = new File(srcPath[i]).getName();
				// Entries take only the base name, so two sources with the same name make
				// ZipOutputStream throw on the duplicate entry, and the catch leaves the archive
				// unfinished.
				zos.putNextEntry(new ZipEntry(fileName)); // 添加文件到zip文件
				InputStream fis = new FileInputStream(srcPath[i]);
				try {
					int len;
					while ((len = fis.read(b)) != -1) {
						zos.write(b, 0, len);
					}
				} finally {
					fis.close();
				}
			}
			// Closing the ZipOutputStream writes the zip's central directory and also closes out.
			zos.close();
		} catch (Exception e) {
			System.out.println("catch exception e=" + e);
		}
	}

	public static void zipFilesToPath(String[] srcPath, String destDir, String destName, String zipComment) {
		try {
			OutputStream outs = new FileOutputStream(destDir + File.separator + destName);
			zipFiles(srcPath, outs, zipComment);
			outs.close();
		} catch (Exception e) {
			System.out.println("catch exception e=" + e);
		}
	}

	public static void zipListToFile(String srcPath, String destDir, String destName, String zipComment) {
		try {
			OutputStream outs = new FileOutputStream(destDir + File.separator + destName);
			FileUtil fsser = new FileUtil();
			List files = fsser.listFileInfos(srcPath);
			String[] fileName = new String[files.size()];
			for (int i = 0; i < files.size(); i++) {
				FileInfo file = (FileInfo) files.get(i);
				// Each FileInfo's directory and name are joined with the platform separator.
				fileName[i] = file.directory + File.separator + file.name;
			}
			zipFiles(fileName, outs, zipComment);
			outs.close();
		} catch (Exception e) {
			System.out.println("catch exception e=" + e);
		}
	}

}
