/*
 * Turns query rows into plain text, then either downloads it through the current Struts response
 * or uploads it to an FTP server. Both paths use toText and GB2312 encoding, so the uploaded file
 * has the same bytes as the download.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.model.RptFileSend;
import com.evberia.report.util.Methods;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.struts2.ServletActionContext;

public class FileFtpSend {

	/**
	 * 将数据行拼接后作为文件输出到页面
	 */
	public static void exportFileWeb( String fileName ,List<Map<String, Object>> list ) {
		StringBuffer sb = toText(list);		
		
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("text/plain; charset=gb2312");
		response.setCharacterEncoding("gb2312");
		
		// The file name is used as given; no extension is added.
		String s = "attachment; filename=" + Methods.toUtf8String(fileName) ;
		
		response.setHeader("Content-Disposition", s);
		try {
			response.getOutputStream().write(sb.toString().getBytes("gb2312"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Reports its outcome as a message string and never rethrows. A login failure, a missing
	 * directory, a failed store or an IOException each return a message, and the finally block
	 * disconnects on every path.
	 */
	public static String send( String fileName,List<Map<String, Object>> list, RptFileSend fileSend) {
		//文件内容与导出txt相同
		StringBuffer sb = toText(list);
		//上传到ftp（端口21）
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(fileSend.getFtpIp(), 21);
			if (!ftp.login(fileSend.getFtpName(), fileSend.getFtpPwd())) {
				return "登录ftp失败！";
			}
			if (Methods.notNull(fileSend.getUpFilePath()) && !ftp.changeWorkingDirectory(fileSend.getUpFilePath())) {
				return "ftp目录不存在：" + fileSend.getUpFilePath();
			}
			// Binary mode keeps the server from rewriting the CRLF line endings.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			InputStream in = new ByteArrayInputStream(sb.toString().getBytes("gb2312"));
			boolean ok = ftp.storeFile(fileName, in);
			in.close();
			ftp.logout();
			return ok ? "发送成功：" + fileName : "发送失败：" + fileName;
		} catch (IOException e) {
			e.printStackTrace();
			return "发送失败：" + e.getMessage();
		} finally {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 数据行拼接为文件内容：每行各列值相连，行间回车换行
	 */
	private static StringBuffer toText(List<Map<String, Object>> list) {
		// Values in a row are joined with no separator, in the row map's key order. Rows are
		// separated by CRLF, with none after the last, so rows {1, x} and {2, y} give 1x, CRLF,
		// 2y.
		StringBuffer sb= new StringBuffer();
		String line = null;
		for (Map<String, Object> row : list ) {
			if (line != null){
				line = "\r\n";
			}else{
				line="";
			}
			for ( String key : row.keySet() ) {
			    line += Methods.nvl(row.get(key));
			}
			sb.append(line);
		}
		return sb;
	}
}
