/*
 * Declares building a report file into a path from given parameters.
 */
package com.evberia.report.util.export;

import java.util.Map;

public interface FacadeService {
	String builderXls(String rptCode,String path,Map params);
}
