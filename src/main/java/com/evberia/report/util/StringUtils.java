package com.evberia.report.util;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Title StringUtils.java
 * @Description 字符串相关处理的操作
 */
public class StringUtils {
    /**
     * 
     * @param str
     *            (select count(*) from test where name=$name and sex='$sex'
     *            order by id,$name)
     * @param c
     *            '$'
     * @return [(select count(*) from test where name=? and sex='? order by id,?)
     *         3]
     */
    public static Object[] contains(String str, char c) {
        // Each marker c becomes '?', and the name after it is dropped up to a space, ')', ',', CR
        // or LF, which is kept. A quote does not end a name, so "'$sex'" becomes "'?". The count
        // is returned as an Integer in obj[1].
        char[] arr = str.toCharArray();
        int re = 0;
        boolean finish = false;
        StringBuffer sb = new StringBuffer();
        for (char d : arr) {
            if (d == c) {
                finish = true;
                re++;
                sb.append('?');
            } else {
                if (finish
                        && (d == ' ' || d == ')' || d == ',' || d == '\r' || d == '\n')) {
                    finish = false;
                }
                if (!finish) {
                    sb.append(d);
                }
            }
        }
        Object[] obj = new Object[2];
        obj[0] = sb.toString();
        obj[1] = re;
        return obj;
    }

    /**
     * 
     * @param sql (select count(*) from test where name=$name and sex='$sex' order by id,$name)
     * @param c '$'
     * @param str 收集到的变量名
     * @return 返回结果为:
     *         str为:name
        sex'
        name
        (select count(*) from test where name=? and sex='? order by id,?)
     */
    public static String getVarList(String sql, char c, List<String> str) {
        // Same rewrite as contains. The dropped names are also appended to str in order,
        // duplicates included.
        char[] arr = sql.toCharArray();
        boolean finish = false;
        StringBuffer sb = new StringBuffer();
        StringBuffer col = new StringBuffer();
        for (char d : arr) {
            if (d == c) {
                finish = true;
                sb.append('?');
            } else {
                if (finish
                        && (d == ' ' || d == ')' || d == ',' || d == '\r' || d == '\n')) {
                    finish = false;
                    str.add(col.toString());
                    col.delete(0, col.length());
                } else if (finish) {
                    col.append(d);
                }
                if (!finish) {
                    sb.append(d);
                }
            }
        }
        // A name running to the end of the input has no terminator and is added here.
        if (finish) {
            str.add(col.toString());
        }
        return sb.toString();
    }

    /**
     * 
     * @param sql (select count(*) from test where name=$name and sex='$sex' order by id,$name|group by)
     * @param c '$'
     * @return 返回结果为:
     *         name
       sex'
       name
     */
    public static List<String> getVarList(String sql, char c) {
        // '#', ':' and '|' also end a name. The marker is tested after the name check, so "$a$b"
        // yields the single name "a$b".
        char[] arr = sql.toCharArray();
        boolean finish = false;
        List<String> varList = new ArrayList<String>();
        StringBuffer col = new StringBuffer();
        for (char d : arr) {
            if (finish
                    && (d == '#' || d == ':' || d == ' ' || d == ')'
                            || d == ',' || d == '\r' || d == '\n' || d == '|')) {
                finish = false;
                varList.add(col.toString());
                col.delete(0, col.length());
            } else if (finish) {
                col.append(d);
            }
            if (d == c) {
                finish = true;
            }
        }
        if (finish) {
            varList.add(col.toString());
        }
        return varList;
    }

    /**
     * 转义SQL字符串常量中的反斜杠和单引号
     * @param value
     * @return String
     */
    public static String escapeSql(String value) {
        // Doubles each backslash and each single quote, e.g. it's\ becomes it''s\\. Meant only for
        // the inside of a quoted SQL literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 将按ISO-8859-1读入的字符串按UTF-8重新解码
     * @param code
     * @return String
     */
    public static String changeCode(String code) {
        try {
            // Recovers text whose UTF-8 bytes were decoded as ISO-8859-1. That charset maps each
            // char below 256 back to one byte.
            code = new String(code.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return code;
    }

    /**
     * @Description 将java Date转换为 String字符串
     * @param date
     * @return String
     */
    public static String StringDate(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Any failure, such
        // as a null date, returns "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = "";
        try {
            format = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * @Description 将java Date转换为 String字符串 只转换年月
     * @param date
     * @return String
     */
    public static String StringDateMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String format = "";
        try {
            format = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }
}
