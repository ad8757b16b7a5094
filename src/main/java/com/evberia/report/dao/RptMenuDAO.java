/*
 * Builds a three-level report menu tree from three tables. Each table is read by its own row
 * mapper, which sets the node id, code, name, link and parent flag. findMenuByParentId picks the
 * table and mapper from its type argument: rpt_menu for 1, rpt_type for 2 and RPT_CFG for 3. The
 * shape of each node id shows its level: a # prefix for menu rows, province and type joined by $
 * for type rows, and the bare report code for report rows.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptMenu;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptMenuDAO extends AbstractDao<RptMenu, Integer> {

    private ParameterizedRowMapper<RptMenu> mapper = new ParameterizedRowMapper<RptMenu>() {
        public RptMenu mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptMenu menu = new RptMenu();
            String id=rs.getString("PROVINCE_ID");
            menu.setMenuId("#"+id);
            menu.setMenuCode(rs.getString("MENU_CODE"));

            menu.setMenuName(rs.getString("MENU_NAME"));

            menu.setMenuUrl(rs.getString("MENU_URL"));

            // getInt gives 0 for SQL NULL, so a missing DETAIL also marks the node as a parent.
            Integer detail = rs.getInt("DETAIL");
            if (detail == 0) {
                menu.setParent(true);
            } else {
                menu.setParent(false);
            }
            return menu;
        }
    };
    
    private ParameterizedRowMapper<RptMenu> mapper1 = new ParameterizedRowMapper<RptMenu>() {
        public RptMenu mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptMenu menu = new RptMenu();
           String provinceId=rs.getString("PROVINCE_ID");
            // For PROVINCE_ID 10 and TYPE_ID 5, the id becomes 10$5, while the code holds only 5.
            menu.setMenuId(provinceId+"$"+rs.getString("TYPE_ID"));
            menu.setMenuCode(rs.getString("TYPE_ID"));

            menu.setMenuName(rs.getString("TYPE_NAME"));

            menu.setMenuUrl("");

            menu.setParent(true);

            return menu;
        }
    };
    //定义增加第三层Mapper
    private ParameterizedRowMapper<RptMenu> mapper2 = new ParameterizedRowMapper<RptMenu>() {
        public RptMenu mapRow(ResultSet rs, int rowNum) throws SQLException {
            RptMenu menu = new RptMenu();
            menu.setMenuId(rs.getString("RPT_CODE"));
            menu.setMenuCode(rs.getString("RPT_CODE"));

            menu.setMenuName(rs.getString("RPT_NAME"));

            // Leaf nodes link to the preview action, passing the report code as rptCode.
            menu.setMenuUrl("/rptPreviewAction.action?rptCode="+rs.getString("RPT_CODE"));

            menu.setParent(false);

            return menu;
        }
    };

    @Override
    public List<RptMenu> findAll() {
        return null;
    }

    @Override
    public RptMenu getById(Integer id) {
        return null;
    }

    @Override
    public void removeById(Integer id) {

    }

    @Override
    public boolean isExists(Integer id) {
        return false;
    }

    @Override
    public void update(RptMenu e) {

    }

    @Override
    public void save(RptMenu e) {

    }

    @Override
    public void saveOrUpdate(RptMenu e) {

    }


    public List<RptMenu> findMenuByParentId(Integer parentId,String provinceId,String type) {
    	String sql;
        List<RptMenu> rs = null;
        // type must not be null, since equals is called on it. Any value other than 1, 2 or 3
        // leaves rs null.
        if (type.equals("1")) {
        	sql = "select * from rpt_menu where parent_id=?";
            try {
                rs = this.simpleJdbcTemplate.query(sql, mapper, new Object[]{parentId});

            } catch (DataAccessException e) {
                // Only this branch catches DataAccessException. It prints the trace and returns
                // null, while the other two branches let the exception propagate.
                e.printStackTrace();
            }
        } else if (type.equals("2")) {
        	sql = "select * from rpt_type where province_id=? and parent_id=?";
        	rs = this.simpleJdbcTemplate.query(sql, mapper1, new Object[]{provinceId,parentId});
		} else if (type.equals("3")) {
			sql = "SELECT * FROM RPT_CFG WHERE PROVINCE_ID=? AND TYPE_ID=?";
			// At this level parentId is matched against TYPE_ID.
			rs = this.simpleJdbcTemplate.query(sql, mapper2, new Object[]{provinceId,parentId});
		}

        return rs;
    }
}
