/*
 * Service for rows that map a report entry code plus a condition code and value to a related
 * report code. It is built on AbstractService, with RptInCondRelDao as its DAO. It adds a key
 * lookup and find, remove and replace operations by entry code.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInCondRelDao;
import com.evberia.report.model.RptInCondRel;
import com.evberia.report.model.RptInCondRelPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Description: [根据条件查询报表]方法service
 * </p>
 */
@Service
public class RptInCondRelService extends
        AbstractService<RptInCondRel, RptInCondRelPK> {
    @Autowired
    private RptInCondRelDao rptInCondRelDao;

    @Override
    protected AbstractDao<RptInCondRel, RptInCondRelPK> getEntityDao() {
        return rptInCondRelDao;
    }
    
    /**
     * Builds the three-part key from the arguments, with rptCode as the key's in-code; for example
     * ("A", "C", "1") reads the row keyed A/C/1 and returns its related report code, or null when
     * no row has that key.
     */
    public String getRelRptCode(String rptCode, String condCode, String condVal) {
        RptInCondRelPK id = new RptInCondRelPK();
        id.setInCode(rptCode);
        id.setCondCode(condCode);
        id.setCondVal(condVal);
        RptInCondRel bean = rptInCondRelDao.getById(id);
        if (bean != null) return bean.getRelRptCode();
        return null;
    }

	public List<RptInCondRel> findBy(String inCode) {
		return rptInCondRelDao.findBy(inCode);
	}

	public void removeBy(String inCode) {
		rptInCondRelDao.removeBy(inCode);
	}

	/**
	 * Replaces all rows of rptCode by deleting them first and then saving each list entry as
	 * given, so the new rows are not caught by the delete; condList must not be null.
	 */
	public void saveList(String rptCode, List<RptInCondRel> condList) {
		rptInCondRelDao.removeBy(rptCode);
		for (RptInCondRel cond : condList) {
			rptInCondRelDao.save(cond);
		}
	}
    
}
