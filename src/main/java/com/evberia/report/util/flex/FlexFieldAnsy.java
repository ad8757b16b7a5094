/*
 * Scans report formulas for data-source field references and swaps each for a generated variable
 * name. The result is an array holding the rewritten formula and a list of the references found.
 * ansyStrXun handles the "#ds.field" form, ansyStr handles bracketed "[func(ds.field)]" forms, and
 * getDs pulls the data-source name that comes before the first dot.
 */
package com.evberia.report.util.flex;

import java.util.ArrayList;
import java.util.List;

public class FlexFieldAnsy {
    /**
     * Characters that end an identifier; a field name in ansyStrXun runs until the first of these.
     */
    private static final String STOP_CHAR = "+-*/%^<>=&|!?:#$(),[]'\" \r\n\t";

    /**
     * Returns [rewritten formula, list of {ds, field, placeholder}]. The trailing space added
     * first makes sure a reference at the very end is closed by a stop character. For
     * "=#ds1.report_id+#ds2.aaa", the '#' signs sit at indices 0 and 15 after the '=' is removed,
     * giving "PreVar0+PreVar15 ".
     */
    public static Object[] ansyStrXun(String formula){
        formula += " ";
        if (formula.startsWith("=")) {
            formula = formula.substring(1);
        }
        Object [] result = new Object[2];
        List<String[]> list = new ArrayList<String[]>();
        result[1] = list;
        StringBuffer sb = new StringBuffer();
        StringBuffer tmp2 = new StringBuffer();
        char[] arr = formula.toCharArray();
        boolean inRef = false;
        boolean inName = false;
        StringBuffer tmp = new StringBuffer();
        String[] parts = null;
        String pre = "PreVar";
        for(int i = 0; i < arr.length; i++) {
            char c = arr[i];
            if (c == '#') {
                inRef = true;
                parts = new String[3];
                parts[2] = pre + i;
                sb.append(parts[2]);
                list.add(parts);
            } else {
                if (inRef && c == '.') {
                    String ds = tmp2.toString();
                    parts[0] = ds;
                    inName = true;
                    tmp2.delete(0, tmp2.length());
                } else {
                    if (inName) {
                        // The stop character is copied to the output, because inRef is cleared
                        // just before the append check.
                        if (STOP_CHAR.indexOf(c) >= 0) {
                            inRef = false;
                            inName = false;
                            parts[1] = tmp.toString();
                            tmp.delete(0, tmp.length());
                        } else {
                            tmp.append(c);
                        }
                    }
                    if (!inRef) {
                        sb.append(c);
                    }
                    if (inRef && !inName) {
                        tmp2.append(c);
                    }
                }
            }
        }
        result[0] = sb.toString();
        return result;
    }

    /**
     * Requires a '.' in formula. For "a+ds1.x", it walks back from the dot to the '+' and returns
     * "ds1".
     */
    public static String getDs(String formula){
        int i = formula.indexOf(".");
        char [] arr = formula.substring(0,i).toCharArray();
        String tmp = "";
        for(int j = arr.length-1;j >=0; j--){
            if(STOP_CHAR.indexOf(arr[j])>=0)
                break;
            tmp = arr[j] +tmp;
        }
        return tmp;
    }

    /**
     * Returns [rewritten formula, list of {inner text, placeholder, ds, field}]. The placeholder
     * is "v" plus the index of the closing ']'. Each bracket's content needs '(' , '.' and ')' in
     * that order. For "=[sum(ds1.amt)]*2", the result is "v13*2 " with ds "ds1" and field "amt".
     */
    public static Object[] ansyStr(String formula){
        formula += " ";
        if (formula.startsWith("=")) {
            formula = formula.substring(1);
        }
        Object[] result = new Object[2];
        List<String[]> list = new ArrayList<String[]>();
        result[1] = list;
        StringBuffer sb = new StringBuffer();
        boolean inBracket = false;
        StringBuffer tmp = new StringBuffer();
        char[] arr = formula.toCharArray();
        for(int i = 0; i < arr.length; i++) {
            char c = arr[i];
            if (c == '[') {
                inBracket = true;
            }else {
                if(inBracket){
                    if(c == ']'){
                        inBracket = false;
                        String [] refParts = new String[4];
                        refParts[0] = tmp.toString();
                        refParts[1] ="v"+i;
                        refParts[2] = refParts[0].substring(refParts[0].indexOf("(")+1,refParts[0].indexOf("."));
                        refParts[3] = refParts[0].substring(refParts[0].indexOf(".")+1,refParts[0].indexOf(")"));
                        list.add(refParts);
                        tmp.delete(0,tmp.length());
                        sb.append("v"+i);
                    }else{
                        tmp.append(c);
                    }
                }else{
                     sb.append(c);
                }
            }
        }
        result[0] = sb.toString();
        return result;
    }
    /**
     * Runs ansyStrXun on a sample formula; the result is discarded.
     */
    public static void main(String[] args) {
        FlexFieldAnsy.ansyStrXun("=#ds1.report_id+#ds2.aaa");
    }
}
