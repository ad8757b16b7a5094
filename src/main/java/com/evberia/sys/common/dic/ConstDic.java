/*
 * String flag values kept in one place: digit pairs "1"/"0" for admin and generic true/false, plus
 * letter pairs.
 */
package com.evberia.sys.common.dic;

/**
 * 功能：<br>
 * 1、存储字典表中，常用字段的值，方便调用 <br>
 */
public class ConstDic {
    /**
     * 常用字段值。
     */
    public static final String ISADMINTRUE= "1";
    public static final String ISADMINFALSE= "0";

    /**
     * 常用字段值。
     */
    public static final String TRUENUMBER= "1";
    public static final String FALSENUMBER= "0";

    /**
     * Letter form of the same true/false flag, for comparing against Y or N text instead of
     * digits.
     */
    public static final String TRUECHAR = "Y";
    public static final String FALSECHAR = "N";

}
