/*
 * Runs the Spring bean "monthTask" at 11:00:00 on the first of each month, starting next month,
 * and cancels the timer when the application stops.
 */
package com.evberia.analysis.collection.action;

import com.evberia.report.util.GetBeans;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public  class CollectionMListener implements ServletContextListener{

	private Timer timer = null;

	/** 一月*/
	private long PERIOD_MONTH ;
	
	/**
	 * Returns the previous month's length in milliseconds and also stores it in PERIOD_MONTH. For
	 * example, 28 days gives 28 × 86,400,000 = 2,419,200,000, which is beyond int range, so the
	 * factors are long.
	 */
	public long countdofm(){
		Calendar calendar=Calendar.getInstance(); 
		calendar.add(Calendar.MONTH, -1); 
		int count=calendar.getActualMaximum(Calendar.DATE); 
		   PERIOD_MONTH = count * 24L * 60L * 60L * 1000L; 
		   return PERIOD_MONTH;
	}
	
	public  void contextInitialized(ServletContextEvent event){
		Calendar calm =Calendar.getInstance();
		MonthTask monthtask=(MonthTask)GetBeans.getBeans("monthTask");
		calm.add(Calendar.MONTH, 1);
		  calm.set(Calendar.DATE, 1); 
		  calm.set(Calendar.HOUR_OF_DAY, 11);
		  calm.set(Calendar.MINUTE, 0);
		  calm.set(Calendar.SECOND, 0);
		   Date month= calm.getTime();
		   timer = new Timer(); 
			scheduleNext(monthtask, month);
			System.out.println("月汇总定时器已启动，首次执行时间：" + month);
		
	}

	private void scheduleNext(final MonthTask monthtask, Date when) {
		// A new wrapper TimerTask is scheduled each time because a TimerTask instance can be
		// scheduled only once. After the bean runs, the next first-of-month 11:00 is worked out
		// from the current time.
		timer.schedule(new TimerTask() {
			public void run() {
				monthtask.run();
				Calendar next = Calendar.getInstance();
				next.add(Calendar.MONTH, 1);
				next.set(Calendar.DATE, 1);
				next.set(Calendar.HOUR_OF_DAY, 11);
				next.set(Calendar.MINUTE, 0);
				next.set(Calendar.SECOND, 0);
				scheduleNext(monthtask, next.getTime());
			}
		}, when);
	}

	public void contextDestroyed(ServletContextEvent event) { 
		timer.cancel();
		
	}

}
