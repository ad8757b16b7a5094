/*
 * Draws charts with JFreeChart and saves them as JPEG files. createBar fills a category dataset
 * through JfreeChartService, draws a vertical 3D bar chart, writes it under the web root's imgage
 * folder and keeps the timestamp file stem in stringDate. createPieDemo draws a 3D pie chart from
 * six fixed values to a path the caller gives.
 */
package com.evberia.analysis.manyDimen.action;

import com.evberia.analysis.manyDimen.service.JfreeChartService;
import com.evberia.report.utils.BaseAction;
import com.evberia.report.utils.JfreeChartUtil;

import java.awt.Font;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 生成柱状图和饼状图。
 */
@Controller
@Scope("prototype")
public class JfreeChartAction extends BaseAction {

	@Autowired
	JfreeChartService jfreeChartService;
	
	/**
	 * Set by createBar to the stem of the image it last wrote; it is empty if formatting the date
	 * failed.
	 */
	private String stringDate;
	
	public String getStringDate() {
		return stringDate;
	}

	public void setStringDate(String stringDate) {
		this.stringDate = stringDate;
	}

	public String createBar() {
		// 数据模型
		DefaultCategoryDataset dataset = getBarDataset();

		// Title, category axis and value axis labels are fixed text, with the legend on and
		// tooltips and URLs off.
		JFreeChart chart = ChartFactory.createBarChart3D("每日故障平均数",
				"省份", "故障数", dataset, PlotOrientation.VERTICAL, true, false,
				false);
		JfreeChartUtil.JfreeChart(chart);

		// 指定存储路径
		FileOutputStream jpg = null;
    	String realPath = request.getSession().getServletContext().getRealPath("/imgage");
    	Date date = new Date();
    	try{
    		stringDate=StringDate(date);
    		stringDate=stringDate.replaceAll(" ", "");//替换空格
    		// Any exception here, including a missing imgage folder, is printed and the action
    		// still returns createBar.
    		jpg = new FileOutputStream(realPath+ "/" +stringDate+ ".jpg");
    		ChartUtilities.writeChartAsJPEG(jpg, 1.0f, chart, 900, 700);
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		// Closes the stream whether or not writing succeeded.
    		try {
    			if (jpg != null) {
    				jpg.close();
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}

		return "createBar";
	}
	
	/**
	 * @todo 生成图形存储的图片名
	 * @param date
	 * @return
	 */
	public static String StringDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 设置日期格式
		String format = "";
		try {
			format = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;
	}

	
	/**
	 * @todo 生成柱状图数据模型
	 * @return
	 */
	private DefaultCategoryDataset getBarDataset() {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// The service receives the empty dataset and its return value is used, so it may fill this
		// instance or return another.
		dataset = jfreeChartService.findByAlldy(dataset);
		return dataset;
	}

	/**
	 * @todo 生成饼状图
	 * @param jpgname
	 */
	public void createPieDemo(String jpgname) {
		// 数据模型
		DefaultPieDataset dataset = getPieDataset();
		JFreeChart chart = ChartFactory.createPieChart3D("水果产量", dataset, true,
				true, true);

		// 设置标题、图例、标签字体
		TextTitle textTitle = chart.getTitle();
		// Fonts are chosen by family name; if the host lacks them, Java substitutes another font,
		// which changes how the text renders.
		textTitle.setFont(new Font("黑体", Font.BOLD, 50));
		chart.getLegend().setItemFont(new Font("宋体", Font.BOLD, 22));

		// createPieChart3D builds its plot as a PiePlot3D, so this cast holds.
		PiePlot3D plot = (PiePlot3D) chart.getPlot();
		plot.setLabelFont(new Font("黑体", Font.PLAIN, 22));

		// 指定存储路径
		FileOutputStream jpg = null;
		try {
			jpg = new FileOutputStream(jpgname);// 注意：需要加图片扩展名
			// 生成图表
			ChartUtilities.writeChartAsJPEG(jpg, 1.0f, chart, 900, 700, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (jpg != null) {
					jpg.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @todo 生成饼状图数据模型
	 * @return
	 */
	private DefaultPieDataset getPieDataset() {

		// Six fixed values totalling 2100, so slices range from 100/2100 ≈ 4.8% to 600/2100 ≈
		// 28.6% of the pie.
		DefaultPieDataset dateset = new DefaultPieDataset();
		dateset.setValue("苹果", 100.0);
		dateset.setValue("梨子", 200.0);
		dateset.setValue("葡萄", 300.0);
		dateset.setValue("荔枝", 400.0);
		dateset.setValue("香蕉", 500.0);
		dateset.setValue("枣子", 600.0);
		return dateset;
	}
}
