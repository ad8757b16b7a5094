/*
 * Runs the Spring bean "yearTask" at 11:00:00 on 1 January each year, starting next year. Each run
 * schedules a fresh one-shot task for the following January, and the timer is cancelled when the
 * application stops.
 */
package com.evberia.analysis.collection.action;

import com.evberia.report.util.GetBeans;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public  class CollectionYListener implements ServletContextListener{
	private Timer timer = null;

	/** 一年*/
	private long PERIOD_YEAR ;
	
	/**
	 * Returns the length in milliseconds of the year that holds the date one month back, so a call
	 * in January uses the previous year. For example, 365 days gives 31,536,000,000 ms, and the
	 * long factors avoid int overflow.
	 */
	public long countdofy(){
		Calendar calendar=Calendar.getInstance(); 
		calendar.add(Calendar.MONTH, -1); 
		int count=calendar.getActualMaximum(Calendar.DAY_OF_YEAR); 
		PERIOD_YEAR = count * 24L * 60L * 60L * 1000L; 
		   return PERIOD_YEAR;
	}
	
	public  void contextInitialized(ServletContextEvent event){
		Calendar caly =Calendar.getInstance();
		
		YearTask yeartask=(YearTask)GetBeans.getBeans("yearTask");
		caly.add(Calendar.YEAR, 1);//增加一年
		  caly.set(Calendar.MONTH,0); 
		  caly.set(Calendar.DATE, 1); 
		  caly.set(Calendar.HOUR_OF_DAY, 11);
		  caly.set(Calendar.MINUTE, 0);
		  caly.set(Calendar.SECOND, 0);
		   Date year= caly.getTime();
			timer = new Timer(); 
		scheduleNext(yeartask, year);
		System.out.println("年汇总定时器已启动，首次执行时间：" + year);
		
	}

	private void scheduleNext(final YearTask yeartask, Date when) {
		// A new TimerTask wraps each run because a TimerTask instance can be scheduled only once.
		timer.schedule(new TimerTask() {
			public void run() {
				yeartask.run();
				Calendar next = Calendar.getInstance();
				next.add(Calendar.YEAR, 1);
				next.set(Calendar.MONTH, 0);
				next.set(Calendar.DATE, 1);
				next.set(Calendar.HOUR_OF_DAY, 11);
				next.set(Calendar.MINUTE, 0);
				next.set(Calendar.SECOND, 0);
				scheduleNext(yeartask, next.getTime());
			}
		}, when);
	}

	public void contextDestroyed(ServletContextEvent event) { 
		timer.cancel();
		
	}

}
