package com.taltelin.common.util;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.ZipArchiveUtil;
import com.taltelin.common.file.FileUtil;
import com.taltelin.common.security.CryptoUtil;
import com.taltelin.mrpt.msg.MsgDaoFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * Web 下载服务程序
 * 
 */
public class FileDownloader {
	private String contentName;
	private String extraInfo;
	private JspWriter out;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private int fileType;
	private int flags;
	private String sourceTag;
	private String mode;

	/**
	 * Web下载服务程序
	 * 
	 * @param out
	 * @param request
	 * @param response
	 * @param contentName
	 * @param mode
	 * @param fType
	 * @param extraInfo
	 * @param sTag
	 */
	public FileDownloader(JspWriter out, HttpServletRequest request,
			HttpServletResponse response, String contentName, String mode,
			int fType, String extraInfo, String sTag) {
		this.out = out;
		this.response = response;
		this.contentName = contentName;
		this.fileType = fType;
		this.request = request;
		this.mode = mode;
		this.extraInfo = extraInfo;
		this.sourceTag = sTag;
	}

	/**
	 * Web下载服务程序
	 * 
	 * @param out
	 * @param request
	 * @param response
	 * @param contentName
	 * @param fType
	 * @param flag
	 * @param sTag
	 */
	public FileDownloader(JspWriter out, HttpServletRequest request,
			HttpServletResponse response, String contentName, int fType,
			int flag, String sTag) {
		this.out = out;
		this.response = response;
		this.contentName = contentName;
		this.request = request;
		this.fileType = fType;
		this.flags = flag;
		this.sourceTag = sTag;
	}

	/**
	 * 是否以附件方式下载，总是返回true
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isInlineAllowed(String fileName) {
		return true;
	}

	/**
	 * Web下载服务程序
	 * 
	 * @param out
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public FileDownloader(JspWriter out, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		this.out = out;
		this.response = response;
		this.request = request;
	}

	/**
	 * 根据浏览器版本设置下载的响应头
	 * 
	 * @throws Exception
	 */
	public void setDownloadHeaders(String fileName) throws Exception {
		String agentInfo = request.getHeader("User-Agent");
		int i = -1;
		double ver = 0;
		try {
			i = agentInfo.indexOf("MSIE");
			if (i > -1) {
				ver = Double.parseDouble(agentInfo.substring(i + 4, agentInfo
						.indexOf(";", (i + 1))).trim());
			}
		} catch (Exception ex) {
		}

		if (ver == 5.5) {
			response.setContentType("doesn/matter;");
			response.setHeader("Content-Disposition", "attachment;" + "filename="
					+ fileName + ";");
		} else if (ver >= 6.0) {
			if (isInlineAllowed(fileName)) {
				response.setContentType("application/octet-stream;");
				response.setHeader("Content-Disposition", "attachment;"
						+ "filename=" + fileName + ";");
			} else {
				response.setContentType("doesn/matter;");
				response.setHeader("Content-Disposition", "filename="
						+ fileName + ";");
			}
		} else if (ver <= 5.0) {
			response.setContentType("application/octet-stream;");
			response.setHeader("Content-Disposition", "attachment;" + "filename="
					+ fileName + ";");
		}

		response.setHeader("Content-Transfer-Encoding", "binary;");
	}

	/**
	 * 写文件下载
	 * 
	 * @param fileName
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeFileDownload(String fileName, String downloadFileName)
			throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");

		File f = new File(fileName);
		InputStream in = new FileInputStream(f);

		if (in != null) {
			int bytes = 0;
			ServletOutputStream sos = response.getOutputStream();
			byte[] bbuf = new byte[1024];
			while ((bytes = in.read(bbuf)) > 0) {
				sos.write(bbuf, 0, bytes);
			}
			sos.close();
		}
		in.close();
		in.close();
	}

	/**
	 * 写文件并删除
	 * 
	 * @param fileName
	 * @param downloadFileName
	 * @param del
	 * @throws Exception
	 */
	public void writeFileAndDelete(String fileName, String downloadFileName,
			boolean del) throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");

		File f = new File(fileName);
		InputStream in = new FileInputStream(f);

		if (in != null) {
			int bytes = 0;
			ServletOutputStream sos = response.getOutputStream();
			byte[] bbuf = new byte[1024];
			while ((bytes = in.read(bbuf)) > 0) {
				sos.write(bbuf, 0, bytes);
			}
			sos.close();
		}
		in.close();
		in.close();
		if (del) {
			File wf = new File(fileName);
			wf.delete();
		}
	}

	/**
	 * 写字符串内容
	 * 
	 * @param content
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeStringContent(String content, String downloadFileName)
			throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");
		InputStream in = new ByteArrayInputStream(content.getBytes());
		if (in != null) {
			int bytes = 0;
			ServletOutputStream sos = response.getOutputStream();
			byte[] bbuf = new byte[1024];
			while ((bytes = in.read(bbuf)) > 0) {
				sos.write(bbuf, 0, bytes);
			}
			sos.close();
		}
		in.close();
	}

	/**
	 * 输出授权文件包
	 * 
	 * @param dir
	 * @param fileName
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeStreamContent(String dir, String fileName,
			String downloadFileName) throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");
		int bytes = 0;

		ServletOutputStream sos = response.getOutputStream();
		ZipArchiveUtil.writeLicencePackage(dir, fileName, sos);

		sos.close();
	}

	/**
	 * 是否缴费并下载
	 * 
	 * @param fileName
	 * @param downloadFileName
	 * @param compId
	 * @param payId
	 * @param catelogId
	 * @throws Exception
	 */
	public void writeFileIfPaid(String fileName, String downloadFileName,
			int catelogId, Integer compId, Integer payId) throws Exception {

		if (MsgDaoFactory.createDao().chargeDownload(compId, payId) == 0) {
			this.out.println("文件下载失败,存储金额不足,请充值!");
			return;
		} else {
			setDownloadHeaders(encodeFileName(downloadFileName));
			response.setHeader("Pragma", "no-cache;");
			response.setHeader("Expires", "-1;");

			File f = new File(fileName);
			InputStream in = new FileInputStream(f);

			if (in != null) {
				int bytes = 0;
				ServletOutputStream sos = response.getOutputStream();
				byte[] bbuf = new byte[1024];
				while ((bytes = in.read(bbuf)) > 0) {
					sos.write(bbuf, 0, bytes);
				}
				sos.close();
			}
			in.close();
		}
	}

	/**
	 * 写图表
	 * 
	 * @param width
	 * @param height
	 * @param fileName
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeChart(int width, int height, String fileName,
			String downloadFileName) throws Exception {
		int MINDER_PORT = 80;
		writeChartSized(width, height, fileName, MINDER_PORT, downloadFileName);
	}

	/**
	 * 写图表，指定端口
	 * 
	 * @param width
	 * @param height
	 * @param fileName
	 * @param portNum
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeChartSized(int width, int height, String fileName,
			int portNum, String downloadFileName) throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");
		int bytes = 0;
		ServletOutputStream sos = response.getOutputStream();
		ZipArchiveUtil.writeMinderPackageWithPort(width, height, fileName,
				portNum, sos);
		sos.close();
	}

	/**
	 * 写图表带参数
	 * 
	 * @param width
	 * @param height
	 * @param fileName
	 * @param portNum
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void writeChartWithParams(int width, int height, String fileName,
			int portNum, String downloadFileName) throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");
		int bytes = 0;
		ServletOutputStream sos = response.getOutputStream();
		ConfigWriter cwter = new ConfigWriter();
		ZipArchiveUtil.writeMinderPackageWithData(width, height, fileName,
				portNum, cwter.getConfigFileName(request, response), cwter
						.exportConfig(request, response), sos);
		sos.close();
	}

	/**
	 * 复制下载
	 * 
	 * @param fileName
	 * @param downloadFileName
	 * @throws Exception
	 */
	public void copyThenDownload(String fileName, String downloadFileName)
			throws Exception {
		setDownloadHeaders(encodeFileName(downloadFileName));
		response.setHeader("Pragma", "no-cache;");
		response.setHeader("Expires", "-1;");
		FileUtil  _fu = new FileUtil();
				
		String tmpfileDir = ServerConfig.tmpDir();
		File directory = new File(tmpfileDir);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		File f = new File(fileName);
		String filePath = f.getPath();
		String fileBaseName = f.getName();
		String tmpFileName = tmpfileDir + fileBaseName;

		CryptoUtil.cryptFile(fileName, tmpFileName, false);

		File f2 = new File(tmpFileName);
		InputStream in = new FileInputStream(f2);

		if (in != null) {
			int bytes = 0;
			ServletOutputStream sos = response.getOutputStream();
			byte[] bbuf = new byte[1024];

			while ((bytes = in.read(bbuf)) > 0) {
				sos.write(bbuf, 0, bytes);
			}
			sos.close();
		}
		in.close();
		_fu.deleteFile(tmpFileName);
	}

	public static String encodeFileName(String text) {
		StringBuffer lsb = new StringBuffer();

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int v = c;
			if (0x0020 <= v && v <= 0x00FF && v != 0x007F)
				lsb.append(c);
			else {
				byte[] bytes = null;
				try {
					bytes = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					System.out.println(ex);
					bytes = new byte[0];
				}

				for (int j = 0; j < bytes.length; j++) {
					int bint = bytes[j];
					if (bint < 0)
						bint += 256;
					lsb.append("%" + (bint < 16 ? "0" : "")
							+ Integer.toHexString(bint).toUpperCase());
				}
			}
		}
		return lsb.toString();
	}

	public static String decodeFileName(String text) {
		StringBuffer lsb = new StringBuffer();
		char c;

		ArrayList lab = new ArrayList();
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			System.out.println("c:" + c);
			if (c == '%') {
				char c2 = text.charAt(i + 1);
				char c1 = text.charAt(i + 2);
				byte b = (byte) Integer.parseInt(Character.toString(c2)
						+ Character.toString(c1), 16);
				lab.add(new Byte(b));
				i += 2;
			} else {
				lab.add(new Byte((byte) c));
			}
		}
		byte[] lb = new byte[lab.size()];
		System.out.println("bytes:" + lab);
		for (int i = 0; i < lab.size(); i++) {
			lb[i] = ((Byte) lab.get(i)).byteValue();
		}
		String newStr = "";
		try {
			newStr = new String(lb, "UTF8");
			newStr = new String(newStr.getBytes("UTF8"), "GBK");
		} catch (Exception ex) {
		}
		return newStr;
	}
}
