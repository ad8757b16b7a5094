/*
 * Appends escaped copies of a string to a caller's StringBuffer, in three styles: HTML display
 * text, markup-escaped text, and backslash-escaped exception text. Each method appends nothing for
 * a null source and writes one character at a time, so the buffer grows in place.
 */
package com.evberia.report.util;

/**
 * @Title XmlUtils.java
 * @Description 将字符串转换成Xml安全的字符串（xml字符转义）
 */
public class XmlUtils {
    public static void main(String[] args) {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        XmlUtils.escape(sb, "<a>asfasd ddfadf;',\r\"");
        char c = '\n';
        int i = c;
    }

    public static final void escapeHtml(StringBuffer G, String src) {
        if (src == null)
            return;
        char[] ca = src.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            switch (ca[i]) {
            case '"':
                G.append("&quot;");
                break;
            case '<':
                G.append("&lt;");
                break;
            case '>':
                G.append("&gt;");
                break;
            case '\'':
                G.append("&#39;");
                break;
            // Each space or tab becomes two non-breaking spaces, and \r and \n each become a line
            // break, so "\r\n" yields two breaks.
            case ' ':
            case '\t':
                G.append("&nbsp;&nbsp;");
                break;
            case '\n':
                G.append("<br/>");
                break;
            case '\r':
                G.append("<br/>");
                break;
            default:
                G.append(ca[i]);
                break;
            }
        }
    }

    public static final void escape(StringBuffer G, String src) {
        if (src == null)
            return;
        char[] ca = src.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            switch (ca[i]) {
            case '"':
                G.append("&quot;");
                break;
            case '\'':
                G.append("&#39;");
                break;
            case '&':
                G.append("&amp;");
                break;
            case '<':
                G.append("&lt;");
                break;
            case '>':
                G.append("&gt;");
                break;
            // Line breaks become the two-character texts \r and \n rather than entities.
            case '\r':
                G.append("\\r");
                break;
            case '\n':
                G.append("\\n");
                break;
            default:
                // Other control characters and code points 128 to 255 become numeric references;
                // for example, 'é' (233) becomes "&#233;". Characters above 255 pass unchanged.
                if (ca[i] < ' ' || (ca[i] > 127 && ca[i] < 256)) {
                    G.append("&#").append((int) ca[i]).append(';');
                } else {
                    G.append(ca[i]);
                }
                break;
            }
        }
    }

    public static final void escapeException(StringBuffer G, String src) {
        if (src == null) {
            return;
        }
        int len = src.length();
        // 过长的内容只保留首尾各700个字符
        if (len > 1400) {
            src = src.substring(0, 700) + "\r\n\r\n......\r\n"
                    + src.substring(len - 700);
        }
        char[] ca = src.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            switch (ca[i]) {
            // Only quotes and line breaks are backslash-escaped; other characters, including
            // backslashes, pass through unchanged.
            case '"':
                G.append("\\\"");
                break;
            case '\r':
                G.append("\\r");
                break;
            case '\n':
                G.append("\\n");
                break;
            default:
                G.append(ca[i]);
                break;
            }
        }
    }
}
