package com.evberia.report.dao;

import org.springframework.jdbc.core.SqlRowSetResultSetExtractor;

/**
 * 将查询结果转为离线的SqlRowSet(用于取列名和列类型)
 */
public class SqlRowSetOracleResultSetExtractor extends SqlRowSetResultSetExtractor {

}
