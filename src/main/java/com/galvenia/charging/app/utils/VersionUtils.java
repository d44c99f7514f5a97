/*
 * Version comparison built on a per-segment numeric parse; the sign of the result comes from
 * Long.compare on the first segment that differs.
 */
package com.galvenia.charging.app.utils;

/**
 * 版本名比较：按点分段逐段比数值（"1.10" 新于 "1.9"，"1.1" 新于 "1.0.0"），缺的段为 0，
 * 每段只看开头的数字（"1.0.1-beta" 的末段为 1）
 */
public class VersionUtils {

    /** 大于 0：a 比 b 新；等于 0：相同；小于 0：a 比 b 旧 */
    public static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long number(String part) {
        // Keeps the leading run of digits; a segment that starts with a letter, or the empty one
        // in "1..2", counts as 0.
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
