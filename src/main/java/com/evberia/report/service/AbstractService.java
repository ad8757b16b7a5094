/*
 * Generic base for entity services. Each CRUD method looks up the DAO through getEntityDao on
 * every call and forwards its argument unchanged. A subclass only has to supply that DAO, typed by
 * entity E and key PK.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractService<E, PK extends Serializable>implements Serializable{

	/**
	 * Called again on each operation rather than cached, so the subclass's injected DAO must be in
	 * place before any inherited method runs.
	 */
	protected abstract AbstractDao<E, PK> getEntityDao();

	public AbstractService() {
		super();
	}

	public E getById(PK id) {
		return getEntityDao().getById(id);
	}

	public List<E> findAll() {
		return getEntityDao().findAll();
	}

	public void save(E e) {
		getEntityDao().save(e);
	}

	public void removeById(PK id) {
		getEntityDao().removeById(id);
	}

	public void update(E e) {
		getEntityDao().update(e);
	}

	public boolean isExists(PK id) {
		return getEntityDao().isExists(id);
	}

	public void saveOrUpdate(E e) {
		getEntityDao().saveOrUpdate(e);
	}

}
