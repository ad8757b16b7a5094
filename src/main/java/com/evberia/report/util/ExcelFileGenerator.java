/*
 * Writes a header list and data rows into an HSSF workbook, spreading the rows over as many sheets
 * as needed and repeating the header in row 0 of every sheet. The constructor only stores both
 * lists. expordExcel builds the whole workbook and writes it to the caller's stream, which it
 * flushes but does not close.
 */
package com.evberia.report.util;

import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 把表头和数据行写成Excel文件（每个sheet至多65535行数据）
 */
public class ExcelFileGenerator {
	private static final int SHEET_ROWS = 65535;
	private ArrayList<String> fieldName;
	private ArrayList<ArrayList<Object>> fieldData;

	public ExcelFileGenerator(ArrayList<String> fieldName, ArrayList<ArrayList<Object>> fieldData) {
		this.fieldName = fieldName;
		this.fieldData = fieldData;
	}

	public void expordExcel(OutputStream os) throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		int rows = fieldData == null ? 0 : fieldData.size();
		// Ceiling division with a floor of one: 0 rows still give one header-only sheet, 65535
		// rows give 1 sheet, and 65536 give 2.
		int sheets = Math.max(1, (rows + SHEET_ROWS - 1) / SHEET_ROWS);
		for (int s = 0; s < sheets; s++) {
			HSSFSheet sheet = workbook.createSheet("Sheet" + (s + 1));
			//表头
			HSSFRow head = sheet.createRow(0);
			for (int i = 0; i < fieldName.size(); i++) {
				head.createCell(i).setCellValue(fieldName.get(i));
			}
			//数据行
			for (int r = s * SHEET_ROWS, n = 1; r < Math.min(rows, (s + 1) * SHEET_ROWS); r++, n++) {
				HSSFRow row = sheet.createRow(n);
				ArrayList<Object> data = fieldData.get(r);
				for (int i = 0; i < data.size(); i++) {
					// A null value leaves its cell uncreated, so the spreadsheet shows it as
					// blank.
					if (data.get(i) != null) {
						row.createCell(i).setCellValue(String.valueOf(data.get(i)));
					}
				}
			}
		}
		workbook.write(os);
		os.flush();
	}
}
