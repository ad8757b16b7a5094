/*
 * Holds a shared message text for input parameters that fail validation.
 */
package com.evberia.analysis.collection.log;

public class LogLib
{
    /**
     * 输入参不合法
     */
    public static String PARAMNOVLID = "invalid input";
}
