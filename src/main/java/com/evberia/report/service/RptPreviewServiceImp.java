/*
 * Implements RptPreviewService by forwarding each call unchanged to RptPreviewDao, so all
 * querying, paging and aggregation happen in the DAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptPreviewDao;
import com.evberia.report.model.RptPreview;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptPreviewServiceImp implements RptPreviewService {
	@Autowired
    private RptPreviewDao rptPreviewDao;

    public Map<String, List> findAll(String rptCode)
    {
        return rptPreviewDao.findAll(rptCode);
    }
    public Map<String, List> findByCondition(String rptCode,RptPreview rptPreview,String page,String rows,String nodeidOrProvid, String roleid)
    {
        return rptPreviewDao.findByCondition(rptCode,rptPreview,page,rows,nodeidOrProvid,roleid);
    }
    /**
     * Arguments reach the DAO in the order received; the list holds the loaded rows, each a
     * string-keyed map of values.
     */
    public List findAvgSum(String avgSumKey,List<Map<String,Object>> list,String rptCode)
    {
        return rptPreviewDao.findAvgSum(avgSumKey,list,rptCode);
    }

    public List findCityByProviceId(String provId) {
        return rptPreviewDao.findCityByProviceId(provId);
    }

    public String findProvice(String rptCode) {
        return rptPreviewDao.findProvice(rptCode);
    }
}
