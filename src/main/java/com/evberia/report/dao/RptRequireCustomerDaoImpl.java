/*
 * Looks up customers by name fragment in the Customer table and returns them as a JSON array of
 * CustomerID and CustomerName pairs.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptRequireCustomer;
import com.evberia.report.util.GetBeans;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptRequireCustomerDaoImpl implements  RptRequireCustomerDao{
 /**
  * Fetched once, when the class loads, from GetBeans under the name jdbcTemplateBussiness, so that
  * bean must be available by then.
  */
 private static JdbcTemplate jdbcTemplate = (JdbcTemplate)GetBeans.getBeans("jdbcTemplateBussiness");	

	@Override
	public String getCustomerList(String customername) {
		// With no name given, every Customer row is returned.
		String sql ="select * from Customer where 1=1";
		List<Object> args = new ArrayList<Object>();
		
		if(customername != null && !"".equals(customername))
		{
			sql+=" and CustomerName like ?";
			args.add("%"+customername+"%");
		}	
		List<RptRequireCustomer> list = jdbcTemplate.query(sql, args.toArray(), new RptRequireCustomerMapper());
		StringBuffer json = new StringBuffer("[");
		for(RptRequireCustomer v : list)
		{
			// Each customer adds one object followed by a comma, so two matches give [{...},{...}]
			// once the last comma is removed.
			json.append("{\"CustomerID\":\""+v.getCustomerID()+"\",\"CustomerName\":\""+v.getCustomerName()+"\"},");
		}
		// drop the trailing comma, but keep the opening bracket when nothing matched
		if(!list.isEmpty())
		{
			json.deleteCharAt(json.length()-1);
		}
		json.append("]");
		return json.toString();
	}

	

}
