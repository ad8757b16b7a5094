/*
 * Lists cities from ccity one page at a time and counts them. Both methods apply the same two
 * optional filters, an exact province id and a substring of the city name, so the count matches
 * the paged list. Filter values are bound as parameters.
 */
package com.evberia.report.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptRequireCityDaoImp implements RptRequireCityDao {

	@Autowired
	private JdbcTemplate jdbcTemplate ;
	
	@Override
	public List<Map<String, Object>> selectCityFromCcity(String proid,String cityname,int page,int rows) {
		String sql="select * from ccity where 1=1 ";
		List<Object> args = new ArrayList<Object>();
		
		System.out.println("proid="+proid);
		if(proid!=null&&!"".equals(proid))
		{
			sql+="and proid = ? ";
			args.add(proid);
			System.out.println("proid="+proid);				
		}	
		if(cityname!=null&&!"".equals(cityname))
		{
			sql+="and cityname like ? ";
			// Wrapping the name in % matches it anywhere in cityname.
			args.add("%"+cityname+"%");
		}	
		sql+="limit "+(page-1)*rows+","+rows;	
		System.out.println("page="+page);
		System.out.println("rows="+rows);
		return jdbcTemplate.queryForList(sql, args.toArray());
	}

	@Override
	public int count(String proid, String cityname) {
		int count=0;
		String sql="select count(*) from ccity where 1=1 ";
		List<Object> args = new ArrayList<Object>();
		
		if(proid!=null&&!"".equals(proid))
		{
			sql+="and proid = ? ";
			args.add(proid);
		}	
		if(cityname!=null&&!"".equals(cityname))
		{
			sql+="and cityname like ? ";
			args.add("%"+cityname+"%");
		}	
		
			count= jdbcTemplate.queryForInt(sql, args.toArray());	
			System.out.println("count="+count);
		return count;
	}

}
