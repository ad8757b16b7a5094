/*
 * Serves the report-viewing page and its export and query endpoints as a prototype-scoped Struts2
 * action run as a Spring controller. execute renders the condition form HTML, the init and
 * validation JavaScript and the first header HTML for the "rptView" result, and selChg re-renders
 * one condition control for linked dropdowns. query and exportXls hand the request to an
 * ExportFile with the staff id, while exportPdf and exportCsv run the report themselves through
 * extBodyQueryAll, extQueryBodyData and extQueryBodyDataDyn, which build cell grids and append a
 * total row through extTotalSum. Report metadata always comes from RptCache, keyed by a code that
 * getRelRptCode may swap for a related report. The field totalFlag is shared state: extTotalSum
 * sets it, and the cell loops run after it read it.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.Staff;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.LoginService;
import com.evberia.report.service.RptByRptService;
import com.evberia.report.service.RptCondRelService;
import com.evberia.report.service.RptConditionService;
import com.evberia.report.service.RptViewService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.ViewChart;
import com.evberia.report.util.XmlUtils;
import com.evberia.report.util.export.ExportFile;
import com.evberia.report.util.export.ExportFileFactory;
import com.evberia.report.util.rptView.CellBodyData;
import com.evberia.report.util.rptView.CellTitleData;
import com.evberia.report.util.rptView.CsvFile;
import com.evberia.report.util.rptView.ITextFile;
import com.evberia.report.util.rptView.RptViewFlexXml;
import com.evberia.report.util.rptView.RptViewGraphInfo;
import com.evberia.report.util.rptView.RptViewHtml;
import com.evberia.report.util.rptView.SpanProc;
import com.opensymphony.xwork2.ActionContext;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptViewAction extends BaseAction {
    /**
     * Report code bound from the request. Every action looks up its RptInfo in RptCache with this
     * code, and getRelRptCode uses it as the base when searching for a related report.
     */
    private String rptCode;
    private String reportName;
    /**
     * Page number bound from the request and passed unchanged to queryFile in query.
     */
    private int curPage;
    /**
     * Set by execute from the cached config so the rendered page can read it through getRptCfg.
     */
    private RptCfg rptCfg;
    /**
     * When non-empty, this overrides the session attribute "staffId" as the staff id in execute,
     * query, exportXls and selChg. byRptIframe also appends it to each child iframe URL.
     */
    private String rptSid;
    /**
     * Condition-form HTML (table rows and hidden inputs) that execute produces for the page.
     */
    private String condition;
    /**
     * Bound value exposed only through its getter and setter; no method in this class reads it.
     */
    private String shebei;
    /**
     * Initial table-header HTML that execute builds from the part of the title config before its
     * first semicolon.
     */
    private String reportTitle;
    /**
     * Semicolon-joined initFun snippets of every non-hidden condition, collected in execute.
     */
    private String initJs;
    /**
     * Chain of "re=<check>; if(!re) return false;" snippets, one per condition that has a
     * qryValidate expression.
     */
    private String qryValidaJs;
    /**
     * extTotalSum resets it to false on every call and sets it to true once at least one summable
     * column exists. The cell loops then use it to treat the first cell of the last row as the
     * total label, not as a number.
     */
    private boolean totalFlag;// 是否有合计标记
    @Autowired
    private RptViewService rptViewService;
    /**
     * Looks up staff records, by numeric id for the export file's staff name and by id string for
     * the province used in condition SQL.
     */
    @Autowired
    private LoginService loginService;
    @Autowired
    private CommonService commonService;
    /**
     * Maps a report code plus '#'-joined condition codes and values to a related report code (see
     * getRelRptCode).
     */
    @Autowired
    private RptCondRelService rptCondRelService;
    /**
     * Supplies the child report list that byRptIframe turns into iframes.
     */
    @Autowired
    private RptByRptService rptByRptService;

    /**
     * Page HTML exposed through getByHtml; within this class only setByHtml assigns it.
     */
    private String byHtml;

    /****下面控制外围按钮*****************************************/

    public void exportTxt() {
        // Hands the whole text export to the service with the code as bound. No related-report
        // substitution happens here.
        this.rptViewService.exportTxt(this.rptCode);
    }

    /**
     * 指标批量下发
     *
     * @throws CustException *
     */

    public void sendFileFtp() throws CustException {
        // The service returns a message string, which is written straight back to the client as
        // the response body.
        String re = this.rptViewService.sendFileFtp(rptCode);
        RptViewHelp.sendMsg(re);
    }

    public void exportTmpXls() {
        // Template Excel export is left entirely to the service, again with the code as bound.
        this.rptViewService.exportTmpXls(this.rptCode);
    }

    public void exportPdf() {
        try {
            // Passing false keeps the condition values as raw request values when they are joined
            // for the related-report lookup.
            String chgRptCode = this.getRelRptCode(false);
            // Data, fields and config come from the related report. The conditions come from the
            // page's own report, because the request parameters were filled in from that report's
            // form.
            RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
            RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
            RptCfg rptCfg = chgRptInfo.getRptCfg();
            // The dynamic path clears and refills the list it is given. The list used here comes
            // from getFieldListClone rather than the cached field list, so the cache is not
            // expanded with generated columns.
            List<RptField> fieldList = RptViewHelp.getFieldListClone(chgRptInfo.getFieldList());
            List<RptCondition> condList = rptInfo.getCondList();
            Map paramMap = ServletActionContext.getRequest().getParameterMap();
            CellBodyData[][] bodyRe;
            CellTitleData[][] titleRe;
            // Type "2" takes the dynamic-column path (dyn true), where header rows come from a
            // second query.
            if (rptCfg.getRptType().equals("2")) {
                // This call must come before the header is built. It replaces fieldList with the
                // expanded list, including the generated DYNA columns, and
                // getTitleBodyHtmlRevTitle below relies on those columns.
                bodyRe = this.extBodyQueryAll(chgRptCode, fieldList, true, ServletActionContext.getRequest().getParameterMap(), null);
                RptSql rptSql = chgRptInfo.getRptSql();
                RptTitle rptTitle = chgRptInfo.getRptTitle();
                // 取最后一个;后表头
                int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
                // For a title config like "H1,H2;select ...", everything after the last ';' is the
                // header query. With no ';' lastIndexOf returns -1 and the whole string is used.
                String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
                List<Object> titleList = new ArrayList<Object>();
                // queryParamGet rewrites the condition placeholders in the header SQL and appends
                // the bind values to titleList in placeholder order. Their array order therefore
                // matches the rewritten SQL.
                titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
                // Each returned row describes one dynamic column header, in the same order
                // extDynField turned the rows into DYNA0, DYNA1 and so on.
                List<Map<String, Object>> titleaa = this.commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());
                // 表头
                RptViewHtml view = new RptViewHtml();
                String title = rptTitle.getRptTitle();
                // The full title string is passed so the static header part and the queried rows
                // can be combined over the expanded field list.
                titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
            } else {
                // 处理结果集
                bodyRe = this.extBodyQueryAll(chgRptCode, fieldList, false, paramMap, null);
                // 表头
                titleRe = SpanProc.titleProc(chgRptInfo.getRptTitle().getRptTitle(), chgRptInfo.getFieldList());
            }
            // The file name is built from the related report's config and the page report's
            // conditions with their submitted values.
            String exportName = RptViewHelp.getExportName(rptCfg, condList, false, paramMap);
            ITextFile.createPdf(exportName, chgRptInfo.getRptCfg().getRptName(), titleRe, bodyRe, chgRptCode);
        } catch (Exception e) {
            // Errors are only printed. The client gets no message, so a failed PDF export shows up
            // as an empty or broken download.
            e.printStackTrace();
        }
    }

    public void exportXls() {
        try {

            // Same exporter kind as in query. The exporter reads the request itself, so only the
            // code, the request and the staff details are handed over.
            ExportFile exportFile = ExportFileFactory.create(3);
            AdditionalParams additionalParams = new AdditionalParams();
            // A non-empty rptSid wins. Otherwise the session's "staffId" is used if present.
            if (this.getRptSid() != null && !"".equals(this.getRptSid())) {
                additionalParams.setStaffId(this.getRptSid());
            } else {
                Map session = ActionContext.getContext().getSession();
                Object staffId = session.get("staffId");
                if (staffId != null) {
                    additionalParams.setStaffId(staffId.toString());
                }
            }
            // The staff id must be a decimal integer string. A non-numeric id makes parseInt
            // throw, and the export then ends in the catch below.
            Staff staff = this.loginService.getById(Integer
                    .parseInt(additionalParams.getStaffId()));
            additionalParams.setStaffName(staff.getStaffName());
            exportFile.setAdditionalParams(additionalParams);
            // The exporter writes the file to the response itself. The returned flag is only
            // logged.
            String flag = exportFile.exportFile(this.rptCode, ServletActionContext.getRequest());
            logger.info("Export Excel flag:" + flag);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public void exportCsv() {
        try {
            // Unlike exportPdf, every lookup below, conditions included, uses the related report's
            // RptInfo.
            String rptCode = getRelRptCode(false);
            RptInfo rptInfo = RptCache.getRptInfo(rptCode);
            RptCfg rptCfg = rptInfo.getRptCfg();
            List<RptField> fieldList = RptViewHelp.getFieldListClone(rptInfo.getFieldList());
            RptSql rptSql = rptInfo.getRptSql();
            List<RptCondition> condList = rptInfo.getCondList();
            Map paramMap = ServletActionContext.getRequest().getParameterMap();
            CellBodyData[][] arr;
            String[][] titleArr;
            if (rptCfg.getRptType().equals("2")) {
                // The dynamic body is used directly, without SpanProc.bodyProc, so CSV cells are
                // never merged. The call also expands fieldList in place before the header grid is
                // sized from it.
                arr = extQueryBodyDataDyn(rptSql, fieldList, rptCode, ServletActionContext.getRequest().getParameterMap());
                // 表头
                RptTitle rptTitle = rptInfo.getRptTitle();
                // The header query is taken from after the last ';' in the title config, the same
                // way exportPdf does.
                int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
                String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
                List<Object> titleList = new ArrayList<Object>();
                titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
                List<Map<String, Object>> titleaa = this.commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());
                RptViewHtml view = new RptViewHtml();

                String title = rptTitle.getRptTitle();
                CellTitleData[][] titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
                // The grid has one row per header row and one column per expanded field. For
                // example, 2 header rows over 5 fields give a 2×5 array filled by position.
                titleArr = new String[titleRe.length][fieldList.size()];
                int i = 0;
                for (CellTitleData[] data1 : titleRe) {
                    int j = 0;
                    for (CellTitleData data : data1) {
                        // Only the cell text is kept; span information in CellTitleData is dropped
                        // for CSV.
                        titleArr[i][j++] = data.getStr();
                    }
                    i++;
                }
            } else {
                // 处理结果集
                arr = this.extQueryBodyData(rptSql, fieldList, rptCode, paramMap, null);
                // 表头
                RptTitle rptTitle = rptInfo.getRptTitle();
                String title = rptTitle.getRptTitle();
                // For static reports the title config is turned straight into a string grid.
                titleArr = SpanProc.toArr(title);
            }
            RptCfg rc = rptInfo.getRptCfg();
            CsvFile csv = new CsvFile();
            String exportName = RptViewHelp.getExportName(rptCfg, condList, false, paramMap);
            // CsvFile writes to the web response using the export name derived from the
            // conditions.
            csv.exportFileWeb(exportName, rc.getRptName(), titleArr, arr, rptCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the key for the related-report lookup only when the import-xls setting's split-sheet
     * value is "1" or "2". It joins, with '#', the code and first submitted value of every con
     * type whose condRel is "1". For codes AREA and TYPE with values A1 and B2 this gives condCode
     * "AREA#TYPE" and val "A1#B2". A condition without a value still adds its '#', as in "A1#", so
     * positions stay aligned. If the lookup returns null or empty, the original rptCode is kept.
     */
    private String getRelRptCode(Map paramMap, boolean ajax) {
        RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
        rptInfo.getCondList();
        String chgRptCode = this.rptCode;
        // 根据选定条件取相关报表
        String condCode = "";
        String val = "";

        boolean first = true;
        RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
        if (rptImXlsSetting.getSplitSheet() != null && ("1".equals(rptImXlsSetting.getSplitSheet()) || "2".equals(rptImXlsSetting.getSplitSheet()))) {
            List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
            for (RptImXlsConType rxct : imXlsConTypes) {
                if ("1".equals(rxct.getCondRel())) {
                    if (!first) {
                        condCode += "#";
                        val += "#";
                    }
                    first = false;
                    condCode += rxct.getCondCode();
                    String[] arr = (String[]) paramMap.get(rxct.getCondCode());
                    // Only the first value of a multi-valued parameter takes part in the key.
                    if (arr != null && arr.length > 0) {
                        // With ajax true the value is passed through RptViewHelp.ajax before
                        // joining; analyse is the only caller that asks for this.
                        if (ajax) val += RptViewHelp.ajax(arr[0]);
                        else val += arr[0];
                    }
                }
            }
        }
        logger.info("condCode=" + condCode);
        logger.info("val=" + val);
        // With no related conditions configured, no service call is made and this.rptCode is
        // returned.
        if (!condCode.equals("")) {
            String tmp = this.rptCondRelService.getRelRptCode(this.rptCode,
                    condCode, val);
            if (tmp != null && !"".equals(tmp)) chgRptCode = tmp;
        }
        return chgRptCode;
    }

    /**
     * Reads the current request's parameter map for the overload above.
     */
    private String getRelRptCode(boolean ajax) {
        HttpServletRequest req = ServletActionContext.getRequest();
        Map paramMap = req.getParameterMap();
        return getRelRptCode(paramMap, ajax);
    }


    /**
     * Paged querying is delegated to the same exporter used by exportXls. curPage and rptSid are
     * passed through, and the staff id is resolved the same way.
     */
    public void query() throws CustException {
        try {
            ExportFile exportFile = ExportFileFactory.create(3);
            AdditionalParams additionalParams = new AdditionalParams();
            if (this.getRptSid() != null && !"".equals(this.getRptSid())) {
                additionalParams.setStaffId(this.getRptSid());
            } else {
                Map session = ActionContext.getContext().getSession();
                Object staffId = session.get("staffId");
                if (staffId != null) {
                    additionalParams.setStaffId(staffId.toString());
                }
            }
            exportFile.setAdditionalParams(additionalParams);
            exportFile.queryFile(this.rptCode, ServletActionContext.getRequest(), this.curPage, this.rptSid);
        } catch (Exception e) {
            StringBuffer sb = new StringBuffer();
            sb.append("查询出现异常：");
            // escapeException appends the exception message, followed by "\r", in escaped form.
            XmlUtils.escapeException(sb, e.getMessage() + "\r");
            sb.append("请联系管理员！");
            // On failure the client receives a JSON-shaped body with success false and the Chinese
            // error text. Clients distinguish it from normal output by that shape.
            RptViewHelp.sendMsg("{\"success\":false, \"msg\":\"" + sb.toString() + "\"}");
            e.printStackTrace();
            logger.error(e);
        }
    }

    // 生成动态字段
    private RptField extDynField(String rptCode, RptField dyn, String[] sqlArr, StringBuffer sb, int iseq, Map<String, Object> map) {
        // Builds one generated column from a header row. Each "#key#" in the column template
        // sqlArr[1] is replaced by that key's value (null becomes ""). Once the last entry has
        // been handled, its value also fills "#date_id#" and becomes the column's display name.
        // For the row {CODE=7, NAME=East}, template "sum(case when c='#CODE#' then v end)" and
        // iseq 0, this appends "sum(case when c='7' then v end) DYNA0," and names the field East,
        // if NAME is iterated last. Which entry counts as last depends on the map's iteration
        // order.
        String val = "";
        String sqlCol = sqlArr.length > 1 ? sqlArr[1] : "";
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = map.get(key);
            if (obj != null)
                val = obj.toString();
            else val = "";
            sqlCol = sqlCol.replaceAll("#" + key + "#", val);
            // This runs only after the final key, so "#date_id#" takes the last entry's value, the
            // same value that becomes the field name.
            if (!iterator.hasNext()) {
                sqlCol = sqlCol.replaceAll("#date_id#", val);
            }
        }
        RptField field = new RptField();
        RptFieldPK pk = new RptFieldPK();
        field.setId(pk);
        pk.setRptCode(rptCode);
        // Without a column template (no ';' in the report SQL) nothing is appended. The field is
        // still created, so the field list and the generated SQL columns can differ in count.
        if (sqlArr.length > 1) sb.append(sqlCol).append(" DYNA").append(iseq).append(",");
        // The alias DYNA<iseq> in the SQL and the field code must match, because cells are later
        // matched to fields by the result column key.
        pk.setFieldCode("DYNA" + iseq);
        field.setFieldName(val);
        // Display and total settings are copied from the :DYN_SQL template field, or from the
        // default template built in extQueryBodyDataDyn.
        field.setDataType(dyn.getDataType());
        field.setAlignType(dyn.getAlignType());
        field.setShowWidth(dyn.getShowWidth());
        field.setShowFormat(dyn.getShowFormat());
        field.setRowTotalFlag(dyn.getRowTotalFlag());
        field.setColumnTotalFlag(dyn.getColumnTotalFlag());
        field.setFieldNote(dyn.getFieldNote());
        field.setBgColorFun(dyn.getBgColorFun());
        field.setFontColorFun(dyn.getFontColorFun());
        return field;

    }

    /**
     * Computes column totals for charting. The related code is resolved with ajax true. Type "2"
     * reports are delegated to analyseDyn, and the return skips everything below.
     */
    public void analyse() {
        try {
            //获得联动过滤后的报表编号
            String rptCode = this.getRelRptCode(true);
            RptInfo rptInfo = RptCache.getRptInfo(rptCode);
            RptCfg rptCfg = rptInfo.getRptCfg();
            if (rptCfg.getRptType().equals("2")) {
                this.rptViewService.analyseDyn(rptCode);
                return;
            }
            RptSql rptSql = rptInfo.getRptSql();
            String sql = rptSql.getRptSql();
            List<RptCondition> condList = rptInfo.getCondList();
            List<RptField> fieldList = rptInfo.getFieldList();
            List<String> keyList = new ArrayList<String>();
            List<Double> valueList = new ArrayList<Double>();
            if (sql != null && !"".equals(sql.trim())) {
                List<Object> objList = new ArrayList<Object>();
                sql = RptViewHelp.queryParamGet(sql, condList, objList, true, ServletActionContext.getRequest().getParameterMap(), null);
                Object[] objs = objList.toArray();
                // 构造新的SQL
                StringBuffer sbSql = new StringBuffer("select ");
                boolean exists = false;
                for (RptField rptField : fieldList) {
                    String dataType = rptField.getDataType().toLowerCase();
                    if (dataType.indexOf("num") < 0 && dataType.indexOf("int") < 0
                            && dataType.indexOf("long") < 0) continue;
                    if (!"2".equals(rptField.getColumnTotalFlag()))
                        continue;
                    String code = rptField.getId().getFieldCode();
                    sbSql.append("sum(").append(code).append(") ").append(code)
                            .append(",");
                    exists = true;
                    // keyList takes field names in the same order the sum columns were added, so
                    // names and values line up by position.
                    keyList.add(rptField.getFieldName());
                }
                // With no qualifying column no query runs, and both lists stay empty.
                if (exists) {
                    // Drops the trailing comma left after the last sum column.
                    sbSql.delete(sbSql.length() - 1, sbSql.length());
                    sbSql.append(" from (").append(sql).append(")");
                    Map<String, Object> reMap = this.commonService.findMap(rptSql.getConnDb(), sbSql.toString(), objs);
                    Iterator<String> keyIterator = reMap.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        Object obj = reMap.get(key);
                        if (obj == null)
                            valueList.add(0d);
                        else {
                            // Each non-null sum is cast to BigDecimal. A value of any other type
                            // throws, and the method ends in the catch. A null sum becomes 0.
                            valueList.add(((BigDecimal) obj).doubleValue());
                        }
                    }
                }
            } else { // 存储过程
                // Stored-procedure reports take their parameter values from the condition list,
                // and with true the values are prepared the same way as the ajax lookup.
                String[] values = RptViewHelp.extQueryProParam(condList, true);
                // 调用统一方法
                PageInfo page = new PageInfo(1L, 100000, 1);
                // 取值
                List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
                // The last row returned by the procedure is read as the totals row. Index i
                // advances for every field, so data[i] stays aligned with the field's position
                // even for skipped columns.
                if (list.size() > 0) {
                    String[] data = list.get(list.size() - 1);
                    int i = 0;
                    for (RptField rptField : fieldList) {
                        String dataType = rptField.getDataType().toLowerCase();
                        if ((dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0) && "2".equals(rptField.getColumnTotalFlag())) {
                            keyList.add(rptField.getFieldName());
                            valueList.add(Double.parseDouble(data[i]));
                        }
                        i++;
                    }
                }
            }

            new ViewChart();
            // Values go into a single-series 1×n array in list order.
            double[][] data = new double[1][valueList.size()];
            int i = 0;
            for (Double value : valueList) {
                data[0][i++] = value;
            }
            i = 0;
            String[] keys = new String[keyList.size()];
            for (String key : keyList) {
                keys[i++] = key;
                // 重名的图例后追加空格以区分
                for (int j = 0; j < i - 1; j++) {
                    if (keys[j].equals(keys[i - 1])) {
                        String dup = keys[i - 1];
                        keys[i - 1] = dup + " ";
                    }
                }
            }

        } catch (Exception e) {
            logger.error(e);
        }
    }


    /**
     * Adds a total row to list for the last page only, and only when the report config's totalFlag
     * is "1". The flag is reset first so an earlier true does not carry over. The config is looked
     * up with this.rptCode, not the connection's report.
     */
    private void extTotalSum(String connDb, String sql, Object[] objs, boolean lastPage, List<Map<String, Object>> list, List<RptField> fieldList) {
        this.totalFlag = false;
        if (!lastPage) return;
        RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
        RptCfg rptCfg = rptInfo.getRptCfg();
        if ("1".equals(rptCfg.getTotalFlag())) {
            // 构造新的SQL
            StringBuffer sbSql = new StringBuffer("select ");

            // A column is summed only when its data type contains num, int or long and its
            // rowTotalFlag is "2". Finding any such column sets totalFlag.
            for (RptField rptField : fieldList) {
                String dataType = rptField.getDataType().toLowerCase();
                if (dataType.indexOf("num") < 0 && dataType.indexOf("int") < 0
                        && dataType.indexOf("long") < 0) continue;
                if (!"2".equals(rptField.getRowTotalFlag()))
                    continue;
                String code = rptField.getId().getFieldCode();
                sbSql.append("sum(").append(code).append(") ").append(code)
                        .append(",");
                totalFlag = true;
            }
            if (totalFlag) {
                sbSql.delete(sbSql.length() - 1, sbSql.length());
                // The report SQL becomes an aliased subquery: "select sum(AMT) AMT from (<sql>)
                // tabooz ".
                sbSql.append(" from (").append(sql).append(") tabooz ");

                Map<String, Object> reMap = this.commonService.findMap(connDb, sbSql.toString(), objs);

                boolean first = true;
                // LinkedHashMap keeps field order, so the total row's keys come out in the same
                // order as the result rows. The cell loops, which work by key order and position,
                // depend on that.
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                for (RptField rptField : fieldList) {
                    // The first field always gets the label "总计：", even if it is numeric and
                    // summable. Its sum is then not shown.
                    if (first) {
                        first = false;
                        map.put(rptField.getId().getFieldCode(), "总计：");
                        continue;
                    }
                    String dataType = rptField.getDataType().toLowerCase();
                    if (dataType.indexOf("num") < 0 && dataType.indexOf("int") < 0
                            && dataType.indexOf("long") < 0) {
                        map.put(rptField.getId().getFieldCode(), "");
                        continue;
                    }
                    if ("2".equals(rptField.getRowTotalFlag())) {
                        // For fields NAME, AMT (flag "2") and CNT (no flag) the row is
                        // {NAME="总计：", AMT=<sum>, CNT=""}.
                        map.put(rptField.getId().getFieldCode(), reMap.get(rptField.getId().getFieldCode()));
                    } else {
                        map.put(rptField.getId().getFieldCode(), "");
                    }
                }
                // Appended at the end, the total row becomes the last row the cell loops see.
                list.add(map);
            }
        }
    }

    @Override
    public String execute() throws CustException {
        try {
            // Missing code, config, data source or title each throw a CustException. The catch
            // below only logs it, and "rptView" is still returned with whatever fields were
            // already set.
            if (this.rptCode == null)
                throw new CustException("报表参数rptCode获取为空！");
            RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
            this.rptCfg = rptInfo.getRptCfg();
            if (this.rptCfg == null)
                throw new CustException("没有找到报表（编号：" + this.rptCode + "）！");
            if (rptInfo.getRptSql() == null)
                throw new CustException("没有配置报表数据源（编号：" + this.rptCode
                        + "）！");
            this.reportName = this.rptCfg.getRptName();
            logger.info(this.rptCfg.getPageFlag() + "--------");
            // 取条件
            List<RptCondition> condList = rptInfo.getCondList();
            AdditionalParams additionalParams = new AdditionalParams();
            if (this.getRptSid() != null && !"".equals(this.getRptSid())) {
                additionalParams.setStaffId(this.getRptSid());
            } else {
                Map session = ActionContext.getContext().getSession();
                Object staffId = session.get("staffId");
                if (staffId != null) {
                    additionalParams.setStaffId(staffId.toString());
                }
            }
            // i counts grid cells in a six-cell row. Each visible condition uses one label cell
            // plus cols value cells. With cols 1, i goes 0→2→4→6, so three conditions share a row.
            // With cols 2, i goes 0→3→6, so two share a row.
            int i = 0;
            StringBuffer initFun = new StringBuffer();
            StringBuffer sb = new StringBuffer();
            StringBuffer validaFun = new StringBuffer();
            for (RptCondition cond : condList) {
                // Type "6" becomes a hidden input outside the grid and does not advance i.
                if ("6".equals(cond.getCondType())) {
                    sb.append("<input type='hidden' name='").append(
                            cond.getId().getCondCode()).append(
                            "' id='").append(
                            cond.getId().getCondCode()).append("'");
                    sb.append(" ").append(
                            Methods.nvl(cond.getInnerHtml()))
                            .append(" />");
                    continue;
                }
                // A row opens only when the count sits exactly on a multiple of six. Widths that
                // step over a multiple, such as 2 then 1 then 1 (i = 3, 5, 7), add no row tags for
                // those cells.
                if (i % 6 == 0)
                    sb.append("<tr>");
                sb.append("<td class='tdLabel'>");
                // Type "7" keeps its label cell but leaves it empty.
                if (!"7".equals(cond.getCondType())) {
                    sb.append(cond.getCondName()).append("：");
                }
                sb.append("</td>");
                // A missing or empty condCols means one value cell. Any other value must parse as
                // an integer.
                int cols = Integer
                        .parseInt(cond.getCondCols() != null
                                && !"".equals(cond.getCondCols()) ? cond
                                .getCondCols() : "1");
                sb.append("<td class='tdValue' colspan='").append(cols)
                        .append("' >");
                if (cond.getInitFun() != null) {
                    initFun.append(cond.getInitFun()).append(";");
                }
                if (cond.getQryValidate() != null && !"".equals(cond.getQryValidate())) {
                    // qryValidate "chk()" yields "re=chk(); if(!re) return false;". The page runs
                    // these in order and stops at the first false result.
                    validaFun.append("re=").append(cond.getQryValidate()).append("; if(!re) return false;");
                }
                // Every control is wrapped in a div with id <condCode>DIV, so a linked-condition
                // response from selChg can replace its contents.
                sb.append("<div id='").append(cond.getId().getCondCode()).append("DIV").append("'>");

                if ("1".equals(cond.getCondType())) // 文本框
                {
                    sb.append("<input type='text' name='").append(
                            cond.getId().getCondCode()).append(
                            "' id='").append(
                            cond.getId().getCondCode()).append("'");
                    // javaType "4" adds the easyui-datebox class to the text input; any other
                    // javaType leaves it a plain text box.
                    if (cond.getJavaType().equals("4")) sb.append(" class='easyui-datebox'");//日期添加日历控件
                    sb.append(" ").append(
                            Methods.nvl(cond.getInnerHtml()))
                            .append(" />");
                } else if ("9".equals(cond.getCondType())) // 文本框
                {
                    sb.append("<input type='text' name='").append(
                            cond.getId().getCondCode()).append(
                            "' id='").append(
                            cond.getId().getCondCode()).append("'");

                    if (cond.getJavaType().equals("4")) sb.append(" class='easyui-datebox'");//日期添加日历控件
                    sb.append(" ").append(Methods.nvl(cond.getInnerHtml())).append(" />");
                } else if ("2".equals(cond.getCondType())
                        || "3".equals(cond.getCondType())) // 下拉或多选下拉
                {
                    sb.append("<select name='").append(
                            cond.getId().getCondCode()).append("' id='")
                            .append(cond.getId().getCondCode())
                            .append("' ");
                    sb.append(" ").append(
                            Methods.nvl(cond.getInnerHtml())).append(
                            " ");
                    // Type "3" becomes a multi-select with five visible rows. Type "2" stays a
                    // single dropdown.
                    if ("3".equals(cond.getCondType())) {
                        sb.append(" style='width:90%' multiple='true' size='5' ");
                    }
                    sb.append(">");
                    String srcCode = cond.getSrcCode();
                    // Options are loaded only when a source code is set. Without one the select
                    // stays empty, with no "all" option either.
                    if (srcCode != null) {
                        List<Map<String, Object>> list = this
                                .extRptCondList(cond, false, additionalParams);

                        // addAllFlag "2" adds an "all" option with value '%', "3" adds one with an
                        // empty value, and other values add none.
                        if ("2".equals(cond.getAddAllFlag())) {
                            sb.append("<option value='%'>全部</option>");
                        } else if ("3".equals(cond.getAddAllFlag())) {
                            sb.append("<option value=''>全部</option>");
                        }
                        for (Map<String, Object> map : list) {
                            sb.append("<option value='");
                            // Option value and text come from each row's VALUE and LABEL entries,
                            // null becomes "" and both are escaped.
                            XmlUtils.escape(sb, Methods
                                    .nvl(map.get("VALUE")));
                            sb.append("'>");
                            XmlUtils.escape(sb, Methods
                                    .nvl(map.get("LABEL")));
                            sb.append("</option>");
                        }
                    }
                    sb.append("</select>");
                } else if ("4".equals(cond.getCondType())) // 多选框
                {
                    List<Map<String, Object>> list = this
                            .extRptCondList(cond, false, additionalParams);
                    // The select-all checkbox calls ckAll with the condition code. The individual
                    // checkboxes share the condition code as their name, so they all submit under
                    // one parameter.
                    sb.append(
                            "<input type='checkbox' onclick=ckAll(this,'")
                            .append(cond.getId().getCondCode())
                            .append("') id='sellALL").append(cond.getId().getCondCode()).append("'/>");
                    sb.append("<label for='sellALL").append(cond.getId().getCondCode()).append("'>全选</label>&nbsp;");
                    for (Map<String, Object> map : list) {
                        sb.append("<input type='checkbox' value='");
                        // Checkbox and radio values and labels are read from each row's lower-case
                        // value and label entries.
                        XmlUtils.escape(sb, Methods
                                .nvl(map.get("value")));
                        sb.append("' name='").append(
                                cond.getId().getCondCode())
                                .append("' />");
                        XmlUtils.escape(sb, Methods
                                .nvl(map.get("label")));
                    }
                } else if ("5".equals(cond.getCondType())) // 单选框
                {
                    List<Map<String, Object>> list = this
                            .extRptCondList(cond, false, additionalParams);
                    for (Map<String, Object> map : list) {
                        sb.append("<input type='radio' value='");
                        XmlUtils.escape(sb, Methods
                                .nvl(map.get("value")));
                        sb.append("' name='").append(
                                cond.getId().getCondCode())
                                .append("' />");
                        XmlUtils.escape(sb, Methods
                                .nvl(map.get("label")));
                    }
                } else if ("8".equals(cond.getCondType())) //账期
                {
                    // The billing-period control looks up the highest BILL_CYCLE_SEQ with status 2
                    // for the report's province, and falls back to "11" when the province id is
                    // empty.
                    String provinceId = rptInfo.getRptCfg().getProvinceId();
                    if (provinceId.equals("")) {
                        provinceId = "11";
                    }
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT MAX(BILL_CYCLE_SEQ) as BC");
                    sql.append(" FROM T_BILL_CYCLE");
                    sql.append(" WHERE STATUS = 2");
                    sql.append(" AND PROVINCE_ID=");
                    sql.append(provinceId);
                    // The query runs against the "dataSource" connection, not the report's own
                    // connection.
                    long maxBillCycle = commonService.findLong("dataSource", sql.toString(), new Object[0]);
                    // 获取maxBillCycle的年份和月份，组织当前年月的下拉框
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    String bc = maxBillCycle + "";
                    int cur_year = year;
                    int cur_month = c.get(Calendar.MONTH) + 1;
                    // A six-digit result is split into a four-digit year and a two-digit month.
                    // Any other length keeps the current year and month.
                    if (bc.length() == 6) {
                        cur_year = Integer.parseInt(bc.substring(0, 4));
                        cur_month = Integer.parseInt(bc.substring(4));
                    }
                    String hBillCycle = cur_year + "";
                    // Months below 10 are zero-padded, so month 7 is written as "07" in
                    // hBillCycle.
                    if (cur_month > 9) {
                        hBillCycle += cur_month;
                    } else {
                        hBillCycle += "0" + cur_month;
                    }

                    sb.append("<select ");
                    sb.append("id='").append(cond.getId().getCondCode()).append(".year'");
                    sb.append(" onchange='doBillCycleYear(this);' ");
                    sb.append("style='width:65px'>");
                    // The year list always covers the current year and the three years before it.
                    // If the derived year is outside that window, no year option is marked
                    // selected.
                    int endYear = year - 3;
                    for (int y = endYear; y <= year; y++) {
                        sb.append("<option value='");
                        XmlUtils.escape(sb, Methods.nvl(y));
                        sb.append("'");
                        if (cur_year == y) {
                            sb.append(" selected='true'");
                        }
                        sb.append(">");
                        XmlUtils.escape(sb, Methods.nvl(y));
                        sb.append("</option>");
                    }
                    sb.append("</select>");
                    sb.append("年");
                    String mm = "";
                    sb.append("<select ");
                    sb.append("id='").append(cond.getId().getCondCode()).append(".month'");
                    sb.append(" onchange='doBillCycleMonth(this);' ");
                    sb.append("style='width:65px'>");
                    for (int m = 1; m <= 12; m++) {
                        if (m < 10) mm = "0" + m;
                        else mm = m + "";
                        sb.append("<option value='");
                        XmlUtils.escape(sb, Methods.nvl(mm));
                        sb.append("'");
                        if (cur_month == m) {
                            sb.append(" selected='true'");
                        }
                        sb.append(">");
                        XmlUtils.escape(sb, Methods.nvl(mm));
                        sb.append("</option>");
                    }
                    sb.append("</select>");
                    sb.append("月");
                    // The hidden input carries the combined year-month value that is submitted.
                    // doBillCycleYear and doBillCycleMonth are wired to the two visible selects.
                    sb.append("<input type='hidden' name='").append(
                            cond.getId().getCondCode()).append(
                            "' id='").append(
                            cond.getId().getCondCode()).append("'");
                    sb.append(" value='").append(hBillCycle).append("' />");
                }
                sb.append("</div>");
                sb.append("</td>");
                // The label cell counts as one, so a condition with cols 2 advances i by 3.
                i += cols + 1;
                if (i % 6 == 0)
                    sb.append("</tr>");
            }
            this.initJs = initFun.toString();
            this.qryValidaJs = validaFun.toString();
            // Closes a row left open when the last condition did not end on a multiple of six.
            if (i % 6 != 0)
                sb.append("</tr>");
            this.condition = sb.toString();
            // 表头
            RptViewHtml rptView = new RptViewHtml();
            RptTitle rptTitle = rptInfo.getRptTitle();
            if (rptTitle == null)
                throw new CustException("未配置报表表头！");
            String sourceTitle = rptTitle.getRptTitle();
            // Only the header part before the first ';' is shown initially, with :DYN_SQL blanked.
            // "A,B,:DYN_SQL;select ..." becomes "A,B, ". A ';' at index 0 or no ';' leaves the
            // string unchanged.
            int itmp = sourceTitle.indexOf(";");
            String title = sourceTitle;
            if (itmp > 0) {
                title = sourceTitle.substring(0, itmp);
                title = title.replaceAll(":DYN_SQL", " ");
            }
            this.reportTitle = rptView.getInitTableHtml(title, rptInfo.getFieldList());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e);
        }
        // The same result name is returned on success and on failure.
        return "rptView";
    }

    /**
     * Builds one iframe per child report of rptCode, with ids rptChild0, rptChild1 and so on, all
     * sharing the name rptChild. Each loads rptChildAction with the child code and the current
     * rptSid. An empty child list yields "".
     */
    private String byRptIframe(String rptCode) {
        List<RptByRpt> byList = rptByRptService.findBy(rptCode);
        StringBuffer html = new StringBuffer();
        int seq = 0;
        for (RptByRpt by : byList) {
            String tmp = "rptChild" + (seq++);
            html.append("<iframe id='" + tmp + "' name='rptChild' src='rptChildAction?rptCode=" + by.getByRptCode() + "&rptSid=" + getRptSid() + "' style='width:100%;height:360;border:0;margin:0;padding:0;'></iframe>");
        }
        return html.toString();
    }


    /**
     * Re-renders the single condition named by the chgId parameter, after a linked control
     * changes, and returns its HTML as the response body. The condition is read through
     * RptConditionService rather than the cache. Only types 1 to 5 produce markup; any other type
     * returns an empty body.
     */
    public void selChg() throws CustException {
        try {
            HttpServletRequest req = ServletActionContext.getRequest();
            String chgId = req.getParameter("chgId");
            RptConditionPK id = new RptConditionPK();
            id.setRptCode(this.rptCode);
            id.setCondCode(chgId);
            RptCondition cond = RptConditionService.getService().getById(id);
            AdditionalParams additionalParams = new AdditionalParams();
            // The staff id follows the same precedence as the other actions: rptSid when
            // Methods.notNull accepts it, otherwise the session's "staffId", and null if neither
            // is set.
            Object staffId = Methods.notNull(this.getRptSid()) ? this.getRptSid() : ActionContext.getContext().getSession().get("staffId");
            additionalParams.setStaffId(staffId == null ? null : staffId.toString());
            StringBuffer sb = new StringBuffer();
            if ("1".equals(cond.getCondType())) // 文本框
            {
                sb.append("<input type='text' name='").append(
                        cond.getId().getCondCode()).append("' id='")
                        .append(cond.getId().getCondCode()).append("'");
                sb.append(" ").append(Methods.nvl(cond.getInnerHtml()))
                        .append(" />");
            } else if ("2".equals(cond.getCondType())
                    || "3".equals(cond.getCondType())) // 下拉或多选下拉
            {
                sb.append("<select name='").append(
                        cond.getId().getCondCode()).append("' id='")
                        .append(cond.getId().getCondCode()).append("' ");
                sb.append(" ").append(
                        Methods.nvl(cond.getInnerHtml())).append(" ");
                // The multi-select here omits the width style that execute adds, so a re-rendered
                // control can size differently.
                if ("3".equals(cond.getCondType())) {
                    sb.append(" multiple='true' size='5' ");
                }
                sb.append(">");
                String srcCode = cond.getSrcCode();
                if (srcCode != null) {
                    // The option query sees the current request's values, so a source SQL that
                    // references the changed condition returns the options narrowed by it.
                    List<Map<String, Object>> list = this
                            .extRptCondList(cond, false, additionalParams);

                    if ("2".equals(cond.getAddAllFlag())) {
                        sb.append("<option value='%'>全部</option>");
                    } else if ("3".equals(cond.getAddAllFlag())) {
                        sb.append("<option value=''>全部</option>");
                    }
                    for (Map<String, Object> map : list) {
                        sb.append("<option value='");
                        XmlUtils.escape(sb, Methods.nvl(map
                                .get("value")));
                        sb.append("'>");
                        XmlUtils.escape(sb, Methods.nvl(map
                                .get("label")));
                        sb.append("</option>");
                    }
                }
                sb.append("</select>");
            } else if ("4".equals(cond.getCondType())) // 多选框
            {
                List<Map<String, Object>> list = this
                        .extRptCondList(cond, false, additionalParams);
                sb.append("<input type='checkbox' onclick=ckAll(this,'")
                        .append(cond.getId().getCondCode())
                        .append("') id='sellALL").append(cond.getId().getCondCode()).append("'/>");
                sb.append("<label for='sellALL").append(cond.getId().getCondCode()).append("'>全选</label>&nbsp;");
                for (Map<String, Object> map : list) {
                    sb.append("<input type='checkbox' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='").append(
                            cond.getId().getCondCode()).append("' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            } else if ("5".equals(cond.getCondType())) // 单选框
            {
                List<Map<String, Object>> list = this
                        .extRptCondList(cond, false, additionalParams);
                for (Map<String, Object> map : list) {
                    sb.append("<input type='radio' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='").append(
                            cond.getId().getCondCode()).append("' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            }
            RptViewHelp.sendMsg(sb.toString());
        } catch (Exception e) {
            StringBuffer sb = new StringBuffer();
            sb.append("联动出现异常：");
            XmlUtils.escapeException(sb, e.getMessage() + "\r");
            sb.append("请联系管理员！");
            RptViewHelp.sendMsg("{\"success\":false, \"msg\":\"" + sb.toString() + "\"}");
            e.printStackTrace();
        }
    }

    /**
     * Runs a condition's source SQL and returns its rows. The source must exist in RptCache or a
     * CustException is thrown. Placeholders are resolved against this.rptCode's condition list and
     * the request values.
     */
    private List<Map<String, Object>> extRptCondList(RptCondition cond, boolean ajax, AdditionalParams additionalParams) throws CustException {
        RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
        if (src == null)
            throw new CustException("条件数据来源不存在，数据来源编号：" + cond.getSrcCode());
        String sql = src.getSrcSql();
        RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
        List<RptCondition> condList = rptInfo.getCondList();
        List<Object> objList = new ArrayList<Object>();

        Map reqParams = ServletActionContext.getRequest().getParameterMap();
        // The request's parameter map is copied into a new map, so province_id can be added
        // without touching the request's own map, which the servlet API keeps read-only.
        Map params = new HashMap();
        params.putAll(reqParams);
        // When the source SQL refers to ":province_id" and the request does not supply it, the
        // staff's province is added. It is wrapped in a one-element String[] to match the shape of
        // request parameter values.
        if (sql.indexOf(":province_id") >= 0 && !params.containsKey("province_id")) {
            Staff staff = this.loginService.getStaffInfo(additionalParams.getStaffId());
            params.put("province_id", new String[]{staff.getProvinceId()});
        }
        sql = RptViewHelp.queryParamGet(sql, condList, objList, ajax, params, additionalParams);

        RptSql rptSql = rptInfo.getRptSql();
        // The query runs on the report's own connection with the bind values in placeholder order.
        List<Map<String, Object>> re = this.commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
        return re;
    }

    /**
     * Returns one CellBodyData row per result row. For SQL reports a total row may be appended.
     * Cells are produced in the map's key order and matched to fieldList by position j for data
     * type, alignment and format. Colors and notes are looked up by key. When graphUrlList is
     * non-null, graph URLs for the same query are also added to it.
     */
    private CellBodyData[][] extQueryBodyData(RptSql rptSql, List<RptField> fieldList, String rptCode,
                                              Map paramMap, List<RptViewGraphInfo> graphUrlList)
            throws Exception {
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        List<RptCondition> condList = rptInfo.getCondList();
        String sql = rptSql.getRptSql();
        CellBodyData[][] arr;
        if (sql != null && !"".equals(sql.trim())) {
            List<Object> objList = new ArrayList<Object>();
            logger.info("sql=" + sql);
            sql = RptViewHelp.queryParamGet(sql, condList, objList, false, paramMap, null);
            logger.info("sql=" + sql);
            Object[] objs = objList.toArray();
            logger.info("objs=" + objs);
            List<Map<String, Object>> list = this.commonService.findBySql(rptSql.getConnDb(), sql, objs);
            // lastPage is always true here, so the total row is added whenever the config asks for
            // it and a summable column exists. This also sets totalFlag for the loop below.
            this.extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList);
            arr = new CellBodyData[list.size()][];
            int i = 0;
            int len = fieldList.size();
            Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
            for (Map<String, Object> map : list) {
                // The row width follows the number of result columns, not fieldList.size(), so
                // extra SQL columns still get cells.
                arr[i] = new CellBodyData[map.keySet().size()];
                int j = 0;
                for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String str = RptViewHelp.getValue(key, fieldMap, map);
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
                    arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
                    arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));
                    // Columns beyond the field list default to type VARCHAR2 and alignment "1".
                    if (fieldList.size() > j) {
                        arr[i][j].setDataType(fieldList.get(j).getDataType());
                        arr[i][j].setAlignType(fieldList.get(j).getAlignType());
                    } else {
                        arr[i][j].setDataType("VARCHAR2");
                        arr[i][j].setAlignType("1");
                    }
                    // 最后显示列数
                    if (j < len) {
                        RptField field = fieldList.get(j);
                        String dataType = field.getDataType().toLowerCase();
                        if (str != null && !str.equals("") && (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)) {
                            // For 10 data rows plus a total row, arr has length 11. Cell [10][0]
                            // holds "总计：", so it is retyped as VARCHAR instead of receiving a
                            // number format.
                            if ((i == arr.length - 1) && j == 0 && this.totalFlag) {
                                arr[i][j].setDataType("VARCHAR");
                            } else {
                                arr[i][j].setShowFormat(field.getShowFormat());
                            }
                        }
                    }
                    arr[i][j].setStr(str);
                    j++;
                }
                i++;
            }
            // 生成flash
            if (graphUrlList != null) {
                // Graph data is built from the already-bound SQL and its values, so it matches the
                // rows shown.
                List<RptGraph> graphList = this.rptViewService.getFlexXml(rptSql.getConnDb(), sql, objs, rptCode, condList, paramMap, false);
                graphUrlList.addAll(RptViewFlexXml.getGraphUrl(graphList));
            }
        } else { // 存储过程
            // This branch does not call extTotalSum, so totalFlag keeps whatever value the last
            // call on this action instance left.
            String[] values = RptViewHelp.extQueryProParam(condList, false);
            // 调用统一方法
            PageInfo page = new PageInfo(1L, 100000, 1);
            // 取值
            List<String[]> list = this.commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
            arr = new CellBodyData[list.size()][];
            int i = 0;
            int len = fieldList.size();
            for (String[] row : list) {
                // Each procedure row must hold at least as many values as there are fields, since
                // exactly fieldList.size() cells are read by index.
                arr[i] = new CellBodyData[len];
                for (int j = 0; j < len; j++) {
                    String text = row[j];
                    // 当为数字时，保留格式
                    RptField field = fieldList.get(j);
                    String dataType = field.getDataType().toLowerCase();
                    if (text != null && !text.equals("") && (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)) {
                        if (field.getShowFormat() != null) {
                            if ((i == arr.length - 1) && j == 0 && this.totalFlag) {

                            } else {
                                // Numeric text with a format is reformatted in place. With
                                // "###,###,##0.00", "1234.5" becomes "1,234.50". Text that does
                                // not parse as a double throws and ends the call.
                                DecimalFormat df = new DecimalFormat(field
                                        .getShowFormat());
                                text = df.format(Double.parseDouble(text));
                            }
                        }
                    }
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setStr(text);
                }
                i++;
            }
        }
        return arr;
    }

    /**
     * Expands the field list with one generated column per header-query row, then runs the report.
     * The report SQL holds the main query before the first ';', with a :DYN_SQL placeholder, and a
     * column template after it. When the method returns, fl has been replaced by the expanded
     * list.
     */
    private CellBodyData[][] extQueryBodyDataDyn(RptSql rptSql, List<RptField> fl, String rptCode,
                                                 Map paramMap) throws Exception {
        List<RptField> fieldList = new ArrayList<RptField>();
        RptField dyn = null;
        // 处理动态sql
        for (RptField rptField : fl) {
            if (rptField.getFieldName().equals(":DYN_SQL")) {
                dyn = rptField;
                break;
            }
        }
        // When no field is named ":DYN_SQL", generated columns use this default template:
        // alignment "2", width 133, a two-decimal grouped format and both total flags "2".
        if (dyn == null) {
            dyn = new RptField();
            dyn.setAlignType("2");
            dyn.setShowWidth(133);
            dyn.setShowFormat("###,###,##0.00");
            dyn.setRowTotalFlag("2");
            dyn.setColumnTotalFlag("2");
        }

        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        List<RptCondition> condList = rptInfo.getCondList();
        String sql = rptSql.getRptSql();
        // 取最后一个;后的表头SQL
        RptTitle rptTitle = rptInfo.getRptTitle();
        int lastDot = rptTitle.getRptTitle().lastIndexOf(";");
        String titleSql = rptTitle.getRptTitle().substring(lastDot + 1);
        List<Object> titleList = new ArrayList<Object>();
        titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
        List<Map<String, Object>> titleRe = this.commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());

        CellBodyData[][] arr;
        RptField field;
        List<RptField> tmp = new ArrayList<RptField>();
        if (sql != null && !"".equals(sql.trim())) {
            // sqlArr[0] is the main query and sqlArr[1] the per-column template passed to
            // extDynField.
            String[] sqlArr = sql.split(";");

            // 构造sql
            StringBuffer sb = new StringBuffer();
            int iseq = 0;
            for (Map<String, Object> map : titleRe) {
                field = this.extDynField(rptCode, dyn, sqlArr, sb, iseq, map);
                tmp.add(field);
                iseq++;
            }
            // With two header rows, "select a, :DYN_SQL from t" becomes "select a, expr0
            // DYNA0,expr1 DYNA1 from t". With none, the regex drops the placeholder and its
            // leading comma, giving "select a from t".
            if (sb.toString().length() > 1) {
                sb.delete(sb.length() - 1, sb.length());
                sql = sqlArr[0].replace(":DYN_SQL", sb.toString());
            } else {
                sql = sqlArr[0].replaceAll(",\\s*:DYN_SQL", sb.toString());
            }
            // 构造fieldList
            for (RptField rptField : fl) {
                if (rptField.getFieldName().equals(":DYN_SQL")) {
                    dyn = rptField;
                    fieldList.addAll(tmp);
                } else fieldList.add(rptField);
            }

            List<Object> objList = new ArrayList<Object>();
            sql = RptViewHelp.queryParamGet(sql, condList, objList, false, ServletActionContext.getRequest().getParameterMap(), null);
            Object[] objs = objList.toArray();
            List<Map<String, Object>> list = this.commonService.findBySql(rptSql.getConnDb(), sql, objs);
            // The total row is computed over the expanded field list, so generated columns with
            // rowTotalFlag "2" are summed as well.
            this.extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList);
            arr = new CellBodyData[list.size()][];
            int i = 0;
            int len = fieldList.size();
            Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
            for (Map<String, Object> map : list) {
                arr[i] = new CellBodyData[map.keySet().size()];
                int j = 0;
                for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String str = RptViewHelp.getValue(key, fieldMap, map);
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map, true));
                    arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map, false));
                    arr[i][j].setFieldNote(RptViewHelp.getFileNode(key, fieldMap));
                    // Alignment, type and format are first taken by column key from the expanded
                    // fields. The positional check below can then override them for numeric cells.
                    arr[i][j].setAlignType(RptViewHelp.getAlignType(key, fieldMap));// 对齐标志
                    arr[i][j].setDataType(RptViewHelp.getDataType(key, fieldMap));// 数据类型
                    arr[i][j].setShowFormat(RptViewHelp.getShowFormat(key, fieldMap));
                    // 最后显示列数
                    if (j < len) {
                        field = fieldList.get(j);
                        String dataType = field.getDataType().toLowerCase();
                        if (str != null && !str.equals("") && (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)) {
                            // The total-label cell is retyped to VARCHAR, as in extQueryBodyData,
                            // so "总计：" is not formatted.
                            if ((i == arr.length - 1) && j == 0 && this.totalFlag) {
                                arr[i][j].setDataType("VARCHAR");
                            } else {
                                arr[i][j].setShowFormat(field.getShowFormat());
                            }
                        }
                    }
                    arr[i][j].setStr(str);
                    j++;
                }
                i++;
            }
        } else { // 存储过程
            String[] values = RptViewHelp.extQueryProParam(condList, false);
            // 调用统一方法
            PageInfo page = new PageInfo(1L, 100000, 1);
            // 取值
            List<String[]> list = this.commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
            arr = new CellBodyData[list.size()][];
            int i = 0;
            for (String[] row : list) {
                // Procedure results are copied as raw strings, one cell per returned value, with
                // no formatting or total row.
                arr[i] = new CellBodyData[row.length];
                for (int j = 0; j < row.length; j++) {
                    String text = row[j];
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setStr(text);
                }
                i++;
            }
        }
        // 处理完成
        fl.clear();
        fl.addAll(fieldList);
        return arr;
    }

    /**
     * Builds the body cells, choosing the dynamic or static path with dyn, then merges cells by
     * each field's uniteFlag.
     */
    private CellBodyData[][] extBodyQueryAll(String rptCode, List<RptField> fieldList, boolean dyn, Map paramMap, List<RptViewGraphInfo> graphUrlList) throws Exception {
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        RptSql rptSql = rptInfo.getRptSql();
        CellBodyData[][] data;
        if (dyn) data = this.extQueryBodyDataDyn(rptSql, fieldList, rptCode, paramMap);
        else data = this.extQueryBodyData(rptSql, fieldList, rptCode, paramMap, graphUrlList);

        // This runs after the body query on purpose. In the dynamic case fieldList has just been
        // expanded, so uniteArr has one entry per displayed column, in display order.
        String[] uniteArr = new String[fieldList.size()];
        int j = 0;
        for (RptField rptField : fieldList) {
            uniteArr[j++] = rptField.getUniteFlag();
        }
        // SpanProc.bodyProc receives the cell grid and the per-column flags, and returns the grid
        // with spans applied.
        CellBodyData[][] bodyRe = SpanProc.bodyProc(data, uniteArr);
        return bodyRe;
    }

    /**
     * Also read internally as the first choice of staff id and appended to child iframe URLs.
     */
    public String getRptSid() {
        return rptSid;
    }

    public void setRptSid(String rptSid) {
        this.rptSid = rptSid;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getRptCode() {
        return rptCode;
    }

    public void setRptCode(String rptCode) {
        this.rptCode = rptCode;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public RptCfg getRptCfg() {
        return rptCfg;
    }

    public void setRptCfg(RptCfg rptCfg) {
        this.rptCfg = rptCfg;
    }

    public String getInitJs() {
        return initJs;
    }

    public void setInitJs(String initJs) {
        this.initJs = initJs;
    }

    public String getByHtml() {
        return byHtml;
    }

    public void setByHtml(String byHtml) {
        this.byHtml = byHtml;
    }

    public String getQryValidaJs() {
        return qryValidaJs;
    }

    public void setQryValidaJs(String qryValidaJs) {
        this.qryValidaJs = qryValidaJs;
    }

    public String getShebei() {
        return shebei;
    }

    public void setShebei(String shebei) {
        this.shebei = shebei;
    }

    /**
	 * 生成查询条件的HTML及初始化、校验脚本
	 */
	private Map<String, StringBuffer> handlerCondition(List<RptCondition> condList, AdditionalParams additionalParams) throws Exception{
		// Builds the same condition-form HTML, init script and validation script as the loop in
		// execute, using the same six-cell layout. It has no billing-period (type "8") or type "9"
		// branch, and uses the given additionalParams for option queries.
		StringBuffer initFun = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		StringBuffer validaFun = new StringBuffer();
		int i = 0;
		for (RptCondition cond : condList) {
			// Hidden type "6" conditions sit outside the grid and do not advance the cell count.
			if ("6".equals(cond.getCondType())) {
				sb.append("<input type='hidden' name='").append(
						cond.getId().getCondCode()).append(
						"' id='").append(
						cond.getId().getCondCode()).append("'");
				sb.append(" ").append(Methods.nvl(cond.getInnerHtml()))
						.append(" />");
				continue;
			}
			if (i % 6 == 0)
				sb.append("<tr>");
			sb.append("<td class='tdLabel'>");
			if (!"7".equals(cond.getCondType())) {
				sb.append(cond.getCondName()).append("：");
			}
			sb.append("</td>");
 			int cols = Integer
					.parseInt(cond.getCondCols()!=null&&!"".equals(cond.getCondCols())?cond.getCondCols():"1");
			sb.append("<td class='tdValue' colspan='").append(cols)
					.append("' >");
			if (cond.getInitFun() != null) {
				initFun.append(cond.getInitFun()).append(";");
			}
			if (cond.getQryValidate() != null && !"".equals(cond.getQryValidate())) {
				// Each check is chained as "re=<expr>; if(!re) return false;", so the first
				// failing check stops the query.
				validaFun.append("re=").append(cond.getQryValidate()).append("; if(!re) return false;");
			}
			sb.append("<div id='").append(cond.getId().getCondCode()).append("DIV").append("'>");
			
			if ("1".equals(cond.getCondType())) // 文本框
			{
				sb.append("<input type='text' name='").append(
						cond.getId().getCondCode()).append(
						"' id='").append(
						cond.getId().getCondCode()).append("'");
         		if(cond.getJavaType().equals("4"))sb.append(" class='easyui-datebox'");//日期添加日历控件
				sb.append(" ").append(
						Methods.nvl(cond.getInnerHtml()))
						.append(" />");
			}else if ("2".equals(cond.getCondType())
					|| "3".equals(cond.getCondType())) // 下拉或多选下拉
			{
				sb.append("<select name='").append(
						cond.getId().getCondCode()).append("' id='")
						.append(cond.getId().getCondCode())
						.append("' ");
				sb.append(" ").append(
						Methods.nvl(cond.getInnerHtml())).append(
						" ");
				if ("3".equals(cond.getCondType())) {
					sb.append(" style='width:90%' multiple='true' size='5' ");
				}
				sb.append(">");
				String srcCode = cond.getSrcCode();
				// Options load only when a source code is set. The "all" option rules match
				// execute: "2" gives '%' and "3" gives ''.
				if (srcCode != null) {
					List<Map<String, Object>> list = this
							.extRptCondList(cond, false, additionalParams);
					
					if ("2".equals(cond.getAddAllFlag())) {
						sb.append("<option value='%'>全部</option>");
						 
					}else if ("3".equals(cond.getAddAllFlag())) {
						sb.append("<option value=''>全部</option>");
					}
					for (Map<String, Object> map : list) {
						sb.append("<option value='");
						// Option value and text come from the VALUE and LABEL entries of each
						// source row, escaped.
						XmlUtils.escape(sb, Methods
								.nvl(map.get("VALUE")));
						sb.append("'>");
						XmlUtils.escape(sb, Methods
								.nvl(map.get("LABEL")));
						sb.append("</option>");
					}
				}
				sb.append("</select>");
			} else if ("4".equals(cond.getCondType())) // 多选框
			{
				List<Map<String, Object>> list = this
						.extRptCondList(cond, false, additionalParams);
				sb.append(
				                "<input type='checkbox' onclick=ckAll(this,'")
							.append(cond.getId().getCondCode())
							.append("') id='sellALL").append(cond.getId().getCondCode()).append("'/>");
					sb.append("<label for='sellALL").append(cond.getId().getCondCode()).append("'>全选</label>&nbsp;");
				for (Map<String, Object> map : list) {
					sb.append("<input type='checkbox' value='");
					// Checkbox and radio entries read the lower-case value and label entries of
					// each row.
					XmlUtils.escape(sb, Methods.nvl(map
							.get("value")));
					sb.append("' name='").append(
							cond.getId().getCondCode()).append(
							"' />");
					XmlUtils.escape(sb, Methods
							.nvl(map.get("label")));
				}
			} else if ("5".equals(cond.getCondType())) // 单选框
			{
				List<Map<String, Object>> list = this
						.extRptCondList(cond, false, additionalParams);
				for (Map<String, Object> map : list) {
					sb.append("<input type='radio' value='");
					XmlUtils.escape(sb, Methods.nvl(map
							.get("value")));
					sb.append("' name='").append(
							cond.getId().getCondCode()).append(
							"' />");
					XmlUtils.escape(sb, Methods
							.nvl(map.get("label")));
				}
			}
			sb.append("</div>");
			sb.append("</td>");
			// The label cell plus cols value cells advance the six-cell row counter, and a row
			// closes only when it lands exactly on a multiple of six.
			i += cols + 1;
			if (i % 6 == 0)
				sb.append("</tr>");
		}
		//封装一下
		Map<String, StringBuffer> mapResult = new HashMap<String, StringBuffer>();
		// Callers read the results under the keys "sb" (form HTML), "validate" (validation script)
		// and "initfunction" (init script).
		mapResult.put("sb", sb);
		mapResult.put("validate", validaFun);
		mapResult.put("initfunction", initFun);
		return mapResult;
	}
}
