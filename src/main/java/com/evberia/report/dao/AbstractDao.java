/*
 * Generic base for the DAOs here: a subclass fixes the entity type E and serializable key type PK
 * and implements the CRUD contract declared below, using the two Spring-injected JDBC templates
 * and a shared logger.
 */
package com.evberia.report.dao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * 抽象 DAO 基类, 定义 DAO 的通用方法.
 * 
 */
public abstract class AbstractDao<E, PK extends Serializable> implements
		Serializable {
	/**
	 * getClass() resolves to the runtime subclass, so log output carries the concrete DAO's class
	 * name rather than AbstractDao.
	 */
	protected Log log = LogFactory.getLog(getClass());

	@Autowired
	protected SimpleJdbcTemplate simpleJdbcTemplate;

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	public abstract E getById(PK id);

	public abstract List<E> findAll();

	public abstract void save(E entity);

	public abstract void removeById(PK id);

	public abstract void update(E entity);

	public abstract boolean isExists(PK id);

	public abstract void saveOrUpdate(E entity);
}
