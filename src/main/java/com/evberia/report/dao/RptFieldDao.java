/*
 * Reads and writes the report column definitions in the rpt_field table, where each row is
 * identified by a report code and a field code. Every full-row select feeds the shared mapper,
 * which builds a RptField and a separate RptFieldPK holding the two key parts. Inserts and updates
 * instead bind bean properties by name, and reach the key parts through the nested paths
 * id.rptCode and id.fieldCode. Most statements run on the inherited simpleJdbcTemplate, while
 * findType uses the inherited jdbcTemplate and reads another table. saveOrUpdate runs isExists
 * first and then calls either update or save.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFieldDao extends AbstractDao<RptField,RptFieldPK>{
	/**
	 * Shared by every full-row select in this class, so its column names must match each select
	 * list. getInt gives 0 for a NULL show_width or field_seq, as JDBC does for SQL NULL.
	 */
	private ParameterizedRowMapper<RptField> mapper = new ParameterizedRowMapper<RptField>() {
		public RptField mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RptField c = new RptField();
			// Key columns go onto this RptFieldPK rather than onto the field, matching the id.*
			// paths used when writing.
			RptFieldPK id = new RptFieldPK();
			c.setId(id);
			id.setRptCode(rs.getString("rpt_code"));
			id.setFieldCode(rs.getString("field_code"));
			c.setFieldName(rs.getString("field_name"));
			c.setShowWidth(rs.getInt("show_width"));
			c.setShowFormat(rs.getString("show_format"));
			c.setDataType(rs.getString("data_type"));
			c.setColumnTotalFlag(rs.getString("column_total_flag"));
			c.setRowTotalFlag(rs.getString("row_total_flag"));
			c.setUniteFlag(rs.getString("unite_flag"));
			c.setFieldNote(rs.getString("field_note"));
			c.setUpdateStaffId(rs.getString("update_staff_id"));
			c.setUpdateTime(rs.getTimestamp("update_time"));
			c.setAlignType(rs.getString("align_type"));
			c.setFieldSeq(rs.getInt("field_seq"));
			c.setFieldFun(rs.getString("field_fun"));
			c.setBgColorFun(rs.getString("bg_color_fun"));
			c.setFontColorFun(rs.getString("font_color_fun"));
			c.setNextRptCode(rs.getString("next_rpt_code"));
			return c;
		}
	};
	public List<RptField> findAll() {
		// Orders by field code, unlike the per-report finders, which order by field_seq.
		String sql = "select rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code from rpt_field  order by rpt_code,field_code";
		return super.simpleJdbcTemplate.query(sql,mapper);
	}
	public RptField getById(RptFieldPK id) {
		String sql = "select rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code from rpt_field where rpt_code=? and field_code=? ";
		List<RptField> list =  super.simpleJdbcTemplate.query(sql,mapper
				,id.getRptCode(),id.getFieldCode()
		);
		// Returns the first matching row, or null when the key matches nothing.
		if(list.size()>0){
			return list.get(0);
		}
		return null;
		
	}
	public void removeById(RptFieldPK id) {
		// Deletes only the row matching both key parts; a key with no row deletes nothing and
		// raises no error.
		String sql="delete from rpt_field where rpt_code=? and field_code=? ";
		 super.simpleJdbcTemplate.update(sql,id.getRptCode(),id.getFieldCode()
		 );
	}
	public void save(RptField e) {
	  // BeanPropertySqlParameterSource reads getters by property name, so :id.rptCode resolves to
	  // e.getId().getRptCode().
	  SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		String sql = "insert into rpt_field(rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code) values( :id.rptCode , :id.fieldCode , :fieldName , :showWidth , :showFormat , :dataType , :columnTotalFlag , :rowTotalFlag , :uniteFlag , :fieldNote , :updateStaffId , :updateTime , :alignType , :fieldSeq, :fieldFun,:bgColorFun,:fontColorFun,:nextRptCode )";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public void update(RptField e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Sets only non-key columns and picks the row by the key in e.getId(), so changing a key
		// takes removeById followed by save.
		String sql="update rpt_field set field_name= :fieldName ,show_width= :showWidth ,show_format= :showFormat ,data_type= :dataType ,column_total_flag= :columnTotalFlag ,row_total_flag= :rowTotalFlag ,unite_flag= :uniteFlag ,field_note= :fieldNote ,update_staff_id= :updateStaffId ,update_time= :updateTime ,align_type= :alignType ,field_seq= :fieldSeq,field_fun=:fieldFun,bg_color_fun=:bgColorFun,font_color_fun=:fontColorFun,next_rpt_code=:nextRptCode  where rpt_code= :id.rptCode and field_code= :id.fieldCode ";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public boolean isExists(RptFieldPK id) {
		// Selects the constant 1 because only whether a row exists is read, not its data.
		String sql="select 1  from rpt_field where rpt_code=? and field_code=? ";
		List list = super.simpleJdbcTemplate.queryForList(sql,id.getRptCode(),id.getFieldCode());
	    if(list.size()>0){
	    	return true;
	    }
		return false;
	}
	public void saveOrUpdate(RptField e) {
		RptFieldPK id = e.getId();
		// One existence query decides between update and insert, so each call runs two statements.
		if(isExists(id))
			update(e);
		else 
			save(e);
	}
	

	public List<RptField> findAll(String rptCode) {
		// Orders one report's fields by field_seq; fields with seq 3, 1, 2 come back as 1, 2, 3.
		String sql = "select rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code from rpt_field where rpt_code=?  order by rpt_code,field_seq";
		return super.simpleJdbcTemplate.query(sql,mapper,rptCode);
	}
	public List<RptField> findAllNumber(String rptCode) {
		// Keeps only fields whose data_type equals 'DECIMAL'. A NULL data_type matches neither
		// this nor the != test in findXAll, so such rows appear in neither list.
		String sql = "select rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code from rpt_field where rpt_code=? AND data_type='DECIMAL' order by rpt_code,field_seq";
		return super.simpleJdbcTemplate.query(sql,mapper,rptCode);
	}
	
	public void remove(String rptCode) {
		// Deletes every field of the report in one statement.
		String sql="delete from rpt_field where rpt_code=? ";
		 super.simpleJdbcTemplate.update(sql,rptCode);
	}
	
	/**
	 * 查询当前报表合计的字段 
	 * @param rptCode
	 * @return
	 */
	public List<Map<String,Object>> findByType(String  rptCode){
		// Narrows to DECIMAL fields whose ROW_TOTAL_FLAG equals 2; each returned map holds only
		// field_code and ROW_TOTAL_FLAG.
		String sql ="SELECT field_code,ROW_TOTAL_FLAG FROM rpt_field WHERE data_type='DECIMAL' AND ROW_TOTAL_FLAG=2 AND rpt_code=? ";
		List<Map<String,Object>> list=  super.simpleJdbcTemplate.queryForList(sql,rptCode);
		return list;
	}
	
	/**
	 * 查询字段背景颜色 是否为空
	 * @param rptCode
	 * @return
	 */
	public List findByCss(String rptCode){
		// Each returned map holds field_code and BG_COLOR_FUN for one field of the report that
		// passes the BG_COLOR_FUN test.
		String sql="SELECT field_code,BG_COLOR_FUN FROM rpt_field WHERE rpt_code=? AND BG_COLOR_FUN !=''";
	   List<Map<String, Object>> list=	super.simpleJdbcTemplate.queryForList(sql,rptCode);
		return list;
	}
	
	/**
	 * 根据字段名 取字段格式
	 * @param fieldName
	 * @param tableName
	 * @return
	 */
	public List<RptField> findType(String fieldName,String tableName){
		// Reads c_kpi, not rpt_field, matching kpiname to fieldName and tableid to tableName.
		String sql ="select iwidth,iformat from c_kpi where kpiname = ? and tableid = ?";
	    List<RptField> list = super.jdbcTemplate.query(sql,new Object[]{fieldName,tableName},new RowMapper(){
			// Fills only showWidth and showFormat; id and every other property stay as a new
			// RptField leaves them.
			public RptField mapRow(ResultSet rs, int i) throws SQLException {
				RptField rptField = new RptField();
				rptField.setShowWidth(rs.getInt("iwidth"));
				rptField.setShowFormat(rs.getString("iformat"));
				return rptField;
			}
	    });
		return list ;
	}
	public List<RptField> findXAll(String rptCode) {
		// Counterpart of findAllNumber: the report's non-DECIMAL fields, in field_seq order.
		String sql = "select rpt_code,field_code,field_name,show_width,show_format,data_type,column_total_flag,row_total_flag,unite_flag,field_note,update_staff_id,update_time,align_type,field_seq,field_fun,bg_color_fun,font_color_fun,next_rpt_code from rpt_field where rpt_code=? AND "
				+ " data_type!='DECIMAL'  " +
						" order by rpt_code,field_seq";
		return super.simpleJdbcTemplate.query(sql,mapper,rptCode);
	}
	
}
