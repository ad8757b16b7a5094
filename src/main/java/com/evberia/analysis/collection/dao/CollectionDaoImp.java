/*
 * Rolls KPI measurements up over time grains and spatial levels with plain SQL sent through
 * Spring's JdbcTemplate. collection() checks the requested grain, range and KPI type, shows a
 * Swing dialog on bad input, and calls one of collectiond, collectionw, collectionm or
 * collectiony. Each of these turns its arguments, or the "0" defaults, into a start and end stamp.
 * It then reads KPI types from ckpitype, measure definitions from ckpimodel and each level's
 * parent from csysdic, and for each level deletes the range from a table named ktid_level_grain
 * before refilling it with a grouped INSERT ... SELECT. Each statement's outcome goes to
 * t_collection_log through successLog() or exception(), and findLog() pages the failure rows; the
 * injected JdbcTemplate is the only shared state.
 */
package com.evberia.analysis.collection.dao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean so the template below can be injected; under Spring's
 * default singleton scope the synchronized aggregation methods all lock this one instance, so two
 * roll-ups never run at once through it.
 */
@Repository
public class CollectionDaoImp implements CollectionDao{
	/**
	 * Every query, delete, insert and log write in this class goes through this template, each as
	 * its own separate call.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	
	//汇聚入口
     public void collection(String timed,String starttime,String endtime,String spc) throws ParseException, IOException{
    	 // Checks run in this order: grain code, start value, end value,
    	 // both-zero-or-both-timestamps, start not after end, then spc being "0" or a known ktid.
    	 // The first failed check shows a modal error dialog and no SQL runs. All comparisons use
    	 // trim(), and the pattern requires exactly yyyy-MM-dd HH:mm:ss, nineteen characters.
    	 String reg="^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
    	 //判断输入的时间维度是否正确
     if(timed.trim().equals("dy") || timed.trim().equals("wk") || timed.trim().equals("mn")
    		  || timed.trim().equals("ye") ){
    	 
	     //判断输输入的时间格式是否正确	
      if(starttime.trim().equals("0") || starttime.trim().matches(reg)){
    	 
       // The end value gets the same test as the start: "0", or the full timestamp pattern after
       // trimming.
       if(endtime.trim().equals("0") || endtime.trim().matches(reg)){
    	   // Mixed input, one "0" and one timestamp, passes each single check above but fails
    	   // here, so a range reaching the callees is either fully defaulted or fully given.
    	   if(starttime.trim().equals("0") && endtime.trim().equals("0") || starttime.trim().matches(reg) && endtime.trim().matches(reg) ){
    		   //开始时间不能大于结束时间
    		   if(starttime.trim().matches(reg) && endtime.trim().matches(reg)){
    			   // This pattern has no time fields, so parse() reads only the leading date and
    			   // ignores the rest; whole days are compared, and a start of 10:00 with an end
    			   // of 09:00 on the same day gives a difference of 0 and is accepted.
    			   SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    			   Date ds=format.parse(starttime);
    			   Date de=format.parse(endtime);
    			   // Milliseconds between the two parsed dates; negative only when the start falls
    			   // on a later calendar day than the end.
    			   long daysbetween=de.getTime()-ds.getTime();
    			   if(daysbetween<0L){
    				   // showMessageDialog is modal, so the calling thread waits here until the
    				   // dialog is dismissed, then the method returns before any SQL.
    				   JOptionPane.showMessageDialog(null, "开始时间不能大于结束时间", "错误提示", JOptionPane.OK_OPTION);//提示
    				   return;
    			   }
    		   }
    		   //判断空间粒度是否做过处理
    		   if(justspace(spc) || spc.trim().equals("0") ){
    			   // Repeats the range test already passed above, so it always holds here; the ye
    			   // call below sits outside this block but runs under the same conditions.
    			   if(starttime.trim().equals("0") && endtime.trim().equals("0") || starttime.trim().matches(reg) && endtime.trim().matches(reg)){   
        			   // Exactly one of the four calls runs, because timed was already limited to
        			   // dy, wk, mn or ye; the arguments are passed untrimmed and each callee
        			   // trims them itself.
        			   if(timed.trim().equals("dy")){
        				   collectiond(starttime,endtime,spc);
        			   }
        			   if(timed.trim().equals("wk")){
        				   collectionw(starttime,endtime,spc);
        			   }
         
        			   if(timed.trim().equals("mn")){
        				   collectionm(starttime,endtime,spc);
        			   }	  
        			 			   }
        			   if(timed.trim().equals("ye")){
     				   collectiony(starttime,endtime,spc);
     			   }
    		   }else{
    			   JOptionPane.showMessageDialog(null, "输入的空间粒度不正确，请重新输入", "错误提示", JOptionPane.OK_OPTION);//提示
    		   }

    	   }else{
    		   JOptionPane.showMessageDialog(null, "开始时间与结束时间格式要一致", "错误提示", JOptionPane.OK_OPTION);//提示 
    	   }
    	   
       }else{
    	   JOptionPane.showMessageDialog(null," 输入的时间格式不正确，请输入0 或者日期 2013-09-18格式", "错误提示", JOptionPane.OK_OPTION);//提示  
       }
      }else{
    	  JOptionPane.showMessageDialog(null, "  输入的时间格式不正确，请输入0 或者日期 2013-09-18格式", "错误提示", JOptionPane.OK_OPTION);//提示
      }
    }else{
    	JOptionPane.showMessageDialog(null, "输入时间维度不正确，请输入 dy 或者 wk 或者 mn 或者 ye格式", "错误提示", JOptionPane.OK_OPTION);//提示 
    }  
 }
  
     //获取上一周的第一天(周日)
     public String getfirstweekd(){
    	 // Steps back one day at a time from now until DAY_OF_WEEK is 1 (Calendar.SUNDAY), then
    	 // seven more days, giving the Sunday that opens the previous Sunday-to-Saturday week. Run
    	 // on a Wednesday, the loop takes three steps and the result is ten days back; run on a
    	 // Sunday, the loop takes none and the result is seven days back.
    	 Calendar calw = Calendar.getInstance(); 
          String weekday = null;    
    	 while(calw.get(Calendar.DAY_OF_WEEK)!=1){
    		 calw.add(Calendar.DATE, -1);
    	 }
    	 calw.add(Calendar.DATE, -7);
    	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    	 // Only the date is formatted, so the time of day taken from getInstance() is dropped.
    	 weekday=(String)format.format(calw.getTime());
    	 return weekday;	 
     }

     //获取starttime日所处周的第一天
     public String getfirstweekd(String starttime) throws ParseException{
    	 // Returns the Sunday on or before the given day as yyyy-MM-dd, with the same backward
    	 // walk as the no-argument version but no extra week. The pattern has no time fields, so a
    	 // full timestamp argument is parsed by its date part.
    	 Calendar calw = Calendar.getInstance(); 
         SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");  
    	 Date date=format.parse(starttime);
    	 calw.setTime(date);
        String weekday = null;    
   	 // At most six steps back, since any seven consecutive days contain one Sunday.
   	 while(calw.get(Calendar.DAY_OF_WEEK)!=1){
   		 calw.add(Calendar.DATE, -1);
   	 }
   	 weekday=(String)format.format(calw.getTime());
   	 return weekday;
     }
     
     //获取某天所处周的周次
     public int getwkno(String time) throws ParseException{
    	 // Keeps the first ten characters, the yyyy-MM-dd part, so both a bare date and a full
    	 // timestamp are accepted; a string shorter than ten characters throws
    	 // StringIndexOutOfBoundsException.
    	 time=time.trim().substring(0, 10);
    	 time=time+" 00:00:00";
    	 int wkno=0;
    	 Calendar calws = Calendar.getInstance();
      	 // Digits in a SimpleDateFormat pattern are literal text, so this pattern accepts only a
      	 // time of exactly 00:00:00, which the two lines above guarantee.
      	 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
      	 Date dates=format.parse(time);
      	 calws.setTime(dates);
      	 // WEEK_OF_YEAR follows the default locale's first-day-of-week and minimal-days settings
      	 // and carries no year, so callers compare bare week numbers.
      	 wkno=calws.get(Calendar.WEEK_OF_YEAR);
      	 return wkno;
     }
     
     //判断空间粒度是否做过处理
     public boolean justspace(String spc){
    	// Returns true as soon as one ktid from ckpitype equals spc after both are trimmed; an
    	// empty table or no match gives false. The whole column is fetched and scanned in memory
    	// on each call.
    	String kpiId;
        List<Map<String, Object>> kpiid=selectktid();
        Iterator itr=kpiid.iterator();
  	    while(itr.hasNext()){
  	    Map<String, Object> kpi=(Map)itr.next();	
  	    kpiId=(String)       kpi.get("ktid");
  	    if(kpiId.trim().equals(spc.trim())){
  		return true;
  	    }
  	    }
        return false;    			
     }
     
     /**
      * 
      * @Title: exception
      * @Description: 报表生成异常记录
      * @param  e
      * @param  ateam
      * @param  upspace
      * @param  timedim
      * @param  yest
      * @param  today
      * @throws IOException 
      */
     public void exception(Throwable e,String ateam,String upspace,String timedim,String yest, String today) throws IOException{
    	 
 	    // Captures the trace in memory and keeps at most its first 1000 characters: a
 	    // 2500-character trace is stored as characters 0 to 999, a 300-character one whole.
 	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
 	    // printStackTrace writes the exception, its stack frames and any chained causes into the
 	    // buffer.
 	    e.printStackTrace(new PrintStream(baos));
 	    String exceptionLog = baos.toString().substring(0, Math.min(1000, baos.toString().length()));
 	    // Names the table the failed statement targeted, in the same ktid_level_grain form the
 	    // aggregations build.
 	    String tablename = ateam+"_"+upspace+"_"+timedim;
	    // The log stamp is the local time of logging as yyyy-MM-dd HH:mm:ss text, not the data
	    // range.
	    Date date = new Date();
	    SimpleDateFormat outformat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 		String sysdate=outformat.format(date);
 		// Type '1' marks a failure row, and findLog() lists only these; the backticks quote the
 		// sysdate column name, so the database must accept backtick identifiers.
 		String sqllog = "insert into t_collection_log (tablename,log,`sysdate`,ateam,timedim,starttime,endtime,type) values (?,?,?,?,?,?,?,'1')";
			System.out.println("sqllog...."+sqllog);
			 //插入log表
		 try{ 
		    // A failure to write the log is printed only, so exception() does not throw for
		    // database errors and the calling aggregation carries on with its next statement.
		    jdbcTemplate.update(sqllog, tablename, exceptionLog, sysdate, ateam, timedim, yest, today);    
		 } catch (Exception t) {
			 t.printStackTrace();
		 } finally {
			 // This close() is the only call here that declares IOException, which is why the
			 // method signature carries it.
			 baos.close();
		 }
 		
     }
     
     /**
      * 
      * @Title: successLog
      * @Description: 报表生成成功日志
      * @param  ateam
      * @param  upspace
      * @param  timedim
      * @param  yest
      * @param  today
      * @throws IOException
      */
     public void successLog(String ateam,String upspace,String timedim,String yest, String today) throws IOException{
    	 // Writes a type '0' row with a fixed message under the same table naming as exception();
    	 // yest and today are stored as starttime and endtime. An insert failure is printed and
    	 // swallowed, so logging never turns a finished data statement into an error.
    	 System.out.println("yest"+yest);
    	 System.out.println("today"+today);
    	 String log = "插入数据成功";
    	 String tablename = ateam+"_"+upspace+"_"+timedim;
    	 Date date = new Date();
 	     SimpleDateFormat outformat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  		 String sysdate=outformat.format(date);
  		 String sqllog = "insert into t_collection_log (tablename,log,`sysdate`,ateam,timedim,starttime,endtime,type) values (?,?,?,?,?,?,?,'0')";
   		 System.out.println("sqllog...."+sqllog);
   			 //插入log表
   		 try{ 
   		       jdbcTemplate.update(sqllog, tablename, log, sysdate, ateam, timedim, yest, today);
   		 } catch (Exception t) {
   			 t.printStackTrace();
   		 }
     }
     
     //汇总日
     public  synchronized void  collectiond(String starttime,String endtime,String spc) throws ParseException, IOException{
	     String reg="^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
	 
	 //空间维度与结果表字段的对应关系
    	Map<String,String> spaceMap=new HashMap<String,String>();
    	// Each level maps to the id and name columns of itself and the coarser levels listed after
    	// it; these columns are both selected and grouped by, so rolling up to city keeps city,
    	// province and node columns and drops finer ones.
    	spaceMap.put("object", "objectid,objectname,productid,productname,packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("product", "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("pack", "packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("custom", "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("city", "cityid,cityname,provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("province", "provinceid,provincename,nodeid,nodename ");
    	spaceMap.put("node", "nodeid,nodename ");
    	
    	 // Target grain code; it is the suffix of every target table name and the pattern passed
    	 // to selectCkpiModel.
    	 String timedim="dy";
    	 String today = null;
    	 String yest = null;
    	 starttime=starttime.trim();
    	 endtime=endtime.trim();
    	 spc=spc.trim();
    	 String special = null;
    	 
    	 // Ranks the grains so a KPI type is handled only when the target grain is at least as
    	 // coarse as its deftimedim; a deftimedim outside these four keys makes get() return null
    	 // and the comparison throw NullPointerException on unboxing.
    	 Map <String,Integer>   timeMap=new HashMap<String,Integer>();
    	 timeMap.put("dy", 1);
    	 timeMap.put("wk", 2);
    	 timeMap.put("mn", 3);
    	 timeMap.put("ye", 4);
 
    	 // Non-space columns copied and grouped by unchanged, so each distinct source starttime
    	 // and period stays a separate group in the daily table.
    	 String sqld=" starttime,period,dimentype,dimenvalue, dimenname,wkdadt,mndadt,yedadt "; 
    	 
    	//未输入时间则统计昨天
    	 if(starttime.trim().equals("0") && endtime.trim().equals("0")){
    		//统计日期
                 Calendar cal1 = Calendar.getInstance();
                 Calendar cal2 = Calendar.getInstance();
                 // Both calendars move back one day, so the default range is the whole of
                 // yesterday, 00:00:00 to 23:59:59.
                 cal1.add(Calendar.DATE, -1);
                 cal2.add(Calendar.DATE, -1);
                 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                 today=(String)format.format(cal2.getTime());
                 today=today+" 23:59:59";
                 yest=(String)format.format(cal1.getTime());
                 yest=yest+" 00:00:00";
                 System.out.println("today..."+today);
                 System.out.println("yest..."+yest);
          }else{
               starttime=starttime.trim();
               endtime=endtime.trim();
               // today holds the range end and yest the range start; given values are used as
               // passed, after trimming.
               today=endtime;
               yest=starttime;
               System.out.println("today.s."+today);
               System.out.println("yest.s."+yest);
          }
    	 
    	 //如果空间粒度为空，找出所有的粒度（指标）
    	if(spc.trim().equals("0")){

    		//查找所有指标        	 
       	 List<Map<String, Object>> kpiteam=selectCkpiType();
                                  System.out.println("kpiteam9999999999999999999"+kpiteam);
       	 // queryForList returns an empty list rather than null, so this test always passes and an
       	 // empty table simply skips the loop.
       	 if(kpiteam!=null){
       		 Iterator itr=kpiteam.iterator();
       	    while(itr.hasNext()){
       	    Map<String, Object> kpi=(Map)itr.next();
       	    System.out.println("kpi......."+kpi);
       	    String ateam=(String)kpi.get("ktid");//建表用
       	    String  atime=(String)kpi.get("deftimedim");//可处理时间的最小粒度 
       	    // For the daily grain this passes only when deftimedim is dy, since 1 >= 1 and every
       	    // other rank is higher.
       	    if (timeMap.get(timedim) >= timeMap.get(atime)) {	
       	        String aspace=(String)kpi.get("defspacedim");//最小的空间维度（建表用）
       	        // Parent of the finest level from csysdic; get(0) throws if the level has no row
       	        // there, ending the whole run, and only the first comma-separated entry of UPDIMEN
       	        // is used.
       	        List<Map<String, Object>> ckpisp=selectCkpiJb(aspace);
                                             System.out.println("ckpiJb:"+ckpisp.get(0));
                String ckpisps=(String)ckpisp.get(0).get("UPDIMEN");
                String ckpisplist[] = ckpisps.split(",");
                String upspace=ckpisplist[0];
                System.out.println("upspace;;;;;;;;"+upspace);
                if(upspace!=null){
                //计算每个层表的指标内容        	 
       	 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
       	// Each pass reads the table of aspace and writes the table of upspace, then moves both one
       	// level up. Since atime equals timedim here, the table written in one pass is the source
       	// of the next; with a chain pack, custom, city, passes fill custom from pack, then city
       	// from custom.
       	do{
      	 String  kpinamelistI="";
          // Parallel lists: index j holds one measure's column name and its function.
          List<Object> kpinamelist=new ArrayList<Object>();
          List<Object> kpicalclist=new ArrayList<Object>();
          String  kpinamelistS="";
          Iterator itr1=ckpimodel.iterator();
          // Collects every measure that lists upspace among its levels; a measure listing the same
          // level twice is added twice.
          while(itr1.hasNext()){
       	     Map<String, Object> model=(Map)itr1.next();
       	     System.out.println("model-----"+model);
       	     String space=(String)model.get("spacedimen");
       	        String spacelist[] = space.split(",");
       	        int i=0;
				for ( i = 0; i < spacelist.length; i++){
					if(spacelist[i].trim().equals(upspace.trim())){
						 String kpiname1=(String)model.get("kpiname");
						 String  kpicalc1=(String)model.get("kpicalc");
						     kpinamelist.add(kpiname1);
						     kpicalclist.add(kpicalc1);
						 // Builds the target column list, so measures a and b give "a,b,".
						 String kpiname2=kpiname1+",";
						 kpinamelistI=kpinamelistI+kpiname2;
					}                			
				}
       	    	   
       	     }		
          int j=0;
			 for (j = 0; j < kpinamelist.size(); j++) {
			      String kpiname=kpinamelist.get(j)+"";
			      String kpicalc=kpicalclist.get(j)+"";
			         // Builds the select expressions, so kpicalc sum with kpiname a adds "sum(a)
			         // ,".
			         String kpinum=kpicalc+"("+kpiname+") ,";
			     kpinamelistS=kpinamelistS+kpinum;
		  }
			 
			 // Level columns of the target level; the same list is inserted, selected and grouped
			 // by.
			 String sp=spaceMap.get(upspace);    			 
      	     // Drops the trailing comma: "a,b," has its last comma at index 3, leaving "a,b".
      	     if(kpinamelistI.lastIndexOf(",")>1){
      	     kpinamelistI=kpinamelistI.substring(0,kpinamelistI.lastIndexOf(","));
      	     }
               System.out.println("kpinamelistI"+kpinamelistI);
               System.out.println("kpinamelistS"+kpinamelistS);  
      	   // Drops the final space and comma together: "sum(a) ," has its last comma at index 7,
      	   // and substring(0, 6) leaves "sum(a)".
      	   if(kpinamelistS.lastIndexOf(",")>1){
       	   kpinamelistS=kpinamelistS.substring(0,kpinamelistS.lastIndexOf(",")-1);
          }
      	// With no matching measures both strings are empty and this level writes nothing, though
      	// the walk up still continues.
      	if(kpinamelistS.length()>1 || kpinamelistI.length()>1){
      		// Clearing the range first lets a rerun replace rows rather than add a second copy; a
      		// failed delete is logged and the insert still runs.
      		String sqldel="delete from "+ateam+"_"+upspace+"_"+timedim+" where starttime between "
                     +"'"+yest+"'"+"  and "
    				 + "'"+today+"'" ;
    		System.out.println("sqldel))))"+sqldel);
    		try{ 
    			jdbcTemplate.update(sqldel); 
          	    // successLog follows the delete as well, so a fully successful level writes two
          	    // log rows.
          	    successLog(ateam,upspace,timedim,yest,today); 
    		} catch (Exception e) {
    			exception(e, ateam, upspace, timedim, yest, today);
    		} 	
    		  
    		    // Shape: insert into ktid_upspace_dy (level columns, common columns, names) select
    		    // level columns, common columns, kpicalc(name) ... from ktid_aspace_dy where
    		    // starttime between the range, grouped by level and common columns. Names and
    		    // range are joined into the text, so every config value must form valid SQL.
    		    String sql="insert into "+ateam+"_"+upspace+"_"+timedim+"( "+sp+","+sqld+","
      	         +kpinamelistI+")" +" select "+sp+","+sqld+","+kpinamelistS+"  from "
                +ateam+"_"+aspace+"_"+atime+" where starttime between "+"'"+yest+"'  and "
    				 + "'"+today+"'"+"  group by "+ sp+","+sqld ;
          System.out.println("sql))))"+sql);
    		 try{ 
    			jdbcTemplate.update(sql); 
          	    successLog(ateam,upspace,timedim,yest,today); 
    		} catch (Exception e) {
    			exception(e, ateam, upspace, timedim, yest, today);
    		} 
      	  }	
              // Moves up one level; from here on the whole UPDIMEN value is used, not its first
              // comma entry as at the start.
              aspace=upspace;
              
       	     	List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace);
       	     	upspace=(String)ckpisp1.get(0).get("UPDIMEN");
       	     	
       	       System.out.println("upspace22222"+upspace);
             
        	} while(upspace!=null &&  !upspace.equals("") );
    		  }  	 
       	    	}
       	    }
       	 }
    			    		 
    	} else{
    		//查找某一指标的所有维度
    		String ateam=spc.trim();
    		System.out.print("spcjjjjjjjjjjj"+spc);
      	 // queryForMap throws unless exactly one ckpitype row has this ktid.
      	 Map<String, Object> kpiteam=selectCkpiType(ateam);
      	 
      	    String  aspace=(String)kpiteam.get("defspacedim");
      	    String atime=(String)kpiteam.get("deftimedim");

      	 // As in the all-types loop, a deftimedim other than dy skips the whole run.
      	 if (timeMap.get(timedim) >= timeMap.get(atime)) {

	   	  	    	 // get(0) throws when csysdic has no row for the finest level.
	   	  	    	 List<Map<String, Object>> ckpisp=selectCkpiJb(aspace);
	                String ckpisps=(String)ckpisp.get(0).get("UPDIMEN");
	                String ckpisplist[] = ckpisps.split(",");
	                String upspace=ckpisplist[0];
	                System.out.println("upspace;;;;;;;;"+upspace);
	                if(upspace!=null){
     		 //计算每个层表的指标内容        	 
   	 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
   	// Same pass as the all-types loop: read aspace's daily table, write upspace's, then climb.
   	do{
   	 String  kpinamelistI="";
     List<Object> kpinamelist=new ArrayList<Object>();
     List<Object> kpicalclist=new ArrayList<Object>();
     String  kpinamelistS="";
    Iterator itr1=ckpimodel.iterator();
    while(itr1.hasNext()){
 	     Map<String, Object> model=(Map)itr1.next();
 	     System.out.println("model-----"+model);
 	     String space=(String)model.get("spacedimen");
 	        String spacelist[] = space.split(",");
 	        int i=0;
				for ( i = 0; i < spacelist.length; i++){
					// Matches against upspace, the level being written.
					if(spacelist[i].trim().equals(upspace.trim())){
						 String kpiname1=(String)model.get("kpiname");
						 String  kpicalc1=(String)model.get("kpicalc");
						     kpinamelist.add(kpiname1);
						     kpicalclist.add(kpicalc1);
						 String kpiname2=kpiname1+",";
						 kpinamelistI=kpinamelistI+kpiname2;
					}                			
				}
 	    	   
 	     }		
    int j=0;
	 for (j = 0; j < kpinamelist.size(); j++) {
	      String kpiname=kpinamelist.get(j)+"";
	      String kpicalc=kpicalclist.get(j)+"";
	         String kpinum=kpicalc+"("+kpiname+") ,";
	     kpinamelistS=kpinamelistS+kpinum;
    		}
	 
	 
	 // Level columns of the target level, used three times in the statement below.
	 String sp=spaceMap.get(upspace);    			 
   	     if(kpinamelistI.lastIndexOf(",")>1){
   	     kpinamelistI=kpinamelistI.substring(0,kpinamelistI.lastIndexOf(","));
   	     }
     System.out.println("kpinamelistI"+kpinamelistI);
     System.out.println("kpinamelistS"+kpinamelistS);  
   	   if(kpinamelistS.lastIndexOf(",")>1){
    	   kpinamelistS=kpinamelistS.substring(0,kpinamelistS.lastIndexOf(",")-1);
       }
   // An empty measure list for this level skips both statements.
   if(kpinamelistS.length()>1 || kpinamelistI.length()>1){
	   // Removes the target range first so a rerun does not stack duplicate rows.
	   String sqldel="delete from "+ateam+"_"+upspace+"_"+timedim+" where starttime between "
               +"'"+yest+"'  and "
				 + "'"+today+"'" ;
		System.out.println("sqldel))))"+sqldel);
		try{ 
			jdbcTemplate.update(sqldel); 
     	    successLog(ateam,upspace,timedim,yest,today); 
		} catch (Exception e) {
			exception(e, ateam, upspace, timedim, yest, today);
		} 
		// Same statement shape as in the all-types loop, targeting ktid_upspace_dy.
		String sql="insert into "+ateam+"_"+upspace+"_"+timedim+"( "+sp+","+sqld+","
  	         +kpinamelistI+")" +" select "+sp+","+sqld+","+kpinamelistS+"  from "
            +ateam+"_"+aspace+"_"+atime+" where starttime between "+"'"+yest+"'  and "
				 + "'"+today+"'"+"  group by "+ sp+","+sqld ;
      System.out.println("sqlspc))))"+sql);
		 try{ 
			jdbcTemplate.update(sql); 
      	    successLog(ateam,upspace,timedim,yest,today); 
		} catch (Exception e) {
			exception(e, ateam, upspace, timedim, yest, today);
		} 


   	  }	
     // Advances one level; the walk stops when this level's UPDIMEN is null or empty.
     aspace=upspace;
       
 	     	List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace);
 	     	upspace=(String)ckpisp1.get(0).get("UPDIMEN");
 	     	
 	     	 System.out.println("upspace22222"+upspace);
      
	} while( upspace!=null && !upspace.equals(""));
		}
      	 }
    	}	    	   
    }

/**
 * 汇总周
 * @param starttime 
 * @param endtime
 * @param spc
 * @throws ParseException
 * @throws IOException
 */
     
	public synchronized  void collectionw(String starttime, String endtime, String spc)
			throws ParseException, IOException {
		//判断是否有特殊粒度
		String special = null;
    		 // Weekly roll-up: unlike collectiond, each level's table at deftimedim is grouped
    		 // into that same level's wk table, starting at defspacedim and then climbing. Types
    		 // with wknon -1 are skipped and deftimedim must be dy or wk. The range is the
    		 // previous Sunday-to-Saturday week, or the given range split into one segment per
    		 // week number.
    		 Map<String,String> spaceMap=new HashMap<String,String>();
    		 spaceMap.put("object", "objectid,objectname,productid,productname,packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("product", "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("pack", "packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("custom", "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("city", "cityid,cityname,provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("province", "provinceid,provincename,nodeid,nodename ");
    		 spaceMap.put("node", "nodeid,nodename ");
    		 // Target grain code, used in table names and the measure lookup.
    		 String timedim="wk";
        	 int wkno = 0;
        	 String today = null;
        	 String weekfd = null;
        	 String yest = null;
        	 String today1 = null;
        	 String yest1 = null;
        	 // true means one insert over the whole range; set false when start and end fall in
        	 // different week numbers.
        	 boolean flag = true;
        	 String reg="^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
        	 Map <String,Integer>   timeMap=new HashMap<String,Integer>();
        	 timeMap.put("dy", 1);
        	 timeMap.put("wk", 2);
        	 timeMap.put("mn", 3);
        	 timeMap.put("ye", 4);
        	 starttime=starttime.trim();
        	 endtime=endtime.trim();
        	 spc=spc.trim();
        	 int wknos = 0;
        	 int wknoe = 0;
        	 // One entry per week segment, with keys yest, today, wkno (an Integer) and weekfd.
        	 List<Map<String,Object>> timelist = new ArrayList<Map<String,Object>>();
        	 // Target columns, filled in order by the quoted week start date, the week number,
        	 // then the five entries of sqliw or sqliw1, so starttime takes the source wkdadt and
        	 // period takes the literal 30.
        	 String sqlw=" wkdate,wkno,starttime,period,dimentype,dimenvalue,dimenname ";
        	 String sqliw=" wkdadt,30,dimentype,dimenvalue,dimenname ";
        	 String sqlgw=" wkdadt,dimentype,dimenvalue,dimenname ";
        	 // These variants cut wkdadt to its first ten characters and group by that prefix;
        	 // they are used when the type's special is "0".
        	 String sqliw1=" substring(wkdadt,1,10),30,dimentype,dimenvalue,dimenname ";
        	 String sqlgw1=" substring(wkdadt,1,10),dimentype,dimenvalue,dimenname ";
        	//未输入时间 当做周处理
        	 
            if(starttime.trim().equals("0") && endtime.trim().equals("0")){
  	          //统计日期
  	            Calendar calwe = Calendar.getInstance();
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
  	            // The default range is the previous week: its Sunday at 00:00:00 through the
  	            // following Saturday at 23:59:59.
  	            wkno=getwkno(getfirstweekd());
                System.out.println("wkno,,,"+wkno);
	            weekfd=getfirstweekd();
	            SimpleDateFormat format2=new SimpleDateFormat("yyyy-MM-dd 23:59:59"); 
	           Date date = format.parse(weekfd+" 00:00:00");
	            calwe.setTime(date);
	            // Sunday plus six days is Saturday; the 23:59:59 in format2 is literal text, so
	            // the stamp always closes the day.
	            calwe.add(Calendar.DATE, 6);
	            today=(String)format2.format(calwe.getTime());
	            today1=(String)format2.format(calwe.getTime());
	            yest=weekfd+" 00:00:00";
	            // yest1 and today1 keep the whole range for the delete, because the per-segment
	            // loop later overwrites yest and today.
	            yest1=weekfd+" 00:00:00";
	            System.out.println("yest,,,"+yest);
                System.out.println("today,,,"+today);
              }
              //输入具体时间，周timelist存储起来起来，再分次处理
               else{
                   today=endtime;
                   today1=endtime;
                   yest=starttime;
                   yest1=starttime;
                   // Week numbers of the first and last day decide whether the range must be
                   // split.
                   wknos = getwkno(starttime.trim().substring(0, 10));
                   wknoe = getwkno(endtime.trim().substring(0, 10));
                   
                   //判断是否跨周
                  if(wknos == wknoe){
                	  
                	  // Same week: one insert over the whole range, labelled with this week number
                	  // and the Sunday on or before the start.
                	  wkno=wknos;
                	  weekfd=getfirstweekd(starttime);
                  }
                  //跨周，每个周形成list数据
                 if(wknos != wknoe){
                	 // false selects the per-segment inserts below.
                	 flag =false;
                	//日期转换,遍历日期，找到每个周及每个周的开始时间，并求和运算
              		 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
              		 Date ds=format.parse(starttime.substring(0, 10)+" 00:00:00");
        				Date de=format.parse(endtime.substring(0, 10)+" 00:00:00");
        				Calendar cal = Calendar.getInstance();//定义日期实例
        				cal.setTime(ds);//设置日期起始时间
        				Calendar cale = Calendar.getInstance();//定义日期实例
        				cale.setTime(de);//设置日期结束时间
        				int wkno1=wknos;
        				Date date = new Date();
        				String end = null;     				
        				// Walks forward a day at a time; when the week number changes it steps
        				// back to the old week's last day, stores that segment and restarts at the
        				// new week's first day. With Sunday-first weeks, a Friday-to-Monday range
        				// gives Friday to Saturday 23:59:59, then Sunday 00:00:00 to Monday
        				// 23:59:59.
        				while (cal.getTimeInMillis() < cale.getTimeInMillis()) {
        					if(wkno1 == wknos){
        						cal.add(Calendar.DATE, +1);
        						date = cal.getTime();
        						end = format.format(date);
        						wkno1 = getwkno(end);       						
        					}else{
        						 // Back to the last day of the week just left, which closes the
        						 // stored segment.
        						 cal.add(Calendar.DATE, -1);
        					 Date date1 = cal.getTime();
	              			  String end1 = format.format(date1);
	              			  Map<String,Object> t=new HashMap<String,Object> ();
	              			    // The segment is labelled from its own start day, so wkno and
	              			    // weekfd describe the week being stored.
	              			    wknos = getwkno(starttime);
	                			wkno=wknos;
	                			weekfd=getfirstweekd(starttime);
	              			 
	                          // The first segment starts at the caller's own start stamp; later
	                          // ones start at 00:00:00 of their first day.
	                          t.put("yest", starttime);
	                          t.put("today", end1.substring(0, 10)+" 23:59:59");
	                          t.put("wkno", wkno);
	                          t.put("weekfd", weekfd);
	                          timelist.add(t);
	                          // end is still the new week's first day, set before the step back,
	                          // so the next segment begins there and cal is reset to it.
	                          starttime=end;
	                          cal.setTime(date);
	                          wkno1 = getwkno(starttime);
	                          wknos = wkno1;
        					}

	       				  }
        				
	              			 // Stores the segment still open when the walk reaches the end day,
	              			 // closing it at the end date's 23:59:59.
	              			 Map<String,Object> t=new HashMap<String,Object> ();
	                			weekfd=getfirstweekd(starttime);
	              			 
	                          t.put("yest", starttime);
	                          t.put("today", endtime.substring(0, 10)+" 23:59:59");
	                          t.put("wkno", wknos);
	                          t.put("weekfd", weekfd);
	                          timelist.add(t);
         
	        }
	              }
		
            
		// 如果空间粒度为空，识别出所有指标汇总周一层
		if (spc.trim().equals("0")) {
		
			// Each type is handled on its own; a failed SQL statement is logged and the next
			// statement and type still run.
			List<Map<String, Object>> kpiteam = selectCkpiType();
			
			if (kpiteam != null) {
			    timedim="wk";
				Iterator itr = kpiteam.iterator();
				while (itr.hasNext()) {

					Map<String, Object> kpi = (Map) itr.next();
					 System.out.println("kpi......."+kpi);

					String ateam = (String) kpi.get("ktid");
					// special picks the insert form below, "0" or anything else, for every level
					// of this type.
					String wknon=(String)kpi.get("wknon");
					special=(String)kpi.get("special");
					 // wknon of -1 skips this type for the weekly grain.
					 if(wknon.equals("-1")){
					 continue; 
					 }
					String atime =(String) kpi.get("deftimedim");

					// 根据顶层中根据时间粒度判断是否执行
					if (timeMap.get(timedim) >= timeMap.get(atime)) {
						
						String aspace = (String) kpi.get("defspacedim");

						List<Map<String, Object>> ckpisp = selectCkpiJb(aspace);
						String ckpisps = (String) ckpisp.get(0).get("UPDIMEN");
						String[] ckpisplist = ckpisps.split(",");
						String upspace = ckpisplist[0];
						System.out.println("upspace;;;;;;;;" + upspace);
						if (upspace != null) {
							// 计算每个层表的指标内容

							List<Map<String, Object>> ckpimodel = selectCkpiModel(
									ateam, timedim);
							// Measures whose timedimen contains wk.
							System.out.print("ckpimodelsize" + ckpimodel.size());
							
								do{
								String kpinamelistI = "";
								List<Object> kpinamelist = new ArrayList<Object>();
								List<Object> kpicalclist = new ArrayList<Object>();
								String kpinamelistS = "";
								Iterator itr1 = ckpimodel.iterator();
								while (itr1.hasNext()) {
									Map<String, Object> model = (Map) itr1
											.next();
									 System.out.println("model-----"+model);
							
									String space = (String) model
											.get("spacedimen");
									String spacelist[] = space.split(",");
									int i = 0;
									for (i = 0; i < spacelist.length; i++) {
										// Matches measures against aspace, the level being
										// written, so the source and target tables share a level
										// and differ only in grain.
										if (spacelist[i].trim().equals(
												aspace.trim())) {
											String kpiname1 = (String) model
													.get("kpiname");
											String kpicalc1 = (String) model
													.get("kpicalc");
											kpinamelist.add(kpiname1);
											kpicalclist.add(kpicalc1);
											String kpiname2 = kpiname1 + ",";
											kpinamelistI = kpinamelistI
													+ kpiname2;
										}
									}

								}
								
								int j = 0;
								for (j = 0; j < kpinamelist.size(); j++) {
									String kpiname = kpinamelist.get(j) + "";

									String kpicalc = kpicalclist.get(j) + "";
									String kpinum = kpicalc + "(" + kpiname
											+ ") ,";
									kpinamelistS = kpinamelistS + kpinum;

								}

								// Level columns of aspace itself, inserted and grouped by.
								String sp = spaceMap.get(aspace);

								if (kpinamelistI.lastIndexOf(",") > 1) {
									kpinamelistI = kpinamelistI.substring(0,
											kpinamelistI.lastIndexOf(","));
								}
								System.out.println("kpinamelistI"
										+ kpinamelistI);
								System.out.println("kpinamelistS"
										+ kpinamelistS);

								if (kpinamelistS.lastIndexOf(",") > 1) {
									// Cuts the trailing space and comma as in the daily roll-up.
									kpinamelistS = kpinamelistS.substring(0,
											kpinamelistS.lastIndexOf(",") - 1);
								}

								if (kpinamelistS.length() > 1
										|| kpinamelistI.length() > 1) {
									// Deletes the full range from yest1 and today1, so every week
									// segment is cleared before any is refilled.
									String sqldel = "delete from " + ateam
											+ "_" + aspace + "_" + timedim
											+ " where starttime between " + "'"
											+ yest1 + "'  and " + "'" + today1
											+ "'";

									System.out.println("sqldel))))" + sqldel);
									try {
										
										jdbcTemplate.update(sqldel);
										// Logs yest and today, which hold the full range only
										// until the segment loop overwrites them; later types log
										// the last segment's range here.
										successLog(ateam,aspace,timedim,yest,today); 
									} catch (Exception e) {
										exception(e, ateam, aspace, timedim, yest, today);
									}
									
									//判断时间跨度，依次调用
									if(!flag){
										System.out.println("hhhhhhhhhhhhhhhhh");
										 
										 Iterator itr3=timelist.iterator();
									        while(itr3.hasNext()){
									     	   // Entries come back in insertion order, earliest
									     	   // week first.
									     	   Map map=(Map)itr3.next();
									     	   weekfd=(String)map.get("weekfd");
									     	   wkno=(Integer)map.get("wkno");
									     	   yest=(String)map.get("yest");
									     	   today=(String)map.get("today");
									     	  // Non-"0" special copies wkdadt whole into starttime
									     	  // and groups by it.
									     	  if(!special.trim().equals("0")){
									    	    	//处理周到周
									    	     
									    	    	 String sql = "insert into " + ateam
							                              + "_" + aspace + "_" + timedim
							                              + "( " + sp
							                              + "," + sqlw
							                              + "," + kpinamelistI
							                              + ")"
							                              + " select " + sp + ","
							                              + "\'"+weekfd+"\',"+wkno
							                              +","+sqliw+ "," + kpinamelistS + "  from "
							                              + ateam + "_" + aspace + "_"
							                              + atime + " where starttime between " + "'"
							                              + yest + "'  and " + "'"
							                              + today + "'" + "  group by "
							                              + sp + "," + sqlgw;
									    	     
									    	     System.out.println("sql))))" + sql);
									            try {
									                jdbcTemplate.update(sql);
									                successLog(ateam,aspace,timedim,yest,today);  
									           } catch (Exception e) {
									                exception(e, ateam, aspace, timedim, yest, today);
									           }
									          }
									       
									      // Both tests read the same value, so exactly one insert
									      // form runs per segment.
									      if(special.trim().equals("0")){
									    	  //处理日到周
									    	  
									    	  String sql = "insert into " + ateam
                                                                   + "_" + aspace + "_" + timedim
                                                                   + "( " + sp
                                                                   + "," + sqlw
                                                                   + "," + kpinamelistI
                                                                   + ")"
                                                                   + " select " + sp + ","
                                                                   + "\'"+weekfd+"\',"+wkno
                                                                   +","+sqliw1+ "," + kpinamelistS + "  from "
                                                                   + ateam + "_" + aspace + "_"
                                                                   + atime + " where starttime between " + "'"
                                                                   + yest + "'  and " + "'"
                                                                   + today + "'" + "  group by "
                                                                   + sp + "," + sqlgw1;

                                      System.out.println("sql))))" + sql);
                                       try {
                                           jdbcTemplate.update(sql);
                                            successLog(ateam,aspace,timedim,yest,today);  
                                            } catch (Exception e) {
                                                    exception(e, ateam, aspace, timedim, yest, today);
                                                  }                                     	  
                                             }

									     	 }
										
									}else{
									    // Single week: one insert using the weekfd and wkno fixed
									    // before the loop.
									    if(!special.trim().equals("0")){
									    	//处理周到周
									    	
									    	 String sql = "insert into " + ateam
                                                             + "_" + aspace + "_" + timedim
                                                             + "( " + sp
                                                             + "," + sqlw
                                                             + "," + kpinamelistI
                                                             + ")"
                                                             + " select " + sp + ","
                                                             + "\'"+weekfd+"\',"+wkno
                                                             +","+sqliw+ "," + kpinamelistS + "  from "
                                                             + ateam + "_" + aspace + "_"
                                                             + atime + " where starttime between " + "'"
                                                             + yest + "'  and " + "'"
                                                             + today + "'" + "  group by "
                                                             + sp + "," + sqlgw;

                                System.out.println("sql))))" + sql);
                                 try {
                                     jdbcTemplate.update(sql);
                                     successLog(ateam,aspace,timedim,yest,today); 
                                        } catch (Exception e) {
                                        exception(e, ateam, aspace, timedim, yest, today);
                                        }
                                 }

							      // The ten-character wkdadt form, used for special "0".
							      if(special.trim().equals("0")){
							    	  //处理日到周
							    	  
							    	  String sql = "insert into " + ateam
                                                                + "_" + aspace + "_" + timedim
                                                                + "( " + sp
                                                                + "," + sqlw
                                                                + "," + kpinamelistI
                                                                + ")"
                                                                + " select " + sp + ","
                                                                + "\'"+weekfd+"\',"+wkno
                                                                +","+sqliw1+ "," + kpinamelistS + "  from "
                                                                + ateam + "_" + aspace + "_"
                                                                + atime + " where starttime between " + "'"
                                                                + yest + "'  and " + "'"
                                                                + today + "'" + "  group by "
                                                                + sp + "," + sqlgw1;

                                   System.out.println("sql))))" + sql);
                                    try {
                                        jdbcTemplate.update(sql);
                                        successLog(ateam,aspace,timedim,yest,today);  
                                        } catch (Exception e) {
                                                exception(e, ateam, aspace, timedim, yest, today);
                                         }                                     	  
                                       }
									}

								
								}

								// After node the walk stops: upspace becomes empty, continue goes
								// back to the loop top to fill node, and the next pass breaks on
								// the empty level. Starting at province with parent node, the
								// passes fill province and then node.
								aspace = upspace;
								if(aspace.equals("node")){
								    upspace="";	
								    continue;
								}
								// Fetches the next parent for any other non-empty level.
								if(aspace!="node" && aspace!=null && !aspace.equals("")){
								    List<Map<String, Object>> ckpisp1 = selectCkpiJb(aspace);
								    upspace = (String) ckpisp1.get(0).get("UPDIMEN");
								  
								    System.out.println("upspace22222"+upspace);
								}
								// Ends the walk for this type once the level is empty.
								if(aspace==null || aspace.equals("")){
								    break;
								}

							} while (true);
						}
					}
				}
			}
		} else {
	
			// 查找某一指标的所有维度
			String ateam = spc.trim();
			// Single type: the same walk, but wknon -1 returns from the whole method instead of
			// skipping.
			Map<String, Object> kpiteam = selectCkpiType(ateam);
			String  atime=(String)kpiteam.get("deftimedim");
			String wknon=(String)kpiteam.get("wknon");
			special=(String)kpiteam.get("special");
			if(wknon.equals("-1")){
			return;
			}
			// Passes for deftimedim dy or wk.
			if (timeMap.get(timedim) >= timeMap.get(atime)) {
			String aspace = (String) kpiteam.get("defspacedim");

			// get(0) throws when csysdic has no row for this level.
			List<Map<String, Object>> ckpisp = selectCkpiJb(aspace);
			String ckpisps = (String) ckpisp.get(0).get("UPDIMEN");
			String[] ckpisplist = ckpisps.split(",");
			String upspace = ckpisplist[0];
			System.out.println("upspace;;;;;;;;" + upspace);
			if (upspace != null) {
				// 计算每个层表的指标内容
				List<Map<String, Object>> ckpimodel = selectCkpiModel(ateam,
							timedim);
				// Measures whose timedimen contains wk for this one type.
				System.out.print("ckpimodelsize" + ckpimodel.size());
					do{
						
					String kpinamelistI = "";
					List<Object> kpinamelist = new ArrayList<Object>();
					List<Object> kpicalclist = new ArrayList<Object>();
					String kpinamelistS = "";
					Iterator itr1 = ckpimodel.iterator();
					System.out.println("?????????/");
					while (itr1.hasNext()) {
						Map<String, Object> model = (Map) itr1.next();
						System.out.println("model-----"+model);

						String space = (String) model.get("spacedimen");
						String spacelist[] = space.split(",");
						System.out.println("spacelist-----"+spacelist.length);
						int i = 0;
						for (i = 0; i < spacelist.length; i++) {
							System.out.println("aspace.trim():"+aspace.trim());
							// Matches against aspace, the level both read and written in this
							// pass.
							if (spacelist[i].trim().equals(aspace.trim())) {
								String kpiname1 = (String) model.get("kpiname");
								String kpicalc1 = (String) model.get("kpicalc");
								 										 
								kpinamelist.add(kpiname1);
								kpicalclist.add(kpicalc1);
								 String kpiname2 = kpiname1 + ",";
								 kpinamelistI = kpinamelistI + kpiname2;
							}
						}

					}
					

					int j = 0;
					for (j = 0; j < kpinamelist.size(); j++) {
						String kpiname = kpinamelist.get(j) + "";

						String kpicalc = kpicalclist.get(j) + "";
						String kpinum = kpicalc + "(" + kpiname + ") ,";
						kpinamelistS = kpinamelistS + kpinum;

					}

					// Level columns of aspace itself.
					String sp = spaceMap.get(aspace);

					if (kpinamelistI.lastIndexOf(",") > 1) {
						kpinamelistI = kpinamelistI.substring(0,
									kpinamelistI.lastIndexOf(","));
					}
					System.out.println("kpinamelistI" + kpinamelistI);
					System.out.println("...........");
					System.out.println("kpinamelistS" + kpinamelistS);

					if (kpinamelistS.lastIndexOf(",") > 1) {
						kpinamelistS = kpinamelistS.substring(0, kpinamelistS
									.lastIndexOf(",") - 1);
					}

					if (kpinamelistS.length() > 1
								|| kpinamelistI.length() > 1) {
						// Clears the full range held in yest1 and today1.
						String sqldel = "delete from " + ateam + "_" + aspace
									+ "_" + timedim + " where starttime between "
									+ "'" + yest1 + "'  and " + "'" + today1
									+ "'";

						System.out.println("sqldel))))" + sqldel);
						try {
							jdbcTemplate.update(sqldel);
							successLog(ateam,aspace,timedim,yest,today); 
						} catch (Exception e) {
							 exception(e, ateam, aspace, timedim, yest, today);
						}

					//判断时间跨度，依次调用	
								if(!flag){
									System.out.println("hhhhhhhhhhhhhhhhh");
									Iterator itr=timelist.iterator();
								        while(itr.hasNext()){
								     	   Map map=(Map)itr.next();
								     	   weekfd=(String)map.get("weekfd");
								     	   wkno=(Integer)map.get("wkno");
								     	   yest=(String)map.get("yest");
								     	   today=(String)map.get("today");
								     	   if(!special.trim().equals("0")){
								    	    	//处理周到周
								    	     
				       String sql = "insert into " + ateam
                                 + "_" + aspace + "_" + timedim
                                 + "( " + sp
                                 + "," + sqlw
                                 + "," + kpinamelistI
                                 + ")"
                                 + " select " + sp + ","
                                 + "\'"+weekfd+"\',"+wkno
                                 +","+sqliw+ "," + kpinamelistS + "  from "
                                 + ateam + "_" + aspace + "_"
                                 + atime + " where starttime between " + "'"
                                 + yest + "'  and " + "'"
                                 + today + "'" + "  group by "
                                 + sp + "," + sqlgw;
								    	     
								    	     System.out.println("sql))))" + sql);
								            try {
								                jdbcTemplate.update(sql);
								                successLog(ateam,aspace,timedim,yest,today);  
								           } catch (Exception e) {
								                exception(e, ateam, aspace, timedim, yest, today);
								           }
								          }
								       
								    if(special.trim().equals("0")){
								    	  //处理日到周
								    	  
								    	  String sql = "insert into " + ateam
                                                               + "_" + aspace + "_" + timedim
                                                               + "( " + sp
                                                               + "," + sqlw
                                                               + "," + kpinamelistI
                                                               + ")"
                                                               + " select " + sp + ","
                                                               + "\'"+weekfd+"\',"+wkno
                                                               +","+sqliw1+ "," + kpinamelistS + "  from "
                                                               + ateam + "_" + aspace + "_"
                                                               + atime + " where starttime between " + "'"
                                                               + yest + "'  and " + "'"
                                                               + today + "'" + "  group by "
                                                               + sp + "," + sqlgw1;

                                     System.out.println("sql))))" + sql);
                                     try {
                                         jdbcTemplate.update(sql);
                                          successLog(ateam,aspace,timedim,yest,today);  
                                          } catch (Exception e) {
                                                  exception(e, ateam, aspace, timedim, yest, today);
                                           }                                     	  
                                     }

								     	 }
									
								}else{
								    // Single-week case with the weekfd and wkno fixed before the
								    // loop.
								    if(!special.trim().equals("0")){
								    	//处理周到周
								    	  System.out.println("dddddddddddddddddd");
								    	 String sql = "insert into " + ateam
                                                             + "_" + aspace + "_" + timedim
                                                             + "( " + sp
                                                             + "," + sqlw
                                                             + "," + kpinamelistI
                                                             + ")"
                                                             + " select " + sp + ","
                                                             + "\'"+weekfd+"\',"+wkno
                                                             +","+sqliw+ "," + kpinamelistS + "  from "
                                                             + ateam + "_" + aspace + "_"
                                                             + atime + " where starttime between " + "'"
                                                             + yest + "'  and " + "'"
                                                             + today + "'" + "  group by "
                                                             + sp + "," + sqlgw;

                                System.out.println("sql))))" + sql);
                                 try {
                                     jdbcTemplate.update(sql);
                                     successLog(ateam,aspace,timedim,yest,today); 
                                     } catch (Exception e) {
                                        exception(e, ateam, aspace, timedim, yest, today);
                                     }
                                  }

						      if(special.trim().equals("0")){
						    	  //处理日到周
						    	  System.out.println("ggggggggggggggg");
						    	  String sql = "insert into " + ateam
                                                                + "_" + aspace + "_" + timedim
                                                                + "( " + sp
                                                                + "," + sqlw
                                                                + "," + kpinamelistI
                                                                + ")"
                                                                + " select " + sp + ","
                                                                + "\'"+weekfd+"\',"+wkno
                                                                +","+sqliw1+ "," + kpinamelistS + "  from "
                                                                + ateam + "_" + aspace + "_"
                                                                + atime + " where starttime between " + "'"
                                                                + yest + "'  and " + "'"
                                                                + today + "'" + "  group by "
                                                                + sp + "," + sqlgw1;

                                   System.out.println("sql))))" + sql);
                                    try {
                                        jdbcTemplate.update(sql);
                                        successLog(ateam,aspace,timedim,yest,today);  
                                        } catch (Exception e) {
                                                exception(e, ateam, aspace, timedim, yest, today);
                                         }                                     	  
                                       } 
								}
 
					}

					// Same node handling as the all-types loop: node is filled once, then the
					// empty level ends the walk.
					aspace = upspace;
					if(aspace.equals("node")){
					    upspace="";	
					    continue;
					}
					if(aspace!="node" && aspace!=null && !aspace.equals("")){
					    List<Map<String, Object>> ckpisp1 = selectCkpiJb(aspace);
					    upspace = (String) ckpisp1.get(0).get("UPDIMEN");
					
					    System.out.println("upspace22222"+upspace);
					}
					if(aspace==null || aspace.equals("")){
					    // There is no outer loop in the single-type case, so return ends the
					    // method.
					    return;
					}
					 
					} while (true);
				}
			}
		}

	}

/**
 * 汇总月
 * @param starttime 
 * @param endtime
 * @param spc
 * @throws ParseException 
 * @throws IOException
 */
public synchronized  void collectionm(String starttime, String endtime, String spc)
		throws ParseException, IOException {
	
	// Monthly roll-up with the same level walk as collectionw: each level's table at deftimedim,
	// which must be dy, wk or mn, is grouped into its mn table. Types whose mnnon is -1 are
	// skipped. The month key in mndate is the first seven characters, yyyy-MM, of each source
	// starttime.
	String special = null;

		String reg="^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
		 Map<String,String> spaceMap=new HashMap<String,String>();
		 spaceMap.put("object", "objectid,objectname,productid,productname,packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("product", "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("pack", "packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("custom", "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("city", "cityid,cityname,provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("province", "provinceid,provincename,nodeid,nodename ");
		 spaceMap.put("node", "nodeid,nodename ");
		 // Target grain code, used in table names and the measure lookup.
		 String timedim="mn";
	 String mndate = null;
	 String today =null;
	 String yest = null;
	 starttime=starttime.trim();
	 endtime=endtime.trim();
	 spc=spc.trim();
	 Map <String,Integer>   timeMap=new HashMap<String,Integer>();
	 timeMap.put("dy", 1);
	 timeMap.put("wk", 2);
	 timeMap.put("mn", 3);
	 timeMap.put("ye", 4);
	 // Filled in order by substring(starttime,1,7), then mndadt or its ten-character prefix, the
	 // literal 120 for period, then the three dimension columns.
	 String sqlm=" mndate,starttime,period,dimentype,dimenvalue,dimenname ";
	 String sqlim=" mndadt,120,dimentype,dimenvalue,dimenname ";
	 String sqlgm=" mndadt,dimentype,dimenvalue,dimenname ";
	 String sqlim1=" substring(mndadt,1,10),120,dimentype,dimenvalue,dimenname ";
	 String sqlgm1=" substring(mndadt,1,10),dimentype,dimenvalue,dimenname ";
	 if(starttime.trim().equals("0") && endtime.trim().equals("0")){
			  //统计上月初至昨天

		        Calendar cals=Calendar.getInstance();
			 Calendar cale=Calendar.getInstance();
			 SimpleDateFormat formatm=new SimpleDateFormat("yyyy-MM-dd 00:00:00"); 
			 SimpleDateFormat formatm2=new SimpleDateFormat("yyyy-MM-dd 23:59:59");
			 // Run on the 1st, the range is the whole previous month ending on its last day at
			 // 23:59:59; run on the 10th, it also covers the 1st to the 9th of the current month.
			 cals.add(Calendar.MONTH, -1);
			 String yes=formatm.format(cals.getTime());
			 // substring(0, 7) keeps yyyy-MM, and the suffix pins it to the first instant of that
			 // month.
			 yest=yes.substring(0, 7);
			 yest=yest+"-01 00:00:00";
			 cale.add(Calendar.DATE, -1);
			 today=formatm2.format(cale.getTime());
			 System.out.println("todaym0......."+today);
			 System.out.println("yestm0...."+yest);
			  }else if(starttime.trim().matches(reg) && endtime.trim().matches(reg)){
			   //统计日期
			   Calendar cale=Calendar.getInstance();
			    SimpleDateFormat formatm=new SimpleDateFormat("yyyy-MM-dd 00:00:00"); 
				   yest=starttime.trim();
				   today=endtime.trim();
				   System.out.println("todaym......."+today);
				   System.out.println("yestm....."+yest);
			  }
		 
		//如果空间粒度为空，识别出所有指标汇总月一层
	if (spc.trim().equals("0")) {
	
		// Each type is handled on its own, as in the weekly roll-up.
		List<Map<String, Object>> kpiteam = selectCkpiType();
		
		if (kpiteam != null) {
			timedim="mn";
			Iterator itr = kpiteam.iterator();
			while (itr.hasNext()) {

				Map<String, Object> kpi = (Map) itr.next();
				System.out.println("kpi......."+kpi);

				String ateam = (String) kpi.get("ktid");
				String  atime=(String)kpi.get("deftimedim");
				String mnnon=(String)kpi.get("mnnon");
				special=(String)kpi.get("special");
				 // mnnon of -1 skips this type for the monthly grain.
				 if(mnnon.equals("-1")){
				 continue; 
				 }
				// 根据顶层中根据时间粒度判断是否执行
				if (timeMap.get(timedim) >= timeMap.get(atime)) {
					
					String aspace = (String) kpi.get("defspacedim");

					List<Map<String, Object>> ckpisp = selectCkpiJb(aspace);
					String ckpisps = (String) ckpisp.get(0).get("UPDIMEN");
					String[] ckpisplist = ckpisps.split(",");
					String upspace = ckpisplist[0];
					System.out.println("upspace;;;;;;;;" + upspace);
					if (upspace != null) {
						// 计算每个层表的指标内容

						List<Map<String, Object>> ckpimodel = selectCkpiModel(
								ateam, timedim);
						do {
							String kpinamelistI = "";
							List<Object> kpinamelist = new ArrayList<Object>();
							List<Object> kpicalclist = new ArrayList<Object>();
							String kpinamelistS = "";
							Iterator itr1 = ckpimodel.iterator();
							while (itr1.hasNext()) {
								Map<String, Object> model = (Map) itr1
										.next();
								 System.out.println("model-----"+model);
						
								String space = (String) model
										.get("spacedimen");
								String spacelist[] = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									// Matches against aspace, so each pass groups one level's
									// table into the same level's monthly table.
									if (spacelist[i].trim().equals(
											aspace.trim())) {
										String kpiname1 = (String) model
												.get("kpiname");
										String kpicalc1 = (String) model
												.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										String kpiname2 = kpiname1 + ",";
										kpinamelistI = kpinamelistI
												+ kpiname2;
									}
								}

							}
							
							int j = 0;
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j) + "";

								String kpicalc = kpicalclist.get(j) + "";
								String kpinum = kpicalc + "(" + kpiname
										+ ") ,";
								kpinamelistS = kpinamelistS + kpinum;

							}

							String sp = spaceMap.get(aspace);

							if (kpinamelistI.lastIndexOf(",") > 1) {
								kpinamelistI = kpinamelistI.substring(0,
										kpinamelistI.lastIndexOf(","));
							}
							System.out.println("kpinamelistI"
									+ kpinamelistI);
							System.out.println("kpinamelistS"
									+ kpinamelistS);

							if (kpinamelistS.lastIndexOf(",") > 1) {
								kpinamelistS = kpinamelistS.substring(0,
										kpinamelistS.lastIndexOf(",") - 1);
							}

							if (kpinamelistS.length() > 1
									|| kpinamelistI.length() > 1) {
								// Delete and insert share yest and today here, since months are
								// not split into segments.
								String sqldel = "delete from " + ateam
										+ "_" + aspace + "_" + timedim
										+ " where starttime between " + "'"
										+ yest + "'  and " + "'" + today
										+ "'";

								System.out.println("sqldel))))" + sqldel);
								try {
									jdbcTemplate.update(sqldel); 
              	                    successLog(ateam,aspace,timedim,yest,today); 
								} catch (Exception e) {
									exception(e, ateam, aspace, timedim, yest, today);
								}
								// Non-"0" special copies mndadt whole into starttime; "0" uses its
								// ten-character prefix.
								if(!special.trim().equals("0")){
									System.out.println("jjjjjjjj");
								
								// The month key substring(starttime,1,7) is selected but left out
								// of the group by, which lists only the level columns and sqlgm.
								String sql = "insert into " + ateam
										+ "_" + aspace + "_" + timedim
										+ "( " + sp + "," + sqlm +","
										+ kpinamelistI + ")"
										+ " select " + sp + ", substring(starttime,1,7),"+ sqlim+","
										+ kpinamelistS + "  from " + ateam
										+ "_" + aspace + "_" + atime
										+ " where starttime between " + "'"
										+ yest + "'  and " + "'" + today
										+ "'" + "  group by " + sp + ","
										+sqlgm;
								
								System.out.println("sql))))" + sql);
								try {
									jdbcTemplate.update(sql); 
              	                    successLog(ateam,aspace,timedim,yest,today); 
		  				    } catch (Exception e) {
			  			           exception(e, ateam, aspace, timedim, yest, today);
		  				   }
								}
								
							  // Runs for special "0", with the prefix form of mndadt both selected
							  // and grouped by.
							  if(special.trim().equals("0")){
								  System.out.println("kkkkkkkk");
								  
	                            String sql = "insert into " + ateam+"_" + aspace + "_" + timedim
	                   	                  + "( " + sp + "," + sqlm +","+ kpinamelistI + ")"
	                   	                  + " select " + sp + ", substring(starttime,1,7),"+sqlim1+","
	                   	                  + kpinamelistS + "  from " + ateam + "_" + aspace + "_" + atime 
	                   	                  + " where starttime between " + "'"+ yest + "'  and " + "'" + 
							              today+ "'"+ "  group by " + sp + "," + sqlgm1 ;
	                                                      
	                            System.out.println("sql))))" + sql);
	                                             try {
	                                             jdbcTemplate.update(sql);
	                                             successLog(ateam,aspace,timedim,yest,today); 
	  				                                  } catch (Exception e) {
	  					                             exception(e, ateam, aspace, timedim, yest, today);
	  				                                  }

								  }
								
						
							}

							aspace = upspace;
							// "node".equals is null-safe; after node, upspace becomes null, node
							// is filled on the next pass, and the following pass breaks on the
							// null level.
							if("node".equals(aspace)){
							    upspace=null;
							    continue;	
							}
							// Fetches the next parent for any other non-null level.
							if(aspace!="node" && aspace!=null){
							    List<Map<String, Object>> ckpisp1 = selectCkpiJb(aspace);
							    upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							 
							    System.out.println("upspace22222"+upspace);
							}
							if(aspace==null || aspace.equals("")){
							    break;
							}
							} while (true);
					}
				}
			}
		}
	} else {
			// 查找某一指标的所有维度
	    	String ateam = spc.trim();
	    	
	    	 // Single type: queryForMap throws unless exactly one row has this ktid.
	    	 Map<String, Object> kpiteam = selectCkpiType(ateam);
	    	 
	    	    String  atime=(String)kpiteam.get("deftimedim");
	    	    String mnnon=(String)kpiteam.get("mnnon");
	    	    special=(String)kpiteam.get("special");
	    	    // mnnon of -1 ends the whole method for this type.
	    	    if(mnnon.equals("-1")){
	    	    return;
	    	    }
	    	    // Passes for deftimedim dy, wk or mn.
	    	    if (timeMap.get(timedim) >= timeMap.get(atime)) {
	    	    String aspace = (String) kpiteam.get("defspacedim");

	    	 List<Map<String, Object>> ckpisp = selectCkpiJb(aspace);
	    	 String ckpisps = (String) ckpisp.get(0).get("UPDIMEN");
	    	 String[] ckpisplist = ckpisps.split(",");
	    	 String upspace = ckpisplist[0];
	    	 System.out.println("upspace;;;;;;;;" + upspace);
	    	 if (upspace != null) {
	    	 // 计算每个层表的指标内容
	    	 List<Map<String, Object>> ckpimodel = selectCkpiModel(ateam,
	    	 timedim);
	    	do {
	    	    		String kpinamelistI = "";
	    	 	List<Object> kpinamelist = new ArrayList<Object>();
	    	 	List<Object> kpicalclist = new ArrayList<Object>();
	    	 	String kpinamelistS = "";
	    	 	Iterator itr1 = ckpimodel.iterator();
	    	 	
	    	 	while (itr1.hasNext()) {
	    	 	Map<String, Object> model = (Map) itr1.next();
	    	 	System.out.println("model-----"+model);

	    	 	String space = (String) model.get("spacedimen");
	    	 	String spacelist[] = space.split(",");
	    	 	int i = 0;
	    	 			for (i = 0; i < spacelist.length; i++) {
	    	 				if (spacelist[i].trim().equals(aspace.trim())) {
	    	 				String kpiname1 = (String) model.get("kpiname");
	    	 				String kpicalc1 = (String) model.get("kpicalc");
	    	 				kpinamelist.add(kpiname1);
	    	 			 	kpicalclist.add(kpicalc1);
	    	 				 String kpiname2 = kpiname1 + ",";
	    	 				 kpinamelistI = kpinamelistI + kpiname2;
	    	 					}
	    	 				}

	    	 			}
	    	 	
	    	 	int j = 0;
	    	 			 for (j = 0; j < kpinamelist.size(); j++) {
	    	 			      String kpiname=kpinamelist.get(j)+"";

	    	 			      String kpicalc=kpicalclist.get(j)+"";
	    	 			         String kpinum=kpicalc+"("+kpiname+") ,";
	    	 			     kpinamelistS=kpinamelistS+kpinum;

	    	 		  }

	    	 		String sp=spaceMap.get(aspace);

	    	 		if(kpinamelistI.lastIndexOf(",")>1){
	    	 			kpinamelistI=kpinamelistI.substring(0,kpinamelistI.lastIndexOf(","));
	    	 			}
	    	 			System.out.println("kpinamelistI"+kpinamelistI);
	    	 			System.out.println("kpinamelistS"+kpinamelistS);

	    	 			 if(kpinamelistS.lastIndexOf(",")>1){
	    	 			   kpinamelistS=kpinamelistS.substring(0,kpinamelistS.lastIndexOf(",")-1);
	    	 			}

	    	 			// Both statements are skipped when this level has no measures.
	    	 			if(kpinamelistS.length()>1 || kpinamelistI.length()>1){
	    	 		
	    	 	     String sqldel="delete from "+ateam+"_"+aspace+"_"+timedim+" where starttime between "
	    	 					 +"'"+yest+"'  and "
	    						 + "'"+today+"'" ;

	    	 			System.out.println("sqldel))))"+sqldel);
	    	 			try{ 
	    	 			    jdbcTemplate.update(sqldel); 
	    	 			    successLog(ateam,aspace,timedim,yest,today); 
	    	 			} catch (Exception e) {
	    	 			    exception(e, ateam, aspace, timedim, yest, today);
	    	 		    }
	    	 			//拼sql
	    	 			 if(!special.trim().equals("0")){
	    	 			 String sql="insert into "+ateam+"_"+aspace+"_"+timedim+"( "+sp+","+sqlm+","
	    	 		    	         +kpinamelistI+")" +" select "+sp+", substring(starttime,1,7),"+sqlim+","+kpinamelistS+"  from "
	    	 		               +ateam+"_"+aspace+"_"+atime+" where starttime between "+"'"+yest+"'  and "
	    	 						  + "'"+today+"'"+"  group by "+ sp+","+sqlgm ;

	    	 		         System.out.println("sql))))"+sql);
	    	 		    		try{ 
	    	 		    			 jdbcTemplate.update(sql); 
	    	 			    	     successLog(ateam,aspace,timedim,yest,today); 
	    	 				    } catch (Exception e) {
	    	 				           exception(e, ateam, aspace, timedim, yest, today);
	    	 				    }
	    	 			 }
	    	 		if(special.trim().equals("0")){
	    	 					 String sql="insert into "+ateam+"_"+aspace+"_"+timedim+"( "+sp+","+sqlm+","
	    	 		    	         +kpinamelistI+")" +" select "+sp+", substring(starttime,1,7),"+sqlim1+","+kpinamelistS+"  from "
	    	 		               +ateam+"_"+aspace+"_"+atime+" where starttime between "+"'"+yest+"'  and "
	    	 						  + "'"+today+"'"+"  group by "+ sp+","+sqlgm1 ;

	    	 		         System.out.println("sql))))"+sql);
	    	 		    		try{ 
	    	 		    			 jdbcTemplate.update(sql); 
	    	 			    	     successLog(ateam,aspace,timedim,yest,today); 
	    	 				    } catch (Exception e) {
	    	 				           exception(e, ateam, aspace, timedim, yest, today);
	    	 				    }
	    	 		 }

	    	 			}

	    	 			// Same node handling as the all-types loop; return ends the method once
	    	 			// the level is null.
	    	 			aspace = upspace;
	    	 			if("node".equals(aspace)){
	    	 			    upspace=null;	
	    	 			    continue;
	    	 			}
	    	 			if(aspace!="node" && aspace!=null){
	    	 		        List<Map<String, Object>> ckpisp1 = selectCkpiJb(aspace);
	    	 		        upspace = (String) ckpisp1.get(0).get("UPDIMEN");
	    	 		        System.out.println("upspace22222"+upspace);
	    	 			}
	    	 			if(aspace==null || aspace.equals("")){
	    	 			    return;	
	    	 			}
	    	 			  
	    	 		} while (true);
	    	 	 	}
	    	 	    	 
	    	 	   }
	    	  
	       }
	}

/**
 * 汇总年
 * @param starttime 
 * @param endtime
 * @param spc
 * @throws ParseException
 * @throws IOException
 */
     
    
public synchronized void collectiony(String starttime, String endtime, String spc)
		throws ParseException, IOException {
	// Yearly roll-up with the same walk: every deftimedim of the four ranks passes, and yenon -1
	// skips a type. yedate gets the yyyy prefix of each source starttime, and starttime gets
	// yedadt or its first seven characters.
	String special = null;
	String reg="^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
    //空间维度与结果表字段的对应关系
    Map<String,String> spaceMap=new HashMap<String,String>();
    spaceMap.put("object", "objectid,objectname,productid,productname,packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
 	spaceMap.put("product", "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
    spaceMap.put("pack", "packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
	spaceMap.put("custom", "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
	spaceMap.put("city", "cityid,cityname,provinceid,provincename,nodeid,nodename ");
	spaceMap.put("province", "provinceid,provincename,nodeid,nodename ");
	spaceMap.put("node", "nodeid,nodename ");
    String timedim="ye";
    String yedate =null;
    String today = null;
    String yest = null;
    starttime=starttime.trim();
    endtime=endtime.trim();
    spc=spc.trim();
    Map <String,Integer>   timeMap=new HashMap<String,Integer>();
    timeMap.put("dy", 1);
    timeMap.put("wk", 2);
    timeMap.put("mn", 3);
    timeMap.put("ye", 4);
    // Filled in order by substring(starttime,1,4), yedadt or substring(yedadt,1,7), the literal
    // 1440, then the three dimension columns.
    String sqly=" yedate,starttime,period,dimentype,dimenvalue, dimenname";
    String sqliy=" yedadt,1440,dimentype,dimenvalue,dimenname ";
    String sqlgy=" yedadt,dimentype,dimenvalue,dimenname ";
    String sqliy1=" substring(yedadt,1,7),1440,dimentype,dimenvalue,dimenname ";
    String sqlgy1=" substring(yedadt,1,7),dimentype,dimenvalue,dimenname ";
    if(starttime.trim().equals("0") && endtime.trim().equals("0")){
    	  //统计去年日期

           	  Calendar caly = Calendar.getInstance();
	          // The default range is the whole previous calendar year, built from the year number
	          // alone, so the day of the run does not change it.
	          caly.add(Calendar.YEAR, -1);
           	  today=caly.get(Calendar.YEAR)+"-12-31 23:59:59";
           	  yest=caly.get(Calendar.YEAR)+"-01-01 00:00:00";
           	  System.out.println("todaym0......."+today);
           	  System.out.println("yestm0....."+yest);
           	  }else if(starttime.trim().matches(reg) && endtime.trim().matches(reg)){
           		  //统计日期
           		  yest=starttime.trim();
           		  today=endtime.trim();
           		  System.out.println("todaym......."+today);
           		  System.out.println("yestm....."+yest);
           	  }
    
    //如果空间粒度为空，识别出所有指标汇总年一层
	if (spc.trim().equals("0")) {
	
		// Each type is handled on its own, as in the other roll-ups.
		List<Map<String, Object>> kpiteam = selectCkpiType();
		
		if (kpiteam != null) {
			
			Iterator itr = kpiteam.iterator();
			while (itr.hasNext()) {

				Map<String, Object> kpi = (Map) itr.next();
				System.out.println("kpi......."+kpi);

				String ateam = (String) kpi.get("ktid");
				String  atime=(String)kpi.get("deftimedim");
				special=(String)kpi.get("special");
				String yenon=(String)kpi.get("yenon");
				 // yenon of -1 skips this type for the yearly grain.
				 if(yenon.equals("-1")){
				 continue; 
				 }
				// 根据顶层中根据时间粒度判断是否执行
				if (timeMap.get(timedim) >= timeMap.get(atime)) {
					
					String aspace = (String) kpi.get("defspacedim");

					List<Map<String, Object>> ckpisp = selectCkpiJb(aspace);
					String ckpisps = (String) ckpisp.get(0).get("UPDIMEN");
					String[] ckpisplist = ckpisps.split(",");
					String upspace = ckpisplist[0];
					System.out.println("upspace;;;;;;;;" + upspace);
					if (upspace != null) {
						// 计算每个层表的指标内容

						List<Map<String, Object>> ckpimodel = selectCkpiModel(
								ateam, timedim);
						do {
							String kpinamelistI = "";
							List<Object> kpinamelist = new ArrayList<Object>();
							List<Object> kpicalclist = new ArrayList<Object>();
							String kpinamelistS = "";
							Iterator itr1 = ckpimodel.iterator();
							while (itr1.hasNext()) {
								Map<String, Object> model = (Map) itr1
										.next();
								 System.out.println("model-----"+model);
						
								String space = (String) model
										.get("spacedimen");
								String spacelist[] = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									if (spacelist[i].trim().equals(
											aspace.trim())) {
										String kpiname1 = (String) model
												.get("kpiname");
										String kpicalc1 = (String) model
												.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										String kpiname2 = kpiname1 + ",";
										kpinamelistI = kpinamelistI
												+ kpiname2;
									}
								}

							}
							
							int j = 0;
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j) + "";

								String kpicalc = kpicalclist.get(j) + "";
								String kpinum = kpicalc + "(" + kpiname
										+ ") ,";
								kpinamelistS = kpinamelistS + kpinum;

							}

							String sp = spaceMap.get(aspace);

							if (kpinamelistI.lastIndexOf(",") > 1) {
								kpinamelistI = kpinamelistI.substring(0,
										kpinamelistI.lastIndexOf(","));
							}
							System.out.println("kpinamelistI"
									+ kpinamelistI);
							System.out.println("kpinamelistS"
									+ kpinamelistS);

							if (kpinamelistS.lastIndexOf(",") > 1) {
								kpinamelistS = kpinamelistS.substring(0,
										kpinamelistS.lastIndexOf(",") - 1);
							}

							// No matching measures for this level means no delete and no insert.
							if (kpinamelistS.length() > 1
									|| kpinamelistI.length() > 1) {
								String sqldel = "delete from " + ateam
										+ "_" + aspace + "_" + timedim
										+ " where starttime between " + "'"
										+ yest + "'  and " + "'" + today
										+ "'";

								System.out.println("sqldel))))" + sqldel);
								try {
									jdbcTemplate.update(sqldel); 
              	                    successLog(ateam,aspace,timedim,yest,today); 
								} catch (Exception e) {
									exception(e, ateam, aspace, timedim, yest, today);
								   }
					 // Non-"0" special copies yedadt whole; "0" below uses its yyyy-MM prefix.
					 if(!special.trim().equals("0")){
                        String sql= "insert into " + ateam +"_" + aspace + "_" + timedim
                                 + "( " +sp +","+sqly
                                 + "," + kpinamelistI+ ")"+ " select "+sp+", substring(starttime,1,4),"+ sqliy+ ","
                                 + kpinamelistS + "  from "+ ateam+"_" + aspace + "_" + atime
                                 + " where starttime between " +"'"+ yest
                                 + "'  and " + "'"+today+ "'" + "  group by "
                                 +sp+","+ sqlgy;
						          System.out.println("sql))))" + sql);
				       try {
				            jdbcTemplate.update(sql);
				            successLog(ateam,aspace,timedim,yest,today); 
			                } catch (Exception e) {
					        exception(e, ateam, aspace, timedim, yest, today);
				           }
					 }

					 if(special.trim().equals("0")){
		                   
		                 String sql= "insert into " + ateam +"_" + aspace + "_" + timedim
		                 + "( " +sp +","+sqly
		                 + "," + kpinamelistI+ ")"+ " select "+sp+", substring(starttime,1,4),"+ sqliy1+ ","
		                 + kpinamelistS + "  from "+ ateam+"_" + aspace + "_" + atime
		                 + " where starttime between " +"'"+ yest
		                 + "'  and " + "'"+today+ "'" + "  group by "
		                 +sp+","+ sqlgy1;
		                 System.out.println("sql))))" + sql);
		                 try {
		                      jdbcTemplate.update(sql);
		                      successLog(ateam,aspace,timedim,yest,today); 
		                      } catch (Exception e) {
		                      exception(e, ateam, aspace, timedim, yest, today);
		                      }

                      	} 

								
							}

							aspace = upspace;
							// After node, upspace becomes null; node is filled on the next pass
							// and the pass after breaks.
							if("node".equals(aspace)){
							    upspace=null;
							    continue;	
							}
							if(aspace!="node" && aspace!=null){
							    List<Map<String, Object>> ckpisp1 = selectCkpiJb(aspace);
							    upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							 
							    System.out.println("upspace22222"+upspace);
							}
							if(aspace==null || aspace.equals("")){
							    break;
							}
							} while (true);
					}
				}
			}
		}
	} else {
		String ateam = spc.trim();
    	
   	 // Single type: queryForMap throws unless exactly one row has this ktid.
   	 Map<String, Object> kpiteam = selectCkpiType(ateam);
   	 
   	    String  aspace=(String)kpiteam.get("defspacedim");
   	    String  atime=(String)kpiteam.get("deftimedim");
   	    special=(String)kpiteam.get("special");
   	    String yenon=(String)kpiteam.get("yenon");
   	    if(yenon.equals("-1")){
   	    return;
   	    }
   // Always passes for the four known grain codes.
   if (timeMap.get(timedim) >= timeMap.get(atime)) {

    	 List<Map<String, Object>> ckpisp=selectCkpiJb(aspace);
         String ckpisps=(String)ckpisp.get(0).get("UPDIMEN");
         String ckpisplist[] = ckpisps.split(",");
         String upspace=ckpisplist[0];
         System.out.println("upspace;;;;;;;;"+upspace);
         if(upspace!=null){

   	 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
   	do{
	 String  kpinamelistI="";
    List<Object> kpinamelist=new ArrayList<Object>();
    List<Object> kpicalclist=new ArrayList<Object>();
    String  kpinamelistS="";
   Iterator itr1=ckpimodel.iterator();
   while(itr1.hasNext()){
	     Map<String, Object> model=(Map)itr1.next();
	     System.out.println("model-----"+model);
	     String space=(String)model.get("spacedimen");
	        String spacelist[] = space.split(",");
	        int i=0;
			for ( i = 0; i < spacelist.length; i++){
				if(spacelist[i].trim().equals(aspace.trim())){
					 String kpiname1=(String)model.get("kpiname");
					 String  kpicalc1=(String)model.get("kpicalc");
					     kpinamelist.add(kpiname1);
					     kpicalclist.add(kpicalc1);
					 String kpiname2=kpiname1+",";
					 kpinamelistI=kpinamelistI+kpiname2;
				}                			
			}
	    	   
	     }		
    int j=0;
	 for (j = 0; j < kpinamelist.size(); j++) {
	      String kpiname=kpinamelist.get(j)+"";
	      String kpicalc=kpicalclist.get(j)+"";
	         String kpinum=kpicalc+"("+kpiname+") ,";
	     kpinamelistS=kpinamelistS+kpinum;
		}
	 
	 
	 String sp=spaceMap.get(aspace);    			 
	     if(kpinamelistI.lastIndexOf(",")>1){
	     kpinamelistI=kpinamelistI.substring(0,kpinamelistI.lastIndexOf(","));
	     }
	 System.out.println("kpinamelistI"+kpinamelistI);
	 System.out.println("kpinamelistS"+kpinamelistS);  
	   if(kpinamelistS.lastIndexOf(",")>1){
	   kpinamelistS=kpinamelistS.substring(0,kpinamelistS.lastIndexOf(",")-1);
	}
        // An empty measure list for this level skips both statements.
        if(kpinamelistS.length()>1 || kpinamelistI.length()>1){
		   String sqldel="delete from "+ateam+"_"+aspace+"_"+timedim+" where starttime between "
	                 +"'"+yest+"'  and "
					 + "'"+today+"'" ;
			System.out.println("sqldel))))"+sqldel);
			try{ 
				jdbcTemplate.update(sqldel); 
				successLog(ateam,aspace,timedim,yest,today); 
			} catch (Exception e) {
				exception(e, ateam, aspace, timedim, yest, today);
				// Unlike the other branches, a failed delete here logs and then returns, so no
				// insert is made over a range that was not cleared.
				return;
			} 
			
		 if(!special.trim().equals("0")){
		 String sql= "insert into " + ateam +"_" + aspace + "_" + timedim
               + "( " +sp +","+sqly
               + "," + kpinamelistI+ ")"+ " select "+sp+", substring(starttime,1,4),"+ sqliy+ ","
               + kpinamelistS + "  from "+ ateam+"_" + aspace + "_" + atime
               + " where starttime between " +"'"+ yest
               + "'  and " + "'"+today+ "'" + "  group by "+ sp+","+sqlgy;
			   System.out.println("sql))))" + sql);
			try {
			jdbcTemplate.update(sql);
			successLog(ateam,aspace,timedim,yest,today); 
			} catch (Exception e) {
			exception(e, ateam, aspace, timedim, yest, today);
			}
		}
        if(special.trim().equals("0")){
        String sql= "insert into " + ateam +"_" + aspace + "_" + timedim
                      + "( " +sp +","+sqly
                      + "," + kpinamelistI+ ")"+ " select "+sp+", substring(starttime,1,4),"+ sqliy1+ ","
                      + kpinamelistS + "  from "+ ateam+"_" + aspace + "_" + atime
                      + " where starttime between " +"'"+ yest
                      + "'  and " + "'"+today+ "'" + "  group by "+ sp+","+sqlgy1;
     System.out.println("sql))))" + sql);
     try {
     jdbcTemplate.update(sql);
     successLog(ateam,aspace,timedim,yest,today); 
     } catch (Exception e) {
     exception(e, ateam, aspace, timedim, yest, today);
     }

      }

		   	  }	
              aspace=upspace;
              // Same node handling as above; return ends the method once the level is null.
              if("node".equals(aspace)){
                  upspace=null;
                  continue;	
              }
       if(aspace!="node" && aspace!=null){
 	     	List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace);
 	     	upspace=(String)ckpisp1.get(0).get("UPDIMEN");
 	     	
 	     	 System.out.println("upspace22222"+upspace);
       }
       if(aspace==null || aspace.equals("")){
                 return;	
       }
      
	} while(true);
		
		 }

   } 
      	} 	    	   
    }


/**
 * All KPI types with the columns the roll-ups read; an empty table gives an empty list.
 */
public List<Map<String, Object>> selectCkpiType(){
	String sql = null;
	sql = "select ktid,defspacedim,deftimedim,wknon,mnnon,yenon,special from ckpitype";
	return jdbcTemplate.queryForList(sql);
}

/**
 * Exactly one row is expected: queryForMap throws EmptyResultDataAccessException for none and
 * IncorrectResultSizeDataAccessException for several.
 */
public Map<String, Object> selectCkpiType(String ktid){
	String sql = null;
	sql = "select ktid,defspacedim,deftimedim,wknon,mnnon,yenon,special from ckpitype where ktid = ?";
	return jdbcTemplate.queryForMap(sql, ktid);
}

/**
 * Only the ktid column, for the membership check in justspace().
 */
public List<Map<String, Object>> selectktid(){
	String sql = null;
	sql = "select ktid from ckpitype ";
	return jdbcTemplate.queryForList(sql);
}

/**
 * The grain is matched as a substring with LIKE, so a timedimen of dy,wk,mn is picked up by the
 * daily, weekly and monthly runs.
 */
public List<Map<String, Object>> selectCkpiModel(String kpitype, String timedimen){
	String sql = null;
	sql = "select a.kpiname,a.kpicalc,a.spacedimen from ckpimodel a "
			+ " where a.kpitype=? and a.timedimen like ?";
	return jdbcTemplate.queryForList(sql, kpitype, "%"+timedimen+"%");
}

/**
 * Parent level or levels of one spatial level; callers read only the first row's UPDIMEN.
 */
public List<Map<String, Object>> selectCkpiJb(String dimen_value){
	String sql = null;
	sql = "select a.UPDIMEN  from csysdic a "
			+ " where a.DIMEN_VALUE=?";
	return jdbcTemplate.queryForList(sql, dimen_value);
}

/**
 * 
 * @Title: findLog
 * @Description: 分页查询异常日志
 * @param   page
 * @param   rows
 * @param   sort
 * @param   order
 * @return  Map<String,Object>
 */
public Map<String, Object> findLog(String page, String rows, String sort,String order) {
	// Pages start at 1: page 3 with 20 rows gives offset 40 and limit 40,20. A non-numeric page or
	// rows throws NumberFormatException.
	Map<String, Object> map = new HashMap<String, Object>();
	int from = (Integer.parseInt(page)-1)*Integer.parseInt(rows);
	int rowSize = Integer.parseInt(rows);
	String sql = null;
	// Lists only failure rows, type '1'; the order clause is empty unless logOrderBy accepts the
	// requested column.
	sql = "SELECT a.ateam,a.timedim,a.starttime,a.endtime FROM t_collection_log a "
			+ " where a.type='1'"
			+ " "+logOrderBy(sort, order)
			+ " limit "+from+","+rowSize;
	// total counts all failure rows regardless of paging; rows holds only the current page.
	int total = jdbcTemplate.queryForInt("select count(*) from t_collection_log where type='1'");
	List<Map<String, Object>> list = jdbcTemplate.queryForList(sql);
	map.put("total", total);
	System.out.println("total"+total);
	map.put("rows", list);
	return map;
}

/**
 * Builds an order by clause only from a fixed set of column names: a null or unknown sort gives no
 * ordering, surrounding spaces and an a. prefix are removed, and any order other than desc, in any
 * letter case, becomes asc. Sort " a.starttime " with order "DESC" yields order by a.starttime
 * desc.
 */
private String logOrderBy(String sort, String order) {
	if (sort == null) {
		return "";
	}
	String column = sort.trim();
	if (column.startsWith("a.")) {
		column = column.substring(2);
	}
	if (!Arrays.asList("tablename", "log", "sysdate", "ateam", "timedim", "starttime", "endtime", "type").contains(column)) {
		return "";
	}
	String direction = (order != null && order.trim().equalsIgnoreCase("desc")) ? "desc" : "asc";
	return "order by a." + column + " " + direction;
}

}
