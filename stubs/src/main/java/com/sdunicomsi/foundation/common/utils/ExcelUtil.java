// 替代不可获得的 sdunicomsi 基础库 ExcelUtil，仅含本项目调用的方法
package com.sdunicomsi.foundation.common.utils;

/**
 * Excel 单元格位置工具（替代品）
 */
public class ExcelUtil {

	/**
	 * 解析单元格位置，如 "B12"、"AA3"
	 * @param cellRef 单元格位置，字母列号在前，数字行号在后
	 * @return [0] 从 0 开始的列号（"B12"→1，"AA3"→26）；[1] 行号数字开始的下标（即字母个数）
	 */
	public static int[] ToIndex(String cellRef) {
		if (cellRef == null) {
			throw new IllegalArgumentException("单元格位置为空");
		}
		int col = 0;
		int i = 0;
		while (i < cellRef.length()) {
			char c = Character.toUpperCase(cellRef.charAt(i));
			if (c < 'A' || c > 'Z') {
				break;
			}
			col = col * 26 + (c - 'A' + 1);
			i++;
		}
		if (i == 0) {
			throw new IllegalArgumentException("单元格位置无效（缺少列字母）：" + cellRef);
		}
		return new int[] { col - 1, i };
	}
}
