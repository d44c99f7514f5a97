/*
 * Formats byte counts by dividing by 1024 until the value is below 1024 or the unit has reached
 * GB, the largest unit.
 */
package com.galvenia.charging.app.utils;

import java.util.Locale;

/**
 * 文件大小的显示：数值和单位（B、KB、MB、GB）
 */
public class UnitUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private static int level(long bytes) {
        int i = 0;
        double size = bytes;
        while (size >= 1024 && i < UNITS.length - 1) {
            size /= 1024;
            i++;
        }
        return i;
    }

    /**
     * withUnit 为 true 时带单位，例如 1536 得到 "1.50KB"，否则 "1.50"
     */
    public static String bytes2kb(boolean withUnit, long bytes) {
        int i = level(bytes);
        // Plain bytes show without decimals, so 500 gives "500". Sizes past GB stay in GB, so 2^40
        // bytes gives "1024.00". The default locale may use a comma as the decimal separator.
        String value = String.format(Locale.getDefault(), i == 0 ? "%.0f" : "%.2f", bytes / Math.pow(1024, i));
        return withUnit ? value + UNITS[i] : value;
    }

    public static String getUnit(long bytes) {
        return UNITS[level(bytes)];
    }
}
