/*
 * Spring service over ThemeKpiSelectDao: each method passes its arguments to the DAO method of the
 * same name. All but findexportXlsFun return the DAO result unchanged, while findexportXlsFun
 * reshapes each fixed-width Object array into an ArrayList of the same values.
 */
package com.evberia.analysis.ctheme.service;

import com.evberia.analysis.ctheme.dao.ThemeKpiSelectDao;
import com.evberia.analysis.manyDimen.model.ManyDimenCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThemeKpiSelectService {
	
	@Autowired
	private ThemeKpiSelectDao themekpiselectdao;
	/**
	 * page and rows stay strings here; the DAO parses them only when the condition's page flag is
	 * not "0".
	 */
	public Map<String, List> findByCondition(ManyDimenCondition manyDimenCond,String page,String rows) {
		return themekpiselectdao.findByCondition(manyDimenCond,page,rows);
	}
	/**
	 * 传递指标ID获取指标中文名称
	 * @param kpiid
	 * @return
	 */
	public String findKpiName(String kpiid){
		return themekpiselectdao.findKpiName(kpiid);
	}
	/**
	 * 获取运算方式
	 * @param kpiid
	 * @return
	 */
	public  String findOperatType(String kpiid){
		return themekpiselectdao.findOperatType(kpiid);
	
	}
	/**
	 * 为获取多维展示指标 传递指标id,得到指标字段
	 * @param kpiid 
	 * @return
	 */
	public String[] findKpiField(String kpiid){
		return themekpiselectdao.findKpiField(kpiid);
	}
	/**
	 * 获取多维展示的表名 
	 * 如gpsmday_016_2_2
	 * @param manyDimenCond
	 * @return
	 */
	public String findTableName(ManyDimenCondition manyDimenCond){
		return themekpiselectdao.findTableName(manyDimenCond);
	}
	/**
	 * 获取地市对应名称
	 * @param tableName
	 * @return
	 */
	public List findByCity(String tableName,ManyDimenCondition manyDimenCond) {
		return themekpiselectdao.findByCity(tableName,manyDimenCond);
	}
	/**
	 * 维度展示数据导出
	 * 
	 * @param tableName
	 * @param manyDimenCond
	 * @return
	 */
	public ArrayList<ArrayList<Object>> findexportXlsFun(String tableName,
			ManyDimenCondition manyDimenCond) {
		ArrayList<ArrayList<Object>> fieldData = new ArrayList<ArrayList<Object>>();

		ArrayList<Object[]> list = themekpiselectdao.findexportXlsFun(
				tableName, manyDimenCond);
		// Never returns null: a null or empty DAO result yields the empty list created above.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] arrays = null;
				arrays = (Object[]) list.get(i);
				ArrayList<Object> rowData = new ArrayList<Object>();
				if (arrays != null && arrays.length > 0) {
					// Copies every slot, nulls included, so each row has 20 entries whatever the
					// number of KPI columns.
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
}
