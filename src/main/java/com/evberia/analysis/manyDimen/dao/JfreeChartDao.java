/*
 * Fills a JFreeChart category dataset with daily province indicator values, using one series per
 * province and sort dates as categories.
 */
package com.evberia.analysis.manyDimen.dao;

import com.evberia.report.util.GetBeanID;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jfree.data.category.DefaultCategoryDataset;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class JfreeChartDao {

    private JdbcTemplate jdbcTemplate = GetBeanID.getJdbcTemplate();

    // 查询省份指标值(日) --mysql
    public DefaultCategoryDataset findByAlldy(final DefaultCategoryDataset dataset) {
        String sql = "SELECT provname, sortdate,cval FROM count_prov_dy";
         // Rows are not collected; each call to mapRow adds to the dataset passed in.
         jdbcTemplate.query(sql, new RowMapper() {
            public DefaultCategoryDataset mapRow(ResultSet rs, int arg1) throws SQLException {
                // cval is read as text and parsed as an int, so a NULL or non-integer value
                // throws, and a repeated province and date pair overwrites the earlier value.
                dataset.addValue(Integer.parseInt(rs.getString("cval"))   , rs.getString("provname"), rs.getString("sortdate"));
                return dataset;
            }
        });
         return dataset;
    }

}
