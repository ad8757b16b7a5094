/*
 * Bean of the same fifteen String display settings as Map, each with a plain getter and setter.
 * MapData holds its map part as this type, so when a MapData is serialized by its bean properties
 * these values appear under map. Values are stored as given, with no parsing, and unset ones stay
 * null.
 */
package com.evberia.fushionmap.model;

/**
 * Unlike Map, this name does not clash with java.util.Map, so a class can use both without
 * qualifying either.
 */
public class MapAttr {
	private String animation;
	private String showShadow;
	private String showBevel;
	private String showLabels;
	private String showMarkerLabels;
	private String fillColor;
	private String borderColor;
	private String baseFont;
	private String markerBorderColor;
	/**
	 * markerRadius, like baseFontSize, is held as text and never converted to a number here.
	 */
	private String markerRadius;
	private String legendPosition;
	private String useHoverColor;
	private String showToolTip;
	private String showMarkerToolTip;
	private String baseFontSize;
	/**
	 * Each getter returns the field as stored, so a property never set reads as null.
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
	public String getBaseFontSize() {
		return baseFontSize;
	}
	/**
	 * Setters only assign; a second call replaces the earlier value and nothing else is notified.
	 */
	public void setBaseFontSize(String baseFontSize) {
		this.baseFontSize = baseFontSize;
	}
}
