package com.evberia.report.util;

import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * 用JFreeChart生成图形图片
 * 图片保存在临时目录(java.io.tmpdir)下, 返回地址中最后一个'='后为图片文件名
 */
public class ViewChart {

	/** 图片地址前缀 */
	private static final String URL_PREFIX = "DisplayChart?filename=";

	/**
	 * 构造饼图数据集
	 * @param data 数值
	 * @param keys 名称
	 */
	public PieDataset getDataPieSetByUtil(double[] data, String[] keys) {
		DefaultPieDataset dataset = new DefaultPieDataset();
		for (int i = 0; i < keys.length && i < data.length; i++) {
			dataset.setValue(keys[i], data[i]);
		}
		return dataset;
	}

	/**
	 * 生成饼图
	 * @param dataset 饼图数据集
	 * @param title 标题
	 * @param keys 名称
	 * @param width 宽度
	 * @param height 高度
	 * @return 图片地址
	 */
	public String createValidityComparePimChar(PieDataset dataset, String title, String[] keys, int width, int height) {
		JFreeChart chart = ChartFactory.createPieChart(title, dataset, true, false, false);
		return saveChart(chart, width, height);
	}

	/**
	 * 构造柱状图/折线图数据集
	 * @param data 数值 data[系列][分类]
	 * @param rowKeys 系列名称(Y轴列)
	 * @param columnKeys 分类名称(X轴值)
	 */
	public CategoryDataset getBarData(double[][] data, String[] rowKeys, String[] columnKeys) {
		return DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, data);
	}

	/**
	 * 生成柱状图
	 * @param dataset 数据集
	 * @param xName X轴名称
	 * @param yName Y轴名称
	 * @param chartTitle 标题
	 * @param width 宽度
	 * @param height 高度
	 * @return 图片地址
	 */
	public String createBarChart(CategoryDataset dataset, String xName, String yName, String chartTitle, int width, int height) {
		JFreeChart chart = ChartFactory.createBarChart(chartTitle, xName, yName, dataset, PlotOrientation.VERTICAL, true, false, false);
		return saveChart(chart, width, height);
	}

	/**
	 * 生成折线图
	 * @param dataset 数据集
	 * @param xName X轴名称
	 * @param yName Y轴名称
	 * @param chartTitle 标题
	 * @param width 宽度
	 * @param height 高度
	 * @return 图片地址
	 */
	public String createTimeXYChar(CategoryDataset dataset, String xName, String yName, String chartTitle, int width, int height) {
		JFreeChart chart = ChartFactory.createLineChart(chartTitle, xName, yName, dataset, PlotOrientation.VERTICAL, true, false, false);
		return saveChart(chart, width, height);
	}

	/**
	 * 保存图片到临时目录
	 * @return 图片地址, 保存失败返回null
	 */
	private String saveChart(JFreeChart chart, int width, int height) {
		try {
			File file = File.createTempFile("jfreechart-", ".png", new File(System.getProperty("java.io.tmpdir")));
			ChartUtilities.saveChartAsPNG(file, chart, width, height);
			return URL_PREFIX + file.getName();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
