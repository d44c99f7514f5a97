/*
 * Estimates how much space one chat app's media, documents and cache folders take, and reports
 * whether the total passes 100 MB. getWeixinFile zeroes a shared running total and then runs
 * getFiles and getCaches in that order. Each of those calls the recursive getSize, which adds file
 * lengths into that field. The result is only complete once both have run within the same call.
 * Because the total lives in the single shared instance, overlapping calls would mix their sums.
 */
package com.galvenia.charging.mvp.model.wallpaperservice.memory;

import android.text.TextUtils;

import com.galvenia.charging.DataServer;

import java.io.File;

public class WeixinFileSingleton {

    private static final WeixinFileSingleton  instance = new WeixinFileSingleton();

    // 微信缓存大小
    private long  mWechatTotalCache = 0;

    private WeixinFileSingleton(){
    }

    public static  WeixinFileSingleton  getIntance(){
        return instance;
    }

    /**
     * 统计微信文件和缓存大小
     * @return 总大小超过100MB时返回true
     */
    public boolean getWeixinFile(){
        mWechatTotalCache = 0;
        getFiles();
        getCaches();
        // The limit is 1024 * 1024 * 100 = 104,857,600 bytes, so a total exactly equal to it
        // returns false.
        if (mWechatTotalCache > 1024 * 1024 * 100) {
             return true;
        }
        return  false;
    }

    /**
     * 统计图片、视频、文档和音频文件大小
     */
    private void getFiles(){
        // Images and videos are both counted under the picture root, while documents and audio are
        // each counted under both file roots.
        String[] formats = {".png", ".jpeg",".jpg" ,".gif"};
        getSize(DataServer.getRootPicPath(), formats, true);
        formats = new String[]{".mp4", ".avi", ".3gp", ".mov", ".rmvb", ".mkv", ".flv", ".rm"};
        getSize(DataServer.getRootPicPath(), formats, true);

        // This same document list is reused unchanged for the second file root below.
        formats = new String[]{".zip",".rar",".txt",".log",".xml"
                ,".docx",".doc",".xls",".xlsx",".pdf",".apk"};
        getSize(DataServer.getRootFilePath(), formats, true);

        getSize(DataServer.getRootFilePath2(), formats, true);

        formats = new String[]{".mp3", ".aac"};
        getSize(DataServer.getRootFilePath(), formats, true);
        getSize(DataServer.getRootFilePath2(), formats, true);

    }

    /**
     * 获取文件大小
     * @param path
     * @param format
     * @param isRecursion
     */
    private  void getSize(String path, String[] format, boolean isRecursion,String specialCache) {
        File dirs = new File(path);
        File[] files = dirs.listFiles();
        if (files != null) {
            for (int j = 0; j < files.length; j++) {
                File file = files[j];
                if (file.isFile()) {
                    if (format != null) {
                        int len = format.length;
                        for (int i2 = 0; i2 < len; i2++) {
                            // This compares the last characters of the path with each suffix: for
                            // "a/b.mp4" against ".mp4" it takes the final 4 characters. Within
                            // each list no suffix is the ending of another, so a file adds its
                            // length at most once per call.
                            String endPath = file.getPath().substring(file.getPath().length() - format[i2].length());
                            if (endPath.equals(format[i2])) {
                                if (!TextUtils.isEmpty(specialCache)) {
                                    // path is the directory being scanned, and recursion passes
                                    // each subdirectory's full path. So once a directory's path
                                    // contains specialCache, every file beneath it counts too.
                                    if (path.contains(specialCache)) {
                                        mWechatTotalCache = mWechatTotalCache + file.length();
                                    }
                                } else {
                                    mWechatTotalCache = mWechatTotalCache + file.length();
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(specialCache)) {
                        if (path.contains(specialCache)) {
                            mWechatTotalCache = mWechatTotalCache + file.length();
                        }
                    } else {
                        mWechatTotalCache = mWechatTotalCache + file.length();
                    }
                    // When isRecursion is false, the scan of this directory stops right after the
                    // first regular file it meets.
                    if (!isRecursion) {
                        return;
                    }
                } else if (file.isDirectory() && file.getPath().indexOf("/.") == -1) {
                    getSize(file.getPath(), format, isRecursion, specialCache);
                }
            }
        }
    }


    /**
     * 获取微信缓存文件夹
     */
    private void getCaches() {
        String weixincache = DataServer.getRootCachePath();
        String[] emptyformat;
        emptyformat = null;
        // Within the cache root, only files in directories whose path contains "openapi_cache"
        // count, while the fixed folders below are counted in full.
        getSize(weixincache, emptyformat, true,"openapi_cache");
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/crash", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/SQLTrace", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/WebNetFile", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/CheckResUpdate", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/mapsdk/tencentmapsdk/com.tencent.mm/logs", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/hilive/logs", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/tencent/MicroMsg/SQLTrace", emptyformat, true);
        getSize("/sdcard/Android/data/com.tencent.mm/MicroMsg/xlog", emptyformat, true);
    }

    /**
     * Delegates with no path filter, as used by every call except the cache-root scan.
     */
    private  void getSize(String path, String[] format, boolean isRecursion) {
        getSize(path, format, isRecursion, "");
    }
}
