/*
 * Service for report types keyed by a string. It reads them all, by province id, or by province
 * and parent id. It updates a type's parent through RptTypeDAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptTypeDAO;
import com.evberia.report.model.RptType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptTypeService extends AbstractService<RptType, String> {

    @Autowired
    private RptTypeDAO	rptTypeDAO;

    @Override
    protected AbstractDao<RptType, String> getEntityDao() {
	return rptTypeDAO;
    }

    public List<RptType> findBy(Integer provinceId) {

	return rptTypeDAO.findBy(provinceId);
    }

    public List<RptType> findAll() {

	return rptTypeDAO.findAll();
    }

    /**
     * Both ids go to the DAO as given; a null Integer is passed on as null.
     */
    public List<RptType> findDetail(Integer provinceId,Integer parentId) {
	return rptTypeDAO.findDetail(provinceId,parentId);
    }

	public void updateParent(RptType e) {
		rptTypeDAO.updateParent(e);
	}

}
