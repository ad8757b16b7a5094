/*
 * Restyles a category chart in place with bold title, axis and legend fonts, 10% margins on the
 * domain axis and category labels tilted 45 degrees.
 */
package com.evberia.report.utils;

import java.awt.Font;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.title.TextTitle;

public class JfreeChartUtil {
	public JfreeChartUtil(){}
	public static void JfreeChart(JFreeChart chart) {
		// The chart must use a CategoryPlot with a NumberAxis range axis and must have a title and
		// a legend, or the casts and calls below fail.
		CategoryPlot plot = chart.getCategoryPlot();

		// 取title
		TextTitle textTitle = chart.getTitle();

		// 取得纵坐标
		NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
		// 设定title字体
		textTitle.setFont(new Font("黑体", Font.BOLD, 30));

		// 取得x轴
		CategoryAxis domainAxis = plot.getDomainAxis();
		// 调整x轴比例剧中
		domainAxis.setLowerMargin(0.1);
		domainAxis.setUpperMargin(0.1);
		domainAxis.setCategoryLabelPositionOffset(1);
		// 字体设置
		domainAxis.setTickLabelFont(new Font("sans-serif", Font.BOLD, 22));
		domainAxis.setLabelFont(new Font("宋体", Font.BOLD, 18));// 轴标签

		numberaxis.setTickLabelFont(new Font("sans-serif", Font.BOLD, 22));
		numberaxis.setLabelFont(new Font("黑体", Font.BOLD, 18));// 轴标签

		// 设置图例字体
		chart.getLegend().setItemFont(new Font("宋体", Font.BOLD, 22));
		// 设置x轴标注角度
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);



	}
}
