/*
 * Reads the whole cprovince table and returns it either as column-to-value maps or as a JSON array
 * built from RptRequireProvMapper rows.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireProv;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptRequireProvDaoImp implements RptRequireProvDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<Map<String, Object>> selectProFromCpro() {
		
		String sql = "select * from cprovince";
		return this.jdbcTemplate.queryForList(sql);
	}

	@Override
	public String getCprovinceList() {
		
		String sql = "select * from cprovince";
		List<RptRequireProv> list = this.jdbcTemplate.query(sql, new RptRequireProvMapper());
		// The array always starts with a fixed entry whose proid is 0 and which carries selected
		// true, so the list is never empty.
		StringBuffer sb = new StringBuffer("[{\"proid\":\"0\",\"proname\":\"所有\",\"selected\":\"true\"},");
		for (RptRequireProv rp : list) {
			String str = "{\"proid\":\"" + rp.getProid() + "\",\"proname\":\"" + rp.getProname() + "\"},";
			sb.append(str);
		}
		// The fixed entry ends with a comma, so there is always a trailing comma to drop here,
		// even when cprovince has no rows.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		return sb.toString();
	}

}
