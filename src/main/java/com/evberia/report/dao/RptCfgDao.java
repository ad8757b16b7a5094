/*
 * Manages report configuration rows in rpt_cfg, reading a type name from rpt_type, and deletes one
 * report's rows across many related tables. Every select that uses the shared row mapper must
 * supply all twenty-three mapped columns. findAll skips the join and supplies an empty TYPE_NAME
 * literal instead. The paged listing and its count build matching WHERE clauses from trimmed name
 * and code fragments plus an optional type id, and the listing is wrapped in nested limit clauses.
 * Writes bind bean properties by name, and saveOrUpdate chooses between them by probing rpt_code.
 * A separate query lists organizations visible to a staff member.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCfg;
import com.evberia.report.util.PageInfo;
import com.sdunicomsi.foundation.common.utils.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class RptCfgDao extends AbstractDao<RptCfg, String> {

	/**
	 * getInt yields 0 for NULL page_num or default_width, so after mapping a stored NULL cannot be
	 * told from zero.
	 */
	private ParameterizedRowMapper<RptCfg> mapper = new ParameterizedRowMapper<RptCfg>() {

		@Override
		public RptCfg mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptCfg c = new RptCfg();
			c.setRptCode(rs.getString("rpt_code"));
			c.setRptName(rs.getString("rpt_name"));
			c.setRptType(rs.getString("rpt_type"));
			c.setPageFlag(rs.getString("page_flag"));
			c.setPageNum(rs.getInt("page_num"));
			c.setTotalFlag(rs.getString("total_flag"));
			c.setPrintFlag(rs.getString("print_flag"));
			c.setExportFlag(rs.getString("export_flag"));
			c.setAnalyseFlag(rs.getString("analyse_flag"));
			c.setHelpFlag(rs.getString("help_flag"));
			c.setDefaultWidth(rs.getInt("default_width"));
			c.setUpdateStaffId(rs.getString("update_staff_id"));
			c.setUpdateTime(rs.getTimestamp("update_time"));
			c.setTmpFlag(rs.getString("tmp_flag"));
			c.setTmpFn(rs.getString("tmp_fn"));
			c.setTmpSuffix(rs.getString("tmp_suffix"));
			c.setSendFlag(rs.getString("send_flag"));
			c.setExportNameFun(rs.getString("export_name_fun"));
			c.setTxtFlag(rs.getString("txt_flag"));
			c.setChildName(rs.getString("child_name"));
			// A trailing space is appended to whatever StringUtil.convertToString returns for
			// TYPE_NAME.
			c.setTypeName(StringUtil.convertToString(rs.getString("TYPE_NAME"))+" ");
			c.setProvinceId(rs.getString("province_id"));
			c.setTypeId(rs.getString("type_id"));
			return c;
		}
	};

	@Override
	public List<RptCfg> findAll() {
		// No join with rpt_type here; the literal aliased TYPE_NAME satisfies the mapper's column
		// set.
		String sql = "select rpt_code,rpt_name,rpt_type,page_flag,page_num,total_flag,print_flag,export_flag,analyse_flag,help_flag,default_width,update_staff_id,update_time,tmp_flag,tmp_fn,tmp_suffix,send_flag,export_name_fun,txt_flag,child_name,type_id,province_id,'' as TYPE_NAME from rpt_cfg order by rpt_code";
		return this.simpleJdbcTemplate.query(sql, this.mapper);
	}
	
	/**
	 * Applies the same name, code and type filters as the paged findAll, so its result is the size
	 * of that listing before paging.
	 */
	public Long getCount(String rptCode,String rptName,String provinceId,String typeId)
	{
		// Null inputs become empty, so the pattern '%%' matches every non-null value and that
		// filter has no effect; LIKE never matches a NULL rpt_name or rpt_code.
		rptCode = rptCode == null ? "" : rptCode.trim();
		rptName = rptName == null ? "" : rptName.trim();
		String sql = "select count(1) from rpt_cfg a left join rpt_type b on a.type_id=b.type_id where  a.rpt_name like ? and a.rpt_code like ? ";
		List<Object> args = new ArrayList<Object>();
		// Placeholders are positional, so name must be added before code, matching the order in
		// the WHERE clause.
		args.add("%"+rptName+"%");
		args.add("%"+rptCode+"%");
		// The type filter is added only for a non-null, non-empty type id, together with its
		// argument, keeping placeholders and arguments aligned.
		if(typeId!=null && !typeId.equals(""))
		{
			sql+= " and a.TYPE_ID=?";
			args.add(typeId);
		}
		return this.simpleJdbcTemplate.queryForLong(sql, args.toArray());
	}
	
	public List<RptCfg> findAll(PageInfo page,String rptCode,String rptName,String provinceId,String typeId) {
		rptCode = rptCode == null ? "" : rptCode.trim();
		rptName = rptName == null ? "" : rptName.trim();
		List<Object> args = new ArrayList<Object>();
				
		// Left join keeps reports without a matching type; their type_name comes back NULL.
		String sql = "select rpt_code,rpt_name,rpt_type,page_flag,page_num,total_flag,print_flag,export_flag,analyse_flag,help_flag,default_width,update_staff_id,update_time,tmp_flag,tmp_fn,tmp_suffix,send_flag,export_name_fun,txt_flag,child_name,b.type_name,a.province_id,a.type_id from rpt_cfg a left join rpt_type b on "+
		 " a.type_id=b.type_id where rpt_name like ? "+
		 "and rpt_code like ? ";
		args.add("%"+rptName+"%");
		args.add("%"+rptCode+"%");
				
		// Same optional type filter as getCount, here applied on the joined b.TYPE_ID, which
		// equals a.type_id for every joined row.
		if(typeId!=null && !typeId.equals("")) {
			sql+=" and b.TYPE_ID=? ";
			args.add(typeId);
		}
		
		sql+=" order by rpt_code";
		
		// Paging is done in two steps. The inner limit keeps the first startRow+pageRow-1 ordered
		// rows, and the outer limit skips startRow-1 of them and takes 15. For example, startRow
		// 16 and pageRow 15 give inner "limit 0, 30" and outer "limit 15,15", which returns rows
		// 16 to 30. startRow is treated as 1-based.
		sql="SELECT * FROM (SELECT * FROM (SELECT PAGE_TABLE_A.* FROM ("+sql+") PAGE_TABLE_A" +
		" limit 0, "+(page.getStartRow()+page.getPageRow()-1)+"" +
		")def)"+
		" PAGE_TABLE_B limit "+(page.getStartRow()-1)+","+"15";
		
		return this.simpleJdbcTemplate.query(sql, this.mapper, args.toArray());		
	}

	@Override
	public RptCfg getById(String id) {
		
		// Joins rpt_type so type_name is filled; the first row for the code is returned, or null
		// when there is none.
		String sql = "select rpt_code,rpt_name,rpt_type,page_flag,page_num,total_flag,print_flag,export_flag,analyse_flag,help_flag,default_width,update_staff_id,update_time,tmp_flag,tmp_fn,tmp_suffix,send_flag,export_name_fun,txt_flag,child_name,b.type_name,a.province_id,a.type_id  from rpt_cfg a left join rpt_type b on a.type_id=b.type_id where rpt_code=? ";
		List<RptCfg> list = this.simpleJdbcTemplate.query(sql, this.mapper,
				id);
		if (list.size() > 0)
			return list.get(0);
		else
			return null;

	}

	@Override
	@Transactional
	public void removeById(String id) {
		// Each delete matches only on rpt_code; a table with no rows for the code is simply left
		// unchanged.
		String sql = "delete from rpt_condition where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_field where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_title where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id });
		sql = "delete from rpt_sql where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_tmp_column where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_tmp_sheet where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_file_send where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_graph_yz where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_graph where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_excel_in where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		// Removes only rows where this report is the RPT_CODE side; rows in rpt_by_rpt that name
		// it in BY_RPT_CODE are not touched here.
		sql = "delete from rpt_by_rpt where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_cfg where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_im_xls_setting where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		sql = "delete from rpt_im_xls_con_type where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
		
		sql = "delete from rpt_print_setting where rpt_code=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id});
	}

	@Override
	public void save(RptCfg e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Inserts every mapped column except type name, which lives in rpt_type. Each :name
		// resolves to the matching bean getter, so renaming a property breaks the statement at run
		// time.
		String sql = "insert into rpt_cfg(rpt_code,rpt_name,rpt_type,page_flag,page_num,"
				+ "total_flag,print_flag,export_flag,analyse_flag,help_flag,default_width,"
				+ "update_staff_id,update_time,tmp_flag,tmp_fn,tmp_suffix,send_flag,export_name_fun,txt_flag,child_name,PROVINCE_ID,TYPE_ID)"
				+ " values( :rptCode , :rptName , :rptType , :pageFlag , :pageNum , :totalFlag , :printFlag , :exportFlag "
				+ ", :analyseFlag , :helpFlag ,:defaultWidth , :updateStaffId , :updateTime,:tmpFlag,:tmpFn,:tmpSuffix,"
				+ ":sendFlag,:exportNameFun,:txtFlag,:childName,:provinceId,:typeId)";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	@Override
	public void update(RptCfg e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// The row is matched on rpt_code and PROVINCE_ID together, and neither of those columns is
		// rewritten; a provinceId that differs from the stored one updates no row.
		String sql = "update rpt_cfg set rpt_name= :rptName ,rpt_type= :rptType "
				+ ",page_flag= :pageFlag ,page_num= :pageNum ,total_flag= :totalFlag "
				+ ",print_flag= :printFlag ,export_flag= :exportFlag ,analyse_flag= "
				+ ":analyseFlag ,help_flag= :helpFlag ,default_width= :defaultWidth ,"
				+ "update_staff_id= :updateStaffId ,update_time= :updateTime,tmp_flag=:tmpFlag"
				+ ",tmp_fn=:tmpFn,tmp_suffix=:tmpSuffix,send_flag=:sendFlag,export_name_fun=:exportNameFun,"
				+ "txt_flag=:txtFlag,child_name=:childName,TYPE_ID=:typeId "
				+ " where rpt_code= :rptCode and PROVINCE_ID=:provinceId";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	@Override
	public boolean isExists(String id) {
		// Existence is judged by rpt_code alone.
		String sql = "select 1 " + " from rpt_cfg where rpt_code=? ";
		List list = this.simpleJdbcTemplate
				.queryForList(sql, new Object[] { id });
		if (list.size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public void saveOrUpdate(RptCfg e) {
		String id = e.getRptCode();
		if (this.isExists(id)) {
			this.update(e);
		} else {
			this.save(e);
		}
	}
	

	/**
	 * 获取人员可见的组织机构
	 * @return
	 */
	public List<Map<String, Object>> findByStaffId(String staffId,boolean isAdmin,String key,String id) {
		// Administrators get every organization with the given KEY_VALUE, optionally narrowed to
		// direct children of id. Other staff get the province-level organizations reachable upward
		// from the organizations granted to them, plus one fixed extra row.
		StringBuffer sql = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		
		if(isAdmin)
		{
			sql.append("SELECT ORGANIZATION_ID, ORGANIZATION_NAME FROM G_ORGANIZATION WHERE KEY_VALUE=?");
			args.add(key);
			// An empty or null id leaves the list unfiltered by parent.
			if(id!=null&&!id.equals(""))
			{
				sql.append(" and PARENT_ID=?");
				args.add(id);
			}
			sql.append(" ORDER BY organization_id");
		}
		
		else
		{
		
			sql.append("SELECT DISTINCT G.ORGANIZATION_ID, G.ORGANIZATION_NAME");
		    sql.append(" FROM G_ORGANIZATION G");
		    sql.append(" WHERE KEY_VALUE = 'PROVINCE'");
		    // START WITH seeds the hierarchical walk with organizations granted to the staff
		    // member directly or through any of their roles; UNION drops duplicates between the
		    // two grant paths.
		    sql.append(" START WITH G.ORGANIZATION_ID IN (");
		    sql.append("SELECT * from (");
		    
			sql.append("SELECT a.ORGANIZATION_ID FROM G_ORGANIZATION a,g_staff_data_right c");
			sql.append(" WHERE a.organization_id=c.data_id");
			sql.append(" AND c.staff_id=?");
			args.add(staffId);
			
			sql.append(" UNION ");
			sql.append("SELECT a.ORGANIZATION_ID FROM g_organization a,g_role_data_right b,g_staff_role c");
			sql.append(" WHERE a.organization_id=b.data_id");
			sql.append(" AND b.role_id=c.role_id");
			sql.append(" AND c.staff_id=?");
			// staffId is bound a second time for the role-based branch, matching the second
			// placeholder in order.
			args.add(staffId);
			
		    sql.append(")");
			
			sql.append(" )");
			
			
		    // PRIOR on PARENT_ID walks upward, each step moving from an organization to its
		    // parent, so ancestors of granted nodes are included. Oracle applies the KEY_VALUE
		    // filter after the walk, and DISTINCT removes repeats reached from several starting
		    // nodes.
		    sql.append(" CONNECT BY PRIOR G.PARENT_ID=G.ORGANIZATION_ID");
		    // UNION ALL appends a constant row with ORGANIZATION_ID 999 to every non-admin result,
		    // outside the DISTINCT.
		    sql.append(" UNION ALL SELECT 999 AS ORGANIZATION_ID,'公用数据' AS ORGANIZATION_NAME FROM DUAL ");
		}
		
		// Each result row is a map from column name to value, holding ORGANIZATION_ID and
		// ORGANIZATION_NAME.
		return simpleJdbcTemplate.queryForList(sql.toString(), args.toArray());
	}

}
