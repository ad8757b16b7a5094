/*
 * Reads legacy binary Excel workbooks into a database table according to a stored import
 * definition, and renders that definition's input conditions as an HTML form. The import code is
 * resolved first: getRelRptCode may swap the requested inCode for a related code, based on the
 * values of conditions flagged as relation conditions. execute renders the whole condition form,
 * selChg re-renders one condition's control as JSON, and qryValidation runs validation queries and
 * returns their messages. uploadFile builds one INSERT statement from the column definitions,
 * fills one parameter array per spreadsheet row, and hands the rows to commonService.saveList
 * together with the configured before and after SQL. Every stored SQL goes through queryParamGet,
 * which turns :name variables into bind placeholders or inlined text drawn from the request
 * parameters.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInColRow;
import com.evberia.report.model.RptInCond;
import com.evberia.report.model.RptInCondPK;
import com.evberia.report.model.RptInMain;
import com.evberia.report.model.RptInSql;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptInColService;
import com.evberia.report.service.RptInCondRelService;
import com.evberia.report.service.RptInCondService;
import com.evberia.report.service.RptInMainService;
import com.evberia.report.service.RptInSqlService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.StringUtils;
import com.evberia.report.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each lookup from the Spring container its own instance, so request-bound
 * fields such as inCode, file and the generated condition strings are not shared between
 * instances.
 */
@Controller
@Scope("prototype")
public class RptInViewAction extends BaseAction {

    /**
     * Import definition code as received from the request; it is the key for the main, condition,
     * column and SQL lookups and the starting point for getRelRptCode.
     */
    private String inCode;

    private String rptSid;

    /**
     * Display name of the import, copied from the main definition by execute for the view.
     */
    private String inName;

    /**
     * HTML table rows for the condition form, built by execute; null until execute has run.
     */
    private String condition;

    /**
     * Client-side initialisation script: each condition's initFun followed by ";", in condition
     * order.
     */
    private String initJs;

    /**
     * Client-side validation script; for each condition with qryValidate it holds "re=<expr>;
     * if(!re) return false;", so the first failing check stops the chain.
     */
    private String qryValidaJs;

    /**
     * Name of the data source passed to commonService.findBySql for option lists and validation
     * queries; the import itself goes through saveList, which does not receive it.
     */
    private String connDb = "dataSource";

    /**
     * Struts2 file upload fills file, fileFileName and fileContentType from the request part named
     * "file", following its property-name-plus-suffix convention.
     */
    private File file;
    private String fileFileName;
    private String fileContentType;

    @Autowired
    private RptInMainService rptInMainService;
    @Autowired
    private RptInCondService rptInCondService;
    @Autowired
    private RptInCondRelService rptInCondRelService;
    @Autowired
    private RptInColService rptInColService;
    @Autowired
    private RptInSqlService rptInSqlService;
    @Autowired
    private CommonService commonService;

    /**
     * Imports the uploaded workbook and always returns the "msg" result; problems are reported as
     * action errors, or as exceptions when the definition is missing or the parse or save fails.
     * Columns, per-row values and the SQL that runs before and after are all read from the
     * definition of the resolved import code.
     */
    public String uploadFile() throws Exception {
        // This local shadows the field, so every lookup below uses the code resolved through
        // relation conditions rather than the raw request value.
        String inCode = this.getRelRptCode(false);
        HttpServletRequest req = ServletActionContext.getRequest();
        @SuppressWarnings("unchecked")
        Map<String, String[]> requestMap = req.getParameterMap();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Only the first value of each request parameter is kept; this flat map is the input for
        // the per-upload and per-sheet column functions.
        Iterator<String> iterator = requestMap.keySet().iterator();
        while (iterator.hasNext()) {
            String type = iterator.next();
            Object[] valParam = requestMap.get(type);
            paramMap.put(type, valParam[0]);
        }
        if (file == null) {
            addActionError("失败：Excel文件不能为空！");
        } else {
            // Only the file extension is checked, and without regard to case, so "DATA.XLS"
            // passes; HSSFWorkbook reads only the legacy binary format.
            if (fileFileName.toLowerCase().endsWith(".xls")) {
                RptInMain main = rptInMainService.getById(inCode);
                if (main == null) {
                    throw new CustException("导入编号：" + inCode + "没有进行导入配置！");
                }
                List<RptInCol> colList = rptInColService.findBy(inCode);

                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    HSSFWorkbook workbook = new HSSFWorkbook(in);
                    int sheetNum = workbook.getNumberOfSheets();
                    // With isSheets "1" every sheet in the workbook is imported; any other value
                    // limits the import to the first sheet.
                    if (!"1".equals(main.getIsSheets())) {
                        sheetNum = 1;
                    }
                    // Builds the column list and the values list in one pass. Example: columns A
                    // (method "1"), B (method "4", colVal "sysdate") and C (method "2") give
                    // "insert into T(A,B,C) values (?,sysdate,?)".
                    String sql = "insert into " + main.getTabName() + "(";
                    String params = "";
                    Iterator<RptInCol> colIter = colList.iterator();
                    while (colIter.hasNext()) {
                        RptInCol col = colIter.next();
                        sql += col.getId().getColName();
                        // Method "4" writes colVal straight into the VALUES clause, so it has no
                        // bind parameter and the row loop must skip it to keep the arrays aligned
                        // with the "?" markers.
                        if ("4".equals(col.getValMethod())) {
                            params += col.getColVal();
                        } else {
                            params += "?";
                        }
                        if (colIter.hasNext()) {
                            sql += ",";
                            params += ",";
                        }
                        // Method "2" is evaluated once per upload from the request parameters; the
                        // result is stored on the column and reused for every row of every sheet.
                        if ("2".equals(col.getValMethod())) {
                            String re = RptViewHelp.getFunValue(col.getColVal(), paramMap);
                            col.setTmpVal(re);
                        }
                    }
                    sql += ") values (" + params + ")";
                    // startLine and endLine are 1-based and inclusive, and the same range applies
                    // to every sheet. Example: startLine 2 and endLine 5 give indices 1 to 4 in
                    // the loop below, which are spreadsheet rows 2 to 5.
                    int startRow = main.getStartLine().intValue();
                    int endRow = main.getEndLine().intValue();
                    // Holds one Object[] per imported row, across all sheets, each ordered to
                    // match the "?" markers in the INSERT.
                    List<Object[]> objArrList = new ArrayList<Object[]>();
                    String valTmp = "";
                    for (int i = 0; i < sheetNum; i++) {
                        HSSFSheet sheet = workbook.getSheetAt(i);
                        boolean rowsOk = true;
                        // Method "3" columns are evaluated again for each sheet, with the sheet
                        // name under key "val" added to a copy of the request parameters; an empty
                        // result marks the sheet as unusable.
                        for (RptInCol col : colList) {
                            if ("3".equals(col.getValMethod())) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.putAll(paramMap);
                                map.put("val", sheet.getSheetName());
                                String re = RptViewHelp.getFunValue(col.getColVal(), map);
                                if (Methods.isNull(re)) {
                                    rowsOk = false;
                                }
                                col.setTmpVal(re);
                            }
                        }
                        // a sheet without a value for its sheet-name column stops the import of further sheets
                        if (!rowsOk) {
                            break;
                        }
                        // j is a zero-based row index.
                        for (int j = startRow - 1; j < endRow; j++) {

                            HSSFRow row = sheet.getRow(j);
                            // A missing row inside the configured range aborts the whole upload
                            // before saveList runs, so rows collected from earlier sheets are not
                            // saved either.
                            if (row == null) {
                                addActionError("失败：Excel文件第" + (j + 1) + "行为空！");
                                return "msg";
                            }

                            List<Object> objList = new ArrayList<Object>();

                            Iterator<RptInCol> rowColIter = colList.iterator();
                            while (rowColIter.hasNext()) {
                                RptInCol col = rowColIter.next();
                                if ("4".equals(col.getValMethod())) {
                                    continue;
                                }
                                if ("2".equals(col.getValMethod())) {
                                    valTmp = col.getTmpVal();
                                } else if ("3".equals(col.getValMethod())) {
                                    valTmp = col.getTmpVal();
                                } else {
                                    // columnSeq is 1-based: columnSeq 3 reads cell index 2, which
                                    // is column C. A missing cell yields null under "val".
                                    int column = (int) (col.getColumnSeq() - 1);
                                    HSSFCell cell = row.getCell(column);
                                    Object val = getCellValue(cell);
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("val", val);
                                    String fun = col.getColVal();
                                    // A column with no function binds an empty string whatever the
                                    // cell holds; the continue skips the shared add below, since
                                    // "" has already been added.
                                    if (Methods.isNull(fun)) {
                                        objList.add("");
                                        continue;
                                    }
                                    // Other cells named in the function are loaded as well. For
                                    // "val2+val5", cells at indices 1 and 4 go into the map as
                                    // val2 and val5, beside this column's own cell under val.
                                    List<String> valList = getValList(fun);
                                    for (String str : valList) {
                                        int tmpindex = Integer.parseInt(str);
                                        Object tmpVal = getCellValue(row.getCell(tmpindex - 1));
                                        map.put("val" + str, tmpVal);
                                    }
                                    // a row sequence is either a single row number or a range such as 3-8
                                    List<RptInColRow> rowList = col.getRowList();
                                    // The first rowList entry whose sequence contains the current
                                    // 1-based row replaces the column function for that row only.
                                    // Example: rowSeq "3-5" expands to "3,4,5,", and for row 4 the
                                    // search for ",4," in ",3,4,5," succeeds. A value with no dash
                                    // after the first character is treated as a single row.
                                    for (RptInColRow colRow : rowList) {
                                        String tmp = colRow.getId().getRowSeq();
                                        int dashPos = tmp.indexOf("-");
                                        String tmpSeq = "";
                                        if (dashPos > 0) {
                                            int rangeStart = Integer.parseInt(tmp.substring(0, dashPos));
                                            int rangeEnd = Integer.parseInt(tmp.substring(dashPos + 1));
                                            for (int k = rangeStart; k <= rangeEnd; k++) {
                                                tmpSeq += k + ",";
                                            }
                                        } else {
                                            tmpSeq = tmp + ",";
                                        }
                                        if (("," + tmpSeq).indexOf("," + String.valueOf(j + 1) + ",") > -1) {
                                            fun = colRow.getRowVal();
                                            break;
                                        }
                                    }
                                    // The function is evaluated with the cell values gathered
                                    // above; its string result is what gets bound.
                                    String re = RptViewHelp.getFunValue(fun, map);
                                    valTmp = re;
                                }

                                objList.add(valTmp);

                            }
                            objArrList.add(objList.toArray());
                        }

                    }

                    // Stored SQL with exec type "3" is collected to run before the insert and type
                    // "4" to run after it; each gets its own parameter list, bound from the full
                    // request parameter map.
                    List<RptInSql> sqlList = rptInSqlService.findBy(inCode);
                    List<String> besql = new ArrayList<String>();
                    List<String> afsql = new ArrayList<String>();
                    List<List<Object>> beforePa = new ArrayList<List<Object>>();
                    List<List<Object>> afterPa = new ArrayList<List<Object>>();
                    List<RptInCond> condList = rptInCondService.findBy(inCode);
                    for (RptInSql inSql : sqlList) {
                        if ("3".equals(inSql.getId().getExecType())) {
                            String tmpSql = inSql.getSqlText();
                            List<Object> objList = new ArrayList<Object>();
                            tmpSql = queryParamGet(tmpSql, condList, objList, false, ServletActionContext.getRequest().getParameterMap());
                            besql.add(tmpSql);
                            beforePa.add(objList);
                        }
                        if ("4".equals(inSql.getId().getExecType())) {
                            String tmpSql = inSql.getSqlText();
                            List<Object> objList = new ArrayList<Object>();
                            tmpSql = queryParamGet(tmpSql, condList, objList, false, ServletActionContext.getRequest().getParameterMap());
                            afsql.add(tmpSql);
                            afterPa.add(objList);
                        }
                    }
                    // saveList receives the before SQL, the insert and its rows, and the after
                    // SQL; the success message reports the length of the array it returns.
                    int[] re = commonService.saveList(besql, beforePa, afsql, afterPa, sql, objArrList);
                    addActionMessage("导入成功，共导入" + re.length + "条数据！");
                    return "msg";
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    in = null;
                }

            } else {
                // A non-.xls name is reported as an error, and the method falls through to the
                // common "msg" return.
                addActionError("失败：Excel文件必须是xls类型文件！");

            }
        }
      return "msg";
    }

    /**
     * Collects the digit runs that directly follow each "val" in the function text, in order of
     * appearance. Example: "val12*val+val3" gives ["12","3"]; a bare "val" adds nothing, and a
     * repeated reference appears twice.
     */
    private List<String> getValList(String fun) {
        int len = fun.length();
        int dex = 0;
        List<String> colList = new ArrayList<String>();
        while(true) {
            dex = fun.indexOf("val", dex);
            if (dex < 0) {
                break;
            }
            // tmpi starts just past "val" and stops at the first non-digit or at the end of the
            // text.
            int tmpi = dex + 3;
            for(; len > tmpi; tmpi++) {
                char ch = fun.charAt(tmpi);
                if (ch < '0' || ch > '9') {
                    break;
                }
            }
            if (tmpi != dex + 3) {
                colList.add(fun.substring(dex + 3, tmpi));
            }
            // Scanning resumes after the digits, so the loop always moves forward and ends once no
            // further "val" is found.
            dex = tmpi;
        }
        return colList;
    }

    /**
     * Converts a cell to a Java value for function evaluation. A null cell gives null; a
     * date-formatted numeric gives a Date and any other numeric a Double; a string gives a String;
     * a boolean gives a Boolean. A formula gives its numeric result, or, when POI rejects the
     * numeric read with IllegalStateException, the rich text object rather than a String. Any
     * other cell type gives null.
     */
    private Object getCellValue(HSSFCell cell) {
        Object obj = null;
        if (cell == null) {
            return obj;
        }
        switch (cell.getCellType()) {
        case HSSFCell.CELL_TYPE_NUMERIC:
            if (DateUtil.isCellDateFormatted(cell)) {
                obj = cell.getDateCellValue();
            } else {
                obj = cell.getNumericCellValue();
            }
            break;
        case HSSFCell.CELL_TYPE_STRING:
            obj = cell.getRichStringCellValue().getString();
            break;
        case HSSFCell.CELL_TYPE_FORMULA:
            try {
                obj = cell.getNumericCellValue();
            } catch (IllegalStateException e) {
                obj = cell.getRichStringCellValue();
            }
            break;
        case HSSFCell.CELL_TYPE_BOOLEAN:
            obj = cell.getBooleanCellValue();
            break;
        }

        return obj;

    }

    /**
     * Builds the condition form for inCode and returns the "rptView" result; the view reads the
     * condition, initJs, qryValidaJs and inName fields. A null inCode is rejected before any
     * lookup is made.
     */
    @Override
    public String execute() throws CustException {
        if (inCode == null) {
            throw new CustException("参数inCode获取为空！");
        }

        RptInMain main = rptInMainService.getById(inCode);
        inName = main.getInName();

        List<RptInCond> condList = rptInCondService.findBy(inCode);
        int i = 0;
        StringBuffer initFun = new StringBuffer();
        StringBuffer sb = new StringBuffer();
        StringBuffer validaFun = new StringBuffer();
        for (RptInCond cond : condList) {
            // Type "6" becomes a hidden input placed outside any table row, so it has no label,
            // init script or validation script.
            if ("6".equals(cond.getCondType())) {
                sb.append("<input type='hidden' name='" + cond.getId().getCondCode() + "' id='" + cond.getId().getCondCode() + "'");
                sb.append(" " + Methods.nvl(cond.getInnerHtml()) + " />");
                continue;
            }
            sb.append("<tr>");
            sb.append("<td class='tdLabel'>");
            // Type "7" gets an empty label cell.
            if (!"7".equals(cond.getCondType())) {
                sb.append(cond.getCondName()).append("：");
            }
            sb.append("</td>");
            // A null or empty condCols means a span of 1; any other value must parse as an
            // integer.
            int cols = Integer.parseInt((cond.getCondCols() == null || "".equals(cond.getCondCols())) ? "1" : cond.getCondCols());
            sb.append("<td class='tdValue' colspan='" + cols + "' >");
            if (cond.getInitFun() != null) {
                initFun.append(cond.getInitFun()).append(";");
            }
            if (cond.getQryValidate() != null) {
                validaFun.append("re=").append(cond.getQryValidate()).append("; if(!re) return false;");
            }
            // The wrapper div with id <condCode>DIV holds the same control markup that selChg
            // returns for this condition; selChg's multi-select omits the width style.
            sb.append("<div id='" + cond.getId().getCondCode() + "DIV" + "'>");
            if ("1".equals(cond.getCondType())) {
                sb.append("<input type='text' name='" + cond.getId().getCondCode() + "' id='" + cond.getId().getCondCode() + "'");
                sb.append(" " + Methods.nvl(cond.getInnerHtml()) + " />");
            } else if ("2".equals(cond.getCondType()) || "3".equals(cond.getCondType())) {
                sb.append("<select name='" + cond.getId().getCondCode() + "' id='" + cond.getId().getCondCode() + "' ");
                sb.append(" " + Methods.nvl(cond.getInnerHtml()) + " ");
                if ("3".equals(cond.getCondType())) {
                    sb.append(" style='width:90%' multiple='true' size='5' ");
                }
                sb.append(">");
                String srcCode = cond.getSrcCode();
                // Options are loaded only when the condition names a source. addAllFlag "2" adds
                // an "all" option with value '%', and "3" adds one with an empty value, in both
                // cases ahead of the source rows.
                if (srcCode != null) {
                    List<Map<String, Object>> list = extRptCondList(cond, false, condList);
                    if ("2".equals(cond.getAddAllFlag())) {
                        sb.append("<option value='%'>全部</option>");
                    } else if ("3".equals(cond.getAddAllFlag())) {
                        sb.append("<option value=''>全部</option>");
                    }
                    for (Map<String, Object> map : list) {
                        sb.append("<option value='");
                        // Option values and labels from the source query are escaped through
                        // XmlUtils.escape; condition codes and innerHtml are appended as they are.
                        XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                        sb.append("'>");
                        XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                        sb.append("</option>");
                    }
                }
                sb.append("</select>");
            } else if ("4".equals(cond.getCondType())) {
                List<Map<String, Object>> list = extRptCondList(cond, false, condList);

                // Type "4" renders a select-all box with id "sellALL"+code that calls the client
                // function ckAll, followed by one checkbox per source row, all sharing the
                // condition code as their name.
                sb.append("<input type='checkbox' onclick=ckAll(this,'" + cond.getId().getCondCode() + "') id='" + "sellALL" + cond.getId().getCondCode() + "'/>");
                sb.append("<label for='" + "sellALL" + cond.getId().getCondCode() + "'>全选</label>&nbsp;");

                for (Map<String, Object> map : list) {
                    sb.append("<input type='checkbox' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='" + cond.getId().getCondCode() + "' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            } else if ("5".equals(cond.getCondType())) {
                // Type "5" renders one radio button per source row under the condition code; it
                // has no select-all box.
                List<Map<String, Object>> list = extRptCondList(cond, false, condList);
                for (Map<String, Object> map : list) {
                    sb.append("<input type='radio' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='" + cond.getId().getCondCode() + "' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            } else if ("6".equals(cond.getCondType())) {

            }
            sb.append("</div>");
            sb.append("</td>");
            i += cols + 1;
            sb.append("</tr>");
        }
        // Results are handed to the view through fields rather than the return value.
        this.initJs = initFun.toString();
        this.qryValidaJs = validaFun.toString();
        this.condition = sb.toString();
        return "rptView";
    }

    /**
     * Re-renders the control of the condition named by the chgId parameter, with its option list
     * queried again from the current request parameters, and writes it as the msg of a JSON reply.
     * Any exception is reported as a reply with success 0 and the escaped exception message, not
     * thrown.
     */
    public void selChg() throws CustException {
        try {
            HttpServletRequest req = ServletActionContext.getRequest();
            String chgId = req.getParameter("chgId");

            RptInCondPK id = new RptInCondPK();
            id.setInCode(inCode);
            id.setCondCode(chgId);
            // The condition is loaded through the static service accessor, keyed by the field
            // inCode as received, not the related code.
            RptInCond cond = RptInCondService.getService().getById(id);

            List<RptInCond> condList = rptInCondService.findBy(inCode);

            StringBuffer sb = new StringBuffer();
            if ("1".equals(cond.getCondType())) {
                sb.append("<input type='text' name='" + cond.getId().getCondCode() + "' id='" + cond.getId().getCondCode() + "'");
                sb.append(" " + Methods.nvl(cond.getInnerHtml()) + " />");
            } else if ("2".equals(cond.getCondType()) || "3".equals(cond.getCondType())) {
                sb.append("<select name='" + cond.getId().getCondCode() + "' id='" + cond.getId().getCondCode() + "' ");
                sb.append(" " + Methods.nvl(cond.getInnerHtml()) + " ");
                if ("3".equals(cond.getCondType())) {
                    sb.append(" multiple='true' size='5' ");
                }
                sb.append(">");
                String srcCode = cond.getSrcCode();
                if (srcCode != null) {
                    List<Map<String, Object>> list = extRptCondList(cond, false, condList);
                    if ("2".equals(cond.getAddAllFlag())) {
                        sb.append("<option value='%'>全部</option>");
                    } else if ("3".equals(cond.getAddAllFlag())) {
                        sb.append("<option value=''>全部</option>");
                    }
                    for (Map<String, Object> map : list) {
                        sb.append("<option value='");
                        XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                        sb.append("'>");
                        XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                        sb.append("</option>");
                    }
                }
                sb.append("</select>");
            } else if ("4".equals(cond.getCondType())) {
                List<Map<String, Object>> list = extRptCondList(cond, false, condList);

                sb.append("<input type='checkbox' onclick=ckAll(this,'" + cond.getId().getCondCode() + "') id='" + "sellALL" + cond.getId().getCondCode() + "'/>");
                sb.append("<label for='" + "sellALL" + cond.getId().getCondCode() + "'>全选</label>&nbsp;");

                for (Map<String, Object> map : list) {
                    sb.append("<input type='checkbox' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='" + cond.getId().getCondCode() + "' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            } else if ("5".equals(cond.getCondType())) {
                List<Map<String, Object>> list = extRptCondList(cond, false, condList);
                for (Map<String, Object> map : list) {
                    sb.append("<input type='radio' value='");
                    XmlUtils.escape(sb, Methods.nvl(map.get("value")));
                    sb.append("' name='" + cond.getId().getCondCode() + "' />");
                    XmlUtils.escape(sb, Methods.nvl(map.get("label")));
                }
            } else if ("6".equals(cond.getCondType())) {

            }
            RptViewHelp.sendMsg("{\"success\":true, \"msg\":\"" + sb.toString() + "\"}");
        } catch (Exception e) {

            // XmlUtils.escapeException escapes the exception message, with a trailing carriage
            // return, before it is placed in the JSON text.
            StringBuffer sb = new StringBuffer();
            sb.append("联动出现异常：");
            XmlUtils.escapeException(sb, e.getMessage() + "\r");
            sb.append("请联系管理员！");
            RptViewHelp.sendMsg("{\"success\":0, \"msg\":\"" + sb.toString() + "\"}");
            e.printStackTrace();
        }
    }

    /**
     * Runs each exec type "1" SQL of the resolved import code, with request values passed through
     * RptViewHelp.ajax. When the first value in the first result row is a number above zero,
     * retVal is evaluated against that row to produce a message. Example: a row {cnt=3} passes,
     * and retVal is evaluated with cnt available. The reply lists all messages, or has success 0
     * and an empty msg when there are none.
     */
    public void qryValidation() throws CustException {
        String inCode = this.getRelRptCode(true);

        List<RptInSql> sqlList = rptInSqlService.findBy(inCode, "1");
        if (sqlList != null && sqlList.size() > 0) {
            List<String> msgList = new ArrayList<String>();
            for (RptInSql inSql : sqlList) {
                List<RptInCond> condList = rptInCondService.findBy(inCode);
                // SQL rows without text or without a return-value function are skipped.
                if (Methods.notNull(inSql.getSqlText()) && Methods.notNull(inSql.getRetVal())) {
                    String sql = inSql.getSqlText();
                    List<Object> objList = new ArrayList<Object>();
                    sql = queryParamGet(sql, condList, objList, true, ServletActionContext.getRequest().getParameterMap());
                    List<Map<String, Object>> re = commonService.findBySql(connDb, sql, objList.toArray());
                    if (re != null && re.size() > 0) {
                        Map<String, Object> valMap = re.get(0);
                        Number obj = (Number) valMap.values().toArray()[0];
                        if (obj.longValue() > 0) {
                            String fun = inSql.getRetVal();
                            String val = RptViewHelp.getFunValue(fun, valMap);
                            msgList.add(val);
                        }
                    }
                }
            }
            if (msgList.size() > 0) {
                String val = "";

                // Each message is wrapped in double quotes and joined with commas into a JSON
                // array.
                for (Iterator<String> iterator = msgList.iterator(); iterator.hasNext();) {
                    String msg = iterator.next();
                    val += "\"" + msg + "\"";
                    if (iterator.hasNext())
                        val += ",";
                }
                RptViewHelp.sendMsg("{\"success\":true, \"msg\":[" + val + "]}");
                return;
            }
        }
        RptViewHelp.sendMsg("{\"success\":0, \"msg\":\"\"}");
    }

    /**
     * Loads an option list for a condition: the condition's source SQL comes from RptCache, its
     * variables are bound from the request, and it runs on connDb. Rows are read through their
     * "value" and "label" keys by the callers.
     */
    private List<Map<String, Object>> extRptCondList(RptInCond cond, boolean ajax, List<RptInCond> condList) {
        RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
        String sql = src.getSrcSql();
        List<Object> objList = new ArrayList<Object>();
        sql = queryParamGet(sql, condList, objList, ajax, ServletActionContext.getRequest().getParameterMap());
        List<Map<String, Object>> re = commonService.findBySql(connDb, sql, objList.toArray());
        return re;
    }

    /**
     * Rewrites the :name variables in sql, appending bind values to objList in the order the
     * variables are listed by StringUtils.getVarList. Request values are first rewritten by
     * replaceVal, and single values also pass through RptViewHelp.ajax when ajax is set. A
     * variable that has a condition with condFun gets its first value replaced by that function,
     * evaluated over all single-valued parameters. Variables whose names start with "dyn" are
     * inlined as text; all others become bind placeholders.
     */
    private String queryParamGet(String sql, List<RptInCond> condList, List<Object> objList, boolean ajax, Map requestParams) {
        List<String> varList = StringUtils.getVarList(sql, ':');
        Map<String, RptInCond> tmpMap = new HashMap<String, RptInCond>();
        Map<String, String[]> paramVal = new HashMap<String, String[]>();
        Map<String, Object> varMap = new HashMap<String, Object>();
        for (RptInCond cond : condList) {
            tmpMap.put(cond.getId().getCondCode(), cond);
        }

        for (Iterator iterator = requestParams.keySet().iterator(); iterator.hasNext();) {
            String str = (String) iterator.next();
            RptInCond cond = tmpMap.get(str);
            String[] tmp = (String[]) requestParams.get(str);

            if (tmp != null && tmp.length > 0) {
                String[] arr = new String[tmp.length];
                // Only single-valued parameters enter varMap, so condFun functions cannot see
                // multi-select values.
                if (tmp.length != 1) {
                    for (int i = 0; i < tmp.length; i++) {
                        arr[i] = replaceVal(cond, str, tmp[i]);
                    }
                } else {
                    if (ajax) {
                        arr[0] = replaceVal(cond, str, RptViewHelp.ajax(tmp[0]));
                    } else {
                        arr[0] = replaceVal(cond, str, tmp[0]);
                    }
                    varMap.put(str, arr[0]);
                }
                paramVal.put(str, arr);
            } else {
                paramVal.put(str, new String[] { "" });
                varMap.put(str, "");
            }
        }

        for (String str : varList) {
            RptInCond cond = tmpMap.get(str);
            String[] tmp = paramVal.get(str);
            if (cond != null && !Methods.isNull(cond.getCondFun())) {
                // When the parameter is absent from the request, tmp is null, so condFun is not
                // evaluated and the variable binds "" below.
                if (tmp != null && tmp.length > 0) {
                    tmp[0] = RptViewHelp.getFunValue(cond.getCondFun(), varMap);
                }
            }

            if (str.toLowerCase().startsWith("dyn")) {
                if (tmp != null && tmp.length > 0) {
                    //dyn变量直接拼入SQL（表名、字段名片段），只留字母、数字和下划线
                    String dyn = tmp[0].replaceAll("\\W", "");
                    // The ":name#" form is replaced first so that the trailing "#" is consumed,
                    // rather than left behind by the plain ":name" replacement.
                    sql = sql.replaceAll(":" + str + "#", dyn);
                    sql = sql.replaceAll(":" + str, dyn);
                }
            } else {
                // A multi-valued parameter becomes one placeholder per value. Example:
                // status=[A,B,C] turns ":status" into "?,?,?" and appends A, B and C; a missing
                // parameter becomes a single "?" bound to "".
                String pstr = "?";
                if (tmp != null && tmp.length > 0) {
                    if (tmp.length != 1) {
                        for (int i = 0; i < tmp.length; i++) {
                            objList.add(tmp[i]);
                            if (i > 0) {
                                pstr += ",?";
                            }
                        }
                    } else {
                        objList.add(tmp[0]);
                    }
                } else {
                    objList.add("");
                }
                sql = sql.replaceAll(":" + str, pstr);
            }
        }
        return sql;
    }

    /**
     * Resolves the effective import code from the current request parameters.
     */
    private String getRelRptCode(boolean ajax) {
        HttpServletRequest req = ServletActionContext.getRequest();
        @SuppressWarnings("unchecked")
        Map<String, String[]> requestMap = req.getParameterMap();
        return getRelRptCode(requestMap, ajax);
    }

    /**
     * Conditions with condRel "1" form the lookup key: their codes and first request values are
     * each joined with "#" in condition order. Example: codes region and kind with values N and A
     * give "region#kind" and "N#A". A missing parameter leaves an empty segment, and the related
     * code is used only if the service returns a non-empty one.
     */
    private String getRelRptCode(Map requestMap, boolean ajax) {
        List<RptInCond> condList = rptInCondService.findBy(inCode);
        String chgRptCode = inCode;
        String condCode = "";
        String val = "";
        boolean first = true;
        for (RptInCond cond : condList) {
            if ("1".equals(cond.getCondRel())) {
                if (!first) {
                    condCode += "#";
                    val += "#";
                }
                first = false;
                condCode += cond.getId().getCondCode();
                String[] arr = (String[]) requestMap.get(cond.getId().getCondCode());

                if (arr != null && arr.length > 0) {
                    if (ajax) {
                        val += RptViewHelp.ajax(arr[0]);
                    } else {
                        val += arr[0];
                    }
                }
            }
        }
        if (!condCode.equals("")) {
            String tmp = rptInCondRelService.getRelRptCode(inCode, condCode, val);
            if (tmp != null && !"".equals(tmp)) {
                chgRptCode = tmp;
            }
        }
        return chgRptCode;
    }

    /**
     * Applies the condition's preValue as a regular expression, replacing every match with
     * endValue, or with "" when endValue is null. Example: preValue "-" turns "a-b" into "ab".
     * Parameters that match no condition, and conditions without a preValue, pass through
     * unchanged.
     */
    private String replaceVal(RptInCond cond, String condCode, String val) {
        if (cond == null) {
            return val;
        }
        if (cond.getPreValue() != null && !cond.getPreValue().equals("")) {
            return val.replaceAll(cond.getPreValue(), cond.getEndValue() == null ? "" : cond.getEndValue());
        }
        return val;
    }

    /**
     * Returns the code as received; uploadFile and qryValidation work on the resolved code, which
     * is not stored here.
     */
    public String getInCode() {
        return inCode;
    }

    public void setInCode(String inCode) {
        this.inCode = inCode;
    }

    public String getRptSid() {
        return rptSid;
    }

    public void setRptSid(String rptSid) {
        this.rptSid = rptSid;
    }

    /**
     * Empty or null until execute has built the form.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getInitJs() {
        return initJs;
    }

    public void setInitJs(String initJs) {
        this.initJs = initJs;
    }

    public String getQryValidaJs() {
        return qryValidaJs;
    }

    public void setQryValidaJs(String qryValidaJs) {
        this.qryValidaJs = qryValidaJs;
    }

    /**
     * Set by Struts2 upload handling; uploadFile reports an error when it is null.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileFileName() {
        return fileFileName;
    }

    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

    /**
     * Filled only by execute.
     */
    public String getInName() {
        return inName;
    }

    public void setInName(String inName) {
        this.inName = inName;
    }

}
