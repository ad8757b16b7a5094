/*
 * Runs the Spring bean "weekTask" every seven days at 11:00:00 from the next Monday. The timer
 * thread is a daemon, so it does not keep the JVM alive, and the timer is cancelled when the
 * application stops.
 */
package com.evberia.analysis.collection.action;

import com.evberia.report.util.GetBeans;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class CollectionWListener implements ServletContextListener{
	private Timer timer = null;
	 
	/** 一星期 */
    private static final long PERIOD_WEEK = 7 * 24 * 60 * 60 * 1000;
	public  void contextInitialized(ServletContextEvent event){
		
		timer = new Timer(true);
		Calendar calw = Calendar.getInstance();
		WeekTask weektask=(WeekTask)GetBeans.getBeans("weekTask");
        // Steps forward one day at a time until Monday. When today is Monday the loop does not
        // run, so the first time is today at 11:00 even if that has passed.
        while (calw.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calw.add(Calendar.DATE, 1);
        }
        //定义定时操作第一次执行的时间，即每星期执行第一个任务的时间
		  calw.set(Calendar.HOUR_OF_DAY, 11);
		  calw.set(Calendar.MINUTE, 0);
		  calw.set(Calendar.SECOND, 0);	  
		  Date week= calw.getTime();
			
		timer.scheduleAtFixedRate(weektask, week, PERIOD_WEEK);
		System.out.println("周汇总定时器已启动，首次执行时间：" + week);
	}


	public void contextDestroyed(ServletContextEvent event) { 
		timer.cancel();
	}



}
