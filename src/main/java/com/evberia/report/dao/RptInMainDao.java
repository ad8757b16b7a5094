/*
 * Maintains RPT_IN_MAIN, which has one row per IN_CODE, through the inherited simpleJdbcTemplate.
 * getCount and the paged findAll apply the same two LIKE filters, so a caller can size a page list
 * and then fetch one page. Writes are split in two. update changes the line range, the sheet
 * flags, the name and chk_sheet, while only updateTabCol changes TAB_NAME and TAB_COLS.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInMain;
import com.evberia.report.util.PageInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptInMainDao extends AbstractDao<RptInMain, String> {

    private ParameterizedRowMapper<RptInMain> mapper = new ParameterizedRowMapper<RptInMain>() {
        public RptInMain mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptInMain c = new RptInMain();

            c.setInCode(rs.getString("IN_CODE"));

            c.setTabName(rs.getString("TAB_NAME"));

            c.setTabCols(rs.getString("TAB_COLS"));

            c.setStartLine(rs.getLong("START_LINE"));

            c.setEndLine(rs.getLong("END_LINE"));

            c.setIsSheets(rs.getString("IS_SHEETS"));

            c.setInName(rs.getString("IN_NAME"));
            
            // This column label is lower case, unlike the others. JDBC matches column labels
            // without regard to case, so it still reads the CHK_SHEET column.
            c.setChkSheet(rs.getString("chk_sheet"));
            return c;
        }
    };

    public Long getCount(String inCode,
    		String inName) {
    	String sql="select count(1) from rpt_in_main where IN_NAME like ? and IN_CODE like ?";
    	// Each argument is wrapped as %value% so it matches anywhere in the column. An empty
    	// string matches every non-null value, and a null argument becomes the text null inside
    	// the pattern. Name is bound before code, matching the placeholder order.
    	return this.simpleJdbcTemplate.queryForLong(sql, new Object[]{"%"+inName+"%","%"+inCode+"%"});
    }

    public List<RptInMain> findAll(PageInfo page,String inCode, String inName) {
    	String sql = "select IN_CODE,TAB_NAME,TAB_COLS,START_LINE,END_LINE,IS_SHEETS,IN_NAME,chk_sheet from rpt_in_main where IN_NAME like ? and IN_CODE like ? order by IN_CODE";
		// Wraps the base query in two ROWNUM layers to cut out one page. For startRow 11 and
		// pageRow 10, the inner limit keeps rows up to 20 and the outer filter keeps PAGE_ROW_NUM
		// above 10, which gives rows 11 to 20. The page bounds are joined into the SQL text, while
		// the LIKE patterns stay bound parameters.
		sql="SELECT * FROM ("+
		"SELECT * FROM (SELECT PAGE_TABLE_A.*, ROWNUM PAGE_ROW_NUM FROM ("+sql+") PAGE_TABLE_A )"+
		" WHERE ROWNUM <= "+(page.getStartRow()+page.getPageRow()-1)+") PAGE_TABLE_B WHERE PAGE_ROW_NUM > "+ (page.getStartRow()-1);
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{"%"+inName+"%","%"+inCode+"%"});
    }
    
    public List<RptInMain> findAll() {
        String sql = "select IN_CODE,TAB_NAME,TAB_COLS,START_LINE,END_LINE,IS_SHEETS,IN_NAME,chk_sheet from rpt_in_main order by IN_CODE";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{});
    }

    public RptInMain getById(String id) {
    	String sql = "select IN_CODE,TAB_NAME,TAB_COLS,START_LINE,END_LINE,IS_SHEETS,IN_NAME,chk_sheet from rpt_in_main where IN_CODE=? ";
		List<RptInMain> list = this.simpleJdbcTemplate.query(sql, mapper,id);
        if (list.size() > 0) {
			return list.get(0);
		}
        return null;
    }

	public void removeById(String id) {
		String sql = "delete from rpt_in_main where IN_CODE=? ";
		this.simpleJdbcTemplate.update(sql,id);
	}

	public void save(RptInMain e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	    String sql = "insert into rpt_in_main(IN_CODE,TAB_NAME,TAB_COLS,START_LINE,END_LINE,IS_SHEETS,IN_NAME,chk_sheet) values( :inCode , :tabName , :tabCols , :startLine , :endLine , :isSheets , :inName ,:chkSheet)";
	    this.simpleJdbcTemplate.update(sql, parameters);
	}

	public void update(RptInMain e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// TAB_NAME and TAB_COLS are left out here, so saveOrUpdate on an existing code keeps its
		// table settings.
		String sql = "update rpt_in_main set START_LINE= :startLine ,END_LINE= :endLine ,IS_SHEETS= :isSheets ,IN_NAME= :inName,chk_sheet=:chkSheet  where IN_CODE= :inCode ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	public void updateTabCol(RptInMain e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Changes only the table name and column list of the row found by IN_CODE.
		String sql = "update rpt_in_main set TAB_NAME= :tabName ,TAB_COLS= :tabCols  where IN_CODE= :inCode ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}
	
	public boolean isExists(String id) {
		String sql = "select 1  from rpt_in_main where IN_CODE=? ";
		// Any returned row means the code exists.
		List list = this.simpleJdbcTemplate.queryForList(sql, id);
        if (list.size() > 0) {
			return true;
		}
        return false;
	}

	public void saveOrUpdate(RptInMain e) {
		String id = e.getInCode();
        if (isExists(id)) {
			update(e);
		} else {
			save(e);
		}
		
	}
   
}
