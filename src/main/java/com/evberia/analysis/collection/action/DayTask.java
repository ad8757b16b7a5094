/*
 * A Spring-managed TimerTask that runs the daily collection by calling the DAO with "dy" and three
 * fixed "0" arguments. Catching Exception keeps one failing run from ending the Timer thread and
 * every later run.
 */
package com.evberia.analysis.collection.action;

import com.evberia.analysis.collection.dao.CollectionDaoImp;

import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DayTask extends TimerTask {

	@Autowired
	private CollectionDaoImp collectionDao;

	public void run(){	
		System.out.println("***********************");
		try{
		collectionDao.collection("dy", "0", "0", "0");
		System.out.println("执行成功。。。。。。。。。。。。。");
		 }catch(Exception e){
			 e.printStackTrace();
			System.out.println("执行失败。。。。。。。。。。。。。。。。。");
		 }
	
	}

}
