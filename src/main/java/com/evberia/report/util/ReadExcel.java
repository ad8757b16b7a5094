/*
 * Reads legacy .xls workbooks through Apache POI's HSSF model. One method lists the sheet names,
 * and another flattens the first sheet into a single delimited string. Flattening builds a string
 * grid in two passes: it first copies each merged region's top-left value into every cell the
 * region covers, then overwrites with each cell's own non-empty number or text. Both stream
 * readers close the given stream before returning, so each call needs a fresh stream.
 */
package com.evberia.report.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

/***
 * @Title ReadExcel.java  
 * @Description 读取excel文件 
 */
public class ReadExcel {
	
	/**
	 * The path that main opens; the stream-based readers do not use it.
	 */
	public static String fileToBeRead="D:/zjjsmxzd.xls";
	/**
	 * @Description 读取Excel文件 获取所有工作表名称
	 */
	public static  List<String>  getSheetNames(InputStream in){
		try{
			HSSFWorkbook workbook = new HSSFWorkbook(in);
			int sheets = workbook.getNumberOfSheets();
			// A workbook with zero sheets falls through to the null return, not to an empty list.
			if(sheets>0){
				List<String> re = new ArrayList<String>();
				for(int i=0;i<sheets;i++){
					HSSFSheet sheet = workbook.getSheetAt(i);
					re.add(sheet.getSheetName());
				}
				return re;
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * @Description 读取Excel文件 获取标题行数据
	 */
	public static String getTitleStr(InputStream in){
		StringBuffer sb = new StringBuffer();
		try{
			HSSFWorkbook workbook = new HSSFWorkbook(in);
			int sheets = workbook.getNumberOfSheets();
			// Each early exit returns the empty string: when there are no sheets, no physical
			// rows, or no first row.
			if(sheets<=0){
				return "";
			}
			HSSFSheet childSheet = workbook.getSheetAt(0);
			int row = childSheet.getPhysicalNumberOfRows();
			if(row<=0){
				return "";
			}
			HSSFRow hr = childSheet.getRow(0);
			if(hr==null){
				return "";
			}
			// The column count comes from the first row only, and the c<col bound below drops
			// later cells past it.
			int col = hr.getPhysicalNumberOfCells();

			String[][] arr = new String[row][col];
			for(int i=0;i<childSheet.getNumMergedRegions();i++){//对合并单元格的处理
				Region rr = childSheet.getMergedRegionAt(i);
				HSSFCell cell =  childSheet.getRow(rr.getRowFrom()).getCell(rr.getColumnFrom());
				// The region's value is taken from its top-left cell; numeric cells go through
				// toStr, and any other type is read as text.
				String mergedValue = cell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC ? toStr(cell.getNumericCellValue()) : cell.getStringCellValue();
				int i1 =  rr.getRowFrom();
				int i2 =  rr.getRowTo();
				int j1 =  rr.getColumnFrom();
				int j2 =  rr.getColumnTo();
				// These bounds clip any region that extends past the grid; for example, a region
				// reaching column 5 in a 3-column grid fills only columns 0 to 2.
				for(int j=i1;j<=i2 && j<row;j++){
					for(int j3=j1;j3<=j2 && j3<col;j3++){
						arr[j][j3] = mergedValue;
					}
				}
			}
			// This pass runs after the merge pass, so a cell's own value wins. Empty strings and
			// other cell types, such as formulas, booleans or blanks, leave the merged value or
			// null in place.
			for(int r=0;r<row;r++)
			{
				HSSFRow dataRow = childSheet.getRow(r);
				if(dataRow==null){
					continue;
				}
				for(short c=0; c<dataRow.getPhysicalNumberOfCells() && c<col;c++)
				{
					HSSFCell cell = dataRow.getCell(c);
					String value = null;
					if(cell!=null){
						switch (cell.getCellType()) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							value = toStr(cell.getNumericCellValue())+"";
							break;
						case HSSFCell.CELL_TYPE_STRING:
							value = cell.getStringCellValue();
							break;
						default:
							break;
						}
						if(value!=null && !"".equals(value)){
							arr[r][c] = value;
						}
					}
				}
			}
			
			// Rows are joined with '|' and cells with ','; a null slot appends "null". Example: a
			// 2x2 sheet with a merged "Name" first row and "x", 5.0 below gives "Name,Name|x,5".
			for(int i=0;i<arr.length;i++){
				if(i!=0){
					sb.append("|");
				}
				for(int j=0;j<arr[i].length;j++){
					if(j!=0){
						sb.append(",");
					}
					sb.append(arr[i][j]);
				}
			}
			return sb.toString();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Repeats the grid-building steps on fileToBeRead and prints any exception, including a
	 * missing file.
	 */
	public static void main(String[] args){
		try {
			InputStream in = new FileInputStream(fileToBeRead);
			HSSFWorkbook workbook = new HSSFWorkbook(in);
			HSSFSheet childSheet = workbook.getSheetAt(0);
			int row = childSheet.getPhysicalNumberOfRows();
			int col = childSheet.getRow(0).getPhysicalNumberOfCells();
			String[][] arr = new String[row][col];
			for(int i=0;i<childSheet.getNumMergedRegions();i++){//对合并单元格的处理
				Region rr = childSheet.getMergedRegionAt(i);
				HSSFCell cell =  childSheet.getRow(rr.getRowFrom()).getCell(rr.getColumnFrom());
				int i1 =  rr.getRowFrom();
				int i2 =  rr.getRowTo();
				int j1 =  rr.getColumnFrom();
				int j2 =  rr.getColumnTo();
				for(int j=i1;j<=i2;j++){
					for(int j3=j1;j3<=j2;j3++){
						arr[j][j3] = cell.getStringCellValue();
					}
				}
			}
			for(int r=0;r<childSheet.getPhysicalNumberOfRows();r++)
			{

				for(short c=0; c<childSheet.getRow(r).getPhysicalNumberOfCells();c++)
				{
					HSSFCell cell = childSheet.getRow(r).getCell(c);
					String value = null;
					if(cell!=null){
						switch (cell.getCellType()) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							value = toStr(cell.getNumericCellValue());
							break;
						case HSSFCell.CELL_TYPE_STRING:
							value = cell.getStringCellValue();
							break;
						default:
							break;
						}
						if(value!=null && !"".equals(value)){
							arr[r][c] = value;
						}
					}
				}
			}
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<arr.length;i++){
				if(i!=0){
					sb.append("|");
				}
				for(int j=0;j<arr[i].length;j++){
					if(j!=0){
						sb.append(",");
					}
					sb.append(arr[i][j]);
				}
			}
			in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The pattern keeps at most two fraction digits and drops trailing zeros: 3.14159 gives
	 * "3.14", and 12.0 gives "12".
	 */
	private static String toStr(double d){
		DecimalFormat formatter = new DecimalFormat(); 
		formatter.applyPattern("###.##");
		String value = formatter.format(d);
		return value;
	}

}
