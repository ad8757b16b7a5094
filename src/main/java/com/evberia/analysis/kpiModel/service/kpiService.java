/*
 * Declares paged and unpaged KPI lookups, insert, update, delete by kpiid, counts and dimension
 * queries over kpiModel. count, countF, queryDimen, findAllTree and findSpacedimen declare no
 * checked exception, while the rest throw Exception.
 */
package com.evberia.analysis.kpiModel.service;

import java.util.List;
import java.util.Map;

public interface kpiService {
	List<kpiModel> findAll(kpiModel record,int pageNo,int pageSize) throws Exception;
	List<kpiModel> find(kpiModel record) throws Exception;
	void insert (kpiModel record) throws Exception;
	void delete(String kpiid) throws Exception;
	void update(kpiModel record)throws Exception;
	List<kpiModel> findByname(kpiModel record)throws Exception;
	int count();
	Map<String, Object> queryDimen(String dimenType);
	int countF(kpiModel kpiModel);
	List findAllTree(String kpiName);
	List<kpiModel> findSpacedimen(String dimenType);
}
