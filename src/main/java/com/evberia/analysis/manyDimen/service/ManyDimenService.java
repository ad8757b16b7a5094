/*
 * Spring service in front of ManyDimenDao. findByCondition, findTableName and findByName first
 * give the injected DAO the JdbcTemplate from GetBeanID.getJdbcTemplate() and then query. The
 * remaining methods call the DAO directly and run on whatever template it already holds.
 * findexportXlsFun also reshapes the DAO's rows from arrays into nested lists.
 */
package com.evberia.analysis.manyDimen.service;

import com.evberia.analysis.manyDimen.dao.ManyDimenDao;
import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.GetBeanID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ManyDimenService {

	@Autowired
	private ManyDimenDao manyDimenDao;


	/**
	 * The template is set before the query call because the setter writes onto the shared DAO
	 * instance that the query then uses.
	 */
	public Map<String, List> findByCondition(ManyDimenCondition manyDimenCond,String page,String rows) {
		manyDimenDao.setJdbcTemplate(GetBeanID.getJdbcTemplate());
		return manyDimenDao.findByCondition(manyDimenCond,page,rows);
	}
	
	
	public String findKpiName(String kpiid) {
		return manyDimenDao.findKpiName(kpiid);
	}


	public String findOperatType(String kpiid) {
		return manyDimenDao.findOperatType(kpiid);
	}


	public String findKpiField(String kpiid) {
		return manyDimenDao.findKpiField(kpiid);
	}


	public String findTableName(ManyDimenCondition manyDimenCond) {
		 manyDimenDao.setJdbcTemplate(GetBeanID.getJdbcTemplate());
		return manyDimenDao.findTableName(manyDimenCond);
	}

	public List findGraph(String tableName, ManyDimenCondition manyDimenCond) {
		return manyDimenDao.findGraph(tableName,manyDimenCond);
	}
	
	public List findByName(String tableName, ManyDimenCondition manyDimenCond){
		manyDimenDao.setJdbcTemplate(GetBeanID.getJdbcTemplate());
		return manyDimenDao.findByName(tableName ,manyDimenCond );
	}
	
	
	
	
	public List<Map<String, Object>> findGraphPie(String tableName,ManyDimenCondition manyDimenCond) {
		return manyDimenDao.findGraphPie(tableName,manyDimenCond);
	}
	

	// 将导出查询的每行数组转换为列表
	public ArrayList<ArrayList<Object>> findexportXlsFun(String tableName, ManyDimenCondition manyDimenCond) {
		// The result is never null. A null or empty DAO list gives an empty outer list, and a null
		// or zero-length row gives an empty inner list, so rows keep their count and order; for
		// example [[1, "a"], null] becomes [[1, "a"], []].
		ArrayList<ArrayList<Object>> fieldData = new ArrayList<ArrayList<Object>>();

		 ArrayList<Object[]> list = manyDimenDao.findexportXlsFun(tableName ,manyDimenCond);
		if(list != null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				Object [] arrays = null ;
				arrays = (Object[]) list.get(i);

				ArrayList<Object> rowData = new ArrayList<Object>();
				if(arrays !=null && arrays.length >0){
					for (int j = 0; j < arrays.length; j++) {
						Object o = arrays[j];
						rowData.add(o);
					}
				}
				fieldData.add(rowData);
			}
			return fieldData;
		}
		return fieldData;
	}


	public List findByNameBuss(String tableName, ManyDimenCondition manyDimenCond) {
		return manyDimenDao.findByNameBuss(tableName,manyDimenCond);
	}
	
}
