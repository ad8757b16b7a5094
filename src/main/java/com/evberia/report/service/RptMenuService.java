/*
 * Service that reads report menu entries under a parent id, filtered by province id and type,
 * through RptMenuDAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptMenuDAO;
import com.evberia.report.model.RptMenu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptMenuService extends AbstractService<RptMenu, Integer> {

    @Autowired
    private RptMenuDAO rptMenuDAO;

    @Override
    protected AbstractDao<RptMenu, Integer> getEntityDao() {
        return null;
    }

    /**
     * Passes all three filters straight to the DAO and returns its list unchanged.
     */
    public List<RptMenu> findMenuByParentId(Integer parentId, String provinceId,
                                            String type) {

        return rptMenuDAO.findMenuByParentId(parentId, provinceId, type);
    }

}
