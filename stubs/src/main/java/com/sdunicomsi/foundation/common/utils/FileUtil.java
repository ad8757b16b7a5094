// 替代不可获得的 sdunicomsi 基础库 FileUtil，仅含本项目调用的方法
package com.sdunicomsi.foundation.common.utils;

import java.io.File;

/**
 * 文件处理工具（替代品）
 */
public class FileUtil {

	/**
	 * 文件改名（可跨目录）
	 * @param from 原文件全路径
	 * @param to 新文件全路径
	 * @return 成功返回 true；原文件不存在或改名失败返回 false
	 */
	public static boolean renameFile(String from, String to) {
		if (from == null || to == null) {
			return false;
		}
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		if (from.equals(to)) {
			return true;
		}
		return src.renameTo(new File(to));
	}
}
