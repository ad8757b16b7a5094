/*
 * A Spring-managed TimerTask that runs the monthly collection through the DAO with "mn" and
 * "custom". Catching Exception lets the wrapper in CollectionMListener still reach its step that
 * schedules the next month.
 */
package com.evberia.analysis.collection.action;

import com.evberia.analysis.collection.dao.CollectionDaoImp;

import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MonthTask extends TimerTask{

	@Autowired
	private CollectionDaoImp collectionDao;
	
	public void run(){
		
	   	 System.out.println("mmmmmmmm");
	   	 try{
	   		 System.out.println("执行成功。。。。。。。。。。。。。");
		             collectionDao.collection("mn", "0", "0","custom");
	   		  }catch(Exception e){ 
	   			 e.printStackTrace();
	   			 System.out.println("执行失败。。。。。。。。。。。。。。。。。");
	   		 }
	
	}
}
