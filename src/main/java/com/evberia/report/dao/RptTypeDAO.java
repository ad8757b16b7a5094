/*
 * Reads and writes rows of the RPT_TYPE table through the simpleJdbcTemplate inherited from
 * AbstractDao, turning each row into an RptType with one shared row mapper. Lookups list
 * everything or filter by type id, by province, or by province and parent. Writes go through save,
 * update and updateParent, and saveOrUpdate runs an existence check first to pick between the
 * first two.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 报表类型数据访问操作
 *
 */
@Repository
public class RptTypeDAO extends AbstractDao<RptType, String> {
    

    /**
     * Reads columns by name, so every query using it selects all columns; getInt turns a NULL
     * PROVINCE_ID or PARENT_ID into 0.
     */
    private ParameterizedRowMapper<RptType> mapper = new ParameterizedRowMapper<RptType>() {
	
	@Override
	public RptType mapRow(ResultSet rs, int rowNum) throws SQLException {
	    RptType type = new RptType();
	    type.setTypeId(rs.getString("TYPE_ID"));
	    type.setTypeName(rs.getString("TYPE_NAME"));
	    type.setProvinceId(rs.getInt("PROVINCE_ID"));
	    type.setCode(rs.getString("CODE"));
	    type.setParentId(rs.getInt("PARENT_ID"));
	    return type;
	}

    };

    public List<RptType> findAll() {
	String sql = "select * from RPT_TYPE order by type_id";
	return simpleJdbcTemplate.query(sql, mapper);
    }

    public RptType getById(String id) {
	String sql = "select * from RPT_TYPE where type_id=? ";
	// Returns the first matching row, or null when none match.
	List<RptType> list = simpleJdbcTemplate.query(sql, mapper, id);
	if (list.size() > 0) {
	    return list.get(0);
	}
	return null;
    }

    public boolean isExists(String id) {
	// Selects a constant so only the presence of a row is checked, not its contents.
	String sql = "select 1  from RPT_TYPE where type_id=? ";
	List list = simpleJdbcTemplate.queryForList(sql, id);
	if (list.size() > 0)
	    return true;
	return false;
    }

    public void removeById(String id) {
	String sql = "delete from RPT_TYPE where type_id=? ";
	simpleJdbcTemplate.update(sql, id);
    }

    public void save(RptType e) {
	SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	// type_id comes from SEQ_RPT_TYPE.NEXTVAL, so any typeId set on the bean is ignored; the named
	// parameters are read from the bean's matching getters, for example :typeName from
	// getTypeName.
	String sql = "insert into RPT_TYPE(type_id,type_name,province_id,detail,parent_id,code)"
		+ " values(SEQ_RPT_TYPE.NEXTVAL, :typeName , :provinceId,:detail,:parentId,:code)";
	simpleJdbcTemplate.update(sql, parameters);
    }

    public void saveOrUpdate(RptType e) {
	String id = e.getTypeId();
	// A null typeId matches no row under SQL null comparison, so such a bean is inserted with a
	// new sequence id.
	if (isExists(id)) {
	    update(e);
	} else {
	    save(e);
	}

    }

    public void update(RptType e) {
	SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	// Leaves detail and parent_id unchanged.
	String sql = "update RPT_TYPE set type_name= :typeName ,province_id= :provinceId,code=:code"
		+ " where type_id= :typeId ";
	simpleJdbcTemplate.update(sql, parameters);
    }
    
    public void updateParent(RptType e) {
	SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	// Writes only the detail column of the row with the bean's typeId.
	String sql = "update RPT_TYPE set detail=:detail "
		+ " where type_id= :typeId ";
	simpleJdbcTemplate.update(sql, parameters);
    }
    
    public List<RptType> findBy(Integer provinceId) {
	String sql = "select * from RPT_TYPE where PROVINCE_ID=?";
	return simpleJdbcTemplate.query(sql, mapper, provinceId);
    }
    
    public List<RptType> findDetail(Integer provinceId,Integer parentId) {
	String sql = "select * from RPT_TYPE where PROVINCE_ID=? and parent_id=?";
	return simpleJdbcTemplate.query(sql, mapper, provinceId,parentId);
    }
    

}
