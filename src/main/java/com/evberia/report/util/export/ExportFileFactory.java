/*
 * Maps a file-type constant to an exporter. EXCEL_FILE returns the Spring bean named exportXls;
 * PDF_FILE, CSV_FILE and any other value return null.
 */
package com.evberia.report.util.export;

import com.evberia.report.util.SpringUtils;

public class ExportFileFactory {
	public static final int PDF_FILE = 1;

	public static final int CSV_FILE = 2;

	public static final int EXCEL_FILE = 3;

	public static ExportFile create(int fileType) {
		ExportFile exportFile = null;
		switch (fileType) {
			case EXCEL_FILE: {
				exportFile = (ExportFile) SpringUtils.getObject("exportXls");
				break;
			}
			default:
				break;
		}
		return exportFile;
	}
}
