/*
 * Holds one report's spreadsheet styling. For each of five sections (name, cond, title, cnt, bak)
 * it keeps a background color, font name, font color, font size, font weight and alignment. Colors
 * and sizes are Long values, while fonts, weights and alignments are strings that this class does
 * not check. Identity rests on the report code alone, so two style objects with the same code are
 * equal whatever their formatting values.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptExcelStyle implements Serializable {

	// Fields    

	private String rptCode;
	/**
	 * Settings for the name section. Each Long may be null because the wrapper type allows an
	 * unset value, and this class supplies no default.
	 */
	private Long nameBgColor;
	private String nameFont;
	private Long nameFontColor;
	private Long nameFontSize;
	private String nameFontWeight;
	private String nameAlign;
	/**
	 * The cond section repeats the name section's six settings in the same order.
	 */
	private Long condBgColor;
	private String condFont;
	private Long condFontColor;
	private Long condFontSize;
	private String condFontWeight;
	private String condAlign;
	/**
	 * Settings for the title section, laid out in the same background, font, color, size, weight
	 * and alignment sequence as the other groups.
	 */
	private Long titleBgColor;
	private String titleFont;
	private Long titleFontColor;
	private Long titleFontSize;
	private String titleFontWeight;
	private String titleAlign;
	/**
	 * Settings for the cnt section, with the same six settings as each other group.
	 */
	private Long cntBgColor;
	private String cntFont;
	private Long cntFontColor;
	private Long cntFontSize;
	private String cntFontWeight;
	private String cntAlign;
	/**
	 * Settings for the bak section, the last of the five parallel groups; adding a new style
	 * property means adding it to each group.
	 */
	private Long bakBgColor;
	private String bakFont;
	private Long bakFontColor;
	private Long bakFontSize;
	private String bakFontWeight;
	private String bakAlign;
	
	/**
	 * The report code is the only value read by equals and hashCode. Changing it on an object
	 * already held in a hash-based set or map leaves that object filed under its old hash, so
	 * lookups stop finding it.
	 */
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public Long getNameBgColor() {
		return nameBgColor;
	}
	public void setNameBgColor(Long nameBgColor) {
		this.nameBgColor = nameBgColor;
	}
	public String getNameFont() {
		return nameFont;
	}
	public void setNameFont(String nameFont) {
		this.nameFont = nameFont;
	}
	public Long getNameFontColor() {
		return nameFontColor;
	}
	public void setNameFontColor(Long nameFontColor) {
		this.nameFontColor = nameFontColor;
	}
	public Long getNameFontSize() {
		return nameFontSize;
	}
	public void setNameFontSize(Long nameFontSize) {
		this.nameFontSize = nameFontSize;
	}
	public String getNameFontWeight() {
		return nameFontWeight;
	}
	public void setNameFontWeight(String nameFontWeight) {
		this.nameFontWeight = nameFontWeight;
	}
	public String getNameAlign() {
		return nameAlign;
	}
	public void setNameAlign(String nameAlign) {
		this.nameAlign = nameAlign;
	}
	public Long getCondBgColor() {
		return condBgColor;
	}
	public void setCondBgColor(Long condBgColor) {
		this.condBgColor = condBgColor;
	}
	public String getCondFont() {
		return condFont;
	}
	public void setCondFont(String condFont) {
		this.condFont = condFont;
	}
	public Long getCondFontColor() {
		return condFontColor;
	}
	public void setCondFontColor(Long condFontColor) {
		this.condFontColor = condFontColor;
	}
	public Long getCondFontSize() {
		return condFontSize;
	}
	public void setCondFontSize(Long condFontSize) {
		this.condFontSize = condFontSize;
	}
	public String getCondFontWeight() {
		return condFontWeight;
	}
	public void setCondFontWeight(String condFontWeight) {
		this.condFontWeight = condFontWeight;
	}
	public String getCondAlign() {
		return condAlign;
	}
	public void setCondAlign(String condAlign) {
		this.condAlign = condAlign;
	}
	public Long getTitleBgColor() {
		return titleBgColor;
	}
	public void setTitleBgColor(Long titleBgColor) {
		this.titleBgColor = titleBgColor;
	}
	public String getTitleFont() {
		return titleFont;
	}
	public void setTitleFont(String titleFont) {
		this.titleFont = titleFont;
	}
	public Long getTitleFontColor() {
		return titleFontColor;
	}
	public void setTitleFontColor(Long titleFontColor) {
		this.titleFontColor = titleFontColor;
	}
	public Long getTitleFontSize() {
		return titleFontSize;
	}
	public void setTitleFontSize(Long titleFontSize) {
		this.titleFontSize = titleFontSize;
	}
	public String getTitleFontWeight() {
		return titleFontWeight;
	}
	public void setTitleFontWeight(String titleFontWeight) {
		this.titleFontWeight = titleFontWeight;
	}
	public String getTitleAlign() {
		return titleAlign;
	}
	public void setTitleAlign(String titleAlign) {
		this.titleAlign = titleAlign;
	}
	public Long getCntBgColor() {
		return cntBgColor;
	}
	public void setCntBgColor(Long cntBgColor) {
		this.cntBgColor = cntBgColor;
	}
	public String getCntFont() {
		return cntFont;
	}
	public void setCntFont(String cntFont) {
		this.cntFont = cntFont;
	}
	public Long getCntFontColor() {
		return cntFontColor;
	}
	public void setCntFontColor(Long cntFontColor) {
		this.cntFontColor = cntFontColor;
	}
	public Long getCntFontSize() {
		return cntFontSize;
	}
	public void setCntFontSize(Long cntFontSize) {
		this.cntFontSize = cntFontSize;
	}
	public String getCntFontWeight() {
		return cntFontWeight;
	}
	public void setCntFontWeight(String cntFontWeight) {
		this.cntFontWeight = cntFontWeight;
	}
	public String getCntAlign() {
		return cntAlign;
	}
	public void setCntAlign(String cntAlign) {
		this.cntAlign = cntAlign;
	}
	public Long getBakBgColor() {
		return bakBgColor;
	}
	public void setBakBgColor(Long bakBgColor) {
		this.bakBgColor = bakBgColor;
	}
	public String getBakFont() {
		return bakFont;
	}
	public void setBakFont(String bakFont) {
		this.bakFont = bakFont;
	}
	public Long getBakFontColor() {
		return bakFontColor;
	}
	public void setBakFontColor(Long bakFontColor) {
		this.bakFontColor = bakFontColor;
	}
	public Long getBakFontSize() {
		return bakFontSize;
	}
	public void setBakFontSize(Long bakFontSize) {
		this.bakFontSize = bakFontSize;
	}
	public String getBakFontWeight() {
		return bakFontWeight;
	}
	public void setBakFontWeight(String bakFontWeight) {
		this.bakFontWeight = bakFontWeight;
	}
	public String getBakAlign() {
		return bakAlign;
	}
	public void setBakAlign(String bakAlign) {
		this.bakAlign = bakAlign;
	}
	/**
	 * Compares only rptCode and ignores every style value. Both null counts as equal, and a null
	 * code on this side never equals a non-null code.
	 */
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptExcelStyle)) {
            return false;
        }
        RptExcelStyle castObject = (RptExcelStyle) object;
        return (this.rptCode == null ? castObject.rptCode == null
                : this.rptCode.equals(castObject.rptCode)
                );
    }

    /**
     * Hashes rptCode alone, giving 0 when it is null, which keeps it consistent with equals.
     */
    public int hashCode() {

        return (rptCode == null ? 0 : this.rptCode.hashCode());

    }
}
