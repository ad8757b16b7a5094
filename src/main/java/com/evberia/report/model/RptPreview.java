package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptPreview 报表预览查询表单
 */
public class RptPreview implements Serializable {

}
