/*
 * Holds one node of a report layout. It carries text, xpan and ypan values, colspan and rowspan, a
 * Long node type, display settings for width, height, format, alignment, border and font, and an
 * optional condition code, action and remark. Two more values are set from outside: a list of
 * string arrays and an expression string. An int type is also kept apart from nodeType. No equals
 * or hashCode is defined, so nodes compare by identity, and toString shows only the border and the
 * text.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;

public class RptFlexNode implements Serializable {

    private String rptCode;

    private String text;

    /**
     * These are Long wrappers, so xpan, ypan, colspan and rowspan may each be null. Unboxing an
     * unset one into long arithmetic throws NullPointerException.
     */
    private Long xpan;

    private Long ypan;

    private Long colspan;

    private Long rowspan;

    private Long nodeType;

    /**
     * Float, so fractional widths are allowed, and it may be null when unset.
     */
    private Float showWidth;

    private String showFormat;

    private String showAlign;

    private String condCode;

    private Float showHeight;

    private String showBorder;

    private String showFontWeight;

    private Long showFontSize;

    /**
     * The font color is a String here, unlike the Long colors used in RptExcelStyle.
     */
    private String showFontColor;

    private String showValign;

   private String nodeAct;
   
   private String nodeRemark;
   
   /**
    * A primitive int, so it reads 0 when never set, unlike the nullable nodeType.
    */
   private int type;
   
   /**
    * Starts as null rather than an empty list, so readers must check for null before iterating;
    * the length of each array is not fixed here.
    */
   private List<String[]> dsColList=null;//节点中的ds和col
   private String express;//节点中的表达式

    public String getRptCode() {
        return rptCode;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this node.
     */
    public List<String[]> getDsColList() {
		return dsColList;
	}

	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setDsColList(List<String[]> dsColList) {
		this.dsColList = dsColList;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRptCode(String rptCode) {
        this.rptCode = rptCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getXpan() {
        return xpan;
    }

    public void setXpan(Long xpan) {
        this.xpan = xpan;
    }

    public Long getYpan() {
        return ypan;
    }

    public void setYpan(Long ypan) {
        this.ypan = ypan;
    }

    public Long getColspan() {
        return colspan;
    }

    public void setColspan(Long colspan) {
        this.colspan = colspan;
    }

    public Long getRowspan() {
        return rowspan;
    }

    public void setRowspan(Long rowspan) {
        this.rowspan = rowspan;
    }

    public Long getNodeType() {
        return nodeType;
    }

    public void setNodeType(Long nodeType) {
        this.nodeType = nodeType;
    }

    public Float getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(Float showWidth) {
        this.showWidth = showWidth;
    }

    public String getShowFormat() {
        return showFormat;
    }

    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }

    public String getShowAlign() {
        return showAlign;
    }

    public void setShowAlign(String showAlign) {
        this.showAlign = showAlign;
    }

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public Float getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(Float showHeight) {
        this.showHeight = showHeight;
    }

    public String getShowBorder() {
        return showBorder;
    }

    public void setShowBorder(String showBorder) {
        this.showBorder = showBorder;
    }

    public String getShowFontWeight() {
        return showFontWeight;
    }

    public void setShowFontWeight(String showFontWeight) {
        this.showFontWeight = showFontWeight;
    }

    public Long getShowFontSize() {
        return showFontSize;
    }

    public void setShowFontSize(Long showFontSize) {
        this.showFontSize = showFontSize;
    }

    public String getShowFontColor() {
        return showFontColor;
    }

    public void setShowFontColor(String showFontColor) {
        this.showFontColor = showFontColor;
    }

    public String getShowValign() {
        return showValign;
    }

    public void setShowValign(String showValign) {
        this.showValign = showValign;
    }

	public String getNodeAct() {
		return nodeAct;
	}

	public void setNodeAct(String nodeAct) {
		this.nodeAct = nodeAct;
	}

	
	public String getNodeRemark() {
		return nodeRemark;
	}

	public void setNodeRemark(String nodeRemark) {
		this.nodeRemark = nodeRemark;
	}
	/**
	 * Prints only the border and the text. Border "1" and text "Sales" give [1,Sales], and an
	 * unset value prints as null.
	 */
	public String toString() {
		return new StringBuilder("[").append(showBorder).append(",").append(text).append("]").toString();
	}

	
}
