/*
 * Reads and writes theme records and their links to KPI models through Spring's JdbcTemplate, as
 * the data-access implementation of CthemeService. Each query method builds parameterised SQL over
 * the ctheme, cthemekpi, ckpimodel, ctopic and csysdic tables and maps every row into a fresh
 * CthemeKpi, filling only the fields it selects. All methods share the injected jdbcTemplate, and
 * generalidutil supplies new keys for inserted theme and link rows. A theme's KPI links are
 * replaced wholesale by commit. Its dimension names are written by insertdimen, which then derives
 * the matching dimension value lists from the csysdic dictionary.
 */
package com.evberia.analysis.ctheme.dao;

import com.evberia.analysis.ctheme.service.CthemeKpi;
import com.evberia.analysis.ctheme.service.CthemeService;
import com.evberia.report.util.GeneralIdUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class CthemeDao implements CthemeService {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Source of new primary keys: getTheme for ctheme rows in insert, getThemekpiId for cthemekpi
	 * rows in commit.
	 */
	@Autowired
	private GeneralIdUtil generalidutil;
	
	/**
	 * Returns one page of themes, optionally narrowed to names containing theme's tname; page is
	 * 1-based and rows is the page size.
	 */
	@Override
	public List<CthemeKpi> findAll(CthemeKpi theme,int page,int rows){
		String sql = "select * from ctheme ";	
		List<Object> args = new ArrayList<Object>();
		// A null or empty tname adds no WHERE clause, so every theme is paged; count applies the
		// same rule, so page contents and totals agree.
		if(theme.getTname()!=null && !"".equals(theme.getTname())){
			sql += "where tname like ? ";
			args.add("%" + theme.getTname() + "%");
		}
		sql+="limit ? , ? ";
		// MySQL "limit offset, count" form: page 3 with rows 10 gives offset (3-1)*10 = 20, i.e.
		// rows 21 to 30.
		args.add((page-1)*rows);
		args.add(rows);
		// Only tid, topicname, tname, tnote and topicid are copied; the other CthemeKpi fields
		// keep their defaults.
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,args.toArray(),new RowMapper() {
			
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme= new CthemeKpi();
				ctheme.setTid(rs.getString("tid"));
				ctheme.setTopicname(rs.getString("topicname"));
				ctheme.setTname(rs.getString("tname"));
				ctheme.setTnote(rs.getString("tnote"));
				ctheme.setTopicid(rs.getString("topicid"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Returns the stored space, time and business dimension name strings of one theme, at most one
	 * row per matching tid.
	 */
	@Override
	public List<CthemeKpi> selectnames(String tid) {
		String sql = "select ctheme.spacename,ctheme.timename,ctheme.bussname from ctheme where ctheme.tid =?";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {

			@Override
			public Object mapRow(ResultSet rs, int index) throws SQLException {
				CthemeKpi ctheme=new CthemeKpi();
				ctheme.setSpacename(rs.getString("spacename"));
				ctheme.setTimename(rs.getString("timename"));
				ctheme.setBussname(rs.getString("bussname"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Lists the KPI models linked to a theme by joining ckpimodel to cthemekpi on kpiid and
	 * cthemekpi to ctheme on tid; the stat column is exposed through setStatus.
	 */
	@Override
	public List<CthemeKpi> selectkpi(String tid) throws Exception {
		String sql="select ckpimodel.kpinamecn,ckpimodel.stat,ckpimodel.kpiid,ckpimodel.ktname from ckpimodel,cthemekpi,ctheme where ckpimodel.kpiid = cthemekpi.kpiid and cthemekpi.tid= ctheme.tid and ctheme.tid = ?";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {

			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme=new CthemeKpi();
				ctheme.setKpiid(rs.getString("kpiid"));
				ctheme.setKpinamecn(rs.getString("kpinamecn"));
				ctheme.setStatus(rs.getString("stat"));
				ctheme.setKtname(rs.getString("ktname"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Lists the KPI models with stat = 1 that are not yet linked to the given theme, the
	 * complement of selectkpi among those models.
	 */
	@Override
	public List<CthemeKpi> selectkpi1(String tid) throws Exception {
		String sql="select ckpimodel.kpinamecn,ckpimodel.kpiid,ckpimodel.ktname from ckpimodel where ckpimodel.stat = 1 and ckpimodel.kpiid not in "
				+ "(select ckpimodel.kpiid from ckpimodel,cthemekpi,ctheme where ckpimodel.kpiid = cthemekpi.kpiid and cthemekpi.tid= ctheme.tid and ctheme.tid = ?);";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {

			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme=new CthemeKpi();
				ctheme.setKpiid(rs.getString("kpiid"));
				ctheme.setKpinamecn(rs.getString("kpinamecn"));
				ctheme.setKtname(rs.getString("ktname"));
				return ctheme;
			}
		});
		return themelist;
	}
	
	/**
	 * Replaces a theme's KPI links with the given kpiids; kpiids must hold at least one element
	 * because kpiids[0] is read before the loop.
	 */
	@Override
	public String commit(String tid, String[] kpiids) throws Exception {
		// Return marker: it stays "123" unless at least one insert below throws, in which case
		// "1234" is returned.
		String aaa="123";
		// Old links are removed first, so the array becomes the complete new set, and an "nnl"
		// first element leaves the theme with no links.
		String sql="delete from  cthemekpi where tid =?";
		jdbcTemplate.update(sql, new Object[]{tid});
		// 第一个元素为"nnl"时只清空关联，不再插入
		if(kpiids[0].equals("nnl")){ 
		}else {
			// Each id gets its own link row, so a duplicate id in the array produces two rows with
			// different stid values.
			for(int i=0;i<kpiids.length;i++){
				String kpiid = kpiids[i];
				String sql1="select ckpimodel.kpiname from ckpimodel where ckpimodel.kpiid=?";
				List<CthemeKpi> themelist=jdbcTemplate.query(sql1, new Object[]{kpiid}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						CthemeKpi ctheme=new CthemeKpi();
						ctheme.setKpiname(rs.getString("kpiname"));
						return ctheme;
					}
				});
				// get(0) throws if no ckpimodel row has this kpiid, and that abort comes after the
				// delete above has already run.
				String kpiname=themelist.get(0).getKpiname();
				
				// The theme name is stored on every link row and is re-read on each pass, even
				// though tid does not change inside the loop.
				String sql2 = "select ctheme.tname from ctheme where ctheme.tid=?" ;
				List<CthemeKpi> themelist1=jdbcTemplate.query(sql2, new Object[]{tid}, new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int i) throws SQLException {
						CthemeKpi ctheme=new CthemeKpi();
						ctheme.setTname(rs.getString("tname"));
						return ctheme;
					}
				});
				String tname=themelist1.get(0).getTname();
				// Each link row gets a fresh key from the id utility.
				String stid= generalidutil.getThemekpiId();
				
				String sql3="insert into cthemekpi(stid,tid,tname,kpiid,kpiname) values(?,?,?,?,?)";
				// A failed insert is only printed and flagged in the marker, so the remaining
				// kpiids are still inserted.
				try {
					jdbcTemplate.update(sql3, new Object[]{stid, tid, tname, kpiid, kpiname});
				} catch (Exception e) {
					aaa="1234";
					e.printStackTrace();
				}
			}
		}
		return aaa ;
	}
	/**
	 * Distinct business dimension names across every KPI linked to the theme; selectspacename and
	 * selecttimename run the same join for the space and time columns.
	 */
	@Override
	public List<CthemeKpi> selectbussname(String tid) throws Exception {
		String sql="select DISTINCT ckpimodel.bussname from ctheme,cthemekpi,ckpimodel where ctheme.tid= cthemekpi.tid and cthemekpi.kpiid = ckpimodel.kpiid and ctheme.tid = ?";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme= new CthemeKpi();
				ctheme.setBussname(rs.getString("bussname"));
				return ctheme;
			}
		});
		return themelist;
	}
	
	/**
	 * Same join as selectbussname, returning distinct space dimension names.
	 */
	@Override
	public List<CthemeKpi> selectspacename(String tid) throws Exception {
		String sql="select DISTINCT ckpimodel.spacename from ctheme,cthemekpi,ckpimodel where ctheme.tid= cthemekpi.tid and cthemekpi.kpiid = ckpimodel.kpiid and ctheme.tid = ?";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme= new CthemeKpi();
				ctheme.setSpacename(rs.getString("spacename"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Same join as selectbussname, returning distinct time dimension names.
	 */
	@Override
	public List<CthemeKpi> selecttimename(String tid) throws Exception {
		String sql = "select DISTINCT ckpimodel.timename from ctheme,cthemekpi,ckpimodel where ctheme.tid= cthemekpi.tid and cthemekpi.kpiid = ckpimodel.kpiid and ctheme.tid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{tid},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setTimename(rs.getString("timename"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Saves a theme's chosen dimension names, then for each of time, space and business looks up
	 * the matching dictionary values and stores them as comma-joined strings.
	 */
	@Override
	public String insertdimen(String timename, String spacename,String bussname, CthemeKpi theme) throws Exception {
		StringBuffer str = new StringBuffer();
		StringBuffer str1 = new StringBuffer();
		StringBuffer str2 = new StringBuffer();
		List<Object> timeargs = new ArrayList<Object>();
		List<Object> spaceargs = new ArrayList<Object>();
		List<Object> bussargs = new ArrayList<Object>();
		// 去掉首尾字符
		timename = timename.substring(1, timename.length() - 1);
		spacename = spacename.substring(1, spacename.length() - 1);
		bussname = bussname.substring(1, bussname.length() - 1);

		// Splitting on ", " gives one bind argument and one "?" per name: "Day, Month" yields
		// ["Day","Month"] and "?,?" for the IN list.
		String[] s = timename.split(", ");
		for (int i = 0; i < s.length; i++) {
			timeargs.add(s[i]);
			if (i != s.length - 1) {
				str.append("?,");
			} else {

				str.append("?");
			}
		}
		String[] a = spacename.split(", ");
		for (int i = 0; i < a.length; i++) {
			spaceargs.add(a[i]);
			if (i != a.length - 1) {
				str1.append("?,");
			} else {

				str1.append("?");
			}
		}
		String[] b = bussname.split(", ");
		for (int i = 0; i < b.length; i++) {
			bussargs.add(b[i]);
			if (i != b.length - 1) {
				str2.append("?,");
			} else {

				str2.append("?");
			}
		}
		/** 更新ctheme表的维度名称 */
		String sql = "update ctheme set spacename=?,timename=?,bussname=? where tid = ?";
		// The names are saved in their stripped form, e.g. "Day, Month" without the brackets.
		jdbcTemplate.update(sql, new Object[]{spacename, timename, bussname, theme.getTid()});
		/** 更新ctheme表的timedimen字段，取csysdic表中对应的维度值 */
		String sql2="UPDATE ctheme a,(SELECT dimen_type,GROUP_CONCAT(dimen_value) dimen_value FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic WHERE dimen_type='time' AND dimen_name IN (" 
				+ str + ") GROUP BY dimen_type) b SET a.timedimen= b.dimen_value "+
				"WHERE tid=?;";
		// tid is appended last because its placeholder follows the IN placeholders in sql2.
		timeargs.add(theme.getTid());
		// The derived table concatenates csysdic values ordered by ordernumber; if no name
		// matches, the join has no row and timedimen keeps its previous value.
		jdbcTemplate.update(sql2, timeargs.toArray());
		/** 判断timedimen字段为空 */
		if(s.length==1 && "".equals(s[0])){
			String sql21="update ctheme set ctheme.timedimen = ''where tid = ?";
			jdbcTemplate.update(sql21, new Object[]{theme.getTid()});
		}
		/**更新spacedimen 字段*/
		String sql3="UPDATE ctheme a,(SELECT dimen_type,GROUP_CONCAT(dimen_value) dimen_value FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic WHERE dimen_type='space' AND dimen_name IN (" 
				+ str1+ ") GROUP BY dimen_type) b SET a.spacedimen= b.dimen_value "+
				"WHERE tid=?;";
		spaceargs.add(theme.getTid());
		jdbcTemplate.update(sql3, spaceargs.toArray());
		// Same empty-list handling for spacedimen as for timedimen above.
		if(a.length==1 && "".equals(a[0])){
			String sql31="update ctheme set ctheme.spacedimen='' where tid=?";
			jdbcTemplate.update(sql31, new Object[]{theme.getTid()});
		}
		/** 更新bussdimen字段 */
		String sql4="UPDATE ctheme a,(SELECT dimen_type,GROUP_CONCAT(dimen_value) dimen_value FROM (SELECT * FROM csysdic ORDER BY ordernumber) csysdic WHERE dimen_type='business' AND dimen_name IN (" 
				+ str2 + ") GROUP BY dimen_type) b SET a.bussdimen= b.dimen_value "+
				"WHERE tid=?;";
		bussargs.add(theme.getTid());
		jdbcTemplate.update(sql4, bussargs.toArray());
		// Same empty-list handling for bussdimen.
		if(b.length==1 && "".equals(b[0])){
			String sql41="update ctheme set ctheme.bussdimen='' where tid =?";
			jdbcTemplate.update(sql41, new Object[]{theme.getTid()});
		}
		return null;
	}
	/**
	 * Creates a theme with a new tid, copying the topic's name from ctopic; all dimension columns
	 * start as empty strings, to be filled later by insertdimen.
	 */
	@Override
	public String insert(CthemeKpi theme) throws Exception {		
		//获取主题ID
		String tid=generalidutil.getTheme();
		//根据topicid寻找topic name
		String sql = "select ctopic.topicname from ctopic where ctopic.topicid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{theme.getTopicid()},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setTopicname(rs.getString("topicname"));
				return ctheme;
			}
		});
		// The topicid must exist in ctopic; otherwise get(0) throws before anything is inserted.
		String topicname=themelist.get(0).getTopicname();
		//把主题编号、名称、备注和所属topic写进表
		String sql1 ="insert into ctheme (tid,tname,spacedimen,timedimen,bussdimen,spacename,timename,bussname,tnote,topicid,topicname) values (?,?,'','','','','','',?,?,? )";
			try {
				jdbcTemplate.update(sql1.toString(), new Object[]{tid, theme.getTname(), theme.getTnote(), theme.getTopicid(), topicname});
			} catch (Exception e) {
				e.printStackTrace();
				// The failure is printed and then rethrown, so callers still see it.
				throw e;
			}
		return null;	
	}
	/**
	 * Lists every topic as topicid and topicname pairs, with no filtering or paging.
	 */
	@Override
	public List<CthemeKpi> selectctopic() throws Exception {
		String sql="select * from ctopic";
		List<CthemeKpi> themelist=jdbcTemplate.query(sql, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme= new CthemeKpi();
				ctheme.setTopicid(rs.getString("topicid"));
				ctheme.setTopicname(rs.getString("topicname"));
				return ctheme;
			}
		});
		return themelist;
	}
	/**
	 * Updates a theme's name, note and topic; topicname is re-read from ctopic so the copy stored
	 * on ctheme follows the new topicid.
	 */
	@Override
	public String updatetheme(CthemeKpi theme) throws Exception {
		String sql = "select ctopic.topicname from ctopic where ctopic.topicid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{theme.getTopicid()},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setTopicname(rs.getString("topicname"));
				return ctheme;
			}
		});
		// An unknown topicid makes get(0) throw, so no update is issued.
		String topicname=themelist.get(0).getTopicname();
		String sql1 = "update ctheme set tname=?,tnote=?,topicid=?,topicname=? where tid = ?";
		try{
			jdbcTemplate.update(sql1.toString(), new Object[]{theme.getTname(), theme.getTnote(), theme.getTopicid(), topicname, theme.getTid()});
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return null;
	}
	/**
	 * Removes the theme row and then its KPI links, both by tid.
	 */
	@Override
	public String deleteTheme(String tid) throws Exception {
		String sql ="delete from ctheme where tid = ?";
		String sql1 ="delete from cthemekpi where tid = ?";
		try {
			jdbcTemplate.update(sql, new Object[]{tid});
			jdbcTemplate.update(sql1, new Object[]{tid});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Unpaged name search returning the same fields as findAll, with the given fragment wrapped in
	 * % for LIKE.
	 */
	@Override
	public List<CthemeKpi> select(String tname) throws Exception{
		String sql = "select * from ctheme where tname like ?";
			List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{"%"+tname+"%"},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
					CthemeKpi ctheme = new CthemeKpi();
					ctheme.setTid(rs.getString("tid"));
	                ctheme.setTname(rs.getString("tname"));
	                ctheme.setTopicid(rs.getString("topicid"));
	                ctheme.setTopicname(rs.getString("topicname"));
	                ctheme.setTnote(rs.getString("tnote"));
	                return ctheme;
				}
			});
	     return themelist;
	}
	/**
	 * KPIs linked to a theme with their id, Chinese name and type, using the same three-table join
	 * as selectkpi.
	 */
	@Override
	public List<CthemeKpi> findkpi(String tid) throws Exception{
		String sql = "select ckpimodel.kpiid,ckpimodel.kpinamecn,ckpimodel.kpitype from ctheme ,cthemekpi,ckpimodel where ctheme.tid = cthemekpi.tid and cthemekpi.kpiid= ckpimodel.kpiid and ctheme.tid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{tid},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setKpiid(rs.getString("kpiid"));
				ctheme.setKpinamecn(rs.getString("kpinamecn"));
				ctheme.setKpitype(rs.getString("kpitype"));
	            return ctheme;
			}
		});
	    return themelist;
	}

	/**
	 * All themes that belong to one topicid.
	 */
	@Override
	public List<CthemeKpi> findtheme(String topic) throws Exception{
		String sql = "select * from ctheme where topicid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new Object[]{topic},new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setTid(rs.getString("tid"));
	            ctheme.setTname(rs.getString("tname"));
	            ctheme.setTopicid(rs.getString("topicid"));
	            ctheme.setTopicname(rs.getString("topicname"));
	            ctheme.setTnote(rs.getString("tnote"));
	            return ctheme;
			}
		});
	    return themelist;
	}
	/**
	 * Despite the parameter name, the value is matched against ckpimodel.kpiid and returns that
	 * KPI's dimension names and dimension value strings.
	 */
	@Override
	public List<CthemeKpi> selectdimen1(String tid) throws Exception{
		String sql = "select * from ckpimodel where ckpimodel.kpiid = ?";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql, new Object[]{tid}, new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
	            ctheme.setTimename(rs.getString("timename"));
	            ctheme.setSpacename(rs.getString("spacename"));
	            ctheme.setBussname(rs.getString("bussname"));
	            ctheme.setTimedimen(rs.getString("timedimen"));
	            ctheme.setSpacedimen(rs.getString("spacedimen"));
	            ctheme.setBussdimen(rs.getString("bussdimen"));
	            return ctheme;
			}
		});
	    return themelist;
	}
	/**
	 * Total theme count for paging, built with the same optional tname filter as findAll.
	 */
	@Override
	public int count(CthemeKpi theme) {
		String sql = "select count(*) from ctheme ";
		List<Object> args = new ArrayList<Object>();
		if(theme.getTname()!=null && !"".equals(theme.getTname())){
			sql += "where tname like ? ";
			args.add("%" + theme.getTname() + "%");
		}
		int count=0 ;
		// queryForInt expects exactly one row holding one number, which count(*) always gives.
		count = jdbcTemplate.queryForInt(sql, args.toArray());
		return count;
	}
	/**
	 * Every kpiid in ckpimodel, one CthemeKpi per row with only kpiid set.
	 */
	@Override
	public List<CthemeKpi> selectKpiid() throws Exception {
		String sql = "select kpiid from ckpimodel";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setKpiid(rs.getString("kpiid"));
	            return ctheme;
			}
		});
	    return themelist;
	}
	@Override
	public List<CthemeKpi> selectdimen2(String [] kpiids)throws Exception{
		List<String> kpilist=new ArrayList<String>();
		for(int i=0;i<kpiids.length;i++){
			kpilist.add(kpiids[i]);
		}
		String []spacearray=selectdimen1(kpiids[0]).get(0).getSpacedimen().split(",");
		List<String> spacelist=new ArrayList<String>();
		for(int i=0;i<spacearray.length;i++){
			int f=0;
			for(int j=0;j<kpilist.size();j++){
				for(int k=0;k<selectdimen1(kpiids[j]).get(0).getSpacedimen().split(",").length;k++){
					if(selectdimen1(kpiids[j]).get(0).getSpacedimen().split(",")[k].equals(spacearray[i])){
						f++;
					}
				}
			}
			if(f==kpilist.size()){
				spacelist.add(spacearray[i]);
			}
		}
		
		return null;
	}
	/**
	 * Turns stored dimension values back into names: for one dimen_type, returns the csysdic names
	 * whose value is in list, concatenated in ordernumber order.
	 */
	@Override
	public List<CthemeKpi> selectnames1(List list, String name)
			throws Exception {		
		StringBuffer str=new StringBuffer();
		List<Object> args=new ArrayList<Object>();
		// name is bound first because the dimen_type placeholder comes before the IN list; each
		// list element is bound as its trimmed toString.
		args.add(name);
		for(int i=0;i<list.size();i++){
			args.add(list.get(i).toString().trim());
			if(i!=list.size()-1){
				str.append("?,");
			}else{
				str.append("?");
			}
		}
		// GROUP BY dimen_type collapses the matches into one row, e.g. values "d","m" of type time
		// become a single dimen_name such as "Day,Month".
		String sql = "SELECT dimen_type, GROUP_CONCAT(dimen_name) dimen_name FROM( SELECT * FROM csysdic ORDER BY ordernumber) csysdic WHERE dimen_type = ? AND dimen_value IN (" + str +") GROUP BY dimen_type";
		List<CthemeKpi> themelist = jdbcTemplate.query(sql,args.toArray(),new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int i) throws SQLException {
				CthemeKpi ctheme = new CthemeKpi();
				ctheme.setDimen_name(rs.getString("dimen_name"));
				return ctheme;
			}
		});
	    return themelist;
	}
}
