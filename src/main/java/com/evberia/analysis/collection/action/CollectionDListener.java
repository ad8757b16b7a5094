/*
 * Starts a timer when the web application starts and runs the Spring bean "dayTask" once a day
 * from 10:21:00 local time. It cancels the timer when the application stops.
 */
package com.evberia.analysis.collection.action;

import com.evberia.report.util.GetBeans;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public  class CollectionDListener implements ServletContextListener{
	private Timer timer = null;

	/** 一天 */
    private static final long PERIOD_DAY = 24 * 60 * 60 * 1000;
	public void contextInitialized(ServletContextEvent event){
		Calendar calendar =Calendar.getInstance();
			
		DayTask daytask=(DayTask)GetBeans.getBeans("dayTask");
		
		//定义定时操作第一次执行的时间，即每天执行第一个任务的时间
		  calendar.set(Calendar.HOUR_OF_DAY, 10);
		  calendar.set(Calendar.MINUTE, 21);
		  calendar.set(Calendar.SECOND, 0);	  
			Date day= calendar.getTime();
					
		//初始化定时器
		timer = new Timer(); 
		// If 10:21 has already passed today, scheduleAtFixedRate runs the task at once and keeps
		// the daily rate from that start time.
		timer.scheduleAtFixedRate(daytask, day, PERIOD_DAY);
		System.out.println("日汇总定时器已启动，首次执行时间：" + day);
	}
	
	
	public void contextDestroyed(ServletContextEvent event) {		
		timer.cancel();
	}
	
}
