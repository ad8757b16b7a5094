/*
 * Static bean lookup. The static block runs once, when the class is first used, building a
 * file-system Spring context from applicationContext.xml under the WEB-INF path and logging it; a
 * failure is printed and the class still loads. getBeans resolves names through
 * ApplicationContextUtil.getContext(). The main method looks up jdbcTemplate and logs the row
 * count of c_table_kpi.
 */
package com.evberia.report.util;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class GetBeans {
	private static Log log = LogFactory
			.getLog(GetBeans.class);

	static {
		log.debug("begin");
		PathUtil pathUtil = new PathUtil();
		try {
			String  path = pathUtil.getWebInfPath();
			FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext(
					path+"applicationContext.xml");
			log.debug(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		log.debug("end");
	}
	/**
	 * 获取spring上下文中的bean实例
	 * @param beanName 在applicationContext.xml中配置的bean名称
	 * @return  一个完整的实例
	 */
	public static Object getBeans(String beanName){
		Object bean = ApplicationContextUtil.getContext().getBean(beanName);
        return bean;
	}
	/**
	 * 测试main方法
	 * @param args
	 */
	public static void main(String[] args) {
		log.debug("begin");
		
		System.out.println(ApplicationContextUtil.getContext());
		JdbcTemplate jdbcTemplate = (JdbcTemplate)GetBeans.getBeans("jdbcTemplate");
		System.out.println(GetBeans.getBeans("jdbcTemplate"));
		String sql="select * from c_table_kpi";
		List list =jdbcTemplate.queryForList(sql);
		log.debug(list.size());
		
		log.debug("end");
	}
}
