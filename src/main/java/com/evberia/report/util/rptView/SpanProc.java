/*
 * Computes merged-cell spans for report tables. Header text splits into rows at '|' and cells at
 * ','. A row pass folds equal neighbouring cells into the first cell of their run and adds up
 * widths from the field list; a column pass then folds equal cells in consecutive rows into the
 * top one. An absorbed cell gets span 0, and the first cell of the run gets the run length.
 * bodyProc applies the same two passes to data cells.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.model.RptField;
import com.evberia.report.model.RptTitle;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;

import java.util.List;

public class SpanProc {

	public static void main(String[] args) {
		new SpanProc();
		String str = "测试1,测试1,测试2,测试3,测试23,测试1,测试1|测试11,测试12,测试2,测试3,测试11,测试122,测试13";
		toArr(str );
		CellTitleData[][] re = titleProc(str,null);
		for(int i=0;i<re.length;i++){
			CellTitleData[] cellTitleDatas =re[i];
			for(int j=0;j<cellTitleDatas.length;j++){
				CellTitleData data = cellTitleDatas[j];

			}
		}

		for(int i=0;i<re.length;i++){
			CellTitleData[] cellTitleDatas =re[i];
			for(int j=0;j<cellTitleDatas.length;j++){
				CellTitleData data = cellTitleDatas[j];

			}
		}


	}

	/**
	 *
	 * @param str 标题行
	 */
	public static CellTitleData[][] titleProc(String str,List<RptField> fieldList){
		String[][] tmp = toArr(str);
		return titleProc(tmp,fieldList);
	}

	/**
	 * Rows may differ in length, and split drops trailing empty cells, so "a,|b" gives
	 * {{"a"},{"b"}}.
	 */
	public static String[][] toArr(String str){
		String[] tmp = str.split("\\|");
		String[][] re = new String[tmp.length][];//re-->String[][]
		for(int i=0;i<tmp.length;i++){
			re[i] = tmp[i].split(",");//re[i]-->String[]  tmp[i]-->String
		}
		return re;//re-->String[][]
	}
	//构造行转列的标题
	public   static CellTitleData[][] titleProcForDynTitle(String[][] tmp,List<RptField> fieldList){
		// fieldList needs an entry for every column index of every row, because each cell takes
		// its width from fieldList.get(j).
		if(tmp==null||tmp.length==0)
			return new CellTitleData[0][0];
		CellTitleData[][] re = new CellTitleData[tmp.length][];
		int fz = fieldList.size();
		for(int i=0;i<tmp.length;i++){
			re[i] = new CellTitleData[tmp[i].length];
			// tS, sR, sC and sW hold the current run's text, first column, length and summed
			// width, and they restart on each row.
			String tS = null;
			int sR=0;
			int sC=1;
			int sW=0;
			for(int j=0;j<tmp[i].length;j++){
				CellTitleData ctd = new CellTitleData();
				re[i][j] = ctd;//从第一行遍历到最后一行,每行的每一个cell
				ctd.setStr(tmp[i][j]);
				// With widths 80 and 60 and row "A,A", the second A gets colspan 0, and the first
				// gets colspan 2 and width 140.
				if(ctd.getStr().equals(tS)){
					sC++;
					sW += fieldList.get(j).getShowWidth().intValue();
					ctd.setColspan(0);
					re[i][sR].setColspan(sC);
					re[i][sR].setCellWidth(sW);
				}else{
					sR = j;
					sC = 1;
					sW = fieldList.get(j).getShowWidth().intValue();
					ctd.setCellWidth(sW);
					tS = ctd.getStr();
				}
			}
		}

		// The pass covers as many columns as the first row has, and any cell whose colspan is not
		// 1 ends the vertical run.
		for(int j=0;j<re[0].length;j++){
			String tS = null;
			int sR=0;
			int sC=1;
			for(int i=0;i<re.length;i++){
				CellTitleData ctd = re[i][j];
				if(ctd.getColspan()!=1){
					tS = null;
					sC=1;
				}
				else if(ctd.getStr().equals(tS)){
					sC++;
					ctd.setRowspan(0);
					re[sR][j].setRowspan(sC);
				}else{
					sR = i;
					sC = 1;
					tS = ctd.getStr();
				}
			}
		}
		return re;
	}
	//构造非行转列体正常列标题
	public static CellTitleData[][] titleProc(String[][] tmp,List<RptField> fieldList){
		if(tmp==null||tmp.length==0||fieldList==null||fieldList.size()==0)
			return new CellTitleData[0][0];
		CellTitleData[][] re = new CellTitleData[tmp.length][];
		// Cells merge across columns only when the title settings of the first field's report give
		// "1".
		String merginFlag = "1";
		if(fieldList.size()>0){
			RptField rf = fieldList.get(0);
			RptInfo ri = RptCache.getRptInfo(rf.getId().getRptCode());
			RptTitle rt = ri.getRptTitle();
			merginFlag = rt.getMerginFlag();
		}
		int fz = fieldList.size();//fz=fieldList.size()
		for(int i=0;i<tmp.length;i++){
			re[i] = new CellTitleData[tmp[i].length];
			String tS = null;
			int sR=0;
			int sC=1;
			int sW=0;
			// Cells past the end of the field list stay null, and the column pass below skips
			// them.
			for(int j=0;j<fz;j++){
				CellTitleData ctd = new CellTitleData();
				if(j<tmp[i].length){
					re[i][j] = ctd;
					ctd.setStr(tmp[i][j]);
					if(ctd.getStr().equals(tS)&&"1".equals(merginFlag)){
						sC++;
						sW += fieldList.get(j).getShowWidth().intValue();
						ctd.setColspan(0);
						re[i][sR].setColspan(sC);
						re[i][sR].setCellWidth(sW);
					}else{
						sR = j;
						sC = 1;
						sW = fieldList.get(j).getShowWidth();
						ctd.setCellWidth(sW);
						tS = ctd.getStr();
					}
				}else{
					break;
				}
			}
		}

		System.out.println(re[0].length+"---");
		for(int j=0;j<re[0].length;j++){
			String tS = null;
			int sR=0;
			int sC=1;
			for(int i=0;i<re.length;i++){
				CellTitleData ctd = j<re[i].length?re[i][j]:null;
				if(ctd==null){
					continue;
				}
				if(ctd.getColspan()==0){
					tS = null;
					sC=1;
				}
				else if(ctd.getStr().equals(tS)){
					sC++;
					ctd.setRowspan(0);
					re[sR][j].setRowspan(sC);
					//当本行有多个colspan的值是合并行，
					//但是下面对应的colspan值有多个不是合并行的时候取消上面的合并行
					if(re[sR][j].getRowspan()>1&&re[sR][j].getColspan()>1&&!re[sR][j].getStr().equals(re[sR+1][j+1].getStr())){
						re[sR][j].setRowspan(1);
						ctd.setRowspan(1);
						tS = null;
						sC=1;
					}
				}else{
					sR = i;
					sC = 1;
					tS = ctd.getStr();
				}
			}
		}
		return re;
	}
	//计算数据体单元格的行合并与列合并
	public  static CellBodyData[][] bodyProc(CellBodyData[][] re,String[] uniteArr){
		// Columns flagged "2" in uniteArr merge down; cells in the other columns are marked
		// unprocessed, which also keeps them out of the row pass.
		if(re==null||re.length==0)
			return new CellBodyData[0][0];
		for(int j=0;j<uniteArr.length;j++){
			if(!"2".equals(uniteArr[j]))
			{
				for(int i=0;i<re.length;i++){
					CellBodyData cbd = re[i][j];
					cbd.setProcSpan(false);
				}
				continue;
			}
			String tS = null;
			int sR=0;
			int sC=1;
			for(int i=0;i<re.length;i++){
				CellBodyData cbd = re[i][j];
				cbd.setProcSpan(true);
				if(cbd.getStr().equals(tS)){
					sC++;
					cbd.setRowspan(0);
					re[sR][j].setRowspan(sC);
				}else{
					sR = i;
					sC = 1;
					tS = cbd.getStr();
				}
			}
		}

		// Only processed cells with rowspan 1 join a horizontal run; any other cell clears tS, so
		// no run crosses it.
		for(int i=0;i<re.length;i++){
			String tS = null;
			int sR=0;
			int sC=1;
			for(int j=0;j<re[i].length;j++){
				if(re[i][j]!=null&&re[i][j].isProcSpan()&&re[i][j].getRowspan()==1)
				{
					if(re[i][j].getStr().equals(tS)){
						sC++;
						re[i][j].setColspan(0);
						re[i][sR].setColspan(sC);
					}else{
						sR = j;
						sC = 1;
						tS = re[i][j].getStr();
					}
				}else{
					tS = null;
				}
			}
		}
		return re;
	}

}
