/*
 * Builds a single-sheet .xls workbook from rows of RptFlexNode cells with Apache POI, then either
 * streams it to the current Struts2 HTTP response as a download or writes it to a file. Both
 * public entry points create the workbook, sheet and drawing patriarch and hand them to
 * createBodyCell. That method turns each node into a styled cell, records row/column spans as
 * merge regions, and applies the merges after every row exists. Cell styles are cached by
 * formatting key for the length of one call.
 */
package com.evberia.report.util.flex;

import com.evberia.report.model.RptFlexNode;
import com.evberia.report.util.Methods;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.apache.struts2.ServletActionContext;

public class FlexExcelFile {

    public FlexExcelFile() {}

    /**
     * Sends the workbook as an attachment named exportName plus ".xls", with the name passed
     * through Methods.toUtf8String for the header. Errors are only printed; the response stream is
     * flushed and closed in all cases, and failures there are ignored.
     */
    public void exportFileWeb(List<RptFlexNode[]> rows, String exportName) {
        HttpServletResponse response_dc = ServletActionContext.getResponse();
        response_dc.setContentType("APPLICATION/OCTET-STREAM");
        response_dc.setHeader("Content-Disposition",
                            "attachment; filename=\"" +
                              Methods.toUtf8String(exportName) + ".xls\"");
        try {
            HSSFWorkbook wb = new HSSFWorkbook();  //先创建一个工作簿
            HSSFSheet sheet = wb.createSheet(exportName);          //然后创建一个sheet
            HSSFPatriarch patriarch = sheet.createDrawingPatriarch();//创建绘图对象
            sheet.setDefaultColumnWidth((short)20);                //设置默认的列宽，将会给它的所有列生效
            createBodyCell(wb, sheet, rows,patriarch);
            //调用方法创建数据行，并进行相应设置和相应数据
            wb.write(response_dc.getOutputStream());              //将创建好的excel内容写到传输流中
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            try {
                response_dc.getOutputStream().flush();
            } catch (Exception e) {
            }
            try {
                response_dc.getOutputStream().close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the workbook to path + exportName + ".xls", so path must already end with a
     * separator. Unlike exportFileWeb, failures are rethrown as RuntimeException after the stream
     * is closed.
     */
    public void builderFile(List<RptFlexNode[]> rows, String exportName,String path) {
        FileOutputStream fos=null;
        try {
            fos = new FileOutputStream(path + exportName + ".xls");
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet(exportName);
            HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
            sheet.setDefaultColumnWidth((short)20);
            createBodyCell(wb, sheet,rows,patriarch);
            //调用方法创建数据行，并进行相应设置和相应数据
            wb.write(fos);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }finally{
            try {
            	if(fos!=null){
                    fos.close();
            	}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Row index seq matches the position in rows, and column index j matches the position in each
     * array, so null entries leave gaps rather than shifting later cells. Merge regions are only
     * collected during the pass and applied afterwards, because a region can reach rows that are
     * not created yet.
     */
    private void createBodyCell(HSSFWorkbook wb, HSSFSheet sheet,List<RptFlexNode[]> rows,HSSFPatriarch patriarch) {
        HSSFDataFormat format = null;
        HSSFRow row = null;
        HSSFFont font = null;
        HSSFCell cell = null;
        short custColorIndex = 25;
        Map<String, HSSFCellStyle> colorMap = new HashMap<String, HSSFCellStyle>();
        int seq = 0;
        RptFlexNode[] rptFlexNodes = null;
        RptFlexNode td = null;
        Map<Integer, HSSFRow> colorRow = new HashMap<Integer, HSSFRow>();
        List<Region> regions = new ArrayList<Region>();
        for(Iterator iterator = rows.iterator(); iterator.hasNext(); seq++) {
            row = sheet.createRow(seq);
            rptFlexNodes = (RptFlexNode[]) iterator.next();
            if (rptFlexNodes[0].getShowHeight() != 0){
                // Row height is set in twentieths of a point, so a showHeight of 15 becomes 300.
                row.setHeight((short)(int)((rptFlexNodes[0].getShowHeight()) * 20));
            }
            for(int j = 0; j < rptFlexNodes.length; j++) {
                td = rptFlexNodes[j];
                // An .xls sheet holds at most 256 columns (0 to 255), so nodes beyond that are
                // dropped.
                if(j > 255) {
                    break;
                }
                if (td == null) {
                    continue;
                }
                //若都为零，也说明这不是合并的单元格，那就变为一行*一列
                if (td.getRowspan() == 0 || td.getColspan() == 0) {
                    if (td.getText() == null) {
                        continue;
                    }
                    td.setRowspan(1l);
                    td.setColspan(1l);
                }
                cell = row.createCell(j);
                String value = td.getText();
                boolean useFormat = Methods.notNull(td.getShowFormat())&&Methods.notNull(value);
                // The key holds every attribute the style uses, so cells with equal formatting
                // share one HSSFCellStyle instead of each creating its own. The format part is
                // blank unless both a format and a value exist, matching the condition at the
                // setDataFormat step.
                String styleKey = td.getShowAlign() + "|" + td.getShowValign() + "|" + td.getShowFontSize()
                        + "|" + td.getShowFontWeight() + "|" + td.getShowBorder() + "|" + (useFormat ? td.getShowFormat() : "");
                HSSFCellStyle dataStyle = colorMap.get(styleKey);
                if(dataStyle == null) {
                    dataStyle = wb.createCellStyle();
                    colorMap.put(styleKey, dataStyle);
                    if("left".equals(td.getShowAlign())){
                        dataStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
                    }else if("right".equals(td.getShowAlign())){
                        dataStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
                    }else{
                        dataStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                    }
                    if("top".equals(td.getShowValign())){
                        dataStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
                    }else if("bottom".equals(td.getShowValign())){
                        dataStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_BOTTOM);
                    }else{
                        dataStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
                    }
                        font = wb.createFont();
                        dataStyle.setWrapText(true);
                        // The font is two points smaller than showFontSize, so a size of 12 gives
                        // 10pt.
                        font.setFontHeightInPoints((short)(int)(td.getShowFontSize() - 2)); //设置字体大小
                        font.setBoldweight(getBoldweight(td.getShowFontWeight()));
                        dataStyle.setFont(font);
                        // Only the exact string "1" gives thin borders on all four sides.
                        if(td.getShowBorder().equals("1")){
                            dataStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
                            dataStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
                            dataStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
                            dataStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
                        }
                    if (Methods.notNull(td.getShowFormat())&&Methods.notNull(value)) {
                        format = wb.createDataFormat();
                        dataStyle.setDataFormat(format.getFormat(td.getShowFormat()));
                    }

                }
                cell.setCellStyle(dataStyle);
                // Column widths come only from the first row. Width is in 1/256 of a character, so
                // showWidth 100 gives 4000, and 0 falls back to 3200, which is 12.5 characters.
                if (seq == 0) {
                    int tmp=40 * td.getShowWidth().intValue();
                    if(tmp==0){
                        tmp=3200;
                    }
                    sheet.setColumnWidth((short) j,(short)tmp);
                }
                // With a format set, a value that parses as a double is stored as a number so the
                // format applies; "12.5" becomes numeric, while "N/A" stays text.
                if(Methods.notNull(td.getShowFormat())&&Methods.notNull(value)){
                    try {
                        double number = Double.parseDouble(value);
                        cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
                        cell.setCellValue(number);
                    } catch (NumberFormatException e) {
                        cell.setCellValue(value);
                    }
                }else{
                    cell.setCellValue(value);
                }
                // The Region constructor takes first row, first column, last row, last column,
                // whatever the local names say. For example, rowspan 2 and colspan 3 at seq 4, j 1
                // cover rows 4–5 and columns 1–3.
                if (td.getRowspan() != 1l || td.getColspan() != 1l) {
                    int rowFrom = seq;
                    short rowTo = (short) j;
                    int columnFrom = seq + td.getRowspan().intValue() - 1;
                    short columnTo = (short)(j + td.getColspan() - 1);
                    Region region = new Region(rowFrom, rowTo, columnFrom, columnTo);
                    regions.add(region);
                }
            }
        }
        // Before each merge, the top-left cell's borders are spread over the region. Missing cells
        // are created with its style, and existing cells get its four border values, so the merged
        // block's outline matches the top-left cell.
        for (Region region : regions) {
            short borderLeft = 0;
            short borderRight = 0;
            short borderTop = 0;
            short borderBottom = 0;
            boolean firstFlag = true;
            HSSFCellStyle cloneStyle = null;
            for (int rowIndex = region.getRowFrom(); rowIndex <= region.getRowTo(); rowIndex++) {
                HSSFRow row_temp = sheet.getRow(rowIndex);
                for (int colIndex = region.getColumnFrom(); colIndex <= region.getColumnTo(); colIndex++) {
                    HSSFCell cell_temp = row_temp.getCell(colIndex);
                    if (firstFlag) {
                        borderLeft = cell_temp.getCellStyle().getBorderLeft();
                        borderRight = cell_temp.getCellStyle().getBorderRight();
                        borderTop = cell_temp.getCellStyle().getBorderTop();
                        borderBottom = cell_temp.getCellStyle().getBorderBottom();
                        firstFlag = false;
                        cloneStyle = cell_temp.getCellStyle();
                    } else {
                        if(cell_temp == null){
                            cell_temp = row_temp.createCell(colIndex);
                            cell_temp.setCellStyle(cloneStyle);
                        }else{
                            cell_temp.getCellStyle().setBorderLeft(borderLeft);
                            cell_temp.getCellStyle().setBorderRight(borderRight);
                            cell_temp.getCellStyle().setBorderTop(borderTop);
                            cell_temp.getCellStyle().setBorderBottom(borderBottom);
                        }
                    }
                }
            }
            sheet.addMergedRegion(region);
        }
        for (Iterator<HSSFRow> it =  colorRow.values().iterator(); it.hasNext() ;) {
            row = (HSSFRow) it.next();
            for (Iterator cells = row.cellIterator() ; cells.hasNext() ;) {
                cell = (HSSFCell) cells.next();
                if (cell.getCellStyle() != null) {
                    cell.getCellStyle().setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
                    cell.getCellStyle().setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
                }
            }
        }
    }
    /**
     * Bold only for the exact string "1"; any other value, including null, is normal weight.
     */
    private short getBoldweight(String weight){
        if("1".equals(weight)){
            return HSSFFont.BOLDWEIGHT_BOLD;
        }else{
            return HSSFFont.BOLDWEIGHT_NORMAL;
        }
    }
}
