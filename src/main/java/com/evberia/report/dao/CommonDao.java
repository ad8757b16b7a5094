/*
 * Generic SQL helpers for callers that pass raw SQL text and positional argument arrays. Overloads
 * taking dbAlias route one query to a named database: they set DBContextHolder's customer type
 * before the call and clear it in finally, so the choice lasts for that query only. The overloads
 * without dbAlias don't touch the holder. The two procedure methods instead look up a DataSource
 * bean named dbAlias in the Spring context and call a stored procedure whose arguments are the
 * caller's strings followed by six paging and output parameters.
 */
package com.evberia.report.dao;

import com.evberia.report.common.db.DBContextHolder;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.SpringUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
public class CommonDao{
	
    
    @Autowired
    private SimpleJdbcTemplate simpleJdbcTemplate;
    
    /**
     * Executes the statement once per Object[] in the list and returns one update count per entry,
     * in list order.
     */
    public int[] saveList(String sql,List<Object[]> list){
    	return simpleJdbcTemplate.batchUpdate(sql, list);
    }
    
    public int saveSql(String sql,Object[] objs){
    	return simpleJdbcTemplate.update(sql, objs);
    }
    
    /**
     * The query must yield exactly one row and one column; a NULL value comes back as 0.
     */
    public Long findObject(String sql,Object[] objs) {
    	return simpleJdbcTemplate.queryForLong(sql, objs);
    }
    
    public List<Map<String,Object>> findBySql(String sql,Object[] objs) {
    	List<Map<String, Object>> list = simpleJdbcTemplate.queryForList(sql, objs);
    	return list;
    }
    
    /**
     * Returns one {label, SQL type name} pair per result column, using JDBC's 1-based column
     * indexes. queryForRowSet still runs the full query and caches its rows, even though only the
     * metadata is read.
     */
    public List<String[]> getColLabel(String sql,Object[] objs) {
		List<String[]> list = new ArrayList<String[]>();
		SqlRowSet rowSet = simpleJdbcTemplate.getJdbcOperations().queryForRowSet(sql, objs); 
        for (int i = 1; i <=rowSet.getMetaData().getColumnCount(); i++) {
        	String[] arr = new String[2];
        	arr[0] = rowSet.getMetaData().getColumnLabel(i);
        	arr[1] = rowSet.getMetaData().getColumnTypeName(i);
        	list.add(arr);
        }
		return list;
	}
    
    public List<Map<String,Object>> findBySql(String dbAlias, String sql,Object[] objs) {
    	List<Map<String, Object>> list = null;
    	// Clearing in finally keeps later queries from inheriting this alias, even when this one
    	// throws.
    	DBContextHolder.setCustomerType(dbAlias);
    	try {
    		list = simpleJdbcTemplate.queryForList(sql, objs);
    	}finally {
    		DBContextHolder.clearCustomerType();
    	}
    	return list;
    }
    
    public Long findLong(String dbAlias, String sql,Object[] objs) {
    	DBContextHolder.setCustomerType(dbAlias);
    	Long l = 0l;
    	try {
    		l = simpleJdbcTemplate.queryForLong(sql, objs);
    	}finally {
    		DBContextHolder.clearCustomerType();
    	}
    	return l;
    }
    
    public double findDouble(String dbAlias, String sql,Object[] objs) {
    	DBContextHolder.setCustomerType(dbAlias);
    	Double dd = 0.0;
    	try {
    		// queryForObject yields null for a SQL NULL, for example SUM over no rows, and the
    		// return statement turns that into 0.0.
    		dd = simpleJdbcTemplate.queryForObject(sql, Double.class, objs);	
    	}finally {
    		DBContextHolder.clearCustomerType();
    	}
    	return dd == null ? 0.0 : dd;
    }
    
    public Map<String,Object> findMap(String dbAlias, String sql,Object[] objs) {
    	DBContextHolder.setCustomerType(dbAlias);
    	Map<String,Object> m = null;
    	try {
    		// queryForMap requires exactly one row; zero or several rows throw instead of
    		// returning null.
    		m=simpleJdbcTemplate.queryForMap(sql, objs);
	    }finally {
			DBContextHolder.clearCustomerType();
		}
    	return m;
    }
    
    public List<String[]> getColLabel(String dbAlias, String sql,Object[] objs) {
		List<String[]> list = new ArrayList<String[]>();
		DBContextHolder.setCustomerType(dbAlias);
		try {
			// Unlike the single-database overload, this one builds the row set through
			// SqlRowSetOracleResultSetExtractor before reading its metadata.
			SqlRowSet rowSet=(SqlRowSet)simpleJdbcTemplate.getJdbcOperations().query(sql, objs, new SqlRowSetOracleResultSetExtractor()); 
	        for (int i = 1; i <=rowSet.getMetaData().getColumnCount(); i++) {
	        	String[] arr = new String[2];
			    arr[0] = rowSet.getMetaData().getColumnLabel(i);
			    arr[1] = rowSet.getMetaData().getColumnTypeName(i);
			    list.add(arr);
			}
		}finally {
			DBContextHolder.clearCustomerType();
		}
		return list;
	}
    
    public List<String[]> findByProc(String dbAlias, PageInfo page,String procName,String[] arr) {
		List<String[]> list	= new ArrayList<String[]>();
		DataSource ds=(DataSource) SpringUtils.getCtx().getBean(dbAlias);
		Connection	conn=null;
		CallableStatement call = null;
		ResultSet rs=null;
		try {
			conn = ds.getConnection();
			conn.setAutoCommit(false);
			// Builds one placeholder per input string. For two inputs the call becomes "call
			// p(?,?, ?,?,?,?,?,?)", which gives eight positions in all.
			String params="";
			for (int i = 0; i < arr.length; i++) {
				params+="?,";
			}
			call = conn.prepareCall("call "+procName+"("+params+" ?,?,?,?,?,?)");
			int i = 0;
			for (; i < arr.length; i++) {
				call.setString(i+1, arr[i]);
			}
			// Worked positions for two inputs: the inputs bind at 1 and 2, page size at 3, current
			// page at 4 and the cursor at 5. That leaves i at 5, so the return code is 6, the
			// message is 7 and the total row count is 8.
			call.setInt(++i, page.getPageRow());
			call.setInt(++i, page.getCurrPage());
			// 输出参数: 结果游标(Oracle CURSOR)、返回码、消息、总行数
			call.registerOutParameter(++i, -10);
			call.registerOutParameter(i+1, Types.INTEGER);
			call.registerOutParameter(i+2, Types.VARCHAR);
			call.registerOutParameter(i+3, Types.BIGINT);
			call.execute();

			// A return code of -1 leaves the list empty and page.totalRow unchanged, and nothing
			// is committed. Any other code makes the method read the cursor and the total.
			int re=call.getInt(i+1);
			
			if(re!=-1){
				rs = (ResultSet)call.getObject(i);
				page.setTotalRow(call.getLong(i+3));
				// Every column is read with getString, so each row becomes a String[] holding all
				// of the cursor's columns in their order.
				int count = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] a=new String[count];
					for (int j = 0; j < count; j++) {
						a[j]=rs.getString(j+1);
					}
					list.add(a);
				}
				conn.commit(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(conn!=null){
				conn.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}finally{
			// Resources close in reverse order of opening, each in its own try, so a failure
			// closing one still lets the rest close.
			try {
				if(rs!=null)
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if(call!=null)
				call.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (conn != null) 
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
    
    /**
     * Runs the same procedure call as findByProc, but with page size and page number both 0, and
     * keeps only the cursor's column labels and type names, not its rows.
     */
    public List<String[]> getProcColLabel(String  dbAlias,	String procName,	String[]	arr)	{
		List<String[]> list	= new ArrayList<String[]>();
		DataSource ds=(DataSource) SpringUtils.getCtx().getBean(dbAlias);
		Connection	conn=null;
		CallableStatement call = null;
		ResultSet rs=null;
		try {
			conn = ds.getConnection();
			conn.setAutoCommit(false);
			String params="";
			for (int i = 0; i < arr.length; i++) {
				params+="?,";
			}
			String tmp = "call "+procName+"("+params+" ?,?,?,?,?,?)";
			call = conn.prepareCall(tmp);
			int i = 0;
			for (; i < arr.length; i++) {
				call.setString(i+1, arr[i]);
			}
			call.setInt(++i, 0);
			call.setInt(++i, 0);
			// 输出参数: 结果游标(Oracle CURSOR)、返回码、消息、总行数
			call.registerOutParameter(++i, -10);
			call.registerOutParameter(i+1, Types.INTEGER);
			call.registerOutParameter(i+2, Types.VARCHAR);
			call.registerOutParameter(i+3, Types.BIGINT);
			
			call.execute();
			// The return code is not checked here. If the procedure leaves the cursor null, the
			// metadata call throws, the catch rolls back, and an empty list is returned.
			rs = (ResultSet)call.getObject(i);
			int count = rs.getMetaData().getColumnCount();
			for(int j=1;j<=count;j++) {
				String[] a=new String[2];
				a[0]=rs.getMetaData().getColumnLabel(j);
				a[1]=rs.getMetaData().getColumnTypeName(j);
				list.add(a);
			}
				conn.commit(); 
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(conn!=null){
				conn.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}finally{
			try {
				if(rs!=null)
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if(call!=null)
				call.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (conn != null) 
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return	list;
	}
}
