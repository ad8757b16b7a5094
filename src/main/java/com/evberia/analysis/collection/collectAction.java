/*
 * Builds roll-up SQL for KPIs one spatial level at a time. For each KPI type whose default time
 * level qualifies, it reads the KPI models and follows the parent-dimension chain from the type's
 * default spatial dimension. Each model dimension that matches the current parent yields an INSERT
 * ... SELECT from the child table into the parent table. Date strings are computed once and
 * inlined, and the statements are printed.
 */
package com.evberia.analysis.collection;

import com.evberia.analysis.collection.dao.CollectionDaoImp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class collectAction{
	
	@Autowired
	private CollectionDaoImp collectionDao;
	public collectAction() {
		super();
	}

	/**
	 * Walks back one day at a time to the latest Sunday, or stays on today when today is Sunday,
	 * and formats it with a literal 00:00:00 time. For example, on a Wednesday it gives the Sunday
	 * three days earlier.
	 */
	public String getfirstweekd(){
		Calendar calw=Calendar.getInstance();
		  while (calw.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) { 
		     calw.add(Calendar.DATE, -1);
		   } 
		
		String weekday=null;	
	     
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		
		weekday= format.format(calw.getTime());//星期日
		return weekday;
	}

	public String execute(){

		// Column lists per spatial dimension, used in both the select list and the GROUP BY. Each
		// level also carries its ancestors' id and name columns.
		Map<String,String> spaceMap=new HashMap<String,String>();
		spaceMap.put("product", "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("pack", "packid,packname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("custom", "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("city", "cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("province", "provinceid,provincename,nodeid,nodename ");
		spaceMap.put("node", "nodeid,nodename ");
		String timedim =null;
		// Ranks the time levels day < week < month < year.
		Map<String,Integer> timeMap=new HashMap<String,Integer>();
		timeMap.put("dy", 1);
		timeMap.put("wk", 2);
		timeMap.put("mn", 3);
		timeMap.put("ye", 4);
		String sqld=" starttime,period,dimentype,dimenvalue, dimenname";
		String sqlw=" wkdate,wkno,starttime,period,dimentype,dimenvalue,dimenname ";
		// The select-side lists put a fixed value in the period position, and the sqlg lists give
		// the matching GROUP BY columns.
		String sqliw=" wkdadt,30,dimentype,dimenvalue,dimenname ";
		String sqlgw=" wkdadt,dimentype,dimenvalue,dimenname ";
		String sqlm=" mndate,starttime,period,dimentype,dimenvalue,dimenname ";
		String sqlim=" mndadt,120,dimentype,dimenvalue,dimenname ";
		String sqlgm=" mndadt,dimentype,dimenvalue,dimenname ";
		String sqly= " yedate,starttime,period,dimentype,dimenvalue, dimenname";
		String sqliy=" yedadt,1440,dimentype,dimenvalue,dimenname ";
		String sqlgy=" yedadt,dimentype,dimenvalue,dimenname ";
		
		Calendar cal1=Calendar.getInstance();
		Calendar cal2=Calendar.getInstance();
		// Yesterday and today, both at midnight, bound the source rows through starttime between
		// them.
		cal1.add(Calendar.DATE, -1);
		 SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		 String today= format.format(cal2.getTime());
		 String yest= format.format(cal1.getTime());//昨天
		 int wkno=cal2.get(Calendar.WEEK_OF_YEAR);
		 String weekfd=getfirstweekd();
		 
		 SimpleDateFormat formatm= new SimpleDateFormat("yyyy-MM");
		 String mndate= formatm.format(cal2.getTime());
		 
		 int yedate=cal2.get(Calendar.YEAR);
			
			System.out.print("yedate"+",,,"+yedate);
		
		
		List<Map<String,Object>> kpiteam=collectionDao.selectCkpiType();
		
		if(kpiteam != null ){
			// The target level is fixed to year, so only the "ye" branch below is taken.
			timedim="ye";
			Iterator<Map<String, Object>> itr=kpiteam.iterator();
			while (itr.hasNext()) {
				Map<String, Object> kpi=(Map<String, Object>) itr.next();
				System.out.println("kpi......."+kpi);
				String ateam=(String) kpi.get("ktid");//指标角色
				String atime=(String) kpi.get("deftimedim");
				// A KPI is processed only when the target level ranks at or above its default
				// level. A deftimedim outside the four keys makes timeMap.get return null, and
				// unboxing it throws NullPointerException.
				if( timeMap.get(timedim)>= timeMap.get(atime)){
					List<Map<String,Object>> ckpimodel =collectionDao.selectCkpiModel(ateam,timedim);
					Iterator<Map<String, Object>> itr1=ckpimodel.iterator();
										
					while (itr1.hasNext() ){
					  // aspace and upspace restart from the KPI's default dimension and its parent
					  // for each model row. An empty result from selectCkpiJb makes get(0) throw
					  // IndexOutOfBoundsException.
					  String	aspace=(String) kpi.get("defspacedim");
						List<Map<String, Object>> ckpisp=collectionDao.selectCkpiJb(aspace);
						String upspace = (String) ckpisp.get(0).get("UPDIMEN");
						System.out.println("upspace;;;;;;;;"+upspace);
					Map<String,Object> model=(Map<String,Object>)itr1.next();
					System.out.println("ckpimodel0000000:"+model);
					String space=(String) model.get("spacedimen");
					String[] spacelist=space.split(",");
					   for (int i=0;i<spacelist.length;i++){
					System.out.println("spacelist-----"+spacelist.length+';'+spacelist[i]);
					if (upspace!=null){
					// Only the entry equal to the current parent emits SQL, and the branch then
					// climbs one level, so a later entry equal to the new parent rolls up again.
					// For example, if the chain were custom → city → province, the list
					// "city,province" would fill the city table from the custom table and then the
					// province table from the city table.
					if(spacelist[i].trim().equals(upspace.trim())){
					 System.out.println("timedim11111;"+timedim);
					 String kpiname=(String) model.get("kpiname");
					String kpicalc=(String) model.get("kpicalc");
					if(timedim.equals("dy")) {
						System.out.println("dddddddddd");
					
					 String sp=spaceMap.get(upspace);
						 String sql="insert into " + ateam + "_" +upspace + "_" +timedim+ "( "+ sp +"," +sqld+","+kpiname+")"
							        +" select "+ sp +"," +sqld+","  
								    + kpicalc+"(" + kpiname+ ")" + " " +kpiname +" from "+ateam +"_" + aspace+"_"+atime
											+" where starttime between "+"'"+yest+"' "
											+" and "+"'"+ today+"'"
						+"  group by " +sp +","+ sqld ;
						
						System.out.println("sql))))"+sql);
						aspace=upspace;
						 List<Map<String, Object>> ckpisp1=collectionDao.selectCkpiJb(aspace);
							upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							System.out.println("upspace22222"+upspace);
						}
					if(timedim.equals("wk")) {
						System.out.println("wwwwwwww");
						 String sp=spaceMap.get(upspace);
						 String sql="insert into "+ateam+"_"+upspace + "_" +timedim+"( "+ sp +"," +sqlw+","+kpiname+")"
							        +" select " +sp +"," +"'"+weekfd+"'"+","+wkno+"," +sqliw+"," 
								    + kpicalc+"(" + kpiname+ ")" +" " + kpiname+ 
									" from "+ateam +"_" + aspace+"_"+atime
											+" where starttime between "+"'"+yest+"' "
											+" and "+"'"+ today+"'"
						+"  group by " +sp +","+ sqlgw ;
						System.out.println("sql))))"+sql);
						aspace=upspace;
						 List<Map<String, Object>> ckpisp1=collectionDao.selectCkpiJb(aspace);
							upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							System.out.println("upspace22222"+upspace);
						}
					if(timedim.equals("mn")) {
						System.out.println("mmmmmmmmmmm");
						 String sp=spaceMap.get(upspace);
						 String sql="insert into "+ateam+"_"+upspace + "_" +timedim+ "( "+ sp +"," +sqlm+","+kpiname+")"
							        +" select " +sp +","+"'" + mndate +"'" + ","+sqlim+"," 
									 + kpicalc+"(" + kpiname+ ")" +" " + kpiname+
			" from "+ateam +"_" + aspace+"_"+atime
			               +" where starttime between "+"'"+yest+"' "
							+" and "+"'"+ today+"'"
						+"  group by " +sp +","+ sqlgm ;
						System.out.println("sql))))"+sql);
						aspace=upspace;
						 List<Map<String, Object>> ckpisp1=collectionDao.selectCkpiJb(aspace);
							upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							System.out.println("upspace22222"+upspace);
						}
					if(timedim.equals("ye")) {
						System.out.println("yyyyyyyyyy");
						// The target table is ateam_upspace_timedim and the source is
						// ateam_aspace_atime, grouped by the parent level's columns plus the time
						// columns. If upspace is not a key of spaceMap, sp is null and the text
						// "null" is concatenated.
						String sp=spaceMap.get(upspace);
						 String sql="insert into "+ateam+"_"+upspace + "_" +timedim+ "( "+ sp +"," +sqly+","+kpiname+")"
							        +" select " +sp +","+"'" + yedate +"'"+"," +sqliy+","
								    +kpicalc+"(" + kpiname+ ")" +" " + kpiname +
						" from "+ateam +"_" + aspace+"_"+atime
						+" where starttime between "+"'"+yest+"' "
						+" and "+"'"+ today+"'"

						+"  group by " +sp +","+ sqlgy ;
						System.out.println("sql))))"+sql);
						// Climbs one level so the next matching entry aggregates from the table
						// just targeted. A null UPDIMEN stops further matches through the null
						// check above.
						aspace=upspace;
						 List<Map<String, Object>> ckpisp1=collectionDao.selectCkpiJb(aspace);
							upspace = (String) ckpisp1.get(0).get("UPDIMEN");
							System.out.println("upspace22222"+upspace);
						}
					  }
					 }
					}
					}
					}
			}
			// Returns null whether or not kpiteam was null.
			return null;
		}
		return null;
	}
}
