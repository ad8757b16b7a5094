/*
 * Builds .xls report workbooks with Apache POI HSSF and either streams them to the current Struts
 * HTTP response or writes them to a file under a given path. Each export method creates a workbook
 * and calls initStyle to build this instance's style fields and color cache for it. It then lays
 * sections down a sheet through the create* helpers, passing along a row index seq that each
 * helper returns advanced. The map overloads make one sheet per key. The list overloads split one
 * table over several sheets or stack several tables on one sheet.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.action.AdditionalParams;
import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptExcelStyle;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptPrintSetting;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.util.Methods;
import com.sdunicomsi.foundation.common.utils.DateUtil;
import com.sdunicomsi.foundation.common.utils.ExcelUtil;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.apache.struts2.ServletActionContext;

/**
 * 说明： 生成 excel
 * 
 */
public class ExcelFile {
	
	/**
	 * Data rows written per sheet chunk; HSSF sheets hold at most 65,536 rows, and the title,
	 * condition and header rows also need room on each sheet.
	 */
	private int pageRows=50000;
	/**
	 * Upper bound on how many sheets the single-table export splits into; with pageRows at 50000
	 * this caps those exports at 5,000,000 data rows.
	 */
	private int maxPage=100;
	
	/**
	 * This and the other style fields below are created by initStyle against one workbook, and a
	 * POI cell style may only be applied to cells of the workbook that created it.
	 */
	private HSSFCellStyle titleStyle;
	private HSSFCellStyle childTitleStyle;
	private HSSFCellStyle bodyStyle;
	private HSSFCellStyle condStyle;
	private HSSFCellStyle condValStyle;
	private HSSFCellStyle remarkStyle;
	/**
	 * Optional user style settings; when null, initStyle and createTitle fall back to built-in
	 * fonts, sizes and palette colors.
	 */
	private RptExcelStyle rptExcelStyle;
	private AdditionalParams additionalParams;
	/**
	 * Next custom palette index handed out by createBodyCell for hex cell colors; initStyle resets
	 * it to 0x19 for each new workbook because the palette belongs to the workbook.
	 */
	private short custColorIndex=0x19;
	/**
	 * Maps a six-character hex color to the palette index already assigned to it in the current
	 * workbook, so each distinct color takes at most one palette slot.
	 */
	private Map<String,Short> custShort=new HashMap<String,Short>();
	
	static Logger logger = Logger.getLogger(ExcelFile.class.getName());

	public ExcelFile(){
		
	}
	
	/**
	 * Settings used for every workbook this instance builds; passing null gives the same defaults
	 * as the no-argument constructor.
	 */
	public ExcelFile(RptExcelStyle rptExcelStyle){
		this.rptExcelStyle=rptExcelStyle;
	}
	
	/**
	 * 说明： 设置打印信息
	 * @param wb
	 * @param rptPrintSetting
	 * @param sheet
	 */
	public void setPrintSetting(HSSFWorkbook wb,RptPrintSetting rptPrintSetting,HSSFSheet sheet){
		// Only direction "1" (landscape) and the scale are applied; any exception here, such as
		// one from a null direction, is logged and the sheet keeps its existing print setup.
		try{
			if(rptPrintSetting!=null){
				HSSFPrintSetup printSetup = sheet.getPrintSetup();
				//横向
				if(rptPrintSetting.getDirection().equals("1")){
					printSetup.setLandscape(true);	
				}
				
				printSetup.setScale(rptPrintSetting.getScale());
			}
		}catch(Exception e){
			logger.error(e);
		}
	}

	
	/**
	 * 说明：web 生成流文件服务  分sheet页
	 * @param exportName
	 * @param title
	 * @param rptInfo
	 * @param rptCode
	 */
	@SuppressWarnings("null")
	public void exportFileWeb(String exportName,String title,Map<String,List<CellTitleData[][]>> titleArrMap, Map<String,List<CellBodyData[][]>> dataArrMap,String rptCode, Map<String,List<CondLabelVal>> condListMap, 
			Map<String,List<String>> helpContentMap, Map<String,List<List<RptViewGraphInfo>>> graphMap,Map<String,List<List<RptExcelIn>>> inListListMap,Map<String,List<String>> childNameListMap,RptInfo rptInfo) {
		// The response is taken from the Struts action context, so this only works on a request
		// thread; headers and the file name, passed through Methods.toUtf8String, are set before
		// any workbook content exists.
		HttpServletResponse response = ServletActionContext.getResponse();

		response.setContentType("APPLICATION/OCTET-STREAM");
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ Methods.toUtf8String(exportName) + ".xls\"");
		try {
			// rptInfo and its xls settings are read for spacer-row counts, the remark alias and
			// the date flag, so both must be non-null.
			RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
			// One workbook holds every sheet; initStyle must run on it before any create* helper,
			// since those helpers apply the style fields to its cells.
			HSSFWorkbook wb = new HSSFWorkbook();
			//初始化样式
			initStyle(wb);
			// One sheet per key of dataArrMap; every other map is looked up with the same key and
			// its lists are read at the same index j, so each must hold one entry per block,
			// aligned with titleArrList.
			for(Iterator ite=dataArrMap.keySet().iterator();ite.hasNext();){
			String sheetName = (String)ite.next();	
			List<CellBodyData[][]> dataArrList = dataArrMap.get(sheetName);
			List<CellTitleData[][]> titleArrList = titleArrMap.get(sheetName);
			List<String> helpContentList = helpContentMap.get(sheetName);
			List<String> childNameList = childNameListMap.get(sheetName);
			List<List<RptViewGraphInfo>> graphUrlListList = graphMap.get(sheetName);
			List<List<RptExcelIn>> inListList = inListListMap.get(sheetName);
			CellTitleData[][] titleArr = titleArrList.get(0);
			int len = titleArrList.size();
			// The main title and the conditions are laid out against the first block's column
			// count; later blocks recompute totalCol for their own child title, remark and date
			// rows.
			int totalCol = titleArr[0].length;
			int seq = 0;
			HSSFSheet sheet ;
			sheet = wb.createSheet(sheetName);
			//设置打印信息
			this.setPrintSetting(wb, rptInfo.getRptPrintSetting(), sheet);
			// One drawing patriarch is created per sheet up front and handed to every helper that
			// adds pictures or cell comments to it.
			HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
			sheet.setDefaultColumnWidth((short)20);
			// seq is the next free row; each helper writes from seq and returns the row after its
			// output, so the order of these calls fixes the vertical layout.
			seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
			seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);
			seq = createCond(wb, sheet, condListMap.get(sheetName), seq, totalCol);                      //查询条件
			seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
			for(int j=0;j<len;j++){
				titleArr = titleArrList.get(j);
				CellBodyData[][] dataArr = dataArrList.get(j);
				String helpContent = helpContentList.get(j);
				String childName = childNameList.get(j);
				totalCol = titleArr[0].length;
				if(Methods.notNull(childName)){
					seq = createChildTitle(wb, sheet, childName, (short)(totalCol - 1), seq);
				}				
				seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
				// Only the first pageRows rows of each block are written: a 70,000-row block
				// clamps endRow to 50,000, while a 30,000-row block is written whole.
				int startRow = 0;
				int endRow = startRow + pageRows;
				int totalRow = dataArr.length;
				endRow = endRow > totalRow?totalRow:endRow;
				
				seq = createBodyCell(wb, sheet, dataArr, seq, startRow, endRow,totalCol, patriarch);      //数据
				List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(j);
				seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
				if(!Methods.isNull(helpContent)){
					// The remark text is prefixed with the configured alias and a full-width
					// colon.
					seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
				}
				// createIn runs before createExportDate, which writes on the row just above the
				// seq that createIn returns.
				seq = createIn(wb,sheet,inListList.get(j),seq);	
				// The export date is added only when the flag is exactly "1"; null or any other
				// value skips it.
				if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
					seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
				}
				
			}
		}
			wb.write(response.getOutputStream());
		} catch (Exception e) {
			// Errors are only logged; whatever already reached the response stays there, and the
			// finally block flushes and closes the stream in every case.
			logger.error(e);
			
			
		} finally{
			try {
				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	/**
	 * 说明：生成文件服务
	 * @param exportName
	 * @param title
	 * @param rptInfo
	 * @param rptCode
	 */
	
	@SuppressWarnings("null")
	public void builderFileWeb(String exportName,String title,Map<String,List<CellTitleData[][]>> titleArrMap, Map<String,List<CellBodyData[][]>> dataArrMap,String rptCode, Map<String,List<CondLabelVal>> condListMap,
			Map<String,List<String>> helpContentMap, Map<String,List<List<RptViewGraphInfo>>> graphMap,Map<String,List<List<RptExcelIn>>> inListListMap,Map<String,List<String>> childNameListMap,RptInfo rptInfo,String path) {
		// Writes the same per-key sheet layout as the map-based exportFileWeb, but to a file
		// instead of the response.
		FileOutputStream fos = null;
		try {
			
			String osName = System.getProperty("os.name");  
			// On Windows the raw export name is used, elsewhere it goes through
			// Methods.toUtf8String; path is joined without a separator, so it must already end
			// with one.
			if (osName.indexOf("Windows") >= 0) {
				fos = new FileOutputStream(path +exportName+".xls");
	 
			} else {
				fos = new FileOutputStream(path
						+ Methods.toUtf8String(exportName) + ".xls");
			}
			
			RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
	
			HSSFWorkbook wb = new HSSFWorkbook();
			//初始化样式
			initStyle(wb);
			for(Iterator ite=dataArrMap.keySet().iterator();ite.hasNext();){
			String sheetName = (String)ite.next();
			List<CellBodyData[][]> dataArrList = dataArrMap.get(sheetName);
			List<CellTitleData[][]> titleArrList = titleArrMap.get(sheetName);
			List<String> helpContentList = helpContentMap.get(sheetName);
			List<String> childNameList = childNameListMap.get(sheetName);
			List<List<RptViewGraphInfo>> graphUrlListList = graphMap.get(sheetName);
			List<List<RptExcelIn>> inListList = inListListMap.get(sheetName);
			CellTitleData[][] titleArr = titleArrList.get(0);
			int len = titleArrList.size();
			int totalCol = titleArr[0].length;
			int seq = 0;
			HSSFSheet sheet ;
			sheet = wb.createSheet(sheetName);
			//设置打印信息
			this.setPrintSetting(wb, rptInfo.getRptPrintSetting(), sheet);
			HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
			sheet.setDefaultColumnWidth((short)20);
			seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
			seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);
			seq = createCond(wb, sheet, condListMap.get(sheetName), seq, totalCol);                      //查询条件
			seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
			for(int j=0;j<len;j++){
				titleArr = titleArrList.get(j);
				CellBodyData[][] dataArr = dataArrList.get(j);
				String helpContent = helpContentList.get(j);
				String childName = childNameList.get(j);
				totalCol = titleArr[0].length;
				if(Methods.notNull(childName)){
				   seq = createChildTitle(wb, sheet, childName, (short)(totalCol - 1), seq);
				}
				seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
				int startRow = 0;
				int endRow = startRow + pageRows;
				int totalRow = dataArr.length;
				endRow = endRow > totalRow?totalRow:endRow;
				
				seq = createBodyCell(wb, sheet, dataArr, seq, startRow, endRow,totalCol, patriarch);      //数据
				List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(j);
				seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
				if(!Methods.isNull(helpContent)){
					seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
				}
				seq = createIn(wb,sheet,inListList.get(j),seq);	
				if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
				    seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
				}
				
			}
		}
	
		
			wb.write(fos);
		} catch (Exception e) {
			// Failures are only logged; the caller is not told, and the file opened above is
			// closed in the finally block.
			logger.error(e);
			
			
		} finally{
			try {
				if(fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	
	/**
	 * 说明：web 生成流文件服务
	 * @param exportName
	 * @param title
	 * @param rptInfo
	 * @param rptCode
	 * @param condList
	 * @param helpContentList
	 * @param graphUrlListList
	 */
	public void exportFileWeb(String exportName,String title,List<CellTitleData[][]> titleArrList, List<CellBodyData[][]> dataArrList,String rptCode, List<CondLabelVal> condList, 
			List<String> helpContentList, List<List<RptViewGraphInfo>> graphUrlListList,List<List<RptExcelIn>> inListList,List<String> subTitleList,RptInfo rptInfo) {
		HttpServletResponse response = ServletActionContext.getResponse();

		response.setContentType("APPLICATION/OCTET-STREAM");
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ Methods.toUtf8String(exportName) + ".xls\"");
		try {
			HSSFWorkbook wb = new HSSFWorkbook();
			RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
			
			//初始化样式
			initStyle(wb);
		
			// With exactly one table the rows are split across numbered sheets; with several,
			// every table is stacked onto one sheet named after the export.
			int len = titleArrList.size();
			if(len==1){
				List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(0);
				CellBodyData[][] dataArr = dataArrList.get(0);
				CellTitleData[][] titleArr = titleArrList.get(0);
				String helpContent = helpContentList.get(0);		
				int totalRow = dataArr.length;
				// Ceiling of totalRow/pageRows: 120,000 rows gives 119,999/50,000+1 = 3 sheets,
				// and an empty table gives -1/50,000+1 = 1 because integer division truncates
				// toward zero.
				int pages = (totalRow-1)/pageRows+1;
				// The sheet count is capped at maxPage, and the smaller value is written back into
				// the field maxPage.
				maxPage = pages<maxPage?pages:maxPage;
				int totalCol = titleArr[0].length;
				for(int i=0;i<maxPage;i++){
					int seq = 0;
					HSSFSheet sheet = wb.createSheet("Sheet"+(i+1));
					//设置打印信息
					this.setPrintSetting(wb, rptInfo.getRptPrintSetting(), sheet);
					HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
					sheet.setDefaultColumnWidth(20);
					// Only the first sheet gets the report title; later sheets start at row 0 with
					// spacer, condition and header rows, so every page repeats the header rows.
					if(i==0){
						seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
					}
					seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);     
					seq = createCond(wb, sheet, condList, seq, totalCol);                      //查询条件
					seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
					seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
					// Sheet i covers source rows pageRows*i up to the next multiple, clamped to
					// totalRow: for 120,000 rows the third sheet gets rows 100,000 to 119,999.
					int startRow = pageRows*i;
					int endRow = startRow + pageRows;
					endRow = endRow > totalRow?totalRow:endRow;
					
					seq = createBodyCell(wb, sheet, dataArr, seq, startRow, endRow,totalCol, patriarch);      //数据
					seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
					if(!Methods.isNull(helpContent)){
						seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
					}
					seq = createIn(wb,sheet,inListList.get(0),seq);			
					if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
					   seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
					}
					
				}
			}else{
				CellTitleData[][] titleArr = titleArrList.get(0);
				int totalCol = titleArr[0].length;
				int seq = 0;
				HSSFSheet sheet ;
				// In the stacked layout the title and conditions appear once at the top, then each
				// table follows with its optional subtitle, header, data, charts, remark and extra
				// cells.
				sheet = wb.createSheet(exportName);
				HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
				sheet.setDefaultColumnWidth(20);
				seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
				seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);     
				seq = createCond(wb, sheet, condList, seq, totalCol);                      //查询条件
				seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
				for(int j=0;j<len;j++){
					titleArr = titleArrList.get(j);
					CellBodyData[][] dataArr = dataArrList.get(j);
					String helpContent = helpContentList.get(j);
					String subTitle = subTitleList.get(j);
					totalCol = titleArr[0].length;					
					if(Methods.notNull(subTitle)){
						seq = createChildTitle(wb, sheet, subTitle, (short)(totalCol - 1), seq);                     //子标题
					}
					seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
					int startRow = 0;
					int endRow = startRow + pageRows;
					int totalRow = dataArr.length;
					endRow = endRow > totalRow?totalRow:endRow;
					
					seq = createBodyCell(wb, sheet, dataArr, seq, startRow, endRow,titleArr[0].length, patriarch);      //数据
					List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(j);
					seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
					if(!Methods.isNull(helpContent)){
						seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
					}
					seq = createIn(wb,sheet,inListList.get(j),seq);							
					if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
					   seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
					}
					
				}			
			}
			wb.write(response.getOutputStream());
		} catch (Exception e) {
			// If nothing has been committed yet, the buffered output is reset and a 500 status is
			// sent instead of a partial file; otherwise the client keeps what already went out.
			logger.error(e);
			e.printStackTrace();
			if(!response.isCommitted()){
				response.reset();
				try {
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				} catch (IOException ioe) {
					logger.error(ioe);
				}
			}
		} finally {
			try {
				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (Exception e) {
				logger.error(e);

			}
		}
	}
	
	/**
	 * 说明：生成文件服务
	 * @param exportName
	 * @param title
	 * @param rptInfo
	 * @param rptCode
	 * @param condList
	 * @param helpContentList
	 * @param graphUrlListList
	 */
	public void builderFile(String exportName,String title,List<CellTitleData[][]> titleArrList, List<CellBodyData[][]> dataArrList,String rptCode, List<CondLabelVal> condList, 
			List<String> helpContentList, List<List<RptViewGraphInfo>> graphUrlListList,List<List<RptExcelIn>> inListList,List<String> subTitleList,RptInfo rptInfo,String path) {

		// Same layout rules as the list-based exportFileWeb, written to path plus the export name
		// using the same per-platform naming as builderFileWeb.
		FileOutputStream fos = null;
        try {
			
			String osName = System.getProperty("os.name");  
			if (osName.indexOf("Windows") >= 0) {
				fos = new FileOutputStream(path +exportName+".xls");
	 
			} else {
				fos = new FileOutputStream(path
						+ Methods.toUtf8String(exportName) + ".xls");
			}
			
			HSSFWorkbook wb = new HSSFWorkbook();
			RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();

			//初始化样式
			initStyle(wb);
		
			int len = titleArrList.size();
			if(len==1){
				List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(0);
				CellBodyData[][] dataArr = dataArrList.get(0);
				CellTitleData[][] titleArr = titleArrList.get(0);
				String helpContent = helpContentList.get(0);		
				int totalRow = dataArr.length;
				int pages = (totalRow-1)/pageRows+1;
				maxPage = pages<maxPage?pages:maxPage;
				int totalCol = titleArr[0].length;
				for(int i=0;i<maxPage;i++){
					int seq = 0;
					HSSFSheet sheet = wb.createSheet("Sheet"+(i+1));
					//设置打印信息
				    this.setPrintSetting(wb, rptInfo.getRptPrintSetting(), sheet);
					HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
					sheet.setDefaultColumnWidth(20);
					if(i==0){
						seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
					}
					seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);     
					seq = createCond(wb, sheet, condList, seq, totalCol);                      //查询条件
					seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
					seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
					int startRow = pageRows*i;
					int endRow = startRow + pageRows;
					endRow = endRow > totalRow?totalRow:endRow;
					
					seq = createBodyCell(wb, sheet, dataArr, seq, startRow, endRow,totalCol, patriarch);      //数据
					seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
					if(!Methods.isNull(helpContent)){
						seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
					}
					seq = createIn(wb,sheet,inListList.get(0),seq);			
					if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
					   seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
					}
					
				}
			}else{
				CellTitleData[][] titleArr = titleArrList.get(0);
				int totalCol = titleArr[0].length;
				int seq = 0;
				HSSFSheet sheet ;
				sheet = wb.createSheet(exportName);
				HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
				sheet.setDefaultColumnWidth(20);
				seq = createTitle(wb, sheet, title, (short)(totalCol - 1), seq);    //标题
				seq = createSpaceLine(wb, sheet,rptImXlsSetting.getTitleSmaLineNum(), seq);     
				seq = createCond(wb, sheet, condList, seq, totalCol);                      //查询条件
				seq = createSpaceLine(wb, sheet,rptImXlsSetting.getSmaContLineNum(), seq);
				for(int j=0;j<len;j++){
					titleArr = titleArrList.get(j);
					CellBodyData[][] dataArr = dataArrList.get(j);
					String helpContent = helpContentList.get(j);
					String subTitle = subTitleList.get(j);
					totalCol = titleArr[0].length;					
					if(Methods.notNull(subTitle)){
						 seq = createChildTitle(wb, sheet, subTitle, (short)(totalCol - 1), seq);                     //子标题
					}
					seq = createTitleCell(wb, sheet, titleArr, seq);                         //标题
					int startRow = 0;
					int endRow = startRow + pageRows;
					int totalRow = dataArr.length;
					endRow = endRow > totalRow?totalRow:endRow;
					
					seq = createBodyCell(wb, sheet, dataArr, seq, 0, endRow,titleArr[0].length, patriarch);      //数据
					List<RptViewGraphInfo> graphUrlList = graphUrlListList.get(j);
					seq = createGraph(wb, sheet, graphUrlList, seq, patriarch);                       //生成图
					if(!Methods.isNull(helpContent)){
						seq = createHelp(wb, sheet, rptImXlsSetting.getRemarkAlias()+"："+helpContent, (short)(totalCol - 1), seq);             //解读
					}
					seq = createIn(wb,sheet,inListList.get(j),seq);							
					if(rptImXlsSetting.getExportDateFlag()!=null && rptImXlsSetting.getExportDateFlag().equals("1")){
					   seq = createExportDate(wb, sheet, (short)(totalCol - 1), seq);   //日期
					}
					
				}			
			}
			
			wb.write(fos);
		} catch (Exception e) {
			// On failure the stream is closed, the partly written file is deleted under the same
			// name rule used to create it, and the error is rethrown wrapped in a
			// RuntimeException.
			logger.error(e);
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					logger.error(ioe);
				}
				String osName = System.getProperty("os.name");
				new File(osName.indexOf("Windows") >= 0 ? path + exportName + ".xls" : path + Methods.toUtf8String(exportName) + ".xls").delete();
			}
			throw new RuntimeException(e);
		} finally{
			try {
				if(fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
    
	/**
	 * 说明：写入附加内容
	 * @param wb
	 * @param sheet
	 * @param inList
	 * @param seq
	 * @return
	 */
	private int createIn(HSSFWorkbook wb,HSSFSheet sheet,List<RptExcelIn> inList,int seq){
		int result=seq;
		// Each entry puts one value at a spreadsheet-style location such as "B3"; the first
		// element from ExcelUtil.ToIndex is used as the column and the second as the offset where
		// the row digits start.
		for(RptExcelIn in:inList){
			String xlsLoc = in.getId().getInLocation();
			int[] cols = ExcelUtil.ToIndex(xlsLoc);
			int x1 = cols[0];
			// Row digits in the location are one-based, hence the -1: row text "3" becomes index
			// 2.
			int y1 = Integer.parseInt(xlsLoc.substring(cols[1]))-1;
			//相对
			if(in.getId().getStartType().equals("2")){
				y1 = seq+y1;
				if(result<y1){
					result = y1;
				}
			}
			// An existing row is reused so cells already written on it are kept.
			HSSFRow row = sheet.getRow(y1);
			if(row==null){
				row = sheet.createRow(y1);
			}
			HSSFCell cell =row.createCell(x1);
			cell.setCellStyle(this.remarkStyle);
			// ExcelInConstants.convert receives the staff name from additionalParams, or null when
			// none has been set.
			String val=ExcelInConstants.convert(in.getInValue(),additionalParams==null?null:additionalParams.getStaffName());
			cell.setCellValue(val);
		}
		// Two rows follow the last used row: seq 40 with a relative entry on row 42 returns 44,
		// and a list with no relative entries returns seq+2.
		return result+2;
	}
	private int createExportDate(HSSFWorkbook wb, HSSFSheet sheet, short margeCount, int seq) {
		// Writes on row seq-1, the second of the two rows createIn leaves after its content, and
		// returns seq unchanged, so the date takes no extra row.
		HSSFRow titleRow = sheet.createRow(seq - 1);
		HSSFCell titleCell = titleRow.createCell((short) 0);
		titleCell.setCellValue("导出日期："+DateUtil.getTime("yyyy-MM-dd"));
		HSSFCellStyle cellStyle = wb.createCellStyle();
		cellStyle.setWrapText(true);
		cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
		titleCell.setCellStyle(cellStyle);
		sheet.addMergedRegion(new Region(seq-1, (short) 0, seq-1, margeCount));
		return seq;
	}

	private int createChildTitle(HSSFWorkbook wb, HSSFSheet sheet, String title, short margeCount, int seq) {
		HSSFRow titleRow = sheet.createRow(seq);
		HSSFCell titleCell = titleRow.createCell((short) 0);
		titleCell.setCellStyle(this.childTitleStyle);
		titleCell.setCellValue(title);
		// The remaining cells of the merged range also get the style, so fill and borders cover
		// the whole merged width rather than only its first cell.
		for(int i=1;i<=margeCount;i++){
			titleCell = titleRow.createCell((short) i);
			titleCell.setCellStyle(this.childTitleStyle);
		}
		sheet.addMergedRegion(new Region(seq, (short) 0, seq, margeCount));
		return ++seq;
	}
	/**
	 * 说明：标题
	 * 
	 * @param wb
	 * @param sheet
	 * @param title
	 * @param margeCount
	 * @param seq
	 * @return
	 */
	private int createTitle(HSSFWorkbook wb, HSSFSheet sheet, String title, short margeCount, int seq) {
		// seq++ reserves the title row; every caller passes seq 0, so the title always sits on row
		// 0.
		HSSFRow titleRow = sheet.createRow(seq++);
		HSSFCell titleCell = titleRow.createCell((short) 0);
		HSSFCellStyle style = wb.createCellStyle();
		if(rptExcelStyle==null){
			// Default look: palette index 24 fill and font color index 9; setFontHeight works in
			// twentieths of a point, so 240 is a 12-point font.
			style.setFillForegroundColor((short) 24);
			style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			HSSFFont f = wb.createFont();
			f.setFontName("黑体");
			f.setColor((short) 9);			
			f.setFontHeight((short) 240);
			f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			style.setFont(f);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			// Row height is also in twentieths of a point, so 250 is 12.5 points.
			titleRow.setHeight((short) (250));
		}else{
			style.setFillForegroundColor(rptExcelStyle.getNameBgColor().shortValue());
			style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			HSSFFont f = wb.createFont();
			f.setFontName(rptExcelStyle.getNameFont());
			f.setColor(rptExcelStyle.getNameFontColor().shortValue());			
			f.setFontHeightInPoints(rptExcelStyle.getNameFontSize().shortValue());
			f.setBoldweight(getBoldweight(rptExcelStyle.getNameFontWeight()));
			style.setFont(f);
			style.setAlignment(getAlign(rptExcelStyle.getNameAlign()));
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			// The row is made 10 points taller than the configured font size, e.g. 18-point text
			// gives a 28-point row.
			titleRow.setHeightInPoints(rptExcelStyle.getNameFontSize().shortValue()+10);
		}
		titleCell.setCellStyle(style);
		titleCell.setCellValue(title);
		// Row 0 is merged from column 0 to margeCount, the last column of the first table.
		sheet.addMergedRegion(new Region(0, (short) 0, 0, margeCount));
		return seq;
	}

	public static void main(String[] args) {
	}

	private void initStyle(HSSFWorkbook wb) {
		// Palette indices and the hex cache belong to one workbook, so they restart here; entries
		// kept from an earlier workbook would point at palette slots never set in this one.
		this.custColorIndex=0x19;
		this.custShort=new HashMap<String,Short>();
		if(rptExcelStyle==null){
			// Default condition styles: right-aligned labels and left-aligned values, both using
			// the same default font object.
			this.condStyle = wb.createCellStyle();			
			condStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			HSSFFont f = wb.createFont();
			condStyle.setFont(f);
			condStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);


			this.condValStyle = wb.createCellStyle();
			condValStyle.setFont(f);
			condValStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			
			// Header style with thin borders on all four sides (border code 0x01), a palette-22
			// fill and bold text.
			this.titleStyle = wb.createCellStyle();			
			titleStyle.setFillForegroundColor((short) 22);
			titleStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			titleStyle.setBorderBottom((short)0x01);
			titleStyle.setBorderLeft((short)0x01);
			titleStyle.setBorderRight((short)0x01);
			titleStyle.setBorderTop((short)0x01);
			titleStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			titleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			HSSFFont titleFont = wb.createFont();
			titleFont.setFontName("宋体");
			titleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			titleStyle.setFont(titleFont);
			
			// bodyStyle is used by createBodyCell for the empty cells inside merged areas; filled
			// cells get their own cached styles.
			this.bodyStyle = wb.createCellStyle();
			bodyStyle.setFillForegroundColor((short) 9);   
			bodyStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			bodyStyle.setBorderBottom((short)0x01);
			bodyStyle.setBorderLeft((short)0x01);
			bodyStyle.setBorderRight((short)0x01);
			bodyStyle.setBorderTop((short)0x01);
			bodyStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			f = wb.createFont();
			f.setFontName("楷体");
			bodyStyle.setFont(f);
			bodyStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			this.remarkStyle = wb.createCellStyle();			
			f = wb.createFont();
			f.setFontName("方正姚体");
			f.setFontHeightInPoints((short)14);
			remarkStyle.setFont(f);
			
		}else{
			// With style settings every font size, color and weight is read from Integer getters
			// through shortValue, so each of those settings must be non-null.
			this.condStyle = wb.createCellStyle();
			HSSFFont f = wb.createFont();
			f.setFontName(rptExcelStyle.getCondFont());
			f.setColor(rptExcelStyle.getCondFontColor().shortValue());
			f.setFontHeightInPoints(rptExcelStyle.getCondFontSize().shortValue());
			f.setBoldweight(getBoldweight(rptExcelStyle.getCondFontWeight()));
			condStyle.setFont(f);
			condStyle.setAlignment(getAlign(rptExcelStyle.getCondAlign()));


			this.condValStyle = wb.createCellStyle();
			// condValStyle shares the condition font object with condStyle, so values use the
			// configured condition font but are always left-aligned.
			condValStyle.setFont(f);
			condValStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			
			this.titleStyle = wb.createCellStyle();			
			titleStyle.setFillForegroundColor(rptExcelStyle.getTitleBgColor().shortValue());
			titleStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			titleStyle.setBorderBottom((short)0x01);
			titleStyle.setBorderLeft((short)0x01);
			titleStyle.setBorderRight((short)0x01);
			titleStyle.setBorderTop((short)0x01);
			titleStyle.setAlignment(getAlign(rptExcelStyle.getTitleAlign()));
			titleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			f = wb.createFont();
			f.setFontName(rptExcelStyle.getTitleFont());
			f.setFontHeightInPoints(rptExcelStyle.getTitleFontSize().shortValue());
			f.setBoldweight(getBoldweight(rptExcelStyle.getTitleFontWeight()));
		
			titleStyle.setFont(f);
			
			this.bodyStyle = wb.createCellStyle();
			bodyStyle.setFillForegroundColor((short) 9);   
			bodyStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			bodyStyle.setBorderBottom((short)0x01);
			bodyStyle.setBorderLeft((short)0x01);
			bodyStyle.setBorderRight((short)0x01);
			bodyStyle.setBorderTop((short)0x01);
			bodyStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			f = wb.createFont();
			f.setFontName(rptExcelStyle.getCntFont());
			f.setFontHeightInPoints(rptExcelStyle.getCntFontSize().shortValue());
			f.setColor(rptExcelStyle.getCntFontColor().shortValue());
			bodyStyle.setFont(f);
			bodyStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			this.remarkStyle = wb.createCellStyle();			
			remarkStyle.setAlignment(getAlign(rptExcelStyle.getBakAlign()));
			remarkStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			f = wb.createFont();
			f.setFontName(rptExcelStyle.getBakFont());
			f.setFontHeightInPoints(rptExcelStyle.getBakFontSize().shortValue());
			f.setBoldweight(getBoldweight(rptExcelStyle.getBakFontWeight()));
			remarkStyle.setFont(f);
			
		}
		// The child-title style is the same in both branches: 16-point bold, centered, bordered,
		// with fill index 9.
		this.childTitleStyle = wb.createCellStyle();			
		childTitleStyle.setFillForegroundColor((short) 9);
		childTitleStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		childTitleStyle.setBorderBottom((short)0x01);
		childTitleStyle.setBorderLeft((short)0x01);
		childTitleStyle.setBorderRight((short)0x01);
		childTitleStyle.setBorderTop((short)0x01);
		childTitleStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		childTitleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		HSSFFont titleFont = wb.createFont();
		titleFont.setFontName("宋体");
		titleFont.setFontHeightInPoints((short)16);
		titleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		childTitleStyle.setFont(titleFont);
		
	}

	private String toFix(String hex){
		// Any color other than six characters, including null, becomes "000000", so each color
		// part of the style cache key has a fixed width.
		if(hex==null ||  hex.length()!=6){
			return "000000";
		}
		return hex;
	}
	/**
	 * 说明：内容
	 * 
	 * @param wb
	 * @param sheet
	 * @param bodyArr
	 * @param seq
	 * @param startRow
	 * @param endRow
	 * @param patr
	 * @return
	 */
	private int createBodyCell(HSSFWorkbook wb, HSSFSheet sheet, CellBodyData[][] bodyArr, int seq, int startRow, int endRow, int cols, HSSFPatriarch patr) {
		// typeMap caches one style per distinct key for this call only; an HSSF workbook holds
		// only about 4,000 cell styles, so one style per cell would exhaust it on large tables.
		Map<String,HSSFCellStyle> typeMap = new HashMap<String,HSSFCellStyle>();		
		logger.info("seq="+seq);
		// Source rows startRow to endRow-1 are written to consecutive sheet rows starting at seq,
		// whatever their index in bodyArr.
		for (int i = startRow; i < endRow; i++) {
			HSSFRow row = sheet.createRow(seq);
			logger.info("startRow="+i);
			for (int j = 0; j < bodyArr[i].length; j++) {				
				CellBodyData td = bodyArr[i][j];
				// HSSF sheets have 256 columns (indexes 0 to 255), so cells past index 255 are
				// dropped.
				if (j>0xff){
					break;
				}						
				// A null cell or one with a zero span lies under another cell's merge; it still
				// gets an empty cell with bodyStyle so borders show inside the merged area.
				if (td == null || td.getRowspan()==0 || td.getColspan()==0) {
					HSSFCell cell =row.createCell(j);	
					cell.setCellStyle(bodyStyle);
					continue;
				}
				HSSFCell cell =row.createCell(j);				
				String showFormat = "";			
				// NUMBER cells with text are stored as numeric values; Double.parseDouble throws
				// on non-numeric text, which ends the export in the caller's catch block.
				if("NUMBER".equals(bodyArr[i][j].getDataType()) && Methods.notNull(bodyArr[i][j].getStr()) ){
					String numText=bodyArr[i][j].getStr();
					logger.info("str="+numText);
					cell.setCellValue(Double.parseDouble(numText));
					cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
					showFormat = bodyArr[i][j].getShowFormat();
					// Formats ending in "0" are kept as they are. Otherwise the value "0" drops
					// the format, and a whole number with a format ending in "#" loses the decimal
					// part: "#,##0.##" with "15" becomes "#,##0", so no trailing point shows.
					if(Methods.notNull(showFormat) && !showFormat.endsWith("0")){
						if("0".equals(numText)){
							showFormat="";
						}else if(showFormat.endsWith("#") && numText.indexOf(".") == -1){
							int index = showFormat.lastIndexOf(".");
							if(index > 0){
								showFormat = showFormat.substring(0,index);
							}
						}
					}
				}else{
					cell.setCellValue(bodyArr[i][j].getStr());
				}
				// 设置单元格的格式. 
				if(showFormat==null){
					showFormat="";
				}
				// Key example: font color "FF0000", no fill color, align "2", format "0.00" give
				// "FF0000000000" + "2" + "0.00"; every cell with that key shares one style.
				String tmp=this.toFix(td.getFc())+this.toFix(td.getBc())+td.getAlignType()+showFormat;
				HSSFCellStyle dataStyle = typeMap.get(tmp);
				if(dataStyle==null){
					dataStyle= wb.createCellStyle();
					dataStyle.setBorderBottom((short)0x01);
					dataStyle.setBorderLeft((short)0x01);
					dataStyle.setBorderRight((short)0x01);
					dataStyle.setBorderTop((short)0x01);
					//添加前景色
					if(Methods.notNull(td.getFc()) && td.getFc().length()==6){
						HSSFFont f = wb.createFont();
						if(rptExcelStyle!=null){
						   f.setFontName(rptExcelStyle.getCntFont());
						   f.setFontHeightInPoints(rptExcelStyle.getCntFontSize().shortValue());							
						}else{
						   f.setFontName("楷体");
						}
						//支持自定义颜色
						String hex = td.getFc();
						// A known hex reuses its index. New colors take indexes 0x19 through 0x3F,
						// which is 39 colors; after that the counter is 0x40 and each new color
						// maps to the nearest existing palette entry.
						Short val = custShort.get(hex);
						if(val==null && custColorIndex>0x3F){
							// Each pair of hex digits is parsed in base 16 as red, green and blue,
							// e.g. "FF8000" gives 255, 128 and 0.
							val=wb.getCustomPalette().findSimilarColor((byte)Integer.parseInt(hex.substring(0, 2),16), (byte)Integer.parseInt(hex.substring(2, 4),16), (byte)Integer.parseInt(hex.substring(4, 6),16)).getIndex();
							custShort.put(hex, val);
						}
						if(val==null){
							val=custColorIndex++;
							int[] color = new int[3];
							color[0]=Integer.parseInt(hex.substring(0, 2),16);
							color[1]=Integer.parseInt(hex.substring(2, 4),16);   
							color[2]=Integer.parseInt(hex.substring(4, 6),16);
				            HSSFPalette palette = wb.getCustomPalette();
				            palette.setColorAtIndex(val,(byte) color[0], (byte) color[1],  (byte) color[2]);
				            custShort.put(hex, val);
						}
						f.setColor(val);
					
						dataStyle.setFont(f);						
					}else if(rptExcelStyle!=null){
						HSSFFont f = wb.createFont();
						f.setFontName(rptExcelStyle.getCntFont());
						f.setFontHeightInPoints(rptExcelStyle.getCntFontSize().shortValue());
						f.setColor(rptExcelStyle.getCntFontColor().shortValue());
						dataStyle.setFont(f);
					}				
					//添加背景色
					if(Methods.notNull(td.getBc()) && td.getBc().length()==6){
						//支持自定义颜色
						String hex = td.getBc();
						// Fill colors share the same cache and counter as font colors, so a hex
						// used for both takes a single palette slot.
						Short val = custShort.get(hex);
						if(val==null && custColorIndex>0x3F){
							val=wb.getCustomPalette().findSimilarColor((byte)Integer.parseInt(hex.substring(0, 2),16), (byte)Integer.parseInt(hex.substring(2, 4),16), (byte)Integer.parseInt(hex.substring(4, 6),16)).getIndex();
							custShort.put(hex, val);
						}
						if(val==null){
							val=custColorIndex++;
							int[] color = new int[3];
							color[0]=Integer.parseInt(hex.substring(0, 2),16);
							color[1]=Integer.parseInt(hex.substring(2, 4),16);   
							color[2]=Integer.parseInt(hex.substring(4, 6),16);
				            HSSFPalette palette = wb.getCustomPalette();
				            palette.setColorAtIndex(val,(byte) color[0], (byte) color[1],  (byte) color[2]);
				            custShort.put(hex, val);
						}
						dataStyle.setFillForegroundColor(val);
						//被设置了fill前景色颜色必须要添加fill样式
						dataStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
					}
					//设置对齐
					if("1".equals(td.getAlignType())){
						dataStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
					}
					else if("2".equals(td.getAlignType())){
						dataStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
					}else{
						dataStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
					}		
					if(!"".equals(showFormat)){
						HSSFDataFormat format=wb.createDataFormat();
						dataStyle.setDataFormat(format.getFormat(showFormat)); 
					}
					typeMap.put(tmp, dataStyle);
				}
				cell.setCellStyle(dataStyle);	
				
				//添加批注
				if(Methods.notNull(td.getFieldNote())){
					// Each note's comment box is anchored at the same place, columns 4 to 6 and
					// rows 2 to 5, whatever the cell's position.
					HSSFComment comment1 = patr.createComment( new HSSFClientAnchor(0,0,0,0,(short)4,2,(short) 6,5)); 
					HSSFRichTextString ts = new HSSFRichTextString(td.getFieldNote()); 
					comment1.setString(ts); 
					cell.setCellComment(comment1); 
				}
				// Spans count from this cell: rowspan 2 and colspan 3 at row 10, column 1 merge
				// rows 10 to 11 and columns 1 to 3.
				if(td.getRowspan() != 1 || td.getColspan() != 1){
					//合并单元格:起始行，起始列 ，终止行，终止列
                    sheet.addMergedRegion(new Region(seq,(short)j,(seq+td.getRowspan()-1),(short)(j+td.getColspan()-1))); 					
				}
			}
			// seq advances by exactly one sheet row per source row, merged or not.
			seq++;
		}
		return seq;
	}
	
	private int getStringWidth(String val){
			Font font = new Font("宋体",Font.BOLD,10);
			// Returns 100 for any string.
			return 100;
	}
	/**
	 * 说明：title
	 * 
	 * @param wb
	 * @param sheet
	 * @param titleArr
	 * @param seq
	 * @return
	 */
	private int createTitleCell(HSSFWorkbook wb, HSSFSheet sheet, CellTitleData[][] titleArr, int seq) {
		for (int i = 0; i < titleArr.length; i++) {
			HSSFRow row = sheet.createRow(seq);
			for (int j = 0; j < titleArr[i].length; j++) {
				CellTitleData td = titleArr[i][j];			
				// Null entries get no cell at all, unlike zero-span placeholders, which get an
				// empty header-styled cell so merged areas show borders.
				if (td == null ) {
					continue;
				}
				if (j>0xff){
					break;
				}				
				if(td.getColspan()==0 ||td.getRowspan()==0){
					HSSFCell cell = row.createCell(j);
					cell.setCellStyle(titleStyle);		
				}else{
					HSSFCell cell = row.createCell(j);
					int width = getStringWidth(td.getStr());
					// Wrap text is set on the shared titleStyle, so it applies to every header
					// cell in the workbook.
					titleStyle.setWrapText(true);
					
					// With getStringWidth at 100, any cell whose configured width is below 100
					// raises the whole row to 500 twentieths of a point, i.e. 25 points.
					if(width>td.getCellWidth()){
						cell.setCellValue(td.getStr());
						 row.setHeight((short) (500));
					}
					else{
						cell.setCellValue(td.getStr());
					}
					cell.setCellStyle(titleStyle);	
					
					//合并单元格:起始行，起始列 ，终止行，终止列
					sheet.addMergedRegion(new Region(seq,(short)j,(seq+td.getRowspan()-1),(short)(j+td.getColspan()-1))); 
                    // Column width is in 1/256 of a character, so a cellWidth of 80 gives 3200,
                    // about 12.5 characters; it is set only when non-zero and for single-column
                    // cells, where j equals j+colspan-1.
                    int tmp=40*td.getCellWidth(); 				
                    if(tmp!=0 && j==j+td.getColspan()-1){
                            sheet.setColumnWidth(j, tmp);                        	
                    }                    
				}
			}
			seq++;
		}
		return seq;
	}

	private int createSpaceLine(HSSFWorkbook wb, HSSFSheet sheet, int lines, int seq) {
		HSSFRow row=null;
		int beginRow=seq;
		// Creates lines empty rows from seq; zero or a negative count adds nothing and returns seq
		// unchanged.
		for(int i=0;i<lines;i++){
			row = sheet.createRow(i+beginRow);
			seq++;
		}		
		return seq;
	}
	
	private int createCond_bk(HSSFWorkbook wb, HSSFSheet sheet, List<CondLabelVal> condList, int seq) {
		// Lays out conditions in six slots per row: a label cell, then a value cell merged across
		// condCols columns, widening the value column to (byte length + 1) * 256 when narrower.
		int i = 0;
		HSSFRow row=null;
		for (CondLabelVal cond : condList) {
			if("0".equals(cond.getExportIsDisplay())){
				continue;
			}
			if(i%6==0){
				row = sheet.createRow(seq);
				seq++;
			}
			if("6".equals(cond.getCondType())){
				continue;
			}
			
			String label = cond.getLabel();
			// A null or empty condCols counts as 1; non-numeric text throws NumberFormatException.
			int cols = Integer.parseInt(cond.getCondCols()!=null && !"".equals(cond.getCondCols())?cond.getCondCols():"1");
			String value = cond.getValue();
			int tmp = (int)i%6;
			System.out.println("tmp="+tmp);
			HSSFCell cell = row.createCell(tmp);
			cell.setCellStyle(condStyle);
			cell.setCellValue(label+":");
			tmp+=1;
			cell = row.createCell(tmp);
			cell.setCellStyle(condValStyle);
			cell.setCellValue(value);
			sheet.addMergedRegion(new Region(seq - 1, (short) tmp, seq - 1, (short) (tmp+cols-1)));
			if (sheet.getColumnWidth((short) tmp) < (value.getBytes().length + 1) * 256) {
				sheet.setColumnWidth(tmp, (value.getBytes().length + 1) * 256);
			}
			// i advances by cols+1, so a new row opens only when i lands exactly on a multiple of
			// 6.
			i=i+cols+1;
			System.out.println("i="+i);
		}
		return seq;
	}
	/**
	 * 说明：查询条件
	 * @param wb
	 * @param sheet
	 * @param condList
	 * @param seq
	 * @param totalCol 总列数
	 * @return
	 */
	private int createCond(HSSFWorkbook wb, HSSFSheet sheet, List<CondLabelVal> condList, int seq,int totalCol) {
		int i = 0;
		HSSFRow row=null;
		int beginCols = -1;
		int endCols = -1;
		// jg is the column step between the three slots of a row: totalCol 9 gives 3, so
		// one-column conditions put labels at columns 0, 3, 6 and values at 1, 4, 7.
		int jg = totalCol/3;
		for (CondLabelVal cond : condList) {
			// Hidden conditions are skipped unless they are type "7", which takes a slot further
			// down without writing any cells.
			if("0".equals(cond.getExportIsDisplay()) && !"7".equals(cond.getCondType())){
				continue;
			}			
			// Every third counted condition opens a new row and resets i, so slot positions
			// restart at the left.
			if(i%3==0){
				row = sheet.createRow(seq);
				seq++;
				i = 0;
			}
			if("6".equals(cond.getCondType())){
				continue;
			}
			
			String label = cond.getLabel();
			int cols = Integer.parseInt(cond.getCondCols()!=null && !"".equals(cond.getCondCols())?cond.getCondCols():"1");
			// The first slot and any condCols other than 1 set the value column to condCols
			// directly, with the label one column to its left; later one-column slots move right
			// by jg.
			if(i==0){
				beginCols=cols;
			}else if(i!=0 && cols==1){
				beginCols+=jg;
			}else{
				beginCols=cols;
			}
			if("7".equals(cond.getCondType())){				
				i++;
				continue;
			}
			String value = cond.getValue();
			HSSFCell cell = row.createCell(beginCols-1);
			cell.setCellStyle(condStyle);
			cell.setCellValue(label+":");
			cell = row.createCell(beginCols);
			cell.setCellStyle(condValStyle);
			cell.setCellValue(value);
			
			i++;
		}
		return seq;
	}
	/**
	 * 说明：解读
	 * 
	 * @param wb
	 * @param sheet
	 * @param content
	 * @param margeCount
	 * @param seq
	 * @return
	 */
	private int createHelp(HSSFWorkbook wb, HSSFSheet sheet, String content, short margeCount, int seq) {
		// The remark is one wrapped, top-aligned cell merged over five rows and the full width:
		// starting at seq 30 it fills rows 30 to 34 and returns 35.
		HSSFRow titleRow = sheet.createRow(seq++);
		HSSFCell titleCell = titleRow.createCell((short) 0);
		titleCell.setCellValue(content);
		HSSFCellStyle cellStyle = wb.createCellStyle();
		cellStyle.setWrapText(true);
		cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
		titleCell.setCellStyle(cellStyle);
		sheet.addMergedRegion(new Region(seq - 1, (short) 0, seq + 3, margeCount));

		return seq + 4;
	}

	/**
	 * 说明：生成图
	 * 
	 * @param wb
	 * @param sheet
	 * @param graphUrlList
	 * @param seq
	 * @param patriarch
	 * @return
	 */
	private int createGraph(HSSFWorkbook wb, HSSFSheet sheet, List<RptViewGraphInfo> graphUrlList, int seq, HSSFPatriarch patriarch) {
		// A null chart list leaves seq unchanged.
		if (graphUrlList == null) {
			return seq;
		}
		for (RptViewGraphInfo info : graphUrlList) {			
			// Each chart spans column 0 row seq+1 to column 5 row seq+20 and reserves 22 rows:
			// with seq 50 the first covers rows 51 to 70 and the next starts from 72.
			setImg(wb, patriarch, info.getUrl(), 0, seq + 1, 5, seq + 20);
			seq =seq+22;
		}
		return seq;
	}
	
	//加粗
	private short getBoldweight(String ch){
		// "2" means bold; anything else, null included, gives normal weight.
		if("2".equals(ch)){
			return HSSFFont.BOLDWEIGHT_BOLD;
		}
		return HSSFFont.BOLDWEIGHT_NORMAL;
	}
	
	private short getAlign(String ch){
		// Alignment codes "1" left, "2" center, "3" right; null or any other code falls back to
		// left.
		if("1".equals(ch)){
			return HSSFCellStyle.ALIGN_LEFT;
		}else if("2".equals(ch)){
			return HSSFCellStyle.ALIGN_CENTER;
		}else if("3".equals(ch)){
			return HSSFCellStyle.ALIGN_RIGHT;
		}		
		return HSSFCellStyle.ALIGN_LEFT;
	}

	/**
	 * 说明：插入图片
	 * 
	 * @param wb
	 * @param patriarch
	 * @param imgUrl
	 * @param col1
	 * @param row1
	 * @param col2
	 * @param row2
	 */
	public void setImg(HSSFWorkbook wb,HSSFPatriarch patriarch, String imgUrl,int col1,int row1,int col2,int row2) {
		ByteArrayOutputStream byteArrayOut = null;
		try {
			byteArrayOut = new ByteArrayOutputStream();
			// The file name is the text after the last "=" in imgUrl, read from java.io.tmpdir:
			// "...?name=chart1.png" reads chart1.png there, and with no "=" the whole URL is used
			// as the name.
			String tmp=System.getProperty("java.io.tmpdir")+File.separator+imgUrl.substring(imgUrl.lastIndexOf("=")+1);
			BufferedImage bufferImg = ImageIO.read(new File(tmp));
			// Re-encoding to PNG lets any image ImageIO can read be stored under the PNG picture
			// type.
			ImageIO.write(bufferImg, "png", byteArrayOut);
			
			// In HSSF anchors dx runs 0 to 1023 across a column and dy 0 to 255 down a row, so the
			// picture ends halfway across col2 and at the bottom of row2.
			HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 512, 255, (short)col1, row1, (short)col2, row2);

			patriarch.createPicture(anchor, wb.addPicture(byteArrayOut.toByteArray(), HSSFWorkbook.PICTURE_TYPE_PNG));
		} catch (IOException io) {
			io.printStackTrace();
		}finally {
			if (byteArrayOut != null) {
				try {
					byteArrayOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return the additionalParams
	 */
	public AdditionalParams getAdditionalParams() {
		return additionalParams;
	}

	/**
	 * @param additionalParams the additionalParams to set
	 */
	public void setAdditionalParams(AdditionalParams additionalParams) {
		// The staff name in these params is what createIn passes to ExcelInConstants.convert;
		// while unset, null is passed instead.
		this.additionalParams = additionalParams;
	}

	public static void main1(String[] args) {
		ExcelFile xls =new ExcelFile();
		String aa  = "测试1,测试1,测试2,测试3,测试23,测试1,测试1|测试11,测试12,测试2,测试3,测试11,测试122,测试13";
		// Splits the sample text on "|" into two rows, then each row on "," into seven cells,
		// filling a 2-by-7 array.
		String[] ab = aa.split("\\|");
		String[][] arr = new String[ab.length][];
		for(int i=0;i<ab.length;i++){
			 arr[i] = ab[i].split(",");	
		}
	}
	
	

}
