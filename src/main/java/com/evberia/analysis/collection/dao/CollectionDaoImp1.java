/*
 * Builds and runs INSERT ... SELECT statements that aggregate KPI rows from tables named by KPI
 * type, space dimension and time dimension into tables at a coarser level. collection loads every
 * KPI type and keeps those whose default time dimension is no coarser than the requested one. For
 * each kept type it finds the parent space level in csysdic and gathers the KPI models whose
 * spacedimen names the level being filled, building the column and aggregate lists from them. It
 * then climbs the space hierarchy one level per pass, issuing at most one statement per level.
 * Each statement reads only rows whose starttime lies between yesterday's midnight and today's,
 * and all SQL runs through the injected JdbcTemplate.
 */
package com.evberia.analysis.collection.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CollectionDaoImp1 {
	/**
	 * Injected by Spring, and every query and insert in this class runs through it, so the class
	 * only works as a container-built instance.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	 // Date (yyyy-MM-dd) of the Sunday that starts the current week
	 public String getfirstweekd(){
		 // Starts from now in the JVM's default time zone and steps back one day at a time. On a
		 // Sunday the loop does not run and today's date is returned; on any other day at most six
		 // steps reach the previous Sunday.
		 Calendar calw = Calendar.getInstance();
	    	String weekday=null;
		 while (calw.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY){
		     calw.add(Calendar.DAY_OF_WEEK, -1);
		    }
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			weekday = format.format(calw.getTime());
			return weekday;
	 }
	 
	
	
	// Rolls KPI data up the space dimension hierarchy for the given time dimension (dy, wk, mn, ye)
	public void collection(String timed){
		// Maps each space level to the column list that is selected, inserted and grouped by when
		// that level is filled. Each list holds the level's own id and name, followed by the ids
		// and names of the levels listed above it up to node.
		Map<String, Object> spaceMap = new HashMap<String,Object>();
		spaceMap.put("object",  "objectid,objectname,productid,productname,packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("product",  "productid,productname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("pack",  "packid,packname,customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("custom",  "customid,customname,cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("city",   "cityid,cityname,provinceid,provincename,nodeid,nodename ");
		spaceMap.put("province",  "provinceid,provincename,nodeid,nodename ");
		spaceMap.put("node","nodeid,nodename ");
		String timedim=timed;
		// Ranks time dimensions from finest (dy=1) to coarsest (ye=4). A KPI type takes part only
		// when the requested rank is at least its default rank: wk (2) against a dy (1) default
		// passes, while a mn (3) default is skipped.
		Map<String, Integer> timeMap = new HashMap<String,Integer>();
		timeMap.put("dy", 1);
		timeMap.put("wk", 2);
		timeMap.put("mn",  3);
		timeMap.put("ye",  4);
		// Time and dimension columns that the daily roll-up copies unchanged and groups on.
		String sqld  = " starttime,period,dimentype,dimenvalue, dimenname,wkdadt,mndadt,yedadt ";	
		// Weekly target columns. The select supplies the week's Sunday date and week number as
		// literals and then sqliw, so the source wkdadt lands in starttime and the literal 30
		// lands in period.
		String sqlw= " wkdate,wkno,starttime,period,dimentype,dimenvalue,dimenname ";
		String sqliw=" wkdadt,30,dimentype,dimenvalue,dimenname ";
		String sqlgw = " wkdadt,dimentype,dimenvalue,dimenname ";
		// Monthly target columns, filled by substring(starttime,1,7) and then sqlim, so mndadt
		// lands in starttime and 120 lands in period; sqlgm is the matching group-by list.
		String sqlm= " mndate,starttime,period,dimentype,dimenvalue,dimenname ";
		String sqlim= " mndadt,120,dimentype,dimenvalue,dimenname ";
		String sqlgm= " mndadt,dimentype,dimenvalue,dimenname ";
		// Yearly counterpart: substring(starttime,1,4) fills yedate, then sqliy puts yedadt in
		// starttime and 1440 in period, with rows grouped by sqlgy.
		String sqly=  " yedate,starttime,period,dimentype,dimenvalue, dimenname";
		String sqliy=" yedadt,1440,dimentype,dimenvalue,dimenname ";
		String sqlgy = " yedadt,dimentype,dimenvalue,dimenname ";
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.add(Calendar.DAY_OF_MONTH, -1);
		// Digits and colons are literals in this pattern, so both strings are a date followed by
		// 00:00:00. Every statement selects rows with starttime between yesterday's midnight and
		// today's, and BETWEEN includes both ends.
		SimpleDateFormat formatd=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		String today = formatd.format(cal2.getTime());
		String yest = formatd.format(cal1.getTime());
		// The week number and Sunday date are computed once and inserted as constants into every
		// weekly row; WEEK_OF_YEAR follows the default locale's week rules.
		int wkno = cal2.get(Calendar.WEEK_OF_YEAR);
    	String weekfd=getfirstweekd();
    	SimpleDateFormat formatm=new SimpleDateFormat("yyyy-MM");
    	String mn = formatm.format(cal2.getTime());
    	int ye=cal2.get(Calendar.YEAR);
    	 // Each row carries ktid (the table-name prefix), defspacedim (the space level of the
    	 // source table) and deftimedim (its time dimension); null rows are skipped.
    	 List<Map<String, Object>> kpiteam=selectCkpiType();
		 for(Map<String, Object>kpiteam1:kpiteam)
		 if(kpiteam1!=null){
			 Map<String, Object>kpi=kpiteam1;
			 System.out.println("kpi......."+kpi);
			 String ateam=(String)kpi.get("ktid");
			 String atime=(String)kpi.get("deftimedim");
			 // An atime absent from timeMap makes get return null, and unboxing that null here
			 // throws NullPointerException.
			 if(timeMap.get(timedim)>=timeMap.get(atime)){
				 String aspace=(String)kpi.get("defspacedim");
				 // The first csysdic row for the source level must exist, or get(0) throws. Its
				 // UPDIMEN may list several parents separated by commas, and only the first is
				 // followed.
				 List<Map<String, Object>> ckpisp=selectCkpiJb(aspace);
					String ckpisps = (String)(ckpisp.get(0).get("UPDIMEN"));
					String[] ckpisplist = ckpisps.split(",");
					String upspace = ckpisplist[0];
				 // Daily branch: the rank check guarantees atime is dy here, so each pass reads
				 // aspace's dy table and writes the parent level's dy table.
				 if(timedim.equals("dy")){
					 System.out.println("upspace;;;;;;;;"+upspace);
					 if(upspace!=null){
						 // Models are fetched once per KPI type and rescanned on every pass, since
						 // only the level they are matched against changes.
						 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
						 do{
							 String kpinamelistI = "";
							 List kpinamelist = new ArrayList();
							 List kpicalclist = new ArrayList();
							 String kpinamelistS="";
							 // A model contributes when any trimmed entry of its comma-separated
							 // spacedimen equals upspace, the level being filled; kpinamelist and
							 // kpicalclist stay index-aligned.
							 Iterator<Map<String, Object>> itr1 = ckpimodel.iterator();
							 while (itr1.hasNext()) {
								Map<String, Object> model = itr1.next();
								 System.out.println("model-----"+model);
								String space =(String)(model.get("spacedimen"));
								String kpiname="";
								String kpicalc="";
								String[] spacelist = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									if (spacelist[i].trim().equals(upspace.trim())) {
										String kpiname1=(String)model.get("kpiname");
										String kpicalc1=(String)model.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										kpiname=kpiname1+",";
										kpinamelistI=kpinamelistI+kpiname;
										}
									}
								
								}
						 
							int j = 0;
							// Wraps each name in its calculation and appends it to the select
							// list: kpicalc sum with kpiname flow gives "sum(flow) ,".
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j)
										+ "";
								String kpicalc = kpicalclist.get(j)
										+ "";
								String kpinum = kpicalc + "(" + kpiname + ") ,";
								kpinamelistS = kpinamelistS + kpinum;
								}
							
							String sp=(String)(spaceMap.get(upspace));
							
							
							// Drops the trailing comma of the insert column list, so "flow,speed,"
							// becomes "flow,speed".
							if(kpinamelistI.lastIndexOf(",")>1){
							     kpinamelistI = kpinamelistI.substring(0, kpinamelistI
									.lastIndexOf(","));
							}
							System.out.println("kpinamelistI" + kpinamelistI);
							System.out.println("kpinamelistS" + kpinamelistS);
							
							// Cutting at lastIndexOf minus one removes both the trailing comma and
							// the space before it: "sum(flow) ,avg(speed) ," becomes "sum(flow)
							// ,avg(speed)".
							if(kpinamelistS.lastIndexOf(",")>1){
							     kpinamelistS = kpinamelistS.substring(0, kpinamelistS.lastIndexOf(",")-1);
				                 
							}
                            // No statement is issued for a level that no model matched, but the
                            // climb still continues.
                            if(kpinamelistS.length()>1||kpinamelistI.length()>1){
                            	
							// With ktid k1, aspace object and upspace product this builds insert
							// into k1_product_dy(...) select ... from k1_object_dy ... group by
							// the product-level columns plus sqld. All values are concatenated
							// into the SQL text rather than bound.
							String sql="insert into "+ateam+"_"+upspace+"_"+timedim+"( "+sp+","+sqld+","+kpinamelistI+")"
								+" select "+sp+","+sqld+","+kpinamelistS+"  from "+ateam+"_"+aspace+"_"+atime+" where starttime between "
							    +"'"+yest+"'"+"  and "+"'"+today+"'"
							    +"  group by "+sp+","+sqld;
							  System.out.println("sql))))"+sql); 
							  jdbcTemplate.update(sql);
                            }
						// Climbs one level: the level just filled becomes the source, and its full
						// UPDIMEN, not split on commas, becomes the next target. The loop ends
						// when that lookup gives null or an empty string.
						aspace=upspace;
						List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace);
						upspace = (String)(ckpisp1.get(0).get("UPDIMEN"));
						System.out.println("upspace22222"+upspace);
						}while(upspace!=null&&!upspace.equals(""));
						 
					 
					 
					 
					
			 }
					 
				 }
				 
				 
				 // Weekly branch: stays on each space level and collapses the source time
				 // dimension into weekly rows, reading ateam_aspace_atime and writing
				 // ateam_aspace_wk.
				 if(timedim.equals("wk")){
					 System.out.println("upspace;;;;;;;;"+upspace);
					 if(upspace!=null){
						 
						 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
						 System.out.print("ckpimodelsize"+ckpimodel.size());
						 do{
							 String kpinamelistI = "";
							 List kpinamelist = new ArrayList();
							 List kpicalclist = new ArrayList();
							 String kpinamelistS="";
							 Iterator<Map<String, Object>> itr1 = ckpimodel.iterator();
							 while (itr1.hasNext()) {
								Map<String, Object> model = itr1.next();
								 System.out.println("model-----"+model);
								String space =(String)(model.get("spacedimen"));
								String kpiname="";
								String kpicalc="";
								String[] spacelist = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									// Unlike the daily branch, models are matched against aspace,
									// because the weekly table is filled at the source level
									// itself.
									if (spacelist[i].trim().equals(aspace.trim())) {
										String kpiname1=(String)model.get("kpiname");
										String kpicalc1=(String)model.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										kpiname=kpiname1+",";
										kpinamelistI=kpinamelistI+kpiname;
										}
									}
								
								}
						 
							int j = 0;
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j)
										+ "";
								String kpicalc = kpicalclist.get(j)
										+ "";
								String kpinum = kpicalc + "(" + kpiname + ") ,";
								kpinamelistS = kpinamelistS + kpinum;
								}
							
							// Column list of aspace, the level being filled in this branch.
							String sp=(String)(spaceMap.get(aspace));
							
							
							if(kpinamelistI.lastIndexOf(",")>1){
							     kpinamelistI = kpinamelistI.substring(0, kpinamelistI
									.lastIndexOf(","));
							}
							System.out.println("kpinamelistI" + kpinamelistI);
							System.out.println("kpinamelistS" + kpinamelistS);
							
							if(kpinamelistS.lastIndexOf(",")>1){
							     kpinamelistS = kpinamelistS.substring(0, kpinamelistS.lastIndexOf(",")-1);
							}
							
							    
							if(kpinamelistS.length()>1||kpinamelistI.length()>1){
							// Inserts the week's Sunday date and week number as constants, so all
							// rows produced in one run share them.
							String sql="insert into "+ateam+"_"+aspace+"_"+timedim+"( "+sp+","+sqlw+","+kpinamelistI+")"
								+" select "+sp+","+"'"+weekfd+"'"+","+wkno+","+sqliw +","+kpinamelistS+"  from "+ateam+"_"+aspace+"_"+atime+" where starttime between "
							    +"'"+yest+"'"+"  and "+"'"+today+"'"
							    +"  group by "+sp+","+sqlgw;
							
							  System.out.println("sql))))"+sql);
							  jdbcTemplate.update(sql);
							}
						  aspace=upspace;
						  // Reaching node clears upspace, so the next pass still fills node. The
						  // assignment after that pass leaves aspace empty, which the loop
						  // condition treats as the end.
						  if(aspace.equals("node")){
						      upspace="";
						  }
						  else if(aspace!="node"&&aspace!=null){
							List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace); 
							 upspace = (String)(ckpisp1.get(0).get("UPDIMEN"));
							 System.out.println("upspace22222"+upspace);
							}
						
						}while(aspace!=null&&!aspace.equals(""));
						 
					 
					 
					 
					
			 }
					 
				 }
				 
				 
				 // Monthly branch: the same per-level walk as the weekly one, writing into
				 // ateam_aspace_mn.
				 if(timedim.equals("mn")){
					 System.out.println("upspace;;;;;;;;"+upspace);
					 if(upspace!=null){
						 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
						 do{
							 String kpinamelistI = "";
							 List kpinamelist = new ArrayList();
							 List kpicalclist = new ArrayList();
							 String kpinamelistS="";
							 Iterator<Map<String, Object>> itr1 = ckpimodel.iterator();
							 while (itr1.hasNext()) {
								Map<String, Object> model = itr1.next();
								 System.out.println("model-----"+model);
								String space =(String)(model.get("spacedimen"));
								String kpiname="";
								String kpicalc="";
								String[] spacelist = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									if (spacelist[i].trim().equals(aspace.trim())) {
										String kpiname1=(String)model.get("kpiname");
										String kpicalc1=(String)model.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										kpiname=kpiname1+",";
										kpinamelistI=kpinamelistI+kpiname;
										}
									}
								
								}
						 
							int j = 0;
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j)
										+ "";
								String kpicalc = kpicalclist.get(j)
										+ "";
								String kpinum = kpicalc + "(" + kpiname + ") ,";
								kpinamelistS = kpinamelistS + kpinum;
								}
							
							String sp=(String)(spaceMap.get(aspace));
							
							
							if(kpinamelistI.lastIndexOf(",")>1){
							     kpinamelistI = kpinamelistI.substring(0, kpinamelistI
									.lastIndexOf(","));
							}
							System.out.println("kpinamelistI" + kpinamelistI);
							System.out.println("kpinamelistS" + kpinamelistS);
							
							if(kpinamelistS.lastIndexOf(",")>1){
							     kpinamelistS = kpinamelistS.substring(0, kpinamelistS.lastIndexOf(",")-1);
							}
							if(kpinamelistS.length()>1||kpinamelistI.length()>1){					
							// The month value is the first seven characters of starttime (yyyy-MM
							// for a yyyy-MM-dd... value). Rows are grouped by sp plus mndadt and
							// the dimension columns.
							String sql="insert into "+ateam+"_"+aspace+"_"+timedim+"( "+sp+","+sqlm+","+kpinamelistI+")"
								+" select "+sp+","+" substring(starttime,1,7),"+sqlim +","+kpinamelistS+"  from "+ateam+"_"+aspace+"_"+atime+" where starttime between "
							    +"'"+yest+"'"+"  and "+"'"+today+"'"
							    +"  group by "+sp+","+sqlgm;
							
							  System.out.println("sql))))"+sql);
							  jdbcTemplate.update(sql);
							}						aspace=upspace;
						// At node, upspace becomes null. The next pass fills node, then aspace
						// turns null, neither lookup runs and the loop stops.
						if("node".equals(aspace)){
						      upspace=null;
						  }
						  if(!"node".equals(aspace)&&aspace!=null){
							List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace); 
							 upspace = (String)(ckpisp1.get(0).get("UPDIMEN"));
							 System.out.println("upspace22222"+upspace);
							}
						}while(aspace!=null&&!aspace.equals(""));
						 
					 
					 
					 
					
			 }
					 
				 }
				 
				 
				 
				 // Yearly branch: the same walk, writing into ateam_aspace_ye with the first four
				 // characters of starttime as the year.
				 if(timedim.equals("ye")){
					 System.out.println("upspace;;;;;;;;"+upspace);
					 if(upspace!=null){
						 List<Map<String, Object>> ckpimodel=selectCkpiModel(ateam,timedim);
						 do{
							 String kpinamelistI = "";
							 List kpinamelist = new ArrayList();
							 List kpicalclist = new ArrayList();
							 String kpinamelistS="";
							 Iterator<Map<String, Object>> itr1 = ckpimodel.iterator();
							 while (itr1.hasNext()) {
								Map<String, Object> model = itr1.next();
								 System.out.println("model-----"+model);
								String space =(String)(model.get("spacedimen"));
								String kpiname="";
								String kpicalc="";
								String[] spacelist = space.split(",");
								int i = 0;
								for (i = 0; i < spacelist.length; i++) {
									if (spacelist[i].trim().equals(aspace.trim())) {
										String kpiname1=(String)model.get("kpiname");
										String kpicalc1=(String)model.get("kpicalc");
										kpinamelist.add(kpiname1);
										kpicalclist.add(kpicalc1);
										kpiname=kpiname1+",";
										kpinamelistI=kpinamelistI+kpiname;
										}
									}
								
								}
						 
							int j = 0;
							for (j = 0; j < kpinamelist.size(); j++) {
								String kpiname = kpinamelist.get(j)
										+ "";
								String kpicalc = kpicalclist.get(j)
										+ "";
								String kpinum = kpicalc + "(" + kpiname + ") ,";
								kpinamelistS = kpinamelistS + kpinum;
								}
							
							String sp=(String)(spaceMap.get(aspace));
							
							
							if(kpinamelistI.lastIndexOf(",")>1){
							     kpinamelistI = kpinamelistI.substring(0, kpinamelistI
									.lastIndexOf(","));
							}
							System.out.println("kpinamelistI" + kpinamelistI);
							System.out.println("kpinamelistS" + kpinamelistS);
							
							if(kpinamelistS.lastIndexOf(",")>1){
							     kpinamelistS = kpinamelistS.substring(0, kpinamelistS.lastIndexOf(",")-1);
							}
							if(kpinamelistS.length()>1||kpinamelistI.length()>1){
							String sql="insert into "+ateam+"_"+aspace+"_"+timedim+"( "+sp+","+sqly+","+kpinamelistI+")"
								+" select "+sp+","+" substring(starttime,1,4)"+","+sqliy + ","+kpinamelistS+"  from "+ateam+"_"+aspace+"_"+atime+" where starttime between "
							    +"'"+yest+"'"+"  and "+"'"+today+"'"
							    +"  group by "+sp+","+sqlgy;
							
							  System.out.println("sql))))"+sql);
							  jdbcTemplate.update(sql);
							}

						  aspace=upspace;
						  // Stops after node in the same way as the monthly branch.
						  if("node".equals(aspace)){
						      upspace=null;
						  }
						  if(!"node".equals(aspace)&&aspace!=null){
							List<Map<String, Object>> ckpisp1=selectCkpiJb(aspace); 
							 upspace = (String)(ckpisp1.get(0).get("UPDIMEN"));
							 System.out.println("upspace22222"+upspace);
							}
						}while(aspace!=null&&!aspace.equals(""));
						 
					 
					 
					 
					
			 }
					 
				 }
     }
		}
	}
	
	
	/**
	 * Reads every KPI type together with the space level and time dimension of its source table.
	 */
	public List<Map<String, Object>>selectCkpiType(){
		
		String sql = null;		
			sql ="select ktid,defspacedim,deftimedim from ckpitype";			
		return jdbcTemplate.queryForList(sql);
	}
	/**
	 * The time dimension is matched with LIKE %...%, so a model whose timedimen lists several
	 * dimensions, such as dy,wk, is returned for each of them. Both values are bound parameters.
	 */
	public List<Map<String, Object>>selectCkpiModel(String kpitype,String timedimen){
		
		String sql = null;		
			sql ="select a.kpiname,a.kpicalc,a.spacedimen from ckpimodel a "+
				 " where a.kpitype=? " +
				 "and a.timedimen like ?" ;			
		return jdbcTemplate.queryForList(sql, kpitype, "%"+timedimen+"%");
		
	}
	/**
	 * Returns the parent level or levels of a space dimension value; callers read UPDIMEN from the
	 * first row only.
	 */
	public List<Map<String, Object>>selectCkpiJb(String dimen_value){
		
		String sql = null;		
			sql ="select a.UPDIMEN "+
				 " from csysdic a "+
				 " where a.DIMEN_VALUE=?" ;			
		return jdbcTemplate.queryForList(sql, dimen_value);
		
	}
	

}
