/*
 * Reads menu rows from the symenu table through Spring's JdbcTemplate: find lists one tree level
 * ordered by seq, and hasChildren counts the rows under a parent.
 */
package com.evberia.sys.common.menu;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class MenuDaoImpl<T> implements MenuDaoI<T> {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void delete(Symenu t) {
	}

	public List<Symenu> find(String id) {
		String sql = " select * from symenu t where pid is null order by t.seq";
		Object[] args = new Object[0];
		// A null, empty or whitespace-only id selects top-level rows, those whose pid is null; any
		// other id is bound as the pid parameter.
		if (id != null && !id.trim().equals("")) {
			sql = " select * from symenu t where  pid=? order by t.seq";
			args = new Object[] { id };
		}

		List<Symenu> list = jdbcTemplate.query(sql, args, new RowMapper() {

			// Only id, iconcls, src, seq and text are copied into each new Symenu; other selected
			// columns stay unset.
			public Symenu mapRow(ResultSet rs, int rowNum) throws SQLException {
				Symenu symenu = new Symenu();
				symenu.setId(rs.getString("id"));
				symenu.setIconcls(rs.getString("iconcls"));
				symenu.setSrc(rs.getString("src"));
				symenu.setSeq(rs.getBigDecimal("seq"));

				symenu.setText(rs.getString("text"));
				return symenu;
			}
		});
		return list;
	}

	public Symenu get(Class<Symenu> c, String id) {
		return null;
	}

	public Symenu load(Class<Symenu> c, String id) {
		return null;
	}

	public void save(Symenu t) {
	}

	/**
	 * 是否有子节点
	 */
	@Override
	public boolean hasChildren(String pid) {
		String sql = "select count(id) from symenu where pid=?";
		long num = jdbcTemplate.queryForLong(sql, new Object[] { pid });
		// Any count above zero, such as 3 rows with this pid, yields true.
		if (num > 0) {
			return true;
		} else {
			return false;
		}
	}

}
