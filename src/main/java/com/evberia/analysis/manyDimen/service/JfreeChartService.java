/*
 * Spring service that passes a chart dataset through to JfreeChartDao.
 */
package com.evberia.analysis.manyDimen.service;

import com.evberia.analysis.manyDimen.dao.JfreeChartDao;

import org.jfree.data.category.DefaultCategoryDataset;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JfreeChartService {
	
		/**
		 * The field shares its type's name; in findByAlldy that name resolves to this field.
		 */
		@Autowired
		JfreeChartDao JfreeChartDao;

		public DefaultCategoryDataset findByAlldy(DefaultCategoryDataset dcd) {
			return JfreeChartDao.findByAlldy(dcd);
		}
	
}
