/*
 * Declares the queries and updates on CthemeKpi records that an implementation must supply, with
 * paging given to findAll as int page and rows.
 */
package com.evberia.analysis.ctheme.service;

import java.util.List;

public interface CthemeService {
    public List<CthemeKpi> findAll(CthemeKpi cthemeKpi, int page, int rows);

    public List<CthemeKpi> selectnames(String dimentype);

    /**
     * From here on each method declares throws Exception, so callers must catch or rethrow it;
     * findAll and selectnames declare no checked exception.
     */
    public List<CthemeKpi> selectkpi(String kpitype) throws  Exception;

    public List<CthemeKpi> selectkpi1(String kpitype) throws  Exception;

    public String commit(String spaceDimen_name, String[] ktpiname) throws  Exception;

    public List<CthemeKpi> selectspacename(String spaceDimen) throws  Exception;

    public List<CthemeKpi> selecttimename(String timeDimen) throws  Exception;

    public List<CthemeKpi> selectbussname(String bussDimen) throws  Exception;

    public String insertdimen(String commitSpace, String commitTime, String commitBuss, CthemeKpi cthemeKpi) throws  Exception;

    public String insert(CthemeKpi cthemeKpi) throws  Exception;

    public List<CthemeKpi> selectctopic() throws  Exception;

    public String updatetheme(CthemeKpi cthemeKpi) throws  Exception;

    public String deleteTheme(String tid) throws  Exception;

    public List<CthemeKpi> select(String tid) throws  Exception;

    public List<CthemeKpi> findtheme(String topicid) throws  Exception;

    public List<CthemeKpi> findkpi(String status) throws  Exception;

    public List<CthemeKpi> selectdimen1(String spacename) throws  Exception;

    public List<CthemeKpi> selectdimen2(String[] dimenArr) throws  Exception;

    public int count(CthemeKpi cthemeKpi) throws Exception;

    public List<CthemeKpi> selectKpiid() throws Exception;
    /**
     * kpiids is a raw List, so its element type is not checked at compile time.
     */
    public List<CthemeKpi> selectnames1(final List kpiids,String type) throws  Exception;
}
