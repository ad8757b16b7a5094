/*
 * Picks the JdbcTemplate bean for the current request from the session provinceId set by
 * AuthorityInterceptor and fetches it through GetBeans. Each branch, including the case with no
 * action context, selects the bean named jdbcTemplate.
 */
package com.evberia.report.util;

import com.opensymphony.xwork2.ActionContext;

import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class GetBeanID {
	public static JdbcTemplate getJdbcTemplate(){
		String beanid = "";
		ActionContext context = ServletActionContext.getContext();
		if(context != null){
			Map<String, Object> session = context.getSession();
			// A missing provinceId becomes an empty string, so the equals calls below never run on
			// null.
			Object object = session.get("provinceId") == null ? "" : session.get("provinceId");
			if(object.equals("100103")){
				beanid="jdbcTemplate";
			}else if(object.equals("100102")){
				beanid="jdbcTemplate";
			}else if(object.equals("100104")){
				beanid="jdbcTemplate";
			}else if(object.equals("100105")){
				beanid="jdbcTemplate";
			}else{
				beanid="jdbcTemplate";
			}
		}else{
			beanid="jdbcTemplate";
		}
		JdbcTemplate jdbcTemplate=(JdbcTemplate) GetBeans.getBeans(beanid);
		return jdbcTemplate;
	}

}
