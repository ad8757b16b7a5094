/*
 * Builds the HTML for a frozen-header report grid: a row-number column, a header table, and data
 * rows with merged cells. Header text goes through SpanProc.titleProc, which returns a
 * CellTitleData grid. Data goes through SpanProc.bodyProc, which returns a CellBodyData grid. In
 * both grids a cell with a zero rowspan or colspan is covered by a neighbour's span and is not
 * emitted. The instance field titleRow is written by the header builders and read by
 * getInitTableHtml, so one instance carries state between calls.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.model.RptField;
import com.evberia.report.util.Methods;
import com.evberia.report.util.XmlUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class RptViewHtml {
	/**
	 * Holds the number of header rows from the most recent getTitleBodyHtml or getTitleBodyHtmlRev
	 * call. It is 0 until one of them runs.
	 */
	private int titleRow=0;
	
	public String getInitTableHtml(String title,List<RptField> fieldList){
		StringBuffer sb = new StringBuffer();
		// This call must come before getSeqHtml on the next line, because it is what sets titleRow
		// for this title.
		String titleBody = getTitleBodyHtml(title, fieldList);
		String seqHtml = getSeqHtml(0, titleRow);
		sb.append(seqHtml);
		// The spacer div is 18px tall per header row, for example 54px for 3 header rows. The
		// hidden input exposes the same count to the page.
		sb.append("<input type='hidden' id='titleRow' value="+titleRow+" /> <DIV id=zero style='height:"+(18*titleRow)+"px;'></DIV>" +
				"<TABLE id=titlecolumn cellSpacing=0 cellPadding=0><TBODY id='titleBody'>");
		sb.append(titleBody);
		sb.append("</TBODY></TABLE>");
		
		// The same header rows fill both the standalone title table and the thead of the data
		// table. The data tbody starts empty and is filled later with getDataBodyHtml output.
		sb.append("<TABLE id=datacolumn cellSpacing=0 cellPadding=0><thead id='headBody'>");
		sb.append(titleBody);
		sb.append("</thead><TBODY id='dataBody'>");
		sb.append("</TBODY></TABLE>");

		return sb.toString();
	}
	
	/**
	 * Emits titleRow blank rows, the same as the header part of getSeqHtml. This lets the
	 * row-number column be rebuilt separately.
	 */
	public String getSeqHeadHtml(int titleRow){
		StringBuffer sb = new StringBuffer();
		for(int i=1;i<=titleRow;i++){
			sb.append("<TR><TD>&nbsp;</TD></TR>");
		}
		return sb.toString();
	}
	
	public String getSeqHtml(int dataRow, int titleRow){
		StringBuffer sb = new StringBuffer();
		sb.append("<TABLE id=slidecolumn cellSpacing=0 cellPadding=0>");
		sb.append("<thead id='seqHead'>");
		// The blank header rows push row number 1 down so that it lines up with the first data
		// row.
		for(int i=1;i<=titleRow;i++){
			sb.append("<TR><TD>&nbsp;</TD></TR>");
		}
		sb.append("</thead>");
		
		sb.append("<TBODY id='seqBody'>");
		sb.append(getSeqBodyHtml(dataRow));
		sb.append("</TBODY>");
		
		sb.append("</TABLE>");
		
		return sb.toString();
	}
	
	public String getSeqBodyHtml(int dataRow){
		StringBuffer sb = new StringBuffer();
		// Numbering starts at 1. A dataRow of 0 or less produces an empty body.
		for(int i=1;i<=dataRow;i++){ //生成序号
			sb.append("<TR><TD>").append(i).append("</TD></TR>");
		}
		return sb.toString();
	}
	
	/**
	 * 动态生成表头
	 * @param title
	 * @param fieldList
	 * @param titleRe
	 * @return
	 */
	public CellTitleData[][] getTitleBodyHtmlRevTitle(String title,
													 List<RptField> fieldList, 
													 List<Map<String,Object>> titleRe){
		// Everything after the last ';' is dropped. A title without ';' makes lastIndexOf return
		// -1, and substring then throws StringIndexOutOfBoundsException. The rest is split on '|'
		// into one string per header level.
		title = title.substring(0,title.lastIndexOf(";"));
		String[] titleArr = title.split("\\|");
		StringBuffer titleSb = new StringBuffer();
		for(int i=0;i<titleArr.length;i++){
			StringBuffer tmp = new StringBuffer();
			int j=0;
			for(Map map : titleRe){
				Object [] objs = map.values().toArray();
				if(j!=0){
					tmp.append(",");
				}
				if(objs.length > i){
					tmp.append(objs[i]);
				}else{
					tmp.append(objs[0]);
				}
				j++;
			}
			String _titleArr = titleArr[i];
			// A level with "*N" has its first comma segment that contains "*N" repeated once per
			// titleRe row, with the marker removed. For example, "A,B*N" with 3 rows becomes
			// "A,B,B,B". With no rows the segment is replaced by an empty string, which leaves
			// "A,".
			if(_titleArr.indexOf("*N")>=0){
				String repeartTitle = "";
				String [] fN = _titleArr.split(",");
				for(int iii=0;iii<fN.length;iii++){
					String f = fN[iii];
					if(f.indexOf("*N")>=0){
						repeartTitle = f;
						break;
					}
				}
				StringBuffer tmp1 = new StringBuffer();
				int jj=0;
				String repeartTitleN = repeartTitle.replace("*N", "");
				for(Map map : titleRe){
					if(jj!=0){
						tmp1.append(",");
					}
					tmp1.append(repeartTitleN);
					jj++;
				}
				titleArr[i] = titleArr[i].replace(repeartTitle, tmp1.toString());
			}
			
			titleArr[i] = titleArr[i].replace(":DYN_SQL", tmp.toString());
			if(i!=0){
				titleSb.append("|");
			}
			titleSb.append(titleArr[i]);
		}
		
		CellTitleData[][] arrs = SpanProc.titleProc(titleSb.toString(), fieldList);
		return arrs;
	}
	
	/**
	 * Expands the title the same way as getTitleBodyHtmlRevTitle. It then renders the resulting
	 * grid as header rows and records the level count in titleRow.
	 */
	public String getTitleBodyHtmlRev(String title,
			 List<RptField> fieldList, 
			 List<Map<String,Object>> titleRe){
		title = title.substring(0,title.lastIndexOf(";"));
		String[] titleArr = title.split("\\|");
		StringBuffer titleSb = new StringBuffer();
		for(int i=0;i<titleArr.length;i++){
			StringBuffer tmp = new StringBuffer();
			int j=0;
			for(Map map : titleRe){
				Object [] objs = map.values().toArray();
				if(j!=0){
					tmp.append(",");
				}
				if(objs.length > i){
					tmp.append(objs[i]);
				}else{
					tmp.append(objs[0]);
				}
				j++;
			}
			String _titleArr = titleArr[i];
			if(_titleArr.indexOf("*N")>=0){
				String repeartTitle = "";
				String [] fN = _titleArr.split(",");
				for(int iii=0;iii<fN.length;iii++){
					String f = fN[iii];
					if(f.indexOf("*N")>=0){
						repeartTitle = f;
						break;
					}
				}
				StringBuffer tmp1 = new StringBuffer();
				int jj=0;
				String repeartTitleN = repeartTitle.replace("*N", "");
				for(Map map : titleRe){
					if(jj!=0){
						tmp1.append(",");
					}
					tmp1.append(repeartTitleN);
					jj++;
				}
				titleArr[i] = titleArr[i].replace(repeartTitle, tmp1.toString());
			}
			
			titleArr[i] = titleArr[i].replace(":DYN_SQL", tmp.toString());
			if(i!=0){
				titleSb.append("|");
			}
			titleSb.append(titleArr[i]);
		}
		
		CellTitleData[][] arrs = SpanProc.titleProc(titleSb.toString(), fieldList);
		titleRow = arrs.length;
		int titleCols = fieldList.size();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<arrs.length;i++){
			sb.append("<TR><TD class=firstcolumn>&nbsp;</TD>");
			for(int j=0;j<titleCols;j++){
				CellTitleData td = arrs[i][j];
				// A zero span means an earlier cell's rowspan or colspan already covers this
				// position.
				if(td.getColspan()==0 || td.getRowspan()==0) continue;
				String drag = "false";
				int width = fieldList.get(j).getShowWidth();
				if(i==0){
					drag = "true";
				}
				if(td.getColspan()>1){
					sb.append("<td colspan='"+td.getColspan()+"' rowspan='"+td.getRowspan()+"' width="+td.getCellWidth()+">");
					XmlUtils.escape(sb, td.getStr());
					sb.append("<SPAN class=arrow></SPAN></td>");
					continue;
				}else{
					sb.append("<td colspan='"+td.getColspan()+"' rowspan='"+td.getRowspan()+"' width="+td.getCellWidth()+">");
					XmlUtils.escape(sb, td.getStr());
					sb.append("<SPAN class=arrow></SPAN></td>");
					continue;
				}
			}
			sb.append("<TD class=lastcolumn>&nbsp;</TD></TR>");
		}
		
		return sb.toString();
		
	}
	
	public String getTitleBodyHtml(String title,List<RptField> fieldList){
		// The flag is true when any field has unite flag "2".
		boolean uniteFlag = false;
		for (RptField rptField : fieldList) {
			if("2".equals(rptField.getUniteFlag())){
				uniteFlag =true;
				break;
			}
		}
		CellTitleData[][] arrs = SpanProc.titleProc(title, fieldList);
		// Must run before getSeqHtml or getInitTableHtml reads titleRow, otherwise the row-number
		// header and spacer use a stale count.
		titleRow = arrs.length;
		int titleCols = fieldList.size();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<arrs.length;i++){
			// The firstcolumn and lastcolumn cells pad every header row, matching the padding
			// cells on the data and sequence rows.
			sb.append("<TR><TD class=firstcolumn>&nbsp;</TD>");
			for(int j=0;j<titleCols;j++){
				CellTitleData td = arrs[i][j];
				if(td.getColspan()==0 || td.getRowspan()==0) continue;
				String drag = "false";
				int width = fieldList.get(j).getShowWidth();
				if(i==0){
					drag = "true";
				}
				if(td.getColspan()>1|| uniteFlag){
					sb.append("<td colspan='"+td.getColspan()+"' rowspan='"+td.getRowspan()+"' width="+td.getCellWidth()+">");
					XmlUtils.escape(sb, td.getStr());
					sb.append("<SPAN class=arrow></SPAN></td>");
					continue;
				}else{
					sb.append("<td colspan='"+td.getColspan()+"' rowspan='"+td.getRowspan()+"' width="+td.getCellWidth()+">");
					XmlUtils.escape(sb, td.getStr());
					sb.append("<SPAN class=arrow></SPAN></td>");
					continue;
				}
			}
			sb.append("<TD class=lastcolumn>&nbsp;</TD></TR>");
		}
		return sb.toString();
	}
	
	public String getDataBodyHtml(CellBodyData[][] dataArr,List<RptField> fieldList,boolean totalFlag){
		// One unite flag per field, in field order. SpanProc.bodyProc uses these flags to decide
		// which columns have equal neighbouring cells merged into rowspans.
		String[] uniteArr = new String[fieldList.size()];
		int tmpj = 0;
		for (RptField rptField : fieldList) {
			uniteArr[tmpj++] = rptField.getUniteFlag();//是否合并
		}
		CellBodyData[][] arrs = SpanProc.bodyProc(dataArr, uniteArr);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arrs.length; i++) {
			 sb.append("<TR ><TD class=firstcolumn>&nbsp;</TD>");
				for (int j = 0; j < uniteArr.length; j++) {
					CellBodyData td = arrs[i][j];
					if(td.getRowspan()==0 || td.getColspan()==0) continue;
					RptField field = fieldList.get(j);
					// Align type "2" gives right, "3" gives center, and anything else, including
					// null, gives left.
					String align = "2".equals(field.getAlignType())?"right":("3".equals(field.getAlignType())?"center":"left");
					sb.append("<td rowspan='"+td.getRowspan()+"' colspan='"+td.getColspan()+"'");
					sb.append(" align='"+align+"' ");
					if(Methods.notNull(td.getFieldNote())){
						sb.append(" title='");
						XmlUtils.escape(sb, td.getFieldNote());
						sb.append("' ");
					}
					if(Methods.notNull(td.getFc())){
						sb.append(" style='color:#");
						XmlUtils.escape(sb, td.getFc());
						sb.append("' ");
					}
					if(Methods.notNull(td.getBc())){
						sb.append(" bgcolor='#");
						XmlUtils.escape(sb, td.getBc());
						sb.append("' ");
					}
					sb.append(">");
					String dataType = field.getDataType().toLowerCase(); 
					String str = td.getStr();
					if(str != null && !str.equals("")){
						// Formatting applies only when the field's data type contains "num", "int"
						// or "long" and a show format is set. The text is parsed as a double, so a
						// non-numeric value throws NumberFormatException.
						if((dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0) && field.getShowFormat()!=null){
							// When totalFlag is set, the first cell of the last row holds the
							// totals label rather than a number, so it is left unformatted.
							if(!(i==arrs.length-1 && j==0 && totalFlag)){
								DecimalFormat df = new DecimalFormat(field.getShowFormat());
								str = df.format(Double.parseDouble(str));
							}
						}
					}
					XmlUtils.escape(sb, str);
					sb.append("</td>");
				}
			sb.append("<TD class=lastdata>&nbsp;</TD></TR>");
		}
		return sb.toString();
	}
	
	
	

	public static void main(String[] args) {
		DecimalFormat dec = new DecimalFormat("###,###,###.##");
		
	}
	
	
	

}
