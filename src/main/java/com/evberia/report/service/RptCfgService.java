/*
 * Spring service for report configurations keyed by report code. It lists and counts
 * configurations with filters and builds "id:name" organization choices for a staff member. Its
 * main job is cloning a report: it saves the new configuration, then loads every dependent record
 * of the old report, re-keys it with the new code and saves it. Title, SQL, conditions, fields,
 * file sends, graphs with their factors, template sheets with their columns, Excel import mappings
 * and report links are all copied this way.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptCfgDao;
import com.evberia.report.dao.RptConditionDao;
import com.evberia.report.dao.RptFieldDao;
import com.evberia.report.dao.RptSqlDao;
import com.evberia.report.dao.RptTitleDao;
import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFileSend;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphYz;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.RptTmpColumn;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.SpringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCfgService extends AbstractService<RptCfg, String> {

	@Autowired
	private RptCfgDao rptCfgDao;
	
	@Autowired
  private RptTitleDao rptTitleDao;
	
	@Autowired
	private RptSqlDao rptSqlDao;
	
	@Autowired
  private RptConditionDao rptConditionDao;
	
	@Autowired
	private RptFieldDao rptFieldDao;
	
	@Autowired
	private RptFileSendService rptFileSendService;
	
	@Autowired
	private RptGraphService rptGraphService;
	
	@Autowired
	private RptGraphYzService rptGraphYzService;

    @Autowired
    private RptTmpSheetService rptTmpSheetService;

    @Autowired
    private RptTmpColumnService rptTmpColumnService;
    
    @Autowired
    private RptExcelInService rptExcelInService;
    
    @Autowired
	private RptByRptService rptByRptService;
	
	@Override
	protected AbstractDao<RptCfg, String> getEntityDao() {
		return rptCfgDao;
	}
	
    /**
     * A null code or name becomes "" before the DAO call; provinceId and typeId pass through
     * unchanged, null included.
     */
    public List<RptCfg> findAll(PageInfo page,String rptCode, String rptName , String provinceId , String typeId) {
        
        if(rptName == null) {
            rptName = "";
        }
        if(rptCode == null) {
            rptCode = "";
        }
        return rptCfgDao.findAll(page,rptCode,rptName,provinceId,typeId);
    }
    /**
     * Applies the same null-to-empty rule as findAll so a count and its page see identical
     * filters.
     */
    public Long getCount(String rptCode , String rptName , String provinceId , String typeId)
    {
        if(rptName == null) {
            rptName = "";
        }
        if(rptCode == null) {
            rptCode = "";
        }
        return rptCfgDao.getCount(rptCode,rptName,provinceId,typeId);
    }
    
    /**
     * Maps each row to a LabelValue whose value is ORGANIZATION_ID and whose label joins id and
     * ORGANIZATION_NAME with a colon. For id 100 and name "North", the label is "100:North" and
     * the value "100". Both columns must be non-null in every row.
     */
    public List<LabelValue> findByStaffId(String staffId, boolean isAdmin, String key,String id)
    {
        List<Map<String,Object>> rs = rptCfgDao.findByStaffId(staffId,isAdmin, key,id);
        LabelValue lv = null;
        List<LabelValue> provinces = new ArrayList<LabelValue>();
        for (Map m : rs) {
            String _id = m.get("ORGANIZATION_ID").toString();
            String _name = m.get("ORGANIZATION_NAME").toString();
            lv = new LabelValue();
            lv.setLabel(_id + ":" + _name);
            lv.setValue(_id);
            provinces.add(lv);
        }
        return provinces;
    }
    
    /**
     * newRpt is saved first and its rptCode is read afterwards, so whatever code the save leaves
     * on it becomes the key for every copied record. The old report must have a title and an SQL
     * row, since both are dereferenced without a null check. Child lists may be empty.
     */
    public void copyNew(RptCfg newRpt, String oldId)
    {
        rptCfgDao.save(newRpt);
        String id = newRpt.getRptCode();
        
        RptTitle title = rptTitleDao.getById(oldId);
        title.setRptCode(id);
        rptTitleDao.save(title);
        
        RptSql rptSql = rptSqlDao.getById(oldId);
        rptSql.setRptCode(id);
        rptSqlDao.save(rptSql);
        
        List<RptCondition> list = rptConditionDao.findBy(oldId);
        for (RptCondition cond : list) {
            cond.getId().setRptCode(id);
            rptConditionDao.save(cond);
        }

        List<RptField> list1 = rptFieldDao.findAll(oldId);
        for (RptField rptField : list1) {
            rptField.getId().setRptCode(id);
            rptFieldDao.save(rptField);
        }
        
        List<RptFileSend> rptFileSendList = rptFileSendService.findBy(oldId);
        for (RptFileSend rptFileSend : rptFileSendList) {
            rptFileSend.getId().setRptCode(id);
            rptFileSendService.save(rptFileSend);
        }
        
        List<RptGraph> graphList = rptGraphService.findByRptCode(oldId);
        for (RptGraph rptGraph : graphList) {
            rptGraph.getId().setRptCode(id);
            rptGraphService.save(rptGraph);
            // Graph factors are looked up with oldId explicitly, because rptGraph's key already
            // carries the new code at this point; its graph id is unchanged.
            List<RptGraphYz> yzList = rptGraphYzService.findBy(oldId, rptGraph.getId().getGraphId());
            for (RptGraphYz yz : yzList) {
              yz.getId().setRptCode(id);
              rptGraphYzService.save(yz);
            }
        }
        
        List<RptTmpSheet> sheetList = rptTmpSheetService.findSheetColun(oldId);
        for (RptTmpSheet rptTmpSheet : sheetList) {
            rptTmpSheet.getId().setRptCode(id);
            rptTmpSheetService.save(rptTmpSheet);
            // Columns come from each sheet's own column list as returned by findSheetColun, not
            // from a separate query.
            List<RptTmpColumn> colList = rptTmpSheet.getColumnList();
            for (RptTmpColumn rptTmpColumn : colList) {
                rptTmpColumn.getId().setRptCode(id);
                rptTmpColumnService.save(rptTmpColumn);
            }
        }
        // excel导入项对应
        List<RptExcelIn> inList = rptExcelInService.findBy(oldId);
        for (RptExcelIn in : inList) {
            in.getId().setRptCode(id);
            rptExcelInService.save(in);
        }
        // 配置间联动
        List<RptByRpt> byList = rptByRptService.findBy(oldId);
        for (RptByRpt rptByRpt : byList) {
            rptByRpt.getId().setRptCode(id);
            rptByRptService.save(rptByRpt);
        }
    }
    
    /**
     * Looks up the "rptCfgService" bean through SpringUtils for code outside Spring injection.
     */
    public static RptCfgService getService()
    {
        return (RptCfgService)SpringUtils.getObject("rptCfgService");
    }
}
