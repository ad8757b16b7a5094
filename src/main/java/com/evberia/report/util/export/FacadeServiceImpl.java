/*
 * Delegates building to the injected ExportFile bean and appends ".xls" to the returned name. On a
 * CustException it prints the stack trace and returns an empty string.
 */
package com.evberia.report.util.export;

import com.evberia.report.rpt.exception.CustException;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("facadeService")
public class FacadeServiceImpl implements FacadeService {
	@Autowired
	private ExportFile exportFile;
	
	@Override
	public String builderXls(String rptCode, String path,Map params) {
		try {
			String fileName = exportFile.builderFile(rptCode, path,params);
			return fileName+".xls";
		}catch (CustException e){
			e.printStackTrace();
		}
		return "";
	}
}
