/*
 * Single-file helpers for deleting and copying, each reporting success as a boolean instead of
 * throwing.
 */
package com.galvenia.charging.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 单个文件的删除和复制（微信清理的删除、导出）
 */
public class FileUtils {

    /**
     * 删除一个文件（不删除文件夹），成功返回 true
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // isFile is false for directories and missing paths, so those return false without any
        // attempt to delete.
        return file.isFile() && file.delete();
    }

    /**
     * 把 srcPath 复制到 destPath（已存在则覆盖），成功返回 true
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        // FileOutputStream truncates an existing destination. A missing parent directory raises an
        // IOException, which is logged and turned into false. Both streams close on every path.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
