package com.evberia.report.util;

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
