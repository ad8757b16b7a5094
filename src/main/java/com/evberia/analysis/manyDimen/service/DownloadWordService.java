/*
 * Spring service that forwards each call unchanged to the injected DownloadWordDao and returns its
 * result, adding no logic of its own; most lookups take a report id.
 */
package com.evberia.analysis.manyDimen.service;

import com.evberia.analysis.manyDimen.dao.DownloadWordDao;

import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DownloadWordService {
	
	/**
	 * With field injection, the DAO is set only when Spring creates this bean; an instance made
	 * with new keeps it null, and every method then throws NullPointerException.
	 */
	@Autowired
	private DownloadWordDao downloadWordDao;

	public List findByAlldy() {
		return downloadWordDao.findByAlldy();
	}

	public List findByAllwk() {
		return downloadWordDao.findByAllwk();
	}

	public List findByAllmn() {
		return downloadWordDao.findByAllmn();
	}

	public Map findbyWatch(String reportId) {
		return downloadWordDao.findbyWatch(reportId);
	}

	public List<Map<String, Object>> findbyCondition(String reportId) {
		return downloadWordDao.findbyCondition(reportId);
	}

	public List findbyData(Map<String, Object> map,String reportWatch,String reportId) {
		return downloadWordDao.findbyData(map,reportWatch,reportId);
	}

	public List<Map<String, Object>> findByGraph(Map<String, Object> map,
			String reportGraph, String reportId) {
		return downloadWordDao.findByGraph(map,reportGraph,reportId);
	}

	/**
	 * Hands the caller's dataset to the DAO and returns whatever the DAO returns; this method
	 * neither creates nor copies a dataset.
	 */
	public DefaultCategoryDataset findBarLine(Map<String, Object> graph,
			Map<String, Object> map, String accordGraph, String reportId,
			DefaultCategoryDataset dataset) {
		return downloadWordDao.findBarLine(graph,map,accordGraph,reportId,dataset);
	}
	
	
}
