/*
 * Holds the chart-level display options for a fusion map. Every option is a string, so flags,
 * colours and sizes pass through unparsed. MapData holds one of these, and Test sets one into the
 * wrapper it serializes to JSON.
 */
package com.evberia.myanalysis.model.fusionmap;

/**
 * The class name matches java.util.Map, so code in this package that needs both types must fully
 * qualify one of them.
 */
public class Map {

	/** 地图转换动画 */
	private String animation;
	/** 是否显示 地图阴影 */
	private String showShadow;
	/** 是否显示 地图斜角效果 */
	private String showBevel;
	/** 是否展示地图标签 */
	private String showLabels;
	/** 是否显示时时标签 */
	private String showMarkerLabels;
	/** 地图填充颜色 */
	private String fillColor;
	/** 地图边界颜色 */
	private String borderColor;
	/** 基本字体 */
	private String baseFont;

	/**
	 * Unlike its neighbours, this field has no description. Like every option here it is a plain
	 * string with no format check.
	 */
	private String markerBorderColor;
	/** 城市大小 */
	private String markerRadius;
	/** 图例的提示说明文字显示位置 */
	private String legendPosition;
	/** 指定的是否在鼠标悬浮时展示省份颜色(暂时不支持) */
	private String useHoverColor;
	/** 是否显示悬浮图例 */
	private String showToolTip;
	/** 是否显示悬浮省份时的省份名称 */
	private String showMarkerToolTip;
	/** 基本字体大小(建议设定中文字体大小的负四号，英文字体大小的负一号，例如中文宋体小四，那么字体大小就是8，应该写成mapBaseFontSize=8) */
	private String baseFontSize;

	/**
	 * Each getter and setter maps one to one onto a field with no default value, so any option
	 * that is never set stays null.
	 */
	public String getAnimation() {
		return animation;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	public String getShowShadow() {
		return showShadow;
	}

	public void setShowShadow(String showShadow) {
		this.showShadow = showShadow;
	}

	public String getShowBevel() {
		return showBevel;
	}

	public void setShowBevel(String showBevel) {
		this.showBevel = showBevel;
	}

	public String getShowLabels() {
		return showLabels;
	}

	public void setShowLabels(String showLabels) {
		this.showLabels = showLabels;
	}

	public String getShowMarkerLabels() {
		return showMarkerLabels;
	}

	public void setShowMarkerLabels(String showMarkerLabels) {
		this.showMarkerLabels = showMarkerLabels;
	}

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getBaseFont() {
		return baseFont;
	}

	public void setBaseFont(String baseFont) {
		this.baseFont = baseFont;
	}

	public String getMarkerBorderColor() {
		return markerBorderColor;
	}

	public void setMarkerBorderColor(String markerBorderColor) {
		this.markerBorderColor = markerBorderColor;
	}

	public String getMarkerRadius() {
		return markerRadius;
	}

	public void setMarkerRadius(String markerRadius) {
		this.markerRadius = markerRadius;
	}

	public String getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(String legendPosition) {
		this.legendPosition = legendPosition;
	}

	public String getUseHoverColor() {
		return useHoverColor;
	}

	public void setUseHoverColor(String useHoverColor) {
		this.useHoverColor = useHoverColor;
	}

	public String getShowToolTip() {
		return showToolTip;
	}

	public void setShowToolTip(String showToolTip) {
		this.showToolTip = showToolTip;
	}

	public String getShowMarkerToolTip() {
		return showMarkerToolTip;
	}

	public void setShowMarkerToolTip(String showMarkerToolTip) {
		this.showMarkerToolTip = showMarkerToolTip;
	}

	/**
	 * The field note suggests a value such as 8, but it is stored and returned as text, so a
	 * caller must parse it if a number is needed.
	 */
	public String getBaseFontSize() {
		return baseFontSize;
	}

	public void setBaseFontSize(String baseFontSize) {
		this.baseFontSize = baseFontSize;
	}

}
