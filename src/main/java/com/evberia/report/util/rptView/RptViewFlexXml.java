/*
 * Turns report graph definitions into three outputs, one graph at a time and in list order: chart
 * image URLs drawn through ViewChart, XML strings for a Flex client, or HTML table rows that embed
 * each chart in an iframe. Graph type "3" is handled as a pie with one value per X row, and every
 * other type as a multi-series chart whose series are the graph's Y columns. Row data comes from
 * each graph's value maps, keyed by the X column and Y column names.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphYz;
import com.evberia.report.util.Methods;
import com.evberia.report.util.ViewChart;
import com.evberia.report.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RptViewFlexXml {

	/**
	 * 根据报表数据生成图片并返回图片地址
	 * @param graphList
	 * @return
	 */
	public static List<RptViewGraphInfo> getGraphUrl(List<RptGraph> graphList){
		ViewChart chart = new ViewChart();
		List<RptViewGraphInfo> urlList = new ArrayList<RptViewGraphInfo>();
		// Each graph yields exactly one RptViewGraphInfo, so the result has the same size and
		// order as graphList.
		for (RptGraph graph : graphList) {
			if (graph.getGraphType().equals("3")) {
				 List<Map<String,Object>> valueList = graph.getValueList();
				 List<RptGraphYz> yzList = graph.getYzList();
				 double[] data = new double[valueList.size()];
				 String[] keys = new String[valueList.size()];
				 int seq = 0;
				 for (Map<String, Object> map : valueList) {
					 // keys[seq] and data[seq] share the same index, so slice labels and values
					 // stay paired row by row.
					 keys[seq] = Methods.nvl(map.get(graph.getXColumn()));
					 for (RptGraphYz yz : yzList) {
						 String amount = Methods.nvl(map.get(yz.getYColumn()));
						 // Double.parseDouble throws NumberFormatException for text that is not a
						 // number, which aborts the whole call, including the graphs already
						 // drawn.
						 data[seq]=Double.parseDouble(amount);
					 }
					 seq ++;
				 }
				 String imgUrl = chart.createValidityComparePimChar(chart.getDataPieSetByUtil(data, keys), 
							  graph.getGraphName(),keys,
							  graph.getGraphWidth(),graph.getGraphHeight());
				 RptViewGraphInfo info = new RptViewGraphInfo();
				 info.setGraphType(graph.getGraphType());
				 info.setWidth(graph.getGraphWidth());
				 info.setHeight(graph.getGraphHeight());
				 info.setUrl(imgUrl);
				 urlList.add(info);
			}else{
				 List<RptGraphYz> yzList = graph.getYzList();
				 // Series labels come from the Y labels, one per Y column, in yzList order.
				 String[] keys = new String[yzList.size()];
				 int seq = 0;
				 for (RptGraphYz yz : yzList) {
					 keys[seq++] = yz.getYLabel();
				 }
				 
				 List<Map<String,Object>> valueList = graph.getValueList();
				 // The array is indexed as data[series][row]. With 2 Y columns and 3 value rows it
				 // is 2x3, and data[1][2] holds the second Y column of the third row.
				 double[][] data = new double[yzList.size()][valueList.size()];
				 String[] rowKeys = new String[valueList.size()];
				 seq = 0;
				 for (Map<String, Object> map : valueList) {
					 rowKeys[seq] = Methods.nvl(map.get(graph.getXColumn()));
					 int y= 0;
					 for (RptGraphYz yz : yzList) {
						 String amount = Methods.nvl(map.get(yz.getYColumn()));
						 data[y++][seq]=Double.parseDouble(amount);
					 }
					 seq ++;
				 }
				 String barImgUrl;
				 // Type "2" draws a bar chart. Any other non-pie type, including "1", draws a time
				 // XY chart from the same dataset.
				 if (graph.getGraphType().equals("2")) {
					 barImgUrl = chart.createBarChart(chart.getBarData(data,keys,rowKeys),graph.getXName(),graph.getYName(), 
							 graph.getGraphName(),graph.getGraphWidth(),graph.getGraphHeight());
				 }else{
					 barImgUrl = chart.createTimeXYChar(chart.getBarData(data,keys,rowKeys), graph.getXName(),graph.getYName(),
								  graph.getGraphName(),graph.getGraphWidth(),graph.getGraphHeight());
				 }
				 RptViewGraphInfo info = new RptViewGraphInfo();
				 info.setGraphType(graph.getGraphType());
				 info.setWidth(graph.getGraphWidth());
				 info.setHeight(graph.getGraphHeight());
				 info.setUrl(barImgUrl);
				 urlList.add(info);
			}
		}
		
		return urlList;
	}
	
	/**
	 * 生成图的XML,供FLEX调用
	 * @param graphList
	 * @return
	 */
	public static String toFlexXml(List<RptGraph> graphList) {
		StringBuffer sb = new StringBuffer();
		for (RptGraph graph : graphList) {
			sb.append("<?xml version='1.0' encoding='UTF-8'?><root>");
			if (graph.getGraphType().equals("3")) {
				// Names and values pass through XmlUtils.escape before they go into single-quoted
				// attributes or text. This keeps quotes and markup in report data from breaking
				// the XML.
				sb.append("<table name='");
				XmlUtils.escape(sb, graph.getGraphName());
				sb.append("' rowName='");
				XmlUtils.escape(sb, graph.getXName());
				sb.append("' rowAmount='");
				XmlUtils.escape(sb, graph.getYName());
				sb.append("'>");
				 List<Map<String,Object>> valueList = graph.getValueList();
				 List<RptGraphYz> yzList = graph.getYzList();
				 for (Map<String, Object> map : valueList) {
					 sb.append("<row name='");
					 XmlUtils.escape(sb, Methods.nvl(map.get(graph.getXColumn())));
					 sb.append("' ");
					 for (RptGraphYz yz : yzList) {
						 sb.append("amount").append("='");
						 XmlUtils.escape(sb, Methods.nvl(map.get(yz.getYColumn())));
						 sb.append("' ");
					 }
					 sb.append("/>");
				 }
				 sb.append("</table>");
			}else{
				sb.append("<title x='");
				XmlUtils.escape(sb, graph.getXName());
				sb.append("' y='");
				XmlUtils.escape(sb, graph.getYName());
				sb.append("'>");
				XmlUtils.escape(sb, graph.getGraphName());
				sb.append("</title>");
				 List<RptGraphYz> yzList = graph.getYzList();
				 sb.append("<name ");
				 int seq = 1;
				 for (RptGraphYz yz : yzList) {
					 sb.append("y" + seq++).append("='");
					 XmlUtils.escape(sb, yz.getYLabel());
					 sb.append("' ");
				 }
				 sb.append("/>");
				 
				 sb.append("<table>");
				 List<Map<String,Object>> valueList = graph.getValueList();
				 for (Map<String, Object> map : valueList) {
					 seq=1;
					 sb.append("<row xname='");
					 XmlUtils.escape(sb, Methods.nvl(map.get(graph.getXColumn())));
					 sb.append("' ");
					 for (RptGraphYz yz : yzList) {
						 sb.append("y" + seq++).append("='");
						 XmlUtils.escape(sb, Methods.nvl(map.get(yz.getYColumn())));
						 sb.append("' ");
					 }
					 sb.append("/>");
				 }
				 sb.append("</table>");
			}
			sb.append("</root>&");
		}
		return sb.toString();
	}
	
	public static String toFlexHtml(List<RptGraph> graphList){
		StringBuffer sb = new StringBuffer();
		// seq is the zero-based position of the graph in graphList and is passed to the iframe
		// page as ?seq=.
		int seq=0;
		for (RptGraph graph : graphList) {
			String tmp = "";
			String t = "";
			// Types "1", "2" and "3" map to a line, bar or pie caption and a JSP name. For any
			// other type both stay empty, which gives the src graph/.jsp.
			if (graph.getGraphType().equals("1")) {
				tmp = "曲线图";
				t = "ChartLine_19";
			}else if (graph.getGraphType().equals("2")) {
				tmp = "柱状图";
				t = "ChartSqr_19";
			}else if (graph.getGraphType().equals("3")) {
				tmp = "饼状图";
				t = "ChartPie_19";
			}
			sb.append("<TR height='"+graph.getGraphHeight()+"' ><TD class=firstcolumn>&nbsp;</TD>");
			sb.append("<td colspan='100' valign='top'>");
			sb.append("<div style='width:100%;height:100%;background-color:white;z-index:99'>"+
					"<font style='font-weight:bold;font-size:13px'>"+tmp+"：</font><br/>");
			sb.append("&nbsp;&nbsp;<iframe style='width:"+graph.getGraphWidth()+";" +
											"height:"+graph.getGraphHeight()+";'" +
											" src='graph/"+t+".jsp?seq="+(seq++)+"'/>" +
											"</div>");
			sb.append("</td>");
			sb.append("<TD class=lastdata>&nbsp;</TD></TR>");
		}
		return sb.toString();
	}
	
}
