/*
 * Reads staff records for login and permission checks. checkLogin finds a G_Staff row by login
 * name and password, then turns its status code and password age into flags on a Staff.
 * getStaffInfo and checkIsAdmin answer narrower lookups, and getById maps rows through a mapper
 * that fills only the staff name.
 */
package com.evberia.report.dao;

import com.evberia.report.model.Staff;
import com.sdunicomsi.foundation.common.utils.DateUtil;
import com.sdunicomsi.foundation.common.utils.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * Userinfo 管理: 数据访问层.
 * 
 */
@Repository
public class LoginDAO extends AbstractDao<Staff,Integer>{

	/**
	 * Copies only STAFF_NAME, so every other Staff field keeps its default.
	 */
	private ParameterizedRowMapper<Staff> mapper = new ParameterizedRowMapper<Staff>() {
		@Override
		public Staff mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			Staff c = new Staff();
			c.setStaffName(rs.getString("STAFF_NAME"));
			return c;
		}
	};
	@Override
	public List<Staff> findAll() {
		return null;
	}

	@Override
	public Staff getById(Integer id) {
		String sql = "select * from g_staff where staff_id=?";
		List<Staff> list = simpleJdbcTemplate.query(sql, mapper, id);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public boolean isExists(Integer id) {
		return false;
	}

	@Override
	public void removeById(Integer id) {
		
	}

	@Override
	public void save(Staff e) {
		
	}

	@Override
	public void saveOrUpdate(Staff e) {
		
	}

	@Override
	public void update(Staff e) {
	
	}
	
	/**
	 * Always returns a Staff. The province is filled only when exactly one row matches, so zero or
	 * several rows give an empty object, and a NULL PROVINCE_ID throws NullPointerException.
	 */
	public Staff getStaffInfo(String staffId) {
		String sql="select staff_id,status,password_change_date,ADMIN,PROVINCE_ID from G_Staff where staff_id=?";
		List<Map<String, Object>>	rs =	simpleJdbcTemplate.queryForList(sql, staffId);
		Staff s =new Staff();
		if (rs.size() == 1) {
			Map m = rs.get(0);
			s.setProvinceId(m.get("PROVINCE_ID").toString());
		}
		return s;
	}
	
	/**
	 * 登录用户名、密码验证
	 * @param username
	 * @param userpwd
	 * @return
	 */
	public Staff checkLogin(String username,String userpwd){
		String sql="select staff_id,status_id,password_change_date,ADMINOWN,PROVINCE_ID from G_Staff where login_name=? and login_password=?";
		try{
			List<Map<String, Object>>	rs =	simpleJdbcTemplate.queryForList(sql, username,userpwd);
			// Zero or several matching rows are both treated as a failed login.
			if (rs.size() != 1) {
				return null;
			}
			Staff s =new Staff();
			Map m = rs.get(0);
			// The catch covers only DataAccessException, so a NULL status_id, staff_id or
			// PROVINCE_ID throws NullPointerException out of the method. A status other than "0",
			// "1" or "2" leaves the flag at its default, with only the id and province set.
			String status = m.get("status_id").toString();
			String staffId=m.get("staff_id").toString();
			s.setStaffId(staffId);
			s.setProvinceId(m.get("PROVINCE_ID").toString());
			if(status.equals("0")){//状态正常用户
				Timestamp	passwordChangeDate=(Timestamp)m.get("password_change_date");
				if(passwordChangeDate!=null){
					Date d = new Date(passwordChangeDate.getTime());
					// A result of 90 or more from DateUtil.compareDateTime between the change date
					// and now sets flag 3, and a missing change date sets flag 3 as well.
					int dd = DateUtil.compareDateTime(d,new Date());
					if (dd >= 90) {
						s.setFlag(3);
						
					}
					
				}else{
					s.setFlag(3);
				}
				
				String adminFlag = StringUtil.convertToString(m.get("ADMINOWN"));
				// Only the exact string "1" grants admin; anything else, including a differently
				// formatted number, is false.
				if(adminFlag.equals("1")){
					s.setAdminFlag(true);
				}else{
					s.setAdminFlag(false);
				}
				
			}else if(status.equals("1")){//状态锁定用户
				s.setFlag(1);
			}else if(status.equals("2")){//状态未激活用户  必须修改密码
				s.setFlag(2);
			}
			return s;
		}catch(DataAccessException e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns true only when exactly one g_system_manager row has this staff id; zero or duplicate
	 * rows both give false.
	 */
	public boolean checkIsAdmin(String staffId){
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from g_system_manager where staff_id=?");
		int c= simpleJdbcTemplate.queryForInt(sql.toString(), staffId);
		if (c != 1) {
			return false;
		}
		return true;
	}

}
