/*
 * Reads and writes RPT_IN_COND_REL rows through the inherited simpleJdbcTemplate. Each row is
 * keyed by IN_CODE, COND_CODE and COND_VAL, which are held together in an RptInCondRelPK. Every
 * select maps its rows through one shared row mapper. save and update bind bean properties by name
 * and reach the key parts through the nested id path, while the other methods bind the key parts
 * by position. saveOrUpdate calls isExists and then runs either update or save.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptInCondRel;
import com.evberia.report.model.RptInCondRelPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptInCondRelDao extends AbstractDao<RptInCondRel, RptInCondRelPK> {

    /**
     * Creates the key object and attaches it before filling its three parts. A NULL COND_SEQ comes
     * back as 0, because getLong returns 0 for SQL NULL.
     */
    private ParameterizedRowMapper<RptInCondRel> mapper = new ParameterizedRowMapper<RptInCondRel>() {
        public RptInCondRel mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptInCondRel c = new RptInCondRel();
            RptInCondRelPK id = new RptInCondRelPK();
            c.setId(id);
            id.setInCode(rs.getString("IN_CODE"));
            id.setCondCode(rs.getString("COND_CODE"));
            id.setCondVal(rs.getString("COND_VAL"));
            c.setRelRptCode(rs.getString("REL_RPT_CODE"));
            c.setCondSeq(rs.getLong("COND_SEQ"));
            return c;
        }
    };

    /**
     * Returns all relations of one IN_CODE in COND_SEQ order, or an empty list when none match.
     */
    public List<RptInCondRel> findBy(String inCode) {
        String sql = "select IN_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from RPT_IN_COND_REL where IN_CODE=? order by COND_SEQ";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{inCode});
    }

	public void removeBy(String inCode) {
		String sql = "delete from RPT_IN_COND_REL where IN_CODE=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { inCode });
	}


	public List<RptInCondRel> findAll() {
        String sql = "select IN_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from RPT_IN_COND_REL order by IN_CODE,COND_CODE,COND_VAL";
        return this.simpleJdbcTemplate.query(sql, mapper, new Object[]{});
    }

    /**
     * Binds the three key parts in placeholder order and returns the first mapped row, or null
     * when the query finds nothing.
     */
    public RptInCondRel getById(RptInCondRelPK id) {
    	String sql = "select IN_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from RPT_IN_COND_REL where IN_CODE=? and COND_CODE=? and COND_VAL=? ";
		List<RptInCondRel> list = this.simpleJdbcTemplate.query(sql, mapper, id.getInCode(),id.getCondCode(),id.getCondVal());
        if (list.size() > 0) {
			return list.get(0);
		}
        return null;
    }

	public void removeById(RptInCondRelPK id) {
		String sql = "delete from RPT_IN_COND_REL where IN_CODE=? and COND_CODE=? and COND_VAL=? ";
		this.simpleJdbcTemplate.update(sql,id.getInCode(),id.getCondCode(),id.getCondVal());
	}

	public void save(RptInCondRel e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	    // :id.inCode and the other id paths are read as nested bean properties, so e.getId() must
	    // be set before the call.
	    String sql = "insert into RPT_IN_COND_REL(IN_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ) values( :id.inCode , :id.condCode , :id.condVal , :relRptCode , :condSeq )";
	    this.simpleJdbcTemplate.update(sql, parameters);
	}

	public void update(RptInCondRel e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Only REL_RPT_CODE and COND_SEQ change, and the key columns only locate the row. Changing
		// a key part therefore takes removeById followed by save.
		String sql = "update RPT_IN_COND_REL set REL_RPT_CODE= :relRptCode ,COND_SEQ= :condSeq  where IN_CODE= :id.inCode and COND_CODE= :id.condCode and COND_VAL= :id.condVal ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	public boolean isExists(RptInCondRelPK id) {
		String sql = "select 1  from RPT_IN_COND_REL where IN_CODE=? and COND_CODE=? and COND_VAL=? ";
		List list = this.simpleJdbcTemplate.queryForList(sql,id.getInCode(),id.getCondCode(),id.getCondVal());
        if (list.size() > 0) {
			return true;
		}
        return false;
	}

	public void saveOrUpdate(RptInCondRel e) {
		RptInCondRelPK id = e.getId();
        if (isExists(id)) {
			update(e);
		} else {
			save(e);
		}

	}
   
}
