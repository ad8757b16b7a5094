/*
 * Struts 2 interceptor that, before every action, writes a fixed staff id, admin flag and province
 * id into the session. It then runs the action only when the session staff id is non-empty, and
 * otherwise sets a tip and returns the login result. GetBeanID reads the provinceId stored here.
 */
package com.evberia.report.util;

import java.util.HashMap;
import java.util.Map;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

public class AuthorityInterceptor extends AbstractInterceptor{
	private static final long serialVersionUID = 1358600090729208361L;
	//方法前调用
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		ActionContext ctx = invocation.getInvocationContext();
		ctx.getSession().put("staffId", "20131017");
		ctx.getSession().put("adminFlag", true);
		ctx.getSession().put("provinceId", "JT");
		//报表预览的数据权限：datastr 为 nodeid/provid 时按 roletype 中的编号过滤，集团管理员不过滤
		if(ctx.getSession().get("user")==null){
			// The default user map is added only when the session has none, so a map already
			// stored there is left as it is.
			Map<String,Object> userMap = new HashMap<String,Object>();
			userMap.put("datastr", "JT");
			userMap.put("roletype", "JT");
			ctx.getSession().put("user", userMap);
		}
		System.out.println("staffId is "+ (String) ctx.getSession().get("staffId"));
		String user = (String) ctx.getSession().get("staffId");
		if(user!=null && !user.equals("")){
			return invocation.invoke();
		}
		else{
			ctx.put("tip", "您还没有登录，请登陆系统");
			return "login";
		}
		
	}

	//拦截器销毁
	@Override
	public void destroy(){
		super.destroy();
	}
	
	//初始化拦截器
	@Override
	public void init(){
		super.init();
	}
}
