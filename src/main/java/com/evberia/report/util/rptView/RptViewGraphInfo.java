/*
 * Describes one chart in a report view by its type, width and height in pixels, and image address,
 * through plain accessors with no checks.
 */
package com.evberia.report.util.rptView;

public class RptViewGraphInfo {
	
	private String graphType; // 图形类型
	private int width; // 图形宽度
	private int height; // 图形高度
	private String url; // 图片地址, 最后一个'='后为临时目录下的图片文件名
	
	
	public String getGraphType() {
		return graphType;
	}
	public void setGraphType(String graphType) {
		this.graphType = graphType;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
