/*
 * Collects .apk files from under /sdcard/ through one shared instance. It takes matching files
 * directly in /sdcard/ and in its immediate subdirectories, plus the matching files that the
 * library lists inside each second-level directory.
 */
package com.galvenia.charging.mvp.model.wallpaperservice.memory;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class PhoneFileSingleton {
    private static  final   PhoneFileSingleton  instance = new PhoneFileSingleton();

    /**
     * The check runs on the suffix of the absolute path and is case-sensitive, so "app.APK" is not
     * accepted.
     */
    FileFilter apkFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String filePath = pathname.getAbsolutePath();
            return filePath.endsWith(".apk");
        }
    };

    private PhoneFileSingleton(){

    }

    public static  PhoneFileSingleton  getIntance(){
        return  instance;
    }

    /// <summary>
    /// 获取/sdcard/下三层目录内的apk文件
    /// </summary>
    private List<File>  getApkFiles(){
        List<File>  fileList = new ArrayList<>();

        String  sdCardPath = "/sdcard/";

        List<File>  files = FileUtils.listFilesInDir(sdCardPath);

        // Directories are opened one level further, while plain files at this level are kept only
        // when their name ends in ".apk".
        for(File  file : files){
            if(FileUtils.isDir(file)){
                List<File>  childs = FileUtils.listFilesInDir(file);

                for(File child : childs){
                    if(FileUtils.isDir(child)){
                        List<File>  apks = FileUtils.listFilesInDirWithFilter(child,apkFileFilter);
                        // A null listing is skipped, so that directory adds nothing to the result.
                        if(apks != null){
                            fileList.addAll(apks);
                        }
                    }else{
                        if(child.getName().endsWith(".apk")){
                            fileList.add(child);
                        }
                    }
                }
            }else{
                if(file.getName().endsWith(".apk")){
                    fileList.add(file);
                }
            }
        }

        return  fileList;
    }
}
