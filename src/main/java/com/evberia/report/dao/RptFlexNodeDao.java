/*
 * Stores the cells of a report layout in RPT_FLEX_node, one row per cell placed at a grid position
 * XPAN and YPAN with COLSPAN and ROWSPAN. Each cell also carries display settings such as width,
 * height, font, alignment and border, plus NODE_TYPE and node_act values. The shared mapper reads
 * nineteen columns by name, so every select lists that same set. Lookups filter by report code,
 * optionally narrowed by node type or node_act. The positional update changes a cell's text by
 * addressing it through report code plus XPAN and YPAN.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFlexNode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFlexNodeDao extends AbstractDao<RptFlexNode,Long> {

    /**
     * Numeric columns are read with getLong or getFloat, so a SQL NULL arrives as 0; JDBC matches
     * column labels without regard to case, so the lower-case names still resolve.
     */
    private ParameterizedRowMapper<RptFlexNode> mapper = new ParameterizedRowMapper<RptFlexNode>(){
        public RptFlexNode mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptFlexNode c=new RptFlexNode();
            c.setRptCode(rs.getString("RPT_CODE"));
			c.setText(rs.getString("TEXT"));
			c.setXpan(rs.getLong("XPAN"));
			c.setYpan(rs.getLong("YPAN"));
			c.setColspan(rs.getLong("COLSPAN"));
			c.setRowspan(rs.getLong("ROWSPAN"));
			System.out.println(rs.getLong("ROWSPAN")+"-------");
			c.setNodeType(rs.getLong("NODE_TYPE"));
			c.setShowWidth(rs.getFloat("SHOW_WIDTH"));
			c.setShowFormat(rs.getString("SHOW_FORMAT"));
			c.setShowAlign(rs.getString("SHOW_ALIGN"));
			c.setCondCode(rs.getString("COND_CODE"));
			c.setShowHeight(rs.getFloat("show_height"));
			c.setShowBorder(rs.getString("show_border"));
			c.setShowFontWeight(rs.getString("show_font_weight"));
			c.setShowFontSize(rs.getLong("show_font_size"));
			c.setShowFontColor(rs.getString("show_font_color"));
			c.setShowValign(rs.getString("show_valign"));
			c.setNodeAct(rs.getString("node_act"));
			c.setNodeRemark(rs.getString("node_remark"));
            return c;
        }
    };


    
    /**
     * Sorts row by row: cells at (x,y) = (2,1), (1,2) and (1,1) come back as (1,1), (2,1), (1,2).
     */
    public List<RptFlexNode> findByRptCode(String rptCode,long nodeType){
    	String sql="select RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,COND_CODE,show_height,show_border,show_font_weight,show_font_size,show_font_color,show_valign,node_act,node_remark from RPT_FLEX_node where RPT_CODE=? and NODE_TYPE=? order by YPAN,XPAN";
        List<RptFlexNode> list = this.simpleJdbcTemplate.query(sql,mapper,rptCode,nodeType);
        return list;    	
    }    
    
    /**
     * Matches node_act exactly and keeps the same row-by-row order as the node-type lookup.
     */
    public List<RptFlexNode> findByNodeAct(String rptCode,String nodeAct){
    	String sql="select RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,COND_CODE,show_height,show_border,show_font_weight,show_font_size,show_font_color,show_valign,node_act,node_remark from RPT_FLEX_node where rpt_code=? and node_act=? order by YPAN,XPAN";
        List<RptFlexNode> list = this.simpleJdbcTemplate.query(sql,mapper,rptCode,nodeAct);
        return list;    	
    }        
    
    /**
     * Unlike the filtered lookups, this sorts column by column: the same cells (2,1), (1,2), (1,1)
     * come back as (1,1), (1,2), (2,1).
     */
    public List<RptFlexNode> findByRptCode(String rptCode){
    	String sql="select RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,COND_CODE,show_height,show_border,show_font_weight,show_font_size,show_font_color,show_valign,node_act,node_remark from RPT_FLEX_node where RPT_CODE=? order by XPAN,YPAN";
        List<RptFlexNode> list = this.simpleJdbcTemplate.query(sql,mapper,rptCode);
        return list;    	
    }
    
    /**
     * Deletes every cell of the report at once, whatever its type or position.
     */
    public void removeByRptCode(String rptCode){
        String sql = "delete from RPT_FLEX_node where RPT_CODE=? ";
        this.simpleJdbcTemplate.update(sql,rptCode);
    }

    @Override
    public List<RptFlexNode> findAll() {
    	// Ordered by position only, not by report code, so cells of different reports are
    	// interleaved in the result.
    	String sql="select RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,COND_CODE,show_height,show_border,show_font_weight,show_font_size,show_font_color,show_valign,node_act,node_remark from RPT_FLEX_node order by XPAN,YPAN";
        List<RptFlexNode> list = this.simpleJdbcTemplate.query(sql,mapper);
        return list;
    }

    @Override
    public RptFlexNode getById(Long id) {
        return null;
    }

    @Override
    public void removeById(Long id) {

    }

    @Override
    public void save(RptFlexNode e) {
        SqlParameterSource parameters=new BeanPropertySqlParameterSource(e);
        // All nineteen placeholders are filled from bean properties of the same names, so the bean
        // must expose a getter for each of them.
        String sql="insert into RPT_FLEX_node(RPT_CODE,TEXT,XPAN,YPAN,COLSPAN,ROWSPAN,NODE_TYPE,SHOW_WIDTH,SHOW_FORMAT,SHOW_ALIGN,COND_CODE,show_height,show_border,show_font_weight,show_font_size,show_font_color,show_valign,node_act,node_remark) values( :rptCode , :text , :xpan , :ypan , :colspan , :rowspan , :nodeType , :showWidth , :showFormat , :showAlign , :condCode ,:showHeight,:showBorder,:showFontWeight,:showFontSize,:showFontColor,:showValign, :nodeAct,:nodeRemark)";
        this.simpleJdbcTemplate.update(sql, parameters);
    }
    
    /**
     * Arguments are bound in the order of the question marks, text first; every row at that report
     * and position gets the new text, and none changes if no row matches.
     */
    public void update(String rptCode,Long xpan,Long ypan,String text) {
        String sql="update RPT_FLEX_node set text=? where rpt_code=? and xpan=? and ypan=? ";
        this.simpleJdbcTemplate.update(sql,text,rptCode,xpan,ypan);
    }    

    @Override
    public void update(RptFlexNode e) {
    }

    @Override
    public boolean isExists(Long id) {
        return false;
    }

    @Override
    public void saveOrUpdate(RptFlexNode e) {
    }
}
