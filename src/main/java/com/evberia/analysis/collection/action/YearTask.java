/*
 * A Spring-managed TimerTask that runs the yearly collection through the DAO with "ye" and three
 * "0" arguments. Catching Exception lets the wrapper in CollectionYListener still schedule next
 * year's run.
 */
package com.evberia.analysis.collection.action;

import com.evberia.analysis.collection.dao.CollectionDaoImp;

import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YearTask extends TimerTask{

	@Autowired
	private CollectionDaoImp collectionDao;
	
	public void run(){
		
	   	 System.out.println("yyyyyyyyy");
	   	 try{
	   		 System.out.println("执行成功。。。。。。。。。。。。。");
	             collectionDao.collection("ye", "0", "0","0");
	   		  }catch(Exception e){ 
	   			 e.printStackTrace();
	   			 System.out.println("执行失败。。。。。。。。。。。。。");
	   		 }
	
	}

}
