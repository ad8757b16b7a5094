/*
 * Hands out two commons-logging loggers, created once when the class loads: one under the
 * "RestServer.syslog" category and one under "unilog.syslog".
 */
package com.evberia.analysis.collection.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Logger
{
    private static Log locallog = LogFactory.getLog("RestServer.syslog");
    //写统一日志用
    private static Log unilog = LogFactory.getLog("unilog.syslog");

    public static Log getLog()
    {
        return locallog;

    }
    public static Log getuniLog()
    {
        return unilog;

    }
}
