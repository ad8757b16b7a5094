/*
 * Reads every row of table cnode through RptRequireNodeMapper and builds, by string concatenation,
 * a JSON array of objects with nodeid and nodename fields.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireNode;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptRequireNodeDaoImp implements RptRequireNodeDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Override
	public String getCnodeList() {
		String sql = "select * from cnode";
		List<RptRequireNode> list = this.jdbcTemplate.query(sql, new RptRequireNodeMapper());
		// Every object is appended with a trailing comma, so two rows give [{..},{..}, until the
		// last comma is dropped below.
		StringBuffer sb = new StringBuffer("[");
		for (RptRequireNode rpn : list) {
			String str = "{\"nodeid\":\"" + rpn.getNodeid() + "\",\"nodename\":\"" + rpn.getNodename() + "\"},";
			sb.append(str);
		}
		// drop the trailing comma, but keep the opening bracket when there are no rows
		if (!list.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// An empty cnode table therefore yields the string [].
		sb.append("]");
		return sb.toString();
	}

}
