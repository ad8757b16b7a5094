/*
 * Lets BlazeDS remoting destinations take their objects from the web application's Spring
 * container. createFactoryInstance fixes each destination's bean name once, when configuration is
 * read; lookup resolves that name on each call through getBean, which finds the context from the
 * current Flex servlet context. Failures in that path reach the caller as ServiceException.
 */
package com.evberia.report.flex;

import flex.messaging.FactoryInstance;
import flex.messaging.FlexContext;
import flex.messaging.FlexFactory;
import flex.messaging.config.ConfigMap;
import flex.messaging.services.ServiceException;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * BlazeDS远程调用的工厂：按目标（destination）配置的source（Spring bean名）从Spring容器取实例。
 * 各目标是prototype的bean（依赖@Autowired），每次调用都取一个新实例。
 * remoting-config.xml中：&lt;factory&gt;spring&lt;/factory&gt;&lt;source&gt;graphDataAction&lt;/source&gt;
 */
public class SpringFactory implements FlexFactory {

	/**
	 * No factory-level settings are read; all configuration is per destination.
	 */
	@Override
	public void initialize(String id, ConfigMap configMap) {
	}

	@Override
	public FactoryInstance createFactoryInstance(String id, ConfigMap properties) {
		SpringFactoryInstance instance = new SpringFactoryInstance(this, id, properties);
		//未配置source时，用目标名作bean名
		instance.setSource(properties.getPropertyAsString(SOURCE, instance.getId()));
		return instance;
	}

	/**
	 * Resolves the bean on every call, so the object's lifetime follows the bean's Spring scope.
	 */
	@Override
	public Object lookup(FactoryInstance instanceInfo) {
		return getBean(instanceInfo.getSource());
	}

	/**
	 * 从当前请求所在Web应用的Spring容器中取bean
	 */
	public static Object getBean(String beanName) {
		// getWebApplicationContext yields null when no root Spring context is registered in the
		// servlet context, which the check below turns into a ServiceException naming the bean.
		ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(FlexContext.getServletContext());
		if (ctx == null) {
			ServiceException e = new ServiceException();
			e.setMessage("Spring容器未启动，无法取得bean：" + beanName);
			throw e;
		}
		// The wrapper keeps the Spring error as root cause and adds the bean name to the message.
		try {
			return ctx.getBean(beanName);
		} catch (BeansException be) {
			ServiceException e = new ServiceException();
			e.setMessage("无法从Spring容器取得bean：" + beanName + "，" + be.getMessage());
			e.setRootCause(be);
			throw e;
		}
	}

	/**
	 * Adds only a readable toString for logs; source and scope handling stay in FactoryInstance.
	 */
	static class SpringFactoryInstance extends FactoryInstance {

		SpringFactoryInstance(SpringFactory factory, String id, ConfigMap properties) {
			super(factory, id, properties);
		}

		@Override
		public String toString() {
			return "Spring目标 id=" + getId() + " source=" + getSource() + " scope=" + getScope();
		}
	}
}
