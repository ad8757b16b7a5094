/*
 * Keeps the Excel style settings of each report in rpt_excel_style, one row per RPT_CODE. Besides
 * the code, each row holds five groups: NAME, COND, TITLE, CNT and BAK. Every group has the same
 * six settings: background color, font, font color, font size, font weight and alignment, which
 * makes 31 columns in all. The same column list appears in the mapper, findAll, getById, save and
 * update, so adding or renaming a setting means editing all five places. saveOrUpdate picks insert
 * or update by first testing whether the code exists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptExcelStyle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptExcelStyleDao extends AbstractDao<RptExcelStyle, String> {
	//定义实体类中的属性 和数据库字段对应 的mapper
	private ParameterizedRowMapper<RptExcelStyle> mapper =
		new ParameterizedRowMapper<RptExcelStyle>() {
			// Colors and sizes are read with getLong, which returns 0 when the column is NULL, so
			// an unset color or size arrives as 0 rather than null. Fonts, weights and alignments
			// are read as strings and may stay null.
			public RptExcelStyle mapRow(ResultSet rs, int rowNum) throws SQLException {
				RptExcelStyle rptExcelStyle = new RptExcelStyle();
				rptExcelStyle.setRptCode(rs.getString("RPT_CODE"));
				rptExcelStyle.setNameBgColor(rs.getLong("NAME_BG_COLOR"));
				rptExcelStyle.setNameFont(rs.getString("NAME_FONT"));
				rptExcelStyle.setNameFontColor(rs.getLong("NAME_FONT_COLOR"));
				rptExcelStyle.setNameFontSize(rs.getLong("NAME_FONT_SIZE"));
				rptExcelStyle.setNameFontWeight(rs.getString("NAME_FONT_WEIGHT"));
				rptExcelStyle.setNameAlign(rs.getString("NAME_ALIGN"));
				// The COND, TITLE, CNT and BAK groups repeat the NAME settings column for column
				// and in the same order.
				rptExcelStyle.setCondBgColor(rs.getLong("COND_BG_COLOR"));
				rptExcelStyle.setCondFont(rs.getString("COND_FONT"));
				rptExcelStyle.setCondFontColor(rs.getLong("COND_FONT_COLOR"));
				rptExcelStyle.setCondFontSize(rs.getLong("COND_FONT_SIZE"));
				rptExcelStyle.setCondFontWeight(rs.getString("COND_FONT_WEIGHT"));
				rptExcelStyle.setCondAlign(rs.getString("COND_ALIGN"));
				rptExcelStyle.setTitleBgColor(rs.getLong("TITLE_BG_COLOR"));
				rptExcelStyle.setTitleFont(rs.getString("TITLE_FONT"));
				rptExcelStyle.setTitleFontColor(rs.getLong("TITLE_FONT_COLOR"));
				rptExcelStyle.setTitleFontSize(rs.getLong("TITLE_FONT_SIZE"));
				rptExcelStyle.setTitleFontWeight(rs.getString("TITLE_FONT_WEIGHT"));
				rptExcelStyle.setTitleAlign(rs.getString("TITLE_ALIGN"));
				rptExcelStyle.setCntBgColor(rs.getLong("CNT_BG_COLOR"));
				rptExcelStyle.setCntFont(rs.getString("CNT_FONT"));
				rptExcelStyle.setCntFontColor(rs.getLong("CNT_FONT_COLOR"));
				rptExcelStyle.setCntFontSize(rs.getLong("CNT_FONT_SIZE"));
				rptExcelStyle.setCntFontWeight(rs.getString("CNT_FONT_WEIGHT"));
				rptExcelStyle.setCntAlign(rs.getString("CNT_ALIGN"));
				rptExcelStyle.setBakBgColor(rs.getLong("BAK_BG_COLOR"));
				rptExcelStyle.setBakFont(rs.getString("BAK_FONT"));
				rptExcelStyle.setBakFontColor(rs.getLong("BAK_FONT_COLOR"));
				rptExcelStyle.setBakFontSize(rs.getLong("BAK_FONT_SIZE"));
				rptExcelStyle.setBakFontWeight(rs.getString("BAK_FONT_WEIGHT"));
				rptExcelStyle.setBakAlign(rs.getString("BAK_ALIGN"));
				
				return rptExcelStyle;
			}
	};
	@Override
	public List<RptExcelStyle> findAll() {
		// Orders by RPT_CODE, so the list follows report code order; an empty table yields an
		// empty list.
		String sql =  "select RPT_CODE,NAME_BG_COLOR,NAME_FONT,NAME_FONT_COLOR,NAME_FONT_SIZE,NAME_FONT_WEIGHT,NAME_ALIGN,COND_BG_COLOR,COND_FONT,COND_FONT_COLOR,COND_FONT_SIZE,COND_FONT_WEIGHT,COND_ALIGN,TITLE_BG_COLOR,TITLE_FONT,TITLE_FONT_COLOR,TITLE_FONT_SIZE,TITLE_FONT_WEIGHT,TITLE_ALIGN,CNT_BG_COLOR,CNT_FONT,CNT_FONT_COLOR,CNT_FONT_SIZE,CNT_FONT_WEIGHT,CNT_ALIGN,BAK_BG_COLOR,BAK_FONT,BAK_FONT_COLOR,BAK_FONT_SIZE,BAK_FONT_WEIGHT,BAK_ALIGN from rpt_excel_style order by RPT_CODE";
		return simpleJdbcTemplate.query(sql, mapper);
	}
	@Override
	public RptExcelStyle getById(String id) {
		String sql =  "select RPT_CODE,NAME_BG_COLOR,NAME_FONT,NAME_FONT_COLOR,NAME_FONT_SIZE,NAME_FONT_WEIGHT,NAME_ALIGN,COND_BG_COLOR,COND_FONT,COND_FONT_COLOR,COND_FONT_SIZE,COND_FONT_WEIGHT,COND_ALIGN,TITLE_BG_COLOR,TITLE_FONT,TITLE_FONT_COLOR,TITLE_FONT_SIZE,TITLE_FONT_WEIGHT,TITLE_ALIGN,CNT_BG_COLOR,CNT_FONT,CNT_FONT_COLOR,CNT_FONT_SIZE,CNT_FONT_WEIGHT,CNT_ALIGN,BAK_BG_COLOR,BAK_FONT,BAK_FONT_COLOR,BAK_FONT_SIZE,BAK_FONT_WEIGHT,BAK_ALIGN from rpt_excel_style where RPT_CODE=? ";
		// RPT_CODE is the only filter, so this returns the first matching row, or null when the
		// code is unknown.
		List<RptExcelStyle> list = simpleJdbcTemplate.query(sql, mapper, id);
		if(list.size() > 0)return list.get(0);
		return null;
	}
	@Override
	public void removeById(String id) {
		// Removes the style row of one report code; an unknown code deletes nothing.
		String sql =  "delete from rpt_excel_style where RPT_CODE=? ";
		simpleJdbcTemplate.update(sql,id);
	}
	@Override
	public void save(RptExcelStyle e) {
		// BeanPropertySqlParameterSource reads each :name through the bean's matching getter, so
		// :nameBgColor takes getNameBgColor(). A placeholder with no such property makes the
		// statement fail.
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// The values list must stay in the same order as the column list, with 31 entries in each,
		// or values land in the wrong columns.
		String sql =  "insert into rpt_excel_style(RPT_CODE,NAME_BG_COLOR,NAME_FONT,NAME_FONT_COLOR,NAME_FONT_SIZE,NAME_FONT_WEIGHT,NAME_ALIGN,COND_BG_COLOR,COND_FONT,COND_FONT_COLOR,COND_FONT_SIZE,COND_FONT_WEIGHT,COND_ALIGN,TITLE_BG_COLOR,TITLE_FONT,TITLE_FONT_COLOR,TITLE_FONT_SIZE,TITLE_FONT_WEIGHT,TITLE_ALIGN,CNT_BG_COLOR,CNT_FONT,CNT_FONT_COLOR,CNT_FONT_SIZE,CNT_FONT_WEIGHT,CNT_ALIGN,BAK_BG_COLOR,BAK_FONT,BAK_FONT_COLOR,BAK_FONT_SIZE,BAK_FONT_WEIGHT,BAK_ALIGN) values( :rptCode , :nameBgColor , :nameFont , :nameFontColor , :nameFontSize , :nameFontWeight , :nameAlign , :condBgColor , :condFont , :condFontColor , :condFontSize , :condFontWeight , :condAlign , :titleBgColor , :titleFont , :titleFontColor , :titleFontSize , :titleFontWeight , :titleAlign , :cntBgColor , :cntFont , :cntFontColor , :cntFontSize , :cntFontWeight , :cntAlign , :bakBgColor , :bakFont , :bakFontColor , :bakFontSize , :bakFontWeight , :bakAlign )";
		simpleJdbcTemplate.update(sql, parameters);
	}
	@Override
	public void update(RptExcelStyle e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// RPT_CODE appears only in the where clause, so update cannot change a report's code.
		// Every other column is overwritten with whatever the bean holds.
		String sql =  "update rpt_excel_style set NAME_BG_COLOR= :nameBgColor ,NAME_FONT= :nameFont ,NAME_FONT_COLOR= :nameFontColor ,NAME_FONT_SIZE= :nameFontSize ,NAME_FONT_WEIGHT= :nameFontWeight ,NAME_ALIGN= :nameAlign ,COND_BG_COLOR= :condBgColor ,COND_FONT= :condFont ,COND_FONT_COLOR= :condFontColor ,COND_FONT_SIZE= :condFontSize ,COND_FONT_WEIGHT= :condFontWeight ,COND_ALIGN= :condAlign ,TITLE_BG_COLOR= :titleBgColor ,TITLE_FONT= :titleFont ,TITLE_FONT_COLOR= :titleFontColor ,TITLE_FONT_SIZE= :titleFontSize ,TITLE_FONT_WEIGHT= :titleFontWeight ,TITLE_ALIGN= :titleAlign ,CNT_BG_COLOR= :cntBgColor ,CNT_FONT= :cntFont ,CNT_FONT_COLOR= :cntFontColor ,CNT_FONT_SIZE= :cntFontSize ,CNT_FONT_WEIGHT= :cntFontWeight ,CNT_ALIGN= :cntAlign ,BAK_BG_COLOR= :bakBgColor ,BAK_FONT= :bakFont ,BAK_FONT_COLOR= :bakFontColor ,BAK_FONT_SIZE= :bakFontSize ,BAK_FONT_WEIGHT= :bakFontWeight ,BAK_ALIGN= :bakAlign  where RPT_CODE= :rptCode ";
		simpleJdbcTemplate.update(sql, parameters);
	}
	@Override
	public boolean isExists(String id) {
		String sql =  "select 1 " +
		" from rpt_excel_style where RPT_CODE=? ";
		// Fetches the constant 1 for each matching row, so a non-empty list means the code is
		// already present.
		List l = simpleJdbcTemplate.queryForList(sql, id);
		if(l.size() > 0) return true;
		return false;
	}
	@Override
	public void saveOrUpdate(RptExcelStyle e) {
		String id = e.getRptCode();
		if(isExists(id)){
			update(e);
		}else{
			save(e);
		}
	}
	
}
