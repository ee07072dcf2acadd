package com.taltelin.common.util;

import com.taltelin.common.CacheStore;
import com.taltelin.common.file.FileInfo;
import com.taltelin.common.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class FileContentReader {

	// 读入目录下的多个文件，生成单个内容串，并返回编码后的内容
	// 文件列表为空时返回空串
	// 单个文件读入出错时跳过该文件
	public static String readFilesConcat(String path) {
		String content = "";
		CacheStore spc = new CacheStore();
		FileInfo info;
		FileUtil fu = new FileUtil();
		List fileInfos = fu.listFileInfos(path);
		if (fileInfos == null)
			return "";
		String fileNames[] = new String[fileInfos.size()];
		int count = 0;
		for (int i = 0; i < fileInfos.size(); i++) {
			info = (FileInfo) fileInfos.get(i);
			fileNames[i] = info.directory + File.separator + info.name;
			count++;
			try {
				content = content + spc.hashBytes(readFileBytes(fileNames[i]))
						+ "\n";
			} catch (Exception ex) {
			}
		}

		String result = spc.hashString(content) + count;
		return result;
	}

	public static byte[] readFileBytes(String filename) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				filename));
		int size = (int) new File(filename).length();

		byte[] buffer = new byte[size];
		int n = in.read(buffer, 0, size);
		in.close();
		return buffer;
	}

	public static void main(String args[]) {
	}
}
