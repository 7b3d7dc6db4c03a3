/*
 * Replaces backslash-u escapes followed by four hex digits with the characters they encode, and
 * copies everything else unchanged.
 */
package cn.ralvefen.commonlibrary.utils;

public class StringUtil {

    /**
     * 把字符串中形如 \\uXXXX 的转义还原成对应的字符, 其余内容原样保留
     */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u' && Character.digit(s.charAt(i + 2), 16) >= 0) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
