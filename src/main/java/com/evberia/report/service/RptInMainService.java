/*
 * Service for report entry models keyed by a string code. It offers a filtered, paged list with a
 * matching count. It also has a combined save that updates the entry and replaces its column rows
 * through a second DAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInColDao;
import com.evberia.report.dao.RptInMainDao;
import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInMain;
import com.evberia.report.util.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Description: [报表入口模型] service
 * </p>
 */
@Service
public class RptInMainService extends AbstractService<RptInMain, String> {
    @Autowired
    private RptInMainDao rptInMainDao;
    @Autowired
    private RptInColDao rptInColDao;

    @Override
    protected AbstractDao<RptInMain, String> getEntityDao() {
        return rptInMainDao;
    }

    /**
     * Null filters become empty strings, so the DAO always gets non-null values; getCount applies
     * the same rule, so its total matches this list.
     */
    public List<RptInMain> findAll(PageInfo page, String rptCode, String rptName) {
        
        if (rptName == null) rptName = "";
        if (rptCode == null) rptCode = "";
        
        return rptInMainDao.findAll(page, rptCode, rptName);
    }

    public Long getCount(String rptCode, String rptName) {
   
        if (rptName == null) rptName = "";
        if (rptCode == null) rptCode = "";
        return rptInMainDao.getCount(rptCode, rptName);
    }

    /**
     * Updates the entry through updateTabCol, then deletes all columns under main's in-code and
     * saves colList as given; deleting first keeps the new columns from being removed, and colList
     * must not be null.
     */
    public void saveAll(RptInMain main, List<RptInCol> colList) {
        
        rptInMainDao.updateTabCol(main);
        
        rptInColDao.removeBy(main.getInCode());
        for (RptInCol rptInCol : colList) {
            rptInColDao.save(rptInCol);
        }
        
    }
}
